/*
 * Shows the failures reported by a blade system in a sortable six-column table, with a detail area
 * below that names the selected failure and highlights the failing module on a front and a rear
 * chassis picture. update rebuilds every row from BladeSystemEntity.getFailures() and keeps that
 * list in failures; jtableValueChanged and jGoButton_actionPerformed then use the selected table
 * row as an index into it. The constructor must run myInit before jbInit, because myInit creates
 * jTable and puts it into jScrollPane1, which jbInit then places in the layout. The refresh, save
 * and clear toolbar actions each do their work on a new thread, and the Go button switches the
 * chassis view held by cmmSessionPanel to the failing module.
 */
package EvriVex.blade;

import EvriVex.CMMDebug;
import EvriVex.Logger;
import EvriVex.group.TableSorter;

import com.velvera.ipmi.blade.BladeEntity;
import com.velvera.ipmi.blade.BladeSystemEntity;
import com.velvera.ipmi.blade.CMMModuleEntity;
import com.velvera.ipmi.blade.FailureEntity;
import com.velvera.ipmi.blade.GigabitSwitchEntity;
import com.velvera.ipmi.blade.InfiniBandEntity;
import com.velvera.ipmi.blade.PowerSupplyEntity;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

/**
 * Receives blade-system notifications through update(Observable, Object) and relies on
 * cmmSessionPanel and findParentFrame, which are not declared in this class.
 */
public class SummaryFailurePanel extends EvriVex.blade.SummaryAbstractPanel {
    /**
     * Each icon is loaded once per panel from the classpath while the fields are initialized, so
     * the images are in place before the constructor body runs.
     */
    Icon saveIcon = new ImageIcon(getClass().getResource("/images/toolbar_save.gif"));
    Icon deleteIcon = new ImageIcon(getClass().getResource("/images/delete.gif"));
    Icon refreshIcon = new ImageIcon(getClass().getResource("/images/Refresh24.gif"));
    Icon emailIcon = new ImageIcon(getClass().getResource("/images/SendMail24.gif"));
    Icon xRedIcon = new ImageIcon(getClass().getResource("/images/x_red.gif"));
    Icon warningYellowIcon = new ImageIcon(getClass().getResource("/images/warning_yellow.gif"));
    Icon frontIcon = new ImageIcon(getClass().getResource("/images/front.gif"));
    Icon rearIcon = new ImageIcon(getClass().getResource("/images/rear.gif"));
    /**
     * Array sizes set how many modules of each kind can be pictured: 10 blades, 4 power supplies,
     * 2 CMMs, 2 InfiniBand modules and 2 gigabit switches. initializeIcons fills them, and they
     * are indexed with moduleIndex - 1, so module indexes are taken as 1-based.
     */
    Icon frontBladeIcon[] = new Icon[10];
    Icon rearPowerSupplyIcon[] = new Icon[4];
    Icon rearCMM[] = new Icon[2];
    Icon rearIB[] = new Icon[2];
    Icon rearGBSwtich[] = new Icon[2];

    /**
     * ts wraps dtm, so rows added to or removed from dtm show up in the table through the sorter.
     */
    TableSorter ts;
    DefaultTableModel dtm;
    /**
     * Holds the failure list from the last update, in the same order the rows were added, so row i
     * of a fresh load describes failures.get(i).
     */
    ArrayList failures;

    /**
     * Any exception from either init step is only printed, so a failure leaves the panel partly
     * built rather than stopping construction.
     */
    public SummaryFailurePanel() {
        try {
            myInit();
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void myInit() throws Exception {
        ArrayList headerList = getHeader();
        dtm = new DefaultTableModel(headerList.toArray(), 0);
        ts = new TableSorter(dtm);
        // getColumnClass reports the class of the value in row 0, so the Level column is seen as
        // an Icon column and JTable's default Icon renderer draws the image instead of its text.
        jTable = new JTable() {
            public Class getColumnClass(int column) {
                return getValueAt(0, column).getClass();
            }
        };
        jTable.setModel(ts);

        // Set the column size
        jTable.getColumnModel().getColumn(0).setPreferredWidth(100);
        jTable.getColumnModel().getColumn(1).setPreferredWidth(100);
        jTable.getColumnModel().getColumn(2).setPreferredWidth(190);
        jTable.getColumnModel().getColumn(3).setPreferredWidth(120);
        jTable.getColumnModel().getColumn(4).setPreferredWidth(550);
        jTable.getColumnModel().getColumn(5).setPreferredWidth(100);
        jTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Single selection means jtableValueChanged and the Go button deal with at most one
        // failure at a time.
        jTable.getSelectionModel().addListSelectionListener(new SummaryFailureSelectionListener(this));
        
        // The per-module icon arrays must be filled before any row can be selected, since
        // jtableValueChanged reads from them.
        initializeIcons();

        // create components
        jScrollPane1.getViewport().add(jTable, null);
        
        // The email button is set up in jbInit but kept hidden, and its handler does nothing.
        jEmailButton.setVisible(false);
    }

    /**
     * File numbers start at 1 while the array starts at 0, so index 0 loads front_b1.gif and index
     * 9 loads front_b10.gif; the other four loops follow the same scheme.
     */
    private void initializeIcons() {
        for (int i = 0; i < frontBladeIcon.length; i++) {
            frontBladeIcon[i] = new ImageIcon(getClass().getResource(new StringBuffer().append("/images/front_b").append(i + 1).append(".gif").toString()));
        }
        for (int i = 0; i < rearPowerSupplyIcon.length; i++) {
            rearPowerSupplyIcon[i] = new ImageIcon(getClass().getResource(new StringBuffer().append("/images/rear_p").append(i + 1).append(".gif").toString()));
        }
        for (int i = 0; i < rearCMM.length; i++) {
            rearCMM[i] = new ImageIcon(getClass().getResource(new StringBuffer().append("/images/rear_cmm").append(i + 1).append(".gif").toString()));
        }
         for (int i = 0; i < rearIB.length; i++) {
            rearIB[i] = new ImageIcon(getClass().getResource(new StringBuffer().append("/images/rear_ib").append(i + 1).append(".gif").toString()));
        }
        for (int i = 0; i < rearGBSwtich.length; i++) {
            rearGBSwtich[i] = new ImageIcon(getClass().getResource(new StringBuffer().append("/images/rear_gb").append(i + 1).append(".gif").toString()));
        }
    }

    /**
     * The order here fixes the column indexes used across the class; index 1 (Level) is the column
     * that the save thread leaves out.
     */
    private ArrayList getHeader() {
        ArrayList headerList = new ArrayList();
        headerList.add("No");
        headerList.add("Level");
        headerList.add("Source");
        headerList.add("Item");
        headerList.add("Detail");
        headerList.add("Side");
        return headerList;
    }
    /**
     * Becomes true after the first non-empty load has selected row 0, and is never reset.
     */
    boolean firstLoad = false;
    /**
     * Set by the save dialog on the event thread and read by the save thread when it opens the
     * file.
     */
    String pathName;
    
    /**
     * Empties the table, refills it from the notifying system's failure list, then restores or
     * sets a selection so the detail area has a row to show.
     */
    public void update(Observable o, Object arg) {
        if (CMMDebug.notifyDebug) {
            Logger.printLog("[SummaryFailurePanel] [Notify]");
        }
        
        // The selection is read before the rows are cleared, because removing the rows also
        // removes the selection.
        int rowSelectIndex = jTable.getSelectedRow();
        BladeSystemEntity bladeSystemEntity = (BladeSystemEntity) o;

        // clear the old data
        int rowCount = dtm.getRowCount();
        // Row 0 is removed rowCount times: as each row goes the rest shift up, so removing by i
        // would skip every other row.
        for (int i = 0; i < rowCount; i++) {
            dtm.removeRow(0);
        }

        // fill the data
        failures = bladeSystemEntity.getFailures();
        for (int i = 0; i < bladeSystemEntity.getFailures().size(); i++) {
            FailureEntity failureEntity = (FailureEntity) bladeSystemEntity.getFailures().get(i);
            ArrayList raw = new ArrayList();
            // The No column is a 1-based string: the third failure gets "3".
            raw.add("" + (i + 1));
            // Level 2 gets the red X icon; any other level value gets the yellow warning icon.
            if (failureEntity.getLevel() == 2) {
                raw.add(xRedIcon);
            } else {
                raw.add(warningYellowIcon);
            }
            raw.add(failureEntity.getSource());
            raw.add(failureEntity.getFailureItem());
            raw.add(failureEntity.getFailureDetail());
            // Only BladeEntity sources are front-mounted; every other source type is listed as
            // Rear.
            if (failureEntity.getSourceObject() instanceof BladeEntity) {
                raw.add("Front");
            } else {
                raw.add("Rear");
            }

            // The time label takes its timestamp from the first failure only; with an empty list
            // the label keeps its previous text.
            if (i == 0) {
                jTimeLabel.setText(new StringBuffer().append("update: ").append(failureEntity.getDateTime()).toString());
            }
            ((DefaultTableModel) ts.getTableModel()).addRow(raw.toArray());
        }
        // Sets the sorter again as the model after the refill.
        jTable.setModel(ts);
        
        // The old selection is restored only if that index still exists: with row 7 selected and a
        // new list of 5 rows, nothing is restored here.
        if (rowSelectIndex >= 0 && rowSelectIndex < jTable.getRowCount()) {
            jTable.setRowSelectionInterval(rowSelectIndex, rowSelectIndex);
        }
        
        // first load don't have selected row
        if (!firstLoad && jTable.getRowCount() != 0) {
            jTable.setRowSelectionInterval(0, 0);
            firstLoad = true;
        }
        
        // After refresh data, the jTable don't have selected row
        if (rowSelectIndex < 0 && jTable.getRowCount() > 0) {
            jTable.setRowSelectionInterval(0, 0);
        }
    }
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jCenterPanel = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JScrollPane jScrollPane1 = new JScrollPane();
    JTable jTable = null;
    JPanel jNorthPanel = new JPanel();
    JToolBar jToolBar = new JToolBar();
    JButton jRefreshButton = new JButton();
    JButton jSaveButton = new JButton();
    JButton jEmailButton = new JButton();
    BorderLayout borderLayout3 = new BorderLayout();
    JPanel jSouthPanel = new JPanel();
    JLabel jTimeLabel = new JLabel();
    BorderLayout borderLayout4 = new BorderLayout();
    JButton jClearButton = new JButton();

    /**
     * Builds the layout: the toolbar at the top, the failure table and the detail area in the
     * center, and the update-time label at the bottom.
     */
    private void jbInit() throws Exception {
        titledBorder2 = new TitledBorder("Failure Table");
        titledBorder1 = new TitledBorder("Failure Location");
        setLayout(borderLayout1);
        jCenterPanel.setLayout(borderLayout2);
        jSaveButton.setToolTipText("Save to file");
        jSaveButton.setIcon(saveIcon);
        // Each button forwards its clicks to the matching *_actionPerformed method on this panel
        // through its adapter class.
        jSaveButton.addActionListener(new SummaryFailurePanel_jSaveButton_actionAdapter(this));
        jEmailButton.setEnabled(false);
        jEmailButton.setToolTipText("Email Setting");
        jEmailButton.setIcon(emailIcon);
        jEmailButton.setText("Email");
        jEmailButton.addActionListener(new SummaryFailurePanel_jEmailButton_actionAdapter(this));
        jNorthPanel.setLayout(borderLayout3);
        jToolBar.setFloatable(false);
        jSouthPanel.setLayout(borderLayout4);
        jClearButton.setToolTipText("Clear");
        jClearButton.setIcon(deleteIcon);
        jClearButton.setMnemonic('0');
        jClearButton.addActionListener(new SummaryFailurePanel_jClearButton_actionAdapter(this));
        jTimeLabel.setToolTipText("");
        jTimeLabel.setIcon(null);
        jRefreshButton.setToolTipText("Refresh");
        jRefreshButton.setIcon(refreshIcon);
        jRefreshButton.addActionListener(new SummaryFailurePanel_jRefreshButton_actionAdapter(this));
        jFailureDetailAndIconPanel.setLayout(borderLayout7);
        // The chassis pictures and the Go button start disabled and are enabled only by
        // jtableValueChanged once a failure row is selected.
        jRearLabel.setEnabled(false);
        jRearLabel.setIcon(rearIcon);
        jFrontLabel.setEnabled(false);
        jFrontLabel.setHorizontalTextPosition(SwingConstants.LEADING);
        jFrontLabel.setIcon(frontIcon);
        jGoButton.setEnabled(false);
        jGoButton.setText("Go");
        jGoButton.addActionListener(new SummaryFailurePanel_jGoButton_actionAdapter(this));
        jRearStringLabel.setHorizontalAlignment(SwingConstants.CENTER);
        jRearStringLabel.setText("Rear");
        jFrontStringLabel.setHorizontalAlignment(SwingConstants.CENTER);
        jFrontStringLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        jFrontStringLabel.setText("Front");
        jFrontPanel.setLayout(borderLayout5);
        jRearPanel.setLayout(borderLayout6);
        jFailureDetailAndIconPanel.setBorder(titledBorder1);
        jScrollPane1.setBorder(BorderFactory.createLineBorder(Color.black));
        jScrollPane1.setPreferredSize(new Dimension(452, 200));
        jFailureItemLabel.setForeground(Color.red);
        // A single space instead of an empty string keeps the label's height in the layout before
        // any failure text is shown.
        jFailureItemLabel.setText(" ");
        jFailureTablePanel.setLayout(borderLayout8);
        jFailureTablePanel.setBorder(titledBorder2);
        jPanel6.setLayout(borderLayout9);
        jFailureDetailLabel.setForeground(Color.red);
        jFailureDetailLabel.setText(" ");
        // Two rows and one column put the item label above the detail label.
        jPanel4.setLayout(gridLayout1);
        gridLayout1.setColumns(1);
        gridLayout1.setHgap(5);
        gridLayout1.setRows(2);
        gridLayout1.setVgap(5);
        // Toolbar order: refresh, save, separator, clear, separator, email.
        jToolBar.add(jRefreshButton);
        jToolBar.add(jSaveButton);
        jToolBar.addSeparator();
        jToolBar.add(jClearButton);
        jToolBar.addSeparator();
        jToolBar.add(jEmailButton);
        jNorthPanel.add(jToolBar, BorderLayout.NORTH);
        jSouthPanel.add(jTimeLabel, BorderLayout.CENTER);
        this.add(jNorthPanel, BorderLayout.NORTH);
        this.add(jCenterPanel, BorderLayout.CENTER);
        this.add(jSouthPanel, BorderLayout.SOUTH);
        jFrontPanel.add(jFrontLabel, BorderLayout.CENTER);
        jFrontPanel.add(jFrontStringLabel, BorderLayout.SOUTH);
        jPanel1.add(jFrontPanel);
        jPanel1.add(jRearPanel);
        jRearPanel.add(jRearStringLabel, BorderLayout.SOUTH);
        jRearPanel.add(jRearLabel, BorderLayout.CENTER);
        jPanel4.add(jFailureItemLabel);
        jPanel4.add(jFailureDetailLabel);
        jPanel3.add(jGoButton);
        // The table fills the center of jCenterPanel; the detail panel sits below it, with the
        // text labels in its center, the front and rear pictures on its left and the Go button on
        // its right.
        jCenterPanel.add(jFailureTablePanel, BorderLayout.CENTER);
        jFailureTablePanel.add(jScrollPane1, BorderLayout.CENTER);
        jCenterPanel.add(jFailureDetailAndIconPanel, BorderLayout.SOUTH);
        jPanel6.add(jPanel1, BorderLayout.CENTER);
        jFailureDetailAndIconPanel.add(jPanel4, BorderLayout.CENTER);
        jFailureDetailAndIconPanel.add(jPanel6, BorderLayout.WEST);
        jFailureDetailAndIconPanel.add(jPanel3, BorderLayout.EAST);
    }

    /**
     * getData runs on a new thread so the click handler returns at once; this method never touches
     * the table itself.
     */
    public void jRefreshButton_actionPerformed(ActionEvent e) {
        Thread bt = new Thread() {
            public void run() {
                cmmSessionPanel.bladeSystemEntity.getData();
            }
        };
        bt.start();

    }
    JPanel jFailureDetailAndIconPanel = new JPanel();
    TitledBorder titledBorder1 = new TitledBorder("");
    JLabel jRearLabel = new JLabel();
    JLabel jFrontLabel = new JLabel();
    JButton jGoButton = new JButton();
    JLabel jRearStringLabel = new JLabel();
    JLabel jFrontStringLabel = new JLabel();
    JPanel jFrontPanel = new JPanel();
    JPanel jRearPanel = new JPanel();
    BorderLayout borderLayout5 = new BorderLayout();
    BorderLayout borderLayout6 = new BorderLayout();
    BorderLayout borderLayout7 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel3 = new JPanel();
    TitledBorder titledBorder2 = new TitledBorder("");
    JPanel jPanel4 = new JPanel();
    JLabel jFailureItemLabel = new JLabel();
    JPanel jFailureTablePanel = new JPanel();
    BorderLayout borderLayout8 = new BorderLayout();
    JPanel jPanel6 = new JPanel();
    BorderLayout borderLayout9 = new BorderLayout();
    JLabel jFailureDetailLabel = new JLabel();
    GridLayout gridLayout1 = new GridLayout();

    /**
     * Writes the current table rows to a comma-separated file that the user picks.
     */
    public void jSaveButton_actionPerformed(ActionEvent e) {
        int rowCount = jTable.getModel().getRowCount();
        // Counts rows through the model, so an empty table shows "No data" and no file dialog
        // opens.
        if (rowCount == 0) {
            JOptionPane.showMessageDialog(findParentFrame(), "No data");
            return;
        }
        JFileChooser fileChooser = new JFileChooser();
        boolean save = false;
        if (fileChooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
            pathName = fileChooser.getSelectedFile().getAbsolutePath();
            File xfi = new File(pathName);
            // An existing file is overwritten only after a Yes answer; No, closing the dialog, or
            // cancelling the file chooser leaves save false.
            if (xfi.exists()) {
                int ret = JOptionPane.showConfirmDialog(findParentFrame(), "Do you want to over write it ?", "Request Confirmation", JOptionPane.YES_NO_OPTION);
                if (ret == JOptionPane.YES_OPTION) {
                    save = true;
                }
            } else {
                save = true;
            }
        }

        if (!save) {
            return;
        }

        // The text is built and written on a separate thread, reading the table as it is when the
        // thread runs.
        Thread bt = new Thread() {
            public void run() {
                StringBuffer sb = new StringBuffer();

                ArrayList list = getHeader();
                for (int i = 0; i < list.size(); i++) {
                    // Column 1 (Level) holds an Icon, so it is left out; the header line becomes
                    // "No,Source,Item,Detail,Side".
                    if (i != 1) {
                        sb.append(list.get(i));
                        // The last column gets no trailing comma, while every other column
                        // written, including column 0, is followed by one.
                        if (i != list.size() - 1) {
                            sb.append(",");
                        }
                    }
                }
                sb.append("\n");

                // Values are read through the TableSorter that the table uses as its model, one
                // line per row, again skipping column 1.
                for (int i = 0; i < jTable.getRowCount(); i++) {
                    for (int j = 0; j < jTable.getColumnCount(); j++) {
                        if (j != 1) {
                            sb.append(((TableSorter) jTable.getModel()).getValueAt(i, j).toString());
                            if (j != jTable.getColumnCount() - 1) {
                                sb.append(",");
                            }
                        }
                    }
                    sb.append("\n");
                }

                try {
                    // FileWriter replaces any existing content; println adds one more line
                    // separator after the final "\n" already in the buffer.
                    FileWriter fout = new FileWriter(pathName);
                    PrintWriter pw = new PrintWriter(fout);
                    pw.println(sb.toString());
                    // Closing fout writes out what the PrintWriter passed to it, since the
                    // PrintWriter itself is never closed.
                    fout.close();
                    JOptionPane.showMessageDialog(findParentFrame(), new StringBuffer().append("save to ").append(pathName).append(" ").append("completed").toString());
                } catch (IOException e) {
                    // Any IOException, from opening, writing or closing, ends in this single error
                    // dialog and no file path is reported.
                    JOptionPane.showMessageDialog(findParentFrame(), "Cannot save to file. It probably is locked or read only", "group.table.toolbar.Warning", JOptionPane.ERROR_MESSAGE);
                }
            }
        };
        bt.start();
    }

    /**
     * Clears the rows on a new thread, removing row 0 repeatedly for the same reason as in update.
     * failures is left as it was, so jtableValueChanged can still look up entries by index.
     */
    public void jClearButton_actionPerformed(ActionEvent e) {
        Thread bt = new Thread() {
            public void run() {
                int rowCount = dtm.getRowCount();
                for (int i = 0; i < rowCount; i++) {
                    dtm.removeRow(0);
                }
                jTable.invalidate();
            }
        };
        bt.start();

    }

    public void jEmailButton_actionPerformed(ActionEvent e) {
    }
    /**
     * Updates the detail area for the selected row: it shows the module picture and text, or
     * resets the area when nothing is selected.
     */
    public void jtableValueChanged() {
        int selectedRow = jTable.getSelectedRow();

        // With no selection, the generic pictures come back, the labels are blanked to a space,
        // and the pictures and Go button are disabled.
        if (selectedRow < 0) {
            // selected nothing
            jFrontLabel.setIcon(frontIcon);
            jRearLabel.setIcon(rearIcon);
            jFrontLabel.setEnabled(false);
            jRearLabel.setEnabled(false);
            jGoButton.setEnabled(false);
            jFailureItemLabel.setText(" ");
            jFailureDetailLabel.setText(" ");
            return;
        }

        // Guards against a selected index beyond the stored failure list, for example when rows
        // are displayed that did not come from the last update.
        if (selectedRow >= failures.size()) {
            return;
        }

        FailureEntity failureEntity = (FailureEntity) failures.get(selectedRow);

        // Each source type picks its own icon array with a 1-based module index: blade module 3
        // shows frontBladeIcon[2], loaded from front_b3.gif, next to the plain rear picture.
        if (failureEntity.getSourceObject() instanceof BladeEntity) {
            BladeEntity bladeEntity = (BladeEntity) failureEntity.getSourceObject();
            jFrontLabel.setIcon(frontBladeIcon[bladeEntity.getModuleIndex() - 1]);
            jRearLabel.setIcon(rearIcon);
            jFailureItemLabel.setText(new StringBuffer().append("Blade ").append(bladeEntity.getModuleIndex()).append(":").append(failureEntity.getFailureItem()).toString());
        } else if (failureEntity.getSourceObject() instanceof CMMModuleEntity) {
            CMMModuleEntity cmmModuleEntity = (CMMModuleEntity) failureEntity.getSourceObject();
            jFrontLabel.setIcon(frontIcon);
            jRearLabel.setIcon(rearCMM[cmmModuleEntity.getModuleIndex() - 1]);
            jFailureItemLabel.setText(new StringBuffer().append("CMM ").append(cmmModuleEntity.getModuleIndex()).append(":").append(failureEntity.getFailureItem()).toString());
        } else if (failureEntity.getSourceObject() instanceof PowerSupplyEntity) {
            PowerSupplyEntity powerSupplyEntity = (PowerSupplyEntity) failureEntity.getSourceObject();
            jFrontLabel.setIcon(frontIcon);
            jRearLabel.setIcon(rearPowerSupplyIcon[powerSupplyEntity.getModuleIndex() - 1]);
            jFailureItemLabel.setText(new StringBuffer().append("Power Supply ").append(powerSupplyEntity.getModuleIndex()).append(":").append(failureEntity.getFailureItem()).toString());
        } else if (failureEntity.getSourceObject() instanceof InfiniBandEntity) {
            InfiniBandEntity infiniBandEntity = (InfiniBandEntity) failureEntity.getSourceObject();
            jFrontLabel.setIcon(frontIcon);
            jRearLabel.setIcon(rearIB[infiniBandEntity.getModuleIndex() - 1]);
            jFailureItemLabel.setText(new StringBuffer().append("InfiniBand ").append(infiniBandEntity.getModuleIndex()).append(":").append(failureEntity.getFailureItem()).toString());
        } else if (failureEntity.getSourceObject() instanceof GigabitSwitchEntity) {
            GigabitSwitchEntity gigabitSwitchEntity = (GigabitSwitchEntity) failureEntity.getSourceObject();
            jFrontLabel.setIcon(frontIcon);
            jRearLabel.setIcon(rearGBSwtich[gigabitSwitchEntity.getModuleIndex() - 1]);
            jFailureItemLabel.setText(new StringBuffer().append("Gigabit Switch ").append(gigabitSwitchEntity.getModuleIndex()).append(":").append(failureEntity.getFailureItem()).toString());
        }
        // The detail text is set for every selected row, even when the source object matches none
        // of the five types and the pictures keep their previous state.
        jFailureDetailLabel.setText(failureEntity.getFailureDetail());

        // The pictures and the Go button are enabled only after a failure has been shown.
        jFrontLabel.setEnabled(true);
        jRearLabel.setEnabled(true);
        jGoButton.setEnabled(true);
        jFailureItemLabel.setVisible(true);
    }

    /**
     * Moves the chassis view to the module that owns the selected failure: it turns on that
     * component's indicator, labels it, and shows its card.
     */
    public void jGoButton_actionPerformed(ActionEvent e) {
        int selectedRow = jTable.getSelectedRow();
        if (selectedRow >= failures.size()) {
            return;
        }

        FailureEntity failureEntity = (FailureEntity) failures.get(selectedRow);

        LabelBladeComponent c = null;
        // setIndicatorUnique(true) is called on the label group before the chosen component's
        // indicator is turned on.
        cmmSessionPanel.cmmBladeSystemPanel.labelBladeSystem.labelBladeGroup.setIndicatorUnique(true);
        if (failureEntity.getSourceObject() instanceof BladeEntity) {
            BladeEntity bladeEntity = (BladeEntity) failureEntity.getSourceObject();
            int moduleIndex = bladeEntity.getModuleIndex();
            // Blades come from the front view and every other type from the rear view; each array
            // is indexed with moduleIndex - 1, as for the icons.
            c = cmmSessionPanel.cmmBladeSystemPanel.labelBladeSystem.bladeSystemFront.labelBlades[moduleIndex - 1];
            c.setIndicatorVisible(true);
        } else if (failureEntity.getSourceObject() instanceof CMMModuleEntity) {
            CMMModuleEntity cmmModuleEntity = (CMMModuleEntity) failureEntity.getSourceObject();
            int moduleIndex = cmmModuleEntity.getModuleIndex();
            c = cmmSessionPanel.cmmBladeSystemPanel.labelBladeSystem.bladeSystemRear.labelCMM[moduleIndex - 1];
            c.setIndicatorVisible(true);
        } else if (failureEntity.getSourceObject() instanceof PowerSupplyEntity) {
            PowerSupplyEntity powerSupplyEntity = (PowerSupplyEntity) failureEntity.getSourceObject();
            int moduleIndex = powerSupplyEntity.getModuleIndex();
            c = cmmSessionPanel.cmmBladeSystemPanel.labelBladeSystem.bladeSystemRear.labelPowerSupply[moduleIndex - 1];
            c.setIndicatorVisible(true);
        } else if (failureEntity.getSourceObject() instanceof InfiniBandEntity) {
            InfiniBandEntity infiniBandEntity = (InfiniBandEntity) failureEntity.getSourceObject();
            int moduleIndex = infiniBandEntity.getModuleIndex();
            c = cmmSessionPanel.cmmBladeSystemPanel.labelBladeSystem.bladeSystemRear.labelInfiniBand[moduleIndex - 1];
            c.setIndicatorVisible(true);
        } else if (failureEntity.getSourceObject() instanceof GigabitSwitchEntity) {
            GigabitSwitchEntity gigabitSwitchEntity = (GigabitSwitchEntity) failureEntity.getSourceObject();
            int moduleIndex = gigabitSwitchEntity.getModuleIndex();
            c = cmmSessionPanel.cmmBladeSystemPanel.labelBladeSystem.bladeSystemRear.labelGigibitSwitch[moduleIndex - 1];
            c.setIndicatorVisible(true);
        }
        // The displayed label puts a space between name and number, but the card key has none: a
        // module named X with number 3 shows "[ X 3 ]" and opens the card "X3", so jSinglePanel's
        // cards must be registered under name plus number.
        String label = new StringBuffer().append(c.getModuleName()).append(" ").append(c.getNumber()).toString();
        cmmSessionPanel.cmmBladeSystemPanel.jSelectedModuleLabel.setIcon(cmmSessionPanel.cmmBladeSystemPanel.bookmarkIcon);
        cmmSessionPanel.cmmBladeSystemPanel.jSelectedModuleLabel.setText(new StringBuffer().append("[ ").append(label).append(" ]").toString());
        cmmSessionPanel.cmmBladeSystemPanel.cardLayout.show(cmmSessionPanel.cmmBladeSystemPanel.jSinglePanel, new StringBuffer().append(c.getModuleName()).append(c.getNumber()).toString());
    }
}
