package com.velvera.ipmi;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;
import java.util.zip.CRC32;

/** Writes a firmware file as IPMIRaritanOEMCommand defines it, with size random bytes of image. */
public class FirmwareFile {

    public static Path write(Path file, String version, int size) throws Exception {
        byte[] image = new byte[size];
        new Random(size).nextBytes(image);
        CRC32 crc = new CRC32();
        crc.update(image);
        byte[] bytes = new byte[IPMIRaritanOEMCommand.FIRMWARE_HEADER_SIZE + size];
        System.arraycopy(IPMIRaritanOEMCommand.FIRMWARE_MAGIC, 0, bytes, 0, 4);
        System.arraycopy(version.getBytes(), 0, bytes, IPMIRaritanOEMCommand.FIRMWARE_VERSION_OFFSET, version.length());
        ByteUtility.intTo4Bytes(bytes, IPMIRaritanOEMCommand.FIRMWARE_CRC_OFFSET, (int) crc.getValue());
        System.arraycopy(image, 0, bytes, IPMIRaritanOEMCommand.FIRMWARE_HEADER_SIZE, size);
        return Files.write(file, bytes);
    }
}
