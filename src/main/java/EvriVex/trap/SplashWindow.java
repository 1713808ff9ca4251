/*
 * Shows a small undecorated window centred on the screen, with a warning icon and three text
 * lines, and hides it when clicked or when a background WatchDog thread has counted the set number
 * of seconds. The constructor starts the WatchDog with a ten-second limit. setWatchDogTime
 * restarts the count and changes the limit. setMessage replaces the lines for the next repaint.
 */
package EvriVex.trap;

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

import javax.swing.ImageIcon;

class SplashWindow extends Window{

	ImageIcon splashIm = new ImageIcon(TrapViewFrame.class.getResource( "Warn.gif" ) );
	String msg1;
	String msg2;
	String msg3;
	int width = 400;
	int height = 80;
	WatchDog watchDog;

	public SplashWindow(Frame parent ,String msg1,String msg2,String msg3) {
		super(parent);
		setSize(width,height);
		this.msg1 = msg1;
		this.msg2 = msg2;
		this.msg3 = msg3;

		watchDog = new WatchDog(this,10);
		watchDog.start();

		Dimension ScreenDim = Toolkit.getDefaultToolkit().getScreenSize();
		Rectangle SplashDim = this.getBounds();
		// Centres the window using the size set above: on a 1920x1080 screen the 400x80 window
		// goes to (760, 500).
		this.setLocation((ScreenDim.width-SplashDim.width)/2,(ScreenDim.height - SplashDim.height)/2);
		this.setVisible(true);
		this.addMouseListener(
			new MouseAdapter(){
				public void mouseClicked(MouseEvent e){
					hide();
				}
		});
	}
	/**
	 * Only stores the strings; the window shows them the next time it is painted.
	 */
	public void setMessage(String msg1,String msg2,String msg3){
		this.msg1 = msg1;
		this.msg2 = msg2;
		this.msg3 = msg3;
	}

	/**
	 * Resetting first makes the new limit count from now instead of from the earlier start.
	 */
	public void setWatchDogTime(int time){
		watchDog.reset();
		watchDog.setcountLimit(time);
	}
	public void paint(Graphics g){
		if (splashIm != null){
				g.setColor(new Color(204,204,255));
				g.fillRect(0,0,width,height);

			g.setColor(Color.lightGray);
			g.drawLine(0,0,width-1,0);
			g.drawLine(0,0,0,height-1);

			g.setColor(Color.GRAY);
			g.drawLine(width-1,height-1,width-1,0);
			g.drawLine(width-1,height-1,0,height-1);

			g.drawImage(splashIm.getImage(),20,20,this);
			g.setFont(Font.getFont("Arrial"));
			g.setColor(Color.black);
			g.drawString(msg1,70,20);
			g.drawString(msg2,70,40);
			g.drawString(msg3,70,60);
		}
	}

	class WatchDog extends Thread {
		SplashWindow splash;
		int count = 0;
		int countLimit = 0;
		public WatchDog(SplashWindow splash,int countLimit){
			this.splash = splash;
			this.countLimit = countLimit;
		}
		public void setcountLimit(int countLimit){
			this.countLimit = countLimit;
		}
		public void reset(){
			this.count = 0;
		}
		public void timeUp(){
			splash.hide();
		}
		public void run(){
			while(true){
				try {
					Thread.sleep(1000);
				} catch(InterruptedException e){}
				count++;
				// Equality, not >=, hides the window once per limit. After passing the limit the
				// count keeps rising, and the window hides again only after reset brings the count
				// back below it.
				if(count == countLimit){
					timeUp();
				}
			}
		}
	}
}
