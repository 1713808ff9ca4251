package com.velvera.ipmi.text;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.velvera.ipmi.text.SuperBladeToolTest.cmm;

import EvriVex.IPMISessionFixture;

import com.velvera.ipmi.ByteUtility;
import com.velvera.ipmi.FirmwareFile;
import com.velvera.ipmi.IPMIMessage;
import com.velvera.ipmi.IPMIRaritanOEMCommand;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;
import java.util.zip.CRC32;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The command line's `vm` and `cmm N flash|ver` commands against the CMM stand-in (stubs/cmm,
 * started by .ci/run; -Dcmm.ip points elsewhere).
 */
class VirtualMediaCommandsTest {

    static final String CMM = System.getProperty("cmm.ip", "127.0.0.2");

    @TempDir
    static Path dir;

    static byte[] lengthAndCRC(byte[] bytes) {
        CRC32 crc = new CRC32();
        crc.update(bytes);
        byte[] expected = new byte[8];
        ByteUtility.intTo4Bytes(expected, 0, bytes.length);
        ByteUtility.intTo4Bytes(expected, 4, (int) crc.getValue());
        return expected;
    }

    /** what the stand-in holds, by its own command netFn 0x32 cmd 0xFF [drive] (0: the firmware flashed) */
    static byte[] held(int drive) {
        IPMIMessage reply = IPMISessionFixture.raw(CMM, IPMIRaritanOEMCommand.NETFN_LUN, 0xFF, drive);
        assertNotNull(reply);
        return reply.completionCode == 0 ? reply.data : null;
    }

    static Path firmware(String version, int size) throws Exception {
        return FirmwareFile.write(dir.resolve(version + ".bin"), version, size);
    }

    @Test
    void floppyImageUploadedShownAndStopped() throws Exception {
        byte[] image = new byte[IPMIRaritanOEMCommand.FLOPPY_IMAGE_SIZE];
        new Random(1).nextBytes(image);
        Path file = Files.write(dir.resolve("boot.img"), image);
        try {
            assertTrue(cmm("vm", "floppy", "1", file.toString()).endsWith("done\n"));
            assertArrayEquals(lengthAndCRC(image), held(1));
            String status = cmm("vm", "status");
            assertTrue(status.contains("\nDrive 1\nDevice Status = Internal image set\nImage Size = 1440 (K byte)\n"
                    + "Access Mode = Writable\nImage source = boot.img\n"), status);
        } finally {
            assertEquals("done\n", cmm("vm", "stop", "1"));
        }
        assertTrue(cmm("vm", "status").contains("\nDrive 1\nDevice Status = empty\n"));
    }

    @Test
    void isoMountShowsTheShare() {
        try {
            assertEquals("done\n", cmm("vm", "iso", "2", "127.0.0.9", "images", "linux/install.iso", "guest", "secret"));
            String status = cmm("vm", "status");
            assertTrue(status.contains("\nDrive 2\nDevice Status = CD-ROM image on Windows share set\nImage Size = 0 (byte)\n"
                    + "Access Mode = Read-Only\nImage source = //127.0.0.9/images/linux/install.iso\n"), status);
        } finally {
            cmm("vm", "stop", "2");
        }
    }

    @Test
    void cmmFirmwareReceivedWholeAndItsVersionReported() throws Exception {
        String before = cmm("cmm", "1", "ver");
        assertTrue(before.startsWith("Version:"), before);
        Path file = firmware("1.02.00", 2 * IPMIRaritanOEMCommand.CHUNK_SIZE + 100);
        try {
            String out = cmm("cmm", "1", "flash", file.toString());
            assertTrue(out.endsWith("Update firmware completed, version 1.02.00\n"), out);
            assertArrayEquals(lengthAndCRC(Files.readAllBytes(file)), held(0));
            assertEquals("Version:1.02.00\n", cmm("cmm", "1", "ver"));
        } finally {
            cmm("cmm", "1", "flash", firmware(before.trim().substring(8), 10).toString());
        }
    }

    @Test
    void aFloppyOfTheWrongSizeAndAFileThatIsNotFirmwareAreRefused() throws Exception {
        Path small = Files.write(dir.resolve("small.img"), new byte[IPMIRaritanOEMCommand.FLOPPY_IMAGE_SIZE - 512]);
        assertEquals(small + ": a floppy image must be a file of 1474560 bytes\nfail\n", cmm("vm", "floppy", "1", small.toString()));
        assertTrue(cmm("vm", "status").contains("\nDrive 1\nDevice Status = empty\n"));

        Path text = Files.write(dir.resolve("readme.bin"), "release notes".getBytes());
        String version = cmm("cmm", "1", "ver");
        assertEquals(text + " is not a firmware file\n", cmm("cmm", "1", "flash", text.toString()));
        assertEquals(version, cmm("cmm", "1", "ver"));
    }
}
