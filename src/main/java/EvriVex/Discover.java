/*
 * Runs an IPMI discovery dialog: the user gives a start address, an end address and a mask, or
 * asks for the local /24, and a scan thread starts one DiscoverThread per address. Each probe
 * sends RMCP requests to UDP port 623, sorts the reply into IPMI 1.5, 2.0 or 2.0+, and adds a
 * label when the system GUID matches one of several fixed byte patterns. The scan thread polls the
 * probes' volatile status every 500 ms, adds found devices to a table it builds on the first find,
 * and updates the progress bar. Selected rows can then be saved into the device file under a
 * unique name and handed to the status monitor.
 */
package EvriVex;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class Discover extends JDialog {

	/**
	 * Parent callback; refreshList is called after each saved device so the parent's list shows
	 * it.
	 */
	reStartTftpdIFace iface = null;

	/**
	 * Parsed range and mask of the last scan; the code uses each address's hashCode() as its
	 * 32-bit IPv4 value, with the first octet in the top byte.
	 */
	InetAddress saddress, eaddress, emask;
	GlobalDefine gd = new GlobalDefine();
	/**
	 * Holds one DiscoverThread per scanned address in address order, so index k is address sint +
	 * k; emptied at the end of each scan.
	 */
	Vector serviceThreadList = new Vector(10);
	JTable jTable = null;
	DefaultTableModel dm;
	/**
	 * Set by the first device found in this dialog; later scans reuse dm and jTable after
	 * jStartActionPerformed has cleared the rows.
	 */
	boolean bcreated = false;
	/**
	 * Scratch row (IP, host name, version) that is refilled for each found device before it goes
	 * into the table model.
	 */
	String[] xRecord = new String[3];
	DeviceFile xDeviceFile;
    private ButtonGroup buttonGroup1;
    private JCheckBox jIPMI20CheckBox;
    private JCheckBox jIPMI15CheckBox;
    private JTextField jEIP;
    private JButton jExit;
    private JLabel jFoundnumber;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JTextField jNMASK;
    private JLabel jOverall;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JTextField jPrefix;
    private JProgressBar jProgressBar1;
    private JRadioButton jRadioButton1;
    private JRadioButton jRadioButton2;
    private JRadioButton jRadioButton3;
    private JTextField jSIP;
    private JButton jSave;
    private JScrollPane jScrollPane1;
    private JButton jStart;
    private JButton jfindLocal;

	/**
	 * Values of DiscoverThread.status; the poller counts both DONE states as finished.
	 */
	public static final int RUNNING = 1; //status
	public static final int DONE_NOTFOUND = 2; //status
	public static final int DONE_GOT = 3; //status

	/**
	 * Probes one address on its own thread; the scan thread only reads status, type, destIP and
	 * checked.
	 */
	public class DiscoverThread extends Thread {

		CSession Session;
		String CardName;
		String[] sResult;
		String destIP;
		/**
		 * Set by the scan thread once this device's row has been added, so the next poll does not
		 * add it again.
		 */
		boolean checked = false;
		/**
		 * Volatile because run writes it and the scan thread polls it; every branch of run sets it
		 * exactly once, at the end.
		 */
		volatile int status = RUNNING;
		int id;
		String type = "";

		public DiscoverThread(int id, String destIP) {
			// Each probe gets its own CSession, which it uses for all of its requests.
			Session = new CSession();
			sResult = new String[1];
			this.destIP = destIP;
			this.id = id;
		}

		public void run() {
			// checkIPMIVersion returns 0 for 1.5, 1 for 2.0, 2 for 2.0 with the extra capability
			// bit, and 121 when no usable reply came back.
			int result = checkIPMIVersion(Session, destIP);
			// no valid reply to the extended request, retry with the plain one
			if(result == 121) {
				result = checkIPMIVersionOld(Session, destIP);
			}
			// A version is reported only when its search checkbox is ticked; a 1.5 reply while the
			// 1.5 box is clear ends as DONE_NOTFOUND with the unknown label.
			if (result == 0 && jIPMI15CheckBox.isSelected()) {
				type = "IPMI 1.5";
				status = DONE_GOT;
			}
			else if(result == 1 && jIPMI20CheckBox.isSelected()) {
				type = "IPMI 2.0";
				// A second request fetches the GUID; on null the type stays plain "IPMI 2.0".
				byte [] guid = getSystemGUID(Session, destIP);
				if(guid != null && isOSAGUID(guid)) {
					type += " (SUPERO IPMI)";
				}
				status = DONE_GOT;
			}
			else if (result == 2 && jIPMI20CheckBox.isSelected()) {
				type = "IPMI 2.0+";
				byte [] guid = getSystemGUID(Session, destIP);
				// The pattern checks run in a fixed order and the first match wins.
				if(guid != null)
				{
					if(isOSAGUID(guid))
						type += " (SUPERO IPMI)";
					else if(isPepperconGUID(guid))
						type += " (SIM IPMI+KVM)";
					else if(isPepperconNoneKVMGUID(guid))
						type += " (SIM IPMI)";
					else if(isCMMGUID(guid))
						type += " (SuperBlade CMM)";
					else if(isSIMBL(guid))
						type += " (Blade Module)";
				}
				status = DONE_GOT;
			} else {
				status = DONE_NOTFOUND;
				type = L.t("discover.Unknown");
			}
		}
	}

	/** Creates the discovery dialog */
	public Discover(reStartTftpdIFace parentIface, boolean modal, DeviceFile deviceFile) {
		// The Save button, the naming radio buttons and the prefix field start hidden; they appear
		// only after a scan finds a device and a row is selected. Host name is the default naming
		// choice.
		setModal(modal);
		setTitle(L.t("discover.IPMI_Device_Discovering"));
		initComponents();
		jProgressBar1.setVisible(false);
		jSave.setVisible(false);
		jLabel6.setVisible(false);
		jPrefix.setVisible(false);
		jRadioButton1.setSelected(true);

		jRadioButton1.setVisible(false);
		jRadioButton2.setVisible(false);
		jRadioButton3.setVisible(false);
		// Grouping makes the three naming choices exclusive, which jSaveActionPerformed relies on
		// when it tests them in turn.
		buttonGroup1.add(jRadioButton1);
		buttonGroup1.add(jRadioButton2);
		buttonGroup1.add(jRadioButton3);
		jLabel5.setVisible(true);
		xDeviceFile = deviceFile;
		iface = parentIface;
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {
      // Builds the form with fixed pixel positions through AbsoluteLayout; all visible texts
      // except the two version checkboxes come from L.t lookups.
      buttonGroup1 = new ButtonGroup();
      jPanel1 = new JPanel();
      jLabel1 = new JLabel();
      jSIP = new JTextField();
      jEIP = new JTextField();
      jNMASK = new JTextField();
      jLabel3 = new JLabel();
      jLabel4 = new JLabel();
      jLabel2 = new JLabel();
      jStart = new JButton();
      jfindLocal = new JButton();
      jExit = new JButton();
      jLabel5 = new JLabel();
      jScrollPane1 = new JScrollPane();
      jOverall = new JLabel();
      jProgressBar1 = new JProgressBar();
      jSave = new JButton();
      jFoundnumber = new JLabel();
      jRadioButton1 = new JRadioButton();
      jRadioButton2 = new JRadioButton();
      jRadioButton3 = new JRadioButton();
      jPrefix = new JTextField();
      jLabel6 = new JLabel();
      jPanel2 = new JPanel();
      jIPMI20CheckBox = new JCheckBox();
      jIPMI15CheckBox = new JCheckBox();
      getContentPane().setLayout(new AbsoluteLayout());
      // Closing the window goes through closeDialog, which hides and disposes the dialog just as
      // the Exit button does.
      addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent evt) {
            closeDialog(evt);
         }
      });
      jPanel1.setLayout(new AbsoluteLayout());
      jPanel1.setBorder(new TitledBorder(""));
      jLabel1.setForeground(Color.blue);
      jLabel1.setHorizontalAlignment(4);
      jLabel1.setText(L.t("discover.Network_IP"));
      jPanel1.add(jLabel1, new AbsoluteConstraints(20, 30, 70, -1));
      jSIP.setText("0.0.0.0");
      jSIP.addFocusListener(new FocusAdapter() {
         public void focusGained(FocusEvent evt) {
            jSIPFocusGained(evt);
         }
      });
      jPanel1.add(jSIP, new AbsoluteConstraints(140, 30, 130, -1));
      jEIP.setText("0.0.0.0");
      // Focusing the end field copies the start address into it, replacing any earlier text.
      jEIP.addFocusListener(new FocusAdapter() {
         public void focusGained(FocusEvent evt) {
            jEIPFocusGained(evt);
         }
      });
      jPanel1.add(jEIP, new AbsoluteConstraints(140, 60, 130, -1));
      jNMASK.setText("0.0.0.0");
      // Focusing the mask field recomputes the mask from the start and end addresses.
      jNMASK.addFocusListener(new FocusAdapter() {
         public void focusGained(FocusEvent evt) {
            jNMASKFocusGained(evt);
         }
      });
      jPanel1.add(jNMASK, new AbsoluteConstraints(140, 90, 130, -1));
      jLabel3.setForeground(Color.blue);
      jLabel3.setHorizontalAlignment(4);
      jLabel3.setText(L.t("discover.From"));
      jPanel1.add(jLabel3, new AbsoluteConstraints(90, 30, 40, -1));
      jLabel4.setText(L.t("discover.To"));
      jLabel4.setForeground(Color.blue);
      jLabel4.setHorizontalAlignment(4);
      jPanel1.add(jLabel4, new AbsoluteConstraints(90, 60, 40, -1));
      jLabel2.setForeground(Color.blue);
      jLabel2.setHorizontalAlignment(4);
      jLabel2.setText(L.t("discover.Network_Mask"));
      jPanel1.add(jLabel2, new AbsoluteConstraints(20, 90, 110, -1));
      jStart.setText(L.t("discover.Start"));
      jStart.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            jStartActionPerformed(evt);
         }
      });
      jPanel1.add(jStart, new AbsoluteConstraints(115, 190, 70, -1));
      jfindLocal.setText(L.t("discover.Detect"));
      jfindLocal.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            jfindLocalActionPerformed(evt);
         }
      });
      jPanel1.add(jfindLocal, new AbsoluteConstraints(280, 89, 75, -1));
      jExit.setText(L.t("discover.Exit"));
      jExit.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            jExitActionPerformed(evt);
         }
      });
      jPanel1.add(jExit, new AbsoluteConstraints(200, 190, 70, -1));
      jLabel5.setHorizontalAlignment(0);
      jPanel1.add(jLabel5, new AbsoluteConstraints(280, 40, 64, 32));
      jPanel1.add(jScrollPane1, new AbsoluteConstraints(10, 300, 340, 100));
      jOverall.setForeground(Color.blue);
      jOverall.setHorizontalAlignment(2);
      jPanel1.add(jOverall, new AbsoluteConstraints(160, 200, 50, 16));
      jPanel1.add(jProgressBar1, new AbsoluteConstraints(10, 200, 340, -1));
      jSave.setText(L.t("discover.Save"));
      jSave.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            jSaveActionPerformed(evt);
         }
      });
      jPanel1.add(jSave, new AbsoluteConstraints(15, 260, 70, -1));
      jFoundnumber.setHorizontalAlignment(2);
      jPanel1.add(jFoundnumber, new AbsoluteConstraints(90, 270, 90, 16));
      jRadioButton1.setText(L.t("discover.Host_Name"));
      jRadioButton1.setOpaque(false);
      jPanel1.add(jRadioButton1, new AbsoluteConstraints(180, 220, -1, -1));
      jRadioButton2.setText(L.t("discover.Host_IP"));
      jRadioButton2.setOpaque(false);
      jPanel1.add(jRadioButton2, new AbsoluteConstraints(180, 240, -1, -1));
      jRadioButton3.setText(L.t("discover.Prefix"));
      jRadioButton3.setOpaque(false);
      jPanel1.add(jRadioButton3, new AbsoluteConstraints(180, 260, -1, -1));
      jPrefix.setText(L.t("discover.New_System"));
      jPanel1.add(jPrefix, new AbsoluteConstraints(240, 260, 110, -1));
      jLabel6.setHorizontalAlignment(4);
      jLabel6.setText(L.t("discover.Create_System_Name_from_colon"));
      jPanel1.add(jLabel6, new AbsoluteConstraints(10, 230, 160, -1));
      jPanel2.setBorder(new TitledBorder(L.t("discover.Search_Option")));
      // These boxes filter which reply versions DiscoverThread reports; 2.0 is on and 1.5 is off
      // by default.
      jIPMI20CheckBox.setSelected(true);
      jIPMI20CheckBox.setText("IPMI 2.0");
      jPanel2.add(jIPMI20CheckBox);
      jIPMI15CheckBox.setText("IPMI 1.5");
      jPanel2.add(jIPMI15CheckBox);
      jPanel1.add(jPanel2, new AbsoluteConstraints(30, 121, 240, 60));
      getContentPane().add(jPanel1, new AbsoluteConstraints(0, 0, 360, 430));
      pack();
	}

	/**
	 * For each selected row, takes a base name from the chosen radio button: host name (column 1),
	 * IP (column 0) or the prefix text. It makes the name unique against the "IPMI Domain" device
	 * vector, adds the device, starts monitoring its IP and refreshes the parent list.
	 */
	private void jSaveActionPerformed(ActionEvent evt) {

		// Suffix counter; it is declared outside the row loop, so each selected row starts from
		// the suffix the previous row reached.
		int ix = 0;

		for( int i=0 ; i<dm.getRowCount() ; i++) {

			Vector xV = xDeviceFile.getDeviceVector("IPMI Domain");
			if(jTable.isRowSelected(i)) {
				int jx = 0;
				String namex;
				if(jRadioButton1.isSelected())
					namex = (String) jTable.getValueAt(i,1);
				else
					if(jRadioButton2.isSelected())
						namex = (String) jTable.getValueAt(i,0);
					else
						namex = jPrefix.getText();

				// On a case-insensitive match with the current candidate (namex, or namex-ix once
				// ix > 0), raises ix and restarts from the first name. Example: with "Host" and
				// "host-1" present and namex "host", ix goes 0, 1, 2 and the device is saved as
				// "host-2".
				while(jx < xV.size()) {
					String sx = (String)xV.get(jx);
					if( ix == 0) {
						if( sx.compareToIgnoreCase(namex) == 0) {
							ix ++;
							jx = 0;
							continue;
						}
					}
					else {
						if( sx.compareToIgnoreCase(namex + "-" + ix) == 0) {
							ix ++;
							jx = 0;
							continue;
						}
					}
					jx++;
				}

				String sx;
				if(ix == 0)
					sx = namex;
				else
					sx = namex + "-" + ix;

				// addDevice receives the unique name, then the IP and host-name columns of the
				// row.
				xDeviceFile.addDevice(sx, (String) jTable.getValueAt(i,0),(String) jTable.getValueAt(i,1));

				// Monitoring is keyed by the row's IP, column 0.
				EvriVex_2.getInstance().deviceStatus.monitor((String) jTable.getValueAt(i,0));
				iface.refreshList();
			}
			// free vector
			xV.removeAllElements();
			xV = null;
		}
		return;
	}

	/**
	 * Derives a mask from the start and end addresses that keeps the leading bits the two share
	 * and stops at the first bit where they differ.
	 */
	private void jNMASKFocusGained(FocusEvent evt) {
		byte[] bs = new byte[4];
		byte[] be = new byte[4];
		byte[] bm = new byte[4];
		byte[] br = new byte[4];


		try {
			// IntToByte stores the address little-endian, so bs[3] holds the first octet and the
			// loops below walk down from index 3.
			IntToByte(bs,0, InetAddress.getByName(jSIP.getText()).hashCode());
			IntToByte(be,0, InetAddress.getByName(jEIP.getText()).hashCode());
		} catch (UnknownHostException ue) {
			JOptionPane option1 = new JOptionPane();
			option1.showMessageDialog(this, L.t("discover.Data_incorrect_please_check"),
									  L.t("discover.Error"), JOptionPane.WARNING_MESSAGE);
			jSIP.grabFocus();
			return;
		}

		for (int i = 0; i < 4; i++) {
			// bm has a 1 in every bit where the two addresses agree.
			bm[i] = (byte) (~(bs[i] ^ be[i])&0xff);
			br[i] = 0;
		}

		boolean clearrest = false;
		// set mask bits from the highest bit down until start and end IP differ
		for (int i = 3; ((i >= 0) && (!clearrest)); i--) {
			for (int j = 7; ((j >= 0) && (!clearrest)); j--) {
				if (!clearrest) {
					if ((bm[i] & (byte)((int)Math.pow(2, j))&0xff) == 0) {
						clearrest = true;
					} else {
						byte bt = (byte)((int)Math.pow(2, j));
						br[i] |= bt;
					}
				}
			}
		}
		// ByteToIP prints br[3] first, turning the little-endian array back into dotted order.
		jNMASK.setText(ByteToIP(br, 0, 4));
		jNMASK.selectAll();
	}

	private void jEIPFocusGained(FocusEvent evt) {
		jEIP.setText(jSIP.getText());
		jEIP.selectAll();
	}

	private void jSIPFocusGained(FocusEvent evt) {
		jSIP.selectAll();
	}

	/**
	 * Checks the fields, then starts a background scan thread and returns at once; the thread
	 * restores the buttons and the cursor when every probe has finished.
	 */
	private void jStartActionPerformed(ActionEvent evt) {

		// dm exists only after an earlier scan found a device; its rows are removed so old and new
		// results do not mix.
		if(dm != null) {
			while(dm.getRowCount()>0)
				dm.removeRow(0);
		}
		jSave.setVisible(false);
		jLabel6.setVisible(false);
		jPrefix.setVisible(false);
		jRadioButton1.setVisible(false);
		jRadioButton2.setVisible(false);
		jRadioButton3.setVisible(false);

		try {
			// resolve host names
            saddress = InetAddress.getByName(jSIP.getText());
            eaddress = InetAddress.getByName(jEIP.getText());
            emask    = InetAddress.getByName(jNMASK.getText());
		} catch(UnknownHostException ue) {
			JOptionPane option1 = new JOptionPane();
			option1.showMessageDialog(this, L.t("discover.Data_incorrect_please_check"),
									  L.t("discover.Error"), JOptionPane.WARNING_MESSAGE);
			jSIP.grabFocus();
			return;
		}
		if((saddress.hashCode() & emask.hashCode()) != (eaddress.hashCode() & emask.hashCode())) {
			JOptionPane option1 = new JOptionPane();
			option1.showMessageDialog(this, L.t("discover.Start_IP_and_End_IP_must_locate_within_same_network_segment"),
									  L.t("discover.Error"), JOptionPane.WARNING_MESSAGE);
			jSIP.grabFocus();
			return;
		}

		// Scan thread: creates the probes, polls them until none is RUNNING, then shows the found
		// count and resets the dialog.
		Thread th = new Thread() {

			boolean finished;
			int xstep, sint, eint, icount, iseq, ifound;

			public void run() {

				// If the end lies below the start, no probes are created, the poll loop checks
				// nothing, and the scan finishes with zero found.
				sint = saddress.hashCode();
				eint = eaddress.hashCode();
				iseq = 0;
				Cursor csrTemp = new Cursor(Cursor.WAIT_CURSOR);
				setCursor(csrTemp);
				jStart.setEnabled(false);
				jStart.setVisible(false);
				jfindLocal.setEnabled(false);
				jfindLocal.setVisible(false);
				jExit.setVisible(false);
				ImageIcon img = new ImageIcon(getClass().getResource("/images/search.gif"));
				jLabel5.setIcon(img);
				jLabel5.setVisible(true);
				jProgressBar1.setMaximum(eint - sint);
				jProgressBar1.setMinimum(0);
				jProgressBar1.setValue(0);
				jProgressBar1.setVisible(true);
				jOverall.setText("0/" + (eint-sint+1));
				jOverall.setVisible(true);
				jFoundnumber.setVisible(false);

				//Step1: create threads

				for (xstep = sint; xstep <= eint; xstep++) {
					DiscoverThread dThread;
					dThread = new DiscoverThread(iseq, IntToIP(xstep));
					serviceThreadList.addElement(dThread);
					dThread.start();
					iseq++;
					try {
						Thread.sleep(50);
					} catch(InterruptedException ex) {}

				}

				//Step2: scanning
				finished = false;
				ifound = 0;

				// Each pass assumes the scan is done, and any RUNNING probe clears finished;
				// icount counts the DONE probes in this pass and drives the progress bar.
				while(!finished) {

					finished = true;
					icount = 0;

					//step2: check
					for (xstep = 0; xstep < (eint - sint + 1); xstep++) {
						// The list index equals the address offset from sint because the probes
						// were added in address order.
						DiscoverThread dt = (DiscoverThread) serviceThreadList.get(xstep);
						switch(dt.status) {
							case RUNNING:
								finished = false;
								break;
							case DONE_GOT:
								if(!dt.checked) {
									xRecord[0] = dt.destIP;
									xRecord[2] = dt.type;

									try {
										// Reverse lookup of the host name; if it throws, the IP
										// text is used as the name.
										xRecord[1] = InetAddress.getByName(dt.destIP).getHostName();
									} catch(UnknownHostException ue) {
										xRecord[1] = dt.destIP;
									}

									dt.checked = true;
									ifound ++;
									// The first found device builds the model with a single row,
									// plus the table and its selection listener; later finds are
									// appended with addRow.
									if (!bcreated) {
										bcreated = true;
										// Read-only model with three String columns.
										dm = new DefaultTableModel() {
											public Class getColumnClass(int col) {
												switch(col) {
													case 0 :
														return String.class;
													case 1 :
														return String.class;
													case 2 :
														return String.class;
													default :
														return Object.class;
												}
											}

											public boolean isCellEditable(int row, int col) {
												return false;
											}

											public void setValueAt(Object obj, int row, int col) {
												super.setValueAt(obj, row, col);
											}
										};

										String[] ColumnHead = {L.t("discover.IP"), L.t("discover.Name"), L.t("discover.Version")};
										dm.setDataVector(new Object[][]{{xRecord[0], xRecord[1], xRecord[2]}}, (Object[]) ColumnHead);
										jTable = new JTable( dm );
										jTable.setAutoResizeMode( JTable.AUTO_RESIZE_ALL_COLUMNS );
										jScrollPane1.setViewportView( jTable );
										jTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
											public void valueChanged(ListSelectionEvent e) {
												// Skips the intermediate events sent while a drag
												// selection is still changing.
												if (e.getValueIsAdjusting()) {
													return;
												}
												// Save is enabled once a row is selected; clearing
												// the selection later does not disable it again.
												if (jTable.getSelectedRowCount() > 0) {
													jSave.setEnabled(true);
													jLabel6.setVisible(true);
													jPrefix.setVisible(true);
													jRadioButton1.setVisible(true);
													jRadioButton2.setVisible(true);
													jRadioButton3.setVisible(true);
												}
											}
										});

										// Columns are looked up by their translated header text,
										// so these keys must match the ColumnHead entries.
										TableColumn tc = jTable.getColumn(L.t("discover.IP"));
										tc.setPreferredWidth(40);
										tc = jTable.getColumn(L.t("discover.Name"));
										tc.setPreferredWidth(40);
										tc = jTable.getColumn(L.t("discover.Version"));
										tc.setPreferredWidth(120);

									} else {
										dm.addRow((Object[]) xRecord);
									}
									// After each new find, Save is shown but stays disabled until
									// a row is selected.
									jSave.setVisible(true);
									jSave.setEnabled(false);
								}
								// found devices also count as finished
							case DONE_NOTFOUND :
								icount ++;
								break;
							default :
								break;
						}
					}

					jProgressBar1.setValue(icount);
					jOverall.setText("" + icount + "/" + (eint - sint + 1));
					try {
						Thread.sleep(500);
					} catch(InterruptedException ie) {}
				}
				jProgressBar1.setVisible(false);
				jOverall.setVisible(false);
				jFoundnumber.setText(L.t("discover.Found") + ifound);
				jFoundnumber.setVisible(true);

				//free memory
				for (xstep = 0; xstep < (eint - sint + 1); xstep++) {
					DiscoverThread dt = (DiscoverThread) serviceThreadList.get(xstep);
					dt = null;
				}
				// Clearing the list lets the next scan index its probes from 0 again.
				serviceThreadList.removeAllElements();
				jLabel5.setVisible(false);
				jStart.setEnabled(true);
				jStart.setVisible(true);
				jfindLocal.setEnabled(true);
				jfindLocal.setVisible(true);
				jExit.setVisible(true);
				csrTemp = new Cursor(Cursor.DEFAULT_CURSOR);
				setCursor(csrTemp);
			}
		};
		th.start();
	}



	private void jfindLocalActionPerformed(ActionEvent evt) {
		String localIP 	= "";
		String fromIP	= "";
		String toIP		= "";
		String netMask	= "255.255.255.0";
        InetAddress [] ia = null;
		Vector allyourIP = new Vector();

		//get localIP
		try {
			ia = getAllLocalUsingNetworkInterface();
		}
		catch (UnknownHostException e) {
			System.out.println(e);
			return;
		}
		for(int i = 0; i < ia.length; i++) {
			if(ia[i] instanceof Inet4Address && !ia[i].getHostAddress().equals("127.0.0.1"))
				allyourIP.add(ia[i].getHostAddress());
		}
		if( allyourIP.size() == 0 ) {
			JOptionPane.showMessageDialog(this, L.t("discover.No_local_IP_found_colon"),L.t("discover.Error"),JOptionPane.ERROR_MESSAGE);
			return;
		} else if( allyourIP.size() == 1 ) {
			localIP = (String) allyourIP.get(0);
		} else {
			//pop up dialog for selection here
			String msg = L.t("discover.Please_select_your_IP_colon");
			JComboBox comboBox = new JComboBox(allyourIP);

			JPanel p1 = new JPanel();
			p1.setLayout(new GridLayout(1,2));
			p1.add(new JLabel(msg));
			p1.add(comboBox);
			int result = JOptionPane.showOptionDialog(this, p1,"",JOptionPane.OK_CANCEL_OPTION,JOptionPane.QUESTION_MESSAGE,null,null,null);
			if (result != JOptionPane.OK_OPTION)
				return;
			localIP = (String) comboBox.getSelectedItem();
		}

		// get fromIP, toIP
		fromIP = localIP.substring(0, localIP.lastIndexOf( "." ) ) + ".1";
		toIP = localIP.substring(0, localIP.lastIndexOf( "." ) ) + ".254";

		// set Field
		jSIP.setText(fromIP);
		jEIP.setText(toIP);
		jNMASK.setText(netMask);

		// do Start
		jStartActionPerformed( null );
	}

	/**
	 * Flattens the addresses of every network interface into one array. A SocketException from
	 * listing the interfaces is rethrown as UnknownHostException, so the caller handles a single
	 * exception type.
	 */
	private static InetAddress[] getAllLocalUsingNetworkInterface()
	throws UnknownHostException {

			// create a ArrayList to make the IPs more accessible
		ArrayList addresses = new ArrayList();

			Enumeration e = null;

		try {
				e = NetworkInterface.getNetworkInterfaces();
			} catch (SocketException ex) {
				throw new UnknownHostException("127.0.0.1");
		}

			while (e.hasMoreElements()) {

				// get all the InetAddresses defined for the interface
				NetworkInterface ni = (NetworkInterface) e.nextElement();

				Enumeration e2 = ni.getInetAddresses();

				while (e2.hasMoreElements()) {

				addresses.add(e2.nextElement());
			}
		}

			// convert the ArrayList list to an array of InetAddresses
			InetAddress[] iAddresses = new InetAddress[addresses.size()];

		for (int i = 0; i < iAddresses.length; i++) {
			iAddresses[i] = (InetAddress) addresses.get(i);
		}

			return iAddresses;
	}

	private void jExitActionPerformed(ActionEvent evt) {
		setVisible(false);
		dispose();
	}

	/** Closes the dialog */
	private void closeDialog(WindowEvent evt) {

		setVisible(false);
		dispose();
	}

	/**
	 * Sends one session-based request carrying Keyword and returns true only on completion code 0,
	 * with the first returned string in RetString[0]. Otherwise RetString[0] becomes "failed" for
	 * a nonzero completion code, or "<unavailable>" when SendPacket returns false.
	 */
	private boolean getFWInfo(CSession xSession, String SIP, String Keyword, String[] RetString) {
		byte[] AuthType = {0};
		byte[] rawdata = new byte[256];
		int[] length = new int[1];
		Vector Para = new Vector(1);
		String sResult = null;
		boolean bResult = false;
		RMCP rmcpPacket = RMCPFactory.getInstance().createRMCP(xSession);
		UDPSocket udpSocket = new UDPSocket(EvriVex_2.getInstance().socketTimeout, 0);

		udpSocket.setRetry(false);
		udpSocket.setTimeoutCounter(false);

		udpSocket.initSession(xSession);
		// The session is locked before its sequence number and ID are put into the request, and
		// released after the reply has been handled.
		xSession.lockout();

		Para.addElement(AuthType);
		Para.addElement(xSession.SessionSeq);
		Para.addElement(xSession.SessionID);
		Para.addElement(Keyword);
		rmcpPacket.RMCPSetup((byte)7, (byte)32, (byte)49,
				(byte)0, Para, xSession, rawdata, length);

		if(udpSocket.SendPacket(SIP, 623, xSession.InboundSessionSeq, rawdata, length[0], true)) {
			rmcpPacket.ResolvePacket(udpSocket.recvBuf, 0, udpSocket.receiveByteLength);

			if (rmcpPacket.compeletecode == 0)
			{
				// The session sequence advances only after a successful reply.
				xSession.IncreaseSessionSeq();
				if( ((String)rmcpPacket.retValue.get(0)).length() > 0 ) {
					RetString[0] = (String)rmcpPacket.retValue.get(0);
				} else {
					RetString[0] = "";
				}
				bResult = true;
			} //compcode =0
			else
				RetString[0] = "failed";

		} //udpsocket
		else
			RetString[0] = "<unavailable>";

		xSession.releaselock();
		return bResult;
	}

	/**
	 * Sends the same request as checkIPMIVersion, but with 1 as the first parameter byte. Returns
	 * 1 when bit 0x2 of the first byte of returned value 3 is set, 0 when that byte is exactly 0,
	 * and 121 for any other byte, a failed send or a nonzero completion code.
	 */
	public int checkIPMIVersionOld(CSession xSession, String SIP)
	{
		byte[] AuthType = {0};
		byte[] SessionID = {0, 0, 0, 0};
		byte[] SessionSeq = {0, 0, 0, 0};
		byte[] param = {1, 1};
		byte[] rawdata = new byte[256];
		int[] length = new int[1];
		Vector Para = new Vector(1);
		String sResult = null;

		RMCP rmcpPacket = new RMCP();
		UDPSocket udpSocket = new UDPSocket(EvriVex_2.getInstance().socketTimeout, 1);

		udpSocket.setRetry(false);
		udpSocket.setTimeoutCounter(false);
		udpSocket.setIgnoreIOException(true);

		Para.addElement(AuthType);
		Para.addElement(SessionSeq);
		Para.addElement(SessionID);
		Para.addElement(param);
		// request the channel authentication capabilities
		rmcpPacket.RMCPSetup((byte)7, (byte)24, (byte)56,
				(byte)65, Para, xSession, rawdata, length);


		// Every return path closes the socket first.
		if(udpSocket.SendPacket(SIP, 623, xSession.InboundSessionSeq, rawdata, length[0], false)) {
			rmcpPacket.ResolvePacket(udpSocket.recvBuf, 0, udpSocket.receiveByteLength);
			if (rmcpPacket.compeletecode == 0)
			{
				byte [] temp = (byte[]) (byte [])rmcpPacket.retValue.get(3);
				byte ipmiVesion = temp[0];
				if((ipmiVesion & 0x2) == 0x2) {
					udpSocket.closeSocket();
					return 1;
				}
				else {
					if(ipmiVesion == 0) {
						udpSocket.closeSocket();
						return 0;
					}
				}
			} //completioncode
		} //udpsocket

		udpSocket.closeSocket();
		return 121;
	}


	/**
	 * Returns 2 when bit 0x2 of returned value 3 and bit 0x80 of returned value 1 are both set,
	 * and 1 when only the 0x2 bit is set. Any other successful reply gives 0, and 121 means
	 * nothing usable came back.
	 */
	public int checkIPMIVersion(CSession xSession, String SIP)
	{
		byte[] AuthType = {0};
		byte[] SessionID = {0, 0, 0, 0};
		byte[] SessionSeq = {0, 0, 0, 0};
		byte[] param = {1, 1};
		byte[] rawdata = new byte[256];
		int[] length = new int[1];
		Vector Para = new Vector(1);
		String sResult = null;

		RMCP rmcpPacket = new RMCP();
		UDPSocket udpSocket = new UDPSocket(EvriVex_2.getInstance().socketTimeout, 0);

		udpSocket.setRetry(false);
		udpSocket.setTimeoutCounter(false);
		udpSocket.setIgnoreIOException(true);

		// Sets the top bit of the first parameter byte; this is the only request difference from
		// checkIPMIVersionOld, which DiscoverThread.run falls back to on 121.
		param[0] = (byte)0x81;
		Para.addElement(AuthType);
		Para.addElement(SessionSeq);
		Para.addElement(SessionID);
		Para.addElement(param);
		// request the channel authentication capabilities
		rmcpPacket.RMCPSetup((byte)7, (byte)24, (byte)56,
				(byte)65, Para, xSession, rawdata, length);


		if(udpSocket.SendPacket(SIP, 623, xSession.InboundSessionSeq, rawdata, length[0], false)) {
			rmcpPacket.ResolvePacket(udpSocket.recvBuf, 0, udpSocket.receiveByteLength);
			if (rmcpPacket.compeletecode == 0)
			{
				// Returned values are read by fixed position and cast to byte arrays; only entries
				// 1 and 3 affect the result.
				byte [] byte3 = (byte[])(byte[])rmcpPacket.retValue.get(1);
				byte [] byte4 = (byte[])(byte[])rmcpPacket.retValue.get(2);
				byte [] byte5 = (byte[])(byte[])rmcpPacket.retValue.get(3);
				byte [] byte6_8 = (byte[])(byte[])rmcpPacket.retValue.get(4);
				byte [] byte9 = (byte[])(byte[])rmcpPacket.retValue.get(5);

				byte ipmiVesion = byte5[0];
				if((ipmiVesion & 0x2) == 0x2) {
					if((byte3[0] &0x80)>0 ) {
						udpSocket.closeSocket();
						return 2;
					} else {
						udpSocket.closeSocket();
						return 1;
					}
				} else {
					udpSocket.closeSocket();
					return 0;
				}
			} //completioncode
		} //udpsocket

		udpSocket.closeSocket();
		return 121;
	}

	/**
	 * Returns the first returned value of the GUID request as raw bytes, or null on a failed send
	 * or a nonzero completion code; callers must test for null.
	 */
	public static byte[] getSystemGUID(CSession xSession, String SIP) {

		byte[] AuthType = {0};
		byte[] SessionID = {0, 0, 0, 0};
		byte[] SessionSeq = {0, 0, 0, 0};
		byte[] param = {1, 1};
		byte[] rawdata = new byte[256];
		int[] length = new int[1];
		Vector Para = new Vector(1);
		String sResult = null;

		RMCP rmcpPacket = new RMCP();
		UDPSocket udpSocket = new UDPSocket(EvriVex_2.getInstance().socketTimeout, 0);

		udpSocket.setRetry(false);
		udpSocket.setTimeoutCounter(false);
		udpSocket.setIgnoreIOException(true);

		Para.addElement(AuthType);
		Para.addElement(SessionSeq);
		Para.addElement(SessionID);
		// request the system GUID
		rmcpPacket.RMCPSetup((byte)7, (byte)24, (byte)55,
				(byte)65, Para, xSession, rawdata, length);


		if(udpSocket.SendPacket(SIP, 623, xSession.InboundSessionSeq, rawdata, length[0], true)) {
			rmcpPacket.ResolvePacket(udpSocket.recvBuf, 0, udpSocket.receiveByteLength);
			if (rmcpPacket.compeletecode == 0)
			{
				byte[] bytes = (byte[]) (byte[]) rmcpPacket.retValue.get(0);
				udpSocket.closeSocket();
				return bytes;
			}
		}
		udpSocket.closeSocket();
		return null;
	}

	/**
	 * Compares the first eight bytes with a fixed pattern; there is no null or length test, so
	 * callers must pass a non-null array of at least eight bytes.
	 */
	public static boolean isOSAGUID(byte[] guid) {
		if(guid[0] == 0x20 && guid[1] == 0x00 && guid[2] == 0x0E && guid[3] == (byte)0x40 &&
				guid[4] == 0x02 && guid[5] == 0x7F && guid[6] == 0x78 && guid[7] == 0x08)
			return true;
		return false;
	}

	/**
	 * Compares all sixteen bytes; null or empty input gives false, and any other input needs at
	 * least sixteen bytes.
	 */
	public static boolean isPepperconGUID(byte[] guid) {
		if(guid == null || guid.length == 0)
			return false;
		if(guid[0] == 0x02 && guid[1] == 0x00 && guid[2] == 0x00 && guid[3] == (byte)0xFF &&
				guid[4] == (byte)0xFE && guid[5] == 0x00 && guid[6] == 0x00 && guid[7] == 0x00 &&
				guid[8] == 0x08 && guid[9] == 0x09 && guid[10] == 0x0A && guid[11] == 0x0B &&
				guid[12] == 0x0C && guid[13] == 0x0D && guid[14] == 0x0E && guid[15] == 0x0F)
			return true;
		return false;
	}

	/**
	 * Same sixteen-byte comparison as the check above, with a different first eight bytes and the
	 * same last eight.
	 */
	public static boolean isPepperconNoneKVMGUID(byte[] guid) {
		if(guid == null || guid.length == 0)
			return false;
		if(guid[0] == 0x30 && guid[1] == 0x30 && guid[2] == 0x30 && guid[3] == 0x31 &&
				guid[4] == 0x4D && guid[5] == 0x53 && guid[6] == 0x00 && guid[7] == 0x00 &&
				guid[8] == 0x08 && guid[9] == 0x09 && guid[10] == 0x0A && guid[11] == 0x0B &&
				guid[12] == 0x0C && guid[13] == 0x0D && guid[14] == 0x0E && guid[15] == 0x0F)
			return true;
		return false;
	}

	/**
	 * Compares only the first eight bytes; the pattern differs from the isSIMBL pattern only in
	 * byte 0.
	 */
	public static boolean isCMMGUID(byte[] guid) {
		if(guid == null || guid.length == 0)
			return false;
		if(guid[0] == 0x31 && guid[1] == 0x30 && guid[2] == 0x30 && guid[3] == 0x31 &&
				guid[4] == 0x4D && guid[5] == 0x53 && guid[6] == 0x00 && guid[7] == 0x00 )
			return true;
		return false;
	}

	public static boolean isSIMBL(byte[] guid) {
		if(guid == null || guid.length == 0)
			return false;
		if(guid[0] == 0x32 && guid[1] == 0x30 && guid[2] == 0x30 && guid[3] == 0x31 &&
				guid[4] == 0x4D && guid[5] == 0x53 && guid[6] == 0x00 && guid[7] == 0x00 )
			return true;
		return false;
	}

	/**
	 * Prints len bytes from the highest index down, each as 0 to 255, joined by dots. Example:
	 * {0,255,255,255} gives 255.255.255.0.
	 */
	private String ByteToIP(byte [] bytesrc,int offset,int len) {
		String x = new String();
		x ="";
		for (int i = len - 1; i >= 0; i--) {
			x += bytesrc[offset+i]&0xff;
			if (i == 0) break;
			x+=".";
		}
		return x;
	}
	/**
	 * Emits the top byte first; the byte cast followed by & 0xFF yields 0 to 255 per octet.
	 * Example: 0xC0A80101 gives 192.168.1.1.
	 */
	private String IntToIP(int intsrc) {
		String x = new String();
		x ="";
		x +=(byte)(intsrc>>24)&0xFF;
		x +=".";
		x +=(byte)(intsrc>>16)&0xFF;
		x +=".";

		x +=(byte)(intsrc>>8)&0xFF;
		x +=".";
		x +=(byte)(intsrc)&0xFF;
		return x;
	}
	/**
	 * Little-endian: the lowest byte goes to bytedest[offset]. Example: 0xC0A80101 fills 1, 1,
	 * 168, 192.
	 */
	private void IntToByte(byte [] bytedest, int offset, int intsrc) {
		bytedest[offset + 0] = (byte)(intsrc);
		bytedest[offset + 1] = (byte)(intsrc>>8);
		bytedest[offset + 2] = (byte)(intsrc>>16);
		bytedest[offset + 3] = (byte)(intsrc>>24);
	}
}
