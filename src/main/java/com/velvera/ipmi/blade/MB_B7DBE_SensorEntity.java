/*
 * Decodes a 35-byte blade sensor reply into one-byte temperature and voltage fields, converts the
 * voltage bytes to volts with fixed scale factors, and grades each reading against fixed limits.
 * fromRaw fills the fields first; each check method then returns 0 when in range, 1 when out of
 * range, and on most checks 2 for a temperature of -127 or a voltage of zero.
 * generateFailureReport turns each status of 1 into a failure entry, while toFormatedString and
 * getTemperatures build display rows from the same checks. The isPECI byte switches between a
 * two-CPU temperature layout and a four-core layout, and also decides which temperature gates the
 * CPU2 voltage check.
 */
package com.velvera.ipmi.blade;

import com.velvera.ipmi.ByteUtility;

import java.util.ArrayList;

public class MB_B7DBE_SensorEntity extends AbstractMBSensorEntity {
	/**
	 * Sensor labels used by getTemperatures; generateFailureReport and toFormatedString spell the
	 * same text as literals, so a change here must be made in all three places to keep the names
	 * in step.
	 */
	public static final String CPU1 = "CPU1";
	public static final String CPU2 = "CPU2";
	public static final String CPU1_CORE_A = "CPU1 Core A Temp.";
	public static final String CPU1_CORE_B = "CPU1 Core B Temp.";
	public static final String CPU2_CORE_A = "CPU2 Core A Temp.";
	public static final String CPU2_CORE_B = "CPU2 Core B Temp.";
	public static final String SYSTEM_TEMP = "System Temp.";
	public static final String CPU1_VOLTAGE = "CPU1 Voltage";
	public static final String CPU2_VOLTAGE = "CPU2 Voltage";
	public static final String V1P2 = "1.2V";
	public static final String V1P8 = "1.8V";
	public static final String V1P5 = "1.5V";
	public static final String V3P3 = "3.3V";
	public static final String V12 = "12V";
	public static final String V5 = "5V";
	public static final String V5SB = "5VSB";
	public static final String BATTERY_VOLTAGE = "Battery";

	/**
	 * One raw byte per sensor, filled by fromRaw from offsets 0 through 0x11 in declaration order,
	 * with flag at offset 1 between pollCount and isPECI; temperatures are read as signed bytes,
	 * while voltages are masked to 0-255 before scaling.
	 */
	protected byte pollCount;
	/**
	 * Any positive value selects the two-CPU layout; zero, or a byte with the high bit set
	 * (negative as a Java byte), selects the four-core layout.
	 */
	protected byte isPECI;
	protected byte remoteCPU1Temp;
	protected byte remoteCPU2Temp;
	protected byte remoteCPU3Temp;
	protected byte remoteCPU4Temp;
	protected byte systemTemp;
	protected byte cpu1CoreVoltage;
	protected byte cpu2CoreVoltage;
	protected byte v1p2;
	protected byte v1p8;
	protected byte v1p5;
	protected byte v3p3;
	protected byte v12;
	protected byte v5;
	protected byte v5sb;
	protected byte batteryVoltage;

	/**
	 * The whole reply as passed to fromRaw, used only by toString; it stays null until fromRaw
	 * succeeds.
	 */
	protected byte[] raw;

	/**
	 * Prints each field in hex followed by its decoded value: signed degrees for temperatures and
	 * volts from the Formula getters for voltages, then the full reply in hex.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("\npollCount = 0x" + ByteUtility.byteToHex(this.pollCount));
		sb.append("\nflag = 0x" + ByteUtility.byteToHex(this.flag));
		sb.append("\nisPECI = 0x" + ByteUtility.byteToHex(this.isPECI));
		sb.append("\nremoteCPU1Temp = 0x"
				+ ByteUtility.byteToHex(this.remoteCPU1Temp) + "("
				+ getRemoteCPU1Temp() + ")");
		sb.append("\nremoteCPU2Temp = 0x"
				+ ByteUtility.byteToHex(this.remoteCPU2Temp) + "("
				+ getRemoteCPU2Temp() + ")");
		sb.append("\nremoteCPU3Temp = 0x"
				+ ByteUtility.byteToHex(this.remoteCPU3Temp) + "("
				+ getRemoteCPU3Temp() + ")");
		sb.append("\nremoteCPU4Temp = 0x"
				+ ByteUtility.byteToHex(this.remoteCPU4Temp) + "("
				+ getRemoteCPU4Temp() + ")");
		sb.append("\nsystemTemp = 0x" + ByteUtility.byteToHex(this.systemTemp)
				+ "(" + getSystemTemp() + ")");
		sb.append("\ncpu1CoreVoltage = 0x"
				+ ByteUtility.byteToHex(this.cpu1CoreVoltage) + "("
				+ getCpu1CoreVoltageFormula() + ")");
		sb.append("\ncpu2CoreVoltage = 0x"
				+ ByteUtility.byteToHex(this.cpu2CoreVoltage) + "("
				+ getCpu2CoreVoltageFormula() + ")");
		sb.append("\nv1p2 = 0x" + ByteUtility.byteToHex(this.v1p2) + "("
				+ getV1p2Formula() + ")");
		sb.append("\nv1p8 = 0x" + ByteUtility.byteToHex(this.v1p8) + "("
				+ getV1p8Formula() + ")");
		sb.append("\nv1p5 = 0x" + ByteUtility.byteToHex(this.v1p5) + "("
				+ getV1p5Formula() + ")");
		sb.append("\nv3p3 = 0x" + ByteUtility.byteToHex(this.v3p3) + "("
				+ getV3p3Formula() + ")");
		sb.append("\nv12 = 0x" + ByteUtility.byteToHex(this.v12) + "("
				+ getV12Formula() + ")");
		sb.append("\nv5 = 0x" + ByteUtility.byteToHex(this.v5) + "("
				+ getV5Formula() + ")");
		sb.append("\nv5sb = 0x" + ByteUtility.byteToHex(this.v5sb) + "("
				+ getV5sbFormula() + ")");
		sb.append("\nbatteryVoltage = 0x"
				+ ByteUtility.byteToHex(this.batteryVoltage) + "("
				+ getBatteryVoltageFormula() + ")");
		sb.append("\nRAW =" + ByteUtility.bytesToHex(this.raw));
		return sb.toString();
	}

	public boolean fromRaw(byte[] raw) {
		// A reply of any other length is rejected before any field changes, so a failed call
		// leaves the previous reading intact; a null array throws NullPointerException here.
		if (raw.length != 35)
			return false;
		this.pollCount = raw[0];
		this.flag = raw[1];
		this.isPECI = raw[2];
		this.remoteCPU1Temp = raw[3];
		this.remoteCPU2Temp = raw[4];
		this.remoteCPU3Temp = raw[5];
		this.remoteCPU4Temp = raw[6];
		this.systemTemp = raw[7];
		this.cpu1CoreVoltage = raw[8];
		this.cpu2CoreVoltage = raw[9];
		// Offsets 0xA to 0x11 hold the eight voltage bytes; bytes 0x12 to 0x22 are not decoded and
		// survive only inside raw.
		this.v1p2 = raw[0xA];
		this.v1p8 = raw[0xB];
		this.v1p5 = raw[0xC];
		this.v3p3 = raw[0xD];
		this.v12 = raw[0xE];
		this.v5 = raw[0xF];
		this.v5sb = raw[0x10];
		this.batteryVoltage = raw[0x11];
		// The caller's array is kept by reference, so later writes to it change what toString
		// prints.
		this.raw = raw;
		return true;
	}

	public void setPollCount(byte pollCount) {
		this.pollCount = pollCount;
	}

	public void setFlag(byte flag) {
		this.flag = flag;
	}

	public void setIsPECI(byte isPECI) {
		this.isPECI = isPECI;
	}

	public void setRemoteCPU1Temp(byte remoteCPU1Temp) {
		this.remoteCPU1Temp = remoteCPU1Temp;
	}

	public void setRemoteCPU2Temp(byte remoteCPU2Temp) {
		this.remoteCPU2Temp = remoteCPU2Temp;
	}

	public void setRemoteCPU3Temp(byte remoteCPU3Temp) {
		this.remoteCPU3Temp = remoteCPU3Temp;
	}

	public void setRemoteCPU4Temp(byte remoteCPU4Temp) {
		this.remoteCPU4Temp = remoteCPU4Temp;
	}

	public void setSystemTemp(byte systemTemp) {
		this.systemTemp = systemTemp;
	}

	public void setCpu1CoreVoltage(byte cpu1CoreVoltage) {
		this.cpu1CoreVoltage = cpu1CoreVoltage;
	}

	public void setCpu2CoreVoltage(byte cpu2CoreVoltage) {
		this.cpu2CoreVoltage = cpu2CoreVoltage;
	}

	public void setV1p2(byte v1p2) {
		this.v1p2 = v1p2;
	}

	public void setV1p8(byte v1p8) {
		this.v1p8 = v1p8;
	}

	public void setV1p5(byte v1p5) {
		this.v1p5 = v1p5;
	}

	public void setV3p3(byte v3p3) {
		this.v3p3 = v3p3;
	}

	public void setV12(byte v12) {
		this.v12 = v12;
	}

	public void setV5(byte v5) {
		this.v5 = v5;
	}

	public void setV5sb(byte v5sb) {
		this.v5sb = v5sb;
	}

	public void setBatteryVoltage(byte batteryVoltage) {
		this.batteryVoltage = batteryVoltage;
	}

	public byte getPollCount() {
		return this.pollCount;
	}

	public byte getFlag() {
		return this.flag;
	}

	public byte getIsPECI() {
		return this.isPECI;
	}

	public byte getRemoteCPU1Temp() {
		return this.remoteCPU1Temp;
	}

	/**
	 * Temperature limits are fixed constants in the same signed-byte degrees as the readings;
	 * there are no low limits, which is why the display rows show N/A for them.
	 */
	public byte getRemoteCPU1TempHighLimit() {
		return (byte) 80;
	}

	public byte getRemoteCPU2Temp() {
		return this.remoteCPU2Temp;
	}

	public byte getRemoteCPU2TempHighLimit() {
		return (byte) 80;
	}

	public byte getRemoteCPU3Temp() {
		return this.remoteCPU3Temp;
	}

	public byte getRemoteCPU3TempHighLimit() {
		return (byte) 80;
	}

	public byte getRemoteCPU4Temp() {
		return this.remoteCPU4Temp;
	}

	public byte getRemoteCPU4TempHighLimit() {
		return (byte) 80;
	}

	public byte getSystemTemp() {
		return this.systemTemp;
	}

	public byte getSystemTempHighLimit() {
		return (byte) 75;
	}

	public byte getCpu1CoreVoltage() {
		return this.cpu1CoreVoltage;
	}

	public double getCpu1CoreVoltageHighLimit() {
		return 1.38D;
	}

	public double getCpu1CoreVoltageLowLimit() {
		return 0.92D;
	}

	/**
	 * Masking with 0xFF reads the byte as unsigned 0-255 before scaling: 0x7D is 125, giving 1.0
	 * V, and 0xFF gives 2.04 V rather than a negative value.
	 */
	public double getCpu1CoreVoltageFormula() {
		return (0xFF & this.cpu1CoreVoltage) * 0.008D;
	}

	public byte getCpu2CoreVoltage() {
		return this.cpu2CoreVoltage;
	}

	public double getCpu2CoreVoltageHighLimit() {
		return 1.38D;
	}

	public double getCpu2CoreVoltageLowLimit() {
		return 0.92D;
	}

	public double getCpu2CoreVoltageFormula() {
		return (0xFF & this.cpu2CoreVoltage) * 0.008D;
	}

	public byte getV1p2() {
		return this.v1p2;
	}

	public double getV1p2HighLimit() {
		return 1.32D;
	}

	public double getV1p2LowLimit() {
		return 1.08D;
	}

	public double getV1p2Formula() {
		return (0xFF & this.v1p2) * 0.008D;
	}

	public byte getV1p8() {
		return this.v1p8;
	}

	public double getV1p8HighLimit() {
		return 1.98D;
	}

	public double getV1p8LowLimit() {
		return 1.62D;
	}

	/**
	 * Steps of 16 mV per count: 0x70 is 112, giving 1.792 V, inside the 1.62 to 1.98 V window.
	 */
	public double getV1p8Formula() {
		return (0xFF & this.v1p8) * 0.016D;
	}

	public byte getV1p5() {
		return this.v1p5;
	}

	public double getV1p5HighLimit() {
		return 1.65D;
	}

	public double getV1p5LowLimit() {
		return 1.34D;
	}

	public double getV1p5Formula() {
		return (0xFF & this.v1p5) * 0.016D;
	}

	public byte getV3p3() {
		return this.v3p3;
	}

	public double getV3p3HighLimit() {
		return 3.63D;
	}

	public double getV3p3LowLimit() {
		return 2.96D;
	}

	/**
	 * 0xCE is 206, giving about 3.296 V, inside the 2.96 to 3.63 V window.
	 */
	public double getV3p3Formula() {
		return (0xFF & this.v3p3) * 0.016D;
	}

	public byte getV12() {
		return this.v12;
	}

	public double getV12HighLimit() {
		return 13.25D;
	}

	public double getV12LowLimit() {
		return 10.75D;
	}

	/**
	 * Dividing by one twelfth multiplies the 8 mV step by 12, so each count is 0.096 V: 0x7D (125)
	 * gives 12.0 V, inside 10.75 to 13.25 V.
	 */
	public double getV12Formula() {
		return (0xFF & this.v12) * 0.008D / 0.083333333333333329D;
	}

	public byte getV5() {
		return this.v5;
	}

	public double getV5HighLimit() {
		return 5.5D;
	}

	public double getV5LowLimit() {
		return 4.49D;
	}

	/**
	 * 24 mV per count: 0xD0 (208) gives about 4.99 V.
	 */
	public double getV5Formula() {
		return (0xFF & this.v5) * 0.024D;
	}

	public byte getV5sb() {
		return this.v5sb;
	}

	public double getV5sbHighLimit() {
		return 5.5D;
	}

	public double getV5sbLowLimit() {
		return 4.49D;
	}

	public double getV5sbFormula() {
		return (0xFF & this.v5sb) * 0.024D;
	}

	public byte getBatteryVoltage() {
		return this.batteryVoltage;
	}

	public double getBatteryVoltageHighLimit() {
		return 3.63D;
	}

	public double getBatteryVoltageLowLimit() {
		return 2.96D;
	}

	/**
	 * Same 16 mV step and the same limits as the 3.3V rail.
	 */
	public double getBatteryVoltageFormula() {
		return (0xFF & this.batteryVoltage) * 0.016D;
	}

	/**
	 * Prints an entity that fromRaw never filled, so every byte field shows zero and raw is still
	 * null.
	 */
	public static void main(String[] args) {
		MB_B7DBE_SensorEntity m = new MB_B7DBE_SensorEntity();
		System.out.println(m.toString());
	}

	/**
	 * The comparison is signed, so the limit of 80 trips at 0x50 and above; -127 short-circuits to
	 * 2 before the limit test, so that value is never reported as a failure.
	 */
	public int checkRemoteCPU1Temp() {
		if (getRemoteCPU1Temp() == -127)
			return 2;
		if (getRemoteCPU1Temp() < getRemoteCPU1TempHighLimit())
			return 0;
		return 1;
	}

	public int checkRemoteCPU2Temp() {
		if (getRemoteCPU2Temp() == -127)
			return 2;
		if (getRemoteCPU2Temp() < getRemoteCPU2TempHighLimit())
			return 0;
		return 1;
	}

	public int checkRemoteCPU3Temp() {
		if (getRemoteCPU3Temp() == -127)
			return 2;
		if (getRemoteCPU3Temp() < getRemoteCPU3TempHighLimit())
			return 0;
		return 1;
	}

	public int checkRemoteCPU4Temp() {
		if (getRemoteCPU4Temp() == -127)
			return 2;
		if (getRemoteCPU4Temp() < getRemoteCPU4TempHighLimit())
			return 0;
		return 1;
	}

	/**
	 * Unlike the CPU checks there is no -127 case, so this returns only 0 or 1; 75 and above
	 * counts as over the limit.
	 */
	public int checkSystemTemp() {
		if (getSystemTemp() < getSystemTempHighLimit())
			return 0;
		return 1;
	}

	/**
	 * CPU1's voltage is graded only while CPU1's temperature is not -127, and a zero reading also
	 * yields 2; otherwise a value equal to either limit counts as out of range, because both
	 * comparisons are inclusive.
	 */
	public int checkCpu1CoreVoltage() {
		if (getRemoteCPU1Temp() == -127)
			return 2;
		if (getCpu1CoreVoltageFormula() == 0.0D)
			return 2;
		if ((getCpu1CoreVoltageFormula() <= getCpu1CoreVoltageLowLimit())
				|| (getCpu1CoreVoltageFormula() >= getCpu1CoreVoltageHighLimit()))
			return 1;
		return 0;
	}

	public int checkCpu2CoreVoltage() {
		// With PECI set the second CPU's temperature is held in the CPU2 slot, otherwise in the
		// CPU3 slot, so this gate follows the same layout the display rows use.
		if (getIsPECI() > 0) {
			if (getRemoteCPU2Temp() == -127)
				return 2;
		} else if (getRemoteCPU3Temp() == -127)
			return 2;
		if (getCpu2CoreVoltageFormula() == 0.0D)
			return 2;
		if ((getCpu2CoreVoltageFormula() <= getCpu2CoreVoltageLowLimit())
				|| (getCpu2CoreVoltageFormula() >= getCpu2CoreVoltageHighLimit()))
			return 1;
		return 0;
	}

	public int checkV1p2() {
		// A zero voltage yields 2 rather than 1, so a raw byte of 0 is never reported as a
		// failure; the same rule holds for each rail check below.
		if (getV1p2Formula() == 0.0D)
			return 2;
		if ((getV1p2Formula() <= getV1p2LowLimit())
				|| (getV1p2Formula() >= getV1p2HighLimit()))
			return 1;
		return 0;
	}

	public int checkV1p5() {
		if (getV1p5Formula() == 0.0D)
			return 2;
		if ((getV1p5Formula() <= getV1p5LowLimit())
				|| (getV1p5Formula() >= getV1p5HighLimit()))
			return 1;
		return 0;
	}

	public int checkV1p8() {
		if (getV1p8Formula() == 0.0D)
			return 2;
		if ((getV1p8Formula() <= getV1p8LowLimit())
				|| (getV1p8Formula() >= getV1p8HighLimit()))
			return 1;
		return 0;
	}

	public int checkV3p3() {
		if (getV3p3Formula() == 0.0D)
			return 2;
		if ((getV3p3Formula() <= getV3p3LowLimit())
				|| (getV3p3Formula() >= getV3p3HighLimit()))
			return 1;
		return 0;
	}

	public int checkV12() {
		if (getV12Formula() == 0.0D)
			return 2;
		if ((getV12Formula() <= getV12LowLimit())
				|| (getV12Formula() >= getV12HighLimit()))
			return 1;
		return 0;
	}

	public int checkV5() {
		if (getV5Formula() == 0.0D)
			return 2;
		if ((getV5Formula() <= getV5LowLimit())
				|| (getV5Formula() >= getV5HighLimit()))
			return 1;
		return 0;
	}

	public int checkV5sb() {
		if (getV5sbFormula() == 0.0D)
			return 2;
		if ((getV5sbFormula() <= getV5sbLowLimit())
				|| (getV5sbFormula() >= getV5sbHighLimit()))
			return 1;
		return 0;
	}

	public int checkBatteryVoltage() {
		if (getBatteryVoltageFormula() == 0.0D)
			return 2;
		if ((getBatteryVoltageFormula() <= getBatteryVoltageLowLimit())
				|| (getBatteryVoltageFormula() >= getBatteryVoltageHighLimit()))
			return 1;
		return 0;
	}

	/**
	 * Builds one level-2 entry for a sensor; moduleIndex is zero-based, so index 0 becomes the
	 * source "Blade 1".
	 */
	protected FailureEntity generateBladeSensorFailure(BladeEntity bladeEntity,
			int moduleIndex, String sensor) {
		FailureEntity failureEntity = new FailureEntity();
		failureEntity.setLevel(2);
		failureEntity.setCurrentDataTime();
		failureEntity.setSourceObject(bladeEntity);
		failureEntity.setSource("Blade " + (moduleIndex + 1));
		failureEntity.setFailureItem(sensor);
		failureEntity.setFailureDetail("Reading out of range");

		return failureEntity;
	}

	public ArrayList generateFailureReport(BladeEntity bladeEntity,
			int moduleIndex) {
		ArrayList failures = new ArrayList();
		// Only a flag byte of exactly 1 allows grading; any other value returns an empty list.
		if (getFlag() != 1) {
			return failures;
		}
		// Only status 1 becomes an entry, so status 2 is dropped. Labels match the display rows,
		// which is why the CPU2 slot is named "CPU1 Core B Temp." outside PECI mode.
		if (checkRemoteCPU1Temp() == 1) {
			if (getIsPECI() > 0)
				failures.add(generateBladeSensorFailure(bladeEntity,
						moduleIndex, "CPU1"));
			else {
				failures.add(generateBladeSensorFailure(bladeEntity,
						moduleIndex, "CPU1 Core A Temp."));
			}
		}
		if (checkRemoteCPU2Temp() == 1) {
			if (getIsPECI() > 0)
				failures.add(generateBladeSensorFailure(bladeEntity,
						moduleIndex, "CPU2"));
			else {
				failures.add(generateBladeSensorFailure(bladeEntity,
						moduleIndex, "CPU1 Core B Temp."));
			}
		}
		if (checkRemoteCPU3Temp() == 1)
			failures.add(generateBladeSensorFailure(bladeEntity, moduleIndex,
					"CPU2 Core A Temp."));
		if (checkRemoteCPU4Temp() == 1)
			failures.add(generateBladeSensorFailure(bladeEntity, moduleIndex,
					"CPU2 Core B Temp."));
		if (checkSystemTemp() == 1)
			failures.add(generateBladeSensorFailure(bladeEntity, moduleIndex,
					"System Temp."));
		if (checkCpu1CoreVoltage() == 1)
			failures.add(generateBladeSensorFailure(bladeEntity, moduleIndex,
					"CPU1 Voltage"));
		if (checkCpu2CoreVoltage() == 1)
			failures.add(generateBladeSensorFailure(bladeEntity, moduleIndex,
					"CPU2 Voltage"));
		if (checkV1p2() == 1)
			failures.add(generateBladeSensorFailure(bladeEntity, moduleIndex,
					"1.2V"));
		if (checkV1p5() == 1)
			failures.add(generateBladeSensorFailure(bladeEntity, moduleIndex,
					"1.5V"));
		if (checkV1p8() == 1)
			failures.add(generateBladeSensorFailure(bladeEntity, moduleIndex,
					"1.8V"));
		if (checkV3p3() == 1)
			failures.add(generateBladeSensorFailure(bladeEntity, moduleIndex,
					"3.3V"));
		if (checkV12() == 1)
			failures.add(generateBladeSensorFailure(bladeEntity, moduleIndex,
					"12V"));
		if (checkV5() == 1)
			failures.add(generateBladeSensorFailure(bladeEntity, moduleIndex,
					"5V"));
		if (checkV5sb() == 1)
			failures.add(generateBladeSensorFailure(bladeEntity, moduleIndex,
					"5VSB"));
		if (checkBatteryVoltage() == 1)
			failures.add(generateBladeSensorFailure(bladeEntity, moduleIndex,
					"Battery"));
		return failures;
	}

	public String toFormatedString() {
		// A fresh buffer on each call, so repeated calls don't accumulate rows; the header and
		// dash lines always come first.
		this.formatedString = new StringBuffer();
		this.formatedString.append(String.format(this.formatTemplate, new Object[] {"Status", "Sensor", "Reading", "Low Limit", "High Limit"}));
		this.formatedString.append(String.format(this.formatTemplate, new Object[] {"------", "------", "-------", "---------", "----------"}));
		if (getIsPECI() > 0) {
			addRaw(checkRemoteCPU1Temp(), "CPU1",
					showCandF(getRemoteCPU1Temp()), "N/A",
					"" + showCandF(getRemoteCPU1TempHighLimit()));
			addRaw(checkRemoteCPU2Temp(), "CPU2",
					showCandF(getRemoteCPU2Temp()), "N/A",
					"" + showCandF(getRemoteCPU2TempHighLimit()));
		} else {
			addRaw(checkRemoteCPU1Temp(), "CPU1 Core A Temp.",
					showCandF(getRemoteCPU1Temp()), "N/A",
					"" + showCandF(getRemoteCPU1TempHighLimit()));
			addRaw(checkRemoteCPU2Temp(), "CPU1 Core B Temp.",
					showCandF(getRemoteCPU2Temp()), "N/A",
					"" + showCandF(getRemoteCPU2TempHighLimit()));
			addRaw(checkRemoteCPU3Temp(), "CPU2 Core A Temp.",
					showCandF(getRemoteCPU3Temp()), "N/A",
					"" + showCandF(getRemoteCPU3TempHighLimit()));
			addRaw(checkRemoteCPU4Temp(), "CPU2 Core B Temp.",
					showCandF(getRemoteCPU4Temp()), "N/A",
					"" + showCandF(getRemoteCPU4TempHighLimit()));
		}

		addRaw(checkSystemTemp(), "System Temp.",
				showCandF(getSystemTemp()), "N/A",
				"" + showCandF(getSystemTempHighLimit()));

		// This step changes the entity: when the gating temperature is -127 the matching core
		// voltage byte is zeroed, so the voltage row shows 0 and its check returns 2, and the zero
		// stays for later calls.
		if (getIsPECI() > 0) {
			if (getRemoteCPU1Temp() == -127) {
				setCpu1CoreVoltage((byte) 0);
			}
			if (getRemoteCPU2Temp() == -127)
				setCpu2CoreVoltage((byte) 0);
		} else {
			if (getRemoteCPU1Temp() == -127) {
				setCpu1CoreVoltage((byte) 0);
			}
			if (getRemoteCPU3Temp() == -127)
				setCpu2CoreVoltage((byte) 0);
		}
		// The voltage rows must come after the zeroing above, since both the reading and the
		// status are taken from the possibly cleared byte.
		addRaw(checkCpu1CoreVoltage(), "CPU1 Voltage",
				d2StrV(getCpu1CoreVoltageFormula()),
				d2StrV(getCpu1CoreVoltageLowLimit()),
				d2StrV(getCpu1CoreVoltageHighLimit()));
		addRaw(checkCpu2CoreVoltage(), "CPU2 Voltage",
				d2StrV(getCpu2CoreVoltageFormula()),
				d2StrV(getCpu2CoreVoltageLowLimit()),
				d2StrV(getCpu2CoreVoltageHighLimit()));

		// Rows are listed 1.2, 1.5, 1.8 V rather than in field order; generateFailureReport uses
		// the same order.
		addRaw(checkV1p2(), "1.2V", d2StrV(getV1p2Formula()),
				d2StrV(getV1p2LowLimit()), d2StrV(getV1p2HighLimit()));
		addRaw(checkV1p5(), "1.5V", d2StrV(getV1p5Formula()),
				d2StrV(getV1p5LowLimit()), d2StrV(getV1p5HighLimit()));
		addRaw(checkV1p8(), "1.8V", d2StrV(getV1p8Formula()),
				d2StrV(getV1p8LowLimit()), d2StrV(getV1p8HighLimit()));
		addRaw(checkV3p3(), "3.3V", d2StrV(getV3p3Formula()),
				d2StrV(getV3p3LowLimit()), d2StrV(getV3p3HighLimit()));
		addRaw(checkV12(), "12V", d2StrV(getV12Formula()),
				d2StrV(getV12LowLimit()), d2StrV(getV12HighLimit()));
		addRaw(checkV5(), "5V", d2StrV(getV5Formula()), d2StrV(getV5LowLimit()),
				d2StrV(getV5HighLimit()));
		addRaw(checkV5sb(), "5VSB", d2StrV(getV5sbFormula()),
				d2StrV(getV5sbLowLimit()), d2StrV(getV5sbHighLimit()));
		addRaw(checkBatteryVoltage(), "Battery",
				d2StrV(getBatteryVoltageFormula()),
				d2StrV(getBatteryVoltageLowLimit()),
				d2StrV(getBatteryVoltageHighLimit()));

		return this.formatedString.toString();
	}

	/**
	 * The same temperature rows, names and PECI rule as toFormatedString.
	 */
	public ArrayList<TemperatureData> getTemperatures() {
		// Uses the class constants rather than literals; each entry carries the check status,
		// signed reading and high limit, with the CPU3 and CPU4 slots included only outside PECI
		// mode.
		ArrayList<TemperatureData> list = new ArrayList<TemperatureData>();
		if (getIsPECI() > 0) {
			list.add(temperature(checkRemoteCPU1Temp(), CPU1, getRemoteCPU1Temp(), getRemoteCPU1TempHighLimit()));
			list.add(temperature(checkRemoteCPU2Temp(), CPU2, getRemoteCPU2Temp(), getRemoteCPU2TempHighLimit()));
		} else {
			list.add(temperature(checkRemoteCPU1Temp(), CPU1_CORE_A, getRemoteCPU1Temp(), getRemoteCPU1TempHighLimit()));
			list.add(temperature(checkRemoteCPU2Temp(), CPU1_CORE_B, getRemoteCPU2Temp(), getRemoteCPU2TempHighLimit()));
			list.add(temperature(checkRemoteCPU3Temp(), CPU2_CORE_A, getRemoteCPU3Temp(), getRemoteCPU3TempHighLimit()));
			list.add(temperature(checkRemoteCPU4Temp(), CPU2_CORE_B, getRemoteCPU4Temp(), getRemoteCPU4TempHighLimit()));
		}
		list.add(temperature(checkSystemTemp(), SYSTEM_TEMP, getSystemTemp(), getSystemTempHighLimit()));
		return list;
	}
}
