/*
 * Puts the values 0 to 5000 into a shared Storage, each cast to a byte, so 256 is stored as 0.
 */
package EvriVex.sol;

class Producer extends Thread {
	private Storage S;

	Producer(Storage s) {
		S = s;
	}

	public void run() {
		for (int i = 0; i <= 5000; i++) {
			
			System.out.println("Putting: " + i);

			S.put((byte)i);

		}
	}
}
