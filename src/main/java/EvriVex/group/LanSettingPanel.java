/*
 * Builds a Swing panel that reads and writes network settings on managed hosts. One group holds a
 * gateway IP, a gateway MAC and a subnet mask; the other holds an SNMP community string and three
 * destinations, each an IP plus a MAC. Query buttons copy one selected host's configuration into
 * the text fields. Update buttons, after a confirmation, send the field contents to every host in
 * hostManager whose isAllowTest() is true. Each handler starts a new thread that calls a do*
 * method, which disables the buttons, checks initialData(), runs the commands, appends timestamped
 * lines to the log area, then re-enables the buttons and sets the xMessage status from the shared
 * queryResult flag.
 */
package EvriVex.group;

import EvriVex.EvriVex_2;
import EvriVex.L;

import com.borland.jbcl.layout.BoxLayout2;
import com.velvera.ipmi.group.CommandForGettingLANConfiguration;
import com.velvera.ipmi.group.CommandForGettingSNMPConfiguration;
import com.velvera.ipmi.group.CommandForSetGatewayIP;
import com.velvera.ipmi.group.CommandForSetGatewayMAC;
import com.velvera.ipmi.group.CommandForSetSNMPCommunity;
import com.velvera.ipmi.group.CommandForSetSNMPDestination;
import com.velvera.ipmi.group.CommandForSetSubnetMask;
import com.velvera.ipmi.group.Host;
import com.velvera.ipmi.group.Result;
import com.velvera.ipmi.group.SnmpDestination;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Uses the inherited members initialData(), selectedHostNames, hostManager, xMessage and
 * queryResult; every operation method below depends on them being prepared by initialData() before
 * it touches hosts.
 */
public class LanSettingPanel extends PPanel
{
  /**
   * The layout managers, panels and borders below are wired into one component tree by jbInit; the
   * numbered names carry no meaning, so follow the add calls there to see where each one ends up
   * on screen.
   */
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  JPanel jPanel3 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  TitledBorder titledBorder1 = new TitledBorder("");
  TitledBorder titledBorder2 = new TitledBorder("");
  JPanel jPanel4 = new JPanel();
  JScrollPane jScrollPane1 = new JScrollPane();
  BorderLayout borderLayout3 = new BorderLayout();
  TitledBorder titledBorder3 = new TitledBorder("");
  BorderLayout borderLayout5 = new BorderLayout();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JPanel jPanel5 = new JPanel();
  BorderLayout borderLayout4 = new BorderLayout();
  BoxLayout2 boxLayout21 = new BoxLayout2();
  JPanel jPanel6 = new JPanel();
  /**
   * doLANQuery fills these three fields and doLANUpdate reads them, so whatever is on screen when
   * Update is confirmed is what gets sent, whether or not it came from a query.
   */
  JTextField jSubnetMaskTextField = new JTextField();
  JTextField jGatewayMACTextField = new JTextField();
  JTextField jGatewayIPTextField = new JTextField();
  BoxLayout2 boxLayout22 = new BoxLayout2();
  JPanel jPanel7 = new JPanel();
  JButton jUpdateLANButton = new JButton();
  BoxLayout2 boxLayout23 = new BoxLayout2();
  JPanel jPanel8 = new JPanel();
  JPanel jPanel9 = new JPanel();
  JPanel jPanel10 = new JPanel();
  JPanel jPanel11 = new JPanel();
  BoxLayout2 boxLayout24 = new BoxLayout2();
  BoxLayout2 boxLayout25 = new BoxLayout2();
  BoxLayout2 boxLayout26 = new BoxLayout2();
  JPanel jPanel12 = new JPanel();
  JPanel jPanel13 = new JPanel();
  JPanel jPanel14 = new JPanel();
  JPanel jPanel15 = new JPanel();
  BoxLayout2 boxLayout27 = new BoxLayout2();
  BoxLayout2 boxLayout28 = new BoxLayout2();
  BoxLayout2 boxLayout29 = new BoxLayout2();
  BoxLayout2 boxLayout210 = new BoxLayout2();
  JLabel jLabel4 = new JLabel();
  JLabel jLabel5 = new JLabel();
  JLabel jLabel6 = new JLabel();
  /**
   * IP field n and MAC field n together form SNMP destination n, sent with index n by
   * doSNMPUpdate; they are declared in the order 1, 3, 2 but added to the screen in the order 1,
   * 2, 3.
   */
  JTextField jSNMPIP1TextField = new JTextField();
  JTextField jSNMPIP3TextField = new JTextField();
  JTextField jSNMPIP2TextField = new JTextField();
  JLabel jLabel7 = new JLabel();
  JLabel jLabel8 = new JLabel();
  JLabel jLabel9 = new JLabel();
  JTextField jSNMPMAC1TextField = new JTextField();
  JTextField jSNMPMAC2TextField = new JTextField();
  JTextField jSNMPMAC3TextField = new JTextField();
  JLabel jLabel10 = new JLabel();
  /**
   * Community value sent first by doSNMPUpdate and filled by doSNMPQuery; unlike the destinations
   * it is not echoed into the log after a query.
   */
  JTextField jSNMPCommunityTextField = new JTextField();
  JPanel jPanel16 = new JPanel();
  JButton jUpdateSNMPButton = new JButton();
  BoxLayout2 boxLayout211 = new BoxLayout2();
  JPanel jPanel17 = new JPanel();
  JButton jQueryLANButton = new JButton();
  /**
   * Read-only log shown in the Result section; every do* method appends to it and nothing in this
   * class clears it, so entries accumulate across operations.
   */
  JTextArea jTextArea1 = new JTextArea();
  JButton jQuerySNMPButton = new JButton();
  JButton jClearLANButton = new JButton();
  JButton jClearSNMPButton = new JButton();

  /**
   * If jbInit throws partway through, the exception is only printed, and the panel is left with
   * whatever components were already built and attached.
   */
  public LanSettingPanel()
  {
    try
    {
      jbInit();
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
  }

  /**
   * Sets texts, sizes and listeners first, then assembles the component tree from the add calls at
   * the end; the order of those add calls within each vertical box fixes the top-to-bottom order
   * on screen.
   */
  private void jbInit() throws Exception
  {
    // The three borders are replaced with titled ones here, before the setBorder calls below;
    // moving these assignments after those calls would leave the panels with the empty-titled
    // borders created by the field initializers.
    titledBorder3 = 
      new TitledBorder(L.t("group.lan.Result"));
    titledBorder2 = 
      new TitledBorder(L.t("group.lan.SNMP_Configuration"));
    titledBorder1 = 
      new TitledBorder(L.t("group.lan.LAN_Configuration"));
    this.setLayout(borderLayout1);
    jPanel1.setLayout(borderLayout2);
    jPanel2.setBorder(titledBorder1);
    jPanel2.setLayout(borderLayout4);
    jPanel3.setBorder(titledBorder2);
    jPanel3.setLayout(borderLayout5);
    jPanel4.setLayout(borderLayout3);
    jPanel4.setBorder(titledBorder3);
    // Each label keeps a fixed preferred height of 20, so it lines up row by row with the text
    // field beside it in the neighbouring vertical box.
    jLabel1.setMaximumSize(new Dimension(100, 100));
    jLabel1.setMinimumSize(new Dimension(35, 20));
    jLabel1.setPreferredSize(new Dimension(100, 20));
    jLabel1.setText(L.t("group.lan.Gateway_IP_colon"));
    jLabel2.setMaximumSize(new Dimension(100, 100));
    jLabel2.setMinimumSize(new Dimension(35, 20));
    jLabel2.setPreferredSize(new Dimension(100, 20));
    jLabel2.setText(L.t("group.lan.Gateway_MAC_colon"));
    jLabel3.setMaximumSize(new Dimension(100, 100));
    jLabel3.setMinimumSize(new Dimension(35, 20));
    jLabel3.setPreferredSize(new Dimension(100, 20));
    jLabel3.setText(L.t("group.lan.Subnet_Mask_colon"));
    // Axis 1 stacks children top to bottom (BoxLayout.Y_AXIS is 1); jPanel5's labels and jPanel6's
    // fields are therefore paired by position, so their add order must match.
    jPanel5.setLayout(boxLayout21);
    boxLayout21.setAxis(1);
    jPanel6.setLayout(boxLayout22);
    boxLayout22.setAxis(1);
    jUpdateLANButton.setMaximumSize(new Dimension(80, 20));
    jUpdateLANButton.setMinimumSize(new Dimension(80, 20));
    jUpdateLANButton.setPreferredSize(new Dimension(80, 20));
    jUpdateLANButton.setToolTipText(
      L.t("group.lan.Update_LAN_setting_to_Host(s)"));
    jUpdateLANButton.setText(L.t("group.lan.Update"));
    // Button clicks reach this panel only through these adapter objects, each constructed with
    // this panel as its argument.
    jUpdateLANButton.addActionListener(new LanSettingPanel_jUpdateLANButton_actionAdapter(this));
    jPanel7.setLayout(boxLayout23);
    jPanel9.setLayout(boxLayout24);
    jPanel11.setLayout(boxLayout25);
    jPanel10.setLayout(boxLayout26);
    jPanel12.setLayout(boxLayout27);
    jPanel13.setLayout(boxLayout28);
    jPanel14.setLayout(boxLayout29);
    jPanel15.setLayout(boxLayout210);
    jLabel4.setMaximumSize(new Dimension(35, 20));
    jLabel4.setMinimumSize(new Dimension(35, 20));
    jLabel4.setPreferredSize(new Dimension(50, 20));
    // The leading spaces pad the label text so the short key-based captions sit indented within
    // their 50-pixel preferred width.
    jLabel4.setText(
      "     "+L.t("group.lan.1.IP"));
    jLabel5.setMaximumSize(new Dimension(35, 20));
    jLabel5.setMinimumSize(new Dimension(35, 20));
    jLabel5.setPreferredSize(new Dimension(50, 20));
    jLabel5.setText(
      "     "+L.t("group.lan.3.IP"));
    jLabel6.setMaximumSize(new Dimension(35, 20));
    jLabel6.setMinimumSize(new Dimension(35, 20));
    jLabel6.setPreferredSize(new Dimension(50, 20));
    jLabel6.setText(
      "     "+L.t("group.lan.2.IP"));
    boxLayout27.setAxis(1);
    boxLayout28.setAxis(1);
    jLabel7.setMaximumSize(new Dimension(50, 20));
    jLabel7.setMinimumSize(new Dimension(50, 20));
    jLabel7.setPreferredSize(new Dimension(50, 20));
    jLabel7.setText(
      "    "+L.t("group.lan.1.MAC"));
    jLabel8.setMaximumSize(new Dimension(50, 20));
    jLabel8.setMinimumSize(new Dimension(50, 20));
    jLabel8.setPreferredSize(new Dimension(50, 20));
    jLabel8.setText(
      "    "+L.t("group.lan.2.MAC"));
    jLabel9.setMaximumSize(new Dimension(50, 20));
    jLabel9.setMinimumSize(new Dimension(50, 20));
    jLabel9.setPreferredSize(new Dimension(50, 20));
    jLabel9.setText(
      "    "+L.t("group.lan.3.MAC"));
    boxLayout29.setAxis(1);
    boxLayout210.setAxis(1);
    jLabel10.setText(L.t("group.lan.Community"));
    jSNMPCommunityTextField.setMinimumSize(new Dimension(180, 20));
    jSNMPCommunityTextField.setPreferredSize(new Dimension(180, 20));
    jUpdateSNMPButton.setMaximumSize(new Dimension(80, 20));
    jUpdateSNMPButton.setMinimumSize(new Dimension(80, 20));
    jUpdateSNMPButton.setPreferredSize(new Dimension(80, 20));
    jUpdateSNMPButton.setToolTipText(
      L.t("group.lan.Update_SNMP_setting_to_host(s)"));
    jUpdateSNMPButton.setText(L.t("group.lan.Update"));
    jUpdateSNMPButton.addActionListener(new LanSettingPanel_jUpdateSNMPButton_actionAdapter(this));
    jPanel16.setLayout(boxLayout211);
    jQueryLANButton.setMaximumSize(new Dimension(80, 20));
    jQueryLANButton.setMinimumSize(new Dimension(80, 20));
    jQueryLANButton.setPreferredSize(new Dimension(80, 20));
    jQueryLANButton.setToolTipText(L.t("group.lan.Query_LAN_setting_information"));
    jQueryLANButton.setText(L.t("group.lan.Query")+" ");
    jQueryLANButton.addActionListener(new LanSettingPanel_jQueryButton_actionAdapter(this));
    boxLayout23.setAxis(1);
    jQuerySNMPButton.setMaximumSize(new Dimension(80, 20));
    jQuerySNMPButton.setPreferredSize(new Dimension(80, 20));
    jQuerySNMPButton.setToolTipText(
      L.t("group.lan.Query_SNMP_configuration"));
    jQuerySNMPButton.setText(L.t("group.lan.Query")+" ");
    jQuerySNMPButton.addActionListener(new
                                       LanSettingPanel_jQuerySNMPButton_actionAdapter(this));
    boxLayout211.setAxis(1);
    jClearLANButton.setMaximumSize(new Dimension(80, 20));
    jClearLANButton.setMinimumSize(new Dimension(80, 20));
    jClearLANButton.setToolTipText(
      L.t("group.lan.clear_LAN_setting_on_screen"));
    jClearLANButton.setMnemonic('0');
    jClearLANButton.setText(L.t("group.lan.Clear")+" ");
    jClearLANButton.addActionListener(new
                                      LanSettingPanel_jClearLANButton_actionAdapter(this));
    jClearSNMPButton.setMaximumSize(new Dimension(80, 20));
    jClearSNMPButton.setMinimumSize(new Dimension(80, 20));
    jClearSNMPButton.setPreferredSize(new Dimension(80, 20));
    jClearSNMPButton.setToolTipText(
      L.t("group.lan.clear_SNMP_setting_on_screen"));
    jClearSNMPButton.setText(L.t("group.lan.Clear")+" ");
    jClearSNMPButton.addActionListener(new
                                       LanSettingPanel_jClearSNMPButton_actionAdapter(this));
    // The log is append-only from the program's side; the user can select and copy text but cannot
    // edit it.
    jTextArea1.setEditable(false);
    // Final tree: jPanel1 (LAN section at NORTH, SNMP section at CENTER) goes to this panel's
    // NORTH, the scrolling log to CENTER, and the empty jPanel17 to SOUTH.
    jPanel1.add(jPanel3, BorderLayout.CENTER);
    jPanel4.add(jScrollPane1, BorderLayout.CENTER);
    jScrollPane1.getViewport().add(jTextArea1);
    this.add(jPanel4, BorderLayout.CENTER);
    // Gateway IP, Gateway MAC, Subnet Mask labels, matched by position with the three text fields
    // added to jPanel6 just after.
    jPanel5.add(jLabel1);
    jPanel5.add(jLabel2);
    jPanel5.add(jLabel3);
    jPanel2.add(jPanel6, BorderLayout.CENTER);
    jPanel6.add(jGatewayIPTextField);
    jPanel6.add(jGatewayMACTextField);
    jPanel6.add(jSubnetMaskTextField);
    // Within the LAN section the labels sit WEST, the fields CENTER and the Query/Update/Clear
    // buttons EAST.
    jPanel2.add(jPanel5, BorderLayout.WEST);
    jPanel2.add(jPanel7, BorderLayout.EAST);
    jPanel7.add(jQueryLANButton);
    jPanel7.add(jUpdateLANButton);
    jPanel7.add(jClearLANButton);
    jPanel3.add(jPanel9, BorderLayout.CENTER);
    jPanel9.add(jPanel11);
    jPanel11.add(jPanel12);
    // Added in the order jLabel4, jLabel6, jLabel5, which carry the keys for destinations 1, 2 and
    // 3, so they line up with the IP1, IP2, IP3 fields added to jPanel13.
    jPanel12.add(jLabel4);
    jPanel12.add(jLabel6);
    jPanel12.add(jLabel5);
    jPanel11.add(jPanel13);
    jPanel13.add(jSNMPIP1TextField);
    jPanel13.add(jSNMPIP2TextField);
    jPanel13.add(jSNMPIP3TextField);
    jPanel9.add(jPanel10);
    jPanel10.add(jPanel14);
    jPanel14.add(jLabel7);
    jPanel14.add(jLabel8);
    jPanel14.add(jLabel9);
    jPanel10.add(jPanel15);
    jPanel15.add(jSNMPMAC1TextField);
    jPanel15.add(jSNMPMAC2TextField);
    jPanel15.add(jSNMPMAC3TextField);
    // The community label and field share jPanel8, which becomes the SNMP section's NORTH row
    // above the destination grid.
    jPanel8.add(jLabel10);
    jPanel8.add(jSNMPCommunityTextField);
    jPanel3.add(jPanel16, BorderLayout.EAST);
    jPanel16.add(jQuerySNMPButton);
    jPanel16.add(jUpdateSNMPButton);
    jPanel16.add(jClearSNMPButton);
    jPanel3.add(jPanel8, BorderLayout.NORTH);
    jPanel1.add(jPanel2, BorderLayout.NORTH);
    this.add(jPanel1, BorderLayout.NORTH);
    this.add(jPanel17, BorderLayout.SOUTH);
  }

  /**
   * Builds a new formatter on each call, so the worker threads started by the button handlers
   * never share one SimpleDateFormat instance; the result is local time as a four-digit year,
   * month and day separated by slashes, then a 24-hour time.
   */
  public String getDateTime()
  {
    SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    return f.format(Calendar.getInstance().getTime());
  }

  /**
   * Toggles all six buttons together; every do* method turns them off on entry, so a second
   * operation cannot be started from this panel while one is running, and each exit path turns
   * them back on.
   */
  public void setEnableButtons(boolean isEnableButton)
  {
    jUpdateLANButton.setEnabled(isEnableButton);
    jUpdateSNMPButton.setEnabled(isEnableButton);
    jQueryLANButton.setEnabled(isEnableButton);
    jQuerySNMPButton.setEnabled(isEnableButton);
    jClearLANButton.setEnabled(isEnableButton);
    jClearSNMPButton.setEnabled(isEnableButton);
  }

  /**
   * Runs the query on a new thread so the Swing event thread returns at once while the command
   * waits on the host.
   */
  public void jQueryButton_actionPerformed(ActionEvent e)
  {
    Thread thread = new Thread()
    {
      public void run()
      {
        LanSettingPanel.this.doLANQuery();
      }
    };
    thread.start();
  }

  /**
   * Reads gateway IP, gateway MAC and subnet mask from the single selected host, shows them in the
   * LAN fields and logs them. Validation failures return early and never reach the try block, so
   * they must re-enable the buttons themselves, since the finally clause only covers the try.
   */
  public void doLANQuery()
  {
    setEnableButtons(false);

    // initialData() returning false ends the operation with no command sent and no status text
    // set.
    if (!initialData())
    {
      setEnableButtons(true);
      return;
    }

    // The query needs exactly one host: selecting none (length 0) or two (length 2) both show this
    // message and stop.
    if (selectedHostNames.length != 1)
    {
      JOptionPane.showMessageDialog(this,
                                    L.t("group.lan.Only_one_host_could_be_selected_for_querying_LAN_information"));
      setEnableButtons(true);
      return;
    }

    CommandForGettingLANConfiguration commandForGettingLANConfiguration = new
        CommandForGettingLANConfiguration();
    // The selected name is resolved to a Host here, outside the try block, so an exception from
    // this lookup is not caught by the handler below.
    Host host = hostManager.getHost(selectedHostNames[0]);
    try
    {
      xMessage.setText(L.t("group.lan.Getting_LAN_configration"));
      // booleanResult tells success from failure; only on success are the individual values read
      // out of the Result.
      Result lanResult = commandForGettingLANConfiguration.execute(host);
      if (lanResult.booleanResult)
      {
        // Each value is looked up by a key constant of the command class and cast to String; a
        // non-String value throws ClassCastException, which the catch below turns into the error
        // status.
        String gatewayIP = (String) lanResult.getSingleData(
            CommandForGettingLANConfiguration.GATEWAY_IP);
        String gatewayMAC = (String) lanResult.getSingleData(
            CommandForGettingLANConfiguration.GATEWAY_MAC);
        String mask = (String) lanResult.getSingleData(
            CommandForGettingLANConfiguration.SUBNET_MASK);
        jGatewayIPTextField.setText(gatewayIP);
        jGatewayMACTextField.setText(gatewayMAC);
        jSubnetMaskTextField.setText(mask);

        // Produces a block such as "[timestamp] <getting-from text> 10.0.0.5... <OK text>"
        // followed by one "name = value" line for each of the three values.
        jTextArea1.append("[" + getDateTime() + "] ");
        jTextArea1.append(L.t("group.lan.Getting_LAN_Configration_from")
                          + " " +
                          host.getIp() + "... " +
                          L.t("group.lan.OK") + "\n");
        jTextArea1.append(L.t("group.lan.Gateway_IP")+"  = " + gatewayIP +
                          "\n");
        jTextArea1.append(L.t("group.lan.Gateway_MAC")+" = " + gatewayMAC +
                          "\n");
        jTextArea1.append(L.t("group.lan.Subnet_Mask")+" = " + mask + "\n");
        // The finally clause reads this flag to choose between the finish and error status texts.
        queryResult = true;
      }
      else
      {
        JOptionPane.showMessageDialog(this,
                                      L.t("group.lan.Get_LAN_configuration_failed"));
        setEnableButtons(true);
      }
    }
    catch (Exception e)
    {
      // Any exception from the command or the casts is printed, and the flag is cleared so the
      // status shows the error text.
      e.printStackTrace();
      queryResult = false;
    }
    finally
    {
      // Runs on success, failure and exception alike, so the buttons disabled on entry are always
      // re-enabled once the try block has been entered.
      setEnableButtons(true);
      xMessage.setText(queryResult ?
                       L.t("group.lan.Finish") :
                       L.t("group.lan.Error_occured"));
    }
  }

  /**
   * Same flow as doLANQuery for the SNMP group: one selected host, one command, then the community
   * and three IP/MAC destination pairs copied into the fields and the destinations logged.
   */
  public void doSNMPQuery()
  {
    setEnableButtons(false);

    if (!initialData())
    {
      setEnableButtons(true);
      return;
    }

    if (selectedHostNames.length != 1)
    {
      JOptionPane.showMessageDialog(this,
                                    L.t("group.lan.Only_one_host_could_be_selected_for_querying_SNMP_information"));
      setEnableButtons(true);
      return;
    }

    CommandForGettingSNMPConfiguration commandForGettingSNMPConfiguration = new
        CommandForGettingSNMPConfiguration();
    try
    {
      // Here the host lookup sits inside the try, so an exception from it is caught and reported
      // as the error status.
      Host host = hostManager.getHost(selectedHostNames[0]);
      xMessage.setText(L.t("group.lan.Getting_SNMP_configration"));

      Result snmpResult = commandForGettingSNMPConfiguration.execute(
          host);

      if (snmpResult.booleanResult)
      {
        String community = (String) snmpResult.getSingleData(
            CommandForGettingSNMPConfiguration.SNMP_COMMUNITY);
        String IP1 = (String) snmpResult.getSingleData(
            CommandForGettingSNMPConfiguration.SNMP_DESC_IP_1);
        String MAC1 = (String) snmpResult.getSingleData(
            CommandForGettingSNMPConfiguration.SNMP_DESC_MAC_1);
        String IP2 = (String) snmpResult.getSingleData(
            CommandForGettingSNMPConfiguration.SNMP_DESC_IP_2);
        String MAC2 = (String) snmpResult.getSingleData(
            CommandForGettingSNMPConfiguration.SNMP_DESC_MAC_2);
        String IP3 = (String) snmpResult.getSingleData(
            CommandForGettingSNMPConfiguration.SNMP_DESC_IP_3);
        String MAC3 = (String) snmpResult.getSingleData(
            CommandForGettingSNMPConfiguration.SNMP_DESC_MAC_3);
        jSNMPCommunityTextField.setText(community);
        jSNMPIP1TextField.setText(IP1);
        jSNMPMAC1TextField.setText(MAC1);
        jSNMPIP2TextField.setText(IP2);
        jSNMPMAC2TextField.setText(MAC2);
        jSNMPIP3TextField.setText(IP3);
        jSNMPMAC3TextField.setText(MAC3);

        jTextArea1.append("[" + getDateTime() + "] ");
        jTextArea1.append(L.t("group.lan.Getting_SNMP_Configration_from")
                          + " " +
                          host.getIp() + "... " +
                          L.t("group.lan.OK") + "\n");
        // Each destination is logged as "label = IP ( MAC )"; a destination the host left empty
        // shows whatever string the Result held for it.
        jTextArea1.append(L.t("group.lan.SNMP_Destination_1")+" = " + IP1 +
                          " ( " + MAC1 + " )\n");
        jTextArea1.append(L.t("group.lan.SNMP_Destination_2")+" = " + IP2 +
                          " ( " + MAC2 + " )\n");
        jTextArea1.append(L.t("group.lan.SNMP_Destination_3")+" = " + IP3 +
                          " ( " + MAC3 + " )\n");
        queryResult = true;
      }
      else
      {
        JOptionPane.showMessageDialog(this,
                                      L.t("group.lan.Get_SNMP_configuration_failed"));
        setEnableButtons(true);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      queryResult = false;
    }
    finally
    {
      setEnableButtons(true);
      xMessage.setText(queryResult ?
                       L.t("group.lan.Finish") :
                       L.t("group.lan.Error_occured"));
    }
  }

  /**
   * Pushes the three LAN field values to hosts. Unlike the query, it does not look at
   * selectedHostNames; it walks all hosts from hostManager and acts on those whose isAllowTest()
   * is true.
   */
  public void doLANUpdate()
  {
    setEnableButtons(false);

    if (!initialData())
    {
      setEnableButtons(true);
      return;
    }

    // One command object of each kind is reused for every host; setOption is called before each
    // execute, so each host is sent the current field text.
    CommandForSetGatewayIP commandForSetGatewayIP = new CommandForSetGatewayIP();
    CommandForSetGatewayMAC commandForSetGatewayMAC = new
        CommandForSetGatewayMAC();
    CommandForSetSubnetMask commandForSetSubnetMask = new
        CommandForSetSubnetMask();
    try
    {
      Object[] hosts = hostManager.getHosts();
      for (int i = 0; i < hosts.length; i++)
      {
        Host currentHost = (Host) hosts[i];
        // Hosts with isAllowTest() false are skipped silently, with no log line.
        if (currentHost.isAllowTest())
        {

          jTextArea1.append("[" + getDateTime() + "] ");
          jTextArea1.append(L.t("group.lan.Updating_Gateway_IP") + " (" +
                            jGatewayIPTextField.getText() +
                            ") " + L.t("group.lan.to") + " " +
                            currentHost.getIp() +
                            "... ");
          // The field text is passed through as typed; no format check happens in this class
          // before it is sent.
          commandForSetGatewayIP.setOption(jGatewayIPTextField.getText());
          Result r1 = commandForSetGatewayIP.execute(currentHost);
          // A failed command logs the text "Failed." and its description, then the loop carries on
          // with the next setting and the next host; only an exception stops the loop.
          if (r1.booleanResult)
          {
            jTextArea1.append(L.t("group.lan.OK")+"\n");
          }
          else
          {
            jTextArea1.append(L.t("group.lan.Failed")+". " +
                              r1.description + "\n");
          }

          jTextArea1.append("[" + getDateTime() + "] ");
          jTextArea1.append(L.t("group.lan.Updating_Gateway_MAC") + " (" +
                            jGatewayMACTextField.getText() +
                            ") " + L.t("group.lan.to") + " " +
                            currentHost.getIp() +
                            "... ");
          commandForSetGatewayMAC.setOption(jGatewayMACTextField.getText());
          Result r2 = commandForSetGatewayMAC.execute(currentHost);
          if (r2.booleanResult)
          {
            jTextArea1.append(L.t("group.lan.OK")+"\n");
          }
          else
          {
            jTextArea1.append(L.t("group.lan.Failed")+". " +
                              r2.description + "\n");
          }

          jTextArea1.append("[" + getDateTime() + "] ");
          jTextArea1.append(L.t("group.lan.Updating_Subnet_Mask") + " (" +
                            jSubnetMaskTextField.getText() +
                            ") " + L.t("group.lan.to") + " " +
                            currentHost.getIp() +
                            "... ");
          commandForSetSubnetMask.setOption(jSubnetMaskTextField.getText());
          Result r3 = commandForSetSubnetMask.execute(currentHost);
          if (r3.booleanResult)
          {
            jTextArea1.append(L.t("group.lan.OK")+"\n");
          }
          else
          {
            jTextArea1.append(L.t("group.lan.Failed")+". " +
                              r3.description + "\n");
          }
        }
      }
      // Set once the loop ends without an exception, so the status reads as finished even if some
      // individual commands returned failure; those failures appear only in the log.
      queryResult = true;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      queryResult = false;
    }
    finally
    {
      setEnableButtons(true);
      xMessage.setText(queryResult ?
                       L.t("group.lan.Finish") :
                       L.t("group.lan.Error_occured"));
    }
  }

  /**
   * Pushes the community and three SNMP destinations to every host whose isAllowTest() is true,
   * issuing four commands per host, in order: community, then destinations 1, 2 and 3.
   */
  public void doSNMPUpdate()
  {
    setEnableButtons(false);

    if (!initialData())
    {
      setEnableButtons(true);
      return;
    }

    CommandForSetSNMPCommunity commandForSetSNMPCommunity = new
        CommandForSetSNMPCommunity();
    // A single destination command object serves all three destinations; each setOption replaces
    // the previous SnmpDestination before execute, so destination n is sent with index n.
    CommandForSetSNMPDestination commandForSetSNMPDestination = new
        CommandForSetSNMPDestination();
    try
    {
      Object[] hosts = hostManager.getHosts();
      for (int i = 0; i < hosts.length; i++)
      {
        Host currentHost = (Host) hosts[i];
        if (currentHost.isAllowTest())
        {

          jTextArea1.append("[" + getDateTime() + "] ");
          jTextArea1.append(L.t("group.lan.Updating_SNMP_Community") + " (" +
                            jSNMPCommunityTextField.getText() +
                            ") " + L.t("group.lan.to") + " " +
                            currentHost.getIp() +
                            "... ");
          commandForSetSNMPCommunity.setOption(jSNMPCommunityTextField.getText());
          Result r1 = commandForSetSNMPCommunity.execute(currentHost);
          if (r1.booleanResult)
          {
            jTextArea1.append(L.t("group.lan.OK")+"\n");
          }
          else
          {
            jTextArea1.append(L.t("group.lan.Failed")+". " +
                              r1.description + "\n");
          }

          jTextArea1.append("[" + getDateTime() + "] ");
          jTextArea1.append(L.t("group.lan.Updating_SNMP_destination_1") + " " +
                            jSNMPIP1TextField.getText() +
                            " (" + jSNMPMAC1TextField.getText() +
                            ") " + L.t("group.lan.to") + " " +
                            currentHost.getIp() +
                            "... ");
          // A fresh SnmpDestination per step carries index 1 together with the IP1 and MAC1 field
          // text; both values are read again for each host, so edits made mid-run would reach
          // later hosts.
          SnmpDestination snmpDestination1 = new SnmpDestination();
          snmpDestination1.index = 1;
          snmpDestination1.ip = jSNMPIP1TextField.getText();
          snmpDestination1.mac = jSNMPMAC1TextField.getText();
          commandForSetSNMPDestination.setOption(snmpDestination1);
          Result r2 = commandForSetSNMPDestination.execute(currentHost);
          if (r2.booleanResult)
          {
            jTextArea1.append(L.t("group.lan.OK")+"\n");
          }
          else
          {
            jTextArea1.append(L.t("group.lan.Failed")+". " +
                              r2.description + "\n");
          }

          jTextArea1.append("[" + getDateTime() + "] ");
          jTextArea1.append(L.t("group.lan.Updating_SNMP_destination_2") + " " +
                            jSNMPIP2TextField.getText() +
                            " (" + jSNMPMAC2TextField.getText() +
                            ") " + L.t("group.lan.to") + " " +
                            currentHost.getIp() +
                            "... ");
          SnmpDestination snmpDestination2 = new SnmpDestination();
          snmpDestination2.index = 2;
          snmpDestination2.ip = jSNMPIP2TextField.getText();
          snmpDestination2.mac = jSNMPMAC2TextField.getText();
          commandForSetSNMPDestination.setOption(snmpDestination2);
          Result r3 = commandForSetSNMPDestination.execute(currentHost);
          if (r3.booleanResult)
          {
            jTextArea1.append(L.t("group.lan.OK")+"\n");
          }
          else
          {
            jTextArea1.append(L.t("group.lan.Failed")+". " +
                              r3.description + "\n");
          }

          jTextArea1.append("[" + getDateTime() + "] ");
          jTextArea1.append(L.t("group.lan.Updating_SNMP_destination_3") + " " +
                            jSNMPIP3TextField.getText() +
                            " (" + jSNMPMAC3TextField.getText() +
                            ") " + L.t("group.lan.to") + " " +
                            currentHost.getIp() +
                            "... ");
          SnmpDestination snmpDestination3 = new SnmpDestination();
          snmpDestination3.index = 3;
          snmpDestination3.ip = jSNMPIP3TextField.getText();
          snmpDestination3.mac = jSNMPMAC3TextField.getText();
          commandForSetSNMPDestination.setOption(snmpDestination3);
          Result r4 = commandForSetSNMPDestination.execute(currentHost);
          if (r4.booleanResult)
          {
            jTextArea1.append(L.t("group.lan.OK")+"\n");
          }
          else
          {
            jTextArea1.append(L.t("group.lan.Failed")+". " +
                              r4.description + "\n");
          }

        }
      }
      // As in doLANUpdate, this marks the run finished even when some commands failed; per-command
      // results are only in the log.
      queryResult = true;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      queryResult = false;
    }
    finally
    {
      setEnableButtons(true);
      xMessage.setText(queryResult ?
                       L.t("group.lan.Finish") :
                       L.t("group.lan.Error_occured"));
    }
  }

  /**
   * Asks for confirmation, with the application's main instance as the dialog parent; only an
   * explicit Yes starts the update, while No or closing the dialog (CLOSED_OPTION) returns without
   * touching any host.
   */
  public void jUpdateLANButton_actionPerformed(ActionEvent e)
  {
    int ret =
      JOptionPane.showConfirmDialog(EvriVex_2.getInstance(),
                                    L.t("group.lan.Are_you_sure_that_you_want_to_update_LAN_configuration_to_the_selected_Host(s)"),
                                    L.t("group.lan.Request_Confirmation"),
                                    JOptionPane.YES_NO_OPTION);
    if (ret != JOptionPane.YES_OPTION)
    {
      return;
    }

    // Started only after confirmation, so the modal dialog runs on the event thread and the host
    // commands run off it.
    Thread thread = new Thread()
    {
      public void run()
      {
        LanSettingPanel.this.doLANUpdate();
      }
    };
    thread.start();
  }

  /**
   * Unlike the update handlers there is no confirmation, since the query only reads from the host.
   */
  public void jQuerySNMPButton_actionPerformed(ActionEvent e)
  {
    Thread thread = new Thread()
    {
      public void run()
      {
        LanSettingPanel.this.doSNMPQuery();
      }
    };
    thread.start();
  }

  /**
   * Same confirm-then-thread pattern as the LAN update; anything other than YES_OPTION leaves
   * every host unchanged.
   */
  public void jUpdateSNMPButton_actionPerformed(ActionEvent e)
  {
    int ret =
        JOptionPane.showConfirmDialog(EvriVex_2.getInstance(),
                                      L.t("group.lan.Are_you_sure_that_you_want_to_update_SNMP_configuration_to_the_selected_Host(s)"),
                                      L.t("group.lan.Request_Confirmation"),
                                     JOptionPane.YES_NO_OPTION);
    if (ret != JOptionPane.YES_OPTION)
    {
      return;
    }

    Thread thread = new Thread()
    {
      public void run()
      {
        LanSettingPanel.this.doSNMPUpdate();
      }
    };
    thread.start();
  }

  /**
   * Clears only the on-screen LAN fields; no host is contacted and the log is left as it is.
   */
  public void jClearLANButton_actionPerformed(ActionEvent e)
  {
    jGatewayIPTextField.setText("");
    jGatewayMACTextField.setText("");
    jSubnetMaskTextField.setText("");
  }

  /**
   * Clears all seven SNMP fields, including the community; a following Update would send these
   * empty strings to every host whose isAllowTest() is true.
   */
  public void jClearSNMPButton_actionPerformed(ActionEvent e)
  {
    jSNMPIP1TextField.setText("");
    jSNMPIP2TextField.setText("");
    jSNMPIP3TextField.setText("");
    jSNMPMAC1TextField.setText("");
    jSNMPMAC2TextField.setText("");
    jSNMPMAC3TextField.setText("");
    jSNMPCommunityTextField.setText("");
  }

}
