package nn.pp.rckbd;

/**
 * Receives the key numbers the keyboard handler produces.
 */
public interface KeyboardListener
{
	void fired(KeyboardEvent e);
}
