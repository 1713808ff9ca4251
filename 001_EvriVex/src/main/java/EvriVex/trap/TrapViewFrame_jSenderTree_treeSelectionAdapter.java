/*
 * Passes every TreeSelectionEvent it receives, unchanged, to jSenderTree_valueChanged on the
 * TrapViewFrame given at construction, keeping no other state of its own.
 */
package EvriVex.trap;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class TrapViewFrame_jSenderTree_treeSelectionAdapter implements TreeSelectionListener {
   TrapViewFrame adaptee;

   TrapViewFrame_jSenderTree_treeSelectionAdapter(TrapViewFrame adaptee){
      this.adaptee = adaptee;
   }

   public void valueChanged(TreeSelectionEvent e){
      adaptee.jSenderTree_valueChanged(e);
   }
}
