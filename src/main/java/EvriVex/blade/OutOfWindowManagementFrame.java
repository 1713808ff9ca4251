package EvriVex.blade;

import EvriVex.CMMSessionPanel;
import EvriVex.CMMUIPanel;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * A window of its own for a copy of a module or summary page of the chassis view ("Duplicate and
 * detach"). The page observes the chassis while the window lives; closing the window ends that
 * and takes it off the chassis view's list of detached windows.
 */
public class OutOfWindowManagementFrame extends JFrame {
    CMMSessionPanel cmmSessionPanel;
    CMMUIPanel modulePanel;

    /**
     * The page must be preset with the session; the chassis entity must exist.
     */
    public static OutOfWindowManagementFrame createOutOfWindowManagementFrame(CMMSessionPanel cmmSessionPanel,
            CMMUIPanel modulePanel, String title) {
        final OutOfWindowManagementFrame frame = new OutOfWindowManagementFrame();
        frame.cmmSessionPanel = cmmSessionPanel;
        frame.modulePanel = modulePanel;
        frame.setTitle(title);
        frame.getContentPane().add(modulePanel, BorderLayout.CENTER);
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        if (modulePanel instanceof SingleModuleAbstractPanel)
            ((SingleModuleAbstractPanel) modulePanel).setOutOfWindow(true);
        cmmSessionPanel.bladeSystemEntity.addObserver(modulePanel);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent e) {
                frame.unRegisterObserver();
                frame.cmmSessionPanel.cmmBladeSystemPanel.outOfWindowFrames.remove(frame);
            }
        });
        return frame;
    }

    public void unRegisterObserver() {
        cmmSessionPanel.bladeSystemEntity.deleteObserver(modulePanel);
    }
}
