/*
 * Receives SNMP version 1 trap datagrams on UDP port 162, decodes them with a small BER decoder,
 * and shows each trap as a new branch in a Swing tree, followed by a pop-up message. The
 * constructor builds the window and starts a TrapListener thread. That thread loops on a receive
 * with a 5-second timeout and hands each datagram to decodeTrap, which moves onto the Swing event
 * thread. There getMessagePreamble, getPDUHeader and getPDUBody run in turn, each adding a subtree
 * and passing on the byte offset where the next one must start. The BerDecoder parse methods
 * return {next offset, tag byte, value}, and small get* helpers turn each result into a tree node.
 * The OID, AgentIP and xMessage fields are filled during decoding and read afterwards by the
 * pop-up thread.
 */
package EvriVex;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

public class TrapReceiver extends javax.swing.JFrame {
    
    //Local Variable For Housekeeping                     
    String version = System.getProperty("java.vm.version"); 
    /**
     * Appended to the window title in initComponents, together with the running JVM's version
     * string.
     */
    String BuildSeq = " V2.0 (build:041104) JVM:"+version;
    /**
     * The receive thread, created and started in the constructor; it owns the UDP socket.
     */
    TrapListener TrapCapture;
    /**
     * A single decoder is shared by all decode passes; its parse methods keep no state between
     * calls, since every position is passed in and returned.
     */
    BerDecoder berDecoder = new BerDecoder();
    /**
     * Every decoded trap becomes a child of this root, appended at the end, so the tree lists
     * traps in arrival order.
     */
    DefaultMutableTreeNode rootNode;
    /**
     * Nodes are inserted through treeModel.insertNodeInto rather than on the nodes directly, so
     * the JTree is told about each change and repaints.
     */
    DefaultTreeModel treeModel;
    String TrapName;
    /**
     * Holds the full "Enterprise: ..." label of the most recently decoded trap, as set by
     * getEnterpriseMIB; the pop-up shows it as its first line.
     */
    String OID;
    /**
     * Holds the "Agent IP: a.b.c.d" label of the most recent trap, set by getAgentIP and shown as
     * the pop-up's second line.
     */
    String AgentIP;
    /**
     * The text for the pop-up's third line. It is overwritten by each plain bind value in getBind
     * and by the sensor description in parsePET, and the pop-up thread clears it to "" after
     * showing it.
     */
    String xMessage;
    /**
     * Used only in parsePET, where LookupEventType and LookupSensorType supply the description
     * text for a PET record.
     */
    GlobalDefine gd = new GlobalDefine();
    
    //Singleton instance
    static TrapReceiver instance = new TrapReceiver();
    public static TrapReceiver getInstance() 
    {
    return instance;
    }
    
    //Builds the window and starts the trap listener
    public TrapReceiver()
    {   
        // Must come first, because the lines below use the tree, label and radio buttons that
        // initComponents creates.
        initComponents();
        // Loads the window icon from the classpath; getResource returns null if the image is not
        // packaged, and the ImageIcon constructor then fails.
        ImageIcon image = new ImageIcon(getClass().getResource("/images/Middle.gif"));  
        setIconImage(image.getImage());
        
        //Hide the Sort Option
        jLabel1.setVisible(false); 
        jRadioButton1.setVisible(false);
        jRadioButton2.setVisible(false);
        
        rootNode = new DefaultMutableTreeNode("Traps"); 
        treeModel = new DefaultTreeModel( rootNode );
        jTree1.setModel( treeModel );
        // Makes node labels editable in place by the user; this changes only the displayed tree,
        // not any decoded data.
        jTree1.setEditable(true);
        jTree1.getSelectionModel().setSelectionMode(
                TreeSelectionModel.SINGLE_TREE_SELECTION) ;
        //Set Window Size
        this.setSize(320,400); 
        // Center this 
        center();   

        //Create a thread for trap capture & start it
        try
        {
            // Binding UDP port 162 happens in the TrapListener constructor. If the port is already
            // held, the bind throws, which lands in the catch below before the thread starts.
            TrapCapture = new TrapListener(this);
            TrapCapture.start();
        }
        catch(IOException ie)
        {
            JOptionPane OptionDialog = new JOptionPane();
            // showMessageDialog is static, so the JOptionPane instance created above plays no
            // part; the modal dialog blocks until closed, and then the JVM exits.
            OptionDialog.showMessageDialog(this, "Another Trap Receiver program is running on this system,\nIPMITrap can not run.\n(For Windows, please check Services in Control Panel.)");
            
            //TO-DO: perform clean up & shutdown event
            System.exit(0);
        }
    }//end of TrapReceiver
    
    
    
    /**
     * Clamps the frame size to the screen so the computed offsets are never negative. Example: on
     * a 1024x768 screen a 320x400 frame is placed at ((1024-320)/2, (768-400)/2) = (352, 184).
     */
    private void center()   
    {   
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = getSize();  
        
        if (frameSize.height > screenSize.height) 
            frameSize.height = screenSize.height;
        if (frameSize.width > screenSize.width)
            frameSize.width = screenSize.width; 
        
        setLocation((screenSize.width - frameSize.width) / 2,(screenSize.height - frameSize.height) / 2); 
    }
    
    
    
    /**
     * Builds a tabbed pane with one "Traps" tab. The tab holds the tree in a scroll pane at the
     * centre and the sort controls in a panel at the top; the constructor hides those controls.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jTabbedPane1 = new javax.swing.JTabbedPane();
        Traps = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTree1 = new javax.swing.JTree();
        jPanel7 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jRadioButton1  = new javax.swing.JRadioButton();
        jRadioButton2  = new javax.swing.JRadioButton();

        setTitle("Trap Receiver"+BuildSeq);
        // Closing the window calls exitForm, which ends the whole JVM, including the listener
        // thread, without waiting for it to close its socket.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) 
            {
                exitForm(evt);
            }
        });

        Traps.setLayout(new java.awt.BorderLayout());

        Traps.setName("");
        jScrollPane1.setViewportView(jTree1);

        Traps.add(jScrollPane1, java.awt.BorderLayout.CENTER);   

        jLabel1.setText("Sort By:");
        jLabel1.setForeground(java.awt.Color.black);   
        jPanel7.add(jLabel1);
        jRadioButton1.setText("Time");
        jPanel7.add(jRadioButton1);
        jRadioButton2.setText("Sender");
        jPanel7.add(jRadioButton2);  
        Traps.add(jPanel7, java.awt.BorderLayout.NORTH);

        jTabbedPane1.addTab("Traps", Traps);

        getContentPane().add(jTabbedPane1, java.awt.BorderLayout.CENTER);

        // pack sizes the frame to its preferred size, but the constructor then overrides this with
        // setSize(320,400) before centring.
        pack();
    }//GEN-END:initComponents

    
    
    private void exitMenuItemActionPerformed(ActionEvent evt) 
    {
        System.exit(0);
    }
    
    
    
    /** Exit the Application */
    private void exitForm(java.awt.event.WindowEvent evt) 
    {
        System.exit(0);
    }
    
    
    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // The frame already exists and is listening by this point because of the static instance;
        // this call only makes it visible.
        getInstance().show();
    }
    
    private JTabbedPane jTabbedPane1;
    private JPanel Traps;
    private JScrollPane jScrollPane1;
    private JTree jTree1;
    private JPanel jPanel7;
    private JLabel jLabel1;
    private JRadioButton jRadioButton1,jRadioButton2;
    
    
    //Class for Listening thread
    private class TrapListener extends Thread 
    {
        /**
         * Bound in the constructor and closed in run once the loop ends.
         */
        protected DatagramSocket socket = null;
        protected BufferedReader in = null;
        /**
         * Read on each loop pass. Because receive times out every 5 seconds, a stop request is
         * noticed within about one timeout.
         */
        protected boolean KeepWating = true;
        
        /**
         * The argument is not used. Any IOException from binding the socket propagates to
         * TrapReceiver's constructor.
         */
        public TrapListener(TrapReceiver trapReceiver) throws IOException 
        {
            // Binds the well-known SNMP trap port on all local addresses; only one socket can hold
            // it, which is the failure the constructor reports.
            socket = new DatagramSocket(162);
        }//end of TrapListener
        
        
        public void run()
        {  
            // 65535 bytes is at least the largest UDP payload, so no datagram is cut short. The
            // same array is reused for every packet.
            byte[] bufin = new byte[65535];
            byte[] bufx = new byte[256];
            byte[] bufout = new byte[7];
            
            //setup socket timeout to 5 seconds
            try 
            {
              // Without a timeout, receive would block forever and the KeepWating flag could not
              // be re-checked. Each timeout throws SocketTimeoutException, a subclass of
              // IOException, which the empty catch in the loop absorbs.
              socket.setSoTimeout(5000);
            }
            catch (SocketException e) 
            {
              e.printStackTrace();
            }
            
            while (KeepWating) //loop until stopped, awaiting Data
            {                               
                try 
                {
                    // The packet wraps the shared bufin. This is safe to reuse only because
                    // decodeTrap waits, through invokeAndWait, until the tree is built before the
                    // next receive can overwrite the buffer.
                    DatagramPacket packet = new DatagramPacket(bufin, bufin.length);
                    socket.receive(packet);
                    // The datagram's real length. Only getPDUBody's bind loop stops at it; the
                    // decoder's own bounds checks compare against the full 65535-byte array, so
                    // bytes left from earlier, longer packets lie beyond this length.
                    int dataLength = packet.getLength();
                    
                    decodeTrap(bufin, dataLength);                                        
                } 
                catch (IOException      e) { }
            } //end of while statement  
            socket.close();     
        } // end of run method 
        
        /**
         * Only clears the flag; the socket is closed by run after the receive in progress returns
         * or times out.
         */
        public void stopTR()
        {
            KeepWating=false;
        }//end of stopTR
    }//end of TrapListener Class
    
    
    //Method for Decoding the receiving trap
    private void decodeTrap(final byte[] databuff, final int datalength)
    {
        // The tree is changed on the event thread, which paints it.
        if (!SwingUtilities.isEventDispatchThread())
        {
            // invokeAndWait blocks the listener thread until the decode on the event thread is
            // finished. If the decode throws, the cause arrives wrapped and is rethrown as a
            // RuntimeException, which the listener's IOException catch does not handle.
            try
            {
                SwingUtilities.invokeAndWait(new Runnable()
                {
                    public void run()
                    {
                        decodeTrap(databuff, datalength);
                    }
                });
            }
            catch (Exception e)
            {
                throw new RuntimeException(e);
            }
            return;
        }
        // Each stage returns the offset just past what it consumed. If a stage fails partway, it
        // returns the last good offset, and the next stage starts from there.
        int offset = 0;
        // The trap node is attached to the root before any parsing, so a trap that fails to decode
        // still appears with whatever subnodes were added before the failure.
        DefaultMutableTreeNode TrapNode = new DefaultMutableTreeNode("SNMP Trap");  
        treeModel.insertNodeInto(TrapNode, rootNode, rootNode.getChildCount());
        offset = getMessagePreamble(TrapNode,databuff,offset);
        offset = getPDUHeader(TrapNode,databuff,offset);
        offset = getPDUBody(TrapNode,databuff,offset,datalength);
        
        // The dialog runs on its own thread, so decodeTrap returns, and the listener can resume
        // receiving, without waiting for the user. The thread reads OID, AgentIP and xMessage only
        // when it runs, so it shows their values at that moment.
        Thread th =new Thread(){
            public void run() {
                JOptionPane OptionDialog = new JOptionPane();
                OptionDialog.showMessageDialog(TrapReceiver.getInstance(),OID+"\n"+AgentIP+"\n"+xMessage);
                xMessage="";
            }
        };
        th.start();
        
    }
    
    
    /**
     * Enters the outer message SEQUENCE rather than skipping it: parseHeader returns the offset of
     * the sequence contents, so the next parse reads the first field inside. Example: for 30 81 B4
     * 02 01 00 04 06 ..., the header yields length 180 and offset 3, the version 02 01 00 yields 0
     * and offset 6, and the community string starts at 6.
     */
    private int getMessagePreamble(DefaultMutableTreeNode TrapNode,byte[] databuff,int offset)
    {
        DefaultMutableTreeNode childNode = new DefaultMutableTreeNode("SNMP Header");  
        treeModel.insertNodeInto(childNode, TrapNode, TrapNode.getChildCount());   
        try
        {        
            offset = getMessageLength(childNode,berDecoder.parseHeader(databuff,offset));
            offset = getMessageVersion(childNode,berDecoder.parseInteger32(databuff,offset));
            offset = getCommunity(childNode,berDecoder.parseString(databuff,offset));
        }
        catch(AsnDecodingException ae){return offset;};
        return offset;
    }
    
    
    
    /**
     * Reads the trap PDU fields in their fixed order: PDU tag and length, enterprise OID, agent
     * address, generic type, specific type and timestamp. Each call starts where the previous one
     * ended.
     */
    private int getPDUHeader(DefaultMutableTreeNode TrapNode,byte[] databuff,int offset)
    {
        DefaultMutableTreeNode childNode = new DefaultMutableTreeNode("PDU Header");  
        treeModel.insertNodeInto(childNode, TrapNode, TrapNode.getChildCount()); 
        try
        {
            offset = getPDUType(childNode,berDecoder.parseHeader(databuff,offset));
            offset = getEnterpriseMIB(childNode,berDecoder.parseObjectId(databuff,offset));
            // parseInteger32 does not check the tag, so the four address octets are read as one
            // big-endian int, which getAgentIP splits back into octets.
            offset = getAgentIP(childNode,berDecoder.parseInteger32(databuff,offset));
            offset = getGTrapType(childNode,berDecoder.parseInteger32(databuff,offset));
            offset = getSTrapType(childNode,berDecoder.parseInteger32(databuff,offset));
            // Parsed with parseUInteger64, which accepts up to 9 content bytes and returns a
            // BigInteger, so large tick values still decode.
            offset = getTimeStamp(childNode,berDecoder.parseUInteger64(databuff,offset));
        }
        catch(AsnDecodingException ae){return offset;};      
        return offset;
    }
    
    
    
    /**
     * Enters the variable-binding list, then reads binds until the offset reaches datalength. Each
     * pass calls parseHeader, which either advances by at least two bytes or throws into the
     * catch, so the loop always ends.
     */
    private int getPDUBody(DefaultMutableTreeNode TrapNode,byte[] databuff,int offset,int datalength)
    {
        DefaultMutableTreeNode childNode = new DefaultMutableTreeNode("PDU Body");  
        treeModel.insertNodeInto(childNode, TrapNode, TrapNode.getChildCount());
        try
        {
            offset = getLengthBind(childNode,berDecoder.parseHeader(databuff,offset)); 
            while (offset < datalength)
            {
                DefaultMutableTreeNode childNode1 = new DefaultMutableTreeNode("Bind");  
                treeModel.insertNodeInto(childNode1, childNode, childNode.getChildCount());
                offset = getBindLength(childNode1,berDecoder.parseHeader(databuff,offset));
                offset = getBind(childNode1,databuff,offset);
            }
        }
        catch(AsnDecodingException ae){return offset;};
        return offset;
    }
    
    
    
    /**
     * Like the other get* helpers, this reads the parse result {next offset, tag, value}, adds a
     * node from value[2] and returns value[0]. For a header, value[2] is the content length and
     * value[0] is the start of the contents.
     */
    private int getMessageLength(DefaultMutableTreeNode TrapNode,Object[] value)
    {
        int result = ((Integer)value[2]).intValue();
        String string = new String("Message Length: "+result);
        DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(string);
        treeModel.insertNodeInto(childNode, TrapNode, TrapNode.getChildCount());
        
        result=((Integer)value[0]).intValue();
        return result;
    }
    
    
    
    private int getMessageVersion(DefaultMutableTreeNode TrapNode,Object[] value)
    {
        int result=((Integer)value[2]).intValue();
        // SNMP encodes version 1 as the integer 0, hence the +1; a wire value of 0 is shown as
        // "v1".
        String string = new String("Message Version: v"+(result+1));
        DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(string);
        treeModel.insertNodeInto(childNode, TrapNode, TrapNode.getChildCount());
        
        result=((Integer)value[0]).intValue();
        return result;
    }
    
    
    
    /**
     * The community bytes are turned into text through ByteArrayOutputStream.toString, which uses
     * the platform default charset.
     */
    private int getCommunity(DefaultMutableTreeNode TrapNode,Object[] value)
    {
        ByteArrayOutputStream strout = new ByteArrayOutputStream(); 
        
        try                
        {                         
            strout.write((byte[])value[2]);
        } 
        catch (IOException ie){}
        
        String community = strout.toString();
        
        String string = new String("Community: "+community);     
        
        DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(string);
        treeModel.insertNodeInto(childNode, TrapNode, TrapNode.getChildCount());
        
        int result=((Integer)value[0]).intValue();
        return result;
    }
    
    
    
    /**
     * Reads only the header. Its value[0] points at the first field inside the PDU, so the
     * following parses walk through the PDU's contents.
     */
    private int getPDUType(DefaultMutableTreeNode TrapNode,Object[] value)
    {
        Byte type = (Byte) value[1];  
        byte typeByte = type.byteValue();
        String string; 
        
        // -92 is the signed byte value of tag 0xA4, the SNMPv1 Trap-PDU tag. Any other tag is
        // labelled "unknown", but parsing continues the same way.
        if (typeByte == -92) 
        {
            string = new String("Type: Trap");       
        }
        else
        {
            string = new String("Type: unknown");
        }
        
        DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(string);
        treeModel.insertNodeInto(childNode, TrapNode, TrapNode.getChildCount());
        
        int result=((Integer)value[2]).intValue();
        string = new String("length: "+result);     
        
        childNode = new DefaultMutableTreeNode(string);
        treeModel.insertNodeInto(childNode, TrapNode, TrapNode.getChildCount());
        
        result=((Integer)value[0]).intValue();
        return result;
    }
    
    
    
    private int getEnterpriseMIB(DefaultMutableTreeNode TrapNode,Object[] value)
    {
        String string = new String("");
        int[] ids = (int [])value[2];
        int count = ids.length;
        string +=ids[0];  
        
        for (int i = 1; i < count; i++) 
        {
            string +="."+ids[i];
        }
        
        string = new String("Enterprise: "+string);
        OID = string;
        DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(string);
        treeModel.insertNodeInto(childNode, TrapNode, TrapNode.getChildCount());
        
        int result=((Integer)value[0]).intValue();
        
        return result;
    }
    
    
    
    private int getAgentIP(DefaultMutableTreeNode TrapNode,Object[] value)
    {
        String string = new String("");
        int result=((Integer)value[2]).intValue();
        StringBuffer buf = new StringBuffer();
        buf.append(((result >> 24) & 0xff));
        buf.append('.');
        buf.append(((result >> 16) & 0xff));
        buf.append('.');
        buf.append(((result >>  8) & 0xff));
        buf.append('.');
        buf.append(((result >>  0) & 0xff));
        string = new String("Agent IP: "+buf);
        AgentIP = string;
        DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(string);
        treeModel.insertNodeInto(childNode, TrapNode, TrapNode.getChildCount());
        
        result=((Integer)value[0]).intValue();
        
        return result;
    }
    
    
    
    private int getGTrapType(DefaultMutableTreeNode TrapNode,Object[] value)
    {
        int result=((Integer)value[2]).intValue();
        String string = new String("Generic Trap Type: "+result);
        DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(string);
        treeModel.insertNodeInto(childNode, TrapNode, TrapNode.getChildCount());
        
        result=((Integer)value[0]).intValue();
        return result;
    }
    
    
    
    private int getSTrapType(DefaultMutableTreeNode TrapNode,Object[] value)
    {
        int result=((Integer)value[2]).intValue();
        String string = new String("Specific Trap Type: "+result);
        DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(string);
        treeModel.insertNodeInto(childNode, TrapNode, TrapNode.getChildCount());
        
        result=((Integer)value[0]).intValue();
        return result;
    }
    
    
    
    private int getTimeStamp(DefaultMutableTreeNode TrapNode,Object[] value)
    {
        // longValue keeps only the low 64 bits of the BigInteger, so a value whose top content bit
        // is set shows as negative.
        long timeticks=((BigInteger)value[2]).longValue();
        String string = new String("Timeticks : "+timeticks);
        DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(string);
        treeModel.insertNodeInto(childNode, TrapNode, TrapNode.getChildCount());        
        
        int result=((Integer)value[0]).intValue();
        return result;
    }
    
    
    
    /**
     * Labels the total length of the variable-binding list. The returned offset is the start of
     * the list's contents, where the first bind's SEQUENCE begins.
     */
    private int getLengthBind(DefaultMutableTreeNode TrapNode,Object[] value)
    {
        int result=((Integer)value[2]).intValue();
        String string = new String("Total Length of Variable Binding: "+result);
        DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(string);
        treeModel.insertNodeInto(childNode, TrapNode, TrapNode.getChildCount());
        
        result=((Integer)value[0]).intValue();
        return result;
    } 
    
    
    
    /**
     * Returns the start of one bind's contents, which getBind expects to begin with the bind's
     * OID.
     */
    private int getBindLength(DefaultMutableTreeNode TrapNode,Object[] value)
    {
        int result=((Integer)value[2]).intValue();
        String string = new String("Length of Binding: "+result);
        DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(string);
        treeModel.insertNodeInto(childNode, TrapNode, TrapNode.getChildCount());   
        
        result=((Integer)value[0]).intValue();
        return result;
    }
    
    
    
    /**
     * Reads one bind's OID and value and adds nodes for them. It returns the offset after the
     * value, or the last offset reached if decoding fails, so getPDUBody can move on to the next
     * bind.
     */
    private int getBind(DefaultMutableTreeNode TrapNode,byte[] databuff,int offset)
    {
        Object[] value = new Object[3];
        
        String string = new String("");
        // Logs the entire 65535-byte receive buffer, decoded with the default charset, not just
        // the bytes of this datagram.
        Logger.writeLog(new String(databuff));
        try{
            value=berDecoder.parseObjectId(databuff,offset);
            int[] ids = (int [])value[2];
            int count = ids.length;
            string +=ids[0];  
            
            for (int i = 1; i < count; i++) 
            {
                string +="."+ids[i];
            }
            
            string = new String("OID: "+string);
            
            DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(string);
            treeModel.insertNodeInto(childNode, TrapNode, TrapNode.getChildCount());
            
            offset=((Integer)value[0]).intValue();
            
            // parseString accepts any tag and returns the raw content bytes, so integer, counter
            // and string values all arrive here as byte arrays.
            value=berDecoder.parseString(databuff,offset);
            
            
            
            // The comparison is on the whole label, including the "OID: " prefix. A bind with this
            // OID has its value bytes decoded by parsePET instead of being shown as text.
            if (string.compareTo("OID: 1.3.6.1.4.1.3183.1.1.1") == 0) //it's PET, need to parse more
            {   
                childNode = new DefaultMutableTreeNode("PET Data");
                treeModel.insertNodeInto(childNode, TrapNode, TrapNode.getChildCount());
                parsePET(childNode,(byte[])value[2]);
            }
            else
            {
                ByteArrayOutputStream strout = new ByteArrayOutputStream(); 
                
                try                
                {                         
                    strout.write((byte[])value[2]);
                } 
                catch (IOException ie) {}
                
                String valueText = strout.toString();
                string = new String("Value: "+valueText);
                
                
                // ByteArrayOutputStream.toString returns a String, so every plain bind overwrites
                // xMessage, and the pop-up shows the value of the last such bind in the trap.
                if(valueText!=null)
                    xMessage = valueText;
                
                childNode = new DefaultMutableTreeNode(string);
                treeModel.insertNodeInto(childNode, TrapNode, TrapNode.getChildCount());
            }
            // The offset after the value, whichever branch ran. getPDUBody uses it to position the
            // next bind header.
            offset=((Integer)value[0]).intValue();
        } //end of try   
        catch(AsnDecodingException ae){return offset;};   
        return offset;
    }
    
    
    
    /**
     * Adds up to two nodes under "PET Data". The first is a "[ name ] description" record, built
     * from the first 0x80 marker byte when the bounds checks pass. The second is a rendering of
     * all the bytes, with printable runs in quotes and other bytes in hex.
     */
    private void parsePET(DefaultMutableTreeNode TrapNode,byte[] value)     
    {  
        /** TO-DO: Clean up, organize thie logic, and get the value to enterprise specific User Data */
        
        
        ByteArrayOutputStream strout = new ByteArrayOutputStream(); 
        byte[] eventData=null;
        byte genericOffset=0;
        byte sensorNumber=0;
        int length=0;
        byte recordType=0;
        byte sensorType=0;
        byte[] sensorName=null;
        String description = null;
        String string = ""; 
        boolean quota = false;
        boolean square = false;
        
        
        int j;
        
        // Only the first 0x80 byte is considered: the loop breaks both after decoding it and when
        // its bounds check fails, so a later 0x80 is never tried.
        for (j=0;j<value.length; j++)      
        {
            if((value[j] & 0xff) == 0x80)
            {
                // Guards every index read below. The length of at least 34 covers the fixed reads
                // at 29 and 31–33, and the other checks keep the marker's three header bytes and
                // the name inside the array. A negative name length is rejected.
                if (value.length < 34 || j + 4 > value.length
                        || value[j+1] < 0 || j + 4 + value[j+1] > value.length)
                {
                    break;
                }
                
                eventData = new byte[3];                
                // The event data comes from fixed positions 31–33, independent of where the marker
                // was found; only the low four bits of its first byte are used, as the lookup
                // offset.
                System.arraycopy(value,31,eventData,0,3);
                
                
                genericOffset = (byte) (eventData[0]&0x0F);
                sensorNumber = value[29];
                // The layout after the marker is: j+1 name length, j+2 record type, j+3 sensor
                // type, then the name. Example: 80 03 01 05 41 42 43 gives length 3, sensor type 5
                // and name "ABC".
                length = value[j+1];
                recordType = value[j+2];
                sensorType = value[j+3];
                sensorName = new byte[length];
                
                // Sensor types 1 to 4 all use the event-type table with key 1; every other sensor
                // type uses the sensor-type table, keyed by type and offset.
                if(sensorType == 1 || sensorType == 2 || sensorType == 3 || sensorType == 4)
                    description = gd.LookupEventType(1, genericOffset);
                else
                    description = gd.LookupSensorType(sensorType,genericOffset);
                System.arraycopy(value,j+4,sensorName,0,length);//j+1 is the length, j+2 the record type, j+3 the sensor type, the name follows
                
                // Also becomes the pop-up's message text, replacing any earlier bind value from
                // this trap.
                xMessage = ("[ " + new String(sensorName) + " ] " + description);
                
                DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(xMessage);
                treeModel.insertNodeInto(childNode, TrapNode, TrapNode.getChildCount());
                break;
            }//end of getting pet header 
        }//end of finding pattern 0x80
        
        
        // Printable runs are quoted, other bytes are shown as hex in square brackets
        for(int i=0;i<value.length;i++)
        {      
            if ( (value[i]&0xff) >= 0x20 && (value[i]&0xff) <= 0x7e)
            {
                if(quota==false)
                {
                    if(square){string +="]";square=false;}
                    string +='\"';
                    quota=true;
                }
                
                // Resetting and writing one byte turns each printable byte into one character of
                // the string.
                strout.reset();
                strout.write(value,i,1);                     
                String yy = strout.toString();
                string += yy;
                
            }
            else 
            {
                if(square==false)
                {
                    if(quota){string +='\"';quota=false;}  
                    string +='[';
                    square=true;    
                }
                
                string += 'x';
                // This byteToInt is the TrapReceiver method, giving 0–255. toHexString does not
                // pad, so 0x00 becomes "x0" and 0x0A becomes "xA".
                string += (new String(Integer.toHexString(byteToInt(value[i])))).toUpperCase();         
                
            }
        }
        if(square)  string +=']';
        if(quota)   string +='\"';
        
        DefaultMutableTreeNode userNode = new DefaultMutableTreeNode(string);
        treeModel.insertNodeInto(userNode, TrapNode, TrapNode.getChildCount());
        
    }
    
    
    /**
     * The <code>BerDecoder</code> is a helper class for decoding simple
     * Basic Encoding Rules
     */
    
    public class BerDecoder
    {
        
        /**
         * Reads the tag at startoffset[0] and advances the caller's index through the one-element
         * array. It returns an array of size 1 for tag 0x02 and size 2 for any other tag, with
         * every element null.
         */
        public Object[] ASNDecode(byte[] databuff, int[] startoffset) 
        {
            Object[] values;
            // Got the next message packet, now parse them
            switch(databuff[startoffset[0]++])  /* ASN Identifier + increment index pointer */
            {
                case (0x02):
                    // Have an ASN Integer
                    values = new Object[1];
                    break;
                default:
                    values = new Object[2];
            }
            return values;
        }
        
        
        // ================================================>  
        /**
         * A constant used to indicate that an object being encoded has a
         * long length associated with it.
         */
        private static final byte LONG_LENGTH = (byte) 0x80;
        
        /**
         * The high bit of a byte.
         */
        private static final byte HIGH_BIT = (byte) 0x80;
        
        /**
         * The identifier bits of a BER identifier to indicate that the
         * next byte in the stream is an extension identifier.
         */
        private static final byte EXTENSION_ID = (byte) 0x1F;
        
        /**
         * A bit in the BER Id that indicates if the id is constructed or
         * primitive.
         */
        private static final byte CONSTRUCTOR = (byte) 0x20;
        
        /**
         * Determines if the specified BER is a constructor.
         *
         * @param id
         *    An unsigned byte containing a BER Id.
         *
         * @return
         *    <code>true</code> if the BER encoded type is a constructor,
         *    <code>false</code> if it is a primitive.
         */
        protected boolean isConstructor(byte id)
        {
            // Tests bit 0x20 of the tag. Example: 0x30 (SEQUENCE) is constructed, while 0x02
            // (INTEGER) is not.
            return ((id & CONSTRUCTOR) == CONSTRUCTOR);
        }
        
        /**
         * Determines if the specified BER is a long ID.
         *
         * @param id
         *    An unsigned byte containing a BER Id.
         *
         * @return
         *    <code>true</code> if the BER encoded type is a long extension id,
         *    <code>false</code> if it is not.
         */
        protected boolean isExtensionId(byte id)
        {
            // True when all five low tag bits are set, meaning the real tag number follows in
            // further bytes; parseHeader rejects such tags.
            return ((id & EXTENSION_ID) == EXTENSION_ID);
        }
        
        /**
         * Converts an unsigned 8 bit number to a standard small and positive
         * integer Java primitive type.
         *
         * @param b
         *    An 8 bit unsigned value that is packed inside a <code>byte</code>
         *    primitive.
         *
         * @return
         *    An <code>int</code> between 0 and 255.
         */
        protected int byteToInt(byte b)
        {
            // Example: the byte 0xB4 is -76 as a Java byte, and 256 + (-76) gives 180.
            return (b < 0) ? (256 + (int) b) : (int) b;
        }
        
        /**
         * Converts an unsigned 8 bit number to a standard small and
         * positive long Java primitive type.
         *
         * @param b
         *    An 8 bit unsigned value that is packed inside a <code>byte</code>
         *    primitive.
         *
         * @return
         *    A <code>long</code> between 0 and 255.
         */
        protected long byteToLong(byte b)
        {
            return (b < 0) ? (256L + b) : b;
        }
        
        /**
         * Returns {offset after the length bytes, length}. It handles the short form (first byte
         * below 0x80) and the long forms 0x81 (one byte) and 0x82 (two bytes). Any other count,
         * including 0x80 with zero following bytes, throws. Example: 82 01 F4 gives length 500 and
         * moves the offset by three.
         */
        public Object[] parseLength(byte[] buf, int startOffset)
        throws AsnDecodingException
        {
            if ((buf.length - startOffset) < 1)
            {
                throw new AsnDecodingException("Buffer underflow error");
            }
            
            Object[] result = new Object[2];
            int val;
            byte numBytes = buf[startOffset++];
            
            if ((numBytes & HIGH_BIT) == 0x00)
            {
                /* Easy case, one byte length */
                numBytes = (byte) (numBytes & ((byte) 0x7f));
                result[1] = new Integer(byteToInt(numBytes));
            }
            else
            {
                /* Otherwise get the length of the actual length field */
                numBytes = (byte) (numBytes & ((byte) 0x7f));
                if (numBytes == 1)
                {
                    if ((buf.length - startOffset) < 1)
                    {
                        throw new AsnDecodingException("Buffer underflow error");
                    }
                    else
                    {
                        result[1] = new Integer(byteToInt(buf[startOffset++]));
                    }
                }
                else
                {
                    if (numBytes != 2)
                    {
                        throw new AsnDecodingException("Invalid ASN.1 length"); // or too big to handle
                    }
                    else
                    {
                        if ((buf.length - startOffset) < 2)
                        {
                            throw new AsnDecodingException("Buffer underflow error");
                        }
                        else
                        {
                            /* Finally handle the two byte variety */
                            val = (byteToInt(buf[startOffset++]) << 8);
                            val |= byteToInt(buf[startOffset++]);
                            result[1] = new Integer(val);
                        }
                    }
                }
            }
            
            // Now we have the length
            result[0] = new Integer(startOffset);
            
            return result;
        }
        
        /**
         * Returns {offset after tag and length, tag as a Byte, content length}. The contents are
         * not skipped, so a caller can either step into a constructed value or parse its contents
         * next.
         */
        public Object[] parseHeader(byte[] buf, int startOffset)
        throws AsnDecodingException
        {
            if ((buf.length - startOffset) < 1)
            {
                throw new AsnDecodingException("Insufficent buffer length");
            }
            
            byte asnType = buf[startOffset++];
            
            if (isExtensionId(asnType))
            {
                // Long extension ids are not supported
                throw new AsnDecodingException("Buffer underflow error");
            }
            
            Object[] lengthVals = parseLength(buf, startOffset);
            Object[] result = new Object[3];
            
            result[0] = lengthVals[0];
            result[1] = new Byte(asnType);
            result[2] = lengthVals[1];
            
            return result;
        }
        
        /**
         * Accepts up to four content bytes and sign-extends from the high bit of the first one.
         * Example: 02 02 FF 38 starts from 0xFFFFFFFF, and shifting in FF then 38 gives 0xFFFFFF38
         * = -200. A zero length yields 0.
         */
        public Object[] parseInteger32(byte[] buf, int startOffset)
        throws AsnDecodingException
        {
            Object[] header = parseHeader(buf, startOffset);
            
            startOffset = ((Integer) header[0]).intValue();
            Byte asnType = (Byte) header[1];
            int asnLength = ((Integer) header[2]).intValue();
            
            if ((buf.length - startOffset) < asnLength)
            {
                throw new AsnDecodingException("Buffer underflow error");
            }
            
            if (asnLength > 4)
            {
                throw new AsnDecodingException("Integer too large: cannot decode");
            }
            
            /* If the MSB is 1 then this is a signed integer */
            int asnValue;
            if (asnLength > 0 && (buf[startOffset] & HIGH_BIT) == HIGH_BIT)
            {
                asnValue = 0xffffffff;
            }
            else
            {
                asnValue = 0x00;
            }
            
            while (asnLength-- > 0)
            {
                asnValue <<= 8;
                asnValue |= byteToInt(buf[startOffset++]);
            }
            
            Object[] result = new Object[3];
            result[0] = new Integer(startOffset);
            result[1] = asnType;
            result[2] = new Integer(asnValue);
            
            return result;
        }
        
        /**
         * Accepts up to five content bytes, because a value with its top bit set needs a leading
         * 00. The result is masked to 32 bits and returned as a Long. Example: content 00 FF FF FF
         * FF gives 4294967295.
         */
        public Object[] parseUInteger32(byte[] buf, int startOffset)
        throws AsnDecodingException
        {
            Object[] header = parseHeader(buf, startOffset);
            
            startOffset = ((Integer) header[0]).intValue();
            Byte asnType = (Byte) header[1];
            int asnLength = ((Integer) header[2]).intValue();
            
            if ((buf.length - startOffset) < asnLength)
            {
                throw new AsnDecodingException("Buffer underflow error");
            }
            
            if (asnLength > 5)
            {
                throw new AsnDecodingException("Integer too large: cannot decode");
            }
            
            /* If the MSB is 1 then this is a signed integer */
            long asnValue;
            if (asnLength > 0 && (buf[startOffset] & HIGH_BIT) == HIGH_BIT)
            {
                asnValue = -1L;
            }
            else
            {
                asnValue = 0L;
            }
            
            while (asnLength-- > 0)
            {
                asnValue <<= 8;
                asnValue |= byteToLong(buf[startOffset++]);
            }
            
            /* Keep only the low 32 bits since we want a 32 bit value */
            asnValue &= 0xffffffffL;
            
            Object[] result = new Object[3];
            result[0] = new Integer(startOffset);
            result[1] = asnType;
            result[2] = new Long(asnValue); // uinteger cannot be represented in integer
            
            return result;
        }
        
        public Object[] parseUInteger64(byte[] buf, int startOffset)
        throws AsnDecodingException
        {
            Object[] header = parseHeader(buf, startOffset);
            
            startOffset = ((Integer) header[0]).intValue();
            Byte asnType = (Byte) header[1];
            int asnLength = ((Integer) header[2]).intValue();
            
            if ((buf.length - startOffset) < asnLength)
            {
                throw new AsnDecodingException("Buffer underflow error");
            }
            
            if (asnLength > 9)
            {
                throw new AsnDecodingException("Integer too large: cannot decode");
            }
            
            if (asnLength == 0)
            {
                throw new AsnDecodingException("Malformed ASN.1 Type");
            }
            
            byte[] asnBuf = new byte[asnLength];
            for (int i = 0; i < (int) asnLength; i++)
            {
                asnBuf[i] = buf[startOffset++];
            }
            
            // BigInteger reads the bytes as big-endian two's complement. Example: content 01 00
            // gives 256, and content 80 gives -128.
            BigInteger asnValue = new BigInteger(asnBuf);
            Object[] result = new Object[3];
            
            result[0] = new Integer(startOffset);
            result[1] = asnType;
            result[2] = asnValue;
            
            return result;
        }
        
        /**
         * Valid only when the content length is zero. The result has just two entries, {offset
         * after the header, tag}, with no value slot.
         */
        public Object[] parseNull(byte[] buf, int startOffset)
        throws AsnDecodingException
        {
            Object[] header = parseHeader(buf, startOffset);
            
            if (((Integer) header[2]).intValue() != 0)
            {
                throw new AsnDecodingException("Malformed ASN.1 Type");
            }
            
            Object[] result = new Object[2];
            result[0] = header[0];
            result[1] = header[1];
            
            return result;
        }
        
        /**
         * Returns {offset past the contents, tag, copy of the content bytes}. The tag is not
         * checked, which is what lets getBind read any value type through this method.
         */
        public Object[] parseString(byte[] buf, int startOffset)
        throws AsnDecodingException
        {
            Object[] header = parseHeader(buf, startOffset);
            
            startOffset = ((Integer) header[0]).intValue();
            Byte asnType = (Byte) header[1];
            int asnLength = ((Integer) header[2]).intValue();
            
            if ((buf.length - startOffset) < asnLength)
            {
                throw new AsnDecodingException("Insufficent buffer length");
            }
            
            byte[] opaque = new byte[asnLength];
            try 
            {
                copy(buf, startOffset, opaque, 0, asnLength);
            }
            catch (ArrayIndexOutOfBoundsException err)
            {
                // Should not happen
                throw new AsnDecodingException("Buffer underflow exception");
            }
            
            Object[] result = new Object[3];
            result[0] = new Integer(startOffset + asnLength);
            result[1] = asnType;
            result[2] = opaque;
            
            return result;
        }
        
        public Object[] parseObjectId(byte[] buf, int startOffset)
        throws AsnDecodingException
        {
            int[] ids, retOids;
            Object[] header = parseHeader(buf, startOffset);
            
            startOffset = ((Integer) header[0]).intValue();
            Byte asnType = (Byte) header[1];
            int asnLength = ((Integer) header[2]).intValue();
            
            if ((buf.length - startOffset) < asnLength)
            {
                throw new AsnDecodingException("Buffer underflow error");
            }
            
            // An empty OID is returned as {0, 0}, so callers can always read ids[0].
            if (asnLength == 0)
            {
                int[] ids1 = new int[2];
                ids1[1] = 0;
                ids1[0] = 0;
                
                Object[] result = new Object[3];
                result[0] = new Integer(startOffset);
                result[1] = asnType;
                result[2] = ids1;
                
                return result;
            }
            
            int idsOff = 0;
            // asnLength + 1 is the most sub-identifiers possible: the first byte yields two, and
            // each later byte yields at most one. The array is trimmed below when multi-byte
            // sub-identifiers leave it short.
            ids = new int[asnLength + 1];
            asnLength--;
            
            int oid = byteToInt(buf[startOffset++]);
            
            // The first byte packs two sub-identifiers as first*40 + second. Example: 0x2B (43)
            // gives 1 and 3.
            ids[idsOff++] = (oid / 40);
            ids[idsOff++] = (oid % 40);
            
            while (asnLength > 0)
            {
                int subId = 0;
                boolean done = false;
                do
                {
                    // A sub-identifier whose last available byte still has the high bit set would
                    // run past the content, so this throws instead of reading into the next field.
                    if (asnLength-- <= 0)
                    {
                        throw new AsnDecodingException("Buffer underflow error");
                    }
                    byte b = buf[startOffset++];
                    // Base-128 digits are collected seven bits at a time until a byte without the
                    // high bit appears. Example: 81 00 gives 1 shifted by 7, or 128, so 06 03 2B
                    // 81 00 decodes to {1,3,128}.
                    subId <<= 7;
                    subId |= (b & 0x7f);
                    if ((b & HIGH_BIT) == 0)
                    {
                        done = true;
                    }
                }
                while (done == false);
                
                ids[idsOff++] = subId;
            }
            
            if (idsOff == ids.length)
            {
                retOids = ids;
            }
            else
            {
                // Trim to the number of sub-identifiers read
                retOids = new int[idsOff];
                copy(ids, 0, retOids, 0, idsOff);
            }
            
            Object[] result = new Object[3];
            result[0] = new Integer(startOffset);
            result[1] = asnType;
            result[2] = retOids;
            
            return result;
        }
        
        /**
         * Both bounds are checked before anything is written, so a failed copy leaves dest
         * untouched. Bytes are then copied from the last to the first.
         */
        protected void copy(byte[] src, int srcOff, byte[] dest, int destOff,
                int bytesToCopy)
                throws ArrayIndexOutOfBoundsException
        {
            if ((dest.length - destOff) < bytesToCopy)
            {
                throw new ArrayIndexOutOfBoundsException("Destination or source buffer is insufficent");
            }
            
            if ((src.length - srcOff) < bytesToCopy)
            {
                throw new ArrayIndexOutOfBoundsException("Destination or source buffer is insufficent");
            }
            
            for (int i = (bytesToCopy - 1); i >= 0; i--)
            {
                dest[destOff + i] = src[srcOff + i];
            }
        }
        
        protected void copy(int[] src, int srcOff, int[] dest, int destOff,
                int intsToCopy)
                throws ArrayIndexOutOfBoundsException
        {
            if ((dest.length - destOff) < intsToCopy)
            {
                throw new ArrayIndexOutOfBoundsException("Destination or source buffer is insufficent");
            }
            
            if ((src.length - srcOff) < intsToCopy)
            {
                throw new ArrayIndexOutOfBoundsException("Destination or source buffer is insufficent");
            }
            
            for (int i = (intsToCopy - 1); i >= 0; i--)
            {
                dest[destOff + i] = src[srcOff + i];
            }
        }
        
    } // End of BERDecoder ===>
    
    
    
    //Define exception for decoding
    public class AsnDecodingException extends Exception
    {
        /**
         * An inner class, so each instance is tied to an enclosing TrapReceiver. The decode
         * methods in TrapReceiver catch it and end only the section being decoded.
         */
        public AsnDecodingException()
        {
            super();
        }
        
        public AsnDecodingException(String why)
        {
            super(why);
        }
        
        
    } // End of AsnDecodingException
    
    
    
    
    
    
    /**
     * The same conversion as BerDecoder's byteToInt, giving 0–255. parsePET calls this one because
     * it is a TrapReceiver method.
     */
    public int byteToInt(byte b) 
    {
        return (b < 0) ? (256 + (int) b) : (int) b;
    }
    
    
    
}//end of TrapReceiver.java
