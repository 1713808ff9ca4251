package com.velvera.ipmi;

/**
 * A command that could not be done: no reply, or a completion code that is not zero.
 */
public class IPMIException extends Exception {

    private byte completionCode;

    public IPMIException(String message) {
        super(message);
    }

    public IPMIException(String message, byte completionCode) {
        super(message);
        this.completionCode = completionCode;
    }

    public byte getCompletionCode() {
        return completionCode;
    }
}
