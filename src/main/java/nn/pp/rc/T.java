package nn.pp.rc;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Translation catalog of the console: __() returns the translation of an English message from
 * the Lang_xx_YY bundle loaded by loadCatalog(), or the message itself.
 */
public class T
{
	private static ResourceBundle catalog;

	/** Loads the catalog for a "lang_COUNTRY" name such as "zh_CN"; without one, texts stay English. */
	public static synchronized void loadCatalog(String langCountry)
	{
		String[] p = langCountry.split("_", 2);
		Locale locale = new Locale(p[0], p.length > 1 ? p[1] : "");
		try {
			catalog = ResourceBundle.getBundle("nn.pp.rc.Lang", locale,
				ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_CLASS));
			System.out.println(__("loaded language class:") + " " + catalog.getClass().getName());
		}
		catch (MissingResourceException e) {
			catalog = null;
			System.out.println(__("could not load language class:") + " " + langCountry);
		}
	}

	public static synchronized String __(String msgid)
	{
		if (catalog == null)
			return msgid;
		try {
			return catalog.getString(msgid);
		}
		catch (MissingResourceException e) {
			return msgid;
		}
	}
}
