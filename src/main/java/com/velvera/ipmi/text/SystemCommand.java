/*
 * Prints the blade system's formatted status and the 1-based numbers of the CMMs reporting a
 * connection, refusing on a non-master CMM. The BladeSystemEntity here is not attached to the base
 * class's OEM command, and output stops at "Login error!" if its query fails.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.blade.BladeSystemEntity;

public class SystemCommand extends SuperBladeCommand
{

    @Override
    public void runCommand() throws Exception
    {
        if (!isMaster)
        {
            printSlaveCMMUnavailableMessage();
            return;
        }

        BladeSystemEntity bladeSystem = new BladeSystemEntity(
                config,
                10,
                2,
                2,
                2,
                4);

        bladeSystem.getData();
        if (!bladeSystem.isLoginSuccessful)
        {
            System.out.println("Login error!");
            return;
        }

        System.out.print(bladeSystem.toFormatedString());

        for (int i = 0; i < bladeSystem.getCmmModules().length; i++)
        {
            if (bladeSystem.getCmmModules()[i].isConnected())
            {
                System.out.println("" + (i + 1) + " is being managed now");
            }
        }

    }
}
