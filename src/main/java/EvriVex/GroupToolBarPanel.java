package EvriVex;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Toolbar of four small icon buttons that hand each click to the main window's group menu actions.
 */
public class GroupToolBarPanel extends JPanel {

	  /**
	   * getResource returns null when an image is missing from the classpath, and the ImageIcon
	   * constructor then fails while this panel is built.
	   */
	  ImageIcon joinIcon = new ImageIcon(this.getClass().getResource("/images/join.gif"));
	  ImageIcon joinIconPressed= new ImageIcon(this.getClass().getResource("/images/join_pressed.gif"));
	  ImageIcon disjoinIcon = new ImageIcon(this.getClass().getResource("/images/disjoin.gif"));
	  ImageIcon disjoinIconPressed = new ImageIcon(this.getClass().getResource("/images/disjoin_pressed.gif"));
	  ImageIcon newIcon = new ImageIcon(this.getClass().getResource("/images/new.gif"));
	  ImageIcon newIconPressed = new ImageIcon(this.getClass().getResource("/images/new_pressed.gif"));
	  ImageIcon refreshIcon = new ImageIcon(this.getClass().getResource("/images/refresh.gif"));
	  ImageIcon refreshIconPressed = new ImageIcon(this.getClass().getResource("/images/refresh_pressed.gif"));

	  JRadioButton jJoinButton = new JRadioButton();
	  JRadioButton jDisjoinButton = new JRadioButton();
	  JRadioButton jNewButton = new JRadioButton();
	  JRadioButton jRefreshButton = new JRadioButton();

	  FlowLayout flowLayout1 = new FlowLayout();

	  /**
	   * A failure inside jbInit is only printed, so the panel can still appear with some buttons
	   * not set up.
	   */
	  public GroupToolBarPanel() {
	    try {
	      jbInit();
	    }
	    catch (Exception exception) {
	      exception.printStackTrace();
	    }
	  }

	  private void jbInit() throws Exception {
	    this.setLayout(flowLayout1);

	    // 18 by 16 keeps each button about the size of its icon.
	    jJoinButton.setPreferredSize(new Dimension(18, 16));
	    jJoinButton.setToolTipText(L.t("groupToolBar.Join_Group"));
	    // Only Join and Disjoin turn off border painting; New and Refresh keep the default.
	    jJoinButton.setBorderPainted(false);
	    jJoinButton.setIcon(joinIcon);
	    jJoinButton.setPressedIcon(joinIconPressed);
	    // The Join button is wired through the adapter named jButton1.
	    jJoinButton.addActionListener(new GroupToolBarPanel_jButton1_actionAdapter(this));
	    jDisjoinButton.setPreferredSize(new Dimension(18, 16));
	    jDisjoinButton.setToolTipText(L.t("groupToolBar.Disjoin_Group"));
	    jDisjoinButton.setBorderPainted(false);
	    jDisjoinButton.setIcon(disjoinIcon);
	    jDisjoinButton.setPressedIcon(disjoinIconPressed);
	    jDisjoinButton.addActionListener(new GroupToolBarPanel_jDisjoinButton_actionAdapter(this));
	    jNewButton.setPreferredSize(new Dimension(18, 16));
	    jNewButton.setToolTipText(L.t("groupToolBar.New_Group"));
	    jNewButton.setIcon(newIcon);
	    jNewButton.setPressedIcon(newIconPressed);
	    jNewButton.addActionListener(new GroupToolBarPanel_jNewButton_actionAdapter(this));
	    jRefreshButton.setPreferredSize(new Dimension(18, 16));
	    jRefreshButton.setToolTipText(L.t("groupToolBar.Refresh"));
	    jRefreshButton.setIcon(refreshIcon);
	    jRefreshButton.setPressedIcon(refreshIconPressed);
	    jRefreshButton.addActionListener(new GroupToolBarPanel_jRefreshButton_actionAdapter(this));

	    flowLayout1.setHgap(1);
	    flowLayout1.setVgap(1);
	    // Buttons are added in this order, New first, whatever order they are configured in.
	    this.add(jNewButton,null);
	    this.add(jJoinButton, null);
	    this.add(jDisjoinButton, null);
	    this.add(jRefreshButton, null);
	  }

	  //Join System(s).
	  public void jJoinButton_actionPerformed(ActionEvent e) {
		  // Each handler passes null as the event to the main window's method, so those methods
		  // must not need the event.
		  EvriVex_2.getInstance().jMiTreeJoinActionPerformed(null);

	  }

	  //Disjoin System(s).
	  public void jDisjoinButton_actionPerformed(ActionEvent e) {
		  EvriVex_2.getInstance().jMiListDisjoinActionPerformed(null);
	  }

	  //Create New Group.
	  public void jNewButton_actionPerformed(ActionEvent e) {
		  EvriVex_2.getInstance().jMiTreeNewActionPerformed(null);
	  }

	  //Refresh Group.
	  public void jRefreshButton_actionPerformed(ActionEvent e) {
		  EvriVex_2.getInstance().jMiTreeRefreshActionPerformed(null);
	  }



}
