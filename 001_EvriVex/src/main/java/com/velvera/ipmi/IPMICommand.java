package com.velvera.ipmi;

/**
 * Base of the command classes: each sends its requests on the interface it is given.
 */
public class IPMICommand {

    protected IPMIInterface ipmiInterface;

    public IPMICommand(IPMIInterface ipmiInterface) {
        this.ipmiInterface = ipmiInterface;
    }

    public void setIPMIInterface(IPMIInterface ipmiInterface) {
        this.ipmiInterface = ipmiInterface;
    }

    public IPMIInterface getIPMIInterface() {
        return ipmiInterface;
    }
}
