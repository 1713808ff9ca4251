package EvriVex;
import EvriVex.update.CheckUpdate;
import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;
import java.util.StringTokenizer;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

public class EvriVex_2 extends javax.swing.JFrame implements reStartTftpdIFace {
    
    static SessionArray[] sessionarray = new SessionArray[20];
        
    public DeviceFile      xDeviceFile         = new DeviceFile ();
    JDialog       modalDlg           = null;
    tftpd         TFTP_DLG;
    Discover      Discover_DLG;
    JTabbedPane   jTabbedPane;
   

    public      int                       socketTimeout           = 5;
    public      int                       retryTime               = 2;
    public      boolean                   isProxyEnabled          = false;
    public      String                    proxyIP                 = "";
    public      int                       proxyPort               = 0;
    Locale       supportedLanguages[];
    DeviceStatus  deviceStatus         = new DeviceStatus();
    
    public JLabel Message;
    private javax.swing.JLabel jLabelHost;
    private javax.swing.JPanel jPanel1;
    public javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JMenuItem sessionClose;
    private javax.swing.JMenu sessionMenu;
    private javax.swing.JMenuItem startTftpd;
    private javax.swing.JMenuItem stopTftpd;
    private javax.swing.JRadioButtonMenuItem normalMenuItem;
    public MainToolBar toolbar;
  boolean isSelectGroup = false;
    private void editModifyGroupActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_editModifyGroupActionPerformed
        // The list and tree are refreshed after the edit so both views show the changed group.
        jMiTreeModifyActionPerformed(evt);
        refreshList();
        refreshTree();
    }
    
    /** Click menu items event handler */
    private void editModifyDeviceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_editModifyDeviceActionPerformed
        jMiListModifyActionPerformed(evt);
        refreshList();
        refreshTree();
    }
    
    private void editRefreshMenuActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_editRefreshMenuActionPerformed
        refreshList();
        refreshTree();       
    }
    
    private void editTimeoutMenuActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_editTimeoutMenuActionPerformed
        Object[] message = new Object[2];
        String timeoutTitle = L.t("main.Timeout_for_retry");
        JTextField timeout  = new JTextField();
        JTextField retry    = new JTextField();
        String retryTitle   = L.t("main.Number_of_retry");
        
        JPanel p1 = new JPanel();
        p1.setLayout(new GridLayout(1,2));
        p1.add(new JLabel(timeoutTitle));
        p1.add(timeout);
        
        JPanel p2 = new JPanel();
        p2.setLayout(new GridLayout(1,2));
        p2.add(new JLabel(retryTitle));
        p2.add(retry);
        
        timeout.setText(""+socketTimeout);
        retry.setText(""+retryTime);
        
        message[0] = p1;
        message[1] = p2;
        
        boolean flag = true;
        while (flag){       
            int result;   

            result = JOptionPane.showOptionDialog(
                this,
                message,
                L.t("main.Setting"),
                JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null,
                null,
                null);
            
            if (result != JOptionPane.OK_OPTION)
                break;
            
            String aTimeout = timeout.getText();
            String aRetry   = retry.getText();
            int iTimeout      = 0;
            int iRetry        = 0;
            
            // Both fields must parse before either value is stored; on a parse error the dialog is
            // shown again with the typed text kept, and Cancel or closing the dialog leaves the
            // settings unchanged.
            try{
                iTimeout = Integer.parseInt(aTimeout);
                iRetry   = Integer.parseInt(aRetry);
            } catch (NumberFormatException ex){
                JOptionPane.showMessageDialog
                (this,L.t("main.The_Both_fields_require_digital"),"Error",JOptionPane.ERROR_MESSAGE);
                continue;
            }
            
            // Negative input is stored as its absolute value, e.g. -3 becomes 3.
            iTimeout = Math.abs(iTimeout);
            iRetry   = Math.abs(iRetry);
            
            socketTimeout = iTimeout;
            retryTime     = iRetry;
            
            // The new values are written to the properties file before they are logged.
            writeTimeoutProperties(socketTimeout, retryTime);
            
            Logger.writeLog("New Setting Timeout = "+socketTimeout+" , Retry = "+retryTime);
            break;
        }
    }//GEN-LAST:event_editTimeoutMenuActionPerformed
    
    public void discoverMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_discoverMenuItemActionPerformed
        Discover_DLG = new Discover(EvriVex_2.this, true,xDeviceFile);
        //since we also need this reference while processing the focusGainedEvent, we should define it outside.
        int x=getX() + (getWidth() - Discover_DLG.getWidth())/ 2;
        int y=getY() + (getHeight() - Discover_DLG.getHeight())/ 2;
        Point p = new Point(x,y); 
        Discover_DLG.setLocation(p);
        // modalDlg is set before show() so formFocusGained can bring the dialog back to the front
        // while it is open, and it is cleared when show() returns so later focus events no longer
        // raise it.
        modalDlg = Discover_DLG; //before show, set the reference.
        Discover_DLG.show();
        modalDlg = null;
    }//GEN-LAST:event_discoverMenuItemActionPerformed
    
    /**
     * Stop uses the dialog created by the last start, and the two menu items are toggled so that
     * only one of start and stop is enabled at a time.
     */
    private void stopTftpdActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_stopTftpdActionPerformed
        TFTP_DLG.closeService();
        startTftpd.setEnabled(true);
        stopTftpd.setEnabled(false);
    }//GEN-LAST:event_stopTftpdActionPerformed
    
    private void startTftpdActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_startTftpdActionPerformed
        TFTP_DLG = new tftpd(this,false);
        int x=getX() + (getWidth() - TFTP_DLG.getWidth())/ 2;
        int y=getY() + (getHeight() - TFTP_DLG.getHeight())/ 2;
        Point p = new Point(x,y); 
        TFTP_DLG.setLocation(p);
        TFTP_DLG.show();
        stopTftpd.setEnabled(true);
        startTftpd.setEnabled(false);
    }//GEN-LAST:event_startTftpdActionPerformed
    
    private void formFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_formFocusGained
        // Re-showing the open modal dialog whenever the main frame gains focus keeps it from being
        // left hidden behind the frame.
        if(modalDlg != null){
            modalDlg.show();
        }
        
    }//GEN-LAST:event_formFocusGained
    
    private void fileNewGroupMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_fileNewGroupMenuItemActionPerformed
        jMiTreeNewActionPerformed(evt);
    }//GEN-LAST:event_fileNewGroupMenuItemActionPerformed
    
    private void fileNewDeviceMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_fileNewDeviceMenuItemActionPerformed
        jMiListNewActionPerformed(evt);
    }//GEN-LAST:event_fileNewDeviceMenuItemActionPerformed
    
    /* Close current tabged session */
    public void  sessionCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_sessionCloseActionPerformed
       // In group view the normal view is restored and its menu item checked before the session is
       // torn down.
       if(this.isSelectGroup){
         normalMenuItemActionPerformed(null);
         this.normalMenuItem.setSelected(true);
       }
     
     // The host name is whatever follows the last space of the close item's label, which is set as
     // the Close text plus a space plus the host name, so a host name that itself contains a space
     // will not match any session.
     String Hostname = sessionClose.getText().substring(sessionClose.getText().lastIndexOf(" ")+1);
     (new Thread() {
      public void run() { 
        
        String Hostname = sessionClose.getText().substring(sessionClose.getText().lastIndexOf(" ")+1);
        int PrePane=-1,NextPane=-1;
        boolean bFound=false;
        // The session table has a fixed 20 slots, so every scan runs over indices 0 to 19 and an
        // empty slot is null.
        for(int i=0;i<20;i++)
        {
         if(sessionarray[i]!= null)
          {
            if(sessionarray[i].HostName.compareTo(Hostname)==0)
            {   
                // The last two entries of the session menu are not sessions, so only the first
                // getItemCount()-2 items are searched, and a count of exactly 2 means no session
                // entries remain.
                for(int j=0;j<sessionMenu.getItemCount()-2;j++)
                {
                     if(sessionMenu.getItem(j).getText().compareTo(Hostname)==0)
                     {
                       sessionMenu.remove(j);
                       if(sessionMenu.getItemCount() == 2)
                       {
                         sessionMenu.setVisible(false);
                         toolbar.disableCloseSessionButton();
                       }
                       break;
                     }
                }
               
                
                int lStatus = deviceStatus.getDeviceType(xDeviceFile.hostnameToIP(Hostname)) ;
                // Device type 4 takes a separate path that only closes the CMM panel and then
                // leaves the slot loop at once; none of the IPMI pane timers, SOL, virtual media
                // or session teardown below run for it.
                if(lStatus == 4)
                {
                    System.out.println("");
                    sessionarray[i].cmmSessionPanel.closeCMM();
                    sessionarray[i].sessionpane = null;
                    sessionarray[i].cmmSessionPanel = null;
                    sessionarray[i].sIP = null;
                    sessionarray[i].HostName = null;
                    sessionarray[i].Description = null;
                    sessionarray[i] = null;
                    bFound = true;                            
                    jTabbedPane.remove(jTabbedPane.indexOfTab(Hostname));                            
                    tabChangedHandler(null);           
                    Object objs[] = new Object[1];
                    objs[0] = Hostname ;
                    Message.setText(L.f("main.Session_for_is_closed",objs ) );
                    
                    for(int y=i-1;y>=0;y--)
                    {
                        if(sessionarray[y]!= null)                       
                        {
                            PrePane = y;
                            break;
                        }
                    }                  
                    for(int y=i+1;y<20;y++)
                    {
                        if(sessionarray[y]!= null)
                        {
                            NextPane = y;
                            break;
                        }
                    }   
                    (new Thread() {
                        public void run() {
                            System.gc();
                        }
                    }).start();
                    break;
                }                
                
                // Background work is stopped first (TCR, SOL, sensor and device timers, the UOL
                // connection, ACPI timers, virtual media), then the IPMI session is dropped, and
                // only then is the socket flagged closed and the pane removed, so nothing still
                // running talks through a session that is gone.
                sessionarray[i].sessionpane.TCRPane.closeTCR();
                
                //stop SOL, ready for garbage collector
                if(sessionarray[i].sessionpane.SOLPane20.isSOLRunning())
                    sessionarray[i].sessionpane.SOLPane20.stopSOL();
                if(sessionarray[i].sessionpane.SensorsPane20.timer != null)
                    sessionarray[i].sessionpane.SensorsPane20.timer.cancel();
                
                if(sessionarray[i].sessionpane.SensorsPane.timer != null)
                    sessionarray[i].sessionpane.SensorsPane.timer.cancel();
                
                if(sessionarray[i].sessionpane.IPMDevicePane.timer1 != null)
                {                    
                    sessionarray[i].sessionpane.IPMDevicePane.timer1.cancel();
                    sessionarray[i].sessionpane.IPMDevicePane.timer1 = null;
                }
                
                if(sessionarray[i].sessionpane.IPMDevicePane20.timer != null)
                    sessionarray[i].sessionpane.IPMDevicePane20.timer.cancel();
                
                
                if(sessionarray[i].sessionpane.IPMDevicePane20.uolPanel.isConnectSuccessful())
                {
                    sessionarray[i].sessionpane.IPMDevicePane20.uolPanel.disconnectButton_actionPerformed(null);
                    
                }            
                    sessionarray[i].sessionpane.IPMDevicePane.stopACPITimer();
                    sessionarray[i].sessionpane.IPMDevicePane20.stopACPITimer();
                
                 if(sessionarray[i].sessionpane.virtualMedia != null)
                     sessionarray[i].sessionpane.virtualMedia.stop();
                
                if(sessionarray[i].sessionpane.Session.SessionActivated)
                    sessionarray[i].sessionpane.DropSession();
                
                sessionarray[i].sessionpane.udpSocket.bClosed = true;
                
                remove(sessionarray[i].sessionpane);                 
                sessionarray[i].sessionpane = null;                
                sessionarray[i].sIP = null;
                sessionarray[i].HostName = null;
                sessionarray[i].Description = null;
                sessionarray[i] = null;//to make the reference eligible for garbage collecting                                                 
                System.gc();                            
                bFound = true;                            
                Object objs[] = new Object[1];
                objs[0] = Hostname ;
                Message.setText(L.f("main.Session_for_is_closed",objs ) );
                jTabbedPane.remove(jTabbedPane.indexOfTab(Hostname));                            
                tabChangedHandler(null);                                  
                // After the closed tab is removed, the nearest remaining slot below it is looked
                // for first and then the nearest one above it; the one below wins when both exist.
                // Example: with slots 1, 3 and 5 open and 3 closed, slot 1 is selected.
                for(int y=i-1;y>=0;y--)
                {
                    if(sessionarray[y]!= null)                       
                    {
                        PrePane = y;
                        break;
                    }
                }                  
                for(i=i+1;i<20;i++)
                {
                    if(sessionarray[i]!= null)
                    {
                        NextPane = i;
                        break;
                    }
                }                                                      
            }
         }
        }     
        if(bFound)
        {
            // Selecting the neighbour also re-syncs the host label, the checked session menu item
            // and the close item's label, so the next close targets the newly shown session.
            if(PrePane>=0)
            {               
                jTabbedPane.setSelectedIndex(jTabbedPane.indexOfTab(sessionarray[PrePane].HostName ));
                jLabelHost.setText( sessionarray[PrePane].HostName);
                for(int j=0;j<sessionMenu.getItemCount()-2;j++)
                {
                    if(sessionMenu.getItem(j).getText().compareTo(sessionarray[PrePane].HostName) == 0)
                    {
                        sessionMenu.getItem(j).setSelected(true);
                        sessionClose.setText(L.t("main.Close") + " " +sessionarray[PrePane].HostName   );
                        Object objs[] = new Object[1];
                        objs[0] = Hostname ;
                        Message.setText(L.f("main.Session_for_is_closed",objs ) );
                        return;
                    }                                      
                }                            
            }  
            else if(NextPane>=0)
            {               
                jTabbedPane.setSelectedIndex(jTabbedPane.indexOfTab(sessionarray[NextPane].HostName ));
                jLabelHost.setText( sessionarray[NextPane].HostName);
                for(int j=0;j<sessionMenu.getItemCount()-2;j++)
                {
                    if(sessionMenu.getItem(j).getText().compareTo(sessionarray[NextPane].HostName) == 0)
                    {
                        sessionMenu.getItem(j).setSelected(true);
                        sessionClose.setText(L.t("main.Close") + " " +sessionarray[NextPane].HostName   );
                        
                        Object objs[] = new Object[1];
                        objs[0] = Hostname ;
                        Message.setText(L.f("main.Session_for_is_closed",objs ) );
                        return;
                    }                                      
                }                            
            }             
            else
            {
                // With no session left, the right side of the split pane goes back to the default
                // panel and the host label is cleared.
                jSplitPane1.setRightComponent(jPanel1);
                jLabelHost.setText("");
            }
        }
        
        
                        Object objs[] = new Object[1];
                        objs[0] = Hostname ;
                        Message.setText(L.f("main.Session_for_is_closed",objs ) );
                        return;
        
     }
    }).start();
    (new Thread() {
     public void run() { 
        try
        {
         Thread.sleep(1500);
        }catch(InterruptedException ex){}
        Message.setText(L.t("main.Ready"));
     } 
    }).start();
}//GEN-LAST:event_sessionCloseActionPerformed

    private void proxySettingMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_proxySettingMenuItemActionPerformed
        Object[] message = new Object[3];
        JCheckBox enableProxy = new JCheckBox("enable proxy");
        String strProxyIP    = "Proxy IP";
        JTextField proxyIP    = new JTextField(15);
        String strProxyPort    = "Proxy Port";
        JTextField proxyPort    = new JTextField(15);
       
        
        JPanel p0 = new JPanel();
        p0.setLayout(new GridLayout(1,1));
        p0.add(enableProxy);
        
        JPanel p1 = new JPanel();
        p1.setLayout(new GridLayout(1,2));
        p1.add(new JLabel(strProxyIP));
        p1.add(proxyIP);
        
        JPanel p2 = new JPanel();
        p2.setLayout(new GridLayout(1,2));
        p2.add(new JLabel(strProxyPort));
        p2.add(proxyPort);
        
        
        enableProxy.setSelected(isProxyEnabled);
        proxyIP.setText(""+this.proxyIP);
        // A port of 0 means unset and is shown as an empty field.
        proxyPort.setText(this.proxyPort==0? "":(""+this.proxyPort));        
                
        message[0] = p0;
        message[1] = p1;
        message[2] = p2;
        boolean flag = true;
        while (flag) {
            int result;             
            result = JOptionPane.showOptionDialog(
                this,
                message,
				"Proxy Setting",
                JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null,
                null,
                null);
            if (result != JOptionPane.OK_OPTION)
                break;
                
            boolean enable    = enableProxy.isSelected();
            String ip = proxyIP.getText();
            String port     = proxyPort.getText();
            // The proxy IP is required even when the enable box is cleared, and a blank port fails
            // parsing, so a disabled proxy still needs both fields filled to be saved.
            if(ip==null || ip.length()==0){
                JOptionPane.showMessageDialog
                (this,"proxy IP fields required","Error",JOptionPane.ERROR_MESSAGE);
                continue;
            }
            int iport=0;
            try{
                iport   = Integer.parseInt(port);
            } catch (NumberFormatException ex){
                JOptionPane.showMessageDialog
                (this,"proxy port fields require digital","Error",JOptionPane.ERROR_MESSAGE);
                continue;
            }
            
            isProxyEnabled = enable;
            this.proxyIP = ip;
            this.proxyPort = iport;
            
            writePorxyProperties(isProxyEnabled, ip, iport);
            
            Logger.writeLog("New Setting enable = "+isProxyEnabled+" , proxyIP = "+this.proxyIP+" , proxy Port = "+this.proxyPort);
           break; 
        }
    }//GEN-LAST:event_proxySettingMenuItemActionPerformed

    private void proxyDownloadMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_proxyDownloadMenuItemActionPerformed
        int res=JOptionPane.showConfirmDialog(this,"Are you sure to download server list from proxy ?","Confirm",JOptionPane.YES_NO_OPTION);
        // A return value of 0 is JOptionPane.YES_OPTION, and the confirmation is asked before
        // checking whether the proxy is enabled.
        if(res != 0)
            return;
        if(!isProxyEnabled){
            JOptionPane.showMessageDialog(this,"Please enable Proxy first");
            return;
        }       
		UDPSocket udpSocket = new UDPSocket(3, 1);
                
        //command=3
        //Get the number of the servers in the server list
        //client--->server: 3
        String command = 3+"";
        // The proxy answers command "3" with the number of servers as plain text; a missing reply
        // or non-numeric text ends the download before any device is added.
        byte[] result = udpSocket.sendData(proxyIP,proxyPort,command.getBytes());
        int numberOfServers = 0;
        if(result != null)
        {
            String str = new String(result);
            try{
                numberOfServers = Integer.parseInt(str);
            } catch (NumberFormatException ex){
                Message.setText("Get server list failed");
                return;
            }
            Message.setText("Number of Servers = "+numberOfServers);
        }
        else
        {
            Message.setText("Get server list failed");
            return;
        }
        
        //Get the server info from the server list in the proxy server
        //Client--->server:  4,0    - the first item in the server list
        //Client--->server:  4,numberOfServers-1 - the last item in the server list
        for(int i=0; i<numberOfServers; i++)
        {
            // Each entry is asked for as "4,index" with index from 0 to numberOfServers-1, and the
            // reply is expected as "name,ip,port,desc". A reply with fewer than four fields, or no
            // reply, skips that entry, and only name, ip and desc are passed to addDevice.
            command = 4+","+i;
            result  = udpSocket.sendData(proxyIP,proxyPort,command.getBytes());
            StringTokenizer st;
            String name;
            String ip;
            String port;
            String desc;
            if(result != null)
            {
                st = new StringTokenizer(new String(result),",");
                if(st.countTokens() < 4)
                    continue;
                name = st.nextToken();
                ip = st.nextToken();
                port = st.nextToken();
                desc = st.nextToken();
                xDeviceFile.addDevice(name, ip, desc);
            }
        }
        // Only the device list is refreshed here; the tree is not.
        refreshList();
        
    }//GEN-LAST:event_proxyDownloadMenuItemActionPerformed

    /** Upload server info to the proxy server */
    private void proxyUploadMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_proxyUploadMenuItemActionPerformed
        int res=JOptionPane.showConfirmDialog(this,"Are you sure to upload your server list to proxy ?","Confirm",JOptionPane.YES_NO_OPTION);
        if(res != 0)
            return;
        if(!isProxyEnabled){
            JOptionPane.showMessageDialog(this,"Please enable Proxy first");
            return;
        }
        
		UDPSocket udpSocket = new UDPSocket(3, 1);
        
        //command=3
        //Get the number of the servers in the server list
        //client--->server: 3
        String command = 3+"";
        // Command "3" is sent here only to check that the proxy answers; its reply content is not
        // used, and a null reply aborts the upload.
        byte[] result = udpSocket.sendData(proxyIP,proxyPort,command.getBytes());
        int numberOfServers = 0;
        if(result == null)
        {
            Message.setText("Upload server list failed");
            return;
        }
        
        String line="",name="",ip="",desc="";
        File f = new File("proxy.properties");
        int     count = 0;
        if( f.exists() )
        {
            try{
                FileReader fin = new FileReader("IPMIView.properties");
                BufferedReader br = new BufferedReader(fin);
                
                // Each line is read as "name=ip:desc". Lines starting with '!' are skipped, and
                // the first empty line ends the upload, so entries after a blank line are never
                // sent.
                while ((line = br.readLine()) != null){
                    if( line == null || line.length()==0)
                        break;
                    if(line.charAt(0) =='!')
                        continue;
                    StringTokenizer st = new StringTokenizer(line,"=");
                    name=st.nextToken();
                    
                    st = new StringTokenizer(st.nextToken(),":");
                    ip   = st.nextToken();
                    int port = 623;
                    desc = st.nextToken();          
                    // Every entry is sent as "2,name,ip,623,desc" with the port always 623, and
                    // the proxy's reply to each one is not checked.
                    command = "2"+","+name+","+ip+","+port+","+desc;
                    result = udpSocket.sendData(proxyIP,proxyPort,command.getBytes());
                    count++;                    
                    Message.setText("Server: " + name + " is uploaded");
              
                }                
            }
            catch (FileNotFoundException ex){}
            catch (IOException ex) {}
            // A read error ends the loop without a message, so the count reports only the entries
            // sent before it.
            Message.setText( count + " Server(s) info uploaded");
        }
        else
        {
            Message.setText("No Server info here");
        }
    }//GEN-LAST:event_proxyUploadMenuItemActionPerformed

    /** Language setting */
    private void languageMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_languageMenuItemActionPerformed
        // The clicked item's text is matched against each locale's display name, and its language
        // and country codes are saved; the change only takes effect after a restart.
        String language = ((JRadioButtonMenuItem)evt.getSource()).getText();
        for(int i = 0; i < supportedLanguages.length; i++){
            if(supportedLanguages[i].getDisplayName().equals(language)){
                writeLanguageProperties(supportedLanguages[i].getLanguage(), supportedLanguages[i].getCountry());
                JOptionPane.showMessageDialog
                        (this,L.t("main.Please_restart_IPMIView_for_applying_the_selected_language"));
            }
        }
    }//GEN-LAST:event_languageMenuItemActionPerformed

    AboutDialog ad=null;
    
    public void aboutMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_aboutMenuItemActionPerformed
        /* About IPMIView dialog */
        if (ad == null) {
            ad = new AboutDialog(this);
        } else {
            ad.showMeUp();
        }
    }//GEN-LAST:event_aboutMenuItemActionPerformed
    
    public void onlineUpdateItemActionPerformed(java.awt.event.ActionEvent evt) {
        // The update check runs on its own thread so the window stays responsive, with the wait
        // cursor shown until the check returns.
        Thread th2 = new Thread() {
            public void run(){
                EvriVex_2.getInstance().setCursor(new Cursor(Cursor.WAIT_CURSOR));
                CheckUpdate checkUpdate = new CheckUpdate();
				checkUpdate.startCheck((byte)2);
				EvriVex_2.getInstance().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));				
            }
        };
        th2.start();
    }
    
    
    
    private void editDisjoinMenuActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_editDisjoinMenuActionPerformed
        jMiListDisjoinActionPerformed(evt);
    }
    
    private void editJoinMenuActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_editJoinMenuActionPerformed
        jMiTreeJoinActionPerformed(evt);
    }
    
    private void reloadmenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_reloadmenuItemActionPerformed
        LoadConfiguration();
    }//GEN-LAST:event_reloadmenuItemActionPerformed
}
