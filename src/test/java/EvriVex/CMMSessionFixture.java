package EvriVex;

import static org.junit.jupiter.api.Assertions.fail;

import EvriVex.blade.LabelBlade;
import EvriVex.blade.SingleBladePanel;
import EvriVex.blade.SingleCMMPanel;
import EvriVex.blade.SinglePowerSupplyPanel;
import EvriVex.blade.SummaryBladePanel;
import EvriVex.blade.SummaryCMMPanel;
import EvriVex.blade.SummaryFailurePanel;
import EvriVex.blade.SummaryIBPanel;

import com.velvera.ipmi.IPMIInterfaceConfig;
import com.velvera.ipmi.blade.BladeSystemEntity;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * A CMM session window as the main window opens one for a chassis, against the chassis stand-in
 * (stubs/cmm, started by .ci/run; -Dcmm.ip points elsewhere), logged in through its login tab.
 * Every dialog the panels raise is answered Yes/OK (after formFiller has filled a form shown in
 * it) and its text kept in dialogs. Needs a display.
 */
public class CMMSessionFixture {
    public static final String IP = System.getProperty("cmm.ip", "127.0.0.2");
    public static final List<String> dialogs = Collections.synchronizedList(new ArrayList<String>());
    public static volatile Consumer<Object> formFiller = m -> { };
    static Timer answerer;

    public final JLabel xMessage = new JLabel(" ");
    public CMMSessionPanel panel;
    JFrame frame;

    public CMMSessionFixture() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            if (EvriVex_2.getInstance() == null)
                EvriVex_2.instance = new EvriVex_2();
            if (answerer == null) {
                answerer = new Timer(200, e -> answerDialogs());
                answerer.start();
            }
            panel = new CMMSessionPanel("chassis", IP, "chassis stand-in", xMessage, null);
            frame = new JFrame("CMM " + IP);
            frame.getContentPane().add(panel);
            frame.setSize(1200, 900);
            frame.setVisible(true);
        });
    }

    static void answerDialogs() {
        for (Window w : Window.getWindows()) {
            if (!(w instanceof JDialog) || !w.isShowing() || !IPMISessionFixture.settled(w))
                continue;
            JOptionPane pane = IPMISessionFixture.find(w, JOptionPane.class);
            if (pane == null)
                continue;
            Object message = pane.getMessage();
            formFiller.accept(message);
            dialogs.add(String.valueOf(message));
            pane.setValue(Integer.valueOf(JOptionPane.YES_OPTION));
            w.dispose();
        }
    }

    /** Login tab: ID, password, Login button; waits for the login's message. */
    public void login(String id, String password) throws Exception {
        CMMLoginUI ui = panel.cmmLoginPanel.cmmLoginUI;
        SwingUtilities.invokeAndWait(() -> {
            ui.jLoginIDTextField.setText(id);
            ui.jLoginPasswordField.setText(password);
        });
        ui.jRegisterButton_actionPerformed(null);
        waitFor("the login's message", 120, () -> xMessage.getText().endsWith("successfully")
                || xMessage.getText().endsWith("failed") || xMessage.getText().startsWith("Cannot"));
    }

    public void close() throws Exception {
        if (panel.jTabbedPane.getTabCount() > 1) {
            panel.returnTOLogin();
            waitFor("logout", 30, () -> panel.bladeSystemEntity == null);
        }
        SwingUtilities.invokeAndWait(() -> frame.dispose());
    }

    public interface Check {
        boolean holds() throws Exception;
    }

    public static void waitFor(String what, int seconds, Check check) throws Exception {
        if (!holds(seconds, check))
            fail("timed out waiting for " + what + "; dialogs: " + dialogs);
    }

    /** Whether the check comes to hold within the given seconds, asked every 200 ms. */
    static boolean holds(int seconds, Check check) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            try {
                if (check.holds())
                    return true;
            } catch (RuntimeException e) {
                // not there yet
            }
            Thread.sleep(200);
        }
        return false;
    }

    public static <T> T onEDT(Callable<T> c) throws Exception {
        Object[] r = new Object[1];
        Exception[] ex = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                r[0] = c.call();
            } catch (Exception e) {
                ex[0] = e;
            }
        });
        if (ex[0] != null)
            throw ex[0];
        @SuppressWarnings("unchecked") T t = (T) r[0];
        return t;
    }

    /** A login of its own to the stand-in, for reading or putting back its state. */
    public static IPMIInterfaceConfig config() {
        IPMIInterfaceConfig config = new IPMIInterfaceConfig();
        config.setIp(IP);
        config.setUserName("ADMIN");
        config.setPassword("ADMIN");
        return config;
    }

    /** The chassis as the stand-in has it now, read apart from the window. */
    public static BladeSystemEntity chassis() {
        BladeSystemEntity chassis = new BladeSystemEntity(config(), 10, 2, 2, 2, 4);
        chassis.getData();
        return chassis;
    }

    /** The blade that has the KVM now, 0 for none. */
    public static int kvmOwner() {
        BladeSystemEntity chassis = chassis();
        for (int i = 0; i < chassis.getBlades().length; i++)
            if (chassis.getBlades()[i].getKvmEnable() > 0)
                return i + 1;
        return 0;
    }

    public boolean disconnectBannerShown() {
        return panel.isDisconnect && panel.jDisconnectPanel.isVisible();
    }

    public int tabCount() {
        return panel.jTabbedPane.getTabCount();
    }

    public CMMBladeSystemPanel bladeSystem() {
        return panel.cmmBladeSystemPanel;
    }

    public LabelBlade labelBlade(int n) {
        return bladeSystem().labelBladeSystem.getBladeSystemFront().getLabelBlades()[n - 1];
    }

    public SingleBladePanel singleBlade(int n) {
        return bladeSystem().singleBladePanels[n - 1];
    }

    public SingleCMMPanel singleCMM(int n) {
        return bladeSystem().singleCMMPanels[n - 1];
    }

    public SinglePowerSupplyPanel singlePowerSupply(int n) {
        return bladeSystem().singlePowerSupplyPanels[n - 1];
    }

    public SummaryBladePanel summaryBlade() {
        return bladeSystem().summaryBladePanel;
    }

    public SummaryFailurePanel summaryFailure() {
        return bladeSystem().summaryFailurePanel;
    }

    public SummaryCMMPanel summaryCMM() {
        return bladeSystem().summaryCMMPanel;
    }

    public SummaryIBPanel summaryIB() {
        return bladeSystem().summaryIBPanel;
    }

    public CMMKVMSwitchSubPanel kvmSwitch() {
        return panel.cmmKVMPanel.cmmKVMSwitchSubPanel;
    }
}
