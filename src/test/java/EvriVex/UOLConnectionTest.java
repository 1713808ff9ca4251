package EvriVex;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A UOL session as UOLPanel.connect opens it, against the BMC stand-in (stubs/uol) on
 * 127.0.0.1 UDP 664: the stand-in reads the first and the last sector of the image through UFI.
 */
class UOLConnectionTest
{
    private static final Path LOG = Paths.get(System.getenv().getOrDefault("UOL_LOG", "/tmp/uol-standin.log"));

    /** This client's stand-in log lines since its last connect, without the client name. */
    private static List<String> session(String client) throws Exception
    {
        List<String> lines = new ArrayList<>();
        String text = Files.exists(LOG) ? Files.readString(LOG) : "";
        // A line still being written has no newline yet
        for (String line : text.substring(0, text.lastIndexOf('\n') + 1).split("\n"))
        {
            if (line.equals(client + " connect"))
                lines.clear();
            if (line.startsWith(client + " "))
                lines.add(line.substring(client.length() + 1));
        }
        return lines;
    }

    private static List<String> waitFor(String client, String line) throws Exception
    {
        for (int i = 0; i < 100; i++)
        {
            List<String> lines = session(client);
            if (lines.stream().anyMatch(l -> l.startsWith(line)))
                return lines;
            Thread.sleep(100);
        }
        throw new AssertionError("stand-in never logged '" + line + "' for " + client + ": " + session(client));
    }

    @Test
    void theBmcReadsTheImageSectorsAndDisconnectEndsTheSession(@TempDir Path dir) throws Exception
    {
        byte[] image = new byte[40 * 512];
        new Random(11).nextBytes(image);
        Path path = dir.resolve("boot.img");
        Files.write(path, image);

        CountDownLatch connected = new CountDownLatch(1);
        CountDownLatch booting = new CountDownLatch(1);
        UOLOutputInterface output = new UOLOutputInterface()
        {
            public void outputLog(String log) {}
            public void connectSuccessful() { connected.countDown(); }
            public void booting() { booting.countDown(); }
        };
        UOLSession session = new UOLSession();
        UOLUDPSocket udp = new UOLUDPSocket("127.0.0.1");
        UOLImageFile file = new UOLImageFile();
        assertTrue(file.load(path.toString()));
        UOLUDPHandler handler = new UOLUDPHandler("127.0.0.1", 664, udp, session, file, output);
        handler.start();
        udp.sendPacket(UOLMessageFactory.establishConnectionMessage().toByteArray());
        String client = "127.0.0.1:" + udp.socket.getLocalPort();

        assertTrue(connected.await(10, TimeUnit.SECONDS), "no connectSuccessful");
        List<String> lines = waitFor(client, "read 39 ");
        assertTrue(booting.await(5, TimeUnit.SECONDS), "no booting");
        assertTrue(lines.contains("capacity 39 512"), lines.toString());
        assertTrue(lines.contains("read 0 " + HexFormat.of().formatHex(Arrays.copyOfRange(image, 0, 512))));
        assertTrue(lines.contains("read 39 " + HexFormat.of().formatHex(Arrays.copyOfRange(image, 39 * 512, 40 * 512))));

        handler.stopUOL();
        waitFor(client, "disconnect");
    }
}
