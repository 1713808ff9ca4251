package EvriVex.blade;

import EvriVex.CMMDebug;
import EvriVex.Logger;

import com.velvera.ipmi.blade.BladeSystemEntity;
import com.velvera.ipmi.blade.CMMModuleEntity;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.util.Observable;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * <p>Title: SummaryCMMPanel</p>
 * <p>Description: A Panel showing presence, master/slave role, status and connection of the
 * chassis' CMM modules</p>
 */
public class SummaryCMMPanel extends SummaryAbstractPanel {

    Icon okGreenIcon = new ImageIcon(getClass().getResource("/images/ok_green.gif"));
    Icon xRedIcon = new ImageIcon(getClass().getResource("/images/x_red.gif"));

    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jCenterPanel = new JPanel();
    GridLayout gridLayout1 = new GridLayout();
    JPanel[] jCMMInfoPanels;
    JLabel[] jPresentLabels;
    JLabel[] jMasterSlaveLabels;
    JLabel[] jStatusLabels;
    JLabel[] jConnectionLabels;

    public SummaryCMMPanel() {
        try {
            jbInit();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * One information box per CMM; the chassis holds two.
     */
    private void jbInit() throws Exception {
        int count = 2;
        jCMMInfoPanels = new JPanel[count];
        jPresentLabels = new JLabel[count];
        jMasterSlaveLabels = new JLabel[count];
        jStatusLabels = new JLabel[count];
        jConnectionLabels = new JLabel[count];
        this.setLayout(borderLayout1);
        jCenterPanel.setLayout(gridLayout1);
        gridLayout1.setColumns(1);
        gridLayout1.setRows(count);
        for (int i = 0; i < count; i++) {
            jCMMInfoPanels[i] = new JPanel(new GridLayout(4, 2));
            jCMMInfoPanels[i].setBorder(new TitledBorder("CMM " + (i + 1) + " Information"));
            jPresentLabels[i] = addRow(jCMMInfoPanels[i], "Present:");
            jMasterSlaveLabels[i] = addRow(jCMMInfoPanels[i], "Master/Slave:");
            jStatusLabels[i] = addRow(jCMMInfoPanels[i], "Status:");
            jConnectionLabels[i] = addRow(jCMMInfoPanels[i], "Connection:");
            jCenterPanel.add(jCMMInfoPanels[i], null);
        }
        this.add(jCenterPanel, BorderLayout.NORTH);
    }

    public void update(Observable o, Object obj) {
        if (CMMDebug.notifyDebug)
            Logger.printLog("[SummaryCMMPanel] [Notify]");
        CMMModuleEntity[] cmmModules = ((BladeSystemEntity) o).getCmmModules();
        for (int i = 0; i < cmmModules.length && i < jCMMInfoPanels.length; i++)
            updateCMM(i, cmmModules[i]);
    }

    /**
     * An absent module shows "No" and hides the other values; master/slave 0 is the master, 1 the
     * slave, status 0 normal.
     */
    private void updateCMM(int i, CMMModuleEntity cmm) {
        boolean present = cmm.getPresent() > 0;
        jPresentLabels[i].setText(present ? "Yes" : "No");
        jMasterSlaveLabels[i].setVisible(present);
        jStatusLabels[i].setVisible(present);
        jConnectionLabels[i].setVisible(present);
        if (!present)
            return;
        if (cmm.getMasterSlave() == 0)
            jMasterSlaveLabels[i].setText("Master");
        else if (cmm.getMasterSlave() == 1)
            jMasterSlaveLabels[i].setText("Slave [Redundant]");
        else
            jMasterSlaveLabels[i].setText("Unknown");
        if (cmm.getStatus() == 0) {
            jStatusLabels[i].setIcon(okGreenIcon);
            jStatusLabels[i].setForeground(Color.GREEN);
            jStatusLabels[i].setText("Normal");
        }
        else {
            jStatusLabels[i].setIcon(xRedIcon);
            jStatusLabels[i].setForeground(Color.RED);
            jStatusLabels[i].setText("Abnormal");
        }
        jConnectionLabels[i].setText(cmm.isConnected() ? "Connected (this session)" : "Not connected");
    }
}
