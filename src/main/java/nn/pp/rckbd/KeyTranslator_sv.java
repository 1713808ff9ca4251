/*
 * Swedish layout data: the constructor registers the key-code table, then the char table, with the
 * superclass, and getLocale reports sv_SE.
 */
package nn.pp.rckbd;

import java.util.Locale;

/** This class provides the mapping of keycodes and chars for the Swedish
 * keyboard layout.
 */

public class KeyTranslator_sv extends KeyTranslator
{
    public KeyTranslator_sv()
    {
	super();
	addKeyTranslation (codetable);
	addCharTranslation (chartable);
    }

public Locale getLocale ()
{ return new Locale ("sv", "SE"); }

    private static int chartable[][] = {
      { '\uFFFD', 0 },
      { '\uFFFD', 0 },
      { '\uFFFD', 12 },
      {'`', 12 },
      { '\u00e5', 25 },
      { '\u00c5', 25 },
    {   '\uFFFD',  26},
    {   '^', 26 },
    {   '~', 26 },
    {  '\u00f6', 38},
    {  '\u00d6', 38},
     {  '\u00e4', 39},
     {  '\u00c4', 39},
     {  '<',  42}, {  '>',  42},  {   '|',  42},
    };

    /**
     * These are the same key-code rows as the Norwegian layout; the char '-' is used directly
     * because its value 45 matches VK_MINUS.
     */
    private static int codetable[][] = {
      { 521, 11}, // VK_PLUS
      { 222, 40}, // VK_QUOTE
      { '-', 52},
    };

}
