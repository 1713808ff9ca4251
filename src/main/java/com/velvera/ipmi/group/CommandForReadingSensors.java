/*
 * Reads the sensors of one host over IPMI and builds a text report in the Result. execute gets a
 * session controller for the host's config, logs in, and on the first call fetches the SDR
 * repository info and records, caching both on the host for later calls. Each record, optionally
 * filtered by a sensor type passed as option, is read either as a threshold value or as a discrete
 * intrusion or power supply state; a line is appended to the description and the reading is stored
 * back on the record. The session is closed on each return once a controller exists.
 */
package com.velvera.ipmi.group;

import com.velvera.ipmi.IPMIGlobalCommand;
import com.velvera.ipmi.IPMIInterface;
import com.velvera.ipmi.IPMISDRCommand;
import com.velvera.ipmi.IPMIVersion;
import com.velvera.ipmi.ISessionController;
import com.velvera.ipmi.SDRInfo;
import com.velvera.ipmi.SDRRecord;
import EvriVex.L;

import java.util.ArrayList;
import java.util.Iterator;

public class CommandForReadingSensors extends Command{
    public static String SENSOR_RESULTS = "SENSOR_RESULTS";
    
    
    public Result execute(Host host) {
        ArrayList records = new ArrayList();
        
        byte type = 0;
        // An option that is not a Byte leaves type at 0, which turns the filter below off.
        if (option != null && option instanceof Byte) {
            type = (Byte) option;
        }
        
        IPMISDRCommand ipmiSDR = new IPMISDRCommand(null);
        IPMIGlobalCommand ipmiGM = new IPMIGlobalCommand(null);
        Result r = new Result(this,host);
        
        // Without a session controller there is nothing to close, so the failed result returns
        // directly.
        ISessionController session = IPMIVersion.getSessionController(host.config);
        if (session == null) {
            r.booleanResult = false;
            r.description = L.t("group.Cannot_connect_to_the_host");
            return r;
        } else {
            IPMIInterface ipmi = session.startup(host.config);
            // A failed login records a message and returns a failed result.
            if (ipmi == null) {
                r.booleanResult = false;
                r.description = L.t("group.Cannot_login_to") + host.getIp();
                session.closeSession();
                return r;
            }
            ipmiSDR.setIPMIInterface(ipmi);
            ipmiGM.setIPMIInterface(ipmi);
        }
        
        // SDR data is fetched only while host.sdrInfo is null; later calls reuse host.sdrRecords
        // without asking the repository again.
        if (host.sdrInfo == null) {
            SDRInfo sdr = ipmiSDR.getSDRRepositoryInfoModal();

            if (sdr == null) {
                r.booleanResult = false;
                r.description = L.t("group.Cannot_execute_get_SDR_info_command");
                session.closeSession();
                return r;
            } else {
                host.sdrInfo = sdr;
            }
            
            // The record count from the repository info tells getSDRs how many records to fetch.
            ArrayList sdrRecords = ipmiSDR.getSDRs(host.sdrInfo.getRecordCount());
            if (sdrRecords == null) {
                r.booleanResult = false;
                r.description = L.t("group.Cannot_execute_get_SDR_Records_command");
                session.closeSession();
                return r;
            } else {
                host.sdrRecords = sdrRecords;
            }
            
        }
        
        
        // The cached records are updated in place, so after this loop each processed record on the
        // host holds its latest reading and availability.
        Iterator iter = host.sdrRecords.iterator();
        // description is still null here, so the text begins with "null".
        r.description = r.description + "\n";
        while (iter.hasNext()) {
            SDRRecord element = (SDRRecord) iter.next();
            // With the combined power supply and intrusion type, records of either of those two
            // types are kept; any other nonzero type keeps only records whose sensor type equals
            // it, so e.g. with the intrusion type every threshold sensor is skipped.
            if ((option != null) && (type != 0) && 
                    ((type != SDRRecord.SENSOR_TYPE_POWER_SUPPLY_AND_INTRUSION) ?  
                    (element.getSensorType() != type) :   
                    (element.getSensorType() != SDRRecord.SENSOR_TYPE_INTRUSION && element.getSensorType() != SDRRecord.SENSOR_TYPE_POWER_SUPPLY) 
                     ) ) continue;
            // Sensor types 5 and 8 take the discrete branch, which writes text only for the
            // intrusion and power supply types; a type 5 or 8 record matching neither adds
            // nothing.
            if (element.getSensorType() != 5 &&
                element.getSensorType() != 8) {
                byte reading = 0;
                String sreading = "";
                String hi = "";
                String low = "";
                boolean isValueAvailable = true;
                // -1 marks an unavailable reading; a raw byte of 0xFF is also -1 and is therefore
                // shown as "?".
                reading = ipmiSDR.getSensorReading(element.getSensorNumber());
                if (reading != -1) {
                    // & 0xff turns the signed byte into 0..255 before conversion, e.g. byte -56
                    // becomes 200.
                    sreading = element.doubleToString(element.calSensorReading(reading & 0xff));
                } else {
                    sreading = "?";
                    isValueAvailable = false;
                }
                // Limits are printed even when the reading is unavailable.
                hi = element.doubleToString(element.getHiLimit());
                low = element.doubleToString(element.getLowLimit());
                
                r.description = r.description + element.getSensorName() + " \t" + "value = " + sreading + "(" + element.getUnit() + ")" + " \t Low = " + low + " \t Hi = " + hi + "\n";
                // The raw byte is stored even when it is -1; the availability flag tells readers
                // whether it is a real value.
                element.setCurrentValue(reading);
                element.setIsValueAvailable(isValueAvailable);
            }
            else {
                // Index 2 of the returned bytes carries the state bits tested below; a null array
                // means no reading.
                byte[] reading = ipmiSDR.getFullSensorValue(element.getSensorNumber());
                if (element.getSensorType() == SDRRecord.SENSOR_TYPE_INTRUSION) {
                    if (reading!=null) {
                        // Bit 0 set means opened: 0x01 or 0x03 prints the opened line, 0x00 or
                        // 0x02 prints OK.
                        if ((reading[2] & 0x01) == 0x01) 
                            r.description = r.description + "Chassis Opened ! \n";
                         else 
                            r.description = r.description + "Chassis OK \n";
                         element.setCurrentValue(reading[2]);
                         element.setIsValueAvailable(true);
                    } else {
                        r.description = r.description + "Chassis Intrusion state unknown ! \n";
                        // 0xff with availability false marks an unknown state; the power supply
                        // branch below does the same.
                        element.setCurrentValue((byte)0xff);
                        element.setIsValueAvailable(false);
                    }
                } else if (element.getSensorType() == SDRRecord.SENSOR_TYPE_POWER_SUPPLY) {
                    
                    if (reading!=null) {
                        // The two branches read the power supply byte differently: here a clear
                        // bit 1 means failed, otherwise any nonzero byte means failed and the
                        // stored value is mapped to the first encoding (0x02 OK, 0x00 failed).
                        if (ipmiGM.isOSA()) {
                            // E.g. reading[2] 0x03 prints OK and 0x01 prints Failed; the raw byte
                            // is stored unchanged.
                            if ((reading[2] & 0x02)==0x00)
                                r.description = r.description + "Power Supply Failed !\n";
                            else 
                                r.description = r.description + "Power Supply OK\n";
                            element.setCurrentValue(reading[2]);
                        } else {
                            if (reading[2]==0x00)
                                r.description = r.description + "Power Supply OK !\n";
                            else 
                                r.description = r.description + "Power Supply Failed\n";
                            // E.g. a byte of 0x00 is stored as 0x02 and a byte of 0x04 as 0x00.
                            element.setCurrentValue(reading[2]==0x00 ? (byte)0x02 : (byte)0x00);
                        }
                        element.setIsValueAvailable(true);

                    } else {
                        r.description = r.description + "Power Supply state unknown ! \n";
                        element.setCurrentValue((byte)0xff);
                        element.setIsValueAvailable(false);
                    }
                }
            }
            
        } 
        // Success is reported once all records are processed, even if some readings were
        // unavailable.
        r.booleanResult = true;
        session.closeSession();
        return r;
    }
    
    
    /**
     * Label shown for this command.
     */
    public String toString() {
        return "Get Sensors Reading";
    }


}
