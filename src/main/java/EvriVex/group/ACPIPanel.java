/*
 * Swing panel that asks every host in the group for its ACPI power state and lists one row per
 * host in a sortable table, with an on or off LED icon in the last column. The query button and an
 * optional repeating timer both run doQuery on a new thread. doQuery empties the table, registers
 * the panel as an observer of hostManager, and runs a CommandForGettingACPIState. During the run,
 * update receives each Host followed by its Result and pairs them into a row. The save button
 * writes every column but the icon as comma-separated text, and the clear button empties the
 * table.
 */
package EvriVex.group;

import EvriVex.EvriVex_2;
import EvriVex.L;

import com.velvera.ipmi.ACPIInfo;
import com.velvera.ipmi.group.CommandForGettingACPIState;
import com.velvera.ipmi.group.Host;
import com.velvera.ipmi.group.Result;

import java.awt.BorderLayout;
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

/**
 * <p>Description: ACPI Panel</p>
 *
 */
public class ACPIPanel    extends PPanel implements Observer
{
    /**
     * Auto-refresh scheduler, replaced each time setReflashTimer runs with the checkbox selected
     * and cancelled when the checkbox is cleared.
     */
    Timer timer;
    /**
     * Sorting wrapper around the row model; rows are always added and removed through
     * ts.getTableModel().
     */
    TableSorter ts;
    /**
     * Assigned only when doQuery has to build the model because ts is still null.
     */
    DefaultTableModel dtm;

    /**
     * Toolbar icons are loaded from the classpath /images folder when the panel is built.
     */
    Icon listIcon = new ImageIcon(getClass().getResource("/images/list.gif"));
	    Icon saveIcon = new ImageIcon(getClass().getResource("/images/toolbar_save.gif"));
	    Icon deleteIcon = new ImageIcon(getClass().getResource("/images/delete.gif"));
    /**
     * A new command instance is created for each doQuery run.
     */
    CommandForGettingACPIState commandForGettingACPIState;
	    /**
	     * Cell values for column 4, drawn by ACPIIcon_CellColorRenderer; the height of the on icon
	     * also sets the row height.
	     */
	    ImageIcon LEDOnimg = new ImageIcon(getClass().getResource("/images/gledon.gif"));
    ImageIcon LEDOffimg = new ImageIcon(getClass().getResource("/images/gledoff.gif"));

  /**
   * Builds the widgets first, then fills the combo box and the empty table; an exception is only
   * printed, so the panel may be left partly built.
   */
  public ACPIPanel()
  {
    try
    {
      jbInit();
      myInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
  /**
   * Lays out the toolbar at the top and the table in the centre, with the refresh controls at the
   * bottom left and the last-update label at the bottom right, and wires each control to its
   * adapter.
   */
  private void jbInit() throws Exception
            {
                titledBorder1 = new TitledBorder(L.t("group.acpi.ACPI"));
                this.setLayout(borderLayout1);
                jQueryButton.setToolTipText(L.t("group.table.toolbar.Get"));
                jQueryButton.setIcon(listIcon);
                jQueryButton.addActionListener(new ACPI_JQueryButton_actionAdapter(this));
                jPanel1.setLayout(borderLayout2);
                jPanel1.setBorder(titledBorder1);
                jLabel2.setText(L.t("group.acpi.seconds"));
                jPanel4.setLayout(borderLayout3);
                jCheckBox1.setText(L.t("group.acpi.Refresh_every"));
                jCheckBox1.addActionListener(new ACPI_JCheckBox1_actionAdapter(this));
		jComboBox1.addItemListener(new ACPI_JComboBox1_itemAdapter(this));
		jTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jPanel2.setLayout(borderLayout4);
		jToolBar1.setFloatable(false);
                jSaveButton.setToolTipText(L.t("group.table.toolbar.Save"));
                jSaveButton.setIcon(saveIcon);
                jSaveButton.addActionListener(new ACPIPanel_jSaveButton_actionAdapter(this));
                jClearButton.setToolTipText(L.t("group.table.toolbar.Clear"));
                jClearButton.setIcon(deleteIcon);
                jClearButton.addActionListener(new ACPIPanel_jClearButton_actionAdapter(this));
		this.add(jPanel1, BorderLayout.CENTER);
                jToolBar1.add(jQueryButton);
		jToolBar1.add(jClearButton);
		jToolBar1.add(jSaveButton);
		jScrollPane1.getViewport().add(jTable);
		jPanel1.add(jScrollPane1, BorderLayout.CENTER);
		jPanel3.add(jCheckBox1);
		jPanel3.add(jComboBox1);
		jPanel3.add(jLabel2);
		jPanel1.add(jPanel4, BorderLayout.SOUTH);
		jPanel4.add(jPanel3, BorderLayout.WEST);
		jPanel4.add(jPanel5, BorderLayout.EAST);
		jPanel5.add(jLastUpdateLabel);
		this.add(jPanel2, BorderLayout.NORTH);
		jPanel2.add(jToolBar1,  BorderLayout.CENTER);
            }

	    /**
	     * Refresh intervals are in seconds, and index 4 selects "60". The item events fired here
	     * reach jComboBox1_itemStateChanged, which does nothing because the checkbox is still
	     * unselected, so no timer starts during construction.
	     */
	    private void myInit()
	{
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
     * Installs an empty model that has only the header columns.
     */
    public void showHeader()
    {
	ArrayList headerList = getHeader();
	DefaultTableModel dtm = new DefaultTableModel( headerList.toArray(), 0);
	ts = new TableSorter(dtm);
	jTable.setModel(ts);
    }


	     /**
	      * The five column names must match the row order of makeFormatedData; the last one is the
	      * icon column, which the save routine leaves out.
	      */
	     public ArrayList getHeader()
	{
	    ArrayList headerList = new ArrayList();
	    headerList.add(L.t("group.acpi.Host")+"  ");
	    headerList.add(L.t("group.acpi.IP")+"  ");
	    headerList.add(L.t("group.acpi.ACPI_State"));
	    headerList.add(L.t("group.acpi.Description")+"  ");
	    headerList.add(L.t("group.acpi.On_slash_Off")+"  ");
	    return headerList;
	}


    /**
     * Synchronized, so query-button threads and timer threads on the same panel run one query at a
     * time. Buttons stay disabled while the query runs, and the early return restores them when
     * initialData fails.
     */
    public synchronized void doQuery()
    {
	if ( !isShowMeNow() ) return;

	jQueryButton.setEnabled(false);
        jClearButton.setEnabled(false);
	jSaveButton.setEnabled(false);

	if ( !initialData() )
	{
	    jQueryButton.setEnabled(true);
            jClearButton.setEnabled(true);
	    jSaveButton.setEnabled(true);
	    return;
	}

	if ( ts == null )
	{
	    ArrayList headerList = getHeader();
	    dtm = new DefaultTableModel( headerList.toArray(), 0);
	    ts = new TableSorter(dtm);
	}
	else
	{
	    // Row count is taken once and row 0 removed each pass, since the count shrinks as rows go.
	    // Cleared on the event thread, which paints the table.
	    runOnEventThread(new Runnable() {
		public void run() {
		    int rowCount = ts.getTableModel().getRowCount();
		    for( int i = 0; i < rowCount; i++ )
			( (DefaultTableModel) ts.getTableModel()).removeRow(0);
		}
	    });
	}

	// Registered before the run so that update sees every Host and Result notification; the
	// finally block unregisters it, even on failure.
	hostManager.addObserver(this);
	commandForGettingACPIState = new CommandForGettingACPIState();

	try
	{
	    hostManager.run(commandForGettingACPIState);
	    // Set to true only when run returns without throwing an exception.
	    queryResult = true;
	}
	catch (Exception e)
	{
	    e.printStackTrace();
	    queryResult = false;
		    // The finally block still runs after this return, so the buttons come back and the
		    // status shows the error text.
		    return;
	}
	finally
	{
	    hostManager.deleteObserver(this);
	    jQueryButton.setEnabled(true);
	    jClearButton.setEnabled(true);
	    jSaveButton.setEnabled(true);
	    // Appends the current row count to the time stamp, so it must run after the rows are in.
	    setLastUpdate();
	    xMessage.setText( (queryResult ? L.t("group.acpi.Finish") : L.t("group.acpi.Error_occured")) );
	}
    };

    /**
     * Holds the most recent Host so that the Result that follows can be paired with it; this works
     * only if each Result arrives after its own Host.
     */
    Host host = null;
    Result result = null;
    /**
     * A Host notification only updates the status line. A successful Result adds a row built from
     * the remembered host, and a failed one shows its description and IP address in a dialog.
     */
    public void update(Observable o, Object arg)
    {
	// Rows are changed on the event thread, which paints the table.
	if (!onEventThread(this, o, arg))
	    return;
	if (arg instanceof Host)
	{
	    host = (Host) arg;
	    xMessage.setText(L.t("group.acpi.Getting_ACPI_state_from")+" "+host.getIp()+" ...");
		    return;
	}

	if (arg instanceof Result)
	{
	    result = (Result) arg;

	    if (result.booleanResult)
	    {
                ArrayList raw = makeFormatedData(host, result);
                ( (DefaultTableModel) ts.getTableModel()).addRow(raw.toArray() );
                // The model, header sorting, row height, column widths and icon renderer are
                // reapplied after every added row.
                jTable.setModel(ts);
		ts.setTableHeader(jTable.getTableHeader());

                ACPIIcon_CellColorRenderer aIc = new ACPIIcon_CellColorRenderer();
		jTable.setRowHeight( LEDOnimg.getIconHeight() + 4 );
		jTable.getColumnModel().getColumn(0).setPreferredWidth(100);
		jTable.getColumnModel().getColumn(1).setPreferredWidth(100);
		jTable.getColumnModel().getColumn(4).setCellRenderer( aIc );
		jTable.invalidate();
	    }
	    else
	    {
		JOptionPane.showMessageDialog(EvriVex_2.getInstance(),result.description+"\n"+result.host.getIp());
	    }
	}
    }

    /**
     * Builds the values in header order. For example, state 5 gives the off icon and state 32
     * gives the on icon, while a code in neither list, such as 7, leaves only four values, so the
     * icon cell stays empty.
     */
    public ArrayList makeFormatedData(Host host, Result result)
    {
	ArrayList raw = new ArrayList();
	raw.add( host.getHostname() );
	raw.add( host.getIp() );
	ACPIInfo acpiInfo = (ACPIInfo) result.getSingleData("ACPI_INFO");
	raw.add( acpiInfo.getSystemStateInfo() );
	raw.add( acpiInfo.getSystemStateDescription() );

	if ( acpiInfo.getSystemState() == 0 ||
	     acpiInfo.getSystemState() == 1 ||
	     acpiInfo.getSystemState() == 32 )
	{
	    raw.add( LEDOnimg );
	}
	else
	if ( acpiInfo.getSystemState() == 2 ||
	     acpiInfo.getSystemState() == 3 ||
	     acpiInfo.getSystemState() == 4 ||
	     acpiInfo.getSystemState() == 5 ||
	     acpiInfo.getSystemState() == 6 ||
	     acpiInfo.getSystemState() == 33 )
	{
	    raw.add( LEDOffimg );
	}

	return raw;
    }

    /**
     * Runs the query on its own thread so that the event thread stays free to paint the status
     * updates.
     */
    public void jQueryButton_actionPerformed(ActionEvent e)
    {
		Thread thread = new Thread()
	{
	    public void run()
	    {
		doQuery();
	    }
	};
	thread.start();
    }

    /**
     * Starts or stops the timer to match the new checkbox state.
     */
    public void jCheckBox1_actionPerformed(ActionEvent e)
    {
	setReflashTimer();
    }
    /**
     * Static, so timer ticks from every ACPIPanel share it; a tick skips its query while another
     * timer-started query is still running.
     */
    static boolean isRunning = false;

	BorderLayout borderLayout1 = new BorderLayout();
    TitledBorder titledBorder1 = new TitledBorder("");
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JScrollPane jScrollPane1 = new JScrollPane();
    JButton jQueryButton = new JButton();
    BorderLayout borderLayout2 = new BorderLayout();
    JTable jTable = new JTable();
    JPanel jPanel3 = new JPanel();
    JComboBox jComboBox1 = new JComboBox();
    JLabel jLabel2 = new JLabel();
    JPanel jPanel4 = new JPanel();
    BorderLayout borderLayout3 = new BorderLayout();
    JCheckBox jCheckBox1 = new JCheckBox();
    JPanel jPanel5 = new JPanel();
    JLabel jLastUpdateLabel = new JLabel();
    JToolBar jToolBar1 = new JToolBar();
    BorderLayout borderLayout4 = new BorderLayout();
    JButton jSaveButton = new JButton();
    JButton jClearButton = new JButton();
    /**
     * The last file chosen in the save dialog, read later by the writer thread.
     */
    String pathName;

	       /**
	        * For example, "45" schedules the task with a first delay and a period of 45000 ms.
	        * Each tick starts a new thread, which runs doQuery only when both the login ID and the
	        * password are non-empty. Any earlier timer is cancelled first, so only one schedule
	        * stays active.
	        */
	       private void setReflashTimer()
	throws NumberFormatException
    {
	String flashRateStr = (String)jComboBox1.getSelectedItem();
	int flashRate = Integer.parseInt( flashRateStr );

	if( jCheckBox1.isSelected() )
	{
	    TimerTask tt = new TimerTask()
	    {
		public void run()
		{
		    Thread th = new Thread()
		    {
			public void run()
			{
			    if (loginID != null && (loginID.length() != 0) && loginPassword != null && loginPassword.length() != 0)
			    {
				if ( isRunning ) return;
				isRunning = true;
				try {
				    doQuery();
				} finally {
				    isRunning = false;
				}
			    }
			}
		    };
		    th.start();
		}
	    };

	    if ( timer != null )
	    {
		timer.cancel();
	    }

	    timer = new Timer();
	    timer.schedule( tt, flashRate*1000, flashRate*1000 );
	}
	else
	{
	    timer.cancel();
	}
    }

    /**
     * The label reads like "... 2024/01/05 14:03:22 (3)", where the number in brackets is the
     * table's row count.
     */
    public void setLastUpdate()

    {
	SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	jLastUpdateLabel.setText(L.t("group.acpi.last_update_colon")+f.format(Calendar.getInstance().getTime()) + " (" + ts.getTableModel().getRowCount() + ")");
    }

    /**
     * Restarts the timer with the new interval, but only while auto-refresh is on.
     */
    public void jComboBox1_itemStateChanged(ItemEvent e)
    {
	if( jCheckBox1.isSelected() )
	{
	    setReflashTimer();
	}
    }

    /**
     * The count is taken once and row 0 is removed that many times, because the count shrinks as
     * rows go.
     */
    public void jClearButton_actionPerformed(ActionEvent e)
    {
	int rowCount = ts.getTableModel().getRowCount();
	for( int i = 0; i < rowCount; i++ )
	    ( (DefaultTableModel) ts.getTableModel()).removeRow(0);
    }


    /**
     * With no rows, it shows a message and stops. For an existing file, the user must answer yes
     * (return value 0) before it is overwritten, and cancelling the chooser also leaves save
     * false.
     */
    public void jSaveButton_actionPerformed(ActionEvent e)
	{
		int rowCount = jTable.getModel().getRowCount();
				boolean save = false;
	    if ( rowCount == 0 )
	    {
		JOptionPane.showMessageDialog(EvriVex_2.getInstance(),L.t("group.table.toolbar.No_data"));
		return;
	    }
	    JFileChooser fileChooser = new JFileChooser();
		
	    if ( fileChooser.showSaveDialog(null)==JFileChooser.APPROVE_OPTION )
	    {
		pathName = fileChooser.getSelectedFile().getAbsolutePath();
		File xfi = new File(pathName);
		if ( xfi.exists() )
		{
		    int ret = JOptionPane.showConfirmDialog(EvriVex_2.getInstance(),L.t("group.table.toolbar.Do_you_want_to_overwrite_it"),
			    L.t("group.table.toolbar.Request_Confirmation"),JOptionPane.YES_NO_OPTION);

				if ( ret == 0 )
		    {
			save = true;
				}
	    }
		else
		{
		    save = true;
		}
	    }

			if ( !save ) return;

		 Thread thread = new Thread()
		 {
		public void run()
		{
		    // For the five headers, i runs from 0 to 3 and a comma follows every index except 3,
		    // so the header line has four names.
		    StringBuffer sb = new StringBuffer();
		    ArrayList list = getHeader();

		    // the last column holds the LED icon and is not exported
		    for( int i = 0; i < list.size()-1; i++ )
		    {
			sb.append( list.get(i) );
			if ( i != list.size()-2 )
			{
			    sb.append(",");
			}
		    }

		    sb.append("\n");

		    // Reads through the sorted view, so the file follows the on-screen order; the last
		    // column is skipped, and the others are cast to String.
		    for( int i = 0; i < jTable.getRowCount(); i++ )
		    {
			for( int j = 0; j < jTable.getColumnCount()-1; j++ )
			{
			    sb.append( (String) ((TableSorter) jTable.getModel()).getValueAt(i,j) );
			    if ( j != jTable.getColumnCount()-2 )
			    {
				sb.append(",");
			    }
			}
			sb.append("\n");
		    }

		    try
			{
			    FileWriter fout = new FileWriter( pathName );
				PrintWriter pw = new PrintWriter(fout);
						// println adds one more line break after the trailing newline of the last
						// row.
						pw.println(sb.toString());
			    fout.close();
						JOptionPane.showMessageDialog(EvriVex_2.getInstance(),L.t("group.table.toolbar.save_to")+" "+pathName+" "+L.t("group.table.toolbar.completed"));
					}
					
			catch(IOException e)
			{
				JOptionPane.showMessageDialog(EvriVex_2.getInstance(),L.t("group.table.toolbar.Cannot_save_to_file_It_probably_is_locked_or_read-only"),L.t("group.table.toolbar.Warning"),JOptionPane.ERROR_MESSAGE);
			}
		}
	    };
	thread.start();
  }
    }
