package EvriVex.trap;

/**
 * Owner of the trap viewer window that the main frame creates at start; building the frame
 * builds its controller and starts the receiver.
 */
public class TrapView {
	public TrapViewFrame frame = new TrapViewFrame();

	public TrapView() {
	}
}
