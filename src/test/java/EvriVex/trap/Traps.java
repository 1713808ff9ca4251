package EvriVex.trap;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.DatagramSocket;

/**
 * Sends PET traps with Debian's snmptrap to the trap receiver on 127.0.0.1:162, and waits for a
 * stopped receiver to free the port.
 */
class Traps {
    /** PET data: sensor "CPU Temp" (temperature, type 1), Upper Critical going high, 2024/05/06 07:08:09. */
    static final String CPU_TEMP = "000000000000000000000000000000000001318da559ffff2020102001030109"
            + "ffff00000000001900002a7c0000800801014350552054656d70";
    /** PET data: sensor "CPU1" (processor, type 7), offset 1 (thermal trip), one minute later. */
    static final String CPU1 = "000000000000000000000000000000000001318da595ffff2020082002030101"
            + "ffff00000000001900002a7c00008004010743505531";

    static void send(String community, String agent, String pet) throws Exception {
        Process p = new ProcessBuilder("snmptrap", "-v", "1", "-c", community, "127.0.0.1:162",
                "1.3.6.1.4.1.3183.1.1", agent, "6", "0", "", "1.3.6.1.4.1.3183.1.1.1", "x", pet)
                .redirectErrorStream(true).start();
        p.getInputStream().readAllBytes();
        assertEquals(0, p.waitFor());
    }

    static void stop(Receiver receiver) throws Exception {
        receiver.stopReceiver();
        for (int i = 0; i < 50; i++) {
            try {
                new DatagramSocket(162).close();
                return;
            } catch (java.net.BindException e) {
                Thread.sleep(100);
            }
        }
    }

    static void waitFor(java.util.List list, int size) throws Exception {
        for (int i = 0; i < 100 && list.size() < size; i++) {
            Thread.sleep(100);
        }
    }
}
