/*
 * Shows a remote device's firmware and IPMI revision and its ACPI power state, and sends power,
 * reset and UID-LED requests to it over UDP port 623 through the shared CSession. preset must run
 * once the session is ready. It chooses which controls to show from Session.MaxLevel and, on its
 * first call only, reads the device ID and power state and starts a 5-second poll timer. Every
 * request method builds a packet with rmcpPacket, sends it on udpSocket and parses the reply while
 * holding the Session monitor and its lockout. Chassis power actions pause polling and restart it
 * later through delayedStartTimerForACPI.
 */
package EvriVex;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import org.netbeans.lib.awtextra.AbsoluteConstraints;

/**
 * The host supplies the socket, session, status label and TCR pane through preset. Until then the
 * constructor hides the power, BMC, flash and warm-reset controls, and only the info labels,
 * refresh button and blink panel stay on the form.
 */
public class IPMDevice20 extends JPanel {

    /**
     * Read once by initComponents, where it is still false. The toolbar holding uolPanel is
     * therefore not added to the form, although uolPanel is still created and used by preset, the
     * poll tasks and stopACPITimer.
     */
    boolean enableUOL = false;

    /**
     * Set after the first full preset. Later preset calls skip the device queries and do not start
     * another poll timer.
     */
    boolean bLoaded = false;
    /**
     * Gate for the poll tasks: while false, each 5-second tick returns without sending anything.
     * Only setCheckFlag changes it.
     */
    boolean checkFlag = false;
    /**
     * Raised by delayCheckACPIStatus and lowered by that method's sleeping thread once the
     * requested number of seconds has passed.
     */
    boolean delayCheckACPIStatus = false;

    /**
     * Records which way the UID LED button toggles next. It flips only when the device answers
     * with completion code 0.
     */
    boolean isBlinkLED = false;

    GlobalDefine gd = new GlobalDefine();
    /**
     * Created in preset from the session, so no request method may run before preset. It also
     * holds the last parsed reply (compeletecode and retValue), which each request reads right
     * after ResolvePacket inside the same synchronized block.
     */
    RMCP rmcpPacket = null;

    /**
     * Copied from Session.SIP at the start of each request and used as the destination address for
     * SendPacket.
     */
    String SIP;

    TCR TCRPane;
    CSession Session;
    UDPSocket udpSocket;
    JLabel Message;

    /**
     * The value of Session.Loading captured on the first preset call. It is written back into
     * Session.Loading around each background query and replaced by -1 afterward.
     */
    int TabId;

    /**
     * Updated only by GetACPIPowerState, and only for states it classes as on or off. Any other
     * state leaves the previous value.
     */
    public boolean isPowerOn = false;

    Timer timer;
    /**
     * Replaced with a new Timer whenever polling restarts, because a cancelled java.util.Timer
     * cannot schedule tasks again.
     */
    Timer acpiTimer;

    /**
     * Each power button has an up icon and a down icon. The mouse pressed and released handlers
     * swap between the pair to give a pressed look.
     */
    ImageIcon gshutdownup = new ImageIcon(getClass().getResource("/images/gshutdownup.gif")); // NOI18N
    ImageIcon gshutdowndn = new ImageIcon(getClass().getResource("/images/gshutdowndn.gif")); // NOI18N
    ImageIcon grebootup = new ImageIcon(getClass().getResource("/images/grebootup.gif")); // NOI18N
    ImageIcon grebootdn = new ImageIcon(getClass().getResource("/images/grebootdn.gif")); // NOI18N
    ImageIcon gpowercycleup = new ImageIcon(getClass().getResource("/images/gpowercycleup.gif")); // NOI18N
    ImageIcon gpowercycledn = new ImageIcon(getClass().getResource("/images/gpowercycledn.gif")); // NOI18N
    ImageIcon resetup = new ImageIcon(getClass().getResource("/images/resetup.gif")); // NOI18N
    ImageIcon resetdn = new ImageIcon(getClass().getResource("/images/resetdn.gif")); // NOI18N
    ImageIcon powerdownup = new ImageIcon(getClass().getResource("/images/powerdownup.gif")); // NOI18N
    ImageIcon powerdowndn = new ImageIcon(getClass().getResource("/images/powerdowndn.gif")); // NOI18N
    ImageIcon powerupup = new ImageIcon(getClass().getResource("/images/powerupup.gif")); // NOI18N
    ImageIcon powerupdn = new ImageIcon(getClass().getResource("/images/powerupdn.gif")); // NOI18N
    ImageIcon powercycleup = new ImageIcon(getClass().getResource("/images/powercycleup.gif")); // NOI18N
    ImageIcon powercycledn = new ImageIcon(getClass().getResource("/images/powercycledn.gif")); // NOI18N

    /**
     * Creates new form IPMDevice20
     */
    public IPMDevice20() {

        // Field initializers, including the icons, have already run at this point, so each button
        // can take its up icon right after initComponents creates it.
        initComponents();

        timer = new Timer();
        acpiTimer = new Timer();

        jGShutdown.setIcon(gshutdownup);
        jGReboot.setIcon(grebootup);
        jGPowercycle.setIcon(gpowercycleup);
        jHardReset.setIcon(resetup);
        jPowerDown.setIcon(powerdownup);
        jPowerUp.setIcon(powerupup);
        jPowerCycle.setIcon(powercycleup);

        // Every privileged control starts hidden; preset later decides what to show from the
        // session's privilege level.
        jPanel5.setVisible(false);
        jPanel2.setVisible(false);
        jGShutdown.setVisible(false);
        jGReboot.setVisible(false);
        jGPowercycle.setVisible(false);
        jHardReset.setVisible(false);
        jPowerDown.setVisible(false);
        jPowerUp.setVisible(false);
        jPowerCycle.setVisible(false);
        jPanel1.setVisible(false);
        jPanel4.setVisible(false);
        jButton1.setVisible(false);
        jButton2.setVisible(false);
    }
    int acpiCallCount = 0;

    /**
     * Binds the panel to a session. It must run before any request because it creates rmcpPacket.
     * A Session.MaxLevel[0] of 3 or more shows the power panels, and 4 or more also shows the BMC
     * cold-reset panel. Below 3, all of them are hidden. For example, level 3 on a non-Peppercon
     * device shows all seven power buttons but no cold reset. The blink panel needs a Peppercon
     * device that reports a UID, unless DEBUG forces it on.
     */
    public void preset(UDPSocket xSocket, CSession iSession, JLabel xMessage, TCR xTCRPane) {
        Session = iSession;
        Message = xMessage;
        udpSocket = xSocket;
        TCRPane = xTCRPane;

        // Created before isUIDPresent below, because that call sends its request through this
        // packet object.
        rmcpPacket = RMCPFactory.getInstance().createRMCP(iSession);

        // This check comes before the bLoaded return, so isUIDPresent sends a request on every
        // preset call, including repeated ones.
        if (Session.isPeppercon) {
            if (!isUIDPresent()) {
                jBlinkLEDPanel.setVisible(false);
            }
        } else {
            jBlinkLEDPanel.setVisible(false);
        }
        // Applied after both hide cases above, so DEBUG overrides them.
        if (EvriVex_2.instance.DEBUG) {
            jBlinkLEDPanel.setVisible(true);
        }

        // Only the first entry of MaxLevel is checked. Both branches set every power-related
        // control explicitly, so a repeated preset with a different level still updates the view.
        if (Session.MaxLevel[0] >= 3) {
            jPanel5.setVisible(true);
            jPanel2.setVisible(true);
            jGShutdown.setVisible(true);

            // Peppercon devices do not offer graceful reboot and power cycle
            if (Session.isPeppercon) {
                jGReboot.setVisible(false);
                jGPowercycle.setVisible(false);
            } else {
                jGReboot.setVisible(true);
                jGPowercycle.setVisible(true);
            }

            jHardReset.setVisible(true);

            jPowerDown.setVisible(true);
            jPowerUp.setVisible(true);
            jPowerCycle.setVisible(true);

            uolPanel.setVisible(true);

            // Level 4 or higher adds the BMC panel with the cold-reset button. jPanel1 and
            // jButton1 are always toggled together.
            if (Session.MaxLevel[0] >= 4) {
                jPanel1.setVisible(true);
                jButton1.setVisible(true);
            } else {
                jPanel1.setVisible(false);
                jButton1.setVisible(false);
            }
        } else {
            jPanel5.setVisible(false);
            jPanel2.setVisible(false);
            jGShutdown.setVisible(false);
            jGReboot.setVisible(false);
            jGPowercycle.setVisible(false);
            jHardReset.setVisible(false);
            jPowerDown.setVisible(false);
            jPowerUp.setVisible(false);
            jPowerCycle.setVisible(false);
            jPanel1.setVisible(false);
            jButton1.setVisible(false);
            uolPanel.setVisible(false);
        }

        // The warm-reset button stays hidden at every privilege level.
        jButton2.setVisible(false);

        jRefresh.grabFocus();

        // Second and later calls stop here, after refreshing only the visibility; Session.Loading
        // is still reset to -1.
        if (bLoaded) {
            Session.Loading = -1;
            return;
        }
        // Session.Loading is taken as this tab's id here and set to -1 once the first queries
        // finish. The poll task later puts TabId back into it for the duration of each query.
        TabId = iSession.Loading;
        GetDeviceID();
        GetACPIPowerState();
        bLoaded = true;
        Session.Loading = -1;

        // Each tick skips its request while checkFlag is false or uolPanel is connecting, so the
        // first polled query waits for setCheckFlag(true).
        TimerTask t = new TimerTask() {
            int powerContorlWaitingCount = 0;

            @Override
            public void run() {
                if (checkFlag == false) {
                    return;
                }

                if (uolPanel.isConnecting()) {
                    return;
                }

                // Set only for the duration of the query and cleared to -1 afterward. This is the
                // same bracket that preset and the refresh thread use.
                Session.Loading = TabId;
                GetACPIPowerState();
                Session.Loading = -1;
            }
        };

        // The Timer made in the constructor is replaced without ever being scheduled. This one
        // runs the task at once and then every 5000 ms on its own thread.
        acpiTimer = new Timer();
        acpiTimer.schedule(t, 0, 5*1000);

        // Reached only on the first call, so the UOL panel keeps the address and IPMI session that
        // were given then.
        uolPanel.setIp(xSocket.saddress.getHostAddress());
        uolPanel.ipmiSession = Session.ipmiSession;
    }

    public void setXMessgage(JLabel message) {
        this.Message = message;
    }

    /**
     * Lets the host switch polling on and off without cancelling the timer: the timer keeps
     * ticking but sends nothing.
     */
    public void setCheckFlag(boolean xFlag) {
        checkFlag = xFlag;
    }

    /**
     * Reads the device ID and fills FirmwareRevision and IPMIRevision. It returns true only when
     * the reply's completion code is 0; a failed send or a non-zero code changes only the status
     * text.
     */
    private boolean GetDeviceID() {
        byte[] AuthType = {0x2};
        byte[] rawdata = new byte[256];
        int[] length = new int[1];
        int intTemp = 0;
        Vector Para = new Vector(1);
        boolean bResult = false;

        ImageIcon iconOn = new ImageIcon(getClass().getResource("/images/checkbox_checked.gif"));
        ImageIcon iconOff = new ImageIcon(getClass().getResource("/images/checkbox_uncheck.gif"));

        // Holding both the Session monitor and its lock keeps the session sequence, the shared
        // socket buffer and rmcpPacket's reply fields together from send to parse.
        synchronized (Session) {
            Session.lockout();
            Para.addElement(AuthType);
            Para.addElement(Session.SessionSeq);
            Para.addElement(Session.SessionID);
            SIP = Session.SIP;
            Message.setText(L.t("device.Getting_Device_ID"));
            rmcpPacket.RMCPSetup((byte) 0x07, (byte) 0x18, (byte) 0x01, (byte) 0x41, Para, Session, rawdata, length);
            // Port 623 is the standard RMCP port. The sequence advances only when SendPacket
            // reports success, and the reply is then parsed from the socket's receive buffer.
            if (udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true) == true) {
                Session.IncreaseSessionSeq();
                rmcpPacket.ResolvePacket(udpSocket.recvBuf, 1, udpSocket.receiveByteLength);
                // Only completion code 0 fills the labels. Any other code leaves the previous
                // revision text in place.
                if (rmcpPacket.compeletecode == 0) {
                    Message.setText(L.t("device.Get_Device_ID_succeeded"));
                    byte[] bytex = (byte[]) rmcpPacket.retValue.get(0);
                    bytex = (byte[]) rmcpPacket.retValue.get(1);
                    bytex = (byte[]) rmcpPacket.retValue.get(2);
                    byte[] bytey = (byte[]) rmcpPacket.retValue.get(3);
                    // The major part uses bits 4-6 and bits 0-3 of element 2, and the minor part
                    // uses both nibbles of element 3, each nibble printed in hex. Example: bytes
                    // 0x92 and 0x34 give "1" + "2" + "." + "3" + "4" = "12.34", because bit 7 of
                    // 0x92 is masked off.
                    FirmwareRevision.setText(Integer.toHexString((bytex[0] & 0x70) >> 4) + "" + Integer.toHexString((bytex[0] & 0x0f)) + "." + Integer.toHexString((bytey[0] & 0xF0) >> 4) + "" + Integer.toHexString((bytey[0] & 0x0f)));
                    bytex = (byte[]) rmcpPacket.retValue.get(4);
                    // Printed low nibble first, both parts in decimal: a byte of 0x51 gives "1.5".
                    IPMIRevision.setText((bytex[0] & 0x0f) + "." + ((bytex[0] & 0xF0) >> 4));
                    bytex = (byte[]) rmcpPacket.retValue.get(6);
                    bytex = (byte[]) rmcpPacket.retValue.get(7);
                    bytex = (byte[]) rmcpPacket.retValue.get(5);
                    bResult = true;
                } else {
                    Message.setText(L.t("device.Get_Device_ID_failed"));
                }
            } else {
                Message.setText(L.t("device.Get_Device_ID_failed"));
            }
            Session.releaselock();
        }
        return bResult;
    }

    /**
     * Sends one fixed request with no data and returns true only for completion code 0. The
     * cold-reset button calls it and then closes the session whatever this returns.
     */
    private boolean ColdReset() {
        byte[] AuthType = {0x2};
        byte[] rawdata = new byte[256];
        int[] length = new int[1];
        int intTemp = 0;
        Vector Para = new Vector(1);
        boolean bResult = false;

        synchronized (Session) {
            Session.lockout();
            Para.addElement(AuthType);
            Para.addElement(Session.SessionSeq);
            Para.addElement(Session.SessionID);
            SIP = Session.SIP;
            rmcpPacket.RMCPSetup((byte) 0x07, (byte) 0x18, (byte) 0x02, (byte) 0x41, Para, Session, rawdata, length);
            if (udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true) == true) {
                Session.IncreaseSessionSeq();
                rmcpPacket.ResolvePacket(udpSocket.recvBuf, 1, udpSocket.receiveByteLength);
                if (rmcpPacket.compeletecode == 0) {
                    bResult = true;
                }
            }
            Session.releaselock();
        }

        return bResult;
    }

    /**
     * The same exchange as ColdReset with a different command byte. It is reached only from the
     * warm-reset button, which preset keeps hidden.
     */
    private boolean WarmReset() {
        byte[] AuthType = {0x2};
        byte[] rawdata = new byte[256];
        int[] length = new int[1];
        int intTemp = 0;
        Vector Para = new Vector(1);
        boolean bResult = false;

        synchronized (Session) {
            Session.lockout();
            Para.addElement(AuthType);
            Para.addElement(Session.SessionSeq);
            Para.addElement(Session.SessionID);
            SIP = Session.SIP;
            rmcpPacket.RMCPSetup((byte) 0x07, (byte) 0x18, (byte) 0x03, (byte) 0x41, Para, Session, rawdata, length);
            if (udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true) == true) {
                Session.IncreaseSessionSeq();
                rmcpPacket.ResolvePacket(udpSocket.recvBuf, 1, udpSocket.receiveByteLength);
                if (rmcpPacket.compeletecode == 0) {
                    bResult = true;
                }
            }
            Session.releaselock();
        }

        return bResult;
    }

    /**
     * Reads the power state and updates SystemPowerState, the PowerLED icon and text, and
     * isPowerOn; returns true on completion code 0. It runs from preset, from the refresh thread
     * and from the poll timer thread.
     */
    private boolean GetACPIPowerState() {
        Logger.writeLog("Call GetACPIPowerState()");
        byte[] AuthType = {0x2};
        byte[] rawdata = new byte[256];
        int[] length = new int[1];
        int intTemp = 0;
        Vector Para = new Vector(1);
        boolean bResult = false;

        // Both LED icons are loaded again on each call, which means every 5 seconds while polling
        // is active.
        Icon LEDOnimg = new ImageIcon(getClass().getResource("/images/gledon.gif")); // NOI18N
        Icon LEDOffimg = new ImageIcon(getClass().getResource("/images/gledoff.gif")); // NOI18N

        synchronized (Session) {
            Session.lockout();
            Para.addElement(AuthType);
            Para.addElement(Session.SessionSeq);
            Para.addElement(Session.SessionID);
            SIP = Session.SIP;
            Message.setText(L.t("device.Getting_ACPI_Power_State"));
            rmcpPacket.RMCPSetup((byte) 0x07, (byte) 0x18, (byte) 0x07, (byte) 0x41, Para, Session, rawdata, length);
            if (udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true) == true) {
                Session.IncreaseSessionSeq();
                rmcpPacket.ResolvePacket(udpSocket.recvBuf, 1, udpSocket.receiveByteLength);
                if (rmcpPacket.compeletecode == 0) {
                    Message.setText(L.t("device.Get_ACPI_Power_State_succeeded"));
                    byte[] bytex = (byte[]) rmcpPacket.retValue.get(0);
                    // State bytes 0, 1 and 0x20 count as on; bytes 2 through 6 and 0x21 count as
                    // off. Bytes 7 through 10 and 0x2a set only the text and keep the previous LED
                    // and isPowerOn. Any other value shows "undefined". Example: a reply of 5
                    // shows "S5/G2" with the off LED and sets isPowerOn to false.
                    switch (bytex[0]) {
                        case 0:
                            SystemPowerState.setText("S0/G0");
                            PowerLED.setIcon(LEDOnimg);
                            PowerLED.setText("On");
                            isPowerOn = true;
                            break;
                        case 1:
                            SystemPowerState.setText("S1");
                            PowerLED.setIcon(LEDOnimg);
                            PowerLED.setText("On");
                            isPowerOn = true;
                            break;
                        case 2:
                            SystemPowerState.setText("S2");
                            PowerLED.setIcon(LEDOffimg);
                            PowerLED.setText("Off");
                            isPowerOn = false;
                            break;
                        case 3:
                            SystemPowerState.setText("S3");
                            PowerLED.setIcon(LEDOffimg);
                            PowerLED.setText("Off");
                            isPowerOn = false;
                            break;
                        case 4:
                            SystemPowerState.setText("S4");
                            PowerLED.setIcon(LEDOffimg);
                            PowerLED.setText("Off");
                            isPowerOn = false;
                            break;
                        case 5:
                            SystemPowerState.setText("S5/G2");
                            PowerLED.setIcon(LEDOffimg);
                            PowerLED.setText("Off");
                            isPowerOn = false;
                            break;
                        case 6:
                            SystemPowerState.setText("S4/S5");
                            PowerLED.setIcon(LEDOffimg);
                            PowerLED.setText("Off");
                            isPowerOn = false;
                            break;
                        case 7:
                            SystemPowerState.setText("G3");
                            break;
                        case 8:
                            SystemPowerState.setText("sleeping");
                            break;
                        case 9:
                            SystemPowerState.setText("G1 sleeping");
                            break;
                        case 10:
                            SystemPowerState.setText("Override");
                            break;
                        case 0x20:
                            SystemPowerState.setText("Legacy On");
                            PowerLED.setIcon(LEDOnimg);
                            PowerLED.setText("On");
                            isPowerOn = true;
                            break;
                        case 0x21:
                            SystemPowerState.setText("Legacy Off");
                            PowerLED.setIcon(LEDOffimg);
                            PowerLED.setText("Off");
                            isPowerOn = false;
                            break;
                        case 0x2a:
                            SystemPowerState.setText("unknown");
                            break;
                        default:
                            SystemPowerState.setText("undefined");
                            break;
                    }
                    bResult = true;
                } else {
                    Message.setText(L.t("device.Get_ACPI_Power_State_failed"));
                }
            } else {
                Message.setText(L.t("device.Get_ACPI_Power_State_failed"));
            }
            Session.releaselock();
        }
        return bResult;
    }

    /**
     * Sends Keyword as data after a two-byte length header and returns true on completion code 0.
     * It uses auth-type byte 0 instead of the 2 used by the other requests.
     */
    private boolean LongAsciiCmd(String Keyword) {
        byte[] AuthType = {0x0};
        byte[] rawdata = new byte[256];
        int[] length = new int[1];
        int intTemp = 0;
        Vector Para = new Vector(1);
        boolean bResult = false;

        int stroutlen = Keyword.length();
        byte[] cmddata = new byte[stroutlen + 2];
        // The high header byte holds length bits 8 and up, with its top two bits then forced on.
        // Example: length 300 gives 300 >> 8 = 1, so 0x01 | 0xC0 = 0xC1, and the low byte is 300 &
        // 0xFF = 0x2C. A 5-character keyword gives 0xC0, 0x05.
        cmddata[0] = (byte) ((stroutlen >> 8) & 0xFFF);
        cmddata[0] |= 0xffffffC0;
        cmddata[1] = (byte) (stroutlen & 0xFF);
        // Copies the first Keyword.length() bytes of getBytes() into the array, right after the
        // two header bytes.
        System.arraycopy(Keyword.getBytes(), 0, cmddata, 2, stroutlen);

        synchronized (Session) {
            Session.lockout();
            Para.addElement(AuthType);
            Para.addElement(Session.SessionSeq);
            Para.addElement(Session.SessionID);
            // The keyword data travels as the fourth element, after the auth type, the sequence
            // and the session id.
            Para.addElement(cmddata);
            SIP = Session.SIP;
            rmcpPacket.RMCPSetup((byte) 0x07, (byte) 0x20, (byte) 0x30, (byte) 0x00, Para, Session, rawdata, length);
            if (udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true) == true) {
                Session.IncreaseSessionSeq();
                rmcpPacket.ResolvePacket(udpSocket.recvBuf, 1, udpSocket.receiveByteLength);
                if (rmcpPacket.compeletecode == 0) {
                    bResult = true;
                }
            }
            Session.releaselock();
        }

        return bResult;
    }

    /**
     * Sends the same command as LongAsciiCmd, but with a zero header {0, 0} and no keyword bytes.
     */
    private boolean LongAsciiCmdGo() {
        byte[] AuthType = {0x0};
        byte[] rawdata = new byte[256];
        int[] length = new int[1];
        int intTemp = 0;
        Vector Para = new Vector(1);
        boolean bResult = false;

        byte[] cmddata = {0, 0};

        synchronized (Session) {
            Session.lockout();
            Para.addElement(AuthType);
            Para.addElement(Session.SessionSeq);
            Para.addElement(Session.SessionID);
            Para.addElement(cmddata);
            SIP = Session.SIP;
            rmcpPacket.RMCPSetup((byte) 0x07, (byte) 0x20, (byte) 0x30, (byte) 0x00, Para, Session, rawdata, length);
            if (udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true) == true) {
                Session.IncreaseSessionSeq();
                rmcpPacket.ResolvePacket(udpSocket.recvBuf, 1, udpSocket.receiveByteLength);
                if (rmcpPacket.compeletecode == 0) {
                    bResult = true;
                }
            }
            Session.releaselock();
        }

        return bResult;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        // Shared by every titled border so that their titles render plain at size 11, in blue.
        java.awt.Font borderFont = new java.awt.Font("default", 0, 11); // NOI18N

        jPanel3 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        FirmwareRevision = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        IPMIRevision = new javax.swing.JLabel();
        jLabel35 = new javax.swing.JLabel();
        SystemPowerState = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        jButton1 = new javax.swing.JButton();
        jPanel5 = new javax.swing.JPanel();
        jBlinkLEDPanel = new javax.swing.JPanel();
        jGShutdown = new javax.swing.JButton();
        jGReboot = new javax.swing.JButton();
        jGPowercycle = new javax.swing.JButton();
        jRefresh = new javax.swing.JButton();
        PowerLED = new javax.swing.JLabel();
        PowerLED.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        PowerLED.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        PowerLED.setForeground(java.awt.Color.BLUE);
        jButton2 = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jPowerDown = new javax.swing.JButton();
        jPowerUp = new javax.swing.JButton();
        jPowerCycle = new javax.swing.JButton();
        jHardReset = new javax.swing.JButton();
        jPanel4 = new javax.swing.JPanel();
        jButton3 = new javax.swing.JButton();
        jBlinkLEDButton = new javax.swing.JButton(L.t("device.Blink_UID_LED"));
        uolPanel = new UOLPanel();

        // AbsoluteLayout places each child at the given x, y, width and height; -1 for a size
        // means the child's preferred size.
        setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel3.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel3.setBorder(javax.swing.BorderFactory.createTitledBorder(null, L.t("device.Device_Information"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.TOP, borderFont, java.awt.Color.BLUE));
        jLabel5.setText(L.t("device.Firmware_Revision"));
        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setPreferredSize(new java.awt.Dimension(105, 25));
        jPanel3.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 20, 120, 20));

        FirmwareRevision.setForeground(java.awt.Color.blue);
        FirmwareRevision.setPreferredSize(new java.awt.Dimension(41, 25));
        jPanel3.add(FirmwareRevision, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 20, 90, 20));

        jLabel7.setText(L.t("device.IPMI_Revision"));
        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel7.setPreferredSize(new java.awt.Dimension(75, 25));
        jPanel3.add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 40, 120, 20));

        IPMIRevision.setForeground(java.awt.Color.blue);
        IPMIRevision.setPreferredSize(new java.awt.Dimension(41, 25));
        jPanel3.add(IPMIRevision, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 40, 90, 20));

        add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, 230, 70));

        jLabel35.setText(L.t("device.ACPI_System_Power_State"));
        jLabel35.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        add(jLabel35, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 50, 160, -1));

        SystemPowerState.setForeground(java.awt.Color.blue);
        SystemPowerState.setPreferredSize(new java.awt.Dimension(0, 17));
        add(SystemPowerState, new org.netbeans.lib.awtextra.AbsoluteConstraints(420, 50, 80, -1));

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "BMC", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.TOP, borderFont, java.awt.Color.BLUE));
        jButton1.setForeground(java.awt.Color.red);
        jButton1.setText(L.t("device.Cold_Reset"));
        jButton1.setBackground(java.awt.Color.black);
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton1);

        add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 310, 140, 70));

        jBlinkLEDPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, L.t("device.UID_LED"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.TOP, borderFont, java.awt.Color.BLUE));
        jBlinkLEDButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBlinkLEDButton1ActionPerformed(evt);
            }
        });
        jBlinkLEDPanel.add(jBlinkLEDButton);
        add(jBlinkLEDPanel, new org.netbeans.lib.awtextra.AbsoluteConstraints(155, 310, 180, 70));

        jPanel5.setBorder(javax.swing.BorderFactory.createTitledBorder(null, L.t("device.Graceful_Power_Control"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.TOP, borderFont, java.awt.Color.BLUE));
        jGShutdown.setPreferredSize(new java.awt.Dimension(162, 29));
        jGShutdown.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jGShutdownActionPerformed(evt);
            }
        });
        jGShutdown.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                jGShutdownMousePressed(evt);
            }

            public void mouseReleased(java.awt.event.MouseEvent evt) {
                jGShutdownMouseReleased(evt);
            }
        });
        jPanel5.add(jGShutdown);

        jGReboot.setPreferredSize(new java.awt.Dimension(162, 29));
        jGReboot.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jGRebootActionPerformed(evt);
            }
        });
        jGReboot.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                jGRebootMousePressed(evt);
            }

            public void mouseReleased(java.awt.event.MouseEvent evt) {
                jGRebootMouseReleased(evt);
            }
        });
        jPanel5.add(jGReboot);

        jGPowercycle.setPreferredSize(new java.awt.Dimension(162, 29));
        jGPowercycle.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jGPowercycleActionPerformed(evt);
            }
        });
        jGPowercycle.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                jGPowercycleMousePressed(evt);
            }

            public void mouseReleased(java.awt.event.MouseEvent evt) {
                jGPowercycleMouseReleased(evt);
            }
        });
        jPanel5.add(jGPowercycle);

        add(jPanel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 110, 550, 70));

        jRefresh.setText(L.t("device.Refresh"));
        jRefresh.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRefreshActionPerformed(evt);
            }
        });
        add(jRefresh, new org.netbeans.lib.awtextra.AbsoluteConstraints(240, 480, -1, -1));

        add(PowerLED, new org.netbeans.lib.awtextra.AbsoluteConstraints(480, 40, 70, 70));

        jButton2.setForeground(java.awt.Color.red);
        jButton2.setText("Warm Reset");
        jButton2.setBackground(java.awt.Color.black);
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        add(jButton2, new org.netbeans.lib.awtextra.AbsoluteConstraints(450, 280, -1, -1));

        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(null, L.t("device.Chassis_Power_Control"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.TOP, borderFont, java.awt.Color.BLUE));
        jPowerDown.setPreferredSize(new java.awt.Dimension(123, 29));
        jPowerDown.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jPowerDownActionPerformed(evt);
            }
        });
        jPowerDown.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                jPowerDownMousePressed(evt);
            }

            public void mouseReleased(java.awt.event.MouseEvent evt) {
                jPowerDownMouseReleased(evt);
            }
        });
        jPanel2.add(jPowerDown);

        jPowerUp.setPreferredSize(new java.awt.Dimension(123, 29));
        jPowerUp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jPowerUpActionPerformed(evt);
            }
        });
        jPowerUp.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                jPowerUpMousePressed(evt);
            }

            public void mouseReleased(java.awt.event.MouseEvent evt) {
                jPowerUpMouseReleased(evt);
            }
        });
        jPanel2.add(jPowerUp);

        jPowerCycle.setPreferredSize(new java.awt.Dimension(123, 29));
        jPowerCycle.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jPowerCycleActionPerformed(evt);
            }
        });
        jPowerCycle.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                jPowerCycleMousePressed(evt);
            }

            public void mouseReleased(java.awt.event.MouseEvent evt) {
                jPowerCycleMouseReleased(evt);
            }
        });
        jPanel2.add(jPowerCycle);

        jHardReset.setPreferredSize(new java.awt.Dimension(123, 29));
        jHardReset.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jHardResetActionPerformed(evt);
            }
        });
        jHardReset.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                jHardResetMousePressed(evt);
            }

            public void mouseReleased(java.awt.event.MouseEvent evt) {
                jHardResetMouseReleased(evt);
            }
        });
        jPanel2.add(jHardReset);

        add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 210, 550, 70));

        // The constructor hides this remote-flash panel and preset never shows it.
        jPanel4.setBorder(javax.swing.BorderFactory.createTitledBorder("BIOS (Serverboard) or Firmware (BMC)"));
        jButton3.setForeground(java.awt.Color.white);
        jButton3.setText("Remote Flash");
        jButton3.setBackground(java.awt.Color.black);
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jPanel4.add(jButton3);

        add(jPanel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 310, 210, 70));

        JPanel p = new JPanel();
        p.setSize(new Dimension(550, 130));

        JToolBar toolbar = new JToolBar();
        toolbar.setPreferredSize(new Dimension(550, 125));
        toolbar.add(uolPanel);

        p.add(toolbar);

        if (enableUOL) {
            add(p, new AbsoluteConstraints(10, 380, 550, 130));
        }

    }

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Restores the up icon. The pressed and released pairs below do the same for the other power
     * buttons.
     */
    private void jGRebootMouseReleased(java.awt.event.MouseEvent evt) {
        jGReboot.setIcon(grebootup);
    }

    private void jGRebootMousePressed(java.awt.event.MouseEvent evt) {
        jGReboot.setIcon(grebootdn);
    }

    private void jGPowercycleMouseReleased(java.awt.event.MouseEvent evt) {
        jGPowercycle.setIcon(gpowercycleup);
    }

    private void jGPowercycleMousePressed(java.awt.event.MouseEvent evt) {
        jGPowercycle.setIcon(gpowercycledn);
    }

    private void jHardResetMouseReleased(java.awt.event.MouseEvent evt) {
        jHardReset.setIcon(resetup);
    }

    private void jHardResetMousePressed(java.awt.event.MouseEvent evt) {
        jHardReset.setIcon(resetdn);
    }

    private void jPowerDownMouseReleased(java.awt.event.MouseEvent evt) {
        jPowerDown.setIcon(powerdownup);
    }

    private void jPowerDownMousePressed(java.awt.event.MouseEvent evt) {
        jPowerDown.setIcon(powerdowndn);
    }

    private void jPowerUpMouseReleased(java.awt.event.MouseEvent evt) {
        jPowerUp.setIcon(powerupup);
    }

    private void jPowerUpMousePressed(java.awt.event.MouseEvent evt) {
        jPowerUp.setIcon(powerupdn);
    }

    private void jPowerCycleMouseReleased(java.awt.event.MouseEvent evt) {
        jPowerCycle.setIcon(powercycleup);
    }

    private void jPowerCycleMousePressed(java.awt.event.MouseEvent evt) {
        jPowerCycle.setIcon(powercycledn);
    }

    private void jGShutdownMouseReleased(java.awt.event.MouseEvent evt) {
        jGShutdown.setIcon(gshutdownup);
    }

    private void jGShutdownMousePressed(java.awt.event.MouseEvent evt) {
        jGShutdown.setIcon(gshutdowndn);
    }

    int tempcount = 0;

    // Variables declaration - do not modify
    private javax.swing.JLabel FirmwareRevision;
    private javax.swing.JLabel IPMIRevision;
    private javax.swing.JLabel PowerLED;
    private javax.swing.JLabel SystemPowerState;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jBlinkLEDButton;
    private javax.swing.JButton jGPowercycle;
    private javax.swing.JButton jGReboot;
    private javax.swing.JButton jGShutdown;
    private javax.swing.JButton jHardReset;
    private javax.swing.JLabel jLabel35;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jBlinkLEDPanel;
    private javax.swing.JButton jPowerCycle;
    private javax.swing.JButton jPowerDown;
    private javax.swing.JButton jPowerUp;
    private javax.swing.JButton jRefresh;
    public UOLPanel uolPanel;

    // End of variables declaration        

    public void delayedStartTimerForACPI(int delayTime) {

        try {
            Thread.sleep(delayTime * 1000);
        } catch (InterruptedException ex) {
        }

        TimerTask t = new TimerTask() {
            int powerContorlWaitingCount = 0;

            @Override
            public void run() {

                if (checkFlag == false) {
                    return;
                }

                if (uolPanel.isConnecting()) {
                    return;
                }
                Session.Loading = TabId;
                GetACPIPowerState();
                Session.Loading = -1;

            }
        };

        // A new Timer is needed because the handlers cancelled the previous one, and a cancelled
        // Timer rejects schedule calls.
        acpiTimer = new Timer();
        acpiTimer.schedule(t, 0, 5 * 1000);
        Message.setText(L.t("device.re-enable_ACPI_polling"));
    }

    /**
     * Runs both queries on a new thread so the event thread stays free during the network round
     * trips. The wait cursor covers both queries.
     */
    public void jRefreshActionPerformed(java.awt.event.ActionEvent evt) {
        Thread th = new Thread() {
            @Override
            public void run() {
                Cursor csrTemp = new Cursor(Cursor.WAIT_CURSOR);
                IPMDevice20.this.setCursor(csrTemp);
                Session.Loading = TabId;
                GetDeviceID();
                GetACPIPowerState();
                Session.Loading = -1;
                csrTemp = new Cursor(Cursor.DEFAULT_CURSOR);
                IPMDevice20.this.setCursor(csrTemp);
            }
        };
        th.start();
    }

    /**
     * Each power button hands its work to a new thread, because the handler shows modal dialogs,
     * sends a blocking request and may sleep for many seconds.
     */
    private void jPowerCycleActionPerformed(java.awt.event.ActionEvent evt) {
        Thread t = new Thread() {
            @Override
            public void run() {
                handlePowerCycle();
            }
        };
        t.start();
    }

    /**
     * Chassis power cycle. After confirmation it stops polling, holds ACPI checks for 40 s, sends
     * the request and marks Session.RebootFlag. It then waits 20 s after the info dialog is closed
     * before polling resumes. Finally, the SOL Stop button is disabled if SOL is running.
     */
    private void handlePowerCycle() throws HeadlessException {
        new JOptionPane();
        int ret = JOptionPane.showConfirmDialog(EvriVex_2.getInstance(), L.t("device.Are_you_sure_that_you_want_to_reboot_the_system"), L.t("device.Request_Confirmation"), JOptionPane.YES_NO_OPTION);
        if (ret == JOptionPane.YES_OPTION) {

            // Cancelled before sending so no poll tick runs while the state changes.
            // delayedStartTimerForACPI below builds the replacement timer.
            acpiTimer.cancel();

            Message.setText(L.t("device.sending_the_power-cycle_command"));
            Cursor csrTemp = new Cursor(Cursor.WAIT_CURSOR);
            // This 40 s hold is twice the default that hard reset and power up use.
            delayCheckACPIStatus(40);
            // The completion code is not checked here; the success text below is shown whatever
            // the code was.
            sendPowerCycle();
            Session.RebootFlag = true;
            csrTemp = new Cursor(Cursor.DEFAULT_CURSOR);
            IPMDevice20.this.setCursor(csrTemp);
            Message.setText(L.t("device.power-cycle_command_was_sent"));
            // Modal: the delay before polling resumes counts from when this dialog is closed.
            JOptionPane.showMessageDialog(EvriVex_2.getInstance(), L.t("device.Please_wait_for_a_moment_before_using_IPMIView_after_ACPI_System_Status_has_changed"));
            delayedStartTimerForACPI(20);
            // Runs after polling has been rescheduled, so at least 20 s after the dialog closed.
            checkTCRIsRunningAndDiableStopButtom();
        }
    }

    private void jGPowercycleActionPerformed(java.awt.event.ActionEvent evt) {
        Thread t = new Thread() {
            @Override
            public void run() {
                handleGracefulPowerCycle();
            }
        };
        t.start();
    }

    /**
     * Graceful power cycle through sendGracePowerCycle. Unlike the chassis actions, it keeps
     * polling running and reports non-zero completion codes through resolveGracefulCommand.
     * RebootFlag is set even when the request fails.
     */
    private void handleGracefulPowerCycle() throws HeadlessException {
        new JOptionPane();
        int ret = JOptionPane.showConfirmDialog(EvriVex_2.getInstance(), L.t("device.Are_you_sure_that_you_want_to_reboot_the_system"), L.t("device.Request_Confirmation"), JOptionPane.YES_NO_OPTION);
        if (ret == JOptionPane.YES_OPTION) {
            Message.setText(L.t("device.sending_the_graceful_power-cycle_command"));
            Cursor csrTemp = new Cursor(Cursor.WAIT_CURSOR);
            IPMDevice20.this.setCursor(csrTemp);
            // Waits for the completion code on this thread; the wait cursor set above stays until
            // the call returns.
            byte result = sendGracePowerCycle();
            boolean resolveResult = resolveGracefulCommand(result);

            Session.RebootFlag = true;
            csrTemp = new Cursor(Cursor.DEFAULT_CURSOR);
            IPMDevice20.this.setCursor(csrTemp);

            if (resolveResult) {
                Message.setText(L.t("device.graceful_power-cycle_command_was_sent"));
            }
            checkTCRIsRunningAndDiableStopButtom();
        }
    }

    private void jHardResetActionPerformed(java.awt.event.ActionEvent evt) {
        Thread t = new Thread() {
            @Override
            public void run() {
                handleHardReset();
            }
        };
        t.start();
    }

    /**
     * The same sequence as power cycle, but with the default 20 s ACPI hold and a 15 s wait before
     * polling restarts.
     */
    private void handleHardReset() throws HeadlessException {
        new JOptionPane();
        int ret = JOptionPane.showConfirmDialog(EvriVex_2.getInstance(), L.t("device.Are_you_sure_to_reset_the_system"), L.t("device.Request_Confirmation"), JOptionPane.YES_NO_OPTION);
        if (ret == JOptionPane.YES_OPTION) {

            acpiTimer.cancel();
            Message.setText(L.t("device.sending_the_reset_command"));
            Cursor csrTemp = new Cursor(Cursor.WAIT_CURSOR);

            // the system reboots after a reset, so hold off ACPI state checks for a while
            delayCheckACPIStatus();
            sendHardReset();
            Session.RebootFlag = true;
            csrTemp = new Cursor(Cursor.DEFAULT_CURSOR);
            IPMDevice20.this.setCursor(csrTemp);
            Message.setText(L.t("device.reset_command_was_sent"));
            JOptionPane.showMessageDialog(EvriVex_2.getInstance(), L.t("device.Please_wait_for_a_moment_before_using_IPMIView_after_ACPI_System_Status_has_changed"));
            delayedStartTimerForACPI(15);
            checkTCRIsRunningAndDiableStopButtom();
        }
    }

    private void jPowerUpActionPerformed(java.awt.event.ActionEvent evt) {
        Thread t = new Thread() {
            @Override
            public void run() {
                handlePowerUp();
            }
        };
        t.start();
    }

    /**
     * Power up. It stops polling, holds ACPI checks for 20 s, sends the request and sets
     * RebootFlag; polling restarts 15 s after the info dialog closes. It does not touch the SOL
     * Stop button.
     */
    private void handlePowerUp() throws HeadlessException {
        new JOptionPane();
        int ret = JOptionPane.showConfirmDialog(EvriVex_2.getInstance(), L.t("device.Are_you_sure_to_power_up_the_system"), L.t("deviceRequest_Confirmation"), JOptionPane.YES_NO_OPTION);
        if (ret == JOptionPane.YES_OPTION) {

            acpiTimer.cancel();
            Message.setText(L.t("device.sending_the_power-up_command"));
            Cursor csrTemp = new Cursor(Cursor.WAIT_CURSOR);
            delayCheckACPIStatus();
            sendPowerUp();
            Session.RebootFlag = true;
            csrTemp = new Cursor(Cursor.DEFAULT_CURSOR);
            IPMDevice20.this.setCursor(csrTemp);
            Message.setText(L.t("device.power-up_command_was_sent"));
            JOptionPane.showMessageDialog(EvriVex_2.getInstance(), L.t("device.Please_wait_for_a_moment_before_using_IPMIView_after_ACPI_System_Status_has_changed"));
            delayedStartTimerForACPI(15);
        }
    }

    /**
     * delayCheckACPIStatus runs before the confirmation dialog, so the 20 s hold starts even if
     * the user answers No.
     */
    private void jPowerDownActionPerformed(java.awt.event.ActionEvent evt) {
        Thread t = new Thread() {
            @Override
            public void run() {
                delayCheckACPIStatus();
                handlePowerDown();
            }
        };
        t.start();
    }

    /**
     * Power down. It stops polling, sends the request and restarts polling 15 s after the info
     * dialog closes. It leaves Session.RebootFlag and the SOL Stop button unchanged.
     */
    private void handlePowerDown() throws HeadlessException {
        new JOptionPane();
        int ret = JOptionPane.showConfirmDialog(EvriVex_2.getInstance(), L.t("device.Are_you_sure_to_power_down_the_system"), L.t("device.Request_Confirmation"), JOptionPane.YES_NO_OPTION);
        if (ret == JOptionPane.YES_OPTION) {

            acpiTimer.cancel();
            Message.setText(L.t("device.sending_the_power-down_command"));
            Cursor csrTemp = new Cursor(Cursor.WAIT_CURSOR);
            sendPowerDown();
            csrTemp = new Cursor(Cursor.DEFAULT_CURSOR);
            IPMDevice20.this.setCursor(csrTemp);
            Message.setText(L.t("device.power-down_command_was_sent"));
            JOptionPane.showMessageDialog(EvriVex_2.getInstance(), L.t("device.Please_wait_for_a_moment_before_using_IPMIView_after_ACPI_System_Status_has_changed"));
            delayedStartTimerForACPI(15);
        }
    }

    private void jGRebootActionPerformed(java.awt.event.ActionEvent evt) {
        Thread t = new Thread() {
            @Override
            public void run() {
                handleGracefulReboot();
            }
        };
        t.start();
    }

    /**
     * Graceful reboot: the same flow as handleGracefulPowerCycle, but using sendGraceReboot.
     */
    private void handleGracefulReboot() throws HeadlessException {
        new JOptionPane();
        int ret = JOptionPane.showConfirmDialog(EvriVex_2.getInstance(), L.t("device.Are_you_sure_that_you_want_to_reboot_the_system"), L.t("device.Request_Confirmation"), JOptionPane.YES_NO_OPTION);
        if (ret == JOptionPane.YES_OPTION) {
            Message.setText(L.t("device.sending_the_graceful_reboot_command"));
            Cursor csrTemp = new Cursor(Cursor.WAIT_CURSOR);
            IPMDevice20.this.setCursor(csrTemp);
            byte result = sendGraceReboot();
            boolean resolveResult = resolveGracefulCommand(result);
            Session.RebootFlag = true;
            csrTemp = new Cursor(Cursor.DEFAULT_CURSOR);
            IPMDevice20.this.setCursor(csrTemp);

            if (resolveResult) {
                Message.setText(L.t("device.graceful_reboot_command_was_sent"));
            }
            checkTCRIsRunningAndDiableStopButtom();
        }
    }

    private void jGShutdownActionPerformed(java.awt.event.ActionEvent evt) {
        Thread t = new Thread() {
            @Override
            public void run() {
                handleGracefulShutdown();
            }
        };
        t.start();
    }

    /**
     * Peppercon devices get the chassis soft-shutdown request instead of the graceful one; either
     * completion code goes through resolveGracefulCommand. Polling, RebootFlag and SOL state are
     * left alone.
     */
    private void handleGracefulShutdown() throws HeadlessException {
        byte result;

        new JOptionPane();
        int ret = JOptionPane.showConfirmDialog(EvriVex_2.getInstance(), L.t("device.Are_you_sure_to_shutdown_the_system"), L.t("device.Request_Confirmation"), JOptionPane.YES_NO_OPTION);
        if (ret == JOptionPane.YES_OPTION) {
            Message.setText(L.t("device.sending_the_graceful_shutdown_command"));
            Cursor csrTemp = new Cursor(Cursor.WAIT_CURSOR);
            IPMDevice20.this.setCursor(csrTemp);
            if (Session.isPeppercon) {
                result = sendSoftShutdown();
            } else {
                result = sendGraceShutdown();
            }
            boolean resolveResult = resolveGracefulCommand(result);
            csrTemp = new Cursor(Cursor.DEFAULT_CURSOR);
            IPMDevice20.this.setCursor(csrTemp);
            
            if (resolveResult) {
                Message.setText(L.t("device.graceful_shutdown_command_was_sent"));
                // Replaces the generic success text for Peppercon devices.
                if (Session.isPeppercon) {
                    Message.setText(L.t("device.graceful_shutdown_(soft-shutdown)_command_was_sent"));
                }
            }
        }
    }

    /**
     * Runs on the event thread, so the UI waits for WarmReset's network round trip. WarmReset's
     * result is not used.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {

        new JOptionPane();
        int ret = JOptionPane.showConfirmDialog(EvriVex_2.getInstance(), "Are you sure to reset the device?", "Request Confirmation", JOptionPane.YES_NO_OPTION);
        if (ret == JOptionPane.YES_OPTION) {
            WarmReset();
        }

    }

    /**
     * Cold reset ends the BMC session. SOL is stopped first if it is running, the reset is sent,
     * and the session is closed whatever ColdReset returned. All of this runs on the event thread.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        new JOptionPane();
        int ret = JOptionPane.showConfirmDialog(EvriVex_2.getInstance(), L.t("device.Are_you_sure_that_you_want_to_cold_reset_the_BMC_This_session_will_be_terminated"), L.t("device.Request_Confirmation"), JOptionPane.YES_NO_OPTION);
        if (ret == JOptionPane.YES_OPTION) {
            if (Session.ipmiSession.SOLPane20.isSOLRunning()) {
                Session.ipmiSession.SOLPane20.stopSOL();
            }
            ColdReset();
            EvriVex_2.getInstance().closeActivatelySession();
        }
    }

    /**
     * Little-endian decode: bytes from offset+length-1 down to offset are shifted in. Example:
     * {0x34, 0x12} with offset 0 and length 2 gives 0x12, then (0x12 << 8) + 0x34 = 0x1234. With
     * lengths above 4, the earliest bytes shifted in are pushed out of the int.
     */
    private int ByteToInt(byte[] bytesrc, int offset, int length) {
        int intdes = 0;
        for (int i = offset + length - 1; i >= offset; i--) {
            intdes = (intdes << 8) + (bytesrc[i] & 0xff);
        }
        return intdes;
    }

    /**
     * Writes intsrc into four bytes starting at offset, low byte first; offset + 3 must be inside
     * the array. Example: 0x12345678 becomes 78 56 34 12.
     */
    private void IntToByte(byte[] bytedest, int offset, int intsrc) {
        bytedest[offset + 0] = (byte) intsrc;
        bytedest[offset + 1] = (byte) (intsrc >> 8);
        bytedest[offset + 2] = (byte) (intsrc >> 16);
        bytedest[offset + 3] = (byte) (intsrc >> 24);
    }

    /**
     * Builds a hex string from the last byte back to the first, with no padding or separators.
     * Integer.toHexString receives the sign-extended byte, so 0x05 adds "5" and (byte) 0xAB adds
     * "ffffffab".
     */
    private String ToGUID(byte[] bytesrc, int length) {
        String sRet = "";
        for (int i = length - 1; i >= 0; i--) {
            sRet += Integer.toHexString(bytesrc[i]);
        }
        return sRet;
    }

    /**
     * The three graceful variants share one command and differ only in the one-byte parameter: 3
     * here, 2 for reboot, 1 for shutdown.
     */
    public byte sendGracePowerCycle() {
        byte[] param = {0x03};
        return sendCommand((byte) 0xc0, (byte) 0x04, param);

    }

    public byte sendGraceReboot() {
        byte[] param = {0x02};
        return sendCommand((byte) 0xc0, (byte) 0x04, param);

    }

    public byte sendGraceShutdown() {
        byte[] param = {0x01};
        return sendCommand((byte) 0xc0, (byte) 0x04, param);

    }

    /**
     * The chassis-control variants share one command, and the parameter picks the action: 0 down,
     * 1 up, 2 cycle, 3 hard reset, 5 soft shutdown.
     */
    public byte sendPowerDown() {
        byte[] param = {0x0};
        return sendCommand((byte) 0x00, (byte) 0x02, param);
    }

    public byte sendPowerUp() {
        byte[] param = {0x01};
        return sendCommand((byte) 0x00, (byte) 0x02, param);
    }

    public byte sendPowerCycle() {
        byte[] param = {0x02};
        return sendCommand((byte) 0x00, (byte) 0x02, param);
    }

    public byte sendSoftShutdown() {
        byte[] param = {0x05};
        return sendCommand((byte) 0x00, (byte) 0x02, param);
    }

    public byte sendHardReset() {
        byte[] param = {0x03};
        return sendCommand((byte) 0x00, (byte) 0x02, param);

    }

    /**
     * The empty param makes sendCommand add no data element.
     */
    private byte sendClearChassisIntrusion() {
        byte[] param = {};
        return sendCommand((byte) 0xc0, (byte) 0x03, param);
    }

    /**
     * Sends one request and returns the completion code of the reply, or 0xFF when no reply
     * arrives, not a boolean. An empty or null param adds no data element.
     */
    private byte sendCommand(byte netFn, byte appCommand, byte[] param) {
        byte[] AuthType = {0x2};
        byte[] rawdata = new byte[256];
        int[] length = new int[1];
        int intTemp = 0;
        Vector Para = new Vector(1);
        boolean bResult = false;
        // Stays 0xFF unless the send succeeds. As a signed byte that is -1, which
        // resolveGracefulCommand shows as "Error(-1)".
        byte code = (byte) 0xFF;

        synchronized (Session) {
            Session.lockout();
            Para.addElement(AuthType);
            Para.addElement(Session.SessionSeq);
            Para.addElement(Session.SessionID);
            // A null or empty param skips this element, so a request without data carries only the
            // three header elements.
            if (param != null && param.length > 0) {
                Para.addElement(param);
            }
            SIP = Session.SIP;
            // Only netFn and the command byte vary between callers; the other setup bytes match
            // the dedicated request methods above.
            rmcpPacket.RMCPSetup((byte) 0x07, netFn, appCommand, (byte) 0x41, Para, Session, rawdata, length);
            if (udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true) == true) {
                Session.IncreaseSessionSeq();
                rmcpPacket.ResolvePacket(udpSocket.recvBuf, 1, udpSocket.receiveByteLength);
                // Copied inside the lock, before a later request can overwrite rmcpPacket's reply
                // fields.
                code = rmcpPacket.compeletecode;
                if (rmcpPacket.compeletecode == 0) {
                    bResult = true;
                }
            }
            Session.releaselock();
        }

        return code;

    }

    /**
     * Returns true for code 0; otherwise it shows a dialog and returns false. Codes 0xd3, 0x80,
     * 0x81 and 0xc4 get specific texts, and any other code is printed as a signed decimal.
     * Example: 0xC1 shows "Error(-63)".
     */
    public boolean resolveGracefulCommand(byte compeletecode) {
        if (compeletecode == 0) {
            return true;
        }

        // The constants are cast to byte because byte values above 0x7F are negative in Java, and
        // an uncast int literal would never compare equal.
        if (compeletecode == (byte) 0xd3) {
            JOptionPane.showMessageDialog(EvriVex_2.getInstance(), L.t("device.Dest_unavailable"));
            return false;
        }

        if (compeletecode == (byte) 0x80) {
            JOptionPane.showMessageDialog(EvriVex_2.getInstance(), L.t("device.Sel_operation_unsupported"));
            return false;
        }

        if (compeletecode == (byte) 0x81) {
            JOptionPane.showMessageDialog(EvriVex_2.getInstance(), L.t("device.Sel_erase_in_progress"));
            return false;
        }

        if (compeletecode == (byte) 0xc4) {
            JOptionPane.showMessageDialog(EvriVex_2.getInstance(), L.t("device.Out_of_space_Please_clear_all_SEL_entries_in_the_tab_of_Event_Log"));
            return false;
        }

        JOptionPane.showMessageDialog(EvriVex_2.getInstance(), "Error(" + compeletecode + ")");
        return false;
    }

    /**
     * Stops polling and disconnects UOL if it is connecting. Afterwards only
     * delayedStartTimerForACPI can start polling again, because preset returns early once bLoaded
     * is set.
     */
    public void stopACPITimer() {
        if (acpiTimer != null) {
            acpiTimer.cancel();
        }
        if (uolPanel.isConnecting()) {
            uolPanel.disconnectButton_actionPerformed(null);
        }
    }

    /**
     * On a new thread, and only while SOL is running, disables the SOL pane's Stop button and sets
     * its bootingDisable flag.
     */
    public void checkTCRIsRunningAndDiableStopButtom() {
        Thread th = new Thread() {
            @Override
            public void run() {
                if (Session.ipmiSession.SOLPane20.isSOLRunning()) {
                    Session.ipmiSession.SOLPane20.Stop.setEnabled(false);
                    Session.ipmiSession.SOLPane20.bootingDisable = true;
                }
            }
        };
        th.start();
    }

    /**
     * Uses the default hold of 20 seconds.
     */
    private void delayCheckACPIStatus() {
        delayCheckACPIStatus(20);
    }
    /**
     * Shared with the sleeping thread. A later call overwrites it, so the log line written on wake
     * shows the latest value.
     */
    int delaySeconds = 0;

    /**
     * Raises delayCheckACPIStatus and lowers it after the given number of seconds on a background
     * thread. Overlapping calls each start their own thread, so the first thread to wake clears
     * the flag, even if a later call asked for a longer hold.
     */
    private void delayCheckACPIStatus(int seconds) {
        delaySeconds = seconds;
        delayCheckACPIStatus = true;
        Logger.writeLog("set Delay Check ACPI Status = true (delay " + delaySeconds + " seconds)");

        Thread th = new Thread() {
            @Override
            public void run() {
                try {
                    // An interrupt skips both the reset and the log line, leaving the flag true.
                    Thread.sleep(delaySeconds * 1000);
                    delayCheckACPIStatus = false;
                    Logger.writeLog("set Delay Check ACPI Status = false (delay " + delaySeconds + " seconds)");
                } catch (InterruptedException ex) {
                }
            }
        };

        th.start();
    }

    /**
     * Prints the signed value of 0xc4 taken as a byte, which is -60.
     */
    public static void main(String[] args) {
        System.out.println(Byte.toString((byte) 0xc4));
    }

    /**
     * Starts (0x0d) or stops (0x0e) UID LED blinking and returns the completion code widened to
     * int, so 0 means success. The status text reports the outcome, and a device error code is
     * also logged.
     */
    private int setEnableUID(boolean isEnable) {
        byte[] AuthType = {0x2};
        byte[] rawdata = new byte[256];
        byte[] reqdata = new byte[0];
        int[] length = new int[1];
        Vector Para = new Vector(1);
        byte[] result = null;

        byte cmd = isEnable ? (byte) 0x0d : 0x0e;

        synchronized (Session) {
            Session.lockout();
            Para.removeAllElements();
            Para.addElement(AuthType);
            Para.addElement(Session.SessionSeq);
            Para.addElement(Session.SessionID);
            // An empty data element is added explicitly here, unlike sendCommand, which leaves it
            // out when empty.
            Para.addElement(reqdata);
            String SIP = Session.SIP;
            rmcpPacket.RMCPSetup((byte) 0x07, (byte) 0xc0, cmd, (byte) 0x41, Para, Session, rawdata, length);
            if (udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true) == true) {
                Session.IncreaseSessionSeq();
                rmcpPacket.ResolvePacket(udpSocket.recvBuf, 1, udpSocket.receiveByteLength);
                if (rmcpPacket.compeletecode == 0) {
                    Message.setText(isEnable ? L.t("device.blink_the_UID_LED") : L.t("device.stop_blinking_UID_LED"));
                } else {
                    Message.setText(isEnable ? L.t("device.This_device_does_not_support_blinking_UID_LED") : L.t("device.Stop_blinking_UID_LED_failed"));
                    Logger.writeLog((isEnable ? "Blink" : "Stop blinking") + " UID LED failed. , complete code =" + rmcpPacket.compeletecode);
                }
            } else {
                Message.setText((isEnable ? L.t("device.Blink") : L.t("device.Stop_blinking")) + L.t("deivce.UID_LED_failed"));
            }
            Session.releaselock();
        }

        return rmcpPacket.compeletecode;
    }

    /**
     * Asks the device whether a UID LED exists. It returns true only when the request succeeds
     * with code 0 and the first reply byte is 1; a failed send or any other byte gives false.
     */
    private boolean isUIDPresent() {
        byte[] AuthType = {0x2};
        byte[] rawdata = new byte[256];
        byte[] reqdata = new byte[0];
        int[] length = new int[1];
        Vector Para = new Vector(1);
        byte[] result = null;
        boolean isUIDPresent = false;

        byte cmd = 0x10;

        synchronized (Session) {
            Session.lockout();
            Para.removeAllElements();
            Para.addElement(AuthType);
            Para.addElement(Session.SessionSeq);
            Para.addElement(Session.SessionID);
            Para.addElement(reqdata);
            String SIP = Session.SIP;
            rmcpPacket.RMCPSetup((byte) 0x07, (byte) 0xc0, cmd, (byte) 0x41, Para, Session, rawdata, length);
            if (udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true) == true) {
                Session.IncreaseSessionSeq();
                rmcpPacket.ResolvePacket(udpSocket.recvBuf, 1, udpSocket.receiveByteLength);
                if (rmcpPacket.compeletecode == 0) {
                    byte[] bytex = (byte[]) rmcpPacket.retValue.get(0);
                    // Only the exact value 1 counts; any other first byte means there is no UID
                    // LED.
                    if (bytex[0] == 0x01) {
                        isUIDPresent = true;
                    } else {
                        isUIDPresent = false;
                    }
                }
            }
            Session.releaselock();
        }

        return isUIDPresent;
    }
    /**
     * Toggles blinking on the event thread. isBlinkLED and the button label change only when
     * setEnableUID returns 0, so after a failure the next click retries the same direction.
     */
    private void jBlinkLEDButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        int result = -1;

        if (isBlinkLED == false) {
            result = setEnableUID(true);
            // Compared against 0 after widening from byte. A device error code such as 0xC1
            // arrives as -63 and leaves the state as it was.
            if (result == 0) {
                jBlinkLEDButton.setText(L.t("device.Stop_Blinking_UID_LED"));
                isBlinkLED = true;
            } 
        } else {
            result = setEnableUID(false);
            if ( result == 0) {
                jBlinkLEDButton.setText(L.t("device.Blink_UID_LED"));
                isBlinkLED = false;
            }
        }
        
    }
}
