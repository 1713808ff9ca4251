package EvriVex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import org.junit.jupiter.api.Test;

/** The watchdog sends a keep-session message once its delay passes, unless stopped first. */
class UOLKeepSessionWatchDogTest
{
    @Test
    void sendsKeepSessionAfterTheDelayUnlessStopped() throws Exception
    {
        try (DatagramSocket bmc = new DatagramSocket(0, InetAddress.getLoopbackAddress()))
        {
            bmc.setSoTimeout(1800);
            UOLUDPSocket udp = new UOLUDPSocket("127.0.0.1");
            udp.port = bmc.getLocalPort();
            UOLSession session = new UOLSession();

            UOLKeepSessionWatchDog stopped = new UOLKeepSessionWatchDog(1, udp, session, null);
            stopped.start();
            stopped.stop();
            DatagramPacket packet = new DatagramPacket(new byte[64], 64);
            assertThrows(SocketTimeoutException.class, () -> bmc.receive(packet));

            UOLKeepSessionWatchDog watchDog = new UOLKeepSessionWatchDog(1, udp, session, null);
            watchDog.start();
            bmc.receive(packet);
            UOLMessage message = UOLMessage.makeMessage(java.util.Arrays.copyOf(packet.getData(), packet.getLength()));
            assertEquals(UOLMessage.COMMAND_KEEP_CONNECTION, message.getData()[0]);
            synchronized (session)    // the watchdog sends and sets the flag under this lock
            {
                assertTrue(session.isSendKeepSession());
            }
            udp.socket.close();
        }
    }
}
