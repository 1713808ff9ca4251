package EvriVex;

import java.awt.BorderLayout;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class CMMLoginPanel extends CMMUIPanel
{

  /**
   * Built once with the panel, so preset and present always act on this same login UI instance.
   */
  public CMMLoginUI cmmLoginUI = new CMMLoginUI();

  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();

//---------------------------------------------------------------------------------------------------------------------
// CMMLoginPanel
//
// This is the panel for the CMM Login page.
//---------------------------------------------------------------------------------------------------------------------
  public CMMLoginPanel()
  {
    // A failure in jbInit is only printed, so the panel can still be built with a partial layout.
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

//---------------------------------------------------------------------------------------------------------------------
// jbInit
//
// Initialize the swing UI
//  exceptions: Exception
//---------------------------------------------------------------------------------------------------------------------
  private void jbInit() throws Exception
  {

    setLayout(borderLayout1);
    // A null layout is needed here, because otherwise the setBounds call on the login UI would be
    // ignored by a layout manager.
    jPanel2.setLayout(null);
    // Places the login UI 100 pixels in from the left edge, at a fixed size of 420 by 484.
    cmmLoginUI.setBounds(new Rectangle(100, 0, 420, 484));

    // jPanel1 stays empty in the north slot; the login UI sits inside the center panel.
    add(jPanel1, BorderLayout.NORTH);
    add(jPanel2, BorderLayout.CENTER);
    jPanel2.add(cmmLoginUI);
  }

//---------------------------------------------------------------------------------------------------------------------
// preset
//
// preset this object with necessary startup data.
//
// A) cmmSessionPanel: (CMMSessionPanel): this is the panel that encloses this panel instance.
//                       This is the session panel for our active session.
// B) xMessage:         (JLabel): this is a message line label.
//---------------------------------------------------------------------------------------------------------------------
  public void preset(CMMSessionPanel cmmSessionPanel, JLabel xMessage)
  {
    // preset our subordinate objects
    super.preset(cmmSessionPanel, xMessage);
    // Passes the same session panel and message label down, so that the login UI reports to the
    // same message line as this panel.
    cmmLoginUI.preset( cmmSessionPanel, xMessage);
  }

//---------------------------------------------------------------------------------------------------------------------
// present
//---------------------------------------------------------------------------------------------------------------------
  public void present()
  {
    // we'll need to redraw our swing details
    cmmLoginUI.present();
  }

//---------------------------------------------------------------------------------------------------------------------
// closePanel
//---------------------------------------------------------------------------------------------------------------------
  public void closePanel()
  {
    // Drops the reference to the enclosing session panel; preset must be called again before this
    // panel is reused.
    this.cmmSessionPanel = null;
  }


}
