package EvriVex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

    /**
     * Routes Refresh button clicks to the panel's jRefreshButton_actionPerformed handler.
     */
    class GroupToolBarPanel_jRefreshButton_actionAdapter implements ActionListener {
      private GroupToolBarPanel adaptee;
      GroupToolBarPanel_jRefreshButton_actionAdapter(GroupToolBarPanel adaptee) {
        this.adaptee = adaptee;
      }
      public void actionPerformed(ActionEvent e) {
        adaptee.jRefreshButton_actionPerformed(e);
      }
    }
