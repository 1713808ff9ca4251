package com.velvera.ipmi.text;

import java.text.SimpleDateFormat;
import java.util.Iterator;

public class FoundCommand extends Command {

    @Override
    public void execute() {
        // "clear" empties the shared map; lastUpdate keeps its old value.
        if(parameters!=null && parameters.length==1 && parameters[0].equalsIgnoreCase("clear")){
            FindCommand.foundDevice.clear();
            System.out.println("Done");
            return;
        }
          // Entries print in the same column format as FindDevice.toString.
          if(FindCommand.foundDevice.keySet().size()==0){
            System.out.println("No IPMI Device found! Please use find command to discover IPMI device");
        } else{
            Iterator iter = FindCommand.foundDevice.keySet().iterator();
            while(iter.hasNext()){
                Object item = iter.next();
                Object value = FindCommand.foundDevice.get(item);
                System.out.printf("  %-20s \t %-20s\n",item,value);
            }
            System.out.print("" + FindCommand.foundDevice.keySet().size()+" IPMI device(s) found. ");
            SimpleDateFormat f = new SimpleDateFormat("MM/dd HH:mm:ss");
            System.out.println(" Last Updated: "+f.format(FindCommand.lastUpdate.getTime()));
        }
    }
}
