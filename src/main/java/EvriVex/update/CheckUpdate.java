package EvriVex.update;

import EvriVex.EvriVex_2;
import EvriVex.L;
import EvriVex.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.JOptionPane;

/**
 * Online update check. The address of the update server is the first line of update.properties in
 * the working directory, which is written with a default on this machine when it is missing. The
 * server answers with the newest version on its first line and its build number on the second; a
 * build number above EvriVex_2.BuildSeq is a newer version.
 */
public class CheckUpdate
{
    static final String defaultUpdateURL = "http://127.0.0.1:8080/version.txt";
    static final int NO_SERVER = 0;
    static final int LATEST = 1;
    static final int NEWER = 2;

    String updateURL;
    String newVersion;
    String newBuild;

    /**
     * Mode 1 is the check at start: it speaks up only for a newer version, and an unreachable
     * server only shows in the status line. Mode 2 (the menu) tells the user either way.
     */
    public void startCheck(int mode)
    {
        int result = check();
        String message;
        if (result == NEWER)
            message = L.f("update.New_version_available", new Object[]{newVersion, newBuild});
        else if (result == LATEST)
            message = L.f("update.You_have_the_latest_version",
                          new Object[]{EvriVex_2.BuildVersion.trim(), EvriVex_2.BuildSeq});
        else
            message = L.f("update.Cannot_get_update_information_from", new Object[]{updateURL});
        Logger.writeLog(message);
        if (result == NEWER || mode == 2)
        {
            JOptionPane.showMessageDialog(EvriVex_2.getInstance(), message, L.t("main.On-line_Update"),
                result == NO_SERVER ? JOptionPane.WARNING_MESSAGE : JOptionPane.INFORMATION_MESSAGE);
        }
        else if (result == NO_SERVER)
        {
            EvriVex_2.getInstance().Message.setText(message);
        }
    }

    /**
     * Asks the update server for the newest version. No answer, or an answer without a numeric
     * build number, counts as no server.
     */
    int check()
    {
        updateURL = LoadUpdateConfiguration();
        try
        {
            URLConnection conn = new URL(updateURL).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            try
            {
                newVersion = br.readLine();
                newBuild = br.readLine();
            }
            finally
            {
                br.close();
            }
            if (newVersion == null || newBuild == null)
                return NO_SERVER;
            newVersion = newVersion.trim();
            newBuild = newBuild.trim();
            if (Long.parseLong(newBuild) > Long.parseLong(EvriVex_2.BuildSeq.trim()))
                return NEWER;
            return LATEST;
        }
        catch (IOException ex)
        {
            return NO_SERVER;
        }
        catch (NumberFormatException ex)
        {
            return NO_SERVER;
        }
    }

    static String LoadUpdateConfiguration()
    {
        File f = new File("update.properties");
        if (f.exists())
        {
            try
            {
                BufferedReader br = new BufferedReader(new FileReader(f));
                String url = br.readLine();
                br.close();
                if (url != null && url.trim().length() > 0)
                    return url.trim();
            }
            catch (IOException ex)
            {}
        }
        else
        {
            Logger.writeLog("the update.properties don't exist in the folder, we create that as default value");
            try
            {
                FileWriter outs = new FileWriter(f, false);
                outs.write(defaultUpdateURL + "\n");
                outs.close();
            }
            catch (IOException ex)
            {
                System.out.println("--- error to write log[update.properties]! ---");
            }
        }
        return defaultUpdateURL;
    }
}
