/*
 * Swing panel that reads and manages a remote device's system event log through the socket and
 * session handed in by preset. Every remote call follows one pattern: it locks the shared CSession
 * and fills a parameter Vector with auth type, session sequence and session ID, plus any command
 * data. The RMCP object then encodes that into rawdata, the request is sent, the sequence is
 * bumped, and the reply fields in retValue are read when the completion code is 0. preset does the
 * first info and clock fetch; button handlers run later work on new threads, setting
 * Session.Loading to this tab's id while busy and back to -1 afterwards. Entry listing and CSV
 * export both go through GetSelEntry, which names sensors from the list GetSensors loads once per
 * panel. Device seconds are shown and typed as local wall-clock time by pairing addTimeZoneOffset
 * on reads with zoneOffset on writes.
 */
package EvriVex;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Holds the panel state shared by its command methods and worker threads: the session, the
 * encoder, entry and sensor counts, and the loaded sensor list.
 */
public class SELDevice20 extends javax.swing.JPanel {
    /**
     * Set by the first preset so that later calls skip the initial fetch.
     */
    boolean bLoaded = false;
    /**
     * Becomes true only after a successful GetSensors in the Get or Export worker and is never
     * reset here, so once loaded, sensor names are not fetched again for this panel.
     */
    boolean SDRloaded = false;
    GlobalDefine gd = new GlobalDefine();
    /**
     * Created in preset from the session; every command method encodes its request and decodes its
     * reply through it, so no remote call works before preset has run.
     */
    RMCP rmcpPacket = null;     
    /**
     * Target address, copied from Session.SIP at the start of each command.
     */
    String SIP;
    /**
     * Status line set by preset or setXMessgage; every command writes its progress and result text
     * there.
     */
    javax.swing.JLabel Message;
    /**
     * Null until GetSelEntry builds a table with at least one row; clearTable checks for that.
     */
    javax.swing.JTable jEntryTable = null;
    CSession Session;
    /**
     * Entry count from the last successful GetSelInfo; GetSelEntry clamps its read range to it.
     */
    int TotalEntries = 0; 
    /**
     * Record count from GetSDRRepoInfo; GetSensors reads nothing when it is 0, and GetSDRRecords
     * stops after this many reads.
     */
    int TotalSDR = 0;
    /**
     * SensorRecord objects filled by GetSDRRecords and searched by findSDRSensorName; emptied at
     * the start of each GetSensors that finds records.
     */
    Vector sRecords = new Vector(10);
    /**
     * Copied from Session.Loading during the first preset; the worker threads put it back into
     * Session.Loading while they run.
     */
    int TabId;  // for "Loading"
    UDPSocket udpSocket;
    JFileChooser fileChooser;
    myFilter filter = new myFilter();
    /**
     * Absolute path picked in the export save dialog, read later by the export worker thread.
     */
    String PathName = "";
    /**
     * Standard offset of the default zone in milliseconds; the constructor may add a DST part, and
     * SetSelTime adds the sum when turning typed text into device seconds.
     */
    long zoneOffset = Calendar.getInstance().get((Calendar.ZONE_OFFSET));

    /** Creates new form SELDevice */
    public SELDevice20() {
        TimeZone tz = TimeZone.getDefault();
        // The DST part is added only for zones that observe daylight time, and it is the offset in
        // force when the panel is built, so it stays fixed for the panel's life.
        if(tz.useDaylightTime())
            zoneOffset += Calendar.getInstance().get((Calendar.DST_OFFSET));
        initComponents();
        jClearSelectedEntry.setVisible(false);
        // Grouping makes the All and From radio buttons exclusive; All starts selected, and
        // GetSelEntry checks it to choose the whole log.
        buttonGroup1.add(jRadioButton1);
        buttonGroup1.add(jRadioButton2);
        
        // One chooser is kept for all exports so it stays in the last folder; the filter lists
        // only .csv, .txt and folders.
        fileChooser = new JFileChooser();
        fileChooser.setFileFilter(filter);
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY); 
    }

    /**
     * Binds the panel to a socket, session and status label and builds the encoder; it must run
     * before any button handler. The first call also fetches log info and clock time in the
     * caller's thread, while later calls only rebind. On both paths Session.Loading ends at -1.
     */
    public void preset(UDPSocket xSocket, CSession iSession, javax.swing.JLabel xMessage){
        this.Session = iSession;
        this.Message = xMessage;
        this.udpSocket = xSocket;
        // The encoder is rebuilt on every call, even when the fetch is skipped, so a new session
        // replaces the old one.
        this.rmcpPacket = RMCPFactory.getInstance().createRMCP(iSession);   
        
        if(bLoaded){
            Session.Loading = -1;
            return;
        }
        // Session.Loading must already hold this tab's id here; it is saved so that worker threads
        // can later mark the same tab busy.
        TabId = iSession.Loading;
        // Info comes before time because it sets TotalEntries and the From/To fields.
        GetSelInfo();
        GetSelTime();
        bLoaded = true;     
        Session.Loading = -1;
    }    
    
    /**
     * Swaps the status label without touching the session; later commands write to the new label.
     */
    public void setXMessgage(javax.swing.JLabel message){
        this.Message = message;
    }    
   
    /**
     * Sends command code 64 and returns true only for a zero completion code, after filling
     * version, entry count, free space and the two recent-event times. A failed send or a non-zero
     * code leaves TotalEntries and the labels as they were and shows the failure text.
     */
    private boolean GetSelInfo(){
        // Auth type, session sequence and session ID open the parameter list of every command in
        // this panel.
        byte[] AuthType = {2};
        byte[] rawdata = new byte[256];
        int[] length = new int[1];          //The length of return data    
        Vector Para = new Vector(1);
        boolean bResult = false;

        // Synchronizing on the session and calling lockout keeps other threads' requests off the
        // socket until releaselock, so the reply read from recvBuf belongs to this request.
        synchronized(Session) {
            Session.lockout();
            Para.addElement(AuthType);
            Para.addElement(Session.SessionSeq);
            Para.addElement(Session.SessionID);
            
            SIP = Session.SIP;
            Message.setText(L.t("sel.Getting_SEL_Info"));     
            // RMCPSetup writes the encoded request into rawdata and its byte count into length[0];
            // only that many bytes are sent.
            rmcpPacket.RMCPSetup((byte)7, (byte)40, (byte)64, 
                (byte)65,Para, Session, rawdata, length);
            // The sequence advances only after a send that returned true, so after a failed send
            // the next request reuses the same number.
            if(udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true)){  
                Session.IncreaseSessionSeq();                
                // The reply is decoded from the socket's shared receive buffer; retValue then
                // holds the reply fields as byte arrays, in order.
                rmcpPacket.ResolvePacket(udpSocket.recvBuf,1,udpSocket.receiveByteLength);
                if(rmcpPacket.compeletecode == 0){
                    Message.setText(L.t("sel.Get_SEL_Info_succeeded")); 
                    byte bytex[] = (byte []) rmcpPacket.retValue.get(0);
                    // The low nibble is printed before the dot and the high nibble after it, so a
                    // byte of 0x51 shows as 1.5.
                    SELVersion.setText(String.valueOf(bytex[0] & 0x0F)+"."+ 
                        String.valueOf((bytex[0] &0xF0)>>4));  
                    bytex = (byte []) rmcpPacket.retValue.get(1);
                    // Two little-endian bytes, e.g. {0x2C, 0x01}, give 300 entries; From is reset
                    // to 0 and To to the count.
                    TotalEntries = ByteToInt(bytex,0,2);
                    EFrom.setText("0");   
                    ETo.setText(""+TotalEntries);
                    TotalEntry.setText(""+TotalEntries);
                    bytex = (byte []) rmcpPacket.retValue.get(2);
                    FreeSpace.setText(String.valueOf(ByteToInt(bytex,0,2))+" bytes");
                    bytex = (byte []) rmcpPacket.retValue.get(3);
                    SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss EEE");
                    // Four little-endian bytes of seconds are scaled to milliseconds before the
                    // zone shift; the long casts keep the product from wrapping in int.
                    long k= addTimeZoneOffset((long)ByteToInt(bytex,0,4)*(long)1000);
                    Date d = new Date(k);
                    REAdd.setText(f.format(d));   
                    bytex = (byte []) rmcpPacket.retValue.get(4);
                    k= addTimeZoneOffset((long)ByteToInt(bytex,0,4)*(long)1000);
                    d = new Date(k);
                    REErase.setText(f.format(d)); 
                    bResult = true;
                } else {
                    Message.setText(L.t("sel.Get_SEL_Info_failed"));  
                }                        
            } else {
                Message.setText(L.t("sel.Get_SEL_Info_failed"));  
            }
            Session.releaselock();
        }
        return bResult;
    }
    
    /**
     * Sends command code 72 and shows the device clock in SelTime, using the same pattern that
     * SetSelTime parses, so the field can be edited and sent back unchanged.
     */
    private boolean GetSelTime(){
        byte[] AuthType = {2};
        byte[] rawdata = new byte[256];
        int[] length = new int[1];          //The length of return data    
        Vector Para = new Vector(1);
        boolean bResult = false;

        synchronized(Session) {
            Session.lockout();
            Para.addElement(AuthType);
            Para.addElement(Session.SessionSeq);
            Para.addElement(Session.SessionID);

            
            SIP = Session.SIP;
            Message.setText(L.t("sel.Getting_SEL_Time")); 
            rmcpPacket.RMCPSetup((byte)7, (byte)40, (byte)72, 
                (byte)65,Para, Session, rawdata, length);
            if(udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true)){             
                Session.IncreaseSessionSeq();
                rmcpPacket.ResolvePacket(udpSocket.recvBuf,1,udpSocket.receiveByteLength);
                if(rmcpPacket.compeletecode == 0){
                    Message.setText(L.t("sel.Get_SEL_Time_succeeded")); 
                    byte bytex[] = (byte []) rmcpPacket.retValue.get(0);
                    SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss EEE");
                    long k= addTimeZoneOffset((long)ByteToInt(bytex,0,4)*(long)1000);
                    Date d = new Date(k);
                    SelTime.setText(f.format(d));                    
                    bResult = true;
                } else {
                    Message.setText(L.t("sel.Get_SEL_Time_failed"));   
                }                        
            } else {
                Message.setText(L.t("sel.Get_SEL_Time_failed"));  
            }
            Session.releaselock();
        }
        return bResult;
    }
    
    private void GetTimeZone(){       
    }        

    /**
     * Parses SelTime, turns it into device seconds and sends them with command code 73. Text that
     * does not match the pattern shows a dialog and returns false without sending anything.
     */
    private boolean SetSelTime(){
        byte[] AuthType = {2};
        byte[] rawdata = new byte[256];
        byte[] timebyte = new byte[4];
        int[] length = new int[1];          //The length of return data    
        Vector Para = new Vector(1);
        boolean bResult = false;

        SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss EEE");
        ParsePosition pos = new ParsePosition(0);
        // Parsing with a ParsePosition returns null rather than throwing on bad text; that null
        // then causes the NullPointerException caught below.
        Date Time2Set = f.parse(SelTime.getText(), pos);  
        
        try{
            //dealing with TimeZone
            Time2Set.setTime(Time2Set.getTime()+zoneOffset);

            // Adding zoneOffset undoes the shift made on display: at a +1 h offset, text parsed to
            // 3,600,000 ms becomes 7,200,000 ms, i.e. 7200 s, and reading 7200 s back gives
            // 7,200,000 - 3,600,000 ms, which formats to the same text.
            int inttime = (int)(Time2Set.getTime()/(long)1000);
            // Seconds are stored little-endian: 7200 (0x1C20) becomes {0x20, 0x1C, 0x00, 0x00}.
            IntToByte(timebyte,0,inttime);

        } catch (NullPointerException ne){
            JOptionPane xPane = new JOptionPane();
            JOptionPane.showMessageDialog(EvriVex_2.getInstance(),L.t("sel.Date_Time_format_invalid"));

            return bResult;
        }

        synchronized(Session) {
            Session.lockout();
            Para.addElement(AuthType);
            Para.addElement(Session.SessionSeq);
            Para.addElement(Session.SessionID);

            // The four time bytes follow the common session fields.
            Para.addElement(timebyte);
            SIP = Session.SIP;
            
            Message.setText(L.t("sel.Setting_SEL_Time")); 
            rmcpPacket.RMCPSetup((byte)7, (byte)40, (byte)73, 
                (byte)65,Para, Session, rawdata, length);
            if(udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true)){  
                Session.IncreaseSessionSeq();
                rmcpPacket.ResolvePacket(udpSocket.recvBuf,1,udpSocket.receiveByteLength);
                if(rmcpPacket.compeletecode == 0){
                    Message.setText(L.t("sel.Set_SEL_Time_succeeded")); 
                    bResult = true;
                } else {
                    Message.setText(L.t("sel.Set_SEL_Time_failed")); 
                }                        
            } else {
                Message.setText(L.t("sel.Set_SEL_Time_failed")); 
            }
            Session.releaselock();
        }
        return bResult;
    }  
    
    private void SetTimeZone(){ 
    }      
    
    /**
     * Sends command code 66 and on success copies the first two reply bytes into the caller's
     * ReserveID, which ClearSEL then sends. It shows no status text, and on failure the caller's
     * array keeps its old content.
     */
    private boolean ReserveSEL(byte[] ReserveID){
        byte[] AuthType = {2};
        byte[] rawdata = new byte[256];
        int[] length = new int[1];          //The length of return data    
        Vector Para = new Vector(1);
        boolean bResult = false;

        synchronized(Session) {
            Session.lockout();
            Para.addElement(AuthType);
            Para.addElement(Session.SessionSeq);
            Para.addElement(Session.SessionID);

            SIP = Session.SIP;

            rmcpPacket.RMCPSetup((byte)7, (byte)40, (byte)66, 
                (byte)65,Para, Session, rawdata, length);
            if(udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true)){ 
                Session.IncreaseSessionSeq();
                rmcpPacket.ResolvePacket(udpSocket.recvBuf,1,udpSocket.receiveByteLength);
                if(rmcpPacket.compeletecode == 0){
                    byte bytex[] = (byte []) rmcpPacket.retValue.get(0);
                    System.arraycopy(bytex,0,ReserveID,0,2);
                    bResult = true;
                } 
            } 
            Session.releaselock();
        }
        return bResult;
    } 

    /**
     * Sends the reservation and a four-byte block with code 71; bInit true keeps 0xaa in the last
     * byte, and false sends 0 there. On a zero completion code, bStatus[0] takes bit 0 of the
     * first reply byte and the method returns true; otherwise it returns false and leaves bStatus
     * as it was.
     */
    private boolean ClearSEL(byte[] ReserveID, boolean bInit, boolean[] bStatus){
        byte[] AuthType = {2};
        byte[] rawdata = new byte[256];
        byte[] cmddata = {0x43,0x4c,0x52,(byte) 0xaa};
        int[] length = new int[1];          //The length of return data    
        Vector Para = new Vector(1);
        boolean bResult = false;
        
        // Only the last byte differs between the first request and the follow-up requests the
        // clear-all handler repeats.
        if(!bInit)
            cmddata[3] = 0;
       
        synchronized(Session) {
            Session.lockout();
            Para.addElement(AuthType);
            Para.addElement(Session.SessionSeq);
            Para.addElement(Session.SessionID);
            Para.addElement(ReserveID);
            Para.addElement(cmddata);
            
            SIP = Session.SIP;

            rmcpPacket.RMCPSetup((byte)7, (byte)40, (byte)71, 
                (byte)65,Para, Session, rawdata, length);
            if(udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true)){  
                Session.IncreaseSessionSeq();
                rmcpPacket.ResolvePacket(udpSocket.recvBuf,1,udpSocket.receiveByteLength);
                if(rmcpPacket.compeletecode == 0){
                    byte bytex[] = (byte []) rmcpPacket.retValue.get(0);
                    if((bytex[0] & 0x01) != 0)
                        bStatus[0] = true;
                    else
                        bStatus[0] = false;
                    bResult = true;
                } else
                    bResult = false;
            }
            Session.releaselock();
        }
        return bResult;
    }  

    /**
     * Sends the reservation and record id with code 70; on success the first two reply bytes
     * overwrite the caller's RecordID array.
     */
    private boolean DeleteSelEntry(byte[] ReserveID, byte[] RecordID){
        byte[] AuthType = {2};
        byte[] rawdata = new byte[256];
        int[] length = new int[1];          //The length of return data    
        Vector Para = new Vector(1);
        boolean bResult = false;

        synchronized(Session) {
            Session.lockout();
            Para.addElement(AuthType);
            Para.addElement(Session.SessionSeq);
            Para.addElement(Session.SessionID);
            Para.addElement(ReserveID);
            Para.addElement(RecordID);
            SIP = Session.SIP;
            rmcpPacket.RMCPSetup((byte)7, (byte)40, (byte)70, 
                (byte)65,Para, Session, rawdata, length);
            if(udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true)){  
                Session.IncreaseSessionSeq();
                rmcpPacket.ResolvePacket(udpSocket.recvBuf,1,udpSocket.receiveByteLength);
                if(rmcpPacket.compeletecode == 0){
                    byte bytex[] = (byte []) rmcpPacket.retValue.get(0);
                    System.arraycopy(bytex,0,RecordID,0,2);
                    bResult = true;
                } else
                    bResult = false;
            }
            Session.releaselock();
        } 
        return bResult;
    } 
    
    /**
     * Reads entries one request at a time with code 67 and builds row strings from them. With
     * screen true the rows replace the table and an empty string is returned; otherwise the rows
     * come back as comma-separated text under a header line. A failed entry is skipped, and the
     * next pass asks for the same record id again because RecordID was not advanced.
     */
    private String GetSelEntry(boolean screen){
        byte[] AuthType = {2};
        byte[] ReserveID = {0x00,0x00};  //not really used here
        // Holds the record id to request; each reply's next-record id is copied in, so the loop
        // follows the log's own chain rather than counting ids.
        byte[] RecordID = {0x00,0x00};
        byte[] Offset = {0};
        byte[] ByteToRead = {(byte)0xff};
        byte[] rawdata = new byte[256];
        int[] length = new int[1];          //The length of return data    
        int StartE = 0;
        int EndE = 0;
        // Only the first six row fields become columns; slots 6 and 7, manufacturer and OEM data,
        // are filled but never shown or exported.
        int ArrayNum = 6;
        Vector Para = new Vector(1);
        boolean bResult = false;
        Vector vRecords = new Vector(10);
        String xStr = "";
        String []ColumnHead = {L.t("sel.Event"),L.t("sel.Type"),L.t("sel.Timestamp"),L.t("sel.Sensor_Type"),
        L.t("sel.Sensor"),L.t("sel.Event_Type")};
        String [] toolTipStr = {L.t("sel.Event_Number_used_for_SEL_Record_access"),
                                L.t("sel.Event_Record_Type"),
                                L.t("sel.Time_when_event_was_logged"),
                                L.t("sel.Sensor_Type_Code_for_sensor_that_generated_the_event"),
                                L.t("sel.Sensor_Name_that_generated_the_event"),
                                L.t("sel.Event_Type") };

        // Cleared by any failed entry; it decides the final status text.
        boolean isSuccessfulGetSEL = true;
	
        // All means entries 0 through TotalEntries-1. From/To uses the typed bounds clamped at
        // both ends, e.g. From -3 and To 999 with 50 entries gives 0 through 49.
        if(jRadioButton1.isSelected()) {
            StartE = 0;  //first entry
            EndE = TotalEntries - 1;
        } else {
            try {
                StartE = Integer.parseInt(EFrom.getText());
                EndE = Integer.parseInt(ETo.getText());
                if(StartE < 0)
                    StartE = 0;  //first entry
                if(EndE > TotalEntries-1)
                   EndE = TotalEntries-1;
            } catch (Exception e) {
                JOptionPane xPane = new JOptionPane();
                JOptionPane.showMessageDialog(EvriVex_2.getInstance(),L.t("sel.Invalid_numeric"));
                StartE = 1;
                EndE = TotalEntries;
            }
        }

        Cursor csrTemp = new Cursor(Cursor.WAIT_CURSOR);
        setCursor(csrTemp);

        // The first record id is StartE in little-endian order: 260 becomes {0x04, 0x01}.
        RecordID[0] = (byte) StartE;
        RecordID[1] = (byte) (StartE>>8);
        
        // The loop runs EndE-StartE+1 times; i only numbers rows and messages and is never sent.
        for(int i= StartE; i<= EndE; i++){
            bResult = false;
            synchronized(Session) {
                Session.lockout();
                // Para is rebuilt on every pass because the session sequence changes after each
                // send.
                Para.removeAllElements();
                Para.addElement(AuthType);
                Para.addElement(Session.SessionSeq);
                Para.addElement(Session.SessionID);
                Para.addElement(ReserveID);
                Para.addElement(RecordID);
                Para.addElement(Offset);
                Para.addElement(ByteToRead);
                SIP = Session.SIP;   
                Message.setText(L.t("sel.Getting_SEL_Entry_Colon")+i);  
                rmcpPacket.RMCPSetup((byte)7, (byte)40, (byte)67, 
                    (byte)65,Para, Session, rawdata, length);
                if(udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true)){  
                    Session.IncreaseSessionSeq();
                    rmcpPacket.ResolvePacket(udpSocket.recvBuf,1,udpSocket.receiveByteLength);
                    if(rmcpPacket.compeletecode == 0){
                        Object[] objs = {i+""};
                        Message.setText(L.f("sel.Get_SEL_Entry__succeeded",objs)); 
                        String[] xString = new String[11]; 
                        byte[] bytex = (byte []) rmcpPacket.retValue.get(0);
                        // The next-record id from the reply becomes the id for the next pass.
                        System.arraycopy(bytex,0,RecordID,0,2);
                        bytex = (byte []) rmcpPacket.retValue.get(1);
                        // Row numbers start at 1, so the pass with i = 0 shows 1.
                        xString[0] = i+1+""; //Number
                        // The type byte picks the layout: below 0xC0, e.g. 0x02, takes this
                        // branch; 0xC0 to 0xDF takes the OEM timestamped branch; 0xE0 and above
                        // takes the non-timestamped one.
                        if((bytex[2] & 0xff) < 0xC0){  //system event
                            xString[1] = L.t("sel.System_Event");   //RecType
			
                            // Values under 0x20000000 seconds are shown as time of day only, with
                            // a Pre-Init prefix: 3600 s shows as Pre-Init 01:00:00, because the
                            // zone shift and local formatting cancel out.
                            if( ByteToInt(bytex,3,4) < 0x20000000l){  //Pre-Init Time
                                SimpleDateFormat f = new SimpleDateFormat("HH:mm:ss");
                                long k= addTimeZoneOffset((long)ByteToInt(bytex,3,4)*(long)1000);
                                Date d = new Date(k);
                                xString[2] = "Pre-Init "+f.format(d); //Timestamp(HH:mm:ss)
			    } else {
                                SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss EEE");
                                long k= addTimeZoneOffset((long)ByteToInt(bytex,3,4)*(long)1000);
                                Date d = new Date(k);
                                xString[2] = new String(f.format(d)); //Timestamp(mm/dd/yyyy, HHmm:ss EEE)
			    }
                            // Bytes 10 to 13 supply sensor type, sensor number, event-type code
                            // and a low nibble for getEventType; the sensor name comes from the
                            // list GetSensors loaded, and an unknown number gives an empty name.
                            xString[3] = gd.getSensorType(ByteToInt(bytex,10,1));  //Sensor Type
                            xString[4] = findSDRSensorName(ByteToInt(bytex,11,1));  // Sensor Name
                            xString[5] = gd.getEventType(ByteToInt(bytex,12,1),bytex[10],(byte)(bytex[13] & 0x0f)); //Event Type
                            xString[6] = "";
                            xString[7] = "";
			} else if((bytex[2] & 0xff) < 0xE0){  //OEM Timestamped  
                            xString[1] = L.t("sel.OEM_timestamped");   //RecType
                            SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss EEE");
                            long k= addTimeZoneOffset((long)ByteToInt(bytex,3,4)*(long)1000);
                            Date d = new Date(k);
                            xString[2] = new String(f.format(d));  //Timestamp(mm/dd/yyyy, HHmm:ss EEE)
                            xString[3] = "";
                            xString[4] = "";
                            xString[5] = "";
                            // Three bytes from index 7 form the manufacturer number, read
                            // little-endian like every multi-byte field here.
                            xString[6] = new String(ByteToInt(bytex,7,3)+""); //Manufacturer ID
                            xString[7] = new String(ByteToInt(bytex,10,6)+""); //OEM Data            
			} else {  //OEM non-Timestamped  
                            xString[1] = L.t("sel.OEM_non-timestamped");   //RecType
                            xString[2] = "";
                            xString[3] = "";
                            xString[4] = "";
                            xString[5] = "";
                            xString[6] = "";
                            xString[7] = new String(ByteToInt(bytex,3,13)+""); //OEM Data                      
			}
                        // Only successful entries are stored, and rows keep request order.
                        vRecords.addElement(xString);
                        bResult = true;
		    } else {
                        isSuccessfulGetSEL = false;
                        Object[] objs = {i+""};
                        Message.setText(L.f("sel.Get_SEL_Entry__failed",objs));
                    }                        
                } else {
                    isSuccessfulGetSEL = false;
                    Object[] objs = {i+""};
                    Message.setText(L.f("sel.Get_SEL_Entry__failed",objs)); 
                }
                Session.releaselock();
            }
        }
        // An empty result leaves any earlier table in place.
        if(screen){  //displayed on EvriVex Screen
            if (vRecords.size() > 0) {
                // Copies the first six fields of each row into the matrix the table model takes.
                String[][] Records = new String[vRecords.size()][ArrayNum];
                for(int j=0; j< vRecords.size(); j++){
                    for(int k=0; k< ArrayNum; k++){
                        Records[j][k]=((String[])vRecords.get(j))[k];
                    }
                }                              
                DefaultTableModel dtm = new DefaultTableModel(Records, ColumnHead)  ;
                jEntryTable = new JTable(dtm);
                jEntryTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
                // The custom header looks up each column's tooltip by model index; columns without
                // one show the default text set next.
                ToolTipHeader header = new ToolTipHeader(jEntryTable.getColumnModel());
                header.setToolTipStrings(toolTipStr); 
                header.setToolTipText("Default ToolTip TEXT");
                jEntryTable.setTableHeader(header);                 
                // Columns are found by their translated header text, so these keys must match
                // ColumnHead.
                TableColumn tc = jEntryTable.getColumn(L.t("sel.Event"));
                tc.setPreferredWidth(30);  
                tc = jEntryTable.getColumn(L.t("sel.Event_Type"));
                tc.setPreferredWidth(120);                          
                jScrollPane1.setViewportView(jEntryTable);
                jClearSelectedEntry.setEnabled(true);
            }
        } else{  // export event    
            // Export text is the header names joined by commas and ended with CRLF, then one
            // CRLF-ended line per row, with the final CRLF trimmed; with no rows, the header keeps
            // its CRLF.
            for(int i=0; i<ColumnHead.length; i++) {
                xStr = xStr+ColumnHead[i]+",";
            }
            xStr = xStr.substring(0,xStr.length()-1)+"\r\n";

            if(vRecords.size() > 0){
                for(int j=0; j< vRecords.size(); j++){
                    for(int k=0; k< ArrayNum; k++){
                        xStr = xStr +((String[])vRecords.get(j))[k]+",";
                    }
                    xStr = xStr.substring(0,xStr.length()-1)+"\r\n";
                }
                xStr = xStr.substring(0,xStr.length()-2);
            }
            
        }
        // A single failed entry blanks the status line at the end, replacing the per-entry failure
        // text.
        if(isSuccessfulGetSEL){
            Message.setText(L.t("sel.Get_SEL_Entry_successful")); 
        }else{
            Message.setText(" "); 
        }
        csrTemp = new Cursor(Cursor.DEFAULT_CURSOR);
        setCursor(csrTemp);
        return xStr;
    }   
    
    /**
     * Reads the repository count, then, if it is above zero, clears sRecords and refills it.
     * Returns false when the count fetch fails or finds no records, in which case the old list
     * stays.
     */
    public boolean GetSensors(){
        if(GetSDRRepoInfo() && TotalSDR > 0){
            sRecords.removeAllElements();
            if(GetSDRRecords()){ 
                return true;
	    } else {
                return false;
            }
        } else {
            return false;  
        }
    }
    
    /**
     * Sends code 32; reply field 1 holds the record count as two little-endian bytes, which go
     * into TotalSDR. Field 0 is not read.
     */
    private boolean GetSDRRepoInfo(){
        byte[] AuthType = {2};
        byte[] rawdata = new byte[256];
        int[] length = new int[1];          //The length of return data    
        int intTemp = 0;
        
        Vector Para = new Vector(1);
        boolean bResult = false;

        synchronized(Session) {
            Session.lockout();
            Para.addElement(AuthType);
            Para.addElement(Session.SessionSeq);
            Para.addElement(Session.SessionID);
            SIP = Session.SIP;
            
            Message.setText(L.t("sel.Getting_SDR_Repository_Info")); 
            rmcpPacket.RMCPSetup((byte)7, (byte)40, (byte)32, 
                (byte)65,Para, Session, rawdata, length);
            if(udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true)){                
                Session.IncreaseSessionSeq();                
                rmcpPacket.ResolvePacket(udpSocket.recvBuf,1,udpSocket.receiveByteLength);
                if(rmcpPacket.compeletecode == 0){
                    Message.setText(L.t("sel.Get_SDR_Repository_Info_succeeded")); 
                    byte bytex[] = (byte []) rmcpPacket.retValue.get(1);
                    TotalSDR = ByteToInt(bytex,0,2);
                    bResult = true;
                } else {
                    Message.setText(L.t("sel.Get_SDR_Repository_Info_failed")); 
                }                        
            } else {
                Message.setText(L.t("sel.Get_SDR_Repository_Info_failed")); 
            }
            Session.releaselock();
        }
        return bResult;
    }    
    
    /**
     * Reserves the repository, then reads records from id 0, following each reply's next-record
     * id. Records whose byte 3 is 1 are read in full, in chunks, and become a SensorRecord; other
     * records only advance the chain. Returns the outcome of the last read, and the status text
     * reports success only when the chain ended at id 0xffff.
     */
    private boolean GetSDRRecords(){
        byte[] RecordID = {0x00,0x00};
        byte[] NextRecordID = {0x00,0x00};
        byte[] ReserveID = {0x00,0x00};
        byte[] Offset = {0};
        // bytex collects one whole record across chunk reads; bytez receives each further chunk.
        byte[] bytex = new byte[128];
        byte[] bytey = new byte[128];
        byte[] bytez = new byte[128];
        int[] lengthx = new int[1];    //The length of return data 
        int[] lengthz = new int[1];          
        int StartE = 0;
        int EndE = 0;
        
        Vector Para = new Vector(1);
        boolean bResult = false;

        Cursor csrTemp = new Cursor(Cursor.WAIT_CURSOR);
        setCursor(csrTemp);

        StartE = 0;
        RecordID[0] = (byte) StartE;
        RecordID[1] = (byte) (StartE>>8);

        int i= StartE;
        
        // Without a reservation no record is read, RecordID stays 0 and the method reports failure
        // with bResult false.
        if(ReserveSDR(ReserveID)){
        do{
            bResult = false;
            Object[] objs = {i+""};
            Message.setText(L.t("sel.Getting_SDR_Record_colon")+i);  
            // Each record's first read starts at offset 0; later chunks of the same record move
            // the offset.
            Offset[0] = 0;
            if(GetSDRRecord(ReserveID,RecordID,NextRecordID,Offset,bytex,lengthx)){
                SensorRecord sensorR = new SensorRecord();
                Message.setText(L.f("sel.Get_SDR_Record__succeeded",objs));  
                if(bytex[3] == 01){
                    // Byte 7 is the sensor number that event entries refer to; byte 12 is kept as
                    // the type.
                    sensorR.SensorNumber = bytex[7] & 0xff; //SensorNumber  
                    sensorR.SensorType = ByteToInt(bytex,12,1); //SensorType
                    
                    // Byte 4 plus 5 is the full record size, and subtracting what has arrived
                    // gives what is left. With byte 4 at 58 and 22-byte replies, the remainder
                    // goes 63-22=41, then 19, then -3, so reads happen at offsets 0, 22 and 44.
                    int totallen = bytex[4]+5 - lengthx[0];
                    while(totallen>0){
                        //get remaining recrods data
                        Offset[0] = (byte)lengthx[0];
                        if(GetSDRRecord(ReserveID,RecordID,NextRecordID,Offset,bytez,lengthz)){
                            System.arraycopy(bytez,0,bytex,lengthx[0],lengthz[0]);
                            lengthx[0] += lengthz[0];
                        } else {
                            Message.setText(L.f("sel.Get_SDR_Record__failed",objs)); 
                            // A failed chunk ends the inner loop.
                            break;  //get SDR record failed
                        }
                        totallen = totallen - lengthz[0];
                    }                                     
                    ByteArrayOutputStream strout = new ByteArrayOutputStream();
                    // The name starts at byte 48, and its length is the low five bits of byte 47,
                    // so 0xC8 gives 8 characters.
                    strout.write(bytex,48,bytex[47]&0x1f);
                    // toString decodes the bytes with the platform default charset.
                    sensorR.SensorName = strout.toString();
                    sRecords.addElement(sensorR);
                }
                // Advancing here, whatever the record type, keeps the walk going past records that
                // are not decoded.
                System.arraycopy(NextRecordID,0,RecordID,0,2); //move next RecordID to current RecordID
                bResult = true;
            } else {
                Message.setText(L.f("sel.Get_SDR_Record__failed",objs)); 
            }
            i++;
        }while(bResult && ByteToInt(RecordID,0,2)!=0xffff && i<TotalSDR);  
        } 
            
        if(ByteToInt(RecordID,0,2) == 0xffff){
            Message.setText(L.t("sel.Get_SDR_Record_successful")); 
            csrTemp = new Cursor(Cursor.DEFAULT_CURSOR);
            setCursor(csrTemp);
            return bResult;
        }else {
            Message.setText(L.t("sel.Get_SDR_Record_failed")); 
            csrTemp = new Cursor(Cursor.DEFAULT_CURSOR);
            setCursor(csrTemp);
            return bResult;
        } 
    } 

    /**
     * Sends code 34 and on success copies the first two reply bytes into ReserveID; that id goes
     * with every GetSDRRecord call of the walk.
     */
    private boolean ReserveSDR(byte[] ReserveID){
        byte[] AuthType = {2};       
        byte[] rawdata = new byte[256];
        int[] length = new int[1];          //The length of return data    
        Vector Para = new Vector(1);
        boolean bResult = false;

        synchronized(Session) {
            Session.lockout();
            Para.addElement(AuthType);
            Para.addElement(Session.SessionSeq);
            Para.addElement(Session.SessionID);

            SIP = Session.SIP;

            rmcpPacket.RMCPSetup((byte)7, (byte)40, (byte)34, 
                (byte)65,Para, Session, rawdata, length);
            if(udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true)){ 
                Session.IncreaseSessionSeq();
                rmcpPacket.ResolvePacket(udpSocket.recvBuf,1,udpSocket.receiveByteLength);
                if(rmcpPacket.compeletecode == 0){
                    byte bytex[] = (byte []) rmcpPacket.retValue.get(0);
                    System.arraycopy(bytex,0,ReserveID,0,2);
                    bResult = true;
                } 
            } 
            Session.releaselock();
        }
        return bResult;
    }    
    
    /**
     * Reads one chunk of record RecordID at Offset with code 35, asking for 0x16 (22) bytes. On
     * success the reply's next-record id goes into NextRecordID, the data bytes into byteResult
     * from index 0, and their count into retlength[0]; on failure all three keep their content.
     */
    private boolean GetSDRRecord(byte[] ReserveID, byte[] RecordID, byte[] NextRecordID, byte[] Offset,byte[] byteResult, int[] retlength){
        byte[] AuthType = {2};
        byte[] ByteToRead = {0x16};
        byte[] rawdata = new byte[256];
        int[] length = new int[1];          //The length of return data    
        Vector Para = new Vector(1);
        boolean bResult = false;

        synchronized(Session) {
            Session.lockout();
            Para.addElement(AuthType);
            Para.addElement(Session.SessionSeq);
            Para.addElement(Session.SessionID);
            Para.addElement(ReserveID);
            Para.addElement(RecordID);
            Para.addElement(Offset);
            Para.addElement(ByteToRead);
            SIP = Session.SIP;

            rmcpPacket.RMCPSetup((byte)7, (byte)40, (byte)35, 
                (byte)65,Para, Session, rawdata, length);
            if(udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true)){  
                Session.IncreaseSessionSeq();
                rmcpPacket.ResolvePacket(udpSocket.recvBuf,1,udpSocket.receiveByteLength);
                if(rmcpPacket.compeletecode == 0){
                    byte bytex[] = (byte []) rmcpPacket.retValue.get(0);
                    System.arraycopy(bytex,0,NextRecordID,0,2);
                    bytex = (byte []) rmcpPacket.retValue.get(1);
                    // The whole chunk is copied, so byteResult must be at least as long as the
                    // reply data.
                    System.arraycopy(bytex,0,byteResult,0,bytex.length);
                    retlength[0] = bytex.length;
                    bResult = true;
                } 
            } 
            Session.releaselock();
        }
        return bResult;
    } 
    
    /**
     * Linear search of sRecords where the first record with a matching number wins; an empty
     * string comes back when nothing matches or the list is empty.
     */
    private String findSDRSensorName(int xSensorNumber){
        for(int i=0; i < sRecords.size(); i++){
            SensorRecord Sensor = (SensorRecord)sRecords.get(i);
            if(Sensor.SensorNumber == xSensorNumber){
                return Sensor.SensorName;
            }       
        }
        return "";
    }
    
    /**
     * Subtracts the default zone's standard plus daylight offset in force at the given instant.
     * Formatting the result in the same zone then shows the device seconds as wall-clock time: at
     * +8 h, 0 s becomes -28,800,000 ms, which local formatting turns back into 00:00:00.
     */
    private long addTimeZoneOffset(long time){
        TimeZone tz = TimeZone .getDefault();
        GregorianCalendar c = new GregorianCalendar(tz);
        c.setTimeInMillis(time);

        // This local shadows the field of the same name; the field plays no part here.
        long zoneOffset = 0;
        zoneOffset = c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET);
        return time-zoneOffset;
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Builds and places every widget by absolute coordinates; AbsoluteConstraints takes x, y,
        // width and height, and -1 keeps the preferred size.
        java.awt.Font borderFont = new java.awt.Font("default", 0, 11);
        buttonGroup1 = new javax.swing.ButtonGroup();
        jClearSelectedEntry = new javax.swing.JButton();
        jClearAllEntries = new javax.swing.JButton();
        jClearSelectedEntries = new javax.swing.JButton();
        SelTime = new javax.swing.JTextField();
        jButton3 = new javax.swing.JButton();
        jLabel3 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        jRadioButton1 = new javax.swing.JRadioButton();
        jRadioButton2 = new javax.swing.JRadioButton();
        EFrom = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        ETo = new javax.swing.JTextField();
        jGetEntry = new javax.swing.JButton();
        jExport = new javax.swing.JButton();
        jLabel8 = new javax.swing.JLabel();
        TotalEntry = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        FreeSpace = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        REAdd = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        REErase = new javax.swing.JLabel();
        jLabel16 = new javax.swing.JLabel();
        SELVersion = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jRefresh = new javax.swing.JButton();

        setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // This button starts disabled, and the constructor also hides it.
        jClearSelectedEntry.setText("Delete Selected Entry");
        jClearSelectedEntry.setEnabled(false);
        jClearSelectedEntry.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jClearSelectedEntryActionPerformed(evt);
            }
        });

        add(jClearSelectedEntry, new org.netbeans.lib.awtextra.AbsoluteConstraints(60, 340, 160, 30));

        jClearAllEntries.setText(L.t("sel.Clear_All_Entries"));
        jClearAllEntries.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jClearAllEntriesActionPerformed(evt);
            }
        });

        jClearSelectedEntries.setText("Clear Selected Entries");
        jClearSelectedEntries.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jClearSelectedEntriesActionPerformed(evt);
            }
        });

        add(jClearAllEntries, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 340, 160, 30));

        add(SelTime, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 390, 170, 20));

        jButton3.setText(L.t("sel.Set_Timestamp"));
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        add(jButton3, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 390, 130, 30));

        jLabel3.setText(L.t("sel.Current_SEL_Device_Timestamp_colon"));
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 390, 190, -1));

        jLabel6.setText(L.t("sel.System_Event_Log"));
        jLabel6.setForeground(java.awt.Color.blue);
        jLabel6.setHorizontalAlignment(0);
        jLabel6.setFont(new java.awt.Font("default", 0, 18));
        jLabel6.setOpaque(true);
        add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 0, 190, 30));

        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBorder(new javax.swing.border.TitledBorder(null, L.t("sel.Export_Entries"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.TOP, borderFont, java.awt.Color.BLUE));
        // All starts selected with From/To read-only, which matches the default whole-log range.
        jRadioButton1.setSelected(true);
        jRadioButton1.setText(L.t("sel.All"));
        jRadioButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButton1ActionPerformed(evt);
            }
        });

        jPanel1.add(jRadioButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 20, -1, -1));

        jRadioButton2.setText(L.t("sel.From"));
        jRadioButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButton2ActionPerformed(evt);
            }
        });

        jPanel1.add(jRadioButton2, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 50, 60, 20));

        // From and To stay read-only until the From radio button is chosen.
        EFrom.setEditable(false);
        jPanel1.add(EFrom, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 50, 40, 20));

        jLabel7.setHorizontalAlignment(0);
        jLabel7.setText(L.t("sel.To"));
        jPanel1.add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 50, -1, 20));

        ETo.setEditable(false);
        jPanel1.add(ETo, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 50, 40, 20));

        jGetEntry.setText(L.t("sel.Get"));
        jGetEntry.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jGetEntryActionPerformed(evt);
            }
        });

        jPanel1.add(jGetEntry, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, 100, 30));

        jExport.setText(L.t("sel.Export"));
        jExport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jExportActionPerformed(evt);
            }
        });

        jPanel1.add(jExport, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 80, 100, 30));

        add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 40, 230, 120));

        jLabel8.setText(L.t("sel.Total_Entries_colon"));
        jLabel8.setHorizontalAlignment(4);
        add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 70, 130, -1));

        TotalEntry.setForeground(java.awt.Color.blue);
        TotalEntry.setPreferredSize(new java.awt.Dimension(0, 17));
        add(TotalEntry, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 70, 90, -1));

        jLabel10.setText(L.t("sel.Recent_Entry_Added_colon"));
        jLabel10.setHorizontalAlignment(4);
        add(jLabel10, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 110, 130, -1));

        FreeSpace.setForeground(java.awt.Color.blue);
        FreeSpace.setPreferredSize(new java.awt.Dimension(0, 17));
        add(FreeSpace, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 90, 90, -1));

        jLabel12.setText(L.t("sel.Free_Space_colon"));
        jLabel12.setHorizontalAlignment(4);
        add(jLabel12, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 90, 130, -1));

        REAdd.setForeground(java.awt.Color.blue);
        REAdd.setPreferredSize(new java.awt.Dimension(0, 17));
        add(REAdd, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 110, 150, -1));

        jLabel14.setText(L.t("sel.Recent_Entry_Erased_colon"));
        jLabel14.setHorizontalAlignment(4);
        add(jLabel14, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 130, 130, -1));

        REErase.setForeground(java.awt.Color.blue);
        REErase.setPreferredSize(new java.awt.Dimension(0, 17));
        add(REErase, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 130, 150, -1));

        jLabel16.setText(L.t("sel.SEL_Version_colon"));
        jLabel16.setHorizontalAlignment(4);
        add(jLabel16, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 50, 130, -1));

        SELVersion.setForeground(java.awt.Color.blue);
        SELVersion.setPreferredSize(new java.awt.Dimension(0, 17));
        add(SELVersion, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 50, 90, -1));

        // The scroll pane is empty until GetSelEntry puts a table into its viewport.
        add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 170, 510, 160));

        jRefresh.setText(L.t("sel.Refresh"));
        jRefresh.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRefreshActionPerformed(evt);
            }
        });

        add(jRefresh, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 460, -1, -1));

    }//GEN-END:initComponents

    /**
     * Asks for a path, confirms before overwriting an existing file, then exports on a worker
     * thread. Cancelling the dialog or declining the overwrite shows the canceled status and
     * starts no thread.
     */
    private void jExportActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jExportActionPerformed
        boolean save = false;
        
        JOptionPane xPane = new JOptionPane();

        if (fileChooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
            PathName = fileChooser.getSelectedFile().getAbsolutePath();
            File xfi = new File(PathName);
            if(xfi.exists()){ 
                int ret= JOptionPane.showConfirmDialog(EvriVex_2.getInstance(),
                    L.t("sel.Do_you_want_to_overwrite_it"),L.t("sel.Request_Confirmation"),
                    JOptionPane.YES_NO_OPTION);

                if(ret == JOptionPane.YES_OPTION){
                    save = true;
                }
            }else{
                save = true;
            }
        } 
        if(save){       
            // The worker disables the five action buttons so that no second command starts during
            // the export; the finally block enables them again.
            Thread th = new Thread() {
                public void run() {
                    jButton3.setEnabled(false);
                    jGetEntry.setEnabled(false);
                    jExport.setEnabled(false);
                    jRefresh.setEnabled(false);
                    jClearAllEntries.setEnabled(false);

                    Cursor csrTemp = new Cursor(Cursor.WAIT_CURSOR);
                    setCursor(csrTemp);

                    // Sensor names are fetched once per panel; a failure re-enables the buttons and
                    // returns early.
                    if(!SDRloaded){
                        if(!GetSensors()){
                            Message.setText(L.t("sel.Event_Log_Export_failed")); 
                            jButton3.setEnabled(true);
                            jGetEntry.setEnabled(true);
                            jExport.setEnabled(true);
                            jRefresh.setEnabled(true);
                            jClearAllEntries.setEnabled(true);
                            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                            return;
                        }else
                            SDRloaded = true;
                    } 
                    try{
                        // The export text is written with println, so the file ends with one line
                        // separator after the last row.
                        FileWriter fout = new FileWriter(PathName);
                        PrintWriter pw = new PrintWriter(fout); // for PrintLn
                        pw.println(GetSelEntry(false));
                        fout.close();   
                        Message.setText(L.t("sel.Event_Log_Export_done")); 

                    } catch (IOException e) {
                        // Reached when the FileWriter cannot open or write, e.g. on a locked or
                        // read-only path; the status then shows failure.
                        JOptionPane xPane = new JOptionPane();
                        JOptionPane.showMessageDialog(EvriVex_2.getInstance(),L.t("sel.Cannot_save_to_file_It_probably_is_locked_or_read-only"),L.t("sel.Warning"),JOptionPane.ERROR_MESSAGE);
                        Message.setText(L.t("sel.Event_Log_Export_failed")); 
                    } finally {
                        jButton3.setEnabled(true);
                        jGetEntry.setEnabled(true);
                        jExport.setEnabled(true);
                        jRefresh.setEnabled(true);
                        jClearAllEntries.setEnabled(true);
                    }
                    csrTemp = new Cursor(Cursor.DEFAULT_CURSOR);
                    setCursor(csrTemp);
                }
            };
            th.start();
        } else {
            Message.setText(L.t("sel.Event_Log_Export_canceled")); 
        }            
    }//GEN-LAST:event_jExportActionPerformed

    /**
     * Runs the set and then a read-back on a worker thread, so SelTime shows the value the device
     * now reports; Loading marks this tab busy in between.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        Thread th = new Thread() {
            public void run() {
                Cursor csrTemp = new Cursor(Cursor.WAIT_CURSOR);
                setCursor(csrTemp);
                Session.Loading = TabId;
                SetSelTime();
                SetTimeZone();
                GetSelTime();
                Session.Loading = -1;
                csrTemp = new Cursor(Cursor.DEFAULT_CURSOR);
                setCursor(csrTemp);
            }
        };
        th.start();
    }//GEN-LAST:event_jButton3ActionPerformed

    /**
     * Rereads info and clock on a worker thread, with the same Loading bracket that preset uses.
     */
    private void jRefreshActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRefreshActionPerformed
        Thread th = new Thread() {
            public void run() {
                Cursor csrTemp = new Cursor(Cursor.WAIT_CURSOR);
                setCursor(csrTemp);
                Session.Loading = TabId;
                GetSelInfo();
                GetSelTime();
                Session.Loading = -1;
                csrTemp = new Cursor(Cursor.DEFAULT_CURSOR);
                setCursor(csrTemp);
            }
        };
        th.start();
    }//GEN-LAST:event_jRefreshActionPerformed

    private void jClearSelectedEntryActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jClearSelectedEntryActionPerformed
    }//GEN-LAST:event_jClearSelectedEntryActionPerformed

    /**
     * Reserves the log and sends the first clear request, then repeats reserve and status requests
     * until bit 0 of the reply is set. Afterwards, info, clock and the table are refreshed.
     */
    private void jClearAllEntriesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jClearAllEntriesActionPerformed
        Thread th = new Thread() {
            public void run() {
                Cursor csrTemp = new Cursor(Cursor.WAIT_CURSOR);
                setCursor(csrTemp);
                boolean[] bStatus = new boolean[1];
                bStatus[0] = false;
                byte[] ReserveID = {0x00,0x00};
                Session.Loading = TabId;
                
                Message.setText(L.t("sel.Clear_System_Event_Log")); 
                // If the first reservation fails nothing is cleared, and only the failure text is
                // shown.
                if(ReserveSEL(ReserveID)){
                    ClearSEL(ReserveID,  true, bStatus);
                    int count = 0;
                    while(!bStatus[0]){
                        bStatus[0] = false;
                        ReserveSEL(ReserveID);
                        ClearSEL(ReserveID,  false, bStatus);
                        // count is compared before it grows, so the loop breaks on the pass where
                        // it reads 10, the eleventh retry.
                        if(count++ == 10){
                            System.out.println("The System Event Log should be cleared");
                            break;
                        }
                    }

                    Message.setText(L.t("sel.Clear_System_Event_Log_done")); 
                    GetSelInfo();
                    GetSelTime();
                    // Rows are removed in place; the next Get builds a fresh table.
                    clearTable();
                } else {
                    Message.setText(L.t("sel.Unable_to_clear_System_Event_Log")); 
                }

                Session.Loading = -1;
                csrTemp = new Cursor(Cursor.DEFAULT_CURSOR);
                setCursor(csrTemp);
            }
        };
        th.start();   
    }//GEN-LAST:event_jClearAllEntriesActionPerformed

    /**
     * Sends a delete for a fixed reservation and record id pair on a worker thread, then reloads
     * the table from the device.
     */
    private void jClearSelectedEntriesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jClearSelectedEntriesActionPerformed
        Thread th = new Thread() {
            public void run() {
                byte[] reverseID = {0x00,0x00};
                byte[] recordID = {0x00,0x02};
                DeleteSelEntry(reverseID, recordID);
                Session.Loading = TabId;
                GetSelEntry(true);
                Session.Loading = -1;
            }
        };
        th.start();
    }//GEN-LAST:event_jClearSelectedEntriesActionPerformed

            
    /**
     * Empties the table model from the last row down, so each removal leaves the lower indices
     * valid; it does nothing before the first table exists.
     */
    public void clearTable(){   
        if(jEntryTable == null)
            return;
        DefaultTableModel dtm = (DefaultTableModel)jEntryTable.getModel();       
 
        for (int i = dtm.getRowCount() - 1; i >= 0; i--) {
            dtm.removeRow(i);
        }
    }    
    
    /**
     * All makes the range fields read-only; their text stays, but GetSelEntry ignores it.
     */
    private void jRadioButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButton1ActionPerformed
        EFrom.setEditable(false);
        ETo.setEditable(false);
    }//GEN-LAST:event_jRadioButton1ActionPerformed

    /**
     * From makes the typed bounds editable; the next Get or Export uses them.
     */
    private void jRadioButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButton2ActionPerformed
        EFrom.setEditable(true);
        ETo.setEditable(true);
    }//GEN-LAST:event_jRadioButton2ActionPerformed

    /**
     * The worker disables the action buttons, loads sensor names once, then fills the table and
     * enables the buttons again. A failed sensor load stops before any entry is read.
     */
    private void jGetEntryActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jGetEntryActionPerformed
        Thread th = new Thread() {
            public void run() {
                jButton3.setEnabled(false);
                jGetEntry.setEnabled(false);
                jExport.setEnabled(false);
                jRefresh.setEnabled(false);
                jClearAllEntries.setEnabled(false);
                if(!SDRloaded){
                    // As in export: on failure the buttons are re-enabled before returning.
                    if(!GetSensors()){
                        Message.setText(L.t("sel.Get_SDR_Record_failed")); 
                        jButton3.setEnabled(true);
                        jGetEntry.setEnabled(true);
                        jExport.setEnabled(true);
                        jRefresh.setEnabled(true);
                        jClearAllEntries.setEnabled(true);
                        return;
                    }else
                    SDRloaded = true;
                } 
                // Loading is set only around the entry read, not around the sensor load.
                Session.Loading = TabId;
                GetSelEntry(true);
                Session.Loading = -1;
                jButton3.setEnabled(true);
                jGetEntry.setEnabled(true);
                jExport.setEnabled(true);
                jRefresh.setEnabled(true);
                jClearAllEntries.setEnabled(true);
            }
        };
        th.start();     
    }//GEN-LAST:event_jGetEntryActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextField EFrom;
    private javax.swing.JTextField ETo;
    private javax.swing.JLabel FreeSpace;
    private javax.swing.JLabel REAdd;
    private javax.swing.JLabel REErase;
    private javax.swing.JLabel SELVersion;
    /**
     * Holds the clock text that GetSelTime writes and SetSelTime parses; both use the same date
     * pattern.
     */
    private javax.swing.JTextField SelTime;
    private javax.swing.JLabel TotalEntry;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jClearAllEntries;
    private javax.swing.JButton jClearSelectedEntries;
    private javax.swing.JButton jClearSelectedEntry;
    private javax.swing.JButton jExport;
    private javax.swing.JButton jGetEntry;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JRadioButton jRadioButton1;
    private javax.swing.JRadioButton jRadioButton2;
    private javax.swing.JButton jRefresh;
    private javax.swing.JScrollPane jScrollPane1;
    // End of variables declaration//GEN-END:variables
   
    private int ByteToInt(byte[] bytesrc, int offset, int length){
        // Reads length bytes from offset as a little-endian value by walking from the highest byte
        // down: {0x34, 0x12} gives 0x1234, i.e. 4660. With four bytes and the top bit set, the int
        // comes out negative; with more than four, only the four at offset upward remain.
        int intdes = 0;
        //bytesrc: little-endian
        for(int i = offset+length-1; i>=offset; i--){
            intdes = (intdes << 8) + (bytesrc[i]&0xff);
        }
        return intdes;
    }
    
    /**
     * Writes intsrc as four little-endian bytes at offset, the inverse of ByteToInt with length 4:
     * 0x12345678 gives {0x78, 0x56, 0x34, 0x12}. It needs four bytes of room from offset.
     */
    private void IntToByte(byte[] bytedest, int offset, int intsrc){
	//bytedest: little-endian
        bytedest[offset+0] = (byte)intsrc;
        bytedest[offset+1] = (byte)(intsrc>>8);
        bytedest[offset+2] = (byte)(intsrc>>16);
        bytedest[offset+3] = (byte)(intsrc>>24);
    }   
	
    /**
     * Accepts names ending in .csv or .txt in any letter case, plus directories, so the chooser
     * can still move between folders.
     */
    private class myFilter extends FileFilter {
        @Override
        public boolean accept(File file) {
            String fileName = file.getName();
            return fileName.toLowerCase().endsWith(".csv")||
                   fileName.toLowerCase().endsWith(".txt")||
                   file.isDirectory();
        }
        /**
         * Text shown in the chooser's file type list.
         */
        public String getDescription() {
            return ".csv or .txt";
        }
    }    
    
    // inner class
    
    class SensorRecord{
        /**
         * Number matched against byte 11 of system event entries.
         */
        int SensorNumber;
        /**
         * Type byte from the record; it is stored but not read in this panel.
         */
        int SensorType;
        /**
         * Name decoded from the record's name bytes.
         */
        String SensorName;
    }    
    
/**
 * Table header that returns a per-column tooltip from an array in model order and falls back to
 * the header's own tooltip text.
 */
class ToolTipHeader extends JTableHeader {
    String[] toolTips;
 
    public ToolTipHeader(TableColumnModel model) {
        super(model);
    }
 
    public String getToolTipText(MouseEvent e) {
        // Converting to the model index keeps each tooltip with its column after the user drags
        // columns; a point outside every column gives -1, which raises the caught index exception
        // and falls through to the fallback.
        int col = columnAtPoint(e.getPoint());
        int modelCol = getTable().convertColumnIndexToModel(col);
        String retStr;
        try {
            retStr = toolTips[modelCol];
        } catch (NullPointerException ex) {
            retStr = "";
        } catch (ArrayIndexOutOfBoundsException ex) {
            retStr = "";
        }
        // An empty string, from a missing entry or a blank tooltip alike, falls back to the
        // superclass text.
        if (retStr.length() < 1) {
            retStr = super.getToolTipText(e);
        }
        return retStr;
    }
 
    /**
     * Stores the array as given; entries are looked up by model column index.
     */
    public void setToolTipStrings(String[] toolTips) {
        this.toolTips = toolTips;
    }
}    
}
