package EvriVex.trap;

/**
 * One received SNMP trap: the fields Receiver decodes, the raw datagram it was decoded from
 * (saved to and loaded from trap logs) and the decoded tree the viewer caches on it.
 */
public class Trap {
	int num;
	String ip = "";
	String community = "";
	String sensor = "";
	String description = "";
	String time = "";
	String enterprise = "";
	String oid = "";
	int messageLength;
	int dataLength;
	byte[] dataBuff = new byte[0];
	Object uiObject1;

	public Trap() {
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getCommunity() {
		return community;
	}

	public void setCommunity(String community) {
		this.community = community;
	}

	public String getSensor() {
		return sensor;
	}

	public void setSensor(String sensor) {
		this.sensor = sensor;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setEnterprise(String enterprise) {
		this.enterprise = enterprise;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public void setMessageLength(int messageLength) {
		this.messageLength = messageLength;
	}

	public int getDataLength() {
		return dataLength;
	}

	public void setDataLength(int dataLength) {
		this.dataLength = dataLength;
	}

	/**
	 * Keeps a copy: the receiver reads every datagram into the same buffer.
	 */
	public void copyDataBuff(byte[] buff) {
		dataBuff = (byte[]) buff.clone();
	}

	public byte[] getDataBuff() {
		return dataBuff;
	}

	public Object getUiObject1() {
		return uiObject1;
	}

	public void setUiObject1(Object uiObject1) {
		this.uiObject1 = uiObject1;
	}
}
