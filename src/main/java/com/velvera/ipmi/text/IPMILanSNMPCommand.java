/*
 * Lists and sets LAN alert destinations, pairing an IP and an optional MAC with a destination slot
 * through a LAN command and a PEF command on the same interface. The destination count is read
 * once and bounds both validation and the listing. A set performs four writes in a fixed order and
 * reports Done only if all four succeed. The table is printed afterwards in either case.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.IPMILanCommand;
import com.velvera.ipmi.IPMIPEFCommand;

public class IPMILanSNMPCommand extends SuperBladeCommand {

    public IPMILanSNMPCommand() {
    }

    @Override
	public void runCommand() throws Exception {
		IPMILanCommand ipmiLanCommand = new IPMILanCommand(ipmiCMMOEMCommand.getIPMIInterface());
		IPMIPEFCommand ipmiPEFCommand = new IPMIPEFCommand(ipmiCMMOEMCommand.getIPMIInterface());
		int destCount = ipmiLanCommand.getNumberOfDestination();
		// With two arguments, they are the slot and the IP, and the zero MAC literal is sent. A
		// third argument supplies the MAC.
		if (parameters != null && (parameters.length == 2 || parameters.length == 3)) {
			byte seq = 0;
			String seqStr = parameters[0];
			String ip = parameters[1];
			String mac = "00:00:00:00:00:00";
			if (parameters.length == 3)
				mac = parameters[2];
			try {
				seq = (byte)Integer.parseInt(seqStr);					
			} catch (NumberFormatException ex) {
				System.out.println(" destination number format error!");
				return;		
			}
			// Slot 0 is excluded and the upper bound is exclusive: with a count of 4, only slots 1
			// to 3 are accepted.
			if (seq <=0 || seq >= destCount) {
				System.out.println("destination number out of range. destiation size = " + destCount);
				return;	
			}			
			
			if (!IPMILanCommand.isIPAddress(ip)) {
				System.out.println("Netmask format error!");
				return;
			} else {
				if (ip.equals("0.0.0.0")) {
					System.out.println("Netmask cannot be 0.0.0.0!");
					return;
				}
			}
			
			if (parameters.length == 3) {
				if (!IPMILanCommand.isMacAddress(mac)) {
					System.out.println("MAC format error!");
					return;
				} else {
					if (mac.equals("00:00:00:00:00:00")) {
						System.out.println("MAC cannot be 00:00:00:00:00:00!");
						return;
					}
				}
			}
			
			byte policyNumber = 0;
			
			boolean b1 = ipmiPEFCommand.setDefaultEventFilterTableEntry((byte)1, policyNumber);
			boolean b2 = ipmiPEFCommand.setDefaultAlertPolicyTableEntry(seq, policyNumber, seq);
			boolean b3 = ipmiLanCommand.setDesitnationIPandMAC(seq, ip, mac);
			boolean b4 = ipmiLanCommand.setDefaultPEFDestinationType(seq);
			
			// All four calls have already run, so one failure does not stop the later writes.
			boolean b = b1&&b2&&b3&&b4;
			
			if (b) {
				System.out.println("Done");
			} else {
				System.out.println("Fail");
			}
			printSNMPList(ipmiLanCommand, destCount);

		} else {
			printSNMPList(ipmiLanCommand, destCount);
		}
	}	
	
	private void printSNMPList(IPMILanCommand ipmiLanCommand, int destCount) {
		String format = "%3s %20s %20s \n";
		System.out.printf(format, "Seq", "IP", "MAC");
		System.out.printf(format, "---", "--", "---");
		// Starts at 1, matching the slot range accepted above.
		for(byte i=1; i<destCount; i++) {
			String ip = ipmiLanCommand.getDestinationIP(i);
			String mac = ipmiLanCommand.getDestinationMAC(i);
			System.out.printf(format, i, ip, mac);
		}
	}
}
