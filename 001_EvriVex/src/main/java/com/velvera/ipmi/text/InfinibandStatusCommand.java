/*
 * Prints the status of one InfiniBand module. runCommand builds a blade system view with every
 * query disabled except the InfiniBand one, loads it, and stops on a failed login. It then prints
 * the header and row for the 1-based index at position 1 of preParameters, or a notice if that
 * module reports not present.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.blade.BladeSystemEntity;
import com.velvera.ipmi.blade.InfiniBandEntity;

public class InfinibandStatusCommand extends SuperBladeCommand
{
    public boolean preValidate()
    {
        byte ibIndex = Byte.parseByte((String) preParameters.get(1));
        if (ibIndex < 1 || ibIndex > 2) {
            System.out.println("Infiniband Index out of range");
            return false;
        }
        
        
        return true;
    }
    
    public void runCommand() throws Exception
    {
        BladeSystemEntity bladeSystem = new BladeSystemEntity(config, 10, 2, 2, 2, 4);
        bladeSystem.setEnableAllQuery(false);
        bladeSystem.setIsQueryInfiniBandEntity(true);
        bladeSystem.getData();
        
        if (!bladeSystem.isLoginSuccessful) {
            System.out.println("Login error!");
            return;
        }
        
        byte index = Byte.parseByte((String)preParameters.get(1));    
        // Index 1 or 2, as allowed by preValidate, maps to array slots 0 and 1.
        InfiniBandEntity ib = bladeSystem.getInfiniBands()[index -1];
        if (ib.getPresent() == 0) {
            System.out.println("InfiniBand " + index + " is not present");
            return;
        }        
        System.out.print(ib.toFormatedHeader());
        System.out.print(ib.toFormatedString());
    }   
    
}
