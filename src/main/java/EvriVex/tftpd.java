/*
 * Runs a small TFTP server inside a Swing dialog that sends one user-chosen .cab file to every
 * client that sends it a request. The Browse button stores the file's path and size, and Start
 * creates a daemon thread bound to UDP port 69. For each datagram it receives, the daemon starts a
 * service thread that streams the file in 512-byte DATA blocks and waits for matching ACKs. Each
 * service thread writes its progress into one row of a shared log table and into the shared row
 * vector, and recomputes the overall status label. Closing the dialog shuts the daemon and every
 * service thread down, then calls back into the owner through reStartTftpd.
 */
package EvriVex;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class tftpd extends JDialog {
   /**
    * Callback target; its reStartTftpd is invoked every time the dialog closes, after the server
    * has been stopped.
    */
   reStartTftpdIFace iface = null;
    JFileChooser fileChooser = new JFileChooser(); 
    myFilter filter = new myFilter();
    tftpDeamon tftpd;
    /**
     * One String[3] row per client (IP, host name, status), kept at the same index as the matching
     * row of the log table model.
     */
    Vector vRecord = new Vector(10);
    JTable jLogTable = null;
    /**
     * Absolute path and byte length of the file chosen in Browse; every service thread sends this
     * file and uses this size for its progress percentage.
     */
    String filename;
    long filesize;
    /**
     * Log table model, created by the first client to connect after the dialog opens or after the
     * log is cleared.
     */
    DefaultTableModel dm;	
   private JPanel jPanel1;
   private JButton jButton2;
   private JLabel jLabel1;
   private JButton jButton1;
   private JLabel jStatus;
   private JPanel jLog;
   private JScrollPane jScrollPane1;
   private JButton jClearLog;
   private JPanel jPanel2;
   private JLabel jLabel10;
   private JLabel jBIOSName;
   private JButton jButton3;
   private JLabel jFileSize;
   private JLabel jLabel4;

	/**
	 * The Start button becomes the default button, so Enter starts the server once Browse has
	 * enabled it.
	 */
	public tftpd(reStartTftpdIFace pface, boolean modal) {
		this.setModal(modal);
		iface = pface;
		this.initComponents();
		jStatus.setText("Status: STOP");
		this.getRootPane().setDefaultButton(jButton1);
	}
    
    private void initComponents() {
        jPanel1 = new JPanel();
        jButton2 = new JButton();
        jLabel1 = new JLabel();
        jButton1 = new JButton();
        jStatus = new JLabel();
        jLog = new JPanel();
        jScrollPane1 = new JScrollPane();
        jClearLog = new JButton();
        jPanel2 = new JPanel();
        jLabel10 = new JLabel();
        jBIOSName = new JLabel();
        jButton3 = new JButton();
        jFileSize = new JLabel();
        jLabel4 = new JLabel();

        getContentPane().setLayout(new AbsoluteLayout());

        setTitle("BIOS Refresh Service");
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });
        jPanel1.setLayout(new AbsoluteLayout());

        jButton2.setText("Close");
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jPanel1.add(jButton2, new AbsoluteConstraints(150, 270, 90, -1));

        jLabel1.setText("Do not close this dialog until all transferring are done");
        jLabel1.setForeground(Color.red);
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setFont(new Font("Dialog", 0, 14));
        jPanel1.add(jLabel1, new AbsoluteConstraints(30, 300, 370, -1));

        jButton1.setText("Start");
        // Start stays disabled until Browse has accepted an existing file, so the daemon never
        // starts without a filename.
        jButton1.setEnabled(false);
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jPanel1.add(jButton1, new AbsoluteConstraints(60, 270, 90, -1));

        jStatus.setText("Status: STOP");
        jStatus.setForeground(Color.blue);
        jPanel1.add(jStatus, new AbsoluteConstraints(340, 260, 90, -1));

        jLog.setLayout(new BoxLayout(jLog, BoxLayout.X_AXIS));
        jLog.setBorder(new TitledBorder("Log"));
        jLog.add(jScrollPane1);

        jPanel1.add(jLog, new AbsoluteConstraints(10, 120, 420, 140));

        jClearLog.setText("Clear Log");
        // Clear Log is enabled only by buildLogTable, once every logged transfer has finished or
        // failed.
        jClearLog.setEnabled(false);
        jClearLog.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jClearLogActionPerformed(evt);
            }
        });

        jPanel1.add(jClearLog, new AbsoluteConstraints(240, 270, -1, -1));

        jPanel2.setLayout(new AbsoluteLayout());

        jPanel2.setBorder(new TitledBorder("Cab File to be downloaded"));
        jLabel10.setText("Cab File Name");
        jLabel10.setHorizontalAlignment(SwingConstants.RIGHT);
        jPanel2.add(jLabel10, new AbsoluteConstraints(20, 20, 100, -1));

        jBIOSName.setBorder(new EtchedBorder(EtchedBorder.RAISED));
        jPanel2.add(jBIOSName, new AbsoluteConstraints(130, 20, 200, 24));

        jButton3.setText("Browse");
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jPanel2.add(jButton3, new AbsoluteConstraints(330, 20, -1, 24));

        jFileSize.setBorder(new EtchedBorder(EtchedBorder.RAISED));
        jPanel2.add(jFileSize, new AbsoluteConstraints(130, 50, 110, 24));

        jLabel4.setText("Cab File Size");
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jPanel2.add(jLabel4, new AbsoluteConstraints(10, 50, 110, -1));

        jPanel1.add(jPanel2, new AbsoluteConstraints(10, 20, 420, 100));

        getContentPane().add(jPanel1, new AbsoluteConstraints(0, 0, 440, 330));

        pack();
    }

    /**
     * Emptying both the vector and the model makes the next client see currRecord 0, so it builds
     * a fresh table model instead of appending.
     */
    private void jClearLogActionPerformed(ActionEvent evt) {
        vRecord.removeAllElements();
        while (dm.getRowCount() > 0 )
       	 	dm.removeRow(0);
        jClearLog.setEnabled(false); 
    }

    /**
     * Each click creates a new daemon, which binds port 69 in its constructor; disabling Start
     * prevents a second bind while the first one is open.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        tftpd = new tftpDeamon();
        tftpd.start();
        jButton1.setEnabled(false);
    }

    private void jButton3ActionPerformed(ActionEvent evt) {
    	boolean open = false;
        String PathName = "";
        JOptionPane joptionpane = new JOptionPane(); 
        // The filter shows only .cab files and directories; files-only mode stops a directory from
        // being returned as the selection.
        fileChooser.setFileFilter(filter);
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        
        if(fileChooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION)
        {
            PathName = fileChooser.getSelectedFile().getAbsolutePath();
            File xfi = new File(PathName);
            // Only an existing file updates the labels, the stored path and size, and the Start
            // button.
            if(!xfi.exists())
            {
                JOptionPane.showMessageDialog(this, "File does not exist!", "Error", JOptionPane.ERROR_MESSAGE);
                open = false;
            } else
            {
                jBIOSName.setText(PathName);
                filename = PathName;
                jFileSize.setText(xfi.length() + " bytes");
                filesize = xfi.length();
                jButton1.setEnabled(true);
            }
        }
    }

    /**
     * Shared by the Close button and the window-close handler: it stops the server if one is
     * running, notifies the owner and disposes the dialog.
     */
    public void closeService(){
        if(tftpd != null){
            // shutdown clears the running flag, terminates the service threads and closes the
            // socket, which unblocks the daemon's pending receive so its loop can exit.
            tftpd.shutdown();
            Thread moribund = tftpd;
            tftpd = null;
            moribund.interrupt();
        }
        iface.reStartTftpd();
        this.dispose();
    }
   
	private void jButton2ActionPerformed(ActionEvent evt) {
        closeService();
    }

    private void closeDialog(WindowEvent evt) {
        closeService();
    }

    /**
     * Listens on port 69 and hands each datagram it receives to a new ServiceThread, keeping every
     * thread it starts so that shutdown can end them all.
     */
    public class tftpDeamon extends Thread {

        DatagramSocket tftpdsocket;
        DatagramPacket incoming;
        int defaultPort = 69;
        boolean running;
        Vector serviceThreadList = new Vector(10);
        int len;
        static final int PACKETSIZE = 528;

        public tftpDeamon(){
            try{
                // If port 69 cannot be bound, a warning is shown, the status stays STOP and the
                // socket field stays null.
                tftpdsocket = new DatagramSocket(defaultPort);
                incoming = new DatagramPacket(new byte[PACKETSIZE], PACKETSIZE);           
            }catch(SocketException se){
                JOptionPane joptionpane = new JOptionPane();
                JOptionPane.showMessageDialog(null, "Cannot create service socket on port 69! Start failed!", "Error", JOptionPane.WARNING_MESSAGE);
                jStatus.setText("Status: STOP");
                return;
            }
            jStatus.setText("Status: Waiting");
        }

        /**
         * The loop exits only after shutdown clears running; the IOException thrown when shutdown
         * closes the socket is swallowed so the loop can test the flag.
         */
        public void run(){
            running = true;
            serviceThreadList.removeAllElements();
            while (running){
                try{
                    tftpdsocket.receive(incoming);
                    // Checked again after receive so that a datagram arriving during shutdown does
                    // not start a new transfer.
                    if (running){
                        ServiceThread ct =  new ServiceThread(this, incoming);
                        serviceThreadList.addElement(ct);
                        ct.start();
                    }
                }catch(IOException ie){
                }
            }
        }

        /**
         * Each service thread is terminated in the order it was added, so every client gets an
         * error packet and loses its socket before the server socket closes.
         */
        public void shutdown(){
            running = false;
            while(!serviceThreadList.isEmpty()){
                ServiceThread ct = (ServiceThread)serviceThreadList.get(0);
                ct.terminate();
                serviceThreadList.removeElementAt(0);
            }
            if(tftpdsocket != null)
                tftpdsocket.close();
        }
    }


    /**
     * Serves one client: it logs the connection, opens the file, binds its own socket and runs the
     * send/ACK loop until the last block is acknowledged, an error arrives or the retry limit is
     * hit.
     */
    public class ServiceThread extends Thread{

        BufferedInputStream fis = null;
        tftpDeamon server;
        DatagramSocket rec = null;
        DatagramPacket revPacket, ackPacket;
        byte[] revBuffer, ackBuffer;
        DatagramPacket packet1;
        InetAddress peerAddr;
        int peerPort;
        int sourcePort;
        int state;
        int OPCode;
        int fileMode;
        int blockNumber = 0;
        int retransmits = 0;
        String mode;
        /**
         * This thread's log row; index 2 holds the status text that buildLogTable copies into the
         * table.
         */
        String xRecord[] = new String[3];
        int currRecord;

        public ServiceThread(tftpDeamon server, DatagramPacket dp){
            this.server = server;
            this.packet1 = dp;
            peerAddr = dp.getAddress();
            peerPort = dp.getPort();
            // Port 0 makes each socket this thread opens bind to a free port that the system
            // picks.
            sourcePort = 0;
            xRecord[0] = peerAddr.getHostAddress();
            xRecord[1] = peerAddr.getHostName();
            xRecord[2] = "Connected";
            // The row index is fixed here, before the row is appended, so it matches the table row
            // added below.
            currRecord = vRecord.size();
            vRecord.addElement(xRecord);

            // the first client creates the log table, later ones add a row
            if(currRecord == 0)
			{
				// Read-only model; getColumnClass returns the cached String class for the three
				// columns and Object for any other.
				dm=new DefaultTableModel(){
		    	    public Class getColumnClass(int col) {
    		        	switch (col)
        		        {
            		    	case 0:
                			    return classString == null ? classString = classForName("java.lang.String") : classString;
                    		case 1:
			                    return classString == null ? classString = classForName("java.lang.String") : classString;
                    		case 2:
			                    return classString == null ? classString = classForName("java.lang.String") : classString;
                    		default:
                    		return classObject == null ? classObject = classForName("java.lang.Object") : classObject;
                		}
		        	}
				    public boolean isCellEditable(int row,int col){
                   		return false;
                	}		
                	public void setValueAt(Object obj, int row, int col){
                    	super.setValueAt(obj,row,col);
	                }                
    	        };

                String[] ColumnHead = new String[3];
                ColumnHead[0] = "Server IP";
                ColumnHead[1] = "Server Name";
                ColumnHead[2] = "Status";
                 
				dm.setDataVector(new Object[][]{
                {xRecord[0], xRecord[1], xRecord[2]}},(Object[])ColumnHead);
				jLogTable = new JTable(dm);
				jLogTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
				jScrollPane1.setViewportView(jLogTable);
				TableColumn tc = jLogTable.getColumn("Server IP");
    			tc.setPreferredWidth(60);
				tc = jLogTable.getColumn("Server Name");
	    		tc.setPreferredWidth(120);
    			tc = jLogTable.getColumn("Status");
	    		tc.setPreferredWidth(100);
			}
			else{
				dm.addRow((Object[])xRecord);
			}

            // Only the opcode of the request is inspected; the filename and mode fields it carries
            // are not parsed, and the chosen file is always sent.
            buildPacketInfo(dp);
            revBuffer = new byte[tftpDeamon.PACKETSIZE];
            ackBuffer = new byte[tftpDeamon.PACKETSIZE];
        }

        public void run(){
            xRecord[2] = "Start to download";
            // setupFileReader returns ERR_NO_ERROR (-1) on success, so any other value is a TFTP
            // error code to report to the client.
            state = BEGIN;
			int setup = setupFileReader();

			if (setup != -1){
                if(setup != ERR_NOT_DEFINED) // if it's this, then sendPacket was already called.
					sendPacket(peerAddr, sourcePort, peerPort, ERR_PACKET, setup, (new String("Could not open file "+filename)).getBytes(), null);

                xRecord[2] = "Open file (" + filename + ") error.";
                buildLogTable();
                terminate();
                return;
            }
            buildLogTable();
            // TFTP numbers DATA blocks from 1, and the ACK for block n must carry n.
            blockNumber = 1;
                try{
					// A 10-second receive timeout turns a lost block or ACK into an
					// InterruptedIOException, which drives the retransmit path below.
					rec = new DatagramSocket(sourcePort);
					rec.setSoTimeout(10000);
				}catch(SocketException e){
					e.printStackTrace();
				}
                // The first block is read before the loop so that each pass sends the current
                // block and reads the next one only after its ACK has arrived.
                revBuffer = readDataFromFile(BLOCK_SIZE);
                if (revBuffer == null) // Could not read from file.
                {
                    sendPacket(peerAddr, sourcePort, peerPort, ERR_PACKET, ERR_NOT_DEFINED, new String("Could not read file " + filename).getBytes(), rec);
                    xRecord[2] = "Read file (" + filename + ") error.";
                    buildLogTable();
                    terminate();
                    return;
                }

				while(state != COMPLETE){
              		sendPacket(peerAddr, sourcePort, peerPort, DATA_PACKET, blockNumber, revBuffer, rec);
                    // Worked example: for a 1300-byte file the divisor is 1300/512+1 = 3, so
                    // blocks 1, 2 and 3 report 33%, 66% and 100%.
                    xRecord[2] = "Sent Block #"+blockNumber+" ("+((blockNumber*100)/(filesize/BLOCK_SIZE+1))+"%)";
                    buildLogTable();

					try
                    {
					    ackPacket = new DatagramPacket(ackBuffer, ackBuffer.length);
    				    // Leaving the loop body with continue resends the same block with the same
    				    // number.
    				    receive(rec,ackPacket);
                        int inBlockNumber = GetBlockNumber(ackPacket.getData());
			            OPCode = GetOpcode(ackPacket.getData());
                            
			            if(OPCode == ERR_PACKET)
			            {
                            xRecord[2] = "NAck Block #"+inBlockNumber;
                            buildLogTable();
                            terminate();
    				        return;
			            }

						// An ACK for a different block resends the current block; this path does
						// not add to the retry count.
						if (inBlockNumber != blockNumber)
                        {
                            xRecord[2] = "Resend Block #"+blockNumber;
                            buildLogTable();
                            continue;
                        }
                    }catch(InterruptedIOException ios){
                        retransmits++;
		            	if(retransmits > 3)
                        {
                            sendPacket(peerAddr, sourcePort, peerPort, ERR_PACKET, ERR_NOT_DEFINED,  (new String("Retransmit limit exceeded")).getBytes(), rec );
                            xRecord[2] = "Retransmit "+retransmits+" times failed";
                            buildLogTable();
					    	terminate();
                            return;
				        }
                        continue;
                    }catch(IOException e){
                        e.printStackTrace();
                    }

                    // The short block was already sent and has now been acknowledged, so the
                    // transfer is done.
                    if(state == RUNT_PACKET)
                    {
                        state = COMPLETE;
                        xRecord[2] = "Download Completed";
                        buildLogTable();
                        continue;
                    }
                    // Available bytes are measured before reading: fewer than 512 means this read
                    // yields the final short block. For a 1300-byte file this happens at block 3
                    // (276 bytes); for exactly 1024 bytes block 3 is empty, which signals the end
                    // of the file to the client.
                    int rsize = readAvailable();
                    revBuffer = readDataFromFile(BLOCK_SIZE);
                    if(rsize < BLOCK_SIZE)
                        state = RUNT_PACKET;

                    blockNumber++;
                }//while state
                
            terminate();
            return;
        }

        /**
         * Sends a "Transmission canceled" error packet on every call, including after a completed
         * transfer, then closes the file and socket and sets COMPLETE so the send loop stops.
         */
        private void terminate(){
            sendPacket(peerAddr, sourcePort, peerPort, ERR_PACKET, ERR_NOT_DEFINED, new String("Transmission canceled").getBytes(), rec);
            if (fis != null){
                dismantleFileReader();
            }
            if (rec != null){
                rec.close();
                rec = null;
            }
            state = COMPLETE;
        }

        /**
         * Existence and readability are checked first so the client gets the specific TFTP codes 1
         * and 2; an open failure is reported here through badFile and returns code 0.
         */
        private int setupFileReader(){
            File f = new File(filename);
            if (!f.exists())
                return ERR_FILE_NOT_FOUND;
            if (!f.canRead())
                return ERR_ACCESS_VIOLATION;

            try{
                fis = new BufferedInputStream(new FileInputStream(f));
                return ERR_NO_ERROR;
            }catch(FileNotFoundException fnf){
                badFile("Could not open file"+filename);
                return ERR_NOT_DEFINED;
            }
        }


        private void dismantleFileReader(){
            try{
                fis.close();
                fis = null;
            }catch(IOException ioe){
            }
        }
    	
        private void badFile(String message){
            sendPacket(peerAddr, sourcePort, peerPort, ERR_PACKET, blockNumber, message.getBytes(), null);
        }

        /**
         * Copies this thread's status into its table row and then scans all rows: when every one
         * reads "Download Completed" or "Retransmit 4 times failed", the dialog shows Waiting and
         * allows clearing the log; otherwise it shows Serving.
         */
        private void buildLogTable(){
			int numdone = 0;

            vRecord.setElementAt(xRecord, currRecord);
			jLogTable.setValueAt(xRecord[2], currRecord, 2);
			for(int i=0; i<vRecord.size(); i++){
				if((((String[])vRecord.get(i))[2]).compareToIgnoreCase("Download Completed") == 0)
					numdone++;
				else if((((String[])vRecord.get(i))[2]).compareToIgnoreCase("Retransmit 4 times failed") == 0)
					numdone++;
			}

			if(numdone == vRecord.size()){
				jStatus.setText("Status: Waiting");
				jClearLog.setEnabled(true);
			}
			else{
				jStatus.setText("Status: Serving");
				jClearLog.setEnabled(false);
			}
        }


        /**
         * Whatever the request, the transfer mode is recorded as octet.
         */
        private void buildPacketInfo(DatagramPacket inpacket){

            byte[] data = inpacket.getData();

            OPCode = GetOpcode(data);

            if(OPCode == RRQ_PACKET)
               mode = new String("octet");

            fileMode = OCTET_MODE;
        }


        /**
         * Builds a TFTP packet as a 2-byte opcode, a 2-byte block number or error code, the
         * payload and, for errors only, a trailing zero byte; with no socket given, it opens a
         * temporary socket on sourcePort and closes it after sending.
         */
        public void sendPacket(InetAddress destAddr, int sourcePort, int destPort, int opcode, int blockNumber, byte[] data, DatagramSocket inSock){

            int refSize;

            if(data != null)
                refSize = data.length;
            else
                refSize = 0;

            byte[] rv;
            // DATA needs 4 header bytes plus payload, ERR needs one more for the terminator, and
            // ACK is header only; any other opcode sends nothing.
            switch(opcode){
                case DATA_PACKET:{
                    rv = new byte[refSize +4];
                        break;
                }
                case ACK_PACKET:{
                    rv = new byte[4];
                    break;
                }
                case ERR_PACKET:{
                    rv = new byte[refSize +5];
                    break;
                }
                default:{  // return if this is invalid.
                    rv = null;
                    break;
                }
            }

            if(rv == null) // if this is an invalid opcode, cancel it.
                return;

            // Big-endian encoding; for example, block 300 gives bytes 1 and 44.
            rv[0] = (byte)((opcode >> 8) & 0xff);
            rv[1] = (byte)((opcode) & 0xff);
            rv[2] = (byte)((blockNumber >> 8) & 0xff);
            rv[3] = (byte)((blockNumber) & 0xff);

            switch(opcode)
            {
                case DATA_PACKET:
                {
                    for(int i=0; i<refSize; i++)
                        rv[4+i] = data[i];
                    break;
                }
                case ERR_PACKET:
                {
                    for(int i=0; i<refSize; i++)
                        rv[4+i] = data[i];
                    rv[rv.length-1] = 0;	// null terminate.
                    break;
                }
                case ACK_PACKET:
                {
                    break;
                }
                case RRQ_PACKET: {
                    rv = null;
                break;
                }
                case WRQ_PACKET: {
                    rv = null;
                break;
                }

            }

            try{
                DatagramSocket ds;
                if (inSock == null) {
                    ds = new DatagramSocket(sourcePort);
                }else
                    ds = inSock;
                // Send failures are only printed, so a lost send surfaces to the peer as a timeout
                // rather than to the caller.
                DatagramPacket dp = new DatagramPacket(rv, rv.length, destAddr, destPort);
                ds.send(dp);
                if (inSock == null){
                    ds.close();
                    ds = null;
                }
            }catch(Exception e1){
                e1.printStackTrace();
            }
        }


        /**
         * A null socket returns at once and a SocketException is swallowed, while a timeout
         * propagates as InterruptedIOException for the retransmit logic.
         */
        public void receive (DatagramSocket rec, DatagramPacket pack)throws InterruptedIOException, IOException{
                if (rec != null){
    		    try{
                    rec.receive(pack);
	        	}catch(SocketException se){
        		}
    		}
        }


        /**
         * The read is capped at the bytes still available, so the last block is shorter than len;
         * a missing stream gives -1 from readAvailable and a null result.
         */
        private byte[] readDataFromFile(int len){
            int useLen = Math.min(readAvailable(), len);
            if (useLen >= 0 && fis != null){
                byte[] rv = new byte[useLen];
                try{
                    fis.read(rv,0,useLen);
                    return rv;
                }catch(IOException ioe){
                    ioe.printStackTrace();
                    return null;
                }
            }else
                return null;
        }


        /**
         * -1 marks a closed stream or a failed query, which readDataFromFile treats as unreadable.
         */
        private int readAvailable(){
            if (fis == null)
                return -1;
            try{
                return fis.available();
            }catch(IOException ioe){
                return -1;
            }
        }


        /**
         * Reverses the big-endian encoding used in sendPacket; the masks keep negative byte values
         * from sign-extending, so bytes 1 and 44 give 300.
         */
        public int GetBlockNumber( byte[] buf){
            int SrcPort = 0;

            SrcPort = ((buf[2] << 8 ) & 0xff00) | (buf[3] & 0x00ff);
    		return SrcPort;
        }

        private int GetOpcode( byte[] buf){
		    int Header;

		    // For an ACK, bytes 0 and 4 give opcode 4.
		    Header = (buf[0] << 8 | buf[1]) & 0xffff;
		    return Header;
		}


    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, so the table model's lazy lookups need
     * no checked exception handling.
     */
    static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch(ClassNotFoundException classnotfoundexception) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(classnotfoundexception);
        }
    }

    /**
     * Caches filled on first use by getColumnClass, shared by every table model this class
     * creates.
     */
    static Class classObject;
    static Class classString;
    private class myFilter extends FileFilter
    {
        /**
         * Directories are accepted so the chooser can still navigate into them; the .cab match
         * ignores case.
         */
        public boolean accept(File file)
        {
            String filename = file.getName();
            return filename.toUpperCase().endsWith(".CAB") || file.isDirectory();
        }

        public String getDescription()
        {
            return "cab file (*.cab)";
        }
    }

    /**
     * TFTP opcodes as written into the first two bytes of each packet.
     */
    public static final int RRQ_PACKET = 1;
    public static final int WRQ_PACKET = 2;
    public static final int DATA_PACKET = 3;
    public static final int ACK_PACKET = 4;
    public static final int ERR_PACKET = 5;
    /**
     * -1 is a local success value from setupFileReader and is never sent; 0 through 7 are the TFTP
     * error codes carried in error packets.
     */
    public static final int ERR_NO_ERROR = -1;
    public static final int ERR_NOT_DEFINED = 0;
    public static final int ERR_FILE_NOT_FOUND = 1;
    public static final int ERR_ACCESS_VIOLATION = 2;
    public static final int ERR_DISK_FULL = 3;
    public static final int ERR_ILLEGAL_OP = 4;
    public static final int ERR_UNKNOWN_TRANS_ID = 5;
    public static final int ERR_FILE_EXISTS = 6;
    public static final int ERR_NO_SUCH_USER = 7;

    public static final int ASCII_MODE = 1;
    public static final int OCTET_MODE = 2;
    public static final int UNKNOWN_MODE = 3;

    /**
     * Standard TFTP data block size; a DATA packet carrying less than this ends the transfer.
     */
    public static final int BLOCK_SIZE = 512;

    // tftpServer states.
    public static final int BEGIN = 1;
    /**
     * RUNT_PACKET means the final short block has been read and sent and only its ACK is still
     * awaited; COMPLETE ends the send loop.
     */
    public static final int RUNT_PACKET = 2;
    public static final int COMPLETE = 10;
}
