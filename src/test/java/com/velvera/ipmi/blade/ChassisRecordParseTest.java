package com.velvera.ipmi.blade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import org.junit.jupiter.api.Test;

/** Each record layout of the chassis replies, as BladeSystemEntity slices and the screens read it. */
class ChassisRecordParseTest {

    static byte[] record(int size, int... bytes) {
        byte[] raw = new byte[size];
        for (int i = 0; i < bytes.length; i++) {
            raw[i] = (byte) bytes[i];
        }
        return raw;
    }

    @Test
    void blade() {
        BladeEntity blade = new BladeEntity();
        assertFalse(blade.fromRaw(new byte[17]));
        assertTrue(blade.fromRaw(record(18, 0x0A, 0x61, 0, 1, 1, 1, 12, 1, 0, 0, 1, 0, 0, 0, 0, 0, 0, 1)));
        assertTrue(blade.isV12vEnable() && blade.isV3_3v() && blade.isSimCardDetectPin());
        assertTrue(blade.isM1KVMEnable() && blade.isError1LED() && blade.isUid_kvm_LED());
        assertEquals(300, blade.getWattByFormula());
        assertEquals(BladeEntity.MB_QHQME, blade.getMBModel());
    }

    @Test
    void cmm() {
        CMMModuleEntity cmm = new CMMModuleEntity();
        assertTrue(cmm.fromRaw(record(11, 1, 1, 0, 1)));
        assertEquals(1, cmm.getMasterSlave());
        assertEquals(1, cmm.getSlot());
    }

    @Test
    void powerSupply() {
        PowerSupplyEntity ps = new PowerSupplyEntity();
        assertFalse(ps.fromRaw(new byte[33]));
        assertTrue(ps.fromRaw(record(34, 1, 2, 0, 38, 60, 100, 0xC8, 0, 0, 40, 40, 0, 0, 2, 30, 100, 112, 200, 0x78, 0x05, 0x12, 0x01)));
        assertEquals(2, ps.getStatus());
        assertEquals(60, ps.getTemperatureHighLimit());
        assertEquals(6000, (int) ps.fanRPMFormula(ps.getFan1Speed()));
        assertEquals(12000, (int) ps.fanRPMFormula(ps.getFan2Speed()));
        assertEquals(2400, (int) ps.fanRPMFormula(ps.getFan2SpeedLowLimit()));
        assertEquals(3.0, ps.getAcRMSCurrentFormula(), 1e-9);
        assertEquals(56.0, ps.getDcOuputCurrentFormula(), 1e-9);
        assertEquals(100.0, ps.getDcCurrentLimitFormula(), 1e-9);
        assertEquals(1400, ps.getWatt());
        assertEquals("12", com.velvera.ipmi.ByteUtility.byteToHex(ps.getFirmwareVersion()));
    }

    @Test
    void gigabitSwitch() {
        GigabitSwitchEntity gb = new GigabitSwitchEntity();
        assertTrue(gb.fromRaw(record(19, 0x22, 1, 156, 156, 40, 35, 0, 2, 0, 1)));
        assertTrue(gb.isPowerOn() && !gb.isError() && gb.isInitOK());
        assertEquals(2.496, gb.p2v5Formula(), 1e-9);
    }

    @Test
    void infiniBand() {
        InfiniBandEntity ib = new InfiniBandEntity();
        assertFalse(ib.fromRaw(new byte[21]));
        assertTrue(ib.fromRaw(record(22, 0x02, 1, 206, 200, 206, 225, 150, 85, 0, 3, 1, 1, 0, 0, 1)));
        assertTrue(ib.isPowerOn());
        assertEquals(85, ib.getTemperature());
        assertEquals(3.296, ib.getV33AuxFormula(), 1e-9);
        assertEquals(1.6, ib.getVvddFormula(), 1e-9);
        assertEquals(3.296, ib.getV33Formula(), 1e-9);
        assertEquals(1.8, ib.getV18Formula(), 1e-9);
        assertEquals(1.2, ib.getV12Formula(), 1e-9);
        assertEquals(1, ib.getInitialized());
        assertEquals(1, ib.getFlag());
    }

    @Test
    void boardSensorsOfEachModel() {
        AbstractMBSensorEntity b7dbe = MBSensorEntityFactory.createAbstractMBSensorEntity(BladeEntity.MB_B7DBE);
        assertTrue(b7dbe.fromRaw(record(35, 0, 1, 1, 90, 47, 0x81, 0x81, 32)));
        List<TemperatureData> rows = b7dbe.getTemperatures();
        assertEquals(List.of("CPU1", "CPU2", "System Temp."), rows.stream().map(TemperatureData::getSensor).toList());
        assertEquals("Fail", rows.get(0).getStatus());
        assertEquals("90C/194F", rows.get(0).getReading());
        assertEquals("OK", rows.get(1).getStatus());

        AbstractMBSensorEntity qhqme = MBSensorEntityFactory.createAbstractMBSensorEntity(BladeEntity.MB_QHQME);
        assertTrue(qhqme.fromRaw(record(35, 0, 1, 45, 46, 44, 0x81, 33)));
        rows = qhqme.getTemperatures();
        assertEquals(5, rows.size());
        assertEquals("CPU3 Temp.", rows.get(2).getSensor());
        assertEquals("", rows.get(3).getStatus());
        assertEquals("80C/176F", rows.get(3).getHiLimit());
    }

    @Test
    void frontLED() {
        FrontLEDEntity led = new FrontLEDEntity();
        assertFalse(led.fromRaw(new byte[3]));
        assertTrue(led.fromRaw(record(2, 1, 2)));
        assertEquals(1, led.getPowerLED());
        assertEquals(2, led.getErrorLED());
    }
}
