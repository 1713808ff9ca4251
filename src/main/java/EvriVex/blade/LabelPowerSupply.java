/*
 * Shows a power supply label on the chassis view, with its power and alert indicators driven by
 * the supply's status code and its visibility driven by presence. update stores the observed blade
 * system entity and queues helpUpdate on the Swing event thread, which reads the supply at index
 * number - 1. A NullPointerException there is swallowed and ends that update silently. Supplies 1
 * and 2 show a flipped image.
 */
package EvriVex.blade;

import EvriVex.CMMDebug;
import EvriVex.Logger;

import com.velvera.ipmi.blade.BladeSystemEntity;
import com.velvera.ipmi.blade.PowerSupplyEntity;

import java.util.Observable;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

public class LabelPowerSupply extends LabelBladeComponent {

    ImageIcon labelPowerSupply = new ImageIcon(getClass().getResource(
    "/images/labelPowerSupply.jpg"));
    
    
    ImageIcon labelPowerSupplyFlip = new ImageIcon(getClass().getResource(
    "/images/labelPowerSupplyFlip.jpg"));

    public LabelPowerSupply() {
        setIcon(labelPowerSupply);
        
        setSize(labelPowerSupply.getIconWidth(), labelPowerSupply.getIconHeight());
        
        // Power, alert and UID indicators sit in one column at x 50, spaced 10 pixels apart.
        powerIconX = 50;
        powerIconY = 16;
        
        alertIconX = 50;
        alertIconY = 26;
        
        uidIconX = 50;
        uidIconY = 36;
        
        setPowerStatus(1);
        setPowerVisible(true);
        
        
        setModuleName("Power Supply");
    }
    
    public void setNumber(int number)
    {
        super.setNumber(number);
        
        // supplies 1 and 2 are mounted flipped
        if( (number == 1) || (number == 2))
        {
            // Only the image changes; the size set in the constructor from the unflipped image is
            // kept.
            setIcon( labelPowerSupplyFlip );
        }
        
    }

    BladeSystemEntity bladeSystemEntity = null;

    public void update(Observable o, Object obj) {
        if (CMMDebug.notifyDebug)
            Logger.printLog("[LabelPowerSupply] [Notify]");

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
        PowerSupplyEntity powerSupply = bladeSystemEntity.getPowerSupplies()[number - 1];

        byte status = 0;

        // map the supply status onto the label's power indicator
        switch (powerSupply.getStatus()) {
        // Status codes 0 and 1 swap places: 0 shows indicator 1 and 1 shows indicator 0. Status 2
        // passes through as 2, and any other value falls back to 1, the value the constructor
        // starts with.
        case 0:
            status = 1;
            break;
        case 1:
            status = 0;
            break;
        case 2:
            status = 2;
            break;
        default:
            status = 1;
            break;
        }

        setPowerStatus(status);
        
        // Only status 2 turns on the alert, so it goes with indicator 2 above.
        if( powerSupply.getStatus() == 2)
        {
            setAlertVisible(true);
        }
        else
        {
            setAlertVisible(false);
        }
        

        if (powerSupply.getPresent() == 0) {
            setVisible(false);
            // A hidden supply that held the group's indicator releases it.
            if (labelBladeGroup.labelBladeComponentIndicatorOn == this)
                labelBladeGroup.labelBladeComponentIndicatorOn = null;
        } else {
            setVisible(true);
        }
    }
}
