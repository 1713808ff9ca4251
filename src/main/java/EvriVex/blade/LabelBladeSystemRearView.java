/*
 * Builds the rear panel of the blade chassis from ten labels: four power supplies, two CMMs, two
 * gigabit switches and two InfiniBand modules. They are placed by absolute bounds over a
 * background image. As an Observer it passes each model notification on to every label, and each
 * label reads its own entity. The setAll methods and addMouseAdaptorForAllModule push one setting
 * or listener to all ten labels. clearReference removes the children and drops the arrays, so it
 * must come last.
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

public class LabelBladeSystemRearView extends JPanel implements Observer {
	ImageIcon iconBladeSystemRearView = new ImageIcon(this.getClass().getResource("/images/labelBladeSystemRearView.png"));
	/**
	 * Element i holds module number i+1, so each entity array in the model must have at least as
	 * many entries as its label array.
	 */
	public LabelPowerSupply []labelPowerSupply = new LabelPowerSupply[4];
	public LabelCMM []labelCMM = new LabelCMM[2];
	public LabelGigabitSwitch []labelGigibitSwitch = new LabelGigabitSwitch[2];
	public LabelInfiniBand []labelInfiniBand = new LabelInfiniBand[2];
	/**
	 * Absolute bounds for the null layout, indexed the same way as the label arrays.
	 */
	Rectangle []powerRectangle = new Rectangle[4];
	Rectangle []cmmRectangle = new Rectangle[2];
	Rectangle []gigabitSwitchRectangle = new Rectangle[2];
	Rectangle []infiniBandRectangle = new Rectangle[2];
	/**
	 * After this call the label arrays are null, so update, the setAll methods and
	 * addMouseAdaptorForAllModule would throw NullPointerException when they read their length.
	 */
	public void clearReference()
	{
    	this.removeAll();
    	  for(int i=0;i<labelPowerSupply.length;i++)
        	 labelPowerSupply[i]=null;
          for(int i=0;i<labelCMM.length;i++)
         	 labelCMM[i]=null;
           for(int i=0;i<labelGigibitSwitch.length;i++)
		 	 labelGigibitSwitch[i]=null;
		 for(int i=0;i<labelInfiniBand.length;i++)
		 	 labelInfiniBand[i]=null;
		labelPowerSupply=null;
		labelCMM=null;
		labelGigibitSwitch=null;
		labelInfiniBand=null;
	}
	   /**
	    * Any exception from jbInit is only printed, which can leave the panel partly built.
	    */
	   public LabelBladeSystemRearView() {
	    try {
	      jbInit();
	    }
	    catch (Exception e) {
	      e.printStackTrace();
	    }
	  }

	/**
	 * With a null layout, every child needs explicit bounds or it is not shown.
	 */
	private void jbInit() throws Exception {
		this.setLayout(null);
		// Supplies 1 and 2 fill the top row (y=23) and 3 and 4 the bottom row (y=74), with the
		// left column at x=1 and the right at x=111; each is 109x47.
		powerRectangle[1] = new Rectangle(111,23,109,47);
		powerRectangle[3] = new Rectangle(111,74,109,47);
		powerRectangle[0] = new Rectangle(1,23,109,47);
		powerRectangle[2] = new Rectangle(1,74,109,47);
		// Module 1 of the CMMs and switches sits at the top (y=1) and module 2 at the bottom
		// (y=122); for InfiniBand the order is reversed.
		cmmRectangle[0] = new Rectangle(148,1,71,21);
		cmmRectangle[1] = new Rectangle(148,122,71,21);
		gigabitSwitchRectangle[0] = new Rectangle(2,1,71,21);
		gigabitSwitchRectangle[1] = new Rectangle(2,122,71,21);
		infiniBandRectangle[0] = new Rectangle(75,122,144,21);
		infiniBandRectangle[1] = new Rectangle(75,1,144,21);
		for(int i=0;i<4;i++)
		{
			labelPowerSupply[i] = new LabelPowerSupply();
			// setNumber comes before anything else because LabelPowerSupply.setNumber may swap the
			// icon for supplies 1 and 2.
			labelPowerSupply[i].setNumber(i+1);
			labelPowerSupply[i].setBounds(powerRectangle[i]);
			this.add(labelPowerSupply[i]);
		}
		for(int i=0;i<2;i++)
		{
			labelCMM[i] = new LabelCMM();
			labelCMM[i].setNumber(i+1);
			labelCMM[i].setBounds(cmmRectangle[i]);
			this.add(labelCMM[i]);
		}
		for(int i=0;i<2;i++)
		{
			labelGigibitSwitch[i] = new LabelGigabitSwitch();
			labelGigibitSwitch[i].setNumber(i+1);
			labelGigibitSwitch[i].setBounds(gigabitSwitchRectangle[i]);
			this.add(labelGigibitSwitch[i]);
		}
		for(int i=0;i<2;i++)
		{
			labelInfiniBand[i] = new LabelInfiniBand();
			labelInfiniBand[i].setNumber(i+1);
			labelInfiniBand[i].setBounds(infiniBandRectangle[i]);
			this.add(labelInfiniBand[i]);
		}
		// A null layout gives no preferred size, so the background image's size is used instead.
		this.setPreferredSize(new Dimension(iconBladeSystemRearView.getIconWidth(), iconBladeSystemRearView.getIconHeight()));
	}

	/**
	 * Draws the background first. setOpaque(false) then stops super.paintComponent from filling
	 * the background over the image.
	 */
	public void paintComponent(Graphics g) {
		g.drawImage(iconBladeSystemRearView.getImage(), 0, 0, null);
		this.setOpaque(false);
		super.paintComponent(g);
	}
	
	/**
	 * Passes the same flag to every label, like the two methods below.
	 */
	public void setAllModuleNumberVisible(boolean visible)
	{

		for(int i=0;i<labelPowerSupply.length;i++)
			labelPowerSupply[i].setNumberVisible(visible);
		for(int i=0;i<labelCMM.length;i++)
			labelCMM[i].setNumberVisible(visible);
		for(int i=0;i<labelGigibitSwitch.length;i++)
			labelGigibitSwitch[i].setNumberVisible(visible);
		for(int i=0;i<labelInfiniBand.length;i++)
			labelInfiniBand[i].setNumberVisible(visible);
	}
	
	public void setAllModulePictureVisible(boolean visible)
	{

		for(int i=0;i<labelPowerSupply.length;i++)
			labelPowerSupply[i].setShowPicture(visible);
		for(int i=0;i<labelCMM.length;i++)
			labelCMM[i].setShowPicture(visible);
		for(int i=0;i<labelGigibitSwitch.length;i++)
			labelGigibitSwitch[i].setShowPicture(visible);
		for(int i=0;i<labelInfiniBand.length;i++)
			labelInfiniBand[i].setShowPicture(visible);
	}
	
	public void setAllModuleShowStatus(boolean visible)
	{

		for(int i=0;i<labelPowerSupply.length;i++)
			labelPowerSupply[i].setShowStatus(visible);
		for(int i=0;i<labelCMM.length;i++)
			labelCMM[i].setShowStatus(visible);
		for(int i=0;i<labelGigibitSwitch.length;i++)
			labelGigibitSwitch[i].setShowStatus(visible);
		for(int i=0;i<labelInfiniBand.length;i++)
			labelInfiniBand[i].setShowStatus(visible);
	}
	
	/**
	 * The one listener instance is shared by all ten labels, so a handler can tell them apart only
	 * from the event source.
	 */
	public void addMouseAdaptorForAllModule(MouseAdapter m) {

		for(int i=0;i<labelPowerSupply.length;i++)
			labelPowerSupply[i].addMouseListener(m);
		for(int i=0;i<labelCMM.length;i++)
			labelCMM[i].addMouseListener(m);
		for(int i=0;i<labelGigibitSwitch.length;i++)
			labelGigibitSwitch[i].addMouseListener(m);
		for(int i=0;i<labelInfiniBand.length;i++)
			labelInfiniBand[i].addMouseListener(m);
	}
	/**
	 * The order is power supplies, CMMs, switches, then InfiniBand. Each label casts o to
	 * BladeSystemEntity, so the observable must be one.
	 */
	public void update(Observable o, Object obj) {
			if(CMMDebug.notifyDebug) {
				Logger.printLog("[LabelBladeSystemRearView] [Notify]");
			}
		for(int i=0;i<labelPowerSupply.length;i++)
			this.labelPowerSupply[i].update(o, obj);
		for(int i=0;i<labelCMM.length;i++)
			this.labelCMM[i].update(o, obj);
		for(int i=0;i<labelGigibitSwitch.length;i++)
			this.labelGigibitSwitch[i].update(o, obj);		
		for(int i=0;i<labelInfiniBand.length;i++)
			this.labelInfiniBand[i].update(o, obj);		
	}
	/**
	 * Returns the live array, so callers see and can change the panel's own labels.
	 */
	public LabelCMM[] getLabelCMM() {
		return labelCMM;
	}
	public LabelGigabitSwitch[] getLabelGigibitSwitch() {
		return labelGigibitSwitch;
	}
	public LabelInfiniBand[] getLabelInfiniBand() {
		return labelInfiniBand;
	}
	public LabelPowerSupply[] getLabelPowerSupply() {
		return labelPowerSupply;
	}
}
