/*
 * Passes every ActionEvent it receives, unchanged, to jMenuHelpAbout_actionPerformed on the
 * TrapViewFrame given at construction, keeping no other state.
 */
package EvriVex.trap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TrapViewFrame_jMenuHelpAbout_ActionAdapter implements ActionListener {
   TrapViewFrame adaptee;

   TrapViewFrame_jMenuHelpAbout_ActionAdapter(TrapViewFrame adaptee){
      this.adaptee = adaptee;
   }

   public void actionPerformed(ActionEvent e){
      adaptee.jMenuHelpAbout_actionPerformed(e);
   }
}
