/*
 * British English layout data: only a char table is registered, with no key-code table, and
 * getLocale reports en_GB.
 */
package nn.pp.rckbd;

import java.util.Locale;

/** This class provides the mapping of chars for the British English
 * keyboard layout.
 */

public class KeyTranslator_en_GB extends KeyTranslator
{ 
public KeyTranslator_en_GB  () 
    { 
    super(); 
    addCharTranslation(chartable); 
    }

public Locale getLocale ()
  { return new Locale ("en", "GB"); }

/**
 * Each row pairs a char with an int, and a number may repeat, as 39 does for '\'' and '@'.
 */
private static int chartable[][] = {
   {'`', 0}, {'\uFFFD', 0},{   '\uFFFD',  0 },
   {  '!',  1},   {  '"',  2},   { '\uFFFD', 3},
   {  '$',  4},   {  '\uFFFD',  4},    {  '%',  5},
   {  '^',  6},   {  '&',  7},
   {  '(',  9},   {  ')', 10 },
   {  '_', 11 },
   {  '[', 25},    {  '{', 25},
   {  '\'',  39},  {  '@',  39},
   {  '#', 40},   {  '~',  40},
    {  '\\',  42},   {  '|',  42}, 
};

}
