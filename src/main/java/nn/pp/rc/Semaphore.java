package nn.pp.rc;

/**
 * Counting semaphore: get() takes a permit, waiting for one; post() gives one back.
 */
public class Semaphore
{
	private final java.util.concurrent.Semaphore sema;

	public Semaphore(int permits)
	{
		sema = new java.util.concurrent.Semaphore(permits);
	}

	public void get()
	{
		sema.acquireUninterruptibly();
	}

	public void post()
	{
		sema.release();
	}
}
