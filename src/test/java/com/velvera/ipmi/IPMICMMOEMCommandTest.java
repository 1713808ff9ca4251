package com.velvera.ipmi;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

/** How the wrappers turn the CMM's replies into results, on a scripted interface. */
class IPMICMMOEMCommandTest {

    /** answers every request with the given completion code and data, or not at all */
    static class Scripted implements IPMIInterface {
        IPMIMessage request;
        IPMIMessage reply;

        Scripted(int completionCode, int... data) {
            if (completionCode >= 0) {
                reply = new IPMIMessage();
                reply.completionCode = (byte) completionCode;
                reply.data = new byte[data.length];
                for (int i = 0; i < data.length; i++) {
                    reply.data[i] = (byte) data[i];
                }
            }
        }

        public void initialize(IPMIInterfaceConfig config) {
        }

        public void drop(IIPMIMessage message) {
        }

        public IPMIMessage send(IIPMIMessage message) {
            request = (IPMIMessage) message;
            return reply;
        }

        public IPMIMessage receive() {
            return null;
        }
    }

    @Test
    void powerOnResults() throws Exception {
        Scripted cmm = new Scripted(0, 0);
        assertEquals(IPMICMMOEMCommand.P12V_DONE, new IPMICMMOEMCommand(cmm).enableP12V((byte) 3, (byte) 1));
        assertEquals((byte) 0xC0, cmm.request.netFnLun);
        assertEquals(IPMICMMOEMCommand.CMD_ENABLE_P12V, cmm.request.cmd);
        assertArrayEquals(new byte[] {3, 1}, cmm.request.data);

        assertEquals(IPMICMMOEMCommand.P12V_NOT_ENOUGH_POWER, new IPMICMMOEMCommand(new Scripted(0, 1)).enableP12V((byte) 3, (byte) 1));
        assertEquals(IPMICMMOEMCommand.P12V_FAILED, new IPMICMMOEMCommand(new Scripted(0xC9)).enableP12V((byte) 11, (byte) 1));
        assertThrows(IPMIException.class, () -> new IPMICMMOEMCommand(new Scripted(-1)).enableP12V((byte) 3, (byte) 1));
    }

    @Test
    void settersSayFalseAndReadersThrowOnACompletionCode() throws Exception {
        assertFalse(new IPMICMMOEMCommand(new Scripted(0xD5)).resetBlade((byte) 8));
        IPMIException e = assertThrows(IPMIException.class, () -> new IPMICMMOEMCommand(new Scripted(0xD5)).getGBIP((byte) 2));
        assertEquals((byte) 0xD5, e.getCompletionCode());
        assertThrows(IPMIException.class, () -> new IPMICMMOEMCommand(new Scripted(0, 127, 0)).getCMMOtherIP());
    }

    @Test
    void gigabitSwitchAddressAndTime() throws Exception {
        Scripted cmm = new Scripted(0, 192, 168, 100, 11);
        IPMICMMOEMCommand command = new IPMICMMOEMCommand(cmm);
        assertEquals("192.168.100.11", command.getGBIP((byte) 1));
        command.setGBNetMask((byte) 2, "255.255.255.0");
        assertArrayEquals(new byte[] {2, IPMICMMOEMCommand.GB_NETMASK, (byte) 255, (byte) 255, (byte) 255, 0}, cmm.request.data);

        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(1700000000000L);
        command.setCMMTime(c);
        cmm.reply.data = cmm.request.data;
        assertEquals(new java.text.SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(c.getTime()), command.getCMMTime());
    }
}
