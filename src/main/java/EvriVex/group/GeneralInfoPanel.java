/*
 * Builds a panel where the user ticks which IPMI details to read, queries every host named in
 * selectedHostNames on a background thread, and shows one table row per host. The table can be
 * cleared or saved as comma-separated text. getGeneralInformationHeader and getGeneralInformation
 * walk the check boxes in the same fixed order, so each row's cells line up with the column titles
 * by position alone. The query, clear and save buttons and the check boxes are disabled while a
 * query runs, so the header and every row are built from one selection. The small adapter classes
 * at the end each pass one button's action event to a handler method on the panel.
 */
package EvriVex.group;

import EvriVex.EvriVex_2;
import EvriVex.L;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.velvera.ipmi.ByteUtility;
import com.velvera.ipmi.DeviceInfo;
import com.velvera.ipmi.SELInfo;
import com.velvera.ipmi.group.CommandForCheckRMCPVersion;
import com.velvera.ipmi.group.CommandForGettingDeviceInfo;
import com.velvera.ipmi.group.CommandForGettingLANConfiguration;
import com.velvera.ipmi.group.CommandForGettingSELInfo;
import com.velvera.ipmi.group.CommandForGettingSNMPConfiguration;
import com.velvera.ipmi.group.Host;
import com.velvera.ipmi.group.Result;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

/**
 * State lives in the check box selection plus the current table model. dtm and ts are both
 * replaced on every query that gets past initialData, so code reading the table should go through
 * ts rather than keep an older reference.
 */
public class GeneralInfoPanel extends PPanel {

	/**
	 * Backing model for the current results, rebuilt in doQuery with one column per header title.
	 * Rows are added to it directly, and the clear handler removes them through
	 * ts.getTableModel().
	 */
	DefaultTableModel dtm;
	/**
	 * Wraps dtm and is the model the JTable shows. It is null until the first query reaches the
	 * table-building step, which is why the clear and save handlers test it for null first.
	 */
	TableSorter ts;

	/**
	 * Loaded from the class path when the panel is created; these become the toolbar icons for
	 * query, save and clear.
	 */
	Icon listIcon = new ImageIcon(getClass().getResource("/images/list.gif"));
	Icon saveIcon = new ImageIcon(getClass().getResource(
			"/images/toolbar_save.gif"));
	Icon deleteIcon = new ImageIcon(getClass().getResource("/images/delete.gif"));
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	/**
	 * Each of the sixteen check boxes selects one result column. Their order in the layout, in the
	 * header builder and in getGeneralInformation is the same, and that shared order decides the
	 * column order.
	 */
	JCheckBox jSNMPCummunityCheckBox = new JCheckBox();
	JCheckBox jSubnetMaskCheckBox = new JCheckBox();
	JCheckBox jGatewayMACCheckBox = new JCheckBox();
	Border border1 = BorderFactory.createEtchedBorder(Color.white, new Color(
			165, 163, 151));
	Border border2 = new TitledBorder(border1, L
			.t("group.general.Select_Items"));
	JPanel jGeneralInformationPanel = new JPanel();
	Border border3 = BorderFactory.createEtchedBorder(0, Color.white,
			new Color(165, 163, 151));
	Border border4 = new TitledBorder(border3, L
			.t("group.general.General_Information"));
	JCheckBox jGatewayIPCheckBox = new JCheckBox();
	JCheckBox jMACAddressCheckBox = new JCheckBox();
	JCheckBox jRecentEntryErasedCheckBox = new JCheckBox();
	JScrollPane jSelectItmesScrollPane = new JScrollPane();
	JPanel jPanel3 = new JPanel();
	JButton jQueryButton = new JButton();
	JCheckBox jRecentEntryAddedCheckBox = new JCheckBox();
	JCheckBox jSELFreeSpaceCheckBox = new JCheckBox();
	JCheckBox jSELEntriesCheckBox = new JCheckBox();
	JCheckBox jSELVersionCheckBox = new JCheckBox();
	JCheckBox jIPMIRevisionCheckBox = new JCheckBox();
	JCheckBox jRMCPVersionCheckBox = new JCheckBox();
	JCheckBox jFirmwareRevisionCheckBox = new JCheckBox();
	JCheckBox jSNMPTrapReceiver3CheckBox = new JCheckBox();
	JCheckBox jSNMPTrapReceiver2CheckBox = new JCheckBox();
	JCheckBox jSNMPTrapReceiver1CheckBox = new JCheckBox();
	VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
	Border border5 = BorderFactory.createLineBorder(new Color(127, 157, 185), 2);
	Border border6 = new TitledBorder(border5, L
			.t("group.general.Select_Items"));
	/**
	 * Empty placeholders; jbInit replaces titledBorder1, 2 and 3 with titled borders carrying real
	 * titles before any of them is set on a component.
	 */
	TitledBorder titledBorder1 = new TitledBorder("");
	JScrollPane jScrollPane2 = new JScrollPane();
	BorderLayout borderLayout3 = new BorderLayout();
	JSplitPane jSplitPane1 = new JSplitPane();
	TitledBorder titledBorder2 = new TitledBorder("");
	JTable jGeneralInfoTable = new JTable();
	JPanel jPanel2 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	JPanel jPanel4 = new JPanel();
	JButton jSelectAllButton = new JButton();
	JButton jSelectLessButton = new JButton();
	TitledBorder titledBorder3 = new TitledBorder("");
	JToolBar jToolBar1 = new JToolBar();
	BorderLayout borderLayout4 = new BorderLayout();
	JButton jSaveButton = new JButton();
	JButton jClearButton = new JButton();
	/**
	 * Absolute path chosen in the save dialog. The event handler sets it, and the writer thread
	 * started just after reads it, so it always holds the most recently chosen file.
	 */
	String pathName;
	
	/**
	 * Any exception from building the layout is only printed, so construction still completes with
	 * whatever components were set up before the failure.
	 */
	public GeneralInfoPanel() {
		try {
			jbInit();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Sets texts, margins and listeners on each component, then assembles the layout: the check
	 * box list in a titled scroll pane on the left of a split pane, the result table on the right,
	 * the All and Less controls below the list, and a non-floating toolbar with query, clear and
	 * save across the top.
	 */
	private void jbInit() throws Exception {
		titledBorder3 = new TitledBorder(L.t("group.general.Selection"));
		titledBorder2 = new TitledBorder(L
				.t("group.general.General_Information"));
		titledBorder1 = new TitledBorder(L.t("group.general.Select_Items"));
		this.setLayout(borderLayout1);
		jPanel1.setLayout(verticalFlowLayout1);
		jSNMPCummunityCheckBox.setMargin(new Insets(0, 0, 0, 0));
		jSNMPCummunityCheckBox.setText(L.t("group.general.SNMP_Cummunity"));
		jSubnetMaskCheckBox.setMargin(new Insets(0, 0, 0, 0));
		jSubnetMaskCheckBox.setText(L.t("group.general.Subnet_Mask"));
		jGatewayMACCheckBox.setMargin(new Insets(0, 0, 0, 0));
		jGatewayMACCheckBox.setText(L.t("group.general.Gateway_MAC"));
		jGeneralInformationPanel.setBorder(titledBorder2);
		jGeneralInformationPanel.setMinimumSize(new Dimension(18, 48));
		jGeneralInformationPanel.setLayout(borderLayout3);
		jGatewayIPCheckBox.setMargin(new Insets(0, 0, 0, 0));
		jGatewayIPCheckBox.setText(L.t("group.general.Gateway_IP"));
		jMACAddressCheckBox.setMargin(new Insets(0, 0, 0, 0));
		jMACAddressCheckBox.setText(L.t("group.general.MAC_Address"));
		jRecentEntryErasedCheckBox.setMargin(new Insets(0, 0, 0, 0));
		jRecentEntryErasedCheckBox.setText(L
				.t("group.general.Recent_Entry_Erased"));
		jQueryButton.setToolTipText(L.t("group.table.toolbar.Get"));
		jQueryButton.setIcon(listIcon);
		jQueryButton
				.addActionListener(new GeneralInfoPanel_jQueryButton_actionAdapter(
						this));
		jRecentEntryAddedCheckBox.setMargin(new Insets(0, 0, 0, 0));
		jRecentEntryAddedCheckBox.setText(L
				.t("group.general.Recent_Entry_Added"));
		jSELFreeSpaceCheckBox.setMargin(new Insets(0, 0, 0, 0));
		jSELFreeSpaceCheckBox.setText(L.t("group.general.SEL_Free_Space"));
		jSELEntriesCheckBox.setMargin(new Insets(0, 0, 0, 0));
		jSELEntriesCheckBox.setText(L.t("group.general.SEL_Entries"));
		jSELVersionCheckBox.setMargin(new Insets(0, 0, 0, 0));
		jSELVersionCheckBox.setText(L.t("group.general.SEL_Version"));
		jIPMIRevisionCheckBox.setMargin(new Insets(0, 0, 0, 0));
		// RMCP version, IPMI revision and firmware revision start selected, so a first query with
		// no changes yields those three columns after Host and IP.
		jIPMIRevisionCheckBox.setSelected(true);
		jIPMIRevisionCheckBox.setText(L.t("group.general.IPMI_Revision"));
		jRMCPVersionCheckBox.setMargin(new Insets(0, 0, 0, 0));
		jRMCPVersionCheckBox.setSelected(true);
		jRMCPVersionCheckBox.setText(L.t("group.general.RMCP_Version"));
		jFirmwareRevisionCheckBox.setMargin(new Insets(0, 0, 0, 0));
		jFirmwareRevisionCheckBox.setSelected(true);
		jFirmwareRevisionCheckBox.setText(L
				.t("group.general.Firmware_Reversion"));
		jSNMPTrapReceiver3CheckBox.setMargin(new Insets(0, 0, 0, 0));
		jSNMPTrapReceiver3CheckBox.setText(L
				.t("group.general.SNMP_Trap_Receiver_(3)"));
		jSNMPTrapReceiver2CheckBox.setMargin(new Insets(0, 0, 0, 0));
		jSNMPTrapReceiver2CheckBox.setText(L
				.t("group.general.SNMP_Trap_Receiver_(2)"));
		jSNMPTrapReceiver1CheckBox.setMargin(new Insets(0, 0, 0, 0));
		jSNMPTrapReceiver1CheckBox.setText(L
				.t("group.general.SNMP_Trap_Receiver_(1)"));
		jPanel1.setBorder(null);
		jPanel1.setToolTipText("");
		jSelectItmesScrollPane.setBorder(titledBorder1);
		jPanel3.setLayout(borderLayout4);
		jSplitPane1.setMinimumSize(new Dimension(3, 52));
		jSplitPane1.setContinuousLayout(true);
		jSplitPane1.setLastDividerLocation(-1);
		jGeneralInfoTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jPanel2.setInputVerifier(null);
		jPanel2.setLayout(borderLayout2);
		jSelectAllButton.setText(L.t("group.general.All"));
		jSelectAllButton
				.addActionListener(new GeneralInfoPanel_jSelectAllButton_actionAdapter(
						this));
		jSelectLessButton.setText(L.t("group.general.Less"));
		jSelectLessButton
				.addActionListener(new GeneralInfoPanel_jSelectNoneButton_actionAdapter(
						this));
		jPanel4.setBorder(titledBorder3);
		jSaveButton.setToolTipText(L.t("group.table.toolbar.Save"));
		jSaveButton.setIcon(saveIcon);
		jSaveButton
				.addActionListener(new GeneralInfoPanel_jSaveButton_actionAdapter(
						this));
		jClearButton.setToolTipText(L.t("group.table.toolbar.Clear"));
		jClearButton.setIcon(deleteIcon);
		jClearButton
				.addActionListener(new GeneralInfoPanel_jClearButton_actionAdapter(
						this));
		jToolBar1.setFloatable(false);
		// These radio buttons are fields declared further down; instance field initializers all
		// run before the constructor body, so they already exist when jbInit uses them.
		jSelectLessRadioButton.setText(L.t("group.general.Less"));
		jSelectLessRadioButton
				.addActionListener(new GeneralInfoPanel_jSelectLessRadioButton_actionAdapter(
						this));
		jSelectAllRadioButton.setText(L.t("group.general.All"));
		jSelectAllRadioButton
				.addActionListener(new GeneralInfoPanel_jSelectAllRadioButton_actionAdapter(
						this));
		
		
		jPanel1.add(jRMCPVersionCheckBox);
		jPanel1.add(jFirmwareRevisionCheckBox);
		jPanel1.add(jIPMIRevisionCheckBox);
		jPanel1.add(jSELEntriesCheckBox);
		jPanel1.add(jSELVersionCheckBox);
		jPanel1.add(jSELFreeSpaceCheckBox);
		jPanel1.add(jRecentEntryAddedCheckBox);
		jPanel1.add(jRecentEntryErasedCheckBox);
		jPanel1.add(jMACAddressCheckBox);
		jPanel1.add(jGatewayIPCheckBox);
		jPanel1.add(jGatewayMACCheckBox);
		jPanel1.add(jSubnetMaskCheckBox);
		jPanel1.add(jSNMPCummunityCheckBox);
		jPanel1.add(jSNMPTrapReceiver1CheckBox);
		jPanel1.add(jSNMPTrapReceiver2CheckBox);
		jPanel1.add(jSNMPTrapReceiver3CheckBox);
		
		jGeneralInformationPanel.add(jScrollPane2, BorderLayout.CENTER);
		jScrollPane2.getViewport().add(jGeneralInfoTable);
		jSelectItmesScrollPane.getViewport().add(jPanel1);
		this.add(jSplitPane1, java.awt.BorderLayout.CENTER);
		jSplitPane1.add(jGeneralInformationPanel, JSplitPane.RIGHT);
		jSplitPane1.add(jPanel2, JSplitPane.LEFT);
		jPanel2.add(jSelectItmesScrollPane, java.awt.BorderLayout.CENTER);
		jPanel2.add(jPanel4, java.awt.BorderLayout.SOUTH);
		jPanel4.add(jSelectAllRadioButton);
		jPanel4.add(jSelectLessRadioButton);
		jPanel4.add(jSelectAllButton);
		jPanel4.add(jSelectLessButton);
		jPanel3.add(jToolBar1, java.awt.BorderLayout.WEST);
		jToolBar1.add(jQueryButton);
		jToolBar1.add(jClearButton);
		jToolBar1.add(jSaveButton);
		this.add(jPanel3, java.awt.BorderLayout.NORTH);
		// The divider starts 165 pixels from the left, which sets the starting width of the
		// selection list.
		jSplitPane1.setDividerLocation(165);
		// The plain All and Less buttons are hidden, so the radio buttons beside them are the
		// visible way to reach the same handlers. setEnableSelectItems still enables and disables
		// the hidden buttons.
		jSelectAllButton.setVisible(false);
		jSelectLessButton.setVisible(false);
		// Grouping makes All and Less mutually exclusive; neither starts selected, so the initial
		// check box state comes from the defaults set above.
		buttonGroup1.add(jSelectAllRadioButton);
		buttonGroup1.add(jSelectLessRadioButton);
	}

	/**
	 * Runs the query on a new thread, so the action handler returns at once and the window keeps
	 * repainting during slow host commands. doQuery disables the query button as its first step.
	 */
	public void jQueryButton_actionPerformed(ActionEvent e) {
		Thread thread = new Thread(){
			public void run(){
				doQuery();
			}
		};
		thread.start();
	}
	
	/**
	 * Disables the controls, asks initialData whether a query may go ahead, builds a fresh table
	 * from the current check boxes, then fetches one row per name in selectedHostNames, showing
	 * progress in xMessage. The controls are re-enabled both on the early return and at the normal
	 * end.
	 */
	private void doQuery() {
		jQueryButton.setEnabled(false);
		jClearButton.setEnabled(false);
		jSaveButton.setEnabled(false);
		// The check boxes stay locked for the whole run because the header and every host's row
		// read them separately. A change midway would produce rows whose width differs from the
		// header's.
		setEnableSelectItems(false);
		// When initialData returns false, nothing else runs and the previous table stays in place.
		// The controls are turned back on before leaving.
		if (!initialData()) {
			jQueryButton.setEnabled(true);
			jClearButton.setEnabled(true);
			jSaveButton.setEnabled(true);
			setEnableSelectItems(true);
			return;
		}
		ArrayList headerList = getGeneralInformationHeader();
		// A new model for each query means the old rows and any columns from a previous selection
		// are dropped together.
		dtm = new DefaultTableModel(headerList.toArray(), 0);
		ts = new TableSorter(dtm);
		jGeneralInfoTable.setModel(ts);
		ts.setTableHeader(jGeneralInfoTable.getTableHeader());
		// Preferred width is 7 pixels per character of the title, so the trailing spaces added to
		// some titles widen their columns. For example, a 12-character title gets 84 pixels.
		for (int i = 0; i < headerList.size(); i++) {
			String str = (String) headerList.get(i);
			jGeneralInfoTable.getColumnModel().getColumn(i).setPreferredWidth(
					str.length() * 7);
		}
		for (int i = 0; i < selectedHostNames.length; i++) {
			String hostname = selectedHostNames[i];
			xMessage.setText(L.t("group.general.Getting_info_from") + " "
					+ hostname + " ...");
			Host host = hostManager.getHost(hostname);
			ArrayList generalInfoList = getGeneralInformation(host);
			if (generalInfoList.size() != 1)
				dtm.addRow(generalInfoList.toArray());
		}
		jQueryButton.setEnabled(true);
		jClearButton.setEnabled(true);
		jSaveButton.setEnabled(true);
		setEnableSelectItems(true);
		xMessage.setText(L.t("group.general.Finish"));

	}

	/**
	 * Host and IP always come first, followed by one title for each selected check box in a fixed
	 * order. This order must match getGeneralInformation exactly, because row cells are matched to
	 * columns by position only. The padding spaces only widen columns through the width rule in
	 * doQuery, but they also appear in the saved file's header line.
	 */
	public ArrayList getGeneralInformationHeader() {
		ArrayList raw = new ArrayList();
		raw.add(L.t("group.general.Host") + "   ");
		raw.add(L.t("group.general.IP") + "          ");
		if (jRMCPVersionCheckBox.isSelected()) {
			raw.add(L.t("group.general.RMCP_Version"));
		}
		if (jFirmwareRevisionCheckBox.isSelected()) {
			raw.add(L.t("group.general.Firmware_Reversion"));
		}
		if (jIPMIRevisionCheckBox.isSelected()) {
			raw.add(L.t("group.general.IPMI_Revision"));
		}
		if (jSELEntriesCheckBox.isSelected()) {
			raw.add(L.t("group.general.SEL_Entries"));
		}
		if (jSELVersionCheckBox.isSelected()) {
			raw.add(L.t("group.general.SEL_Version"));
		}
		if (jSELFreeSpaceCheckBox.isSelected()) {
			raw.add(L.t("group.general.SEL_Free_Space"));
		}
		if (jRecentEntryAddedCheckBox.isSelected()) {
			raw.add(L.t("group.general.Recent_Entry_Added"));
		}
		if (jRecentEntryErasedCheckBox.isSelected()) {
			raw.add(L.t("group.general.Recent_Entry_Erased"));
		}
		if (jMACAddressCheckBox.isSelected()) {
			raw.add(L.t("group.general.MAC_Address") + "   ");
		}
		if (jGatewayIPCheckBox.isSelected()) {
			raw.add(L.t("group.general.Gateway_IP") + "    ");
		}
		if (jGatewayMACCheckBox.isSelected()) {
			raw.add(L.t("group.general.Gateway_MAC") + "   ");
		}
		if (jSubnetMaskCheckBox.isSelected()) {
			raw.add(L.t("group.general.Subnet_Mask") + "   ");
		}
		if (jSNMPCummunityCheckBox.isSelected()) {
			raw.add(L.t("group.general.SNMP_Cummunity") + " ");
		}
		if (jSNMPTrapReceiver1CheckBox.isSelected()) {
			raw.add(L.t("group.general.SNMP_Trap_Receiver_(1)") + "       ");
		}
		if (jSNMPTrapReceiver2CheckBox.isSelected()) {
			raw.add(L.t("group.general.SNMP_Trap_Receiver_(2)") + "       ");
		}
		if (jSNMPTrapReceiver3CheckBox.isSelected()) {
			raw.add(L.t("group.general.SNMP_Trap_Receiver_(3)") + "       ");
		}
		return raw;
	}

	/**
	 * Sends at most one command of each kind to the host, with check boxes that share a command
	 * grouped together. It then builds the row in header order. A selected item whose command
	 * failed gets an empty string, so later cells keep their positions.
	 */
	public ArrayList getGeneralInformation(Host host) {

		CommandForCheckRMCPVersion commandForCheckRMCPVersion = null;
		CommandForGettingDeviceInfo commandForGettingDeviceInfo = null;
		CommandForGettingSELInfo commandForGettingSELInfo = null;
		CommandForGettingLANConfiguration commandForGettingLANConfiguration = null;
		CommandForGettingSNMPConfiguration commandForGettingSNMPConfiguration = null;
		Result resultOfCheckRMCPVersion = null;
		Result resultOfGettingDeviceInfo = null;
		Result resultOfGettingLANConfiguration = null;
		Result resultOfGettingSELInfo = null;
		Result resultOfGettingSNMPConfiguration = null;

		ArrayList raw = new ArrayList();
		raw.add(host.getHostname());
		raw.add(host.getIp());

		// The RMCP check runs before any other command. If it fails, a dialog shows its
		// description and the row returned holds only host name and IP, with no further command
		// sent to that host.
		if (jRMCPVersionCheckBox.isSelected()) {
			commandForCheckRMCPVersion = new CommandForCheckRMCPVersion();
			resultOfCheckRMCPVersion = commandForCheckRMCPVersion.execute(host);
			if (!resultOfCheckRMCPVersion.booleanResult) {
				JOptionPane.showMessageDialog(this,
						resultOfCheckRMCPVersion.description);
				return raw;
			}
		}
		// One device-info request serves both the firmware and IPMI revision columns.
		if (jFirmwareRevisionCheckBox.isSelected()
				|| jIPMIRevisionCheckBox.isSelected()) {
			commandForGettingDeviceInfo = new CommandForGettingDeviceInfo();
			resultOfGettingDeviceInfo = commandForGettingDeviceInfo
					.execute(host);
		}
		// One SEL-info request serves all five SEL columns.
		if (jSELEntriesCheckBox.isSelected() || jSELVersionCheckBox.isSelected() ||
				jSELFreeSpaceCheckBox.isSelected() || jRecentEntryAddedCheckBox.isSelected() ||
				jRecentEntryErasedCheckBox.isSelected()) {
			commandForGettingSELInfo = new CommandForGettingSELInfo();
			resultOfGettingSELInfo = commandForGettingSELInfo.execute(host);
		}

		// One LAN-configuration request serves the MAC, gateway IP, gateway MAC and subnet mask
		// columns.
		if (jMACAddressCheckBox.isSelected() || jGatewayIPCheckBox.isSelected() ||
				jGatewayMACCheckBox.isSelected() || jSubnetMaskCheckBox.isSelected()) {
			commandForGettingLANConfiguration = new CommandForGettingLANConfiguration();
			resultOfGettingLANConfiguration = commandForGettingLANConfiguration.execute(host);
		}
		// One SNMP-configuration request serves the community and all three trap receiver columns.
		if (jSNMPCummunityCheckBox.isSelected() || jSNMPTrapReceiver1CheckBox.isSelected() ||
				jSNMPTrapReceiver2CheckBox.isSelected() || jSNMPTrapReceiver3CheckBox.isSelected()) {
			commandForGettingSNMPConfiguration = new CommandForGettingSNMPConfiguration();
			resultOfGettingSNMPConfiguration = commandForGettingSNMPConfiguration.execute(host);
		}

		// Each result variable stays null unless its group was selected, and it is read only under
		// the same check box test that created it. This relies on the check boxes not changing
		// between the two passes, which doQuery ensures by disabling them.
		if (jRMCPVersionCheckBox.isSelected()) {
			// A false RMCP result has already returned above, so this test passes whenever the box
			// is ticked, and the command's description text becomes the cell.
			if (resultOfCheckRMCPVersion.booleanResult) {
				raw.add(resultOfCheckRMCPVersion.description);
			}
		}
		if (jFirmwareRevisionCheckBox.isSelected()) {
			if (resultOfGettingDeviceInfo.booleanResult) {
				DeviceInfo deviceInfo = (DeviceInfo) resultOfGettingDeviceInfo.getSingleData(CommandForGettingDeviceInfo.DEVICE_INFO_OBJECT);
				// The cell joins the two firmware revision bytes with a dot, each converted to hex
				// text by ByteUtility.byteToHex.
				raw.add(ByteUtility.byteToHex(deviceInfo.firmwareRevision1)+"."+ByteUtility.byteToHex(deviceInfo.firmwareRevision2));
			} else {
				raw.add("");
			}
		}
		if (jIPMIRevisionCheckBox.isSelected()) {
			if (resultOfGettingDeviceInfo.booleanResult) {
				DeviceInfo deviceInfo = (DeviceInfo) resultOfGettingDeviceInfo.getSingleData(CommandForGettingDeviceInfo.DEVICE_INFO_OBJECT);
				// Only an IPMIVersion value of 2 is shown as 2.0; any other value gets the Unknown
				// text.
				raw.add(deviceInfo.IPMIVersion == 2 ? "2.0" : L.t("group.general.Unknown"));
			} else {
				raw.add("");
			}
		}
		if (jSELEntriesCheckBox.isSelected()) {
			if (resultOfGettingSELInfo.booleanResult) {
				SELInfo selInfo = (SELInfo) resultOfGettingSELInfo.getSingleData(CommandForGettingSELInfo.SEL_INFO_OBJECT);
				// Concatenating with an empty string makes the cell a String, whatever
				// getLogEntries returns. Every cell must be a String because the save step casts
				// each value to String.
				raw.add(""+selInfo.getLogEntries());
			} else {
				raw.add("");
			}
		}
		if (jSELVersionCheckBox.isSelected()) {
			if (resultOfGettingSELInfo.booleanResult) {
				SELInfo selInfo = (SELInfo) resultOfGettingSELInfo.getSingleData(CommandForGettingSELInfo.SEL_INFO_OBJECT);
				raw.add(""+selInfo.getSELVersionString());
			} else {
				raw.add("");
			}
		}
		if (jSELFreeSpaceCheckBox.isSelected()) {
			if (resultOfGettingSELInfo.booleanResult) {
				SELInfo selInfo = (SELInfo) resultOfGettingSELInfo.getSingleData(CommandForGettingSELInfo.SEL_INFO_OBJECT);
				raw.add(""+selInfo.getFreeSpace());
			} else {
				raw.add("");
			}
		}
		if (jRecentEntryAddedCheckBox.isSelected()) {
			if (resultOfGettingSELInfo.booleanResult) {
				SELInfo selInfo = (SELInfo) resultOfGettingSELInfo.getSingleData(CommandForGettingSELInfo.SEL_INFO_OBJECT);
				// The four-byte SEL time stamp becomes display text here, and the erase column
				// below is handled the same way.
				raw.add(ByteUtility.fourByteToDate(selInfo.getMostRecentAdditionTimeStamp()));
			} else {
				raw.add("");
			}
		}
		if (jRecentEntryErasedCheckBox.isSelected()) {
			if (resultOfGettingSELInfo.booleanResult) {
				SELInfo selInfo = (SELInfo) resultOfGettingSELInfo.getSingleData(CommandForGettingSELInfo.SEL_INFO_OBJECT);
				raw.add(ByteUtility.fourByteToDate(selInfo.getMostRecentEraseTimeStamp()));
			} else {
				raw.add("");
			}
		}
		if (jMACAddressCheckBox.isSelected()) {
			if (resultOfGettingLANConfiguration.booleanResult) {
				// LAN values come back already as strings, looked up in the result by the
				// command's key constants.
				String mac = (String) resultOfGettingLANConfiguration.getSingleData(CommandForGettingLANConfiguration.MAC);
				raw.add(mac);
			} else {
				raw.add("");
			}
		}
		if (jGatewayIPCheckBox.isSelected()) {
			if (resultOfGettingLANConfiguration.booleanResult) {
				String data = (String) resultOfGettingLANConfiguration.getSingleData(CommandForGettingLANConfiguration.GATEWAY_IP);
				raw.add(data);
			} else {
				raw.add("");
			}
		}
		if (jGatewayMACCheckBox.isSelected()) {
			if (resultOfGettingLANConfiguration.booleanResult) {
				String data = (String) resultOfGettingLANConfiguration.getSingleData(CommandForGettingLANConfiguration.GATEWAY_MAC);
				raw.add(data);
			} else {
				raw.add("");
			}
		}
		if (jSubnetMaskCheckBox.isSelected()) {
			if (resultOfGettingLANConfiguration.booleanResult) {
				String data = (String) resultOfGettingLANConfiguration.getSingleData(CommandForGettingLANConfiguration.SUBNET_MASK);
				raw.add(data);
			} else {
				raw.add("");
			}
		}
		if (jSNMPCummunityCheckBox.isSelected()) {
			if (resultOfGettingSNMPConfiguration.booleanResult) {
				String data = (String) resultOfGettingSNMPConfiguration.getSingleData(CommandForGettingSNMPConfiguration.SNMP_COMMUNITY);
				raw.add(data);
			} else {
				raw.add("");
			}
		}
		if (jSNMPTrapReceiver1CheckBox.isSelected()) {
			if (resultOfGettingSNMPConfiguration.booleanResult) {
				String ip = (String) resultOfGettingSNMPConfiguration.getSingleData(CommandForGettingSNMPConfiguration.SNMP_DESC_IP_1);
				String mac = (String) resultOfGettingSNMPConfiguration.getSingleData(CommandForGettingSNMPConfiguration.SNMP_DESC_MAC_1);
				// Each trap receiver cell is the IP followed by the MAC in parentheses. For
				// example, an IP of a and a MAC of b give a(b).
				raw.add(ip+"("+mac+")");
			} else {
				raw.add("");
			}
		}
		if (jSNMPTrapReceiver2CheckBox.isSelected()) {
			if (resultOfGettingSNMPConfiguration.booleanResult) {
				String ip = (String) resultOfGettingSNMPConfiguration.getSingleData(CommandForGettingSNMPConfiguration.SNMP_DESC_IP_2);
				String mac = (String) resultOfGettingSNMPConfiguration.getSingleData(CommandForGettingSNMPConfiguration.SNMP_DESC_MAC_2);
				raw.add(ip+"("+mac+")");
			} else {
				raw.add("");
			}
		}
		if (jSNMPTrapReceiver3CheckBox.isSelected()) {
			if (resultOfGettingSNMPConfiguration.booleanResult) {
				String ip = (String) resultOfGettingSNMPConfiguration.getSingleData(CommandForGettingSNMPConfiguration.SNMP_DESC_IP_3);
				String mac = (String) resultOfGettingSNMPConfiguration.getSingleData(CommandForGettingSNMPConfiguration.SNMP_DESC_MAC_3);
				raw.add(ip+"("+mac+")");
			} else {
				raw.add("");
			}
		}	

		return raw;
	}

	/**
	 * Ticks all sixteen check boxes; reached through the All radio button, since the All button
	 * itself is hidden.
	 */
	public void jSelectAllButton_actionPerformed(ActionEvent e) {
		jRMCPVersionCheckBox.setSelected(true);
		jFirmwareRevisionCheckBox.setSelected(true);
		jIPMIRevisionCheckBox.setSelected(true);
		jSELEntriesCheckBox.setSelected(true);
		jSELVersionCheckBox.setSelected(true);
		jSELFreeSpaceCheckBox.setSelected(true);
		jRecentEntryAddedCheckBox.setSelected(true);
		jRecentEntryErasedCheckBox.setSelected(true);
		jMACAddressCheckBox.setSelected(true);
		jGatewayIPCheckBox.setSelected(true);
		jGatewayMACCheckBox.setSelected(true);
		jSubnetMaskCheckBox.setSelected(true);
		jSNMPCummunityCheckBox.setSelected(true);
		jSNMPTrapReceiver1CheckBox.setSelected(true);
		jSNMPTrapReceiver2CheckBox.setSelected(true);
		jSNMPTrapReceiver3CheckBox.setSelected(true);
	}

	/**
	 * Keeps RMCP version ticked and clears the other fifteen. The narrowest selection therefore
	 * still runs the RMCP check and yields Host, IP and RMCP version.
	 */
	public void jSelectNoneButton_actionPerformed(ActionEvent e) {
		jRMCPVersionCheckBox.setSelected(true);
		jFirmwareRevisionCheckBox.setSelected(false);
		jIPMIRevisionCheckBox.setSelected(false);
		jSELEntriesCheckBox.setSelected(false);
		jSELVersionCheckBox.setSelected(false);
		jSELFreeSpaceCheckBox.setSelected(false);
		jRecentEntryAddedCheckBox.setSelected(false);
		jRecentEntryErasedCheckBox.setSelected(false);
		jMACAddressCheckBox.setSelected(false);
		jGatewayIPCheckBox.setSelected(false);
		jGatewayMACCheckBox.setSelected(false);
		jSubnetMaskCheckBox.setSelected(false);
		jSNMPCummunityCheckBox.setSelected(false);
		jSNMPTrapReceiver1CheckBox.setSelected(false);
		jSNMPTrapReceiver2CheckBox.setSelected(false);
		jSNMPTrapReceiver3CheckBox.setSelected(false);
	}
	
	/**
	 * Enables or disables the two hidden buttons and all sixteen check boxes. The All and Less
	 * radio buttons are left as they are.
	 */
	public void setEnableSelectItems(boolean isEnable) {
		jSelectAllButton.setEnabled(isEnable);
		jSelectLessButton.setEnabled(isEnable);
		jRMCPVersionCheckBox.setEnabled(isEnable);
		jFirmwareRevisionCheckBox.setEnabled(isEnable);
		jIPMIRevisionCheckBox.setEnabled(isEnable);
		jSELEntriesCheckBox.setEnabled(isEnable);
		jSELVersionCheckBox.setEnabled(isEnable);
		jSELFreeSpaceCheckBox.setEnabled(isEnable);
		jRecentEntryAddedCheckBox.setEnabled(isEnable);
		jRecentEntryErasedCheckBox.setEnabled(isEnable);
		jMACAddressCheckBox.setEnabled(isEnable);
		jGatewayIPCheckBox.setEnabled(isEnable);
		jGatewayMACCheckBox.setEnabled(isEnable);
		jSubnetMaskCheckBox.setEnabled(isEnable);
		jSNMPCummunityCheckBox.setEnabled(isEnable);
		jSNMPTrapReceiver1CheckBox.setEnabled(isEnable);
		jSNMPTrapReceiver2CheckBox.setEnabled(isEnable);
		jSNMPTrapReceiver3CheckBox.setEnabled(isEnable);
	}

	/**
	 * Reads the row count once, then removes index 0 that many times, because each removal shifts
	 * the remaining rows up. Before any query, ts is null and nothing happens. The columns stay;
	 * only rows go.
	 */
	public void jClearButton_actionPerformed(ActionEvent e) {
		int rowCount = ts == null ? 0 : ts.getTableModel().getRowCount();
		for (int i = 0; i < rowCount; i++) {
			((DefaultTableModel) ts.getTableModel()).removeRow(0);
		}
	}
	/**
	 * Declared after the methods, but as instance fields they are initialized before the
	 * constructor body calls jbInit.
	 */
	JRadioButton jSelectLessRadioButton = new JRadioButton();
	JRadioButton jSelectAllRadioButton = new JRadioButton();
	ButtonGroup buttonGroup1 = new ButtonGroup();

	public void jSaveButton_actionPerformed(ActionEvent e) {
		// An empty or never-built table only shows a message. The row count comes from ts, the
		// model the table shows.
		int rowCount = ts == null ? 0 : ts.getRowCount();
		if (rowCount == 0) {
			JOptionPane.showMessageDialog(EvriVex_2.getInstance(), L
					.t("group.table.toolbar.No_data"));
			return;
		}
		JFileChooser fileChooser = new JFileChooser();
		boolean save = false;
		// save becomes true only when the user approves a file and either the file does not exist
		// yet or they confirm overwriting it. Cancelling either dialog leaves the method without
		// writing.
		if (fileChooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
			pathName =fileChooser.getSelectedFile().
				getAbsolutePath();
			File xfi = new File(pathName);
			if (xfi.exists()) {
				int ret = JOptionPane.showConfirmDialog(EvriVex_2
						.getInstance(), L
						.t("group.table.toolbar.Do_you_want_to_overwrite_it"),
						L.t("group.table.toolbar.Request_Confirmation"),
						JOptionPane.YES_NO_OPTION);
				if (ret == JOptionPane.YES_OPTION)
					save = true;
			} else
				save = true;
		}
		if (!save)
			return;
		// Builds the whole text in memory first and then writes it in one call. The success
		// message or the IOException warning is shown from this thread.
		Thread thread = new Thread(){
			public void run(){
				StringBuffer sb = new StringBuffer();
				// The header line is taken from the table's own columns, joined by commas with no
				// comma after the last title.
				for (int i = 0; i < ts.getColumnCount(); i++) {
					sb.append(ts.getColumnName(i));
					if (i != ts.getColumnCount() - 1)
						sb.append(",");

				}
				sb.append("\n");
				// Rows and cells are read through ts, so the file follows the row order the table
				// currently shows.
				for (int i = 0; i < ts.getRowCount(); i++) {
					for (int j = 0; j < ts.getColumnCount(); j++) {
						sb.append((String) ts.getValueAt(i, j));
						if (j != ts.getColumnCount() - 1)
							sb.append(",");

					}
					sb.append("\n");
				}
				try {
					FileWriter fout = new FileWriter(pathName);
					PrintWriter pw = new PrintWriter(fout);
					// println adds another line break after the last row's own newline, so the
					// file ends with an empty line.
					pw.println(sb.toString());
					fout.close();
					JOptionPane.showMessageDialog(EvriVex_2
							.getInstance(), L
							.t("group.table.toolbar.save_to")
							+ " " + pathName + " "
							+ L.t("group.table.toolbar.completed"));
				} catch (IOException e) {
					JOptionPane
							.showMessageDialog(
									EvriVex_2.getInstance(),
									L
											.t("group.table.toolbar.Cannot_save_to_file_It_probably_is_locked_or_read-only"),
									L.t("group.table.toolbar.Warning"),
									JOptionPane.ERROR_MESSAGE);
				}

			}
		};
		thread.start();

	}

	public void jSelectAllRadioButton_actionPerformed(ActionEvent e) {
		jSelectAllButton_actionPerformed(null);
	}

	public void jSelectLessRadioButton_actionPerformed(ActionEvent e) {
		jSelectNoneButton_actionPerformed(null);
	}

}

/**
 * Passes the query button's event to the panel. Each adapter below follows the same pattern for
 * its own handler.
 */
class GeneralInfoPanel_jQueryButton_actionAdapter implements
		java.awt.event.ActionListener {
	GeneralInfoPanel adaptee;

	GeneralInfoPanel_jQueryButton_actionAdapter(GeneralInfoPanel adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jQueryButton_actionPerformed(e);
	}
}

class GeneralInfoPanel_jSelectAllButton_actionAdapter implements
		java.awt.event.ActionListener {
	GeneralInfoPanel adaptee;

	GeneralInfoPanel_jSelectAllButton_actionAdapter(GeneralInfoPanel adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jSelectAllButton_actionPerformed(e);
	}
}

/**
 * Attached to the hidden Less button; it calls jSelectNoneButton_actionPerformed, the same handler
 * the Less radio button reaches.
 */
class GeneralInfoPanel_jSelectNoneButton_actionAdapter implements
		java.awt.event.ActionListener {
	GeneralInfoPanel adaptee;

	GeneralInfoPanel_jSelectNoneButton_actionAdapter(GeneralInfoPanel adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jSelectNoneButton_actionPerformed(e);
	}
}



class GeneralInfoPanel_jClearButton_actionAdapter implements
		java.awt.event.ActionListener {
	GeneralInfoPanel adaptee;

	GeneralInfoPanel_jClearButton_actionAdapter(GeneralInfoPanel adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jClearButton_actionPerformed(e);
	}
}

class GeneralInfoPanel_jSaveButton_actionAdapter implements
		java.awt.event.ActionListener {
	GeneralInfoPanel adaptee;

	GeneralInfoPanel_jSaveButton_actionAdapter(GeneralInfoPanel adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jSaveButton_actionPerformed(e);
	}
}

/**
 * Attached to the All radio button; the handler it reaches calls the All button handler with a
 * null event, which that handler never reads.
 */
class GeneralInfoPanel_jSelectAllRadioButton_actionAdapter implements
		java.awt.event.ActionListener {
	GeneralInfoPanel adaptee;

	GeneralInfoPanel_jSelectAllRadioButton_actionAdapter(GeneralInfoPanel adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jSelectAllRadioButton_actionPerformed(e);
	}
}

/**
 * Attached to the Less radio button; it leads to jSelectNoneButton_actionPerformed with a null
 * event.
 */
class GeneralInfoPanel_jSelectLessRadioButton_actionAdapter implements
		java.awt.event.ActionListener {
	GeneralInfoPanel adaptee;

	GeneralInfoPanel_jSelectLessRadioButton_actionAdapter(GeneralInfoPanel adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jSelectLessRadioButton_actionPerformed(e);
	}
}
