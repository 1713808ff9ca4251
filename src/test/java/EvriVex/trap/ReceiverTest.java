package EvriVex.trap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import EvriVex.GlobalDefine;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;

class ReceiverTest {

    static final String LONG_COMMUNITY = "public".repeat(50);

    @Test
    void petTrapsAreDecodedAndAMalformedDatagramIsDropped() throws Exception {
        Receiver receiver = new Receiver();
        ArrayList traps = receiver.getTrapCollector().getTraps();
        assertTrue(receiver.startReceiver());
        try {
            Traps.send("public", "127.0.0.1", Traps.CPU_TEMP);
            byte[] junk = "not an SNMP trap".getBytes();
            new DatagramSocket().send(new DatagramPacket(junk, junk.length,
                    InetAddress.getByName("127.0.0.1"), 162));
            Traps.send("private", "127.0.0.2", Traps.CPU1);
            Traps.send(LONG_COMMUNITY, "127.0.0.3", Traps.CPU1);     // over 256 bytes
            Traps.waitFor(traps, 3);
            Thread.sleep(200);
        } finally {
            Traps.stop(receiver);
        }
        assertEquals(3, traps.size());
        GlobalDefine gd = new GlobalDefine();

        Trap first = (Trap) traps.get(0);
        assertEquals("127.0.0.1", first.getIp());
        assertEquals("public", first.getCommunity());
        assertEquals("CPU Temp", first.getSensor());
        assertEquals(gd.LookupEventType(1, 9), first.getDescription());
        assertTrue(first.getTime().startsWith("2024/05/06 07:08:09"));

        Trap second = (Trap) traps.get(1);
        assertEquals("127.0.0.2", second.getIp());
        assertEquals("private", second.getCommunity());
        assertEquals("CPU1", second.getSensor());
        assertEquals(gd.LookupSensorType(7, 1), second.getDescription());
        assertTrue(second.getTime().startsWith("2024/05/06 07:09:09"));

        Trap third = (Trap) traps.get(2);
        assertEquals(LONG_COMMUNITY, third.getCommunity());
        assertEquals("CPU1", third.getSensor());
    }
}
