package com.velvera.ipmi;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** How an image is cut into upload commands, on an interface that answers every request with success. */
class IPMIRaritanOEMCommandTest {

    /** keeps a copy of each request; the start reply hands out drive 1, reservation 0x3412 */
    static class Recorder implements IPMIInterface {
        List<IPMIMessage> requests = new ArrayList<>();

        public void initialize(IPMIInterfaceConfig config) {
        }

        public void drop(IIPMIMessage message) {
        }

        public IPMIMessage send(IIPMIMessage message) {
            IPMIMessage request = (IPMIMessage) message;
            IPMIMessage copy = new IPMIMessage();
            copy.setCommandAndData(request.netFnLun, request.cmd, request.data.clone());
            requests.add(copy);
            IPMIMessage reply = new IPMIMessage();
            reply.data = new byte[] {1, 0x12, 0x34, (byte) 0x84, 0x03, 0, 0};
            return reply;
        }

        public IPMIMessage receive() {
            return null;
        }
    }

    @Test
    void floppyImageGoesIn900ByteChunksAtTheirOffsets(@TempDir Path dir) throws Exception {
        byte[] image = new byte[IPMIRaritanOEMCommand.FLOPPY_IMAGE_SIZE];
        new Random(2).nextBytes(image);
        Path file = Files.write(dir.resolve("a.img"), image);
        Recorder bmc = new Recorder();

        assertTrue(new IPMIRaritanOEMCommand(bmc).uploadFloppyImageForTextMode((byte) 1, file.toString()));

        List<IPMIMessage> requests = bmc.requests;
        assertEquals(1 + 1639 + 1, requests.size());
        assertEquals(IPMIRaritanOEMCommand.CMD_START_FLOPPY_IMAGE_UPLOAD, requests.get(0).cmd);
        assertArrayEquals(new byte[] {1, 0, (byte) 0x80, 0x16, 0, 'a', '.', 'i', 'm', 'g'}, requests.get(0).data);
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        for (int i = 1; i <= 1639; i++) {
            IPMIMessage upload = requests.get(i);
            assertEquals(IPMIRaritanOEMCommand.NETFN_LUN, upload.netFnLun);
            assertEquals(IPMIRaritanOEMCommand.CMD_UPLOAD_FLOPPY_IMAGE, upload.cmd);
            byte[] head = new byte[7];
            head[0] = 1;
            head[1] = 0x12;
            head[2] = 0x34;
            ByteUtility.intTo4Bytes(head, 3, (i - 1) * 900);
            assertArrayEquals(head, Arrays.copyOf(upload.data, 7));
            assertEquals(i < 1639 ? 7 + 900 : 7 + 360, upload.data.length);
            received.write(upload.data, 7, upload.data.length - 7);
        }
        assertArrayEquals(image, received.toByteArray());
        IPMIMessage finalize = requests.get(1640);
        assertEquals(IPMIRaritanOEMCommand.CMD_FINALIZE_FLOPPY_IMAGE_UPLOAD, finalize.cmd);
        assertArrayEquals(new byte[] {1, 0x12, 0x34, IPMIRaritanOEMCommand.COMMIT}, finalize.data);
    }
}
