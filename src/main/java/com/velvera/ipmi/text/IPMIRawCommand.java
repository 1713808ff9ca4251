/*
 * Sends an arbitrary IPMI request built from hex arguments: network function, command and optional
 * data bytes. The reply's completion code is printed in hex, with its text when nonzero, followed
 * by any returned data; a null reply prints nothing.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.ByteUtility;
import com.velvera.ipmi.GlobalDefine;
import com.velvera.ipmi.IPMIMessage;

public class IPMIRawCommand extends SuperBladeCommand {

    public IPMIRawCommand() {
    }

    @Override
	public void runCommand() throws Exception {
    	if (parameters == null || parameters.length < 2) {
			System.out.println("<netFn> <cmd> [data] parameters required. netFn needs shift 2 bit");
			return;
    	}

		byte netfn, cmd;
		byte[] data;
		try {
			// Parsed base 16 and then cast, so only the low eight bits are kept: "1ff" parses to
			// 0x1FF and is sent as 0xFF. A non-hex token aborts with the parser's message.
			netfn = (byte) Integer.parseInt(parameters[0], 16);
			cmd = (byte) Integer.parseInt(parameters[1], 16);

			// Everything after the first two tokens is data, so two arguments give an empty data
			// array.
			int dataSize = parameters.length - 2;

			data = new byte[dataSize];
			for(int i=0; i<dataSize; i++) {
				data[i] = (byte) Integer.parseInt(parameters[2+i], 16);
			}
		} catch (NumberFormatException ex) {
			System.out.println(ex.getMessage());
			return;
		}
		
		IPMIMessage ipmiMessage = new IPMIMessage();
		ipmiMessage.setCommandAndData(netfn, cmd, data);
		
		IPMIMessage resMessage = ipmiCMMOEMCommand.getIPMIInterface().send(ipmiMessage);
		if (resMessage != null) {
			System.out.println("Completion code = " + ByteUtility.byteToHex(resMessage.completionCode) + "h");
			if (resMessage.completionCode != 0)
				System.out.println("("+GlobalDefine.getCompletionCodeString(resMessage.completionCode)+")");

			if (resMessage.data != null && resMessage.data.length != 0)
				System.out.println("Return data = " + ByteUtility.bytesToHex(resMessage.data));
		}
	}

}
