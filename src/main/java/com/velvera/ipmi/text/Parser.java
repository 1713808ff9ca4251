/*
 * Builds a fixed tree of Argument nodes for the blade and IPMI text console, then walks that tree
 * to turn a tokenized command line into a Command. The constructor links the instance-field nodes
 * through initialFunctions. parse then consumes tokens one at a time, moving from the given node
 * down to the child whose value, alternate value or placeholder accepts the token. Tokens left
 * over once a leaf is reached become the command's tail parameters, and the tokens consumed on the
 * way down are kept as its pre-parameters. When input stops at a node that still has children, or
 * a token matches nothing, parse prints help or an error and returns null, while
 * printAllCommandsHelp and helpPrintAvailableCommand render the same tree as help text.
 */
package com.velvera.ipmi.text;

import java.util.ArrayList;

public class Parser {
	/**
	 * initialFunctions reads this flag to put either the shell entry (false) or the ch entry
	 * (true) under the root.
	 */
	boolean 			shellMode = false;
		
	/**
	 * Top of the command tree; main passes it to printAllCommandsHelp, and its children, attached
	 * in initialFunctions, are the words accepted as the first token when parse starts here.
	 */
	Argument 			argumentRoot 	= new Argument("Main available commands", "");

		/**
		 * The constructor arguments are the name shown in help, the value token that parse
		 * matches, the help comment and the Command returned when this node is the last one
		 * reached; nodes built without a Command, such as blade or ipmi, only lead on to children.
		 */
		Argument 			system 			= new Argument("system", "system", 		"System status overview", new SystemCommand());
		Argument 			failure 		= new Argument("failure", "failure", 		"Blade system failure report", new FailureCommand());
		Argument 			blade 			= new Argument("blade", "blade", 		"Server blade management");
		Argument 			gigabit 		= new Argument("gigabit", "gigabit", 	"Gigabit switch management");
		Argument 			power 			= new Argument("power", "power", 		"Power supply management");
		Argument 			ib 				= new Argument("ib", "ib", 				"Infiniband management");
		Argument 			cmm 			= new Argument("cmm", "cmm", 			"CMM management");
		Argument 			lstemp 			= new Argument("listtemp", "listtemp", 	"list system temperatures", new ListSystemTemperatureCommand());
		Argument 			sel				= new Argument("sel", "sel", 	"System event log");
		Argument 			user			= new Argument("user", "user", 	"User management");
		Argument 			vm				= new Argument("vm", "vm", 		"Virtual Media management");
		Argument 			ipmi			= new Argument("ipmi", "ipmi", 	"IPMI device management");
		Argument 			ver 			= new Argument("ver", "ver", 			"Print version", new VerCommand());
		
		Argument 			shell 			= new Argument("shell", "shell", 		"Shell mode", new ShellCommand());
		Argument 			ch 				= new Argument("ch", "ch", 				"change managed device in shell mode", new ChangeHostCommand());		

		Argument 			allHelp 		= new Argument("list", "list", 			"List all available commands", new AllCommandHelpCommand());		

		/**
		 * The name carries usage syntax for the help output, but parse matches only the value
		 * "find"; because find is a leaf, the optional range tokens after it arrive as tail
		 * parameters.
		 */
		Argument 			find 			= new Argument("find [<Start> <End> <netMask>]", 		"find", 		"find IPMI device from local or IP range", new FindCommand());		
		Argument 			found			= new Argument("found [clear]", "found", 		"List or clear found IPMI devices", new FoundCommand());		
		Argument 			exec 			= new Argument("exec <filename> [loop] [delay]", "exec", 		"exec commands from file", new ExecCommand());		

//---------------------------------------------------------------------
		Argument			allBladeStatus 		= new Argument("status", "status", "Blade status", new AllBladeStatusCommand());
		Argument			allGigabitStatus 	= new Argument("status", "status", "Gigabit switch status", new AllGigabitSwitchStatusCommnad());
		Argument			allPowerStatus 		= new Argument("status", "status", "Power supply status", new AllPowerSupplyStatusCommand());
		Argument			allIBStatus 		= new Argument("status", "status", "Infiniband status", new AllInfinibandStatusCommand());
		Argument			allCmmStatus 		= new Argument("status", "status", "CMM status", new AllCMMStatusCommand());
		

//---------------------------------------------------------------------
		Argument			bladeIndex 			= new Argument("<blade index>", "", "Index number of a blade");
		Argument			gigabitIndex 		= new Argument("<gigabit index>", "", "Index number of a gigabit switch");
		Argument			powerIndex 			= new Argument("<power index>", "", "Index number of a power supply");
		Argument			ibIndex 			= new Argument("<ib index>", "", "Index number of the Infiniband switch");
		Argument			cmmIndex 			= new Argument("<cmm index>", "", "Index number of a CMM");

//---------------------------------------------------------------------
		Argument			bladeStatus 		= new Argument("status", "status", "Blade status", new BladeStatusCommand());
		Argument			bladePower 			= new Argument("power", "power", "Power control", new BladePowerCommand());
		Argument			bladeKVM 			= new Argument("kvm", "kvm", "Request KVM switch", new BladeKVMCommand());
		Argument			bladeUID 			= new Argument("uid", "uid", "on/off UID LED", new BladeUIDCommand());
		Argument			bladeSensors 		= new Argument("sensor", "sensor", "Sensors status", new BladeSensorsCommand());
		Argument			bladeIPMI 			= new Argument("bmc [BMC_IP]", "bmc", "get/set BMC IP", new BladeBMCIPSettingCommand());

//---------------------------------------------------------------------
		Argument			gbStatus 			= new Argument("status", "status", "Gigabit Switch status", new GBStatusCommand());
		Argument			gbPower 			= new Argument("power", "power", "Power control", new GBPowerCommand());
		Argument			gbWSS 				= new Argument("wss", "wss", "WSS web configuration", new GBWSSCommand());

//---------------------------------------------------------------------
		Argument			powerStatus 			= new Argument("status", "status", "Power Supply status", new PowerSupplyStatusCommand());
		Argument			powerPower 				= new Argument("power", "power", "Power supply power control", new PowerSupplyPowerCommand());
		Argument			powerFanSpeed 			= new Argument("fan", "fan", "Power supply fan control", new PowerSupplyFanCommand());

//---------------------------------------------------------------------
		Argument			ibStatus 				= new Argument("status", "status", "Infiniband status", new InfinibandStatusCommand());
		Argument			ibPower 				= new Argument("power", "power", "Infiniband power control", new InfinibandPowerCommand());

//---------------------------------------------------------------------
		Argument			cmmStatus 				= new Argument("status", "status", "CMM status", new CMMStatusCommand());
		Argument			cmmTime 				= new Argument("dtime [datetime]", "dtime", "get/set CMM date/time. Format: \"MM/dd/yyyy HH:mm:ss\"", new CMMDateTimeCommand());
		Argument			cmmReset 				= new Argument("reset", "reset", "Reset CMM", new CMMResetCommand());
		Argument			cmmFlash 				= new Argument("flash", "flash", "Flash CMM firmware", new CMMFlashCommand());
		Argument			cmmVer 					= new Argument("ver", "ver", "CMM firmware version", new CMMVersionCommand());
		Argument			cmmIP 					= new Argument("ip [ip]", "ip", "get/set IP. Format:###.###.###.###", new CMMIPCommand());
		Argument			cmmMAC 					= new Argument("mac [mac]", "mac", "get/set MAC. Format:##:##:##:##:##:##", new CMMMACCommand());
		Argument			cmmGateway 				= new Argument("gateway [gateway_IP]", "gateway", "get/set gateway. Format:###.###.###.###", new CMMGatewayCommand());
		Argument			cmmnetmask 				= new Argument("netmask [netmask]", "netmask", "get/set netmask. Format:###.###.###.###", new CMMNetmaskCommand());

//---------------------------------------------------------------------
		Argument			selInfo 			= new Argument("info", "info", "System event log information", new SELInfoCommand());
		Argument			selList 			= new Argument("list", "list", "List system event log", new SELListCommand());
		Argument			selClear 			= new Argument("clear", "clear", "Clear system event log", new SELClearCommand());

//---------------------------------------------------------------------
		Argument			userList 			= new Argument("list", "list", "List user", new UserListCommand());
		Argument			userAdd 			= new Argument("add", "add", "Add user", new UserAddCommand());
		Argument			userDelete 			= new Argument("delete", "delete", "delete user", new UserDeleteCommand());
		Argument			userLevel 			= new Argument("level", "level", "update user level", new UserLevelCommand());
		Argument			userTest 			= new Argument("test", "test", "test login", new UserTestCommand());

//---------------------------------------------------------------------
		Argument			vmStatus 			= new Argument("status", "status", "Virtual media status", new VMStatusCommand());
		Argument			vmStop 				= new Argument("stop", "stop", "Stop virtual media", new VMStopCommand());
		Argument			vmFloppy 			= new Argument("floppy", "floppy", "Upload a floppy image as virtual media", new VMFloppyCommand());
		Argument			vmISO 				= new Argument("iso", "iso", "virtual media via windows share", new VMISOCommand());

//---------------------------------------------------------------------
		Argument 			ipmiSensors 		= new Argument("sensor", "sensor", 		"Sensor status", new IPMISensorCommand());
		Argument 			ipmiPower 			= new Argument("power", "power", 		"Power control", new IPMIPowerCommand());
		Argument 			ipmiACPI 			= new Argument("acpi", "acpi", 			"ACPI status", new IPMIACPICommand());
		Argument 			ipmiLan 			= new Argument("lan", "lan", 			"LAN configruation");
		Argument 			ipmiFRU 			= new Argument("fru", "fru", 			"FRU information", new IPMIFRUListCommand());
		Argument 			ipmiOEM 			= new Argument("oem", "oem", 			"OEM Commands");
		Argument 			ipmiReset 			= new Argument("reset", "reset", 		"reset BMC", new IPMIResetBMCCommand());
		Argument 			ipmiVer 			= new Argument("ver", "ver", 			"IPMI device version", new IPMIVerCommand());
		/**
		 * Being a leaf, raw passes everything typed after it to IPMIRawCommand as tail parameters,
		 * for example 0x18 and 0x01 from "ipmi raw 0x18 0x01".
		 */
		Argument 			ipmiRaw 			= new Argument("raw <netFn> <cmd> [data]", "raw", 			"Send IPMI raw command. netFn needs shift 2 bits", new IPMIRawCommand());
		Argument 			ipmiLanIP 			= new Argument("ip [ip]", "ip", 		"get/set IP. Format:###.###.###.###", new IPMILanIPCommand());
		Argument 			ipmiLanMAC 			= new Argument("mac [mac]", "mac", 		"get/set MAC. Format:##:##:##:##:##:##", new IPMILanMACCommand());
		Argument 			ipmiLanGateway 		= new Argument("gateway [gateway_IP]", "gateway", 		"get/set gateway. Format:###.###.###.###", new IPMILanGatewayCommand());
		Argument 			ipmiLanNetmask 		= new Argument("netmask [netmask]", "netmask", 		"get/set netmask. Format:###.###.###.###", new IPMILanNetmaskCommand());
		Argument 			ipmiLanSNMPDest 	= new Argument("snmp [<seq> <ip> [mac]]", "snmp", 		"get/set SNMP destination", new IPMILanSNMPCommand());
		Argument 			ipmiLanArp 			= new Argument("arp [on|off]", "arp", 		"on/off Gratuitous ARP", new IPMILanARPCommand());
		Argument 			ipmiLanDHCP 		= new Argument("dhcp [enable|disable]", "dhcp", 		"enable/disable DHCP", new IPMILanDHCPCommand());

		Argument			ipmiOEMClearChassisIntrusion 	= new Argument("clrint", "clrint", 		"clear chassis Intrusion", new IPMIOEMClearChassisIntrusionCommand());
		Argument			ipmiOEMBoardID 					= new Argument("id", "id", 		"MB ID. Only available for SIMxx IPMI", new IPMIOEMBoardIDCommand());
		Argument			ipmiOEMUID 						= new Argument("uid [on|off]", "uid", 		"on/off UID LED", new IPMIOEMUIDCommand());

//---------------------------------------------------------------------

		Argument			sol 			= new Argument("sol", "sol", 		"SOL Test", new SOLStartCommand());

	/**
	 * Constructor
	 * Initial available commands
	 *  
	 */		
	public Parser(){
		// Delegates with shellMode false, so the root offers shell and not ch; main uses this
		// form.
		this(false);
	}
	
	public Parser(boolean shellMode){
		this.shellMode = shellMode;
		// The tree has to be linked here before parse or either help printer can find anything
		// below the root.
		initialFunctions();
	}


	/**
	 * The order of addNextArgument calls on a node is both the order in which parse tries its
	 * children and the order in which help lists them.
	 */
	public void initialFunctions(){
	
		// Level 2
		argumentRoot.addNextArgument(system);
		argumentRoot.addNextArgument(failure);
		argumentRoot.addNextArgument(blade);
		argumentRoot.addNextArgument(gigabit);
		argumentRoot.addNextArgument(power);
		argumentRoot.addNextArgument(ib);
		argumentRoot.addNextArgument(cmm);
		argumentRoot.addNextArgument(lstemp);
		argumentRoot.addNextArgument(sel);
		argumentRoot.addNextArgument(user);
		argumentRoot.addNextArgument(vm);
		argumentRoot.addNextArgument(ipmi);
		// Outside shell mode the root offers shell, and inside it offers ch after ver instead, so
		// a tree built by the constructor holds only one of the two.
		if(!shellMode)
			argumentRoot.addNextArgument(shell);
		argumentRoot.addNextArgument(ver);	
		if(shellMode)
			argumentRoot.addNextArgument(ch);
		argumentRoot.addNextArgument(allHelp);
		argumentRoot.addNextArgument(find);
		argumentRoot.addNextArgument(found);
		argumentRoot.addNextArgument(exec);
		argumentRoot.addNextArgument(sol);
		
		// Level 3
		blade.addNextArgument(allBladeStatus);
		gigabit.addNextArgument(allGigabitStatus);
		power.addNextArgument(allPowerStatus);
		ib.addNextArgument(allIBStatus);
		cmm.addNextArgument(allCmmStatus);
		
		blade.addNextArgument(bladeIndex);
		gigabit.addNextArgument(gigabitIndex);
		power.addNextArgument(powerIndex);
		ib.addNextArgument(ibIndex);
		cmm.addNextArgument(cmmIndex);

		// index arguments take a numeric value
		bladeIndex.setArgumentType(1);
		gigabitIndex.setArgumentType(1);
		powerIndex.setArgumentType(1);
		ibIndex.setArgumentType(1);
		cmmIndex.setArgumentType(1);
		
		// Level 4
		bladeIndex.addNextArgument(bladeStatus);
		bladeIndex.addNextArgument(bladePower);
		bladeIndex.addNextArgument(bladeKVM);
		bladeIndex.addNextArgument(bladeUID);
		bladeIndex.addNextArgument(bladeSensors);
		bladeIndex.addNextArgument(bladeIPMI);
		
		gigabitIndex.addNextArgument(gbStatus);
		gigabitIndex.addNextArgument(gbPower);
		gigabitIndex.addNextArgument(gbWSS);
		
		powerIndex.addNextArgument(powerStatus);
		powerIndex.addNextArgument(powerPower);
		powerIndex.addNextArgument(powerFanSpeed);
		
		ibIndex.addNextArgument(ibStatus);
		ibIndex.addNextArgument(ibPower);
		
		cmmIndex.addNextArgument(cmmStatus);
		cmmIndex.addNextArgument(cmmTime);
		cmmIndex.addNextArgument(cmmReset);
		cmmIndex.addNextArgument(cmmFlash);
		cmmIndex.addNextArgument(cmmVer);
		cmmIndex.addNextArgument(cmmIP);
		cmmIndex.addNextArgument(cmmMAC);
		cmmIndex.addNextArgument(cmmGateway);
		cmmIndex.addNextArgument(cmmnetmask);
		
		sel.addNextArgument(selInfo);
		sel.addNextArgument(selList);
		sel.addNextArgument(selClear);
		
		user.addNextArgument(userAdd);
		user.addNextArgument(userList);
		user.addNextArgument(userDelete);
		user.addNextArgument(userLevel);
		user.addNextArgument(userTest);
		
		vm.addNextArgument(vmStatus);
		vm.addNextArgument(vmStop);
		vm.addNextArgument(vmFloppy);
		vm.addNextArgument(vmISO);
		
		ipmi.addNextArgument(ipmiSensors);
		ipmi.addNextArgument(ipmiPower);
		ipmi.addNextArgument(ipmiACPI);
		ipmi.addNextArgument(ipmiLan);
		ipmi.addNextArgument(ipmiFRU);
		ipmi.addNextArgument(ipmiOEM);
		ipmi.addNextArgument(ipmiReset);
		ipmi.addNextArgument(ipmiVer);
		ipmi.addNextArgument(ipmiRaw);

		ipmiLan.addNextArgument(ipmiLanIP);
		ipmiLan.addNextArgument(ipmiLanMAC);
		ipmiLan.addNextArgument(ipmiLanGateway);
		ipmiLan.addNextArgument(ipmiLanNetmask);
		ipmiLan.addNextArgument(ipmiLanSNMPDest);
		ipmiLan.addNextArgument(ipmiLanArp);
		ipmiLan.addNextArgument(ipmiLanDHCP);
		
		ipmiOEM.addNextArgument(ipmiOEMClearChassisIntrusion);
		ipmiOEM.addNextArgument(ipmiOEMBoardID);
		ipmiOEM.addNextArgument(ipmiOEMUID);
		
		//Alternate Value
		system.addAlternateValue("sys");
		failure.addAlternateValue("fail");
		blade.addAlternateValue("bl");
		gigabit.addAlternateValue("gb");
		power.addAlternateValue("ps");

		lstemp.addAlternateValue("lst");
		
		allBladeStatus.addAlternateValue("st");
		allGigabitStatus.addAlternateValue("st");
		allPowerStatus.addAlternateValue("st");
		allIBStatus.addAlternateValue("st");
		allCmmStatus.addAlternateValue("st");
		
		bladeStatus.addAlternateValue("st");
		gbStatus.addAlternateValue("st");
		powerStatus.addAlternateValue("st");
		ibStatus.addAlternateValue("st");
		cmmStatus.addAlternateValue("st");
		vmStatus.addAlternateValue("st");
		
		bladeSensors.addAlternateValue("sr");
		ipmiSensors.addAlternateValue("sr");
	}
	
	
	/**
	 * Walks down from argu one token per step and returns the leaf's Command loaded with tokens,
	 * or null after printing a message. For "ps 2 power on", ps matches power by its alternate, 2
	 * fills powerIndex, and power matches the leaf powerPower, giving pre-parameters [ps, 2,
	 * power] and parameters [on].
	 */
	public Command parse(Argument argu, String[] input){
		Argument 	currentArgu 		= argu;
		// Holds the node reached after the previous token; if the inner loop leaves currentArgu
		// unchanged, no child accepted the token.
		Argument 	backupArgu 			= argu;	// prevent infinite circle
		// Every consumed token, including the leaf's own word, is recorded here, which is why the
		// power supply commands find their index at position 1.
		ArrayList 	preParameters 		= new ArrayList();
		String[] 	tailParameters 		= null;
		
		for(int i=0 ; i < input.length ; i++){			
		
			preParameters.add(input[i]);
			
			// Children are tried in list order and the first one that accepts the token wins.
			for(int j = 0 ; j < currentArgu.getNextArguments().size(); j++ ){
				
				Argument	anArgu = (Argument) currentArgu.getNextArguments().get(j);
				
				// Found requested argument
				if(anArgu.getValue().length() == 0){
					// The token becomes the placeholder's value before validate runs; a failed
					// validate ends the whole parse with null instead of trying later siblings.
					anArgu.setValue(input[i]);
					
					if(!anArgu.validate()){
						System.out.println(anArgu.getValue() + "," + anArgu.getName() + " format error ");
						return null;
					}
					currentArgu = anArgu;
					break;
				}
								
				// Check alternate value matched
				if(findAlternate(input[i], anArgu) == true){
					currentArgu = anArgu;
					break;
				}

				// Found exact argument
				if(anArgu.getValue().equalsIgnoreCase(input[i])){
					currentArgu = anArgu;
					break;
				}
			}

			// An unmatched token ends parsing with null, and nothing after it is examined.
			if(currentArgu.equals(backupArgu)){
				System.out.println("Invalid command");
				return null;
			}
			backupArgu = currentArgu;

			// if command found
			if(currentArgu.getNextArguments().size() == 0 && input.length - 1 > i){
				tailParameters = new String[input.length - i - 1];
				System.arraycopy(input, i + 1, tailParameters, 0, tailParameters.length);
				break;
			}
				
		}
		
		// the command not found, show parameter and print the available command(s) help
		if(currentArgu.getNextArguments().size() != 0){
			
			printPreParameter(preParameters);
			
			helpPrintAvailableCommand(currentArgu);
			
			return null;
		}
		
		// A leaf's Command is the object created with its field, so the same object can come back
		// from later parses; clearParameter runs first so that values from an earlier parse do not
		// carry over.
		Command command = currentArgu.getCommand();
		if(command != null){
			command.clearParameter();
			command.setPreParameters(preParameters);
			if(tailParameters != null)
				command.setParameters(tailParameters);
		}
		else{
			// A leaf without a Command prints this, and the method still returns null.
			System.out.println("Not yet implemented");
		}
		return command;
	}

	
	/**
	 * Returns true when any alternate value equals the token ignoring case, and false for an empty
	 * alternate list; the loop keeps scanning after a hit, which does not change the result.
	 */
	private boolean findAlternate(String input, Argument anArgu){ 
		boolean result = false;
		
		if(anArgu.getAlternateValue().size() != 0){
			for(int i = 0; i < anArgu.getAlternateValue().size(); i++){
				if(((String)anArgu.getAlternateValue().get(i)).equalsIgnoreCase(input))
					result = true;
			}
		}
		
		return result;		
	} // func

	/**
	 * Echoes the consumed tokens on one line with a space after each, for example "Command:blade 3
	 * ".
	 */
	public void printPreParameter(ArrayList preParameters){
		System.out.print("Command:");
		for(int i = 0 ; i < preParameters.size() ; i++)
			System.out.print(preParameters.get(i) + " ");
		System.out.println("");
	}
	
	
	/**
	 * Lists each child of currentArgu as its name plus alternate string, followed by its comment;
	 * a node without children prints nothing at all.
	 */
	public void helpPrintAvailableCommand(Argument currentArgu){
		if(currentArgu.getNextArguments().size() == 0)
			return;
		
		System.out.println("Available command(s): ");
		for(int j = 0 ; j < currentArgu.getNextArguments().size(); j++ ){								
			Argument nextArguments = (Argument) currentArgu.getNextArguments().get(j);
			String name = nextArguments.getName() + nextArguments.getAlternateValueString();
			String comment = nextArguments.getComment();
			Command command = nextArguments.getCommand();
			
			// if command is not availble and no sub arguments, mark it (!) 
			comment = (comment == null ? "" : comment) + 
					  (command == null && nextArguments.nextArguments.size()==0 ? " "+"(!)" : "");
			// Name and comment are left-justified and padded to 25 and 20 characters with a tab
			// between them, so short entries line up in columns.
			System.out.printf("%-25s \t %-20s \n", name, comment);
		}
		System.out.println("");			

		
	}
	/**
	 * Prints help for argu, then recurses depth-first into each child in list order, so the whole
	 * tree below argu is listed group by group.
	 */
	public void printAllCommandsHelp(Argument argu){

		// The header appears only for nodes that have children and a non-empty name; leaves show
		// up only in their parent's list.
		if(argu.getNextArguments().size() != 0 && argu.getName().length() != 0)
			System.out.println("Command: " + argu.getName());
		
		helpPrintAvailableCommand(argu);
		
		ArrayList	subArgus	=	argu.getNextArguments(); 
		if(subArgus == null)
			return;
			
		for(int i = 0 ; i < subArgus.size() ; i++){
			Argument aSubArgu = (Argument) subArgus.get(i);	
			printAllCommandsHelp(aSubArgu);
		}		
	}
	
	/**
	 * Prints the complete help for a tree built outside shell mode, so shell appears and ch does
	 * not.
	 */
	public static void main(String[] args) {
		Parser p = new Parser();
		
		p.printAllCommandsHelp(p.argumentRoot);
	}

}
