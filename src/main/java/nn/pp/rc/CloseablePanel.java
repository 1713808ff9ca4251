package nn.pp.rc;

/**
 * A panel shown beside the console that is opened when it is shown and closed with the console.
 */
public abstract class CloseablePanel extends java.awt.Panel
{
	/** Opens the panel shown in the console window. */
	public void open(ServerConsoleFrame frame)
	{
		open();
	}

	public abstract void open();

	public abstract void close();
}
