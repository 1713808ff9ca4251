/*
 * Shows the live state of one InfiniBand module in a blade chassis and sends it power commands.
 * The panel acts as an observer: update receives a BladeSystemEntity, picks this module's entry
 * using the inherited moduleIndex, and refreshes the presence view, status labels and meters.
 * Meters get their scale and limits from the first update, tracked by initSensors, and after that
 * only get new values. The fields isPowerOffFlag and initSensors carry state from one update to
 * the next, so labels are hidden or shown only when the power state changes. Power on, power off
 * and reset, from the buttons or the popup menu, ask for confirmation on a new thread, then open
 * an IPMI session, send an OEM command and close the session.
 */
package EvriVex.blade;

import EvriVex.CMMDebug;
import EvriVex.Logger;

import com.velvera.ipmi.IPMICMMOEMCommand;
import com.velvera.ipmi.IPMIException;
import com.velvera.ipmi.ISessionController;
import com.velvera.ipmi.SessionControllerFactory;
import com.velvera.ipmi.blade.BladeSystemEntity;
import com.velvera.ipmi.blade.InfiniBandEntity;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.util.Observable;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.border.TitledBorder;

public class SingleInfiniBandPanel extends SingleModuleAbstractPanel {
	public static int TEMPERATURE_FULL_SCALE = 100;
	/**
	 * Full-scale divisors for the voltage meters. A reading in volts is mapped to the meter as
	 * volts * 256 / full scale, so with 5 a reading of 2.5 V maps to 128.
	 */
	public static int VOLTAGE_33V_AUX_FULL_SCALE = 5;
	public static int VOLTAGE_VVDD_FULL_SCALE = 2;
	public static int VOLTAGE_12V_FULL_SCALE = 2;
	public static int VOLTAGE_18V_FULL_SCALE = 2;
	public static int VOLTAGE_33V_FULL_SCALE = 5;
	/**
	 * Set while the labels are hidden for a powered-off module. update reads it to act only on
	 * changes of power state, and the two helpShowUIFor methods switch it.
	 */
	boolean isPowerOffFlag = false;
	/**
	 * Becomes true after the first update has called init on every meter with real readings and
	 * limits. Later updates only call updateValue.
	 */
	boolean initSensors = false;
	/**
	 * Icons are loaded from the classpath once for each panel instance, when its fields are
	 * initialised.
	 */
	Icon powerOnIcon = new ImageIcon(getClass().getResource(
			"/images/blade_kvm_power_on.gif"));
	Icon powerOffIcon = new ImageIcon(getClass().getResource(
			"/images/blade_kvm_power_off.gif"));
	Icon powerFailureIcon = new ImageIcon(getClass().getResource(
			"/images/blade_kvm_power_failure.gif"));
	Icon uidLEDOnIcon = new ImageIcon(getClass().getResource(
			"/images/uidLEDOn.gif"));
	Icon uidLEDOffIcon = new ImageIcon(getClass().getResource(
			"/images/uidLEDOff.gif"));
	Icon saveIcon = new ImageIcon(getClass().getResource(
			"/images/toolbar_save.gif"));
	Icon okGreenIcon = new ImageIcon(getClass().getResource(
			"/images/ok_green.gif"));
	Icon xRedIcon = new ImageIcon(getClass().getResource("/images/x_red.gif"));
	/**
	 * Meters are created as fields so that myInit can size them and put them into the voltage
	 * sub-panels before any update arrives.
	 */
	JTempPanel temperature = new JTempPanel();
	JVolPanel v33vAuxVoltage = new JVolPanel();
	JVolPanel vvddVoltage = new JVolPanel();
	JVolPanel v12vVoltage = new JVolPanel();
	JVolPanel v18vVoltage = new JVolPanel();
	JVolPanel v33vVoltage = new JVolPanel();

	/**
	 * jbInit must run first because it sets the layouts and fills the panel tree, and myInit then
	 * adds the meters to the jVol panels. An exception is only printed, so the panel can end up
	 * partly built.
	 */
	public SingleInfiniBandPanel() {
		try {
			jbInit();
			myInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Turns the three power buttons on or off together. The popup menu items are left as they are.
	 */
	public void setEnableControls(boolean isEnable) {
		jPowerOnButton.setEnabled(isEnable);
		jPowerOffButton.setEnabled(isEnable);
		jResetButton.setEnabled(isEnable);
	}

	/**
	 * Disables both the buttons and the matching popup menu items.
	 */
	public void setUserPrivilege() {
		jPowerOnButton.setEnabled(false);
		jPowerOffButton.setEnabled(false);
		jResetButton.setEnabled(false);
		jPowerOnMenuItem.setEnabled(false);
		jPowerOffMenuItem.setEnabled(false);
		jResetMenuItem.setEnabled(false);
	}

	/**
	 * Re-enables only the three buttons. Menu items disabled by setUserPrivilege stay disabled.
	 */
	public void setOperatorPrivilege() {
		jPowerOnButton.setEnabled(true);
		jPowerOffButton.setEnabled(true);
		jResetButton.setEnabled(true);
	}

	public void setAdministratorPrivilege() {
		jPowerOnButton.setEnabled(true);
		jPowerOffButton.setEnabled(true);
		jResetButton.setEnabled(true);
	}

	/**
	 * Takes the place of jCenterPanel while the module is reported absent.
	 */
	JLabel notPresent = new JLabel("Module not present");

	/**
	 * Swaps the centre view between the full panel and the "not present" label, using
	 * getComponent(0) as the current view. If the wanted view is already shown it returns early,
	 * so repeated updates cause no relayout. Otherwise invalidate, validate and repaint are needed
	 * after the remove and add so that Swing lays out and draws the new child.
	 */
	public void setPresentUI(boolean isPresent) {
		if (isPresent) {
			// check if it is already present panel
			if (getComponent(0).equals(jCenterPanel))
				return;
			remove(notPresent);
			add(jCenterPanel, "Center");
			invalidate();
			validate();
			repaint();
		} else {
			// check if it is already not present panel
			if (getComponent(0).equals(notPresent))
				return;
			remove(jCenterPanel);
			add(notPresent, "Center");
			invalidate();
			validate();
			repaint();
		}
	}

	/**
	 * Sizes the meters, puts them two per row (board temperature and VVDD, then 3.3V AUX and 1.2V,
	 * then 1.8V and 3.3V), and gives them zero placeholder values. The first update replaces these
	 * through init.
	 */
	private void myInit() throws Exception {
		temperature.tempMeter.setPreferredSize(new Dimension(120, 28));
		v33vAuxVoltage.volMeter.setPreferredSize(new Dimension(98, 58));
		vvddVoltage.volMeter.setPreferredSize(new Dimension(98, 58));
		v12vVoltage.volMeter.setPreferredSize(new Dimension(98, 58));
		v18vVoltage.volMeter.setPreferredSize(new Dimension(98, 58));
		v33vVoltage.volMeter.setPreferredSize(new Dimension(98, 58));
		jVol1Panel.add(temperature);
		jVol1Panel.add(vvddVoltage);

		jVol2Panel.add(v33vAuxVoltage);
		jVol2Panel.add(v12vVoltage);

		jVol3Panel.add(v18vVoltage);
		jVol3Panel.add(v33vVoltage);

		temperature.init("Board", (byte) 0, (byte) 0, "", "");
		v33vAuxVoltage.init("3.3V AUX", (byte) 0, (byte) 0, (byte) 0, "", "", "");
		vvddVoltage.init("VVDD", (byte) 0, (byte) 0, (byte) 0, "", "", "");
		v12vVoltage.init("1.2V", (byte) 0, (byte) 0, (byte) 0, "", "", "");
		v18vVoltage.init("1.8V", (byte) 0, (byte) 0, (byte) 0, "", "", "");
		v33vVoltage.init("3.3V", (byte) 0, (byte) 0, (byte) 0, "", "", "");
	}

	/**
	 * Called with the observed chassis model, which is cast to BladeSystemEntity. Each call reads
	 * the module at moduleIndex - 1, so moduleIndex 1 uses array element 0.
	 */
	public void update(Observable o, Object obj) {
		if (CMMDebug.notifyDebug)
			Logger.printLog("[SingleInfiniBandPanel] [Notify]");
		BladeSystemEntity bladeSystemEntity = (BladeSystemEntity) o;
		InfiniBandEntity infiniBandEntity = bladeSystemEntity
				.getInfiniBands()[moduleIndex - 1];
		// A module that is not present gets only the swap to the "not present" view. Its power,
		// status and meter values are left untouched until it is reported present again.
		if (infiniBandEntity.getPresent() == 0) {
			setPresentUI(false);

			return;
		} else {
			setPresentUI(true);
		}
		// The power label is refreshed on every update. Labels are shown again only when the panel
		// was in the powered-off state and bit 0 of getFlag() is set, so a powered-on reading with
		// that bit clear leaves them hidden.
		if (infiniBandEntity.isPowerOn()) {
			jPowerStatusLabel.setText("On");
			jPowerStatusLabel.setIcon(powerOnIcon);
			if (isPowerOffFlag && (infiniBandEntity.getFlag() & 1) == 1) {
				helpShowUIForPowerOn();
			}
		} else {
			jPowerStatusLabel.setText("Off");
			jPowerStatusLabel.setIcon(powerOffIcon);
			// Hiding and the reset to NA happen only on the change from on to off, not on every
			// off reading.
			if (!isPowerOffFlag) {
				helpShowUIForPowerOff();
			}
		}

		// Any positive initialized value counts as OK; zero or a negative value shows Error.
		if (infiniBandEntity.getInitialized() > 0) {
			jInitializedLabel.setIcon(okGreenIcon);
			jInitializedLabel.setForeground(Color.GREEN);
			jInitializedLabel.setText("OK");
		} else {
			jInitializedLabel.setIcon(xRedIcon);
			jInitializedLabel.setForeground(Color.RED);
			jInitializedLabel.setText("Error");
		}

		// The limit is 80: a reading of 79 is Normal and 80 or more is Error. The comparison is
		// signed because getTemperature returns a byte.
		if (infiniBandEntity.getTemperature() < 80) {
			jtempLabel.setIcon(okGreenIcon);
			jtempLabel.setForeground(Color.GREEN);
			jtempLabel.setText("Normal");
		} else {
			jtempLabel.setIcon(xRedIcon);
			jtempLabel.setForeground(Color.RED);
			jtempLabel.setText("Error");
		}
		byte temp = infiniBandEntity.getTemperature();
		// The same limit of 80 is passed to the temperature meter as its limit value.
		byte tempLimit = 80;

		double v33vAux = infiniBandEntity.getV33AuxFormula();
		// Each rail is in range within plus or minus 10 percent of its nominal value, so 3.3 V
		// gives limits of about 2.97 V and 3.63 V.
		double v33vAuxLowLimit = 3.3 * 0.9;
		double v33vAuxHighLimit = 3.3 * 1.1;
		// The meter ratio is volts * 256 / full scale, narrowed to a byte. For 3.3 V this is
		// 168.96, which becomes the int 168. The byte cast keeps the low eight bits, so the value
		// passed on is the signed byte -88.
		byte v33vAuxRatio = (byte) (v33vAux * 256 / VOLTAGE_33V_AUX_FULL_SCALE);
		byte v33vAuxLowLimitRatio = (byte) (v33vAuxLowLimit * 256 / VOLTAGE_33V_AUX_FULL_SCALE);
		byte v33vAuxHighLimitRatio = (byte) (v33vAuxHighLimit * 256 / VOLTAGE_33V_AUX_FULL_SCALE);
		// These strings are the texts shown on the meter, cut to two decimals by doubleToString.
		String v33vAuxString = doubleToString(v33vAux);
		String v33vAuxLowLimitString = doubleToString(v33vAuxLowLimit);
		String v33vAuxHighLimitString = doubleToString(v33vAuxHighLimit);

		double vvdd = infiniBandEntity.getVvddFormula();
		double vvddLowLimit = 1.6 * 0.9;
		double vvddHighLimit = 1.6 * 1.1;
		// VVDD uses a nominal 1.6 V and full scale 2, so 1.6 V gives 1.6 * 256 / 2 = 204.8, which
		// becomes 204 before the byte cast.
		byte vvddRatio = (byte) (vvdd * 256 / VOLTAGE_VVDD_FULL_SCALE);
		byte vvddLowLimitRatio = (byte) (vvddLowLimit * 256 / VOLTAGE_VVDD_FULL_SCALE);
		byte vvddHighLimitRatio = (byte) (vvddHighLimit * 256 / VOLTAGE_VVDD_FULL_SCALE);
		String vvddString = doubleToString(vvdd);
		String vvddLowLimitString = doubleToString(vvddLowLimit);
		String vvddHighLimitString = doubleToString(vvddHighLimit);

		double v12 = infiniBandEntity.getV12Formula();
		double v12LowLimit = 1.2 * 0.9;
		double v12HighLimit = 1.2 * 1.1;
		// With full scale 2, a 1.2 V reading gives 1.2 * 128 = 153.6, which becomes 153 before the
		// byte cast.
		byte v12Ratio = (byte) (v12 * 256 / VOLTAGE_12V_FULL_SCALE);
		byte v12LowLimitRatio = (byte) (v12LowLimit * 256 / VOLTAGE_12V_FULL_SCALE);
		byte v12HighLimitRatio = (byte) (v12HighLimit * 256 / VOLTAGE_12V_FULL_SCALE);
		String v12String = doubleToString(v12);
		String v12LowLimitString = doubleToString(v12LowLimit);
		String v12HighLimitString = doubleToString(v12HighLimit);

		double v18 = infiniBandEntity.getV18Formula();
		double v18LowLimit = 1.8 * 0.9;
		double v18HighLimit = 1.8 * 1.1;
		byte v18Ratio = (byte) (v18 * 256 / VOLTAGE_18V_FULL_SCALE);
		byte v18LowLimitRatio = (byte) (v18LowLimit * 256 / VOLTAGE_18V_FULL_SCALE);
		byte v18HighLimitRatio = (byte) (v18HighLimit * 256 / VOLTAGE_18V_FULL_SCALE);
		String v18String = doubleToString(v18);
		String v18LowLimitString = doubleToString(v18LowLimit);
		String v18HighLimitString = doubleToString(v18HighLimit);

		double v33 = infiniBandEntity.getV33Formula();
		double v33LowLimit = 3.3 * 0.9;
		double v33HighLimit = 3.3 * 1.1;
		byte v33Ratio = (byte) (v33 * 256 / VOLTAGE_33V_FULL_SCALE);
		byte v33LowLimitRatio = (byte) (v33LowLimit * 256 / VOLTAGE_33V_FULL_SCALE);
		byte v33HighLimitRatio = (byte) (v33HighLimit * 256 / VOLTAGE_33V_FULL_SCALE);
		String v33String = doubleToString(v33);
		String v33LowLimitString = doubleToString(v33LowLimit);
		String v33HighLimitString = doubleToString(v33HighLimit);

		// The readings from the first update set each meter's label, scale and limits, even when
		// the module is off at that moment. After this the limits never change for the life of the
		// panel.
		if (!initSensors) {
			temperature.init("Board ", temp, tempLimit, ""+temp,
					""+ tempLimit);
			v33vAuxVoltage.init("3.3V Aux", v33vAuxRatio,
					v33vAuxHighLimitRatio, v33vAuxLowLimitRatio, v33vAuxString,
					v33vAuxHighLimitString, v33vAuxLowLimitString);
			vvddVoltage.init("VVDD", vvddRatio, vvddHighLimitRatio,
					vvddLowLimitRatio, vvddString, vvddHighLimitString,
					vvddLowLimitString);
			v12vVoltage.init("1.2 V", v12Ratio, v12HighLimitRatio,
					v12LowLimitRatio, v12String, v12HighLimitString,
					v12LowLimitString);
			v18vVoltage.init("1.8 V", v18Ratio, v18HighLimitRatio,
					v18LowLimitRatio, v18String, v18HighLimitString,
					v18LowLimitString);
			v33vVoltage.init("3.3 V", v33Ratio, v33HighLimitRatio,
					v33LowLimitRatio, v33String, v33HighLimitString,
					v33LowLimitString);

			initSensors = true;
		}

		// The range checks use the unrounded double values, not the two-decimal strings. A reading
		// exactly on a limit counts as Normal.
		if ((v33vAux < v33vAuxLowLimit) || (v33vAux > v33vAuxHighLimit)) {
			j33vAuxLabel.setIcon(xRedIcon);
			j33vAuxLabel.setForeground(Color.RED);
			j33vAuxLabel.setText("Abnormal");

		} else {
			j33vAuxLabel.setIcon(okGreenIcon);
			j33vAuxLabel.setForeground(Color.GREEN);
			j33vAuxLabel.setText("Normal");

		}

		if ((vvdd < vvddLowLimit) || (vvdd > vvddHighLimit)) {
			jvvddLabel.setIcon(xRedIcon);
			jvvddLabel.setForeground(Color.RED);
			jvvddLabel.setText("Abnormal");

		} else {
			jvvddLabel.setIcon(okGreenIcon);
			jvvddLabel.setForeground(Color.GREEN);
			jvvddLabel.setText("Normal");

		}

		if ((v12 < v12LowLimit) || (v12 > v12HighLimit)) {
			j12vLabel.setIcon(xRedIcon);
			j12vLabel.setForeground(Color.RED);
			j12vLabel.setText("Abnormal");

		} else {
			j12vLabel.setIcon(okGreenIcon);
			j12vLabel.setForeground(Color.GREEN);
			j12vLabel.setText("Normal");

		}

		if ((v18 < v18LowLimit) || (v18 > v18HighLimit)) {
			j18vLabel.setIcon(xRedIcon);
			j18vLabel.setForeground(Color.RED);
			j18vLabel.setText("Abnormal");

		} else {
			j18vLabel.setIcon(okGreenIcon);
			j18vLabel.setForeground(Color.GREEN);
			j18vLabel.setText("Normal");

		}

		if ((v33 < v33LowLimit) || (v33 > v33HighLimit)) {
			j33vLabel.setIcon(xRedIcon);
			j33vLabel.setForeground(Color.RED);
			j33vLabel.setText("Abnormal");

		} else {
			j33vLabel.setIcon(okGreenIcon);
			j33vLabel.setForeground(Color.GREEN);
			j33vLabel.setText("Normal");

		}

		// update charts only when it's powered on
		if (infiniBandEntity.isPowerOn()) {
			// While the module is off the meters keep the NA state set by helpShowUIForPowerOff.
			// Values stop moving until power is reported on again.
			temperature.updateValue(temp, "" + temp);
			v33vAuxVoltage.updateValue(v33vAuxRatio, v33vAuxString);
			vvddVoltage.updateValue(vvddRatio, vvddString);
			v12vVoltage.updateValue(v12Ratio, v12String);
			v18vVoltage.updateValue(v18Ratio, v18String);
			v33vVoltage.updateValue(v33Ratio, v33String);
		}
	}

	/**
	 * Returns first * second / 100; for example 250 and 2 give 5.0.
	 */
	public double underZero2Digit(double first, double second) {
		double value = first * second;
		return value / 100.0;
	}

	/**
	 * Shows the status labels again and clears isPowerOffFlag. The meters come back on their own
	 * through updateValue in the next powered-on update.
	 */
	private void helpShowUIForPowerOn() {
		jInitializedLabel.setVisible(true);
		j33vAuxLabel.setVisible(true);
		jvvddLabel.setVisible(true);
		j12vLabel.setVisible(true);
		j18vLabel.setVisible(true);
		j33vLabel.setVisible(true);
		jtempLabel.setVisible(true);

		isPowerOffFlag = false;
	}

	/**
	 * Hides the status value labels and puts every meter in its NA state. Setting isPowerOffFlag
	 * stops this from running again on later off readings.
	 */
	private void helpShowUIForPowerOff() {
		jInitializedLabel.setVisible(false);
		j33vAuxLabel.setVisible(false);
		jvvddLabel.setVisible(false);
		j12vLabel.setVisible(false);
		j18vLabel.setVisible(false);
		j33vLabel.setVisible(false);
		jtempLabel.setVisible(false);

		temperature.setNA();
		v33vAuxVoltage.setNA();
		vvddVoltage.setNA();
		v12vVoltage.setNA();
		v18vVoltage.setNA();
		v33vVoltage.setNA();

		isPowerOffFlag = true;
	}

	/**
	 * Cuts the value to two decimals by moving it into an int, which truncates toward zero rather
	 * than rounding. So 1.239 becomes "1.23" and -1.239 becomes "-1.23". The text comes from
	 * Java's double-to-string conversion, so a whole number shows as "3.0".
	 */
	public String doubleToString(double value) {
		int temp = (int) (value * 100);
		double d = ((double) temp) / 100;
		return "" + d;
	}

	/**
	 * Same truncation as doubleToString, but to four decimals; 1.23456 becomes "1.2345".
	 */
	public String doubleToString4(double value) {
		int temp = (int) (value * 10000);
		double d = ((double) temp) / 10000;
		return "" + d;
	}

	private void jbInit() throws Exception {
		titledBorder4 = new TitledBorder("Power Control");
		titledBorder3 = new TitledBorder("Temperature");
		titledBorder2 = new TitledBorder("Status");
		titledBorder1 = new TitledBorder(
				"Voltage and Temperature");
		// Two columns: the status and power-control column on the left, the voltage and
		// temperature meters on the right.
		jCenterPanel.setLayout(gridLayout1);
		gridLayout1.setColumns(2);
		jVoltagePanel.setBorder(titledBorder1);
		jVoltagePanel.setLayout(gridLayout2);
		jLeftPanel.setLayout(borderLayout1);
		// Eight rows, one for each status line: power, initialized, VVDD, 3.3V AUX, 1.2V, 1.8V,
		// 3.3V and temperature.
		jStatusPanel.setLayout(gridLayout3);
		gridLayout3.setColumns(1);
		gridLayout3.setRows(8);
		jPanel3.setLayout(gridLayout4);
		jPanel9.setLayout(gridLayout5);
		jPanel8.setLayout(gridLayout6);
		jPanel7.setLayout(gridLayout7);
		jPanel6.setLayout(gridLayout8);
		jPanel5.setLayout(gridLayout9);
		jPanel4.setLayout(gridLayout10);
		// Each status row has three columns: a blue caption, the value label that update sets, and
		// an empty label.
		gridLayout4.setColumns(3);
		gridLayout10.setColumns(3);
		gridLayout9.setColumns(3);
		gridLayout8.setColumns(3);
		gridLayout7.setColumns(3);
		gridLayout6.setColumns(3);
		gridLayout5.setColumns(3);
		jPowerStatusStringLabel.setForeground(Color.blue);
		jPowerStatusStringLabel.setText("Power Status:");
		jInitializedStringLabel.setForeground(Color.blue);
		jInitializedStringLabel.setText("Initialized:");
		j33vAuxStringLabel.setForeground(Color.blue);
		j33vAuxStringLabel.setText("3.3V AUX:");
		j12vStringLabel.setForeground(Color.blue);
		j12vStringLabel.setText("1.2V:");
		j18vStringLabel.setForeground(Color.blue);
		j18vStringLabel.setText("1.8V:");
		j33vStringLabel.setForeground(Color.blue);
		j33vStringLabel.setText("3.3V:");
		jTempStringLabel.setForeground(Color.blue);
		jTempStringLabel.setText("Temperature:");
		jStatusPanel.setBorder(titledBorder2);
		jPowerControlPanel.setBorder(titledBorder4);
		jPanel2.setLayout(borderLayout2);
		// Font style 1 is bold, so Reset and Power Off stand out in red bold while Power On keeps
		// the default look.
		jResetButton.setFont(new java.awt.Font("Dialog", 1, 12));
		jResetButton.setForeground(Color.red);
		jResetButton.setText("Reset");
		jResetButton
				.addActionListener(new SingleInfiniBandPanel_jResetButton_actionAdapter(
						this));
		jPowerOffButton.setFont(new java.awt.Font("Dialog", 1, 12));
		jPowerOffButton.setForeground(Color.red);
		jPowerOffButton.setText("Power Off");
		jPowerOffButton
				.addActionListener(new SingleInfiniBandPanel_jPowerOffButton_actionAdapter(
						this));
		jPowerOnButton.setText("Power On");
		jPowerOnButton
				.addActionListener(new SingleInfiniBandPanel_jPowerOnButton_actionAdapter(
						this));
		// The voltage area stacks the three meter rows jVol1Panel, jVol2Panel and jVol3Panel in
		// one column.
		gridLayout2.setColumns(1);
		gridLayout2.setRows(3);
		jVol3Panel.setLayout(flowLayout1);
		jvvddStringLabel.setForeground(Color.blue);
		jvvddStringLabel.setText("VVDD:");
		jPanel10.setLayout(gridLayout11);
		gridLayout11.setColumns(3);
		// The popup menu items repeat the three power actions so they can be used from outside
		// this panel through getJPopupMenuForLabel.
		jPowerOnMenuItem.setText("Power On");
		jPowerOnMenuItem
				.addActionListener(new SingleInfiniBandPanel_jPowerOnMenuItem_actionAdapter(
						this));
		jPowerOffMenuItem.setText("Power Off");
		jPowerOffMenuItem
				.addActionListener(new SingleInfiniBandPanel_jPowerOffMenuItem_actionAdapter(
						this));
		jResetMenuItem.setText("Reset");
		jResetMenuItem
				.addActionListener(new SingleInfiniBandPanel_jResetMenuItem_actionAdapter(
						this));
		jPopupManagementWindowMenuItem.setText("Popup Management Window");
		jPopupManagementWindowMenuItem
				.addActionListener(new SingleInfiniBandPanel_jPopupManagementWindowMenuItem_actionAdapter(
						this));
		jFocusHereMenuItem.setText("Focus Here");
		jFocusHereMenuItem
				.addActionListener(new SingleInfiniBandPanel_jFocusHereMenuItem_actionAdapter(
						this));
		// Added under the "Center" constraint. setPresentUI later swaps this panel and notPresent
		// in the same place.
		add(jCenterPanel, "Center");
		jCenterPanel.add(jLeftPanel);
		jStatusPanel.add(jPanel3);
		jPanel3.add(jPowerStatusStringLabel);
		jPanel3.add(jPowerStatusLabel);
		jPanel3.add(jLabel2);
		jStatusPanel.add(jPanel9);
		jPanel9.add(jInitializedStringLabel);
		jPanel9.add(jInitializedLabel);
		jPanel9.add(jLabel5);
		jStatusPanel.add(jPanel10);
		jPanel10.add(jvvddStringLabel);
		jPanel10.add(jvvddLabel);
		jPanel10.add(jLabel1);
		jStatusPanel.add(jPanel8);
		jPanel8.add(j33vAuxStringLabel);
		jPanel8.add(j33vAuxLabel);
		jPanel8.add(jLabel8);
		jStatusPanel.add(jPanel7);
		jPanel7.add(j12vStringLabel);
		jPanel7.add(j12vLabel);
		jPanel7.add(jLabel11);
		jStatusPanel.add(jPanel6);
		jPanel6.add(j18vStringLabel);
		jPanel6.add(j18vLabel);
		jPanel6.add(jLabel14);
		jStatusPanel.add(jPanel5);
		jPanel5.add(j33vStringLabel);
		jPanel5.add(j33vLabel);
		jPanel5.add(jLabel17);
		jStatusPanel.add(jPanel4);
		jPanel4.add(jTempStringLabel);
		jPanel4.add(jtempLabel);
		jPanel4.add(jLabel20);
		jCenterPanel.add(jVoltagePanel);
		jVoltagePanel.add(jVol1Panel);
		jVoltagePanel.add(jVol2Panel);
		jPowerControlPanel.add(jPowerOnButton);
		jPowerControlPanel.add(jPowerOffButton);
		jPowerControlPanel.add(jResetButton);
		jVoltagePanel.add(jVol3Panel);
		// NORTH keeps the power buttons at their preferred height at the bottom of the left
		// column, while the status grid takes the rest.
		jPanel2.add(jPowerControlPanel, BorderLayout.NORTH);
		jLeftPanel.add(jStatusPanel, BorderLayout.CENTER);
		jLeftPanel.add(jPanel2, BorderLayout.SOUTH);
		// The popup has three groups split by separators: power actions, popping out the
		// management window, and focusing this module.
		jPopupMenuForLabel.add(jPowerOnMenuItem);
		jPopupMenuForLabel.add(jPowerOffMenuItem);
		jPopupMenuForLabel.add(jResetMenuItem);
		jPopupMenuForLabel.addSeparator();
		jPopupMenuForLabel.add(jPopupManagementWindowMenuItem);
		jPopupMenuForLabel.addSeparator();
		jPopupMenuForLabel.add(jFocusHereMenuItem);
	}

	JPanel jCenterPanel = new JPanel();
	JPanel jVoltagePanel = new JPanel();
	JPanel jLeftPanel = new JPanel();
	GridLayout gridLayout1 = new GridLayout();
	TitledBorder titledBorder1 = new TitledBorder("");
	JPanel jPanel1 = new JPanel();
	JPanel jStatusPanel = new JPanel();
	GridLayout gridLayout3 = new GridLayout();
	JPanel jPanel3 = new JPanel();
	JPanel jPanel4 = new JPanel();
	JPanel jPanel5 = new JPanel();
	JPanel jPanel6 = new JPanel();
	JPanel jPanel7 = new JPanel();
	JPanel jPanel8 = new JPanel();
	JPanel jPanel9 = new JPanel();
	GridLayout gridLayout4 = new GridLayout();
	GridLayout gridLayout5 = new GridLayout();
	GridLayout gridLayout6 = new GridLayout();
	GridLayout gridLayout7 = new GridLayout();
	GridLayout gridLayout8 = new GridLayout();
	GridLayout gridLayout9 = new GridLayout();
	GridLayout gridLayout10 = new GridLayout();
	JLabel jPowerStatusStringLabel = new JLabel();
	JLabel jLabel2 = new JLabel();
	JLabel jPowerStatusLabel = new JLabel();
	JLabel jInitializedStringLabel = new JLabel();
	JLabel jLabel5 = new JLabel();
	JLabel jInitializedLabel = new JLabel();
	JLabel j33vAuxStringLabel = new JLabel();
	JLabel jLabel8 = new JLabel();
	JLabel j33vAuxLabel = new JLabel();
	JLabel j12vStringLabel = new JLabel();
	JLabel jLabel11 = new JLabel();
	JLabel j12vLabel = new JLabel();
	JLabel j18vStringLabel = new JLabel();
	JLabel jLabel14 = new JLabel();
	JLabel j18vLabel = new JLabel();
	JLabel j33vStringLabel = new JLabel();
	JLabel jLabel17 = new JLabel();
	JLabel j33vLabel = new JLabel();
	JLabel jTempStringLabel = new JLabel();
	JLabel jLabel20 = new JLabel();
	JLabel jtempLabel = new JLabel();
	TitledBorder titledBorder2 = new TitledBorder("");
	BorderLayout borderLayout1 = new BorderLayout();
	TitledBorder titledBorder3 = new TitledBorder("");
	JPanel jPowerControlPanel = new JPanel();
	TitledBorder titledBorder4 = new TitledBorder("");
	JPanel jPanel2 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	JButton jResetButton = new JButton();
	JButton jPowerOffButton = new JButton();
	JButton jPowerOnButton = new JButton();
	GridLayout gridLayout2 = new GridLayout();
	JPanel jVol2Panel = new JPanel();
	JPanel jVol1Panel = new JPanel();
	JPanel jVol3Panel = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();
	JPanel jPanel10 = new JPanel();
	JLabel jLabel1 = new JLabel();
	JLabel jvvddLabel = new JLabel();
	JLabel jvvddStringLabel = new JLabel();
	GridLayout gridLayout11 = new GridLayout();
	JPopupMenu jPopupMenuForLabel = new JPopupMenu();
	JMenuItem jPowerOnMenuItem = new JMenuItem();
	JMenuItem jPowerOffMenuItem = new JMenuItem();
	JMenuItem jResetMenuItem = new JMenuItem();
	JMenuItem jPopupManagementWindowMenuItem = new JMenuItem();
	JMenuItem jFocusHereMenuItem = new JMenuItem();

	/**
	 * Builds a fresh, fully laid-out panel instead of calling super.clone, and copies only
	 * moduleIndex. Flags, meter state and other inherited fields start new in the copy.
	 */
	public Object clone() {
		SingleInfiniBandPanel newSinglePanel = new SingleInfiniBandPanel();
		newSinglePanel.moduleIndex = moduleIndex;
		return newSinglePanel;
	}

	/**
	 * Runs the confirmation and the IPMI call on a new thread, so the event handler returns at
	 * once. The event argument is not read, which is why the menu items can pass null.
	 */
	public void jPowerOnButton_actionPerformed(ActionEvent e) {
		Thread thread = new Thread() {
			public void run() {
				int result = JOptionPane.showConfirmDialog(findParentFrame(),
						"Are you sure that you want to power on ?",
						"Confirmation", JOptionPane.YES_NO_OPTION);
				if (result != JOptionPane.YES_OPTION) {
					return;
				}
				powerOn();
			}
		};
		thread.start();
	}

	/**
	 * Opens a session through the factory, with this command object, for the configuration held by
	 * cmmSessionPanel. If no controller is returned, nothing is sent and no message is shown.
	 * Argument 1 asks enableInfinibandPower to switch the module on, and a false result is shown
	 * as "Power on failed".
	 */
	private void powerOn() throws HeadlessException, HeadlessException {
		IPMICMMOEMCommand ipmiCMMOEMCommand = new IPMICMMOEMCommand(null);
		ISessionController sessionController = SessionControllerFactory
				.createSessionController(cmmSessionPanel.ipmiInterfaceConfig,
						ipmiCMMOEMCommand);
		if (sessionController != null) {
			boolean b = false;
			try {
				b = ipmiCMMOEMCommand.enableInfinibandPower((byte) moduleIndex,
						(byte) 1);
				if (b == false) {
					JOptionPane.showMessageDialog(findParentFrame(),
							"Power on failed");
				}
				sessionController.closeSession();
			} catch (IPMIException ex) {
				// The exception text from IPMIException.toString is shown to the user as it is.
				JOptionPane.showMessageDialog(findParentFrame(), ex.toString());
			}
		}
	}

	public void jPowerOffButton_actionPerformed(ActionEvent e) {
		Thread thread = new Thread() {
			public void run() {
				int result = JOptionPane.showConfirmDialog(findParentFrame(),
						"Are you sure that you want to power off ?",
						"Confirmation", JOptionPane.YES_NO_OPTION);
				if (result != JOptionPane.YES_OPTION) {
					return;
				}
				powerOff();
			}
		};
		thread.start();
	}

	/**
	 * Same sequence as powerOn, but argument 0 asks for power off.
	 */
	private void powerOff() throws HeadlessException, HeadlessException {
		IPMICMMOEMCommand ipmiCMMOEMCommand = new IPMICMMOEMCommand(null);
		ISessionController sessionController = SessionControllerFactory
				.createSessionController(cmmSessionPanel.ipmiInterfaceConfig,
						ipmiCMMOEMCommand);
		if (sessionController != null) {
			boolean b = false;
			try {
				b = ipmiCMMOEMCommand.enableInfinibandPower((byte) moduleIndex,
						(byte) 0);
				if (b == false) {
					JOptionPane.showMessageDialog(findParentFrame(),
							"Power off failed");
				}
				sessionController.closeSession();
			} catch (IPMIException ex) {
				JOptionPane.showMessageDialog(findParentFrame(), ex.toString());
			}
		}
	}

	public void jResetButton_actionPerformed(ActionEvent e) {
		Thread thread = new Thread() {
			public void run() {
				int result = JOptionPane.showConfirmDialog(findParentFrame(),
						"Are you sure that you want to reset ?",
						"Confirmation", JOptionPane.YES_NO_OPTION);
				if (result != JOptionPane.YES_OPTION) {
					return;
				}
				reset();
			}
		};
		thread.start();
	}

	/**
	 * Same session handling as powerOn, but sends resetInfiniband for this module's index.
	 */
	private void reset() throws HeadlessException, HeadlessException {
		IPMICMMOEMCommand ipmiCMMOEMCommand = new IPMICMMOEMCommand(null);
		ISessionController sessionController = SessionControllerFactory
				.createSessionController(cmmSessionPanel.ipmiInterfaceConfig,
						ipmiCMMOEMCommand);
		if (sessionController != null) {
			boolean b = false;
			try {
				b = ipmiCMMOEMCommand.resetInfiniband((byte) moduleIndex);
				if (b == false) {
					JOptionPane.showMessageDialog(findParentFrame(),
							"Reset failed");
				}
				sessionController.closeSession();
			} catch (IPMIException ex) {
				JOptionPane.showMessageDialog(findParentFrame(), ex.toString());
			}
		}
	}

	/**
	 * Exposes the power and focus menu so it can be attached to a component outside this panel.
	 */
	public JPopupMenu getJPopupMenuForLabel() {
		return jPopupMenuForLabel;
	}

	/**
	 * Passes on to the button handler so the menu and the button behave the same, including the
	 * confirmation dialog.
	 */
	public void jPowerOnMenuItem_actionPerformed(ActionEvent e) {
		jPowerOnButton_actionPerformed(null);
	}

	public void jPowerOffMenuItem_actionPerformed(ActionEvent e) {
		jPowerOffButton_actionPerformed(null);
	}

	public void jResetMenuItem_actionPerformed(ActionEvent e) {
		jResetButton_actionPerformed(null);
	}

	/**
	 * Passes the rear-view InfiniBand label for this module, at moduleIndex - 1, to the
	 * blade-system panel's helpTakeSinglePanelOut.
	 */
	public void jPopupManagementWindowMenuItem_actionPerformed(ActionEvent e) {
		cmmSessionPanel.cmmBladeSystemPanel
				.helpTakeSinglePanelOut(cmmSessionPanel.cmmBladeSystemPanel.labelBladeSystem.bladeSystemRear.labelInfiniBand[moduleIndex - 1]);
	}

	public void jFocusHereMenuItem_actionPerformed(ActionEvent e) {
		// Uses the same rear-side label as the popup-window action, at index moduleIndex - 1.
		LabelBladeComponent selectedLabelComponent = cmmSessionPanel.cmmBladeSystemPanel.labelBladeSystem.bladeSystemRear.labelInfiniBand[moduleIndex - 1];
		cmmSessionPanel.cmmBladeSystemPanel.labelBladeSystem.jSelectedModuleNameLabel
				.setText(selectedLabelComponent.getModuleName()
						+ " "
						+ selectedLabelComponent.getNumber());
		cmmSessionPanel.cmmBladeSystemPanel.labelBladeSystem.jSelectedModuleSideLabel
				.setText("Side: Rear");
		// setIndicatorUnique is called on the group before this label's indicator is made visible.
		selectedLabelComponent.labelBladeGroup.setIndicatorUnique(true);
		selectedLabelComponent.setIndicatorVisible(true);
		String text = selectedLabelComponent.getModuleName() + " "
				+ selectedLabelComponent.getNumber();
		cmmSessionPanel.cmmBladeSystemPanel.jSelectedModuleLabel
				.setIcon(cmmSessionPanel.cmmBladeSystemPanel.bookmarkIcon);
		cmmSessionPanel.cmmBladeSystemPanel.jSelectedModuleLabel.setText("[ "
				+ text + " ]");
		// The card key joins the module name and number with no space, unlike the label text,
		// which has a space and brackets.
		cmmSessionPanel.cmmBladeSystemPanel.cardLayout.show(
				cmmSessionPanel.cmmBladeSystemPanel.jSinglePanel,
				selectedLabelComponent.getModuleName()
						+ selectedLabelComponent.getNumber());
	}
}
