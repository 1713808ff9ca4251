/*
 * Swing panel that picks the IPMI protocol for one system and, for RMCP+, the authentication,
 * integrity and confidentiality algorithm indexes, storing them in version.properties. The
 * constructor builds the widgets with absolute bounds and fills the combo boxes; load then reads a
 * "version|defaultLogin|auth,integrity,conf" string keyed by system name into the controls, and
 * save writes the controls back in the same format. The RMCP+ radio button's item listener and the
 * advanced-user check box handler switch controls on and off, so load calls that handler itself
 * after setting the check box. setIP must be called before the cipher suite button is used.
 */
package EvriVex;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

public class ConnectConfig extends JPanel
{
	/**
	 * The four radio buttons are joined in buttonGroup1, so selecting one clears the others; Auto
	 * starts selected.
	 */
	JRadioButton     jRadioButtonAuto       = new JRadioButton();
	JRadioButton     jRadioButtonIPMI15     = new JRadioButton();
	JRadioButton     jRadioButtonIPMI20     = new JRadioButton();
	JRadioButton     jRadioButtonIPMI20Plus = new JRadioButton();

	JLabel           jLabel1  = new JLabel();
	/**
	 * Item positions in the three combo boxes are what gets persisted and what
	 * CipherSuite.CIPHER_SUITES rows index into, so their order must not change.
	 */
	JComboBox<String>         jComboBoxAuth = new JComboBox<String>();
	JLabel           jLabel2  = new JLabel();
	JComboBox<String>         jComboBoxIntegrity = new JComboBox<String>();
	JComboBox<String>         jComboBoxConf      = new JComboBox<String>();
	JLabel           jLabel3  = new JLabel();
	JCheckBox        jCheckBoxDefaultIDandPW = new JCheckBox();
	ButtonGroup      buttonGroup1            = new ButtonGroup();
	TitledBorder     titledBorder1;
	JPanel           jPanel1                 = new JPanel();
	TitledBorder     titledBorder2;
	/**
	 * Address passed to CipherSuitePanel when cipher suites are fetched; it stays null until setIP
	 * is called.
	 */
	String IP;
	JButton          jGetCipherSuiteButton   = new JButton();
	JCheckBox        jEncryptionCheckBox     = new JCheckBox();
	JCheckBox        jAdvancedUserCheckBox   = new JCheckBox();
	JLabel           jLabel4  = new JLabel();
	JLabel           jLabel5  = new JLabel();
	JLabel           jLabel6  = new JLabel();

	/**Construct the panel*/
	public ConnectConfig()
	{
		try
		{
			// jbInit must run before myInit, because myInit fills and hides components that jbInit
			// creates and lays out.
			jbInit();
			myInit();
		}
		catch(Exception ex)
		{
			// A failure during setup is only printed, so the panel can come back partly built.
			ex.printStackTrace();
		}
	}
	/**Component initialization*/
	void jbInit() throws Exception
	 {
	 	titledBorder1 = new TitledBorder(BorderFactory.createEmptyBorder(),"IPMI Protocol Selection :");
        titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)), " Cipher Suite For RMCP+ ");
        jRadioButtonAuto.setForeground(Color.black);
        jRadioButtonAuto.setSelected(true);
        jRadioButtonAuto.setText(L.t("protocol.Auto_Detection"));
        jRadioButtonAuto.setBounds(new Rectangle(32, 25, 125, 17));
        jRadioButtonAuto.addActionListener(new ConnectConfig_jRadioButtonAuto_actionAdapter(this));
        // With a null layout, each child is placed only by the setBounds rectangle it is given.
        setLayout(null);
        jRadioButtonIPMI15.setToolTipText("");
        jRadioButtonIPMI15.setActionCommand("IPMI 1.5 for Agilent");
        jRadioButtonIPMI15.setText(L.t("protocol.HW_colon_BMCB_FW_colon_IPMI_1.5"));
        jRadioButtonIPMI15.setBounds(new Rectangle(33, 74, 182, 17));
        jRadioButtonIPMI15.addActionListener(new ConnectConfig_jRadioButtonIPMI15_actionAdapter(this));
        jRadioButtonIPMI20.setFont(new Font("MS Sans Serif", 0, 11));
        jRadioButtonIPMI20.setToolTipText("");
        jRadioButtonIPMI20.setActionCommand("IPMI 2.0 for Super BMC2");
        jRadioButtonIPMI20.setText(L.t("protocol.HW_colon_BMC2_FW_colon_IPMI_2.0_non-RMCP_plus"));
        jRadioButtonIPMI20.setBounds(new Rectangle(33, 101, 233, 17));
        jRadioButtonIPMI20.addActionListener(new ConnectConfig_jRadioButtonIPMI20_actionAdapter(this));
        jRadioButtonIPMI20Plus.setToolTipText("");
        jRadioButtonIPMI20Plus.setSelected(false);
        jRadioButtonIPMI20Plus.setText(L.t("protocol.HW_colon_BMC2_FW_colon_IPMI_2.0_Standard_RMCP_plus"));
        jRadioButtonIPMI20Plus.setBounds(new Rectangle(33, 128, 244, 17));
        // The item listener, not the action listener, is what enables the cipher suite controls,
        // because it also fires when the button is deselected because another one in the group was
        // chosen.
        jRadioButtonIPMI20Plus.addItemListener(new ConnectConfig_jRadioButtonIPMI20Plus_itemAdapter(this));
        jRadioButtonIPMI20Plus.addActionListener(new ConnectConfig_jRadioButtonIPMI20Plus_actionAdapter(this));
        jLabel1.setText("AuthAlgorithm");
        jLabel1.setBounds(new Rectangle(17, 24, 87, 17));
        jComboBoxAuth.setEnabled(false);
        jComboBoxAuth.setBounds(new Rectangle(110, 22, 186, 21));
        jComboBoxAuth.addActionListener(new ConnectConfig_jComboBoxAuth_actionAdapter(this));
        jLabel2.setText("IntegrityAlgorithm");
        jLabel2.setBounds(new Rectangle(16, 51, 83, 17));
        jComboBoxIntegrity.setEnabled(false);
        jComboBoxIntegrity.setBounds(new Rectangle(110, 49, 186, 21));
        jComboBoxConf.setEnabled(false);
        jComboBoxConf.setAlignmentX((float) 0.5);
        jComboBoxConf.setBounds(new Rectangle(110, 76, 186, 21));
        jComboBoxConf.addActionListener(new ConnectConfig_jComboBoxConf_actionAdapter(this));
        jLabel3.setText("ConfAlgorithm");
        jLabel3.setBounds(new Rectangle(15, 78, 89, 17));
        jCheckBoxDefaultIDandPW.setEnabled(true);
        jCheckBoxDefaultIDandPW.setSelected(false);
        jCheckBoxDefaultIDandPW.setText("Default ID & PW Login");
        jCheckBoxDefaultIDandPW.setBounds(new Rectangle(310, 13, 140, 25));
        jCheckBoxDefaultIDandPW.addActionListener(new ConnectConfig_jCheckBoxDefaultIDandPW_actionAdapter(this));
        setBorder(null);
        setDebugGraphicsOptions(0);
        setOpaque(true);
        setPreferredSize(new Dimension(411, 230));
        setRequestFocusEnabled(true);
        setToolTipText("");
        jPanel1.setBorder(titledBorder2);
        jPanel1.setBounds(new Rectangle(267, 69, 311, 118));
        jPanel1.setLayout(null);
        jGetCipherSuiteButton.setBounds(new Rectangle(332, 102, 121, 25));
        jGetCipherSuiteButton.setText("Advanced Setting");
        jGetCipherSuiteButton.addActionListener(new ConnectConfig_jGetCipherSuiteButton_actionAdapter(this));
        jEncryptionCheckBox.setToolTipText("");
        jEncryptionCheckBox.setText(L.t("protocol.Encryption"));
        jEncryptionCheckBox.setBounds(new Rectangle(52, 146, 210, 25));
        jAdvancedUserCheckBox.setFont(new Font("Dialog", 1, 11));
        jAdvancedUserCheckBox.setToolTipText("");
        jAdvancedUserCheckBox.setActionCommand("Advanced User");
        jAdvancedUserCheckBox.setText(L.t("protocol.For_Advanced_User_Select_Following_Protocols_based_on_HW_and_FW"));
        jAdvancedUserCheckBox.setBounds(new Rectangle(1, 46, 408, 25));
        jAdvancedUserCheckBox.addActionListener(new ConnectConfig_jAdvancedUserCheckBox_actionAdapter(this));
        jLabel4.setText("HW="+L.t("protocol.Hardware"));
        jLabel4.setBounds(new Rectangle(7, 189, 134, 17));
        jLabel5.setText("FW="+L.t("protocol.Firmware"));
        jLabel5.setBounds(new Rectangle(7, 205, 152, 17));
        jLabel6.setFont(new Font("Dialog", 1, 11));
        jLabel6.setText("IPMI Protocol Selection:");
        jLabel6.setBounds(new Rectangle(5, 0, 312, 17));
        jPanel1.add(jLabel1, null);
        jPanel1.add(jComboBoxAuth, null);
        jPanel1.add(jComboBoxIntegrity, null);
        jPanel1.add(jComboBoxConf, null);
        jPanel1.add(jLabel2, null);
        jPanel1.add(jLabel3, null);
        this.add(jPanel1, null);
        this.add(jCheckBoxDefaultIDandPW, null);
        this.add(jGetCipherSuiteButton, null);
        this.add(jAdvancedUserCheckBox, null);
        this.add(jRadioButtonAuto, null);
        this.add(jRadioButtonIPMI15, null);
        this.add(jRadioButtonIPMI20, null);
        this.add(jRadioButtonIPMI20Plus, null);
        this.add(jEncryptionCheckBox, null);
        this.add(jLabel4, null);
        this.add(jLabel5, null);
        this.add(jLabel6, null);
        // Grouping happens after the buttons are added to the panel, and it gives mutual exclusion
        // among all four.
        buttonGroup1.add(jRadioButtonAuto);
        buttonGroup1.add(jRadioButtonIPMI15);
        buttonGroup1.add(jRadioButtonIPMI20);
        buttonGroup1.add(jRadioButtonIPMI20Plus);
    }

     private void myInit()
     {
     	// Indexes 0 to 2, in the order save writes and load reads back.
     	jComboBoxAuth.addItem("RAKP-None");
     	jComboBoxAuth.addItem("RAKP-HMAC-SHA1");
     	jComboBoxAuth.addItem("RAKP-HMAC-MD5");
     	jComboBoxIntegrity.addItem("None");
     	jComboBoxIntegrity.addItem("HMAC-SHA1-96");
     	jComboBoxIntegrity.addItem("HMAC-MD5-128");
     	jComboBoxIntegrity.addItem("MD5-128");
      	jComboBoxConf.addItem("None");
      	jComboBoxConf.addItem("AES-CBC-128");
	  	jComboBoxConf.addItem("xRC-128");
	  	jComboBoxConf.addItem("xRC-40");
	  	// The default-login box, cipher suite panel and Advanced Setting button are hidden, but
	  	// save still writes the default-login state and the three combo indexes.
	  	jCheckBoxDefaultIDandPW.setVisible(false);
	  	jGetCipherSuiteButton.setEnabled(false);
	  	jPanel1.setVisible(false);
	  	jGetCipherSuiteButton.setVisible(false);
	  	jEncryptionCheckBox.setEnabled(false);
 	 }

    /**
     * Stores the address that jGetCipherSuiteButton_actionPerformed later passes to
     * CipherSuitePanel.
     */
    public void setIP(String IP)
    {
    	this.IP = IP;
    }

    public void load(String systemName)
    {
    	// The heading names the system whose setting is being shown.
    	jLabel6.setText(L.t("protocol.IPMI_Protocol_for")+" "+systemName+" :");

    	ConfigAccessor config = ConfigAccessor.getInstance(".\\","version.properties");
       	// A missing or empty entry falls through to the else branch, which leaves Auto selected
       	// with advanced mode off.
       	String setting = config.getProperty(systemName);

       	if(setting != null && setting.length() >0)
       	{
        	if(Logger.writeLog || Logger.displayLog)
        	{
				Logger.writeLog("Connection Setting = "+setting);
        	}

        		// For example "2|0|1,1,1" gives version "2", defaultLogin "0" and cipher part
        		// "1,1,1"; a setting with fewer tokens makes nextToken throw
        		// NoSuchElementException.
        		StringTokenizer st    = new StringTokenizer(setting,"|");
        		String version       = st.nextToken();
        		String defaultLogin = st.nextToken();

        		// 79: auto detection, 0: IPMI 1.5, 1: IPMI 2.0 non-RMCP+, 2: IPMI 2.0 standard RMCP+
        		switch(Integer.parseInt(version))
        		{
        			case 0:
        			  jRadioButtonIPMI15.setSelected(true);
        			  break;
        			case 1:
        			  jRadioButtonIPMI20.setSelected(true);
        			  break;
        			case 2:
        			  // Selecting this button fires its item listener, which enables the combo
        			  // boxes and the encryption check box.
        			  jRadioButtonIPMI20Plus.setSelected(true);
        			  break;
        			case 79:
        			  jRadioButtonAuto.setSelected(true);
        			  break;
        			default:
        			  jRadioButtonAuto.setSelected(true);
        		}
        		if(defaultLogin.equals("1"))
        		{
        			jCheckBoxDefaultIDandPW.setSelected(true);
        		}
        		else
        		{
        			jCheckBoxDefaultIDandPW.setSelected(false);
        		}

        		// Only version 2 strings carry the cipher part; for other versions the combo boxes
        		// keep their current selections.
        		if(version.equals("2"))
        		{
        			String cipherSuite = st.nextToken();
        			st    = new StringTokenizer(cipherSuite,",");
        			String auth 		= st.nextToken();
        			String integrity   	= st.nextToken();
        			String conf   		= st.nextToken();
        			// An index outside the combo's item count makes setSelectedIndex throw
        			// IllegalArgumentException.
        			jComboBoxAuth.setSelectedIndex(Integer.parseInt(auth));
           			jComboBoxIntegrity.setSelectedIndex(Integer.parseInt(integrity));
        			jComboBoxConf.setSelectedIndex(Integer.parseInt(conf));

        			// Auth 1 with integrity 0 and conf 0 is read as no encryption, which matches
        			// what save writes when the encryption box is unchecked.
        			if(jComboBoxAuth.getSelectedIndex() == 1 &&
        			   jComboBoxIntegrity.getSelectedIndex() == 0 &&
        			   jComboBoxConf.getSelectedIndex() == 0)
         			{
         				jEncryptionCheckBox.setSelected(false);
        			}
        			else
        			{
        				jEncryptionCheckBox.setSelected(true);
        			}
        		}
        		if(version.equals("79"))
        		{
        			jAdvancedUserCheckBox.setSelected(false);
        			// setSelected does not fire action events, so the handler is called directly
        			// to bring the radio buttons' enabled state in line with the check box.
        			jAdvancedUserCheckBox_actionPerformed(null);
        		}
        		else
        		{
        			jAdvancedUserCheckBox.setSelected(true);
        			jAdvancedUserCheckBox_actionPerformed(null);
        		}

        }
        else
        {
         	// Turning advanced mode off also reselects Auto through the handler below.
         	jAdvancedUserCheckBox.setSelected(false);
           	jAdvancedUserCheckBox_actionPerformed(null);
        }
    }

    public void save(String systemName)
    {
    	ConfigAccessor config = ConfigAccessor.getInstance(".\\","version.properties");
    	StringBuffer sb = new StringBuffer();
    	// Codes match load: 79 is Auto, 0 is IPMI 1.5, 1 is IPMI 2.0 non-RMCP+, 2 is standard
    	// RMCP+.
    	if(jRadioButtonAuto.isSelected())
        {
          sb.append("79|");
        }
        else
        if(jRadioButtonIPMI15.isSelected())
        {
          sb.append("0|");
        }
        else
        if(jRadioButtonIPMI20.isSelected())
        {
         sb.append("1|");
        }
        else
        if(jRadioButtonIPMI20Plus.isSelected())
        {
         sb.append("2|");
        }

        if(jCheckBoxDefaultIDandPW.isSelected())
        {
        	sb.append("1|");
        }
        else
        {
         	sb.append("0|");
        }

        // The encryption box is enabled only while RMCP+ is selected, and then it overrides the
        // combo boxes: checked gives 1,1,1 and unchecked gives 1,0,0. For example, RMCP+ with
        // encryption checked and default login off saves "2|0|1,1,1".
        if(jEncryptionCheckBox.isEnabled())
        {
       	if(jEncryptionCheckBox.isSelected())
       	{
       		jComboBoxAuth.setSelectedIndex(1);
       		jComboBoxIntegrity.setSelectedIndex(1);
       		jComboBoxConf.setSelectedIndex(1);
       	}
       	else
       	{
       		jComboBoxAuth.setSelectedIndex(1);
       		jComboBoxIntegrity.setSelectedIndex(0);
       		jComboBoxConf.setSelectedIndex(0);
       	}
        }

    	// The three indexes are written for every version, so a non-RMCP+ save such as
    	// "79|0|0,0,0" still ends with whatever the combo boxes hold.
    	sb.append(jComboBoxAuth.getSelectedIndex()+",");
   		sb.append(jComboBoxIntegrity.getSelectedIndex()+",");
      	sb.append(jComboBoxConf.getSelectedIndex());

      	if(Logger.writeLog || Logger.displayLog)
       	{
			Logger.writeLog("Setting save as: "+systemName+"="+sb.toString());
       	}
      	// The value is keyed by systemName, which is the same key load reads.
      	config.setProperty(systemName,sb.toString());
    }

    /**
     * Called by its adapter on each click; the body is empty, so choosing Auto changes no other
     * control.
     */
    void jRadioButtonAuto_actionPerformed(ActionEvent e)
    {

    }

    void jComboBoxAuth_actionPerformed(ActionEvent e)
    {

    }

    void jCheckBoxDefaultIDandPW_actionPerformed(ActionEvent e)
    {

    }

    /**
     * Standalone launcher that shows the panel in a ConnectConfigFrame using the system look and
     * feel.
     */
    public static void main(String[] args)
    {
	    try
	    {
	      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
	    }
	    catch(Exception e)
	    {
	      e.printStackTrace();
	    }
	  	ConnectConfig connectConfig = new ConnectConfig();
	  	ConnectConfigFrame frame = new ConnectConfigFrame(connectConfig);
	  	frame.setTitle("ConnectConfig");
	    frame.setSize(new Dimension(280, 270));
	    //Center the frame on the screen
	    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	    Dimension frameSize = frame.getSize();
	    // The frame size is clamped to the screen before centering so the offsets cannot go
	    // negative. On a 1920x1080 screen, the 280x270 frame is placed at (820, 405).
	    if (frameSize.height > screenSize.height)
	    {
	      frameSize.height = screenSize.height;
	    }
	    if (frameSize.width > screenSize.width)
	    {
	      frameSize.width = screenSize.width;
	    }
	    frame.setLocation( (screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
	    frame.setContentPane(connectConfig);
	    frame.show();
   }

    void jComboBoxConf_actionPerformed(ActionEvent e)
    {

    }

    void jRadioButtonIPMI20Plus_actionPerformed(ActionEvent e)
    {


    }

    /**
     * Fires both on selection and on deselection through the group, so the combo boxes, encryption
     * box, cipher panel and Advanced Setting button are usable only while RMCP+ is chosen.
     */
    void jRadioButtonIPMI20Plus_itemStateChanged(ItemEvent e)
    {
    	if(jRadioButtonIPMI20Plus.isSelected())
    	{
    		jComboBoxAuth.setEnabled(true);
    		jComboBoxIntegrity.setEnabled(true);
      		jComboBoxConf.setEnabled(true);
     		jEncryptionCheckBox.setEnabled(true);
     		jPanel1.setEnabled(true);
     		jGetCipherSuiteButton.setEnabled(true);
     	}
    	else
    	{
    		jComboBoxAuth.setEnabled(false);
    		jComboBoxIntegrity.setEnabled(false);
      		jComboBoxConf.setEnabled(false);
      		jEncryptionCheckBox.setEnabled(false);
      		jPanel1.setEnabled(false);
      		jGetCipherSuiteButton.setEnabled(false);
    	}
    }

    void jRadioButtonIPMI20_actionPerformed(ActionEvent e)
    {

    }

	/**
	 * Fetches the cipher suites the target offers, lets the user pick one and copies its three
	 * algorithm indexes into the combo boxes.
	 */
	void jGetCipherSuiteButton_actionPerformed(ActionEvent e)
   	{
   		Object[] message = new Object[1];
   		CipherSuitePanel cipherSuitePanel = new CipherSuitePanel();
  		cipherSuitePanel.setIP(IP);
  		// The wait cursor is shown only for the duration of the get call, and it is reset before
  		// the result is checked.
  		setCursor(new Cursor(Cursor.WAIT_CURSOR)); //Get Cipher Suite take more time
  		boolean getResult = cipherSuitePanel.get();
  		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

  		// When get reports failure, no dialog is shown and the combo boxes stay as they were.
  		if(!getResult)
  		{
  			return;
  		}
  		message[0] = cipherSuitePanel;

  		int result = JOptionPane.showOptionDialog(this, message, "Get Cipher Suite IDs", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE,null,null,null);

      	if(result == JOptionPane.OK_OPTION)
   		{
   			// apply the selected cipher suite

   			int ID = cipherSuitePanel.getSelectID();

   			// -1 means no row was picked, so the current combo selections are kept, but the
   			// encryption box below is still recomputed from them.
   			if(ID != -1)
   			{
   				// Each CIPHER_SUITES row holds the auth, integrity and conf indexes, in that
   				// order.
   				jComboBoxAuth.setSelectedIndex(CipherSuite.CIPHER_SUITES[ID][0]);
   				jComboBoxIntegrity.setSelectedIndex(CipherSuite.CIPHER_SUITES[ID][1]);
   				jComboBoxConf.setSelectedIndex(CipherSuite.CIPHER_SUITES[ID][2]);

      		}

   			// Here only the all-zero combination counts as no encryption; any other selection
   			// checks the box.
   			if(jComboBoxAuth.getSelectedIndex() == 0 &&
   			   jComboBoxIntegrity.getSelectedIndex() == 0 &&
   			   jComboBoxConf.getSelectedIndex()==0)
   			{
   				jEncryptionCheckBox.setSelected(false);
   			}
   			else
   			{
   				jEncryptionCheckBox.setSelected(true);
   			}
   		}

   	}

    void jRadioButtonIPMI15_actionPerformed(ActionEvent e)
    {

    }

    /**
     * Also called directly by load with a null event, so it must not read e.
     */
    void jAdvancedUserCheckBox_actionPerformed(ActionEvent e)
    {
    	if(jAdvancedUserCheckBox.isSelected())
    	{
    		jRadioButtonIPMI15.setEnabled(true);
    		jRadioButtonIPMI20.setEnabled(true);
    		jRadioButtonIPMI20Plus.setEnabled(true);
    	}
    	else
    	{
    		// With advanced mode off, only Auto can be chosen, and selecting it deselects RMCP+,
    		// which in turn disables the cipher suite controls.
    		jRadioButtonIPMI15.setEnabled(false);
    		jRadioButtonIPMI20.setEnabled(false);
    		jRadioButtonIPMI20Plus.setEnabled(false);
    		jRadioButtonAuto.setSelected(true);
    	}
    	invalidate();

    }
}
