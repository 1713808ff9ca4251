/*
 * Runs a Serial-over-LAN console session on top of an IPMI session. startup gets a session
 * controller and network interface for the config, binds the global, chassis, messaging, payload
 * and SOL command objects to that interface, then activates the SOL payload in the way the
 * interface type needs and starts a keep-alive timer. Keystrokes go out as SOL messages stamped
 * with a sequence number cycling from 1 to 15. The overloads of dropKey that take a sender also
 * keep each message in a map until update reports its sequence number back. closeSession undoes
 * activation in reverse order: timer, listener, payload, session, then proxy.
 */
package com.velvera.ipmi;

import EvriVex.CipherSuite;
import com.velvera.ipmi.sol.SOLPacketSender;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

/**
 *
 * This class can be used to create an object which controls an entire session
 */
public class SOLSessionController implements ISessionController,Observer {


    ISessionController sessionController;
    IPMIGlobalCommand ipmiGlobalCommand;
    IPMIChassisCommand ipmiChassisCommand;
    IPMIMessagingCommand ipmiMessagingCommand;
    IPMIPayloadCommand ipmiPayloadCommand;
    IPMISOLCommand ipmiSOLCommand;
    IPMINetworkInterface ipmiNetworkInterface;
    IPMIInterfaceConfig ipmiInterfaceConfig;
    public static int solTimeout = 500; //by ms
    byte baudRate = (byte)0x00;
    /**
     * Pending SOL messages keyed by their Byte sequence number, filled by the tracked dropKey
     * overloads and emptied by update. Since sequence numbers wrap after 15, a message still
     * pending when its number comes round again is replaced in the map.
     */
    HashMap solSeqToSolMessage;
    
    public SOLSessionController() {
        solSeqToSolMessage = new HashMap();
    }

    /**
     * Stores a bit-rate index that is read only in activatePayloadByRMCPPlus, so it must be set
     * before startup. A value of 0 leaves the remote bit rate unwritten.
     */
    public void setBaudRate (byte baudRateIndex) {
        baudRate = baudRateIndex;
    }

    /*
     * Create the IPMI session controller from an interface config
     * and the version of the protocol, then start the controller
     *
     *
     * @return : it will return IPMINetworkInterface if the startup is complete successfully otherwise return null.
     */
    public IPMINetworkInterface startup(IPMIInterfaceConfig config) {
        // Fails early with a message and null when the config yields no session controller, before
        // any command object is created.
        sessionController = IPMIVersion.getSessionController(config);
        if (sessionController==null) {
            MessageCenter.getInstance().put(this, "Network error 1");
            return null;
        }

        // The command objects start without an interface because it exists only once the session
        // is up. They are bound by the setIPMIInterface calls below, which must run before
        // activation because activation sends through them.
        ipmiGlobalCommand = new IPMIGlobalCommand(null);
        ipmiChassisCommand = new IPMIChassisCommand(null);
        ipmiMessagingCommand = new IPMIMessagingCommand(null);
        ipmiPayloadCommand = new IPMIPayloadCommand(null);
        ipmiSOLCommand = new IPMISOLCommand(null);

        ipmiInterfaceConfig = config;
        // A null interface means login failed. An interface that is neither RMCP nor RMCPPlus is
        // still returned, but without SOL activation, so isSOLActivated stays false.
        ipmiNetworkInterface = sessionController.startup(config);

        if (ipmiNetworkInterface!=null) {
            if (ipmiNetworkInterface instanceof RMCP) {
                MessageCenter.getInstance().put(this, "RMCP Login successfully");
            }
            else if (ipmiNetworkInterface instanceof RMCPPlus) {
                MessageCenter.getInstance().put(this, "RMCP+ Login successfully");
            }                        
        }
        else {
            MessageCenter.getInstance().put(this, "Network error 2");
            return null;
        }

        ipmiGlobalCommand.setIPMIInterface(ipmiNetworkInterface);
        ipmiChassisCommand.setIPMIInterface(ipmiNetworkInterface);
        ipmiMessagingCommand.setIPMIInterface(ipmiNetworkInterface);
        ipmiPayloadCommand.setIPMIInterface(ipmiNetworkInterface);
        ipmiSOLCommand.setIPMIInterface(ipmiNetworkInterface);


        /////////////////////////activate SOL payload step 1.
        if (ipmiNetworkInterface instanceof RMCP) {
            activatePayloadByRMCP(config);
        }
        else if (ipmiNetworkInterface instanceof RMCPPlus) {
            activatePayloadByRMCPPlus(config);
        }

        //////////////////////////return SOL IPMINetworkInterface
        return ipmiNetworkInterface;
    }

    private void activatePayloadByRMCP(IPMIInterfaceConfig config) {
        // The RMCP path skips user and SOL configuration and passes false, unlike the RMCP+ path,
        // which passes whether a cipher suite is chosen.
        boolean result = ipmiPayloadCommand.activateSOLPayload(false);
        if (result) {
            MessageCenter.getInstance().put(this, "activate SOL ok");
            // Listening and the keep-alive start only after activation succeeds, so a failed
            // activation leaves no timer running.
            ipmiNetworkInterface.startListen();
            keepSession(true);
            isSOLActivated = true;
        }
        else {
            isSOLActivated  = false;
            MessageCenter.getInstance().put(this, "activate SOL failed");
        }

    }
    
    
    /**
     * Set by either activation path and read by closeSession to decide whether the teardown
     * commands are sent. It is public so callers such as main can check the startup result.
     */
    public boolean isSOLActivated = false;

    private void activatePayloadByRMCPPlus(IPMIInterfaceConfig config) {

        // Looks up the user's ID by name over the now-open session, for the payload access setting
        // below.
        byte userID = ipmiMessagingCommand.getUserIDByName(config.getUserName());

        // Only at privilege level 4 does this enable SOL, set the retry values, grant the user the
        // SOL payload and write the bit rate as both non-volatile and volatile. Lower privileges
        // go straight to activation.
        if (config.getPrivilege() == (byte)4) { //administrator can sets the IPMI user access
            byte data = (byte)0x00;
            if ( CipherSuite.getIntegrityAlgorithmByID(config.getCipherSuiteID())> 0) {
                data |= 0x40;
            }
            if (CipherSuite.getConfidentialityAlgorithmByID(config.getCipherSuiteID()) > 0) {
                data |= 0x80;
            }
            
            ipmiSOLCommand.setSOLEnable();
            ipmiSOLCommand.setSOLRetry((byte)7, (byte)100);
            ipmiPayloadCommand.setUserPayloadForSOL(userID);
            if (baudRate!=0) {
                ipmiSOLCommand.setSOLBitRateNonVolatile(baudRate);
                ipmiSOLCommand.setSOLBitRateVolatile(baudRate);
            }
        }
        // Passes true whenever the cipher suite ID is above 0: for example, suite 3 from main
        // gives true and suite 0 gives false.
        boolean result = ipmiPayloadCommand.activateSOLPayload(config.getCipherSuiteID()>0);
        if (result) {
            MessageCenter.getInstance().put(this, "activate SOL ok");
            ipmiNetworkInterface.startListen();
            keepSession(true);
            isSOLActivated  = true;
        }
        else {
            isSOLActivated  = false;
            MessageCenter.getInstance().put(this, "activate SOL failed");
        }        
    }


    /*
     * close the session of IPMI
     *
     * @return boolean : true if the session close successfully otherwise return false;
     */
    public boolean closeSession() {
        boolean r1 = false, r2 = false;
        // Teardown runs only for an activated session. Otherwise r2 stays false and the method
        // returns false, though the proxy is still stopped.
        if (isSOLActivated) {
            // The timer stops first so that no keep-alive command is sent while the payload and
            // session are being closed.
            keepSession(false);
            
            ipmiNetworkInterface.stopListen();
            r1 =  ipmiPayloadCommand.deactivateSOLPayload();
            if (r1) MessageCenter.getInstance().put(this, "deactivate SOL ok");
            else MessageCenter.getInstance().put(this, "deactivate SOL fail");
            
            r2 = sessionController.closeSession();   
            if (r2) MessageCenter.getInstance().put(this, "close session ok");
            else MessageCenter.getInstance().put(this, "close session fail");
            
        }
        //////// close proxy
        if (ipmiNetworkInterface != null) ipmiNetworkInterface.stopProxy();
        // The result reflects only the session close. A failed deactivation is reported through
        // MessageCenter but does not change it.
        return r2;
    }

    Timer timer;

    /*
     * start the timer to keep the SOL session running
     * @param flag true if user want to turn on the timer otherwise false.
     */
    public void keepSession(boolean flag) {
        // Each true call creates a fresh Timer in the field, and false cancels whichever Timer the
        // field holds. A Timer's thread keeps running until it is cancelled.
        if (flag) {
            TimerTask timerTask = new TimerTask() {

                @Override
                public void run() {
                    ipmiGlobalCommand.dropGetDeviceIDCommand();
                }
            };
            timer = new Timer();
            // The first run is immediate, then one runs every 5000 ms, sending a Get Device ID
            // request as keep-alive traffic.
            timer.schedule(timerTask, 0, 5000); //every 5 seconds
        }
        else
            timer.cancel();
    }

    /**
     * Next SOL packet sequence number, which stays within 1 to 15 because 0 is skipped on wrap.
     */
    byte solSequence = 0x01; //1-f;

    public void incSOLSequnce() {
        solSequence++;
        // For example, 0x0F increments to 0x10, which exceeds 0x0F and resets to 0x01.
        if (solSequence>0x0F)
            solSequence = 0x01;
    }
    
    SOLPacketSender solPacketSender = null;

    /**
     * Tracked single-key send. It remembers the sender for update, stores the message under its
     * sequence number before sending so the entry already exists when an ACK arrives, starts a
     * Timeout for that number, then advances the sequence.
     */
    public void dropKey(byte key, SOLPacketSender solPacketSender) {
        this.solPacketSender = solPacketSender;
        
        SOLMessage solMessage = new SOLMessage();
        solMessage.setPacketSequenceNumber(solSequence);
        solMessage.setPacketACKandNACKSequenceNumber( (byte) 0);
        solMessage.setOperation((byte) 0x00);
        solMessage.setCharacterCount((byte) 0x00);
        // The ACK/NACK sequence, operation and character count are all zero, and the payload is
        // the single key.
        solMessage.data = new byte[1];
        solMessage.data[0] = key;

        //keep the message until its ACK arrives
        solSeqToSolMessage.put(new Byte(solMessage.getPacketSequenceNumber()), solMessage);
        ipmiNetworkInterface.drop(solMessage);
        
        //start the timeout for this message
        Timeout timeout = new Timeout(this, solPacketSender, solMessage.getPacketSequenceNumber());
        timeout.start();
        
        incSOLSequnce();

    }

        /**
         * Works like the tracked single-key send, but copies the whole keys array into one
         * message, so all the bytes share one sequence number.
         */
        public void dropKey(byte[] keys, SOLPacketSender solPacketSender) {
        this.solPacketSender = solPacketSender;
        SOLMessage solMessage = new SOLMessage();
        solMessage.setPacketSequenceNumber(solSequence);
        solMessage.setPacketACKandNACKSequenceNumber((byte) 0x00);
        solMessage.setOperation((byte) 0x00);
        solMessage.setCharacterCount((byte) 0x00);
        solMessage.data = new byte[keys.length];

        solMessage.getPacketSequenceNumber();
        System.arraycopy(keys, 0, solMessage.data, 0, keys.length);

        //keep the message until its ACK arrives
        solSeqToSolMessage.put(new Byte(solMessage.getPacketSequenceNumber()), solMessage);
        ipmiNetworkInterface.drop(solMessage);
        
        //start the timeout for this message
        Timeout timeout = new Timeout(this, solPacketSender, solMessage.getPacketSequenceNumber());
        timeout.start();
        
        incSOLSequnce();

    }
        
        

    /*
     * send the key to SOL interface direclty
     * @param key the byte of key. i.e: hex 31.
     */
    public void dropKey(byte key) {
        // Untracked send: nothing is stored or timed, and the sequence number still advances.
        // update ignores its ACK unless a pending tracked message has the same number.
        SOLMessage solMessage = new SOLMessage();
        solMessage.setPacketSequenceNumber(solSequence);
        solMessage.setPacketACKandNACKSequenceNumber((byte)0x00);
        solMessage.setOperation((byte)0x00);
        solMessage.setCharacterCount((byte)0x00);
        solMessage.data = new byte[1];
        solMessage.data[0] = key;
        ipmiNetworkInterface.drop(solMessage);
        incSOLSequnce();
    }

    /*
     * send the string of data to SOL interface direclty
     * @param keys the bytes of the keys
     */
    public void dropKey(byte[] keys) {
        // Copies keys into one message. An empty array sends a message with empty data and still
        // uses up a sequence number.
        SOLMessage solMessage = new SOLMessage();
        solMessage.setPacketSequenceNumber(solSequence);
        solMessage.setPacketACKandNACKSequenceNumber((byte)0x00);
        solMessage.setOperation((byte)0x00);
        solMessage.setCharacterCount((byte)0x00);
        solMessage.data = new byte[keys.length];

        solMessage.getPacketSequenceNumber();
        System.arraycopy(keys, 0, solMessage.data, 0, keys.length);
        ipmiNetworkInterface.drop(solMessage);
        incSOLSequnce();
    }

    /**
     * A Byte argument is taken as an acknowledged sequence number. A match removes the pending
     * message and calls allowGet on the storage of the last sender passed to dropKey. Unknown
     * numbers and byte array data are ignored.
     */
    public void update(Observable observable, Object data) {
        if (data instanceof byte[]) {
        }
        else if (data instanceof Byte) {
            Byte b = (Byte) data;
            if (solSeqToSolMessage.containsKey(b)) {
                solSeqToSolMessage.remove(b);
                if (solPacketSender != null ) {
                    solPacketSender.storage.allowGet();
                }
                
            }
        }
    }

    /**
     * Demo run: logs in with a fixed config at privilege 4 and cipher suite 3, and reports whether
     * activation succeeded. It then waits a second, sends the same four-byte buffer twice one
     * second apart through the untracked dropKey, and finally closes the session and reports the
     * result.
     */
    public static void main(String[] args) {
        IPMIInterfaceConfig config = new IPMIInterfaceConfig();
        config.setIp("192.168.1.118");
        config.setUserName("ADMIN");
        config.setPassword("ADMIN");
        config.setCipherSuiteID((byte)3);
        config.setPrivilege((byte)4);

        SOLSessionController solSessionController = new SOLSessionController();
        solSessionController.startup(config);
        
        //if activate payload OK, the isSOLActivated boolean = true.
        if (solSessionController.isSOLActivated) {
            MessageCenter.getInstance().put("SOL activate OK");
        }
        else {
            MessageCenter.getInstance().put("SOL activate failed");
        }
        
        try {
            Thread.sleep(1000);
        } catch (InterruptedException ex) {
        }

        for (int i=0; i<2; i++) {
byte[] keys = {(byte)0x53, (byte)0x4F, (byte)0x4C, (byte)0x0D};
            solSessionController.dropKey(keys);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ex) {
            }
        }

        //////////////////////////////////////////////////////////////////////

        //////////////////////////////// Deactivate SOL Payload step 1
        boolean result = solSessionController.closeSession();
        MessageCenter.getInstance().put("close session :" + result);
    }
}
