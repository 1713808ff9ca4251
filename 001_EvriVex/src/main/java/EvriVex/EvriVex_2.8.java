package EvriVex;

import EvriVex.group.GroupManagementPanel;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

public class EvriVex_2 extends JFrame implements reStartTftpdIFace{
	/**
	 * Fixed at 20 slots, and every loop below uses the literal 20, so resizing this array means
	 * updating those loops too.
	 */
	static SessionArray sessionarray[] = new SessionArray[20];
	public DeviceFile xDeviceFile = new DeviceFile();
	JDialog modalDlg = null;
	JTabbedPane jTabbedPane;
	public static boolean configurationChanged = false;
	DeviceStatus deviceStatus = new DeviceStatus();
	public JList deviceList;
	public JSplitPane jSplitPane1;
	private JRadioButtonMenuItem normalMenuItem;
	private JRadioButtonMenuItem groupMenuItem;
	private GroupManagementPanel groupPanel;
	public MainToolBar toolbar;




	public void showConnectConfig(String Name, String IP){

		Object message[] = new Object[1];
		ConnectConfig configPanel = new ConnectConfig();
		configPanel.load(Name);
		configPanel.setIP(IP);
		message[0] = configPanel;
		int returnValue = JOptionPane.showOptionDialog(this, message,
		L.t("main.IPMI_Security"), JOptionPane.OK_CANCEL_OPTION,
		JOptionPane.QUESTION_MESSAGE,null ,null, null);
		// Settings are saved only on OK, and they affect sessions opened afterwards.
		if(returnValue == JOptionPane.OK_OPTION)
		{
			configPanel.save(Name);
			

			JOptionPane.showMessageDialog(this, L.t("main.The_change_will_be_applied_in_the_next_new_session"),"Info",JOptionPane.INFORMATION_MESSAGE);
		}

	}

	//UI component replaced while the group view is shown
	Component rightUI = null;
	boolean isSelectNormal = true;
	boolean isSelectGroup = false;
	public void normalMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
		if(isSelectNormal)
		{
			return;
		}
		// UI_debug resets this to the default cursor when it finishes.
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		// Runs off the calling thread; UI_debug pauses 100 ms for each qualifying session, and the
		// caller would otherwise wait through all of them.
		Thread thread = new Thread()
		{
			public void run()
			{
				// The divider position is saved and reapplied so it stays where it was across the
				// component swap.
				int pos = jSplitPane1.getDividerLocation();
				jSplitPane1.setRightComponent(rightUI);
				jSplitPane1.setDividerLocation(pos);
				// Normal mode opens one device at a time; group mode allows multiple selection.
				deviceList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				UI_debug();
				isSelectNormal = true;
				isSelectGroup = false;
				//button mode
				toolbar.selectServer();
				normalMenuItem.setSelected(true);
			}
		};
		thread.start();
	}
	//Briefly switches each session to its eighth tab and back so the tabs get revalidated
	private void UI_debug()
	{
		int tabNum2  = jTabbedPane.getSelectedIndex();
		for(int i=0 ; i < 20 ; i++)
		{
			if(sessionarray[i] != null
			   && sessionarray[i].HostName != null
			   && sessionarray[i].sessionpane != null
			   && sessionarray[i].sessionpane.kvmPanel != null
			   && sessionarray[i].sessionpane.kvmPanel.isCreateUI
			   && sessionarray[i].sessionpane.jTabbedPane1.getTabCount() >= 7)
			{
				jTabbedPane.setSelectedIndex(i);
				jTabbedPane.validate();
				// The session's current tab is remembered so it can be restored after the
				// temporary switch.
				int tabNum1 = sessionarray[i].sessionpane.jTabbedPane1.getSelectedIndex();
				sessionarray[i].sessionpane.jTabbedPane1.setSelectedIndex(7);
				sessionarray[i].sessionpane.jTabbedPane1.validate();
				try{
					Thread.sleep(100);
				}catch(InterruptedException ex)
				{
				}
				sessionarray[i].sessionpane.jTabbedPane1.setSelectedIndex(tabNum1);
				sessionarray[i].sessionpane.jTabbedPane1.validate();
			}
		}
		// The outer pane goes back to the session tab that was showing before the loop.
		jTabbedPane.setSelectedIndex(tabNum2);
		jTabbedPane.validate();
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	//Briefly selects another tab and then the previous one again so the tabbed pane gets revalidated
	private void UI_debug2()
	{
		int tabNum = jTabbedPane.getTabCount();
		int tabNum2  = jTabbedPane.getSelectedIndex();

		// With fewer than two tabs there is nothing to switch to, so only the cursor is reset.
		if(tabNum >= 2)
		{
			if(tabNum2 != 0)
			{
				jTabbedPane.setSelectedIndex(0);
			}
			else
			{
				jTabbedPane.setSelectedIndex(1);
			}
			try{
				Thread.sleep(100);
			}catch(InterruptedException ex){}

			jTabbedPane.validate();

			jTabbedPane.setSelectedIndex(tabNum2);
		}
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
	//for the groupMenuItem
	public void groupMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
		// Besides skipping repeat work, this guard keeps rightUI from being overwritten with
		// groupPanel, which would leave normal mode nothing to restore.
		if(isSelectGroup)
		{
			return;
		}
		//UI
		rightUI = jSplitPane1.getRightComponent();

		int pos = jSplitPane1.getDividerLocation();

		jSplitPane1.setRightComponent(groupPanel);

		jSplitPane1.setDividerLocation(pos);

		deviceList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		invalidate();
		//flag
		isSelectNormal = false;
		isSelectGroup = true;
		//button mode
		toolbar.selectGroup();
		//radio button mode
		groupMenuItem.setSelected(true);

	}
	JTextField loginIDTextField = new JTextField();
	String tempSelectedDeviceIP;
	public void groupLoginMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
		Object message[] = new Object[4];
		String text = L.t("main.Login_ID");

		JPasswordField passwordField = new JPasswordField();

		String text2 = L.t("main.Password");

		JPanel panel1 = new JPanel();
		panel1.setLayout(new GridLayout(1,2));
		panel1.add(new JLabel(text));
		panel1.add(loginIDTextField);

		JPanel panel2 = new JPanel();
		panel2.setLayout(new GridLayout(1,2));
		panel2.add(new JLabel(text2));
		panel2.add(passwordField );

		JCheckBox saveIDandPasswordCheckBox = new JCheckBox(L.t("login.save_ID_and_Password"));
		//checkBox flag
		if(DeviceNameAccount.getID("GROUP_ACCOUNT") != null)
		{
			saveIDandPasswordCheckBox.setSelected(true);
		}
		else
		{
			saveIDandPasswordCheckBox.setSelected(false);
		}

		JLabel adminNoteLabel = new JLabel("* " + L.t("main.Administrator_level_is_required"));

		// The dialog is prefilled with the current group credentials, so pressing OK without edits
		// keeps them.
		loginIDTextField.setText(groupLoginID);
		passwordField.setText(groupLoginPassword);

		message[0] = panel1;
		message[1] = panel2;
		message[2] = saveIDandPasswordCheckBox;
		message[3] = adminNoteLabel;

		boolean flag = true;

		// The focus request waits 100 ms on its own thread because showOptionDialog blocks until
		// the dialog closes, and the field must already be showing.
		Runnable r = new Runnable(){
			public void run()
			{
				try{
					Thread.sleep(100);
				}catch(InterruptedException ex){}
				loginIDTextField.requestFocus();
			}
		};
		Thread th = new Thread(r);
		th.start();
		int returnVal = JOptionPane.showOptionDialog(this,message,L.t("main.Group_Login_Setting"),
						  JOptionPane.OK_CANCEL_OPTION,
						  JOptionPane.INFORMATION_MESSAGE,null,null,null);
		if(returnVal == JOptionPane.OK_OPTION)
		{

			groupLoginID = loginIDTextField.getText();
			groupLoginPassword = new String(passwordField.getPassword());

			// Unchecking the box deletes any stored GROUP_ACCOUNT entry rather than just skipping
			// the save.
			if(saveIDandPasswordCheckBox.isSelected())
			{
				DeviceNameAccount.save("GROUP_ACCOUNT",groupLoginID,groupLoginPassword);
			}
			else
			{
				DeviceNameAccount.remove("GROUP_ACCOUNT");
			}

		}
		return;

	}

	public String[] getSelectedDeivceIPs()
	{
		Object selectedValues[] = (Object[])deviceList.getSelectedValues();
		String IPs[] = new String[selectedValues.length];
		for(int i=0 ; i<selectedValues.length ; i++)
		{
			// Element 1 of a device entry holds its address. The result lines up by index with
			// getSelectedDeivceNames.
			Vector deviceentry = xDeviceFile.getDevice( selectedValues[i].toString() );
			String ip = deviceentry.get(1).toString();
			IPs[i] = ip;
			
		}
		return IPs;
	}

	public String[] getSelectedDeivceNames()
	{
		Object selectedValues[] = (Object[])deviceList.getSelectedValues();
		String names[] = new String[selectedValues.length];
		for(int i=0 ; i<selectedValues.length ; i++)
		{
			names[i] = selectedValues[i].toString();
		}
		return names;
	}


	public void flashFirmwareMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
		String hostAddress[] = getInstance().getSelectedDeivceIPs();
		String hostNames[] = getInstance().getSelectedDeivceNames();
		String msgText = null;
		// Only the first selected device is checked and flashed; any further selections are
		// ignored.
		if(hostAddress == null
		   || hostAddress.length == 0)
		{
			JOptionPane.showMessageDialog(this, L.t("main.Please_select_the_system_which_you_want_to_update_firmware"));
			return;
		}

		//check for open session
		if(this.helpCheckIfOpenSession(hostAddress[0]))
		{
			JOptionPane.showMessageDialog(this,new StringBuffer().append(L.t("main.Please_close_session_for")).append(" ")
										  .append(hostNames[0]).append("(").append(hostAddress[0]).append(")").append(" ").append(L.t("before_firmware_update")).toString(),null,JOptionPane.ERROR_MESSAGE);
			return;
		}

		//showing warning msg
		int returnVal = 0;
		// Codes 0 and 1 abort with a message, 2 to 5 ask for confirmation, and any other value
		// aborts as unknown.
		switch(deviceStatus.getDeviceType(hostAddress[0]))
		{
			case 0:
				JOptionPane.showMessageDialog(this, L.t("main.Unable_to_connect_to_this_device"));
				return;
			case 1:
				JOptionPane.showMessageDialog(this, L.t("main.This_device_does_not_support_firmware_update_via_network"));
				return;
			case 2://SIM IPMI KVM
				returnVal = JOptionPane.showConfirmDialog(this, L.t("main.This_is_a_SIM_IPMI_KVM_device_Please_make_sure_you_have_correct_firmware_for_update")
				,"Confirmation",JOptionPane.OK_CANCEL_OPTION,JOptionPane.INFORMATION_MESSAGE);
				break;
			case 3://SIM IPMI
				returnVal = JOptionPane.showConfirmDialog(this, L.t("main.This_is_a_SIM_IPMI_device_Please_make_sure_you_have_correct_firmware_for_update")
				,"Confirmation",JOptionPane.OK_CANCEL_OPTION,JOptionPane.INFORMATION_MESSAGE);
				break;
			case 4://BLADECMM
				returnVal = JOptionPane.showConfirmDialog(this, L.t("main.This_is_a_Blade_CMM_device_Please_make_sure_you_have_correct_firmware_for_update")
				,"Confirmation",JOptionPane.OK_CANCEL_OPTION,JOptionPane.INFORMATION_MESSAGE);
				break;
			case 5://BLADE MODULE
				returnVal = JOptionPane.showConfirmDialog(this, L.t("main.This_is_a_SIM_IPMI_KVM_device_for_blade_module_Please_make_sure_you_have_correct_firmware_for_update")
				,"Confirmation",JOptionPane.OK_CANCEL_OPTION,JOptionPane.INFORMATION_MESSAGE);
				break;
			default:
				JOptionPane.showMessageDialog(this,L.t("Unknown device"));
				return;
		}
		if(returnVal != JOptionPane.OK_OPTION)
		{
			return;
		}
		msgText = hostAddress[0];
		// The flashing thread reads the address from this field.
		tempSelectedDeviceIP = hostAddress[0];
		Thread thread = new Thread()
		{

			public void run(){
				FlashFirmware flashFirmware = new FlashFirmware(tempSelectedDeviceIP);
				// This centres the dialog over the frame, e.g. frame x=100, width 800 and dialog
				// width 400 give x = 100 + 200 = 300.
				int x = EvriVex_2.this.getX() + (EvriVex_2.this.getWidth() - flashFirmware.getWidth()) / 2;
				int y = EvriVex_2.this.getY() + (EvriVex_2.this.getHeight() - flashFirmware.getHeight()) / 2;

				Point location = new Point(x, y);
				flashFirmware.setLocation(location);

				// modalDlg refers to the dialog while setVisible runs and is cleared once it
				// returns.
				modalDlg = flashFirmware;
				flashFirmware.setVisible(true);
				modalDlg = null;
			}
		};
		thread.start();

	}

	public boolean helpCheckIfOpenSession(String sIP)
	{
		for(int i = 0; i<20; i++)
		{
			if(sessionarray[i] != null)
			{
				// This requires an exact address match; a session for the same host under another
				// spelling is not detected.
				if(sessionarray[i].sIP.compareTo( sIP ) == 0)
				{
					return true;
				}
			}
		}
		return false;
	}





	public void setConfigurationUpdated()
	{
		// This flag is static, so it is shared by every instance of the frame.
		configurationChanged = true;
		toolbar.enableSaveButton();
	}

	public String groupLoginID = "";
	public String groupLoginPassword = "";

	public void scriptOpenDevice(String devicename)
	{
		Logger.printLog("Select Device :" + devicename);

		deviceList.clearSelection();

		for(int i=0 ; i<deviceList.getModel().getSize() ; i++)
		{
			if(deviceList.getModel().getElementAt(i).toString().compareTo(devicename) == 0)
			{
				deviceList.setSelectedIndex(i);
				break;
			}
		}

		// The pauses give the list selection and then the new session time to settle before the
		// next scripted step.
		delay(2000);

		Logger.printLog("Click on the device");

		// A click count of 2 makes deviceListMouseClicked treat this as a double click.
		MouseEvent mouseEvent = new MouseEvent(this,0,0,MouseEvent.BUTTON1_MASK,0,0,2,false);
		deviceListMouseClicked(mouseEvent);

		delay(5000);

		Logger.printLog("Login");

		// Login is triggered on every open session whose host name matches, not just the first
		// one.
		for(int i=0 ; i<20 ; i++)
		{
			if(sessionarray[i] != null)
			{
				if(sessionarray[i].HostName.compareTo(devicename)==0)
					sessionarray[i].sessionpane.jLoginActionPerformed(null);
			}
		}


	}

	public void scriptCloseCurrentDevice()
	{
		Logger.printLog("Close tab");

		toolbar.jCloseSessionButton_actionPerformed(null);
	}

	public void scriptChangeTab(String devicename , int tabindex)
	{
		Logger.printLog("Change tab to " + tabindex);
		for(int i=0 ; i<20 ; i++)
		{
			if(sessionarray[i] != null)
			{
				if(sessionarray[i].HostName.compareTo(devicename)==0)
					sessionarray[i].sessionpane.jTabbedPane1.setSelectedIndex(tabindex);
			}
		}
	}
	public void scriptSelectServerMode()
	{
		toolbar.jServerManagementButton_actionPerformed(null);

	}
	public void scriptSelectGroupMode()
	{
		toolbar.jGroupManagementButton_actionPerformed(null);
	}
	public void scriptSelectDeviceOnGrorpMode(String devicename)
	{
		for(int i=0 ; i<this.deviceList.getModel().getSize() ; i++)
		{
			// This cast requires the list model to hold Strings.
			String temp = (String) this.deviceList.getModel().getElementAt(i);
			if(temp.equals(devicename))
			{
				// This adds to the existing selection without clearing it, so repeated calls
				// select several devices.
				deviceList.addSelectionInterval(i,i);
			}
		}

	}

	public void scriptSetLoginData(String id ,  String pass)
	{
		this.groupLoginID = id;
		this.groupLoginPassword = pass;
	}

	public void scriptChangeGroupTab(int index)
	{
		groupPanel.jTabbedPane1.setSelectedIndex(index);
	}


	public void scriptGroupSelectSEL(int more_than_minutes)
	{
		this.groupPanel.jTabbedPane1.setSelectedIndex(4);

		this.groupPanel.selPanel.jCheckBox1.setSelected(true);
		// The argument is used as a combo box index, not as a count of minutes.
		this.groupPanel.selPanel.jComboBox1.setSelectedIndex(more_than_minutes);
		this.groupPanel.selPanel.jQueryButton_actionPerformed(null);

	}

	public void delay(int delayTime)
	{
		try{
			Thread.sleep(delayTime);
		}catch(InterruptedException ex){}
	}

	/**
	*	This method checks a string and validates it for being a ipaddress.
	*
	*/
	public static boolean isIPAddress(String addressCandidate)
	{
		//define the pattern to search for
		Pattern macPattern = Pattern.compile("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}");
		Matcher m = macPattern.matcher(addressCandidate);
		return m.matches();
	}


	public static boolean isMacAddress(String addressCandidate)
	{
		//define the pattern to search for
		Pattern macPattern = Pattern.compile("[0-9a-fA-F]{2}:[0-9a-fA-F]{2}:[0-9a-fA-F]{2}:[0-9a-fA-F]{2}:[0-9a-fA-F]{2}:[0-9a-fA-F]{2}");
		// The address needs six colon-separated hex pairs in either case, e.g.
		// "00:1A:2b:3C:4d:5E"; dash separators are rejected.
		Matcher m = macPattern.matcher(addressCandidate);
		return m.matches();
	}
}
