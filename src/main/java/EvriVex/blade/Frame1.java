/*
 * Builds a test window holding front and rear blade-system views, a temperature meter and a row of
 * controls, then drives those views from the controls. The component fields are created by their
 * initializers before the constructor body runs. jbInit then labels the controls, registers one
 * adapter per control, lays everything out and packs the frame. Each handler reads its control's
 * current state and switches indicators on fixed slots of the view arrays, so those arrays must be
 * long enough for every index used.
 */
package EvriVex.blade;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

public class Frame1 extends JFrame
{
    /**
     * Value stepped by the T+ and T- buttons and shown on both tempPanel and jTempLabel; starts at
     * 0.
     */
    byte tempValue=0;
    JTempPanel tempPanel = new JTempPanel();
	
	JPanel contentPane;
	LabelBladeSystem labelBladeSystem = new LabelBladeSystem();
  /**Construct the frame*/
  public Frame1()
  {
    try 
    {
        // Closing this window ends the whole JVM, not just the frame.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        jbInit();
      }
    catch (Exception e) 
    {
      // A failure in jbInit is only printed, and the frame is still constructed; any view not yet
      // assigned stays null, and handlers that use it would throw.
      e.printStackTrace();
    }
  }
  /**Component initialization*/
  private void jbInit() throws Exception 
  {
     // The cast holds because the default content pane of a JFrame is a JPanel.
     contentPane = (JPanel) this.getContentPane();
     contentPane.setLayout(borderLayout1);
    setTitle("Frame Title");
    bladeSystemFront = new LabelBladeSystemFrontView();

    jToggleButton1.setText("Number");
    // Each control gets its own adapter object, which calls back into the matching handler on this
    // frame.
    jToggleButton1.addActionListener(new Frame1_jToggleButton1_actionAdapter(this));
    jButton1.setText(">>");
    jButton1.addActionListener(new Frame1_jButton1_actionAdapter(this));
    jToggleButton2.setText("Alert");
    jToggleButton2.addActionListener(new Frame1_jToggleButton2_actionAdapter(this));
    jToggleButton3.setText("UID");
    jToggleButton3.addActionListener(new Frame1_jToggleButton3_actionAdapter(this));
    jToggleButton4.setText("BladeLEDs");
    jToggleButton4.addActionListener(new Frame1_jToggleButton4_actionAdapter(this));
    jToggleButton5.setToolTipText("");
    jToggleButton5.setText("PowerSupplyLEDs");
    jToggleButton5.addActionListener(new Frame1_jToggleButton5_actionAdapter(this));
    bladeSystemRear = new LabelBladeSystemRearView();
    jCheckBox1.setText("Show Picture");
    jCheckBox1.addActionListener(new Frame1_jCheckBox1_actionAdapter(this));
    jCheckBox2.setText("ShowStatus");
    jCheckBox2.addActionListener(new Frame1_jCheckBox2_actionAdapter(this));
    jTempPanel.setLayout(flowLayout1);
    jTempLabel.setText("jLabel1");
    jButton2.setText("T+");
    jButton2.addActionListener(new Frame1_jButton2_actionAdapter(this));
    jButton3.setText("T-");
    jButton3.addActionListener(new Frame1_jButton3_actionAdapter(this));
    // jPanel1 keeps JPanel's default FlowLayout, so controls show left to right in add order: T-,
    // T+, ShowStatus, Show Picture, then the toggles, ending with Number.
    contentPane.add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(jButton3, null);
    jPanel1.add(jButton2, null);
    jPanel1.add(jCheckBox2, null);
    jPanel1.add(jCheckBox1, null);
    jPanel1.add(jToggleButton5, null);
    jPanel1.add(jToggleButton4, null);
    jPanel1.add(jToggleButton3, null);
    jPanel1.add(jToggleButton2, null);
    jPanel1.add(jButton1, null);
    jPanel1.add(jToggleButton1, null);
    // The toolbar in the center holds the temperature panel, followed by the front view and then
    // the rear view.
    jToolBar1.add(jTempPanel);
    jToolBar1.add(bladeSystemFront);
    jToolBar1.add(bladeSystemRear);
    contentPane.add(jToolBar1, BorderLayout.CENTER);
    contentPane.add(jPanel2, BorderLayout.NORTH);
    jPanel2.add(labelBladeSystem, null);
    // The meter's preferred size must be set before pack() below, because pack sizes the frame
    // from preferred sizes.
    tempPanel.tempMeter.setPreferredSize(new Dimension(400, 90));
    tempPanel.init("temp",(byte)0,(byte)0,"0","0");
    jTempPanel.add(jTempLabel, null);
    jTempPanel.add(tempPanel, null);

    // Packing comes last so that every component added above counts toward the computed frame
    // size.
    pack();
  }

BorderLayout borderLayout1 = new BorderLayout();
JPanel jPanel1 = new JPanel();
/**
 * Explicit null initializers run before the constructor body, so they do not overwrite the views
 * that jbInit assigns later.
 */
LabelBladeSystemFrontView bladeSystemFront = null;
LabelBladeSystemRearView bladeSystemRear = null;
JToggleButton jToggleButton1 = new JToggleButton();
JButton jButton1 = new JButton();
JToggleButton jToggleButton2 = new JToggleButton();

/**
 * Shows module numbers on both views while the toggle is selected and hides them otherwise;
 * isSelected already reflects the click that fired the event.
 */
public void jToggleButton1_actionPerformed(ActionEvent e) {
    if (jToggleButton1.isSelected())
    {
      bladeSystemFront.setAllModuleNumberVisible(true);
      bladeSystemRear.setAllModuleNumberVisible(true);
    }
    else
    {
      bladeSystemFront.setAllModuleNumberVisible(false);
      bladeSystemRear.setAllModuleNumberVisible(false);
    }
  }
JToggleButton jToggleButton3 = new JToggleButton();
/**
 * Next front-view blade slot for jButton1, kept in the range 0 to 9.
 */
int count = 0;
JToggleButton jToggleButton4 = new JToggleButton();
JToggleButton jToggleButton5 = new JToggleButton();
JToolBar jToolBar1 = new JToolBar();
JPanel jPanel2 = new JPanel();
JCheckBox jCheckBox1 = new JCheckBox();
JCheckBox jCheckBox2 = new JCheckBox();
JPanel jTempPanel = new JPanel();
JLabel jTempLabel = new JLabel();
JButton jButton2 = new JButton();
JButton jButton3 = new JButton();
FlowLayout flowLayout1 = new FlowLayout();
/**
 * Each press turns on the indicator of blade slot count and then advances it. After the press on
 * slot 9, count resets to 0, so the eleventh press targets slot 0 again. This needs at least ten
 * blade labels.
 */
public void jButton1_actionPerformed(ActionEvent e) {
    bladeSystemFront.labelBlades[count].setIndicatorVisible(true);
    count++;
    if (count==10)
      count=0;
  }
/**
 * Sets alerts on fixed slots: front blades 2 and 5, plus the rear's first power supply, first CMM,
 * first gigabit switch and second InfiniBand label. Deselecting clears the same set.
 */
public void jToggleButton2_actionPerformed(ActionEvent e) {
    if (jToggleButton2.isSelected())
    {
      bladeSystemFront.labelBlades[2].setAlertVisible(true);
      bladeSystemFront.labelBlades[5].setAlertVisible(true);

      bladeSystemRear.labelPowerSupply[0].setAlertVisible(true);
      bladeSystemRear.labelCMM[0].setAlertVisible(true);
      bladeSystemRear.labelGigibitSwitch[0].setAlertVisible(true);
      bladeSystemRear.labelInfiniBand[1].setAlertVisible(true);

    }
    else
    {
      bladeSystemFront.labelBlades[2].setAlertVisible(false);
      bladeSystemFront.labelBlades[5].setAlertVisible(false);

      bladeSystemRear.labelPowerSupply[0].setAlertVisible(false);
      bladeSystemRear.labelCMM[0].setAlertVisible(false);
      bladeSystemRear.labelGigibitSwitch[0].setAlertVisible(false);
      bladeSystemRear.labelInfiniBand[1].setAlertVisible(false);

    }
  }
/**
 * Shows UID marks on front blades 2 and 8 and on the rear's first power supply and both CMM
 * labels, and clears them on deselect.
 */
public void jToggleButton3_actionPerformed(ActionEvent e) {
    if (jToggleButton3.isSelected())
    {
      bladeSystemFront.labelBlades[2].setUidVisible(true);
      bladeSystemFront.labelBlades[2].setUidVisible(true);
      bladeSystemFront.labelBlades[8].setUidVisible(true);

      bladeSystemRear.labelPowerSupply[0].setUidVisible(true);
      bladeSystemRear.labelCMM[0].setUidVisible(true);
      bladeSystemRear.labelCMM[1].setUidVisible(true);
    }
    else
    {
      bladeSystemFront.labelBlades[2].setUidVisible(false);
      bladeSystemFront.labelBlades[2].setUidVisible(false);
      bladeSystemFront.labelBlades[8].setUidVisible(false);

      bladeSystemRear.labelPowerSupply[0].setUidVisible(false);
      bladeSystemRear.labelCMM[0].setUidVisible(false);
      bladeSystemRear.labelCMM[1].setUidVisible(false);

    }
  }
/**
 * Selecting gives blades 4, 5 and 6 power status 2, 0 and 1, and shows a different set of
 * indicators on each. Deselecting hides those indicators but does not reset blades 4 and 5 to
 * another power status.
 */
public void jToggleButton4_actionPerformed(ActionEvent e) {
    if (jToggleButton4.isSelected())
    {
      bladeSystemFront.labelBlades[4].setPowerStatus(2);
      bladeSystemFront.labelBlades[4].setPowerVisible(true);
      bladeSystemFront.labelBlades[4].setNetworkVisible(true);
      bladeSystemFront.labelBlades[4].setAlertVisible(true);


      bladeSystemFront.labelBlades[5].setPowerStatus(0);
      bladeSystemFront.labelBlades[5].setPowerVisible(true);
      bladeSystemFront.labelBlades[5].setUidVisible(true);
      bladeSystemFront.labelBlades[5].setKVMVisible(true);
      bladeSystemFront.labelBlades[5].setNetworkVisible(true);

      bladeSystemFront.labelBlades[6].setPowerStatus(1);
      bladeSystemFront.labelBlades[6].setPowerVisible(true);
      bladeSystemFront.labelBlades[6].setUidVisible(true);
      bladeSystemFront.labelBlades[6].setNetworkVisible(true);
    }
    else
    {
      bladeSystemFront.labelBlades[4].setPowerVisible(false);
      bladeSystemFront.labelBlades[4].setNetworkVisible(false);
      bladeSystemFront.labelBlades[4].setAlertVisible(false);


      bladeSystemFront.labelBlades[5].setPowerVisible(false);
      bladeSystemFront.labelBlades[5].setUidVisible(false);
      bladeSystemFront.labelBlades[5].setKVMVisible(false);
      bladeSystemFront.labelBlades[5].setNetworkVisible(false);

      bladeSystemFront.labelBlades[6].setPowerStatus(1);
      bladeSystemFront.labelBlades[6].setPowerVisible(false);
      bladeSystemFront.labelBlades[6].setUidVisible(false);
      bladeSystemFront.labelBlades[6].setNetworkVisible(false);
    }
  }
/**
 * Same pattern for the second rear power supply: on select it gets status 2 with power and alert
 * shown, and on deselect both are hidden.
 */
public void jToggleButton5_actionPerformed(ActionEvent e) {
    if (jToggleButton5.isSelected())
    {
      bladeSystemRear.labelPowerSupply[1].setPowerStatus(2);
      bladeSystemRear.labelPowerSupply[1].setPowerVisible(true);
      bladeSystemRear.labelPowerSupply[1].setAlertVisible(true);
    }
    else
    {
      bladeSystemRear.labelPowerSupply[1].setPowerVisible(false);
      bladeSystemRear.labelPowerSupply[1].setAlertVisible(false);
    }
  }
/**
 * Picture display is switched only on front blade 5, following the checkbox state.
 */
public void jCheckBox1_actionPerformed(ActionEvent e) {
  if (jCheckBox1.isSelected())
  {
    bladeSystemFront.labelBlades[5].setShowPicture(true);
  }
  else
    bladeSystemFront.labelBlades[5].setShowPicture(false);

}
/**
 * Status display is likewise switched only on front blade 5, following the checkbox state.
 */
public void jCheckBox2_actionPerformed(ActionEvent e) {
  if (jCheckBox2.isSelected())
  {
    bladeSystemFront.labelBlades[5].setShowStatus(true);
  }
  else
    bladeSystemFront.labelBlades[5].setShowStatus(false);

}
/**
 * Decrements the byte counter, then pushes both the number and its decimal text to the meter and
 * the label. At -128, one more press wraps the value to 127.
 */
public void jButton3_actionPerformed(ActionEvent e) {
        tempValue--;
        tempPanel.updateValue(tempValue, ""+tempValue );
        jTempLabel.setText("TempValue ="+tempValue);
}
/**
 * Increments the counter and refreshes the meter and label the same way. From 127, the next press
 * gives -128, because ++ on a byte narrows.
 */
public void jButton2_actionPerformed(ActionEvent e) {
        tempValue++;
        tempPanel.updateValue(tempValue, ""+tempValue );
        jTempLabel.setText("TempValue ="+tempValue);
}
}
