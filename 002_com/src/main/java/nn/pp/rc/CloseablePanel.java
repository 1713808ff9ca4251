package nn.pp.rc;

import java.awt.Frame;

/**
 * A panel shown beside the console that is opened when it is shown and closed with the console.
 */
public abstract class CloseablePanel extends java.awt.Panel
{
	/** The console window the panel is shown in; null when it is embedded elsewhere. */
	protected Frame frame;

	public void open(ServerConsoleFrame frame)
	{
		this.frame = frame;
		open();
	}

	public abstract void open();

	public abstract void close();
}
