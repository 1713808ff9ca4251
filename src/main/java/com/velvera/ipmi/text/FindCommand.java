package com.velvera.ipmi.text;

import com.velvera.ipmi.IPMIInterfaceConfig;
import com.velvera.ipmi.IPMILanCommand;
import com.velvera.ipmi.IPMIMessagingCommand;
import com.velvera.ipmi.MessageCenter;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Scans address ranges for IPMI devices by starting one probe thread per address and collecting
 * those that answered after a fixed wait.
 */
public class FindCommand extends Command {

    /**
     * Shared with FoundCommand, keyed by IP with the device type as value; a LinkedHashMap keeps
     * discovery order, and re-finding an IP replaces its type.
     */
    public static HashMap foundDevice = new LinkedHashMap();
    /**
     * Stays null until a scan finishes; FoundCommand formats it whenever the map is non-empty.
     */
    public static Calendar lastUpdate;

    @Override
    public void execute() {
        // With no parameters the local subnets are scanned; with parameters exactly start IP, end
        // IP and netmask are required.
        if (parameters != null) {
            if (parameters.length != 3) {
                System.out.println("parameter error!");
                return;
            }
            String startIP = parameters[0];
            String endIP = parameters[1];
            String netMask = parameters[2];
            this.findIPMIDevice(startIP, endIP, netMask);
        } else {
            this.findLocalIPMIDevice();
        }
    }

    public void findIPMIDevice(String startIP, String endIP, String netMask) {
        try {
            ArrayList<String> list = allAddress(startIP, endIP, netMask);
            ArrayList<FindDevice> devices = getAllPossibleIPMIDevice(list);
            findIPMIDevice(devices);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
    }

    public void findLocalIPMIDevice() {
        ArrayList<String> list = findLocalIPs();
        ArrayList<FindDevice> devices = getAllPossibleIPMIDevice(list);
        findIPMIDevice(devices);

    }

    /**
     * Waits a fixed 18 seconds rather than joining the threads, so a probe still running after
     * that is reported as not found.
     */
    public void findIPMIDevice(ArrayList<FindDevice> devices) {
        System.out.println("Finding IPMI Devices ...");
        for (int i = 0; i < devices.size(); i++) {
            try {
                // The 10 ms gap staggers thread starts, so 254 addresses take about 2.5 seconds
                // just to launch.
                Thread.sleep(10);
            } catch (InterruptedException ex) {
            }
            devices.get(i).start();
        }

        try {
            Thread.sleep(18000);
        } catch (InterruptedException ex) {
        }


        boolean isFoundAny = false;
        int deviceCount = 0;
        for (int i = 0; i < devices.size(); i++) {
            // doneGet is set by the probe thread without synchronization; only probes that got a
            // GUID set it.
            if (devices.get(i).doneGet) {
                deviceCount++;
                System.out.println(devices.get(i).toString());
                foundDevice.put(devices.get(i).ip, devices.get(i).type);
                isFoundAny = true;
            }
        }
        if (!isFoundAny) {
            System.out.println("No IPMI Device found!");
        } else {
            System.out.println(""+deviceCount + " IPMI device(s) found. Use \"found\" to list found devices");
        }
        lastUpdate =  Calendar.getInstance();
    }

    public ArrayList<FindDevice> getAllPossibleIPMIDevice(ArrayList<String> list) {
        ArrayList<FindDevice> devices = new ArrayList<FindDevice>();
        for (int i = 0; i < list.size(); i++) {
            // Each probe uses timeout 8 and retry 2.
            FindDevice device = new FindDevice(list.get(i), 8, 2);
            devices.add(device);
        }
        return devices;
    }

    /**
     * Turns every local interface address into its whole last-octet range (.1 to .254).
     */
    public ArrayList<String> findLocalIPs() {
        ArrayList ips = new ArrayList();
        InetAddress ia[] = null;
        try {
            ia = getAllLocalUsingNetworkInterface();
        } catch (UnknownHostException ex) {
        }
        // If the interface lookup threw, ia stays null and this loop throws NullPointerException.
        for (int i = 0; i < ia.length; i++) {
            ArrayList l = allAddress(ia[i].getHostAddress());
            ips.addAll(l);
        }

        return ips;
    }

    private InetAddress[] getAllLocalUsingNetworkInterface() throws UnknownHostException {
        ArrayList addresses = new ArrayList();
        Enumeration e = null;
        try {
            e = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException ex) {
            throw new UnknownHostException("127.0.0.1");
        }
        while (e.hasMoreElements()) {
            NetworkInterface ni = (NetworkInterface) e.nextElement();
            Enumeration e2 = ni.getInetAddresses();
            while (e2.hasMoreElements()) {
                addresses.add(e2.nextElement());
            }
        }
        InetAddress[] iAddresses = new InetAddress[addresses.size()];
        for (int i = 0; i < iAddresses.length; i++) {
            iAddresses[i] = (InetAddress) addresses.get(i);
        }
        return iAddresses;
    }

    public ArrayList<String> allAddress(String ip) {
        ArrayList list = new ArrayList();
        if (IPMILanCommand.isIPAddress(ip)) {
            if (!ip.equals("127.0.0.1")) {
                String cClass = ip.substring(0, ip.lastIndexOf("."));
                for (int i = 1; i < 255; i++) {
                    list.add(cClass + "." + i);
                }
            }
        }
        return list;
    }

    public ArrayList<String> allAddress(String startIP, String endIP, String netmask) throws Exception {
        if (!IPMILanCommand.isIPAddress(startIP)) {
            throw new Exception("Start IP format error!");
        }
        if (!IPMILanCommand.isIPAddress(endIP)) {
            throw new Exception("End IP format error!");
        }
        if (!IPMILanCommand.isIPAddress(netmask)) {
            throw new Exception("NetMask format error!");
        }
        ArrayList list = new ArrayList();

        InetAddress startInet = InetAddress.getByName(startIP);
        InetAddress endInet = InetAddress.getByName(endIP);
        InetAddress maskInet = InetAddress.getByName(netmask);

        if ((startInet.hashCode() & maskInet.hashCode()) != (endInet.hashCode() & maskInet.hashCode())) {
            throw new Exception("Start IP and End IP must locate within same network segment");
        }

        for (int i = startInet.hashCode(); i <= endInet.hashCode(); i++) {
            list.add(intToIP(i));
        }
        return list;
    }

    /**
     * Splits an int into four dotted octets, most significant first; e.g. 0xC0A80A02 gives
     * 192.168.10.2.
     */
    public String intToIP(int intsrc) {
        String x = new String();
        x = "" + ((byte) (intsrc >> 24) & 0xff);
        x += "." + ((byte) (intsrc >> 16) & 0xff);
        x += "." + ((byte) (intsrc >> 8) & 0xff);
        x += "." + ((byte) intsrc & 0xff);
        return x;
    }

    /**
     * One probe per address: run fetches the system GUID and classifies it by vendor checks, first
     * match wins.
     */
    class FindDevice extends Thread {

        public String ip;
        public String type;
        boolean doneGet = false;
        int timeout;
        int retry;
        IPMIInterfaceConfig config;

        public FindDevice(String ip) {
            this(ip, 5, 1);
        }

        public FindDevice(String ip, int timeout, int retry) {
            this.ip = ip;
            this.timeout = timeout;
            this.retry = retry;
            config = new IPMIInterfaceConfig();
            config.setIp(ip);
            config.setTimeout(timeout);
            config.setRetry(retry);
        }

        @Override
        public void run() {
            byte[] guid = IPMIMessagingCommand.getSystemGUIDByIP(ip, timeout,retry);
            // A null GUID leaves type null and doneGet false, so the device is skipped.
            if (guid != null) {
                if (IPMIMessagingCommand.isCMMGUID(guid)) {
                    type = "IPMI 2.0 (SuperBlade CMM)";
                } else if (IPMIMessagingCommand.isSIMBL(guid)) {
                    type = "IPMI 2.0 (SIMBL)";
                } else if (IPMIMessagingCommand.isPepperconGUID(guid)) {
                    type = "IPMI 2.0 (SIM IPMI+KVM)";
                } else if (IPMIMessagingCommand.isPepperconNoneKVMGUID(guid)) {
                    type = "IPMI 2.0 (SIM IPMI+KVM)";
                } else if (IPMIMessagingCommand.isOSAGUID(guid)) {
                    type = "IPMI 2.0 (SUPERO IPMI)";
                } else {
                    type = "IPMI";
                }
                doneGet = true;
            }
        }

        @Override
        public String toString() {
            String format = "  %-20s \t %-20s";
            String retStr = String.format(format, ip, type);
            return retStr;
        }
    }

    public void findTest() {
        FindDevice device = new FindDevice("192.168.10.240", 5, 2);
        device.start();
        try {
            Thread.sleep(1000);
        } catch (InterruptedException ex) {
        }
        if (device.doneGet) {
            System.out.println(device.toString());
        }
    }

    public static void main(String args[]) {
        MessageCenter.getInstance().deleteObservers();
        FindCommand f = new FindCommand();
        InetAddress saddress = null;
        try {
            saddress = InetAddress.getByName("192.168.10.1");
            // Adding 1 to the hash steps to the next address, so this prints 192.168.10.2.
            System.out.println(f.intToIP(saddress.hashCode() + 1));
        } catch (UnknownHostException ex) {
        }
        System.out.println(saddress.hashCode());

        try {
            ArrayList list = f.allAddress("192.168.1.1", "192.168.1.24", "255.255.255.0");
            for (int i = 0; i < list.size(); i++) {
                System.out.println(list.get(i));
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
    }
}
