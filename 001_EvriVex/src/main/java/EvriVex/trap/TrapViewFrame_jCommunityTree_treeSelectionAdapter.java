/*
 * Passes every TreeSelectionEvent it receives, unchanged, to jCommunityTree_valueChanged on the
 * TrapViewFrame given at construction, keeping no other state of its own.
 */
package EvriVex.trap;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class TrapViewFrame_jCommunityTree_treeSelectionAdapter implements TreeSelectionListener {
   TrapViewFrame adaptee;

   TrapViewFrame_jCommunityTree_treeSelectionAdapter(TrapViewFrame adaptee){
      this.adaptee = adaptee;
   }

   public void valueChanged(TreeSelectionEvent e){
      adaptee.jCommunityTree_valueChanged(e);
   }
}
