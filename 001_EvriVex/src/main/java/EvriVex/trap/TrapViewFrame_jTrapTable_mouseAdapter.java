/*
 * Overrides only mouseClicked, passing each such MouseEvent unchanged to jTrapTable_mouseClicked
 * on the TrapViewFrame given at construction; other mouse events do nothing.
 */
package EvriVex.trap;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TrapViewFrame_jTrapTable_mouseAdapter extends MouseAdapter {
   TrapViewFrame adaptee;

   TrapViewFrame_jTrapTable_mouseAdapter(TrapViewFrame adaptee){
      this.adaptee = adaptee;
   }

   public void mouseClicked(MouseEvent e){
      adaptee.jTrapTable_mouseClicked(e);
   }
}
