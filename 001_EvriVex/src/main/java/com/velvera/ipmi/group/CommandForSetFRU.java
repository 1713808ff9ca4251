package com.velvera.ipmi.group;

import com.velvera.ipmi.FRU;
import com.velvera.ipmi.IPMICommand;
import com.velvera.ipmi.IPMIFRUCommand;
import com.velvera.ipmi.ISessionController;

/**
 * Writes the FRU given as option to the host's FRU device 0.
 */
public class CommandForSetFRU extends Command {

    public Result execute(Host host) {
        Result r = new Result(this, host);
        IPMIFRUCommand ipmiFRU = new IPMIFRUCommand(null);
        ISessionController session = openSession(host, r, new IPMICommand[] {ipmiFRU});
        if (session == null)
            return r;
        r.booleanResult = ipmiFRU.writeFRU((FRU) option);
        if (!r.booleanResult)
            r.description = "Can't write FRU data";
        session.closeSession();
        return r;
    }
}
