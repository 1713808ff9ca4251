package EvriVex.blade;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Passes every selection event, including intermediate ones still adjusting, to
 * UserManagementPanel.jtableValueChanged without the event, so the panel must read the selection
 * from its table itself.
 */
class MyListSelectionListener implements ListSelectionListener {
    UserManagementPanel userManagementPanel;

    public MyListSelectionListener(UserManagementPanel userManagementPanel) {
        this.userManagementPanel = userManagementPanel;
    }

    public void valueChanged(ListSelectionEvent e) {
        userManagementPanel.jtableValueChanged();
    }
}
