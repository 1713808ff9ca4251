/*
 * Shows a console panel in a top-level AWT window, with optional drive redirection and forensic
 * panels docked at its edges. Those two panels are created by reflection through the supplied
 * class loader and code base. When loading fails, the drive redirection feature is turned off
 * instead of raising an error. Closing the window hides and disposes the frame, then closes the
 * child panels. It then asks the applet context to show an optional URL.
 */
package nn.pp.rc;

import java.applet.AppletContext;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.WindowEvent;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;

public class ServerConsoleFrame extends Frame implements DriveRedirectionContainer {

    private ServerConsolePanelBase panel;
    private CloseablePanel drvRedirPanel;
    private URL onCloseURL = null;
    private String onCloseURLTarget = null;
    private AppletContext appletContext = null;
    private URL codeBase;
    private ClassLoader classLoader;
    private RFBProfile profile;
    public String title;

    public ServerConsoleFrame(URL codeBase, AppletContext appletContext, ClassLoader classLoader, RFBProfile profile, String title, String cluster_port_id, ServerConsolePanelBase panel) {
        // The title gains a port suffix only when cluster_port_id is non-empty. cluster_port_id
        // must not be null, since equals is called on it.
        super(title + " " + T.__("Remote Console") + (cluster_port_id.equals("") ? "" : " (" + T.__("Port") + " " + cluster_port_id + ")"));
        this.title = title;
        this.panel = panel;
        this.codeBase = codeBase;
        this.classLoader = classLoader;
        this.profile = profile;
        this.appletContext = appletContext;
        // component, container, focus, key, window and action events
        enableEvents(207L);
        add(panel, BorderLayout.CENTER);
        // If the class loading fails, the panel's drive redirection button is hidden so it cannot
        // ask to show a panel that was never created.
        if (profile.driveRedirection) {
            drvRedirPanel = loadDrvRedirPanel(classLoader, codeBase, profile);
            if (drvRedirPanel != null) {
                panel.setDrvRedirPanel(drvRedirPanel);
            } else {
                System.out.println("Could not load Drive Redirection classes.");
                panel.hideDrvRedirButton();
            }
        }
    }

    /**
     * This does nothing when no drive redirection panel was loaded. pack() runs after adding or
     * removing so the frame resizes around the south panel.
     */
    public void showDriveRedirection(boolean show) {
        if (drvRedirPanel == null) {
            return;
        }

        if (show) {
            add(drvRedirPanel, BorderLayout.SOUTH);
            drvRedirPanel.open(this);
        } else {
            remove(drvRedirPanel);
        }

        pack();
    }

    /**
     * The parameter shadows the console panel field, so only the passed thumbnail panel is docked
     * east or removed.
     */
    public void showThumbnailPane(boolean show, java.awt.Panel panel) {
        if (show) {
            add(panel, BorderLayout.EAST);
        } else {
            remove(panel);
        }
        pack();
    }

    private ForensicPanel forensicPanel;

    /**
     * This is a no-op until addForensicPanel has created the panel.
     */
    void showForensic(boolean show) {
        if (forensicPanel == null) {
            return;
        }

        if (show) {
            add(forensicPanel, BorderLayout.SOUTH);
            forensicPanel.show();
        } else {
            remove(forensicPanel);
            forensicPanel.hide();
        }
        pack();
    }

    /**
     * The frame is hidden first. Its state is then reset to NORMAL through a by-name lookup of
     * setState, so a missing method or a failed call is only logged. After that the frame is
     * disposed and the console, drive redirection and forensic panels are shut down.
     */
    public void close() {

        hide();

        Class fclass = Frame.class;
        Class params[] = new Class[1];
        Object arglist[] = new Object[1];
        params[0] = Integer.TYPE;
        arglist[0] = new Integer(Frame.NORMAL);
        try {
            Method me = fclass.getMethod("setState", params);
            me.invoke((Object) this, (Object[]) arglist);
        } catch (Exception e) {
            System.out.println("setState failed: " + e.getMessage());

        }

        dispose();
        panel.close();
        if (drvRedirPanel != null) {
            drvRedirPanel.close();
        }

        if (forensicPanel != null) {
            forensicPanel.hide();
        }
    }

    protected void processWindowEvent(WindowEvent event) {
        if (event.getID() == WindowEvent.WINDOW_CLOSING) {
            close();
            // Navigation happens only when both an on-close URL and an applet context exist. A
            // null target uses the single-argument showDocument.
            if (onCloseURL != null && appletContext != null) {
                if (onCloseURLTarget != null) {
                    appletContext.showDocument(onCloseURL, onCloseURLTarget);
                } else {
                    appletContext.showDocument(onCloseURL);
                }
            }
        } else if (event.getID() == WindowEvent.WINDOW_ICONIFIED || event.getID() == WindowEvent.WINDOW_DEICONIFIED) {
        }
    }

    /**
     * The URL is resolved relative to codeBase, and the call is ignored when codeBase is null. A
     * malformed URL is logged and the previous URL and target are kept.
     */
    public void setOnCloseURL(String url, String target) {
        if (codeBase != null) {
            try {
                onCloseURL = new URL(codeBase, url);
                onCloseURLTarget = target;
            } catch (MalformedURLException e) {
                panel.logger.println(T.__("Console: OnCloseURL:") + " " + e);
            }
        }
    }

    /**
     * The panel is loaded only when the JVM reports Java 1.4 support. Otherwise null is returned,
     * which leads the constructor to hide the drive redirection button.
     */
    private CloseablePanel loadDrvRedirPanel(ClassLoader classLoader, URL codeBase, RFBProfile profile) {

        CloseablePanel ret = null;

        JVMVersionInfo vinfo = JVMVersionInfo.getJVMVersionInfo();

        if (vinfo.isJava14()) {
            J14DrvRedirStaticLoader l = new J14DrvRedirStaticLoader();
            return l.loadDrvRedirPanel(classLoader, codeBase, profile);
        }
        return ret;

    }

    /**
     * The panel is created at most once, but init runs on every call with the new flags. The
     * result is null when loading fails.
     */
    ForensicPanel addForensicPanel(boolean showEvents, boolean localOnly, boolean noKbd, boolean showReplay) {
        if (forensicPanel == null) {
            J14ForensicStaticLoader l = new J14ForensicStaticLoader();
            forensicPanel = l.loadSasPanel(classLoader, codeBase);
        }
        if (forensicPanel != null) {
            forensicPanel.init(showEvents, localOnly, noKbd, showReplay);
        }

        return forensicPanel;
    }

    class J14ForensicStaticLoader {

        public ForensicPanel loadSasPanel(ClassLoader classLoader, URL codeBase) {

            ForensicPanel p = null;

            try {
                // The constructor is looked up using the runtime classes of the default keyboard
                // and the current mapping. A constructor declared with other parameter types would
                // not be found. Any failure is printed and null is returned.
                Class cl = Class.forName("nn.pp.sara.SasForensicPanel", false, classLoader);
                Class cstrtypes[] = {
                    URL.class,
                    ServerConsolePanelBase.defkbd.getClass(),
                    panel.getCurMapping().getClass()
                };

                Constructor sasConstructor = cl.getConstructor(cstrtypes);

                Object arglist[] = {
                    codeBase,
                    ServerConsolePanelBase.defkbd,
                    panel.getCurMapping()
                };
                p = (ForensicPanel) sasConstructor.newInstance(arglist);
            } catch (Exception e) {
                System.out.println("loadSasPanel: " + e);
                e.printStackTrace();
            }

            return p;

        }
    }

    class J14DrvRedirStaticLoader {

        public CloseablePanel loadDrvRedirPanel(ClassLoader classLoader, URL codeBase, RFBProfile prof) {


            CloseablePanel p = null;

            try {
                // The class is loaded without being initialized. Its constructor is matched
                // against the runtime class of the profile passed in, and any failure here returns
                // null.
                Class cl = Class.forName("nn.pp.drvredir.DrvRedirPanel", false, classLoader);
                Class cstrtypes[] = {
                    URL.class,
                    prof.getClass()
                };

                Constructor drvRedirConstructor = cl.getConstructor(cstrtypes);

                Object arglist[] = {
                    codeBase,
                    prof
                };
                p = (CloseablePanel) drvRedirConstructor.newInstance(arglist);
            } catch (Exception e) {
                System.out.println("loadDrvRedirPanel: " + e);
                e.printStackTrace();
            }

            return p;

        }
    }
}
