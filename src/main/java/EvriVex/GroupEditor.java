package EvriVex;

import java.awt.event.FocusEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Dialog for entering a group name and description; the old_ fields keep the values it was opened
 * with.
 */
public class GroupEditor extends JDialog{
	public GroupEditor()
	{
		initComponents();
		this.getRootPane().setDefaultButton(jButtonOK);
	}
	/**
	 * Prefills both fields and records the starting values in old_groupname and old_description.
	 */
	public GroupEditor(String groupname,String description)
	{

		initComponents();
		jTFgroupname.setText(groupname);
		old_groupname=groupname;
		jTFdescription.setText(description);
		old_description = description;
		// Enter in either text field triggers OK because it is the root pane's default button.
		this.getRootPane().setDefaultButton(jButtonOK);
	}	
	private void initComponents() {
		jPanel1 = new JPanel();
		jLabel3 = new JLabel();
		jTFgroupname = new JTextField();
		jLabel5 = new JLabel();
		jTFdescription = new JTextField();
		jButtonOK = new JButton();

		// Absolute layout means every child needs explicit AbsoluteConstraints; a width or height
		// of -1 uses the component's preferred size.
		getContentPane().setLayout(new AbsoluteLayout());

		// A closing window reaches exitForm, which has an empty body here.
		this.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				exitForm(evt);
			}
		});

		jPanel1.setLayout(new AbsoluteLayout());
		jLabel3.setText(L.t("groupeditor.Group_Name_colon"));
		jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
		jPanel1.add(jLabel3, new AbsoluteConstraints(10, 20, 80, -1));
		// Selecting all text on focus lets a user overwrite the name by typing straight away.
		jTFgroupname.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(FocusEvent evt) {
				jTFgroupnameFocusGained(evt);
			}
		});

		jPanel1.add(jTFgroupname, new AbsoluteConstraints(100, 20, 190, -1));
		jLabel5.setText(L.t("groupeditor.Description_colon"));
		jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
		jPanel1.add(jLabel5, new AbsoluteConstraints(10, 50, 80, -1));
		jPanel1.add(jTFdescription, new AbsoluteConstraints(100, 50, 190, -1));
		jButtonOK.setText(L.t("groupeditor.OK"));
		jPanel1.add(jButtonOK, new AbsoluteConstraints(120, 90, 110, -1));

		// The panel is pinned at 340 by 140, so pack sizes the dialog around that area.
		getContentPane().add(jPanel1, new AbsoluteConstraints(0, 0, 340, 140));
		this.pack();
	}

	private void jTFgroupnameFocusGained(FocusEvent evt) {
		jTFgroupname.selectAll();
	}
	private void exitForm(WindowEvent evt) {
	}

	private JPanel jPanel1;
	private JLabel jLabel3;
	protected JTextField jTFgroupname;
	private JLabel jLabel5;
	protected JTextField jTFdescription;
	protected JButton jButtonOK;

	/**
	 * Stay null unless code outside this class sets them.
	 */
	public String groupname=null;
	public String description=null;
	public String old_groupname=null;
	public String old_description=null;

}
