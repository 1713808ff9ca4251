/*
 * Shows the chassis front as a background image with ten blade labels at fixed positions, numbered
 * 1 to 10. As an Observer, the panel's update passes each blade-system notification to every
 * label, and each label finds its own blade by its number. The setAll methods and
 * addMouseAdaptorForAllModule apply one setting to all ten labels.
 */
package EvriVex.blade;

import EvriVex.CMMDebug;
import EvriVex.Logger;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class LabelBladeSystemFrontView extends JPanel implements Observer {

	ImageIcon iconBladeSystemFrontView = new ImageIcon(getClass().getResource("/images/labelBladeSystemFrontView.png"));
	
	public LabelBlade[] labelBlades = new LabelBlade[10];
	
    public LabelBladeSystemFrontView() {
       // A failure in jbInit is only printed, which leaves the panel holding whatever labels were
       // made before it.
       try {
          jbInit();
       }
       catch(Exception ex) {
          ex.printStackTrace();
       }
    }
    
    /**
     * After this, labelBlades is null, so the loop methods and update must not be called again on
     * this panel.
     */
    public void clearReference() {
       this.removeAll();
       for (int i = 0; i < labelBlades.length; i++)
       	  labelBlades[i] = null;
       labelBlades = null;
    }
    
    private void jbInit() throws Exception {
    	
    	this.setLayout(null);
    	
    	// With a null layout the labels sit side by side 22 pixels apart: label i + 1 is at x = 1
    	// + 22 * i, so label 3 is at x = 45, y = 1, sized to its own image.
    	for (int i = 0; i < 10; i++) {
      		labelBlades[i] = new LabelBlade();
      		labelBlades[i].setNumber(i + 1);
      		labelBlades[i].setBounds(new Rectangle(1 + 22*i, 1, labelBlades[i].getWidth(), labelBlades[i].getHeight()));
      		this.add(labelBlades[i]);
      	}
    	
    	this.setPreferredSize(new Dimension(iconBladeSystemFrontView.getIconWidth(), iconBladeSystemFrontView.getIconHeight()));
    }

    public void paintComponent(Graphics g) {
    	g.drawImage(iconBladeSystemFrontView.getImage(), 0, 0, null);
    	// The background is drawn first, then the panel is made non-opaque so super.paintComponent
    	// does not fill over it.
    	setOpaque(false);
    	super.paintComponent(g);
    }

   public void setAllModuleNumberVisible(boolean visible) {
      for (int i = 0; i < labelBlades.length; i++)
      	 labelBlades[i].setNumberVisible(visible);
   }
   
   public void setAllModulePictureVisible(boolean visible) {
	  for (int i = 0; i < labelBlades.length; i++) {
		 labelBlades[i].setShowPicture(visible);
	  }
   }
   
   public void setAllModuleShowStatus(boolean visible) {
	  for (int i = 0; i < labelBlades.length; i++) {
		labelBlades[i].setShowStatus(visible);
	  }
   }
   
   public void addMouseAdaptorForAllModule(MouseAdapter m) {
      for (int i = 0; i < labelBlades.length; i++)
      	labelBlades[i].addMouseListener(m);
   }
	
	public void update(Observable o, Object obj) {
	    
	    if (CMMDebug.notifyDebug)
		Logger.printLog("[LabelBladeSystegmFrontView] [Notify]");
	    
		// Every label gets the same observable; each reads getBlades()[number - 1] for itself.
		for (int i = 0; i < labelBlades.length; i++) {
			labelBlades[i].update(o, obj);
		}
	}
	
	public LabelBlade[] getLabelBlades() {
		return labelBlades;
	}
}
