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

    /** A request that answers true or false, for runRequest. */
    protected interface Request {
        boolean send();
    }

    /** A read that gives a record, or null when it fails, for runRead. */
    protected interface Read {
        Object read();
    }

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

    /**
     * Runs one request that answers true or false in a session of its own, with the given
     * failure text in the result when it answers false.
     */
    protected Result runRequest(Host host, Result r, IPMICommand command, Request request, String failure) {
        ISessionController session = openSession(host, r, new IPMICommand[] {command});
        if (session == null)
            return r;
        r.booleanResult = request.send();
        if (!r.booleanResult)
            r.description = failure;
        session.closeSession();
        return r;
    }

    /**
     * Reads one record in a session of its own into the result under the key, with the given
     * failure text in the result when the read gives nothing.
     */
    protected Result runRead(Host host, IPMICommand command, Read read, String key, String failure) {
        Result r = new Result(this, host);
        ISessionController session = openSession(host, r, new IPMICommand[] {command});
        if (session == null)
            return r;
        Object record = read.read();
        if (record == null) {
            r.booleanResult = false;
            r.description = failure;
        } else {
            r.booleanResult = true;
            r.putSingleData(key, record);
        }
        session.closeSession();
        return r;
    }
}
