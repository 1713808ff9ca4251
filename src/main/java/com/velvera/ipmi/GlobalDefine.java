/*
 * Collects IPMI byte constants and the static tables and methods that turn event and completion
 * bytes into text. The constants cover netFn values shifted into the upper six bits, command and
 * sub-command codes, completion codes, message offsets and small enumerations. getEventType splits
 * the event/reading type byte into a direction bit and a seven-bit type, then sends types
 * 0x01–0x0B to LookupEventType over EventTypeCodes and type 0x6F to LookupSensorType over
 * SensorTypeCodes. Both lookups compare ByteUtility.byteToHex text with table cells ignoring case
 * and scan no further than a row whose first cell is the literal "-", so each match relies on
 * byteToHex spelling bytes the way the tables do. Part of the text comes from L.t, called once for
 * table cells when the class initializes and again on every getEventType call for the direction
 * prefix; getCompletionCodeString reads a HashMap that a static block fills, and main prints two
 * sample decodings.
 */
package com.velvera.ipmi;

import EvriVex.L;

import java.util.HashMap;

/**
* NAME DESCRIPTION:
*
*      This class define all the constant for the software
*
*/

public class GlobalDefine
{


    /** Filed for NetFunction of request */
    public static final byte ASFMessage = 0x06;
    /** Filed for NetFunction of request */
    public static final byte IPMIMessage = 0x07;


    /** Filed for NetFunction of request */
    public static final byte CHASSIS_REQUEST = 0x00;
    /** Filed for NetFunction of response */
    public static final byte CHASSIS_RESPONSE = 0x01 << 2;

    /** Filed for NetFunction of request */
    public static final byte BRIDGE_REQUEST = 0x02 << 2;
    /** Filed for NetFunction of response */
    public static final byte BRIDGE_RESPONSE = 0x03 << 2;

    /** Filed for NetFunction of request */
    public static final byte SENSOR_EVENT_REQUEST = 0x04 << 2;
    /** Filed for NetFunction of response */
    public static final byte SENSOR_EVENT_RESPONSE = 0x05 << 2;

    /** Filed for  NetFunction of request */
    public static final byte APP_REQUEST = 0x06 << 2;
    /** Filed for  NetFunction of response */
    public static final byte APP_RESPONSE = 0x07 << 2;

    /** Filed for  NetFunction of request */
    public static final byte FW_REQUEST = 0x08 << 2;
    /** Filed for  NetFunction of response */
    public static final byte FW_RESPONSE = 0x09 << 2;

    /** Filed for  NetFunction of request */
    public static final byte STORAGE_REQUEST = 0x0a << 2;
    /** Filed for  NetFunction of response */
    public static final byte STORAGE_RESPONSE = 0x0b << 2;

    /** Filed for  NetFunction of request */
    public static final byte TRANSPORT_REQUEST = 0x0c << 2;
    /** Filed for  NetFunction of response */
    public static final byte TRANSPORT_RESPONSE = 0x0D << 2;

    /** Filed for  NetFunction of request */
    public static final byte OEM_REQUEST = (byte) (0x30 << 2);
    /** Filed for  NetFunction of response */
    public static final byte OEM_RESPONSE = (byte) (0x31 << 2);

    /** raritan OEM nf */
    /** Filed for  NetFunction of request */
    public static final byte RARITAN_OEM_REQUEST = (byte) (0x3c << 2);
    /** Filed for  NetFunction of response */
    public static final byte RARITAN_OEM_RESPONSE = (byte) (0x3d << 2);


    /** For Application Network Function Code **/
    public static final byte GET_DEVICE_ID = 0x01;
    /**
     * Command bytes are unique only inside their heading's group: 0x02 here is also
     * PLATFORM_EVENT_MESSAGE, CHASSIS_CONTROL, GET_LAN_CONFIGURATION, FW_READ_MEMORY and several
     * CMM sub-commands, so code that dispatches on a command byte has to check the netFn first.
     */
    public static final byte COLD_RESET = 0x02;
    public static final byte WARM_RESET = 0x03;
    /**
     * GET_SELF_TEST_RESULTS ends the run of four consecutive codes 0x01–0x04 that starts at
     * GET_DEVICE_ID; the next constant in this group is 0x06.
     */
    public static final byte GET_SELF_TEST_RESULTS = 0x04;
    /**
     * In most set/get pairs in this class the getter is the setter plus one (0x06 and 0x07 here,
     * likewise for LAN, SOL, boot option, PEF and user pairs); SET_SEL_TIME and GET_SEL_TIME run
     * the other way (0x49 and 0x48) and the gigabit pairs are 6 apart, so deriving one code from
     * the other by arithmetic is not reliable.
     */
    public static final byte SET_ACPI_POWER_STATE = 0x06;
    public static final byte GET_ACPI_POWER_STATE = 0x07;
    /**
     * GET_DEVICE_GUID (0x08) and GET_SYSTEM_GUID (0x37) are distinct codes in the same group; 0x08
     * is also the value of SET_SYSTEM_BOOT_OPTION, CMM_TEST_REPLY_TEST and several CMM
     * sub-commands.
     */
    public static final byte GET_DEVICE_GUID = 0x08;
    /**
     * 0x2e and 0x2f fit in the positive byte range, so no (byte) cast is needed; any literal above
     * 0x7F assigned to a byte in this class, such as the OEM netFn values or the completion codes,
     * does need one.
     */
    public static final byte SET_BMC_GLOBAL_ENABLES = 0x2e;
    public static final byte GET_BMC_GLOBAL_ENABLES = 0x2f;
    /**
     * CLEAR_MESSAGE_FLAGS through READ_EVENT_MESSAGE_BUFFER are the contiguous run 0x30–0x35; 0x30
     * through 0x34 are also the CMM command bytes declared further down, from
     * CMM_SERVER_BLADE_COMMAND to CMM_CMM_COMMAND.
     */
    public static final byte CLEAR_MESSAGE_FLAGS = 0x30;
    public static final byte GET_MESSAGE_FLAGS = 0x31;
    public static final byte ENABLE_MESSAGE_CHANNEL_RECEIVE = 0x32;
    public static final byte GET_MESSAGE = 0x33;
    public static final byte SEND_MESSAGE = 0x34;
    public static final byte READ_EVENT_MESSAGE_BUFFER = 0x35;
    /**
     * GET_SYSTEM_GUID is 0x37, the same byte as both CMM_TEST_POWER_SUPPLY_COMMAND and
     * CMM_TEST_COMMAND.
     */
    public static final byte GET_SYSTEM_GUID = 0x37;
    /**
     * GET_CHANNEL_AUTH_CAP through GET_SESSION_INFO form the consecutive run 0x38–0x3d, declared
     * in numeric order, so inserting a new session code means choosing a value outside this run.
     */
    public static final byte GET_CHANNEL_AUTH_CAP = 0x38;
    public static final byte GET_SESSION_CHALLENGE = 0x39;
    public static final byte ACTIVATE_SESSION = 0x3a;
    public static final byte SET_SESSION_PRIVILEGE = 0x3b;
    /**
     * The netFn constants above multiply the function number by 4 (shift left 2) and leave the two
     * low bits zero, the bits that carry the LUN in the IPMI netFn/LUN byte; each response
     * therefore sits 4 above its request, e.g. APP 0x18 and 0x1C. Numbers from 0x30 up exceed 127
     * once shifted and need (byte): 0x3c << 2 is 0xF0, stored as -16. CLOSE_SESSION itself is the
     * unshifted command byte 0x3c.
     */
    public static final byte CLOSE_SESSION = 0x3c;
    public static final byte GET_SESSION_INFO = 0x3d;
    /**
     * User-management codes 0x43–0x47 take the same byte values as GET_SEL through CLEAR_SEL in
     * the storage group, another case where only the netFn tells the commands apart.
     */
    public static final byte SET_USER_ACCESS = 0x43;
    public static final byte GET_USER_ACCESS = 0x44;
    public static final byte SET_USER_NAME = 0x45;
    public static final byte GET_USER_NAME = 0x46;
    public static final byte SET_USER_PASSWORD = 0x47;
    /**
     * ACTIVATE_PAYLOAD and DEACTIVATE_PAYLOAD (0x48, 0x49) equal GET_SEL_TIME and SET_SEL_TIME in
     * the storage group.
     */
    public static final byte ACTIVATE_PAYLOAD = 0x48;
    public static final byte DEACTIVATE_PAYLOAD = 0x49;
    /**
     * GET_CHANNEL_CIPHER_SUITES (0x54) is declared ahead of the I2C codes 0x50–0x52, so
     * declaration order in this group is not numeric order; check values, not positions, before
     * picking a new code.
     */
    public static final byte GET_CHANNEL_CIPHER_SUITES = 0x54;
    /**
     * The three I2C master commands are consecutive, 0x50–0x52, and share those values with the
     * first three virtual-media codes declared further down.
     */
    public static final byte MASTER_WRITE_I2C = 0x50;
    public static final byte MASTER_READ_I2C = 0x51;
    public static final byte MASTER_WRITE_READ_I2C = 0x52;
    public static final byte GET_SYSTEM_INTERFACE_CAPABILITIES = 0x57;

    /**
     * DUMP_TASK (0x5D, 93 decimal) is the largest value in the application group and still fits a
     * positive byte without a cast.
     */
    public static final byte DUMP_TASK = 0x5D;

    /**
     * The user payload access pair 0x4c/0x4d lies numerically between DEACTIVATE_PAYLOAD (0x49)
     * and GET_CHANNEL_CIPHER_SUITES (0x54) but is declared after all of them.
     */
    public static final byte SET_USER_PAYLOAD_ACCESS = 0x4c;
    public static final byte GET_USER_PAYLOAD_ACCESS = 0x4d;

    /** For Sensor/Event Network Function Code **/
    public static final byte PLATFORM_EVENT_MESSAGE = 0x02;
    /**
     * Sensor/event command bytes overlap the storage group: GET_DEVICE_SDR_INFO (0x20) equals
     * GET_SDR_REPOSITORY_INFO, GET_SENSOR_HISTERISIS (0x25) equals PARTIAL_ADD_SDR and
     * GET_SENSOR_THRESHOLD (0x27) equals CLEAR_SDR, so device-SDR and repository-SDR requests
     * differ only in netFn.
     */
    public static final byte GET_DEVICE_SDR_INFO = 0x20;
    /**
     * GET_DEVICE_SDR (0x21) has the same value as GET_PRODUCT_ID, SET_SOL_CONFIGURATION_PARAMETERS
     * and the firmware-upgrade start code further down.
     */
    public static final byte GET_DEVICE_SDR = 0x21;
    public static final byte GET_SENSOR_HISTERISIS = 0x25;
    public static final byte GET_SENSOR_THRESHOLD = 0x27;
    /**
     * SET_SENSOR_EVENT_ENABLE is 0x28, the same byte as GET_SDR_REPOSITORY_TIME in the storage
     * group.
     */
    public static final byte SET_SENSOR_EVENT_ENABLE = 0x28;
    public static final byte GET_SENSOR_EVENT_STATUS = 0x2b;
    public static final byte GET_SENSOR_READING = 0x2d;
    /**
     * GET_SENSOR_TYPE (0x2f) has the same value as GET_BMC_GLOBAL_ENABLES, so a reply carrying
     * command 0x2f is ambiguous without its netFn byte.
     */
    public static final byte GET_SENSOR_TYPE = 0x2f;

    /** For Storage Network Function Code **/
    public static final byte GET_FRU_INVENTORY_AREA_INFO = 0x10;
    /**
     * The FRU codes 0x10–0x12 share values with GET_PEF_CAPABILITIES, ARM_PEF_POSTPONE_TIMER and
     * SET_PEF_CONFIGURATION_PARAMETER; 0x11 is also GET_COMPACT_SENSOR and 0x10 is
     * IS_UID_LED_PRESENT.
     */
    public static final byte READ_FRU_INVENTORY_DATA = 0x11;
    public static final byte WRITE_FRU_INVENTORY_DATA = 0x12;
    /**
     * READ_BMC_MEMORY is written in decimal: 27 is 0x1B, so a search for 0x1b across this class
     * will not find it.
     */
    public static final byte READ_BMC_MEMORY = 27;

    /**
     * SDR repository codes run 0x20–0x28 with no constant at 0x21; the two clear constants below
     * both take 0x27.
     */
    public static final byte GET_SDR_REPOSITORY_INFO = 0x20;
    public static final byte RESERVE_SDR_REPOSITORY = 0x22;
    public static final byte GET_SDR = 0x23;
    public static final byte ADD_SDR = 0x24;
    public static final byte PARTIAL_ADD_SDR = 0x25;
    public static final byte DELETE_SDR = 0x26;
    /**
     * CLEAR_SDR and CLEAR_SDR_REPOSITORY both hold 0x27, so they are interchangeable at runtime
     * and cannot both be case labels of one switch, which Java rejects as a duplicate label.
     */
    public static final byte CLEAR_SDR = 0x27;
    public static final byte CLEAR_SDR_REPOSITORY = 0x27;
    public static final byte GET_SDR_REPOSITORY_TIME = 0x28;

    /**
     * Each SEL code is its SDR repository counterpart plus 0x20: info 0x20/0x40, reserve
     * 0x22/0x42, get 0x23/0x43, add 0x24/0x44, partial add 0x25/0x45, delete 0x26/0x46, clear
     * 0x27/0x47 and get time 0x28/0x48.
     */
    public static final byte GET_SEL_INFO = 0x40;
    public static final byte RESERVE_SEL_REPOSITORY = 0x42;
    public static final byte GET_SEL = 0x43;
    public static final byte ADD_SEL_ENTRY = 0x44;
    public static final byte PARTIAL_ADD_SEL = 0x45;
    public static final byte DELETE_SEL = 0x46;
    public static final byte CLEAR_SEL = 0x47;
    public static final byte GET_SEL_TIME = 0x48;
    public static final byte SET_SEL_TIME = 0x49;

    /** For Transport Network Function Code **/
    public static final byte SET_LAN_CONFIGURATION = 0x01;
    /**
     * LAN configuration and statistics codes are 0x01–0x04, the same bytes as the first
     * application and chassis codes; the SOL pair at 0x21/0x22 reuses the values of GET_DEVICE_SDR
     * and RESERVE_SDR_REPOSITORY.
     */
    public static final byte GET_LAN_CONFIGURATION = 0x02;
    public static final byte SET_LAN_STATISTICS = 0x03;
    public static final byte GET_LAN_STATISTICS = 0x04;
    public static final byte SET_SOL_CONFIGURATION_PARAMETERS = 0x21;
    public static final byte GET_SOL_CONFIGURATION_PARAMETERS = 0x22;


    /** For OEM Network Function Code SMC_LAN_IPMI **/
    public static final byte ENTER_FW_TRANSFER = 0;
    /**
     * Firmware-transfer codes are plain decimals 0–5; ENTER_FW_TRANSFER is the only command
     * constant here whose value is zero, the same byte as CHASSIS_REQUEST and COMPCODE_NORMAL.
     */
    public static final byte FW_PROGRAM_MEMORY = 1;
    public static final byte FW_READ_MEMORY = 2;
    public static final byte GET_FW_CHECKSUM = 3;
    public static final byte EXIT_FW_TRANSFER = 4;
    public static final byte SET_SEGMENT = 5;

    /** For Chassis Network Function Code **/
    public static final byte GET_CHASSIS_STATUS = 0x01;
    public static final byte CHASSIS_CONTROL = 0x02;
    /**
     * GET_SYSTEM_RESTART_CAUSE (0x07) shares its byte with GET_ACPI_POWER_STATE, and the
     * boot-option pair 0x08/0x09 that follows shares its setter value with GET_DEVICE_GUID.
     */
    public static final byte GET_SYSTEM_RESTART_CAUSE = 0x07;
    public static final byte SET_SYSTEM_BOOT_OPTION = 0x08;
    public static final byte GET_SYSTEM_BOOT_OPTION = 0x09;
    
    /**
     * The PEF codes under the chassis heading form the single consecutive run 0x10–0x17, with
     * setters on even and getters on odd values.
     */
    public static final byte GET_PEF_CAPABILITIES = 0x10;
    public static final byte ARM_PEF_POSTPONE_TIMER = 0x11;
    /**
     * SET and GET_PEF_CONFIGURATION_PARAMETER (0x12/0x13) and SET and GET_LAST_PROCESSED_EVENT_ID
     * (0x14/0x15) keep the getter-is-setter-plus-one layout.
     */
    public static final byte SET_PEF_CONFIGURATION_PARAMETER = 0x12;
    public static final byte GET_PEF_CONFIGURATION_PARAMETER = 0x13;
    public static final byte SET_LAST_PROCESSED_EVENT_ID = 0x14;
    public static final byte GET_LAST_PROCESSED_EVENT_ID = 0x15;
    public static final byte ALERT_IMMEDIATE = 0x16;
    public static final byte PET_ACKNOWLEDGE = 0x17;
    
    

    /** For Bridge Network Function Code  SMC_LAN_IPMI **/
    public static final byte CLEAR_CHASSIS_INTRUSION = 0x03;
    /**
     * The bridge-heading codes 0x03, 0x04, 0x0b and 0x0c are not consecutive; together with the
     * UID LED codes 0x0d/0x0e the two headings cover 0x0b–0x0e without a gap.
     */
    public static final byte GRACEFUL_POWER_CONTROL = 0x04;
    public static final byte GET_BMC_MANUFACTORY = 0x0b;
    public static final byte GET_BIOS_TYPE = 0x0c;

    /** For UID led Command in SMC_LAN_IPMI **/
    public static final byte ENABLE_UID_LED = 0x0d;
    /**
     * ENABLE and DISABLE_UID_LED differ by one (0x0d/0x0e); IS_UID_LED_PRESENT (0x10) skips 0x0f
     * and has the same value as GET_PEF_CAPABILITIES.
     */
    public static final byte DISABLE_UID_LED = 0x0e;
    public static final byte IS_UID_LED_PRESENT = 0x10;
    /**
     * GET_PRODUCT_ID (0x21) sits under the UID heading but has the same byte as GET_DEVICE_SDR and
     * SET_SOL_CONFIGURATION_PARAMETERS.
     */
    public static final byte GET_PRODUCT_ID = 0x21;

    /**
     * GET_COMPACT_SENSOR (0x11) has no heading of its own; its value collides with
     * READ_FRU_INVENTORY_DATA, ARM_PEF_POSTPONE_TIMER and CMM_GIGABIT_SUBCMD_SET_COMMIT.
     */
    public static final byte GET_COMPACT_SENSOR = 0x11;

    /* raritan custom cmds */
    public static final byte RARITAN_GET_FIRMWARE_VERSION = 0x20;
    /**
     * The custom commands come in three blocks: firmware upgrade 0x20–0x25, serial number and
     * factory defaults 0x40–0x42, and virtual media 0x50–0x57.
     */
    public static final byte RARITAN_START_FIRMWARE_UPGRADE = 0x21;
    public static final byte RARITAN_UPLOAD_FIRMWARE = 0x22;
    public static final byte RARITAN_FLASH_FIRMWARE = 0x23;
    public static final byte RARITAN_CANCEL_FIRMWARE_UPGRADE = 0x24;
    public static final byte RARITAN_FINALIZE_FIRMWARE_UPGRADE = 0x25;
    /**
     * RESET_TO_FACTORY_DEFAULTS (0x40) equals GET_SEL_INFO; in the serial-number pair that
     * follows, the getter 0x41 is numbered below the setter 0x42, unlike most pairs here.
     */
    public static final byte RARITAN_RESET_TO_FACTORY_DEFAULTS = 0x40;
    public static final byte RARITAN_GET_SERIAL_NUMBER = 0x41;
    public static final byte RARITAN_SET_SERIAL_NUMBER = 0x42;
    /**
     * The virtual-media codes 0x50–0x57 overlap the I2C master codes 0x50–0x52 and
     * GET_SYSTEM_INTERFACE_CAPABILITIES (0x57).
     */
    public static final byte RARITAN_GET_VIRTUAL_MEDIA_STATUS = 0x50;
    public static final byte RARITAN_CLOSE_VIRTUAL_MEDIA_SESSION = 0x51;
    /**
     * The floppy codes 0x52–0x54 and the SMB codes 0x55–0x57 are each three consecutive values
     * running from their START constant to their FINALIZE constant.
     */
    public static final byte RARITAN_START_FLOPPY_IMAGE_UPLOAD = 0x52;
    public static final byte RARITAN_UPLOAD_FLOPPY_IMAGE = 0x53;
    public static final byte RARITAN_FINALIZE_FLOPPY_IMAGE_UPLOAD = 0x54;
    public static final byte RARITAN_START_SMB_IMAGE_MOUNT = 0x55;
    public static final byte RARITAN_SET_SMB_IMAGE_PARAMETER = 0x56;
    public static final byte RARITAN_FINALIZE_SMB_IMAGE_MOUNT = 0x57;

    
    /* ------CMM-------------*/
    public static final byte CMM_SERVER_BLADE_COMMAND = 0x30;
    /**
     * CMM command bytes run 0x30–0x38 with no constant at 0x35 and are declared out of numeric
     * order, with 0x37 listed before 0x32; the sub-command sets below are chosen by these bytes.
     */
    public static final byte CMM_POWER_SUPPLY_COMMAND = 0x31;
    /**
     * CMM_TEST_POWER_SUPPLY_COMMAND and CMM_TEST_COMMAND both equal 0x37, so the two cannot be
     * told apart from the byte alone and cannot be separate case labels of one switch.
     */
    public static final byte CMM_TEST_POWER_SUPPLY_COMMAND = 0x37;
    public static final byte CMM_INFINIBAND_COMMAND = 0x32;
    public static final byte CMM_GIGABIT_SWITCH_COMMAND = 0x33;
    public static final byte CMM_CMM_COMMAND = 0x34;
    public static final byte CMM_CMMMISC_COMMAND = 0x36;
    public static final byte CMM_TEST_COMMAND = 0x37;
    public static final byte CMM_KM_COMMAND = 0x38;


    /** For SBMRSTD **/
    public static final byte CMM_BLADE_SUBCMD_DETECT_SIM = 0x01;
    /**
     * Every sub-command heading below restarts its numbering at 0x01, so a sub-command byte only
     * means something after the CMM command byte that selects its set; the blade set runs
     * 0x01–0x10 and then 0x13.
     */
    public static final byte CMM_BLADE_SUBCMD_3_DOT_3V_POWER_GOOD = 0x02;
    public static final byte CMM_BLADE_SUBCMD_P12V_ENABLE = 0x03;
    /**
     * POWER_REQUEST and CLEAR_POWER_REQUEST (0x04/0x05), like KVM_REQUEST and CLEAR_KVM_REQUEST
     * (0x06/0x07), place each clear code directly after its request code.
     */
    public static final byte CMM_BLADE_SUBCMD_POWER_REQUEST = 0x04;
    public static final byte CMM_BLADE_SUBCMD_CLEAR_POWER_REQUEST = 0x05;
    public static final byte CMM_BLADE_SUBCMD_KVM_REQUEST = 0x06;
    public static final byte CMM_BLADE_SUBCMD_CLEAR_KVM_REQUEST = 0x07;
    public static final byte CMM_BLADE_SUBCMD_M1_KVM_ENABLE = 0x08;
    public static final byte CMM_BLADE_SUBCMD_M2_KVM_ENABLE = 0x09;
    public static final byte CMM_BLADE_SUBCMD_SERVER_BLADE_RESET = 0x0a;
    public static final byte CMM_BLADE_SUBCMD_IS_POWER_SUPPLY_ON = 0x0b;
    public static final byte CMM_BLADE_SUBCMD_IS_OVERHEAT = 0x0c;
    public static final byte CMM_BLADE_SUBCMD_SERVER_BLADE_UID = 0x0d;
    public static final byte CMM_BLADE_SUBCMD_REMOTE_KVM_REQUEST = 0x0e;
    /**
     * GET_ADDRESS differs per sub-command set: 0x0f for blades, 0x05 for power supply and
     * InfiniBand, 0x04 for the gigabit switch, so an address query has to take its byte from the
     * matching set.
     */
    public static final byte CMM_BLADE_SUBCMD_GET_ADDRESS = 0x0f;
    public static final byte CMM_BLADE_SUBCMD_GRACEFUL_POWER_DOWN = 0x10;
    /**
     * CHECK_IF_ENOUGH_POWER_FOR_BLADES uses 0x13 (19), leaving 0x11 and 0x12 without a blade
     * constant.
     */
    public static final byte CMM_BLADE_SUBCMD_CHECK_IF_ENOUGH_POWER_FOR_BLADES = 0x13;

    /** For SBMCPS **/
    public static final byte CMM_POWER_SUBCMD_DETECT_POWER_SUPPLY = 0x01;
    /**
     * Power-supply sub-commands run 0x01–0x07 and then 0x09–0x0a, with no constant at 0x08.
     */
    public static final byte CMM_POWER_SUBCMD_POWER_SUPPLY_STATUS = 0x02;
    public static final byte CMM_POWER_SUBCMD_POWER_SUPPLY_FAN_SPEED = 0x03;
    /**
     * TEST_POWER_SUPPLY_FAN_SPEED reuses 0x02, the value of POWER_SUPPLY_STATUS two lines up, so
     * the byte alone cannot separate the two.
     */
    public static final byte CMM_POWER_SUBCMD_TEST_POWER_SUPPLY_FAN_SPEED = 0x02;
    public static final byte CMM_POWER_SUBCMD_POWER_SUPPLY_ON_OFF = 0x04;
    public static final byte CMM_POWER_SUBCMD_GET_ADDRESS = 0x05;
    public static final byte CMM_POWER_SUBCMD_GET_TOTAL_REMAINING_POWER = 0x06;
    public static final byte CMM_POWER_SUBCMD_SET_ALL_FAN_SPEED = 0x07;
	public static final byte CMM_POWER_SUBCMD_SET_FAN_CONTROL_MODE = 0x09;
    public static final byte CMM_POWER_SUBCMD_GET_FAN_CONTROL_MODE = 0x0a;
    
    /** For SICMSPT **/
    public static final byte CMM_INFINIBAND_SUBCMD_POWER_SUPPLY_ON_OFF = 0x01;
    /**
     * InfiniBand sub-commands are 0x01–0x05; same-named operations differ between sets, e.g. power
     * on/off is 0x01 here, 0x04 in the power set and 0x02 in the gigabit set, and reset is 0x02
     * here but 0x01 for the gigabit switch.
     */
    public static final byte CMM_INFINIBAND_SUBCMD_RESET = 0x02;
    public static final byte CMM_INFINIBAND_SUBCMD_PRESENT = 0x03;
    public static final byte CMM_INFINIBAND_SUBCMD_GET_ALL_SENSORS = 0x04;
    public static final byte CMM_INFINIBAND_SUBCMD_GET_ADDRESS = 0x05;
    
    /** For SGMCSPT **/

    public static final byte CMM_GIGABIT_SUBCMD_RESET = 0x01;
    /**
     * Gigabit switch sub-commands fill 0x01–0x11 without gaps. Each setter from SET_IP (0x05) to
     * SET_TIME (0x0a) has its getter exactly 6 higher, e.g. SET_NETMASK 0x06 and GET_NETMASK 0x0c,
     * and SET_COMMIT (0x11) follows the last getter.
     */
    public static final byte CMM_GIGABIT_SUBCMD_POWER_ON_OFF = 0x02;
    public static final byte CMM_GIGABIT_SUBCMD_STATUS = 0x03;
    public static final byte CMM_GIGABIT_SUBCMD_GET_ADDRESS = 0x04;
    public static final byte CMM_GIGABIT_SUBCMD_SET_IP = 0x05;
    public static final byte CMM_GIGABIT_SUBCMD_SET_NETMASK = 0x06;
    public static final byte CMM_GIGABIT_SUBCMD_SET_GATEWAY = 0x07;
    public static final byte CMM_GIGABIT_SUBCMD_SET_USERNAME = 0x08;
    public static final byte CMM_GIGABIT_SUBCMD_SET_PASSWORD = 0x09;
    public static final byte CMM_GIGABIT_SUBCMD_SET_TIME = 0x0a;
    public static final byte CMM_GIGABIT_SUBCMD_GET_IP = 0x0b;
    public static final byte CMM_GIGABIT_SUBCMD_GET_NETMASK = 0x0c;
    public static final byte CMM_GIGABIT_SUBCMD_GET_GATEWAY = 0x0d;
    public static final byte CMM_GIGABIT_SUBCMD_GET_USERNAME = 0x0e;
    public static final byte CMM_GIGABIT_SUBCMD_GET_PASSWORD = 0x0f;
    public static final byte CMM_GIGABIT_SUBCMD_GET_TIME = 0x10;
    public static final byte CMM_GIGABIT_SUBCMD_SET_COMMIT = 0x11;

    /** For SMBCMM **/
    public static final byte CMM_CMM_GET_CMM_SLOT = 0x01;
    /**
     * CMM-to-CMM sub-commands use 0x01–0x03 and 0x06–0x0a, leaving 0x04 and 0x05 without a
     * constant in this set.
     */
    public static final byte CMM_CMM_SET_CMM_TIME = 0x02;
    public static final byte CMM_CMM_GET_CMM_TIME = 0x03;
    public static final byte CMM_CMM_GET_OTHER_CMM_IP = 0x06;
    public static final byte CMM_CMM_GET_MY_IP = 0x07;
    public static final byte CMM_CMM_RESET_OTHER_CMM = 0x08;
    public static final byte CMM_CMM_GET_LOCAL_TIME_OR_NTP = 0x09;
    public static final byte CMM_CMM_IS_SUPPORT_IPMB = 0x0a;

    /** For SMMTFC **/
    public static final byte CMM_TEST_SET_BLADE_ERROR_LED = 0x01;
    /**
     * The test set has only 0x01 and 0x08; the (byte) cast on 0x08 is not required for a value
     * below 0x80 and leaves it unchanged.
     */
    public static final byte CMM_TEST_REPLY_TEST = (byte) 0x08;

    /**
     * The values 0 and 1 appear as two separate pairs, APPEND/REPLACE and IN_PROGRESS/LAST; all
     * four are plain bytes, so passing one pair's constant where the other is expected compiles
     * and yields the same number.
     */
    public static final byte APPEND_RECORD = (byte) 0x00;
    public static final byte REPLACE_RECORD = (byte) 0x01;
    public static final byte PARTIAL_ADD_IN_PROGRESS = (byte) 0;
    public static final byte LAST_RECORD_DATA = (byte) 1;
  

    /** For IPMI Completion Code **/
    public static final byte COMPCODE_NORMAL = (byte) 0x00;               /*  command completed normally */
    /**
     * Codes from 0xc0 upward exceed Byte.MAX_VALUE, so each needs a (byte) cast and is stored
     * negative: 0xc0 becomes -64. Compare them with a raw byte from a reply, not with an int
     * masked by & 0xFF, which would be 192 and never equal -64.
     */
    public static final byte COMPCODE_NODEBUSY = (byte) 0xc0;             /*  node busy command could not be processed because command processing resources are */
    /* temporarily unavailable */
    public static final byte COMPCODE_INVALIDCMD = (byte) 0xc1;           /*  command invalid command not recognised or supported */
    /**
     * The codes 0xc1–0xcf run without gaps, from -63 to -49 as signed bytes.
     */
    public static final byte COMPCODE_INVALIDLUN = (byte) 0xc2;           /*  invalid command for LUN command is not supported for specific LUN */
    public static final byte COMPCODE_TIMEOUT = (byte) 0xc3;              /*  timeout occurred while processing command. Response unavailable */
    public static final byte COMPCODE_OUTOFSPACE = (byte) 0xc4;           /*  out of Space could not complete command because lack of storage space required to */
    /* execute command operation */
    public static final byte COMPCODE_RESVTNCNCLD = (byte) 0xc5;          /*  reservation cancelled or Invalid Reservation ID */
    /**
     * The three data-length codes are consecutive, 0xc6, 0xc7 and 0xc8, which as bytes are -58,
     * -57 and -56.
     */
    public static final byte COMPCODE_REQDATATRUNC = (byte) 0xc6;         /*  request Data Truncated */
    public static final byte COMPCODE_REQDATABADLEN = (byte) 0xc7;        /*  request Data Length Invalid */
    public static final byte COMPCODE_REQDATATOOLONG = (byte) 0xc8;       /*  request Data Field Length Limit Exceeded */
    public static final byte COMPCODE_OFFSETOUTOFRANGE = (byte) 0xc9;     /*  parameter Out OF Range */
    public static final byte COMPCODE_RESPDATATRUNC = (byte) 0xca;        /*  cannot Return Requested Number of Data Bytes */
    public static final byte COMPCODE_NOTFOUND = (byte) 0xcb;             /*  requested Sensor, data or record not found */
    public static final byte COMPCODE_INVALIDFIELD = (byte) 0xcc;         /*  invalid data Field in Request */
    public static final byte COMPCODE_COMMANDILLEGAL = (byte) 0xcd;       /*  command Illegal for specified Sensor or Record Type */
    public static final byte COMPCODE_NORESPONSE = (byte) 0xce;           /*  command Response Could not be provided */
    public static final byte COMPCODE_DUPLCATEDREQ = (byte) 0xcf;         /*  cannot Execute Duplicated Request */

    /**
     * A second run 0xd0–0xd4 (-48 to -44) follows; completionCodeString also holds texts for D5
     * and D6, which have no constant here.
     */
    public static final byte COMPCODE_SDRINUPDATE = (byte) 0xd0;          /*  command response could not be provided, SDR rep update */
    public static final byte COMPCODE_FIRMWAREUPDATE = (byte) 0xd1;       /*  command response could not be provided, device in FW update */
    public static final byte COMPCODE_BMCINITING = (byte) 0xd2;           /*  command response could not be provided, Init Agent mode */
    public static final byte COMPCODE_DESTUNAVAIL = (byte) 0xd3;          /*  destination unavailable */
    public static final byte COMPCODE_INSUFFPRIVLEVEL = (byte) 0xd4;      /*  cannot execute command due to insufficient privilege level or other security restriction */
    /**
     * (byte) -1 has the bit pattern 0xFF; none of the completionCodeString keys, "0" and "C0" to
     * "D6", stands for 0xFF, so getCompletionCodeString returns its fallback text for this code.
     */
    public static final byte COMPCODE_UNSPECIFIED = (byte) -1;            /*  unspecified error */


    /**  I2C Write Status format */
    public static final byte I2C_WRITE_STATUS_NORMAL = 0;
    /**
     * The write status values are consecutive 0–6, so a status above 6 has no constant here;
     * I2C_READ_STATUS_NORMAL below is 0 as well and is the only read value named.
     */
    public static final byte I2C_WRITE_STATUS_LOST_ARB = 1;
    public static final byte I2C_WRITE_STATUS_BUS_ERROR = 2;
    public static final byte I2C_WRITE_STATUS_NAK_WRITE = 3;
    public static final byte I2C_WRITE_STATUS_TRUNC_READ = 4;
    public static final byte I2C_WRITE_STATUS_NAK_ADDRESS = 5;
    public static final byte I2C_WRITE_STATUS_BAD_LENGTH = 6;

    /**  I2C Read Status format */
    public static final byte I2C_READ_STATUS_NORMAL = (byte) 0;


    /** BMC Device Buffer format */
    public static final byte REQ_OFFSET_NETFN = 0;
    /**
     * Request buffer layout: netFn at index 0, command at 1, data from 2, so a request with n data
     * bytes spans n + 2 bytes; 3 data bytes occupy indices 2–4 of a 5-byte buffer.
     */
    public static final byte REQ_OFFSET_CMD = 1;
    public static final byte REQ_OFFSET_DATA = 2;

    /** IPMB Response offsets format */
    public static final byte RSP_OFFSET_ADDR = 0;
    /**
     * The response layout puts an address byte first, shifting netFn and command one place right
     * of the request layout; with the completion code at 3 and data from 4, a response with 2 data
     * bytes needs at least 6 bytes.
     */
    public static final byte RSP_OFFSET_NETFN = 1;
    public static final byte RSP_OFFSET_CMD = 2;
    public static final byte RSP_OFFSET_COMPCODE = 3;
    public static final byte RSP_OFFSET_DATA = 4;

    /** IPMB Message response offset format */
    public static final byte IMB_RSP_OFFSET_RQADDR = 0;
    /**
     * In this frame layout the completion code sits at index 6, three places later than
     * RSP_OFFSET_COMPCODE, because requester address, checksum, responder address and the
     * sequence/LUN byte precede the command; data starts at 7.
     */
    public static final byte IMB_RSP_OFFSET_NETFN = 1;
    public static final byte IMB_RSP_OFFSET_CKSUM = 2;
    public static final byte IMB_RSP_OFFSET_RSADDR = 3;
    public static final byte IMB_RSP_OFFSET_RQSEQRSLUN = 4;
    public static final byte IMB_RSP_OFFSET_CMD = 5;
    public static final byte IMB_RSP_OFFSET_COMPCODE = 6;
    public static final byte IMB_RSP_OFFSET_DATA = 7;

    /** IPMI version */
    public static final byte IPMIV20Plus = (byte)2;
    /**
     * Version codes rise with the version, 0 for 1.5, 1 for 2.0 and 2 for the next entry, so
     * ordered comparisons work among them. IPMIVERSION_UNKNOWN is 127 - 6 = 121, larger than all
     * three, so a test such as version >= IPMIV20 also accepts the unknown value.
     */
    public static final byte IPMIV20 = (byte)1;
    public static final byte IPMIV15 = (byte)0;
    public static final byte IPMIVERSION_UNKNOWN = (byte)(127-6);

    /** IPMI Privilege */
    public static final byte PRIVILEGE_HIGHEST = 0;
    /**
     * Privilege values run 0–5 in declaration order; PRIVILEGE_HIGHEST has the smallest number, so
     * a numeric comparison ranks it below PRIVILEGE_CALLBACK rather than above
     * PRIVILEGE_ADMINISTRATOR.
     */
    public static final byte PRIVILEGE_CALLBACK = 1;
    public static final byte PRIVILEGE_USER =2;
    public static final byte PRIVILEGE_OPERATOR = 3;
    public static final byte PRIVILEGE_ADMINISTRATOR = 4;
    public static final byte PRIVILEGE_OEM = 5;

    /** BIOS Type */
    public static final byte BIOS_UNKNOWN = (byte)127;
    /**
     * The BIOS, BMC and NIC sets each mark the unknown case with 127, Byte.MAX_VALUE, well above
     * their known values; the (byte) casts on these small literals do not change them, and
     * BIOS_AMI without a cast holds the same kind of value.
     */
    public static final byte BIOS_AWARD = (byte)0;
    public static final byte BIOS_PHOENIX = (byte)1;
    public static final byte BIOS_AMI = 2;

    /** BMC Manufactory  */
    public static final byte BMC_UNKNOWN = (byte)127;
    public static final byte BMC_VELVERA = (byte)1;

    /** NIC Type  */
    public static final byte NIC_UNKNOWN = (byte)127;
    /**
     * NIC codes 0–4 are consecutive in declaration order, and no NIC constant falls between 5 and
     * 126.
     */
    public static final byte NIC_B5721 = (byte)0;
    public static final byte NIC_B5704 = (byte)1;
    public static final byte NIC_I82546 = (byte)2;
    public static final byte NIC_I82541 = (byte)3;
public static final byte NIC_I82573 = (byte)4;

    
    /**
     * Maps a sensor type number to a display name in two stages: five fixed codes first, then the
     * first SensorTypeCodes row whose column 0 equals the hex text of the low byte, returning that
     * row's column 4.
     */
    public static String getSensorType (int TypeCode) {
        // The fixed checks compare the int itself, before any cast, and return English literals;
        // 0xC1 gives "Blade" rather than the table's "Blade 1", while an argument such as 0x1C1
        // passes these checks and then matches the C1 rows after the cast below.
        if (TypeCode==0xC1)
            return "Blade";
        if (TypeCode==0xC2)
            return "Power Supply";
        if (TypeCode==0xC3)
            return "Gigabit Switch";
        if (TypeCode==0xC4)
            return "Inifiband";
        if (TypeCode==0xC5)
            return "CMM";
        
        // The loop runs over the full array length, including the five-cell sentinel row whose
        // column 4 is the empty string. (byte)TypeCode keeps only the low 8 bits: 0x101 becomes
        // 0x01 and returns column 4 of the first 01 row, the L.t result for "define.Temperature".
        // For types with many rows, such as 0x05, column 4 of the first row is returned.
        for (int i = 0; i < SensorTypeCodes.length; i++) {
            // compareToIgnoreCase lets upper- and lower-case table codes, such as "C1" and "c1",
            // match the same hex text.
            if (ByteUtility.byteToHex((byte)TypeCode).compareToIgnoreCase(SensorTypeCodes[i][0]) == 0) {
                return SensorTypeCodes[i][4];
            }
        }
        // Returns the literal "undefined" when no row matches; unlike most labels in this class it
        // is not passed through L.t.
        return "undefined";
    }

    /**
     * Returns column 2 of the first EventTypeCodes row that matches both the event/reading type in
     * column 0 and the offset in column 1.
     */
    public static String LookupEventType(byte TypeCode, byte Offset) {
        int i=0;
        // The loop stops at the sentinel by reference comparison with "-"; this works because
        // identical string literals in a class are one interned instance, so the sentinel must
        // stay the literal "-". There is no index bound, so that row must remain the last in the
        // table.
        for (i = 0; EventTypeCodes[i][0] != "-"; i++)
        {
            // Both comparisons ignore case. getEventType passes only the low nibble of event data
            // 1 as Offset: type 0x01 with eData1 0x59 looks up offset 0x09 and yields the L.t
            // result for "define.Upper_Critical_-_going_high".
            if ((ByteUtility.byteToHex(TypeCode).compareToIgnoreCase(EventTypeCodes[i][0]) == 0) &&
                (ByteUtility.byteToHex(Offset).compareToIgnoreCase(EventTypeCodes[i][1]) == 0))
                    return EventTypeCodes[i][2];
        }
        // The same literal "undefined" as getSensorType is returned when the sentinel is reached
        // without a match.
        return "undefined";
    }
    /**
     * Decodes sensor-specific events: it finds the first row for SensorType, then walks the rows
     * that follow with the same type code and returns column 4 joined to column 5 with ", Event =
     * " for the first row that fits the event data.
     */
    public static String LookupSensorType(byte SensorType, byte eData1, byte eData2, byte eData3) {
        int i=0;
        // This outer scan only locates the first row of the requested type; it stops at the "-"
        // sentinel by reference comparison, as in LookupEventType.
        for (i = 0; SensorTypeCodes[i][0] != "-"; i++)
        {
            if (ByteUtility.byteToHex(SensorType).compareToIgnoreCase(SensorTypeCodes[i][0]) == 0) {
                // The inner loop walks consecutive rows of the same type and leaves at the first
                // row of another type, so rows of one type must stay contiguous or the later ones
                // are never checked. The lower-case "c1" rows sit straight after the "C1" rows and
                // match case-insensitively, so they count as part of the same run. Within a run
                // the first row that fits wins.
                while (ByteUtility.byteToHex(SensorType).compareToIgnoreCase(SensorTypeCodes[i][0]) == 0) {
                    // A "-" in column 1 marks a type without per-offset rows and is checked before
                    // any event data; for type 0x01 the result is column 5 alone, the L.t result
                    // for "define.Temperature", and for 0x0A it is the literal "-".
                    if (SensorTypeCodes[i][1].equals("-")) {
                        return SensorTypeCodes[i][5];
                    }
                    // eData1 & 0xC0 is an int, 192 when both top bits are set, while (byte)0xC0 is
                    // -64; casting the left side to byte as well is what makes the two equal. With
                    // both bits set the row must match the low nibble in column 1 and eData2 in
                    // column 2.
                    if ((byte)(eData1&0xC0)==(byte)0xC0) { //  type1:Event Data bit6=1,bit7=1
                        // Example from main: eData1 0xC0 has low nibble 0 and eData2 is 0xD2, so
                        // for sensor type 0xC1 the C1 row holding 00 and d2 matches, giving "Blade
                        // 1, Event = 5V out of range". A row whose column 2 is "-" matches here
                        // only if byteToHex returns "-".
                        if (ByteUtility.byteToHex((byte)(eData1&(byte)0xF)).compareToIgnoreCase(SensorTypeCodes[i][1]) == 0 &&
                            ByteUtility.byteToHex(eData2).compareToIgnoreCase(SensorTypeCodes[i][2]) == 0 )
                            return SensorTypeCodes[i][4]+", Event = "+SensorTypeCodes[i][5];

                    }
                    else {                 //  type2:Event Data bit6 and bit7 not both set
                        // When bits 7 and 6 are not both set, only the low nibble of eData1 is
                        // compared, and it is compared with column 1.
                        if (ByteUtility.byteToHex((byte)(eData1&(byte)0xF)).compareToIgnoreCase(SensorTypeCodes[i][1]) == 0 )
                            return SensorTypeCodes[i][4]+", Event = "+SensorTypeCodes[i][5];

                    }
                    // Advances within the run; the while condition re-reads column 0 of the new
                    // row, so reaching another type or the sentinel ends the run.
                    i++;  //  next data
                }
                // A type whose run holds no fitting row ends here; the outer loop is not resumed,
                // so a second block of that type further down would never be searched.
                return "undefined";  // not found
            }
        }
        // Reached only when no row before the sentinel carries SensorType in column 0.
        return "undefined";  // not found
    }

    /**
     * Builds the event text from the event/reading type byte and the event data, dispatching on
     * the low seven bits of TypeCode; SType is read only for the 0x6F case.
     */
    public static String getEventType(byte TypeCode,byte SType, byte eData1, byte eData2, byte eData3)
        {
            // Bit 7 clear means assertion. The byte is sign-extended to int before the mask, but &
            // 0x80 still isolates bit 7: 0x6F gives 0 (assertion), 0xEF gives 0x80 (de-assertion).
            boolean Assertion = ((TypeCode & 0x80)== 0);
            // Masking with 0x7F drops the direction bit, so 0xEF and 0x6F both yield type 0x6F and
            // EventType is always in 0–127.
            byte EventType = (byte)(TypeCode & 0x7F);
            String xString=null;

            // The direction prefix is fetched from L.t on every call, unlike the table cells
            // filled once at class initialization, and always ends with ": ".
            if (Assertion)
                xString = L.t("define.Assertion")+": ";
            else
                xString = L.t("define.De-assertion")+": ";

            // Type 0x00 returns without the direction prefix; the OEM branch (0x70–0x7F) and the
            // reserved branch below drop it too, so only types 0x01–0x0B and 0x6F carry it.
            if (EventType==0x00)  return L.t("define.unspecified");

            // For types 0x01–0x0B only the low nibble of eData1 is used as the offset. Example:
            // TypeCode 0x81 with eData1 0x02 gives de-assertion, type 0x01 and offset 2, i.e. the
            // L.t result for "define.Lower_Critical_-_going_low". Types 0x0C–0x6E fall through to
            // the reserved text.
            if  (EventType>=0x01 &&EventType<=0x0B) {
                xString +=  LookupEventType(EventType, (byte) (eData1&0x0F));
                return  xString;
            }
            else if (EventType==0x6F) {
                // Sensor-specific events are routed by SType instead of the type byte, and the
                // prefix is prepended to the combined sensor and event text; main's first call
                // yields the prefix followed by "Power Supply 3, Event = I2C error".
                xString +=  LookupSensorType(SType, eData1, eData2, eData3);
                return xString;
            }
            else if (EventType>=0x70&&EventType<=(0x7f))
                return L.t("define.OEM");
            else
                return L.t("define.reserved");

        }




    /**
     * Each row holds the type code, column 1 matched against the low nibble of event data 1,
     * column 2 matched against event data 2, column 3, the sensor name and the event text. Row
     * order matters, because a type's rows must be contiguous and the first fitting row wins. The
     * closing sentinel has five cells, enough for getSensorType's column 4. L.t cells are
     * evaluated once when GlobalDefine is initialized.
     */
    static String [][]SensorTypeCodes = {
            // typecode E1,  E2, E3,     sensor type, event description
        {"01","-","-","-",                L.t("define.Temperature"),L.t("define.Temperature")},
        {"02","-","-","-",                L.t("define.Voltage"),L.t("define.Voltage")},
        {"03","-","-","-",                L.t("define.Current"),L.t("define.Current")},
        {"04","-","-","-",                L.t("define.Fan"),L.t("define.Fan")},
        {"05","00","-","-",               L.t("define.Physical_Security_Chassis_Intrusion"),L.t("define.General_Chassis_Intrusion")},
        {"05","01","-","-",               L.t("define.Physical_Security_Chassis_Intrusion"),"Drive Bay intrusion"},
        {"05","02","-","-",               L.t("define.Physical_Security_Chassis_Intrusion"),"I/O Card area intrusion"},
        {"05","03","-","-",               L.t("define.Physical_Security_Chassis_Intrusion"),"Processor area intrusion"},
        {"05","04","-","-",               L.t("define.Physical_Security_Chassis_Intrusion"),"LAN Leash Lost (system has been unplugged from LAN)"},
        {"05","05","-","-",               L.t("define.Physical_Security_Chassis_Intrusion"),"Unauthorized dock/undock"},
        {"05","06","-","-",               L.t("define.Physical_Security_Chassis_Intrusion"),"FAN area intrusion (supports detection of hot plug fan tampering)"},
        {"06","00","-","-",               L.t("define.Platform_Security_Violation_Attempt"),"Secure Mode (Front Panel Lockout) Violation attempt"},
        {"06","01","-","-",               L.t("define.Platform_Security_Violation_Attempt"),"Pre-boot Password Violation - user password"},
        {"06","02","-","-",               L.t("define.Platform_Security_Violation_Attempt"),"Pre-boot Password Violation attempt - setup password"},
        {"06","03","-","-",               L.t("define.Platform_Security_Violation_Attempt"),"Pre-boot Password Violation - network boot password"},
        {"06","04","-","-",               L.t("define.Platform_Security_Violation_Attempt"),"Other pre-boot Password Violation"},
        {"06","05","-","-",               L.t("define.Platform_Security_Violation_Attempt"),"Out-of-band Access Password Violation"},
        {"07","00","-","-",               L.t("define.Processor"),"IERR"},
        {"07","01","-","-",               L.t("define.Processor"),"Thermal Trip"},
        {"07","02","-","-",               L.t("define.Processor"),"FRB1/BIST failure"},
        {"07","03","-","-",               L.t("define.Processor"),"FRB2/Hang in POST failure."},
        {"07","04","-","-",               L.t("define.Processor"),"FRB3/Processor Startup/Initialization failure (CPU didn't start)"},
        {"07","05","-","-",               L.t("define.Processor"),"Configuration Error (for DMI)"},
        {"07","06","-","-",               L.t("define.Processor"),"SM BIOS 'Uncorrectable CPU-complex Error'"},
        {"07","07","-","-",               L.t("define.Processor"),"Processor Presence detected"},
        {"07","08","-","-",               L.t("define.Processor"),"Processor disabled"},
        {"07","09","-","-",               L.t("define.Processor"),"Terminator Presence Detected"},
        {"07","0A","-","-",               L.t("defineq.Processor"),"Processor Automatically Throttled"},
        {"08","00","-","-",               L.t("define.Power_Supply"),"Presence detected"},
        {"08","01","-","-",               L.t("define.Power_Supply"),L.t("define.Power_Supply_Failure_detected")},
        {"08","02","-","-",               L.t("define.Power_Supply"),"Predictive Failure asserted"},
        {"08","03","-","-",               L.t("define.Power_Supply"),"Power Supply AC lost"},
        {"08","04","-","-",               L.t("define.Power_Supply"),"AC lost or out-of-range"},
        {"08","05","-","-",               L.t("define.Power_Supply"),"AC out-of-range, but present"},
        {"08","06","-","00",              L.t("define.Power_Supply"),"Configuration error:Vendor mismatch"},
        {"08","06","-","01",              L.t("define.Power_Supply"),"Configuration error:Revision mismatch"},
        {"08","06","-","02",              L.t("define.Power_Supply"),"Configuration error:Processor missing"},
        {"09","00","-","-",               L.t("define.Power_Unit"), "Power Off / Power Down"},
        {"09","01","-","-",               L.t("define.Power_Unit"), "Power Cycle"},
        {"09","02","-","-",               L.t("define.Power_Unit"), "240VA Power Down"},
        {"09","03","-","-",               L.t("define.Power_Unit"), "Interlock Power Down"},
        {"09","04","-","-",               L.t("define.Power_Unit"), "AC lost"},
        {"09","05","-","-",               L.t("define.Power_Unit"), "Soft Power Control Failure (unit did not respond to request to turn on)"},
        {"09","06","-","-",               L.t("define.Power_Unit"), "Power Unit Failure detected"},
        {"09","07","-","-",               L.t("define.Power_Unit"), "Predictive Failure"},
        {"0A","-","-","-",                "Cooling Device",  "-"},
        {"0B","-","-","-",                "Other Units-based Sensor (per units given in SDR)", "-"},
        {"0C","00","-","-",               "Memory","Correctable ECC / other correctable memory error"},
        {"0C","01","-","-",               "Memory","Uncorrectable ECC / other uncorrectable memory error"},
        {"0C","02","-","-",               "Memory","Parity"},
        {"0C","03","-","-",               "Memory","Memory Scrub Failed (stuck bit)"},
        {"0C","04","-","-",               "Memory","Memory Device Disabled"},
        {"0C","05","-","-",               "Memory","Correctable ECC / other correctable memory error logging limit reached"},
        {"0C","06","-","-",               "Memory","Presence detected"},
        {"0C","07","-","-",               "Memory","Configuration error"},
        {"0C","08","-","-",               "Memory","Spare"},
        {"0C","09","-","-",               "Memory","Memory Automatically Throttled"},
        {"0D","00","-","-",               "Drive Slot (Bay)","Drive Presence"},
        {"0D","01","-","-",               "Drive Slot (Bay)","Drive Fault"},
        {"0D","02","-","-",               "Drive Slot (Bay)","Predictive Failure"},
        {"0D","03","-","-",               "Drive Slot (Bay)","Hot Spare"},
        {"0D","04","-","-",               "Drive Slot (Bay)","Consistency Check / Parity Check in progress"},
        {"0D","05","-","-",               "Drive Slot (Bay)","In Critical Array"},
        {"0D","06","-","-",               "Drive Slot (Bay)","In Failed Array"},
        {"0D","07","-","-",               "Drive Slot (Bay)","Rebuild/Remap in progress"},
        {"0D","08","-","-",               "Drive Slot (Bay)","Rebuild/Remap Aborted (was not completed normally)"},
        {"0E","-","-","-",                 "POST Memory Resize","-"},
        {"0F","00","00","-",               "System Firmware Progress (formerly POST Error)","System Firmware Error (POST Error)"},
        {"0F","00","01","-",               "System Firmware Progress (formerly POST Error)","System Firmware Error (POST Error):"+
                                           "No system memory is physically installed in the system"},
        {"0F","00","02","-",               "System Firmware Progress (formerly POST Error)","System Firmware Error (POST Error):"+
                                           "No usable system memory"},
        {"0F","00","03","-",               "System Firmware Progress (formerly POST Error)","System Firmware Error (POST Error):"+
                                           "Unrecoverable hard-disk/ATAPI/IDE device failure"},
        {"0F","00","04","-",               "System Firmware Progress (formerly POST Error)","System Firmware Error (POST Error):"+
                                           "Unrecoverable system-board failure"},
        {"0F","00","05","-",               "System Firmware Progress (formerly POST Error)","System Firmware Error (POST Error):"+
                                           "Unrecoverable diskette subsystem failure"},
        {"0F","00","06","-",               "System Firmware Progress (formerly POST Error)","System Firmware Error (POST Error):"+
                                           "Unrecoverable hard-disk controller failure"},
        {"0F","00","07","-",               "System Firmware Progress (formerly POST Error)","System Firmware Error (POST Error):"+
                                           "Unrecoverable PS/2 or USB keyboard failure"},
        {"0F","00","08","-",               "System Firmware Progress (formerly POST Error)","System Firmware Error (POST Error):"+
                                           "Removable boot media not found"},
        {"0F","00","09","-",               "System Firmware Progress (formerly POST Error)","System Firmware Error (POST Error):"+
                                           "Unrecoverable video controller failure"},
        {"0F","00","0A","-",               "System Firmware Progress (formerly POST Error)","System Firmware Error (POST Error):"+
                                           "No video device detected"},
        {"0F","00","0B","-",               "System Firmware Progress (formerly POST Error)","System Firmware Error (POST Error):"+
                                           "Firmware (BIOS) ROM corruption detected"},
        {"0F","00","0C","-",               "System Firmware Progress (formerly POST Error)","System Firmware Error (POST Error):"+
                                           "CPU voltage mismatch (processors that share same supply have mismatched voltage requirements)"},
        {"0F","00","0D","-",               "System Firmware Progress (formerly POST Error)","System Firmware Error (POST Error):"+
                                           "CPU speed matching failure"},
        {"0F","01","-","-",                 "System Firmware Progress (formerly POST Error)",
                                            "System Firmware Hang (uses same Event Data 2 definition as following System Firmware Progress offset)"},
        {"0F","02","00","-",                "System Firmware Progress (formerly POST Error)"  ,"System Firmware Progress"},
        {"0F","02","01","-",                "System Firmware Progress (formerly POST Error)"  ,"System Firmware Progress:"+
                                            "Memory initialization"},
        {"0F","02","02","-",                "System Firmware Progress (formerly POST Error)"  ,"System Firmware Progress:"+
                                            "Hard-disk initialization"},
        {"0F","02","03","-",                "System Firmware Progress (formerly POST Error)"  ,"System Firmware Progress:"+
                                            "Secondary processor(s) initialization"},
        {"0F","02","04","-",                "System Firmware Progress (formerly POST Error)"  ,"System Firmware Progress:"+
                                            "User authentication"},
        {"0F","02","05","-",                "System Firmware Progress (formerly POST Error)"  ,"System Firmware Progress:"+
                                            "User-initiated system setup"},
        {"0F","02","06","-",                "System Firmware Progress (formerly POST Error)"  ,"System Firmware Progress:"+
                                            "USB resource configuration"},
        {"0F","02","07","-",                "System Firmware Progress (formerly POST Error)"  ,"System Firmware Progress:"+
                                            "PCI resource configuration"},
        {"0F","02","08","-",                "System Firmware Progress (formerly POST Error)"  ,"System Firmware Progress:"+
                                            "Option ROM initialization"},
        {"0F","02","09","-",                "System Firmware Progress (formerly POST Error)"  ,"System Firmware Progress:"+
                                            "Video initialization"},
        {"0F","02","0A","-",                "System Firmware Progress (formerly POST Error)"  ,"System Firmware Progress:"+
                                            "Cache initialization"},
        {"0F","02","0B","-",                "System Firmware Progress (formerly POST Error)"  ,"System Firmware Progress:"+
                                            "SM Bus initialization"},
        {"0F","02","0C","-",                "System Firmware Progress (formerly POST Error)"  ,"System Firmware Progress:"+
                                            "Keyboard controller initialization"},
        {"0F","02","0D","-",                "System Firmware Progress (formerly POST Error)"  ,"System Firmware Progress:"+
                                            "Embedded controller/management controller initialization"},
        {"0F","02","0E","-",                "System Firmware Progress (formerly POST Error)"  ,"System Firmware Progress:"+
                                            "Docking station attachment"},
        {"0F","02","0F","-",                "System Firmware Progress (formerly POST Error)"  ,"System Firmware Progress:"+
                                            "Enabling docking station"},
        {"0F","02","10","-",                "System Firmware Progress (formerly POST Error)"  ,"System Firmware Progress:"+
                                            "Docking station ejection"},
        {"0F","02","11","-",                "System Firmware Progress (formerly POST Error)"  ,"System Firmware Progress:"+
                                            "Disabling docking station"},
        {"0F","02","12","-",                "System Firmware Progress (formerly POST Error)"  ,"System Firmware Progress:"+
                                            "Calling operating system wake-up vector"},
        {"0F","02","13","-",                "System Firmware Progress (formerly POST Error)"  ,"System Firmware Progress:"+
                                            "Starting operating system boot process, e.g. calling Int 19h"},
        {"0F","02","14","-",                "System Firmware Progress (formerly POST Error)"  ,"System Firmware Progress:"+
                                            "Baseboard or motherboard initialization"},
        {"0F","02","15","-",                "System Firmware Progress (formerly POST Error)"  ,"System Firmware Progress:reserved"},
        {"0F","02","16","-",                "System Firmware Progress (formerly POST Error)"  ,"System Firmware Progress:"+
                                            "Floppy initialization"},
        {"0F","02","17","-",                "System Firmware Progress (formerly POST Error)"  ,"System Firmware Progress:"+
                                            "Keyboard test"},
        {"0F","02","18","-",                "System Firmware Progress (formerly POST Error)"  ,"System Firmware Progress:"+
                                            "Pointing device test"},
        {"0F","02","19","-",                "System Firmware Progress (formerly POST Error)"  ,"System Firmware Progress:"+
                                            "Primary processor initialization"},


        {"10","00","-","-",               "Event Logging Disabled","Correctable Memory Error Logging Disabled"},
        {"10","01","-","-",               "Event Logging Disabled","Event 'Type' Logging Disabled."},
        {"10","02","-","-",               "Event Logging Disabled","Log Area Reset/Cleared"},
        {"10","03","-","-",               "Event Logging Disabled","All Event Logging Disabled"},
        {"10","04","-","-",               "Event Logging Disabled","SEL Full"},
        {"10","05","-","-",               "Event Logging Disabled","SEL Almost Full"},
        {"11","00","-","-",               "Watchdog 1","BIOS Watchdog Reset"},
        {"11","01","-","-",               "Watchdog 1","OS Watchdog Reset"},
        {"11","02","-","-",               "Watchdog 1","OS Watchdog Shut Down"},
        {"11","03","-","-",               "Watchdog 1","OS Watchdog Power Down"},
        {"11","04","-","-",               "Watchdog 1","OS Watchdog Power Cycle"},
        {"11","05","-","-",               "Watchdog 1","OS Watchdog NMI / Diagnostic Interrupt"},
        {"11","06","-","-",               "Watchdog 1","OS Watchdog Expired, status only"},
        {"11","07","-","-",               "Watchdog 1","OS Watchdog pre-timeout Interrupt, non-NMI"},
        {"12","00","-","-",               "System Event","System Reconfigured"},
        {"12","01","-","-",               "System Event","OEM System Boot Event"},
        {"12","02","-","-",               "System Event","Undetermined system hardware failure"},
        {"12","03","-","-",               "System Event","Entry added to Auxiliary Log"},
        {"12","04","-","-",               "System Event","PEF Action"},
        {"12","05","-","-",               "System Event","Timestamp Clock Synch"},
        {"13","00","-","-",               "Critical Interrupt","Front Panel NMI / Diagnostic Interrupt"},
        {"13","01","-","-",               "Critical Interrupt","Bus Timeout"},
        {"13","02","-","-",               "Critical Interrupt","I/O channel check NMI"},
        {"13","03","-","-",               "Critical Interrupt","Software NMI"},
        {"13","04","-","-",               "Critical Interrupt","PCI PERR"},
        {"13","05","-","-",               "Critical Interrupt","PCI SERR"},
        {"13","06","-","-",               "Critical Interrupt","EISA Fail Safe Timeout"},
        {"13","07","-","-",               "Critical Interrupt","Bus Correctable Error"},
        {"13","08","-","-",               "Critical Interrupt","Bus Uncorrectable Error"},
        {"13","09","-","-",               "Critical Interrupt","Fatal NMI (port 61h, bit 7)"},
        {"13","0A","-","-",               "Critical Interrupt","Bus Fatal Error"},
        {"14","00","-","-",               "Button/Switch","Power Button pressed"},
        {"14","01","-","-",               "Button/Switch","Sleep Button pressed"},
        {"14","02","-","-",               "Button/Switch","Reset Button pressed"},
        {"14","03","-","-",               "Button/Switch","FRU latch open"},
        {"14","04","-","-",               "Button/Switch","FRU service request button"},
        {"15","-","-","-",                "Module / Board","-"},
        {"16","-","-","-",                "Microcontroller / Coprocessor","-"},
        {"17","-","-","-",                "Add-in Card","-"},
        {"18","-","-","-",                "Chassis","-"},
        {"19","00","00","-",               "Chip Set","Soft Power Control Failure:S0 / G0 (working)"},
        {"19","00","01","-",               "Chip Set","Soft Power Control Failure:S1 (sleeping with system h/w & processor context)"},
        {"19","00","02","-",               "Chip Set","Soft Power Control Failure:S2 (sleeping, processor context lost)"},
        {"19","00","03","-",               "Chip Set","Soft Power Control Failure:S3 (sleeping, processor & h/w context lost, memory retained)"},
        {"19","00","04","-",               "Chip Set","Soft Power Control Failure:S4 (non-volatile sleep / suspend-to disk)"},
        {"19","00","05","-",               "Chip Set","Soft Power Control Failure:S5 / G2 (soft-off)"},
        {"19","00","06","-",               "Chip Set","Soft Power Control Failure:S4 / S5 (soft-off particular S4 / S5 state cannot be determined)"},
        {"19","00","07","-",               "Chip Set","Soft Power Control Failure:G3 / Mechanical Off"},
        {"19","00","08","-",               "Chip Set","Soft Power Control Failure:Sleeping in an S1, S2, or S3 states"},
        {"19","00","09","-",               "Chip Set","Soft Power Control Failure:G1 sleeping"},
        {"19","00","0A","-",               "Chip Set","Soft Power Control Failure:S5 entered by override"},
        {"19","00","0B","-",               "Chip Set","Soft Power Control Failure:Legacy ON state"},
        {"19","00","0C","-",               "Chip Set","Soft Power Control Failure:Legacy OFF state"},
        {"19","00","-","00",               "Chip Set","Soft Power Control Failure:S0 / G0 (working)"},
        {"19","00","-","01",               "Chip Set","Soft Power Control Failure:S1 (sleeping with system h/w & processor context)"},
        {"19","00","-","02",               "Chip Set","Soft Power Control Failure:S2 (sleeping, processor context lost)"},
        {"19","00","-","03",               "Chip Set","Soft Power Control Failure:S3 (sleeping, processor & h/w context lost, memory retained)"},
        {"19","00","-","04",               "Chip Set","Soft Power Control Failure:S4 (non-volatile sleep / suspend-to disk)"},
        {"19","00","-","05",               "Chip Set","Soft Power Control Failure:S5 / G2 (soft-off)"},
        {"19","00","-","06",               "Chip Set","Soft Power Control Failure:S4 / S5 (soft-off particular S4 / S5 state cannot be determined)"},
        {"19","00","-","07",               "Chip Set","Soft Power Control Failure:G3 / Mechanical Off"},
        {"19","00","-","08",               "Chip Set","Soft Power Control Failure:Sleeping in an S1, S2, or S3 states"},
        {"19","00","-","09",               "Chip Set","Soft Power Control Failure:G1 sleeping"},
        {"19","00","-","0A",               "Chip Set","Soft Power Control Failure:S5 entered by override"},
        {"19","00","-","0B",               "Chip Set","Soft Power Control Failure:Legacy ON state"},
        {"19","00","-","0C",               "Chip Set","Soft Power Control Failure:Legacy OFF state"},
        {"19","00","-","-",                "Chip Set","Soft Power Control Failure"},
        {"1A","-","-","-",                 "Other FRU","-"},
        {"1B","00","-","-",                "Cable / Interconnect","Cable/Interconnect is connected"},
        {"1B","01","-","-",                "Cable / Interconnect","Configuration Error - Incorrect cable connected / Incorrect interconnection"},
        {"1C","-","-","-",                 "Terminator","-"},
        {"1D","00","-","-",                "System Boot Initiated","Initiated by power up"},
        {"1D","01","-","-",                "System Boot Initiated","Initiated by hard reset"},
        {"1D","02","-","-",                "System Boot Initiated","Initiated by warm reset"},
        {"1D","03","-","-",                "System Boot Initiated","User requested PXE boot"},
        {"1D","04","-","-",                "System Boot Initiated","Automatic boot to diagnostic"},
        {"1D","05","-","-",                "System Boot Initiated","OS / run-time software initiated hard reset"},
        {"1D","06","-","-",                "System Boot Initiated","OS / run-time software initiated warm reset"},
        {"1D","07","-","-",                "System Boot Initiated","System Restart"},
        {"1E","00","-","-",                "Boot Error","No bootable media"},
        {"1E","01","-","-",                "Boot Error","Non-bootable diskette left in drive"},
        {"1E","02","-","-",                "Boot Error","PXE Server not found"},
        {"1E","03","-","-",                "Boot Error","Invalid boot sector"},
        {"1E","04","-","-",                "Boot Error","Timeout waiting for user selection of boot source"},
        {"1F","00","-","-",                "OS Boot","A: boot completed"},
        {"1F","01","-","-",                "OS Boot","C: boot completed"},
        {"1F","02","-","-",                "OS Boot","PXE boot completed"},
        {"1F","03","-","-",                "OS Boot","Diagnostic boot completed"},
        {"1F","04","-","-",                "OS Boot","CD-ROM boot completed"},
        {"1F","05","-","-",                "OS Boot","ROM boot completed"},
        {"1F","06","-","-",                "OS Boot","boot completed - boot device not specified"},
        {"20","00","-","-",                "OS Stop Shutdown","Critical stop during OS load / initialization"},
        {"20","01","-","-",                "OS Stop Shutdown","Run-time Stop (a.k.a. core dump, blue screen)"},
        {"20","02","-","-",                "OS Stop Shutdown","OS Graceful Stop"},
        {"20","03","-","-",                "OS Stop Shutdown","OS Graceful Shutdown"},
        {"20","04","-","-",                "OS Stop Shutdown","Soft Shutdown initiated by PEF"},
        {"20","05","-","-",                "OS Stop Shutdown","Agent Not Responding"},
        {"21","00","-","-",                "Slot / Connector","Fault Status asserted"},
        {"21","01","-","-",                "Slot / Connector","Identify Status asserted"},
        {"21","02","-","-",                "Slot / Connector","Slot / Connector Device installed/attached"},
        {"21","03","-","-",               "Slot / Connector","Slot / Connector Ready for Device Installation."},
        {"21","04","-","-",               "Slot / Connector","Slot/Connector Ready for Device Removal"},
        {"21","05","-","-",               "Slot / Connector","Slot Power is Off"},
        {"21","06","-","-",               "Slot / Connector","Slot / Connector Device Removal Request."},
        {"21","07","-","-",               "Slot / Connector","Interlock asserted."},
        {"21","08","-","-",               "Slot / Connector","Slot is Disabled"},
        {"21","09","00","-",              "Slot / Connector","Slot holds spare device:PCI"},
        {"21","09","01","-",              "Slot / Connector","Slot holds spare device:Drive Array"},
        {"21","09","02","-",              "Slot / Connector","Slot holds spare device:External Peripheral Connector"},
        {"21","09","03","-",              "Slot / Connector","Slot holds spare device:Docking"},
        {"21","09","04","-",              "Slot / Connector","Slot holds spare device:other standard internal expansion slot"},
        {"21","09","05","-",              "Slot / Connector","Slot holds spare device:slot associated with entity specified by Entity ID for sensor"},
        {"21","09","06","-",              "Slot / Connector","Slot holds spare device:AdvancedTCA"},
        {"21","09","07","-",              "Slot / Connector","Slot holds spare device:DIMM/memory device"},
        {"21","09","08","-",              "Slot / Connector","Slot holds spare device:FAN"},
        {"21","09","09","-",              "Slot / Connector","Slot holds spare device:PCI Express"},
        {"21","09","0A","-",              "Slot / Connector","Slot holds spare device:SCSI (parallel)"},
        {"21","09","0B","-",              "Slot / Connector","Slot holds spare device:SATA / SAS"},
        {"22","00","-","-",                "System ACPI Power State","S0 / G0 'working'"},
        {"22","01","-","-",                "System ACPI Power State","S1 'sleeping with system h/w & processor context maintained'"},
        {"22","02","-","-",                "System ACPI Power State","S2 'sleeping, processor context lost'"},
        {"22","03","-","-",                "System ACPI Power State","S3 'sleeping, processor & h/w context lost, memory retained.'"},
        {"22","04","-","-",                "System ACPI Power State","S4 'non-volatile sleep / suspend-to disk'"},
        {"22","05","-","-",                "System ACPI Power State","S5 / G2 'soft-off'"},
        {"22","06","-","-",                "System ACPI Power State","S4 / S5 soft-off, particular S4 / S5 state cannot be determined"},
        {"22","07","-","-",                "System ACPI Power State","G3 / Mechanical Off"},
        {"22","08","-","-",                "System ACPI Power State","Sleeping in an S1, S2, or S3 states"},
        {"22","09","-","-",                "System ACPI Power State","G1 sleeping (S1-S4 state cannot be determined)"},
        {"22","0A","-","-",                "System ACPI Power State","S5 entered by override"},
        {"22","0B","-","-",                "System ACPI Power State","Legacy ON state"},
        {"22","0C","-","-",                "System ACPI Power State","Legacy OFF state"},
        {"22","0E","-","-",                "System ACPI Power State","Unknown"},
        {"23","00","-","-",                "Watchdog 2","Timer expired, status only (no action, no interrupt)"},
        {"23","01","-","-",                "Watchdog 2","Hard Reset"},
        {"23","02","-","-",                "Watchdog 2","Power Down"},
        {"23","03","-","-",                "Watchdog 2","Power Cycle"},
        {"23","04","-","-",                "Watchdog 2","reserved"},
        {"23","05","-","-",                "Watchdog 2","reserved"},
        {"23","06","-","-",                "Watchdog 2","reserved"},
        {"23","07","-","-",                "Watchdog 2","reserved"},
        {"23","08","-","-",                "Watchdog 2","Timer interrupt"},
        {"24","00","-","-",                "Platform Alert","platform generated page"},
        {"24","01","-","-",                "Platform Alert","platform generated LAN alert"},
        {"24","02","-","-",                "Platform Alert","Platform Event Trap generated, formatted per IPMI PET specification"},
        {"24","03","-","-",                "Platform Alert","platform generated SNMP trap, OEM format"},
        {"25","00","-","-",                "Entity Presence","Entity Present"},
        {"25","01","-","-",                "Entity Presence","Entity Absent" },
        {"25","02","-","-",                "Entity Presence","Entity Disabled"},
        {"26","-","-","-",                 "Monitor ASIC / IC","-"},
        {"27","00","-","-",                "LAN","LAN Heartbeat Lost"},
        {"27","01","-","-",                "LAN","LAN Heartbeat"},
        {"28","00","-","-",                "Management Subsystem Healt","sensor access degraded or unavailable"},
        {"28","01","-","-",                "Management Subsystem Healt","controller access degraded or unavailable"},
        {"28","02","-","-",                "Management Subsystem Healt","management controller off-line"},
        {"28","03","-","-",                "Management Subsystem Healt","management controller unavailable"},
        {"28","04","-","-",                "Management Subsystem Healt","Sensor failure"},
        {"28","05","-","-",                "Management Subsystem Healt","FRU failure"},
        {"29","00","-","-",                "Battery","battery low (predictive failure)"},
        {"29","01","-","-",                "Battery","battery failed"},
        {"29","02","-","-",                "Battery","battery presence detected"},
        {"2A","00","-","-",                "Session Audit","Session Activated"},
        {"2A","01","-","-",                "Session Audit","Session Deactivated"},
        {"2B","00","-","-",                "Version Change","Hardware change detected with associated Entity"},
        {"2B","01","-","-",                "Version Change","Firmware or software change detected with associated Entity"},
        {"2B","02","-","-",                "Version Change","Hardware incompatibility detected with associated Entity"},
        {"2B","03","-","-",                "Version Change","Firmware or software incompatibility detected with associated Entity"},
        {"2B","04","-","-",                "Version Change","Entity is of an invalid or unsupported hardware version"},
        {"2B","05","-","-",                "Version Change","Entity contains an invalid or unsupported firmware or software version"},
        {"2B","06","-","-",                "Version Change","Hardware Change detected with associated Entity was successful"},
        {"2B","07","-","-",                "Version Change","Software or F/W Change detected with associated Entity was successful"},
        {"2C","00","-","-",                "FRU State","FRU Not Installed"},
        {"2C","01","-","-",                "FRU State","FRU Inactive"},
        {"2C","02","-","-",                "FRU State","FRU Activation Requested"},
        {"2C","03","-","-",                "FRU State","FRU Activation In Progress"},
        {"2C","04","-","-",                "FRU State","FRU Active"},
        {"2C","05","-","-",                "FRU State","FRU Deactivation Requested"},
        {"2C","06","-","-",                "FRU State","FRU Deactivation In Progress"},
        {"2C","07","-","-",                "FRU State","FRU Communication Lost"},


        // sensor type 0xC1
            //////// Blade
        {"C1","00","00","-",                "Blade 1","overheat"},
        {"C1","00","01","-",                "Blade 2","overheat"},
        {"C1","00","02","-",                "Blade 3","overheat"},
        {"C1","00","03","-",                "Blade 4","overheat"},
        {"C1","00","04","-",                "Blade 5","overheat"},
        {"C1","00","05","-",                "Blade 6","overheat"},
        {"C1","00","06","-",                "Blade 7","overheat"},
        {"C1","00","07","-",                "Blade 8","overheat"},
        {"C1","00","08","-",                "Blade 9","overheat"},
        {"C1","00","09","-",                "Blade 10","overheat"},
        {"C1","00","0a","-",                "Blade 11","overheat"},
        {"C1","00","0b","-",                "Blade 12","overheat"},
        {"C1","00","0c","-",                "Blade 13","overheat"},
        {"C1","00","0d","-",                "Blade 14","overheat"},


        {"C1","00","0e","-",                "Blade 1","I2C error"},
        {"C1","00","0f","-",                "Blade 2","I2C error"},
        {"C1","00","10","-",                "Blade 3","I2C error"},
        {"C1","00","11","-",                "Blade 4","I2C error"},
        {"C1","00","12","-",                "Blade 5","I2C error"},
        {"C1","00","13","-",                "Blade 6","I2C error"},
        {"C1","00","14","-",                "Blade 7","I2C error"},
        {"C1","00","15","-",                "Blade 8","I2C error"},
        {"C1","00","16","-",                "Blade 9","I2C error"},
        {"C1","00","17","-",                "Blade 10","I2C error"},
        {"C1","00","18","-",                "Blade 11","I2C error"},
        {"C1","00","19","-",                "Blade 12","I2C error"},
        {"C1","00","1a","-",                "Blade 13","I2C error"},
        {"C1","00","1b","-",                "Blade 14","I2C error"},

        {"C1","00","1c","-",                "Blade 1","Not Enough Power"},
        {"C1","00","1d","-",                "Blade 2","Not Enough Power"},
        {"C1","00","1e","-",                "Blade 3","Not Enough Power"},
        {"C1","00","1f","-",                "Blade 4","Not Enough Power"},
        {"C1","00","20","-",                "Blade 5","Not Enough Power"},
        {"C1","00","21","-",                "Blade 6","Not Enough Power"},
        {"C1","00","22","-",                "Blade 7","Not Enough Power"},
        {"C1","00","23","-",                "Blade 8","Not Enough Power"},
        {"C1","00","24","-",                "Blade 9","Not Enough Power"},
        {"C1","00","25","-",                "Blade 10","Not Enough Power"},
        {"C1","00","26","-",                "Blade 11","Not Enough Power"},
        {"C1","00","27","-",                "Blade 12","Not Enough Power"},
        {"C1","00","28","-",                "Blade 13","Not Enough Power"},
        {"C1","00","29","-",                "Blade 14","Not Enough Power"},

        {"C1","00","2a","-",                "Blade 1","CPU1 Over Temperature"},
        {"C1","00","2b","-",                "Blade 2","CPU1 Over Temperature"},
        {"C1","00","2c","-",                "Blade 3","CPU1 Over Temperature"},
        {"C1","00","2d","-",                "Blade 4","CPU1 Over Temperature"},
        {"C1","00","2e","-",                "Blade 5","CPU1 Over Temperature"},
        {"C1","00","2f","-",                "Blade 6","CPU1 Over Temperature"},
        {"C1","00","30","-",                "Blade 7","CPU1 Over Temperature"},
        {"C1","00","31","-",                "Blade 8","CPU1 Over Temperature"},
        {"C1","00","32","-",                "Blade 9","CPU1 Over Temperature"},
        {"C1","00","33","-",                "Blade 10","CPU1 Over Temperature"},
        {"C1","00","34","-",                "Blade 11","CPU1 Over Temperature"},
        {"C1","00","35","-",                "Blade 12","CPU1 Over Temperature"},
        {"C1","00","36","-",                "Blade 13","CPU1 Over Temperature"},
        {"C1","00","37","-",                "Blade 14","CPU1 Over Temperature"},

        {"C1","00","38","-",                "Blade 1","CPU2 Over Temperature"},
        {"C1","00","39","-",                "Blade 2","CPU2 Over Temperature"},
        {"C1","00","3a","-",                "Blade 3","CPU2 Over Temperature"},
        {"C1","00","3b","-",                "Blade 4","CPU2 Over Temperature"},
        {"C1","00","3c","-",                "Blade 5","CPU2 Over Temperature"},
        {"C1","00","3d","-",                "Blade 6","CPU2 Over Temperature"},
        {"C1","00","3e","-",                "Blade 7","CPU2 Over Temperature"},
        {"C1","00","3f","-",                "Blade 8","CPU2 Over Temperature"},
        {"C1","00","40","-",                "Blade 9","CPU2 Over Temperature"},
        {"C1","00","41","-",                "Blade 10","CPU2 Over Temperature"},
        {"C1","00","42","-",                "Blade 11","CPU2 Over Temperature"},
        {"C1","00","43","-",                "Blade 12","CPU2 Over Temperature"},
        {"C1","00","44","-",                "Blade 13","CPU2 Over Temperature"},
        {"C1","00","45","-",                "Blade 14","CPU2 Over Temperature"},

        {"C1","00","46","-",                "Blade 1","CPU3 Over Temperature"},
        {"C1","00","47","-",                "Blade 2","CPU3 Over Temperature"},
        {"C1","00","48","-",                "Blade 3","CPU3 Over Temperature"},
        {"C1","00","49","-",                "Blade 4","CPU3 Over Temperature"},
        {"C1","00","4a","-",                "Blade 5","CPU3 Over Temperature"},
        {"C1","00","4b","-",                "Blade 6","CPU3 Over Temperature"},
        {"C1","00","4c","-",                "Blade 7","CPU3 Over Temperature"},
        {"C1","00","4d","-",                "Blade 8","CPU3 Over Temperature"},
        {"C1","00","4e","-",                "Blade 9","CPU3 Over Temperature"},
        {"C1","00","4f","-",                "Blade 10","CPU3 Over Temperature"},
        {"C1","00","50","-",                "Blade 11","CPU3 Over Temperature"},
        {"C1","00","51","-",                "Blade 12","CPU3 Over Temperature"},
        {"C1","00","52","-",                "Blade 13","CPU3 Over Temperature"},
        {"C1","00","53","-",                "Blade 14","CPU3 Over Temperature"},

        {"C1","00","54","-",                "Blade 1","CPU4 Over Temperature"},
        {"C1","00","55","-",                "Blade 2","CPU4 Over Temperature"},
        {"C1","00","56","-",                "Blade 3","CPU4 Over Temperature"},
        {"C1","00","57","-",                "Blade 4","CPU4 Over Temperature"},
        {"C1","00","58","-",                "Blade 5","CPU4 Over Temperature"},
        {"C1","00","59","-",                "Blade 6","CPU4 Over Temperature"},
        {"C1","00","5a","-",                "Blade 7","CPU4 Over Temperature"},
        {"C1","00","5b","-",                "Blade 8","CPU4 Over Temperature"},
        {"C1","00","5c","-",                "Blade 9","CPU4 Over Temperature"},
        {"C1","00","5d","-",                "Blade 10","CPU4 Over Temperature"},
        {"C1","00","5e","-",                "Blade 11","CPU4 Over Temperature"},
        {"C1","00","5f","-",                "Blade 12","CPU4 Over Temperature"},
        {"C1","00","60","-",                "Blade 13","CPU4 Over Temperature"},
        {"C1","00","61","-",                "Blade 14","CPU4 Over Temperature"},

        {"C1","00","62","-",                "Blade 1","System Temperature Over Temperature"},
        {"C1","00","63","-",                "Blade 2","System Temperature Over Temperature"},
        {"C1","00","64","-",                "Blade 3","System Temperature Over Temperature"},
        {"C1","00","65","-",                "Blade 4","System Temperature Over Temperature"},
        {"C1","00","66","-",                "Blade 5","System Temperature Over Temperature"},
        {"C1","00","67","-",                "Blade 6","System Temperature Over Temperature"},
        {"C1","00","68","-",                "Blade 7","System Temperature Over Temperature"},
        {"C1","00","69","-",                "Blade 8","System Temperature Over Temperature"},
        {"C1","00","6a","-",                "Blade 9","System Temperature Over Temperature"},
        {"C1","00","6b","-",                "Blade 10","System Temperature Over Temperature"},
        {"C1","00","6c","-",                "Blade 11","System Temperature Over Temperature"},
        {"C1","00","6d","-",                "Blade 12","System Temperature Over Temperature"},
        {"C1","00","6e","-",                "Blade 13","System Temperature Over Temperature"},
        {"C1","00","6f","-",                "Blade 14","System Temperature Over Temperature"},

        {"C1","00","70","-",                "Blade 1","CPU1 Core out of range"},
        {"C1","00","71","-",                "Blade 2","CPU1 Core out of range"},
        {"C1","00","72","-",                "Blade 3","CPU1 Core out of range"},
        {"C1","00","73","-",                "Blade 4","CPU1 Core out of range"},
        {"C1","00","74","-",                "Blade 5","CPU1 Core out of range"},
        {"C1","00","75","-",                "Blade 6","CPU1 Core out of range"},
        {"C1","00","76","-",                "Blade 7","CPU1 Core out of range"},
        {"C1","00","77","-",                "Blade 8","CPU1 Core out of range"},
        {"C1","00","78","-",                "Blade 9","CPU1 Core out of range"},
        {"C1","00","79","-",                "Blade 10","CPU1 Core out of range"},
        {"C1","00","7a","-",                "Blade 11","CPU1 Core out of range"},
        {"C1","00","7b","-",                "Blade 12","CPU1 Core out of range"},
        {"C1","00","7c","-",                "Blade 13","CPU1 Core out of range"},
        {"C1","00","7d","-",                "Blade 14","CPU1 Core out of range"},

        {"C1","00","7e","-",                "Blade 1","CPU2 Core out of range"},
        {"C1","00","7f","-",                "Blade 2","CPU2 Core out of range"},
        {"C1","00","80","-",                "Blade 3","CPU2 Core out of range"},
        {"C1","00","81","-",                "Blade 4","CPU2 Core out of range"},
        {"C1","00","82","-",                "Blade 5","CPU2 Core out of range"},
        {"C1","00","83","-",                "Blade 6","CPU2 Core out of range"},
        {"C1","00","84","-",                "Blade 7","CPU2 Core out of range"},
        {"C1","00","85","-",                "Blade 8","CPU2 Core out of range"},
        {"C1","00","86","-",                "Blade 9","CPU2 Core out of range"},
        {"C1","00","87","-",                "Blade 10","CPU2 Core out of range"},
        {"C1","00","88","-",                "Blade 11","CPU2 Core out of range"},
        {"C1","00","89","-",                "Blade 12","CPU2 Core out of range"},
        {"C1","00","8a","-",                "Blade 13","CPU2 Core out of range"},
        {"C1","00","8b","-",                "Blade 14","CPU2 Core out of range"},

        {"C1","00","8c","-",                "Blade 1","1.2V out of range"},
        {"C1","00","8d","-",                "Blade 2","1.2V out of range"},
        {"C1","00","8e","-",                "Blade 3","1.2V out of range"},
        {"C1","00","8f","-",                "Blade 4","1.2V out of range"},
        {"C1","00","90","-",                "Blade 5","1.2V out of range"},
        {"C1","00","91","-",                "Blade 6","1.2V out of range"},
        {"C1","00","92","-",                "Blade 7","1.2V out of range"},
        {"C1","00","93","-",                "Blade 8","1.2V out of range"},
        {"C1","00","94","-",                "Blade 9","1.2V out of range"},
        {"C1","00","95","-",                "Blade 10","1.2V out of range"},
        {"C1","00","96","-",                "Blade 11","1.2V out of range"},
        {"C1","00","97","-",                "Blade 12","1.2V out of range"},
        {"C1","00","98","-",                "Blade 13","1.2V out of range"},
        {"C1","00","99","-",                "Blade 14","1.2V out of range"},

        {"C1","00","9a","-",                "Blade 1","1.8V out of range"},
        {"C1","00","9b","-",                "Blade 2","1.8V out of range"},
        {"C1","00","9c","-",                "Blade 3","1.8V out of range"},
        {"C1","00","9d","-",                "Blade 4","1.8V out of range"},
        {"C1","00","9e","-",                "Blade 5","1.8V out of range"},
        {"C1","00","9f","-",                "Blade 6","1.8V out of range"},
        {"C1","00","a0","-",                "Blade 7","1.8V out of range"},
        {"C1","00","a1","-",                "Blade 8","1.8V out of range"},
        {"C1","00","a2","-",                "Blade 9","1.8V out of range"},
        {"C1","00","a3","-",                "Blade 10","1.8V out of range"},
        {"C1","00","a4","-",                "Blade 11","1.8V out of range"},
        {"C1","00","a5","-",                "Blade 12","1.8V out of range"},
        {"C1","00","a6","-",                "Blade 13","1.8V out of range"},
        {"C1","00","a7","-",                "Blade 14","1.8V out of range"},

        {"C1","00","a8","-",                "Blade 1","1.5V out of range"},
        {"C1","00","a9","-",                "Blade 2","1.5V out of range"},
        {"C1","00","aa","-",                "Blade 3","1.5V out of range"},
        {"C1","00","ab","-",                "Blade 4","1.5V out of range"},
        {"C1","00","ac","-",                "Blade 5","1.5V out of range"},
        {"C1","00","ad","-",                "Blade 6","1.5V out of range"},
        {"C1","00","ae","-",                "Blade 7","1.5V out of range"},
        {"C1","00","af","-",                "Blade 8","1.5V out of range"},
        {"C1","00","b0","-",                "Blade 9","1.5V out of range"},
        {"C1","00","b1","-",                "Blade 10","1.5V out of range"},
        {"C1","00","b2","-",                "Blade 11","1.5V out of range"},
        {"C1","00","b3","-",                "Blade 12","1.5V out of range"},
        {"C1","00","b4","-",                "Blade 13","1.5V out of range"},
        {"C1","00","b5","-",                "Blade 14","1.5V out of range"},

        {"C1","00","b6","-",                "Blade 1","3.3V out of range"},
        {"C1","00","b7","-",                "Blade 2","3.3V out of range"},
        {"C1","00","b8","-",                "Blade 3","3.3V out of range"},
        {"C1","00","b9","-",                "Blade 4","3.3V out of range"},
        {"C1","00","ba","-",                "Blade 5","3.3V out of range"},
        {"C1","00","bb","-",                "Blade 6","3.3V out of range"},
        {"C1","00","bc","-",                "Blade 7","3.3V out of range"},
        {"C1","00","bd","-",                "Blade 8","3.3V out of range"},
        {"C1","00","be","-",                "Blade 9","3.3V out of range"},
        {"C1","00","bf","-",                "Blade 10","3.3V out of range"},
        {"C1","00","c0","-",                "Blade 11","3.3V out of range"},
        {"C1","00","c1","-",                "Blade 12","3.3V out of range"},
        {"C1","00","c2","-",                "Blade 13","3.3V out of range"},
        {"C1","00","c3","-",                "Blade 14","3.3V out of range"},

        {"C1","00","c4","-",                "Blade 1","12V out of range"},
        {"C1","00","c5","-",                "Blade 2","12V out of range"},
        {"C1","00","c6","-",                "Blade 3","12V out of range"},
        {"C1","00","c7","-",                "Blade 4","12V out of range"},
        {"C1","00","c8","-",                "Blade 5","12V out of range"},
        {"C1","00","c9","-",                "Blade 6","12V out of range"},
        {"C1","00","ca","-",                "Blade 7","12V out of range"},
        {"C1","00","cb","-",                "Blade 8","12V out of range"},
        {"C1","00","cc","-",                "Blade 9","12V out of range"},
        {"C1","00","cd","-",                "Blade 10","12V out of range"},
        {"C1","00","ce","-",                "Blade 11","12V out of range"},
        {"C1","00","cf","-",                "Blade 12","12V out of range"},
        {"C1","00","d0","-",                "Blade 13","12V out of range"},
        {"C1","00","d1","-",                "Blade 14","12V out of range"},

        {"C1","00","d2","-",                "Blade 1","5V out of range"},
        {"C1","00","d3","-",                "Blade 2","5V out of range"},
        {"C1","00","d4","-",                "Blade 3","5V out of range"},
        {"C1","00","d5","-",                "Blade 4","5V out of range"},
        {"C1","00","d6","-",                "Blade 5","5V out of range"},
        {"C1","00","d7","-",                "Blade 6","5V out of range"},
        {"C1","00","d8","-",                "Blade 7","5V out of range"},
        {"C1","00","d9","-",                "Blade 8","5V out of range"},
        {"C1","00","da","-",                "Blade 9","5V out of range"},
        {"C1","00","db","-",                "Blade 10","5V out of range"},
        {"C1","00","dc","-",                "Blade 11","5V out of range"},
        {"C1","00","dd","-",                "Blade 12","5V out of range"},
        {"C1","00","de","-",                "Blade 13","5V out of range"},
        {"C1","00","df","-",                "Blade 14","5V out of range"},

        {"C1","00","e0","-",                "Blade 1","5VSB out of range"},
        {"C1","00","e1","-",                "Blade 2","5VSB out of range"},
        {"C1","00","e2","-",                "Blade 3","5VSB out of range"},
        {"C1","00","e3","-",                "Blade 4","5VSB out of range"},
        {"C1","00","e4","-",                "Blade 5","5VSB out of range"},
        {"C1","00","e5","-",                "Blade 6","5VSB out of range"},
        {"C1","00","e6","-",                "Blade 7","5VSB out of range"},
        {"C1","00","e7","-",                "Blade 8","5VSB out of range"},
        {"C1","00","e8","-",                "Blade 9","5VSB out of range"},
        {"C1","00","e9","-",                "Blade 10","5VSB out of range"},
        {"C1","00","ea","-",                "Blade 11","5VSB out of range"},
        {"C1","00","eb","-",                "Blade 12","5VSB out of range"},
        {"C1","00","ec","-",                "Blade 13","5VSB out of range"},
        {"C1","00","ed","-",                "Blade 14","5VSB out of range"},
        {"C1","00","ee","-",                "Blade 1","Battery Voltage out of range"},
        {"C1","00","ef","-",                "Blade 2","Battery Voltage out of range"},
        {"C1","00","f0","-",                "Blade 3","Battery Voltage out of range"},
        {"C1","00","f1","-",                "Blade 4","Battery Voltage out of range"},
        {"C1","00","f2","-",                "Blade 5","Battery Voltage out of range"},
        {"C1","00","f3","-",                "Blade 6","Battery Voltage out of range"},
        {"C1","00","f4","-",                "Blade 7","Battery Voltage out of range"},
        {"C1","00","f5","-",                "Blade 8","Battery Voltage out of range"},
        {"C1","00","f6","-",                "Blade 9","Battery Voltage out of range"},
        {"C1","00","f7","-",                "Blade 10","Battery Voltage out of range"},
        {"C1","00","f8","-",                "Blade 11","Battery Voltage out of range"},
        {"C1","00","f9","-",                "Blade 12","Battery Voltage out of range"},
        {"C1","00","fa","-",                "Blade 13","Battery Voltage out of range"},
        {"C1","00","fb","-",                "Blade 14","Battery Voltage out of range"},

        {"c1","01","00","00",               "Blade1","CPU3 Core out of range"},
        {"c1","01","01","00",               "Blade2","CPU3 Core out of range"},
        {"c1","01","02","00",               "Blade3","CPU3 Core out of range"},
        {"c1","01","03","00",               "Blade4","CPU3 Core out of range"},
        {"c1","01","04","00",               "Blade5","CPU3 Core out of range"},
        {"c1","01","05","00",               "Blade6","CPU3 Core out of range"},
        {"c1","01","06","00",               "Blade7","CPU3 Core out of range"},
        {"c1","01","07","00",               "Blade8","CPU3 Core out of range"},
        {"c1","01","08","00",               "Blade9","CPU3 Core out of range"},
        {"c1","01","09","00",               "Blade10","CPU3 Core out of range"},
        {"c1","01","0a","00",               "Blade11","CPU3 Core out of range"},
        {"c1","01","0b","00",               "Blade12","CPU3 Core out of range"},
        {"c1","01","0c","00",               "Blade13","CPU3 Core out of range"},
        {"c1","01","0d","00",               "Blade14","CPU3 Core out of range"},

        {"c1","01","0e","00",               "Blade1","CPU4 Core out of range"},
        {"c1","01","0f","00",               "Blade2","CPU4 Core out of range"},
        {"c1","01","10","00",               "Blade3","CPU4 Core out of range"},
        {"c1","01","11","00",               "Blade4","CPU4 Core out of range"},
        {"c1","01","12","00",               "Blade5","CPU4 Core out of range"},
        {"c1","01","13","00",               "Blade6","CPU4 Core out of range"},
        {"c1","01","14","00",               "Blade7","CPU4 Core out of range"},
        {"c1","01","15","00",               "Blade8","CPU4 Core out of range"},
        {"c1","01","16","00",               "Blade9","CPU4 Core out of range"},
        {"c1","01","17","00",               "Blade10","CPU4 Core out of range"},
        {"c1","01","18","00",               "Blade11","CPU4 Core out of range"},
        {"c1","01","19","00",               "Blade12","CPU4 Core out of range"},
        {"c1","01","1a","00",               "Blade13","CPU4 Core out of range"},
        {"c1","01","1b","00",               "Blade14","CPU4 Core out of range"},

        // sensor type 0xC2
            //////// Power Supply
        {"C2","00","00","-",                "Power Supply 1","status error"},
        {"C2","00","01","-",                "Power Supply 2","status error"},
        {"C2","00","02","-",                "Power Supply 3","status error"},
        {"C2","00","03","-",                "Power Supply 4","status error"},

        {"C2","00","04","-",                "Power Supply 1","I2C error"},
        {"C2","00","05","-",                "Power Supply 2","I2C error"},
        {"C2","00","06","-",                "Power Supply 3","I2C error"},
        {"C2","00","07","-",                "Power Supply 4","I2C error"},

        {"C2","00","08","-",                "Power Supply 1","Fan error"},
        {"C2","00","09","-",                "Power Supply 2","Fan error"},
        {"C2","00","0a","-",                "Power Supply 3","Fan error"},
        {"C2","00","0b","-",                "Power Supply 4","Fan error"},

            //////// Gigabit
        {"C3","00","00","-",                "Gigabit 1","I2C error"},
        {"C3","00","01","-",                "Gigabit 2","I2C error"},

        {"-","-","-","-",                  ""}
    };

    /**
     * Rows hold the event/reading type, the offset and the text, ending with a three-cell "-"
     * sentinel that LookupEventType's loop depends on; the type 01 rows take their text from L.t
     * at class initialization, the rest are literals.
     */
    static String [][]EventTypeCodes = {
            // Event/reading type code,  Offset, Type Description
        {"01","00", L.t("define.Lower_Non-critical_-_going_low") },
        {"01","01", L.t("define.Lower_Non-critical_-_going_high")},
        {"01","02", L.t("define.Lower_Critical_-_going_low")},
        {"01","03", L.t("define.Lower_Critical_-_going_high")},
        {"01","04", L.t("define.Lower_Non-recoverable_-_going_low")},
        {"01","05", L.t("define.Lower_Non-recoverable_-_going_high")},
        {"01","06", L.t("define.Upper_Non-critical_-_going_low")},
        {"01","07", L.t("define.Upper_Non-critical_-_going_high")},
        {"01","08", L.t("define.Upper_Critical_-_going_low")},
        {"01","09", L.t("define.Upper_Critical_-_going_high")},
        {"01","0A", L.t("define.Upper_Non-recoverable_-_going_low")},
        {"01","0B", L.t("define.Upper_Non-recoverable_-_going_high")},
        {"02","00", "Transition to Idle"},
        {"02","01", "Transition to Active"},
        {"02","02", "Transition to Busy"},
        {"03","00", "State Deasserted"},
        {"03","01", "State Asserted"},
        {"04","00", "Predictive Failure deasserted"},
        {"04","01", "Predictive Failure asserted"},
        {"05","00", "Limit Not Exceeded"},
        {"05","01", "Limit Exceeded"},
        {"06","00", "Performance Met"},
        {"06","01", "Performance Lags"},
        {"07","00", "transition to OK"},
        {"07","01", "transition to Non-Critical from OK"},
        {"07","02", "transition to Critical from less severe"},
        {"07","03", "transition to Non-recoverable from less severe"},
        {"07","04", "transition to Non-Critical from more severe"},
        {"07","05", "transition to Critical from Non-recoverable"},
        {"07","06", "transition to Non-recoverable"},
        {"07","07", "Monitor"},
        {"07","08", "Informational"},
        {"08","00", "Device Removed / Device Absent"},
        {"08","01", "Device Inserted / Device Present"},
        {"09","00", "Device Disabled"},
        {"09","01", "Device Enabled"},
        {"0A","00", "transition to Running"},
        {"0A","01", "transition to In Test"},
        {"0A","02", "transition to Power Off"},
        {"0A","03", "transition to On Line"},
        {"0A","04", "transition to Off Line"},
        {"0A","05", "transition to Off Duty"},
        {"0A","06", "transition to Degraded"},
        {"0A","07", "transition to Power Save"},
        {"0A","08", "Install Error"},
        {"0B","00", "Redundancy Regained"},
        {"0B","01", "Redundancy Lost"},
        {"0B","02", "Redundancy Degraded"},
        {"0B","03", "Non-Redundant"},
        {"0B","04", "Non-Redundant"},
        {"0B","05", "Non-Redundant"},
        {"0B","06", "Redundancy Degraded"},
        {"0B","07", "Redundancy Degraded"},
        {"0C","00", "D0 Power State"},
        {"0C","01", "D1 Power State"},
        {"0C","02", "D2 Power State"},
        {"0C","03", "D3 Power State"},
        {"-","-", "-"}

    };

    /**
     * Looks a completion code up by the hex text of the byte; HashMap lookups are exact, so unlike
     * the table searches above, case matters and the text must equal a key such as "C0" character
     * for character.
     */
    public static String getCompletionCodeString(byte key)
    {
        // The raw HashMap returns Object; the toString call at the end turns either the stored
        // value or the fallback back into a String.
        Object msg = (Object) completionCodeString.get(ByteUtility.byteToHex(key));

        // A null result covers every byte without a key, including COMPCODE_UNSPECIFIED; the
        // fallback embeds the same hex text followed by "h", so 0xD7 yields "Undefined completion
        // code = " plus its hex text and "h".
        if (msg == null) {
            msg = "Undefined completion code = " + ByteUtility.byteToHex(key) + "h";
        }
        return msg.toString();
    }

    /**
     * Public, static and mutable, keyed by hex text with String values, so entries put here by any
     * other code also change what getCompletionCodeString returns. It is created before the static
     * block below fills it, because static initializers run in textual order.
     */
    public static HashMap completionCodeString = new HashMap();
    static{
        // The normal-completion key is the single character "0" while every other key has two
        // characters, so code 0x00 finds this text only if byteToHex produces exactly "0" for it.
        completionCodeString.put("0",     "Command Completed Normally.");
        completionCodeString.put("C0",    "Node Busy. Command could not be processed because command processing resources are temporarily unavailable.");
        completionCodeString.put("C1",    "Invalid Command. Used to indicate an unrecognized or unsupported command.");
        completionCodeString.put("C2",    "Command invalid for given LUN.");
        completionCodeString.put("C3",    "Timeout while processing command. Response unavailable.");
        completionCodeString.put("C4",    "Out of space. Command could not be completed because of a lack of storage space required to execute the given command operation.");
        completionCodeString.put("C5",    "Reservation Canceled or Invalid Reservation ID.");
        completionCodeString.put("C6",    "Request data truncated.");
        completionCodeString.put("C7",    "Request data length invalid.");
        completionCodeString.put("C8",    "Request data field length limit exceeded.");
        // This text, like the D4 and D6 entries, contains typographic quote characters, so the
        // source must be compiled with an encoding that reads them correctly or the stored text
        // changes.
        completionCodeString.put("C9",    "Parameter out of range. One or more parametders in the data field of the Request are out of range. This is different from ‘Invalid data field’ (CCh) code in that it indicates that the erroneous field(s) has a contiguous range of possible values.");
        completionCodeString.put("CA",    "Cannot return number of requested data bytes.");
        completionCodeString.put("CB",    "Requested Sensor, data, or record not present.");
        completionCodeString.put("CC",    "Invalid data field in Request");
        completionCodeString.put("CD",    "Command illegal for specified sensor or record type.");
        completionCodeString.put("CE",    "Command response could not be provided.");
        completionCodeString.put("CF",    "Cannot execute duplicated request. This completion code is for devices which cannot return the response that was returned for the original instance of the request. Such devices should provide separate commands that allow the completion status of the original request to be determined. An Event Receiver does not use this completion code, but returns the 00h completion code in the response to (valid) duplicated requests.");
        completionCodeString.put("D0",    "Command response could not be provided. SDR Repository in update mode.");
        completionCodeString.put("D1",    "Command response could not be provided. Device in firmware update mode.");
        completionCodeString.put("D2",    "Command response could not be provided. BMC initialization or initialization agent in progress.");
        completionCodeString.put("D3",    "Destination unavailable. Cannot deliver request to selected destination. E.g. this code can be returned if a request message is targeted to SMS, but receive message queue reception is disabled for the particular channel.");
        completionCodeString.put("D4",    "Cannot execute command due to insufficient privilege level or other securitybased restriction (e.g. disabled for ‘firmware firewall’).");
        // D5 and D6 are the only keys without a matching COMPCODE_ constant above, so they are
        // reached only through the byte values themselves.
        completionCodeString.put("D5",    "Cannot execute command. Command, or request parameter(s), not supported in present state.");
        completionCodeString.put("D6",    "Cannot execute command. Parameter is illegal because command sub-function has been disabled or is unavailable (e.g. disabled for ‘firmware firewall’). ");

    }

    /**
     * Prints two sample sensor-specific decodings to standard output; it changes no state and uses
     * only the static tables, ByteUtility and L.t.
     */
    public static void main(String[] args)
    {
        // TypeCode 0x6F has bit 7 clear, so the assertion prefix is used; eData1 0xC0 selects the
        // two-field match, and low nibble 0 with eData2 0x06 picks the C2 row holding 00 and 06,
        // giving the prefix plus "Power Supply 3, Event = I2C error".
        String a = GlobalDefine.getEventType((byte)0x6f, (byte) 0xc2, (byte) 0xc0, (byte) 0x6, (byte) 0xFF);
        System.out.println(a);
        // Same path with sensor type 0xC1 and eData2 0xD2: the lower-case "d2" cell matches
        // case-insensitively, giving the prefix plus "Blade 1, Event = 5V out of range".
        a = GlobalDefine.getEventType((byte)0x6f, (byte) 0xc1, (byte) 0xc0, (byte) 0xd2, (byte) 0xFF);
        System.out.println(a);
    }
}
