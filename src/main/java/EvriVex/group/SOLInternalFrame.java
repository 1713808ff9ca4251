/*
 * Internal frame holding a SOLPanel for one host, filled with its IP, user name and password while
 * the login fields are hidden. A static count staggers new frames 30 pixels apart: it starts at
 * -1, so the first frame sits at 0,0 and the second at 30,30. Closing stops an active SOL session,
 * disposes the frame, lowers the count and removes the host from groupSOLPanel.openedHost.
 */
package EvriVex.group;

import com.velvera.ipmi.group.Host;
import com.velvera.ipmi.sol.SOLPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JInternalFrame;

class SOLInternalFrame extends JInternalFrame {

  GroupSOLPanel groupSOLPanel;
  SOLPanel solPanel;
  Host host;
  static int count = -1;
//Construct the frame
  public SOLInternalFrame(GroupSOLPanel groupSOLPanel,Host host) {
    super(host.getIp() ,true,true,true,true);

    this.groupSOLPanel = groupSOLPanel;

    this.host = host;
    solPanel = new SOLPanel();
    solPanel.setIP(host.getIp());
    solPanel.setUsername(host.getUserName());
    solPanel.setPassword(host.getPassword());
    solPanel.hideLoginInfo();

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(solPanel,BorderLayout.CENTER);
    setSize(new Dimension(590,460));
    count++;
    this.setLocation(count*30,count*30);
  }
  public void doDefaultCloseAction() {
    if (solPanel.isSOLActivated) {
      solPanel.stopSOL();
    }

    this.dispose();
    count--;
    groupSOLPanel.openedHost.remove(this.host);
  }
  public void stopSOL() {
    if (solPanel.isSOLActivated) {
      solPanel.stopSOL();
    }

  }


}
