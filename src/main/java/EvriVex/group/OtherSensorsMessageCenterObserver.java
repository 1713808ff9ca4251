/*
 * Relays each Observable notification to OtherSensorsPanel.handleMessageCenterObserver, passing
 * the source and argument unchanged so the panel does all the handling.
 */
package EvriVex.group;

import java.util.Observable;
import java.util.Observer;

class OtherSensorsMessageCenterObserver implements Observer {
    private OtherSensorsPanel adaptee;
    public OtherSensorsMessageCenterObserver(OtherSensorsPanel adaptee) {
        this.adaptee = adaptee;
    }
    public void update(Observable o, Object arg) {
        adaptee.handleMessageCenterObserver(o, arg);
    }
}
