/*
 * Builds a Swing panel with a bold, icon-bearing heading above a tabbed pane of eleven sub-panels,
 * each tab titled by a localized string from L.t. The sub-panels are public fields created when
 * the object is constructed, so outside code can reach any tab's panel directly. closeAll passes
 * shutdown on to the text-console panel alone, which stops the sessions it has open.
 */
package EvriVex.group;

import EvriVex.L;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class GroupManagementPanel extends JPanel {

    boolean isLoading = false;
	BorderLayout borderLayout1 = new BorderLayout();
	public JTabbedPane jTabbedPane1 = new JTabbedPane();
	public FanPanel fanPanel = new FanPanel();
	public TemperaturePanel temperaturePanel = new TemperaturePanel();
	public VoltagePanel voltagePanel = new VoltagePanel();
	public OtherSensorsPanel otherSensorPanel = new OtherSensorsPanel();
	public PowerControlPanel powerControlPanel = new PowerControlPanel();
	public SELPanel   selPanel = new SELPanel();
	public ACPIPanel acpiPanel = new ACPIPanel();
	public LanSettingPanel lanSettingPanel = new LanSettingPanel();
	public FRUPanel fruPanel = new FRUPanel();
    public GroupSOLPanel solPanel = new GroupSOLPanel();
	public  GeneralInfoPanel generalInfoPanel = new GeneralInfoPanel();
	JPanel jPanel1 = new JPanel();
	JLabel jLabel1 = new JLabel();
	BorderLayout borderLayout2 = new BorderLayout();
	TitledBorder titledBorder1 = new TitledBorder("");
	/**
	 * Loaded from the classpath during field initialization, which runs before the constructor
	 * body and so before jbInit uses it.
	 */
	Icon GroupIcon = new ImageIcon(getClass().getResource("/images/group.gif"));
	Border border1 = BorderFactory.createEmptyBorder(1,1,1,1);

	public GroupManagementPanel() {
		try {
			// Any exception from building the layout is printed and swallowed, so construction
			// still completes.
			jbInit();
		} catch( Exception exception ) {
			exception.printStackTrace();
		}
	}

   private void jbInit() throws Exception {
      titledBorder1 = new TitledBorder(BorderFactory.createEmptyBorder(), "");
	  setLayout(borderLayout1);
      // The opaque flag set below is needed for this background colour to be painted.
      jLabel1.setBackground(new Color(216, 228, 248));
      jLabel1.setFont(new java.awt.Font("default", Font.BOLD, 17));
      jLabel1.setBorder(border1);
      jLabel1.setOpaque(true);
      jLabel1.setToolTipText("");
      jLabel1.setDisplayedMnemonic('0');
      jLabel1.setIcon(GroupIcon);
      jLabel1.setText(" " + L.t("group.main.Group_Management"));
      jPanel1.setLayout(borderLayout2);
      // Tabs appear in the order added, so index 0 is Fan and General Info is last; inserting a
      // tab shifts every later index.
      jTabbedPane1.add(fanPanel,L.t("group.main.Fan"));
   	  jTabbedPane1.add(temperaturePanel,L.t("group.main.Temperature"));
   	  jTabbedPane1.add(voltagePanel,L.t("group.main.Voltage"));
	  jTabbedPane1.add(otherSensorPanel,L.t("group.main.Sensors"));
   	  jTabbedPane1.add(selPanel,L.t("group.main.Event_Log"));
	  jTabbedPane1.add(acpiPanel,L.t("group.main.ACPI"));
   	  jTabbedPane1.add(powerControlPanel,L.t("group.main.Power"));
	  jTabbedPane1.add(lanSettingPanel,L.t("group.main.LAN_Config"));
	  jTabbedPane1.add(fruPanel,L.t("group.main.FRU"));
	  jTabbedPane1.add(solPanel,L.t("group.main.Text_Console"));
   	  jTabbedPane1.add(generalInfoPanel,L.t("group.main.General_Info"));
      // The tabs fill the centre while the heading panel takes the top edge.
      add(jTabbedPane1, BorderLayout.CENTER);
      add(jPanel1, BorderLayout.NORTH);
      jPanel1.add(jLabel1, BorderLayout.CENTER);
   }

   /**
    * Only the text-console tab is told to shut down; the other tabs are left as they are.
    */
   public void closeAll() {
       solPanel.closeOpenedSOL();
   }
}
