/*
 * Shows a summary table of the chassis blades and sends power, reset, UID and KVM commands to the
 * blades selected in it. update receives the observed BladeSystemEntity and queues helpUpdateTable
 * on the Swing event thread. helpUpdateTable rebuilds one row per blade in the DefaultTableModel
 * that a TableSorter wraps, then restores the earlier row selection. Each toolbar button reaches
 * its handler through a small adapter class. The handler returns unless a selected row is present;
 * otherwise, on a new thread, it may ask for confirmation, opens a session from cmmSessionPanel's
 * interface config, sends one command per present selected row, closes the session and reloads the
 * blade data. Presence is read back from the table: a row whose column 1 holds emptyIcon,
 * described as "empty", is treated as an absent slot.
 */
package EvriVex.blade;

import EvriVex.CMMDebug;
import EvriVex.L;
import EvriVex.Logger;
import EvriVex.group.TableSorter;

import com.velvera.ipmi.IPMICMMOEMCommand;
import com.velvera.ipmi.IPMIException;
import com.velvera.ipmi.ISessionController;
import com.velvera.ipmi.SessionControllerFactory;
import com.velvera.ipmi.blade.BladeEntity;
import com.velvera.ipmi.blade.BladeSystemEntity;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Observable;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

/**
 * <p>Title: SummaryBladePanel</p>
 * <p>Description: The panel created on mvc mode as view </p>
 */

public class SummaryBladePanel extends SummaryAbstractPanel {
  
	/**
	 * The JTable displays ts, while rows are added and removed through dtm, reached directly or
	 * through ts.getTableModel(); both refer to the model built in showHeader.
	 */
	TableSorter ts;
	DefaultTableModel dtm;
	
	/**
	 * These icons are loaded from the classpath when the panel is constructed and are used both in
	 * table cells and on toolbar buttons.
	 */
	ImageIcon powerOnIcon = new ImageIcon(getClass().getResource("/images/blade_kvm_power_on.gif"));
	ImageIcon powerOffIcon = new ImageIcon(getClass().getResource("/images/blade_kvm_power_off.gif"));
	ImageIcon powerFailureIcon = new ImageIcon(getClass().getResource("/images/blade_kvm_power_failure.gif"));
	ImageIcon uidLEDOnIcon = new ImageIcon(getClass().getResource("/images/uidLEDOn.gif"));
	ImageIcon uidLEDOffIcon = new ImageIcon(getClass().getResource("/images/uidLEDOff.gif"));
	ImageIcon saveIcon = new ImageIcon(getClass().getResource("/images/toolbar_save.gif"));
	ImageIcon okBlueIcon = new ImageIcon(getClass().getResource("/images/ok_blue.gif"));
	ImageIcon okGreenIcon = new ImageIcon(getClass().getResource("/images/ok_green.gif"));
	ImageIcon xRedIcon = new ImageIcon(getClass().getResource("/images/x_red.gif"));	
	ImageIcon powerResetIcon = new ImageIcon(getClass().getResource("/images/blade_kvm_power_reset.gif"));	

	/**
	 * This is the marker for absent slots and for off states. myInit sets its description to
	 * "empty", and every presence check compares the description of the icon in column 1 with that
	 * string. Icons built from a URL carry the URL as their description, so they never match it.
	 */
	ImageIcon emptyIcon = new ImageIcon(getClass().getResource("/images/empty.gif"));
	
	/**
	 * This stays null until showHeader creates the table, so anything that touches jTable must run
	 * after myInit.
	 */
	JTable jTable = null;
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jCenterPanel = new JPanel();
	TitledBorder titledBorder1 = new TitledBorder("");
	TitledBorder titledBorder2 = new TitledBorder("");
	JScrollPane jScrollPane = new JScrollPane();
	BorderLayout borderLayout2 = new BorderLayout();
	JToolBar jToolBar1 = new JToolBar();
	JButton jResetButton = new JButton();	
	JButton jPowerOffButton = new JButton();  
	JButton jPowerOnButton = new JButton();	
	JPanel jPanel1 = new JPanel();

	BorderLayout borderLayout3 = new BorderLayout();
  
	JButton jUIDOnButton = new JButton();
	JButton jUIDOffButton = new JButton();
	JButton jKVMButton = new JButton();
	
  /**
   * Constructor for SummaryBladePanel
   */
	public SummaryBladePanel() {
		// jbInit builds the toolbar and the scroll pane, then myInit creates the table inside that
		// scroll pane. An exception from either one is only printed, and the panel is left partly
		// built.
		try {
			jbInit();
			myInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}      
  }
  
  /** 
   * Initialize 
   */  
  public void myInit()  {		
		// The description must be set before any row is built, because isPresent and the selection
		// checks rely on it to recognise absent blades.
		emptyIcon.setDescription("empty");
	  // showHeader replaces jTable, so the selection mode, listener and row height below are
	  // applied to the new table. Setting them first would dereference a null field.
	  showHeader();
		jTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		jTable.getSelectionModel().addListSelectionListener(new SummaryBladeSelectionListener(this));
		jTable.setRowHeight(18);
  }
  
  /** 
   * no privilege 
   */  
  public void setUserPrivilege() {	
		// At user level all six command buttons are disabled. The KVM button is not touched here.
		jPowerOnButton.setEnabled(false);		
    jGracefulPowerDownButton.setEnabled(false);
		jPowerOffButton.setEnabled(false);
		jResetButton.setEnabled(false);
		jUIDOnButton.setEnabled(false);
	  jUIDOffButton.setEnabled(false);	
	}
	
  /** 
   * Operator privilege 
   */	
  public void setOperatorPrivilege() {	
		jPowerOnButton.setEnabled(true);		
    jGracefulPowerDownButton.setEnabled(true);
		jPowerOffButton.setEnabled(true);
		jResetButton.setEnabled(true);		
		jUIDOnButton.setEnabled(true);
	  jUIDOffButton.setEnabled(true);		
	}

  /** 
   * Administrator privilege 
   */
  public void setAdministratorPrivilege() {
		// Administrator level enables the same six buttons that operator level does.
		jPowerOnButton.setEnabled(true);		
    jGracefulPowerDownButton.setEnabled(true);
		jPowerOffButton.setEnabled(true);
		jResetButton.setEnabled(true);		
		jUIDOnButton.setEnabled(true);
	  jUIDOffButton.setEnabled(true);
	}

  /** 
   * <p>Description: <code>jbInit</code></p>
   * @throws Exception Create all the components and place them to corresponding place
   */
	private void jbInit() throws Exception {
    // Both borders are rebuilt here, but only titledBorder1 is used, as the border of the whole
    // panel.
    titledBorder1 = new TitledBorder("Blade Summary");     
    titledBorder2 = new TitledBorder("Cmmand for Selected Blades");
    this.setLayout(borderLayout1);
		jCenterPanel.setBorder(null);
		jCenterPanel.setLayout(borderLayout2);
		this.setBorder(titledBorder1);		
		jResetButton.setIcon(powerResetIcon);		
		jResetButton.setText("Reset");
		// Each button's listener is an adapter class that forwards the ActionEvent to the matching
		// _actionPerformed method of this panel.
		jResetButton.addActionListener(new SummaryBladePanel_jResetButton_actionAdapter(this));		
		jPowerOffButton.setIcon(powerOffIcon);
		jPowerOffButton.setText("Power Down");	
		jPowerOffButton.addActionListener(new SummaryBladePanel_jPowerOffButton_actionAdapter(this));
		jPowerOnButton.setIcon(powerOnIcon);
    jPowerOnButton.setText("Power On");
		jPowerOnButton.addActionListener(new SummaryBladePanel_jPowerOnButton_actionAdapter(this));	
		jToolBar1.setBorderPainted(false);
		jToolBar1.setFloatable(false);
		jPanel1.setLayout(borderLayout3);
		jUIDOnButton.setIcon(uidLEDOnIcon);
		jUIDOnButton.setText("UID On");		
		jUIDOnButton.addActionListener(new SummaryBladePanel_jUIDOnButton_actionAdapter(this));
		jUIDOffButton.setIcon(uidLEDOffIcon);
		jUIDOffButton.setText("UID Off");
		jUIDOffButton.addActionListener(new SummaryBladePanel_jUIDOffButton_actionAdapter(this));
		jKVMButton.setIcon(okBlueIcon);
		jKVMButton.setText("KVM");		
		jKVMButton.addActionListener(new SummaryBladePanel_jKVMButton_actionAdapter(this));		
		// Graceful shutdown reuses the power-off icon, so its text label is what tells it apart
		// from Power Down.
		jGracefulPowerDownButton.setIcon(powerOffIcon);
		jGracefulPowerDownButton.setText("Graceful Shutdown");
		jGracefulPowerDownButton.addActionListener(new SummaryBladePanel_jGracefulPowerDownButton_actionAdapter(this));
		this.add(jCenterPanel, BorderLayout.CENTER);							
    jCenterPanel.add(jScrollPane, BorderLayout.CENTER);  
		jCenterPanel.add(jToolBar1, BorderLayout.NORTH);
		// From left to right the toolbar holds KVM, Power On, Graceful Shutdown, Power Down,
		// Reset, UID On and UID Off.
		jToolBar1.add(jKVMButton);
		jToolBar1.add(jPowerOnButton);
		jToolBar1.add(jGracefulPowerDownButton);
		jToolBar1.add(jPowerOffButton);
		jToolBar1.add(jResetButton);
		jToolBar1.add(jUIDOnButton);
		jToolBar1.add(jUIDOffButton);  
		this.add(jPanel1, BorderLayout.SOUTH);		
		jScrollPane.setPreferredSize(new Dimension(530, 240));	  
	}

  /** 
   * <p>Description: <code>getHeader</code></p>
   * @return an arraylist of all the header items
   */
	public ArrayList getHeader(){			
		// The six names are in the same order that helpUpdateTable fills each row: index, power,
		// KVM, UID, fault, BMC. Every name passes through L.t, and all except KVM Selected get two
		// trailing spaces.
		ArrayList headerList = new ArrayList();
		headerList.add(new StringBuffer().append(L.t("Blade Index")).append("  ").toString());
		headerList.add(new StringBuffer().append(L.t("Power Status")).append("  ").toString());
		headerList.add(L.t("KVM Selected"));
		headerList.add(new StringBuffer().append(L.t("UID")).append("  ").toString());
		headerList.add(new StringBuffer().append(L.t("System Fault")).append("  ").toString());
		headerList.add(new StringBuffer().append(L.t("BMC")).append("  ").toString());
		return headerList;	
  }
  
  /** 
   * <p>Description: <code>showHeader</code></p>
   * Show the header information on the jtable
   */
	public void showHeader(){
    ArrayList headerList = getHeader();
		// The model starts with zero rows, and its column count comes from the header list.
		dtm = new DefaultTableModel(headerList.toArray(), 0);
	  ts = new TableSorter(dtm);
		// getColumnClass returns the class of the value in row 0 of the column, so icon columns
		// render as images and column 0 renders as text, and the result depends on whatever the
		// first row holds.
		jTable = new JTable() {
			public Class getColumnClass(int column) {
				return getValueAt(0, column).getClass();
		  }
		};
    jTable.setModel(ts);
		jScrollPane.getViewport().add(jTable);		
  }      
   
	/**
	 * update sets this on every notification, and helpUpdateTable reads it later on the event
	 * thread.
	 */
	BladeSystemEntity bladeSystemEntity = null;
	JButton jGracefulPowerDownButton = new JButton();

  /** 
   * <p>Description: <code>update</code></p>
   * Update the jtable while model set changed
   */  	
	public void update(Observable o, Object obj) {
    // This runs on whichever thread sends the notification, so all table work is deferred to the
    // Swing event thread with invokeLater.
    if (CMMDebug.notifyDebug) Logger.printLog("[SummaryBladePanel] [Notify]");
    bladeSystemEntity = (BladeSystemEntity)o;
    SwingUtilities.invokeLater(new Runnable() {
		  public void run() {        
        helpUpdateTable();
      } 
    });
  }
    
  private void helpUpdateTable() {
		// The selected rows are saved before clearing, because deleting every row also clears the
		// selection. They are applied again after the rebuild.
		int rowSelectIndex[] = jTable.getSelectedRows();
	  int rowCount  =  dtm.getRowCount();

		for (int i = 0; i < rowCount; i++) {								
  	  // The loop always removes index 0, because each removal shifts the remaining rows up. For
  	  // example, a model with 3 rows is emptied by removing row 0 three times.
  	  dtm.removeRow(0);		
		}
		
		// One row is built per entry of getBlades(), and the array is fetched again on each step.
		for (int i = 0; i < bladeSystemEntity.getBlades().length; i++) {
			BladeEntity blade = bladeSystemEntity.getBlades()[i];
			ArrayList raw = new ArrayList();
      // Column 0 holds the 1-based blade number as text, so array entry 0 shows "1" and entry 3
      // shows "4".
      raw.add(""+(i+1));  			 			
			
	  	// An absent blade, where getPresent() returns 0, gets emptyIcon in all five icon columns.
	  	// Its column 1 then marks it as absent for isPresent and the selection checks.
	  	if (blade.getPresent() == 0) {
				raw.add(emptyIcon);
			  raw.add(emptyIcon);
				raw.add(emptyIcon);				
				raw.add(emptyIcon);				
			  raw.add(emptyIcon);
			  ((DefaultTableModel)ts.getTableModel()).addRow(raw.toArray());
	  	} else {						
				// Power status
				boolean powerSupply = true;
				// powerSupply is always true, so the power icon depends only on the two voltage
				// flags. If 12V and 3.3V are both on, the blade shows as powered on. Any other
				// present state shows powered off.
				if (blade.isV12vEnable() == true && blade.isV3_3v() == true && powerSupply == true) {
					raw.add(powerOnIcon);
				} else {
					raw.add(powerOffIcon);
				}

			  // KVM selected
				if (blade.getKvmEnable() > 0) {
					// The KVM column shows the blue ok icon whenever getKvmEnable() is greater
					// than zero.
					raw.add(okBlueIcon);										
				} else {
					raw.add(emptyIcon);
				}
				
	      // uid led
				if (blade.getUidEnable() > 0) {
			    // The UID column shows the LED-on icon when getUidEnable() is positive; any other
			    // value leaves the cell empty.
			    raw.add(uidLEDOnIcon);
				} else {
					raw.add(emptyIcon);				 
				}
				
				// system fault
				if (blade.isError1LED() == true) {
        	// The fault column shows the red x only when isError1LED() is true.
        	raw.add(xRedIcon);				 
				} else {
					raw.add(emptyIcon);				 
				}

				if (blade.isSimCardDetectPin() == true) {
        	// The last column shows the green ok icon when isSimCardDetectPin() is true.
        	raw.add(okGreenIcon);				 
				} else {
					raw.add(emptyIcon);				 
				}				

				((DefaultTableModel)ts.getTableModel()).addRow(raw.toArray());
			}
		}
									
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// This sets the table's model back to the same sorter on a later turn of the event
				// thread.
				jTable.setModel(ts);
			}
		});

		// Each previously selected index is added back. Rows are rebuilt in blade order, so an
		// index still refers to the same blade number.
		if (rowSelectIndex.length >=0 && jTable.getRowCount() > 0) {
			for (int i = 0; i < rowSelectIndex.length; i++) {
				jTable.addRowSelectionInterval(rowSelectIndex[i], rowSelectIndex[i]);
			}
		}

    // With no earlier selection, all seven buttons, KVM included, are disabled. Otherwise the six
    // command buttons are enabled whenever the privilege value is anything other than 2, and the
    // KVM button keeps its state.
    if (rowSelectIndex.length == 0) {
			jKVMButton.setEnabled(false); 
			jGracefulPowerDownButton.setEnabled(false);
			jPowerOffButton.setEnabled(false);				
			jPowerOnButton.setEnabled(false);			
			jResetButton.setEnabled(false);	
			jUIDOffButton.setEnabled(false);									
			jUIDOnButton.setEnabled(false);			
		} else if (cmmSessionPanel.ipmiInterfaceConfig.getPrivilege() != 2){
			jPowerOffButton.setEnabled(true);
			jGracefulPowerDownButton.setEnabled(true);
			jPowerOnButton.setEnabled(true);
			jResetButton.setEnabled(true);
			jUIDOffButton.setEnabled(true);
			jUIDOnButton.setEnabled(true);		
		} 
  }

  	/** 
	 * <p>Description: <code>jtableValueChanged</code></p>
	 */
	public void jtableValueChanged() {
		// The KVM button is enabled for zero or one selected rows and disabled for more, because
		// requestKVM acts on a single row.
		int selectedRow[] = jTable.getSelectedRows();
		if (selectedRow.length > 1) {
			jKVMButton.setEnabled(false);
		} else {
			jKVMButton.setEnabled(true);    
		}
      
		// This branch only enables buttons; the six command buttons are disabled on an empty
		// selection only in helpUpdateTable.
		if (selectedRow.length > 0 && cmmSessionPanel.ipmiInterfaceConfig.getPrivilege() != 2) {
			jGracefulPowerDownButton.setEnabled(true);		
			jPowerOffButton.setEnabled(true);
			jPowerOnButton.setEnabled(true);
			jResetButton.setEnabled(true);
		  jUIDOffButton.setEnabled(true);
			jUIDOnButton.setEnabled(true);
		} 
		
	}
  
  	/**
	 * <p>Description: <code>isSelectedOnPresnetedBlade</code></p>
	 * @return true if selected blade is present
	 */
	public boolean isSelectedOnPresnetedBlade() {
		// This returns true as soon as one selected row's column-1 icon is not the "empty" one. It
		// returns false when nothing is selected or when every selected row is an absent slot.
		int selectedRows[] = jTable.getSelectedRows();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < selectedRows.length; i++) {
			ImageIcon icon = (ImageIcon)jTable.getModel().getValueAt(selectedRows[i], 1);
			if (!icon.getDescription().equals("empty")) {
				return true;
			}
		}      
		return false;
	}
  
  	/**
	 * <p>Description: <code>selectedBlade</code></p>
	 * @return string of selected blade
	 */
	public String selectedBlade() {
		// This builds the list shown in the confirmation dialogs. For example, present rows 1 and
		// 4 give "\nBlade 2\nBlade 5", and absent rows are left out.
		int selectedRows[] = jTable.getSelectedRows();
		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < selectedRows.length; i++) {
			ImageIcon icon = (ImageIcon)jTable.getModel().getValueAt(selectedRows[i], 1);										
			if (!icon.getDescription().equals("empty")) {
			  sb.append(new StringBuffer().append("\nBlade ").append(selectedRows[i] + 1).toString());
			}
		}      
		return sb.toString();
	}
  
  	/**
	 * <p>Description: <code>getFormatedSelectedBlade</code></p>
	 * get formatted selected blade
	 * @return array
	 */
	public byte[] getFormatedSelectedBlade() {
		// Present selected rows are packed into a 16-bit mask, low byte first, where row r sets
		// bit r. Rows 0 and 2 give temp 5, so the result is {0x05, 0x00}; row 9 alone gives 0x200,
		// so the result is {0x00, 0x02}.
		byte selectedBlade[] = new byte[2];
		int selectedRows[] = jTable.getSelectedRows();
		StringBuffer sb = new StringBuffer();
		int temp = 0x00;

		for (int i = 0; i < selectedRows.length; i++) {
			ImageIcon icon = (ImageIcon)jTable.getModel().getValueAt(selectedRows[i], 1);
			if (!icon.getDescription().equals("empty")) {
				// Absent rows leave their bit clear. Only bits 0 to 15 survive the two byte casts
				// below.
				temp |= (0x0001 << selectedRows[i]);
			}
		}		
		
		selectedBlade[0] = (byte)temp;			
		selectedBlade[1] = (byte)(temp >> 8);			
    return selectedBlade;
  }
  
  	/**
	 * <p>Description: <code>isPresent</code></p>
	 * @params index
	 * Check if the blade is present  
	 */
	public boolean isPresent(int index) {
		// index must be a valid row of the model. The method returns false only when column 1
		// holds the icon described as "empty".
		ImageIcon icon = (ImageIcon)jTable.getModel().getValueAt(index, 1);
		if (icon.getDescription().equals("empty")) {
			return false;
		} else {
			return true;
		}		
	}
    	
  /**
   * Function:jKVMButton_actionPerformed 
   * Set which blade is using the CMM KVM
   * @parms e	Event happen
   */  
    
	public void jKVMButton_actionPerformed(ActionEvent e) {							
		// Nothing happens without a present selected row. The command runs on its own thread, so
		// the network call and any dialog stay off the event thread.
		if (!isSelectedOnPresnetedBlade()) return;

    // request KVM			
    Thread r = new Thread() {
			public void run() {
        requestKVM(); 
				return;					
      }
    };
    r.start();    
	}

	/**
	 * <p>Description:<code>requestKVM</code></p>
	 * Try to get KVM
	 */
	private void requestKVM() throws HeadlessException, HeadlessException {

    boolean b = false;
    // Each action creates a fresh command object and session controller. A null controller ends
    // the action without any message.
    IPMICMMOEMCommand ipmiCMMOEMCommand = new IPMICMMOEMCommand(null);
		ISessionController sessionController = SessionControllerFactory.createSessionController(cmmSessionPanel.ipmiInterfaceConfig, ipmiCMMOEMCommand);
						
    if(sessionController == null)
		  return;
		try {
			// getSelectedRow returns the first selected row, and the KVM button is enabled only
			// when the selection holds a single row.
			int i = jTable.getSelectedRow();
			if (isPresent(i)) {
				// The blade number sent is the row index plus one, matching the number shown in
				// column 0.
				b = ipmiCMMOEMCommand.requestKVM((byte)(i + 1));
				if (!b)
					JOptionPane.showMessageDialog(findParentFrame(), "Request KVM failed");
			}

			sessionController.closeSession();
			
			// After the session closes, the shared blade system entity reloads its data. An
			// IPMIException skips both steps and shows its text in a dialog.
			cmmSessionPanel.bladeSystemEntity.getData();
			
		} catch (IPMIException ex) {
			JOptionPane.showMessageDialog(findParentFrame(), ex.toString());
	  }
	}

  /**
   * <p>Description:<code>jPowerOnButton_actionPerformed</code></p>
   * @params e	Event happen
   * Turn on the power of selected blade  
   */  
     
	public void jPowerOnButton_actionPerformed(ActionEvent e) {
		if (!isSelectedOnPresnetedBlade()) return;

		Thread r = new Thread() {
			public void run() {
				// The dialog lists only the selected blades that are present. Closing the dialog
				// gives neither YES nor NO, so the action goes ahead only on YES.
				int result = JOptionPane.showConfirmDialog(findParentFrame(), new StringBuffer().append("Are you sure that you want to power on following blade(s) ? ").append(selectedBlade()).toString(), "Confirmation", JOptionPane.YES_NO_OPTION);
				if (result != JOptionPane.YES_OPTION) return;
			  powerOn();
		  }
		};
		r.start();
	}
	
  	/**
	 * <p>Description: <code>powerOn</code></p>
	 * @throws HeadlessException
	 * Power on function
	 * 
	 */
	private void powerOn() throws HeadlessException, HeadlessException {

    // b changes only through enableP12V. A result of 0 means success, 1 reports not enough power
    // for that blade, 0x63 reports a general failure, and any other value shows nothing.
    int b = 0x63;
    IPMICMMOEMCommand ipmiCMMOEMCommand = new IPMICMMOEMCommand(null);
		ISessionController sessionController = SessionControllerFactory.createSessionController(cmmSessionPanel.ipmiInterfaceConfig, ipmiCMMOEMCommand);
	
    if(sessionController == null)
		  return;
		try {
			// check if there is enough power
			byte bladeBits[] = getFormatedSelectedBlade();
			
			boolean isEnoughPower = ipmiCMMOEMCommand.checkIfEnoughPowerForBlades(bladeBits);

			if (isEnoughPower) {
			  // power on blades one by one
				int selectedRows[] = jTable.getSelectedRows();
				// Blades are powered on one at a time in selection order. A failure on one blade
				// shows a dialog, and the loop moves on to the next.
				for (int i = 0; i < selectedRows.length; i++) {
					if (isPresent(selectedRows[i])) {
						// Passing 1 as the second argument switches the blade on; powerOff sends 0
						// to the same call.
						b = ipmiCMMOEMCommand.enableP12V((byte)(selectedRows[i] + 1), (byte)1);		
						if (b == 0) {
							// success
						} else if (b == 1) {
								JOptionPane.showMessageDialog(findParentFrame(), new StringBuffer().append("Not enough Power on blade ").append(selectedRows[i] + 1).toString());
							} else if (b == 0x63) {
								JOptionPane.showMessageDialog(findParentFrame(), "Power on failed");
							}
					}
				}
      } else {
	      // When the group check fails, no blade is switched, and the method returns right after
	      // the error dialog.
	      JOptionPane.showMessageDialog(findParentFrame(), "Not enough power to turn the blades", "error", JOptionPane.ERROR_MESSAGE);
	      return;
			}
			  
			sessionController.closeSession();

			cmmSessionPanel.bladeSystemEntity.getData();
			
		} catch (IPMIException ex) {
			JOptionPane.showMessageDialog(findParentFrame(), ex.toString());
	  }
	}
	
  /**
   * <p>Description: <code>jPowerOffButton_actionPerformed</code></p>
   * @params e	Event happen
   * Turn off power of selected blade  
   */  
     
	public void jPowerOffButton_actionPerformed(ActionEvent e) {							
		// The confirmation dialog and the commands both run on the new thread. Only a YES answer
		// goes on to powerOff.
		if (!isSelectedOnPresnetedBlade()) return;

    Thread r = new Thread() {
			public void run() {			
				int result = JOptionPane.showConfirmDialog(findParentFrame(), new StringBuffer().append("Are you sure that you want to power down following blade(s) ? ").append(selectedBlade()).toString(), "Confirmation", JOptionPane.YES_NO_OPTION);			
				if(result != JOptionPane.YES_OPTION) return;
			  powerOff();
      }
    };
    r.start();
	}

  	/**
	 * <p>Description:<code>powerOff</code></p>
	 * @throws HeadlessException 
	 * Power off the blade.
	 */
	private void powerOff() throws HeadlessException, HeadlessException {
    // This follows the same steps as powerOn but has no power check. Only a 0x63 result shows a
    // dialog, and other non-zero results pass without a message.
    int b = 0x63;
    IPMICMMOEMCommand ipmiCMMOEMCommand = new IPMICMMOEMCommand(null);
		ISessionController sessionController = SessionControllerFactory.createSessionController(cmmSessionPanel.ipmiInterfaceConfig, ipmiCMMOEMCommand);
						
    if(sessionController == null)
		  return;
		try {
			int selectedRows[] = jTable.getSelectedRows();
			for (int i = 0; i < selectedRows.length; i++) {
				if (isPresent(selectedRows[i])) {					
					// Passing 0 as the second argument switches the blade off.
					b = ipmiCMMOEMCommand.enableP12V((byte)(selectedRows[i] + 1), (byte)0);						
					if (b == 0) {
						// success
					} else if (b == 0x63) {
							JOptionPane.showMessageDialog(findParentFrame(), "Power down failed");
						}
				}
			}
			  
			sessionController.closeSession();

			cmmSessionPanel.bladeSystemEntity.getData();
			
		} catch (IPMIException ex) {
			JOptionPane.showMessageDialog(findParentFrame(), ex.toString());
	  }
	}
  
  /**
   * <p>Description: <code>jResetButton_actionPerformed</code></p>
   * @params e	Event happen
   * Reset function  
   */    
  
	public void jResetButton_actionPerformed(ActionEvent e) {
		if (!isSelectedOnPresnetedBlade()) return;

		Thread r = new Thread() {
			public void run() {
				// The dialog lists the present selected blades, and any answer other than YES,
				// including closing the dialog, cancels the reset.
				int result = JOptionPane.showConfirmDialog(findParentFrame(), new StringBuffer().append("Are you sure that you want to reset following blade(s) ? ").append(selectedBlade()).toString(), "Confirmation", JOptionPane.YES_NO_OPTION);
				if (result != JOptionPane.YES_OPTION) return;
			  reset();
		  }
		};
		r.start();
	}
  
  	/**
	 * <p>Description: <code>reset</code></p>
	 * @throws HeadlessException 
	 * Reset the selected blades
	 */
	private void reset() throws HeadlessException, HeadlessException {
		boolean b = false;
		IPMICMMOEMCommand ipmiCMMOEMCommand = new IPMICMMOEMCommand(null);
		ISessionController sessionController = SessionControllerFactory.createSessionController(cmmSessionPanel.ipmiInterfaceConfig, ipmiCMMOEMCommand);
	
		if(sessionController == null)
  			return;
		try {
			int selectedRows[] = jTable.getSelectedRows();
			for (int i = 0; i < selectedRows.length; i++) {
				if (isPresent(selectedRows[i])) {					
					// A false result from resetBlade shows a dialog naming that blade, and the
					// loop continues with the rest.
					b = ipmiCMMOEMCommand.resetBlade((byte)(selectedRows[i] + 1));				
					if (!b) {
						JOptionPane.showMessageDialog(findParentFrame(), new StringBuffer().append("Reset balde ").append(selectedRows[i] + 1).append(" failed").toString());
					}
				}
			}
			  
			sessionController.closeSession();
			
			cmmSessionPanel.bladeSystemEntity.getData();
			
	    } catch (IPMIException ex) {
			JOptionPane.showMessageDialog(findParentFrame(), ex.toString());
	    }
		
  }

  /**
   * <p>Description: <code>jUIDOnButton_actionPerformed</code></p>
   * @params e	Event happen
   * Turn on the UID  
   */  
      
	public void jUIDOnButton_actionPerformed(ActionEvent e) {
		// UID changes are sent without a confirmation dialog.
		if (!isSelectedOnPresnetedBlade()) return;

		Thread r = new Thread() {
			public void run() {
				uidOn();
		  }
		};
		r.start();
	}

  /**
   * <p>Description: <code>uidOn</code></p>
   * @throws HeadlessException
   * Turn on the UID of the selected blades
   */
  private void uidOn() throws HeadlessException, HeadlessException {
    boolean b = false;
    IPMICMMOEMCommand ipmiCMMOEMCommand = new IPMICMMOEMCommand(null);
	  ISessionController sessionController = SessionControllerFactory.createSessionController(cmmSessionPanel.ipmiInterfaceConfig, ipmiCMMOEMCommand);
	
    if(sessionController == null)
		return;
	  try {
		  int selectedRows[] = jTable.getSelectedRows();
		  for (int i = 0; i < selectedRows.length; i++) {
		  	if (isPresent(selectedRows[i])) {
				  // Passing 1 turns the UID on, and uidOff sends 0 to the same call. A false
				  // result names the blade in the dialog.
				  b = ipmiCMMOEMCommand.setBladeUID((byte)(selectedRows[i] + 1), (byte)1);
				  if (!b) {
					  JOptionPane.showMessageDialog(findParentFrame(), new StringBuffer().append("Set UID on balde ").append(selectedRows[i] + 1).append(" failed").toString());
				  }
				}  
		 	}
			  
			sessionController.closeSession();
			  
			cmmSessionPanel.bladeSystemEntity.getData();
			
	  } catch (IPMIException ex) {
			JOptionPane.showMessageDialog(findParentFrame(), ex.toString());
	  }
	}

  /**
   * <p>Description: <code>jUIDOffButton_actionPerformed</code></p>
   * @params e	Event happen
   * Turn off UID
   */
  
	public void jUIDOffButton_actionPerformed(ActionEvent e) {
		if (!isSelectedOnPresnetedBlade()) return;

		Thread r = new Thread() {
			public void run() {
				// As with UID On, no confirmation is asked before the command runs.
				uidOff();
		  }
		};
		r.start();
	}

  /**
   * <p>Description: <code>uidOff</code></p>
   * @throws HeadlessException
   * Turn off the UID of the selected blades
   */
  private void uidOff() throws HeadlessException, HeadlessException {
	  boolean b = false;
	  IPMICMMOEMCommand ipmiCMMOEMCommand = new IPMICMMOEMCommand(null);
	  ISessionController sessionController = SessionControllerFactory.createSessionController(cmmSessionPanel.ipmiInterfaceConfig, ipmiCMMOEMCommand);
	
    if(sessionController == null)
		  return;
	  try {
	  	int selectedRows[] = jTable.getSelectedRows();
		  for (int i = 0; i < selectedRows.length; i++) {
			  if (isPresent(selectedRows[i])) {
				  // Passing 0 turns the UID off. A failure message names the blade, and the loop
				  // keeps going.
				  b = ipmiCMMOEMCommand.setBladeUID((byte)(selectedRows[i] + 1), (byte)0);
				  if (!b) {
					  JOptionPane.showMessageDialog(findParentFrame(), new StringBuffer().append("Reset UID on balde ").append(selectedRows[i] + 1).append(" failed").toString());
				  }
				}
		  }
			  
			sessionController.closeSession();
			  
			cmmSessionPanel.bladeSystemEntity.getData();
			
	  } catch (IPMIException ex) {
			JOptionPane.showMessageDialog(findParentFrame(), ex.toString());
	  }
  }

  /**
   * <p>Description: <code>jGracefulPowerDownButton_actionPerformed</code></p>
   * @params e	Event happen
   * Turn off by OS
   */ 
  
	public void jGracefulPowerDownButton_actionPerformed(ActionEvent e) {
		if (!isSelectedOnPresnetedBlade()) return;

		Thread r = new Thread() {
			public void run() {
				// Any answer other than YES, including closing the dialog, cancels the graceful
				// shutdown.
				int result = JOptionPane.showConfirmDialog(findParentFrame(), new StringBuffer().append("Are you sure that you want to graceful shutdown following blade(s) ? ").append(selectedBlade()).toString(), "Confirmation" , JOptionPane.YES_NO_OPTION);
				if(result != JOptionPane.YES_OPTION) return;
				
				gracefulshutdown();		  
		  }
		};
		r.start();
	}

  	/**
	 * <p>Description: <code>gracefulshutdown</code></p>
	 * @throws HeadlessException
	 * @throws HeadlessException
	 * The function which can turn off by OS
	 */
	private void gracefulshutdown() throws HeadlessException, HeadlessException {
		boolean b = false;
	    IPMICMMOEMCommand ipmiCMMOEMCommand = new IPMICMMOEMCommand(null);
		ISessionController sessionController = SessionControllerFactory.createSessionController(cmmSessionPanel.ipmiInterfaceConfig, ipmiCMMOEMCommand);
					
		if(sessionController == null)
			return;
		try {

			int selectedRows[] = jTable.getSelectedRows();
			for (int i = 0; i < selectedRows.length; i++) {
				if (isPresent(selectedRows[i])) {					
					// gracefulPowerDownBlade returns a boolean. A false result shows a general
					// message that does not name the blade.
					b = ipmiCMMOEMCommand.gracefulPowerDownBlade((byte)(selectedRows[i] + 1));
					if (b == true) {
						// success
					} else if (b == false) {
							JOptionPane.showMessageDialog(findParentFrame(), "Graceful shutdown failed");
						}					
				}
			}
			  
			sessionController.closeSession();
			
			cmmSessionPanel.bladeSystemEntity.getData();
			
		} catch (IPMIException ex) {
			JOptionPane.showMessageDialog(findParentFrame(), ex.toString());
		}
		
	}
	
}

/**
 * Forwards the Reset button's event to jResetButton_actionPerformed on the panel given to the
 * constructor.
 */
class SummaryBladePanel_jResetButton_actionAdapter implements java.awt.event.ActionListener {
  SummaryBladePanel adaptee;

  SummaryBladePanel_jResetButton_actionAdapter(SummaryBladePanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jResetButton_actionPerformed(e);
  }
}

/**
 * Forwards the Power Down button's event to jPowerOffButton_actionPerformed.
 */
class SummaryBladePanel_jPowerOffButton_actionAdapter implements java.awt.event.ActionListener {
  SummaryBladePanel adaptee;

  SummaryBladePanel_jPowerOffButton_actionAdapter(SummaryBladePanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jPowerOffButton_actionPerformed(e);
  }
}


/**
 * Forwards the Power On button's event to jPowerOnButton_actionPerformed.
 */
class SummaryBladePanel_jPowerOnButton_actionAdapter implements java.awt.event.ActionListener {
  SummaryBladePanel adaptee;

  SummaryBladePanel_jPowerOnButton_actionAdapter(SummaryBladePanel adaptee) {
    this.adaptee = adaptee;
  }
	public void actionPerformed(ActionEvent e) {
    adaptee.jPowerOnButton_actionPerformed(e);
  }
}

/**
 * Forwards the UID On button's event to jUIDOnButton_actionPerformed.
 */
class SummaryBladePanel_jUIDOnButton_actionAdapter implements java.awt.event.ActionListener {
  SummaryBladePanel adaptee;

  SummaryBladePanel_jUIDOnButton_actionAdapter(SummaryBladePanel adaptee) {
    this.adaptee = adaptee;
  }
	public void actionPerformed(ActionEvent e) {
 		adaptee.jUIDOnButton_actionPerformed(e);
  }
}

/**
 * Forwards the UID Off button's event to jUIDOffButton_actionPerformed.
 */
class SummaryBladePanel_jUIDOffButton_actionAdapter implements java.awt.event.ActionListener {
  SummaryBladePanel adaptee;

  SummaryBladePanel_jUIDOffButton_actionAdapter(SummaryBladePanel adaptee) {
    this.adaptee = adaptee;
  }

	public void actionPerformed(ActionEvent e) {
    adaptee.jUIDOffButton_actionPerformed(e);
  }
}

/**
 * Forwards the KVM button's event to jKVMButton_actionPerformed.
 */
class SummaryBladePanel_jKVMButton_actionAdapter implements java.awt.event.ActionListener {
  SummaryBladePanel adaptee;

  SummaryBladePanel_jKVMButton_actionAdapter(SummaryBladePanel adaptee) {
    this.adaptee = adaptee;
  }

	public void actionPerformed(ActionEvent e) {
    adaptee.jKVMButton_actionPerformed(e);
  }
}

/**
 * Forwards the Graceful Shutdown button's event to jGracefulPowerDownButton_actionPerformed.
 */
class SummaryBladePanel_jGracefulPowerDownButton_actionAdapter implements java.awt.event.ActionListener {
  SummaryBladePanel adaptee;

  SummaryBladePanel_jGracefulPowerDownButton_actionAdapter(SummaryBladePanel adaptee) {
    this.adaptee = adaptee;
  }

	public void actionPerformed(ActionEvent e) {
    adaptee.jGracefulPowerDownButton_actionPerformed(e);
  }
}
