/*
 * Builds a panel with a two-column, sortable name and value table that shows one of three views:
 * JVM system properties, environment variables, or runtime statistics for the application. Each
 * loader method builds a fresh DefaultTableModel, wraps it in a TableSorter, installs it on the
 * table, adds the rows and records the view in currentType. refresh reruns whichever loader last
 * finished and then rewrites the elapsed-time label. The Refresh button, the GC button and table
 * clicks reach the panel through separate listener adapter classes, and a double click opens a
 * dialog with that row's name and value.
 */
package EvriVex;

import EvriVex.group.TableSorter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

public class SystemPropertiesPanel extends JPanel {

    /**
     * Values stored in currentType and switched on by refresh; the initial value 0 matches none of
     * them.
     */
    public static final int TYPE_SYSTEM_PROPERTIES = 1;
    public static final int TYPE_ENVIRONMENT_VARIABLES = 2;
    public static final int TYPE_RUN_TIME = 3;
    /**
     * Replaced on every loader call, so the table always reads through the sorter built by the
     * latest call.
     */
    TableSorter ts;
    DefaultTableModel dtm;
    /**
     * Stays 0 until a loader completes, so a refresh before that reloads no rows and only updates
     * the elapsed-time label.
     */
    int currentType = 0;
    BorderLayout borderLayout1 = new BorderLayout();
    JScrollPane jScrollPane1 = new JScrollPane();
    JTable jTable = new JTable();
    JPanel jSouthPanel = new JPanel();
    JPanel jNorthPanel = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JLabel jTimeElaspedLabel = new JLabel();
    JLabel jLabel1 = new JLabel();
    BorderLayout borderLayout3 = new BorderLayout();
    JButton jRefreshButton = new JButton();
    JButton jGCButton = new JButton();
    //Construct the panel

    public SystemPropertiesPanel() {
        // If jbInit throws, the stack trace is printed and the panel keeps whatever components
        // were added before the failure.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //Component initialization

    private void jbInit() throws Exception {
        // The layout puts the title label across the top with GC on the west and Refresh on the
        // east, the scrolling table in the center, and the elapsed-time label at the bottom right.
        this.setLayout(borderLayout1);

        jSouthPanel.setLayout(borderLayout2);
        jTimeElaspedLabel.setText("Time elapsed:");
        jLabel1.setFont(new Font("\u65b0\u7d30\u660e\u9ad4", 1, 12));
        jNorthPanel.setLayout(borderLayout3);
        
        jRefreshButton.setText(L.t("systemProperties.Refresh"));
        jRefreshButton.addActionListener(new SystemPropertiesPanel_jButton1_actionAdapter(this));
        jTable.addMouseListener(new SystemPropertiesPanel_jTable_mouseAdapter(this));
        
        jGCButton.setText("GC");
        jGCButton.addActionListener(new SystemPropertiesPanel_jGCButton_actionAdapter(this));
        
       
        this.add(jSouthPanel, BorderLayout.SOUTH);
        jScrollPane1.getViewport().add(jTable);
       
        jSouthPanel.add(jTimeElaspedLabel, BorderLayout.EAST);
        this.add(jScrollPane1, BorderLayout.CENTER);
        this.add(jNorthPanel, BorderLayout.NORTH);
        jNorthPanel.add(jLabel1, BorderLayout.CENTER);
        jNorthPanel.add(jRefreshButton, BorderLayout.EAST);
        jNorthPanel.add(jGCButton, BorderLayout.WEST);
        // The label starts hidden, but setTimeDiff still rewrites its text on every refresh.
        jTimeElaspedLabel.setVisible(false);
    }

    /**
     * Adds one row per name from System.getProperties().propertyNames(), which also includes names
     * from any default properties, with the string value for each name.
     */
    public void getSystemProperties() {
        ArrayList headerList = getHeader();
        // A new model on each call discards the previous rows instead of appending to them.
        DefaultTableModel dtm = new DefaultTableModel(headerList.toArray(),0);
        ts = new TableSorter(dtm);
        jTable.setModel(ts);
        Properties properties = System.getProperties();
        Enumeration en = properties.propertyNames();
        while (en.hasMoreElements()) {
            Object key = en.nextElement();
            Object value = properties.getProperty(key.toString());
            ((DefaultTableModel) ts.getTableModel()).addRow(new Object[]{key, value});
        }
        // The header is handed to the sorter after the rows are added, and again on every reload
        // because each call creates a new sorter.
        ts.setTableHeader(jTable.getTableHeader());



        // currentType is set last, only after the table has been filled.
        currentType = TYPE_SYSTEM_PROPERTIES;
    }

    /**
     * Fills the table only on a 1.5 or later VM. On older versions the table stays
     * empty and currentType is left as it was.
     */
    public void getEnv() {
        ArrayList headerList = getHeader();
        DefaultTableModel dtm = new DefaultTableModel(headerList.toArray(),0);
        ts = new TableSorter(dtm);
        jTable.setModel(ts);
        String version = System.getProperty("java.specification.version");
        // For example, "1.4" starts with "1." and sorts below "1.5", so the method returns with an
        // empty table. "1.8" sorts above "1.5" and "11" lacks the "1." prefix, so both go on to
        // System.getenv.
        if (version.startsWith("1.") && version.compareTo("1.5") < 0) {
            return;
        }
        // Each environment entry becomes a name and value row, added in the map's key iteration
        // order.
        Map m = System.getenv();

        Iterator iter = m.keySet().iterator();
        while (iter.hasNext()) {
            Object key = iter.next();
            Object value = m.get(key);
            ((DefaultTableModel) ts.getTableModel()).addRow(new Object[]{key, value});
        }
        ts.setTableHeader(jTable.getTableHeader());

        currentType = TYPE_ENVIRONMENT_VARIABLES;
    }

    /**
     * Adds rows in a fixed order: build version and sequence, device counts, socket timeout and
     * retry count, open sessions, processor and memory figures, then start, current and elapsed
     * time.
     */
    public void getRunTime() {
        ArrayList headerList = getHeader();
        DefaultTableModel dtm = new DefaultTableModel(headerList.toArray(),0);
        ts = new TableSorter(dtm);
        jTable.setModel(ts);

        ((DefaultTableModel) ts.getTableModel()).addRow(new Object[]{L.t("systemProperties.Version"), "" + EvriVex_2.BuildVersion});
        ((DefaultTableModel) ts.getTableModel()).addRow(new Object[]{L.t("systemProperties.Build"), "" + EvriVex_2.BuildSeq});
        
        // Counts every device in the device file, looking up each one's status by the IP its
        // hostname maps to. A device counts as either on or off, and it also counts as KVM when
        // its deviceType is 2.
        int deviceOnCount = 0;
        int deviceOffCount = 0;
        int kvmDeviceCount = 0;
        Vector devices = EvriVex_2.getInstance().xDeviceFile.getDeviceVector(null);
        Iterator iter = devices.iterator();
        while (iter.hasNext()) {
            Object device = iter.next();
            Object ip = EvriVex_2.getInstance().xDeviceFile.hostnameToIP(device.toString());
            DeviceStatus.DeviceInfo dd = (DeviceStatus.DeviceInfo)EvriVex_2.getInstance().deviceStatus.device.get(ip);
            if (dd.isOn) {
                deviceOnCount++;
            } else {
                deviceOffCount++;
            }
            if (dd.deviceType == 2) {
                kvmDeviceCount++;
            }
        }

        ((DefaultTableModel) ts.getTableModel()).addRow(new Object[]{L.t("systemProperties.Number_of_Device_On"), ("" + deviceOnCount)});
        ((DefaultTableModel) ts.getTableModel()).addRow(new Object[]{L.t("systemProperties.Number_of_Device_Off"), ("" + deviceOffCount)});
        ((DefaultTableModel) ts.getTableModel()).addRow(new Object[]{L.t("systemProperties.Number_of_KVM_Device"), ("" + kvmDeviceCount)});

        ((DefaultTableModel) ts.getTableModel()).addRow(new Object[]{L.t("Socket time out (sec)"), ("" + EvriVex_2.getInstance().socketTimeout)});
        
        ((DefaultTableModel) ts.getTableModel()).addRow(new Object[]{L.t("Number of retry packet"), ("" + EvriVex_2.getInstance().retryTime)});

        ((DefaultTableModel) ts.getTableModel()).addRow(new Object[]{L.t("systemProperties.Number_of_KVM_Device"), ("" + kvmDeviceCount)});

        // Counts the non-null slots of EvriVex_2.sessionarray, so a 16-slot array holding 3
        // sessions shows 3.
        int sessionCount = 0;
        for (int i = 0; i < EvriVex_2.sessionarray.length; i++) {
            if (EvriVex_2.sessionarray[i] != null) {
                sessionCount++;
            }
        }
        ((DefaultTableModel) ts.getTableModel()).addRow(new Object[]{L.t("systemProperties.Session_Opened"), ("" + sessionCount)});

        // This formatter is used for the start and current time rows. The memory rows are
        // kilobytes rounded down: a total of 65,536,000 bytes with 16,384,000 free gives a used
        // figure of 49,152,000 / 1024 = 48000K.
        SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        ((DefaultTableModel) ts.getTableModel()).addRow(new Object[]{L.t("systemProperties.Available_Processors"), ("" + Runtime.getRuntime().availableProcessors())});
        ((DefaultTableModel) ts.getTableModel()).addRow(new Object[]{L.t("systemProperties.Used_Memory"), (""+((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory())/1024)+"K")});
        ((DefaultTableModel) ts.getTableModel()).addRow(new Object[]{L.t("systemProperties.Free_Memory"), (""+(Runtime.getRuntime().freeMemory()/1024)+"K")});
        ((DefaultTableModel) ts.getTableModel()).addRow(new Object[]{L.t("systemProperties.Total_Memory"), (""+(Runtime.getRuntime().totalMemory()/1024)+"K")});
        ((DefaultTableModel) ts.getTableModel()).addRow(new Object[]{L.t("systemProperties.Max_Memory"), (""+(Runtime.getRuntime().maxMemory()/1024)+"K")});
        
        ((DefaultTableModel) ts.getTableModel()).addRow(new Object[]{L.t("systemProperties.IPMIView_Start_Time"), ("" + f.format(EvriVex_2.getInstance().startTime.getTime()))});
        ((DefaultTableModel) ts.getTableModel()).addRow(new Object[]{L.t("systemProperties.Current_Time"), ("" + f.format(Calendar.getInstance().getTime()))});
        ((DefaultTableModel) ts.getTableModel()).addRow(new Object[]{L.t("systemProperties.Time_Elapsed"), (getTimeDiff())});
        
        ts.setTableHeader(jTable.getTableHeader());

        currentType = TYPE_RUN_TIME;
    }

    /**
     * Splits the span from c1 to c2 into whole days, leftover hours and leftover minutes, and
     * drops the seconds. For example, 90,061,000 ms gives 1 day with 3,661,000 ms left, which is 1
     * hour and 1 minute, each followed by its localized suffix. If c2 is before c1, the parts come
     * out negative.
     */
    public static String timeDiff(Calendar c1, Calendar c2) {
        long diffMillis = c2.getTimeInMillis() - c1.getTimeInMillis();
        long diffSecs = diffMillis / 1000;
        long diffMins = diffMillis / (60 * 1000);
        long diffHours = diffMillis / (60 * 60 * 1000);
        // 24*60*60*1000 is 86,400,000, which still fits in an int before it is combined with the
        // long.
        long diffDays = diffMillis / (24 * 60 * 60 * 1000);

        long leafHours = (diffMillis % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
        long leafMins = ((diffMillis % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000)) / (60 * 1000);
        return "" + diffDays + L.t("systemProperties.d") + " " + leafHours + L.t("systemProperties.h") + " " + leafMins +L.t("systemProperties.m") ;
    }

    public void setTimeDiff() {
        // Uses the same text as getTimeDiff with a fixed prefix, measured from the application's
        // start time to now.
        jTimeElaspedLabel.setText("Time elapsed:" + timeDiff(EvriVex_2.getInstance().startTime, Calendar.getInstance()));
    }

    public String getTimeDiff() {
        return timeDiff(EvriVex_2.getInstance().startTime, Calendar.getInstance());
    }

    public void setTitle(String t) {
        jLabel1.setText(t);
    }
    
    /**
     * All three loaders use these column titles, each with three trailing spaces, and the list is
     * converted to an array for the model's column identifiers.
     */
    public ArrayList getHeader() {
    	ArrayList<String> headerList = new ArrayList<String>();
    	headerList.add(L.t("systemProperties.Name") + "   ");
    	headerList.add(L.t("systemProperties.Value") + "   ");
    	return headerList;
    	
    }

    public void jRefreshButton_actionPerformed(ActionEvent e) {
        refresh();
    }

    /**
     * The elapsed-time label is updated even when currentType matches no case and nothing was
     * reloaded.
     */
    public void refresh() {
        switch (currentType) {
            case TYPE_SYSTEM_PROPERTIES:
                getSystemProperties();
                break;
            case TYPE_ENVIRONMENT_VARIABLES:
                getEnv();
                break;
            case TYPE_RUN_TIME:
                getRunTime();
                break;
        }
        setTimeDiff();
    }

    /**
     * Only double clicks react. The table's selected row index is read from the sorter model the
     * table displays, so the name and value match the row as it appears.
     */
    public void jTable_mouseClicked(MouseEvent e) {
       if (e.getClickCount() == 2) {
           int index = jTable.getSelectedRow();
           int column = jTable.getSelectedColumn();
           String key = ((TableSorter)jTable.getModel()).getValueAt(index, 0).toString();
           String value = ((TableSorter)jTable.getModel()).getValueAt(index, 1).toString();
           Object[] message = new Object[1];
           // The value goes in a text field, but edits are never written back to the table, and
           // the dialog's result is ignored.
           JTextField jt = new JTextField();
           jt.setText(value);
           jt.setPreferredSize(new Dimension(140,20));
           JPanel p1 = new JPanel();
           p1.setLayout(new GridLayout(2,1));
           p1.add(new JLabel(key));
           p1.add(jt);
           message[0] = p1;
           // showOptionDialog is modal, so this blocks until the user closes the dialog.
           JOptionPane.showOptionDialog(this, message,  L.t("systemProperties.Info"), JOptionPane.DEFAULT_OPTION,JOptionPane.INFORMATION_MESSAGE,null,null,null);
       }


    }

    /**
     * System.gc only requests a collection; the memory rows change only when the runtime view is
     * next reloaded.
     */
    public void jGCButton_actionPerformed(ActionEvent e) {
        System.gc();
    }
}
