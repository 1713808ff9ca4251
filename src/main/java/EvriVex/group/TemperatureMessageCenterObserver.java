/*
 * Observer that hands every notification, with its source and argument, to
 * TemperaturePanel.handleMessageCenterObserver on the panel given at construction.
 */
package EvriVex.group;

import java.util.Observable;
import java.util.Observer;

class TemperatureMessageCenterObserver implements Observer
{

  private TemperaturePanel adaptee;

  public TemperatureMessageCenterObserver(TemperaturePanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void update(Observable o, Object arg)
  {
    adaptee.handleMessageCenterObserver(o, arg);
  }
}
