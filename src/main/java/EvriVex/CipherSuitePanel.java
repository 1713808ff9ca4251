/*
 * Swing panel that asks the host in IP for its supported cipher suite IDs and lists them in a
 * table. get issues 16 single-record requests through getCipherSuite, packs the replies into one
 * 256-byte buffer, picks out the IDs that follow 0xC0 marker bytes and turns each into a row of
 * names from CipherSuite. setIP should come before get, because IP starts empty and is the send
 * target. getSelectID then reads back the chosen row.
 */
package EvriVex;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

public class CipherSuitePanel extends JPanel {
	JButton jButton1 = new JButton();

	JScrollPane jScrollPane1 = new JScrollPane();

	JTable jTable1 = new JTable();

	String IP = "";

	JLabel jLabel1 = new JLabel();

	public CipherSuitePanel() {
		try {
			jbInit();
			myInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * @param IP
	 *            The IP to set.
	 */
	public void setIP(String IP) {
		this.IP = IP;
		jLabel1.setText("Cipher Suite IDs provided from " + IP + ":");
	}

	/**
	 * Uses a null layout with fixed bounds. The Get button is wired to get() through the adapter
	 * but starts hidden, so the list fills only when get() is called directly.
	 */
	void jbInit() throws Exception {
		jButton1.setBounds(new Rectangle(355, 8, 74, 25));
		jButton1.setText("Get");
		jButton1.addActionListener(new CipherSuitePanel_jButton1_actionAdapter(
				this));
		this.setLayout(null);
		jScrollPane1.setBounds(new Rectangle(10, 43, 418, 163));
		jTable1.setShowHorizontalLines(true);
		jTable1.setShowVerticalLines(true);
		this.setPreferredSize(new Dimension(437, 215));
		jLabel1.setText("jLabel1");
		jLabel1.setBounds(new Rectangle(10, 14, 261, 17));
		this.add(jScrollPane1, null);
		this.add(jLabel1, null);
		this.add(jButton1, null);
		jScrollPane1.getViewport().add(jTable1, null);

		jButton1.setVisible(false);
	}

	public void myInit() {

	}

	void jButton1_actionPerformed(ActionEvent e) {
		get();
	}

	/**
	 * Returns -1 when no row is selected. Otherwise it parses column 0, which get() fills with the
	 * decimal ID, so a selected "3" returns 3.
	 */
	public int getSelectID() {
		// check whether a row is selected
		int row = jTable1.getSelectedRow();
		if (row == -1) {
			return -1;
		}

		String ID = (String) jTable1.getValueAt(row, 0);
		return Integer.parseInt(ID);
	}

	public boolean get() {
		// Get Channel Cipher Suites

		String[] ColumnHead = { "ID", "Authentication", "Integrity",
				"Confidentiality" };
		String[][] data = null;

		// 16 records of 16 bytes each make 256 bytes.
		final int GET_CIPHER_SUITES_MAX_LEN = 16 * 16;
		byte[] cipherSuitesRecord = new byte[GET_CIPHER_SUITES_MAX_LEN];
		byte[] result = new byte[16];// one command one time

		// Any failed request shows a dialog and returns false at once, and the table shown before
		// stays as it was.
		for (byte i = 0; i < 16; i++) {
			// A fresh zeroed array for each record means a reply shorter than 16 bytes leaves
			// zeros, not bytes from the previous record.
			result = new byte[16];
			if (!getCipherSuite(i, result)) {
				JOptionPane.showMessageDialog(EvriVex_2.getInstance(),
						"Can't get Cihper Suite IDs from " + IP);
				return false;
			}
			// Copy the value of the record and put into buffer
			System.arraycopy(result, 0, cipherSuitesRecord, i * 16, 16);
		}

		Vector supportedCipherSuite = new Vector();
		// The loop stops at i + 1 < length, so the byte after a marker is always in bounds. After
		// a 0xC0 marker, the next byte counts as an ID only if it lies within 0..14, and i++ skips
		// it so it cannot be read as a marker too. For example, C0 03 adds ID 3, and duplicate IDs
		// give duplicate rows.
		for (int i = 0; i + 1 < cipherSuitesRecord.length; i++) {
			if (cipherSuitesRecord[i] == (byte) 0xC0) {
				byte id = cipherSuitesRecord[i + 1];
				if (id >= 0 && id < CipherSuite.CIPHER_SUITES.length) {
					supportedCipherSuite.add(new Byte(id));
				}
				i++;
			}
		}

		data = new String[supportedCipherSuite.size()][4];
		for (int i = 0; i < supportedCipherSuite.size(); i++) {
			byte id = ((Byte) supportedCipherSuite.get(i)).byteValue();
			data[i][0] = "" + id;
			data[i][1] = CipherSuite.AUTHENTICATION_ALGORITHMS[CipherSuite.CIPHER_SUITES[id][0]];
			data[i][2] = CipherSuite.INTEGIRTY_ALGORITHMS[CipherSuite.CIPHER_SUITES[id][1]];
			data[i][3] = CipherSuite.CONFIDENTICALITY_ALGORITHMS[CipherSuite.CIPHER_SUITES[id][2]];
		}

		// create the table
		DefaultTableModel dtm = new DefaultTableModel(data, ColumnHead);
		// This replaces the field with a new table, so getSelectID and the selection mode act on
		// it. Adding it to the viewport makes it the new view.
		jTable1 = new JTable(dtm);

		jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// add the table to the scroll
		jScrollPane1.getViewport().add(jTable1, null);

		return true;

	}

	/**
	 * Sends one request on a new, zeroed, unauthenticated CSession to port 623 of IP. On
	 * completion code 0 it copies reply element 1 into result, cut to result.length. It returns
	 * false when sending fails or the code is not zero.
	 */
	public boolean getCipherSuite(byte index, byte[] result) {
		byte[] rawdata = new byte[256];// the data got from the remote
										// IPMI

		int[] length = new int[1];
		byte[] AuthType = { 0 };
		Vector Para = new Vector(1);
		boolean bResult = false;
		RMCP rmcpPacket = new RMCPPlus();
		CSession Session = new CSession();

		Session.lockout();

		// The high bit is always set on the index, so index 5 gives 0x85.
		byte[] reqdata = { 1, 0, 0 };// request data, list index in the last byte
		reqdata[2] = (byte) (0x80 | index);

		UDPSocket udpSocket = new UDPSocket(2, 2);
		new GlobalDefine();

		Session.SessionID[0] = (byte) 0x00;
		Session.SessionID[1] = (byte) 0x00;
		Session.SessionID[2] = (byte) 0x00;
		Session.SessionID[3] = (byte) 0x00;
		Session.SessionSeq[0] = (byte) 0x00;
		Session.SessionSeq[1] = (byte) 0x00;
		Session.SessionSeq[2] = (byte) 0x00;
		Session.SessionSeq[3] = (byte) 0x00;

		// A new CSession starts with the HMAC-SHA1, HMAC-SHA1-96 and AES-CBC-128 triple, so these
		// calls set all three algorithms to none before packing.
		Session.cipherSuite
				.setAuthenticationAlgorithm((byte) CipherSuite.AUTHENTICATION_ALGORITHM_RAKP_NONE);
		Session.cipherSuite
				.setIntegrityAlgorithm((byte) CipherSuite.INTEGRITY_ALGORITHM_NONE);
		Session.cipherSuite
				.setConfidentialityAlgorithm((byte) CipherSuite.CONFIDENTIALITY_ALGORITHM_NONE);

		Para.addElement(AuthType);
		Para.addElement(Session.SessionSeq);
		Para.addElement(Session.SessionID);// Session ID
		Para.addElement(reqdata);

		// length is a one-element array so that RMCPSetup can hand back the packed size, which is
		// then passed to SendPacket together with rawdata.
		rmcpPacket
				.RMCPSetup(
						(byte) 7,
						(byte) 24,
						(byte) 84,
						(byte) 65,
						Para,
						Session,
						rawdata,
						length);// Pack the raw packets
		if (udpSocket.SendPacket(IP, 623, Session.InboundSessionSeq, rawdata,
				length[0], true)) {

			// The reply is parsed only from the first receiveByteLength bytes of the socket's
			// receive buffer.
			rmcpPacket.ResolvePacket(udpSocket.recvBuf, 0,
					udpSocket.receiveByteLength);
			if (rmcpPacket.compeletecode == 0) { // success, now extract the value
				byte[] retData = (byte[]) rmcpPacket.retValue.get(1);
				System.arraycopy(retData, 0, result, 0,
						Math.min(retData.length, result.length));
				bResult = true;
			}
		}

		Session.releaselock();

		return bResult;

	}

}
