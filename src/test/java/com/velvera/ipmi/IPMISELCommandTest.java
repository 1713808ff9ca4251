package com.velvera.ipmi;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The stand-in's log holds the three entries of its emulator file (stubs/ipmisim/bmc.emu.in):
 * sensor 1 temperature, 6 chassis intrusion and 7 power supply. Tests that change the log put
 * those back (with new time stamps and record IDs).
 */
class IPMISELCommandTest {

    IPMISELCommand sel = new IPMISELCommand(null);
    ISessionController session;

    @BeforeEach
    void login() {
        session = StandInBMC.login(sel);
    }

    @AfterEach
    void logout() {
        session.closeSession();
    }

    @Test
    void infoCountsTheEmulatorEntries() {
        SELInfo info = sel.getSELInfoModal();
        assertEquals(3, info.getLogEntries());
        assertEquals("1.5", info.getSELVersionString());
        assertTrue(info.getFreeSpace() > 0);
        assertNotEquals(0, ByteUtility.fourBytesToLongByLSBFirst(info.getMostRecentAdditionTimeStamp()));
    }

    @Test
    void entriesAreTheEmulatorEntries() {
        ArrayList list = sel.getSELEntries(3);
        assertEquals(3, list.size());
        SELRecord temperature = (SELRecord) list.get(0);
        assertEquals(0x01, temperature.getSensorType());
        assertEquals(0x01, temperature.getSensorNumber());
        assertEquals(0x01, temperature.getEventType());
        assertEquals(0x00, temperature.getEventDir());
        assertEquals(0x59, temperature.getEventData1());
        assertEquals(0x5b, temperature.getEventData2());
        assertEquals(0x5a, temperature.getEventData3());
        SELRecord powerSupply = (SELRecord) list.get(2);
        assertEquals(0x08, powerSupply.getSensorType());
        assertEquals(0x07, powerSupply.getSensorNumber());
        assertEquals(0x6f, powerSupply.getEventType());
        assertEquals(0x01, powerSupply.getEventData1());

        ArrayList last = sel.getSELEntriesByRange(2, 3);
        assertEquals(2, last.size());
        assertEquals(0x06, ((SELRecord) last.get(0)).getSensorNumber());
    }

    @Test
    void powerSupplyEntryIsDescribedByTheOffsetInEventData1() {
        SELRecord powerSupply = (SELRecord) sel.getSELEntries(3).get(2);
        assertEquals(EvriVex.L.t("define.Power_Supply") + ", Event = " + EvriVex.L.t("define.Power_Supply_Failure_detected"),
                GlobalDefine.LookupSensorType(powerSupply.getSensorType(), powerSupply.getEventData1(),
                        powerSupply.getEventData2(), powerSupply.getEventData3()));
    }

    @Test
    void positionPastTheEnd() {
        assertEquals(0, sel.getSELEntriesByRange(4, 5).size());
        assertEquals(3, sel.getSELEntries(10).size());
        assertFalse(sel.deleteSEL(4));
        assertEquals(3, sel.getSELInfoModal().getLogEntries());
    }

    @Test
    void deleteByPositionThenPutBack() {
        List<byte[]> entries = rawEntries();
        try {
            assertTrue(sel.deleteSEL(2));
            ArrayList list = sel.getSELEntries(3);
            assertEquals(2, list.size());
            assertEquals(0x01, ((SELRecord) list.get(0)).getSensorNumber());
            assertEquals(0x07, ((SELRecord) list.get(1)).getSensorNumber());
        } finally {
            putBack(entries);
        }
    }

    @Test
    void clearThenPutBack() {
        List<byte[]> entries = rawEntries();
        try {
            assertTrue(sel.clearSEL());
            assertEquals(0, sel.getSELInfoModal().getLogEntries());
            assertEquals(0, sel.getSELEntries(3).size());
        } finally {
            putBack(entries);
        }
    }

    /** the 16 bytes of each entry, read with Get SEL Entry */
    private List<byte[]> rawEntries() {
        List<byte[]> entries = new ArrayList<byte[]>();
        int recordID = 0;
        while (recordID != 0xFFFF) {
            byte[] request = {0, 0, (byte) recordID, (byte) (recordID >> 8), 0, (byte) 0xFF};
            IPMIMessage reply = StandInBMC.raw(sel, 0x28, 0x43, request);
            assertEquals(0, reply.completionCode);
            byte[] entry = new byte[16];
            System.arraycopy(reply.data, 2, entry, 0, 16);
            entries.add(entry);
            recordID = ByteUtility.twoBytesToInt(reply.data);
        }
        assertEquals(3, entries.size());
        return entries;
    }

    /** Clear SEL, then Add SEL Entry for each entry */
    private void putBack(List<byte[]> entries) {
        sel.clearSEL();
        for (byte[] entry : entries) {
            assertEquals(0, StandInBMC.raw(sel, 0x28, 0x44, entry).completionCode);
        }
        assertEquals(3, sel.getSELInfoModal().getLogEntries());
    }
}
