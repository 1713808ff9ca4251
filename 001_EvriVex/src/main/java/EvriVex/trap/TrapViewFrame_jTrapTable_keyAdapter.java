/*
 * Overrides only keyTyped, passing each such KeyEvent unchanged to jTrapTable_keyTyped on the
 * TrapViewFrame given at construction.
 */
package EvriVex.trap;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TrapViewFrame_jTrapTable_keyAdapter extends KeyAdapter{
   TrapViewFrame adaptee;

   TrapViewFrame_jTrapTable_keyAdapter(TrapViewFrame adaptee){
      this.adaptee = adaptee;
   }

   public void keyTyped(KeyEvent e){
      adaptee.jTrapTable_keyTyped(e);
   }
}
