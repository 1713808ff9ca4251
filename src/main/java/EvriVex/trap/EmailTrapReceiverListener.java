package EvriVex.trap;

/**
 * Email Trap Receiver Listener
 *
 *
 */
public class EmailTrapReceiverListener implements TrapReceiverListener {

	/* (non-Javadoc)
	 * @see TrapReceiverListener#action(Trap)
	 */
	public void action(Trap trap) {
		
	}
}
