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

    /**
     * True on completion code 0; otherwise the reason goes to the MessageCenter.
     */
    protected boolean isOK(IPMIMessage resMessage, String command) {
        if (resMessage != null) {
            if (resMessage.completionCode == 0)
                return true;
            else
                MessageCenter.getInstance().put(this,
                        GlobalDefine.getCompletionCodeString(resMessage.completionCode));
        } else {
            MessageCenter.getInstance().put(this, "Can't execute " + command);
        }
        return false;
    }
}
