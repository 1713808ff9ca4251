package com.velvera.ipmi.group;

import com.velvera.ipmi.FRU;
import com.velvera.ipmi.IPMIFRUCommand;

/**
 * Writes the FRU given as option to the host's FRU device 0.
 */
public class CommandForSetFRU extends Command {

    public Result execute(Host host) {
        Result r = new Result(this, host);
        final IPMIFRUCommand ipmiFRU = new IPMIFRUCommand(null);
        return runRequest(host, r, ipmiFRU, new Request() {
            public boolean send() {
                return ipmiFRU.writeFRU((FRU) option);
            }
        }, "Can't write FRU data");
    }
}
