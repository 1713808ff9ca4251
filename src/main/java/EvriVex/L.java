/*
 * Static localization helper around the "Lang" resource bundle, shared by the whole program.
 * setLocale swaps the bundle, t returns the translated text, and f fills MessageFormat
 * placeholders. findSupportedLanguage lists the locales that have a bundle file on the classpath.
 */
package EvriVex;

import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

public class L
{
	static Locale locale=Locale.US;
	static String propertyStr="Lang";
	/**
	 * Loaded at class initialization for Locale.US, so lookups work before setLocale is ever
	 * called.
	 */
	static ResourceBundle resources=PropertyResourceBundle.getBundle(propertyStr,locale);

	public static void setLocale(Locale aLocale){
		locale=aLocale;
		try{
			resources=PropertyResourceBundle.getBundle(propertyStr,locale);
		}catch(Exception ex){
			// getBundle throws MissingResourceException when no bundle can be found, and then this
			// falls back to US.
			resources=PropertyResourceBundle.getBundle(propertyStr,Locale.US);
		}
	}
	public static String t(String key){
		String
		retStr="";
		try{
			retStr=resources.getString(key);
		}catch(Exception ex){
			// A missing key yields the key itself, so the UI shows the key name rather than a
			// blank.
			return key;
		}
		return retStr;
	}
	public static String f(String key,Object argument[]){
		String retStr="";
		try{
			retStr=resources.getString(key);
		}catch(Exception ex){
			// Unlike t, a missing key yields an empty string. Example: pattern "No reply from {0}"
			// with one argument "x" gives "No reply from x".
			return retStr;
		}
		String result = MessageFormat.format(
			retStr,
			argument
		);
		return result;
	}
	public static Locale[] findSupportedLanguage(){
	    Locale locales[] = Calendar.getAvailableLocales();
	    StringBuffer sb=new StringBuffer();
	    java.util.List list=new ArrayList();
	    for (int i = 0; i < locales.length; i++) {
	    	sb.append(locales[i].getLanguage()+"_"+locales[i].getCountry()+"\t"+locales[i].getDisplayName()+"\n");
	    	// A locale is listed only if Lang_<language>_<country>.properties is on the classpath; its
	    	// variants and scripts (en_US_POSIX, en_Latn_US) would list the same language again.
	    	InputStream is=L.class.getResourceAsStream("/Lang_"+locales[i].getLanguage()+"_"+locales[i].getCountry()+".properties");
	    	if (is!=null && locales[i].getVariant().length()==0 && locales[i].getScript().length()==0){
	    		list.add(locales[i]);
	    	}
	    }
	    // If at most one locale was found, zh_TW and zh_CN are appended. With only Lang_en_US
	    // present, the result is en_US, zh_TW, zh_CN.
	    if (list.size()<=1){
	    	list.add(new Locale("zh","TW"));
	    	list.add(new Locale("zh","CN"));
	    }
	    locales =new Locale[list.size()];
	    for (int i=0;i<list.size();i++){
	    	locales [i]=(Locale)list.get(i);
	    }
	    return locales;
	}
	public static void main(String[] args){
		L.setLocale(Locale.TRADITIONAL_CHINESE );
		System.out.println(t("OK"));
		Object[] objs={
				"192.168.10.222"
		};
		System.out.println(f("temp", objs ));
		System.out.println(f("main.No_Response", objs ));
		System.out.println("Supported Languages:");
		Locale [] supportedLanguages=L.findSupportedLanguage();
		for (int i=0;i<supportedLanguages.length;i++){
			System.out.println(supportedLanguages[i].getDisplayName());
		}
	}
}
