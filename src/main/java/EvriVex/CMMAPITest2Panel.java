/*
 * A Swing panel for sending chassis management commands, one per button, and showing the replies
 * as hex. preset must run first: it builds the connection config from the session panel's address
 * and credentials. Every click then follows the same order. login creates a session controller and
 * a command wrapper. One command is sent, using combo box selections as 1-based indexes or as raw
 * 0-based action values. The completion code, and for query commands the response data, is
 * appended to the result text area. logout then closes the session. The fields config,
 * sessionController and ipmiCMMOEMCommand are shared between preset, login, logout and all eleven
 * handlers.
 */
package EvriVex;

import com.velvera.ipmi.ByteUtility;
import com.velvera.ipmi.IPMICMMOEMCommand;
import com.velvera.ipmi.IPMIInterface;
import com.velvera.ipmi.IPMIInterfaceConfig;
import com.velvera.ipmi.IPMIMessage;
import com.velvera.ipmi.IPMIVersion;
import com.velvera.ipmi.ISessionController;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Test panel that sends one OEM command per button, opening and closing its own session each time.
 */
public class CMMAPITest2Panel extends CMMUIPanel {
    /**
     * Built once per preset call and read by every login. It is null until preset runs.
     */
    IPMIInterfaceConfig config = null;
    /**
     * Overwritten at the start of every login, even when startup then returns no interface. logout
     * closes whichever controller was stored last.
     */
    ISessionController sessionController = null;
    /**
     * Wraps the interface from the most recent successful startup. Handlers only call it after
     * login has returned true in the same click.
     */
    IPMICMMOEMCommand ipmiCMMOEMCommand = null;
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    /**
     * jbInit replaces both of these with titled borders before either is attached to a panel.
     */
    TitledBorder titledBorder1 = new TitledBorder("");
    TitledBorder titledBorder2 = new TitledBorder("");
    JButton jButtonB1 = new JButton();
    JButton jButtonB2 = new JButton();
    JButton jButtonB3 = new JButton();
    JButton jButtonB4 = new JButton();
    JButton jButtonC1 = new JButton();
    JButton jButtonC2 = new JButton();
    JButton jButtonC3 = new JButton();
    JButton jButtonC4 = new JButton();
    JButton jButtonD1 = new JButton();
    JButton jButtonD2 = new JButton();
    JButton jButtonD3 = new JButton();
    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    JScrollPane jScrollPane1 = new JScrollPane();
    /**
     * Output from every click is appended here and nothing in this panel clears it, so results
     * build up over the session.
     */
    JTextArea jTextArea = new JTextArea();
    /**
     * Each row has up to two boxes. The first box at x 204 gives a 1-based device index. The
     * second box at x 285 or 286 gives a fan speed or an off/on action as its raw selected index.
     */
    JComboBox jComboBoxB31 = new JComboBox();
    JComboBox jComboBoxB41 = new JComboBox();
    JComboBox jComboBoxC11 = new JComboBox();
    JComboBox jComboBoxC21 = new JComboBox();
    JComboBox jComboBoxC41 = new JComboBox();
    JComboBox jComboBoxD11 = new JComboBox();
    JComboBox jComboBoxD21 = new JComboBox();
    JComboBox jComboBoxD31 = new JComboBox();
    JComboBox jComboBoxB32 = new JComboBox();
    JComboBox jComboBoxB42 = new JComboBox();
    JComboBox jComboBoxC12 = new JComboBox();
    JComboBox jComboBoxD22 = new JComboBox();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();

    /**
     * Any exception from jbInit is printed and swallowed, so construction always completes, even
     * if the layout stopped partway.
     */
    public CMMAPITest2Panel() {
        try {
            jbInit();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Buttons and combo boxes use absolute bounds because jPanel1 has a null layout, so each combo
     * box must share its button's y value to stay on the same row.
     */
    private void jbInit() throws Exception {
        // The titled borders are created before they are attached to jPanel2 and jPanel1 below;
        // attaching the old empty borders would show no titles.
        titledBorder2 = new TitledBorder("Result");
        titledBorder1 = new TitledBorder("Blade Command");
        this.setLayout(borderLayout1);
        jPanel1.setLayout(null);
        jPanel2.setBorder(titledBorder2);
        jPanel2.setLayout(borderLayout2);
        // Button rows start at y 48 and are spaced 32 to 36 pixels apart, all 170 by 23. A new
        // button needs a free y value and its own listener, like the ones below.
        jButtonB1.setBounds(new Rectangle(16, 48, 170, 23));
        jButtonB1.setHorizontalAlignment(SwingConstants.LEFT);
        jButtonB1.setText("B.1 Detect Power Supply");
        // Each listener is built with a reference to this panel, so the handlers below can reach
        // its fields and combo boxes.
        jButtonB1.addActionListener(new CMMAPITest2Panel_jButtonB1_actionAdapter(this));
        jButtonB2.setBounds(new Rectangle(16, 81, 170, 23));
        jButtonB2.setHorizontalAlignment(SwingConstants.LEFT);
        jButtonB2.setText("B.2 Power Supply Status");
        jButtonB2.addActionListener(new CMMAPITest2Panel_jButtonB2_actionAdapter(this));
        jButtonB3.setBounds(new Rectangle(16, 117, 170, 23));
        jButtonB3.setHorizontalAlignment(SwingConstants.LEFT);
        jButtonB3.setText("B.3 Power Supply Fan Speed");
        jButtonB3.addActionListener(new CMMAPITest2Panel_jButtonB3_actionAdapter(this));
        jButtonB4.setBounds(new Rectangle(16, 153, 170, 23));
        jButtonB4.setHorizontalAlignment(SwingConstants.LEFT);
        jButtonB4.setText("B.4 Power Supply On/Off");
        jButtonB4.addActionListener(new CMMAPITest2Panel_jButtonB4_actionAdapter(this));
        jButtonC1.setBounds(new Rectangle(16, 187, 170, 23));
        jButtonC1.setToolTipText("");
        jButtonC1.setHorizontalAlignment(SwingConstants.LEFT);
        jButtonC1.setText("C.1 Infiniband Power On");
        jButtonC1.addActionListener(new CMMAPITest2Panel_jButtonC1_actionAdapter(this));
        jButtonC2.setBounds(new Rectangle(16, 219, 170, 23));
        jButtonC2.setHorizontalAlignment(SwingConstants.LEFT);
        jButtonC2.setText("C.2 Reset Infinband");
        jButtonC2.addActionListener(new CMMAPITest2Panel_jButtonC2_actionAdapter(this));
        jButtonC3.setBounds(new Rectangle(16, 253, 170, 23));
        jButtonC3.setHorizontalAlignment(SwingConstants.LEFT);
        jButtonC3.setHorizontalTextPosition(SwingConstants.LEFT);
        jButtonC3.setText("C.3 Infiniband Present");
        jButtonC3.addActionListener(new CMMAPITest2Panel_jButtonC3_actionAdapter(this));
        jButtonC4.setBounds(new Rectangle(16, 288, 170, 23));
        jButtonC4.setHorizontalAlignment(SwingConstants.LEFT);
        jButtonC4.setText("C.4 Get Infiniband all sensors");
        jButtonC4.addActionListener(new CMMAPITest2Panel_jButtonC4_actionAdapter(this));
        jButtonD1.setBounds(new Rectangle(16, 322, 170, 23));
        jButtonD1.setHorizontalAlignment(SwingConstants.LEFT);
        jButtonD1.setText("D.1 Reset GB");
        jButtonD1.addActionListener(new CMMAPITest2Panel_jButtonD1_actionAdapter(this));
        jButtonD2.setBounds(new Rectangle(16, 356, 170, 23));
        jButtonD2.setHorizontalAlignment(SwingConstants.LEFT);
        jButtonD2.setText("D.2 Power On/Off GB");
        jButtonD2.addActionListener(new CMMAPITest2Panel_jButtonD2_actionAdapter(this));
        jButtonD3.setBounds(new Rectangle(16, 389, 170, 23));
        jButtonD3.setHorizontalAlignment(SwingConstants.LEFT);
        jButtonD3.setText("D.3 GB Status");
        jButtonD3.addActionListener(new CMMAPITest2Panel_jButtonD3_actionAdapter(this));
        jPanel1.setBorder(titledBorder1);
        // Index boxes sit at x 204, under the "Index" label at x 212. Their y values track the
        // button rows within a few pixels. For example, the B3 button is at y 117 and its box at y
        // 119, so they still overlap on one row.
        jComboBoxB31.setBounds(new Rectangle(204, 119, 71, 23));
        jComboBoxB41.setBounds(new Rectangle(204, 153, 71, 23));
        jComboBoxC11.setBounds(new Rectangle(204, 187, 71, 23));
        jComboBoxC21.setBounds(new Rectangle(204, 220, 71, 23));
        jComboBoxC41.setBounds(new Rectangle(204, 288, 71, 23));
        jComboBoxD11.setBounds(new Rectangle(204, 322, 71, 23));
        jComboBoxD21.setBounds(new Rectangle(204, 356, 71, 23));
        jComboBoxD31.setBounds(new Rectangle(204, 389, 71, 23));
        // The second column sits at x 285 or 286, under the "Action" label at x 300. It is only
        // filled for B3, B4, C1 and D2, which are the handlers that send a second value.
        jComboBoxB32.setBounds(new Rectangle(285, 119, 71, 23));
        jComboBoxB42.setBounds(new Rectangle(286, 151, 71, 23));
        jComboBoxC12.setBounds(new Rectangle(286, 186, 71, 23));
        jComboBoxD22.setBounds(new Rectangle(285, 357, 71, 23));
        jLabel1.setText("Index");
        jLabel1.setBounds(new Rectangle(212, 19, 44, 15));
        jLabel2.setText("Command");
        jLabel2.setBounds(new Rectangle(74, 19, 92, 15));
        jLabel3.setText("Action");
        jLabel3.setBounds(new Rectangle(300, 18, 44, 15));
        // The result panel is placed in the EAST region, where BorderLayout uses its preferred
        // width and stretches its height. So 240 sets how wide the result column is, and 22 has no
        // lasting effect.
        jScrollPane1.setPreferredSize(new Dimension(240, 22));
        jTextArea.setToolTipText("");
        // With a null layout, the order of these adds does not change any position, because every
        // component's bounds were set explicitly above.
        jPanel1.add(jButtonB1, null);
        jPanel1.add(jComboBoxB31, null);
        jPanel1.add(jComboBoxB41, null);
        jPanel1.add(jComboBoxC11, null);
        jPanel1.add(jComboBoxC21, null);
        jPanel1.add(jComboBoxC41, null);
        jPanel1.add(jComboBoxD11, null);
        jPanel1.add(jComboBoxD21, null);
        jPanel1.add(jComboBoxD31, null);
        jPanel1.add(jComboBoxB32, null);
        jPanel1.add(jButtonC3, null);
        jPanel1.add(jButtonD1, null);
        jPanel1.add(jButtonC2, null);
        jPanel1.add(jButtonB3, null);
        jPanel1.add(jButtonC1, null);
        jPanel1.add(jButtonB4, null);
        jPanel1.add(jButtonB2, null);
        jPanel1.add(jButtonC4, null);
        jPanel1.add(jButtonD2, null);
        jPanel1.add(jButtonD3, null);
        jPanel1.add(jComboBoxB42, null);
        jPanel1.add(jComboBoxC12, null);
        jPanel1.add(jComboBoxD22, null);
        jPanel1.add(jLabel2, null);
        jPanel1.add(jLabel3, null);
        jPanel1.add(jLabel1, null);
        // The result panel takes the right edge and the command panel in CENTER gets all remaining
        // space.
        this.add(jPanel2, BorderLayout.EAST);
        jPanel2.add(jScrollPane1, BorderLayout.CENTER);
        // Placing the text area in the viewport lets long output scroll instead of growing the
        // panel.
        jScrollPane1.getViewport().add(jTextArea, null);
        this.add(jPanel1, BorderLayout.CENTER);
        // Index boxes hold "1" to "4" or "1" to "2"; only the selected index is sent, so the item
        // text must stay in step with its position.
        jComboBoxB31.addItem("1");
        jComboBoxB31.addItem("2");
        jComboBoxB31.addItem("3");
        jComboBoxB31.addItem("4");
        // B4 uses four units like B3, so its indexes sent are 1 to 4.
        jComboBoxB41.addItem("1");
        jComboBoxB41.addItem("2");
        jComboBoxB41.addItem("3");
        jComboBoxB41.addItem("4");
        // The C and D index boxes have two entries, so the index sent is always 1 or 2.
        jComboBoxC11.addItem("1");
        jComboBoxC11.addItem("2");
        jComboBoxC21.addItem("1");
        jComboBoxC21.addItem("2");
        jComboBoxC41.addItem("1");
        jComboBoxC41.addItem("2");
        jComboBoxD11.addItem("1");
        jComboBoxD11.addItem("2");
        jComboBoxD21.addItem("1");
        jComboBoxD21.addItem("2");
        jComboBoxD31.addItem("1");
        jComboBoxD31.addItem("2");
        // Fan speed is sent as the raw selected index, so entries 0 to 3 map directly to values 0
        // to 3.
        jComboBoxB32.addItem("0");
        jComboBoxB32.addItem("1");
        jComboBoxB32.addItem("2");
        jComboBoxB32.addItem("3");
        // Action boxes send index 0 for "off" and 1 for "on", so reordering these items swaps the
        // action.
        jComboBoxB42.addItem("off");
        jComboBoxB42.addItem("on");
        jComboBoxC12.addItem("off");
        jComboBoxC12.addItem("on");
        jComboBoxD22.addItem("off");
        jComboBoxD22.addItem("on");
    }

    /**
     * Must run before any button is pressed; login reads config, which stays null until this call.
     */
    public void preset(CMMSessionPanel cmmSessionPanel, JLabel xMessage) {
        // The base class setup runs before the config is read from cmmSessionPanel.
        super.preset(cmmSessionPanel, xMessage);
        // A fresh config is built on each call, so a later preset call replaces the address and
        // credentials used by all following logins.
        config = new IPMIInterfaceConfig();
        config.setIp(cmmSessionPanel.ip);
        config.setUserName(cmmSessionPanel.loginID);
        config.setPassword(cmmSessionPanel.loginPassword);
        // Privilege level 4 is requested for every session opened from this panel.
        config.setPrivilege((byte) 4);

    }
    /**
     * Returns false if no session controller fits the config or startup gives no interface;
     * ipmiCMMOEMCommand is replaced only on success.
     */
    private boolean login() {
        // The controller is chosen from the config; a null result means none fits, and login stops
        // here without starting anything.
        sessionController = IPMIVersion.getSessionController(config);
        if (sessionController == null) {
            return false;
        }
        // startup opens the session; a null interface means the session could not be started.
        IPMIInterface rmcp = sessionController.startup(config);
        if (rmcp != null) {
            // A new command wrapper is made for every successful login, bound to that session's
            // interface, so no command object outlives its session.
            ipmiCMMOEMCommand = new IPMICMMOEMCommand(rmcp);
            return true;
        }
        return false;
    }
    /**
     * Needs a prior successful login, since sessionController must not be null here.
     */
    private void logout() {
        // Closes the session of the controller stored by the most recent login.
        sessionController.closeSession();
    }

    public void jButtonB1_actionPerformed(ActionEvent e) {
        // On failure no session is opened, so returning without logout is correct; the message has
        // no newline, so the next output follows on the same line.
        if (login() == false) {
            jTextArea.append("Login failed");
            return;
        }
        // A null response skips the output, but the session is still closed below.
        IPMIMessage resMessage = ipmiCMMOEMCommand.detectPowerSupplyCommand();
        if (resMessage != null) {
            jTextArea.append("Command =Detect Power Supply\n");
            // The completion code byte and the response data bytes are both shown as hex.
            jTextArea.append("CCode   ="+ByteUtility.byteToHex(resMessage.completionCode)+"\n");
            jTextArea.append("Data    ="+ByteUtility.bytesToHex(resMessage.data)+"\n");
        }
        logout();
    }

    /**
     * Same login, send, print, logout order as B1, with no parameters sent.
     */
    public void jButtonB2_actionPerformed(ActionEvent e) {
        if (login() == false) {
            jTextArea.append("Login failed");
            return;
        }
        // Query command with no arguments; its response data is printed below.
        IPMIMessage resMessage = ipmiCMMOEMCommand.getPowerSupplyStatusCommand();
        if (resMessage != null) {
            jTextArea.append("Command =Power Supply Status\n");
            jTextArea.append("CCode   ="+ByteUtility.byteToHex(resMessage.completionCode)+"\n");
            jTextArea.append("Data    ="+ByteUtility.bytesToHex(resMessage.data)+"\n");
        }
        logout();
    }

    public void jButtonB3_actionPerformed(ActionEvent e) {
        if (login() == false) {
            jTextArea.append("Login failed");
            return;
        }
        // Device indexes are 1-based; the combo box index is 0-based
        IPMIMessage resMessage = ipmiCMMOEMCommand.setPowerSupplyFanSpeedCommand((byte)(jComboBoxB31.getSelectedIndex()+1),(byte)(jComboBoxB32.getSelectedIndex()));
        if (resMessage != null) {
            jTextArea.append("Command =Power Supply Fan Speend\n");
            // Set commands show only the completion code; any response data is not printed.
            jTextArea.append("CCode   ="+ByteUtility.byteToHex(resMessage.completionCode)+"\n");
        }
        logout();
    }

    public void jButtonB4_actionPerformed(ActionEvent e) {
        if (login() == false) {
            jTextArea.append("Login failed");
            return;
        }
        // Sends the 1-based unit number and 0 for off or 1 for on; for example, third unit set
        // "on" gives (3, 1).
        IPMIMessage resMessage = ipmiCMMOEMCommand.enablePowerSupplyCommand((byte)(jComboBoxB41.getSelectedIndex()+1),(byte)(jComboBoxB42.getSelectedIndex()));
        if (resMessage != null) {
            jTextArea.append("Command =Power Supply On/Off\n");
            jTextArea.append("CCode   ="+ByteUtility.byteToHex(resMessage.completionCode)+"\n");
        }
        logout();
    }

    /**
     * Same pattern as B4, but for the C1 row, whose index box has only two entries.
     */
    public void jButtonC1_actionPerformed(ActionEvent e) {
        if (login() == false) {
            jTextArea.append("Login failed");
            return;
        }
        // Sends the 1-based module number and 0 for off or 1 for on.
        IPMIMessage resMessage = ipmiCMMOEMCommand.enableInfiniBandPowerCommand((byte)(jComboBoxC11.getSelectedIndex()+1),(byte)(jComboBoxC12.getSelectedIndex()));
        if (resMessage != null) {
            jTextArea.append("Command =Infiniband Power Supply On\n");
            jTextArea.append("CCode   ="+ByteUtility.byteToHex(resMessage.completionCode)+"\n");
        }
        logout();
    }

    public void jButtonC2_actionPerformed(ActionEvent e) {
        if (login() == false) {
            jTextArea.append("Login failed");
            return;
        }
        // Only the 1-based module number is sent; no action value is needed.
        IPMIMessage resMessage = ipmiCMMOEMCommand.resetInfiniBandCommand((byte)(jComboBoxC21.getSelectedIndex()+1));
        if (resMessage != null) {
            jTextArea.append("Command =Reset Infiniband\n");
            jTextArea.append("CCode   ="+ByteUtility.byteToHex(resMessage.completionCode)+"\n");
        }
        logout();
    }

    public void jButtonC3_actionPerformed(ActionEvent e) {
        if (login() == false) {
            jTextArea.append("Login failed");
            return;
        }
        // Takes no index, so the command covers every module at once.
        IPMIMessage resMessage = ipmiCMMOEMCommand.getInfiniBandPresentCommand();
        // Unlike C1 and C2, this query prints the response data as well as the completion code.
        if (resMessage != null) {
            jTextArea.append("Command =Infiniband Present\n");
            jTextArea.append("CCode   ="+ByteUtility.byteToHex(resMessage.completionCode)+"\n");
            jTextArea.append("Data    ="+ByteUtility.bytesToHex(resMessage.data)+"\n");
        }
        logout();
    }

    public void jButtonC4_actionPerformed(ActionEvent e) {
        if (login() == false) {
            jTextArea.append("Login failed");
            return;
        }
        // The response data is printed as hex without further decoding.
        IPMIMessage resMessage = ipmiCMMOEMCommand.getInfiniBandAllSensorsCommand((byte)(jComboBoxC41.getSelectedIndex()+1));
        if (resMessage != null) {
            jTextArea.append("Command =Get Infiniband all sensors\n");
            jTextArea.append("CCode   ="+ByteUtility.byteToHex(resMessage.completionCode)+"\n");
            jTextArea.append("Data    ="+ByteUtility.bytesToHex(resMessage.data)+"\n");
        }
        logout();
    }

    public void jButtonD1_actionPerformed(ActionEvent e) {
        if (login() == false) {
            jTextArea.append("Login failed");
            return;
        }
        // Sends the 1-based switch number taken from a two-entry box.
        IPMIMessage resMessage = ipmiCMMOEMCommand.resetGigabitSwitchCommand((byte)(jComboBoxD11.getSelectedIndex()+1));
        if (resMessage != null) {
            // Only the completion code is printed for this reset.
            jTextArea.append("Command =Reset GB\n");
            jTextArea.append("CCode   ="+ByteUtility.byteToHex(resMessage.completionCode)+"\n");
        }
        logout();
    }

    public void jButtonD2_actionPerformed(ActionEvent e) {
        if (login() == false) {
            jTextArea.append("Login failed");
            return;
        }
        // The second value is 0 for off and 1 for on, taken from jComboBoxD22.
        IPMIMessage resMessage = ipmiCMMOEMCommand.enableGigabitSwitchPowerCommand((byte)(jComboBoxD21.getSelectedIndex()+1),(byte)(jComboBoxD22.getSelectedIndex()));
        if (resMessage != null) {
            jTextArea.append("Command =Power On/Off GB\n");
            jTextArea.append("CCode   ="+ByteUtility.byteToHex(resMessage.completionCode)+"\n");
        }
        logout();
    }

    /**
     * Same pattern as C4, using the D3 row's two-entry index box.
     */
    public void jButtonD3_actionPerformed(ActionEvent e) {
        if (login() == false) {
            jTextArea.append("Login failed");
            return;
        }
        // Sends the 1-based switch number, and the raw status bytes are shown as hex.
        IPMIMessage resMessage = ipmiCMMOEMCommand.getGigabitSwitchStatusCommand((byte)(jComboBoxD31.getSelectedIndex()+1));
        if (resMessage != null) {
            jTextArea.append("Command =GB Status\n");
            jTextArea.append("CCode   ="+ByteUtility.byteToHex(resMessage.completionCode)+"\n");
            // The data line is printed only when a response arrived, like the completion code
            // above it.
            jTextArea.append("Data    ="+ByteUtility.bytesToHex(resMessage.data)+"\n");
        }
        // The session is closed whether or not a response arrived, so each click leaves no session
        // open when the command returns normally.
        logout();
    }

}
