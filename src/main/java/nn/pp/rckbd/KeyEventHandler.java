package nn.pp.rckbd;

import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Keyboard state of a console: turns key numbers with press, release or typed into key events for
 * the listeners and remembers the keys held down, so they can all be released.
 */
public class KeyEventHandler
{
	/** The keyboard layout in use; "auto" takes the layout of the locale. */
	public static class Layout
	{
		private final String name;

		public Layout(String name)
		{
			this.name = name;
		}

		public String getName()
		{
			return name;
		}
	}

	private final Vector listeners = new Vector();
	private final Hashtable pressed = new Hashtable();
	private Layout layout = new Layout("auto");

	public Layout getActualLayout()
	{
		return layout;
	}

	public void addKeyboardListener(KeyboardListener l)
	{
		listeners.addElement(l);
	}

	public void removeKeyboardListener(KeyboardListener l)
	{
		listeners.removeElement(l);
	}

	/** type is KeyEvent.KEY_PRESSED, KEY_RELEASED or KEY_TYPED (press and release at once). */
	public synchronized void handleHardKbdEvent(Short keynr, int type)
	{
		switch (type) {
		case KeyEvent.KEY_PRESSED:
			pressed.put(keynr, keynr);
			fire(keynr.intValue());
			break;
		case KeyEvent.KEY_RELEASED:
			pressed.remove(keynr);
			fire(keynr.intValue() | KeyboardEvent.RELEASE);
			break;
		case KeyEvent.KEY_TYPED:
			fire(keynr.intValue());
			fire(keynr.intValue() | KeyboardEvent.RELEASE);
			break;
		}
	}

	public synchronized void releaseAllKeys()
	{
		for (Enumeration e = pressed.keys(); e.hasMoreElements();)
			fire(((Short) e.nextElement()).intValue() | KeyboardEvent.RELEASE);
		pressed.clear();
	}

	private void fire(int code)
	{
		KeyboardEvent e = new KeyboardEvent((byte) code);
		for (int i = 0; i < listeners.size(); i++)
			((KeyboardListener) listeners.elementAt(i)).fired(e);
	}
}
