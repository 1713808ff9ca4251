/*
 * Shows a host's FRU board and product fields, lets the user edit them, and writes them back to
 * hosts. The Query button starts doQuery on a new thread. doQuery reads FRU data from exactly one
 * selected host through CommandForGettingFRU, keeps it in currentFRUInfo and copies its strings
 * into the text fields. The Update button works only once currentFRUInfo is set; it starts
 * doUpdate on a new thread, which copies the field text back into currentFRUInfo and sends it with
 * CommandForSetFRU to each host allowed for testing. Both paths disable the buttons while they
 * run, register a MessageCenter observer for progress text, and append timestamped lines to the
 * result area.
 */
package EvriVex.group;

import EvriVex.EvriVex_2;
import EvriVex.L;

import com.borland.jbcl.layout.BoxLayout2;
import com.velvera.ipmi.FRUInfo;
import com.velvera.ipmi.MessageCenter;
import com.velvera.ipmi.group.CommandForGettingFRU;
import com.velvera.ipmi.group.CommandForSetFRU;
import com.velvera.ipmi.group.Host;
import com.velvera.ipmi.group.Result;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * hostManager, selectedHostNames, initialData(), xMessage and queryResult are not declared in this
 * class, so they are inherited from PPanel.
 */
public class FRUPanel extends PPanel {

  /**
   * Holds the FRU read by the last successful query and stays null until then. While it is null
   * the Update button stays disabled. doUpdate changes this same object in place before sending
   * it, and nothing here resets it to null.
   */
  FRUInfo currentFRUInfo = null;

  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  JPanel jPanel3 = new JPanel();
  JScrollPane jScrollPane1 = new JScrollPane();
  JTextArea jTextArea1 = new JTextArea();
  BorderLayout borderLayout2 = new BorderLayout();
  Border border1 = BorderFactory.createEmptyBorder();
  Border border2 = new TitledBorder(border1,L.t("group.fru.Result"));
  BorderLayout borderLayout3 = new BorderLayout();
  TitledBorder titledBorder1 = new TitledBorder("");
  TitledBorder titledBorder2 = new TitledBorder("");
  JPanel jPanel5 = new JPanel();
  TitledBorder titledBorder3 = new TitledBorder("");
  TitledBorder titledBorder4 = new TitledBorder("");
  BoxLayout2 boxLayout22 = new BoxLayout2();
  JPanel jPanel6 = new JPanel();
  JLabel jLabel5 = new JLabel();
  JLabel jLabel6 = new JLabel();
  JLabel jLabel7 = new JLabel();
  JPanel jPanel7 = new JPanel();
  JTextField jBoardManufacturerTextField = new JTextField();
  JTextField jBoardPartNumberTextField = new JTextField();
  JTextField jBoardSerialNumberTextField = new JTextField();
  BoxLayout2 boxLayout24 = new BoxLayout2();
  BoxLayout2 boxLayout25 = new BoxLayout2();
  JPanel jPanel8 = new JPanel();
  JPanel jPanel9 = new JPanel();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JLabel jLabel4 = new JLabel();
  JPanel jPanel10 = new JPanel();
  JTextField jProductPartModelNumberTextField = new JTextField();
  JTextField jProductVersionTextField = new JTextField();
  JTextField jProductSerialNumberTextField = new JTextField();
  BoxLayout2 boxLayout23 = new BoxLayout2();
  BoxLayout2 boxLayout26 = new BoxLayout2();
  JLabel jLabel9 = new JLabel();
  JTextField jProductManufacturerTextField = new JTextField();
  GridLayout gridLayout1 = new GridLayout();

  JTextField jProductNameTextField = new JTextField();
  BoxLayout2 boxLayout21 = new BoxLayout2();
  JPanel jPanel4 = new JPanel();
  JButton jClearButton = new JButton();
  JButton jUpdateButton = new JButton();
  JButton jQueryButton = new JButton();
  BoxLayout2 boxLayout27 = new BoxLayout2();
  JLabel jLabel10 = new JLabel();
  JTextField jBoardNameTextField = new JTextField();
  TitledBorder titledBorder5 = new TitledBorder("");

  /**
   * Builds the layout first, then swaps in the length-limited documents. An exception is only
   * printed, so construction still finishes with whatever parts were built.
   */
  public FRUPanel() {
    try {
      jbInit();
      myInit();
    }

    catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * The north side holds jPanel1: the button row (jPanel4) above a grid (jPanel2) with the board
   * panel (jPanel5) and the product panel (jPanel8). The center holds the scrolling result log
   * (jPanel3).
   */
  private void jbInit() throws Exception {
    titledBorder5 = new TitledBorder(L.t("group.fru.Board_Info"));
    titledBorder4 = new TitledBorder(L.t("group.fru.Product_Info"));
    titledBorder3 = new TitledBorder(L.t("group.fru.Product_Info"));
    titledBorder2 = new TitledBorder(L.t("group.fru.Result"));
    titledBorder1 = new TitledBorder(L.t("group.fru.FRU"));
    this.setLayout(borderLayout1);
    // The log is read-only to the user; only doQuery and doUpdate append to it.
    jTextArea1.setEditable(false);
    jPanel3.setLayout(borderLayout2);
    jPanel3.setBorder(titledBorder2);
    jPanel6.setLayout(boxLayout24);
    // Labels get a fixed width so the label column keeps a steady width beside the stretching
    // field column.
    jLabel5.setMaximumSize(new Dimension(85, 20));
    jLabel5.setPreferredSize(new Dimension(85, 15));
    jLabel5.setText(L.t("group.fru.Manufacturer"));
    jLabel6.setMaximumSize(new Dimension(85, 20));
    jLabel6.setPreferredSize(new Dimension(85, 15));
    jLabel6.setText(L.t("group.fru.Serial_Number"));
    jLabel7.setMaximumSize(new Dimension(85, 20));
    jLabel7.setPreferredSize(new Dimension(85, 15));
    jLabel7.setText(L.t("group.fru.Part_Number"));
    // An unbounded maximum width with a height of 20 lets BoxLayout stretch the field sideways but
    // not vertically. Fields start read-only and become editable after a successful query.
    jBoardManufacturerTextField.setMaximumSize(new Dimension(Integer.MAX_VALUE,
        20));
    jBoardManufacturerTextField.setEditable(false);
    jBoardPartNumberTextField.setMaximumSize(new Dimension(Integer.MAX_VALUE, 20));
    jBoardPartNumberTextField.setEditable(false);
    jBoardSerialNumberTextField.setMaximumSize(new Dimension(Integer.MAX_VALUE,
        20));
    jBoardSerialNumberTextField.setEditable(false);
    jPanel7.setLayout(boxLayout25);
    boxLayout25.setAxis(javax.swing.BoxLayout.Y_AXIS);
    boxLayout24.setAxis(javax.swing.BoxLayout.Y_AXIS);
    jPanel6.setBorder(null);
    jPanel6.setMaximumSize(new Dimension(85, 100));
    jPanel6.setPreferredSize(new Dimension(85, 100));
    jPanel8.setBorder(titledBorder3);
    jPanel8.setMaximumSize(new Dimension(Integer.MAX_VALUE, 2000));
    jPanel8.setPreferredSize(new Dimension(127, 150));
    jPanel8.setLayout(boxLayout21);
    jLabel1.setMaximumSize(new Dimension(90, 20));
    jLabel1.setPreferredSize(new Dimension(90, 15));
    jLabel1.setText(L.t("group.fru.Manufacturer"));
    jLabel2.setMaximumSize(new Dimension(100, 20));
    jLabel2.setPreferredSize(new Dimension(100, 15));
    jLabel2.setText(L.t("group.fru.Part_slash_Model_Number"));
    jLabel3.setMaximumSize(new Dimension(90, 20));
    jLabel3.setPreferredSize(new Dimension(90, 15));
    jLabel3.setText(L.t("group.fru.Version"));
    jLabel4.setMaximumSize(new Dimension(90, 20));
    jLabel4.setPreferredSize(new Dimension(90, 15));
    jLabel4.setText(L.t("group.fru.Serial_Number"));
    jProductPartModelNumberTextField.setMaximumSize(new Dimension(Integer.MAX_VALUE,
        20));
    jProductPartModelNumberTextField.setEditable(false);
    jProductVersionTextField.setMaximumSize(new Dimension(Integer.MAX_VALUE, 20));
    jProductVersionTextField.setEditable(false);
    jProductSerialNumberTextField.setMaximumSize(new Dimension(Integer.MAX_VALUE,
        20));
    jProductSerialNumberTextField.setEditable(false);
    jPanel9.setLayout(boxLayout23);
    jPanel10.setLayout(boxLayout26);
    boxLayout23.setAxis(javax.swing.BoxLayout.Y_AXIS);
    boxLayout26.setAxis(javax.swing.BoxLayout.Y_AXIS);
    jLabel9.setMaximumSize(new Dimension(90, 20));
    jLabel9.setPreferredSize(new Dimension(90, 15));
    jLabel9.setText(L.t("group.fru.Name"));
    jProductManufacturerTextField.setMaximumSize(new Dimension(Integer.MAX_VALUE,
        20));
    jProductManufacturerTextField.setEditable(false);
    jProductNameTextField.setMaximumSize(new Dimension(Integer.MAX_VALUE, 20));
    jProductNameTextField.setEditable(false);
    jPanel1.setLayout(borderLayout3);
    jPanel1.setBorder(titledBorder1);
    jPanel2.setLayout(gridLayout1);
    jPanel5.setBorder(titledBorder5);
    jPanel5.setMaximumSize(new Dimension(Integer.MAX_VALUE, 2000));
    jPanel5.setPreferredSize(new Dimension(112, 150));
    jPanel5.setLayout(boxLayout22);
    jClearButton.setToolTipText(L.t("group.fru.clear_FRU_data_on_screen"));
    jClearButton.setText(L.t("group.fru.Clear"));
    jClearButton.addActionListener(new
                                   FRUPanel_jClearButton_actionAdapter(this));
    jUpdateButton.setToolTipText(L.t("group.fru.Query_FRU_first_then_update_FRU"));
    jUpdateButton.setText(L.t("group.fru.Update"));
    jUpdateButton.addActionListener(new
                                    FRUPanel_jUpdateButton_actionAdapter(this));
    jQueryButton.setToolTipText(L.t("group.fru.Query_FRU_data"));
    jQueryButton.setText(L.t("group.fru.Query"));
    jQueryButton.addActionListener(new FRUPanel_jButton3_actionAdapter(this));
    jPanel4.setLayout(boxLayout27);
    jLabel10.setMaximumSize(new Dimension(85, 20));
    jLabel10.setPreferredSize(new Dimension(85, 15));
    jLabel10.setText(L.t("group.fru.Name"));
    jBoardNameTextField.setMaximumSize(new Dimension(Integer.MAX_VALUE, 20));
    jBoardNameTextField.setEditable(false);
    jPanel7.setMaximumSize(new Dimension(Integer.MAX_VALUE, 100));
    jPanel7.setPreferredSize(new Dimension(11, 100));
    jPanel9.setMaximumSize(new Dimension(100, 110));
    jPanel9.setPreferredSize(new Dimension(100, 110));
    jPanel10.setMaximumSize(new Dimension(Integer.MAX_VALUE, 110));
    jPanel10.setPreferredSize(new Dimension(11, 110));
    jPanel3.add(jScrollPane1, BorderLayout.CENTER);
    jScrollPane1.getViewport().add(jTextArea1);
    jPanel1.add(jPanel2, BorderLayout.CENTER);
    jPanel2.add(jPanel5);
    jPanel5.add(jPanel6);
    jPanel5.add(jPanel7);
    // Labels and fields are matched only by position, so this add order must follow the label
    // order in jPanel6: Manufacturer, Name, Serial Number, Part Number.
    jPanel7.add(jBoardManufacturerTextField);
    jPanel7.add(jBoardNameTextField);
    jPanel7.add(jBoardSerialNumberTextField);
    jPanel7.add(jBoardPartNumberTextField);
    jPanel2.add(jPanel8);
    jPanel8.add(jPanel9);
    jPanel8.add(jPanel10);
    // The product fields follow the same positional pairing with jPanel9's labels: Manufacturer,
    // Name, Part/Model Number, Version, Serial Number.
    jPanel10.add(jProductManufacturerTextField);
    jPanel10.add(jProductNameTextField);
    jPanel10.add(jProductPartModelNumberTextField);
    jPanel10.add(jProductVersionTextField);
    jPanel10.add(jProductSerialNumberTextField);
    jPanel1.add(jPanel4, BorderLayout.NORTH);
    jPanel4.add(jQueryButton);
    jPanel4.add(jUpdateButton);
    jPanel4.add(jClearButton);
    jPanel9.add(jLabel1);
    jPanel9.add(jLabel9);
    jPanel9.add(jLabel2);
    jPanel9.add(jLabel3);
    jPanel9.add(jLabel4);
    jPanel6.add(jLabel5);
    jPanel6.add(jLabel10);
    jPanel6.add(jLabel6);
    jPanel6.add(jLabel7);
    this.add(jPanel1, BorderLayout.NORTH);
    this.add(jPanel3, BorderLayout.CENTER);
  }

  /**
   * Gives each of the nine text fields its own MyDocument bound to that field, so typed input is
   * length-checked. Update is disabled because no FRU has been read yet.
   */
  void myInit() {

    jBoardManufacturerTextField.setDocument(new MyDocument(
        jBoardManufacturerTextField));
    jBoardNameTextField.setDocument(new MyDocument(jBoardNameTextField));
    jBoardPartNumberTextField.setDocument(new MyDocument(
        jBoardPartNumberTextField));
    jBoardSerialNumberTextField.setDocument(new MyDocument(
        jBoardSerialNumberTextField));
    jProductManufacturerTextField.setDocument(new MyDocument(
        jProductManufacturerTextField));
    jProductNameTextField.setDocument(new MyDocument(jProductNameTextField));
    jProductPartModelNumberTextField.setDocument(new MyDocument(
        jProductPartModelNumberTextField));
    jProductSerialNumberTextField.setDocument(new MyDocument(
        jProductSerialNumberTextField));
    jProductVersionTextField.setDocument(new MyDocument(
        jProductVersionTextField));
    jUpdateButton.setEnabled(false);

  }

  /**
   * Builds a new formatter on each call and formats the current local time as year/month/day with
   * a 24-hour clock. It is used as the bracketed prefix of each log line.
   */
  public String getDateTime() {
    SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    return f.format(Calendar.getInstance().getTime());
  }

  /**
   * Query and Clear simply follow the flag. Update also needs a FRU already read; for example,
   * setEnableButtons(true) before any successful query still leaves Update disabled.
   */
  public void setEnableButtons(boolean isEnableButton) {
    jQueryButton.setEnabled(isEnableButton);

    if (isEnableButton == true && currentFRUInfo != null) {
      jUpdateButton.setEnabled(true);

    } else {
      jUpdateButton.setEnabled(false);
    }
    jClearButton.setEnabled(isEnableButton);
  }

  /**
   * The FRU command runs on a separate thread so the event thread stays free while the host
   * replies. doQuery disables the buttons as its first step.
   */
  public void jQueryButton_actionPerformed(ActionEvent e) {
    Thread thread = new Thread() {
      public void run() {
        doQuery();
      }
    };
    thread.start();
  }

  /**
   * Any answer other than Yes, including closing the dialog, cancels before a thread is started.
   */
  public void jUpdateButton_actionPerformed(ActionEvent e) {

    int ret = JOptionPane.showConfirmDialog(EvriVex_2.getInstance(),
                                            L.t(
        "group.fru.Are_you_sure_that_you_want_to_update_FRU_to_the_selected_Host(s)"),
                                            L.t("group.fru.Request_Confirmation"),
                                            JOptionPane.YES_NO_OPTION);
    if (ret != JOptionPane.YES_OPTION) {
      return;
    }

    Thread thread = new Thread() {
      public void run() {
        doUpdate();
      }
    };
    thread.start();

  }

  /**
   * Only the nine field texts are cleared. currentFRUInfo and the fields' editable state stay as
   * they were, so Update stays enabled and would write the empty strings.
   */
  public void jClearButton_actionPerformed(ActionEvent e) {
    jBoardManufacturerTextField.setText("");
    jBoardNameTextField.setText("");
    jBoardPartNumberTextField.setText("");
    jBoardSerialNumberTextField.setText("");
    jProductManufacturerTextField.setText("");
    jProductNameTextField.setText("");
    jProductPartModelNumberTextField.setText("");
    jProductSerialNumberTextField.setText("");
    jProductVersionTextField.setText("");

  }

  /**
   * Order of steps: disable the buttons, validate through initialData, insist on one host,
   * register the observer, then run the command. Each early exit re-enables the buttons.
   */
  public void doQuery() {
    setEnableButtons(false);

    if (initialData() == false) {
      setEnableButtons(true);
      return;
    }

    // Zero selected hosts and two or more are both rejected, because the fields can show only one
    // host's data.
    if (selectedHostNames.length != 1) {
      JOptionPane.showMessageDialog(EvriVex_2.getInstance(),
                                  L.t("group.fru.Only_one_host_could_be_selected_for_querying_FRU_information"));
      setEnableButtons(true);
      return;
    }

    FRUMessageCenterObserver fruMessageCenterObserver = new
        FRUMessageCenterObserver(this);
    // The observer stays registered only while the command runs. Every exit path below removes it
    // again.
    MessageCenter.getInstance().addObserver(fruMessageCenterObserver);

    CommandForGettingFRU commandForGettingFRU = new CommandForGettingFRU();
    Host host = hostManager.getHost(selectedHostNames[0]);
    Result result = null;

      try {
        xMessage.setText(L.t("group.fru.Getting_FRU"));
        result = commandForGettingFRU.execute(host);
        // A reply with booleanResult false goes to the failure branch. An exception thrown by
        // execute goes to the catch block instead.
        if (result.booleanResult) {
          // The FRU object is stored under the "FRU_INFO" key of the result. It becomes
          // currentFRUInfo before the fields are filled, so a later Update sends this object.
          currentFRUInfo = (FRUInfo) result.getSingleData("FRU_INFO");

          jBoardManufacturerTextField.setText(currentFRUInfo.
                                              getBoardManufacturerName());
          jBoardNameTextField.setText(currentFRUInfo.getBoardProductName());
          jBoardPartNumberTextField.setText(currentFRUInfo.getBoardPartNumber());
          jBoardSerialNumberTextField.setText(currentFRUInfo.getBoardSerialNumber());
          jProductManufacturerTextField.setText(currentFRUInfo.
                                                getProductManufacturerName());
          jProductNameTextField.setText(currentFRUInfo.getProductName());
          jProductPartModelNumberTextField.setText(currentFRUInfo.
              getProductPartModelNumber());
          jProductSerialNumberTextField.setText(currentFRUInfo.
                                                getProductSerialNumber());
          jProductVersionTextField.setText(currentFRUInfo.getProductVersion());
          jTextArea1.append("[" + getDateTime() + "] " +
              L.t("group.fru.Getting_FRU_from") + " " + host.getIp() + "... " +
              L.t("group.fru.OK") + "\n");
          queryResult = true;

        } else {
          // The return below still passes through finally. So the buttons are enabled and the
          // observer is removed a second time there, and xMessage shows whichever text
          // queryResult's current value selects.
          JOptionPane.showMessageDialog(EvriVex_2.getInstance(),"Get FRU failed");
          jTextArea1.append("[" + getDateTime() + "] " +
              L.t("group.fru.Getting FRU from") + " " +
              host.getIp() + "... " + L.t("group.fru.Failed") +
              "\n");
          MessageCenter.getInstance().deleteObserver(fruMessageCenterObserver);
          setEnableButtons(true);
          return;
        }
      } catch (Exception e) {
        // The fields keep their previous contents. queryResult is set false so the status line
        // shows the error text.
        e.printStackTrace();
        queryResult = false;
      } finally {
        setEnableButtons(true);
        MessageCenter.getInstance().deleteObserver(fruMessageCenterObserver);
        xMessage.setText(queryResult == true ? L.t("group.fru.Finish") :
                         L.t("group.fru.Error_occured"));
      }

    // Runs after finally has already re-enabled the buttons. Because currentFRUInfo is never
    // cleared, the fields also turn editable after a failed query if an earlier one succeeded.
    if (currentFRUInfo != null) {
      jUpdateButton.setEnabled(true);
      jBoardManufacturerTextField.setEditable(true);
      jBoardNameTextField.setEditable(true);
      jBoardPartNumberTextField.setEditable(true);
      jBoardSerialNumberTextField.setEditable(true);
      jProductManufacturerTextField.setEditable(true);
      jProductNameTextField.setEditable(true);
      jProductPartModelNumberTextField.setEditable(true);
      jProductSerialNumberTextField.setEditable(true);
      jProductVersionTextField.setEditable(true);
    }

  }

  /**
   * Relies on currentFRUInfo being set. The Update button that leads here is enabled only when it
   * is, and doUpdate writes into its fru structure without checking.
   */
  public void doUpdate() {
    setEnableButtons(false);
    if (initialData() == false) {
      setEnableButtons(true);
      return;
    }

    // getBytes() uses the platform default charset. Each field's text replaces the matching board
    // or product byte array outright.
    currentFRUInfo.fru.board.boardManufacturer = jBoardManufacturerTextField.
        getText().getBytes();
    currentFRUInfo.fru.board.boardPartNumber = jBoardPartNumberTextField.
        getText().getBytes();
    currentFRUInfo.fru.board.boardProductName = jBoardNameTextField.
        getText().getBytes();
    currentFRUInfo.fru.board.boardSerialNumber =
        jBoardSerialNumberTextField.getText().getBytes();
    currentFRUInfo.fru.product.productManufacturerName =
        jProductManufacturerTextField.getText().getBytes();
    currentFRUInfo.fru.product.productName = jProductNameTextField.getText().
        getBytes();
    currentFRUInfo.fru.product.productPartModelNumber =
        jProductPartModelNumberTextField.getText().getBytes();
    currentFRUInfo.fru.product.productSerialNumber =
        jProductSerialNumberTextField.getText().getBytes();
    currentFRUInfo.fru.product.productVersion = jProductVersionTextField.
        getText().getBytes();

    FRUMessageCenterObserver fruMessageCenterObserver = new
        FRUMessageCenterObserver(this);
    MessageCenter.getInstance().addObserver(fruMessageCenterObserver);

    CommandForSetFRU commandForSetFRU = new CommandForSetFRU();
    boolean written = false;

    try {

      // Walks every host the manager holds, not just the selection; only hosts whose isAllowTest()
      // returns true are written.
      Object[] hosts = hostManager.getHosts();
      Host currentHost;
      for (int i = 0; i < hosts.length; i++) {
        currentHost = (Host)hosts[i];
        if (currentHost.isAllowTest() == false) {
          continue;
        }

        xMessage.setText(L.t("group.fru.Writing_FRU_to") + " " +
                         currentHost.getIp() + " ...");
        // The same fru structure is passed for every host, so all targeted hosts receive identical
        // board and product data.
        commandForSetFRU.setOption(currentFRUInfo.fru);
        Result result;
        try {
          result = commandForSetFRU.execute(currentHost);
        } catch (Exception ex) {
          ex.printStackTrace();
          result = null;
        }
        // An exception (turned into a null result) or a false result stops the whole update at
        // this host. Hosts before it keep the data already written, and later hosts are not tried.
        if (result == null || result.booleanResult==false) {
              JOptionPane.showMessageDialog(EvriVex_2.getInstance(),
                                            L.t("group.fru.Write_FR_failed"));

              jTextArea1.append("["+this.getDateTime()+"] "+L.t("group.fru.Writing_FRU_to") + " " +
                  currentHost.getIp() + "... " +
                  L.t("group.fru.Failed") + "\n");
              MessageCenter.getInstance().deleteObserver(
                  fruMessageCenterObserver);
              setEnableButtons(true);

              return;
        }

            xMessage.setText(L.t("group.fru.Writing_FRU_to") + " " +
              currentHost.getIp() + "... " + L.t("group.fru.OK"));
            jTextArea1.append("["+this.getDateTime()+"] " +L.t("group.fru.Writing_FRU_to") + " " +
                currentHost.getIp() + "... " +
                L.t("group.fru.OK") + "\n");

      }
      // Reached only if the loop ends without a failure. If no host passes isAllowTest, nothing is
      // written and the status still shows the finish text.
      written = true;

    }
    catch (Exception e) {
      e.printStackTrace();
    } finally {
      setEnableButtons(true);
      MessageCenter.getInstance().deleteObserver(fruMessageCenterObserver);
      xMessage.setText(written ? L.t("group.fru.Finish") :
                       L.t("group.fru.Error_occured"));
    }
  }

  /**
   * arg must be a MessageCenter.ClassMessage, otherwise the cast throws. Only messages whose
   * sender string equals the IPMIFRUCommand class name reach the status line; all others are
   * ignored.
   */
  public void handleMessageCenterObserver(Observable o, Object arg) {
    MessageCenter.ClassMessage classMessage = (MessageCenter.ClassMessage) arg;
    if (classMessage.from.equals("com.velvera.ipmi.IPMIFRUCommand") == true) {
      xMessage.setText(classMessage.content);
    }
  }

  /**
   * Limits a field's length by refusing inserts into a field that is already long, counting the
   * size in UTF-8 bytes rather than characters.
   */
  class MyDocument
      extends PlainDocument {
    JTextField tf;

    MyDocument(JTextField tf) {
      this.tf = tf;
    }

    public void insertString(int n, String s, AttributeSet as) throws
        BadLocationException {
      // Measures the text already in the field before s is added, not the text that would result.
      String text = tf.getText();
      int snLen = 0;

      try {
        // UTF-8 is always supported by the Java platform, so the empty catch does not run.
        // Multi-byte characters count fully; for example, five 3-byte characters count as 15.
        snLen = text.getBytes("utf-8").length;
      }
      catch (UnsupportedEncodingException ex) {
      }

      // With 15 or more bytes already present, any insert is refused with a dialog and a beep.
      // With 14 bytes it is accepted whatever the length of s.
      if (snLen > 14) {
        JOptionPane.showMessageDialog(EvriVex_2.getInstance(),
                                      L.t("group.fru.Maximum_15_chars_only"));
        tf.getToolkit().beep();
        return;
      }

      super.insertString(n, s, as);
    }
  }

}
