/*
 * Builds the Swing toolbar that sits above the device panel. Each button press goes through a
 * small adapter class to a handler here, and most handlers forward to the matching action on the
 * shared EvriVex_2 instance with a null event. Only jbInit, run from the no-argument constructor,
 * configures the buttons and adds them to the bar. The enable, disable and select methods let
 * other code keep button state in step with the session. As a TrapReceiverListener, the toolbar
 * appends each received Trap to the traps list and updates the trap button. Pressing that button
 * shows the list in quickTrapPanel inside a repeating option dialog.
 */
package EvriVex;

import EvriVex.trap.Trap;
import EvriVex.trap.TrapReceiverListener;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
 * <p>Description: Main Tool Bar above Device Panel</p>
 */
public class MainToolBar extends JToolBar implements TrapReceiverListener
{
    /**
     * Raw list of traps in arrival order, filled by action. Its size decides the trap button's
     * label, and the trap dialog shows it and can empty it.
     */
    ArrayList traps = new ArrayList();
    /**
     * One panel is reused for every trap dialog. Its table is rebuilt from traps each time the
     * dialog opens and on Refresh.
     */
    QuickTrapPanel quickTrapPanel = new QuickTrapPanel();

    /**
     * Icons load from the classpath when the toolbar is constructed. If an image is missing,
     * getResource returns null and the ImageIcon URL constructor throws a NullPointerException, so
     * construction fails.
     */
    Icon toolbarNewDeviceIcon = new ImageIcon(getClass().getResource("/images/toolbar_new_device.gif"));
    Icon toolbarNewGroupIcon = new ImageIcon(getClass().getResource("/images/toolbar_new_group.gif"));
    Icon toolbarSaveIcon = new ImageIcon(getClass().getResource("/images/toolbar_save.gif"));
    Icon toolbarDiscoverIcon = new ImageIcon(getClass().getResource("/images/toolbar_discover.gif"));
    Icon toolbarServerManagementIcon = new ImageIcon(getClass().getResource("/images/toolbar_server_management.gif"));
    Icon toolbarGroupManagementIcon = new ImageIcon(getClass().getResource("/images/toolbar_group_management.gif"));
    Icon toolbarCloseSessionIcon = new ImageIcon(getClass().getResource("/images/toolbar_close_session.gif"));
    Icon toolbarWindowNarrowIcon = new ImageIcon(getClass().getResource("/images/toolbar_window_narrow.gif"));
    Icon toolbarWindowWideIcon = new ImageIcon(getClass().getResource("/images/toolbar_window_wide.gif"));
    Icon toolbarAboutIcon = new ImageIcon(getClass().getResource("/images/toolbar_about.gif"));
    /**
     * action sets toolbarTrapAniIcon once traps are pending. toolbarTrapEmptyIcon is shown before
     * any trap arrives. setTrapButtonStatus picks the start or stop icon from the receiver state.
     */
    Icon toolbarTrapAniIcon = new ImageIcon(getClass().getResource("/images/Trap-ani.gif"));
    Icon toolbarTrapIcon = new ImageIcon(getClass().getResource("/images/Trap.gif"));
    Icon toolbarTrapReceiverIcon = new ImageIcon(getClass().getResource("/images/Middle.gif"));
    Icon toolbarTrapEmptyIcon = new ImageIcon(getClass().getResource("/images/Trap-empty.gif"));
    Icon toolbarTrapStartIcon = new ImageIcon(getClass().getResource("/images/Trap-start.gif"));
    Icon toolbarTrapStopIcon = new ImageIcon(getClass().getResource("/images/Trap-stop.gif"));

    /**
     * The JToggleButtons keep a selected state, which the handlers and selectServer or selectGroup
     * manage. The plain JButtons only fire actions.
     */
    JButton jNewDeviceButton = new JButton();
    JButton jSaveButton = new JButton();
    JButton jDiscoverButton = new JButton();
    JToggleButton jServerManagementButton = new JToggleButton();
    JToggleButton jGroupManagementButton = new JToggleButton();
    JButton jCloseSessionButton = new JButton();
    JToggleButton jWindowNarrowButton = new JToggleButton();
    JButton jWindowWideButton = new JButton();

    /**
     * Only this constructor runs jbInit. If jbInit throws, the stack trace is printed and the
     * toolbar is left with only the buttons configured before the failure.
     */
    public MainToolBar()
    {
        try
        {
            jbInit();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
    /**
     * These constructors pass straight through to JToolBar without calling jbInit, so the result
     * has no buttons, listeners, icons or sizes.
     */
    public MainToolBar(int orientation)
    {
        super(orientation);
    }
    public MainToolBar(String name)
    {
        super(name);
    }
    public MainToolBar(String name, int orientation)
    {
        super(name, orientation);
    }

    /**
     * Each button gets a tooltip, an icon and the adapter that routes its clicks to a handler
     * here. The add calls at the end then place the buttons left to right, with separators between
     * the groups.
     */
    private void jbInit() throws Exception
    {
        // Fixing both the preferred and the maximum size stops the toolbar's layout from
        // stretching the button past 30x30.
        jNewDeviceButton.setPreferredSize(new Dimension(30, 30));
        jNewDeviceButton.setMaximumSize(new Dimension(30, 30));
        jNewDeviceButton.setToolTipText(L.t("toolbar.add_a_new_system"));
        jNewDeviceButton.setIcon(toolbarNewDeviceIcon);
        jNewDeviceButton.addActionListener(new
                                           MainToolBar_jNewDeviceButton_actionAdapter(this));

        jSaveButton.setMaximumSize(new Dimension(30, 30));
        jSaveButton.setPreferredSize(new Dimension(30, 30));
        jSaveButton.setToolTipText(L.t("toolbar.save_configuration"));
        jSaveButton.setIcon(toolbarSaveIcon);
        jSaveButton.addActionListener(new
                                      MainToolBar_jSaveButton_actionAdapter(this));

        jDiscoverButton.setMaximumSize(new Dimension(30, 30));
        jDiscoverButton.setPreferredSize(new Dimension(30, 30));
        jDiscoverButton.setToolTipText(L.t("toolbar.discover_IPMI_device"));
        jDiscoverButton.setIcon(toolbarDiscoverIcon);
        jDiscoverButton.addActionListener(new
                                          MainToolBar_jDiscoverButton_actionAdapter(this));

        jServerManagementButton.setMaximumSize(new Dimension(30, 30));
        jServerManagementButton.setPreferredSize(new Dimension(30, 30));
        jServerManagementButton.setToolTipText(L.t("toolbar.server_management"));
        jServerManagementButton.setIcon(toolbarServerManagementIcon);
        // A JToggleButton flips its selected state before its listeners run. The server and group
        // handlers rely on this when they force the toggle back on.
        jServerManagementButton.addActionListener
            (new
             MainToolBar_jServerManagementButton_actionAdapter(this));

        jGroupManagementButton.setMaximumSize(new Dimension(30, 30));
        jGroupManagementButton.setPreferredSize(new Dimension(30, 30));
        jGroupManagementButton.setToolTipText(L.t("toolbar.group_management"));
        jGroupManagementButton.setIcon(toolbarGroupManagementIcon);
        jGroupManagementButton.addActionListener
            (new
             MainToolBar_jGroupManagementButton_actionAdapter(this));

        jCloseSessionButton.setMaximumSize(new Dimension(30, 30));
        jCloseSessionButton.setPreferredSize(new Dimension(30, 30));
        jCloseSessionButton.setToolTipText(L.t("toolbar.close_current_session"));
        jCloseSessionButton.setIcon(toolbarCloseSessionIcon);
        jCloseSessionButton.addActionListener(new
            MainToolBar_jCloseSessionButton_actionAdapter(this));

        jWindowNarrowButton.setMaximumSize(new Dimension(30, 30));
        jWindowNarrowButton.setPreferredSize(new Dimension(30, 30));
        jWindowNarrowButton.setToolTipText("adjust window ");
        jWindowNarrowButton.setIcon(toolbarWindowNarrowIcon);
        jWindowNarrowButton.addActionListener(new
            MainToolBar_jWindowNarrowButton_actionAdapter(this));

        jWindowWideButton.setIcon(toolbarWindowWideIcon);

        jAboutButton.setMaximumSize(new Dimension(30, 30));
        jAboutButton.setPreferredSize(new Dimension(30, 30));
        jAboutButton.setToolTipText(L.t("toolbar.About"));
        jAboutButton.setIcon(toolbarAboutIcon);
        jAboutButton.addActionListener(new
                MainToolBar_jAboutButton_actionAdapter(this));

        jGotTrapButton.setMaximumSize(new Dimension(30, 30));
        jGotTrapButton.setPreferredSize(new Dimension(30, 30));
        jGotTrapButton.setToolTipText(L.t("toolbar.Show_Trap_Info"));
        // The disabled icons show the pending-trap image. The pressed, rollover and selected icons
        // are cleared so the button keeps the empty-trap icon on hover and press until action
        // replaces them.
        jGotTrapButton.setDisabledIcon(toolbarTrapAniIcon);
        jGotTrapButton.setDisabledSelectedIcon(toolbarTrapAniIcon);
        jGotTrapButton.setIcon(toolbarTrapEmptyIcon);
        jGotTrapButton.setMnemonic('0');
        jGotTrapButton.setPressedIcon(null);
        jGotTrapButton.setRolloverIcon(null);
        jGotTrapButton.setRolloverSelectedIcon(null);
        jGotTrapButton.setSelectedIcon(null);
        
        jGotTrapButton.addActionListener(new MainToolBar_jGotTrapButton_actionAdapter(this));

        // The order of these add calls is the on-screen order. Each addSeparator starts a new
        // visual group.
        this.add(jNewDeviceButton);
        this.add(jSaveButton);
        this.addSeparator();
        this.add(jDiscoverButton);
        this.addSeparator();
        this.add(jServerManagementButton);
        this.add(jGroupManagementButton);
        this.addSeparator();
        this.add(jCloseSessionButton);
        this.addSeparator();
        this.add(jGotTrapButton);
        this.addSeparator();
        this.add(jAboutButton);
    }

    /**
     * Sets the buttons for a state with no open session: New Device and Discover enabled, Save and
     * Close Session disabled, server mode selected. The group toggle is not cleared here, so use
     * selectServer when both toggles must change.
     */
    public void initialButtonsStatus()
    {
        jNewDeviceButton.setEnabled(true);
        jSaveButton.setEnabled(false);
        jDiscoverButton.setEnabled(true);

        jCloseSessionButton.setEnabled(false);

        jServerManagementButton.setSelected(true);
    }

    /**
     * Save stays enabled until a toolbar save or a call to disableSaveButton turns it off.
     */
    public void enableSaveButton()
    {
        jSaveButton.setEnabled(true);
    }

    public void disableSaveButton()
    {
        jSaveButton.setEnabled(false);
    }

    public void enableServerManagementButton()
    {
        jServerManagementButton.setEnabled(true);
    }

    public void disableServerManagementButton()
    {
        jServerManagementButton.setEnabled(false);
    }

    public void enableGroupManagementButton()
    {
        jGroupManagementButton.setEnabled(true);
    }

    public void disableGroupManagementButton()
    {
        jGroupManagementButton.setEnabled(false);
    }

    public void enableCloseSessionButton()
    {
        jCloseSessionButton.setEnabled(true);
    }

    public void disableCloseSessionButton()
    {
        jCloseSessionButton.setEnabled(false);
    }

    /**
     * Blinks the server toggle four times. Each pass selects it for 150 ms, then deselects it for
     * 150 ms, about 1.2 s in total, and it ends deselected. The sleeps block the calling thread
     * throughout, and interruptions are swallowed.
     */
    public void flashSelectedServerMode()
    {
        int i;
        for(i = 0; i < 4; i++)
        {
            jServerManagementButton.setSelected(true);
            try
            {
                Thread.sleep(150);
            }
            catch(InterruptedException ex)
            {}
            
            jServerManagementButton.setSelected(false);
            try
            {
                Thread.sleep(150);
            }
            catch(InterruptedException ex)
            {}
        }
    }

    /**
     * The toggle has already flipped when this runs. Selected means narrow the window, and the
     * icon then changes to show the opposite action.
     */
    public void jWindowNarrowButton_actionPerformed(ActionEvent e)
    {
        if(jWindowNarrowButton.isSelected())
        {
            narrow();
            jWindowNarrowButton.setIcon(toolbarWindowWideIcon);
        }
        else
        {
            wide();
            jWindowNarrowButton.setIcon(toolbarWindowNarrowIcon);
        }
    }
    /**
     * narrow saves the divider position and the full window width here so wide can restore them.
     * Both are zero until narrow first runs.
     */
    int currentDivideLocation = 0;
    /**
     * Overwritten with the divider location on each narrow and with the window width on each wide,
     * so the initial 300 is never read by these methods.
     */
    int narrowWidthOfIPMIView = 300;
    int widthOfIPMIView;
    JButton jAboutButton = new JButton();
    /**
     * Saves the divider location and window width, then shrinks the window to the divider location
     * plus 10 pixels, keeping its height. For example, a divider at 320 gives a window 330 pixels
     * wide that ends just past the divider.
     */
    public void narrow()
    {
        currentDivideLocation = EvriVex_2.getInstance().jSplitPane1.getDividerLocation();
        widthOfIPMIView = EvriVex_2.getInstance().getWidth();
        EvriVex_2.getInstance().jSplitPane1.getMaximumDividerLocation();
        narrowWidthOfIPMIView = EvriVex_2.getInstance().jSplitPane1.getDividerLocation();
        EvriVex_2.getInstance().setSize(narrowWidthOfIPMIView + 10, EvriVex_2.getInstance().getHeight());
        EvriVex_2.getInstance().invalidate();
    }

    /**
     * Restores the divider and the width saved by the last narrow. If narrow has never run, both
     * saved values are still 0 and are applied as they are.
     */
    public void wide()
    {
        narrowWidthOfIPMIView = EvriVex_2.getInstance().getWidth();
        EvriVex_2.getInstance().jSplitPane1.setDividerLocation(currentDivideLocation);
        EvriVex_2.getInstance().setSize(widthOfIPMIView, EvriVex_2.getInstance().getHeight());
        EvriVex_2.getInstance().invalidate();
    }

    /**
     * Forwards to the server-mode action, then forces the toggle back on. Clicking an already
     * selected toggle would otherwise leave it deselected. This handler leaves the group toggle
     * unchanged.
     */
    public void jServerManagementButton_actionPerformed(ActionEvent e)
    {
        EvriVex_2.getInstance().normalMenuItemActionPerformed(null);
        if(!jServerManagementButton.isSelected())
        {
            jServerManagementButton.setSelected(true);
        }
    }

    public void jGroupManagementButton_actionPerformed(ActionEvent e)
    {
        // Same pattern as the server handler: forward first, then keep the group toggle selected.
        EvriVex_2.getInstance().groupMenuItemActionPerformed(null);
        if(!jGroupManagementButton.isSelected())
        {
            jGroupManagementButton.setSelected(true);
        }
    }

    /**
     * These two methods keep the mode toggles mutually exclusive. The toggles are not in a
     * ButtonGroup, so each method sets both explicitly.
     */
    public void selectServer()
    {
        jServerManagementButton.setSelected(true);
        jGroupManagementButton.setSelected(false);
    }
    public void selectGroup()
    {
        jServerManagementButton.setSelected(false);
        jGroupManagementButton.setSelected(true);
    }

    public void jDiscoverButton_actionPerformed(ActionEvent e)
    {
        EvriVex_2.getInstance().discoverMenuItemActionPerformed(null);
    }

    public void jNewDeviceButton_actionPerformed(ActionEvent e)
    {
        EvriVex_2.getInstance().jMiListNewActionPerformed(null);
    }

    /**
     * Save is disabled after the forwarded save returns and stays off until enableSaveButton is
     * called.
     */
    public void jSaveButton_actionPerformed(ActionEvent e)
    {
        EvriVex_2.getInstance().saveMenuItemActionPerformed(null);
        jSaveButton.setEnabled(false);
    }

    public void jCloseSessionButton_actionPerformed(ActionEvent e)
    {
        EvriVex_2.getInstance().sessionCloseActionPerformed(null);
    }

    public void jAboutButton_actionPerformed(ActionEvent e)
    {
       EvriVex_2.getInstance().aboutMenuItemActionPerformed(null);
    }

    /**
     * The trap button starts at 30x30 with the empty icon. action widens it to 150x30 to fit a
     * text label, and clearing traps in the dialog shrinks it back.
     */
    JButton  jGotTrapButton = new JButton();


    /**
     * Listener callback for each received Trap. The trap is appended, every icon state is set to
     * the pending image, and the button gets a label. The first trap gets a singular label and its
     * time in the tooltip. Later traps show the count, so the third appends " (3)", and the
     * tooltip shows the latest trap's time.
     */
    public void action(Trap trap)
    {
        traps.add(trap);
        if(traps.size() == 1)
        {
            jGotTrapButton.setVisible(true);

            jGotTrapButton.setDisabledSelectedIcon(toolbarTrapAniIcon);
            jGotTrapButton.setIcon(toolbarTrapAniIcon);
            jGotTrapButton.setPressedIcon(toolbarTrapAniIcon);
            jGotTrapButton.setRolloverIcon(toolbarTrapAniIcon);
            jGotTrapButton.setRolloverSelectedIcon(toolbarTrapAniIcon);
            jGotTrapButton.setSelectedIcon(toolbarTrapAniIcon);


            Dimension di = new Dimension(150, 30);
            jGotTrapButton.setMaximumSize(di);
            jGotTrapButton.setPreferredSize(di);

            jGotTrapButton.setText(L.t("toolbar.A_Trap_Received"));
            jGotTrapButton.setToolTipText(L.t("toolbar.Trap_Time") + " :" + trap.getTime());
        }
        else if(traps.size() > 1)
        {
            jGotTrapButton.setVisible(true);
            jGotTrapButton.setDisabledSelectedIcon(toolbarTrapAniIcon);
            jGotTrapButton.setIcon(toolbarTrapAniIcon);
            jGotTrapButton.setPressedIcon(toolbarTrapAniIcon);
            jGotTrapButton.setRolloverIcon(toolbarTrapAniIcon);
            jGotTrapButton.setRolloverSelectedIcon(toolbarTrapAniIcon);
            jGotTrapButton.setSelectedIcon(toolbarTrapAniIcon);
            
            Dimension di = new Dimension(150, 30);
            jGotTrapButton.setMaximumSize(di);
            jGotTrapButton.setPreferredSize(di);
            jGotTrapButton.setText(L.t("toolbar.Traps_Received") + " (" + traps.size() + ")");
            jGotTrapButton.setToolTipText(L.t("toolbar.Last_Trap_Time_Stamp") + ":" + trap.getTime());
        }
    }

    /**
     * Rebuilds quickTrapPanel from traps, then repeats a four-choice dialog until the user closes
     * it, opens the receiver, confirms a clear or picks Close. Refresh, a declined Clear and a
     * Clear with no traps all show the dialog again.
     */
    public void jGotTrapButton_actionPerformed(ActionEvent e)
    {
        quickTrapPanel.initialTable();
        quickTrapPanel.addContent(traps);
        Object[] message = new Object[1];
        final String[] options = {L.t("toolbar.Open_Trap_Receiver"),
        L.t("toolbar.Clear"), L.t("toolbar.Refresh"), L.t("toolbar.Close")
        };
        message[0] = quickTrapPanel;
        boolean loop = true;
        while(loop)
        {
            int result = JOptionPane.showOptionDialog(EvriVex_2.getInstance(),
                                                      message, L.t("toolbar.Traps"),
                                                      JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE,
                                                      null, options, null);
            // result is the index into options, or -1 when the dialog is dismissed without a
            // choice.
            switch (result)
            {
                case -1:
                    loop = false;
                    break;
                case 0: //Open Trap Receiver

                    // Opening the receiver frame ends the loop and leaves traps untouched.
                    EvriVex_2.getInstance().trapView.frame.setVisible(true);
                    loop = false;
                    break;
                case 1: //Clear Traps
                    if(traps.size() == 0)
                    {
                        JOptionPane.showMessageDialog(EvriVex_2.getInstance(), L.t("toolbar.No_trap_to_be_cleared"));
                        // continue restarts the while loop, so the dialog is shown again. A break
                        // here would only leave the switch.
                        continue;
                    }
                    int res = JOptionPane.showConfirmDialog(EvriVex_2.getInstance(), L.t("toolbar.Are_you_sure_to_clear_traps") + " ?", L.t("toolbar.Confirm"), JOptionPane.YES_NO_OPTION);
                    switch (res)
                    {
                        case JOptionPane.YES_OPTION:
                        {
                            // After clearing, the button gets the receiver's start or stop icon,
                            // loses its label and returns to 30x30. The next call to action then
                            // treats the next trap as the first again.
                            traps.clear();
                            JOptionPane.showMessageDialog(EvriVex_2.getInstance(),  L.t("toolbar.trap_cleared"));
                            setTrapButtonStatus();
                            jGotTrapButton.setText("");
                            jGotTrapButton.setToolTipText(L.t("toolbar.Show_Trap_Info"));
                            Dimension di = new Dimension(30, 30);
                            jGotTrapButton.setMaximumSize(di);
                            jGotTrapButton.setPreferredSize(di);
                            loop = false;
                            break;
                        }
                        // Declining leaves traps and loop unchanged, so the options dialog
                        // reappears.
                        case JOptionPane.NO_OPTION:
                            break;
                    }
                    break;
                // Refresh rebuilds the table so that traps which arrived while the dialog was open
                // are listed. loop stays true.
                case 2:
                    //Refresh
                    quickTrapPanel.initialTable();
                    quickTrapPanel.addContent(traps);
                    break;
                case 3:
                    loop = false;
                    break;
            }
        }
    }
    
    /**
     * Sets the start or stop image on the main, pressed, rollover, rollover-selected, selected and
     * disabled-selected icon slots, so hover and press no longer show the pending image.
     */
    public void setTrapButtonStatus(boolean flag)
    {
        if(flag)
        {
            jGotTrapButton.setDisabledSelectedIcon(toolbarTrapStartIcon);
            jGotTrapButton.setIcon(toolbarTrapStartIcon);
            jGotTrapButton.setPressedIcon(toolbarTrapStartIcon);
            jGotTrapButton.setRolloverIcon(toolbarTrapStartIcon);
            jGotTrapButton.setRolloverSelectedIcon(toolbarTrapStartIcon);
            jGotTrapButton.setSelectedIcon(toolbarTrapStartIcon);
        }
        else
        {
            jGotTrapButton.setDisabledSelectedIcon(toolbarTrapStopIcon);
            jGotTrapButton.setIcon(toolbarTrapStopIcon);
            jGotTrapButton.setPressedIcon(toolbarTrapStopIcon);
            jGotTrapButton.setRolloverIcon(toolbarTrapStopIcon);
            jGotTrapButton.setRolloverSelectedIcon(toolbarTrapStopIcon);
            jGotTrapButton.setSelectedIcon(toolbarTrapStopIcon);
        }
        
    }
    
    /**
     * Picks the start or stop icon from whether the receiver frame reports it is running. The trap
     * dialog calls this after clearing traps.
     */
    public void setTrapButtonStatus()
    {        
        if(EvriVex_2.getInstance().trapView.frame.isReceiverStart())
        {
            setTrapButtonStatus(true);
        }
        else
        {
            setTrapButtonStatus(false);
        }
    }
    
    
}
