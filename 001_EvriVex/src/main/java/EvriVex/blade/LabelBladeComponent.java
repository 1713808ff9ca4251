/*
 * A clickable Swing label for one chassis module that paints its picture and lays status marks
 * over it: UID, a flashing alert, power, extra icons, the module number, a hover border and a
 * selection indicator. Setters store a flag and mostly repaint; paintComponent reads every flag on
 * each pass and draws the layers in a fixed order, so later layers cover earlier ones. Each
 * component points at a LabelBladeGroup, the static shared one by default, and a mouse release
 * goes through that group to clear other selections before marking this one. Subclasses supply
 * icon positions and the extra icon arrays, and override the empty Observer update.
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

public class LabelBladeComponent extends JLabel implements Observer {

	/**
	 * Every instance points here until addLabelBladeComponent on another group reassigns it; the
	 * constructor does not add the component to this group's list.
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
	 * Painted as the label's visible number and used by subclasses as a 1-based index.
	 */
	int number;
	
	/**
	 * The blink phase that the flash timer toggles; paint draws the alert icon only while this is
	 * true, apart from alertVisible, which says whether blinking is on at all.
	 */
	private boolean showAlertVisisble = false;
	
	boolean alertVisible = false;
	ImageIcon alertIcon = new ImageIcon(getClass().getResource("/images/labelBladeComponentAlert.gif"));
	/**
	 * Created by setAlertVisible(true) and cancelled and dropped by setAlertVisible(false); its
	 * task runs on the timer's own background thread, not the Swing event thread.
	 */
	Timer alertFlashTimer;

	boolean showRedrectangular = false;
	
	boolean uidVisible = false;
	ImageIcon uidIcon = new ImageIcon(getClass().getResource("/images/labelBladeComponentUID.gif"));
	
	public final static int POWER_ON_STATUS = 0;
	public final static int POWER_OFF_STATUS = 1;
	public final static int POWER_FAILURE_STATUS = 2;
	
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
	 * Parallel arrays for subclass icons: entry i of each belongs together, and all four need the
	 * same length because paint loops over icons.length. When icons is null, none are drawn.
	 */
	ImageIcon[] icons;
	int[] iconsX;
	int[] iconsY;
	boolean[] iconsVisible;
	
    public LabelBladeComponent() {
    	
    	labelBladeGroup = globalLabelBladeGroup;
    	
    	this.addMouseListener(new MouseAdapter() { 
    		public void mouseEntered(MouseEvent e){  
    			LabelBladeComponent.this.setCursor(new Cursor(Cursor.HAND_CURSOR));
    			LabelBladeComponent.this.setBorderVisible(true);
    		} 
    		public void mouseExited(MouseEvent e){  
    			LabelBladeComponent.this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    			LabelBladeComponent.this.setBorderVisible(false);
    		}
    		public void mouseClicked(MouseEvent e) {
    		}
    		public void mouseReleased(MouseEvent e) {
    			// A release that is a popup trigger skips selection. Any other release clears
    			// every indicator and red rectangle in the group, then marks this label, so only
    			// one label shows as selected. Focus is requested in both cases.
    			if (!e.isPopupTrigger()) {
    				labelBladeGroup.setIndicatorUnique(true);
    				LabelBladeComponent.this.setIndicatorVisible(true);
    			}
    			myRequestFocus();
    		}
    		
        	});
    }
    
    public void myRequestFocus() {
    	this.requestFocusInWindow();
    }
    
    
    public void paintComponent(Graphics g) {
    	// With the picture off, the whole label is filled with solid blue (RGB 30, 110, 255) in
    	// place of the icon image.
    	if (showPicture) {
            super.paintComponent(g);
    	}
    	else {
    		Color backupColor = g.getColor();
            g.setColor(new Color(30, 110, 255));
            g.fillRect(0, 0, this.getWidth(), this.getHeight());
            g.setColor(backupColor);
    	}
        setOpaque(false);
        if (showStatus && uidVisible) {
            // Both coordinates at zero means no position was set, so the icon is centred once and
            // the result is stored. For example, a 20-pixel-wide label and a 10-pixel icon give x
            // = (20 - 10) / 2 + 3 = 8. Later paints reuse the stored values.
            if ((uidIconX == 0) && (uidIconY == 0))
            {
            	int centerX = (getWidth() - uidIcon.getIconWidth()) / 2 + 3;
            	int centerY = (getHeight() - uidIcon.getIconHeight()) / 2;
               	uidIconX = centerX;
            	uidIconY = centerY;
            }
        	g.drawImage(uidIcon.getImage(), uidIconX, uidIconY, uidIcon.getIconWidth(), uidIcon.getIconHeight(), null);
        }
        // This check does not use showStatus, so the blinking alert still shows when the status
        // icons are switched off.
        if (showAlertVisisble) {
            if ((alertIconX == 0) && (alertIconY == 0))
            {
            	int centerX = (getWidth() - alertIcon.getIconWidth()) / 2 + 3;
            	int centerY = (getHeight() - alertIcon.getIconHeight()) / 2;
            	alertIconX = centerX;
            	alertIconY = centerY;
            }
        	g.drawImage(alertIcon.getImage(), alertIconX, alertIconY, alertIcon.getIconWidth(), alertIcon.getIconHeight(), null);
        }
        if (showRedrectangular) {
        	Color backupColor = g.getColor();
            g.setColor(Color.RED);
            g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
            g.setColor(backupColor);
    	}
        // The selection mark is four corner images plus a yellow outline one pixel inside the
        // edge.
        if (indicatorVisible) {
        	g.drawImage(indicatorLUIcon.getImage(), 0, 0, indicatorLUIcon.getIconWidth(), indicatorLUIcon.getIconHeight(), null);
        	g.drawImage(indicatorRUIcon.getImage(), getWidth() - indicatorRUIcon.getIconWidth(), 0, indicatorRUIcon.getIconWidth(), indicatorRUIcon.getIconHeight(), null);
        	g.drawImage(indicatorLDIcon.getImage(), 0, getHeight() - indicatorLDIcon.getIconHeight(), indicatorLDIcon.getIconWidth(), indicatorLDIcon.getIconHeight(), null);
        	g.drawImage(indicatorRDIcon.getImage(), getWidth() - indicatorRUIcon.getIconWidth(), getHeight() - indicatorRUIcon.getIconHeight(), indicatorRDIcon.getIconWidth(), indicatorRDIcon.getIconHeight(), null);
        	Color backupColor = g.getColor();
            g.setColor(Color.YELLOW);
            g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
            g.setColor(backupColor);
    	}
        if (numberVisible) {
        	Color backupColor = g.getColor();
        	g.setColor(Color.black);
        	// A black copy offset one pixel right and down, with white drawn on top, gives the
        	// number a drop shadow.
        	g.drawString("" + number, 9, 11);
        	g.setColor(Color.white);
        	g.drawString("" + number, 8, 10);
        	g.setColor(backupColor);
        }
        
        // Drawn after the indicator, so while the pointer is over the label the hover border
        // covers the yellow selection outline.
        if (borderVisible) {
        	Color backupColor = g.getColor();
        	g.setColor(borderColor);
        	g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
        	g.setColor(backupColor);
        }
        
        if (showStatus && powerVisible) {
            // Uses the same zero-means-unset centring as the UID icon, with the size taken from
            // the alert icon.
            if ((powerIconX == 0) && (powerIconY == 0))
            {
            	int centerX = (getWidth() - alertIcon.getIconWidth()) / 2 + 3;
            	int centerY = (getHeight() - alertIcon.getIconHeight()) / 2;
               	powerIconX = centerX;
               	powerIconY = centerY;
            }
            ImageIcon icon = null;
            // powerStatus picks the icon: 0 for on, 1 for off, 2 for failure.
            switch (powerStatus)
            {
            	case POWER_ON_STATUS:
            		icon = powerOnIcon;
            		break;
            	case POWER_OFF_STATUS:
            		icon = powerOffIcon;
            		break;
            	case POWER_FAILURE_STATUS:
            		icon = powerFailureIcon;
            		break;
            }
        	g.drawImage(icon.getImage(), powerIconX, powerIconY, icon.getIconWidth(), icon.getIconHeight(), null);
        }
        
        // Only slots whose iconsVisible flag is set are drawn, each at its own iconsX and iconsY.
        if (showStatus && icons != null) {
        	for (int i = 0; i < icons.length; i++)
        		if (iconsVisible[i])
        			g.drawImage(icons[i].getImage(), iconsX[i], iconsY[i], icons[i].getIconWidth(), icons[i].getIconHeight(), null);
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
   public LabelBladeGroup getLabelBladeGroup(){
	return labelBladeGroup;
   }
   public boolean isShowRedrectangular() {
      return showRedrectangular;
   }
 
   public void setIndicatorVisible(boolean indicatorVisible) {
   	this.indicatorVisible = indicatorVisible;
   	this.repaint();
   	// The group's holder is set to this label whatever the argument, so the next
   	// setIndicatorUnique call clears this label first.
   	labelBladeGroup.labelBladeComponentIndicatorOn = this;
   }
   public void setBorderColor(Color borderColor) {
      this.borderColor = borderColor;
   }
   public void setBorderVisible(boolean borderVisible) {
      this.borderVisible = borderVisible;
      this.repaint();
   }
   public void setNumber(int number) {
      this.number = number;
   }
   public void setNumberVisible(boolean numberVisible) {
      this.numberVisible = numberVisible;
      this.repaint();
   }
   public void setAlertVisible(boolean alertVisible) {
      // If the alert is already on, return at once so a second flash timer is not started next to
      // the running one.
      if (this.alertVisible && alertVisible)
      	return;
      this.alertVisible = alertVisible;
      if (alertVisible) {
      	// flash the alert icon every 500 ms
      	TimerTask tt = new TimerTask() {					
	    		public void run() {						
	    			if (showAlertVisisble)
	    				showAlertVisisble = false;						
	    			else
	    				showAlertVisisble = true;						
	    			LabelBladeComponent.this.repaint();
	    		}
	    	};						
	    	alertFlashTimer = new Timer();
	    	// The flag flips every 500 ms from the start, so the icon shows for half a second,
	    	// then hides for half a second.
	    	alertFlashTimer.scheduleAtFixedRate(tt, 0, 500);
      }
      else {
      	if (alertFlashTimer != null) {
      		alertFlashTimer.cancel();
      		alertFlashTimer = null;
      	}
      	// Clearing the phase flag keeps the icon from staying drawn after the timer stops.
      	showAlertVisisble = false;
      	this.alertVisible = alertVisible;
      	this.repaint();
      }
   }
   public void setUidVisible(boolean uidVisible) {
      this.uidVisible = uidVisible;
      this.repaint();
   }
   public void setPowerStatus(int powerStatus) {
      this.powerStatus = powerStatus;
      // Repaints only while the power icon is shown, since otherwise the change has no effect on
      // screen.
      if (powerVisible)
         this.repaint();
   }
   
   public void setPowerVisible(boolean powerVisible) {
      this.powerVisible = powerVisible;
      this.repaint();
   }
   
   public void setShowStatus(boolean showStatus) {
     this.showStatus = showStatus;
     this.repaint();
   }
   public void setShowPicture(boolean showPicture) {
      this.showPicture = showPicture;
      this.repaint();
   }
   public void setModuleName(String moduleName) {
      this.moduleName = moduleName;
   }
   public void setLabelBladeGroup(LabelBladeGroup labelBladeGroup){
	this.labelBladeGroup = labelBladeGroup;
   }
   public void setShowRedrectangular(boolean showRedrectangular) {
      this.showRedrectangular = showRedrectangular;
   }
	/**
	 * Empty here; LabelBlade overrides it to refresh from the blade system.
	 */
	public void update(Observable o, Object obj) {
	}
	
}
