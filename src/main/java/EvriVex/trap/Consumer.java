/*
 * Takes traps one at a time from the trap Storage and emails each as an alert. The body is built
 * from the trap's sender IP, sensor, description and time, using the to, from and SMTP values in
 * the TrapEmail settings. Progress and then the outcome are shown in the trap view's email bar.
 */
package EvriVex.trap;

import EvriVex.L;

class Consumer extends Thread {
    private Storage storage;
    private TrapEmail trapEmail;
    boolean flag = true;

    Consumer(Storage storage,TrapEmail trapEmail) {
	super();       
        this.storage = storage;
        this.trapEmail=trapEmail; 
    }
    
    public void run() {
        while (flag) {
            Trap trap= (Trap)storage.get();
	    
	    trapEmail.trapViewFrame.jEmailBar.setText(L.t("trap.email.Sending_Email"));
	    String to = trapEmail.setting.to;
	    String from = trapEmail.setting.from;
	    String smtp = trapEmail.setting.smtpServer;
	    String username = null;
	    String password = null;
	    // Credentials stay null unless authentication is enabled in the settings, so EmailSender
	    // receives none otherwise.
	    if(trapEmail.setting.isAuthentication){  
		username = trapEmail.setting.username;
		password = trapEmail.setting.password;
	    }    
	    
			
	    String body ="";
	 	
	    body += L.t("trap.email.A_SNMP_trap_received") + "\n";
	    body +=  L.t("trap.email.Sender") + ":" + trap.getIp() + "\n";
	    body +=  L.t("trap.email.Sensor") +":" + trap.getSensor() + "\n";
	    body +=  L.t("trap.email.Description")
			+":" + trap.getDescription()+ "\n";
	    body +=  L.t("trap.email.Time") + ":" + trap.getTime() + "\n";
	    String result =  L.t("trap.email.Finish");
		
	    try {			
	    	EmailSender.send(to, from,smtp, "25",
	    			L.t("trap.email.SNMP_trap_Alert"), body, 
	    			null, null,username, password);
	    } catch (Exception ex1) {
	        // Any failure becomes the translated failure text, and the exception itself is
	        // discarded.
	        result = L.t("trap.email.Send_Email_failed");
	    }
			
	    trapEmail.trapViewFrame.jEmailBar.setText(result);
			
	    try {
	        // Pauses half a second after each mail before blocking for the next trap.
	        Thread.sleep(500);
	    } catch (InterruptedException ex) {
	    }
	}
    }
   
}
