package com.velvera.ipmi;

/**
 * Set SOL Configuration Parameters (Transport function 0x30, command 0x21, IPMI 2.0 section 26.2)
 * on the LAN channel. Failures are posted to the MessageCenter.
 */
public class IPMISOLCommand extends IPMICommand {

	private static final byte LAN_CHANNEL = 0x01;

	public IPMISOLCommand(IPMIInterface ipmiInterface) {
		super(ipmiInterface);
	}

	private IPMIMessage setSOLConfigurationCommand(byte parameter, byte[] parameterData) {
		IPMIMessage ipmiMessage = new IPMIMessage();
		byte[] data = new byte[2 + parameterData.length];
		data[0] = LAN_CHANNEL;
		data[1] = parameter;
		System.arraycopy(parameterData, 0, data, 2, parameterData.length);
		ipmiMessage.setCommandAndData((byte) 0x30, (byte) 0x21, data);
		IPMIMessage resMessage = ipmiInterface.send(ipmiMessage);
		return resMessage;
	}

	private void setParameter(byte parameter, byte[] parameterData) {
		IPMIMessage resMessage = setSOLConfigurationCommand(parameter, parameterData);
		isOK(resMessage, "Set SOL Configuration Parameters");
	}

	public void setSOLEnable() {
		setParameter((byte) 1, new byte[]{0x01});
	}

	/**
	 * count is the number of retries (0 to 7), interval the time between them in 10 ms.
	 */
	public void setSOLRetry(byte count, byte interval) {
		setParameter((byte) 4, new byte[]{(byte) (count & 0x07), interval});
	}

	/** bit rate codes: 6 9600, 7 19200, 8 38400, 9 57600, 10 115200 bps */
	public void setSOLBitRateNonVolatile(byte bitRate) {
		setParameter((byte) 5, new byte[]{bitRate});
	}

	public void setSOLBitRateVolatile(byte bitRate) {
		setParameter((byte) 6, new byte[]{bitRate});
	}
}
