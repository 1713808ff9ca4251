package com.velvera.ipmi.sol;

import EvriVex.L;
import EvriVex.VT100;
import EvriVex.sol.Storage;

import com.velvera.ipmi.IPMIInterfaceConfig;
import com.velvera.ipmi.IPMINetworkInterface;
import com.velvera.ipmi.MessageCenter;
import com.velvera.ipmi.SOLSessionController;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Text console (Serial over LAN) of one server: logs in with SOLSessionController, shows what the
 * server's serial port sends through the VT100 emulation and sends the typed keys through a
 * SOLPacketSender. Opened by CMMSOLPanel (a blade through the CMM) and the group SOL windows.
 */
public class SOLPanel extends JPanel implements Observer {

    /** IPMI serial port bit rates of the baud rate list, 0 keeps the server's setting */
    static final byte[] BAUD_RATES = {0x00, 0x06, 0x07, 0x08, 0x09, 0x0A};

    public boolean isSOLActivated = false;

    boolean editable = true;
    SOLSessionController solSessionController;
    IPMINetworkInterface ipmiInterface;
    Storage storage;
    SOLPacketSender solPacketSender;
    VT100 VTHandle;

    JPanel jLoginPanel = new JPanel();
    JLabel jIPLabel = new JLabel();
    JTextField jIPTextField = new JTextField(12);
    JLabel jUsernameLabel = new JLabel();
    JTextField jUsernameTextField = new JTextField(8);
    JLabel jPasswordLabel = new JLabel();
    JPasswordField jPasswordField = new JPasswordField(8);
    JPanel jConsolePanel = new JPanel();
    JTextPane Console = new JTextPane();
    JPanel jSouthPanel = new JPanel();
    JPanel jControlPanel = new JPanel();
    JLabel jBaudRateLabel = new JLabel();
    JComboBox jBaudRateComboBox = new JComboBox();
    JButton jStartButton = new JButton();
    JButton jStopButton = new JButton();
    JLabel jMessageLabel = new JLabel();

    public SOLPanel() {
        jbInit();
        VTHandle = new VT100(Console);
        MessageCenter.getInstance().addObserver(this);
    }

    private void jbInit() {
        setLayout(new BorderLayout());
        jLoginPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        jIPLabel.setText(L.t("login.IP_Address"));
        jUsernameLabel.setText(L.t("login.Login_ID"));
        jPasswordLabel.setText(L.t("login.Password"));
        jLoginPanel.add(jIPLabel);
        jLoginPanel.add(jIPTextField);
        jLoginPanel.add(jUsernameLabel);
        jLoginPanel.add(jUsernameTextField);
        jLoginPanel.add(jPasswordLabel);
        jLoginPanel.add(jPasswordField);
        add(jLoginPanel, BorderLayout.NORTH);

        Console.setBackground(Color.black);
        Console.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        Console.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent e) {
                Console_keyTyped(e);
            }

            public void keyPressed(KeyEvent e) {
                e.consume();
            }
        });
        jConsolePanel.setLayout(new AbsoluteLayout());
        jConsolePanel.setBorder(new BevelBorder(BevelBorder.LOWERED));
        jConsolePanel.add(Console, new AbsoluteConstraints(5, 5, -1, -1));
        add(jConsolePanel, BorderLayout.CENTER);

        jControlPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        jBaudRateLabel.setText(L.t("sol.Baud_Rate") + ":");
        jBaudRateComboBox.addItem("");
        jBaudRateComboBox.addItem("9600");
        jBaudRateComboBox.addItem("19200");
        jBaudRateComboBox.addItem("38400");
        jBaudRateComboBox.addItem("57600");
        jBaudRateComboBox.addItem("115200");
        jStartButton.setText(L.t("sol.Start"));
        jStartButton.addActionListener(new SOLPanel_jStartButton_actionAdapter(this));
        jStopButton.setText(L.t("sol.stop_console_redirection"));
        jStopButton.setEnabled(false);
        jStopButton.addActionListener(new SOLPanel_jStopButton_actionAdapter(this));
        jControlPanel.add(jBaudRateLabel);
        jControlPanel.add(jBaudRateComboBox);
        jControlPanel.add(jStartButton);
        jControlPanel.add(jStopButton);
        jSouthPanel.setLayout(new BorderLayout());
        jSouthPanel.add(jControlPanel, BorderLayout.CENTER);
        jSouthPanel.add(jMessageLabel, BorderLayout.SOUTH);
        add(jSouthPanel, BorderLayout.SOUTH);
    }

    public void setIP(String ip) {
        jIPTextField.setText(ip);
    }

    public void setUsername(String username) {
        jUsernameTextField.setText(username);
    }

    public void setPassword(String password) {
        jPasswordField.setText(password);
    }

    /** The login comes from elsewhere (the group's host list). */
    public void hideLoginInfo() {
        jLoginPanel.setVisible(false);
    }

    /** The CMM's own login is used and the blade's serial port is left as it is. */
    public void hideUIForCMM() {
        jLoginPanel.setVisible(false);
        jBaudRateLabel.setVisible(false);
        jBaudRateComboBox.setVisible(false);
    }

    /** false: the console only shows the server's output, typed keys are not sent. */
    public void setEditableSOL(boolean editable) {
        this.editable = editable;
    }

    public boolean requestFocusInWindow() {
        return Console.requestFocusInWindow();
    }

    void Console_keyTyped(KeyEvent e) {
        e.consume();
        if (isSOLActivated && editable) {
            storage.put((byte) e.getKeyChar());
        }
    }

    void jStartButton_actionPerformed(ActionEvent e) {
        jStartButton.setEnabled(false);
        new Thread() {
            public void run() {
                startSOL();
            }
        }.start();
    }

    void jStopButton_actionPerformed(ActionEvent e) {
        jStopButton.setEnabled(false);
        new Thread() {
            public void run() {
                stopSOL();
            }
        }.start();
    }

    public void startSOL() {
        IPMIInterfaceConfig config = new IPMIInterfaceConfig();
        config.setIp(jIPTextField.getText());
        config.setUserName(jUsernameTextField.getText());
        config.setPassword(new String(jPasswordField.getPassword()));

        solSessionController = new SOLSessionController();
        solSessionController.setBaudRate(BAUD_RATES[jBaudRateComboBox.getSelectedIndex()]);
        ipmiInterface = solSessionController.startup(config);
        if (solSessionController.isSOLActivated) {
            storage = new Storage();
            solPacketSender = new SOLPacketSender(storage, solSessionController);
            solPacketSender.start();
            ipmiInterface.addObserver(solSessionController);
            ipmiInterface.addObserver(this);
            isSOLActivated = true;
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    jStopButton.setEnabled(true);
                    Console.requestFocusInWindow();
                }
            });
        }
        else {
            if (ipmiInterface != null) {
                solSessionController.closeSession();
            }
            jStartButton.setEnabled(true);
        }
    }

    public void stopSOL() {
        isSOLActivated = false;
        solPacketSender.stopSend();
        ipmiInterface.deleteObserver(this);
        solSessionController.closeSession();
        jStopButton.setEnabled(false);
        jStartButton.setEnabled(true);
    }

    /** Screen data from the session, or a status message from the MessageCenter. */
    public void update(Observable o, Object arg) {
        if (arg instanceof byte[]) {
            final byte[] screenData = (byte[]) arg;
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    VTHandle.VTe_InParse(screenData, screenData.length);
                }
            });
        }
        else if (arg instanceof MessageCenter.ClassMessage) {
            final String message = arg.toString();
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    jMessageLabel.setText(message);
                }
            });
        }
    }
}

class SOLPanel_jStartButton_actionAdapter implements ActionListener {
    private SOLPanel adaptee;

    SOLPanel_jStartButton_actionAdapter(SOLPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jStartButton_actionPerformed(e);
    }
}

class SOLPanel_jStopButton_actionAdapter implements ActionListener {
    private SOLPanel adaptee;

    SOLPanel_jStopButton_actionAdapter(SOLPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jStopButton_actionPerformed(e);
    }
}
