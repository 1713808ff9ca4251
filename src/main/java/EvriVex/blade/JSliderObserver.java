package EvriVex.blade;

import java.util.Observable;
import java.util.Observer;

import javax.swing.JSlider;

/**
 * A slider that follows a SliderObservable: the value notified with it becomes the slider's
 * value.
 */
public class JSliderObserver extends JSlider implements Observer {

    public void update(Observable o, Object arg) {
        if (arg instanceof Integer)
            setValue(((Integer) arg).intValue());
    }
}
