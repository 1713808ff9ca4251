/*
 * Builds a Swing panel of eight power buttons in two titled rows, graceful and chassis, above a
 * read-only log area. Each button handler checks initialData, asks the user to confirm with the
 * selected host names listed, stores the matching Command in currentCommand and calls doCommand.
 * doCommand runs that command through the inherited hostManager on a new thread, with this panel
 * registered as its observer and the buttons disabled. While it runs, update gets a Host before
 * each host is sent the command and a Result afterwards, and together they write one log line per
 * host.
 */
package EvriVex.group;

import EvriVex.EvriVex_2;
import EvriVex.L;

import com.velvera.ipmi.group.Command;
import com.velvera.ipmi.group.CommandForGracefulPowerCycle;
import com.velvera.ipmi.group.CommandForGracefulReboot;
import com.velvera.ipmi.group.CommandForGracefulShutdown;
import com.velvera.ipmi.group.CommandForPowerCycle;
import com.velvera.ipmi.group.CommandForPowerDown;
import com.velvera.ipmi.group.CommandForPowerReset;
import com.velvera.ipmi.group.CommandForPowerUp;
import com.velvera.ipmi.group.CommandForSoftShutdown;
import com.velvera.ipmi.group.Host;
import com.velvera.ipmi.group.Result;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

// Power Control Panel Class
public class PowerControlPanel extends PPanel implements Observer {
	
	//Temp. Variables
	Command currentCommand = null;
	
	//Object Variables
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JButton jGracefulPowerCycleButton = new JButton();
	JButton jGracefulRebootButton = new JButton();
	JButton jGracefulShutdownButton = new JButton();
	/**
	 * Placeholder only: jbInit replaces all three titled borders with translated ones before any
	 * panel calls setBorder, so these empty borders are never shown.
	 */
	TitledBorder titledBorder1 = new TitledBorder("");
	JPanel jPanel2 = new JPanel();
	JButton jResetButton = new JButton();
	JButton jPowerCycleButton = new JButton();
	JButton jPowerUpButton = new JButton();
	JButton jPowerDownButton = new JButton();
	TitledBorder titledBorder2 = new TitledBorder("");
	/**
	 * Stacks the graceful row (jPanel1) over the chassis row (jPanel2) at the top of this panel,
	 * while jPanel4 with the log fills the rest.
	 */
	JPanel jPanel3 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	JPanel jPanel4 = new JPanel();
	JScrollPane jScrollPane1 = new JScrollPane();
	BorderLayout borderLayout3 = new BorderLayout();
	JTextArea jTextArea1 = new JTextArea();
	TitledBorder titledBorder3 = new TitledBorder("");

	/**
	 * If jbInit throws, the stack trace is printed and the panel is still returned, possibly only
	 * partly built.
	 */
	public PowerControlPanel()
	{
		try
		{
			//Initial Criticial Elements
			jbInit();
		} catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Sets each button's text, tooltip and listener, then nests the panels; each listener is an
	 * adapter that calls back into the matching handler on this panel.
	 */
	private void jbInit() throws Exception {
		//Initial language needed variables!
		titledBorder3 = new TitledBorder(L.t("group.power.Result"));
		titledBorder2 = new TitledBorder(L.t("group.power.Chassis_Power_Control"));
		titledBorder1 = new TitledBorder(L.t("group.power.Graceful_Power_Control"));
		
		//Object Settings
		this.setLayout(borderLayout1);
		
		jGracefulPowerCycleButton.setToolTipText(L.t("group.power.Graceful_power_cycle_host(s)"));
		jGracefulPowerCycleButton.setText(L.t("group.power.Graceful_Power_Cycle"));
		jGracefulPowerCycleButton.addActionListener(new PowerControlPanel_jGracefulPowerCycleButton_actionAdapter(this));
		
		jGracefulRebootButton.setToolTipText(L.t("group.power.Graceful_reboot_host(s)"));
		jGracefulRebootButton.setText(L.t("group.power.Graceful_Reboot"));
		jGracefulRebootButton.addActionListener(new PowerControlPanel_jGracefulRebootButton_actionAdapter(this));
		
		jGracefulShutdownButton.setToolTipText(L.t("group.power.Graceful_shutdown_host(s)"));
		jGracefulShutdownButton.setText(L.t("group.power.Graceful_Shutdown"));
		jGracefulShutdownButton.addActionListener(new PowerControlPanel_jGracefulShutdownButton_actionAdapter(this));
		
		jPanel1.setBorder(titledBorder1);
		
		jResetButton.setToolTipText(L.t("group.power.Reset_host(s)"));
		// The three spaces on each side widen the chassis buttons; the graceful buttons get no
		// such padding.
		jResetButton.setText("   "+L.t("group.power.Reset")+"   ");
		jResetButton.addActionListener(new PowerControlPanel_jResetButton_actionAdapter(this));
		
		jPowerCycleButton.setToolTipText(L.t("group.power.Power_cycle_host(s)"));
		jPowerCycleButton.setText("   "+L.t("group.power.Power_Cycle")+"   ");
		jPowerCycleButton.addActionListener(new PowerControlPanel_jPowerCycleButton_actionAdapter(this));
		
		jPowerUpButton.setToolTipText(L.t("group.power.Power_up_host(s)"));
		jPowerUpButton.setText("   "+L.t("group.power.Power_Up")+"   ");
		jPowerUpButton.addActionListener(new PowerControlPanel_jPowerUpButton_actionAdapter(this));
		
		jPowerDownButton.setToolTipText(L.t("group.power.Power_down_host(s)"));
		jPowerDownButton.setText("   "+L.t("group.power.Power_Down")+"   ");
		jPowerDownButton.addActionListener(new PowerControlPanel_jPowerDownButton_actionAdapter(this));
		
		jPanel2.setBorder(titledBorder2);
		
		jPanel3.setLayout(borderLayout2);
		jPanel4.setLayout(borderLayout3);
		jPanel4.setBorder(titledBorder3);
		jTextArea1.setEditable(false);
		
		// The soft shutdown button is added first so it sits leftmost in the graceful row; like the
		// others it is disabled by setEnableButtons while a command runs.
		jSoftShutDownButton.setText(L.t("group.power.Soft_Shutdown"));
		jSoftShutDownButton.addActionListener(new PowerControlPanel_jSoftShutDownButton_actionAdapter(this));
		jPanel1.add(jSoftShutDownButton);
		jPanel1.add(jGracefulShutdownButton);
		jPanel1.add(jGracefulRebootButton);
		jPanel1.add(jGracefulPowerCycleButton);

		jPanel2.add(jPowerDownButton);
		jPanel2.add(jPowerUpButton);
		jPanel2.add(jPowerCycleButton);
		jPanel2.add(jResetButton);
		
		jPanel3.add(jPanel1, java.awt.BorderLayout.CENTER);
		jPanel3.add(jPanel2, java.awt.BorderLayout.SOUTH);
		
		// BorderLayout gives the log panel all the space left after the button rows take their
		// preferred height at NORTH.
		this.add(jPanel4, java.awt.BorderLayout.CENTER);
		this.add(jPanel3, java.awt.BorderLayout.NORTH);
		
		jPanel4.add(jScrollPane1, java.awt.BorderLayout.CENTER);
		jScrollPane1.getViewport().add(jTextArea1, null);
		// jPanel5 and jSoftShutDownButton are declared further down, but field initializers run
		// before the constructor calls jbInit, so both already exist here.
		jPanel4.add(jPanel5, java.awt.BorderLayout.SOUTH);
	}
	/**
	 * A new SimpleDateFormat is made per call; the pattern gives four-digit year, month and day
	 * with slashes, then 24-hour time in the default time zone.
	 */
	public String getDateTime()
	{
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy/MM/dd HH:mm:ss");
		return formatter.format(Calendar.getInstance().getTime());
	}
	/**
	 * The same flag goes to all eight power buttons, so no second command can start from them
	 * while one is running.
	 */
	public void setEnableButtons(boolean isEnableButton)
	{
		jGracefulPowerCycleButton.setEnabled(isEnableButton);
		jGracefulRebootButton.setEnabled(isEnableButton);
		jGracefulShutdownButton.setEnabled(isEnableButton);
		jSoftShutDownButton.setEnabled(isEnableButton);
		
		jPowerCycleButton.setEnabled(isEnableButton);
		jPowerDownButton.setEnabled(isEnableButton);
		jPowerUpButton.setEnabled(isEnableButton);
		jResetButton.setEnabled(isEnableButton);
	}
	// Return all selected Hosts
	public String getSelectedHosts() {
		// Each name is preceded by a newline, so the result can be appended straight after a
		// confirmation question with one host per line; for names a and b it returns newline, a,
		// newline, b, and an empty array gives an empty string.
		String hosts="";

		for (int i=0; i<selectedHostNames.length; i++)
		{
			hosts = hosts + "\n" + selectedHostNames[i];
		}
		return hosts;
	}
	public void addThisObserver()
	{
		hostManager.addObserver(this);
	}
	public void deleteThisObserver()
	{
		hostManager.deleteObserver(this);
	}
	/**
	 * The command runs on a separate thread so the event dispatch thread, which ran the button
	 * handler, stays free to repaint while hostManager works through the hosts.
	 */
	public void doCommand() {
		
		Thread t = new Thread()
		{
			public void run()
			{
				// Order matters: the observer is registered before run so the first Host notice is
				// logged, and removed only after run returns so the last Result is logged too.
				addThisObserver();
				setEnableButtons(false);
				// currentCommand is read from the field at this point, after the handler set it;
				// with the buttons disabled, no handler can replace it mid-run.
				hostManager.run(currentCommand);
				setEnableButtons(true);
				deleteThisObserver();
			}
		};
		t.start();		
	}
	Host host = null;
	Result result = null;
	/**
	 * A Host notice starts a log line with a timestamp, the command and the host's IP and leaves
	 * the line open; the following Result ends it with OK or Failed. Example: [time] Sending cmd
	 * to <ip>... OK, with the words taken from L.t. Arguments of any other type are ignored.
	 */
	public void update(Observable o, Object arg) {
		if (arg instanceof Host)
		{
			host = (Host) arg;
			jTextArea1.append("["+getDateTime()+"] "+L.t("group.power.Sending")+" " + currentCommand.toString() + " "+L.t("group.power.to") +" " + host.getIp() + "... ");
		}
		else if (arg instanceof Result)
		{
			result = (Result) arg;
			// booleanResult true means success for that host; otherwise the description is shown
			// in parentheses, as in Failed ( reason ).
			if (result.booleanResult)
			{
				jTextArea1.append(L.t("group.power.OK")+"\n");
			}
			else
			{
				jTextArea1.append(L.t("group.power.Failed")+" ( " + result.description + " )"+"\n");	
			}
		}
	}
	/**
	 * Empty panel placed under the log's scroll pane in jbInit; this class adds nothing to it.
	 */
	JPanel jPanel5 = new JPanel();
	JButton jSoftShutDownButton = new JButton();

	/*******************************************

	Below are all Object's Event actions!!!!!

/*******************************************/
	public void jGracefulShutdownButton_actionPerformed(ActionEvent e) {
		// Every handler follows this pattern: stop if initialData returns false, confirm with the
		// host list, and only on Yes store a fresh Command and start it.
		if(!initialData())return;
		    String msg = L.t("group.power.Are_you_sure_that_you_want_to_graceful_shut_down_the_following_the_system(s)") + getSelectedHosts();
		    // The dialog is modal and parented on the main EvriVex_2 window, so this handler waits
		    // until the user answers.
		    int ret = JOptionPane.showConfirmDialog(EvriVex_2.getInstance(), msg, L.t("group.power.Request_Confirmation"), JOptionPane.YES_NO_OPTION);
		    // Choosing No, or closing the dialog, leaves currentCommand unchanged and starts
		    // nothing.
		    if (ret == JOptionPane.YES_OPTION)
		    {
				// The command is stored before doCommand because the worker thread reads it from
				// the field, not from a parameter.
				currentCommand = new CommandForGracefulShutdown();
				this.doCommand();
		    }
	}

	public void jGracefulRebootButton_actionPerformed(ActionEvent e) {
		if(!initialData())return;
	    String msg = L.t("group.power.Are_you_sure_that_you_want_to_graceful_reboot_the_following_the_system(s)") + getSelectedHosts();
	    int ret = JOptionPane.showConfirmDialog(EvriVex_2.getInstance(), msg, L.t("group.power.Request_Confirmation"), JOptionPane.YES_NO_OPTION);
	    if (ret == JOptionPane.YES_OPTION)
	    {
			currentCommand = new CommandForGracefulReboot();
			this.doCommand();
	    }
	}

	public void jGracefulPowerCycleButton_actionPerformed(ActionEvent e) {
		if(!initialData())return;
	    String msg = L.t("group.power.Are_you_sure_that_you_want_to_graceful_power_cycle_the_following_the_system(s)") + getSelectedHosts();
	    int ret = JOptionPane.showConfirmDialog(EvriVex_2.getInstance(), msg, L.t("group.power.Request_Confirmation"), JOptionPane.YES_NO_OPTION);
	    if (ret == JOptionPane.YES_OPTION)
	    {
			currentCommand = new CommandForGracefulPowerCycle();
			this.doCommand();
	    }
	}

	public void jPowerDownButton_actionPerformed(ActionEvent e) {
		if(!initialData())return;
	    String msg = L.t("group.power.Are_you_sure_that_you_want_to_power_down_the_following_the_system(s)") + getSelectedHosts();
	    int ret = JOptionPane.showConfirmDialog(EvriVex_2.getInstance(), msg, L.t("group.power.Request_Confirmation"), JOptionPane.YES_NO_OPTION);
	    if (ret == JOptionPane.YES_OPTION)
	    {
			currentCommand = new CommandForPowerDown();
			this.doCommand();
	    }
	}

	public void jPowerUpButton_actionPerformed(ActionEvent e) {
		if(!initialData())return;
	    String msg = L.t("group.power.Are_you_sure_that_you_want_to_power_up_the_following_the_system(s)") + getSelectedHosts();
		int ret = JOptionPane.showConfirmDialog(EvriVex_2.getInstance(), msg, L.t("group.power.Request_Confirmation"), JOptionPane.YES_NO_OPTION);
	    if (ret == JOptionPane.YES_OPTION)
	    {
			currentCommand = new CommandForPowerUp();
			this.doCommand();
	    }
	}

	public void jPowerCycleButton_actionPerformed(ActionEvent e) {
		if(!initialData())return;
	    String msg = L.t("group.power.Are_you_sure_that_you_want_to_power_cycle_the_following_the_system(s)") + getSelectedHosts();
	    int ret = JOptionPane.showConfirmDialog(EvriVex_2.getInstance(), msg, L.t("group.power.Request_Confirmation"), JOptionPane.YES_NO_OPTION);
	    if (ret == JOptionPane.YES_OPTION)
	    {
			currentCommand = new CommandForPowerCycle();
			this.doCommand();
	    }
	}

	public void jResetButton_actionPerformed(ActionEvent e) {
		if(!initialData())return;
	    String msg = L.t("group.power.Are_you_sure_that_you_want_to_reset_the_following_the_system(s)") + getSelectedHosts();
	    int ret = JOptionPane.showConfirmDialog(EvriVex_2.getInstance(), msg, L.t("group.power.Request_Confirmation"), JOptionPane.YES_NO_OPTION);
	    if (ret == JOptionPane.YES_OPTION)
	    {
			currentCommand = new CommandForPowerReset();
			this.doCommand();
	    }
	}

	public void jSoftShutDownButton_actionPerformed(ActionEvent e) {
		// Differs from the other handlers only in its prompt key and CommandForSoftShutdown; its
		// button is the first one in the graceful row.
		if(!initialData())return;
	    String msg = L.t("group.power.Are_you_sure_that_you_want_to_soft_shut_down_the_following_the_system(s)") + getSelectedHosts();
	    int ret = JOptionPane.showConfirmDialog(EvriVex_2.getInstance(), msg, L.t("group.power.Request_Confirmation"), JOptionPane.YES_NO_OPTION);
	    if (ret == JOptionPane.YES_OPTION)
	    {
			currentCommand = new CommandForSoftShutdown();
			this.doCommand();
	    }
	}
}
