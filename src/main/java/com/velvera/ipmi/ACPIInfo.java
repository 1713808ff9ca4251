package com.velvera.ipmi;

/**
 * The system power state from the reply of Get ACPI Power State (IPMI 2.0 section 20.7).
 */
public class ACPIInfo {

	private int systemState;

	/** system power states 00h..0Ah, then 20h legacy on, 21h legacy off, 2Ah unknown */
	private static final String[][] SYSTEM_STATES = {
		{"S0/G0", "working"},
		{"S1", "hardware context maintained, typically equates to processor/chip set clocks stopped"},
		{"S2", "typically equates to stopped clocks with processor/cache context lost"},
		{"S3", "typically equates to suspend-to-RAM"},
		{"S4", "typically equates to suspend-to-disk"},
		{"S5/G2", "soft off"},
		{"S4/S5", "soft off, cannot differentiate between S4 and S5"},
		{"G3", "mechanical off"},
		{"sleeping", "sleeping in an S1, S2, or S3 states"},
		{"G1 sleeping", "S1-S4 state cannot be differentiated"},
		{"S5 override", "S5 entered by override"},
	};

	public static ACPIInfo fromRaw(byte[] data) {
		ACPIInfo acpiInfo = new ACPIInfo();
		acpiInfo.systemState = data[0] & 0x7F;
		return acpiInfo;
	}

	public int getSystemState() {
		return systemState;
	}

	public String getSystemStateInfo() {
		if (systemState < SYSTEM_STATES.length)
			return SYSTEM_STATES[systemState][0];
		switch (systemState) {
			case 0x20:
				return "Legacy On";
			case 0x21:
				return "Legacy Off";
			case 0x2A:
				return "Unknown";
			default:
				return "Undefined";
		}
	}

	public String getSystemStateDescription() {
		if (systemState < SYSTEM_STATES.length)
			return SYSTEM_STATES[systemState][1];
		switch (systemState) {
			case 0x20:
				return "legacy on";
			case 0x21:
				return "legacy soft-off";
			case 0x2A:
				return "system power state unknown";
			default:
				return "reserved";
		}
	}
}
