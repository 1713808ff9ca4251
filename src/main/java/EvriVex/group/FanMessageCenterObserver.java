/*
 * Hands each Observable notification it receives, unchanged, to the FanPanel passed at
 * construction, through that panel's handleMessageCenterObserver.
 */
package EvriVex.group;

import java.util.Observable;
import java.util.Observer;

class FanMessageCenterObserver  implements Observer
{
  private FanPanel adaptee;
  public FanMessageCenterObserver(FanPanel adaptee)
  {
    super();
    this.adaptee = adaptee;
  }

  public void update(Observable o, Object arg)
  {
    adaptee.handleMessageCenterObserver(o,arg);
  }
}
