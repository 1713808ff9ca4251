package EvriVex;

import EvriVex.group.GroupManagementPanel;

import java.awt.AWTEvent;
import java.awt.HeadlessException;
import java.awt.event.WindowEvent;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;

/**
 * Fixed table of 20 session slots shared by all windows. A null slot is free, and every loop here
 * scans all 20 and skips the nulls.
 */
public class EvriVex_2 extends JFrame implements reStartTftpdIFace {

    static SessionArray sessionarray[] = new SessionArray[20];
    public DeviceFile xDeviceFile = new DeviceFile();
    JTabbedPane jTabbedPane;
    public static boolean configurationChanged = false;
    int tabIndex = 0;
    DeviceStatus deviceStatus = new DeviceStatus();
    public JLabel Message;
    public JList deviceList;
    private JLabel jLabelHost;
    private JPanel jPanel1;
    public JSplitPane jSplitPane1;
    private JMenuItem sessionClose;
    private JMenu sessionMenu;
    private GroupManagementPanel groupPanel;
    public MainToolBar toolbar;

    /**
     * Keeps the session menu, the "Close" menu text, console focus and the device list in step
     * with the selected session tab. Each tab's title is the session's host name, and that same
     * string is the key in sessionarray, the session menu and the device list.
     */
    public void tabChangedHandler(ChangeEvent e) {
        // Recorded before the early returns, so tabIndex follows the selection even when there is
        // nothing else to sync.
        tabIndex = jTabbedPane.getSelectedIndex();

        if (e != null && jTabbedPane.getComponentCount() <= 0) {
            return;
        }

        int index = jTabbedPane.getSelectedIndex();
        // -1 when no tab is selected, for example after the last tab is removed. getTitleAt would
        // fail on it.
        if (index < 0) {
            return;
        }
        String Hostname = jTabbedPane.getTitleAt(index);

        for (int i = 0; i < 20; i++) {
            if (sessionarray[i] == null) {
                continue;
            }
            if (sessionarray[i].HostName.compareTo(Hostname) == 0) {

                // Stops at the first null item; otherwise selects the radio item whose text equals
                // the tab's host name.
                for (int j = 0; j < sessionMenu.getItemCount(); j++) {
                    JRadioButtonMenuItem rbMenuItem = (JRadioButtonMenuItem) sessionMenu.getItem(j);
                    if (rbMenuItem == null) {
                        break;
                    }

                    if (rbMenuItem.getText().compareTo(Hostname) == 0) {
                        rbMenuItem.setSelected(true);
                        // The text is built as "<Close label> <host>". The close methods recover
                        // the host as everything after the last space, so "Close node1" gives
                        // "node1".
                        sessionClose.setText(new StringBuffer().append(L.t("main.Close")).append(" ").append(Hostname).toString());
                        break;
                    }
                }

                // Console focus is only moved for sessions whose device type is not 4.
                if (deviceStatus.getDeviceType(xDeviceFile.hostnameToIP(Hostname)) != 4) {
                    int tabSelectIndex = sessionarray[i].sessionpane.jTabbedPane1.getSelectedIndex();
                    String SelectedTab = sessionarray[i].sessionpane.jTabbedPane1.getTitleAt(tabSelectIndex);
                    // The text console or the video console gets keyboard focus only when its
                    // sub-tab is the one showing. In every case the scan ends at the first
                    // matching session.
                    if (SelectedTab.equals(L.t("login.Text_Console"))) {
                        sessionarray[i].sessionpane.SOLPane20.requestFocusForConsole();
                        break;
                    } else if (SelectedTab.equals(L.t("login.Video_Console"))) {
                        sessionarray[i].sessionpane.kvmPanel.requestFocusForKVMConsole();
                    }
                    break;
                }
            }
        }

        // Cleared first so a stale selection does not remain when no device list entry matches the
        // host.
        deviceList.clearSelection();

        //select same session in device pane manu
        for (int i = 0; i < deviceList.getModel().getSize(); i++) {
            if (deviceList.getModel().getElementAt(i).toString().compareTo(Hostname) == 0) {
                deviceList.setSelectedIndex(i);
                break;
            }
        }
    }

    /**
     * Closes the session named in the "Close" menu item.
     */
    public void closeActivatelySession() {
        jMiListCloseSessionActionPerformed(null);
    }

    /**
     * Tears down the session named in the "Close" menu item on a background thread. The status bar
     * is reset to "Ready" 1.5 s later by a second thread.
     */
    public void closeActivatelySessionForColdReset() {
        String Hostname = sessionClose.getText().substring(sessionClose.getText().lastIndexOf(" ") + 1);

        Thread th = new Thread() {
            @Override
            public void run() {

                // Read again when the thread runs, so it names whatever session the menu shows at
                // that moment.
                String Hostname = sessionClose.getText().substring(sessionClose.getText().lastIndexOf(" ") + 1);

                int PrePane = -1;
                int NextPane = -1;

                boolean bFound = false;
                int i;

                // PrePane ends as the nearest occupied slot before the closed one. If no slot
                // matches, i ends at 20, and both the next loop and the reselection below are
                // skipped.
                for (i = 0; i < 20; i++) {
                    if (sessionarray[i] == null) {
                        continue;
                    }

                    if (sessionarray[i].HostName.compareTo(Hostname) == 0) {
                        // The console link and the polling timers are stopped before the session
                        // is dropped and the pane removed.
                        sessionarray[i].sessionpane.TCRPane.closeTCR();

                        if (sessionarray[i].sessionpane.SensorsPane20.timer != null) {
                            sessionarray[i].sessionpane.SensorsPane20.timer.cancel();
                        }

                        if (sessionarray[i].sessionpane.SensorsPane.timer != null) {
                            sessionarray[i].sessionpane.SensorsPane.timer.cancel();
                        }

                        if (sessionarray[i].sessionpane.IPMDevicePane.timer1 != null) {
                            sessionarray[i].sessionpane.IPMDevicePane.timer1.cancel();
                            sessionarray[i].sessionpane.IPMDevicePane.timer1 = null;
                        }

                        // drop the session if it is active.
                        if (sessionarray[i].sessionpane.Session.SessionActivated) {
                            sessionarray[i].sessionpane.DropSession();
                        }

                        // Marks the pane's UDP socket closed before the pane and all slot
                        // references are released.
                        sessionarray[i].sessionpane.udpSocket.bClosed = true;
                        remove(sessionarray[i].sessionpane);
                        sessionarray[i].sessionpane = null;
                        sessionarray[i].sIP = null;
                        sessionarray[i].HostName = null;
                        sessionarray[i].Description = null;
                        sessionarray[i] = null;
                        System.gc();
                        bFound = true;

                        Object[] objs;
                        // The last two session menu items are not session entries, so they are
                        // never matched. Once only those two remain, the menu is hidden and the
                        // toolbar close button disabled.
                        for (int j = 0; j < sessionMenu.getItemCount() - 2; j++) {
                            if (sessionMenu.getItem(j).getText().compareTo(Hostname) == 0) {
                                sessionMenu.remove(j);
                                if (sessionMenu.getItemCount() == 2) {
                                    sessionMenu.setVisible(false);
                                    toolbar.disableCloseSessionButton();
                                }
                                break;
                            }
                        }
                        objs = new Object[]{Hostname};
                        Message.setText(L.f("main.Session_for_is_closed", objs));
                        jTabbedPane.remove(jTabbedPane.indexOfTab(Hostname));
                        break;
                    }
                    PrePane = i;
                }

                // NextPane keeps being overwritten, so it ends as the highest occupied slot after
                // the closed one, not the nearest. Example: slots 2, 5, 7 and 9 are occupied and 5
                // is closed; PrePane is 2 and NextPane is 9.
                for (i = i + 1; i < 20; i++) {
                    if (sessionarray[i] == null) {
                        continue;
                    }
                    NextPane = i;
                }

                Object[] objs;
                if (bFound == true) {

                    // Focus moves to an earlier session when there is one, otherwise to a later
                    // one.
                    if (PrePane >= 0) {
                        jTabbedPane.setSelectedIndex(jTabbedPane.indexOfTab(sessionarray[PrePane].HostName));

                        jLabelHost.setText(sessionarray[PrePane].HostName);

                        for (int j = 0; j < sessionMenu.getItemCount() - 2; j++) {
                            if (sessionMenu.getItem(j).getText().compareTo(sessionarray[PrePane].HostName) == 0) {
                                sessionMenu.getItem(j).setSelected(true);
                                sessionClose.setText(new StringBuffer().append(L.t("main.Close")).append(" ").append(sessionarray[PrePane].HostName).toString());
                                objs = new Object[]{Hostname};
                                Message.setText(L.f("main.Session_for_is_closed", objs));
                                return;
                            }
                        }

                    } else if (NextPane >= 0) {
                        jTabbedPane.setSelectedIndex(jTabbedPane.indexOfTab(sessionarray[NextPane].HostName));
                        jLabelHost.setText(sessionarray[NextPane].HostName);

                        for (int j = 0; j < sessionMenu.getItemCount() - 2; j++) {
                            if (sessionMenu.getItem(j).getText().compareTo(sessionarray[NextPane].HostName) == 0) {
                                sessionMenu.getItem(j).setSelected(true);
                                sessionClose.setText(new StringBuffer().append(L.t("main.Close")).append(" ").append(sessionarray[NextPane].HostName).toString());
                                objs = new Object[]{Hostname};
                                Message.setText(L.f("main.Session_for_is_closed", objs));
                                return;
                            }
                        }
                    } else {
                        jSplitPane1.setRightComponent(jPanel1);
                        jLabelHost.setText("");
                    }
                }
                objs = new Object[]{Hostname};
                Message.setText(L.f("main.Session_for_is_closed", objs));
            }
        };
        th.start();
        JOptionPane jop = new JOptionPane();
        Object[] objs = {Hostname};
        Thread subThread = new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException ex) {
                }
                Message.setText(L.t("main.Ready"));
            }
        };
        subThread.start();
    }

    /**
     * Same teardown as the cold-reset close, but only when the host reporting no response is the
     * one named in the "Close" menu item. Reports for any other host are ignored.
     */
    public void closeActivatelySessionFromNoResponse(String hostnameFromUDPScoket) {
        final String Hostname = sessionClose.getText().substring(sessionClose.getText().lastIndexOf(" ") + 1);

        if (hostnameFromUDPScoket.equals(Hostname) == false) {
            return;
        }

        Thread th = new Thread() {
            @Override
            public void run() {

                String Hostname = sessionClose.getText().substring(sessionClose.getText().lastIndexOf(" ") + 1);

                int PrePane = -1;
                int NextPane = -1;

                boolean bFound = false;
                int i;

                for (i = 0; i < 20; i++) {
                    if (sessionarray[i] == null) {
                        continue;
                    }

                    if (sessionarray[i].HostName.compareTo(Hostname) == 0) {
                        // Every pane's message target is pointed at this new label, which is never
                        // added to the window, so messages they write during teardown are not
                        // shown.
                        JLabel dummyJLabel = new JLabel();
                        // IPMIVersion 0 uses the non-"20" pane set; any other value uses the "20"
                        // panes.
                        if (sessionarray[i].sessionpane.Session.IPMIVersion == 0) {

                            sessionarray[i].sessionpane.SELPane.setXMessgage(dummyJLabel);
                            sessionarray[i].sessionpane.SensorsPane.setXMessgage(dummyJLabel);
                            sessionarray[i].sessionpane.BMCPane.setXMessgage(dummyJLabel);
                            sessionarray[i].sessionpane.IPMDevicePane.setXMessgage(dummyJLabel);
                            sessionarray[i].sessionpane.UsersPane.setXMessgage(dummyJLabel);
                            sessionarray[i].sessionpane.TCRPane.setXMessgage(dummyJLabel);
                        } else {
                            sessionarray[i].sessionpane.SELPane20.setXMessgage(dummyJLabel);
                            sessionarray[i].sessionpane.SensorsPane20.setXMessgage(dummyJLabel);
                            sessionarray[i].sessionpane.BMCPane20.setXMessgage(dummyJLabel);
                            sessionarray[i].sessionpane.IPMDevicePane20.setXMessgage(dummyJLabel);
                            sessionarray[i].sessionpane.UsersPane20.setXMessgage(dummyJLabel);
                            sessionarray[i].sessionpane.SOLPane20.setXMessgage(dummyJLabel);
                        }

                        sessionarray[i].sessionpane.TCRPane.closeTCR();

                        if (sessionarray[i].sessionpane.SensorsPane20.timer != null) {
                            sessionarray[i].sessionpane.SensorsPane20.timer.cancel();
                        }

                        if (sessionarray[i].sessionpane.SensorsPane.timer != null) {
                            sessionarray[i].sessionpane.SensorsPane.timer.cancel();
                        }

                        // Unlike the cold-reset path, this path also stops virtual media.
                        if (sessionarray[i].sessionpane.virtualMedia != null) {
                            sessionarray[i].sessionpane.virtualMedia.stop();
                        }

                        if (sessionarray[i].sessionpane.IPMDevicePane.timer1 != null) {
                            sessionarray[i].sessionpane.IPMDevicePane.timer1.cancel();
                            sessionarray[i].sessionpane.IPMDevicePane.timer1 = null;
                        }

                        // drop the session if it is active.
                        if (sessionarray[i].sessionpane.Session.SessionActivated) {
                            sessionarray[i].sessionpane.DropSession();
                        }

                        sessionarray[i].sessionpane.udpSocket.bClosed = true;
                        remove(sessionarray[i].sessionpane);
                        sessionarray[i].sessionpane = null;
                        sessionarray[i].sIP = null;
                        sessionarray[i].HostName = null;
                        sessionarray[i].Description = null;
                        sessionarray[i] = null;
                        System.gc();
                        bFound = true;

                        Object[] objs;

                        for (int j = 0; j < sessionMenu.getItemCount() - 2; j++) {
                            if (sessionMenu.getItem(j).getText().compareTo(Hostname) == 0) {
                                sessionMenu.remove(j);
                                if (sessionMenu.getItemCount() == 2) {
                                    sessionMenu.setVisible(false);
                                    toolbar.disableCloseSessionButton();
                                }
                                break;
                            }
                        }
                        objs = new Object[]{Hostname};
                        Message.setText(L.f("main.Session_for_is_closed", objs));
                        jTabbedPane.remove(jTabbedPane.indexOfTab(Hostname));
                        break;
                    }
                    PrePane = i;
                }

                for (i = i + 1; i < 20; i++) {
                    if (sessionarray[i] == null) {
                        continue;
                    }
                    NextPane = i;
                }

                Object[] objs;
                if (bFound == true) {

                    if (PrePane >= 0) {
                        jTabbedPane.setSelectedIndex(jTabbedPane.indexOfTab(sessionarray[PrePane].HostName));

                        jLabelHost.setText(sessionarray[PrePane].HostName);

                        for (int j = 0; j < sessionMenu.getItemCount() - 2; j++) {
                            if (sessionMenu.getItem(j).getText().compareTo(sessionarray[PrePane].HostName) == 0) {
                                sessionMenu.getItem(j).setSelected(true);
                                sessionClose.setText(new StringBuffer().append(L.t("main.Close")).append(" ").append(sessionarray[PrePane].HostName).toString());
                                objs = new Object[]{Hostname};
                                Message.setText(L.f("main.Session_for_is_closed", objs));
                                return;
                            }
                        }

                    } else if (NextPane >= 0) {
                        jTabbedPane.setSelectedIndex(jTabbedPane.indexOfTab(sessionarray[NextPane].HostName));
                        jLabelHost.setText(sessionarray[NextPane].HostName);

                        for (int j = 0; j < sessionMenu.getItemCount() - 2; j++) {
                            if (sessionMenu.getItem(j).getText().compareTo(sessionarray[NextPane].HostName) == 0) {
                                sessionMenu.getItem(j).setSelected(true);
                                sessionClose.setText(new StringBuffer().append(L.t("main.Close")).append(" ").append(sessionarray[NextPane].HostName).toString());
                                objs = new Object[]{Hostname};
                                Message.setText(L.f("main.Session_for_is_closed", objs));
                                return;
                            }
                        }
                    } else {
                        jSplitPane1.setRightComponent(jPanel1);
                        jLabelHost.setText("");
                    }
                }
                objs = new Object[]{Hostname};
                Message.setText(L.f("main.Session_for_is_closed", objs));
            }
        };
        th.start();
        JOptionPane jop = new JOptionPane();
        Object[] objs = {Hostname};
        Thread subThread = new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException ex) {
                }
                Message.setText(L.t("main.Ready"));
            }
        };
        subThread.start();
    }

    protected void processWindowEvent(WindowEvent e) {
        // Only the closing event is intercepted. The frame is not passed to super here, so it
        // stays open unless the process exits.
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            //check if configuration changed.
            int ret1 = checkChangeConfiguration();
            // Cancel in the save prompt aborts the close. Yes and No both continue.
            if (ret1 == JOptionPane.CANCEL_OPTION) {
                return;
            }
            //check if IPMI session is running.
            int ret2 = checkIPMIRunning();
            // checkIPMIRunning returns 0 (YES_OPTION) when no session is open, so the close goes
            // ahead without asking.
            if (ret2 != JOptionPane.YES_OPTION) {
                return;
            }
            // Watchdog: forces exit after 10 s if closing the consoles or the groups does not
            // return.
            Thread th = new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(10000);
                    } catch (InterruptedException ex) {
                    }
                    System.exit(0);
                }
            };
            th.start();

            closeALLSOL();
            groupPanel.closeAll();
            System.exit(0);
        } else {
            super.processWindowEvent(e);
        }
    }

    /**
     * Returns 0 when nothing changed. A failed save still returns YES_OPTION, so quitting
     * continues after the error message.
     */
    private int checkChangeConfiguration() throws HeadlessException {
        int ret = 0;
        if (configurationChanged) {
            ret = JOptionPane.showConfirmDialog(this, L.t("main.Save_changes_to_configuration"), L.t("main.Request_Confirmation"), JOptionPane.YES_NO_CANCEL_OPTION);
            if (ret == JOptionPane.YES_OPTION) {
                boolean result = xDeviceFile.SaveToFile("IPMIView");
                if (result) {
                    JOptionPane.showMessageDialog(this, L.t("main.Save_configuration_successfully"));
                } else {
                    ///Fail
                    JOptionPane.showMessageDialog(this, L.t("main.Cannot_save_to_file"));
                }
            }
        }
        return ret;
    }

    private int checkIPMIRunning() throws HeadlessException {
        int ret = 0;
        boolean running = false;
        // Any occupied slot counts as a running session.
        for (int i = 0; i < sessionarray.length; i++) {
            if (sessionarray[i] != null) {
                running = true;
            }
        }
        if (running) {
            ret = JOptionPane.showConfirmDialog(this, L.t("main.Are_you_sure_to_quit"), L.t("main.Request_Confirmation"), JOptionPane.YES_NO_OPTION);
        }
        return ret;
    }

    private void closeALLSOL() {
        Logger.writeLog("call closeALLSOL");

        for (int i = 0; i < sessionarray.length; i++) {
            // Only sessions with a running text console are touched. Their console link is closed
            // as well.
            if (sessionarray[i] != null && sessionarray[i].sessionpane != null && sessionarray[i].sessionpane.SOLPane20.isSOLRunning()) {
                sessionarray[i].sessionpane.SOLPane20.stopSOL();
                sessionarray[i].sessionpane.TCRPane.closeTCR();
            }
        }
    }

    private void closeALLUOL() {
        Logger.writeLog("call closeALLSOL");
        for (int i = 0; i < sessionarray.length; i++) {
            // Disconnects every slot's UOL panel that reports a successful connection.
            if (sessionarray[i] != null && sessionarray[i].sessionpane.IPMDevicePane20.uolPanel.isConnectSuccessful()) {
                sessionarray[i].sessionpane.IPMDevicePane20.uolPanel.disconnectButton_actionPerformed(null);
            }
        }

    }

    /*Process Edit connect setting button event*/
    public void editConnectSettingActionPerformed(AWTEvent evt) {
        Vector deviceentry = new Vector(20);

        String devicename = null;
        String IP = null;
        String description = null;

        // Nothing happens when no device is selected.
        if (deviceList.getSelectedValue() != null) {
            devicename = deviceList.getSelectedValue().toString();
        } else {
            return;
        }
        deviceentry = xDeviceFile.getDevice(devicename);
        // Index 1 of the device entry holds the IP address.
        IP = deviceentry.get(1).toString();

        showConnectConfig(devicename, IP);
    }

    /**
     * Menu entry that delegates to the same edit handler as the button.
     */
    public void jMiConnectSettingActionPerformed(AWTEvent evt) {
        editConnectSettingActionPerformed(null);
    }
}
