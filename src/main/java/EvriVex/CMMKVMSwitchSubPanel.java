/*
 * Builds three rows of 14 numbered blade buttons (KVM selection, power and reset) for a chassis
 * management module and keeps them in step with blade state. State arrives through update, which
 * runs once preset has registered the panel as an observer of the session's blade system entity.
 * Update enables, disables, selects and re-icons each button by blade number through the three
 * getter switches. Clicks reach the panel through small adapter classes that each forward to one
 * handler method, and every blade-button handler starts a new thread that shows any dialog and
 * sends one IPMI command. Each command method opens its own session from the shared interface
 * configuration, sends the command, closes the session and reports failure by dialog. preset must
 * run before any command or notification, since those read cmmSessionPanel and xMessage, and
 * closePanel clears cmmSessionPanel.
 */
package EvriVex;

import com.velvera.ipmi.IPMICMMOEMCommand;
import com.velvera.ipmi.IPMIException;
import com.velvera.ipmi.ISessionController;
import com.velvera.ipmi.SessionControllerFactory;
import com.velvera.ipmi.blade.BladeEntity;
import com.velvera.ipmi.blade.BladeSystemEntity;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * The fields cmmSessionPanel and xMessage and the method findParentFrame used throughout are
 * inherited from CMMUIPanel. update is reached through the observer registration made in preset,
 * and the blade number of a button is fixed by its field name, its label and the handler its
 * adapter calls.
 */
public class CMMKVMSwitchSubPanel extends CMMUIPanel 
{
	/**
	 * When false, every update disables all 42 blade buttons instead of reflecting blade state.
	 */
	boolean buttonEnable = true;
	
    /**
     * B10 and B14 are compared only by equality in setBladeType, so their values matter only in
     * being distinct; any other int passed to setBladeType matches neither branch.
     */
    public static final int B10 = 0;
    public static final int B14 = 1;
    /**
     * Starts as B14 because jbInit lays out all 14 buttons in each row; setBladeType compares
     * against this to decide what to add or remove.
     */
    int currentType = B14;
    
    /**
     * The four icons are shared by every button that uses them. update swaps each power toggle
     * between powerOnIcon and powerOffIcon, the reset row and the Reset switcher use
     * powerResetIcon, and the KVM row, KVM switcher and KVM label use deviceIcon.
     */
    Icon deviceIcon = new ImageIcon(getClass().getResource("/images/device.gif"));
    Icon powerOnIcon = new ImageIcon(getClass().getResource("/images/blade_kvm_power_on.gif"));
    Icon powerOffIcon = new ImageIcon(getClass().getResource("/images/blade_kvm_power_off.gif"));
    Icon powerResetIcon = new ImageIcon(getClass().getResource("/images/blade_kvm_power_reset.gif"));
    
    /**
     * Holds the blade KVM toggles. setBladeType removes and re-adds buttons 11 to 14, and both
     * setSelectedBlade and update select through it, so a new selection replaces the old one.
     */
    ButtonGroup buttonGroup = new ButtonGroup();
    
    /**
     * Makes the KVM, Power and Reset switcher toggles mutually exclusive; selecting one only
     * triggers the recolouring in switchSwitcherToggleButtonColor.
     */
    ButtonGroup buttonGroupSwitch = new ButtonGroup();

    BorderLayout borderLayout1 = new BorderLayout();

    TitledBorder titledBorder1 = new TitledBorder("");
    /**
     * Hosts jToolBar1, the KVM row, in its NORTH region; it is the second component of
     * jMainCenterPanel's grid.
     */
    JPanel jKVMButtonPanel = new JPanel();
    JPanel jResetButtonPanel = new JPanel();
    /**
     * jB1Button to jB14Button select KVM for blades 1 to 14. The same number is the button label,
     * the getKVMButton case and the argument its handler passes to requestKVM.
     */
    JToggleButton jB1Button = new JToggleButton();
    JToggleButton jB2Button = new JToggleButton();
    JToggleButton jB3Button = new JToggleButton();
    JToggleButton jB4Button = new JToggleButton();
    JToggleButton jB5Button = new JToggleButton();
    JToggleButton jB6Button = new JToggleButton();
    JToggleButton jB7Button = new JToggleButton();
    JToggleButton jB8Button = new JToggleButton();
    JToggleButton jB9Button = new JToggleButton();
    JToggleButton jB10Button = new JToggleButton();
    JToggleButton jB11Button = new JToggleButton();
    JToggleButton jB12Button = new JToggleButton();
    JToggleButton jB13Button = new JToggleButton();
    JToggleButton jB14Button = new JToggleButton();
    
    /**
     * Holds the KVM toggles in order 1 to 14 with a separator after each but the last.
     * setBladeType rebuilds it with only 1 to 10.
     */
    JToolBar jToolBar1 = new JToolBar();
    TitledBorder titledBorder2 = new TitledBorder("");
    JPanel jSWestPanel = new JPanel();
    JRadioButton jRadioButton1 = new JRadioButton();
    JRadioButton jRadioButton2 = new JRadioButton();
    GridLayout gridLayout1 = new GridLayout();
    ButtonGroup buttonGroup1 = new ButtonGroup();
    /**
     * Hosts jToolBar2, the power row, in its NORTH region; it is added to jMainCenterPanel first
     * and so takes the top grid row.
     */
    JPanel jPowerButtonPanel = new JPanel();
    
    JToolBar jToolBar2 = new JToolBar();
    /**
     * Declared from 14 down to 1 but laid out from 1 to 14 in jbInit. The selected state and icon
     * of each toggle are rewritten from blade power state on every update while controls are
     * enabled.
     */
    JToggleButton jP14ToggleButton = new JToggleButton();
    JToggleButton jP13ToggleButton = new JToggleButton();
    JToggleButton jP12ToggleButton = new JToggleButton();
    JToggleButton jP11ToggleButton = new JToggleButton();
    JToggleButton jP10ToggleButton = new JToggleButton();
    JToggleButton jP9ToggleButton = new JToggleButton();
    JToggleButton jP8ToggleButton = new JToggleButton();
    JToggleButton jP7ToggleButton = new JToggleButton();
    JToggleButton jP6ToggleButton = new JToggleButton();
    JToggleButton jP5ToggleButton = new JToggleButton();
    JToggleButton jP4ToggleButton = new JToggleButton();
    JToggleButton jP3ToggleButton = new JToggleButton();
    JToggleButton jP2ToggleButton = new JToggleButton();
    JToggleButton jP1ToggleButton = new JToggleButton();
    
    JToolBar jToolBar4 = new JToolBar();
    /**
     * Reset buttons are plain JButtons rather than toggles, so a click leaves no selected state to
     * restore when the user cancels.
     */
    JButton jR14Button = new JButton();
    FlowLayout flowLayout1 = new FlowLayout();
    JButton jR13Button = new JButton();
    JButton jR12Button = new JButton();
    JButton jR11Button = new JButton();
    JButton jR10Button = new JButton();
    JButton jR9Button = new JButton();
    JButton jR8Button = new JButton();
    JButton jR7Button = new JButton();
    JButton jR6Button = new JButton();
    JButton jR5Button = new JButton();
    JButton jR4Button = new JButton();
    JButton jR3Button = new JButton();
    JButton jR2Button = new JButton();
    JButton jR1Button = new JButton();
   
    /**
     * One column by two rows: the power panel is added before the KVM panel, so power is on top
     * and KVM below.
     */
    JPanel jMainCenterPanel = new JPanel();
    /**
     * Two-row grid for the side labels: jPanel3 with the Power label is added before jPanel2 with
     * the KVM label, so the labels line up with the power and KVM rows of jMainCenterPanel.
     */
    JPanel jMainWestPanel = new JPanel();
    JPanel jMainNorthPanel = new JPanel();
    
    BorderLayout borderLayout4 = new BorderLayout();
    
    /**
     * The text of jKVMToggleButton carries the blade number of the current KVM target, written by
     * requestKVM on success and by update from the blade reporting KVM enabled.
     */
    JToggleButton jResetToggleButton = new JToggleButton();
    JToggleButton jPowerToggleButton = new JToggleButton();
    JToggleButton jKVMToggleButton = new JToggleButton();
    
    CardLayout cardLayout1 = new CardLayout();
    TitledBorder titledBorder3 = new TitledBorder("");
    TitledBorder titledBorder4 = new TitledBorder("");
    TitledBorder titledBorder5 = new TitledBorder("");
    
    GridLayout gridLayout3 = new GridLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    BorderLayout borderLayout5 = new BorderLayout();
    /**
     * jLabel1 is the KVM label and jLabel2 the Power label; both are blue and trailing-aligned so
     * their icon and text sit against the button rows.
     */
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    GridLayout gridLayout4 = new GridLayout();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    BorderLayout borderLayout3 = new BorderLayout();
    BorderLayout borderLayout6 = new BorderLayout();

    /**
     * Exceptions from building the UI are only printed, so a failure leaves a partly built panel
     * rather than stopping construction.
     */
    public CMMKVMSwitchSubPanel() 
    {
	try 
	{
	    // jbInit attaches every listener as it goes, so an exception partway through leaves the
	    // buttons after that point without handlers while the constructor still returns normally.
	    jbInit();
	    myInit();
	} 
	catch (Exception e) 
	{
	    e.printStackTrace();
	}
    }

    /**
     * Builds three rows of 14 buttons numbered 1 to 14: KVM selection (jB), power toggles (jP) and
     * reset buttons (jR). The layout starts as the 14-blade form to match currentType B14.
     */
    private void jbInit() throws Exception 
	{
        titledBorder1 = new TitledBorder("KVM Switch");
	    setLayout(borderLayout1);
	    
	    
	    // The panel itself gets an etched border, and setInputVerifier(null) leaves focus changes
	    // out of any input check.
	    setBorder(BorderFactory.createEtchedBorder());
	    setInputVerifier(null);
	    
	    // M1 and M2 use a 10-point plain Tahoma font and zero margins. M1 starts selected, and the
	    // two join buttonGroup1 further down, so exactly one of them stays selected.
	    jRadioButton1.setFont(new java.awt.Font("Tahoma", 0, 10));
	    jRadioButton1.setMargin(new Insets(0, 0, 0, 0));
	    jRadioButton1.setText("M2");
	    jRadioButton2.setFont(new java.awt.Font("Tahoma", 0, 10));
	    jRadioButton2.setMargin(new Insets(0, 0, 0, 0));
	    jRadioButton2.setSelected(true);
	    jRadioButton2.setText("M1");
	    jSWestPanel.setLayout(gridLayout1);
	    gridLayout1.setColumns(1);
	    gridLayout1.setRows(2);
	    
	    // Each power toggle starts with powerOffIcon and no pressed icon. update later switches
	    // the icon to powerOnIcon when isV3_3v and isV12vEnable are both true for that blade.
	    jP14ToggleButton.setIcon(powerOffIcon);
	    jP14ToggleButton.setPressedIcon(null);
	    jP14ToggleButton.setText("14");
	    jP14ToggleButton.addActionListener(new CMMKVMSwitchSubPanel_jP14ToggleButton_actionAdapter(this));
	    jP13ToggleButton.setIcon(powerOffIcon);
	    jP13ToggleButton.setPressedIcon(null);
	    jP13ToggleButton.setText("13");
	    jP13ToggleButton.addActionListener(new CMMKVMSwitchSubPanel_jP13ToggleButton_actionAdapter(this));
	    jP12ToggleButton.setIcon(powerOffIcon);
	    jP12ToggleButton.setPressedIcon(null);
	    jP12ToggleButton.setText("12");
	    jP12ToggleButton.addActionListener(new
	                                       CMMKVMSwitchSubPanel_jP12ToggleButton_actionAdapter(this));
	    jP11ToggleButton.setIcon(powerOffIcon);
	    jP11ToggleButton.setPressedIcon(null);
	    jP11ToggleButton.setText("11");
	    jP11ToggleButton.addActionListener(new
	                                       CMMKVMSwitchSubPanel_jP11ToggleButton_actionAdapter(this));
	    jP10ToggleButton.setIcon(powerOffIcon);
	    jP10ToggleButton.setPressedIcon(null);
	    jP10ToggleButton.setText("10");
	    jP10ToggleButton.addActionListener(new
	                                       CMMKVMSwitchSubPanel_jP10ToggleButton_actionAdapter(this));
	    jP9ToggleButton.setIcon(powerOffIcon);
	    jP9ToggleButton.setPressedIcon(null);
	    jP9ToggleButton.setText("9");
	    jP9ToggleButton.addActionListener(new
	                                      CMMKVMSwitchSubPanel_jP9ToggleButton_actionAdapter(this));
	    jP8ToggleButton.setIcon(powerOffIcon);
	    jP8ToggleButton.setPressedIcon(null);
	    jP8ToggleButton.setText("8");
	    jP8ToggleButton.addActionListener(new
	                                      CMMKVMSwitchSubPanel_jP8ToggleButton_actionAdapter(this));
	    jP7ToggleButton.setIcon(powerOffIcon);
	    jP7ToggleButton.setPressedIcon(null);
	    jP7ToggleButton.setText("7");
	    jP7ToggleButton.addActionListener(new
	                                      CMMKVMSwitchSubPanel_jP7ToggleButton_actionAdapter(this));
	    jP6ToggleButton.setIcon(powerOffIcon);
	    jP6ToggleButton.setPressedIcon(null);
	    jP6ToggleButton.setText("6");
	    jP6ToggleButton.addActionListener(new
	                                      CMMKVMSwitchSubPanel_jP6ToggleButton_actionAdapter(this));
	    jP5ToggleButton.setIcon(powerOffIcon);
	    jP5ToggleButton.setPressedIcon(null);
	    jP5ToggleButton.setText("5");
	    jP5ToggleButton.addActionListener(new
	                                      CMMKVMSwitchSubPanel_jP5ToggleButton_actionAdapter(this));
	    jP4ToggleButton.setIcon(powerOffIcon);
	    jP4ToggleButton.setPressedIcon(null);
	    jP4ToggleButton.setText("4");
	    jP4ToggleButton.addActionListener(new
	                                      CMMKVMSwitchSubPanel_jP4ToggleButton_actionAdapter(this));
	    jP3ToggleButton.setIcon(powerOffIcon);
	    jP3ToggleButton.setPressedIcon(null);
	    jP3ToggleButton.setText("3");
	    jP3ToggleButton.addActionListener(new
	                                      CMMKVMSwitchSubPanel_jP3ToggleButton_actionAdapter(this));
	    jP2ToggleButton.setIcon(powerOffIcon);
	    jP2ToggleButton.setPressedIcon(null);
	    jP2ToggleButton.setText("2");
	    jP2ToggleButton.addActionListener(new
	                                      CMMKVMSwitchSubPanel_jP2ToggleButton_actionAdapter(this));
	    jP1ToggleButton.setIcon(powerOffIcon);
	    jP1ToggleButton.setPressedIcon(null);
	    jP1ToggleButton.setText("1");
	    jP1ToggleButton.addActionListener(new
	                                      CMMKVMSwitchSubPanel_jP1ToggleButton_actionAdapter(this));

	    // Zero margins reduce each toggle to its icon, its number and the border. The same is done
	    // for the KVM row further down, so both rows get the same compact sizing.
	    jToolBar2.setFloatable(false);
	    jP1ToggleButton.setMargin(new Insets(0, 0, 0, 0));
	    jP2ToggleButton.setMargin(new Insets(0, 0, 0, 0));
	    jP3ToggleButton.setMargin(new Insets(0, 0, 0, 0));
	    jP4ToggleButton.setMargin(new Insets(0, 0, 0, 0));
	    jP5ToggleButton.setMargin(new Insets(0, 0, 0, 0));
	    jP6ToggleButton.setMargin(new Insets(0, 0, 0, 0));
	    jP7ToggleButton.setMargin(new Insets(0, 0, 0, 0));
	    jP8ToggleButton.setMargin(new Insets(0, 0, 0, 0));
	    jP9ToggleButton.setMargin(new Insets(0, 0, 0, 0));
	    jP10ToggleButton.setMargin(new Insets(0, 0, 0, 0));
	    jP11ToggleButton.setMargin(new Insets(0, 0, 0, 0));
	    jP12ToggleButton.setMargin(new Insets(0, 0, 0, 0));
	    jP13ToggleButton.setMargin(new Insets(0, 0, 0, 0));
	    jP14ToggleButton.setMargin(new Insets(0, 0, 0, 0));
	    // Each KVM button gets its own adapter instance, and the adapter calls the handler for
	    // that number; nothing reads the button label to find the blade.
	    jB1Button.addActionListener(new CMMKVMSwitchSubPanel_jB1Button_actionAdapter(this));
	    jB2Button.addActionListener(new CMMKVMSwitchSubPanel_jB2Button_actionAdapter(this));
	    jB3Button.addActionListener(new CMMKVMSwitchSubPanel_jB3Button_actionAdapter(this));
	    jB4Button.addActionListener(new CMMKVMSwitchSubPanel_jB4Button_actionAdapter(this));
	    jB5Button.addActionListener(new CMMKVMSwitchSubPanel_jB5Button_actionAdapter(this));
	    jB6Button.addActionListener(new CMMKVMSwitchSubPanel_jB6Button_actionAdapter(this));
	    jB7Button.addActionListener(new CMMKVMSwitchSubPanel_jB7Button_actionAdapter(this));
	    jB8Button.addActionListener(new CMMKVMSwitchSubPanel_jB8Button_actionAdapter(this));
	    jB9Button.addActionListener(new CMMKVMSwitchSubPanel_jB9Button_actionAdapter(this));
	    jB10Button.addActionListener(new CMMKVMSwitchSubPanel_jB10Button_actionAdapter(this));
	    jB11Button.addActionListener(new CMMKVMSwitchSubPanel_jB11Button_actionAdapter(this));
	    jB12Button.addActionListener(new CMMKVMSwitchSubPanel_jB12Button_actionAdapter(this));
	    jB13Button.addActionListener(new CMMKVMSwitchSubPanel_jB13Button_actionAdapter(this));
	    jB14Button.addActionListener(new CMMKVMSwitchSubPanel_jB14Button_actionAdapter(this));
	    // Each reset button carries powerResetIcon and its blade number, and its adapter routes
	    // the click to jRnButton_actionPerformed, which starts a confirmation thread.
	    jR14Button.addActionListener(new CMMKVMSwitchSubPanel_jR14Button_actionAdapter(this));
	    jR14Button.setIcon(powerResetIcon);
	    jR14Button.setText("14");
	    jResetButtonPanel.setLayout(flowLayout1);
	    jToolBar4.setFloatable(false);
	    jR13Button.setIcon(powerResetIcon);
	    jR13Button.setText("13");
	    jR13Button.addActionListener(new CMMKVMSwitchSubPanel_jR13Button_actionAdapter(this));
	    jR12Button.setIcon(powerResetIcon);
	    jR12Button.setText("12");
	    jR12Button.addActionListener(new CMMKVMSwitchSubPanel_jR12Button_actionAdapter(this));
	    jR11Button.setIcon(powerResetIcon);
	    jR11Button.setText("11");
	    jR11Button.addActionListener(new CMMKVMSwitchSubPanel_jR11Button_actionAdapter(this));
	    jR10Button.setIcon(powerResetIcon);
	    jR10Button.setText("10");
	    jR10Button.addActionListener(new CMMKVMSwitchSubPanel_jR10Button_actionAdapter(this));
	    jR9Button.setIcon(powerResetIcon);
	    jR9Button.setText("9");
	    jR9Button.addActionListener(new CMMKVMSwitchSubPanel_jR9Button_actionAdapter(this));
	    jR8Button.setIcon(powerResetIcon);
	    jR8Button.setText("8");
	    jR8Button.addActionListener(new CMMKVMSwitchSubPanel_jR8Button_actionAdapter(this));
	    jR7Button.setIcon(powerResetIcon);
	    jR7Button.setText("7");
	    jR7Button.addActionListener(new CMMKVMSwitchSubPanel_jR7Button_actionAdapter(this));
	    jR6Button.setIcon(powerResetIcon);
	    jR6Button.setText("6");
	    jR6Button.addActionListener(new CMMKVMSwitchSubPanel_jR6Button_actionAdapter(this));
	    jR5Button.setIcon(powerResetIcon);
	    jR5Button.setText("5");
	    jR5Button.addActionListener(new CMMKVMSwitchSubPanel_jR5Button_actionAdapter(this));
	    jR4Button.setIcon(powerResetIcon);
	    jR4Button.setText("4");
	    jR4Button.addActionListener(new CMMKVMSwitchSubPanel_jR4Button_actionAdapter(this));
	    jR3Button.setIcon(powerResetIcon);
	    jR3Button.setText("3");
	    jR3Button.addActionListener(new CMMKVMSwitchSubPanel_jR3Button_actionAdapter(this));
	    jR2Button.setIcon(powerResetIcon);
	    jR2Button.setText("2");
	    jR2Button.addActionListener(new CMMKVMSwitchSubPanel_jR2Button_actionAdapter(this));
	    jR1Button.setIcon(powerResetIcon);
	    jR1Button.setText("1");
	    jR1Button.addActionListener(new CMMKVMSwitchSubPanel_jR1Button_actionAdapter(this));
	    jKVMButtonPanel.setLayout(borderLayout5);
	    jPowerButtonPanel.setLayout(borderLayout2);
	    jMainCenterPanel.setLayout(gridLayout3);
	    jMainWestPanel.setLayout(gridLayout4);
	    jMainNorthPanel.setLayout(borderLayout4);
	    // The three switcher toggles get the same fixed 75 by 18 size and left-aligned text so
	    // their icons line up. KVM starts selected and blue, which matches the colouring
	    // switchSwitcherToggleButtonColor applies after a click.
	    jResetToggleButton.setMaximumSize(new Dimension(75, 18));
	    jResetToggleButton.setMinimumSize(new Dimension(75, 18));
	    jResetToggleButton.setPreferredSize(new Dimension(75, 18));
	    jResetToggleButton.setHorizontalAlignment(SwingConstants.LEFT);
	    jResetToggleButton.setIcon(powerResetIcon);
	    jResetToggleButton.setText("Reset");
	    jResetToggleButton.addActionListener(new CMMKVMSwitchSubPanel_jResetToggleButton_actionAdapter(this));
	    jPowerToggleButton.setMaximumSize(new Dimension(75, 18));
	    jPowerToggleButton.setMinimumSize(new Dimension(75, 18));
	    jPowerToggleButton.setPreferredSize(new Dimension(75, 18));
	    jPowerToggleButton.setHorizontalAlignment(SwingConstants.LEFT);
	    jPowerToggleButton.setIcon(powerOffIcon);
	    jPowerToggleButton.setMnemonic('0');
	    jPowerToggleButton.setText("Power");
	    jPowerToggleButton.addActionListener(new CMMKVMSwitchSubPanel_jPowerToggleButton_actionAdapter(this));
	    jKVMToggleButton.setForeground(Color.blue);
	    jKVMToggleButton.setMaximumSize(new Dimension(75, 18));
	    jKVMToggleButton.setMinimumSize(new Dimension(75, 18));
	    jKVMToggleButton.setPreferredSize(new Dimension(75, 18));
	    jKVMToggleButton.setHorizontalAlignment(SwingConstants.LEFT);
	    jKVMToggleButton.setIcon(deviceIcon);
	    jKVMToggleButton.setSelected(true);
	    jKVMToggleButton.setText("KVM");
	    jKVMToggleButton.addActionListener(new CMMKVMSwitchSubPanel_jKVMToggleButton_actionAdapter(this));
	    jKVMButtonPanel.setBorder(null);
	    jKVMButtonPanel.setMaximumSize(new Dimension(32767, 20));
	    jResetButtonPanel.setBorder(titledBorder5);
	    jMainCenterPanel.setMaximumSize(new Dimension(32767, 40));
	    // The minimum size keeps the two button rows at least 534 by 30 in layouts that use
	    // minimum sizes.
	    jMainCenterPanel.setMinimumSize(new Dimension(534, 30));
	    gridLayout3.setColumns(1);
	    gridLayout3.setRows(2);
	    jB1Button.setMargin(new Insets(0, 0, 0, 0));
	    jB2Button.setMargin(new Insets(0, 0, 0, 0));
	    jB3Button.setMargin(new Insets(0, 0, 0, 0));
	    jB4Button.setMargin(new Insets(0, 0, 0, 0));
	    jB5Button.setMargin(new Insets(0, 0, 0, 0));
	    jB6Button.setMargin(new Insets(0, 0, 0, 0));
	    jB7Button.setMargin(new Insets(0, 0, 0, 0));
	    jB8Button.setMargin(new Insets(0, 0, 0, 0));
	    jB9Button.setMargin(new Insets(0, 0, 0, 0));
	    jB10Button.setMargin(new Insets(0, 0, 0, 0));
	    jB11Button.setMargin(new Insets(0, 0, 0, 0));
	    jB12Button.setMargin(new Insets(0, 0, 0, 0));
	    jB13Button.setMargin(new Insets(0, 0, 0, 0));
	    jB14Button.setMargin(new Insets(0, 0, 0, 0));
	    jLabel1.setForeground(Color.blue);
	    jLabel1.setHorizontalAlignment(SwingConstants.TRAILING);
	    jLabel1.setIcon(deviceIcon);
	    jLabel1.setText("KVM ");
	    jLabel2.setForeground(Color.blue);
	    jLabel2.setHorizontalAlignment(SwingConstants.TRAILING);
	    jLabel2.setIcon(powerOnIcon);
	    jLabel2.setText("Power ");
	    jPowerButtonPanel.setBorder(null);
	    // gridLayout4 is the one-column, two-row grid behind jMainWestPanel that stacks the Power
	    // and KVM label panels.
	    gridLayout4.setColumns(1);
	    gridLayout4.setRows(2);
	    jPanel3.setLayout(borderLayout3);
	    jPanel2.setLayout(borderLayout6);
	 	// Putting them in one group makes KVM selection exclusive: at most one blade button is
	 	// selected at a time.
	 	buttonGroup.add(jB1Button); // Group the blade KVM toggle buttons.
	 	buttonGroup.add(jB2Button);
	 	buttonGroup.add(jB3Button);
	 	buttonGroup.add(jB4Button);
	 	buttonGroup.add(jB5Button);
	 	buttonGroup.add(jB6Button);
	 	buttonGroup.add(jB7Button);
	 	buttonGroup.add(jB8Button);
	 	buttonGroup.add(jB9Button);
	 	buttonGroup.add(jB10Button);
	 	buttonGroup.add(jB11Button);
	 	buttonGroup.add(jB12Button);
	 	buttonGroup.add(jB13Button);
	 	buttonGroup.add(jB14Button);
	    // Only button 2 has its disabled icon cleared. With no disabled icon set, Swing derives a
	    // greyed version from the normal icon, as it does for the other buttons.
	    jB1Button.setIcon(deviceIcon);
	    jB1Button.setText("1");
	    jB2Button.setDisabledIcon(null);
	    jB2Button.setIcon(deviceIcon);
	    jB2Button.setText("2");
	    jB3Button.setIcon(deviceIcon);
	    jB3Button.setText("3");
	    jB4Button.setIcon(deviceIcon);
	    jB4Button.setText("4");
	    jB5Button.setIcon(deviceIcon);
	    jB5Button.setText("5");
	    jB6Button.setIcon(deviceIcon);
	    jB6Button.setText("6");
	    jB7Button.setIcon(deviceIcon);
	    jB7Button.setText("7");
	    jB8Button.setIcon(deviceIcon);
	    jB8Button.setText("8");
	    jB9Button.setIcon(deviceIcon);
	    jB9Button.setText("9");
	    jB10Button.setIcon(deviceIcon);
	    jB10Button.setText("10");
	    jB11Button.setIcon(deviceIcon);
	    jB11Button.setText("11");
	    jB12Button.setIcon(deviceIcon);
	    jB12Button.setText("12");
	    jB13Button.setIcon(deviceIcon);
	    jB13Button.setText("13");
	    jB14Button.setIcon(deviceIcon);
	    jB14Button.setText("14");
	    // The toolbar has no border and cannot be dragged out. Every KVM button except the last is
	    // followed by a separator, the same pattern setBladeType keeps when it rebuilds the 1 to
	    // 10 layout.
	    jToolBar1.setBorder(null);
	    jToolBar1.setFloatable(false);
	    jToolBar1.add(jB1Button);
	    jToolBar1.addSeparator();
	    jToolBar1.add(jB2Button);
	    jToolBar1.addSeparator();
	    jToolBar1.add(jB3Button);
	    jToolBar1.addSeparator();
	    jToolBar1.add(jB4Button);
	    jToolBar1.addSeparator();
	    jToolBar1.add(jB5Button);
	    jToolBar1.addSeparator();
	    jToolBar1.add(jB6Button);
	    jToolBar1.addSeparator();
	    jToolBar1.add(jB7Button);
	    jToolBar1.addSeparator();
	    jToolBar1.add(jB8Button);
	    jToolBar1.addSeparator();
	    jToolBar1.add(jB9Button);
	    jToolBar1.addSeparator();
	    jToolBar1.add(jB10Button);
	    jToolBar1.addSeparator();
	    jToolBar1.add(jB11Button);
	    jToolBar1.addSeparator();
	    jToolBar1.add(jB12Button);
	    jToolBar1.addSeparator();
	    jToolBar1.add(jB13Button);
	    jToolBar1.addSeparator();
	    jToolBar1.add(jB14Button);
	    // The card names are passed to a GridLayout, which ignores them, so both the power and KVM
	    // rows are shown stacked in its two rows.
	    jMainCenterPanel.add(jPowerButtonPanel, "jPowerButtonPanel");
	    // M1 is added before M2, so it takes the top cell of jSWestPanel's two-row grid.
	    jSWestPanel.add(jRadioButton2);
	    jSWestPanel.add(jRadioButton1);
	    jToolBar2.add(jP1ToggleButton);
	    jToolBar2.addSeparator();
	    jToolBar2.add(jP2ToggleButton);
	    jToolBar2.addSeparator();
	    jToolBar2.add(jP3ToggleButton);
	    jToolBar2.addSeparator();
	    jToolBar2.add(jP4ToggleButton);
	    jToolBar2.addSeparator();
	    jToolBar2.add(jP5ToggleButton);
	    jToolBar2.addSeparator();
	    jToolBar2.add(jP6ToggleButton);
	    jToolBar2.addSeparator();
	    jToolBar2.add(jP7ToggleButton);
	    jToolBar2.addSeparator();
	    jToolBar2.add(jP8ToggleButton);
	    jToolBar2.addSeparator();
	    jToolBar2.add(jP9ToggleButton);
	    jToolBar2.addSeparator();
	    jToolBar2.add(jP10ToggleButton);
	    jToolBar2.addSeparator();
	    jToolBar2.add(jP11ToggleButton);
	    jToolBar2.addSeparator();
	    jToolBar2.add(jP12ToggleButton);
	    jToolBar2.addSeparator();
	    jToolBar2.add(jP13ToggleButton);
	    jToolBar2.addSeparator();
	    jToolBar2.add(jP14ToggleButton);
	    // The toolbar is placed in its panel before it is filled. Layout happens later, so the
	    // order of adding and filling does not change the result.
	    jResetButtonPanel.add(jToolBar4);
	    jToolBar4.add(jR1Button);
	    jToolBar4.addSeparator();
	    jToolBar4.add(jR2Button);
	    jToolBar4.addSeparator();
	    jToolBar4.add(jR3Button);
	    jToolBar4.addSeparator();
	    jToolBar4.add(jR4Button);
	    jToolBar4.addSeparator();
	    jToolBar4.add(jR5Button);
	    jToolBar4.addSeparator();
	    jToolBar4.add(jR6Button);
	    jToolBar4.addSeparator();
	    jToolBar4.add(jR7Button);
	    jToolBar4.addSeparator();
	    jToolBar4.add(jR8Button);
	    jToolBar4.addSeparator();
	    jToolBar4.add(jR9Button);
	    jToolBar4.addSeparator();
	    jToolBar4.add(jR10Button);
	    jToolBar4.addSeparator();
	    jToolBar4.add(jR11Button);
	    jToolBar4.addSeparator();
	    jToolBar4.add(jR12Button);
	    jToolBar4.addSeparator();
	    jToolBar4.add(jR13Button);
	    jToolBar4.addSeparator();
	    jToolBar4.add(jR14Button);
	    jMainCenterPanel.add(jKVMButtonPanel, "jKVMButtonPanel");
	    // Grouping the radio buttons keeps M1 as the only selected one until the user picks M2.
	    buttonGroup1.add(jRadioButton1);
	    buttonGroup1.add(jRadioButton2);
	    // The button rows go in the centre; the side label column is placed in WEST by the calls
	    // below.
	    add(jMainCenterPanel, BorderLayout.CENTER);
	    jMainWestPanel.add(jPanel3);
	    // Group the KVM / Power / Reset switcher toggle buttons.
	    buttonGroupSwitch.add(jKVMToggleButton);
	    buttonGroupSwitch.add(jPowerToggleButton);
	    buttonGroupSwitch.add(jResetToggleButton);
	    
	    // BorderLayout keeps only the last component added to each region, so jMainWestPanel ends
	    // up in WEST, the NORTH slot holds nothing, and jMainNorthPanel is not shown.
	    add(jMainNorthPanel, BorderLayout.WEST);
	    add(jMainWestPanel, BorderLayout.NORTH);
	    add(jMainNorthPanel, BorderLayout.WEST);
	    add(jMainWestPanel, BorderLayout.WEST);
	    // Placing each toolbar in NORTH of a BorderLayout panel keeps it at its preferred height
	    // at the top of its grid cell instead of stretched to fill it.
	    jPowerButtonPanel.add(jToolBar2, BorderLayout.NORTH);
	    jKVMButtonPanel.add(jToolBar1, BorderLayout.NORTH);
	    jMainWestPanel.add(jPanel2);
	    // Each label is placed in NORTH of its own panel, so it aligns with the top of the
	    // matching button row.
	    jPanel3.add(jLabel2, BorderLayout.NORTH);
	    jPanel2.add(jLabel1, BorderLayout.NORTH);
	}

	    public void myInit()
		{
		}

	/**
	 * Only stores the flag; buttons change on the next update notification.
	 */
	public void setEnableControls(boolean isEnable)
	{
		buttonEnable = isEnable;
	}
	    /**
	     * The hand cursor is set on the whole panel, so it stays until jLabel1_mouseExited puts
	     * back the default cursor.
	     */
	    public void jLabel1_mouseEntered(MouseEvent e) 
	    {
		     this.setCursor(new Cursor(Cursor.HAND_CURSOR));
	    }

    public void jLabel1_mouseExited(MouseEvent e) 
    {
		     this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    public void jLabel1_mouseClicked(MouseEvent e) 
    {
	// This prints a line to standard output and opens nothing.
	System.out.println("go KVM console");
    }

    
    /**
     * Example: from the initial B14, setBladeType(B10) takes the else-if branch and rebuilds all
     * three toolbars with buttons 1 to 10. A second setBladeType(B10) enters the first if, fails
     * the inner test and changes nothing.
     */
    public void setBladeType(int type)
    {
		// Only the B10 to B14 and B14 to B10 transitions rebuild the toolbars; setting the same
		// type again, or any other value, changes nothing except currentType.
		if(currentType == B10)
		{
			if(type == B14)
			{
				// Buttons 11 to 14 are appended without separators, unlike the layout built in
				// jbInit, so after B14 to B10 to B14 the toolbars differ from the startup layout.
				buttonGroup.add(jB11Button);
				buttonGroup.add(jB12Button);
				buttonGroup.add(jB13Button);
				buttonGroup.add(jB14Button);			
				
				// add appends after the last component, which is button 10 in a toolbar rebuilt
				// for B10, so the order 1 to 14 is restored.
				jToolBar1.add(jB11Button);
				jToolBar1.add(jB12Button);
				jToolBar1.add(jB13Button);
				jToolBar1.add(jB14Button);
				jToolBar2.add(jP11ToggleButton);
				jToolBar2.add(jP12ToggleButton);
				jToolBar2.add(jP13ToggleButton);
				jToolBar2.add(jP14ToggleButton);
				
				jToolBar4.add(jR11Button);
				jToolBar4.add(jR12Button);
				jToolBar4.add(jR13Button);
				jToolBar4.add(jR14Button);				
			}
			
		} else if(currentType == B14 && type == B10)
		{
			// Buttons 11 to 14 leave the radio group so they cannot hold the group's selection
			// while hidden from the toolbar.
			buttonGroup.remove(jB11Button);
			buttonGroup.remove(jB12Button);
			buttonGroup.remove(jB13Button);
			buttonGroup.remove(jB14Button);
			
			// removeAll also drops the separators, so the first ten buttons and their separators
			// are added back in order, with none after button 10.
			jToolBar1.removeAll();
		    jToolBar1.add(jB1Button);
		    jToolBar1.addSeparator();
		    jToolBar1.add(jB2Button);
		    jToolBar1.addSeparator();
		    jToolBar1.add(jB3Button);
		    jToolBar1.addSeparator();
		    jToolBar1.add(jB4Button);
		    jToolBar1.addSeparator();
		    jToolBar1.add(jB5Button);
		    jToolBar1.addSeparator();
		    jToolBar1.add(jB6Button);
		    jToolBar1.addSeparator();
		    jToolBar1.add(jB7Button);
		    jToolBar1.addSeparator();
		    jToolBar1.add(jB8Button);
		    jToolBar1.addSeparator();
		    jToolBar1.add(jB9Button);
		    jToolBar1.addSeparator();
		    jToolBar1.add(jB10Button);			
			
		    jToolBar2.removeAll();
			jToolBar2.add(jP1ToggleButton);
		    jToolBar2.addSeparator();
		    jToolBar2.add(jP2ToggleButton);
		    jToolBar2.addSeparator();
		    jToolBar2.add(jP3ToggleButton);
		    jToolBar2.addSeparator();
		    jToolBar2.add(jP4ToggleButton);
		    jToolBar2.addSeparator();
		    jToolBar2.add(jP5ToggleButton);
		    jToolBar2.addSeparator();
		    jToolBar2.add(jP6ToggleButton);
		    jToolBar2.addSeparator();
		    jToolBar2.add(jP7ToggleButton);
		    jToolBar2.addSeparator();
		    jToolBar2.add(jP8ToggleButton);
		    jToolBar2.addSeparator();
		    jToolBar2.add(jP9ToggleButton);
		    jToolBar2.addSeparator();
		    jToolBar2.add(jP10ToggleButton);
			
			jToolBar4.removeAll();
			jToolBar4.add(jR1Button);
		    jToolBar4.addSeparator();
		    jToolBar4.add(jR2Button);
		    jToolBar4.addSeparator();
		    jToolBar4.add(jR3Button);
		    jToolBar4.addSeparator();
		    jToolBar4.add(jR4Button);
		    jToolBar4.addSeparator();
		    jToolBar4.add(jR5Button);
		    jToolBar4.addSeparator();
		    jToolBar4.add(jR6Button);
		    jToolBar4.addSeparator();
		    jToolBar4.add(jR7Button);
		    jToolBar4.addSeparator();
		    jToolBar4.add(jR8Button);
		    jToolBar4.addSeparator();
		    jToolBar4.add(jR9Button);
		    jToolBar4.addSeparator();
		    jToolBar4.add(jR10Button);			
		}
		// currentType is updated even when no branch ran, so an unknown type becomes the current
		// type and later B10 or B14 calls are ignored unless it equals one of them.
		currentType = type;
    }
    
    /**
     * ButtonGroup.setSelected with true clears whichever blade button was selected before. It
     * changes only the model and fires no action event, so no KVM request is sent.
     */
    public void setSelectedBlade(int index)
    {
    	    // Index outside 1 to 14 makes getKVMButton return null and this line throw a
    	    // NullPointerException.
    	    buttonGroup.setSelected(this.getKVMButton(index).getModel(), true);
    }
    
    /**
     * This only disables the button. The next update while controls are enabled re-enables it if
     * its blade reports present.
     */
    public void setDisabledBalde(int index)
    {
    		// Index outside 1 to 14 throws a NullPointerException for the same reason as
    		// setSelectedBlade.
    		this.getKVMButton(index).setEnabled(false);
    }
    
    /**
     * Maps blade number 1 to 14 to its KVM toggle button; any other value returns null, and
     * callers do not check for it.
     */
    public JToggleButton getKVMButton(int index)
    {
    		// Example: getKVMButton(3) returns jB3Button. update calls it with i + 1, so blade
    		// array index 2 lands here as 3.
    		switch(index)
    		{
    		case 1:
    			return jB1Button;
    		case 2:
    			return jB2Button;
    		case 3:
    			return jB3Button;
    		case 4:
    			return jB4Button;
    		case 5:
    			return jB5Button;
    		case 6:
    			return jB6Button;
    		case 7:
    			return jB7Button;
    		case 8:
    			return jB8Button;
    		case 9:
    			return jB9Button;
    		case 10:
    			return jB10Button;
    		case 11:
    			return jB11Button;
    		case 12:
    			return jB12Button;
    		case 13:
    			return jB13Button;
    		case 14:
    			return jB14Button;
    		default:
    			return null;
    		}
    }
    
    /**
     * Maps blade number 1 to 14 to its power toggle button; other values return null.
     */
    public JToggleButton getPowerButton(int index)
    {
    		// Power toggles are read and written only through this switch, by update and by
    		// helpPowerToggleButtonActionPerformed, so the blade number is the single key between
    		// the two.
    		switch(index)
    		{
    		case 1:
    			return jP1ToggleButton;
    		case 2:
    			return jP2ToggleButton;
    		case 3:
    			return jP3ToggleButton;
    		case 4:
    			return jP4ToggleButton;
    		case 5:
    			return jP5ToggleButton;
    		case 6:
    			return jP6ToggleButton;
    		case 7:
    			return jP7ToggleButton;
    		case 8:
    			return jP8ToggleButton;
    		case 9:
    			return jP9ToggleButton;
    		case 10:
    			return jP10ToggleButton;
    		case 11:
    			return jP11ToggleButton;
    		case 12:
    			return jP12ToggleButton;
    		case 13:
    			return jP13ToggleButton;
    		case 14:
    			return jP14ToggleButton;
    		default:
    			return null;
    		}
    }
    
    /**
     * Maps blade number 1 to 14 to its reset button; other values return null.
     */
    public JButton getResetButton(int index)
    {
    		// Used only by update, which enables or disables reset buttons; the reset handlers
    		// take their blade number from their own method instead.
    		switch(index)
    		{
    		case 1:
    			return jR1Button;
    		case 2:
    			return jR2Button;
    		case 3:
    			return jR3Button;
    		case 4:
    			return jR4Button;
    		case 5:
    			return jR5Button;
    		case 6:
    			return jR6Button;
    		case 7:
    			return jR7Button;
    		case 8:
    			return jR8Button;
    		case 9:
    			return jR9Button;
    		case 10:
    			return jR10Button;
    		case 11:
    			return jR11Button;
    		case 12:
    			return jR12Button;
    		case 13:
    			return jR13Button;
    		case 14:
    			return jR14Button;
    		default:
    			return null;
    		}
    }
    
	public void preset(CMMSessionPanel cmmSessionPanel, JLabel xMessage)
	{
		 // The superclass step finishes before the observer is added, so no notification can reach
		 // update while it runs.
		 super.preset(cmmSessionPanel, xMessage);
		 // Registers for blade state notifications, so update is called on the notifying thread,
		 // which need not be the Swing event thread.
		 cmmSessionPanel.bladeSystemEntity.addObserver(this);
		 
	}
	    
	/**
	 * Returns true only when the CMM answers 0. The session is closed only after a call that
	 * returns; if enableP12V throws, closeSession is skipped.
	 */
	public boolean powerOnBlade(int bladeIndex)
	{
	     // The command object is created first and passed to createSessionController, and it is
	     // called only after that returns a non-null session.
	     IPMICMMOEMCommand ipmiCMMOEMCommand = new IPMICMMOEMCommand(null);
		 ISessionController sessionController = SessionControllerFactory.createSessionController(cmmSessionPanel.ipmiInterfaceConfig, 
		                                                                                        ipmiCMMOEMCommand);
		 
		 // A null session ends the method with false and no dialog, unlike the failure paths
		 // inside the try block.
		 if (sessionController != null)
		 {
			 // 99 is kept as the sentinel for "no reply code"; if the command returned 99 itself
			 // it is reported as a plain failure.
			 int b = 99;
			 try
			 {
				 // The blade index is narrowed to a byte, so values above 127 wrap negative before
				 // being sent.
				 b = ipmiCMMOEMCommand.enableP12V((byte)bladeIndex, (byte)1);
				 // The session is closed before the reply is examined, so the dialogs below open
				 // with no session held.
				 sessionController.closeSession();
				 
				 // 0: success, 1: not enough power
				 if (b == 0)
				 {
					 return true;
				 }
				 else if (b == 1)
				 {
					 // The dialog blocks the calling worker thread until it is dismissed, so the
					 // caller's getData refresh and status message wait for the user.
					 JOptionPane.showMessageDialog(findParentFrame(), "Not enough Power on blade " + bladeIndex);
					 return false;
				 }
			     else if (b == 99)
			     {
					 JOptionPane.showMessageDialog(findParentFrame(), "Power on failed");
					 return false;
			     }
				 // Any reply code other than 0, 1 or 99 fails without showing a message.
				 return false;
			 }
			 catch (IPMIException ex)
			 {
				 // ex.toString() shows the exception class name followed by its message, if there
				 // is one.
				 JOptionPane.showMessageDialog(findParentFrame(), ex.toString());
				 return false;
			 }
		 }
		 else
		 {
		     return false;
		 }
	}

	
	/**
	 * Any reply other than 0 counts as failure and shows one generic dialog; there is no separate
	 * message for low power as there is for power on.
	 */
	public boolean powerOffBlade(int bladeIndex)
	{
		 IPMICMMOEMCommand ipmiCMMOEMCommand = new IPMICMMOEMCommand(null);
		 ISessionController sessionController = SessionControllerFactory.createSessionController(cmmSessionPanel.ipmiInterfaceConfig, 
		                                                                                        ipmiCMMOEMCommand);		 
		 if (sessionController != null)
		 {
			 int b = 99;
			 try
			 {
				 // The same enableP12V command as powerOnBlade, with 0 in place of 1 as the second
				 // argument and the same byte narrowing of the blade index.
				 b = ipmiCMMOEMCommand.enableP12V((byte)bladeIndex, (byte)0);
				 sessionController.closeSession();
				 
				 // Example: a reply of 1, which powerOnBlade reports as not enough power, shows
				 // Power off failed here.
				 if (b == 0)
				 {
					 return true;
				 }
				 else
				 {
					 JOptionPane.showMessageDialog(findParentFrame(), "Power off failed");
					 return false;
				 }
			 }
			 catch (IPMIException ex)
			 {
				 JOptionPane.showMessageDialog(findParentFrame(), ex.toString());
				 return false;
			 }
		 }
		 else
		 {
		     // As in powerOnBlade, a null session gives false with no dialog.
		     return false;
		 }
	}

	/**
	 * Returns the boolean from gracefulPowerDownBlade; false and a thrown IPMIException both show
	 * a dialog.
	 */
	public boolean gracefulShutdownBlade(int bladeIndex)
	{
		 IPMICMMOEMCommand ipmiCMMOEMCommand = new IPMICMMOEMCommand(null);
		 ISessionController sessionController = SessionControllerFactory.createSessionController(cmmSessionPanel.ipmiInterfaceConfig, 
		                                                                                        ipmiCMMOEMCommand);		 
		 if (sessionController != null)
		 {
			 boolean b = false;
			 try
			 {
				 // This command returns a boolean, so unlike the power commands there is no reply
				 // code to tell failure reasons apart.
				 b = ipmiCMMOEMCommand.gracefulPowerDownBlade((byte)bladeIndex);
				 sessionController.closeSession();
				 
				 if (b)
				 {
					 return true;
				 }
				 else
				 {
					 JOptionPane.showMessageDialog(findParentFrame(), "Graceful shutdown failed");
					 return false;
				 }
			 }
			 catch (IPMIException ex)
			 {
				 JOptionPane.showMessageDialog(findParentFrame(), ex.toString());
				 return false;
			 }
		 }
		 else
		 {
		         return false;
		 }
	}

	/**
	 * On false the method returns quietly; only an IPMIException shows a dialog, so callers see
	 * failure without a message in the false case.
	 */
	public boolean resetBlade(int bladeIndex)
	{
		 IPMICMMOEMCommand ipmiCMMOEMCommand = new IPMICMMOEMCommand(null);
		 ISessionController sessionController = SessionControllerFactory.createSessionController(cmmSessionPanel.ipmiInterfaceConfig, 
		                                                                                        ipmiCMMOEMCommand);		 
		 if (sessionController != null)
		 {
			 boolean b = false;
			 try
			 {
				 // If resetBlade throws, b keeps its false starting value, so after the dialog the
				 // method falls through to return false.
				 b = ipmiCMMOEMCommand.resetBlade((byte)bladeIndex);
				 sessionController.closeSession();
			 }
			 catch (IPMIException ex)
			 {
				 JOptionPane.showMessageDialog(findParentFrame(), ex.toString());
			 }
			 
			 if (b)
			 {
				 return true;
			 }
			 else
			 {
			         return false;
			 }
		 }
		 else
		 {
		         return false;
		 }
	}
	   
	/**
	 * On success the KVM switcher label shows the requested blade before any notification confirms
	 * it; the next update may overwrite the label from blade state.
	 */
	public boolean requestKVM(int bladeIndex)
	{
		IPMICMMOEMCommand ipmiCMMOEMCommand = new IPMICMMOEMCommand(null);
		ISessionController sessionController = SessionControllerFactory.createSessionController(cmmSessionPanel.ipmiInterfaceConfig, 
		                                                                                       ipmiCMMOEMCommand);		 
		if (sessionController != null)
		{
			// b starts false, so an IPMIException leads to the false return after its dialog, with
			// the switcher label and status message unchanged.
			boolean b = false;
			try
			{
	   			b = ipmiCMMOEMCommand.requestKVM((byte)bladeIndex);
	   			sessionController.closeSession();
			}
			catch (IPMIException ex)
			{
				JOptionPane.showMessageDialog(findParentFrame(), ex.toString());
			}
			
			if (b)
			{
		    		// The switcher label and status message are set from the worker thread that
		    		// ran the request, before any blade notification confirms the switch.
		    		jKVMToggleButton.setText("KVM (" + bladeIndex + ")");
				// xMessage comes from preset; calling this before preset throws a
				// NullPointerException.
				xMessage.setText("Request KVM for blade " + bladeIndex + " command has been sent");
				return true;
			}
			else
			{
			        return false;
			}
		}
		else
		{
		        return false;
		}
	}
	    
	public void update(Observable o, Object arg)
	{  
		// The debug line is written once per notification, before any button work, and only when
		// CMMDebug.notifyDebug is set.
		if (CMMDebug.notifyDebug)
		{
			Logger.printLog("[CMMKVMSwitchSubPanel] [Notify]");
		}
		
		// When controls are disabled the loop forces all 14 KVM, power and reset buttons off and
		// skips reading blade state, so a later setEnableControls(true) shows current state only
		// after the next notification.
		if (!buttonEnable)
		{
			// getKVMButton(1) never returns null, so this guard cannot stop the loop; the loop
			// relies on indices 1 to 14 all being mapped in the three getters.
			if (getKVMButton(1) == null) return;
			// buttonEnable is false on this path, so every setEnabled call here passes false,
			// covering all 14 numbers whatever the blade type.
			for (int i =0; i < 14; i++)
			{
				getKVMButton(i + 1).setEnabled(buttonEnable);
				getPowerButton(i + 1).setEnabled(buttonEnable);
				getResetButton(i + 1).setEnabled(buttonEnable);
			}
			return;
		}
		
		// The observable is cast to BladeSystemEntity without a check; preset registers this panel
		// only on cmmSessionPanel.bladeSystemEntity, so any other observable it is added to must
		// be of that type.
		BladeSystemEntity bladeSystemEntity = (BladeSystemEntity)o;
		// The loop covers the whole array, not currentType, so under B10 the buttons for blades 11
		// to 14 are still updated while they are out of the toolbars.
		BladeEntity[] blades = bladeSystemEntity.getBlades();
	 	// Blade array index i maps to button number i + 1, so index 0 drives buttons jB1, jP1 and
	 	// jR1. An array longer than 14 makes the getters return null and throws on the 15th entry.
	 	for(int i =0; i < blades.length; i++)
		{
			// 1: blade present
			if(blades[i].getPresent() == 1)
			{
				getKVMButton(i + 1).setEnabled(true);
				// privilege 2 is not allowed to control power
				if (cmmSessionPanel.ipmiInterfaceConfig.getPrivilege() != 2){
					getPowerButton(i + 1).setEnabled(true);
				} else {
					getPowerButton(i + 1).setEnabled(false);
				}
				// Reset stays enabled at privilege 2, so that level loses only the power toggle
				// for a present blade.
				getResetButton(i + 1).setEnabled(true);
				
				// The power button shows on only when both isV3_3v and isV12vEnable are true;
				// either one false shows off and clears the selection.
				if (blades[i].isV3_3v() && blades[i].isV12vEnable())
				{
				  getPowerButton(i + 1).setIcon(powerOnIcon);
				  // setSelected changes only the model and fires no action event, so syncing a
				  // toggle here does not start helpPowerToggleButtonActionPerformed.
				  getPowerButton(i + 1).setSelected(true);
				}
				else
				{
				  getPowerButton(i + 1).setIcon(powerOffIcon);  
				  getPowerButton(i + 1).setSelected(false);
				}
			
				// 1: KVM enabled on this blade
				if (blades[i].getKvmEnable() == 1)
				{
					// This button is in buttonGroup, so selecting it clears any blade selected
					// earlier in the same pass.
					getKVMButton(i + 1).setSelected(true);
					// If several blades report KVM enabled, the last one in array order wins the
					// label on the KVM switcher button.
					jKVMToggleButton.setText("KVM (" + (i + 1) + ")");
				}
				else
				{	
					getKVMButton(i + 1).setSelected(false);
				}
			}else
			{
				// Absent blades have all three buttons disabled whatever the privilege, and their
				// selection and icon are left as they were.
				getKVMButton(i + 1).setEnabled(false);
				getPowerButton(i + 1).setEnabled(false);
				getResetButton(i + 1).setEnabled(false);				
			}
		}
	}
	    
    public void jB1Button_actionPerformed(ActionEvent e) 
    {
    	    // Each KVM click runs the IPMI request on a new thread so the Swing event thread is
    	    // not blocked; several clicks can start overlapping requests.
    	    Thread thread = new Thread(){
	    	    public void run()
	    	    {
		    	    requestKVM(1);
	    	    }
    	    };
    	    thread.start();
    }

    public void jB2Button_actionPerformed(ActionEvent e) 
    {	
    	    // Same as the blade 1 handler with index 2. The number must match the button label,
    	    // since requestKVM writes it into the switcher text.
    	    Thread thread = new Thread(){
	    	    public void run()
	    	    {
		    	    requestKVM(2);
	    	    }
    	    };
    	    thread.start();
    }

    public void jB3Button_actionPerformed(ActionEvent e) 
    {
    	    Thread thread = new Thread(){
	    	    public void run()
	    	    {
		    	    requestKVM(3);
	    	    }
    	    };
    	    thread.start();
    }

    public void jB4Button_actionPerformed(ActionEvent e) 
    {
    	    Thread thread = new Thread(){
	    	    public void run()
	    	    {
		    	    requestKVM(4);
	    	    }
    	    };
    	    thread.start();
    }

    public void jB5Button_actionPerformed(ActionEvent e) 
    {
    	    Thread thread = new Thread(){
	    	    public void run()
	    	    {
		    	    requestKVM(5);
	    	    }
    	    };
    	    thread.start();
    }

    public void jB6Button_actionPerformed(ActionEvent e) 
    {
    	    // Each KVM handler is an independent thread, so clicking blade 6 while an earlier
    	    // request is running starts a second session alongside it.
    	    Thread thread = new Thread(){
	        	public void run()
	        	{
	        		requestKVM(6);
	        	}
    	    };
    	    thread.start();
    }

    public void jB7Button_actionPerformed(ActionEvent e) 
    {
    	    Thread thread = new Thread(){
	        	public void run()
	        	{
	        		requestKVM(7);
	        	}
    	    };
    	    thread.start();
    }

    public void jB8Button_actionPerformed(ActionEvent e) 
    {
    	    Thread thread = new Thread(){
	        	public void run()
	        	{
	        		requestKVM(8);
	        	}
    	    };
    	    thread.start();
    }

    public void jB9Button_actionPerformed(ActionEvent e) 
    {
    	    Thread thread = new Thread(){
	        	public void run()
	        	{
	        		requestKVM(9);
	        	}
    	    };
    	    thread.start();
    }

    public void jB10Button_actionPerformed(ActionEvent e) 
    {
    	    Thread thread = new Thread(){
	        	public void run()
	        	{
	        		requestKVM(10);
	        	}
    	    };
    	    thread.start();
    }

    public void jB11Button_actionPerformed(ActionEvent e) 
    {
    	    Thread thread = new Thread(){
	        	public void run()
	        	{
	        		// Blades 11 to 14 use the same path. Under B10 their buttons are not in the
	        		// toolbar, so these handlers run only after a switch back to B14.
	        		requestKVM(11);
	        	}
    	    };
    	    thread.start();
    }

    public void jB12Button_actionPerformed(ActionEvent e) 
    {
    	    Thread thread = new Thread(){
	        	public void run()
	        	{
	        		requestKVM(12);
	        	}
    	    };
    	    thread.start();
    }

    public void jB13Button_actionPerformed(ActionEvent e) 
    {
    	    Thread thread = new Thread(){
	        	public void run()
	        	{
	        		requestKVM(13);
	        	}
    	    };
    	    thread.start();
    }

    public void jB14Button_actionPerformed(ActionEvent e) 
    {
    	    Thread thread = new Thread(){
	        	public void run()
	        	{
	        		requestKVM(14);
	        	}
    	    };
    	    thread.start();
    }
    
    /**
     * Runs on a worker thread. The toggle has already flipped when this runs, so selected means
     * the user asked for power on and cleared means the user asked to power off or reset.
     */
    public void helpPowerToggleButtonActionPerformed(int bladeIndex) 
    {  
    	// Example: blade 4 shown off has its toggle cleared; the click selects it, so this branch
    	// asks to power on. Blade 4 shown on is selected; the click clears it, so the else branch
    	// offers reset, graceful shutdown or power down.
    	if (getPowerButton(bladeIndex).isSelected())
    	{
		// The confirm dialog blocks this worker thread, and the toggle stays selected while it is
		// open.
		int result = JOptionPane.showConfirmDialog(findParentFrame(), getPowerOnString(bladeIndex), getConfirmationString(), JOptionPane.YES_NO_OPTION);
    		
		// Any answer but YES, including closing the dialog, restores the toggle and powers
		// nothing on.
		if (result != JOptionPane.YES_OPTION) 
		{
    			// Restoring the toggle here fires no action event, so no second handler thread
    			// starts.
    			getPowerButton(bladeIndex).setSelected(false);
			return;
		}
		
    		boolean b = powerOnBlade(bladeIndex);
    		// getData refreshes blade state whether or not the command succeeded, so the next
    		// notification resets the toggle and icon to the real power state.
    		cmmSessionPanel.bladeSystemEntity.getData();
    		
    		if (b)
    		{
	    		// The status message appears only when powerOnBlade returned true; failure paths
	    		// either showed their own dialog or, with no session, nothing.
	    		xMessage.setText("Blade " + bladeIndex + " power on command has been sent");
    		} 	
    	}
    	else
    	{
		// Clearing the toggle opens a choice of reset, graceful shutdown or power down; the toggle
		// stays cleared until the next notification even if the user cancels.
		helpShowPowerControlOption(bladeIndex);
    	}
    }

    /**
     * The four-element array makes JOptionPane stack the label and three radio buttons vertically;
     * reset is preselected so OK always has a choice.
     */
    private void helpShowPowerControlOption(int bladeIndex)
    {
    		Object[] message = new Object[4];
    		JLabel question = new JLabel("Select power control for Blade " + bladeIndex);
    		JRadioButton reset = new JRadioButton("Reset");
    		JRadioButton gracefulShutdown = new JRadioButton("Graceful Shutdown");
    		JRadioButton powerdown = new JRadioButton("Power Down");
    		
    		// A local group keeps exactly one choice selected, because reset starts selected and
    		// clicking a selected radio button does not clear it.
    		ButtonGroup bg = new ButtonGroup();
		bg.add(reset);
		bg.add(gracefulShutdown);
		bg.add(powerdown);	
		reset.setSelected(true);		
		
		message[0] = question;
		message[1] = reset;
		message[2] = gracefulShutdown;
		message[3] = powerdown;		
		
    		boolean flag = true;
    		
    		// With null options, showOptionDialog shows the standard OK and Cancel buttons and
    		// returns OK_OPTION, CANCEL_OPTION or CLOSED_OPTION.
    		int result = JOptionPane.showOptionDialog(findParentFrame(), 
    				message, 
    				"Power Control",
				JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.QUESTION_MESSAGE, 
				null,  //icon 
				null,
				null);
    		
    		// Cancel or closing the dialog sends nothing.
    		if (result == JOptionPane.OK_OPTION)
    		{
    			// One branch runs, since the group always holds one choice. Each branch sends its
    			// command, refreshes blade data whatever the result and sets a status message only
    			// on success.
    			if (reset.isSelected())
    			{
    				boolean b = resetBlade(bladeIndex);
		    		cmmSessionPanel.bladeSystemEntity.getData();
		    		
		    		if (b)
		    		{
			    		xMessage.setText("Blade " + bladeIndex + " reset command has been sent");
		    		} 		
    			}
    			else if (gracefulShutdown.isSelected())
    			{
    				boolean b = gracefulShutdownBlade(bladeIndex);
		    		cmmSessionPanel.bladeSystemEntity.getData();
		    		
		    		if (b)
		    		{
			    		xMessage.setText("Blade " + bladeIndex + " graceful shutdown command has been sent");
		    		} 					
    			}
    			else if (powerdown.isSelected())
    			{
    				// Power Down maps to powerOffBlade, which sends enableP12V with 0. The other
    				// two choices use their own commands.
    				boolean b = powerOffBlade(bladeIndex);
		    		cmmSessionPanel.bladeSystemEntity.getData();
		    		
		    		if (b)
		    		{
			    		xMessage.setText("Blade " + bladeIndex + " power off command has been sent");
		    		} 				
    			}
    		}

    }
    
    public void jP1ToggleButton_actionPerformed(ActionEvent e) 
    {
    	    Thread thread = new Thread(){
	        	public void run()
	        	{
	        		// Power clicks run on a new thread because
	        		// helpPowerToggleButtonActionPerformed blocks on dialogs and then on the IPMI
	        		// call.
	        		helpPowerToggleButtonActionPerformed(1);
	        	}
    	    };
    	    thread.start();
    }

    public void jP2ToggleButton_actionPerformed(ActionEvent e) 
    {
    	    Thread thread = new Thread(){
	        	public void run()
	        	{
	        		helpPowerToggleButtonActionPerformed(2);
	        	}
    	    };
    	    thread.start();
    }

    public void jP3ToggleButton_actionPerformed(ActionEvent e) 
    {
    	    Thread thread = new Thread(){
	        	public void run()
	        	{
	        		helpPowerToggleButtonActionPerformed(3);
	        	}
    	    };
    	    thread.start();
    }

    public void jP4ToggleButton_actionPerformed(ActionEvent e) 
    {
    	    Thread thread = new Thread(){
	        	public void run()
	        	{
	        		helpPowerToggleButtonActionPerformed(4);
	        	}
    	    };
    	    thread.start();
    }

    public void jP5ToggleButton_actionPerformed(ActionEvent e) 
    {
    	    Thread thread = new Thread(){
	        	public void run()
	        	{
	        		helpPowerToggleButtonActionPerformed(5);
	        	}
    	    };
    	    thread.start();
    }

    public void jP6ToggleButton_actionPerformed(ActionEvent e) 
    {
    	    Thread thread = new Thread(){
	        	public void run()
	        	{
	        		helpPowerToggleButtonActionPerformed(6);
	        	}
    	    };
    	    thread.start();
    }

    public void jP7ToggleButton_actionPerformed(ActionEvent e) 
    {
    	    Thread thread = new Thread(){
	        	public void run()
	        	{
	        		// Same as the other power handlers with index 7. The toggle has already
	        		// flipped before this thread reads it.
	        		helpPowerToggleButtonActionPerformed(7);
	        	}
    	    };
    	    thread.start();
    }

    public void jP8ToggleButton_actionPerformed(ActionEvent e) 
    {
    	    Thread thread = new Thread(){
	        	public void run()
	        	{
	        		helpPowerToggleButtonActionPerformed(8);
	        	}
    	    };
    	    thread.start();
    }

    public void jP9ToggleButton_actionPerformed(ActionEvent e) 
    {
    	    Thread thread = new Thread(){
	        	public void run()
	        	{
	        		helpPowerToggleButtonActionPerformed(9);
	        	}
    	    };
    	    thread.start();
    }

    public void jP10ToggleButton_actionPerformed(ActionEvent e) 
    {
    	    Thread thread = new Thread(){
	        	public void run()
	        	{
	        		helpPowerToggleButtonActionPerformed(10);
	        	}
    	    };
    	    thread.start();
    }

    public void jP11ToggleButton_actionPerformed(ActionEvent e) 
    {
    	    Thread thread = new Thread(){
	        	public void run()
	        	{
	        		helpPowerToggleButtonActionPerformed(11);
	        	}
    	    };
    	    thread.start();
    }

    public void jP12ToggleButton_actionPerformed(ActionEvent e) 
    {
    	    Thread thread = new Thread(){
	        	public void run()
	        	{
	        		helpPowerToggleButtonActionPerformed(12);
	        	}
    	    };
    	    thread.start();
    }

    public void jP13ToggleButton_actionPerformed(ActionEvent e) 
    {
    	    Thread thread = new Thread(){
	        	public void run()
	        	{
	        		helpPowerToggleButtonActionPerformed(13);
	        	}
    	    };
    	    thread.start();
    }
    public void jP14ToggleButton_actionPerformed(ActionEvent e) 
    {
    	    Thread thread = new Thread(){
	        	public void run()
	        	{
	        		// The last power handler; its index, 14, is the highest any getter maps.
	        		helpPowerToggleButtonActionPerformed(14);
	        	}
    	    };
    	    thread.start();
    }

    public void jKVMToggleButton_actionPerformed(ActionEvent e) 
    {
    	    // The three switcher handlers run on the Swing event thread and only recolour;
    	    // buttonGroupSwitch has already moved the selection.
    	    switchSwitcherToggleButtonColor((Component)e.getSource());
    }

    public void jPowerToggleButton_actionPerformed(ActionEvent e) 
    {
    	    switchSwitcherToggleButtonColor((Component)e.getSource());
    }

    public void jResetToggleButton_actionPerformed(ActionEvent e) 
    {
    	    switchSwitcherToggleButtonColor((Component)e.getSource());
    }
    
    /**
     * Colours only: the one clicked turns blue and the others black. Nothing here switches the
     * shown button panel.
     */
    private void switchSwitcherToggleButtonColor(Component c)
    {
	    	// All three are reset to black first, so the previous blue button turns black
	    	// whichever one was clicked.
	    	jKVMToggleButton.setForeground(Color.BLACK);
	    jPowerToggleButton.setForeground(Color.BLACK);
	    jResetToggleButton.setForeground(Color.BLACK);
	    
	    	// c is the event source, and only the three switcher adapters call this method, so it
	    	// is one of the three switcher buttons.
	    	c.setForeground(Color.BLUE);
    }

    /**
     * As in power on, any answer but YES, including closing the dialog, aborts. Unlike the power
     * dialog path, blade data is not refreshed here.
     */
    private void helpResetButtonActionPerformed(int bladeIndex) 
    {
    		// Example: for blade 7 the dialog asks Are you sure that you want to reset blade 7 ?
    		// under the title Confirmation.
    		int result = JOptionPane.showConfirmDialog(findParentFrame(), getResetString(bladeIndex), getConfirmationString(), JOptionPane.YES_NO_OPTION);
    		
		if (result != JOptionPane.YES_OPTION)
		{
			return;
		}
    		
		// resetBlade shows nothing on a false reply, so a failed reset here can end with neither a
		// dialog nor a status message.
		boolean b = resetBlade(bladeIndex);
		if (b)
		{
			xMessage.setText("Blade " + bladeIndex + " reset command has been sent");
		} 		
    }
    
    public void jR1Button_actionPerformed(ActionEvent e) 
    {
    	    // Reset clicks also run on a new thread, since the handler blocks first on the
    	    // confirmation dialog and then on the IPMI call.
    	    Thread thread = new Thread(){
	        	public void run()
	        	{
	        		helpResetButtonActionPerformed(1);
	        	}
    	    };
    	    thread.start();
    }

    public void jR2Button_actionPerformed(ActionEvent e) 
    {
    	    Thread thread = new Thread(){
	        	public void run()
	        	{
	        		helpResetButtonActionPerformed(2);
	        	}
    	    };
    	    thread.start();
    }

    public void jR3Button_actionPerformed(ActionEvent e) 
    {
    	    Thread thread = new Thread(){
	        	public void run()
	        	{
	        		helpResetButtonActionPerformed(3);
	        	}
    	    };
    	    thread.start();
    }

    public void jR4Button_actionPerformed(ActionEvent e) 
    {
    	    Thread thread = new Thread(){
	        	public void run()
	        	{
	        		helpResetButtonActionPerformed(4);
	        	}
    	    };
    	    thread.start();
    }

    public void jR5Button_actionPerformed(ActionEvent e) 
    {
    	    Thread thread = new Thread(){
	        	public void run()
	        	{
	        		helpResetButtonActionPerformed(5);
	        	}
    	    };
    	    thread.start();
    }

    public void jR6Button_actionPerformed(ActionEvent e) 
    {
    	    Thread thread = new Thread(){
	        	public void run()
	        	{
	        		helpResetButtonActionPerformed(6);
	        	}
    	    };
    	    thread.start();
    }

    public void jR7Button_actionPerformed(ActionEvent e) 
    {
    	    Thread thread = new Thread(){
	        	public void run()
	        	{
	        		// Same as the other reset handlers with index 7; the blade number comes from
	        		// this method, not from getResetButton.
	        		helpResetButtonActionPerformed(7);
	        	}
    	    };
    	    thread.start();
    }

    public void jR8Button_actionPerformed(ActionEvent e) 
    {
    	    Thread thread = new Thread(){
	        	public void run()
	        	{
	        		helpResetButtonActionPerformed(8);
	        	}
    	    };
    	    thread.start();
    }

    public void jR9Button_actionPerformed(ActionEvent e) 
    {
    	    Thread thread = new Thread(){
	        	public void run()
	        	{
	        		helpResetButtonActionPerformed(9);
	        	}
    	    };
    	    thread.start();
    }

    public void jR10Button_actionPerformed(ActionEvent e) 
    {
    	    Thread thread = new Thread(){
	        	public void run()
	        	{
	        		helpResetButtonActionPerformed(10);
	        	}
    	    };
    	    thread.start();
    }

    public void jR11Button_actionPerformed(ActionEvent e) 
    {
    	    Thread thread = new Thread(){
	        	public void run()
	        	{
	        		helpResetButtonActionPerformed(11);
	        	}
    	    };
    	    thread.start();
    }

    public void jR12Button_actionPerformed(ActionEvent e) 
    {
    	    Thread thread = new Thread(){
	        	public void run()
	        	{
	        		helpResetButtonActionPerformed(12);
	        	}
    	    };
    	    thread.start();
    }

    public void jR13Button_actionPerformed(ActionEvent e) 
    {
    	    Thread thread = new Thread(){
	        	public void run()
	        	{
	        		helpResetButtonActionPerformed(13);
	        	}
    	    };
    	    thread.start();
    }

    public void jR14Button_actionPerformed(ActionEvent e) 
    {
    	    Thread thread = new Thread(){
	        	public void run()
	        	{
	        		// The last reset handler; under B10 its button is out of the toolbar, so it is
	        		// reached only after a switch back to B14.
	        		helpResetButtonActionPerformed(14);
	        	}
    	    };
    	    thread.start();
    }
    
    private String getResetString(int bladeIndex)
    {
    	// The confirmation text has a space before the question mark; the blade number is inserted
    	// as a decimal int.
    	return "Are you sure that you want to reset blade " + bladeIndex + " ?";
    }
    
    private String getPowerOnString(int bladeIndex)
    {
    	// Used as the message of the power on confirmation in
    	// helpPowerToggleButtonActionPerformed.
    	return "Are you sure that you want to power on blade " + bladeIndex + " ?";
    }
    
    private String getPowerOffString(int bladeIndex)
    {
    	return "Are you sure that you want to power off blade " + bladeIndex + " ?";
    }
    
    private String getConfirmationString()
    {
    	// Shared dialog title for the reset and power on confirmations.
    	return "Confirmation";
    }
        
    /**
     * After this, any command or notification that reads cmmSessionPanel throws a
     * NullPointerException; the observer registration from preset is not removed here.
     */
    public void closePanel()
    {
	 	cmmSessionPanel = null;
    }
    
}

/**
 * Forwards power toggle 1 clicks to its panel. The adapter holds only the panel passed at
 * construction, and the button keeps the adapter, so the panel stays reachable as long as the
 * button does.
 */
class CMMKVMSwitchSubPanel_jP1ToggleButton_actionAdapter implements java.awt.event.ActionListener 
{
	CMMKVMSwitchSubPanel adaptee;

    CMMKVMSwitchSubPanel_jP1ToggleButton_actionAdapter(CMMKVMSwitchSubPanel adaptee) 
    {
	this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) 
    {
	adaptee.jP1ToggleButton_actionPerformed(e);
    }
}




/**
 * Same forwarding as the blade 1 adapter, for power toggle 2; each adapter is bound to one number
 * by the method it calls.
 */
class CMMKVMSwitchSubPanel_jP2ToggleButton_actionAdapter implements java.awt.event.ActionListener 
{
	CMMKVMSwitchSubPanel adaptee;

    CMMKVMSwitchSubPanel_jP2ToggleButton_actionAdapter(CMMKVMSwitchSubPanel adaptee) 
    {
	this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) 
    {
	adaptee.jP2ToggleButton_actionPerformed(e);
    }
}

class CMMKVMSwitchSubPanel_jP3ToggleButton_actionAdapter implements java.awt.event.ActionListener 
{
	CMMKVMSwitchSubPanel adaptee;

    CMMKVMSwitchSubPanel_jP3ToggleButton_actionAdapter(CMMKVMSwitchSubPanel adaptee) 
    {
	this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) 
    {
	adaptee.jP3ToggleButton_actionPerformed(e);
    }
}

class CMMKVMSwitchSubPanel_jP4ToggleButton_actionAdapter implements java.awt.event.ActionListener 
{
	CMMKVMSwitchSubPanel adaptee;

    CMMKVMSwitchSubPanel_jP4ToggleButton_actionAdapter(CMMKVMSwitchSubPanel adaptee) 
    {
	this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) 
    {
	adaptee.jP4ToggleButton_actionPerformed(e);
    }
}

class CMMKVMSwitchSubPanel_jP5ToggleButton_actionAdapter implements java.awt.event.ActionListener 
{
	CMMKVMSwitchSubPanel adaptee;

    CMMKVMSwitchSubPanel_jP5ToggleButton_actionAdapter(CMMKVMSwitchSubPanel adaptee) 
    {
		this.adaptee = adaptee;
	}

    public void actionPerformed(ActionEvent e) 
    {
	adaptee.jP5ToggleButton_actionPerformed(e);
    }
}

class CMMKVMSwitchSubPanel_jP6ToggleButton_actionAdapter implements java.awt.event.ActionListener 
{
	CMMKVMSwitchSubPanel adaptee;

    CMMKVMSwitchSubPanel_jP6ToggleButton_actionAdapter(CMMKVMSwitchSubPanel adaptee) 
    {
		this.adaptee = adaptee;
	}

    public void actionPerformed(ActionEvent e) 
    {
	adaptee.jP6ToggleButton_actionPerformed(e);
    }
}

class CMMKVMSwitchSubPanel_jP7ToggleButton_actionAdapter implements java.awt.event.ActionListener 
{
	CMMKVMSwitchSubPanel adaptee;

    CMMKVMSwitchSubPanel_jP7ToggleButton_actionAdapter(CMMKVMSwitchSubPanel adaptee) 
    {
		this.adaptee = adaptee;
	}

    public void actionPerformed(ActionEvent e) 
    {
	adaptee.jP7ToggleButton_actionPerformed(e);
    }
}

class CMMKVMSwitchSubPanel_jP8ToggleButton_actionAdapter implements java.awt.event.ActionListener 
{
	CMMKVMSwitchSubPanel adaptee;

    CMMKVMSwitchSubPanel_jP8ToggleButton_actionAdapter(CMMKVMSwitchSubPanel adaptee) 
    {
		this.adaptee = adaptee;
	}

    public void actionPerformed(ActionEvent e) 
    {
	adaptee.jP8ToggleButton_actionPerformed(e);
    }
}

class CMMKVMSwitchSubPanel_jP9ToggleButton_actionAdapter implements java.awt.event.ActionListener 
{
	CMMKVMSwitchSubPanel adaptee;

    CMMKVMSwitchSubPanel_jP9ToggleButton_actionAdapter(CMMKVMSwitchSubPanel adaptee) 
    {
		this.adaptee = adaptee;
	}

    public void actionPerformed(ActionEvent e) 
    {
	adaptee.jP9ToggleButton_actionPerformed(e);
    }
}

class CMMKVMSwitchSubPanel_jP10ToggleButton_actionAdapter implements java.awt.event.ActionListener 
{
	CMMKVMSwitchSubPanel adaptee;

    CMMKVMSwitchSubPanel_jP10ToggleButton_actionAdapter(CMMKVMSwitchSubPanel adaptee) 
    {
		this.adaptee = adaptee;
	}

    public void actionPerformed(ActionEvent e) 
    {
	adaptee.jP10ToggleButton_actionPerformed(e);
    }
}

class CMMKVMSwitchSubPanel_jP11ToggleButton_actionAdapter implements java.awt.event.ActionListener 
{
	CMMKVMSwitchSubPanel adaptee;

    CMMKVMSwitchSubPanel_jP11ToggleButton_actionAdapter(CMMKVMSwitchSubPanel adaptee) 
    {
		this.adaptee = adaptee;
	}

    public void actionPerformed(ActionEvent e) 
    {
	adaptee.jP11ToggleButton_actionPerformed(e);
    }
}

class CMMKVMSwitchSubPanel_jP12ToggleButton_actionAdapter implements java.awt.event.ActionListener 
{
	CMMKVMSwitchSubPanel adaptee;

    CMMKVMSwitchSubPanel_jP12ToggleButton_actionAdapter(CMMKVMSwitchSubPanel adaptee) 
    {
		this.adaptee = adaptee;
	}

    public void actionPerformed(ActionEvent e) 
    {
	adaptee.jP12ToggleButton_actionPerformed(e);
    }
}

class CMMKVMSwitchSubPanel_jP13ToggleButton_actionAdapter implements java.awt.event.ActionListener 
{
	CMMKVMSwitchSubPanel adaptee;

    CMMKVMSwitchSubPanel_jP13ToggleButton_actionAdapter(CMMKVMSwitchSubPanel adaptee) 
    {
		this.adaptee = adaptee;
	}

    public void actionPerformed(ActionEvent e) 
    {
	adaptee.jP13ToggleButton_actionPerformed(e);
    }
}

/**
 * The last power adapter; jbInit attaches it to jP14ToggleButton before any other power listener.
 */
class CMMKVMSwitchSubPanel_jP14ToggleButton_actionAdapter implements java.awt.event.ActionListener 
{
	CMMKVMSwitchSubPanel adaptee;

    CMMKVMSwitchSubPanel_jP14ToggleButton_actionAdapter(CMMKVMSwitchSubPanel adaptee) 
    {
		this.adaptee = adaptee;
	}

    public void actionPerformed(ActionEvent e) 
    {
	adaptee.jP14ToggleButton_actionPerformed(e);
    }
}

/**
 * Forwards reset button 1 clicks. The handler it calls starts the confirmation thread, so this
 * adapter returns at once on the event thread.
 */
class CMMKVMSwitchSubPanel_jR1Button_actionAdapter implements java.awt.event.ActionListener 
{
	CMMKVMSwitchSubPanel adaptee;

    CMMKVMSwitchSubPanel_jR1Button_actionAdapter(CMMKVMSwitchSubPanel adaptee) 
    {
		this.adaptee = adaptee;
	}

    public void actionPerformed(ActionEvent e) 
    {
	adaptee.jR1Button_actionPerformed(e);
    }
}

class CMMKVMSwitchSubPanel_jR2Button_actionAdapter implements java.awt.event.ActionListener 
{
	CMMKVMSwitchSubPanel adaptee;

    CMMKVMSwitchSubPanel_jR2Button_actionAdapter(CMMKVMSwitchSubPanel adaptee) 
    {
		this.adaptee = adaptee;
	}

    public void actionPerformed(ActionEvent e) 
    {
	adaptee.jR2Button_actionPerformed(e);
    }
}

class CMMKVMSwitchSubPanel_jR3Button_actionAdapter implements java.awt.event.ActionListener 
{
	CMMKVMSwitchSubPanel adaptee;

    CMMKVMSwitchSubPanel_jR3Button_actionAdapter(CMMKVMSwitchSubPanel adaptee) 
    {
		this.adaptee = adaptee;
	}

    public void actionPerformed(ActionEvent e) 
    {
	adaptee.jR3Button_actionPerformed(e);
    }
}

class CMMKVMSwitchSubPanel_jR4Button_actionAdapter implements java.awt.event.ActionListener 
{
	CMMKVMSwitchSubPanel adaptee;

    CMMKVMSwitchSubPanel_jR4Button_actionAdapter(CMMKVMSwitchSubPanel adaptee) 
    {
		this.adaptee = adaptee;
	}

    public void actionPerformed(ActionEvent e) 
    {
	adaptee.jR4Button_actionPerformed(e);
    }
}

class CMMKVMSwitchSubPanel_jR5Button_actionAdapter implements java.awt.event.ActionListener 
{
	CMMKVMSwitchSubPanel adaptee;

    CMMKVMSwitchSubPanel_jR5Button_actionAdapter(CMMKVMSwitchSubPanel adaptee) 
    {
		this.adaptee = adaptee;
	}

    public void actionPerformed(ActionEvent e) 
    {
	adaptee.jR5Button_actionPerformed(e);
    }
}

class CMMKVMSwitchSubPanel_jR6Button_actionAdapter implements java.awt.event.ActionListener 
{
	CMMKVMSwitchSubPanel adaptee;

    CMMKVMSwitchSubPanel_jR6Button_actionAdapter(CMMKVMSwitchSubPanel adaptee) 
    {
		this.adaptee = adaptee;
	}

    public void actionPerformed(ActionEvent e) 
    {
	adaptee.jR6Button_actionPerformed(e);
    }
}

class CMMKVMSwitchSubPanel_jR7Button_actionAdapter implements java.awt.event.ActionListener 
{
	CMMKVMSwitchSubPanel adaptee;

    CMMKVMSwitchSubPanel_jR7Button_actionAdapter(CMMKVMSwitchSubPanel adaptee) 
    {
		this.adaptee = adaptee;
	}

    public void actionPerformed(ActionEvent e) 
    {
	adaptee.jR7Button_actionPerformed(e);
    }
}

class CMMKVMSwitchSubPanel_jR8Button_actionAdapter implements java.awt.event.ActionListener 
{
	CMMKVMSwitchSubPanel adaptee;

    CMMKVMSwitchSubPanel_jR8Button_actionAdapter(CMMKVMSwitchSubPanel adaptee) 
    {
		this.adaptee = adaptee;
	}

    public void actionPerformed(ActionEvent e) 
    {
	adaptee.jR8Button_actionPerformed(e);
    }
}

class CMMKVMSwitchSubPanel_jR9Button_actionAdapter implements java.awt.event.ActionListener 
{
	CMMKVMSwitchSubPanel adaptee;

    CMMKVMSwitchSubPanel_jR9Button_actionAdapter(CMMKVMSwitchSubPanel adaptee) 
    {
		this.adaptee = adaptee;
	}

    public void actionPerformed(ActionEvent e) 
    {
	adaptee.jR9Button_actionPerformed(e);
    }
}

class CMMKVMSwitchSubPanel_jR10Button_actionAdapter implements java.awt.event.ActionListener 
{
	CMMKVMSwitchSubPanel adaptee;

    CMMKVMSwitchSubPanel_jR10Button_actionAdapter(CMMKVMSwitchSubPanel adaptee) 
    {
		this.adaptee = adaptee;
	}

    public void actionPerformed(ActionEvent e) 
    {
	adaptee.jR10Button_actionPerformed(e);
    }
}

class CMMKVMSwitchSubPanel_jR11Button_actionAdapter implements java.awt.event.ActionListener 
{
	CMMKVMSwitchSubPanel adaptee;

    CMMKVMSwitchSubPanel_jR11Button_actionAdapter(CMMKVMSwitchSubPanel adaptee) 
    {
		this.adaptee = adaptee;
	}

    public void actionPerformed(ActionEvent e) 
    {
	adaptee.jR11Button_actionPerformed(e);
    }
}

class CMMKVMSwitchSubPanel_jR12Button_actionAdapter implements java.awt.event.ActionListener 
{
	CMMKVMSwitchSubPanel adaptee;

    CMMKVMSwitchSubPanel_jR12Button_actionAdapter(CMMKVMSwitchSubPanel adaptee) 
    {
		this.adaptee = adaptee;
	}

    public void actionPerformed(ActionEvent e) 
    {
	adaptee.jR12Button_actionPerformed(e);
    }
}

class CMMKVMSwitchSubPanel_jR13Button_actionAdapter implements java.awt.event.ActionListener 
{
	CMMKVMSwitchSubPanel adaptee;

    CMMKVMSwitchSubPanel_jR13Button_actionAdapter(CMMKVMSwitchSubPanel adaptee) 
    {
		this.adaptee = adaptee;
	}

    public void actionPerformed(ActionEvent e) 
    {
	adaptee.jR13Button_actionPerformed(e);
    }
}

/**
 * jbInit attaches this adapter to jR14Button before setting that button's icon; the order has no
 * effect on the result.
 */
class CMMKVMSwitchSubPanel_jR14Button_actionAdapter implements java.awt.event.ActionListener 
{
	CMMKVMSwitchSubPanel adaptee;

    CMMKVMSwitchSubPanel_jR14Button_actionAdapter(CMMKVMSwitchSubPanel adaptee) 
    {
		this.adaptee = adaptee;
	}

    public void actionPerformed(ActionEvent e) 
    {
	adaptee.jR14Button_actionPerformed(e);
    }
}


/**
 * Forwards KVM switcher clicks, which only recolour the switcher buttons.
 */
class CMMKVMSwitchSubPanel_jKVMToggleButton_actionAdapter implements java.awt.event.ActionListener 
{
	CMMKVMSwitchSubPanel adaptee;

    CMMKVMSwitchSubPanel_jKVMToggleButton_actionAdapter(CMMKVMSwitchSubPanel adaptee) 
    {
		this.adaptee = adaptee;
	}

    public void actionPerformed(ActionEvent e) 
    {
	adaptee.jKVMToggleButton_actionPerformed(e);
    }
}




/**
 * Forwards Power switcher clicks to the same recolouring as the KVM switcher.
 */
class CMMKVMSwitchSubPanel_jPowerToggleButton_actionAdapter implements java.awt.event.ActionListener 
{
	CMMKVMSwitchSubPanel adaptee;

    CMMKVMSwitchSubPanel_jPowerToggleButton_actionAdapter(CMMKVMSwitchSubPanel adaptee) 
    {
		this.adaptee = adaptee;
	}

    public void actionPerformed(ActionEvent e) 
    {
	adaptee.jPowerToggleButton_actionPerformed(e);
    }
}




/**
 * Forwards Reset switcher clicks to the same recolouring as the other two switcher buttons.
 */
class CMMKVMSwitchSubPanel_jResetToggleButton_actionAdapter implements java.awt.event.ActionListener 
{
	CMMKVMSwitchSubPanel adaptee;

    CMMKVMSwitchSubPanel_jResetToggleButton_actionAdapter(CMMKVMSwitchSubPanel adaptee) 
    {
		this.adaptee = adaptee;
	}

    public void actionPerformed(ActionEvent e) 
    {
	adaptee.jResetToggleButton_actionPerformed(e);
    }
}

/**
 * Forwards KVM button 1 clicks. The handler starts a thread that calls requestKVM(1), so the event
 * thread is not held.
 */
class CMMKVMSwitchSubPanel_jB1Button_actionAdapter implements java.awt.event.ActionListener 
{
	CMMKVMSwitchSubPanel adaptee;

    CMMKVMSwitchSubPanel_jB1Button_actionAdapter(CMMKVMSwitchSubPanel adaptee) 
    {
		this.adaptee = adaptee;
	}

    public void actionPerformed(ActionEvent e) 
    {
	adaptee.jB1Button_actionPerformed(e);
    }
}
class CMMKVMSwitchSubPanel_jB2Button_actionAdapter implements java.awt.event.ActionListener 
{
	CMMKVMSwitchSubPanel adaptee;

    CMMKVMSwitchSubPanel_jB2Button_actionAdapter(CMMKVMSwitchSubPanel adaptee) 
    {
		this.adaptee = adaptee;
	}

    public void actionPerformed(ActionEvent e) 
    {
	adaptee.jB2Button_actionPerformed(e);
    }
}
class CMMKVMSwitchSubPanel_jB3Button_actionAdapter implements java.awt.event.ActionListener 
{
	CMMKVMSwitchSubPanel adaptee;

    CMMKVMSwitchSubPanel_jB3Button_actionAdapter(CMMKVMSwitchSubPanel adaptee) 
    {
		this.adaptee = adaptee;
	}

    public void actionPerformed(ActionEvent e) 
    {
	adaptee.jB3Button_actionPerformed(e);
    }
}
class CMMKVMSwitchSubPanel_jB4Button_actionAdapter implements java.awt.event.ActionListener 
{
	CMMKVMSwitchSubPanel adaptee;

    CMMKVMSwitchSubPanel_jB4Button_actionAdapter(CMMKVMSwitchSubPanel adaptee) 
    {
		this.adaptee = adaptee;
	}

    public void actionPerformed(ActionEvent e) 
    {
	adaptee.jB4Button_actionPerformed(e);
    }
}
class CMMKVMSwitchSubPanel_jB5Button_actionAdapter implements java.awt.event.ActionListener 
{
	CMMKVMSwitchSubPanel adaptee;

    CMMKVMSwitchSubPanel_jB5Button_actionAdapter(CMMKVMSwitchSubPanel adaptee) 
    {
		this.adaptee = adaptee;
	}

    public void actionPerformed(ActionEvent e) 
    {
	adaptee.jB5Button_actionPerformed(e);
    }
}
class CMMKVMSwitchSubPanel_jB6Button_actionAdapter implements java.awt.event.ActionListener 
{
	CMMKVMSwitchSubPanel adaptee;

    CMMKVMSwitchSubPanel_jB6Button_actionAdapter(CMMKVMSwitchSubPanel adaptee) 
    {
		this.adaptee = adaptee;
	}

    public void actionPerformed(ActionEvent e) 
    {
	adaptee.jB6Button_actionPerformed(e);
    }
}
class CMMKVMSwitchSubPanel_jB7Button_actionAdapter implements java.awt.event.ActionListener 
{
	CMMKVMSwitchSubPanel adaptee;

    CMMKVMSwitchSubPanel_jB7Button_actionAdapter(CMMKVMSwitchSubPanel adaptee) 
    {
		this.adaptee = adaptee;
	}

    public void actionPerformed(ActionEvent e) 
    {
	adaptee.jB7Button_actionPerformed(e);
    }
}
class CMMKVMSwitchSubPanel_jB8Button_actionAdapter implements java.awt.event.ActionListener 
{
	CMMKVMSwitchSubPanel adaptee;

    CMMKVMSwitchSubPanel_jB8Button_actionAdapter(CMMKVMSwitchSubPanel adaptee) 
    {
		this.adaptee = adaptee;
	}

    public void actionPerformed(ActionEvent e) 
    {
	adaptee.jB8Button_actionPerformed(e);
    }
}
class CMMKVMSwitchSubPanel_jB9Button_actionAdapter implements java.awt.event.ActionListener 
{
	CMMKVMSwitchSubPanel adaptee;

    CMMKVMSwitchSubPanel_jB9Button_actionAdapter(CMMKVMSwitchSubPanel adaptee) 
    {
		this.adaptee = adaptee;
	}

    public void actionPerformed(ActionEvent e) 
    {
	adaptee.jB9Button_actionPerformed(e);
    }
}
class CMMKVMSwitchSubPanel_jB10Button_actionAdapter implements java.awt.event.ActionListener 
{
	CMMKVMSwitchSubPanel adaptee;

    CMMKVMSwitchSubPanel_jB10Button_actionAdapter(CMMKVMSwitchSubPanel adaptee) 
    {
		this.adaptee = adaptee;
	}

    public void actionPerformed(ActionEvent e) 
    {
	adaptee.jB10Button_actionPerformed(e);
    }
}
class CMMKVMSwitchSubPanel_jB11Button_actionAdapter implements java.awt.event.ActionListener 
{
	CMMKVMSwitchSubPanel adaptee;

    CMMKVMSwitchSubPanel_jB11Button_actionAdapter(CMMKVMSwitchSubPanel adaptee) 
    {
		this.adaptee = adaptee;
	}

    public void actionPerformed(ActionEvent e) 
    {
	adaptee.jB11Button_actionPerformed(e);
    }
}
class CMMKVMSwitchSubPanel_jB12Button_actionAdapter implements java.awt.event.ActionListener 
{
	CMMKVMSwitchSubPanel adaptee;

    CMMKVMSwitchSubPanel_jB12Button_actionAdapter(CMMKVMSwitchSubPanel adaptee) 
    {
		this.adaptee = adaptee;
	}

    public void actionPerformed(ActionEvent e) 
    {
	adaptee.jB12Button_actionPerformed(e);
    }
}
class CMMKVMSwitchSubPanel_jB13Button_actionAdapter implements java.awt.event.ActionListener 
{
	CMMKVMSwitchSubPanel adaptee;

    CMMKVMSwitchSubPanel_jB13Button_actionAdapter(CMMKVMSwitchSubPanel adaptee) 
    {
		this.adaptee = adaptee;
	}

    public void actionPerformed(ActionEvent e) 
    {
	adaptee.jB13Button_actionPerformed(e);
    }
}
/**
 * The last KVM adapter. Its button is in buttonGroup only while the blade type is B14.
 */
class CMMKVMSwitchSubPanel_jB14Button_actionAdapter implements java.awt.event.ActionListener 
{
	CMMKVMSwitchSubPanel adaptee;

    CMMKVMSwitchSubPanel_jB14Button_actionAdapter(CMMKVMSwitchSubPanel adaptee) 
    {
		this.adaptee = adaptee;
	}

    public void actionPerformed(ActionEvent e) 
    {
	// The event is passed through unchanged, though the KVM handler does not read it.
	adaptee.jB14Button_actionPerformed(e);
    }
}
