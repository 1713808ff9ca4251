/*
 * Gives a JLabel a link-like hover: on entry it saves the label's text, shows that text passed
 * through LabelBladeSystem.underLineString and sets a hand cursor; on exit it restores the saved
 * text and the default cursor.
 */
package EvriVex.blade;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

class SummaryMouseAdapter extends MouseAdapter
{
    LabelBladeSystem labelBladeSystem;
    /**
     * Set by mouseEntered and read by mouseExited; each entry overwrites it, so exit restores the
     * text seen at the most recent entry.
     */
    String text;
    public SummaryMouseAdapter (LabelBladeSystem labelBladeSystem) {
        this.labelBladeSystem = labelBladeSystem;
    }
    
    /**
     * The source is cast to JLabel, so this adapter must only be registered on JLabels or a
     * ClassCastException follows.
     */
    public void mouseEntered(MouseEvent e) {
        text = ((JLabel)e.getSource()).getText();
        ((JLabel)e.getSource()).setText(labelBladeSystem.underLineString(text));
        ((JLabel)e.getSource()).setCursor(new Cursor(Cursor.HAND_CURSOR));
    }
    public void mouseExited (MouseEvent e) {
         ((JLabel)e.getSource()).setText(text);
         ((JLabel)e.getSource()).setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
	public void mouseClicked(MouseEvent e) {
		
	}
}
