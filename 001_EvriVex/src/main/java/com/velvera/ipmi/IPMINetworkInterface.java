package com.velvera.ipmi;

import java.util.Observable;
import java.util.Observer;

/**
 * An IPMIInterface over the LAN. It observes its UDP socket for the packets that come without a
 * request (SOL data) and hands them on to its own observers.
 */
public abstract class IPMINetworkInterface extends Observable implements IPMIInterface, Observer {

    public abstract void stopProxy();

    public abstract void startListen();

    public abstract void stopListen();

    public abstract void closeSocket();
}
