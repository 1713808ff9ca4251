package com.velvera.ipmi;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.CRC32;

/**
 * OEM commands of the KVM chip that serves a server's BMC and the blade chassis CMM: firmware
 * upgrade and virtual media (a floppy image uploaded into the BMC, a CD-ROM image mounted from a
 * Windows share over SMB). Every request goes out with the netFn/LUN byte 0xC8 (OEM netFn 0x32,
 * beside the chassis commands on 0x30) and one command byte per operation; the data and the reply
 * of each are given at its method. Each xxxCommand method returns the raw reply (null when none
 * came). Images are uploaded in CHUNK_SIZE pieces, each with its byte offset (4 bytes, LSB
 * first), after a start command that hands out the two-byte reservation ID every later command
 * of that upload repeats.
 * <p>
 * A firmware file, as this program defines it (its callers check a file and show the version
 * inside it, and the BMC answers a bad checksum; this is the least that serves them):
 * bytes 0-3 FIRMWARE_MAGIC, 4-35 the version text (ASCII, NUL padded), 36-39 the CRC-32 of the
 * bytes from 40 to the end (LSB first), then the image. The whole file is uploaded; the BMC checks
 * it again before it flashes, and reports the version from it afterwards.
 */
public class IPMIRaritanOEMCommand extends IPMICommand {

    public static final byte NETFN_LUN = (byte) 0xC8;

    // firmware upgrade
    public static final byte CMD_START_FIRMWARE_UPGRADE = 0x01;
    public static final byte CMD_UPLOAD_FIRMWARE = 0x02;
    public static final byte CMD_FLASH_FIRMWARE = 0x03;
    public static final byte CMD_FINALIZE_FIRMWARE_UPGRADE = 0x04;
    public static final byte CMD_CANCEL_FIRMWARE_UPGRADE = 0x05;
    public static final byte CMD_GET_FIRMWARE_VERSION = 0x06;
    // virtual media
    public static final byte CMD_START_FLOPPY_IMAGE_UPLOAD = 0x10;
    public static final byte CMD_UPLOAD_FLOPPY_IMAGE = 0x11;
    public static final byte CMD_FINALIZE_FLOPPY_IMAGE_UPLOAD = 0x12;
    public static final byte CMD_START_SMB_IMAGE_MOUNT = 0x13;
    public static final byte CMD_SET_SMB_IMAGE_PARAMETER = 0x14;
    public static final byte CMD_FINALIZE_SMB_IMAGE_MOUNT = 0x15;
    public static final byte CMD_GET_VIRTUAL_MEDIA_STATUS = 0x16;
    public static final byte CMD_CLOSE_VIRTUAL_MEDIA_SESSION = 0x17;

    /** bytes of image per upload command */
    public static final int CHUNK_SIZE = 900;
    /** the one floppy the drive takes: 3.5", 1.44 MB */
    public static final int FLOPPY_IMAGE_SIZE = 1474560;

    /** setSMBImageParameterCommand selectors */
    public static final byte SMB_HOST = 0x00;
    public static final byte SMB_SHARE = 0x01;
    public static final byte SMB_PATH = 0x02;
    public static final byte SMB_USER = 0x03;
    public static final byte SMB_PASSWORD = 0x04;

    /** finalize operations: abandon the reservation, commit (floppy) or start the mount, ask how the mount goes */
    public static final byte ABANDON = 0x00;
    public static final byte COMMIT = 0x01;
    public static final byte QUERY_MOUNT = 0x02;

    /** getFirmwareVersionFromIPMI selectors */
    public static final int FIRMWARE_VERSION = 1;
    public static final int FIRMWARE_TAG = 2;

    public static final byte[] FIRMWARE_MAGIC = {'F', 'W', 'I', 'M'};
    public static final int FIRMWARE_VERSION_OFFSET = 4;
    public static final int FIRMWARE_VERSION_LENGTH = 32;
    public static final int FIRMWARE_CRC_OFFSET = 36;
    public static final int FIRMWARE_HEADER_SIZE = 40;

    public IPMIRaritanOEMCommand(IPMIInterface ipmiInterface) {
        super(ipmiInterface);
    }

    private IPMIMessage send(byte cmd, byte[] data) {
        IPMIMessage ipmiMessage = new IPMIMessage();
        ipmiMessage.setCommandAndData(NETFN_LUN, cmd, data);
        return ipmiInterface.send(ipmiMessage);
    }

    private static byte[] join(byte[] head, byte[] tail) {
        byte[] data = new byte[head.length + tail.length];
        System.arraycopy(head, 0, data, 0, head.length);
        System.arraycopy(tail, 0, data, head.length, tail.length);
        return data;
    }

    private static boolean ok(IPMIMessage resMessage) {
        return resMessage != null && resMessage.completionCode == 0x00;
    }

    private static String reason(IPMIMessage resMessage) {
        return resMessage == null ? "no reply" : GlobalDefine.getCompletionCodeString(resMessage.completionCode);
    }

    // --- firmware upgrade ---

    /** reply: reservation ID (2), chunk size (4, LSB first). 0x80 another upgrade runs. */
    public IPMIMessage startFirmwareUpgradeCommand(int imageSize) {
        byte[] data = new byte[4];
        ByteUtility.intTo4Bytes(data, 0, imageSize);
        return send(CMD_START_FIRMWARE_UPGRADE, data);
    }

    /** offset: 4 bytes LSB first. 0x80 wrong reservation, 0xCC a gap before offset or past the size. */
    public IPMIMessage uploadFirmwareCommand(byte[] reservationID, byte[] offset, byte[] chunk) {
        return send(CMD_UPLOAD_FIRMWARE, join(join(reservationID, offset), chunk));
    }

    /** 0x80 upload incomplete, 0x81 bad CRC, 0x82 not a firmware image, 0x83 flashing failed */
    public IPMIMessage flashFirmwareCommand(byte[] reservationID, byte flag) {
        return send(CMD_FLASH_FIRMWARE, join(reservationID, new byte[] {flag}));
    }

    /** after the flash: 0x00 the new firmware runs, 0x80 flashing failed */
    public IPMIMessage finalizeFirmwareUpgradeCommand(byte[] reservationID) {
        return send(CMD_FINALIZE_FIRMWARE_UPGRADE, reservationID);
    }

    public IPMIMessage cancelFirmwareUpgradeCommand(byte[] reservationID) {
        return send(CMD_CANCEL_FIRMWARE_UPGRADE, reservationID);
    }

    /** reply: the text (ASCII) of FIRMWARE_VERSION or FIRMWARE_TAG */
    public IPMIMessage getFirmwareVersionCommand(int selector) {
        return send(CMD_GET_FIRMWARE_VERSION, new byte[] {(byte) selector});
    }

    /** FIRMWARE_VERSION or FIRMWARE_TAG of the running firmware; null when the BMC does not say */
    public String getFirmwareVersionFromIPMI(int selector) {
        IPMIMessage resMessage = getFirmwareVersionCommand(selector);
        if (!ok(resMessage)) {
            return null;
        }
        return new String(resMessage.data).trim();
    }

    public String getFirmwareVersionFromIPMI() {
        return getFirmwareVersionFromIPMI(FIRMWARE_VERSION);
    }

    private static byte[] readFirmwareHeader(RandomAccessFile raf) throws IOException {
        if (raf.length() < FIRMWARE_HEADER_SIZE) {
            return null;
        }
        byte[] header = new byte[FIRMWARE_HEADER_SIZE];
        raf.readFully(header);
        for (int i = 0; i < FIRMWARE_MAGIC.length; i++) {
            if (header[i] != FIRMWARE_MAGIC[i]) {
                return null;
            }
        }
        return header;
    }

    /** true when the file has the firmware header and its image matches the CRC in it */
    public static boolean checkFirmwareFile(String filename) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(filename, "r");
        try {
            byte[] header = readFirmwareHeader(raf);
            if (header == null) {
                return false;
            }
            CRC32 crc = new CRC32();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = raf.read(buffer)) != -1) {
                crc.update(buffer, 0, n);
            }
            byte[] expected = new byte[4];
            System.arraycopy(header, FIRMWARE_CRC_OFFSET, expected, 0, 4);
            return (int) crc.getValue() == ByteUtility.fourBytesToLongByLSBFirst(expected);
        } finally {
            raf.close();
        }
    }

    /** the version text in the file's header; null when it has none */
    public static String getFirmwareVersionFromFile(String filename) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(filename, "r");
        try {
            byte[] header = readFirmwareHeader(raf);
            if (header == null) {
                return null;
            }
            int end = FIRMWARE_VERSION_OFFSET;
            while (end < FIRMWARE_VERSION_OFFSET + FIRMWARE_VERSION_LENGTH && header[end] != 0) {
                end++;
            }
            return new String(header, FIRMWARE_VERSION_OFFSET, end - FIRMWARE_VERSION_OFFSET, "US-ASCII").trim();
        } finally {
            raf.close();
        }
    }

    // --- virtual media ---

    /**
     * name: the image's file name, shown in the status. reply: virtual device ID (1), reservation
     * ID (2), chunk size (4, LSB first). 0x80 no empty device, 0x81 invalid size, 0x82 an SMB mount
     * in progress.
     */
    public IPMIMessage startFloppyImageUploadCommand(byte deviceID, int imageSize, byte[] name) {
        byte[] data = new byte[5];
        data[0] = deviceID;
        ByteUtility.intTo4Bytes(data, 1, imageSize);
        return send(CMD_START_FLOPPY_IMAGE_UPLOAD, join(data, name));
    }

    public IPMIMessage uploadFloppyImageCommand(byte deviceID, byte[] reservationID, byte[] offset, byte[] chunk) {
        return send(CMD_UPLOAD_FLOPPY_IMAGE, join(join(join(new byte[] {deviceID}, reservationID), offset), chunk));
    }

    /** operation ABANDON or COMMIT; 0x82 an SMB mount in progress, 0x83 incomplete upload */
    public IPMIMessage finalizeFloppyImageUploadCommand(byte deviceID, byte[] reservationID, byte operation) {
        return send(CMD_FINALIZE_FLOPPY_IMAGE_UPLOAD, join(join(new byte[] {deviceID}, reservationID), new byte[] {operation}));
    }

    /** reply: virtual device ID (1), reservation ID (2). 0x80 no empty device. */
    public IPMIMessage startSMBImageMountCommand(byte deviceID) {
        return send(CMD_START_SMB_IMAGE_MOUNT, new byte[] {deviceID});
    }

    /** selector SMB_HOST, SMB_SHARE, SMB_PATH, SMB_USER or SMB_PASSWORD, then its text */
    public IPMIMessage setSMBImageParameterCommand(byte deviceID, byte[] reservationID, byte selector, byte[] value) {
        return send(CMD_SET_SMB_IMAGE_PARAMETER, join(join(join(new byte[] {deviceID}, reservationID), new byte[] {selector}), value));
    }

    /** operation ABANDON, COMMIT (start the mount) or QUERY_MOUNT; 0x82 mount in progress, 0x84 image access failed */
    public IPMIMessage finalizeSMBImageMountCommand(byte deviceID, byte[] reservationID, byte operation) {
        return send(CMD_FINALIZE_SMB_IMAGE_MOUNT, join(join(new byte[] {deviceID}, reservationID), new byte[] {operation}));
    }

    /** the drive's status in VirtualMediaInfo's layout; null when the BMC does not say */
    public VirtualMediaInfo getVirtualMediaStatus(byte deviceID) {
        IPMIMessage resMessage = send(CMD_GET_VIRTUAL_MEDIA_STATUS, new byte[] {deviceID});
        if (!ok(resMessage)) {
            return null;
        }
        return VirtualMediaInfo.fromRaw(deviceID, resMessage.data);
    }

    /** stops the drive: unmounts what it holds and ends its reservation */
    public IPMIMessage closeVirtualMediaSession(byte deviceID) {
        return send(CMD_CLOSE_VIRTUAL_MEDIA_SESSION, new byte[] {deviceID});
    }

    /** only the size of the floppy the drive takes */
    public static boolean checkFloppyImage(String filename) {
        return new File(filename).length() == FLOPPY_IMAGE_SIZE;
    }

    /**
     * Sends the file in CHUNK_SIZE pieces with the floppy or the firmware upload command; returns
     * -1 when all went, else the offset of the piece that failed.
     */
    private int uploadInChunks(File file, boolean floppy, byte deviceID, byte[] reservationID) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        try {
            byte[] chunk = new byte[CHUNK_SIZE];
            int totalRead = 0;
            int readCount;
            while ((readCount = raf.read(chunk, 0, CHUNK_SIZE)) != -1) {
                byte[] offset = new byte[4];
                ByteUtility.intTo4Bytes(offset, 0, totalRead);
                byte[] piece = chunk;
                if (readCount != CHUNK_SIZE) {
                    piece = new byte[readCount];
                    System.arraycopy(chunk, 0, piece, 0, readCount);
                }
                IPMIMessage resMessage = floppy ? uploadFloppyImageCommand(deviceID, reservationID, offset, piece)
                        : uploadFirmwareCommand(reservationID, offset, piece);
                if (!ok(resMessage)) {
                    return totalRead;
                }
                totalRead += readCount;
            }
            return -1;
        } finally {
            raf.close();
        }
    }

    /** `vm floppy`: uploads the image into the drive and says how it went on the console */
    public boolean uploadFloppyImageForTextMode(byte deviceID, String filename) throws IOException {
        if (!checkFloppyImage(filename)) {
            System.out.println(filename + ": a floppy image must be a file of " + FLOPPY_IMAGE_SIZE + " bytes");
            return false;
        }
        File floppy = new File(filename);
        IPMIMessage resMessage = startFloppyImageUploadCommand(deviceID, (int) floppy.length(), floppy.getName().getBytes());
        if (!ok(resMessage)) {
            System.out.println("Start floppy image upload failed: " + reason(resMessage));
            return false;
        }
        byte[] reservationID = {resMessage.data[1], resMessage.data[2]};
        System.out.println("Uploading floppy image...");
        int failedAt = uploadInChunks(floppy, true, deviceID, reservationID);
        if (failedAt >= 0) {
            finalizeFloppyImageUploadCommand(deviceID, reservationID, ABANDON);
            System.out.println("Upload floppy image error at " + failedAt);
            return false;
        }
        resMessage = finalizeFloppyImageUploadCommand(deviceID, reservationID, COMMIT);
        if (!ok(resMessage)) {
            finalizeFloppyImageUploadCommand(deviceID, reservationID, ABANDON);
            System.out.println("Finalize floppy image upload failed: " + reason(resMessage));
            return false;
        }
        return true;
    }

    /** `vm iso`: mounts the image from the share; user and password are sent when not null */
    public boolean mountISOImageForTextMode(byte deviceID, String host, String share, String path,
                                            String username, String password) throws InterruptedException {
        IPMIMessage resMessage = startSMBImageMountCommand(deviceID);
        if (!ok(resMessage)) {
            System.out.println("Start SMB image mount failed: " + reason(resMessage));
            return false;
        }
        byte[] reservationID = {resMessage.data[1], resMessage.data[2]};
        String[] values = {host, share, path, username, password};
        for (int i = 0; i < values.length; i++) {
            if (values[i] == null) {
                continue;
            }
            resMessage = setSMBImageParameterCommand(deviceID, reservationID, (byte) i, values[i].getBytes());
            if (!ok(resMessage)) {
                finalizeSMBImageMountCommand(deviceID, reservationID, ABANDON);
                System.out.println("Set SMB image parameter " + i + " failed: " + reason(resMessage));
                return false;
            }
        }
        resMessage = finalizeSMBImageMountCommand(deviceID, reservationID, COMMIT);
        for (int i = 0; (ok(resMessage) || (resMessage != null && (resMessage.completionCode & 0xFF) == 0x82)) && i < 10; i++) {
            Thread.sleep(500);
            resMessage = finalizeSMBImageMountCommand(deviceID, reservationID, QUERY_MOUNT);
            if (ok(resMessage)) {
                return true;
            }
        }
        finalizeSMBImageMountCommand(deviceID, reservationID, ABANDON);
        System.out.println("Mount ISO image failed: " + reason(resMessage));
        return false;
    }

    /** `cmm N flash`: checks the file, uploads and flashes it, and says each step on the console */
    public void flashFirmwareWithMessage(String filename) throws IOException {
        if (!checkFirmwareFile(filename)) {
            System.out.println(filename + " is not a firmware file");
            return;
        }
        System.out.println("Current firmware: " + getFirmwareVersionFromIPMI(FIRMWARE_VERSION));
        System.out.println("New firmware: " + getFirmwareVersionFromFile(filename));
        File firmware = new File(filename);
        IPMIMessage resMessage = startFirmwareUpgradeCommand((int) firmware.length());
        if (!ok(resMessage)) {
            System.out.println("Start firmware upgrade failed: " + reason(resMessage));
            return;
        }
        byte[] reservationID = {resMessage.data[0], resMessage.data[1]};
        System.out.println("Uploading firmware...");
        int failedAt = uploadInChunks(firmware, false, (byte) 0, reservationID);
        if (failedAt >= 0) {
            cancelFirmwareUpgradeCommand(reservationID);
            System.out.println("Upload firmware error at " + failedAt);
            return;
        }
        resMessage = flashFirmwareCommand(reservationID, (byte) 0x00);
        if (!ok(resMessage)) {
            cancelFirmwareUpgradeCommand(reservationID);
            String[] reasons = {"upload incomplete", "bad CRC", "firmware invalid", "upgrade failed"};
            int code = resMessage == null ? -1 : (resMessage.completionCode & 0xFF) - 0x80;
            System.out.println("Flash firmware failed: " + (code >= 0 && code < reasons.length ? reasons[code] : reason(resMessage)));
            return;
        }
        System.out.println("Flashing...");
        resMessage = finalizeFirmwareUpgradeCommand(reservationID);
        System.out.println(ok(resMessage) ? "Update firmware completed, version " + getFirmwareVersionFromIPMI(FIRMWARE_VERSION)
                : "Firmware flash failed: " + reason(resMessage));
    }
}
