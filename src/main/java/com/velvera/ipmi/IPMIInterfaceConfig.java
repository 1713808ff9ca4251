package com.velvera.ipmi;

/**
 * Where and how to reach a BMC. The timeout is in seconds.
 */
public class IPMIInterfaceConfig {

    private String ip;
    private int port = 623;
    private String userName = "";
    private String password = "";
    /** 1 callback, 2 user, 3 operator, 4 administrator, 5 OEM */
    private byte privilege = 4;
    private byte cipherSuiteID = 3;
    private int timeout = 5;
    private int retry = 2;
    private ProxyConfig proxyConfig;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public byte getPrivilege() {
        return privilege;
    }

    public void setPrivilege(byte privilege) {
        this.privilege = privilege;
    }

    public byte getCipherSuiteID() {
        return cipherSuiteID;
    }

    public void setCipherSuiteID(byte cipherSuiteID) {
        this.cipherSuiteID = cipherSuiteID;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getRetry() {
        return retry;
    }

    public void setRetry(int retry) {
        this.retry = retry;
    }

    public ProxyConfig getProxyConfig() {
        return proxyConfig;
    }

    public void setProxyConfig(ProxyConfig proxyConfig) {
        this.proxyConfig = proxyConfig;
    }
}
