/*
 * Swing panel that logs in to and out of a CMM over IPMI and switches the session panel's tabs on
 * or off. The cmmSessionPanel and xMessage fields come from CMMUIPanel and are used only after
 * preset passes them to super.preset, so preset must run before any login or logout. Login starts
 * from the button, or from Enter in either field while Login is enabled, and runs
 * checkIDandPassword and then register on a new thread. register checks the credentials with a
 * short IPMI session, saves them on the session panel, loads blade data, decides master or slave
 * and starts polling. Logout, also reached through closeLoginUI, stops polling on its own thread,
 * closes the subpanels and clears the session panel's references.
 */
package EvriVex;

import EvriVex.blade.LabelBladeComponent;

import com.velvera.ipmi.IPMICMMOEMCommand;
import com.velvera.ipmi.IPMIException;
import com.velvera.ipmi.IPMIGlobalCommand;
import com.velvera.ipmi.IPMIInterface;
import com.velvera.ipmi.IPMIInterfaceConfig;
import com.velvera.ipmi.ISessionController;
import com.velvera.ipmi.SessionControllerFactory;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.HeadlessException;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

public class CMMLoginUI extends CMMUIPanel{
	/**
	 * Both images are loaded from the classpath root when the panel is built; they mark a
	 * successful login and a connection.
	 */
	Icon registeredIcon = new ImageIcon(this.getClass().getResource("/images/Registered.gif"));
	Icon connectIcon = new ImageIcon(this.getClass().getResource("/images/connect2.gif"));
	JButton jRegisterButton = new JButton();
	JLabel jVelveraIBladeLabel = new JLabel();
	JLabel jLabel2 = new JLabel();
	JLabel jLabel3 = new JLabel();
	JLabel jLabel4 = new JLabel();
	/**
	 * These three labels are public; jbInit only fills them with initial text.
	 */
	public JLabel jSystemNameLabel = new JLabel();
	public JLabel jIPAddressLabel = new JLabel();
	public JLabel jDescriptionLabel = new JLabel();
	JLabel jLabel8 = new JLabel();
	JLabel jLabel9 = new JLabel();
	JTextField jLoginIDTextField = new JTextField();
	JPasswordField jLoginPasswordField = new JPasswordField();
	JButton jUnregisterButton = new JButton();
	JCheckBox jSaveIDandPasswordCheckBox = new JCheckBox();
	JPanel jPanel = new JPanel();
	TitledBorder titledBorder1 = new TitledBorder("");
	JLabel jRegisteredLabel = new JLabel();
	JLabel jConnectLabel = new JLabel();
	JLabel jLoginStepsLabel = new JLabel();

	/**
	 * jbInit must run before myInit, because myInit hides a label that jbInit configures. Any
	 * exception is only printed, so a failure leaves the panel partly built instead of failing
	 * construction.
	 */
	public CMMLoginUI() {
		try {
			jbInit();
			myInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void myInit() throws Exception {
		// The steps label stays hidden until register shows it and hides it again when login ends.
		jLoginStepsLabel.setVisible(false);
	}
	/**
	 * The request is deferred to the event thread so it runs after pending events. The global
	 * focus owner is cleared first so that focus can move into the ID field.
	 */
	public void enableFocusOnLoginID(){
		  SwingUtilities.invokeLater(
                  new Runnable() {
                      public void run(){
                          KeyboardFocusManager.getCurrentKeyboardFocusManager().clearGlobalFocusOwner();
                          jLoginIDTextField.requestFocusInWindow();
                      }
                  }
          );

	}
	private void jbInit() throws Exception {
		// With no layout manager, each component is placed only by the bounds set below.
		this.setLayout(null);
		jRegisterButton.setBounds(new Rectangle(96, 337, 106, 27));
		jRegisterButton.setText("Login");
		// The Login button is wired to jRegisterButton_actionPerformed, which starts register.
		jRegisterButton.addActionListener(new CMMLoginUI_jRegisterButton_actionAdapter(this));
		jVelveraIBladeLabel.setBackground(SystemColor.inactiveCaptionText);
		jVelveraIBladeLabel.setFont(new Font("Dialog", 1, 26));
		jVelveraIBladeLabel.setForeground(Color.blue);
		jVelveraIBladeLabel.setHorizontalAlignment(SwingConstants.CENTER);
		jVelveraIBladeLabel.setText("SuperBlade");
		jVelveraIBladeLabel.setBounds(new Rectangle(11, 25, 408, 30));
		jLabel2.setHorizontalAlignment(SwingConstants.TRAILING);
		jLabel2.setText("System Name");
		jLabel2.setBounds(new Rectangle(51, 91, 132, 15));
		jLabel3.setHorizontalAlignment(SwingConstants.TRAILING);
		jLabel3.setText("IP Address");
		jLabel3.setBounds(new Rectangle(55, 123, 128, 15));
		jLabel4.setHorizontalAlignment(SwingConstants.TRAILING);
		jLabel4.setText("Description");
		jLabel4.setBounds(new Rectangle(50, 155, 133, 15));
		jSystemNameLabel.setForeground(Color.blue);
		jSystemNameLabel.setText("192.168.10.1");
		jSystemNameLabel.setBounds(new Rectangle(196, 92, 110, 15));
		jIPAddressLabel.setForeground(Color.blue);
		jIPAddressLabel.setText("192.168.10.1");
		jIPAddressLabel.setBounds(new Rectangle(196, 124, 111, 15));
		jDescriptionLabel.setForeground(Color.blue);
		jDescriptionLabel.setText("DESCRIPTION");
		jDescriptionLabel.setBounds(new Rectangle(196, 156, 137, 15));
		jLabel8.setToolTipText("");
		jLabel8.setHorizontalAlignment(SwingConstants.TRAILING);
		jLabel8.setText("Login ID:");
		jLabel8.setBounds(new Rectangle(66, 215, 85, 15));
		jLabel9.setHorizontalAlignment(SwingConstants.TRAILING);
		jLabel9.setText("Password:");
		jLabel9.setBounds(new Rectangle(55, 250, 96, 15));
		jLoginIDTextField.setBounds(new Rectangle(168, 212, 126, 20));
		// Pressing Enter in either field starts a login only while the Login button is enabled.
		jLoginIDTextField.addActionListener(new CMMLoginUI_jLoginIDTextField_actionAdapter(this));
		jLoginPasswordField.setBounds(new Rectangle(168, 247, 126, 21));
		jLoginPasswordField.addActionListener(new CMMLoginUI_jLoginPasswordField_actionAdapter(this));
		jUnregisterButton.setBounds(new Rectangle(213, 337, 107, 27));
		jUnregisterButton.setText("Logout");
 	jUnregisterButton.addActionListener(new CMMLoginUI_jUnregisterButton_actionAdapter(this));
		jSaveIDandPasswordCheckBox.setText("Save ID and Password");
		jSaveIDandPasswordCheckBox.setBounds(new Rectangle(95, 280, 193, 23));
		jPanel.setBackground(Color.white);
		jPanel.setBorder(titledBorder1);
		jPanel.setBounds(new Rectangle(34, 66, 355, 119));
		// The fixed preferred size gives the parent a size to use, since no layout manager
		// computes one for this panel.
		this.setPreferredSize(new Dimension(420, 484));
		jRegisteredLabel.setToolTipText("");
		jRegisteredLabel.setIcon(registeredIcon);
		// This label sits to the right of the ID field. register sets its text to the privilege
		// level and shows it only after a successful login.
		jRegisteredLabel.setBounds(new Rectangle(297, 211, 350, 22));
		jRegisteredLabel.setVisible(false);
		jRegisteredLabel.setForeground(Color.blue);
		jConnectLabel.setToolTipText("");
		jConnectLabel.setIcon(connectIcon);
		jConnectLabel.setBounds(new Rectangle(55, 358, 299, 41));
		jConnectLabel.setVisible(false);
		jLoginStepsLabel.setForeground(Color.blue);
		jLoginStepsLabel.setHorizontalAlignment(SwingConstants.CENTER);
		jLoginStepsLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		jLoginStepsLabel.setText("Message:");
		jLoginStepsLabel.setBounds(new Rectangle(97, 375, 221, 15));
		// Children added earlier are painted above later ones, so the labels added before jPanel
		// appear over its white bordered background.
		this.add(jDescriptionLabel, null);
		this.add(jLabel2, null);
		this.add(jLabel3, null);
		this.add(jLabel4, null);
		this.add(jIPAddressLabel, null);
		this.add(jSystemNameLabel, null);
		this.add(jPanel, null);

		this.add(jVelveraIBladeLabel, null);
		this.add(jLoginPasswordField, null);
		this.add(jRegisteredLabel, null);
		this.add(jLoginIDTextField, null);
		this.add(jSaveIDandPasswordCheckBox, null);
		this.add(jLabel8, null);
		this.add(jLabel9, null);
		this.add(jUnregisterButton, null);
		this.add(jRegisterButton, null);
		this.add(jConnectLabel, null);
		this.add(jLoginStepsLabel, null);
	}

	/**
	 * When the host already has a stored ID, the saved ID and decrypted password fill the fields
	 * and the save box is ticked, so the same choice is kept at the next login. Logout starts
	 * disabled because no session exists yet.
	 */
	public void preset(CMMSessionPanel cmmSessionPanel, JLabel xMessage){
		 super.preset(cmmSessionPanel ,  xMessage);
		 if(DeviceNameAccount.getID(cmmSessionPanel.hostname)!=null){
			 String id = DeviceNameAccount.getID(cmmSessionPanel.hostname);
			 String password = DeviceNameAccount.getDecryptedPassword(cmmSessionPanel.hostname);
			 jLoginIDTextField.setText(id);
			 jLoginPasswordField.setText(password);
			 jSaveIDandPasswordCheckBox.setSelected(true);
		 }

		 jUnregisterButton.setEnabled(false);
	}
	public void present(){
	}

	/**
	 * getRootPane is only non-null once the panel is inside a window, so call this after the panel
	 * has been added.
	 */
	public void setDefaultButton(){
		this.getRootPane().setDefaultButton(jRegisterButton);
	}
	/**
	 * Runs the same teardown as the Logout button, passing a null event.
	 */
	public void closeLoginUI(){
		jUnregisterButton_actionPerformed(null);
	}
	public void jUnregisterButton_actionPerformed(ActionEvent e) {
		// The teardown order matters. Polling and observers are stopped before the panels they
		// update are closed. Every panel reference is then nulled so that the next register
		// rebuilds them through createAllPanel. Login is re-enabled at the end, while Logout stays
		// disabled until the next successful login.
		Thread thread = new Thread(){
			public void run(){
				jRegisterButton.setEnabled(false);
				jUnregisterButton.setEnabled(false);
				jRegisteredLabel.setVisible(false);
				xMessage.setText("disconnecting ...");
				cmmSessionPanel.bladeSystemEntity.stopPooling();
				cmmSessionPanel.bladeSystemEntity.deleteObservers();
				cmmSessionPanel.bladeSystemEntity.removeallDisconnectListener();
				cmmSessionPanel.reInitialTab();
				cmmSessionPanel.selPanel.closePanel();
				cmmSessionPanel.cmmSOLPanel.closeSOLUI();
				cmmSessionPanel.cmmKVMPanel.closeKVMUI();
				cmmSessionPanel.cmmBladeSystemPanel.closePanel();
				cmmSessionPanel.virtualMediaPanel.stop();
				cmmSessionPanel.setReduntantPanelVisible(false);
				
				// Clears the static label group shared by blade components so the next session
				// starts without the old one.
				LabelBladeComponent.globalLabelBladeGroup = null;

				cmmSessionPanel.bladeSystemEntity = null;
				cmmSessionPanel.cmmBladeSystemPanel = null;
				cmmSessionPanel.cmmSOLPanel = null;
				cmmSessionPanel.cmmKVMPanel = null;
				cmmSessionPanel.selPanel = null;
				cmmSessionPanel.userManagementPanel = null;
				cmmSessionPanel.cmmConfigPanel = null;
				cmmSessionPanel.virtualMediaPanel = null;
				xMessage.setText(" ");
				jRegisterButton.setEnabled(true);
				// Only a request to the JVM to collect the released panels; it does not force a
				// collection.
				System.gc();
			}};
		thread.start();

	}
	public void jRegisterButton_actionPerformed(ActionEvent e) {
		// The IPMI calls in register run on this new thread so the event thread is not blocked
		// while it waits on the network.
		Thread thread = new Thread(){
			public void run(){
				boolean check = checkIDandPassword();
				if(!check)return;
				register();
			}
		};
		thread.start();
	}

	/**
	 * Shows a dialog and returns false on the first empty field, checking the ID before the
	 * password; register never runs in that case.
	 */
	public boolean checkIDandPassword(){
		if(jLoginIDTextField.getText().length()==0){
			 JOptionPane.showMessageDialog(findParentFrame(), L.t("login.The_Login_ID_cannot_be_empty"));

			 return false;
		 }
		 if(jLoginPasswordField.getPassword().length==0){
				 JOptionPane.showMessageDialog(findParentFrame(), L.t("The_Login_Password_cannot_be_empty"));

			 return false;
		 }
		 return true;
	}
	/**
	 * Returns true only when the IPMI interface was obtained. On each failure path it hides the
	 * steps label, re-enables Login and writes the reason to xMessage.
	 */
	public boolean register() {
		jRegisterButton.setEnabled(false);
		jLoginStepsLabel.setText("");
		jLoginStepsLabel.setVisible(true);
		jLoginStepsLabel.setText("Login...");
		// The panels are created before connecting because the later steps fill and adjust them.
		cmmSessionPanel.createAllPanel();
		if (CMMDebug.registerDebug)
			Logger.printLog("[CMMLoginUI] start login");
		xMessage.setText("Login to " +  cmmSessionPanel.hostname + " ...");
		IPMIInterfaceConfig xIPMIInterfaceConfig = new IPMIInterfaceConfig();
		// Timeout and retry count come from the shared EvriVex_2 settings. The ID and password are
		// trimmed before use.
		xIPMIInterfaceConfig.setTimeout(EvriVex_2.getInstance().socketTimeout);
		xIPMIInterfaceConfig.setRetry(EvriVex_2.getInstance().retryTime);
		xIPMIInterfaceConfig.setIp(cmmSessionPanel.ip);
		xIPMIInterfaceConfig.setUserName(jLoginIDTextField.getText().trim());
		xIPMIInterfaceConfig.setPassword(new String(jLoginPasswordField
				.getPassword()).trim());
		xIPMIInterfaceConfig.setPrivilege((byte) 0x04);// admin

		IPMIGlobalCommand xIPMIGlobalCommand = new IPMIGlobalCommand(null);
		ISessionController xISessionController = SessionControllerFactory.createSessionControllerWithAutomaticllyCheckPrivilege(
				xIPMIInterfaceConfig, xIPMIGlobalCommand);
		if (CMMDebug.registerDebug)
			Logger.printLog("[CMMLoginUI] Login OK");
		// A null controller means no session could be made, so login stops before any state is
		// stored.
		if (xISessionController == null) {

			xMessage.setText("Cannot communicate with " + cmmSessionPanel.hostname);
			jLoginStepsLabel.setVisible(false);
			jRegisterButton.setEnabled(true);
			return false;
		}
		// A non-null interface from the global command is treated as a successful login.
		IPMIInterface xIPMIInterface = xIPMIGlobalCommand.getIPMIInterface();

		if (xIPMIInterface != null) {
			// The session only checks the credentials and is closed at once. isMaster and
			// getOtherCMMIP later open their own sessions from the ipmiInterfaceConfig stored
			// below.
			xISessionController.closeSession();
			if (CMMDebug.registerDebug)
				Logger.printLog("[CMMLoginUI] closeSession() ok");
			cmmSessionPanel.loginID = jLoginIDTextField.getText().trim();
			cmmSessionPanel.loginPassword = new String(jLoginPasswordField
				.getPassword()).trim();
			cmmSessionPanel.ipmiInterfaceConfig = xIPMIInterfaceConfig;
			// The checkbox decides whether this host's credentials are saved or removed, so
			// unticking it clears an earlier saved entry.
			if (jSaveIDandPasswordCheckBox.isSelected()) {

				DeviceNameAccount.save(cmmSessionPanel.hostname, cmmSessionPanel.loginID, cmmSessionPanel.loginPassword);

			} else {

				DeviceNameAccount.remove(cmmSessionPanel.hostname);
			}
			// Reads back the privilege that the config holds after the session was created: 4, 3
			// and 2 map to the three role names. Any other value leaves the label text unchanged.
			switch (xIPMIInterfaceConfig.getPrivilege()) {
			case 4:
				jRegisteredLabel.setText("[Administrator]");
				break;
			case 3:
				jRegisteredLabel.setText("[Operator]");
				break;
			case 2:
				jRegisteredLabel.setText("[User]");
				break;

			}

			jLoginStepsLabel.setText("Retriving data...");
			// Blade data must be loaded before isMaster, because isMaster indexes the CMM modules
			// of bladeSystemEntity by slot.
			cmmSessionPanel.getBladeSystemEntityData();
			if (CMMDebug.registerDebug)
				Logger.printLog("[CMMLoginUI] cmmSessionPanel.getBladeSystemEntityData() ok");
			jLoginStepsLabel.setText("Checking Master/Slave...");
			boolean isMaster = isMaster();
			if (CMMDebug.registerDebug)
				Logger.printLog("[CMMLoginUI] isMaster() ok");
			jLoginStepsLabel.setText("Preparing UI...");
			cmmSessionPanel.showAllTab(isMaster);
			if (CMMDebug.registerDebug)
				Logger.printLog("[CMMLoginUI] showAllTab() ok");
			// The session panel is registered as an observer before polling starts, so it receives
			// the first polled updates.
			cmmSessionPanel.addCMMSessionPanelToObservable();
			if (CMMDebug.registerDebug)
				Logger.printLog("[CMMLoginUI] addCMMSessionPanelToObservable() ok");
			cmmSessionPanel.startPoolingData();
			if (CMMDebug.registerDebug)
				Logger.printLog("[CMMLoginUI] startPoolingData() ok");
			// On a slave module, only the redundant-module bar is shown; controls are not disabled
			// here.
			if(!isMaster){
				adjustSlaveUI();
			}

			jUnregisterButton.setEnabled(true);

			jLoginStepsLabel.setText("Finished");
			jRegisteredLabel.setVisible(true);
			jLoginStepsLabel.setVisible(false);
			xMessage.setText("Login to " + cmmSessionPanel.hostname + "(" +  cmmSessionPanel.ip +") successfully");
			return true;
		} else {

			jLoginStepsLabel.setVisible(false);
			jRegisterButton.setEnabled(true);
			xMessage.setText("Login to " + cmmSessionPanel.hostname + "(" +  cmmSessionPanel.ip +") failed");
			// Closed on this path too, because a controller exists even though no interface was
			// returned.
			xISessionController.closeSession();
		}
		return false;
	}

	/**
	 * Re-enables the KVM and SOL switch controls and every blade, gigabit switch, power supply and
	 * InfiniBand panel, then hides the redundant-module bar.
	 */
	public void adjustSlave2MasterUI() throws HeadlessException {
		cmmSessionPanel.cmmKVMPanel.cmmKVMSwitchSubPanel.setEnableControls(true);
		cmmSessionPanel.cmmSOLPanel.cmmKVMSwitchSubPanel.setEnableControls(true);
		for(int i=0;i<cmmSessionPanel.cmmBladeSystemPanel.singleBladePanels.length;i++){
			cmmSessionPanel.cmmBladeSystemPanel.singleBladePanels[i].setEnableControls(true);
		}
		for(int i=0;i<cmmSessionPanel.cmmBladeSystemPanel.singleGigabitSwitchPanels.length;i++){
			cmmSessionPanel.cmmBladeSystemPanel.singleGigabitSwitchPanels[i].setEnableControls(true);
		}
		for(int i=0;i<cmmSessionPanel.cmmBladeSystemPanel.singlePowerSupplyPanels.length;i++){
			cmmSessionPanel.cmmBladeSystemPanel.singlePowerSupplyPanels[i].setEnableControls(true);
		}
		for(int i=0;i<cmmSessionPanel.cmmBladeSystemPanel.singleInfiniBandPanels.length;i++){
			cmmSessionPanel.cmmBladeSystemPanel.singleInfiniBandPanels[i].setEnableControls(true);
		}

		cmmSessionPanel.setReduntantPanelVisible(false);
	}
	/**
	 * Mirror of adjustSlave2MasterUI. It disables the same controls, then shows the bar, which
	 * includes the other CMM's IP when it can be read.
	 */
	public void adjustMaster2SlaveUI() throws HeadlessException {
		cmmSessionPanel.cmmKVMPanel.cmmKVMSwitchSubPanel.setEnableControls(false);
		cmmSessionPanel.cmmSOLPanel.cmmKVMSwitchSubPanel.setEnableControls(false);
		for(int i=0;i<cmmSessionPanel.cmmBladeSystemPanel.singleBladePanels.length;i++){
			cmmSessionPanel.cmmBladeSystemPanel.singleBladePanels[i].setEnableControls(false);;
		}
		for(int i=0;i<cmmSessionPanel.cmmBladeSystemPanel.singleGigabitSwitchPanels.length;i++){
			cmmSessionPanel.cmmBladeSystemPanel.singleGigabitSwitchPanels[i].setEnableControls(false);
		}
		for(int i=0;i<cmmSessionPanel.cmmBladeSystemPanel.singlePowerSupplyPanels.length;i++){
			cmmSessionPanel.cmmBladeSystemPanel.singlePowerSupplyPanels[i].setEnableControls(false);
		}
		for(int i=0;i<cmmSessionPanel.cmmBladeSystemPanel.singleInfiniBandPanels.length;i++){
			cmmSessionPanel.cmmBladeSystemPanel.singleInfiniBandPanels[i].setEnableControls(false);
		}
		// This makes a network call through getOtherCMMIP; a null result gives the bar text
		// without an IP.
		String ip = getOtherCMMIP();
		String barMessage = "";
		if(ip!=null){
			barMessage = "This is a redundant CMM module. Please connect to Master CMM. (IP:" + ip + ")";
		}else{
			barMessage = "This is a redundant CMM module. Please The management functions of redundant CMM module are limited";
		}
		cmmSessionPanel.setReduntantPanelString(barMessage);
		cmmSessionPanel.setReduntantPanelVisible(true);

	}
	/**
	 * Shows only the redundant-module bar and leaves all controls enabled, unlike
	 * adjustMaster2SlaveUI.
	 */
	public void adjustSlaveUI() throws HeadlessException {
		String msg = "You are currently connecting to a redundant CMM module. \n";
		msg+="This module is a backup module for the master CMM. \n";
		msg+="The management functions of redundant CMM module are limited.";

		String ip = getOtherCMMIP();
		String barMessage = "";
		if(ip!=null){
			barMessage = "This is a redundant CMM module. Please connect to Master CMM. (IP:" + ip + ")";
		}else{
			barMessage = "This is a redundant CMM module. Please The management functions of redundant CMM module are limited";
		}
		cmmSessionPanel.setReduntantPanelString(barMessage);
		cmmSessionPanel.setReduntantPanelVisible(true);
	}

	/**
	 * Opens a new session with the config stored by register. It returns null when no session can
	 * be made, or when the OEM command throws, in which case the error is also shown in a dialog.
	 */
	public String getOtherCMMIP() {
		IPMICMMOEMCommand ipmiCMMOEMCommand = new IPMICMMOEMCommand(null);
		ISessionController sessionController = SessionControllerFactory
		.createSessionController(cmmSessionPanel.ipmiInterfaceConfig,
				ipmiCMMOEMCommand);
		if (sessionController != null) {
				try{
					return ipmiCMMOEMCommand.getCMMOtherIP();
				} catch (IPMIException ex) {
					JOptionPane.showMessageDialog(findParentFrame(), ex.getMessage());
				}
		}
		return null;
	}

	/**
	 * The slot number is used as an index into the CMM modules that register loaded beforehand. A
	 * master/slave byte of 0 means master. For example, slot 1 with a byte of 0 returns true and
	 * slot 1 with a byte of 1 returns false.
	 */
	public boolean isMaster() {
		int slot = -1;
		IPMICMMOEMCommand ipmiCMMOEMCommand = new IPMICMMOEMCommand(null);
		ISessionController sessionController = SessionControllerFactory
		.createSessionController(cmmSessionPanel.ipmiInterfaceConfig,
				ipmiCMMOEMCommand);
		if (sessionController != null) {
				try{
					slot = ipmiCMMOEMCommand.getCMMSlot();
				} catch (IPMIException ex) {
					 JOptionPane.showMessageDialog(findParentFrame(), ex.getMessage());
				}
			sessionController.closeSession();
		}
		// If the session fails or the slot query throws, slot stays -1 and the module is treated
		// as master, so no slave bar is shown.
		if(slot!=-1){
			byte isMaster =  cmmSessionPanel.bladeSystemEntity.getCmmModules()[slot].getMasterSlave();
			// 0 marks the master module
			if(isMaster==0){
				return true;
			}else{
				return false;
			}
		}else{
			return true;
		}
	}


	/**
	 * The enabled check stops Enter from starting a second login while register runs, since
	 * register disables Login until it ends.
	 */
	public void jLoginPasswordField_actionPerformed(ActionEvent e) {
		if(jRegisterButton.isEnabled()){
			jRegisterButton_actionPerformed(null);
		}
	}

	/**
	 * Same guard as the password field: Enter starts a login only while the Login button is
	 * enabled.
	 */
	public void jLoginIDTextField_actionPerformed(ActionEvent e) {
		if(jRegisterButton.isEnabled()){
			jRegisterButton_actionPerformed(null);
		}
	}


}
