/*
 * Stand-in for com.borland.jbcl.layout.BoxLayout2 of the JBuilder runtime, which no registry
 * serves. Written from its callers (FRUPanel, LanSettingPanel, VirtualMedia): a no-argument box
 * layout whose axis is set afterwards with setAxis, handing the work on to javax.swing.BoxLayout.
 */
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;
import java.io.Serializable;
import javax.swing.BoxLayout;

public class BoxLayout2 implements LayoutManager2, Serializable {
  private int axis = BoxLayout.X_AXIS;
  private transient BoxLayout box;

  public void setAxis(int axis) {
    this.axis = axis;
    box = null;
  }

  /** javax.swing.BoxLayout is bound to one container, so it is made once the container is known. */
  private BoxLayout box(Container target) {
    if (box == null || box.getTarget() != target) {
      box = new BoxLayout(target, axis);
    }
    return box;
  }

  public void addLayoutComponent(String name, Component comp) {
  }

  public void addLayoutComponent(Component comp, Object constraints) {
  }

  public void removeLayoutComponent(Component comp) {
  }

  public Dimension preferredLayoutSize(Container target) {
    return box(target).preferredLayoutSize(target);
  }

  public Dimension minimumLayoutSize(Container target) {
    return box(target).minimumLayoutSize(target);
  }

  public Dimension maximumLayoutSize(Container target) {
    return box(target).maximumLayoutSize(target);
  }

  public float getLayoutAlignmentX(Container target) {
    return box(target).getLayoutAlignmentX(target);
  }

  public float getLayoutAlignmentY(Container target) {
    return box(target).getLayoutAlignmentY(target);
  }

  public void invalidateLayout(Container target) {
    box(target).invalidateLayout(target);
  }

  public void layoutContainer(Container target) {
    box(target).layoutContainer(target);
  }
}
