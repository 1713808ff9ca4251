/*
 * Placeholder module panel with a bold blue title strip along the top and a centred prompt label
 * with an icon below it. It relies on the BorderLayout that its superclass constructor sets before
 * this constructor body runs.
 */
package EvriVex.blade;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class SingleNonePanel extends SingleModuleAbstractPanel
{
    /**
     * Each icon is loaded from the classpath when the field is initialised, so a missing image
     * shows up while the panel is being constructed.
     */
    Icon powerOnIcon = new ImageIcon(getClass().getResource("/images/toolbar_discover.gif"));
    Icon bladeSystem = new ImageIcon(getClass().getResource("/images/blade.gif"));
    Icon velvera = new ImageIcon(getClass().getResource("/images/superLogo.jpg"));

    public SingleNonePanel()
    {
        try
        {
            jbInit();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Uses the labels and panel declared at the bottom of the class. Field initialisers run before
     * the constructor body, so they already exist here, and the NORTH and CENTER constraints work
     * only because the inherited layout is a BorderLayout.
     */
    private void jbInit() throws Exception
    {
        jLabel1.setFont(new Font("Arial", Font.PLAIN, 15));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setIcon(powerOnIcon);
        jLabel1.setText("Select blade system module for management");
        jLabel2.setFont(new Font("Arial", Font.BOLD, 20));
        jLabel2.setForeground(Color.blue);
        jLabel2.setIcon(null);
        jLabel2.setText("Contoso Blade System");
        add(jLabel1, BorderLayout.CENTER);
        add(jPanel1, BorderLayout.NORTH);
        jPanel1.add(jLabel2);
    }

    JLabel jLabel1 = new JLabel();
    JPanel jPanel1 = new JPanel();
    JLabel jLabel2 = new JLabel();
}
