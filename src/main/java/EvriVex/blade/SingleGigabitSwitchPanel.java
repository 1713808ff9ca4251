/*
 * Shows the live state of one gigabit switch module in a blade chassis, and lets the user power
 * it, reset it, edit its web-management network settings and reset its login over IPMI.
 * Notifications arrive through update, which picks this module's entity from the BladeSystemEntity
 * by moduleIndex. update then swaps between the present and not-present views and switches between
 * the switch layout and the pass-through layout when the flag changes. It also refreshes the
 * status labels and meters, and starts a background read of the WSS settings once the module is
 * ready. The power, reset, update and account actions confirm or prompt on a new thread, open a
 * session through SessionControllerFactory, send their OEM commands and close the session. State
 * that must persist between notifications is kept in lastFlag, isPowerOffFlag, initSensors and
 * runHelpGetWSSConfigurationFirst.
 */
package EvriVex.blade;

import EvriVex.BrowserControl;
import EvriVex.CMMDebug;
import EvriVex.CMMSessionPanel;
import EvriVex.L;
import EvriVex.Logger;

import com.velvera.ipmi.ByteUtility;
import com.velvera.ipmi.IPMICMMOEMCommand;
import com.velvera.ipmi.IPMIException;
import com.velvera.ipmi.IPMILanCommand;
import com.velvera.ipmi.ISessionController;
import com.velvera.ipmi.SessionControllerFactory;
import com.velvera.ipmi.blade.BladeSystemEntity;
import com.velvera.ipmi.blade.GigabitSwitchEntity;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Observable;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class SingleGigabitSwitchPanel extends SingleModuleAbstractPanel {



  public static int TEMPERATURE_FULL_SCALE = 100;
  /**
   * Full scales, in volts, used as divisors when update turns a rail voltage into the meter's byte
   * ratio. They are static and not final, so a change affects the ratios of every instance on its
   * next notification.
   */
  public static int VOLTAGE_2V5_FULL_SCALE = 3;
  public static int VOLTAGE_1V25_FULL_SCALE = 3;

  /**
   * One panel instance is reused by every reset dialog. showResetAccountDialog clears it before
   * each dialog, and the same instance is read back by helpResetAccount.
   */
  SingleGigabitSwitchResetAccountPanel resetAccountPanel = new SingleGigabitSwitchResetAccountPanel();



  /**
   * Power status icons are shown by jPowerStatusLabel. okGreenIcon and xRedIcon below are shared
   * by the error, init, temperature and voltage status labels.
   */
  Icon powerOnIcon  = new ImageIcon(this.getClass().getResource("/images/blade_kvm_power_on.gif"));
  Icon powerOffIcon = new ImageIcon(this.getClass().getResource("/images/blade_kvm_power_off.gif"));
  Icon powerFailureIcon = new ImageIcon(this.getClass().getResource("/images/blade_kvm_power_failure.gif"));
  Icon uidLEDOnIcon = new ImageIcon(this.getClass().getResource("/images/uidLEDOn.gif"));
  Icon uidLEDOffIcon = new ImageIcon(this.getClass().getResource("/images/uidLEDOff.gif"));
  Icon saveIcon  = new ImageIcon(this.getClass().getResource("/images/toolbar_save.gif"));
  Icon okGreenIcon = new ImageIcon(this.getClass().getResource("/images/ok_green.gif"));
  Icon xRedIcon = new ImageIcon(this.getClass().getResource("/images/x_red.gif"));

   /**
    * There are two temperature meters and two rail voltage meters. myInit sizes them and places
    * them in their panels. update gives them real values and limits once through init, then
    * refreshes them through updateValue while the module is powered.
    */
   JTempPanel switchTemperature = new JTempPanel();
  JTempPanel boardTemperature = new JTempPanel();
  JVolPanel p2v5Voltage = new JVolPanel();
  JVolPanel p1v25Voltage = new JVolPanel();


   /**
    * True while the UI is in its powered-off form. It starts false, so the first notification that
    * reports power off hides the status values and disables the WSS controls.
    */
   boolean isPowerOffFlag = false;

   /**
    * Layout is built first, then the meters are added. An exception in either step is printed and
    * the constructor still returns. If jbInit throws, myInit does not run.
    */
   public SingleGigabitSwitchPanel() {
     try {
          // jbInit can use the component fields declared further down, because field initializers
          // run before the constructor body.
          jbInit();

          myInit();

     }
     catch (Exception ex) {
          ex.printStackTrace();
     }
   }

  /**
   * Meters must be added to their panels before init so they show zeroed defaults until the first
   * update.
   */
  private void myInit(){

    // The meters are sized before they are added, so the FlowLayout of the temperature panel and
    // the default layout of jVoltagePanel honour these preferred sizes.
    switchTemperature.tempMeter.setPreferredSize(new Dimension(120,28));
    boardTemperature.tempMeter.setPreferredSize(new Dimension(120,28));
    p2v5Voltage.volMeter.setPreferredSize(new Dimension(98,58));
    p1v25Voltage.volMeter.setPreferredSize(new Dimension(98,58));

    jTemperaturePanel.add(switchTemperature);
    jTemperaturePanel.add(boardTemperature);
    // The add order sets the left-to-right order in jVoltagePanel: the 1.25 V meter comes before
    // the 2.5 V meter.
    jVoltagePanel.add(p1v25Voltage);
    jVoltagePanel.add(p2v5Voltage);

    //init to default zero

    switchTemperature.init("Swtich CPU",(byte)(0),(byte)(0),"","");
    boardTemperature.init("Board",(byte)(0),(byte)(0),"","");
    p2v5Voltage.init("2.5 V",(byte)(0),(byte)(0),(byte)(0),"","","");
    p1v25Voltage.init("1.25 V",(byte)(0),(byte)(0),(byte)(0),"","","");


    //board temperature is not shown
    jBoardTempLabel.setVisible(false);
    // Only the visibility of the board temperature row changes here. update still computes its
    // status and passes values to the hidden meter.
    jBoardTempStringLabel.setVisible(false);
    boardTemperature.setVisible(false);

  }


  /**
   * User privilege removes power control and web management from both the buttons and the popup
   * menu. The operator and admin setters re-enable only the buttons, not the menu items.
   */
  public void setUserPrivilege(){
    jPowerOnButton.setEnabled(false);
    jPowerOffButton.setEnabled(false);
    jResetButton.setEnabled(false);
    jWebManagementPanel.setVisible(false);

    jPowerOnMenuItem.setEnabled(false);
    jPowerOffMenuItem.setEnabled(false);
    jResetMenuItem.setEnabled(false);
    jWebManagementMenuItem.setEnabled(false);
  }

  /**
   * Grants the same controls as setAdministratorPrivilege. jWebManagementPanel visibility is also
   * set by changeToGBSwitchUI and changeToPassThroughUI, so whichever of these runs last decides
   * whether the panel shows.
   */
  public void setOperatorPrivilege(){
    jPowerOnButton.setEnabled(true);
    jPowerOffButton.setEnabled(true);
    jResetButton.setEnabled(true);
    jWebManagementPanel.setVisible(true);
  }

  public void setAdministratorPrivilege(){
    jPowerOnButton.setEnabled(true);
    jPowerOffButton.setEnabled(true);
    jResetButton.setEnabled(true);
    jWebManagementPanel.setVisible(true);
  }


  /**
   * Placeholder that setPresentUI puts in the CENTER slot in place of jCenterPanel when the module
   * reports it is absent.
   */
  JLabel notPresent = new JLabel("Module not present");

 /**
  * Assumes the panel's first child is whichever of jCenterPanel or notPresent is shown, so the
  * swap and relayout happen only when the state actually changes.
  */
 public void setPresentUI(boolean isPresent){
  if(isPresent){
    if(getComponent(0).equals(jCenterPanel))
      return;

     remove(notPresent);
     add(jCenterPanel,BorderLayout.CENTER);
     // The set of children changes while the panel may already be on screen. invalidate and
     // validate make BorderLayout lay out the new child, and repaint draws it.
     invalidate();
     validate();
     repaint();

   } else {
     if(getComponent(0).equals(notPresent))
       return;

     remove(jCenterPanel);
     add(notPresent,BorderLayout.CENTER);
     invalidate();
     validate();
     repaint();

   }

 }

 /**
  * Does not touch the reset-account button or the text fields; update() sets those from init
  * state.
  */
 public void setEnableControls(boolean isEnable){
  jPowerOnButton.setEnabled(isEnable);
  jPowerOffButton.setEnabled(isEnable);
  jResetButton.setEnabled(isEnable);
  jWSSIPSetButton.setEnabled(isEnable);
  jWSSIPGetButton.setEnabled(isEnable);
  jWSSGoButton.setEnabled(isEnable);
 }


  //Component initialization
  private void jbInit() throws Exception  {
    // Titles replace the empty borders made by the field initializers. The borders are then
    // attached to their panels below.
    titledBorder5 = new TitledBorder("WebSuperSmart Configuration");
    titledBorder4 = new TitledBorder("Power Control");
    titledBorder3 = new TitledBorder("Status");
    titledBorder2 = new TitledBorder("Voltage");
    titledBorder1 = new TitledBorder("Temperature");
    jCenterPanel.setLayout(borderLayout2);
    jRightPanel.setLayout(borderLayout3);
    jTemperaturePanel.setBorder(titledBorder1);
    jTemperaturePanel.setLayout(flowLayout1);
    jVoltagePanel.setBorder(titledBorder2);
    jLeftPanel.setLayout(borderLayout4);
    jStatusPanel.setBorder(titledBorder3);
    jStatusPanel.setLayout(gridLayout4);
    jManagementPanel.setLayout(borderLayout1);
    // Three columns by seven rows gives 21 cells. That matches the 21 labels added to jStatusPanel
    // below, one row each for power, error LED, initialized, switch temp, board temp, 2.5 V and
    // 1.25 V. Each row holds a name label, a value label and a third label.
    gridLayout4.setColumns(3);
    gridLayout4.setRows(7);

    jInitializedStringLabel.setForeground(Color.blue);
    jInitializedStringLabel.setText("Initialized:");
    jErrorLEDStringLabel.setForeground(Color.blue);
    jErrorLEDStringLabel.setText("Error LED:");
    jPowerStatusStringLabel.setForeground(Color.blue);
    jPowerStatusStringLabel.setDisplayedMnemonic('0');
    jPowerStatusStringLabel.setText("Power Status:");
    jManagementPanel.setBorder(null);
    jPowerControlPanel.setBorder(titledBorder4);
    jPowerControlPanel.setLayout(gridLayout6);
    jWebManagementPanel.setBorder(titledBorder5);
    jWebManagementPanel.setLayout(gridLayout1);
    // Style 1 in java.awt.Font is BOLD. Power Off and Reset are drawn bold red to set them apart
    // from Power On.
    jResetButton.setFont(new java.awt.Font("Dialog", 1, 12));
    jResetButton.setForeground(Color.red);
    jResetButton.setText("Reset");
    jResetButton.addActionListener(new SingleGigabitSwitchPanel_jResetButton_actionAdapter(this));
    jPowerOffButton.setFont(new java.awt.Font("Dialog", 1, 12));
    jPowerOffButton.setForeground(Color.red);
    jPowerOffButton.setText("Power Off");
    jPowerOffButton.addActionListener(new SingleGigabitSwitchPanel_jPowerOffButton_actionAdapter(this));
    jPowerOnButton.setText("Power On");
    jPowerOnButton.addActionListener(new SingleGigabitSwitchPanel_jPowerOnButton_actionAdapter(this));
    // Three columns with the default single row put Power On, Power Off and Reset side by side,
    // with a 5-pixel gap between them.
    gridLayout6.setColumns(3);
    gridLayout6.setHgap(5);
    jSwitchTempStringLabel.setForeground(Color.blue);
    jSwitchTempStringLabel.setText("Switch Temp:");
    jBoardTempStringLabel.setForeground(Color.blue);
    jBoardTempStringLabel.setText("Board Temp:");
    j2v5StatusStringLabel.setForeground(Color.blue);
    j2v5StatusStringLabel.setText("2.5V Status:");
    j1v25StatusStringLabel.setForeground(Color.blue);
    j1v25StatusStringLabel.setText("1.25V Status:");
    // One column by seven rows matches the seven children added to jWebManagementPanel below: the
    // reset-account row, the separator, IP, netmask, gateway, datetime and the button row.
    gridLayout1.setColumns(1);
    gridLayout1.setRows(7);
    gridLayout1.setVgap(1);


    jWebWSSIPPanel.setLayout(gridLayout5);
    jLabel3.setText("WSS IP:");
    jWebButtonPanel.setLayout(gridLayout7);
    gridLayout7.setColumns(2);

    jPanel4.setLayout(gridLayout8);
    // With rows set to 0, GridLayout keeps exactly 4 columns. The four children are the empty
    // jLabel13, Get, Update and Web, so the three buttons sit to the right of one empty cell.
    gridLayout8.setColumns(4);
    gridLayout8.setHgap(1);
    gridLayout8.setRows(0);
    jWSSIPSetButton.setText("Update");
    jWSSIPSetButton.addActionListener(new SingleGigabitSwitchPanel_jWSSIPSetButton_actionAdapter(this));
    jWSSIPGetButton.setText("Get");
    jWSSIPGetButton.addActionListener(new SingleGigabitSwitchPanel_jWSSIPGetButton_actionAdapter(this));

    jWebNetmaskPanel.setLayout(gridLayout9);
    jWebGatewayPanel.setLayout(gridLayout10);
    jWebDatatimePanel.setLayout(gridLayout11);
    // Each of these rows is a two-column grid holding a caption and its text field.
    gridLayout9.setColumns(2);
    gridLayout10.setColumns(2);
    gridLayout11.setColumns(2);
    jLabel2.setText("Netmask:");
    jLabel5.setText("Gateway:");
    jLabel6.setText("Datetime:");
    jWSSGoButton.setText("Web");
    jWSSGoButton.addActionListener(new SingleGigabitSwitchPanel_jWSSGoButton_actionAdapter(this));
    jPowerOnMenuItem.setText("Power On");
    jPowerOnMenuItem.addActionListener(new SingleGigabitSwitchPanel_jPowerOnMenuItem_actionAdapter(this));
    jPowerOffMenuItem.setText("Power Off");
    jPowerOffMenuItem.addActionListener(new SingleGigabitSwitchPanel_jPowerOffMenuItem_actionAdapter(this));
    jResetMenuItem.setText("Reset");
    jResetMenuItem.addActionListener(new SingleGigabitSwitchPanel_jResetMenuItem_actionAdapter(this));
    jWebManagementMenuItem.setText("Web Management");
    jWebManagementMenuItem.addActionListener(new SingleGigabitSwitchPanel_jWebManagementMenuItem_actionAdapter(this));
    jPopupManagementWindowMenuItem.setText("Popup Management Window");
    jPopupManagementWindowMenuItem.addActionListener(new SingleGigabitSwitchPanel_jPopupManagementWindowMenuItem_actionAdapter(this));
    jCursorHereMenuItem.setText("Focus Here");
    jCursorHereMenuItem.addActionListener(new SingleGigabitSwitchPanel_jCursorHereMenuItem_actionAdapter(this));
    jResetUsernamePasswordButton.setText("Reset...");
    jResetUsernamePasswordButton.addActionListener(new SingleGigabitSwitchPanel_jResetUsernamePasswordButton_actionAdapter(this));
    jResetUsernamePasswordPanel.setLayout(borderLayout5);
    jLabel11.setFont(new java.awt.Font("Dialog", 1, 12));
    jLabel11.setText("Username and Password:");
    jSeparatePanel.setBorder(null);
    // These limits keep the separator strip one pixel tall between the reset-account row and the
    // IP row.
    jSeparatePanel.setMaximumSize(new Dimension(32767, 1));
    jSeparatePanel.setMinimumSize(new Dimension(12, 1));
    // jCenterPanel is added here as this panel's CENTER child. setPresentUI later compares
    // getComponent(0) against it to decide whether a swap is needed.
    add(jCenterPanel, BorderLayout.CENTER);
    // Rows are filled left to right, three cells at a time, so this add order must follow the
    // name, value, extra pattern for every row.
    jStatusPanel.add(jPowerStatusStringLabel, null);
    jStatusPanel.add(jPowerStatusLabel, null);
    jStatusPanel.add(jPowerStatusTailLabel, null);
    jStatusPanel.add(jErrorLEDStringLabel, null);
    jStatusPanel.add(jErrorLEDLabel, null);
    jStatusPanel.add(jLabel7, null);
    jStatusPanel.add(jInitializedStringLabel, null);
    jStatusPanel.add(jInitializedLabel, null);
    jStatusPanel.add(jLabel12, null);
    jStatusPanel.add(jSwitchTempStringLabel, null);
    jStatusPanel.add(jSwitchTempLabel, null);
    jStatusPanel.add(jLabel8, null);
    jStatusPanel.add(jBoardTempStringLabel, null);
    jStatusPanel.add(jBoardTempLabel, null);
    jStatusPanel.add(jLabel4, null);
    jStatusPanel.add(j2v5StatusStringLabel, null);
    jStatusPanel.add(j2v5StatusLabel, null);
    jStatusPanel.add(jLabel1, null);
    jStatusPanel.add(j1v25StatusStringLabel, null);
    jStatusPanel.add(j1v25StatusLabel, null);
    jStatusPanel.add(jLabel14, null);
    jPowerControlPanel.add(jPowerOnButton, null);
    jPowerControlPanel.add(jPowerOffButton, null);
    jPowerControlPanel.add(jResetButton, null);

    jWebManagementPanel.add(jResetUsernamePasswordPanel, null);
    jWebManagementPanel.add(jSeparatePanel, null);
    jWebManagementPanel.add(jWebWSSIPPanel, null);
    jWebManagementPanel.add(jWebNetmaskPanel, null);
    jWebManagementPanel.add(jWebGatewayPanel, null);
    jWebManagementPanel.add(jWebDatatimePanel, null);
    jWebManagementPanel.add(jWebButtonPanel, null);
    jWebNetmaskPanel.add(jLabel2, null);
    jWebNetmaskPanel.add(jNetmaskTextField, null);
    jWebGatewayPanel.add(jLabel5, null);
    jWebGatewayPanel.add(jGatewayTextField, null);
    jWebDatatimePanel.add(jLabel6, null);
    jWebDatatimePanel.add(jDatetimeTextField, null);

    jWebButtonPanel.add(jPanel4, null);
    jPanel4.add(jLabel13, null);
    jPanel4.add(jWSSIPGetButton, null);
    jPanel4.add(jWSSIPSetButton, null);
    jPanel4.add(jWSSGoButton, null);
    jWebWSSIPPanel.add(jLabel3, null);
    jWebWSSIPPanel.add(jWSSIPTextField, null);
    // jCenterPanel is split into the status, power and temperature column on the west and the web
    // settings and voltages on the right.
    jCenterPanel.add(jRightPanel, BorderLayout.CENTER);
    jCenterPanel.add(jLeftPanel, BorderLayout.WEST);
    // Menu items mirror the power buttons and add the web, popup-window and focus actions. The
    // menu is handed out through getJPopupMenuForLabel.
    jPopupMenuForLabel.add(jPowerOnMenuItem);
    jPopupMenuForLabel.add(jPowerOffMenuItem);
    jPopupMenuForLabel.add(jResetMenuItem);
    jPopupMenuForLabel.addSeparator();
    jPopupMenuForLabel.add(jWebManagementMenuItem);
    jPopupMenuForLabel.addSeparator();
    jPopupMenuForLabel.add(jPopupManagementWindowMenuItem);
    jPopupMenuForLabel.addSeparator();
    jPopupMenuForLabel.add(jCursorHereMenuItem);

    // The status grid sits at the top of the left column, and the power buttons and temperature
    // meters fill the rest.
    jLeftPanel.add(jStatusPanel,BorderLayout.NORTH);
    jLeftPanel.add(jManagementPanel,BorderLayout.CENTER);

    // WSS configuration fills the right column and the voltage meters sit along its bottom.
    jRightPanel.add(jWebManagementPanel,BorderLayout.CENTER);
    jRightPanel.add(jVoltagePanel,BorderLayout.SOUTH);
    jManagementPanel.add(jPowerControlPanel, BorderLayout.NORTH);
    jManagementPanel.add(jTemperaturePanel,BorderLayout.CENTER);

    jResetUsernamePasswordPanel.add(jLabel11, BorderLayout.WEST);
    jResetUsernamePasswordPanel.add(jResetUsernamePasswordButton, BorderLayout.EAST);





  }


  //Component declare

    JPanel jCenterPanel = new JPanel();
    JPanel jLeftPanel = new JPanel();
    JPanel jRightPanel = new JPanel();
    JPanel jVoltagePanel = new JPanel();
    JPanel jTemperaturePanel = new JPanel();
    TitledBorder titledBorder1 = new TitledBorder("");
    TitledBorder titledBorder2 = new TitledBorder("");
    JPanel jManagementPanel = new JPanel();
    JPanel jStatusPanel = new JPanel();
    TitledBorder titledBorder3 = new TitledBorder("");
    TitledBorder titledBorder4 = new TitledBorder("");
    GridLayout gridLayout4 = new GridLayout();
    JLabel jLabel1 = new JLabel();
    JLabel j2v5StatusLabel = new JLabel();
    JLabel j2v5StatusStringLabel = new JLabel();
    JLabel jLabel4 = new JLabel();
    JLabel jInitializedLabel = new JLabel();
    JLabel jInitializedStringLabel = new JLabel();
    JLabel jLabel7 = new JLabel();
    JLabel jErrorLEDLabel = new JLabel();
    JLabel jErrorLEDStringLabel = new JLabel();
    JLabel jPowerStatusTailLabel = new JLabel();
    JLabel jPowerStatusLabel = new JLabel();
    JLabel jPowerStatusStringLabel = new JLabel();
    JPanel jWebManagementPanel = new JPanel();
    JPanel jPowerControlPanel = new JPanel();
    TitledBorder titledBorder5 = new TitledBorder("");
    JButton jResetButton = new JButton();
    JButton jPowerOffButton = new JButton();
    JButton jPowerOnButton = new JButton();
    GridLayout gridLayout6 = new GridLayout();
    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    JLabel jBoardTempLabel = new JLabel();
    JLabel jBoardTempStringLabel = new JLabel();
    JLabel jLabel8 = new JLabel();
    JLabel jSwitchTempLabel = new JLabel();
    JLabel jSwitchTempStringLabel = new JLabel();
    JLabel jLabel12 = new JLabel();
    JLabel jLabel14 = new JLabel();
    JLabel j1v25StatusLabel = new JLabel();
    JLabel j1v25StatusStringLabel = new JLabel();
    GridLayout gridLayout1 = new GridLayout();
    FlowLayout flowLayout1 = new FlowLayout();

    /**
     * Set after the meters first receive real values and limits in update. From then on, only
     * updateValue is called on them.
     */
    boolean initSensors = false;
    JPanel jWebWSSIPPanel = new JPanel();
    GridLayout gridLayout5 = new GridLayout();
    JLabel jLabel3 = new JLabel();
    JTextField jWSSIPTextField = new JTextField();
    JPanel jWebButtonPanel = new JPanel();
    GridLayout gridLayout7 = new GridLayout();
    JPanel jPanel4 = new JPanel();
    GridLayout gridLayout8 = new GridLayout();
    JButton jWSSIPSetButton = new JButton();
    JButton jWSSIPGetButton = new JButton();
    JPanel jWebDatatimePanel = new JPanel();
    JPanel jWebGatewayPanel = new JPanel();
    JPanel jWebNetmaskPanel = new JPanel();
    GridLayout gridLayout9 = new GridLayout();
    GridLayout gridLayout10 = new GridLayout();
    GridLayout gridLayout11 = new GridLayout();
    JLabel jLabel2 = new JLabel();
    JTextField jNetmaskTextField = new JTextField();
    JLabel jLabel5 = new JLabel();
    JTextField jGatewayTextField = new JTextField();
    JLabel jLabel6 = new JLabel();
    JTextField jDatetimeTextField = new JTextField();
    JButton jWSSGoButton = new JButton();
    JLabel jLabel13 = new JLabel();
    /**
     * Guard that keeps update from starting another WSS settings read. helpGetWSSConfiguration
     * sets it once it had a session. update clears it when the module is absent, powered off or
     * not initialized, so the settings are read again on the next ready notification.
     */
    boolean runHelpGetWSSConfigurationFirst = false;
    JPopupMenu jPopupMenuForLabel = new JPopupMenu();
    JMenuItem jPowerOnMenuItem = new JMenuItem();
    JMenuItem jPowerOffMenuItem = new JMenuItem();
    JMenuItem jResetMenuItem = new JMenuItem();
    JMenuItem jWebManagementMenuItem = new JMenuItem();
    JMenuItem jPopupManagementWindowMenuItem = new JMenuItem();
    JMenuItem jCursorHereMenuItem = new JMenuItem();
    BorderLayout borderLayout3 = new BorderLayout();
    BorderLayout borderLayout4 = new BorderLayout();
    JPopupMenu jPopupMenu1 = new JPopupMenu();
    JPanel jResetUsernamePasswordPanel = new JPanel();
    JButton jResetUsernamePasswordButton = new JButton();
    JLabel jLabel11 = new JLabel();
    BorderLayout borderLayout5 = new BorderLayout();
    JPanel jSeparatePanel = new JPanel();
    TitledBorder titledBorder6 = new TitledBorder("");


  /**
   * cmmSessionPanel and xMessage, used by the actions below, are inherited fields. This method
   * passes both to the base class.
   */
  public void preset(CMMSessionPanel cmmSessionPanel,JLabel xMessage){
    super.preset(cmmSessionPanel,xMessage);
  }


  /**
   * Flag byte seen on the previous notification, starting at 0. A first notification with flag 0
   * makes no layout call, which fits because jbInit already leaves the switch layout showing. A
   * first flag of 1 switches to pass-through at once.
   */
  byte lastFlag = 0;
  /**
   * The Observable is cast to BladeSystemEntity, and the second argument is not read. The order
   * below matters: the power block can hide or show controls, and the init block that follows can
   * disable them again in the same call.
   */
  public void update(Observable o,Object obj){
    if(CMMDebug.notifyDebug)  Logger.printLog("[SingleGigabitSwitchPanel] [Notify]");
    BladeSystemEntity bladeSystemEntity = (BladeSystemEntity) o;
    // moduleIndex is 1-based; the entity array is 0-based.
    GigabitSwitchEntity gigabitSwitchEntity = bladeSystemEntity.getGigabitSwitchs()[moduleIndex - 1];

    // An absent module stops the refresh here. Labels, meters and lastFlag keep their last values
    // until the module returns.
    if(gigabitSwitchEntity.getPresent()==0){ //not present
      runHelpGetWSSConfigurationFirst = false;
      setPresentUI(false);
      return;
    }else{
      setPresentUI(true);
    }
    
    //setup ui
    if((gigabitSwitchEntity.getFlag()&0x1)==0){
      // The whole byte is compared, not just bit 0. A change in other bits with the same bit 0
      // repeats the same layout call, which sets the same state again.
      if(gigabitSwitchEntity.getFlag()!=lastFlag){
        changeToGBSwitchUI();
        if(CMMDebug.notifyDebug) Logger.printLog("[SingleGigabitSwitchPanel] changeToGBSwitchUI()");
      }
    }else if((gigabitSwitchEntity.getFlag()&0x1)==1){
      if(gigabitSwitchEntity.getFlag()!=lastFlag){
        changeToPassThroughUI();
        if(CMMDebug.notifyDebug) Logger.printLog("[SingleGigabitSwitchPanel] changeToPassThroughUI()");
      }
    }
    // Stored after the comparison so the next notification is compared with this one.
    lastFlag = gigabitSwitchEntity.getFlag();

    //get help data configuration

    if(gigabitSwitchEntity.getPresent()==1&&
       gigabitSwitchEntity.isPowerOn()&&
       gigabitSwitchEntity.isInitOK()&&
       bladeSystemEntity.getIsMaster()&&
       !runHelpGetWSSConfigurationFirst
       ){
      // The read runs off the notification path because it makes four IPMI round trips. It is
      // started only when the module is present, powered, initialized, the entity reports master,
      // and the guard is still clear.
      Thread thread = new Thread(){
        public void run(){
          // Exceptions are swallowed here, so a failed background fetch leaves the fields as they
          // were and sets no guard, and the next update retries.
          try {
            helpGetWSSConfiguration();
          }catch(Exception e1){

          }
        }
      };
      thread.start();
    }




    //handle power
    if(gigabitSwitchEntity.isPowerOn()){
      // Power status text and icon are set on every notification. Only the hide or show below
      // depends on a change of state.
      jPowerStatusLabel.setIcon(powerOnIcon);
      jPowerStatusLabel.setText("On");

      // isPowerOffFlag makes hide and show run only on a state change instead of on every
      // notification.
      if(isPowerOffFlag) helpShowUIForPowerOn();

   } else {
      jPowerStatusLabel.setIcon(powerOffIcon);
      jPowerStatusLabel.setText("Off");
      //hide UI
      if(!isPowerOffFlag){
        // Clearing the guard makes the WSS settings be read again after power returns and the
        // module initializes.
        runHelpGetWSSConfigurationFirst = false;
        helpHideUIForPowerOff();
      }
    }


    //handle error led
    if((gigabitSwitchEntity.getFlag()&0x1)==0){
      if(gigabitSwitchEntity.isError()){
        jErrorLEDLabel.setIcon(xRedIcon);
        jErrorLEDLabel.setForeground(Color.RED);
        jErrorLEDLabel.setText("Error");

      } else {
        jErrorLEDLabel.setIcon(okGreenIcon);
        jErrorLEDLabel.setForeground(Color.GREEN);
        jErrorLEDLabel.setText("Normal");
      }
    } else {
      jErrorLEDLabel.setForeground(Color.BLACK);
      jErrorLEDLabel.setText("N/A");
    }


    // In switch mode the WSS fields and buttons follow the init state. This overrides what
    // helpShowUIForPowerOn or setEnableControls set earlier. Pass-through mode always reports OK
    // and leaves those controls as they are.
    if((gigabitSwitchEntity.getFlag()&0x1)==0){
    //handle init ok
      if(gigabitSwitchEntity.isInitOK() &&
              gigabitSwitchEntity.isPowerOn() &&
              gigabitSwitchEntity.getPresent()>0){

        jInitializedLabel.setIcon(okGreenIcon);
        jInitializedLabel.setForeground(Color.GREEN);
        jInitializedLabel.setText("OK");

        jWSSIPGetButton.setEnabled(true);
        jWSSIPSetButton.setEnabled(true);
        jWSSGoButton.setEnabled(true);
        jResetUsernamePasswordButton.setEnabled(true);
        jWSSIPTextField.setEnabled(true);
        jGatewayTextField.setEnabled(true);
        jNetmaskTextField.setEnabled(true);
        jDatetimeTextField.setEnabled(true);

      } else {
        jInitializedLabel.setIcon(xRedIcon);
        jInitializedLabel.setForeground(Color.RED);
        jInitializedLabel.setText("Not Ready");
        jWSSIPGetButton.setEnabled(false);
        jWSSIPSetButton.setEnabled(false);
        jWSSGoButton.setEnabled(false);
        jResetUsernamePasswordButton.setEnabled(false);
        jWSSIPTextField.setEnabled(false);
        jGatewayTextField.setEnabled(false);
        jNetmaskTextField.setEnabled(false);
        jDatetimeTextField.setEnabled(false);
        // A module that falls back to not ready has its settings read again once it reports ready.
        runHelpGetWSSConfigurationFirst = false;
      }
    } else {
        jInitializedLabel.setIcon(okGreenIcon);
        jInitializedLabel.setForeground(Color.GREEN);
        jInitializedLabel.setText("OK");
    }



    //handle temperature of Switch
    if(gigabitSwitchEntity.getSwitchTemperature()<80){
      jSwitchTempLabel.setIcon(okGreenIcon);
      jSwitchTempLabel.setForeground(Color.GREEN);
      jSwitchTempLabel.setText("Normal");
    } else {
      jSwitchTempLabel.setIcon(xRedIcon);
      jSwitchTempLabel.setForeground(Color.RED);
      jSwitchTempLabel.setText("Error");
    }



    //handle temperature of Board
    if(gigabitSwitchEntity.getBoardTemperature()<80){
      jBoardTempLabel.setIcon(okGreenIcon);
      jBoardTempLabel.setForeground(Color.GREEN);
      jBoardTempLabel.setText("Normal");
    } else {
      jBoardTempLabel.setIcon(xRedIcon);
      jBoardTempLabel.setForeground(Color.RED);
      jBoardTempLabel.setText("Error");
    }




    // These values and limits feed both the one-time meter init and the per-notification
    // updateValue below.
    byte switchTemp = gigabitSwitchEntity.getSwitchTemperature();
    byte switchTempLimit = (byte)(80); //hard coded as 80

    byte boardTemp = gigabitSwitchEntity.getBoardTemperature();
    byte boardTempLimit = (byte)(80);    //hard coded 80

    // p2v5Formula on the entity turns the raw reading into volts. The status check below uses this
    // double, not the byte ratio.
    double p2v5 = gigabitSwitchEntity.p2v5Formula();
    double p2v5LowLimit = 2.25 ;
    double p2v5HighLimit = 2.75 ;

    // The meters take a byte ratio of full scale, value*256/fullScale. Example: 2.5 V at a scale
    // of 3 gives 213; the limits 2.25 and 2.75 give 192 and 234. A reading at or above full scale
    // (256 or more) wraps when cast to byte, and anything from 128 up is negative as a signed
    // byte.
    byte p2v5Ratio = (byte)(int)((p2v5*256)/(VOLTAGE_2V5_FULL_SCALE)  );
    byte p2v5LowLimitRatio = (byte)(int)((p2v5LowLimit*256)/(VOLTAGE_2V5_FULL_SCALE)  );
    byte p2v5HighLimitRatio = (byte)(int)( (p2v5HighLimit*256)/(VOLTAGE_2V5_FULL_SCALE)  );
    // The 2.5 V reading is shown to 2 decimals and the 1.25 V reading to 4. The limits print
    // through plain double concatenation, for example "2.25" and "1.375".
    String p2v5String = doubleToString(p2v5);
    String p2v5LowLimitString = ""+p2v5LowLimit;
    String p2v5HighLimitString = ""+p2v5HighLimit;

    double p1v25 = gigabitSwitchEntity.p1v25Formula();
    double p1v25LowLimit = 1.025;
    double p1v25HighLimit = 1.375;

    // Same scaling as the 2.5 V rail. Example: 1.25 V at a scale of 3 gives 106; the limits 1.025
    // and 1.375 give 87 and 117.
    byte p1v25Ratio = (byte)(int)((p1v25*256)/(VOLTAGE_1V25_FULL_SCALE)  );
    byte p1v25LowLimitRatio = (byte)(int)((p1v25LowLimit*256)/(VOLTAGE_1V25_FULL_SCALE)  );
    byte p1v25HighLimitRatio = (byte)(int)( (p1v25HighLimit*256)/(VOLTAGE_1V25_FULL_SCALE)  );
    String p1v25String = doubleToString4(p1v25);
    String p1v25LowLimitString = ""+p1v25LowLimit;
    String p1v25HighLimitString = ""+p1v25HighLimit;


    // init UI
    if(!initSensors){
      // This runs on the first present notification, powered or not, with whatever the entity
      // reports at that moment. The temperature limit is passed as a raw byte, unlike the voltage
      // limits, which are passed as ratios.
      switchTemperature.init("Switch ",switchTemp,switchTempLimit,""+switchTemp,""+switchTempLimit);
      boardTemperature.init("Board ",boardTemp,boardTempLimit,""+boardTemp,""+boardTempLimit);
      p2v5Voltage.init("2.5 V",p2v5Ratio,p2v5HighLimitRatio,p2v5LowLimitRatio,p2v5String,p2v5HighLimitString,p2v5LowLimitString);
      p1v25Voltage.init("1.25 V",p1v25Ratio,p1v25HighLimitRatio,p1v25LowLimitRatio,p1v25String,p1v25HighLimitString,p1v25LowLimitString);
      initSensors = true;
    }



    //handle voltage
    if((p2v5<p2v5LowLimit)||(p2v5>p2v5HighLimit)){
      j2v5StatusLabel.setIcon(xRedIcon);
      j2v5StatusLabel.setForeground(Color.RED);
      j2v5StatusLabel.setText("Abnormal");
    } else {
      j2v5StatusLabel.setIcon(okGreenIcon);
      j2v5StatusLabel.setForeground(Color.GREEN);
      j2v5StatusLabel.setText("Normal");
    }


    // The same rule applies to the 1.25 V rail: 1.025 V and 1.375 V pass, and 1.0 V is Abnormal.
    if((p1v25<p1v25LowLimit)||(p1v25>p1v25HighLimit)){
      j1v25StatusLabel.setIcon(xRedIcon);
      j1v25StatusLabel.setForeground(Color.RED);
      j1v25StatusLabel.setText("Abnormal");
    } else {
      j1v25StatusLabel.setIcon(okGreenIcon);
      j1v25StatusLabel.setForeground(Color.GREEN);
      j1v25StatusLabel.setText("Normal");
    }


    //sensor update
    if(gigabitSwitchEntity.isPowerOn()){
      switchTemperature.updateValue(switchTemp,""+switchTemp);
      boardTemperature.updateValue(boardTemp,""+boardTemp);
      p2v5Voltage.updateValue(p2v5Ratio,p2v5String);
      p1v25Voltage.updateValue(p1v25Ratio,p1v25String);
    }

  }


  /**
   * Only the value labels are hidden; the name labels stay. jBoardTempLabel is not touched because
   * myInit hides it for good, and the board meter is not set to N/A for the same reason.
   */
  public void helpHideUIForPowerOff(){
    jErrorLEDLabel.setVisible(false);
    jInitializedLabel.setVisible(false);
    jSwitchTempLabel.setVisible(false);
    j2v5StatusLabel.setVisible(false);
    j1v25StatusLabel.setVisible(false);
    jWSSIPTextField.setEnabled(false);
    jNetmaskTextField.setEnabled(false);
    jGatewayTextField.setEnabled(false);
    jDatetimeTextField.setEnabled(false);
    jWSSIPGetButton.setEnabled(false);
    jWSSIPSetButton.setEnabled(false);
    jWSSGoButton.setEnabled(false);
    jResetUsernamePasswordButton.setEnabled(false);

    switchTemperature.setNA();
    p2v5Voltage.setNA();
    p1v25Voltage.setNA();

    // Setting the flag here stops update from calling this again until power returns and
    // helpShowUIForPowerOn clears it.
    isPowerOffFlag = true;

  }


  /**
   * This undoes helpHideUIForPowerOff. The same update call then passes fresh values to the
   * meters, and its init block disables the WSS controls again if the module is not initialized
   * yet.
   */
  public void helpShowUIForPowerOn(){
    jErrorLEDLabel.setVisible(true);
    jInitializedLabel.setVisible(true);
    jSwitchTempLabel.setVisible(true);
    j2v5StatusLabel.setVisible(true);
    j1v25StatusLabel.setVisible(true);
    jWSSIPTextField.setEnabled(true);
    jNetmaskTextField.setEnabled(true);
    jGatewayTextField.setEnabled(true);
    jDatetimeTextField.setEnabled(true);
    jWSSIPGetButton.setEnabled(true);
    jWSSIPSetButton.setEnabled(true);
    jWSSGoButton.setEnabled(true);
    jResetUsernamePasswordButton.setEnabled(true);

    isPowerOffFlag = false;

  }


  /**
   * Truncates toward zero to 2 decimals, not rounding. Example: 2.4789 becomes 247, which gives
   * "2.47". The result still prints through double, so 2.5 shows as "2.5".
   */
  public String doubleToString(double value){
    int temp = (int) (value*100);
    double d = temp/100.0D;
    return "" + d;
  }

   /**
    * Same truncation to 4 decimals. Example: 1.23456 becomes 12345, which gives "1.2345".
    */
   public String doubleToString4(double value){
    int temp = (int) (value*10000);
    double d = temp/10000.0D;
    return "" + d;
  }


  //actionPerformed

  public void jPowerOnButton_actionPerformed(ActionEvent e){
    Thread thread = new Thread(){
      public void run(){

        int result = JOptionPane.showConfirmDialog(findParentFrame(),
          "Are you sure that you want to power on ?","Confirmation",  JOptionPane.YES_NO_OPTION);
        if(result != JOptionPane.YES_OPTION) {
          return;
        }

        powerOn();
      }
    };
    thread.start();
  }

  /**
   * Each action opens its own session through the factory and closes it after the command. A null
   * controller means no connection, and the method then returns with no message. On IPMIException
   * the session is not closed.
   */
  private void powerOn() throws HeadlessException {
    // The command object goes to the factory together with the interface config from
    // cmmSessionPanel, and it is used only once a controller is returned.
    IPMICMMOEMCommand ipmiCMMOEMCommand = new IPMICMMOEMCommand(null);

    ISessionController sessionController = SessionControllerFactory.createSessionController(cmmSessionPanel.ipmiInterfaceConfig, ipmiCMMOEMCommand);
    if (sessionController != null) {
      boolean b = false;
      try{
        // The second argument is the power state: 1 turns power on, 0 turns it off.
        b = ipmiCMMOEMCommand.enableGigabitSwitchPower((byte)moduleIndex,(byte)1);

        if(!b) JOptionPane.showMessageDialog(findParentFrame(),"Power on failed");
        sessionController.closeSession();
      } catch(IPMIException ex){
        JOptionPane.showMessageDialog(findParentFrame(),ex.toString());
      }

    }
  }

  public void jPowerOffButton_actionPerformed(ActionEvent e){
    Thread thread = new Thread(){
    public void run(){
    int result = JOptionPane.showConfirmDialog(SingleGigabitSwitchPanel.this.findParentFrame(),
      "Are you sure that you want to power off ?","Confirmation",  JOptionPane.YES_NO_OPTION);
    if(result != JOptionPane.YES_OPTION)
      return;
    SingleGigabitSwitchPanel.this.powerOff();
    }
    };
    thread.start();
  }

  /**
   * Same sequence as powerOn, with state byte 0 and its own failure text.
   */
  private void powerOff() throws HeadlessException {
    IPMICMMOEMCommand ipmiCMMOEMCommand = new IPMICMMOEMCommand(null);

    ISessionController sessionController = SessionControllerFactory.createSessionController(cmmSessionPanel.ipmiInterfaceConfig, ipmiCMMOEMCommand);
    if (sessionController != null) {
      boolean b = false;
      try{
        b = ipmiCMMOEMCommand.enableGigabitSwitchPower((byte)moduleIndex,(byte)0);

        if(!b) JOptionPane.showMessageDialog(findParentFrame(),"Power off failed");
        sessionController.closeSession();
      } catch(IPMIException ex){
        JOptionPane.showMessageDialog(findParentFrame(),ex.toString());
      }

    }
  }

  public void jResetButton_actionPerformed(ActionEvent e){
    Thread thread = new Thread(){
      public void run(){
        int result = JOptionPane.showConfirmDialog(findParentFrame(),
          "Are you sure that you want to reset ?","Confirmation",  JOptionPane.YES_NO_OPTION);
        if(result != JOptionPane.YES_OPTION)
          return;
        reset();
      }
    };
    thread.start();
  }

  /**
   * Reset takes only the module number. The sequence and the failure handling match powerOn.
   */
  private void reset() throws HeadlessException {
    IPMICMMOEMCommand ipmiCMMOEMCommand = new IPMICMMOEMCommand(null);

    ISessionController sessionController = SessionControllerFactory.createSessionController(cmmSessionPanel.ipmiInterfaceConfig, ipmiCMMOEMCommand);
    if (sessionController != null) {
      boolean b = false;
      try{
        b = ipmiCMMOEMCommand.resetGigabitSwitch((byte)moduleIndex);
        if(!b) JOptionPane.showMessageDialog(findParentFrame(),"Reset failed");
        sessionController.closeSession();
      } catch(IPMIException ex){
        JOptionPane.showMessageDialog(findParentFrame(),ex.toString());
      }

    }
  }



  /**
   * Only moduleIndex is carried over. The copy builds fresh widgets and sensor state, and it is
   * not preset with a session panel.
   */
  public Object clone(){
    SingleGigabitSwitchPanel singleGigabitSwitchPanel = new SingleGigabitSwitchPanel();
    singleGigabitSwitchPanel.moduleIndex = this.moduleIndex;
    return singleGigabitSwitchPanel;
  }



  /**
   * Runs on the event thread itself, unlike the other actions, so the UI waits for the four IPMI
   * reads.
   */
  public void jWSSIPGetButton_actionPerformed(ActionEvent e) {
    helpGetWSSConfiguration();
  }



  /**
   * Each field is read in its own try so one failed read does not stop the others. A time read
   * failure is silently ignored. The guard flag is set once a session existed, even if reads
   * failed.
   */
  private void helpGetWSSConfiguration() {
    IPMICMMOEMCommand ipmiCMMOEMCommand = new IPMICMMOEMCommand(null);
    ISessionController sessionController = SessionControllerFactory.createSessionController(cmmSessionPanel.ipmiInterfaceConfig,
      ipmiCMMOEMCommand);
    if (sessionController != null) {

      try {
        // moduleIndex is cast to byte for every OEM call. Module numbers in byte range pass
        // through unchanged.
        String ip = ipmiCMMOEMCommand.getGBIP((byte)this.moduleIndex);
        jWSSIPTextField.setText(ip);
      }
      catch (IPMIException ex) {
        JOptionPane.showMessageDialog(SingleGigabitSwitchPanel.this.findParentFrame(), ex.getMessage());
      }

      try {
        String gateway = ipmiCMMOEMCommand
          .getGBGateway((byte)this.moduleIndex);
        jGatewayTextField.setText(gateway);
      }
      catch (IPMIException ex) {
        JOptionPane.showMessageDialog(SingleGigabitSwitchPanel.this.findParentFrame(), ex.getMessage());
      }

      try{
        String netMask = ipmiCMMOEMCommand.getGBNetMask((byte)this.moduleIndex);
        jNetmaskTextField.setText(netMask);
      }catch(IPMIException ex){
        JOptionPane.showMessageDialog(findParentFrame(),ex.getMessage());
      }

      try{
        Calendar c = ipmiCMMOEMCommand.getGBTime((byte)this.moduleIndex);
        // Must use the same pattern that helpSetWSSConfiguration parses, or a fetched time could
        // not be sent back unchanged.
        SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        String dateStr = f.format(c.getTime());
        jDatetimeTextField.setText(dateStr);
      }catch(IPMIException e){
      }

      // The session is closed after all four reads, whether any of them failed or not, because
      // each read catches its own IPMIException.
      sessionController.closeSession();
      runHelpGetWSSConfigurationFirst = true;
    }
  }


  /**
   * The event thread returns at once. Confirmation, validation and the IPMI writes all run on the
   * worker thread.
   */
  public void jWSSIPSetButton_actionPerformed(ActionEvent e) {
    Thread thread = new Thread(){
      public void run(){
        //confirmation
        int result = JOptionPane.showConfirmDialog(findParentFrame(),
            "Are you sure that you want to update ?","Confirmation",  JOptionPane.YES_NO_OPTION);
        if(result != JOptionPane.YES_OPTION) return;


      helpSetWSSConfiguration();

    }
    };
    thread.start();

  }

  private void helpSetWSSConfiguration() {
    // Checks run in this order: IP format, not-zero address, non-empty time, netmask shape, same
    // subnet, then strict date. The first failure shows its message and returns before any session
    // is opened.
    String ip       = jWSSIPTextField.getText();
      String gateway  = jGatewayTextField.getText();
      String netmask  = jNetmaskTextField.getText();
      String time     = jDatetimeTextField.getText();

      // IPMILanCommand.isIPAddress decides the dotted-address format for all three fields.
      if(!IPMILanCommand.isIPAddress(ip)){
        JOptionPane.showMessageDialog(findParentFrame(),"IP format error!");
        return;
      }
      if(!IPMILanCommand.isIPAddress(gateway)){
        JOptionPane.showMessageDialog(findParentFrame(),"Gateway format error!");
        return;
      }
      if(!IPMILanCommand.isIPAddress(netmask)){
        JOptionPane.showMessageDialog(findParentFrame(),"Netmask format error!");
        return;
      }

      if(ip.equals("0.0.0.0")){
        JOptionPane.showMessageDialog(findParentFrame(),"IP cannot be 0.0.0.0!");
        return;
      }
      if(gateway.equals("0.0.0.0")){
        JOptionPane.showMessageDialog(findParentFrame(),"Gateway cannot be 0.0.0.0!");
        return;
      }
      if(netmask.equals("0.0.0.0")){
        JOptionPane.showMessageDialog(findParentFrame(),"Netmask cannot be 0.0.0.0!");
        return;
      }


      if(time.length()==0){
        JOptionPane.showMessageDialog(findParentFrame(),"Time cannot empty!");
        return;
      }


      // a valid netmask has only contiguous leading one bits
      int intValue = ByteUtility.ipToInt(netmask);
      // (-x & x) isolates the lowest set bit, subtracting 1 fills the bits below it, and OR with x
      // must give all ones. For an int 0xFFFFFF00: the lowest bit is 0x100, minus 1 is 0xFF, and
      // the OR is 0xFFFFFFFF, which passes. For 0xFF00FF00 the OR is 0xFF00FFFF, which fails.
      if ( (((  (0-intValue) & intValue) -1) | intValue) != 0xffffffff ){
        JOptionPane.showMessageDialog(findParentFrame(),"Wrong netmask!");
        return;
      }


      int _ip = ByteUtility.ipToInt(ip);
      int _gw = ByteUtility.ipToInt(gateway);
      int _nm = ByteUtility.ipToInt(netmask);

      if ( (_ip & _nm) !=  (_gw & _nm)  ){
        JOptionPane.showMessageDialog(findParentFrame(),"IP and Gateway are not in same subnet!");
        return;
      }

      // This parse only validates the text strictly; with setLenient(false), values such as month
      // 13 or day 32 raise ParseException instead of rolling over. The later parse that builds the
      // Calendar is lenient, so this check must come first.
      try{
        SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        f.setLenient(false);
        f.parse(jDatetimeTextField.getText());
      }catch(ParseException ex1){
        JOptionPane.showMessageDialog(findParentFrame(),ex1.getMessage());
        return;
      }




    // The four settings are sent one by one; a failure on one is shown and the rest are still
    // sent. The commit always runs and the success message is always set once a session exists,
    // even after an earlier error.
    IPMICMMOEMCommand ipmiCMMOEMCommand = new IPMICMMOEMCommand(null);
    // The session opens only after every check has passed, so invalid input never reaches the
    // module.
    ISessionController sessionController = SessionControllerFactory.createSessionController(cmmSessionPanel.ipmiInterfaceConfig,
      ipmiCMMOEMCommand);
    if (sessionController != null) {
      try {
          ipmiCMMOEMCommand.setGBIP((byte)moduleIndex, jWSSIPTextField.getText());
      }
      catch (IPMIException ex) {
        JOptionPane.showMessageDialog(findParentFrame(), ex.getMessage());
      }

      try {
          ipmiCMMOEMCommand.setGBGateway((byte)moduleIndex, jGatewayTextField.getText());
      }
      catch (IPMIException ex) {
        JOptionPane.showMessageDialog(findParentFrame(), ex.getMessage());
      }

      try{
          ipmiCMMOEMCommand.setGBNetMask((byte)moduleIndex,jNetmaskTextField.getText());
      }catch(IPMIException ex){
        JOptionPane.showMessageDialog(findParentFrame(),ex.getMessage());
      }

      try{
        SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        // This parse uses the default lenient setting and the default time zone of
        // Calendar.getInstance. Input that reaches it has already passed the strict parse above.
        Date date = f.parse(jDatetimeTextField.getText());
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        boolean b = ipmiCMMOEMCommand.setGBTime((byte)moduleIndex,c);
        if(!b) JOptionPane.showMessageDialog(findParentFrame(),"Failed to update Gigabit time !");
      }catch(IPMIException ex){
        JOptionPane.showMessageDialog(findParentFrame(),ex.getMessage());
      }catch(ParseException ex1){
        JOptionPane.showMessageDialog(findParentFrame(),ex1.getMessage());
      }

      // Commit is sent after IP, gateway, netmask and time so the module takes the values
      // together.
      try {
          ipmiCMMOEMCommand.setGBCommit((byte)moduleIndex);
      }
      catch (IPMIException ex7) {
        JOptionPane.showMessageDialog(findParentFrame(), ex7.getMessage());
      }

      sessionController.closeSession();
      xMessage.setText("Update configuration successfully");
    }
  }

  public void jWSSGoButton_actionPerformed(ActionEvent e) {
    Thread thread = new Thread() {
      public void run() {
        // The URL is built from the text in the IP field as it stands. No session is opened, and
        // the browser launch runs off the event thread.
        BrowserControl.displayURL("http://" + jWSSIPTextField.getText());
      }
    };
    thread.start();
  }

  /**
   * Returns the menu built in jBInit, with its handlers already wired to this panel.
   */
  public JPopupMenu getJPopupMenuForLabel(){
    return jPopupMenuForLabel;
  }

  /**
   * The menu items reuse the button handlers and pass null, since those handlers do not read the
   * event.
   */
  public void jPowerOnMenuItem_actionPerformed(ActionEvent e) {
    jPowerOnButton_actionPerformed(null);
  }

  public void jPowerOffMenuItem_actionPerformed(ActionEvent e) {
    jPowerOffButton_actionPerformed(null);
  }

  public void jResetMenuItem_actionPerformed(ActionEvent e) {
    jResetButton_actionPerformed(null);
  }

  /**
   * Unlike the Web button, this reads the IP from the module over IPMI instead of from the text
   * field, so it works even while the web panel is hidden.
   */
  public void jWebManagementMenuItem_actionPerformed(ActionEvent e) {
    Thread thread = new Thread(){
      public void run(){
        try{
        // Asks for the IP of this panel's module.
        String ip = helpGetWSSIP((byte)moduleIndex);
        // A null result means there was no session or the error was already shown, so no browser
        // is opened.
        if(ip==null) return;
        BrowserControl.displayURL("http://" + ip);
        } catch(Exception e1){
          JOptionPane.showMessageDialog(findParentFrame(),e1.getMessage());
        }
      }
    };
    thread.start();
  }

  /**
   * Returns null on no session or IPMI error; the IPMI error is already shown to the user, so
   * callers just stop.
   */
  private String helpGetWSSIP(byte moduleIndex) throws Exception{
    IPMICMMOEMCommand ipmiCMMOEMCommand = new IPMICMMOEMCommand(null);
    ISessionController sessionController = SessionControllerFactory.createSessionController(cmmSessionPanel.ipmiInterfaceConfig,
      ipmiCMMOEMCommand);
    if (sessionController != null) {

      try {
        String ip = ipmiCMMOEMCommand.getGBIP(moduleIndex);
        return ip;
      }
      catch (IPMIException ex) {
        JOptionPane.showMessageDialog(findParentFrame(), ex.getMessage());
        return null;
      }
      finally {
        // The finally block closes the session on both the success return and the error return.
        sessionController.closeSession();
      }

    }
    return null;
  }


  /**
   * Passes the rear-view label at moduleIndex - 1 to helpTakeSinglePanelOut on the blade system
   * panel.
   */
  public void jPopupManagementWindowMenuItem_actionPerformed(ActionEvent e) {
    //set singleGigabitSwitch
    cmmSessionPanel.cmmBladeSystemPanel.helpTakeSinglePanelOut(cmmSessionPanel.cmmBladeSystemPanel.labelBladeSystem.bladeSystemRear.labelGigibitSwitch[moduleIndex-1]);
  }

  /**
   * Selects this switch's label in the rear view and shows its card. The card key is module name
   * plus number with no space, which must match how the cards were registered.
   */
  public void jCursorHereMenuItem_actionPerformed(ActionEvent e) {
    //Focus here

    LabelBladeComponent c = cmmSessionPanel.cmmBladeSystemPanel.labelBladeSystem.bladeSystemRear.labelGigibitSwitch[moduleIndex-1];
    // The text shown has a space between name and number. The card key used below does not.
    cmmSessionPanel.cmmBladeSystemPanel.labelBladeSystem.jSelectedModuleNameLabel.setText(c.getModuleName()+ " " + c.getNumber());
    cmmSessionPanel.cmmBladeSystemPanel.labelBladeSystem.jSelectedModuleSideLabel.setText("Side: Rear");
    c.labelBladeGroup.setIndicatorUnique(true);
    c.setIndicatorVisible(true);
    String label = c.getModuleName()+ " " + c.getNumber();

    // The bookmark label shows the same name and number in brackets.
    cmmSessionPanel.cmmBladeSystemPanel.jSelectedModuleLabel.setIcon(cmmSessionPanel.cmmBladeSystemPanel.bookmarkIcon);
    cmmSessionPanel.cmmBladeSystemPanel.jSelectedModuleLabel.setText("[ "+label+" ]");
    cmmSessionPanel.cmmBladeSystemPanel.cardLayout.show(cmmSessionPanel.cmmBladeSystemPanel.jSinglePanel,c.getModuleName()+c.getNumber());



  }

  /**
   * The dialog loop and the IPMI calls run on their own thread, so the event thread is not blocked
   * by the retries.
   */
  public void jResetUsernamePasswordButton_actionPerformed(ActionEvent e) {
    //Pop up a dialog and reset username and password
    Thread thread = new Thread(){
      public void run(){
        showResetAccountDialog();
        // Restores the default cursor after the modal dialog loop returns.
        SingleGigabitSwitchPanel.this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      }
    };
    thread.start();

  }

  /**
   * The dialog reopens with the user's input kept until validation and the reset both succeed, or
   * the user cancels. A failed reset with no message shown also loops back.
   */
  public void showResetAccountDialog(){
    // The reusable reset panel is the only body of the option dialog.
    Object[] message = new Object[1];
    resetAccountPanel.clear();
    message[0] = resetAccountPanel;

    boolean flag = true;
    while(flag){
      // Null options give the standard OK and Cancel buttons. Closing the window returns
      // CLOSED_OPTION, which is not OK_OPTION, so it leaves the loop like Cancel.
      int result = JOptionPane.showOptionDialog(findParentFrame(),
        message,L.t("Username and Password Reset"),
        JOptionPane.OK_CANCEL_OPTION,JOptionPane.INFORMATION_MESSAGE,
        null,null,null);

      //cancel
      if(result !=JOptionPane.OK_OPTION) break;

      //Update
      boolean b = helpResetAccount();
      if(b){
        JOptionPane.showMessageDialog(findParentFrame(),"Reset usernamd and password successfully");
        flag = false;
      }

    }

  }

  /**
   * Returns false after showing a message for the first rule that fails: username empty, password
   * under 5 characters, confirmation under 5 characters, length mismatch, content mismatch, no
   * session or an IPMI error. It returns true only when both writes report success.
   */
  public boolean helpResetAccount(){
    if( (resetAccountPanel.jUsernameTextField.getText()==null) ||
        (resetAccountPanel.jUsernameTextField.getText().length()==0)  ){
      JOptionPane.showMessageDialog(findParentFrame(),"Username cannot empty");
      return false;
    }

    // The length-0 test is already covered by the under-5 test, which alone enforces a minimum of
    // 5 characters.
    if( (resetAccountPanel.jPasswordField.getPassword().length==0) ||
        (resetAccountPanel.jPasswordField.getPassword().length<5) ){
      JOptionPane.showMessageDialog(findParentFrame(),"Password cannot empty or less then 5 characters");
      return false;
    }

    if( (resetAccountPanel.jPasswordConfirmField.getPassword().length==0) ||
        (resetAccountPanel.jPasswordConfirmField.getPassword().length<5) ){
      JOptionPane.showMessageDialog(findParentFrame(),"Password Confirm cannot empty less then 5 characters");
      return false;
    }

    // Length is compared before building Strings, as a cheap early mismatch; the equals below is
    // the real check.
    if(resetAccountPanel.jPasswordField.getPassword().length !=
       resetAccountPanel.jPasswordConfirmField.getPassword().length){
      JOptionPane.showMessageDialog(findParentFrame(),"Two password did not match");
      return false;
    }

    String username = resetAccountPanel.jUsernameTextField.getText();
    // The char arrays are turned into Strings here because the compare and setGBPassword both work
    // on String.
    String password = new String(resetAccountPanel.jPasswordField.getPassword());
    String passwordConfirm = new String(resetAccountPanel.jPasswordConfirmField.getPassword());

    if(!password.equals(passwordConfirm)){
      JOptionPane.showMessageDialog(findParentFrame(),"Two password did not match");
      return false;
    }

    IPMICMMOEMCommand ipmiCMMOEMCommand = new IPMICMMOEMCommand(null);
    ISessionController sessionController = SessionControllerFactory.createSessionController(cmmSessionPanel.ipmiInterfaceConfig,
        ipmiCMMOEMCommand);

    boolean b1 = false;
    boolean b2 = false;

    if(sessionController!=null){
      try{
        // Username and password are sent separately. If the username succeeds and the password
        // throws, the username change stays on the module while false is returned. The session is
        // closed on every path.
        b1 = ipmiCMMOEMCommand.setGBUsername((byte)moduleIndex,username);
        b2 = ipmiCMMOEMCommand.setGBPassword((byte)moduleIndex,password);
      }catch(IPMIException ex){
        JOptionPane.showMessageDialog(findParentFrame(),ex.getMessage());
        return false;
      }finally{
        sessionController.closeSession();
      }
      // Non-short-circuit & so both results count; true only if both calls reported success.
      return (b1&b2);
    } else {
      JOptionPane.showMessageDialog(findParentFrame(),"Update failed (Can connect to CMM)");
      return false;
    }

  }

  /**
   * Pass-through mode has no web-managed switch, so the WSS configuration panel is hidden and the
   * status gets a mode tag.
   */
  public void changeToPassThroughUI(){
    jWebManagementPanel.setVisible(false);
    jPowerStatusTailLabel.setText("[GB Pass Thru]");
  }

  /**
   * Undoes changeToPassThroughUI. update calls it only when bit 0 of the flag is 0 and the flag
   * byte has changed.
   */
  public void changeToGBSwitchUI(){
    jWebManagementPanel.setVisible(true);
    jPowerStatusTailLabel.setText("");
  }


}
