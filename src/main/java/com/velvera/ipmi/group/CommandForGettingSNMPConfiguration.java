package com.velvera.ipmi.group;

import com.velvera.ipmi.IPMICommand;
import com.velvera.ipmi.IPMILanCommand;
import com.velvera.ipmi.ISessionController;

/**
 * Reads the host's SNMP community and its trap destinations 1 to 3 (IP and MAC) into the result.
 * A destination the BMC does not have is given as empty strings.
 */
public class CommandForGettingSNMPConfiguration extends Command {
    public static final String SNMP_COMMUNITY = "SNMP_COMMUNITY";
    public static final String SNMP_DESC_IP_1 = "SNMP_DESC_IP_1";
    public static final String SNMP_DESC_IP_2 = "SNMP_DESC_IP_2";
    public static final String SNMP_DESC_IP_3 = "SNMP_DESC_IP_3";
    public static final String SNMP_DESC_MAC_1 = "SNMP_DESC_MAC_1";
    public static final String SNMP_DESC_MAC_2 = "SNMP_DESC_MAC_2";
    public static final String SNMP_DESC_MAC_3 = "SNMP_DESC_MAC_3";

    public Result execute(Host host) {
        String[][] keys = {{SNMP_DESC_IP_1, SNMP_DESC_MAC_1}, {SNMP_DESC_IP_2, SNMP_DESC_MAC_2},
                           {SNMP_DESC_IP_3, SNMP_DESC_MAC_3}};
        Result r = new Result(this, host);
        IPMILanCommand ipmiLan = new IPMILanCommand(null);
        ISessionController session = openSession(host, r, new IPMICommand[] {ipmiLan});
        if (session == null)
            return r;
        String community = ipmiLan.getCommunityString();
        r.booleanResult = community != null;
        r.putSingleData(SNMP_COMMUNITY, community);
        int destinations = ipmiLan.getNumberOfDestination();
        for (int i = 0; i < keys.length && r.booleanResult; i++) {
            String ip = "";
            String mac = "";
            if (i + 1 <= destinations) {
                ip = ipmiLan.getDestinationIP((byte) (i + 1));
                mac = ipmiLan.getDestinationMAC((byte) (i + 1));
                r.booleanResult = ip != null && mac != null;
            }
            r.putSingleData(keys[i][0], ip);
            r.putSingleData(keys[i][1], mac);
        }
        if (!r.booleanResult)
            r.description = "Can't execute Get LAN Configuration Parameters";
        session.closeSession();
        return r;
    }
}
