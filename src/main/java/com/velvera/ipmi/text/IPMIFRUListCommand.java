package com.velvera.ipmi.text;

import com.velvera.ipmi.FRUInfo;
import com.velvera.ipmi.IPMIFRUCommand;

public class IPMIFRUListCommand extends SuperBladeCommand {

    @Override
    public void runCommand() throws Exception {
        System.out.println("Getting FRU ...");
        // The FRU is read over the CMM command's existing IPMI interface.
        IPMIFRUCommand ipmiFRUCommand = new IPMIFRUCommand(ipmiCMMOEMCommand.getIPMIInterface());
        FRUInfo fruInfo = ipmiFRUCommand.getFRUData();
        System.out.print(fruInfo.toReadableString());
    }
}
