package EvriVex;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Settings kept in a properties file (version.properties, account.properties, email.properties):
 * read when the accessor is made, written back at every change. The directory is given the
 * Windows way (".\\"); its backslashes stand for the platform's separator.
 */
public class ConfigAccessor
{
    static Hashtable instances = new Hashtable();

    File file;
    Properties properties = new Properties();

    public ConfigAccessor(String dir, String fileName)
    {
        file = new File(dir.replace('\\', File.separatorChar), fileName);
        if (file.exists())
        {
            try
            {
                InputStream in = new FileInputStream(file);
                properties.load(in);
                in.close();
            }
            catch (IOException e)
            {
                Logger.writeLog("can't read " + file + ": " + e);
            }
        }
    }

    /** One accessor per file. */
    public static synchronized ConfigAccessor getInstance(String dir, String fileName)
    {
        String key = dir + fileName;
        ConfigAccessor config = (ConfigAccessor) instances.get(key);
        if (config == null)
        {
            config = new ConfigAccessor(dir, fileName);
            instances.put(key, config);
        }
        return config;
    }

    public synchronized String getProperty(String key)
    {
        return properties.getProperty(key);
    }

    public synchronized void setProperty(String key, String value)
    {
        properties.setProperty(key, value);
        store();
    }

    public synchronized void removeProperty(String key)
    {
        properties.remove(key);
        store();
    }

    private void store()
    {
        try
        {
            OutputStream out = new FileOutputStream(file);
            properties.store(out, null);
            out.close();
        }
        catch (IOException e)
        {
            Logger.writeLog("can't write " + file + ": " + e);
        }
    }
}
