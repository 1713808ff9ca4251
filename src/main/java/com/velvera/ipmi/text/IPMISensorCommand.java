/*
 * Reads the sensor data records (SDRs) from a management controller over IPMI and keeps them per
 * IP in ipToSDRs. It then reads each threshold sensor (types 0x01, 0x02, 0x04) and each discrete
 * sensor (types 0x05, 0x08, 0x15) and prints one fixed-width table. runCommand builds the table in
 * formatedString, checkSensorValue turns a raw threshold byte into a status code, and addRaw turns
 * a status code into a label and appends the row. formatedString is rebuilt on every run, while
 * ipToSDRs lasts as long as the command instance.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.ByteUtility;
import com.velvera.ipmi.IPMIMessagingCommand;
import com.velvera.ipmi.IPMISDRCommand;
import com.velvera.ipmi.SDRInfo;
import com.velvera.ipmi.SDRRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class IPMISensorCommand extends SuperBladeCommand {
	/**
	 * Status codes shared by checkSensorValue and addRaw; READING_UNKNOWN prints as an empty
	 * status column, not as "Unknown".
	 */
	public static final int READING_SAFE = 0;
	public static final int READING_UNSAFE = 1;
	public static final int READING_UNKNOWN = 2;
	StringBuffer formatedString;
	/**
	 * Five columns: status left-aligned in 6, sensor name left-aligned in 20, then reading, low
	 * and high right-aligned in 12, 9 and 10.
	 */
	String formatTemplate = "  %-6s | %-20s | %12s | %9s | %10s |\n";
	/**
	 * Raw map from config.getIp() to the ArrayList of SDRRecord read for that IP; entries are
	 * never removed here, so later runs for the same IP reuse the first list without reading the
	 * repository again.
	 */
	HashMap ipToSDRs = new HashMap();

	@Override
	public void runCommand() throws Exception {
		IPMISDRCommand ipmiSDRCommand = new IPMISDRCommand(ipmiCMMOEMCommand
				.getIPMIInterface());
		boolean hasSensorData = false;
		
		System.out.println("Getting SDR data ...");
		ArrayList sdrList;
		// On a cache miss the repository info supplies the record count, and exactly that many
		// records are fetched and cached; if the info is null the method returns before any table
		// is built.
		if(ipToSDRs.get(config.getIp()) == null) {
		 SDRInfo sdrInfo = ipmiSDRCommand
			.getSDRRepositoryInfoModal();
			if(sdrInfo == null)
			{
			System.out.println("Get SDR Repository error");
			return;
			}
			 sdrList = ipmiSDRCommand.getSDRs(sdrInfo.getRecordCount());
			ipToSDRs.put(config.getIp(), sdrList);
		}
		else
		{
			sdrList = (ArrayList) ipToSDRs.get(config.getIp());
		}
		// addRaw appends to this buffer, so it must exist before the loop; a new buffer stops rows
		// from an earlier run being printed again.
		formatedString = new StringBuffer();
		formatedString.append(String.format(formatTemplate, "Status", "Sensor",
				"Reading", "Low Limit", "High Limit"));
		formatedString.append(String.format(formatTemplate, "------",
					"------", "-------", "---------", "----------"));
		System.out.println("Getting sensors ...");
		for (Iterator iter = sdrList.iterator(); iter.hasNext();) {
			SDRRecord item = (SDRRecord) iter.next();
			// Threshold sensors: temperature, voltage and fan
			if (item.getSensorType() == 0x01 ||
				item.getSensorType() == 0x02 ||
				item.getSensorType() == 0x04
			) {
				byte value = 0x00;
				
				// A single raw byte; 0xFF shows as "n/a" in every threshold case below, and value
				// & 0xFF turns the signed byte into 0..255 before conversion (byte -56 becomes
				// 200).
				value = ipmiSDRCommand.getSensorReading(item.getSensorNumber());
					
				String reading = "";
				String hi = "";
				String low = "";

				// Format the reading according to sensor type.
				switch (item.getSensorType()) {
				case 0x01:
					if (value == (byte) 0xFF)
						reading = "n/a";
					else
						reading = showCandF((int) item.calSensorReading(value & 0xFF));
					// showCandF takes an int, so the cast drops the fraction of converted
					// temperatures and limits.
					hi = showCandF((int) item.getHiLimit());
					low = showCandF((int) item.getLowLimit());
					break;
				case 0x02:
					if (value == (byte) 0xFF)
						reading = "n/a";
					else
						reading = item.doubleToString(item.calSensorReading(value & 0xFF)) + " V";
					hi = item.doubleToString(item.getHiLimit()) + " V";
					low = item.doubleToString(item.getLowLimit()) + " V";
					break;
				case 0x04:
					if (value == (byte) 0xFF)
						reading = "n/a";
					else
						reading = "" + (int) item.calSensorReading(value & 0xFF) + " RPM";
					hi = "" + (int) item.getHiLimit() + " RPM";
					low = "" + (int) item.getLowLimit() + " RPM";
					break;
				}

				// The status comes from the raw byte, not the formatted text, so a raw 0x00 gets
				// an empty status even though it still shows a converted reading.
				addRaw(checkSensorValue(value, item), item.getSensorName(),
						reading, low, hi);
				hasSensorData = true;
			// Discrete sensors: show the raw sensor state bytes
			}else if(item.getSensorType() == 0x05 ||
					 item.getSensorType() == 0x08 ||
					 item.getSensorType() == 0x15
			
		    ){
				// The status is taken from the third byte: 0 is OK and anything else is Fail,
				// except that for type 8 a value of 1 is also OK; an array shorter than three
				// bytes would throw here.
				byte[] value = ipmiSDRCommand.getFullSensorValue(item.getSensorNumber());
				if (value != null) {
					int status = READING_UNKNOWN;
					
					if(value[2] == 0x0)
					{
						status = READING_SAFE;
					}
					else
					{
						status = READING_UNSAFE;
					}
					if(item.getSensorType() == 8 && value[2] == 0x01)
					{
						status = READING_SAFE;
					}
					// For type 8 on a system whose GUID passes isOSAGUID, this mapping runs last
					// and replaces the one above: 2 is OK, 0 is Fail, anything else leaves the
					// status empty.
					if(item.getSensorType() == 8)
					{
						byte[] guid = IPMIMessagingCommand.getSystemGUIDByIP(config.getIp());
						if(guid != null && IPMIMessagingCommand.isOSAGUID(guid))
						{
							if(value[2] == 0x02)
							{
								status = READING_SAFE;
							}
							else if(value[2] == 0)
							{
								status = READING_UNSAFE;
							}
							else
							{
								status = READING_UNKNOWN;
							}
						}
					}
					addRaw(status, item.getSensorName(),
							ByteUtility.bytesToHex(value), "n/a", "n/a");
				} else {
					// No value returned: the row is still listed, with an empty status and "n/a"
					// in every column.
					addRaw(READING_UNKNOWN, item.getSensorName(),
							"n/a", "n/a", "n/a");
				}
				hasSensorData = true;
			}
		}
		// Stays false when no record has one of the six sensor types; then not even the header is
		// printed.
		if (!hasSensorData)
			System.out.println("no sensor data");
		else {
			System.out.println(formatedString.toString());
		}
	}

	/**
	 * Raw 0x00 and 0xFF count as unknown. Otherwise the converted value must lie strictly between
	 * the limits, so with low 10 and high 80 a reading of exactly 80 gives READING_UNSAFE.
	 */
	public int checkSensorValue(byte reading, SDRRecord item) {
		if (reading == 0x00)
			return READING_UNKNOWN;
		if (reading == (byte) 0xff)
			return READING_UNKNOWN;
		double value = item.calSensorReading(reading & 0xFF);
		double hi = item.getHiLimit();
		double low = item.getLowLimit();

		if (value < hi && value > low)
			return READING_SAFE;
		else
			return READING_UNSAFE;
	}

	/**
	 * Any code other than the three constants prints "Unknown". Only valid while formatedString is
	 * set, that is inside runCommand after the buffer is created.
	 */
	protected void addRaw(int checkedResult, String name, String value,
			String low, String high) {
		String result = null;
		switch (checkedResult) {
		case READING_SAFE:
			result = "OK";
			break;
		case READING_UNSAFE:
			result = "Fail";
			break;
		case READING_UNKNOWN:
			result = "";
			break;
		default:
			result = "Unknown";
		}
		formatedString.append(String.format(formatTemplate, result, name,
				value, low, high));
	}

	/**
	 * 0 is treated as no reading. Otherwise Celsius is converted and rounded: 25 gives 25*1.8+32 =
	 * 77, so "25C/77F".
	 */
	protected String showCandF(int c) {
		if (c == 0)
			return "n/a";
		long f = Math.round((c * 1.8) + 32);
		return c + "C/" + f + "F";
	}
}
