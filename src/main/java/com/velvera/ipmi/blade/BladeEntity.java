/*
 * Holds one blade's 18-byte status reply, decoded into bit flags and single-byte fields, and
 * renders it either as a full field dump or as one row of a fixed-width summary table. fromRaw is
 * the usual way to fill the object, though every field also has a setter. moduleIndex comes only
 * from setModuleIndex, so the caller must set it before toFormatedString labels the row.
 * toFormatedHeader and toFormatedString share one column template: the header is printed once and
 * each present blade adds a row beneath it.
 */
package com.velvera.ipmi.blade;

import com.velvera.ipmi.ByteUtility;

import java.util.Observable;

public class BladeEntity extends Observable{

	public static final byte MB_B7DBE = 0x00;
	public static final byte MB_QHQME = 0x01;
	

	/**
	 * The next eight flags are bits 0 to 7 of reply byte 0, in declaration order.
	 */
	private boolean simCardDetectPin;
	private boolean v3_3v;
	private boolean i2cSMBEnable;
	private boolean v12vEnable;

	private boolean powerReqeust;
	private boolean clearPowerRequest;
	private boolean kvmRequest;
	private boolean clearKVMRequest;

	/**
	 * These two and the six Attention Indicator flags below are bits 0 to 7 of reply byte 1, in
	 * declaration order.
	 */
	private boolean m1KVMEnable;
	private boolean m2KVMEnable;

	// Attention Indicator
	private boolean resetButton;
	private boolean powerButton;
	private boolean reducedPower;
	private boolean error1LED;
	private boolean uid_kvm_LED;
	private boolean error2LED;


	/**
	 * Reply bytes 2 to 17, one byte each in declaration order, kept signed as received.
	 */
	private byte i2cError;
	private byte present;
	private byte kvmEnable;
	private byte uidEnable;
	private byte powerWatt;
	private byte initialized;
	
	private byte channel;
	private byte busNumber;

	private byte pwrState;

	private byte miscFlag;
	
	private byte selReportError1;
	private byte selReportError2;

	private byte biosUpCountDown;

	private byte simblTimeFlag1;
	private byte simblTimeFlag2;

	private byte mbModel;
	
	/**
	 * The array last passed to fromRaw or setRaw; assignment stores the reference, so later
	 * changes the caller makes to that array show up here and in toString.
	 */
	private byte raw[];

	/**
	 * Position label for the table row; it is not part of the reply.
	 */
	private int moduleIndex;

	
	//show total power consumption
	public int getWattByFormula(){
		// The byte is masked to 0–255 before scaling, so 0xC8 (signed -56) gives 200 × 25 = 5000 W
		// instead of a negative value; the largest result is 255 × 25 = 6375.
		return (powerWatt & 0xFF)*25;
	}
	
	
	/**
	 * Dumps every decoded field. Byte fields print as signed decimals, and error2LED appears under
	 * the label OVT.
	 */
	public String toString(){
		StringBuffer sb=new StringBuffer();
		sb.append("\nsimCardDetectPin =" + this.simCardDetectPin);
		sb.append("\nv3_3v =" + this.v3_3v);
		sb.append("\ni2cSMBEnable =" + this.i2cSMBEnable);
		sb.append("\nv12vEnable =" + this.v12vEnable);

		sb.append("\npowerReqeust =" + this.powerReqeust);
		sb.append("\nclearPowerRequest =" + this.clearPowerRequest);
		sb.append("\nkvmRequest =" + this.kvmRequest);
		sb.append("\nclearKVMRequest =" + this.clearKVMRequest);

		sb.append("\nm1KVMEnable =" + this.m1KVMEnable);
		sb.append("\nm2KVMEnable =" + this.m2KVMEnable);

		// Attention Indicator
		sb.append("\nresetButton =" + this.resetButton);
		sb.append("\npowerButton =" + this.powerButton);
		sb.append("\nReducePower =" + this.reducedPower);
		sb.append("\nerror1LED =" + this.error1LED);
		sb.append("\nuid_kvm_LED =" + this.uid_kvm_LED); //kvm
		sb.append("\nOVT =" + this.error2LED);

		sb.append("\ni2cError =" + this.i2cError);
		sb.append("\npresent =" + this.present);
		sb.append("\nkvmEnable =" + this.kvmEnable);
		sb.append("\nuidEnable =" + this.uidEnable);
		sb.append("\npowerWatt =" + this.powerWatt);
		sb.append("\ninitialized =" + this.initialized);
		
		sb.append("\nchannel =" + this.channel);
		sb.append("\nbusNumber =" + this.busNumber);
		
		sb.append("\nPwrState =" + this.pwrState);
		sb.append("\nmiscFlag =" + this.miscFlag);

		
		sb.append("\nSELReportError =" + this.selReportError1 + " " + this.selReportError2 );
		sb.append("\nbiosUpCountDown =" + this.biosUpCountDown);
		
		sb.append("\nsimblTimeFlag =" + this.simblTimeFlag1 + " " + this.simblTimeFlag2 );
		sb.append("\nmbModel =" + this.mbModel);
		
		
		sb.append("\nRAW =" + ByteUtility.bytesToHex(raw));
		return sb.toString();
	}
	
	/**
	 * Any array not exactly 18 bytes long is rejected and every field keeps its old value; on
	 * success every field is overwritten. Example: byte 0 = 0x1A sets v3_3v (bit 1), v12vEnable
	 * (bit 3) and powerReqeust (bit 4) and clears the other five flags, simCardDetectPin included.
	 */
	public boolean fromRaw(final byte[] raw){
		if(raw.length!=18)
			return false;
		try{
			this.simCardDetectPin = ( raw[0] & ( 0x01 ) ) == 0x01; // bit 0
			this.v3_3v = ( raw[0] & ( 0x02 ) ) == 0x02; // bit 1
			this.i2cSMBEnable = ( raw[0] & ( 0x04 ) ) == 0x04; // bit 2
			this.v12vEnable = ( raw[0] & ( 0x08 ) ) == 0x08; // bit 3
			this.powerReqeust = ( raw[0] & ( 0x10 ) ) == 0x10; // bit 4
			this.clearPowerRequest = ( raw[0] & ( 0x20 ) ) == 0x20; // bit 5
			this.kvmRequest = ( raw[0] & ( 0x40 ) ) == 0x40; // bit 6
			this.clearKVMRequest = ( raw[0] & ( 0x80 ) ) == 0x80; // bit 7

			this.m1KVMEnable = ( raw[1] & ( 0x01 ) ) == 0x01; // bit 0
			this.m2KVMEnable = ( raw[1] & ( 0x02 ) ) == 0x02; // bit 1

			// Attention Indicator
			this.resetButton = ( raw[1] & ( 0x04 ) ) == 0x04; // bit 2
			this.powerButton = ( raw[1] & ( 0x08 ) ) == 0x08; // bit 3
			this.reducedPower = ( raw[1] & ( 0x10 ) ) == 0x10; // bit 4
			this.error1LED = ( raw[1] & ( 0x20 ) ) == 0x20; // bit 5
			this.uid_kvm_LED = ( raw[1] & ( 0x40 ) ) == 0x40; // bit 6
			this.error2LED = ( raw[1] & ( 0x80 ) ) == 0x80; // bit 7

			this.i2cError = raw[2];
			this.present = raw[3];
			this.kvmEnable = raw[4];
			this.uidEnable = raw[5];
			this.powerWatt = raw[6];
			this.initialized = raw[7];
			this.channel = raw[8];
			this.busNumber = raw[9];
			
			this.pwrState = raw[10];

			this.miscFlag=raw[11];
			this.selReportError1=raw[12];
			this.selReportError2=raw[13];
			this.biosUpCountDown=raw[14];
			this.simblTimeFlag1=raw[15];
			this.simblTimeFlag2=raw[16];
			this.mbModel=raw[17];
			
			// Kept for the RAW line of toString and for getRaw.
			this.raw=raw;
			
			return true;
		}catch( ArrayIndexOutOfBoundsException ex )
		{
				return false;
		}
			
	}

	//i2c bus number
	public byte getBusNumber() {
	 return busNumber; 
	}

	public byte getChannel() {
		 return channel; 
		}

	public boolean isClearKVMRequest() {
		return clearKVMRequest;
	}

	public boolean isClearPowerRequest() {
		return clearPowerRequest;
	}

	public boolean isError1LED() {
		return error1LED;
	}

	public boolean isError2LED() {
		return error2LED;
	}

	public boolean isI2cSMBEnable() {
		return i2cSMBEnable;
	}

	public byte getInitialized() {
		return initialized;
	}

	public byte getI2cError() {
		return i2cError;
	}

	public byte getKvmEnable() {
		return kvmEnable;
	}

	public boolean isKvmRequest() {
		return kvmRequest;
	}

	public boolean isM1KVMEnable() {
		return m1KVMEnable;
	}

	public boolean isM2KVMEnable() {
		return m2KVMEnable;
	}

	public boolean isPowerButton() {
		return powerButton;
	}

	public boolean isPowerReqeust() {
		return powerReqeust;
	}

	public byte getPowerWatt() {
		return powerWatt;
	}

	public byte getPresent() {
		return present;
	}

	public byte[] getRaw() {
		return raw;
	}

	public boolean isReducedPower() {
		return reducedPower;
	}

	public boolean isResetButton() {
		return resetButton;
	}

	/**
	 * Returns the inverse of bit 0 of reply byte 0, so a cleared bit reads true.
	 * setSimCardDetectPin stores its argument unchanged, so this getter returns the opposite of
	 * the value that was set.
	 */
	public boolean isSimCardDetectPin() {
		return !simCardDetectPin;
	}

	public boolean isUid_kvm_LED() {
		return uid_kvm_LED;
	}

	public byte getUidEnable() {
		return uidEnable;
	}

	public boolean isV12vEnable() {
		return v12vEnable;
	}

	public boolean isV3_3v() {
		return v3_3v;
	}

	public byte getMBModel() {
		return mbModel;
	}
	
	/**
	 * Returns null for any model byte other than the two constants.
	 */
	public String getMBModelName() {
		String name = null;
		switch (mbModel) {
		case MB_B7DBE: name = "B7BDE"; break;
		case MB_QHQME: name = "QHQME"; break;
		}
		return name;
	}

	public int getModuleIndex() {
		return moduleIndex;
	}

	public byte getBiosUpCountDown() {
		return biosUpCountDown;
	}

	public byte getMiscFlag() {
		return miscFlag;
	}

	public byte getPwrState() {
		return pwrState;
	}

	public byte getSelReportError1() {
		return selReportError1;
	}

	public byte getSelReportError2() {
		return selReportError2;
	}

	public byte getSimblTimeFlag1() {
		return simblTimeFlag1;
	}

	public byte getSimblTimeFlag2() {
		return simblTimeFlag2;
	}

	public void setV3_3v(boolean v3_3v) {
		this.v3_3v = v3_3v;
	}

	public void setV12vEnable(boolean v12vEnable) {
		this.v12vEnable = v12vEnable;
	}

	public void setUidEnable(byte uidEnable) {
		this.uidEnable = uidEnable;
	}

	public void setUid_kvm_LED(boolean uid_kvm_LED) {
		this.uid_kvm_LED = uid_kvm_LED;
	}

	public void setSimCardDetectPin(boolean simCardDetectPin) {
		this.simCardDetectPin = simCardDetectPin;
	}

	public void setResetButton(boolean resetButton) {
		this.resetButton = resetButton;
	}

	public void setReducedPower(boolean reducedPower) {
		this.reducedPower = reducedPower;
	}

	public void setRaw(byte[] raw) {
		this.raw = raw;
	}

	public void setPresent(byte present) {
		this.present = present;
	}

	public void setPowerWatt(byte powerWatt) {
		this.powerWatt = powerWatt;
	}

	public void setPowerReqeust(boolean powerReqeust) {
		this.powerReqeust = powerReqeust;
	}

	public void setPowerButton(boolean powerButton) {
		this.powerButton = powerButton;
	}

	public void setM2KVMEnable(boolean m2kvmEnable) {
		m2KVMEnable = m2kvmEnable;
	}

	public void setM1KVMEnable(boolean m1kvmEnable) {
		m1KVMEnable = m1kvmEnable;
	}

	public void setKvmRequest(boolean kvmRequest) {
		this.kvmRequest = kvmRequest;
	}

	public void setKvmEnable(byte kvmEnable) {
		this.kvmEnable = kvmEnable;
	}

	public void setInitialized(byte initialized) {
		this.initialized = initialized;
	}

	public void setI2cSMBEnable(boolean i2cSMBEnable) {
		this.i2cSMBEnable = i2cSMBEnable;
	}

	public void setI2cError(byte i2cError) {
		this.i2cError = i2cError;
	}

	public void setError1LED(boolean error1led) {
		error1LED = error1led;
	}

	public void setError2LED(boolean error2led) {
		error2LED = error2led;
	}

	public void setClearPowerRequest(boolean clearPowerRequest) {
		this.clearPowerRequest = clearPowerRequest;
	}

	public void setClearKVMRequest(boolean clearKVMRequest) {
		this.clearKVMRequest = clearKVMRequest;
	}
	public void setChannel(byte channel) {
		this.channel = channel;
	}

	public void setBusNumber(byte busNumber) {
		this.busNumber = busNumber;
	}

	public void setMbModel(byte mbModel) {
		this.mbModel = mbModel;
	}

	public void setModuleIndex(int moduleIndex) {
		this.moduleIndex = moduleIndex;
	}
	public void setBiosUpCountDown(byte biosUpCountDown) {
		this.biosUpCountDown = biosUpCountDown;
	}

	public void setMiscFlag(byte miscFlag) {
		this.miscFlag = miscFlag;
	}

	public void setPwrState(byte pwrState) {
		this.pwrState = pwrState;
	}

	public void setSelReportError1(byte selReportError1) {
		this.selReportError1 = selReportError1;
	}

	public void setSelReportError2(byte selReportError2) {
		this.selReportError2 = selReportError2;
	}

	public void setSimblTimeFlag1(byte simblTimeFlag1) {
		this.simblTimeFlag1 = simblTimeFlag1;
	}

	public void setSimblTimeFlag2(byte simblTimeFlag2) {
		this.simblTimeFlag2 = simblTimeFlag2;
	}

	/**
	 * Column names and a dashed separator line, built with the same template as toFormatedString
	 * so the rows line up beneath them.
	 */
	public String toFormatedHeader() {
		StringBuffer header=new StringBuffer();
		String formatTemplate=" %-8s | %-6s | %-8s | %-3s | %-5s | %-3s | %4s\n";
		header.append(
				String.format(formatTemplate,
					"Blade",
					"Power",
					"KVM",
					"UID",
					"Error",
					"BMC",
					"Watt") );
		header.append(
				String.format(formatTemplate,
					"-----",
					"-----",
					"---",
					"---",
					"-----",
					"---",
					"----") );
		return header.toString();
	}
	
	/**
	 * An empty string for a present byte of 0 means absent blades add no row to the table.
	 */
	public String toFormatedString(){
		if (this.getPresent()==0)
			return "";
		
		String formatTemplate=" %-8s | %-6s | %-8s | %-3s | %-5s | %-3s | %4s\n";
		
		StringBuffer formatedString=new StringBuffer();

		String index="Blade " + moduleIndex;

		// On only when both the 12 V and the 3.3 V bits are set.
		String power = isV12vEnable() && isV3_3v() ? "On" : "Off";

		// These tests compare signed bytes with zero, so only values 0x01 to 0x7F count as
		// selected or on; 0x80 and above are negative.
		String kvm = getKvmEnable()>0 ? "Selected" : "";

		String uid = getUidEnable()>0 ? "On" : "";

		String error = isError1LED() ? "Error" : "";
		
		// Uses the inverted getter, so BMC shows Yes when bit 0 of byte 0 is clear. With byte 0 =
		// 0x1A and watt byte 0x04, the row shows power On, BMC Yes and 100W.
		String management = this.isSimCardDetectPin() ? "Yes" : "";

		String watt = getWattByFormula() + "W";


		formatedString.append(
				String.format(formatTemplate,
					   index,
					   power,
					   kvm,
					   uid,
					   error,
					   management,
					   watt) );
		return formatedString.toString();

		
	}

	
	

	
	
}
