/*
 * Builds a strip of five small icon radio buttons that control the device list, all placed in one
 * ButtonGroup so only one shows as selected. The four sort buttons each write a mode number into
 * the shared EvriVex_2 instance and then ask it to rebuild the list. The refresh button leaves the
 * sort mode alone and asks that instance's deviceStatus to poll every device at once. All widgets
 * are created as fields and are wired and laid out once by jbInit, which the constructor calls.
 */
package EvriVex;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class DeviceListSortPanel extends JPanel {
    JLabel jLabel = new JLabel();
    JRadioButton jAscendButton = new JRadioButton();
    FlowLayout flowLayout1 = new FlowLayout();
    JRadioButton jDescendButton = new JRadioButton();
    JRadioButton jAvailableButton = new JRadioButton();
    JRadioButton jNoneButton = new JRadioButton();
    /**
     * The icons load during field initialisation, which runs before the constructor's try block,
     * so a failure here is not caught or printed by it.
     */
    ImageIcon ascIcon = new ImageIcon(getClass().getResource("/images/sort_ascend.gif"));
    ImageIcon descIcon =  new ImageIcon(getClass().getResource("/images/sort_descend.gif"));
    ImageIcon availableIcon = new ImageIcon(getClass().getResource("/images/sort_available.gif"));
    ImageIcon noneIcon =  new ImageIcon(getClass().getResource("/images/sort_none.gif"));
    ImageIcon ascIconPressed = new ImageIcon(getClass().getResource("/images/sort_ascend_pressed.gif"));
    ImageIcon descIconPressed =  new ImageIcon(getClass().getResource("/images/sort_descend_pressed.gif"));
    ImageIcon availableIconPressed = new ImageIcon(getClass().getResource("/images/sort_available_pressed.gif"));
    ImageIcon noneIconPressed = new ImageIcon(getClass().getResource("/images/sort_none_pressed.gif"));
    ImageIcon refreshIcon = new ImageIcon(getClass().getResource("/images/refresh.gif"));
    ImageIcon refreshIconPressed = new ImageIcon(getClass().getResource("/images/refresh_pressed.gif"));

    ButtonGroup buttonGroup1 = new ButtonGroup();
    JRadioButton jRefreshButton = new JRadioButton();
    /**
     * Any exception thrown while wiring the widgets is printed and swallowed, so the panel may
     * come up partly built.
     */
    public DeviceListSortPanel() {
        try {
            jbInit();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Each button gets a fixed 18x16 size, a tooltip, a normal icon and a pressed icon, and an
     * adapter object constructed with this panel. Then the buttons are grouped and added in
     * display order.
     */
    private void jbInit() throws Exception {
        this.setLayout(flowLayout1);
        jLabel.setText("Sort:");
        jAscendButton.setPreferredSize(new Dimension(18,16));
        jAscendButton.setToolTipText(L.t("deviceList.sort_by_ascending"));
        jAscendButton.setIcon(ascIcon);
        jAscendButton.setPressedIcon(ascIconPressed);
        // Ascending only starts out looking selected; deviceListSortMode is not written here.
        jAscendButton.setSelected(true);
        // The selected icon is the same as the plain icon, so a button's look changes only while
        // it is being pressed.
        jAscendButton.setSelectedIcon(ascIcon);
        jAscendButton.addActionListener(new
            DeviceListSortPanel_jAscendButton_actionAdapter(this));
        jDescendButton.setPreferredSize(new Dimension(18,16));
        jDescendButton.setToolTipText(L.t("deviceList.sort_by_descending"));
        jDescendButton.setIcon(descIcon);
        jDescendButton.setPressedIcon(descIconPressed);
        jDescendButton.setSelectedIcon(descIcon);
        jDescendButton.addActionListener(new
            DeviceListSortPanel_jDescendButton_actionAdapter(this));
        jAvailableButton.setPreferredSize(new Dimension(18,16));
        jAvailableButton.setToolTipText(L.t("deviceList.sort_by_on_line_devices"));
        jAvailableButton.setIcon(availableIcon);
        jAvailableButton.setPressedIcon(availableIconPressed);
        jAvailableButton.setSelectedIcon(availableIcon);
        jAvailableButton.addActionListener(new
            DeviceListSortPanel_jAvailableButton_actionAdapter(this));
        jNoneButton.setPreferredSize(new Dimension(18,16));
        jNoneButton.setToolTipText(L.t("deviceList.sort_by_original"));
        jNoneButton.setIcon(noneIcon);
        jNoneButton.setPressedIcon(noneIconPressed);
        jNoneButton.setSelectedIcon(noneIcon);
        jNoneButton.addActionListener(new
            DeviceListSortPanel_jNoneButton_actionAdapter(this));
        jRefreshButton.setIcon(refreshIcon);
        jRefreshButton.setPressedIcon(refreshIconPressed);
        jRefreshButton.setSelectedIcon(refreshIcon);
        jRefreshButton.addActionListener(new
            DeviceListSortPanel_jRefreshButton_actionAdapter(this));
        // With left alignment and 1-pixel gaps the buttons sit tightly together in a row at the
        // panel's top-left.
        this.setAlignmentX((float) 0.0);
        this.setAlignmentY((float) 0.0);
        flowLayout1.setAlignment(FlowLayout.LEFT);
        flowLayout1.setHgap(1);
        flowLayout1.setVgap(1);
        jRefreshButton.setPreferredSize(new Dimension(18,16));
        jRefreshButton.setToolTipText("Refresh List");
        buttonGroup1.add(jAscendButton);
        buttonGroup1.add(jDescendButton);
        buttonGroup1.add(jAvailableButton);
        buttonGroup1.add(jNoneButton);
        // Refresh is in the same exclusive group, so after it is clicked it shows as selected and
        // none of the sort buttons do.
        buttonGroup1.add(jRefreshButton);
        this.add(jAscendButton);
        this.add(jDescendButton);
        this.add(jAvailableButton);
        this.add(jNoneButton);
        this.add(jRefreshButton);
    }

    // sort modes: 0 = original order, 1 = ascending, 2 = descending, 3 = on-line devices first
    public void jAscendButton_actionPerformed(ActionEvent e) {
        // The mode is written before refreshList so that the rebuild uses the new ordering.
        EvriVex_2.getInstance().deviceListSortMode = 1;
        EvriVex_2.getInstance().refreshList();
    }

    public void jDescendButton_actionPerformed(ActionEvent e) {
        EvriVex_2.getInstance().deviceListSortMode = 2;
        EvriVex_2.getInstance().refreshList();
    }

    public void jAvailableButton_actionPerformed(ActionEvent e) {
        EvriVex_2.getInstance().deviceListSortMode = 3;
        EvriVex_2.getInstance().refreshList();
    }

    public void jNoneButton_actionPerformed(ActionEvent e) {
        EvriVex_2.getInstance().deviceListSortMode = 0;
        EvriVex_2.getInstance().refreshList();
    }

    public void jRefreshButton_actionPerformed(ActionEvent e) {
        // Only re-polls device status; the current sort mode is kept.
        EvriVex_2.getInstance().deviceStatus.monitorAllAtSameTime();
    }
}
