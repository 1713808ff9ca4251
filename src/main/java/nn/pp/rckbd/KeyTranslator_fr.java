/*
 * French AZERTY layout data: the constructor registers a key-code table and then a char table with
 * the superclass, and getLocale reports French in France.
 */
package nn.pp.rckbd;

import java.util.Locale;

/** This class provides the mapping of keycodes and chars for the French
 * (AZERTY) keyboard layout.
 */

public class KeyTranslator_fr extends KeyTranslator
{
public KeyTranslator_fr ()
  { super();
    addKeyTranslation (codetable);
    addCharTranslation (chartable);
  }

/**
 * Locale uppercases the country, so "Fr" gives the same locale as "FR".
 */
public Locale getLocale ()
  { return new Locale ("fr", "Fr"); }

private static int chartable[][] = {
   {   '\uFFFD',  0 }, {  '~',  2},   
   {  '#',  3},   {  '{',  4},    {  '[',  5},
   {  '|',  6},   {  '-',  6}, {  '`',  7},  {   '_',  8 },  
   {  '\\',  8},    {  '^',  9}, {  '@', 10}, 
    {  ')', 11 },    {  '\uFFFD', 11},{  ']', 11 },  
    {  '}',  12},   {  '^', 25 }, {  '\uFFFD', 25}, { '$', 26},   {  '\uFFFD', 26},   {  '\uFFFD', 26}, 
    {   '\uFFFD',40 },  {  '*', 40}, { '\u00F9', 39}, {  '%', 39},   {  ',', 49},  {  '?', 49}, 
    {  ';', 50},  {  '.', 50}, {  ':', 51}, {  '/', 51},   {  '!', 52}, {  '\uFFFD', 52}, 
    {  '<',  42}, {  '>',  42},  
    };

/**
 * Letter chars serve as key codes here because their values equal the AWT VK_ letter constants;
 * for example, 'Q' is 81, which is VK_Q.
 */
private static int codetable[][] = {
  { 'Q', 29},
  { 'W', 43},
  { 'A', 15},
  { 'Z', 16},
  { 'M', 38},
};

}
