/*
 * Shows and controls one blade slot of a chassis, for the slot given by the 1-based moduleIndex.
 * When the observed system entity calls update, the entity is stored and helpUpdate is queued on
 * the Swing event thread. helpUpdate refreshes presence, power, KVM, UID, fault LED, management
 * card, wattage and the sensor table. Buttons and popup menu items send OEM IPMI commands on
 * worker threads: each opens a session through the factory, sends one command, closes the session
 * and, in most paths, calls getData on the shared entity. The management card's IP is read and
 * written over IPMB on channel moduleIndex.
 */
package EvriVex.blade;

import EvriVex.CMMDebug;
import EvriVex.L;
import EvriVex.Logger;
import EvriVex.group.TableSorter;

import com.velvera.ipmi.IPMB;
import com.velvera.ipmi.IPMICMMOEMCommand;
import com.velvera.ipmi.IPMIException;
import com.velvera.ipmi.IPMILanCommand;
import com.velvera.ipmi.ISessionController;
import com.velvera.ipmi.SessionControllerFactory;
import com.velvera.ipmi.blade.AbstractMBSensorEntity;
import com.velvera.ipmi.blade.BladeEntity;
import com.velvera.ipmi.blade.BladeSystemEntity;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Observable;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

public class SingleBladePanel extends SingleModuleAbstractPanel{
    /**
     * Sorter that wraps the empty table model built by showHeader; it is handed to the sensor
     * helper factory in helpUpdate, so showHeader must run first.
     */
    TableSorter      ts;
    /**
     * Fills the sensor table for the current mainboard model; helpUpdate replaces it whenever the
     * factory reports that it no longer matches the blade's model.
     */
    AbstractMBSensorTableUIHelper mbSensorTableUIHelper;

    /**
     * Status and toolbar icons are loaded from the classpath's /images folder each time a panel is
     * constructed.
     */
    Icon listIcon = new ImageIcon(this.getClass().getResource("/images/list.gif"));
    Icon powerOnIcon = new ImageIcon(this.getClass().getResource("/images/blade_kvm_power_on.gif"));
    Icon powerOffIcon = new ImageIcon(this.getClass().getResource("/images/blade_kvm_power_off.gif"));
    Icon powerFailureIcon = new ImageIcon(this.getClass().getResource("/images/blade_kvm_power_failure.gif"));
    Icon uidLEDOnIcon = new ImageIcon(this.getClass().getResource("/images/uidLEDOn.gif"));
    Icon uidLEDOffIcon = new ImageIcon(this.getClass().getResource("/images/uidLEDOff.gif"));
    Icon saveIcon = new ImageIcon(this.getClass().getResource("/images/toolbar_save.gif"));
    Icon okBlueIcon = new ImageIcon(this.getClass().getResource("/images/ok_blue.gif"));
    Icon okGreenIcon = new ImageIcon(this.getClass().getResource("/images/ok_green.gif"));
    Icon xRedIcon = new ImageIcon(this.getClass().getResource("/images/x_red.gif"));
    Icon refresh16Icon = new ImageIcon(this.getClass().getResource("/images/Refresh16.gif"));
    Icon Preferences16Icon = new ImageIcon(this.getClass().getResource("/images/Preferences16.gif"));
    Icon edit16Icon = new ImageIcon(this.getClass().getResource("/images/Edit16.gif"));

    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jCenterPanel = new JPanel();
    JPanel jRightPanel = new JPanel();
    JPanel jLeftPanel = new JPanel();
    TitledBorder titledBorder1 = new TitledBorder("");
    JPanel jLeftDownPanel = new JPanel();
    JPanel jLeftUpPanel = new JPanel();
    TitledBorder titledBorder2 = new TitledBorder("");
    GridLayout gridLayout3 = new GridLayout();
    JPanel jManagementPanel = new JPanel();
    JLabel jManagementLabel = new JLabel();
    JLabel jManagementStringLabel = new JLabel();
    JLabel jErrorLEDLabel = new JLabel();
    JLabel jErrorLEDStringLabel = new JLabel();
    JButton jRequestKVMButton = new JButton();
    JLabel jLabel6 = new JLabel();
    JLabel jUIDStringLabel = new JLabel();
    JLabel jKVMLabel = new JLabel();
    JLabel jUIDLabel = new JLabel();
    JLabel jKVMStringLabel = new JLabel();
    JLabel jBoardLabel = new JLabel();
    JLabel jPowerStatusLabel = new JLabel();
    JLabel jPowerStatusStringLabel = new JLabel();
    JCheckBox jUIDCheckBox = new JCheckBox();
    JPanel jPowerControlPanel = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    TitledBorder titledBorder3 = new TitledBorder("");
    JButton jResetButton = new JButton();
    JButton jPowerOffButton = new JButton();
    JButton jPowerOnButton = new JButton();
    TitledBorder titledBorder4 = new TitledBorder("");
    BorderLayout borderLayout4 = new BorderLayout();
    JPanel jLanSettingPanel = new JPanel();

    JCheckBox jErrorLEDCheckBox = new JCheckBox();
    BorderLayout borderLayout3 = new BorderLayout();
    BorderLayout borderLayout5 = new BorderLayout();
    BorderLayout borderLayout6 = new BorderLayout();
    JLabel jLabel3 = new JLabel();
    JLabel jWattLabel = new JLabel();
    JLabel jWattStringLabel = new JLabel();
    TitledBorder titledBorder5 = new TitledBorder("");
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout7 = new BorderLayout();
    JScrollPane jScrollPane1 = new JScrollPane();
    /**
     * Stays null until jbInit replaces it with a table whose column classes follow the first row's
     * values.
     */
    JTable jTable = null;
    TitledBorder titledBorder6 = new TitledBorder("");
    JToolBar jToolBar1 = new JToolBar();
    GridLayout gridLayout1 = new GridLayout();
    JPanel jPanel7 = new JPanel();
    GridLayout gridLayout5 = new GridLayout();
    JLabel jLabel2 = new JLabel();
    JTextField jIPTextField = new JTextField();

    JButton jGracefulPowerDownButton = new JButton();
    BorderLayout borderLayout8 = new BorderLayout();
    JPopupMenu jPopupMenuForLabel = new JPopupMenu();
    JMenuItem jPowerOnMenuItem = new JMenuItem();
    JMenuItem jGracefulShutdownMenuItem = new JMenuItem();
    JMenuItem jPowerDownMenuItem = new JMenuItem();
    JMenuItem jResetMenuItem = new JMenuItem();

    JMenuItem jRequestKVMMenuItem = new JMenuItem();
    JCheckBoxMenuItem jUIDCheckBoxMenuItem1 = new JCheckBoxMenuItem();
    JMenuItem jPopupWindowMenuItem = new JMenuItem();

    JMenuItem jCursorHereMenuItem = new JMenuItem();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    GridLayout gridLayout2 = new GridLayout();
    FlowLayout flowLayout2 = new FlowLayout();
    FlowLayout flowLayout1 = new FlowLayout();
    BorderLayout borderLayout9 = new BorderLayout();

    //Construct the panel
    public SingleBladePanel(){
        // Builds the layout first, then hides the test LED box, installs the empty sensor table
        // and disables the IP field. Any exception is printed and leaves a partly built panel.
        try
        {
            jbInit();
            myInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    //Component initialization
    private void myInit(){
        // The test error-LED box is laid out in the status grid but starts hidden, so its handler
        // is reached only if something shows the box again.
        jErrorLEDCheckBox.setVisible(false);
        showHeader();
        setIPMBFunctionEnable(false);
    }

    /**
     * Read-only role: disables every power and UID control, button and menu item, and hides the
     * management card toolbar so its IP cannot be edited.
     */
    public void setUserPrivilege() {
        jPowerOnButton.setEnabled(false);
        jPowerOffButton.setEnabled(false);
        jResetButton.setEnabled(false);
        jGracefulPowerDownButton.setEnabled(false);
        jUIDCheckBox.setEnabled(false);
        jManagementPanel.setVisible(false);

        jPowerOnMenuItem.setEnabled(false);
        jPowerDownMenuItem.setEnabled(false);
        jResetMenuItem.setEnabled(false);
        jGracefulShutdownMenuItem.setEnabled(false);
        jUIDCheckBoxMenuItem1.setEnabled(false);
    }

    /**
     * Re-enables the power and UID buttons and shows the management toolbar; the popup menu items
     * are left in whatever state they already have.
     */
    public void setOperatorPrivilege() {
        jPowerOnButton.setEnabled(true);
        jPowerOffButton.setEnabled(true);
        jResetButton.setEnabled(true);
        jGracefulPowerDownButton.setEnabled(true);
        jUIDCheckBox.setEnabled(true);
        jManagementPanel.setVisible(true);
    }

    /**
     * Grants exactly the same controls as the operator role.
     */
    public void setAdministratorPrivilege() {
        jPowerOnButton.setEnabled(true);
        jPowerOffButton.setEnabled(true);
        jResetButton.setEnabled(true);
        jGracefulPowerDownButton.setEnabled(true);
        jUIDCheckBox.setEnabled(true);
        jManagementPanel.setVisible(true);
    }

    /**
     * Placeholder that helpUpdate swaps into the centre when the slot reports no blade.
     */
    JLabel notPresent = new JLabel("Module not present");
    JToolBar jManagementSIMBLToolBar = new JToolBar();
    JButton jSetSIMBLIPButton = new JButton();
    JButton jRefreshSIMBLIPButton = new JButton();
    TitledBorder titledBorder7 = new TitledBorder("");
    /**
     * Swaps the centre child between the full panel and the placeholder. Index 0 is always filled
     * because jbInit adds jCenterPanel, and each branch replaces the one child with the other. A
     * call that asks for the state already shown returns without relayout.
     */
    public void setPresentUI(boolean isPresent){
        if (isPresent){
            if (getComponent(0).equals(jCenterPanel))
                return;
            else{
               // Remove, add, then invalidate, validate and repaint, so the new child is laid out
               // and drawn at once instead of on the next resize.
               remove(notPresent);
               add(jCenterPanel, BorderLayout.CENTER);
               invalidate();
               validate();
               repaint();
            }
        }
        else{
            if (getComponent(0).equals(notPresent))
                return;
            else{
               remove(jCenterPanel);
               add(notPresent, BorderLayout.CENTER);
               invalidate();
               validate();
               repaint();
            }
        }
   }


    /**
     * Toggles the KVM request, every power button and the UID box together; the popup menu items
     * and the management toolbar are not touched.
     */
    public void setEnableControls(boolean isEnable){
       jRequestKVMButton.setEnabled(isEnable);
       jResetButton.setEnabled(isEnable);
       jPowerOffButton.setEnabled(isEnable);
       jPowerOnButton.setEnabled(isEnable);
       jGracefulPowerDownButton.setEnabled(isEnable);
       jUIDCheckBox.setEnabled(isEnable);
    }



    //Component initialization
    private void jbInit() throws Exception  {
        // Each column reports the class of its row-0 value, so JTable picks the renderer for that
        // type (for example an icon cell instead of its text).
        jTable = new JTable(){
            public Class getColumnClass(int column) {
                return getValueAt(0, column).getClass();
            }
        };
        titledBorder6 = new TitledBorder("IPMI LAN(IPMB function)");
        titledBorder5 = new TitledBorder("Sensors");
        titledBorder4 =  new TitledBorder("Management Module");
        titledBorder3 = new TitledBorder("Power Control");
        titledBorder2 = new TitledBorder("Status");
        titledBorder1 = new TitledBorder("Right");
        this.setLayout(borderLayout1);
        jCenterPanel.setLayout(borderLayout3);
        jRightPanel.setLayout(borderLayout4);
        jLeftPanel.setLayout(borderLayout8);
        jLeftUpPanel.setBorder(titledBorder2);
        jLeftUpPanel.setLayout(gridLayout3);
        // With rows set to 0, the grid grows as needed and keeps 3 columns, so each status line is
        // a name label, a value label and a control cell.
        gridLayout3.setColumns(3);
        gridLayout3.setRows(0);
        jManagementStringLabel.setForeground(Color.blue);
        jManagementStringLabel.setText("BMC:");
        jErrorLEDStringLabel.setForeground(Color.blue);
        jErrorLEDStringLabel.setText("System Fault:");
        jRequestKVMButton.setPreferredSize(new Dimension(70, 23));
        jRequestKVMButton.setHorizontalTextPosition(SwingConstants.LEADING);
        jRequestKVMButton.setText("Request");
        jRequestKVMButton.addActionListener(new SingleBladePanel_jRequestKVMButton_actionAdapter(this));
        jUIDStringLabel.setForeground(Color.blue);
        jUIDStringLabel.setText("UID:");
        jUIDLabel.setIcon(null);
        jKVMStringLabel.setForeground(Color.blue);
        jKVMStringLabel.setText("KVM:");
        jPowerStatusLabel.setToolTipText("");
        jPowerStatusLabel.setIcon(null);
        jPowerStatusStringLabel.setForeground(Color.blue);
        jPowerStatusStringLabel.setText("Power Status:");
        jUIDCheckBox.setText("Enable");
        jUIDCheckBox.addActionListener(new SingleBladePanel_jUIDCheckBox_actionAdapter(this));
        jLeftDownPanel.setLayout(borderLayout2);
        // Style value 1 is Font.BOLD; the three red bold buttons mark the actions that stop or
        // restart the blade.
        jResetButton.setFont(new java.awt.Font("Dialog", 1, 12));
        jResetButton.setForeground(Color.red);
        jResetButton.setPreferredSize(new Dimension(140, 25));
        jResetButton.setText("Reset");
        jResetButton.addActionListener(new SingleBladePanel_jResetButton_actionAdapter(this));
        jPowerOffButton.setFont(new java.awt.Font("Dialog", 1, 12));
        jPowerOffButton.setForeground(Color.red);
        jPowerOffButton.setPreferredSize(new Dimension(140, 25));
        jPowerOffButton.setText("Power Down");
        jPowerOffButton.addActionListener(new SingleBladePanel_jPowerOffButton_actionAdapter(this));
        jPowerOnButton.setPreferredSize(new Dimension(140, 25));
        jPowerOnButton.setText("Power On");
        jPowerOnButton.addActionListener(new SingleBladePanel_jPowerOnButton_actionAdapter(this));
        jPowerControlPanel.setLayout(gridLayout2);
        jPowerControlPanel.setBorder(titledBorder3);
        jErrorLEDCheckBox.setForeground(Color.orange);
        jErrorLEDCheckBox.setText("Err LED[Test]");
        jErrorLEDCheckBox.addActionListener(new SingleBladePanel_jErrorLEDCheckBox_actionAdapter(this));
        jRightPanel.setBorder(null);
        jWattStringLabel.setForeground(Color.blue);
        jWattStringLabel.setText("Watt:");
        jPanel1.setLayout(borderLayout7);
        jPanel1.setBorder(titledBorder5);
        jLanSettingPanel.setBorder(titledBorder6);
        jLanSettingPanel.setLayout(gridLayout1);
        jToolBar1.setFloatable(false);
        jPanel7.setLayout(gridLayout5);
        gridLayout5.setColumns(2);
        jLabel2.setForeground(Color.blue);
        jLabel2.setText("IPMI IP:");
        this.setPreferredSize(new Dimension(680, 300));
        jGracefulPowerDownButton.setFont(new java.awt.Font("Dialog", 1, 12));
        jGracefulPowerDownButton.setForeground(Color.red);
        jGracefulPowerDownButton.setPreferredSize(new Dimension(140, 25));
        jGracefulPowerDownButton.setText("Graceful Shutdown");
        jGracefulPowerDownButton.addActionListener(new SingleBladePanel_jGracefulPowerDownButton_actionAdapter(this));
        jPowerOnMenuItem.setText("Power On");
        jPowerOnMenuItem.addActionListener(new SingleBladePanel_jPowerOnMenuItem_actionAdapter(this));
        jGracefulShutdownMenuItem.setText("Graceful Shutdown");
        jGracefulShutdownMenuItem.addActionListener(new SingleBladePanel_jGracefulShutdownMenuItem_actionAdapter(this));
        jPowerDownMenuItem.setText("Power Down");
        jPowerDownMenuItem.addActionListener(new SingleBladePanel_jPowerDownMenuItem_actionAdapter(this));
        jResetMenuItem.setText("Reset");
        jResetMenuItem.addActionListener(new SingleBladePanel_jResetMenuItem_actionAdapter(this));
        jRequestKVMMenuItem.setText("Request KVM");
        jRequestKVMMenuItem.addActionListener(new SingleBladePanel_jRequestKVMMenuItem_actionAdapter(this));
        jUIDCheckBoxMenuItem1.setText("UID");
        jUIDCheckBoxMenuItem1.addActionListener(new SingleBladePanel_jUIDCheckBoxMenuItem1_actionAdapter(this));
        jPopupWindowMenuItem.setText("Popup Management Window");
        jPopupWindowMenuItem.addActionListener(new SingleBladePanel_jPopupWindowMenuItem_actionAdapter(this));
        jCursorHereMenuItem.setText("Focus Here");
        jCursorHereMenuItem.addActionListener(new SingleBladePanel_jCursorHereMenuItem_actionAdapter(this));
        // Two stacked rows for the power buttons: jPanel3 holds Power On and Reset, and jPanel2
        // holds Graceful Shutdown and Power Down.
        gridLayout2.setColumns(1);
        gridLayout2.setRows(2);
        jPanel3.setLayout(flowLayout1);
        jPanel2.setLayout(flowLayout2);
        flowLayout2.setAlignment(FlowLayout.LEFT);
        flowLayout1.setAlignment(FlowLayout.LEFT);
        jSetSIMBLIPButton.setToolTipText("Update");
        jSetSIMBLIPButton.setIcon(edit16Icon);
        jSetSIMBLIPButton.setMargin(new Insets(0, 0, 0, 0));
        jSetSIMBLIPButton.setText("Update");
        jSetSIMBLIPButton.addActionListener(new SingleBladePanel_jSetSIMBLIPButton_actionAdapter(this));
        jRefreshSIMBLIPButton.setToolTipText("Refresh");
        jRefreshSIMBLIPButton.setIcon(refresh16Icon);
        jRefreshSIMBLIPButton.setMargin(new Insets(0, 0, 0, 0));
        jRefreshSIMBLIPButton.addActionListener(new SingleBladePanel_jRefreshSIMBLIPButton_actionAdapter(this));
        jManagementSIMBLToolBar.setFloatable(false);

        jManagementPanel.setLayout(borderLayout9);

        this.add(jCenterPanel, BorderLayout.CENTER);
        // The order of the adds below fixes the 3-column grid rows. Power Status pairs with the
        // empty jBoardLabel, KVM with the request button panel, UID with its checkbox, System
        // Fault with the empty jLabel6, and BMC with the management toolbar. Watt pairs with the
        // hidden test LED box, added further down. Inserting or removing a cell shifts every later
        // row.
        jLeftUpPanel.add(jPowerStatusStringLabel);
        jLeftUpPanel.add(jPowerStatusLabel);
        jLeftUpPanel.add(jBoardLabel);
        jLeftUpPanel.add(jKVMStringLabel);
        jLeftUpPanel.add(jKVMLabel);
        JPanel kvmPanel = new JPanel();
        kvmPanel.setLayout(borderLayout6);
        jLeftUpPanel.add(kvmPanel);
        jLeftUpPanel.add(jUIDStringLabel);
        jLeftUpPanel.add(jUIDLabel);
        jLeftUpPanel.add(jUIDCheckBox);
        jLeftUpPanel.add(jErrorLEDStringLabel);
        jLeftUpPanel.add(jErrorLEDLabel);
        jLeftUpPanel.add(jLabel6);
        jLeftUpPanel.add(jManagementStringLabel);
        jLeftUpPanel.add(jManagementLabel);
        //For SIMBL Setting
        jLeftUpPanel.add(jManagementPanel);        
        // The Update and Refresh buttons for the management card's IP sit in one non-floating
        // toolbar in the BMC row.
        jManagementSIMBLToolBar.add(jSetSIMBLIPButton);
        jManagementSIMBLToolBar.addSeparator();          
        jManagementSIMBLToolBar.add(jRefreshSIMBLIPButton);


        jPowerControlPanel.add(jPanel3);
        jPanel3.add(jPowerOnButton);
        jPanel3.add(jResetButton);
        jPowerControlPanel.add(jPanel2);
        jPanel2.add(jGracefulPowerDownButton);
        jPanel2.add(jPowerOffButton);
        jLanSettingPanel.add(jPanel7);
        jPanel7.add(jLabel2);
        jPanel7.add(jIPTextField);
        kvmPanel.add(jRequestKVMButton, BorderLayout.CENTER);
        jLeftUpPanel.add(jWattStringLabel);
        jLeftUpPanel.add(jWattLabel);
        jLeftUpPanel.add(jErrorLEDCheckBox);
        jCenterPanel.add(jRightPanel, BorderLayout.CENTER);
        jRightPanel.add(jPanel1, BorderLayout.CENTER);
        jPanel1.add(jScrollPane1, BorderLayout.CENTER);
        jPanel1.add(jToolBar1, BorderLayout.NORTH);
        jScrollPane1.getViewport().add(jTable);
        jCenterPanel.add(jLeftPanel, BorderLayout.WEST);
        // Popup menu in four groups (power actions, KVM and UID, pop-out window, focus), separated
        // by dividers; getJPopupMenuForLabel exposes it to the owner of the blade label.
        jPopupMenuForLabel.add(jPowerOnMenuItem);
        jPopupMenuForLabel.add(jGracefulShutdownMenuItem);
        jPopupMenuForLabel.add(jPowerDownMenuItem);
        jPopupMenuForLabel.add(jResetMenuItem);
        jPopupMenuForLabel.addSeparator();
        jPopupMenuForLabel.add(jRequestKVMMenuItem);
        jPopupMenuForLabel.add(jUIDCheckBoxMenuItem1);
        jPopupMenuForLabel.addSeparator();
        jPopupMenuForLabel.add(jPopupWindowMenuItem);
        jPopupMenuForLabel.addSeparator();
        jPopupMenuForLabel.add(jCursorHereMenuItem);
        jLeftDownPanel.add(jPowerControlPanel, BorderLayout.CENTER);
        jLeftPanel.add(jLeftUpPanel, BorderLayout.NORTH);
        jLeftPanel.add(jLeftDownPanel, BorderLayout.CENTER);
        jManagementPanel.add(jManagementSIMBLToolBar, BorderLayout.CENTER);
    }


    /**
     * Latch that lets helpUpdate start the automatic IP read only once. After it is set, later
     * notifications skip the read and only the Refresh button fetches the IP again.
     */
    boolean isGetSIMBL_IP = false;
    /**
     * Sensor entity for this slot, taken from the system entity on each refresh.
     */
    AbstractMBSensorEntity sensor;
    /**
     * Written by update on the notifying thread and read by helpUpdate on the event thread.
     */
    BladeSystemEntity bladeSystemEntity = null;
    /**
     * Observer callback. It keeps only the entity reference and defers all component changes to
     * the Swing event thread through invokeLater.
     */
    public void update(Observable observable, Object arg) {
        if (CMMDebug.notifyDebug)
            Logger.printLog("[SingleBladePanel] [Notify]");
        bladeSystemEntity = (BladeSystemEntity)observable;
        SwingUtilities.invokeLater(new Runnable() {
            public void run(){
                helpUpdate();
            }
        });
    }

    private void helpUpdate(){
        boolean isPowerOff = false;
        // Slots are 1-based and the arrays are 0-based: moduleIndex 3 reads blades[2] and
        // mbSensors[2]. A present value of 0 shows the placeholder and skips every other status
        // update.
        BladeEntity blade = bladeSystemEntity.getBlades()[moduleIndex - 1];
        sensor = bladeSystemEntity.getMbSensors()[moduleIndex - 1];
        if (blade.getPresent() == 0){
            setPresentUI(false);
            return;
        }
        setPresentUI(true);
        boolean powerSupply = true; //power supply is assumed to be present
        // Power shows On only when both the 12 V enable and the 3.3 V rail are true. With 12 V
        // enabled but no 3.3 V, or with 12 V disabled, it shows Off and marks isPowerOff, which
        // clears the sensor table below.
        if (blade.isV12vEnable() && blade.isV3_3v() && powerSupply){
            jPowerStatusLabel.setIcon(powerOnIcon);
            jPowerStatusLabel.setText("On");
        }
        else if (!blade.isV12vEnable()){
            jPowerStatusLabel.setIcon(powerOffIcon);
            jPowerStatusLabel.setText("Off");
            isPowerOff = true;
        }
        else if (blade.isV12vEnable() && !blade.isV3_3v() && powerSupply){
            jPowerStatusLabel.setIcon(powerOffIcon);
            jPowerStatusLabel.setText("Off");
            isPowerOff = true;
        }
        else if (!powerSupply){
            jPowerStatusLabel.setIcon(powerOffIcon);
            jPowerStatusLabel.setText("Off");
            isPowerOff = true;
        }
        
        // Any positive KVM value means the console switch currently points at this blade.
        if (blade.getKvmEnable() > 0){
            jKVMLabel.setIcon(okBlueIcon);
            jKVMLabel.setText("Selected");
        }
        else{
            jKVMLabel.setIcon(null);
            jKVMLabel.setText("Non-Selected");
        }

        // Both the checkbox and the menu item are synced from the hardware state. setSelected
        // fires no ActionEvent, so this sync does not send a new UID command.
        if (blade.getUidEnable() > 0){
            jUIDLabel.setIcon(uidLEDOnIcon);
            jUIDLabel.setText("On");
            jUIDCheckBox.setSelected(true);
            jUIDCheckBoxMenuItem1.setSelected(true);
        }
        else{
           jUIDLabel.setIcon(uidLEDOffIcon);
           jUIDLabel.setText("Off");
           jUIDCheckBox.setSelected(false);
           jUIDCheckBoxMenuItem1.setSelected(false);
        }

        // Fault LED on shows a red Error label; off shows a green Normal label.
        if (blade.isError1LED()){
            jErrorLEDLabel.setIcon(xRedIcon);
            jErrorLEDLabel.setForeground(Color.RED);
            jErrorLEDLabel.setText("Error");
        }
        else{
            jErrorLEDLabel.setIcon(okGreenIcon);
            jErrorLEDLabel.setForeground(Color.GREEN);
            jErrorLEDLabel.setText("Normal");
        }

        // A detected management card is queried over IPMB when the chassis supports IPMB.
        // Otherwise it is only reported as Installed with its IP buttons disabled. With no card,
        // both buttons are disabled as well.
        if (blade.isSimCardDetectPin()){
          if (bladeSystemEntity.isIsSupportIPMB())
            helpShowSIMBL_IP_ViaIPMB();
          else // SIMBL card installed, but no IPMB support
            helpShowSIMBLInstalledWithoutIPMBSupport();
        }else {
            jManagementLabel.setForeground(Color.BLACK);
            jManagementLabel.setText("Not Installed");
            jSetSIMBLIPButton.setEnabled(false);
            jRefreshSIMBLIPButton.setEnabled(false);
        }

        // Wattage is shown exactly as getWattByFormula returns it, turned to text by concatenation
        // with an empty string.
        jWattLabel.setText("" + blade.getWattByFormula());

        // The helper is built on first use, or rebuilt when a different mainboard model is
        // inserted, and then starts from an empty table so rows from the old model's layout do not
        // remain.
        if (mbSensorTableUIHelper == null ||
            !MBSensorTableUIHelperFactory.checkUIHelperType(blade.getMBModel(), mbSensorTableUIHelper)){
            mbSensorTableUIHelper = MBSensorTableUIHelperFactory.createMBSensorTableUIHelper(blade.getMBModel(), jTable, ts);
            mbSensorTableUIHelper.removeAllRaw();
        }

        // A powered-off blade has its sensor rows cleared. Otherwise the table is refreshed only
        // when bit 0 of the sensor flag is set: a flag of 0x03 gives 1 and updates, while 0x02
        // gives 0 and leaves the old rows in place.
        if (isPowerOff)
            mbSensorTableUIHelper.removeAllRaw();
        
        else if ((sensor.getFlag() & 0x01) == 1){
            mbSensorTableUIHelper.updateTable(sensor);
        }
        // The sensor box title names the mainboard model when one is known, for example "X
        // Sensors", and falls back to plain "Sensors".
        String mbName = blade.getMBModelName();
	if (mbName != null)
	    titledBorder5.setTitle(mbName + " Sensors");
	else
	    titledBorder5.setTitle("Sensors");
    }

    /**
     * Card present but no IPMB path: both IP buttons are disabled, since reading and writing the
     * IP both need IPMB.
     */
    private void helpShowSIMBLInstalledWithoutIPMBSupport() {
      jManagementLabel.setForeground(Color.BLUE);
      jSetSIMBLIPButton.setEnabled(false);
      jRefreshSIMBLIPButton.setEnabled(false);
      jManagementLabel.setText("Installed");
    }

    /**
     * Enables the IP buttons. On the first call only, it starts a worker thread that reads the
     * card's IP, showing "Refresh ..." until the read replaces it. The flag is set right after the
     * thread starts, so later refreshes do not start another read.
     */
    private void helpShowSIMBL_IP_ViaIPMB() {
      jManagementLabel.setForeground (Color.BLUE);
      jSetSIMBLIPButton.setEnabled (true);
      jRefreshSIMBLIPButton.setEnabled (true);
      if (!isGetSIMBL_IP){
        jManagementLabel.setText("Refresh ...");
        Thread thread = new Thread () {
          public void run () {
            getSIMBLIPViaIPMB ();
          }
        };
        thread.start ();
        isGetSIMBL_IP = true;
      }
    }

    /**
     * Only the LAN IP text field is affected; myInit turns it off during construction.
     */
    private void setIPMBFunctionEnable(boolean isEnable){
        jIPTextField.setEnabled(isEnable);
    }

    /**
     * The command runs on its own thread so the network round trip does not block the event
     * thread; the menu item reuses this handler with a null event.
     */
    public void jRequestKVMButton_actionPerformed(ActionEvent e) {
       Thread thread = new Thread(){
       public void run(){
           requestKVM();
       }
       };
       thread.start();
    }

   /**
    * Switches the chassis KVM to this slot. With no session from the factory it does nothing. A
    * false result shows a failure dialog, but the session is still closed and the entity
    * re-queried; an IPMIException shows its message instead.
    */
   private void requestKVM() throws HeadlessException , HeadlessException {
           IPMICMMOEMCommand ipmiCMMOEMCommand = new IPMICMMOEMCommand(null);
           ISessionController sessionController = SessionControllerFactory.createSessionController(cmmSessionPanel.ipmiInterfaceConfig, ipmiCMMOEMCommand);
           if(sessionController != null)
           {
	       boolean success = false;
	       try{
		   success = ipmiCMMOEMCommand.requestKVM((byte) moduleIndex);
		   if (!success)
		       JOptionPane.showMessageDialog(findParentFrame(), "Request KVM failed");
                   sessionController.closeSession(); 
                   cmmSessionPanel.bladeSystemEntity.getData();
	       }catch(IPMIException ex){
		   JOptionPane.showMessageDialog(findParentFrame(), ex.getMessage());
	       }
           }
   }


    /**
     * Runs setUID off the event thread. setUID reads the checkbox when it runs, so the checkbox
     * must already hold the desired state.
     */
    public void jUIDCheckBox_actionPerformed(ActionEvent e) {
      Thread thread = new Thread(){
       public void run(){
           setUID();
       }
      };
      thread.start();
    }

     /**
      * Sends UID value 1 when the box is ticked and 0 when it is cleared. The result is reported
      * the same way as for the KVM request.
      */
     private void setUID() throws HeadlessException , HeadlessException {
           IPMICMMOEMCommand ipmiCMMOEMCommand = new IPMICMMOEMCommand(null);
           ISessionController sessionController = SessionControllerFactory.createSessionController(cmmSessionPanel.ipmiInterfaceConfig, ipmiCMMOEMCommand);
           if(sessionController != null)
           {
	       boolean success = false;
	       try{
		   if(jUIDCheckBox.isSelected())
		       success = ipmiCMMOEMCommand.setBladeUID((byte) moduleIndex, (byte) 1);
		   else
		       success = ipmiCMMOEMCommand.setBladeUID((byte) moduleIndex, (byte) 0);
		   if (!success)
		       JOptionPane.showMessageDialog(findParentFrame(), "Set UID failed");
                 sessionController.closeSession();                   
                 cmmSessionPanel.bladeSystemEntity.getData();                   
	       }catch(IPMIException ex){
		   JOptionPane.showMessageDialog(findParentFrame(), ex.getMessage());
	       }
           }
    }

    public void jPowerOnButton_actionPerformed(ActionEvent e) {
     Thread thread = new Thread(){
       public void run(){
          // Only an explicit Yes goes ahead; No or closing the dialog cancels the power-on.
          int result = JOptionPane.showConfirmDialog(findParentFrame(),"Are you sure that you want to power on ?", "Confirmation", JOptionPane.YES_NO_OPTION);
          if (result != JOptionPane.YES_OPTION)
              return;
          powerOn();
       }
     };
     thread.start();
    }

    /**
     * enableP12V with value 1 returns a status: 0 is success and shows nothing, 1 shows "Not
     * enough Power", and 99 shows "Power on failed". Any other nonzero status shows no message.
     * This path closes the session without calling getData.
     */
    private void powerOn() throws HeadlessException , HeadlessException {
           IPMICMMOEMCommand ipmiCMMOEMCommand = new IPMICMMOEMCommand(null);
           ISessionController sessionController = SessionControllerFactory.createSessionController(cmmSessionPanel.ipmiInterfaceConfig, ipmiCMMOEMCommand);
           if(sessionController != null)
           {
	       // Starts at 99 so that, if the call throws, the status still means failure; the catch
	       // shows the exception text in any case.
	       int status = 99;
	       try{
		   status = ipmiCMMOEMCommand.enableP12V((byte) moduleIndex, (byte) 1);
		   if (status != 0){
		       if (status == 1)
			   JOptionPane.showMessageDialog(findParentFrame(), "Not enough Power");
		       else if (status == 99)
			   JOptionPane.showMessageDialog(findParentFrame(), "Power on failed");
		   }
                   sessionController.closeSession();
	       }catch(IPMIException ex){
		   JOptionPane.showMessageDialog(findParentFrame(), ex.getMessage());
	       }
           }
    }

    public void jPowerOffButton_actionPerformed(ActionEvent e) {
      Thread thread = new Thread(){
       public void run(){
          // Same confirmation rule as power-on: only an explicit Yes sends the power-off.
          int result = JOptionPane.showConfirmDialog(findParentFrame(),"Are you sure that you want to power off ?", "Confirmation", JOptionPane.YES_NO_OPTION);
          if (result != JOptionPane.YES_OPTION)
              return;
          powerOff();
       }
      };
      thread.start();
    }

    /**
     * Cuts the 12 V enable by sending value 0. Only status 99 is reported; other nonzero codes,
     * including 1, pass silently before the session is closed and the entity re-queried.
     */
    private void powerOff() throws HeadlessException , HeadlessException {
           IPMICMMOEMCommand ipmiCMMOEMCommand = new IPMICMMOEMCommand(null);
           ISessionController sessionController = SessionControllerFactory.createSessionController(cmmSessionPanel.ipmiInterfaceConfig, ipmiCMMOEMCommand);
           if(sessionController != null)
           {
	       int status = 99;
	       try{
		   status = ipmiCMMOEMCommand.enableP12V((byte) moduleIndex, (byte) 0);
		   if (status != 0){
		       if (status == 99)
			   JOptionPane.showMessageDialog(findParentFrame(), "Power off failed");
		   }
               sessionController.closeSession();                   
                cmmSessionPanel.bladeSystemEntity.getData();                                      
	       }catch(IPMIException ex){
		   JOptionPane.showMessageDialog(findParentFrame(), ex.getMessage());
	       }
           }
    }


    /**
     * Asks for confirmation on the worker thread, then resets the blade on that same thread.
     */
    public void jResetButton_actionPerformed(ActionEvent e) {
      Thread thread = new Thread(){
       public void run(){
          int result = JOptionPane.showConfirmDialog(findParentFrame(),"Are you sure that you want to reset ?", "Confirmation", JOptionPane.YES_NO_OPTION);
          if (result != JOptionPane.YES_OPTION)
              return;
          reset();
       }
      };
      thread.start();
    }
     /**
      * Sends a hard reset for this slot. It follows the same report, close and re-query sequence
      * as the KVM request.
      */
     private void reset() throws HeadlessException , HeadlessException {
           IPMICMMOEMCommand ipmiCMMOEMCommand = new IPMICMMOEMCommand(null);
           ISessionController sessionController = SessionControllerFactory.createSessionController(cmmSessionPanel.ipmiInterfaceConfig, ipmiCMMOEMCommand);
           if(sessionController != null)
           {
	       boolean success = false;
	       try{
		   success = ipmiCMMOEMCommand.resetBlade((byte) moduleIndex);
		   if (!success)
		       JOptionPane.showMessageDialog(findParentFrame(), "Reset failed");
                 sessionController.closeSession();                   
                 cmmSessionPanel.bladeSystemEntity.getData();
	       }catch(IPMIException ex){
		   JOptionPane.showMessageDialog(findParentFrame(), ex.getMessage());
	       }
           }
    }


    /**
     * Unlike the other handlers, this one talks to the chassis directly on the event thread. It
     * sends 1 to start the LED test when the box is ticked and 0 to stop it when cleared.
     */
    public void jErrorLEDCheckBox_actionPerformed(ActionEvent e) {
           IPMICMMOEMCommand ipmiCMMOEMCommand = new IPMICMMOEMCommand(null);
           ISessionController sessionController = SessionControllerFactory.createSessionController(cmmSessionPanel.ipmiInterfaceConfig, ipmiCMMOEMCommand);
           if(sessionController != null)
           {
	       boolean success = false;
	       try{
		   if(jErrorLEDCheckBox.isSelected())
		       success = ipmiCMMOEMCommand.testBladeErrorLED((byte) moduleIndex, (byte) 1);
		   else
		       success = ipmiCMMOEMCommand.testBladeErrorLED((byte) moduleIndex, (byte) 0);
		   if (!success)
		       JOptionPane.showMessageDialog(findParentFrame(), "Set Error LED failed");
                 sessionController.closeSession();                   
                 cmmSessionPanel.bladeSystemEntity.getData();                                      
	       }catch(IPMIException ex){
		   JOptionPane.showMessageDialog(findParentFrame(), ex.getMessage());
	       }
           }
    }
    /**
     * Builds a fresh panel with its own components and copies only the slot number. Status, the
     * latch and the stored entity start empty until the next update.
     */
    public Object clone(){
        SingleBladePanel singleBladePanel = new SingleBladePanel();
        singleBladePanel.moduleIndex = this.moduleIndex;
        return singleBladePanel;
    }
    /**
     * Installs a five-column model with zero rows behind a new sorter. Column 0 is the
     * blank-headed column and is narrowed to 25 pixels. Calling it again discards any sensor rows
     * already shown.
     */
    public void showHeader(){
       ArrayList headList = getHeader();
       DefaultTableModel dtm = new DefaultTableModel(headList.toArray(),0);
       ts = new TableSorter(dtm);
       jTable.setModel(ts);
       jTable.getColumnModel().getColumn(0).setPreferredWidth(25);
    }
    /**
     * Column titles are passed through L.t. The padding spaces after Sensor and Reading widen
     * those headers.
     */
    public ArrayList getHeader(){
        ArrayList al = new ArrayList();
        al.add (" ");
        al.add(L.t("Sensor") + "    ");
        al.add(L.t("Reading") + "    ");
        al.add(L.t("Low Limit"));
        al.add(L.t("High Limit"));
        return al;
    }


  public void jGracefulPowerDownButton_actionPerformed(ActionEvent e) {
      Thread thread = new Thread(){
       public void run(){
          // Only Yes proceeds; No or closing the dialog leaves the blade running.
          int result = JOptionPane.showConfirmDialog(findParentFrame(),"Are you sure that you want to graceful shutdown ?", "Confirmation", JOptionPane.YES_NO_OPTION);
          if (result != JOptionPane.YES_OPTION)
              return;
          gracefulShutdown();
       }
      };
      thread.start();
  }
   /**
    * Asks the blade to shut down on its own. Success shows "Graceful shutdown sent" in xMessage
    * instead of a dialog, and the session is closed without calling getData.
    */
   private void gracefulShutdown() throws HeadlessException , HeadlessException {
       IPMICMMOEMCommand ipmiCMMOEMCommand = new IPMICMMOEMCommand(null);
       ISessionController sessionController = SessionControllerFactory.createSessionController(cmmSessionPanel.ipmiInterfaceConfig, ipmiCMMOEMCommand);
       if(sessionController != null)
       {
           try{
	       boolean success = ipmiCMMOEMCommand.gracefulPowerDownBlade((byte) moduleIndex);
               if (success)
                   xMessage.setText("Graceful shutdown sent");
               else
		   JOptionPane.showMessageDialog(findParentFrame(), "Graceful shutdown failed");
               sessionController.closeSession();
           }catch(IPMIException ex){
               JOptionPane.showMessageDialog(findParentFrame(), ex.getMessage());
           }
       }
   }
   public JPopupMenu getJPopupMenuForLabel(){
       return this.jPopupMenuForLabel;
   }

   /**
    * Each menu item below calls the matching button handler with a null event, so it gets the same
    * confirmation and threading.
    */
   public void jPowerOnMenuItem_actionPerformed(ActionEvent e) {
       jPowerOnButton_actionPerformed(null);
   }

   public void jGracefulShutdownMenuItem_actionPerformed(ActionEvent e) {
       jGracefulPowerDownButton_actionPerformed(null);
   }

   public void jPowerDownMenuItem_actionPerformed(ActionEvent e) {
       jPowerOffButton_actionPerformed(null);
   }

   public void jResetMenuItem_actionPerformed(ActionEvent e) {
      jResetButton_actionPerformed(null);
   }

   public void jRequestKVMMenuItem_actionPerformed(ActionEvent e) {
       jRequestKVMButton_actionPerformed(null);
   }

   /**
    * setUID reads jUIDCheckBox rather than the menu item, so the box is set to the menu item's new
    * state before the shared handler runs.
    */
   public void jUIDCheckBoxMenuItem1_actionPerformed(ActionEvent e) {
       if (jUIDCheckBoxMenuItem1.isSelected())
          jUIDCheckBox.setSelected(true);
       else
           jUIDCheckBox.setSelected(false);
       jUIDCheckBox_actionPerformed(null);
   }

   /**
    * Hands this slot's front label (index moduleIndex - 1) to the blade system panel, which takes
    * this panel out into its own window.
    */
   public void jPopupWindowMenuItem_actionPerformed(ActionEvent e) {
       cmmSessionPanel.cmmBladeSystemPanel.helpTakeSinglePanelOut(
           cmmSessionPanel.cmmBladeSystemPanel.labelBladeSystem.
           bladeSystemFront.labelBlades[moduleIndex - 1]);
   }

   /**
    * Makes this slot the selected module. It writes "name number" to the selection labels, marks
    * the side as Front, and shows only this blade's indicator. It then flips the card layout to
    * the card whose key is the name and number joined without a space, for example "Blade3".
    */
   public void jCursorHereMenuItem_actionPerformed(ActionEvent e) {
       LabelBladeComponent c = cmmSessionPanel.cmmBladeSystemPanel.labelBladeSystem.bladeSystemFront.labelBlades[moduleIndex - 1];
       cmmSessionPanel.cmmBladeSystemPanel.labelBladeSystem.jSelectedModuleNameLabel.setText(c.getModuleName() + " " + c.getNumber());

       cmmSessionPanel.cmmBladeSystemPanel.labelBladeSystem.jSelectedModuleNameLabel.setText(c.getModuleName() + " " + c.getNumber());
       cmmSessionPanel.cmmBladeSystemPanel.labelBladeSystem.jSelectedModuleSideLabel.setText("Side: Front");
       c.labelBladeGroup.setIndicatorUnique(true);
       c.setIndicatorVisible(true);
       String label = c.getModuleName() + " " + c.getNumber();
       cmmSessionPanel.cmmBladeSystemPanel.jSelectedModuleLabel.setIcon(cmmSessionPanel.cmmBladeSystemPanel.bookmarkIcon);
       cmmSessionPanel.cmmBladeSystemPanel.jSelectedModuleLabel.setText("[ " + label + " ]");
       cmmSessionPanel.cmmBladeSystemPanel.cardLayout.show(cmmSessionPanel.cmmBladeSystemPanel.jSinglePanel,c.getModuleName()+c.getNumber());

   }
   /**
    * Sends the LAN get-IP command through an IPMB wrapper on channel moduleIndex, so the request
    * reaches the management card in this slot. A null IP shows Installed, and with no session the
    * label keeps its old text.
    */
   public void getSIMBLIPViaIPMB(){
     IPMILanCommand ipmiLanCommand = new IPMILanCommand(null);
     ISessionController sessionController = SessionControllerFactory.createSessionController(cmmSessionPanel.ipmiInterfaceConfig, ipmiLanCommand);
     IPMB ipmb = new IPMB(ipmiLanCommand.getIPMIInterface());
     ipmiLanCommand.setIPMIInterface(ipmb);
     ipmb.setChannel((byte)moduleIndex);
     if(sessionController != null){
         String ip = ipmiLanCommand.getIP();
         if (ip != null)
             jManagementLabel.setText(ip);
         else
             jManagementLabel.setText("Installed");
         sessionController.closeSession();
     }
   }

   /**
    * Shows "Refresh ..." right away on the calling thread, then reads the IP on a worker thread.
    */
   public void jRefreshSIMBLIPButton_actionPerformed(ActionEvent e) {
       jManagementLabel.setText("Refresh ...");
       Thread thread = new Thread(){
       public void run(){
           getSIMBLIPViaIPMB();
       }
       };
       thread.start();
   }

   public void jSetSIMBLIPButton_actionPerformed(ActionEvent e) {
      showSIMBLIPConfigDialog();
   }
   /**
    * Loops until the user leaves the dialog. The field is pre-filled only when the label holds a
    * valid address; a status text such as "Refresh ..." leaves it empty. OK with a bad address
    * shows an error, restores the field and asks again. OK with a changed address starts the
    * update and closes; OK with the same address just closes.
    */
   public void showSIMBLIPConfigDialog() {
    Object message[] = new Object[1];
    JPanel panel = new JPanel();
    JLabel Label = new JLabel("BMC IP:");
    JTextField ip= new JTextField(18);
    //Set control IP field default value
    if (IPMILanCommand.isIPAddress(jManagementLabel.getText()))
       ip.setText(jManagementLabel.getText());
    panel.add(Label);
    panel.add(ip);
    ip.requestFocus();

    message[0] = panel;
    boolean flag = true;
    while (flag) {
      int option = JOptionPane.showOptionDialog(findParentFrame(),
                              message,
                              L.t("Management IP"),
                              JOptionPane.OK_CANCEL_OPTION,
                              JOptionPane.INFORMATION_MESSAGE,
                              null,
                              null,
                              null);
      switch (option) {
        case JOptionPane.OK_OPTION: {
          boolean IP = false;

          IP = IPMILanCommand.isIPAddress(ip.getText());

          /**
           * check IP input
           */
          if (!IP) {
            JOptionPane.showMessageDialog(findParentFrame(),
            "IP format error !!");
            ip.setText(jManagementLabel.getText());
            // This break leaves only the switch; flag is still true, so the while loop shows the
            // dialog again.
            break;
          }
          if ( !ip.getText ().equals (jManagementLabel.getText())) {
            // The new address is stored in a field so the worker thread can read it after this
            // method returns.
            tempIP = ip.getText();
            final Thread thread = new Thread() {
              public void run() {
                helpUpdateSIMBLIP(tempIP);
              }
            };
            thread.start();
            flag = false;
          } else {
            flag = false;
          }

        } //case OK_OPTION
        break;

        // Cancel and closing the window both end the loop without sending anything.
        case JOptionPane.CANCEL_OPTION:
        case JOptionPane.CLOSED_OPTION: {
          flag = false;
        }
      }
    }
  }
  /**
   * Most recent address entered in the IP dialog and waiting to be written by the worker thread.
   */
  String tempIP;
  /**
   * Shows "Updating ..." and then OK or Failed. The follow-up refresh at once replaces that text
   * with "Refresh ..." and then the address read back from the card.
   */
  private void helpUpdateSIMBLIP(String ip) throws HeadlessException {
    jManagementLabel.setText("Updating ...");
    boolean updated = setSIMBLIPViaIPMB(ip);
    if (updated)
        jManagementLabel.setText("OK");
    else
        jManagementLabel.setText("Failed");
    jRefreshSIMBLIPButton_actionPerformed(null);
  }

  /**
   * Same IPMB routing as the read, but it writes the address. Returns false when no session could
   * be opened or when setIP reports failure.
   */
  public boolean setSIMBLIPViaIPMB(String ip){
     IPMILanCommand ipmiLanCommand = new IPMILanCommand(null);
     ISessionController sessionController = SessionControllerFactory.createSessionController(cmmSessionPanel.ipmiInterfaceConfig, ipmiLanCommand);
     IPMB ipmb = new IPMB(ipmiLanCommand.getIPMIInterface());
     ipmiLanCommand.setIPMIInterface(ipmb);
     ipmb.setChannel((byte)moduleIndex);
     boolean success = false;
     if(sessionController != null){
         success = ipmiLanCommand.setIP(ip);
         sessionController.closeSession();
     }
     return success;
   }
}
