/*
 * Builds a Swing panel that shows a blade chassis as a front view and a rear view of module
 * components, with a summary column on the left and a view-option and selection column on the
 * right. As an Observer of a BladeSystemEntity, update passes each notification to both views,
 * then refreshes the present/total counts, rebuilds the list of failed module components and sets
 * the two chassis LED labels. The constructor runs jbInit to lay out the widgets and then myInit
 * to attach mouse adapters and register every module component of both views in one shared
 * LabelBladeGroup. Clicking a summary label marks every visible component of that kind, and
 * clicking the failure label outlines the components collected by the last update. clearReference
 * undoes this wiring and must be the last call made on the panel.
 */
package EvriVex.blade;

import EvriVex.CMMDebug;
import EvriVex.EvriVex_2;
import EvriVex.Logger;

import com.velvera.ipmi.blade.BladeEntity;
import com.velvera.ipmi.blade.BladeSystemEntity;
import com.velvera.ipmi.blade.CMMModuleEntity;
import com.velvera.ipmi.blade.FailureEntity;
import com.velvera.ipmi.blade.FrontLEDEntity;
import com.velvera.ipmi.blade.GigabitSwitchEntity;
import com.velvera.ipmi.blade.InfiniBandEntity;
import com.velvera.ipmi.blade.PowerSupplyEntity;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Receives chassis state as an Observer and, as a JPanel, holds every widget it lays out; the two
 * child views do the drawing of individual modules.
 */
public class LabelBladeSystem
    extends JPanel implements Observer
{
    /**
     * LED images for the chassis Power and Error labels, loaded from the classpath images folder
     * when the panel is built; helpSetFrontPanelLED picks among them on each update.
     */
    ImageIcon ledGrayIcon = new ImageIcon(getClass().getResource("/images/led-gray.gif"));
    ImageIcon ledGreenIcon = new ImageIcon(getClass().getResource("/images/led-green.gif"));
    ImageIcon ledGreenBlinkIcon = new ImageIcon(getClass().getResource("/images/led-green-blink.gif"));
    ImageIcon ledRedIcon = new ImageIcon(getClass().getResource("/images/led-red.gif"));
    ImageIcon ledRedBlinkIcon = new ImageIcon(getClass().getResource("/images/led-red-blink.gif"));
    ImageIcon ledAmberIcon = new ImageIcon(getClass().getResource("/images/led-amber.gif"));
    
    /**
     * Icon shown beside the Legend Help link in the view-option panel.
     */
    ImageIcon powerOnIcon = new ImageIcon(getClass().getResource("/images/labelBladeComponentPowerOn.gif"));
    

    //summaryMouseAdapter name-substitute for labelBladeComponent name
    public static final String SUMMARY_BLADE = "summaryBlade";
    public static final String SUMMARY_POWER = "summaryPower";
    public static final String SUMMARY_SWITCH = "summarySwitch";
    public static final String SUMMARY_CMM = "summaryCMM";
    public static final String SUMMARY_IB = "summaryIB";
    public static final String SUMMARY_FAILURE = "summaryFailure";

    /**
     * Raw list of LabelBladeComponent entries for modules that had a failure at the last update;
     * markFailureModule rebuilds it from scratch and the failure label's click handler outlines
     * exactly these entries.
     */
    ArrayList failureLabel = new ArrayList();

    /**
     * The front view holds the blade components and the rear view holds the CMM, gigabit switch,
     * InfiniBand and power supply components; both are created with the panel and both receive
     * every observer notification.
     */
    public LabelBladeSystemFrontView bladeSystemFront = new
        LabelBladeSystemFrontView();
    public LabelBladeSystemRearView bladeSystemRear = new
        LabelBladeSystemRearView();

    /**
     * One group shared by every module component of both views, filled in myInit and emptied in
     * clearReference.
     */
    LabelBladeGroup labelBladeGroup = new LabelBladeGroup();

    /**
     * Both adapters stay null until myInit runs; the summary click handlers write the selected
     * name and side into labelBladeSystemMouseAdapter, so they rely on myInit having completed.
     */
    LabelBladeSystemMouseAdapter labelBladeSystemMouseAdapter = null;
    SummaryMouseAdapter summaryMouseAdapter = null;

    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jBladeSystemPanel = new JPanel();
    JPanel jInfoPanel = new JPanel();
    JCheckBox jNumberCheckBox = new JCheckBox();
    JCheckBox jStatusCheckBox = new JCheckBox();
    JLabel jSummaryCMMLabel = new JLabel();
    JLabel jCMMNumberLabel = new JLabel();
    JLabel jSummaryIBLabel = new JLabel();
    JLabel jIBNumberLabel = new JLabel();
    TitledBorder titledBorder1 = new TitledBorder("");
    JLabel jSummaryBladeLabel = new JLabel();
    TitledBorder titledBorder2 = new TitledBorder("");
    JPanel jSummaryPanel = new JPanel();
    JPanel jSelectionPanel = new JPanel();
    GridLayout gridLayout3 = new GridLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    GridLayout gridLayout2 = new GridLayout();
    JLabel jSwitchNumberLabel = new JLabel();
    JLabel jSummarySwitchLabel = new JLabel();
    JLabel jPowerNumberLabel = new JLabel();
    JLabel jSummaryPowerLabel = new JLabel();
    JLabel jBaladeNumberLabel = new JLabel();
    JLabel jSummaryFailLabel = new JLabel();
    JLabel jFailNumberLabel = new JLabel();
    TitledBorder titledBorder3 = new TitledBorder("");
    JPanel jSetAndSelectedPanel = new JPanel();
    TitledBorder titledBorder4 = new TitledBorder("");
    JTable jTable1 = new JTable();
    JCheckBox jPictureCheckBox = new JCheckBox();
    JPanel jViewOptionPanel = new JPanel();
    BorderLayout borderLayout3 = new BorderLayout();
    GridLayout gridLayout4 = new GridLayout();
    JLabel jSelectedModuleNameLabel = new JLabel();
    JLabel jSelectedModuleSideLabel = new JLabel();
    JLabel jPowerLEDLabel = new JLabel();
    JLabel jErrorLEDLabel = new JLabel();
    JLabel jLegendLabel = new JLabel();
    JPanel jBladeSystemRearPanel = new JPanel();
    JPanel jBladeSystemFrontPanel = new JPanel();
    BorderLayout borderLayout4 = new BorderLayout();
    BorderLayout borderLayout5 = new BorderLayout();
    JLabel jBladeSystemFrontLabel = new JLabel();
    JLabel jBladeSystemRearLabel = new JLabel();
    GridLayout gridLayout1 = new GridLayout();

    /**
     * Layout must come first, because myInit replaces the contents of jSelectionPanel that jbInit
     * built. An exception is only printed, so a failure in jbInit leaves the panel partly built
     * and skips myInit, leaving both adapters null and the group empty.
     */
    public LabelBladeSystem()
    {
        try
        {
            jbInit();
            myInit();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Breaks the links between this panel, its views and the shared group: every component's
     * back-reference to the group is cleared, the summary listener is removed from the failure,
     * blade, power and switch labels, and each list and child view is released. Afterwards
     * bladeSystemFront, bladeSystemRear, labelBladeGroup and both adapters are null, so a later
     * update or summary click would throw a NullPointerException; call it once, when the panel is
     * discarded.
     */
    public void clearReference()
    {
      for (int i = 0; i < this.bladeSystemFront.labelBlades.length; i++)
      {
        bladeSystemFront.labelBlades[i].labelBladeGroup = null;
      }

      for (int i = 0; i < this.bladeSystemRear.labelCMM.length; i++)
      {
        bladeSystemRear.labelCMM[i].labelBladeGroup = null;
      }

      for (int i = 0; i < this.bladeSystemRear.labelGigibitSwitch.length; i++)
      {
        bladeSystemRear.labelGigibitSwitch[i].labelBladeGroup = null;
      }

      for (int i = 0; i < this.bladeSystemRear.labelInfiniBand.length; i++)
      {
        bladeSystemRear.labelInfiniBand[i].labelBladeGroup = null;
      }

      for (int i = 0; i < this.bladeSystemRear.labelPowerSupply.length; i++)
      {
        bladeSystemRear.labelPowerSupply[i].labelBladeGroup = null;
      }

      // Removal goes by the listener instance, so it has to happen while summaryMouseAdapter still
      // holds it; the field is set to null further down.
      jSummaryFailLabel.removeMouseListener(this.summaryMouseAdapter);
      jSummaryBladeLabel.removeMouseListener(this.summaryMouseAdapter);
      jSummaryPowerLabel.removeMouseListener(this.summaryMouseAdapter);
      jSummarySwitchLabel.removeMouseListener(this.summaryMouseAdapter);

      this.failureLabel.clear();
      this.failureLabel = null;
      // Each view clears its own references before its field is dropped; doing it the other way
      // round would leave nothing to call clearReference on.
      this.bladeSystemFront.clearReference();
      this.bladeSystemFront = null;
      this.bladeSystemRear.clearReference();
      this.bladeSystemRear = null;
      // The group's component list is emptied before the group itself is released, so no component
      // stays reachable through it.
      this.labelBladeGroup.getLabelBladeComponents().clear();
      this.labelBladeGroup = null;
      this.labelBladeSystemMouseAdapter = null;
      this.summaryMouseAdapter = null;
    }

    /**
     * Second stage of construction, run after jbInit. One LabelBladeSystemMouseAdapter is shared
     * by every module component of both views and one SummaryMouseAdapter by four summary labels.
     * The loops then register each component in labelBladeGroup in a fixed order: blades, CMMs,
     * gigabit switches, InfiniBand switches, power supplies.
     */
    private void myInit()
    {
        labelBladeSystemMouseAdapter = new LabelBladeSystemMouseAdapter(this);
        bladeSystemFront.addMouseAdaptorForAllModule(
            labelBladeSystemMouseAdapter);
        bladeSystemRear.addMouseAdaptorForAllModule(
            labelBladeSystemMouseAdapter);

        // Attached to four labels; the CMM and IB summary labels react only through the click
        // adapters added to them in jbInit.
        summaryMouseAdapter = new SummaryMouseAdapter(this);
        jSummaryFailLabel.addMouseListener(summaryMouseAdapter);
        jSummaryBladeLabel.addMouseListener(summaryMouseAdapter);
        jSummaryPowerLabel.addMouseListener(summaryMouseAdapter);
        jSummarySwitchLabel.addMouseListener(summaryMouseAdapter);

        // One counter serves all five loops, each loop restarting it at zero.
        int i = 0;
        for (i = 0; i < bladeSystemFront.labelBlades.length; i++)
        {
            labelBladeGroup.addLabelBladeComponent(bladeSystemFront.
                labelBlades[i]);
        }

        for (i = 0; i < bladeSystemRear.labelCMM.length; i++)
        {
            labelBladeGroup.addLabelBladeComponent(bladeSystemRear.labelCMM[i]);
        }

        for (i = 0; i < bladeSystemRear.labelGigibitSwitch.length; i++)
        {
            labelBladeGroup.addLabelBladeComponent(
                bladeSystemRear.labelGigibitSwitch[i]);
        }

        for (i = 0; i < bladeSystemRear.labelInfiniBand.length; i++)
        {
            labelBladeGroup.addLabelBladeComponent(bladeSystemRear.
                                                   labelInfiniBand[i]);
        }

        for (i = 0; i < bladeSystemRear.labelPowerSupply.length; i++)
        {
            labelBladeGroup.addLabelBladeComponent(bladeSystemRear.
                labelPowerSupply[i]);
        }
        
        //init jSelectPanel
        TitledBorder titledBorder = new TitledBorder("Chassis LED");
        // The Chassis LED border replaces the Selection border set in jbInit.
        jSelectionPanel.setBorder(titledBorder);
        // removeAll drops the name and side labels jbInit added, so from here the panel shows only
        // the Power and Error LED labels; those two labels are also hidden, yet the summary click
        // handlers still write text into them.
        jSelectionPanel.removeAll();
        jSelectedModuleNameLabel.setVisible(false);
        jSelectedModuleSideLabel.setVisible(false);
        jPowerLEDLabel.setText(" Power");
        jErrorLEDLabel.setText(" Error");
        jPowerLEDLabel.setForeground(Color.BLUE);
        jErrorLEDLabel.setForeground(Color.BLUE);
        // Both LEDs start gray until the first update supplies LED state.
        this.jPowerLEDLabel.setIcon(ledGrayIcon);
        this.jErrorLEDLabel.setIcon(ledGrayIcon);
        jSelectionPanel.add(jPowerLEDLabel);
        jSelectionPanel.add(jErrorLEDLabel);
    }

    /**
     * Builds the widget tree: the summary panel goes WEST, the front and rear views side by side
     * in the CENTER, and the view-option and selection panels EAST. The counts and failure number
     * set here stay on screen only until the first update replaces them.
     */
    private void jbInit()
        throws Exception
    {
        // New TitledBorder objects replace the untitled ones made at field initialisation, so each
        // title exists before its border is attached below.
        titledBorder4 = new TitledBorder("View Option");
        titledBorder3 = new TitledBorder("Selection");
        titledBorder2 = new TitledBorder("Blade System");
        titledBorder1 = new TitledBorder("Summary");
        this.setLayout(borderLayout1);
        jBladeSystemPanel.setLayout(gridLayout1);
        jInfoPanel.setLayout(borderLayout2);
        jNumberCheckBox.setMinimumSize(new Dimension(59, 15));
        jNumberCheckBox.setToolTipText("");
        jNumberCheckBox.setMargin(new Insets(0, 0, 0, 0));
        // Number, Status and Picture all start selected, and each handler passes the box's new
        // state to both views.
        jNumberCheckBox.setSelected(true);
        jNumberCheckBox.setText("Number");
        jNumberCheckBox.setVerticalAlignment(SwingConstants.TOP);
        jNumberCheckBox.addActionListener(new
                                          LabelBladeSystem_jNumberCheckBox_actionAdapter(this));
        jStatusCheckBox.setMinimumSize(new Dimension(49, 15));
        jStatusCheckBox.setMargin(new Insets(0, 0, 0, 0));
        jStatusCheckBox.setSelected(true);
        jStatusCheckBox.setText("Status");
        jStatusCheckBox.setVerticalAlignment(SwingConstants.TOP);
        jStatusCheckBox.addActionListener(new
                                          LabelBladeSystem_jStatusCheckBox_actionAdapter(this));
        jSummaryCMMLabel.setForeground(Color.blue);
        jSummaryCMMLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        // Summary captions are wrapped in html tags so Swing renders them as HTML text.
        jSummaryCMMLabel.setText(htmlString("CMM:"));
        jSummaryCMMLabel.addMouseListener(new
                                          LabelBladeSystem_jSummaryCMMLabel_mouseAdapter(this));
        jCMMNumberLabel.setForeground(Color.blue);
        jCMMNumberLabel.setToolTipText("");
        jCMMNumberLabel.setHorizontalAlignment(SwingConstants.CENTER);
        jCMMNumberLabel.setText("1 / 2");
        jSummaryIBLabel.setForeground(Color.blue);
        jSummaryIBLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        jSummaryIBLabel.setText(htmlString("IB:"));
        jSummaryIBLabel.addMouseListener(new
                                         LabelBladeSystem_jSummaryIBLabel_mouseAdapter(this));
        jIBNumberLabel.setForeground(Color.blue);
        jIBNumberLabel.setToolTipText("");
        jIBNumberLabel.setHorizontalAlignment(SwingConstants.CENTER);
        jIBNumberLabel.setText("1 / 1");
        jInfoPanel.setBorder(null);
        jInfoPanel.setMaximumSize(new Dimension(32767, 135));
        jInfoPanel.setMinimumSize(new Dimension(90, 100));
        jInfoPanel.setPreferredSize(new Dimension(95, 100));
        jSummaryBladeLabel.setForeground(Color.blue);
        jSummaryBladeLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        jSummaryBladeLabel.setText(htmlString("Blade:"));
        jSummaryBladeLabel.addMouseListener(new
                                            LabelBladeSystem_jSummaryBladeLabel_mouseAdapter(this));
        jBladeSystemPanel.setBorder(titledBorder2);
        jSelectionPanel.setLayout(gridLayout3);
        // Rows set to 0 lets GridLayout add rows as needed, so the selection panel stacks its
        // children in a single column.
        gridLayout3.setColumns(1);
        gridLayout3.setRows(0);
        gridLayout3.setVgap(4);
        jSummaryPanel.setLayout(gridLayout2);
        // Two columns with open-ended rows: the adds below alternate caption and count, giving one
        // row per module kind with the failure row first.
        gridLayout2.setColumns(2);
        gridLayout2.setHgap(7);
        gridLayout2.setRows(0);
        gridLayout2.setVgap(2);
        jSwitchNumberLabel.setForeground(Color.blue);
        jSwitchNumberLabel.setToolTipText("");
        jSwitchNumberLabel.setHorizontalAlignment(SwingConstants.CENTER);
        jSwitchNumberLabel.setText("2 / 2");
        jSummarySwitchLabel.setForeground(Color.blue);
        jSummarySwitchLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        jSummarySwitchLabel.setText(htmlString("Switch:"));
        jSummarySwitchLabel.addMouseListener(new
            LabelBladeSystem_jSummarySwitchLabel_mouseAdapter(this));
        jPowerNumberLabel.setForeground(Color.blue);
        jPowerNumberLabel.setHorizontalAlignment(SwingConstants.CENTER);
        jPowerNumberLabel.setText("2 / 4");
        jSummaryPowerLabel.setForeground(Color.blue);
        jSummaryPowerLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        jSummaryPowerLabel.setText(htmlString("Power:"));
        jSummaryPowerLabel.addMouseListener(new
            LabelBladeSystem_jSummaryPowerLabel_mouseAdapter(this));
        jBaladeNumberLabel.setForeground(Color.blue);
        jBaladeNumberLabel.setToolTipText("");
        jBaladeNumberLabel.setHorizontalAlignment(SwingConstants.CENTER);
        jBaladeNumberLabel.setText("8 / 10");
        jSummaryFailLabel.setForeground(Color.red);
        jSummaryFailLabel.setToolTipText("");
        jSummaryFailLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        jSummaryFailLabel.setText(htmlString("Failure:"));
        jSummaryFailLabel.addMouseListener(new
            LabelBladeSystem_jSummaryFailLabel_mouseAdapter(this));
        // The failure count starts as a green 0; summaryBladeModule turns it red when the entity
        // reports failures.
        jFailNumberLabel.setForeground(Color.green);
        jFailNumberLabel.setHorizontalAlignment(SwingConstants.CENTER);
        jFailNumberLabel.setText("0");
        jSummaryPanel.setBorder(titledBorder1);
        jSelectionPanel.setBorder(titledBorder3);
        // Clears the action map on this panel.
        jSetAndSelectedPanel.setActionMap(null);
        jSetAndSelectedPanel.setLayout(borderLayout3);

        jPictureCheckBox.setMargin(new Insets(0, 0, 0, 0));
        jPictureCheckBox.setSelected(true);
        jPictureCheckBox.setText("Picture");
        jPictureCheckBox.setVerticalAlignment(SwingConstants.TOP);
        jPictureCheckBox.addActionListener(new
                                           LabelBladeSystem_jPictureCheckBox_actionAdapter(this));
        jViewOptionPanel.setBorder(titledBorder4);
        jViewOptionPanel.setMinimumSize(new Dimension(200, 120));
        // The preferred width is smaller than the minimum width; which of the two a parent layout
        // honours decides how wide this panel ends up.
        jViewOptionPanel.setPreferredSize(new Dimension(100, 86));
        jViewOptionPanel.setLayout(gridLayout4);
        gridLayout4.setColumns(1);
        gridLayout4.setRows(0);
        jSelectedModuleNameLabel.setForeground(Color.blue);
        jSelectedModuleNameLabel.setText("None");
        jSelectedModuleSideLabel.setText(" ");
        jLegendLabel.setForeground(Color.blue);
        jLegendLabel.setBorder(null);
        jLegendLabel.setToolTipText("");
        jLegendLabel.setHorizontalAlignment(SwingConstants.LEFT);
        jLegendLabel.setIcon(powerOnIcon);
        jLegendLabel.setText(htmlString("Legend Help"));
        jLegendLabel.setVerticalTextPosition(SwingConstants.TOP);
        jLegendLabel.addMouseListener(new
                                      LabelBladeSystem_jLegendLabel_mouseAdapter(this));
        jBladeSystemRearPanel.setLayout(borderLayout4);
        jBladeSystemFrontPanel.setLayout(borderLayout5);
        jBladeSystemFrontLabel.setHorizontalAlignment(SwingConstants.CENTER);
        jBladeSystemFrontLabel.setHorizontalTextPosition(SwingConstants.LEFT);
        jBladeSystemFrontLabel.setText("Front");
        jBladeSystemRearLabel.setHorizontalAlignment(SwingConstants.CENTER);
        jBladeSystemRearLabel.setText("Rear");
        jBladeSystemPanel.add(jBladeSystemFrontPanel, null);
        jBladeSystemPanel.add(jBladeSystemRearPanel, null);

        jSummaryPanel.add(jSummaryFailLabel, null);
        jSummaryPanel.add(jFailNumberLabel, null);
        jSummaryPanel.add(jSummaryBladeLabel, null);
        jSummaryPanel.add(jBaladeNumberLabel, null);
        jSummaryPanel.add(jSummaryPowerLabel, null);
        jSummaryPanel.add(jPowerNumberLabel, null);
        jSummaryPanel.add(jSummarySwitchLabel, null);
        jSummaryPanel.add(jSwitchNumberLabel, null);
        jSummaryPanel.add(jSummaryCMMLabel, null);
        jSummaryPanel.add(jCMMNumberLabel, null);
        jSummaryPanel.add(jSummaryIBLabel, null);
        jSummaryPanel.add(jIBNumberLabel, null);
        jInfoPanel.add(jSummaryPanel, BorderLayout.CENTER);
        this.add(jInfoPanel, BorderLayout.WEST);
        this.add(jBladeSystemPanel, BorderLayout.CENTER);
        this.add(jSetAndSelectedPanel, BorderLayout.EAST);
        jViewOptionPanel.add(jStatusCheckBox, null);
        jViewOptionPanel.add(jPictureCheckBox, null);
        jViewOptionPanel.add(jNumberCheckBox, null);
        jViewOptionPanel.add(jLegendLabel, null);
        jSetAndSelectedPanel.add(jViewOptionPanel, BorderLayout.CENTER);
        jSelectionPanel.add(jSelectedModuleNameLabel, null);
        jSelectionPanel.add(jSelectedModuleSideLabel, null);
        jSetAndSelectedPanel.add(jSelectionPanel, BorderLayout.NORTH);

        // Each view sits under its Front or Rear heading inside its own BorderLayout panel, and
        // the default GridLayout of jBladeSystemPanel puts the two panels side by side in one row.
        jBladeSystemFrontPanel.add(bladeSystemFront, BorderLayout.CENTER);
        jBladeSystemFrontPanel.add(jBladeSystemFrontLabel,
                                   java.awt.BorderLayout.NORTH);
        jBladeSystemRearPanel.add(bladeSystemRear, BorderLayout.CENTER);
        jBladeSystemRearPanel.add(jBladeSystemRearLabel, BorderLayout.NORTH);
    }

    /**
     * Wraps text in html tags so a JLabel renders it as HTML; for example "CMM:" becomes
     * "<html>CMM:</html>".
     */
    public String htmlString(String text)
    {
        String html = new StringBuffer().append("<html>").append(text).append(
            "</html>").
            toString();
        return html;
    }

    /**
     * Like htmlString but adds underline tags, used while the pointer is over the Legend Help
     * label; "Legend Help" becomes "<html><u>Legend Help</u></html>".
     */
    public String underLineString(String text)
    {
        String html = new StringBuffer().append("<html><u>").append(text).
            append(
                "</u></html>").toString();
        return html;
    }

    /**
     * Sends the box's new state to both views, so module numbers are shown or hidden on front and
     * rear together.
     */
    public void jNumberCheckBox_actionPerformed(ActionEvent e)
    {
        if (jNumberCheckBox.isSelected())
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

    /**
     * Shows or hides module pictures on both views according to the box's new state.
     */
    public void jPictureCheckBox_actionPerformed(ActionEvent e)
    {
        if (jPictureCheckBox.isSelected())
        {
            bladeSystemFront.setAllModulePictureVisible(true);
            bladeSystemRear.setAllModulePictureVisible(true);
        }
        else
        {
            bladeSystemFront.setAllModulePictureVisible(false);
            bladeSystemRear.setAllModulePictureVisible(false);
        }
    }

    /**
     * Turns status display on or off for every module on both views according to the box's new
     * state.
     */
    public void jStatusCheckBox_actionPerformed(ActionEvent e)
    {
        if (jStatusCheckBox.isSelected())
        {
            bladeSystemFront.setAllModuleShowStatus(true);
            bladeSystemRear.setAllModuleShowStatus(true);
        }
        else
        {
            bladeSystemFront.setAllModuleShowStatus(false);
            bladeSystemRear.setAllModuleShowStatus(false);
        }
    }

    /**
     * Called by the observed BladeSystemEntity; the cast throws ClassCastException for any other
     * Observable. The views update first, then the summary counts, the failure list and the
     * chassis LEDs are refreshed from the same entity, so every part of the panel reflects one
     * notification. arg is only passed on to the views.
     */
    public void update(Observable observable, Object arg)
    {
        // Writes a log line only while the CMMDebug notify flag is on.
        if (CMMDebug.notifyDebug)
            Logger.printLog("[LabelBladeSystem] [Notify]");
        BladeSystemEntity bladeSystemEntity = (BladeSystemEntity) observable;

        bladeSystemFront.update(observable, arg);
        bladeSystemRear.update(observable, arg);

        summaryBladeModule(bladeSystemEntity);
        // The failure list is rebuilt on every notification, so a click on the failure label
        // always works from the latest state.
        markFailureModule(bladeSystemEntity);
        
        helpSetFrontPanelLED(bladeSystemEntity);
    }

    /**
     * When the entity reports no front LED data, both labels are disabled and grayed with an
     * Unknown Status tooltip, and the method returns before getFrontLED is read.
     */
    private void helpSetFrontPanelLED(BladeSystemEntity bladeSystemEntity)
    {
      if (!bladeSystemEntity.isIsFrontLEDEntityAvailable())
      {
        this.jPowerLEDLabel.setEnabled(false);
        this.jErrorLEDLabel.setEnabled(false);
        this.jPowerLEDLabel.setIcon(ledGrayIcon);
        this.jPowerLEDLabel.setToolTipText("Unknown Status");
        this.jErrorLEDLabel.setIcon(ledGrayIcon);
        this.jErrorLEDLabel.setToolTipText("Unknown Status");
        return;
      }

      // Re-enabled on each update with data, which undoes the disabling done when LED data was
      // missing.
      jPowerLEDLabel.setEnabled(true);
      jErrorLEDLabel.setEnabled(true);
      FrontLEDEntity frontLEDEntity = bladeSystemEntity.getFrontLED();

      // Maps the power LED code to an icon and tooltip: 0 gives green with Power Normal, 1 red
      // with Power Failure, 2 blinking green with Power Over Load, 3 amber with Power Standby. Any
      // other code keeps the previous icon and tooltip while the label stays enabled.
      switch (frontLEDEntity.getPowerLED())
      {
        case 0: this.jPowerLEDLabel.setIcon(ledGreenIcon);
          this.jPowerLEDLabel.setToolTipText("Power Normal");
          break;
        case 1: this.jPowerLEDLabel.setIcon(ledRedIcon);
          this.jPowerLEDLabel.setToolTipText("Power Failure");
          break;
        case 2: this.jPowerLEDLabel.setIcon(ledGreenBlinkIcon);
          this.jPowerLEDLabel.setToolTipText("Power Over Load");
          break;
        case 3: this.jPowerLEDLabel.setIcon(ledAmberIcon);
          this.jPowerLEDLabel.setToolTipText("Power Standby");
      }

      // Error LED codes: 0 gives gray with Normal, 1 red with Over Temperature, 2 blinking red
      // with Fan Failure; any other code keeps the previous icon and tooltip.
      switch (frontLEDEntity.getErrorLED())
      {
        case 0: this.jErrorLEDLabel.setIcon(ledGrayIcon);
          this.jErrorLEDLabel.setToolTipText("Normal");
          break;
        case 1: this.jErrorLEDLabel.setIcon(ledRedIcon);
          this.jErrorLEDLabel.setToolTipText("Over Temperature");
          break;
        case 2: this.jErrorLEDLabel.setIcon(ledRedBlinkIcon);
          this.jErrorLEDLabel.setToolTipText("Fan Failure");
      }
    }

    /**
     * Rebuilds failureLabel by mapping each failure's source module to its component in the front
     * or rear view. Module indices are 1-based, so a blade with module index 3 maps to
     * labelBlades[2]; an index of 0 or above the array length throws
     * ArrayIndexOutOfBoundsException. A source of any other type is skipped, and two failures from
     * the same module add the same component twice.
     */
    private void markFailureModule(BladeSystemEntity bladeSystemEntity)
    {
        // Cleared first so components from earlier updates are not outlined again.
        failureLabel.clear();

        ArrayList failures = bladeSystemEntity.getFailures();

        for (Iterator iter = failures.iterator(); iter.hasNext(); )
        {
            FailureEntity item = (FailureEntity) iter.next();
            Object source = item.getSourceObject();
            // Blades are the only front-view modules; every other source type below looks up the
            // rear view.
            if (source instanceof BladeEntity)
            {
                int index = ( (BladeEntity) source).getModuleIndex();
                failureLabel.add(bladeSystemFront.labelBlades[index - 1]);
            }

            else if (source instanceof PowerSupplyEntity)
            {
                int index = ( (PowerSupplyEntity) source).getModuleIndex();
                failureLabel.add(bladeSystemRear.labelPowerSupply[index - 1]);
            }
            else if (source instanceof GigabitSwitchEntity)
            {
                int index = ( (GigabitSwitchEntity) source).getModuleIndex();
                failureLabel.add(bladeSystemRear.labelGigibitSwitch[index - 1]);
            }
            else if (source instanceof CMMModuleEntity)
            {
                int index = ( (CMMModuleEntity) source).getModuleIndex();
                failureLabel.add(bladeSystemRear.labelCMM[index - 1]);
            }
            else if (source instanceof InfiniBandEntity)
            {
                int index = ( (InfiniBandEntity) source).getModuleIndex();
                failureLabel.add(bladeSystemRear.labelInfiniBand[index - 1]);
            }

        }
    }

    /**
     * Counts the present modules of each kind, where getPresent() above zero counts as present,
     * and writes "available / total" to the matching count label. For example 10 blade slots with
     * 8 present give "8 / 10", and an empty array gives "0 / 0". The getter is called again on
     * each iteration, so it has to return the same array for the whole loop.
     */
    private void summaryBladeModule(BladeSystemEntity bladeSystemEntity)
    {
        int total = bladeSystemEntity.getBlades().length;
        int available = 0;
        for (int i = 0; i < total; i++)
        {
            // Any positive getPresent value counts once; zero or a negative value counts as
            // absent.
            if (bladeSystemEntity.getBlades()[i].getPresent() > 0)
            {
                available += 1;
            }
        }
        jBaladeNumberLabel.setText(new StringBuffer().append("").append(
            available).append(" / ").append(total).toString());

        //power supplies
        total = bladeSystemEntity.getPowerSupplies().length;
        available = 0;
        for (int i = 0; i < total; i++)
        {
            if (bladeSystemEntity.getPowerSupplies()[i].getPresent() > 0)
            {
                available += 1;
            }
        }
        jPowerNumberLabel.setText(new StringBuffer().append("").append(
            available).append(" / ").append(total).toString());

        //Gigabit Swithes
        total = bladeSystemEntity.getGigabitSwitchs().length;
        available = 0;
        for (int i = 0; i < total; i++)
        {
            if (bladeSystemEntity.getGigabitSwitchs()[i].getPresent() > 0)
            {
                available += 1;
            }
        }
        jSwitchNumberLabel.setText(new StringBuffer().append("").append(
            available).append(" / ").append(total).toString());

        //Infiniband
        total = bladeSystemEntity.getInfiniBands().length;
        available = 0;
        for (int i = 0; i < total; i++)
        {
            if (bladeSystemEntity.getInfiniBands()[i].getPresent() > 0)
            {
                available += 1;
            }
        }
        jIBNumberLabel.setText(new StringBuffer().append("").append(
            available).append(" / ").append(total).toString());

        //CMM
      total = bladeSystemEntity.getCmmModules().length;
        available = 0;
        for (int i = 0; i < total; i++)
        {
            if (bladeSystemEntity.getCmmModules()[i].getPresent() > 0)
            {
                available += 1;
            }
        }
        jCMMNumberLabel.setText(new StringBuffer().append("").append(
            available).append(" / ").append(total).toString());

        //failures
        if (bladeSystemEntity.getFailures().size() == 0)
        {
            // With no failures the count shows a green 0; otherwise it turns red with the list
            // size, so three failures show a red "3".
            jFailNumberLabel.setForeground(Color.GREEN);
            jFailNumberLabel.setText("0");
        }
        else
        {
            jFailNumberLabel.setForeground(Color.RED);
            jFailNumberLabel.setText(new StringBuffer().append("").append(
                bladeSystemEntity.getFailures().size()).toString());
        }
    }

    /**
     * Accessors that expose the two views, the shared group and the summary labels outside this
     * panel.
     */
    public LabelBladeSystemFrontView getBladeSystemFront()
    {
        return bladeSystemFront;
    }

    public LabelBladeSystemRearView getBladeSystemRear()
    {
        return bladeSystemRear;
    }

    public LabelBladeGroup getLabelBladeGroup()
    {
        return this.labelBladeGroup;
    }

    public JLabel getJSummaryBladeLabel()
    {
        return jSummaryBladeLabel;
    }

    public JLabel getJSummaryCMMLabel()
    {
        return jSummaryCMMLabel;
    }

    public JLabel getJSummaryFailLabel()
    {
        return jSummaryFailLabel;
    }

    public JLabel getJSummaryIBLabel()
    {
        return jSummaryIBLabel;
    }

    public JLabel getJSummaryPowerLabel()
    {
        return jSummaryPowerLabel;
    }

    public JLabel getJSummarySwitchLabel()
    {
        return jSummarySwitchLabel;
    }

    /**
     * Marks every visible blade component at once: setIndicatorUnique(false) and the SUMMARY_BLADE
     * tag tell the group that a whole category is selected, not one component. The name and side
     * go both to the selection labels and to the shared mouse adapter, so both hold the same
     * selection. Hidden blade components are skipped.
     */
    public void jSummaryBladeLabel_mouseClicked(MouseEvent e)
    {
        this.labelBladeGroup.setIndicatorUnique(false);
        this.labelBladeGroup.setIndicatorName(SUMMARY_BLADE);
        this.jSelectedModuleNameLabel.setText("Blades");
        this.jSelectedModuleSideLabel.setText("Side: Front");
        this.labelBladeSystemMouseAdapter.name = "Blades";
        this.labelBladeSystemMouseAdapter.side = "Side: Front";
        for (int i = 0; i < this.bladeSystemFront.labelBlades.length; i++)
        {
            if (this.bladeSystemFront.labelBlades[i].isVisible())
            {
                this.bladeSystemFront.labelBlades[i].setIndicatorVisible(true);
            }
        }
    }

    /**
     * Same pattern as the blade handler, applied to the rear power supply components and tagged
     * SUMMARY_POWER.
     */
    public void jSummaryPowerLabel_mouseClicked(MouseEvent e)
    {
        this.labelBladeGroup.setIndicatorUnique(false);
        this.labelBladeGroup.setIndicatorName(SUMMARY_POWER);
        this.jSelectedModuleNameLabel.setText("Power Supplies");
        this.jSelectedModuleSideLabel.setText("Side: Rear");
        this.labelBladeSystemMouseAdapter.name = "Power Supplies";
        this.labelBladeSystemMouseAdapter.side = "Side: Rear";
        for (int i = 0; i < this.bladeSystemRear.labelPowerSupply.length; i++)
        {
            if (this.bladeSystemRear.labelPowerSupply[i].isVisible())
            {
                this.bladeSystemRear.labelPowerSupply[i].
                    setIndicatorVisible(true);
            }
        }
    }

    /**
     * Same pattern for the rear gigabit switch components, tagged SUMMARY_SWITCH.
     */
    public void jSummarySwitchLabel_mouseClicked(MouseEvent e)
    {
        this.labelBladeGroup.setIndicatorUnique(false);
        this.labelBladeGroup.setIndicatorName(SUMMARY_SWITCH);
        this.jSelectedModuleNameLabel.setText("Gigabit Switches");
        this.jSelectedModuleSideLabel.setText("Side: Rear");
        this.labelBladeSystemMouseAdapter.name = "Gigabit Switches";
        this.labelBladeSystemMouseAdapter.side = "Side: Rear";
        for (int i = 0; i < this.bladeSystemRear.labelGigibitSwitch.length; i++)
        {
            if (this.bladeSystemRear.labelGigibitSwitch[i].isVisible())
            {
                this.bladeSystemRear.labelGigibitSwitch[i].
                    setIndicatorVisible(true);
            }
        }
    }

    /**
     * Same pattern for the rear CMM components, tagged SUMMARY_CMM.
     */
    public void jSummaryCMMLabel_mouseClicked(MouseEvent e)
    {
        this.labelBladeGroup.setIndicatorUnique(false);
        this.labelBladeGroup.setIndicatorName(SUMMARY_CMM);
        this.jSelectedModuleNameLabel.setText("CMMs");
        this.jSelectedModuleSideLabel.setText("Side: Rear");
        this.labelBladeSystemMouseAdapter.name = "CMMs";
        this.labelBladeSystemMouseAdapter.side = "Side: Rear";
        for (int i = 0; i < this.bladeSystemRear.labelCMM.length; i++)
        {
            if (this.bladeSystemRear.labelCMM[i].isVisible())
            {
                this.bladeSystemRear.labelCMM[i].setIndicatorVisible(true);
            }
        }
    }

    /**
     * Same pattern for the rear InfiniBand components, tagged SUMMARY_IB.
     */
    public void jSummaryIBLabel_mouseClicked(MouseEvent e)
    {
        this.labelBladeGroup.setIndicatorUnique(false);
        this.labelBladeGroup.setIndicatorName(SUMMARY_IB);
        this.jSelectedModuleNameLabel.setText("InfiniBand Switches");
        this.jSelectedModuleSideLabel.setText("Side: Rear");
        this.labelBladeSystemMouseAdapter.name = "InfiniBand Switches";
        this.labelBladeSystemMouseAdapter.side = "Side: Rear";
        for (int i = 0; i < this.bladeSystemRear.labelInfiniBand.length; i++)
        {
            if (this.bladeSystemRear.labelInfiniBand[i].isVisible())
            {
                this.bladeSystemRear.labelInfiniBand[i].setIndicatorVisible(true);
            }
        }
    }

    /**
     * Tags the group with SUMMARY_FAILURE and draws the red outline on each component in
     * failureLabel. Unlike the other summary handlers it leaves the selection labels and the
     * adapter's name and side unchanged and does not check visibility. Before the first update the
     * list is empty and nothing is drawn.
     */
    public void jSummaryFailLabel_mouseClicked(MouseEvent e)
    {
        this.labelBladeGroup.setIndicatorUnique(false);
        this.labelBladeGroup.setIndicatorName(SUMMARY_FAILURE);
        Iterator iter = failureLabel.iterator();
        while (iter.hasNext())
        {
            LabelBladeComponent item = (LabelBladeComponent) iter.next();
            item.setShowRedrectangular(true);
            // Repainting each component right away makes the outline appear without waiting for
            // another paint request.
            item.repaint();
        }
    }

    /**
     * Hover pair: entering shows a hand cursor and underlined text, and leaving restores the
     * default cursor and the plain html text.
     */
    public void jLegendLabel_mouseExited(MouseEvent e)
    {
        this.jLegendLabel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        this.jLegendLabel.setText(htmlString("Legend Help"));
    }

    public void jLegendLabel_mouseEntered(MouseEvent e)
    {
        this.jLegendLabel.setCursor(new Cursor(Cursor.HAND_CURSOR));
        this.jLegendLabel.setText(underLineString("Legend Help"));
    }

    /**
     * Opens a modal information dialog owned by the EvriVex_2 instance, holding a new
     * LegendHelpPanel; the call blocks until the dialog is closed.
     */
    public void jLegendLabel_mouseClicked(MouseEvent e)
    {
        LegendHelpPanel legendHelpPanel = new LegendHelpPanel();
        // A 1x1 grid stretches the legend panel over the whole message area instead of leaving it
        // at its preferred size.
        JPanel panel = new JPanel(new GridLayout(1, 1));
        panel.add(legendHelpPanel);
        JOptionPane.showMessageDialog(
            EvriVex_2.getInstance(), panel,
            "Lenged Help", JOptionPane.INFORMATION_MESSAGE);
    }
        
}
