/*
 * Shows live sensor readings from a remote device in a Swing panel, using request packets built by
 * RMCP and sent over the shared UDPSocket. The panel sorts the sensors into four internal frames:
 * fans, voltages, temperatures and other sensors. preset must run first, because it supplies the
 * session, socket, status label and device file. GetSensors then reads the repository size, walks
 * every record, decodes each record's conversion factors and builds one panel per sensor. After
 * that, RefreshSensors re-reads each built panel's sensor on a timer or from the button. Every
 * request holds the Session lock for its duration, and Session.Loading marks the tab as busy while
 * data is loading. The frame layout is saved to, and restored from, the device file as a
 * pipe-separated string.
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


public class Sensors extends javax.swing.JPanel {
   /**
    * Destination address for the requests, copied again from Session.SIP before each send.
    */
   String SIP;
   String hostname;
   UDPSocket udpSocket;
   javax.swing.JLabel Message;
   CSession Session;
   DeviceFile Devicefile;
   /**
    * Set once GetSensors has read the repository info; while it is true, later GetSensors calls
    * return at once and do not rebuild the panels.
    */
   boolean bLoaded = false;
   /**
    * Gates both RefreshSensors and rescheduling of the auto timer; it stays false until
    * setRefreshFlag(true) is called, so timer ticks do nothing before that.
    */
   boolean refreshFlag = false;
   /**
    * False only while a RefreshSensors pass is running, so a timer tick or button press that
    * overlaps a pass returns without sending requests.
    */
   boolean priorDone = true;
   /**
    * Tab identifier taken from Session.Loading when loading starts, and written back to
    * Session.Loading during each refresh to mark this tab as busy.
    */
   int TabId;
   GlobalDefine gd = new GlobalDefine();

   /**
    * Record count reported by the repository info reply; it bounds how many records GetSDRRecords
    * will walk.
    */
   int	TotalEntries = 0;

   Timer	timer;
   /**
    * SensorRecord objects decoded by GetSDRRecords, cleared before each load and read only by
    * GetSensors.
    */
   Vector	     sRecords = new Vector(10);

   /**
    * Fixed capacities: at most 20 fan, 20 voltage and 20 temperature panels and 6 other-sensor
    * panels; records beyond these are ignored. Slots fill from index 0 without gaps, which is why
    * the loops below stop at the first null.
    */
   JFanPanel		FanPanel[] = new JFanPanel[20];
   JVolPanel 		VolPanel[] = new JVolPanel[20];
   JTempPanel		TempPanel[] = new JTempPanel[20];
   JSensorPanel	SensorPanel[] = new JSensorPanel[6];
   
   /**
    * Stays null until preset runs, so any request method called before preset fails on this field.
    */
   RMCP rmcpPacket = null;

   // Creates new form Sensors
   public Sensors() {
      // Must run first, because the frame and combo-box fields used below are only created there.
      initComponents();
      // Construct the timer
      // Create a timer to refresh every 60 seconds
      timer = new Timer();
      // Hide any visible frames
      FANFrame.setVisible(false);
      VOLFrame.setVisible(false);
      TEMPFrame.setVisible(false);
      SENSORFrame.setVisible(false);

      // Remove the frame icons
      FANFrame.setFrameIcon(null);
      VOLFrame.setFrameIcon(null);
      TEMPFrame.setFrameIcon(null);
      SENSORFrame.setFrameIcon(null);

      // Create task
      TimerTask	t1 = new TimerTask()
      {
         // Each tick starts a new thread, so the network round trips never block the Timer thread;
         // priorDone in RefreshSensors drops ticks that overlap a pass still running.
         public void run()
         {
            Thread	thread = new Thread()
            {
               public void run()
               {
                  jManuRefresh.setEnabled(false);
                  RefreshSensors();
                  jManuRefresh.setEnabled(true);
               }
            };
            thread.start();
         }
      };
      // Use schedule() method to repeatedly execute
      timer = new Timer();
      // The first run comes 60 s after construction and then every 60 s, which matches the combo
      // default of "60" chosen below.
      timer.schedule(t1, 60000L , 60000L);
      // Add box items
      jAutoTimer.addItem("10");
      jAutoTimer.addItem("20");
      jAutoTimer.addItem("30");
      jAutoTimer.addItem("45");
      jAutoTimer.addItem("60");
      jAutoTimer.addItem("90");
      jAutoTimer.addItem("120");
      // Index 4 is "60". The selection events fired here reach jAutoTimerItemStateChanged while
      // refreshFlag is still false, so the timer is not rescheduled.
      jAutoTimer.setSelectedIndex(4);
   }

   /**
    * Binds the panel to a device and session; it must be called before GetSensors, RefreshSensors
    * or showFrame, and it creates the packet builder from the given session.
    */
   public void preset(String Hostname, UDPSocket xSocket, CSession iSession, 
      javax.swing.JLabel xMessage, DeviceFile xDevicefile)
   {
      hostname = Hostname;
      Session = iSession;
      Message = xMessage;
      udpSocket = xSocket;
      Devicefile = xDevicefile;
      rmcpPacket = RMCPFactory.getInstance().createRMCP(iSession);
   }

   public void setXMessgage(javax.swing.JLabel message)
   {
      Message = message;
   }

   /**
    * Enables or disables periodic and manual refresh, and auto-timer rescheduling, without
    * stopping the Timer itself.
    */
   public void setRefreshFlag(boolean xFlag)
   {
      refreshFlag = xFlag;
   }

   /**
    * Restores the four frames from element 3 of the device record. The expected format is four
    * groups "x,y,height,width,status" joined by '|', in the order fan, voltage, temperature,
    * sensor, as jSaveLayoutActionPerformed writes them. Note that height comes before width. If
    * there is no such element, the string stays empty and only a repaint happens.
    */
   public void showFrame()
   {
      java.awt.Rectangle rPos = new java.awt.Rectangle();
      String layposition = "";
      try
      {
         // Read the Positon information
         layposition = (String)Devicefile.getDevice(hostname).get(3);
      }
      catch (ArrayIndexOutOfBoundsException ex) {}

      // Example: "0,0,190,380,0|380,0,240,250,0|0,190,210,260,1|370,250,150,260,0" places the fan
      // frame at 0,0 with width 380 and height 190, and iconifies the temperature frame.
      if(layposition.length() > 0)
      {
         // Notice for the first node
         int start = layposition.indexOf(',');
         // The first group starts at index 0, so its first number ends at the first comma; each
         // later group starts just after the previous '|'.
         rPos.x = Integer.parseInt(layposition.substring(0, start));
         // For the second
         int end = layposition.indexOf(',', start+1);
         rPos.y = Integer.parseInt(layposition.substring(start+1, end));
         // For the third
         start = end;
         end = layposition.indexOf(',', start+1);
         rPos.height = Integer.parseInt(layposition.substring(start+1, end));
         // For the forth
         start = end;
         end = layposition.indexOf(',', start+1);
         rPos.width = Integer.parseInt(layposition.substring(start+1, end));
         // For the status
         start = end;
         end = layposition.indexOf('|',start+1);
         // Bounds are set before the state, so un-maximizing or de-iconifying later returns the
         // frame to these saved bounds.
         FANFrame.setBounds(rPos);
         String statusText = layposition.substring(start+1, end);
         // Status "1" iconifies and "2" maximizes; any other value clears both, so a frame that
         // was already maximized or iconified is restored.
         if(statusText.compareTo("1") == 0)
         {
            {
               try
               {
                  FANFrame.setIcon(true);
               }
               catch (java.beans.PropertyVetoException ex) {}
            }
         }
         else if(statusText.compareTo("2") == 0)
         {
            {
               try
               {
                  FANFrame.setMaximum(true);
               }
               catch (java.beans.PropertyVetoException ex) {}
            }
         }
         else
         {
            try
            {
               FANFrame.setMaximum(false);
               FANFrame.setIcon(false);
            }
            catch (java.beans.PropertyVetoException ex) {}
         }
         // Notice for the first node
         start = end;
         // start now points at the '|' that ended the previous group, so the search for the next
         // comma begins just after it.
         end = layposition.indexOf(',', start+1);
         rPos.x = Integer.parseInt(layposition.substring(start+1, end));
         // For the second
         start = end;
         end = layposition.indexOf(',', start+1);
         rPos.y = Integer.parseInt(layposition.substring(start+1, end));
         // For the third
         start = end;
         end = layposition.indexOf(',', start+1);
         rPos.height = Integer.parseInt(layposition.substring(start+1, end));
         // For the forth
         start = end;
         end = layposition.indexOf(',', start+1);
         rPos.width = Integer.parseInt(layposition.substring(start+1, end));
         // For the status
         start = end;
         end = layposition.indexOf('|',start+1);
         VOLFrame.setBounds(rPos);
         statusText = layposition.substring(start+1, end);
         if(statusText.compareTo("1") == 0)
         {
            {
               try
               {
                  VOLFrame.setIcon(true);
               }
               catch (java.beans.PropertyVetoException ex) {}
            }
         }
         else if(statusText.compareTo("2") == 0)
         {
            {
               try
               {
                  VOLFrame.setMaximum(true);
               }
               catch (java.beans.PropertyVetoException ex) {}
            }
         }
         else
         {
            try
            {
               VOLFrame.setMaximum(false);
               VOLFrame.setIcon(false);
            }
            catch (java.beans.PropertyVetoException ex) {}
         }
         // Notice for the first node
         start = end;
         end = layposition.indexOf(',', start+1);
         rPos.x = Integer.parseInt(layposition.substring(start+1, end));
         // For the second
         start = end;
         end = layposition.indexOf(',', start+1);
         rPos.y = Integer.parseInt(layposition.substring(start+1, end));
         // For the third
         start = end;
         end = layposition.indexOf(',', start+1);
         rPos.height = Integer.parseInt(layposition.substring(start+1, end));
         // For the forth
         start = end;
         end = layposition.indexOf(',', start+1);
         rPos.width = Integer.parseInt(layposition.substring(start+1, end));
         // For the status
         start = end;
         end = layposition.indexOf('|',start+1);
         TEMPFrame.setBounds(rPos);
         statusText = layposition.substring(start+1, end);
         if(statusText.compareTo("1") == 0)
         {
            {
               try
               {
                  TEMPFrame.setIcon(true);
               }
               catch (java.beans.PropertyVetoException ex) {}
            }
         }
         else if(statusText.compareTo("2") == 0)
         {
            {
               try
               {
                  TEMPFrame.setMaximum(true);
               }
               catch (java.beans.PropertyVetoException ex) {}
            }
         }
         else
         {
            try
            {
               TEMPFrame.setMaximum(false);
               TEMPFrame.setIcon(false);
            }
            catch (java.beans.PropertyVetoException ex) {}
         }
         // Notice for the first node
         start = end;
         end = layposition.indexOf(',', start+1);
         rPos.x = Integer.parseInt(layposition.substring(start+1, end));
         // For the second
         start = end;
         end = layposition.indexOf(',', start+1);
         rPos.y = Integer.parseInt(layposition.substring(start+1, end));
         // For the third
         start = end;
         end = layposition.indexOf(',', start+1);
         rPos.height = Integer.parseInt(layposition.substring(start+1, end));
         // For the forth
         start = end;
         end = layposition.indexOf(',', start+1);
         rPos.width = Integer.parseInt(layposition.substring(start+1, end));
         // For the status
         start = end;
         // The last group has no trailing '|', so its status runs to the end of the string.
         SENSORFrame.setBounds(rPos);
         statusText = layposition.substring(start+1, layposition.length());
         if(statusText.compareTo("1") == 0)
         {
            {
               try
               {
                  SENSORFrame.setIcon(true);
               }
               catch (java.beans.PropertyVetoException ex) {}
            }
         }
         else if(statusText.compareTo("2") == 0)
         {
            {
               try
               {
                  SENSORFrame.setMaximum(true);
               }
               catch (java.beans.PropertyVetoException ex) {}
            }
         }
         else
         {
            try
            {
               SENSORFrame.setMaximum(false);
               SENSORFrame.setIcon(false);
            }
            catch (java.beans.PropertyVetoException ex) {}
         }
      }
      repaint();
   }

   /**
    * Asks the device for repository info and stores the reported entry count in TotalEntries. It
    * returns true only when the reply arrives with completion code 0; otherwise TotalEntries keeps
    * its previous value.
    */
   private boolean	GetSDRRepoInfo()
   {
      byte		AuthType[] = new byte[1];
      byte		rawdata[] = new byte[256];
      byte		recordBytes[];
      int		length[] = new int[1];
      int        intTemp = 0;
      Vector	Para = new Vector(1);
      boolean	bResult = false;

      // Set Auth Type to Hex 00
      AuthType[0] = (byte)0x00;
      // Lock the session
      Session.lockout();
      // Process Get SDR Repository Info Command
      Para.addElement(AuthType);
      // The parameter order is auth type, session sequence, session ID, and the other request
      // builders in this class start the same way.
      Para.addElement(Session.SessionSeq);
      Para.addElement(Session.SessionID);
      SIP = Session.SIP;
      // Send
      Message.setText("Getting SDR Repository Info");
      // The four code bytes select the request, and RMCPSetup writes the packet into rawdata and
      // its size into length[0].
      rmcpPacket.RMCPSetup((byte)7, (byte)40, (byte)32, (byte)0, Para, Session, rawdata, length);
      if(udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true))
      {
         // The reply is read from the socket's shared receive buffer, so it must be parsed before
         // any other request goes out, which the session lock ensures.
         rmcpPacket.ResolvePacket(udpSocket.recvBuf, 0, udpSocket.receiveByteLength);
         if(rmcpPacket.compeletecode == 0)
         {
            // The session sequence advances only after a successful reply, so a failed exchange
            // reuses the same sequence number next time.
            Session.IncreaseSessionSeq();
            Message.setText("Get SDR Repository Info succeeded");
            recordBytes = (byte [])rmcpPacket.retValue.get(1);
            // Reads the first two bytes little-endian; for example, bytes 0x2C,0x01 give 300
            // entries.
            TotalEntries = ByteToInt(recordBytes, 0, 2);
            bResult = true;
         }
         else
         {
            Message.setText("Get SDR Repository Info failed");
         }
      }
      else
      {
         Message.setText("Get SDR Repository Info failed");
      }
      // release the lock
      Session.releaselock();
      return bResult;
   }

   /**
    * Loads the sensor panels once. It reads the entry count, then walks and decodes all records,
    * then builds a panel for each supported sensor type. Finally it applies hide-inactive, shows
    * the frames and enables the refresh controls. Session.Loading is reset to -1 on every exit
    * path.
    */
   public void GetSensors()
   {
      int	SensorIndex=0;
      int	TempIndex=0;
      int	VolIndex=0;
      int	FanIndex=0;
      SensorRecord Sensor;
      int		i;

      // Confirm that the data haven't been loaded
      if(bLoaded)
      {
         // The panels already exist, so the method only clears the loading mark.
         Session.Loading = -1;
         return;
      }
      // The caller is expected to have put this tab's identifier in Session.Loading before
      // calling.
      TabId = Session.Loading;
      boolean bRepoRead = GetSDRRepoInfo();
      // With zero entries (or a failed info read that left TotalEntries at 0), nothing is built
      // and the refresh controls stay disabled.
      if(TotalEntries > 0)
      {
         // Refresh record vector
         sRecords.removeAllElements();
         // On a failed walk, the partial records are discarded and bLoaded stays false, so a later
         // call tries again.
         if(!GetSDRRecords())
         {
            sRecords.removeAllElements();
            Session.Loading = -1;
            return;
         }
         VolIndex = 0;
         FanIndex = 0;
         TempIndex = 0;
         SensorIndex = 0;
         // Clean all sensor panel
         TEMPGroup.removeAll();
         VOLGroup.removeAll();
         FANGroup.removeAll();
         SENSORGroup.removeAll();
         // Build Panel
         for(i=0;i<sRecords.size();i++)
         {
            Sensor = (SensorRecord)sRecords.get(i);
            // Type 1 goes to the temperature frame, 2 to voltages, 4 to fans, and 5 or 8 to the
            // sensor frame; other types are skipped.
            if((Sensor.SensorType == 1) && (TempIndex < TempPanel.length))
            {
               TempPanel[TempIndex] = new JTempPanel(Sensor.SensorNumber, 
                  Sensor.M, Sensor.B, Sensor.RExp, Sensor.BExp);
               TempPanel[TempIndex].init(Sensor.SensorName, Sensor.Reading, 
                  Sensor.Maximum, Sensor.valueString, Sensor.MaxString);
               TEMPGroup.add(TempPanel[TempIndex]);
               TempIndex++;
            }
            if((Sensor.SensorType == 2) && (VolIndex < VolPanel.length))
            {
               VolPanel[VolIndex] = new JVolPanel(Sensor.SensorNumber,Sensor.M,Sensor.B,Sensor.RExp,Sensor.BExp);
               // For voltages only, a raw reading of 0 is shown as "N/A".
               if(Sensor.Reading == 0)
                  Sensor.valueString = new String("N/A");
               VolPanel[VolIndex].init(Sensor.SensorName,Sensor.Reading,Sensor.Maximum,Sensor.Minimum,Sensor.valueString,Sensor.MaxString,Sensor.MinString);
               VOLGroup.add(VolPanel[VolIndex]);
               VolIndex++;
            }
            if((Sensor.SensorType == 4) && (FanIndex < FanPanel.length))
            {
               FanPanel[FanIndex] = new JFanPanel(Sensor.SensorNumber,Sensor.M,Sensor.B,Sensor.RExp,Sensor.BExp,Sensor.Linearization, Session);
               // A fan reading of 0 is turned into 0xff, so both 0 and 0xff display as "N/A", and
               // the panel receives 0xff as its raw value.
               if(Sensor.Reading == 0x00)
                  Sensor.Reading = (byte)0xff;
               if(Sensor.Reading == (byte)0xff)
                  Sensor.valueString = new String("N/A");
               FanPanel[FanIndex].init(Sensor.SensorName,Sensor.Reading,Sensor.Minimum,Sensor.valueString,Sensor.MinString);
               FANGroup.add(FanPanel[FanIndex]);
               FanIndex++;
            }
            // These panels get the socket, session and label from init; the reading stored for
            // types 5 and 8 is byte 2 of the sensor reply, not byte 0.
            if(((Sensor.SensorType == 5) || (Sensor.SensorType == 8)) && (SensorIndex < SensorPanel.length))
            {
               SensorPanel[SensorIndex] = new JSensorPanel(Sensor.SensorNumber, Sensor.SensorType);
               SensorPanel[SensorIndex].init(udpSocket, Session, Message, Sensor.Reading);
               SENSORGroup.add(SensorPanel[SensorIndex]);
               SensorIndex++;
            }
         }
         // Update window
         repaint();
         // Takes keyboard focus for this tab after the panels are rebuilt.
         grabFocus();
         // Hide Non-installed Sensor, if hide item is checked
         if(jHideItem.isSelected())
         {
            // A temperature counts as inactive when its meter text is "0.0"; a fan or voltage
            // counts as inactive when its text is "N/A".
            for(i=0;(i<20)&&(TempPanel[i] != null);i++)
               if(TempPanel[i].tempMeter.m_ShowString.compareTo("0.0") == 0)
                  TempPanel[i].setVisible(false);
            for(i=0;(i<20)&&(FanPanel[i] != null);i++)
               if(FanPanel[i].fanMeter.m_ShowString.compareTo("N/A") == 0)
                  FanPanel[i].setVisible(false);
            for(i=0;(i<20)&&(VolPanel[i] != null);i++)
               if(VolPanel[i].volMeter.m_ShowString.compareTo("N/A") == 0)
                  VolPanel[i].setVisible(false);
         }
         else
         {
            for(i=0;(i<20)&&(TempPanel[i] != null);i++)
               TempPanel[i].setVisible(true);
            for(i=0;(i<20)&&(FanPanel[i] != null);i++)
               FanPanel[i].setVisible(true);
            for(i=0;(i<20)&&(VolPanel[i] != null);i++)
               VolPanel[i].setVisible(true);
         }
         FANFrame.setVisible(true);
         VOLFrame.setVisible(true);
         TEMPFrame.setVisible(true);
         // The sensor frame is shown only when at least one type 5 or 8 record was found.
         if(SensorIndex > 0)
            SENSORFrame.setVisible(true);
         else
            SENSORFrame.setVisible(false);
         // Enable the Refresh Panel
         jRefreshLabel.setEnabled(true);
         // These controls start disabled in initComponents and are enabled only after a load that
         // found entries.
         jTimerLabel.setEnabled(true);
         jAutoTimer.setEnabled(true);
         jManuRefresh.setEnabled(true);
         jSaveLayout.setEnabled(true);
      }
      // bLoaded follows the repository info result, so it can be true even when there were no
      // entries and no panels were built.
      bLoaded = bRepoRead;
      Session.Loading = -1;
   }

   /**
    * Re-reads every built panel's sensor and pushes the new raw byte and its display text into the
    * panel. It does nothing while refreshFlag is false or while a previous pass is still running.
    * A sensor whose read fails keeps its old value.
    */
   public void RefreshSensors()
   {
      JTempPanel	TempP;
      JVolPanel	VolP;
      JFanPanel   FanP;
      JSensorPanel	SenP;
      byte[]	sensorBytes = new byte[256];
      int 		i;
      int		reading;
      String	valueString;
      int		M;
      int		bCoef;
      int		RExp;
      int		BExp;
      double 	rawValue;
      int		Value;

      if(!refreshFlag)
         return;
      if(priorDone == false)
         return;
      // Mark this tab as loading
      Session.Loading = TabId;
      // Cleared here and set again at the end; no exception handling surrounds the loops in
      // between.
      priorDone = false;
      // Update fan panel
      Message.setText("Refreshing sensors' status");
      // A single sensorBytes buffer is shared by all loops; each successful GetSensor overwrites
      // it before use.
      for(i=0;(i<20)&&(FanPanel[i] != null);i++)
      {
         if(!GetSensor(FanPanel[i].SensorNumber, sensorBytes))
            continue;
         // Get Conversion Vars
         M = FanPanel[i].M;
         bCoef = FanPanel[i].B;
         RExp = FanPanel[i].RExp;
         BExp = FanPanel[i].BExp;
         reading = ByteToInt(sensorBytes, 0, 1);
         // Linear conversion: (M × reading + B × 10^BExp) × 10^RExp. For example, M=50,
         // reading=60, B=0, RExp=0 gives 3000.
         rawValue = (M*reading + (bCoef*Math.pow(10,BExp)))*Math.pow(10,RExp);
         // Linearization 7 means the reciprocal is shown. A raw value of 0 gives Infinity, which
         // the int cast turns into Integer.MAX_VALUE.
         if(FanPanel[i].Linearization == 7)
            Value = (int) (1/rawValue);
         else
            Value = (int)(rawValue);
         valueString =  new String(new StringBuffer().append(Value).append("").toString());
         // This is the same zero-to-0xff mapping as in GetSensors, so a stopped fan shows "N/A".
         if(sensorBytes[0] == 0x00)
            sensorBytes[0] = (byte)0xff;
         if(sensorBytes[0] == (byte)0xff)
            valueString = "N/A";
         FanP = FanPanel[i];
         FanP.updateValue(sensorBytes[0], valueString);
      }
      // Update voltage panel
      for(i=0;(i<20)&&(VolPanel[i] != null);i++)
      {
         if(!GetSensor(VolPanel[i].SensorNumber, sensorBytes))
            continue;
         // Get Conversion Vars
         M = VolPanel[i].M;
         bCoef = VolPanel[i].B;
         RExp = VolPanel[i].RExp;
         BExp = VolPanel[i].BExp;
         // Get Reading
         reading = ByteToInt(sensorBytes, 0, 1);
         // The value is scaled by 100 before truncation, so dividing by 100.0 below keeps two
         // decimals. For example, M=5, reading=200, RExp=-2 gives 10.0 × 100 = 1000, shown as
         // "10.0".
         Value = (int)((M*reading + (bCoef*Math.pow(10,BExp)))
            *Math.pow(10,RExp)*100);
         // Readings of 0 or 255 show as "N/A", and the panel receives a raw byte of 0 in both
         // cases.
         if((reading == 0)||(reading == 255))
         {
            valueString =  new String("N/A");
            sensorBytes[0] = (byte)0x00;
         }
         else
            valueString =  new String(new StringBuffer().append(Value/100.0).append("").toString());
         // Finally, show the value
         VolP = VolPanel[i];
         VolP.updateValue(sensorBytes[0], valueString);
      }
      // Update Temperature Panel
      for(i=0;(i<20)&&(TempPanel[i] != null);i++)
      {
         if(!GetSensor(TempPanel[i].SensorNumber, sensorBytes))
            continue;
         // Get Conversion Vars
         M = TempPanel[i].M;
         bCoef = TempPanel[i].B;
         RExp = TempPanel[i].RExp;
         BExp = TempPanel[i].BExp;
         // Get Reading
         reading = ByteToInt(sensorBytes, 0, 1);
         Value = (int)((M*reading + (bCoef*Math.pow(10,BExp)))
            *Math.pow(10,RExp)*100);
         // Temperatures have no "N/A" case; a zero result shows as "0.0", which is what
         // hide-inactive matches.
         valueString =  new String(new StringBuffer().append(Value/100.0).append("").toString());
         // Finally, show the value
         TempP = TempPanel[i];
         TempP.updateValue(sensorBytes[0], valueString);
      }
      // Update Sensor Panel
      for(i=0;(i<6)&&(SensorPanel[i] != null);i++)
      {
         if(!GetSensor(SensorPanel[i].SensorNumber, sensorBytes))
            continue;
         // Update the sensor status
         SenP = SensorPanel[i];
         // Other-sensor panels receive byte 2 of the reply (the same byte GetSensors stored for
         // them) instead of a converted value.
         SenP.updateValue(sensorBytes[2]);
      }
      // Release the loading flag
      Message.setText("Refreshing sensors' status completed ");
      priorDone = true;
      Session.Loading = -1;
      // Update window
      repaint();
   }

   // Function for getting sensor data
   private boolean	GetSensor(int SensorNum, byte[] byteResult)
   {
      // Sends one sensor reading request and copies the reply's first return value into
      // byteResult, truncated to the buffer's length. It returns false on a send failure or a
      // non-zero completion code, and in that case byteResult is left unchanged.
      byte		AuthType[] = new byte[1];
      byte		rawdata[] = new byte[256];
      byte		recordBytes[];
      byte		SNum[] = new byte[1];
      int		length[] = new int[1];
      Vector	Para = new Vector(1);
      boolean	bResult = false;

      // Set Auth Type to Hex 00
      AuthType[0] = (byte)0x00;
      // Lock the session
      Session.lockout();
      // Process Get Sensor Reading Command
      Para.removeAllElements();
      Para.addElement(AuthType);
      Para.addElement(Session.SessionSeq);
      Para.addElement(Session.SessionID);
      // The sensor number is sent as a single byte, so only its low 8 bits are used.
      SNum[0] = (byte) SensorNum;
      Para.addElement(SNum);
      SIP = Session.SIP;
      // Send
      Message.setText("Getting status of sensor number: " + 
         SensorNum);
      rmcpPacket.RMCPSetup((byte)7, (byte)16, (byte)45, (byte)0, Para, Session, rawdata, length);
      if(udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true))
      {
         rmcpPacket.ResolvePacket(udpSocket.recvBuf, 0, udpSocket.receiveByteLength);
         if(rmcpPacket.compeletecode == 0)
         {
            Session.IncreaseSessionSeq();
            recordBytes = (byte [])rmcpPacket.retValue.get(0);
            // Callers use byte 0 as the raw reading and byte 2 as a status byte.
            System.arraycopy(recordBytes, 0, byteResult, 0, Math.min(recordBytes.length, byteResult.length));
            bResult = true;
         }
      }
      // Release the lock
      Session.releaselock();
      return bResult;
   }

   /**
    * Decoded form of one record: the sensor identity, its first reading, its stored maximum and
    * minimum raw bytes, pre-formatted display strings, and the conversion factors that
    * RefreshSensors reuses through the panels.
    */
   class SensorRecord
   {
      int		SensorNumber;
      int		SensorType;
      /**
       * Raw byte from the sensor reply: byte 0 for most types, byte 2 for types 5 and 8.
       */
      byte		Reading;
      byte		Maximum;
      byte		Minimum;
      String		valueString;
      String		MaxString;
      String		MinString;
      String      SensorName;
      byte		UpperLimit;
      byte		LowerLimit;
      /**
       * Low 7 bits of record byte 23; a value of 7 selects reciprocal conversion.
       */
      int			Linearization;
      int			M;
      int			B;
      int			RExp;
      int			BExp;
   }

   /**
    * Reads one slice of a record at the given offset under the given reservation. It writes the
    * next record ID into NextRecordID, the data into byteResult, and the copied length into
    * retlength[0]. Each array is an in/out holder, so the caller sees updates to them.
    */
   private boolean	GetSDRRecord(byte[] ReserveID, byte[] RecordID, 
      byte[] NextRecordID, byte[] Offset, byte[]byteResult, int[] retlength)
   {
      byte		AuthType[] = new byte[1];
      byte		ByteToRead[] = new byte[1];
      byte		rawdata[] = new byte[256];
      byte		recordBytes[];
      int		length[] = new int[1];
      Vector	Para = new Vector(1);
      boolean	bResult = false;

      // Set Auth Type to Hex 00
      AuthType[0] = (byte)0x00;
      // A read length of 0xff is requested; the slice actually returned is whatever the reply
      // holds, capped at byteResult's length.
      ByteToRead[0] = (byte)0xff;
      // Lock the session
      Session.lockout();
      // Process Get SDR Command
      Para.removeAllElements();
      Para.addElement(AuthType);
      Para.addElement(Session.SessionSeq);
      Para.addElement(Session.SessionID);
      // The reservation ID, record ID, offset and read length follow the common three session
      // parameters in this order.
      Para.addElement(ReserveID);
      Para.addElement(RecordID);
      Para.addElement(Offset);
      Para.addElement(ByteToRead);
      SIP = Session.SIP;
      // Send
      rmcpPacket.RMCPSetup((byte)7, (byte)40, (byte)35, (byte)0, Para, Session, rawdata, length);
      if(udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true))
      {
         rmcpPacket.ResolvePacket(udpSocket.recvBuf, 0, udpSocket.receiveByteLength);
         if(rmcpPacket.compeletecode == 0)
         {
            Session.IncreaseSessionSeq();
            recordBytes = (byte [])rmcpPacket.retValue.get(0);
            // The first two bytes of return value 0 are the ID of the following record; the walk
            // ends when they are 0xFFFF.
            System.arraycopy(recordBytes, 0, NextRecordID, 0, 2);
            recordBytes = (byte [])rmcpPacket.retValue.get(1);
            // The copy is capped at the destination size, and retlength reports the capped length,
            // which sets the offset for the next slice.
            int copyLen = Math.min(recordBytes.length, byteResult.length);
            System.arraycopy(recordBytes, 0, byteResult, 0, copyLen);
            retlength[0] = copyLen;
            bResult = true;
         }
      }
      // Release the lock
      Session.releaselock();
      return bResult;
   }

   /**
    * Obtains a reservation ID and writes its two bytes into ReserveID; every record read in the
    * walk passes that ID back.
    */
   private boolean	ReserveSDR(byte[] ReserveID)
   {
      byte		AuthType[] = new byte[1];
      byte		rawdata[] = new byte[256];
      byte		recordBytes[];
      int		length[] = new int[1];
      Vector	Para = new Vector(1);
      boolean	bResult = false;

      // Set Auth Type to Hex 00
      AuthType[0] = (byte)0x00;
      // Lock the session
      Session.lockout();
      // Process Reserve SDR Repository Command
      Para.removeAllElements();
      Para.addElement(AuthType);
      Para.addElement(Session.SessionSeq);
      Para.addElement(Session.SessionID);
      SIP = Session.SIP;
      // Send
      rmcpPacket.RMCPSetup((byte)7, (byte)40, (byte)34, (byte)0, Para, Session, rawdata, length);
      if(udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true))
      {
         rmcpPacket.ResolvePacket(udpSocket.recvBuf, 0, udpSocket.receiveByteLength);
         if(rmcpPacket.compeletecode == 0)
         {
            Session.IncreaseSessionSeq();
            recordBytes = (byte [])rmcpPacket.retValue.get(0);
            System.arraycopy(recordBytes, 0, ReserveID, 0, 2);
            bResult = true;
         }
      }
      // Release the lock
      Session.releaselock();
      return bResult;
   }

   /**
    * Walks the record chain from ID 0 and appends a SensorRecord for each record whose byte 3 is
    * 1. Each record is read in slices until it is complete, and its name, limits and conversion
    * factors are decoded. The walk stops on a failed read, at next-ID 0xFFFF, or after
    * TotalEntries records. The wait cursor is shown during the walk and reset on both outcomes.
    */
   private boolean	GetSDRRecords()
   {
      byte		RecordID[] = {0x00, 0x00};
      byte		NextRecordID[] = {0x00, 0x00};
      byte		ReserveID[] = {0x00, 0x00};
      byte		Offset[] = new byte[1];
      // Holds one whole record; the offsets read below go up to byte 79 (name start 48 plus at
      // most 31 name bytes).
      byte		recordBytes[] = new byte[128];
      byte		sensorBytes[] = new byte[128];
      byte		chunkBytes[] = new byte[128];
      int		recordLen[] = new int[1];
      int		chunkLen[] = new int[1];
      int		StartE = 0, EndE = 0;
      int			i, totallen;
      int			reading;
      int			BExp, RExp, Linear, M, bCoef, Value;
      double		rawValue;
      int			ArrayNum = 9;
      Vector	Para = new Vector(1);
      SensorRecord sensorR;
      boolean	bResult = false;
      Cursor		csrTemp;
      ByteArrayOutputStream strout;

      // Start to receiving all data
      // Set up the cursor
      csrTemp = new Cursor(Cursor.WAIT_CURSOR);
      setCursor(csrTemp);
      // Begin Record ID
      StartE = 0x0000;
      // Record IDs are two bytes, low byte first, as ByteToInt later reads them.
      RecordID[0] = (byte)StartE;
      RecordID[1] = (byte)(StartE>>8);
      // If no reservation is obtained, nothing is read, bResult stays false and RecordID stays 0,
      // so the failure message is shown.
      if(ReserveSDR(ReserveID))
      {
         i = StartE;
         do
         {
            bResult = false;
            Message.setText("Getting SDR Record: " + i);
            Offset[0] = (byte)0x00;
            // The first slice is read at offset 0; the slice loop further down fetches the rest at
            // the same record ID.
            if(GetSDRRecord(ReserveID, RecordID, NextRecordID, Offset, recordBytes, recordLen))
            {
               sensorR = new SensorRecord();
               Message.setText("Get SDR Record: " + i + " succeeded");
               // Records whose byte 3 is not 1 are not decoded, but they still advance the walk
               // and count toward TotalEntries.
               if(recordBytes[3] == 0x01)
               {
                  sensorR.SensorNumber = recordBytes[7] & 0xff;
                  sensorR.SensorType = ByteToInt(recordBytes, 12, 1);
                  // The result of this read is not checked, so a failed read leaves in sensorBytes
                  // whatever the previous call put there.
                  GetSensor(sensorR.SensorNumber, sensorBytes);
                  reading = ByteToInt(sensorBytes, 0, 1);
                  if((sensorR.SensorType == 5) || (sensorR.SensorType == 8))
                     sensorR.Reading = sensorBytes[2];
                  else
                     sensorR.Reading = sensorBytes[0];
                  // Read the rest of the record in chunks
                  totallen = recordBytes[4] - recordLen[0] + 5;
                  // totallen is the number of bytes still missing, with byte 4 plus 5 taken as the
                  // full record length. For example, byte 4 = 58 gives 63 bytes; after a first
                  // slice of 40 bytes, 23 remain.
                  while(totallen > 0)
                  {
                     // The offset for each slice is the count of bytes already received.
                     Offset[0] = (byte)recordLen[0];
                     if(!GetSDRRecord(ReserveID, RecordID, NextRecordID, Offset, chunkBytes, chunkLen))
                     {
                        Message.setText("Get SDR Record: " + i + " failed");
                        break;
                     }
                     // An empty slice, or one that would overflow recordBytes, ends the loop,
                     // which keeps the copy below inside the 128-byte buffer.
                     if((chunkLen[0] <= 0) || (chunkLen[0] > recordBytes.length - recordLen[0]))
                     {
                        Message.setText("Get SDR Record: " + i + " failed");
                        break;
                     }
                     System.arraycopy(chunkBytes, 0, recordBytes, recordLen[0], chunkLen[0]);
                     recordLen[0] += chunkLen[0];
                     totallen -= chunkLen[0];
                  }
                  strout = new ByteArrayOutputStream();
                  // The name length is the low 5 bits of byte 47, so names are 0 to 31 bytes long
                  // and start at byte 48.
                  strout.write(recordBytes, 48, recordBytes[47] & 0x1f);
                  sensorR.SensorName = (strout.toString());
                  sensorR.Maximum = recordBytes[32];
                  sensorR.Minimum = recordBytes[33];
                  Linear = recordBytes[23] & 0x7F;
                  // M and B are 10-bit values: the low 8 bits come from one byte and the top 2
                  // bits from bits 7..6 of the next, shifted up by multiplying by 4.
                  M = (recordBytes[25]&0xc0)*4 + (recordBytes[24]&0xff);
                  // Sign extension for 10 bits: for example, M = 768 (0x300) gives -(512 - 256) =
                  // -256, which equals 768 - 1024.
                  if(M >= 512)
                     M = -(512-(M&0x1ff));
                  bCoef = (recordBytes[27]&0xc0)*4 + (recordBytes[26]&0xff);
                  if(bCoef >= 512)
                     bCoef = -(512-(bCoef&0x1ff));
                  // The two exponents are signed 4-bit nibbles of byte 29, with RExp in the high
                  // nibble and BExp in the low one; for example, 0xF becomes -(8 - 7) = -1.
                  RExp = (recordBytes[29]&0xf0)>>4;
                  if(RExp >= 8)
                     RExp = -(8-(RExp&0x7));
                  BExp = (recordBytes[29]&0xf);
                  if(BExp >= 8)
                     BExp = -(8-(BExp&0x7));
                  if(sensorR.SensorType == 4)
                  {
                     // Fans use whole-number text, with the reciprocal when linearization is 7.
                     // The reading, maximum (byte 32) and minimum (byte 33) all go through the
                     // same formula.
                     if(Linear == 0x07)
                     {
                        rawValue = (M*reading + (bCoef*Math.pow(10,BExp)))*Math.pow(10,RExp);
                        Value = (int) (1/rawValue);
                        sensorR.valueString =  new String(new StringBuffer().append(Value).append("").toString());
                        rawValue = (M*ByteToInt(recordBytes, 32, 1)+(bCoef*Math.pow(10,BExp)))*Math.pow(10,RExp);
                        Value = (int) (1/rawValue);
                        sensorR.MaxString =  new String(new StringBuffer().append(Value).append("").toString());
                        rawValue = (M*ByteToInt(recordBytes, 33, 1)+(bCoef*Math.pow(10,BExp)))*Math.pow(10,RExp);
                        Value = (int) (1/rawValue);
                        sensorR.MinString =  new String(new StringBuffer().append(Value).append("").toString());
                     }
                     else
                     {
                        rawValue = (M*reading + (bCoef*Math.pow(10,BExp)))*Math.pow(10,RExp);
                        Value = (int)(rawValue);
                        sensorR.valueString =  new String(new StringBuffer().append(Value).append("").toString());
                        rawValue = (M*ByteToInt(recordBytes, 32, 1)+(bCoef*Math.pow(10,BExp)))*Math.pow(10,RExp);
                        Value = (int)(rawValue);
                        sensorR.MaxString =  new String(new StringBuffer().append(Value).append("").toString());
                        rawValue = (M*ByteToInt(recordBytes, 33, 1)+(bCoef*Math.pow(10,BExp)))*Math.pow(10,RExp);
                        Value = (int)(rawValue);
                        sensorR.MinString =  new String(new StringBuffer().append(Value).append("").toString());
                     }
                  }
                  else
                  {
                     // Non-fan types keep two decimals by scaling by 100 and dividing by 100.0,
                     // matching RefreshSensors, so display text stays the same between load and
                     // refresh.
                     Value = (int)((M*reading + (bCoef*Math.pow(10,BExp)))*Math.pow(10,RExp)*100);
                     sensorR.valueString = new String(new StringBuffer().append(Value/100.0).append("").toString());
                     Value = (int)((M*ByteToInt(recordBytes, 32, 1) + (bCoef*Math.pow(10,BExp)))*Math.pow(10,RExp)*100);
                     sensorR.MaxString = new String(new StringBuffer().append(Value/100.0).append("").toString());
                     Value = (int)((M*ByteToInt(recordBytes, 33, 1) + (bCoef*Math.pow(10,BExp)))*Math.pow(10,RExp)*100);
                     sensorR.MinString = new String(new StringBuffer().append(Value/100.0).append("").toString());
                  }
                  sensorR.Linearization = Linear;
                  sensorR.M = M;
                  sensorR.B = bCoef;
                  sensorR.RExp = RExp;
                  sensorR.BExp = BExp;
                  sRecords.addElement(sensorR);
               }
               // The walk advances to the next ID only after a successful read; a failed read
               // leaves RecordID as it was and ends the loop through bResult.
               System.arraycopy(NextRecordID, 0, RecordID, 0, 2);
               bResult = true;
            }
            else
               Message.setText("Get SDR Record: " + i + " failed");
            // i counts records visited, including skipped ones, and is compared with TotalEntries
            // to cap the walk.
            i++;
         }
         while (bResult && (ByteToInt(RecordID, 0, 2) != 0xFFFF) && (i < TotalEntries));
      }
      // The success message needs the chain to end at 0xFFFF. The returned flag only reflects the
      // last read, so stopping at TotalEntries returns true while showing the failure message.
      if(ByteToInt(RecordID, 0, 2) == 0xFFFF)
      {
         Message.setText("Get SDR Record is successful");
         // Reset the cursor
         csrTemp = new Cursor(Cursor.DEFAULT_CURSOR);
         setCursor(csrTemp);
      }
      else
      {
         Message.setText("Get SDR Record is failed");
         // Reset the cursor
         csrTemp = new Cursor(Cursor.DEFAULT_CURSOR);
         setCursor(csrTemp);
      }
      return bResult;
   }
   /**
    * Builds the desktop pane with the four internal frames at fixed default bounds, and a bottom
    * bar holding the refresh interval, the refresh button, save-layout and the two view
    * checkboxes. The refresh and save controls start disabled until GetSensors enables them.
    */
   private void initComponents() {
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
      FANFrame.setTitle("Fans");
      FANFrame.setIconifiable(true);
      FANFrame.setForeground(Color.black);
      FANFrame.setResizable(true);
      FANFrame.setVisible(true);
      FANFrame.addFocusListener(new FocusAdapter() {
         public void focusGained(FocusEvent evt) {
            FANFrameFocusGained(evt);
         }
      });

      // Each frame's content is a group panel; GetSensors empties and refills these group panels.
      FANFrame.getContentPane().add(FANGroup, BorderLayout.CENTER);

      jDesktopPane1.add(FANFrame, JLayeredPane.DEFAULT_LAYER);
      // These default bounds apply until showFrame restores a saved layout.
      FANFrame.setBounds(0, 0, 380, 190);

      VOLFrame.setMaximizable(true);
      VOLFrame.setTitle("Voltages");
      VOLFrame.setIconifiable(true);
      VOLFrame.setForeground(Color.black);
      VOLFrame.setResizable(true);
      VOLFrame.setVisible(true);
      VOLFrame.addFocusListener(new FocusAdapter() {
         public void focusGained(FocusEvent evt) {
            VOLFrameFocusGained(evt);
         }
      });

      VOLFrame.getContentPane().add(VOLGroup, BorderLayout.CENTER);

      jDesktopPane1.add(VOLFrame, JLayeredPane.DEFAULT_LAYER);
      VOLFrame.setBounds(380, 0, 250, 240);

      SENSORFrame.setMaximizable(true);
      SENSORFrame.setTitle("Sensors");
      SENSORFrame.setIconifiable(true);
      SENSORFrame.setResizable(true);
      SENSORFrame.setVisible(true);
      SENSORFrame.addFocusListener(new FocusAdapter() {
         public void focusGained(FocusEvent evt) {
            SENSORFrameFocusGained(evt);
         }
      });

      SENSORFrame.getContentPane().add(SENSORGroup, BorderLayout.CENTER);

      jDesktopPane1.add(SENSORFrame, JLayeredPane.DEFAULT_LAYER);
      SENSORFrame.setBounds(370, 250, 260, 150);

      TEMPFrame.setMaximizable(true);
      TEMPFrame.setTitle("Temperatures");
      TEMPFrame.setIconifiable(true);
      TEMPFrame.setResizable(true);
      TEMPFrame.setVisible(true);
      TEMPFrame.addFocusListener(new FocusAdapter() {
         public void focusGained(FocusEvent evt) {
            TEMPFrameFocusGained(evt);
         }
      });

      TEMPFrame.getContentPane().add(TEMPGroup, BorderLayout.CENTER);

      jDesktopPane1.add(TEMPFrame, JLayeredPane.DEFAULT_LAYER);
      TEMPFrame.setBounds(0, 190, 260, 210);

      add(jDesktopPane1, BorderLayout.CENTER);

      jPanel8.setEnabled(false);
      jPanel1.setBorder(new EtchedBorder());
      jRefreshLabel.setText("Refresh every");
      jRefreshLabel.setForeground(Color.black);
      jRefreshLabel.setEnabled(false);
      jPanel1.add(jRefreshLabel);

      jAutoTimer.setPreferredSize(new Dimension(50, 26));
      jAutoTimer.setEnabled(false);
      // The listener is attached before the constructor adds items, so each addItem and the
      // setSelectedIndex call reach it; refreshFlag is still false at that point, so they are
      // ignored.
      jAutoTimer.addItemListener(new ItemListener() {
         public void itemStateChanged(ItemEvent evt) {
            jAutoTimerItemStateChanged(evt);
         }
      });

      jPanel1.add(jAutoTimer);

      jTimerLabel.setText("seconds");
      jTimerLabel.setForeground(Color.black);
      jTimerLabel.setEnabled(false);
      jPanel1.add(jTimerLabel);

      jManuRefresh.setText("Refresh Now");
      jManuRefresh.setEnabled(false);
      jManuRefresh.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            jManuRefreshActionPerformed(evt);
         }
      });

      jPanel1.add(jManuRefresh);

      jPanel8.add(jPanel1);

      jSaveLayout.setText("Save Layout");
      jSaveLayout.setEnabled(false);
      jSaveLayout.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            jSaveLayoutActionPerformed(evt);
         }
      });

      jPanel8.add(jSaveLayout);

      // Hide-inactive is on by default, so GetSensors hides inactive panels on the first load.
      jHideItem.setSelected(true);
      jHideItem.setText("Hide inactive item");
      jHideItem.addItemListener(new ItemListener() {
         public void itemStateChanged(ItemEvent evt) {
            jHideItemItemStateChanged(evt);
         }
      });

      jHistoryItem.setSelected(false);
      jHistoryItem.setText("Show History");
      jHistoryItem.addItemListener(new ItemListener() {
         public void itemStateChanged(ItemEvent evt) {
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

   /**
    * Bringing the focused frame to the front keeps it above frames that overlap it.
    */
   private void SENSORFrameFocusGained(FocusEvent evt) {
      SENSORFrame.moveToFront();
   }

   private void TEMPFrameFocusGained(FocusEvent evt) {
      TEMPFrame.moveToFront();
   }

   private void VOLFrameFocusGained(FocusEvent evt) {
      VOLFrame.moveToFront();
   }

   private void FANFrameFocusGained(FocusEvent evt) {
      FANFrame.moveToFront();
   }

   /**
    * Saves the four frames' layout in the format showFrame parses. getNormalBounds records the
    * un-maximized, un-iconified bounds, and the state goes in the fifth field ("2" maximized, "1"
    * iconified, "0" normal). The string is stored for this hostname.
    */
   private void jSaveLayoutActionPerformed(ActionEvent evt) {
      Rectangle FANp = FANFrame.getNormalBounds();
      String ystr;
      if(FANFrame.isMaximum())
         ystr = "2";
      else if(FANFrame.isIcon())
         ystr = "1";
      else
         ystr = "0";
      // Height is written before width, the same order showFrame reads them back in.
      String xstr = FANp.x+","+FANp.y+","+FANp.height+","+FANp.width+","+ystr;
      String	totalstr = xstr;
      Rectangle VOLp = VOLFrame.getNormalBounds();
      if(VOLFrame.isMaximum())
         ystr = "2";
      else if(VOLFrame.isIcon())
         ystr = "1";
      else
         ystr = "0";
      xstr = VOLp.x+","+VOLp.y+","+VOLp.height+","+VOLp.width+","+
         ystr;
      totalstr = totalstr+ "|" +xstr;
      Rectangle TEMPp = TEMPFrame.getNormalBounds();
      if(TEMPFrame.isMaximum())
         ystr = "2";
      else if(TEMPFrame.isIcon())
         ystr = "1";
      else
         ystr = "0";
      xstr = TEMPp.x+","+TEMPp.y+","+TEMPp.height+","+TEMPp.width+","+
         ystr;
      totalstr = totalstr+ "|" +xstr;
      Rectangle SNRp = SENSORFrame.getNormalBounds();
      if(SENSORFrame.isMaximum())
         ystr = "2";
      else if(SENSORFrame.isIcon())
         ystr = "1";
      else
         ystr = "0";
      xstr = SNRp.x+","+SNRp.y+","+SNRp.height+","+SNRp.width+","+
         ystr;
      totalstr = totalstr+ "|" +xstr;
      Devicefile.SaveLayoutToFile("IPMIView", hostname, totalstr);
      Message.setText("Configuration saved");
   }

   /**
    * Re-applies the hide rule to every existing panel. When the box is checked, each panel is
    * shown or hidden by its current meter text; when it is cleared, every panel is shown.
    * Sensor-frame panels are never hidden.
    */
   private void jHideItemItemStateChanged(ItemEvent evt) {
      int i;

      if(jHideItem.isSelected())
      {
         for(i=0;i<20;i++)
            if(TempPanel[i] != null)
               if(TempPanel[i].tempMeter.m_ShowString.compareTo("0.0") == 0)
                  TempPanel[i].setVisible(false);
               else
                  TempPanel[i].setVisible(true);
         for(i=0;i<20;i++)
            if(FanPanel[i] != null)
               if(FanPanel[i].fanMeter.m_ShowString.compareTo("N/A") == 0)
                  FanPanel[i].setVisible(false);
               else
                  FanPanel[i].setVisible(true);
         for(i=0;i<20;i++)
            if(VolPanel[i] != null)
               if(VolPanel[i].volMeter.m_ShowString.compareTo("N/A") == 0)
                  VolPanel[i].setVisible(false);
               else
                  VolPanel[i].setVisible(true);
      }
      else
      {
         // Turning the option off only shows panels; nothing is hidden on this branch.
         for(i=0;i<20;i++)
            if(TempPanel[i] != null)
               if(!TempPanel[i].isVisible())
                  TempPanel[i].setVisible(true);
         for(i=0;i<20;i++)
            if(FanPanel[i] != null)
               if(!FanPanel[i].isVisible())
                  FanPanel[i].setVisible(true);
         for(i=0;i<20;i++)
            if(VolPanel[i] != null)
               if(!VolPanel[i].isVisible())
                  VolPanel[i].setVisible(true);
      }
   }

   /**
    * Switches every fan, voltage and temperature panel between its history view and its meter
    * view. Sensor-frame panels are not affected.
    */
   private void jHistoryItemItemStateChanged(ItemEvent evt) {
      Point p;
      int i;

      if(jHistoryItem.isSelected())
      {
         for(i=0;i<20;i++)
         {
            if(FanPanel[i] != null)
            {
               FanPanel[i].showHistory();
               FanPanel[i].invalidate();
            }
         }
         for(i=0;i<20;i++)
         {
            if(VolPanel[i] != null)
            {
               VolPanel[i].showHistory();
               VolPanel[i].invalidate();
            }
         }
         for(i=0;i<20;i++)
         {
            if(TempPanel[i] != null)
            {
               TempPanel[i].showHistory();
               TempPanel[i].invalidate();
            }
         }
         // Forcing update frames
         p = FANFrame.getLocation();
         // Moving each frame by one pixel forces its layout to be redone; the other branch moves
         // it back, so repeated toggling does not drift.
         FANFrame.setLocation(p.x+1, p.y);
         p = VOLFrame.getLocation();
         VOLFrame.setLocation(p.x+1, p.y);
         p = TEMPFrame.getLocation();
         TEMPFrame.setLocation(p.x+1, p.y);
      }
      else
      {
         for(i=0;i<20;i++)
         {
            if(FanPanel[i] != null)
            {
               FanPanel[i].showMeter();
               FanPanel[i].invalidate();
            }
         }
         for(i=0;i<20;i++)
         {
            if(VolPanel[i] != null)
            {
               VolPanel[i].showMeter();
               VolPanel[i].invalidate();
            }
         }
         for(i=0;i<20;i++)
         {
            if(TempPanel[i] != null)
            {
               TempPanel[i].showMeter();
               TempPanel[i].invalidate();
            }
         }
         // Forcing update frames
         p = FANFrame.getLocation();
         FANFrame.setLocation(p.x-1, p.y);
         p = VOLFrame.getLocation();
         VOLFrame.setLocation(p.x-1, p.y);
         p = TEMPFrame.getLocation();
         TEMPFrame.setLocation(p.x-1, p.y);
      }
      // Update the whole frame
      validate();
      // The whole panel is validated after the per-panel changes above.
      invalidate();
   }

   /**
    * Replaces the refresh schedule with the chosen interval in seconds, but only while refreshFlag
    * is true; selection changes before then leave the original 60 s schedule in place.
    */
   private void jAutoTimerItemStateChanged(ItemEvent evt) {
      if(refreshFlag)
      {
         // Reconfigure the timer
         String x;
         int xx;

         x = (String)jAutoTimer.getSelectedItem();
         // The items are all numeric strings such as "45", so parseInt gives the interval in
         // seconds.
         xx = Integer.parseInt(x);
         // New task
         TimerTask t1 = new TimerTask()
         {
            public void run()
            {
               Thread thread = new Thread()
               {
                  public void run()
                  {
                     jManuRefresh.setEnabled(false);
                     RefreshSensors();
                     jManuRefresh.setEnabled(true);
                  }
               };
               thread.start();
            }
         };
         // Cancel and reset the timer
         timer.cancel();
         // A cancelled java.util.Timer cannot take new tasks, so a new Timer is created.
         // Cancelling also stops the previous task, so only one schedule stays active.
         timer = new Timer();
         // The first run comes after one full interval; for example, "30" gives a 30000 ms delay
         // and period.
         timer.schedule(t1, xx*1000, xx*1000);
      }
   }

   /**
    * Runs a refresh on a new thread so the event thread stays responsive during the network
    * requests. It shows a wait cursor and disables the button until the pass returns;
    * RefreshSensors itself still checks refreshFlag and priorDone.
    */
   private void jManuRefreshActionPerformed(ActionEvent evt) {
      Thread thread = new Thread()
      {
         public void run()
         {
            Cursor csrTemp;
            csrTemp = new Cursor(Cursor.WAIT_CURSOR);
            setCursor(csrTemp);
            jManuRefresh.setEnabled(false);
            RefreshSensors();
            jManuRefresh.setEnabled(true);
            csrTemp = new Cursor(Cursor.DEFAULT_CURSOR);
            setCursor(csrTemp);
         }
      };
      thread.start();
   }

   // Variables declaration - do not modify
   private JDesktopPane jDesktopPane1;
   private JInternalFrame FANFrame;
   private JPanel FANGroup;
   private JInternalFrame VOLFrame;
   private JPanel VOLGroup;
   private JInternalFrame SENSORFrame;
   private JPanel SENSORGroup;
   private JInternalFrame TEMPFrame;
   private JPanel TEMPGroup;
   private javax.swing.JPanel jPanel8;
   private javax.swing.JPanel jPanel1;
   private javax.swing.JLabel jRefreshLabel;
   private javax.swing.JComboBox jAutoTimer;
   private javax.swing.JLabel jTimerLabel;
   private javax.swing.JButton jManuRefresh;
   private javax.swing.JButton jSaveLayout;
   private javax.swing.JCheckBox jHideItem;
   private javax.swing.JCheckBox jHistoryItem;
   // End of variables declaration

   private int	ByteToInt(byte[] bytesrc, int offset, int length)
   {
      // Reads length bytes starting at offset as an unsigned little-endian number. The loop goes
      // from the highest byte down, shifting left by 8 each step; for example, {0x34, 0x12} gives
      // 0x1234 = 4660.
      int	intdes=0;
      int	i;

      // Convert length bytes to int in the byte array of begin from offset
      for(i=offset+length-1;i>=offset;i--)
         intdes = (intdes<<8)+(bytesrc[i]&0xff);
      return intdes;
   }

   /**
    * Writes intsrc as four little-endian bytes from offset, so bytedest needs at least offset + 4
    * elements.
    */
   private void IntToByte(byte[] bytedest, int offset, int intsrc)
   {
      bytedest[offset+0] = (byte)intsrc;
      bytedest[offset+1] = (byte)(intsrc>>8);
      bytedest[offset+2] = (byte)(intsrc>>16);
      bytedest[offset+3] = (byte)(intsrc>>24);
   }
}
