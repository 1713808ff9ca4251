package nn.pp.drvredir;

import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import nn.pp.rc.CloseablePanel;
import nn.pp.rc.RFBProfile;
import nn.pp.rc.T;

/**
 * Drive redirection panel: one row per redirectable drive (profile.driveRedirectionNoDrives) with
 * its Connect button, which the owner enables while the remote drive is free. Moving the data
 * is the device's part; where the device does not offer it, Connect says so.
 */
public class DrvRedirPanel extends CloseablePanel
{
	private final RFBProfile profile;
	private final Button[] connectButtons;
	private final Label status = new Label(T.__("Please wait for the Drive Redirection to load."));

	public DrvRedirPanel(URL codeBase, RFBProfile profile)
	{
		this.profile = profile;
		int n = Math.max(profile.driveRedirectionNoDrives, 1);
		connectButtons = new Button[n];
		setLayout(new GridLayout(0, 1));
		for (int i = 0; i < n; i++) {
			Panel row = new Panel(new FlowLayout(FlowLayout.LEFT));
			row.add(new Label(T.__("Drive") + " " + (i + 1) + ":"));
			row.add(connectButtons[i] = new Button(T.__("Connect")));
			connectButtons[i].addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					status.setText(T.__("Drive Redirection not available") + " (" + DrvRedirPanel.this.profile.remoteHost + ")");
				}
			});
			add(row);
		}
		add(status);
	}

	public void open()
	{
		status.setText(T.__("Drive Redirection"));
		setVisible(true);
		validate();
	}

	public void close()
	{
		setVisible(false);
	}

	/** drive counts from 0 */
	public void setDriveConnectButtonEnabled(int drive, boolean enabled)
	{
		if (drive >= 0 && drive < connectButtons.length)
			connectButtons[drive].setEnabled(enabled);
	}
}
