package nn.pp.rc;

/**
 * Base of the forensic (session recording) panel that ServerConsoleFrame loads by name.
 */
public abstract class ForensicPanel extends java.awt.Panel
{
	public abstract void init(boolean showEvents, boolean localOnly, boolean noKbd, boolean showReplay);
}
