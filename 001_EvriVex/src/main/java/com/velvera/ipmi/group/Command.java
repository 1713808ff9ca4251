package com.velvera.ipmi.group;

import com.velvera.ipmi.IPMICommand;
import com.velvera.ipmi.IPMIInterface;
import com.velvera.ipmi.IPMIVersion;
import com.velvera.ipmi.ISessionController;
import EvriVex.L;

/**
 * A job that HostManager runs on each host of the group; execute opens its own session with the
 * host and returns what it found in a Result.
 */
public abstract class Command {
    protected Object option;

    public void setOption(Object option) {
        this.option = option;
    }

    public abstract Result execute(Host host);

    /**
     * Logs in to the host and gives the commands its interface. Returns null, with the reason in
     * the result, when the host does not answer or refuses the login.
     */
    protected ISessionController openSession(Host host, Result r, IPMICommand[] commands) {
        ISessionController session = IPMIVersion.getSessionController(host.config);
        if (session == null) {
            r.booleanResult = false;
            r.description = L.t("group.Cannot_connect_to_the_host");
            return null;
        }
        IPMIInterface ipmi = session.startup(host.config);
        if (ipmi == null) {
            r.booleanResult = false;
            r.description = L.t("group.Cannot_login_to") + host.getIp();
            return null;
        }
        for (int i = 0; i < commands.length; i++) {
            commands[i].setIPMIInterface(ipmi);
        }
        return session;
    }
}
