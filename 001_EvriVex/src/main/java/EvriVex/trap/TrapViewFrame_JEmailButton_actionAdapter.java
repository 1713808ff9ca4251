/*
 * Passes every ActionEvent it receives, unchanged, to JEmailButton_actionPerformed on the
 * TrapViewFrame given at construction, keeping no other state.
 */
package EvriVex.trap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TrapViewFrame_JEmailButton_actionAdapter implements ActionListener {
   TrapViewFrame adaptee;

   TrapViewFrame_JEmailButton_actionAdapter(TrapViewFrame adaptee){
      this.adaptee = adaptee;
   }

   public void actionPerformed(ActionEvent e){
      adaptee.JEmailButton_actionPerformed(e);
   }
}
