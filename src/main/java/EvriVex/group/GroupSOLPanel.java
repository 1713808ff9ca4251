/*
 * Shows text-console windows as internal frames on a desktop pane, one for each host whose
 * isAllowTest is true, opened when the Open button is pressed. openedHost records hosts that
 * already have a frame, so a repeat press shows a message instead of a second window.
 * closeOpenedSOL asks every frame on the desktop to stop its session.
 */
package EvriVex.group;

import EvriVex.L;

import com.velvera.ipmi.group.Host;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class GroupSOLPanel extends PPanel {

    /**
     * Checked with contains, so a host counts as open according to Host's equals.
     */
    public ArrayList openedHost = new ArrayList();
    BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JButton jButton1 = new JButton();
    JDesktopPane jDesktopPanel = new JDesktopPane();

	public GroupSOLPanel() {
		try  {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	private void jbInit() throws Exception {
		setLayout(borderLayout1);
        jButton1.setText(L.t("group.sol.Open"));
		jButton1.addActionListener(new SOLPanel_jButton1_actionAdapter(this));
		add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(jButton1);
        add(jDesktopPanel,BorderLayout.CENTER);
	}

	public void jButton1_actionPerformed(ActionEvent e) {
        doOpen();
    }

    public void doOpen() {
        // Nothing is opened when initialData returns false.
        if( !initialData() ) return ;
		Object tmp[] = hostManager.getHosts();
        for( int i=0 ; i<tmp.length ; i ++ ) {
            Host currentHost = (Host)tmp[i];
            // Hosts that do not allow testing are skipped without any message.
            if(currentHost.isAllowTest()) {
                if( openedHost.contains(currentHost) ) {
                    JOptionPane.showMessageDialog(this, L.t("group.sol.Text_console_for") + " " + currentHost.getIp() + " " + L.t("group.sol.already_opened"));
                }else {
                    // The frame is given this panel so it can refer back to its owner.
                    SOLInternalFrame solInternalFrame = new SOLInternalFrame(this,currentHost);
                    solInternalFrame.setVisible(true);
                    solInternalFrame.setFrameIcon(null);
                    jDesktopPanel.add(solInternalFrame);
                    solInternalFrame.toFront();
                    openedHost.add(currentHost);
                }
            }
        }
    }

    public void closeOpenedSOL(){
		// The cast holds because doOpen adds only SOLInternalFrame instances to this desktop.
		JInternalFrame[] SOLInternalFrames = jDesktopPanel.getAllFrames();
		for(int i=0 ;i<SOLInternalFrames.length;i++){
		    ((SOLInternalFrame)SOLInternalFrames[i]).stopSOL();
		}
    }
}
