/*
 * A modal Swing dialog that reads one user's paging properties from a remote device over RMCP/UDP,
 * shows them for editing, writes back only the changed ones, and can ask the device to send a test
 * page. The caller must construct the dialog and then call preset, which stores the socket and
 * session, builds the packet helper, and loads the current values through loadPS. Every exchange
 * goes through the same pair of calls: LongAsciiCmd sends a text command in 36-character chunks,
 * then LongAsciiCmdGo polls until the reply's last-chunk flag arrives. Each half holds the session
 * lock while it sends and receives. BKSetting keeps the loaded values so that Update can send only
 * the properties that differ from them.
 */
package EvriVex;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

//
// Paging Setting Dialog
//
public class PagerSetting extends javax.swing.JDialog {

    GlobalDefine gd = new GlobalDefine();
    /**
     * Stays null until preset builds it from the session. Every request and reply then reuses this
     * one object, reading compeletecode and retValue from it after ResolvePacket.
     */
    RMCP rmcpPacket=null;
    /**
     * Set by preset. Every network call dereferences it, so loadPS and the button handlers need
     * preset to have run first.
     */
    CSession Session;
    UDPSocket udpSocket;
    JLabel Message;
    String UserName;
    /**
     * Copied from Session.SIP just before each send and used as the destination passed to
     * SendPacket.
     */
    String SIP;
    
    /**
     * The item order of jComboBox3 matches this array. The device stores the rate as "0x" plus hex
     * digits, so 9600 is written as "0x2580" and parsed back to index 6.
     */
    int[] BRate={300,600,1200,1800,2400,4800,9600,19200,38400,57600,115200};
    /**
     * The item order of jComboBox2 matches this array. loadPS selects index 0 only for an exact
     * "8N1" and index 1 for any other value.
     */
    String[] PTType={"8N1", "7E1"};
    /**
     * The index into jComboBox1 is the pager mode. Index 1 writes ENABLE_NUM_PAGING as TRUE, index
     * 2 writes ENABLE_ALPHA_PAGING as TRUE, and index 0 writes both as FALSE.
     */
    String[] PGType={"None","Numeric","Alphanumeric"};
    /**
     * Holds the last value the device reported or accepted for each property, indexed in the order
     * of the cmd array in jButton1ActionPerformed (ALPHA_BAUD is 0, MODEM_INIT is 9). An entry
     * stays null until loadPS receives that property.
     */
    String[] BKSetting=new String[10];
  
            
    /**
     * The combo boxes are filled only after initComponents has created them. Each item is inserted
     * at its array index, so the selected index can be used directly as an index into BRate,
     * PTType or PGType.
     */
    public PagerSetting(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    
        for (int j=0;j<this.PGType.length;j++)
        {
         this.jComboBox1.insertItemAt(this.PGType[j],j) ;
        }
  
        for (int j=0;j<this.BRate.length;j++)
        {
         // Converts each rate to its decimal text, so the list shows entries such as "300" and
         // "115200".
         this.jComboBox3.insertItemAt((new StringBuffer(this.BRate[j]+"").toString()),j);
        }
 
        for (int j=0;j<this.PTType.length;j++)
        {
         this.jComboBox2.insertItemAt(this.PTType[j],j);
        }
      
        // Makes the Enter key trigger Update.
        this.getRootPane().setDefaultButton(this.jButton1);

    }

    /**
     * Must be called once the dialog exists and before any button is used. It finishes by calling
     * loadPS, so the caller waits until the network round trips are done.
     */
    public void preset(UDPSocket xSocket,CSession iSession,JLabel xMessage,String UserName)
    {
    	this.Session=iSession;
    	this.Message=xMessage;
	    this.udpSocket=xSocket;
	    this.UserName=UserName;
	    this.rmcpPacket = RMCPFactory.getInstance().createRMCP(iSession);
	
	    this.jUserName.setText(UserName);

        loadPS();       
    }
    
    
    public void loadPS() {
    
    	// cmd[0] is the command word itself and cmd[1..10] are the property names. In the parser,
    	// a token equal to cmd[i] moves to state i+1, so the list order decides which case handles
    	// each property.
    	String[] cmd={"usrpropget","ALPHA_BAUD","ALPHA_PROTOCOL","ENABLE_ALPHA_PAGING","ALPHA_PAGERID","ALPHA_PASSWD","DIAL_STRING","ENABLE_NUM_PAGING","PAGING_PHONE_NUM","NUM_MSG","MODEM_INIT"};
        Vector retValue = new Vector(1);
        boolean AnyChangable=false; 
       
        // Fields are separated by the BEL character (octal 007), and the request is closed by an
        // octal 013 terminator. The whole string is then chunked by LongAsciiCmd.
        String strout="usrpropget"+"\007"+this.UserName+"\007";
        
        for (int i=1;i<cmd.length;i++)
            strout=strout+cmd[i]+"\007";
        
        strout=strout+"\013";
        
        // If either the send or the poll fails, nothing is parsed. AnyChangable then stays false,
        // which disables Update.
        if (this.LongAsciiCmd(strout)) {
            if (this.LongAsciiCmdGo(retValue)) {
               // retValue index 0 holds a two-byte total length and index 1 the reply text. Only
               // the text is parsed.
               byte[] retbytes=(byte[])retValue.get(0);
               String retString=(String)retValue.get(1);
               
                long l=0;
                int length = retString.length();
                int prindex = 0;

                // 0 = expecting a property name, n = access flag of cmd[n-1], n*10+1 = its value
                int parseStatus=0;
                // Starts in mode None. The ENABLE_ALPHA_PAGING and ENABLE_NUM_PAGING values may
                // later raise it to 2 or 1. Each change of selection fires the mode listener,
                // which resets which fields are enabled.
                this.jComboBox1.setSelectedIndex(0);

                while (prindex<length) {
                    // Searches for the next BEL separator. Any text after the last separator is
                    // never parsed, because the loop stops when none is found.
                    int ipos=retString.indexOf(7,prindex);
                    
                    if (ipos>=0) {
                        String tempString=retString.substring(prindex,ipos);
                        switch (parseStatus) {
                            case 0:
                                // A token that matches no name leaves the state at 0, so unknown
                                // tokens are skipped one at a time.
                                for (int i=0;i<cmd.length;i++)
                                    if (tempString.compareTo(cmd[i])==0)
                                        parseStatus=i+1;
                                break;
                            // The token after an echoed "usrpropget" is dropped and parsing
                            // returns to expecting a name.
                            case 1:
                                parseStatus=0;
                                break;
                            case 2:                                
                                // Only an exact "RW" counts as writable. Any other flag locks the
                                // control, and any single writable property enables Update.
                                if (tempString.compareTo("RW")==0) {
                                   AnyChangable=true; 
                                   this.jComboBox3.setEnabled(true);
                                } else
                                    this.jComboBox3.setEnabled(false);
                                parseStatus=21;
                                break;
                            case 3:                                
                                if (tempString.compareTo("RW")==0) {
                                   AnyChangable=true;
                                   this.jComboBox2.setEnabled(true);
                                } else
                                    this.jComboBox2.setEnabled(false);
                                parseStatus=31;
                                break;
                            // The alpha-enable flag has no control of its own. It only counts
                            // toward enabling Update.
                            case 4:                                
                                if (tempString.compareTo("RW")==0) 
                                    AnyChangable=true;
                                parseStatus=41;
                                break;
                            case 5:
                                if (tempString.compareTo("RW")==0) {
                                    AnyChangable=true;
                                    this.jPagerID.setEditable(true); 
                                } else
                                    this.jPagerID.setEditable(false);
                                parseStatus=51;
                                break;
                           case 6:                                
                                if (tempString.compareTo("RW")==0) {
                                   AnyChangable=true;
                                   this.jPassword.setEditable(true); 
                                } else
                                    this.jPassword.setEditable(false);
                                parseStatus=61;
                                break;
                            case 7:                          
                                if (tempString.compareTo("RW")==0) {
                                   AnyChangable=true;
                                   this.jDialStr.setEditable(true);
                                } else
                                    this.jDialStr.setEditable(false);
                                parseStatus=71;
                                break;
                           // Both this flag (ENABLE_NUM_PAGING) and the NUM_MSG flag in case 10
                           // set the numeric message field, so whichever arrives later decides
                           // whether it is editable.
                           case 8:
                                if (tempString.compareTo("RW")==0) {
                                    AnyChangable=true; 
                                    this.jNumMessage.setEditable(true);
                                } else
                                    this.jNumMessage.setEditable(false);
                                parseStatus=81;
                                break;
                            case 9:
                                if (tempString.compareTo("RW")==0) {
                                   AnyChangable=true; 
                                   this.jServiceNumber.setEditable(true);
                                } else
                                    this.jServiceNumber.setEditable(false);
                                parseStatus=91;
                                break;
                           case 10:                               
                                if (tempString.compareTo("RW")==0) {
                                    AnyChangable=true;
                                    this.jNumMessage.setEditable(true);
                                } else
                                    this.jNumMessage.setEditable(false);
                                parseStatus=101;
                                break;
                           case 11:                              
                                if (tempString.compareTo("RW")==0) {
                                    AnyChangable=true;
                                    this.jModemInitStr.setEditable(true);
                                } else 
                                    this.jModemInitStr.setEditable(false);
                                parseStatus=111;
                                break;
                            case 21:
                                l=0;
                                try {
                                    // Drops the first two characters and reads the rest as hex.
                                    // For example, "0x2580" gives 9600, which selects index 6.
                                    // Setting kk to the array length ends the search after the
                                    // first match.
                                    l=Long.parseLong(tempString.substring(2),16); 
                                    for (int kk=0;kk<this.BRate.length;kk++)
                                        if (this.BRate[kk]==l) {
                                            this.jComboBox3.setSelectedIndex(kk);
                                            kk=this.BRate.length;
                                        }
                                } catch (NumberFormatException | StringIndexOutOfBoundsException e) { }
                                // parseStatus/10-2 maps the value state to a BKSetting index. For
                                // example, 21 gives 0 (ALPHA_BAUD) and 111 gives 9 (MODEM_INIT).
                                this.BKSetting[parseStatus/10-2]=tempString;
                                parseStatus=0;
                                break;                    
                            case 31:
                                if (tempString.compareTo("8N1")==0)
                                    this.jComboBox2.setSelectedIndex(0);
                                else
                                    this.jComboBox2.setSelectedIndex(1);
                                this.BKSetting[parseStatus/10-2]=tempString;
                                parseStatus=0;
                                break;
                            case 41:
                                // Only "TRUE" changes the mode. "FALSE" keeps whatever mode has
                                // already been chosen.
                                if (tempString.compareTo("TRUE")==0)
                                    this.jComboBox1.setSelectedIndex(2);
                                
                                this.BKSetting[parseStatus/10-2]=tempString;
                                parseStatus=0;
                                break;
                            case 51:
                                this.jPagerID.setText(tempString);
                                this.BKSetting[parseStatus/10-2]=tempString;
                                parseStatus=0;
                                break;
                            case 61:
                                this.jPassword.setText(tempString);
                                 this.BKSetting[parseStatus/10-2]=tempString;
                                parseStatus=0;
                                break;
                            case 71:
                                this.jDialStr.setText(tempString);
                                this.BKSetting[parseStatus/10-2]=tempString;
                                parseStatus=0;
                                break;
                            case 81:
                                if (tempString.compareTo("TRUE")==0)
                                    this.jComboBox1.setSelectedIndex(1);
                                this.BKSetting[parseStatus/10-2]=tempString;
                                parseStatus=0;
                                break;
                            case 91:
                                this.jServiceNumber.setText(tempString);
                                this.BKSetting[parseStatus/10-2]=tempString;
                                parseStatus=0;
                                break;
                            case 101:
                                this.jNumMessage.setText(tempString);
                                this.BKSetting[parseStatus/10-2]=tempString;
                                parseStatus=0;
                                break;
                            case 111:
                                this.jModemInitStr.setText(tempString);
                                this.BKSetting[parseStatus/10-2]=tempString; 
                                parseStatus=0;
                                break;
                        }
                        prindex=ipos+1;
                    }                           
                    else
                        break;
                }
            }
        }
        // Update is enabled only when at least one property came back as "RW".
        if (AnyChangable)
         this.jButton1.setEnabled(true);
        
        else this.jButton1.setEnabled(false);

          
  }
    
  // Sends the command in chunks of 36 characters
  private boolean LongAsciiCmd(final String Keyword) {
           // For example, an 80-character command goes out as three chunks: 36 characters flagged
           // first and carrying the total 80, then 36 carrying offset 36, then 8 flagged last
           // carrying offset 72. A command of 36 characters or fewer is a single chunk flagged
           // both first and last.
           boolean bFirst=true;
           boolean bResult=false;
           
           int offset=0;
           String xxs=Keyword;
           
           // An empty command skips the loop and returns false.
           while (xxs.length()>0) {
               if (xxs.length()>36) {
                   String tempString=xxs.substring(0,36);
                   if (bFirst) 
                       bResult=_LongAsciiCmd(tempString,bFirst,false,xxs.length());
                   else                       
                       bResult=_LongAsciiCmd(tempString,bFirst,false,offset);
                   xxs=xxs.substring(36);
                   offset=offset+36;
                   bFirst=false;
               }
               else {
                   // When the first chunk is also the last, it carries the total length. Otherwise
                   // it carries its offset.
                   bResult=_LongAsciiCmd(xxs,bFirst,true,bFirst ? xxs.length() : offset);
                   xxs="";
               } 
           }
           return bResult;
    }
   
   /**
    * Sends one chunk and returns true only when the reply's completion code is 0.
    */
   private boolean _LongAsciiCmd(final String Keyword,boolean bFirst,boolean bLast,int length_offset)
   {

           byte[] AuthType=new byte[1];
           byte[] rawdata=new byte[256];
           int[] length=new int[1];
           int intTemp=0;
           Vector Para = new Vector(1);
           boolean bResult=false;

           AuthType[0]=0;

           int stroutlen=Keyword.length();
           // Two header bytes come first, followed by the command text. Only stroutlen bytes of
           // the default-charset encoding are copied after the header.
           byte[] cmddata = new byte[stroutlen + 2];
           // first/last chunk flags in the top bits, then total length (first chunk) or offset
           cmddata[0] = (byte) (length_offset >> 8 & 0xFFF);
           // The first-chunk flag 0x80 and the last-chunk flag 0x40 share the high byte with the
           // length or offset. Values up to 16383 stay clear of both flags. For example, an
           // 80-character first chunk that is not the last gives the bytes 0x80, 0x50.
           cmddata[0] |= (byte) ((bFirst ? 0x80 : 0) | (bLast ? 0x40 : 0));
           cmddata[1] = (byte) (length_offset & 0xFF);
           
           System.arraycopy(Keyword.getBytes(), 0, cmddata, 2, stroutlen);
           // The session lock covers reading the sequence numbers, the send and the receive. It is
           // released at the end on both the success and the failure paths.
           Session.lockout();
           
           Para.addElement(AuthType);          // Authentication type
           Para.addElement(Session.SessionSeq);
           Para.addElement(Session.SessionID);
           Para.addElement(cmddata);
           this.SIP = Session.SIP;
           // Encodes Para and the session into rawdata and sets length[0] to the number of bytes
           // to send.
           this.rmcpPacket.RMCPSetup((byte)7,(byte)32,
                               (byte)48,(byte)0,Para,Session,rawdata,length);
           // UDP port 623 is the standard RMCP port.
           if (udpSocket.SendPacket(SIP,623,Session.InboundSessionSeq,rawdata,length[0],true)) 
               {  
                this.rmcpPacket.ResolvePacket(udpSocket.recvBuf, 0, udpSocket.receiveByteLength); 
		        if (this.rmcpPacket.compeletecode==0) 
		        {  
                    // The session sequence advances only when the device reports completion code
                    // 0.
                    Session.IncreaseSessionSeq(); 
                    bResult=true;      
		        }                
	          } 
          Session.releaselock();

           return bResult;
           
    }
    
    // Reads the reply in pieces until the last-chunk flag (0x40) is set
    private boolean LongAsciiCmdGo(Vector retValue)
   {

           byte[] AuthType=new byte[1];
           byte[] rawdata=new byte[256];
           int[] length=new int[1];
           int intTemp=0;
           Vector Para = new Vector(1);
           Vector retTemp = new Vector(1);
           boolean bResult=false;
           String retString="";

            byte retbyte=0;          
            
           AuthType[0]=0;

           byte[] cmddata={0,0};
           boolean bReplied=false;
           // The lock is held for the whole polling loop. Both early breaks leave the loop
           // normally, so the lock is still released after it.
           Session.lockout();
           
           Para.addElement(AuthType);          // Authentication type
           Para.addElement(Session.SessionSeq);
           Para.addElement(Session.SessionID);
           Para.addElement(cmddata);
           this.SIP = Session.SIP;
           do { 
           this.rmcpPacket.RMCPSetup((byte)7,(byte)32,
                               (byte)48,(byte)0,Para,Session,rawdata,length);
           if (udpSocket.SendPacket(SIP,623,Session.InboundSessionSeq,rawdata,length[0],true)) 
               {  
                this.rmcpPacket.ResolvePacket(udpSocket.recvBuf, 0, udpSocket.receiveByteLength); 
		        if (this.rmcpPacket.compeletecode==0) 
		        {  
                    Session.IncreaseSessionSeq(); 
                    retTemp=this.rmcpPacket.retValue;
                    bResult=true;      
		        } 
               // A non-zero completion code ends polling at once, keeping whatever text has been
               // collected.
               if (this.rmcpPacket.compeletecode!=0)
                   break;
               bReplied=true;
               byte[] retbytes=(byte[])retTemp.get(0);
               // The first byte of each reply chunk carries the flags, and the loop ends once its
               // 0x40 bit is set.
               retbyte=retbytes[0];    
               retString=retString+(String)retTemp.get(1);
	          } 
           if (!bReplied)
               break;
           bReplied=false;
           cmddata[0] |= (byte) (retString.length() >> 8 & 0xFF);
           cmddata[1] = (byte) (retString.length() & 0xFF);
           // Para is rebuilt for each poll so that it carries the session's current SessionSeq and
           // SessionID fields along with the updated header.
           Para.removeAllElements();
           Para.addElement(AuthType);          // Authentication type
           Para.addElement(Session.SessionSeq);
           Para.addElement(Session.SessionID);
           Para.addElement(cmddata);
           } while ((retbyte&0x40)==0);
           
           Session.releaselock();           
  
   // After the loop, cmddata is reused to return the total reply length in two bytes, high byte
   // first.
   cmddata[0] = (byte) (retString.length() >> 8 & 0xFF);
   cmddata[1] = (byte) (retString.length() & 0xFF);
           
           
           
           retValue.removeAllElements();
           retValue.addElement(cmddata);
           retValue.addElement(retString);

           return bResult;
           
    }
    
    
    
    
    /**
     * Builds the widgets at fixed AbsoluteLayout coordinates and connects each listener to its
     * handler method. The combo boxes are left empty for the constructor to fill.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jComboBox1 = new JComboBox<>();
        jLabel2 = new JLabel();
        jServiceNumber = new JTextField();
        jLabel3 = new JLabel();
        jPagerID = new JTextField();
        jLabel4 = new JLabel();
        jPassword = new JTextField();
        jLabel5 = new JLabel();
        jNumMessage = new JTextField();
        jLabel6 = new JLabel();
        jComboBox2 = new JComboBox<>();
        jLabel7 = new JLabel();
        jComboBox3 = new JComboBox<>();
        jLabel8 = new JLabel();
        jModemInitStr = new JTextField();
        jLabel9 = new JLabel();
        jDialStr = new JTextField();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jButton3 = new JButton();
        jLabel10 = new JLabel();
        jUserName = new JLabel();

        // AbsoluteLayout comes from the NetBeans awtextra library, so that library must be
        // available at runtime.
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        setTitle("Paging Setting");
        // Closing the window with the frame's close button goes through closeDialog, which
        // disposes of the dialog without writing anything.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });

        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setText("Pager Mode");
        jLabel1.setHorizontalAlignment(JLabel.RIGHT);
        jPanel1.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 40, 130, -1));

        jComboBox1.setBackground(Color.white);
        // The mode listener runs for both the deselect and the select event. Because it reads only
        // the current index, both events lead to the same enabled state.
        jComboBox1.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jComboBox1ItemStateChanged(evt);
            }
        });

        jPanel1.add(jComboBox1, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 40, -1, -1));

        jLabel2.setText("Paging Service Number");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 80, -1, -1));

        jPanel1.add(jServiceNumber, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 80, 200, -1));

        jLabel3.setText("Pager ID");
        jLabel3.setHorizontalAlignment(JLabel.RIGHT);
        jPanel1.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 110, 130, -1));

        jPanel1.add(jPagerID, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 110, 200, -1));

        jLabel4.setText("Paging Password");
        jLabel4.setHorizontalAlignment(JLabel.RIGHT);
        jPanel1.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 140, 130, -1));

        jPanel1.add(jPassword, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 140, 200, -1));

        jLabel5.setText("Numeric Message");
        jLabel5.setHorizontalAlignment(JLabel.RIGHT);
        jPanel1.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 170, 130, -1));

        jPanel1.add(jNumMessage, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 170, 200, -1));

        jLabel6.setText("Protocol");
        jLabel6.setHorizontalAlignment(JLabel.RIGHT);
        jPanel1.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 200, 130, -1));

        jComboBox2.setBackground(Color.white);
        jPanel1.add(jComboBox2, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 200, 90, -1));

        jLabel7.setText("Baud Rate");
        jPanel1.add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 230, -1, -1));

        jComboBox3.setBackground(Color.white);
        jPanel1.add(jComboBox3, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 230, 90, -1));

        jLabel8.setText("Modem Init String");
        jLabel8.setHorizontalAlignment(JLabel.RIGHT);
        jPanel1.add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 270, 130, -1));

        jPanel1.add(jModemInitStr, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 270, 200, -1));

        jLabel9.setText("Dial String");
        jLabel9.setHorizontalAlignment(JLabel.RIGHT);
        jPanel1.add(jLabel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 300, 130, -1));

        jPanel1.add(jDialStr, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 300, 200, -1));

        jButton1.setText("Update");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jPanel1.add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 330, 100, -1));

        jButton2.setText("Cancel");
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jPanel1.add(jButton2, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 330, 100, -1));

        jButton3.setText("Test Paging");
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jPanel1.add(jButton3, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 330, -1, -1));

        jLabel10.setText("User Name");
        jLabel10.setHorizontalAlignment(JLabel.RIGHT);
        jPanel1.add(jLabel10, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 10, 130, -1));

        jUserName.setBorder(new EtchedBorder(EtchedBorder.RAISED));
        jPanel1.add(jUserName, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 10, 200, 24));

        getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 420, 370));

        pack();
    }//GEN-END:initComponents

    /**
     * Sends "pagingtestown", BEL, the typed message and BEL. Cancelling the prompt returns before
     * any network traffic.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        Vector retValue=new Vector();
        JOptionPane XMsgDialog;
        XMsgDialog=new JOptionPane();
        String strin=XMsgDialog.showInputDialog(EvriVex_2.getInstance(),"Message");
        if (strin==null)
            return;
   
        String strout="pagingtestown"+"\007"+strin+"\007";
        
        if (this.LongAsciiCmd(strout)) {
           if (this.LongAsciiCmdGo(retValue)) {
             byte[] retbytes=(byte[])retValue.get(0);
             strin=(String)retValue.get(1);
            // The reply text after its first BEL is the status. Only "0x0", compared
            // case-insensitively, counts as scheduled, and every other outcome shows the failure
            // message.
            int ipos=strin.indexOf(7);
            if (ipos>=0) 
             {
              String tempString=strin.substring(ipos + 1);
              if (tempString.toLowerCase().compareTo("0x0")==0)
                 XMsgDialog.showMessageDialog(EvriVex_2.getInstance(),"Paging Call Schedlued!");
             else
                 XMsgDialog.showMessageDialog(EvriVex_2.getInstance(),"Paging Call can not be Schedlued!");                 
             } else 
                 XMsgDialog.showMessageDialog(EvriVex_2.getInstance(),"Paging Call can not be Schedlued!");
             
          }
           else 
                 XMsgDialog.showMessageDialog(EvriVex_2.getInstance(),"Paging Call can not be Schedlued!");
 
        } else 
                 XMsgDialog.showMessageDialog(EvriVex_2.getInstance(),"Paging Call can not be Schedlued!");

    }//GEN-LAST:event_jButton3ActionPerformed

    /**
     * Mode 0 disables every paging field. Mode 1 enables the service number, numeric message,
     * modem init string and dial string. Mode 2 enables all of these except the numeric message,
     * and also enables protocol, baud rate, pager ID and password. An index of -1 matches no case
     * and changes nothing.
     */
    private void jComboBox1ItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_jComboBox1ItemStateChanged
        int seli=jComboBox1.getSelectedIndex();
        switch (seli) {
            case 0:
                jLabel6.setEnabled(false);
                jComboBox2.setEnabled(false);
                jLabel7.setEnabled(false);
                jComboBox3.setEnabled(false);
                jLabel2.setEnabled(false);
                jServiceNumber.setEnabled(false);
                jLabel3.setEnabled(false);
                jPagerID.setEnabled(false);
                jLabel4.setEnabled(false);
                jPassword.setEnabled(false);
                jLabel5.setEnabled(false);
                jNumMessage.setEnabled(false);
                jLabel8.setEnabled(false);
                jModemInitStr.setEnabled(false);
                jLabel9.setEnabled(false);
                jDialStr.setEnabled(false);
                break;
            case 1:
                jLabel6.setEnabled(false);
                jComboBox2.setEnabled(false);
                jLabel7.setEnabled(false);
                jComboBox3.setEnabled(false);
                jLabel2.setEnabled(true);
                jServiceNumber.setEnabled(true);
                jLabel3.setEnabled(false);
                jPagerID.setEnabled(false);
                jLabel4.setEnabled(false);
                jPassword.setEnabled(false);
                jLabel5.setEnabled(true);
                jNumMessage.setEnabled(true);
                jLabel8.setEnabled(true);
                jModemInitStr.setEnabled(true);
                jLabel9.setEnabled(true);
                jDialStr.setEnabled(true);
                break;
            case 2:
                jLabel6.setEnabled(true);
                jComboBox2.setEnabled(true);
                jLabel7.setEnabled(true);
                jComboBox3.setEnabled(true);
                jLabel2.setEnabled(true);
                jServiceNumber.setEnabled(true);
                jLabel3.setEnabled(true);
                jPagerID.setEnabled(true);
                jLabel4.setEnabled(true);
                jPassword.setEnabled(true);
                jLabel5.setEnabled(false);
                jNumMessage.setEnabled(false);
                jLabel8.setEnabled(true);
                jModemInitStr.setEnabled(true);
                jLabel9.setEnabled(true);
                jDialStr.setEnabled(true);
                break;
         } 
    }//GEN-LAST:event_jComboBox1ItemStateChanged

    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed

        String strout;
        // This list has the same order as BKSetting, which is the loadPS list without
        // "usrpropget", so index i compares against BKSetting[i].
        String[] cmd={"ALPHA_BAUD","ALPHA_PROTOCOL","ENABLE_ALPHA_PAGING","ALPHA_PAGERID","ALPHA_PASSWD","DIAL_STRING","ENABLE_NUM_PAGING","PAGING_PHONE_NUM","NUM_MSG","MODEM_INIT"};
        Vector retValue = new Vector(1);
        Cursor csrTemp;
        boolean bFailed=false;
        
        csrTemp=new Cursor(Cursor.WAIT_CURSOR);
        // The wait cursor stays up while each changed property makes its own round trip on the
        // event thread, which blocks the dialog.
        this.setCursor(csrTemp);
            
        for (int i=0;i<cmd.length;i++)
        {
          String xxs="";
          int seli;
          switch (i)
          {
            case 0:    
                 seli=this.jComboBox3.getSelectedIndex();
                 // When no baud rate is selected, ALPHA_BAUD is neither compared nor sent.
                 if (seli<0)
                     continue;
                 xxs="0x"+Integer.toHexString(this.BRate[seli]);
                break;
            case 1:
                 seli=this.jComboBox2.getSelectedIndex();
                 xxs=this.PTType[seli];
                 break;
            case 2:
                 seli=this.jComboBox1.getSelectedIndex();
                 // The two enable flags both come from the single mode selector. Mode 2 sends
                 // ALPHA TRUE, and any other mode sends FALSE.
                 if (seli==2) 
                     xxs="TRUE";
                 else
                     xxs="FALSE";
                break;
            case 3:
                 xxs=this.jPagerID.getText();
                 break;
            case 4:
                 xxs=this.jPassword.getText();
                 break;
            case 5:
                 xxs=this.jDialStr.getText();
                 break;
            case 6:
                 seli=this.jComboBox1.getSelectedIndex();
                 if (seli==1)
                     xxs="TRUE";
                 else
                     xxs="FALSE";
                break;
            case 7:
                 xxs=this.jServiceNumber.getText();
                 break;
            case 8:
                 xxs=this.jNumMessage.getText();
                 break;
            case 9:
                 xxs=this.jModemInitStr.getText();
                 break;
          }       
                  
          // only send properties that differ from the values loaded
          if (xxs.compareTo(this.BKSetting[i])!=0)
          {
            // One property is set per command, for example "usrpropset", BEL, the user name, BEL,
            // "ALPHA_BAUD", BEL, "0x2580", BEL.
            strout="usrpropset\007"+this.UserName+"\007"+cmd[i]+"\007"+xxs+"\007";
            // Recorded as the new baseline only once the device took it, so a refused value is
            // sent again by a later Update.
            if (this.LongAsciiCmd(strout) && this.LongAsciiCmdGo(retValue))
               this.BKSetting[i]=xxs;
            else
               bFailed=true;
          }
        }
        
        csrTemp=new Cursor(Cursor.DEFAULT_CURSOR);
        this.setCursor(csrTemp);
        // A single message covers any number of failed properties. The properties that were
        // accepted have already moved their baselines.
        if (bFailed)
            JOptionPane.showMessageDialog(EvriVex_2.getInstance(),"Paging Setting can not be Updated!");
    }//GEN-LAST:event_jButton1ActionPerformed

    private void jButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        // Cancel only hides and disposes of the dialog. Edits not yet sent by Update are
        // discarded.
        setVisible(false);
        dispose();    
    }//GEN-LAST:event_jButton2ActionPerformed

    private void closeDialog(WindowEvent evt) {//GEN-FIRST:event_closeDialog
        setVisible(false);
        dispose();
    }//GEN-LAST:event_closeDialog
    
    

    
    // Variables declaration - do not modify//GEN-BEGIN:variables
   private JPanel jPanel1;
   private JLabel jLabel1;
   /**
    * This is the pager mode selector. Its index is a PGType index, and changing it drives
    * jComboBox1ItemStateChanged.
    */
   private JComboBox jComboBox1;
   private JLabel jLabel2;
   private JTextField jServiceNumber;
   private JLabel jLabel3;
   private JTextField jPagerID;
   private JLabel jLabel4;
   private JTextField jPassword;
   private JLabel jLabel5;
   private JTextField jNumMessage;
   private JLabel jLabel6;
   /**
    * This is the protocol selector, indexed like PTType.
    */
   private JComboBox jComboBox2;
   private JLabel jLabel7;
   /**
    * This is the baud rate selector, indexed like BRate.
    */
   private JComboBox jComboBox3;
   private JLabel jLabel8;
   private JTextField jModemInitStr;
   private JLabel jLabel9;
   private JTextField jDialStr;
   /**
    * Update is enabled by loadPS only when the device reports at least one writable property, and
    * it is also the dialog's default button.
    */
   private JButton jButton1;
   private JButton jButton2;
   private JButton jButton3;
   private JLabel jLabel10;
   private JLabel jUserName;
   // End of variables declaration//GEN-END:variables
    
}
