/*
 * Embeds a remote KVM console in a Swing panel and manages its life cycle. The constructor stores
 * the credentials, sets a BorderLayout and registers a listener that moves focus to the console
 * whenever the panel is added to a visible hierarchy. createUI then builds a flag/value parameter
 * list, runs a RemoteConsoleApplication, and replaces a loading placeholder with the console panel
 * it produces. start, close, the logo and the focus call all act on that console, so createUI must
 * run first. Drive-redirection and thumbnail panes can be docked into the SOUTH and EAST regions
 * on demand.
 */
package EvriVex;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

import nn.pp.rc.CloseablePanel;
import nn.pp.rc.DriveRedirectionContainer;
import nn.pp.rc.JVMVersionInfo;
import nn.pp.rc.RFBProfile;
import nn.pp.rc.RemoteConsoleApplication;
import nn.pp.rc.RemoteConsoleLoader;
import nn.pp.rc.ServerConsolePanelBase;

public class KVMPanel
    extends JPanel implements DriveRedirectionContainer{
  BorderLayout    borderLayout1   = new BorderLayout();
  String userID;
  String userPassword;
  String ip;

  boolean isCreateUI=false;
  RemoteConsoleApplication app;
  ServerConsolePanelBase scpb;
  CloseablePanel drvRedirPanel;

  /**
   * Any exception from the layout or listener setup is printed and swallowed, so the panel is
   * still created, though possibly without a layout or focus listener.
   */
  public KVMPanel(String userID,String userPassword,String ip) {
    this.userID = userID;
    this.userPassword=userPassword;
    this.ip=ip;
    try {
      jbInit();
      myInit();
    }
    catch (Exception exception) {
        exception.printStackTrace();
    }
  }

  // starts the KVM Console (connects to target)
  public void start() {
    // scpb is assigned only in createUI, so calling this earlier throws a NullPointerException.
    scpb.start();
  }

  // closes the KVM Console (disconnects from target)
  public void close() {
    if (scpb != null){
      scpb.close();
    }
  }

  public void createUI() {
    // The wait cursor stays until the console panel replaces the placeholder, where the default
    // cursor is restored.
    this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    // loading message
    JButton label=new JButton(L.t("kvm.Loading"));
    label.setEnabled(false);
    this.add(label,BorderLayout.CENTER);

    // Entries alternate between a flag at even indices and its value at the next index. The port
    // is fixed at 443, drive redirection is turned off, and leading and trailing whitespace is
    // trimmed from the password.
    String[] params = {
        "/host", this.ip,
        "/port", "443",
        "/username", this.userID,
        "/password", this.userPassword.trim(),
        "/protocol_version", "01.16",
        "/DRIVE_REDIRECTION", "no",
        "/HOTKEY_0", "confirm Ctrl+Alt+Del",
        "/HOTKEYCODE_0", "36 f0 37 f0 4e",
        "/HOTKEYNAME_0", "",
        "/VS_PERM_STD", "yes",
        "/VS_PERM_ADV", "yes",
        "/SelEnc", "preconf",
        "/FixEnc", "lanhi",
        "/HWENC", "yes",
        "/MOUSESYNC_KEY", "Alt+F12",
        "/MOUSESYNC_KEYCODE", "37 47",
        "/USE_IIP","yes"
    };

    app = new RemoteConsoleApplication(params);
    Panel remoteConsolePanel = app.getRemoteConsole();


    try {
      // A failure here is only printed; the method still goes on to swap in and cast the console
      // panel.
      app.runRemoteConsole(false, true);
    }
    catch (Exception e) {
      e.printStackTrace();
    }


    this.removeAll();
    // Grab encapsulated version of the scpb
    scpb = ((RemoteConsoleLoader)remoteConsolePanel).scpanel;
    // This must follow the scpb assignment because setOEMLogo dereferences scpb.
    this.setOEMLogo();
    this.add(scpb);
    isCreateUI=true;
    this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }

  /**
   * The four flags on the EvriVex_2 singleton are checked in a fixed order, and the first one that
   * is true picks the image. If none is set, the method returns and the console logo is left
   * unchanged.
   */
  public void setOEMLogo(){
      Image logo=null;
      if (EvriVex_2.getInstance().pogo){
         logo=Toolkit.getDefaultToolkit()
          .getImage(this.getClass().getResource("/images/pogoremote_view2.jpg"));
      }else if (EvriVex_2.getInstance().seanix){
          logo=Toolkit.getDefaultToolkit()
          .getImage(this.getClass().getResource("/images/seanix_view2.jpg"));
      }else if (EvriVex_2.getInstance().transtec){
          logo=Toolkit.getDefaultToolkit()
          .getImage(this.getClass().getResource("/images/transtec_view2.jpg"));
      }else if (EvriVex_2.getInstance().boxx){
          logo=Toolkit.getDefaultToolkit()
          .getImage(this.getClass().getResource("/images/boxx_view2.jpg"));
      }else{
          return;
      }
      scpb.getConsole().setLogo(logo);
  }

  /**
   * Returns a panel from J14DrvRedirStaticLoader only when the JVM reports itself as Java 1.4;
   * otherwise it returns null.
   */
  private CloseablePanel loadDrvRedirPanel(ClassLoader classLoader, URL codeBase,
                                           RFBProfile profile) {


      CloseablePanel ret = null;

      if (JVMVersionInfo.getJVMVersionInfo().isJava14()) {
          J14DrvRedirStaticLoader l = new J14DrvRedirStaticLoader();
          return l.loadDrvRedirPanel(classLoader, codeBase, profile);
      }

      return ret;
  }

  /**
   * Does nothing while drvRedirPanel is null. Otherwise it docks the panel at SOUTH and opens it,
   * or removes it, then validateTree re-lays out the container immediately.
   */
  public void showDriveRedirection(boolean show) {

      if (drvRedirPanel == null) {
          return;
      }

      if (show) {
          add(drvRedirPanel, BorderLayout.SOUTH);
          invalidate();
          drvRedirPanel.open();

      } else {
          remove(drvRedirPanel);
      }

      validateTree();
  }

  /**
   * The caller owns the panel and must pass the same instance to hide it, because remove matches
   * by identity.
   */
  public void showThumbnailPane(boolean show, Panel panel) {

      if (show) {
          add(panel, BorderLayout.EAST);
          invalidate();

      } else {
          remove(panel);
      }

      validateTree();
  }

  private void myInit() throws Exception {
    addAncestorListener(new AncestorListener() {
      public void ancestorAdded(AncestorEvent ancestorEvent) {
        // Before createUI has run, this call is a no-op because scpb is still null.
        requestFocusForKVMConsole();
      }
      public void ancestorRemoved(AncestorEvent ancestorEvent) {}
      public void ancestorMoved(AncestorEvent ancestorEvent)  {}
    });
  }

  private void jbInit() throws Exception {
    this.setLayout(borderLayout1);
  }

  public void requestFocusForKVMConsole() {
    if (scpb != null) {
      scpb.requestFocusForConsole();
    }

  }
}
