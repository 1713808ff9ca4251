/*
 * Draws the chassis management module's slot and refreshes it from observed system data. The
 * constructor places the power, connected and alert icons in one row, with connected as the single
 * extra icon. On each notification it stores the observed BladeSystemEntity. Then, on the Swing
 * event thread, this slot's module record sets visibility, the alert and the connected icon.
 */
package EvriVex.blade;

import EvriVex.CMMDebug;
import EvriVex.Logger;

import com.velvera.ipmi.blade.BladeSystemEntity;
import com.velvera.ipmi.blade.CMMModuleEntity;

import java.util.Observable;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

public class LabelCMM extends LabelBladeComponent {
    ImageIcon labelCMM = new ImageIcon(getClass().getResource("/images/labelCMM.jpg"));
    ImageIcon connectedCMM = new ImageIcon(getClass().getResource("/images/labelBladeComponentConnected.gif"));

    boolean connected = false;
    int connectedIconX, connectedIconY;

    public LabelCMM() {
        setIcon(labelCMM);
        setSize(labelCMM.getIconWidth(), labelCMM.getIconHeight());

        setPowerStatus(POWER_OFF_STATUS);
        setPowerVisible(true);

        powerIconX = 15;
        powerIconY = 4;

        connectedIconX = 27;
        connectedIconY = 4;

        alertIconX = 39;
        alertIconY = 4;

        // Index 0 of the extra-icon arrays is the connected icon, shared by update and
        // setConnected.
        icons = new ImageIcon[1];
        iconsX = new int[1];
        iconsY = new int[1];
        iconsVisible = new boolean[1];

        icons[0] = connectedCMM;
        iconsX[0] = connectedIconX;
        iconsY[0] = connectedIconY;
        iconsVisible[0] = false;

        setModuleName("CMM");
    }

    BladeSystemEntity bladeSystemEntity = null;

    public void update(Observable o, Object obj) {
        if (CMMDebug.notifyDebug)
            Logger.printLog("[LabelCMM] [Notify]");
        bladeSystemEntity = (BladeSystemEntity) o;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // A NullPointerException in the module data ends the refresh quietly.
                try {
                    update();
                } catch (NullPointerException e) {
                    return;
                }
            }
        });
    }

    private void update() {
        // number is 1-based, so module 1 reads element 0.
        CMMModuleEntity cmmModuleEntity = bladeSystemEntity.getCmmModules()[number - 1];
        if (cmmModuleEntity.getPresent() == 0) {
            setVisible(false);
            if (labelBladeGroup.labelBladeComponentIndicatorOn == this) {
                labelBladeGroup.labelBladeComponentIndicatorOn = null;
            }
        } else {
            setVisible(true);
        }
        // Power is shown as on for every update, whether the module is present or not.
        this.setPowerStatus(POWER_ON_STATUS);
        // Only status 1 raises the flashing alert, and any other value clears it.
        if (cmmModuleEntity.getStatus() == 1)
            setAlertVisible(true);
        else
            setAlertVisible(false);
        if (cmmModuleEntity.isConnected()) {
            // The icon flag change appears on the next repaint.
            iconsVisible[0] = true;
        } else {
            iconsVisible[0] = false;
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        iconsVisible[0] = connected;
        this.connected = connected;
    }
}
