/*
 * A modal Swing dialog that uploads a firmware .bin file to a BMC over IPMI and then has the
 * device flash and finalize it. The Start handler validates the chosen file and asks for a login
 * through showIDAndPWDialog. It then opens a short session to compare the BMC's current firmware
 * version with the file's version, and after the user confirms it starts a thread running
 * flashFirmware. flashFirmware opens its own session and reuses the reservation ID from the start
 * command for every later step. setFlash and resetFlash bracket that work, and processWindowEvent
 * reads the isFlashing flag they set.
 */
package EvriVex;

import com.velvera.ipmi.ByteUtility;
import com.borland.jbcl.layout.VerticalFlowLayout;
import com.velvera.ipmi.IPMIGlobalCommand;
import com.velvera.ipmi.IPMIInterface;
import com.velvera.ipmi.IPMIInterfaceConfig;
import com.velvera.ipmi.IPMIMessage;
import com.velvera.ipmi.IPMIOEMCommand;
import com.velvera.ipmi.IPMIRaritanOEMCommand;
import com.velvera.ipmi.IPMIVersion;
import com.velvera.ipmi.ISessionController;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.RandomAccessFile;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class FlashFirmware extends JDialog
{
    /**
     * Shown in the IP label and used as the target of every session this dialog opens.
     */
    String ip;
    /**
     * These credentials are filled in only when the login prompt is confirmed with OK, and both
     * later sessions reuse them.
     */
    String username;
    String password;
    /**
     * True between setFlash and resetFlash; while it is set, closing the window first asks for
     * confirmation.
     */
    boolean isFlashing = false;
    JFileChooser openFileChooser = new JFileChooser();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    TitledBorder titledBorder1 = new TitledBorder("");
    TitledBorder titledBorder2 = new TitledBorder("");
    JLabel jLabel1 = new JLabel();
    JTextField jFirmwareFileTextField = new JTextField();
    JButton jOpenButton = new JButton();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jPanel2 = new JPanel();
    JProgressBar jProgressBar =new JProgressBar();
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    JLabel jStatusLabel = new JLabel();
    JPanel jPanel3 = new JPanel();
    JButton jStartButton = new JButton();
    JPanel jPanel5 = new JPanel();
    VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();
    JLabel jLabel3 = new JLabel();
    JTextArea jTextArea = new JTextArea();
    JScrollPane jScrollPane1=new JScrollPane();
    JPanel jPanel4 = new JPanel();
    VerticalFlowLayout verticalFlowLayout3 = new VerticalFlowLayout();
    JLabel jLabel2 = new JLabel();
    public JPanel jCenterPanel = new JPanel();
    BorderLayout borderLayout3 = new BorderLayout();
    /**
     * Builds a modal dialog owned by the EvriVex_2 instance. Layout runs before the filter setup.
     * An exception from either is only printed, which leaves the dialog partly set up.
     */
    public FlashFirmware(String ip)
    {
        super(EvriVex_2.getInstance(), true);
        this.ip=ip;
        try
        {
            jbInit();
            myInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Limits the chooser to .bin files and hides the status label and progress bar until
     * flashFirmware shows them when the upload starts.
     */
    private void myInit()
    {
        ExampleFileFilter filter = new ExampleFileFilter();
        filter.addExtension("bin");
        filter.setDescription("Firmware file");
        openFileChooser.setFileFilter(filter);
        jProgressBar.setVisible(false);
        jStatusLabel.setVisible(false);
    }

    /**
     * Places the IP label, file row, button row and status/progress area in the north of
     * jCenterPanel, with the read-only message area in a scroll pane filling the rest. All visible
     * texts come from L.t keys.
     */
    private void jbInit() throws Exception
    {        titledBorder2 = new TitledBorder("");
        this.getContentPane().setLayout(borderLayout1);
        jPanel1.setBorder(null);
        jPanel1.setLayout(borderLayout2);
        jLabel1.setText(L.t("flash.Firmware_File") + ": ");
        jOpenButton.setText(L.t("flash.Open"));
        jOpenButton.addActionListener(new FlashFirmware_jOpenButton_actionAdapter(this));
        jPanel2.setLayout(verticalFlowLayout1);
        jProgressBar.setMaximumSize(new Dimension(32767,20));
        jProgressBar.setMinimumSize(new Dimension(10,20));
        jProgressBar.setPreferredSize(new Dimension(80, 20));
        jProgressBar.setToolTipText("");
        jStatusLabel.setText(L.t("flash.Status"));
        jStartButton.setHorizontalAlignment(SwingConstants.TRAILING);
        jStartButton.setText(L.t("flash.Start"));
        jStartButton.addActionListener(new FlashFirmware_jStartButton_actionAdapter(this));
        jFirmwareFileTextField.setMaximumSize(new Dimension(Integer.MAX_VALUE, 20));
        jFirmwareFileTextField.setToolTipText("");
        jFirmwareFileTextField.setEditable(false);
        jPanel3.setLayout(verticalFlowLayout2);
        jLabel3.setText(L.t("flash.Message") + ":");
        jTextArea.setBorder(null);
        jTextArea.setMinimumSize(new Dimension(62, 120));
        jTextArea.setEditable(false);
        jPanel4.setLayout(verticalFlowLayout3);
        jLabel2.setFont(new Font("新細明體", 1, 18));
        jLabel2.setForeground(Color.blue);
        jLabel2.setToolTipText("");
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText(L.t("flash.IP") + ": " + ip);
        this.setTitle(L.t("flash.Update_Firmware"));
        jCenterPanel.setLayout(borderLayout3);
        jCenterPanel.setBorder(titledBorder2);
        jScrollPane1.setAutoscrolls(true);
        jScrollPane1.setBorder(BorderFactory.createLineBorder(Color.black));
        // jPanel6 and flowLayout1 are declared further down the class, but field initializers run
        // before the constructor body, so they already exist here.
        jPanel6.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        jPanel4.add(jPanel6);
        jPanel6.add(jStartButton);
        jPanel6.add(jOpenButton);
        jScrollPane1.getViewport().add(jTextArea);
        jPanel1.add(jLabel1, BorderLayout.WEST);
        jPanel1.add(jPanel3, BorderLayout.CENTER);
        jPanel3.add(jFirmwareFileTextField, null);
        jPanel1.add(jPanel5, BorderLayout.EAST);
        jPanel2.add(jStatusLabel);
        jPanel2.add(jProgressBar, null);
        jPanel2.add(jLabel3);
        jPanel4.add(jLabel2);
        jPanel4.add(jPanel1);
        jPanel4.add(jPanel2);

        jCenterPanel.add(jPanel4, BorderLayout.NORTH);
        jCenterPanel.add(jScrollPane1,  BorderLayout.CENTER);
        this.getContentPane().add(jCenterPanel, BorderLayout.CENTER);
        this.setSize(436, 360);
    }

    /**
     * Only an approved selection replaces the path. Cancelling keeps any earlier path, and because
     * the text field is read-only, this chooser is the only way a path gets in.
     */
    public void jOpenButton_actionPerformed(ActionEvent e)
    {
        int returnVal = openFileChooser.showOpenDialog(this);
        if(returnVal == JFileChooser.APPROVE_OPTION)
        {
            jFirmwareFileTextField.setText(openFileChooser.getSelectedFile().getPath());
        }
    }

    public void noShowIP(){
        jLabel2.setText("");
    }

    /**
     * Called first in flashFirmware so that neither button can start another file choice or upload
     * while one is running.
     */
    public void setFlash(){
        jOpenButton.setEnabled(false);
        jStartButton.setEnabled(false);
        isFlashing = true;
    }
    /**
     * flashFirmware reaches this on every exit. Its error branches call it before throwing, and
     * the catch block calls it again.
     */
    public void resetFlash(){
        jOpenButton.setEnabled(true);
        jStartButton.setEnabled(true);
        isFlashing = false;
    }

    /**
     * Runs on the event thread and does every check that needs the user before the long upload. A
     * path must be chosen, checkFirmwareFile must accept it, the login prompt must return OK, and
     * a session must yield the BMC version. Any failure shows a message and returns before the
     * device is changed.
     */
    public void jStartButton_actionPerformed(ActionEvent e)
    {
        if(jFirmwareFileTextField.getText()==null || jFirmwareFileTextField.getText().length()==0)
        {
            JOptionPane.showMessageDialog(this, L.t("flash.Please_select_firmware"));
            return;
        }

        try{
            if(!IPMIRaritanOEMCommand.checkFirmwareFile(jFirmwareFileTextField.getText())){
                JOptionPane.showMessageDialog(this, L.t("flash.Firmware_format_error"));
                return;
            }
        }catch (Exception error){
            JOptionPane.showMessageDialog(this, error.toString());
            return;
        }

        //ask for login ID and password
        int result = showIDAndPWDialog();
        // showIDAndPWDialog returns JOptionPane.OK_OPTION, which is 0, only when OK is pressed;
        // Cancel or closing the prompt stops here.
        if (result != 0) {
            return;
        }

        String firmwareVerisonFromBMC;
        String firmwareVerisonFromFile;
        try{
            IPMIInterfaceConfig config = new IPMIInterfaceConfig();
            ISessionController sessionController;
            config.setIp(ip);
            config.setUserName(username);
            config.setPassword(password);
            config.setRetry(0);
            config.setTimeout(3);

            // administrator privilege
            config.setPrivilege((byte) 0x04);

            sessionController = com.velvera.ipmi.IPMIVersion.getSessionController(config);
            if(sessionController==null){
                JOptionPane.showMessageDialog(this,L.t("flash.Login_failed"));
                return;
            }

            // Created without an interface and given one only after startup returns a live
            // session.
            IPMIRaritanOEMCommand ipmiRaritanOEMCommand = new IPMIRaritanOEMCommand(null);

            //start to connection ipmi BMC device
            IPMIInterface rmcp = sessionController.startup(config);
            if(rmcp==null){
                JOptionPane.showMessageDialog(this,L.t("flash.Login_failed"));
                return;
            }
            //assign the IPMIInterface object to the command object
            ipmiRaritanOEMCommand.setIPMIInterface(rmcp);

            firmwareVerisonFromBMC = ipmiRaritanOEMCommand.getFirmwareVersionFromIPMI();
            firmwareVerisonFromFile = IPMIRaritanOEMCommand.getFirmwareVersionFromFile(jFirmwareFileTextField.getText());
            // This session only reads versions and is closed before the confirmation dialog;
            // flashFirmware logs in again with the same credentials.
            sessionController.closeSession();

            // A null BMC version is turned into an exception so that it reaches the same error
            // dialog as a failed call. The file version gets no such check.
            if(firmwareVerisonFromBMC==null){
                throw new Exception(L.t("flash.Can_not_get_firmware_version_from_BMC_This_device_do_not_support_firmware_update"));
            }
        }catch(Exception ex)
        {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this, ex.getMessage(), L.t("flash.Error"), JOptionPane.ERROR_MESSAGE);
            return;
        }

        String info = L.t("flash.Current_firmware") + ":\n" +
                firmwareVerisonFromBMC + "\n\n" +
                L.t("flash.New_firmware") + ":\n" +
                firmwareVerisonFromFile + "\n\n" +
                L.t("flash.Would_you_like_to_continue");

        result = JOptionPane.showConfirmDialog(EvriVex_2.getInstance(), info, L.t("flash.Request_Confirmation"), JOptionPane.YES_NO_OPTION);
        if(result!=JOptionPane.YES_OPTION)return;

        // The upload and the minute of waiting run on a separate thread, so this handler returns
        // and the event thread can keep painting the dialog and handling the close confirmation.
        Thread t = new Thread()
        {
            public void run()
            {
                flashFirmware(jFirmwareFileTextField.getText());
            }
        };
        t.start();
    }

    /**
     * Performs the whole upgrade in a fixed order: start with the file size, chunked upload,
     * flash, about a minute of polling, a reconnect if the BMC stops answering, then finalize.
     * Each failing step before finalize cancels with the reservation ID, resets the buttons and
     * throws, so the catch block shows the message.
     */
    public void flashFirmware(String filename)
    {
        File firmware = new File(filename);
        int chunk_size = 0 ;

        // Stays all zero until the start command replies, so a cancel sent after a failed start
        // carries two zero bytes.
        byte[] reservationID = new byte[2];
        int totalRead = 0;
        int readCount = 0;

        setFlash();
        try{
            IPMIInterfaceConfig config = new IPMIInterfaceConfig();
            ISessionController sessionController;
            config.setIp(ip);
            config.setUserName(username);
            config.setPassword(password);
            config.setRetry(0);
            config.setTimeout(3);

            // administrator privilege
            config.setPrivilege((byte) 0x04);

            sessionController = com.velvera.ipmi.IPMIVersion.getSessionController(config);

            //create 3 command objects
            IPMIRaritanOEMCommand ipmiRaritanOEMCommand = new IPMIRaritanOEMCommand(null);
            IPMIOEMCommand ipmiOEMCommand = new IPMIOEMCommand(null);
            IPMIGlobalCommand ipmiGlobalCommand = new IPMIGlobalCommand(null);

            //start to connection ipmi BMC device
            IPMIInterface rmcp = sessionController.startup(config);
            if(rmcp==null){
                JOptionPane.showMessageDialog(this,L.t("flash.Cannot_connect_to_BMC"));
                resetFlash();
                return;
            }

            jTextArea.setText("");
            jTextArea.append(L.t("flash.Login_to") + " " + ip + "\n");

            //assign the IPMIInterface object to each command object
            ipmiRaritanOEMCommand.setIPMIInterface(rmcp);
            ipmiOEMCommand.setIPMIInterface(rmcp);
            ipmiGlobalCommand.setIPMIInterface(rmcp);

            jStatusLabel.setText(L.t("flash.Start_firmware_upgarde"));

            long fileSize = firmware.length();
            //send startFirmwareupgradeComand command
            IPMIMessage ipmiMessage;

            ipmiMessage = ipmiRaritanOEMCommand.startFirmwareUpgradeCommand((int)fileSize);
            if(ipmiMessage.completionCode!=0){
                ipmiRaritanOEMCommand.cancelFirmwareUpgradeCommand(reservationID);
                resetFlash();
                throw new Exception(L.t("flash.Calling_start_firmware_upgrade_error"));
            }

            // The first two reply data bytes form the reservation ID that is passed to every later
            // upload, flash, cancel and finalize call.
            reservationID[0] = ipmiMessage.data[0];
            reservationID[1] = ipmiMessage.data[1];

            byte[] bytes = new byte[4];
            System.arraycopy(ipmiMessage.data, 2, bytes, 0, 4);
            chunk_size = (int)com.velvera.ipmi.ByteUtility.fourBytesToLongByLSBFirst(bytes);
            chunk_size = 900;
            // The upload uses 900-byte chunks unless the product ID check below switches it to 80.
            byte[] chunk = new byte[chunk_size];

            jTextArea.append(L.t("flash.Start_firmware_upgarde_slash_n"));

            // A null product ID aborts the upgrade before any firmware bytes are sent.
            byte[] productID = ipmiOEMCommand.getProductID();
            if(productID==null){
                ipmiRaritanOEMCommand.cancelFirmwareUpgradeCommand(reservationID);
                resetFlash();
                throw new Exception(L.t("flash.Get_product_ID_failed"));
            }

            //product ID 0x13 0x11 uploads with a chunk size of 80
            if(productID[0]==0x13 && productID[1]==0x11){
                jTextArea.append(L.t("flash.Set_chunk_size_to_80_The_upload_will_take_long_time"));
                chunk_size = 80;
                chunk = new byte[chunk_size];
            }
            jStatusLabel.setText(L.t("flash.Uploading_firmware"));
            jStatusLabel.setVisible(true);
            jProgressBar.setVisible(true);
            jProgressBar.setValue(0);

            RandomAccessFile raf = new RandomAccessFile(firmware, "r");

            //uploading firmware
            jTextArea.append(L.t("flash.Uploading_firmware_dot"));
            // Reads until end of file and tags each chunk with its starting offset as four bytes.
            // totalRead advances only after the BMC accepts a chunk, so an error reports the
            // failing chunk's offset. For example, a 2000-byte file in 900-byte chunks sends
            // offsets 0, 900 and 1800.
            while((readCount = raf.read(chunk, 0, chunk.length))!=-1)
            {
                byte[] currentChunk = new byte[4];

                ByteUtility.intTo4Bytes(currentChunk, 0, totalRead);

                // A short read, normally the last one, is copied into an array of exactly
                // readCount bytes so that no leftover bytes from the previous chunk are sent. In
                // the example above, the third chunk is 200 bytes.
                if(readCount!=chunk_size)
                {
                    byte[] lastChunk = new byte[readCount];
                    System.arraycopy(chunk, 0, lastChunk, 0, readCount);
                    chunk = lastChunk;
                }

                ipmiMessage = ipmiRaritanOEMCommand.uploadFirmwareCommand(reservationID, currentChunk, chunk);
                if(ipmiMessage.completionCode!=0){
                    ipmiRaritanOEMCommand.cancelFirmwareUpgradeCommand(reservationID);
                    resetFlash();
                    throw new Exception(L.t("flash.Upload_firmware_error_location") + " :" + " " +totalRead);
                }

                totalRead += readCount;
                // Percent of the file sent so far. After the second chunk above, 1800*100/2000
                // gives 90.
                jProgressBar.setValue((int)((totalRead*100)/firmware.length()));
            } // while

            jTextArea.append(L.t("flash.Done") + " \n");

            jStatusLabel.setText(L.t("flash.Upload_firmware_completed"));
            byte flashFlag = 0x00;
            ipmiMessage = ipmiRaritanOEMCommand.flashFirmwareCommand(reservationID, flashFlag);
            if(ipmiMessage.completionCode!=0){
                String errorMessage = "";

                // Known completion codes of the flash command map to specific messages. Any other
                // nonzero code throws with an empty message, so the error dialog shows little more
                // than the exception class.
                switch (ipmiMessage.completionCode) {
                    case (byte) 0x80:
                        errorMessage = L.t("flash.upload_incomplete");
                        break;
                    case (byte) 0x81:
                        errorMessage = L.t("flash.bad_CRC");
                        break;
                    case (byte) 0x82:
                        errorMessage = L.t("flash.firmware_invalid");
                        break;
                    case (byte) 0x83:
                        errorMessage = L.t("flash.upgrade_failed");
                        break;
                    default:
                        break;
                }
                ipmiRaritanOEMCommand.cancelFirmwareUpgradeCommand(reservationID);
                resetFlash();
                throw new Exception(errorMessage);
            } // if

            jTextArea.append(L.t("flash.BMC_is_flashing_firmware_now_please_wait_for_1_minute"));

            // Six Get Device ID calls, each followed by a 10-second sleep, make the 60 seconds
            // announced just above; their replies are ignored.
            ipmiGlobalCommand.getDeviceIDCommand();
            Thread.currentThread().sleep(10000);
            ipmiGlobalCommand.getDeviceIDCommand();
            Thread.currentThread().sleep(10000);

            ipmiGlobalCommand.getDeviceIDCommand();
            Thread.currentThread().sleep(10000);
            ipmiGlobalCommand.getDeviceIDCommand();
            Thread.currentThread().sleep(10000);
            ipmiGlobalCommand.getDeviceIDCommand();
            Thread.currentThread().sleep(10000);
            ipmiGlobalCommand.getDeviceIDCommand();
            Thread.currentThread().sleep(10000);
            jTextArea.append(L.t("flash.Done") + " \n");

            //if the BMC still doesn't answer, create a new session
            IPMIMessage resMessage = null;
            // Only this last reply is checked. A null reply is taken to mean the old session no
            // longer answers, so new sessions are tried.
            resMessage = ipmiGlobalCommand.getDeviceIDCommand();
            if(resMessage == null)
            {
                int count = 0;
                // Each pass requests a session and then sleeps 5 seconds. count is tested before
                // it is incremented, so the loop ends at the first success or on the eleventh
                // pass, after about 55 seconds at most.
                do
                {
                    sessionController = com.velvera.ipmi.IPMIVersion.getSessionController(config);
                    System.out.println("retry ping BMC [In flash step]");
                    Thread.currentThread().sleep(5000);
                    //prevent forever loop in network error condition
                    if(count++ == 10)
                    {
                        break;
                    }
                    //try ping device and send command until session is created successful
                }while(sessionController == null);

                // Only the Raritan OEM command object, the one finalize uses, is given whatever
                // the new startup returned.
                if(sessionController != null)
                {
                    rmcp = sessionController.startup(config);
                    if(rmcp != null)
                    {
                        System.out.println("reconnect successful for sending flash finalize command");
                    }
                    //re-assign the IPMIInterface object because a new session is created.
                    ipmiRaritanOEMCommand.setIPMIInterface(rmcp);
                }
            } // if
            jStatusLabel.setText(L.t("flash.Checking_FW_update_status_and_reboot_device"));

            jTextArea.append(L.t("flash.Checking_FW_update_status_and_reboot_device"));
            // Finalize runs whether or not a reconnect was needed or worked; a null reply is
            // reported as a failed flash.
            ipmiMessage = ipmiRaritanOEMCommand.finalizeFirmwareUpgradeCommand(reservationID);

            if(ipmiMessage!=null) {
                // Only codes 0x80 and 0x00 change the status. Any other code leaves the earlier
                // status text and adds no message.
                switch (ipmiMessage.completionCode) {
                    case (byte) 0x80:
                        jStatusLabel.setText(L.t("flash.FW_flash_failed"));
                        jTextArea.append(L.t("flash.FW_flash_failed") + " \n");
                        break;
                    case 0x00:
                        jStatusLabel.setText(L.t("flash.Done"));
                        jTextArea.append(L.t("flash.Done") + " \n");
                        jTextArea.append(L.t("flash.Update_firmware_completed") + "\n");
                        JOptionPane.showMessageDialog(this, L.t("flash.Update_firmware_completed") + ". \n " + L.t("flash.Please_close_this_dialog_and_try_to_connect_this_system_after_2_minutes"));
                        break;
                    default:
                        break;
                }
            }
            else
            {
                jStatusLabel.setText(L.t("flash.FW_flash_failed"));
                jTextArea.append(L.t("flash.FW_flash_failed") + " \n");
            }


        }catch(Exception ex){
            JOptionPane.showMessageDialog(this, L.t("flash.Exception_occurd_please_retry_again") + "\n" + ex.toString(),
                    "Error",
                    JOptionPane.ERROR_MESSAGE);
            resetFlash();
            return;
        }
        resetFlash();
        return;
    }

    /**
     * The ID field is an instance field, so the ID typed for one prompt is still filled in the
     * next time the prompt opens. The password field is created new on each call.
     */
    JTextField jIDTextField = new JTextField();
    JPanel jPanel6 = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    public int showIDAndPWDialog()
    {
        Object[] message = new Object[3];
        String id = L.t("flash.Login_ID");
        JPasswordField jPasswordTextField = new JPasswordField();
        String password = L.t("flash.Password");
        JPanel p1 = new JPanel();
        p1.setLayout(new GridLayout(1,2));
        p1.add(new JLabel(id));
        p1.add(jIDTextField);
        JPanel p2 = new JPanel();
        p2.setLayout(new GridLayout(1,2));
        p2.add(new JLabel(password));
        p2.add(jPasswordTextField);
        JLabel l3 = new JLabel("* "+L.t("main.Administrator_level_is_required") );
        message[0] = p1;
        message[1] = p2;
        message[2] = l3;

        // showOptionDialog blocks until the prompt closes, so a separate thread waits 100 ms for
        // the prompt to appear and then puts focus in the ID field.
        Runnable r = new Runnable()
        {
            public void run()
            {
                try
                {
                    java.lang.Thread.sleep(100);
                }
                catch (InterruptedException ex)
                {
                }
                jIDTextField.requestFocus();
            }
        };

        Thread th = new Thread(r);
        th.start();
        int result = JOptionPane.showOptionDialog(EvriVex_2.getInstance(), message, L.t("flash.Please_input_ID_and_Password"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
        // Credentials are stored only on OK. The local string named password shadows the field,
        // which is why this.password is written.
        if (result == JOptionPane.OK_OPTION)
        {
            username = jIDTextField.getText();
            this.password = new String(jPasswordTextField.getPassword());
        }
        return result;
    }

    /**
     * While flashing, closing the window asks first; any answer but Yes, closing the dialog too,
     * swallows the close event.
     */
    protected void processWindowEvent(WindowEvent e)
    {
        if (e.getID() == WindowEvent.WINDOW_CLOSING)
        {
            if (isFlashing)
            {
                int result = JOptionPane.showConfirmDialog(EvriVex_2.getInstance(), L.t("flash.The_firmware_is_updating_now_Are_you_sure_to_quit"), L.t("flash.Request_Confirmation"), JOptionPane.YES_NO_OPTION);
                if(result!=JOptionPane.YES_OPTION)
                    return;
            }
        }
        super.processWindowEvent(e);
    }

    /**
     * Changes the address used by later sessions; the IP label text set in jbInit is not updated.
     */
    public void setIp(String ip)
    {
        this.ip = ip;
    }

    public String getIp()
    {
        return ip;
    }
}
