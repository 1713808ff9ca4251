/*
 * Modal dialog with four modes, chosen by constructor and kept in DlgType: 0 sets a password for a
 * named user, 1 creates a user with a password, 2 picks a privilege, 3 picks an SOL setting. Every
 * constructor builds the same absolute-layout panel in initComponents and then shows or hides
 * widgets that share the same bounds. The caller reads OkSave, Password, UserName, AccessSel and
 * PagingSel once the dialog closes. OK validates according to DlgType; Cancel or closing the
 * window clears OkSave.
 */
package EvriVex;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class PasswdDialog extends JDialog {
	/**
	 * True only after OK passes the current mode's checks; false after cancel, close or a failed
	 * check.
	 */
	boolean OkSave;
	String Password;
	String UserName;
	/**
	 * Selects the validation branch in jButton1ActionPerformed; the Frame constructor leaves it at
	 * 0.
	 */
	int DlgType;
	/**
	 * Existing names that a new name must not equal; read only in mode 1.
	 */
	String[] UserList;
	/**
	 * Index chosen in jPrivilege; in modes 0 and 1 the combo has no items, so JComboBox returns
	 * -1.
	 */
	int AccessSel;
	int PagingSel;
	private JPanel jPanel1;
	private JLabel jLabel2;
	private JLabel jUserName;
	private JTextField jNewUser;
	private JLabel jLabel3;
	private JPasswordField jPasswordField1;
	private JLabel jLabel4;
	private JPasswordField jPasswordField2;
	private JLabel jLabel6;
	private JButton jButton1;
	private JButton jButton2;
	private JLabel jLabel7;
	private JLabel jLabel8;
	private JComboBox jPrivilege;
	private JComboBox jPaging;

	/**
	 * Creates new form PasswdDialog
	 */
	public PasswdDialog(Frame parent, boolean modal) {
		// This constructor hides nothing and sets no title or default button, so the overlapping
		// widget pairs are all visible.
		super(parent, modal);
		initComponents();
		setModal(true);
		setSize(360, 230);
	}

	public PasswdDialog(String Title, String UserName) {
		initComponents();
		// jNewUser and jUserName share the same bounds; hiding the text field leaves only the
		// fixed name label.
		jNewUser.setVisible(false);
		jUserName.setText(UserName);
		jLabel3.setVisible(true);
		jLabel4.setVisible(true);
		jLabel7.setVisible(false);
		jLabel8.setVisible(false);
		jPrivilege.setVisible(false);
		jPaging.setVisible(false);
		jPasswordField1.setVisible(true);
		jPasswordField2.setVisible(true);
		setModal(true);
		setSize(360, 230);
		setTitle(Title);
		DlgType = 0;
		getRootPane().setDefaultButton(jButton1);
	}

        
	public PasswdDialog(String Title, String[] xUserList) {
		initComponents();
		// Hiding the name label leaves the editable jNewUser field in its place for the new name.
		jUserName.setVisible(false);
		jLabel3.setVisible(true);
		jLabel4.setVisible(true);
		jLabel7.setVisible(false);
		jLabel8.setVisible(false);
		jPrivilege.setVisible(false);
		jPaging.setVisible(false);
		jPasswordField1.setVisible(true);
		jPasswordField2.setVisible(true);
		setModal(true);
		setSize(360, 230);
		setTitle(Title);
		UserList = xUserList;
		DlgType = 1;
		getRootPane().setDefaultButton(jButton1);
	}

        
	public PasswdDialog(String Title, String UserName, String[] AccessLimit, int orgAccess, int orgPaging) {
		initComponents();
		jNewUser.setVisible(false);
		jUserName.setText(UserName);
		jLabel3.setVisible(false);
		jLabel4.setVisible(false);
		jLabel7.setVisible(true);
		jLabel8.setVisible(true);
		jPrivilege.setVisible(true);
		// jPaging and jLabel8 are filled but hidden, so PagingSel comes back as orgPaging.
		jPaging.setVisible(false);
		jLabel8.setVisible(false);
		jPasswordField1.setVisible(false);
		jPasswordField2.setVisible(false);
		for (int j = 0; j < AccessLimit.length; j++) {
			jPrivilege.insertItemAt(AccessLimit[j], j);
		}
		jPaging.insertItemAt(L.t("password.Disable"), 0);
		jPaging.insertItemAt(L.t("password.Enable"), 1);
		// An out-of-range orgAccess falls back to the first entry, e.g. three entries and
		// orgAccess 5 select index 0.
		if (orgAccess < AccessLimit.length) {
			jPrivilege.setSelectedIndex(orgAccess);
		}
		else {
			jPrivilege.setSelectedIndex(0);
		}
		// orgPaging is not range-checked; JComboBox accepts only -1, 0 or 1 here and throws
		// IllegalArgumentException for anything else.
		jPaging.setSelectedIndex(orgPaging);
		setModal(true);
		setSize(360, 230);
		setTitle(Title);
		DlgType = 2;
		getRootPane().setDefaultButton(jButton1);
	}

        
	public PasswdDialog(String Title, String UserName, String[] SOLLimit, int orgSOLAccess) {
		initComponents();
		jNewUser.setVisible(false);
		jUserName.setText(UserName);
		jLabel3.setVisible(false);
		jLabel4.setVisible(false);
		jLabel7.setVisible(true);
		jLabel8.setVisible(true);
		jPrivilege.setVisible(true);
		jPaging.setVisible(false);
		jLabel8.setVisible(false);
		// SOL mode reuses the privilege combo and its label, with only the label text changed.
		jLabel7.setText(L.t("password.SOL_Enable_Disable"));
		jPasswordField1.setVisible(false);
		jPasswordField2.setVisible(false);
		for (int j = 0; j < SOLLimit.length; j++) {
			jPrivilege.insertItemAt(SOLLimit[j], j);
		}

		// orgSOLAccess must be -1 or a valid index into SOLLimit, or JComboBox throws
		// IllegalArgumentException.
		jPrivilege.setSelectedIndex(orgSOLAccess);

		setModal(true);
		setSize(360, 230);
		setTitle(Title);
		DlgType = 3;
		getRootPane().setDefaultButton(jButton1);
	}

        
	/**
	 * Widgets are placed in pairs at equal positions: jUserName/jNewUser at y=10,
	 * jPasswordField1/jPrivilege and jLabel3/jLabel7 at y=50, jPasswordField2/jPaging and
	 * jLabel4/jLabel8 near y=90; each constructor shows one of each pair.
	 */
	private void initComponents() {
		jPanel1 = new JPanel();
		jLabel2 = new JLabel();
		jUserName = new JLabel();
		jNewUser = new JTextField();
		jLabel3 = new JLabel();
		jPasswordField1 = new JPasswordField();
		jLabel4 = new JLabel();
		jPasswordField2 = new JPasswordField();
		jLabel6 = new JLabel();
		jButton1 = new JButton();
		jButton2 = new JButton();
		jLabel7 = new JLabel();
		jLabel8 = new JLabel();
		jPrivilege = new JComboBox();
		jPaging = new JComboBox();

		// Closing the window goes through closeDialog, so it counts the same as Cancel.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				closeDialog(evt);
			}
		});

		jPanel1.setLayout(new AbsoluteLayout());

		jLabel2.setText(L.t("password.User_Name"));
		jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
		jPanel1.add(jLabel2, new AbsoluteConstraints(10, 10, 110, -1));

		jUserName.setForeground(Color.black);
		jUserName.setBackground(Color.white);
		jUserName.setBorder(new EtchedBorder(EtchedBorder.RAISED));
		jPanel1.add(jUserName, new AbsoluteConstraints(130, 10, 130, 26));

		jPanel1.add(jNewUser, new AbsoluteConstraints(130, 10, 130, 26));

		jLabel3.setText(L.t("password.New_Password"));
		jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
		jPanel1.add(jLabel3, new AbsoluteConstraints(10, 50, 110, -1));
		jPanel1.add(jPasswordField1, new AbsoluteConstraints(130, 50, 130, 26));

		jLabel4.setText(L.t("password.Password_Confirm"));
		jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
		jPanel1.add(jLabel4, new AbsoluteConstraints(10, 90, 110, -1));
		jPanel1.add(jPasswordField2, new AbsoluteConstraints(130, 90, 130, 26));

		jLabel6.setForeground(Color.blue);
		// Blue message line where validation failures are reported while the dialog stays open.
		jPanel1.add(jLabel6, new AbsoluteConstraints(10, 120, 320, 26));

		jButton1.setText(L.t("password.OK"));
		jButton1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}
		});
		jPanel1.add(jButton1, new AbsoluteConstraints(90, 150, 70, -1));

		jButton2.setText(L.t("password.Cancel"));
		jButton2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton2ActionPerformed(evt);
			}
		});
		jPanel1.add(jButton2, new AbsoluteConstraints(170, 150, -1, -1));

		jLabel7.setText(L.t("password.New_Privilege") );
		jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
		jPanel1.add(jLabel7, new AbsoluteConstraints(10, 50, 110, -1));

		jLabel8.setText("New Paging");
		jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
		jPanel1.add(jLabel8, new AbsoluteConstraints(11, 90, 110, -1));

		jPrivilege.setBackground(Color.white);
		jPanel1.add(jPrivilege, new AbsoluteConstraints(130, 50, 130, 26));

		jPaging.setBackground(Color.white);
		jPanel1.add(jPaging, new AbsoluteConstraints(130, 90, 130, 26));

		getContentPane().add(jPanel1, BorderLayout.CENTER);

		// pack() sizes the dialog first; each constructor then overrides the size with
		// setSize(360, 230).
		pack();
	}

        
	private void jButton1ActionPerformed(ActionEvent evt) {
		int i, j;
		boolean found;
		switch (DlgType) {
		case 0:
			String Pw1 = new String(jPasswordField1.getPassword());
			String Pw2 = new String(jPasswordField2.getPassword());

			// Mode 0 only checks that the two entries are equal, so two empty fields pass; mode 1
			// also requires them to be non-empty.
			if (Pw1.compareTo(Pw2) != 0) {
				OkSave = false;
				jLabel6.setText(L.t("password.Two_passwords_mismatch"));
				return;
			}
			Password = new String(Pw1);
			OkSave = true;
			setVisible(false);
			dispose();
			AccessSel = jPrivilege.getSelectedIndex();
			PagingSel = jPaging.getSelectedIndex();
			break;

		case 1:
			found = false;
			String NewUserName = jNewUser.getText();
			// Case-sensitive exact match; a name differing only in case counts as new.
			for (i = 0, j = UserList.length; i < j; i++) {
				if (NewUserName.equals(UserList[i])) {
					found = true;
					break;
				}
			}

			if (found) {
				OkSave = false;
				jLabel6.setText(L.t("password.User_name_has_already_existed"));
				return;
			}

			Pw1 = new String(jPasswordField1.getPassword());
			Pw2 = new String(jPasswordField2.getPassword());

			if (Pw1.compareTo(Pw2) == 0 && Pw1.length() != 0 && Pw2.length() != 0) {
				Password = new String(Pw1);
				UserName = NewUserName;
				OkSave = true;
				setVisible(false);
				dispose();
				AccessSel = jPrivilege.getSelectedIndex();
				PagingSel = jPaging.getSelectedIndex();
				break;
			}
			else {
				OkSave = false;
				jLabel6.setText(L.t("password.Two_passwords_mismatch_or_empty"));
				return;
			}
		// Mode 2 does no checks and records both combo indexes.
		case 2:
			AccessSel = jPrivilege.getSelectedIndex();
			PagingSel = jPaging.getSelectedIndex();
			OkSave = true;
			setVisible(false);
			dispose();
			break;
		// Mode 3 writes only AccessSel; PagingSel keeps whatever value it already had.
		case 3:
			AccessSel = jPrivilege.getSelectedIndex();
			OkSave = true;
			setVisible(false);
			dispose();
			break;
		}
	}

        
	/**
	 * Cancel leaves Password, UserName and the selections untouched; only OkSave shows the
	 * outcome.
	 */
	private void jButton2ActionPerformed(ActionEvent evt) {
		OkSave = false;
		setVisible(false);
		dispose();
	}

        
	private void closeDialog(WindowEvent evt) {
		OkSave = false;
		setVisible(false);
		dispose();
	}
}
