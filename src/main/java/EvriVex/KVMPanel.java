/*
 * Hosts a remote console session for one host inside a BorderLayout Swing panel, using the host
 * address, user ID and password given to the constructor. The constructor only sets the layout and
 * adds an ancestor listener that asks the console for focus. The console itself is built by
 * createUI. It shows a disabled placeholder button, starts a RemoteConsoleApplication from a
 * name/value parameter array, then swaps the placeholder for the loader's ServerConsolePanelBase.
 * start needs createUI to have run first, because it calls scpb without a null check; close and
 * requestFocusForKVMConsole skip the call while scpb is null.
 */
package EvriVex;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.Panel;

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

public class KVMPanel extends JPanel implements DriveRedirectionContainer{

	BorderLayout borderLayout1 = new BorderLayout();
	String userID, userPassword, ip;
    boolean isCreateUI=false;
	RemoteConsoleApplication app;
	ServerConsolePanelBase scpb;

	CloseablePanel drvRedirPanel;
	
	public KVMPanel(String userID, String userPassword, String ip) {
		this.userID = userID;
		this.userPassword = userPassword;
		this.ip = ip;
		// jbInit must run before myInit so the layout exists first; any exception is only printed,
		// and the panel is still constructed.
		try {
			jbInit();
			myInit();
		}catch(Exception ex) {
			ex.printStackTrace();
		}
		
	}
	

	public void start(){
		scpb.start();
    }
	
	public void close(){
		if(scpb!=null)
			scpb.close();
    }
	
	public void createUI(){
		
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		
		JButton b = new JButton(L.t("kvm.Loading"));
		b.setEnabled(false);
		add(b,BorderLayout.CENTER);
        // Option names and values alternate. The port is fixed at 443 and the password is trimmed,
        // so a null password throws NullPointerException here.
        String[] params = new String[] {
                   "/host", ip,
                   "/port", "443",
                   "/username", userID,
                   "/password", userPassword.trim(),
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
                   "/USE_IIP", "yes"
        };
		
		app =  new RemoteConsoleApplication(params);
		
		Panel remoteConsolePanel = app.getRemoteConsole();

		try {
			// runRemoteConsole gets false as its second argument when EvriVex_2.availableMemory()
			// is under the threshold, and true otherwise. A failure is only printed, and the
			// console panel is still swapped in below.
			if(EvriVex_2.availableMemory() < 26214400)//25MB
				app.runRemoteConsole(false, false);
			else
				app.runRemoteConsole(false, true);
		}catch(Exception ex){
			ex.printStackTrace();
		}

		// Clears the placeholder button together with any drive-redirection or thumbnail panel
		// that was added earlier.
		removeAll();
		
		// The cast requires getRemoteConsole to have returned a RemoteConsoleLoader; any other
		// type throws ClassCastException.
		scpb = ((RemoteConsoleLoader)remoteConsolePanel).scpanel;
		// Must follow the scpb assignment, because setOEMLogo calls scpb.getConsole().
		setOEMLogo();
		add(scpb);
		
		isCreateUI = true;
		
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		
	}
	
	/**
	 * Checks four flags on the EvriVex_2 instance in a fixed order and loads the classpath image
	 * of the first one that is set. With none set it returns without changing the console logo.
	 */
	public void setOEMLogo(){
		
		Image img = null;
		
		if(EvriVex_2.getInstance().pogo){
			img = java.awt.Toolkit.getDefaultToolkit().getImage(getClass().getResource("/images/pogoremote_view2.jpg"));
		}else if(EvriVex_2.getInstance().seanix){
			img = java.awt.Toolkit.getDefaultToolkit().getImage(getClass().getResource("/images/seanix_view2.jpg"));
		}else if(EvriVex_2.getInstance().transtec){
			img = java.awt.Toolkit.getDefaultToolkit().getImage(getClass().getResource("/images/transtec_view2.jpg"));
		}else if(EvriVex_2.getInstance().boxx){
			img = java.awt.Toolkit.getDefaultToolkit().getImage(getClass().getResource("/images/boxx_view2.jpg"));
		}else
			return;
		
		scpb.getConsole().setLogo(img);
		
	}
	
	private CloseablePanel loadDrvRedirPanel(ClassLoader classLoader, java.net.URL codeBase, RFBProfile profile) {
		CloseablePanel ret = null;
		// The result stays null unless JVMVersionInfo reports a 1.4 VM.
		if(JVMVersionInfo.getJVMVersionInfo().isJava14()) {
			J14DrvRedirStaticLoader loader = new J14DrvRedirStaticLoader();
			ret = loader.loadDrvRedirPanel(classLoader, codeBase, profile);
		}		
		return ret;
	}

	public void showDriveRedirection(boolean show){
		// Does nothing while drvRedirPanel is null.
		if(drvRedirPanel == null)
			return;
		
		// Showing adds the panel at SOUTH, invalidates, then opens it; hiding only removes it.
		// Both paths end with validateTree so the layout is recomputed at once.
		if(show) {
			add(drvRedirPanel,BorderLayout.SOUTH);
			invalidate();
			drvRedirPanel.open();
		}else{
			remove(drvRedirPanel);
		}
		
		validateTree();
	}
	
	/**
	 * Same pattern as drive redirection, but at EAST; the caller owns pnl and must pass the same
	 * instance to remove it again.
	 */
	public void showThumbnailPane(boolean show, Panel pnl) {
		
		if(show) {
			add(pnl,BorderLayout.EAST);
			invalidate();
		}else{
			remove(pnl);
		}
		
		validateTree();
	}
	private void myInit() throws Exception{
        // ancestorAdded fires when this panel or an ancestor is added to a shown hierarchy, so the
        // console regains focus each time the panel is redisplayed.
        addAncestorListener(new AncestorListener() {			
			public void ancestorAdded(AncestorEvent event) {
	            requestFocusForKVMConsole();
			}

			public void ancestorMoved(AncestorEvent event) {
			}

			public void ancestorRemoved(AncestorEvent event) {
			}			
        });
    }
	
    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);
    }

    public void requestFocusForKVMConsole() {
        if(scpb != null)
            scpb.requestFocusForConsole();
    }
}
