/*
 * Swiss German layout data: the constructor hands two static tables of int pairs to the
 * superclass, and getLocale reports de_CH.
 */
package nn.pp.rckbd;

import java.util.Locale;

/** This class provides the mapping of keycodes and chars for the Swiss German
 * keyboard layout.
 */

public class KeyTranslator_de_CH extends KeyTranslator
{
public KeyTranslator_de_CH () { 
    super(); 
    // Both arrays are static, so they are filled at class initialisation, before this constructor
    // runs.
    addKeyTranslation (codetable);
    addCharTranslation(chartable); 
    }

public Locale getLocale ()
  { return new Locale ("de", "CH"); }

/**
 * Several chars may share one second-column number; for example, three rows use 11.
 */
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
