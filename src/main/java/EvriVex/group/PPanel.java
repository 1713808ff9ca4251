/*
 * A base panel holding state the group panels share: the host manager, the status label, the login
 * credentials, the selected host names and the last query's outcome. initialData fills these from
 * the application singleton, asking for a login when both credentials are empty, and registers or
 * updates a Host for every selected device. runOnEventThread and onEventThread move work onto the
 * Swing event thread, and isShowMeNow tells whether this panel is the selected tab.
 */
package EvriVex.group;

import EvriVex.EvriVex_2;
import EvriVex.L;

import com.velvera.ipmi.group.Host;
import com.velvera.ipmi.group.HostManager;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import java.util.Observable;
import java.util.Observer;

public class PPanel extends JPanel {

  HostManager hostManager;
  String loginID;
  String loginPassword;
  String selectedHostNames[];
  JLabel xMessage;

  /**
   * Set by a subclass's query to pick the finish or error message.
   */
  boolean queryResult = false;

  /**
   * Runs the task on the event thread, which paints the panels' tables, and waits for it; what
   * the task throws reaches the caller wrapped in a RuntimeException.
   */
  void runOnEventThread(Runnable task) {
    try {
      SwingUtilities.invokeAndWait(task);
    }
    catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * True on the event thread. Elsewhere it runs the observer's update there, waits for it and
   * returns false, so the caller's own update returns.
   */
  boolean onEventThread(final Observer observer, final Observable o, final Object arg) {
    if (SwingUtilities.isEventDispatchThread())
      return true;
    runOnEventThread(new Runnable() {
      public void run() {
        observer.update(o, arg);
      }
    });
    return false;
  }

  /**
   * Returns false if both credentials are still empty after the login prompt, or if no device is
   * selected; a single non-empty credential is enough to continue.
   */
  public boolean initialData() {
    hostManager = EvriVex_2.getInstance().hostManager;
    xMessage = EvriVex_2.getInstance().Message;
    loginID = EvriVex_2.getInstance().groupLoginID;
    loginPassword = EvriVex_2.getInstance().groupLoginPassword;
    if ( (loginID == null || loginID.length() == 0) &&
        (loginPassword == null || loginPassword.length() == 0)) {
      EvriVex_2.getInstance().groupLoginMenuItemActionPerformed(null);
      loginID = EvriVex_2.getInstance().groupLoginID;
      loginPassword = EvriVex_2.getInstance().groupLoginPassword;
      if ( (loginID == null || loginID.length() == 0) &&
           (loginPassword == null || loginPassword.length() == 0)) {
        return false;
      }

    }
    // Testing is switched off for all hosts and then back on for each selected one, so only the
    // current selection is queried.
    hostManager.setAllowTestForAll(false);

    selectedHostNames = EvriVex_2.getInstance().getSelectedDeivceNames();
    for (int i = 0; i < selectedHostNames.length; i++) {

      Host host = hostManager.getHost(selectedHostNames[i]);

      // The IP, credentials and host name are set again on an existing Host, so it always uses the
      // current device file entry and login.
      String hostIP = EvriVex_2.getInstance().xDeviceFile.hostnameToIP(
          selectedHostNames[i]);
      if (host == null) {
        host = new Host(hostIP, loginID, loginPassword);
        host.setHostname(selectedHostNames[i]);
        hostManager.addHost(selectedHostNames[i], host);
      }
      else {
        host.setIp(hostIP);
        host.setUserName(loginID);
        host.setPassword(loginPassword);
        host.setHostname(selectedHostNames[i]);
      }
      host.setAllowTest(true);

    }
    if (selectedHostNames.length == 0) {
      JOptionPane.showMessageDialog(EvriVex_2.getInstance(),
                                    L.t("group.ppanel.No_host_selected"));
      return false;
    }

    return true;
  }

  /**
   * The parent must be a JTabbedPane; any other parent makes the cast fail.
   */
  boolean isShowMeNow() {
    JTabbedPane tabPane = (JTabbedPane) this.getParent();
    if (tabPane.getSelectedComponent() == this) {
      return true;
    }
    else {
      return false;
    }
  }
}
