package EvriVex;

import static EvriVex.CMMSessionFixture.dialogs;
import static EvriVex.CMMSessionFixture.onEDT;
import static EvriVex.CMMSessionFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import EvriVex.group.GroupManagementPanel;
import EvriVex.group.VoltagePanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.BindException;
import java.net.DatagramSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The main window as the README starts it (EvriVex_2.main), in target/main-window, the working
 * directory that its own surefire execution gives it: the program keeps its settings files there,
 * and each test writes those it starts from. Every dialog is answered Yes/OK (CMMSessionFixture).
 * Needs a display and the stand-ins of 127.0.0.1 to 127.0.0.4.
 */
class EvriVex_2Test {
    static final String[] SETTINGS = {"IPMIView", "timeout", "language", "proxy", "account", "update"};
    /** Exit status of each System.exit the program calls; the JVM itself goes on. */
    static final List<Integer> exits = new ArrayList<Integer>();
    static Locale locale;
    EvriVex_2 w;

    @BeforeAll
    static void answerDialogsAndKeepTheJVM() throws Exception {
        locale = Locale.getDefault();
        SwingUtilities.invokeAndWait(() -> new Timer(200, e -> CMMSessionFixture.answerDialogs()).start());
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(java.security.Permission p) { }
            public void checkExit(int status) {
                if (StackWalker.getInstance().walk(s -> s.anyMatch(f -> f.getClassName().matches("EvriVex\\.EvriVex_2(\\$.*)?")))) {
                    // File > Exit's 10 s watchdog thread exits too, maybe in a later test: only the event thread's exit counts
                    if (SwingUtilities.isEventDispatchThread())
                        exits.add(status);
                    throw new SecurityException("exit " + status);
                }
            }
        });
    }

    @BeforeEach
    void clearSettings() {
        Locale.setDefault(locale);
        for (String s : SETTINGS)
            new File(s + ".properties").delete();
        dialogs.clear();
        CMMSessionFixture.formFiller = m -> { };
    }

    @AfterEach
    void stopWindow() throws Exception {
        if (w != null)
            stop(w);
    }

    static void write(String settings, String text) throws Exception {
        Files.write(new File(settings + ".properties").toPath(), text.getBytes());
    }

    static String read(String settings) throws Exception {
        return new String(Files.readAllBytes(new File(settings + ".properties").toPath()));
    }

    /** Starts the program and waits out its splash window, which a modal dialog must not outlive. */
    static EvriVex_2 start() throws Exception {
        EvriVex_2.main(new String[0]);
        EvriVex_2 w = EvriVex_2.getInstance();
        waitFor("the splash window gone", 10, () -> !w.sw.isShowing());
        return w;
    }

    static void stop(EvriVex_2 w) throws Exception {
        w.deviceStatus.stopMonitor();
        w.trapView.frame.stopReceiver();
        onEDT(() -> { w.trapView.frame.dispose(); w.dispose(); return null; });
        for (int i = 0; i < 50; i++) {
            try {
                new DatagramSocket(162).close();
                return;
            } catch (BindException e) {
                Thread.sleep(100);
            }
        }
    }

    /** File > Exit; returns the status the program exits with. */
    int exit() throws Exception {
        int before = exits.size();
        Method m = EvriVex_2.class.getDeclaredMethod("exitMenuItemActionPerformed", java.awt.event.ActionEvent.class);
        m.setAccessible(true);
        try {
            onEDT(() -> m.invoke(w, (Object) null));
        } catch (java.lang.reflect.InvocationTargetException e) {
            if (!(e.getCause() instanceof SecurityException))
                throw e;
        }
        assertEquals(before + 1, exits.size(), "exits");
        return exits.get(before);
    }

    EvriVex_2 restart() throws Exception {
        stop(w);
        return w = start();
    }

    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Runs a handler of the window on the event thread, as its menu item does. */
    static void handler(Object o, String name) throws Exception {
        Method m = o.getClass().getDeclaredMethod(name, name.startsWith("deviceList") ? MouseEvent.class : java.awt.event.ActionEvent.class);
        m.setAccessible(true);
        onEDT(() -> m.invoke(o, (Object) null));
    }

    /** Opens a modal editor by its handler, fills its fields and presses its OK button. */
    static void edit(Object o, String handler, Class<? extends Window> kind, String... texts) throws Exception {
        Method m = o.getClass().getDeclaredMethod(handler, java.awt.event.ActionEvent.class);
        m.setAccessible(true);
        SwingUtilities.invokeLater(() -> {
            try {
                m.invoke(o, (Object) null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        Window[] editor = new Window[1];
        waitFor(kind.getSimpleName(), 10, () -> (editor[0] = showing(kind)) != null);
        onEDT(() -> {
            List<JTextField> fields = components(editor[0], JTextField.class);
            for (int i = 0; i < texts.length; i++)
                if (texts[i] != null)
                    fields.get(i).setText(texts[i]);
            components(editor[0], JButton.class).get(0).doClick();
            return null;
        });
    }

    static Window showing(Class<? extends Window> kind) {
        for (Window x : Window.getWindows())
            if (kind.isInstance(x) && x.isShowing())
                return x;
        return null;
    }

    static <T> List<T> components(Container c, Class<T> kind) {
        List<T> found = new ArrayList<T>();
        for (Component k : c.getComponents()) {
            if (kind.isInstance(k))
                found.add(kind.cast(k));
            if (k instanceof Container)
                found.addAll(components((Container) k, kind));
        }
        return found;
    }

    static List<Object> list(JList l) {
        List<Object> items = new ArrayList<Object>();
        ListModel m = l.getModel();
        for (int i = 0; i < m.getSize(); i++)
            items.add(m.getElementAt(i));
        return items;
    }

    void doubleClick(String device) throws Exception {
        onEDT(() -> {
            w.deviceList.setSelectedValue(device, false);
            w.deviceList.dispatchEvent(new MouseEvent(w.deviceList, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
                    InputEvent.BUTTON1_MASK, 5, 5, 2, false, MouseEvent.BUTTON1));
            return null;
        });
    }

    static EvriVex_2.SessionArray session(String host) {
        for (EvriVex_2.SessionArray s : EvriVex_2.sessionarray)
            if (s != null && host.equals(s.HostName))
                return s;
        return null;
    }

    static List<String> tabs(javax.swing.JTabbedPane p) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < p.getTabCount(); i++)
            titles.add(p.getTitleAt(i));
        return titles;
    }

    @Test
    void startShowsTheSavedDevicesOnlineAndDoubleClickOpensTheirSessions() throws Exception {
        write("IPMIView", "bmc=127.0.0.1:ipmi_sim\nchassis=127.0.0.2:chassis stand-in\n!rack=bmc;chassis:rack 1\n");
        w = start();
        assertTrue(w.isShowing());
        assertEquals(Arrays.asList("bmc", "chassis"), list(w.deviceList));
        assertEquals("rack", w.domainTree.getPathForRow(1).getLastPathComponent().toString());
        assertEquals("5\n2\n", read("timeout"));

        waitFor("both devices online", 60, () -> w.deviceStatus.getStatus("127.0.0.1") && w.deviceStatus.getStatus("127.0.0.2"));
        EvriVex_2.MyListCellRenderer r = (EvriVex_2.MyListCellRenderer) w.deviceList.getCellRenderer();
        assertSame(r.xIcon, ((JLabel) r.getListCellRendererComponent(w.deviceList, "bmc", 0, false, false)).getIcon());
        assertSame(r.cmmIcon, ((JLabel) r.getListCellRendererComponent(w.deviceList, "chassis", 1, false, false)).getIcon());

        doubleClick("bmc");
        IPMISession bmc = session("bmc").sessionpane;
        onEDT(() -> { bmc.UserID.setText("ADMIN"); bmc.Password.setText("ADMIN"); bmc.jSaveAccount.setSelected(true); return null; });
        bmc.jLoginActionPerformed(null);
        waitFor("the server session's tabs", 60, () -> bmc.jTabbedPane1.getTabCount() >= 7);
        assertEquals(Arrays.asList("Login", "Event Log", "Sensors", "IPM Device", "BMC Setting", "Users", "Text Console"), tabs(bmc.jTabbedPane1));
        assertTrue(read("account").contains("bmc=ADMIN,"));

        doubleClick("chassis");
        CMMSessionPanel chassis = session("chassis").cmmSessionPanel;
        CMMLoginUI ui = chassis.cmmLoginPanel.cmmLoginUI;
        onEDT(() -> { ui.jLoginIDTextField.setText("ADMIN"); ui.jLoginPasswordField.setText("ADMIN"); return null; });
        ui.jRegisterButton_actionPerformed(null);
        waitFor("the chassis drawn", 60, () -> chassis.bladeSystemEntity != null && chassis.jTabbedPane.getTabCount() > 1
                && chassis.cmmBladeSystemPanel.labelBladeSystem.getBladeSystemFront().getLabelBlades().length == 10);
        assertEquals(Arrays.asList("bmc", "chassis"), tabs(w.jTabbedPane));

        // File > Exit with both sessions open: asked to confirm, then the program ends
        assertEquals(0, exit());
        assertTrue(dialogs.contains("Are you sure to quit?"), dialogs.toString());

        for (String host : new String[] {"bmc", "chassis"}) {
            onEDT(() -> { w.jTabbedPane.setSelectedIndex(w.jTabbedPane.indexOfTab(host)); w.tabChangedHandler(null); return null; });
            w.toolbar.jCloseSessionButton_actionPerformed(null);
            waitFor(host + "'s session closed", 30, () -> session(host) == null && w.jTabbedPane.indexOfTab(host) < 0);
        }
    }

    @Test
    void systemsAndGroupsEditedInTheWindowComeBackAfterSaveExitAndRestart() throws Exception {
        w = start();
        edit(w.toolbar, "jNewDeviceButton_actionPerformed", DeviceEditor.class, "node1", "127.0.0.1", "first");
        edit(w, "jMiListNewActionPerformed", DeviceEditor.class, "node2", "127.0.0.3", "second");
        edit(w, "jMiListNewActionPerformed", DeviceEditor.class, "node3", "127.0.0", "bad address");
        assertTrue(dialogs.contains("Invalid IP format"), dialogs.toString());
        onEDT(() -> { showing(DeviceEditor.class).dispose(); return null; });
        edit(w, "fileNewGroupMenuItemActionPerformed", GroupEditor.class, "rack", "rack 1");
        assertEquals(Arrays.asList("node1", "node2"), list(w.deviceList));

        onEDT(() -> { w.domainTree.setSelectionRow(1); w.deviceList.setSelectedIndices(new int[] {0, 1}); return null; });
        handler(w, "jMiTreeJoinActionPerformed");
        assertEquals(Arrays.asList("node1", "node2"), w.xDeviceFile.getDeviceVector("rack"));
        onEDT(() -> { w.deviceList.setSelectedIndex(1); return null; });
        edit(w, "jMiListModifyActionPerformed", DeviceEditor.class, "node2b", null, "renamed");
        assertEquals("[node2b, 127.0.0.3, renamed, ]", w.xDeviceFile.getDevice("node2b").toString());
        assertEquals(Arrays.asList("node1", "node2b"), w.xDeviceFile.getDeviceVector("rack"));

        // the group's list: disjoin node1
        MouseEvent treeDoubleClick = new MouseEvent(w.domainTree, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false);
        onEDT(() -> { w.domainTree.setSelectionRow(1); w.domainTree.dispatchEvent(treeDoubleClick); return null; });
        assertEquals(Arrays.asList("node1", "node2b"), list(w.deviceList));
        onEDT(() -> { w.deviceList.setSelectedIndex(0); return null; });
        handler(w, "editDisjoinMenuActionPerformed");
        assertEquals(Arrays.asList("node2b"), list(w.deviceList));

        // group mode: a double click opens no session
        onEDT(() -> { w.toolbar.jGroupManagementButton_actionPerformed(null); return null; });
        assertSame(field(w, "groupPanel"), w.jSplitPane1.getRightComponent());
        doubleClick("node2b");
        assertNull(session("node2b"));
        onEDT(() -> { w.toolbar.jServerManagementButton_actionPerformed(null); return null; });
        waitFor("server mode", 10, () -> w.jSplitPane1.getRightComponent() != field(w, "groupPanel"));

        // File > Exit asks to save the changes: Yes
        assertEquals(0, exit());
        assertEquals("node1=127.0.0.1:first\nnode2b=127.0.0.3:renamed\n!rack=node2b:rack 1\n", read("IPMIView"));

        restart();
        assertEquals(Arrays.asList("node1", "node2b"), list(w.deviceList));
        assertEquals(Arrays.asList("node2b"), w.xDeviceFile.getDeviceVector("rack"));
        onEDT(() -> { w.deviceList.setSelectedIndex(0); return null; });
        handler(w, "editDeleteDeviceActionPerformed");
        onEDT(() -> { w.domainTree.setSelectionRow(1); return null; });
        handler(w, "editDeleteGroupActionPerformed");
        onEDT(() -> { w.toolbar.jSaveButton_actionPerformed(null); return null; });
        assertEquals("node2b=127.0.0.3:renamed\n", read("IPMIView"));
        // File > Reload Configuration drops what was not saved
        edit(w, "jMiListNewActionPerformed", DeviceEditor.class, "node4", "127.0.0.4", "unsaved");
        handler(w, "reloadmenuItemActionPerformed");
        assertEquals(Arrays.asList("node2b"), list(w.deviceList));
    }

    @Test
    void groupTabQueriesRunOneAtATimeAndFillTheTableOnTheEventThread() throws Exception {
        write("IPMIView", "bmc=127.0.0.1:ipmi_sim\nbmc3=127.0.0.3:ipmi_sim\n");
        w = start();
        w.groupLoginID = "ADMIN";
        w.groupLoginPassword = "ADMIN";
        GroupManagementPanel group = (GroupManagementPanel) field(w, "groupPanel");
        VoltagePanel voltages = group.voltagePanel;
        onEDT(() -> { w.toolbar.jGroupManagementButton_actionPerformed(null); w.deviceList.setSelectionInterval(0, 1);
                group.jTabbedPane1.setSelectedComponent(voltages); return null; });
        List<Throwable> painting = new ArrayList<Throwable>();     // what the event thread throws meanwhile
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> painting.add(e));
        JTable table = (JTable) field(voltages, "jTable");
        Timer painter = new Timer(1, e -> table.paintImmediately(table.getBounds()));
        painter.start();
        voltages.doQuery();
        int rows = table.getRowCount();
        assertTrue(rows > 0);
        // the timer's query and the Query button's at once
        Thread timed = new Thread(voltages::doQuery);
        timed.start();
        voltages.doQuery();
        timed.join();
        onEDT(() -> { painter.stop(); return null; });
        Thread.setDefaultUncaughtExceptionHandler(handler);
        assertEquals(rows, table.getRowCount());
        assertEquals("[]", painting.toString());
    }

    JMenuItem languageItem(String name) throws Exception {
        JMenu language = (JMenu) field(w, "languageMenu");
        List<String> names = new ArrayList<String>();
        for (Component c : language.getMenuComponents()) {
            if (((JMenuItem) c).getText().equals(name))
                return (JMenuItem) c;
            names.add(((JMenuItem) c).getText());
        }
        throw new AssertionError(name + " not in " + names);
    }

    @Test
    void deletingASystemKeepsTheGroupMemberWhoseNameItBegins() throws Exception {
        write("IPMIView", "node1=127.0.0.1:first\nnode10=127.0.0.3:second\n!rack=node10;node1:rack 1\n");
        w = start();
        onEDT(() -> { w.deviceList.setSelectedIndex(0); return null; });
        handler(w, "editDeleteDeviceActionPerformed");
        assertEquals(Arrays.asList("node10"), w.xDeviceFile.getDeviceVector("rack"));
    }

    @Test
    void settingsChosenInTheirDialogsSurviveARestart() throws Exception {
        write("proxy", "1\n127.0.0.9\n7000\n");
        w = start();
        assertTrue(w.isProxyEnabled);
        assertEquals("127.0.0.9", w.proxyIP);
        assertEquals(7000, w.proxyPort);

        // Edit > Timeout: 7 seconds, 3 retries
        CMMSessionFixture.formFiller = m -> {
            List<JTextField> f = components((Container) ((Object[]) m)[0], JTextField.class);
            f.addAll(components((Container) ((Object[]) m)[1], JTextField.class));
            f.get(0).setText("7");
            f.get(1).setText("3");
        };
        handler(w, "editTimeoutMenuActionPerformed");
        // the proxy dialog: turned off, the address kept
        CMMSessionFixture.formFiller = m -> ((AbstractButton) components((Container) ((Object[]) m)[0], AbstractButton.class).get(0)).setSelected(false);
        handler(w, "proxySettingMenuItemActionPerformed");
        // Manage > Setting: the group account, saved
        CMMSessionFixture.formFiller = m -> {
            Object[] parts = (Object[]) m;
            components((Container) parts[0], JTextField.class).get(0).setText("ADMIN");
            components((Container) parts[1], JTextField.class).get(0).setText("ADMIN");
            ((AbstractButton) parts[2]).setSelected(true);
        };
        handler(w, "groupLoginMenuItemActionPerformed");
        CMMSessionFixture.formFiller = m -> { };
        onEDT(() -> { languageItem("Chinese (Taiwan)").doClick(); return null; });
        assertEquals("7\n3\n", read("timeout"));
        assertEquals("0\n127.0.0.9\n7000\n", read("proxy"));
        assertEquals("zh\nTW\n", read("language"));

        restart();
        assertEquals(7, w.socketTimeout);
        assertEquals(3, w.retryTime);
        assertFalse(w.isProxyEnabled);
        assertEquals("ADMIN", w.groupLoginID);
        assertEquals("ADMIN", w.groupLoginPassword);
        assertTrue(languageItem("中文 (台灣)").isSelected());
        onEDT(() -> { languageItem("英文 (美國)").doClick(); return null; });
        assertEquals("en\nUS\n", read("language"));
    }

    @Test
    void discoveryFindsTheStandInsAndAddsTheSelectedOnes() throws Exception {
        w = start();
        SwingUtilities.invokeLater(() -> w.toolbar.jDiscoverButton_actionPerformed(null));
        waitFor("the discovery dialog", 10, () -> showing(Discover.class) != null);
        Discover d = (Discover) showing(Discover.class);
        onEDT(() -> {
            ((JTextField) field(d, "jSIP")).setText("127.0.0.1");
            ((JTextField) field(d, "jEIP")).setText("127.0.0.4");
            ((JTextField) field(d, "jNMASK")).setText("255.255.255.248");
            ((JButton) field(d, "jStart")).doClick();
            return null;
        });
        waitFor("the scan", 60, () -> ((JButton) field(d, "jStart")).isVisible() && d.jTable != null);
        JTable t = d.jTable;
        List<String> found = new ArrayList<String>();
        for (int i = 0; i < t.getRowCount(); i++)
            found.add(t.getValueAt(i, 0) + " " + t.getValueAt(i, 2));
        assertEquals(Arrays.asList("127.0.0.1 IPMI 2.0+", "127.0.0.2 IPMI 2.0+ (SuperBlade CMM)", "127.0.0.3 IPMI 2.0+",
                "127.0.0.4 IPMI 2.0+ (SIM IPMI+KVM)"), found);
        onEDT(() -> {
            t.setRowSelectionInterval(1, 2);
            ((JButton) field(d, "jSave")).doClick();
            d.dispose();
            return null;
        });
        assertEquals(Arrays.asList("127.0.0.2", "127.0.0.3"), list(w.deviceList));
        waitFor("the chassis known", 30, () -> w.deviceStatus.getDeviceType("127.0.0.2") == DeviceStatus.DEVICE_PEPPERCON_CMM);
    }

    @Test
    void onlineUpdateAndAboutBoxFromTheHelpMenu() throws Exception {
        w = start();
        handler(w, "onlineUpdateItemActionPerformed");
        waitFor("the update check's answer", 30, () -> dialogs.contains("You have the latest version V2.6.27 (build 070906)."));
        assertEquals("http://127.0.0.1:8080/version.txt\n", read("update"));
        SwingUtilities.invokeLater(() -> w.toolbar.jAboutButton_actionPerformed(null));
        waitFor("the about box", 10, () -> showing(EvriVex_2.AboutDialog.class) != null);
        onEDT(() -> { showing(EvriVex_2.AboutDialog.class).dispose(); return null; });
    }

    @Test
    void aTrapShowsOnTheToolbarAndInTheQuickTrapList() throws Exception {
        w = start();
        assertTrue(w.trapView.frame.isReceiverStart());
        Process p = new ProcessBuilder("snmptrap", "-v", "1", "-c", "public", "127.0.0.1:162", "1.3.6.1.4.1.3183.1.1", "127.0.0.1",
                "6", "0", "", "1.3.6.1.4.1.3183.1.1.1", "x", "000000000000000000000000000000000001318da559ffff2020102001030109"
                + "ffff00000000001900002a7c0000800801014350552054656d70").redirectErrorStream(true).start();
        p.getInputStream().readAllBytes();
        assertEquals(0, p.waitFor());
        waitFor("the trap on the toolbar", 20, () -> "A Trap Received".equals(w.toolbar.jGotTrapButton.getText()));
        List<String> rows = new ArrayList<String>();
        CMMSessionFixture.formFiller = m -> {
            JTable t = ((QuickTrapPanel) ((Object[]) m)[0]).jTable;
            for (int i = 0; i < t.getRowCount(); i++)
                rows.add(t.getValueAt(i, 1) + " " + t.getValueAt(i, 3) + " " + t.getValueAt(i, 4));
        };
        onEDT(() -> { w.toolbar.jGotTrapButton_actionPerformed(null); return null; });
        assertEquals(Arrays.asList("127.0.0.1 CPU Temp Upper Critical - going high"), rows);
    }
}
