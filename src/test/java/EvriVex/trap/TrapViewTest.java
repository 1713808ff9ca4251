package EvriVex.trap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import EvriVex.L;
import EvriVex.QuickTrapPanel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The trap viewer as the main window starts it (needs a display); traps come from snmptrap,
 * mail goes to the SMTP stand-in.
 */
class TrapViewTest {
    static TrapView view;
    static TrapViewFrame frame;

    @BeforeAll
    static void start() {
        view = new TrapView();
        frame = view.frame;
        frame.setEnablePopupAlertWindow(false);
        frame.setIPMIViewStart(true);
        assertTrue(frame.isReceiverStart());
    }

    @AfterAll
    static void stop() throws Exception {
        Traps.stop(frame.trapViewController.receiver);
        frame.dispose();
    }

    @BeforeEach
    void twoTraps() throws Exception {
        frame.trapViewController.initialUI();
        Traps.send("public", "127.0.0.1", Traps.CPU_TEMP);
        Traps.send("private", "127.0.0.2", Traps.CPU1);
        Traps.waitFor(frame.trapViewController.receiver.getTrapCollector().getTraps(), 2);
        Thread.sleep(200);
    }

    static List rows(TableModel m) {
        List rows = new ArrayList();
        for (int r = 0; r < m.getRowCount(); r++) {
            List row = new ArrayList();
            for (int c = 0; c < m.getColumnCount(); c++) {
                row.add(m.getValueAt(r, c));
            }
            rows.add(row);
        }
        return rows;
    }

    static int rowsWhenSelected(JTree tree, String value) {
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
        for (int i = 0; i < root.getChildCount(); i++) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) root.getChildAt(i);
            if (value.equals(node.getUserObject())) {
                tree.setSelectionPath(new TreePath(node.getPath()));
            }
        }
        int count = frame.jTrapTable.getModel().getRowCount();
        frame.jNoFilterButton_actionPerformed(null);
        return count;
    }

    @Test
    void trapsAreListedInTheViewerAndTheQuickListAndEachTreeNarrowsTheTable() {
        List rows = rows(frame.jTrapTable.getModel());
        assertEquals(2, rows.size());
        assertEquals(List.of("1", "127.0.0.1", "public", "CPU Temp"), ((List) rows.get(0)).subList(0, 4));
        assertEquals(List.of("2", "127.0.0.2", "private", "CPU1"), ((List) rows.get(1)).subList(0, 4));
        assertTrue(((String) ((List) rows.get(1)).get(5)).startsWith("2024/05/06 07:09:09"));

        QuickTrapPanel quick = new QuickTrapPanel();
        quick.initialTable();
        quick.addContent(frame.trapViewController.receiver.getTrapCollector().getTraps());
        JTable quickTable = (JTable) ((JScrollPane) ((JPanel) quick.getComponent(0)).getComponent(0))
                .getViewport().getView();
        assertEquals(rows, rows(quickTable.getModel()));

        assertEquals(1, rowsWhenSelected(frame.jSenderTree, "127.0.0.2"));
        assertEquals(1, rowsWhenSelected(frame.jCommunityTree, "public"));
        assertEquals(1, rowsWhenSelected(frame.jSensorTree, "CPU1"));
        assertEquals(2, frame.jTrapTable.getModel().getRowCount());
    }

    @Test
    void aSavedLogLoadsBackEqual() throws Exception {
        Traps.send(ReceiverTest.LONG_COMMUNITY, "127.0.0.3", Traps.CPU1);     // over 255 bytes
        Traps.send("public", "127.0.0.4", Traps.CPU_TEMP);
        Traps.waitFor(frame.trapViewController.receiver.getTrapCollector().getTraps(), 4);
        Thread.sleep(200);
        List before = rows(frame.jTrapTable.getModel());
        assertEquals(4, before.size());
        File log = File.createTempFile("traps", ".pet");
        log.deleteOnExit();
        assertTrue(frame.trapViewController.save(log.getPath()));

        frame.isLoading = true;
        frame.trapViewController.initialUI();
        assertEquals(0, frame.jTrapTable.getModel().getRowCount());
        assertTrue(frame.trapViewController.load(log.getPath()));
        frame.isLoading = false;
        assertEquals(before, rows(frame.jTrapTable.getModel()));
    }

    @Test
    void eachTrapIsMailedWhenEmailIsOn() throws Exception {
        String to = "alert" + System.nanoTime() + "@example.com";
        TrapEmailSetting setting = frame.trapEmail.setting;
        setting.to = to;
        setting.from = "traps@example.com";
        setting.smtpServer = "127.0.0.1";
        setting.isAuthentication = false;
        setting.isEmail = true;
        try {
            Traps.send("public", "127.0.0.1", Traps.CPU_TEMP);
            String mail = Mailbox.find(to);
            assertNotNull(mail);
            assertTrue(mail.contains("CPU Temp"));
        } finally {
            setting.isEmail = false;
        }
    }

    @Test
    void theEmailDialogSendsATestMail() throws Exception {
        String to = "test" + System.nanoTime() + "@example.com";
        EmailDialog dialog = frame.trapEmail.emailDialog;
        dialog.jToTextField.setText(to);
        dialog.jFromTextField.setText("traps@example.com");
        dialog.jSMTPTextField.setText("127.0.0.1");
        dialog.jIsAuthenticationCheckBox.setSelected(false);
        dialog.sendTestEmail();
        assertEquals(L.t("trap.email.Successful"), dialog.jTestTextField.getText());
        assertNotNull(Mailbox.find(to));
    }
}
