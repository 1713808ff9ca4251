package EvriVex.batch;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvera.ipmi.IPMIMessagingCommand;

import org.junit.jupiter.api.Test;

/**
 * The batch discovery threads over 127.0.0.1 to 127.0.0.3, started as FindIPMIDeviceThread.main
 * starts them for its own range: each stand-in answers with its GUID, the chassis with a CMM's.
 */
class FindIPMIDeviceThreadTest {

    @Test
    void eachStandInOfTheRangeAnswersWithItsGUID() throws Exception {
        FindIPMIDeviceThread[] threads = new FindIPMIDeviceThread[3];
        for (int i = 0; i < 3; i++) {
            threads[i] = new FindIPMIDeviceThread();
            threads[i].config.setIp("127.0.0." + (i + 1));
            threads[i].start();
        }
        for (FindIPMIDeviceThread f : threads) {
            f.join(30000);
            assertTrue(f.isDone);
            assertNotNull(f.guid, f.config.getIp());
        }
        assertFalse(IPMIMessagingCommand.isCMMGUID(threads[0].guid));
        assertTrue(IPMIMessagingCommand.isCMMGUID(threads[1].guid));
        assertFalse(IPMIMessagingCommand.isCMMGUID(threads[2].guid));
    }
}
