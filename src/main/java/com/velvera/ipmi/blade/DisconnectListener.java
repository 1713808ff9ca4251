package com.velvera.ipmi.blade;

/**
 * Told by BladeSystemEntity when a poll cannot log in to the CMM or log out of it again; the
 * source is the BladeSystemEntity.
 */
public interface DisconnectListener {
    public void disconnect(Object source);
}
