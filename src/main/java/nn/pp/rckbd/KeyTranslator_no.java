/*
 * Norwegian layout data: a key-code table and a char table are passed to the superclass on
 * construction, and getLocale reports no_NO.
 */
package nn.pp.rckbd;

import java.util.Locale;

/** This class provides the mapping of keycodes and chars for the Norwegian
 * keyboard layout.
 */

public class KeyTranslator_no extends KeyTranslator
{
    public KeyTranslator_no()
    {
	super();
	addKeyTranslation (codetable);
	addCharTranslation (chartable);
    }

public Locale getLocale ()
{ return new Locale ("no", "NO"); }

    private static int chartable[][] = {
      { '\uFFFD', 0 },
      { '|', 0 },
      { '\\', 12 }, 
      { '\uFFFD', 12 },
      { '`', 12 },
      { '\u00e5', 25 },
      { '\u00c5', 25 },
    {   '\uFFFD',  26},
    {   '^', 26 },
    {   '~', 26 },
    {  '\u00f8', 38},
    {  '\u00d8', 38},
     {  '\u00e6', 39},
     {  '\u00c6', 39},
     {  '<',  42}, {  '>',  42},  
    };

    /**
     * The first column is a key code: 521 and 222 are the AWT VK_PLUS and VK_QUOTE values, and '-'
     * (45) equals VK_MINUS.
     */
    private static int codetable[][] = {
      { 521, 11}, // VK_PLUS
      { 222, 40}, // VK_QUOTE
      { '-', 52},
    };

}
