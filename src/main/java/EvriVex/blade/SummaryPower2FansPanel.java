/*
 * Builds a Swing summary view of four chassis power supplies and refreshes it from a
 * BladeSystemEntity each time an Observable notifies it. The constructor runs jbInit to assemble
 * the fixed layout of borders, grids and labels, then myInit to place placeholder fan and
 * temperature meters into those containers. Each update call walks supplies 0 to 3 by index. For
 * each one it sets the status, scales fan readings into byte meter values and pushes the
 * temperature, using one boolean flag per supply so each meter set gets its real limits once. It
 * ends by summing active supply wattage against the reservation of powered blades to fill the
 * consumption labels and the progress bar.
 */
package EvriVex.blade;

import EvriVex.CMMDebug;
import EvriVex.Logger;

import com.velvera.ipmi.blade.BladeEntity;
import com.velvera.ipmi.blade.BladeSystemEntity;
import com.velvera.ipmi.blade.PowerSupplyEntity;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Observable;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.TitledBorder;

/**
 * 
 * <p>Title: SummaryPower2FansPanel</p>
 * <p>Description: Power Supply panel for power supply info detail.</p>
 */
public class SummaryPower2FansPanel extends SummaryAbstractPanel {
	/**
	 * Fan RPM that maps to the top of the 0..255 meter scale. The field is static and non-final,
	 * so changing it alters the scaling for every instance on its next update.
	 */
	public static int FAN_FULL_SPEED_RPM = 15000;
	public static int TEMPERATURE_FULL_SCALE = 100;
	
	/**
	 * The status icons are loaded from classpath resources once per panel instance and are shared
	 * by all four supply status labels.
	 */
	Icon powerOnIcon = new ImageIcon(this.getClass().getResource("/images/blade_kvm_power_on.gif"));
	Icon powerOffIcon = new ImageIcon(this.getClass().getResource("/images/blade_kvm_power_off.gif"));
	Icon powerFailureIcon = new ImageIcon(this.getClass().getResource("/images/blade_kvm_power_failure.gif"));
	
	/**
	 * One status label per supply, matched by index 0..3 of getPowerSupplies(). update sets each
	 * label's icon and text from that supply's status code.
	 */
	JLabel p1PowerStatusLabel = new JLabel("");
	JLabel p2PowerStatusLabel = new JLabel("");
	JLabel p3PowerStatusLabel = new JLabel("");
	JLabel p4PowerStatusLabel = new JLabel("");
	
	/**
	 * Each supply gets two fan panels and one temperature panel, numbered to match the supply they
	 * show. myInit places them and update drives them.
	 */
	JFanPanel p1Fan1Panel = new JFanPanel();
	JFanPanel p1Fan2Panel = new JFanPanel();
	JTempPanel p1TempPanel = new JTempPanel();
	JFanPanel p2Fan1Panel = new JFanPanel();
	JFanPanel p2Fan2Panel = new JFanPanel();
	JTempPanel p2TempPanel = new JTempPanel();
	JFanPanel p3Fan1Panel = new JFanPanel();
	JFanPanel p3Fan2Panel = new JFanPanel();
	JTempPanel p3TempPanel = new JTempPanel();	
	JFanPanel p4Fan1Panel = new JFanPanel();
	JFanPanel p4Fan2Panel = new JFanPanel();
	JTempPanel p4TempPanel = new JTempPanel();	
	
	/**
	 * constructor
	 */
	public SummaryPower2FansPanel() {
		// Any exception from either step is only printed. A failure inside jbInit therefore skips
		// myInit and leaves the panel without its meters instead of failing construction.
		try {
			jbInit();
			myInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	private void myInit() throws Exception {
		// The meters start with zero values and empty texts. The real readings and limits come
		// from the first update in which the matching supply is present.
		p1Fan1Panel.init("Fan 1", (byte) 0, (byte) 0, "", "");
		p1Fan2Panel.init("Fan 2", (byte) 0, (byte) 0, "", "");
		p1TempPanel.init("Power 1 Temperature", (byte) 0, (byte) 0, "", "");
		
		p2Fan1Panel.init("Fan 1", (byte) 0, (byte) 0, "", "");
		p2Fan2Panel.init("Fan 2", (byte) 0, (byte) 0, "", "");
		p2TempPanel.init("Power 2 Temperature", (byte) 0, (byte) 0, "", "");
		
		p3Fan1Panel.init("Fan 1", (byte) 0, (byte) 0, "", "");
		p3Fan2Panel.init("Fan 2", (byte) 0, (byte) 0, "", "");
		p3TempPanel.init("Power 3 Temperature", (byte) 0, (byte) 0, "", "");	
		
		p4Fan1Panel.init("Fan 1", (byte) 0, (byte) 0, "", "");
		p4Fan2Panel.init("Fan 2", (byte) 0, (byte) 0, "", "");
		p4TempPanel.init("Power 4 Temperature", (byte) 0, (byte) 0, "", "");	

		// Fan dials are sized 80x80 and temperature bars 110x28. The sizes are set on each panel's
		// inner meter component, not on the wrapper panel.
		Dimension tempD = new Dimension(110, 28);
		Dimension fanD = new Dimension(80, 80);
        p1Fan1Panel.fanMeter.setPreferredSize(fanD);
		p1Fan2Panel.fanMeter.setPreferredSize(fanD);
		p1TempPanel.tempMeter.setPreferredSize(tempD);
        p2Fan1Panel.fanMeter.setPreferredSize(fanD);
		p2Fan2Panel.fanMeter.setPreferredSize(fanD);
		p2TempPanel.tempMeter.setPreferredSize(tempD);
        p3Fan1Panel.fanMeter.setPreferredSize(fanD);
		p3Fan2Panel.fanMeter.setPreferredSize(fanD);
		p3TempPanel.tempMeter.setPreferredSize(tempD);
        p4Fan1Panel.fanMeter.setPreferredSize(fanD);
		p4Fan2Panel.fanMeter.setPreferredSize(fanD);
		p4TempPanel.tempMeter.setPreferredSize(tempD);
		// The jP and jT containers keep JPanel's default FlowLayout, so the two fan panels of a
		// supply sit side by side in its bordered box.
		jP1Panel.add(p1Fan1Panel);
		jP1Panel.add(p1Fan2Panel);
		jP2Panel.add(p2Fan1Panel);
		jP2Panel.add(p2Fan2Panel);
		jP3Panel.add(p3Fan1Panel);
		jP3Panel.add(p3Fan2Panel);
		jP4Panel.add(p4Fan1Panel);
		jP4Panel.add(p4Fan2Panel);
		jT1Panel.add(p1TempPanel);
		jT2Panel.add(p2TempPanel);
		jT3Panel.add(p3TempPanel);
		jT4Panel.add(p4TempPanel);
	}
	
	/**
	 * initialization
	 * @throws Exception 
	 */
	private void jbInit() throws Exception {
		// The borders applied below are titledBorder7, 9, 6 and 8 for supplies 1 to 4,
		// titledBorder2 for the temperature grid and titledBorder10 for the consumption panel.
		titledBorder10 = new TitledBorder("Power Consumption");
		titledBorder9 = new TitledBorder("Power Supply 2");
		titledBorder8 = new TitledBorder("Power Supply 4");
		titledBorder7 = new TitledBorder("Power Supply 1");
		titledBorder6 = new TitledBorder("Power Supply 3");
		titledBorder5 = new TitledBorder("Fan");
		titledBorder4 = new TitledBorder("Power Supply 4");
		titledBorder3 = new TitledBorder("Power Supply 3");
		titledBorder2 = new TitledBorder("Power Temperatures");
		titledBorder1 = new TitledBorder("Power Supply Fans");
		this.setLayout(borderLayout1);
		// The four supply boxes fill this 2x2 grid row by row in the order they are added later.
		// Supplies 1 and 2 go on top, and 3 and 4 below.
		jPowerFanPanel.setLayout(gridLayout1);
		gridLayout1.setColumns(2);
		gridLayout1.setRows(2);
		
		/* create jPowerSupplyTemperaturePanel */
		jPowerSupplyTemperaturePanel.setBorder(titledBorder2);
		// The temperature boxes use the same 2x2 row-by-row placement, so their add order decides
		// which corner each supply's temperature takes.
		jPowerSupplyTemperaturePanel.setLayout(gridLayout2);
		jCenterPanel.setLayout(borderLayout2);
		gridLayout2.setColumns(2);
		gridLayout2.setRows(2);
		jP3Panel.setBorder(titledBorder6);
		jP1Panel.setBorder(titledBorder7);
		jP4Panel.setBorder(titledBorder8);
		jP2Panel.setBorder(titledBorder9);
		// The fan grid has no border of its own; each supply box inside it carries its own titled
		// border instead.
		jPowerFanPanel.setBorder(null);
		/* create jTempAndPowerConsumePanel */
		jTempAndPowerConsumePanel.setLayout(gridLayout3);
		// This is the right-hand column. The consumption panel sits on top and the temperature
		// grid below, in the order they are added.
		gridLayout3.setColumns(1);
		gridLayout3.setRows(2);
		jPowerConsumePanel1.setLayout(borderLayout3);
		jPowerConsumePanel1.setBorder(titledBorder10);
		// The grid has four rows by three columns and fills row by row. Each row holds a caption,
		// a wattage value and a bracketed count, matching the twelve adds further down.
		jConsumeDetailPanel.setLayout(gridLayout4);
		gridLayout4.setColumns(3);
		gridLayout4.setRows(4);
		jTotalPowerStringLabel.setForeground(Color.blue);
		jTotalPowerStringLabel.setText("Total Power:");
		jAvailableStringLabel.setForeground(Color.blue);
		jAvailableStringLabel.setText("Available:");
		jConsumeUIPanel.setLayout(borderLayout4);
		jUsedStringLabel.setForeground(Color.blue);
		jUsedStringLabel.setToolTipText("");
		jUsedStringLabel.setText("Power Reserved:");
		jUsedLabel.setToolTipText("");
		jAvailablePercentLabel.setForeground(Color.blue);
		// update overwrites this caption with the computed percentage.
		jAvailablePercentLabel.setText("Available %");

		// This panel holds jCenterPanel at CENTER. jCenterPanel in turn holds the supply fan grid
		// at CENTER and the consumption and temperature column at EAST.
		this.add(jCenterPanel, BorderLayout.CENTER);
		
		jPowerFanPanel.add(jP1Panel);
		jPowerFanPanel.add(jP2Panel);
		jPowerFanPanel.add(jP3Panel);
		jPowerFanPanel.add(jP4Panel);
		
		jCenterPanel.add(jPowerFanPanel, BorderLayout.CENTER);
		
		jPowerSupplyTemperaturePanel.add(jT1Panel);
		jPowerSupplyTemperaturePanel.add(jT2Panel);
		jPowerSupplyTemperaturePanel.add(jT3Panel);
		jPowerSupplyTemperaturePanel.add(jT4Panel);
		
		jCenterPanel.add(jTempAndPowerConsumePanel, BorderLayout.EAST);
		
		jTempAndPowerConsumePanel.add(jPowerConsumePanel1);
		jTempAndPowerConsumePanel.add(jPowerSupplyTemperaturePanel);

		jPowerConsumePanel1.add(jConsumeDetailPanel, BorderLayout.CENTER);
		// Add order decides the grid cell, so moving one add here shifts every later cell. The
		// last row pairs the percentage caption with jLabel3 and jLabel2.
		jConsumeDetailPanel.add(jTotalPowerStringLabel, null);
		jConsumeDetailPanel.add(jTotalPowerLabel, null);
		jConsumeDetailPanel.add(jNoOfPowerLabel, null);
		jConsumeDetailPanel.add(jUsedStringLabel, null);
		jConsumeDetailPanel.add(jUsedLabel, null);
		jConsumeDetailPanel.add(jNoOfBladePowerOnLabel, null);
		jConsumeDetailPanel.add(jAvailableStringLabel, null);
		jConsumeDetailPanel.add(jAvailableLabel, null);
		jConsumeDetailPanel.add(jNoOfBladeCanPowerOnLabel, null);
		jConsumeDetailPanel.add(jAvailablePercentLabel, null);
		jConsumeDetailPanel.add(jLabel3, null);
		jConsumeDetailPanel.add(jLabel2, null);
		// The progress bar fills its holder panel, which sits at SOUTH of the consumption panel,
		// below the detail grid.
		jConsumeUIPanel.add(jPowerBarProgressBar, java.awt.BorderLayout.CENTER);

		jPowerConsumePanel1.add(jConsumeUIPanel, java.awt.BorderLayout.SOUTH);
	}
	
	/* sensor panels initialised with real values once per power supply */
	boolean initPower1Sensors = false;
	/**
	 * Each flag is only set to true by update and is kept separately per supply index, so one
	 * supply's first reading does not skip another's initialisation.
	 */
	boolean initPower2Sensors = false;
	boolean initPower3Sensors = false;
	boolean initPower4Sensors = false;
	
	//CenterPanel
	JPanel jCenterPanel = new JPanel();
	//Power and Fans Panel
	JPanel jPowerFanPanel = new JPanel();
	/**
	 * These fields are declared after the constructor but are still built before it runs, because
	 * Java runs every instance field initialiser before the constructor body.
	 */
	GridLayout gridLayout1 = new GridLayout();
	JPanel jPowerSupplyTemperaturePanel = new JPanel();
	TitledBorder titledBorder1 = new TitledBorder("");
	TitledBorder titledBorder2 = new TitledBorder("");
	TitledBorder titledBorder3 = new TitledBorder("");
	TitledBorder titledBorder4 = new TitledBorder("");
	BorderLayout borderLayout1 = new BorderLayout();

	BorderLayout borderLayout2 = new BorderLayout();
	JPanel jP4Panel = new JPanel();
	JPanel jP3Panel = new JPanel();
	JPanel jP2Panel = new JPanel();
	JPanel jP1Panel = new JPanel();
	GridLayout gridLayout2 = new GridLayout();
	JPanel jT4Panel = new JPanel();
	JPanel jT3Panel = new JPanel();
	JPanel jT2Panel = new JPanel();
	JPanel jT1Panel = new JPanel();
	TitledBorder titledBorder5 = new TitledBorder("");
	TitledBorder titledBorder6 = new TitledBorder("");
	TitledBorder titledBorder7 = new TitledBorder("");
	TitledBorder titledBorder8 = new TitledBorder("");
	TitledBorder titledBorder9 = new TitledBorder("");
	JPanel jTempAndPowerConsumePanel = new JPanel();
	JPanel jPowerConsumePanel1 = new JPanel();
	GridLayout gridLayout3 = new GridLayout();
	TitledBorder titledBorder10 = new TitledBorder("");
	BorderLayout borderLayout3 = new BorderLayout();
	JPanel jConsumeDetailPanel = new JPanel();
	JPanel jConsumeUIPanel = new JPanel();
	GridLayout gridLayout4 = new GridLayout();
	JLabel jTotalPowerStringLabel = new JLabel();
	JLabel jLabel2 = new JLabel();
	JLabel jLabel3 = new JLabel();
	JLabel jAvailablePercentLabel = new JLabel();
	JLabel jNoOfBladeCanPowerOnLabel = new JLabel();
	JLabel jAvailableLabel = new JLabel();
	JLabel jAvailableStringLabel = new JLabel();
	JLabel jNoOfBladePowerOnLabel = new JLabel();
	JLabel jUsedLabel = new JLabel();
	JProgressBar jPowerBarProgressBar = new JProgressBar();
	BorderLayout borderLayout4 = new BorderLayout();
	JLabel jUsedStringLabel = new JLabel();
	JLabel jNoOfPowerLabel = new JLabel();
	JLabel jTotalPowerLabel = new JLabel();
	
	/**
	 * update pane
	 */
	public void update(Observable o, Object arg) {
		/* notify debug */
		if (CMMDebug.notifyDebug) {
			Logger.printLog("[SummaryPower2FansPanel] [Notify]");
		}
		
		// The observable must be a BladeSystemEntity, or this cast throws ClassCastException.
		// Supplies are indexed 0 to 3 directly, so the array needs at least four entries.
		BladeSystemEntity entity = (BladeSystemEntity) o;
		
		// Each supply block runs the same steps in order: status switch, RPM conversion and
		// scaling, one-time meter init, then value updates. The three later blocks repeat this for
		// indexes 1 to 3.
		PowerSupplyEntity powerEntity = entity.getPowerSupplies()[0];
		/* power 1 */
		if(powerEntity.getPresent() >  0) {
			/* 0 = Off, 1 = On, 2 = Failure */
			switch(powerEntity.getStatus()) {
			// Status 0 (Off) marks both fans N/A but leaves the temperature to the update further
			// down. Failure and any unknown code also mark the temperature N/A.
			case 0:
				p1PowerStatusLabel.setIcon(powerOffIcon);
				p1PowerStatusLabel.setText("Off");
				p1Fan1Panel.setNA();
				p1Fan2Panel.setNA();
				break;
			case 1:
				p1PowerStatusLabel.setIcon(powerOnIcon);
				p1PowerStatusLabel.setText("On");
				break;
			case 2:
				p1PowerStatusLabel.setIcon(powerFailureIcon);
				p1PowerStatusLabel.setText("Failure");
				p1TempPanel.setNA();
				p1Fan1Panel.setNA();
				p1Fan2Panel.setNA();
				break;
			default:
				p1PowerStatusLabel.setIcon(powerOffIcon);
				p1PowerStatusLabel.setText("Off");
				p1TempPanel.setNA();
				p1Fan1Panel.setNA();
				p1Fan2Panel.setNA();
				break;
			}		
			
			// fanRPMFormula converts each raw reading and low limit to RPM, truncated to int. Fans
			// 3 and 4 are converted alongside fans 1 and 2.
			int speed1rpm = (int) powerEntity.fanRPMFormula(powerEntity.getFan1Speed());
			int speed1rpmLowerLimit = (int) powerEntity.fanRPMFormula(powerEntity.getFan1SpeedLowLimit());
			int speed2rpm = (int) powerEntity.fanRPMFormula(powerEntity.getFan2Speed());
			int speed2rpmLowerLimit = (int) powerEntity.fanRPMFormula(powerEntity.getFan2SpeedLowLimit());
			int speed3rpm = (int) powerEntity.fanRPMFormula(powerEntity.getFan3Speed());
			int speed3rpmLowerLimit = (int) powerEntity.fanRPMFormula(powerEntity.getFan3SpeedLowLimit());
			int speed4rpm = (int) powerEntity.fanRPMFormula(powerEntity.getFan4Speed());
			int speed4rpmLowerLimit = (int) powerEntity.fanRPMFormula(powerEntity.getFan4SpeedLowLimit());
			
			// RPM is scaled as RPM*256/FAN_FULL_SPEED_RPM in integer math and capped at 255. For
			// example, 7500 RPM gives 128, and 15000 RPM gives 256, capped to 255. Java bytes are
			// signed, so values 128..255 are stored as negative bytes with the same bit pattern.
			byte value1 = (byte) Math.min(255, speed1rpm * 256 / FAN_FULL_SPEED_RPM);
			byte value2 = (byte) Math.min(255, speed1rpmLowerLimit * 256 / FAN_FULL_SPEED_RPM);
			
			byte value3 = (byte) Math.min(255, speed2rpm * 256 / FAN_FULL_SPEED_RPM);
			byte value4 = (byte) Math.min(255, speed2rpmLowerLimit * 256 / FAN_FULL_SPEED_RPM);
			
			// Fans 3 and 4 use the same scale but without the 255 cap.
			byte value5 = (byte) (speed3rpm * 256 / FAN_FULL_SPEED_RPM);
			byte value6 = (byte) (speed3rpmLowerLimit * 256 / FAN_FULL_SPEED_RPM);
			
			byte value7 = (byte) (speed4rpm * 256 / FAN_FULL_SPEED_RPM);
			byte value8 = (byte) (speed4rpmLowerLimit * 256 / FAN_FULL_SPEED_RPM);
			
			// The temperature and its high limit are raw bytes from the entity. They go to the
			// meter both as values and as decimal text.
			byte temperature = powerEntity.getTemperature();
			byte temperatureHighLimit = powerEntity.getTemperatureHighLimit();
		
			// The titles and limits go into the meters only while the flag is false. Once it is
			// set, later calls here change current values only.
			if (!initPower1Sensors) {
				p1Fan1Panel.init("Fan 1", value1, value2, "" + speed1rpm, "" + speed1rpmLowerLimit);
				p1Fan2Panel.init("Fan 2", value3, value4, "" + speed2rpm, "" + speed2rpmLowerLimit);
				p1TempPanel.init("Power 1 Temperature", (byte) temperature,
						(byte) temperatureHighLimit, "" + temperature,
						"" + temperatureHighLimit);
				initPower1Sensors = true;
			}
			
			// Both fan meters stay unchanged when both readings convert to 0 RPM. If either
			// reading is nonzero, both meters are updated, so the other one can show 0.
			if (speed1rpm != 0 || speed2rpm != 0) {
				p1Fan1Panel.updateValue(value1, "" + speed1rpm);
				p1Fan2Panel.updateValue(value3, "" + speed2rpm);
			}
			// The temperature is pushed on every update where the supply is present, after the
			// status switch has run.
			p1TempPanel.updateValue((byte) temperature, "" + temperature);
		} else {
			// For an absent supply all three meters are marked N/A. The status label is left as it
			// was and the init flag is not touched, so the first readings after insertion still
			// set the limits if they were never set.
			p1Fan1Panel.setNA();
			p1Fan2Panel.setNA();
			p1TempPanel.setNA();
		}
		
		/* power 2 */
		powerEntity = entity.getPowerSupplies()[1];
		// Supply 2 at index 1 follows the same steps as supply 1, using the p2 meters and
		// initPower2Sensors.
		if(powerEntity.getPresent() >  0) {
			/* 0 = Off, 1 = On, 2 = Failure */
			switch(powerEntity.getStatus()) {
			case 0:
				p2PowerStatusLabel.setIcon(powerOffIcon);
				p2PowerStatusLabel.setText("Off");
				p2Fan1Panel.setNA();
				p2Fan2Panel.setNA();
				break;
			case 1:
				p2PowerStatusLabel.setIcon(powerOnIcon);
				p2PowerStatusLabel.setText("On");
				break;
			case 2:
				p2PowerStatusLabel.setIcon(powerFailureIcon);
				p2PowerStatusLabel.setText("Failure");
				p2Fan1Panel.setNA();
				p2Fan2Panel.setNA();
				p2TempPanel.setNA();
				break;
			default:
				p2PowerStatusLabel.setIcon(powerOffIcon);
				p2PowerStatusLabel.setText("Off");
				p2Fan1Panel.setNA();
				p2Fan2Panel.setNA();
				p2TempPanel.setNA();
				break;
			}		
			int speed1rpm = (int) powerEntity.fanRPMFormula(powerEntity.getFan1Speed());
			int speed1rpmLowerLimit = (int) powerEntity.fanRPMFormula(powerEntity.getFan1SpeedLowLimit());
			int speed2rpm = (int) powerEntity.fanRPMFormula(powerEntity.getFan2Speed());
			int speed2rpmLowerLimit = (int) powerEntity.fanRPMFormula(powerEntity.getFan2SpeedLowLimit());
			int speed3rpm = (int) powerEntity.fanRPMFormula(powerEntity.getFan3Speed());
			int speed3rpmLowerLimit = (int) powerEntity.fanRPMFormula(powerEntity.getFan3SpeedLowLimit());
			int speed4rpm = (int) powerEntity.fanRPMFormula(powerEntity.getFan4Speed());
			int speed4rpmLowerLimit = (int) powerEntity.fanRPMFormula(powerEntity.getFan4SpeedLowLimit());
			
			byte value1 = (byte) Math.min(255, speed1rpm * 256 / FAN_FULL_SPEED_RPM);
			byte value2 = (byte) Math.min(255, speed1rpmLowerLimit * 256 / FAN_FULL_SPEED_RPM);
			
			byte value3 = (byte) Math.min(255, speed2rpm * 256 / FAN_FULL_SPEED_RPM);
			byte value4 = (byte) Math.min(255, speed2rpmLowerLimit * 256 / FAN_FULL_SPEED_RPM);
			
			byte value5 = (byte) (speed3rpm * 256 / FAN_FULL_SPEED_RPM);
			byte value6 = (byte) (speed3rpmLowerLimit * 256 / FAN_FULL_SPEED_RPM);
			
			byte value7 = (byte) (speed4rpm * 256 / FAN_FULL_SPEED_RPM);
			byte value8 = (byte) (speed4rpmLowerLimit * 256 / FAN_FULL_SPEED_RPM);
			
			byte temperature = powerEntity.getTemperature();
			byte temperatureHighLimit = powerEntity.getTemperatureHighLimit();
		
			// This is supply 2's one-time init with live limits, guarded by its own flag.
			if (!initPower2Sensors) {
				p2Fan1Panel.init("Fan 1", value1, value2, "" + speed1rpm, "" + speed1rpmLowerLimit);
				p2Fan2Panel.init("Fan 2", value3, value4, "" + speed2rpm, "" + speed2rpmLowerLimit);
				p2TempPanel.init("Power 2 Temperature", (byte) temperature,
						(byte) temperatureHighLimit, "" + temperature,
						"" + temperatureHighLimit);
				initPower2Sensors = true;
			}
			
			if (speed1rpm != 0 || speed2rpm != 0) {
				p2Fan1Panel.updateValue(value1, "" + speed1rpm);
				p2Fan2Panel.updateValue(value3, "" + speed2rpm);
			}
			p2TempPanel.updateValue((byte) temperature, "" + temperature);
		} else {
			p2Fan1Panel.setNA();
			p2Fan2Panel.setNA();
			p2TempPanel.setNA();
		}

		/* Power 3 */
		powerEntity = entity.getPowerSupplies()[2];
		// Supply 3 at index 2 follows the same steps, using the p3 meters and initPower3Sensors.
		if(powerEntity.getPresent() >  0) {
			/* 0 = Off, 1 = On, 2 = Failure */
			switch(powerEntity.getStatus()) {
			case 0:
				p3PowerStatusLabel.setIcon(powerOffIcon);
				p3PowerStatusLabel.setText("Off");
				p3Fan1Panel.setNA();
				p3Fan2Panel.setNA();
				break;
			case 1:
				p3PowerStatusLabel.setIcon(powerOnIcon);
				p3PowerStatusLabel.setText("On");
				break;
			case 2:
				p3PowerStatusLabel.setIcon(powerFailureIcon);
				p3PowerStatusLabel.setText("Failure");
				p3TempPanel.setNA();
				p3Fan1Panel.setNA();
				p3Fan2Panel.setNA();
				break;
			default:
				p3PowerStatusLabel.setIcon(powerOffIcon);
				p3PowerStatusLabel.setText("Off");
				p3TempPanel.setNA();
				p3Fan1Panel.setNA();
				p3Fan2Panel.setNA();
				break;
			}		
			int speed1rpm = (int) powerEntity.fanRPMFormula(powerEntity.getFan1Speed());
			int speed1rpmLowerLimit = (int) powerEntity.fanRPMFormula(powerEntity.getFan1SpeedLowLimit());
			int speed2rpm = (int) powerEntity.fanRPMFormula(powerEntity.getFan2Speed());
			int speed2rpmLowerLimit = (int) powerEntity.fanRPMFormula(powerEntity.getFan2SpeedLowLimit());
			int speed3rpm = (int) powerEntity.fanRPMFormula(powerEntity.getFan3Speed());
			int speed3rpmLowerLimit = (int) powerEntity.fanRPMFormula(powerEntity.getFan3SpeedLowLimit());
			int speed4rpm = (int) powerEntity.fanRPMFormula(powerEntity.getFan4Speed());
			int speed4rpmLowerLimit = (int) powerEntity.fanRPMFormula(powerEntity.getFan4SpeedLowLimit());
			
			byte value1 = (byte) Math.min(255, speed1rpm * 256 / FAN_FULL_SPEED_RPM);
			byte value2 = (byte) Math.min(255, speed1rpmLowerLimit * 256 / FAN_FULL_SPEED_RPM);
			
			byte value3 = (byte) Math.min(255, speed2rpm * 256 / FAN_FULL_SPEED_RPM);
			byte value4 = (byte) Math.min(255, speed2rpmLowerLimit * 256 / FAN_FULL_SPEED_RPM);
			
			byte value5 = (byte) (speed3rpm * 256 / FAN_FULL_SPEED_RPM);
			byte value6 = (byte) (speed3rpmLowerLimit * 256 / FAN_FULL_SPEED_RPM);
			
			byte value7 = (byte) (speed4rpm * 256 / FAN_FULL_SPEED_RPM);
			byte value8 = (byte) (speed4rpmLowerLimit * 256 / FAN_FULL_SPEED_RPM);
			
			byte temperature = powerEntity.getTemperature();
			byte temperatureHighLimit = powerEntity.getTemperatureHighLimit();
		
			if (!initPower3Sensors) {
				p3Fan1Panel.init("Fan 1", value1, value2, "" + speed1rpm, "" + speed1rpmLowerLimit);
				p3Fan2Panel.init("Fan 2", value3, value4, "" + speed2rpm, "" + speed2rpmLowerLimit);
				p3TempPanel.init("Power 3 Temperature", (byte) temperature,
						(byte) temperatureHighLimit, "" + temperature,
						"" + temperatureHighLimit);
				initPower3Sensors = true;
			}
			
			if (speed1rpm != 0 || speed2rpm != 0) {
				p3Fan1Panel.updateValue(value1, "" + speed1rpm);
				p3Fan2Panel.updateValue(value3, "" + speed2rpm);
			}
			p3TempPanel.updateValue((byte) temperature, "" + temperature);
		} else {
			p3Fan1Panel.setNA();
			p3Fan2Panel.setNA();
			p3TempPanel.setNA();
		}
		/* power 4 */
		powerEntity = entity.getPowerSupplies()[3];
		// Supply 4 at index 3 follows the same steps, using the p4 meters and initPower4Sensors.
		if(powerEntity.getPresent() >  0) {
			/* 0 = Off, 1 = On, 2 = Failure */
			switch(powerEntity.getStatus()) {
			case 0:
				p4PowerStatusLabel.setIcon(powerOffIcon);
				p4PowerStatusLabel.setText("Off");
				p4Fan1Panel.setNA();
				p4Fan2Panel.setNA();
				break;
			case 1:
				p4PowerStatusLabel.setIcon(powerOnIcon);
				p4PowerStatusLabel.setText("On");
				break;
			case 2:
				p4PowerStatusLabel.setIcon(powerFailureIcon);
				p4PowerStatusLabel.setText("Failure");
				p4TempPanel.setNA();
				p4Fan1Panel.setNA();
				p4Fan2Panel.setNA();
				break;
			default:
				p4PowerStatusLabel.setIcon(powerOffIcon);
				p4PowerStatusLabel.setText("Off");
				p4TempPanel.setNA();
				p4Fan1Panel.setNA();
				p4Fan2Panel.setNA();
				break;
			}		
			int speed1rpm = (int) powerEntity.fanRPMFormula(powerEntity.getFan1Speed());
			int speed1rpmLowerLimit = (int) powerEntity.fanRPMFormula(powerEntity.getFan1SpeedLowLimit());
			int speed2rpm = (int) powerEntity.fanRPMFormula(powerEntity.getFan2Speed());
			int speed2rpmLowerLimit = (int) powerEntity.fanRPMFormula(powerEntity.getFan2SpeedLowLimit());
			int speed3rpm = (int) powerEntity.fanRPMFormula(powerEntity.getFan3Speed());
			int speed3rpmLowerLimit = (int) powerEntity.fanRPMFormula(powerEntity.getFan3SpeedLowLimit());
			int speed4rpm = (int) powerEntity.fanRPMFormula(powerEntity.getFan4Speed());
			int speed4rpmLowerLimit = (int) powerEntity.fanRPMFormula(powerEntity.getFan4SpeedLowLimit());
			
			byte value1 = (byte) Math.min(255, speed1rpm * 256 / FAN_FULL_SPEED_RPM);
			byte value2 = (byte) Math.min(255, speed1rpmLowerLimit * 256 / FAN_FULL_SPEED_RPM);
			
			byte value3 = (byte) Math.min(255, speed2rpm * 256 / FAN_FULL_SPEED_RPM);
			byte value4 = (byte) Math.min(255, speed2rpmLowerLimit * 256 / FAN_FULL_SPEED_RPM);
			
			byte value5 = (byte) (speed3rpm * 256 / FAN_FULL_SPEED_RPM);
			byte value6 = (byte) (speed3rpmLowerLimit * 256 / FAN_FULL_SPEED_RPM);
			
			byte value7 = (byte) (speed4rpm * 256 / FAN_FULL_SPEED_RPM);
			byte value8 = (byte) (speed4rpmLowerLimit * 256 / FAN_FULL_SPEED_RPM);
			
			byte temperature = powerEntity.getTemperature();
			byte temperatureHighLimit = powerEntity.getTemperatureHighLimit();
		
			if (!initPower4Sensors) {
				p4Fan1Panel.init("Fan 1", value1, value2, "" + speed1rpm, "" + speed1rpmLowerLimit);
				p4Fan2Panel.init("Fan 2", value3, value4, "" + speed2rpm, "" + speed2rpmLowerLimit);
				p4TempPanel.init("Power 4 Temperature", (byte) temperature,
						(byte) temperatureHighLimit, "" + temperature,
						"" + temperatureHighLimit);
				initPower4Sensors = true;
			}
			
			if (speed1rpm != 0 || speed2rpm != 0) {
				p4Fan1Panel.updateValue(value1, "" + speed1rpm);
				p4Fan2Panel.updateValue(value3, "" + speed2rpm);
			}
			p4TempPanel.updateValue((byte) temperature, "" + temperature);
		} else {
			p4Fan1Panel.setNA();
			p4Fan2Panel.setNA();
			p4TempPanel.setNA();
		}
		/* power supply consume */
		double totalWatts = 0;
		double totalBladeConsume = 0;
		// Only supplies with present exactly 1 and status 1 (On) count toward total wattage. This
		// test is stricter than the present > 0 used for the meters above.
		int sizeOfPowerSupply = 0;
		int sizeOfBlade = 0;
		for(int i = 0; i < entity.getPowerSupplies().length; i++) {
			PowerSupplyEntity tmp = entity.getPowerSupplies()[i];
			if(tmp.getPresent() == 1 && tmp.getStatus() == 1) {
				totalWatts = totalWatts + tmp.getWatt();
				sizeOfPowerSupply++;
			}
		}
		
		// A blade counts as powered when present equals 1 and both its 12V enable and 3.3V flags
		// are true. Its formula wattage is reserved, or 300 W when that reading is 0.
		for(int i = 0; i < entity.getBlades().length; i++) {
			BladeEntity tmp = entity.getBlades()[i];
			if(tmp.getPresent() == 1 && tmp.isV12vEnable() && tmp.isV3_3v()) {
				sizeOfBlade++;
				if (tmp.getWattByFormula()==0){
					/* default reservation for a blade without a reading */
					totalBladeConsume += 300.0;
				} else {
					totalBladeConsume += tmp.getWattByFormula();
				}
			}
		}
		
		
		// The wattages are truncated to int for display. The available figure is total minus
		// reserved and goes negative when reservations exceed supply.
		jTotalPowerLabel.setText("" + ((int) totalWatts) + "(W)");
		jUsedLabel.setText("" + ((int) totalBladeConsume) + "(W)");
		jAvailableLabel.setText("" + ((int) (totalWatts - totalBladeConsume)) + "(W)");
		// The singular form is used for 0 as well as 1, so no active supply shows "( 0 Power )".
		if (sizeOfPowerSupply <= 1) {
			jNoOfPowerLabel.setText("( " + sizeOfPowerSupply + " Power" + " )");
		} else
			jNoOfPowerLabel.setText("( " + sizeOfPowerSupply + " Powers" + " )");
		if (sizeOfBlade <= 1)
			jNoOfBladePowerOnLabel.setText("( " + sizeOfBlade + " Blade" + " )");
		else
			jNoOfBladePowerOnLabel.setText("( " + sizeOfBlade + " Blades" + " )");
		
		// Headroom is counted in 300 W steps and truncated. For example, 2400 W total and 900 W
		// reserved give 1500/300 = 5. If that count plus the powered blades exceeds the slot
		// count, the remaining slots are shown instead: with 8 slots and 4 powered, 5 + 4 = 9 > 8,
		// so 4 is shown.
		int NoOfBladeCanPowerOn = (int) ((totalWatts - totalBladeConsume) / 300);
		if ((NoOfBladeCanPowerOn + sizeOfBlade) > entity.getBlades().length)
			jNoOfBladeCanPowerOnLabel.setText("( " + (entity.getBlades().length - sizeOfBlade) + " Blades" + " )");
		else
			jNoOfBladeCanPowerOnLabel.setText("( " + NoOfBladeCanPowerOn + " Blades" + " )");
		
		// The percentage is computed in double and then truncated: 1500 of 2400 W gives 62.5,
		// shown as "Available 62%". Because the division is in double, a zero total does not
		// throw.
		jAvailablePercentLabel.setText("Available " + ((int) ((totalWatts - totalBladeConsume) / totalWatts * 100))
				+ "%");
		// The maximum is set before the value because the progress bar's model clamps the value
		// into its current range. A negative available figure therefore shows as 0.
		jPowerBarProgressBar.setMaximum((int) totalWatts);
		jPowerBarProgressBar.setMinimum(0);
		jPowerBarProgressBar.setValue((int) (totalWatts - totalBladeConsume));
	}

}
