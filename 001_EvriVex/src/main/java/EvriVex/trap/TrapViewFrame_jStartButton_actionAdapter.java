/*
 * Passes every ActionEvent it receives, unchanged, to jStartButton_actionPerformed on the
 * TrapViewFrame given at construction, keeping no other state.
 */
package EvriVex.trap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TrapViewFrame_jStartButton_actionAdapter implements ActionListener {
   TrapViewFrame adaptee;

   TrapViewFrame_jStartButton_actionAdapter(TrapViewFrame adaptee){
      this.adaptee = adaptee;
   }

   public void actionPerformed(ActionEvent e){
      adaptee.jStartButton_actionPerformed(e);
   }
}
