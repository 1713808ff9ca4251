package com.velvera.ipmi.group;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Observable;

/**
 * The hosts of the group by name. run executes a command on each host that takes part, one host
 * after the other, and tells the observers first the Host, then its Result.
 */
public class HostManager extends Observable {
    LinkedHashMap hosts = new LinkedHashMap();

    public void addHost(String name, Host host) {
        hosts.put(name, host);
    }

    public Host getHost(String name) {
        return (Host) hosts.get(name);
    }

    public Object[] getHosts() {
        return hosts.values().toArray();
    }

    public void setAllowTestForAll(boolean allowTest) {
        Iterator iter = hosts.values().iterator();
        while (iter.hasNext()) {
            ((Host) iter.next()).setAllowTest(allowTest);
        }
    }

    public void run(Command command) {
        Object[] list = getHosts();
        for (int i = 0; i < list.length; i++) {
            Host host = (Host) list[i];
            if (!host.isAllowTest())
                continue;
            setChanged();
            notifyObservers(host);
            Result result = command.execute(host);
            setChanged();
            notifyObservers(result);
        }
    }
}
