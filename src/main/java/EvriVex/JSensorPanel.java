/*
 * Shows one sensor as an icon with a label under it in a BorderLayout, and lets the user clear a
 * chassis intrusion over UDP. The constructor only records the sensor number and type. init must
 * then be called to attach the session, socket and status label, build the RMCP packet helper,
 * place the components and draw the first reading through updateValue. updateValue maps each new
 * reading byte to an icon and, for type 5, shows or blanks the clickable Clear text. A click on
 * that text picks one of two request paths by the session's IPMIVersion, and each path holds the
 * session lock while its requests are in flight.
 */
package EvriVex;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

public class JSensorPanel extends JPanel
{
    JLabel sensorIcon = new JLabel();
    
    JLabel NameLabel = new JLabel();
    
    GlobalDefine gd = new GlobalDefine();
    RMCP rmcpPacket = null;
    String SIP;
    
    JLabel Message;
    
    CSession Session;
    
    UDPSocket udpSocket;
    
    int SensorNumber;
    
    /**
     * SensorType picks the branch in updateValue and decides whether init makes the label
     * clickable; types other than 5 and 8 never get an icon set.
     */
    int SensorType;
    
    /**
     * Set only by NameLabelMouseClicked after both of its requests return completion code 0, and
     * reset at the start of each attempt, so clearChassisIntrusion can tell whether that path
     * succeeded.
     */
    boolean chassisCleared = false;
    
    /**
     * These icons are loaded from classpath resources when the panel is constructed, so each panel
     * instance holds its own four copies.
     */
    ImageIcon ChassisOK = new ImageIcon(getClass().getResource("/images/chassisok.gif"));
    ImageIcon PowerSupplyOK = new ImageIcon(getClass().getResource("/images/powersupplyok.gif"));
    ImageIcon ChassisOpen = new ImageIcon(getClass().getResource("/images/chassisopen.gif"));
    ImageIcon PowerSupplyFailed = new ImageIcon(getClass().getResource("/images/powersupplyfailed.gif"));
    
    public JSensorPanel(int sensorNumber, int sensorType)
    {
        initComponents ();
        SensorNumber = sensorNumber;
        SensorType = sensorType;
    }
    
    /**
     * Redraws the icon from a raw reading byte. Type 5 tests bit 0: if it is set, the open-chassis
     * icon and the Clear text (which is what enables clicking) are shown; if it is clear, the OK
     * icon is shown and the label is blanked with no border. Type 8 reads Session, so init must
     * have run first. Any other type leaves the icon unchanged and only repaints.
     */
    public void updateValue(byte value)
    {
        switch(SensorType)
        {
            case 5: // physical security sensor
                if ((value & 0x1)==1) //chassis intrusion
                    {
                        sensorIcon.setIcon(ChassisOpen); 
                        sensorIcon.setBorder(new EtchedBorder());
                        NameLabel.setText(L.t("sensorpanel.Clear"));
                        NameLabel.setBorder(new EtchedBorder());
                    }
                    else
                    {                    
                        sensorIcon.setIcon(ChassisOK); 
                        sensorIcon.setBorder(new EtchedBorder());                       
                        NameLabel.setText(" ");
                        NameLabel.setBorder(null);
                    }
                    break;
                case 8: // power supply sensor
                    // With this session flag set, only readings 0x00 and 0x01 count as OK;
                    // otherwise only bit 1 matters. For example, 0x03 shows failed on this path
                    // but OK on the other, since 0x03 & 0x02 is nonzero.
                    if (Session.isPeppercon)
                    {
                        if(value == 0x00 || value == 0x01) //Power Supply OK
                        {   
                            sensorIcon.setIcon(PowerSupplyOK); 
                            sensorIcon.setBorder(new EtchedBorder());
                        }
                        else
                        {   
                            sensorIcon.setIcon(PowerSupplyFailed); 
                            sensorIcon.setBorder(new EtchedBorder());
                        }
                    }
                    else
                    {
                        if ((value & 0x02) == 0x00) //Power Supply Failed
                        {
                            sensorIcon.setIcon(PowerSupplyFailed); 
                            sensorIcon.setBorder(new EtchedBorder());
                        }
                        else
                        {
                            sensorIcon.setIcon(PowerSupplyOK); 
                            sensorIcon.setBorder(new EtchedBorder());
                        }
                    }
                    break;
        }
        repaint();
    }
    
    /**
     * Call once after construction, before anything that touches Session, Message or the socket.
     * The label set up here is then overwritten by updateValue from the actual reading, so a type
     * 5 sensor with bit 0 clear ends with a blank, inactive label.
     */
    public void init(UDPSocket xSocket, CSession iSession, JLabel xMessage, byte value)
    {
        Session = iSession;
        Message = xMessage;     
        udpSocket = xSocket;
        
        rmcpPacket = RMCPFactory.getInstance().createRMCP(iSession);
        
        if(SensorType == 5)
        {
            NameLabel.setText (L.t("sensorpanel.Clear"));
            NameLabel.setBorder(new EtchedBorder());
        }
        else
        {
            NameLabel.setText(" ");
            NameLabel.setBorder(null);
        }
        NameLabel.setForeground(Color.blue);
        NameLabel.setHorizontalAlignment(SwingConstants.CENTER);
        NameLabel.setPreferredSize(new Dimension (60, 22));
        NameLabel.setVisible (true);
        if(SensorType == 5)
        {
            // Only type 5 sensors get a listener; the text test inside it stops clicks on a
            // blanked label from sending anything.
            NameLabel.addMouseListener(new MouseAdapter()
            {
                public void mouseClicked(MouseEvent evt)
                {
                    if (NameLabel.getText().equals(L.t("sensorpanel.Clear")))
                        clearChassisIntrusion(evt);
                }
            });
        }
        
        this.add(sensorIcon, BorderLayout.CENTER);
        this.add(NameLabel, BorderLayout.SOUTH);
        
        updateValue(value);
    }
    
    /**
     * Chooses the request path by IPMIVersion. Version 0 uses the two-request sequence in
     * NameLabelMouseClicked and reports success through chassisCleared. Versions 1 and 2 use
     * sendClearChassisIntrusion and treat a returned completion code of 0 as success. Any other
     * version does nothing.
     */
    private void clearChassisIntrusion(MouseEvent evt)
    {
        if(Session.IPMIVersion == 0)
        {
            Logger.writeLog("Clear Chassis Intrusion to IPMI 1.5");
            NameLabelMouseClicked(evt);
            if (chassisCleared)
                JOptionPane.showMessageDialog(EvriVex_2.getInstance(), L.t("sensorpanel.Chassis_Intrusion_has_been_cleared"), L.t("sensorpanel.Information"), 
                    JOptionPane.INFORMATION_MESSAGE);
        }
        else if(Session.IPMIVersion == 1 || Session.IPMIVersion == 2)
        {
            Logger.writeLog("Clear Chassis Intrusion to IPMI 2.0");
            if (this.sendClearChassisIntrusion() == 0)
                JOptionPane.showMessageDialog(EvriVex_2.getInstance(), L.t("sensorpanel.Chassis_Intrusion_has_been_cleared"), L.t("sensorpanel.Information"), 
                    JOptionPane.INFORMATION_MESSAGE);
            else
                Message.setText("Clear the Chassis Intrusion Falg failed");
        }
    }
    
    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);
    }
    
    /**
     * Sends two requests with the same function bytes, the second only after the first returns
     * completion code 0. The data bytes are the sensor number followed by 0x00, then by 0xc0. A
     * double click, or a label not showing the Clear text, sends nothing and leaves chassisCleared
     * false.
     */
    private void NameLabelMouseClicked (MouseEvent evt)
    {
        byte[] AuthType = {0};
        byte[] rawdata = new byte[256];
        int[] length = new int[1];
        byte[] xCmd = {0, 0, 0, 0, 0, 0};
        int intTemp = 0;
        Vector Para = new Vector(1);
        boolean bResult = false;
        
        // Reset first so that a failed or ignored attempt never leaves an earlier success visible
        // to clearChassisIntrusion.
        chassisCleared = false;
        if((evt.getClickCount() == 1) && (NameLabel.getText ().compareTo (L.t("sensorpanel.Clear")) == 0))
        {
            Cursor csrTemp = new Cursor (Cursor.WAIT_CURSOR);
            this.setCursor (csrTemp);
            
            // The lock is held across both round trips and released after every branch below,
            // before the cursor is restored.
            Session.lockout();
            
            // RMCPSetup gets auth type, sequence, session ID and command data in this order. The
            // same Vector and xCmd array are reused for the second request, which is why Para is
            // emptied and rebuilt rather than appended to.
            Para.removeAllElements();
            Para.addElement (AuthType);
            Para.addElement (Session.SessionSeq);
            Para.addElement (Session.SessionID);

            xCmd[0] = (byte)SensorNumber;
            xCmd[1] = (byte)0x00;
            Para.addElement(xCmd);
            
            SIP = Session.SIP;
            Message.setText("Clearing the Chassis Intrusion Falg");

            // RMCPSetup fills rawdata and writes the packet length into length[0], which is then
            // passed to SendPacket; that is why length is a one-element array.
            rmcpPacket.RMCPSetup ((byte)0x07, (byte)16, (byte)40, 
                                    (byte)0x00, Para, Session, rawdata, length);
            // Port 623 is the standard RMCP port. After a true return, the reply is read from
            // recvBuf and parsed with offset argument 0 to set compeletecode.
            if (udpSocket.SendPacket (SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true))
            {                          
                rmcpPacket.ResolvePacket(udpSocket.recvBuf, 0, udpSocket.receiveByteLength);
                if (rmcpPacket.compeletecode == 0x0)
                {
                    // The sequence is advanced and then read into Para again, so the second
                    // request goes out with the next number; on this path it advances only on
                    // completion code 0.
                    Session.IncreaseSessionSeq();
                    Para.removeAllElements();
                    Para.addElement (AuthType);
                    Para.addElement (Session.SessionSeq);
                    Para.addElement (Session.SessionID);
                    
                    xCmd[0] = (byte)SensorNumber;
                    xCmd[1] = (byte)0xc0;
                    Para.addElement(xCmd);
  
                    rmcpPacket.RMCPSetup ((byte)0x07, (byte)16, (byte)40, 
                                    (byte)0x00, Para, Session, rawdata, length);
                    if (udpSocket.SendPacket (SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true))
                    {                          
                        rmcpPacket.ResolvePacket(udpSocket.recvBuf, 0, udpSocket.receiveByteLength);
                        if (rmcpPacket.compeletecode == 0x0)
                        {
                            Session.IncreaseSessionSeq();
                            Message.setText("Command for Clearing the Chassis Intrusion Falg is sent");
                            chassisCleared = true;
                        }
                        else
                        {
                            Message.setText("Clear the Chassis Intrusion Falg failed");
                        }
                    }
                    else
                    {
                        Message.setText("Clear the Chassis Intrusion Falg failed");
                    }
                }
                else
                {
                    Message.setText("Clear the Chassis Intrusion Falg failed");
                }
            }
            else
            {
                Message.setText("Clear the Chassis Intrusion Falg failed");
            }
            
            Session.releaselock();
            
            csrTemp = new Cursor (Cursor.DEFAULT_CURSOR);
            this.setCursor (csrTemp);
        }
    }

    /**
     * Passes an empty parameter array, so sendCommand adds no data element and the request carries
     * only auth type, sequence and session ID.
     */
    private byte sendClearChassisIntrusion()
    {
        byte[] param = new byte[0];
        return sendCommand((byte)0xC0, (byte)0x03, param);
    }
    
    /**
     * Serialized on the Session object as well as through lockout. Returns the completion code
     * of the reply, or 0xFF when no reply arrives.
     */
    private byte sendCommand(byte netFn, byte appCommand, byte[] param)
    {
        // Unlike NameLabelMouseClicked, this path uses auth type 0x2 and a different fourth
        // argument to RMCPSetup. code starts at 0xFF, so a send that returns false yields 0xFF.
        byte[] AuthType = {0x2};
        byte[] rawdata = new byte[256];
        int[] length = new int[1];
        int intTemp = 0;
        Vector Para = new Vector(1);
        boolean bResult = false;
        byte code = (byte)0xFF;
        
        synchronized(Session)
        {
            Session.lockout();
            
            Para.addElement (AuthType);
            Para.addElement (Session.SessionSeq);
            Para.addElement (Session.SessionID);

            if(param != null && param.length > 0) //send message only if command need some param
                Para.addElement(param);
            SIP = Session.SIP;
            
            rmcpPacket.RMCPSetup((byte)0x07, netFn, appCommand,
                (byte)0x41, Para, Session, rawdata, length);
            if (udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true))
            {   
                 // Here the sequence advances on any successful send, before the completion code
                 // is checked, and the reply is parsed with offset argument 1 instead of 0.
                 Session.IncreaseSessionSeq();
                 rmcpPacket.ResolvePacket(udpSocket.recvBuf, 1, udpSocket.receiveByteLength);
                 code = rmcpPacket.compeletecode;
                if (rmcpPacket.compeletecode == 0x0)
                {
                    bResult = true;    
                              
                }
            }//end if (udpSocket.SendPacket())
            Session.releaselock();
        }
        return code;
    }
    
    private void initComponents ()
    {
        this.setLayout (new BorderLayout ());
    }

    /**
     * Reads length bytes as an unsigned little-endian integer: the loop starts at the highest
     * index, so bytesrc[offset] ends up least significant. For {0x34, 0x12} at offset 0 with
     * length 2 it yields 0x1234; with more than four bytes, the earlier shifts push the first
     * bytes out of the int.
     */
    private int ByteToInt(byte[] bytesrc, int offset, int length)
    {
        int intdes = 0;

        for(int i = offset + length - 1; i >= offset; i--)
        {
            intdes = (intdes << 8) + ((int)(bytesrc[i]) & 0x000000FF);
        }

        return intdes;
    }

    /**
     * Writes intsrc as four little-endian bytes starting at offset, so bytedest needs at least
     * offset + 4 elements; 0x12345678 becomes 0x78, 0x56, 0x34, 0x12.
     */
    private void IntToByte(byte[] bytedest, int offset, int intsrc)
    {
        bytedest[offset + 0] = (byte)(intsrc);
        bytedest[offset + 1] = (byte)(intsrc >> 8);
        bytedest[offset + 2] = (byte)(intsrc >> 16);
        bytedest[offset + 3] = (byte)(intsrc >> 24);
    }
}
