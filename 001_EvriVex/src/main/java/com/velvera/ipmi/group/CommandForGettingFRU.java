package com.velvera.ipmi.group;

import com.velvera.ipmi.FRUInfo;
import com.velvera.ipmi.IPMICommand;
import com.velvera.ipmi.IPMIFRUCommand;
import com.velvera.ipmi.ISessionController;

/**
 * Reads the host's FRU device 0 into the result as "FRU_INFO" (a FRUInfo).
 */
public class CommandForGettingFRU extends Command {

    public Result execute(Host host) {
        Result r = new Result(this, host);
        IPMIFRUCommand ipmiFRU = new IPMIFRUCommand(null);
        ISessionController session = openSession(host, r, new IPMICommand[] {ipmiFRU});
        if (session == null)
            return r;
        FRUInfo fruInfo = ipmiFRU.getFRUData();
        if (fruInfo == null) {
            r.booleanResult = false;
            r.description = "Can't read FRU data";
        } else {
            r.booleanResult = true;
            r.putSingleData("FRU_INFO", fruInfo);
        }
        session.closeSession();
        return r;
    }
}
