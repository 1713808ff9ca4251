package com.velvera.ipmi.group;

import com.velvera.ipmi.DeviceInfo;
import com.velvera.ipmi.IPMICommand;
import com.velvera.ipmi.IPMIGlobalCommand;
import com.velvera.ipmi.ISessionController;

/**
 * Reads the host's Get Device ID reply (firmware and IPMI revision) into the result.
 */
public class CommandForGettingDeviceInfo extends Command {
    public static final String DEVICE_INFO_OBJECT = "DEVICE_INFO_OBJECT";

    public Result execute(Host host) {
        Result r = new Result(this, host);
        IPMIGlobalCommand ipmiGlobal = new IPMIGlobalCommand(null);
        ISessionController session = openSession(host, r, new IPMICommand[] {ipmiGlobal});
        if (session == null)
            return r;
        DeviceInfo deviceInfo = ipmiGlobal.getDevice();
        if (deviceInfo == null) {
            r.booleanResult = false;
            r.description = "Can't execute Get Device ID";
        } else {
            r.booleanResult = true;
            r.putSingleData(DEVICE_INFO_OBJECT, deviceInfo);
        }
        session.closeSession();
        return r;
    }
}
