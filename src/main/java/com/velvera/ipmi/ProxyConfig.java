package com.velvera.ipmi;

/**
 * A UDP relay between this program and the BMC, as the main window's proxy setting: while it
 * is started, the socket sends its packets to the proxy's address and port instead of the BMC's.
 */
public class ProxyConfig {

    public boolean isProxyEnabled = false;
    public String proxyIP;
    public int proxyPort;

    public ProxyConfig() {
    }

    public ProxyConfig(String proxyIP, int proxyPort) {
        this.proxyIP = proxyIP;
        this.proxyPort = proxyPort;
        this.isProxyEnabled = true;
    }

    public void startProxy(UDPSocket udpSocket, IPMIInterfaceConfig config) {
        udpSocket.setDestination(proxyIP, proxyPort);
    }

    public void stopProxy(UDPSocket udpSocket) {
        udpSocket.resetDestination();
    }
}
