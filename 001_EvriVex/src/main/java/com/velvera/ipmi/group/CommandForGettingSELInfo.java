package com.velvera.ipmi.group;

import com.velvera.ipmi.IPMICommand;
import com.velvera.ipmi.IPMISELCommand;
import com.velvera.ipmi.ISessionController;
import com.velvera.ipmi.SELInfo;

/**
 * Reads the host's SEL info (entries, version, free space, last add and erase) into the result.
 */
public class CommandForGettingSELInfo extends Command {
    public static final String SEL_INFO_OBJECT = "SEL_INFO_OBJECT";

    public Result execute(Host host) {
        Result r = new Result(this, host);
        IPMISELCommand ipmiSEL = new IPMISELCommand(null);
        ISessionController session = openSession(host, r, new IPMICommand[] {ipmiSEL});
        if (session == null)
            return r;
        SELInfo selInfo = ipmiSEL.getSELInfoModal();
        if (selInfo == null) {
            r.booleanResult = false;
            r.description = "Can't execute Get SEL Info";
        } else {
            r.booleanResult = true;
            r.putSingleData(SEL_INFO_OBJECT, selInfo);
        }
        session.closeSession();
        return r;
    }
}
