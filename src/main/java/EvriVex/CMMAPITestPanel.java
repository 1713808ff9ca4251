/*
 * A Swing test panel that sends single chassis-management OEM commands to a blade chassis over an
 * IPMI session and prints the raw reply. preset copies the address and credentials from a session
 * panel into an interface config. Each button handler then opens a fresh session through login,
 * sends one command built from the button's combo-box choices, appends the command name,
 * completion code and sometimes data bytes to the result area, and closes the session with logout.
 * The only state the handlers share is the config, the session controller and the command object
 * that login replaces on every click.
 */
package EvriVex;

import com.velvera.ipmi.ByteUtility;
import com.velvera.ipmi.IPMICMMOEMCommand;
import com.velvera.ipmi.IPMIInterface;
import com.velvera.ipmi.IPMIInterfaceConfig;
import com.velvera.ipmi.IPMIMessage;
import com.velvera.ipmi.IPMIVersion;
import com.velvera.ipmi.ISessionController;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Every row of the left-hand grid is one command: a button, an optional blade-index combo box and
 * an optional action combo box, placed on the same y coordinate.
 */
public class CMMAPITestPanel extends CMMUIPanel {
	/**
	 * Stays null until preset runs, and login passes it straight to the session lookup, so preset
	 * has to come before any button press.
	 */
	IPMIInterfaceConfig config = null;
	/**
	 * Overwritten on each successful or failed login; logout closes whichever controller the most
	 * recent login stored.
	 */
	ISessionController sessionController = null;
	/**
	 * Rebuilt around the new interface on every successful login, so a handler never reuses the
	 * command object from an earlier session.
	 */
	IPMICMMOEMCommand ipmiCMMOEMCommand = null;
	/**
	 * jPanel1 holds the command grid in the centre and jPanel2 holds the result area on the east
	 * side.
	 */
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	TitledBorder titledBorder1 = new TitledBorder("");
	TitledBorder titledBorder2 = new TitledBorder("");
	JButton jButtonA1 = new JButton();
	JButton jButtonA2 = new JButton();
	JButton jButtonA3 = new JButton();
	JButton jButtonA4 = new JButton();
	JButton jButtonA5 = new JButton();
	JButton jButtonA6 = new JButton();
	JButton jButtonA7 = new JButton();
	JButton jButtonA8 = new JButton();
	JButton jButtonA9 = new JButton();
	JButton jButtonA10 = new JButton();
	JButton jButtonA11 = new JButton();
	JButton jButtonA12 = new JButton();
	JButton jButtonA13 = new JButton();
	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	JScrollPane jScrollPane1 = new JScrollPane();
	/**
	 * Output only: jbInit makes it read-only, and the handlers only ever append to it, so results
	 * pile up across clicks.
	 */
	JTextArea jTextArea = new JTextArea();
	/**
	 * Blade-index selectors: the number in each name is the button number followed by 1, so A31
	 * belongs to button A.3 and A131 to A.13.
	 */
	JComboBox jComboBoxA31 = new JComboBox<Object>();
	JComboBox jComboBoxA41 = new JComboBox<Object>();
	JComboBox jComboBoxA51 = new JComboBox<Object>();
	JComboBox jComboBoxA61 = new JComboBox<Object>();
	JComboBox jComboBoxA71 = new JComboBox<Object>();
	JComboBox jComboBoxA81 = new JComboBox<Object>();
	JComboBox jComboBoxA91 = new JComboBox<Object>();
	JComboBox jComboBoxA101 = new JComboBox<Object>();
	JComboBox jComboBoxA111 = new JComboBox<Object>();
	JComboBox jComboBoxA121 = new JComboBox<Object>();
	JComboBox jComboBoxA131 = new JComboBox<Object>();
	/**
	 * Action selectors, numbered like the index combos but ending in 2; only buttons A.3, A.5,
	 * A.7, A.8, A.9 and A.13 take an action argument.
	 */
	JComboBox jComboBoxA32 = new JComboBox<Object>();
	JComboBox jComboBoxA52 = new JComboBox<Object>();
	JComboBox jComboBoxA72 = new JComboBox<Object>();
	JComboBox jComboBoxA82 = new JComboBox<Object>();
	JComboBox jComboBoxA92 = new JComboBox<Object>();
	JComboBox jComboBoxA132 = new JComboBox<Object>();
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	JLabel jLabel3 = new JLabel();
	/**
	 * Builds the widget tree at construction; an exception from jbInit is printed and the panel is
	 * left as far as jbInit got.
	 */
	public CMMAPITestPanel() {
		try {
			jbInit();
		}
		catch (Exception exception) {
			exception.printStackTrace();
		}
	}
	
	/**
	 * Lays out the grid with absolute bounds, wires the buttons and fills the combo boxes; the
	 * index and action values sent later depend on the item order set here.
	 */
	private void jbInit() throws Exception {
		// Replaces the two empty borders made by the field initialisers, so the titles shown are
		// the ones set here.
		titledBorder2 = new TitledBorder("Result");
		titledBorder1 = new TitledBorder("Blade Command");
		this.setLayout(borderLayout1);
		// With a null layout, the setBounds calls below fix every widget's position and size; a
		// widget without bounds would not appear.
		jPanel1.setLayout(null);
		jPanel2.setBorder(titledBorder2);
		jPanel2.setLayout(borderLayout2);
		// Buttons sit at x=15 and are 170 wide, rows step down by about 34 pixels, and each label
		// is set to align left.
		jButtonA1.setBounds(new Rectangle(15, 39, 170, 23));
		jButtonA1.setHorizontalAlignment(SwingConstants.LEFT);
		jButtonA1.setText("A.1 Detect SIM");
		// Each button gets its own adapter object constructed with this panel as its argument.
		jButtonA1.addActionListener(new CMMAPITestPanel_jButtonA1_actionAdapter(this));
		jButtonA2.setBounds(new Rectangle(15, 72, 170, 23));
		jButtonA2.setHorizontalAlignment(SwingConstants.LEFT);
		jButtonA2.setText("A.2 3.3V Power");
		jButtonA2.addActionListener(new CMMAPITestPanel_jButtonA2_actionAdapter(this));
		jButtonA3.setBounds(new Rectangle(15, 108, 170, 23));
		jButtonA3.setHorizontalAlignment(SwingConstants.LEFT);
		jButtonA3.setText("A.3 P12V Enable");
		jButtonA3.addActionListener(new CMMAPITestPanel_jButtonA3_actionAdapter(this));
		jButtonA4.setBounds(new Rectangle(15, 144, 170, 23));
		jButtonA4.setHorizontalAlignment(SwingConstants.LEFT);
		jButtonA4.setText("A.4 Power Request");
		jButtonA4.addActionListener(new CMMAPITestPanel_jButtonA4_actionAdapter(this));
		jButtonA5.setBounds(new Rectangle(15, 178, 170, 23));
		jButtonA5.setHorizontalAlignment(SwingConstants.LEFT);
		jButtonA5.setText("A.5 Clear Power Request");
		jButtonA5.addActionListener(new CMMAPITestPanel_jButtonA5_actionAdapter(this));
		jButtonA6.setBounds(new Rectangle(15, 210, 170, 23));
		jButtonA6.setHorizontalAlignment(SwingConstants.LEFT);
		jButtonA6.setText("A.6 KVM Request");
		jButtonA6.addActionListener(new CMMAPITestPanel_jButtonA6_actionAdapter(this));
		jButtonA7.setBounds(new Rectangle(15, 244, 170, 23));
		jButtonA7.setHorizontalAlignment(SwingConstants.LEFT);
		jButtonA7.setHorizontalTextPosition(SwingConstants.LEFT);
		jButtonA7.setText("A.7 Clear KVM Request");
		jButtonA7.addActionListener(new CMMAPITestPanel_jButtonA7_actionAdapter(this));
		jButtonA8.setBounds(new Rectangle(15, 279, 170, 23));
		jButtonA8.setHorizontalAlignment(SwingConstants.LEFT);
		jButtonA8.setText("A.8 M1 KVM Enable");
		jButtonA8.addActionListener(new CMMAPITestPanel_jButtonA8_actionAdapter(this));
		jButtonA9.setBounds(new Rectangle(15, 313, 170, 23));
		jButtonA9.setHorizontalAlignment(SwingConstants.LEFT);
		jButtonA9.setText("A.9 M2 KVM Enable");
		jButtonA9.addActionListener(new CMMAPITestPanel_jButtonA9_actionAdapter(this));
		jButtonA10.setBounds(new Rectangle(15, 347, 170, 23));
		jButtonA10.setHorizontalAlignment(SwingConstants.LEFT);
		jButtonA10.setText("A.10 Reset Blade");
		jButtonA10.addActionListener(new CMMAPITestPanel_jButtonA10_actionAdapter(this));
		jButtonA11.setBounds(new Rectangle(15, 380, 170, 23));
		jButtonA11.setHorizontalAlignment(SwingConstants.LEFT);
		jButtonA11.setText("A.11 Is Power Supply On ?");
		jButtonA11.addActionListener(new CMMAPITestPanel_jButtonA11_actionAdapter(this));
		jButtonA12.setBounds(new Rectangle(15, 416, 170, 23));
		jButtonA12.setHorizontalAlignment(SwingConstants.LEFT);
		jButtonA12.setText("A.12 Is Over heat ?");
		jButtonA12.addActionListener(new CMMAPITestPanel_jButtonA12_actionAdapter(this));
		jButtonA13.setBounds(new Rectangle(15, 449, 170, 23));
		jButtonA13.setHorizontalAlignment(SwingConstants.LEFT);
		jButtonA13.setText("A.13 Set Blade UID");
		jButtonA13.addActionListener(new CMMAPITestPanel_jButtonA13_actionAdapter(this));
		jPanel1.setBorder(titledBorder1);
		// Index combos sit at x=203 and share their row's y value, so they line up beside the
		// matching button.
		jComboBoxA31.setBounds(new Rectangle(203, 110, 71, 23));
		jComboBoxA41.setBounds(new Rectangle(203, 144, 71, 23));
		jComboBoxA51.setBounds(new Rectangle(203, 178, 71, 23));
		jComboBoxA61.setBounds(new Rectangle(203, 211, 71, 23));
		jComboBoxA71.setBounds(new Rectangle(203, 245, 71, 23));
		jComboBoxA81.setBounds(new Rectangle(203, 279, 71, 23));
		jComboBoxA91.setBounds(new Rectangle(203, 313, 71, 23));
		jComboBoxA101.setBounds(new Rectangle(203, 347, 71, 23));
		jComboBoxA111.setBounds(new Rectangle(203, 380, 71, 23));
		jComboBoxA121.setBounds(new Rectangle(203, 414, 71, 23));
		jComboBoxA131.setBounds(new Rectangle(203, 448, 71, 23));
		// Action combos sit at x=284 in the rows of the six commands that take an action byte.
		jComboBoxA32.setBounds(new Rectangle(284, 110, 71, 23));
		jComboBoxA52.setBounds(new Rectangle(284, 178, 71, 23));
		jComboBoxA72.setBounds(new Rectangle(284, 245, 71, 23));
		jComboBoxA82.setBounds(new Rectangle(284, 280, 71, 23));
		jComboBoxA92.setBounds(new Rectangle(284, 313, 71, 23));
		jComboBoxA132.setBounds(new Rectangle(284, 448, 71, 23));
		// These headers label the three columns: command buttons, blade index and action.
		jLabel1.setText("Command");
		jLabel1.setBounds(new Rectangle(74, 19, 92, 15));
		jLabel2.setText("Blade Index");
		jLabel2.setBounds(new Rectangle(201, 18, 72, 15));
		jLabel3.setText("Action");
		jLabel3.setBounds(new Rectangle(300, 18, 44, 15));
		jScrollPane1.setAutoscrolls(true);
		// In the EAST slot of a BorderLayout only the preferred width of 230 matters; the height
		// is stretched to fill the panel.
		jScrollPane1.setPreferredSize(new Dimension(230, 22));
		jTextArea.setEditable(false);
		jPanel1.add(jButtonA1, null);
		jPanel1.add(jComboBoxA31, null);
		jPanel1.add(jComboBoxA41, null);
		jPanel1.add(jComboBoxA51, null);
		jPanel1.add(jComboBoxA61, null);
		jPanel1.add(jComboBoxA71, null);
		jPanel1.add(jComboBoxA81, null);
		jPanel1.add(jComboBoxA91, null);
		jPanel1.add(jComboBoxA101, null);
		jPanel1.add(jComboBoxA111, null);
		jPanel1.add(jComboBoxA121, null);
		jPanel1.add(jComboBoxA131, null);
		jPanel1.add(jComboBoxA32, null);
		jPanel1.add(jComboBoxA52, null);
		jPanel1.add(jComboBoxA72, null);
		jPanel1.add(jComboBoxA82, null);
		jPanel1.add(jComboBoxA92, null);
		jPanel1.add(jComboBoxA132, null);
		jPanel1.add(jButtonA13, null);
		jPanel1.add(jButtonA12, null);
		jPanel1.add(jButtonA7, null);
		jPanel1.add(jButtonA9, null);
		jPanel1.add(jButtonA6, null);
		jPanel1.add(jButtonA3, null);
		jPanel1.add(jButtonA5, null);
		jPanel1.add(jButtonA4, null);
		jPanel1.add(jButtonA2, null);
		jPanel1.add(jButtonA8, null);
		jPanel1.add(jButtonA10, null);
		jPanel1.add(jButtonA11, null);
		jPanel1.add(jLabel1, null);
		jPanel1.add(jLabel2, null);
		jPanel1.add(jLabel3, null);
		// The result panel goes on the east side and the command grid fills the centre of this
		// panel's BorderLayout.
		this.add(jPanel2, BorderLayout.EAST);
		jPanel2.add(jScrollPane1, BorderLayout.CENTER);
		// Placing the text area in the viewport makes it scroll once appended output outgrows the
		// visible area.
		jScrollPane1.getViewport().add(jTextArea, null);
		this.add(jPanel1, BorderLayout.CENTER);
		
		
		//	Fill these comboboxes.
		jComboBoxA31.addItem("1");
		// Items 1 to 10 hold indexes 0 to 9, and handlers send index + 1, so the byte sent matches
		// the number shown, for example choosing "7" sends 7.
		jComboBoxA31.addItem("2");
		jComboBoxA31.addItem("3");
		jComboBoxA31.addItem("4");
		jComboBoxA31.addItem("5");
		jComboBoxA31.addItem("6");
		jComboBoxA31.addItem("7");
		jComboBoxA31.addItem("8");
		jComboBoxA31.addItem("9");
		jComboBoxA31.addItem("10");
		jComboBoxA41.addItem("1");
		jComboBoxA41.addItem("2");
		jComboBoxA41.addItem("3");
		jComboBoxA41.addItem("4");
		jComboBoxA41.addItem("5");
		jComboBoxA41.addItem("6");
		jComboBoxA41.addItem("7");
		jComboBoxA41.addItem("8");
		jComboBoxA41.addItem("9");
		jComboBoxA41.addItem("10");
		jComboBoxA51.addItem("1");
		jComboBoxA51.addItem("2");
		jComboBoxA51.addItem("3");
		jComboBoxA51.addItem("4");
		jComboBoxA51.addItem("5");
		jComboBoxA51.addItem("6");
		jComboBoxA51.addItem("7");
		jComboBoxA51.addItem("8");
		jComboBoxA51.addItem("9");
		jComboBoxA51.addItem("10");
		jComboBoxA61.addItem("1");
		jComboBoxA61.addItem("2");
		jComboBoxA61.addItem("3");
		jComboBoxA61.addItem("4");
		jComboBoxA61.addItem("5");
		jComboBoxA61.addItem("6");
		jComboBoxA61.addItem("7");
		jComboBoxA61.addItem("8");
		jComboBoxA61.addItem("9");
		jComboBoxA61.addItem("10");
		jComboBoxA71.addItem("1");
		jComboBoxA71.addItem("2");
		jComboBoxA71.addItem("3");
		jComboBoxA71.addItem("4");
		jComboBoxA71.addItem("5");
		jComboBoxA71.addItem("6");
		jComboBoxA71.addItem("7");
		jComboBoxA71.addItem("8");
		jComboBoxA71.addItem("9");
		jComboBoxA71.addItem("10");
		jComboBoxA81.addItem("1");
		jComboBoxA81.addItem("2");
		jComboBoxA81.addItem("3");
		jComboBoxA81.addItem("4");
		jComboBoxA81.addItem("5");
		jComboBoxA81.addItem("6");
		jComboBoxA81.addItem("7");
		jComboBoxA81.addItem("8");
		jComboBoxA81.addItem("9");
		jComboBoxA81.addItem("10");
		jComboBoxA91.addItem("1");
		jComboBoxA91.addItem("2");
		jComboBoxA91.addItem("3");
		jComboBoxA91.addItem("4");
		jComboBoxA91.addItem("5");
		jComboBoxA91.addItem("6");
		jComboBoxA91.addItem("7");
		jComboBoxA91.addItem("8");
		jComboBoxA91.addItem("9");
		jComboBoxA91.addItem("10");
		jComboBoxA101.addItem("1");
		jComboBoxA101.addItem("2");
		jComboBoxA101.addItem("3");
		jComboBoxA101.addItem("4");
		jComboBoxA101.addItem("5");
		jComboBoxA101.addItem("6");
		jComboBoxA101.addItem("7");
		jComboBoxA101.addItem("8");
		jComboBoxA101.addItem("9");
		jComboBoxA101.addItem("10");
		jComboBoxA111.addItem("1");
		jComboBoxA111.addItem("2");
		jComboBoxA111.addItem("3");
		jComboBoxA111.addItem("4");
		jComboBoxA111.addItem("5");
		jComboBoxA111.addItem("6");
		jComboBoxA111.addItem("7");
		jComboBoxA111.addItem("8");
		jComboBoxA111.addItem("9");
		jComboBoxA111.addItem("10");
		jComboBoxA121.addItem("1");
		jComboBoxA121.addItem("2");
		jComboBoxA121.addItem("3");
		jComboBoxA121.addItem("4");
		jComboBoxA121.addItem("5");
		jComboBoxA121.addItem("6");
		jComboBoxA121.addItem("7");
		jComboBoxA121.addItem("8");
		jComboBoxA121.addItem("9");
		jComboBoxA121.addItem("10");
		jComboBoxA131.addItem("1");
		jComboBoxA131.addItem("2");
		jComboBoxA131.addItem("3");
		jComboBoxA131.addItem("4");
		jComboBoxA131.addItem("5");
		jComboBoxA131.addItem("6");
		jComboBoxA131.addItem("7");
		jComboBoxA131.addItem("8");
		jComboBoxA131.addItem("9");
		jComboBoxA131.addItem("10");
		
		// Action combos send their raw selected index, so "Shutdown" sends 0 and "Turn On" sends
		// 1; reordering these items changes the byte sent.
		jComboBoxA32.addItem("Shutdown");
		jComboBoxA32.addItem("Turn On");
		
		// "Clear" is index 0 and "Keep" is index 1, the same values used for the KVM request combo
		// below.
		jComboBoxA52.addItem("Clear");
		jComboBoxA52.addItem("Keep");
		
		jComboBoxA72.addItem("Clear");
		jComboBoxA72.addItem("Keep");
		
		// "Enable" sends 0 and "Disable" sends 1 for both the M1 and M2 KVM buttons.
		jComboBoxA82.addItem("Enable");
		jComboBoxA82.addItem("Disable");

		jComboBoxA92.addItem("Enable");
		jComboBoxA92.addItem("Disable");

		
		// "On" sends 0 and "Off" sends 1 for the blade UID command.
		jComboBoxA132.addItem("On");
		jComboBoxA132.addItem("Off");

	}
	/**
	 * Keeps the parent class's setup, then builds a new interface config, replacing any config
	 * left by an earlier preset call.
	 */
	public void preset(CMMSessionPanel p_CMSessionPnl, JLabel p_jLabelMessage) {
		super.preset(p_CMSessionPnl, p_jLabelMessage);
		
        config = new IPMIInterfaceConfig();
        
        // Address and credentials are copied once here, so later changes to the session panel
        // fields are not seen until preset runs again.
        config.setIp(p_CMSessionPnl.ip);
        config.setUserName(p_CMSessionPnl.loginID);
        config.setPassword(p_CMSessionPnl.loginPassword);
        // The privilege byte is a fixed 0x04 and is not taken from the session panel.
        config.setPrivilege((byte) 0x04);
	}

	/**
	 * Opens a new session for a single command; it returns false when no controller is available
	 * for the config or when startup yields no interface.
	 */
	private boolean login() {
		boolean retValue = true;
		// The controller is chosen from the config; a null result ends login at once, before
		// anything else is stored.
		sessionController = IPMIVersion.getSessionController(config);
		if (sessionController == null) {
			return false;
		}
		// Starting the session yields the interface that the OEM command object wraps; without it
		// no command can be sent.
		IPMIInterface intf = sessionController.startup(config);
		
		if (intf != null) {
			ipmiCMMOEMCommand = new IPMICMMOEMCommand(intf);
		} 
		else {
			retValue = false;
		}
		return retValue;
	}

	/**
	 * Closes the session stored by the latest login; every handler calls it only after a
	 * successful login, so the controller is never null here.
	 */
	private void logout() {
		sessionController.closeSession();
	}

	/**
	 * Each handler follows the same pattern: log in, send one command, append the reply if one
	 * came back, then log out.
	 */
	public void jButtonA1_actionPerformed(ActionEvent e) {
		if(login()) {
			// Takes no blade index; it queries the chassis as a whole.
			IPMIMessage resMessage = ipmiCMMOEMCommand.detectSIMCommand();
			// When no reply comes back nothing is appended, but the session is still closed below.
			if(resMessage != null) {
				jTextArea.append("Command =" + "Detect SIM" + "\n");
				// The completion code is printed as one hex byte and the data field as a hex
				// string of the reply's data bytes.
				jTextArea.append("CCode   =" + ByteUtility.byteToHex(resMessage.completionCode) + "\n");
				jTextArea.append("Data    =" + ByteUtility.bytesToHex(resMessage.data) + "\n");
			}
		}
		else {
			// On a failed login the handler returns at once; no session was started, so there is
			// nothing to close.
			jTextArea.append("Login failed");
			return;
		}
		// Reached after any successful login, whether or not a reply was received.
		logout();
	}
	
	public void jButtonA2_actionPerformed(ActionEvent e) {
		if(login()) {
			// Like Detect SIM, this command takes no blade index and prints both the completion
			// code and the data.
			IPMIMessage resMessage = ipmiCMMOEMCommand.is3VPowerGoodCommand();
			if(resMessage != null) {
				jTextArea.append("Command =" + "3.3V power" + "\n");
				jTextArea.append("CCode   =" + ByteUtility.byteToHex(resMessage.completionCode) + "\n");
				jTextArea.append("Data    =" + ByteUtility.bytesToHex(resMessage.data) + "\n");
			}
		}
		else {
			jTextArea.append("Login failed");
			return;
		}
		logout();
	}
	
	public void jButtonA3_actionPerformed(ActionEvent e) {
		if(login()) {
			// The blade index is the selected index + 1 and the action is the raw index of the
			// Shutdown / Turn On combo; choosing blade "2" and "Turn On" sends 2 and 1.
			IPMIMessage resMessage = ipmiCMMOEMCommand.enableP12VCommand((byte)(jComboBoxA31.getSelectedIndex() + 1), (byte)(jComboBoxA32.getSelectedIndex()));
			if(resMessage != null) {
				// Only the completion code is printed for commands that change state; their reply
				// data is not shown.
				jTextArea.append("Command =" + "P12 enable" + "\n");
				jTextArea.append("CCode   =" + ByteUtility.byteToHex(resMessage.completionCode) + "\n");
			}
		}
		else {
			jTextArea.append("Login failed");
			return;
		}
		logout();
	}
	
	public void jButtonA4_actionPerformed(ActionEvent e) {
		if(login()) {
			// Query commands like this one take just a blade byte and print the returned data as
			// well as the completion code.
			IPMIMessage resMessage = ipmiCMMOEMCommand.getPowerRequestCommand((byte)(jComboBoxA41.getSelectedIndex() + 1));
			if(resMessage != null) {
				jTextArea.append("Command =" + "Power Request" + "\n");
				jTextArea.append("CCode   =" + ByteUtility.byteToHex(resMessage.completionCode) + "\n");
				jTextArea.append("Data    =" + ByteUtility.bytesToHex(resMessage.data) + "\n");
			}
		}
		else {
			jTextArea.append("Login failed");
			return;
		}
		logout();
	}

	public void jButtonA5_actionPerformed(ActionEvent e) {
		if(login()) {
			// Choosing blade "5" with "Keep" sends 5 and 1; "Clear" would send 0.
			IPMIMessage resMessage = ipmiCMMOEMCommand.clearPowerRequestCommand((byte)(jComboBoxA51.getSelectedIndex() + 1), (byte)(jComboBoxA52.getSelectedIndex()));
			if(resMessage != null) {
				jTextArea.append("Command =" + "Clear Power Request" + "\n");
				jTextArea.append("CCode   =" + ByteUtility.byteToHex(resMessage.completionCode) + "\n");
			}
		}
		else {
			jTextArea.append("Login failed");
			return;
		}
		logout();
	}
	
	public void jButtonA6_actionPerformed(ActionEvent e) {
		if(login()) {
			// Reads the KVM request state of the chosen blade and prints the reply data.
			IPMIMessage resMessage = ipmiCMMOEMCommand.getKVMRequestCommand((byte)(jComboBoxA61.getSelectedIndex() + 1));
			if(resMessage != null) {
				jTextArea.append("Command =" + "KVM Request" + "\n");
				jTextArea.append("CCode   =" + ByteUtility.byteToHex(resMessage.completionCode) + "\n");
				jTextArea.append("Data    =" + ByteUtility.bytesToHex(resMessage.data) + "\n");
			}
		}
		else {
			jTextArea.append("Login failed");
			return;
		}
		logout();
	}	
	
	public void jButtonA7_actionPerformed(ActionEvent e) {
		if(login()) {
			// Uses the same Clear / Keep encoding as the power request clear: 0 for Clear, 1 for
			// Keep.
			IPMIMessage resMessage = ipmiCMMOEMCommand.clearKVMRequestCommand((byte)(jComboBoxA71.getSelectedIndex() + 1), (byte)(jComboBoxA72.getSelectedIndex()));
			if(resMessage != null) {
				jTextArea.append("Command =" + "Clear KVM Request" + "\n");
				jTextArea.append("CCode   =" + ByteUtility.byteToHex(resMessage.completionCode) + "\n");
			}
		}
		else {
			jTextArea.append("Login failed");
			return;
		}
		logout();
	}
	
	public void jButtonA8_actionPerformed(ActionEvent e) {
		if(login()) {
			// "Enable" sends 0 and "Disable" sends 1 as the second byte, after the blade index.
			IPMIMessage resMessage = ipmiCMMOEMCommand.enableM1KVMCommand((byte)(jComboBoxA81.getSelectedIndex() + 1), (byte)(jComboBoxA82.getSelectedIndex()));
			if(resMessage != null) {
				jTextArea.append("Command =" + "M1 KVM enable" + "\n");
				jTextArea.append("CCode   =" + ByteUtility.byteToHex(resMessage.completionCode) + "\n");
			}
		}
		else {
			jTextArea.append("Login failed");
			return;
		}
		logout();
	}
	
	public void jButtonA9_actionPerformed(ActionEvent e) {
		if(login()) {
			// Same encoding as the M1 handler, but it draws on the A91 and A92 combo boxes.
			IPMIMessage resMessage = ipmiCMMOEMCommand.enableM2KVMCommand((byte)(jComboBoxA91.getSelectedIndex() + 1), (byte)(jComboBoxA92.getSelectedIndex()));
			if(resMessage != null) {
				jTextArea.append("Command =" + "M2 KVM enable" + "\n");
				jTextArea.append("CCode   =" + ByteUtility.byteToHex(resMessage.completionCode) + "\n");
			}
		}
		else {
			jTextArea.append("Login failed");
			return;
		}
		logout();
	}
	
	public void jButtonA10_actionPerformed(ActionEvent e) {
		if(login()) {
			// Takes only the blade index; there is no action combo for reset, and only the
			// completion code is printed.
			IPMIMessage resMessage = ipmiCMMOEMCommand.resetBladeCommand((byte)(jComboBoxA101.getSelectedIndex() + 1));
			if(resMessage != null) {
				jTextArea.append("Command =" + "Reset Blade" + "\n");
				jTextArea.append("CCode   =" + ByteUtility.byteToHex(resMessage.completionCode) + "\n");
			}
		}
		else {
			jTextArea.append("Login failed");
			return;
		}
		logout();
	}	
	
	public void jButtonA11_actionPerformed(ActionEvent e) {
		if(login()) {
			// The index + 1 cast to byte stays within 1 to 10, since each index combo holds
			// exactly ten items.
			IPMIMessage resMessage = ipmiCMMOEMCommand.isPowerSupplyOnForBladeCommand((byte)(jComboBoxA111.getSelectedIndex() + 1));
			if(resMessage != null) {
				jTextArea.append("Command =" + "Is power supploy on ?" + "\n");
				jTextArea.append("CCode   =" + ByteUtility.byteToHex(resMessage.completionCode) + "\n");
				jTextArea.append("Data    =" + ByteUtility.bytesToHex(resMessage.data) + "\n");
			}
		}
		else {
			jTextArea.append("Login failed");
			return;
		}
		logout();
	}
	
	public void jButtonA12_actionPerformed(ActionEvent e) {
		if(login()) {
			// Prints the data bytes the chassis returns for the chosen blade, together with the
			// completion code.
			IPMIMessage resMessage = ipmiCMMOEMCommand.getOverheatCommand((byte)(jComboBoxA121.getSelectedIndex() + 1));
			if(resMessage != null) {
				jTextArea.append("Command =" + "Is over heat ?" + "\n");
				jTextArea.append("CCode   =" + ByteUtility.byteToHex(resMessage.completionCode) + "\n");
				jTextArea.append("Data    =" + ByteUtility.bytesToHex(resMessage.data) + "\n");
			}
		}
		else {
			jTextArea.append("Login failed");
			return;
		}
		logout();
	}
	
	public void jButtonA13_actionPerformed(ActionEvent e) {
		if(login()) {
			// Choosing blade "10" with "Off" sends 10 and 1; the blade byte never exceeds 10.
			IPMIMessage resMessage = ipmiCMMOEMCommand.setBladeUIDCommand((byte)(jComboBoxA131.getSelectedIndex() + 1), (byte)(jComboBoxA132.getSelectedIndex()));
			if(resMessage != null) {
				jTextArea.append("Command =" + "Blade UID" + "\n");
				jTextArea.append("CCode   =" + ByteUtility.byteToHex(resMessage.completionCode) + "\n");
			}
		}
		else {
			jTextArea.append("Login failed");
			return;
		}
		// Closing here keeps one open session per click at most, so repeated presses do not leave
		// earlier sessions open.
		logout();
	}
}
