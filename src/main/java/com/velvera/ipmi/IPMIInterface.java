package com.velvera.ipmi;

/**
 * A path to a BMC: the LAN (RMCP, RMCP+) or a bridge over IPMB.
 */
public interface IPMIInterface {
    void initialize(IPMIInterfaceConfig config);

    /**
     * Sends the message and does not wait for a reply.
     */
    void drop(IIPMIMessage ipmiMessage);

    /**
     * Sends the message and returns the reply, or null when none comes.
     */
    IPMIMessage send(IIPMIMessage ipmiMessage);

    IPMIMessage receive();
}
