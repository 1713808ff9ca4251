/*
 * Shows a system event log (SEL) read over an IPMI session in a sortable table, with summary
 * labels and a filter that picks all entries, a numbered range or the last N entries. present()
 * starts a single background read of the log summary, which fills the labels and the selInfo
 * field. Get SEL checks the filter on the calling thread, then a new thread opens a session, reads
 * sensor records so sensor numbers can be named, reads the entries and installs a freshly built
 * sorted model. Refresh, Save (comma-separated text) and Delete all each run on their own thread.
 * A message-center observer is registered only while loadSEL runs, so progress text from the IPMI
 * commands reaches the status line.
 */
package EvriVex.blade;

import EvriVex.CMMUIPanel;
import EvriVex.EvriVex_2;
import EvriVex.L;
import EvriVex.group.TableSorter;

import com.velvera.ipmi.ByteUtility;
import com.velvera.ipmi.GlobalDefine;
import com.velvera.ipmi.IPMISDRCommand;
import com.velvera.ipmi.IPMISELCommand;
import com.velvera.ipmi.ISessionController;
import com.velvera.ipmi.MessageCenter;
import com.velvera.ipmi.SDRInfo;
import com.velvera.ipmi.SDRRecord;
import com.velvera.ipmi.SELInfo;
import com.velvera.ipmi.SELRecord;
import com.velvera.ipmi.SessionControllerFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Observable;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

public class SELPanel extends CMMUIPanel {
	/**
	 * Sorter wrapping the model the table shows; showHeader and loadSEL each replace it with a new
	 * one.
	 */
	TableSorter ts;
	/**
	 * Set by loadSEL. showHeader builds its own local model of the same name and leaves this field
	 * unchanged.
	 */
	DefaultTableModel dtm;
	/**
	 * Log summary written by loadSELInfo on a background thread and read by checkGetParameter for
	 * range checks; loadSEL reads into a local of the same name, so a Get SEL does not update this
	 * field.
	 */
	SELInfo selInfo = null;
	/**
	 * Created in myInit; added to the message center at the start of loadSEL and removed in its
	 * finally block.
	 */
	SELMessageCenterObserver selMessageCenterObserver;

	Icon refreshIcon = new ImageIcon(getClass().getResource(
			"/images/Refresh24.gif"));
	Icon listIcon = new ImageIcon(getClass().getResource("/images/list.gif"));
	Icon saveIcon = new ImageIcon(getClass().getResource(
			"/images/toolbar_save.gif"));
	Icon deleteIcon = new ImageIcon(getClass()
			.getResource("/images/delete.gif"));
	Icon newIcon = new ImageIcon(getClass().getResource(
			"/images/toolbar_new_device.gif"));

	ButtonGroup radioButtonGroup = new ButtonGroup();
	BorderLayout borderLayout1 = new BorderLayout();
	JToolBar jToolBar1 = new JToolBar();
	JPanel jCenterPanel = new JPanel();
	JButton jGetSELButton = new JButton();

	JButton jDeleteButton = new JButton();
	JButton jSaveButton = new JButton();
	BorderLayout borderLayout2 = new BorderLayout();
	JPanel jSELInfoPanel = new JPanel();
	JPanel jSELTablePanel = new JPanel();
	JScrollPane jScrollPane1 = new JScrollPane();
	JTable jTable = new JTable();
	GridLayout gridLayout1 = new GridLayout();
	JPanel jSELDetailInfoPanel = new JPanel();
	JPanel jSELFilterPanel = new JPanel();
	TitledBorder titledBorder1 = new TitledBorder("");
	TitledBorder titledBorder2 = new TitledBorder("");
	TitledBorder titledBorder3 = new TitledBorder("");
	GridLayout gridLayout2 = new GridLayout();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	JPanel jPanel3 = new JPanel();
	JPanel jPanel4 = new JPanel();
	JPanel jPanel5 = new JPanel();
	GridLayout gridLayout3 = new GridLayout();
	GridLayout gridLayout4 = new GridLayout();
	GridLayout gridLayout5 = new GridLayout();
	GridLayout gridLayout6 = new GridLayout();
	GridLayout gridLayout7 = new GridLayout();
	JLabel jSELVersionStringLabel = new JLabel();
	JLabel jSELVersionLabel = new JLabel();
	JLabel jTotalEntriesStringLabel = new JLabel();
	JLabel jTotalEntriesLabel = new JLabel();
	JLabel jFreeSpaceStringLabel = new JLabel();
	JLabel jFreeSpaceLabel = new JLabel();
	JLabel jRecentEntryAddedStringLabel = new JLabel();
	JLabel jRecentEntryAddedLabel = new JLabel();
	JLabel jRecentEntryErasedStringLabel = new JLabel();
	JLabel jRecentEntryErasedLabel = new JLabel();
	GridLayout gridLayout8 = new GridLayout();
	JPanel jPanel6 = new JPanel();
	JPanel jPanel7 = new JPanel();
	JPanel jPanel8 = new JPanel();
	JRadioButton jAllRadioButton = new JRadioButton();
	BorderLayout borderLayout3 = new BorderLayout();
	JRadioButton jFromRadioButton = new JRadioButton();
	BorderLayout borderLayout4 = new BorderLayout();
	JPanel jPanel9 = new JPanel();
	JTextField jFromSELEndTextField = new JTextField();
	JLabel jLabel1 = new JLabel();
	JTextField jFromSELBeginTextField = new JTextField();
	BorderLayout borderLayout5 = new BorderLayout();

	/**
	 * jbInit builds and lays out the components before myInit groups the radio buttons and
	 * installs the empty table. An exception is only printed, which can leave the panel partly
	 * built.
	 */
	public SELPanel() {
		try {
			jbInit();
			myInit();
		} catch (Exception exception) {
			exception.printStackTrace();
		}

	}

	/**
	 * The button group makes the three filter choices mutually exclusive; jbInit has already
	 * selected All, so one choice is active from the start.
	 */
	private void myInit() {
		radioButtonGroup.add(jAllRadioButton);
		radioButtonGroup.add(jFromRadioButton);
		radioButtonGroup.add(jLastEventRadioButton);

		// for message center
		selMessageCenterObserver = new SELMessageCenterObserver(this);

		// show header
		showHeader();

	}

	/**
	 * Plain users cannot clear the log; operators and administrators can.
	 */
	public void setUserPrivilege() {
		jDeleteButton.setEnabled(false);
	}

	public void setOperatorPrivilege() {
		jDeleteButton.setEnabled(true);
	}

	public void setAdministratorPrivilege() {
		jDeleteButton.setEnabled(true);
	}

	//Component initialization
	private void jbInit() throws Exception {
		// Panels that can take a border are given these new titled borders below.
		titledBorder3 = new TitledBorder("SEL Events");
		titledBorder2 = new TitledBorder("Parameter for getting SEL");
		titledBorder1 = new TitledBorder("SEL Information");
		this.setLayout(borderLayout1);
		jGetSELButton.setToolTipText("Get SEL Records");
		jGetSELButton.setIcon(listIcon);
		jGetSELButton.setMargin(new Insets(0, 0, 0, 0));
		jGetSELButton.setText("Get SEL");
		jGetSELButton
				.addActionListener(new SELPanel_jGetSELButton_actionAdapter(
						this));
		jDeleteButton.setToolTipText("Delete SEL Records");
		jDeleteButton.setIcon(deleteIcon);
		jDeleteButton.setMargin(new Insets(0, 0, 0, 0));
		jDeleteButton.setText("Delete");
		jDeleteButton.addActionListener(new SELPanel_jDeleteButton_actionAdapter(
				this));
		jToolBar1.setFloatable(false);
		jSaveButton.setToolTipText("Save SEL Records");
		jSaveButton.setIcon(saveIcon);
		jSaveButton.setMargin(new Insets(0, 0, 0, 0));
		jSaveButton.setText("Save");
		jSaveButton.addActionListener(new SELPanel_jSaveButton_actionAdapter(
				this));
		jCenterPanel.setLayout(borderLayout2);

		jSELInfoPanel.setLayout(gridLayout1);
		gridLayout1.setColumns(2);
		jSELDetailInfoPanel.setBorder(titledBorder1);
		jSELDetailInfoPanel.setLayout(gridLayout2);
		jSELFilterPanel.setBorder(titledBorder2);
		jSELFilterPanel.setLayout(gridLayout8);
		jSELTablePanel.setBorder(titledBorder3);
		jSELTablePanel.setLayout(borderLayout5);
		gridLayout2.setColumns(1);
		gridLayout2.setRows(5);
		jPanel5.setLayout(gridLayout3);
		jPanel4.setLayout(gridLayout4);
		jPanel3.setLayout(gridLayout5);
		jPanel2.setLayout(gridLayout6);
		jPanel1.setLayout(gridLayout7);
		gridLayout3.setColumns(2);
		gridLayout4.setColumns(2);
		gridLayout5.setColumns(2);
		gridLayout6.setColumns(2);
		gridLayout7.setColumns(2);
		jSELVersionStringLabel.setForeground(Color.blue);
		jSELVersionStringLabel.setText("SEL Version:");
		jTotalEntriesStringLabel.setForeground(Color.blue);
		jTotalEntriesStringLabel.setText("Total Entries:");
		jFreeSpaceStringLabel.setForeground(Color.blue);
		jFreeSpaceStringLabel.setText("Free Space:");
		jRecentEntryAddedStringLabel.setForeground(Color.blue);
		jRecentEntryAddedStringLabel.setText("Recent Entry Added:");
		jRecentEntryErasedStringLabel.setForeground(Color.blue);
		jRecentEntryErasedStringLabel.setText("Recent Entry Erased:");
		gridLayout8.setColumns(1);
		gridLayout8.setRows(3);
		jAllRadioButton.setSelected(true);
		jAllRadioButton.setText("All");
		jAllRadioButton.addActionListener(new SELPanel_jAllRadioButton_actionAdapter(
				this));
		jPanel8.setLayout(borderLayout3);
		jFromRadioButton.setText("From");
		jFromRadioButton
				.addActionListener(new SELPanel_jFromRadioButton_actionAdapter(
						this));
		jPanel7.setLayout(borderLayout4);
		// Range and count fields stay disabled until the matching radio button enables them.
		jFromSELEndTextField.setEnabled(false);
		jFromSELEndTextField.setPreferredSize(new Dimension(50, 20));
		jLabel1.setText("To");
		jFromSELBeginTextField.setEnabled(false);
		jFromSELBeginTextField.setPreferredSize(new Dimension(50, 20));
		// jRefreshButton and the other components declared further down are initialized by field
		// initializers, which run before the constructor body, so they already exist here.
		jRefreshButton.setToolTipText("Refresh SEL Information");
		jRefreshButton.setIcon(refreshIcon);
		jRefreshButton.setMargin(new Insets(0, 0, 0, 0));
		jRefreshButton.setText("Refresh");
		jRefreshButton
				.addActionListener(new SELPanel_jRefreshButton_actionAdapter(
						this));
		jSELDetailMainPanel.setLayout(borderLayout6);
		jLastEventRadioButton.setText("Last");
		jLastEventRadioButton
				.addActionListener(new SELPanel_jLastEventRadioButton_actionAdapter(
						this));
		jPanel6.setLayout(borderLayout7);
		jLastSELTextField.setEnabled(false);
		jLastSELTextField.setPreferredSize(new Dimension(60, 20));
		jLabel2.setText("event(s)");
		// Layout: the toolbar sits at the top of the centre panel, the event table fills the
		// middle, and the summary and filter panels sit side by side at the bottom.
		this.add(jCenterPanel, BorderLayout.CENTER);
		jToolBar1.add(jGetSELButton);
		jToolBar1.add(jRefreshButton);
		jToolBar1.add(jSaveButton);

		jToolBar1.addSeparator();

		jToolBar1.add(jDeleteButton);
		jPanel5.add(jSELVersionStringLabel);
		jPanel5.add(jSELVersionLabel);
		jSELDetailInfoPanel.add(jPanel4);
		jSELDetailInfoPanel.add(jPanel5);
		jPanel4.add(jTotalEntriesStringLabel);
		jPanel4.add(jTotalEntriesLabel);
		jSELDetailInfoPanel.add(jPanel3);
		jPanel3.add(jFreeSpaceStringLabel);
		jPanel3.add(jFreeSpaceLabel);
		jSELDetailInfoPanel.add(jPanel2);
		jPanel2.add(jRecentEntryAddedStringLabel);
		jPanel2.add(jRecentEntryAddedLabel);
		jSELDetailInfoPanel.add(jPanel1);
		jPanel1.add(jRecentEntryErasedStringLabel);
		jPanel1.add(jRecentEntryErasedLabel);
		jSELInfoPanel.add(jSELDetailMainPanel);
		jSELInfoPanel.add(jSELFilterPanel);
		jSELFilterPanel.add(jPanel8);
		jSELFilterPanel.add(jPanel7);
		jSELFilterPanel.add(jPanel6);
		jScrollPane1.getViewport().add(jTable);
		jPanel8.add(jAllRadioButton, BorderLayout.CENTER);
		jPanel7.add(jFromRadioButton, BorderLayout.WEST);
		jPanel7.add(jPanel9, BorderLayout.CENTER);
		jPanel9.add(jFromSELBeginTextField);
		jPanel9.add(jLabel1);
		jPanel9.add(jFromSELEndTextField);
		jSELTablePanel.add(jScrollPane1, BorderLayout.CENTER);
		jSELDetailMainPanel.add(jSELDetailInfoPanel, BorderLayout.CENTER);
		jCenterPanel.add(jSELTablePanel, BorderLayout.CENTER);
		jCenterPanel.add(jSELInfoPanel, BorderLayout.SOUTH);
		jPanel6.add(jLastEventRadioButton, BorderLayout.WEST);
		jPanel10.add(jLastSELTextField);
		jPanel10.add(jLabel2);
		jCenterPanel.add(jToolBar1, BorderLayout.NORTH);
		jPanel6.add(jPanel10, BorderLayout.CENTER);

	}

	/**
	 * Set on the calling thread right after the loader starts, so repeated present() calls start
	 * loadSELInfo only once, even if that load fails; Refresh is the way to read it again.
	 */
	boolean isLoadSELInfo = false;

	public void present() {
		if (!isLoadSELInfo) {
			Thread thread = new Thread() {
				public void run() {
					loadSELInfo();
				}
			};
			thread.start();

			isLoadSELInfo = true;
		}

	}

	/**
	 * Opens a session with a SEL command, reads the summary and fills the five labels. A null
	 * controller returns silently and leaves the labels unchanged; any exception is shown in a
	 * dialog. The finally block closes any session that was opened.
	 */
	private void loadSELInfo() {
		ISessionController sessionController = null;
		try {
			IPMISELCommand ipmiSELCommand = new IPMISELCommand(null);

			sessionController = SessionControllerFactory.createSessionController(cmmSessionPanel.ipmiInterfaceConfig,ipmiSELCommand);
			if (sessionController == null)
				return;

			selInfo = ipmiSELCommand.getSELInfoModal();
			jSELVersionLabel.setText(selInfo.getSELVersionString());
			jTotalEntriesLabel.setText("" + selInfo.getLogEntries());
			jFreeSpaceLabel.setText(selInfo.getFreeSpace() + "bytes");
			// Both time stamps are four-byte values that ByteUtility turns into date text.
			jRecentEntryAddedLabel.setText(ByteUtility.fourByteToDate(selInfo
					.getMostRecentAdditionTimeStamp()));
			jRecentEntryErasedLabel.setText(ByteUtility.fourByteToDate(selInfo
					.getMostRecentEraseTimeStamp()));

		} catch (Exception e) {
			JOptionPane.showMessageDialog(this.findParentFrame(), e.toString());
		} finally {
			if (sessionController != null)
				sessionController.closeSession();
		}
	}

	/**
	 * Installs an empty model that has only the column names, which clears any rows already shown.
	 */
	public void showHeader() {
		ArrayList headerList = getHeader();
		DefaultTableModel dtm = new DefaultTableModel(headerList.toArray(), 0);
		ts = new TableSorter(dtm);
		jTable.setModel(ts);
	}

	/**
	 * Five columns, translated through L. Their order must match the cells loadSEL adds to each
	 * row and the column widths it sets. The same list also becomes the first line of a saved
	 * file.
	 */
	public ArrayList getHeader() {
		ArrayList headerList = new ArrayList();
		headerList.add( L.t("Event") + "    ");
		headerList.add( L.t("Time Stamp") + "    ");
		headerList.add( L.t("Type"));
		headerList.add( L.t("Sensor"));

		headerList.add( L.t("Event Type") + " ");
		return headerList;
	}

	/**
	 * count is the event number shown in the first column. It starts at 1 for All, at the lower
	 * bound for a range, and at total minus N plus 1 for Last: with 120 entries and Last 10 it
	 * reads entries 111 to 120 and numbers them from 111.
	 */
	public void loadSEL() {
		int count = 1;
		// Registered before any command runs so their progress messages reach the status line; the
		// finally block removes it on every path.
		MessageCenter.getInstance().addObserver(selMessageCenterObserver);
		ISessionController sessionController = null;
		this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		ArrayList headerList = getHeader();
		dtm = new DefaultTableModel(headerList.toArray(), 0);
		ts = new TableSorter(dtm);
		try {
			IPMISELCommand ipmiSELCommand = new IPMISELCommand(null);
			IPMISDRCommand ipmiSDRCommand = new IPMISDRCommand(null);

			sessionController = SessionControllerFactory.createSessionController(cmmSessionPanel.ipmiInterfaceConfig,ipmiSELCommand);
			if (sessionController == null)
				return;

			// The sensor-record command shares the SEL command's interface and so reads over the
			// same session. After getSDRs, SDRRecord.sensorNumberToSensorName is read below to
			// name each row's sensor.
			ipmiSDRCommand.setIPMIInterface(ipmiSELCommand.getIPMIInterface());
			SDRInfo sdrInfo = ipmiSDRCommand.getSDRRepositoryInfoModal();
			ipmiSDRCommand.getSDRs(sdrInfo.getRecordCount());

			SELInfo selInfo = ipmiSELCommand.getSELInfoModal();
			// No summary and an empty log each end with a dialog. The finally block still restores
			// the cursor, removes the observer and closes the session.
			if (selInfo == null) {
				JOptionPane.showMessageDialog(this.findParentFrame(),
						"Get SEL failed");
				return;
			}

			if (selInfo.getLogEntries() == 0) {
				JOptionPane.showMessageDialog(this.findParentFrame(),
						"SEL is empty");
				return;
			}

			
			// The Get SEL handler creates sWindow before it calls this method.
			sWindow.setVisible(true);
			sWindow.setMessage("Loading SEL ...", "", "");

			ArrayList list = null;
			if (jAllRadioButton.isSelected()) {
				list = ipmiSELCommand.getSELEntries(selInfo.getLogEntries());
			} else if (jFromRadioButton.isSelected()) {
				// Already checked by checkGetParameter; parsing again here can still throw if a
				// field changed in the meantime, which the outer catch shows in a dialog.
				int from = Integer.parseInt(jFromSELBeginTextField.getText());
				int to = Integer.parseInt(jFromSELEndTextField.getText());

				list = ipmiSELCommand.getSELEntriesByRange(from, to);
				count = from;
			} else if (jLastEventRadioButton.isSelected()) {
				int last = Integer.parseInt(jLastSELTextField.getText());
				list = ipmiSELCommand.getSELEntriesByRange(selInfo
						.getLogEntries()
						- last + 1, selInfo.getLogEntries());
				count = selInfo.getLogEntries() - last + 1;
			}

			if (list.size() != 0) {
				Iterator iter = list.iterator();
				while (iter.hasNext()) {
					SELRecord item = (SELRecord) iter.next();
					ArrayList raw = new ArrayList();
					raw.add(count + "");

					raw.add(ByteUtility.fourByteToDate(item.getTimeStamp()));
					// Masking with 0xff turns the signed byte into 0 to 255 before it is looked
					// up.
					raw.add(GlobalDefine.getSensorType(item.getSensorType()
							& 0x000000ff));
					// Sensor types 0xc1 to 0xc5 show the type name plus the sensor number cast
					// back to a signed byte, so a number of 0x85 prints as -123. All other types
					// look up a name keyed by the decimal text of the unsigned number, so 0x30
					// uses the key "48"; a number with no sensor record gives a null cell.
					if ((item.getSensorType() & 0x000000ff) >= 0xc1
							&& (item.getSensorType() & 0x000000ff) <= 0xc5)
						raw.add(GlobalDefine.getSensorType(item.getSensorType()
								& 0x000000ff)
								+ " "
								+ (byte) (item.getSensorNumber() & 0x000000ff));
					else {
						
						raw
								.add(SDRRecord.sensorNumberToSensorName
										.get(""
												+ (item.getSensorNumber() & 0x000000ff)));
					}
					// The event description is built from the event type, the sensor type and the
					// three event data bytes.
					raw.add(GlobalDefine.getEventType(item.getEventType(), item
							.getSensorType(), item.getEventData1(), item
							.getEventData2(), item.getEventData3()));
					((DefaultTableModel) ts.getTableModel()).addRow(raw
							.toArray());
					count++;
				}
				// Shows "Finished" for half a second, then clears the progress window and the
				// status line.
				sWindow.setMessage("Finished", "", "");
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
				}
				sWindow.setMessage("", "", "");
				xMessage.setText(" ");
				// The sorter gets the header so column clicks can sort. The widths below are by
				// column index and follow the order in getHeader.
				jTable.setModel(ts);
				ts.setTableHeader(jTable.getTableHeader());
				jTable.getColumnModel().getColumn(0).setPreferredWidth(80);
				jTable.getColumnModel().getColumn(1).setPreferredWidth(140);
				jTable.getColumnModel().getColumn(2).setPreferredWidth(50);
				jTable.getColumnModel().getColumn(3).setPreferredWidth(80);
				jTable.getColumnModel().getColumn(4).setPreferredWidth(300);
				jTable.invalidate();

			} else { // no entries
				JOptionPane.showMessageDialog(this.findParentFrame(),
						"SEL is Failed");
			}

		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(this.findParentFrame(), e
					.getMessage());
		} finally {
			this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			MessageCenter.getInstance().deleteObserver(
					selMessageCenterObserver);
			if (sessionController != null)
				sessionController.closeSession();
		}

	}

	/**
	 * Progress window created by the first Get SEL thread and reused after that; the thread hides
	 * it once loadSEL returns.
	 */
	SWindow sWindow = null;
	JPanel jSELDetailMainPanel = new JPanel();
	BorderLayout borderLayout6 = new BorderLayout();
	JRadioButton jLastEventRadioButton = new JRadioButton();
	BorderLayout borderLayout7 = new BorderLayout();
	JTextField jLastSELTextField = new JTextField();
	JPanel jPanel10 = new JPanel();
	JLabel jLabel2 = new JLabel();

	/**
	 * Input is checked on the event thread before any work starts. The loader hides the window on
	 * every return from loadSEL, including the early ones for an empty log or no session.
	 */
	public void jGetSELButton_actionPerformed(ActionEvent e) {
		if (!checkGetParameter()) {
			return;
		}

		Thread thread = new Thread() {
			public void run() {
				if (sWindow == null)
					sWindow = new SWindow(
							EvriVex_2.getInstance(),
							"Loading SEL ...", "", "");
				loadSEL();
				sWindow.setVisible(false);
			}
		};
		thread.start();
	}

	/**
	 * All always passes. From needs two positive integers with the lower bound not above the upper
	 * one, so 5 to 3 is rejected. Last needs a positive integer. Once selInfo is known, bounds and
	 * count must not exceed its entry count.
	 */
	private boolean checkGetParameter() {
		if (jFromRadioButton.isSelected()) {
			int from = 0, to = 0;
			try {
				from = Integer.parseInt(jFromSELBeginTextField.getText());
			} catch (NumberFormatException ex3) {
				JOptionPane
						.showMessageDialog(this.findParentFrame(), ex3
								.getMessage(), "Warning",
								JOptionPane.WARNING_MESSAGE);
				return false;
			}

			try {
				to = Integer.parseInt(jFromSELEndTextField.getText());
			} catch (NumberFormatException ex3) {
				JOptionPane
						.showMessageDialog(this.findParentFrame(), ex3
								.getMessage(), "Warning",
								JOptionPane.WARNING_MESSAGE);
				return false;
			}

			if (from <= 0 || to <= 0 || from > to) {
				JOptionPane.showMessageDialog(this.findParentFrame(),
						"Input data invalid", "Warning",
						JOptionPane.WARNING_MESSAGE);
				return false;
			}

			// selInfo is filled by loadSELInfo, which present() starts on another thread; before
			// that finishes, or when it failed, the range is left for loadSEL's own read.
			if (selInfo != null && (from > selInfo.getLogEntries()
					|| to > selInfo.getLogEntries())) {
				JOptionPane.showMessageDialog(this.findParentFrame(),
						"Parameter out of range", "Warning",
						JOptionPane.WARNING_MESSAGE);
				return false;
			}
		} else if (jLastEventRadioButton.isSelected()) {
			int last = 0;
			try {
				last = Integer.parseInt(jLastSELTextField.getText());
			} catch (NumberFormatException ex3) {
				JOptionPane
						.showMessageDialog(this.findParentFrame(), ex3
								.getMessage(), "Warning",
								JOptionPane.WARNING_MESSAGE);
				return false;
			}

			if (last <= 0) {
				JOptionPane.showMessageDialog(this.findParentFrame(),
						"Input data invalid", "Warning",
						JOptionPane.WARNING_MESSAGE);
				return false;
			}
			
			if (selInfo != null && last > selInfo.getLogEntries()) {
				JOptionPane.showMessageDialog(this.findParentFrame(),
						"Parameter out of range", "Warning",
						JOptionPane.WARNING_MESSAGE);
				return false;
			}
		}
		return true;
	}

	/**
	 * arg is cast to MessageCenter.ClassMessage. Only messages sent from the SEL or SDR command
	 * classes update the status line; all others are ignored.
	 */
	public void handleMessageCenterObserver(Observable o, Object arg) {
		MessageCenter.ClassMessage classMessage = (MessageCenter.ClassMessage) arg;
		if (classMessage.from.equals("com.velvera.ipmi.IPMISELCommand")
				|| classMessage.from
						.equals("com.velvera.ipmi.IPMISDRCommand"))
			xMessage.setText(classMessage.content);
	}

	/**
	 * Each radio handler enables only the text fields that its own filter reads.
	 */
	public void jAllRadioButton_actionPerformed(ActionEvent e) {
		jFromSELBeginTextField.setEnabled(false);
		jFromSELEndTextField.setEnabled(false);
		jLastSELTextField.setEnabled(false);
	}

	public void jFromRadioButton_actionPerformed(ActionEvent e) {
		jFromSELBeginTextField.setEnabled(true);
		jFromSELEndTextField.setEnabled(true);
		jLastSELTextField.setEnabled(false);
	}

	public void jLastEventRadioButton_actionPerformed(ActionEvent e) {
		jFromSELBeginTextField.setEnabled(false);
		jFromSELEndTextField.setEnabled(false);
		jLastSELTextField.setEnabled(true);
	}

	/**
	 * Reloads the summary off the event thread. The status text is set even when the load failed,
	 * after any error dialog has been shown.
	 */
	public void jRefreshButton_actionPerformed(ActionEvent e) {
		Thread thread = new Thread() {
			public void run() {
				loadSELInfo();
				xMessage.setText("SEL Information refreshed");
			}
		};
		thread.start();
	}

	JButton jRefreshButton = new JButton();
	/**
	 * Set by the save dialog and read by the writer thread that the save handler starts.
	 */
	String pathName = null;

	/**
	 * Refuses to save when the shown model has no rows. An existing file is overwritten only after
	 * a Yes (return value 0); cancelling the chooser leaves save false.
	 */
	public void jSaveButton_actionPerformed(ActionEvent e) {
		int rowCount = jTable.getModel().getRowCount();
		if (rowCount == 0) {
			JOptionPane.showMessageDialog(this.findParentFrame(), L.t("group.table.toolbar.No_data"));
			 return;
		}

		JFileChooser fileChooser = new JFileChooser();
		boolean save = false;
		if (fileChooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
			pathName = fileChooser.getSelectedFile().getAbsolutePath();
			File file = new File(pathName);
			if (file.exists()) {
				int ret = JOptionPane
						.showConfirmDialog(
								this.findParentFrame(),
								L.t("group.table.toolbar.Do_you_want_to_overwrite_it"),
								L.t("group.table.toolbar.Request_Confirmation"),
								JOptionPane.YES_NO_OPTION);
				if (ret == 0) { // YES
					save = true;
				}
			} else { // not exist
				save = true;

			}
		}
		if (!save)
			return;

		Thread thread = new Thread() {
			public void run() {
				// Writes the header names, then each row, with cells joined by commas and each
				// line ended by a newline. println then adds one more line separator at the end of
				// the file.
				StringBuffer sb = new StringBuffer();
				ArrayList list = getHeader();
				for (int i = 0; i < list.size(); i++) {
					sb.append(list.get(i));
					if (i != list.size() - 1)
						sb.append(",");
				}
				sb.append("\n");
				for (int i = 0; i < jTable.getRowCount(); i++) {
					for (int j = 0; j < jTable.getColumnCount(); j++) {
						sb.append((String) ((TableSorter) jTable.getModel()).getValueAt(
								i, j));
						if (j != jTable.getColumnCount() - 1)
							sb.append(",");
					}
					sb.append("\n");
				}
				try {
					FileWriter fout = new FileWriter(pathName);
					PrintWriter pw = new PrintWriter(fout);
					pw.println(sb.toString());
					fout.close();
					// The completion message runs only if writing and closing raise no
					// IOException; otherwise the catch shows an error dialog instead.
					JOptionPane.showMessageDialog(findParentFrame(), L
							.t("group.table.toolbar.save_to")
							+ " " + pathName + " " + L.t("group.table.toolbar.completed"));
				} catch (IOException e) {
					JOptionPane
							.showMessageDialog(
									findParentFrame(),
									L.t("group.table.toolbar.Cannot_save_to_file_It_probably_is_locked_or_read-only"),
									L.t("group.table.toolbar.Warning"), JOptionPane.ERROR_MESSAGE);
				}
			}
		};
		thread.start();

	}

	/**
	 * The confirmation is shown from a background thread, and only an explicit Yes clears the log.
	 */
	public void jDeleteButton_actionPerformed(ActionEvent e) {
		Thread thread = new Thread() {
			public void run() {
				int result = JOptionPane.showConfirmDialog(findParentFrame(),
						"Are you sure that you want to delete ALL event logs ?",
						"Confirmation", JOptionPane.YES_NO_OPTION);
				if (result != JOptionPane.YES_OPTION)
					return;
				deleteAllSEL();
			}
		};
		thread.start();
	}

	/**
	 * The clearing session is closed before loadSELInfo opens its own to refresh the labels.
	 * showHeader empties the table first so no deleted rows stay visible. A null controller
	 * returns before anything changes.
	 */
	private void deleteAllSEL() {
		ISessionController sessionController = null;
		IPMISELCommand ipmiSELCommand = new IPMISELCommand(null);

		sessionController = SessionControllerFactory.createSessionController(cmmSessionPanel.ipmiInterfaceConfig,ipmiSELCommand);
		if (sessionController == null)
			return;

		ipmiSELCommand.clearSEL();
		sessionController.closeSession();
		showHeader();
		loadSELInfo();

	}

	/**
	 * Walks the selected rows from last to first and reads each event number from the text in
	 * column 0. A non-number there throws NumberFormatException out of the method. Each number is
	 * passed to deleteSEL, and the result is printed. The summary and the table are then read
	 * again.
	 */
	private void deletePartial() throws NumberFormatException {
		ISessionController sessionController = null;
		IPMISELCommand ipmiSELCommand = new IPMISELCommand(null);

		sessionController = SessionControllerFactory.createSessionController(cmmSessionPanel.ipmiInterfaceConfig,ipmiSELCommand);
		if (sessionController == null)
			return;

		boolean result;
		int[] selectedRows = jTable.getSelectedRows();
		for (int i = selectedRows.length - 1; i >= 0; i--) {
			
			String s = (String) jTable.getValueAt(selectedRows[i], 0);
			int eventNumber = Integer.parseInt(s);
			result = ipmiSELCommand.deleteSEL(eventNumber);
			System.out.println("" + eventNumber + " =" + result);
		}
		sessionController.closeSession();
		loadSELInfo();
		loadSEL();
	}

	/**
	 * Drops the session panel reference that the loaders read the interface configuration from.
	 */
	public void closePanel() {
		cmmSessionPanel = null;
	}

}
