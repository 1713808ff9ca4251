/*
 * Holds the email alert settings, reads and writes them in email.properties through
 * ConfigAccessor, and hands traps to a Storage queue shared with a Consumer thread that the
 * constructor starts. Traps enter the queue only while alerts are enabled. Two dialogs edit the
 * settings. showDialog2 fills an EmailDialog from the current settings and, on an OK that passes
 * its check, copies the fields back and saves. showDialog builds its own form and only checks that
 * three fields are filled.
 */
package EvriVex.trap;

import EvriVex.ConfigAccessor;
import EvriVex.L;

import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class TrapEmail {
	TrapViewFrame trapViewFrame;
	Storage storage ;
	Consumer consumer;
	EmailDialog emailDialog = new EmailDialog();
	public TrapEmailSetting setting = new TrapEmailSetting();
	
	/**
	 * The queue and its consumer are created before the settings are loaded; sendToQueue reads the
	 * isEmail flag that load fills.
	 */
	public TrapEmail(TrapViewFrame trapViewFrame){
		this.trapViewFrame = trapViewFrame;
		storage = new Storage();
		consumer = new Consumer(storage,this);
		consumer.start();
		load();
	}
	
	public void save(){
		ConfigAccessor config = ConfigAccessor.getInstance(".\\","email.properties");
		config.setProperty("smtp",setting.smtpServer); 
		config.setProperty("from",setting.from);
		config.setProperty("to",setting.to);
		config.setProperty("username",setting.username);
		config.setProperty("password",setting.password);
		// Flags are stored as "1" or "0"; load treats any other value, including a missing one, as
		// false.
		config.setProperty("enable",setting.isEmail?"1":"0");
		config.setProperty("authentication",setting.isAuthentication?"1":"0");
	}
	public void load(){
		ConfigAccessor config = ConfigAccessor.getInstance(".\\","email.properties");
		setting.smtpServer = config.getProperty("smtp"); 
		setting.from = config.getProperty("from");
		setting.to = config.getProperty("to");
		setting.username = config.getProperty("username");
		setting.password = config.getProperty("password");
		
		String isEmail = config.getProperty("enable");
		String isAuthentication = config.getProperty("authentication");
		// Calling equals on the literal gives false, not an exception, when the key is absent.
		setting.isEmail = "1".equals(isEmail);
		setting.isAuthentication = "1".equals(isAuthentication);
	}
	public void start(){
	}
	public void stop(){
	}
	/**
	 * With alerts disabled, the trap is dropped here rather than kept for later.
	 */
	public void sendToQueue(Trap trap){
		if(setting.isEmail)
			storage.put(trap);
	}
	/**
	 * Constructs with no parent frame; the constructor already loads, so this loads a second time.
	 */
	public static void main(String[] args){
		TrapEmail te = new TrapEmail(null);
		te.load();
	}
	
	public void showDialog2(){
		emailDialog.jIsEmailCheckBox.setSelected(setting.isEmail);
		emailDialog.jSMTPTextField.setText(setting.smtpServer);
		emailDialog.jFromTextField.setText(setting.from);
		emailDialog.jToTextField.setText(setting.to);
		emailDialog.jIsAuthenticationCheckBox.setSelected(setting.isAuthentication);
		emailDialog.jUsernameTextField.setText(setting.username);
		emailDialog.jPasswordField.setText(setting.password);
	
		Object[] message = new Object[1];
		message[0] = emailDialog.mainPanel;
		boolean flag = true;
		// Loops so that a failed check reopens the dialog with the user's entries still in the
		// fields; only an OK that passes the check, or any other way of closing, ends it.
		while(flag){
			int result = JOptionPane.showOptionDialog(trapViewFrame ,message,L.t("trap.email.Email_Alert"),JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE,null,null,null);
			// YES_OPTION and OK_OPTION share the value 0, so this is the OK button.
			if(result == JOptionPane.YES_OPTION){
				boolean result2 = emailDialog.check();
				if(result2){
					setting.isEmail = emailDialog.jIsEmailCheckBox.isSelected();
					setting.smtpServer = emailDialog.jSMTPTextField.getText();
					setting.from = emailDialog.jFromTextField.getText();
					setting.to = emailDialog.jToTextField.getText();;
					setting.isAuthentication = emailDialog.jIsAuthenticationCheckBox.isSelected();
					setting.username = emailDialog.jUsernameTextField.getText();
					// The password field returns a char array, which is turned into a String for
					// storage.
					setting.password = new String(emailDialog.jPasswordField.getPassword());
					save();
					flag = false;
				}
			}else{
				flag = false;
			}
		}
	}
	
	
	
	/**
	 * Builds a fresh form on each call, so its fields start empty rather than from the current
	 * settings.
	 */
	public void showDialog(){
		JCheckBox isEmail = new JCheckBox( "Email Alert" );
		JCheckBox isAuthentication = new JCheckBox( "Authentication" );
		JTextField smtpServer = new JTextField(20 );
		JTextField from = new JTextField( 20  );
		JTextField to = new JTextField( 20 );
		JTextField username = new JTextField( 20 );
		JTextField password = new JPasswordField( 20 );
		JButton test = new JButton("Test");
		JLabel testLabel = new JLabel();
		
		JPanel emailRow = new JPanel(); emailRow.setLayout(new FlowLayout(FlowLayout.LEFT));
			emailRow.add(isEmail);
		JPanel smtpRow = new JPanel();smtpRow.setLayout(new GridLayout(1,2));
			smtpRow.add(new JLabel( "SMTP Server:" ) );
			smtpRow.add(smtpServer);
		JPanel fromRow = new JPanel();fromRow.setLayout(new GridLayout(1,2));
			fromRow.add(new JLabel( "From:" ) );
			fromRow.add(from);
		JPanel toRow = new JPanel();toRow.setLayout(new GridLayout(1,2));
		   	toRow.add(new JLabel( "To:" ) );
			toRow.add(to);
		JPanel authRow = new JPanel();authRow.setLayout(new FlowLayout(FlowLayout.LEFT));
			authRow.add(isAuthentication);
		JPanel usernameRow = new JPanel();usernameRow.setLayout(new GridLayout(1,2));
			usernameRow.add(new JLabel( "Username:" ) );
			usernameRow.add(username);
		JPanel passwordRow = new JPanel();passwordRow.setLayout(new GridLayout(1,2));
			passwordRow.add(new JLabel( "Password:" ) );
			passwordRow.add(password);
		JPanel buttonRow = new JPanel();buttonRow.setLayout(new FlowLayout(FlowLayout.LEADING));
			buttonRow.add(test);
			buttonRow.add(testLabel);
						
		Object[] message = new Object[8];
		message[0] = isEmail;
		message[1] = smtpRow;
		message[2] = fromRow;
		message[3] = toRow;
		message[4] = isAuthentication;
		message[5] = usernameRow;
		message[6] = passwordRow;
		message[7] = buttonRow;
		
		boolean flag = true;
		
		// OK with an empty SMTP server, From or To field shows a prompt and reopens the form;
		// Cancel or closing the dialog ends the loop.
		while(flag){
			int result = JOptionPane.showOptionDialog(trapViewFrame ,message,"Email Alert",JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.INFORMATION_MESSAGE,null,null,null);
			if(result == JOptionPane.YES_OPTION){
				if( smtpServer.getText().length() == 0 ||
					from.getText().length() == 0 ||
					to.getText().length() == 0){
					flag = true;
					JOptionPane.showMessageDialog(null,"Please input email data");	
				}else
					flag = false;
				
			}else{
				flag = false;	
			}
		}
	}
}
