/*
 * Draws a gigabit switch slot, choosing the upper or lower image by slot number and a pass-through
 * variant from the switch's flag. setNumber picks the image once the slot is known. On each
 * notification the label stores the observed BladeSystemEntity. Then, on the Swing event thread,
 * it reads this slot's switch record to set visibility, image, power and alert.
 */
package EvriVex.blade;

import EvriVex.CMMDebug;
import EvriVex.Logger;

import com.velvera.ipmi.blade.BladeSystemEntity;
import com.velvera.ipmi.blade.GigabitSwitchEntity;

import java.util.Observable;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

public class LabelGigabitSwitch extends LabelBladeComponent {
    ImageIcon labelGigabitSwitchUp = new ImageIcon(getClass().getResource("/images/labelGigabitSwitch-up.jpg"));
    ImageIcon labelGigabitSwitchDown = new ImageIcon(getClass().getResource("/images/labelGigabitSwitch-down.jpg"));
    ImageIcon labelGigabitSwitchPassThruUp = new ImageIcon(getClass().getResource("/images/labelGigabitSwitch_passthru-up.jpg"));
    ImageIcon labelGigabitSwitchPassThruDown = new ImageIcon(getClass().getResource("/images/labelGigabitSwitch_passthru-down.jpg"));

    public LabelGigabitSwitch() {
        setIcon(labelGigabitSwitchUp);
        setSize(labelGigabitSwitchUp.getIconWidth(), labelGigabitSwitchUp.getIconHeight());

        setPowerStatus(POWER_OFF_STATUS);
        setPowerVisible(true);

        powerIconX = 15;
        powerIconY = 4;

        alertIconX = 39;
        alertIconY = 4;

        setModuleName("GB Switch");
    }
    
    /**
     * Slot 1 uses the upper image and every other slot the lower one; the pass-through images are
     * chosen only during an update.
     */
    public void setNumber(int number) {
    	super.setNumber(number);
        if (number == 1)
            this.setIcon(labelGigabitSwitchUp);
        else
            this.setIcon(labelGigabitSwitchDown);
    }
        
    BladeSystemEntity bladeSystemEntity = null;
    
    public void update(Observable o, Object obj) {
        if (CMMDebug.notifyDebug)
            Logger.printLog("[LabelGigabitSwitch] [Notify]");
        bladeSystemEntity = (BladeSystemEntity) o;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    helpUpdate();
                } catch (NullPointerException ex) {
                    return;
                }
            }
        });
    }

    private void helpUpdate(){
        // number is 1-based, so slot 2 reads element 1.
        GigabitSwitchEntity gigabitSwitchEntity = bladeSystemEntity.getGigabitSwitchs()[number - 1];
        if (gigabitSwitchEntity.getPresent() == 0) {
            setVisible(false);
            if (labelBladeGroup.labelBladeComponentIndicatorOn == this) {
                labelBladeGroup.labelBladeComponentIndicatorOn = null;
            }
        } else {
            setVisible(true);
        }

        // Bit 0 of the flag selects the mode: with flag 0x03 the bit is set and the pass-through
        // branch runs, while with 0x02 it is clear.
        if ((gigabitSwitchEntity.getFlag() & 0x01) == 0) {
            if (number == 1)
                this.setIcon(labelGigabitSwitchUp);
            else
                this.setIcon(labelGigabitSwitchDown);
        } else if ((gigabitSwitchEntity.getFlag() & 0x01) == 1) {
            if (number == 1)
                this.setIcon(labelGigabitSwitchPassThruUp);
            else
                this.setIcon(labelGigabitSwitchPassThruDown);
            // A pass-through unit is shown powered with no alert, and the return skips the power
            // and error checks below.
            setPowerStatus(POWER_ON_STATUS);
            setAlertVisible(false);
            return;
        }

        // Reached only in normal mode, where the switch's own power and error bits drive the
        // icons.
        if (gigabitSwitchEntity.isPowerOn()) {
            setPowerStatus(POWER_ON_STATUS);
        } else {
            setPowerStatus(POWER_OFF_STATUS);
        }

        if (gigabitSwitchEntity.isError())
            setAlertVisible(true);
        else
            setAlertVisible(false);
    }
}
