package EvriVex;

import static EvriVex.CMMSessionFixture.onEDT;

import com.velvera.ipmi.IPMICommand;
import com.velvera.ipmi.IPMIInterfaceConfig;
import com.velvera.ipmi.IPMIMessage;
import com.velvera.ipmi.IPMISELCommand;
import com.velvera.ipmi.ISessionController;
import com.velvera.ipmi.SessionControllerFactory;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * A server's session window as the main window opens one, against the stand-in BMC (stubs/ipmisim,
 * started by .ci/run; -Dbmc.ip points elsewhere), logged in through its login tab, its tabs opened
 * by selecting them. Every dialog the tabs raise is answered Yes/OK (an input dialog with
 * {@link #input}, after {@link #formFiller} has filled a form shown in it) and its text kept in
 * {@link #dialogs}; a file chooser takes {@link #saveAs}. Needs a display.
 */
public class IPMISessionFixture {
    public static final String IP = System.getProperty("bmc.ip", "127.0.0.1");
    public static final String NAME = "stand-in BMC";
    public static final List<String> dialogs = Collections.synchronizedList(new ArrayList<String>());
    public static volatile java.util.function.Consumer<Object> formFiller = m -> { };
    public static volatile String input;
    /** the button a question is answered with */
    public static volatile int answer = JOptionPane.YES_OPTION;
    public static volatile File saveAs;
    static Timer answerer;

    public final JLabel xMessage = new JLabel(" ");
    /** every text the status line has shown, from the last {@link #said()} on */
    static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());
    public IPMISession session;
    JFrame frame;

    public IPMISessionFixture() throws Exception {
        this(NAME, IP);
    }

    /** The session of another server, e.g. the chassis stand-in's KVM-chip server. */
    public IPMISessionFixture(String name, String ip) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            if (EvriVex_2.getInstance() == null)
                EvriVex_2.instance = new EvriVex_2();
            EvriVex_2 main = EvriVex_2.getInstance();
            if (main.xDeviceFile.getDevice(name).isEmpty())
                main.xDeviceFile.addDevice(name, ip, "ipmi_sim");
            if (answerer == null) {
                answerer = new Timer(200, e -> answerDialogs());
                answerer.start();
            }
            xMessage.addPropertyChangeListener("text", e -> messages.add((String) e.getNewValue()));
            session = new IPMISession(name, ip, "ipmi_sim", xMessage, main.xDeviceFile);
            session.Session.TopMost = main;
            frame = new JFrame(name);
            frame.getContentPane().add(session);
            frame.setSize(800, 700);
            frame.setVisible(true);
        });
    }

    /** dialogs seen showing at an earlier look */
    static final Set<Window> seen = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<Window, Boolean>()));

    /**
     * True from the second look at a showing dialog on: a JOptionPane resets its value when its
     * dialog's shown event comes, so an answer given before that is lost.
     */
    static boolean settled(Window w) {
        return !seen.add(w);
    }

    static void answerDialogs() {
        for (Window w : Window.getWindows()) {
            if (!(w instanceof JDialog) || !w.isShowing() || !settled(w))
                continue;
            JFileChooser chooser = find(w, JFileChooser.class);
            if (chooser != null) {
                chooser.setSelectedFile(saveAs);
                chooser.approveSelection();
                continue;
            }
            JOptionPane pane = find(w, JOptionPane.class);
            if (pane == null)
                continue;
            Object message = pane.getMessage();
            formFiller.accept(message);
            dialogs.add(String.valueOf(message));
            if (pane.getWantsInput())
                pane.setInputValue(input);
            pane.setValue(Integer.valueOf(answer));
            w.dispose();
        }
    }

    static <T> T find(Container c, Class<T> type) {
        for (Component k : c.getComponents()) {
            if (type.isInstance(k))
                return type.cast(k);
            if (k instanceof Container) {
                T t = find((Container) k, type);
                if (t != null)
                    return t;
            }
        }
        return null;
    }

    /** The button of a tab by its text, for those the tab keeps in no field. */
    static AbstractButton button(Container c, String text) {
        for (Component k : c.getComponents()) {
            if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText()))
                return (AbstractButton) k;
            if (k instanceof Container) {
                AbstractButton b = button((Container) k, text);
                if (b != null)
                    return b;
            }
        }
        return null;
    }

    /** A private component of a tab (the GUI builder's fields). */
    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }

    static void click(AbstractButton b) throws Exception {
        SwingUtilities.invokeLater(() -> b.doClick());
    }

    public static void waitFor(String what, int seconds, CMMSessionFixture.Check check) throws Exception {
        if (!CMMSessionFixture.holds(seconds, check))
            org.junit.jupiter.api.Assertions.fail("timed out waiting for " + what + "; dialogs: " + dialogs + "; status: " + messages);
    }

    /** Forgets the texts shown so far. */
    public void said() {
        messages.clear();
    }

    /** Waits until the status line has shown the text since the last {@link #said()}. */
    public void said(String text) throws Exception {
        waitFor("\"" + text + "\"", 90, () -> messages.contains(text));
    }

    /** Login tab: ID, password, Login button; waits until it logged in or gave up. */
    public void login(String id, String password) throws Exception {
        AbstractButton login = field(session, "jLogin");
        AbstractButton logout = field(session, "jLogout");
        SwingUtilities.invokeAndWait(() -> {
            session.UserID.setText(id);
            session.Password.setText(password);
        });
        session.jLoginActionPerformed(null);
        waitFor("the login to start", 10, () -> !login.isEnabled());
        waitFor("the login's end", 120, () -> login.isEnabled()
                || logout.isEnabled() && session.jTabbedPane1.getTabCount() > 1 && session.label.getText().length() > 0);
    }

    /** A session set to IPMI 1.5 (as Edit > IPMI Security saves it), logged in as ADMIN. */
    public static IPMISessionFixture ipmi15() throws Exception {
        ConfigAccessor versions = ConfigAccessor.getInstance(".\\", "version.properties");
        versions.setProperty(NAME, "0|0");
        try {
            IPMISessionFixture fixture = new IPMISessionFixture();
            fixture.login("ADMIN", "ADMIN");
            return fixture;
        } finally {
            versions.removeProperty(NAME);
        }
    }

    public List<String> tabs() throws Exception {
        return onEDT(() -> {
            List<String> titles = new ArrayList<String>();
            for (int i = 0; i < session.jTabbedPane1.getTabCount(); i++)
                titles.add(session.jTabbedPane1.getTitleAt(i));
            return titles;
        });
    }

    /** Selects a tab as a click on it does; its loading thread runs until Loading is -1 again. */
    public void open(Component tab) throws Exception {
        waitFor("the session to be idle", 60, () -> session.Session.Loading == -1);
        SwingUtilities.invokeAndWait(() -> session.jTabbedPane1.setSelectedComponent(tab));
        Thread.sleep(300);
        waitFor("the tab to load", 120, () -> session.Session.Loading == -1);
    }

    public void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            if (session.jTabbedPane1.getTabCount() > 1)
                session.DropSession();
            frame.dispose();
        });
    }

    /**
     * A request the tabs under test don't make, on a login of its own to the stand-in, e.g. to
     * read or put back its state; null when the login failed.
     */
    public static IPMIMessage raw(int netFnLun, int cmd, int... data) {
        return raw(IP, netFnLun, cmd, data);
    }

    public static IPMIMessage raw(String ip, int netFnLun, int cmd, int... data) {
        IPMIInterfaceConfig config = new IPMIInterfaceConfig();
        config.setIp(ip);
        config.setUserName("ADMIN");
        config.setPassword("ADMIN");
        IPMICommand command = new IPMISELCommand(null);
        ISessionController login = SessionControllerFactory.createSessionController(config, command);
        if (login == null)
            return null;
        byte[] bytes = new byte[data.length];
        for (int i = 0; i < data.length; i++)
            bytes[i] = (byte) data[i];
        IPMIMessage message = new IPMIMessage();
        message.setCommandAndData((byte) netFnLun, (byte) cmd, bytes);
        try {
            return command.getIPMIInterface().send(message);
        } finally {
            login.closeSession();
        }
    }
}
