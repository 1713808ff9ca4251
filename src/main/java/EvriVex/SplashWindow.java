/*
 * A small frame-owned window that draws one line of text on a light blue bar with a bevelled edge,
 * and hides itself when clicked or when a countdown ends. The constructor sizes it to 400 by 30,
 * starts a WatchDog thread with a limit of 10, places it and shows it. WatchDog adds one to its
 * count per second of sleep and calls hide when the count equals the limit. setWatchDogTime
 * restarts that countdown with a new limit. setMessage only stores the text, which paint draws.
 */
package EvriVex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

class SplashWindow extends Window {
	
	String msg1;    
	int width = 400;
	int height = 30;		
	WatchDog watchDog;
		
	public SplashWindow(Frame f, JComponent comp, String msg) {
			super(f);
			this.setSize(width, height);
			this.msg1 = msg;
			//set watchdog
			watchDog = new WatchDog(this, 10);
			watchDog.start();
			
			Dimension d_whole = comp.getSize();
			Rectangle d_visible = comp.getVisibleRect();      
			// Half the difference between the component's full size and its visible rectangle,
			// e.g. 1000x800 with a 600x400 visible area gives (200, 200).
			setLocation((int)((d_whole.width-d_visible.width)/2), (int)((d_whole.height-d_visible.height)/2));
			
			this.setVisible(true);
			
			this.addMouseListener(
				new MouseAdapter() {
					public void mouseClicked(MouseEvent e) {
	                	// A click hides the window early; the watchdog thread keeps running.
	                	hide();
	                }
	            }
	        );
	
			
	}
	
	 public void setMessage(String msg) {
		 msg1=msg;		    
	 }
	 
	 public void setWatchDogTime(int dt) {
		 // The count is reset before the new limit is set, so the new limit counts from zero
		 // seconds.
		 watchDog.reset();
		 watchDog.setcountLimit(dt);
	}
		
			public void paint(Graphics g) {
			g.setColor(new Color(204, 204, 255));
			g.fillRect(0,0,width,height); 
			
			g.setColor(Color.lightGray);
			g.drawLine(0,0,width-1,0); 
			g.drawLine(0,0,0,height-1); 
			
			g.setColor(Color.GRAY); 
			g.drawLine(width-1,height-1,width-1,0); 
			g.drawLine(width-1,height-1,0,height-1);

			// Font.getFont looks up a system property with this name rather than a font family.
			g.setFont(Font.getFont("Arrial"));
			g.setColor(Color.black);
			g.drawString(msg1, 70,20);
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
				// timeUp runs only on the tick where count equals countLimit; the count keeps
				// rising afterwards.
				if(count == countLimit){
					timeUp();
				}
			}
		}
	}
	}
