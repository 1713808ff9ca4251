/*
 * Runs an IPMI Serial-over-LAN text console inside a Swing panel, talking UDP to port 623 at the
 * address held by the session passed to preset, which must be called before anything else. Start
 * opens a second session (solSession) on its own socket: it logs in through the challenge/activate
 * exchange for IPMIVersion 1 or RAKP for version 2, writes SOL settings, activates the payload,
 * then starts a CRService receive thread that renders screen data through VT100, a SOLPacketSender
 * given this panel and the Storage that key events fill, and a 30-second keep-alive timer. Each
 * outgoing SOL data packet is kept in solPackets under its SOL sequence until the receive thread
 * sees the matching ACK. Every request on a session is wrapped in synchronized plus
 * lockout/releaselock, so sequence numbers are read, used and advanced by one request at a time.
 * Stop reverses start: it ends the receive loop, deactivates the payload, closes the session,
 * stops the sender and cancels the timer.
 */
package EvriVex;

import com.velvera.ipmi.ByteUtility;
import EvriVex.sol.SOLPacketSender;
import EvriVex.sol.Storage;

import com.velvera.ipmi.IPMIInterfaceConfig;
import com.velvera.ipmi.IPMIMessagingCommand;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class SOL20 extends javax.swing.JPanel
{

    GlobalDefine gd = new GlobalDefine();
    /**
     * Packet builder and parser for orgSession; it is created in preset, so it is null until
     * preset has run.
     */
    RMCP rmcpPacket = null;
    /**
     * Target address for every send; several methods reload it from orgSession or solSession
     * first, while others use whatever it last held, which is the same address either way because
     * copy() gives solSession the SIP of orgSession.
     */
    String SIP;
    JLabel Message;
    UDPSocket udpSocket;
    /**
     * Receive thread created on each successful start; closeTCR and the socket-error path stop it
     * through its loop flag.
     */
    CRService CRDeamon = null;
    /**
     * Session handed in by preset; the power-state query, the configuration read and the
     * CRCommand/CRKeyStroke requests travel through it and udpSocket, not through the SOL session.
     */
    public CSession orgSession;
    /**
     * Socket of the SOL session, replaced on every login; the RAKP handshake, the receive thread
     * and all waited or no-wait solSession requests use its DatagramSocket.
     */
    SOLUDPSocket20 solUDPSocket;
    /**
     * Second session built by SOLLogin from orgSession's settings; it carries the SOL stream and
     * its own sequence counters.
     */
    public CSession solSession;
    RMCP solRMCPPacket;
    /**
     * Outgoing SOL packets still waiting for an ACK, keyed by the Byte SOL sequence they were sent
     * with; the receive thread removes entries and resendKeyStrokes replays them.
     */
    public HashMap solPackets;
    /**
     * Packet lengths for the same keys as solPackets; entries are added and removed in step with
     * that map.
     */
    public HashMap solPacketsSize;
    int solLocalTempPort;
    /**
     * Input queue created fresh on each start; key handlers push bytes into it, and the receive
     * thread calls allowGet when an ACK arrives or when the post-reboot packet count is reached.
     */
    Storage storage;
    SOLPacketSender solPacketSender;
    VT100 VTHandle = null;

    /** Creates new form SOL20 */
    public SOL20()
    {
        // initComponents must run first, because the font, visibility and focus calls below act on
        // the Console it creates.
        initComponents();
        timer = new Timer();
        // Compares the widths of 'i' and 'W' to test whether the font is really monospaced; when
        // they differ, the terminal grid would not line up, so plain Courier is used instead.
        Font messageFont = new Font("Courier New", Font.PLAIN, 12);
        FontMetrics fm = getFontMetrics(messageFont);
        if (fm.charWidth('i') != fm.charWidth('W'))
        {
            messageFont = new Font("Courier", Font.PLAIN, 12);
        }
        Console.setFont(messageFont);
        // The console stays hidden until startSOL has logged in and shows it.
        Console.setVisible(false);
        Console.requestFocus();

        // ConsoleKeyPressed looks keys up by their decimal key code as a String, and any code
        // present here, whatever its byte array, is handled on key press and suppresses the typed
        // event that follows.
        javaKeyCodeToSOLKeyCode.put("38", new byte[]{});    // Up
        javaKeyCodeToSOLKeyCode.put("40", new byte[]{});    // Down
        javaKeyCodeToSOLKeyCode.put("37", new byte[]{});    // Left
        javaKeyCodeToSOLKeyCode.put("39", new byte[]{});    // Right
        javaKeyCodeToSOLKeyCode.put("10", new byte[]{0x0D});    // Enter
        javaKeyCodeToSOLKeyCode.put("112", new byte[]{});   // F1
        javaKeyCodeToSOLKeyCode.put("113", new byte[]{});   // F2
        javaKeyCodeToSOLKeyCode.put("114", new byte[]{});   // F3
        javaKeyCodeToSOLKeyCode.put("115", new byte[]{});   // F4
        javaKeyCodeToSOLKeyCode.put("116", new byte[]{});   // F5
        javaKeyCodeToSOLKeyCode.put("117", new byte[]{});   // F6
        javaKeyCodeToSOLKeyCode.put("118", new byte[]{});   // F7
        javaKeyCodeToSOLKeyCode.put("119", new byte[]{});   // F8
        javaKeyCodeToSOLKeyCode.put("120", new byte[]{});   // F9
        javaKeyCodeToSOLKeyCode.put("121", new byte[]{});   // F10
        javaKeyCodeToSOLKeyCode.put("122", new byte[]{});   // F11
        javaKeyCodeToSOLKeyCode.put("123", new byte[]{});   // F12
        javaKeyCodeToSOLKeyCode.put("155", new byte[]{});   // Insert
        javaKeyCodeToSOLKeyCode.put("127", new byte[]{});   // Delete
        javaKeyCodeToSOLKeyCode.put("36", new byte[]{});   // Home
        javaKeyCodeToSOLKeyCode.put("35", new byte[]{});   // End
        javaKeyCodeToSOLKeyCode.put("33", new byte[]{});   //Page up
        javaKeyCodeToSOLKeyCode.put("34", new byte[]{});   //Page Down

    }

    /**
     * Binds the panel to an open session, its socket and the status label, and builds the packet
     * builder for that session. It then sets the encryption and baud-rate controls from the
     * session version, its level and the SOL settings the BMC currently holds, read through that
     * session.
     */
    public void preset(UDPSocket xSocket, CSession iSession, JLabel xMessage)
    {
        orgSession = iSession;
        Message = xMessage;
        udpSocket = xSocket;
        SIP = iSession.SIP;
        rmcpPacket = RMCPFactory.getInstance().createRMCP(iSession);

        // The checkbox only matters for IPMIVersion 2, where SOLLogin picks the cipher suite and
        // activatePayLoad the encryption flag from it.
        if (orgSession.IPMIVersion == 2)
        {
            encryption.setVisible(true);
        }
        else
        {
            encryption.setVisible(false);
        }
        encryption.setSelected(true);

        // Peppercon BMC: fixed encryption, baud rate selectable by administrators
        if (orgSession.isPeppercon)
        {
            // In this branch the user cannot change encryption; the rate combo instead mirrors the
            // stored setting.
            encryption.setEnabled(false);

            byte[] data = getSOLConfiguration(new byte[]
                    {
                    });
            if (data != null)
            {
                // The second returned byte minus 6 is the combo index: 6 selects index 0, "9600",
                // and 9 selects index 3, "57600", following the order in which initComponents adds
                // the items.
                baudRate.setSelectedIndex((int) data[1] - 6);
            }

            // Only level 4 may change the rate; setSOLConfiguration later reads the selected
            // index.
            if (orgSession.MaxLevel[0] == 4)
            {
                baudRate.setEnabled(true);
            }
            else
            {
                baudRate.setEnabled(false);
            }
        }
        else
        {
            baudRateLabel.setVisible(false);
            baudRate.setVisible(false);

            // SOL encryption and authentication are off: non-administrators cannot turn encryption on
            byte[] data = getSOLConfiguration(new byte[]
                    {
                        0x01, 0x02, 0x00, 0x00
                    });
            // Parameter 0x02 is the one setSOLConfiguration writes with 0x80 for confidentiality
            // and 0x40 for integrity, so the bits tested next show whether the BMC currently asks
            // for either; a null reply leaves the checkbox selected and enabled.
            if (data != null)
            {
                if (((int) data[1] & 0x80) == 0 && ((int) data[1] & 0x40) == 0)
                {
                    // With neither bit set and a level below 4, the box is forced off and locked,
                    // so SOLLogin builds a cipher suite without integrity or confidentiality and
                    // activatePayLoad does not ask for encryption.
                    if (orgSession.MaxLevel[0] < 4)
                    {
                        encryption.setSelected(false);
                        encryption.setEnabled(false);
                    }
                }
            }
        }

    }

    public void setXMessgage(JLabel message)
    {
        Message = message;
    }


    /**
     * Ends redirection started through CRCommand: sends request ID 2 on orgSession, sets the
     * receive thread's stop flag and resets the buttons; when TCRunning is false nothing happens.
     */
    public void closeTCR()
    {
        if (TCRunning == true)

        {
            CRCommand(new byte[]
                    {
                        2
                    });
            // stopCR only clears the loop flag; the thread exits once its current blocking receive
            // returns.
            CRDeamon.stopCR();

            Start.setEnabled(true);
            encryption.setEnabled(true);
            Stop.setEnabled(false);
            Refresh.setEnabled(false);
            TCRunning = false;
            Console.setVisible(false);
        }
    }
    /**
     * True only between a successful start and a stop or socket failure; KeyStroke, KeyStrokes,
     * CRKeyStroke and screenDataAck send nothing while it is false.
     */
    boolean TCRunning = false;
    int KeySeq = 0;
    int KeyModifier = -1;
    int LastKey = -1;
    int testseq = 0;
    int testcount = 0;
    /**
     * Sent in CRCommand as the reply port, high byte first.
     */
    int DaemonPort = 0;

    /**
     * Sends one request on orgSession carrying the request ID plus this host's address and
     * DaemonPort as the reply destination, waits for the answer and returns true only for
     * completion code 0. A code the switch does not list leaves the "sent successfully" text in
     * the label.
     */
    private boolean CRCommand(final byte[] ReqID)
    {
        byte[] AuthType =
        {
            0
        };
        byte[] rawdata = new byte[256];
        int[] length = new int[1];
        byte[] retIP = new byte[4];
        byte[] retPort = new byte[2];
        Vector Para = new Vector(1);
        InetAddress tempaddress = null;

        boolean bResult = false;

        SIP = orgSession.SIP;
        try
        {
            // Returning here happens before lockout, so there is no lock to release.
            tempaddress = InetAddress.getLocalHost();
        } catch (UnknownHostException ue)
        {
            return false;
        }

        // getAddress returns a new array, 4 bytes for IPv4 and 16 for IPv6, which replaces the
        // preallocated 4-byte one.
        retIP = tempaddress.getAddress();
        // The port is split high byte first: 0x1F90 becomes 0x1F then 0x90.
        retPort[0] = (byte) (DaemonPort >> 8);
        retPort[1] = (byte) (DaemonPort & 0xFF);


        // Every path through the send and the switch below reaches the matching releaselock.
        orgSession.lockout();

        Para.addElement(AuthType);
        Para.addElement(orgSession.SessionSeq);
        Para.addElement(orgSession.SessionID);
        Para.addElement(ReqID);
        Para.addElement(retIP);
        Para.addElement(retPort);

        // RMCPSetup fills rawdata and reports the packet size in length[0]; the one-element array
        // serves as an out parameter.
        rmcpPacket.RMCPSetup((byte) 7, (byte) 32, (byte) 50, (byte) 0, Para, orgSession, rawdata, length);
        if (udpSocket.SendPacket(SIP, 623, orgSession.InboundSessionSeq, rawdata, length[0], true))
        {
            Message.setText("IPMI request sent successfully");
            rmcpPacket.ResolvePacket(udpSocket.recvBuf, 1, udpSocket.receiveByteLength);
            // Only code 0 advances orgSession's sequence; the failure codes leave it unchanged
            // here.
            switch (rmcpPacket.compeletecode)
            {
                case 0:
                {
                    orgSession.IncreaseSessionSeq();
                    Message.setText("IPMI response received");
                    bResult = true;
                }
                break;
                case (byte) 0xCE:
                    Message.setText("IPMI response received, but command failed (no response)");
                    break;
                case (byte) 0xC7:
                    Message.setText("IPMI response received, but command failed (invalid request data size)");
                    break;
                case (byte) 0xC9:
                    Message.setText("IPMI response received, but command failed (data out of range)");
                    break;
                case (byte) 0x80:
                    Message.setText("IPMI response received, but command failed (Text Remote Console not available)");
                    break;

            }
        }
        else
        {
            Message.setText("IPMI request sent failed");
        }
        orgSession.releaselock();
        return bResult;
    }
    /**
     * Sequence of the last data packet the receive thread accepted; equal sequences count as
     * repeats, and SOLLogin resets it to 0 for each new session.
     */
    byte lastPktSeq = 0;

    /**
     * Sends one character as SOL data without waiting for a reply, records the packet under its
     * SOL sequence for resend, and advances both sequences on a successful send.
     */
    public boolean KeyStroke(byte key)
    {
        if (TCRunning == false)
        {
            return false;
        }

        byte[] AuthType =
        {
            (byte) 0x82
        };
        byte[] rawdata = new byte[256];
        int[] length = new int[1];
        Vector Para = new Vector(1);
        Vector solPara = new Vector(1);
        SIP = solSession.SIP;
        boolean bResult = false;

        synchronized (solSession)
        {
            solSession.lockout();

            Para.addElement(AuthType);
            Para.addElement(solSession.SessionSeq);
            Para.addElement(solSession.SessionID);

            byte[] seq = new byte[1];
            byte[] ackSeq = new byte[1];
            byte[] acceptedCharCount = new byte[1];
            byte[] operation = new byte[1];
            byte[] data = new byte[1];

            // The current SOLSeq is both the packet's sequence and the map key below, so an ACK
            // carrying this number finds the stored packet.
            seq[0] = solSession.SOLSeq;
            ackSeq[0] = 0;
            acceptedCharCount[0] = 0;
            operation[0] = 0;
            data[0] = key;

            // Preparing SOL payload
            solPara.addElement(seq);
            // The ACK fields stay zero because this packet carries only data; screenDataAck fills
            // the same four positions the other way round.
            solPara.addElement(ackSeq);
            solPara.addElement(acceptedCharCount);
            solPara.addElement(operation);
            solPara.addElement(data);

            // Sending packet
            solRMCPPacket.RMCPSOLSetup(Para, solPara, solSession, rawdata, length);
            // No-wait send: the BMC's ACK and any other reply arrive on the CRService thread, not
            // here.
            if (solUDPSocket.SendPacketNoWait(SIP, 623, solSession.InboundSessionSeq, rawdata, length[0]))
            {
                Message.setText(L.t(""));
                // rawdata is allocated anew on each call, so later sends do not overwrite the
                // stored array; it stays until the matching ACK removes it.
                solPackets.put(new Byte(solSession.SOLSeq), rawdata);
                solPacketsSize.put(new Byte(solSession.SOLSeq), new Integer(length[0]));

                // SOLSeq advances only after a successful send and only after it has served as the
                // map key.
                solSession.incSOLSeq();
                solSession.IncreaseSessionSeq();
            }
            else
            {
                Message.setText(L.t(""));
            }

            solSession.releaselock();
        }
        return bResult;
    }

    /**
     * Same packet as KeyStroke, but the whole caller array goes out as the character data of a
     * single packet and is stored for resend under one sequence.
     */
    public boolean KeyStrokes(final byte[] keys)
    {
        if (TCRunning == false)
        {
            return false;
        }

        byte[] AuthType =
        {
            (byte) 0x82
        };
        byte[] rawdata = new byte[256];
        int[] length = new int[1];
        Vector Para = new Vector(1);
        Vector solPara = new Vector(1);
        SIP = solSession.SIP;
        boolean bResult = false;

        synchronized (solSession)
        {
            solSession.lockout();

            Para.addElement(AuthType);
            Para.addElement(solSession.SessionSeq);
            Para.addElement(solSession.SessionID);

            byte[] seq = new byte[1];
            byte[] ackSeq = new byte[1];
            byte[] acceptedCharCount = new byte[1];
            byte[] operation = new byte[1];

            seq[0] = solSession.SOLSeq;
            ackSeq[0] = 0;
            acceptedCharCount[0] = 0;
            operation[0] = 0;

            // Preparing SOL payload
            solPara.addElement(seq);
            solPara.addElement(ackSeq);
            solPara.addElement(acceptedCharCount);
            solPara.addElement(operation);
            solPara.addElement(keys);

            // Sending packet
            solRMCPPacket.RMCPSOLSetup(Para, solPara, solSession, rawdata, length);
            if (solUDPSocket.SendPacketNoWait(SIP, 623, solSession.InboundSessionSeq, rawdata, length[0]))
            {
                Message.setText(L.t("sol.SOL_Successful"));
                solPackets.put(new Byte(solSession.SOLSeq), rawdata);
                solPacketsSize.put(new Byte(solSession.SOLSeq), new Integer(length[0]));

                solSession.incSOLSeq();
                solSession.IncreaseSessionSeq();
            }
            else
            {
                Message.setText(L.t(""));
            }

            solSession.releaselock();
        }
        return bResult;
    }

    /**
     * Replays the stored, still unacknowledged packet for a SOL sequence: only the session
     * sequence bytes are refreshed, so the BMC sees the original SOL sequence. The sequence must
     * still be in solPackets, because unboxing a missing size entry throws NullPointerException.
     */
    public void resendKeyStrokes(byte orgSeq)
    {
        synchronized (solSession)
        {
            solSession.lockout();

            byte[] rawData = (byte[]) solPackets.get(new Byte(orgSeq));
            replaceSessionSequenceNumber(rawData);
            int length = (Integer) solPacketsSize.get(new Byte(orgSeq));
            // Uses SIP as last set, which KeyStroke and KeyStrokes load from solSession.
            solUDPSocket.SendPacketNoWait(SIP, 623, solSession.InboundSessionSeq, rawData, length);
            // The session sequence advances for the resend as for a new packet, while SOLSeq is
            // left alone.
            solSession.IncreaseSessionSeq();

            solSession.releaselock();
        }
    }

    /**
     * Writes SessionSeq[0..3] into bytes 10 to 13 of the stored packet in place, the position
     * RMCPSOLSetup's layout must reserve for the session sequence; because the stored array itself
     * changes, a later resend starts from this version.
     */
    private void replaceSessionSequenceNumber(byte[] rawData)
    {
        rawData[10] = solSession.SessionSeq[0];
        rawData[11] = solSession.SessionSeq[1];
        rawData[12] = solSession.SessionSeq[2];
        rawData[13] = solSession.SessionSeq[3];
    }

    /**
     * Sends one key event on orgSession as a two-byte key code plus a status byte and keyboard
     * byte 0, waits for the answer and returns true only for completion code 0; nothing is sent
     * while TCRunning is false.
     */
    private boolean CRKeyStroke(byte KeyB0, byte KeyB1, byte KeyStatus)
    {
        if (TCRunning == false)
        {
            return false;
        }

        byte[] AuthType =
        {
            (byte) 0x82
        };
        byte[] rawdata = new byte[256];
        int[] length = new int[1];
        byte[] Keycode =
        {
            0x00, 0x00
        };
        byte[] Keystatus =
        {
            0X00
        };
        byte[] Keyboard =
        {
            0X00
        };
        Vector Para = new Vector(1);
        boolean bResult = false;

        SIP = orgSession.SIP;
        Keycode[0] = KeyB0;
        Keycode[1] = KeyB1;
        Keystatus[0] = KeyStatus;
        orgSession.lockout();

        Para.addElement(AuthType);
        Para.addElement(orgSession.SessionSeq);
        Para.addElement(orgSession.SessionID);
        Para.addElement(Keycode);
        Para.addElement(Keystatus);
        Para.addElement(Keyboard);

        rmcpPacket.RMCPSetup((byte) 7, (byte) 32, (byte) 51, (byte) 0, Para, orgSession, rawdata, length);
        if (udpSocket.SendPacket(SIP, 623, orgSession.InboundSessionSeq, rawdata, length[0], true))
        {
            Message.setText("IPMI request sent successfully");
            rmcpPacket.ResolvePacket(udpSocket.recvBuf, 1, udpSocket.receiveByteLength);
            switch (rmcpPacket.compeletecode)
            {
                case 0:
                {
                    orgSession.IncreaseSessionSeq();
                    Message.setText("IPMI response received");
                    bResult = true;
                }
                break;
                case (byte) 0xCE:
                    Message.setText("IPMI response received, but command failed (no response)");
                    break;
                case (byte) 0xC7:
                    Message.setText("IPMI response received, but command failed (invalid request data size)");
                    break;
            }
        }
        else
        {
            Message.setText("IPMI request sent failed");
        }

        orgSession.releaselock();
        return bResult;
    }

    /**
     * Asks the BMC over orgSession for a power-state byte; it returns the first byte of the
     * response, or -1 when the send fails or the completion code is non-zero.
     */
    private byte GetACPIPowerState()
    {

        byte[] AuthType =
        {
            (byte) 0x02
        };
        byte[] rawdata = new byte[256];
        int[] length = new int[1];
        byte[] bytex;
        int intTemp = 0;
        Vector Para = new Vector(1);
        byte bResult = -1;

        // synchronized and lockout together keep other threads' requests from using orgSession's
        // sequence number while this request is in flight.
        synchronized (orgSession)
        {
            orgSession.lockout();
            Para.addElement(AuthType);
            Para.addElement(orgSession.SessionSeq);
            Para.addElement(orgSession.SessionID);

            SIP = orgSession.SIP;

            Message.setText(L.t("sol.Getting_ACPI_Power_State"));
            // Sending packet
            rmcpPacket.RMCPSetup((byte) 7, (byte) 24, (byte) 7, (byte) 0, Para, orgSession, rawdata, length);
            if (udpSocket.SendPacket(SIP, 623, orgSession.InboundSessionSeq, rawdata, length[0], true))
            {
                rmcpPacket.ResolvePacket(udpSocket.recvBuf, 1, udpSocket.receiveByteLength);
                if (rmcpPacket.compeletecode == 0)
                {
                    orgSession.IncreaseSessionSeq();
                    Message.setText(L.t("sol.Get_ACPI_Power_State_succeeded"));
                    bytex = (byte[]) (rmcpPacket.retValue.get(0));
                    bResult = bytex[0];
                }
                else
                {
                    Message.setText(L.t("sol.Get_ACPI_Power_State_failed"));
                }
            }
            else
            {
                Message.setText(L.t("sol.Get_ACPI_Power_State_failed"));
            }
            orgSession.releaselock();
        }
        return bResult;
    }

    /**
     * Levels 2 and 3 succeed at once with no request. Any other level first fetches session
     * information into a 6-byte buffer and then sends the access request; the result is false if
     * either step fails.
     */
    private boolean setUserPayLoadAccess()
    {
        if (orgSession.MaxLevel[0] != 3 && orgSession.MaxLevel[0] != 2)
        {
            byte[] retData = new byte[6];
            // This call goes through orgSession.ipmiSession, not through getSessionInfoPlus of
            // this class.
            boolean result = orgSession.ipmiSession.getSessionInfoPlus(retData);
            if (result == true)
            {
                byte byte2 = (byte) (retData[3] | 0);

                if (setUserPayLoadAccess( new byte[]
                            {
                            }) == true)
                {
                    return true;
                }
            }
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * Sends the given bytes as request data on solSession and waits; it returns true only for
     * completion code 0, which is also the only case that advances the session sequence.
     */
    private boolean setUserPayLoadAccess(byte[] config)
    {
        byte[] AuthType =
        {
            (byte) 0x02
        };
        byte[] rawdata = new byte[256];
        int[] length = new int[1];
        Vector Para = new Vector(1);
        boolean bResult = false;

        synchronized (solSession)
        {
            solSession.lockout();
            Para.addElement(AuthType);
            Para.addElement(solSession.SessionSeq);
            Para.addElement(solSession.SessionID);
            Para.addElement(config);

            Message.setText(L.t("sol.Set_User_PayLoad_Access"));
            // Sending packet
            solRMCPPacket.RMCPSetup((byte) 7, (byte) 24, (byte) 76, (byte) 65, Para, solSession, rawdata, length);
            if (solUDPSocket.SendPacket(SIP, 623, solSession.InboundSessionSeq, rawdata, length[0]))
            {
                solRMCPPacket.ResolvePacket(solUDPSocket.recvBuf, 1, solUDPSocket.receiveByteLength);
                if (solRMCPPacket.compeletecode == 0)
                {
                    solSession.IncreaseSessionSeq();
                    Message.setText(L.t("sol.Set_User_PayLoad_Access_succeeded"));
                    bResult = true;
                }
                else
                {
                    Message.setText(L.t("sol.Set_User_PayLoad_Access_failed"));
                }
            }
            else
            {
                Message.setText(L.t("sol.Set_User_PayLoad_Access_failed"));
            }
            solSession.releaselock();
        }
        return bResult;
    }

    /**
     * Writes the SOL settings the console needs over solSession, one request per parameter. Each
     * write is tried even after an earlier one has failed, and the result is true only if all
     * tracked writes succeed.
     */
    private boolean setSOLConfiguration()
    {
        // Operator and user sessions skip the SOL configuration
        if (orgSession.MaxLevel[0] == 3 || orgSession.MaxLevel[0] == 2)
        {
            return true;
        }

        boolean b1, b2;
        byte SOLAuthenticationParameter = 0;

        // The authentication parameter follows the negotiated cipher suite: with encryption
        // selected SOLLogin sets both algorithms to 1, giving 0x80 | 0x40 | 2 = 0xC2, and without
        // it both are 0, giving 0x02.
        if (solSession.cipherSuite.getConfidentialityAlgorithm() > 0)
        {
            SOLAuthenticationParameter |= 0x80;
        }
        if (solSession.cipherSuite.getIntegrityAlgorithm() > 0)
        {
            SOLAuthenticationParameter |= 0x40;
        }
        SOLAuthenticationParameter |= 2;

        Logger.writeLog("Set Sol configuration: SOL Enable");
        b1 = this.setSOLConfiguration( new byte[]
                    {
                        0x01, 0x01, 0x01
                    });

        Logger.writeLog("Set Sol configuration: SOL Authentication");
        b2 = this.setSOLConfiguration( new byte[]
                    {
                        0x01, 0x02, SOLAuthenticationParameter
                    });

        boolean b7, b8;

        Logger.writeLog("Set Sol configuration: Bit rate (non-volatile)");
        if (orgSession.isPeppercon)
        {
            // selectIndex comes from the combo that preset filled from the BMC's stored rate.
            byte selectIndex = (byte) baudRate.getSelectedIndex();
            b7 = this.setSOLConfiguration( new byte[]
                        {
                        });
            b8 = this.setSOLConfiguration( new byte[]
                        {
                        });
        }
        else
        {
            // Outside the isPeppercon branch the two rate parameters are written in the order 0x05
            // then 0x06, both with 0x0A.
            b8 = this.setSOLConfiguration( new byte[]
                        {
                            0x01, 0x05, 0x0A
                        });
            b7 = this.setSOLConfiguration( new byte[]
                        {
                            0x01, 0x06, 0x0A
                        });
        }

        Logger.writeLog("Set Sol configuration: Bit rate (volatile)");
        // b9 stays true when no volatile write is made, so it cannot fail the result; the outcome
        // of the second volatile write is not checked.
        boolean b9 = true;
        if (orgSession.isPeppercon)
        {
            b9 = this.setSOLConfiguration( new byte[]
                        {
                        });
            this.setSOLConfiguration( new byte[]
                        {
                        });
        }

        Logger.writeLog("Set Sol configuration: Character Accumulate Interval & Character Send Threshold(don't do)");
        // As with b9, b11 stays true in the isPeppercon case, where nothing is written.
        boolean b11 = true;

        if (!orgSession.isPeppercon)
        {
            // The request depends on which NIC the Hardware helper reports for orgSession; the
            // fallback writes 0x0C and 0x60 to parameter 0x03.
            if (Hardware.is82541NIC(orgSession))
            {
                b11 = this.setSOLConfiguration( new byte[]
                            {
                            });
            }
            else if (Hardware.is82546NIC(orgSession))
            {
                b11 = this.setSOLConfiguration( new byte[]
                            {
                            });
            }
            else
            {
                b11 = this.setSOLConfiguration( new byte[]
                            {
                                0x01, 0x03, 0x0C, 0x60
                            });
            }
        }


        // All six flags must be true; b7 and b8 are assigned on both branches.
        if (b1 && b2 && b7 && b8 && b9 && b11)
        {
            return true;
        }

        return false;
    }

    /**
     * Sends one configuration write with the given bytes as request data over solSession and
     * waits; it returns true only for completion code 0.
     */
    private boolean setSOLConfiguration(byte[] config)
    {
        byte[] AuthType =
        {
            (byte) 0x02
        };
        byte[] rawdata = new byte[256];
        int[] length = new int[1];
        Vector Para = new Vector(1);
        boolean bResult = false;

        synchronized (solSession)
        {
            solSession.lockout();
            Para.addElement(AuthType);
            Para.addElement(solSession.SessionSeq);
            Para.addElement(solSession.SessionID);
            Para.addElement(config);

            Message.setText(L.t("sol.Set_SOL_Configuration"));
            // Sending packet
            solRMCPPacket.RMCPSetup((byte) 7, (byte) 48, (byte) 33, (byte) 65, Para, solSession, rawdata, length);
            if (solUDPSocket.SendPacket(SIP, 623, solSession.InboundSessionSeq, rawdata, length[0]))
            {
                solRMCPPacket.ResolvePacket(solUDPSocket.recvBuf, 1, solUDPSocket.receiveByteLength);
                if (solRMCPPacket.compeletecode == 0)
                {
                    solSession.IncreaseSessionSeq();
                    Message.setText(L.t("sol.Set_SOL_Configuration_succeeded"));
                    bResult = true;
                }
                else
                {
                    Message.setText(L.t("sol.Set_SOL_Configuration_failed"));
                }
            }
            else
            {
                Message.setText(L.t("sol.Set_SOL_Configuration_failed"));
            }
            solSession.releaselock();
        }
        return bResult;
    }

    /**
     * Reads one configuration parameter through orgSession and udpSocket, unlike the write path,
     * so preset can call it before any SOL session exists. It returns the first response value, or
     * null on a failed send or a non-zero completion code.
     */
    private byte[] getSOLConfiguration(byte[] config)
    {
        byte[] AuthType =
        {
            (byte) 0x02
        };
        byte[] rawdata = new byte[256];
        int[] length = new int[1];
        Vector Para = new Vector(1);
        boolean bResult = false;
        byte[] retData = null;

        synchronized (orgSession)
        {
            orgSession.lockout();
            Para.addElement(AuthType);
            Para.addElement(orgSession.SessionSeq);
            Para.addElement(orgSession.SessionID);
            Para.addElement(config);

            // Sending packet
            rmcpPacket.RMCPSetup((byte) 7, (byte) 48, (byte) 34, (byte) 65, Para, orgSession, rawdata, length);
            if (udpSocket.SendPacket(SIP, 623, orgSession.InboundSessionSeq, rawdata, length[0], true))
            {
                rmcpPacket.ResolvePacket(udpSocket.recvBuf, 1, udpSocket.receiveByteLength);
                if (rmcpPacket.compeletecode == 0)
                {
                    orgSession.IncreaseSessionSeq();
                    retData = (byte[]) (rmcpPacket.retValue.get(0));
                }
                else
                {
                    Message.setText(L.t("Get_SOL_Configuration_failed"));
                }
            }
            else
            {
                Message.setText(L.t("Get_SOL_Configuration_failed"));
            }
            orgSession.releaselock();
        }
        return retData;
    }

    /**
     * Asks the BMC to start the SOL payload on solSession. The refusal codes listed below become
     * exceptions carrying text from L.t, which pass through SOLLogin to startSOL's dialog; any
     * other non-zero code just returns false.
     */
    private boolean activatePayLoad() throws Exception
    {
        byte[] AuthType =
        {
            (byte) 0x02
        };
        byte[] rawdata = new byte[256];
        int[] length = new int[1];
        Vector Para = new Vector(1);
        boolean bResult = false;
        byte[] param =
        {
            0x01, 0x01, 0x00, 0x00, 0x00, 0x00
        };

        // Encryption and authentication are requested only for IPMIVersion 2 with the box checked;
        // otherwise byte 2 stays 0x00.
        if (solSession.IPMIVersion == 2 && encryption.isSelected())
        {
            param[2] = (byte) 0xc0;         // Packet Encryption, Packet Authentication
        }

        synchronized (solSession)
        {
            solSession.lockout();
            Para.addElement(AuthType);
            Para.addElement(solSession.SessionSeq);
            Para.addElement(solSession.SessionID);
            Para.addElement(param);

            Message.setText(L.t("sol.Activate_Payload"));
            // Sending packet
            solRMCPPacket.RMCPSetup((byte) 7, (byte) 24, (byte) 72, (byte) 65, Para, solSession, rawdata, length);
            if (solUDPSocket.SendPacket(SIP, 623, solSession.InboundSessionSeq, rawdata, length[0]))
            {
                solRMCPPacket.ResolvePacket(solUDPSocket.recvBuf, 1, solUDPSocket.receiveByteLength);
                if (solRMCPPacket.compeletecode == 0)
                {
                    solSession.IncreaseSessionSeq();
                    Message.setText(L.t("sol.Activate_Payload_succeeded"));
                    bResult = true;
                }
                else
                {
                    Message.setText(L.t("sol.Activate_Payload_failed"));
                    Logger.writeLog("Activate Payload failed, completion code = " + ByteUtility.byteToHex(solRMCPPacket.compeletecode) + "");
                }
            }
            else
            {
                Message.setText(L.t("sol.Activate_Payload_failed"));
            }
            solSession.releaselock();
        }
        // The switch runs after the lock is released and reads the code left by the last
        // ResolvePacket.
        switch (solRMCPPacket.compeletecode)
        {
            case 0:
                break;
            case (byte) 0x83:
                throw new Exception(L.t("sol.Cannot_activate_payload_with_encryption"));
            case (byte) 0x84:
                throw new Exception(L.t("sol.Cannot_activate_payload_without_encryption"));
            case (byte) 0x82:
                throw new Exception(L.t("sol.Payload_activation_limit_reached"));
            case (byte) 0x80:
                throw new Exception(L.t("sol.SOL_already_active_on_another_session"));
            case (byte) 0x81:
                throw new Exception(L.t(""));
        }
        return bResult;
    }

    /**
     * Stops the payload using the same request data that activation sends; the receive thread
     * calls it when its socket fails.
     */
    private boolean deactivatePayLoad()
    {
        byte[] AuthType =
        {
            (byte) 0x02
        };
        byte[] rawdata = new byte[256];
        int[] length = new int[1];
        int intTemp = 0;
        Vector Para = new Vector(1);
        boolean bResult = false;
        byte[] param =
        {
            0x01, 0x01, 0x00, 0x00, 0x00, 0x00
        };

        synchronized (solSession)
        {
            solSession.lockout();
            Para.addElement(AuthType);
            Para.addElement(solSession.SessionSeq);
            Para.addElement(solSession.SessionID);
            Para.addElement(param);

            Message.setText(L.t("sol.Deactivate_Payload"));
            // Sending packet
            solRMCPPacket.RMCPSetup((byte) 7, (byte) 24, (byte) 73, (byte) 65, Para, solSession, rawdata, length);
            if (solUDPSocket.SendPacket(SIP, 623, solSession.InboundSessionSeq, rawdata, length[0]))
            {
                solRMCPPacket.ResolvePacket(solUDPSocket.recvBuf, 1, solUDPSocket.receiveByteLength);
                if (solRMCPPacket.compeletecode == 0)
                {
                    solSession.IncreaseSessionSeq();
                    Message.setText(L.t("sol.Deactivate_Payload_succeeded"));
                    bResult = true;
                }
                else
                {
                    Message.setText(L.t("sol.Deactivate_Payload_failed"));
                }
            }
            else
            {
                Message.setText(L.t("sol.Deactivate_Payload_failed"));
            }
            solSession.releaselock();
        }
        return bResult;
    }

    /**
     * Sends a one-byte zero datagram from the SOL socket to that socket's own local port, at the
     * address resolved from the literal host string. CRService treats exactly that datagram as its
     * exit signal, so its blocking receive returns and the loop breaks.
     */
    private void sendZEROToCRService()
    {
        int localPort = solUDPSocket.socket.getLocalPort();
        byte[] b = new byte[]
        {
            0
        };
        InetAddress ia = null;
        try
        {
            // If resolution fails, ia stays null and the send below is still attempted.
            ia = InetAddress.getByName("");
        } catch (UnknownHostException ex)
        {
            ex.printStackTrace();
        }
        DatagramPacket dp = new DatagramPacket(b, b.length, ia, localPort);
        try
        {
            solUDPSocket.socket.send(dp);
        } catch (IOException ex1)
        {
            ex1.printStackTrace();
        }
    }

    /**
     * Builds the same request as deactivatePayLoad; stopSOL is the caller of this variant.
     */
    private boolean sendDeactivatePayLoad()
    {
        byte[] AuthType =
        {
            (byte) 0x02
        };
        byte[] rawdata = new byte[256];
        int[] length = new int[1];
        int intTemp = 0;
        Vector Para = new Vector(1);
        boolean bResult = false;
        byte[] param =
        {
            0x01, 0x01, 0x00, 0x00, 0x00, 0x00
        };

        synchronized (solSession)
        {
            solSession.lockout();
            Para.addElement(AuthType);
            Para.addElement(solSession.SessionSeq);
            Para.addElement(solSession.SessionID);
            Para.addElement(param);

            Message.setText(L.t("sol.Deactivate_Payload"));
            // Sending packet
            solRMCPPacket.RMCPSetup((byte) 7, (byte) 24, (byte) 73, (byte) 65, Para, solSession, rawdata, length);
            if (solUDPSocket.SendPacket(SIP, 623, solSession.InboundSessionSeq, rawdata, length[0]))
            {
                solRMCPPacket.ResolvePacket(solUDPSocket.recvBuf, 1, solUDPSocket.receiveByteLength);
                if (solRMCPPacket.compeletecode == 0)
                {
                    solSession.IncreaseSessionSeq();
                    Message.setText(L.t("sol.Deactivate_Payload_succeeded"));
                    bResult = true;
                }
                else
                {
                    Message.setText(L.t("sol.Deactivate_Payload_failed"));
                }
            }
            else
            {
                Message.setText(L.t("sol.Deactivate_Payload_failed"));
            }
            solSession.releaselock();
        }
        return bResult;
    }

    /**
     * Closes solSession and waits for the answer; it returns true only for completion code 0.
     */
    private boolean closeSession()
    {
        byte[] AuthType =
        {
            (byte) 0x02
        };
        byte[] rawdata = new byte[256];
        int[] length = new int[1];
        Vector Para = new Vector(1);
        boolean bResult = false;

        synchronized (solSession)
        {
            solSession.lockout();
            Para.addElement(AuthType);
            Para.addElement(solSession.SessionSeq);
            Para.addElement(solSession.SessionID);
            // The session ID appears twice, once in the packet header and once as request data
            // naming the session to close.
            Para.addElement(solSession.SessionID);

            Message.setText(L.t("sol.stop_console_redirection"));
            // Sending packet
            solRMCPPacket.RMCPSetup((byte) 7, (byte) 24, (byte) 60, (byte) 65, Para, solSession, rawdata, length);
            if (solUDPSocket.SendPacket(SIP, 623, solSession.InboundSessionSeq, rawdata, length[0]))
            {
                solRMCPPacket.ResolvePacket(solUDPSocket.recvBuf, 1, solUDPSocket.receiveByteLength);
                if (solRMCPPacket.compeletecode == 0)
                {
                    solSession.IncreaseSessionSeq();
                    Message.setText(L.t("sol.stop_console_redirection_succeeded"));
                    bResult = true;
                }
                else
                {
                    Message.setText(L.t("sol.stop_console_redirection_failed"));
                }
            }
            else
            {
                Message.setText("stop console redirection failed");
            }
            solSession.releaselock();
        }
        return bResult;

    }

    /**
     * First step of the IPMIVersion 1 login: with no session yet, it sends the user name and
     * receives a temporary session ID and 16 challenge bytes, storing both in solSession for
     * ActivateSession.
     */
    private boolean GetSessionChallenge(String sUserID)
    {
        byte[] rawdata = new byte[256];
        int[] length = new int[1];
        byte[] AuthType =
        {
            0x00
        };
        byte[] AuthType1 =
        {
            0x00
        };
        byte[] UserName = new byte[16];
        Vector Para = new Vector(1);
        boolean bResult = false;


        synchronized (solSession)
        {
            solSession.lockout();
            // The ID is zeroed because no session exists while the challenge is requested.
            solSession.SessionID[0] = 0x00;
            solSession.SessionID[1] = 0x00;
            solSession.SessionID[2] = 0x00;
            solSession.SessionID[3] = 0x00;
            // The name is copied into a zero-filled 16-byte field and cut at 16 bytes: a 5-byte
            // name leaves 11 zero bytes, and a 20-byte name loses its last 4.
            System.arraycopy(sUserID.getBytes(), 0, UserName, 0, Math.min(sUserID.getBytes().length, UserName.length));

            Para.addElement(AuthType);
            Para.addElement(solSession.SessionSeq);
            Para.addElement(solSession.SessionID);
            AuthType1[0] = 0x2;
            Para.addElement(AuthType1);
            Para.addElement(UserName);

            // Sending packet
            solRMCPPacket.RMCPSetup((byte) 7, (byte) 24, (byte) 57, (byte) 65, Para, solSession, rawdata, length);
            if (solUDPSocket.SendPacket(SIP, 623, solSession.InboundSessionSeq, rawdata, length[0]))
            {
                // This reply is resolved with mode 0, while the other session replies in this
                // class pass 1 or the session version.
                solRMCPPacket.ResolvePacket(solUDPSocket.recvBuf, 0, solUDPSocket.receiveByteLength);
                if (solRMCPPacket.compeletecode == 0)
                {
                    solSession.IncreaseSessionSeq();
                    // retValue[0] supplies the 4-byte session ID and retValue[1] the 16-byte
                    // challenge, so both must be at least that long.
                    System.arraycopy((byte[]) (solRMCPPacket.retValue.get(0)), 0, solSession.SessionID, 0, 4);
                    System.arraycopy((byte[]) (solRMCPPacket.retValue.get(1)), 0, solSession.ChallengeStringData, 0, 16);
                    bResult = true;
                }
            }
            solSession.releaselock();
        }

        return bResult;
    }

    /**
     * Second step of the IPMIVersion 1 login: sends back the stored challenge with the level taken
     * from orgSession, and on success installs the session ID the BMC assigns, the granted level
     * and the inbound sequence.
     */
    private boolean ActivateSession()
    {
        boolean retResult = false;
        byte[] rawdata = new byte[256];
        int[] length = new int[1];
        byte[] AuthType =
        {
            (byte) 0x00
        };
        byte[] AuthType1 =
        {
            (byte) 0x00
        };
        byte[] MaxLevel =
        {
            (byte) 0x04
        };
        byte[] IniOutbSeq =
        {
        };
        byte[] AuthCode = new byte[16];
        Vector Para = new Vector(1);

        AuthType[0] = 0x02;
        AuthType1[0] = 0x02;
        // MaxLevel here is a one-byte copy, but after copy() solSession.MaxLevel is the same array
        // as orgSession.MaxLevel, so the granted level written below also changes orgSession.
        MaxLevel[0] = orgSession.MaxLevel[0];

        synchronized (solSession)
        {
            solSession.lockout();
            Para.addElement(AuthType);
            Para.addElement(solSession.SessionSeq);
            Para.addElement(solSession.SessionID);
            Para.addElement(AuthType1);
            Para.addElement(MaxLevel);
            Para.addElement(solSession.ChallengeStringData);
            Para.addElement(IniOutbSeq);
            // Sending packet
            solRMCPPacket.RMCPSetup((byte) 7, (byte) 24, (byte) 58, (byte) 65, Para, solSession, rawdata, length);
            if (solUDPSocket.SendPacket(SIP, 623, solSession.InboundSessionSeq, rawdata, length[0]))
            {
                solRMCPPacket.ResolvePacket(solUDPSocket.recvBuf, 1, solUDPSocket.receiveByteLength);
                if (solRMCPPacket.compeletecode == 0)
                {
                    // retValue indexes 1, 3 and 4 supply the session ID, level and inbound
                    // sequence; the new ID is installed before the sequence is advanced.
                    System.arraycopy((byte[]) (solRMCPPacket.retValue.get(1)), 0, solSession.SessionID, 0, 4);
                    solSession.IncreaseSessionSeq();
                    System.arraycopy((byte[]) (solRMCPPacket.retValue.get(3)), 0, solSession.MaxLevel, 0, 1);
                    System.arraycopy((byte[]) (solRMCPPacket.retValue.get(4)), 0, solSession.InboundSessionSeq, 0, 4);
                    retResult = true;
                }
            }
            solSession.releaselock();
        }
        return retResult;
    }

    /**
     * Asks for information on solSession's own session and copies the first response value into
     * retData, which must be at least as long as that value.
     */
    public boolean getSessionInfoPlus(byte[] retData)
    {
        byte[] AuthType =
        {
            0X02
        };
        byte[] rawdata = new byte[256];
        byte[] reqdata =
        {
            0, 0, 0, 0, 0
        };
        int[] length = new int[1];
        byte[] bytex;
        Vector Para = new Vector(1);
        boolean bReturn = false;

        // Request data is 0xFF followed by the four session ID bytes.
        reqdata[0] = (byte) 0xFF;
        for (int i = 0; i < 4; i++)
        {
            reqdata[1 + i] = solSession.SessionID[i];
        }

        synchronized (solSession)
        {
            solSession.lockout();
            Para.removeAllElements();
            Para.addElement(AuthType);
            Para.addElement(solSession.SessionSeq);
            Para.addElement(solSession.SessionID);
            Para.addElement(reqdata);
            // Sending packet
            solRMCPPacket.RMCPSetup((byte) 7, (byte) 24, (byte) 61, (byte) 65, Para, solSession, rawdata, length);
            // The packet is built for solSession but sent and read through udpSocket, the main
            // session's socket; the sequence advances as soon as the send succeeds, before the
            // completion code is checked.
            if (udpSocket.SendPacket(SIP, 623, solSession.InboundSessionSeq, rawdata, length[0], true))
            {
                solSession.IncreaseSessionSeq();
                solRMCPPacket.ResolvePacket(udpSocket.recvBuf, 1, udpSocket.receiveByteLength);
                if (solRMCPPacket.compeletecode == 0)
                {
                    bytex = (byte[]) (solRMCPPacket.retValue.get(0));
                    System.arraycopy(bytex, 0, retData, 0, bytex.length);
                    bReturn = true;
                }
            }
            solSession.releaselock();
        }
        return bReturn;
    }

    /**
     * Requests for solSession the level orgSession holds and, on completion code 0, stores the
     * granted level in solSession.MaxLevel, the array copy() shares with orgSession.
     */
    private boolean SetSessionPrivilege()
    {
        boolean retResult = false;
        byte[] rawdata = new byte[256];
        int[] length = new int[1];
        byte[] AuthType =
        {
            0x00
        };
        byte[] MaxLevel =
        {
            0x04
        };
        byte[] IniOutbSeq =
        {
            0x00
        };
        byte[] AuthCode = new byte[16];
        Vector Para = new Vector(1);
        boolean bResult = false;

        MaxLevel[0] = orgSession.MaxLevel[0];
        AuthType[0] = 0x2;
        synchronized (solSession)
        {
            solSession.lockout();
            Para.addElement(AuthType);
            Para.addElement(solSession.SessionSeq);
            Para.addElement(solSession.SessionID);
            Para.addElement(MaxLevel);
            // Sending packet
            solRMCPPacket.RMCPSetup((byte) 7, (byte) 24, (byte) 59, (byte) 65, Para, solSession, rawdata, length);
            if (solUDPSocket.SendPacket(SIP, 623, solSession.InboundSessionSeq, rawdata, length[0]))
            {
                // The parser receives the session's IPMIVersion here instead of a fixed mode.
                solRMCPPacket.ResolvePacket(solUDPSocket.recvBuf, solSession.IPMIVersion, solUDPSocket.receiveByteLength);
                if (solRMCPPacket.compeletecode == 0)
                {
                    solSession.IncreaseSessionSeq();
                    System.arraycopy((byte[]) (solRMCPPacket.retValue.get(0)), 0, solSession.MaxLevel, 0, 1);
                    retResult = true;

                }
            }
            solSession.releaselock();
        }
        return retResult;
    }

    /**
     * Keep-alive for IPMIVersion 1: resends the privilege request with the current level without
     * waiting, so the reply goes to the CRService thread; true means only that the datagram went
     * out.
     */
    private boolean keepSolSession()
    {
        boolean retResult = false;
        byte[] rawdata = new byte[256];
        int[] length = new int[1];
        byte[] AuthType =
        {
            0x00
        };
        byte[] MaxLevel =
        {
            0x04
        };
        byte[] IniOutbSeq =
        {
            0x00
        };
        byte[] AuthCode = new byte[16];
        Vector Para = new Vector(1);

        // MaxLevel now points at solSession's own array instead of the one-byte literal.
        MaxLevel = solSession.MaxLevel;
        AuthType[0] = 0x2;
        synchronized (solSession)
        {
            solSession.lockout();
            Para.addElement(AuthType);
            Para.addElement(solSession.SessionSeq);
            Para.addElement(solSession.SessionID);
            Para.addElement(MaxLevel);
            // Sending packet
            solRMCPPacket.RMCPSetup((byte) 7, (byte) 24, (byte) 59, (byte) 65, Para, solSession, rawdata, length);
            if (solUDPSocket.SendPacketNoWait(SIP, 623, solSession.InboundSessionSeq, rawdata, length[0]))
            {
                solSession.IncreaseSessionSeq();
                retResult = true;
            }
        }
        // releaselock runs after the synchronized block has ended.
        solSession.releaselock();
        return retResult;
    }

    /**
     * Keep-alive for IPMIVersion 2: a request sent without waiting whose reply, like
     * keepSolSession's, arrives on the receive thread.
     */
    private boolean GetSelInfo()
    {

        byte[] AuthType =
        {
            0x02
        };
        byte[] rawdata = new byte[256];
        int[] length = new int[1];
        Vector Para = new Vector(1);
        boolean bResult = false;
        synchronized (solSession)
        {
            solSession.lockout();
            Para.addElement(AuthType);
            Para.addElement(solSession.SessionSeq);
            Para.addElement(solSession.SessionID);

            SIP = solSession.SIP;
            // Sending packet
            solRMCPPacket.RMCPSetup((byte) 7, (byte) 40, (byte) 64, (byte) 65, Para, solSession, rawdata, length);
            if (solUDPSocket.SendPacketNoWait(SIP, 623, solSession.InboundSessionSeq, rawdata, length[0]))
            {
                solSession.IncreaseSessionSeq();
                bResult = true;
            }
        }
        solSession.releaselock();
        return bResult;
    }
    Timer timer;

    /**
     * Builds a fresh SOL session, packet builder, ACK maps and socket, logs in by IPMIVersion and
     * activates the payload, then starts the keep-alive timer. The first failing step ends the
     * chain, and the session is closed where one was opened. Exceptions from activatePayLoad reach
     * startSOL.
     */
    private boolean SOLLogin() throws Exception
    {
        boolean bResult = false;

        // A new CSession per login means nothing in solSession carries over from an earlier SOL
        // session.
        solSession = new CSession();
        // copy() fills solSession before the factory receives it.
        copy();
        solRMCPPacket = RMCPFactory.getInstance().createRMCP(solSession);
        // New maps per login drop any packets the previous session left unacknowledged.
        solPackets = new HashMap();
        solPacketsSize = new HashMap();

        solUDPSocket = new SOLUDPSocket20();
        solUDPSocket.initSession(solSession);

        // Without this reset, a first data packet whose sequence matched the old value would be
        // handled as a repeat.
        lastPktSeq = 0;

        // Proxy support
        if (EvriVex_2.getInstance().isProxyEnabled)
        {
            Message.setText("Initialize connection to Proxy ...");
            boolean result = initialSOLProxyConnection();
            Message.setText("Initialize connection to Proxy finished");
            if (result == false)
            {
                // A failed proxy setup turns proxy mode off for the whole application, so stopSOL
                // later skips closing it.
                EvriVex_2.getInstance().isProxyEnabled = false;
                Message.setText("Initialize connection to Proxy failed");
            }
        }

        if (solSession.IPMIVersion == 2)
        {
            // Authentication algorithm 1 is always requested; integrity and confidentiality are
            // both 1 with encryption selected and both 0 without, which setSOLConfiguration turns
            // into 0xC2 or 0x02.
            CipherSuite cs = new CipherSuite();
            if (encryption.isSelected())
            {
                cs.setAuthenticationAlgorithm((byte) 1);
                cs.setIntegrityAlgorithm((byte) 1);
                cs.setConfidentialityAlgorithm((byte) 1);
            }
            else
            {
                cs.setAuthenticationAlgorithm((byte) 1);
                cs.setIntegrityAlgorithm((byte) 0);
                cs.setConfidentialityAlgorithm((byte) 0);
            }
            solSession.cipherSuite = cs;

            // The RAKP exchange runs through a UDPSocket wrapper around the SOL socket, so the
            // session is opened from the same local port the SOL traffic will use.
            UDPSocket aUDPSocket = new UDPSocket(4, 2);
            aUDPSocket.socket = solUDPSocket.socket;
            RAKPTalker rakpTalker = new RAKPTalker(solSession, aUDPSocket);
            if (rakpTalker.openSession(solSession.userID, solSession.UserPassword, Message, solSession.MaxLevel[0]))
            {
                Logger.writeLog("RAKP Message ok");

                if (SetSessionPrivilege())
                {
                    Logger.writeLog("SetSessionPrivilege ok");

                    if (setSOLConfiguration())
                    {
                        Logger.writeLog("Set SOL Configuration ok");

                        if (activatePayLoad() == true)
                        {
                            Logger.writeLog("ActivatePayLoad ok");

                            Message.setText(L.t("sol.Activate_Payload_succeeded"));
                            bResult = true;
                        }
                        else
                        {
                            Message.setText(L.t("sol.Activate_Payload_failed"));
                        }
                    }
                    else
                    {
                        // A configuration failure closes the session without setting a status
                        // message of its own.
                        closeSession();
                    }
                }
                else
                {
                    Message.setText(L.t("sol.Activate_Payload_Failed"));
                    closeSession();
                }
            }
        }
        else if (solSession.IPMIVersion == 1)
        {
            // This path skips setSOLConfiguration and goes challenge, activate, privilege,
            // payload.
            boolean bLoginSuccess = GetSessionChallenge(solSession.userID);

            if (bLoginSuccess == true)
            {
                Logger.writeLog("GetSessionChallenge");

                bLoginSuccess = ActivateSession();
                if (bLoginSuccess)
                {
                    Logger.writeLog("ActivateSession");

                    bResult = SetSessionPrivilege();
                    if (bResult == true)
                    {
                        Logger.writeLog("SetSessionPrivilege");
                        bResult = activatePayLoad();
                        if (bResult == true)
                        {
                            Logger.writeLog("activatePayLoad");
                            Message.setText(L.t("sol.Activate_Payload_Successful"));
                        }
                        else
                        {
                            closeSession();
                        }
                    }
                }
            }
        }
        if (bResult == false)
        {
            return false;
        }

        // Keep the SOL session alive every 30 seconds while it is idle.
        TimerTask t = new TimerTask()
        {

            int count = 0;

            // Version 1 sends the privilege request as keep-alive and version 2 the no-wait
            // request of GetSelInfo; other versions send nothing.
            public void run()
            {
                if (solSession.inUse == false)
                {
                    if (solSession.IPMIVersion == 1)
                    {
                        Logger.writeLog("SOL Keep Session");
                        keepSolSession();
                    }
                    else if (solSession.IPMIVersion == 2)
                    {
                        Logger.writeLog("SOL Keep Session (RMCP+)");
                        GetSelInfo();
                    }
                }
            }
        };

        // A new Timer is needed per login because stopSOL cancels the previous one and a cancelled
        // Timer cannot schedule again; delay 0 sends the first keep-alive at once.
        timer = new Timer();
        timer.schedule(t, 0, 30 * 1000);

        return bResult;
    }

    /**
     * Copies login settings from orgSession; arrays and objects such as MaxLevel, UserPassword and
     * cipherSuite are shared by reference rather than duplicated, so writes through solSession
     * into those arrays also change orgSession.
     */
    private void copy()
    {
        solSession.SessionActivated = true;
        solSession.SIP = orgSession.SIP;
        solSession.MaxLevel = orgSession.MaxLevel;
        solSession.userID = orgSession.userID;
        solSession.PasswordLength = orgSession.PasswordLength;
        solSession.UserPassword = orgSession.UserPassword;
        solSession.IPMIVersion = orgSession.IPMIVersion;
        solSession.cipherSuite = orgSession.cipherSuite;
        solSession.isPeppercon = orgSession.isPeppercon;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        // Creates the controls and wires the button, checkbox and key listeners; baud items are
        // added last.
        jPanel1 = new javax.swing.JPanel();
        TestButton = new JButton();
        Start = new JButton();
        Stop = new JButton();
        Refresh = new JButton();
        encryption = new JCheckBox( L.t("sol.RMCP_PLUS_Encryption"));
        // UTF-8 encoding for the SOL console
        utf8 = new JCheckBox( "UTF-8");
        utf8.addActionListener( new UTF8_CheckBox_actionAdapter( this ) );
        baudRateLabel = new JLabel( "  " + L.t("sol.Baud_Rate") + ":");
        baudRate = new JComboBox();
        jPanel2 = new javax.swing.JPanel();
        Console = new JTextPane();

        setLayout(new BorderLayout());

        TestButton.setText("TestButton");
        TestButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                TestButtonActionPerformed(evt);
            }
        });

        Start.setText(L.t("sol.Start"));
        Start.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                StartActionPerformed(evt);
            }
        });

        Stop.setText( L.t(""));
        Stop.setEnabled(false);
        Stop.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                StopActionPerformed(evt);
            }
        });

        Refresh.setText("Refresh Screen");
        Refresh.setEnabled(false);
        Refresh.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                RefreshActionPerformed(evt);
            }
        });

        // The bottom row gets baudRateLabel, baudRate, utf8, encryption, Start and Stop in that
        // order, and helpAddFont's insert position depends on it.
        jPanel1.add(baudRateLabel);
        jPanel1.add(baudRate);
        jPanel1.add(utf8);
        jPanel1.add(encryption);
        jPanel1.add(Start);

        jPanel1.add(Stop);

        add(jPanel1, "South");

        jPanel2.setLayout(new AbsoluteLayout());

        jPanel2.setBorder(new BevelBorder(BevelBorder.LOWERED));
        Console.setBackground(new Color(0, 0, 0));
        Console.setBorder(new EtchedBorder());
        // keyPressed and keyTyped coordinate through the keyPressed field so a key is sent once.
        Console.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent evt)
            {
                ConsoleKeyPressed(evt);
            }

            public void keyReleased(KeyEvent evt)
            {
                ConsoleKeyReleased(evt);
            }

            public void keyTyped(KeyEvent evt)
            {
                ConsoleKeyTyped(evt);
            }
        });

        jPanel2.add(Console, new AbsoluteConstraints(5, 5, -1, -1));

        add(jPanel2, "Center");


        // preset's arithmetic (returned byte minus 6) relies on the five items staying in this
        // order.
        baudRate.addItem("9600");
        baudRate.addItem("19200");
        baudRate.addItem("38400");
        baudRate.addItem("57600");
        baudRate.addItem("");

    }
    int a_delay = 0;

    /**
     * Sends an ordinary typed character unless ConsoleKeyPressed has already handled the key.
     */
    private void ConsoleKeyTyped(KeyEvent evt)
    {
        // Already handled in keyPressed
        if (keyPressed == true)
        {
            // Clearing the flag means only the typed event right after a mapped key press is
            // dropped.
            keyPressed = false;
            return;
        }

        // consume stops the JTextPane from inserting the character itself.
        evt.consume();

        // The cast keeps only the low 8 bits: 'A' (0x41) goes out as 0x41, while a character above
        // 0xFF loses its high byte.
        storage.put((byte) evt.getKeyChar());

    }

    /**
     * Key release clears the flag for mapped keys such as arrows, which produce no typed event, so
     * the next printable key is not swallowed.
     */
    private void ConsoleKeyReleased(KeyEvent evt)
    {
        keyPressed = false;
    }
    boolean keyPressed = false;
    /**
     * Keys are decimal key codes as Strings, e.g. "10" for Enter, matching the lookup in
     * ConsoleKeyPressed.
     */
    HashMap javaKeyCodeToSOLKeyCode = new HashMap();

    /**
     * A key found in the map has its bytes queued and sets keyPressed so the matching typed event
     * is dropped; every other key press is consumed and left to ConsoleKeyTyped.
     */
    private void ConsoleKeyPressed(KeyEvent evt)
    {

        byte[] keycode = (byte[]) javaKeyCodeToSOLKeyCode.get( "" + evt.getKeyCode());
        if (keycode != null)
        {
            storage.puts(keycode);
            evt.consume();
            keyPressed = true;
            return;
        }
        evt.consume();
    }

    /**
     * stopSOL makes blocking network calls, so it runs on its own thread instead of the event
     * thread.
     */
    private void StopActionPerformed(ActionEvent evt)
    {
        Thread t = new Thread()
        {

            public void run()
            {
                stopSOL();
            }
        };
        t.start();

    }

    /**
     * Asks VT100 to repaint; the button is only enabled once VTHandle exists.
     */
    private void RefreshActionPerformed(ActionEvent evt)
    {
        VTHandle.InvalidateRect();
    }


    /**
     * First checks, over a separate one-shot RMCP connection with no retries, whether the BMC
     * answers at all; if it does not, only local state is reset. Otherwise it ends the receive
     * loop, deactivates the payload, closes the session, resets the controls, stops the sender and
     * timer and clears TCRunning.
     */
    public void stopSOL()
    {
        IPMIInterfaceConfig config = new IPMIInterfaceConfig();
        config.setIp(orgSession.SIP);
        config.setUserName(orgSession.userID);
        config.setPassword(new String(orgSession.UserPassword));
        config.setRetry(0);

        com.velvera.ipmi.RMCP rmcp = new com.velvera.ipmi.RMCP();
        rmcp.initialize(config);
        IPMIMessagingCommand ipmiMessagingCommand = new IPMIMessagingCommand(rmcp);
        // A null capabilities reply counts as an unreachable BMC, and no SOL request is sent in
        // that case.
        if (ipmiMessagingCommand.GetChannelAuthenticationCapabilitiesCommand() == null)
        {
            // IPMI is no response.
            Console.setVisible(false);
            Console.requestFocus();
            Start.setEnabled(true);
            if (orgSession.isPeppercon == false)
            {
                encryption.setEnabled(true);
            }

            Stop.setEnabled(false);
            Refresh.setEnabled(false);

            solPacketSender.stopSend();
            timer.cancel();
            TCRunning = false;

            return;
        }

        // Wake up the receive loop so it can finish.
        sendZEROToCRService();

        // The receive loop and the waited requests from here on read the same SOL socket, which is
        // why the loop is ended first.
        sendDeactivatePayLoad();

        if (orgSession.isPeppercon)
        {
            this.setSOLConfiguration( new byte[]
                        {
                        });
        }

        closeSession();

        Console.setVisible(false);
        Console.requestFocus();
        Start.setEnabled(true);
        if (orgSession.isPeppercon == false)
        {
            encryption.setEnabled(true);
        }

        Stop.setEnabled(false);
        Refresh.setEnabled(false);

        solPacketSender.stopSend();
        // cancel discards the keep-alive task; SOLLogin creates a new Timer for the next start.
        timer.cancel();
        TCRunning = false;
        if (EvriVex_2.getInstance().isProxyEnabled)
        {
            closeSOLProxyConnection();
        }
        if (orgSession.isPeppercon)
        {
            encryption.setEnabled(false);
        }

        Message.setText(L.t("sol.stop_console_redirection_successfully"));
    }

    public boolean isSOLRunning()
    {
        return this.TCRunning;
    }

    /**
     * Prints 25 rows of the VT100 screen map to standard output; VTHandle must exist.
     */
    private void TestButtonActionPerformed(ActionEvent evt)
    {
        for (int i = 0; i < 25; i++)
        {

            System.out.println(new String(this.VTHandle.ScreenMap[i]));

        }

    }

    /**
     * startSOL blocks on network requests, so it also runs on its own thread.
     */
    private void StartActionPerformed(ActionEvent evt)
    {
        Thread t = new Thread()
        {

            public void run()
            {
                startSOL();
            }
        };
        t.start();
    }

    /**
     * Runs the start sequence: power-state gate, SOLLogin, then screen emulator, receive thread
     * and key sender. An exception from login shows its message in a dialog; a plain false result
     * only writes a log line.
     */
    public void startSOL() throws HeadlessException
    {
        // The ACPI power state check is bypassed by forcing the state to 0.
        byte bytex = GetACPIPowerState();
        bytex = 0x0;
        if (bytex != 0 && bytex != 1 && bytex != 0x20)
        {
            JOptionPane.showMessageDialog(EvriVex_2.getInstance(), L.t("sol.Console_redirection_cannot_start_due_to_that_the_managed_server_may_be_turned_off_now"));
        }
        else
        {

            Cursor csrTemp = new Cursor(Cursor.WAIT_CURSOR);
            boolean solLoginResult = false;
            try
            {
                solLoginResult = SOLLogin();
            } catch (Exception ex)
            {
                // On a login exception the SOL session is closed unless isPeppercon is set, then
                // the exception text is shown.
                if (solSession.isPeppercon == false)
                {
                    closeSession();
                }
                String message = ex.getMessage();
                if (message == null)
                {
                    message = "unknown error";
                }
                JOptionPane.showMessageDialog(EvriVex_2.getInstance(), message);
                return;
            }

            if (solLoginResult != true)
            {
                Logger.writeLog(L.t("sol.Cannot_start_SOL_The_session_of_Text_Console_may_not_be_closed_properly_Please_wait_two_minutes_then_start_SOL_again"));
                return;
            }

            Logger.writeLog(L.t("sol.SOL_Login_Successful"));

            // VT100 must exist before CRService starts, since the receive thread renders every
            // data packet through VTHandle.
            VTHandle = new VT100(Console, this);
            CRDeamon = new CRService(solUDPSocket);
            CRDeamon.start();
            Start.setEnabled(false);
            encryption.setEnabled(false);

            // re-enable Stop Button;
            Stop.setEnabled(true);
            Refresh.setEnabled(true);

            Console.setVisible(true);
            // TCRunning turns true only after the receive thread is running; screenDataAck sends
            // no ACK for packets arriving before this.
            TCRunning = true;

            csrTemp = new Cursor(Cursor.DEFAULT_CURSOR);
            setCursor(csrTemp);
            Console.requestFocus();

            // Storage and its sender are created fresh for each start, after the console is shown.
            storage = new Storage();
            solPacketSender = new SOLPacketSender(this, storage);
            solPacketSender.start();
        }

        // Applies the UTF-8 checkbox state to the new console; it returns at once when VTHandle is
        // null.
        UTF8_CheckBox_actionPerformed(null);


    }

    /**
     * Receive thread for the SOL socket: blocks on each datagram, hands it to the parser for the
     * session's IPMIVersion and counts packets for the reboot check. It ends on the one-byte zero
     * signal, on its flag, or on a socket error while TCRunning is set.
     */
    private class CRService extends Thread
    {

        protected DatagramSocket socket = null;
        protected BufferedReader in = null;
        protected boolean moreQuotes = true;

        public CRService(SOLUDPSocket20 udpSocket)
        {

            // It shares the DatagramSocket of solUDPSocket, and a UDP datagram goes to only one
            // receive call, so what this thread takes is not seen by requests waiting on that
            // socket.
            socket = udpSocket.socket;
        }

        public void run()
        {
            byte[] bufin = new byte[4096];
            byte[] bufx = new byte[4096];
            byte[] bufout = new byte[4096];

            try
            {
                // Timeout 0 makes receive block without limit, so silence from the BMC never ends
                // the loop by itself.
                socket.setSoTimeout(0);
            } catch (SocketException ex)
            {
            }

            while (moreQuotes)
            {
                try
                {
                    // bufin is reused for every datagram, so bytes past packet.getLength() may be
                    // left over from earlier packets.
                    DatagramPacket packet = new DatagramPacket(bufin, bufin.length);
                    socket.receive(packet);

                    // A single zero byte ends the loop
                    if (packet.getLength() == 1 && packet.getData()[0] == 0)
                    {
                        break;
                    }

                    // Datagrams are ignored when IPMIVersion is neither 1 nor 2.
                    switch (solSession.IPMIVersion)
                    {
                        case 1:
                            resolveSOLPacket(packet);
                            break;
                        case 2:
                            resolveSOLPacketForRMCPPlus(packet);
                            break;
                    }

                    this.checkFirstSOLPacketAfterReboot();
                } catch (IOException e)
                {
                    // On a socket error in a running session, this thread deactivates the payload,
                    // closes the session and the socket and resets the controls; if TCRunning is
                    // already false it keeps looping.
                    Message.setText(L.t(""));
                    Logger.writeLog("SOL Time out");
                    Logger.writeLog(e.toString());
                    if (TCRunning == true)
                    {
                        deactivatePayLoad();
                        closeSession();
                        CRDeamon.stopCR();

                        Start.setEnabled(true);
                        if (orgSession.isPeppercon == false)
                        {
                            encryption.setEnabled(true);
                        }

                        Stop.setEnabled(false);
                        Refresh.setEnabled(false);
                        TCRunning = false;
                        socket.close();
                        Message.setText(L.t("sol.stop_console_redirection_successfully"));
                        break;
                    }
                }
            }
            Logger.writeLog("-------------------- exit SOL Receive LOOP -----------------");

        }
        /**
         * Field of the receive thread, so the count survives across packets but starts at 0 with
         * each new start.
         */
        int solPacketCountAfterReboot = 0;

        // While both buttons are disabled, re-enable Stop after 20 SOL packets.
        private void checkFirstSOLPacketAfterReboot()
        {
            // The count returns to 0 both on the 20th packet and whenever a button is enabled, so
            // each stretch with both disabled is counted afresh; reaching 20 also lets storage
            // release queued input.
            if (Start.isEnabled() || Stop.isEnabled())
            {
                solPacketCountAfterReboot = 0;
            }
            else
            {
                solPacketCountAfterReboot++;
                if (solPacketCountAfterReboot == 20)
                {
                    Stop.setEnabled(true);
                    bootingDisable = false;
                    // reset it for next reboot.
                    solPacketCountAfterReboot = 0;

                    storage.allowGet();
                }
            }




        }

        /**
         * Only clears the loop flag, which is checked after each receive returns; a thread blocked
         * in receive stays there until a datagram arrives, which sendZEROToCRService supplies.
         */
        public void stopCR()
        {
            moreQuotes = false;
        }
        int repeatCount = 0;
        int myCount = 0;
        /**
         * Payload of the last new data packet, used to find the unseen tail of a longer repeat.
         */
        byte[] lastScreenData = null;

        /**
         * Parses a version 2 datagram: unpacks it through the RMCPPlus builder, drops short or
         * unreadable packets, stops on a deactivation message, clears acknowledged packets from
         * the outstanding maps, and acks and renders new screen data.
         */
        private void resolveSOLPacketForRMCPPlus(DatagramPacket packet)
        {
            byte[] data = null;


            // The cast requires solRMCPPacket to be an RMCPPlus; this parser is only chosen when
            // IPMIVersion is 2.
            data = ((RMCPPlus) solRMCPPacket).ResolvePacketToOriginal(packet.getData(), 0, packet.getLength());
            if (data == null)
            {
                System.out.println("data = null, it due to can't decript");
                return;
            }

            // 18 bytes is the least needed to read the sequence bytes at 16 and 17.
            if (data.length < 18)
            {
                Logger.writeLog("packet length error =" + data.length);
                return;
            }

            // IPMI message received when SOL redirection is stopped
            if (data[4] == 6 && (data[5] & 0x3f) == 0)
            {
                // Packets reaching here (byte 4 equal to 6 with the low six bits of byte 5 clear)
                // are never rendered; command 73 at byte 21 is the value deactivatePayLoad passes
                // to RMCPSetup, so a deactivation ends the loop.
                if (data.length > 21)
                {
                    byte command = data[21];

                    if (command == 73)
                    {
                        stopCR();
                    }
                }
                return;
            }

            // Sequence 0 marks an ACK-only packet, and byte 17 then holds the sequence being
            // acknowledged.
            byte pktSeq = data[16];
            if (pktSeq == 0)
            {
                // ACK packet
                byte fromSeq = data[17];
                // Only a known outstanding sequence frees storage; a repeated ACK finds no entry
                // and changes nothing.
                if (solPackets.containsKey(new Byte(fromSeq)))
                {
                    solPackets.remove(new Byte(fromSeq));
                    solPacketsSize.remove(new Byte(fromSeq));
                    storage.allowGet();
                }

                String packetSeqs = "";
                if (solPackets.size() > 0)
                {
                    Iterator iter = solPackets.keySet().iterator();
                    while (iter.hasNext())
                    {
                        Object item = iter.next();
                        packetSeqs += item.toString() + ",";
                    }
                }


            } // packet seq!=0

            else
            {

                // Byte 14 holds the data length plus 4, and screen data starts at byte 20: a
                // length byte of 0x0A gives 6 bytes of text and needs at least 26 bytes.
                byte pktLength = data[14];
                // Masking keeps lengths above 127 positive: 0x90 reads as 144 instead of -112.
                int intPktLength = (pktLength & 0xff);

                if (intPktLength - 4 < 0 || 20 + (intPktLength - 4) > data.length)
                {
                    Logger.writeLog("pktLength error =" + (intPktLength - 4));
                    return;
                }

                // repeated packet needs an ACK too
                if (pktSeq == lastPktSeq)
                {
                    // send ACK;
                    this.screenDataAck(pktSeq, (byte) (intPktLength - 4));

                    // A repeat has just been acked again; if it is longer than the packet last
                    // shown, only the new tail is rendered, so 6 bytes shown before and 10 now
                    // renders bytes 6 to 9.
                    byte[] repeatScreenData = new byte[intPktLength - 4];
                    System.arraycopy(data, 20, repeatScreenData, 0, repeatScreenData.length);
                    if (lastScreenData != null && repeatScreenData.length >= lastScreenData.length)
                    {
                        byte[] appendedScreenData = new byte[repeatScreenData.length - lastScreenData.length];
                        System.arraycopy(repeatScreenData, lastScreenData.length, appendedScreenData, 0, appendedScreenData.length);
                        VTHandle.VTe_InParse(appendedScreenData, appendedScreenData.length);
                    }
                    return;
                }

                myCount = 0;

                // New data is copied out of the reused buffer and acked before VT100 parses it.
                byte[] screenData = new byte[intPktLength - 4];
                System.arraycopy(data, 20, screenData, 0, screenData.length);

                // send ACK;
                this.screenDataAck(pktSeq, (byte) (intPktLength - 4));

                if (VTHandle == null)
                {
                    Logger.writeLog("VTHandle is null");
                }
                if (screenData == null)
                {
                    Logger.writeLog("ScreenData is null");
                }
                VTHandle.VTe_InParse(screenData, screenData.length);
                // lastPktSeq and lastScreenData change only for new packets, so a repeat's tail is
                // always measured against the last new packet.
                lastPktSeq = pktSeq;
                lastScreenData = screenData;
            }
        }

        /**
         * Treats sequence 1 as 16 so the wrap from 15 back to 1 counts as consecutive: last 15 and
         * new 1 give 16 - 15 = 1, true; last 3 and new 5 give 2, false; last 0 and new 1 give 16,
         * false.
         */
        private boolean checkContinueSeq(byte pktSeq, byte lastPktSeq)
        {
            // Sequence 0 is an ACK packet; data sequences run from 1 through 15.
            if (pktSeq == 1)
            {
                pktSeq = 16;
            }

            if (pktSeq - lastPktSeq == 1)
            {
                return true;
            }
            else
            {
                return false;
            }

        }

        /**
         * Packet description:
         * data[4] - Payload Type
         * data[13] - SOL packet length
         * data[14] - SOL Packet Sequence Number
         * data[15] - SOL Packet Acknowledge Number
         * data[16] - SOL Accepted Character Count
         * <p/>
         * @param packet
         */
        private void resolveSOLPacket(DatagramPacket packet)
        {
            // Parses a version 1 datagram straight from the receive buffer, with no unpacking
            // step, at the offsets listed above.
            byte[] data = null;

            data = packet.getData();

            // Bit 0x80 clear in byte 4 marks a non-SOL message; command 73 or 60 at byte 35, the
            // values deactivatePayLoad and closeSession pass to RMCPSetup, ends the loop.
            if ((data[4] & 0x80) == 0x0)
            {
                byte command = data[35];
                Logger.writeLog("Receive Command =" + Integer.toHexString(command));
                if (command == 73 ||
                        command == 60)
                {
                    stopCR();
                }
                return;
            }

            byte pktSeq = data[14];
            if (pktSeq == 0)
            {

                // ACK packet
                byte fromSeq = data[15];
                byte length = data[16];
                // Unlike the version 2 parser, removal and allowGet happen for every ACK, known or
                // not; HashMap.remove of a missing key does nothing.
                solPackets.remove(new Byte(fromSeq));
                solPacketsSize.remove(new Byte(fromSeq));
                storage.allowGet();


                String packetSeqs = "";
                if (solPackets.size() > 0)
                {
                    Iterator iter = solPackets.keySet().iterator();
                    while (iter.hasNext())
                    {
                        Object item = iter.next();
                        packetSeqs += item.toString() + ",";
                    }
                }

                Logger.writeLog("ACK. solPackets size =" + solPackets.size() + "(" + packetSeqs + ")" + "" + fromSeq);

            } // packet seq!=0

            else
            {

                byte pktLength = data[13];
                int intPktLength = (pktLength & 0xff);

                // repeated packet: only send ACK
                if (pktSeq == lastPktSeq)
                {
                    // send ACK;
                    this.screenDataAck(pktSeq, (byte) (intPktLength - 4));
                    // Unlike the version 2 parser, a repeat is only acked and none of its data is
                    // rendered.
                    return;
                }

                // lastPktSeq is set before the length check, so a rejected packet still counts as
                // seen and its resend is handled as a repeat.
                lastPktSeq = pktSeq;

                // Screen data starts at byte 18 and is checked against the datagram length rather
                // than the buffer: a length byte of 0x0C gives 8 bytes and needs a datagram of at
                // least 26.
                if (intPktLength - 4 < 0 || 18 + (intPktLength - 4) > packet.getLength())
                {
                    Logger.writeLog("pktLength error =" + (intPktLength - 4));
                    return;
                }

                byte[] screenData = new byte[intPktLength - 4];
                System.arraycopy(data, 18, screenData, 0, screenData.length);

                // send ACK;
                this.screenDataAck(pktSeq, (byte) (intPktLength - 4));

                if (VTHandle == null)
                {
                    Logger.writeLog("VTHandle is null");
                }
                if (screenData == null)
                {
                    Logger.writeLog("ScreenData is null");
                }
                VTHandle.VTe_InParse(screenData, screenData.length);


            }
        }

        /**
         * Acknowledges one received data packet, sent without waiting. The payload follows
         * KeyStroke's field order, so the leading 0 is this packet's own sequence, marking it
         * ACK-only, followed by the sequence being acknowledged, the accepted character count, a
         * zero status and no character data.
         */
        private boolean screenDataAck(byte seq, byte screenDataLength)
        {
            byte[] AuthType =
            {
                (byte) 0x82
            };
            byte[] rawdata = new byte[256];
            int[] length = new int[1];
            Vector Para = new Vector(1);
            Vector solPara = new Vector(1);
            boolean bResult = false;

            // No ACK goes out while TCRunning is false, including packets arriving between
            // CRService start and the end of startSOL.
            if (TCRunning == false)
            {
                return false;
            }

            SIP = solSession.SIP;

            synchronized (solSession)
            {
                solSession.lockout();

                Para.addElement(AuthType);
                Para.addElement(solSession.SessionSeq);
                Para.addElement(solSession.SessionID);

                byte[] pAck = new byte[1];
                byte[] pSeq = new byte[1];
                byte[] pScreenDataLength = new byte[1];
                byte[] status = new byte[1];
                byte[] data = new byte[0];

                pAck[0] = 0;
                pSeq[0] = seq;
                pScreenDataLength[0] = screenDataLength;
                status[0] = 0;

                solPara.addElement(pAck);
                solPara.addElement(pSeq);
                solPara.addElement(pScreenDataLength);
                solPara.addElement(status);
                solPara.addElement(data);

                // Sending packet
                solRMCPPacket.RMCPSOLSetup(Para, solPara, solSession, rawdata, length);

                boolean isSendOk = solUDPSocket.SendPacketNoWait(SIP, 623, solSession.InboundSessionSeq, rawdata, length[0]);

                if (isSendOk == true)
                {
                    // Only the session sequence advances; SOLSeq stays as it is because ACK-only
                    // packets carry sequence 0.
                    solSession.IncreaseSessionSeq();
                }
                else
                {
                    Message.setText(L.t("sol.Response_acknowledge_Failed"));
                }
                solSession.releaselock();
            }
            return bResult;
        }
    }

    /**
     * Reads length bytes little-endian from offset: {0x01, 0x02} gives 0x0201 = 513, and four
     * bytes with the top bit set give a negative int.
     */
    private int ByteToInt(byte[] bytesrc, int offset, int length)
    {
        int intdes = 0;
        for (int i = offset + length - 1; i >= offset; i--)
        {
            intdes = (intdes << 8) + (bytesrc[i] & 0xFF);
        }
        return intdes;
    }

    /**
     * Writes intsrc little-endian into four bytes at offset: 0x12345678 becomes 0x78, 0x56, 0x34,
     * 0x12; the array needs offset + 4 bytes.
     */
    private void IntToByte(byte[] bytedest, int offset, int intsrc)
    {
        bytedest[offset + 0] = (byte) intsrc;
        bytedest[offset + 1] = (byte) (intsrc >> 8);
        bytedest[offset + 2] = (byte) (intsrc >> 16);
        bytedest[offset + 3] = (byte) (intsrc >> 24);
    }

    /**
     * Maps a Java key code and char to two bytes: listed special keys get their own first byte
     * with 255 as the second, the lock keys give 0, 0, and everything else sends the char's low
     * byte with 0 as the second.
     */
    private byte[] KeyTranslate(int KeyCode, char KeyChar)
    {
        byte[] newcode = new byte[2];
        switch (KeyCode)
        {

            // remain NULL
            case 20:
                // Capslock
                newcode[0] = 0;
                newcode[1] = 0;
                break;
            case 144:
                // Numlock
                newcode[0] = 0;
                newcode[1] = 0;
                break;
            case 145:
                // Scroll Lock
                newcode[0] = 0;
                newcode[1] = 0;
                break;


            // Define Key
            case 10:
                // Enter
                newcode[0] = 0xd;
                newcode[1] = (byte) 255;
                break;
            case 8:
                // Backspace
                newcode[0] = 0x8;
                newcode[1] = (byte) 255;
                break;
            case 9:
                // Tab
                newcode[0] = 0x9;
                newcode[1] = (byte) 255;
                break;
            case 19:
                // Break
                newcode[0] = 0x13;
                newcode[1] = (byte) 255;
                break;
            case 27:
                // Escape
                newcode[0] = 0x1b;
                newcode[1] = (byte) 255;
                break;
            case 127:
                // del
                newcode[0] = (byte) 255;
                newcode[1] = (byte) 255;
                break;
            case 106:
                //Num *
                newcode[0] = (byte) 170;
                newcode[1] = (byte) 255;
                break;
            case 107:
                //Num +
                newcode[0] = (byte) 171;
                newcode[1] = (byte) 255;
                break;
            case 110:
                //Num .
                newcode[0] = (byte) 174;
                newcode[1] = (byte) 255;
                break;
            case 111:
                //Num /
                newcode[0] = (byte) 175;
                newcode[1] = (byte) 255;
                break;
            case 16:
                // Left Shift
                newcode[0] = (byte) 225;
                newcode[1] = (byte) 255;
                break;
            case 17:
                // Left Ctrl
                newcode[0] = (byte) 227;
                newcode[1] = (byte) 255;
                break;
            case 18:
                // Left Alt
                newcode[0] = (byte) 233;
                newcode[1] = (byte) 255;
                break;

            case 38:
                // arrow up
                newcode[0] = 82;
                newcode[1] = (byte) 255;
                break;
            case 40:
                // arrow down
                newcode[0] = 84;
                newcode[1] = (byte) 255;
                break;
            case 37:
                // arrow left
                newcode[0] = 81;
                newcode[1] = (byte) 255;
                break;
            case 39:
                // arrow right
                newcode[0] = 83;
                newcode[1] = (byte) 255;
                break;


            // Num define key
            case 96:
                // 0x0
                newcode[0] = (byte) 0xb0;
                newcode[1] = (byte) 255;
                break;
            case 97:
                // 0x1
                newcode[0] = (byte) 0xb1;
                newcode[1] = (byte) 255;
                break;
            case 98:
                // 0x2
                newcode[0] = (byte) 0xb2;
                newcode[1] = (byte) 255;
                break;
            case 99:
                // 0x3
                newcode[0] = (byte) 0xb3;
                newcode[1] = (byte) 255;
                break;
            case 100:
                // 0x4
                newcode[0] = (byte) 0xb4;
                newcode[1] = (byte) 255;
                break;
            case 101:
                // 0x5
                newcode[0] = (byte) 0xb5;
                newcode[1] = (byte) 255;
                break;
            case 102:
                // 0x6
                newcode[0] = (byte) 0xb6;
                newcode[1] = (byte) 255;
                break;
            case 103:
                // 0x7
                newcode[0] = (byte) 0xb7;
                newcode[1] = (byte) 255;
                break;
            case 104:
                // 0x8
                newcode[0] = (byte) 0xb8;
                newcode[1] = (byte) 255;
                break;
            case 105:
                // 0x9
                newcode[0] = (byte) 0xb9;
                newcode[1] = (byte) 255;
                break;
            case 109:
                // '-'
                newcode[0] = (byte) 0xad;
                newcode[1] = (byte) 255;
                break;
            case 0xC0:
                // '`'
                newcode[0] = 0x60;
                newcode[1] = 0;
                break;

            // Function Key
            case 112:
                // Key F1
                newcode[0] = (byte) 0xbe;
                newcode[1] = (byte) 255;
                break;
            case 113:
                // Key F2
                newcode[0] = (byte) 0xbf;
                newcode[1] = (byte) 255;
                break;
            case 114:
                // Key F3
                newcode[0] = (byte) 0xc0;
                newcode[1] = (byte) 255;
                break;
            case 115:
                // Key F4
                newcode[0] = (byte) 0xc1;
                newcode[1] = (byte) 255;
                break;
            case 116:
                // Key F5
                newcode[0] = (byte) 0xc2;
                newcode[1] = (byte) 255;
                break;
            case 117:
                // Key F6
                newcode[0] = (byte) 0xc3;
                newcode[1] = (byte) 255;
                break;
            case 118:
                // Key F7
                newcode[0] = (byte) 0xc4;
                newcode[1] = (byte) 255;
                break;
            case 119:
                // Key F8
                newcode[0] = (byte) 0xc5;
                newcode[1] = (byte) 255;
                break;
            case 120:
                // Key F9
                newcode[0] = (byte) 0xc6;
                newcode[1] = (byte) 255;
                break;
            case 121:
                // Key F10
                newcode[0] = (byte) 0xc7;
                newcode[1] = (byte) 255;
                break;
            case 122:
                // Key F11
                newcode[0] = (byte) 0xc8;
                newcode[1] = (byte) 255;
                break;
            case 123:
                // Key F12
                newcode[0] = (byte) 0xc9;
                newcode[1] = (byte) 255;
                break;

            case 155:
                //Key Insert
                newcode[0] = (byte) 0x63;
                newcode[1] = (byte) 0xff;
                break;
            case 36:
                //Key Home
                newcode[0] = (byte) 0x50;
                newcode[1] = (byte) 0xff;
                break;
            case 35:
                //Key End
                newcode[0] = (byte) 0x57;
                newcode[1] = (byte) 0xff;
                break;
            case 33:
                //Key Page Up
                newcode[0] = (byte) 0x55;
                newcode[1] = (byte) 0xff;
                break;
            case 34:
                //Key Page Down
                newcode[0] = (byte) 0x56;
                newcode[1] = (byte) 0xff;
                break;


            default:
                // For example, a typed 'a' gives 0x61 followed by 0.
                newcode[0] = (byte) ((int) KeyChar & 0xff);
                newcode[1] = 0;

                // 0x1~0x1a are the characters of Ctrl combined with A~Z
                int keyx = (int) KeyChar & 0xff;
                // Ctrl+C arrives as char 0x03 and becomes 0x03 | 0x40 = 0x43, 'C', so only the
                // letter is sent in these two bytes.
                if (keyx >= 0x01 && keyx <= 0x1a)
                {
                    newcode[0] = (byte) (keyx | 0x40);
                }
                break;
        }
        return newcode;
    }

    /**
     * VTHandle is null until the first successful start, so focus is only requested after that.
     */
    public void requestFocusForConsole()
    {
        if (this.VTHandle != null)
        {
            this.VTHandle.Console.requestFocus();
        }
    }

    /**
     * Asks the proxy, over the main udpSocket, to relay to the BMC by sending the text "1," + SIP
     * + ",623"; only a reply whose text is exactly "0" counts as success, and a null reply fails.
     */
    private boolean initialSOLProxyConnection()
    {
        String proxyIP = EvriVex_2.getInstance().proxyIP;
        int proxyPort = EvriVex_2.getInstance().proxyPort;
        String command = "1," + SIP + "," + 623;
        byte[] result = udpSocket.sendData(proxyIP, proxyPort, command.getBytes());
        if (result != null)
        {
            String temp = new String(result);
            if (temp.equals("0"))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the text "0" to the proxy from the SOL socket, not from udpSocket, without waiting; it
     * returns false if the proxy host does not resolve or the send throws.
     */
    private boolean closeSOLProxyConnection()
    {
        String proxyIP = EvriVex_2.getInstance().proxyIP;
        int proxyPort = EvriVex_2.getInstance().proxyPort;
        String command = "0";
        InetAddress ia = null;
        try
        {
            ia = InetAddress.getByName(proxyIP);
        } catch (UnknownHostException ex)
        {
            ex.toString();
            return false;
        }
        DatagramPacket dp = new DatagramPacket(command.getBytes(), command.getBytes().length, ia, proxyPort);
        try
        {
            solUDPSocket.socket.send(dp);
            return true;
        } catch (IOException ex1)
        {
            ex1.toString();
            return false;
        }
    }
    private JTextPane Console;
    public JButton TestButton;
    public JButton Start;
    public JButton Stop;
    public JButton Refresh;
    public JCheckBox encryption;
    public JCheckBox utf8;
    public JComboBox baudRate;
    public JLabel baudRateLabel;
    private JPanel jPanel1;
    private JPanel jPanel2;
    /**
     * Cleared by the receive thread once 20 packets have arrived with both buttons disabled.
     */
    public boolean bootingDisable = false;
    /**
     * Kept after the first font scan, so later toggles neither rescan nor add a second font
     * chooser.
     */
    Font utf8Font = null;

    /**
     * Switches the console between a UTF-8 capable font at size 14 with UTF-8 handling on in
     * VT100, and the 12-point monospace font with it off. It does nothing until VTHandle exists,
     * which is why startSOL calls it again once SOL is up.
     */
    public void UTF8_CheckBox_actionPerformed(ActionEvent e)
    {
        Font messageFont = null;
        
        if ( this.VTHandle == null )
        {
            return;
        }
        
        if (utf8.isSelected() )
        {
            if ( utf8Font == null )
            {
                Vector fontCollected = testDisplayUTF8Font();
                if (fontCollected.size() > 0)
                {
                    utf8Font = (Font) fontCollected.get(0);
                    // getAllFonts returns one-point instances, so the chosen face is rebuilt at 14
                    // points.
                    utf8Font = new Font ( utf8Font.getFontName(), Font.PLAIN, 14);
                }
                // A chooser is added only when more than one font qualifies.
                if (fontCollected.size() > 1)
                {
                    this.helpAddFont(fontCollected);
                }                
            }
            
            if ( utf8Font == null )
            {
                // With no qualifying font, a fallback is built from the literal name, so utf8Font
                // is no longer null and no rescan happens later.
                utf8Font = new Font ( "", Font.PLAIN, 14);
            }
            
            messageFont = utf8Font;
            this.VTHandle.setEnableUTF8(true);
            if ( fontComboBox != null )
            {
                this.fontComboBox.setEnabled(true);
            }
        }
        else
        {
            // Same monospace test as the constructor.
            messageFont = new Font("Courier New", Font.PLAIN, 12);
            FontMetrics fm = getFontMetrics( messageFont );
            if ( fm.charWidth( 'i' ) != fm.charWidth( 'W' ) )
            {
                messageFont = new Font("Courier", Font.PLAIN, 12);
            }
            this.VTHandle.setEnableUTF8(false);
            if ( fontComboBox != null )
            {
                this.fontComboBox.setEnabled(false);
            }            
        }
        
        // The new font shows once InvalidateRect asks VT100 to redraw.
        Console.setFont(messageFont);
        this.VTHandle.InvalidateRect();
        this.requestFocusForConsole();
    }
    
    JComboBox fontComboBox = null;
    /**
     * Builds a font chooser from the qualifying fonts and inserts it at position 3 of the bottom
     * row by removing and re-adding every component; with the order from initComponents it lands
     * after the utf8 checkbox and before encryption.
     */
    public void helpAddFont(Vector fontCollected)
    {
        fontComboBox = new JComboBox();
        Iterator iter = fontCollected.iterator();
        while(iter.hasNext())
        {
            Font item = (Font) iter.next();
            fontComboBox.addItem(item.getFontName());
        }
        fontComboBox.addActionListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent ae )
            {
                String fontString = (String) fontComboBox.getSelectedItem();
                // Picking a name rebuilds utf8Font at 14 points and applies it to the console at
                // once.
                utf8Font = new Font( fontString, Font.PLAIN, 14);
                Console.setFont(utf8Font);
                VTHandle.InvalidateRect();
            }
        });
        
        Vector controls = new Vector();
        for (int i = 0; i < jPanel1.getComponentCount(); i++)
        {
            controls.add( jPanel1.getComponent(i) );
        }
        
        // Position 3 comes after baudRateLabel, baudRate and utf8, even when the rate controls are
        // hidden, since hidden components still count.
        controls.insertElementAt( fontComboBox, 3);
        
        jPanel1.removeAll();
        
        Iterator iter1 = controls.iterator();
        while(iter1.hasNext())
        {
            Component item = (Component) iter1.next();
            jPanel1.add(item);
        }
    }
    /**
     * Returns, in getAllFonts order, every installed font that can render the whole sample string;
     * the first one becomes the default UTF-8 font.
     */
    public Vector testDisplayUTF8Font()
    {
        Vector fontCollected = new Vector();
        String sample = "\u4e2d\u6587\u4e00\u5207\u6b63\u5e38\u55ce\u529f\u8a31\u6e2c\u8a66\u3057\u307e\u3057\u305f";

        Font[] fonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts();
        int q = 0;

        // The scan checks every installed font, so the wait cursor is shown while it runs.
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        for (int j = 0; j < fonts.length; j++)
        {
            // canDisplayUpTo returns -1 when every character can be shown and otherwise the index
            // of the first one that cannot; an index equal to the length is accepted as well.
            q = fonts[j].canDisplayUpTo(sample);
            if (q == -1 || q == sample.length())
            {
                fontCollected.add(fonts[j]);
            }
        }

        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        return fontCollected;
    }    
}
