/*
 * Draws one blade slot of the chassis view and keeps it in step with the blade data it observes.
 * The constructor sets the blade image and the pixel spots of the power, UID, KVM, management and
 * alert icons, and registers KVM and management as the two extra icons the parent paints. On each
 * notification it stores the observed system entity. Then, on the Swing event thread, it reads
 * this slot's blade record to set the power state, the icon flags, visibility and the board image.
 */
package EvriVex.blade;

import EvriVex.CMMDebug;
import EvriVex.Logger;

import com.velvera.ipmi.blade.BladeEntity;
import com.velvera.ipmi.blade.BladeSystemEntity;

import java.util.Observable;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

public class LabelBlade extends LabelBladeComponent {
    ImageIcon labelBlade = new ImageIcon(getClass().getResource("/images/labelBlade.jpg"));
    /**
     * Alternate board image, used when the blade reports model 1.
     */
    ImageIcon labelBlade_QHQME = new ImageIcon(getClass().getResource("/images/labelBlade-QHQME.jpg"));
    ImageIcon kvmIcon = new ImageIcon(getClass().getResource("/images/labelBladeComponentKVM.gif"));
    ImageIcon managementIcon = new ImageIcon(getClass().getResource("/images/labelBladeComponentManagement.gif"));

    int kvmIconX = 0;
    int kvmIconY = 0;
    int managementIconX = 0;
    int managementIconY = 0;

    public LabelBlade() {
        setIcon(labelBlade);
        setSize(labelBlade.getIconWidth(), labelBlade.getIconHeight());

        powerIconX = 5;
        powerIconY = 16;
        uidIconX = 5;
        uidIconY = 26;
        kvmIconX = 5;
        kvmIconY = 36;
        managementIconX = 5;
        managementIconY = 46;
        alertIconX = 5;
        alertIconY = 56;

        // Slot 0 of the parallel icon arrays is KVM and slot 1 is management; the setters below
        // address those indexes.
        icons = new ImageIcon[2];
        iconsX = new int[2];
        iconsY = new int[2];
        iconsVisible = new boolean[2];

        icons[0] = kvmIcon;
        icons[1] = managementIcon;
        iconsX[0] = kvmIconX;
        iconsY[0] = kvmIconY;
        iconsX[1] = managementIconX;
        iconsY[1] = managementIconY;
        iconsVisible[0] = false;
        iconsVisible[1] = false;

        this.setPowerStatus(POWER_OFF_STATUS);
        setPowerVisible(true);

        setModuleName("Blade");
    }

    public void setKVMVisible(boolean kvmVisible) {
        iconsVisible[0] = kvmVisible;
    }

    public void setManagementVisible(boolean managementVisible) {
        iconsVisible[1] = managementVisible;
    }

    public boolean getKVMVisible() {
        return iconsVisible[0];
    }

    /**
     * Writes the same slot 1 as setManagementVisible, so network and management visibility are one
     * flag.
     */
    public void setNetworkVisible(boolean networkVisible) {
        iconsVisible[1] = networkVisible;
    }

    public boolean getNetworkVisible() {
        return iconsVisible[1];
    }

    BladeSystemEntity bladeSystemEntity = null;

    public void update(Observable o, Object obj) {
        if (CMMDebug.notifyDebug)
            Logger.printLog("[LabelBlade] [Notify]");
        // The cast expects the observable to be a BladeSystemEntity; helpUpdate reads this field
        // later on the event thread.
        bladeSystemEntity = (BladeSystemEntity) o;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                    // A NullPointerException anywhere in the refresh ends it silently and leaves
                    // whatever was already set.
                    try {
                    	helpUpdate();
                    } catch(NullPointerException ex){
                    	return;
                    }
            }
        });
    }

    private void helpUpdate(){
        // number is 1-based, so slot 3 reads element 2 of the blade array.
        BladeEntity blade = bladeSystemEntity.getBlades()[number - 1];
        boolean powerSupply = true;
        // powerSupply is always true, so only the two voltage flags decide; 12V off means power
        // off, whatever the 3.3V state.
        if (blade.isV12vEnable() && blade.isV3_3v() && powerSupply)
            setPowerStatus(POWER_ON_STATUS);
        else if (!blade.isV12vEnable())
            setPowerStatus(POWER_OFF_STATUS);
        else if (blade.isV12vEnable() && !blade.isV3_3v() && powerSupply)
            setPowerStatus(POWER_OFF_STATUS);
        else if (!powerSupply)
            setPowerStatus(POWER_OFF_STATUS);
        setPowerVisible(true);
        if (blade.getKvmEnable() > 0) //has kvm.
            setKVMVisible(true);
        else
            setKVMVisible(false);
        // The management icon follows the SIM card detect pin.
        if (blade.isSimCardDetectPin()){
            setManagementVisible(true);
        }else{
            setManagementVisible(false);
        }

        if (blade.getUidEnable() > 0) {
            setUidVisible(true);
        } else {
            setUidVisible(false);
        }
        if (blade.isError1LED())
            setAlertVisible(true);
        else
            setAlertVisible(false);
        // A removed blade is hidden, and if it held the group's selection indicator it releases
        // it, so no hidden label stays selected.
        if (blade.getPresent() == 0) {
            setVisible(false);
            if (labelBladeGroup.labelBladeComponentIndicatorOn == this) {
                labelBladeGroup.labelBladeComponentIndicatorOn = null;
            }
        } else { // blade has been inserted.
            setVisible(true);
        }

        // Model 1 gets its own image; 0 and any unknown model fall back to the standard one.
        switch (blade.getMBModel()) {
        case 0:
            this.setIcon(labelBlade);
            break;
        case 1:
            this.setIcon(labelBlade_QHQME);
            break;
        default:
            this.setIcon(labelBlade);
            break;
        }
        repaint();
    }
}
