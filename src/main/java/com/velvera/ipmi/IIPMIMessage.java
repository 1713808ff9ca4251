package com.velvera.ipmi;

/**
 * Anything that is carried over an IPMIInterface: an IPMI request or a SOL payload.
 */
public interface IIPMIMessage {
    /**
     * The bytes of the message as they go on the wire after the session header.
     */
    byte[] raw();
}
