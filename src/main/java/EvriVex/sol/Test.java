/*
 * Starts one Producer and one Consumer thread that share a single Storage.
 */
package EvriVex.sol;

public class Test {
	public static void main(String args[]) {
		
		Storage S = new Storage();
		
		Producer p1 = new Producer(S);
		Consumer c1 = new Consumer(S);
		p1.start();
		c1.start();
	}
}
