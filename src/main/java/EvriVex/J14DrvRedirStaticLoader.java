/*
 * Creates a CloseablePanel by looking up a class by name in the supplied class loader and
 * reflectively calling its constructor that takes a URL and the profile. Any failure is printed
 * and null is returned.
 */
package EvriVex;

import java.lang.reflect.Constructor;
import java.net.URL;

import nn.pp.rc.CloseablePanel;
import nn.pp.rc.RFBProfile;

class J14DrvRedirStaticLoader {
    static Class urlClass;

    public CloseablePanel loadDrvRedirPanel(ClassLoader classLoader, URL codeBase, RFBProfile prof) {
	CloseablePanel p = null;
	
	try {
	    Class  cl = Class.forName("nn.pp.drvredir.DrvRedirPanel", false, classLoader);
	    // getConstructor matches exact types, so the profile's runtime class must be the declared
	    // parameter type.
	    Class[]   cstrtypes = { (urlClass != null) ? (urlClass) : (urlClass = classForName("java.net.URL")),
				    prof.getClass() };
	    Constructor   drvRedirConstructor = cl.getConstructor(cstrtypes);
	    Object[]   arglist = { codeBase, prof };
	    p = (CloseablePanel)(drvRedirConstructor.newInstance(arglist));
        } catch(Exception e) {
	    System.out.println("loadDrvRedirPanel: " + e);
	    e.printStackTrace();
        } 

	return p;
    }

    static Class classForName(String className) {
	try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }




}

/* vim: set ts=8 sts=4 sw=4: */
