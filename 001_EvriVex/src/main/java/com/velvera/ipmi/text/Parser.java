/*
 * Turns a split command line into a ready Command object by walking a tree of Argument nodes. The
 * constructor wires the tree once in initialFunctions: root keywords, then per-device "status" and
 * index nodes, then the actions under each index. parse follows one child per input token, records
 * every token it consumes, and stops at a leaf. That leaf's Command receives the consumed tokens
 * as preParameters and any remaining tokens as parameters. When a token matches nothing, or input
 * ends before a leaf, it prints the path so far with the available choices and returns null.
 */
package com.velvera.ipmi.text;

import java.util.ArrayList;

public class Parser
{
    /**
     * When false, the "shell" keyword is left out of the root's children, so it can neither be
     * typed nor listed in help.
     */
    boolean enableShell = true;
    
    /**
     * Top of the tree; its children are the first words a user can type, and its own value is
     * never compared because matching only looks at child nodes.
     */
    Argument argumentRoot = new Argument("",""); 
    
    /**
     * The first string is the name shown in help (e.g. "bmc [BMC_IP]") and the second the keyword
     * matched. Leaves also get the Command run when a path ends there. These Command objects are
     * created once per Parser and reused by every parse.
     */
    Argument system = new Argument("system", "system", "System status overview", new SystemCommand());
    Argument failure = new Argument("failure", "failure", "Blade system failure report", new FailureCommand());
    Argument blade = new Argument("blade", "blade", "Server blade management");
    Argument gigabit = new Argument("gigabit", "gigabit", "Gigabit switch management");
    Argument power = new Argument("power", "power", "Power supply management");
    Argument ib = new Argument("ib", "ib", "Infiniband management");
    Argument cmm = new Argument("cmm", "cmm", "CMM management");
    Argument sel = new Argument("sel", "sel", "System event log");
    Argument user = new Argument("user", "user", "User management");
    Argument vm = new Argument("vm", "vm", "Virtual Media management");
    Argument shell = new Argument("shell", "shell", "Shell mode", new ShellCommand());
    
    Argument allBladeStatus = new Argument("status", "status", "Blade status", new AllBladeStatusCommand());
    Argument allGigabitStatus = new Argument("status", "status", "Gigabit Switch status", new AllGigabitSwitchStatusCommnad());
    Argument allPowerStatus = new Argument("status", "status", "Power Supply status", new AllPowerSupplyStatusCommand());
    Argument allIBStatus = new Argument("status", "status", "Infiniband status", new AllInfinibandStatusCommand());
    Argument allCmmStatus = new Argument("status", "status", "CMM status", new AllCMMStatusCommand());
    
    /**
     * An empty keyword makes these nodes wildcards: parse stores the typed token as their value
     * and checks it with validate before moving on.
     */
    Argument bladeIndex = new Argument("<blade index>", "", "An index number of blade");
    Argument gigabitIndex = new Argument("<gigabit index>",  "", "An index number of gigabit switch");
    Argument powerIndex = new Argument("<power index>", "", "An index number of power supply");
    Argument ibIndex = new Argument("<ib index>", "", "An index number of infiniband");
    Argument cmmIndex = new Argument("<cmm index>", "", "An index number of CMM");
    
    Argument bladeStatus = new Argument("status", "status", "Blade status", new BladeStatusCommand());
    Argument bladePower = new Argument("power", "power", "Power control", new BladePowerCommand());
    Argument bladeKVM = new Argument("kvm", "kvm", "Request KVM switch", new BladeKVMCommand());
    Argument bladeUID = new Argument("uid","uid", "on/off UID LED", new BladeUIDCommand());
    Argument bladeSensors = new Argument("sensors", "sensors", "Sensors status", new BladeSensorsCommand());
    Argument bladeIPMI = new Argument("bmc [BMC_IP]","bmc", "get/set BMC IP", new BladeBMCIPSettingCommand());
    
    Argument gbStatus = new Argument("status", "status", "Gigabit Switch status", new GBStatusCommand());
    Argument gbPower = new Argument("power", "power", "Power control", new GBPowerCommand());
    Argument gbWSS = new Argument("wss", "wss", "WSS web configuration", new GBWSSCommand());
    
    Argument powerStatus = new Argument("status", "status", "Power Supply status", new PowerSupplyStatusCommand());
    Argument powerPower = new Argument("power", "power", "Power supply power control", new PowerSupplyPowerCommand());
    Argument powerFanSpeed = new Argument("fan", "fan", "Power supply fan control", new PowerSupplyFanCommand());
    
    Argument ibStatus = new Argument("status", "status", "Infiniband status", new InfinibandStatusCommand());
    Argument ibPower = new Argument("power", "power", "Infiniband power control", new InfinibandPowerCommand());
    
    Argument cmmStatus = new Argument("status", "status", "CMM status", new CMMStatusCommand());
    Argument cmmTime = new Argument("dtime [datetime]",  "dtime", "get/set CMM date time. Format: \"MM/dd/yyyy HH:mm:ss\"", new CMMDateTimeCommand());
    Argument cmmReset = new Argument("reset", "reset", "Reset CMM", new CMMResetCommand());
    Argument cmmFlash = new Argument("flash", "flash", "Flash CMM firmware", new CMMFlashCommand());
    Argument cmmVer = new Argument("ver", "ver", "CMM firmware version", new CMMVersionCommand());
    Argument cmmIP = new Argument("ip [ip]", "ip", "get/set IP", new CMMIPCommand());
    Argument cmmGateway = new Argument("gateway [gateway_IP]", "gateway", "get/set gateway", new CMMGatewayCommand());
    Argument cmmnetmask = new Argument("netmask [netmask]", "netmask", "get/set netmask", new CMMNetmaskCommand());
    
    Argument selInfo = new Argument("info", "info", "System event log information", new SELInfoCommand());
    Argument selList = new Argument("list", "list", "List system event log", new SELListCommand());
    Argument selClear = new Argument("clear", "clear", "Clear system event log", new SELClearCommand());    
    
    Argument userList = new Argument("list", "list", "List user", new UserListCommand());
    Argument userAdd = new Argument("add", "add", "Add user", new UserAddCommand());
    Argument userDelete = new Argument("delete", "delete", "delete user", new UserDeleteCommand());
    Argument userLevel = new Argument("level", "level", "update user level", new UserLevelCommand());
    Argument userTest = new Argument("test", "test", "test login", new UserTestCommand());
    
    Argument vmStatus = new Argument("status", "status", "Virtual media status", new VMStatusCommand());
    Argument vmStop = new Argument("stop", "stop", "Stop virtual media", new VMStopCommand());
    Argument vmFloppy = new Argument("floppy", "floppy", "Upload a floppy image as virutal media", new VMFloppyCommand());
    Argument vmISO = new Argument("iso", "iso", "virtual media via windows share", new VMISOCommand());
    
    Argument ver = new Argument("ver", "ver", "Print version", new VerCommand());
    /**
     * Not attached to any node in initialFunctions, so parse can never reach it.
     */
    Argument sol = new Argument("sol", "sol", "SOL Test");
    /**
     * Shell mode is included by default.
     */
    public Parser()
    {
        this(true);
    }
    public Parser(boolean enableShell) 
    {
        this.enableShell = enableShell;
        initialFunctions();
    }
    
    /**
     * The order of addNextArgument calls matters because parse tries children in insertion order.
     * Each device's "status" node is added before its index wildcard, so "blade status" selects
     * the all-blade status while "blade 3 status" falls through to the index node.
     */
    public void initialFunctions()
    {
        argumentRoot.addNextArgument(system);
        argumentRoot.addNextArgument(failure);
        argumentRoot.addNextArgument(blade);
        argumentRoot.addNextArgument(gigabit);
        argumentRoot.addNextArgument(power);
        argumentRoot.addNextArgument(ib);
        argumentRoot.addNextArgument(cmm);
        argumentRoot.addNextArgument(sel);
        argumentRoot.addNextArgument(user);
        argumentRoot.addNextArgument(vm);
        if (enableShell) {
            argumentRoot.addNextArgument(shell);
        }
        argumentRoot.addNextArgument(ver);
        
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
        
    }
    
    public Command parse(Argument argu, String[] input) 
    {
        Argument currentArgu = argu;
        Argument backupArgu= argu;
        // Raw list of every token taken up to the leaf, index values included, which is where the
        // commands above read their index from position 1.
        ArrayList preParameters = new ArrayList();
        
        String[] tailParameters = null;
        
        for (int i = 0; i < input.length; i++) {
            // The token is recorded before matching, so on a failure the printed path includes the
            // word that did not match.
            preParameters.add(input[i]);
            for (int j = 0; j < currentArgu.getNextArguments().size(); j++) {
                Argument anArgu = (Argument)currentArgu.getNextArguments().get(j);
                // Within one node the first matching child wins; a wildcard takes any token, so a
                // keyword child listed after it could never be reached.
                if (anArgu.getValue().length() == 0) {
                    anArgu.setValue(input[i]);
                    if (!anArgu.validate()) {
                        System.out.println(anArgu.getValue() + "," + anArgu.getName()  + " format error ");
                        return null;
                    }
                    currentArgu = anArgu;
                    break;
                } else if (anArgu.getValue().equalsIgnoreCase(input[i])) {
                    currentArgu = anArgu;
                    break;
                }
            }
            
            // currentArgu is still the node from the previous step only when no child matched this
            // token.
            if (currentArgu.equals(backupArgu)) {
                // Cannot find the arguments;
                printPreParameter(preParameters);
                helpPrintAvailableCommand(currentArgu);
                return null;
            } else {
                backupArgu = currentArgu;
            }
            // When a leaf is reached with tokens still left, those tokens become the command's own
            // parameters, e.g. "on" in ["ib", "1", "power", "on"]. If the leaf is the last token,
            // tailParameters stays null and setParameters is not called.
            if (currentArgu.getNextArguments().size() == 0 && (input.length - 1 > i)) {
                // this is last argument, copy the rest input string to parameters
                tailParameters = new String[input.length - i - 1];
                System.arraycopy(input, i + 1 , tailParameters, 0, tailParameters.length);
                break;
            }
            
        }
        // Also covers empty input, which leaves currentArgu at argu, and input that stops at a
        // keyword or index node that still has children.
        if (currentArgu.getNextArguments().size() != 0) {
            // Cannot find the arguments;
            printPreParameter(preParameters);
            helpPrintAvailableCommand(currentArgu);
            return null;
        }
        Command command = currentArgu.getCommand();
        if (command != null) {
            // clearParameter runs before the new values are set because the same Command instance
            // serves every parse.
            command.clearParameter();
            command.setPreParameters(preParameters);
            if (tailParameters != null) {
                command.setParameters(tailParameters);
            }
        } else {
            // A leaf without a Command prints this notice and null is returned, as for a parse
            // error.
            System.out.println("Not yet implemented");
        }
         
        return command;
    }
    
    /**
     * Echoes the consumed tokens on one line after "Command:", ahead of the help list.
     */
    public void printPreParameter(ArrayList preParameters)
    {
        System.out.print("Command:");
        for (int i = 0; i < preParameters.size(); i++) {
            System.out.print(preParameters.get(i) + " ");
        }
        System.out.println("");
    }
    
    /**
     * Lists each child of the given node in two 20-character columns, its name and comment. A "
     * (!)" suffix marks a child with neither a Command nor further children, one that leads
     * nowhere. Prints nothing for a leaf.
     */
    public void helpPrintAvailableCommand(Argument currentArgu) 
    {
        if (currentArgu.getNextArguments().size() != 0) {
            System.out.println("Available command(s): ");
            for (int j = 0; j < currentArgu.getNextArguments().size(); j++) {
                Argument nextArguments = (Argument)currentArgu.getNextArguments().get(j);
                String name = nextArguments.getName();
                String comment = nextArguments.getComment();
                Command command = nextArguments.getCommand();
                System.out.printf("%-20s \t %-20s \n", name, (comment == null ? "" : comment) + ((command == null && nextArguments.nextArguments.size() == 0) ? " (!)" : ""));
            }
            System.out.println("");
        }
    }
}
