package com.velvera.ipmi;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class IPMILanCommandTest {

    @Test
    void addressesReadAndSetThenPutBack() {
        IPMILanCommand lan = new IPMILanCommand(null);
        ISessionController session = StandInBMC.login(lan);
        String ip = lan.getIP();
        String subnetMask = lan.getSubnetMask();
        String gateway = lan.getGatewayIP();
        String mac = lan.getMAC();
        assertTrue(IPMILanCommand.isIPAddress(ip) && IPMILanCommand.isIPAddress(subnetMask)
                && IPMILanCommand.isIPAddress(gateway) && IPMILanCommand.isMacAddress(mac));
        try {
            assertTrue(lan.setIP("10.1.2.3"));
            assertTrue(lan.setSubnetMask("255.255.0.0"));
            assertTrue(lan.setGatewayIP("10.1.0.254"));
            assertTrue(lan.setMAC("00:30:48:AB:CD:EF"));
            assertEquals("10.1.2.3", lan.getIP());
            assertEquals("255.255.0.0", lan.getSubnetMask());
            assertEquals("10.1.0.254", lan.getGatewayIP());
            assertEquals("00:30:48:AB:CD:EF", lan.getMAC());
        } finally {
            lan.setIP(ip);
            lan.setSubnetMask(subnetMask);
            lan.setGatewayIP(gateway);
            lan.setMAC(mac);
            session.closeSession();
        }
    }

    @Test
    void addressForms() {
        assertTrue(IPMILanCommand.isIPAddress("255.255.255.0"));
        assertTrue(IPMILanCommand.isIPAddress("0.0.0.0"));
        assertFalse(IPMILanCommand.isIPAddress("256.1.1.1"));
        assertFalse(IPMILanCommand.isIPAddress("10.1.2"));
        assertFalse(IPMILanCommand.isIPAddress("10.1.2.3."));
        assertFalse(IPMILanCommand.isIPAddress("10.a.2.3"));
        assertTrue(IPMILanCommand.isMacAddress("00:30:48:ab:CD:ef"));
        assertFalse(IPMILanCommand.isMacAddress("00-30-48-AB-CD-EF"));
        assertFalse(IPMILanCommand.isMacAddress("00:30:48:AB:CD"));
    }
}
