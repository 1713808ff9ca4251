/*
 * Hosts a KVM console view split vertically, with the switch sub-panel on top and a lazily built
 * viewer below. preset registers the panel as an observer of the blade system and picks the
 * sub-panel's blade type. present builds the viewer once and loads it on a separate thread, and
 * closeKVMUI tears both parts down. The privilege setters enable or disable the sub-panel's power
 * buttons numbered 1 to 14.
 */
package EvriVex;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Observable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.border.TitledBorder;

public class CMMKVMPanel extends CMMUIPanel {
    boolean startOnOpen = false;
    CMMKVMSwitchSubPanel cmmKVMSwitchSubPanel = new CMMKVMSwitchSubPanel();
    KVMPanel kvmPanel = null;

    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    TitledBorder titledBorder1 = new TitledBorder("");
    JSplitPane jSplitPane1 = new JSplitPane();

    /**
     * Failures during layout setup are printed and swallowed, so a partly built panel can still be
     * returned to the caller.
     */
    public CMMKVMPanel() {
        try {
            jbInit();
            myInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void myInit() throws Exception {
        jSplitPane1.resetToPreferredSizes();
        cmmKVMSwitchSubPanel.setMinimumSize(new Dimension(1,1));
    }


    public void setUserPrivilege()
    {
        // Power buttons are fetched by 1-based index, so i runs from 0 to 13 to reach buttons 1
        // through 14; only the user level disables them.
        for(int i=0;i<14;i++)
        {
			cmmKVMSwitchSubPanel.getPowerButton(i+1).setEnabled(false);
        }
    }
    public void setOperatorPrivilege()
    {
        for(int i=0;i<14;i++)
        {
        	cmmKVMSwitchSubPanel.getPowerButton(i+1).setEnabled(true);
        }
    }
    public void setAdministratorPrivilege()
    {
        for(int i=0;i<14;i++)
        {
            cmmKVMSwitchSubPanel.getPowerButton(i+1).setEnabled(true);
        }
    }
    private void jbInit() throws Exception {
        titledBorder1 = new TitledBorder("KVM Console");
        setLayout(borderLayout1);
        jPanel1.setLayout(borderLayout2);
        jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
        jSplitPane1.setMinimumSize(new Dimension(1,1));
        jSplitPane1.setContinuousLayout(true);
        jSplitPane1.setOneTouchExpandable(true);
        jPanel1.setBorder(null);
        jSplitPane1.add(cmmKVMSwitchSubPanel, JSplitPane.TOP);
        jSplitPane1.add(jPanel1, JSplitPane.BOTTOM);
        this.add(jSplitPane1, BorderLayout.CENTER);
    }

    /*
    ** Construct UI panel.
    */
    public void preset(final CMMSessionPanel cmmSessionPanel, JLabel xMessage)
    {
        super.preset(cmmSessionPanel, xMessage);
        cmmSessionPanel.bladeSystemEntity.addObserver(this); //register observer


        // A blade system reporting exactly 10 blades selects type 0; any other count, such as 14,
        // selects type 1.
        if(cmmSessionPanel.bladeSystemEntity.getBlades().length == 10){
            cmmKVMSwitchSubPanel.setBladeType(0);
        }
        else{
            cmmKVMSwitchSubPanel.setBladeType(1);
        }

        cmmKVMSwitchSubPanel.preset(cmmSessionPanel, xMessage);
    }

    /*
    ** Create the KVM viewer on first call and load it in a background thread.
    */

    public void present()
    {
        // The viewer is built only on the first call; repeated present calls reuse it until
        // closeKVMUI clears kvmPanel.
        if(kvmPanel == null)
        {
            kvmPanel = new KVMPanel(cmmSessionPanel.loginID, cmmSessionPanel.loginPassword, cmmSessionPanel.ip);
            kvmPanel.setMinimumSize(new Dimension(1,1));
            jPanel1.add(kvmPanel, BorderLayout.CENTER);

            // createUI runs on a new thread so the caller is not held while the video interface
            // loads; the status label is reset to a blank afterwards.
            Thread thread2 = new Thread() {
                public void run() {
                    // Forcing startOnOpen to true makes the guard below always pass.
                    startOnOpen = true; // always on
                    if (startOnOpen) {
                        xMessage.setText(L.t("login.Loading_Video_Interface"));
                        //Initialize the KVM Viewer
                        kvmPanel.createUI();
                        xMessage.setText(" ");
                    }
                }
            };
            thread2.start();
        }

    }

    public void closeKVMUI() {
        if(kvmPanel != null)
        {
            kvmPanel.close();
        }
        // Clearing kvmPanel lets a later present build a fresh viewer.
        kvmPanel = null;
        if(cmmKVMSwitchSubPanel != null)
            cmmKVMSwitchSubPanel.closePanel();
        cmmSessionPanel = null;
    }

    /**
     * Observer callback for blade system changes; it does nothing beyond logging when notifyDebug
     * is set.
     */
    public void update(Observable o, Object arg) {
        if(CMMDebug.notifyDebug)
            Logger.printLog("[CMMKVMPanel] [Notify]");
    }
}
