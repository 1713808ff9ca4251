package com.velvera.ipmi.blade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvera.ipmi.IPMICMMOEMCommand;
import com.velvera.ipmi.IPMIInterfaceConfig;
import com.velvera.ipmi.IPMIMessage;
import com.velvera.ipmi.ISessionController;
import com.velvera.ipmi.SessionControllerFactory;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

/**
 * The chassis as CMMSessionPanel polls it, against the CMM stand-in (stubs/cmm, started by
 * .ci/run; -Dcmm.ip points elsewhere).
 */
class BladeSystemEntityTest {

    static IPMIInterfaceConfig config() {
        IPMIInterfaceConfig config = new IPMIInterfaceConfig();
        config.setIp(System.getProperty("cmm.ip", "127.0.0.2"));
        config.setUserName("ADMIN");
        config.setPassword("ADMIN");
        config.setPrivilege((byte) 4);
        return config;
    }

    static BladeSystemEntity chassis(IPMIInterfaceConfig config) {
        return new BladeSystemEntity(config, 10, 2, 2, 2, 4);
    }

    /** the stand-in's own test command: netFn 0x30 cmd 0xFF [fault, module, on] */
    static void setFault(IPMICMMOEMCommand command, int fault, int module, boolean on) {
        IPMIMessage message = new IPMIMessage();
        message.setCommandAndData((byte) 0xC0, (byte) 0xFF, new byte[] {(byte) fault, (byte) module, (byte) (on ? 1 : 0)});
        assertEquals(0, command.getIPMIInterface().send(message).completionCode);
    }

    @Test
    void readsTheWholeChassis() {
        BladeSystemEntity chassis = chassis(config());
        List<Object> notified = new ArrayList<>();
        chassis.addObserver((o, arg) -> notified.add(o));

        chassis.getData();

        assertTrue(chassis.isLoginSuccessful && chassis.isLogoutSuccessful);
        assertEquals(List.of(chassis), notified);
        assertTrue(chassis.isBladeEntityAvailable && chassis.isCMMModuleEntityAvailable && chassis.isPowerSupplyEntityAvailable
                && chassis.isGigabitSwitchEntityAvailable && chassis.isInfiniBandEntityAvailable
                && chassis.isMBSensorEntityAvailable && chassis.isFrontLEDEntityAvailable);
        BladeEntity[] blades = chassis.getBlades();
        assertTrue(blades[0].isV12vEnable() && blades[0].getKvmEnable() == 1);
        assertFalse(blades[7].isV12vEnable());
        assertEquals(0, blades[9].getPresent());
        assertTrue(chassis.getMbSensors()[8] instanceof MB_QHQME_SensorEntity);
        assertEquals(5, chassis.getMbSensors()[8].getTemperatures().size());
        assertTrue(chassis.getCmmModules()[0].isConnected() && chassis.getIsMaster());
        assertEquals(1, chassis.getPowerSupplies()[3].getStatus());
        assertTrue(chassis.getGigabitSwitchs()[1].isPowerOn() && chassis.getInfiniBands()[1].isPowerOn());
        assertEquals(0, chassis.getFrontLED().getPowerLED());
        assertTrue(chassis.getFailures().isEmpty(), () -> "failures: " + chassis.getFailures().size());
    }

    @Test
    void poweringBlade3OffShowsItOffOnTheNextRead() throws Exception {
        IPMICMMOEMCommand command = new IPMICMMOEMCommand(null);
        ISessionController session = SessionControllerFactory.createSessionController(config(), command);
        assertNotNull(session);
        try {
            assertEquals(IPMICMMOEMCommand.P12V_DONE, command.enableP12V((byte) 3, (byte) 0));
            BladeSystemEntity chassis = chassis(config());
            chassis.getData();
            assertFalse(chassis.getBlades()[2].isV12vEnable());
            assertTrue(chassis.getBlades()[3].isV12vEnable());
            assertEquals(0, chassis.getMbSensors()[2].getFlag());
        } finally {
            command.enableP12V((byte) 3, (byte) 1);
            session.closeSession();
        }
    }

    @Test
    void aFailureInTheChassisShowsInTheFailureList() throws Exception {
        IPMICMMOEMCommand command = new IPMICMMOEMCommand(null);
        ISessionController session = SessionControllerFactory.createSessionController(config(), command);
        assertNotNull(session);
        try {
            setFault(command, 2, 2, true);     // power supply 2 fails
            BladeSystemEntity chassis = chassis(config());
            chassis.getData();
            FailureEntity failure = null;
            for (Object o : chassis.getFailures()) {
                FailureEntity f = (FailureEntity) o;
                assertEquals("Power Supply 2", f.getSource());
                if (f.getFailureDetail().equals("Power supply power failure")) {
                    failure = f;
                }
            }
            assertNotNull(failure);
            assertSame(chassis.getPowerSupplies()[1], failure.getSourceObject());
            assertEquals(1, chassis.getFrontLED().getPowerLED());
        } finally {
            setFault(command, 2, 2, false);
            session.closeSession();
        }
    }

    @Test
    void aPollWithoutTheMotherboardSensorsStillBuildsTheFailureReport() {
        BladeSystemEntity chassis = chassis(config());
        chassis.isQueryMBSensorEntity = false;
        chassis.getData();
        assertTrue(chassis.isLogoutSuccessful && chassis.isBladeEntityAvailable && !chassis.isMBSensorEntityAvailable);
        assertTrue(chassis.getFailures().isEmpty());
    }

    /** as SuperBladeCommand reads the chassis within its own session */
    @Test
    void aPollOnAnOpenSessionLeavesItOpen() throws Exception {
        IPMICMMOEMCommand command = new IPMICMMOEMCommand(null);
        ISessionController session = SessionControllerFactory.createSessionController(config(), command);
        assertNotNull(session);
        try {
            BladeSystemEntity chassis = chassis(config());
            chassis.setUseExistConnection(true);
            chassis.setIpmiCMMOEMCommand(command);
            chassis.getData();
            assertTrue(chassis.isLogoutSuccessful && chassis.isBladeEntityAvailable);
            assertEquals(0, command.getCMMSlot());
        } finally {
            session.closeSession();
        }
    }

    @Test
    void aLostConnectionTellsTheDisconnectListeners() {
        IPMIInterfaceConfig config = config();
        config.setTimeout(1);
        config.setRetry(0);
        BladeSystemEntity chassis = chassis(config);
        List<Object> disconnected = new ArrayList<>();
        List<Object> notified = new ArrayList<>();
        chassis.addDisconnectListener(disconnected::add);
        chassis.addObserver((o, arg) -> notified.add(o));
        chassis.getData();
        assertTrue(disconnected.isEmpty());

        config.setPort(config.getPort() + 1);     // the chassis no longer answers
        chassis.getData();

        assertEquals(List.of(chassis), disconnected);
        assertFalse(chassis.isLoginSuccessful);
        assertEquals(1, notified.size());
    }
}
