package EvriVex;

import EvriVex.group.GroupManagementPanel;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MouseInputAdapter;

/**
 * Main application window. It builds the tool bar, the split view of devices and groups, the
 * message bar and the menus, and it implements reStartTftpdIFace.
 */
@SuppressWarnings("serial")
public class EvriVex_2 extends JFrame implements reStartTftpdIFace
{
	JTabbedPane jTabbedPane;

	/**
	 * Read once, when initComponents creates the timeout counter.
	 */
	public int socketTimeout = 5;
	/**
	 * The brand flags are shared by every instance and pick the logos and help items when
	 * initComponents runs.
	 */
	public static boolean pogo	= false;
	public static boolean seanix	= false;
	public static boolean transtec	= false;
	public static boolean boxx = false;

	Locale[] supportedLanguages;

	private JPopupMenu jPMTree;
	private JMenuItem jMiTreeNew;
	private JMenuItem jMiTreeModify;
	private JMenuItem jMiTreeDelete;
	private JMenuItem jMiTreeRefresh;
	private JMenuItem jMiTreeJoin;
	private JMenuItem jMiConnectSetting;
	private JSeparator jSeparatorTree1;
	private JSeparator jSeparatorTree2;
	private JRadioButtonMenuItem jRBMiTreeNoSort;
	private JRadioButtonMenuItem jRBMiTreeSortByName;
	private ButtonGroup buttonGroup1;
	private JPopupMenu jPMList;
	private JMenuItem jMiListNew;
	private JMenuItem jMiListModify;
	private JMenuItem jMiListDelete;
	private JMenuItem jMiListRefresh;
	private JMenuItem jMiListCopy;
	private JMenuItem jMiListPaste;
	private JSeparator jSeparatorList1;
	private JRadioButtonMenuItem jRBMiListNoSort;
	private JRadioButtonMenuItem jRBMiListSortByName;
	private JSeparator jSeparatorList2;
	private JCheckBoxMenuItem jCBMiListShowIP;
	private JMenuItem jMiListDisjoin;
	private JSeparator jSeparatorList3;
	private JMenuItem jMiListCloseSession;
	public JSplitPane jSplitPane1;
	private JPanel jPanel1;
	private JLabel LogoLabel;
	private JPanel jPanel2;
	private JPanel jPanel3;
	private JLabel jLabelHost;
	private JLabel jLabelGroup;
	private JSplitPane jSplitPane2;
	private JScrollPane jScrollPane2;
	public JList deviceList;
	private JScrollPane jScrollPane1;
	public JTree domainTree;
	private JPanel MessageBar;
	public JLabel Message;



	private JMenuBar menuBar;
	private JMenu fileMenu;
	private JMenu fileNewMenu;
	private JMenuItem fileNewDeviceMenuItem;
	private JMenuItem fileNewGroupMenuItem;
	private JMenuItem flashFirmwareMenuItem;
	private JMenuItem discoverMenuItem;
	private JSeparator jSeparator2;
	private JMenuItem saveMenuItem;
	private JMenuItem reloadmenuItem;
	private JMenuItem exitMenuItem;
	private JMenu editMenu;
	private JMenu editModifyMenu;
	private JMenuItem editModifyDevice;
	private JMenuItem editModifyGroup;
	private JMenu editDeleteMenu;
	private JMenuItem editDeleteDevice;
	private JMenuItem editDeleteGroup;
	private JSeparator jSeparator3;
	private JMenuItem editConnectSettingMenu;
	private JMenuItem editJoinMenu;
	private JMenuItem editDisjoinMenu;
	private JSeparator jSeparator4;
	private JMenuItem editRefreshMenu;
	private JMenuItem editTimeoutMenu;
	private JMenu languageMenu;

	private JMenu sessionMenu;
	private JSeparator jSeparator1;
	private JMenuItem sessionClose;
	private JMenuItem aboutMenuItem;
	private JMenuItem onLineUpdateMenuItem;
	private JMenu proxyMenu;
	private JMenuItem proxySettingMenu;
	private JMenuItem proxyDownloadMenu;
	private JMenuItem proxyUploadMenu;
	private JMenu helpMenu;
	private JMenu tftpdMenu;
	private JMenuItem startTftpd;
	private JMenuItem stopTftpd;

	private JMenu manageMenu;
	private JRadioButtonMenuItem normalMenuItem;
	private JRadioButtonMenuItem groupMenuItem;
	public DeviceListSortPanel deviceListSortPanel;
	private JMenuItem groupLoginMenuItem;
	private GroupManagementPanel groupPanel;
	public TimeoutCounter timeoutCounter;
	public MainToolBar toolbar;


	/**
	 * This field initializer runs before any constructor body, so the groups image must be on the
	 * classpath or creating the frame fails.
	 */
	Icon GroupsIcon = new ImageIcon(getClass().getResource("/images/groups.gif"));
	/**
	 * Builds the whole window. The tool bar goes in the north, the split pane in the center and
	 * the message bar in the south of the content pane. pack() at the end sizes the frame, so
	 * everything must be added before it. Like other Swing component building, this belongs on the
	 * event dispatch thread.
	 */
	private void initComponents()
	{
		jPMTree = new JPopupMenu();
		jMiTreeNew = new JMenuItem();
		jMiTreeModify = new JMenuItem();
		jMiTreeDelete = new JMenuItem();
		jMiTreeRefresh = new JMenuItem();
		jMiConnectSetting = new JMenuItem();
		jSeparatorTree1 = new JSeparator();
		jRBMiTreeNoSort = new JRadioButtonMenuItem();
		jRBMiTreeSortByName = new JRadioButtonMenuItem();
		jSeparatorTree2 = new JSeparator();
		jMiTreeJoin = new JMenuItem();
		buttonGroup1 = new ButtonGroup();
		jPMList = new JPopupMenu();
		jMiListNew = new JMenuItem();
		jMiListModify = new JMenuItem();
		jMiListDelete = new JMenuItem();
		jMiListRefresh = new JMenuItem();
		jMiListCopy = new JMenuItem();
		jMiListPaste = new JMenuItem();
		jSeparatorList1 = new JSeparator();
		jRBMiListNoSort = new JRadioButtonMenuItem();
		jRBMiListSortByName = new JRadioButtonMenuItem();
		jSeparatorList2 = new JSeparator();
		jCBMiListShowIP = new JCheckBoxMenuItem();
		jMiListDisjoin = new JMenuItem();
		jSeparatorList3 = new JSeparator();
		jMiListCloseSession = new JMenuItem();
		jSplitPane1 = new JSplitPane();
		jPanel1 = new JPanel();
		LogoLabel = new JLabel();
		jPanel2 = new JPanel();
		jPanel3 = new JPanel();
		jLabelHost = new JLabel();
		jLabelGroup = new JLabel();
		jSplitPane2 = new JSplitPane();
		jScrollPane2 = new JScrollPane();
		deviceList = new JList();
		jScrollPane1 = new JScrollPane();
		domainTree = new JTree();
		MessageBar = new JPanel();
		Message = new JLabel();
		menuBar = new JMenuBar();
		fileMenu = new JMenu();
		fileNewMenu = new JMenu();
		fileNewDeviceMenuItem = new JMenuItem();
		fileNewGroupMenuItem = new JMenuItem();
		flashFirmwareMenuItem = new JMenuItem();
		discoverMenuItem = new JMenuItem();
		jSeparator2 = new JSeparator();
		reloadmenuItem = new JMenuItem();
		saveMenuItem = new JMenuItem();
		exitMenuItem = new JMenuItem();
		editMenu = new JMenu();
		editModifyMenu = new JMenu();
		editConnectSettingMenu = new JMenuItem();
		editModifyDevice = new JMenuItem();
		editModifyGroup = new JMenuItem();
		editDeleteMenu = new JMenu();
		editDeleteDevice = new JMenuItem();
		editDeleteGroup = new JMenuItem();
		jSeparator3 = new JSeparator();
		editJoinMenu = new JMenuItem();
		editDisjoinMenu = new JMenuItem();
		jSeparator4 = new JSeparator();
		editRefreshMenu = new JMenuItem();
		editTimeoutMenu = new JMenuItem();
		sessionMenu = new JMenu();
		jSeparator1 = new JSeparator();
		sessionClose = new JMenuItem();
		tftpdMenu = new JMenu();
		startTftpd = new JMenuItem();
		stopTftpd = new JMenuItem();
		helpMenu = new JMenu();

		proxyMenu = new JMenu();
		proxySettingMenu  = new JMenuItem();
		proxyDownloadMenu = new JMenuItem();
		proxyUploadMenu   = new JMenuItem();
		manageMenu = new JMenu();
		normalMenuItem = new JRadioButtonMenuItem();
		groupMenuItem = new JRadioButtonMenuItem();
		groupLoginMenuItem = new JMenuItem();
		aboutMenuItem = new JMenuItem();
		onLineUpdateMenuItem = new JMenuItem();
		languageMenu = new JMenu();

		jTabbedPane = new JTabbedPane();

		// socket timeout counter
		timeoutCounter = new TimeoutCounter(socketTimeout);

		groupPanel = new GroupManagementPanel();

		/**
		 * add Tool bar
		 */
		toolbar= new MainToolBar();
		toolbar.setFloatable(false);
		toolbar.initialButtonsStatus();
		// The content pane uses BorderLayout, so the tool bar, the split pane and the message bar
		// each need a different region.
		getContentPane().add(toolbar,BorderLayout.NORTH);

		jMiTreeNew.setText(L.t("main.New_Group"));
		jMiTreeNew.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jMiTreeNewActionPerformed(evt);
			}
		});

		jPMTree.add(jMiTreeNew);

		jMiTreeModify.setText(L.t("main.Modify"));
		jMiTreeModify.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt)
			{
				jMiTreeModifyActionPerformed(evt);
			}
		});
		
		
		jPMTree.add(jMiTreeModify);

		jMiTreeDelete.setText(L.t("main.Delete"));
		jMiTreeDelete.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt)
			{
				jMiTreeDeleteActionPerformed(evt);
			}
		});
		
		jPMTree.add(jMiTreeDelete);

		jMiTreeRefresh.setText(L.t("main.Refresh"));
		jMiTreeRefresh.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt)
			{
				jMiTreeRefreshActionPerformed(evt);
			}
		});
		
		jPMTree.add(jMiTreeRefresh);

		jSeparatorTree1.setEnabled(false);
		jPMTree.add(jSeparatorTree1);

		// The tree sort items start disabled, with No Sort shown as selected.
		jRBMiTreeNoSort.setSelected(true);
		jRBMiTreeNoSort.setText("No Sort");
		jRBMiTreeNoSort.setEnabled(false);
		jPMTree.add(jRBMiTreeNoSort);

		jRBMiTreeSortByName.setText("Sort By Name");
		jRBMiTreeSortByName.setEnabled(false);
		jRBMiTreeSortByName.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt)
			{
				jRBMiTreeSortByNameActionPerformed(evt);
			}
		});
		

		jPMTree.add(jRBMiTreeSortByName);

		jPMTree.add(jSeparatorTree2);

		jMiTreeJoin.setText(L.t("main.Join"));
		jMiTreeJoin.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt)
			{
				jMiTreeJoinActionPerformed(evt);
			}
		});
		
		jPMTree.add(jMiTreeJoin);

		jMiListNew.setText(L.t("main.New_System"));
		jMiListNew.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt)
			{
				jMiListNewActionPerformed(evt);
			}
		});
		
		jPMList.add(jMiListNew);

		jMiListModify.setText(L.t("main.Modify"));
		jMiListModify.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt)
			{
				jMiListModifyActionPerformed(evt);
			}
		});
		
		jPMList.add(jMiListModify);

		jMiListDelete.setText(L.t("main.Delete"));
		jMiListDelete.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt)
			{
				jMiListDeleteActionPerformed(evt);
			}
		});
		
		jPMList.add(jMiListDelete);

		jMiListRefresh.setText(L.t("main.Refresh"));
		jMiListRefresh.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt)
			{
				jMiListRefreshActionPerformed(evt);
			}
		});
		
		jPMList.add(jMiListRefresh);

		jMiConnectSetting.setText(L.t("main.IPMI_Security"));
		jMiConnectSetting.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt)
			{
				jMiConnectSettingActionPerformed(evt);
			}
		});

		jPMList.add(jMiConnectSetting);

		jMiListCopy.setText(L.t("main.Copy"));
		jPMList.add(jMiListCopy);

		jMiListPaste.setText(L.t("main.Paste"));
		jPMList.add(jMiListPaste);

		jSeparatorList1.setEnabled(false);
		jPMList.add(jSeparatorList1);

		jRBMiListNoSort.setText("No Sort");
		jRBMiListNoSort.setEnabled(false);
		jPMList.add(jRBMiListNoSort);

		jRBMiListSortByName.setText("Sort By Name");
		jRBMiListSortByName.setEnabled(false);
		jPMList.add(jRBMiListSortByName);

		jPMList.add(jSeparatorList2);

		jCBMiListShowIP.setText("Show IP");
		jPMList.add(jCBMiListShowIP);

		jMiListDisjoin.setText(L.t("main.Disjoin"));
		jMiListDisjoin.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt)
			{
				jMiListDisjoinActionPerformed(evt);
			}
		});
		
		jPMList.add(jMiListDisjoin);

		jPMList.add(jSeparatorList3);

		jMiListCloseSession.setText(L.t("main.Close_Session"));
		jMiListCloseSession.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt)
			{
				jMiListCloseSessionActionPerformed(evt);
			}
		});
		
		jPMList.add(jMiListCloseSession);

		addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt)
			{
				formFocusGained(evt);
			}
		});

		// The 1x1 minimum set a few lines below replaces this 800x58 size on the same split pane.
		jSplitPane1.setMinimumSize(new Dimension(800, 58));
		jPanel1.setLayout(new java.awt.BorderLayout());

		jPanel1.setBackground(Color.white);
		LogoLabel.setBackground(Color.white);
		LogoLabel.setHorizontalAlignment(SwingConstants.CENTER);
		// The brand flags are static and read only here and in the checks below, so they must be
		// set before the frame is built. They are tested in order, so if several are true the
		// first one wins. getResource returns null for a missing image, and ImageIcon then fails,
		// so each image path must exist on the classpath.
		if (pogo)
			LogoLabel.setIcon(new ImageIcon(getClass().getResource("/images/pogoremote_view2.jpg")));
		else if (seanix)
			LogoLabel.setIcon(new ImageIcon(getClass().getResource("/images/seanix_view2.jpg")));
		else if (transtec)
			LogoLabel.setIcon(new ImageIcon(getClass().getResource("/images/transtec_view2.jpg")));
		else if (boxx)
			LogoLabel.setIcon(new ImageIcon(getClass().getResource("/images/boxx_view2.jpg")));
		else
			LogoLabel.setIcon(new ImageIcon(getClass().getResource("/images/IPMIViewb1.jpg")));
		// This preferred size sets how large pack() makes the right side, and through it the first
		// window size.
		LogoLabel.setPreferredSize(new Dimension(680, 565));
		jPanel1.add(LogoLabel, java.awt.BorderLayout.CENTER);

		jSplitPane1.setRightComponent(jPanel1);
		// 1x1 minimum sizes here and on the other panes let the one-touch arrows and the dividers
		// collapse a side almost to nothing.
		jPanel1.setMinimumSize(new Dimension(1, 1));
		jSplitPane1.setOneTouchExpandable(true);
		jSplitPane1.setMinimumSize(new Dimension(1, 1));

		jPanel2.setLayout(new java.awt.BorderLayout());

		jPanel3.setLayout(new java.awt.BorderLayout());


		ImageIcon superLogo = new ImageIcon(getClass().getResource("/images/superLogo.jpg"));
		final JLabel superLogoLabel = new JLabel();

		superLogoLabel.addMouseListener(new MouseListener()
		{
			// Any click, with any button, opens the vendor site. The casts below hold because this
			// listener is attached only to a JLabel.
			public void mouseClicked(MouseEvent e)
			{
				BrowserControl.displayURL("www.vendor.example");
			}

			public void mouseEntered(MouseEvent e)
			{
				((JLabel) e.getSource()).setCursor(new Cursor(Cursor.HAND_CURSOR));
			}

			public void mouseExited(MouseEvent e)
			{
				((JLabel) e.getSource()).setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}

			public void mousePressed(MouseEvent e)
			{
			}

			public void mouseReleased(MouseEvent e)
			{
			}
		});

		superLogoLabel.setSize(new Dimension(191, 51));
		superLogoLabel.setIcon(superLogo);

		// The clickable vendor logo appears only when no brand flag is set. The same test hides
		// the on-line update item further down.
		if (!(pogo || seanix || transtec || boxx))
		{
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.setBackground(Color.WHITE);
		panel.add(superLogoLabel, BorderLayout.CENTER);
		panel.setBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)));
		jPanel3.add(panel, BorderLayout.NORTH);
		}

		jPanel2.add(jPanel3, java.awt.BorderLayout.NORTH);


		jSplitPane2.setOrientation(JSplitPane.VERTICAL_SPLIT);
		jScrollPane2.setMinimumSize(new Dimension(1, 1));
		jScrollPane2.setSize(new Dimension(150, 300));

		deviceList.addKeyListener(new KeyListener()
		{

			@Override
			public void keyPressed(KeyEvent e)
			{
				if (e.getKeyCode() == KeyEvent.VK_ENTER)
				{
					// Enter reuses the click handler with a null event, so deviceListMouseClicked
					// has to accept null. Consuming the key stops the list from handling Enter as
					// well.
					deviceListMouseClicked(null);
					e.consume();
				}

			}

			@Override
			public void keyReleased(KeyEvent e)
			{
			}

			@Override
			public void keyTyped(KeyEvent e)
			{
			}
		});

		deviceList.addMouseListener(new MouseInputAdapter()
		{

			// Each listener instance keeps its own press point, and it is shared only between this
			// listener's press, release and drag callbacks.
			Point lastPoint = null;

			@Override
			public void mousePressed(MouseEvent e)
			{
				lastPoint = e.getPoint();
			}

			@Override
			public void mouseReleased(MouseEvent evt)
			{
				// lastPoint is cleared before the release handler runs, so a drag that arrives
				// after the release cannot change the selection.
				this.lastPoint = null;
				deviceListMouseReleased(evt);
			}

			@Override
			public void mouseClicked(MouseEvent evt)
			{
				deviceListMouseClicked(evt);
			}

			@Override
			public void mouseDragged(MouseEvent e)
			{
				// Drag selection only works in group mode. normalMenuItem starts selected, so this
				// handler does nothing until the Group item in the Manage menu is chosen.
				if (!groupMenuItem.isSelected())
				{
					return;
				}
				JList list = (JList) e.getSource();
				int row = -1;
				// lastPoint is set only by a press in this listener and cleared on release, so a
				// drag that did not start in the list is ignored. Shift drags and already consumed
				// events are left to the list's default handling.
				if (this.lastPoint != null && !e.isConsumed() && SwingUtilities.isLeftMouseButton(e) && !e.isShiftDown())
				{
					row = list.locationToIndex(e.getPoint());
					// locationToIndex returns the nearest row, or -1 only when the list is empty,
					// so a drag below the last row still extends to the last row.
					if (row != -1)
					{
						int leadIndex = list.locationToIndex(this.lastPoint);
						// While the pointer stays on the pressed row, the list's own click
						// selection stands.
						if (row != leadIndex)
						{

							Rectangle cellBounds = list.getCellBounds(row, row);
							// getCellBounds returns null for an index outside the model, which can
							// happen if the list changes during a drag.
							if (cellBounds != null)
							{
								list.scrollRectToVisible(cellBounds);
								int anchorIndex = leadIndex;
								if (e.isControlDown())
								{
									// Anchor and lead are the same row here, so the first call
									// only touches the pressed row. If the pressed row was
									// selected, the range up to the current row is added; if not,
									// the range is removed. For example, pressing on selected row
									// 2 and Ctrl-dragging to row 5 selects rows 2 to 5 and keeps
									// other selections.
									if (list.isSelectedIndex(anchorIndex))
									{
										list.removeSelectionInterval(anchorIndex, leadIndex);
										list.addSelectionInterval(anchorIndex, row);
									}
									else
									{
										list.addSelectionInterval(anchorIndex, leadIndex);
										list.removeSelectionInterval(anchorIndex, row);
									}
								}
								else
								{
									// Without Ctrl, the selection is replaced by the span from the
									// pressed row to the row under the pointer, in either
									// direction, e.g. rows 7 down to 4.
									list.setSelectionInterval(leadIndex, row);
								}
							}
						}
					}
				}
			}
		});

		//workaround to  allow draging selection

		MouseListener[] ml = deviceList.getMouseListeners();
		// A MouseInputAdapter passed to addMouseListener gets only press, release and click
		// events, so mouseDragged above never fires until the same object is also registered as a
		// motion listener. Every MouseInputAdapter on the list gets motion events this way, not
		// just the one added above, so a later listener of that type added before this loop would
		// be registered too.
		for (int i = 0; i < ml.length; i++)
		{
			if (ml[i] instanceof MouseInputAdapter)
			{
				deviceList.addMouseMotionListener((MouseMotionListener) ml[i]);
			}
		}
		jScrollPane2.setViewportView(deviceList);


		JPanel uPanel = new JPanel();                                
		uPanel.setLayout(new BorderLayout());
		JPanel uNorthPanel = new JPanel();
		uNorthPanel.setLayout(new BorderLayout());
		JPanel groupAndSortPanel = new JPanel();
		groupAndSortPanel.setLayout(new BorderLayout());
   

		// Combined sort 
		groupAndSortPanel.add(this.jLabelGroup,"West");
		this.deviceListSortPanel = new DeviceListSortPanel();
		groupAndSortPanel.add(this.deviceListSortPanel,"East");

		uNorthPanel.add(groupAndSortPanel, "North");
		uPanel.add(jScrollPane2, "Center");
		uPanel.add(uNorthPanel,  "North");
		jSplitPane2.setTopComponent(uPanel);

		jScrollPane1.setMinimumSize(new Dimension(1, 1));
		jScrollPane1.setSize(new Dimension(150, 400));

		domainTree.setShowsRootHandles(true);
		domainTree.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseReleased(MouseEvent evt)
			{
				domainTreeMouseReleased(evt);
			}
			@Override
			public void mouseClicked(MouseEvent evt)
			{
				domainTreeMouseClicked(evt);
			}
		});

		jScrollPane1.setViewportView(domainTree);

		JPanel bPanel = new JPanel();
		bPanel.setLayout(new BorderLayout());
		JPanel bNorthPanel = new JPanel();
		bNorthPanel.setLayout(new BorderLayout());
		JLabel groupLabel = new JLabel("Groups");
		groupLabel.setFont(new Font("default", Font.BOLD, 12));
		groupLabel.setForeground (Color.BLUE);
		groupLabel.setIcon(this.GroupsIcon);
		bNorthPanel.add(groupLabel,"West");
		bNorthPanel.add(new GroupToolBarPanel(),"East");		

		bPanel.add(jScrollPane1, "Center");
		bPanel.add(bNorthPanel,  "North");
		jSplitPane2.setBottomComponent(bPanel);

		jPanel2.add(jSplitPane2, java.awt.BorderLayout.CENTER);

		jSplitPane1.setLeftComponent(jPanel2);
		jPanel2.setMinimumSize(new Dimension(1, 1));
		// The device list gets the top 350 pixels of the left side, and the groups tree gets the
		// rest.
		jSplitPane2.setDividerLocation(350);

		getContentPane().add(jSplitPane1, java.awt.BorderLayout.CENTER);

		MessageBar.setLayout(new java.awt.BorderLayout());

		// A single space keeps the message bar as tall as one text line while it has no message.
		Message.setText(" ");
		Message.setHorizontalTextPosition(SwingConstants.LEFT);
		MessageBar.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
		MessageBar.add(Message, java.awt.BorderLayout.CENTER);

		getContentPane().add(MessageBar, java.awt.BorderLayout.SOUTH);

		fileMenu.setText(L.t("main.File"));
		fileNewMenu.setText(L.t("main.New"));
		fileNewDeviceMenuItem.setText(L.t("main.System"));
		fileNewDeviceMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				fileNewDeviceMenuItemActionPerformed(evt);
			}
		});
		fileNewMenu.add(fileNewDeviceMenuItem);
		fileNewGroupMenuItem.setText(L.t("main.Group"));
		fileNewGroupMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				fileNewGroupMenuItemActionPerformed(evt);
			}
		});
		fileNewMenu.add(fileNewGroupMenuItem);
		fileMenu.add(fileNewMenu);

		discoverMenuItem.setText(L.t("main.Discover_IPMI_Device"));
		// Handlers that check the action command see "Discover" here, not the translated label.
		discoverMenuItem.setActionCommand("Discover");
		discoverMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				discoverMenuItemActionPerformed(evt);
			}
		});
		fileMenu.add(discoverMenuItem);
		fileMenu.add(jSeparator2);

		reloadmenuItem.setText(L.t("main.Reload_Configuration"));
		reloadmenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				reloadmenuItemActionPerformed(evt);
			}
		});
		fileMenu.add(reloadmenuItem);

		saveMenuItem.setText(L.t("main.Save_Configuration"));
		saveMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				saveMenuItemActionPerformed(evt);
			}
		});
		fileMenu.add(saveMenuItem);

		flashFirmwareMenuItem.setText(L.t("main.Update_IPMI_Firmware"));
		flashFirmwareMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				flashFirmwareMenuItemActionPerformed(evt);
			}
		});
		fileMenu.add(new JSeparator());
		fileMenu.add(flashFirmwareMenuItem);

		/**
		 * integrate language
		 */
		supportedLanguages                                = L.findSupportedLanguage();
		// A null result is allowed. In that case, or when no entry matches both language and
		// country, no language item starts selected.
		Locale currentLanguage                        = LoadLanguageConfiguration();
		languageMenu.setText("Language");
		ButtonGroup bg2 = new ButtonGroup();
		for (int i = 0; i < supportedLanguages.length; i++)
		{
			// Items show the display name in the default locale, and all of them share one
			// handler. languageMenuItemActionPerformed can only tell them apart from the event
			// source or its text.
			final JRadioButtonMenuItem languageMenuItem = new JRadioButtonMenuItem(supportedLanguages[i].getDisplayName());
			languageMenuItem.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt)
				{

					languageMenuItemActionPerformed(evt);
				}
			});
			languageMenu.add(languageMenuItem);
			bg2.add(languageMenuItem);
			if(currentLanguage!=null)
			{
				// Language and country must both match, so a saved language without a country does
				// not select a country-specific entry.
				if(currentLanguage.getLanguage().equals(supportedLanguages[i].getLanguage()) &&
					currentLanguage.getCountry().equals(supportedLanguages[i].getCountry()))
					languageMenuItem.setSelected(true);
			}
		}
		fileMenu.add(new JSeparator());
		fileMenu.add(languageMenu);

		exitMenuItem.setText(L.t("main.Exit"));
		exitMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				exitMenuItemActionPerformed(evt);
			}
		});
		fileMenu.add(new JSeparator());
		fileMenu.add(exitMenuItem);

		menuBar.add(fileMenu);

		editMenu.setText(L.t("main.Edit"));
		editMenu.setRolloverEnabled(true);
		editMenu.addFocusListener(new java.awt.event.FocusAdapter(){
			public void focusGained(FocusEvent evt)
			{
				editMenuFocusGained(evt);
			}
		});

		editModifyMenu.setText(L.t("main.Modify"));
		editModifyDevice.setText(L.t("main.System"));
		editModifyDevice.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				editModifyDeviceActionPerformed(evt);
			}
		});
		editModifyMenu.add(editModifyDevice);

		editModifyGroup.setText(L.t("main.Group"));
		editModifyGroup.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				editModifyGroupActionPerformed(evt);
			}
		});
		editModifyMenu.add(editModifyGroup);

		editMenu.add(editModifyMenu);

		editDeleteMenu.setText(L.t("main.Delete"));

		editDeleteDevice.setText(L.t("main.System"));
		editDeleteDevice.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				editDeleteDeviceActionPerformed(evt);
			}
		});
		editDeleteMenu.add(editDeleteDevice);

		editDeleteGroup.setText(L.t("main.Group"));
		editDeleteGroup.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				editDeleteGroupActionPerformed(evt);
			}
		});
		editDeleteMenu.add(editDeleteGroup);

		editMenu.add(editDeleteMenu);

		editConnectSettingMenu.setText(L.t("main.IPMI_Security"));

		editConnectSettingMenu.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				editConnectSettingActionPerformed(evt);
			}
		});
		editMenu.add(editConnectSettingMenu);

		editMenu.add(jSeparator3);

		editJoinMenu.setText(L.t("main.Join"));
		editJoinMenu.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				editJoinMenuActionPerformed(evt);
			}
		});
		editMenu.add(editJoinMenu);

		editDisjoinMenu.setText(L.t("main.Disjoin"));
		editDisjoinMenu.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				editDisjoinMenuActionPerformed(evt);
			}
		});
		editMenu.add(editDisjoinMenu);

		editMenu.add(jSeparator4);

		editRefreshMenu.setText(L.t("main.Refresh"));
		editRefreshMenu.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				editRefreshMenuActionPerformed(evt);
			}
		});
		editMenu.add(editRefreshMenu);

		/* Timeout */
		editTimeoutMenu.setText(L.t("main.Timeout"));
		editTimeoutMenu.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				editTimeoutMenuActionPerformed(evt);
			}
		});
		editMenu.add(editTimeoutMenu);

		menuBar.add(editMenu);

		sessionMenu.setText(L.t("main.Session"));
		sessionMenu.add(jSeparator1);

		sessionClose.setText(L.t("main.Close"));
		sessionClose.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				sessionCloseActionPerformed(evt);
			}
		});
		sessionMenu.add(sessionClose);

		menuBar.add(sessionMenu);

		tftpdMenu.setText("Remote Flash");

		startTftpd.setText("Start Service");
		startTftpd.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				startTftpdActionPerformed(evt);
			}
		});
		tftpdMenu.add(startTftpd);

		stopTftpd.setText("Stop Service");
		// Only Start is enabled at first. Stop becomes usable only after code outside this method
		// enables it.
		stopTftpd.setEnabled(false);
		stopTftpd.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				stopTftpdActionPerformed(evt);
			}
		});
		tftpdMenu.add(stopTftpd);

		menuBar.add(tftpdMenu);


		helpMenu.setText(L.t("main.Help"));

		aboutMenuItem.setText(L.t("main.About"));
		aboutMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				aboutMenuItemActionPerformed(evt);
			}
		});

		onLineUpdateMenuItem.setText(L.t("main.On-line_Update"));
		onLineUpdateMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				onlineUpdateItemActionPerformed(evt);
			}
		});
		// Branded builds get no on-line update item, and the Help menu then starts with the
		// separator.
		if (!(pogo || seanix || transtec || boxx))
		{
			helpMenu.add(onLineUpdateMenuItem);
		}

		helpMenu.addSeparator();
		helpMenu.add(aboutMenuItem);
		jTabbedPane.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				tabChangedHandler(e);
			}
		});

		// Proxy menu
		proxyMenu.setText("main.Proxy");
		proxySettingMenu.setText("Proxy Setting...");
		proxySettingMenu.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				proxySettingMenuItemActionPerformed(evt);
			}
		});
		proxyMenu.add(proxySettingMenu);

		proxyDownloadMenu.setText("Download server list from proxy");
		proxyDownloadMenu.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				proxyDownloadMenuItemActionPerformed(evt);
			}
		});
		proxyMenu.add(proxyDownloadMenu);

		proxyUploadMenu.setText("Upload server list to proxy");
		proxyUploadMenu.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				proxyUploadMenuItemActionPerformed(evt);
			}
		});
		proxyMenu.add(proxyUploadMenu);

		// Manage menu: by server or by group
		manageMenu.setText(L.t("main.Manage"));
		normalMenuItem.setText(L.t("main.Server"));
		groupMenuItem.setText(L.t("main.Group"));
		groupLoginMenuItem.setText(L.t("main.Setting"));
		ButtonGroup bg = new ButtonGroup();
		bg.add(normalMenuItem);
		bg.add(groupMenuItem);

		// Normal mode is the default. The two mode items are in one ButtonGroup, so exactly one of
		// them stays selected after this call.
		normalMenuItem.setSelected(true);
		normalMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				normalMenuItemActionPerformed(evt);
			}
		});

		groupMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				groupMenuItemActionPerformed(evt);
			}
		});

		groupLoginMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				groupLoginMenuItemActionPerformed(evt);
			}
		});

		manageMenu.add(normalMenuItem);
		manageMenu.add(groupMenuItem);
		manageMenu.add(new JSeparator());
		manageMenu.add(groupLoginMenuItem);
		menuBar.add(manageMenu);
		menuBar.add(helpMenu);
		setJMenuBar(menuBar);
		// The counter sits at the right end of the message bar and stays hidden until code outside
		// this method shows it.
		MessageBar.add(timeoutCounter,BorderLayout.EAST);
		timeoutCounter.setVisible(false);
		// pack() uses the preferred sizes set above, mainly the logo size, to size the frame.
		pack();
	}

}
