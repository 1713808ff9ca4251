package EvriVex;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import EvriVex.uol.UOLStorage;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** UFI error paths: the read-only image refuses writes, reads past the end fail, sense reports it. */
@Timeout(5)
class UOL_UFIMessageHandlerTest
{
    DatagramSocket bmc;
    UOLUDPSocket udp;
    UOLStorage storage = new UOLStorage();
    UOL_UFIMessageHandler ufi;

    @BeforeEach
    void setUp(@TempDir Path dir) throws Exception
    {
        bmc = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        udp = new UOLUDPSocket("127.0.0.1");
        udp.port = bmc.getLocalPort();
        Path image = dir.resolve("a.img");
        Files.write(image, new byte[4 * 512]);
        UOLImageFile file = new UOLImageFile();
        file.load(image.toString());
        ufi = new UOL_UFIMessageHandler(new UOLSession(), udp, file, null, storage);
    }

    @AfterEach
    void tearDown()
    {
        udp.socket.close();
        bmc.close();
    }

    /** Sends a UFI command block as the BMC does and returns the first packet the handler queues. */
    private UOLMessage command(int... cb)
    {
        byte[] packet = new byte[9 + 22 + 1];
        System.arraycopy(new byte[] {0x09, 0, 0x16, 0, 0x01, 0, 22}, 0, packet, 0, 7);
        packet[9] = UOLMessage.COMMAND_SEND_DEFAULT_CONTROL_PIPE_DATA;
        for (int i = 0; i < cb.length; i++)
            packet[9 + 10 + i] = (byte) cb[i];
        ufi.process(UOLMessage.makeMessage(packet));
        UOLMessage sent = storage.get();
        storage.allowGet();
        return sent;
    }

    @Test
    void writeIsRefusedAsWriteProtectedAndRequestSenseTellsWhy()
    {
        UOLMessage status = command(0x2A, 0, 0, 0, 0, 0, 0, 0, 1);
        assertEquals(UOLMessage.UOL_TYPE_INTERRUPT_TRANSFER, status.getState() & 0xf0);
        assertArrayEquals(new byte[] {0x27, 0x00}, status.getData());

        UOLMessage sense = command(0x03, 0, 0, 0, 18);
        assertEquals(UOLMessage.UOL_TYPE_BULK_TRANSFER, sense.getState() & 0xf0);
        assertEquals(0x07, sense.getData()[2]);
        assertEquals(0x27, sense.getData()[12]);
        // The status follows once the BMC acknowledges the data
        ufi.processReply(sense);
        assertArrayEquals(new byte[] {0x00, 0x00}, storage.get().getData());
    }

    @Test
    void readPastTheLastSectorFailsWithLbaOutOfRange()
    {
        assertArrayEquals(new byte[] {0x21, 0x00}, command(0x28, 0, 0, 0, 0, 3, 0, 0, 2).getData());
    }
}
