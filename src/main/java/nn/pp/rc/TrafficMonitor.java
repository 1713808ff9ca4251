package nn.pp.rc;

/**
 * Counts the bytes the console receives.
 */
public class TrafficMonitor
{
	private long inBytes;

	public synchronized void increaseCounters(int n)
	{
		inBytes += n;
	}
}
