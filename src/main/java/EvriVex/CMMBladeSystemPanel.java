/*
 * Shows one blade chassis as a Swing panel. A toolbar holds the front and rear module labels, and
 * a card area holds one detail panel per module plus one panel per summary view. preset reads the
 * module arrays from the session's blade-system entity and builds a card for each one. It
 * registers those cards, the label view and this panel as observers of the entity, and attaches
 * mouse adapters to the labels. The detach button opens a separate frame holding a fresh copy of
 * the current single-module or summary view, and outOfWindowFrames tracks these frames. closePanel
 * strips the label listeners, hides and forgets those frames, empties the cards and drops every
 * reference.
 */
package EvriVex;

import EvriVex.blade.GradientColorLabel;
import EvriVex.blade.LabelBlade;
import EvriVex.blade.LabelBladeComponent;
import EvriVex.blade.LabelBladeSystem;
import EvriVex.blade.LabelCMM;
import EvriVex.blade.LabelGigabitSwitch;
import EvriVex.blade.LabelInfiniBand;
import EvriVex.blade.LabelPowerSupply;
import EvriVex.blade.OutOfWindowManagementFrame;
import EvriVex.blade.SingleBladePanel;
import EvriVex.blade.SingleCMMPanel;
import EvriVex.blade.SingleGigabitSwitchPanel;
import EvriVex.blade.SingleInfiniBandPanel;
import EvriVex.blade.SingleModuleAbstractPanel;
import EvriVex.blade.SingleNonePanel;
import EvriVex.blade.SinglePowerSupplyPanel;
import EvriVex.blade.SummaryAbstractPanel;
import EvriVex.blade.SummaryBladePanel;
import EvriVex.blade.SummaryCMMPanel;
import EvriVex.blade.SummaryFailurePanel;
import EvriVex.blade.SummaryIBPanel;
import EvriVex.blade.SummaryPower2FansPanel;
import EvriVex.blade.SummaryPowerPanel;
import EvriVex.blade.SummarySwitchPanel;

import com.velvera.ipmi.blade.BladeEntity;
import com.velvera.ipmi.blade.BladeSystemEntity;
import com.velvera.ipmi.blade.CMMModuleEntity;
import com.velvera.ipmi.blade.GigabitSwitchEntity;
import com.velvera.ipmi.blade.InfiniBandEntity;
import com.velvera.ipmi.blade.PowerSupplyEntity;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Observable;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.border.TitledBorder;

public class CMMBladeSystemPanel extends CMMUIPanel {
  public boolean managementOnGo = false;
  /**
   * Chassis label view placed in the north toolbar. preset reads its front and rear label arrays
   * to name cards and attach listeners, and closePanel clears it and sets it to null.
   */
  public LabelBladeSystem labelBladeSystem = new LabelBladeSystem();
  /**
   * A single adapter instance shared by every module label on both the front and rear views. It is
   * created in preset and set to null in closePanel.
   */
  MediatorMouseAdapter mediatorMouseAdapter = null;

  BorderLayout borderLayout1 = new BorderLayout();
  JToolBar jBladeSystemViewToolBar = new JToolBar();
  JPanel jCenterPanel = new JPanel();
  TitledBorder titledBorder1 = new TitledBorder("");
  BorderLayout borderLayout2 = new BorderLayout();
  JPanel jNPanel = new JPanel();
  /**
   * Title strip above the card area. update sets it to the failure-summary caption when it falls
   * back to that view.
   */
  public GradientColorLabel jSelectedModuleLabel = new GradientColorLabel();
  BorderLayout borderLayout3 = new BorderLayout();

  /**
   * Registered under the card key "none" as the first card, so CardLayout shows it until another
   * card is selected.
   */
  SingleNonePanel singleNonePanel;

  /**
   * Sized in preset from the entity's module arrays. Slot i holds the panel for module i+1 and is
   * paired with label i of the matching kind on the chassis view.
   */
  SingleBladePanel[] singleBladePanels;
  SingleCMMPanel[] singleCMMPanels;
  SingleGigabitSwitchPanel[] singleGigabitSwitchPanels;
  SingleInfiniBandPanel[] singleInfiniBandPanels;
  SinglePowerSupplyPanel[] singlePowerSupplyPanels;

  /**
   * The summary panels that are built are preset, registered as entity observers and added as
   * cards under fixed "summary..." keys. Those keys are the indicator names that
   * takeSummaryPanelOut and update compare against.
   */
  SummaryBladePanel summaryBladePanel;
  SummaryPowerPanel summaryPowerPanel;
  SummaryPower2FansPanel summaryPower2FansPanel;
  SummarySwitchPanel summarySwitchPanel;
  SummaryCMMPanel summaryCMMPanel;
  SummaryIBPanel summaryIBPanel;
  SummaryFailurePanel summaryFailurePanel;

  /**
   * Raw list of OutOfWindowManagementFrame objects. Both detach methods append to it, the hide and
   * show methods toggle its frames, and closePanel empties it.
   */
  public ArrayList outOfWindowFrames = new ArrayList();

  /**
   * Card container. Each key is either a label's module name followed by its number, or one of the
   * fixed "summary..." strings.
   */
  public JPanel jSinglePanel = new JPanel();
  public CardLayout cardLayout = new CardLayout();

  /**
   * Entity references cached by preset and taken from the session panel. closePanel sets
   * bladeSystemEntity back to null.
   */
  BladeSystemEntity bladeSystemEntity;
  BladeEntity[] blades;
  CMMModuleEntity[] cmmModules;
  GigabitSwitchEntity[] gigabitSwitchs;
  InfiniBandEntity[] infiniBands;
  PowerSupplyEntity[] powerSupplies;

  /**
   * All three icons are resolved from the classpath when the panel is constructed.
   */
  public Icon bookmarkIcon = new ImageIcon(getClass().getResource("/images/Bookmarks16.gif"));
  Icon outOfWindowIcon = new ImageIcon(getClass().getResource("/images/outOfWindow.gif"));
  Icon refreshIcon = new ImageIcon(getClass().getResource("/images/Refresh24.gif"));
  JToolBar jToolBar1 = new JToolBar();
  JButton jDuplicateButton = new JButton();
  JButton jRefreshButton = new JButton ();

  /**
   * Any exception from jbInit is printed and swallowed, so construction always completes even if
   * the layout is only partly built.
   */
  public CMMBladeSystemPanel () {
    try {
      jbInit();
    } catch(Exception exception) {
      exception.printStackTrace();
    }
  }

  /**
   * Forwards the user privilege level to every docked detail panel and to the listed summary
   * panels. preset must have run first because the arrays are null until then and after
   * closePanel.
   */
  public void setUserPrivilege() {
    for(int i=0; i<singleBladePanels.length; i++)
      singleBladePanels[i].setUserPrivilege();
    for(int i=0; i<singleCMMPanels.length; i++)
      singleCMMPanels[i].setUserPrivilege();
    for(int i=0; i<singleGigabitSwitchPanels.length; i++)
      singleGigabitSwitchPanels[i].setUserPrivilege();
    for(int i=0; i<singleInfiniBandPanels.length; i++)
      singleInfiniBandPanels[i].setUserPrivilege();
    for(int i=0; i<singlePowerSupplyPanels.length; i++)
      singlePowerSupplyPanels[i].setUserPrivilege();

    summaryBladePanel.setUserPrivilege();
    summaryPower2FansPanel.setUserPrivilege();
    summarySwitchPanel.setUserPrivilege();
    summaryCMMPanel.setUserPrivilege();
    summaryIBPanel.setUserPrivilege();
    summaryFailurePanel.setUserPrivilege();
  }

  /**
   * Same fan-out as setUserPrivilege, at operator level, with the same precondition that preset
   * has filled the arrays.
   */
  public void setOperatorPrivilege() {
    for(int i=0; i<singleBladePanels.length; i++)
      singleBladePanels[i].setOperatorPrivilege();
    for(int i=0; i<singleCMMPanels.length; i++)
      singleCMMPanels[i].setOperatorPrivilege();
    for(int i=0; i<singleGigabitSwitchPanels.length; i++)
      singleGigabitSwitchPanels[i].setOperatorPrivilege();
    for(int i=0; i<singleInfiniBandPanels.length; i++)
      singleInfiniBandPanels[i].setOperatorPrivilege();
    for(int i=0; i<singlePowerSupplyPanels.length; i++)
      singlePowerSupplyPanels[i].setOperatorPrivilege();

    summaryBladePanel.setOperatorPrivilege();
    summaryPower2FansPanel.setOperatorPrivilege();
    summarySwitchPanel.setOperatorPrivilege();
    summaryCMMPanel.setOperatorPrivilege();
    summaryIBPanel.setOperatorPrivilege();
    summaryFailurePanel.setOperatorPrivilege();
  }

  /**
   * Same fan-out at administrator level. Detached frames are not reached here; each of them gets
   * the session's privilege when it is created.
   */
  public void setAdministratorPrivilege() {
    for(int i=0; i<singleBladePanels.length; i++)
      singleBladePanels[i].setAdministratorPrivilege();
    for(int i=0; i<singleCMMPanels.length; i++)
      singleCMMPanels[i].setAdministratorPrivilege();
    for(int i=0; i<singleGigabitSwitchPanels.length; i++)
      singleGigabitSwitchPanels[i].setAdministratorPrivilege();
    for(int i=0; i<singleInfiniBandPanels.length; i++)
      singleInfiniBandPanels[i].setAdministratorPrivilege();
    for(int i=0; i<singlePowerSupplyPanels.length; i++)
      singlePowerSupplyPanels[i].setAdministratorPrivilege();

    summaryBladePanel.setAdministratorPrivilege();
    summaryPower2FansPanel.setAdministratorPrivilege();
    summarySwitchPanel.setAdministratorPrivilege();
    summaryCMMPanel.setAdministratorPrivilege();
    summaryIBPanel.setAdministratorPrivilege();
    summaryFailurePanel.setAdministratorPrivilege();
  }

  /**
   *  Component initialization.
   */
  private void jbInit() throws Exception  {
    // Builds the static layout. The chassis toolbar goes north and a bordered center panel goes
    // below it. That center panel holds the title strip (north) and the card area (center), and
    // the strip's east side carries a non-floating toolbar with the detach button.
    titledBorder1 = new TitledBorder("");
    this.setLayout(borderLayout1);
    jCenterPanel.setLayout(borderLayout2);
    jSelectedModuleLabel.setBackground(Color.blue);
    // Font style 1 is Font.BOLD.
    jSelectedModuleLabel.setFont(new java.awt.Font("Arial", 1, 15));
    jSelectedModuleLabel.setForeground(Color.white);
    jSelectedModuleLabel.setToolTipText("");
    jSelectedModuleLabel.setText(" ");
    jNPanel.setLayout(borderLayout3);
    jNPanel.setBackground(Color.gray);
    jSinglePanel.setLayout(cardLayout);

    jCenterPanel.setBorder(titledBorder1);
    jSinglePanel.setBorder(null);

    jDuplicateButton.setPreferredSize(new Dimension(25, 22));
    jDuplicateButton.setToolTipText("Duplicate and detach");
    jDuplicateButton.setIcon(outOfWindowIcon);
    jDuplicateButton.setMargin(new Insets(2, 2, 2, 2));
    // The detach button is the only toolbar control added to the title strip.
    jDuplicateButton.addActionListener(new CMMBladeSystemPanel_jDuplicateButton_actionAdapter(this));

    jToolBar1.setBackground(Color.gray);
    jToolBar1.setBorder(null);
    jToolBar1.setBorderPainted(false);
    jToolBar1.setFloatable(false);
    jBladeSystemViewToolBar.setFloatable(false);
    jRefreshButton.setPreferredSize(new Dimension(25, 22));
    jRefreshButton.setIcon(refreshIcon);
    jRefreshButton.setMargin(new Insets(2, 2, 2, 2));
    jBladeSystemViewToolBar.add(labelBladeSystem);
    this.add(jBladeSystemViewToolBar, BorderLayout.NORTH);
    this.add(jCenterPanel, BorderLayout.CENTER);
    jCenterPanel.add(jSinglePanel, BorderLayout.CENTER);
    jCenterPanel.add(jNPanel, BorderLayout.NORTH);
    jToolBar1.add(jDuplicateButton);
    jNPanel.add(jSelectedModuleLabel, BorderLayout.CENTER);
    jNPanel.add(jToolBar1, BorderLayout.EAST);
 }

  /**
   * Turns the session's blade-system entity into docked panels and listeners. After super.preset,
   * it caches the entity arrays and sizes the panel arrays from them. Then it adds the "none"
   * card, one card per module of each kind, and the summary cards, and wires mouse adapters and
   * popup menus onto the labels. This panel and the label view are registered as observers last.
   */
  public void preset(CMMSessionPanel cmmSessionPanel, JLabel xMessage) {
    super.preset(cmmSessionPanel, xMessage);

    if(CMMDebug.presetDebug)
      Logger.printLog("[CMMBladeSystemPanel] Before entity reference ok");

    // The session panel must already hold a non-null bladeSystemEntity. Each getter result below
    // is dereferenced without a check.
    bladeSystemEntity = cmmSessionPanel.bladeSystemEntity;
    blades = bladeSystemEntity.getBlades();
    cmmModules = bladeSystemEntity.getCmmModules();
    gigabitSwitchs = bladeSystemEntity.getGigabitSwitchs();
    infiniBands = bladeSystemEntity.getInfiniBands();
    powerSupplies = bladeSystemEntity.getPowerSupplies();

    if(CMMDebug.presetDebug)
      Logger.printLog("[CMMBladeSystemPanel] After entity reference ok");

    singleBladePanels = new SingleBladePanel[bladeSystemEntity.getBlades().length];
    singleCMMPanels = new SingleCMMPanel[bladeSystemEntity.getCmmModules().length];
    singleGigabitSwitchPanels = new SingleGigabitSwitchPanel[bladeSystemEntity.getGigabitSwitchs().length];
    singleInfiniBandPanels = new SingleInfiniBandPanel[bladeSystemEntity.getInfiniBands().length];
    singlePowerSupplyPanels = new SinglePowerSupplyPanel[bladeSystemEntity.getPowerSupplies().length];

    if(CMMDebug.presetDebug)
      Logger.printLog("[CMMBladeSystemPanel] new panel object ok");

    singleNonePanel = new SingleNonePanel();
    jSinglePanel.add(singleNonePanel, "none");

    if(CMMDebug.presetDebug)
      Logger.printLog("[CMMBladeSystemPanel] add empty panel ok");

    // Each label array on the chassis view must be at least as long as the matching entity array,
    // because label i is read for every panel i. For example, a label with module name "X" and
    // number 3 gives the card key "X3".
    for(int i=0; i<singleBladePanels.length; i++) {
      singleBladePanels[i] = new SingleBladePanel();
      // Module indices are 1-based, so the first blade panel gets index 1.
      singleBladePanels[i].setModuleIndex(i+1);
      singleBladePanels[i].preset(cmmSessionPanel, xMessage);
      String name = labelBladeSystem.getBladeSystemFront().getLabelBlades()[i].getModuleName();
      int index = labelBladeSystem.getBladeSystemFront().getLabelBlades()[i].getNumber();
      jSinglePanel.add(singleBladePanels[i], name + index);
      // Each detail panel observes the shared entity, so any change notification reaches every
      // docked card, not only the visible one.
      cmmSessionPanel.bladeSystemEntity.addObserver(singleBladePanels[i]);
    }

    if(CMMDebug.presetDebug)
      Logger.printLog("[CMMBladeSystemPanel] new single panels ok");

    // Same pattern for the rear-view CMM labels. Card keys again join the label's module name and
    // number.
    for(int i=0; i<singleCMMPanels.length; i++) {
      singleCMMPanels[i] = new SingleCMMPanel();
      singleCMMPanels[i].setModuleIndex(i+1);
      singleCMMPanels[i].preset(cmmSessionPanel, xMessage);
      String name = labelBladeSystem.getBladeSystemRear().getLabelCMM()[i].getModuleName();
      int index = labelBladeSystem.getBladeSystemRear().getLabelCMM()[i].getNumber();
      jSinglePanel.add(singleCMMPanels[i], name + index);
      cmmSessionPanel.bladeSystemEntity.addObserver(singleCMMPanels[i]);
    }

    if(CMMDebug.presetDebug)
      Logger.printLog("[CMMBladeSystemPanel] CMM ok");

    // Gigabit switch cards take their names from the rear view's switch label array.
    for(int i=0; i<singleGigabitSwitchPanels.length; i++) {
      singleGigabitSwitchPanels[i] = new SingleGigabitSwitchPanel();
      singleGigabitSwitchPanels[i].setModuleIndex(i+1);
      singleGigabitSwitchPanels[i].preset(cmmSessionPanel, xMessage);
      String name = labelBladeSystem.getBladeSystemRear().getLabelGigibitSwitch()[i].getModuleName();
      int index = labelBladeSystem.getBladeSystemRear().getLabelGigibitSwitch()[i].getNumber();
      jSinglePanel.add(singleGigabitSwitchPanels[i], name + index);
      cmmSessionPanel.bladeSystemEntity.addObserver(singleGigabitSwitchPanels[i]);
    }

    if(CMMDebug.presetDebug)
      Logger.printLog("[CMMBladeSystemPanel] GBE ok");

    // InfiniBand cards pair slot i with rear InfiniBand label i.
    for(int i=0; i<singleInfiniBandPanels.length; i++) {
      singleInfiniBandPanels[i] = new SingleInfiniBandPanel();
      singleInfiniBandPanels[i].setModuleIndex(i+1);
      singleInfiniBandPanels[i].preset(cmmSessionPanel, xMessage);
      String name = labelBladeSystem.getBladeSystemRear().getLabelInfiniBand()[i].getModuleName();
      int index = labelBladeSystem.getBladeSystemRear().getLabelInfiniBand()[i].getNumber();
      jSinglePanel.add(singleInfiniBandPanels[i], name + index);
      cmmSessionPanel.bladeSystemEntity.addObserver(singleInfiniBandPanels[i]);
    }

    if(CMMDebug.presetDebug)
      Logger.printLog("[CMMBladeSystemPanel] IB ok");

    // Power supply cards pair slot i with rear power supply label i.
    for(int i=0; i<singlePowerSupplyPanels.length; i++) {
      singlePowerSupplyPanels[i] = new SinglePowerSupplyPanel();
      singlePowerSupplyPanels[i].setModuleIndex(i+1);
      singlePowerSupplyPanels[i].preset(cmmSessionPanel, xMessage);
      String name = labelBladeSystem.getBladeSystemRear().getLabelPowerSupply()[i].getModuleName();
      int index = labelBladeSystem.getBladeSystemRear().getLabelPowerSupply()[i].getNumber();
      jSinglePanel.add(singlePowerSupplyPanels[i], name + index);
      cmmSessionPanel.bladeSystemEntity.addObserver(singlePowerSupplyPanels[i]);
    }

    if(CMMDebug.presetDebug)
      Logger.printLog("[CMMBladeSystemPanel] power supply ok");

    summaryBladePanel = new SummaryBladePanel();
    summaryPowerPanel = new SummaryPowerPanel();
    summaryPower2FansPanel = new SummaryPower2FansPanel();
    summarySwitchPanel = new SummarySwitchPanel();
    summaryCMMPanel = new SummaryCMMPanel();
    summaryIBPanel = new SummaryIBPanel();
    summaryFailurePanel = new SummaryFailurePanel();

    // Each summary panel is preset with the same session and message label as the detail panels
    // before it observes the entity or joins the card area.
    summaryBladePanel.preset(cmmSessionPanel, xMessage);
    summaryPower2FansPanel.preset(cmmSessionPanel, xMessage);
    summarySwitchPanel.preset(cmmSessionPanel, xMessage);
    summaryCMMPanel.preset(cmmSessionPanel, xMessage);
    summaryIBPanel.preset(cmmSessionPanel, xMessage);
    summaryFailurePanel.preset(cmmSessionPanel, xMessage);

    cmmSessionPanel.bladeSystemEntity.addObserver(summaryBladePanel);
    cmmSessionPanel.bladeSystemEntity.addObserver(summaryPower2FansPanel);
    cmmSessionPanel.bladeSystemEntity.addObserver(summarySwitchPanel);
    cmmSessionPanel.bladeSystemEntity.addObserver(summaryCMMPanel);
    cmmSessionPanel.bladeSystemEntity.addObserver(summaryIBPanel);
    cmmSessionPanel.bladeSystemEntity.addObserver(summaryFailurePanel);

    jSinglePanel.add(summaryBladePanel, "summaryBlade");
    // The "summaryPower" card holds the two-fans variant of the power summary panel.
    // takeSummaryPanelOut makes the same choice when it detaches that view.
    jSinglePanel.add(summaryPower2FansPanel, "summaryPower");
    jSinglePanel.add(summarySwitchPanel, "summarySwitch");
    jSinglePanel.add(summaryCMMPanel, "summaryCMM");
    jSinglePanel.add(summaryIBPanel, "summaryIB");
    jSinglePanel.add(summaryFailurePanel, "summaryFailure");

    if(CMMDebug.presetDebug)
      Logger.printLog("[CMMBladeSystemPanel] summary panels ok");

    // Each summary label on the chassis view gets its own adapter, and every adapter is handed
    // this panel.
    labelBladeSystem.getJSummaryFailLabel().addMouseListener(new SummaryFailureMouseAdapter(this));
    labelBladeSystem.getJSummaryBladeLabel().addMouseListener(new SummaryBladeMouseAdapter(this));
    labelBladeSystem.getJSummaryPowerLabel().addMouseListener(new SummaryPowerMouseAdapter(this));
    labelBladeSystem.getJSummarySwitchLabel().addMouseListener(new SummarySwitchMouseAdapter(this));
    labelBladeSystem.getJSummaryCMMLabel().addMouseListener(new SummaryCMMMouseAdapter(this));
    labelBladeSystem.getJSummaryIBLabel().addMouseListener(new SummaryIBMouseAdapter(this));

    // The mediator is created only after every card exists, and is then attached to every module
    // label on the front and rear views.
    mediatorMouseAdapter = new MediatorMouseAdapter(this);
    labelBladeSystem.getBladeSystemFront().addMouseAdaptorForAllModule(mediatorMouseAdapter);
    labelBladeSystem.getBladeSystemRear().addMouseAdaptorForAllModule(mediatorMouseAdapter);

    if(CMMDebug.presetDebug)
      Logger.printLog("[CMMBladeSystemPanel] add mouse listener ok");

    // These loops run over the label arrays but index the panel arrays. Together with the loops
    // above, this means each label array and its panel array must be the same length. Each label's
    // popup menu comes from the docked panel in the same slot.
    for(int i=0; i<labelBladeSystem.bladeSystemFront.labelBlades.length; i++) {
      PopupMenuMouseAdapter popupMenuMouseAdapter = new PopupMenuMouseAdapter(singleBladePanels[i].getJPopupMenuForLabel());
      labelBladeSystem.bladeSystemFront.labelBlades[i].addMouseListener(popupMenuMouseAdapter);
    }
    for(int i=0; i<labelBladeSystem.bladeSystemRear.labelPowerSupply.length; i++) {
      PopupMenuMouseAdapter popupMenuMouseAdapter = new PopupMenuMouseAdapter(singlePowerSupplyPanels[i].getJPopupMenuForLabel());
      labelBladeSystem.bladeSystemRear.labelPowerSupply[i].addMouseListener(popupMenuMouseAdapter);
    }
    for(int i=0; i<labelBladeSystem.bladeSystemRear.labelGigibitSwitch.length; i++) {
      PopupMenuMouseAdapter popupMenuMouseAdapter = new PopupMenuMouseAdapter(singleGigabitSwitchPanels[i].getJPopupMenuForLabel());
      labelBladeSystem.bladeSystemRear.labelGigibitSwitch[i].addMouseListener(popupMenuMouseAdapter);
    }
    for(int i=0; i<labelBladeSystem.bladeSystemRear.labelInfiniBand.length; i++) {
      PopupMenuMouseAdapter popupMenuMouseAdapter = new PopupMenuMouseAdapter(singleInfiniBandPanels[i].getJPopupMenuForLabel());
      labelBladeSystem.bladeSystemRear.labelInfiniBand[i].addMouseListener(popupMenuMouseAdapter);
    }
    for(int i=0; i<labelBladeSystem.bladeSystemRear.labelCMM.length; i++) {
      PopupMenuMouseAdapter popupMenuMouseAdapter = new PopupMenuMouseAdapter(singleCMMPanels[i].getJPopupMenuForLabel());
      labelBladeSystem.bladeSystemRear.labelCMM[i].addMouseListener(popupMenuMouseAdapter);
    }

    if(CMMDebug.presetDebug)
      Logger.printLog("[CMMBladeSystemPanel] popup menu ok");

    // This panel and the label view are registered after every card, so all cards exist before
    // either can react to a notification.
    cmmSessionPanel.bladeSystemEntity.addObserver(this);
    cmmSessionPanel.bladeSystemEntity.addObserver(labelBladeSystem);

    if(CMMDebug.presetDebug)
      Logger.printLog("[CMMBladeSystemPanel] add observer ok");

    // The toolbar's component name is the session's IP followed by " Blade System View".
    jBladeSystemViewToolBar.setName(cmmSessionPanel.ipmiInterfaceConfig.getIp()+" Blade System View");
  }

  /**
   * Runs on each entity notification. If the group is in single-module mode (indicator unique) but
   * no component holds the indicator, the view falls back to the failure summary. To do so it
   * leaves single-module mode, records "summaryFailure" as the indicator name, sets the caption,
   * shows that card and runs the label view's click handler with a null event. In any other state
   * nothing happens.
   */
  public void update(Observable o, Object obj) {
    if(CMMDebug.notifyDebug)
      Logger.printLog("[CMMBladeSystemPanel] [Notify]");
    if(labelBladeSystem.getLabelBladeGroup().labelBladeComponentIndicatorOn == null &&
       labelBladeSystem.getLabelBladeGroup().isIndicatorUnique()) {
      labelBladeSystem.getLabelBladeGroup().setIndicatorUnique(false);
      labelBladeSystem.getLabelBladeGroup().setIndicatorName("summaryFailure");
      jSelectedModuleLabel.setText("[ Failure Summary ]");
      cardLayout.show(jSinglePanel, "summaryFailure");
      labelBladeSystem.jSummaryFailLabel_mouseClicked(null);
    }
  }

  /**
   * The detach work runs on a new thread. The group's unique flag chooses between detaching the
   * single selected module and detaching the current summary view.
   */
  public void jDuplicateButton_actionPerformed(ActionEvent e) {
    Thread thread = new Thread() {
      public void run() {
        if(labelBladeSystem.getLabelBladeGroup().isIndicatorUnique()) {
          takeSinglePanelOut();
        } else {
          takeSummaryPanelOut();
        }
      }
    };
    thread.start();
  }

  /**
   * Builds a new summary panel matching the group's current indicator name and opens it in its own
   * frame titled with the session IP, for example "<ip> [CMM Summary]". The wait cursor is shown
   * only for the duration of the build.
   */
  private void takeSummaryPanelOut() {
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
    SummaryAbstractPanel modulePanel = null;
    String frameTitle= cmmSessionPanel.ipmiInterfaceConfig.getIp();
    // The name must be one of the six summary card keys. Otherwise modulePanel stays null, and
    // preset below throws NullPointerException before the cursor is restored.
    String summaryPanelName = labelBladeSystem.getLabelBladeGroup().getIndicatorName();
    if(summaryPanelName.equals("summaryBlade")) {
      modulePanel = new SummaryBladePanel();
      frameTitle += " [Blade Summary]";
    } else if(summaryPanelName.equals("summaryPower")) {
      modulePanel = new SummaryPower2FansPanel();
      frameTitle += " [Power Supply Summary]";
    } else if(summaryPanelName.equals("summarySwitch")) {
      modulePanel = new SummarySwitchPanel();
      frameTitle += " [Gigabit Switch Summary]";
    } else if(summaryPanelName.equals("summaryCMM")) {
      modulePanel = new SummaryCMMPanel();
      frameTitle += " [CMM Summary]";
    } else if(summaryPanelName.equals("summaryIB")) {
      modulePanel = new SummaryIBPanel();
      frameTitle += " [InfiniBand Summary]";
    } else if(summaryPanelName.equals("summaryFailure")) {
      modulePanel = new SummaryFailurePanel();
      frameTitle += " [Failure Summary]";
    }

    // The detached copy is preset from the same session. It gets the session's IPMI privilege
    // directly because the set*Privilege fan-out only covers docked panels.
    modulePanel.preset(cmmSessionPanel, xMessage);
    modulePanel.setIPMIPrivilege(cmmSessionPanel.ipmiInterfaceConfig.getPrivilege());
    OutOfWindowManagementFrame newSummaryFrame  =
        OutOfWindowManagementFrame.createOutOfWindowManagementFrame(cmmSessionPanel, modulePanel, frameTitle);
    newSummaryFrame.pack();
    newSummaryFrame.setVisible(true);
    // The frame is tracked so that hideAllOutOfWindows, showAllOutOfWindows and closePanel can
    // reach it.
    outOfWindowFrames.add(newSummaryFrame);
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }

  /**
   * Detaches the component that currently holds the group's indicator. The wait cursor covers only
   * the helper call.
   */
  private void takeSinglePanelOut() {
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
    LabelBladeComponent indicatorOn = labelBladeSystem.getLabelBladeGroup().getLabelBladeComponentIndicatorOn();
    helpTakeSinglePanelOut(indicatorOn);
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }
  
  /**
   * Picks a detail panel type from the label's runtime class and titles the frame with the IP,
   * kind and label number. For example, a LabelCMM numbered 2 gives "<ip> [ CMM 2]". A null
   * argument, or a label of any other class, ends in NullPointerException at setModuleIndex.
   */
  public void helpTakeSinglePanelOut(LabelBladeComponent indicatorOn) {
    String frameTitle = cmmSessionPanel.ipmiInterfaceConfig.getIp();
    SingleModuleAbstractPanel modulePanel = null;
    if(indicatorOn instanceof LabelBlade) {
      modulePanel = new SingleBladePanel();
      frameTitle += " [ Blade "+indicatorOn.getNumber()+"]";
    } else if(indicatorOn instanceof LabelCMM) {
      modulePanel = new SingleCMMPanel();
      frameTitle += " [ CMM "+indicatorOn.getNumber()+"]";
    } else if(indicatorOn instanceof LabelPowerSupply) {
      modulePanel = new SinglePowerSupplyPanel();
      frameTitle += " [ PowerSupply "+indicatorOn.getNumber()+"]";
    } else if(indicatorOn instanceof LabelInfiniBand) {
      modulePanel = new SingleInfiniBandPanel();
      frameTitle += " [ InfiniBand "+indicatorOn.getNumber()+"]";
    } else if(indicatorOn instanceof LabelGigabitSwitch) {
      modulePanel = new SingleGigabitSwitchPanel();
      frameTitle += " [ Gigabit Switch "+indicatorOn.getNumber()+"]";
    }
    // The detached panel uses the label's number as its module index, while docked panels got i+1.
    // Both therefore address the same module only when labels are numbered from 1 in array order.
    modulePanel.setModuleIndex(indicatorOn.getNumber());
    modulePanel.preset(cmmSessionPanel, xMessage);
    // As with summaries, the detached panel takes the session's privilege because the privilege
    // fan-out does not reach it.
    modulePanel.setIPMIPrivilege(cmmSessionPanel.ipmiInterfaceConfig.getPrivilege());
    OutOfWindowManagementFrame newModuleFrame  =
        OutOfWindowManagementFrame.createOutOfWindowManagementFrame(cmmSessionPanel, modulePanel, frameTitle);
    newModuleFrame.pack();
    newModuleFrame.setVisible(true);
    outOfWindowFrames.add(newModuleFrame);
  }

  /**
   * Tears the panel down in order. First it removes every mouse listener from the summary labels
   * listed and from all module labels. Next it unregisters, hides and untracks each detached
   * frame. Then it empties the card area and sets all panel, entity and label-view references to
   * null. After this call, labelBladeSystem and the arrays are null, so update, detach and the
   * privilege setters can no longer be used.
   */
  public void closePanel() {
    // Every registered listener is removed, whatever its class.
    MouseListener[] ml = labelBladeSystem.getJSummaryFailLabel().getMouseListeners();
    for(int j=0; j<ml.length; j++)
      labelBladeSystem.getJSummaryFailLabel().removeMouseListener(ml[j]);
    ml = labelBladeSystem.getJSummaryBladeLabel().getMouseListeners();
    for(int j=0; j<ml.length; j++)
      labelBladeSystem.getJSummaryBladeLabel().removeMouseListener(ml[j]);
    ml = labelBladeSystem.getJSummaryPowerLabel().getMouseListeners();
    for(int j=0; j<ml.length; j++)
      labelBladeSystem.getJSummaryPowerLabel().removeMouseListener(ml[j]);
    ml = labelBladeSystem.getJSummarySwitchLabel().getMouseListeners();
    for(int j=0; j<ml.length; j++)
      labelBladeSystem.getJSummarySwitchLabel().removeMouseListener(ml[j]);

    // The shared mediator is detached from the labels by the per-label loops below, which remove
    // every listener, including the popup-menu adapters.
    mediatorMouseAdapter = null;

    for(int i=0; i<labelBladeSystem.bladeSystemFront.labelBlades.length; i++) {
      MouseListener[] listeners = labelBladeSystem.bladeSystemFront.labelBlades[i].getMouseListeners();
      for(int j=0; j<listeners.length; j++)
        labelBladeSystem.bladeSystemFront.labelBlades[i].removeMouseListener(listeners[j]);
    }

    for(int i=0; i<labelBladeSystem.bladeSystemRear.labelPowerSupply.length; i++) {
      MouseListener[] listeners = labelBladeSystem.bladeSystemRear.labelPowerSupply[i].getMouseListeners();
      for(int j=0; j<listeners.length; j++)
        labelBladeSystem.bladeSystemRear.labelPowerSupply[i].removeMouseListener(listeners[j]);
    }

    for(int i=0; i<labelBladeSystem.bladeSystemRear.labelGigibitSwitch.length; i++) {
      MouseListener[] listeners = labelBladeSystem.bladeSystemRear.labelGigibitSwitch[i].getMouseListeners();
      for(int j=0; j<listeners.length; j++)
        labelBladeSystem.bladeSystemRear.labelGigibitSwitch[i].removeMouseListener(listeners[j]);
    }

    for(int i=0; i<labelBladeSystem.bladeSystemRear.labelInfiniBand.length; i++) {
      MouseListener[] listeners = labelBladeSystem.bladeSystemRear.labelInfiniBand[i].getMouseListeners();
      for(int j=0; j<listeners.length; j++)
        labelBladeSystem.bladeSystemRear.labelInfiniBand[i].removeMouseListener(listeners[j]);
    }

    for(int i=0; i<labelBladeSystem.bladeSystemRear.labelCMM.length; i++) {
      MouseListener[] listeners = labelBladeSystem.bladeSystemRear.labelCMM[i].getMouseListeners();
      for(int j=0; j<listeners.length; j++)
        labelBladeSystem.bladeSystemRear.labelCMM[i].removeMouseListener(listeners[j]);
    }

    // The loop runs backwards so that removing a frame from the list does not shift any frame
    // still to be visited.
    for(int i=outOfWindowFrames.size()-1; i>=0; i--) {
      OutOfWindowManagementFrame f = (OutOfWindowManagementFrame)outOfWindowFrames.get(i);
      // Each frame stops observing before it is hidden and dropped from the list.
      f.unRegisterObserver();
      f.setVisible(false);
      outOfWindowFrames.remove(f);
      f = null;
    }

    // Removes every card, including "none" and the summaries, from the CardLayout container.
    jSinglePanel.removeAll();

    for(int i=0; i<singleBladePanels.length; i++)
      singleBladePanels[i] = null;
    for(int i=0; i<singleCMMPanels.length; i++)
      singleCMMPanels[i] = null;
    for(int i=0; i<singleGigabitSwitchPanels.length; i++)
      singleGigabitSwitchPanels[i] = null;
    for(int i=0; i<singleInfiniBandPanels.length; i++)
      singleInfiniBandPanels[i] = null;
    for(int i=0; i<singlePowerSupplyPanels.length; i++)
      singlePowerSupplyPanels[i] = null;

    singleBladePanels = null;
    singleCMMPanels = null;
    singleGigabitSwitchPanels = null;
    singleInfiniBandPanels = null;
    singlePowerSupplyPanels = null;

    singleNonePanel = null;

    summaryBladePanel = null;
    summaryPowerPanel = null;
    summaryPower2FansPanel = null;
    summarySwitchPanel = null;
    summaryCMMPanel = null;
    summaryIBPanel = null;
    summaryFailurePanel = null;
    bladeSystemEntity = null;

    // The label view clears its own references first, and is then set to null together with the
    // inherited session reference.
    labelBladeSystem.clearReference();
    labelBladeSystem = null;
    cmmSessionPanel = null;
  }
  
  /**
   * Hides every tracked frame but keeps it in the list, so showAllOutOfWindows can bring it back.
   */
  public void hideAllOutOfWindows() {
    for(int i=0; i<outOfWindowFrames.size(); i++)
      ((OutOfWindowManagementFrame)outOfWindowFrames.get(i)).setVisible(false);
  }
  
  /**
   * Makes every tracked frame visible again. An empty list does nothing.
   */
  public void showAllOutOfWindows() {
    for(int i=0; i<outOfWindowFrames.size(); i++)
      ((OutOfWindowManagementFrame)outOfWindowFrames.get(i)).setVisible(true);
  }
}
