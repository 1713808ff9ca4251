package com.velvera.ipmi;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Observable;

/**
 * The UDP socket of one session. sendPacket sends and waits for the reply, which it leaves in
 * result; while listening, a thread hands every packet that arrives to the observers instead.
 */
public class UDPSocket extends Observable {

    public byte[] result;

    private DatagramSocket socket;
    private InetAddress address;
    private int port;
    private final InetAddress bmcAddress;
    private final int bmcPort;
    private final int timeout;
    private final int retry;
    private ProxyConfig proxyConfig;
    private volatile Thread listener;

    /**
     * timeout is in seconds; retry is the number of sends after the first.
     */
    public UDPSocket(String ip, int port, int timeout, int retry) throws UnknownHostException {
        this.bmcAddress = InetAddress.getByName(ip);
        this.bmcPort = port;
        this.address = bmcAddress;
        this.port = port;
        this.timeout = timeout;
        this.retry = retry;
        try {
            socket = new DatagramSocket();
        } catch (SocketException ex) {
            throw new UnknownHostException(ex.getMessage());
        }
    }

    public void setProxyConfig(ProxyConfig proxyConfig) {
        this.proxyConfig = proxyConfig;
    }

    void setDestination(String ip, int port) {
        try {
            this.address = InetAddress.getByName(ip);
            this.port = port;
        } catch (UnknownHostException ex) {
            resetDestination();
        }
    }

    void resetDestination() {
        this.address = bmcAddress;
        this.port = bmcPort;
    }

    /**
     * Sends data and waits for a reply, sending again after each timeout up to retry times.
     * Returns false when no reply comes.
     */
    public synchronized boolean sendPacket(byte[] data) {
        result = null;
        byte[] buffer = new byte[2048];
        for (int i = 0; i <= retry; i++) {
            try {
                socket.send(new DatagramPacket(data, data.length, address, port));
                socket.setSoTimeout(Math.max(timeout, 1) * 1000);
                DatagramPacket reply = new DatagramPacket(buffer, buffer.length);
                socket.receive(reply);
                result = new byte[reply.getLength()];
                System.arraycopy(buffer, 0, result, 0, result.length);
                return true;
            } catch (SocketTimeoutException ex) {
                // send again
            } catch (IOException ex) {
                return false;
            }
        }
        return false;
    }

    /**
     * Sends data and does not wait for a reply.
     */
    public void dropPacket(byte[] data) {
        try {
            socket.send(new DatagramPacket(data, data.length, address, port));
        } catch (IOException ex) {
        }
    }

    public void startListen() {
        listener = new Thread("UDPSocket listener") {
            public void run() {
                byte[] buffer = new byte[2048];
                while (listener == this) {
                    try {
                        socket.setSoTimeout(500);
                        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                        socket.receive(packet);
                        byte[] data = new byte[packet.getLength()];
                        System.arraycopy(buffer, 0, data, 0, data.length);
                        setChanged();
                        notifyObservers(data);
                    } catch (SocketTimeoutException ex) {
                    } catch (IOException ex) {
                        break;
                    }
                }
            }
        };
        listener.setDaemon(true);
        listener.start();
    }

    public void stopListen() {
        Thread thread = listener;
        listener = null;
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join(1000);
            } catch (InterruptedException ex) {
            }
        }
    }

    public void closeSocket() {
        stopListen();
        socket.close();
    }
}
