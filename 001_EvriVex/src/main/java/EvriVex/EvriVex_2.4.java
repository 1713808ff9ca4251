package EvriVex;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class EvriVex_2 extends JFrame implements reStartTftpdIFace
{
	/**
	 * Fixed pool of 20 session slots; the close logic scans exactly 20 indexes, so a size change
	 * must be made there too. An empty slot is null.
	 */
	static SessionArray[] sessionarray = new SessionArray[20];
	public DeviceFile xDeviceFile = new DeviceFile();

	private JPanel jPanel1;
	private JLabel jLabelHost;

	String currentGroup = null;

	DeviceStatus deviceStatus = new DeviceStatus();

	public JSplitPane jSplitPane1;
	JTabbedPane jTabbedPane;
	public JTree domainTree;
	public JList deviceList;
	// StatusBar
	public JLabel Message;
	private JMenuItem editModifyGroup;
	private JMenuItem editDeleteGroup;
	private JMenuItem editModifyDevice;
	private JMenuItem editDeleteDevice;
	private JMenuItem editJoinMenu;
	private JMenuItem editDisjoinMenu;
	private JMenu sessionMenu;
	private JMenuItem sessionClose;
	public MainToolBar toolbar;

	private void editMenuFocusGained(FocusEvent evt)
	{
		TreePath currentTP = null;
		String groupname = null;
		String devicename = "";

		int dindex = deviceList.getAnchorSelectionIndex();
		int[] dlist = deviceList.getSelectedIndices();

		/*
		 * Join | Disjoin
		 */
		editJoinMenu.setText(L.t("main.Join"));
		// Join and Disjoin start disabled on every focus gain and are only re-enabled further
		// down, so any early return leaves them disabled.
		editJoinMenu.setEnabled(false);
		editDisjoinMenu.setText(L.t("main.Disjoin"));
		editDisjoinMenu.setEnabled(false);

		deviceList.grabFocus();
		/*
		 * Modify Devices | Delete Devices
		 */
		if (deviceList.getSelectedValue() == null && dlist.length == 0)
		{
			editModifyDevice.setText(L.t("main.System"));
			editDeleteDevice.setText(L.t("main.System"));
			editModifyDevice.setEnabled(false);
			editDeleteDevice.setEnabled(false);
		} else
		{
			editModifyDevice.setText(deviceList.getSelectedValue().toString());
			editDeleteDevice.setText(deviceList.getSelectedValue().toString());
			editModifyDevice.setEnabled(true);
			editDeleteDevice.setEnabled(true);
		}

		/*
		 * Modify Groups | Delete Groups
		 */
		if (domainTree.getSelectionCount() == 0
				|| domainTree.getSelectionPath().getLastPathComponent().toString().equalsIgnoreCase("IPMI_Domain"))
		{
			editModifyGroup.setText(L.t("main.Group"));
			editDeleteGroup.setText(L.t("main.Group"));
			editModifyGroup.setEnabled(false);
			editDeleteGroup.setEnabled(false);
		} else
		{
			editModifyGroup
					.setText(domainTree.getSelectionPath().getLastPathComponent().toString());
			editDeleteGroup
					.setText(domainTree.getSelectionPath().getLastPathComponent().toString());
			editModifyGroup.setEnabled(true);
			editDeleteGroup.setEnabled(true);
		}

		// DeviceList if multiple, devicename = "..."

		if (dindex != -1 && domainTree.getSelectionCount() != 0
				&& domainTree.getSelectionPath().getLastPathComponent().toString() != "IPMI_Domain")
		{
			deviceList.grabFocus();

			// With no selection the Join and Disjoin items stay disabled.
			if (deviceList.getSelectedValue() == null && dlist.length == 0)
			{ // nothing selected
				return;
			}

			if (deviceList.getSelectedValue() != null)
			{
				devicename = deviceList.getSelectedValue().toString();
			}

			// Several selected devices show as the first name plus "...", for example "Node1...".
			if (dlist.length > 1)
				devicename += "...";

			currentTP = domainTree.getSelectionPath();
			groupname = currentTP.getLastPathComponent().toString();

			if (groupname != currentGroup)
			{
				// No in itself
				editJoinMenu.setText(devicename + " " + L.t("main.Join") + " " + groupname);
				editJoinMenu.setEnabled(true);
			}

			// Without a current group nothing can be disjoined, so only Join may be enabled.
			if (currentGroup == null)
				return;

			if (currentGroup != null && groupname == currentGroup)
			{
				editDisjoinMenu
						.setText(devicename + " " + L.t("main.Disjoin") + " " + groupname);
				editDisjoinMenu.setEnabled(true);
			}
			return;
		}

	}

	private void editDeleteGroupActionPerformed(ActionEvent evt)
	{
		// The tree is refreshed before the list, because the list content may depend on the
		// selected group.
		jMiTreeDeleteActionPerformed(evt);
		refreshTree();
		refreshList();
	}

	private void editDeleteDeviceActionPerformed(ActionEvent evt)
	{
		jMiListDeleteActionPerformed(evt);
		refreshList();
		refreshTree();
	}

	private void editNewGroupMenuItemActionPerformed(ActionEvent evt)
	{
		jMiTreeNewActionPerformed(evt);
	}

	private void editNewDeviceMenuItemActionPerformed(ActionEvent evt)
	{
		jMiListNewActionPerformed(evt);
	}

	public void saveMenuItemActionPerformed(ActionEvent evt)
	{
		boolean result = false;
		result = xDeviceFile.SaveToFile("IPMIView");
		if (result)
			Message.setText(L.t("main.Save_configuration_successfully"));
		else
			JOptionPane.showMessageDialog(this, L.t("main.Cannot_save_to_file"));
	}

	private void jMiListCloseSessionActionPerformed(ActionEvent evt)
	{
		// The result is discarded. If nothing is selected this throws on the calling thread, so
		// the worker below never starts.
		deviceList.getSelectedValue().toString();
		Thread th = new Thread()
		{
			public void run()
			{
				String Hostname = deviceList.getSelectedValue().toString();
				int PrePane = -1;
				int NextPane = -1;
				int i = 0;
				boolean bFound = false;

				// PrePane ends as the nearest occupied slot before the match. If no slot matches,
				// i ends at 20.
				for (i = 0; i < 20; i++)
				{
					if (sessionarray[i] != null)
					{
						if (sessionarray[i].HostName.compareTo(Hostname) == 0)
						{
							// Remove Session from Session Menu
							for (int j = 0; j < sessionMenu.getItemCount() - 2; j++)
							{
								if (sessionMenu.getItem(j).getText().compareTo(Hostname) == 0)
								{
									sessionMenu.remove(j);

									if (sessionMenu.getItemCount() == 2)
									{
										sessionMenu.setVisible(false);
										toolbar.disableCloseSessionButton();
									}
									break;
								}
							}

							// Type 4 sessions go through the CMM panel only. The break skips the
							// session-pane teardown below and the second System.gc.
							if (deviceStatus
									.getDeviceType(xDeviceFile.hostnameToIP(Hostname)) == 4)
							{
								// close CMM first.
								sessionarray[i].cmmSessionPanel.closeCMM();

								bFound = true;
								jTabbedPane.remove(jTabbedPane.indexOfTab(Hostname));
								Message.setText(L.f("main.Session_for_is_closed", new Object[]
								{ Hostname }));

								sessionarray[i].sessionpane = null;
								sessionarray[i].cmmSessionPanel = null;

								sessionarray[i].sIP = null;
								sessionarray[i].HostName = null;
								sessionarray[i].Description = null;
								sessionarray[i] = null;

								// A separate thread runs the collection so this path does not wait
								// for it.
								Thread thread = new Thread()
								{
									public void run()
									{
										System.gc();
									}
								};
								thread.start();
								break;
							}

							// Stop TCR and SOL
							sessionarray[i].sessionpane.TCRPane.closeTCR();
							if (sessionarray[i].sessionpane.SOLPane20.isSOLRunning())
							{
								sessionarray[i].sessionpane.SOLPane20.stopSOL();
							}
							// Cancel timers
							if (sessionarray[i].sessionpane.SensorsPane20.timer != null)
							{
								sessionarray[i].sessionpane.SensorsPane20.timer.cancel();
							}
							if (sessionarray[i].sessionpane.SensorsPane.timer != null)
							{
								sessionarray[i].sessionpane.SensorsPane.timer.cancel();
							}
							if (sessionarray[i].sessionpane.IPMDevicePane.timer1 != null)
							{
								sessionarray[i].sessionpane.IPMDevicePane.timer1.cancel();
								// Of these timers, only timer1 is also reset to null.
								sessionarray[i].sessionpane.IPMDevicePane.timer1 = null;
							}
							if (sessionarray[i].sessionpane.IPMDevicePane20.timer != null)
							{
								sessionarray[i].sessionpane.IPMDevicePane20.timer.cancel();
							}
							// Disconnect UOLPanel
							if (sessionarray[i].sessionpane.IPMDevicePane20.uolPanel
									.isConnectSuccessful())
							{
								sessionarray[i].sessionpane.IPMDevicePane20.uolPanel
										.disconnectButton_actionPerformed(null);
							}

							sessionarray[i].sessionpane.IPMDevicePane.stopACPITimer(); // acpi thread
							sessionarray[i].sessionpane.IPMDevicePane20.stopACPITimer(); // acpi thread

							if (sessionarray[i].sessionpane.Session.SessionActivated)
							{
								sessionarray[i].sessionpane.DropSession();
							}

							if (sessionarray[i].sessionpane.virtualMedia != null)
							{
								sessionarray[i].sessionpane.virtualMedia.stop();
							}

							// Close UDPSocket Receiver Thread
							sessionarray[i].sessionpane.udpSocket.bClosed = true;
							// Remove sessionPane-i
							remove(sessionarray[i].sessionpane);

							sessionarray[i].sessionpane = null;

							sessionarray[i].sIP = null;
							sessionarray[i].HostName = null;
							sessionarray[i].Description = null;
							sessionarray[i] = null;

							System.gc();
							bFound = true;

							Message.setText(L.f("main.Session_for_is_closed", new Object[]
							{ Hostname }));
							jTabbedPane.remove(jTabbedPane.indexOfTab(Hostname));
							break;
						} else
						{
							PrePane = i; // store PrePane
						}
					}
				}

				// Starts after the matched slot. When nothing matched, i + 1 is 21 and the loop
				// does not run. NextPane ends as the farthest occupied slot after the match, not
				// the nearest.
				for (i = i + 1; i < 20; i++)
				{
					if (sessionarray[i] != null)
					{
						NextPane = i;
					}
				}

				if (bFound == true)
				{
					// A preceding session is preferred over a following one when choosing the tab
					// to show.
					if (PrePane >= 0)
					{
						jTabbedPane.setSelectedIndex(jTabbedPane.indexOfTab(sessionarray[PrePane].HostName));
						jLabelHost.setText(sessionarray[PrePane].HostName);

						for (int j = 0; j < sessionMenu.getItemCount() - 2; j++)
						{
							if (sessionMenu.getItem(j).getText()
									.compareTo(sessionarray[PrePane].HostName) == 0)
							{
								sessionMenu.getItem(j).setSelected(true);
								sessionClose.setText(L.t("main.Close") + " "
										+ sessionarray[PrePane].HostName);

								Message.setText(L.f("main.Session_for_is_closed", new Object[]
								{ Hostname }));
								// Returns only when the host's menu item is found. Otherwise
								// control falls through to the final message.
								return;
							}
						}
					} else if (NextPane >= 0)
					{
						jTabbedPane.setSelectedIndex(jTabbedPane.indexOfTab(sessionarray[NextPane].HostName));
						jLabelHost.setText(sessionarray[NextPane].HostName);

						for (int j = 0; j < sessionMenu.getItemCount() - 2; j++)
						{
							if (sessionMenu.getItem(j).getText()
									.compareTo(sessionarray[NextPane].HostName) == 0)
							{
								sessionMenu.getItem(j).setSelected(true);
								sessionClose.setText(L.t("main.Close") + " "
										+ sessionarray[NextPane].HostName);

								Message.setText(L.f("main.Session_for_is_closed", new Object[]
								{ Hostname }));
								return;
							}
						}

					} else
					{ // no session left: set rightpane to the default panel
						jSplitPane1.setRightComponent(jPanel1);
						jLabelHost.setText("");
					}
				}
				Message.setText(L.f("main.Session_for_is_closed", new Object[]
				{ Hostname }));
			}
		};
		th.start();

		Thread subThread = new Thread()
		{
			public void run()
			{
				try
				{
					// Resets the status bar to Ready after 1500 ms, whether or not the closing
					// thread has finished.
					sleep(1500);
				} catch (InterruptedException ex)
				{
				}
				Message.setText(L.t("main.Ready"));
			}
		};
		subThread.start();
	}

	private void jMiListDeleteActionPerformed(ActionEvent evt)
	{
		Vector deviceentry = new Vector(20);
		String devicename = null, IP = null, description = null;

		if (deviceList.getSelectedValue() != null)
		{
			devicename = deviceList.getSelectedValue().toString();
			deviceentry = xDeviceFile.getDevice(devicename);
			// The device entry holds the IP at index 1 and the description at index 2.
			IP = deviceentry.get(1).toString();
			description = deviceentry.get(2).toString();
			xDeviceFile.deleteDevice(devicename, IP, description);
		}

		refreshList();
		domainTree.repaint();
	}

	private void jMiListModifyActionPerformed(ActionEvent evt)
	{
		Vector deviceentry = new Vector(20);
		String devicename = null, IP = null, description = null;

		// Each pass deselects the device it handled, so the loop opens one editor per selected
		// device and ends when the selection is empty. Each listener captures its own editor.
		while (deviceList.getSelectedValue() != null)
		{
			devicename = deviceList.getSelectedValue().toString();
			deviceList.removeSelectionInterval(deviceList.getSelectedIndex(),
					deviceList.getSelectedIndex());

			deviceentry = xDeviceFile.getDevice(devicename);
			IP = deviceentry.get(1).toString();
			description = deviceentry.get(2).toString();
			final DeviceEditor deviceEditor = new DeviceEditor(devicename, IP, description);
			deviceEditor.setLocation(100, 100);
			deviceEditor.setTitle(L.t("main.Modify_the_system"));
			deviceEditor.show();

			deviceEditor.jButtonOK.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					// get the new and the old device values
					String devicename = deviceEditor.jTFdevicename.getText();
					String IP = deviceEditor.jTFIP.getText();
					String description = deviceEditor.jTFdescription.getText();
					String old_devicename = deviceEditor.old_devicename;
					String old_IP = deviceEditor.old_IP;
					String old_description = deviceEditor.old_description;
					// An invalid name, IP or duplicate closes this editor without saving.
					if ((devicename.indexOf("!") >= 0) || (devicename.indexOf(";") >= 0)
							|| (devicename.indexOf("=") >= 0) || (devicename.indexOf(":") >= 0))
					{
						JOptionPane
								.showMessageDialog(getInstance(), L.t("main.Invalid_character")
										+ "(;:=!)");
						deviceEditor.hide();
						return;
					}

					if (!isIPAddress(IP))
					{
						JOptionPane.showMessageDialog(getInstance(), L.t("Invalid IP format"));
						deviceEditor.hide();
						return;
					}

					// check duplicate names
					Vector xV = xDeviceFile.getDeviceVector("IPMI Domain");
					for (int jx = 0; jx < xV.size(); jx++)
					{
						String sx = (String) xV.get(jx);
						if (devicename.compareTo(sx) == 0)
						{
							// A match against the device's own old name is not a duplicate, so a
							// device can be saved unchanged.
							if (old_devicename.equals(devicename))
							{
								continue; // the device keeps its own name
							} else
							{
								JOptionPane.showMessageDialog(getInstance(), L
										.t("main.Duplicated_System_name"));
								deviceEditor.hide();
								return;
							}
						}
					}
					xDeviceFile.modifyDevice(devicename, IP, description, old_devicename, old_IP,
							old_description);
					// The selected index is read before the refresh and restored afterwards.
					int dlist = deviceList.getSelectedIndex();
					deviceEditor.hide();
					refreshList();
					deviceList.setSelectedIndex(dlist);
					// monitor the modified device's status
					deviceStatus.monitor(IP);

				}
			});
		}
	}

	public void jMiListDisjoinActionPerformed(ActionEvent evt)
	{
		String groupname = null, devicename = null;
		if (deviceList.getSelectedValue() == null || domainTree.getSelectionCount() == 0)
		{
			return;
		}
		// Devices are removed from currentGroup, not from the group selected in the tree.
		while (deviceList.getSelectedValue() != null)
		{
			devicename = deviceList.getSelectedValue().toString();
			int idx = deviceList.getSelectedIndex();
			deviceList.removeSelectionInterval(idx, idx);
			xDeviceFile.disjoinGroup(currentGroup, devicename);
		}
		refreshList();
		domainTree.repaint();
	}

	public void jMiTreeJoinActionPerformed(ActionEvent evt)
	{
		String groupname = null, devicename = null, membername = null;
		boolean matched;
		int i, j;

		if (deviceList.getSelectedValue() == null || domainTree.getSelectionCount() == 0)
		{
			return;
		}
		TreePath currentTP = null;

		if ((currentTP = domainTree.getSelectionPath()) != null)
		{
			DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode) (DefaultMutableTreeNode) currentTP
					.getLastPathComponent();
			groupname = currentNode.toString();
			Vector gMember = xDeviceFile.getDeviceVector(groupname);

			// join all selected devices in deviceList to this treeNode
			Object[] selectedDevices = deviceList.getSelectedValues();
			for (i = 0; i < selectedDevices.length; i++)
			{
				devicename = selectedDevices[i].toString();
				// Devices already in the group are skipped. An empty group accepts every selected
				// device.
				if (gMember.size() > 0)
				{
					matched = false;
					for (j = 0; j < gMember.size(); j++)
					{
						membername = (String) gMember.get(j);
						if (devicename.compareTo(membername) == 0)
						{
							matched = true;
						}
					}
					if (!matched)
					{
						xDeviceFile.joinGroup(groupname, devicename);
					}
				} else
					xDeviceFile.joinGroup(groupname, devicename);
			}
		}
		domainTree.repaint();
	}

	public void jMiListRefreshActionPerformed(ActionEvent evt)
	{
		refreshList();
	}

	public void jMiListNewActionPerformed(ActionEvent evt)
	{
		int ix = 1, jx = 0;
		final DeviceEditor deviceEditor;

		// get next un-designated value
		Vector xV = xDeviceFile.getDeviceVector("IPMI Domain");

		jx = 0;
		// Finds the smallest unused suffix. The scan restarts after each hit, so with "New
		// System1" and "New System2" present, ix ends at 3.
		while (jx < xV.size())
		{
			String sx = (String) xV.get(jx);
			if (sx.compareTo(L.t("main.New_System") + ix) == 0)
			{
				ix++;
				jx = 0;
			} else
			{
				jx++;
			}

		}

		deviceEditor = new DeviceEditor(L.t("main.New_System") + ix, "0.0.0.0",
				L.t("main.DESCRIPTION"));

		// Center the dialog box
		int x = getX() + (getWidth() - deviceEditor.getWidth()) / 2;
		int y = getY() + (getHeight() - deviceEditor.getHeight()) / 2;
		Point p = new Point(x, y);
		deviceEditor.setLocation(p);
		deviceEditor.setTitle(L.t("main.Add_a_new_system"));
		// Because the dialog is modal, setVisible(true) at the end blocks. The OK listener must
		// therefore be attached before it.
		deviceEditor.setModal(true);

		// Dialogbox
		deviceEditor.jButtonOK.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				String devicename = deviceEditor.jTFdevicename.getText();
				String IP = deviceEditor.jTFIP.getText();
				String description = deviceEditor.jTFdescription.getText();
				new JOptionPane();
				if ((devicename.indexOf("!") >= 0) || (devicename.indexOf(";") >= 0)
						|| (devicename.indexOf("=") >= 0) || (devicename.indexOf(":") >= 0))
				{
					JOptionPane
							.showMessageDialog(getInstance(), L.t("main.Invalid_character")
									+ "(;:=!)");
					// On a rejected input the dialog stays open so the entry can be corrected,
					// unlike in the modify editor.
					return;
				}

				// check ip address
				if (!isIPAddress(IP))
				{
					JOptionPane.showMessageDialog(getInstance(), L.t("Invalid IP format"));
					return;
				}

				// check duplicate names
				Vector xV = xDeviceFile.getDeviceVector("IPMI Domain");
				for (int jx = 0; jx < xV.size(); jx++)
				{
					String sx = (String) xV.get(jx);
					if (devicename.compareTo(sx) == 0)
					{
						JOptionPane.showMessageDialog(getInstance(), L
								.t("main.Duplicated_System_name"));
						return;
					}
				}
				xDeviceFile.addDevice(devicename, IP, description);

				// check (add) and display this device's status
				deviceStatus.monitor(IP);
				deviceEditor.setVisible(false);
				refreshList();
				// set that selected device
				deviceList.clearSelection();
				// Selects the last row of the refreshed list as the new device.
				deviceList.setSelectedIndex(deviceList.getModel().getSize() - 1);
			}
		});
		deviceEditor.setVisible(true);
	}

}
