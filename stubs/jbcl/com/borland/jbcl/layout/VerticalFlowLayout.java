/*
 * Stand-in for com.borland.jbcl.layout.VerticalFlowLayout of the JBuilder runtime, which no
 * registry serves. Written from its callers (FlashFirmware, GeneralInfoPanel, VirtualMedia), which
 * only create it and set it on a panel: the visible components are stacked from the top at their
 * preferred heights, 5 pixels apart, each stretched to the width of the panel.
 */
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.io.Serializable;

public class VerticalFlowLayout implements LayoutManager, Serializable {
  private int hgap = 5;
  private int vgap = 5;

  public void addLayoutComponent(String name, Component comp) {
  }

  public void removeLayoutComponent(Component comp) {
  }

  public Dimension preferredLayoutSize(Container target) {
    return size(target, true);
  }

  public Dimension minimumLayoutSize(Container target) {
    return size(target, false);
  }

  private Dimension size(Container target, boolean preferred) {
    synchronized (target.getTreeLock()) {
      int width = 0;
      int height = vgap;
      for (int i = 0; i < target.getComponentCount(); i++) {
        Component c = target.getComponent(i);
        if (c.isVisible()) {
          Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
          width = Math.max(width, d.width);
          height += d.height + vgap;
        }
      }
      Insets in = target.getInsets();
      return new Dimension(width + 2 * hgap + in.left + in.right, height + in.top + in.bottom);
    }
  }

  public void layoutContainer(Container target) {
    synchronized (target.getTreeLock()) {
      Insets in = target.getInsets();
      int x = in.left + hgap;
      int width = target.getWidth() - in.left - in.right - 2 * hgap;
      int y = in.top + vgap;
      for (int i = 0; i < target.getComponentCount(); i++) {
        Component c = target.getComponent(i);
        if (c.isVisible()) {
          int h = c.getPreferredSize().height;
          c.setBounds(x, y, width, h);
          y += h + vgap;
        }
      }
    }
  }
}
