package EvriVex;

import java.util.Timer;

public class UOLKeepSessionWatchDog
{     
	
	UOLUDPSocket socket ;
	UOLSession session ; 
	Timer timer ;
	UOLOutputInterface output ;
	int timeDelay = 0 ;
	
	/**
	 * @param timeDelay delay in seconds before the keep-session task runs
	 * @param socket socket used to send the keep-session message
	 * @param session session to keep alive
	 * @param output output interface
	 */
	public UOLKeepSessionWatchDog(int timeDelay,UOLUDPSocket socket,UOLSession session,UOLOutputInterface output)
	{
		this.socket = socket;
		this.session = session;
		this.timeDelay = timeDelay;
		this.output = output ;
	}
	
	/**
	 * The task runs once, timeDelay seconds later. Each call creates a new Timer.
	 */
	public void start()
	{
		KeepSessionTimerTask t = new KeepSessionTimerTask(this);
		timer = new Timer();
		timer.schedule(t,timeDelay*1000L);
	}      

	public void stop()
	{
		if(timer==null)
			return ;
		// A cancelled Timer cannot be reused, so only start can schedule the task again.
		timer.cancel();
	}
	
	public void forceKeepSession()
	{
		// Locking on the session keeps building the message, setting the flag and sending
		// together, so other code holding the same lock cannot interleave.
		synchronized(session)
		{
			if (UOLDebug.debugLevel==1)
			{
				Logger.writeLog("Send keep session by watchDog (Forced):");
			}
			UOLMessage message = UOLMessageFactory.keepSessionMessage(session);
			session.setSendKeepSession(true);
			socket.sendPacket(message.toByteArray());
		}

	}
	
}
