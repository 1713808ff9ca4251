package com.velvera.ipmi;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * OEM commands of the blade chassis management module (CMM). Every request goes out with the
 * netFn/LUN byte 0xC0 (OEM netFn 0x30) and one command byte per operation; a module or blade
 * number (1-based) and any sub-selector follow in the data. Each xxxCommand method returns the
 * raw reply (null when none came). The wrappers turn the reply into a boolean, String, int or
 * Calendar: they throw IPMIException when no reply came or, for the readers, when the completion
 * code is not zero; the setters then post the reason to MessageCenter and return false.
 */
public class IPMICMMOEMCommand extends IPMICommand {

    public static final byte NETFN_LUN = (byte) 0xC0;

    // blades
    public static final byte CMD_GET_SYSTEM_INFO = 0x01;
    public static final byte CMD_DETECT_SIM = 0x02;
    public static final byte CMD_IS_3V_POWER_GOOD = 0x03;
    public static final byte CMD_ENABLE_P12V = 0x04;
    public static final byte CMD_GET_POWER_REQUEST = 0x05;
    public static final byte CMD_CLEAR_POWER_REQUEST = 0x06;
    public static final byte CMD_GET_KVM_REQUEST = 0x07;
    public static final byte CMD_CLEAR_KVM_REQUEST = 0x08;
    public static final byte CMD_ENABLE_M1_KVM = 0x09;
    public static final byte CMD_ENABLE_M2_KVM = 0x0A;
    public static final byte CMD_RESET_BLADE = 0x0B;
    public static final byte CMD_IS_POWER_SUPPLY_ON_FOR_BLADE = 0x0C;
    public static final byte CMD_GET_OVERHEAT = 0x0D;
    public static final byte CMD_SET_BLADE_UID = 0x0E;
    public static final byte CMD_REQUEST_KVM = 0x0F;
    public static final byte CMD_GRACEFUL_POWER_DOWN = 0x10;
    public static final byte CMD_TEST_ERROR_LED = 0x11;
    public static final byte CMD_CHECK_POWER_BUDGET = 0x12;
    public static final byte CMD_GET_PCA9555_INFO = 0x13;
    public static final byte CMD_GET_PCA9555_STATISTIC = 0x14;
    // power supplies and fans
    public static final byte CMD_DETECT_POWER_SUPPLY = 0x20;
    public static final byte CMD_GET_POWER_SUPPLY_STATUS = 0x21;
    public static final byte CMD_ENABLE_POWER_SUPPLY = 0x22;
    public static final byte CMD_SET_POWER_SUPPLY_FAN_SPEED = 0x23;
    public static final byte CMD_GET_FAN_CONTROL_MODE = 0x24;
    public static final byte CMD_SET_FAN_CONTROL_MODE = 0x25;
    // InfiniBand switches
    public static final byte CMD_GET_INFINIBAND_PRESENT = 0x30;
    public static final byte CMD_GET_INFINIBAND_ALL_SENSORS = 0x31;
    public static final byte CMD_ENABLE_INFINIBAND_POWER = 0x32;
    public static final byte CMD_RESET_INFINIBAND = 0x33;
    // gigabit switches
    public static final byte CMD_GET_GIGABIT_SWITCH_STATUS = 0x40;
    public static final byte CMD_ENABLE_GIGABIT_SWITCH_POWER = 0x41;
    public static final byte CMD_RESET_GIGABIT_SWITCH = 0x42;
    public static final byte CMD_GET_GB_CONFIG = 0x43;
    public static final byte CMD_SET_GB_CONFIG = 0x44;
    public static final byte CMD_GB_COMMIT = 0x45;
    // CMM
    public static final byte CMD_GET_CMM_SLOT = 0x50;
    public static final byte CMD_GET_CMM_OTHER_IP = 0x51;
    public static final byte CMD_GET_CMM_TIME = 0x52;
    public static final byte CMD_SET_CMM_TIME = 0x53;
    public static final byte CMD_GET_CMM_TIME_SYNC_MODE = 0x54;
    public static final byte CMD_IS_CMM_SUPPORT_IPMB = 0x55;

    /** getSystemInfoCommand selectors; the reply holds one fixed-size record per module */
    public static final byte INFO_BLADES = 0x01;
    public static final byte INFO_CMM = 0x02;
    public static final byte INFO_POWER_SUPPLIES = 0x03;
    public static final byte INFO_GIGABIT_SWITCHES = 0x04;
    public static final byte INFO_INFINIBANDS = 0x05;
    public static final byte INFO_MB_SENSORS = 0x06;
    public static final byte INFO_FRONT_LED = 0x07;

    /** gigabit switch configuration parameters of CMD_GET_GB_CONFIG / CMD_SET_GB_CONFIG */
    public static final byte GB_IP = 0x01;
    public static final byte GB_NETMASK = 0x02;
    public static final byte GB_GATEWAY = 0x03;
    public static final byte GB_TIME = 0x04;
    public static final byte GB_USERNAME = 0x05;
    public static final byte GB_PASSWORD = 0x06;

    /** enableP12V results */
    public static final int P12V_DONE = 0;
    public static final int P12V_NOT_ENOUGH_POWER = 1;
    public static final int P12V_FAILED = 0x63;

    static final String TIME_FORMAT = "MM/dd/yyyy HH:mm:ss";

    public IPMICMMOEMCommand(IPMIInterface ipmiInterface) {
        super(ipmiInterface);
    }

    private IPMIMessage send(byte cmd, byte[] data) {
        IPMIMessage ipmiMessage = new IPMIMessage();
        ipmiMessage.setCommandAndData(NETFN_LUN, cmd, data);
        return ipmiInterface.send(ipmiMessage);
    }

    /**
     * selector: 1 blades (18 bytes each), 2 CMM modules (11), 3 power supplies (34), 4 gigabit
     * switches (19), 5 InfiniBand switches (22), 6 motherboard sensors (35 per blade), 7 front
     * panel LED (2).
     */
    public IPMIMessage getSystemInfoCommand(byte selector) {
        return send(CMD_GET_SYSTEM_INFO, new byte[] {selector});
    }

    /** reply: 2 bytes, bit n set when blade n+1 has its management module (SIM) */
    public IPMIMessage detectSIMCommand() {
        return send(CMD_DETECT_SIM, new byte[0]);
    }

    /** reply: 2 bytes, bit n set when the 3.3 V of blade n+1 is good */
    public IPMIMessage is3VPowerGoodCommand() {
        return send(CMD_IS_3V_POWER_GOOD, new byte[0]);
    }

    /** enable 1 powers the blade on, 0 off; reply byte 0: 0 done, 1 not enough power */
    public IPMIMessage enableP12VCommand(byte blade, byte enable) {
        return send(CMD_ENABLE_P12V, new byte[] {blade, enable});
    }

    public IPMIMessage getPowerRequestCommand(byte blade) {
        return send(CMD_GET_POWER_REQUEST, new byte[] {blade});
    }

    /** value 0 clears the blade's pending power request, 1 keeps it */
    public IPMIMessage clearPowerRequestCommand(byte blade, byte value) {
        return send(CMD_CLEAR_POWER_REQUEST, new byte[] {blade, value});
    }

    public IPMIMessage getKVMRequestCommand(byte blade) {
        return send(CMD_GET_KVM_REQUEST, new byte[] {blade});
    }

    public IPMIMessage clearKVMRequestCommand(byte blade, byte value) {
        return send(CMD_CLEAR_KVM_REQUEST, new byte[] {blade, value});
    }

    public IPMIMessage enableM1KVMCommand(byte blade, byte enable) {
        return send(CMD_ENABLE_M1_KVM, new byte[] {blade, enable});
    }

    public IPMIMessage enableM2KVMCommand(byte blade, byte enable) {
        return send(CMD_ENABLE_M2_KVM, new byte[] {blade, enable});
    }

    public IPMIMessage resetBladeCommand(byte blade) {
        return send(CMD_RESET_BLADE, new byte[] {blade});
    }

    /** reply byte 0: 1 when the blade's 12 V is on */
    public IPMIMessage isPowerSupplyOnForBladeCommand(byte blade) {
        return send(CMD_IS_POWER_SUPPLY_ON_FOR_BLADE, new byte[] {blade});
    }

    /** reply byte 0: 1 when a sensor of the blade is over its temperature limit */
    public IPMIMessage getOverheatCommand(byte blade) {
        return send(CMD_GET_OVERHEAT, new byte[] {blade});
    }

    /** on 1 lights the blade's UID LED, 0 turns it off */
    public IPMIMessage setBladeUIDCommand(byte blade, byte on) {
        return send(CMD_SET_BLADE_UID, new byte[] {blade, on});
    }

    /** reply: the blade's two I/O expander bytes (bytes 0 and 1 of its status record) */
    public IPMIMessage getPCA955InfoCommand(byte blade) {
        return send(CMD_GET_PCA9555_INFO, new byte[] {blade});
    }

    /** reply: 6 bytes per blade, a 4-byte LSB-first mismatch counter and the 2 last bytes read */
    public IPMIMessage getPCA955StatisticCommand() {
        return send(CMD_GET_PCA9555_STATISTIC, new byte[0]);
    }

    /** reply: 1 byte, bit n set when power supply n+1 is present */
    public IPMIMessage detectPowerSupplyCommand() {
        return send(CMD_DETECT_POWER_SUPPLY, new byte[0]);
    }

    /** reply: the power supply records, 34 bytes each */
    public IPMIMessage getPowerSupplyStatusCommand() {
        return send(CMD_GET_POWER_SUPPLY_STATUS, new byte[0]);
    }

    /** powerSupply 0 sets every power supply; speed 0 (lowest) to 3 (full) */
    public IPMIMessage setPowerSupplyFanSpeedCommand(byte powerSupply, byte speed) {
        return send(CMD_SET_POWER_SUPPLY_FAN_SPEED, new byte[] {powerSupply, speed});
    }

    public IPMIMessage enablePowerSupplyCommand(byte powerSupply, byte enable) {
        return send(CMD_ENABLE_POWER_SUPPLY, new byte[] {powerSupply, enable});
    }

    /** reply byte 0: 0 automatic, 1 manual */
    public IPMIMessage getFanControlModeCommand() {
        return send(CMD_GET_FAN_CONTROL_MODE, new byte[0]);
    }

    /** reply: 1 byte, bit n set when InfiniBand switch n+1 is present */
    public IPMIMessage getInfiniBandPresentCommand() {
        return send(CMD_GET_INFINIBAND_PRESENT, new byte[0]);
    }

    /** reply: the switch's 22-byte record */
    public IPMIMessage getInfiniBandAllSensorsCommand(byte infiniBand) {
        return send(CMD_GET_INFINIBAND_ALL_SENSORS, new byte[] {infiniBand});
    }

    public IPMIMessage enableInfiniBandPowerCommand(byte infiniBand, byte enable) {
        return send(CMD_ENABLE_INFINIBAND_POWER, new byte[] {infiniBand, enable});
    }

    public IPMIMessage resetInfiniBandCommand(byte infiniBand) {
        return send(CMD_RESET_INFINIBAND, new byte[] {infiniBand});
    }

    /** reply: the switch's 19-byte record */
    public IPMIMessage getGigabitSwitchStatusCommand(byte gigabitSwitch) {
        return send(CMD_GET_GIGABIT_SWITCH_STATUS, new byte[] {gigabitSwitch});
    }

    public IPMIMessage enableGigabitSwitchPowerCommand(byte gigabitSwitch, byte enable) {
        return send(CMD_ENABLE_GIGABIT_SWITCH_POWER, new byte[] {gigabitSwitch, enable});
    }

    public IPMIMessage resetGigabitSwitchCommand(byte gigabitSwitch) {
        return send(CMD_RESET_GIGABIT_SWITCH, new byte[] {gigabitSwitch});
    }

    private IPMIMessage received(IPMIMessage resMessage, String what) throws IPMIException {
        if (resMessage == null) {
            throw new IPMIException("No response to " + what);
        }
        return resMessage;
    }

    /** the reply's data; a completion code other than zero is thrown */
    private byte[] dataOf(IPMIMessage resMessage, String what, int length) throws IPMIException {
        received(resMessage, what);
        if (resMessage.completionCode != 0) {
            throw new IPMIException(what + ": " + GlobalDefine.getCompletionCodeString(resMessage.completionCode),
                    resMessage.completionCode);
        }
        if (resMessage.data.length < length) {
            throw new IPMIException(what + ": short reply");
        }
        return resMessage.data;
    }

    /** true on completion code zero; otherwise the reason goes to MessageCenter */
    private boolean isDone(IPMIMessage resMessage, String what) throws IPMIException {
        received(resMessage, what);
        if (resMessage.completionCode != 0) {
            MessageCenter.getInstance().put(this, GlobalDefine.getCompletionCodeString(resMessage.completionCode));
            return false;
        }
        return true;
    }

    /**
     * Returns P12V_DONE, P12V_NOT_ENOUGH_POWER, or P12V_FAILED when the CMM refused the command.
     */
    public int enableP12V(byte blade, byte enable) throws IPMIException {
        IPMIMessage resMessage = enableP12VCommand(blade, enable);
        if (!isDone(resMessage, "enable P12V")) {
            return P12V_FAILED;
        }
        if (resMessage.data.length > 0 && resMessage.data[0] == P12V_NOT_ENOUGH_POWER) {
            return P12V_NOT_ENOUGH_POWER;
        }
        return P12V_DONE;
    }

    /**
     * bladeBits: 2 bytes, least significant first, bit n for blade n+1. True when the running
     * power supplies can also carry these blades.
     */
    public boolean checkIfEnoughPowerForBlades(byte[] bladeBits) throws IPMIException {
        byte[] data = dataOf(send(CMD_CHECK_POWER_BUDGET, bladeBits), "check power", 1);
        return data[0] == 0;
    }

    public boolean gracefulPowerDownBlade(byte blade) throws IPMIException {
        return isDone(send(CMD_GRACEFUL_POWER_DOWN, new byte[] {blade}), "graceful power down");
    }

    /** switches the chassis KVM to the blade */
    public boolean requestKVM(byte blade) throws IPMIException {
        return isDone(send(CMD_REQUEST_KVM, new byte[] {blade}), "request KVM");
    }

    public boolean resetBlade(byte blade) throws IPMIException {
        return isDone(resetBladeCommand(blade), "reset blade");
    }

    public boolean setBladeUID(byte blade, byte on) throws IPMIException {
        return isDone(setBladeUIDCommand(blade, on), "set blade UID");
    }

    /** on 1 lights the blade's error LED for a test, 0 turns it off */
    public boolean testBladeErrorLED(byte blade, byte on) throws IPMIException {
        return isDone(send(CMD_TEST_ERROR_LED, new byte[] {blade, on}), "test error LED");
    }

    public boolean enablePowerSupply(byte powerSupply, byte enable) throws IPMIException {
        return isDone(enablePowerSupplyCommand(powerSupply, enable), "enable power supply");
    }

    public boolean setAllPowerSupplyFanSpeed(byte speed) throws IPMIException {
        return isDone(setPowerSupplyFanSpeedCommand((byte) 0, speed), "set fan speed");
    }

    /** mode 0 automatic, 1 manual */
    public boolean setFanControlMode(byte mode) throws IPMIException {
        return isDone(send(CMD_SET_FAN_CONTROL_MODE, new byte[] {mode}), "set fan control mode");
    }

    public boolean enableInfinibandPower(byte infiniBand, byte enable) throws IPMIException {
        return isDone(enableInfiniBandPowerCommand(infiniBand, enable), "enable InfiniBand power");
    }

    public boolean resetInfiniband(byte infiniBand) throws IPMIException {
        return isDone(resetInfiniBandCommand(infiniBand), "reset InfiniBand");
    }

    public boolean enableGigabitSwitchPower(byte gigabitSwitch, byte enable) throws IPMIException {
        return isDone(enableGigabitSwitchPowerCommand(gigabitSwitch, enable), "enable gigabit switch power");
    }

    public boolean resetGigabitSwitch(byte gigabitSwitch) throws IPMIException {
        return isDone(resetGigabitSwitchCommand(gigabitSwitch), "reset gigabit switch");
    }

    private byte[] getGBConfig(byte gigabitSwitch, byte parameter, int length) throws IPMIException {
        return dataOf(send(CMD_GET_GB_CONFIG, new byte[] {gigabitSwitch, parameter}), "get gigabit switch setting", length);
    }

    private boolean setGBConfig(byte gigabitSwitch, byte parameter, byte[] value) throws IPMIException {
        byte[] data = new byte[2 + value.length];
        data[0] = gigabitSwitch;
        data[1] = parameter;
        System.arraycopy(value, 0, data, 2, value.length);
        return isDone(send(CMD_SET_GB_CONFIG, data), "set gigabit switch setting");
    }

    public String getGBIP(byte gigabitSwitch) throws IPMIException {
        return toIP(getGBConfig(gigabitSwitch, GB_IP, 4));
    }

    public String getGBNetMask(byte gigabitSwitch) throws IPMIException {
        return toIP(getGBConfig(gigabitSwitch, GB_NETMASK, 4));
    }

    public String getGBGateway(byte gigabitSwitch) throws IPMIException {
        return toIP(getGBConfig(gigabitSwitch, GB_GATEWAY, 4));
    }

    public Calendar getGBTime(byte gigabitSwitch) throws IPMIException {
        return toCalendar(getGBConfig(gigabitSwitch, GB_TIME, 4));
    }

    public String getGBUsername(byte gigabitSwitch) throws IPMIException {
        return toText(getGBConfig(gigabitSwitch, GB_USERNAME, 0));
    }

    public String getGBPassword(byte gigabitSwitch) throws IPMIException {
        return toText(getGBConfig(gigabitSwitch, GB_PASSWORD, 0));
    }

    /** The set... values take effect at the next setGBCommit. */
    public boolean setGBIP(byte gigabitSwitch, String ip) throws IPMIException {
        return setGBConfig(gigabitSwitch, GB_IP, fromIP(ip));
    }

    public boolean setGBNetMask(byte gigabitSwitch, String netmask) throws IPMIException {
        return setGBConfig(gigabitSwitch, GB_NETMASK, fromIP(netmask));
    }

    public boolean setGBGateway(byte gigabitSwitch, String gateway) throws IPMIException {
        return setGBConfig(gigabitSwitch, GB_GATEWAY, fromIP(gateway));
    }

    public boolean setGBTime(byte gigabitSwitch, Calendar c) throws IPMIException {
        return setGBConfig(gigabitSwitch, GB_TIME, fromCalendar(c));
    }

    public boolean setGBUsername(byte gigabitSwitch, String username) throws IPMIException {
        return setGBConfig(gigabitSwitch, GB_USERNAME, username.getBytes());
    }

    public boolean setGBPassword(byte gigabitSwitch, String password) throws IPMIException {
        return setGBConfig(gigabitSwitch, GB_PASSWORD, password.getBytes());
    }

    public boolean setGBCommit(byte gigabitSwitch) throws IPMIException {
        return isDone(send(CMD_GB_COMMIT, new byte[] {gigabitSwitch}), "commit gigabit switch settings");
    }

    /** the 0-based slot of the CMM this session is connected to */
    public int getCMMSlot() throws IPMIException {
        return dataOf(send(CMD_GET_CMM_SLOT, new byte[0]), "get CMM slot", 1)[0] & 0xFF;
    }

    /** the IP address of the other (redundant) CMM */
    public String getCMMOtherIP() throws IPMIException {
        return toIP(dataOf(send(CMD_GET_CMM_OTHER_IP, new byte[0]), "get other CMM IP", 4));
    }

    /** MM/dd/yyyy HH:mm:ss */
    public String getCMMTime() throws IPMIException {
        Calendar c = toCalendar(dataOf(send(CMD_GET_CMM_TIME, new byte[0]), "get CMM time", 4));
        return new SimpleDateFormat(TIME_FORMAT).format(c.getTime());
    }

    public boolean setCMMTime(Calendar c) throws IPMIException {
        return isDone(send(CMD_SET_CMM_TIME, fromCalendar(c)), "set CMM time");
    }

    /** 0 the time is set by hand, 1 it follows a time server */
    public byte getCMMTimeSyncMode() throws IPMIException {
        return dataOf(send(CMD_GET_CMM_TIME_SYNC_MODE, new byte[0]), "get CMM time sync mode", 1)[0];
    }

    public boolean isCMMSupportIPMB() throws IPMIException {
        return dataOf(send(CMD_IS_CMM_SUPPORT_IPMB, new byte[0]), "get IPMB support", 1)[0] != 0;
    }

    static String toIP(byte[] data) {
        return (data[0] & 0xFF) + "." + (data[1] & 0xFF) + "." + (data[2] & 0xFF) + "." + (data[3] & 0xFF);
    }

    static byte[] fromIP(String ip) {
        int value = ByteUtility.ipToInt(ip);
        return new byte[] {(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    /** seconds since 1970, least significant byte first */
    static Calendar toCalendar(byte[] data) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis((ByteUtility.fourBytesToLongByLSBFirst(data) & 0xFFFFFFFFL) * 1000);
        return c;
    }

    static byte[] fromCalendar(Calendar c) {
        byte[] data = new byte[4];
        ByteUtility.intTo4Bytes(data, 0, (int) (c.getTimeInMillis() / 1000));
        return data;
    }

    static String toText(byte[] data) {
        int length = 0;
        while (length < data.length && data[length] != 0) {
            length++;
        }
        return new String(data, 0, length);
    }
}
