package com.velvera.ipmi;

import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

/**
 * An IPMIInterface over the LAN. It observes its UDP socket for the packets that come without a
 * request (SOL data) and hands them on to its own observers.
 */
public abstract class IPMINetworkInterface extends Observable implements IPMIInterface, Observer {

    public abstract void stopProxy();

    public abstract void startListen();

    public abstract void stopListen();

    public abstract void closeSocket();

    /**
     * Sends Get Device ID every 10 seconds so that the BMC keeps the session; cancelling the
     * timer returned stops it.
     */
    public Timer keepAlive() {
        Timer timer = new Timer(true);
        timer.schedule(new TimerTask() {
            public void run() {
                IPMIMessage message = new IPMIMessage();
                message.setCommandAndData((byte) 0x18, (byte) 0x01, new byte[0]);
                send(message);
            }
        }, 10000, 10000);
        return timer;
    }
}
