/*
 * Swiss French layout data whose tables match the Swiss German ones: both are registered with the
 * superclass on construction, and getLocale reports fr_CH.
 */
package nn.pp.rckbd;

import java.util.Locale;

/** This class provides the mapping of keycodes and chars for the Swiss French
 * keyboard layout.
 */

public class KeyTranslator_fr_CH extends KeyTranslator
{
public KeyTranslator_fr_CH  () 
   { super();
    // The key table goes in first, then the char table; the static arrays are shared by every
    // instance of this class.
    addKeyTranslation (codetable);
    addCharTranslation (chartable);
   }


public Locale getLocale ()
  { return new Locale ("fr", "CH"); }

private static int chartable[][] = {
   {'\uFFFD',  0 },  {'\uFFFD',  0 },
   {   '\'',  11 },  {   '?', 11 }, {  '\uFFFD', 11},
   {   '^', 12 },  {   '`', 12 }, {  '~', 12}, 
   {'\u00e8', 25 },  {'\u00fc',  25 }, {   '[', 25},
   {'\uFFFD', 26 },  {   '!',  26},   {   ']', 26 },
   {'\u00e9', 38 },  {'\u00f6',  38}, 
   {'\u00e0', 39},   {'\u00e4', 39 }, {   '{', 39 }, 
   {   '$', 40 },  {'\uFFFD', 40 }, {   '}', 40 },
   {   '<',  42}, {  '>',  42}, {   '\\', 42 }, 
   {   '-',  52}, {   '_',  52},   
};

private static int codetable[][] = {
    {   'Y',  43}, 
    {   'Z',  20},  
    };
}
