package EvriVex.blade;

import java.util.Observable;
import java.util.Observer;

/**
 * Adapts java.util.Observer to SELPanel: each notification is passed, with its Observable and
 * argument, to handleMessageCenterObserver.
 */
class SELMessageCenterObserver implements Observer {
    private SELPanel adaptee;

    public SELMessageCenterObserver(SELPanel adaptee) {
        this.adaptee = adaptee;
    }
    public void update(Observable o, Object arg) {
        adaptee.handleMessageCenterObserver(o,arg);
    }




}
