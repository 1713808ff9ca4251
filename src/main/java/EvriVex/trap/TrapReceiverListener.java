/*
 * Callback interface whose action method receives one trap.
 */
package EvriVex.trap;

public interface TrapReceiverListener {
	 public void action(Trap t);
}
