package com.velvera.ipmi;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Observable;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The UDP socket of one session. sendPacket sends and waits for the reply, which it leaves in
 * result. While listening, one thread receives every packet: SOL packets go to the observers
 * (from a second thread, so that an observer may send), all others to the waiting sendPacket.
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
    private Thread dispatcher;
    private final Object replyLock = new Object();
    private boolean waitingForReply;
    private byte[] reply;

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
            if (listener != null) {
                result = sendToListener(data);
                if (result != null) {
                    return true;
                }
                continue;
            }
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
     * Sends data and waits up to the timeout for the listener to hand over a reply.
     */
    private byte[] sendToListener(byte[] data) {
        synchronized (replyLock) {
            reply = null;
            waitingForReply = true;
            try {
                socket.send(new DatagramPacket(data, data.length, address, port));
                long end = System.currentTimeMillis() + Math.max(timeout, 1) * 1000L;
                long left;
                while (reply == null && listener != null && (left = end - System.currentTimeMillis()) > 0) {
                    replyLock.wait(left);
                }
            } catch (IOException ex) {
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
            }
            waitingForReply = false;
            byte[] answer = reply;
            reply = null;
            return answer;
        }
    }

    /**
     * A SOL packet: an RMCP+ packet of payload type 1, or an IPMI 1.5 one whose auth type has
     * bit 7 set.
     */
    static boolean isSOLPacket(byte[] packet) {
        if (packet.length < 6) {
            return false;
        }
        return (packet[4] & 0x80) != 0 || (packet[4] == 0x06 && (packet[5] & 0x3F) == 0x01);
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
        if (listener != null) {
            return;
        }
        final LinkedBlockingQueue<byte[]> solPackets = new LinkedBlockingQueue<byte[]>();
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
                        if (isSOLPacket(data)) {
                            solPackets.offer(data);
                        } else {
                            synchronized (replyLock) {
                                if (waitingForReply) {
                                    reply = data;
                                    replyLock.notifyAll();
                                }
                            }
                        }
                    } catch (SocketTimeoutException ex) {
                    } catch (IOException ex) {
                        break;
                    }
                }
                synchronized (replyLock) {
                    replyLock.notifyAll();
                }
            }
        };
        dispatcher = new Thread("UDPSocket SOL dispatcher") {
            public void run() {
                try {
                    while (true) {
                        byte[] data = solPackets.take();
                        setChanged();
                        notifyObservers(data);
                    }
                } catch (InterruptedException ex) {
                }
            }
        };
        listener.setDaemon(true);
        dispatcher.setDaemon(true);
        listener.start();
        dispatcher.start();
    }

    public void stopListen() {
        Thread thread = listener;
        listener = null;
        if (dispatcher != null) {
            dispatcher.interrupt();
            dispatcher = null;
        }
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
