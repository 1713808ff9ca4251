package com.velvera.ipmi.group;

import java.util.HashMap;

/**
 * What a Command found on one host: success, a text for the user, and named values for the
 * panels.
 */
public class Result {
    public Command command;
    public Host host;
    public boolean booleanResult = false;
    public String description;
    HashMap singleData = new HashMap();

    public Result(Command command, Host host) {
        this.command = command;
        this.host = host;
    }

    public void putSingleData(String key, Object value) {
        singleData.put(key, value);
    }

    public Object getSingleData(String key) {
        return singleData.get(key);
    }
}
