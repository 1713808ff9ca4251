/*
 * Paints a label with a diagonal blue gradient behind its normal text and icon.
 */
package EvriVex.blade;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JLabel;

public class GradientColorLabel extends JLabel
{
  public void paintComponent(Graphics g)
  {
    // Non-opaque, so super.paintComponent skips its background fill and the gradient stays
    // visible.
    setOpaque(false);
    this.getText();
    Graphics2D g2d = (Graphics2D)g;
    // painting happens in the label's own coordinates, so the background starts at 0,0
    GradientPaint gradient = new GradientPaint(0,
                                               0,
                                               new Color(91,147,238),
                                               this.getWidth(),
                                               this.getHeight(),
                                               new Color(170,199,246));
    g2d.setPaint(gradient);
    g2d.fillRect(0, 0, this.getWidth(), this.getHeight());
    // Called last so the label's text and icon are drawn on top of the gradient.
    super.paintComponent(g);
  }
}
