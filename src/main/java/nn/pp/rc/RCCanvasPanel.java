package nn.pp.rc;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Locale;

import javax.swing.JOptionPane;

import nn.pp.rckbd.KbdFactory;
import nn.pp.rckbd.KeyEventHandler;
import nn.pp.rckbd.KeyTranslator;
import nn.pp.rckbd.KeyTranslator_ja;

/**
 * <br><br><br>
 * Canvas-Panel mit Events, macht den groessten Teil <br>
 * der Magie, z.B. Skalierung etc.
 */
public class RCCanvasPanel extends java.awt.Panel
{
	ServerConsolePanelBase scp;
	java.io.PrintStream logger;

	RCHandler rchandler;
	KeyEventHandler keyevth;
	KeyTranslator keytrans;
	MouseHandler mhandler;

	java.util.Locale locale;

	// Synkronisation der Mausposition
	java.util.Hashtable hashMouseSync;
	/**
	 * True while the sync combo is armed; it is cleared once it fires and set again only after
	 * every sync key is released.
	 */
	boolean bMouseSyncCombo;
	int syncState;
	String[] synckeycodes;

	// Pixelgroesse ist immer 1:1 als Groesse des RFB-Bildes
	// scalesize ist Pixelgroesse * scale
	// Die Canvas verraet den Parent hier nur dann ihre Groesse
	// wenn das Bild nicht 100% Pixelgenau ist, wenn die Canvas
	// also eine 'virtuelle' Groesse hat, die nicht der Groesse
	// des darunterliegenden Bildes entspricht!
	public Dimension mysize;
	/**
	 * Starts as the same object as mysize and is replaced, not modified, by setScaledDimension.
	 */
	Dimension scalesize;
	double scaleX =1;
	double scaleY = 1;
	/**
	 * True only when both scale factors lie within 0.95..1.05; then the renderer draws unscaled.
	 */
	boolean is100pc = true;
	boolean scaleToFit = false;
	boolean interpol = false;

	boolean debug=false;

	// Renderer, Draw-Funktionen
	RCRenderer rdr;

	// Mask, fuer welche Events dieses Panel sich anmeldet
	long eventMask = AWTEvent.MOUSE_EVENT_MASK |
	                 AWTEvent.MOUSE_MOTION_EVENT_MASK |
	                 AWTEvent.KEY_EVENT_MASK |
	                 AWTEvent.MOUSE_WHEEL_EVENT_MASK |                 
									 AWTEvent.FOCUS_EVENT_MASK;
	
	boolean monitorMode;

	Image logo;
	public static Image customizedLogo = null;
	/****************/ /* Instanz-Methoden */ /****************/
	/**
	 * Konstruiere die Canvas mit gegebener Startgroesse
	 */
	public RCCanvasPanel(ServerConsolePanelBase scp,java.util.Locale locale, java.io.PrintStream logger, int initWidth, int initHeight, boolean monitorMode, KeyEventHandler keyevth, String synckeycodes)
	{
		this.logger = logger;
		this.monitorMode = monitorMode;
		this.keyevth = keyevth;
		this.scp     = scp;
		this.locale = locale;

		try {
			// Input methods are turned off so keys reach processEvent raw; any failure here is
			// ignored.
			enableInputMethods(false);
		}
		// no InputMethods available
		catch (Throwable ignore) {
		}

		keytrans = KbdFactory.getInstance().getKeyTranslator(keyevth.getActualLayout().getName(), locale);

		mysize = new Dimension(initWidth, initHeight);
		// Aliasing is harmless because both fields are only ever reassigned, never mutated.
		scalesize = mysize;

		// Ereignisse fuer uns aktivieren
		enableEvents(eventMask);

		// Sync-Keys, falls gegeben
		try {
			// A bad hotkey string only logs; the sync map is already created, so sync stays
			// disabled but usable.
			initMouseSync(synckeycodes);
		}
		catch(java.text.ParseException e) {
			logger.println(T.__("Console: Mousesync hotkey error:")+" "+e);
		}

		// Logo laden
		ImageLoader imgloader = new ImageLoader(null);
		// A static customized logo, if set before construction, takes the place of the bundled
		// one.
		if (customizedLogo != null)
			logo = customizedLogo;
		else
			logo = imgloader.loadImage("nn/pp/rc/SM_Logo.gif");
	}
	

	/**
	 * Set Logo 
	 */
	public void setLogo(Image logo)
	{
		this.logo = logo;
	}
	
	/**
	 * Handler eintragen
	 */
	public void setRCHandler(RCHandler rchandler)
	{
		// nur 1 Handler so lange aktiv, bis ein neuer eingetragen wird
		if(this.rchandler != null ){
			 // The old handler is removed first so keys are never delivered to two handlers.
			 keyevth.removeKeyboardListener(this.rchandler);
		}
			
		this.rchandler = rchandler;
		keyevth.addKeyboardListener(this.rchandler);
		
		// Renderer per Handler
		this.rdr        = rchandler.getRenderer();
		// The current interpolation setting carries over to each new renderer.
		rdr.setInterpol(interpol);
	}

	/**
	 * Renderer eintragen
	 */
	public void setRCRenderer(RCRenderer rdr)
	{
			this.rdr        = rdr;
	}

	/**
	 * Mousehandler eintragen
	 */
	public void setMouseHandler(MouseHandler mhandler)
	{
		this.mhandler = mhandler;
	}

	/**
	 * Zeichnet nur den aktuellen Inhalt der Canvas
	 */
	public void update(Graphics g)
	{
			paint(g);
	}

	/**
	 * Zeichnet einen Frame via Renderer
	 */
	public void paint(Graphics g)
	{
		// With no renderer (not yet connected or closed) the logo is centred on a white
		// background.
		if(rdr != null)
			rdr.paint(g, is100pc==false, scalesize);
		else {
		    g.setColor(Color.white);
		    g.fillRect(0, 0, getSize().width, getSize().height);
		    g.drawImage(logo, (getSize().width/2)-(logo.getWidth(this)/2), (getSize().height/2)-(logo.getHeight(this)/2), this);

		}
	}

	/**
	 * Simple Info ueber Status der Canvas
	 */
	public String toString()
	{
		if (rchandler==null)
			return(T.__("Console not connected"));
		else
			return(java.text.MessageFormat.format(T.__("Console({0}): Desktop size is {1} x {2}"), rchandler, new Integer(mysize.width), new Integer(mysize.height)));
	}

	/**
	 * AWT-Magic fuer das Layouting ...
	 */
	public Dimension getPreferredSize()
	{
		return(scalesize);
	}

	/**
	 * AWT-Magic fuer das Layouting ...
	 */
	public Dimension getMinimumSize()
	{
		return(scalesize);
	}

	/**
	 * Tastaturlayout aktualisieren
	 */
	public void setKbdLocale(Locale locale)
	{
		keytrans = KbdFactory.getInstance().getKeyTranslator(keyevth.getActualLayout().getName(), locale);
	}

	/**
	 * Schalte zwischen normalem/Monitor-Modus via SubHandler
	 */
	public void setMonitorMode(boolean mode)
	{
		monitorMode = mode;
		if (rchandler!=null)
			rchandler.proto.setMonitorMode(mode);

	}

	/**
	 * Verkleinere oder Vergroessere die Canvas aufgrund einer<br>
	 * Resolutionsaenderung auf neue Dimension die als Argument<br>
	 * mitgeliefert wird und gib uns die realisierte Renderfenstergroesse<br>
	 * (Unsere Groesse skaliert mit is100pc,scale)
	 */
	public void adjustSize(Dimension newsize, boolean force)
	{
		// Nothing happens unless the size really changed or force is set; forceAdjustSize uses
		// force to reapply the same size.
		if (force || newsize.width!=mysize.width || newsize.height!=mysize.height) {
			// Groesse intern
			mysize = newsize;
			
			if (rdr!=null)
				rdr.setRenderSize(mysize);

			// In fit mode the scale is recomputed from the available area, and setScale then skips
			// canvasSizeChanged.
			if(scaleToFit)
				setScaleToFit(scp.getBlankSize());
			else {
				// Groesse fuer AWT/Layou-Manager
				Dimension sz = setScaledDimension(newsize.width, newsize.height);

				// Gib uns die Groesse des Rahmens da Groesse i.a. nicht
				// mit RFB uebereinstimmen muss
				scp.canvasSizeChanged(sz);
			}
			
			logger.println(this);
		}
	}
	
	public void forceAdjustSize()
	{
		adjustSize(mysize,true);
	}

  public void setInterpol(boolean interpol)
  {
    this.interpol = interpol;
    // Throws if called before a renderer is set.
    rdr.setInterpol(interpol);
  }


	/*********************/ /* Skalier-Funktionen */ /*********************/

	/**
	 * Erhoehe oder Erniedrige die Canvas-Renderer-Groesse um sx,sy<br>
	 * (aendert natuerlich nur die Groesse, die im parent angezeigt wird)<br>
	 * oder stelle die Standardgroesse wieder her<br>
	 */
	public void setScale(double sx, double sy)
	{
		// Factors within 5% of 1 count as unscaled, e.g. 0.97 x 1.02 snaps to 1:1; repeating 1:1
		// is a no-op.
		if (sx>0.95 && sx<1.05 && sy>0.95 && sy<1.05) {
			if (is100pc) return;// nicht erneut ausfuehren
			
			// skalenfreie darstellung
			is100pc = true;
			scaleY=scaleX=1;
		} else {
			is100pc = false;
			scaleX = sx;
			scaleY = sy;
		}
		
		Dimension newd = setScaledDimension(mysize.width, mysize.height);
		
		if (!scaleToFit)
			scp.canvasSizeChanged(newd);
	}
	public void setScaleToFit(boolean stf)
	{
		// Returns early when nothing changes, so an unneeded rescale is avoided.
		if (stf==scaleToFit) return;
		
		scaleToFit = stf;
		if (scaleToFit)
			setScaleToFit(scp.getBlankSize());
		else
			setScale(1,1);
	}
	private void setScaleToFit(Dimension d)
	{
		// Separate factors per axis, so aspect ratio is not kept: 1280x1024 into 1024x768 gives
		// 0.8 and 0.75.
		setScale((double)(d.width)/(double)mysize.width,(double)(d.height)/(double)mysize.height);
	}


	/*************************/ /* Ereignis-Handlers etc. */ /*************************/

	private Dimension setScaledDimension(int width, int height)
	{
		// Truncates toward zero, e.g. 0.75 * 1023 = 767.25 gives 767.
		scalesize =
			new Dimension(
				(int)(scaleX * width),
				(int)(scaleY * height)
			);
		setSize(scalesize);
		return(scalesize);
	}

	int buttonmask = 0;

	/**
	 * Ereignisse-Handler, er ruft die entsprechenden zusammen<br>
	 * mit Argumenten bei sich registrierten rchandler auf(e->x,y)<br>
	 * oder er vergroessert/verkleinert die Canvas-Panel so dass<br>
	 * es in den Rahmen passt.
	 */
	public void processEvent(AWTEvent e)
	{
		// All events, including resize, are dropped until a handler is set.
		if (rchandler==null)
			return; // Log geben ?

		if (debug == true && e instanceof KeyEvent)
			logger.println(e);

		try {

			// KeyEvent-Translator
			int eID = e.getID();

			// Component wird groesser
			if (e instanceof ComponentEvent && eID==ComponentEvent.COMPONENT_RESIZED) {
				if(scaleToFit) {
					ServerConsolePanelBase scp = (ServerConsolePanelBase)((ComponentEvent)e).getSource();
					setScaleToFit(scp.getBlankSize());
				}
			}

			// Maus-Ereignis ?
			// Berechne Position, Skaliere auf Display-Groesse (!=window)
			// Sende Ereignis dann ueber mhandler an rchandler
			if (e instanceof MouseEvent) {
				MouseEvent me = (MouseEvent)e;

				// skaliere x,y (womoeglich innerhalb Bild)
				if (is100pc==false) {
					int mx = me.getX();
					int my = me.getY();
					// Shifts the point back into remote pixel coordinates, e.g. x=400 at scale 0.5
					// becomes 800.
					me.translatePoint((int)(((double)mx)/scaleX)-mx,(int)(((double)my)/scaleY)-my);
				}

				// liegt die Ereignisposition ausserhalb des
				// Sichtbereichs, wird dieses Ereignis nicht weiter
				// beachtet.

				if(me.getX() < mysize.width && me.getY() < mysize.height)
					mhandler.handleMouseEvent(me);

			}

			else

			// Tastatur
			if (e instanceof KeyEvent) {
				KeyEvent ke = (KeyEvent)e;

				// Alt + Enter or Alt + F11 switches full screen mode
				if (eID == KeyEvent.KEY_RELEASED)
				{
					// Fullscreen switching is handled on release and consumed; when leaving full
					// screen the held keys are released on the remote side first.
					if (( ke.isAltDown() && ke.getKeyCode() == KeyEvent.VK_ENTER) ||
					    ( ke.isAltDown() && ke.getKeyCode() == KeyEvent.VK_F11 ))
					{
						if (scp.isFullScreenMode)
						{
							keyevth.releaseAllKeys();
							scp.changeMode();
							ke.consume();
							return;
						}
						else
						{	
							int reuslt = JOptionPane.showConfirmDialog(null, T.__("Would you like to change to full screen mode")+" ?", T.__("Confirmation"), JOptionPane.YES_NO_OPTION);
							if (reuslt == JOptionPane.YES_OPTION){
								JOptionPane.showMessageDialog(null, T.__("Press Alt+Enter to return to window mode"), T.__("Info"), JOptionPane.INFORMATION_MESSAGE);
								scp.changeMode();
								ke.consume();
								return;
							}
						}	
					}
				}


				Short keynr = keytrans.translateKeyEvent(ke);

				// send out event if keynr not equal null
				if (null != keynr)
				{
					if(debug)
						System.out.println("Key Translator "+keytrans.getLocale()+" found key number: "+keynr);

					// Sync state is updated before the key is forwarded, for both pressed and
					// released events.
					handleMouseSyncKey(keynr, eID);

					// Japanese translator: key numbers >= 108 and 0 are sent
					// once as typed key on key press only
					if (keytrans instanceof KeyTranslator_ja && (keynr.intValue() >= 108 || keynr.intValue() == 0))
					{
						if( eID == KeyEvent.KEY_PRESSED)
						{
							keyevth.handleHardKbdEvent(keynr, KeyEvent.KEY_TYPED);
						}
					}
					else
						keyevth.handleHardKbdEvent(keynr, eID);

					ke.consume();
					return;
				}
				
				else {
					// no key number found for this event
					if (KeyEvent.KEY_TYPED != eID)
						System.out.println("ERROR: no key number found for "+e);

					// Unmapped events are swallowed too; typed events are expected to have no key
					// number, so they are not logged.
					return;
				}
				
			}
					// Focus geaendert
					if (e instanceof FocusEvent) {
						// Losing or gaining focus releases every held key so nothing stays stuck
						// down remotely.
						keyevth.releaseAllKeys();
					}

		} catch (Exception f) {
			// Any exception is printed and dropped so the AWT event thread keeps running.
			f.printStackTrace();
		}
	}
	
	// this function send out a confidence test string : DVO
	public void sendDVOString()
	{
	    // Each character goes through as typed, pressed, released, the same order AWT uses, to
	    // drive the normal key path.
	    KeyEvent keyEvent1 = new KeyEvent(this, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'D', KeyEvent.KEY_LOCATION_UNKNOWN);
	    KeyEvent keyEvent2 = new KeyEvent(this, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_D, 'D', KeyEvent.KEY_LOCATION_UNKNOWN);
	    KeyEvent keyEvent3 = new KeyEvent(this, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_D , 'D', KeyEvent.KEY_LOCATION_UNKNOWN);
	    
	    KeyEvent keyEvent4 = new KeyEvent(this, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'V', KeyEvent.KEY_LOCATION_UNKNOWN);
	    KeyEvent keyEvent5 = new KeyEvent(this, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_V, 'V', KeyEvent.KEY_LOCATION_UNKNOWN);
	    KeyEvent keyEvent6 = new KeyEvent(this, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_V , 'V', KeyEvent.KEY_LOCATION_UNKNOWN);
	    
	    KeyEvent keyEvent7 = new KeyEvent(this, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'O', KeyEvent.KEY_LOCATION_UNKNOWN);
	    KeyEvent keyEvent8 = new KeyEvent(this, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_O, 'O', KeyEvent.KEY_LOCATION_UNKNOWN);
	    KeyEvent keyEvent9 = new KeyEvent(this, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_O , 'O', KeyEvent.KEY_LOCATION_UNKNOWN);
	    
	    KeyEvent keyEvent10 = new KeyEvent(this, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '\n', KeyEvent.KEY_LOCATION_UNKNOWN);
	    KeyEvent keyEvent11 = new KeyEvent(this, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n', KeyEvent.KEY_LOCATION_UNKNOWN);
	    KeyEvent keyEvent12 = new KeyEvent(this, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER , '\n', KeyEvent.KEY_LOCATION_UNKNOWN);

	    processEvent(keyEvent1);
	    processEvent(keyEvent2);
	    processEvent(keyEvent3);
	    
	    processEvent(keyEvent4);
	    processEvent(keyEvent5);
	    processEvent(keyEvent6);
	    
	    processEvent(keyEvent7);
	    processEvent(keyEvent8);
	    processEvent(keyEvent9);
	    
	    processEvent(keyEvent10);
	    processEvent(keyEvent11);
	    processEvent(keyEvent12);
	}

	
	// function to detect if the whole defined mouse sync key combination 
	// was pressed
	// only if all keys where pressed only once, send the mouse sycn is send
	public void handleMouseSyncKey(Short keynr, int eID)
	{


		// With no sync keys configured this returns at once; the map is never null after the
		// constructor.
		if (hashMouseSync.isEmpty()) return;

		// Up & Down
		switch(eID) {
			case KeyEvent.KEY_PRESSED:
				if (hashMouseSync.containsKey(keynr)) {
					hashMouseSync.put(keynr, new Boolean(true));
				}
				break;
			case KeyEvent.KEY_RELEASED:
				if (hashMouseSync.containsKey(keynr)) {
					hashMouseSync.put(keynr, new Boolean(false));
				}
				break;
		}

		// erst wenn alle Keys gedrueckt waren, darf die
		// Combo reagieren
		if (hashMouseSync.contains(new Boolean(false)) == false) {
			if (debug)
				System.out.println("Sync: all keys pressed");
			if (bMouseSyncCombo == true) {
				// Sync-Combo nun ausloesen
				mhandler.handleMouseSyncKey();
				bMouseSyncCombo = false;
			}
		}
		// alle Keys losgelassen: Combo wieder scharf schalten
		if (hashMouseSync.contains(new Boolean(true)) == false) {
			bMouseSyncCombo = true;
		}
	}

	public void initMouseSync(String kcodes)
		throws java.text.ParseException
	{
		bMouseSyncCombo = true;
		hashMouseSync = new java.util.Hashtable();

		// No key, do nothing
		if (kcodes==null)
			return;

		java.util.StringTokenizer st = new java.util.StringTokenizer(kcodes);
		while(st.hasMoreTokens()) {
			int c;
			try {
				// Tokens are space-separated hexadecimal key numbers, e.g. "1d 38" gives 29 and
				// 56, cut to short.
				c = Integer.parseInt(st.nextToken(),16);
				if (debug)
					System.out.println("Sync: parsed keyNo: "+c);
				hashMouseSync.put(new Short((short)c), new Boolean(false));
			}
			catch(NumberFormatException e) {
				// One bad token rejects the whole string, but keys parsed before it stay in the
				// map.
				throw new java.text.ParseException(kcodes,0);
			}
		}
	}

	/**
	 * Kvm-Switch wird geschalten
	 */
	public void switchKvmPort(short newport)
	{
		if (rchandler==null)
			return;

		try {
			rchandler.writeKvmSwitchEvent(newport);
		}
		catch(java.io.IOException e) {
			logger.println(T.__("Console: Kvm port switch error:")+" "+e.getMessage());
		}
	}

  /**
   * Cleanup: disable events for canvas panel
   */
  public void close()
	{
		// After close the panel receives no input and repaints with the logo, since rdr is
		// cleared.
		disableEvents(eventMask);
		rdr = null;
		repaint();
		
	}
	public void enableEvent(){
		enableEvents(eventMask);
	} 
}
