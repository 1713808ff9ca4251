/*
 * Progress bar whose maximum is set at construction; start and stop have empty bodies.
 */
package EvriVex;

public class TimeoutCounter extends javax.swing.JProgressBar {

	java.util.Timer timer;
	int second = 0;

	public TimeoutCounter (int max) {
		this.setMaximum(max);
	}

	public void start() {
	}

	public void stop() {
	}

}
