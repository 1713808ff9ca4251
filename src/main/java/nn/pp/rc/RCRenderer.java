package nn.pp.rc;

import java.awt.Dimension;
import java.awt.Graphics;

/**
 * What the console canvas needs of a renderer: painting its picture and knowing its size.
 */
public interface RCRenderer
{
	/** Paints the picture, stretched to size when scaled is set. */
	void paint(Graphics g, boolean scaled, Dimension size);

	void setInterpol(boolean interpol);

	void setRenderSize(Dimension d);
}
