package com.velvera.ipmi.group;

import com.velvera.ipmi.IPMICommand;
import com.velvera.ipmi.IPMISDRCommand;
import com.velvera.ipmi.IPMISELCommand;
import com.velvera.ipmi.ISessionController;
import com.velvera.ipmi.SDRInfo;
import com.velvera.ipmi.SELInfo;

import java.util.ArrayList;

/**
 * Reads every SEL entry of the host into host.selRecords. The host's SDRs are read first when it
 * has none yet, since they name the sensors of the entries.
 */
public class CommandForGettingSELRecords extends Command {

    public Result execute(Host host) {
        Result r = new Result(this, host);
        IPMISELCommand ipmiSEL = new IPMISELCommand(null);
        IPMISDRCommand ipmiSDR = new IPMISDRCommand(null);
        ISessionController session = openSession(host, r, new IPMICommand[] {ipmiSEL, ipmiSDR});
        if (session == null)
            return r;
        if (host.sdrInfo == null) {
            SDRInfo sdrInfo = ipmiSDR.getSDRRepositoryInfoModal();
            ArrayList sdrRecords = (sdrInfo == null) ? null : ipmiSDR.getSDRs(sdrInfo.getRecordCount());
            if (sdrRecords != null) {
                host.sdrInfo = sdrInfo;
                host.sdrRecords = sdrRecords;
            }
        }
        SELInfo selInfo = ipmiSEL.getSELInfoModal();
        if (selInfo == null) {
            r.booleanResult = false;
            r.description = "Can't execute Get SEL Info";
        } else {
            host.selRecords = ipmiSEL.getSELEntries(selInfo.getLogEntries());
            r.booleanResult = true;
        }
        session.closeSession();
        return r;
    }
}
