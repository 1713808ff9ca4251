/*
 * Shows the temperature sensors of managed hosts in a sortable six-column table, with manual
 * query, optional timed refresh, clear and comma-separated export. A query starts on the query
 * button or on a timer tick, and runs on its own thread through doQuery. doQuery registers this
 * panel and a message-center observer, then runs a CommandForReadingTemperature through
 * hostManager. During the run, update first receives a Host and keeps it in the host field, then
 * receives that host's Result and adds one row per temperature sensor. So each Result must follow
 * its own Host. The renderer picks the row colour from the reading and high-limit columns.
 */
package EvriVex.group;

import EvriVex.EvriVex_2;
import EvriVex.L;

import com.velvera.ipmi.MessageCenter;
import com.velvera.ipmi.SDRRecord;
import com.velvera.ipmi.group.CommandForReadingTemperature;
import com.velvera.ipmi.group.Host;
import com.velvera.ipmi.group.Result;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

public class TemperaturePanel extends PPanel implements Observer{

	/**
	 * Timer for periodic refresh; replaced by a new Timer on each reschedule, because a cancelled
	 * java.util.Timer cannot schedule again.
	 */
	Timer timer;
	/**
	 * Sorter around the DefaultTableModel; rows are added and removed through ts.getTableModel().
	 */
	TableSorter ts;
	/**
	 * Assigned only in doQuery when ts is null; showHeader builds its own local model instead.
	 */
	DefaultTableModel dtm;
	CommandForReadingTemperature commandForReadingTemperature;
	
	/**
	 * Toolbar icons are loaded from classpath resources while the fields are initialised.
	 */
	Icon listIcon = new ImageIcon(getClass().getResource("/images/list.gif"));
	Icon saveIcon = new ImageIcon(getClass().getResource("/images/toolbar_save.gif"));
	Icon deleteIcon = new ImageIcon(getClass().getResource("/images/delete.gif"));
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	JScrollPane jScrollPane1 = new JScrollPane();
	JButton jQueryButton = new JButton();
	BorderLayout borderLayout2 = new BorderLayout();
	JTable jTable = new JTable();
	TitledBorder titledBorder1 = new TitledBorder("");
	JPanel jPanel3 = new JPanel();
	JComboBox jComboBox1 = new JComboBox();
	JLabel jLabel2 = new JLabel();
	JPanel jPanel4 = new JPanel();
	BorderLayout borderLayout3 = new BorderLayout();
	JCheckBox jCheckBox1 = new JCheckBox();
	JPanel jPanel5 = new JPanel();
	JLabel jLastUpdateLabel = new JLabel();

	/**
	 * jbInit must run before myInit, because myInit's setSelectedIndex fires the combo listener
	 * that jbInit registers. An exception is only printed, which leaves the panel partly built.
	 */
	public TemperaturePanel() {
	    try {
	      jbInit();
		  myInit();
	    }
	    catch (Exception exception) {
	      exception.printStackTrace();
	    }

	}

	private void jbInit() throws Exception {
		titledBorder1 = new TitledBorder(L.t("group.temp.Temperature"));
		setLayout(borderLayout1);
		jQueryButton.setToolTipText(L.t("group.table.toolbar.Get"));
		jQueryButton.setIcon(listIcon);
		jQueryButton.addActionListener(new Temperature_JQueryButton_actionAdapter(this));
		jPanel1.setLayout(borderLayout2);
		jPanel1.setBorder(titledBorder1);
		jLabel2.setText(L.t("group.temp.seconds"));
		jPanel4.setLayout(borderLayout3);
		jCheckBox1.setText(L.t("group.temp.Refresh_every"));
		jCheckBox1.addActionListener(new Temperature_JCheckBox1_actionAdapter(this));
		jComboBox1.addItemListener(new Temperature_JComboBox1_itemAdapter(this));
		// borderLayout4 is declared further down, but field initialisers run before the
		// constructor body, so it is already set here.
		jPanel2.setLayout(borderLayout4);
		jClearButton.setToolTipText(L.t("group.table.toolbar.Clear"));
		jClearButton.setIcon(deleteIcon);
		jClearButton.addActionListener(new TemperaturePanel_jClearButton_actionAdapter(this));
		jSaveButton.setToolTipText(L.t("group.table.toolbar.Save"));
		jSaveButton.setIcon(saveIcon);
		jSaveButton.addActionListener(new TemperaturePanel_jSaveButton_actionAdapter(this));
		jToolBar1.setFloatable(false);
		this.add(jPanel1, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(jTable);
		jPanel1.add(jScrollPane1, BorderLayout.CENTER);
		jPanel3.add(jCheckBox1);
		jPanel3.add(jComboBox1);
		jPanel3.add(jLabel2);
		jPanel1.add(jPanel4, BorderLayout.SOUTH);
		jPanel4.add(jPanel3, BorderLayout.WEST);
		jPanel4.add(jPanel5, BorderLayout.EAST);
		jPanel5.add(jLastUpdateLabel);		
		jPanel2.add(jToolBar1, java.awt.BorderLayout.CENTER);
		jToolBar1.add(jQueryButton);
		jToolBar1.add(jClearButton);
		jToolBar1.add(jSaveButton);
		this.add(jPanel2, java.awt.BorderLayout.NORTH);
	}
	private void myInit(){
		// Refresh intervals in seconds; index 4 selects "60". The item event it fires does
		// nothing, because the checkbox is still unchecked.
		jComboBox1.addItem("10");
		jComboBox1.addItem("20");
		jComboBox1.addItem("30");
		jComboBox1.addItem("45");
		jComboBox1.addItem("60");
		jComboBox1.addItem("90");
		jComboBox1.addItem("120");
		jComboBox1.setSelectedIndex(4);
		showHeader();
	}

	/**
	 * Installs an empty six-column model, so after a normal construction ts is non-null and
	 * doQuery takes its row-clearing branch.
	 */
	public void showHeader(){
		ArrayList headerList = getHeader();
		DefaultTableModel dtm = new DefaultTableModel(headerList.toArray(),0);
		ts = new TableSorter(dtm);
		jTable.setModel(ts);
	}
	/**
	 * Column order must match makeFormatedData and the renderer's fixed indexes 3 and 5. Several
	 * titles get two trailing spaces, which the saved header row also contains.
	 */
	public ArrayList getHeader(){
		ArrayList headerList = new ArrayList();
		headerList.add(new StringBuffer().append(L.t("group.temp.Host")).append("  ").toString());
		headerList.add(new StringBuffer().append(L.t("group.temp.IP")).append("  ").toString());
		headerList.add(L.t("group.temp.Sensor_Name"));
		headerList.add(new StringBuffer().append(L.t("group.temp.Reading")).append("  ").toString());
		headerList.add(new StringBuffer().append(L.t("group.temp.Unit")).append("  ").toString());
		headerList.add(L.t("group.temp.High_Limit"));		
		return headerList;
	}

	/**
	 * Synchronized, so a button query and a timer query run one after another rather than
	 * together. Callers run it off the event thread. The three buttons stay disabled until every
	 * exit path re-enables them.
	 */
	public synchronized void doQuery(){
		if(!isShowMeNow()){
			return;
		}
		jQueryButton.setEnabled(false);
		jClearButton.setEnabled(false);
		jSaveButton.setEnabled(false);
		if(!initialData()){
			jQueryButton.setEnabled(true);
			jClearButton.setEnabled(true);
			jSaveButton.setEnabled(true);
			return;
		}
		// Fallback model is not installed here; update installs ts with setModel once results
		// arrive.
		if(ts==null){
			ArrayList headerList = getHeader();
			dtm = new DefaultTableModel(headerList.toArray(),0);
			ts = new TableSorter(dtm);
		}
		else{
			// Cleared on the event thread, which paints the table.
			runOnEventThread(new Runnable() {
				public void run() {
					// Row count is taken first and row 0 is removed that many times, because each
					// removal shrinks the model.
					int rowCount = ts.getTableModel().getRowCount();
					for(int i =0;i< rowCount;i++){
						((DefaultTableModel)ts.getTableModel()).removeRow(0);
					}
				}
			});
		}
		// Both observers are registered before the run, so its progress messages and Host/Result
		// notifications reach this panel.
		TemperatureMessageCenterObserver temperatureMessageCenterObserver = new TemperatureMessageCenterObserver(this);
		MessageCenter.getInstance().addObserver(temperatureMessageCenterObserver);
		hostManager.addObserver(this);

		commandForReadingTemperature = new CommandForReadingTemperature();
		try {
			hostManager.run(commandForReadingTemperature);
			queryResult = true;
		}
		catch (Exception e) {
			e.printStackTrace();
			queryResult = false;
		}
		finally{

			// Runs even when the run throws, so the observers never pile up across queries and the
			// buttons always come back.
			MessageCenter.getInstance().deleteObserver(temperatureMessageCenterObserver);
			hostManager.deleteObserver(this);

			jQueryButton.setEnabled(true);
			jClearButton.setEnabled(true);
			jSaveButton.setEnabled(true);
			setLastUpdate();
			xMessage.setText(queryResult?L.t("group.temp.Finish"):L.t("group.temp.Error_occured"));
		}
	}

	/**
	 * Last Host notified; update reads its SDR records when the matching Result arrives.
	 */
	Host host = null;
	Result result = null;
	
	public void update(Observable o, Object arg) {
		// Rows are changed on the event thread, which paints the table.
		if (!onEventThread(this, o, arg))
		    return;
		if(arg instanceof Host){
			host = (Host)arg;
			xMessage.setText(new StringBuffer().append(L.t("group.temp.Getting_temperature_data_from")).append(" ").append(host.getIp()).append(" ...").toString());
			return;
		}
		else if(arg instanceof Result){
			result = (Result)arg;
			// Only SDR records whose sensor type is temperature become rows; all other sensor
			// types of the host are skipped.
			if(result.booleanResult == true){
				for(int i=0;i<host.sdrRecords.size();i++){
					if(((SDRRecord)host.sdrRecords.get(i)).getSensorType() == SDRRecord.SENSOR_TYPE_TEMPERATURE){
						ArrayList raw = makeFormatedData(host, (SDRRecord)host.sdrRecords.get(i));
						((DefaultTableModel)ts.getTableModel()).addRow(raw.toArray());
					}
				}
				// Columns 2 (sensor name) and 3 (reading) get the colour renderer; the other
				// columns keep the default renderer.
				jTable.setModel(ts);
				Temperature_CellColorRenderer m_CellColorRenderer = new Temperature_CellColorRenderer(Color.red);
				for(int i=0;i<jTable.getColumnCount();i++){
					jTable.getColumnModel().getColumn(2).setCellRenderer(m_CellColorRenderer);
					jTable.getColumnModel().getColumn(3).setCellRenderer(m_CellColorRenderer);
				}
				ts.setTableHeader(jTable.getTableHeader());
				jTable.invalidate();
			}
			else{
				// On failure no rows are added; a dialog shows the description and the host's IP.
				JOptionPane.showMessageDialog(EvriVex_2.getInstance(), new StringBuffer().append(result.description).append("\n").append(result.host.getIp()).toString());
			}
		}
	}
	
	/**
	 * Builds one row of six string cells in header order. When no value is available the reading
	 * is "?", which the renderer then highlights because it cannot be parsed.
	 */
	public ArrayList makeFormatedData(Host host, SDRRecord sdrRecord){
		ArrayList raw = new ArrayList();
		raw.add(host.getHostname());
		raw.add(host.getIp());
		raw.add(sdrRecord.getSensorName());
		if(sdrRecord.isIsValueAvailable()){
			raw.add(new StringBuffer().append("").append(sdrRecord.getCurrentReading()).toString());
		}
		else{
			raw.add("?");
		}
		raw.add(sdrRecord.getUnit());
		raw.add(sdrRecord.doubleToString(sdrRecord.getHiLimit()));
		return raw;
	}

	/**
	 * Each click starts a new thread so the event thread stays free; overlapping clicks queue on
	 * the synchronized doQuery.
	 */
	public void jQueryButton_actionPerformed(ActionEvent e) {
		Thread thread = new Thread() {
			public void run() {
				doQuery();
			}
		};
		thread.start();
	}

	public void jCheckBox1_actionPerformed(ActionEvent e) {
		setReflashTimer();
	}
	/**
	 * Static, so it is shared by every TemperaturePanel. Only timer-started queries set it, and
	 * while it is true later ticks skip their query.
	 */
	static boolean isRunning = false;
	JToolBar jToolBar1 = new JToolBar();
	BorderLayout borderLayout4 = new BorderLayout();
	JButton jClearButton = new JButton();
	JButton jSaveButton = new JButton();
	/**
	 * Save target chosen in the dialog and read later by the writer thread.
	 */
	String pathName;

	/**
	 * Interval and initial delay both come from the combo; "60" gives 60 * 1000 = 60000 ms.
	 * Checking the box cancels any previous timer before starting a new one, and unchecking it
	 * cancels the timer.
	 */
	private void setReflashTimer() throws NumberFormatException {
		String flashRateStr = (String) jComboBox1.getSelectedItem();
		int flashRate = Integer.parseInt(flashRateStr);
		TimerTask tt;
		if (jCheckBox1.isSelected() == true) {
			tt = new TimerTask() {
				public void run() {
					// Each tick hands the query to a new thread, so a long query does not hold the
					// timer's single thread.
					Thread th = new Thread() {
						public void run() {
							// Ticks do nothing until both login fields are non-empty.
							if (loginID == null || loginID.length() == 0 ||
									loginPassword == null || loginPassword.length() == 0) {
								return;
							}
							if (isRunning)
								return;
							isRunning = true;
							try {
								doQuery();
							} finally {
								isRunning = false;
							}
						}
					};
					th.start();
				}
			};
			if (timer != null) {
				timer.cancel();
			}
			timer = new Timer();
			timer.schedule(tt, flashRate * 1000, flashRate * 1000);
		}
		else {
			timer.cancel();
		}
	}

	/**
	 * Example label: the localized prefix, then "2024/01/05 14:03:22 (12)", where 12 is the
	 * current row count.
	 */
	public void setLastUpdate() {
		SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		jLastUpdateLabel.setText(new StringBuffer().append(L.t("group.temp.last_update_colon"))
				.append(f.format(Calendar.getInstance().getTime())).append(" (")
				.append(ts.getTableModel().getRowCount()).append(")").toString());
	}

	/**
	 * Only restarts the timer when refresh is checked, so a new interval takes effect at once.
	 * JComboBox sends both a deselect and a select event, but each call cancels the previous
	 * timer, so only one timer remains.
	 */
	public void jComboBox1_itemStateChanged(ItemEvent e) {
		if(jCheckBox1.isSelected()){
			setReflashTimer();
		}
	}
	/**
	 * Only messages from the SEL and SDR command classes reach the status text; all others are
	 * ignored. arg must be a ClassMessage, or the cast throws.
	 */
	public void handleMessageCenterObserver(Observable o, Object arg){
		final MessageCenter.ClassMessage classMessage = (MessageCenter.ClassMessage)arg;
		if(classMessage.from.equals("com.velvera.ipmi.IPMISELCommand") ||classMessage.from.equals("com.velvera.ipmi.IPMISDRCommand") ){
			xMessage.setText(classMessage.content);
		}
	}

	/**
	 * Runs directly, because action listeners are already on the event thread.
	 */
	public void jClearButton_actionPerformed(ActionEvent e) {
		int rowCount = ts.getTableModel().getRowCount();
		for(int i =0;i< rowCount;i++){
			((DefaultTableModel)ts.getTableModel()).removeRow(0);
		}
	}

	/**
	 * With no rows it only shows a notice. An existing file is overwritten only after Yes;
	 * otherwise nothing is written.
	 */
	public void jSaveButton_actionPerformed(ActionEvent e) {
		int rowCount = jTable.getModel().getRowCount();
		if(rowCount == 0){
			JOptionPane.showMessageDialog(EvriVex_2.getInstance(), L.t("group.table.toolbar.No_data"));
			return;

		}
		JFileChooser fileChooser = new JFileChooser(); 

		boolean save = false;
		if (fileChooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION){
			pathName = fileChooser.getSelectedFile().getAbsolutePath();
			File xfi = new File(pathName);
			if(xfi.exists()){
				int ret = JOptionPane.showConfirmDialog(
						EvriVex_2.getInstance(),
						L.t("group.table.toolbar.Do_you_want_to_overwrite_it"),
						L.t("group.table.toolbar.Request_Confirmation"),
						JOptionPane.YES_NO_OPTION);
				if(ret == JOptionPane.YES_OPTION){
					save = true;
				}
			}
			else{
				save = true;
			}
		}

		if(save == false){
			return;
		}
		Thread thread = new Thread() {
			public void run() {
				StringBuffer sb = new StringBuffer();
				// First line holds the padded header titles joined by commas.
				ArrayList list = getHeader();
				for(int i=0;i<list.size();i++){
					sb.append(list.get(i));
					if(i!=list.size()-1){
						sb.append(",");
					}
				}
				sb.append("\n");
				// Rows are read through the sorter, so the file follows the table's current sort
				// order.
				for(int i=0;i<jTable.getRowCount();i++){
					for(int j=0;j<jTable.getColumnCount();j++){
						sb.append((String)((TableSorter)jTable.getModel()).getValueAt(i,j));
						if(j!=jTable.getColumnCount()-1){
							sb.append(",");
						}
					}
					sb.append("\n");
				}
				try{
					FileWriter fout = new FileWriter(pathName);
					PrintWriter pw = new PrintWriter(fout);
					// println adds one more line break after the last row's own newline.
					pw.println(sb.toString());			
					fout.close();
					JOptionPane.showMessageDialog(EvriVex_2.getInstance(),
							new StringBuffer().append(L.t("group.table.toolbar.save_to")).append(" ").append(pathName).append(" ").append(L.t("group.table.toolbar.completed")).toString());
				}
				catch (IOException e) {
					JOptionPane.showMessageDialog(EvriVex_2.getInstance(),
							L.t("group.table.toolbar.Cannot_save_to_file_It_probably_is_locked_or_read-only"),
							L.t("group.table.toolbar.Warning"),
							JOptionPane.ERROR_MESSAGE);
				}
			}
		};
		thread.start();
	}
}
