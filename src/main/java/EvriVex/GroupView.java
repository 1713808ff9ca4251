/*
 * Builds a Swing panel split into two sides: a left host list of check boxes with Add, Remove,
 * Select all and account buttons, and a right side with a command area above a tabbed result area
 * holding a tree. The constructor calls jbInit, which first sets texts, titles, borders and
 * layouts and then nests the components. The static main shows the panel in a frame, sizing it
 * with pack and centring it on the screen.
 */
package EvriVex;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class GroupView  extends JPanel
{
    public GroupView()
    {
        try
        {
            // jbInit builds the whole component tree. Any exception it throws is only printed, so
            // the panel can be left partly built.
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Every component, layout and border below is created when the field initialisers run, before
     * the constructor body calls jbInit, so jbInit only configures and connects existing objects.
     */
    BorderLayout borderLayout1 = new BorderLayout();
    JSplitPane jSplitPane1 = new JSplitPane();
    JPanel jRightPanel = new JPanel();
    JPanel jLeftPanel = new JPanel();
    JScrollPane jScrollPane1 = new JScrollPane();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jColumnPanel = new JPanel();
    GridLayout gridLayout1 = new GridLayout();
    JCheckBox jCheckBox1 = new JCheckBox();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    JPanel jResultPanel = new JPanel();
    BorderLayout borderLayout3 = new BorderLayout();
    JPanel jCommandPanel = new JPanel();
    BorderLayout borderLayout4 = new BorderLayout();
    JToolBar jToolBar1 = new JToolBar();
    JButton jButton1 = new JButton();
    JButton jButton2 = new JButton();
    JButton jButton3 = new JButton();
    BorderLayout borderLayout5 = new BorderLayout();
    JButton jButton4 = new JButton();
    /**
     * The empty TitledBorder fields are replaced with titled ones at the start of jbInit.
     */
    TitledBorder titledBorder1 = new TitledBorder("");
    Border border1 = BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151));
    Border border2 = new TitledBorder(border1,"Result");
    Border border3 = BorderFactory.createLineBorder(new Color(127, 157, 185),2);
    Border border4 = new TitledBorder(border3,"Hosts");
    JLabel jLabel1 = new JLabel();
    BorderLayout borderLayout6 = new BorderLayout();
    JPanel jPanel4 = new JPanel();
    JComboBox jComboBox1 = new JComboBox();
    JButton jButton5 = new JButton();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    Border border5 = BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.white,2),BorderFactory.createEmptyBorder(1, 0, 0, 0));
    TitledBorder titledBorder2 = new TitledBorder("");
    TitledBorder titledBorder3 = new TitledBorder("");
    TitledBorder titledBorder4 = new TitledBorder("");
    TitledBorder titledBorder5 = new TitledBorder("");
    JButton jButton7 = new JButton();
    JButton jButton8 = new JButton();
    JButton jButton9 = new JButton();
    JButton jButton10 = new JButton();
    JButton jButton11 = new JButton();
    JButton jButton12 = new JButton();
    JToolBar jToolBar2 = new JToolBar();
    BorderLayout borderLayout8 = new BorderLayout();
    JTabbedPane jTabbedPane1 = new JTabbedPane();
    JPanel jPanel6 = new JPanel();
    JPanel jPanel7 = new JPanel();
    BorderLayout borderLayout9 = new BorderLayout();
    JScrollPane jScrollPane2 = new JScrollPane();
    JTree jTree1 = new JTree();
    TitledBorder titledBorder6 = new TitledBorder("");
    TitledBorder titledBorder7 = new TitledBorder("");
    JPanel jPanel8 = new JPanel();
    JButton jButton13 = new JButton();
    JCheckBox jCheckBox2 = new JCheckBox();
    JCheckBox jCheckBox3 = new JCheckBox();
    JCheckBox jCheckBox4 = new JCheckBox();
    private void jbInit() throws Exception
    {
        // Titles are assigned before any setBorder call because setBorder keeps the object it is
        // given, so reassigning a field afterwards would not change the border shown.
        titledBorder7 = new TitledBorder("Hosts");
        titledBorder6 = new TitledBorder("Quick Commands");
        titledBorder5 = new TitledBorder("Quick Commands");
        titledBorder4 = new TitledBorder("Command List");
        titledBorder3 = new TitledBorder("Result");
        titledBorder2 = new TitledBorder("Hosts");
        titledBorder1 = new TitledBorder("Command");
        this.setLayout(borderLayout1);
        jLeftPanel.setLayout(borderLayout2);
        jColumnPanel.setLayout(gridLayout1);
        jCheckBox1.setText("jCheckBox1");
        // With a non-zero row count GridLayout derives the column count from the component count,
        // so 4 boxes give (4 + 999) / 1000 = 1 column. The preferred height is 1000 rows times the
        // tallest box, which leaves blank scrollable space below the boxes.
        gridLayout1.setColumns(1);
        gridLayout1.setRows(1000);
        jPanel3.setLayout(borderLayout3);
        jResultPanel.setBorder(titledBorder3);
        jResultPanel.setLayout(borderLayout8);
        jRightPanel.setLayout(borderLayout4);
        jCommandPanel.setLayout(borderLayout6);
        jButton1.setText("Select all");
        jButton2.setText("Remove");
        jButton3.setToolTipText("");
        jButton3.setText("Add");
        jLeftPanel.setBorder(titledBorder7);
        // The split pane respects minimum sizes, so the divider cannot be dragged to make the host
        // side narrower than 170 pixels.
        jLeftPanel.setMinimumSize(new Dimension(170, 66));
        jPanel2.setLayout(borderLayout5);
        jToolBar1.setBorder(null);
        // A non-floatable toolbar cannot be dragged out of the panel.
        jToolBar1.setFloatable(false);
        jButton4.setText("Account Setting ...");
        jScrollPane1.setBorder(BorderFactory.createEtchedBorder());
        jPanel3.setBorder(BorderFactory.createEtchedBorder());
        jLabel1.setText("jLabel1");
        jButton5.setText("Execute");
        jPanel4.setLayout(gridBagLayout1);
        jPanel4.setBorder(titledBorder4);
        jCommandPanel.setBorder(null);
        jButton7.setText("Power-Down");
        jButton8.setToolTipText("");
        jButton8.setText("Power-Cycle");
        jButton9.setText("Reset");
        jButton10.setText("Sensors");
        jButton11.setText("FRU");
        jButton12.setText("SEL");
        jToolBar2.setBorder(titledBorder6);
        jToolBar2.setFloatable(false);
        jPanel6.setLayout(borderLayout9);
        jButton13.setText("Power-On");
        jColumnPanel.setBorder(null);
        jCheckBox2.setText("jCheckBox2");
        jCheckBox3.setText("jCheckBox3");
        jCheckBox4.setText("jCheckBox4");
        // The split pane fills the centre, and jPanel3 later takes the bottom edge as a status
        // strip for jLabel1.
        this.add(jSplitPane1, BorderLayout.CENTER);
        // The "left" and "right" strings are the JSplitPane.LEFT and RIGHT constraint values,
        // which place the host list beside the command and result side.
        jSplitPane1.add(jLeftPanel,  "left");
        jSplitPane1.add(jRightPanel, "right");
        jLeftPanel.add(jScrollPane1, BorderLayout.CENTER);
        // Adding to the viewport makes jColumnPanel the view that the scroll pane scrolls.
        jScrollPane1.getViewport().add(jColumnPanel, null);
        jColumnPanel.add(jCheckBox1, null);
        jColumnPanel.add(jCheckBox2, null);
        jColumnPanel.add(jCheckBox3, null);
        jColumnPanel.add(jCheckBox4, null);
        jLeftPanel.add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(jButton4, null);
        jToolBar1.add(jButton3, null);
        jToolBar1.add(jButton2, null);
        jToolBar1.add(jButton1, null);
        this.add(jPanel3, BorderLayout.SOUTH);
        jPanel3.add(jLabel1, BorderLayout.NORTH);
        jRightPanel.add(jResultPanel, BorderLayout.CENTER);
        jResultPanel.add(jTabbedPane1, BorderLayout.CENTER);
        // Tab titles come from the strings given here.
        jTabbedPane1.add(jPanel6,       "jPanel6");
        jTabbedPane1.add(jPanel7,   "jPanel7");
        // In the NORTH slot the command panel keeps its preferred height, and the result panel in
        // CENTER takes all remaining height.
        jRightPanel.add(jCommandPanel, BorderLayout.NORTH);
        jCommandPanel.add(jPanel4, BorderLayout.NORTH);
        jToolBar2.add(jButton13, null);
        jToolBar2.add(jButton7, null);
        jToolBar2.add(jButton8, null);
        jToolBar2.add(jButton9, null);
        jToolBar2.add(jButton10, null);
        jToolBar2.add(jButton11, null);
        jToolBar2.add(jButton12, null);
        jPanel6.add(jScrollPane2, BorderLayout.CENTER);
        jScrollPane2.getViewport().add(jTree1, null);
        jPanel2.add(jToolBar1, BorderLayout.NORTH);
        jLeftPanel.add(jPanel2, BorderLayout.NORTH);
        // In jPanel4's grid the toolbar is at column 0 row 0, the combo box and Execute share row
        // 1, and jPanel8 sits under Execute in row 2.
        jPanel4.add(jButton5,  new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                                                      ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        jPanel4.add(jPanel8,  new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                                                     ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // Weight 1.0 sends all extra width to column 0. With fill NONE the combo stays at its
        // minimum width plus the 603-pixel ipadx and is centred in that column.
        jPanel4.add(jComboBox1,  new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                                                        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 11, 0, 0), 603, 1));
        // Anchored SOUTH, the toolbar sits at the bottom of its cell. The 10-pixel left inset and
        // 185-pixel ipadx widen it toward the combo box below.
        jPanel4.add(jToolBar2,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                       ,GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 185, 0));
    }

    /**
     * Construct a frame to test the panel
     */
    public static void main(String[] args)
    {
        // use system look and feel
        try
        {
            // The look and feel is set before any component exists so that each one picks it up.
            // If setting it fails, the default stays in use.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        JFrame frame = new JFrame();
        GroupView GroupView = new GroupView();

        // add panel to main frame
        frame.getContentPane().add(GroupView);
        // pack sets the frame to the panel's preferred size, which includes the very tall
        // check-box column, so the height can exceed the screen.
        frame.pack();

        // validate containers
        frame.validate();

        // get screen size
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        // get frame size
        Dimension frameSize = frame.getSize();

        // center
        // adjust if it's too tall
        if (frameSize.height > screenSize.height)
        {
            // Clamping keeps the centring offsets from going negative. For a 1920x1080 screen and
            // a frame of 800x1500, the height becomes 1080 and the location (560, 0).
            frameSize.height = screenSize.height;
        }
        // adjust if it's too wide
        if (frameSize.width > screenSize.width)
        {
            frameSize.width = screenSize.width;
        }
        // set the frame location
        frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
        // The frame is shown only after its size and position are set.
        frame.setVisible(true);
    }  // main




}
