package EvriVex;

import java.awt.BorderLayout;

import javax.swing.JFrame;

/**
 * Frame of the standalone ConnectConfig launcher (ConnectConfig.main): shows the panel; closing
 * it ends the program.
 */
public class ConnectConfigFrame extends JFrame
{
    ConnectConfig connectConfig;

    public ConnectConfigFrame(ConnectConfig connectConfig)
    {
        this.connectConfig = connectConfig;
        getContentPane().add(connectConfig, BorderLayout.CENTER);
        setDefaultCloseOperation(EXIT_ON_CLOSE);
    }
}
