/*
 * Reads and edits a management module's network settings over IPMI: LAN address source, IP
 * address, subnet mask and gateway, the SNMP community string, the SNMP destination list, and
 * firmware version and tag, plus a cold reset. Each action builds its own IPMI command object,
 * opens a session with SessionControllerFactory from cmmSessionPanel's interface config, issues
 * commands, and closes the session. Loading (getData) and most writes run on new threads, so IPMI
 * round trips do not block the Swing listener that started them. The constructor builds the layout
 * and the sorted table model held in ts; preset then starts the first load, and Refresh repeats
 * it.
 */
package EvriVex.blade;

import EvriVex.CMMSessionPanel;
import EvriVex.CMMUIPanel;
import EvriVex.L;
import EvriVex.group.TableSorter;

import com.velvera.ipmi.ByteUtility;
import com.velvera.ipmi.IPMIGlobalCommand;
import com.velvera.ipmi.IPMILanCommand;
import com.velvera.ipmi.IPMIPEFCommand;
import com.velvera.ipmi.IPMIRaritanOEMCommand;
import com.velvera.ipmi.ISessionController;
import com.velvera.ipmi.SessionControllerFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

public class CMMConfigPanel extends CMMUIPanel {
	/**
	 * Loaded from the classpath when the panel is constructed; used only as the Refresh button
	 * image.
	 */
	Icon refreshIcon = new ImageIcon(getClass().getResource("/images/Refresh24.gif"));
	/**
	 * Sorting wrapper around the destination table model, created by showHeader during
	 * construction; getData, jtableValueChanged and updateSNMPDestination all read rows through
	 * it, so it must exist before any of them run.
	 */
	TableSorter ts;
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jNorthPanel = new JPanel();
    JPanel jCenterPanel = new JPanel();
    JPanel jSouthPanel = new JPanel();
	TitledBorder titledBorder1 = new TitledBorder("");
	GridLayout gridLayout1 = new GridLayout();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	GridLayout gridLayout2 = new GridLayout();
	JPanel jPanel4 = new JPanel();
	JPanel jPanel5 = new JPanel();
	JPanel jPanel6 = new JPanel();
	JPanel jPanel7 = new JPanel();
	GridLayout gridLayout4 = new GridLayout();
	GridLayout gridLayout5 = new GridLayout();
	GridLayout gridLayout6 = new GridLayout();
	GridLayout gridLayout7 = new GridLayout();
	JLabel jIPAddressStringLabel = new JLabel();
	JTextField jIPAddressTextField = new JTextField();
	JLabel jSubnetMaskStringLabel = new JLabel();
	JTextField jSubnetMaskTextField = new JTextField();
	JLabel jGatewayStringLabel = new JLabel();
	JTextField jGatewayTextField = new JTextField();
	JButton jLanConfigurationUpdateButton = new JButton();
	JLabel jLabel5 = new JLabel();
	TitledBorder titledBorder2 = new TitledBorder("");
	GridLayout gridLayout8 = new GridLayout();
	JPanel jPanel8 = new JPanel();
	JPanel jPanel9 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	JLabel jLabel6 = new JLabel();
	JScrollPane jScrollPane1 = new JScrollPane();
	JTable jTable = new JTable();
	JPanel jPanel10 = new JPanel();
	BorderLayout borderLayout3 = new BorderLayout();
	GridLayout gridLayout9 = new GridLayout();
	JPanel jPanel11 = new JPanel();
	JPanel jPanel12 = new JPanel();
	JPanel jPanel14 = new JPanel();
	GridLayout gridLayout10 = new GridLayout();
	JLabel jCommunityStringLabel = new JLabel();
	JTextField jCommunityTextField = new JTextField();
	JButton jUpdateCommunityButton = new JButton();
	GridLayout gridLayout11 = new GridLayout();
	JLabel jLabel8 = new JLabel();
	JLabel jSelectedIPStringLabel = new JLabel();
	GridLayout gridLayout12 = new GridLayout();
	JTextField jSelectedIPTextField = new JTextField();
	JPanel jPanel15 = new JPanel();
	JLabel jNoteLabel = new JLabel();
	GridLayout gridLayout13 = new GridLayout();
	JButton jUpdateIPButton = new JButton();
	TitledBorder titledBorder3 = new TitledBorder("");
	TitledBorder titledBorder4 = new TitledBorder("");
	JPanel jPanel13 = new JPanel();
	BorderLayout borderLayout5 = new BorderLayout();
	JLabel jLabel1 = new JLabel();
	JPanel jPanel3 = new JPanel();
	ButtonGroup buttonGroup1 = new ButtonGroup();
	JRadioButton jDHCPRadioButton = new JRadioButton();
	JRadioButton jStaticIPRadioButton = new JRadioButton();
	JPanel jMainPanel = new JPanel();
	BorderLayout borderLayout6 = new BorderLayout();
	JToolBar jToolBar1 = new JToolBar();
	JButton jRefreshButton = new JButton();
	JButton jResetCMMButton = new JButton();
	JLabel jLabel11 = new JLabel();
	GridLayout gridLayout3 = new GridLayout();
	JPanel jPanel16 = new JPanel();
	GridLayout gridLayout14 = new GridLayout();
	GridLayout gridLayout15 = new GridLayout();
	JPanel jPanel17 = new JPanel();
	JPanel jPanel18 = new JPanel();
	GridLayout gridLayout16 = new GridLayout();
	JLabel jLabel2 = new JLabel();
	JLabel jFirmwareTagLabel = new JLabel();
	JLabel jLabel4 = new JLabel();
	JLabel jFirmwareVersionLabel = new JLabel();
	TitledBorder titledBorder5 = new TitledBorder("");

    /**
     * jbInit must run first because myInit groups radio buttons and installs a table model on
     * components jbInit configures. A failure is printed, not rethrown, so the panel may appear
     * only partly built.
     */
    public CMMConfigPanel() {
        try {
            jbInit();
			myInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	

    private void myInit() throws Exception {
		// Grouping the radio buttons makes a click on one deselect the other, so at most one
		// address source is chosen by the user.
		buttonGroup1.add(jDHCPRadioButton);
		buttonGroup1.add(jStaticIPRadioButton);		
		// Installs the two-column model on jTable; without it ts stays null and the first getData
		// would fail.
		showHeader();
	}
	
    private void jbInit() throws Exception {
		// These borders replace the empty ones made at field initialization, before they are
		// attached to the north, centre and south panels below.
		titledBorder4 = new TitledBorder("CMM Info");
        titledBorder2 = new TitledBorder("SNMP");
        titledBorder1 = new TitledBorder("LAN Configuration");
        setLayout(borderLayout1);
        jNorthPanel.setBorder(titledBorder1);
        jNorthPanel.setLayout(gridLayout1);
        gridLayout1.setColumns(2);
		jPanel2.setLayout(gridLayout2);
		gridLayout2.setColumns(1);
		gridLayout2.setHgap(2);
		gridLayout2.setRows(4);
		gridLayout2.setVgap(2);
		jPanel7.setLayout(gridLayout4);
		gridLayout4.setColumns(2);
		jPanel6.setLayout(gridLayout5);
		gridLayout5.setColumns(2);
		jPanel5.setLayout(gridLayout6);
		gridLayout6.setColumns(2);
		jPanel4.setLayout(gridLayout7);
		gridLayout7.setColumns(2);
		jIPAddressStringLabel.setText("IP Address:");
		jSubnetMaskStringLabel.setText("Subnet Mask:");
		jGatewayStringLabel.setText("Gateway:");
		jLanConfigurationUpdateButton.setText("Update");
		jLanConfigurationUpdateButton.addActionListener(new CMMConfigPanel_jLanConfigurationUpdateButton_actionAdapter(this));
		jCenterPanel.setBorder(titledBorder2);
		jCenterPanel.setLayout(gridLayout8);
		gridLayout8.setColumns(2);
		gridLayout8.setHgap(10);
		jPanel9.setLayout(borderLayout2);
		jLabel6.setText("SNMP Destination List:");
		jPanel8.setLayout(borderLayout3);
		jPanel10.setLayout(gridLayout9);
		gridLayout9.setColumns(1);
		gridLayout9.setHgap(2);
		// Zero rows with one column lets GridLayout add a row for each child, giving the three
		// stacked rows added further down.
		gridLayout9.setRows(0);
		gridLayout9.setVgap(2);
		jPanel11.setLayout(gridLayout10);
		jCommunityStringLabel.setText("Community String:");
		gridLayout10.setColumns(2);
		jUpdateCommunityButton.setText("Update");
		jUpdateCommunityButton.addActionListener(new CMMConfigPanel_jUpdaetCommunityButton_actionAdapter(this));
		jPanel14.setLayout(gridLayout11);
		jSelectedIPStringLabel.setText("Selected IP:");
		jPanel12.setLayout(gridLayout12);
		jPanel15.setLayout(gridLayout13);
		jUpdateIPButton.setText("Update");
		jUpdateIPButton.addActionListener(new CMMConfigPanel_jUpdateIPButton_actionAdapter(this));
		jPanel10.setBorder(null);
		jSouthPanel.setBorder(titledBorder4);
		jSouthPanel.setLayout(gridLayout15);
		gridLayout11.setColumns(3);
		gridLayout13.setColumns(3);
		jPanel1.setLayout(borderLayout5);
		jLabel1.setText("IP Address Source Type:");
		jPanel3.setLayout(gridLayout3);
		jDHCPRadioButton.setHorizontalAlignment(SwingConstants.LEFT);
		jDHCPRadioButton.setText("DHCP");
		jDHCPRadioButton.addActionListener(new CMMConfigPanel_jDHCPRadioButton_actionAdapter(this));
		jStaticIPRadioButton.setHorizontalAlignment(SwingConstants.LEFT);
		jStaticIPRadioButton.setText("Static Address");
		jStaticIPRadioButton.addActionListener(new CMMConfigPanel_jStaticIPRadioButton_actionAdapter(this));
		jPanel3.setBorder(null);
		jMainPanel.setLayout(borderLayout6);
		jRefreshButton.setIcon(refreshIcon);
		jRefreshButton.setText("Refresh");
		jRefreshButton.addActionListener(new CMMConfigPanel_jRefreshButton_actionAdapter(this));
		jToolBar1.setBorder(null);
		jToolBar1.setFloatable(false);
		jResetCMMButton.setText("Reset");
		jResetCMMButton.addActionListener(new CMMConfigPanel_jResetCMMButton_actionAdapter(this));
		jLabel11.setFont(new java.awt.Font("Dialog", 1, 12));
		jLabel11.setForeground(Color.red);
		jLabel11.setText("* This will reset CMM");
		gridLayout3.setColumns(1);
		gridLayout3.setHgap(20);
		gridLayout3.setRows(4);
		jPanel16.setLayout(gridLayout14);
		gridLayout14.setColumns(1);
		gridLayout14.setHgap(2);
		gridLayout14.setRows(2);
		gridLayout14.setVgap(2);
		jNoteLabel.setForeground(Color.blue);
		gridLayout15.setColumns(2);
		jPanel18.setLayout(gridLayout16);
		gridLayout16.setColumns(2);
		gridLayout16.setRows(2);
		jLabel2.setForeground(Color.blue);
		jLabel2.setText("Firmware Version:");
		jLabel4.setForeground(Color.blue);
		jLabel4.setText("Firmware Tag:");
		jPanel17.setBorder(titledBorder5);
		jPanel7.add(jIPAddressStringLabel);
		jPanel7.add(jIPAddressTextField);
		jPanel6.add(jSubnetMaskStringLabel);
		jPanel6.add(jSubnetMaskTextField);
		jPanel2.add(jPanel7);
		jPanel2.add(jPanel5);
		jPanel2.add(jPanel6);
		jPanel5.add(jGatewayStringLabel);
		jPanel5.add(jGatewayTextField);
		jPanel2.add(jPanel4);
		jPanel4.add(jLabel5);
		jPanel4.add(jLanConfigurationUpdateButton);
		jPanel10.add(jPanel13);
		jPanel11.add(jCommunityStringLabel);
		jPanel11.add(jCommunityTextField);
		jPanel14.add(jLabel8);
		jPanel14.add(jUpdateCommunityButton);
		jPanel10.add(jPanel12);
		jPanel15.add(jNoteLabel);
		jPanel15.add(jUpdateIPButton);
		jPanel12.add(jSelectedIPStringLabel);
		jPanel12.add(jSelectedIPTextField);
		jPanel10.add(jPanel15);
		jCenterPanel.add(jPanel9);
		jPanel9.add(jLabel6, BorderLayout.NORTH);
		jPanel9.add(jScrollPane1, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(jTable);
		jCenterPanel.add(jPanel8);
		jPanel1.add(jPanel3, BorderLayout.CENTER);
		jPanel3.add(jDHCPRadioButton);
		jPanel3.add(jStaticIPRadioButton);
		jNorthPanel.add(jPanel1);
		jNorthPanel.add(jPanel2);
		jMainPanel.add(jCenterPanel, BorderLayout.CENTER);
		jMainPanel.add(jNorthPanel, BorderLayout.NORTH);
		jMainPanel.add(jSouthPanel, BorderLayout.SOUTH);
		jSouthPanel.add(jPanel18);
		jPanel18.add(jLabel2);
		jPanel18.add(jFirmwareVersionLabel);
		jPanel18.add(jLabel4);
		jPanel18.add(jFirmwareTagLabel);
		jSouthPanel.add(jPanel17);
		jPanel17.add(jResetCMMButton);
		jPanel17.add(jLabel11);
		this.add(jMainPanel, BorderLayout.CENTER);
		this.add(jToolBar1, BorderLayout.NORTH);
		jToolBar1.add(jRefreshButton);
		jPanel1.add(jLabel1, BorderLayout.NORTH);
		jPanel8.add(jPanel16, BorderLayout.SOUTH);
		jPanel16.add(jPanel11);
		jPanel16.add(jPanel14);
		jPanel8.add(jPanel10, BorderLayout.NORTH);
        // Single selection keeps exactly one destination row current, and that row index is what
        // updateSNMPDestination turns into the destination selector it writes.
        jTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);     
        jTable.getSelectionModel().addListSelectionListener(new IPListSelectionListener(this));
    }
    
	/**
	 * super.preset is called before the load thread starts, because getData reads cmmSessionPanel
	 * to open its session.
	 */
	public void preset(CMMSessionPanel cmmSessionPanel, JLabel xMessage){
		super.preset(cmmSessionPanel, xMessage);
		Thread t = new Thread(){
						public void run(){
							getData();
		}};
		t.start();
	}

    /**
     * Returns false without touching the UI when no session can be opened. Otherwise it clears the
     * table, fills the LAN fields, radio buttons, firmware labels, community string and
     * destination rows from the device, then closes the session.
     */
    private boolean getData(){
        IPMILanCommand ipmiLanCommand = new IPMILanCommand(null);
		IPMIRaritanOEMCommand ipmiRaritanOEMCommand = new IPMIRaritanOEMCommand(null);
        ISessionController sessionController = SessionControllerFactory.createSessionController(cmmSessionPanel.ipmiInterfaceConfig, ipmiLanCommand);
        if (sessionController == null)
            return false;
        // The OEM command reuses the interface of the LAN command's session instead of opening a
        // second one.
        ipmiRaritanOEMCommand.setIPMIInterface(ipmiLanCommand.getIPMIInterface());
        // The row count is captured before the loop because each removal of row 0 shrinks it;
        // reading it live would leave half the rows behind.
        int row = ts.getTableModel().getRowCount();
        for (int i = 0; i < row; i++) {
            ((DefaultTableModel)ts.getTableModel()).removeRow(0);
        }
        
        byte lanSettingType = ipmiLanCommand.getLanSettingType();
        String ip = ipmiLanCommand.getIP();
        String gateway = ipmiLanCommand.getGatewayIP();
        String subnetMask = ipmiLanCommand.getSubnetMask();
		// 1 = static address, 2 = DHCP
		if(lanSettingType == 1){
			jStaticIPRadioButton.setSelected(true);
			jDHCPRadioButton.setSelected(false);
			// Calling the radio handlers directly applies the same field enabling a click would,
			// since setSelected does not fire their action listeners.
			this.jStaticIPRadioButton_actionPerformed(null);
		}else if (lanSettingType == 2){
			jStaticIPRadioButton.setSelected(false);
			jDHCPRadioButton.setSelected(true);
			this.jDHCPRadioButton_actionPerformed(null);
		}else{
			// With an unknown source type neither branch in
			// jLanConfigurationUpdateButton_actionPerformed matches, so Update does nothing until
			// the user picks a source.
			jStaticIPRadioButton.setSelected(false);
			jDHCPRadioButton.setSelected(false);
		}
        jIPAddressTextField.setText(ip);
        jGatewayTextField.setText(gateway);
        jSubnetMaskTextField.setText(subnetMask);
		// The two requests differ only in their argument; the first result fills the version
		// label, the second the tag label.
		String firmwareVersion = ipmiRaritanOEMCommand.getFirmwareVersionFromIPMI(1);
		String firmwareTag = ipmiRaritanOEMCommand.getFirmwareVersionFromIPMI(2);
		// A failure is reported, but the labels are still set below, possibly to null, so old
		// values do not linger.
		if (firmwareVersion == null || firmwareTag == null) {
			JOptionPane.showMessageDialog(this.findParentFrame(), "get firmware version failed");
		}
        jFirmwareVersionLabel.setText(firmwareVersion);
        jFirmwareTagLabel.setText(firmwareTag);
        String communityString = ipmiLanCommand.getCommunityString();
        jCommunityTextField.setText(communityString);
        int numberOfDestination = ipmiLanCommand.getNumberOfDestination();
        // Selectors start at 1, so a reported count of 4 yields three rows, for selectors 1, 2 and
        // 3; selector 0 never appears in the table.
        for (int i=1; i<numberOfDestination; i++) {
            ip = ipmiLanCommand.getDestinationIP((byte) i);
            ArrayList a = new ArrayList();
            // The sequence is stored as a String, so sorting that column orders it as text rather
            // than numerically.
            a.add("" + i);
            a.add(ip);
            ((DefaultTableModel)ts.getTableModel()).addRow(a.toArray());
        }
        // Selecting the first row after a reload puts its address into the Selected IP field
        // through the selection listener.
        if (jTable.getRowCount() > 0)
            jTable.setRowSelectionInterval(0,0);
        sessionController.closeSession();
        return true;
    }
    
    /**
     * Replaces the whole model, so any rows and sort state from a previous model are discarded; ts
     * and jTable always end up sharing the new wrapper.
     */
    public void showHeader() {
        ArrayList a = getHeader();
        DefaultTableModel dtm = new DefaultTableModel(a.toArray(),0);
        ts = new TableSorter(dtm);
        jTable.setModel(ts);
        jTable.getColumnModel().getColumn(0).setPreferredWidth(50);
        jTable.getColumnModel().getColumn(1).setPreferredWidth(150);
    }
    
    /**
     * Column names pass through L.t and get four trailing spaces; the order here fixes column 0 as
     * sequence and column 1 as IP, which getData, jtableValueChanged and updateSNMPDestination
     * index by number.
     */
    public ArrayList getHeader() {
        ArrayList a = new ArrayList();
        a.add(L.t("Sequence")+"    ");
        a.add(L.t("IP")+"    ");
        return a;
    }
    
    /**
     * The event is ignored, so getData can call this with null; the fields keep showing the values
     * last read but cannot be edited while DHCP is chosen.
     */
    public void jDHCPRadioButton_actionPerformed(ActionEvent e) {
		jIPAddressTextField.setEnabled(false);
		jSubnetMaskTextField.setEnabled(false);
		jGatewayTextField.setEnabled(false);
    }
    
    /**
     * Also called with a null event from getData when the device reports a static address.
     */
    public void jStaticIPRadioButton_actionPerformed(ActionEvent e) {
		jIPAddressTextField.setEnabled(true);
		jSubnetMaskTextField.setEnabled(true);
		jGatewayTextField.setEnabled(true);
    }
    
    /**
     * Returns when no row is selected (selectedRow is -1), which happens while getData empties the
     * table. The value is read through ts, the same model jTable shows, so the row index matches
     * the visible row.
     */
    public void jtableValueChanged() {
        int selectedRow = jTable.getSelectedRow();
        if(selectedRow < 0)
            return;
        String ip = (String)ts.getValueAt(selectedRow, 1);
        jSelectedIPTextField.setText(ip);
    }
    
    /**
     * The format check runs before the thread starts, so a bad address is rejected without opening
     * a session; the thread rereads the field rather than receiving ip.
     */
    public void jUpdateIPButton_actionPerformed(ActionEvent e) {
        String ip = jSelectedIPTextField.getText();
        boolean isIP = IPMILanCommand.isIPAddress(ip);
        if(!isIP){
            JOptionPane.showMessageDialog(this.findParentFrame(), "IP format error!");
            return;
        }
        Thread t = new Thread(){
						public void run(){
							updateSNMPDestination();
		}};
		t.start();
    }
    
    /**
     * Writes the Selected IP text to the destination matching the selected table row, then shows
     * it in that row only if all four IPMI steps succeed.
     */
    public void updateSNMPDestination() {
        String ip = jSelectedIPTextField.getText();
        // The row index is cast to byte; with nothing selected getSelectedRow gives -1, which
        // stays -1 and is caught by the check below.
        byte index = (byte) jTable.getSelectedRow();
        if (index < 0) {
            JOptionPane.showMessageDialog(this.findParentFrame(), "No SNMP destination selected !");
            return;
        }
        
        IPMILanCommand ipmiLanCommand = new IPMILanCommand(null);
        IPMIPEFCommand ipmiPefCommand = new IPMIPEFCommand(null);
        ISessionController sessionController = SessionControllerFactory.createSessionController(cmmSessionPanel.ipmiInterfaceConfig, ipmiLanCommand);
        if (sessionController == null) {
            return;
        }
        // The PEF command shares the LAN command's session interface, so all four writes below go
        // over one session.
        ipmiPefCommand.setIPMIInterface(ipmiLanCommand.getIPMIInterface());
        byte alertPolicyEntryNumber = 0;
        // Table rows are zero-based but destination selectors start at 1, matching getData, which
        // reads selector i into row i-1. A row of -1 (nothing selected) returns above, so selector
        // 0 is never written.
        byte destinationIndex = (byte) (index + 1);
        
        boolean setDefaultEventFilterTableEntrySuccessful = false;
        boolean setDefaultAlertPolicyTableEntrySuccessful = false;
        boolean setDesitnationIPandMACSuccessful = false;
        boolean setDefaultPEFDestinationTypeSuccessful = false;
        
        // set ipmi's lan to alert
        setDefaultEventFilterTableEntrySuccessful = ipmiPefCommand.setDefaultEventFilterTableEntry( (byte) 1, alertPolicyEntryNumber);
        setDefaultAlertPolicyTableEntrySuccessful = ipmiPefCommand.setDefaultAlertPolicyTableEntry ( destinationIndex, alertPolicyEntryNumber, destinationIndex);
        // The MAC argument is all zeros for every destination written here; only the IP comes from
        // the user.
        setDesitnationIPandMACSuccessful = ipmiLanCommand.setDesitnationIPandMAC( destinationIndex, ip, "00:00:00:00:00:00");
        setDefaultPEFDestinationTypeSuccessful = ipmiLanCommand.setDefaultPEFDestinationType(destinationIndex);
        boolean updateSuccessful = (   setDefaultEventFilterTableEntrySuccessful && setDefaultAlertPolicyTableEntrySuccessful
                                    && setDesitnationIPandMACSuccessful && setDefaultPEFDestinationTypeSuccessful);
        
        if (updateSuccessful)
            jTable.setValueAt(ip, index, 1);
        else
            JOptionPane.showMessageDialog(this.findParentFrame(), "Update SNMP destination failed !");
        // Runs on both the success and failure paths; only a missing session returns early without
        // it.
        sessionController.closeSession();
    }
  
    /**
     * Reloads everything getData fills, replacing any unsaved edits in the LAN and community
     * fields.
     */
    public void jRefreshButton_actionPerformed(ActionEvent e) {
		Thread t = new Thread(){
						public void run(){
							getData();
		}};
		t.start();
    }
    
    /**
     * Unlike the other device actions, this one runs its IPMI exchange directly in the listener,
     * without a new thread. An empty field is refused with a dialog before any session is opened.
     */
    public void jUpdaetCommunityButton_actionPerformed(ActionEvent e) {
        String communityString = jCommunityTextField.getText();
        if (communityString != null && communityString.length() != 0) {
            IPMILanCommand ipmiLanCommand = new IPMILanCommand(null);
            ISessionController sessionController = SessionControllerFactory.createSessionController(cmmSessionPanel.ipmiInterfaceConfig, ipmiLanCommand);
            if (sessionController == null)
                return;
            // The result is reported in the shared xMessage label rather than a dialog.
            boolean isSetSuccessful = ipmiLanCommand.setCommunityString(communityString);
            if (isSetSuccessful)
                xMessage.setText("Update community string done");
            else
                xMessage.setText("Update community string failed");
            sessionController.closeSession();
        }
        else{
            JOptionPane.showMessageDialog(this.findParentFrame(), "The community String is empty !");
        }
    }
    
    /**
     * Dispatches on which radio button is selected; when neither is, nothing is sent.
     */
    public void jLanConfigurationUpdateButton_actionPerformed(ActionEvent e) {
		if(jDHCPRadioButton.isSelected()){
			Thread t = new Thread(){
							public void run(){
								helpDHCP();
			}};
			t.start();
		}else if ( jStaticIPRadioButton.isSelected()){
			Thread t = new Thread(){
							public void run(){
								helpStaticIP();
			}};
			t.start();
		}
    }
	
	/**
	 * Asks for confirmation, stops the system entity's polling, sends the DHCP source type, then
	 * closes the login UI. Polling is stopped before the session is opened; if no session can be
	 * created the method returns with polling already stopped.
	 */
	public void helpDHCP(){
		String msg;
		msg = "Are you sure that you want to set DHCP ?\nInfo: This session will be terminated after DHCP applied";
		int answer = JOptionPane.showConfirmDialog(this.findParentFrame(), msg, "Confirmation", JOptionPane.YES_NO_OPTION);
		if(answer != JOptionPane.YES_OPTION){
			return;
		}
		xMessage.setText("Sending DHCP command...");
		this.cmmSessionPanel.bladeSystemEntity.stopPooling();
        IPMILanCommand ipmiLanCommand = new IPMILanCommand(null);
        ISessionController sessionController = SessionControllerFactory.createSessionController(cmmSessionPanel.ipmiInterfaceConfig, ipmiLanCommand);
        if(sessionController == null)
            return;
		// The same source type code that getData maps to the DHCP radio button is written back
		// here.
		ipmiLanCommand.setLanSettingType((byte) 2);
		this.cmmSessionPanel.cmmLoginPanel.cmmLoginUI.closeLoginUI();
	}
	
	public void helpStaticIP(){
		String msg;
		msg = "Are you sure that you want to set static ip address ?\nInfo: This session will be terminated after the static IP changed";
		int answer = JOptionPane.showConfirmDialog(this.findParentFrame(), msg, "Confirmation", JOptionPane.YES_NO_OPTION);
		if(answer != JOptionPane.YES_OPTION){
			return;
		}
		// All checks below run before polling stops or a session opens, so a rejected entry leaves
		// the device and polling untouched.
		String ip=jIPAddressTextField.getText();
		String gateway=jGatewayTextField.getText();
		String subnetMask = jSubnetMaskTextField.getText();
				
		//basic sanity checking of the newly input data
		if(ip.equals("0.0.0.0")) {
			JOptionPane.showMessageDialog(this.findParentFrame(), "IP cannot be 0.0.0.0!");
			return;
		}
		if(gateway.equals("0.0.0.0")) {
			JOptionPane.showMessageDialog(this.findParentFrame(), "Gateway cannot be 0.0.0.0!");
			return;
		}
		if(subnetMask.equals("0.0.0.0")) {
			JOptionPane.showMessageDialog(this.findParentFrame(), "Netmask cannot be 0.0.0.0!");
			return;
		}

		boolean isGoodForm=IPMILanCommand.isIPAddress(ip);
		if(!isGoodForm) {
			JOptionPane.showMessageDialog(this.findParentFrame(), "IP format error!");
			return;
		}
		isGoodForm = IPMILanCommand.isIPAddress(gateway);
		if(!isGoodForm) {
			JOptionPane.showMessageDialog(this.findParentFrame(), "Gateway format error!");
			return;
		}
		isGoodForm = IPMILanCommand.isIPAddress(subnetMask);
		if(!isGoodForm) {
			JOptionPane.showMessageDialog(this.findParentFrame(), "Subnet mask format error!");
			return;
		}
		// a valid netmask has only contiguous leading one bits
		int netmask = ByteUtility.ipToInt(subnetMask);
		// Negating and ANDing isolates the lowest set bit; subtracting 1 turns it into all the
		// bits below it; ORing with the mask gives -1 only when every bit above that lowest set
		// bit is also set. For 0xFFFFFF00: lowest bit 0x100, minus 1 is 0xFF, OR gives 0xFFFFFFFF,
		// accepted. For 0xFF00FF00: OR gives 0xFF00FFFF, rejected.
		int temp = (0 - netmask) & netmask;
		temp = temp - 1;
		temp = temp | netmask;
		if(temp != -1) {
			JOptionPane.showMessageDialog(this.findParentFrame(), "Wrong netmask!");
			return;
		}

		int _ip = ByteUtility.ipToInt(ip);
		int _gw = ByteUtility.ipToInt(gateway);
		int _nm = ByteUtility.ipToInt(subnetMask);
		if((_ip & _nm) != (_gw & _nm)) {
			JOptionPane.showMessageDialog(this.findParentFrame(), "IP and Gateway are not in same subnet!");
			return;
		}
		// From here the order is the same as in helpDHCP: report, stop polling, open a session,
		// write the settings, then close the login UI.
		xMessage.setText("Sending static address command...");
		this.cmmSessionPanel.bladeSystemEntity.stopPooling();
        IPMILanCommand ipmiLanCommand = new IPMILanCommand(null);
        ISessionController sessionController = SessionControllerFactory.createSessionController(cmmSessionPanel.ipmiInterfaceConfig, ipmiLanCommand);
        if(sessionController == null)
            return;
        ipmiLanCommand.setIP(ip);
		ipmiLanCommand.setGatewayIP(gateway);
        ipmiLanCommand.setSubnetMask(subnetMask);
        ipmiLanCommand.setIP(ip);
		// The address values are written before the source type that getData maps to the static
		// radio button.
		ipmiLanCommand.setLanSettingType((byte) 1);
        this.cmmSessionPanel.cmmLoginPanel.cmmLoginUI.closeLoginUI();
	}

	/**
	 * The confirmation and the reset both run on the new thread. The login UI is closed whether or
	 * not the reset reports success.
	 */
	public void jResetCMMButton_actionPerformed(ActionEvent e) {
		Thread t=new Thread(){
						public void run(){
							int answer = JOptionPane.showConfirmDialog
								(CMMConfigPanel.this.findParentFrame(), "Are you sure that you want to reset CMM ? \nInfo: This session will be terminated", 
									"Confirmation", JOptionPane.YES_NO_OPTION);
							if(answer != JOptionPane.YES_OPTION){
								return;
							}
							CMMConfigPanel.this.xMessage.setText("Sending reset command...");
							CMMConfigPanel.this.cmmSessionPanel.bladeSystemEntity.stopPooling();
							coldReset();
							CMMConfigPanel.this.cmmSessionPanel.cmmLoginPanel.cmmLoginUI.closeLoginUI();
		}};
		t.start();		
	}

	/**
	 * Does nothing when no session can be created; the caller still closes the login UI in that
	 * case. A reported failure gets a dialog, and the session is closed either way once opened.
	 */
	private void coldReset() throws HeadlessException, HeadlessException {
		IPMIGlobalCommand ipmiGlobalCommand =  new IPMIGlobalCommand(null);
		ISessionController sessionController = SessionControllerFactory.createSessionController(cmmSessionPanel.ipmiInterfaceConfig, ipmiGlobalCommand);
		if(sessionController!=null){
			boolean b = false;
			b = ipmiGlobalCommand.coldReset();
			if (b == false) {
				JOptionPane.showMessageDialog(this.findParentFrame(), "cold Reset failed");
			}
			sessionController.closeSession();
		}
	}

}
