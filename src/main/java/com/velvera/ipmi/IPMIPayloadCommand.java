/*
 * Builds IPMI payload requests as fixed-length byte arrays and sends them through the inherited
 * ipmiInterface. Four builder methods each fill their data array and call setCommandAndData with
 * the shared first argument 24 and a distinct second code, then return the reply unchanged. The
 * three SOL helpers call those builders with fixed arguments and return true only on a zero
 * completion code. For any other code they post a text to MessageCenter and return false. An
 * interface must be attached before any command runs, because every builder dereferences
 * ipmiInterface; both main methods start a session, attach the interface, issue commands and close
 * the session.
 */
package com.velvera.ipmi;

public class IPMIPayloadCommand extends IPMICommand{

	public IPMIPayloadCommand(IPMIInterface inter) {
		super(inter);
	}
	
	public IPMIMessage activatePayloadCommand(byte payloadType, byte payloadInstance, byte[] parameter){
		IPMIMessage msg = new IPMIMessage();
		byte[] data = new byte[6];
		data[0] = payloadType;
		data[1] = payloadInstance;
		// parameter must hold at least four bytes, which fill data[2..5]; a shorter array makes
		// arraycopy throw, and any extra bytes are ignored.
		System.arraycopy(parameter, 0, data, 2, 4);
		msg.setCommandAndData((byte) 24, (byte) 72, data);
		
		IPMIMessage resMessage = ipmiInterface.send(msg);
		return resMessage;
	}
	
	public IPMIMessage deactivatePayloadCommand(byte payloadType, byte payloadInstance, byte[] parameter){
		IPMIMessage msg = new IPMIMessage();
		byte[] data = new byte[6];
		data[0] = payloadType;
		data[1] = payloadInstance;
		System.arraycopy(parameter, 0, data, 2, 4);
		// The layout matches activatePayloadCommand; only the second code differs (73 instead of
		// 72).
		msg.setCommandAndData((byte) 24, (byte) 73, data);
		
		IPMIMessage resMessage = ipmiInterface.send(msg);
		return resMessage;
	}
	
	/**
	 * The six bytes go out in argument order with no masking or checks, so callers must pack the
	 * operation bits and user ID into the second byte themselves, as setUserPayloadForSOL does.
	 */
	public IPMIMessage setUserPayloadAccessCommand(byte channel, byte operationAndUserID, byte standardPayloadEnable1, byte standardPayloadEnable2,
			byte OEMPayloadEnable1, byte OEMPayloadEnable2){
		IPMIMessage msg = new IPMIMessage();
		byte[] data = new byte[6];
		data[0] = channel;
		data[1] = operationAndUserID;//operation
		data[2] = standardPayloadEnable1;
		data[3] = standardPayloadEnable2;
		data[4] = OEMPayloadEnable1;
		data[5] = OEMPayloadEnable2;
		
		msg.setCommandAndData((byte) 24, (byte) 76, data);
		
		IPMIMessage resMessage = ipmiInterface.send(msg);
		return resMessage;
	}
	
	/**
	 * The reply is returned raw; main prints its data as hex for each user ID.
	 */
	public IPMIMessage getUserPayloadAccessCommand(byte channel, byte userID){
		IPMIMessage msg = new IPMIMessage();
		byte[] data = new byte[2];
		data[0] = channel;
		data[1] = userID;
		
		msg.setCommandAndData((byte) 24, (byte) 77, data);
		
		IPMIMessage resMessage = ipmiInterface.send(msg);
		return resMessage;
	}
	
	
	public boolean activateSOLPayload(boolean encryption){
		// Four zero bytes request no options; with encryption only the top two bits of the first
		// byte are set (0xc0).
		byte[] parameter = new byte[]{0x00, 0x00, 0x00, 0x00};
		if(encryption){
			parameter[0] = (byte) 0xc0;
		}
		// Payload type and instance are both fixed at 1.
		IPMIMessage resMessage = activatePayloadCommand((byte) 1, (byte) 1, parameter);
		// A null reply returns false without posting any message, while a nonzero completion code
		// is always reported first.
		if(resMessage != null){
			if(resMessage.completionCode == 0)
				return true;
			else{
				// Codes 0x80 to 0x84 get texts specific to activation; every other nonzero code
				// falls back to GlobalDefine.getCompletionCodeString.
				switch(resMessage.completionCode){
					case (byte)0x80:
						MessageCenter.getInstance().put(this, "Payload already active on another session (required)."
	                			+ "This will be returned any time an attempt is made to activate a payload"
	                			+ "type when that type is already activated for another session, and when"
	                			+ "the BMC only supports one instance of that payload type running at a time.");
						break;
					case (byte)0x81:
						MessageCenter.getInstance().put(this, "Payload type is disabled (optional). Given payload type is not "
                				+ "configured to be enabled for activation.");
						break;
					case (byte)0x82:
						MessageCenter.getInstance().put(this, "Payload activation limit reached. Cannot activate given payload " 
                				+ "type because the maximum number of simultaneous instances of that payload " 
								+ "type are already running.");
						break;
					case (byte)0x83:
						MessageCenter.getInstance().put(this, "Cannot activate payload with encryption.");
						break;
					case (byte)0x84:
						MessageCenter.getInstance().put(this, "Cannot activate payload without encryption. BMC requires encryption for "
                				+ "all payloads for given privilege level.");
						break;
					default:
						MessageCenter.getInstance().put(this, GlobalDefine.getCompletionCodeString(resMessage.completionCode));
						break;
				}
			}
		}
		return false;
	}
	
	public boolean deactivateSOLPayload(){
		byte[] parameter = new byte[]{0x00, 0x00, 0x00, 0x00};
		// Uses the same payload type and instance (1, 1) as activateSOLPayload, with all-zero
		// parameter bytes.
		IPMIMessage resMessage = deactivatePayloadCommand((byte) 1, (byte) 1, parameter);
		if(resMessage != null){
			if(resMessage.completionCode == 0)
				return true;
			else{
				// Codes 0x80 and 0x81 are mapped to different texts here than in
				// activateSOLPayload, so the two switches cannot be shared.
				switch(resMessage.completionCode){
					case (byte)0x80:
						MessageCenter.getInstance().put(this, "Payload already deactivated.");
						break;
					case (byte)0x81:
						MessageCenter.getInstance().put(this, "Payload type is disabled (optional). Given payload type is not"
                				+ "configured to be enabled for activation.");
						break;
					default:
						MessageCenter.getInstance().put(this, GlobalDefine.getCompletionCodeString(resMessage.completionCode));
						break;
				}
			}
		}
		return false;
	}
	
	public boolean setUserPayloadForSOL(byte userID){
		byte channel = 0x01;
		byte operation = 0x00;
		//operation
        operation |= (byte) 0x00 << 6;
        // Both shifts are of zero, so this OR and the one above change nothing and leave bits 6
        // and 7 clear; userID is then ORed into the low bits, so userID 3 gives operation 0x03.
        operation |= (byte) 0x00 << 7;
        operation |= userID;
        
		// Only bit 1 of the first standard enable byte is set (value 0x02); the other three enable
		// bytes are sent as zero, and the channel is fixed at 1.
		byte IPMI15PayloadEnable1= (byte) (1 << 1);
		
		IPMIMessage resMessage = setUserPayloadAccessCommand(channel, operation, IPMI15PayloadEnable1, (byte) 0x00, (byte) 0x00, (byte) 0x00);
		if(resMessage != null){
			if(resMessage.completionCode == 0)
				return true;
			else{
				MessageCenter.getInstance().put(this, GlobalDefine.getCompletionCodeString(resMessage.completionCode));
			}
		}
		return false;
	}
	public static void main_org(String args[]){
		IPMIInterfaceConfig config = new IPMIInterfaceConfig();
		config.setIp("192.168.1.193");
		config.setUserName("ADMIN");
		config.setPassword("ADMIN");
		config.setPrivilege((byte)0x04);
		
		ISessionController controller = IPMIVersion.getSessionController(config);
		// The command object starts with a null interface and gets the real one only after startup
		// succeeds, so no command may run before setIPMIInterface.
		IPMIPayloadCommand mc = new IPMIPayloadCommand(null);
		
		IPMIInterface pInterface = controller.startup(config);
		
		if(pInterface != null){
			MessageCenter.getInstance().put("RMCP Login successfully");
			
			mc.setIPMIInterface(pInterface);
			
			boolean result = mc.activateSOLPayload(true);
			MessageCenter.getInstance().put("activate payload result : "+result);
			// Deactivation is attempted only after a successful activation; the session is closed
			// on the success branch either way.
			if(result){
				result = mc.deactivateSOLPayload();
				if(result)
					MessageCenter.getInstance().put("sol payload has been deactivated");
			}
			controller.closeSession();
		}
		else{
			MessageCenter.getInstance().put("Network error");
		}
	}
	

   public static void main(String args[]){
      IPMIInterfaceConfig config = new IPMIInterfaceConfig();
      config.setIp("192.168.1.193");
      config.setUserName("ADMIN");
      config.setPassword("ADMIN");
      config.setPrivilege((byte)0x04);

      ISessionController controller = IPMIVersion.getSessionController(config);
      IPMIPayloadCommand mc = new IPMIPayloadCommand(null);

      IPMIInterface pInterface = controller.startup(config);

      if(pInterface != null){
         MessageCenter.getInstance().put("RMCP Login successfully");

         mc.setIPMIInterface(pInterface);

         // u runs from 1 through 9 on channel 1, which stays well inside the byte range.
         for(byte u=0x01; u<10; u++){
            IPMIMessage msg = mc.getUserPayloadAccessCommand((byte)1, u);
            System.out.println("user id =" + u + " : " + ByteUtility.bytesToHex(msg.data));

         }
         controller.closeSession();
      }
      else{
         MessageCenter.getInstance().put("Network error");
      }
   }
}
