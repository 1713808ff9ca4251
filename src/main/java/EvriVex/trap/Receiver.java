/*
 * Receives SNMPv1 trap datagrams on UDP port 162, decodes them with a small BER decoder and passes
 * each decoded Trap to the registered listeners and then to a TrapCollector. startReceiver starts
 * a TrapListener thread that owns the socket and calls decodeTrap for each datagram. decodeTrap
 * walks the message preamble, the PDU header and the variable bindings in that order, threading
 * one byte offset through the parse and get helpers. The listener list and collector are shared by
 * reference between Receiver and the thread. stopReceiver ends the loop by sending a one-byte zero
 * datagram over loopback, and bindings with one specific OID are unpacked by parsePET into time,
 * sensor name and a description from GlobalDefine.
 */
package EvriVex.trap;

import com.velvera.ipmi.ByteUtility;
import EvriVex.GlobalDefine;
import EvriVex.Logger;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.SimpleTimeZone;

/**
 * This is SNMP trap Receiver class.
 *
 */
public class Receiver {
    /**
     * Raw list of TrapReceiverListener objects; run casts each element, so anything else added
     * here fails there with a ClassCastException.
     */
    ArrayList trapReceiverListeners;
    /**
     * Gets every decoded trap, but only after all listeners have handled it.
     */
    TrapCollector trapCollector;
    /**
     * One decoder serves every datagram; BerDecoder keeps only static constants, so nothing
     * carries over between parses.
     */
    BerDecoder berDecoder = new BerDecoder();
    /**
     * Used only by parsePET to turn sensor and event codes into a description.
     */
    GlobalDefine gd = new GlobalDefine();
    /*
     * Initial TrapReceiver constructor and initialization.
     */
    public Receiver()  {
        
        trapReceiverListeners = new ArrayList();
        // startReceiver hands the thread whichever collector is set at that moment, so a later
        // setTrapCollector does not reach a running thread.
        trapCollector = new TrapCollector();
    }
    /*
     * Add action listener to trapReceiverListeners.
     */
    public void addTrapReceiverListener(TrapReceiverListener l) {
        // ArrayList allows duplicates, so a listener added twice is called twice for each trap.
        trapReceiverListeners.add(l);
    }
    /*
     * Remove action listener from trapReceverListeners.
     */
    public void removeTrapReceiverListener(TrapReceiverListener l) {
        // ArrayList.remove(Object) drops only the first matching entry.
        trapReceiverListeners.remove(l);
    }
    /*
     * Return trapCollector
     */
    public TrapCollector getTrapCollector() {
        // The thread holds this same object, so traps it stores are visible here.
        return trapCollector;
    }
    /*
     * Return trapReceiverListeners
     */
    public ArrayList getTrapReceiverListeners() {
        // Returns the live list, not a copy; changes through it reach a running listener thread.
        return trapReceiverListeners;
    }
    /*
     * Set trapCollector 
     */
    public void setTrapCollector(TrapCollector trapCollector) {
        this.trapCollector = trapCollector;
    }
    /*
     * Set trapReceiverLisners;
     */
    public void setTrapReceiverListeners(ArrayList trapReceiverListeners) {
        // A running thread keeps the list it was given at start, so a new list here only affects
        // later startReceiver calls.
        this.trapReceiverListeners = trapReceiverListeners;
    }
    /*
     * Start TrapReceiver
     * @return true if trapReceiver stared else return false.
     */
    public boolean startReceiver()  {
        try {
            TrapListener trapListener;

            // The constructor binds port 162; if that fails, the IOException leads to a false
            // return and no thread is started.
            trapListener = new TrapListener();

            // Both setters replace the fresh list and collector the constructor made, so the
            // thread and this Receiver share the same objects.
            trapListener.setTrapCollector(trapCollector);
            trapListener.setTrapReceiverListeners(trapReceiverListeners);
            // Each call makes a new thread and socket; a second call while one is running normally
            // fails to bind and returns false.
            trapListener.start();
        } catch (IOException ex) {
            return false;
        }
        return true;
    }
    /*
     * Stop trapReceiver
     */
    public void stopReceiver() {
        // The run loop treats exactly this datagram, one zero byte from a loopback address, as its
        // stop signal.
        byte[] buff = new byte[1];
        buff[0] = (byte) 0;
        InetAddress ia = null;

        try {
            // If the lookup fails, ia stays null and the send is attempted anyway; all failures
            // below are ignored.
            ia = InetAddress.getByName("127.0.0.1");
        } catch (UnknownHostException ex) {
        }
        // This method returns once the datagram is sent, without waiting for the listener thread
        // to end or close its socket.
        DatagramPacket dp = new DatagramPacket(buff, 1, ia, 162);

        try {
            // An unbound DatagramSocket sends from an ephemeral local port.
            DatagramSocket socket = new DatagramSocket();
            socket.send(dp);
        } catch (SocketException ex1) {
        } catch (IOException ex1) {
        
        }

    }
    /*
     * This class used to receive SNMP Trap.
     */
     private class TrapListener extends Thread {
        /**
         * Bound to port 162 in the constructor and closed by run only after its loop ends.
         */
        protected DatagramSocket socket = null;
        protected BufferedReader in = null;
        /**
         * Cleared by stopTR and tested once per iteration, so the loop ends only after the current
         * receive returns or times out.
         */
        protected boolean KeepWaiting = true;
        ArrayList trapReceiverListeners = null;
        TrapCollector trapCollector = null;
        /*
         * Trap Listener Constructor
         */
        public TrapListener()  throws IOException {
            // Fails with an IOException when the port cannot be bound; the caller then reports
            // failure.
            socket = new DatagramSocket(162);
             trapReceiverListeners = new ArrayList();
             trapCollector = new TrapCollector();
        }
        /*
         * Setting Trap Listner
         */
        public void setTrapReceiverListeners(ArrayList trapReceiverListeners) {
            this.trapReceiverListeners = trapReceiverListeners;
        }
        /*
         * Set trap Collector
         */
        public void setTrapCollector(TrapCollector trapCollector) {
            this.trapCollector = trapCollector;
        }
        /*
         * Run thread
         */
        public void run() {
            // Sized for any UDP payload so no datagram is cut short; the buffer is reused for
            // every datagram.
            byte[] bufin = new byte[65535];

            try {
                // With a timeout, receive throws SocketTimeoutException, an IOException, after
                // 5000 ms without data; the catch below swallows it and the loop re-tests
                // KeepWaiting.
                socket.setSoTimeout(5000);
            } catch (SocketException e1) {
                // If the timeout cannot be set, receive blocks indefinitely and only a datagram or
                // the stop signal wakes the loop.
                e1.printStackTrace();
            }

            while (KeepWaiting) {
                
                try {
                    DatagramPacket packet = new DatagramPacket(bufin, bufin.length);
                    // dataLength gives how many of the 65535 bytes belong to this datagram; the
                    // rest may be left over from earlier ones.
                    socket.receive(packet);

                    int dataLength = packet.getLength();
                    // a single zero byte is the stop signal sent by stopReceiver
                    if (dataLength == 1 && bufin[0] == 0 && packet.getAddress().isLoopbackAddress()) {
                        break;
                    }
                    // Returns null only when the PDU header cannot be decoded; body errors still
                    // yield a trap.
                    Trap trap = decodeTrap(bufin, dataLength);
                    if (trap == null) {
                        continue;
                    }
                    // Listeners run on this thread in list order, and only IOException is caught,
                    // so a RuntimeException from one listener ends the thread and leaves the
                    // socket open.
                    Iterator iter = trapReceiverListeners.iterator();
                    while (iter.hasNext()) {
                        TrapReceiverListener item = (TrapReceiverListener) iter.next();
                        item.action(trap);
                    }
                    // Storage comes after notification, so a listener that blocks also holds back
                    // collection and the next receive.
                    trapCollector.put(trap);
                } catch (IOException ex) {
                }
            }
            // Closing releases port 162 so a later startReceiver can bind it again.
            socket.close();
        }
        /*
         * Stop Trap
         * 
         */
         public void stopTR() {
            // No datagram is needed; the flag takes effect within about 5 s, when the pending
            // receive times out.
            KeepWaiting = false;
        }
    }
    /*
     * 
     * This function uses to decode SNMP trap
     */
     public Trap decodeTrap(byte[] databuff, int datalength) {
        // Each step starts at the offset the one before it returned, so the three stages must run
        // in this order.
        int offset = 0;
        Trap trap = new Trap();
        // Preamble errors are swallowed and leave the offset at the last good field; e.g. if the
        // version fails, the PDU parse starts on its tag 0x02, which getPDUType rejects, so the
        // datagram is dropped.
        offset = getMessagePreamble(trap, databuff, offset);
        offset = getPDUHeader(trap, databuff, offset);
        // the PDU header failed the decoder's checks (not an SNMPv1 Trap-PDU): the datagram is dropped
        if (offset < 0) {
            return null;
        }
        // Errors in the bindings end the body parse without discarding the trap; values set so far
        // stay on it.
        offset = getPDUBody(trap, databuff, offset, datalength);

        // only the datagram's own bytes are kept, not the whole receive buffer
        trap.copyDataBuff(java.util.Arrays.copyOf(databuff, datalength));
        trap.setDataLength(datalength);
        return trap;
    }
    /*
      * 
      * This function uses to decode SNMP trap Preamble
     */
    private int getMessagePreamble(Trap trap ,byte[] databuff, int offset) {
        // The message is a SEQUENCE of version, community and PDU; each helper returns the index
        // after what it read.
        try {
            Object[] value;
            value = berDecoder.parseHeader(databuff, offset);
            // The returned index is the first content byte of the SEQUENCE, so the next parse
            // descends into the message instead of skipping it.
            offset = getMessageLength(trap ,value); // get Message Length

            value = berDecoder.parseInteger32(databuff, offset);
            offset = getMessageVersion(trap ,value);  // get version

            value = berDecoder.parseString(databuff, offset);
            
            offset = getCommunity(trap ,value);  // get Community
        } catch (AsnDecodingException ae) {
        }
        return offset;
    }
    /*
     * 
     * This function uses to decode SNMP trap PDU Header
     */
     private int getPDUHeader(Trap trap ,byte[] databuff, int offset) {
        Object[] value;
        try {
            // The Trap-PDU header is entered the same way, so the following fields are read from
            // inside it.
            value = berDecoder.parseHeader(databuff, offset);
            offset = getPDUType(trap ,value);  // get PDU Type;

            value = berDecoder.parseObjectId(databuff, offset);
            offset = getEnterpriseMIB(trap ,value);  // get Enterprise

            value = berDecoder.parseInteger32(databuff, offset);
            // parseInteger32 ignores the tag, so the 4-byte agent address is read as a signed
            // 32-bit int and split into octets by getAgentIP.
            offset = getAgentIP(trap ,value);  // get Agent IP

            value = berDecoder.parseInteger32(databuff, offset);
            offset = getGTrapType(trap ,value);  // get generic trap type

            value = berDecoder.parseInteger32(databuff, offset);
            offset = getSTrapType(trap ,value);  // get Specific trap type

            // The timestamp is read with the 64-bit parser, which takes up to 9 content bytes.
            value=berDecoder.parseUInteger64(databuff, offset);
            offset = getTimeStamp(trap ,value);  // get Time Stamp
        } catch (AsnDecodingException ae) {
            // Any decoding failure here, including a PDU type other than Trap, gives -1, which
            // decodeTrap turns into null.
            return -1;
        }
        return offset;
    }
    /*
     * This function uses to decode SNMP trap PDU Body
     */
     private int getPDUBody(Trap trap ,byte[] databuff, int offset, int datalength) {
        try {
            // Enters the SEQUENCE that holds all bindings; its length is only read, never used as
            // a bound.
            Object[] value = berDecoder.parseHeader(databuff, offset);
            offset = getLengthBind(trap ,value);  // get variable length bind
            // parseHeader consumes at least two bytes or throws, so every pass advances and the
            // loop ends at datalength or at the first exception.
            while (offset < datalength) {
                value = berDecoder.parseHeader(databuff, offset);
                // Returns the index of the binding's OID, so getBind starts on the name.
                offset = getBindLength(trap ,value);  // get length of one binding
                offset = getBind(trap,databuff, offset);
            }
        } catch (AsnDecodingException ae) {
        }
        return offset;
    }
    /*
     * This uses to get message length
     */
     private int getMessageLength(Trap trap ,Object[] value) {
        // value holds the next index, the tag and the length, as returned by parseHeader.
        int length = ((Integer) value[2]).intValue();
        String text = new String("Message Length: " + length);

        Logger.writeLog(text);
        trap.setMessageLength(Integer.parseInt(length + ""));
        return ((Integer) value[0]).intValue();
    }

    private int getMessageVersion(Trap trap ,Object[] value) {
        int version = ((Integer) value[2]).intValue();
        // The version field is zero-based: a value of 0 is logged as v1; it is not stored on the
        // trap.
        String text = new String("Message Version: v" + (version + 1));

        Logger.writeLog(text);

        return ((Integer) value[0]).intValue();
    }

    private int getCommunity(Trap trap ,Object[] value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        try {
            out.write(((byte[]) value[2]));
        } catch (IOException ioe) {
        }
        // ByteArrayOutputStream.toString() decodes with the platform default charset.
        String community = out.toString();
        String text = new String("Community: " + community);

        Logger.writeLog(text);
        trap.setCommunity(community);

        return ((Integer) value[0]).intValue();
    }

    private int getPDUType(Trap trap ,Object[] value) throws AsnDecodingException {
        // The tag is a signed byte; 0xa4 is the context-specific constructed tag 4 that marks an
        // SNMPv1 Trap-PDU.
        byte type = ((Byte) value[1]).byteValue();
        String text;

        if (type == (byte) 0xa4) {
            text = new String("Type: Trap");
        } else {
            text = new String("Type: unknown");
            // This throw is what makes getPDUHeader return -1 for any other PDU.
            throw new AsnDecodingException(text);
        }

        int length = ((Integer) value[2]).intValue();
        text = new String("length: " + length);

        return ((Integer) value[0]).intValue();
    }

    private int getEnterpriseMIB(Trap trap ,Object[] value) {
        String enterprise = new String("");
        int[] ids = (int[]) value[2];
        int idCount = ids.length;

        enterprise += ids[0];
        for (int i = 1; i < idCount; i++) {
            enterprise += "." + ids[i];
        }

        trap.setEnterprise(enterprise);
        enterprise =  new String("Enterprise: " + enterprise);

        Logger.writeLog(enterprise);

        return ((Integer) value[0]).intValue();
    }

    private int getAgentIP(Trap trap ,Object[] value) {
        String text = new String("");
        int ip = ((Integer) value[2]).intValue();
        StringBuffer buf = new StringBuffer();

        buf.append((ip >> 24) & 0xff).append('.');

        buf.append((ip >> 16) & 0xff).append('.');

        buf.append((ip >> 8) & 0xff).append('.');

        buf.append((ip >> 0) & 0xff);

        trap.setIp(buf.toString());
        text = new String("Agent IP: " + buf);

        Logger.writeLog(text);

        return ((Integer) value[0]).intValue();
    }

    private int getGTrapType(Trap trap ,Object[] value) {
        // The generic and specific types are decoded only to advance the offset; neither is stored
        // on the trap.
        int trapType = ((Integer) value[2]).intValue();
        String text = new String("Generic Trap Type: " + trapType);

        return ((Integer) value[0]).intValue();
    }

    private int getSTrapType(Trap trap ,Object[] value) {
        int trapType = ((Integer) value[2]).intValue();
        String text = new String("Specific Trap Type: " + trapType);

        return ((Integer) value[0]).intValue();
    }

    private int getTimeStamp(Trap trap ,Object[] value) {
        // longValue keeps the low 64 bits; the ticks are only logged.
        long timeTicks = ((BigInteger) value[2]).longValue();
        String text = new String("Timeticks : " + timeTicks);

        Logger.writeLog(text);

        return ((Integer) value[0]).intValue();
    }

    private int getLengthBind(Trap trap ,Object[] value) {
        // The returned index is the first content byte, so parsing continues inside the binding
        // list rather than past it.
        int length = ((Integer) value[2]).intValue();
        String text = new String("Total Length of Variable Binding: " + length);

        return ((Integer) value[0]).intValue();
    }

   private int getBindLength(Trap trap ,Object[] value) {
        // As above, the returned index points inside the binding, at its OID.
        int length = ((Integer) value[2]).intValue();
        String text = new String("Length of Binding: " + length);

        return ((Integer) value[0]).intValue();
    }

    private int getBind(Trap trap ,byte[] databuff, int offset) {
        Object[] value = new Object[3];
        String text = new String("");
        String val;

        try {
            // The OID is joined with dots the same way as the enterprise OID.
            value = berDecoder.parseObjectId(databuff, offset);
            int[] ids = (int[]) value[2];
            int idCount = ids.length;

            text += ids[0];

            for (int i = 1; i < idCount; i++) {
                text += "." + ids[i];
            }
            // Called once per binding, in the order the bindings appear.
            trap.setOid(text);
            text = new String("OID: " + text);

            // The offset now points at the value that follows the name.
            offset = ((Integer) value[0]).intValue();

           
            // The value is read as raw content bytes whatever its tag, so integers or OIDs arrive
            // as their encoded bytes.
            value = berDecoder.parseString(databuff, offset);            

            // text already carries the "OID: " prefix here, so the literal includes it; only this
            // OID goes to parsePET.
            if (text.compareTo("OID: 1.3.6.1.4.1.3183.1.1.1") == 0) {
                parsePET(trap,(byte[]) value[2]);
            } else {
                ByteArrayOutputStream out = new ByteArrayOutputStream();

                try {
                    out.write(((byte[]) value[2]));
                } catch (IOException ioe) {
                }
                val = out.toString();
                text = new String("Value: " + val);
                trap.setDescription(text);
               
            }
            // On an exception the last offset reached is returned, at the latest the one just
            // after the OID.
            offset = ((Integer) value[0]).intValue();
        } catch (AsnDecodingException ae) {
        }
        return offset;
    }
    private void parsePET(Trap trap,byte[] value){
            // Fixed offsets in the octet string carry the time and event fields; a 0x80 marker
            // byte introduces the sensor name.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] timeBytes= new byte[4];

            //////// timestamp
            if (value.length >= 22) {
            System.arraycopy(value, 18, timeBytes, 0, 4);
            long localTimeStamp = ByteUtility.fourBytesToLong(timeBytes);
            SimpleTimeZone stz = new SimpleTimeZone(0, "PST");
            SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss EEE");
            Calendar c = Calendar.getInstance();
            // The count is in seconds from epoch plus 28 years; the int cast makes counts above
            // 2147483647 negative.
            c.setTimeInMillis(0);
            c.add(c.YEAR, 28);
            c.add(c.SECOND, (int) localTimeStamp);
            Date d = c.getTime();
            // The zone has offset 0, so the text is rendered in UTC whatever its ID says.
            f.setTimeZone(stz);
            
            Logger.writeLog("LocalTimeStamp: " + f.format(d));
            trap.setTime(f.format(d));
            }
            byte[] eventData  =null;
            byte genericOffset =0;
            byte sensorNumber=0;
            byte recordType=0;
            byte sensorType=0;
            int length =0;
            long timeStamp=0;
            byte[] sensorName=null;
            String description =null;

            for(int j=0 ; j<value.length; j++){

            // The first 0x80 byte with room for length, record type and sensor type after it is
            // the candidate; strings under 34 bytes never match.
            if((value[j]&0xff) == 128 && value.length >= 34 && j + 3 < value.length){
            //get EventData
            eventData = new byte[3];
            // Event data sits at bytes 31 to 33 whatever j is; the length of at least 34 keeps
            // this copy in bounds.
            System.arraycopy(value, 31, eventData, 0, 3);
            // Only the low nibble of the first event byte selects the description, e.g. 0x57 gives
            // 7.
            genericOffset = (byte)(eventData[0]&0x0f);
            //get Sensor Number
            sensorNumber=value[28+1];

            // The length byte is signed, so values of 128 and up turn negative and are rejected
            // below.
            length = value[j+1];
            // e.g. marker at j = 34, length 2, string of 40 bytes: 34 + 4 + 2 = 40 fits, and the
            // name is bytes 38 and 39; if it does not fit, the search moves on.
            if(length>=0 && j + 4 + length <= value.length){
            recordType =value[j+2];
            //System Sensor Types
            sensorType =value[j+3];
            sensorName = new byte[length];

            // Sensor types 1 to 4 share event table 1; all others are looked up by their own type.
            if((sensorType==1) || (sensorType==2) ||(sensorType==3)||(sensorType==4)){
                //Threshold base SensorTypes
                description = gd.LookupEventType(1,genericOffset);
            }else
            {
                description = gd.LookupSensorType(sensorType,genericOffset);
            } 
            System.arraycopy(value, j+4, sensorName, 0, length);
            String line = "[ "+ new String(sensorName) +" ] "+ description;
            Logger.writeLog(line);
            trap.setDescription(description);
            trap.setSensor(new String(sensorName));
            // Only the first marker that passes both checks is used.
            break;
            }
            }
            }
            String text = "";
            boolean quota = false;
            boolean square = false;
            // Printable ASCII bytes 32 to 126 go inside quotes, and runs of other bytes inside
            // brackets; e.g. 41 00 0F renders as "A"[x0xF]. Bytes of 128 and up are negative here
            // and count as non-printable.
            for (int i = 0; i < value.length; i++) {
                if(value[i] >=32 && value[i]<=126){
                    if (!quota) {
                        if (square) {
                            text += "]";
                            square = false;
                        }
                        text += "\"";
                        quota = true;
                    }
                    out.write(value, i, 1);
                    String chunk = out.toString();
                    text += chunk;
                }else{
                    if (!square) {
                        if (quota) {
                            text += "\"";
                            quota = false;
                        }
                        text += "[";
                        square = true;
                    }
                    // Hex digits are upper case with no zero padding, so 0x05 gives x5 and 0xF3
                    // gives xF3.
                    text += "x" + new String(Integer.toHexString(byteToInt(value[i]))).toUpperCase();
                }
            }
            if (square) {
                    text += "]";
             }
            if (quota) {
                text += "\"";
            } 
    }
   /**
    * Each parse method returns an Object[] of the index after the element, the tag as a Byte and
    * the decoded value; bounds are checked against the array length, not the datagram length.
    */
   public class BerDecoder {

        /**
         * Set in a length byte, this bit means the low bits count the length bytes that follow.
         */
        private static final byte LONG_LENGTH = (byte) 0x80;
        private static final byte HIGH_BIT = (byte) 0x80;
        /**
         * All five low tag bits set means the high tag number form, which parseHeader rejects.
         */
        private static final byte EXTENSION_ID = (byte) 0x1F;
        /**
         * Bit 0x20 of a tag marks a constructed element such as a SEQUENCE or the Trap-PDU.
         */
        private static final byte CONSTRUCTOR = (byte) 0x20;

        public BerDecoder() {
        }

        /**
         * Reads one tag byte and advances the caller's offset through the one-element array; the
         * result only has a size, 1 for tag 2 and 2 otherwise, with null entries.
         */
        public Object[] ASNDecode(byte[] databuff, int[] startoffset) {
            Object[] result;

            switch (databuff[startoffset[0]++]) {
                case 2:
                result = new Object[1];
                break;

                default:
                result = new Object[2];
                break;
            }

            return result;
        }

        protected int byteToInt(byte b) {
            // Gives the unsigned value of a byte, e.g. (byte) 0xA4, which is -92, becomes 164.
            return (b < 0) ? (int) b + 0x100 : (int) b;
        }

        protected long byteToLong(byte b) {
            return (b < 0) ? (long) b + 0x100 : (long) b;
        }

        protected boolean isConstructor(byte b) {
            return ((b & CONSTRUCTOR) == CONSTRUCTOR);
        }

        protected boolean isExtensionId(byte b) {
            return ((b & EXTENSION_ID) == EXTENSION_ID);
        }

        /**
         * Returns the index after the length octets and the length; e.g. 0x05 gives 5 after one
         * byte, and 82 01 F4 gives 500 after three bytes.
         */
        public Object[] parseLength(byte[] buf, int startOffset)
        throws AsnDecodingException {
            if (buf.length - startOffset < 1) {
                throw new AsnDecodingException("Buffer underflow error");
            }

            Object[] results = new Object[2];
            int val;
            byte numBytes = buf[startOffset++];

            if ((numBytes & LONG_LENGTH) == 0) {
                numBytes &= ~LONG_LENGTH;
                results[1] = new Integer(byteToInt(numBytes));
            } else {
                numBytes &= ~LONG_LENGTH;

                // Only one or two length bytes are supported; 0x80, the indefinite form, and three
                // or more length bytes are rejected.
                if (numBytes == 1) {
                    if (buf.length - startOffset < 1) {
                        throw new AsnDecodingException("Buffer underflow error");
                    }
                    results[1] = new Integer(byteToInt(buf[startOffset++]));
                } else if (numBytes == 2) {
                    if (buf.length - startOffset < 2) {
                        throw new AsnDecodingException("Buffer underflow error");
                    }
                    val = byteToInt(buf[startOffset++]);
                    val <<= 8;
                    val |= byteToInt(buf[startOffset++]);
                    results[1] = new Integer(val);
                } else {
                    throw new AsnDecodingException("Invalid ASN.1 length");
                }
            }
            results[0] = new Integer(startOffset);
            return results;
        }

        /**
         * Reads one tag byte and then the length; the tag is not checked against what the caller
         * expects.
         */
        public Object[] parseHeader(byte[] buf, int startOffset)
        throws AsnDecodingException {
            if (buf.length - startOffset < 1) {
                throw new AsnDecodingException("Insufficent buffer length");
            }
            byte asnType = buf[startOffset++];

            if (isExtensionId(asnType)) {
                throw new AsnDecodingException("Buffer underflow error");
            }
            Object[] lenVals = parseLength(buf, startOffset);

            Object[] results = new Object[3];

            results[0] = (Integer) lenVals[0];	// Index
            results[1] = new Byte(asnType);		// asnType
            results[2] = (Integer) lenVals[1];	// asnLength
            return results;
        }

        public Object[] parseInteger32(byte[] buf, int startOffset)
        throws AsnDecodingException {
            Object[] hdrVals = parseHeader(buf, startOffset);

            startOffset = ((Integer) hdrVals[0]).intValue();
            Byte asnType = (Byte) hdrVals[1];
            int asnLength = ((Integer) hdrVals[2]).intValue();

            // The length must fit in the rest of the array before any content byte is read.
            if (buf.length - startOffset < asnLength) {
                throw new AsnDecodingException("Buffer underflow error");
            }
            if (asnLength > 4) {
                throw new AsnDecodingException("Integer too large: cannot decode");
            }
            int asnValue = 0;

            // A set high bit in the first byte fills the value with ones first; e.g. 02 01 FF
            // gives -1, 02 02 00 80 gives 128, and a zero length gives 0.
            if (asnLength > 0 && (buf[startOffset] & HIGH_BIT) == HIGH_BIT) {
                asnValue = 0xffffffff;
            }
            while (asnLength-- > 0) {
                asnValue <<= 8;
                asnValue |= byteToInt(buf[startOffset++]);
            }
            Object[] results = new Object[3];

            results[0] = new Integer(startOffset);
            results[1] = asnType;
            results[2] = new Integer(asnValue);
            return results;
        }

        public Object[] parseUInteger32(byte[] buf, int startOffset)
        throws AsnDecodingException {
            Object[] hdrVals = parseHeader(buf, startOffset);

            startOffset = ((Integer) hdrVals[0]).intValue();
            Byte asnType = (Byte) hdrVals[1];
            int asnLength = ((Integer) hdrVals[2]).intValue();

            if (buf.length - startOffset < asnLength) {
                throw new AsnDecodingException("Buffer underflow error");
            }
            // Five bytes allow a leading zero before a 32-bit value whose high bit is set.
            if (asnLength > 5) {
                throw new AsnDecodingException("Integer too large: cannot decode");
            }
            long asnValue = (long) 0;

            if (asnLength > 0 && (buf[startOffset] & HIGH_BIT) == HIGH_BIT) {
                asnValue = (long) 0xffffffff;
            }
            while (asnLength-- > 0) {
                asnValue <<= 8;
                asnValue |= byteToLong(buf[startOffset++]);
            }
            // Keeps the low 32 bits as an unsigned value, e.g. 00 FF FF FF FF gives 4294967295.
            asnValue &= 0xFFFFFFFFL;
            Object[] results = new Object[3];

            results[0] = new Integer(startOffset);
            results[1] = asnType;
            results[2] = new Long(asnValue);
            return results;
        }

        public Object[] parseUInteger64(byte[] buf, int startOffset)
        throws AsnDecodingException {
            Object[] hdrVals = parseHeader(buf, startOffset);

            startOffset = ((Integer) hdrVals[0]).intValue();
            Byte asnType = (Byte) hdrVals[1];

            int asnLength = ((Integer) hdrVals[2]).intValue();

            if (buf.length - startOffset < asnLength) {
                throw new AsnDecodingException("Buffer underflow error");
            }
            if (asnLength > 9) {
                throw new AsnDecodingException("Integer too large: cannot decode");
            }
            if (asnLength == 0) {
                throw new AsnDecodingException("Malformed ASN.1 Type");
            }
            byte[] asnBuf = new byte[asnLength];

            int i = 0;

            while (i < asnLength) {
                asnBuf[i++] = buf[startOffset++];
            }

            // BigInteger reads the bytes as two's complement, so 00 FF gives 255 but a lone FF
            // gives -1; the ninth byte allows a leading zero before 8 bytes.
            BigInteger asnValue = new BigInteger(asnBuf);
            Object[] results = new Object[3];

            results[0] = new Integer(startOffset);
            results[1] = asnType;
            results[2] = asnValue;
            return results;
        }

        public Object[] parseNull(byte[] buf, int startOffset)
        throws AsnDecodingException {
            Object[] hdrVals = parseHeader(buf, startOffset);

            // NULL must have zero length, and the result holds only the index and the tag.
            if (((Integer) hdrVals[2]).intValue() != 0) {
                throw new AsnDecodingException("Malformed ASN.1 Type");
            }
            Object[] results = new Object[2];

            results[0] = (Integer) hdrVals[0];
            results[1] = (Byte) hdrVals[1];
            return results;
        }

        public Object[] parseString(byte[] buf, int startOffset)
        throws AsnDecodingException {
            Object[] hdrVals = parseHeader(buf, startOffset);

            startOffset = ((Integer) hdrVals[0]).intValue();
            Byte asnType = (Byte) hdrVals[1];
            int asnLength = ((Integer) hdrVals[2]).intValue();

            if (buf.length - startOffset < asnLength) {
                throw new AsnDecodingException("Insufficent buffer length");
            }
            byte opaque[] = new byte[asnLength];

            try {
                copy(buf, startOffset, opaque, 0, asnLength);
            } catch (ArrayIndexOutOfBoundsException err) {
                throw new AsnDecodingException("Buffer underflow exception");
            }
            Object[] results = new Object[3];

            // The index skips the whole content, so the caller continues at the next element.
            results[0] = new Integer(startOffset + asnLength);
            results[1] = asnType;
            results[2] = opaque;
            return results;
        }

        public Object[] parseObjectId(byte[] buf, int startOffset)
        throws AsnDecodingException {
            Object[] hdrVals = parseHeader(buf, startOffset);

            startOffset = ((Integer) hdrVals[0]).intValue();

            Byte asnType = (Byte) hdrVals[1];
            int asnLength = ((Integer) hdrVals[2]).intValue();

            if (buf.length - startOffset < asnLength) {
                throw new AsnDecodingException("Buffer underflow error");
            }
            // An empty OID is returned as {0, 0}, so callers always see at least two ids.
            if (asnLength == 0) {
                int[] ids0 = {0,
                0};
                Object[] results0 = new Object[3];

                results0[0] = new Integer(startOffset);
                results0[1] = asnType;
                results0[2] = ids0;
                return results0;
            }
            int idsOff = 0;
            // The first byte gives two ids and each later byte at most one, so length + 1 is the
            // most ids possible.
            int[] ids = new int[asnLength + 1];

            //First byte is (40 * value1) + value2.
            int oid = byteToInt(buf[startOffset++]);

            --asnLength;
            ids[idsOff++] = oid / 40;
            ids[idsOff++] = oid % 40;

            //SubIds are presented as variable length, high bit is continuation flag.
            while (asnLength > 0) {
                boolean done = false;
                int subId = 0;

                do {
                    if (startOffset >= buf.length) {
                        throw new AsnDecodingException("Buffer underflow error");
                    }
                    --asnLength;
                    byte b = buf[startOffset++];
                    subId <<= 7;
                    subId |= (b & 0x7F);
                    if ((b & HIGH_BIT) == 0) {
                        done = true;
                    }
                } while (!done);
                ids[idsOff++] = subId;
            }

            int retOids[];

            // The array is returned as is only if every sub-id took one byte; otherwise it is
            // trimmed to the ids found.
            if (idsOff == ids.length) {
                retOids = ids;
            } else {
                retOids = new int[idsOff];
                copy(ids, 0, retOids, 0, idsOff);
            }
            Object[] results = new Object[3];

            results[0] = new Integer(startOffset);
            results[1] = asnType;
            results[2] = retOids;
            return results;
        }

        protected void copy(byte[] src, int srcOff, byte[] dest, int destOff,
                int bytesToCopy) throws ArrayIndexOutOfBoundsException {
            // Both ranges are checked before any element moves, so a failing copy changes nothing;
            // parseString turns this exception into AsnDecodingException.
            if (((dest.length - destOff) < bytesToCopy)
                    || ((src.length - srcOff) < bytesToCopy)) {
                throw new ArrayIndexOutOfBoundsException(
                        "Destination or source buffer is insufficent");
            }
            for (int x = bytesToCopy - 1; x >= 0; x--) {
                dest[destOff + x] = src[srcOff + x];
            }
        }

        protected void copy(int[] src, int srcOff, int[] dest, int destOff,
                int intsToCopy) throws ArrayIndexOutOfBoundsException {
            if (((dest.length - destOff) < intsToCopy)
                    || ((src.length - srcOff) < intsToCopy)) {
                throw new ArrayIndexOutOfBoundsException(
                        "Destination or source buffer is insufficent");
            }
            for (int x = intsToCopy - 1; x >= 0; x--) {
                dest[destOff + x] = src[srcOff + x];
            }
        }
    }

    /**
     * Runs a receiver on port 162 with log output shown and reports whether the socket could be
     * bound.
     */
    public static void main(String[] args) {
        Logger.displayLog = true;
        Receiver r = new Receiver();
        boolean b = r.startReceiver();

        if (b) {
            System.out.println("start Receiver successful");
        } else {
            System.out.println("start Receiver failed");
        }

        try {
            // Keeps the main thread alive for about 10,000 seconds while the listener thread runs.
            Thread.sleep(10000000);
        } catch (InterruptedException ex) {
        }
    }
    /**
     *  BER decoding exception
     **/
    public class AsnDecodingException extends Exception {

        /**
         * An inner, non-static class, so each instance needs an enclosing Receiver; decoder
         * failures are signalled this way and caught by the Receiver's parse helpers.
         */
        public AsnDecodingException() {
            super();
        }

        public AsnDecodingException(String why) {
            super(why);
        }
    } /*
     * 
     * This function uses to convert byte to int
     */

    public int byteToInt(byte b) {
        // Used by parsePET's hex rendering; e.g. (byte) 0xF3 becomes 243, printed as F3.
        return (b < 0) ? (int) b + 0x100 : (int) b;
    }
}
