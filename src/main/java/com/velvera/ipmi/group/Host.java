package com.velvera.ipmi.group;

import com.velvera.ipmi.IPMIInterfaceConfig;
import com.velvera.ipmi.SDRInfo;

import java.util.ArrayList;

/**
 * A member of the group: its name, its BMC login, whether the current run includes it, and the
 * SDR and SEL records read from it.
 */
public class Host {
    public IPMIInterfaceConfig config = new IPMIInterfaceConfig();
    public SDRInfo sdrInfo;
    public ArrayList sdrRecords;
    public ArrayList selRecords;
    private String hostname;
    private boolean allowTest = false;

    public Host(String ip, String userName, String password) {
        config.setIp(ip);
        config.setUserName(userName);
        config.setPassword(password);
    }

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public String getIp() {
        return config.getIp();
    }

    public void setIp(String ip) {
        config.setIp(ip);
    }

    public String getUserName() {
        return config.getUserName();
    }

    public void setUserName(String userName) {
        config.setUserName(userName);
    }

    public String getPassword() {
        return config.getPassword();
    }

    public void setPassword(String password) {
        config.setPassword(password);
    }

    public boolean isAllowTest() {
        return allowTest;
    }

    public void setAllowTest(boolean allowTest) {
        this.allowTest = allowTest;
    }
}
