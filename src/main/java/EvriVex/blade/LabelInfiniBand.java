/*
 * Shows an InfiniBand module label on the chassis view and keeps its visibility and power
 * indicator in step with the observed blade system entity. update stores the entity and queues
 * helpUpdate on the Swing event thread, where the module at array index number - 1 is read. Any
 * NullPointerException thrown there is swallowed, so a missing entity or label group ends that
 * update silently.
 */
package EvriVex.blade;

import EvriVex.CMMDebug;
import EvriVex.Logger;

import com.velvera.ipmi.blade.BladeSystemEntity;
import com.velvera.ipmi.blade.InfiniBandEntity;

import java.util.Observable;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

public class LabelInfiniBand extends LabelBladeComponent {

    ImageIcon labelIB = new ImageIcon(getClass().getResource(
    "/images/labelInfiniband.jpg"));

    public LabelInfiniBand() {
        setIcon(labelIB);
        setSize(21, 144);
        // 1 = powered off, 0 = powered on
        setPowerStatus(1);
        setPowerVisible(true);
        
        
        setModuleName("InfiniBand");
    }

    BladeSystemEntity bladeSystemEntity = null;

    public void update(Observable o, Object obj) {
        if (CMMDebug.notifyDebug)
            Logger.printLog("[LabelInfiniBand] [Notify]");

        bladeSystemEntity = (BladeSystemEntity) o;

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    helpUpdate();
                } catch (NullPointerException ex) {
                }
            }
        });
    }

    private void helpUpdate() {
        // number is 1-based here, so module 1 reads array index 0.
        InfiniBandEntity infiniBandEntity = bladeSystemEntity.getInfiniBands()[number - 1];

        if (infiniBandEntity.getPresent() == 0) {
            setVisible(false);
            // An absent module that held the group's indicator gives it up, so the group keeps no
            // reference to a hidden label.
            if (labelBladeGroup.labelBladeComponentIndicatorOn == this)
                labelBladeGroup.labelBladeComponentIndicatorOn = null;
        } else {
            setVisible(true);
        }

        // The power-on state maps to indicator 0, and off maps to 1.
        if (infiniBandEntity.isPowerOn()) {
            setPowerStatus(0);
        } else {
            setPowerStatus(1);
        }

    }
}
