/*
 * Panel inside a titled Status border that shows a single blue label with an info icon and a fixed
 * message saying no management function is available.
 */
package EvriVex.blade;

import EvriVex.CMMUIPanel;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.border.TitledBorder;

public class SingleGigabitPassThroughPanel extends CMMUIPanel {
    Icon tipIcon = new ImageIcon(getClass().getResource("/images/toolbar_about.gif"));
    BorderLayout borderLayout1 = new BorderLayout();
    TitledBorder titledBorder1 = new TitledBorder("");
    JLabel jLabel1 = new JLabel();

    public SingleGigabitPassThroughPanel() {
    // Any exception from jbInit is printed and construction still completes, leaving the panel
    // partly built.
    try {
      jbInit();
    }
    catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
        // Replaces the empty-titled border made at field initialization before it is set on the
        // panel.
        titledBorder1 =new TitledBorder("Status");
    this.setLayout(borderLayout1);
    this.setBorder(titledBorder1);
    jLabel1.setForeground(Color.blue);
    jLabel1.setToolTipText("");
    jLabel1.setIcon(tipIcon);
    jLabel1.setText("GB pass through installed. No Management function available.");
    this.add(jLabel1, BorderLayout.NORTH);

   }

}
