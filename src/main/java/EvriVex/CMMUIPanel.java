/*
 * Base Swing panel for subclasses. preset stores a session panel and a message label,
 * setIPMIPrivilege routes an IPMI privilege number to one of three privilege hooks, and
 * findParentFrame finds the top container. The hooks, present, refresh, closePanel and update all
 * have empty bodies here, so any behavior comes from overrides.
 */
package EvriVex;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class CMMUIPanel extends JPanel implements Observer {
	public CMMSessionPanel cmmSessionPanel;
	public JLabel xMessage;

	BorderLayout borderLayout1 = new BorderLayout();

	public CMMUIPanel() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setLayout(borderLayout1);
	}

	public void preset(CMMSessionPanel cmmSessionPanel, JLabel xMessage) {
		this.cmmSessionPanel = cmmSessionPanel;
		this.xMessage = xMessage;
	}

	public void present() {

	}

	public void refresh() {

	}

	/**
	 * Any value other than 2, 3 or 4 falls back to user privilege, so both 0 and 5 call
	 * setUserPrivilege.
	 */
	public void setIPMIPrivilege(int Privilege) {

		// 2 = user, 3 = operator, 4 = administrator
		switch (Privilege) {
		case 2:
			this.setUserPrivilege();

			break;
		case 3:
			this.setOperatorPrivilege();

			break;
		case 4:
			this.setAdministratorPrivilege();

			break;

		default:
			this.setUserPrivilege();

			break;
		}

	}

	public void setUserPrivilege() {

	}

	public void setOperatorPrivilege() {

	}

	public void setAdministratorPrivilege() {

	}

	public void closePanel() {

	}

	public void update(Observable o, Object obj) {

	}

	/**
	 * Climbs getParent until it returns null, keeping the last non-null ancestor, which is the
	 * root container; returns null when this panel has no parent.
	 */
	public Component findParentFrame() {
		Component foundFrame = null;
		Component temp = this;
		while ((temp = temp.getParent()) != null) {
			foundFrame = temp;
		}

		return foundFrame;
	}

}
