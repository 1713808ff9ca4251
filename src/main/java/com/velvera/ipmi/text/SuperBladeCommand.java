/*
 * Base for commands that run against a CMM. execute calls preValidate, opens a session through
 * SessionControllerFactory bound to a new IPMICMMOEMCommand, records in isMaster whether the
 * connected CMM is master, calls the subclass's runCommand and then closes the session. The
 * presence and connection helpers each build a new BladeSystemEntity that reuses that OEM
 * command's connection and repeat the full query on every call; getBladeSystemEntity returns null
 * until execute has created the OEM command.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.IPMICMMOEMCommand;
import com.velvera.ipmi.IPMIException;
import com.velvera.ipmi.ISessionController;
import com.velvera.ipmi.SessionControllerFactory;
import com.velvera.ipmi.blade.BladeSystemEntity;
import com.velvera.ipmi.blade.CMMModuleEntity;

public abstract class SuperBladeCommand extends Command
{

    IPMICMMOEMCommand ipmiCMMOEMCommand = null;
    ISessionController sessionController = null;
    /**
     * Set once per execute before runCommand, so subclasses read it there.
     */
    boolean isMaster = false;
    /**
     * Assigned only when the connected CMM is not master and getCMMOtherIP succeeds; otherwise it
     * keeps its previous value.
     */
    String masterIP;

    @Override
    public void execute()
    {
        // A false result ends execute before any session is opened, so subclasses check their
        // parameters here.
        boolean b = preValidate();
        if (!b)
        {
            return;
        }

        ipmiCMMOEMCommand = new IPMICMMOEMCommand(null);
        try
        {
            sessionController = SessionControllerFactory.createSessionControllerEx(config, ipmiCMMOEMCommand);
        }
        catch (IPMIException ex)
        {
            System.out.println(ex.getMessage());
            return;
        }

        isMaster = isCurrentCMMMaster();
        try
        {
            runCommand();
        }
        catch (Exception e)
        {
            System.out.println("Exception:");
            e.printStackTrace();
            return;
        }
        b = sessionController.closeSession();
    }

    /**
     * The default accepts every invocation.
     */
    public boolean preValidate()
    {
        return true;
    }

    public abstract void runCommand() throws Exception;

    /**
     * The index is 1-based: blade 1 reads getBlades()[0], and the index must fall within that
     * array or the lookup throws. Returns false when no blade system could be loaded; the other
     * presence checks below follow the same pattern over their own arrays.
     */
    public boolean isBladePresent(int index)
    {
        index = index - 1;
        BladeSystemEntity bladeSystem = getBladeSystemEntity();
        if (bladeSystem != null && bladeSystem.getBlades()[index].getPresent() != 0)
        {
            return true;
        }
        return false;
    }

    public boolean isCMMPresent(int index)
    {
        index = index - 1;
        BladeSystemEntity bladeSystem = getBladeSystemEntity();
        if (bladeSystem != null && bladeSystem.getCmmModules()[index].getPresent() != 0)
        {
            return true;
        }
        return false;
    }

    public boolean isPowerSupplyPresent(int index)
    {
        index = index - 1;
        BladeSystemEntity bladeSystem = getBladeSystemEntity();
        if (bladeSystem != null && bladeSystem.getPowerSupplies()[index].getPresent() != 0)
        {
            return true;
        }
        return false;
    }

    public boolean isGigabitPresent(int index)
    {
        index = index - 1;
        BladeSystemEntity bladeSystem = getBladeSystemEntity();
        if (bladeSystem != null && bladeSystem.getGigabitSwitchs()[index].getPresent() != 0)
        {
            return true;
        }
        return false;
    }

    public boolean isIBPresent(int index)
    {
        index = index - 1;
        BladeSystemEntity bladeSystem = getBladeSystemEntity();
        if (bladeSystem != null && bladeSystem.getInfiniBands()[index].getPresent() != 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Returns null before execute has created the OEM command or when the query reports a failed
     * login; otherwise returns the fully queried entity built on the existing connection.
     */
    public BladeSystemEntity getBladeSystemEntity()
    {
        if (ipmiCMMOEMCommand == null)
        {
            return null;
        }

        BladeSystemEntity bladeSystem = new BladeSystemEntity(config,
                10,
                2,
                2,
                2,
                4);

        bladeSystem.setUseExistConnection(true);
        bladeSystem.setIpmiCMMOEMCommand(ipmiCMMOEMCommand);
        bladeSystem.getData();
        if (bladeSystem.isLoginSuccessful)
        {
            return bladeSystem;
        }
        return null;
    }

    /**
     * Unlike isCMMPresent, cmmIndex is used as given, so it is 0-based; only the CMM module part
     * of the system is queried.
     */
    public boolean isConnectToCMM(int cmmIndex)
    {
        BladeSystemEntity bladeSystem = new BladeSystemEntity(
                config,
                10,
                2,
                2,
                2,
                4);

        bladeSystem.setEnableAllQuery(false);
        bladeSystem.setIsQueryCMMModuleEntity(true);
        bladeSystem.setUseExistConnection(true);
        bladeSystem.setIpmiCMMOEMCommand(ipmiCMMOEMCommand);
        bladeSystem.getData();
        CMMModuleEntity cmm = bladeSystem.getCmmModules()[cmmIndex];

        return cmm.isConnected();
    }

    /**
     * Checks the first two CMM entries and returns true if any is connected and reports master
     * state 0. Otherwise it tries to fetch the other CMM's IP into masterIP, leaving the field
     * unchanged on IPMIException, and returns false.
     */
    public boolean isCurrentCMMMaster()
    {
        BladeSystemEntity bladeSystem = new BladeSystemEntity(
                config,
                10,
                2,
                2,
                2,
                4);

        bladeSystem.setEnableAllQuery(false);
        bladeSystem.setIsQueryCMMModuleEntity(true);
        bladeSystem.setUseExistConnection(true);
        bladeSystem.setIpmiCMMOEMCommand(ipmiCMMOEMCommand);

        bladeSystem.getData();
        for (int i = 0; i < 2; i++)
        {
            CMMModuleEntity cmm = bladeSystem.getCmmModules()[i];

            if (cmm.isConnected() && cmm.getMasterSlave() == 0) //0 is current cmm
            {
                return true;
            }
        }

        try
        {
            masterIP = ipmiCMMOEMCommand.getCMMOtherIP();
        }
        catch (IPMIException ex)
        {
        }

        return false;
    }

    public void printSlaveCMMUnavailableMessage()
    {
        System.out.println("This function is unavailable for this device or slave CMM.");
        // The IP hint is printed only when isCurrentCMMMaster obtained it.
        if (masterIP != null)
        {
            System.out.println("Please connect to Master CMM(IP : " + masterIP + ")");
        }
    }
}
