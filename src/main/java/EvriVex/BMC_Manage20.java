package EvriVex;

import java.awt.Color;
import java.awt.Cursor;
import java.io.ByteArrayOutputStream;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * BMC Setting tab of an IPMI 2.0 session, beside BMC_Manage: the LAN configuration of the BMC's
 * LAN channel (IP address, MAC, subnet mask, default gateway and its MAC) and the SNMP trap
 * settings (community, alert destinations), read and written through the LAN configuration
 * parameters. Addresses are in the parameters' byte order, most significant byte first.
 */
public class BMC_Manage20 extends JPanel {
    boolean bLoaded = false;
    RMCP rmcpPacket = null;
    String SIP;
    JLabel Message;
    CSession Session;
    int TabId;
    UDPSocket udpSocket;

    static final byte CHANNEL = 1;
    static final byte IP_ADDRESS = 3;
    static final byte MAC_ADDRESS = 5;
    static final byte SUBNET_MASK = 6;
    static final byte GATEWAY = 12;
    static final byte GATEWAY_MAC = 13;
    static final byte COMMUNITY = 16;
    static final byte DESTINATIONS = 17;
    static final byte DESTINATION_ADDRESS = 19;

    byte[] lanParameters = {IP_ADDRESS, MAC_ADDRESS, SUBNET_MASK, GATEWAY, GATEWAY_MAC};
    String[] lanNames = {"IP Address", "MAC Address", "Subnet Mask", "Default Gateway Address", "Default Gateway MAC Address"};
    javax.swing.JTextField[] lanFields;
    String[] lanValues = new String[5];
    String community = "";
    int destinations = 0;
    String[][] snmpServers = new String[0][2];
    String ColumnHead[] = {"IP Address", "MAC Address"};

    public BMC_Manage20() {
        initComponents();
    }

    /**
     * Binds the tab to the session; only the first call reads the settings from the BMC.
     */
    public void preset(UDPSocket xSocket, CSession iSession, JLabel xMessage) {
        Session = iSession;
        Message = xMessage;
        udpSocket = xSocket;
        rmcpPacket = RMCPFactory.getInstance().createRMCP(iSession);

        if (bLoaded) {
            Session.Loading = -1;
            return;
        }
        TabId = iSession.Loading;
        reload();
        bLoaded = true;
        Session.Loading = -1;
    }

    public void setXMessgage(JLabel message) {
        Message = message;
    }

    /**
     * Get LAN Configuration Parameters: the parameter data (after the revision), or null.
     */
    private byte[] GetLANConfiguration(byte parameter, byte setSelector) {
        byte[] reqdata = {CHANNEL, parameter, setSelector, 0};
        if (sendCommand((byte) 0x02, reqdata)) {
            return (byte[]) rmcpPacket.retValue.get(1);
        }
        return null;
    }

    private boolean SetLANConfiguration(byte parameter, byte[] value) {
        byte[] reqdata = new byte[2 + value.length];
        reqdata[0] = CHANNEL;
        reqdata[1] = parameter;
        System.arraycopy(value, 0, reqdata, 2, value.length);
        return sendCommand((byte) 0x01, reqdata);
    }

    private boolean sendCommand(byte cmd, byte[] reqdata) {
        byte[] AuthType = {2};
        byte[] rawdata = new byte[256];
        int[] length = new int[1];
        Vector Para = new Vector(1);
        boolean bResult = false;

        synchronized (Session) {
            Session.lockout();
            Para.addElement(AuthType);
            Para.addElement(Session.SessionSeq);
            Para.addElement(Session.SessionID);
            Para.addElement(reqdata);
            SIP = Session.SIP;
            rmcpPacket.RMCPSetup((byte) 7, (byte) 0x30, cmd, (byte) 0x41, Para, Session, rawdata, length);
            if (udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true)) {
                Session.IncreaseSessionSeq();
                rmcpPacket.ResolvePacket(udpSocket.recvBuf, 1, udpSocket.receiveByteLength);
                bResult = rmcpPacket.compeletecode == 0;
            }
            Session.releaselock();
        }
        return bResult;
    }

    private void GetLAN() {
        for (int i = 0; i < lanParameters.length; i++) {
            Message.setText("Getting LAN Configuration: " + lanNames[i]);
            byte[] value = GetLANConfiguration(lanParameters[i], (byte) 0);
            if (value == null) {
                lanValues[i] = "";
                Message.setText("Getting LAN Configuration failed: " + lanNames[i]);
            } else {
                lanValues[i] = (value.length == 6) ? ByteToMAC(value, 0) : ByteToIP(value, 0);
                Message.setText("Getting LAN Configuration succeeded: " + lanNames[i]);
            }
            lanFields[i].setText(lanValues[i]);
        }
    }

    /**
     * Community, number of destinations, then each destination's IP and MAC address; a
     * destination whose address bytes are all zero shows as an empty row.
     */
    private void GetSNMP() {
        Message.setText("Getting LAN Configuration: SNMP Community");
        byte[] value = GetLANConfiguration(COMMUNITY, (byte) 0);
        if (value != null) {
            ByteArrayOutputStream strout = new ByteArrayOutputStream();
            strout.write(value, 0, value.length);
            community = strout.toString().trim();
        } else {
            community = "";
        }
        jCommunity.setText(community);

        value = GetLANConfiguration(DESTINATIONS, (byte) 0);
        destinations = (value == null || value.length == 0) ? 0 : value[0] & 0x0f;
        snmpServers = new String[destinations][2];
        for (int i = 0; i < destinations; i++) {
            Message.setText("Getting LAN Configuration: SNMP Alerting Destinations (" + (i + 1) + ")");
            value = GetLANConfiguration(DESTINATION_ADDRESS, (byte) (i + 1));
            snmpServers[i][0] = "";
            snmpServers[i][1] = "";
            if (value != null && value.length >= 13) {
                int sum = 0;
                for (int k = 3; k < 13; k++) {
                    sum |= value[k];
                }
                if (sum != 0) {
                    snmpServers[i][0] = ByteToIP(value, 3);
                    snmpServers[i][1] = ByteToMAC(value, 7);
                }
            }
        }
        jSNMPTable.setModel(new DefaultTableModel(copy(snmpServers), ColumnHead));
        Message.setText("Getting SNMP Information done");
    }

    private static String[][] copy(String[][] rows) {
        String[][] c = new String[rows.length][];
        for (int i = 0; i < rows.length; i++) {
            c[i] = (String[]) rows[i].clone();
        }
        return c;
    }

    private void reload() {
        Session.Loading = TabId;
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        enableButtons(false);
        Message.setText("Loading LAN Configuration Information");
        GetLAN();
        GetSNMP();
        enableButtons(true);
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        Message.setText("Loading BMC Setting Information done");
        Session.Loading = -1;
    }

    private void enableButtons(boolean enable) {
        jUpdateLAN.setEnabled(enable);
        jUpdateSNMP.setEnabled(enable);
        jRefresh.setEnabled(enable);
    }

    /**
     * Writes the fields that differ from what was read, then reads all again.
     */
    private void jUpdateLANActionPerformed() {
        Thread th = new Thread() {
            public void run() {
                Session.Loading = TabId;
                for (int i = 0; i < lanParameters.length; i++) {
                    String text = lanFields[i].getText().trim();
                    if (!text.equals(lanValues[i])) {
                        byte[] value = (lanParameters[i] == MAC_ADDRESS || lanParameters[i] == GATEWAY_MAC) ? MACToByte(text) : IPToByte(text);
                        if (value == null) {
                            JOptionPane.showMessageDialog(EvriVex_2.getInstance(), "Invalid " + lanNames[i] + ": " + text);
                            continue;
                        }
                        Message.setText("Changing " + lanNames[i] + " in BMC");
                        Message.setText(SetLANConfiguration(lanParameters[i], value)
                                ? "Changing " + lanNames[i] + " in BMC, done" : "Changing " + lanNames[i] + " in BMC failed");
                    }
                }
                reload();
            }
        };
        th.start();
    }

    private void jUpdateSNMPActionPerformed() {
        Thread th = new Thread() {
            public void run() {
                Session.Loading = TabId;
                if (jSNMPTable.isEditing()) {
                    jSNMPTable.getCellEditor().stopCellEditing();
                }
                if (!jCommunity.getText().equals(community)) {
                    byte[] value = new byte[18];
                    System.arraycopy(jCommunity.getText().getBytes(), 0, value, 0, Math.min(jCommunity.getText().length(), 18));
                    SetLANConfiguration(COMMUNITY, value);
                }
                for (int i = 0; i < destinations; i++) {
                    String ip = ((String) jSNMPTable.getValueAt(i, 0)).trim();
                    String mac = ((String) jSNMPTable.getValueAt(i, 1)).trim();
                    if (ip.equals(snmpServers[i][0]) && mac.equals(snmpServers[i][1])) {
                        continue;
                    }
                    byte[] ipBytes = IPToByte(ip);
                    byte[] macBytes = MACToByte(mac);
                    if (ipBytes == null || macBytes == null) {
                        JOptionPane.showMessageDialog(EvriVex_2.getInstance(), "Invalid destination " + (i + 1) + ": " + ip + " " + mac);
                        continue;
                    }
                    // set selector, IPv4 address format, default gateway, IP address, MAC address
                    byte[] value = new byte[13];
                    value[0] = (byte) (i + 1);
                    System.arraycopy(ipBytes, 0, value, 3, 4);
                    System.arraycopy(macBytes, 0, value, 7, 6);
                    SetLANConfiguration(DESTINATION_ADDRESS, value);
                }
                reload();
            }
        };
        th.start();
    }

    /** "a.b.c.d" to four bytes in that order; an empty text is 0.0.0.0, a bad one null. */
    static byte[] IPToByte(String ip) {
        byte[] bytes = new byte[4];
        if (ip.length() == 0) {
            return bytes;
        }
        String[] parts = ip.split("\\.");
        if (parts.length != 4) {
            return null;
        }
        try {
            for (int i = 0; i < 4; i++) {
                int v = Integer.parseInt(parts[i].trim());
                if (v < 0 || v > 255) {
                    return null;
                }
                bytes[i] = (byte) v;
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return bytes;
    }

    /** "XX:XX:XX:XX:XX:XX" to six bytes in that order; an empty text is all zero, a bad one null. */
    static byte[] MACToByte(String mac) {
        byte[] bytes = new byte[6];
        if (mac.length() == 0) {
            return bytes;
        }
        String[] parts = mac.split(":");
        if (parts.length != 6) {
            return null;
        }
        try {
            for (int i = 0; i < 6; i++) {
                bytes[i] = (byte) Integer.parseInt(parts[i].trim(), 16);
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return bytes;
    }

    static String ByteToIP(byte[] bytes, int offset) {
        return (bytes[offset] & 0xff) + "." + (bytes[offset + 1] & 0xff) + "." + (bytes[offset + 2] & 0xff) + "." + (bytes[offset + 3] & 0xff);
    }

    static String ByteToMAC(byte[] bytes, int offset) {
        String mac = "";
        for (int i = 0; i < 6; i++) {
            String hex = "0" + Integer.toHexString(bytes[offset + i] & 0xff).toUpperCase();
            mac += (i > 0 ? ":" : "") + hex.substring(hex.length() - 2);
        }
        return mac;
    }

    private void initComponents() {
        setLayout(new java.awt.GridLayout(2, 0));

        JPanel jPanel5 = new JPanel(new AbsoluteLayout());
        jPanel5.setBorder(new javax.swing.border.TitledBorder("BMC LAN Configuration"));
        String[] labels = {"IP Address", "LAN MAC", "Subnet Mask", "Gateway IP", "Gateway MAC"};
        int[][] places = {{10, 30}, {250, 30}, {10, 90}, {10, 60}, {250, 60}};
        lanFields = new javax.swing.JTextField[labels.length];
        for (int i = 0; i < labels.length; i++) {
            JLabel label = new JLabel(labels[i]);
            label.setHorizontalAlignment(JLabel.RIGHT);
            jPanel5.add(label, new AbsoluteConstraints(places[i][0], places[i][1], 100, -1));
            lanFields[i] = new javax.swing.JTextField();
            lanFields[i].setForeground(Color.blue);
            jPanel5.add(lanFields[i], new AbsoluteConstraints(places[i][0] + 105, places[i][1], 125, -1));
        }
        jUpdateLAN = new javax.swing.JButton("Update");
        jUpdateLAN.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jUpdateLANActionPerformed();
            }
        });
        jPanel5.add(jUpdateLAN, new AbsoluteConstraints(500, 30, -1, -1));
        jRefresh = new javax.swing.JButton("Refresh");
        jRefresh.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                Thread th = new Thread() {
                    public void run() {
                        reload();
                    }
                };
                th.start();
            }
        });
        jPanel5.add(jRefresh, new AbsoluteConstraints(500, 90, -1, -1));
        add(jPanel5);

        JPanel jALERT = new JPanel(new AbsoluteLayout());
        jALERT.setBorder(new javax.swing.border.TitledBorder("SNMP"));
        JLabel jLabel1 = new JLabel("Community");
        jLabel1.setHorizontalAlignment(JLabel.RIGHT);
        jALERT.add(jLabel1, new AbsoluteConstraints(10, 20, 150, -1));
        jCommunity = new javax.swing.JTextField();
        jCommunity.setForeground(Color.blue);
        jALERT.add(jCommunity, new AbsoluteConstraints(170, 20, 150, -1));
        JLabel jLabel2 = new JLabel("SNMP Trap Receivers");
        jLabel2.setHorizontalAlignment(JLabel.RIGHT);
        jALERT.add(jLabel2, new AbsoluteConstraints(10, 50, 150, -1));
        jSNMPTable = new JTable(new DefaultTableModel(ColumnHead, 0));
        jSNMPTable.setForeground(Color.blue);
        jSNMPTable.setFont(new java.awt.Font("Courier New", 0, 12));
        javax.swing.JScrollPane jScrollPane1 = new javax.swing.JScrollPane(jSNMPTable);
        jALERT.add(jScrollPane1, new AbsoluteConstraints(170, 50, 285, 100));
        jUpdateSNMP = new javax.swing.JButton("Update");
        jUpdateSNMP.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jUpdateSNMPActionPerformed();
            }
        });
        jALERT.add(jUpdateSNMP, new AbsoluteConstraints(500, 20, -1, -1));
        add(jALERT);
        enableButtons(false);
    }

    javax.swing.JTextField jCommunity;
    JTable jSNMPTable;
    javax.swing.JButton jUpdateLAN;
    javax.swing.JButton jUpdateSNMP;
    javax.swing.JButton jRefresh;
}
