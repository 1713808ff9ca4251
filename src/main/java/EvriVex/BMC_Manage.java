/*
 * Provides a Swing panel that reads and edits a BMC's LAN addresses, its SNMP community and trap
 * destinations, and its serial baud rate and modem init string, all over UDP packets built and
 * parsed by an RMCP object. preset must be called before anything else: it supplies the socket,
 * session and status label, and on its first call loads all three groups through reload. Every
 * exchange takes the session lock, builds a parameter vector, sends it, parses the reply and
 * advances the session sequence only on a zero completion code. Values as read are cached in
 * fields, and each update handler sends only the values that differ from them, then reloads that
 * group. Serial settings use a text command that LongAsciiCmd sends in 36-character chunks and
 * LongAsciiCmdGo reads back by polling.
 */
package EvriVex;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Shared state is touched by the Swing event thread and by the worker threads the handlers start;
 * Session.Loading is set to TabId while this panel works and back to -1 when it finishes.
 */
public class BMC_Manage extends JPanel {
    /**
     * Set by the first preset call after the full load, so later preset calls only refresh the
     * socket, session and label references.
     */
    boolean bLoaded = false;
    GlobalDefine gd = new GlobalDefine();
    /**
     * One instance serves every request; its compeletecode and retValue are read straight after
     * each ResolvePacket call, before the next request overwrites them.
     */
    RMCP rmcpPacket = null;
    String SIP;
    JLabel Message;
    CSession Session;
    /**
     * The value Session.Loading had when preset first ran; written back into Session.Loading while
     * a load or update from this panel is in progress.
     */
    int TabId;
    UDPSocket udpSocket;

    int ServerCount = 0;
    /**
     * Count of SNMP destinations reported by the BMC, taken from the low four bits of the reply,
     * so it lies in 0..15; it bounds both the destination reads and the rows the SNMP update
     * examines.
     */
    int iNumRec = 0;
    /**
     * Ten rows of IP and MAC strings; dataModel reads and writes this field directly, so table
     * edits land here.
     */
    String [][]SNMPServers;
    String ColumnHead[] = {"IP Address","MAC Address"};
    /**
     * The constructor inserts these in order, so a combo box index is also an index into this
     * array.
     */
    int BRate[] = {4800, 9600, 19200, 38400, 57600, 115200};
    /**
     * Baud rate and modem init string as last read or successfully written; an entry stays null
     * until reloadRS232 parses it, and the RS232 update skips null entries.
     */
    String []BKSetting = new String[2];
    /**
     * Copy of each destination row as read, compared with SNMPServers to find edited rows.
     */
    String [][]BKSNMPServers;
    /**
     * Maps a table row to the BMC destination index that row is written back to.
     */
    int []SNMPDestIndex = new int[10];
    /**
     * Community string as received, including any padding, compared with the text box on update.
     */
    String BKCommunity;
    String BKSMTPServer;
    boolean [] RWChangable = new boolean[2];
    boolean AnyChangableSNMP = false;

    /**
     * LAN values as last read, set to empty strings before each read; the LAN update compares each
     * text field with these.
     */
    String IPAddress;
    String MACAddress;
    String NetMask;
    String Gateway;
    String GWMAC;

    /** Creates new form BMC_Manage */
    public BMC_Manage() {
        initComponents();
        // Entries are inserted at positions 0..5 in BRate order, keeping combo and array indexes
        // aligned.
        for(int j =0;j < BRate.length;j++) {
            jComboBox1.insertItemAt(new String(BRate[j] + ""), j);
        }
        // The table stays hidden until GetSNMPConfiguration has built it from the BMC's data.
        jScrollPane1.setVisible(false);
    }

    /**
     * Must run before any other use, because every exchange needs Session, udpSocket and
     * rmcpPacket; on the first call it also records TabId and loads everything.
     */
    public void preset(UDPSocket xSocket,CSession iSession,JLabel xMessage) {
    Session = iSession;
    Message = xMessage;
    udpSocket = xSocket;
        // A new RMCP object is created on every call, even when already loaded, so it follows the
        // session passed in most recently.
        rmcpPacket = RMCPFactory.getInstance().createRMCP(iSession);

    // Already loaded: only references are refreshed and the loading marker is cleared.
    if(bLoaded) {
        Session.Loading = -1;
        return;
    }

        TabId = iSession.Loading;
        // reload runs on the caller's thread, so the first preset returns only after the LAN, SNMP
        // and RS232 reads have all finished.
        reload();
    bLoaded = true;
    Session.Loading = -1;
    }

    public void setXMessgage(JLabel message) {
        Message = message;
    }

    /**
     * Reads five LAN parameters one request at a time, fills the cached strings and text fields on
     * success, and reports progress in Message; a failed parameter leaves its cached string as
     * reloadLanCfg set it and its text field untouched.
     */
    private void GetLANConfiguration() {
    byte[] AuthType = new byte[1];
    AuthType[0] = 0;
    byte[] rawdata = new byte[256];
        byte[] reqdata = new byte[3];
        // Byte 1 is overwritten with each parameter selector; bytes 0 and 2 stay zero for these
        // reads.
        reqdata[0] = 0;
        reqdata[1] = 3;
        reqdata[2] = 0;
        int length[] = new int[1];

        int i,intTemp = 0;
        // Selectors are read in this order; every switch below must list the same values or that
        // parameter gets no message or result.
        byte[] ParaSeq = {3,5,6,12,13};
        Vector Para = new Vector(1);
        for(i=0;i<ParaSeq.length;i++) {
            // The lock is taken per request and released at the loop end on every path, success or
            // failure.
            Session.lockout();
            // The list is rebuilt before each request in the order auth type, session sequence,
            // session ID, request bytes, so each request carries the current sequence.
            Para.removeAllElements();
            Para.addElement(AuthType);
            Para.addElement(Session.SessionSeq);
            Para.addElement(Session.SessionID);
            reqdata[1] = ParaSeq[i];
            Para.addElement(reqdata);

            SIP = Session.SIP;
            switch( ParaSeq[i] ) {
                case 3 : Message.setText("Getting LAN Configuration: IP Address");  break;
                case 5 : Message.setText("Getting LAN Configuration: MAC Address");  break;
                case 6 : Message.setText("Getting LAN Configuration: Subnet Mask");  break;
                case 12 : Message.setText("Getting LAN Configuration: Default Gateway Address");  break;
                case 13 : Message.setText("Getting LAN Configuration: Default Gateway MAC Address");  break;
            }
            // Same setup as the other reads; SetLANConfiguration passes 1 as the third argument
            // where reads pass 2.
            rmcpPacket.RMCPSetup((byte)7,(byte)48,(byte)2,(byte)0,Para,Session,rawdata,length);
            // Every request goes to port 623 of the session's address; only when SendPacket
            // returns true is the reply in udpSocket.recvBuf parsed.
            if(udpSocket.SendPacket(SIP,623,Session.InboundSessionSeq,rawdata,length[0],true)) {
                rmcpPacket.ResolvePacket(udpSocket.recvBuf,0,udpSocket.receiveByteLength);
                if(rmcpPacket.compeletecode == 0) {
                    // The sequence advances only on a zero completion code, so a failed request is
                    // followed by one that reuses the same sequence.
                    Session.IncreaseSessionSeq();
                    // Entry 1 of the parsed reply holds the parameter bytes.
                    byte[] BMCIP = (byte[])rmcpPacket.retValue.get(1);
                    switch( ParaSeq[i] ) {
                        case 3 :
                            IPAddress = ((int) (BMCIP[3] & 0xff)) + "." + ((int) (BMCIP[2] & 0xff)) + "." + ((int) (BMCIP[1] & 0xff)) + "." + ((int) (BMCIP[0] & 0xff));  //  000.000.000.000
                            jIPAddress.setText(IPAddress);
                            Message.setText("Getting LAN Configuration succeeded: IP Address");
                        break;
                        case 5 :
                            // ByteToMAC also prints from the highest byte down, matching MACToByte
                            // for writes.
                            MACAddress = ByteToMAC(BMCIP,0);
                            jMACAddress.setText(MACAddress);
                            Message.setText("Getting LAN Configuration succeeded: MAC Address");
                        break;
                        case 6 :
                            NetMask = ((int) (BMCIP[3] & 0xff)) + "." + ((int) (BMCIP[2] & 0xff)) + "." + ((int) (BMCIP[1] & 0xff)) + "." + ((int) (BMCIP[0] & 0xff));  //  000.000.000.000
                            jNetMask.setText(NetMask);
                            Message.setText("Getting LAN Configuration succeeded: Subnet Mask");
                        break;
                        case 12 :
                            Gateway = ((int) (BMCIP[3] & 0xff)) + "." + ((int) (BMCIP[2] & 0xff)) + "." + ((int) (BMCIP[1] & 0xff)) + "." + ((int) (BMCIP[0] & 0xff));  //  000.000.000.000
                            jGateway.setText(Gateway);
                            Message.setText("Getting LAN Configuration succeeded: Default Gateway Address");
                        break;
                        case 13 :
                            GWMAC = ByteToMAC(BMCIP,0);
                            jGWMAC.setText(GWMAC);
                            Message.setText("Getting LAN Configuration succeeded: Default Gateway MAC Address");
                        break;
                    }
                }
                else {
                    // A nonzero completion code and a failed send give the same failure message
                    // for the parameter.
                    switch( ParaSeq[i] ) {
                        case 3 : Message.setText("Getting LAN Configuration failed: IP Address");  break;
                        case 5 : Message.setText("Getting LAN Configuration failed: MAC Address");  break;
                        case 6 : Message.setText("Getting LAN Configuration failed: Subnet Mask");  break;
                        case 12 : Message.setText("Getting LAN Configuration failed: Default Gateway Address");  break;
                        case 13 : Message.setText("Getting LAN Configuration failed: Default Gateway MAC Address");  break;
                    }
                }
            } else {
                    switch( ParaSeq[i] ) {
                        case 3 : Message.setText("Getting LAN Configuration failed: IP Address");  break;
                        case 5 : Message.setText("Getting LAN Configuration failed: MAC Address");  break;
                        case 6 : Message.setText("Getting LAN Configuration failed: Subnet Mask");  break;
                        case 12 : Message.setText("Getting LAN Configuration failed: Default Gateway Address");  break;
                        case 13 : Message.setText("Getting LAN Configuration failed: Default Gateway MAC Address");  break;
                    }
            }
            Session.releaselock();
        }
    }

    /**
     * Reads the community and the destination count, then reads every destination, packs the used
     * ones into the first table rows, records which BMC index each row maps to, and rebuilds the
     * table with its model and tooltip header.
     */
    private void GetSNMPConfiguration() {
    byte[] AuthType = new byte[1];
    AuthType[0] = 0;
    byte[] rawdata = new byte[256];
        byte[] reqdata = new byte[3];
        reqdata[0] = 0;
        reqdata[1] = 3;
        reqdata[2] = 0;
        int length[] = new int[1];

        int i,intTemp = 0;
        byte[] ParaSeq = {16,17};
        Vector Para = new Vector(1);

    // Reset first, so if the count read fails no destinations are read and the table shows ten
    // empty rows.
    iNumRec = 0;
        for(i=0;i<ParaSeq.length;i++) {
            Session.lockout();
            Para.removeAllElements();
            Para.addElement(AuthType);
            Para.addElement(Session.SessionSeq);
            Para.addElement(Session.SessionID);
            reqdata[1] = ParaSeq[i];
            Para.addElement(reqdata);

            SIP = Session.SIP;
            switch( ParaSeq[i] ) {
                case 16 : Message.setText("Getting LAN Configuration: SNMP Community");  break;
                case 17 : Message.setText("Getting LAN Configuration: Number of SNMP Alerting Destinations");  break;
            }
            rmcpPacket.RMCPSetup((byte)7,(byte)48,(byte)2,(byte)0,Para,Session,rawdata,length);
            if(udpSocket.SendPacket(SIP,623,Session.InboundSessionSeq,rawdata,length[0],true)) {
                rmcpPacket.ResolvePacket(udpSocket.recvBuf,0,udpSocket.receiveByteLength);
                if(rmcpPacket.compeletecode == 0) {
                    Session.IncreaseSessionSeq();
            byte[] BMCIP = (byte[])rmcpPacket.retValue.get(1);
            switch( ParaSeq[i] ) {
                      case 16 : {
                        // The reply bytes become a string in the platform's default charset.
                        ByteArrayOutputStream strout = new ByteArrayOutputStream();
                        strout.write(BMCIP,0,BMCIP.length);
                        // The text box shows the trimmed string while BKCommunity keeps the string
                        // as received.
                        jCommunity.setText(strout.toString().trim());
                        BKCommunity = strout.toString();
                                Message.setText("Getting LAN Configuration succeeded: SNMP Community");
                        break;
                    }
                      case 17 : {
                        // Only the low four bits count: a byte of 0x23 gives three destinations.
                        iNumRec = BMCIP[0] & 0x0f;
                                Message.setText("Getting LAN Configuration succeeded: Number of SNMP Alerting Destinations");
                        break;
                    }
                    }
                }
                else {
                    switch( ParaSeq[i] ) {
                        case 16 : Message.setText("Getting LAN Configuration failed: SNMP Community");  break;
                        case 17 : Message.setText("Getting LAN Configuration failed: Number of SNMP Alerting Destinations");  break;
                    }
                }
            } else {
                    switch( ParaSeq[i] ) {
                        case 16 : Message.setText("Getting LAN Configuration failed: SNMP Community");  break;
                        case 17 : Message.setText("Getting LAN Configuration failed: Number of SNMP Alerting Destinations");  break;
                    }
            }
            Session.releaselock();
    }

    // Both arrays are recreated on every read; dataModel reads the SNMPServers field on each call,
    // so it sees the new array.
    SNMPServers = new String[10][2];
    BKSNMPServers = new String[10][2];
    for(i = 0;i < 10;i++) {
        SNMPServers[i][0] = "";
        SNMPServers[i][1] = "";
        BKSNMPServers[i][0] = "";
        BKSNMPServers[i][1] = "";
        // Defaults each row to destination index equal to its row number; used rows and the
        // skipped list below overwrite the first entries.
        SNMPDestIndex[i] = i;
    }
        int j = 0;
        // Sized to the destination count, which is at most 15.
        int[] skipped = new int[iNumRec];
        int nSkipped = 0;
        for(i=0;i<iNumRec;i++) {
            Session.lockout();
            Para.removeAllElements();
            Para.addElement(AuthType);
            Para.addElement(Session.SessionSeq);
            Para.addElement(Session.SessionID);
            // Selector 19 with byte 2 set to the destination index selects which destination is
            // read.
            reqdata[1] = 19;
            reqdata[2] = (byte)(i & 0xff);
            Para.addElement(reqdata);

            SIP = Session.SIP;
            Message.setText("Getting LAN Configuration: SNMP Alerting Destinations ("+(i+1)+")");
            rmcpPacket.RMCPSetup((byte)7,(byte)48,(byte)2,(byte)0,Para,Session,rawdata,length);
            if(udpSocket.SendPacket(SIP,623,Session.InboundSessionSeq,rawdata,length[0],true)) {
                rmcpPacket.ResolvePacket(udpSocket.recvBuf,0,udpSocket.receiveByteLength);
                if(rmcpPacket.compeletecode == 0) {
                    Session.IncreaseSessionSeq();
                    Message.setText("Getting LAN Configuration succeeded: SNMP Alerting Destinations ("+(i+1)+")");
                    byte[] BMCIP = (byte[])rmcpPacket.retValue.get(1);
                    // A destination counts as used when the sum of its first eleven bytes is
                    // nonzero; an all-zero record leaves no row.
                    if((BMCIP[0] + BMCIP[1] + BMCIP[2] + BMCIP[3] + BMCIP[4] + BMCIP[5] + BMCIP[6] + BMCIP[7] + BMCIP[8] + BMCIP[9] + BMCIP[10]) != 0) {
                        // IP is in bytes 3..6, printed highest first, and the MAC in bytes 7..12;
                        // the same strings go into the backup so an untouched row compares equal
                        // on update.
                        String xxt = ((int)(BMCIP[6] & 0xff)) + "." + ((int)(BMCIP[5] & 0xff)) + "." + ((int)(BMCIP[4] & 0xff)) + "." + ((int)(BMCIP[3] & 0xff));  //  000.000.000.000
                        SNMPServers[j][0] = xxt;
                        BKSNMPServers[j][0] = xxt;
                        xxt = ByteToMAC(BMCIP,7);
                        SNMPServers[j][1] = xxt;
                        BKSNMPServers[j][1] = xxt;
                        // Rows fill in order j, so row j is written back to BMC destination i.
                        SNMPDestIndex[j] = i;
                        j++;
                    }
                }
                    else Message.setText("Getting LAN Configuration failed: SNMP Alerting Destinations ("+(i+1)+")");
                } else Message.setText("Getting LAN Configuration failed: SNMP Alerting Destinations ("+(i+1)+")");
            // A destination left empty or not read fills one of the rows after the used ones.
            if(j == 0 || SNMPDestIndex[j - 1] != i) skipped[nSkipped++] = i;
            Session.releaselock();
        }
        // Example: with four destinations where 0 and 2 are empty, rows 0 and 1 hold destinations
        // 1 and 3, skipped is {0,2}, and this sets rows 2 and 3 to write to destinations 0 and 2.
        for(i = 0;i < nSkipped && j + i < 10;i++) SNMPDestIndex[j + i] = skipped[i];
    String toolTipStr[] = {"SNMP trap receiver's IP address", "SNMP trap receiver's MAC address"};
    // The array-backed model built here is replaced by dataModel on the next line, which reads the
    // same SNMPServers array.
    jSNMPTable = new JTable(SNMPServers,ColumnHead );
    jSNMPTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jSNMPTable.setModel(dataModel);
    jScrollPane1.setVisible(true);
    // The custom header shows one tooltip per column and falls back to the default text.
    ToolTipHeader header = new ToolTipHeader(jSNMPTable.getColumnModel());
    header.setToolTipStrings(toolTipStr);
    header.setToolTipText("Default ToolTip TEXT");
    jSNMPTable.setTableHeader(header);
    // Columns are looked up by their header names, which come from ColumnHead through dataModel.
    TableColumn tc = jSNMPTable.getColumn("IP Address");
    tc.setPreferredWidth(120);
    tc = jSNMPTable.getColumn("MAC Address");
    tc.setPreferredWidth(140);
    jSNMPTable.setFont(new java.awt.Font("Courier New", 0, 12));
    jSNMPTable.setForeground(Color.blue);
    jScrollPane1.setViewportView(jSNMPTable);
    }

    /**
     * Writes one LAN parameter: the request bytes carry zero and the selector, and the value bytes
     * follow as a separate list entry; the outcome is not returned, so callers only learn of it by
     * reloading.
     */
    private void SetLANConfiguration(byte Selector,byte[] value) {
    byte[] AuthType = new byte[1];
    AuthType[0] = 0;
    byte[] rawdata = new byte[256];
        byte[] reqdata = new byte[2];
        reqdata[0] = 0;
        reqdata[1] = 0;
        int length[] = new int[1];

        int intTemp = 0;
    int iNumRec = 0;
        Vector Para = new Vector(1);

            Session.lockout();
            Para.removeAllElements();
            Para.addElement(AuthType);
            Para.addElement(Session.SessionSeq);
            Para.addElement(Session.SessionID);
            reqdata[1] = Selector;
            Para.addElement(reqdata);
            // The value array goes into the list as given; callers pass 4 bytes for addresses, 6
            // for MACs, 18 for the community and 13 for a destination record.
            Para.addElement(value);

            SIP = Session.SIP;
            // The third argument is 1 here, where the LAN reads pass 2.
            rmcpPacket.RMCPSetup((byte)7,(byte)48,(byte)1,(byte)0,Para,Session,rawdata,length);
            if(udpSocket.SendPacket(SIP,623,Session.InboundSessionSeq,rawdata,length[0],true)) {
                rmcpPacket.ResolvePacket(udpSocket.recvBuf,0,udpSocket.receiveByteLength);
                if(rmcpPacket.compeletecode == 0) {
                    Session.IncreaseSessionSeq();
                }
            }
            Session.releaselock();
    }

    /**
     * Sends a text command in chunks of at most 36 characters; the first chunk carries the total
     * length and later chunks carry their offset. Example: an 80-character command goes as 0..35
     * with length 80, 36..71 with offset 36, then 72..79 marked last with offset 72. An empty
     * string sends nothing and returns false.
     */
    private boolean LongAsciiCmd(String Keyword) {
        Vector[] retValue = new Vector[1];
        boolean bFirst = true;
        boolean bResult = false;
        int offset = 0;

        while(Keyword.length() > 0) {
            if(Keyword.length() > 36) {
                String tempString = Keyword.substring(0,36);
                if(bFirst) { // 1st packet
                    bResult = _LongAsciiCmd(tempString,bFirst,false,Keyword.length());
                } else {
                    bResult = _LongAsciiCmd(tempString,bFirst,false,offset);
                }
                Keyword = Keyword.substring(36);
                offset += 36;
                bFirst = false;
            } else {                                // latest packet
               // A command of 36 characters or fewer goes as one chunk marked both first and last
               // and carries its length.
               bResult = _LongAsciiCmd(Keyword,bFirst,true,bFirst ? Keyword.length() : offset);
                Keyword = "";
            }
        }
        // Only the last chunk's result is returned; results of earlier chunks are overwritten.
        return bResult;
    }

    /**
     * Prefixes the chunk with a two-byte header: byte 1 is the low byte of the length or offset,
     * byte 0 takes its higher bits plus 0x80 for the first chunk and 0x40 for the last. Example: a
     * single 20-character command gives 0xC0, 0x14; a last chunk at offset 72 gives 0x40, 0x48.
     */
    private boolean _LongAsciiCmd(String Keyword,boolean bFirst,boolean bLast,int length_offset) {
        byte[] AuthType = new byte[1];
        AuthType[0] = 0;
        byte[] rawdata = new byte[256];
        int length[] = new int[1];

        int intTemp = 0;
        Vector Para = new Vector(1);

        boolean bResult = false;
        byte[] cmddata;
        int stroutlen = Keyword.length();
                        cmddata = new byte[stroutlen+2];
                        cmddata[0] = (byte)((length_offset >> 8) & 0xfff);
                        cmddata[0] |= (byte)((bFirst ? 0x80:0) | (bLast ? 0x40:0));
                        cmddata[1] = (byte)(length_offset & 0xff);
                        System.arraycopy(Keyword.getBytes(),0,cmddata,2,stroutlen);

        Session.lockout();
            Para.addElement(AuthType);
            Para.addElement(Session.SessionSeq);
            Para.addElement(Session.SessionID);
            Para.addElement(cmddata);
            SIP = Session.SIP;
                    // This text command uses 32 and 48 as the second and third setup arguments,
                    // unlike the LAN parameter requests.
                    rmcpPacket.RMCPSetup((byte)7,(byte)32,(byte)48,(byte)0,Para,Session,rawdata,length);
            if(udpSocket.SendPacket(SIP,623,Session.InboundSessionSeq,rawdata,length[0],true)) {
                rmcpPacket.ResolvePacket(udpSocket.recvBuf,0,udpSocket.receiveByteLength);
                if(rmcpPacket.compeletecode == 0) {
                    Session.IncreaseSessionSeq();
                    bResult = true;
                }
            }
        Session.releaselock();
        return bResult;
    }

    /**
     * Polls for the reply text to a command sent by LongAsciiCmd, appending each piece to
     * retString. Each poll reports how many characters have arrived so far, and polling stops once
     * the reply's first status byte has bit 0x40 set. The session lock is held for the whole loop.
     * On return, retValue holds a two-byte length followed by the reply string, complete when true is returned.
     */
    private boolean LongAsciiCmdGo(Vector retValue) {
        byte[] AuthType = new byte[1];
        AuthType[0] = 0;
        byte[] rawdata = new byte[256];
        int length[] = new int[1];

        int intTemp = 0;
        Vector Para = new Vector(1);
        Vector retTemp = new Vector(1);

        boolean bResult = false;
        String retString = "";
        // The first poll asks from offset zero; later polls carry the count of characters received
        // so far.
        byte[] cmddata = {0,0};
        Session.lockout();
            Para.addElement(AuthType);
            Para.addElement(Session.SessionSeq);
            Para.addElement(Session.SessionID);
            Para.addElement(cmddata);
            SIP = Session.SIP;
        byte retbyte = 0;
        do {
                    // Each poll is built with the same setup as a chunk sent by _LongAsciiCmd.
                    rmcpPacket.RMCPSetup((byte)7,(byte)32,(byte)48,(byte)0,Para,Session,rawdata,length);
            if(udpSocket.SendPacket(SIP,623,Session.InboundSessionSeq,rawdata,length[0],true)) {
                rmcpPacket.ResolvePacket(udpSocket.recvBuf,0,udpSocket.receiveByteLength);
                if(rmcpPacket.compeletecode == 0) {
                    Session.IncreaseSessionSeq();
                    retTemp = rmcpPacket.retValue;
                    bResult = true;
                }
                // retTemp is rmcpPacket.retValue, which is empty after a poll with a nonzero
                // completion code, so such a poll ends the loop with the reply incomplete.
                if(retTemp.size() == 0) {
                    bResult = false;
                    break;
                }
                // Entry 0 of the reply holds the status bytes whose first byte ends the loop, and
                // entry 1 holds the next piece of text.
                byte[] retbytes = (byte[])retTemp.get(0);
                retbyte = retbytes[0];
                retString += (String)retTemp.get(1);
            } else {
                bResult = false;
                break;
            }
            // After 30 characters in total the next poll carries {0, 30}; byte 0 is combined with
            // |=, so high bits set in earlier polls stay set.
            cmddata[0] |= (byte)((retString.length() >> 8) & 0xff);
            cmddata[1] = (byte)(retString.length() & 0xff);
            Para.removeAllElements();
            Para.addElement(AuthType);
            Para.addElement(Session.SessionSeq);
            Para.addElement(Session.SessionID);
            Para.addElement(cmddata);
        } while((retbyte & 0x40) == 0);
        // A break also lands here, so the lock is released and retValue is filled with whatever
        // text arrived.
        Session.releaselock();
        // The same two-byte array, now holding the final length, becomes entry 0 of retValue.
        cmddata[0] = (byte)((retString.length() >> 8) & 0xff);
        cmddata[1] = (byte)(retString.length() & 0xff);
        retValue.removeAllElements();
        retValue.addElement(cmddata);
        retValue.addElement(retString);
        return bResult;
    }


/**
 * Builds three stacked panels: LAN fields with an update button, the SNMP community and
 * destination table, and the serial settings with the refresh button below them.
 */
private void initComponents() {//GEN-BEGIN:initComponents
    jPanel5 = new javax.swing.JPanel();
    jLabel4 = new javax.swing.JLabel();
    jIPAddress = new javax.swing.JTextField();
    jLabel5 = new javax.swing.JLabel();
    jMACAddress = new javax.swing.JTextField();
    jLabel6 = new javax.swing.JLabel();
    jNetMask = new javax.swing.JTextField();
    jLabel7 = new javax.swing.JLabel();
    jGateway = new javax.swing.JTextField();
    jLabel8 = new javax.swing.JLabel();
    jGWMAC = new javax.swing.JTextField();
    jUpdateLAN = new javax.swing.JButton();
    jLabel10 = new javax.swing.JLabel();
    jALERT = new javax.swing.JPanel();
    jUpdateSNMP = new javax.swing.JButton();
    jLabel1 = new javax.swing.JLabel();
    jLabel2 = new javax.swing.JLabel();
    jCommunity = new javax.swing.JTextField();
    jPanel6 = new javax.swing.JPanel();
    jScrollPane1 = new javax.swing.JScrollPane();
    jSNMPTable = new javax.swing.JTable();
    jPanel2 = new javax.swing.JPanel();
    jRS232 = new javax.swing.JPanel();
    jLabel3 = new javax.swing.JLabel();
    jComboBox1 = new javax.swing.JComboBox();
    jLabel9 = new javax.swing.JLabel();
    jPPPInit = new javax.swing.JTextField();
    jUpdateRS232 = new javax.swing.JButton();
    jPanel3 = new javax.swing.JPanel();
    jRefresh = new javax.swing.JButton();

    // A three-row grid gives the LAN, SNMP and serial panels equal height.
    setLayout(new java.awt.GridLayout(3, 0));

    // Absolute layout places every control at fixed coordinates given in each constraint.
    jPanel5.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

    jPanel5.setBorder(new javax.swing.border.TitledBorder("BMC LAN Configuration"));
    jLabel4.setText("IP Address");
    jLabel4.setHorizontalAlignment(4);
    jPanel5.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(12, 30, 80, -1));

    jIPAddress.setForeground(java.awt.Color.blue);
    jPanel5.add(jIPAddress, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 30, 110, -1));

    jLabel5.setText("LAN MAC");
    jLabel5.setHorizontalAlignment(4);
    jPanel5.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 30, 80, -1));

    jMACAddress.setForeground(java.awt.Color.blue);
    jPanel5.add(jMACAddress, new org.netbeans.lib.awtextra.AbsoluteConstraints(320, 30, 110, -1));

    jLabel6.setText("Subnet Mask");
    jLabel6.setHorizontalAlignment(4);
    jPanel5.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 90, 80, -1));

    jNetMask.setForeground(java.awt.Color.blue);
    jPanel5.add(jNetMask, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 90, 110, -1));

    jLabel7.setText("Gateway IP");
    jLabel7.setHorizontalAlignment(4);
    jPanel5.add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, 80, -1));

    jGateway.setForeground(java.awt.Color.blue);
    jPanel5.add(jGateway, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 60, 110, -1));

    jLabel8.setText("Gateway MAC");
    jLabel8.setHorizontalAlignment(4);
    jPanel5.add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 60, 80, -1));

    jGWMAC.setForeground(java.awt.Color.blue);
    jPanel5.add(jGWMAC, new org.netbeans.lib.awtextra.AbsoluteConstraints(320, 60, 110, -1));

    jUpdateLAN.setText("Update");
    // Every action button starts disabled; reload enables them after the first full read.
    jUpdateLAN.setEnabled(false);
    jUpdateLAN.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent evt) {
            jUpdateLANActionPerformed(evt);
        }
    });

    jPanel5.add(jUpdateLAN, new org.netbeans.lib.awtextra.AbsoluteConstraints(460, 30, -1, -1));

    jLabel10.setText("LAN MAC must be correct while update");
    jLabel10.setForeground(java.awt.Color.magenta);
    jLabel10.setBackground(java.awt.Color.white);
    jLabel10.setHorizontalAlignment(0);
    jLabel10.setBorder(new javax.swing.border.EtchedBorder());
    jLabel10.setOpaque(true);
    jPanel5.add(jLabel10, new org.netbeans.lib.awtextra.AbsoluteConstraints(220, 90, 260, -1));

    add(jPanel5);

    jALERT.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

    jALERT.setBorder(new javax.swing.border.TitledBorder("SNMP"));
    jUpdateSNMP.setText("Update");
    jUpdateSNMP.setEnabled(false);
    jUpdateSNMP.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent evt) {
            jUpdateSNMPActionPerformed(evt);
        }
    });

    jALERT.add(jUpdateSNMP, new org.netbeans.lib.awtextra.AbsoluteConstraints(460, 20, -1, -1));

    jLabel1.setText("Community");
    jLabel1.setHorizontalAlignment(4);
    jALERT.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 20, 120, -1));

    jLabel2.setText("SNMP Trap Receivers");
    jLabel2.setHorizontalAlignment(4);
    jALERT.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 50, -1, -1));

    jCommunity.setForeground(java.awt.Color.blue);
    jALERT.add(jCommunity, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 20, 150, -1));

    jPanel6.setLayout(new java.awt.FlowLayout(0));

    jScrollPane1.setPreferredSize(new java.awt.Dimension(278, 96));
    // This four-column model is replaced by dataModel once GetSNMPConfiguration runs, and the
    // table object itself is replaced there too.
    jSNMPTable.setModel(new javax.swing.table.DefaultTableModel(
        new Object [][] {
            {null, null, null, null},
            {null, null, null, null},
            {null, null, null, null},
            {null, null, null, null}
        },
        new String [] {
            "Title 1", "Title 2", "Title 3", "Title 4"
        }
    ) {
        Class[] types = new Class [] {
            java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class
        };

        public Class getColumnClass(int columnIndex) {
            return types [columnIndex];
        }
    }
    );

    jSNMPTable.setForeground(java.awt.Color.blue);
    jSNMPTable.setFont(new java.awt.Font("Courier New", 0, 12));
    jSNMPTable.setPreferredSize(new java.awt.Dimension(210, 70));
    jSNMPTable.setPreferredScrollableViewportSize(new java.awt.Dimension(210, 160));
    jScrollPane1.setViewportView(jSNMPTable);

    jPanel6.add(jScrollPane1);

    jALERT.add(jPanel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 50, 285, 100));

    add(jALERT);

    jPanel2.setLayout(new java.awt.BorderLayout());

    jRS232.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

    jRS232.setBorder(new javax.swing.border.TitledBorder("RS232 / MODEM"));
    jLabel3.setText("Baud Rate");
    jLabel3.setHorizontalAlignment(4);
    jRS232.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 40, 120, -1));

    // Its entries are added by the constructor, not here.
    jComboBox1.setBackground(java.awt.Color.white);
    jRS232.add(jComboBox1, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 40, 130, -1));

    jLabel9.setText("Modem Init String");
    jLabel9.setHorizontalAlignment(4);
    jRS232.add(jLabel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 80, 120, -1));

    jRS232.add(jPPPInit, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 80, 130, -1));

    jUpdateRS232.setText("Update");
    jUpdateRS232.setEnabled(false);
    jUpdateRS232.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent evt) {
            jUpdateRS232ActionPerformed(evt);
        }
    });

    jRS232.add(jUpdateRS232, new org.netbeans.lib.awtextra.AbsoluteConstraints(460, 40, -1, -1));

    jPanel2.add(jRS232, java.awt.BorderLayout.CENTER);

    jRefresh.setText("Refresh");
    // Refresh stays disabled until the first reload finishes, so it cannot start a reload before
    // preset has run.
    jRefresh.setEnabled(false);
    jRefresh.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent evt) {
            jRefreshActionPerformed(evt);
        }
    });

    jPanel3.add(jRefresh);

    jPanel2.add(jPanel3, java.awt.BorderLayout.SOUTH);

    add(jPanel2);

}//GEN-END:initComponents

/**
 * Runs its exchanges directly in the listener on the Swing event thread, unlike the LAN and SNMP
 * handlers, which start a thread.
 */
private void jUpdateRS232ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jUpdateRS232ActionPerformed
    String[] cmd = {"BAUDRATE","PPP_INIT"};
        Vector retValue = new Vector(1);
        boolean bUpdated = true;
        Session.Loading = TabId;
    Cursor csrTemp = new Cursor(Cursor.WAIT_CURSOR);
        setCursor(csrTemp);

        for(int i = 0;i < cmd.length;i++) {
            String xxs = "";
            // A setting that was never read (RS232 load failed) is left alone.
            if(BKSetting[i] == null) continue;
            switch(i) {
                // The baud rate is sent as "0x" plus lowercase hex: 115200 gives "0x1c200"; with
                // no selection the setting is skipped.
                case 0 : { int seli = jComboBox1.getSelectedIndex(); if(seli < 0) continue; xxs = "0x" + Integer.toHexString(BRate[seli]);} break;
                case 1 : xxs = jPPPInit.getText();     break;
            }
            // Only settings whose text differs from the value last read or written are sent.
            if(xxs.compareTo(BKSetting[i]) != 0) {
                // Fields are separated by the character 7: "propset", the setting name, the value,
                // each followed by one separator.
                String strout = "propset" + '\007' + cmd[i] + '\007' + xxs + '\007';
                // The reply is polled only if the command was sent; the backup takes the new value
                // only when both steps succeed, so a later press resends a failed setting.
                if(LongAsciiCmd(strout) && LongAsciiCmdGo(retValue)) {
                    BKSetting[i] = xxs;
                } else bUpdated = false;
            }
        }
    csrTemp = new Cursor(Cursor.DEFAULT_CURSOR);
        setCursor(csrTemp);
        Message.setText(bUpdated ? "RS232 Information Update done" : "RS232 Information Update failed");
        Session.Loading = -1;
}//GEN-LAST:event_jUpdateRS232ActionPerformed

/**
 * Runs on a new thread: writes the community and every edited destination row, then re-reads SNMP
 * settings if anything was written.
 */
private void jUpdateSNMPActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jUpdateSNMPActionPerformed
    Thread th = new Thread() {
    public void run() {
        int length = 0 ;
        int prindex = 0;
        boolean lastpacket = false;
        int parseStatus = 0;
        Session.Loading = TabId;
        Cursor csrTemp = new Cursor(Cursor.WAIT_CURSOR);
        setCursor(csrTemp);
        boolean Changed = false;
        Vector[] retValue = new Vector[1];
        String cmdname = new String();

        // The text box holds the trimmed community while BKCommunity keeps it as received, and any
        // difference triggers a write.
        if(jCommunity.getText().compareTo(BKCommunity) != 0)
        {
                // The community is written as 18 bytes: "public" fills six and the other twelve
                // stay zero; longer text is cut to 18.
                byte[] value = new byte[18];
                byte[] community = jCommunity.getText().getBytes();
                System.arraycopy(community,0,value,0,Math.min(community.length,value.length));
                SetLANConfiguration((byte)16,value);
            Changed = true;
        }
        // Destination record: byte 0 is the row's destination index (low four bits), bytes 1 and 2 are zero,
        // bytes 3..6 are the IP and bytes 7..12 are the MAC. The buffer is reused for every
        // changed row.
        byte[] value1 = new byte[13];
        // Only rows below the destination count are examined; edits to later rows are never sent.
        for(int i=0;i<iNumRec;i++) {
            if(SNMPServers[i][0].compareTo(BKSNMPServers[i][0]) != 0 ||
               SNMPServers[i][1].compareTo(BKSNMPServers[i][1]) != 0) {
                   value1[0] = (byte)(SNMPDestIndex[i] & 0xf);
                   value1[2] = 0;
                   value1[1] = 0;
                   // getValueAt goes through dataModel, so it reads the same SNMPServers entries
                   // just compared.
                   String IPx = (String)jSNMPTable.getValueAt(i,0);
                   byte[] ipb = IPToByte(IPx);
                   String MACx = (String)jSNMPTable.getValueAt(i,1);
                   byte[] macb = MACToByte(MACx);
                   // An empty cell yields zero bytes, clearing that part of the record; text that
                   // does not parse shows a dialog and skips the row.
                   if(ipb == null || macb == null) continue;
                   System.arraycopy(ipb,0,value1,3,4);
                   System.arraycopy(macb,0,value1,7,6);
                   SetLANConfiguration((byte)19,value1);
                   Changed = true;
            }
        }
    csrTemp = new Cursor(Cursor.DEFAULT_CURSOR);
        setCursor(csrTemp);
        // Reloading rebuilds the table and the backups from the BMC, so the display matches what
        // was stored.
        if(Changed)
            reloadSNMPCfg();
        Session.Loading = -1;
    }
    } ;
    th.start();
}//GEN-LAST:event_jUpdateSNMPActionPerformed

/**
 * Runs on a new thread: writes each LAN value whose text differs from the cached read, MAC first,
 * then IP, mask, gateway and gateway MAC, and re-reads the LAN settings if any differed.
 */
private void jUpdateLANActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jUpdateLANActionPerformed
    Thread th = new Thread() {
    public void run() {
        int length = 0 ;
        int prindex = 0;
        boolean lastpacket = false;
        int parseStatus = 0;
        Session.Loading = TabId;
        Cursor csrTemp = new Cursor(Cursor.WAIT_CURSOR);
        setCursor(csrTemp);
        boolean Changed = false;

        if(jMACAddress.getText().compareTo(MACAddress) != 0) {
                    Message.setText("Changing LAN MAC Address in BMC");
            byte[] value = MACToByte(jMACAddress.getText());
            // When parsing fails no write is sent, but Changed is still set, so the reload that
            // follows re-reads the BMC's values.
            if(value != null)
                SetLANConfiguration((byte)5,value);
            Changed = true;
                    Message.setText("Changing LAN MAC Address in BMC, done");
        }
        if(jIPAddress.getText().compareTo(IPAddress) != 0) {
                    Message.setText("Changing LAN IP Address in BMC");
            byte[] value = IPToByte(jIPAddress.getText());
            if(value != null)
                SetLANConfiguration((byte)3,value);
            Changed = true;
                    Message.setText("Changing LAN IP Address in BMC, done");
        }
        if(jNetMask.getText().compareTo(NetMask) != 0) {
                    Message.setText("Changing LAN Netmask in BMC");
            byte[] value = IPToByte(jNetMask.getText());
            if(value != null)
                SetLANConfiguration((byte)6,value);
            Changed = true;
                    Message.setText("Changing LAN Netmask in BMC, done");
        }
        if(jGateway.getText().compareTo(Gateway) != 0) {
                    Message.setText("Changing LAN Default Gateway in BMC");
            byte[] value = IPToByte(jGateway.getText());
            if(value != null)
                SetLANConfiguration((byte)12,value);
            Changed = true;
                    Message.setText("Changing LAN Default Gateway in BMC, done");
        }
        if(jGWMAC.getText().compareTo(GWMAC) != 0) {
                    Message.setText("Changing LAN Default Gateway MAC Address in BMC");
            byte[] value = MACToByte(jGWMAC.getText());
            if(value != null)
                SetLANConfiguration((byte)13,value);
            Changed = true;
                    Message.setText("Changing LAN Default Gateway MAC Address in BMC, done");
        }

    csrTemp = new Cursor(Cursor.DEFAULT_CURSOR);
        setCursor(csrTemp);
        if(Changed)
            reloadLanCfg();
        Session.Loading = -1;
    }
    } ;
    th.start();
}//GEN-LAST:event_jUpdateLANActionPerformed

/**
 * Re-reads all three groups on a new thread, keeping the event thread free during the exchanges.
 */
private void jRefreshActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRefreshActionPerformed
    Thread th = new Thread() {
    public void run() {
            reload();
    }
    } ;
    th.start();
}//GEN-LAST:event_jRefreshActionPerformed
    
    /**
     * Clears the cached LAN strings before reading, so any parameter whose read fails stays an
     * empty string.
     */
    private void reloadLanCfg() {
        Cursor csrTemp = new Cursor(Cursor.WAIT_CURSOR);
        setCursor(csrTemp);
        Message.setText("Loading LAN Configuration Information");
        AnyChangableSNMP = false;
    IPAddress = "";
    MACAddress = "";
    NetMask = "";
    Gateway = "";
    GWMAC = "";
    GetLANConfiguration();
        Message.setText("Loading LAN Configuration Information done");
    csrTemp = new Cursor(Cursor.DEFAULT_CURSOR);
        setCursor(csrTemp);
    }

    /**
     * Clears the cached community before reading, so a failed read leaves it empty.
     */
    private void reloadSNMPCfg() {
    Cursor csrTemp = new Cursor(Cursor.WAIT_CURSOR);
        setCursor(csrTemp);
        Message.setText("Loading SNMP Information");
    BKSMTPServer = "";
    BKCommunity = "";
    RWChangable[0] = false;
    RWChangable[1] = false;
    GetSNMPConfiguration();
        Message.setText("Loading SNMP Information done");
    csrTemp = new Cursor(Cursor.DEFAULT_CURSOR);
        setCursor(csrTemp);
    }

    /**
     * Sends "propget", "BAUDRATE" and "PPP_INIT", each followed by the character 7, polls for the
     * reply, then walks its tokens to set the combo box, the init string field, their editability
     * and the BKSetting backups.
     */
    private void reloadRS232() {
        String[] cmd = {"propget","BAUDRATE","PPP_INIT"};
        Vector retValue = new Vector(1);
    Cursor csrTemp = new Cursor(Cursor.WAIT_CURSOR);
        setCursor(csrTemp);
        Message.setText("Loading RS232 Information");
        String strout = "";
        int i = 0;
        for(i = 0;i < cmd.length;i++) {
                strout += cmd[i] + '\007';
        }
        if(LongAsciiCmd(strout)) {
                    if(LongAsciiCmdGo(retValue)) {
                byte[] retbytes = (byte[])(byte[])retValue.get(0);
                String retString = (String)retValue.get(1);
                int length = retString.length();
                int parseStatus = 0;
                // Each pass takes the text up to the next character 7; text after the last
                // separator is ignored.
                for(int prindex = 0,ipos;prindex < length;prindex = ipos+1) {
                    ipos = retString.indexOf(7,prindex);
                    if(ipos >= 0) {
                        String tempString = retString.substring(prindex,ipos);
                        switch (parseStatus) {
                            // State 0 looks for a token equal to a command name and moves to that
                            // name's position plus one: 1, 2 or 3.
                            case 0 :
                                for(i = 0;i < cmd.length;i++) {
                                    if((tempString.compareTo(cmd[i]) == 0)) {  // command name
                                        parseStatus = i+1;
                                    }
                                }
                                break;
                            // After "propget", exactly one token is consumed and parsing returns
                            // to looking for names.
                            case 1 :    parseStatus = 0;  break;
                            // The token after a setting name is its access mode; only "RW" enables
                            // the control. The state then moves to 21 or 31 for the value token.
                            case 2 :
                                if(tempString.compareTo("RW") == 0) {
                                    boolean AnyChangable = true;
                                    jComboBox1.setEnabled(true);
                                }
                                else jComboBox1.setEnabled(false);
                                // Example: tokens BAUDRATE, RW, 0x2580 move the state 0 to 2 to 21
                                // to 0, enabling the combo box and selecting 9600.
                                parseStatus = 21;   break;
                            case 3 :
                                if(tempString.compareTo("RW") == 0) {
                                    boolean AnyChangable = true;
                                    jPPPInit.setEditable(true);
                                }
                                else jPPPInit.setEditable(false);
                                parseStatus = 31;   break;
                            case 21 :
                                long l = 0;
                                try {
                                    // The first two characters are skipped as a prefix and the
                                    // rest is read as hex; a value not in BRate leaves the
                                    // selection unchanged.
                                    l = Long.parseLong(tempString.substring(2),16);
                                    for(int kk = 0;kk < BRate.length;kk++) {
                                        if(BRate[kk] == l) {
                                            jComboBox1.setSelectedIndex(kk);
                                            break;
                                        }
                                    }
                                } catch(java.lang.NumberFormatException | StringIndexOutOfBoundsException e) {}
                                // 21 / 10 - 2 is 0 and 31 / 10 - 2 is 1, so each value lands in
                                // its own BKSetting slot, even if parsing it failed.
                                BKSetting[parseStatus / 10 - 2] = tempString;
                                parseStatus = 0;    break;
                            case 31 :
                                jPPPInit.setText(tempString);
                                BKSetting[parseStatus / 10 - 2] = tempString;
                                parseStatus = 0;    break;
                        }
                    }
                    else break;    // no terminator left in the reply
                }
            Message.setText("Loading RS232 Information done");
            }
            else {
                Message.setText("Loading RS232 Information failed");
            }
        }
            else {
                Message.setText("Loading RS232 Information failed");
            }
    csrTemp = new Cursor(Cursor.DEFAULT_CURSOR);
        setCursor(csrTemp);
    }

    /**
     * Disables the buttons, reads LAN, SNMP and serial settings in that order on the calling
     * thread, then re-enables the buttons and posts a final message.
     */
    private void reload() {
        Session.Loading = TabId;
    // The buttons are disabled from a separate short thread so the reads below can start at once.
    Thread th = new Thread() {
    public void run() {
            jUpdateLAN.setEnabled(false);
            jUpdateSNMP.setEnabled(false);
            jUpdateRS232.setEnabled(false);
            jRefresh.setEnabled(false);
      }
    } ;
    th.start();

    reloadLanCfg();
    reloadSNMPCfg();
    reloadRS232();

    // Re-enabling and the final message also run on their own thread, started only after all three
    // reads return.
    th = new Thread() {
    public void run() {
            jUpdateLAN.setEnabled(true);
            jUpdateSNMP.setEnabled(true);
            jUpdateRS232.setEnabled(true);
            jRefresh.setEnabled(true);
            Message.setText("Loading BMC Setting Information done");
      }
    } ;
    th.start();
        Session.Loading = -1;
    }

    /**
     * Prints six bytes from the offset, highest index first, each as two uppercase hex digits
     * joined by colons: {0x55,0x44,0x33,0x22,0x11,0x00} gives "00:11:22:33:44:55".
     */
    private String ByteToMAC(byte[] macbyte,int offset) {
        String xx = "";
        // Prefixing "0" and keeping the last two characters pads a single digit: 0x5 becomes "05".
        String xxs = "0"+Integer.toHexString((int)(macbyte[offset + 5] & 0xff));
        xx += xxs.toUpperCase().substring(xxs.length()-2)+":";
        xxs = "0"+Integer.toHexString((int)(macbyte[offset + 4] & 0xff));
        xx += xxs.toUpperCase().substring(xxs.length()-2)+":";
        xxs = "0"+Integer.toHexString((int)(macbyte[offset + 3] & 0xff));
        xx += xxs.toUpperCase().substring(xxs.length()-2)+":";
        xxs = "0"+Integer.toHexString((int)(macbyte[offset + 2] & 0xff));
        xx += xxs.toUpperCase().substring(xxs.length()-2)+":";
        xxs = "0"+Integer.toHexString((int)(macbyte[offset + 1] & 0xff));
        xx += xxs.toUpperCase().substring(xxs.length()-2)+":";
        xxs = "0"+Integer.toHexString((int)(macbyte[offset]&0xff));
        xx += xxs.toUpperCase().substring(xxs.length()-2);
        return xx;
    }

    /**
     * Takes the two characters at positions 0, 3, 6, 9 and 12, plus everything from position 15,
     * skipping the separators. It parses them as one hex number, and the lowest byte lands in
     * xx[0]. For example, "00:11:22:33:44:55" gives xx = {0x55,0x44,0x33,0x22,0x11,0x00}, the
     * inverse of ByteToMAC. An empty string gives six zero bytes. Malformed input shows a dialog and gives null.
     */
    private byte[] MACToByte(String MACx) {
        byte[] xx = new byte[6];
        byte[] zz = new byte[17];
        if(MACx.length() == 0) return xx;
        // A string of 15 or 16 characters passes this check; substring(15) then adds no digits or
        // one.
        if(MACx.length() < 15) {
            new JOptionPane();
            JOptionPane.showMessageDialog(EvriVex_2.getInstance(),"MAC address must be \"XX:XX:XX:XX:XX:XX\" format");
            return null;
        }
        String xxt = "";
        for(int i = 0;i<5;i++) {
            xxt += MACx.substring(i*3,i*3+2);
        }
        // For a 17-character string this adds the last pair, making 12 hex digits, which fit in a
        // long.
        xxt += MACx.substring(15);
        long l = 0;
        try {
            l = Long.parseLong(xxt,16);
        } catch(NumberFormatException e) {
            new JOptionPane();
            JOptionPane.showMessageDialog(EvriVex_2.getInstance(),"Invalid character in MAC");
            return null;
        }
        for(int i = 0;i<6;i++) {
            xx[i] = (byte)(l&0xff);
            l >>=8;
        }
        return xx;
    }

    private byte[] IPToByte(String IPx) {
        byte[] xx = new byte[4];
        if(IPx.length() == 0) return xx;
        // A missing dot makes indexOf return -1, and the substring call then throws, which
        // produces the format dialog.
        int yy = IPx.indexOf('.',0);
        try {
            xx[3] = (byte)(Integer.parseInt(IPx.substring(0,yy).trim()) & 0xff);
            int yy1 = IPx.indexOf('.',yy+1);
            xx[2] = (byte)(Integer.parseInt(IPx.substring(yy+1,yy1).trim()) & 0xff);
            yy = yy1;
            yy1 = IPx.indexOf('.',yy+1);
            xx[1] = (byte)(Integer.parseInt(IPx.substring(yy+1,yy1).trim()) & 0xff);
            yy = yy1;
            // Everything after the third dot is parsed, so "1.2.3.4.5" fails with the
            // invalid-character dialog.
            xx[0] = (byte)(Integer.parseInt(IPx.substring(yy1+1).trim()) & 0xff);
        } catch(NumberFormatException ne) {
            new JOptionPane();
            JOptionPane.showMessageDialog(EvriVex_2.getInstance(),"Invalid character in IP");
            return null;
        } catch(StringIndexOutOfBoundsException se) {
            new JOptionPane();
            JOptionPane.showMessageDialog(EvriVex_2.getInstance(),"IP address must be \"N.N.N.N\" format");
            return null;
        }
        return xx;
    }

    /**
     * Exposes SNMPServers as a two-column, ten-row table; edits to the MAC column are checked for
     * the colon layout before they are stored.
     */
    TableModel dataModel = new AbstractTableModel() {
        public int getColumnCount() { return 2; }
        // Always ten rows, matching the size of the SNMPServers array, whatever the BMC's
        // destination count.
        public int getRowCount() { return 10;}
        public Object getValueAt(int row, int col) {return SNMPServers[row][col];}
        public String getColumnName(int column) {return ColumnHead[column];}
        // Row 0 always holds a String, empty or filled, so both columns report String.
        public Class<? extends Object> getColumnClass(int c) {return getValueAt(0, c).getClass();}
        public boolean isCellEditable(int row, int col) {return true; }
        public void setValueAt(Object aValue, int row, int column)
        {
            // Only a non-empty MAC is checked: at least 15 bytes with colons at positions 2, 5, 8,
            // 11 and 14; IP cells are stored unchecked and parsed only on update.
            if ( (column == 1) && (((String)aValue).length() > 0) )
            {
                byte macadd[] = ((String)aValue).getBytes();
                if (macadd.length < 15 || macadd[2] != ':' || macadd[5] != ':' || macadd[8] != ':'
                || macadd[11] != ':' || macadd[14] != ':'){
                    new JOptionPane();
                    JOptionPane.showMessageDialog(EvriVex_2.getInstance(),"MAC address must be \"XX:XX:XX:XX:XX:XX\" format");
                    // A rejected value returns without storing, so the cell keeps its previous
                    // text.
                    return;
                }
            }
            // Writes into the current SNMPServers array, which the SNMP update then compares with
            // BKSNMPServers.
            SNMPServers[row][column] = (String)aValue;
        }

    };

    /**
     * Table header that shows a tooltip per column, looked up by model column index.
     */
    class ToolTipHeader extends JTableHeader {
    String[] toolTips;

    public ToolTipHeader(TableColumnModel model) {
        super(model);
    }

    /**
     * Converts the mouse position to a model column so the tooltip stays with its column after the
     * user reorders columns.
     */
    public String getToolTipText(MouseEvent e) {

        java.awt.Point p = e.getPoint();
        int col = columnAtPoint(p);
        int modelCol = getTable().convertColumnIndexToModel(col);
        String retStr;
        try {
            // With no strings set, or a column beyond the array, the lookup is caught and treated
            // as empty.
            retStr = toolTips[modelCol];
        } catch (NullPointerException ex) {
            retStr = "";
        } catch (ArrayIndexOutOfBoundsException ex) {
            retStr = "";
        }
        // An empty or missing string falls back to the header's own tooltip text.
        if (retStr.length() < 1)
            retStr = super.getToolTipText(e);
        return retStr;
    }

    public void setToolTipStrings(String[] toolTips) {
        this.toolTips = toolTips;
    }

}

    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel jPanel5;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JTextField jIPAddress;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JTextField jMACAddress;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JTextField jNetMask;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JTextField jGateway;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JTextField jGWMAC;
    private javax.swing.JButton jUpdateLAN;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JPanel jALERT;
    private javax.swing.JButton jUpdateSNMP;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JTextField jCommunity;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JScrollPane jScrollPane1;
    /**
     * Replaced by a new table in GetSNMPConfiguration, so settings made on the object created in
     * initComponents do not carry over.
     */
    private javax.swing.JTable jSNMPTable;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jRS232;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JComboBox jComboBox1;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JTextField jPPPInit;
    private javax.swing.JButton jUpdateRS232;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JButton jRefresh;
    // End of variables declaration//GEN-END:variables

}
