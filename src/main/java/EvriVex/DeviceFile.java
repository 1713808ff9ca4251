/*
 * Keeps the device configuration as a list of text lines read from a properties file and edits
 * that list in memory. A device line has the form name=IP:description, optionally followed by
 * :layout. A group line has the form !group=member1;member2:description. LoadFromFile fills the
 * list. The add, join, delete and modify methods change lines and call setConfigurationUpdated on
 * EvriVex_2.getInstance(). Only SaveToFile writes to disk, which SaveLayoutToFile also calls, and
 * it clears configurationChanged afterwards. Lookups by name scan the lines in order and use the
 * first matching line, and hostnameToIP caches name-to-IP results in a TreeMap that deleteDevice
 * and modifyDevice also touch.
 */
package EvriVex;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

public class DeviceFile {

        private Vector GroupName;

        private Vector GroupMember[][];

        /**
         * Holds every line of the file in order. The methods here read and edit this list by
         * index, and SaveToFile writes it back in the same order.
         */
        private Vector TextFromFile=new Vector(20);
        /**
         * Caches device name to IP, filled by hostnameToIP. A name only enters it after a lookup
         * finds a matching line.
         */
        private TreeMap hostnameToIP=new TreeMap();

        /**
         * Reads Filename plus ".properties" into TextFromFile, creating an empty file first when
         * none exists, so a first run starts with an empty list. Any failure to create or read the
         * file prints a message and ends the process with status 1 instead of returning.
         */
        public void LoadFromFile(String Filename) {

                File f = new File(Filename + ".properties");
                if (!f.exists()) {
			try
			{
                          f.createNewFile();  
			} 
			catch(IOException ie)
			{
                          System.err.println();
                          System.err.println("Can't create the properties file that contains the IPMI devices information.");
                          System.err.println("Please check your file access rights.");
                          System.err.println();
                          System.exit(1);
			}
                }

                try {
                        String tempString;
                        int i;
                        // Clearing first makes a reload replace the old lines instead of appending
                        // to them.
                        TextFromFile.removeAllElements();
                        FileReader fin = new FileReader(Filename + ".properties");
                        BufferedReader br = new BufferedReader(fin);

                        i = 0;

                        while ((tempString = br.readLine()) != null) {
                                TextFromFile.addElement(tempString);
                        }
                        fin.close();
                } catch(IOException e) {
                        System.err.println();
                        System.err.println("Can't find the properties file that contains the IPMI devices information.");
                        System.err.println("Its name should be IPMIView.properties");
                        System.err.println();
                        System.exit(1);
                }
        }

        /**
         * Overwrites Filename plus ".properties" with the lines of TextFromFile, one per line,
         * then clears configurationChanged on the shared EvriVex_2 instance and returns true. On
         * IOException it prints a message, leaves the flag as it was and returns false.
         */
        public boolean SaveToFile(String Filename) {
                try {

                        FileWriter fout = new FileWriter(Filename + ".properties");
                        PrintWriter pw = new PrintWriter(fout);

                        for (int i = 0; i < TextFromFile.size(); i++) {
                                pw.println(TextFromFile.get(i).toString());
                        }
                        fout.close();
						EvriVex_2.getInstance().configurationChanged=false;
                        return true;
                } catch(IOException e) {
                        System.err.println();
                        System.err.println("Can't save to file!");
                        System.err.println();
                        return false;
                }
        }

        /**
         * **
         * SaveLayoutToFile stores the layout position of a host entry
         * in the config file
         */
        public void SaveLayoutToFile(String Filename, String hostname, String Layposition) {

                String tempString = null;
                String xString = null;

               //Get entry that goes after the = sign.
                for (int i = 0; i < TextFromFile.size(); i++) {

                        tempString = TextFromFile.get(i).toString();
                        // Only the first line starting with hostname= is changed, and the file is
                        // saved at once. If no line matches, nothing is changed or saved.
                        if (tempString.startsWith(hostname + "=")) {
                                // get IP address of entry
                                int x = tempString.indexOf('=');
                                int y = tempString.indexOf(':', x + 1);
                                if (y > x) {
								        //replace old layout after the 2nd :
                                        int z = tempString.indexOf(':', y + 1);
                                        if (z > y) {
                                              TextFromFile.set(i,tempString.substring(0,z+1)+Layposition);
                                        }else {
										   // set to "last string"+":"+"layoutposition"
										   TextFromFile.set(i,tempString.substring(0)+":"+Layposition);
                                        }		
                                }else {
												   // set to "last string"+"::"+"layoutposition"
										   TextFromFile.set(i,tempString.substring(0)+"::"+Layposition);
                                }
                                SaveToFile(Filename);
                                return;
                        }
                }
        }



        /* hostnameToIP converts the devicename to the IP address
         */

        public String hostnameToIP(String hostname) {
	        //First check if it contains the hostname
	        if(hostnameToIP.containsKey(hostname)) return (String)hostnameToIP.get(hostname);


                String tempString = null;
                String xString = null;

                for (int i = 0; i < TextFromFile.size(); i++) {

                        tempString = TextFromFile.get(i).toString();
                        if (tempString.startsWith(hostname + "=")) {
	                        //get IP address of entry
                                int x = tempString.indexOf('=');
                                int y = tempString.indexOf(':', x + 1);
                                if (y > x) {
                                        xString = tempString.substring(x + 1, y);
                                } else {
                                        xString = tempString.substring(x + 1);
                                }
                        // Only found names are cached. When no line matches, null is returned and
                        // the next call scans again.
                        hostnameToIP.put(hostname,xString) ;
                        break;
                        }
                }

                return xString;

        }
        /**
         * **
         * parseList takes a string of group members
         *and returns a vector of members.
         */
        protected static Vector parseList(String theStringList) {
                // StringTokenizer skips empty tokens, so a;;b gives [a, b] and an empty string
                // gives an empty vector. Repeated names are kept, in order.
                Vector v = new Vector(10);
                // split the string at ";"
                StringTokenizer tokenizer = new StringTokenizer(theStringList, ";");
                while (tokenizer.hasMoreTokens()) {
                        String Id = tokenizer.nextToken();
                        v.addElement(Id);
                }
                return v;
        }

        // Returns the start of the member equal to devicename in a group line's member list, or -1.
        private static int findMember(String line, String devicename) {
                // Only the member list is searched, from just after = up to the first colon, or to
                // the end of the line when there is none. Each candidate runs from start to the
                // next semicolon, capped at end. Example: in !lab=a;ab;b:desc, searching for b
                // tests a, then ab, then b and returns 10, so a name that merely contains b never
                // matches.
                int x = line.indexOf('=');
                int y = line.indexOf(':', x + 1);
                int end = (y > x) ? y : line.length();
                int start = x + 1;
                // Using start <= end lets the last member, which ends at end with no semicolon, be
                // tested. An empty list such as !lab=:desc tests only the empty string.
                while (start <= end) {
                        int k = line.indexOf(';', start);
                        if (k < 0 || k > end) k = end;
                        if (line.substring(start, k).equals(devicename)) return start;
                        start = k + 1;
                }
                return -1;
        }

        // return the parsed device entry
        public Vector getDevice(String devicename) {
                String tempString;
                Vector deviceentry = new Vector(20);

                for (int i = 0; i < TextFromFile.size(); i++) {
                        tempString = TextFromFile.get(i).toString();
                        if (tempString.startsWith(devicename + "=")) {
                                int x = tempString.indexOf('=');
                                int y = tempString.indexOf(':', x + 1);
                                if (y > x) {
                                        // The description ends at the second colon, so any text
                                        // after it, including further colons, goes into the layout
                                        // element.
                                        int z = tempString.indexOf(':', y + 1);
                                        if(z > y)
                                        {
                                                deviceentry.addElement(tempString.substring(0, x));
                                                deviceentry.addElement(tempString.substring(x + 1, y));
                                                deviceentry.addElement(tempString.substring(y + 1, z));
                                                deviceentry.addElement(tempString.substring(z + 1, tempString.length()));
                                        }
                                        else
                                          {
                                                deviceentry.addElement(tempString.substring(0, x));
                                                deviceentry.addElement(tempString.substring(x + 1, y));
                                                deviceentry.addElement(tempString.substring(y + 1, tempString.length()));
                                                deviceentry.addElement("");
                                          }

                                } else {
                                        deviceentry.addElement(tempString.substring(0, x));
                                        deviceentry.addElement(tempString.substring(x + 1, tempString.length()));
                                        deviceentry.addElement("");
                                        deviceentry.addElement("");
                                }
                                return deviceentry;
                        }
                }
                return deviceentry;
        }




        //Read the device group into a vector
        public Vector getDeviceVector(String groupname) {
                // With groupname null or equal by reference to the literal "IPMI Domain", every
                // line not starting with ! contributes the text before its =, so each such line
                // must contain = or substring throws. Otherwise only the first !groupname= line is
                // read and its member list is split on semicolons. An unknown group gives an empty
                // vector.
                String tempString;
                String xString;
                Vector devices = new Vector(20);

                for (int i = 0; i < TextFromFile.size(); i++) {
                        tempString = TextFromFile.get(i).toString();
                       //no group selected: list all devices
                        if (groupname == null || groupname == "IPMI Domain") {
                        //get the device name of the entry
                                if (!tempString.startsWith("!")) {
                                        {
                                                int x = tempString.indexOf('=');
                                                xString = tempString.substring(0, x);
                                                 devices.addElement(xString);
                                         }
                                 }
			}else if (tempString.startsWith("!" + groupname + "=")) {
			        //get entry that goes after the = sign.
				int x = tempString.indexOf('=');
				int y = tempString.indexOf(':', x + 1);
				if (y > x) {
					xString = tempString.substring(x + 1, y);
				} else {
					xString = tempString.substring(x + 1);
				}
				                    devices = parseList(xString);
				                    break;

			}
                }
                return devices;
        }


        /**
         * Returns a flat list of name and description pairs, where the description is everything
         * after the first colon following =. For !lab=a;b:rack A the pair is lab and rack A, and a
         * group line with no colon gives an empty description. With groupname null or the "IPMI
         * Domain" literal, every group line is listed in file order; otherwise only the first line
         * for that group, or an empty vector if none matches.
         */
        public Vector getGroupVector(String groupname) {
                String tempString;
                Vector groupentry = new Vector(20);

                if (groupname == null || groupname == "IPMI Domain") {
                        for (int i = 0; i < TextFromFile.size(); i++) {
                                tempString = TextFromFile.get(i).toString();
                                if (tempString.startsWith("!")) {
                                        int x = tempString.indexOf('=');
                                        int y = tempString.indexOf(':', x + 1);
                                        if (y > x) {
                                                groupentry.addElement(tempString.substring(1, x));
                                                groupentry.addElement(tempString.substring(y + 1, tempString.length()));
                                        } else {
                                                groupentry.addElement(tempString.substring(1, x));
                                                groupentry.addElement("");
                                        }

                                }
                        }
                        return groupentry;
                } else {
                        for (int i = 0; i < TextFromFile.size(); i++) {
                                tempString = TextFromFile.get(i).toString();
                                if (tempString.startsWith("!" + groupname + "=")) {
                                        int x = tempString.indexOf('=');
                                        int y = tempString.indexOf(':', x + 1);
                                        if (y > x) {
                                                groupentry.addElement(tempString.substring(1, x));
                                                groupentry.addElement(tempString.substring(y + 1, tempString.length()));

                                        } else {
                                                groupentry.addElement(tempString.substring(1, x));
                                                groupentry.addElement("");
                                        }

                                        return groupentry;
                                }
                        }
                }
                return groupentry;
        }

        public void addGroup(String groupname, String description) {

                // Appends !groupname=:description, a group with an empty member list, at the end
                // of the list, without looking for an existing group of that name. The change
                // stays in memory until SaveToFile.
                TextFromFile.addElement("!" + groupname + "=" + ":" + description);
		EvriVex_2.getInstance().setConfigurationUpdated();
        }

        public void addDevice(String devicename, String IP, String description) {

                // Appends name=IP:description with no layout field, which a later SaveLayoutToFile
                // adds. The hostnameToIP cache is not touched here.
                TextFromFile.addElement(devicename + "=" + IP + ":" + description);
		EvriVex_2.getInstance().setConfigurationUpdated();
        }

        public void deleteGroup(String groupname) {

                // Null or the "IPMI Domain" literal names no stored line, so nothing is removed.
                // Otherwise only the first !groupname= line is removed, and device lines stay in
                // place.
                if (groupname == null || groupname == "IPMI Domain") {
                        return;
                }
                if (groupname != null) {
                        for (int i = 0; i < TextFromFile.size(); i++) {
                                String tempString = TextFromFile.get(i).toString();
                                if (tempString.startsWith("!" + groupname + "=")) {
                                        TextFromFile.remove(i);
					EvriVex_2.getInstance().setConfigurationUpdated();
                                        break;
                                }
                        }
                }
        }


        public void dump() {
                // Prints each line with its index in TextFromFile to standard output.
                for (int i = 0; i < TextFromFile.size(); i++) {
                        System.out.println(i + " " + TextFromFile.get(i).toString());
                }
        }

        public void joinGroup(String groupname, String devicename) {
                // Here the domain name is compared by content, so any string equal to "IPMI
                // Domain" is refused.
                if (groupname == null || groupname.compareTo("IPMI Domain") == 0) {
                        return;
                }
                for (int i = 0; i < TextFromFile.size(); i++) {
                        String tempString = TextFromFile.get(i).toString();
                        if (tempString.startsWith("!" + groupname + "=")) {
                                int x = tempString.indexOf('=');
                                int y = tempString.indexOf(':', x + 1);
                                // The new member goes just before the colon, separated by a
                                // semicolon unless the list is empty. So !lab=:d becomes
                                // !lab=srv1:d, and !lab=a:d becomes !lab=a;srv1:d. A line without
                                // a colon such as !lab=a becomes !lab=a;srv1:, with a colon added.
                                // Names already listed are not checked, so joining twice lists the
                                // name twice.
                                if (y > x) {
                                        if (tempString.charAt(y-1) == '=') {
                                                tempString = tempString.substring(0, y) + devicename + tempString.substring(y);
                                        } else {
                                                tempString = tempString.substring(0, y) + ";" + devicename + tempString.substring(y);
                                        }
                                } else {
                                        if (tempString.charAt(tempString.length()-1) == '=') { //contains no device yet
                                                tempString = tempString + devicename + ":";
                                        } else { // contains some devices already
                                                tempString = tempString + ";" + devicename + ":";
                                        }
                                }
                                TextFromFile.set(i, tempString);
		// Only the first matching group line is changed and marked updated, and an unknown group
		// changes nothing.
		EvriVex_2.getInstance().setConfigurationUpdated();
                                break;
                        }
                }
        }

        public void disjoinGroup(String groupname, String devicename) {
                if (groupname == null || groupname.compareTo("IPMI Domain") == 0) {
                        return;
                }
                for (int i = 0; i < TextFromFile.size(); i++) {
                        String tempString = TextFromFile.get(i).toString();
                        if (tempString.startsWith("!" + groupname + "=")) {
                                // Matches only a whole member of the list between '=' and ':'.
                                int j = findMember(tempString, devicename);
                                int k;
                                // Removes the member together with one adjacent separator. In
                                // !lab=a;ab;b:d, removing ab (j=7) finds the semicolon at 9 and
                                // gives !lab=a;b:d. Removing b (j=10) finds no later semicolon, so
                                // the semicolon before it at 9 goes instead, giving !lab=a;ab:d.
                                // In !lab=a:d, removing a gives !lab=:d because the character
                                // before it is =.
                                if (j >= 0) {
                                        k = tempString.indexOf(";", j + 1);
                                        if (k > 0) {
                                                TextFromFile.set(i, tempString.substring(0, j) + tempString.substring(k + 1));
                                        } else {
                                                k = tempString.indexOf(":", j + 1);
                                                if (k > 0) {
                                                        if (tempString.charAt(j-1) == '=') {
                                                                TextFromFile.set(i, tempString.substring(0, j) + tempString.substring(k));
                                                        } else {
                                                                TextFromFile.set(i, tempString.substring(0, j - 1) + tempString.substring(k));
                                                        }
                                                } else {
                                                        // With no colon after the member, the line is cut at
                                                        // the member, also dropping the semicolon before it
                                                        // unless the member directly follows =.
                                                        if (tempString.charAt(j-1) == '=') {
                                                                TextFromFile.set(i, tempString.substring(0, j));
                                                        } else {
                                                                TextFromFile.set(i, tempString.substring(0, j - 1));
                                                        }
                                                }
                                        }
                                }
			// The configuration is marked updated once the group line is found, even when the
			// device was not a member of it.
			EvriVex_2.getInstance().setConfigurationUpdated();
                                break;
                        }
                }
        }



/*
deleteDevice() delete a device, as well as the corresponding device(s) join in any Group(s).
*/

        public void deleteDevice(String devicename,String IP,String description) {

	// Dropping the cached IP first makes a later hostnameToIP call rescan instead of returning the
	// removed device's address.
	if(hostnameToIP.containsKey(devicename)) hostnameToIP.remove(devicename);
/* first delete the device itself */
        int k,j;
	String tempString;
	for (int i = 0; i < TextFromFile.size(); i++) {
                tempString = TextFromFile.get(i).toString();
                if (tempString.compareTo(devicename + "=" +  IP) == 0 ||
                                tempString.startsWith(devicename + "=" + IP + ":")) {
                                        TextFromFile.remove(i);
					EvriVex_2.getInstance().setConfigurationUpdated();
                                        break;
                }
        }
        // Removes the device from every group line, using the same rules as
        // disjoinGroup.
        for (int i = 0; i < TextFromFile.size(); i++) {
                tempString = TextFromFile.get(i).toString();
                if (tempString.startsWith("!")) {
                                // Using findMember keeps srv1 from matching inside a member named
                                // srv10.
                                j = findMember(tempString, devicename);
                                if (j >= 0) {
                                        k = tempString.indexOf(";",j + 1);
                                 if (k > 0) {
                                        TextFromFile.set(i,tempString.substring(0,j) + tempString.substring(k + 1));
                                 }else {
                                        k = tempString.indexOf(":",j + 1);
                                        if (k > 0){
                                                if(tempString.charAt(j-1) == '=') {
                                                    TextFromFile.set(i,tempString.substring(0,j) + tempString.substring(k));
                                                } else {
                                                    TextFromFile.set(i,tempString.substring(0,j - 1) + tempString.substring(k));
                                                 }
                                        } else {
                                                 if(tempString.charAt(j-1) == '=') {
                                                      TextFromFile.set(i,tempString.substring(0,j));
                                                  } else {
                                                      TextFromFile.set(i,tempString.substring(0,j - 1));
		                                  }
                                        }
                                }
                        }
	// This runs once for every group line, whether or not that line held the device.
	EvriVex_2.getInstance().setConfigurationUpdated();
                }
        }
}



/*
modifyDevice() change the properties of a specific device, as well as all related info.
*/

        public void modifyDevice(String devicename,String IP,String description, String old_devicename,
        String old_IP, String old_description) {

	// The cached IP is replaced only when the new devicename is already a cache key.
	if(hostnameToIP.containsKey(devicename)) hostnameToIP.put(devicename,IP);
/* first change the device itself */
	String tempString, pos;
        int k,j;
	for (int i = 0; i < TextFromFile.size(); i++) {
                tempString = TextFromFile.get(i).toString();
                // Lines are matched by their prefix of old name, old IP and old description, then
                // rebuilt from the new values. The loop does not stop at the first match.
                if (tempString.startsWith(old_devicename + "=" + old_IP + ":" + old_description)) {
                                int x = tempString.indexOf(':');
                                int y = tempString.indexOf(':',x + 1);
                                /* if has location info*/
                                if(y > x)
                                {
                                 pos=tempString.substring(y+1,tempString.length());
                                 TextFromFile.set(i,devicename + "=" + IP  + ":" + description + ":" +pos);
                                  }else {
				         TextFromFile.set(i,devicename + "=" + IP  + ":" + description );
                                  }
				 EvriVex_2.getInstance().setConfigurationUpdated();
        }
        }

        for (int i = 0; i < TextFromFile.size(); i++) {
                tempString = TextFromFile.get(i).toString();
                if (tempString.startsWith("!")) {
                                j = tempString.indexOf(old_devicename);
                                if (j >= 0) {
                                        k = tempString.indexOf(";",j + 1);
                                 if (k > 0) {
                                        TextFromFile.set(i,tempString.substring(0,j) + tempString.substring(k + 1));
                                 }else {
                                        k = tempString.indexOf(":",j + 1);
                                        if (k > 0){
                                                 if(tempString.charAt(j-1) == '=') {
                                                      TextFromFile.set(i,tempString.substring(0,j) + tempString.substring(k));
                                                 } else {
                                                      TextFromFile.set(i,tempString.substring(0,j - 1) + tempString.substring(k));
                                                 }
                                        } else {
                                                 if(tempString.charAt(j-1) == '=') {
                                                 TextFromFile.set(i,tempString.substring(0,j));
                                                 } else {
                                                 TextFromFile.set(i,tempString.substring(0,j - 1));
		                                 }
                                        }
                                }
				// then join the group again
                                int i1;
				i1=tempString.indexOf("=");

				// The group name is the text between the leading ! and the first =.
				String groupName=tempString.substring(1,i1);
				joinGroup(groupName,devicename);
                                }
	EvriVex_2.getInstance().setConfigurationUpdated();
                        }
        }

}



/*
modifyGroup() changes the name and description of a group.
*/

        public void modifyGroup(String groupname, String description, String old_groupname, String old_description) {

                // Null or the "IPMI Domain" literal is refused here, just as in deleteGroup.
                if (groupname == null || groupname == "IPMI Domain") {
                        return;
                }
                if (groupname != null) {
                        for (int i = 0; i < TextFromFile.size(); i++) {
                           String tempString = TextFromFile.get(i).toString();
                            if (tempString.startsWith("!" + old_groupname + "=")) {
                                int x = tempString.indexOf('=');
                                int y = tempString.indexOf(':', x + 1);
                                // The member list is kept and only the name and description are
                                // replaced. So !lab=a;b:old renamed to lab2 with description new
                                // becomes !lab2=a;b:new. A line without a colon gets one added
                                // before the description, and only the first matching group line
                                // is changed.
                                if (y > x) {
                                        tempString = "!" + groupname + "=" + tempString.substring(x+1,y) + ":" + description ;
                                } else {
                                        tempString = "!" + groupname + "=" + tempString.substring(x+1,tempString.length()) + ":" + description ;
                                }
                              TextFromFile.set(i,tempString);
			     EvriVex_2.getInstance().setConfigurationUpdated();
                                break;
                        }
                  }
           }
        }


}
