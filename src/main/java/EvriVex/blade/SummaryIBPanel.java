package EvriVex.blade;

import EvriVex.CMMDebug;
import EvriVex.Logger;

import com.velvera.ipmi.blade.BladeSystemEntity;
import com.velvera.ipmi.blade.InfiniBandEntity;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Observable;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * <p>Title: SummaryIBPanel</p>
 * <p>Description: A Panel showing the status, temperature and voltages of the InfiniBand
 * switches, with the limits of SingleInfiniBandPanel</p>
 */
public class SummaryIBPanel extends SummaryAbstractPanel {

    static final String[] VOLTAGE_NAMES = {"3.3V Aux", "VVDD", "3.3 V", "1.8 V", "1.2 V"};
    /** nominal volts; the normal window is nominal plus or minus 10 percent */
    static final double[] VOLTAGE_NOMINALS = {3.3, 1.6, 3.3, 1.8, 1.2};
    static final byte TEMPERATURE_LIMIT = 80;

    Icon powerOnIcon = new ImageIcon(getClass().getResource("/images/blade_kvm_power_on.gif"));
    Icon powerOffIcon = new ImageIcon(getClass().getResource("/images/blade_kvm_power_off.gif"));
    Icon okGreenIcon = new ImageIcon(getClass().getResource("/images/ok_green.gif"));
    Icon xRedIcon = new ImageIcon(getClass().getResource("/images/x_red.gif"));

    /** Each module's meters get their limits once, on the first update where it is present. */
    boolean[] initSensors;
    JLabel[] jPowerStatusLabels;
    JLabel[] jInitializedLabels;
    JLabel[] jTemperatureStatusLabels;
    JTempPanel[] temperatures;
    JVolPanel[][] voltages;

    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jCenterPanel = new JPanel();
    GridLayout gridLayout1 = new GridLayout();

    public SummaryIBPanel() {
        try {
            jbInit();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * One box per InfiniBand switch (the chassis holds two): information on the left, the
     * temperature and voltage meters beside it.
     */
    private void jbInit() throws Exception {
        int count = 2;
        initSensors = new boolean[count];
        jPowerStatusLabels = new JLabel[count];
        jInitializedLabels = new JLabel[count];
        jTemperatureStatusLabels = new JLabel[count];
        temperatures = new JTempPanel[count];
        voltages = new JVolPanel[count][VOLTAGE_NAMES.length];
        this.setLayout(borderLayout1);
        jCenterPanel.setLayout(gridLayout1);
        gridLayout1.setColumns(1);
        gridLayout1.setRows(count);
        for (int i = 0; i < count; i++) {
            JPanel jModulePanel = new JPanel(new BorderLayout());
            jModulePanel.setBorder(new TitledBorder("InfiniBand " + (i + 1)));
            JPanel jInfoPanel = new JPanel(new GridLayout(3, 2));
            jPowerStatusLabels[i] = addRow(jInfoPanel, "Power Status:");
            jInitializedLabels[i] = addRow(jInfoPanel, "Initialized:");
            jTemperatureStatusLabels[i] = addRow(jInfoPanel, "Temperature:");
            JPanel jMeterPanel = new JPanel(new FlowLayout());
            temperatures[i] = new JTempPanel();
            temperatures[i].tempMeter.setPreferredSize(new Dimension(120, 35));
            temperatures[i].init("Board", (byte)0, (byte)0, "", "");
            jMeterPanel.add(temperatures[i]);
            for (int v = 0; v < VOLTAGE_NAMES.length; v++) {
                voltages[i][v] = new JVolPanel();
                voltages[i][v].volMeter.setPreferredSize(new Dimension(117, 69));
                voltages[i][v].init(VOLTAGE_NAMES[v], (byte)0, (byte)0, (byte)0, "", "", "");
                jMeterPanel.add(voltages[i][v]);
            }
            jModulePanel.add(jInfoPanel, BorderLayout.WEST);
            jModulePanel.add(jMeterPanel, BorderLayout.CENTER);
            jCenterPanel.add(jModulePanel, null);
        }
        this.add(jCenterPanel, BorderLayout.NORTH);
    }

    public void update(Observable o, Object obj) {
        if (CMMDebug.notifyDebug)
            Logger.printLog("[SummaryIBPanel] [Notify]");
        InfiniBandEntity[] infiniBands = ((BladeSystemEntity) o).getInfiniBands();
        for (int i = 0; i < infiniBands.length && i < temperatures.length; i++)
            updateInfiniBand(i, infiniBands[i]);
    }

    /**
     * An absent or powered-off module shows its meters as N/A.
     */
    private void updateInfiniBand(int i, InfiniBandEntity ib) {
        boolean present = ib.getPresent() > 0;
        jPowerStatusLabels[i].setIcon(present ? (ib.isPowerOn() ? powerOnIcon : powerOffIcon) : null);
        jPowerStatusLabels[i].setText(present ? (ib.isPowerOn() ? "On" : "Off") : "Not present");
        jInitializedLabels[i].setVisible(present && ib.isPowerOn());
        jTemperatureStatusLabels[i].setVisible(present && ib.isPowerOn());
        if (!present || !ib.isPowerOn()) {
            temperatures[i].setNA();
            for (int v = 0; v < VOLTAGE_NAMES.length; v++)
                voltages[i][v].setNA();
            return;
        }
        setStatus(jInitializedLabels[i], ib.getInitialized() > 0, "OK", "Error");
        byte temp = ib.getTemperature();
        setStatus(jTemperatureStatusLabels[i], temp < TEMPERATURE_LIMIT, "Normal", "Error");
        double[] volts = {ib.getV33AuxFormula(), ib.getVvddFormula(), ib.getV33Formula(),
                          ib.getV18Formula(), ib.getV12Formula()};
        int[] fullScales = {SingleInfiniBandPanel.VOLTAGE_33V_AUX_FULL_SCALE, SingleInfiniBandPanel.VOLTAGE_VVDD_FULL_SCALE,
                            SingleInfiniBandPanel.VOLTAGE_33V_FULL_SCALE, SingleInfiniBandPanel.VOLTAGE_18V_FULL_SCALE,
                            SingleInfiniBandPanel.VOLTAGE_12V_FULL_SCALE};
        if (!initSensors[i])
            temperatures[i].init("Board ", temp, TEMPERATURE_LIMIT, "" + temp, "" + TEMPERATURE_LIMIT);
        temperatures[i].updateValue(temp, "" + temp);
        for (int v = 0; v < VOLTAGE_NAMES.length; v++) {
            byte ratio = (byte) (volts[v] * 256 / fullScales[v]);
            String value = doubleToString(volts[v]);
            if (!initSensors[i]) {
                double low = VOLTAGE_NOMINALS[v] * 0.9;
                double high = VOLTAGE_NOMINALS[v] * 1.1;
                voltages[i][v].init(VOLTAGE_NAMES[v], ratio, (byte) (high * 256 / fullScales[v]), (byte) (low * 256 / fullScales[v]),
                                    value, doubleToString(high), doubleToString(low));
            }
            voltages[i][v].updateValue(ratio, value);
        }
        initSensors[i] = true;
    }

    private void setStatus(JLabel label, boolean ok, String okText, String errorText) {
        label.setIcon(ok ? okGreenIcon : xRedIcon);
        label.setForeground(ok ? Color.GREEN : Color.RED);
        label.setText(ok ? okText : errorText);
    }

    /**
     * Truncates toward zero to two decimals, as SingleInfiniBandPanel does.
     */
    public String doubleToString(double value) {
        int temp = (int) (value * 100);
        return "" + ((double) temp) / 100;
    }
}
