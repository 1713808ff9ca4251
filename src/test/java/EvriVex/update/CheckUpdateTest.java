package EvriVex.update;

import static org.junit.jupiter.api.Assertions.assertEquals;

import EvriVex.EvriVex_2;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The update check against the stand-in of stubs/update (127.0.0.1:8080), which serves V2.6.27
 * build 070906.
 */
class CheckUpdateTest
{
    static final File settings = new File("update.properties");
    byte[] savedSettings;
    String savedBuild;

    @BeforeEach
    void save() throws IOException
    {
        savedSettings = settings.exists() ? Files.readAllBytes(settings.toPath()) : null;
        savedBuild = EvriVex_2.BuildSeq;
    }

    @AfterEach
    void restore() throws IOException
    {
        EvriVex_2.BuildSeq = savedBuild;
        if (savedSettings != null)
            Files.write(settings.toPath(), savedSettings);
        else
            settings.delete();
    }

    static void pointAt(String url) throws IOException
    {
        FileWriter out = new FileWriter(settings, false);
        out.write(url + "\n");
        out.close();
    }

    @Test
    void newerBuildOnTheServerIsFound() throws IOException
    {
        pointAt(CheckUpdate.defaultUpdateURL);
        EvriVex_2.BuildSeq = "070901";
        CheckUpdate c = new CheckUpdate();
        assertEquals(CheckUpdate.NEWER, c.check());
        assertEquals("V2.6.27", c.newVersion);
    }

    @Test
    void sameBuildIsTheLatest() throws IOException
    {
        pointAt(CheckUpdate.defaultUpdateURL);
        EvriVex_2.BuildSeq = "070906";
        assertEquals(CheckUpdate.LATEST, new CheckUpdate().check());
    }

    @Test
    void noServerIsReported() throws IOException
    {
        int port;
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
        {
            port = s.getLocalPort();
        }
        pointAt("http://127.0.0.1:" + port + "/version.txt");
        assertEquals(CheckUpdate.NO_SERVER, new CheckUpdate().check());
    }
}
