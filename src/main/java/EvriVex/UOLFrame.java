package EvriVex;

import java.awt.AWTEvent;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * Window of the stand-alone UOL tool (UOLPanel.main): closing it ends the UOL session and the
 * program.
 */
public class UOLFrame extends JFrame {

	UOLPanel uolPanel;

	public UOLFrame(UOLPanel uolPanel) {
		this.uolPanel=uolPanel;
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		setContentPane(uolPanel);
	}

	protected void processWindowEvent(WindowEvent e) {
		super.processWindowEvent(e);
		if (e.getID()==WindowEvent.WINDOW_CLOSING) {
			uolPanel.disconnectButton_actionPerformed(null);
			System.exit(0);
		}
	}
}
