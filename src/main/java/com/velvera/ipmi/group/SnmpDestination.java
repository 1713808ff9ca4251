package com.velvera.ipmi.group;

/**
 * One SNMP trap destination of a host: its set selector (1..3), IP and MAC address.
 */
public class SnmpDestination {
    public int index;
    public String ip;
    public String mac;
}
