/*
 * Swing panel that implements UOLOutputInterface as a single status line: a fixed label on the
 * left and a read-only text field filling the rest. Log text is shown in the field, while the
 * connection and booting callbacks do nothing.
 */
package EvriVex;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class UOLOutputPanel extends JPanel implements UOLOutputInterface {
	JLabel jLabel1 = new JLabel();
	JTextField jTextField1 = new JTextField();
	BorderLayout borderLayout1 = new BorderLayout();

	/**
	 * Exceptions from jbInit are printed rather than thrown, so the panel is still constructed.
	 */
	public UOLOutputPanel() {
		try {
			jbInit();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	void jbInit() throws Exception {
		jLabel1.setText("  UOL Status: ");
		this.setLayout(borderLayout1);
		jTextField1.setEditable(false);
		jTextField1.setText("");
		this.add(jLabel1, BorderLayout.WEST);
		this.add(jTextField1, BorderLayout.CENTER);
	}

	/* (non-Javadoc)
	 * @see EvriVex.UOLOutputInterface#outputLog(java.lang.String)
	 */
	public void outputLog(String log) {
		// Strings of two characters or fewer are appended to the current text, and longer ones
		// replace it; "Connect Successful " replaces the text, while "." would be appended.
		if (log.length()<=2)
			jTextField1.setText(jTextField1.getText()+log);
		else
			jTextField1.setText(log);
	}

	/* (non-Javadoc)
	 * @see EvriVex.UOLOutputInterface#connectSuccessful()
	 */
	public void connectSuccessful() {
	}

	/* (non-Javadoc)
	 * @see EvriVex.UOLOutputInterface#booting()
	 */
	public void booting() {
		
	}

}
