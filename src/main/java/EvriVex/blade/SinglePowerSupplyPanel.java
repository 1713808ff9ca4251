/*
 * Swing panel that shows and controls one power supply module of a blade chassis: a status grid,
 * fan and temperature meters, power buttons, fan-speed controls and a popup menu. The constructor
 * builds and wires the components through jbInit and then myInit, both of which read the static
 * showFan3/showFan4 flags. update(Observable, Object) receives a BladeSystemEntity, takes this
 * module's PowerSupplyEntity by the 1-based moduleIndex, and refreshes labels, meters, slider and
 * fan-mode controls. Button, radio and menu actions start a worker thread that opens an IPMI
 * session, sends one OEM command (power on/off, fan speed or fan mode) and closes it. Small
 * adapter classes at the end forward each Swing event to the matching panel method.
 */
package EvriVex.blade;

import EvriVex.CMMDebug;
import EvriVex.Logger;

import com.velvera.ipmi.ByteUtility;
import com.velvera.ipmi.IPMICMMOEMCommand;
import com.velvera.ipmi.IPMIException;
import com.velvera.ipmi.ISessionController;
import com.velvera.ipmi.SessionControllerFactory;
import com.velvera.ipmi.blade.BladeSystemEntity;
import com.velvera.ipmi.blade.PowerSupplyEntity;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Observable;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToolBar;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

public class SinglePowerSupplyPanel  extends SingleModuleAbstractPanel
{
	// -------- begin initialize variables ----------
	
	public static int FAN_FULL_SPEED_RPM = 15000;
	public static int TEMPERATURE_FULL_SCALE = 100;
	
	/**
	 * Read by jbInit and myInit while the constructor runs and by update on every call. Set it
	 * before creating a panel: a later change does not add the fan 3 meter or status row to a
	 * panel that is already built. When set, it also enlarges all four meters to 80x80 and raises
	 * the status grid to 10 rows.
	 */
	public static boolean showFan3 = false;
	/**
	 * Adds the fan 4 meter and status row, read at the same points as showFan3; meter sizes and
	 * the grid's row count follow showFan3 alone, not this flag.
	 */
	public static boolean showFan4 = false;
	
	// ------- end initialize variables ----------
	
	boolean isPowerOffFlag = false;
	ButtonGroup jFanSpeedButtomGroup = new ButtonGroup();
    /**
     * Makes the Automatic and Manual radio buttons mutually exclusive; myInit adds the two buttons
     * to it.
     */
    ButtonGroup jFanSpeedModeRadioButtonGroup = new ButtonGroup();
    /**
     * Same exclusivity for the two fan mode radio items in the popup menu, also filled in myInit.
     */
    ButtonGroup jFanModeRadioMenuItemButtonGroup = new ButtonGroup();
	/**
	 * Each image is loaded from the classpath while the panel is constructed; getResource returns
	 * null when a path is missing, so these images must ship at exactly these paths.
	 */
	Icon powerOnIcon = new ImageIcon(getClass().getResource("/images/blade_kvm_power_on.gif"));
	Icon powerOffIcon = new ImageIcon(getClass().getResource("/images/blade_kvm_power_off.gif"));
	Icon powerFailureIcon = new ImageIcon(getClass().getResource("/images/blade_kvm_power_failure.gif"));
	
	Icon uidLEDOnIcon = new ImageIcon(getClass().getResource("/images/uidLEDOn.gif"));
	Icon uidLEDOffIcon = new ImageIcon(getClass().getResource("/images/uidLEDOff.gif"));
	Icon saveIcon = new ImageIcon(getClass().getResource("/images/toolbar_save.gif"));
	Icon okGreenIcon = new ImageIcon(getClass().getResource("/images/ok_green.gif"));
	Icon xRedIcon = new ImageIcon(getClass().getResource("/images/x_red.gif"));

	Icon fanSpeed1Icon = new ImageIcon(getClass().getResource("/images/fanSpeed1.gif"));
	Icon fanSpeed2Icon = new ImageIcon(getClass().getResource("/images/fanSpeed2.gif"));
	Icon fanSpeed3Icon = new ImageIcon(getClass().getResource("/images/fanSpeed3.gif"));
	Icon fanSpeed4Icon = new ImageIcon(getClass().getResource("/images/fanSpeed4.gif"));
	
	/**
	 * Meters for up to four fans; all four are created and initialized, but only fans 1 and 2 are
	 * added to jFanPanel unless showFan3 or showFan4 is set.
	 */
	JFanPanel fan1Panel = new JFanPanel();
	JFanPanel fan2Panel = new JFanPanel();
	JFanPanel fan3Panel = new JFanPanel();
	JFanPanel fan4Panel = new JFanPanel();
	JTempPanel tempPanel = new JTempPanel();
	/**
	 * Null until setSliderObservable is called; returned as is by getSliderObservable.
	 */
	SliderObservable sliderObservable = null;
	
    JPanel jCenterPanel = new JPanel();
    JPanel jRightPanel = new JPanel();
    JPanel jLeftPanel = new JPanel();
    JPanel jControlPanel = new JPanel();
    JPanel jStatusPanel = new JPanel();
    JPanel jFanPanel = new JPanel();
    JPanel jTemperaturePanel = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    /**
     * Placeholder borders; jbInit replaces each of these TitledBorder fields with a titled one
     * before any of them is attached to a panel.
     */
    TitledBorder titledBorder1 = new TitledBorder("");
    TitledBorder titledBorder_powerSupplyFan_poweron = new TitledBorder("");
    TitledBorder titledBorder3 = new TitledBorder("");
    /**
     * Swapped onto jFanPanel by helpHideUIForPowerOff when the supply is off but a fan still
     * reports speed; helpSHowUIForPowerOn puts the power-on border back.
     */
    TitledBorder titledBorder_powerSupplyFan_poweroff = new TitledBorder("");
    JLabel  jFirmwareVersionLabel = new JLabel();
    GridLayout gridLayout3 = new GridLayout();
    JLabel jFirmwareVersionStringLabel = new JLabel();		// FW Version
    JLabel jFRUVersionStringLabel = new JLabel();			// FRU Version
    JLabel jFan2SpeedLabel = new JLabel();
    JLabel jFan2StatusLabel = new JLabel();
    JLabel jFan2StatusStringLabel = new JLabel();
    JLabel jFan1SpeedLabel = new JLabel();
    JLabel jFan1StatusLabel = new JLabel();
    JLabel jFan1StatusStringLabel = new JLabel();
    JLabel jLabel10 = new JLabel();
    JLabel jWattsLabel = new JLabel();
    JLabel jWattsStringLabel = new JLabel();
    JLabel jFan4SpeedLabel = new JLabel();
    JLabel jFan4StatusLabel = new JLabel();
    JLabel jFan4StatusStringLabel = new JLabel();
    JLabel jFan3SpeedLabel = new JLabel();
    JLabel jFan3StatusLabel = new JLabel();
    JLabel jFan3StatusStringLabel = new JLabel();
    JLabel jLabel19 = new JLabel();
    JLabel jPowerStatusLabel = new JLabel();
    JLabel jPowerStatusStringLabel = new JLabel();
    JLabel jFRUVersionLabel = new JLabel();
    JLabel jLabel23 = new JLabel();
    JLabel jLabel24 = new JLabel();
    
    /**
     * AC current row of the status grid: caption, value and a third cell. update shows the caption
     * and value only when the supply reports a nonzero AC current limit.
     */
    JLabel jACCurrentString = new JLabel();
    JLabel jACCurrentLabel = new JLabel();
    JLabel jACCurrentTail = new JLabel();
    
    /**
     * DC current row, handled like the AC row but keyed on the DC current limit.
     */
    JLabel jDCCurrentString = new JLabel();
    JLabel jDCCurrentLabel = new JLabel();
    JLabel jDCCurrentTail = new JLabel();
    
    JPanel jPowerControlPanel = new JPanel();
    JPanel jFanSpeedControlPanel = new JPanel();
    TitledBorder titledBorder4 = new TitledBorder("");      //power control
    TitledBorder titledBorder5 = new TitledBorder("");      //Fan speed
    JButton jPowerOffButton = new JButton();
    JButton jPowerOnButton = new JButton();
    BorderLayout borderLayout2 = new BorderLayout();
    FlowLayout flowLayout1 = new FlowLayout();
    BorderLayout borderLayout3 = new BorderLayout();
    /**
     * Fan level slider. jbInit sets its range to 1..4, myInit adds ticks, snapping and Min/Max
     * labels at the ends, and update moves it to the level derived from average fan RPM.
     */
    public JSliderObserver jSlider1 = new JSliderObserver(); 
    
    /**
     * False until the first update for a present supply, which calls init on the meters with
     * current values and limits; later updates only call updateValue, so the limits shown are
     * those read on that first call.
     */
    boolean initSensors = false;
    BorderLayout borderLayout4 = new BorderLayout();
    BorderLayout borderLayout5 = new BorderLayout();
	
	/**
	 * All field initializers, including the fields declared further down the class, run before
	 * this body, so jbInit can use every component. Any exception from jbInit or myInit is printed
	 * and swallowed, leaving a partly built panel; if jbInit throws, myInit is skipped.
	 */
	public SinglePowerSupplyPanel() 
	{
		try
		{
			jbInit();
			myInit();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Second stage of construction: sizes and adds the meters, gives every meter a zero
	 * placeholder state, configures slider ticks and labels, and groups the fan-mode radio buttons
	 * and menu items.
	 */
	private void myInit()
	{
		tempPanel.tempMeter.setPreferredSize(new Dimension(135, 31));
		
		// Check showFan3, showFan4
		if(showFan3)
		{
			// With showFan3 set, all four meters are sized 80x80; otherwise only fans 1 and 2 are
			// sized, at 72x72. Fan 4's size follows showFan3, not showFan4.
			fan1Panel.fanMeter.setPreferredSize(new Dimension(80, 80));
			fan2Panel.fanMeter.setPreferredSize(new Dimension(80, 80));
			fan3Panel.fanMeter.setPreferredSize(new Dimension(80, 80));
			fan4Panel.fanMeter.setPreferredSize(new Dimension(80, 80));
		}
		else
		{
			fan1Panel.fanMeter.setPreferredSize(new Dimension(72, 72));
			fan2Panel.fanMeter.setPreferredSize(new Dimension(72, 72));
		}
		
		jFanPanel.add(fan1Panel);
		jFanPanel.add(fan2Panel);
		if(showFan3)
			jFanPanel.add(fan3Panel);
		
		if(showFan4)
			jFanPanel.add(fan4Panel);
		
		jTemperaturePanel.add(tempPanel);
		
		// Placeholder init with zero value, zero limit and empty texts, so every meter has a state
		// before the first update replaces it.
		fan1Panel.init("Fan1", (byte)0, (byte)0, "", "");
		fan2Panel.init("Fan2", (byte)0, (byte)0, "", "");
		fan3Panel.init("Fan3", (byte)0, (byte)0, "", "");
		fan4Panel.init("Fan4", (byte)0, (byte)0, "", "");
		tempPanel.init("Temperature", (byte)0, (byte)0, "", "");
		
		
    	jSlider1.setMajorTickSpacing(1);
 		jSlider1.setPaintTicks(true);
 		// Raw Hashtable keyed by Integer slider value; JSlider draws each JLabel at its key, so
 		// only values 1 and 4 carry text.
 		Hashtable labelTable = new Hashtable();
 		labelTable.put( new Integer( 1 ), new JLabel("Min") );
 		labelTable.put( new Integer( 4 ), new JLabel("Max") );
 		jSlider1.setLabelTable( labelTable );
 		jSlider1.setPaintLabels(true);
 		// With tick spacing 1 and snapping on, a drag always settles on one of the whole levels 1,
 		// 2, 3 or 4.
 		jSlider1.setSnapToTicks(true);
 		
 		// Selecting one member of a ButtonGroup deselects the other, so Automatic and Manual can
 		// never both be selected; the menu item pair below works the same way.
 		jFanSpeedModeRadioButtonGroup.add(jFanAutomaticRadioButton);
        jFanSpeedModeRadioButtonGroup.add(jFanManualRadioButton);
 		
        jFanModeRadioMenuItemButtonGroup.add(jAutomaticFanRadioButtonMenuItem);
    	jFanModeRadioMenuItemButtonGroup.add(jManualFanRadioButtonMenuItem);
 		
	}
	
	
	/**
	 * Read-only mode: disables the power buttons and slider, hides the fan speed panel, disables
	 * the power menu items and removes the fan mode and speed items from the popup. Neither
	 * setOperatorPrivilege nor setAdministratorPrivilege puts those menu items back or re-enables
	 * the power menu items.
	 */
	public void setUserPrivilege()
	{
		jPowerOnButton.setEnabled(false);
		jPowerOffButton.setEnabled(false);
		jSlider1.setEnabled(false);
		
		jFanSpeedControlPanel.setVisible(false);	// no privilege: do not show this panel
		
		jPowerOnMenuItem.setEnabled(false);
		jPowerOffMenuItem.setEnabled(false);
		
		jPopupMenuForLabel.remove(jAutomaticFanRadioButtonMenuItem);
		jPopupMenuForLabel.remove(jManualFanRadioButtonMenuItem);
		jPopupMenuForLabel.remove(jFanSpeed1MenuItem);
		jPopupMenuForLabel.remove(jFanSpeed2MenuItem);
		jPopupMenuForLabel.remove(jFanSpeed3MenuItem);
		jPopupMenuForLabel.remove(jFanSpeed4MenuItem);
	}
	
	/**
	 * Operator and administrator get the same state: power buttons and slider enabled and the fan
	 * speed panel visible.
	 */
	public void setOperatorPrivilege()
	{
		jPowerOnButton.setEnabled(true);
		jPowerOffButton.setEnabled(true);
		jSlider1.setEnabled(true);
		
		jFanSpeedControlPanel.setVisible(true);
	}
	
	public void setAdministratorPrivilege()
	{
		jPowerOnButton.setEnabled(true);
		jPowerOffButton.setEnabled(true);
		jSlider1.setEnabled(true);
		
		jFanSpeedControlPanel.setVisible(true);
	}
	
	
	/**
	 * Shown in the Center slot in place of jCenterPanel while the module is absent.
	 */
	JLabel notPresent = new JLabel("Module not present");
	/**
	 * Swaps jCenterPanel and notPresent in the Center slot. getComponent(0) is tested to skip the
	 * swap when the wanted panel is already shown, so this relies on the shown one being this
	 * container's first child, and the container needs at least one child or getComponent(0)
	 * throws. invalidate, validate and repaint make the swap visible at once.
	 */
	public void setPresentUI(boolean isPresent)
	{
		if(isPresent)
		{
			if(getComponent(0).equals(jCenterPanel))
				return;
			remove(notPresent);
			add(jCenterPanel, "Center");
			invalidate();
			validate();
			repaint();
		}
		else
		{
			if(getComponent(0).equals(notPresent))
				return;
			remove(jCenterPanel);
			add(notPresent, "Center");
			invalidate();
			validate();
			repaint();
		}
		
	}
	
	/**
	 * Enables or disables the power buttons, slider and four speed buttons together; the mode
	 * radio buttons and popup menu items keep their state.
	 */
	public void setEnableControls(boolean isEnable)
	{
		jPowerOnButton.setEnabled(isEnable);
		jPowerOffButton.setEnabled(isEnable);
		jSlider1.setEnabled(isEnable);
	
		jSpeed1Button.setEnabled(isEnable);
		jSpeed2Button.setEnabled(isEnable);
		jSpeed3Button.setEnabled(isEnable);
		jSpeed4Button.setEnabled(isEnable);
	}

	/**
	 * Component initialization
	 *
	 * @throws java.lang.Exception
	 */
	private void jbInit() throws Exception
	{
		// Builds the layout: the left side holds the status grid above the fan speed controls, the
		// right side holds the power buttons (north), temperature meter (center) and fan meters
		// (south). The titled borders are created first so the setBorder calls below attach the
		// titled versions.
		titledBorder5 = new TitledBorder("Centralized Power Fan Speed Control");
		titledBorder4 = new TitledBorder("Power Control");
        titledBorder3 = new TitledBorder("Status");
       	titledBorder_powerSupplyFan_poweron = new TitledBorder("Power Supply Fan");
       	titledBorder1 = new TitledBorder("Power Supply Temperature");
       	titledBorder_powerSupplyFan_poweroff = new TitledBorder("Power Supply Fan (Fan are driven by other power supplies currently)");
		
        jCenterPanel.setLayout(borderLayout3);
        jLeftPanel.setLayout(borderLayout2);
        jRightPanel.setLayout(borderLayout1);
        jTemperaturePanel.setBorder(titledBorder1);

        jFanPanel.setBorder(titledBorder_powerSupplyFan_poweron);

        jFanPanel.setLayout(flowLayout1);
        jStatusPanel.setBorder(titledBorder3);
        jStatusPanel.setLayout(gridLayout3);

        // Three cells per status row: caption, value and a third label. The eight base rows are
        // power, fan 1, fan 2, watts, DC, AC, firmware and FRU, in the order they are added below;
        // showFan3 raises the count to 10 to leave room for fan 3 and fan 4 rows.
        gridLayout3.setColumns(3);
        gridLayout3.setRows(8);
        
        // Check showFan3 here 
        if ( showFan3)
        	gridLayout3.setRows(10);     
        else
        	gridLayout3.setRows(8);       	
        
        jFirmwareVersionStringLabel.setForeground(Color.blue);
        jFirmwareVersionStringLabel.setText("Firmware Ver:");
        jFRUVersionStringLabel.setForeground(Color.blue);
        jFRUVersionStringLabel.setText("FRU Version:");
        jFan2StatusStringLabel.setForeground(Color.blue);
        jFan2StatusStringLabel.setText("Fan 2 Status:");
        jFan1StatusStringLabel.setForeground(Color.blue);
        jFan1StatusStringLabel.setText("Fan 1 Status:");
        jWattsStringLabel.setForeground(Color.blue);
        jWattsStringLabel.setText("Watts:");
      	jFan4StatusStringLabel.setForeground(Color.blue);
        jFan4StatusStringLabel.setText("Fan 4 Status:");
        jFan3StatusStringLabel.setForeground(Color.blue);
        jFan3StatusStringLabel.setText("Fan 3 Status:");
        jPowerStatusStringLabel.setForeground(Color.blue);
        jPowerStatusStringLabel.setText("Power Status:");
		jControlPanel.setLayout(borderLayout4);
		jPowerControlPanel.setBorder(titledBorder4);
		jFanSpeedControlPanel.setBorder(titledBorder5);
		jFanSpeedControlPanel.setLayout(borderLayout5);
		jPowerOffButton.setFont(new java.awt.Font("Dialog", 1, 12));
		jPowerOffButton.setForeground(Color.red);
		jPowerOffButton.setText("Power Off");
		// Each listener is one of the small adapter classes after this class; it forwards the
		// event to the matching panel method.
		jPowerOffButton.addActionListener(new SinglePowerSupplyPanel_jPowerOffButton_actionAdapter(this));
		jPowerOnButton.setText("Power On");
		jPowerOnButton.addActionListener(new SinglePowerSupplyPanel_jPowerOnButton_actionAdapter(this));
		// The 1..4 range matches the four levels update derives from RPM. The change listener
		// forwards to jSlider1_stateChanged, whose body is empty, while the mouse and key
		// listeners set userSliding.
		jSlider1.setMaximum(4);
		jSlider1.setMinimum(1);
		jSlider1.addMouseMotionListener(new SinglePowerSupplyPanel_jSlider1_mouseMotionAdapter(this));
		jSlider1.addKeyListener(new SinglePowerSupplyPanel_jSlider1_keyAdapter(this));
		jSlider1.addMouseListener(new SinglePowerSupplyPanel_jSlider1_mouseAdapter(this));
		jSlider1.addChangeListener(new SinglePowerSupplyPanel_jSlider1_changeAdapter(this));
		jFanControlRightPanel.setLayout(gridLayout2);
		// Speed buttons 1 to 4 carry level icons and texts 1 to 4; their handlers send fan speed
		// bytes 0 to 3.
		jSpeed1Button.setIcon(fanSpeed1Icon);
		jSpeed1Button.setMargin(new Insets(0, 0, 0, 0));
		jSpeed1Button.setText("1");
		jSpeed1Button.addActionListener(new SinglePowerSupplyPanel_jSpeed1Button_actionAdapter(this));
		jSpeed2Button.setIcon(fanSpeed2Icon);
		jSpeed2Button.setMargin(new Insets(0, 0, 0, 0));
		jSpeed2Button.setText("2");
		jSpeed2Button.addActionListener(new SinglePowerSupplyPanel_jSpeed2Button_actionAdapter(this));
		jSpeed3Button.setIcon(fanSpeed3Icon);
		jSpeed3Button.setMargin(new Insets(0, 0, 0, 0));
		jSpeed3Button.setText("3");
		jSpeed3Button.addActionListener(new SinglePowerSupplyPanel_jSpeed3Button_actionAdapter(this));
		jSpeed4Button.setIcon(fanSpeed4Icon);
		jSpeed4Button.setMargin(new Insets(0, 0, 0, 0));
		jSpeed4Button.setText("4");
		jSpeed4Button.addActionListener(new SinglePowerSupplyPanel_jSpeed4Button_actionAdapter(this));
		jPowerOnMenuItem.setText("Power On");
		jPowerOnMenuItem.addActionListener(new SinglePowerSupplyPanel_jPowerOnMenuItem_actionAdapter(this));
		jPowerOffMenuItem.setText("Power Off");
		jPowerOffMenuItem.addActionListener(new SinglePowerSupplyPanel_jPowerOffMenuItem_actionAdapter(this));
		jFanSpeed1MenuItem.setText("Fan Speed 1");
		jFanSpeed1MenuItem.addActionListener(new SinglePowerSupplyPanel_jFanSpeed1MenuItem_actionAdapter(this));
		jFanSpeed2MenuItem.setText("Fan Speed 2");
		jFanSpeed2MenuItem.addActionListener(new SinglePowerSupplyPanel_jFanSpeed2MenuItem_actionAdapter(this));
		jFanSpeed3MenuItem.setText("Fan Speed 3");
		jFanSpeed3MenuItem.addActionListener(new SinglePowerSupplyPanel_jFanSpeed3MenuItem_actionAdapter(this));
		jFanSpeed4MenuItem.setText("Fan Speed 4");
		jFanSpeed4MenuItem.addActionListener(new SinglePowerSupplyPanel_jFanSpeed4MenuItem_actionAdapter(this));
		jPopupManagementWindowMenuItem.setText("Popup Management Window");
		jPopupManagementWindowMenuItem.addActionListener(new SinglePowerSupplyPanel_jPopupManagementWindowMenuItem_actionAdapter(this));
		jCursorHereMenuItem.setText("Focus Here");
		jCursorHereMenuItem.addActionListener(new SinglePowerSupplyPanel_jCursorHereMenuItem_actionAdapter(this));
		
		// Stacks the Automatic and Manual radio buttons in one column of two rows, placed west of
		// the speed controls.
		jPanel1.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		gridLayout1.setRows(2);
		jFanAutomaticRadioButton.setText("Automatic");
		jFanAutomaticRadioButton.addActionListener(new SinglePowerSupplyPanel_jFanAutomaticRadioButton_actionAdapter(this));
		jFanManualRadioButton.setText("Manual");
		jFanManualRadioButton.addActionListener(new SinglePowerSupplyPanel_jFanManualRadioButton_actionAdapter(this));
		jToolBar1.setFloatable(false);
		
		// jFanControlRightPanel stacks jPanel2 above the row holding the "Speed Level:" label and
		// the toolbar of speed buttons.
		gridLayout2.setColumns(1);
		gridLayout2.setRows(2);
		jFanSpeedToolbarPanel.setLayout(borderLayout6);
		jLabel1.setForeground(Color.blue);
		jLabel1.setText("Speed Level:");
		jAutomaticFanRadioButtonMenuItem.setText("Automatic Fan Control");
		jAutomaticFanRadioButtonMenuItem.addActionListener(new SinglePowerSupplyPanel_jAutomaticFanRadioButtonMenuItem_actionAdapter(this));
		jManualFanRadioButtonMenuItem.setText("Manual Fan Control");
		jManualFanRadioButtonMenuItem.addActionListener(new SinglePowerSupplyPanel_jManualFanRadioButtonMenuItem_actionAdapter(this));
		
		jACCurrentString.setForeground(Color.blue);
        jACCurrentString.setText("AC RMS current:");
        jDCCurrentString.setForeground(Color.blue);
        jDCCurrentString.setText("DC current:");
        
		// Rows are added in grid order, three cells each, so a row's cells must be added together
		// and in caption, value, third-cell order.
		jStatusPanel.add(jPowerStatusStringLabel, null);
        jStatusPanel.add(jPowerStatusLabel, null);
        jStatusPanel.add(jLabel19, null);
        
        jStatusPanel.add(jFan1StatusStringLabel, null);
        jStatusPanel.add(jFan1StatusLabel, null);
        jStatusPanel.add(jFan1SpeedLabel, null);
        
        jStatusPanel.add(jFan2StatusStringLabel, null);
        jStatusPanel.add(jFan2StatusLabel, null);
        jStatusPanel.add(jFan2SpeedLabel, null);
        
        if(showFan3)
        {
	        jStatusPanel.add(jFan3StatusStringLabel, null);
	        jStatusPanel.add(jFan3StatusLabel, null);
	        jStatusPanel.add(jFan3SpeedLabel, null);
        }
        
        if(showFan4)
        {
	        jStatusPanel.add(jFan4StatusStringLabel, null);
	        jStatusPanel.add(jFan4StatusLabel, null);
	        jStatusPanel.add(jFan4SpeedLabel, null);
        }
        
		jStatusPanel.add(jWattsStringLabel, null);
        jStatusPanel.add(jWattsLabel, null);
        jStatusPanel.add(jLabel10, null);
        
        jStatusPanel.add(jDCCurrentString);
        jStatusPanel.add(jDCCurrentLabel);
        jStatusPanel.add(jDCCurrentTail);
               
        jStatusPanel.add(jACCurrentString);
        jStatusPanel.add(jACCurrentLabel);
        jStatusPanel.add(jACCurrentTail);
        
        jStatusPanel.add(jFirmwareVersionStringLabel);
        jStatusPanel.add(jFirmwareVersionLabel);
        jStatusPanel.add(jLabel24, null);
      
        jPowerControlPanel.add(jPowerOnButton, null);
        jPowerControlPanel.add(jPowerOffButton, null);
        // Puts jCenterPanel in this panel's Center slot; setPresentUI later swaps it for
        // notPresent and back.
        add(jCenterPanel, BorderLayout.CENTER);
        jRightPanel.add(jPowerControlPanel, BorderLayout.NORTH);
	     
        // The FRU row is added after the firmware row, so it becomes the last row of the status
        // grid.
        jStatusPanel.add(jFRUVersionStringLabel, null);
        jStatusPanel.add(jFRUVersionLabel, null);
        jStatusPanel.add(jLabel23, null);
        
        jLeftPanel.add(jStatusPanel, BorderLayout.CENTER);
        jLeftPanel.add(jControlPanel, BorderLayout.SOUTH);
        jCenterPanel.add(jRightPanel, BorderLayout.CENTER);
        jCenterPanel.add(jLeftPanel, BorderLayout.WEST);
        jControlPanel.add(jFanSpeedControlPanel, BorderLayout.CENTER);
        jFanControlRightPanel.add(jPanel2);
        jFanControlRightPanel.add(jFanSpeedToolbarPanel);
        jToolBar1.add(jSpeed1Button);
        jToolBar1.add(jSpeed2Button);
        jToolBar1.add(jSpeed3Button);
        jToolBar1.add(jSpeed4Button);
        jPanel1.add(jFanAutomaticRadioButton, null);
        jPanel1.add(jFanManualRadioButton, null);
        
        // Popup order: power items, fan mode items, four speed items, popup window, focus here.
        // setUserPrivilege removes the mode and speed items by reference, leaving the rest in this
        // order.
        jPopupMenuForLabel.add(jPowerOnMenuItem);
        jPopupMenuForLabel.add(jPowerOffMenuItem);
        jPopupMenuForLabel.addSeparator();
    	jPopupMenuForLabel.add(jAutomaticFanRadioButtonMenuItem);
    	jPopupMenuForLabel.add(jManualFanRadioButtonMenuItem);
    	jPopupMenuForLabel.addSeparator();
        jPopupMenuForLabel.add(jFanSpeed1MenuItem);
        jPopupMenuForLabel.add(jFanSpeed2MenuItem);
        jPopupMenuForLabel.add(jFanSpeed3MenuItem);
        jPopupMenuForLabel.add(jFanSpeed4MenuItem);
        jPopupMenuForLabel.addSeparator();
        jPopupMenuForLabel.add(jPopupManagementWindowMenuItem);
        jPopupMenuForLabel.addSeparator();
        jPopupMenuForLabel.add(jCursorHereMenuItem);
        
        jFanSpeedControlPanel.add(jPanel1, BorderLayout.WEST);
        jFanSpeedControlPanel.add(jFanControlRightPanel, BorderLayout.CENTER);
		jFanSpeedToolbarPanel.add(jToolBar1, BorderLayout.CENTER);
        jFanSpeedToolbarPanel.add(jLabel1, BorderLayout.WEST);
        
        // Fan meters go south and the temperature meter takes the center, below the power buttons
        // added to the north.
        jRightPanel.add(jFanPanel, BorderLayout.SOUTH);
        jRightPanel.add(jTemperaturePanel, BorderLayout.CENTER);
	}

	/**
	 * @param o
	 * @param obj
	 */
	public void update(Observable o, Object obj) 
	{
		// Observer callback. o must be the BladeSystemEntity, or the cast throws
		// ClassCastException, and obj is not read. The power supply is taken at index
		// moduleIndex-1, so moduleIndex is 1-based: moduleIndex 2 reads getPowerSupplies()[1].
		if (CMMDebug.notifyDebug)
			Logger.printLog("[SinglePowerSupplyPanel] [Notify]");
		
		BladeSystemEntity bladeSystemEntity = (BladeSystemEntity)o;
		PowerSupplyEntity powerSupply 	= (PowerSupplyEntity)bladeSystemEntity.getPowerSupplies()[moduleIndex-1];
		
		// A present value of 0 shows the not-present label and skips everything else; any other
		// value counts as present.
		if(powerSupply.getPresent()==0)
		{
			setPresentUI(false);
			return;
		}
		else
		{
			setPresentUI(true);
		}
		// 0x00 always runs the hide step; any value other than 0, 1 or 2 also shows Off but hides
		// only while isPowerOffFlag is false. 0x02 changes only the label, so visibility stays as
		// the previous update left it.
		int pwStatus = powerSupply.getStatus();
		
		// Power Status
		switch(pwStatus)
		{
			//0x00 = power off
			case 0x00:
				jPowerStatusLabel.setIcon(powerOffIcon);
	       		jPowerStatusLabel.setText("Off");
               	helpHideUIForPowerOff(powerSupply);
	         		        
				break;
			//0x01 = power on
			case 0x01:
	        	jPowerStatusLabel.setIcon(powerOnIcon);
	        	jPowerStatusLabel.setText("On");
	        	helpSHowUIForPowerOn();
	        		        
				break;
			//0x02 = power failure
			case 0x02:
				jPowerStatusLabel.setIcon(powerFailureIcon);
	        	jPowerStatusLabel.setText("Failure");
				break;
			default:
				jPowerStatusLabel.setIcon(powerOffIcon);
				jPowerStatusLabel.setText("Off");
				if(!isPowerOffFlag)
					helpHideUIForPowerOff(powerSupply);
				break;
		}
		
		
		// Runs after the status switch, so a nonzero limit sets the caption and value visible
		// again, including right after helpHideUIForPowerOff hid the value; a zero limit hides
		// both.
		if (powerSupply.getAcCurrentLimit() != 0)
		{
			jACCurrentString.setVisible(true);
			jACCurrentLabel.setVisible(true);
			jACCurrentLabel.setText("" + d2StrA(powerSupply.getAcRMSCurrentFormula()));
		}
		else
		{
			jACCurrentString.setVisible(false);
			jACCurrentLabel.setVisible(false);			
		}
		
		if(powerSupply.getDcCurrentLimit() != 0)
		{			
			jDCCurrentString.setVisible(true);
			jDCCurrentLabel.setVisible(true);
			jDCCurrentLabel.setText("" + d2StrA(powerSupply.getDcOuputCurrentFormula()));			
		}
		else
		{
			jDCCurrentString.setVisible(false);
			jDCCurrentLabel.setVisible(false);						
		}
		
		
		// The int cast truncates toward zero, so 412.9 watts shows as 412.
		jWattsLabel.setText("" + (int)powerSupply.getWatt());
		// Fan 1 status
		int fan1RPM = (int)powerSupply.fanRPMFormula(powerSupply.getFan1Speed());
		int fan1RPMLimit = (int)powerSupply.fanRPMFormula(powerSupply.getFan1SpeedLowLimit());
		if(fan1RPM <= fan1RPMLimit)
		{
			jFan1StatusLabel.setForeground(Color.RED);
        	jFan1StatusLabel.setIcon(xRedIcon);
        	jFan1StatusLabel.setText("Abnormal");
		}
		else
		{
			jFan1StatusLabel.setForeground(Color.GREEN);
        	jFan1StatusLabel.setIcon(okGreenIcon);
        	jFan1StatusLabel.setText("Normal");
		}
		int fan2RPM = (int)powerSupply.fanRPMFormula(powerSupply.getFan2Speed());
		int fan2RPMLimit = (int)powerSupply.fanRPMFormula(powerSupply.getFan2SpeedLowLimit());
		if(fan2RPM <= fan2RPMLimit)
		{
			jFan2StatusLabel.setForeground(Color.RED);
        	jFan2StatusLabel.setIcon(xRedIcon);
        	jFan2StatusLabel.setText("Abnormal");
		}
		else
		{
			jFan2StatusLabel.setForeground(Color.GREEN);
        	jFan2StatusLabel.setIcon(okGreenIcon);
        	jFan2StatusLabel.setText("Normal");
		}
		
		
		// Fan 3 and 4 RPM are computed whatever showFan3/showFan4 say; they feed their meters only
		// when shown but always count in the slider average below.
		int fan3RPM = (int)powerSupply.fanRPMFormula(powerSupply.getFan3Speed());
		int fan3RPMLimit = (int)powerSupply.fanRPMFormula(powerSupply.getFan3SpeedLowLimit());
		int fan4RPM = (int)powerSupply.fanRPMFormula(powerSupply.getFan4Speed());
		int fan4RPMLimit = (int)powerSupply.fanRPMFormula(powerSupply.getFan4SpeedLowLimit());
		
		// Takes the first two characters of byteToHex's text and joins them with a dot, so text
		// "21" shows as "2.1". The text needs at least two characters or substring throws
		// StringIndexOutOfBoundsException.
		String v = ByteUtility.byteToHex(powerSupply.getFirmwareVersion());
		String fVersion = v.substring(0, 1) + "." + v.substring(1, 2);
		
		jFirmwareVersionLabel.setText(fVersion);
		// The FRU version is shown as byteToHex's text unchanged, without the dot used for the
		// firmware version.
		jFRUVersionLabel.setText(ByteUtility.byteToHex(powerSupply.getFruVersion()));

		// Fan RPM Value range, 256 represent the FAN_FULL_SPEED_RPM
        byte fan1Ratio = (byte)Math.min(255, fan1RPM * 256 / FAN_FULL_SPEED_RPM);
        // Each ratio is RPM*256/FAN_FULL_SPEED_RPM capped at 255, then cast to byte. With 15000:
        // 7500 RPM gives 128; 9000 gives 153 (2,304,000/15000 = 153.6, truncated); 15000 or more
        // gives 255. The byte cast keeps the low eight bits, so 153 is held as the signed byte
        // -103.
        byte fan1LimitRatio = (byte)Math.min(255, fan1RPMLimit * 256 / FAN_FULL_SPEED_RPM);
        byte fan2Ratio = (byte)Math.min(255, fan2RPM * 256 / FAN_FULL_SPEED_RPM);
        byte fan2LimitRatio = (byte)Math.min(255, fan2RPMLimit * 256 / FAN_FULL_SPEED_RPM);
        byte fan3Ratio = (byte)Math.min(255, fan3RPM * 256 / FAN_FULL_SPEED_RPM);
        byte fan3LimitRatio = (byte)Math.min(255, fan3RPMLimit * 256 / FAN_FULL_SPEED_RPM);
        byte fan4Ratio = (byte)Math.min(255, fan4RPM * 256 / FAN_FULL_SPEED_RPM);
        byte fan4LimitRatio = (byte)Math.min(255, fan4RPMLimit * 256 / FAN_FULL_SPEED_RPM);
        
        // For Temperature panel
        
        byte temp = (byte)powerSupply.getTemperature();
        // Temperature and its high limit go to the meter as raw values, with no scaling; the byte
        // cast keeps their low eight bits.
        byte tempLimit = (byte)powerSupply.getTemperatureHighLimit();
        
		// Fan 3 and 4 meters get real values and limits here only if their flags are set;
		// otherwise they keep the zero placeholders from myInit.
		if( ! initSensors)
		{
		
			fan1Panel.init("Fan 1", fan1Ratio, fan1LimitRatio, ""+fan1RPM, ""+fan1RPMLimit);
			fan2Panel.init("Fan 2", fan2Ratio, fan2LimitRatio, ""+fan2RPM, ""+fan2RPMLimit);
			if(showFan3)
				fan3Panel.init("Fan 3", fan3Ratio, fan3LimitRatio, ""+fan3RPM, ""+fan3RPMLimit);
			if(showFan4)
				fan4Panel.init("Fan 4", fan4Ratio, fan4LimitRatio, ""+fan4RPM, ""+fan4RPMLimit);
			
			tempPanel.init("Temperature", (byte)temp, (byte)tempLimit, ""+temp, ""+tempLimit);
			
			initSensors = true;
		}
		
		// Meters and the temperature value refresh only while fan 1 or fan 2 reports a nonzero raw
		// speed; when both are 0 the panels keep whatever they last showed, including an N/A set
		// by helpHideUIForPowerOff.
		if(powerSupply.getFan1Speed()!=0 || powerSupply.getFan2Speed()!= 0)
		{
			
			fan1Panel.updateValue(fan1Ratio, ""+fan1RPM);
			fan2Panel.updateValue(fan2Ratio, ""+fan2RPM);
			if(showFan3)
				fan3Panel.updateValue(fan3Ratio, ""+fan3RPM);
			if(showFan4)
				fan4Panel.updateValue(fan4Ratio, ""+fan4RPM);
			
			tempPanel.updateValue((byte)temp, ""+temp);
		}
		
		// Average RPM of the running fans decides the slider level
		int sliderFanValueAVG = 0;
		// Averages only fans with nonzero RPM: fans at 7000 and 8000 with fans 3 and 4 at 0 give
		// (7000+8000)/2 = 7500, level 4; fans at 6000 and 6800 give 6400, level 2. Integer
		// division truncates.
		int bal = 0;
		int sliderValue = 0;
		if( fan1RPM != 0)
		{
			sliderFanValueAVG+= fan1RPM;
			bal++;
		}
		if( fan2RPM != 0)
		{
			sliderFanValueAVG+= fan2RPM;
			bal++;
		}
		if( fan3RPM != 0)
		{
			sliderFanValueAVG+= fan3RPM;
			bal++;
		}
		if( fan4RPM != 0 )
		{
			sliderFanValueAVG+= fan4RPM;
			bal++;
		}
		
		// With every fan at 0 RPM the slider drops to level 1 and the method returns before the
		// fan mode section, so radio buttons and speed controls keep their previous state.
		if(bal == 0)		// All zero RPM
		{
			jSlider1.setValue(1);
			return;
		}
		else
		{
			sliderFanValueAVG = sliderFanValueAVG/bal;
			
		}
		
		// Bands: 7500 and up is level 4, 6500 to 7499 is 3, 5500 to 6499 is 2, below 5500 is 1.
		// The bands cover every int, so sliderValue always ends in 1..4.
		if(sliderFanValueAVG >= 7500)
			sliderValue = 4;
		else if(sliderFanValueAVG < 7500 && sliderFanValueAVG>=6500)
			sliderValue = 3;
		else if(sliderFanValueAVG < 6500 && sliderFanValueAVG >=5500)
			sliderValue = 2;
		else if(sliderFanValueAVG < 5500)
			sliderValue = 1;
		jSlider1.setValue(sliderValue);
    
		// Mode 0 is automatic and 1 is manual, matching enableAutoFanControl; any other value
		// leaves radios, speed buttons and menu items unchanged. This resyncs the controls with
		// the reported mode after a radio click, whose own UI changes do not wait for the command.
		if(bladeSystemEntity.getFanControlMode() == 0)		// automatic
		{
			jFanAutomaticRadioButton.setSelected(true);
			jFanManualRadioButton.setSelected(false);
			
			jSpeed1Button.setEnabled(false);
	        jSpeed2Button.setEnabled(false);
	        jSpeed3Button.setEnabled(false);
	        jSpeed4Button.setEnabled(false);
	        
	        jAutomaticFanRadioButtonMenuItem.setSelected(true);
	        jManualFanRadioButtonMenuItem.setSelected(false);
	        
	        jFanSpeed1MenuItem.setEnabled(false);
	        jFanSpeed2MenuItem.setEnabled(false);
	        jFanSpeed3MenuItem.setEnabled(false);
	        jFanSpeed4MenuItem.setEnabled(false);
	        
		}
		else if(bladeSystemEntity.getFanControlMode() == 1)	// manual
		{
			jFanAutomaticRadioButton.setSelected(false);
			jFanManualRadioButton.setSelected(true);
			
			jSpeed1Button.setEnabled(true);
	        jSpeed2Button.setEnabled(true);
	        jSpeed3Button.setEnabled(true);
	        jSpeed4Button.setEnabled(true);
	        
	        jAutomaticFanRadioButtonMenuItem.setSelected(false);
	        jManualFanRadioButtonMenuItem.setSelected(true);
	        
	        jFanSpeed1MenuItem.setEnabled(true);
	        jFanSpeed2MenuItem.setEnabled(true);
	        jFanSpeed3MenuItem.setEnabled(true);
	        jFanSpeed4MenuItem.setEnabled(true);
		}
        
	}
	
	/**
	 * Truncates toward zero to two decimals and appends " A": 3.456 gives 345, then 3.45, then
	 * "3.45 A"; -1.239 gives "-1.23 A". Double-to-text conversion drops trailing zeros, so 2.5
	 * gives "2.5 A".
	 */
	public String d2StrA(double value)
	{
		int temp = (int) (value*100);
		double d = (double)(temp/100.0);
		return ("" + d + " A");		
	}
	
	/**
	 * Hides the value labels for fan 1/2 status, watts, firmware, FRU, AC and DC while keeping
	 * their captions, disables the slider and sets the temperature meter to N/A. Fans become N/A
	 * only when both raw speeds are 0; if either still spins, the fan panel gets the power-off
	 * title instead, and in the both-zero case the border is left as it was.
	 */
	public void helpHideUIForPowerOff(PowerSupplyEntity powerSupply)
	{
		jFan1StatusLabel.setVisible(false);
		jFan2StatusLabel.setVisible(false);
        jWattsLabel.setVisible(false);
        jFirmwareVersionLabel.setVisible(false);
        jFRUVersionLabel.setVisible(false);
        
        jACCurrentLabel.setVisible(false);
		jDCCurrentLabel.setVisible(false);
        
		jSlider1.setEnabled(false);
		
		tempPanel.setNA();
		
		// If both fans report zero speed, set both fans to N/A
		if( (powerSupply.getFan1Speed() == 0) && (powerSupply.getFan2Speed() == 0) )
		{
			fan1Panel.setNA();
			fan2Panel.setNA();
		}
		else
			jFanPanel.setBorder(titledBorder_powerSupplyFan_poweroff);
		
		isPowerOffFlag = true;
		
	}
	
	/**
	 * Reverses helpHideUIForPowerOff for the same labels, re-enables the slider, restores the
	 * power-on fan border and clears isPowerOffFlag.
	 */
	public void helpSHowUIForPowerOn()
	{
		jFan1StatusLabel.setVisible(true);
		jFan2StatusLabel.setVisible(true);
        jWattsLabel.setVisible(true);
        jFirmwareVersionLabel.setVisible(true);
        jFRUVersionLabel.setVisible(true);
        
        jACCurrentLabel.setVisible(true);
		jDCCurrentLabel.setVisible(true);
        
		jSlider1.setEnabled(true);
		
		
		jFanPanel.setBorder(titledBorder_powerSupplyFan_poweron);
		isPowerOffFlag = false;
	}

	
	/**
	 * @param e
	 */
	public void jPowerOnButton_actionPerformed(ActionEvent e) 
	{
		  // The confirmation dialog and the command both run on a new thread, keeping the Swing
		  // event thread free while IPMI waits; a No or closed dialog ends the thread without
		  // sending anything.
		  Thread thread = new Thread()
		  {
		  		public void run()
		  		{
			  		int result = JOptionPane.showConfirmDialog(findParentFrame(), "Are you sure that you want to power on ?", "Confirmation", JOptionPane.YES_NO_OPTION);
					if(result != JOptionPane.YES_OPTION)
						return;
					powerOn();
				}
		  };
		  thread.start();	
	}

	/**
	 * Opens a fresh session per call from cmmSessionPanel's interface config and sends
	 * enablePowerSupply with this module's number and 0x01. A null session means nothing is sent
	 * and no message is shown. A false result shows "Power on failed", an IPMIException is shown
	 * as its text, and closeSession is reached on the normal path after the command returns.
	 */
	private void powerOn() throws HeadlessException 
	{
		IPMICMMOEMCommand ipmiCMMOEMCommand = new IPMICMMOEMCommand(null);
		ISessionController sessionController = SessionControllerFactory.createSessionController(cmmSessionPanel.ipmiInterfaceConfig, ipmiCMMOEMCommand);
		if(sessionController != null)
		{
			 boolean b = false;
			 try {
			 		b = ipmiCMMOEMCommand.enablePowerSupply((byte)moduleIndex, (byte)0X01);
			 		if(!b)
			 			JOptionPane.showMessageDialog(findParentFrame(),"Power on failed");	 					
			 		sessionController.closeSession();
			 	} 
			 	catch (IPMIException ex) 
			 	{
	 				JOptionPane.showMessageDialog(findParentFrame(), ex.toString());
			 	}
			}
	}

	/**
	 * @param e
	 */
	public void jPowerOffButton_actionPerformed(ActionEvent e) 
	{
		  Thread thread = new Thread()
		  {
		  		public void run()
		  		{
			  		int result = JOptionPane.showConfirmDialog(findParentFrame(), "Are you sure that you want to power off ?", "Confirmation", JOptionPane.YES_NO_OPTION);
					if(result != JOptionPane.YES_OPTION)
						return;
					powerOff();
						    		
		  		}
		  };
		  thread.start();	
		
	}

	/**
	 * Same steps as powerOn with 0x00 as the second byte and "Power off failed" on a false result.
	 */
	private void powerOff() throws HeadlessException
	{
		IPMICMMOEMCommand ipmiCMMOEMCommand = new IPMICMMOEMCommand(null);
		ISessionController sessionController = SessionControllerFactory.createSessionController(cmmSessionPanel.ipmiInterfaceConfig, ipmiCMMOEMCommand);
		if(sessionController != null)
		{
			 boolean b = false;
			 try {
			 		b = ipmiCMMOEMCommand.enablePowerSupply((byte)moduleIndex, (byte)0X00);
			 		if(!b)
			 			JOptionPane.showMessageDialog(findParentFrame(),"Power off failed");	 					
			 		sessionController.closeSession();
			 	} 
			 	catch (IPMIException ex) 
			 	{
	 				JOptionPane.showMessageDialog(findParentFrame(), ex.toString());
			 	}
			}
		
	}

	/**
	 * Sends one speed byte through setAllPowerSupplyFanSpeed in a fresh session; the four speed
	 * buttons pass 0 to 3. Nothing is sent when the session is null, and only an IPMIException
	 * produces a message.
	 */
	private void fanSpeed(byte speed) throws HeadlessException
	{
		BladeSystemEntity bladeSystemEntity = cmmSessionPanel.bladeSystemEntity;
		IPMICMMOEMCommand ipmiCMMOEMCommand = new IPMICMMOEMCommand(null);
		ISessionController sessionController = SessionControllerFactory.createSessionController(cmmSessionPanel.ipmiInterfaceConfig, ipmiCMMOEMCommand);
		if(sessionController != null)
		{
			 boolean b = false;
			 try {
					ipmiCMMOEMCommand.setAllPowerSupplyFanSpeed(speed);
					sessionController.closeSession();
				} 
			 	catch (IPMIException ex) 
			 	{
				   JOptionPane.showMessageDialog(findParentFrame(),ex.toString());
				}
			}
	}
	/**
	 * Set true by the slider's mouse release, key release and drag handlers below.
	 */
	boolean userSliding = false;
	/**
	 * Receives every slider change, including update's setValue calls; the body is empty, so
	 * moving the slider sends no command.
	 */
	public void jSlider1_stateChanged(ChangeEvent e) 
	{
	}
	
	// fan control
	public void jSlider1_mouseReleased(MouseEvent e) 
	{
		userSliding = true;
	}

	public void jSlider1_keyReleased(KeyEvent e) 
	{
		userSliding = true;
	}

	public void jSlider1_mouseDragged(MouseEvent e) 
	{
		userSliding = true;
	}
	
	public void setSliderObservable(SliderObservable sliderObservable)
	{
		this.sliderObservable = sliderObservable;
	}
	
	public SliderObservable getSliderObservable()
	{
		return sliderObservable;
	}
	
	/**
	 * Returns the popup menu built in jbInit; after setUserPrivilege it no longer holds the fan
	 * mode and speed items.
	 */
	public JPopupMenu getJPopupMenuForLabel()
	{
		return jPopupMenuForLabel;
	}
	
	/**
	 * Declared after the methods, but as instance field initializers these are still created
	 * before the constructor body calls jbInit.
	 */
	JPanel jFanControlRightPanel = new JPanel();
    JButton jSpeed1Button = new JButton();
    JButton jSpeed2Button = new JButton();
    JButton jSpeed3Button = new JButton();
    JButton jSpeed4Button = new JButton();
    JPopupMenu jPopupMenuForLabel = new JPopupMenu();
    JMenuItem jPowerOnMenuItem = new JMenuItem();
    JMenuItem jPowerOffMenuItem = new JMenuItem();
    JMenuItem jFanSpeed1MenuItem = new JMenuItem();
    JMenuItem jFanSpeed2MenuItem = new JMenuItem();
    JMenuItem jFanSpeed3MenuItem = new JMenuItem();
    JMenuItem jFanSpeed4MenuItem = new JMenuItem();
    JMenuItem jPopupManagementWindowMenuItem = new JMenuItem();
    JMenuItem jCursorHereMenuItem = new JMenuItem();
    JPanel jPanel1 = new JPanel();
    GridLayout gridLayout1 = new GridLayout();
    JRadioButton jFanAutomaticRadioButton = new JRadioButton();
    JRadioButton jFanManualRadioButton = new JRadioButton();
    JToolBar jToolBar1 = new JToolBar();
    JPanel jPanel2 = new JPanel();
    GridLayout gridLayout2 = new GridLayout();
    JPanel jFanSpeedToolbarPanel = new JPanel();
    BorderLayout borderLayout6 = new BorderLayout();
    JLabel jLabel1 = new JLabel();
    JRadioButtonMenuItem jAutomaticFanRadioButtonMenuItem = new JRadioButtonMenuItem();
    JRadioButtonMenuItem jManualFanRadioButtonMenuItem = new JRadioButtonMenuItem();

	/**
	 * Button 1 sends byte 0, button 2 sends 1, button 3 sends 2 and button 4 sends 3; each starts
	 * fanSpeed on its own thread with no confirmation.
	 */
	public void jSpeed1Button_actionPerformed(ActionEvent e) 
	{
		Thread thread = new Thread()
		{
			public void run()
	  		{
		  		fanSpeed((byte)0);	  		
	  		}
		};
		thread.start();	
	}
	
	public void jSpeed2Button_actionPerformed(ActionEvent e) 
	{
		Thread thread = new Thread()
		{
			public void run()
	  		{
		  		fanSpeed((byte)1);
	  		}
		};
		thread.start();	

	}
	
	public void jSpeed3Button_actionPerformed(ActionEvent e) 
	{
		Thread thread = new Thread()
		{
			public void run()
	  		{
		  		fanSpeed((byte)2);
	  		}
		};
		thread.start();	
	}
	
	public void jSpeed4Button_actionPerformed(ActionEvent e) 
	{
		Thread thread = new Thread()
		{
			public void run()
	  		{
		  		fanSpeed((byte)3);
	  		}
		};
		thread.start();	
		
	}

	/**
	 * Menu handlers reuse the button handlers and pass null, which those handlers never read, so
	 * confirmation and threading match the buttons.
	 */
	public void jPowerOnMenuItem_actionPerformed(ActionEvent e) 
	{
		jPowerOnButton_actionPerformed(null);
	}

	public void jPowerOffMenuItem_actionPerformed(ActionEvent e) 
	{
		jPowerOffButton_actionPerformed(null);
	}

	/**
	 * Fan speed menu items map to the same bytes as the buttons: item 1 sends 0, up to item 4
	 * sending 3.
	 */
	public void jFanSpeed1MenuItem_actionPerformed(ActionEvent e) 
	{
		jSpeed1Button_actionPerformed(null);
	}

	public void jFanSpeed2MenuItem_actionPerformed(ActionEvent e) 
	{
		jSpeed2Button_actionPerformed(null);
	}

	public void jFanSpeed3MenuItem_actionPerformed(ActionEvent e) 
	{
		jSpeed3Button_actionPerformed(null);
	}

	public void jFanSpeed4MenuItem_actionPerformed(ActionEvent e) 
	{
		jSpeed4Button_actionPerformed(null);
	}
	
	/**
	 * Passes this module's rear power supply label, at index moduleIndex-1, to
	 * helpTakeSinglePanelOut.
	 */
	public void jPopupManagementWindowMenuItem_actionPerformed(ActionEvent e)
	{
		cmmSessionPanel.cmmBladeSystemPanel.helpTakeSinglePanelOut(
		cmmSessionPanel.cmmBladeSystemPanel.labelBladeSystem.bladeSystemRear.labelPowerSupply[moduleIndex-1]);
	}
	
	/**
	 * Selects this module's rear label: writes its name and number to the selection labels, calls
	 * setIndicatorUnique(true) on its group, shows its indicator, and flips the card layout to the
	 * card named name plus number with no space, so name "X" and number 3 give key "X3".
	 * CardLayout.show does nothing when no card has that name.
	 */
	public void jCursorHereMenuItem_actionPerformed(ActionEvent e)
	{
		LabelBladeComponent c =cmmSessionPanel.cmmBladeSystemPanel.labelBladeSystem.bladeSystemRear.labelPowerSupply[moduleIndex-1];
		cmmSessionPanel.cmmBladeSystemPanel.labelBladeSystem.jSelectedModuleNameLabel.setText(c.getModuleName() + " " + c.getNumber());
		cmmSessionPanel.cmmBladeSystemPanel.labelBladeSystem.jSelectedModuleSideLabel.setText("Side: Rear"); 
		
		c.labelBladeGroup.setIndicatorUnique(true);
		c.setIndicatorVisible(true);
		
		String label = c.getModuleName() + " " + c.getNumber();
		cmmSessionPanel.cmmBladeSystemPanel.jSelectedModuleLabel.setIcon(cmmSessionPanel.cmmBladeSystemPanel.bookmarkIcon);
		cmmSessionPanel.cmmBladeSystemPanel.jSelectedModuleLabel.setText( "[ " + label + " ]");
		cmmSessionPanel.cmmBladeSystemPanel.cardLayout.show(cmmSessionPanel.cmmBladeSystemPanel.jSinglePanel, "" + c.getModuleName() + c.getNumber());
	}
	
	 /**
	  * Sends automatic mode on a worker thread and at once selects Automatic and disables the
	  * speed buttons and menu items, without waiting for the command; the next update call resets
	  * these from the reported mode.
	  */
	 public void jFanAutomaticRadioButton_actionPerformed(ActionEvent e) 
	 {
	 	Thread thread = new Thread()
		{
			public void run()
	  		{
				enableAutoFanControl(true);
			}
	  	};
	  	thread.start();
	  	
	    jFanAutomaticRadioButton.setSelected(true);
	    jSpeed1Button.setEnabled(false);
        jSpeed2Button.setEnabled(false);
        jSpeed3Button.setEnabled(false);
        jSpeed4Button.setEnabled(false);
        jFanSpeed1MenuItem.setEnabled(false);
        jFanSpeed2MenuItem.setEnabled(false);
        jFanSpeed3MenuItem.setEnabled(false);
        jFanSpeed4MenuItem.setEnabled(false);
	 }

	 /**
	  * Manual counterpart: sends manual mode on a worker thread and at once selects Manual and
	  * enables the speed buttons and menu items.
	  */
	 public void jFanManualRadioButton_actionPerformed(ActionEvent e) 
	 {
	 	Thread thread = new Thread()
		{
			public void run()
	  		{
				enableAutoFanControl(false);
			}
	  	};
	  	thread.start();
			
	  	jFanManualRadioButton.setSelected(true);
	  	jSpeed1Button.setEnabled(true);
        jSpeed2Button.setEnabled(true);
        jSpeed3Button.setEnabled(true);
        jSpeed4Button.setEnabled(true);
        jFanSpeed1MenuItem.setEnabled(true);
        jFanSpeed2MenuItem.setEnabled(true);
        jFanSpeed3MenuItem.setEnabled(true);
        jFanSpeed4MenuItem.setEnabled(true);
	 }
	 
	 /**
	  * true sends setFanControlMode(0) and false sends 1, matching update's 0 = automatic, 1 =
	  * manual. Returns false when no session opens or the command throws; a throw shows a generic
	  * failure message. Once a session exists, closeSession runs after the try whether or not the
	  * command threw.
	  */
	 public boolean enableAutoFanControl(boolean isEnable)
	 {
	 	
			BladeSystemEntity bladeSystemEntity = cmmSessionPanel.bladeSystemEntity;
			IPMICMMOEMCommand ipmiCMMOEMCommand = new IPMICMMOEMCommand(null);
			ISessionController sessionController = SessionControllerFactory.createSessionController(cmmSessionPanel.ipmiInterfaceConfig, ipmiCMMOEMCommand);
			if(sessionController == null)
				return false;
			
			boolean b = false;
			try {
					if(isEnable)
						b = ipmiCMMOEMCommand.setFanControlMode((byte)0);
					else
						b = ipmiCMMOEMCommand.setFanControlMode((byte)1);  
				} 
			 	catch (IPMIException ex) 
			 	{
			 		JOptionPane.showMessageDialog(findParentFrame(),"Set fan control mode failed");
			 	}
			 	sessionController.closeSession();
			return b;
	 }
	 
	 /**
	  * Menu radio items delegate to the radio button handlers, so both paths send the same command
	  * and set the same buttons.
	  */
	 public void jAutomaticFanRadioButtonMenuItem_actionPerformed(ActionEvent e) 
	 {
		jFanAutomaticRadioButton_actionPerformed(null);	
	 }

	 public void jManualFanRadioButtonMenuItem_actionPerformed(ActionEvent e) 
	 {
		jFanManualRadioButton_actionPerformed(null);
	 }
}

/**
 * Forwards slider drag events to jSlider1_mouseDragged; jbInit registers it as the slider's
 * MouseMotionListener.
 */
class SinglePowerSupplyPanel_jSlider1_mouseMotionAdapter extends java.awt.event.MouseMotionAdapter
{
    SinglePowerSupplyPanel adaptee;

    SinglePowerSupplyPanel_jSlider1_mouseMotionAdapter(SinglePowerSupplyPanel adaptee)
    {
        this.adaptee = adaptee;
    }
    public void mouseDragged(MouseEvent e)
    {
        adaptee.jSlider1_mouseDragged(e);
    }
}

/**
 * Each adapter class below keeps the panel it was created with and forwards one event to one panel
 * method; jbInit creates and registers each of them.
 */
class SinglePowerSupplyPanel_jPowerOnButton_actionAdapter implements java.awt.event.ActionListener


{
    SinglePowerSupplyPanel adaptee;

    SinglePowerSupplyPanel_jPowerOnButton_actionAdapter(SinglePowerSupplyPanel adaptee)
    {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
        adaptee.jPowerOnButton_actionPerformed(e);
    }
}

class SinglePowerSupplyPanel_jPowerOffButton_actionAdapter implements java.awt.event.ActionListener


{
    SinglePowerSupplyPanel adaptee;

    SinglePowerSupplyPanel_jPowerOffButton_actionAdapter(SinglePowerSupplyPanel adaptee)
    {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
        adaptee.jPowerOffButton_actionPerformed(e);
    }
}

/**
 * Forwards mouse release on the slider to jSlider1_mouseReleased.
 */
class SinglePowerSupplyPanel_jSlider1_mouseAdapter extends java.awt.event.MouseAdapter
{
    SinglePowerSupplyPanel adaptee;

    SinglePowerSupplyPanel_jSlider1_mouseAdapter(SinglePowerSupplyPanel adaptee)
    {
        this.adaptee = adaptee;
    }
    public void mouseReleased(MouseEvent e)
    {
        adaptee.jSlider1_mouseReleased(e);
    }
}

/**
 * Forwards key release on the slider to jSlider1_keyReleased.
 */
class SinglePowerSupplyPanel_jSlider1_keyAdapter extends java.awt.event.KeyAdapter


{
    SinglePowerSupplyPanel adaptee;

    SinglePowerSupplyPanel_jSlider1_keyAdapter(SinglePowerSupplyPanel adaptee)
    {
        this.adaptee = adaptee;
    }
    public void keyReleased(KeyEvent e)
    {
        adaptee.jSlider1_keyReleased(e);
    }
}

/**
 * Forwards clicks on speed button 1, which sends fan speed byte 0.
 */
class SinglePowerSupplyPanel_jSpeed1Button_actionAdapter implements java.awt.event.ActionListener


{
    SinglePowerSupplyPanel adaptee;

    SinglePowerSupplyPanel_jSpeed1Button_actionAdapter(SinglePowerSupplyPanel adaptee)
    {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
        adaptee.jSpeed1Button_actionPerformed(e);
    }
}

class SinglePowerSupplyPanel_jSpeed2Button_actionAdapter implements java.awt.event.ActionListener


{
    SinglePowerSupplyPanel adaptee;

    SinglePowerSupplyPanel_jSpeed2Button_actionAdapter(SinglePowerSupplyPanel adaptee)
    {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
        adaptee.jSpeed2Button_actionPerformed(e);
    }
}

class SinglePowerSupplyPanel_jSpeed3Button_actionAdapter implements java.awt.event.ActionListener


{
    SinglePowerSupplyPanel adaptee;

    SinglePowerSupplyPanel_jSpeed3Button_actionAdapter(SinglePowerSupplyPanel adaptee)
    {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
        adaptee.jSpeed3Button_actionPerformed(e);
    }
}

class SinglePowerSupplyPanel_jSpeed4Button_actionAdapter implements java.awt.event.ActionListener


{
    SinglePowerSupplyPanel adaptee;

    SinglePowerSupplyPanel_jSpeed4Button_actionAdapter(SinglePowerSupplyPanel adaptee)
    {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
        adaptee.jSpeed4Button_actionPerformed(e);
    }
}

/**
 * Forwards the Power On menu item to its handler, which reuses the button's confirm-then-send
 * path.
 */
class SinglePowerSupplyPanel_jPowerOnMenuItem_actionAdapter implements java.awt.event.ActionListener


{
    SinglePowerSupplyPanel adaptee;

    SinglePowerSupplyPanel_jPowerOnMenuItem_actionAdapter(SinglePowerSupplyPanel adaptee)
    {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
        adaptee.jPowerOnMenuItem_actionPerformed(e);
    }
}

class SinglePowerSupplyPanel_jPowerOffMenuItem_actionAdapter implements java.awt.event.ActionListener


{
    SinglePowerSupplyPanel adaptee;

    SinglePowerSupplyPanel_jPowerOffMenuItem_actionAdapter(SinglePowerSupplyPanel adaptee)
    {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
        adaptee.jPowerOffMenuItem_actionPerformed(e);
    }
}

class SinglePowerSupplyPanel_jFanSpeed1MenuItem_actionAdapter implements java.awt.event.ActionListener


{
    SinglePowerSupplyPanel adaptee;

    SinglePowerSupplyPanel_jFanSpeed1MenuItem_actionAdapter(SinglePowerSupplyPanel adaptee)
    {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
        adaptee.jFanSpeed1MenuItem_actionPerformed(e);
    }
}

class SinglePowerSupplyPanel_jFanSpeed2MenuItem_actionAdapter implements java.awt.event.ActionListener


{
    SinglePowerSupplyPanel adaptee;

    SinglePowerSupplyPanel_jFanSpeed2MenuItem_actionAdapter(SinglePowerSupplyPanel adaptee)
    {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
        adaptee.jFanSpeed2MenuItem_actionPerformed(e);
    }
}

class SinglePowerSupplyPanel_jFanSpeed3MenuItem_actionAdapter implements java.awt.event.ActionListener


{
    SinglePowerSupplyPanel adaptee;

    SinglePowerSupplyPanel_jFanSpeed3MenuItem_actionAdapter(SinglePowerSupplyPanel adaptee)
    {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
        adaptee.jFanSpeed3MenuItem_actionPerformed(e);
    }
}

class SinglePowerSupplyPanel_jFanSpeed4MenuItem_actionAdapter implements java.awt.event.ActionListener


{
    SinglePowerSupplyPanel adaptee;

    SinglePowerSupplyPanel_jFanSpeed4MenuItem_actionAdapter(SinglePowerSupplyPanel adaptee)
    {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
        adaptee.jFanSpeed4MenuItem_actionPerformed(e);
    }
}

/**
 * Forwards the Popup Management Window menu item to
 * jPopupManagementWindowMenuItem_actionPerformed.
 */
class SinglePowerSupplyPanel_jPopupManagementWindowMenuItem_actionAdapter implements java.awt.event.ActionListener


{
    SinglePowerSupplyPanel adaptee;

    SinglePowerSupplyPanel_jPopupManagementWindowMenuItem_actionAdapter(SinglePowerSupplyPanel adaptee)
    {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
        adaptee.jPopupManagementWindowMenuItem_actionPerformed(e);
    }
}

class SinglePowerSupplyPanel_jCursorHereMenuItem_actionAdapter implements java.awt.event.ActionListener


{
    SinglePowerSupplyPanel adaptee;

    SinglePowerSupplyPanel_jCursorHereMenuItem_actionAdapter(SinglePowerSupplyPanel adaptee)
    {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
        adaptee.jCursorHereMenuItem_actionPerformed(e);
    }
}

/**
 * Forwards slider changes to jSlider1_stateChanged, whose body is empty.
 */
class SinglePowerSupplyPanel_jSlider1_changeAdapter implements javax.swing.event.ChangeListener
{
    SinglePowerSupplyPanel adaptee;

    SinglePowerSupplyPanel_jSlider1_changeAdapter(SinglePowerSupplyPanel adaptee)
    {
        this.adaptee = adaptee;
    }
    public void stateChanged(ChangeEvent e)
    {
        adaptee.jSlider1_stateChanged(e);
    }
}

/**
 * Forwards the Automatic radio button to its handler, which sends fan control mode 0.
 */
class SinglePowerSupplyPanel_jFanAutomaticRadioButton_actionAdapter implements java.awt.event.ActionListener
{
   SinglePowerSupplyPanel adaptee;

   SinglePowerSupplyPanel_jFanAutomaticRadioButton_actionAdapter(SinglePowerSupplyPanel adaptee)
   {
       this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e)
   {
       adaptee.jFanAutomaticRadioButton_actionPerformed(e);
   }
}

class SinglePowerSupplyPanel_jFanManualRadioButton_actionAdapter implements java.awt.event.ActionListener
{
   SinglePowerSupplyPanel adaptee;

   SinglePowerSupplyPanel_jFanManualRadioButton_actionAdapter(SinglePowerSupplyPanel adaptee)
   {
       this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e)
   {
       adaptee.jFanManualRadioButton_actionPerformed(e);
   }
}

class SinglePowerSupplyPanel_jAutomaticFanRadioButtonMenuItem_actionAdapter implements java.awt.event.ActionListener
{
   SinglePowerSupplyPanel adaptee;

   SinglePowerSupplyPanel_jAutomaticFanRadioButtonMenuItem_actionAdapter(SinglePowerSupplyPanel adaptee)
   {
       this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e)
   {
       adaptee.jAutomaticFanRadioButtonMenuItem_actionPerformed(e);
   }
}

/**
 * Forwards the Manual Fan Control menu item to its handler, which delegates to the Manual radio
 * button handler and so sends fan control mode 1.
 */
class SinglePowerSupplyPanel_jManualFanRadioButtonMenuItem_actionAdapter implements java.awt.event.ActionListener
{
   SinglePowerSupplyPanel adaptee;

   SinglePowerSupplyPanel_jManualFanRadioButtonMenuItem_actionAdapter(SinglePowerSupplyPanel adaptee)
   {
       this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e)
   {
       adaptee.jManualFanRadioButtonMenuItem_actionPerformed(e);
   }
}
