package nn.pp.rckbd;

/**
 * A key number sent to the remote side; bit 7 (RELEASE) set means the key goes up.
 */
public class KeyboardEvent
{
	public static final int RELEASE = 0x80;

	public byte keycode;

	public KeyboardEvent(byte keycode)
	{
		this.keycode = keycode;
	}
}
