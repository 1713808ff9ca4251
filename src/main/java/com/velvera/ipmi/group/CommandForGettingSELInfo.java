package com.velvera.ipmi.group;

import com.velvera.ipmi.IPMISELCommand;

/**
 * Reads the host's SEL info (entries, version, free space, last add and erase) into the result.
 */
public class CommandForGettingSELInfo extends Command {
    public static final String SEL_INFO_OBJECT = "SEL_INFO_OBJECT";

    public Result execute(Host host) {
        final IPMISELCommand ipmiSEL = new IPMISELCommand(null);
        return runRead(host, ipmiSEL, new Read() {
            public Object read() {
                return ipmiSEL.getSELInfoModal();
            }
        }, SEL_INFO_OBJECT, "Can't execute Get SEL Info");
    }
}
