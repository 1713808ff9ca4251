/*
 * Shows a small window of 250 by 50 pixels centered on the screen, painting a pale blue bevelled
 * box with an icon and three message strings; a mouse click hides it. Callers can replace the
 * messages with setMessage, which repaints, and arm an automatic hide with setWatchDogTime. The
 * first setWatchDogTime call starts one daemon WatchDog thread; later calls only zero its counter
 * and change its limit, so the thread and the window share the count and limit fields across
 * threads.
 */
package EvriVex.blade;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * Small centered splash window showing an icon and message lines;
 * a mouse click hides it.
 */
class SWindow extends Window
{
  /**
   * Loaded from the classpath once per instance; both painting methods draw nothing at all while
   * this is null.
   */
  ImageIcon splashIm = new ImageIcon(getClass().getResource("/images/Import24.gif"));
  String msg1;
  String msg2;
  String msg3;
  /**
   * Fixed size used for the window itself and as the extent of the background fill and border
   * lines in both painting methods.
   */
  int width = 250;
  int height = 50;
  WatchDog watchDog;
  private BufferedImage bimg;

  public SWindow(Frame parent, String msg1, String msg2, String msg3)
  {
    super(parent);
    // The size must be set before getBounds below so centering uses 250 by 50; for example, on a
    // 1024 by 768 screen the window is placed at (387, 359).
    setSize(width, height);
    this.msg1 =msg1;
    this.msg2 =msg2;
    this.msg3 =msg3;

    Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
    Rectangle winDim = this.getBounds();
    this.setLocation( (screenDim.width - winDim.width) / 2,
                      (screenDim.height - winDim.height) / 2);

        this.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                SWindow.this.hide();
            }
        });
  }

    public void setMessage(String msg1, String msg2, String msg3)
    {
      this.msg1 = msg1;
      this.msg2 = msg2;
      this.msg3 = msg3;
      repaint();
    }

    public void setWatchDogTime(int time)
    {
        if (watchDog == null)
        {
            // Only the first call creates and starts the thread; as a daemon it does not keep the
            // JVM running once other threads end.
            watchDog = new WatchDog(this, time);
            watchDog.setDaemon(true);
            watchDog.start();
        }
        // Zeroing the count first means the new limit is measured in seconds from this call.
        watchDog.reset();
        watchDog.setcountLimit(time);
    }

    public void paintBufferImage()
    {
        // The off-screen image is created once at the fixed size and reused by every later call.
        if (bimg == null)
            bimg = (BufferedImage) createImage(width, height);

        if (splashIm != null)
        {
            Graphics g = bimg.createGraphics();
            g.setColor(new Color(204,204,255));
            g.fillRect(0, 0, width, height);
            g.setColor(Color.lightGray);
            g.drawLine(0, 0, width - 1, 0);
            g.drawLine(0, 0, 0, height - 1);
            g.setColor(Color.GRAY);
            g.drawLine(width -1, height -1, width -1, 0);
            g.drawLine(width -1, height -1, 0, height -1);

            g.drawImage(splashIm.getImage(), 10, 15, this);
            g.setFont(Font.getFont("Arrial"));
            g.setColor(Color.black);
            g.drawString(msg1, 50, 30);
            g.drawString(msg2, 20, 40);
            g.drawString(msg3, 20, 60);
        }
    }

  public void paint(java.awt.Graphics g)
  {
    if (splashIm != null)
    {
      // A light top and left edge with a gray bottom and right edge give the box a raised look.
      g.setColor(new Color(204,204,255));
      g.fillRect(0, 0, width, height);
      g.setColor(Color.lightGray);
      g.drawLine(0, 0, width - 1, 0);
      g.drawLine(0, 0, 0, height - 1);
      g.setColor(Color.GRAY);
      g.drawLine(width -1, height -1, width -1, 0);
      g.drawLine(width -1, height -1, 0, height -1);

      g.drawImage(splashIm.getImage(), 10, 15, this);
      g.setFont(Font.getFont("Arrial"));
      g.setColor(Color.black);
      g.drawString(msg1, 50, 30);
      g.drawString(msg2, 20, 40);
      g.drawString(msg3, 20, 60);
    }
  }


    // Hides the window once countLimit seconds have passed since the last reset.
    class WatchDog extends Thread
    {
        SWindow w;
        int count =0;
        /**
         * Seconds to wait; run compares it with count for equality, so timeUp fires when count
         * reaches exactly this value after a reset.
         */
        int countLimit =0;

        public WatchDog(SWindow w, int countLimit)
        {
            this.w = w;
            this.countLimit =countLimit;
        }

        public void setcountLimit(int countLimit)
        {
            this.countLimit =countLimit;
        }

        public void reset()
        {
            this.count = 0;
        }

        public void timeUp()
        {
            w.hide();
        }

        public void run()
        {
            while(true)
            {
                try {
                    // Ticks about once per second; an interrupt only cuts the current sleep short
                    // and still counts as a tick.
                    Thread.sleep(1000L);

                } catch (InterruptedException ex) {
                }
                count++;
                if(count==countLimit)
                    timeUp();
            }

        }
    }

}
