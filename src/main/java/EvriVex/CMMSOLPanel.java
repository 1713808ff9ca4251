/*
 * Builds the serial-over-LAN text console view for one CMM session. A KVM switch sub-panel sits
 * above the console in a fixed vertical split, and a hidden warning label sits over the console.
 * preset copies the session's IPMI address and credentials into the console and registers this
 * panel as an observer of the session's blade system. From then on, each update decides whether
 * the console accepts typing or is monitor-only. The privilege setters enable or disable the
 * sub-panel's power buttons. closeSOLUI ends an active console session and drops the session
 * reference.
 */
package EvriVex;

import com.velvera.ipmi.MessageCenter;
import com.velvera.ipmi.blade.BladeEntity;
import com.velvera.ipmi.blade.BladeSystemEntity;
import com.velvera.ipmi.sol.SOLPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.util.Observable;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

public class CMMSOLPanel extends CMMUIPanel {

    /**
     * Shown on the warning label whenever update reports a KVM-enabled blade as monitor-only.
     */
    Icon warningYellowIcon = new ImageIcon(this.getClass().getResource("/images/warning_yellow.gif"));

    /**
     * Top half of the split; the privilege setters enable or disable its power buttons numbered 1
     * through 14.
     */
    CMMKVMSwitchSubPanel cmmKVMSwitchSubPanel = new CMMKVMSwitchSubPanel();

    SOLPanel solPanel = new SOLPanel();

    BorderLayout borderLayout1 = new BorderLayout();

    JSplitPane jSplitPane1 = new JSplitPane();

    JPanel jPanel1 = new JPanel();

    BorderLayout borderLayout2 = new BorderLayout();
    TitledBorder titledBorder1 = new TitledBorder("");

    JPanel jNorthPanel = new JPanel();
    JLabel jInfoLabel = new JLabel();
    FlowLayout flowLayout1 = new FlowLayout();

    /**
     * jbInit must run before myInit, because myInit adds the console into jPanel1, which jbInit
     * lays out. An exception from either is only printed, which can leave the panel partly built.
     */
    public CMMSOLPanel() {
        try {
            jbInit();
            myInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The console goes into CENTER of jPanel1, below the warning label that jbInit placed in
     * NORTH.
     */
    private void myInit() {
        jSplitPane1.resetToPreferredSizes();
        jPanel1.add(solPanel,BorderLayout.CENTER);
        solPanel.addAncestorListener(new AncestorListener() {
			
			public void ancestorRemoved(AncestorEvent event) {
			}
			
			public void ancestorMoved(AncestorEvent event) {
			}
			
			// Fires when the console or one of its ancestors is added to a showing hierarchy, such
			// as its tab being selected, so keystrokes go straight to the console.
			public void ancestorAdded(AncestorEvent event) {
				solPanel.requestFocusInWindow();
			}
		});
        // The label stays hidden until update finds a KVM-enabled blade with the SIM card detect
        // pin set.
        jInfoLabel.setVisible(false);
        // Detaches the console from MessageCenter's observers, so it is driven only through this
        // panel.
        MessageCenter.getInstance().deleteObserver(solPanel);
    }

    public void setUserPrivilege() {
        // i runs 0 to 13, so the buttons addressed are 1 through 14. The operator and
        // administrator setters below enable the same range.
        for(int i=0;i<14;i++) {
            this.cmmKVMSwitchSubPanel.getPowerButton(i+1).setEnabled(false);
        }
    }

    public void setOperatorPrivilege() {
        for(int i=0;i<14;i++) {
            this.cmmKVMSwitchSubPanel.getPowerButton(i+1).setEnabled(true);
        }
    }

    public void setAdministratorPrivilege() {
        for(int i=0;i<14;i++) {
            this.cmmKVMSwitchSubPanel.getPowerButton(i+1).setEnabled(true);
        }
    }

    /**
     * The split is disabled so its divider cannot be dragged; the switch sub-panel is on top and
     * jPanel1 with the console is below.
     */
    private void jbInit() throws Exception {
        titledBorder1 = new TitledBorder("Text Console");
        this.setLayout(borderLayout1);
        jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
        jSplitPane1.setEnabled(false);
        jPanel1.setLayout(borderLayout2);
        jPanel1.setBorder(null);
        jInfoLabel.setForeground(Color.blue);
        jInfoLabel.setToolTipText("");
        jInfoLabel.setHorizontalAlignment(SwingConstants.LEFT);
        jInfoLabel.setIcon(warningYellowIcon);
        jInfoLabel.setText("");
        jNorthPanel.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.LEFT);
        this.add(jSplitPane1, BorderLayout.CENTER);
        jSplitPane1.add(jPanel1,  JSplitPane.BOTTOM);
        jPanel1.add(jNorthPanel, BorderLayout.NORTH);
        jNorthPanel.add(jInfoLabel, null);
        jSplitPane1.add(cmmKVMSwitchSubPanel, JSplitPane.TOP);
    }

    /**
     * Must run before any update arrives, since it registers this panel as the blade system's
     * observer. A system reporting exactly 10 blades selects blade type 0, and any other count
     * selects 1; for example, 14 blades gives type 1.
     */
    public void preset(CMMSessionPanel parentPanel, JLabel xMessageLabel) {
        super.preset(parentPanel, xMessageLabel);
        parentPanel.bladeSystemEntity.addObserver(this);
        if(parentPanel.bladeSystemEntity.getBlades().length == 10) {
            this.cmmKVMSwitchSubPanel.setBladeType(0);
        } else {
            this.cmmKVMSwitchSubPanel.setBladeType(1);
        }
        this.cmmKVMSwitchSubPanel.preset(parentPanel, xMessageLabel);

        solPanel.setIP(parentPanel.ipmiInterfaceConfig.getIp());
        solPanel.setUsername( parentPanel.ipmiInterfaceConfig.getUserName());
        solPanel.setPassword( parentPanel.ipmiInterfaceConfig.getPassword());
        // Called after the credentials are set, so the console is fully configured before its UI
        // is trimmed for CMM use.
        solPanel.hideUIForCMM();
    }

    /**
     * The console is stopped only if it is active. Clearing the inherited session reference
     * afterwards means later calls that rely on it need a new preset.
     */
    public void closeSOLUI() {
        if(solPanel.isSOLActivated) {
            solPanel.stopSOL();
        }
        if(cmmKVMSwitchSubPanel != null){
            cmmKVMSwitchSubPanel.closePanel();
        }
        this.cmmSessionPanel = null;
    }

    public void present() {
    }

    /**
     * Assumes the observable is a BladeSystemEntity, as registered in preset. Every blade with
     * kvmEnable equal to 1 rewrites the label and editability, so the last such blade in the array
     * decides. For example, if blade 2 has the SIM pin and blade 5 does not, the label ends hidden
     * and the console editable. The blade number in the message is the index plus one.
     */
    public void update(Observable o, Object arg) {
        if(CMMDebug.notifyDebug)
            Logger.printLog("[CMMSOLPanel] [Notify]");

        BladeSystemEntity bladeSystem = (BladeSystemEntity)o;
        BladeEntity[] blade = bladeSystem.getBlades();

        for(int i=0;i<blade.length;i++) {
            if(blade[i].getKvmEnable() == 1) {
                if(blade[i].isSimCardDetectPin()){
                    jInfoLabel.setText("The Text console on Blade "+ (i+1) +" is monitor only because the SIMBL is installed!");
                    jInfoLabel.setVisible(true);
                    solPanel.setEditableSOL(false);
                }
                else{
                    jInfoLabel.setVisible(false);
                    solPanel.setEditableSOL(true);
                }
            }
        }
    }
}
