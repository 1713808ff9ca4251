/*
 * Provides a Swing panel that boots a remote machine from a local 1.44M disk image sent over UDP.
 * Load picks an .img file and enables Remote Boot, which runs on its own thread, asks which power
 * action to take when embedded, then has connect() build a UOLSession, socket, image and
 * UOLUDPHandler aimed at port 664 and send the establish-connection message. The public callbacks
 * connectSuccessful and booting then send the chosen power command and can move status output to
 * the Text Console page. Three flags read by sleeping watchdog threads decide whether a timeout
 * dialog appears. Standalone mode shows an IP field and skips every IPMI session step.
 */
package EvriVex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

public class UOLPanel extends JPanel implements UOLOutputInterface {

    /**
     * Built in jbInit with a blue title and set as the panel's border.
     */
    TitledBorder titledBorder1;
    JLabel jLabel1 = new JLabel();
    JTextField imageFileNameTextField = new JTextField();
    JButton loadButton = new JButton();
    JButton connectButton = new JButton();
    JButton disconnectButton = new JButton();
    JTextField uolTextField = new JTextField();
    JLabel jLabel2 = new JLabel();
    /**
     * Set when Remote Boot starts and cleared by Stop or at the end of booting; the 15 s watchdog
     * reports a timeout only while this is still true and no connection has been confirmed.
     */
    private boolean isConnecting = false;
    /**
     * Cleared by connect and by Stop, set as the last step of connectSuccessful; both watchdogs
     * read it.
     */
    private boolean isConnectSuccessful = false;
    /**
     * Set at the start of booting; the 120 s watchdog started after a graceful power action
     * reports a timeout if it is still false.
     */
    private boolean isGracefulPowerControlSuccessful = false;

    JTextField ipTextField = new JTextField();

    JLabel ipLabel = new JLabel();

    /**
     * When true, the IP is read from the text field, and the power dialog, power commands and Text
     * Console steps are all skipped.
     */
    private boolean standAlone;
    JButton helpButton = new JButton();
    /**
     * One chooser is kept for the panel's lifetime, so each Load reopens in the directory last
     * browsed.
     */
    JFileChooser chooser;
    /**
     * Target address: given to the constructor or setIp, and overwritten from the IP field on each
     * standalone connect.
     */
    String ip;
    /**
     * Full path of the chosen image, set after Load approves a file and passed to
     * UOLImageFile.load on connect.
     */
    String imageFile;
    /**
     * In embedded mode this must refer to the owning session before Remote Boot is pressed,
     * because connectButton, remoteBootDialog, connectSuccessful, booting and changeToSOL all
     * dereference it.
     */
    IPMISession ipmiSession;
    /**
     * Leaves ip null; any exception from jbInit is only printed, so the panel can end up partly
     * built.
     */
    public UOLPanel() {
        try {
            jbInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Stores the target address before building the components.
     */
    public UOLPanel(String ip) {

        this.ip=ip;
        try {
            jbInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Uses absolute positioning, so every component's pixel bounds are fixed here; Remote Boot and
     * Stop start disabled until an image is loaded, and the IP row stays hidden until
     * setStandAlone().
     */
    void jbInit() throws Exception {

        chooser = new JFileChooser();
        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)),"Remote Boot (USB Over LAN)",  TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.TOP,new Font("default", 0, 11),Color.BLUE);
        jLabel1.setRequestFocusEnabled(true);
        jLabel1.setVerifyInputWhenFocusTarget(true);
        jLabel1.setText("Bootable Image File Name:");
        jLabel1.setBounds(new Rectangle(13, 19, 193, 17));
        setFont(new Font("Microsoft Sans Serif", 0, 10));
        setForeground(Color.black);
        setBorder(titledBorder1);
        // With no layout manager the setBounds rectangles are used as given and nothing moves when
        // the panel is resized.
        setLayout(null);

        imageFileNameTextField.setEnabled(true);
        imageFileNameTextField.setAlignmentY((float) 0.5);
        // Read-only so the displayed name can only come from the Load chooser and stays matched to
        // imageFile.
        imageFileNameTextField.setEditable(false);
        imageFileNameTextField.setText("");
        imageFileNameTextField.setBounds(new Rectangle(14, 37, 237, 24));
        loadButton.setBounds(new Rectangle(260, 36, 60, 25));
        loadButton.setVerifyInputWhenFocusTarget(true);
        loadButton.setMargin(new Insets(1, 1, 1, 1));
        loadButton.setText("Load");
        loadButton.addActionListener(new UOLPanel_loadButton_actionAdapter(this));
        connectButton.setBounds(new Rectangle(371, 36, 77, 25));
        // Enabled only after Load approves a file, so connect always has an image path to load.
        connectButton.setEnabled(false);
        connectButton.setVerifyInputWhenFocusTarget(true);
        connectButton.setMargin(new Insets(1, 1, 1, 1));

        connectButton.setText("Remote Boot");

        connectButton.addActionListener(new UOLPanel_connectButton_actionAdapter(this));
        disconnectButton.setBounds(new Rectangle(449, 36, 82, 25));
        disconnectButton.setEnabled(false);
        disconnectButton.setVerifyInputWhenFocusTarget(true);
        disconnectButton.setMargin(new Insets(1, 1, 1, 1));

        disconnectButton.setText("Stop");

        disconnectButton.addActionListener(new UOLPanel_disconnectButton_actionAdapter(this));
        uolTextField.setEditable(false);
        uolTextField.setText("");
        uolTextField.setBounds(new Rectangle(12, 85, 518, 22));
        jLabel2.setText("Status:");
        jLabel2.setBounds(new Rectangle(12, 67, 34, 17));
        ipTextField.setText("");
        ipTextField.setBounds(new Rectangle(435, 13, 94, 19));
        ipLabel.setToolTipText("");
        ipLabel.setText("IP Address:");
        ipLabel.setBounds(new Rectangle(372, 15, 65, 17));
        helpButton.setBounds(new Rectangle(450, 61, 80, 23));
        helpButton.setText("Help");
        helpButton.addActionListener(new UOLPanel_helpButton_actionAdapter(this));
        add(imageFileNameTextField, null);
        add(jLabel1, null);
        add(uolTextField, null);
        add(jLabel2, null);
        add(loadButton, null);
        add(disconnectButton, null);
        add(connectButton, null);
        add(ipTextField, null);
        add(ipLabel, null);
        add(helpButton, null);
        // Hidden in embedded mode, where the address comes from the constructor or setIp.
        ipLabel.setVisible(false);
        ipTextField.setVisible(false);

    }

    /**
     * Created fresh by each connect; Stop asks it to stop and booting redirects its status output.
     */
    UOLUDPHandler handler = null;

    /**
     * Runs the whole connect sequence on a new thread so the event thread is not held while the
     * dialog, network setup and watchdog start run.
     */
    public void connectButton_actionPerformed(ActionEvent e) {
        Thread th = new Thread() {
            public void run() {
                connectButton();
            }
        };
        th.start();
    }

    private void connectButton() {

        // Stays 0 in standalone mode, so the connect always goes ahead there.
        int dialogResult = 0;   //dialogResult: 0 = Yes, otherwise cancelled
        isConnecting = true;
        if (!standAlone) {
            // Refreshes the device pane before the dialog reads its isPowerOn flag to decide which
            // power options to enable.
            ipmiSession.IPMDevicePane20.jRefreshActionPerformed(null);
            dialogResult = remoteBootDialog();
            if (dialogResult != 0) {    //user press cancel, return and do nothing.
                return;
            }
        }
        connect();
        // The watchdog is started after connect returns and does its check 15 s later on its own
        // thread.
        checkConnectTimeout();
    }

    /**
     * Sleeps 15000 ms, then shows the timeout only if connectSuccessful has not set its flag and
     * neither Stop nor booting has cleared isConnecting; for example, Stop pressed at 10 s clears
     * isConnecting, so nothing is shown.
     */
    private void checkConnectTimeout() {

        Thread th = new Thread() {
            public void run() {
                try {
                    Thread.sleep(15000);
                    if ((!isConnectSuccessful) && (isConnecting)) {     //timeout
                        showConnectTimeout();
                    }
                }
                catch (InterruptedException ex) {}
            }
        };
        th.start();
    }

    /**
     * Started only from the two graceful branches of connectSuccessful; after 120000 ms, two
     * minutes, it fires if the connection is still marked up but booting has not run.
     */
    private void checkGracefulPowerControlTimeout() {

        Thread th = new Thread() {
            public void run() {
                try {
                    Thread.sleep(120000);
                    if ((isConnectSuccessful) && (!isGracefulPowerControlSuccessful)) {     //timeout
                        showConnectTimeout();
                    }
                }
                catch (InterruptedException ex) {}
            }
        };
        th.start();
    }

    /**
     * Shows the error dialog and then goes through the same stop path as the Stop button, with a
     * null event.
     */
    public void showConnectTimeout() {

        JOptionPane.showMessageDialog(this, "Connect timeout", "Timeout", JOptionPane.ERROR_MESSAGE);
        disconnectButton_actionPerformed(null);
    }

    /**
     * Shared across dialog openings; the button group makes the five choices mutually exclusive,
     * and connectSuccessful later reads which one is selected.
     */
    JRadioButton gracefulPowerCycleRadioButton = new JRadioButton("Graceful Power Cycle");
    JRadioButton gracefulResetRadioButton = new JRadioButton("Graceful Reboot");
    JRadioButton powerCycleRadioButton = new JRadioButton("Power Cycle");
    JRadioButton resetRadioButton = new JRadioButton("Reset");
    JRadioButton powerUpRadioButton = new JRadioButton("Power Up");
    ButtonGroup bg = new ButtonGroup();

    JCheckBox check1 = new JCheckBox("If Graceful Reset or Graceful Power Cycle were failed, Use Power Reset instead");
    /**
     * Read by booting: check2 triggers the countdown and switch to the Text Console, check3 moves
     * status messages onto that page.
     */
    JCheckBox check2 = new JCheckBox("Go to Text Console when the managed system is booting");
    JCheckBox check3 = new JCheckBox("Show UOL status message on Text Console page");

    /**
     * Builds an array of strings and components that JOptionPane stacks vertically, and returns
     * its result: 0 for Yes, 1 for No and -1 if the window is closed; the caller treats anything
     * but 0 as cancel.
     */
    public int remoteBootDialog() {

        Object [] message = new Object[12];
        String [] options = {"Yes", "No"};

        bg.add(gracefulPowerCycleRadioButton);
        bg.add(gracefulResetRadioButton);
        bg.add(powerCycleRadioButton);
        bg.add(resetRadioButton);
        bg.add(powerUpRadioButton);

        // Power on selects Reset and disables only Power Up; power off selects Power Up and
        // disables the rest, so the preselected choice is always an enabled one.
        if (ipmiSession.IPMDevicePane20.isPowerOn) {
            resetRadioButton.setSelected(true);
            gracefulPowerCycleRadioButton.setEnabled(true);
            gracefulResetRadioButton.setEnabled(true);
            powerCycleRadioButton.setEnabled(true);
            resetRadioButton.setEnabled(true);
            powerUpRadioButton.setEnabled(false);
        }
        else {
            powerUpRadioButton.setSelected(true);
            gracefulPowerCycleRadioButton.setEnabled(false);
            gracefulResetRadioButton.setEnabled(false);
            powerCycleRadioButton.setEnabled(false);
            resetRadioButton.setEnabled(false);
            powerUpRadioButton.setEnabled(true);
        }
        check1.setSelected(false);
        check1.setEnabled(false);

        // Both options are reset to selected each time, so earlier choices are not remembered
        // between dialogs.
        check2.setSelected(true);
        check3.setSelected(true);
        message[0] =
                "The managed system is power " +
                (ipmiSession.IPMDevicePane20.isPowerOn ? "on" : "off") + " now." + "\n" +
                "Remote Boot is going to reboot the managed system. Which power control would you like to do?";
        message[1] = gracefulPowerCycleRadioButton;
        message[2] = gracefulResetRadioButton;
        message[3] = powerCycleRadioButton;
        message[4] = resetRadioButton;
        message[5] = powerUpRadioButton;
        // Blank strings act as vertical spacing between the power choices and the extra options.
        message[6] = " ";
        message[7] = " ";
        message[8] = "Additional Option:";
        message[9] = check2;
        message[10] = check3;
        // Shows only the file name held in the read-only field, not the full path.
        message[11] = "The managed system will boot from your \"" + imageFileNameTextField.getText() + "\" image file. Press Yes to start";

        int result = JOptionPane.showOptionDialog(this,               // the parent that the dialog blocks
                               message,                                // the dialog message array
                               "Remote Boot",                          // the title of the dialog window
                               JOptionPane.YES_NO_OPTION,             // option type
                               JOptionPane.INFORMATION_MESSAGE,        // message type
                               null,                                   // optional icon, use null to use the default icon
                               null,                                   // options string array, will be made into buttons
                               null                                    // option that should be made into a default button
                               );
        return result;
    }

    /**
     * Finds the tab by its title, so a renamed tab would not be found; the SOL session is started
     * only if not already running, so repeat calls do not open a second one.
     */
    public void changeToSOL() {

        //change to Text Console Tab
        int tabIndex = ipmiSession.jTabbedPane1.indexOfTab("Text Console");
        ipmiSession.jTabbedPane1.setSelectedIndex(tabIndex);
        ipmiSession.changeTabtoSOL();
        //start SOL session
        if (!ipmiSession.SOLPane20.TCRunning) {
            ipmiSession.SOLPane20.startSOL();
        }
    }

    /**
     * A failure at any check shows a message or log line and returns before the buttons change, so
     * Remote Boot stays available for a retry.
     */
    private void connect() {

        if (standAlone) {
            // An empty or null IP returns before the flags are touched.
            ip = ipTextField.getText();
            if (ip == null || ip.length() == 0) {
                JOptionPane.showMessageDialog(this, "Please input IP address of remote managed system");
                return;
            }
        }
        // Reset here so the watchdogs judge only the callbacks from this new connection.
        isConnectSuccessful = false;
        isGracefulPowerControlSuccessful = false;

        UOLSession uolSession = new UOLSession();
        UOLMessage uolMessage = UOLMessageFactory.establishConnectionMessage();
        // The socket reports a bad address through isInitialize; in that case nothing is sent and
        // no handler is created.
        UOLUDPSocket udp=new UOLUDPSocket(ip);
        if(!udp.isInitialize) {
            JOptionPane.showMessageDialog(this, "IP address Invalid");
            return;
        }
        UOLImageFile file = new UOLImageFile();
        file.load(imageFile);

        try {
            // The handler is started before the establish-connection packet goes out, and gets
            // this panel as its status output target.
            handler=new UOLUDPHandler(ip,664,udp,uolSession,file, this);
            handler.start();
            outputLog("Connect to "+ip+" ...");
            udp.sendPacket(uolMessage.toByteArray());
        }
        catch (Exception ex) {
            // Stops the handler if it was created and closes the socket so the next attempt begins
            // with new ones.
            outputLog("Can't connect to "+ip);
            if (handler != null)
                handler.stopHandler();
            udp.socket.disconnect();
            udp.socket.close();
            return ;
        }

        // Only a successful send switches the buttons to the running state: Remote Boot and Load
        // off, Stop on.
        connectButton.setEnabled(false);
        loadButton.setEnabled(false);
        disconnectButton.setEnabled(true);
    }
    boolean isStopPressed = false;
    /**
     * Clearing both flags stops either pending watchdog from firing: the 15 s one needs
     * isConnecting and the 120 s one needs isConnectSuccessful. Also called by showConnectTimeout
     * with a null event.
     */
    void disconnectButton_actionPerformed(ActionEvent e) {

        if (handler != null) {
            handler.stopUOL();
        }
        isConnecting = false;
        isConnectSuccessful = false;
        connectButton.setEnabled(true);
        loadButton.setEnabled(true);
        disconnectButton.setEnabled(false);
    }

    /**
     * Offers only .img files; Cancel leaves the field, path and buttons as they were.
     */
    void loadButton_actionPerformed(ActionEvent e) {

        ExampleFileFilter filter = new ExampleFileFilter();
        filter.addExtension("img");
        filter.setDescription("1.44M Disk Image file");
        chooser.setFileFilter(filter);
        int returnVal = chooser.showOpenDialog(this);

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            // Shows the bare file name, while imageFile gets the full path.
            imageFileNameTextField.setText(chooser.getSelectedFile().getName());
            connectButton.setEnabled(true);
            disconnectButton.setEnabled(false);

            Thread th = new Thread () {
              public void run() {
                  imageFile = chooser.getSelectedFile().getPath();
              }
            };
            th.start();

        }
    }

    /**
     * Strings of at most two characters are appended rather than replacing the line; for example
     * "ok" after "Connect to h ..." gives "Connect to h ...ok", while "abc" replaces the text.
     */
    public void outputLog(String log) {

        if (log.length() <= 2) {    //short output is appended to the current status
            uolTextField.setText(uolTextField.getText() + log);
        }
        else {
            uolTextField.setText(log);
        }
    }

    /**
     * In embedded mode, waits 1.5 s, then sends the power action picked in the dialog; only the
     * graceful ones also start the 120 s watchdog. The success flag is set last, also in
     * standalone mode, where no command is sent.
     */
    public void connectSuccessful() {

        if (!standAlone) {
            try {
                Thread.sleep(1500);
            }
            catch (InterruptedException outEx) {}
            //send the selected power control to the managed system
            if (gracefulPowerCycleRadioButton.isSelected()) {
                if (!standAlone)
                    outputLog("IPMIView is trying to graceful power cycle the managed system, please wait...");
                ipmiSession.IPMDevicePane20.sendGracePowerCycle();
                checkGracefulPowerControlTimeout();
            }
            else if (gracefulResetRadioButton.isSelected()) {
                if (!standAlone)
                    outputLog("IPMIView is trying to graceful reset the managed system, please wait...");
                ipmiSession.IPMDevicePane20.sendGraceReboot();
                checkGracefulPowerControlTimeout();
            }
            else if (powerCycleRadioButton.isSelected()) {
                if (!standAlone)
                    outputLog("IPMIView is trying to power cycle the the managed system, please wait...");
                ipmiSession.IPMDevicePane20.sendPowerCycle();
            }
            else if (resetRadioButton.isSelected()) {
                if (!standAlone)
                    outputLog("IPMIView is trying to reset the managed system, please wait...");
                ipmiSession.IPMDevicePane20.sendHardReset();
            }
            else if (powerUpRadioButton.isSelected()) {
                if (!standAlone)
                    outputLog("IPMIView is trying to power up the managed system, please wait...");
                ipmiSession.IPMDevicePane20.sendPowerUp();
            }
        }
        isConnectSuccessful = true;
    }

    /**
     * One output panel is reused across runs; booting adds it to the Text Console pane or removes
     * it, depending on check3.
     */
    UOLOutputPanel outputPanel = new UOLOutputPanel();
    /**
     * Marks the graceful power action as done, waits 0.5 s, then applies the dialog's extra
     * options. Clearing isConnecting at the end stops the 15 s watchdog from reporting a timeout
     * afterwards.
     */
    public void booting() {

        isGracefulPowerControlSuccessful = true;
        try {
            Thread.sleep(500);
        }
        catch (InterruptedException outEx) {}

        if (!standAlone && check3.isSelected()) {
            // The "North" constraint places the status panel along the top of the Text Console
            // pane when that pane uses a BorderLayout.
            ipmiSession.SOLPane20.add(outputPanel, "North");
            outputPanel.outputLog("Ready");
            // From here on the handler's status messages go to the Text Console panel instead of
            // this panel's field.
            handler.setUOLOutputInterface(outputPanel);
        }
        else if (!standAlone) {
            // Removes a status panel left from an earlier run when check3 is now off.
            ipmiSession.SOLPane20.remove(outputPanel);
        }
        if (!standAlone && check2.isSelected()) {
            // Counts 5, 4, 3, 2, 1 with one 1000 ms sleep each, so the tab switch comes about 5 s
            // later.
            for (int i = 5; i > 0; i--) {
                outputLog("IPMIView will switch to Text Console after " + i + " second");
                try {
                    Thread.sleep(1000);
                }
                catch (InterruptedException outEx) {}
            }
            changeToSOL();
        }
        if (!standAlone && check3.isSelected()) {
            outputLog("(UOL Status message has been moved to Text Console page)");
        }
        isConnecting = false;
    }

    public void help() {

        String helpStr = "Steps:\n" +
                         "1.Press \"Load\" button to load 1.44MB Disk Image file" + "\n" +
                         "2.Press \"Remote Boot\" button to remote boot the managed system" + "\n" +
                         "3.Remote managed system will boot from local image file" + "\n" +
                         "4.Press \"Stop\" to close the remote boot feature";
        JOptionPane.showMessageDialog(this, helpStr);
    }

    /**
     * Forwards a Remote Boot click to connectButton_actionPerformed on the panel that registered
     * it.
     */
    class UOLPanel_connectButton_actionAdapter implements ActionListener {
        UOLPanel adaptee;

        UOLPanel_connectButton_actionAdapter(UOLPanel adaptee) {
            this.adaptee = adaptee;
        }
        public void actionPerformed(ActionEvent e) {
            adaptee.connectButton_actionPerformed(e);
        }
    }

    /**
     * Forwards a Load click to loadButton_actionPerformed.
     */
    class UOLPanel_loadButton_actionAdapter implements ActionListener {
        UOLPanel adaptee;

        UOLPanel_loadButton_actionAdapter(UOLPanel adaptee) {
            this.adaptee = adaptee;
        }
        public void actionPerformed(ActionEvent e) {
            adaptee.loadButton_actionPerformed(e);
        }
    }

    /**
     * Unlike setStandAlone(boolean), this also shows the IP row and renames the buttons to Connect
     * and Disconnect.
     */
    public void setStandAlone() {

        ipTextField.setVisible(true);
        ipLabel.setVisible(true);
        ipLabel.requestFocus(true);
        connectButton.setText("Connect");
        disconnectButton.setText("Disconnect");
        standAlone=true;
    }

    /**
     * Standalone launcher: system look and feel, panel in a UOLFrame of 550x150 clipped to the
     * screen and centred; on a 1024x768 screen the frame goes to ((1024-550)/2, (768-150)/2) =
     * (237, 309).
     */
    public static void main(String[] args) {

        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        UOLPanel uolPanel=new UOLPanel("192.168.10.245");
        uolPanel.setStandAlone();
        UOLFrame frame = new UOLFrame(uolPanel);
        frame.setTitle("UOL (Build:050107) - Example Hardware Corp.");
        frame.setSize(new Dimension(550, 150));
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = frame.getSize();
        if (frameSize.height > screenSize.height)
        {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width)
        {
            frameSize.width = screenSize.width;
        }
        //centerizing frame
        frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
        //display frame
        frame.setContentPane(uolPanel);
        frame.show();
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public boolean isConnecting() {
        return isConnecting;
    }

    public void setIsConnecting(boolean isConnect) {
        this.isConnecting = isConnect;
    }

    public boolean isStandAlone() {
        return standAlone;
    }

    /**
     * Sets only the flag; the IP row stays hidden and the button labels keep their embedded text.
     */
    public void setStandAlone(boolean standAlone) {
        this.standAlone = standAlone;
    }

    void helpButton_actionPerformed(ActionEvent e) {
        help();
    }

    public boolean isConnectSuccessful() {
        return isConnectSuccessful;
    }
}
