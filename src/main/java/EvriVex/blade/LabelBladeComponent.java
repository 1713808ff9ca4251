/*
 * Base Swing label for one chassis module, painting its picture and stacked status marks: UID, a
 * flashing alert, power state, a selection indicator, a hover border, the slot number and any
 * extra icons a subclass registers. Subclasses set icon positions and arrays in their constructors
 * and override update to refresh from observed data. Setters store a flag and mostly request a
 * repaint, and paintComponent reads the flags back. By default every instance shares one static
 * LabelBladeGroup, which records the label whose indicator was last set. Alert flashing runs on
 * its own java.util.Timer that toggles a flag every half second.
 */
package EvriVex.blade;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class LabelBladeComponent extends JLabel implements Observer{
    public static final int POWER_ON_STATUS = 0;
    public static final int POWER_OFF_STATUS = 1;
    public static final int POWER_FAILURE_STATUS = 2;

    /**
     * Shared by all labels unless setLabelBladeGroup replaces it, so selection is tracked across
     * the whole view.
     */
    public static LabelBladeGroup globalLabelBladeGroup = new LabelBladeGroup();
    public LabelBladeGroup labelBladeGroup = null;

    String moduleName = "";
    boolean showStatus = true;
    boolean showPicture = true;

    boolean indicatorVisible = false;
    ImageIcon indicatorIcon2 = new ImageIcon(getClass().getResource("/images/labelBladeComponentIndicator2.gif"));
    ImageIcon indicatorLUIcon = new ImageIcon(getClass().getResource("/images/labelBladeComponentIndicatorLU.gif"));
    ImageIcon indicatorLDIcon = new ImageIcon(getClass().getResource("/images/labelBladeComponentIndicatorLD.gif"));
    ImageIcon indicatorRUIcon = new ImageIcon(getClass().getResource("/images/labelBladeComponentIndicatorRU.gif"));
    ImageIcon indicatorRDIcon = new ImageIcon(getClass().getResource("/images/labelBladeComponentIndicatorRD.gif"));
    boolean borderVisible = false;
    Color borderColor = Color.WHITE;
    boolean numberVisible = true;
    /**
     * 1-based slot of this module; subclasses use number - 1 to index the entity arrays, and paint
     * draws it in the top left.
     */
    int number;

    /**
     * Current phase of the flashing alert, flipped by the timer; paint draws the alert icon only
     * while it is true.
     */
    private boolean showAlertVisisble = false;

    boolean alertVisible = false;
    ImageIcon alertIcon = new ImageIcon(getClass().getResource("/images/labelBladeComponentAlert.gif"));
    /**
     * Non-null only while the alert flashes; setAlertVisible creates and cancels it.
     */
    Timer alertFlashTimer;

    boolean showRedrectangular = false;

    boolean uidVisible = false;
    ImageIcon uidIcon = new ImageIcon(getClass().getResource("/images/labelBladeComponentUID.gif"));

    boolean powerVisible = false;
    int powerStatus = POWER_OFF_STATUS;
    ImageIcon powerOnIcon = new ImageIcon(getClass().getResource("/images/labelBladeComponentPowerOn.gif"));
    ImageIcon powerOffIcon = new ImageIcon(getClass().getResource("/images/labelBladeComponentPowerOff.gif"));
    ImageIcon powerFailureIcon = new ImageIcon(getClass().getResource("/images/labelBladeComponentPowerFailure.gif"));

    int alertIconX = 0;
    int alertIconY = 0;
    int uidIconX = 0;
    int uidIconY = 0;
    int powerIconX = 0;
    int powerIconY = 0;

    /**
     * Parallel arrays of equal length filled by subclasses; entry i is drawn at iconsX[i],
     * iconsY[i] when iconsVisible[i] is set. If they are left null, no extra icons are drawn.
     */
    ImageIcon[] icons;
    int[] iconsX;
    int[] iconsY;
    boolean[] iconsVisible;

    public LabelBladeComponent() {
        labelBladeGroup = globalLabelBladeGroup;
        addMouseListener(new MouseAdapter() {
            // Hovering shows a hand cursor and the hover border, and leaving restores both.
            public void mouseEntered(MouseEvent e) {
                setCursor(new Cursor(Cursor.HAND_CURSOR));
                setBorderVisible(true);
            }

            public void mouseExited(MouseEvent e) {
                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                setBorderVisible(false);
            }

            // A non-popup release selects this label: the group is asked for a unique indicator,
            // then this label shows its own and becomes the group's current one.
            public void mouseReleased(MouseEvent e) {
                if (e.isPopupTrigger() == false) {
                	
                    labelBladeGroup.setIndicatorUnique(true);
                    setIndicatorVisible(true);
                }
                myRequestFocus();
            }

            public void mouseClicked(MouseEvent e) {
            	
            }

        });
    }

    public void myRequestFocus() {
        requestFocusInWindow();
    }

    public void paintComponent(Graphics g) {
        // With showPicture off, a solid blue fill of the label's size replaces the module image.
        if (showPicture)
            super.paintComponent(g);
        else {
            Color backupColor = g.getColor();
            g.setColor(new Color(30, 110, 255));
            g.fillRect(0, 0, this.getWidth(), this.getHeight());
            g.setColor(backupColor);
        }
        setOpaque(false);

        if (showStatus) {
            if (uidVisible) {
                // A 0,0 position means unset, so the icon is centred once, shifted 3 pixels right,
                // and the result is stored; for example, width 60 and icon width 10 give x = 28.
                if (uidIconX == 0 && uidIconY == 0) {
                    uidIconX = (this.getWidth() - uidIcon.getIconWidth()) / 2 + 3;
                    uidIconY = (this.getHeight() - uidIcon.getIconHeight()) / 2;
                }
                g.drawImage(uidIcon.getImage(), uidIconX, uidIconY, uidIcon.getIconWidth(), uidIcon.getIconHeight(), null);
            }
        }

        // This follows the timer's phase rather than alertVisible, which produces the blink.
        if (showAlertVisisble) {
            if (alertIconX == 0 && alertIconY == 0) {
                alertIconX = (this.getWidth() - alertIcon.getIconWidth()) / 2 + 3;
                alertIconY = (this.getHeight() - alertIcon.getIconHeight()) / 2;
            }
            g.drawImage(alertIcon.getImage(), alertIconX, alertIconY, alertIcon.getIconWidth(), alertIcon.getIconHeight(), null);
        }

        if (showRedrectangular) {
            Color backupColor = g.getColor();
            g.setColor(Color.RED);
            g.drawRect(0, 0, this.getWidth() - 1, this.getHeight() - 1);
            g.setColor(backupColor);
        }

        // Four corner images plus a yellow outline mark the selected label.
        if (indicatorVisible) {
            g.drawImage(indicatorLUIcon.getImage(), 0, 0, indicatorLUIcon.getIconWidth(), indicatorLUIcon.getIconHeight(), null);
            g.drawImage(indicatorRUIcon.getImage(), this.getWidth() - indicatorRUIcon.getIconWidth(), 0, indicatorRUIcon.getIconWidth(), indicatorRUIcon.getIconHeight(), null);
            g.drawImage(indicatorLDIcon.getImage(), 0, this.getHeight() - indicatorLDIcon.getIconHeight(), indicatorLDIcon.getIconWidth(), indicatorLDIcon.getIconHeight(), null);
            g.drawImage(indicatorRDIcon.getImage(), this.getWidth() - indicatorRUIcon.getIconWidth(), this.getHeight() - indicatorRUIcon.getIconHeight(), indicatorRDIcon.getIconWidth(), indicatorRDIcon.getIconHeight(), null);

                        Color backupColor = g.getColor();
                        g.setColor(Color.YELLOW);
                        g.drawRect(0, 0, this.getWidth() - 1, this.getHeight() - 1);
                        g.setColor(backupColor);
        }
        // The number is drawn twice, black one pixel down-right and then white, which gives it a
        // shadow.
        if(numberVisible) {
        	Color backupColor = g.getColor();
        	g.setColor(Color.black);
       		g.drawString(""+number, 9, 11);
        	g.setColor(Color.white);
       		g.drawString(""+number, 8, 10);
        	g.setColor(backupColor);
        }

        // Drawn after the indicator, so on hover the border colour covers the yellow outline.
        if (borderVisible) {
            Color backupColor = g.getColor();
            g.setColor(borderColor);
            g.drawRect(0, 0, this.getWidth() - 1, this.getHeight() - 1);
            g.setColor(backupColor);
        }

        if (showStatus) {
            if (powerVisible) {
                // The default power position is centred using the alert icon's size.
                if (powerIconX == 0 && powerIconY == 0) {
                    powerIconX = (this.getWidth() - alertIcon.getIconWidth()) / 2 + 3;
                    powerIconY = (this.getHeight() - alertIcon.getIconHeight()) / 2;
                }
                ImageIcon icon = null;
                // powerStatus picks the icon for one of the three POWER_ constants.
                switch (powerStatus) {
                case POWER_ON_STATUS:
                    icon = powerOnIcon;
                    break;
                case POWER_OFF_STATUS:
                    icon = powerOffIcon;
                    break;
                case POWER_FAILURE_STATUS:
                    icon = powerFailureIcon;
                    break;
                default:
                    break;
                }
                g.drawImage(icon.getImage(), powerIconX, powerIconY, icon.getIconWidth(), icon.getIconHeight(), null);
            }
        }

        // Extra icons are painted last, on top of everything else, and only while status display
        // is on.
        if (showStatus && icons != null) {
            for (int i = 0; i < icons.length; i++) {
                if (iconsVisible[i]) {
                    g.drawImage(icons[i].getImage(), iconsX[i], iconsY[i], icons[i].getIconWidth(), icons[i].getIconHeight(), null);
                }
            }
        }
    }

    public boolean isIndicatorVisible() {
        return indicatorVisible;
    }

    public Color getBorderColor() {
        return borderColor;
    }

    public boolean isBorderVisible() {
        return borderVisible;
    }

    public int getNumber() {
        return number;
    }

    public boolean isNumberVisible() {
        return numberVisible;
    }

    public boolean isAlertVisible() {
        return alertVisible;
    }

    public boolean isUidVisible() {
        return uidVisible;
    }

    public int getPowerStatus() {
        return powerStatus;
    }

    public boolean isPowerVisible() {
        return powerVisible;
    }

    public boolean isShowStatus() {
        return showStatus;
    }

    public boolean isShowPicture() {
        return showPicture;
    }

    public String getModuleName() {
        return moduleName;
    }

    public LabelBladeGroup getLabelBladeGroup() {
        return labelBladeGroup;
    }

    public boolean isShowRedrectangular() {
        return showRedrectangular;
    }

    /**
     * Records this label as the group's current indicator holder whether the flag is being turned
     * on or off.
     */
    public void setIndicatorVisible(boolean indicatorVisible) {
        this.indicatorVisible = indicatorVisible;
        repaint();
        labelBladeGroup.labelBladeComponentIndicatorOn = this;
    }

    public void setBorderColor(Color borderColor) {
        this.borderColor = borderColor;
    }

    public void setBorderVisible(boolean borderVisible) {
        this.borderVisible = borderVisible;
        repaint();
    }

    /**
     * Does not repaint; the new number appears on the next paint.
     */
    public void setNumber(int number) {
        this.number = number;
    }

    public void setNumberVisible(boolean numberVisible) {
        this.numberVisible = numberVisible;
        repaint();
    }

    public void setAlertVisible(boolean alertVisible) {
        // A repeated true returns early, so only one flash timer runs at a time.
        if (this.alertVisible && alertVisible) //Nothing changed.
            return;
        this.alertVisible = alertVisible;
        if (alertVisible) {
            // Flips the flash phase and repaints; it is scheduled at once and then every 500 ms,
            // so the alert icon shows for half a second and hides for half a second.
            TimerTask tt = new TimerTask() {
                public void run() {
                    if (showAlertVisisble) {
                        showAlertVisisble = false;
                    } else {
                        showAlertVisisble = true;
                    }
                    repaint();
                }
            };
            alertFlashTimer = new Timer();
            alertFlashTimer.schedule(tt, 0, 500);
        } else {
            // Turning the alert off stops the timer and clears the phase so the icon is not left
            // drawn.
            if (alertFlashTimer != null) {
                alertFlashTimer.cancel();
                alertFlashTimer = null;
            }
            showAlertVisisble = false;
            this.alertVisible = alertVisible;
            repaint();
        }
    }

    public void setUidVisible(boolean uidVisible) {
        this.uidVisible = uidVisible;
        repaint();
    }

    /**
     * Repaints only while the power icon is shown, since otherwise the change would not be seen.
     */
    public void setPowerStatus(int powerStatus) {
        this.powerStatus = powerStatus;
        if (powerVisible)
            repaint();
    }

    public void setPowerVisible(boolean powerVisible) {
        this.powerVisible = powerVisible;
        repaint();
    }

    public void setShowStatus(boolean showStatus) {
        this.showStatus = showStatus;
        repaint();
    }

    public void setShowPicture(boolean showPicture) {
        this.showPicture = showPicture;
        repaint();
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setLabelBladeGroup(LabelBladeGroup labelBladeGroup) {
        this.labelBladeGroup = labelBladeGroup;
    }

    /**
     * Does not repaint by itself.
     */
    public void setShowRedrectangular(boolean showRedrectangular) {
        this.showRedrectangular = showRedrectangular;
    }
    
    /**
     * Empty here; each subclass refreshes itself from its observed entity.
     */
    public void update(Observable o, Object obj) {

    }

}
