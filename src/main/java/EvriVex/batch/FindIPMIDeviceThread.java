package EvriVex.batch;

import com.velvera.ipmi.IPMIInterfaceConfig;
import com.velvera.ipmi.IPMIMessagingCommand;
import com.velvera.ipmi.ISessionController;
import com.velvera.ipmi.MessageCenter;

import java.util.ArrayList;

public class FindIPMIDeviceThread extends Thread
{
    IPMIInterfaceConfig config;
    ISessionController sessionController=null;
    /**
     * Stays null unless the query returns a GUID, and main treats null as no device.
     */
    byte[] guid = null;
    boolean isDone = false;
    
    public FindIPMIDeviceThread()
    {
        config = new IPMIInterfaceConfig();       
    }
    
    public void run()
    {
        isDone = false;
        
        // Every thread clears the observers of the one shared MessageCenter before it queries.
        MessageCenter.getInstance().deleteObservers();
        
        guid = IPMIMessagingCommand.getSystemGUIDByIP(config.getIp());
        
        // Set only after guid is stored, so main reads guid only once this is true.
        isDone = true;
    }
    
    
    public static void main(String[] args)
    {
        String ip = "192.168.10.";
        
        System.out.println("Discoveing ...");
         
        ArrayList ipmidevices = new ArrayList();        
        for(int i = 1; i < 254; i++)
        {
            FindIPMIDeviceThread f = new  FindIPMIDeviceThread();
            ipmidevices.add(f);
            // The IP must be set before start, since run reads it.
            f.config.setIp(ip+i);
            f.start();
        }
        
        System.out.println("Checking ...");
        
        boolean finish = false;
        while(!finish)
        {
            try{Thread.sleep(500);}catch(InterruptedException ex) {}
            
            // Assumed true on each pass and cleared by any thread still running, so the loop ends
            // only when all threads have finished.
            finish = true;
            for(int i = 0; i < ipmidevices.size(); i++)
            {
                FindIPMIDeviceThread f = (FindIPMIDeviceThread)ipmidevices.get(i);
                if (f.isDone == false)
                    finish = false;
            }
        }
        
        for(int i = 0; i < ipmidevices.size(); i++)
        {                       
            FindIPMIDeviceThread f = (FindIPMIDeviceThread)ipmidevices.get(i);
            byte[] guid = f.guid;
            if (guid != null)
            {
                // The first matching GUID test picks the label, and a GUID that matches none is
                // reported as Other IPMI.
                String type = "none";
                if (guid == null)
                    type = "none";
                else if (IPMIMessagingCommand.isCMMGUID(guid))
                    type = "CMM";
                else if (IPMIMessagingCommand.isPepperconGUID(guid))
                    type = "SIM";
                else if (IPMIMessagingCommand.isPepperconGUID(guid))
                    type = "SIM None KVM";
                else 
                    type = "Other IPMI";
                System.out.println(f.config.getIp()+" ....... "+type);
            }                                  
        }
    }
}
