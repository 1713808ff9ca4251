/*
 * Passes every ActionEvent it receives, unchanged, to jDrawChartButton_actionPerformed on the
 * TrapViewFrame given at construction, keeping no other state at all.
 */
package EvriVex.trap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TrapViewFrame_jDrawChartButton_actionAdapter implements ActionListener {
   TrapViewFrame adaptee;

   TrapViewFrame_jDrawChartButton_actionAdapter(TrapViewFrame adaptee){
      this.adaptee = adaptee;
   }

   public void actionPerformed(ActionEvent e){
      adaptee.jDrawChartButton_actionPerformed(e);
   }
}
