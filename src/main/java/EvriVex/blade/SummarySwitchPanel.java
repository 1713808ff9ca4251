/*
 * Shows the power, error, initialization, temperature and voltage state of the two gigabit
 * switches of a blade system, and opens each switch's web management page on request. The
 * constructor builds the nested layout in jbInit and then places and zero-initializes the sensor
 * meters in myInit. As an observer, update receives the blade system entity and passes switch
 * entries 0 and 1 to updateSwitch1 and updateSwitch2. Each of those either fills the labels and
 * meters, or blanks them through setSwitch1UIVisible or setSwitch2UIVisible when the switch is
 * absent. The web management buttons query the switch address over IPMI on a background thread and
 * hand an http URL to BrowserControl.
 */
package EvriVex.blade;

import EvriVex.BrowserControl;
import EvriVex.CMMDebug;
import EvriVex.Logger;

import com.velvera.ipmi.IPMICMMOEMCommand;
import com.velvera.ipmi.IPMIException;
import com.velvera.ipmi.ISessionController;
import com.velvera.ipmi.SessionControllerFactory;
import com.velvera.ipmi.blade.BladeSystemEntity;
import com.velvera.ipmi.blade.GigabitSwitchEntity;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Observable;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * <p>Title: SummarySwitchPanel</p>
 * <p>Description: A Panel showing the status, temperature and voltage
 * 				of the two gigabit switches
 * </p>
 */
public class SummarySwitchPanel extends SummaryAbstractPanel {

    public static int TEMPERATURE_FULL_SCALE = 100;
	/**
	 * Full-scale divisors used by updateSwitch1 and updateSwitch2 to map a voltage onto the
	 * meters' byte scale as value*256/fullScale, for readings and limits alike; with 3, a 0–3 V
	 * span covers 0–256 steps.
	 */
	public static int VOLTAGE_2V5_FULL_SCALE = 3;
	public static int VOLTAGE_1V25_FULL_SCALE = 3;
    
 	/**
 	 * Per-switch flags, set once the first update finds that switch present; until then the meters
 	 * hold the zero placeholders from myInit, and afterwards updates only push values, so the
 	 * limits given at that first init stay fixed.
 	 */
 	boolean initSwitch1Sensors = false;
 	boolean initSwitch2Sensors = false;

    Icon powerOnIcon = new ImageIcon(getClass().getResource("/images/blade_kvm_power_on.gif"));
    Icon powerOffIcon = new ImageIcon(getClass().getResource("/images/blade_kvm_power_off.gif"));
    Icon powerFailureIcon = new ImageIcon(getClass().getResource("/images/blade_kvm_power_failure.gif"));
    Icon okGreenIcon = new ImageIcon(getClass().getResource("/images/ok_green.gif"));
    Icon xRedIcon = new ImageIcon(getClass().getResource("/images/x_red.gif"));

    /**
     * Switch 1 meters; the board temperature meter is hidden in myInit and is only ever reset to
     * N/A afterwards, never given a new value.
     */
    JTempPanel g1SwitchTemperature = new JTempPanel();
    JTempPanel g1BoardTemperature = new JTempPanel();
    JVolPanel g1P2v5Voltage = new JVolPanel();
    JVolPanel g1P1v25Voltage = new JVolPanel();

    JTempPanel g2SwitchTemperature = new JTempPanel();
    JTempPanel g2BoardTemperature = new JTempPanel();
    JVolPanel g2P2v5Voltage = new JVolPanel();
    JVolPanel g2P1v25Voltage = new JVolPanel();

    /**
     * Layout objects and containers used by jbInit; the titled borders created here are replaced
     * there by bordered instances carrying captions.
     */
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jCenterPanel = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jSensorPanel = new JPanel();
    JPanel jPanel2 = new JPanel();
    JPanel jTemperaturePanel = new JPanel();
    JPanel jVoltagePanel = new JPanel();
    JPanel jInfoPanel = new JPanel();
    TitledBorder titledBorder1 = new TitledBorder("");
    TitledBorder titledBorder2 = new TitledBorder("");
    GridLayout gridLayout2 = new GridLayout();
    TitledBorder titledBorder3 = new TitledBorder("");
    GridLayout gridLayout3 = new GridLayout();
    TitledBorder titledBorder4 = new TitledBorder("");
    JPanel jSwitch2TempPanel = new JPanel();
    JPanel jSwitch1TempPanel = new JPanel();
    JPanel jSwitch1VolPanel = new JPanel();
    JPanel jSwitch2VolPanel = new JPanel();
    TitledBorder titledBorder5 = new TitledBorder("");
    TitledBorder titledBorder6 = new TitledBorder("");
    FlowLayout flowLayout1 = new FlowLayout();
    FlowLayout flowLayout2 = new FlowLayout();
    GridLayout gridLayout4 = new GridLayout();
    FlowLayout flowLayout3 = new FlowLayout();
    FlowLayout flowLayout4 = new FlowLayout();
    BorderLayout borderLayout3 = new BorderLayout();
    GridLayout gridLayout1 = new GridLayout();
    JPanel jSwitch2InfoPanel = new JPanel();
    JPanel jSwitch1InfoPanel = new JPanel();
    GridLayout gridLayout5 = new GridLayout();
    GridLayout gridLayout6 = new GridLayout();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel4 = new JPanel();
    JPanel jPanel5 = new JPanel();
    JPanel jPanel6 = new JPanel();
    JPanel jPanel7 = new JPanel();
    JPanel jPanel9 = new JPanel();
    JPanel jPanel10 = new JPanel();
    JPanel jPanel11 = new JPanel();
    GridLayout gridLayout7 = new GridLayout();
    GridLayout gridLayout8 = new GridLayout();
    JLabel jg1PowerStatusStringLabel = new JLabel();
    JLabel jg1PowerStatusLabel = new JLabel();
    TitledBorder titledBorder7 = new TitledBorder("");
    TitledBorder titledBorder8 = new TitledBorder("");
    JLabel jg1ErrorLEDStringLabel = new JLabel();
    JLabel jg1ErrorLEDLabel = new JLabel();
    JLabel jg1InitializedLabel = new JLabel();
    JLabel jg2ErrorLEDLabel = new JLabel();
    JLabel jg1InitializedStringLabel = new JLabel();
    GridLayout gridLayout9 = new GridLayout();
    JButton jg1WebManagementButton = new JButton();
    GridLayout gridLayout10 = new GridLayout();
    GridLayout gridLayout11 = new GridLayout();
    GridLayout gridLayout12 = new GridLayout();
    JLabel jg2PowerStatusLabel = new JLabel();
    JLabel jg2PowerStatusStringLabel = new JLabel();
    JLabel jg2ErrorLEDStringLabel = new JLabel();
    JLabel jg2InitializedStringLabel = new JLabel();
    JLabel jg2InitializedLabel = new JLabel();
    JButton jg2WebManagementButton = new JButton();

    /**
     * Constructor
     */
    public SummarySwitchPanel() {
        // jbInit must run first so the sub-panels have their layouts and borders before myInit
        // adds the meters into them.
        try {
            jbInit();
            myInit();
        }
        catch(Exception ex) {
            // A failure is only printed, so the panel is still constructed with whatever part of
            // the layout was completed.
            ex.printStackTrace();
        }
    }

    /**
     * Initialize some variables and functions of the class
     * @throws Exception
     */
    private void myInit() throws Exception {
		// Switch temperature meters are sized larger than board meters; both voltage meters share
		// one size.
		g1SwitchTemperature.tempMeter.setPreferredSize(new Dimension(144,42));
		g1BoardTemperature.tempMeter.setPreferredSize(new Dimension(120,35));
		g1P2v5Voltage.volMeter.setPreferredSize(new Dimension(117,69));
		g1P1v25Voltage.volMeter.setPreferredSize(new Dimension(117,69));

		g2SwitchTemperature.tempMeter.setPreferredSize(new Dimension(144,42));
		g2BoardTemperature.tempMeter.setPreferredSize(new Dimension(120,35));
		g2P2v5Voltage.volMeter.setPreferredSize(new Dimension(117,69));
		g2P1v25Voltage.volMeter.setPreferredSize(new Dimension(117,69));

		jSwitch1TempPanel.add(g1SwitchTemperature);
		jSwitch1TempPanel.add(g1BoardTemperature);

		jSwitch2TempPanel.add(g2SwitchTemperature);
		jSwitch2TempPanel.add(g2BoardTemperature);

		// The 1.25 V meter is added before the 2.5 V meter, so the flow layout shows it first.
		jSwitch1VolPanel.add(g1P1v25Voltage);
		jSwitch1VolPanel.add(g1P2v5Voltage);

		jSwitch2VolPanel.add(g2P1v25Voltage);
		jSwitch2VolPanel.add(g2P2v5Voltage);

		// Placeholder init with zero values and limits and empty text, so the meters render before
		// any data arrives; the real init with limits happens in the first update where the switch
		// is present.
		g1SwitchTemperature.init("Switch", (byte)0, (byte)0, "", "");
		g1BoardTemperature.init("Board", (byte)0, (byte)0, "", "");

		g1P2v5Voltage.init("2.5 V", (byte)0, (byte)0, (byte)0, "", "", "");
		g1P1v25Voltage.init("1.25 V", (byte)0, (byte)0, (byte)0, "", "", "");

		g2SwitchTemperature.init("Switch", (byte)0, (byte)0, "", "");
		g2BoardTemperature.init("Board", (byte)0, (byte)0, "", "");

		g2P2v5Voltage.init("2.5 V", (byte)0, (byte)0, (byte)0, "", "", "");
		g2P1v25Voltage.init("1.25 V", (byte)0, (byte)0, (byte)0, "", "", "");

		// Board temperature meters stay hidden, leaving only the switch temperature visible in
		// each temperature box.
		g1BoardTemperature.setVisible(false);
		g2BoardTemperature.setVisible(false);
    }

    /**
     * Initialize the Panel and Components
     * @throws Exception
     */
    private void jbInit() throws Exception {
        // Captions for the bordered boxes; each switch gets its own temperature, voltage and
        // information box.
        titledBorder8 = new TitledBorder("Switch 2 Information");
        titledBorder7 = new TitledBorder("Switch 1 Information");
        titledBorder6 = new TitledBorder("Switch 2 Voltage");
        titledBorder5 = new TitledBorder("Switch 1 Voltage");
        titledBorder3 = new TitledBorder("Information");
        titledBorder2 = new TitledBorder("Switch 2 Temperature");
        titledBorder1 = new TitledBorder("Switch 1 Temperature");
        // Nesting: the panel's centre holds jCenterPanel, whose centre is the sensor area and
        // whose east side is the information column.
        this.setLayout(borderLayout1);
        jCenterPanel.setLayout(borderLayout2);
        jSensorPanel.setLayout(borderLayout3);
        // Temperature and voltage columns have two rows each, switch 1 above switch 2.
        jTemperaturePanel.setLayout(gridLayout3);
        jVoltagePanel.setLayout(gridLayout4);
        jPanel2.setLayout(gridLayout2);
        gridLayout2.setColumns(1);
        jInfoPanel.setLayout(gridLayout1);
        gridLayout3.setColumns(1);
        gridLayout3.setRows(2);
        jVoltagePanel.setBorder(null);
        jSwitch1TempPanel.setLayout(flowLayout1);
        jSwitch2TempPanel.setLayout(flowLayout2);
        jSwitch1VolPanel.setLayout(flowLayout3);
        jSwitch2VolPanel.setLayout(flowLayout4);
        jSwitch1TempPanel.setBorder(titledBorder1);
        jTemperaturePanel.setBorder(null);
        jSwitch2TempPanel.setBorder(titledBorder2);
        jSwitch1VolPanel.setBorder(titledBorder5);
        jSwitch2VolPanel.setBorder(titledBorder6);
        gridLayout4.setColumns(1);
        gridLayout4.setRows(2);
        gridLayout1.setColumns(1);
        gridLayout1.setRows(2);
        // Each switch information box has four rows: power status, error LED, initialized state
        // and the web management button.
        jSwitch1InfoPanel.setLayout(gridLayout5);
        jSwitch2InfoPanel.setLayout(gridLayout6);
        gridLayout5.setColumns(1);
        gridLayout5.setRows(4);
        gridLayout6.setColumns(1);
        gridLayout6.setRows(4);
        // A no-argument GridLayout is one row, so each caption label sits beside its value label.
        jPanel1.setLayout(gridLayout8);
        jPanel6.setLayout(gridLayout7);
        jg1PowerStatusStringLabel.setForeground(Color.blue);
        jg1PowerStatusStringLabel.setMinimumSize(new Dimension(60, 15));
        jg1PowerStatusStringLabel.setText("Power Status:");
        jg1PowerStatusLabel.setPreferredSize(new Dimension(80, 15));
        jInfoPanel.setBorder(null);
        jSwitch1InfoPanel.setBorder(titledBorder7);
        jSwitch2InfoPanel.setBorder(titledBorder8);
        jg1ErrorLEDStringLabel.setForeground(Color.blue);
        jg1ErrorLEDStringLabel.setText("Error LED:");
        jg1InitializedStringLabel.setForeground(Color.blue);
        jg1InitializedStringLabel.setText("Initialized:");
        jPanel5.setLayout(gridLayout9);
        // Buttons start disabled; updateSwitch1 and updateSwitch2 enable them only for a present,
        // powered switch whose flag has bit 0 clear.
        jg1WebManagementButton.setEnabled(false);
        jg1WebManagementButton.setText("Web Management");
        jg1WebManagementButton.addActionListener(new SummarySwitchPanel_jg1WebManagementButton_actionAdapter(this));
        jPanel7.setLayout(gridLayout10);
        jPanel11.setLayout(gridLayout11);
        jPanel10.setLayout(gridLayout12);
        jg2PowerStatusStringLabel.setForeground(Color.blue);
        jg2PowerStatusStringLabel.setText("Power Status:");
        jg2ErrorLEDStringLabel.setForeground(Color.blue);
        jg2ErrorLEDStringLabel.setText("Error LED:");
        jg2InitializedStringLabel.setForeground(Color.blue);
        jg2InitializedStringLabel.setText("Initialized:");
        jg2WebManagementButton.setEnabled(false);
        jg2WebManagementButton.setText("Web Management");
        jg2WebManagementButton.addActionListener(new SummarySwitchPanel_jg2WebManagementButton_actionAdapter(this));
        jPanel2.add(jInfoPanel, null);
        jInfoPanel.add(jSwitch1InfoPanel, null);
        jSwitch1InfoPanel.add(jPanel1, null);
        jPanel1.add(jg1PowerStatusStringLabel, null);
        jPanel1.add(jg1PowerStatusLabel, null);
        jSwitch1InfoPanel.add(jPanel6, null);
        jPanel6.add(jg1ErrorLEDStringLabel, null);
        jPanel6.add(jg1ErrorLEDLabel, null);
        jSwitch1InfoPanel.add(jPanel5, null);
        jPanel5.add(jg1InitializedStringLabel, null);
        jPanel5.add(jg1InitializedLabel, null);
        jSwitch1InfoPanel.add(jPanel4, null);
        jPanel4.add(jg1WebManagementButton, null);
        jInfoPanel.add(jSwitch2InfoPanel, null);
        jSwitch2InfoPanel.add(jPanel7, null);
        jPanel7.add(jg2PowerStatusStringLabel, null);
        jPanel7.add(jg2PowerStatusLabel, null);
        jSwitch2InfoPanel.add(jPanel11, null);
        jPanel11.add(jg2ErrorLEDStringLabel, null);
        jPanel11.add(jg2ErrorLEDLabel, null);
        jSwitch2InfoPanel.add(jPanel10, null);
        jPanel10.add(jg2InitializedStringLabel, null);
        jPanel10.add(jg2InitializedLabel, null);
        jSwitch2InfoPanel.add(jPanel9, null);
        jPanel9.add(jg2WebManagementButton, null);
        // The sensor area takes the centre, with temperatures on its west side and voltages
        // filling its centre.
        jCenterPanel.add(jSensorPanel, BorderLayout.CENTER);
        jTemperaturePanel.add(jSwitch1TempPanel, null);
        jTemperaturePanel.add(jSwitch2TempPanel, null);
        jVoltagePanel.add(jSwitch1VolPanel, null);
        jVoltagePanel.add(jSwitch2VolPanel, null);
        this.add(jCenterPanel, BorderLayout.CENTER);
        jCenterPanel.add(jPanel2, BorderLayout.EAST);
        jSensorPanel.add(jVoltagePanel, BorderLayout.CENTER);
        jSensorPanel.add(jTemperaturePanel, BorderLayout.WEST);
    }

    /**
     * public void update(Observable o, Object obj)
     * @param o Object
     * @param obj Object
     */
    public void update(Observable o, Object obj) {

    	// Optional trace of each notification, controlled by the debug switch.
    	if (CMMDebug.notifyDebug)
            Logger.printLog("[SummarySwitchPanel] [Notify]");
        // The observable must be a BladeSystemEntity whose switch array has at least two entries,
        // or the cast or indexing throws; entry 0 drives the "Switch 1" widgets, matching which=1
        // in helpGetWSSIP.
        BladeSystemEntity rackSystem = (BladeSystemEntity) o;
        GigabitSwitchEntity g1SwitchEntity = rackSystem.getGigabitSwitchs()[0];
        GigabitSwitchEntity g2SwitchEntity = rackSystem.getGigabitSwitchs()[1];
        updateSwitch1(g1SwitchEntity);
        updateSwitch2(g2SwitchEntity);
    }

    /**
     * private void updateSwitch1(GigabitSwitchEntity g1SwitchEntity)
     */
    private void updateSwitch1(GigabitSwitchEntity g1SwitchEntity) {

    	// A present count above zero means the switch is installed; otherwise all its widgets are
    	// blanked.
    	if (g1SwitchEntity.getPresent() > 0) {
    		jg1PowerStatusLabel.setVisible(true);
     		// Error LED and initialized labels are only shown while the switch is powered; when
     		// off they are hidden and the button disabled.
     		if (g1SwitchEntity.isPowerOn()) {
    			jg1PowerStatusLabel.setIcon(powerOnIcon);
    			jg1PowerStatusLabel.setText("On");
    			jg1ErrorLEDLabel.setVisible(true);
    			jg1InitializedLabel.setVisible(true);
        		// Bit 0 of the flag clear is what allows web management; the same bit decides
        		// below whether the error LED is meaningful.
        		if ((g1SwitchEntity.getFlag() & 1) == 0)
        			jg1WebManagementButton.setEnabled(true);
    		}
    		else {
				jg1PowerStatusLabel.setIcon(powerOffIcon);
    			jg1PowerStatusLabel.setText("Off");
    			jg1ErrorLEDLabel.setVisible(false);
    			jg1InitializedLabel.setVisible(false);
        		jg1WebManagementButton.setEnabled(false);
    		}

    		// With bit 0 set the LED shows N/A and the button is forced off even for a powered
    		// switch; the icon keeps its previous image.
    		if ((g1SwitchEntity.getFlag() & 1) == 0) {
    			if (g1SwitchEntity.isError()) {
    				jg1ErrorLEDLabel.setIcon(xRedIcon);
    				jg1ErrorLEDLabel.setForeground(Color.RED);
    				jg1ErrorLEDLabel.setText("Error");
    			}
    			else {
    				jg1ErrorLEDLabel.setIcon(okGreenIcon);
    				jg1ErrorLEDLabel.setForeground(Color.GREEN);
    				jg1ErrorLEDLabel.setText("Normal");
    			}
    		}
    		else {
    			jg1ErrorLEDLabel.setForeground(Color.BLACK);
    			jg1ErrorLEDLabel.setText("N/A");
    			jg1WebManagementButton.setEnabled(false);
    		}

    		// Any initialized value above zero counts as OK; zero or negative shows Error.
    		if (g1SwitchEntity.getInitialized() > 0) {
    			jg1InitializedLabel.setIcon(okGreenIcon);
    			jg1InitializedLabel.setForeground(Color.GREEN);
    			jg1InitializedLabel.setText("OK");
    		}
    		else {
    			jg1InitializedLabel.setIcon(xRedIcon);
    			jg1InitializedLabel.setForeground(Color.RED);
    			jg1InitializedLabel.setText("Error");
    		}

 			
    		// Temperature readings are narrowed to a byte for the meter; the limit is a fixed 80
    		// for both switch and board.
    		byte switchTemp = (byte)g1SwitchEntity.getSwitchTemperature();
			byte switchTempLimit = (byte)80;
			byte boardTemp  = (byte)g1SwitchEntity.getBoardTemperature();
			byte boardTempLimit = (byte)80;

			// Worked example: a 2.5 V reading gives 2.5*256/3 = 213.33, truncated to 213; limits
			// 2.25 and 2.75 give 192 and 234, held as the low eight bits of a byte.
			double p2v5Double = g1SwitchEntity.p2v5Formula();
			double p2v5LowLimitDouble = 2.25;
			double p2v5HighLimitDouble = 2.75;
			byte p2v5 = (byte) (p2v5Double * 256 / VOLTAGE_2V5_FULL_SCALE);
			byte p2v5LowLimit = (byte) (p2v5LowLimitDouble * 256 / VOLTAGE_2V5_FULL_SCALE);
			byte p2v5HighLimit = (byte) (p2v5HighLimitDouble * 256 / VOLTAGE_2V5_FULL_SCALE);	
 			// The 2.5 V reading is shown with two decimals and the 1.25 V reading with four, both
 			// truncated rather than rounded.
 			String p2v5StringValue = doubleToString(p2v5Double);
			String p2v5LowLimitString = "" + p2v5LowLimitDouble;
			String p2v5HighLimitString = "" + p2v5HighLimitDouble;

			// For 1.25 V, limits 1.025 and 1.375 map to 87 and 117, and a 1.25 V reading maps to
			// 106.
			double p1v25Double = g1SwitchEntity.p1v25Formula();
			double p1v25LowLimitDouble = 1.025;
			double p1v25HighLimitDouble = 1.375;
			byte p1v25 = (byte) (p1v25Double * 256 / VOLTAGE_1V25_FULL_SCALE);
			byte p1v25LowLimit = (byte) (p1v25LowLimitDouble * 256 / VOLTAGE_1V25_FULL_SCALE);
			byte p1v25HighLimit = (byte) (p1v25HighLimitDouble * 256 / VOLTAGE_1V25_FULL_SCALE);	
 			String p1v25StringValue = doubleToString4(p1v25Double);
			String p1v25LowLimitString = "" + p1v25LowLimitDouble;
			String p1v25HighLimitString = "" + p1v25HighLimitDouble;
       
			// Only the first update with the switch present calls init with real limits; later
			// updates skip this block.
			if (!initSwitch1Sensors) {
	            g1SwitchTemperature.init("Switch ", switchTemp, switchTempLimit, "" + switchTemp, "" + switchTempLimit);
                g1BoardTemperature.init("Board ", boardTemp, boardTempLimit, "" + boardTemp, "" + boardTempLimit);

                g1P2v5Voltage.init("2.5 V", p2v5, p2v5HighLimit, p2v5LowLimit, p2v5StringValue, p2v5HighLimitString, p2v5LowLimitString);
                g1P1v25Voltage.init("1.25 V", p1v25, p1v25HighLimit, p1v25LowLimit, p1v25StringValue, p1v25HighLimitString, p1v25LowLimitString);
 
 				initSwitch1Sensors = true;
			}

			// Only the switch temperature and the two voltages are refreshed; the hidden board
			// meter is not.
			if (g1SwitchEntity.isPowerOn()) {
				g1SwitchTemperature.updateValue(switchTemp, ""+switchTemp);
				g1P2v5Voltage.updateValue(p2v5, p2v5StringValue);
				g1P1v25Voltage.updateValue(p1v25, p1v25StringValue);
	    	}
			else {
				g1SwitchTemperature.setNA();
				g1P2v5Voltage.setNA();
				g1P1v25Voltage.setNA();
			}
    	}
    	else {
    		// An absent switch gets N/A meters, hidden status labels and a disabled button.
    		setSwitch1UIVisible(false);
    	}
    }

    /**
     * Shown code only calls this with false; passing true re-shows the labels and enables the
     * button but does not restore meter values.
     */
    private void setSwitch1UIVisible(boolean visible) {
		if (!visible) {
			g1SwitchTemperature.setNA();
			g1BoardTemperature.setNA();
			g1P2v5Voltage.setNA();
			g1P1v25Voltage.setNA();
		}

    	jg1PowerStatusLabel.setVisible(visible);
    	jg1ErrorLEDLabel.setVisible(visible);
    	jg1InitializedLabel.setVisible(visible);

    	jg1WebManagementButton.setEnabled(visible);
    }

    /**
     * private void updateSwitch2(GigabitSwitchEntity g2SwitchEntity)
     */
    private void updateSwitch2(GigabitSwitchEntity g2SwitchEntity) {

    	// Mirrors updateSwitch1 for the second switch entry; here the N/A branch for a set flag
    	// bit leaves the button as the power branch set it.
    	if (g2SwitchEntity.getPresent() > 0) {
			jg2PowerStatusLabel.setVisible(true);
			if (g2SwitchEntity.isPowerOn()) {
	    		jg2PowerStatusLabel.setIcon(powerOnIcon);
				jg2PowerStatusLabel.setText("On");
				jg2ErrorLEDLabel.setVisible(true);
				jg2InitializedLabel.setVisible(true); 

	    		if ((g2SwitchEntity.getFlag() & 1) == 0)
	    			jg2WebManagementButton.setEnabled(true); 
			}
			else {
	    		jg2PowerStatusLabel.setIcon(powerOffIcon);
				jg2PowerStatusLabel.setText("Off");
				jg2ErrorLEDLabel.setVisible(false);
				jg2InitializedLabel.setVisible(false);
	   			jg2WebManagementButton.setEnabled(false);
			}  

			// Bit 0 of the flag clear means the error LED state is displayed; set means N/A.
			if ((g2SwitchEntity.getFlag() & 1) == 0) {	
				if (g2SwitchEntity.isError()) {	
		    		jg2ErrorLEDLabel.setIcon(xRedIcon);
		    		jg2ErrorLEDLabel.setForeground(Color.RED);
					jg2ErrorLEDLabel.setText("Error");
				}
				else {
		    		jg2ErrorLEDLabel.setIcon(okGreenIcon);
		    		jg2ErrorLEDLabel.setForeground(Color.GREEN);
					jg2ErrorLEDLabel.setText("Normal");
				}
	    	}
	    	else {
	    		jg2ErrorLEDLabel.setForeground(Color.BLACK);
				jg2ErrorLEDLabel.setText("N/A");
			}

  
			if (g2SwitchEntity.getInitialized() > 0) {
	    		jg2InitializedLabel.setIcon(okGreenIcon);
	    		jg2InitializedLabel.setForeground(Color.GREEN);
				jg2InitializedLabel.setText("OK");
	    	}
	    	else {
	    		jg2InitializedLabel.setIcon(xRedIcon);
	    		jg2InitializedLabel.setForeground(Color.RED);
				jg2InitializedLabel.setText("Error");
	    	}

 			
    		// Same byte narrowing and fixed 80 limit as for switch 1.
    		byte switchTemp = (byte)g2SwitchEntity.getSwitchTemperature();
			byte switchTempLimit = (byte)80;
			byte boardTemp  = (byte)g2SwitchEntity.getBoardTemperature();
			byte boardTempLimit = (byte)80;

			// Same scaling as switch 1: value*256/3 truncated into a byte.
			double p2v5Double = g2SwitchEntity.p2v5Formula();
			double p2v5LowLimitDouble = 2.25;
			double p2v5HighLimitDouble = 2.75;
			byte p2v5 = (byte) (p2v5Double * 256 / VOLTAGE_2V5_FULL_SCALE);
			byte p2v5LowLimit = (byte) (p2v5LowLimitDouble * 256 / VOLTAGE_2V5_FULL_SCALE);
			byte p2v5HighLimit = (byte) (p2v5HighLimitDouble * 256 / VOLTAGE_2V5_FULL_SCALE);	
 			String p2v5StringValue = doubleToString(p2v5Double);
			String p2v5LowLimitString = "" + p2v5LowLimitDouble;
			String p2v5HighLimitString = "" + p2v5HighLimitDouble;

			double p1v25Double = g2SwitchEntity.p1v25Formula();
			double p1v25LowLimitDouble = 1.025;
			double p1v25HighLimitDouble = 1.375;
			byte p1v25 = (byte) (p1v25Double * 256 / VOLTAGE_1V25_FULL_SCALE);
			byte p1v25LowLimit = (byte) (p1v25LowLimitDouble * 256 / VOLTAGE_1V25_FULL_SCALE);
			byte p1v25HighLimit = (byte) (p1v25HighLimitDouble * 256 / VOLTAGE_1V25_FULL_SCALE);	
 			String p1v25StringValue = doubleToString4(p1v25Double);
			String p1v25LowLimitString = "" + p1v25LowLimitDouble;
			String p1v25HighLimitString = "" + p1v25HighLimitDouble;
       
			// Limits are applied once per switch; after this flag is set only values are pushed.
			if (!initSwitch2Sensors) {
	            g2SwitchTemperature.init("Switch ", switchTemp, switchTempLimit, "" + switchTemp, "" + switchTempLimit);
                g2BoardTemperature.init("Board ", boardTemp, boardTempLimit, "" + boardTemp, "" + boardTempLimit);

                g2P2v5Voltage.init("2.5 V", p2v5, p2v5HighLimit, p2v5LowLimit, p2v5StringValue, p2v5HighLimitString, p2v5LowLimitString);
                g2P1v25Voltage.init("1.25 V", p1v25, p1v25HighLimit, p1v25LowLimit, p1v25StringValue, p1v25HighLimitString, p1v25LowLimitString);
 
 				initSwitch2Sensors = true;
			}

			// Powered-off switches show N/A on the three visible meters.
			if (g2SwitchEntity.isPowerOn()) {
				g2SwitchTemperature.updateValue(switchTemp, ""+switchTemp);
				g2P2v5Voltage.updateValue(p2v5, p2v5StringValue);
				g2P1v25Voltage.updateValue(p1v25, p1v25StringValue);
	    	}
			else {
				g2SwitchTemperature.setNA();
				g2P2v5Voltage.setNA();
				g2P1v25Voltage.setNA();
			}
    	}
    	else {
    		// Absent second switch: meters to N/A, labels hidden, button disabled.
    		setSwitch2UIVisible(false);
    	}
	}


    /**
     * Blanks or restores switch 2 widgets the same way as setSwitch1UIVisible.
     */
    private void setSwitch2UIVisible(boolean visible) {
		if (!visible) {
			g2SwitchTemperature.setNA();
			g2BoardTemperature.setNA();
			g2P2v5Voltage.setNA();
			g2P1v25Voltage.setNA();
		}

		jg2PowerStatusLabel.setVisible(visible);
		jg2ErrorLEDLabel.setVisible(visible);
		jg2InitializedLabel.setVisible(visible);
		jg2WebManagementButton.setEnabled(visible);
	}

    /**
     * Truncates toward zero to two decimals: 2.4987 gives int 249 and then "2.49"; -1.237 gives
     * -123 and "-1.23".
     */
    public String doubleToString(double x) {
		int i = (int)(x*100);	
	 	return "" + (double)(i/100.0);
	}

	/**
	 * Truncates to four decimals: 1.23456 gives int 12345 and then "1.2345".
	 */
	public String doubleToString4(double x) {
		int i = (int)(x*10000);	
	 	return "" + (double)(i/10000.0);
	}


    /**
     * The IPMI query and browser launch run on a new thread so the button handler returns at once.
     */
    public void jg1WebManagementButton_actionPerformed(ActionEvent e) {

		Thread t = new Thread() {
			public void run() {
				try {
					// Switch numbering here starts at 1, unlike the array index used in update.
					String ip = helpGetWSSIP((byte)1);
					// A null address means no session controller was created or the IPMI query
					// failed; nothing is opened.
					if (ip == null)
						return;
					String url = "http://" + ip;
					BrowserControl.displayURL(url);
			
				} catch (Exception ex) {
					// Any other exception, including one from the browser launch, is reported in a
					// message dialog over the parent frame.
					JOptionPane.showMessageDialog(findParentFrame(), ex.getMessage());
				}
			}
		};

		t.start();
	}

	public void jg2WebManagementButton_actionPerformed(ActionEvent e) {

		// Same flow as the switch 1 handler, querying switch number 2.
		Thread t = new Thread() {
			public void run() {
				try {
					String ip = helpGetWSSIP((byte)2);

					if (ip == null)
						return;
					String url = "http://" + ip;
					BrowserControl.displayURL(url);

				} catch (Exception ex) {
					JOptionPane.showMessageDialog(findParentFrame(), ex.getMessage());
				}
			};
		};

		t.start();
	}

	   /*
     * private String helpGetWSSIP(byte which) throws Exception
     * get WS switch ip
     */
    private String helpGetWSSIP(byte which) throws Exception {

    	// The OEM command is given to the session factory together with the panel's IPMI interface
    	// configuration, and only then asked for the switch address.
    	IPMICMMOEMCommand cmd = new IPMICMMOEMCommand(null);
    	ISessionController ipmiSC = SessionControllerFactory.createSessionController(cmmSessionPanel.ipmiInterfaceConfig, cmd);

    	// With no controller the method returns null without querying.
    	if (ipmiSC != null){
    		try {

            	String ip = cmd.getGBIP(which);
            	return ip;

    		}catch(IPMIException ex){
	        		// IPMI failures are shown in a dialog and end in a null return; other
	        		// exceptions propagate to the calling thread's handler.
	        		JOptionPane.showMessageDialog(this.findParentFrame(), ex.getMessage());		
        		}	
        	}
    	
    	return null;
    }
}

/**
 * Forwards the switch 1 button's action events to the panel's handler, holding the panel passed at
 * construction.
 */
class SummarySwitchPanel_jg1WebManagementButton_actionAdapter implements java.awt.event.ActionListener {
    SummarySwitchPanel adaptee;

    SummarySwitchPanel_jg1WebManagementButton_actionAdapter(SummarySwitchPanel adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jg1WebManagementButton_actionPerformed(e);
    }
}

/**
 * Forwards the switch 2 button's action events to the panel's handler in the same way.
 */
class SummarySwitchPanel_jg2WebManagementButton_actionAdapter implements java.awt.event.ActionListener {
    SummarySwitchPanel adaptee;

    SummarySwitchPanel_jg2WebManagementButton_actionAdapter(SummarySwitchPanel adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jg2WebManagementButton_actionPerformed(e);
    }
}
