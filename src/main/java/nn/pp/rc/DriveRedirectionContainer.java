package nn.pp.rc;

/**
 * A container that can show the drive redirection panel and a thumbnail pane beside the console.
 */
public interface DriveRedirectionContainer
{
	void showDriveRedirection(boolean show);

	void showThumbnailPane(boolean show, java.awt.Panel panel);
}
