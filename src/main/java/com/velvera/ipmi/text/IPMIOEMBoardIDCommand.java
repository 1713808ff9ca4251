/*
 * Prints the board model bytes in hex from an OEM command. If the first argument is "name" (any
 * case), it also prints the model string when one is returned. A null byte array is reported as an
 * unsupported OEM command, and the name lookup is skipped.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.ByteUtility;
import com.velvera.ipmi.IPMIOEMCommand;

public class IPMIOEMBoardIDCommand extends SuperBladeCommand {

    public IPMIOEMBoardIDCommand() {
    }

    @Override
	public void runCommand() throws Exception {
		IPMIOEMCommand ipmiOEMCommand = new IPMIOEMCommand(ipmiCMMOEMCommand.getIPMIInterface());
		byte bytes[] = ipmiOEMCommand.getBoardModelByte();
		if (bytes != null) {
			System.out.println(ByteUtility.bytesToHex(bytes));
			if (parameters != null && parameters[0].equalsIgnoreCase("name")) {
				String mbName = ipmiOEMCommand.getBoardModel();
				if (mbName != null)
					System.out.println("Model Number : " + mbName);
			}
		} else 
			System.out.println("This device does not support this OEM command");
	}

}
