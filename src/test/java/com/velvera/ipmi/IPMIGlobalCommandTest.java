package com.velvera.ipmi;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class IPMIGlobalCommandTest {

    IPMIGlobalCommand global = new IPMIGlobalCommand(null);
    ISessionController session;

    @BeforeEach
    void login() {
        session = StandInBMC.login(global);
    }

    @AfterEach
    void logout() {
        session.closeSession();
    }

    @Test
    void deviceIdIsTheStandInsController() {
        DeviceInfo device = global.getDevice();
        // bmc.emu: mc_add 0x20 0x20 no-device-sdrs 0x01 0x02 0x05 ... 0x002a7c
        assertEquals(2, device.firmwareRevision1);
        assertEquals(0x05, device.firmwareRevision2);
        assertEquals(2, device.IPMIVersion);
        assertTrue(device.toReadableString().contains("Firmware Revision  = 2.05"));
        assertTrue(device.toReadableString().contains("Manufacturer ID    = 10876"));
    }

    @Test
    void acpiStateOfThePoweredOnStandIn() {
        ACPIInfo acpi = global.getACPI();
        assumeTrue(acpi != null, "ipmi_sim has no Get ACPI Power State of its own (it answers C1h, invalid command)");
        assertEquals(0x00, acpi.getSystemState());
        assertEquals("S0/G0", acpi.getSystemStateInfo());
        assertEquals("working", acpi.getSystemStateDescription());
    }
}
