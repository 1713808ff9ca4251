/*
 * Holds one CMM connection's whole UI: an Authentication tab always at index 0, plus role- and
 * privilege-dependent tabs added after login. A login flow calls createAllPanel, then showAllTab,
 * which presets every panel and adds the tabs on the event thread. changeToSlaveUI and
 * changeToMasterUI later rebuild the tab set. The session observes its blade system entity: update
 * counts as successful contact and resets failure counters, while disconnect swaps in an "Unable
 * to connect" view. After more than three consecutive failures, disconnect stops polling and
 * returns to the login tab. Tab selection is routed by title to each panel's present method.
 */
package EvriVex;

import EvriVex.blade.CMMConfigPanel;
import EvriVex.blade.SELPanel;
import EvriVex.blade.UserManagementPanel;

import com.velvera.ipmi.IPMIInterfaceConfig;
import com.velvera.ipmi.blade.BladeSystemEntity;
import com.velvera.ipmi.blade.DisconnectListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.lang.reflect.InvocationTargetException;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;

public class CMMSessionPanel extends JPanel implements Observer , DisconnectListener{

    /**
     * Set by disconnect and cleared by update, so it reflects the last callback received from the
     * blade system.
     */
    public boolean isDisconnect = false;
    String hostname;
    String ip;
    String description;
    String loginID;
    String loginPassword;
    JLabel xMessage;
    DeviceFile xDeviceFile;
    Icon alertIcon = new ImageIcon(this.getClass().getResource("/images/Trap-ani.gif"));
    Icon infoIcon = new ImageIcon(this.getClass().getResource("/images/excla_dim.gif"));
    Icon disconnectedIcon = new ImageIcon(this.getClass().getResource("/images/toolbar_close_session.gif"));

    /**
     * Neither field is assigned in this class. ipmiInterfaceConfig must be set before showAllTab,
     * the tab switches or the entity getters run, since they dereference it.
     */
    public BladeSystemEntity bladeSystemEntity = null;
    public IPMIInterfaceConfig ipmiInterfaceConfig = null;

    /**
     * Added as tab 0 in myInit; every other tab comes after it, which is why helpCloseTab removes
     * from index 1.
     */
    public CMMLoginPanel cmmLoginPanel = new CMMLoginPanel();
    public CMMBladeSystemPanel cmmBladeSystemPanel = null;
    public CMMSOLPanel cmmSOLPanel = null;
    public CMMKVMPanel cmmKVMPanel = null;
    public SELPanel selPanel = null;
    public UserManagementPanel userManagementPanel = null;
    public CMMConfigPanel cmmConfigPanel = null;
    public VirtualMedia virtualMediaPanel = null;

    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jSouthPanel = new JPanel();
    JPanel jCenterPanel = new JPanel();
    JPanel jWestPanel = new JPanel();
    JPanel jNorthPanel = new JPanel();
    JTabbedPane jTabbedPane = new JTabbedPane();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jEastPanel = new JPanel();
    JPanel jDisconnectPanel = new JPanel();
    JLabel jLabel1 = new JLabel();
    BorderLayout borderLayout3 = new BorderLayout();
    JPanel jRedundantPanel = new JPanel();
    BorderLayout borderLayout4 = new BorderLayout();
    JLabel jLabel2 = new JLabel();
    boolean virtualMediaPanelFirstPreset = false;

    /**
     * Fields are stored before jbInit and myInit, because myInit writes hostname, ip and
     * description into the login labels. Exceptions are printed, not rethrown.
     */
    public CMMSessionPanel(String hst, String addr, String dsc, JLabel xMessageField,DeviceFile xD) {


        hostname = hst;
        ip = addr;
        description = dsc;
        xMessage =  xMessageField;
        xDeviceFile = xD;


        try {
            jbInit();

            this.myInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Both branches post their work to the event thread and swap the CENTER component between the
     * tabbed area and the "Unable to connect" panel. invalidate and validate are needed after
     * remove and add so the layout picks up the new child before the repaint.
     */
    public void setDisconnectPanelVisible(boolean visible) {
        if(visible == true) {
            SwingUtilities.invokeLater(new Runnable() {
            	public void run() {
            		remove(jCenterPanel);
                    add(jUnavailableConnectPanel, BorderLayout.CENTER);
                    jDisconnectPanel.setVisible(true);
                    cmmBladeSystemPanel.hideAllOutOfWindows();
                    invalidate();
                    validate();
                    jUnavailableConnectPanel.repaint();
            	}
            });

        } else {
            SwingUtilities.invokeLater(new Runnable() {
            	public void run() {
                    remove(jUnavailableConnectPanel);
                    add(jCenterPanel, BorderLayout.CENTER);
                    jDisconnectPanel.setVisible(false);
                    cmmBladeSystemPanel.showAllOutOfWindows();
                    invalidate();
                    validate();
                    jCenterPanel.repaint();
            	}
            });
        }
    }

    /**
     * Shows or hides the yellow redundant-module banner docked SOUTH.
     */
    public void setReduntantPanelVisible(boolean visible) {
        this.jRedundantPanel.setVisible(visible);
    }


    public void setReduntantPanelString(String text) {
        this.jLabel2.setText(text);
    }



    /**
     * The label texts are set before preset so the login panel starts with the device details
     * filled in.
     */
    public void myInit() {
        jDisconnectPanel.setVisible(false);
        setReduntantPanelVisible(false);
        jTabbedPane.add(cmmLoginPanel, "Authentication");
        cmmLoginPanel.cmmLoginUI.jSystemNameLabel.setText(hostname);
        cmmLoginPanel.cmmLoginUI.jIPAddressLabel.setText(this.ip);
        cmmLoginPanel.cmmLoginUI.jDescriptionLabel.setText(description);
        cmmLoginPanel.preset(this,xMessage);
    }

    /**
     * While true, jTabbedPane_stateChanged returns at once. Each tab removal can move the
     * selection, which would otherwise call present on panels being torn down.
     */
    boolean reInitalTabing = false;

    public void reInitialTab() {
    	SwingUtilities.invokeLater(new Runnable () {
    		public void run() {
    			helpCloseTab();
    		}
    	});
    }

    /**
     * Removing index 1 tabCount-1 times clears everything after Authentication; for example, 5
     * tabs means 4 removals, leaving 1. Callers run it on the event thread.
     */
    private void helpCloseTab() {
        reInitalTabing = true;

        int tabCount = jTabbedPane.getTabCount();
        jTabbedPane.setFocusable(false);
        for(int i=1;i<tabCount;i++) {
            jTabbedPane.removeTabAt(1);
        }
        reInitalTabing = false;
    }

    /**
     * Creates new tab panels each call. The virtual media panel is left null because
     * helpShowAllTab builds it from the IPMI address and credentials.
     */
    public void createAllPanel() {
        cmmBladeSystemPanel = new CMMBladeSystemPanel();
        cmmSOLPanel = new CMMSOLPanel();
        cmmKVMPanel = new CMMKVMPanel();
        selPanel = new SELPanel();
        userManagementPanel = new UserManagementPanel();
        cmmConfigPanel = new CMMConfigPanel();
        virtualMediaPanel = null;
        virtualMediaPanelFirstPreset = false;
    }

    /**
     * Carries showAllTab's argument to helpShowAllTab, which runs on the event thread.
     */
    boolean tempIsMaster = false;

    /**
     * invokeAndWait blocks the caller until the tabs are built, so this must not be called from
     * the event thread itself. If the caller is interrupted or helpShowAllTab throws, it returns
     * silently.
     */
    public void showAllTab(boolean isMaster) {
        tempIsMaster = isMaster;
        try {
        	SwingUtilities.invokeAndWait(new Runnable() {
        		public void run() {
        			helpShowAllTab();
        		}
        	});
        }
        catch(InvocationTargetException ex){
        }
        catch(InterruptedException ex){
        }
    }

    /**
     * Presets run before any tab is added, so each panel is configured before stateChanged can
     * present it. Master adds Blade System, Text Console and KVM Console. Privilege 4 adds Logon
     * Management and CMM Setting, plus Virtual Media when also master. For example, a slave at
     * privilege 4 gets Authentication, Event Log, Logon Management and CMM Setting.
     */
    private void helpShowAllTab() {

        cmmBladeSystemPanel.preset(this,xMessage);
        if(CMMDebug.showAllTabDebug )
            Logger.printLog("[CMMSessionPanel] preset cmmBladeSystemPanel ok");

        cmmSOLPanel.preset(this,xMessage);
        if(CMMDebug.showAllTabDebug )
            Logger.printLog("[CMMSessionPanel] preset cmmSOLPanel ok");
        cmmKVMPanel.preset(this,xMessage);
        if(CMMDebug.showAllTabDebug )
            Logger.printLog("[CMMSessionPanel] preset cmmKVMPanel ok");

        userManagementPanel.preset(this,xMessage);
        if(CMMDebug.showAllTabDebug )
            Logger.printLog("[CMMSessionPanel] preset userManagementPanel ok");
        selPanel.preset(this,xMessage);
        if(CMMDebug.showAllTabDebug )
            Logger.printLog("[CMMSessionPanel] preset selPanel ok");

        // Built here rather than in createAllPanel because it needs the session's IP, user name
        // and password; its preset receives no parent session.
        virtualMediaPanel = new VirtualMedia(ipmiInterfaceConfig.getIp(),ipmiInterfaceConfig.getUserName(),ipmiInterfaceConfig.getPassword(),4);
        virtualMediaPanel.preset(null,xMessage);


        if(CMMDebug.showAllTabDebug )
            Logger.printLog("[CMMSessionPanel] new virtualMediaPanel ok");


        cmmConfigPanel.preset(this,xMessage);

        if(CMMDebug.showAllTabDebug )
            Logger.printLog("[CMMSessionPanel] preset cmmConfigPanel ok");

        jTabbedPane.setFocusable(false);
        if(this.tempIsMaster)
            jTabbedPane.add(cmmBladeSystemPanel, "Blade System");
        if(this.tempIsMaster)
            jTabbedPane.add(cmmSOLPanel, "Text Console");
        if(this.tempIsMaster)
            jTabbedPane.add(cmmKVMPanel, "KVM Console");
        jTabbedPane.add(selPanel, "Event Log");
        if(ipmiInterfaceConfig.getPrivilege() == 4)
            jTabbedPane.add(userManagementPanel,"Logon Management");
        if((ipmiInterfaceConfig.getPrivilege() == 4) && this.tempIsMaster)
            jTabbedPane.add(virtualMediaPanel,"Virtual Media");
        if(ipmiInterfaceConfig.getPrivilege() == 4)
            jTabbedPane.add(cmmConfigPanel,"CMM Setting");
        if(CMMDebug.showAllTabDebug )
            Logger.printLog("[CMMSessionPanel] add all tabs ok");

        // Privilege is pushed to the panels after they are added; the virtual media panel receives
        // none.
        cmmBladeSystemPanel.setIPMIPrivilege(ipmiInterfaceConfig.getPrivilege());
        cmmSOLPanel.setIPMIPrivilege(ipmiInterfaceConfig.getPrivilege());
        cmmKVMPanel.setIPMIPrivilege(ipmiInterfaceConfig.getPrivilege());
        selPanel.setIPMIPrivilege(ipmiInterfaceConfig.getPrivilege());
        userManagementPanel.setIPMIPrivilege(ipmiInterfaceConfig.getPrivilege());
        cmmConfigPanel.setIPMIPrivilege(ipmiInterfaceConfig.getPrivilege());
        if(CMMDebug.showAllTabDebug )
            Logger.printLog("[CMMSessionPanel] set privilege ok");
        // Selecting index 1 fires stateChanged, which presents the first tab after Authentication:
        // Blade System for a master, Event Log for a slave.
        jTabbedPane.setSelectedIndex(1);
    }

    /**
     * Clearing and rebuilding happen in one event-thread task, so no other event sees the tab set
     * half rebuilt.
     */
    public void changeToSlaveUI() {
    	SwingUtilities.invokeLater(new Runnable() {
    		public void run() {
    			helpCloseTab();
    			helpChangeToSlaveTab();
    		}
    	});
    }

    /**
     * A redundant module keeps only Event Log and, at privilege 4, Logon Management and CMM
     * Setting; the yellow banner is then shown.
     */
    private void helpChangeToSlaveTab() {
        jTabbedPane.add(selPanel, "Event Log");
        if(ipmiInterfaceConfig.getPrivilege() == 4)
            jTabbedPane.add(userManagementPanel,"Logon Management");
        if(ipmiInterfaceConfig.getPrivilege() == 4)
            jTabbedPane.add(cmmConfigPanel,"CMM Setting");
        jTabbedPane.setSelectedIndex(1);
        setReduntantPanelVisible(true);
    }



    /**
     * The master rebuild matches the slave one but restores the full tab set and hides the
     * redundant banner.
     */
    public void changeToMasterUI() {
    	SwingUtilities.invokeLater(new Runnable() {
    		public void run() {
    			helpCloseTab();
    			helpChangeToMasterTab();
    		}
    	});
    }

    /**
     * Virtual Media is added here with the same privilege check used in helpShowAllTab, and it
     * relies on showAllTab having created virtualMediaPanel.
     */
    private void helpChangeToMasterTab() {
        jTabbedPane.add(cmmBladeSystemPanel, "Blade System");
        jTabbedPane.add(cmmSOLPanel, "Text Console");
        jTabbedPane.add(cmmKVMPanel, "KVM Console");
        jTabbedPane.add(selPanel, "Event Log");
        if(ipmiInterfaceConfig.getPrivilege() == 4)
            jTabbedPane.add(userManagementPanel,"Logon Management");
        if(ipmiInterfaceConfig.getPrivilege() == 4)
            jTabbedPane.add(virtualMediaPanel,"Virtual Media");
        if(ipmiInterfaceConfig.getPrivilege() == 4)
            jTabbedPane.add(cmmConfigPanel,"CMM Setting");
        jTabbedPane.setSelectedIndex(1);
        setReduntantPanelVisible(false);
    }



    JPanel jUnavailableConnectPanel = new JPanel();
    BorderLayout borderLayout5 = new BorderLayout();
    JLabel jLabel3 = new JLabel();

    /**
     * NORTH holds the red disconnect banner, CENTER holds jCenterPanel with the tabs, and SOUTH
     * holds the redundant banner. The unavailable panel is built here but added only by
     * setDisconnectPanelVisible(true).
     */
    private void jbInit() throws Exception {

        this.setLayout(borderLayout1);
        jCenterPanel.setLayout(borderLayout2);
        jTabbedPane.addChangeListener(new CMMSessionPanel_jTabbedPane_changeAdapter(this));
        jLabel1.setForeground(Color.white);
        jLabel1.setToolTipText("");
        jLabel1.setIcon(alertIcon);
        jLabel1.setText("This device is unavailable currently. The network connection cannot be established.");
        jDisconnectPanel.setLayout(borderLayout3);
        jDisconnectPanel.setBackground(Color.red);
        jDisconnectPanel.setBorder(BorderFactory.createEtchedBorder());
        jRedundantPanel.setLayout(borderLayout4);
        jLabel2.setIcon(infoIcon);
        jLabel2.setText("This is a redundant CMM module. The management functions of redundant CMM module are limited.");
        jRedundantPanel.setBackground(Color.yellow);
        jUnavailableConnectPanel.setLayout(borderLayout5);
        jLabel3.setForeground(Color.gray);
        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setIcon(disconnectedIcon);
        jLabel3.setText("Unable to connect");
        this.add(jCenterPanel,  BorderLayout.CENTER);
        jDisconnectPanel.add(jLabel1,  BorderLayout.CENTER);
        this.add(jRedundantPanel, BorderLayout.SOUTH);
        jRedundantPanel.add(jLabel2, BorderLayout.CENTER);
        jCenterPanel.add(jTabbedPane, BorderLayout.CENTER);
        this.add(jDisconnectPanel, BorderLayout.NORTH);
        jUnavailableConnectPanel.add(jLabel3, BorderLayout.CENTER);
        jTabbedPane.setTabPlacement(JTabbedPane.BOTTOM);
    }

    /**
     * Selecting tab 0 first means removing it does not leave another tab selected to be presented.
     * More than one tab means the session is logged in, so the login UI is closed; otherwise the
     * unused panel references are dropped. cmmLoginPanel is null afterwards, so methods that use
     * it cannot be called again.
     */
    public void closeCMM() {
        jTabbedPane.setSelectedIndex(0);
        if(jTabbedPane.getTabCount() > 1) {
            this.cmmLoginPanel.cmmLoginUI.closeLoginUI();
        } else {
            cmmBladeSystemPanel = null;
            cmmSOLPanel = null;
            cmmKVMPanel = null;
            selPanel = null;
            userManagementPanel = null;
            cmmConfigPanel = null;
            virtualMediaPanel = null;
        }

        jTabbedPane.remove(0);

        cmmLoginPanel.closePanel();
        cmmLoginPanel = null;
    }


      /**
       * Unlike closeCMM, this keeps every tab and the login panel. It only returns to
       * Authentication and closes the login UI when logged in.
       */
      public void returnTOLogin() {
        jTabbedPane.setSelectedIndex(0);
        if(jTabbedPane.getTabCount() > 1)
            this.cmmLoginPanel.cmmLoginUI.closeLoginUI();

    }

    public void setDefaultButton() {
        this.cmmLoginPanel.cmmLoginUI.setDefaultButton();
        this.cmmLoginPanel.cmmLoginUI.enableFocusOnLoginID();
    }

    /**
     * Dispatch is by tab title, so these strings must match the titles used when adding tabs. KVM
     * Console is presented on a new thread, so the event thread returns without waiting for it;
     * the other panels are presented on the event thread.
     */
    public void jTabbedPane_stateChanged(ChangeEvent e) {
        if(reInitalTabing)
            return;
        int selectIndex = jTabbedPane.getSelectedIndex();
        if(selectIndex == -1)
            return;
        String selectTab = jTabbedPane.getTitleAt(selectIndex);
        if(selectTab.equals("Authentication")) {
            cmmLoginPanel.present();
        } else if(selectTab.equals("Blade System")) {
            cmmBladeSystemPanel.present();
        } else if(selectTab.equals("Text Console")) {
            cmmSOLPanel.present();
        } else if(selectTab.equals("KVM Console")) {
                Thread t = new Thread(){
                	public void run(){
                		cmmKVMPanel.present();
                	}
                };
                t.start();
        } else if(selectTab.equals("Event Log")) {
            selPanel.present();
        } else if(selectTab.equals("Logon Management")) {
            userManagementPanel.present();
        } else if(selectTab.equals("Virtual Media")) {
            virtualMediaPanel.present();
        }
    }

    /**
     * This method and startPoolingData share lazy creation: the first call builds the entity from
     * ipmiInterfaceConfig and registers this session for disconnect callbacks once; later calls
     * reuse it.
     */
    public void getBladeSystemEntityData() {
        if(bladeSystemEntity == null){
            bladeSystemEntity = new BladeSystemEntity(ipmiInterfaceConfig,10,2,2,2,4);
            bladeSystemEntity.addDisconnectListener(this);
        }
        bladeSystemEntity.getData();
    }

    public void startPoolingData() {
        if(bladeSystemEntity == null){
            bladeSystemEntity = new BladeSystemEntity(ipmiInterfaceConfig,10,2,2,2,4);
            bladeSystemEntity.addDisconnectListener(this);
        }
        bladeSystemEntity.poolingData();
    }

    /**
     * Requires the entity to exist, so it must follow getBladeSystemEntityData or
     * startPoolingData.
     */
    public void addCMMSessionPanelToObservable() {
        bladeSystemEntity.addObserver(this);
    }

    /**
     * Any notification counts as successful contact and resets the failure count and disconnect
     * phase. The unavailable view is removed only when isLogoutSuccessful differs from
     * lastLogoutState; for example, after a disconnect left lastLogoutState false, an update with
     * isLogoutSuccessful true restores the tabs.
     */
    public void update(Observable o, Object arg) {

        isDisconnect = false;

        if(bladeSystemEntity.isLogoutSuccessful != lastLogoutState) {
            setDisconnectPanelVisible(false);
        }
        disconnectCount = 0;
        enterDisconnectPhase = false;
        lastLogoutState = true;
    }

    /**
     * Starts true; disconnect sets it false and update sets it back to true, so the view is
     * swapped only when the state changes.
     */
    boolean lastLogoutState = true;
    int count = 0;
    int disconnectCount = 0;
    boolean enterDisconnectPhase = false;
    
    /**
     * Each call raises disconnectCount. Calls 1 to 3 only update the banner; call 4 stops polling,
     * restores the normal view and schedules a return to login. Calls 5 onward return early until
     * update resets the counters.
     */
    public void disconnect(Object o) {
        isDisconnect = true;

        // This local shadows the field, so the callback acts on the entity that reported the
        // failure.
        BladeSystemEntity bladeSystemEntity = (BladeSystemEntity)o;
        if(bladeSystemEntity.isLogoutSuccessful != lastLogoutState) {
            setDisconnectPanelVisible(true);
        }
        disconnectCount++;
        if(disconnectCount > 3) {
            if(enterDisconnectPhase) {
                return;
            }
            bladeSystemEntity.stopPooling();
            setDisconnectPanelVisible(false);

            // returnTOLogin changes tab selection, so it is posted to the event thread rather than
            // run on the calling thread.
            SwingUtilities.invokeLater(new Runnable() {
            	public void run() {
                    returnTOLogin();
            	}
            });

            enterDisconnectPhase = true;
        }
        lastLogoutState = false;
    }
}
