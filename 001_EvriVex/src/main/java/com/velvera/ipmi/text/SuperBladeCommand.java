/*
 * Base class for chassis commands that need an IPMI session. execute runs preValidate, creates the
 * OEM command object and opens a session controller from it and the config. It then calls the
 * subclass runCommand and closes the session, and subclasses reach the session through
 * ipmiCMMOEMCommand. The helper methods report whether a blade, CMM, power supply, gigabit switch
 * or InfiniBand module is present, and each one queries a new BladeSystemEntity.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.IPMICMMOEMCommand;
import com.velvera.ipmi.IPMIException;
import com.velvera.ipmi.ISessionController;
import com.velvera.ipmi.SessionControllerFactory;
import com.velvera.ipmi.blade.BladeSystemEntity;
import com.velvera.ipmi.blade.CMMModuleEntity;

public abstract class SuperBladeCommand extends Command{
	
	/**
	 * Null until execute creates it, just before the session is opened and runCommand is called.
	 */
	IPMICMMOEMCommand ipmiCMMOEMCommand = null;
	ISessionController sessionController = null;

	
	/* (non-Javadoc)
	 * @see com.velvera.ipmi.text.Command#execute()
	 */
	public void execute(){
		boolean result;
		result = preValidate();
		if(!result){
			return;
		}
		
		ipmiCMMOEMCommand = new IPMICMMOEMCommand(null);
		
		try{
			// If the session cannot be opened, the message is printed and runCommand is skipped.
			sessionController = SessionControllerFactory.createSessionControllerEx(config, ipmiCMMOEMCommand);
		}
		catch(IPMIException ex){
			System.out.println(ex.getMessage());
			return;
		}
		
		try{
			runCommand();
		}
		catch(Exception e){
			System.out.println("Exception:");
			e.printStackTrace();
			return;
		}

		result = sessionController.closeSession();

	}

	/**
	 * Abstract methods
	 * @throws Exception 
	 */
	public abstract void runCommand() throws Exception;
	
	public boolean preValidate(){
		
		return true;
	}
	
	/**
	 * validate methods
	 */
	
	public boolean isBladePresent(int index){

		// Callers pass a 1-based slot, so index 1 reads array element 0; each presence check makes
		// the same shift.
		index--;
		
		// Each call logs in and queries the whole chassis again, and a failed login reports the
		// part as absent.
		BladeSystemEntity bladeSystem = getBladeSystemEntity();
		if(bladeSystem == null){
			return false;
		}
		if( bladeSystem.getBlades()[index].getPresent() == 0 ){
			return false;
		}
		else{
			return true;
		}
	}
	
	public boolean isCMMPresent(int index){
		index--;
		BladeSystemEntity bladeSystem = getBladeSystemEntity();
		if(bladeSystem == null){
			return false;
		}
		if( bladeSystem.getCmmModules()[index].getPresent() == 0 ){
			return false;
		}
		else{
			return true;
		}
	}
	
	public boolean isPowerSupplyPresent(int index){
		index--;
		BladeSystemEntity bladeSystem = getBladeSystemEntity();
		if(bladeSystem == null){
			return false;
		}
		if( bladeSystem.getPowerSupplies()[index].getPresent() == 0 ){
			return false;
		}
		else{
			return true;
		}
	}
	
	public boolean isGigabitPresent(int index){
		index--;
		BladeSystemEntity bladeSystem = getBladeSystemEntity();
		if(bladeSystem == null){
			return false;
		}
		if( bladeSystem.getGigabitSwitchs() [index].getPresent() == 0 ){
			return false;
		}
		else{
			return true;
		}
	}
	
	public boolean isIBPresent(int index){
		index--;
		BladeSystemEntity bladeSystem = getBladeSystemEntity();
		if(bladeSystem == null){
			return false;
		}
		if( bladeSystem.getInfiniBands() [index].getPresent() == 0 ){
			return false;
		}
		else{
			return true;
		}
	}

	
	public BladeSystemEntity getBladeSystemEntity(){
		BladeSystemEntity bladeSystem = new BladeSystemEntity(config, 10,2,2,2,4);
		bladeSystem.getData();
		
		if(bladeSystem.isLoginSuccessful){
			return bladeSystem;
		}
		else{
			return null;
		}

	}
	
	/** 
	 * Check current target CMM to any other CMM is connected
	 */
	public boolean isConnectToCMM(int cmmIndex){
		boolean isConnect = false;
		
		// Only CMM module data is queried, and cmmIndex is used as a 0-based array index, without
		// the shift that the presence checks make.
		BladeSystemEntity bladeSystem = new BladeSystemEntity(config, 10,2,2,2,4);
		bladeSystem.setEnableAllQuery(false);
		bladeSystem.setIsQueryCMMModuleEntity(true);
		bladeSystem.getData();
		
		CMMModuleEntity cmm = bladeSystem.getCmmModules()[cmmIndex];
		
		isConnect = cmm.isConnected();
		
		return isConnect;
	}

	
}
