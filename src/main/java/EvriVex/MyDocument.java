package EvriVex;

import java.io.UnsupportedEncodingException;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Field document that limits how much text can be typed into the given JTextField.
 */
class MyDocument extends PlainDocument {
  JTextField tf;
  MyDocument(JTextField tf) {
    this.tf = tf;
  }

  public void insertString(int offs, String text, AttributeSet attrs)
      throws BadLocationException {
    String s = tf.getText();
    int length = 0;
    try {
    	// Find out how many bytes the text would occupy in utf-8 after the insert
    	length = (s + text).getBytes("utf-8").length;
    } catch (UnsupportedEncodingException e) {
    }
    // The count is in UTF-8 bytes, not characters. For example, "abc" is 3 bytes, while a
    // character outside ASCII counts 2 or more. Any insert that would make the text exceed
    // 15 bytes is refused with a message and a beep.
    if (length > 15) {
      JOptionPane.showMessageDialog(EvriVex_2.getInstance(), L.t("fru.Maximum_15_chars_only") );
      tf.getToolkit().beep();
      return;
    }
    super.insertString(offs, text, attrs);
  }
}
