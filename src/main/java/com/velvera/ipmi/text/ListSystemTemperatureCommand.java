/*
 * Prints one temperature table for the whole blade system: blade board sensors, power supplies,
 * gigabit switches and InfiniBand modules, in that order. runCommand creates formatedString, then
 * each add method skips a module that is absent, decides OK or Fail and appends a row through
 * addRaw. Power rows are checked against each supply's own limit, while switch and InfiniBand rows
 * use a fixed limit of 80.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.blade.AbstractMBSensorEntity;
import com.velvera.ipmi.blade.BladeSystemEntity;
import com.velvera.ipmi.blade.GigabitSwitchEntity;
import com.velvera.ipmi.blade.InfiniBandEntity;
import com.velvera.ipmi.blade.PowerSupplyEntity;
import com.velvera.ipmi.blade.TemperatureData;

import java.util.ArrayList;

public class ListSystemTemperatureCommand extends SuperBladeCommand {

	StringBuffer formatedString;

	@Override
	public void runCommand() throws Exception {

		if (!isMaster) {
			printSlaveCMMUnavailableMessage();
			return;
		}

		BladeSystemEntity bladeSystemEntity = getBladeSystemEntity();

		// A null entity ends the command with nothing printed here.
		if (bladeSystemEntity == null) {
			return;
		}

		formatedString = new StringBuffer();

		formatedString.append(String.format(formatTemplate, "Status",
				"Module", "Sensor", "Reading", "High Limit"));

		formatedString
				.append(String.format(formatTemplate, "------", "------", "------", "-------",
						"----------"));

		// The loop runs over getBlades().length but reads getMbSensors(), so that array needs at
		// least as many entries.
		for (int i = 0; i < bladeSystemEntity.getBlades().length; i++) {
			AbstractMBSensorEntity mbSensorEntity = bladeSystemEntity
					.getMbSensors()[i];
			addBladeTemp(mbSensorEntity, i+1);
		}

		for (int i = 0; i < bladeSystemEntity.getPowerSupplies().length; i++) {
			PowerSupplyEntity powerSupplyEntity = bladeSystemEntity
					.getPowerSupplies()[i];
			addPowerTemp(powerSupplyEntity, i + 1);
		}

		for (int i = 0; i < bladeSystemEntity.getGigabitSwitchs().length; i++) {
			GigabitSwitchEntity gigabitSwitchEntity = bladeSystemEntity
					.getGigabitSwitchs()[i];
			addGBTemp(gigabitSwitchEntity, i + 1);
		}

		for (int i = 0; i < bladeSystemEntity.getInfiniBands().length; i++) {
			InfiniBandEntity infiniBandEntity = bladeSystemEntity
					.getInfiniBands()[i];
			addIBTemp(infiniBandEntity, i + 1);
		}

		System.out.println(formatedString.toString());
	}


	

	private void addBladeTemp(AbstractMBSensorEntity mbSensorEntity, int index) {

		// A flag of 0 skips the blade. Otherwise each row's status, reading and limit come from
		// TemperatureData as ready-made strings.
		if (mbSensorEntity.getFlag() == 0) {
			return;
		}

		ArrayList<TemperatureData> list = mbSensorEntity.getTemperatures();

		if (list != null) {

			for (int i = 0; i < list.size(); i++) {
				TemperatureData t = list.get(i);
				addRaw(t.getStatus(), "Blade " + index, t.getSensor(),
						t.getReading(), t.getHiLimit());
			}

		}
	}

	private void addPowerTemp(PowerSupplyEntity powerSupplyEntity, int index) {

		if (powerSupplyEntity.getPresent() == 0)
			return;

		String result = "";

		// A strict less-than: a temperature equal to the limit, such as 60 against 60, gives Fail.
		if (powerSupplyEntity.getTemperature() < powerSupplyEntity
				.getTemperatureHighLimit()) {
			result = "OK";
		} else {
			result = "Fail";
		}

		addRaw(result, "Power " + index, "Temp.", showCandF(powerSupplyEntity.getTemperature()),
				showCandF(powerSupplyEntity.getTemperatureHighLimit()));
	}

	private void addGBTemp(GigabitSwitchEntity gigabitSwitchEntity, int index) {
		if (gigabitSwitchEntity.getPresent() == 0)
			return;

		String result = "";

		if (gigabitSwitchEntity.getSwitchTemperature() < 80) {
			result = "OK";
		} else {
			result = "Fail";
		}

		addRaw(result, "GBSW " + index, "Switch", ""
					+ showCandF(gigabitSwitchEntity.getSwitchTemperature()), showCandF((byte) 80));
	}

	private void addIBTemp(InfiniBandEntity infiniBandEntity, int index) {
		if (infiniBandEntity.getPresent() == 0)
			return;

		String result = "";

		if (infiniBandEntity.getTemperature() < 80) {
			result = "OK";
		} else {
			result = "Fail";
		}

		addRaw(result, "InfiniBand " + index, "Temp.", showCandF(infiniBandEntity.getTemperature()),
				showCandF((byte) 80));
	}

	/**
	 * Differs from the sensor table's template: it has a Module column and no low limit, and this
	 * addRaw takes the status as text, not as a code.
	 */
	String formatTemplate = "  %-6s | %-12s | %-20s | %10s | %10s |\n";
	protected void addRaw(String checkedResult, String module, String name, String value, String high) {
		formatedString.append(String.format(formatTemplate, checkedResult, module,
				name, value, high));
	}

	/**
	 * Byte readings are converted like this: 40 gives round(40*1.8+32) = 104, so "40C/104F". A
	 * Fahrenheit value below 100 gets one leading space to keep the column aligned, so 25 gives
	 * "25C/ 77F".
	 */
	protected String showCandF(byte c) {
		// 0x81 marks an unavailable reading
		if (c == (byte)0x81)
			return "N/A";
		long f = Math.round((c * 1.8) + 32);
		return c + "C/" + (f < 100 ? " " : "") + f + "F";
	}

	public String getBar(byte c) {
		return null;
	}

	/**
	 * Separate entry point outside the command flow: prints every character code from 0 to 253
	 * with %c, control characters included.
	 */
	public static void main(String args[])
	{
		for(int i = 0; i < 254;i++)
		{
			System.out.printf("%c",i);
		}
	}
}
