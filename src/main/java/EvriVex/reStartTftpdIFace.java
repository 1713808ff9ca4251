/*
 * Declares two no-argument void callbacks, reStartTftpd and refreshList, that implementers supply.
 */
package EvriVex;

public interface reStartTftpdIFace {

	public void reStartTftpd();

	public void refreshList();
}
