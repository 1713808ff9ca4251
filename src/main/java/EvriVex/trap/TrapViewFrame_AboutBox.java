package EvriVex.trap;

import EvriVex.L;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * About box of the trap viewer: the viewer's icon and title, closed by OK.
 */
public class TrapViewFrame_AboutBox extends JDialog implements ActionListener {
  JPanel panel1 = new JPanel();
  JPanel buttonPanel = new JPanel();
  JLabel imageLabel = new JLabel();
  JLabel titleLabel = new JLabel();
  JButton okButton = new JButton();

  public TrapViewFrame_AboutBox(TrapViewFrame parent) {
    super(parent);
    try {
      jbInit(parent);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit(TrapViewFrame parent) throws Exception {
    this.setTitle(L.t("trap.frame.About"));
    imageLabel.setIcon(parent.imageTrapIcon);
    titleLabel.setText(parent.title);
    okButton.setText("OK");
    okButton.addActionListener(this);
    panel1.setLayout(new BorderLayout(10, 10));
    panel1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    panel1.add(imageLabel, BorderLayout.WEST);
    panel1.add(titleLabel, BorderLayout.CENTER);
    buttonPanel.add(okButton, null);
    panel1.add(buttonPanel, BorderLayout.SOUTH);
    this.getContentPane().add(panel1, null);
    setResizable(false);
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == okButton) {
      dispose();
    }
  }
}
