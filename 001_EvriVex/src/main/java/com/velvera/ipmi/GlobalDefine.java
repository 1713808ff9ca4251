/*
 * Gathers the byte codes an IPMI client uses and turns raw event and status bytes into text. The
 * codes cover versions, privileges, network functions already shifted for the LUN bits, commands
 * grouped by function, chassis-management sub-commands, completion codes and buffer offsets.
 * getEventType splits the event-type byte into an assertion bit and a 7-bit type, then passes
 * generic types to LookupEventType and sensor-specific ones to LookupSensorType. Both lookups scan
 * string tables keyed by unpadded hex, compared ignoring case, and stop at a trailing "-" row.
 * getSensorType reads the sensor table for a name, and getCompletionCodeString looks completion
 * codes up in a map filled by the static block.
 */
package com.velvera.ipmi;

import com.velvera.ipmi.lang.L;

import java.util.HashMap;

/**
 * Every member is static and nothing here creates an instance, so the class acts only as a
 * namespace. The two lookup tables are package-private and not final, so code in the same package
 * can replace them, and the completion map is public and mutable.
 */
public class GlobalDefine
{
  /**
   * The version codes form a small ordered scale. IPMIV20Plus is 2, IPMIV20 is 2 - 1 = 1 and
   * IPMIV15 is 2 - 2 = 0, so among these three a newer version compares greater. Changing
   * IPMIV20Plus shifts the other two with it, because both are derived from it.
   */
  public static final byte IPMIV20Plus = 2;
  public static final byte IPMIV20 = IPMIV20Plus - 1;
  public static final byte IPMIV15 = IPMIV20Plus - 2;
  /**
   * The unknown marker 0x79 (121) lies far outside 0..2, so it cannot be mistaken for a real
   * version. It also compares greater than every known version, so test for it with equality
   * before any ordering check.
   */
  public static final byte IPMIVERSION_UNKNOWN = 0x79;
  
  /**
   * The privilege values are consecutive codes from 0 to 5 and nothing in this class ranks them.
   * PRIVILEGE_HIGHEST holds the smallest value, 0, so a numeric comparison does not follow the
   * meaning of the names.
   */
  public static final byte PRIVILEGE_HIGHEST = 0;
  public static final byte PRIVILEGE_CALLBACK = 1;
  public static final byte PRIVILEGE_USER = 2;
  public static final byte PRIVILEGE_OPERATOR = 3;
  public static final byte PRIVILEGE_ADMINISTRATOR = 4;
  /**
   * 5 is the top of the range, so a privilege byte outside 0..5 matches none of these constants.
   */
  public static final byte PRIVILEGE_OEM = 5;
  
  /**
   * 0x000000007f is just 127, the largest positive byte, so it fits without a cast. The BIOS, BMC
   * and NIC families all use this same 127 as their unknown marker, which keeps it clear of the
   * small codes each family counts up from 0.
   */
  public static final byte BIOS_UNKNOWN = 0x000000007f;

  /**
   * BIOS kinds are numbered 0, 1 and 2, and any other value, including the 127 marker above, falls
   * outside this set.
   */
  public static final byte BIOS_AWARD = 0;
  public static final byte BIOS_PHOENIX = 1;
  public static final byte BIOS_AMI = 2;

  /**
   * The BMC family defines one known kind, with value 1, next to the shared 127 marker. 0 is left
   * unassigned in this family.
   */
  public static final byte BMC_UNKNOWN = 0x0000007f;
  public static final byte BMC_VELVERA = 0x01;
  
  /**
   * NIC chip kinds count from 0 to 4 with no gaps, and 127 stands for a chip that matches none of
   * them.
   */
  public static final byte NIC_UNKNOWN = 0x0000007f;
  public static final byte NIC_B5721 = 0x0;
  public static final byte NIC_B5704 = 0x1;
  public static final byte NIC_I82546 = 0x2;
  public static final byte NIC_I82541 = 0x3;
  public static final byte NIC_I82573 = 0x4;
  
  /**
   * 6 and 7 are the RMCP message class numbers that tell ASF traffic from IPMI traffic in the RMCP
   * header.
   */
  public static final byte ASFMessage = (byte)0x06;
  public static final byte IPMIMessage = (byte)0x07;
  //Network Function Code
  public static final byte CHASSIS_REQUEST=(byte)0x00;
  /**
   * Each network function value is already shifted left by two, matching the IPMI NetFn/LUN byte
   * whose low two bits carry the LUN. The chassis request 0x00 is NetFn 0x00 << 2, and its
   * response 0x04 is NetFn 0x01 << 2. A response therefore equals its request plus 4, and OR-ing a
   * LUN of 0 to 3 into the low bits leaves the function bits intact.
   */
  public static final byte CHASSIS_RESPONSE = (byte)0x04;
  /**
   * Bridge request 0x08 is NetFn 0x02 << 2 and sensor/event request 0x10 is 0x04 << 2. Shifting
   * any request value right by two gives an even NetFn, and the odd NetFn one above it is the
   * matching response.
   */
  public static final byte BRIDGE_REQUEST=(byte)0x08;
  public static final byte BRIDGE_RESPONSE=(byte)0x0C;
  public static final byte SENSOR_EVENT_REQUEST=(byte)0x10;
  public static final byte SENSOR_EVENT_RESPONSE=(byte)0x14;
  /**
   * Worked example: an application request uses 0x18, which is 0x06 << 2, and its reply 0x1C is
   * 0x07 << 2, or 0x18 + 4. Shifting right by two recovers the plain NetFn 6 or 7.
   */
  public static final byte APP_REQUEST=(byte)0x18;
  public static final byte APP_RESPONSE=(byte)0x1c;
  public static final byte FW_REQUEST=(byte)0x20;
  public static final byte FW_RESPONSE=(byte)0x24;
  public static final byte STORAGE_REQUEST=(byte)0x28;
  public static final byte STORAGE_RESPONSE=(byte)0x2c;
  /**
   * Transport is the last standard pair, at 0x30/0x34, which are NetFn 0x0C and 0x0D. Every
   * standard value stays below 0x80, so unlike the OEM pairs these widen to the same positive int
   * and need no masking.
   */
  public static final byte TRANSPORT_REQUEST=(byte)0x30;
  public static final byte TRANSPORT_RESPONSE=(byte)0x34;
  
  /**
   * From 0xC0 upward the values exceed 127, so the (byte) casts wrap them to negatives:
   * OEM_REQUEST holds -64 and OEM_RESPONSE holds -60. Comparing such a byte with an int literal
   * like 0xC0 fails unless the byte is first masked with 0xFF, which turns -64 back into 192.
   */
  public static final byte OEM_REQUEST = (byte) 0xC0;
  public static final byte OEM_RESPONSE = (byte) 0xC4;
  /**
   * A second OEM request/response pair sits at 0xF0/0xF4, again four apart. As bytes these hold
   * -16 and -12, so the same masking applies before any int comparison.
   */
  public static final byte RARITAN_OEM_REQUEST = (byte) 0xF0;
  public static final byte RARITAN_OEM_RESPONSE =(byte) 0xF4;
  
  //System Commands
  public static final byte GET_DEVICE_ID=(byte)0x01;
  /**
   * A command number is unique only within its network function. For example, 0x01 is
   * GET_DEVICE_ID in this group but also GET_CHASSIS_STATUS, SET_LAN_CONFIGURATION and
   * FW_PROGRAM_MEMORY further down, so a command byte has to be read together with its network
   * function.
   */
  public static final byte COLD_RESET=(byte)0x02;
  public static final byte WARM_RESET=(byte)0x03;
  public static final byte GET_SELF_TEST_RESULTS=(byte)0x04;
  /**
   * The ACPI power state set/get pair is adjacent, set first, at 0x06/0x07, and 0x05 is not
   * assigned in this group.
   */
  public static final byte SET_ACPI_POWER_STATE=(byte)0x06;
  public static final byte GET_ACPI_POWER_STATE=(byte)0x07;
  public static final byte GET_DEVICE_GUID=(byte)0x08;
  /**
   * The global enables pair at 0x2E/0x2F keeps the set-before-get order. The message commands then
   * run consecutively from 0x30 to 0x35: clear flags, get flags, enable channel receive, get,
   * send, and read event buffer.
   */
  public static final byte SET_BMC_GLOBAL_ENABLES=(byte)0x2e;
  public static final byte GET_BMC_GLOBAL_ENABLES=(byte)0x2f;
  public static final byte CLEAR_MESSAGE_FLAGS=(byte)0x30;
  public static final byte GET_MESSAGE_FLAGS=(byte)0x31;
  public static final byte ENABLE_MESSAGE_CHANNEL_RECEIVE=(byte)0x32;
  public static final byte GET_MESSAGE=(byte)0x33;
  public static final byte SEND_MESSAGE=(byte)0x34;
  public static final byte READ_EVENT_MESSAGE_BUFFER=(byte)0x35;
  public static final byte GET_SYSTEM_GUID=(byte)0x37;
  /**
   * 0x38 through 0x3D are six consecutive session commands: capabilities, challenge, activate,
   * privilege, close and info. No other command in this group falls inside that range.
   */
  public static final byte GET_CHANNEL_AUTH_CAP=(byte)0x38;
  public static final byte GET_SESSION_CHALLENGE=(byte)0x39;
  public static final byte ACTIVATE_SESSION=(byte)0x3A;
  public static final byte SET_SESSION_PRIVILEGE=(byte)0x3B;
  public static final byte CLOSE_SESSION=(byte)0x3C;
  public static final byte GET_SESSION_INFO=(byte)0x3D;
  /**
   * User management runs from 0x43 to 0x47 with no gaps: access set/get, name set/get, and then a
   * password set that has no matching get.
   */
  public static final byte SET_USER_ACCESS=(byte)0x43;
  public static final byte GET_USER_ACCESS=(byte)0x44;
  public static final byte SET_USER_NAME=(byte)0x45;
  public static final byte GET_USER_NAME=(byte)0x46;
  public static final byte SET_USER_PASSWORD=(byte)0x47;
  /**
   * This group is not listed in value order. 0x54 comes before 0x50..0x52, and 0x4C/0x4D come
   * last, so scan the whole group before treating a value as free.
   */
  public static final byte ACTIVATE_PAYLOAD =(byte)0x48;
  public static final byte DEACTIVATE_PAYLOAD =(byte)0x49;
  public static final byte GET_CHANNEL_CIPHER_SUITES =(byte)0x54;
  /**
   * The three I2C master commands are consecutive, in the order write at 0x50, read at 0x51 and
   * combined write-read at 0x52.
   */
  public static final byte MASTER_WRITE_I2C=(byte)0x50;
  public static final byte MASTER_READ_I2C=(byte)0x51;
  public static final byte MASTER_WRITE_READ_I2C=(byte)0x52;
  public static final byte GET_SYSTEM_INTERFACE_CAPABILITIES=(byte)0x57;
  /**
   * Every value in this group is below 0x80, so each widens to the same positive int and compares
   * directly with an int literal.
   */
  public static final byte DUMP_TASK=(byte)0x5D;
  public static final byte SET_USER_PAYLOAD_ACCESS = (byte)0x4C;
  public static final byte GET_USER_PAYLOAD_ACCESS = (byte)0x4D;
  
  //Sensor/Event Commands
  public static final byte PLATFORM_EVENT_MESSAGE=(byte)0x02;
  /**
   * Sensor/event commands reuse values from other groups: 0x20 here equals GET_SDR_REPOSITORY_INFO
   * in storage, and 0x25 equals PARTIAL_ADD_SDR. Only the network function tells them apart.
   */
  public static final byte GET_DEVICE_SDR_INFO  =(byte)0x20; 
  public static final byte GET_DEVICE_SDR   =(byte)0x21;
  public static final byte GET_SENSOR_HISTERISIS=(byte)0x25;
  public static final byte GET_SENSOR_THRESHOLD=(byte)0x27;
  public static final byte SET_SENSOR_EVENT_ENABLE=(byte)0x28;   
  public static final byte GET_SENSOR_EVENT_STATUS=(byte)0x2b;   
  public static final byte GET_SENSOR_READING=(byte)0x2d;
  public static final byte GET_SENSOR_TYPE=(byte)0x2f;   
  
  //Storage Commands
  public static final byte GET_FRU_INVENTORY_AREA_INFO = (byte)0x10;
  /**
   * The FRU inventory commands take 0x10..0x12 in the order area info, read, write.
   */
  public static final byte READ_FRU_INVENTORY_DATA     = (byte)0x11;
  public static final byte WRITE_FRU_INVENTORY_DATA    = (byte)0x12;
  /**
   * READ_BMC_MEMORY at 0x1B belongs to neither neighbouring sequence: it sits between the FRU
   * block ending at 0x12 and the SDR repository block starting at 0x20.
   */
  public static final byte READ_BMC_MEMORY = (byte)0x1b;
  /**
   * The SDR repository block is info 0x20, reserve 0x22, get 0x23, add 0x24, partial add 0x25,
   * delete 0x26, clear 0x27 and time 0x28. 0x21 has no name in the storage group, although the
   * sensor group uses it for GET_DEVICE_SDR.
   */
  public static final byte GET_SDR_REPOSITORY_INFO = (byte)0x20;
  public static final byte RESERVE_SDR_REPOSITORY = (byte)0x22;
  public static final byte GET_SDR = (byte)0x23;
  public static final byte ADD_SDR = (byte)0x24;
  public static final byte PARTIAL_ADD_SDR = (byte)0x25;
  public static final byte DELETE_SDR = (byte)0x26;
  /**
   * CLEAR_SDR and CLEAR_SDR_REPOSITORY are two names for the same value 0x27. Either can be used,
   * but a switch statement cannot list both as separate cases.
   */
  public static final byte CLEAR_SDR  = (byte)0x27;
  public static final byte CLEAR_SDR_REPOSITORY=(byte)0x27;
  public static final byte GET_SDR_REPOSITORY_TIME =(byte)0x28;
  /**
   * The SEL commands mirror the SDR block shifted by 0x20: info 0x40 vs 0x20, reserve 0x42 vs
   * 0x22, get 0x43 vs 0x23, add 0x44 vs 0x24, partial add 0x45 vs 0x25, delete 0x46 vs 0x26 and
   * clear 0x47 vs 0x27.
   */
  public static final byte GET_SEL_INFO = (byte)0x40;
  public static final byte RESERVE_SEL_REPOSITORY = (byte)0x42;
  public static final byte GET_SEL = (byte)0x43;
  public static final byte ADD_SEL_ENTRY = (byte)0x44;
  public static final byte PARTIAL_ADD_SEL = (byte)0x45;  
  public static final byte DELETE_SEL = (byte)0x46;
  public static final byte CLEAR_SEL = (byte)0x47;
  /**
   * The SEL time pair puts get first at 0x48 and set at 0x49. This is the reverse of the
   * set-before-get order used by most other pairs in this class.
   */
  public static final byte GET_SEL_TIME = (byte)0x48;
  public static final byte SET_SEL_TIME = (byte)0x49;
  //Transport Commands
  public static final byte SET_LAN_CONFIGURATION  =(byte)0x01;
  /**
   * The LAN configuration and statistics pairs each put set before get, at 0x01/0x02 and
   * 0x03/0x04. The SOL parameter pair below follows the same order at 0x21/0x22.
   */
  public static final byte GET_LAN_CONFIGURATION  =(byte)0x02;
  public static final byte SET_LAN_STATISTICS=(byte)0x03;
  public static final byte GET_LAN_STATISTICS=(byte)0x04;  
  public static final byte SET_SOL_CONFIGURATION_PARAMETERS=(byte)0x21;
  public static final byte GET_SOL_CONFIGURATION_PARAMETERS=(byte)0x22;
  
  //FW Request
  public static final byte ENTER_FW_TRANSFER  =(byte)0x00;
  /**
   * The firmware transfer codes run 0x00 to 0x05 with no gaps. Enter at 0 and exit at 4 bracket
   * program, read and checksum by value, and SET_SEGMENT follows at 5.
   */
  public static final byte FW_PROGRAM_MEMORY  =(byte)0x01;
  public static final byte FW_READ_MEMORY  =(byte)0x02;
  public static final byte GET_FW_CHECKSUM   =(byte)0x03;
  public static final byte EXIT_FW_TRANSFER  =(byte)0x04;
  public static final byte SET_SEGMENT  =(byte)0x05;
  
  //Chassis Commands
  public static final byte GET_CHASSIS_STATUS=(byte)0x01;
  /**
   * CHASSIS_CONTROL at 0x02 shares its value with COLD_RESET and with PLATFORM_EVENT_MESSAGE, so
   * this value too identifies a command only together with its network function.
   */
  public static final byte CHASSIS_CONTROL=(byte) 0x02;
  public static final byte GET_PEF_CAPABILITIES=(byte)0x10;
  public static final byte ARM_PEF_POSTPONE_TIMER=(byte)0x11;
  /**
   * Both PEF pairs put set first: parameters at 0x12/0x13 and last processed event ID at
   * 0x14/0x15. ALERT_IMMEDIATE and PET_ACKNOWLEDGE close the consecutive run at 0x16 and 0x17,
   * which begins with capabilities at 0x10.
   */
  public static final byte SET_PEF_CONFIGURATION_PARAMETER=(byte)0x12;
  public static final byte GET_PEF_CONFIGURATION_PARAMETER=(byte)0x13;
  public static final byte SET_LAST_PROCESSED_EVENT_ID=(byte)0x14;
  public static final byte GET_LAST_PROCESSED_EVENT_ID=(byte)0x15;
  public static final byte ALERT_IMMEDIATE=(byte)0x16;
  public static final byte PET_ACKNOWLEDGE=(byte)0x17; 
  /**
   * GRACEFUL_POWER_CONTROL is declared after the PEF block even though its value, 0x4, falls
   * between CHASSIS_CONTROL at 0x02 and GET_PEF_CAPABILITIES at 0x10.
   */
  public static final byte GRACEFUL_POWER_CONTROL=(byte)0x4;   
 //OEM CMD
  public static final byte  GET_BMC_MANUFACTORY=0x0b;
  public static final byte  GET_BIOS_TYPE=0x0c;
  /**
   * The UID LED trio is enable 0x0d, disable 0x0e and presence query 0x10, skipping 0x0f.
   * GET_PRODUCT_ID at 0x21 is declared before GET_COMPACT_SENSOR at 0x11, out of numeric order.
   */
  public static final byte  ENABLE_UID_LED = 0x0d;
  public static final byte  DISABLE_UID_LED = 0x0e;
  public static final byte  IS_UID_LED_PRESENT = 0x10;
  public static final byte  GET_PRODUCT_ID = 0x21;
  public static final byte  GET_COMPACT_SENSOR = 0x11;
  //Raritan OEM Commands
  public static final byte RARITAN_GET_FIRMWARE_VERSION  = 0x20;
  public static final byte RARITAN_START_FIRMWARE_UPGRADE = 0x21;
  public static final byte RARITAN_UPLOAD_FIRMWARE = 0x22;
  public static final byte RARITAN_FLASH_FIRMWARE	= 0x23;
  public static final byte RARITAN_CANCEL_FIRMWARE_UPGRADE = 0x24;
  public static final byte RARITAN_FINALIZE_FIRMWARE_UPGRADE = 0x25;
  /**
   * Factory reset and the serial number get/set take 0x40..0x42, with get placed before set.
   */
  public static final byte RARITAN_RESET_TO_FACTORY_DEFAULTS = 0x40;
  public static final byte RARITAN_GET_SERIAL_NUMBER = 0x41;
  public static final byte RARITAN_SET_SERIAL_NUMBER = 0x42;
  /**
   * The virtual media block starts with status at 0x50 and close at 0x51. It then splits into a
   * floppy image sequence at 0x52..0x54 (start, upload, finalize) and an SMB mount sequence at
   * 0x55..0x57 (start, set parameter, finalize).
   */
  public static final byte RARITAN_GET_VIRTUAL_MEDIA_STATUS = 0x50;
  public static final byte RARITAN_CLOSE_VIRTUAL_MEDIA_SESSION = 0x51;
  public static final byte RARITAN_START_FLOPPY_IMAGE_UPLOAD = 0x52;
  public static final byte RARITAN_UPLOAD_FLOPPY_IMAGE = 0x53;
  public static final byte RARITAN_FINALIZE_FLOPPY_IMAGE_UPLOAD = 0x54;
  public static final byte RARITAN_START_SMB_IMAGE_MOUNT = 0x55;
  public static final byte RARITAN_SET_SMB_IMAGE_PARAMETER = 0x56;
  public static final byte RARITAN_FINALIZE_SMB_IMAGE_MOUNT = 0x57;
  
  //CMM Command
  public static final byte CMM_SERVER_BLADE_COMMAND=0x30;
  public static final byte CMM_POWER_SUPPLY_COMMAND=0x31;
  public static final byte CMM_TEST_POWER_SUPPLY_COMMAND=0x37;
  public static final byte CMM_INFINIBAND_COMMAND=0x32;
  public static final byte CMM_GIGABIT_SWITCH_COMMAND=0x33;
  public static final byte CMM_CMM_COMMAND=0x34;
  public static final byte CMM_CMMMISC_COMMAND=0x36;
  public static final byte CMM_TEST_COMMAND=0x37;
  public static final byte CMM_KM_COMMAND=0x38;

  //CMM Server Blade Command.
  public static final byte CMM_BLADE_SUBCMD_DETECT_SIM=0x01;
  public static final byte CMM_BLADE_SUBCMD_3_DOT_3V_POWER_GOOD=0x02; 
  public static final byte CMM_BLADE_SUBCMD_P12V_ENABLE=0x03;
  public static final byte CMM_BLADE_SUBCMD_POWER_REQUEST=0x04;
  public static final byte CMM_BLADE_SUBCMD_CLEAR_POWER_REQUEST=0x05;
  /**
   * Power and KVM handling sits in 0x04..0x09. Each request is followed by its clear (power
   * 0x04/0x05, KVM 0x06/0x07), and then come the two module KVM enables at 0x08 and 0x09.
   */
  public static final byte CMM_BLADE_SUBCMD_KVM_REQUEST=0x06; 
  public static final byte CMM_BLADE_SUBCMD_CLEAR_KVM_REQUEST=0x07;
  public static final byte CMM_BLADE_SUBCMD_M1_KVM_ENABLE=0x08;
  public static final byte CMM_BLADE_SUBCMD_M2_KVM_ENABLE=0x09;

  /**
   * From 0x0a the blade codes cover reset, power-supply and overheat status, UID, remote KVM and
   * address. The address sub-command has its own value for each target: 0x0f for blades, 0x05 for
   * power and Infiniband, 0x04 for the gigabit switch.
   */
  public static final byte CMM_BLADE_SUBCMD_SERVER_BLADE_RESET=0x0a;
  public static final byte CMM_BLADE_SUBCMD_IS_POWER_SUPPLY_ON=0x0b;
  public static final byte CMM_BLADE_SUBCMD_IS_OVERHEAT=0x0c;
  public static final byte CMM_BLADE_SUBCMD_SERVER_BLADE_UID=0x0d;
  public static final byte CMM_BLADE_SUBCMD_REMOTE_KVM_REQUEST=0x0e;
  public static final byte CMM_BLADE_SUBCMD_GET_ADDRESS=0x0f; 
  public static final byte CMM_BLADE_SUBCMD_GRACEFUL_POWER_DOWN=0x10; 
  public static final byte CMM_BLADE_SUBCMD_CHECK_IF_ENOUGH_POWER_FOR_BLADES=0x13; 
  //CMM Power Supply Command
  public static final byte CMM_POWER_SUBCMD_DETECT_POWER_SUPPLY=0x01;
  public static final byte CMM_POWER_SUBCMD_POWER_SUPPLY_STATUS=0x02;
  public static final byte CMM_POWER_SUBCMD_POWER_SUPPLY_FAN_SPEED=0x03;
  public static final byte CMM_POWER_SUBCMD_TEST_POWER_SUPPLY_FAN_SPEED=0x02;
  public static final byte CMM_POWER_SUBCMD_POWER_SUPPLY_ON_OFF=0x04;
  public static final byte CMM_POWER_SUBCMD_GET_ADDRESS=0x05;
  public static final byte CMM_POWER_SUBCMD_GET_TOTAL_REMAINING_POWER=0x06;
  public static final byte CMM_POWER_SUBCMD_SET_ALL_FAN_SPEED=0x07;
  public static final byte CMM_POWER_SUBCMD_SET_FAN_CONTROL_MODE=0x09;
  public static final byte CMM_POWER_SUBCMD_GET_FAN_CONTROL_MODE=0x0a;

  //CMM Infiniband  Command.
  public static final byte CMM_INFINIBAND_SUBCMD_POWER_SUPPLY_ON_OFF=0x01;
  public static final byte CMM_INFINIBAND_SUBCMD_RESET=0x02;
  public static final byte CMM_INFINIBAND_SUBCMD_PRESENT=0x03;
  public static final byte CMM_INFINIBAND_SUBCMD_GET_ALL_SENSORS=0x04;
  public static final byte CMM_INFINIBAND_SUBCMD_GET_ADDRESS=0x05;
  
  // CMM Gigabit Switch Command.
  public static final byte CMM_GIGABIT_SUBCMD_RESET=0x01;
  public static final byte CMM_GIGABIT_SUBCMD_POWER_ON_OFF=0x02;
  public static final byte CMM_GIGABIT_SUBCMD_STATUS=0x03;
  public static final byte CMM_GIGABIT_SUBCMD_GET_ADDRESS=0x04;
  public static final byte CMM_GIGABIT_SUBCMD_SET_IP=0x05;
  public static final byte CMM_GIGABIT_SUBCMD_SET_NETMASK=0x06;
  public static final byte CMM_GIGABIT_SUBCMD_SET_GATEWAY=0x07;
  public static final byte CMM_GIGABIT_SUBCMD_SET_USERNAME=0x08;
  public static final byte CMM_GIGABIT_SUBCMD_SET_PASSWORD=0x09;
  public static final byte CMM_GIGABIT_SUBCMD_SET_TIME=0x0a;
  public static final byte CMM_GIGABIT_SUBCMD_GET_IP=0x0b;
  public static final byte CMM_GIGABIT_SUBCMD_GET_NETMASK=0x0c;
  public static final byte CMM_GIGABIT_SUBCMD_GET_GATEWAY=0x0d;
  public static final byte CMM_GIGABIT_SUBCMD_GET_USERNAME=0x0e;
  public static final byte CMM_GIGABIT_SUBCMD_GET_PASSWORD=0x0f;
  public static final byte CMM_GIGABIT_SUBCMD_GET_TIME=0x10;
  public static final byte CMM_GIGABIT_SUBCMD_SET_COMMIT=0x11;
  
  // CMM Command subcommands.
  public static final byte CMM_CMM_GET_CMM_SLOT=0x01;
  public static final byte CMM_CMM_SET_CMM_TIME=0x02;
  public static final byte CMM_CMM_GET_CMM_TIME=0x03;
  public static final byte CMM_CMM_GET_OTHER_CMM_IP=0x06;
  public static final byte CMM_CMM_GET_MY_IP=0x07;
  public static final byte CMM_CMM_RESET_OTHER_CMM=0x08;
  public static final byte CMM_CMM_GET_LOCAL_TIME_OR_NTP=0x09;  //NTP means Network Time Protocol
  public static final byte CMM_CMM_IS_SUPPORT_IPMB=0x0a;
  
  //CMM Test command
  public static final byte CMM_TEST_SET_BLADE_ERROR_LED=0x01;
  public static final byte CMM_TEST_REPLY_TEST=0x08;
  
  // Record write modes and partial add progress flags
  public static final byte APPEND_RECORD          = (byte)0;
  public static final byte REPLACE_RECORD     = (byte)1;
  public static final byte PARTIAL_ADD_IN_PROGRESS= (byte)0;
  public static final byte LAST_RECORD_DATA      = (byte)1;
  
  //== IPMI-defined Completion Code ==
  public static final byte COMPCODE_NORMAL                 = 0x00;
  /**
   * 0xC0 through 0xD4 are contiguous, one step apart. completionCodeString also has text for 0xD5
   * and 0xD6, which have no constant here.
   */
  public static final byte COMPCODE_NODEBUSY               = (byte)0xc0;
  public static final byte COMPCODE_INVALIDCMD             = (byte)0xc1;
  public static final byte COMPCODE_INVALIDLUN             = (byte)0xc2;
  public static final byte COMPCODE_TIMEOUT            = (byte)0xc3;
  public static final byte COMPCODE_OUTOFSPACE         = (byte)0xc4;
  public static final byte COMPCODE_RESVTNCNCLD        = (byte)0xc5;
  public static final byte COMPCODE_REQDATATRUNC       = (byte)0xc6;
  public static final byte COMPCODE_REQDATABADLEN      = (byte)0xc7;
  public static final byte COMPCODE_REQDATATOOLONG     = (byte)0xc8;
  public static final byte COMPCODE_OFFSETOUTOFRANGE   = (byte)0xc9;
  public static final byte COMPCODE_RESPDATATRUNC      = (byte)0xca;
  public static final byte COMPCODE_NOTFOUND           = (byte)0xcb;
  public static final byte COMPCODE_INVALIDFIELD       = (byte)0xcc;
  public static final byte COMPCODE_COMMANDILLEGAL     = (byte)0xcd;
  public static final byte COMPCODE_NORESPONSE     = (byte)0xce;
  public static final byte COMPCODE_DUPLCATEDREQ       = (byte)0xcf;
  public static final byte COMPCODE_SDRINUPDATE        = (byte)0xd0;
  public static final byte COMPCODE_FIRMWAREUPDATE     = (byte)0xd1;
  public static final byte COMPCODE_BMCINITING              = (byte)0xd2;
  public static final byte COMPCODE_DESTUNAVAIL             = (byte)0xd3;
  public static final byte COMPCODE_INSUFFPRIVLEVEL    = (byte)0xd4;
  /**
   * completionCodeString has no entry for 0xFF, so getCompletionCodeString returns its "Undefined
   * completion code" message for this value.
   */
  public static final byte COMPCODE_UNSPECIFIED     = (byte)0xff;

  //I2C status codes
  public static final byte I2C_WRITE_STATUS_NORMAL      = 0x00;
  public static final byte I2C_WRITE_STATUS_LOST_ARB    = 0x01;
  public static final byte I2C_WRITE_STATUS_BUS_ERROR   = 0x02;
  public static final byte I2C_WRITE_STATUS_NAK_WRITE   = 0x03;
  public static final byte I2C_WRITE_STATUS_TRUNC_READ  = 0x04;
  public static final byte I2C_WRITE_STATUS_NAK_ADDRESS = 0x05;
  public static final byte I2C_WRITE_STATUS_BAD_LENGTH  = 0x06;
  public static final byte I2C_READ_STATUS_NORMAL       = 0x00;

  //Request/response message offsets
  public static final byte REQ_OFFSET_NETFN = 0;
  public static final byte REQ_OFFSET_CMD   = 1;
  public static final byte REQ_OFFSET_DATA  = 2;
  public static final byte RSP_OFFSET_ADDR     = 0;
  public static final byte RSP_OFFSET_NETFN    = 1;
  public static final byte RSP_OFFSET_CMD      = 2;
  public static final byte RSP_OFFSET_COMPCODE = 3;
  public static final byte RSP_OFFSET_DATA     = 4;
  /**
   * The IMB response layout has seven header bytes at 0..6, ending with the completion code at 6,
   * so its data starts at index 7, three past the plain response. The byte named as a checksum
   * sits at 2, between the network function and the responder address.
   */
  public static final byte IMB_RSP_OFFSET_RQADDR    = 0;
  public static final byte IMB_RSP_OFFSET_NETFN     = 1;
  public static final byte IMB_RSP_OFFSET_CKSUM     = 2;
  public static final byte IMB_RSP_OFFSET_RSADDR    = 3;
  public static final byte IMB_RSP_OFFSET_RQSEQRSLUN = 4;
  public static final byte IMB_RSP_OFFSET_CMD       = 5;
  public static final byte IMB_RSP_OFFSET_COMPCODE  = 6;
  public static final byte IMB_RSP_OFFSET_DATA      = 7;
  
  /**
   * Returns a sensor-type name for a code passed as an int. Codes 0xC1..0xC5 are answered before
   * the table is read, so 0xC1 gives "Blade" even though its table rows say "Blade 1" and so on.
   * Any other code is printed as lowercase hex with no leading zeros and matched, ignoring case,
   * against column 0 of SensorTypeCodes. Column 4 of the first matching row is returned, or
   * "undefined" if no row matches.
   */
  public static String getSensorType(int TypeCode)
  {
    // The int must already be unsigned. A byte 0xC1 widened without masking becomes -63, which
    // matches none of these checks, and its hex text "ffffffc1" matches none of the table rows, so
    // callers should pass value & 0xFF.
    if(TypeCode==0xC1)return "Blade";
    else if(TypeCode==0xC2)return "Power Supply";
    else if(TypeCode==0xC3)return "Gigabit Switch";
    else if(TypeCode==0xC4)return "Inifiband";
    else if(TypeCode==0xC5)return "CMM";
    // This loop is bounded by the array length, unlike the two lookups below, so it also visits
    // the sentinel row; that row's "-" can never equal the hex text of an int. Example: 12 gives
    // "c", which matches "C" and returns "Memory", and 0x10 gives "10" and returns "Event Logging
    // Disabled".
    for (int i = 0; i < SensorTypeCodes.length; i++)
    {
      // Integer.toHexString never pads, so codes below 0x10 become a single digit such as "f".
      // This is why the table keys are written without leading zeros; a key written as "0F" would
      // never match.
      if(Integer.toHexString(TypeCode).compareToIgnoreCase(SensorTypeCodes[i][0])==0)
      {
        // Column 4 is the same for every row of one type. The 0xC1..0xC3 rows, whose names differ,
        // are never reached here because the early returns above answer those codes first.
        return SensorTypeCodes[i][4];
      }
    }
    // Reached for any code that has no row, including negative ints and unlisted codes such as
    // 0x2D.
    return "undefined";
  }
  
  /**
   * Finds the text for a generic or threshold event from its event type and offset. Both bytes are
   * widened to int, printed as hex and compared, ignoring case, with columns 0 and 1 of
   * EventTypeCodes; the first row matching both gives column 2. Widening keeps the sign, so
   * callers must pass non-negative values, as getEventType does with a type in 1..11 and an offset
   * masked to 0..15.
   */
  public static String LookupEventType(byte TypeCode, byte Offset)
  {
    /*
     * Look up the table, find the EventCode and offset code, then return the
     * event description string
     */

    for (int i = 0;; i++)
    {
      // The loop has no upper bound and ends only at the sentinel row. The == test compares
      // references and succeeds because the sentinel's "-" and this "-" are the same interned
      // string literal. A sentinel built at run time, or a table without one, would run past the
      // end and throw ArrayIndexOutOfBoundsException.
      if (EventTypeCodes[i][0] == "-") // end with EventCode=="-"
        break;
      // Worked example: type 1 with offset 0x0B becomes "1" and "b", and "b" equals "B" ignoring
      // case, so the row keyed Upper_Non-recoverable_-_going_high is chosen. Type 7 with offset 9
      // finds no row, because type 7 offsets stop at 8, so the scan reaches the sentinel.
      if ((Integer.toHexString(TypeCode).compareToIgnoreCase(EventTypeCodes[i][0]) == 0)
              && (Integer.toHexString(Offset).compareToIgnoreCase(EventTypeCodes[i][1]) == 0))
        return EventTypeCodes[i][2];
    }
    // Returned only after the sentinel is reached without a match. getEventType appends it after
    // its prefix, so an unknown offset still yields a string, never null.
    return "undefined";
  }
  
  
  /**
   * Decodes a sensor-specific event from the sensor type and event data bytes. It walks
   * SensorTypeCodes to the first row whose type equals SensorType & 0xFF, then scans only the
   * contiguous run of rows with that type and returns on the first row that fits the event data.
   * Rows of one type must stay adjacent, because the method gives up as soon as that first run
   * ends.
   */
  public static String LookupSensorType(byte SensorType, byte eData1, byte eData2,
          byte eData3)
  {
   // Like LookupEventType, this loop is unbounded and relies on the "-" sentinel row at the end of
   // SensorTypeCodes, compared by reference as an interned literal, to stop when the sensor type
   // has no rows at all.
   for (int index=0; ; index++) 
  {
    if(SensorTypeCodes[index][0]=="-") //end with SensorCode=="-"
      break;

    // SensorType is masked with 0xFF so that a byte such as (byte)0xC1 prints as "c1" rather than
    // "ffffffc1" and can meet the "C1" rows.
    if (Integer.toHexString(SensorType & 0xFF).compareToIgnoreCase(
            SensorTypeCodes[index][0]) == 0) 
    {
    	// The inner loop advances index itself and continues while the type still matches; when
    	// the next row belongs to another type, or is the sentinel, it stops. Example: type 0x0F
    	// with eData1 0xC2 and eData2 0x0B skips the offset-0 rows, the offset-1 row and the
    	// offset-2 rows with data 0 through A, then matches the offset-2, data-B row.
    	while(Integer.toHexString(SensorType & 0xFF).compareToIgnoreCase(
                SensorTypeCodes[index][0]) == 0)
        {
	      // A "-" offset marks a type with a single catch-all row. Its column 5 is returned at
	      // once, without ", Event =" formatting and without looking at the event data. For types
	      // 1..4 that text is the sensor name; for types such as 0x0A, 0x15 or 0x26 column 5 is
	      // "-", so the caller gets just "-".
	      if(SensorTypeCodes[index][1].equals("-"))
	    	return SensorTypeCodes[index][5];
          // eData1 with both top bits set selects the stricter match that also checks eData2. The
          // byte casts keep both sides in byte range, so 0xC2 masks to 0xC0 and passes. In this
          // mode, rows whose column 2 is "-" can never match, since toHexString never produces
          // "-". Such events reach "undefined" unless their type has a "-" offset row.
          if (((byte) (eData1 & 0xc0) == (byte) 0xc0)) 
          {
            // With the flags set, eData1's low nibble must equal column 1, and eData2, masked and
            // unpadded, must equal column 2. The 0xC1 rows pack blade and fault into eData2 as 14
            // × fault index + (blade − 1): 0x2A = 14 × 3 + 0 is blade 1 with CPU1 over
            // temperature, and 0xD5 = 14 × 15 + 3 is blade 4 with 5V out of range. The 0xC2 rows
            // use 4 × fault index + (supply − 1).
            if((Integer.toHexString(eData1&0x0f).compareToIgnoreCase(SensorTypeCodes[index][1]) == 0)&&
               (Integer.toHexString(eData2 & 0xFF).compareToIgnoreCase(SensorTypeCodes[index][2]) == 0))
        	  return SensorTypeCodes[index][4]+", Event = " + SensorTypeCodes[index][5];        	
            	
          } 
          else
          {
            // Here only the low nibble of eData1 is compared, so flag bits in the upper nibble are
            // ignored. Rows that need a column 2
            // value can still match here, because column 2 is not checked.
            if (Integer.toHexString(eData1 & 0x0f).compareToIgnoreCase(
                    SensorTypeCodes[index][1]) == 0)
            return SensorTypeCodes[index][4]+", Event = " + SensorTypeCodes[index][5];
          }
          // Every row that does not return must advance index. Without this step the inner while
          // would retest the same row forever, since its condition would never change.
          index++;
        }
        // Reached when the run of rows for this type ends with no match. Breaking here, rather
        // than resuming the outer scan, is why all rows of one type must be contiguous.
        break;
    }
  }
	  // Returned for an unknown sensor type and for a known type whose event data fits none of its
	  // rows. Example: type 0x08 with top bits clear and eData1 low nibble 7 returns this, because
	  // type 8 offsets stop at 6.
	  return "undefined";
  }
  
  /**
   * Builds the display text for an event from its event/reading type byte, the sensor type and
   * three event data bytes. Bit 7 of TypeCode chooses the assertion or de-assertion prefix, and
   * the low seven bits choose the decoder. Types 1..0x0B go to LookupEventType with eData1's low
   * nibble as the offset, 0x6F goes to LookupSensorType, and fixed strings cover the rest. Only
   * the two lookup paths carry the prefix.
   */
  public static String getEventType(byte TypeCode ,byte SType, byte eData1,byte eData2,byte eData3)
  {
    // (byte)0x80 widens to 0xFFFFFF80, so the AND keeps bit 7 of TypeCode plus sign bits, which
    // are set only when bit 7 is. The result is zero exactly when bit 7 is clear, which counts as
    // an assertion. Example: 0x6F gives 0, an assertion, and 0xEF gives a non-zero result, a
    // de-assertion.
    boolean Assertion = ( TypeCode & (byte)0x80) ==0;
    // Masking with 0x7F leaves 0..127, never negative, so the range tests below against byte
    // literals behave like unsigned comparisons. Example: both 0xEF and 0x6F yield 0x6F.
    byte EventType = (byte)(TypeCode & (byte)0x7F);
    // xString starts as the prefix so that lookup text can be appended to it. The prefix words
    // come from L.t calls with the keys define.Assertion and define.De-assertion.
    String xString = null;
    if (Assertion)
      xString = L.t("define.Assertion")+": ";
    else
      xString = L.t("define.De-assertion")+": ";

    // Type 0 returns before any lookup, so the prefix built above is dropped. The OEM and reserved
    // branches below drop it the same way.
    if (EventType == (byte) 0) // 0
      return L.t("define.unspecified");

    // eData1 is masked to its low nibble, so the offset passed is 0..15 and prints as one hex
    // digit that can meet keys such as "A" or "B". Higher bits of eData1 never affect this path.
    // Example: type 7 with eData1 0x42 looks up offset 2, "transition to Critical from less
    // severe".
    if ((EventType >= (byte) 1) && (EventType <= (byte) 11)) // 01-0Bh
      xString = xString + LookupEventType(EventType,(byte)(eData1&(byte)0x0f));
    else if (EventType == (byte) 0x6f)
      xString = xString + LookupSensorType(SType,eData1,eData2,eData3);
    else if ((EventType >= (byte) 0x70) && (EventType <= (byte) 0x7F)) // 70-7f
        return L.t("define.OEM");
    else
      return L.t("define.reserved"); //0Ch-6Eh

    // Holds the prefix followed by the lookup text, and a failed lookup still reads as the prefix
    // plus "undefined". Example from main: type 0x6F, sensor 0x0F, eData1 0xC2 and eData2 0x0B
    // give the assertion prefix followed by "System Firmware Progress (formerly POST Error), Event
    // = System Firmware Progress:SM Bus initialization".
    return xString;
  }

  /**
   * Each row holds sensor type, offset (low nibble of event data 1), event data 2, event data 3,
   * sensor name and event text; the keys are unpadded hex, matched ignoring case. A "-" in a key
   * cell never matches event data. The first fitting row wins, rows of one type must stay
   * adjacent, and the shorter five-cell final row must stay last as the end marker. The L.t cells
   * are evaluated once, when the class initialises.
   */
  static  String[][] SensorTypeCodes=
  {
	  //sensor type,offset,data2,data3,sensor name,event description
	  //Threshold type events
	  {"1","-",         "-","-",L.t("define.Temperature"),        L.t("define.Temperature")},
	  {"2","-",         "-","-",L.t("define.Voltage"),            L.t("define.Voltage")},
	  {"3","-",         "-","-",L.t("define.Current"),            L.t("define.Current")},
	  {"4","-",         "-","-",L.t("define.Fan"),                L.t("define.Fan")},
	  // Discrete type device events
	  {"5","0",         "-","-",L.t("define.Physical_Security_Chassis_Intrusion"),L.t("define.General_Chassis_Intrusion")          },
	  {"5","1",         "-","-",L.t("define.Physical_Security_Chassis_Intrusion"),"Drive Bay intrusion"},
	  {"5","2",         "-","-",L.t("define.Physical_Security_Chassis_Intrusion"),"I/O Card area intrusion"},
	  {"5","3",         "-","-",L.t("define.Physical_Security_Chassis_Intrusion"),"Processor area intrusion"}, 
	  {"5","4",         "-","-",L.t("define.Physical_Security_Chassis_Intrusion"),"LAN Leash Lost (system has been unplugged from LAN)"}, 
	  {"5","5",         "-","-",L.t("define.Physical_Security_Chassis_Intrusion"),"Unauthorized dock/undock"},
	  {"5","6",         "-","-",L.t("define.Physical_Security_Chassis_Intrusion"),"FAN area intrusion (supports detection of hot plug fan tampering)"},
	  {"6","0",         "-","-",L.t("define.Platform_Security_Violation_Attempt"),"Secure Mode (Front Panel Lockout) Violation attempt"},
	  {"6","1",         "-","-",L.t("define.Platform_Security_Violation_Attempt"),"Pre-boot Password Violation - user password"},
	  {"6","2",         "-","-",L.t("define.Platform_Security_Violation_Attempt"),"Pre-boot Password Violation attempt - setup password"},
	  {"6","3",         "-","-",L.t("define.Platform_Security_Violation_Attempt"),"Pre-boot Password Violation - network boot password"},
	  {"6","4",         "-","-",L.t("define.Platform_Security_Violation_Attempt"),"Other pre-boot Password Violation"},
	  {"6","5",         "-","-",L.t("define.Platform_Security_Violation_Attempt"),"Out-of-band Access Password Violation"},
	  {"7","0",         "-","-",L.t("define.Processor"),"IERR"},
	  {"7","1",         "-","-",L.t("define.Processor"),"Thermal Trip"},                                
	  {"7","2",         "-","-",L.t("define.Processor"),"FRB1/BIST failure"},                           
	  {"7","3",         "-","-",L.t("define.Processor"),"FRB2/Hang in POST failure."},                        
	  {"7","4",         "-","-",L.t("define.Processor"),"FRB3/Processor Startup/Initialization failure (CPU didn't start)"},
	  {"7","5",         "-","-",L.t("define.Processor"),"Configuration Error (for DMI)"},                            
	  {"7","6",         "-","-",L.t("define.Processor"),"SM BIOS 'Uncorrectable CPU-complex Error'"},                          
	  {"7","7",         "-","-",L.t("define.Processor"),"Processor Presence detected"},                            
	  {"7","8",         "-","-",L.t("define.Processor"),"Processor disabled"},                          
	  {"7","9",         "-","-",L.t("define.Processor"),"Terminator Presence Detected"},                      
	  {"7","A",         "-","-",L.t("define.Processor"),"Processor Automatically Throttled"},
	  {"8","0",         "-","-",L.t("define.Power_Supply"),"Presence detected"},
	  {"8","1",         "-","-",L.t("define.Power_Supply"),L.t("define.Power_Supply_Failure_detected")},
	  {"8","2",         "-","-",L.t("define.Power_Supply"),"Predictive Failure asserted"},
	  {"8","3",         "-","-",L.t("define.Power_Supply"),"Power Supply AC lost"},
	  {"8","4",         "-","-",L.t("define.Power_Supply"),"AC lost or out-of-range"},
	  {"8","5",         "-","-",L.t("define.Power_Supply"),"AC out-of-range, but present"},
	  {"8","6",         "-","0",L.t("define.Power_Supply"),"Configuration error:Vendor mismatch"},
	  {"8","6",         "-","1",L.t("define.Power_Supply"),"Configuration error:Revision mismatch"},
	  {"8","6",         "-","2",L.t("define.Power_Supply"),"Configuration error:Processor missing"},
	  {"9","0",         "-","-",L.t("define.Power_Unit"),"Power Off / Power Down"},
	  {"9","1",         "-","-",L.t("define.Power_Unit"),"Power Cycle"},
	  {"9","2",         "-","-",L.t("define.Power_Unit"),"240VA Power Down"},
	  {"9","3",         "-","-",L.t("define.Power_Unit"),"Interlock Power Down"},
	  {"9","4",         "-","-",L.t("define.Power_Unit"),"AC lost"},
	  {"9","5",         "-","-",L.t("define.Power_Unit"),"Soft Power Control Failure (unit did not respond to request to turn on)"},
	  {"9","6",         "-","-",L.t("define.Power_Unit"),"Power Unit Failure detected"},
	  {"9","7",         "-","-",L.t("define.Power_Unit"),"Predictive Failure"},
	  {"A","-",         "-","-","Cooling Device",                  "-"},
	  {"B","-",         "-","-","Other Units-based Sensor (per units given in SDR)", "-"},
	  {"C","0",         "-","-","Memory", "Correctable ECC / other correctable memory error"},
	  {"C","1",         "-","-","Memory", "Uncorrectable ECC / other uncorrectable memory error"},
	  {"C","2",         "-","-","Memory", "Parity"},
	  {"C","3",         "-","-","Memory", "Memory Scrub Failed (stuck bit)"},
	  {"C","4",         "-","-","Memory", "Memory Device Disabled"},
	  {"C","5",         "-","-","Memory", "Correctable ECC / other correctable memory error logging limit reached"},
	  {"C","6",         "-","-","Memory", "Presence detected"},
	  {"C","7",         "-","-","Memory", "Configuration error"},
	  {"C","8",         "-","-","Memory", "Spare"},
	  {"C","9",         "-","-","Memory", "Memory Automatically Throttled"},
	  {"D","0",         "-","-","Drive Slot (Bay)", "Drive Presence"},
	  {"D","1",         "-","-","Drive Slot (Bay)", "Drive Fault"},
	  {"D","2",         "-","-","Drive Slot (Bay)", "Predictive Failure"},
	  {"D","3",         "-","-","Drive Slot (Bay)", "Hot Spare"},
	  {"D","4",         "-","-","Drive Slot (Bay)", "Consistency Check / Parity Check in progress"},
	  {"D","5",         "-","-","Drive Slot (Bay)", "In Critical Array"},
	  {"D","6",         "-","-","Drive Slot (Bay)", "In Failed Array"},
	  {"D","7",         "-","-","Drive Slot (Bay)", "Rebuild/Remap in progress"},
	  {"D","8",         "-","-","Drive Slot (Bay)", "Rebuild/Remap Aborted (was not completed normally)"},
	  {"E","-",         "-","-","POST Memory Resize",               "-"},

	  //Generic Discrete Sensor Offsets for "System Firmware Progress" sensors       
	  {"F","0",         "0","-","System Firmware Progress (formerly POST Error)",            "System Firmware Error (POST Error)"},
	  {"F","0",         "1","-","System Firmware Progress (formerly POST Error)",            "System Firmware Error (POST Error):No system memory is physically installed in the system"},
	  {"F","0",         "2","-","System Firmware Progress (formerly POST Error)",            "System Firmware Error (POST Error):No usable system memory"},
	  {"F","0",         "3","-","System Firmware Progress (formerly POST Error)",            "System Firmware Error (POST Error):Unrecoverable hard-disk/ATAPI/IDE device failure"},
	  {"F","0",         "4","-","System Firmware Progress (formerly POST Error)",            "System Firmware Error (POST Error):Unrecoverable system-board failure"},
	  {"F","0",         "5","-","System Firmware Progress (formerly POST Error)",            "System Firmware Error (POST Error):Unrecoverable diskette subsystem failure"},
	  {"F","0",         "6","-","System Firmware Progress (formerly POST Error)",            "System Firmware Error (POST Error):Unrecoverable hard-disk controller failure"},
	  {"F","0",         "7","-","System Firmware Progress (formerly POST Error)",            "System Firmware Error (POST Error):Unrecoverable PS/2 or USB keyboard failure"},
	  {"F","0",         "8","-","System Firmware Progress (formerly POST Error)",            "System Firmware Error (POST Error):Removable boot media not found"},
	  {"F","0",         "9","-","System Firmware Progress (formerly POST Error)",            "System Firmware Error (POST Error):Unrecoverable video controller failure"},
	  {"F","0",         "A","-","System Firmware Progress (formerly POST Error)",            "System Firmware Error (POST Error):No video device detected"},
	  {"F","0",         "B","-","System Firmware Progress (formerly POST Error)",            "System Firmware Error (POST Error):Firmware (BIOS) ROM corruption detected"},
	  {"F","0",         "C","-","System Firmware Progress (formerly POST Error)",            "System Firmware Error (POST Error):CPU voltage mismatch (processors that share same supply have mismatched voltage requirements)"},
	  {"F","0",         "D","-","System Firmware Progress (formerly POST Error)",            "System Firmware Error (POST Error):CPU speed matching failure"},
	  {"F","1",         "-","-","System Firmware Progress (formerly POST Error)",            "System Firmware Hang (uses same Event Data 2 definition as following System Firmware Progress offset)"},
	  {"F","2",         "0","-","System Firmware Progress (formerly POST Error)",            "System Firmware Progress"},
	  {"F","2",         "1","-","System Firmware Progress (formerly POST Error)",            "System Firmware Progress:Memory initialization"},
	  {"F","2",         "2","-","System Firmware Progress (formerly POST Error)",            "System Firmware Progress:Hard-disk initialization"},
	  {"F","2",         "3","-","System Firmware Progress (formerly POST Error)",            "System Firmware Progress:Secondary processor(s) initialization"},
	  {"F","2",         "4","-","System Firmware Progress (formerly POST Error)",            "System Firmware Progress:User authentication"},
	  {"F","2",         "5","-","System Firmware Progress (formerly POST Error)",            "System Firmware Progress:User-initiated system setup"},
	  {"F","2",         "6","-","System Firmware Progress (formerly POST Error)",            "System Firmware Progress:USB resource configuration"},
	  {"F","2",         "7","-","System Firmware Progress (formerly POST Error)",            "System Firmware Progress:PCI resource configuration"},
	  {"F","2",         "8","-","System Firmware Progress (formerly POST Error)",            "System Firmware Progress:Option ROM initialization"},
	  {"F","2",         "9","-","System Firmware Progress (formerly POST Error)",            "System Firmware Progress:Video initialization"},
	  {"F","2",         "A","-","System Firmware Progress (formerly POST Error)",            "System Firmware Progress:Cache initialization"},
	  {"F","2",         "B","-","System Firmware Progress (formerly POST Error)",            "System Firmware Progress:SM Bus initialization"},
	  {"F","2",         "C","-","System Firmware Progress (formerly POST Error)",            "System Firmware Progress:Keyboard controller initialization"},
	  {"F","2",         "D","-","System Firmware Progress (formerly POST Error)",            "System Firmware Progress:Embedded controller/management controller initialization"},
	  {"F","2",         "E","-","System Firmware Progress (formerly POST Error)",            "System Firmware Progress:Docking station attachment"},
	  {"F","2",         "F","-","System Firmware Progress (formerly POST Error)",            "System Firmware Progress:Enabling docking station"},
	  {"F","2",         "10","-","System Firmware Progress (formerly POST Error)",            "System Firmware Progress:Docking station ejection"},
	  {"F","2",         "11","-","System Firmware Progress (formerly POST Error)",            "System Firmware Progress:Disabling docking station"},
	  {"F","2",         "12","-","System Firmware Progress (formerly POST Error)",          "System Firmware Progress:Calling operating system wake-up vector"},
	  {"F","2",         "13","-","System Firmware Progress (formerly POST Error)",          "System Firmware Progress:Starting operating system boot process, e.g. calling Int 19h"},
	  {"F","2",         "14","-","System Firmware Progress (formerly POST Error)",          "System Firmware Progress:Baseboard or motherboard initialization"},
	  {"F","2",         "15","-","System Firmware Progress (formerly POST Error)",          "System Firmware Progress:reserved"},
	  {"F","2",         "16","-","System Firmware Progress (formerly POST Error)",            "System Firmware Progress:Floppy initialization"},
	  {"F","2",         "17","-","System Firmware Progress (formerly POST Error)",            "System Firmware Progress:Keyboard test"},
	  {"F","2",         "18","-","System Firmware Progress (formerly POST Error)",            "System Firmware Progress:Pointing device test"},
	  {"F","2",         "19","-","System Firmware Progress (formerly POST Error)",            "System Firmware Progress:Primary processor initialization"},
	  {"10","0",         "-","-","Event Logging Disabled",         "Correctable Memory Error Logging Disabled"},
	  {"10","1",         "-","-","Event Logging Disabled",         "Event 'Type' Logging Disabled."},       
	  {"10","2",         "-","-","Event Logging Disabled",         "Log Area Reset/Cleared"},                        
	  {"10","3",         "-","-","Event Logging Disabled",         "All Event Logging Disabled"},                     
	  {"10","4",         "-","-","Event Logging Disabled",         "SEL Full"},                                    
	  {"10","5",         "-","-","Event Logging Disabled",         "SEL Almost Full"},
	  {"11","0",         "-","-","Watchdog 1",                      "BIOS Watchdog Reset"},
	  {"11","1",         "-","-","Watchdog 1",                      "OS Watchdog Reset"},                             
	  {"11","2",         "-","-","Watchdog 1",                      "OS Watchdog Shut Down"},                         
	  {"11","3",         "-","-","Watchdog 1",                      "OS Watchdog Power Down"},                       
	  {"11","4",         "-","-","Watchdog 1",                      "OS Watchdog Power Cycle"},                       
	  {"11","5",         "-","-","Watchdog 1",                      "OS Watchdog NMI / Diagnostic Interrupt"},        
	  {"11","6",         "-","-","Watchdog 1",                      "OS Watchdog Expired, status only"},              
	  {"11","7",         "-","-","Watchdog 1",                      "OS Watchdog pre-timeout Interrupt, non-NMI"},    
	  {"12","0",         "-","-","System Event","System Reconfigured"},
	  {"12","1",         "-","-","System Event","OEM System Boot Event"},                        
	  {"12","2",         "-","-","System Event","Undetermined system hardware failure"},        
	  {"12","3",         "-","-","System Event","Entry added to Auxiliary Log"},                
	  {"12","4",         "-","-","System Event","PEF Action"},                                      
	  {"12","5",         "-","-","System Event","Timestamp Clock Synch"},
	  {"13","0",         "-","-","Critical Interrupt","Front Panel NMI / Diagnostic Interrupt"},
	  {"13","1",         "-","-","Critical Interrupt","Bus Timeout"},                                 
	  {"13","2",         "-","-","Critical Interrupt","I/O channel check NMI"},                       
	  {"13","3",         "-","-","Critical Interrupt","Software NMI"},                                
	  {"13","4",         "-","-","Critical Interrupt","PCI PERR"},                                  
	  {"13","5",         "-","-","Critical Interrupt","PCI SERR"},                                    
	  {"13","6",         "-","-","Critical Interrupt","EISA Fail Safe Timeout"},
	  {"13","7",         "-","-","Critical Interrupt","Bus Correctable Error"},                          
	  {"13","8",         "-","-","Critical Interrupt","Bus Uncorrectable Error"},                       
	  {"13","9",         "-","-","Critical Interrupt","Fatal NMI (port 61h, bit 7)"},                 
	  {"13","A",         "-","-","Critical Interrupt","Bus Fatal Error"},
	  {"14","0",         "-","-","Button/Switch","Power Button pressed"},
	  {"14","1",         "-","-","Button/Switch","Sleep Button pressed"},                            
	  {"14","2",         "-","-","Button/Switch","Reset Button pressed"},                             
	  {"14","3",         "-","-","Button/Switch","FRU latch open"},                                   
	  {"14","4",         "-","-","Button/Switch","FRU service request button"},
	  {"15","-",         "-","-","Module / Board",                  "-"},
	  {"16","-",         "-","-","Microcontroller / Coprocessor", "-"},
	  {"17","-",         "-","-","Add-in Card",                     "-"},
	  {"18","-",         "-","-","Chassis",                         "-"},
	  //======Chip Set======
	  {"19","0",         "0","-","Chip Set",         "Soft Power Control Failure:S0 / G0 (working)"},
	  {"19","0",         "1","-","Chip Set",         "Soft Power Control Failure:S1 (sleeping with system h/w & processor context)"},
	  {"19","0",         "2","-","Chip Set",         "Soft Power Control Failure:S2 (sleeping, processor context lost)"},
	  {"19","0",         "3","-","Chip Set",         "Soft Power Control Failure:S3 (sleeping, processor & h/w context lost, memory retained)"},
	  {"19","0",         "4","-","Chip Set",         "Soft Power Control Failure:S4 (non-volatile sleep / suspend-to disk)"},
	  {"19","0",         "5","-","Chip Set",         "Soft Power Control Failure:S5 / G2 (soft-off)"},
	  {"19","0",         "6","-","Chip Set",         "Soft Power Control Failure:S4 / S5 (soft-off particular S4 / S5 state cannot be determined)"},
	  {"19","0",         "7","-","Chip Set",         "Soft Power Control Failure:G3 / Mechanical Off"},
	  {"19","0",         "8","-","Chip Set",         "Soft Power Control Failure:Sleeping in an S1, S2, or S3 states"},
	  {"19","0",         "9","-","Chip Set",         "Soft Power Control Failure:G1 sleeping"},
	  {"19","0",         "A","-","Chip Set",         "Soft Power Control Failure:S5 entered by override"},
	  {"19","0",         "B","-","Chip Set",         "Soft Power Control Failure:Legacy ON state"},
	  {"19","0",         "C","-","Chip Set",         "Soft Power Control Failure:Legacy OFF state"},
	  {"19","0",         "-","0","Chip Set",         "Soft Power Control Failure:S0 / G0 (working)"},
	  {"19","0",         "-","1","Chip Set",         "Soft Power Control Failure:S1 (sleeping with system h/w & processor context)"},
	  {"19","0",         "-","2","Chip Set",         "Soft Power Control Failure:S2 (sleeping, processor context lost)"},
	  {"19","0",         "-","3","Chip Set",         "Soft Power Control Failure:S3 (sleeping, processor & h/w context lost, memory retained)"},
	  {"19","0",         "-","4","Chip Set",         "Soft Power Control Failure:S4 (non-volatile sleep / suspend-to disk)"},
	  {"19","0",         "-","5","Chip Set",         "Soft Power Control Failure:S5 / G2 (soft-off)"},
	  {"19","0",         "-","6","Chip Set",         "Soft Power Control Failure:S4 / S5 (soft-off particular S4 / S5 state cannot be determined)"},
	  {"19","0",         "-","7","Chip Set",         "Soft Power Control Failure:G3 / Mechanical Off"},
	  {"19","0",         "-","8","Chip Set",         "Soft Power Control Failure:Sleeping in an S1, S2, or S3 states"},
	  {"19","0",         "-","9","Chip Set",         "Soft Power Control Failure:G1 sleeping"},
	  {"19","0",         "-","A","Chip Set",         "Soft Power Control Failure:S5 entered by override"},
	  {"19","0",         "-","B","Chip Set",         "Soft Power Control Failure:Legacy ON state"},
	  {"19","0",         "-","C","Chip Set",         "Soft Power Control Failure:Legacy OFF state"},
	  {"19","0",         "-","-","Chip Set",         "Soft Power Control Failure"},
	  {"1A","-",         "-","-","Other FRU",                               "-"},
	  {"1B","0",         "-","-","Cable / Interconnect",                    "Cable/Interconnect is connected"},
	  {"1B","1",         "-","-","Cable / Interconnect",                    "Configuration Error - Incorrect cable connected / Incorrect interconnection"},
	  {"1C","-",         "-","-","Terminator",                              "-"},
	  //======Boot Events=================================================
	  {"1D","0",         "-","-","System Boot Initiated",                   "Initiated by power up"},           
	  {"1D","1",         "-","-","System Boot Initiated",                   "Initiated by hard reset"},         
	  {"1D","2",         "-","-","System Boot Initiated",                   "Initiated by warm reset"},        
	  {"1D","3",         "-","-","System Boot Initiated",                   "User requested PXE boot"},           
	  {"1D","4",         "-","-","System Boot Initiated",                   "Automatic boot to diagnostic"},     
	  {"1D","5",         "-","-","System Boot Initiated",                   "OS / run-time software initiated hard reset"},
	  {"1D","6",         "-","-","System Boot Initiated",                   "OS / run-time software initiated warm reset"},
	  {"1D","7",         "-","-","System Boot Initiated",                   "System Restart"},
	  {"1E","0",         "-","-","Boot Error",                              "No bootable media"},                
	  {"1E","1",         "-","-","Boot Error",                              "Non-bootable diskette left in drive"},
	  {"1E","2",         "-","-","Boot Error",                              "PXE Server not found"},             
	  {"1E","3",         "-","-","Boot Error",                              "Invalid boot sector"},              
	  {"1E","4",         "-","-","Boot Error",                              "Timeout waiting for user selection of boot source"},
	  {"1F","0",         "-","-","OS Boot",                                 "A: boot completed"},             
	  {"1F","1",         "-","-","OS Boot",                                 "C: boot completed"},                 
	  {"1F","2",         "-","-","OS Boot",                                 "PXE boot completed"},              
	  {"1F","3",         "-","-","OS Boot",                                 "Diagnostic boot completed"},         
	  {"1F","4",         "-","-","OS Boot",                                 "CD-ROM boot completed"},             
	  {"1F","5",         "-","-","OS Boot",                                 "ROM boot completed"},                  
	  {"1F","6",         "-","-","OS Boot",                                 "boot completed - boot device not specified"},

	  {"20","0",         "-","-","OS Stop Shutdown",                        "Critical stop during OS load / initialization"},
	  {"20","1",         "-","-","OS Stop Shutdown",                        "Run-time Stop (a.k.a. core dump, blue screen)"},  
	  {"20","2",         "-","-","OS Stop Shutdown",                        "OS Graceful Stop"},                                      
	  {"20","3",         "-","-","OS Stop Shutdown",                        "OS Graceful Shutdown"},                                 
	  {"20","4",         "-","-","OS Stop Shutdown",                        "Soft Shutdown initiated by PEF"},                   
	  {"20","5",         "-","-","OS Stop Shutdown",                        "Agent Not Responding"},

	  {"21","0",         "-","-","Slot / Connector",                        "Fault Status asserted"},            
	  {"21","1",         "-","-","Slot / Connector",                        "Identify Status asserted"},         
	  {"21","2",         "-","-","Slot / Connector",                        "Slot / Connector Device installed/attached"},
	  {"21","3",         "-","-","Slot / Connector",                        "Slot / Connector Ready for Device Installation."},
	  {"21","4",         "-","-","Slot / Connector",                        "Slot/Connector Ready for Device Removal"},
	  {"21","5",         "-","-","Slot / Connector",                        "Slot Power is Off"},
	  {"21","6",         "-","-","Slot / Connector",                        "Slot / Connector Device Removal Request."},
	  {"21","7",         "-","-","Slot / Connector",                        "Interlock asserted."},
	  {"21","8",         "-","-","Slot / Connector",                        "Slot is Disabled"},
	  {"21","9",         "0","-","Slot / Connector",                        "Slot holds spare device:PCI"},
	  {"21","9",         "1","-","Slot / Connector",                        "Slot holds spare device:Drive Array"},
	  {"21","9",         "2","-","Slot / Connector",                        "Slot holds spare device:External Peripheral Connector"},
	  {"21","9",         "3","-","Slot / Connector",                        "Slot holds spare device:Docking"},
	  {"21","9",         "4","-","Slot / Connector",                        "Slot holds spare device:other standard internal expansion slot"},
	  {"21","9",         "5","-","Slot / Connector",                        "Slot holds spare device:slot associated with entity specified by Entity ID for sensor"},
	  {"21","9",         "6","-","Slot / Connector",                        "Slot holds spare device:AdvancedTCA"},
	  {"21","9",         "7","-","Slot / Connector",                        "Slot holds spare device:DIMM/memory device"},
	  {"21","9",         "8","-","Slot / Connector",                        "Slot holds spare device:FAN"},
	  {"21","9",         "9","-","Slot / Connector",                        "Slot holds spare device:PCI Express"},
	  {"21","9",         "A","-","Slot / Connector",                        "Slot holds spare device:SCSI (parallel)"},
	  {"21","9",         "B","-","Slot / Connector",                        "Slot holds spare device:SATA / SAS"},

	  {"22","0",         "-","-","System ACPI Power State",                 "S0 / G0 'working'"},              
	  {"22","1",         "-","-","System ACPI Power State",                 "S1 'sleeping with system h/w & processor context maintained'"},
	  {"22","2",         "-","-","System ACPI Power State",                 "S2 'sleeping, processor context lost'"},           
	  {"22","3",         "-","-","System ACPI Power State",                 "S3 'sleeping, processor & h/w context lost, memory retained.'"},
	  {"22","4",         "-","-","System ACPI Power State",                 "S4 'non-volatile sleep / suspend-to disk'"},        
	  {"22","5",         "-","-","System ACPI Power State",                 "S5 / G2 'soft-off'"},                         
	  {"22","6",         "-","-","System ACPI Power State",                 "S4 / S5 soft-off, particular S4 / S5 state cannot be determined"},
	  {"22","7",         "-","-","System ACPI Power State",                 "G3 / Mechanical Off"},
	  {"22","8",         "-","-","System ACPI Power State",                 "Sleeping in an S1, S2, or S3 states"},
	  {"22","9",         "-","-","System ACPI Power State",                 "G1 sleeping (S1-S4 state cannot be determined)"},
	  {"22","A",         "-","-","System ACPI Power State",                 "S5 entered by override"},
	  {"22","B",         "-","-","System ACPI Power State",                 "Legacy ON state"},
	  {"22","C",         "-","-","System ACPI Power State",                 "Legacy OFF state"},
	  {"22","E",         "-","-","System ACPI Power State",                 "Unknown"},
	  {"23","0",         "-","-","Watchdog 2",                              "Timer expired, status only (no action, no interrupt)"},
	  {"23","1",         "-","-","Watchdog 2",                              "Hard Reset"},                      
	  {"23","2",         "-","-","Watchdog 2",                              "Power Down"},                         
	  {"23","3",         "-","-","Watchdog 2",                              "Power Cycle"},                     
	  {"23","4",         "-","-","Watchdog 2",                              "reserved"},                        
	  {"23","5",         "-","-","Watchdog 2",                              "reserved"},                         
	  {"23","6",         "-","-","Watchdog 2",                              "reserved"},                         
	  {"23","7",         "-","-","Watchdog 2",                              "reserved"},                        
	  {"23","8",         "-","-","Watchdog 2",                              "Timer interrupt"},                    
	  //======Platform Alert===============================================
	  {"24","0",         "-","-","Platform Alert",                          "platform generated page"},        
	  {"24","1",         "-","-","Platform Alert",                          "platform generated LAN alert"},    
	  {"24","2",         "-","-","Platform Alert",                          "Platform Event Trap generated, formatted per IPMI PET specification"}, 
	  {"24","3",         "-","-","Platform Alert",                          "platform generated SNMP trap, OEM format"},               
	  //======Entity Presence==============================================
	  {"25","0",         "-","-","Entity Presence",                         "Entity Present"},                  
	  {"25","1",         "-","-","Entity Presence",                         "Entity Absent"},                   
	  {"25","2",         "-","-","Entity Presence",                         "Entity Disabled"},
	  //=====Monitor ASIC/IC==============================================
	  {"26","-",         "-","-","Monitor ASIC / IC",                       "-"},                              
	  //=====LAN===========================================================
	  {"27","0",         "-","-","LAN",                                     "LAN Heartbeat Lost"},               
	  {"27","1",         "-","-","LAN",                                     "LAN Heartbeat"},
	  //======Management Subsystem Health=================================
	  {"28","0",         "-","-","Management Subsystem Healt",              "sensor access degraded or unavailable"},      
	  {"28","1",         "-","-","Management Subsystem Healt",              "controller access degraded or unavailable"},
	  {"28","2",         "-","-","Management Subsystem Healt",              "management controller off-line"},             
	  {"28","3",         "-","-","Management Subsystem Healt",              "management controller unavailable"},           
	  {"28","4",         "-","-","Management Subsystem Healt",              "Sensor failure"},                               
	  {"28","5",         "-","-","Management Subsystem Healt",              "FRU failure"},
	  //======Battery======================================================
	  {"29","0",         "-","-","Battery",                                 "battery low (predictive failure)"},
	  {"29","1",         "-","-","Battery",                                 "battery failed"},                  
	  {"29","2",         "-","-","Battery",                                 "battery presence detected"},
	  //=====Session Audit=================================================
	  {"2A","0",         "-","-","Session Audit",                           "Session Activated"},                
	  {"2A","1",         "-","-","Session Audit",                           "Session Deactivated"},
	  //=====Version Change===============================================
	  {"2B","0",         "-","-","Version Change",                          "Hardware change detected with associated Entity"},
	  {"2B","1",         "-","-","Version Change",                          "Firmware or software change detected with associated Entity"},
	  {"2B","2",         "-","-","Version Change",                          "Hardware incompatibility detected with associated Entity"},
	  {"2B","3",         "-","-","Version Change",                          "Firmware or software incompatibility detected with associated Entity"},
	  {"2B","4",         "-","-","Version Change",                          "Entity is of an invalid or unsupported hardware version"},
	  {"2B","5",         "-","-","Version Change",                          "Entity contains an invalid or unsupported firmware or software version"},
	  {"2B","6",         "-","-","Version Change",                          "Hardware Change detected with associated Entity was successful"},
	  {"2B","7",         "-","-","Version Change",                          "Software or F/W Change detected with associated Entity was successful"},
	  {"2C","0",         "-","-","FRU State",                               "FRU Not Installed"},
	  {"2C","1",         "-","-","FRU State",                               "FRU Inactive"},                     
	  {"2C","2",         "-","-","FRU State",                               "FRU Activation Requested"},         
	  {"2C","3",         "-","-","FRU State",                               "FRU Activation In Progress"},       
	  {"2C","4",         "-","-","FRU State",                               "FRU Active"},                         
	  {"2C","5",         "-","-","FRU State",                               "FRU Deactivation Requested"},         
	  {"2C","6",         "-","-","FRU State",                               "FRU Deactivation In Progress"},       
	  {"2C","7",         "-","-","FRU State",                               "FRU Communication Lost"},
	    
	  {"C1","0",              "0",   "-",          "Blade 1",         "overheat"},
	  {"C1","0",              "1",   "-",          "Blade 2",         "overheat"},
	  {"C1","0",              "2",   "-",          "Blade 3",         "overheat"},
	  {"C1","0",              "3",   "-",          "Blade 4",         "overheat"},
	  {"C1","0",              "4",   "-",          "Blade 5",         "overheat"},
	  {"C1","0",              "5",   "-",          "Blade 6",         "overheat"},
	  {"C1","0",              "6",   "-",          "Blade 7",         "overheat"},
	  {"C1","0",              "7",   "-",          "Blade 8",         "overheat"},
	  {"C1","0",              "8",   "-",          "Blade 9",         "overheat"},
	  {"C1","0",              "9",   "-",         "Blade 10",         "overheat"},
	  {"C1","0",              "a",   "-",         "Blade 11",         "overheat"},
	  {"C1","0",              "b",   "-",         "Blade 12",         "overheat"},
	  {"C1","0",              "c",   "-",         "Blade 13",         "overheat"},
	  {"C1","0",              "d",   "-",         "Blade 14",         "overheat"},
	  {"C1","0",              "e",   "-",          "Blade 1",     "I2C error"  },
	  {"C1","0",              "f",   "-",          "Blade 2",     "I2C error"  },
	  {"C1","0",              "10",   "-",          "Blade 3",    "I2C error"   },
	  {"C1","0",              "11",   "-",          "Blade 4",    "I2C error"   },
	  {"C1","0",              "12",   "-",          "Blade 5",    "I2C error"   },
	  {"C1","0",              "13",   "-",          "Blade 6",    "I2C error"   },
	  {"C1","0",              "14",   "-",          "Blade 7",    "I2C error"   },
	  {"C1","0",              "15",   "-",          "Blade 8",    "I2C error"   },
	  {"C1","0",              "16",   "-",          "Blade 9",    "I2C error"   },
	  {"C1","0",              "17",   "-",         "Blade 10",    "I2C error"   },
	  {"C1","0",              "18",   "-",         "Blade 11",    "I2C error"   },
	  {"C1","0",              "19",   "-",         "Blade 12",    "I2C error"   },
	  {"C1","0",              "1a",   "-",         "Blade 13",    "I2C error"   },
	  {"C1","0",              "1b",   "-",         "Blade 14",    "I2C error"   },
	  {"C1","0",              "1c",   "-",          "Blade 1",     "Not Enough Power"},
	  {"C1","0",              "1d",   "-",          "Blade 2",     "Not Enough Power"},
	  {"C1","0",              "1e",   "-",          "Blade 3",     "Not Enough Power"},
	  {"C1","0",              "1f",   "-",          "Blade 4",     "Not Enough Power"},
	  {"C1","0",              "20",   "-",          "Blade 5",     "Not Enough Power"},
	  {"C1","0",              "21",   "-",          "Blade 6",     "Not Enough Power"},
	  {"C1","0",              "22",   "-",          "Blade 7",     "Not Enough Power"},
	  {"C1","0",              "23",   "-",          "Blade 8",     "Not Enough Power"},
	  {"C1","0",              "24",   "-",          "Blade 9",     "Not Enough Power"},
	  {"C1","0",              "25",   "-",         "Blade 10",     "Not Enough Power"},
	  {"C1","0",              "26",   "-",         "Blade 11",     "Not Enough Power"},
	  {"C1","0",              "27",   "-",         "Blade 12",     "Not Enough Power"},
	  {"C1","0",              "28",   "-",         "Blade 13",     "Not Enough Power"},
	  {"C1","0",              "29",   "-",         "Blade 14",     "Not Enough Power"},
	  {"C1","0",              "2a",   "-",          "Blade 1",     "CPU1 Over Temperature"},
	  {"C1","0",              "2b",   "-",          "Blade 2",     "CPU1 Over Temperature"},
	  {"C1","0",              "2c",   "-",          "Blade 3",     "CPU1 Over Temperature"},
	  {"C1","0",              "2d",   "-",          "Blade 4",     "CPU1 Over Temperature"},
	  {"C1","0",              "2e",   "-",          "Blade 5",     "CPU1 Over Temperature"},
	  {"C1","0",              "2f",   "-",          "Blade 6",     "CPU1 Over Temperature"},
	  {"C1","0",              "30",   "-",          "Blade 7",     "CPU1 Over Temperature"},
	  {"C1","0",              "31",   "-",          "Blade 8",     "CPU1 Over Temperature"},
	  {"C1","0",              "32",   "-",          "Blade 9",     "CPU1 Over Temperature"},
	  {"C1","0",              "33",   "-",         "Blade 10",     "CPU1 Over Temperature"},
	  {"C1","0",              "34",   "-",         "Blade 11",     "CPU1 Over Temperature"},
	  {"C1","0",              "35",   "-",         "Blade 12",     "CPU1 Over Temperature"},
	  {"C1","0",              "36",   "-",         "Blade 13",     "CPU1 Over Temperature"},
	  {"C1","0",              "37",   "-",         "Blade 14",     "CPU1 Over Temperature"},
	  {"C1","0",              "38",   "-",          "Blade 1",     "CPU2 Over Temperature"},
	  {"C1","0",              "39",   "-",          "Blade 2",     "CPU2 Over Temperature"},
	  {"C1","0",              "3a",   "-",          "Blade 3",     "CPU2 Over Temperature"},
	  {"C1","0",              "3b",   "-",          "Blade 4",     "CPU2 Over Temperature"},
	  {"C1","0",              "3c",   "-",          "Blade 5",     "CPU2 Over Temperature"},
	  {"C1","0",              "3d",   "-",          "Blade 6",     "CPU2 Over Temperature"},
	  {"C1","0",              "3e",   "-",          "Blade 7",     "CPU2 Over Temperature"},
	  {"C1","0",              "3f",   "-",          "Blade 8",     "CPU2 Over Temperature"},
	  {"C1","0",              "40",   "-",          "Blade 9",     "CPU2 Over Temperature"},
	  {"C1","0",              "41",   "-",         "Blade 10",     "CPU2 Over Temperature"},
	  {"C1","0",              "42",   "-",         "Blade 11",     "CPU2 Over Temperature"},
	  {"C1","0",              "43",   "-",         "Blade 12",     "CPU2 Over Temperature"},
	  {"C1","0",              "44",   "-",         "Blade 13",     "CPU2 Over Temperature"},
	  {"C1","0",              "45",   "-",         "Blade 14",     "CPU2 Over Temperature"},
	  {"C1","0",              "46",   "-",          "Blade 1",     "CPU3 Over Temperature"},
	  {"C1","0",              "47",   "-",          "Blade 2",     "CPU3 Over Temperature"},
	  {"C1","0",              "48",   "-",          "Blade 3",     "CPU3 Over Temperature"},
	  {"C1","0",              "49",   "-",          "Blade 4",     "CPU3 Over Temperature"},
	  {"C1","0",              "4a",   "-",          "Blade 5",     "CPU3 Over Temperature"},
	  {"C1","0",              "4b",   "-",          "Blade 6",     "CPU3 Over Temperature"},
	  {"C1","0",              "4c",   "-",          "Blade 7",     "CPU3 Over Temperature"},
	  {"C1","0",              "4d",   "-",          "Blade 8",     "CPU3 Over Temperature"},
	  {"C1","0",              "4e",   "-",          "Blade 9",     "CPU3 Over Temperature"},
	  {"C1","0",              "4f",   "-",         "Blade 10",     "CPU3 Over Temperature"},
	  {"C1","0",              "50",   "-",         "Blade 11",     "CPU3 Over Temperature"},
	  {"C1","0",              "51",   "-",         "Blade 12",     "CPU3 Over Temperature"},
	  {"C1","0",              "52",   "-",         "Blade 13",     "CPU3 Over Temperature"},
	  {"C1","0",              "53",   "-",         "Blade 14",     "CPU3 Over Temperature"},
	  {"C1","0",              "54",   "-",          "Blade 1",     "CPU4 Over Temperature"},
	  {"C1","0",              "55",   "-",          "Blade 2",     "CPU4 Over Temperature"},
	  {"C1","0",              "56",   "-",          "Blade 3",     "CPU4 Over Temperature"},
	  {"C1","0",              "57",   "-",          "Blade 4",     "CPU4 Over Temperature"},
	  {"C1","0",              "58",   "-",          "Blade 5",     "CPU4 Over Temperature"},
	  {"C1","0",              "59",   "-",          "Blade 6",     "CPU4 Over Temperature"},
	  {"C1","0",              "5a",   "-",          "Blade 7",     "CPU4 Over Temperature"},
	  {"C1","0",              "5b",   "-",          "Blade 8",     "CPU4 Over Temperature"},
	  {"C1","0",              "5c",   "-",          "Blade 9",     "CPU4 Over Temperature"},
	  {"C1","0",              "5d",   "-",         "Blade 10",     "CPU4 Over Temperature"},
	  {"C1","0",              "5e",   "-",         "Blade 11",     "CPU4 Over Temperature"},
	  {"C1","0",              "5f",   "-",         "Blade 12",     "CPU4 Over Temperature"},
	  {"C1","0",              "60",   "-",         "Blade 13",     "CPU4 Over Temperature"},
	  {"C1","0",              "61",   "-",         "Blade 14",     "CPU4 Over Temperature"},
	  {"C1","0",              "62",   "-",          "Blade 1",     "System Temperature Over Temperature"},
	  {"C1","0",              "63",   "-",          "Blade 2",     "System Temperature Over Temperature"},
	  {"C1","0",              "64",   "-",          "Blade 3",     "System Temperature Over Temperature"},
	  {"C1","0",              "65",   "-",          "Blade 4",     "System Temperature Over Temperature"},
	  {"C1","0",              "66",   "-",          "Blade 5",     "System Temperature Over Temperature"},
	  {"C1","0",              "67",   "-",          "Blade 6",     "System Temperature Over Temperature"},
	  {"C1","0",              "68",   "-",          "Blade 7",     "System Temperature Over Temperature"},
	  {"C1","0",              "69",   "-",          "Blade 8",     "System Temperature Over Temperature"},
	  {"C1","0",              "6a",   "-",          "Blade 9",     "System Temperature Over Temperature"},
	  {"C1","0",              "6b",   "-",         "Blade 10",     "System Temperature Over Temperature"},
	  {"C1","0",              "6c",   "-",         "Blade 11",     "System Temperature Over Temperature"},
	  {"C1","0",              "6d",   "-",         "Blade 12",     "System Temperature Over Temperature"},
	  {"C1","0",              "6e",   "-",         "Blade 13",     "System Temperature Over Temperature"},
	  {"C1","0",              "6f",   "-",         "Blade 14",     "System Temperature Over Temperature"},
	  {"C1","0",              "70",   "-",          "Blade 1",     "CPU1 Core out of range"},
	  {"C1","0",              "71",   "-",          "Blade 2",     "CPU1 Core out of range"},
	  {"C1","0",              "72",   "-",          "Blade 3",     "CPU1 Core out of range"},
	  {"C1","0",              "73",   "-",          "Blade 4",     "CPU1 Core out of range"},
	  {"C1","0",              "74",   "-",          "Blade 5",     "CPU1 Core out of range"},
	  {"C1","0",              "75",   "-",          "Blade 6",     "CPU1 Core out of range"},
	  {"C1","0",              "76",   "-",          "Blade 7",     "CPU1 Core out of range"},
	  {"C1","0",              "77",   "-",          "Blade 8",     "CPU1 Core out of range"},
	  {"C1","0",              "78",   "-",          "Blade 9",     "CPU1 Core out of range"},
	  {"C1","0",              "79",   "-",         "Blade 10",     "CPU1 Core out of range"},
	  {"C1","0",              "7a",   "-",         "Blade 11",     "CPU1 Core out of range"},
	  {"C1","0",              "7b",   "-",         "Blade 12",     "CPU1 Core out of range"},
	  {"C1","0",              "7c",   "-",         "Blade 13",     "CPU1 Core out of range"},
	  {"C1","0",              "7d",   "-",         "Blade 14",     "CPU1 Core out of range"},
	  {"C1","0",              "7e",   "-",          "Blade 1",     "CPU2 Core out of range"},
	  {"C1","0",              "7f",   "-",          "Blade 2",     "CPU2 Core out of range"},
	  {"C1","0",              "80",   "-",          "Blade 3",     "CPU2 Core out of range"},
	  {"C1","0",              "81",   "-",          "Blade 4",     "CPU2 Core out of range"},
	  {"C1","0",              "82",   "-",          "Blade 5",     "CPU2 Core out of range"},
	  {"C1","0",              "83",   "-",          "Blade 6",     "CPU2 Core out of range"},
	  {"C1","0",              "84",   "-",          "Blade 7",     "CPU2 Core out of range"},
	  {"C1","0",              "85",   "-",          "Blade 8",     "CPU2 Core out of range"},
	  {"C1","0",              "86",   "-",          "Blade 9",     "CPU2 Core out of range"},
	  {"C1","0",              "87",   "-",         "Blade 10",     "CPU2 Core out of range"},
	  {"C1","0",              "88",   "-",         "Blade 11",     "CPU2 Core out of range"},
	  {"C1","0",              "89",   "-",         "Blade 12",     "CPU2 Core out of range"},
	  {"C1","0",              "8a",   "-",         "Blade 13",     "CPU2 Core out of range"},
	  {"C1","0",              "8b",   "-",         "Blade 14",     "CPU2 Core out of range"},
	  {"C1","0",              "8c",   "-",          "Blade 1",     "1.2V out of range"},
	  {"C1","0",              "8d",   "-",          "Blade 2",     "1.2V out of range"},
	  {"C1","0",              "8e",   "-",          "Blade 3",     "1.2V out of range"},
	  {"C1","0",              "8f",   "-",          "Blade 4",     "1.2V out of range"},
	  {"C1","0",              "90",   "-",          "Blade 5",     "1.2V out of range"},
	  {"C1","0",              "91",   "-",          "Blade 6",     "1.2V out of range"},
	  {"C1","0",              "92",   "-",          "Blade 7",     "1.2V out of range"},
	  {"C1","0",              "93",   "-",          "Blade 8",     "1.2V out of range"},
	  {"C1","0",              "94",   "-",          "Blade 9",     "1.2V out of range"},
	  {"C1","0",              "95",   "-",         "Blade 10",     "1.2V out of range"},
	  {"C1","0",              "96",   "-",         "Blade 11",     "1.2V out of range"},
	  {"C1","0",              "97",   "-",         "Blade 12",     "1.2V out of range"},
	  {"C1","0",              "98",   "-",         "Blade 13",     "1.2V out of range"},
	  {"C1","0",              "99",   "-",         "Blade 14",     "1.2V out of range"},
	  {"C1","0",              "9a",   "-",          "Blade 1",     "1.8V out of range"},
	  {"C1","0",              "9b",   "-",          "Blade 2",     "1.8V out of range"},
	  {"C1","0",              "9c",   "-",          "Blade 3",     "1.8V out of range"},
	  {"C1","0",              "9d",   "-",          "Blade 4",     "1.8V out of range"},
	  {"C1","0",              "9e",   "-",          "Blade 5",     "1.8V out of range"},
	  {"C1","0",              "9f",   "-",          "Blade 6",     "1.8V out of range"},
	  {"C1","0",              "a0",   "-",          "Blade 7",     "1.8V out of range"},
	  {"C1","0",              "a1",   "-",          "Blade 8",     "1.8V out of range"},
	  {"C1","0",              "a2",   "-",          "Blade 9",     "1.8V out of range"},
	  {"C1","0",              "a3",   "-",         "Blade 10",     "1.8V out of range"},
	  {"C1","0",              "a4",   "-",         "Blade 11",     "1.8V out of range"},
	  {"C1","0",              "a5",   "-",         "Blade 12",     "1.8V out of range"},
	  {"C1","0",              "a6",   "-",         "Blade 13",     "1.8V out of range"},
	  {"C1","0",              "a7",   "-",         "Blade 14",     "1.8V out of range"},
	  {"C1","0",              "a8",   "-",          "Blade 1",     "1.5V out of range"},
	  {"C1","0",              "a9",   "-",          "Blade 2",     "1.5V out of range"},
	  {"C1","0",              "aa",   "-",          "Blade 3",     "1.5V out of range"},
	  {"C1","0",              "ab",   "-",          "Blade 4",     "1.5V out of range"},
	  {"C1","0",              "ac",   "-",          "Blade 5",     "1.5V out of range"},
	  {"C1","0",              "ad",   "-",          "Blade 6",     "1.5V out of range"},
	  {"C1","0",              "ae",   "-",          "Blade 7",     "1.5V out of range"},
	  {"C1","0",              "af",   "-",          "Blade 8",     "1.5V out of range"},
	  {"C1","0",              "b0",   "-",          "Blade 9",     "1.5V out of range"},
	  {"C1","0",              "b1",   "-",         "Blade 10",     "1.5V out of range"},
	  {"C1","0",              "b2",   "-",         "Blade 11",     "1.5V out of range"},
	  {"C1","0",              "b3",   "-",         "Blade 12",     "1.5V out of range"},
	  {"C1","0",              "b4",   "-",         "Blade 13",     "1.5V out of range"},
	  {"C1","0",              "b5",   "-",         "Blade 14",     "1.5V out of range"},
	  {"C1","0",              "b6",   "-",          "Blade 1",     "3.3V out of range"},
	  {"C1","0",              "b7",   "-",          "Blade 2",     "3.3V out of range"},
	  {"C1","0",              "b8",   "-",          "Blade 3",     "3.3V out of range"},
	  {"C1","0",              "b9",   "-",          "Blade 4",     "3.3V out of range"},
	  {"C1","0",              "ba",   "-",          "Blade 5",     "3.3V out of range"},
	  {"C1","0",              "bb",   "-",          "Blade 6",     "3.3V out of range"},
	  {"C1","0",              "bc",   "-",          "Blade 7",     "3.3V out of range"},
	  {"C1","0",              "bd",   "-",          "Blade 8",     "3.3V out of range"},
	  {"C1","0",              "be",   "-",          "Blade 9",     "3.3V out of range"},
	  {"C1","0",              "bf",   "-",         "Blade 10",     "3.3V out of range"},
	  {"C1","0",              "c0",   "-",         "Blade 11",     "3.3V out of range"},
	  {"C1","0",              "c1",   "-",         "Blade 12",     "3.3V out of range"},
	  {"C1","0",              "c2",   "-",         "Blade 13",     "3.3V out of range"},
	  {"C1","0",              "c3",   "-",         "Blade 14",     "3.3V out of range"},
	  {"C1","0",              "c4",   "-",          "Blade 1",     "12V out of range"},
	  {"C1","0",              "c5",   "-",          "Blade 2",     "12V out of range"},
	  {"C1","0",              "c6",   "-",          "Blade 3",     "12V out of range"},
	  {"C1","0",              "c7",   "-",          "Blade 4",     "12V out of range"},
	  {"C1","0",              "c8",   "-",          "Blade 5",     "12V out of range"},
	  {"C1","0",              "c9",   "-",          "Blade 6",     "12V out of range"},
	  {"C1","0",              "ca",   "-",          "Blade 7",     "12V out of range"},
	  {"C1","0",              "cb",   "-",          "Blade 8",     "12V out of range"},
	  {"C1","0",              "cc",   "-",          "Blade 9",     "12V out of range"},
	  {"C1","0",              "cd",   "-",         "Blade 10",     "12V out of range"},
	  {"C1","0",              "ce",   "-",         "Blade 11",     "12V out of range"},
	  {"C1","0",              "cf",   "-",         "Blade 12",     "12V out of range"},
	  {"C1","0",              "d0",   "-",         "Blade 13",     "12V out of range"},
	  {"C1","0",              "d1",   "-",         "Blade 14",     "12V out of range"},
	  {"C1","0",              "d2",   "-",          "Blade 1",     "5V out of range"},
	  {"C1","0",              "d3",   "-",          "Blade 2",     "5V out of range"},
	  {"C1","0",              "d4",   "-",          "Blade 3",     "5V out of range"},
	  {"C1","0",              "d5",   "-",          "Blade 4",     "5V out of range"},
	  {"C1","0",              "d6",   "-",          "Blade 5",     "5V out of range"},
	  {"C1","0",              "d7",   "-",          "Blade 6",     "5V out of range"},
	  {"C1","0",              "d8",   "-",          "Blade 7",     "5V out of range"},
	  {"C1","0",              "d9",   "-",          "Blade 8",     "5V out of range"},
	  {"C1","0",              "da",   "-",          "Blade 9",     "5V out of range"},
	  {"C1","0",              "db",   "-",         "Blade 10",     "5V out of range"},
	  {"C1","0",              "dc",   "-",         "Blade 11",     "5V out of range"},
	  {"C1","0",              "dd",   "-",         "Blade 12",     "5V out of range"},
	  {"C1","0",              "de",   "-",         "Blade 13",     "5V out of range"},
	  {"C1","0",              "df",   "-",         "Blade 14",     "5V out of range"},
	  {"C1","0",              "e0",   "-",          "Blade 1",     "5VSB out of range"},
	  {"C1","0",              "e1",   "-",          "Blade 2",     "5VSB out of range"},
	  {"C1","0",              "e2",   "-",          "Blade 3",     "5VSB out of range"},
	  {"C1","0",              "e3",   "-",          "Blade 4",     "5VSB out of range"},
	  {"C1","0",              "e4",   "-",          "Blade 5",     "5VSB out of range"},
	  {"C1","0",              "e5",   "-",          "Blade 6",     "5VSB out of range"},
	  {"C1","0",              "e6",   "-",          "Blade 7",     "5VSB out of range"},
	  {"C1","0",              "e7",   "-",          "Blade 8",     "5VSB out of range"},
	  {"C1","0",              "e8",   "-",          "Blade 9",     "5VSB out of range"},
	  {"C1","0",              "e9",   "-",         "Blade 10",     "5VSB out of range"},
	  {"C1","0",              "ea",   "-",         "Blade 11",     "5VSB out of range"},
	  {"C1","0",              "eb",   "-",         "Blade 12",     "5VSB out of range"},
	  {"C1","0",              "ec",   "-",         "Blade 13",     "5VSB out of range"},
	  {"C1","0",              "ed",   "-",         "Blade 14",     "5VSB out of range"},
	  {"C1","0",              "ee",   "-",          "Blade 1",     "Battery Voltage out of range"},
	  {"C1","0",              "ef",   "-",          "Blade 2",     "Battery Voltage out of range"},
	  {"C1","0",              "f0",   "-",          "Blade 3",     "Battery Voltage out of range"},
	  {"C1","0",              "f1",   "-",          "Blade 4",     "Battery Voltage out of range"},
	  {"C1","0",              "f2",   "-",          "Blade 5",     "Battery Voltage out of range"},
	  {"C1","0",              "f3",   "-",          "Blade 6",     "Battery Voltage out of range"},
	  {"C1","0",              "f4",   "-",          "Blade 7",     "Battery Voltage out of range"},
	  {"C1","0",              "f5",   "-",          "Blade 8",     "Battery Voltage out of range"},
	  {"C1","0",              "f6",   "-",          "Blade 9",     "Battery Voltage out of range"},
	  {"C1","0",              "f7",   "-",         "Blade 10",     "Battery Voltage out of range"},
	  {"C1","0",              "f8",   "-",         "Blade 11",     "Battery Voltage out of range"},
	  {"C1","0",              "f9",   "-",         "Blade 12",     "Battery Voltage out of range"},
	  {"C1","0",              "fa",   "-",         "Blade 13",     "Battery Voltage out of range"},
	  {"C1","0",              "fb",   "-",         "Blade 14",     "Battery Voltage out of range"},
	  {"C2","0",              "0",   "-",          "Power Supply 1",         "status error"},
	  {"C2","0",              "1",   "-",          "Power Supply 2",         "status error"},
	  {"C2","0",              "2",   "-",          "Power Supply 3",         "status error"},
	  {"C2","0",              "3",   "-",          "Power Supply 4",         "status error"},
	  {"C2","0",              "4",   "-",          "Power Supply 1",         "I2C error"},
	  {"C2","0",              "5",   "-",          "Power Supply 2",         "I2C error"},
	  {"C2","0",              "6",   "-",          "Power Supply 3",         "I2C error"},
	  {"C2","0",              "7",   "-",          "Power Supply 4",         "I2C error"},
	  {"C2","0",              "8",   "-",          "Power Supply 1",         "Fan error"},
	  {"C2","0",              "9",   "-",          "Power Supply 2",         "Fan error"},
	  {"C2","0",              "a",   "-",          "Power Supply 3",         "Fan error"},
	  {"C2","0",              "b",   "-",          "Power Supply 4",         "Fan error"},
	  {"C3","0",              "0",   "-",          "Gigabit 1",         "I2C error"},
	  {"C3","0",              "1",   "-",          "Gigabit 2",         "I2C error"},
	 {"-","-",         "-",  "-",    ""}
  };
  
  /**
   * Each row holds event type, offset and text, with both keys as hex digits matched ignoring
   * case. The first row whose two keys both match wins, and the all-dash row must remain last
   * because the lookup loop stops only there. Under type 0x0B, offsets 3, 4 and 5 share the text
   * Non-Redundant and offsets 2, 6 and 7 share Redundancy Degraded, so the text alone does not
   * identify the offset.
   */
  static String[][] EventTypeCodes=
  {
	  // Threshold
	  {"1","0",L.t("define.Lower_Non-critical_-_going_low")},
	  {"1","1",L.t("define.Lower_Non-critical_-_going_high")},
	  {"1","2",L.t("define.Lower_Critical_-_going_low")},
	  {"1","3",L.t("define.Lower_Critical_-_going_high")},
	  {"1","4",L.t("define.Lower_Non-recoverable_-_going_low")},
	  {"1","5",L.t("define.Lower_Non-recoverable_-_going_high")},
	  {"1","6",L.t("define.Upper_Non-critical_-_going_low")},
	  {"1","7",L.t("define.Upper_Non-critical_-_going_high")},
	  {"1","8",L.t("define.Upper_Critical_-_going_low")},
	  {"1","9",L.t("define.Upper_Critical_-_going_high")},
	  {"1","A",L.t("define.Upper_Non-recoverable_-_going_low")},
	  {"1","B",L.t("define.Upper_Non-recoverable_-_going_high")},
	  {"2","0","Transition to Idle"},
	  {"2","1","Transition to Active"},
	  {"2","2","Transition to Busy"},
	  {"3","0","State Deasserted"},
	  {"3","1","State Asserted"},
	  {"4","0","Predictive Failure deasserted"},
	  {"4","1","Predictive Failure asserted"},
	  {"5","0","Limit Not Exceeded"},
	  {"5","1","Limit Exceeded"},
	  {"6","0","Performance Met"},
	  {"6","1","Performance Lags"},
	  {"7","0","transition to OK"},
	  {"7","1","transition to Non-Critical from OK"},
	  {"7","2","transition to Critical from less severe"},
	  {"7","3","transition to Non-recoverable from less severe"},
	  {"7","4","transition to Non-Critical from more severe"},
	  {"7","5","transition to Critical from Non-recoverable"},
	  {"7","6","transition to Non-recoverable"},
	  {"7","7","Monitor"},
	  {"7","8","Informational"},
	  {"8","0","Device Removed / Device Absent"},
	  {"8","1","Device Inserted / Device Present"},
	  {"9","0","Device Disabled"},
	  {"9","1","Device Enabled"},
	  {"A","0","transition to Running"},
	  {"A","1","transition to In Test"},
	  {"A","2","transition to Power Off"},
	  {"A","3","transition to On Line"},
	  {"A","4","transition to Off Line"},
	  {"A","5","transition to Off Duty"},
	  {"A","6","transition to Degraded"},
	  {"A","7","transition to Power Save"},
	  {"A","8","Install Error"},
	  {"B","0","Redundancy Regained"},
	  {"B","1","Redundancy Lost"},
	  {"B","2","Redundancy Degraded"},
	  {"B","3","Non-Redundant"},
	  {"B","4","Non-Redundant"},
	  {"B","5","Non-Redundant"},
	  {"B","6","Redundancy Degraded"},
	  {"B","7","Redundancy Degraded"},
	  {"C","0","D0 Power State"},
	  {"C","1","D1 Power State"},
	  {"C","2","D2 Power State"},
	  {"C","3","D3 Power State"},
	  {"-","-",         "-"} 
  };
  
  /**
   * Turns a completion code into a description by converting the byte to text with
   * ByteUtility.byteToHex and using that text as the key into completionCodeString. A hit needs
   * exact string equality with a key, and the keys are uppercase hex with success stored as "0".
   * Any other text gets a message built from the same hex text with an "h" suffix.
   */
  public static String getCompletionCodeString(byte key)
  {
    // The map is a raw HashMap, so get returns Object; toString below turns either the found
    // String or the fallback message into the result.
    Object msg = completionCodeString.get(ByteUtility.byteToHex(key));
    // Null can only mean the key is absent, because every value put in the static block is a
    // non-null String literal.
    if(msg==null)
      msg="Undefined completion code = "+ByteUtility.byteToHex(key)+"h";
    return msg.toString(); 
  }
  /**
   * Static initialisation runs in textual order, so this field is created before the static block
   * below fills it, and both finish before any outside caller can reach getCompletionCodeString.
   * Because the map is public and mutable, entries added or replaced elsewhere change the text
   * returned to every caller.
   */
  public static HashMap completionCodeString = new HashMap();
  static
  {
    // Success is keyed as "0" rather than "00", while every other key is two uppercase hex digits.
    // The entries cover 0xC0 through 0xD6 without gaps, so the text for any code in that range is
    // found only when the lookup key matches this spelling exactly.
    completionCodeString.put("0","Command Completed Normally.");
    completionCodeString.put("C0","Node Busy. Command could not be processed because command processing resources are temporarily unavailable.");
    completionCodeString.put("C1","Invalid Command. Used to indicate an unrecognized or unsupported command.");
    completionCodeString.put("C2","Command invalid for given LUN.");
    completionCodeString.put("C3","Timeout while processing command. Response unavailable.");
    completionCodeString.put("C4","Out of space. Command could not be completed because of a lack of storage space required to execute the given command operation.");
    completionCodeString.put("C5","Reservation Canceled or Invalid Reservation ID.");
    completionCodeString.put("C6","Request data truncated.");
    completionCodeString.put("C7","Request data length invalid.");
    completionCodeString.put("C8","Request data field length limit exceeded.");
    completionCodeString.put("C9","Parameter out of range. One or more parametders in the data field of the Request are out of range. This is different from \u2018Invalid data field\u2019 (CCh) code in that it indicates that the erroneous field(s) has a contiguous range of possible values.");
    completionCodeString.put("CA","Cannot return number of requested data bytes.");
    completionCodeString.put("CB","Requested Sensor, data, or record not present.");
    completionCodeString.put("CC","Invalid data field in Request");
    completionCodeString.put("CD","Command illegal for specified sensor or record type.");
    completionCodeString.put("CE","Command response could not be provided.");
    completionCodeString.put("CF","Cannot execute duplicated request. This completion code is for devices which cannot return the response that was returned for the original instance of the request. Such devices should provide separate commands that allow the completion status of the original request to be determined. An Event Receiver does not use this completion code, but returns the 00h completion code in the response to (valid) duplicated requests.");
    completionCodeString.put("D0","Command response could not be provided. SDR Repository in update mode.");
    completionCodeString.put("D1","Command response could not be provided. Device in firmware update mode.");
    completionCodeString.put("D2","Command response could not be provided. BMC initialization or initialization agent in progress.");
    completionCodeString.put("D3","Destination unavailable. Cannot deliver request to selected destination. E.g. this code can be returned if a request message is targeted to SMS, but receive message queue reception is disabled for the particular channel.");
    completionCodeString.put("D4","Cannot execute command due to insufficient privilege level or other securitybased restriction (e.g. disabled for \u2018firmware firewall\u2019).");
    completionCodeString.put("D5","Cannot execute command. Command, or request parameter(s), not supported in present state.");
    completionCodeString.put("D6","Cannot execute command. Parameter is illegal because command sub-function has been disabled or is unavailable (e.g. disabled for \u2018firmware firewall\u2019). ");
  }
  
  /**
   * Runs one decode and prints it, for a manual check. Event type 0x6F asks for sensor-specific
   * decoding of sensor type 0x0F. eData1 0xC2 has both top bits set and offset 2, so eData2 0x0B
   * selects the SM Bus initialization progress row.
   */
  public static void main(String[] args){
	  String a = getEventType( (byte)0x6f , (byte)0x0f , (byte) 0xc2, (byte)0x0b, (byte)0x00);
	  System.out.println(a);
  }
}
