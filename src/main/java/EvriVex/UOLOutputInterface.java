/*
 * Callbacks the protocol code uses to report log text, a successful connection and booting.
 */
package EvriVex;

public interface UOLOutputInterface {
	public void outputLog(String log);
	public void connectSuccessful();
	public void booting();
}
