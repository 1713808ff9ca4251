package EvriVex.blade;

import java.util.Observable;

/**
 * <p>An Observable whose setChanged() is public, so that other classes
 * can mark it as changed before notifying its observers.</p>
 */

public class SliderObservable extends Observable{
    public SliderObservable() {

    }

    /**
     * Observable's setChanged is protected, and notifyObservers does nothing unless the changed
     * flag is set.
     */
    public void setChanged(){
        super.setChanged();
    }

}
