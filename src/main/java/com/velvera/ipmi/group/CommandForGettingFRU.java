package com.velvera.ipmi.group;

import com.velvera.ipmi.IPMIFRUCommand;

/**
 * Reads the host's FRU device 0 into the result as "FRU_INFO" (a FRUInfo).
 */
public class CommandForGettingFRU extends Command {

    public Result execute(Host host) {
        final IPMIFRUCommand ipmiFRU = new IPMIFRUCommand(null);
        return runRead(host, ipmiFRU, new Read() {
            public Object read() {
                return ipmiFRU.getFRUData();
            }
        }, "FRU_INFO", "Can't read FRU data");
    }
}
