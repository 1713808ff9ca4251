package com.velvera.ipmi.group;

import com.velvera.ipmi.IPMICommand;
import com.velvera.ipmi.IPMILanCommand;
import com.velvera.ipmi.ISessionController;

/**
 * Reads the host's LAN settings (MAC, subnet mask, gateway IP and MAC) into the result as
 * strings.
 */
public class CommandForGettingLANConfiguration extends Command {
    public static final String MAC = "MAC";
    public static final String SUBNET_MASK = "SUBNET_MASK";
    public static final String GATEWAY_IP = "GATEWAY_IP";
    public static final String GATEWAY_MAC = "GATEWAY_MAC";

    public Result execute(Host host) {
        Result r = new Result(this, host);
        IPMILanCommand ipmiLan = new IPMILanCommand(null);
        ISessionController session = openSession(host, r, new IPMICommand[] {ipmiLan});
        if (session == null)
            return r;
        String mac = ipmiLan.getMAC();
        String subnetMask = ipmiLan.getSubnetMask();
        String gatewayIP = ipmiLan.getGatewayIP();
        String gatewayMAC = ipmiLan.getGatewayMAC();
        session.closeSession();
        if (mac == null || subnetMask == null || gatewayIP == null || gatewayMAC == null) {
            r.booleanResult = false;
            r.description = "Can't execute Get LAN Configuration Parameters";
            return r;
        }
        r.putSingleData(MAC, mac);
        r.putSingleData(SUBNET_MASK, subnetMask);
        r.putSingleData(GATEWAY_IP, gatewayIP);
        r.putSingleData(GATEWAY_MAC, gatewayMAC);
        r.booleanResult = true;
        return r;
    }
}
