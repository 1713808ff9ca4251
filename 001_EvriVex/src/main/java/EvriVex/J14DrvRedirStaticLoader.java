package EvriVex;

import java.lang.reflect.Constructor;
import java.net.URL;

import nn.pp.rc.CloseablePanel;
import nn.pp.rc.RFBProfile;

/**
 * Loads the drive redirection panel by reflection so that class is only needed when this method
 * runs.
 */
class J14DrvRedirStaticLoader
{

	public CloseablePanel loadDrvRedirPanel(ClassLoader classLoader, URL codeBase, RFBProfile prof) {
		CloseablePanel p = null;
		try {
			// Passing false delays static initialisation of the class until the constructor runs.
			Class cl = Class.forName("nn.pp.drvredir.DrvRedirPanel", false, classLoader);
			
			// The URL class is looked up once and cached in urlClass.
			Class [] cstrtypes = new Class[] {
					(urlClass != null ? urlClass : (urlClass = classForName("java.net.URL"))),
					prof.getClass()
			};
			Constructor drvRedirConstructor = cl.getConstructor(cstrtypes);
			Object [] arglist = new Object[] {
					(Object)codeBase,
					(Object)prof
			};
			// Any reflection failure, a wrong constructor or a failed cast is printed, and null is
			// returned.
			p = (CloseablePanel) drvRedirConstructor.newInstance(arglist);	
		} catch (Exception e) {	
			System.out.println("loadDrvRedirPanel: "+ e);
			e.printStackTrace();
				
		}
		return p;
	}

	// Looks up a class by name, turning a missing class into NoClassDefFoundError.
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}

	/**
	 * Starts null and is filled on first use by loadDrvRedirPanel.
	 */
	static Class urlClass;

}
