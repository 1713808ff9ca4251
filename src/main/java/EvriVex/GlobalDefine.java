/*
 * Holds the byte codes used to build and read IPMI messages as static constants: message classes,
 * network functions, commands, completion codes, buffer offsets, versions, privilege levels and
 * hardware type markers. It also turns sensor-type and event-type codes from event records into
 * readable text. The text lookups run on two instance tables of strings keyed by hexadecimal code,
 * so they need an instance of the class, and each new instance fills both tables again through L.t
 * calls. getEventType is the main entry point: it splits the event type byte, then passes the type
 * and offset to LookupEventType or LookupSensorType, which scan their table row by row until a
 * sentinel row keyed "-".
 */
package EvriVex;

/**
 * Every numeric constant here is a byte, so values of 0x80 and above are stored as negatives; for
 * example COMPCODE_INVALIDCMD holds -63, and comparing it with an int read as 0..255 (193) fails
 * unless one side is converted first.
 */
public class GlobalDefine {
	//Global Constants
	//Def Commands
	public static final byte ASFMessage = (byte)0x06;
	public static final byte IPMIMessage = (byte)0x07;
	
	//Network Functions
	public static final byte CHASSIS_REQUEST = (byte)0x00;
	public static final byte CHASSIS_RESPONSE = (byte)0x04;
	public static final byte BRIDGE_REQUEST = (byte)0x08;
	public static final byte BRIDGE_RESPONSE = (byte)0x0C;
	public static final byte SENSOR_EVENT_REQUEST = (byte)0x10;
	public static final byte SENSOR_EVENT_RESPONSE = (byte)0x14;
	public static final byte APP_REQUEST = (byte)0x18;
	public static final byte APP_RESPONSE = (byte)0x1C;
	public static final byte FW_REQUEST = (byte)0x20;
	public static final byte FW_RESPONSE = (byte)0x24;
	public static final byte STORAGE_REQUEST = (byte)0x28;
	public static final byte STORAGE_RESPONSE = (byte)0x2C;
	public static final byte TRANSPORT_REQUEST = (byte)0x30;
	public static final byte TRANSPORT_RESPONSE = (byte)0x34;
	public static final byte OEM_REQUEST = (byte)0xC0;
	public static final byte OEM_RESPONSE = (byte)0xC4;
	//Chassis Commands
	public static final byte GET_DEVICE_ID = (byte)0x01;
    public static final byte COLD_RESET = (byte)0x02;
    public static final byte WARM_RESET =  (byte)0x03;
    public static final byte GET_SELF_TEST_RESULTS = (byte)0x04;
    public static final byte SET_ACPI_POWER_STATE =  (byte)0x06;
    public static final byte GET_ACPI_POWER_STATE =  (byte)0x07;
    public static final byte GET_DEVICE_GUID = (byte)0x08;	
	
	public static final byte GET_MESSAGE = (byte)0x33;
	public static final byte SEND_MESSAGE = (byte)0x34;
	
	public static final byte GET_SYSTEM_GUID = (byte)0x37;

	public static final byte GET_CHANNEL_AUTH_CAP = (byte)0x38;
	public static final byte GET_SESSION_CHALLENGE = (byte)0x39;
	public static final byte ACTIVATE_SESSION = (byte)0x3A;
	public static final byte SET_SESSION_PRIVILEGE = (byte)0x3B;
	public static final byte CLOSE_SESSION = (byte)0x3C;
	public static final byte GET_SESSION_INFO = (byte)0x3D;
	
	public static final byte SET_USER_ACCESS = (byte)0x43;
	public static final byte GET_USER_ACCESS = (byte)0x44;

	public static final byte SET_USER_NAME = (byte)0x45;
	public static final byte GET_USER_NAME = (byte)0x46;
	public static final byte SET_USER_PASSWORD = (byte)0x47;

	public static final byte ACTIVATE_PAYLOAD = (byte)0x48;
	public static final byte DEACTIVATE_PAYLOAD = (byte)0x49;

	public static final byte GET_CHANNEL_CIPHER_SUITES = (byte)0x54;
	
	public static final byte MASTER_WRITE_I2C = (byte)0x50;
	public static final byte MASTER_READ_I2C = (byte)0x51;
	public static final byte MASTER_WRITE_READ_I2C = (byte)0x52;
	
	public static final byte DUMP_TASK = (byte)0x5d;
	public static final byte SET_USER_PAYLOAD_ACCESS = (byte)0x4C;
	public static final byte GET_USER_PAYLOAD_ACCESS = (byte)0x4D;

	//Sensor Event  Commands
	public static final byte PLATFORM_EVENT_MESSAGE = (byte)0x02;
	public static final byte GET_DEVICE_SDR_INFO = (byte)0x20;
	public static final byte GET_DEVICE_SDR = (byte)0x21;
    public static final byte GET_SENSOR_HISTERISIS = (byte)0x25;
    public static final byte GET_SENSOR_THRESHOLD =  (byte)0x27;
    public static final byte SET_SENSOR_EVENT_ENABLE =  (byte)0x28;
    public static final byte GET_SENSOR_EVENT_STATUS = (byte)0x2B;
    public static final byte GET_SENSOR_READING = (byte)0x2D;
    public static final byte GET_SENSOR_TYPE = (byte)0x2F;	
    
    //FRU inventory commands
    public static final byte GET_FRU_INVENTORY_AREA_INFO = (byte)0x10;
    public static final byte READ_FRU_INVENTORY_DATA = (byte)0x11;
    public static final byte WRITE_FRU_INVENTORY_DATA =  (byte)0x12;
    
    //Memory access command
    public static final byte READ_BMC_MEMORY = (byte)0x1B;
    
    //SDR Repository command
    public static final byte GET_SDR_REPOSITORY_INFO = (byte)0x20;
    public static final byte RESERVE_SDR_REPOSITORY = (byte)0x22;
    public static final byte GET_SDR = (byte)0x23;
    public static final byte PARTIAL_ADD_SDR = (byte)0x25;
    public static final byte CLEAR_SDR_REPOSITORY =  (byte)0x27;
    public static final byte GET_SDR_REPOSITORY_TIME =  (byte)0x28;
    
    //SEL commands
    public static final byte GET_SEL_INFO = (byte)0x40;
	public static final byte RESERVE_SEL_REPOSITORY =  (byte)0x42;
	public static final byte GET_SEL = (byte)0x43;
	public static final byte ADD_SEL_ENTRY = (byte)0x44;
	public static final byte PARTIAL_ADD_SEL = (byte)0x45;
	public static final byte DELETE_SEL = (byte)0x46;
	public static final byte CLEAR_SEL = (byte)0x47;
	public static final byte GET_SEL_TIME = (byte)0x48;
	public static final byte SET_SEL_TIME = (byte)0x49;

	//Transport Commands
	public static final byte SET_LAN_CONFIGURATION = (byte)0x01;
	public static final byte GET_LAN_CONFIGURATION = (byte)0x02;
	public static final byte SET_LAN_STATISTICS = (byte)0x03;
	public static final byte GET_LAN_STATISTICS = (byte)0x04;
	
	public static final byte SET_SOL_CONFIGURATION_PARAMETERS = (byte)0x21;
	public static final byte GET_SOL_CONFIGURATION_PARAMETERS = (byte)0x22;

	//FW Commands
	public static final byte ENTER_FW_TRANSFER = (byte)0x00;
	public static final byte FW_PROGRAM_MEMORY = (byte)0x01;
	public static final byte FW_READ_MEMORY = (byte)0x02;
	public static final byte GET_FW_CHECKSUM = (byte)0x03;
	public static final byte EXIT_FW_TRANSFER = (byte)0x04;
	public static final byte SET_SEGMENT = (byte)0x05;
	//Chassis Control Command
	public static final byte CHASSIS_CONTROL = (byte)0x02;
	public static final byte GET_BMC_MANUFACTORY = (byte)0x0b;
	public static final byte GET_BIOS_TYPE	=	(byte)0x0c;
	public static final byte GET_PRODUCT_ID = (byte)0x21;
	public static final byte ENABLE_UID_LED = (byte)0x0D;
	public static final byte DISABLE_UID_LED = (byte)0x0E;
	public static final byte IS_UID_LED_PRESENT = (byte)0x10;
    
    //SDR Reserve ID and last record ID
    public static final byte APPEND_RECORD = (byte)0x00;
    public static final byte REPLACE_RECORD = (byte)0x01;
    
    //Clear SDR 
    public static final byte PARTIAL_ADD_IN_PROGRESS = (byte)0x00;
    public static final byte LAST_RECORD_DATA = (byte)0x01;
    
//IPMI Completion Codes(definitions) for table 5-2
    public static final byte COMPCODE_NORMAL = (byte)0x00;
	public static final byte COMPCODE_NODEBUSY = (byte)0xC0;
	public static final byte COMPCODE_INVALIDCMD = (byte)0xC1;
	public static final byte COMPCODE_INVALIDLUN = (byte)0xC2;
	public static final byte COMPCODE_TIMEOUT = (byte)0xC3;
	public static final byte COMPCODE_OUTOFSPACE = (byte)0xC4;
	public static final byte COMPCODE_RESVTNCNCLD = (byte)0xC5;
	public static final byte COMPCODE_REQDATATRUNC = (byte)0xC6;
	public static final byte COMPCODE_REQDATABADLEN = (byte)0xC7;
	public static final byte COMPCODE_REQDATATOOLONG = (byte)0xC8;
	public static final byte COMPCODE_OFFSETOUTOFRANGE = (byte)0xC9;
	public static final byte COMPCODE_RESPDATATRUNC = (byte)0xCA;
	public static final byte COMPCODE_NOTFOUND = (byte)0xCB;
	public static final byte COMPCODE_INVALIDFIELD = (byte)0xCC;
	public static final byte COMPCODE_COMMANDILLEGAL = (byte)0xCD;
	public static final byte COMPCODE_NORESPONSE = (byte)0xCE;
	public static final byte COMPCODE_DUPLCATEDREQ = (byte)0xCF;
	public static final byte COMPCODE_SDRINUPDATE = (byte)0xD0;
	public static final byte COMPCODE_FIRMWAREUPDATE = (byte)0xD1;
	public static final byte COMPCODE_BMCINITING = (byte)0xD2;
    public static final byte COMPCODE_DESTUNAVAIL = (byte)0xD3;
    public static final byte COMPCODE_INSUFFPRIVLEVEL = (byte)0xD4;
	
	public static final byte COMPCODE_UNSPECIFIED = (byte)0xff;
	
	//IPMI Completion  Codes(Definitions) for Table  G-2
	public static final byte I2C_WRITE_STATUS_NORMAL = (byte)0x0;
	public static final byte I2C_WRITE_STATUS_LOST_ARB = (byte)0x1;
	public static final byte I2C_WRITE_STATUS_BUS_ERROR = (byte)0x2;
	public static final byte I2C_WRITE_STATUS_NAK_WRITE = (byte)0x3;
	public static final byte I2C_WRITE_STATUS_TRUNC_READ = (byte)0x4;
	public static final byte I2C_WRITE_STATUS_NAK_ADDRESS = (byte)0x5;
	public static final byte I2C_WRITE_STATUS_BAD_LENGTH = (byte)0x6;
    //master read I2C status
    public static final byte I2C_READ_STATUS_NORMAL = (byte)0x0;
	
	//IPMI Request Byte Definitions Table 5-3-1
	public static final byte REQ_OFFSET_NETFN = (byte)0x00;
	public static final byte REQ_OFFSET_CMD = (byte)0x01;
	public static final byte REQ_OFFSET_DATA = (byte)0x02;

	//IPMI Response Byte Definitions Table 5-3-1
	public static final byte RSP_OFFSET_ADDR = (byte)0x00;
	public static final byte RSP_OFFSET_NETFN = (byte)0x01;
	public static final byte RSP_OFFSET_CMD = (byte)0x02;
	public static final byte RSP_OFFSET_COMPCODE = (byte)0x03;
	public static final byte RSP_OFFSET_DATA = (byte)0x04;
	
	//IPMI-Over-LAN Response Byte Definitions Table 13-15
    public static final byte IMB_RSP_OFFSET_RQADDR = (byte)0x00;
	public static final byte IMB_RSP_OFFSET_NETFN = (byte)0x01;
	public static final byte IMB_RSP_OFFSET_CKSUM = (byte)0x02;
	public static final byte IMB_RSP_OFFSET_RSADDR = (byte)0x03;
	public static final byte IMB_RSP_OFFSET_RQSEQRSLUN = (byte)0x04;
	public static final byte IMB_RSP_OFFSET_CMD = (byte)0x05;
	public static final byte IMB_RSP_OFFSET_COMPCODE = (byte)0x06;
	public static final byte IMB_RSP_OFFSET_DATA = (byte)0x07;

	//IPMI versions
	public static final byte IPMIV20Plus = (byte)0x02;
	 
    public static final byte IPMIV20 = (byte)0x01;
	public static final byte IPMIV15 = (byte)0x00;
	public static final byte IPMIVERSION_UNKNOWN = (byte)0x79;

	public static final byte PRIVILEGE_HIGHEST = (byte)0x00;
	public static final byte PRIVILEGE_CALLBACK = (byte)0x01;
	public static final byte PRIVILEGE_USER = (byte)0x02;
	public static final byte PRIVILEGE_OPERATOR = (byte)0x03;
	public static final byte PRIVILEGE_ADMINISTRATOR = (byte)0x04;
	public static final byte PRIVILEGE_OEM = (byte)0x05;
	
	//BIOS type
	public static final byte BIOS_UNKNOWN = (byte)0x7f;
	public static final byte BIOS_AWARD =  (byte)0x00;
	public static final byte BIOS_PHOENIX =  (byte)0x01;
	public static final byte BIOS_AMI =  (byte)0x02;

	//BMC type
	public static final byte BMC_UNKNOWN = (byte)0x7F;
	public static final byte BMC_VELVERA = (byte)0x01;

	//Get NIC type
	public static final byte NIC_UNKNOWN = (byte)0x7f;
	public static final byte NIC_B5721 = (byte)0x00;
	public static final byte NIC_B5704 = (byte)0x01;
	public static final byte NIC_I82546 = (byte)0x02;
	public static final byte NIC_I82541 = (byte)0x03;
	public static final byte NIC_I82573 = (byte)0x04;
	
	/**
	 * Returns only the type name (column 2) of the first row whose key matches, ignoring offsets.
	 * The code is turned into lowercase hex without leading zeros and compared ignoring case, so
	 * 0x1A gives "1a", matches the "1A" row and returns "Other FRU". Codes of 0xC0 and above
	 * return "OEM" before the search; a negative code gives a hex string such as "ffffffff" that
	 * matches no key and ends at "undefined". The loop also visits the sentinel row, whose "-" key
	 * never matches a hex string.
	 */
	public String getSensorType(int TypeCode){
		//returns one of the specific or generic Sensor Types as a string
		if(TypeCode >= 0xc0)return "OEM";
		for(int i = 0; i<SensorTypeCodes.length; i++)
		{
			if(Integer.toHexString(TypeCode).compareToIgnoreCase (SensorTypeCodes[i][0]) == 0){
				return SensorTypeCodes[i][2];
			}
		}
		return "undefined";
	}
	
	/**
	 * Finds the first row of the sensor type, then scans that type's consecutive rows for the
	 * offset, so all rows of one type must stay adjacent in the table. A row whose offset column
	 * is "-" matches any offset and yields the type name alone; otherwise a matching offset yields
	 * the type name, ", Event = " and the event text. Example: type 0x22 with offset 0xE returns
	 * "System ACPI Power State, Event = Unknown", while offset 0xD finds no row in that group and
	 * returns "undefined".
	 */
	public String LookupSensorType(int SensorType, int Offset){
		if(SensorType >= 0xc0)return "OEM";
        // The outer loop stops at the last row, whose key column holds the "-" literal; a type
        // with no rows runs through to that row and falls to the final return.
        for(int i = 0; SensorTypeCodes[i][0] != "-"; i++){
			if(Integer.toHexString(SensorType).compareToIgnoreCase(SensorTypeCodes[i][0]) ==0){
				// The inner loop moves i past the rows of the matched type and ends when the next
				// row has another key, at the latest at the sentinel row, since "-" never equals a
				// hex string.
				for(; Integer.toHexString(SensorType).compareToIgnoreCase(SensorTypeCodes[i][0]) == 0; i++){
					if(SensorTypeCodes[i][1] == "-")return SensorTypeCodes[i][2];
					if(Integer.toHexString(Offset).compareToIgnoreCase(SensorTypeCodes[i][1]) == 0)return SensorTypeCodes[i][2] +", Event = " 
                            +SensorTypeCodes[i][3];
                }
			// Reached when the type exists but none of its rows carries the offset; the search
			// does not continue past that type's run of rows.
			return "undefined";
            }
        }
		return "undefined";
    }

	/**
	 * Checks every row up to the sentinel for one whose type and offset both match, using the same
	 * lowercase-hex comparison that ignores case, so, unlike LookupSensorType, rows of one type
	 * need not be adjacent. Example: type 0x0B with offset 1 gives "b" and "1" and returns
	 * "Redundancy Lost"; type 0x02 with offset 5 has no row and returns "undefined".
	 */
	public String LookupEventType(int TypeCode, int Offset){
        for(int i = 0; EventTypeCodes[i][0] != "-"; i++)
			if(Integer.toHexString(TypeCode).compareToIgnoreCase(EventTypeCodes[i][0]) ==0)
				if(Integer.toHexString(Offset).compareToIgnoreCase(EventTypeCodes[i][1]) ==0)
					return EventTypeCodes[i][2];

		return "undefined";
	}

	/**
	 * Builds the text for one event from its event type byte, its sensor type and its first event
	 * data byte. Bit 7 of TypeCode picks the assertion or de-assertion prefix, and bits 0 to 6
	 * give the event type. Example: TypeCode 0x81 with EData1 0x07 gives the de-assertion prefix,
	 * event type 1 and offset 7, so the result is that prefix followed by the text of the "1","7"
	 * row of EventTypeCodes.
	 */
	public String getEventType(int TypeCode, byte SType, byte EData1){
		boolean Assertion;
		String xString=null;
		int EventType;
		Assertion = (TypeCode & 0x80) == 0;
        EventType = TypeCode & 0x7f;
		if(Assertion)
			xString = L.t("define.Assertion") + ": ";
        else 
			xString = L.t("define.De-assertion") + ": ";
		// Type 0x00 returns here, and types 0x70 to 0x7F and every other uncovered value return
		// below, each as its label alone; the prefix built above reaches the result only through
		// the two lookup branches.
		if(EventType == 0x00)return L.t("define.unspecified");
		// Types 0x01-0x0B are looked up in EventTypeCodes. Type 0x6F looks up SType in
		// SensorTypeCodes. The & 0xff turns a signed byte 0x80..0xFF into 128..255 rather than a
		// negative int. The offset is the low four bits of EData1; its upper flag bits are
		// ignored.
		if(EventType >= 0x01 && EventType <= 0x0b)
			xString = xString+LookupEventType(EventType,(int)(EData1&0x0f));
        else if(EventType == 0x6f)
			xString = xString+LookupSensorType((int)(SType&0xff),(int)(EData1&0x0f));
        else if(EventType >= 0x70 && EventType <= 0x7f)return L.t("define.OEM");
			else return L.t("define.reserved");
		
		// A failed lookup still returns the prefix followed by "undefined".
		return xString;
	}

    /**
     * Each row holds the sensor type as hex without leading zeros, the offset as hex or "-" for
     * any offset, the type name and the event text; keys must match what Integer.toHexString
     * produces, apart from letter case. Rows of one type are kept together because
     * LookupSensorType reads them as one run. The final row is the sentinel that ends the scans
     * and has three columns instead of four, so column 3 must not be read from it. As an instance
     * field, the table is rebuilt with its L.t calls for each new GlobalDefine.
     */
    String SensorTypeCodes[][] = {
         {"1","-", L.t("define.Temperature"), L.t("define.Temperature")}, 
         {"2","-", L.t("define.Voltage"), L.t("define.Voltage")}, 
         {"3","-", L.t("define.Current"), L.t("define.Current")}, 
         {"4","-", L.t("define.Fan"), L.t("define.Fan")},       
         {"5","0", L.t("define.Physical_Security_Chassis_Intrusion"), L.t("define.General_Chassis_Intrusion")},       
         {"5","1", L.t("define.Physical_Security_Chassis_Intrusion"), "Drive Bay intrusion"},       
         {"5","2", L.t("define.Physical_Security_Chassis_Intrusion"), "I/O Card area intrusion"},       
         {"5","3", L.t("define.Physical_Security_Chassis_Intrusion"), "Processor area intrusion"},       
         {"5","4", L.t("define.Physical_Security_Chassis_Intrusion"), "LAN Leash Lost (system has been unplugged from LAN)"},       
         {"5","5", L.t("define.Physical_Security_Chassis_Intrusion"), "Unauthorized dock/undock"},       
         {"5","6", L.t("define.Physical_Security_Chassis_Intrusion"), "FAN area intrusion (supports detection of hot plug fan tampering)"},       
         {"6","0", L.t("define.Platform_Security_Violation_Attempt"), "Secure Mode (Front Panel Lockout) Violation attempt"},       
         {"6","1", L.t("define.Platform_Security_Violation_Attempt"), "Pre-boot Password Violation - user password"},       
         {"6","2", L.t("define.Platform_Security_Violation_Attempt"), "Pre-boot Password Violation attempt - setup password"},       
         {"6","3", L.t("define.Platform_Security_Violation_Attempt"), "Pre-boot Password Violation - network boot password"},       
         {"6","4", L.t("define.Platform_Security_Violation_Attempt"), "Other pre-boot Password Violation"},       
         {"6","5", L.t("define.Platform_Security_Violation_Attempt"), "Out-of-band Access Password Violation"},       
         {"7","0", L.t("define.Processor"), "IERR"}, 
         {"7","1", L.t("define.Processor"), "Thermal Trip"}, 
         {"7","2", L.t("define.Processor"), "FRB1/BIST failure"}, 
         {"7","3", L.t("define.Processor"), "FRB2/Hang in POST failure."}, 
         {"7","4", L.t("define.Processor"), "FRB3/Processor Startup/Initialization failure (CPU didn't start)"}, 
         {"7","5", L.t("define.Processor"), "Configuration Error (for DMI)"}, 
         {"7","6", L.t("define.Processor"), "SM BIOS 'Uncorrectable CPU-complex Error'"}, 
         {"7","7", L.t("define.Processor"), "Processor Presence detected"}, 
         {"7","8", L.t("define.Processor"), "Processor disabled"}, 
         {"7","9", L.t("define.Processor"), "Terminator Presence Detected"}, 
         {"8","0", L.t("define.Power_Supply"), "Presence detected"}, 
         {"8","1", L.t("define.Power_Supply"), L.t("define.Power_Supply_Failure_detected")}, 
         {"8","2", L.t("define.Power_Supply"), "Predictive Failure asserted"}, 
         {"8","3", L.t("define.Power_Supply"), "Power Supply AC lost"}, 
         {"8","4", L.t("define.Power_Supply"), "AC lost or out-of-range"}, 
         {"8","5", L.t("define.Power_Supply"), "AC out-of-range, but present"}, 
         {"9","0", L.t("define.Power_Unit"), "Power Off / Power Down"}, 
         {"9","1", L.t("define.Power_Unit"), "Power Cycle"}, 
         {"9","2", L.t("define.Power_Unit"), "240VA Power Down"}, 
         {"9","3", L.t("define.Power_Unit"), "Interlock Power Down"}, 
         {"9","4", L.t("define.Power_Unit"), "AC lost"}, 
         {"9","5", L.t("define.Power_Unit"), "Soft Power Control Failure (unit did not respond to request to turn on)"}, 
         {"9","6", L.t("define.Power_Unit"), "Power Unit Failure detected"}, 
         {"A","-", "Cooling Device", "-"}, 
         {"B","-", "Other Units-based Sensor (per units given in SDR)","-"}, 
         {"C","0", "Memory", "Correctable ECC / other correctable memory error"}, 
         {"C","1", "Memory", "Uncorrectable ECC / other uncorrectable memory error"}, 
         {"C","2", "Memory", "Parity"}, 
         {"C","3", "Memory", "Memory Scrub Failed (stuck bit)"}, 
         {"C","4", "Memory", "Memory Device Disabled"}, 
         {"C","5", "Memory", "Correctable ECC / other correctable memory error logging limit reached"}, 
         {"D","-", "Drive Slot (Bay)", "-"}, 
         {"E","-", "POST Memory Resize", "-"}, 
         {"F","0", "System Firmware Progress (formerly POST Error)", "System Firmware Error (POST Error)"}, 
         {"F","1", "System Firmware Progress (formerly POST Error)", "System Firmware Hang (uses same Event Data 2 definition as following System Firmware Progress offset)"}, 
         {"F","2", "System Firmware Progress (formerly POST Error)", "System Firmware Progress"}, 
         {"10","0", "Event Logging Disabled", "Correctable Memory Error Logging Disabled"}, 
         {"10","1", "Event Logging Disabled", "Event 'Type' Logging Disabled."}, 
         {"10","2", "Event Logging Disabled", "Log Area Reset/Cleared"}, 
         {"10","3", "Event Logging Disabled", "All Event Logging Disabled"}, 
         {"11","0", "Watchdog 1", "BIOS Watchdog Reset"}, 
         {"11","1", "Watchdog 1", "OS Watchdog Reset"}, 
         {"11","2", "Watchdog 1", "OS Watchdog Shut Down"}, 
         {"11","3", "Watchdog 1", "OS Watchdog Power Down"}, 
         {"11","4", "Watchdog 1", "OS Watchdog Power Cycle"}, 
         {"11","5", "Watchdog 1", "OS Watchdog NMI / Diagnostic Interrupt"}, 
         {"11","6", "Watchdog 1", "OS Watchdog Expired, status only"}, 
         {"11","7", "Watchdog 1", "OS Watchdog pre-timeout Interrupt, non-NMI"}, 
         {"12","0", "System Event", "System Reconfigured"}, 
         {"12","1", "System Event", "OEM System Boot Event"}, 
         {"12","2", "System Event", "Undetermined system hardware failure"}, 
         {"13","0", "Critical Interrupt", "Front Panel NMI / Diagnostic Interrupt"}, 
         {"13","1", "Critical Interrupt", "Bus Timeout"}, 
         {"13","2", "Critical Interrupt", "I/O channel check NMI"}, 
         {"13","3", "Critical Interrupt", "Software NMI"}, 
         {"13","4", "Critical Interrupt", "PCI PERR"}, 
         {"13","5", "Critical Interrupt", "PCI SERR"}, 
         {"13","6", "Critical Interrupt", "EISA Fail Safe Timeout"}, 
         {"13","7", "Critical Interrupt", "Bus Correctable Error"}, 
         {"13","8", "Critical Interrupt", "Bus Uncorrectable Error"}, 
         {"13","9", "Critical Interrupt", "Fatal NMI (port 61h, bit 7)"}, 
         {"14","0", "Button", "Power Button pressed"}, 
         {"14","1", "Button", "Sleep Button pressed"}, 
         {"14","2", "Button", "Reset Button pressed"}, 
         {"15","-", "Module / Board", "-"}, 
         {"16","-", "Microcontroller / Coprocessor", "-"}, 
         {"17","-", "Add-in Card", "-"}, 
         {"18","-", "Chassis", "-"}, 
         {"19","-", "Chip Set", "-"}, 
         {"1A","-", "Other FRU", "-"}, 
         {"1B","-", "Cable / Interconnect", "-"}, 
         {"1C","-", "Terminator", "-"}, 
         {"1D","0", "System Boot Initiated", "Initiated by power up"}, 
         {"1D","1", "System Boot Initiated", "Initiated by hard reset"}, 
         {"1D","2", "System Boot Initiated", "Initiated by warm reset"}, 
         {"1D","3", "System Boot Initiated", "User requested PXE boot"}, 
         {"1D","4", "System Boot Initiated", "Automatic boot to diagnostic"}, 
         {"1E","0", "Boot Error", "No bootable media"}, 
         {"1E","1", "Boot Error", "Non-bootable diskette left in drive"}, 
         {"1E","2", "Boot Error", "PXE Server not found"}, 
         {"1E","3", "Boot Error", "Invalid boot sector"}, 
         {"1E","4", "Boot Error", "Timeout waiting for user selection of boot source"}, 
         {"1F","0", "OS Boot", "A: boot completed"}, 
         {"1F","1", "OS Boot", "C: boot completed"}, 
         {"1F","2", "OS Boot", "PXE boot completed"}, 
         {"1F","3", "OS Boot", "Diagnostic boot completed"}, 
         {"1F","4", "OS Boot", "CD-ROM boot completed"}, 
         {"1F","5", "OS Boot", "ROM boot completed"}, 
         {"1F","6", "OS Boot", "boot completed - boot device not specified"}, 
         {"20","0", "OS Critical Stop", "Stop during OS load / initialization"}, 
         {"20","1", "OS Critical Stop", "Run-time Stop"}, 
         {"21","0", "Slot / Connector", "Fault Status asserted"}, 
         {"21","1", "Slot / Connector", "Identify Status asserted"}, 
         {"21","2", "Slot / Connector", "Slot / Connector Device installed/attached"}, 
         {"21","3", "Slot / Connector", "Slot / Connector Ready for Device Installation."}, 
         {"21","4", "Slot / Connector", "Slot/Connector Ready for Device Removal"}, 
         {"21","5", "Slot / Connector", "Slot Power is Off"}, 
         {"21","6", "Slot / Connector", "Slot / Connector Device Removal Request."}, 
         {"21","7", "Slot / Connector", "Interlock asserted."}, 
         {"21","8", "Slot / Connector", "Slot is Disabled"}, 
         {"22","0", "System ACPI Power State", "S0 / G0 'working'"}, 
         {"22","1", "System ACPI Power State", "S1 'sleeping with system h/w & processor context maintained'"}, 
         {"22","2", "System ACPI Power State", "S2 'sleeping, processor context lost'"}, 
         {"22","3", "System ACPI Power State", "S3 'sleeping, processor & h/w context lost, memory retained.'"}, 
         {"22","4", "System ACPI Power State", "S4 'non-volatile sleep / suspend-to disk'"}, 
         {"22","5", "System ACPI Power State", "S5 / G2 'soft-off'"}, 
         {"22","6", "System ACPI Power State", "S4 / S5 soft-off, particular S4 / S5 state cannot be determined"}, 
         {"22","7", "System ACPI Power State", "G3 / Mechanical Off"}, 
         {"22","8", "System ACPI Power State", "Sleeping in an S1, S2, or S3 states"}, 
         {"22","9", "System ACPI Power State", "G1 sleeping (S1-S4 state cannot be determined)"}, 
         {"22","A", "System ACPI Power State", "S5 entered by override"}, 
         {"22","B", "System ACPI Power State", "Legacy ON state"}, 
         {"22","C", "System ACPI Power State", "Legacy OFF state"}, 
         {"22","E", "System ACPI Power State", "Unknown"},
		 {"23","0", "Watchdog 2", "Timer expired, status only (no action, no interrupt)"}, 
         {"23","1", "Watchdog 2", "Hard Reset"}, 
         {"23","2", "Watchdog 2", "Power Down"}, 
         {"23","3", "Watchdog 2", "Power Cycle"}, 
         {"23","4", "Watchdog 2", "reserved"}, 
         {"23","5", "Watchdog 2", "reserved"}, 
         {"23","6", "Watchdog 2", "reserved"}, 
         {"23","7", "Watchdog 2", "reserved"}, 
         {"23","8", "Watchdog 2", "Timer interrupt"}, 
        
         {"24","0", "Platform Alert", "platform generated page"}, 
         {"24","1", "Platform Alert", "platform generated LAN alert"}, 
         {"24","2", "Platform Alert", "Platform Event Trap generated, formatted per IPMI PET specification"}, 
         {"24","3", "Platform Alert", "platform generated SNMP trap, OEM format"}, 
         {"25","0", "Entity Presence", "Entity Present."}, 
         {"25","1", "Entity Presence", "Entity Absent."}, 
         {"26","-", "Monitor ASIC / IC", "-"}, 
         {"27","0", "LAN", "LAN Heartbeat Lost"}, 
         {"27","1", "LAN", "LAN Heartbeat"}, 
         {"28","0", "Management Subsystem Healt", "sensor access degraded or unavailable"}, 
         {"28","1", "Management Subsystem Healt", "controller access degraded or unavailable"}, 
         {"28","2", "Management Subsystem Healt", "management controller off-line"}, 
         {"28","3", "Management Subsystem Healt", "management controller unavailable"}, 
         
         {"C1","1", "Blade", "OverHeat"}, 
         {"C2","1", "PowerSupply", "OverHeat"}, 
         {"C3","1", "GigabitSwitch", "OverHeat"}, 
         {"C4","1", "Inifiniband", "OverHeat"}, 
         {"C5","1", "CMM", "CMM"}, 
         {"-","-", ""}
      };

      /**
       * Each row holds the event type and offset as hex keys and the event text, with no separate
       * type name column. The last row only stops LookupEventType's scan through its "-" key; its
       * text is never returned, because no hex string equals "-".
       */
      String EventTypeCodes[][]= {
         {"1","0", L.t("define.Lower_Non-critical_-_going_low")}, 
         {"1","1", L.t("define.Lower_Non-critical_-_going_high")}, 
         {"1","2", L.t("define.Lower_Critical_-_going_low")}, 
         {"1","3", L.t("define.Lower_Critical_-_going_high")}, 
         {"1","4", L.t("define.Lower_Non-recoverable_-_going_low")}, 
         {"1","5", L.t("define.Lower_Non-recoverable_-_going_high")}, 
         {"1","6", L.t("define.Upper_Non-critical_-_going_low")}, 
         {"1","7", L.t("define.Upper_Non-critical_-_going_high")}, 
         {"1","8", L.t("define.Upper_Critical_-_going_low")}, 
         {"1","9", L.t("define.Upper_Critical_-_going_high")}, 
         {"1","A", L.t("define.Upper_Non-recoverable_-_going_low")}, 
         {"1","B", L.t("define.Upper_Non-recoverable_-_going_high")}, 
         {"2","0", "Transition to Idle"}, 
         {"2","1", "Transition to Active"}, 
         {"2","2", "Transition to Busy"}, 
         {"3","0", "State Deasserted"}, 
         {"3","1", "State Asserted"}, 
         {"4","0", "Predictive Failure deasserted"}, 
         {"4","1", "Predictive Failure asserted"}, 
         {"5","0", "Limit Not Exceeded"}, 
         {"5","1", "Limit Exceeded"}, 
         {"6","0", "Performance Met"}, 
         {"6","1", "Performance Lags"}, 
         {"7","0", "transition to OK"}, 
         {"7","1", "transition to Non-Critical from OK"}, 
         {"7","2", "transition to Critical from less severe"}, 
         {"7","3", "transition to Non-recoverable from less severe"}, 
         {"7","4", "transition to Non-Critical from more severe"}, 
         {"7","5", "transition to Critical from Non-recoverable"}, 
         {"7","6", "transition to Non-recoverable"}, 
         {"7","7", "Monitor"}, 
         {"7","8", "Informational"}, 
         {"8","0", "Device Removed / Device Absent"}, 
         {"8","1", "Device Inserted / Device Present"}, 
         {"9","0", "Device Disabled"}, 
         {"9","1", "Device Enabled"}, 
         {"A","0", "transition to Running"}, 
         {"A","1", "transition to In Test"}, 
         {"A","2", "transition to Power Off"}, 
         {"A","3", "transition to On Line"}, 
         {"A","4", "transition to Off Line"}, 
         {"A","5", "transition to Off Duty"}, 
         {"A","6", "transition to Degraded"}, 
         {"A","7", "transition to Power Save"}, 
         {"A","8", "Install Error"}, 
         {"B","0", "Redundancy Regained"}, 
         {"B","1", "Redundancy Lost"}, 
         {"B","2", "Redundancy Degraded"}, 
         {"-","-", "Redundancy Degraded"}
	     };
    /**
     * Static and final, so it can be read without an instance, unlike the two lookup tables.
     */
    public static final String confirm = "Confirmation";
	}
