/*
 * Relays each notification from an Observable, with its source and argument unchanged, to the
 * SELPanel given at construction.
 */
package EvriVex.group;

import java.util.Observable;
import java.util.Observer;

class SELMessageCenterObserver implements Observer
{
	private SELPanel adaptee;

	public SELMessageCenterObserver(SELPanel adaptee)
	{
		this.adaptee = adaptee;
	}
	
	public void update(Observable o, Object arg)
	{
		adaptee.handleMessageCenterObserver(o, arg);
	}
}
