/*
 * Shows a dialog for entering a device's name, IP address and description, laid out at fixed pixel
 * positions on one panel. The no-argument constructor opens with empty fields. The three-argument
 * constructor fills the fields and also keeps the passed values in the old_ fields. Pressing OK,
 * by click or by Enter, copies the current field texts into devicename, IP and description, which
 * stay null until then. Focusing the name field selects its text, so typing replaces it.
 */
package EvriVex;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class DeviceEditor extends JDialog {
        private JPanel jPanel1;
        private JLabel jLabel3;
        protected JTextField jTFdevicename;
        private JLabel jLabel4;
        protected JTextField jTFIP;
        private JLabel jLabel5;
        protected JTextField jTFdescription;
        protected JButton jButtonOK;

        public DeviceEditor() {
                initComponents();
                // Making OK the root pane's default button lets Enter in any field trigger it.
                getRootPane().setDefaultButton(jButtonOK);

        }

        public DeviceEditor(final String devicename, final String IP,
                        final String description) {

                initComponents();

                jTFdevicename.setText(devicename);
                // The old_ values keep what the dialog was opened with, so the pre-edit name, IP
                // and description stay available after the user edits the fields. They line up
                // with the old_ parameters of DeviceFile.modifyDevice.
                old_devicename = devicename;

                jTFIP.setText(IP);
                old_IP = IP;

                jTFdescription.setText(description);
                old_description = description;
                getRootPane().setDefaultButton(jButtonOK);

        }

        /**
         * This method is called from within the constructor to initialize the form.
         */
        private void initComponents() {
                jPanel1 = new JPanel();
                jLabel3 = new JLabel();
                jTFdevicename = new JTextField();
                jLabel4 = new JLabel();
                jTFIP = new JTextField();
                jLabel5 = new JLabel();
                jTFdescription = new JTextField();
                jButtonOK = new JButton();

                // AbsoluteConstraints below take x, y, width and height in pixels. A height of -1
                // uses the component's preferred height.
                getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

                addWindowListener(new java.awt.event.WindowAdapter() {
                        public void windowClosing(java.awt.event.WindowEvent evt) {
                                exitForm(evt);
                        }
                });

                jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

                jLabel3.setText(L.t("device.editor.System_Name_colon"));
                jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
                jPanel1.add(jLabel3,
                        new org.netbeans.lib.awtextra.AbsoluteConstraints(6, 22, 90, -1));

                jTFdevicename.addFocusListener(new java.awt.event.FocusAdapter() {
                        public void focusGained(java.awt.event.FocusEvent evt) {
                                jTFdevicenameFocusGained(evt);
                        }
                });

                jPanel1.add(jTFdevicename,
                        new org.netbeans.lib.awtextra.AbsoluteConstraints(104, 20, 190, -1));

                jLabel4.setText(L.t("device.editor.IP_address_colon"));
                jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
                jPanel1.add(jLabel4,
                        new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 51, 90, -1));

                jPanel1.add(jTFIP,
                        new org.netbeans.lib.awtextra.AbsoluteConstraints(104, 49, 190, -1));

                jLabel5.setText(L.t("device.editor.Description_colon"));
                jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
                jPanel1.add(jLabel5,
                        new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 80, 90, -1));

                jPanel1.add(jTFdescription,
                        new org.netbeans.lib.awtextra.AbsoluteConstraints(104, 78, 190, -1));

                jButtonOK.setText(L.t("device.editor.OK"));
                jButtonOK.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                                jButtonOKActionPerformed(evt);
                        }
                });

                jPanel1.add(jButtonOK,
                        new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 110, 110, -1));

                // The panel gets a fixed 340 by 160 area at the origin, and pack then sizes the
                // dialog around it.
                getContentPane().add(jPanel1,
                        new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 340, 160));

                pack();
        }

        private void jTFdevicenameFocusGained(FocusEvent evt) {
                // Selecting all on focus lets a prefilled name be overwritten by typing instead of
                // appended to.
                jTFdevicename.selectAll();
        }

        /**
         * Copies devicename, IP and description out of the fields.
         */
        private void jButtonOKActionPerformed(ActionEvent evt) {
                // The texts are taken as typed, with no trimming or checking, and an empty field
                // gives an empty string rather than null. Pressing OK again overwrites the earlier
                // values.
                devicename = jTFdevicename.getText();
                IP = jTFIP.getText();
                description = jTFdescription.getText();
        }

        private void exitForm(java.awt.event.WindowEvent evt) {
        }

        /**
         * These hold the results of OK: null until OK is pressed, then the field texts at that
         * moment.
         */
        public String devicename = null;
        public String IP = null;
        public String description = null;
        /**
         * These hold the values passed to the three-argument constructor and remain null when the
         * no-argument constructor is used.
         */
        public String old_devicename = null;
        public String old_IP = null;
        public String old_description = null;
}
