package nn.pp.rc;

import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.io.IOException;

/**
 * Turns the canvas' mouse events into RFB pointer events (absolute position and button mask:
 * 1 left, 2 middle, 4 right, 8/16 wheel up/down).
 */
public class MouseHandler
{
	private RCProto proto;
	private int lastX, lastY, buttons;

	public void setProto(RCProto proto)
	{
		this.proto = proto;
	}

	public void handleMouseEvent(MouseEvent e)
	{
		int x = Math.max(e.getX(), 0), y = Math.max(e.getY(), 0);
		switch (e.getID()) {
		case MouseEvent.MOUSE_PRESSED:
			buttons |= buttonBit(e.getButton());
			e.getComponent().requestFocus();
			break;
		case MouseEvent.MOUSE_RELEASED:
			buttons &= ~buttonBit(e.getButton());
			break;
		case MouseEvent.MOUSE_MOVED:
		case MouseEvent.MOUSE_DRAGGED:
			break;
		case MouseEvent.MOUSE_WHEEL:
			// a wheel step is a press and release of button 4 (up) or 5 (down)
			send(buttons | (((MouseWheelEvent) e).getWheelRotation() < 0 ? 8 : 16), x, y);
			break;
		default:
			return;
		}
		lastX = x;
		lastY = y;
		send(buttons, x, y);
	}

	/** Puts the remote pointer back where the local one is. */
	public void handleMouseSyncKey()
	{
		send(buttons, lastX, lastY);
	}

	private static int buttonBit(int button)
	{
		switch (button) {
		case MouseEvent.BUTTON1: return 1;
		case MouseEvent.BUTTON2: return 2;
		case MouseEvent.BUTTON3: return 4;
		default: return 0;
		}
	}

	private void send(int mask, int x, int y)
	{
		RCProto p = proto;
		if (p == null)
			return;
		try {
			p.writePointerEvent(mask, x, y);
		}
		catch (IOException e) {
			System.out.println("MouseHandler: " + e);
		}
	}
}
