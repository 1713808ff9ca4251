/*
 * Builds a static, read-only legend that pairs icons with captions: one titled column explains the
 * blade module markers, and another explains chassis LED colours under two bold blue headings. The
 * field initialisers load every icon and create every label. The constructor then runs jbInit,
 * which sets texts, icons, borders and layouts and adds the components in display order. No code
 * here listens for events or changes the panel after construction.
 */
package EvriVex.blade;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class LegendHelpPanel extends SummaryAbstractPanel {

    /**
     * Each icon is loaded from the classpath when the instance is created. getResource returns
     * null for a missing image, and ImageIcon then throws a NullPointerException during field
     * initialisation, before the constructor's try block runs, so every listed image must be
     * packaged under /images.
     */
    ImageIcon alertIcon = new ImageIcon(getClass().getResource(
            "/images/labelBladeComponentAlert.gif"));

    ImageIcon uidIcon = new ImageIcon(getClass().getResource(
            "/images/labelBladeComponentUID.gif"));

    ImageIcon kvmIcon = new ImageIcon(getClass().getResource(
            "/images/labelBladeComponentKVM.gif"));

    ImageIcon powerOnIcon = new ImageIcon(getClass().getResource(
            "/images/labelBladeComponentPowerOn.gif"));

    ImageIcon powerOffIcon = new ImageIcon(getClass().getResource(
            "/images/labelBladeComponentPowerOff.gif"));

    ImageIcon powerFailureIcon = new ImageIcon(getClass().getResource(
            "/images/labelBladeComponentPowerFailure.gif"));

    ImageIcon indexNumberIcon = new ImageIcon(getClass().getResource(
            "/images/index_number.gif"));

    ImageIcon focusOnIcon = new ImageIcon(getClass().getResource(
            "/images/labelBladeFocusExample.gif"));

    ImageIcon mouseOnIcon = new ImageIcon(getClass().getResource(
            "/images/labelBladeMouseOnExample.gif"));

    ImageIcon connectedCMM = new ImageIcon(getClass().getResource(
            "/images/labelBladeComponentConnected.gif"));

    ImageIcon managementIcon = new ImageIcon(getClass().getResource(
            "/images/labelBladeComponentManagement.gif"));

    ImageIcon ledGrayIcon = new ImageIcon(getClass().getResource(
            "/images/led-gray.gif"));

    ImageIcon ledGreenIcon = new ImageIcon(getClass().getResource(
            "/images/led-green.gif"));

    ImageIcon ledGreenBlinkIcon = new ImageIcon(getClass().getResource(
            "/images/led-green-blink.gif"));

    ImageIcon ledRedIcon = new ImageIcon(getClass().getResource(
            "/images/led-red.gif"));

    ImageIcon ledRedBlinkIcon = new ImageIcon(getClass().getResource(
            "/images/led-red-blink.gif"));

    ImageIcon ledAmberIcon = new ImageIcon(getClass().getResource(
            "/images/led-amber.gif"));

    /**
     * Left-hand section: a single column of icon-and-caption labels for the blade system legend.
     */
    JPanel jCenterPanel = new JPanel();

    GridLayout gridLayout1 = new GridLayout();

    JLabel jLabel1 = new JLabel();

    JLabel jLabel2 = new JLabel();

    JLabel jLabel3 = new JLabel();

    JLabel jLabel4 = new JLabel();

    JLabel jLabel5 = new JLabel();

    JLabel jLabel6 = new JLabel();

    JLabel jLabel7 = new JLabel();

    JLabel jLabel8 = new JLabel();

    JLabel jLabel9 = new JLabel();

    /**
     * Placeholder border; jbInit replaces it with a titled one before it is attached.
     */
    TitledBorder titledBorder1 = new TitledBorder("");

    JLabel jLabel10 = new JLabel();

    /**
     * Right-hand section, listing what each chassis LED colour means.
     */
    JPanel jChassisLEDPanel = new JPanel();

    /**
     * A default GridLayout has one row and any number of columns, so the two sections added to
     * this panel sit side by side with equal widths.
     */
    GridLayout gridLayout2 = new GridLayout();

    GridLayout gridLayout3 = new GridLayout();

    TitledBorder titledBorder2 = new TitledBorder("");

    JLabel jLabel11 = new JLabel();

    JLabel jLabel12 = new JLabel();

    JLabel jLabel13 = new JLabel();

    JLabel jLabel14 = new JLabel();

    JLabel jLabel15 = new JLabel();

    JLabel jLabel16 = new JLabel();

    JLabel jLabel17 = new JLabel();

    JLabel jLabel18 = new JLabel();

    JLabel jLabel19 = new JLabel();

    JLabel jLabel20 = new JLabel();

    /**
     * Construct the panel
     */
    public LegendHelpPanel() {
        // An exception from jbInit is printed and swallowed, so construction still succeeds with
        // whatever was configured before the failure.
        try {
            jbInit();
            myInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void myInit() {
    }

    /**
     * Component initialization
     * 
     * @throws Exception
     */
    private void jbInit() throws Exception {
        // The borders are replaced here, ahead of the setBorder calls below; assigning them after
        // those calls would leave the sections showing the empty-titled placeholders.
        titledBorder2 = new TitledBorder("Chassis LED");
        titledBorder1 = new TitledBorder("Blade System");

        this.setLayout(gridLayout2);
        jCenterPanel.setLayout(gridLayout1);
        // One column with rows set to 0 gives a single column that grows by one row per added
        // label, with 3-pixel gaps between cells.
        gridLayout1.setColumns(1);
        gridLayout1.setHgap(3);
        gridLayout1.setRows(0);
        gridLayout1.setVgap(3);
        // A null border leaves only the icon and text, with no outline.
        jLabel1.setBorder(null);
        jLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel1.setIcon(powerOnIcon);
        jLabel1.setText("Power On");
        jLabel2.setBorder(null);
        jLabel2.setIcon(kvmIcon);
        jLabel2.setText("KVM Enabled");
        jLabel3.setBorder(null);
        jLabel3.setIcon(uidIcon);
        jLabel3.setText("UID");
        jLabel4.setBorder(null);
        jLabel4.setIcon(powerFailureIcon);
        jLabel4.setText("Power Failure");
        jLabel5.setBorder(null);
        jLabel5.setIcon(powerOffIcon);
        jLabel5.setText("Power Off");
        jLabel6.setBorder(null);
        jLabel6.setIcon(alertIcon);
        jLabel6.setText("Alert (Blinking)");
        jLabel7.setBorder(null);
        jLabel7.setIcon(indexNumberIcon);
        jLabel7.setText("Module Index");
        jLabel8.setBorder(null);
        jLabel8.setIcon(focusOnIcon);
        jLabel8.setText("Focus on Module");
        jLabel9.setBorder(null);
        jLabel9.setIcon(mouseOnIcon);
        jLabel9.setText("Mouse on Module");
        jCenterPanel.setBorder(titledBorder1);
        jLabel10.setIcon(connectedCMM);
        jLabel10.setText("Connect to this CMM");
        jChassisLEDPanel.setLayout(gridLayout3);
        jChassisLEDPanel.setBorder(titledBorder2);
        // Icon instances are shared between labels: ledRedIcon also marks Power Failure below.
        jLabel11.setIcon(ledRedBlinkIcon);
        jLabel11.setText("Fan Failure");
        jLabel12.setIcon(ledRedIcon);
        jLabel12.setText("Over Temperature");
        jLabel13.setIcon(ledGrayIcon);
        jLabel13.setText("Normal");
        gridLayout3.setColumns(1);
        gridLayout3.setRows(0);
        // Style 1 is Font.BOLD; the bold blue labels act as sub-headings inside the LED list
        // rather than as legend entries.
        jLabel14.setFont(new java.awt.Font("Dialog", 1, 12));
        jLabel14.setForeground(Color.blue);
        jLabel14.setText("Error LED:");
        jLabel15.setFont(new java.awt.Font("Dialog", 1, 12));
        jLabel15.setForeground(Color.blue);
        jLabel15.setText("Power LED:");
        jLabel16.setIcon(ledGreenBlinkIcon);
        jLabel16.setText("Power Over Load");
        jLabel17.setIcon(ledRedIcon);
        jLabel17.setText("Power Failure");
        jLabel18.setIcon(ledGreenIcon);
        jLabel18.setText("Power On");
        jLabel19.setIcon(ledAmberIcon);
        jLabel19.setText("Power Standby");
        jLabel20.setIcon(managementIcon);
        jLabel20.setText("BMC Card Installed");
        // GridLayout places cells in the order they are added, so this sequence, not the label
        // numbers, fixes the top-to-bottom order: connection, power on, off and failure, UID, KVM,
        // BMC card, alert, index, focus, mouse hover.
        jCenterPanel.add(jLabel10, null);
        jCenterPanel.add(jLabel1, null);
        jCenterPanel.add(jLabel5, null);
        jCenterPanel.add(jLabel4, null);
        jCenterPanel.add(jLabel3, null);
        jCenterPanel.add(jLabel2, null);
        jCenterPanel.add(jLabel20, null);
        jCenterPanel.add(jLabel6, null);
        jCenterPanel.add(jLabel7, null);
        jCenterPanel.add(jLabel8, null);
        jCenterPanel.add(jLabel9, null);
        // GridLayout ignores the null constraint; adding the blade legend first puts it in the
        // first cell, ahead of the LED section.
        this.add(jCenterPanel, null);
        this.add(jChassisLEDPanel, null);
        // Power LED heading first, followed by the standby, on, failure and overload entries, then
        // the Error LED heading with the normal, over-temperature and fan-failure entries.
        jChassisLEDPanel.add(jLabel15, null);
        jChassisLEDPanel.add(jLabel19, null);
        jChassisLEDPanel.add(jLabel18, null);
        jChassisLEDPanel.add(jLabel17, null);
        jChassisLEDPanel.add(jLabel16, null);
        jChassisLEDPanel.add(jLabel14, null);
        jChassisLEDPanel.add(jLabel13, null);
        jChassisLEDPanel.add(jLabel12, null);
        jChassisLEDPanel.add(jLabel11, null);

    }
}
