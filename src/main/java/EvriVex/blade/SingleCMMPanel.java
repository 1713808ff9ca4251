/*
 * Swing panel that shows one CMM module of a blade system and sends IPMI commands to it. On each
 * update call it reads the CMM entry at moduleIndex - 1 from a BladeSystemEntity. It then swaps
 * between the detail view and a not-present label, refreshes the master/slave and status labels,
 * and switches the session UI when the module's master/slave role flips. preset first calls the
 * superclass preset, then loads firmware and time according to the session's privilege level. Each
 * network method opens its own session through SessionControllerFactory, issues its commands and
 * closes that session, and most button handlers run this work on new threads.
 */
package EvriVex.blade;

import EvriVex.BrowserControl;
import EvriVex.CMMDebug;
import EvriVex.CMMSessionPanel;
import EvriVex.FlashFirmware;
import EvriVex.Logger;

import com.velvera.ipmi.IPMICMMOEMCommand;
import com.velvera.ipmi.IPMIException;
import com.velvera.ipmi.IPMIGlobalCommand;
import com.velvera.ipmi.IPMIRaritanOEMCommand;
import com.velvera.ipmi.ISessionController;
import com.velvera.ipmi.SessionControllerFactory;
import com.velvera.ipmi.blade.BladeSystemEntity;
import com.velvera.ipmi.blade.CMMModuleEntity;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * moduleIndex, cmmSessionPanel, xMessage and findParentFrame are not declared here, so they come
 * from the superclass chain; moduleIndex is used as a 1-based index into arrays throughout.
 */
public class SingleCMMPanel extends SingleModuleAbstractPanel {
    
    FlashFirmware    flashFirmware    = null;
    
    /**
     * Stays -1 until getCMMSlot succeeds; a failed query leaves the earlier value in place.
     */
    int                slot        = -1;
    
    /**
     * Field initializers run before the constructor's try block, so a missing image resource
     * passes a null URL to ImageIcon and the exception escapes the constructor rather than being
     * printed.
     */
    Icon               powerOnIcon   = new ImageIcon(this.getClass()
                                                        .getResource(
                                                            "/images/blade_kvm_power_on.gif"));
    Icon               powerOffIcon = new ImageIcon(this.getClass()
                                                        .getResource(
                                                            "/images/blade_kvm_power_off.gif"));
    Icon               powerFailureIcon = new ImageIcon(this.getClass()
                                                        .getResource(
                                                            "/images/blade_kvm_power_failure.gif"));
    Icon               uidLEDOnIcon = new ImageIcon(this.getClass()
                                                        .getResource(
                                                            "/images/uidLEDOn.gif"));

    
    Icon               uidLEDOffIcon = new ImageIcon(this.getClass()
                                                        .getResource(
                                                            "/images/uidLEDOff.gif"));

    Icon saveIcon = new ImageIcon(this.getClass().getResource(
            "/images/toolbar_save.gif"));

    Icon               okGreenIcon  = new ImageIcon(this.getClass()
                                                        .getResource(
                                                            "/images/ok_green.gif"));

    Icon                xRedIcon      = new ImageIcon(this.getClass().getResource("/images/x_red.gif"));
    
    Icon                tipIcon          = new ImageIcon(this.getClass().getResource("/images/toolbar_about.gif"));


    BorderLayout borderLayout1 = new BorderLayout();

    JPanel jCenterPanel = new JPanel();

    JPanel jRightPanel = new JPanel();

    JPanel jLeftPanel = new JPanel();

    Border border1 = BorderFactory.createEmptyBorder();

    Border border2 = new TitledBorder(border1, "Status");

    JPanel jCommandPanel = new JPanel();

    JPanel jStatusPanel = new JPanel();

    GridLayout gridLayout2 = new GridLayout();

    GridLayout gridLayout3 = new GridLayout();

    JLabel jMasterSlaveStringLabel = new JLabel();

    JLabel jCMMTimeStrLabel = new JLabel();

    JLabel jLabel5 = new JLabel();

    JLabel jFirmwareTagLabel = new JLabel();

    JLabel jFirmwareTagStringLabel = new JLabel();

    JLabel jLabel8 = new JLabel();

    JLabel jFirmwareVersionLabel = new JLabel();

    JLabel jFirmwareVersionStringLabel = new JLabel();

    JLabel jLabel11 = new JLabel();

    JLabel jStatusLabel = new JLabel();

    JLabel jStatusStringLabel = new JLabel();

    JLabel jRedundantLabel = new JLabel();

    JLabel jMasterSlaveLabel = new JLabel();

    /**
     * These four empty titled borders are replaced at the start of jbInit, before any panel gets a
     * border.
     */
    TitledBorder titledBorder1 = new TitledBorder("");

    TitledBorder titledBorder2 = new TitledBorder("");

    JButton jResetButton = new JButton();

    TitledBorder titledBorder3 = new TitledBorder("");

    JLabel jResetMessageLabel = new JLabel();

    TitledBorder titledBorder4 = new TitledBorder("");

    BorderLayout borderLayout2 = new BorderLayout();

    JTextField jCMMTimeTextField = new JTextField();

    /**
     * Holds the time Set and Reload buttons in the last cell of the status grid; myInit removes
     * the Set button from it again.
     */
    JPanel jPanel1 = new JPanel();

    JButton jCMMTimeReloadButton = new JButton();

    JButton jCMMTimeSetButton = new JButton();

    GridLayout gridLayout4 = new GridLayout();

    BorderLayout borderLayout3 = new BorderLayout();

    JPanel jPanel2 = new JPanel();

    JPanel jPanel3 = new JPanel();

    JLabel jConnectionTipLabel = new JLabel();

    BorderLayout borderLayout4 = new BorderLayout();

    JLabel jLabel1 = new JLabel();

    JLabel jIPLabel = new JLabel();

    JLabel jIPStringLabel = new JLabel();

    /**
     * Returned by getJPopupMenuForLabel; jbInit fills it with two items divided by a separator.
     */
    JPopupMenu jPopupMenuForLabel = new JPopupMenu();

    JMenuItem jPopupManagementWindowMenuItem = new JMenuItem();

    JMenuItem jCursorHereMenuItem = new JMenuItem();

    JButton jWebManagementButton = new JButton();

    GridLayout gridLayout5 = new GridLayout();

    JPanel jPanel4 = new JPanel();

    JPanel jPanel5 = new JPanel();

    FlowLayout flowLayout1 = new FlowLayout();

    BorderLayout borderLayout5 = new BorderLayout();

    FlowLayout flowLayout2 = new FlowLayout();

    /**
     * jbInit must run before myInit, because myInit removes a button that jbInit puts into
     * jPanel1; an exception from either is only printed, which can leave a partly built panel.
     */
    public SingleCMMPanel() {
        try {
            jbInit();
            myInit();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * A read-only field means setCMMTime can only send back text that a time load wrote here.
     */
    private void myInit() throws Exception {
        jCMMTimeTextField.setEditable(false);
        jPanel1.remove(jCMMTimeSetButton);
    }
    
    /**
     * Hides the time row and both firmware captions and disables Reset. The operator and
     * administrator setters below differ only in these flags: operator shows the time row and
     * enables Reset, and administrator also shows the firmware captions.
     */
    public void setUserPrivilege(){
        jCMMTimeSetButton.setVisible(false);
        jCMMTimeReloadButton.setVisible(false);
        jCMMTimeStrLabel.setVisible(false);
        jCMMTimeTextField.setVisible(false);
        
        jResetButton.setEnabled(false);

        jFirmwareTagStringLabel.setVisible(false);
        jFirmwareVersionStringLabel.setVisible(false);

    }
    
    public void setOperatorPrivilege(){
        
        jCMMTimeSetButton.setVisible(true);
        jCMMTimeReloadButton.setVisible(true);
        jCMMTimeStrLabel.setVisible(true);
        jCMMTimeTextField.setVisible(true);
        
        jResetButton.setEnabled(true);

        jFirmwareTagStringLabel.setVisible(false);
        jFirmwareVersionStringLabel.setVisible(false);
        
    }
    
    public void setAdministratorPrivilege(){
        
        jCMMTimeSetButton.setVisible(true);
        jCMMTimeReloadButton.setVisible(true);
        jCMMTimeStrLabel.setVisible(true);
        jCMMTimeTextField.setVisible(true);
        
        jResetButton.setEnabled(true);

        jFirmwareTagStringLabel.setVisible(true);
        jFirmwareVersionStringLabel.setVisible(true);
        
    }
    
    /**
     * setPresentUI swaps this label with jCenterPanel in the CENTER slot of borderLayout1.
     */
    JLabel    notPresent = new JLabel("Module not present");
    
    /**
     * Only child 0 is checked to see whether the wanted view is already shown, and an early return
     * means repeated updates with the same presence cause no relayout. There must be at least one
     * child, because getComponent(0) throws ArrayIndexOutOfBoundsException on an empty container.
     */
    public  void setPresentUI(boolean isPresent){
        if(isPresent){
            if(getComponent(0).equals(jCenterPanel)){
                return;
            }
            remove(notPresent);
            add(jCenterPanel, BorderLayout.CENTER);
            // Swapping children after the panel is displayed needs invalidate and validate to redo
            // the layout, and repaint to redraw it.
            invalidate();
            validate();
            repaint();
            
        }else{
            
            if(getComponent(0).equals(notPresent)){
                return;
            }
            remove(jCenterPanel);
            add(notPresent, BorderLayout.CENTER);
            invalidate();
            validate();
            repaint();
        }
    }
    
    /**
     * Builds the static layout: a left column with the status grid above the command panel, and a
     * right area with the flash instruction labels.
     */
    private void jbInit() throws Exception {
        titledBorder4 = new TitledBorder("Flash Firmware");
        titledBorder3 = new TitledBorder("Setting");
        titledBorder2 = new TitledBorder("Command");
        titledBorder1 = new TitledBorder("Status");
        setLayout(borderLayout1);
        jCenterPanel.setLayout(borderLayout5);
        jLeftPanel.setBorder(null);
        jLeftPanel.setLayout(gridLayout2);
        gridLayout2.setColumns(1);
        gridLayout2.setRows(2);
        // Six rows of three cells, filled row by row in the add order below. Each row is a
        // caption, a value, and a third cell that holds either a filler label or extra content
        // such as the redundant marker or the time buttons; the 18 adds below fill it exactly.
        jStatusPanel.setLayout(gridLayout3);
        gridLayout3.setColumns(3);
        gridLayout3.setRows(6);
        jMasterSlaveStringLabel.setForeground(Color.blue);
        jMasterSlaveStringLabel.setText("Master/Slave:");
        jStatusStringLabel.setForeground(Color.blue);
        jStatusStringLabel.setText("Status:");
        jMasterSlaveLabel.setToolTipText("");
        jStatusPanel.setBorder(titledBorder1);
        jCommandPanel.setBorder(titledBorder2);
        jCommandPanel.setLayout(borderLayout3);
        jResetButton.setFont(new Font("Dialog", 1, 11));
        jResetButton.setForeground(Color.red);
        jResetButton.setHorizontalAlignment(SwingConstants.LEFT);
        jResetButton.setText("Reset");
        jResetButton.addActionListener(new
                                       SingleCMMPanel_jResetButton_actionAdapter(this));
        jResetMessageLabel.setFont(new Font("Dialog", 1, 12));
        jResetMessageLabel.setForeground(Color.red);
        jResetMessageLabel.setText("* This will reset CMM");
        jRightPanel.setBorder(titledBorder4);
        jRightPanel.setLayout(borderLayout2);
        jFirmwareVersionStringLabel.setForeground(Color.blue);
        jFirmwareVersionStringLabel.setToolTipText("");
        jFirmwareVersionStringLabel.setText("Firmware Version:");
        jFirmwareTagStringLabel.setForeground(Color.blue);
        jFirmwareTagStringLabel.setText("Firmware Tag:");
        jCMMTimeStrLabel.setForeground(Color.blue);
        jCMMTimeStrLabel.setText("CMM Time:");
        jCMMTimeReloadButton.setText("Reload Time");
        jCMMTimeReloadButton.addActionListener(new
                SingleCMMPanel_jCMMTimeReloadButton_actionAdapter(this));
        jCMMTimeSetButton.setText("Set");
        jCMMTimeSetButton.addActionListener(new
                SingleCMMPanel_jCMMTimeSetButton_actionAdapter(this));
        jPanel1.setLayout(gridLayout4);
        jConnectionTipLabel.setForeground(Color.blue);
        jConnectionTipLabel.setIcon(tipIcon);
        jPanel3.setLayout(borderLayout4);
        jIPStringLabel.setForeground(Color.blue);
        jIPStringLabel.setText("IP:");
        jPopupManagementWindowMenuItem.setText("Popup Management Window");
        jPopupManagementWindowMenuItem.addActionListener(new
                SingleCMMPanel_jPopupManagementWindowMenuItem_actionAdapter(this));
        jCursorHereMenuItem.setText("Focus Here");
        jCursorHereMenuItem.addActionListener(new
                SingleCMMPanel_jCursorHereMenuItem_actionAdapter(this));
        jWebManagementButton.setText("Web Management");
        jWebManagementButton.addActionListener(new
                SingleCMMPanel_jWebManagementButton_actionAdapter(this));
        jPanel2.setLayout(gridLayout5);
        gridLayout5.setColumns(1);
        gridLayout5.setRows(3);
        jPanel5.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.LEFT);
        jPanel4.setLayout(flowLayout2);
        flowLayout2.setAlignment(FlowLayout.LEFT);
        jFlashFirmware2Label.setText("2.Select CMM from device list");
        // Four rows with a 4-pixel vertical gap, one row for each instruction label added at the
        // end.
        jFlashManualPanel.setLayout(gridLayout1);
        gridLayout1.setColumns(1);
        gridLayout1.setRows(4);
        gridLayout1.setVgap(4);
        jLabel3.setText("jLabel3");
        jFlashFirmware1Label.setText("1.Close session");
        jFlashFirmware0Label.setText("Instruction:");
        jFlashFirmware3Label.setToolTipText("");
        jFlashFirmware3Label.setText("3.Select [File] -> [Update Firmware]");
        // jCenterPanel is the child that setPresentUI later compares against child 0.
        add(jCenterPanel, BorderLayout.CENTER);
        jLeftPanel.add(jStatusPanel);
        jStatusPanel.add(jIPStringLabel);
        jStatusPanel.add(jIPLabel);
        jStatusPanel.add(jLabel1);
        jStatusPanel.add(jMasterSlaveStringLabel);
        jStatusPanel.add(jMasterSlaveLabel);
        jStatusPanel.add(jRedundantLabel);
        jStatusPanel.add(jStatusStringLabel);
        jStatusPanel.add(jStatusLabel);
        jStatusPanel.add(jLabel11);
        jStatusPanel.add(jFirmwareVersionStringLabel);
        jStatusPanel.add(jFirmwareVersionLabel);
        jStatusPanel.add(jLabel8);
        jStatusPanel.add(jFirmwareTagStringLabel);
        jStatusPanel.add(jFirmwareTagLabel);
        jStatusPanel.add(jLabel5);
        jStatusPanel.add(jCMMTimeStrLabel);
        jStatusPanel.add(jCMMTimeTextField);
        jStatusPanel.add(jPanel1);
        jPanel1.add(jCMMTimeSetButton);
        jPanel1.add(jCMMTimeReloadButton);
        jLeftPanel.add(jCommandPanel);
        jPanel4.add(jResetButton);
        jPanel4.add(jResetMessageLabel);
        jCommandPanel.add(jPanel3, BorderLayout.SOUTH);
        jPanel3.add(jConnectionTipLabel, java.awt.BorderLayout.CENTER);
        jPopupMenuForLabel.add(jPopupManagementWindowMenuItem);
        jPopupMenuForLabel.addSeparator();
        jPopupMenuForLabel.add(jCursorHereMenuItem);
        jPanel5.add(jWebManagementButton, null);
        jPanel2.add(jPanel4);
        jPanel2.add(jPanel5);
        jCommandPanel.add(jPanel2, BorderLayout.NORTH);
        jCenterPanel.add(jLeftPanel, BorderLayout.WEST);
        jCenterPanel.add(jRightPanel, BorderLayout.CENTER);
        jRightPanel.add(jFlashManualPanel, BorderLayout.NORTH);
        jFlashManualPanel.add(jFlashFirmware0Label);
        jFlashManualPanel.add(jFlashFirmware1Label);
        jFlashManualPanel.add(jFlashFirmware2Label);
        jFlashManualPanel.add(jFlashFirmware3Label);
    }
    
    /**
     * Master/slave value from the last update that got past the presence check. The value -1 means
     * there is none yet, which stops the first update from switching the UI.
     */
    byte lastGetMasterSlave          = -1;

    
    /**
     * Although declared after jbInit, these are created with all other instance initializers
     * before the constructor body runs, so jbInit sees them as non-null.
     */
    JLabel jFlashFirmware2Label = new JLabel();

    JPanel jFlashManualPanel = new JPanel();

    GridLayout gridLayout1 = new GridLayout();

    JLabel jLabel3 = new JLabel();

    JLabel jFlashFirmware1Label = new JLabel();

    JLabel jFlashFirmware0Label = new JLabel();

    JLabel jFlashFirmware3Label = new JLabel();
    
    public void update(java.util.Observable o, Object obj) {
        
        /*
         * Observer pattern - update.
         */
        
        if (CMMDebug.notifyDebug) {
            Logger.printLog("[SingleCMMPanel] [Notify]");
        }

        // The cast throws ClassCastException for any other Observable. Because moduleIndex is
        // 1-based, module 1 reads array element 0.
        BladeSystemEntity bladeSystemEntity = (BladeSystemEntity) o;
        CMMModuleEntity   cmmModuleEntity   = bladeSystemEntity.getCmmModules()[moduleIndex -1];
        // Returning here skips the lastGetMasterSlave assignment at the end, so an absent module
        // keeps the previous role history.
        if(cmmModuleEntity.getPresent() == 0){
            setPresentUI(false);
            return;
        }else{
            setPresentUI(true);
        }
        //get master or slave.
        if (cmmModuleEntity.getMasterSlave() == 0) {
            jMasterSlaveLabel.setText("Master");
            jRedundantLabel.setText("");
        } else if (cmmModuleEntity.getMasterSlave() == 1) {
            jMasterSlaveLabel.setText("Slave");
            jRedundantLabel.setText("[Redundant]");
        } else {
            // Any value other than 0 or 1 shows Unknown and leaves jRedundantLabel with whatever
            // the previous update wrote.
            jMasterSlaveLabel.setText("Unknown");
        }

        // get status
        if (cmmModuleEntity.getStatus() == 0) { // 0 normal
            jStatusLabel.setForeground(Color.GREEN);
            jStatusLabel.setIcon(okGreenIcon);
            jStatusLabel.setText("Normal");
        } else {
            // Every nonzero status counts as abnormal.
            jStatusLabel.setForeground(Color.RED);
            jStatusLabel.setIcon(xRedIcon);
            jStatusLabel.setText("Abnormal");
        }
        
        // When the entity reports no connection, the command and flash areas are removed, the
        // firmware and time captions are cleared, and the IP label is filled from getOtherCMMIP
        // over a fresh session instead of from the configured address.
        if (!cmmModuleEntity.isConnected()){
            //clear all texts
            jFirmwareVersionStringLabel.setText("");
            jFirmwareVersionLabel.setText("");
            jFirmwareTagStringLabel.setText("");
            jFirmwareTagLabel.setText("");
            jCMMTimeStrLabel.setText("");

            jStatusPanel.remove(jCMMTimeTextField);
            jStatusPanel.remove(jPanel1);
            
            jCommandPanel.remove(jPanel2);
            jCommandPanel.remove(jPanel3);
            jCommandPanel.setBorder(null);
            
            jResetButton.setEnabled(false);
            jResetMessageLabel.setEnabled(false);
            
            jRightPanel.setBorder(null);
            jRightPanel.removeAll();
            
            getOtherCMMIP();
        }else{
            
            // Uses the label text set just above; for example, master/slave 0 gives "You are
            // connecting to this Master CMM now."
            jConnectionTipLabel.setText(new StringBuffer().append("You are connecting to this ").append(jMasterSlaveLabel.getText()).append(" CMM now.").toString());

            
            jIPLabel.setText(cmmSessionPanel.ipmiInterfaceConfig.getIp());
            // A switch needs a known previous value. A change from 0 to 1 calls changeToSlaveUI
            // and a change from 1 to 0 calls changeToMasterUI; an unchanged value, or any value
            // other than 0 or 1, calls neither.
            if(lastGetMasterSlave != -1)
            {
                if ((lastGetMasterSlave == 0 ) && (cmmModuleEntity.getMasterSlave() == 1))
                {
                    cmmSessionPanel.changeToSlaveUI();
                }
                if ((lastGetMasterSlave == 1 ) && (cmmModuleEntity.getMasterSlave() == 0))
                {
                    cmmSessionPanel.changeToMasterUI();
                }
            }
        }
        
        lastGetMasterSlave = cmmModuleEntity.getMasterSlave();
    }
    
    /**
     * After the superclass preset, data is loaded by IPMI privilege level. Level 4 (administrator)
     * fetches firmware and time on a new thread, and level 3 (operator) fetches the time
     * synchronously on the calling thread. Any other level loads nothing here.
     */
    public void preset(CMMSessionPanel cmmSessionPanel, JLabel xMessage){
        
        super.preset(cmmSessionPanel, xMessage);
        if(cmmSessionPanel.ipmiInterfaceConfig.getPrivilege() == 4){
            Thread thread = new Thread() {
                public void run() {
                    getFrimwareInformation();
                }
            };
            thread.start();
            if(CMMDebug.singleCMMPanelDebug){
                Logger.printLog("[SingleCMMpanel] Get firmware Information Thread Start");
            }
        }else if(cmmSessionPanel.ipmiInterfaceConfig.getPrivilege() == 3){
            // get cmm time for operator.
            getCMMTime();
        }
        
        if(CMMDebug.singleCMMPanelDebug){
            Logger.printLog("[SingleCMMpanel] Present finish");
        }
        
        
    }
    
    private void createFlashFirmwareUI(){
        flashFirmware = new FlashFirmware(cmmSessionPanel.ipmiInterfaceConfig.getIp());
        flashFirmware.noShowIP();
        jRightPanel.add(flashFirmware.jCenterPanel, BorderLayout.CENTER);
    }
    
    /**
     * Builds a new panel instead of calling super.clone and copies only moduleIndex. The copy has
     * default labels, no fetched data and lastGetMasterSlave at -1, so its first update never
     * switches the UI.
     */
    public Object clone(){
        SingleCMMPanel    singleCMMPanel  = new SingleCMMPanel();
        singleCMMPanel.moduleIndex  = moduleIndex;
        return singleCMMPanel;
    }
    
    
    /**
     * Opens one session with the first command and reads the version with selector 1 and the tag
     * with selector 2. It then gives that command's IPMI interface to the CMM OEM command, so the
     * time and sync-mode reads use the same session.
     */
    public void getFrimwareInformation() {
        IPMIRaritanOEMCommand ipmiCommand = new IPMIRaritanOEMCommand(null);
        IPMICMMOEMCommand ipmiCMMOEMCommand = new IPMICMMOEMCommand(null);
        
        ISessionController sessionController = SessionControllerFactory
                .createSessionController(cmmSessionPanel.ipmiInterfaceConfig,
                        ipmiCommand);

        // With a null controller nothing is fetched, shown or closed.
        if (sessionController != null) {
            String version = ipmiCommand.getFirmwareVersionFromIPMI(1);
            String tag = ipmiCommand.getFirmwareVersionFromIPMI(2);
            // If either value is missing, one dialog is shown and the method returns before the
            // time is read.
            if((version == null) || (tag == null)){
                JOptionPane.showMessageDialog(this.findParentFrame(), "get firmware version failed");
                return;
            }
            jFirmwareVersionLabel.setText(version);
            jFirmwareTagLabel.setText(tag);
            
            // set control to get cmm time
            ipmiCMMOEMCommand.setIPMIInterface(ipmiCommand.getIPMIInterface());
            
            try{
                jCMMTimeTextField.setText(ipmiCMMOEMCommand.getCMMTime());
                
                byte mode = ipmiCMMOEMCommand.getCMMTimeSyncMode();
                // Sync mode 0 enables the Set button and mode 1 disables it; any other value
                // leaves it unchanged.
                if(mode == 0){
                    jCMMTimeSetButton.setEnabled(true);
                }else if(mode == 1){
                    jCMMTimeSetButton.setEnabled(false);
                }
                
            }catch(IPMIException ex){
                // An IPMI failure while reading the time is reported in a dialog, and the session
                // is still closed below.
                JOptionPane.showMessageDialog(this.findParentFrame(), ex.getMessage());
            }
            
            
            sessionController.closeSession();
        }
    }
    
    
    /**
     * Does the same time and sync-mode read as getFrimwareInformation, but over its own session.
     * It runs on the caller's thread: synchronously from preset, and on a new thread from the
     * Reload handler.
     */
    public void getCMMTime() {
        IPMICMMOEMCommand ipmicmmCommand = new IPMICMMOEMCommand(null);
        
        ISessionController sessionController = SessionControllerFactory
                .createSessionController(cmmSessionPanel.ipmiInterfaceConfig,
                        ipmicmmCommand);

        if (sessionController != null) {
            try{
                jCMMTimeTextField.setText(ipmicmmCommand.getCMMTime());
                
                byte mode = ipmicmmCommand.getCMMTimeSyncMode();
                if(mode == 0){
                    jCMMTimeSetButton.setEnabled(true);
                }else if(mode == 1){
                    jCMMTimeSetButton.setEnabled(false);
                }
                
            }catch(IPMIException ex){
                JOptionPane.showMessageDialog(this.findParentFrame(), ex.getMessage());
            }
            sessionController.closeSession();
        }
    }
    
    
    public void getCMMSlot(){
        IPMICMMOEMCommand ipmiCommand = new IPMICMMOEMCommand(null);
        
        ISessionController sessionController = SessionControllerFactory
        .createSessionController(cmmSessionPanel.ipmiInterfaceConfig,
                ipmiCommand);
        
        if(sessionController != null){
            try{
                // On IPMIException this assignment is skipped, so slot keeps its earlier value.
                slot = ipmiCommand.getCMMSlot();
            }catch(IPMIException ex){
                JOptionPane.showMessageDialog(this.findParentFrame(), ex.getMessage());
            }
            sessionController.closeSession();
        }
    }
    
    /**
     * Overwrites jIPLabel with the address returned by getCMMOtherIP. The Web Management button
     * later builds its URL from this label, so the browser opens whichever address the label shows
     * at that moment.
     */
    public void getOtherCMMIP(){
        IPMICMMOEMCommand ipmiCommand = new IPMICMMOEMCommand(null);
        
        ISessionController sessionController = SessionControllerFactory
        .createSessionController(cmmSessionPanel.ipmiInterfaceConfig,
                ipmiCommand);
        
        if(sessionController != null){
            try{
                jIPLabel.setText(ipmiCommand.getCMMOtherIP());
            }catch(IPMIException ex){
                JOptionPane.showMessageDialog(this.findParentFrame(), ex.getMessage());
            }
            sessionController.closeSession();

        }
    }
    
    /*
     * Reset of the CMM, aka cold reset.
     */
    public void jResetButton_actionPerformed(ActionEvent e) {
        // The confirmation dialog runs on this new thread, so the action handler returns at once.
        Thread thread = new Thread() {
            public void run() {
                int result = JOptionPane
                        .showConfirmDialog(
                                findParentFrame(),
                                "Are you sure that you want to reset CMM ?\nInfo: This session will be terminated",
                                "Confirmation", JOptionPane.YES_NO_OPTION);
                if (result != JOptionPane.YES_OPTION) {
                    // cancel
                    return;
                }

                xMessage.setText("Sending reset command...");

                // Polling is stopped first and the reset is sent next. The login UI is then closed
                // whether or not coldReset reported success, in line with the dialog's warning
                // that the session ends.
                cmmSessionPanel.bladeSystemEntity.stopPooling();
                
                coldReset();
                
                // remove whole ui
                cmmSessionPanel.cmmLoginPanel.cmmLoginUI.closeLoginUI();
                
            }
        };
        thread.start();
    }

    /**
     * Sends one cold reset over its own session; a false result only shows a dialog, and the
     * session is closed either way.
     */
    private void coldReset() throws HeadlessException, HeadlessException {
        IPMIGlobalCommand ipmiCommand = new IPMIGlobalCommand(null);
        
        ISessionController sessionController = SessionControllerFactory
        .createSessionController(cmmSessionPanel.ipmiInterfaceConfig,
                ipmiCommand);
        
        if(sessionController != null)
        {
            boolean b = false;
            b = ipmiCommand.coldReset();
            if ( !b ){
                JOptionPane.showMessageDialog(this.findParentFrame(), "cold Reset failed");
            }
            
             sessionController.closeSession();
        }
    }
    
    /**
     * Runs the reload on a new thread so the IPMI round trip does not block the event thread that
     * delivers the click.
     */
    public void jCMMTimeReloadButton_actionPerformed(ActionEvent e) {
        Thread thread = new Thread() {
            public void run() {
                getCMMTime();
            }
        };
        
        thread.start();
    }


    /**
     * Confirmation is asked on the event thread. JOptionPane defines YES_OPTION and OK_OPTION as
     * the same value 0, so a Yes answer passes; No or closing the dialog returns.
     */
    public void jCMMTimeSetButton_actionPerformed(ActionEvent e) {
        int ret = JOptionPane.showConfirmDialog(findParentFrame(), "Are you sure to set CMM time ?", "Request Confirmation", JOptionPane.YES_NO_OPTION);
        if( ret != JOptionPane.OK_OPTION) return;

        Thread thread = new Thread() {
            public void run() {
                setCMMTime();
            }
        };
        
        thread.start();
    }


    /**
     * Parses the read-only time field strictly with the pattern MM/dd/yyyy HH:mm:ss. Because
     * leniency is off, a month of 13 or a day past the month's end raises ParseException instead
     * of rolling over, and the error is shown as a parse error dialog.
     */
    public void setCMMTime() throws HeadlessException {
        // convert text string to java.util.Date
        java.util.Date d = null;
        String cmmTimeString = jCMMTimeTextField.getText();
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        f.setLenient(false);
        try {
            d = f.parse(cmmTimeString);
        } catch (java.text.ParseException ex) {
            // text string not in a valid date format.
            javax.swing.JOptionPane.showMessageDialog(findParentFrame(),
                    ex.getMessage(), "Parse error",
                    javax.swing.JOptionPane.ERROR_MESSAGE);
            return;
        }

        // convert java.util.Date to java.util.Calendar
        java.util.Calendar c = java.util.Calendar.getInstance();
        // The Calendar uses the default time zone, the same one the parser used, so its fields
        // match the parsed text.
        c.setTime(d);

        // cmm time, date string
        IPMICMMOEMCommand ipmicmmCommand = new IPMICMMOEMCommand(null);

        ISessionController sessionController = SessionControllerFactory
        .createSessionController(cmmSessionPanel.ipmiInterfaceConfig,
                ipmicmmCommand);

        if (sessionController != null) {
            try {
                // Success or failure is written to the shared xMessage label; only an
                // IPMIException opens a dialog.
                boolean result = ipmicmmCommand.setCMMTime(c);
                if (result) {
                    xMessage.setText("Set CMM Time successfully");
                } else {
                    xMessage.setText("Set CMM Time failed");
                }

            } catch (IPMIException ex) {
                JOptionPane.showMessageDialog(this.findParentFrame(), ex
                        .getMessage());
            }
            
            sessionController.closeSession();
        }
    }
    
    
    /*
     * Action
     */
    public JPopupMenu getJPopupMenuForLabel(){
        // Returns the same menu instance on every call; both of its items act on this panel's
        // moduleIndex.
        return jPopupMenuForLabel;
    }
    
    
    public void jPopupManagementWindowMenuItem_actionPerformed(ActionEvent e) {
        // Passes the rear-side CMM label for this module, at array index moduleIndex - 1, to
        // helpTakeSinglePanelOut.
        cmmSessionPanel.cmmBladeSystemPanel.helpTakeSinglePanelOut(cmmSessionPanel.cmmBladeSystemPanel.labelBladeSystem.bladeSystemRear.labelCMM[moduleIndex -1]);
    }
    
    
    public void jCursorHereMenuItem_actionPerformed(ActionEvent e) {
        // Shows this module as the selection. The name labels read "name number" with a space, the
        // bookmark label reads "[ name number ]", and the card key joins the name and number with
        // no space; for example, name X and number 2 give "X 2", "[ X 2 ]" and card "X2".
        LabelBladeComponent c = cmmSessionPanel.cmmBladeSystemPanel.labelBladeSystem.bladeSystemRear.labelCMM[moduleIndex -1];
        cmmSessionPanel.cmmBladeSystemPanel.labelBladeSystem.jSelectedModuleNameLabel.setText(new StringBuffer().append(c.getModuleName()).append(" ").append(c.getNumber()).toString());
        cmmSessionPanel.cmmBladeSystemPanel.labelBladeSystem.jSelectedModuleSideLabel.setText("Side: Rear");
        // The group is set to unique indicators before this label's own indicator is made visible.
        c.labelBladeGroup.setIndicatorUnique(true);
        c.setIndicatorVisible(true);
        String label = new StringBuffer().append(c.getModuleName()).append(" ").append(c.getNumber()).toString();
        cmmSessionPanel.cmmBladeSystemPanel.jSelectedModuleLabel.setIcon(cmmSessionPanel.cmmBladeSystemPanel.bookmarkIcon);    
        cmmSessionPanel.cmmBladeSystemPanel.jSelectedModuleLabel.setText(new StringBuffer().append("[ ").append(label).append(" ]").toString());
        cmmSessionPanel.cmmBladeSystemPanel.cardLayout.show(cmmSessionPanel.cmmBladeSystemPanel.jSinglePanel, new StringBuffer().append(c.getModuleName()).append(c.getNumber()).toString());
    }


    public void jWebManagementButton_actionPerformed(ActionEvent e) {
        Thread thread = new Thread() {
            public void run() {
                BrowserControl.displayURL(new StringBuffer().append("http://").append(jIPLabel.getText()).toString());
            }
        };
        
        thread.start();

    }

}


/**
 * Forwards Reset button clicks to jResetButton_actionPerformed on the panel it is given; each
 * adapter class below follows the same one-call delegation pattern.
 */
class SingleCMMPanel_jResetButton_actionAdapter implements java.awt.event.ActionListener {
    SingleCMMPanel adaptee;

    SingleCMMPanel_jResetButton_actionAdapter(SingleCMMPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jResetButton_actionPerformed(e);
    }
}


/**
 * Forwards Reload Time clicks to jCMMTimeReloadButton_actionPerformed.
 */
class SingleCMMPanel_jCMMTimeReloadButton_actionAdapter implements
        java.awt.event.ActionListener {
    SingleCMMPanel adaptee;

    SingleCMMPanel_jCMMTimeReloadButton_actionAdapter(SingleCMMPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jCMMTimeReloadButton_actionPerformed(e);
    }
}


/**
 * Forwards Set clicks to jCMMTimeSetButton_actionPerformed.
 */
class SingleCMMPanel_jCMMTimeSetButton_actionAdapter implements
        java.awt.event.ActionListener {
    SingleCMMPanel adaptee;

    SingleCMMPanel_jCMMTimeSetButton_actionAdapter(SingleCMMPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jCMMTimeSetButton_actionPerformed(e);
    }
}


/**
 * Forwards the popup menu's management-window item to
 * jPopupManagementWindowMenuItem_actionPerformed.
 */
class SingleCMMPanel_jPopupManagementWindowMenuItem_actionAdapter implements
        java.awt.event.ActionListener {
    SingleCMMPanel adaptee;

    SingleCMMPanel_jPopupManagementWindowMenuItem_actionAdapter(
            SingleCMMPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jPopupManagementWindowMenuItem_actionPerformed(e);
    }
}


/**
 * Forwards Web Management clicks to jWebManagementButton_actionPerformed.
 */
class SingleCMMPanel_jWebManagementButton_actionAdapter implements
        java.awt.event.ActionListener {
    SingleCMMPanel adaptee;

    SingleCMMPanel_jWebManagementButton_actionAdapter(SingleCMMPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jWebManagementButton_actionPerformed(e);
    }
}


/**
 * Forwards the popup menu's Focus Here item to jCursorHereMenuItem_actionPerformed.
 */
class SingleCMMPanel_jCursorHereMenuItem_actionAdapter implements
        java.awt.event.ActionListener {
    SingleCMMPanel adaptee;

    SingleCMMPanel_jCursorHereMenuItem_actionAdapter(SingleCMMPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jCursorHereMenuItem_actionPerformed(e);
    }
}
