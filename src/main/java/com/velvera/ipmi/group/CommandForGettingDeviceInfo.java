package com.velvera.ipmi.group;

import com.velvera.ipmi.IPMIGlobalCommand;

/**
 * Reads the host's Get Device ID reply (firmware and IPMI revision) into the result.
 */
public class CommandForGettingDeviceInfo extends Command {
    public static final String DEVICE_INFO_OBJECT = "DEVICE_INFO_OBJECT";

    public Result execute(Host host) {
        final IPMIGlobalCommand ipmiGlobal = new IPMIGlobalCommand(null);
        return runRead(host, ipmiGlobal, new Read() {
            public Object read() {
                return ipmiGlobal.getDevice();
            }
        }, DEVICE_INFO_OBJECT, "Can't execute Get Device ID");
    }
}
