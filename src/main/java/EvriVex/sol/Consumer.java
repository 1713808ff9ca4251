/*
 * Reads byte arrays from a shared Storage 5001 times, printing each array's length and then its
 * bytes.
 */
package EvriVex.sol;

class Consumer extends Thread {
	private Storage S;
	
	Consumer(Storage s) {
		S = s;
	}
	
	public void run() {
		for ( int i = 0; i <= 5000; i++)
		{
				byte [] data;
				data= S.get();
				
				System.out.println("Getting: " +data.length );
				
				for(int j=0; j< data.length; j++)
				{	
					
					System.out.print(data[j]+",");
				}
				
		}
	}
}
