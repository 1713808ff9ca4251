package com.velvera.ipmi;

/**
 * Opens, keeps and closes one session with a BMC.
 */
public interface ISessionController {
    /**
     * Logs in. Returns the interface to send the session's commands on, or null when the login
     * fails.
     */
    IPMINetworkInterface startup(IPMIInterfaceConfig config);

    boolean closeSession();

    /**
     * Starts (true) or stops (false) the keep-alive of the session.
     */
    void keepSession(boolean keep);
}
