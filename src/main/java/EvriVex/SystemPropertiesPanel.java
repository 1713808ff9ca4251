/*
 * Shows a two-column name/value table filled from one of three sources: JVM system properties,
 * environment variables, or runtime figures gathered from the EvriVex_2 instance and Runtime. Each
 * loader builds a fresh DefaultTableModel, wraps it in a new TableSorter, installs that as the
 * table model, adds rows, attaches the header and records which source it used in currentType.
 * refresh replays the recorded loader and updates the elapsed-time label. A double-click on a row
 * opens a dialog with that row's name and value. The GC button asks the VM to collect garbage.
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
		
	public final static int TYPE_SYSTEM_PROPERTIES = 1;
	public final static int TYPE_ENVIRONMENT_VARIABLES = 2;
	public final static int TYPE_RUN_TIME = 3;
	
	TableSorter ts;
	DefaultTableModel dtm;
	/**
	 * Holds one of the TYPE_ constants once a loader has finished; 0 means nothing has been loaded
	 * yet.
	 */
	int currentType=0;
	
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
	
	public SystemPropertiesPanel() {
		try  {
			jbInit();
		}catch(Exception e) {
			e.printStackTrace();
		}		
	}
	
	private void jbInit() throws Exception {
		this.setLayout(borderLayout1);
		jSouthPanel.setLayout(borderLayout2);
		jTimeElaspedLabel.setText("Time elapsed:");
		// Style 1 is Font.BOLD at 12 points; if the named family is not installed, Java falls back
		// to a default font.
		jLabel1.setFont(new Font("\u65b0\u7d30\u660e\u9ad4", 1, 12));
		jNorthPanel.setLayout(borderLayout3);
		jRefreshButton.setText(L.t("systemProperties.Refresh"));
		jRefreshButton.addActionListener(new SystemPropertiesPanel_jButton1_actionAdapter(this));
		jTable.addMouseListener(new SystemPropertiesPanel_jTable_mouseAdapter(this));
		
		jGCButton.setText("GC");
		jGCButton.addActionListener(new SystemPropertiesPanel_jGCButton_actionAdapter(this));
		
		this.add(jSouthPanel, java.awt.BorderLayout.SOUTH);
		jScrollPane1.getViewport().add(jTable);
		jSouthPanel.add(jTimeElaspedLabel, java.awt.BorderLayout.EAST);
		
		this.add(jScrollPane1, java.awt.BorderLayout.CENTER);
		this.add(jNorthPanel, java.awt.BorderLayout.NORTH);
		jNorthPanel.add(jLabel1,  java.awt.BorderLayout.CENTER);
		jNorthPanel.add(jRefreshButton,  java.awt.BorderLayout.EAST);
		jNorthPanel.add(jGCButton, java.awt.BorderLayout.WEST);
		// The label starts hidden; setTimeDiff still updates its text.
		jTimeElaspedLabel.setVisible(false);
		
		
	}
	
	public void getSystemProperties(){
	  ArrayList headerList = getHeader();
	  // The local model shadows the field and starts with zero rows, so earlier rows are discarded
	  // on every reload.
	  DefaultTableModel dtm = new DefaultTableModel(headerList.toArray(), 0);
	  ts = new TableSorter(dtm);       
      jTable.setModel(ts);
        
      // propertyNames also includes keys from default properties, and getProperty resolves their
      // values; the row order follows the enumeration, not any sorting.
      Properties props = System.getProperties();
	  Enumeration  en = props.propertyNames();
	  while(en.hasMoreElements()){
		  Object key = en.nextElement();
		  Object value = props.getProperty(key.toString());
		  ((DefaultTableModel)ts.getTableModel()).addRow(new Object[]{key,value});
	  }	  
	  // Attached again on every load because each load creates a new TableSorter.
	  ts.setTableHeader(jTable.getTableHeader());
	  currentType=TYPE_SYSTEM_PROPERTIES;
	  
	}
	
	public void getEnv(){
		  ArrayList headerList = getHeader();
		  DefaultTableModel dtm = new DefaultTableModel(headerList.toArray(), 0);
		  ts = new TableSorter(dtm);       
	      jTable.setModel(ts);
	      
	      // Examples: "1.4" returns early, "1.8" continues, and "17" skips the comparison because
	      // it lacks the "1." prefix.
	      String version = System.getProperty("java.specification.version");
	      // When the VM predates 1.5, the method returns with an empty table and
	      // currentType keeps its previous value.
	      if(version.startsWith("1.") && version.compareTo("1.5")<0){//environment is listed only on a 1.5 or later VM
	    	  return;
	      }
	      
	      Map m = System.getenv();
	      
	      for(Iterator iter = m.keySet().iterator();iter.hasNext();){
	    	  Object key = iter.next();
			  Object value = m.get(key);
			  ((DefaultTableModel)ts.getTableModel()).addRow(new Object[]{key,value});
	      }
		  
		  ts.setTableHeader(jTable.getTableHeader());
		  currentType=TYPE_ENVIRONMENT_VARIABLES;
	  
	}
	
	public void getRunTime(){
		  ArrayList headerList = getHeader();
		  DefaultTableModel dtm = new DefaultTableModel(headerList.toArray(), 0);
		  ts = new TableSorter(dtm);       
	      jTable.setModel(ts);
	     
	      ((DefaultTableModel)ts.getTableModel()).addRow(new Object[]{L.t("systemProperties.Version"),EvriVex_2.getInstance().BuildVersion+""});
	      ((DefaultTableModel)ts.getTableModel()).addRow(new Object[]{L.t("systemProperties.Build"),EvriVex_2.getInstance().BuildSeq+""});
	      
	      //device
	      int deviceOnCount=0, deviceOffCount=0, kvmDeviceCount=0;
	      
	      // Each device name is turned into an IP, and that IP is the key into
	      // deviceStatus.device. Every listed device is expected to have an entry there.
	      Vector v = EvriVex_2.getInstance().xDeviceFile.getDeviceVector(null);
	      for(Iterator iter = v.iterator();iter.hasNext();){
	    	  Object key = iter.next();
	    	  Object ip = EvriVex_2.getInstance().xDeviceFile.hostnameToIP(key.toString());
	    	  DeviceStatus.DeviceInfo dd = (DeviceStatus.DeviceInfo) EvriVex_2.getInstance().deviceStatus.device.get(ip);
	    	  
	    	  // Every device counts as exactly one of on or off, so the two counts add up to the
	    	  // vector's size; the KVM count is taken separately.
	    	  if(dd.isOn){
	    		  deviceOnCount++;
	    	  }else{
	    		  deviceOffCount++;
	    	  }
	    	  
	    	  if(dd.deviceType==2){//KVM device
	    		  kvmDeviceCount++;
	    	  }
	      }
	      
	      ((DefaultTableModel)ts.getTableModel()).addRow(new Object[]{L.t("systemProperties.Number_of_Device_On"), deviceOnCount+""});
	      ((DefaultTableModel)ts.getTableModel()).addRow(new Object[]{L.t("systemProperties.Number_of_Device_Off"), deviceOffCount+""});
	      ((DefaultTableModel)ts.getTableModel()).addRow(new Object[]{L.t("systemProperties.Number_of_KVM_Device"), kvmDeviceCount+""});	      
	      ((DefaultTableModel)ts.getTableModel()).addRow(new Object[]{L.t("Socket time out (sec)"), EvriVex_2.getInstance().socketTimeout+""});
	      ((DefaultTableModel)ts.getTableModel()).addRow(new Object[]{L.t("Number of retry packet"), EvriVex_2.getInstance().retryTime+""});
	      ((DefaultTableModel)ts.getTableModel()).addRow(new Object[]{L.t("systemProperties.Number_of_KVM_Device"), kvmDeviceCount+""});
	      
	      //open sessions
	      int sessionCount = 0;
	      // Counts the non-null slots of sessionarray; empty slots are skipped, not compacted.
	      for(int i=0;i<EvriVex_2.getInstance().sessionarray.length;i++){
	    	  if(EvriVex_2.getInstance().sessionarray[i]!=null){
	    		  sessionCount++;  
	    	  }	    	
	      }
	      
	      ((DefaultTableModel)ts.getTableModel()).addRow(new Object[]{L.t("systemProperties.Session_Opened"), sessionCount+""});	      
	      
	      // Times are printed as year/month/day with a 24-hour clock. In the memory rows below,
	      // bytes are divided by 1024 with integer division. For example, total 67108864 minus
	      // free 16777216 gives used 49152K, and max 268435456 minus that used amount gives
	      // 212992K as max available.
	      SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	    
	      ((DefaultTableModel)ts.getTableModel()).addRow(new Object[]{L.t("systemProperties.Available_Processors"), "" + Runtime.getRuntime().availableProcessors()});
	      ((DefaultTableModel)ts.getTableModel()).addRow(new Object[]{L.t("systemProperties.Used_Memory"), "" + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory())/1024 + "K"});
	      ((DefaultTableModel)ts.getTableModel()).addRow(new Object[]{L.t("systemProperties.Free_Memory"), "" + Runtime.getRuntime().freeMemory()/1024 + "K"});
	      ((DefaultTableModel)ts.getTableModel()).addRow(new Object[]{L.t("systemProperties.Total_Memory"), "" + Runtime.getRuntime().totalMemory()/1024 + "K"});
	      ((DefaultTableModel)ts.getTableModel()).addRow(new Object[]{L.t("systemProperties.Max_Memory"), "" + Runtime.getRuntime().maxMemory()/1024 + "K"});
	      ((DefaultTableModel)ts.getTableModel()).addRow(new Object[]{L.t("systemProperties.Max_Available_Memory"), "" + (Runtime.getRuntime().maxMemory() - (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()))/1024 + "K"});
	      ((DefaultTableModel)ts.getTableModel()).addRow(new Object[]{L.t("systemProperties.IPMIView_Start_Time"), "" + f.format(EvriVex_2.getInstance().startTime.getTime())});
	      ((DefaultTableModel)ts.getTableModel()).addRow(new Object[]{L.t("systemProperties.Current_Time"), "" + f.format(Calendar.getInstance().getTime())});	      
	      ((DefaultTableModel)ts.getTableModel()).addRow(new Object[]{L.t("systemProperties.Time_Elapsed"), getTimeDiff()});
	      
	      ts.setTableHeader(jTable.getTableHeader());
	      // Recorded only after every row is added, so refresh repeats this loader.
	      currentType=TYPE_RUN_TIME; 
	  
	}
	
	/**
	 * Works only on the millisecond gap c2 minus c1 and reports whole days, then hours and minutes
	 * within the leftover day; seconds are dropped. Example: 93784000 ms gives 1 day, 93784000 %
	 * 86400000 = 7384000, which is 2 hours, and 7384000 % 3600000 = 184000, which is 3 minutes. A
	 * c2 earlier than c1 gives negative parts, because Java's % keeps the sign.
	 */
	public static String timeDiff(Calendar c1,Calendar c2) {	
        
        long  time1 = c1.getTimeInMillis(); 
        long  time2 = c2.getTimeInMillis(); 
        long  diff  = time2 - time1 ;
   
        long  sec   = diff / 1000;
        long  min   = diff / (60 * 1000);
        long  hour  = diff / (60 * 60 * 1000);
        long  day   = diff / (24 * 60 * 60 * 1000);
        
        long leaf_hour = diff % (24 * 60 * 60 * 1000) / (60 * 60 * 1000);
        long leaf_min = diff % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) / (60 * 1000);       
        
        return day + L.t("systemProperties.d") + " " + leaf_hour + L.t("systemProperties.h") + " " + leaf_min + L.t("systemProperties.m");        
	}
    
	/**
	 * set the elapsed-time label
	 */
	public void setTimeDiff(){	
		
		// Measures from the EvriVex_2 start time to the current moment.
		jTimeElaspedLabel.setText("Time elapsed:" + timeDiff(EvriVex_2.getInstance().startTime, Calendar.getInstance()));
		
	}
	
	/**
	 * Same measure as the label, returned as text for the runtime table's last row.
	 */
	public String getTimeDiff(){	
		return timeDiff(EvriVex_2.getInstance().startTime, Calendar.getInstance());
	}
	
	public void setTitle(String t){	
		jLabel1.setText(t);		
	}
	
	/**
	 * Both column titles are padded with three trailing spaces.
	 */
	public ArrayList getHeader(){
		ArrayList headerList = new ArrayList();
		headerList.add(L.t("systemProperties.Name")+"   ");
		headerList.add(L.t("systemProperties.Value")+"   ");
		return headerList;		
	}
	
	public void jRefreshButton_actionPerformed(ActionEvent e) {
		refresh();	  
	}
	
	public void refresh(){
		
		// With currentType 0 no case matches, so only the elapsed-time label is updated.
		switch(currentType){
		  	case TYPE_SYSTEM_PROPERTIES:{
		  		getSystemProperties();break;
		    }  
		    case TYPE_ENVIRONMENT_VARIABLES:{
		    	getEnv();break;
		    } 
		    case TYPE_RUN_TIME:{
		    	getRunTime();break;
		    } 
		}
		setTimeDiff();
	}
	
	public void jTable_mouseClicked(MouseEvent e) {
		// Only a double-click opens the dialog; single clicks just select a row.
		if (e.getClickCount()==2){
			
			int row = jTable.getSelectedRow();
			int col = jTable.getSelectedColumn();
			
			// Reads through the TableSorter currently installed as the model, using the selected
			// row index that jTable reports.
			String key = ((TableSorter)(TableSorter)jTable.getModel()).getValueAt(row, 0).toString();
			String value = ((TableSorter)(TableSorter)jTable.getModel()).getValueAt(row, 1).toString();
			
			// The dialog body is one panel with a 2x1 grid: the name as a label above the value in
			// a text field. The dialog offers only the default option, and its result is not used.
			Object[] message = new Object[1];
			
			final JTextField textField = new JTextField();											  
			textField.setText(value);
			textField.setPreferredSize(new Dimension(140, 20));
				
			JPanel  p1 = new JPanel();
			p1.setLayout(new GridLayout(2,1));						
			
			p1.add(new JLabel(key));
			p1.add(textField);
			
			message[0] = p1;
			JOptionPane.showOptionDialog(this, message, L.t("systemProperties.Info"), JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null, null, null);
		}
		
	}
	
	public void jGCButton_actionPerformed(ActionEvent e) {
		// System.gc only requests a collection; the VM may ignore it.
		System.gc();		
	}
}
