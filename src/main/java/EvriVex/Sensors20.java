/*
 * Shows a remote machine's sensor data, read with IPMI requests over RMCP on UDP port 623, as
 * meter panels in four internal frames for fans, voltages, temperatures and other sensors. After
 * preset supplies the host, socket, session, status label and device file, GetSensors reads the
 * repository size, reserves it and walks the record chain into sRecords. It converts readings with
 * each record's M, B, RExp and BExp factors and builds one panel per sensor. RefreshSensors then
 * rereads each panel's sensor on a timer or from Refresh Now while refreshFlag is set. Every
 * request locks the shared CSession and advances its sequence.
 */
package EvriVex;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyVetoException;
import java.io.ByteArrayOutputStream;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

public class Sensors20 extends JPanel{
    /**
     * Set once the sensor list has been built; later GetSensors calls return at once without
     * querying the device again.
     */
    boolean bLoaded = false;
    /**
     * Timed refreshes, manual refreshes and interval changes do nothing until setRefreshFlag(true)
     * is called; it starts false, so the combo box events fired while the constructor fills the
     * list are ignored.
     */
    boolean refreshFlag = false;
    /**
     * False while a RefreshSensors pass runs, so a timer tick or button press that arrives
     * meanwhile returns without sending requests.
     */
    boolean priorDone = true;
    GlobalDefine gd = new GlobalDefine();
    /**
     * Built in preset from the session; every request method uses it, so preset must run before
     * GetSensors or any refresh.
     */
    RMCP rmcpPacket = null;
    /**
     * Copied from Session.SIP at the start of each request, inside the session lock.
     */
    String SIP;
    String hostname;
    JLabel Message;
    CSession Session;
    DeviceFile Devicefile;
    /**
     * Value of Session.Loading when GetSensors started; RefreshSensors writes it back to
     * Session.Loading while it runs and sets -1 when it finishes.
     */
    int TabId;
    UDPSocket udpSocket;
    /**
     * Entry count from the repository info reply; it caps how many records GetSDRRecords visits.
     */
    int TotalEntries=0;
    java.util.Timer timer;
    /**
     * One SensorRecord per parsed record from the last walk; cleared before each walk.
     */
    java.util.Vector sRecords = new java.util.Vector(10);
    /**
     * Slots are filled from index 0 without gaps, which is why most loops over these arrays stop
     * at the first null. Fans, voltages and temperatures get 20 slots each and other sensors 6;
     * sensors beyond that get no panel.
     */
    JFanPanel[] FanPanel = new JFanPanel[20];
    JVolPanel[] VolPanel = new JVolPanel[20];
    JTempPanel[] TempPanel = new JTempPanel[20];
    JSensorPanel[] SensorPanel = new JSensorPanel[6];

    /**
     * Parsed form of one record plus its first reading. Reading, Maximum and Minimum are raw bytes
     * and the String fields hold them converted; M and B are signed 10-bit factors and RExp and
     * BExp signed 4-bit powers of ten, used as (M*raw + B*10^BExp) * 10^RExp.
     */
    class SensorRecord{
        int SensorNumber;
        int SensorType;
        byte Reading;
        byte Maximum;
        byte Minimum;
        String valueString;
        String MaxString;
        String MinString;
        String SensorName;
        byte UpperLimit;
        byte LowerLimit;
        int Linearization;
        int M;
        int B;
        int RExp;
        int BExp;
    }

    /** Creates the sensor panel and starts the default refresh timer */
    public Sensors20() {
        // Builds the widgets, hides all four frames until GetSensors finds sensors of their kind,
        // and schedules a refresh every 60 seconds, matching the default combo entry at index 4
        // ("60"). Each tick starts a new thread so network round trips do not hold up the timer
        // thread.
        initComponents();
	timer = new java.util.Timer();
        FANFrame.setVisible(false);
        VOLFrame.setVisible(false);
        TEMPFrame.setVisible(false);
        SENSORFrame.setVisible(false);
        FANFrame.setFrameIcon(null);
        VOLFrame.setFrameIcon(null);
        TEMPFrame.setFrameIcon(null);
        SENSORFrame.setFrameIcon(null);
        java.util.TimerTask t = new java.util.TimerTask(){
            public void run() {
	        Thread th = new Thread(){
	            public void run(){
                        // Refresh Now is disabled for the length of the timed pass; RefreshSensors
                        // also guards itself with priorDone.
                        jManuRefresh.setEnabled(false);
	                RefreshSensors();
                        jManuRefresh.setEnabled(true);
	            }
	        };
	        th.start();
	    }
        };
        timer = new java.util.Timer();
        // First run after 60000 ms, then every 60000 ms; jAutoTimerItemStateChanged replaces this
        // schedule when another interval is picked.
        timer.schedule(t,60000,60000);
        jAutoTimer.addItem("10");
        jAutoTimer.addItem("20");
        jAutoTimer.addItem("30");
        jAutoTimer.addItem("45");
        jAutoTimer.addItem("60");
        jAutoTimer.addItem("90");
        jAutoTimer.addItem("120");
        // Selecting an entry fires jAutoTimerItemStateChanged, which ignores it because
        // refreshFlag is still false here.
        jAutoTimer.setSelectedIndex(4);
	validate();
    }

    //Set global filed
    public void preset(String Hostname, UDPSocket xSocket, CSession iSession, JLabel xMessage,DeviceFile xDevicefile){
        // Stores the objects every request and status message uses; call this before GetSensors,
        // showFrame or any refresh, since those use these fields directly.
        hostname = Hostname;
        Session = iSession;
        Message = xMessage;
        udpSocket = xSocket;
        Devicefile = xDevicefile;
	rmcpPacket = RMCPFactory.getInstance().createRMCP(iSession);
    }

    public void setXMessgage(JLabel message){
        Message = message;
    }

    /**
     * Turns timed and manual refreshing on or off; an interval change in the combo box also only
     * takes effect while this is true.
     */
    public void setRefreshFlag(boolean xFlag){
        refreshFlag = xFlag;
    }

    /**
     * Restores frame bounds and states from the fourth item of this host's device entry. The
     * string holds four bar-separated groups for the fan, voltage, temperature and sensor frames
     * in that order, each x,y,height,width,state, with state 0 normal, 1 iconified and 2
     * maximized, the form getLayoutPosition writes. The initial bounds would read
     * 0,0,190,380,0|380,0,240,250,0|0,190,210,260,0|370,250,150,260,0.
     */
    public void showFrame(){
	Rectangle rPos = new Rectangle();
        String layposition="";
        try{
            layposition = (String)(Devicefile.getDevice(hostname)).get(3);
        }catch(ArrayIndexOutOfBoundsException ae){
            System.out.println("Load Layout Error");
        }
        if(layposition.length()>0){
	    // x and y walk the separators: each field is the text between the separator at x and the
	    // next one at y, and x=y moves on by one field. Height is read before width.
	    int x =layposition.indexOf(',');
	    rPos.x = Integer.parseInt(layposition.substring(0,x));
	    int y = layposition.indexOf(',',x+1);
	    rPos.y = Integer.parseInt(layposition.substring(x+1,y));
	    x=y;
	    y = layposition.indexOf(',',x+1);
	    rPos.height = Integer.parseInt(layposition.substring(x+1,y));
	    x=y;
	    y = layposition.indexOf(',',x+1);
	    rPos.width = Integer.parseInt(layposition.substring(x+1,y));
	    x=y;
	    y = layposition.indexOf('|',x+1);
	    // rPos is reused for every frame; setBounds takes its values, so later changes to rPos do
	    // not move this frame.
	    FANFrame.setBounds(rPos);
                String xtmp = layposition.substring(x+1,y);
                // State 1 iconifies, 2 maximizes, and anything else clears both; a vetoed change
                // is ignored.
                if (xtmp.compareTo("1") == 0){
	            try{
                        FANFrame.setIcon(true);
	            }catch(PropertyVetoException pe){}
                }
                else if (xtmp.compareTo("2") == 0){
	            try{
                        FANFrame.setMaximum(true);
	            }catch(PropertyVetoException pe){}
                }
                else{ // 0
	            try{
                        FANFrame.setMaximum(false);
                        FANFrame.setIcon(false);
	            }catch(PropertyVetoException pe){}
                }
	    x=y;
	    y = layposition.indexOf(',',x+1);
	    rPos.x = Integer.parseInt(layposition.substring(x+1,y));
	    x=y;
	    y = layposition.indexOf(',',x+1);
	    rPos.y = Integer.parseInt(layposition.substring(x+1,y));
	    x=y;
	    y = layposition.indexOf(',',x+1);
	    rPos.height = Integer.parseInt(layposition.substring(x+1,y));
	    x=y;
	    y = layposition.indexOf(',',x+1);
	    rPos.width = Integer.parseInt(layposition.substring(x+1,y));
	    x=y;
	    y = layposition.indexOf('|',x+1);
	    VOLFrame.setBounds(rPos);
                xtmp = layposition.substring(x+1,y);
                if (xtmp.compareTo("1") == 0){
	            try{
                        VOLFrame.setIcon(true);
	            }catch(PropertyVetoException pe){}
                }
                else if (xtmp.compareTo("2") == 0){
	            try{
                        VOLFrame.setMaximum(true);
	            }catch(PropertyVetoException pe){}
                }
                else{ // 0
	            try{
                        VOLFrame.setMaximum(false);
                        VOLFrame.setIcon(false);
	            }catch(PropertyVetoException pe){}
                }
	    x=y;
	    y = layposition.indexOf(',',x+1);
	    rPos.x = Integer.parseInt(layposition.substring(x+1,y));
	    x=y;
	    y = layposition.indexOf(',',x+1);
	    rPos.y = Integer.parseInt(layposition.substring(x+1,y));
	    x=y;
	    y = layposition.indexOf(',',x+1);
	    rPos.height = Integer.parseInt(layposition.substring(x+1,y));
	    x=y;
	    y = layposition.indexOf(',',x+1);
	    rPos.width = Integer.parseInt(layposition.substring(x+1,y));
	    x=y;
	    y = layposition.indexOf('|',x+1);
	    TEMPFrame.setBounds(rPos);
                xtmp = layposition.substring(x+1,y);
                if (xtmp.compareTo("1") == 0){
	            try{
                        TEMPFrame.setIcon(true);
	            }catch(PropertyVetoException pe){}
                }
                else if (xtmp.compareTo("2") == 0){
	            try{
                        TEMPFrame.setMaximum(true);
	            }catch(PropertyVetoException pe){}
                }
                else{ //0
	            try{
                        TEMPFrame.setMaximum(false);
                        TEMPFrame.setIcon(false);
	            }catch(PropertyVetoException pe){}
                }
	    x=y;
	    y = layposition.indexOf(',',x+1);
	    rPos.x = Integer.parseInt(layposition.substring(x+1,y));
	    x=y;
	    y = layposition.indexOf(',',x+1);
	    rPos.y = Integer.parseInt(layposition.substring(x+1,y));
	    x=y;
	    y = layposition.indexOf(',',x+1);
	    rPos.height = Integer.parseInt(layposition.substring(x+1,y));
	    x=y;
	    y = layposition.indexOf(',',x+1);
	    rPos.width = Integer.parseInt(layposition.substring(x+1,y));
	    x=y;
	    // The last group has no trailing bar, so its state runs to the end of the string.
	    SENSORFrame.setBounds(rPos);
                xtmp = layposition.substring(x+1,layposition.length());
                if (xtmp.compareTo("1") == 0){
	            try{
                        SENSORFrame.setIcon(true);
	            }catch(PropertyVetoException pe){}
                }
                else if (xtmp.compareTo("2") == 0){
	            try{
                        SENSORFrame.setMaximum(true);
	            }catch(PropertyVetoException pe){}
                }
                else{ //0
	            try{
                        SENSORFrame.setMaximum(false);
                        SENSORFrame.setIcon(false);
	            }catch(PropertyVetoException pe){}
                }
        }
        repaint();
    }

    /**
     * Sends the repository info request and stores the entry count in TotalEntries, returning true
     * only when the send succeeds and the reply's completion code is 0. Like the other request
     * methods it holds both the Java monitor on Session and Session's own lockout, so the loader
     * and refresh threads do not interleave requests or sequence numbers.
     */
    private boolean GetSDRRepoInfo()
    {
        byte[] AuthType = {0x2};
        byte[] rawdata = new byte[256];
        int[] length = new int[1];
        int intTemp =0;
        java.util.Vector Para = new java.util.Vector(1);
        boolean bResult = false;

        synchronized(Session){        //Lockout for multi access
            Session.lockout();
            Para.addElement(AuthType);
            Para.addElement(Session.SessionSeq);
            Para.addElement(Session.SessionID);
            SIP = Session.SIP;
            Message.setText(L.t("sensor.Getting_SDR_Repository_Info"));
            // Get SDR Repository Info
    	    rmcpPacket.RMCPSetup((byte)0x7,(byte)0x28,(byte)0x20,
		                 (byte)0x41,Para,Session,rawdata,length);
            // RMCPSetup writes the packet into rawdata and its size into length[0], which is why
            // exactly length[0] bytes are sent.
            if(udpSocket.SendPacket(SIP,623,Session.InboundSessionSeq,rawdata,length[0],true))
            {
                // The session sequence advances only after a successful send, keeping it in step
                // with the packets that actually went out.
                Session.IncreaseSessionSeq();
                rmcpPacket.ResolvePacket(udpSocket.recvBuf,1,udpSocket.receiveByteLength);
                if (rmcpPacket.compeletecode == 0)
                {
                    Message.setText(L.t("sensor.Get_SDR_Repository_Info_succeeded"));

                    byte[] bytex = (byte[]) rmcpPacket.retValue.get(1);
                    // The count is the first two bytes of reply field 1, little-endian: bytes
                    // 0x2C,0x01 give 0x012C = 300 entries.
                    TotalEntries = ByteToInt(bytex,0,2);
                    bResult = true;
                }
                else{
                    Message.setText(L.t("sensor.Get_SDR_Repository_Info_failed"));
                }
            }
            else{
                Message.setText(L.t("sensor.Get_SDR_Repository_Info_failed"));
            }
            // Reached on both the success and failure paths, since nothing returns between lockout
            // and here.
            Session.releaselock();
        }
        return bResult;
    }

    /**
     * Loads the sensor list once, builds the meter panels and shows each frame that received any.
     * Session.Loading is reset to -1 when loading is skipped, when the repository info fails, and
     * at the normal end.
     */
    public void GetSensors(){
        if(bLoaded){
	    Session.Loading = -1;
	    return;
	}
        // Kept so RefreshSensors can mark the same loading slot while it runs.
        TabId = Session.Loading;
	if (! GetSDRRepoInfo()){
	    Session.Loading = -1;
	    return;
	}
        // With zero entries no panels are built and the refresh controls stay disabled, yet
        // bLoaded is still set, so an empty repository is not queried again.
        if (TotalEntries>0)
        {
            sRecords.removeAllElements();
            if (! GetSDRRecords()){
		return;
	    }
	    int VolIndex=0,FanIndex=0,TempIndex=0,SensorIndex=0;
	    boolean hasFanSensor=false,hasVolSensor=false,hasTempSensor=false,hasOtherSensor=false;
        // Old panels are removed from the frames before rebuilding; the arrays are overwritten
        // slot by slot from index 0.
        TEMPGroup.removeAll();
        VOLGroup.removeAll();
        FANGroup.removeAll();
        SENSORGroup.removeAll();
            
            for (int i=0;i<sRecords.size();i++)
            {
                SensorRecord Sensor = (SensorRecord)sRecords.get(i);
                // Type 1 goes to a temperature panel, 2 to a voltage panel, 4 to a fan panel, and
                // 5 or 8 to a generic sensor panel; other types get none. Each test also checks
                // that its array still has a free slot.
                if (Sensor.SensorType == 1 && TempIndex < TempPanel.length){
		    hasTempSensor=true;
		    TempPanel[TempIndex] = new JTempPanel(Sensor.SensorNumber,Sensor.M,Sensor.B,Sensor.RExp,Sensor.BExp);
                    TempPanel[TempIndex].init(Sensor.SensorName,Sensor.Reading,Sensor.Maximum,Sensor.valueString,Sensor.MaxString);
                    TEMPGroup.add(TempPanel[TempIndex]);
		    TempIndex++;
		}
                if (Sensor.SensorType == 2 && VolIndex < VolPanel.length){
		    hasVolSensor=true;
	            VolPanel[VolIndex] = new JVolPanel(Sensor.SensorNumber,Sensor.M,Sensor.B,Sensor.RExp,Sensor.BExp);
	            // A raw voltage reading of 0 or 0xFF is shown as N/A.
	            if (Sensor.Reading == 0 || Sensor.Reading == (byte)0xff)
	                Sensor.valueString=new String("N/A");
			// For a sensor named -12v in any case, on a session with this flag set, Minimum and
			// Maximum are passed in the reverse order of the other branch.
			if (Session.isPeppercon && Sensor.SensorName.equalsIgnoreCase("-12v")) {
				VolPanel[VolIndex].init(Sensor.SensorName,Sensor.Reading,Sensor.Minimum,Sensor.Maximum,
	    				Sensor.valueString,Sensor.MaxString,Sensor.MinString);
			} else {
				VolPanel[VolIndex].init(Sensor.SensorName,Sensor.Reading,Sensor.Maximum,Sensor.Minimum,
	    				Sensor.valueString,Sensor.MaxString,Sensor.MinString);
			}
                    VOLGroup.add(VolPanel[VolIndex]);
		    VolIndex++;
		}
                if (Sensor.SensorType == 4 && FanIndex < FanPanel.length){
		    hasFanSensor=true;
		    FanPanel[FanIndex] = new JFanPanel(Sensor.SensorNumber,Sensor.M,Sensor.B,Sensor.RExp,Sensor.BExp,
	    		    Sensor.Linearization,Session);
	            // A fan reading of 0 becomes 0xFF before the N/A check, so both raw values show
	            // N/A and the panel receives 0xFF.
	            if (Sensor.Reading == 0)
	                Sensor.Reading=(byte)0xff;
	            if (Sensor.Reading == (byte)0xff)
	                Sensor.valueString=new String("N/A");
		    FanPanel[FanIndex].init(Sensor.SensorName,Sensor.Reading,Sensor.Minimum,Sensor.valueString,Sensor.MinString);
                    FANGroup.add(FanPanel[FanIndex]);
		    FanPanel[FanIndex].animation();
		    FanIndex++;
		}
		// Generic panels are checked against their 6 slots and are handed the socket, session and
		// status label in init.
		if ((Sensor.SensorType == 5 || Sensor.SensorType == 8) && SensorIndex < SensorPanel.length){
	            hasOtherSensor=true;
		    SensorPanel[SensorIndex] = new JSensorPanel(Sensor.SensorNumber,Sensor.SensorType);
		    SensorPanel[SensorIndex].init(udpSocket,Session,Message,Sensor.Reading);
                    SENSORGroup.add(SensorPanel[SensorIndex]);
		    SensorIndex++;
		}
            }
            repaint();
            grabFocus();
	    // With Hide inactive items checked, temperature panels showing 0.0 or N/A and fan or
	    // voltage panels showing N/A are hidden; each loop stops at the first empty slot.
	    if (jHideItem.isSelected()){
	        for (int i=0;i<20 && TempPanel[i]!=null;i++){
		    if ((TempPanel[i].tempMeter.m_ShowString.compareTo("0.0")) == 0
			|| "N/A".equals(TempPanel[i].tempMeter.m_ShowString)){
			TempPanel[i].setVisible(false);
		    }
		}
	        for (int i=0;i<20 && FanPanel[i]!=null;i++){
		    if (FanPanel[i].fanMeter.m_ShowString.compareTo("N/A") == 0){
			FanPanel[i].setVisible(false);
		    }
		}
	        for (int i=0;i<20 && VolPanel[i]!=null;i++){
		    if (VolPanel[i].volMeter.m_ShowString.compareTo("N/A") == 0){
			VolPanel[i].setVisible(false);
		    }
		}
	    }
	    else{
	        for (int i=0;i<20 && TempPanel[i]!=null;i++){
		    TempPanel[i].setVisible(true);
		}
	        for (int i=0;i<20 && FanPanel[i]!=null;i++){
		    FanPanel[i].setVisible(true);
		}
	        for (int i=0;i<20 && VolPanel[i]!=null;i++){
		    VolPanel[i].setVisible(true);
		}
	    } 
	    // Frames start hidden from the constructor and are shown here only for kinds that produced
	    // a panel; this method never hides them again.
	    if (hasFanSensor)
                FANFrame.setVisible(true);
	    if (hasVolSensor)
                VOLFrame.setVisible(true);
	    if (hasTempSensor)
                TEMPFrame.setVisible(true);
	    if (hasOtherSensor){
		if (SensorIndex>0)
                    SENSORFrame.setVisible(true);
		else
                    SENSORFrame.setVisible(false);
	    }
            // The refresh and layout controls are enabled only after a non-empty load.
            jRefreshLabel.setEnabled(true);
            jTimerLabel.setEnabled(true);
            jAutoTimer.setEnabled(true);
            jManuRefresh.setEnabled(true);
            jSaveLayout.setEnabled(true);
        }
        bLoaded=true;
	Session.Loading=-1;
    }

    /**
     * Rereads every built panel's sensor in the order fans, voltages, temperatures, others and
     * updates each display, skipping any sensor whose read fails. It does nothing unless
     * refreshFlag is set and no earlier pass is still running, and it converts with the factors
     * stored in each panel rather than the records in sRecords.
     */
    public void RefreshSensors(){
        byte[] bytey = new byte[256];
        if(! refreshFlag)
            return;
        if(! priorDone)
            return;
        // Marks the tab stored by GetSensors as loading until the pass ends.
        Session.Loading = TabId;
        priorDone = false;
        Message.setText(L.t("sensor.Refreshing_sensors_status"));
        for (int i=0;i<20 && FanPanel[i]!=null;i++){
	    if (! GetSensor(FanPanel[i].SensorNumber,bytey))
	        continue;
	    int M = FanPanel[i].M;
	    int B = FanPanel[i].B;
	    int RExp = FanPanel[i].RExp;
	    int BExp = FanPanel[i].BExp;
	    // Only byte 0 of the reply is the raw reading for fans, voltages and temperatures.
	    int X = ByteToInt(bytey,0,1);
	    // For M=2, B=0, RExp=1, BExp=0 and raw 30, rawx = (60 + 0) * 10 = 600 and the fan shows
	    // 600. With linearization 7 it shows (int)(1/rawx) instead.
	    double rawx = (M*X + B*Math.pow((double)10,BExp)) * Math.pow((double)10,RExp);
	    int Value;
	    if (FanPanel[i].Linearization == 7)
		Value = (int)(1/rawx);
            else
		Value = (int)rawx;
	    String valueString = new String(Value+"");
	    // The same 0 to 0xFF substitution as in GetSensors, so the panel sees one raw value for an
	    // absent fan.
	    if (bytey[0] == 0)
	        bytey[0]=(byte)0xff;
	    if (bytey[0] == (byte)0xff)
	        valueString=new String("N/A");
	    FanPanel[i].updateValue(bytey[0],valueString);
	}
        for (int i=0;i<20 && VolPanel[i]!=null;i++){
	    if (! GetSensor(VolPanel[i].SensorNumber,bytey))
	        continue;
	    int M = VolPanel[i].M;
	    int B = VolPanel[i].B;
	    int RExp = VolPanel[i].RExp;
	    int BExp = VolPanel[i].BExp;
	    int X = ByteToInt(bytey,0,1);
            // Scaled by 100 and truncated so that dividing by 100.0 keeps two decimals: M=16, B=0,
            // RExp=-3 and raw 200 give 3.2 * 100 = 320 and the text 3.2.
            int Value = (int) ((M*X + B*Math.pow((double)10,BExp))
                     * Math.pow((double)10,RExp)*100);
            String valueString;
	    if (X != 0 && X!=0xff)
	        valueString = new String((Value/100.0) + "");
	    else{
	        valueString=new String("N/A");
		// A missing voltage reading is passed to the panel as raw 0 together with N/A.
		bytey[0]=(byte)0x00;
	    }
	    VolPanel[i].updateValue(bytey[0],valueString);
	}
        for (int i=0;i<20 && TempPanel[i]!=null;i++){
	    if (! GetSensor(TempPanel[i].SensorNumber,bytey))
	        continue;
	    int M = TempPanel[i].M;
	    int B = TempPanel[i].B;
	    int RExp = TempPanel[i].RExp;
	    int BExp = TempPanel[i].BExp;
	    int X = ByteToInt(bytey,0,1);
            int Value = (int) ((M*X + B*Math.pow((double)10,BExp))
                     * Math.pow((double)10,RExp)*100);
            String valueString;
	    // Temperatures use the same two-decimal scaling; raw 0 or 0xFF shows N/A but the raw byte
	    // is passed on unchanged.
	    if (X != 0 && X!=0xff)
	        valueString = new String((Value/100.0) + "");
	    else
	        valueString=new String("N/A");
	    TempPanel[i].updateValue(bytey[0],valueString);
	}
        for (int i=0;i<6 && SensorPanel[i]!=null;i++){
	    if (! GetSensor(SensorPanel[i].SensorNumber,bytey))
	        continue;
	    // Generic sensors use reply byte 2 instead of byte 0, the same byte GetSDRRecords stores
	    // for types 5 and 8.
	    SensorPanel[i].updateValue(bytey[2]);
	}
        Message.setText(L.t("sensor.Refreshing_sensors_status_completed"));
        // Every skip above uses continue, so once a pass starts this line is reached and the next
        // pass is allowed.
        priorDone=true;
	Session.Loading = -1;
        repaint();
    }

    /**
     * Requests one sensor's reading by number and copies reply field 0 into byteResult, at most
     * byteResult.length bytes. Returns false and leaves byteResult unchanged when the send fails
     * or the completion code is nonzero. The number is sent as a single byte, so only its low 8
     * bits count.
     */
    private boolean GetSensor(int SensorNum,byte[] byteResult)
    {
        byte[] AuthType = {0x2};
        byte[] rawdata = new byte[256];
        byte[] SNum = new byte[1];
        int[] length = new int[1];
        java.util.Vector Para = new java.util.Vector(1);
        boolean bResult = false;

        synchronized(Session){        //Lockout for multi access
            Session.lockout();
            Para.removeAllElements();
            Para.addElement(AuthType);
            Para.addElement(Session.SessionSeq);
            Para.addElement(Session.SessionID);
            SNum[0]=(byte)SensorNum;
            Para.addElement(SNum);
            SIP = Session.SIP;
            Message.setText(L.t("sensor.Getting_status_of_sensor_number_colon") + SensorNum);
            // Get Sensor Reading
    	    rmcpPacket.RMCPSetup((byte)0x7,(byte)0x10,(byte)0x2D,
            (byte)0x41,Para,Session,rawdata,length);
            if(udpSocket.SendPacket(SIP,623,Session.InboundSessionSeq,rawdata,length[0],true))
            {
                Session.IncreaseSessionSeq();
                rmcpPacket.ResolvePacket(udpSocket.recvBuf,1,udpSocket.receiveByteLength);
                if (rmcpPacket.compeletecode == 0)
                {
                    byte[] bytex = (byte[]) rmcpPacket.retValue.get(0);
                    System.arraycopy(bytex,0,byteResult,0,Math.min(bytex.length,byteResult.length));
                    bResult = true;
                }
            }
            Session.releaselock();
        }
        return bResult;
    }

    /**
     * Reads up to 22 bytes of one record starting at Offset, under the reservation ID from
     * ReserveSDR. On success it writes the two-byte ID of the following record into NextRecordID,
     * copies reply field 1 into byteResult cut to its length, and stores the copied count in
     * retlength[0]. On failure no output array changes, and only a nonzero completion code is
     * shown and logged.
     */
    private boolean GetSDRRecord(byte[] ReserveID,byte[] RecordID,byte[] NextRecordID,
                 byte[] Offset,byte[] byteResult,int[] retlength)
    {
        byte[] AuthType = {0x2};
        // Fixed size per request; GetSDRRecords reads longer records in pieces at increasing
        // offsets.
        byte[] ByteToRead = {22};
        byte[] rawdata = new byte[256];
        int[] length = new int[1];
        java.util.Vector Para = new java.util.Vector(1);
        boolean bResult = false;

        synchronized(Session){        //Lockout for multi access
            Session.lockout();
            Para.removeAllElements();
            Para.addElement(AuthType);
            Para.addElement(Session.SessionSeq);
            Para.addElement(Session.SessionID);
            Para.addElement(ReserveID);
            Para.addElement(RecordID);
            Para.addElement(Offset);
            Para.addElement(ByteToRead);
            SIP = Session.SIP;
            // Get SDR
    	    rmcpPacket.RMCPSetup((byte)0x7,(byte)0x28,(byte)0x23,
                (byte)0x41,Para,Session,rawdata,length);
            if(udpSocket.SendPacket(SIP,623,Session.InboundSessionSeq,rawdata,length[0],true))
            {
                Session.IncreaseSessionSeq();
                rmcpPacket.ResolvePacket(udpSocket.recvBuf,1,udpSocket.receiveByteLength);
                if (rmcpPacket.compeletecode == 0)
                {
                    byte[] bytex = (byte[]) rmcpPacket.retValue.get(0);
                    System.arraycopy(bytex,0,NextRecordID,0,2);
                    bytex = (byte[]) rmcpPacket.retValue.get(1);
                    int copyLen = Math.min(bytex.length,byteResult.length);
                    System.arraycopy(bytex,0,byteResult,0,copyLen);
                    retlength[0] = copyLen;
                    bResult = true;
                }else{
            	    Message.setText(L.t("sensor.GetSDRRecord_error"));
                    Logger.writeLog("GetSDRRecord error");
                }
            }
            Session.releaselock();
        }
        return bResult;
    }

    /**
     * Asks for a repository reservation and writes its two-byte ID into ReserveID in place; the
     * caller passes that array to every following GetSDRRecord call. Returns false on a failed
     * send or a nonzero completion code, and only the latter shows an error in the status label.
     */
    private boolean ReserveSDR(byte[] ReserveID)
    {
        byte[] AuthType = {0x2};
        byte[] rawdata = new byte[256];
        int[] length = new int[1];
        java.util.Vector Para = new java.util.Vector(1);
        boolean bResult = false;

        synchronized(Session){        //Lockout for multi access
            Session.lockout();
            Para.removeAllElements();
            Para.addElement(AuthType);
            Para.addElement(Session.SessionSeq);
            Para.addElement(Session.SessionID);
            SIP = Session.SIP;
            // Reserve SDR Repository
    	    rmcpPacket.RMCPSetup((byte)0x7,(byte)0x28,(byte)0x22,
            (byte)0x41,Para,Session,rawdata,length);
            if(udpSocket.SendPacket(SIP,623,Session.InboundSessionSeq,rawdata,length[0],true))
            {
                Session.IncreaseSessionSeq();
                rmcpPacket.ResolvePacket(udpSocket.recvBuf,1,udpSocket.receiveByteLength);
                if (rmcpPacket.compeletecode == 0)
                {
                    byte[] bytex = (byte[]) rmcpPacket.retValue.get(0);
                    System.arraycopy(bytex,0,ReserveID,0,2);
                    bResult = true;
                }else{
                    Message.setText(L.t("sensor.ReserveSDR_error"));
                }
            }
            Session.releaselock();
        }
        return bResult;
    }

    /**
     * Walks the record chain from ID 0 and appends a SensorRecord to sRecords for each record
     * whose byte 3 is 0x01, also reading that sensor's current value. The walk stops when a read
     * fails, the next ID is 0xFFFF, or TotalEntries records have been visited. The return value
     * reports whether the last read succeeded, and a wait cursor is shown throughout.
     */
    private boolean GetSDRRecords()
    {
        byte[] RecordID = {0,0};
        byte[] NextRecordID= {0,0};
        byte[] ReserveID= {0,0};
        byte[] Offset= {0};
        byte[] bytex = new byte[128];
        byte[] bytey = new byte[128];
        byte[] bytez = new byte[128];
        int[] lengthx = new int[1];
        int[] lengthz = new int[1];
        int StartE=0,EndE=0,ArrayNum=9;
        java.util.Vector Para = new java.util.Vector(1);
        boolean bResult = false;
        Cursor csrTemp  = null;
        csrTemp = new Cursor(Cursor.WAIT_CURSOR);
        setCursor(csrTemp);

        StartE=0;
	// Record IDs are two-byte little-endian values; StartE 0 gives {0,0}.
	RecordID[0]=(byte)(StartE);
	RecordID[1]=(byte)(StartE>>8);
        // Without a reservation no record is read and the method returns false.
        if (ReserveSDR(ReserveID))
        {
            int i=StartE;
            do{
                bResult = false;
                // The index i is the argument for the localized success and failure messages.
                Object[] objs={""+i};
                Message.setText(L.t("sensor.Getting_SDR_Record_colon") + i);
                Offset[0] = (byte)0;
                if(GetSDRRecord(ReserveID,RecordID,NextRecordID,Offset,bytex,lengthx))
                {
                    SensorRecord sensorR = new SensorRecord();
                    Message.setText(L.f("sensor.Get_SDR_Record__succeeded",objs));
                    // Records with another byte 3 are not parsed, but the loop still follows their
                    // NextRecordID.
                    if (bytex[3] == 0x01){
		        // The sensor number comes from byte 7 and the type from byte 12 of the record.
		        sensorR.SensorNumber = bytex[7] & 0xff;
			sensorR.SensorType = ByteToInt(bytex,12,1);
		        // Its result flag is ignored here; after a failed read bytey still holds the
		        // previous reading, or zeros on the first.
		        GetSensor(sensorR.SensorNumber,bytey);
		        int X = ByteToInt(bytey,0,1);
		        // Types 5 and 8 keep reply byte 2 as their reading and the others byte 0; X is
		        // byte 0 in every case and feeds the conversions below.
		        if (sensorR.SensorType == 5 || sensorR.SensorType == 8) {
		            sensorR.Reading = bytey[2];
		        }
		        else {
		            sensorR.Reading =bytey[0];
		        }
		        // Byte 4 plus 5 is the whole record length, so totallen is what remains after the
		        // first read: byte 4 of 43 and a first read of 22 bytes leave 43 - 22 + 5 = 26
		        // bytes.
		        int totallen = bytex[4]-lengthx[0]+5;
			// Each further piece is read at offset lengthx[0] and appended to bytex; the loop ends
			// when nothing remains, the 128-byte buffer is full, a read returns no bytes, or a
			// read fails.
			while(totallen>0 && lengthx[0]<bytex.length){
		            Offset[0]=(byte)lengthx[0];
                            if (GetSDRRecord(ReserveID,RecordID,NextRecordID,Offset,bytez,lengthz)) {
                                int chunk = Math.min(lengthz[0],bytex.length-lengthx[0]);
                                if (chunk <= 0)
                                    break;
                                System.arraycopy(bytez,0,bytex,lengthx[0],chunk);
		                totallen-=chunk;
		                lengthx[0]+=chunk;
                            }
			    else
			    {
				Message.setText(L.f("sensor.Get_SDR_Record__failed",objs));
				Logger.writeLog("Get SDR Record: " + i+" failed");
				break;
			    }
		        }
                        ByteArrayOutputStream strout = new ByteArrayOutputStream();
                        // The low 5 bits of byte 47 give the name length, read from byte 48 on:
                        // 0xC6 gives 6 bytes. The bytes are decoded with the platform default
                        // charset.
                        strout.write(bytex,48,(bytex[47]&0x1F));
		        sensorR.SensorName = strout.toString();
		        // Bytes 32 and 33 are the raw maximum and minimum, kept for the panels and also
		        // converted below.
		        sensorR.Maximum = bytex[32];
		        sensorR.Minimum = bytex[33];
	    	        int Linear = bytex[23] & 0x7F;
	    	        // M and B are 10-bit two's complement values; the *4 moves bits 7 and 6 of the
	    	        // high byte to bits 9 and 8. With 0xC0 and 0xFE, M = 0x300 + 0xFE = 1022, at
	    	        // least 512, so M = -(512 - 510) = -2.
	    	        int M = (bytex[25] & 0xC0) * 4 + (bytex[24] & 0xFF);
	    	        if (M >= 512 ) {
	        	    M = -(512-(M&0x1FF));
	    	        }
	    	        int B = (bytex[27] & 0xC0) * 4 + (bytex[26] & 0xFF);
	    	        if (B >= 512 ) {
	        	    B = -(512-(B&0x1FF));
	    	        }
	    	        // RExp is the high nibble and BExp the low nibble of byte 29, each 4-bit two's
	    	        // complement: nibble 0xD is 13, so RExp = -(8 - 5) = -3.
	    	        int RExp = (bytex[29] & 0xF0) >> 4;
	    	        if (RExp >= 8 ) {
	        	    RExp = -(8-(RExp&0x7));
	    	        }
	    	        int BExp = (bytex[29] & 0xF);
	    	        if (BExp >= 8 ) {
	        	    BExp = -(8-(BExp&0x7));
	    	        }
		        if (sensorR.SensorType == 4) {//Fan
		            // For fans with linearization 7 the shown values are the integer part of
		            // 1/rawx; a rawx of 0 gives Infinity, which the int cast turns into
		            // Integer.MAX_VALUE.
		            if (Linear==7) {
		        	double rawx = (M*X + B*Math.pow((double)10,BExp)) * Math.pow((double)10,RExp);
		        	int Value = (int)(1/rawx);
		        	sensorR.valueString = new String(Value + "");
		        	rawx = (M*ByteToInt(bytex,32,1)+B*Math.pow((double)10,BExp))*Math.pow((double)10,RExp);
		        	Value = (int)(1/rawx);
		        	sensorR.MaxString = new String(Value + "");
		        	rawx = (M*ByteToInt(bytex,33,1)+B*Math.pow((double)10,BExp))*Math.pow((double)10,RExp);
		        	Value = (int)(1/rawx);
		        	sensorR.MinString = new String(Value + "");
		            }	    
		            else {
		        	// Other fans show whole numbers, truncated toward zero.
		        	int Value = (int) ((M*X + B*Math.pow((double)10,BExp))
                                     * Math.pow((double)10,RExp));
		        	sensorR.valueString = new String(Value + "");
		        	Value = (int) ((M*ByteToInt(bytex,32,1)+B*Math.pow((double)10,BExp))
                                     * Math.pow((double)10,RExp));
		        	sensorR.MaxString = new String(Value + "");
		        	Value = (int) ((M*ByteToInt(bytex,33,1)+B*Math.pow((double)10,BExp))
                                     * Math.pow((double)10,RExp));
		        	sensorR.MinString = new String(Value + "");
		            }
                        }
		        else {
	    	            // Non-fan sensors keep two decimals through the *100 and /100.0 steps, as
	    	            // in RefreshSensors.
	    	            int Value = (int) ((M*X + B*Math.pow((double)10,BExp))
                           * Math.pow((double)10,RExp)*100);
	    	            sensorR.valueString = new String(Value/100.0 + "");
	    	            Value = (int)((M*ByteToInt(bytex,32,1)+B*Math.pow((double)10,BExp))
	        	         * Math.pow((double)10,RExp)*100);
	    	            sensorR.MaxString = new String(Value/100.0 + "");
	    	            Value = (int)((M*ByteToInt(bytex,33,1)+B*Math.pow((double)10,BExp))
	        		 * Math.pow((double)10,RExp)*100);
	    	            sensorR.MinString = new String(Value/100.0 + "");
		        }
		        // The factors are stored so the panels can convert later readings themselves.
		        sensorR.Linearization = Linear;
		        sensorR.M = M;
		        sensorR.B = B;
		        sensorR.RExp = RExp;
		        sensorR.BExp = BExp;
		        sRecords.addElement(sensorR);
                    }
                    // The cursor advances after every successful read, whether or not the record
                    // was parsed.
                    System.arraycopy(NextRecordID,0,RecordID,0,2);
                    bResult = true;   
                }
		else{
                    Message.setText(L.f("sensor.Get_SDR_Record__failed",objs));
                }
                // Counting i against TotalEntries bounds the walk even if the chain never reaches
                // 0xFFFF.
                i++;
            }while (bResult&&(ByteToInt(RecordID,0,2))!=65535 && i<TotalEntries);
        }
        // The status text depends only on whether the last followed ID is 0xFFFF, not on bResult;
        // both branches restore the default cursor.
        if ((ByteToInt(RecordID,0,2))==65535)
        {
            Message.setText(L.t("sensor.Get_SDR_Record_successful"));
            csrTemp = new Cursor(Cursor.DEFAULT_CURSOR);
            setCursor(csrTemp);
        }  
        else
        {
            Message.setText(L.t("sensor.Get_SDR_Record_failed"));
            csrTemp = new Cursor(Cursor.DEFAULT_CURSOR);
            setCursor(csrTemp);
        }
        return bResult;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        // Creates the desktop pane with four internal frames, each holding a panel that GetSensors
        // fills, and a bottom bar with the interval list, Refresh Now, Save Layout and two check
        // boxes. The bounds set here are the defaults that showFrame overrides when a saved layout
        // exists. The refresh controls start disabled until a non-empty load.
        jDesktopPane1 = new JDesktopPane();
        FANFrame = new JInternalFrame();
        FANGroup = new JPanel();
        VOLFrame = new JInternalFrame();
        VOLGroup = new JPanel();
        SENSORFrame = new JInternalFrame();
        SENSORGroup = new JPanel();
        TEMPFrame = new JInternalFrame();
        TEMPGroup = new JPanel();
        jPanel8 = new JPanel();
        jPanel1 = new JPanel();
        jRefreshLabel = new JLabel();
        jAutoTimer = new JComboBox();
        jTimerLabel = new JLabel();
        jManuRefresh = new JButton();
        jSaveLayout = new JButton();
        jHideItem = new JCheckBox();
        jHistoryItem = new JCheckBox();
	
        setLayout(new BorderLayout());

        jDesktopPane1.setBorder(new EtchedBorder());
        FANFrame.setMaximizable(true);
	FANFrame.setTitle(L.t("sensor.Fans"));
        FANFrame.setIconifiable(true);
        FANFrame.setForeground(Color.black);
        FANFrame.setResizable(true);
        FANFrame.setVisible(true);
        // Gaining focus brings the frame to the front of the desktop pane; each of the four frames
        // does the same.
        FANFrame.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent evt)
            {
                FANFrameFocusGained(evt);
            }
        });

        FANFrame.getContentPane().add(FANGroup, BorderLayout.CENTER);

        jDesktopPane1.add(FANFrame, JLayeredPane.DEFAULT_LAYER);
        FANFrame.setBounds(0, 0, 380, 190);

        VOLFrame.setMaximizable(true);
	VOLFrame.setTitle(L.t("sensor.Voltages"));
        VOLFrame.setIconifiable(true);
        VOLFrame.setForeground(Color.black);
        VOLFrame.setResizable(true);
        VOLFrame.setVisible(true);
        VOLFrame.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent evt)
            {
                VOLFrameFocusGained(evt);
            }
        });

        VOLFrame.getContentPane().add(VOLGroup, BorderLayout.CENTER);
        jDesktopPane1.add(VOLFrame, JLayeredPane.DEFAULT_LAYER);
        VOLFrame.setBounds(380, 0, 250, 240);
        SENSORFrame.setMaximizable(true);
	SENSORFrame.setTitle(L.t("sensor.Sensors"));
        SENSORFrame.setIconifiable(true);
        SENSORFrame.setResizable(true);
        SENSORFrame.setVisible(true);
        SENSORFrame.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent evt)
            {
                SENSORFrameFocusGained(evt);
            }
        });

        SENSORFrame.getContentPane().add(SENSORGroup, BorderLayout.CENTER);
        jDesktopPane1.add(SENSORFrame, JLayeredPane.DEFAULT_LAYER);
        SENSORFrame.setBounds(370, 250, 260, 150);
        TEMPFrame.setMaximizable(true);
	TEMPFrame.setTitle(L.t("sensor.Temperatures"));
        TEMPFrame.setIconifiable(true);
        TEMPFrame.setResizable(true);
        TEMPFrame.setVisible(true);
        TEMPFrame.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent evt)
            {
                TEMPFrameFocusGained(evt);
            }
        });

        TEMPFrame.getContentPane().add(TEMPGroup, BorderLayout.CENTER);
        jDesktopPane1.add(TEMPFrame, JLayeredPane.DEFAULT_LAYER);
        TEMPFrame.setBounds(0, 190, 260, 210);
        add(jDesktopPane1, BorderLayout.CENTER);
	
        jPanel8.setEnabled(false);
        jPanel1.setBorder(new EtchedBorder());
        jRefreshLabel.setText(L.t("sensor.Refresh_every"));
        jRefreshLabel.setForeground(Color.black);
        jRefreshLabel.setEnabled(false);
        jPanel1.add(jRefreshLabel);

        jAutoTimer.setPreferredSize(new Dimension(50, 26));
        jAutoTimer.setEnabled(false);
        jAutoTimer.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent evt)
            {
                jAutoTimerItemStateChanged(evt);
            }
        });

        jPanel1.add(jAutoTimer);

        jTimerLabel.setText(L.t("sensor.seconds"));
        jTimerLabel.setForeground(Color.black);
        jTimerLabel.setEnabled(false);
        jPanel1.add(jTimerLabel);

        jManuRefresh.setText(L.t("sensor.Refresh_Now"));
        jManuRefresh.setEnabled(false);
        jManuRefresh.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jManuRefreshActionPerformed(evt);
            }
        });

        jPanel1.add(jManuRefresh);

        jPanel8.add(jPanel1);

	jSaveLayout.setText(L.t("sensor.Save_Layout"));
        jSaveLayout.setEnabled(false);
        jSaveLayout.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jSaveLayoutActionPerformed(evt);
            }
        });

        jPanel8.add(jSaveLayout);

	// Checked by default, so GetSensors hides inactive panels unless the user clears it.
	jHideItem.setSelected(true);
        jHideItem.setText(L.t("sensor.Hide_inactive_item"));
        jHideItem.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent evt)
            {
                jHideItemItemStateChanged(evt);
            }
        });

	jHistoryItem.setSelected(false);
        jHistoryItem.setText(L.t("sensor.Show_History"));
        jHistoryItem.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent evt)
            {
                jHistoryItemItemStateChanged(evt);
            }
        });

        JPanel jPanel9 = new JPanel();
	jPanel9.setLayout(new GridLayout(2,1));
        jPanel9.add(jHideItem);
        jPanel9.add(jHistoryItem);

        jPanel8.add(jPanel9);

        add(jPanel8, BorderLayout.SOUTH);

    }

    private void SENSORFrameFocusGained (FocusEvent evt)
    {
	SENSORFrame.moveToFront();
    }

    private void TEMPFrameFocusGained (FocusEvent evt)
    {
	TEMPFrame.moveToFront();
    }

    private void VOLFrameFocusGained (FocusEvent evt)
    {
	VOLFrame.moveToFront();
    }

    private void FANFrameFocusGained (FocusEvent evt)
    {
	FANFrame.moveToFront();
    }

    /**
     * Saves the current layout string under this host through the device file; showFrame parses
     * the same format.
     */
    private void jSaveLayoutActionPerformed(ActionEvent evt)
    {
        String totalstr = getLayoutPosition();

        Devicefile.SaveLayoutToFile("IPMIView",hostname,totalstr);
	Message.setText(L.t("sensor.Layout_Configuration_saved"));
    } 

    /**
     * Builds the layout string in the order fan, voltage, temperature, sensor, each group
     * x,y,height,width,state joined by bars. Normal bounds are used, so a maximized or iconified
     * frame saves the size it returns to, while the state code records how it was left.
     */
    private String getLayoutPosition()
    {
	Rectangle FANp = FANFrame.getNormalBounds();
        String ystr,xstr;
	String totalstr = null;
	// Maximized is tested first, so a frame reporting both states saves 2.
	if (FANFrame.isMaximum())		//Maximum
	    ystr = "2";
	else if ( FANFrame.isIcon())		//Iconified
	    ystr = "1";
        else
            ystr = "0";
	xstr = FANp.x + "," + FANp.y + "," + FANp.height + "," + FANp.width+","+ystr;
	totalstr=xstr;
	
	Rectangle VOLp = VOLFrame.getNormalBounds();
        if (VOLFrame.isMaximum())		//Maximum
	    ystr = "2";
	else if ( VOLFrame.isIcon())		//Iconified
	    ystr = "1";
        else
            ystr = "0";
	xstr = VOLp.x + "," + VOLp.y + "," + VOLp.height + "," + VOLp.width+","+ystr;
	totalstr+="|"+xstr;
	
	Rectangle TEMPp = TEMPFrame.getNormalBounds();
        if (TEMPFrame.isMaximum())		//Maximum
	    ystr = "2";
	else if ( TEMPFrame.isIcon())		//Iconified
	    ystr = "1";
        else
            ystr = "0";
	xstr = TEMPp.x + "," + TEMPp.y + "," + TEMPp.height + "," + TEMPp.width+","+ystr;
	totalstr+="|"+xstr;
	
	Rectangle SNRp = SENSORFrame.getNormalBounds();
        if (SENSORFrame.isMaximum())		//Maximum
	    ystr = "2";
	else if ( SENSORFrame.isIcon())		//Iconified
	    ystr = "1";
        else
            ystr = "0";
	xstr = SNRp.x + "," + SNRp.y + "," + SNRp.height + "," + SNRp.width+","+ystr;
	totalstr+="|"+xstr;

	return totalstr;
    }

    /**
     * Applies the Hide inactive items choice to the existing panels: checked hides temperatures
     * showing 0.0 or N/A and fans or voltages showing N/A and shows the rest; unchecked shows
     * every panel. These loops skip null slots instead of stopping at them, and generic sensor
     * panels are never hidden.
     */
    private void jHideItemItemStateChanged(ItemEvent evt)
    {
	if (jHideItem.isSelected()){
	    for (int i=0;i<20;i++){
		if(TempPanel[i]==null)
		    continue;
                if((TempPanel[i].tempMeter.m_ShowString).compareTo("0.0") != 0
                    && !"N/A".equals(TempPanel[i].tempMeter.m_ShowString)){
		    TempPanel[i].setVisible(true);
                }else{
		    TempPanel[i].setVisible(false);
		}
	    }
            for (int i=0;i<20;i++){
		if(FanPanel[i]==null)
		    continue;
		if(FanPanel[i].fanMeter.m_ShowString.compareTo("N/A") == 0){
		    FanPanel[i].setVisible(false);
                }else{
		    FanPanel[i].setVisible(true);
		}
	    }
            for (int i=0;i<20;i++){
		if(VolPanel[i]==null)
		    continue;
		if(VolPanel[i].volMeter.m_ShowString.compareTo("N/A") == 0){
		    VolPanel[i].setVisible(false);
                }else{
		    VolPanel[i].setVisible(true);
		}
	    }
	}
	else{
            for (int i=0;i<20;i++){
		if(TempPanel[i]!=null && !TempPanel[i].isVisible())
		    TempPanel[i].setVisible(true);
	    }
            for (int i=0;i<20;i++){
		if(FanPanel[i]!=null && !FanPanel[i].isVisible())
		    FanPanel[i].setVisible(true);
	    }
            for (int i=0;i<20;i++){
		if(VolPanel[i]!=null && !VolPanel[i].isVisible())
		    VolPanel[i].setVisible(true);
	    }
	}
    }

    /**
     * Switches every fan, voltage and temperature panel between its history view and its meter
     * view.
     */
    private void jHistoryItemItemStateChanged(ItemEvent evt)
    {
	if (jHistoryItem.isSelected()){
            for (int i=0;i<20;i++){
		if(FanPanel[i]==null)
		    continue;
		FanPanel[i].showHistory();
		FanPanel[i].invalidate();
	    }
            for (int i=0;i<20;i++){
		if(VolPanel[i]==null)
		    continue;
		VolPanel[i].showHistory();
		VolPanel[i].invalidate();
	    }
            for (int i=0;i<20;i++){
		if(TempPanel[i]==null)
		    continue;
		TempPanel[i].showHistory();
		TempPanel[i].invalidate();
	    }
        	// Each frame moves one pixel right here and one pixel left when the box is cleared, so
        	// an on and off pair leaves the positions unchanged; the sensor frame is not moved.
        	Point p = FANFrame.getLocation();
        	FANFrame.setLocation(p.x+1,p.y);
        	p = VOLFrame.getLocation();
        	VOLFrame.setLocation(p.x+1,p.y);
        	p = TEMPFrame.getLocation();
        	TEMPFrame.setLocation(p.x+1,p.y);
	}
	else{
            for (int i=0;i<20;i++){
		if(FanPanel[i]==null)
		    continue;
		FanPanel[i].showMeter();
		FanPanel[i].invalidate();
	    }
            for (int i=0;i<20;i++){
		if(VolPanel[i]==null)
		    continue;
		VolPanel[i].showMeter();
		VolPanel[i].invalidate();
	    }
            for (int i=0;i<20;i++){
		if(TempPanel[i]==null)
		    continue;
		TempPanel[i].showMeter();
		TempPanel[i].invalidate();
	    }
        	Point p = FANFrame.getLocation();
        	FANFrame.setLocation(p.x-1,p.y);
        	p = VOLFrame.getLocation();
        	VOLFrame.setLocation(p.x-1,p.y);
        	p = TEMPFrame.getLocation();
        	TEMPFrame.setLocation(p.x-1,p.y);
	}
        validate();
        invalidate();
    }

    /**
     * Restarts the refresh timer with the chosen interval in seconds: 45 gives a first run after
     * 45000 ms and then every 45000 ms. The old timer is cancelled, dropping its pending task, and
     * a new one is made because a cancelled Timer cannot schedule again. Changes made while
     * refreshFlag is false keep the earlier schedule.
     */
    public void jAutoTimerItemStateChanged (ItemEvent evt)
    {
	if(refreshFlag){
	    String x = (String)jAutoTimer.getSelectedItem();
	    int xx = Integer.parseInt(x);
	    java.util.TimerTask t = new java.util.TimerTask(){
	        public void run() {
	        Thread th = new Thread(){
	            public void run(){
                        jManuRefresh.setEnabled(false);
	                RefreshSensors();
                        jManuRefresh.setEnabled(true);
	            }
	        };
	        th.start();
	        }
	    };
	    timer.cancel();
	    timer = new java.util.Timer();
            timer.schedule(t,xx*1000,xx*1000);
	}
    }

    /**
     * Runs one refresh on a new thread so the handler returns at once, with a wait cursor and the
     * button disabled until it finishes. If a pass is already running or refreshFlag is false,
     * RefreshSensors returns at once and the cursor is restored straight away.
     */
    private void jManuRefreshActionPerformed (ActionEvent evt)
    {
	Thread th = new Thread(){
            public void run(){
                Cursor csrTemp  = null;
                csrTemp = new Cursor(Cursor.WAIT_CURSOR);
                setCursor(csrTemp);
                jManuRefresh.setEnabled(false);
                RefreshSensors();
                jManuRefresh.setEnabled(true);
                csrTemp = new Cursor(Cursor.DEFAULT_CURSOR);
                setCursor(csrTemp);
            }
        };
        th.start();
    }


    private JDesktopPane jDesktopPane1;
    private JInternalFrame FANFrame;
    private JPanel FANGroup;
    private JInternalFrame VOLFrame;
    private JPanel VOLGroup;
    private JInternalFrame SENSORFrame;
    private JPanel SENSORGroup;
    private JInternalFrame TEMPFrame;
    private JPanel TEMPGroup;
    private JPanel jPanel8;
    private JPanel jPanel1;
    private JLabel jRefreshLabel;
    private JComboBox jAutoTimer;
    private JLabel jTimerLabel;
    private JButton jManuRefresh;
    private JButton jSaveLayout;
    private JCheckBox jHideItem,jHistoryItem;

    /**
     * Reads length bytes at offset as an unsigned little-endian number, starting from the highest
     * byte: {0x2C,0x01} gives 0x012C = 300 and {0xFF,0xFF} gives 65535. Lengths above 4 overflow
     * int.
     */
    private int ByteToInt(byte[] bytesrc,int offset,int length)
    {
        int intdes = 0;
        for(int i=offset+length-1;i>=offset;i--)
        {
            intdes=(intdes<<8)+ (bytesrc[i]&0xff);
        }
	return intdes;
    }

    /**
     * Writes intsrc into four bytes from offset, lowest byte first, the reverse of ByteToInt with
     * length 4: 0x01020304 becomes 04,03,02,01. bytedest needs at least offset+4 bytes.
     */
    private void IntToByte(byte[] bytedest,int offset,int intsrc)
    {
        bytedest[offset+0] = (byte)(intsrc);
        bytedest[offset+1] = (byte)(intsrc>>8);
        bytedest[offset+2] = (byte)(intsrc>>16);
        bytedest[offset+3] = (byte)(intsrc>>24);
    }


/**
 * Prints one fixed line mixing non-ASCII and ASCII text; it does not build the panel.
 */
public static void main (String[] argv){
    System.out.println("中文測試 abc test");
}
}
