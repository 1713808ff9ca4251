/*
 * Emulates a VT100-style terminal on a Swing JTextPane. VTe_InParse feeds each incoming byte
 * through a transition table (vtfsm) that fsminit builds from the rows of vtstab. For each byte it
 * calls the action handler named by the matched row, moves to that row's next state, and then acts
 * on the handler's return code: it places the cursor, scrolls, or writes a printable byte into
 * ScreenMap. ScreenMap holds the screen as rows of 80 bytes, and the document mirrors it with 81
 * characters per row (80 columns plus a newline), so cell (x,y) sits at offset y*81+x. The
 * InvalidateRect overloads copy ScreenMap into the document, using the current colours in sat. The
 * constructor builds the table and fills the screen before any parsing, and it also adds a
 * right-click copy/paste menu.
 */
package EvriVex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.JTextPane;
import javax.swing.plaf.TextUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultCaret;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.JTextComponent;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class VT100
{
    /* ESC[m or ESC[0m (same) all attributes off 
    ESC[1m bold
    ESC[4m underline (not supported on color terminal emulators)
    ESC[5m blink
    ESC[7m reverse video
    code argument = 30 + color (black 0, red 1, green 2, yellow 3, blue 4,
                    magenta 5, cyan 6, white 7)
    ESC[37;40m white text on black background .. etc*/

    boolean isEnableUTF8 = false;
    /**
     * Number of screen rows; ScreenMap is sized from it when the object is built, so changing it
     * afterwards does not resize the array.
     */
    int MaxRow = 25;

    /**
     * Current parser state, one of VTDATA..VTCSET and a row index into vtfsm; it survives between
     * VTe_InParse calls, so an escape sequence split across two buffers continues where it
     * stopped.
     */
    int VTstate = 0;
    /**
     * Zero-based cursor column (0..79); yp below is the zero-based cursor row.
     */
    int xp = 0;
    int yp = 0;
    /**
     * Cursor position stored by ESC 7 (vtsave) and put back by ESC 8 (vtrestr).
     */
    int savex = 0;
    int savey = 0;
    /**
     * Attribute bits built from Underline..ShiftG, set by SGR codes and shift-in/shift-out;
     * BoldCaret.paint sets it back to zero on every caret repaint.
     */
    byte curAtt = 0x00;
    /**
     * Up to five numeric CSI parameters, built digit by digit in vtpos and zeroed by vtlsinit when
     * '[' arrives; paramindex is the slot being filled, and -2 in a slot records a '?'.
     */
    int params[] = {0, 0, 0, 0, 0};
    int paramindex = 0;
    /**
     * Set by ESC[20h and cleared by ESC[20l.
     */
    boolean CRLF = false;

    SOL20 sol20;
    /**
     * Set by ESC[?1h and cleared by ESC[?1l.
     */
    boolean DECCKM=false;
    /**
     * Screen contents as bytes, 80 per row; the scrolling-region code swaps in 81-byte rows ending
     * in '\n', but every reader copies only the first 80 bytes.
     */
    byte ScreenMap[][] = new byte[MaxRow][80];
    /**
     * SGR 0 restores these defaults; curFG and curBK are applied to sat before each single-cell
     * write.
     */
    Color defFG = Color.LIGHT_GRAY;
    Color defBK = Color.black;
    Color curFG = Color.LIGHT_GRAY;
    Color curBK = Color.black;
    public JTextPane Console;
    public DefaultStyledDocument doc;
    public javax.swing.JPopupMenu popup;
    /**
     * Attribute set used for every document insert; vtcolor turns bold and underline on in place,
     * and SGR 0 replaces it with a new empty set.
     */
    SimpleAttributeSet sat;

    /**
     * Control bytes that the VTDATA state matches directly.
     */
    byte
            VTCESC = (byte) 0x1b,
            VTBEL = (byte) 0x07,
            VTBS = (byte) 0x08,
            VTHT = (byte) 0x09,
            VTLF = (byte) 0x0A,
            VT0B = (byte) 0x0A,
            VT0C = (byte) 0x0A,
            VTCR = (byte) 0x0D,
            VTG1 = (byte) 0x0E,
            VTG0 = (byte) 0x0F,
            VTVT = (byte) 0x0B,
            VTFF = (byte) 0x0C,
            VTCQ = (byte) 0x11,
            VTCS = (byte) 0x13,
            VTCX = (byte) 0x18,
            VTCZ = (byte) 0x1A;

    /**
     * Bytes that may follow ESC, matched in the VTESC state.
     */
    byte
            VTEBS = (byte) 0x08,
            VTELS = (byte) 0x5B,
            VTEPD = (byte) 0x23,
            VTELP = (byte) 0x28,
            VTERP = (byte) 0x29,
            VTEEQ = (byte) 0x3D,
            VTEGT = (byte) 0x3E,
            VTESAVE = (byte) 0x37,
            VTERESTR = (byte) 0x38,
            VTERIS = (byte) 0x63,
            VTEIND = (byte) 0x44,
            VTENEL = (byte) 0x45,
            VTEHTS = (byte) 0x48,
            VTERI = (byte) 0x4D;

    /**
     * Bytes seen inside a CSI sequence (after ESC [): digits, ';', '?' and the final command
     * letters.
     */
    byte
            VTCBS = (byte) 0x08,
            VTCL0 = (byte) 0x30,
            VTCL1 = (byte) 0x31,
            VTCL2 = (byte) 0x32,
            VTCL3 = (byte) 0x33,
            VTCL4 = (byte) 0x34,
            VTCL5 = (byte) 0x35,
            VTCL6 = (byte) 0x36,
            VTCL7 = (byte) 0x37,
            VTCL8 = (byte) 0x38,
            VTCL9 = (byte) 0x39,
            VTCLC = (byte) 0x3B,
            VTCQM = (byte) 0x3F,
            VTCSS = (byte) 0x61,
            VTCSM = (byte) 0x68,
            VTCRSM = (byte) 0x6C,
            VTCSGR = (byte) 0x6D,
            VTCCUP = (byte) 0x48,
            VTCCUPf = (byte) 0x66,
            VTCCUU = (byte) 0x41,
            VTCCUD = (byte) 0x42,
            VTCCUF = (byte) 0x43,
            VTCCUB = (byte) 0x44,
            VTCEL = (byte) 0x4B,
            VTCED = (byte) 0x4A,
            VTCSTBM = (byte) 0x72,
            VTCDCH = (byte) 0x50,
            VTCDA = (byte) 0x63,
            VTCIL = (byte) 0x4C,
            VTREP = (byte) 0x6E;

    /* VT100 parsing table representation */
    int VTDATA = 0x0000, VTESC = 0x0001, VTCURSOR = 0x0002, VTSCRADJ = 0x0003;
    /**
     * VTCSET is the state entered after ESC ( or ESC ), where the next byte is swallowed; VTSTATES
     * gives vtfsm its first dimension and must cover every state number used in vtstab.
     */
    int VTCSET = 0x0004;
    byte VTSTATES = 5;

    /**
     * Action codes stored in vtstab's fourth column; each value must equal its case label in the
     * VTe_InParse switch, or the wrong handler runs.
     */
    int
            no_op = 0,
            vtputc = 1,
            Xabort = 2,
            vtbell = 3,
            vtht = 4,
            vtsave = 5,
            vtrestr = 6,
            vtinde = 7,
            vtnel = 8,
            vthts = 9,
            vtulne = 10,
            vtbs = 11,
            vtsin = 12,
            vtsout = 13,
            vtlsinit = 14,
            vtclset = 15,
            vtcrset = 16,
            vtpos = 17,
            vtsm = 18,
            vtrsm = 19,
            vt2ndp = 20,
            vtmovcur = 21,
            vteol = 22,
            vtclrscr = 23,
            vtcolor = 24,
            vtss = 25,
            vtcstbm = 26,
            vtcdch = 27,
            vtcda = 28,
            vtcil = 29,
            vtstatusRep = 30;

    /**
     * Bit values combined into curAtt.
     */
    byte
            Underline = 0x01,
            Blinking = 0x02,
            Highlight = 0x04,
            Reverse = 0x08,
            ShiftG = 0x10;

    /**
     * Handler return codes. VTe_InParse acts on C_CURABS (11), which moves the cursor to params,
     * and on C_0D0A (17), which starts a new line. A return of 0 sends the byte down the data
     * path, and any other value, including 1, ends its processing.
     */
    byte C_CURABS = 0x0b, C_CUROFF = 0x0c, C_COLOR = 0x0d, C_BELL = 0x0f, C_EOL = 0x0e, C_CLRSCR = 0x10, C_0D0A = (byte) 0x11;

    /**
     * Sentinel state value that ends vtstab; fsminit stops loading when it reaches it.
     */
    int FSINVALID = -1; /* FSM table element for invalid states */

    /**
     * One table column per possible byte value; VTCANY (257) lies outside 0..255, so it never
     * equals a real byte and stands for "any character".
     */
    int NCHRS = 256;   /* max number of chrs in input alphabet */
    int VTCANY = (NCHRS + 1); /* Match any character   */
    int KCANY = (NCHRS + 1); /* Match any character   */

    /* Push down stack evaluation of vtinit FSM */
    int ft_state = 0x00;    /* states  */
    /**
     * Column indexes into a vtstab row: state, character, next state, action.
     */
    int ft_char = 0x01;    /* chars */
    int ft_next = 0x02;    /* next state */
    int ft_action = 0x03;    /* action */

    // State (IO Request) Category
    int vtstab[][] = {

            {VTDATA, VTCESC, VTESC, no_op},
            {VTDATA, VTBEL, VTDATA, vtbell},
            {VTDATA, VTHT, VTDATA, vtht},
            {VTDATA, VTBS, VTDATA, vtbs},
            {VTDATA, VTG1, VTDATA, vtsin},
            {VTDATA, VTG0, VTDATA, vtsout},
            {VTDATA, VTCANY, VTDATA, vtputc},
            {VTESC, VTEBS, VTDATA, vtbs},
            {VTESC, VTELS, VTCURSOR, vtlsinit},
            {VTESC, VTELP, VTCSET, vtclset},
            {VTESC, VTERP, VTCSET, vtcrset},
            {VTESC, VTEEQ, VTDATA, no_op}, // EnterAlternateKeymode
            {VTESC, VTEGT, VTDATA, no_op},  // Exit Alternate Keymode
            {VTESC, VTESAVE, VTDATA, vtsave},
            {VTESC, VTERESTR, VTDATA, vtrestr},
            {VTESC, VTERIS, VTDATA, no_op}, // full reset
            {VTESC, VTEIND, VTDATA, vtinde},
            {VTESC, VTENEL, VTDATA, vtnel},
            {VTESC, VTEHTS, VTDATA, vthts},
            {VTESC, VTERI, VTDATA, vtulne},

            {VTESC, VTCANY, VTDATA, vtputc},

            {VTCURSOR, VTCBS, VTDATA, vtbs},
            {VTCURSOR, VTCL0, VTCURSOR, vtpos},
            {VTCURSOR, VTCL1, VTCURSOR, vtpos},
            {VTCURSOR, VTCL2, VTCURSOR, vtpos},
            {VTCURSOR, VTCL3, VTCURSOR, vtpos},
            {VTCURSOR, VTCL4, VTCURSOR, vtpos},
            {VTCURSOR, VTCL5, VTCURSOR, vtpos},
            {VTCURSOR, VTCL6, VTCURSOR, vtpos},
            {VTCURSOR, VTCL7, VTCURSOR, vtpos},
            {VTCURSOR, VTCL8, VTCURSOR, vtpos},
            {VTCURSOR, VTCL9, VTCURSOR, vtpos},
            {VTCURSOR, VTCLC, VTCURSOR, vt2ndp},
            {VTCURSOR, VTCQM, VTCURSOR, vtpos},
            {VTCURSOR, VTCSM, VTDATA, vtsm},
            {VTCURSOR, VTCRSM, VTDATA, vtrsm},
            {VTCURSOR, VTCSGR, VTDATA, vtcolor},

            {VTCURSOR, VTCCUP, VTDATA, vtmovcur},
            {VTCURSOR, VTCCUPf, VTDATA, vtmovcur},
            {VTCURSOR, VTCCUU, VTDATA, vtmovcur},
            {VTCURSOR, VTCCUD, VTDATA, vtmovcur},
            {VTCURSOR, VTCCUF, VTDATA, vtmovcur},
            {VTCURSOR, VTCCUB, VTDATA, vtmovcur},
            {VTCURSOR, VTCEL, VTDATA, vteol},
            {VTCURSOR, VTCED, VTDATA, vtclrscr},
            {VTCURSOR, VTCSS, VTDATA, vtss},
            {VTCURSOR, VTREP, VTDATA, vtstatusRep},
            {VTCURSOR, VTCSTBM, VTDATA, vtcstbm},
            {VTCURSOR, VTCDCH, VTDATA, vtcdch},
            {VTCURSOR, VTCDA, VTDATA, vtcda},
            {VTCURSOR, VTCIL, VTDATA, vtcil},
            {VTCURSOR, VTCANY, VTDATA, vtputc},

            {VTCSET, VTCANY, VTDATA, no_op},

            {FSINVALID, VTCANY, FSINVALID, Xabort}
    };

    /**
     * vtfsm[state][byte] holds the vtstab row index to use; as a byte it can address at most 127
     * rows; it is filled once by fsminit in the constructor.
     */
    byte vtfsm[][] = new byte[VTSTATES][NCHRS];

    /**
     * Builds the lookup table in three passes. First it marks every cell -1. Then it walks vtstab
     * up to the FSINVALID row: a row with a specific character always writes its index into that
     * cell, while a VTCANY row fills only cells still unset, so the first VTCANY row for a state
     * is the one that counts. For example, in VTDATA byte 0x1B maps to row 0 (go to VTESC) and 'A'
     * maps to row 6, the VTCANY row that calls vtputc. Finally, any cell still unset gets the
     * state's own number.
     */
    private void fsminit(byte fsm[][], int ttab[][], int nstates) {
        byte TINVALID = -1;
        int sn, ti, cn;
        /* initialize/invalidate fsm table */
        for (cn = 0; cn < NCHRS; cn++) {
            for (ti = 0; ti < nstates; ti++) fsm[ti][cn] = TINVALID;
        }

        /* Load tab into fsmp */
        for (ti = 0; ttab[ti][ft_state] != FSINVALID; ti++) {
            sn = ttab[ti][ft_state];
            if (ttab[ti][ft_char] == VTCANY) {
                for (cn = 0; cn < NCHRS; cn++) {
                    // Only unset cells are filled here, so specific rows for this state that came
                    // earlier keep their entries.
                    if (fsm[sn][cn] == TINVALID) fsm[sn][cn] = (byte) ti;
                }
            } else {
                fsm[sn][ttab[ti][ft_char]] = (byte) ti;
            }
        }

        /* Cause all undefined transitions to map to current state */
        for (cn = 0; cn < NCHRS; cn++) {
            for (ti = 0; ti < nstates; ti++) {
                // The value stored is the state number itself, cast to byte.
                if (fsm[ti][cn] == TINVALID) fsm[ti][cn] = (byte) ti;
            }
        }
    }

    /**
     * Parses the first inBuflen bytes of inString. For example, ESC [ 2 ; 5 H runs as follows: ESC
     * calls no_op and moves to VTESC; '[' calls vtlsinit, which clears params, and moves to
     * VTCURSOR; '2' sets params[0]=2; ';' moves paramindex to 1; '5' sets params[1]=5; 'H' calls
     * vtmovcur, which returns C_CURABS. That leaves xp=4, yp=1 and the caret at 1*81+4=85.
     */
    public void VTe_InParse(byte inString[], int inBuflen) {
        int loopi, ichp;
        int functionCall;

        for (loopi = 0; loopi < inBuflen; loopi++) {
            byte chp = inString[loopi];
            // Masking gives 0..255; the signed byte would give a negative index for values of 0x80
            // and above.
            ichp = inString[loopi] & 0xff;


            int nRet;

            // ti is the vtstab row chosen for this state and byte; both the handler and the next
            // state come from this row.
            int ti = vtfsm[VTstate][ichp];

            // ti is the transition index so we can
            // get the transitions for our lookup table
            functionCall = vtstab[ti][ft_action];

            // Call the corresponding function accordingly.
            nRet = 0;
            // The case numbers mirror the action constants no_op..vtstatusRep; a new action needs
            // both a constant and a case here.
            switch (functionCall) {
                case 0:
                    nRet = no_op(chp);
                    break;
                case 1:
                    nRet = vtputc(chp);
                    break;
                case 2:
                    nRet = Xabort(chp);
                    break;
                case 3:
                    nRet = vtbell(chp);
                    break;
                case 4:
                    nRet = vtht(chp);
                    break;
                case 5:
                    nRet = vtsave(chp);
                    break;
                case 6:
                    nRet = vtrestr(chp);
                    break;
                case 7:
                    nRet = vtinde(chp);
                    break;
                case 8:
                    nRet = vtnel(chp);
                    break;
                case 9:
                    nRet = vthts(chp);
                    break;
                case 10:
                    nRet = vtulne(chp);
                    break;
                case 11:
                    nRet = vtbs(chp);
                    break;
                case 12:
                    nRet = vtsin(chp);
                    break;
                case 13:
                    nRet = vtsout(chp);
                    break;
                case 14:
                    nRet = vtlsinit(chp);
                    break;
                case 15:
                    nRet = vtclset(chp);
                    break;
                case 16:
                    nRet = vtcrset(chp);
                    break;
                case 17:
                    nRet = vtpos(chp);
                    break;
                case 18:
                    nRet = vtsm(chp);
                    break;
                case 19:
                    nRet = vtrsm(chp);
                    break;
                case 20:
                    nRet = vt2ndp(chp);
                    break;
                case 21:
                    nRet = vtmovcur(chp);
                    break;
                case 22:
                    nRet = vteol(chp);
                    break;
                case 23:
                    nRet = vtclrscr(chp);
                    break;
                case 24:
                    nRet = vtcolor(chp);
                    break;
                case 25:
                    nRet = vtss(chp);
                    break;
                case 26:
                    nRet = vtcstbm(chp);
                    break;
                case 27:
                    nRet = vtcdch(chp);
                    break;
                case 28:
                    nRet = vtcda(chp);
                    break;
                case 29:
                    nRet = vtcil(chp);
                    break;
                case 30:
                    nRet = vtstatusRep(chp);
                    break;
                default:
                    break;
            }

            // Reload our new transition
            VTstate = vtstab[ti][ft_next];
            // Do functionality within switch.
            int loop1;
            // The handler's return code decides what happens next: 11 positions the cursor, 17
            // starts a new line, 0 treats chp as screen data, and anything else does nothing.
            switch (nRet) {
                case 11: // C_CURABS
                    // params hold a 1-based row;column, which are turned into 0-based values and
                    // clamped to the screen; for example params {30,0} gives ypos 24 (with MaxRow
                    // 25) and xpos 0.
                    int xpos = params[1] - 1;
                    if (xpos < 0) xpos = 0;
                    if (xpos > 79) xpos = 79;
                    int ypos = params[0] - 1;
                    if (ypos < 0) ypos = 0;
                    if (ypos > MaxRow - 1) ypos = MaxRow - 1;
                    xp = xpos;
                    yp = ypos;
                    try {
                        // The caret offset uses the same 81-characters-per-row layout as the
                        // document; an out-of-range offset is caught and logged only when DEBUG is
                        // on.
                        Console.setCaretPosition((yp * 81 + xp));
                    } catch (IllegalArgumentException e) {
                        if (EvriVex_2.getInstance().DEBUG)
                            Logger.writeLog("Console.setCaretPosition Exception " + e.toString());
                    }
                    break;

                // Returned by ESC E: moves to column 0 of the next row; past the last row it
                // shifts every row up, blanks the last row and repaints the whole screen.
                case 17: // C_0D0A
                    xp = 0;
                    yp++;
                    if (yp >= MaxRow) {
                        for (loop1 = 1; loop1 < MaxRow; loop1++) {
                            System.arraycopy(ScreenMap[loop1], 0, ScreenMap[loop1 - 1], 0, 80);
                        }
                        for (loop1 = 0; loop1 < 80; loop1++) ScreenMap[MaxRow - 1][loop1] = ' ';
                        yp = MaxRow - 1;
                        InvalidateRect();
                    }
                    break;

                // Bytes that reach this point are data: CR returns to column 0, LF/VT/FF go down a
                // line, BS steps back, and anything else is drawn. Besides vtputc, Xabort and vtbs
                // also return 0, so a CSI sequence ending in an unlisted letter prints that letter
                // here.
                case 0:
                    switch (chp) {
                        case 0x0d:
                            xp = 0;
                            break;
                        case 0x0a:
                        case 0x0b:
                        case 0x0c:
                            // When the cursor is on the bottom row of a set scrolling region, rows
                            // top+1..bottom move up by one, the bottom row is replaced with blanks
                            // and yp stays put; in every other case yp goes down, and past the
                            // last row the whole map scrolls.
                            if ((isSetScrollingRegion) && (yp == scrollingRegionBottom)) {
                                for (int i = scrollingRegionTop; i < scrollingRegionBottom; i++) {
                                    System.arraycopy(ScreenMap[i + 1], 0, ScreenMap[i], 0, 80);
                                }
                                byte[] xbyte = new byte[81];
                                for (int i = 0; i < 80; i++) {
                                    xbyte[i] = ' ';
                                }
                                xbyte[80] = '\n';
                                // The new row is 81 bytes ending in '\n'; code that copies from
                                // ScreenMap reads only the first 80.
                                ScreenMap[yp] = xbyte;
                                newLineWithRegion(yp + 1);
                            } else {
                                yp++;
                                if (yp >= MaxRow) {
                                    for (loop1 = 1; loop1 < MaxRow; loop1++) {
                                        System.arraycopy(ScreenMap[loop1], 0, ScreenMap[loop1 - 1], 0, 80);
                                    }
                                    for (loop1 = 0; loop1 < 80; loop1++) ScreenMap[MaxRow - 1][loop1] = ' ';
                                    yp = MaxRow - 1;
                                    // newLine drops the first document row rather than repainting
                                    // everything; the next single-cell write sees the shortened
                                    // document and triggers a full repaint.
                                    newLine();
                                }
                            }

                            break;
                        case 0x08:
                            // Backspace stops at column 0 and erases nothing.
                            xp--;
                            if (xp < 0) {
                                xp = 0;
                            }
                            break;
                        default:
                            // The limits 24 and 79 are the last row and column for the default
                            // 25x80 screen.
                            if (yp > 24) yp = 24;
                            if (yp < 0) yp = 0;
                            if (xp > 79) xp = 79;
                            if (xp < 0) xp = 0;
                            ScreenMap[yp][xp] = chp;
                            // Only the changed cell is redrawn; the cursor then stays at column 79
                            // instead of wrapping, so further bytes overwrite the last column.
                            InvalidateRect(xp, yp);
                            xp++;
                            if (xp >= 80) xp = 79;
                    }
                    break;

            }
        }
    }

    /**
     * Returning 1 tells VTe_InParse the byte is fully handled.
     */
    private int no_op(byte c) {
        return 1;
    }

    /**
     * A NUL byte is dropped (1); any other byte returns 0 and is drawn by VTe_InParse.
     */
    private int vtputc(byte c) {
        boolean sc = false;
        if (c == 0) sc = true;
        if (sc) return 1;
        return 0;
    }

    private int tcdm(byte c) {
        return 0;
    }

    private int recopt(byte c) {
        return 0;
    }

    /**
     * Returning 0 sends the byte down the data path of VTe_InParse.
     */
    private int Xabort(byte c) {
        return 0;
    }

    /**
     * BEL is consumed and produces no output.
     */
    private int vtbell(byte c) {
        return 1;
    }

    /**
     * ESC 7: saves only the position, not the colours or attributes.
     */
    private int vtsave(byte c) {
        savex = xp;
        savey = yp;
        return 1;
    }

    /**
     * ESC 8: sets xp/yp directly, and because it returns 1 the caret is not moved.
     */
    private int vtrestr(byte c) {
        xp = savex;
        yp = savey;
        return 1;
    }

    /**
     * ESC D: moves down one row through C_CURABS. params are 1-based, so yp+1 is the current row
     * and yp+2 the next; the result is clamped to MaxRow, so nothing scrolls at the bottom.
     */
    private int vtinde(byte c) {
        params[0] = yp + 1 + 1;
        params[1] = xp + 1;
        if (params[0] > MaxRow)
            params[0] = MaxRow;
        return C_CURABS;
    }

    /**
     * ESC E is handled by the C_0D0A branch in VTe_InParse.
     */
    private int vtnel(byte c) {
        return C_0D0A;
    }

    /**
     * ESC H: sets xp/yp to the top-left cell; the caret stays where it was because the return is
     * 1.
     */
    private int vthts(byte c) {
        xp = 0;
        yp = 0;
        return 1;
    }

    /**
     * ESC M: moves up one row through C_CURABS and stops at row 1.
     */
    private int vtulne(byte c) {
        params[0] = yp + 1 - 1;
        params[1] = xp + 1;
        if (params[0] < 1)
            params[0] = 1;
        return C_CURABS;
    }

    /**
     * Worked example: xp=3 gives 3/8*8+9=9, a 1-based column that becomes index 8; xp=77 gives
     * 72+9=81, which is clamped to 80 (index 79).
     */
    private int vtht(byte c) {
        /* TAB advances to a tab stop at a multiple of 8 columns */
        params[1] = (xp / 8 * 8) + 9;
        params[0] = yp + 1;
        if (params[1] > 80) params[1] = 80;
        return C_CURABS;
    }

    /**
     * Returning 0 lets the backspace case in VTe_InParse move the cursor, including when BS
     * appears after ESC or inside a CSI sequence.
     */
    private int vtbs(byte c) {
        return 0;
    }

    /**
     * Shift-out (0x0E) sets ShiftG and shift-in (0x0F) clears it; only curAtt changes.
     */
    private int vtsin(byte c) {
        curAtt |= ShiftG;
        return 1;
    }

    private int vtsout(byte c) {
        curAtt &= ~ShiftG;
        return 1;
    }

    /**
     * ESC ( and ESC ) lead to the VTCSET state, whose single row swallows the next byte; these
     * handlers change nothing themselves.
     */
    private int vtclset(byte c) {
        return 1;
    }

    private int vtcrset(byte c) {
        return 1;
    }

    // scrolling region set by ESC[top;bottom r
    boolean isSetScrollingRegion = false;
    int scrollingRegionTop = 0;
    int scrollingRegionBottom = 0;

    /**
     * Example: ESC[5;20r gives top 4 and bottom 19, and the region is set. A bare ESC[r leaves
     * both params at 0, so bottom becomes -1, which is less than top 0, and the region is cleared;
     * a bottom of 25 becomes 24, which fails the < 24 test and also clears it.
     */
    private int vtcstbm(byte c) {
        int top = params[0];
        int bottom = params[1];

        // simply change the value to 0 based
        top--;
        bottom--;
        if (top < 0) top = 0;

        // the scrolling region should not reach last line
        // or the scroll will do a regular one
        if (bottom >= top && bottom < 24) {
            scrollingRegionTop = top;
            scrollingRegionBottom = bottom;
            isSetScrollingRegion = true;
        } else {
            isSetScrollingRegion = false;
        }

        return 1;
    }

    /**
     * Runs on '[', so every CSI sequence starts with all five parameters at zero and paramindex at
     * 0.
     */
    private int vtlsinit(byte c) {
        paramindex = 0;
        for (int i = 0; i < 5; i++)
            params[i] = 0;
        return 1;
    }

    /**
     * A digit is added in decimal: '1' then '2' gives 12, and the digit count is not limited. A
     * '?' stores -2 and moves to the next slot, so in ESC[?1h the 1 lands in params[1].
     */
    private int vtpos(byte c) {
        if (c == '?') {
            params[paramindex] = -2;
            if (paramindex < params.length - 1) paramindex++;
        } else {
            params[paramindex] = params[paramindex] * 10 + c - 48;
        }
        return 1;
    }

    /**
     * ';' moves to the next slot but stops at the last one; any further digits keep building into
     * params[4].
     */
    private int vt2ndp(byte c) {
        if (paramindex < params.length - 1) paramindex++;
        return 1;
    }

    /**
     * Turns the relative moves A/B/C/D (65..68) into an absolute 1-based row;column in params,
     * clamped to the screen; 'H' and 'f' use the default case, since params already hold
     * row;column. Example: yp=1 with ESC[3A gives 2-3=-1, clamped to row 1 (index 0). With no
     * count given, params[0] is 0 and the cursor stays put.
     */
    private int vtmovcur(byte c) {
        int repeat;
        switch (c) {
            case 65:
                repeat = params[0]; // how much you want to move?
                params[0] = yp + 1 - repeat;
                params[1] = xp + 1;
                if (params[0] < 1)
                    params[0] = 1;
                break;
            case 66:
                repeat = params[0]; // how much you want to move?
                params[0] = yp + 1 + repeat;
                params[1] = xp + 1;
                if (params[0] > MaxRow)
                    params[0] = MaxRow;
                break;
            case 67:
                repeat = params[0]; // how much you want to move?
                params[0] = yp + 1;
                params[1] = xp + 1 + repeat;
                if (params[1] > 80)
                    params[1] = 80;
                break;
            case 68:
                repeat = params[0]; // how much you want to move?
                params[0] = yp + 1;
                params[1] = xp + 1 - repeat;
                if (params[1] < 1)
                    params[1] = 1;
                break;
            default:
                break;
        }
        return C_CURABS;
    }

    /**
     * ESC[K: 0 clears from the cursor to the end of the line, 1 clears from the line start up to
     * and including the cursor, and 2 clears the whole line; each cleared cell is redrawn on its
     * own.
     */
    private int vteol(byte c) {
        int loop2;
        switch (params[0]) {
            case 0:
                for (loop2 = xp; loop2 < 80; loop2++) {
                    ScreenMap[yp][loop2] = ' ';
                    InvalidateRect(loop2, yp);
                }
                break;
            case 1:
                for (loop2 = 0; loop2 <= xp; loop2++) {
                    ScreenMap[yp][loop2] = ' ';
                    InvalidateRect(loop2, yp);
                }
                break;
            case 2:
                for (loop2 = 0; loop2 < 80; loop2++) {
                    ScreenMap[yp][loop2] = ' ';
                    InvalidateRect(loop2, yp);
                }
                break;
            default:
                break;
        }
        return 1;
    }

    /**
     * ESC[J: 0 clears from the cursor to the end of the screen (the first row from xp, later rows
     * from column 0); 1 clears from the top up to but not including the cursor cell; 2 blanks the
     * whole map and repaints it once.
     */
    private int vtclrscr(byte c) {
        int tempi;
        int loop1, loop2;
        switch (params[0]) {
            case 0:
                tempi = xp;
                for (loop1 = yp; loop1 < MaxRow; loop1++) {
                    for (loop2 = tempi; loop2 < 80; loop2++) {
                        ScreenMap[loop1][loop2] = ' ';
                        InvalidateRect(loop2, loop1);
                    }
                    tempi = 0;
                }
                break;
            case 1:
                for (loop1 = 0; loop1 <= yp; loop1++) {
                    if (loop1 == yp) {
                        tempi = xp;
                    } else {
                        tempi = 80;
                    }
                    for (loop2 = 0; loop2 < tempi; loop2++) {
                        ScreenMap[loop1][loop2] = ' ';
                        InvalidateRect(loop2, loop1);
                    }
                }
                break;
            case 2:
                for (loop1 = 0; loop1 < MaxRow; loop1++) {
                    for (loop2 = 0; loop2 < 80; loop2++) {
                        ScreenMap[loop1][loop2] = ' ';
                    }
                }
                InvalidateRect();
                break;
            default:
                break;
        }
        return 1;
    }

    /**
     * Applies every collected SGR parameter in order, starting from the current colours, so later
     * codes override earlier ones. For example, ESC[1;31m first sets Highlight, white and bold,
     * then 31 turns the foreground red, giving bold red. Code 7 swaps whatever FG/BK have built up
     * so far. Nothing is redrawn here: the colours take effect on the next cell write.
     */
    private int vtcolor(byte c) {
        Color FG = curFG;
        Color BK = curBK;
        int loop1;
        for (loop1 = 0; loop1 <= paramindex; loop1++) {
            switch (params[loop1]) {
                case 0:
                    FG = defFG;
                    BK = defBK;
                    curAtt = 0x00;
                    // A fresh set drops any bold or underline that was set earlier in sat.
                    sat = new SimpleAttributeSet();
                    break;
                case 1:
                    curAtt |= Highlight;
                    FG = Color.WHITE;
                    StyleConstants.setBold(sat, true);
                    break;
                case 4:
                    curAtt |= Underline;
                    StyleConstants.setUnderline(sat, true);
                    break;
                case 5:
                    curAtt |= Blinking;
                    break;
                case 7:
                    Color temp = FG;
                    FG = BK;
                    BK = temp;
                    break;
                case 30:
                    FG = Color.black;
                    break;
                case 31:
                    FG = Color.red;
                    break;
                case 32:
                    FG = new Color(0, 255, 0);
                    break;
                case 33:
                    FG = new Color(255, 255, 0);
                    break;
                case 34:
                    FG = new Color(0, 0, 255);
                    break;
                case 35:
                    FG = new Color(255, 0, 255);
                    break;
                case 36:
                    FG = new Color(0, 255, 255);
                    break;
                case 37:
                    FG = Color.LIGHT_GRAY;
                    break;
                case 40:
                    BK = new Color(0, 0, 0);
                    break;
                case 41:
                    BK = new Color(255, 0, 0);
                    break;
                case 42:
                    BK = new Color(0, 255, 0);
                    break;
                case 43:
                    BK = new Color(255, 255, 0);
                    break;
                case 44:
                    BK = new Color(0, 0, 255);
                    break;
                case 45:
                    BK = new Color(255, 0, 255);
                    break;
                case 46:
                    BK = new Color(0, 255, 255);
                    break;
                case 47:
                    BK = Color.LIGHT_GRAY;
                    break;

                default:
                    break;
            }
        }
        curFG = FG;
        curBK = BK;

        // If foreground and background end up the same, the background becomes gray so the text
        // stays readable.
        if (curFG.equals(curBK))
            curBK = Color.GRAY;
        return 1;
    }

    /**
     * Resizes the Console to 81 widths of 'W' by 25 line heights plus a 5-pixel margin, based on
     * its current font.
     */
    private int vtss(byte c) {
        FontMetrics fm = Console.getFontMetrics(Console.getFont());
        int charWidth = fm.charWidth('W');
        Console.setPreferredSize(new Dimension(charWidth * 81 + 5, fm.getHeight() * 25 + 5));
        Console.setMinimumSize(new Dimension(charWidth * 81 + 5, fm.getHeight() * 25 + 5));
        return 1;
    }

    /**
     * ESC[...h: a '?' (-2) must come before the mode number, and from that point the rest of the
     * list counts as private modes. ESC[?1h sets DECCKM, ESC[20h sets CRLF, and other modes are
     * ignored.
     */
    private int vtsm(byte c) {
        boolean QMark = false;
        int loop1;
        for (loop1 = 0; loop1 <= paramindex; loop1++) {
            switch (params[loop1]) {
                case -2:
                    QMark = true;
                    break;
                case 1:
                    if (QMark) {
                        DECCKM = true;
                    }
                    break;
                case 20:
                    if (!QMark) {
                        CRLF = true;
                    }
                    break;
                default:
                    break;
            }
        }
        return 1;
    }

    /**
     * ESC[...l: undoes the modes set in vtsm, using the same '?' marker.
     */
    private int vtrsm(byte c) {
        boolean QMark = false;
        int loop1;
        for (loop1 = 0; loop1 <= paramindex; loop1++) {
            switch (params[loop1]) {
                case -2:
                    QMark = true;
                    break;
                case 1:
                    if (QMark) {
                        DECCKM = false;
                    }
                    break;
                case 20:
                    if (!QMark)
                        CRLF = false;
                    break;
                case 25:
                    if (!QMark)
                        CRLF = true;
                    break;
                default:
                    break;
            }
        }
        return 1;
    }

    /**
     * ESC[P and ESC[c are consumed and have no effect.
     */
    private int vtcdch(byte c) {
        return 1;
    }

    private int vtcda(byte c) {
        return 1;
    }

    /**
     * ESC[L works only inside a set scrolling region: rows from max(yp, top) down to bottom-1 move
     * down one, the bottom row is lost, and row yp becomes blank. Outside a region the sequence
     * does nothing.
     */
    private int vtcil(byte c) {
        if (isSetScrollingRegion) {
            for (int i = scrollingRegionBottom; i > Math.max(yp, scrollingRegionTop); i--) {
                System.arraycopy(ScreenMap[i - 1], 0, ScreenMap[i], 0, 80);
            }
            byte[] xbyte = new byte[81];
            for (int i = 0; i < 80; i++) {
                xbyte[i] = ' ';
            }
            xbyte[80] = '\n';
            ScreenMap[yp] = xbyte;
            insertLineWithRegion(yp);
        }
        return 1;
    }

    /**
     * Answers ESC[...n by handing bytes to sol20.storage.puts; it needs a non-null sol20.
     */
    private int vtstatusRep(byte c) {
        byte[] bytes = {};
        sol20.storage.puts(bytes);
        return 1;
    }

    /**
     * Repaints every row. Each row becomes 81 characters, inserted at row*81; the old copy, now
     * pushed to (row+1)*81, is then removed. For example, row 2 goes in at 162 and the old row 2
     * at 243..323 is taken out. Because the offsets rely on exactly 81 characters per row, each
     * row must decode to 81 characters.
     */
    void InvalidateRect() {
        byte[] xbyte = new byte[81];
        String xString = null;
        int loop1;
        for (loop1 = 0; loop1 < MaxRow; loop1++) {
            System.arraycopy(ScreenMap[loop1], 0, xbyte, 0, 80);
            xbyte[80] = '\n';
            // UTF-8 is a coding scheme to encode 10FFFF characters of
            // the Unicode table to a sequence of one to four bytes.
            try {
                if (isEnableUTF8) {
                    // Multi-byte sequences decode to fewer characters. For example, a row with one
                    // three-byte character decodes to 78 characters plus '\n'; the newline byte is
                    // then turned into a space, the line is padded to 80 and a newline is added,
                    // bringing it back to 81.
                    xString = new String(xbyte, "utf-8");

                    // multi-byte characters shorten the line, so pad it back to 80 chars
                    if (xString.length() < 80) {
                        xbyte[80] = ' ';
                        xString = new String(xbyte, "utf-8");
                        while (xString.length() < 80) {
                            xString += " ";
                        }
                        xString += "\n"; // 0x0A
                    }
                } else {
                    xString = new String(xbyte, "");
                }
            } catch (java.io.UnsupportedEncodingException ex) {
                xString = new String(xbyte);
            }

            try {
                // A failed insert or remove is ignored without a message; on the very first
                // repaint of an empty document, the remove always fails this way.
                doc.insertString(loop1 * 81, (String) xString, sat);
                // every 80 char, there is a \n( which is 0x0a),
                // that means a padding char output to console

                doc.remove((loop1 + 1) * 81, 81);
            } catch (BadLocationException ble) {
            }
        }
        // 2025 is 25 rows times 81 characters; anything past the screen is cut off.
        if (doc.getLength() > 2025) {
            Logger.writeLog("doc.getLength() > 2025. remove it");
            try {
                doc.remove(2025, doc.getLength() - 2025);
            } catch (BadLocationException ex) {
                if (EvriVex_2.getInstance().DEBUG) {
                    Logger.writeLog("doc.remove(2025,length) error here");
                }
            }
        }
    }

    /**
     * Repaints one row y with the same insert-then-remove method as the full repaint, without the
     * UTF-8 padding.
     */
    void InvalidateRect(int y) {
        byte[] xbyte = new byte[81];
        String xString = null;
        System.arraycopy(ScreenMap[y], 0, xbyte, 0, 80);
        xbyte[80] = '\n';
        try {
            xString = new String(xbyte, "");
        } catch (java.io.UnsupportedEncodingException ex) {
            xString = new String(xbyte);
        }
        try {
            doc.insertString(y * 81, xString, sat);
            doc.remove((y + 1) * 81, 81);
        } catch (BadLocationException ble) {
        }
        if (doc.getLength() > 2025) {
            Logger.writeLog("doc.getLength() > 2025. remove it");
            try {
                doc.remove(2025, doc.getLength() - 2025);
            } catch (BadLocationException ex) {
                if (EvriVex_2.getInstance().DEBUG) {
                    Logger.writeLog("doc.remove(2025,length) error here");
                }
            }
        }
    }

    /**
     * Removes the 81-character document row just below the bottom of the scrolling region; the
     * empty insert leaves the text unchanged.
     */
    void insertLineWithRegion(int yp) {
        byte[] xbyte = new byte[81];
        String xString = null;
        xString = new String("");
        try {
            doc.insertString(yp * 81, (String) xString, sat);
            doc.remove((scrollingRegionBottom + 1) * 81, 81);
        } catch (BadLocationException ex) {
            if (EvriVex_2.getInstance().DEBUG)
                Logger.writeLog("BadLocationException in NewLine()");
        }
    }

    /**
     * Removes the document row at the top of the scrolling region; the empty insert leaves the
     * text unchanged.
     */
    void newLineWithRegion(int yp) {
        byte[] xbyte = new byte[81];
        String xString = null;
        xString = new String("");

        try {
            doc.insertString(yp * 81, (String) xString, sat);
            doc.remove(scrollingRegionTop * 81, 81);
        } catch (BadLocationException ex) {
            if (EvriVex_2.getInstance().DEBUG)
                Logger.writeLog("BadLocationException in NewLine()");
        }
    }

    /**
     * Removes the first document row, leaving it one row short until the length check in
     * InvalidateRect(x,y) triggers a full repaint.
     */
    void newLine() {
        byte[] xbyte = new byte[81];
        String xString = null;
        xString = new String("");
        try {
            doc.insertString((MaxRow * 81), (String) xString, sat);
            doc.remove(0, 81);
        } catch (BadLocationException ex) {
            if (EvriVex_2.getInstance().DEBUG) {
                Logger.writeLog("BadLocationException in NewLine()");
            }
        }
    }

    /**
     * UTF-8 gathering state for InvalidateRect(x,y): 1 and 2 count the high-bit bytes held in
     * threeByte, and 3 means a full sequence has just been decoded.
     */
    int state = 0;
    byte threeByte[] = new byte[3];
    /**
     * Checkbox in the popup menu; its state picks which key set setLinuxFunctionKey updates.
     */
    javax.swing.JCheckBoxMenuItem linuxFunctionKey;

    /**
     * Writes cell (x,y) at document offset y*81+x. In UTF-8 mode, bytes with the high bit set
     * (negative as a Java byte) are held back: the first two return without drawing, and the third
     * decodes all three into one character. That character is inserted after two characters are
     * removed at the cell, so the document ends up one character short, and the length check at
     * the end then rebuilds the whole screen.
     */
    void InvalidateRect(int x, int y) {
        byte[] xbyte = new byte[1];
        int tposition;

        tposition = y * 81 + x;
        String xString = null;
        System.arraycopy(ScreenMap[y], x, xbyte, 0, 1);

        // collect three-byte UTF-8 sequences before drawing them as one character
        if (isEnableUTF8) {
            switch (state) {
                case 0:
                    // A negative byte is 0x80 or above, the start or middle of a multi-byte
                    // sequence.
                    if (xbyte[0] < 0) {
                        state = 1;
                        threeByte[0] = xbyte[0];
                        return;
                    }
                    try {
                        xString = new String(xbyte, "");
                    } catch (java.io.UnsupportedEncodingException e) {
                        xString = new String(xbyte);
                    }

                    break;
                case 1:
                    if (xbyte[0] < 0) {
                        state = 2;
                        threeByte[1] = xbyte[0];
                        return;
                    } else {
                        state = 0;
                    }
                    break;
                case 2:
                    if (xbyte[0] < 0) {
                        state = 3;
                        threeByte[2] = xbyte[0];
                        try {
                            xString = new String(threeByte, "utf-8");
                        } catch (java.io.UnsupportedEncodingException ex) {
                            xString = new String(xbyte);
                        }
                    } else {
                        state = 0;
                    }
                    break;
                case 3:
                    if (xbyte[0] < 0) {
                        state = 1;
                        threeByte[0] = xbyte[0];
                        return;
                    } else {
                        state = 0;
                    }
                default:
                    break;
            }
        } else {
            try {
                xString = new String(xbyte, "");
            } catch (java.io.UnsupportedEncodingException ex) {
                xString = new String(xbyte);
            }
        }

        try {
            // The colours are written into the shared sat before every cell, so an SGR change
            // applies from the next character onward.
            StyleConstants.setForeground(sat, curFG);
            StyleConstants.setBackground(sat, curBK);
            // The newline at the end of a row is never overwritten, so the 81-per-row layout
            // holds.
            if (doc.getText(tposition, 1).equals("\n")) {
                if (EvriVex_2.getInstance().DEBUG)
                    Logger.writeLog("remove \\n, don't do that(x=" + x + "" + y + ")");
                return;
            }
            if (state == 3) {
                doc.remove(tposition, 2);
                doc.insertString(tposition, (String) xString, sat);
            } else {
                doc.replace(tposition, 1, (String) xString, sat);
            }
        } catch (BadLocationException ble) {
            if (EvriVex_2.getInstance().DEBUG)
                Logger.writeLog("BadLocationException in InvalidateRect(x,y)");
        }

        // If the document has become shorter than 25*81, the full repaint rebuilds every row from
        // ScreenMap; on the last row the insert goes through and the following remove fails and is
        // ignored.
        if (doc.getLength() < 2025) {
            if (EvriVex_2.getInstance().DEBUG)
                Logger.writeLog("InvalidateRect(x,y) cause a doc.getLength() < 2025. call InvalidateRect() to refresh");
            InvalidateRect();
        }
    }

    // begin copy and paste functions
    public void copySelectedContent() {
        // Copies the JTextPane's current selection through Swing's own copy.
        Console.copy();
    }

    /**
     * Builds the text from ScreenMap rather than from the document, one line per row with "\n"
     * added, decoded with the platform default charset, and places it on the system clipboard.
     */
    public void copyAllContent() {
        java.awt.Toolkit toolkit = java.awt.Toolkit.getDefaultToolkit();
        java.awt.datatransfer.Clipboard c = toolkit.getSystemClipboard();

        // copy entire screen content
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < MaxRow; i++) {
            sb.append(new String(ScreenMap[i]) + "\n");
        }
        StringSelection testData = new StringSelection(sb.toString());
        c.setContents(testData, testData);
    }

    /**
     * Clipboard text is encoded with the platform default charset, and each byte goes to
     * sol20.storage.put as if it had been typed; non-text contents are ignored, as are read
     * errors.
     */
    public void pasteClipperboard() {
        java.awt.Toolkit toolkit = java.awt.Toolkit.getDefaultToolkit();
        java.awt.datatransfer.Clipboard c = toolkit.getSystemClipboard();

        java.awt.datatransfer.Transferable t = c.getContents(null);

        if (t.isDataFlavorSupported(java.awt.datatransfer.DataFlavor.stringFlavor)) {
            String data = null;
            try {
                data = (String) t.getTransferData(java.awt.datatransfer.DataFlavor.stringFlavor);

                byte[] databytes = data.getBytes();
                for (int i = 0; i < databytes.length; i++) {
                    sol20.storage.put(databytes[i]);
                }

            } catch (IOException ex) {
            } catch (UnsupportedFlavorException ex) {
            }
        }

    }
    // end copy and paste functions

    public void setLinuxFunctionKey() {
        // Rewrites entries in sol20.javaKeyCodeToSOLKeyCode, keyed by the decimal Java key code as
        // a string (112..123 are F1..F12, 155 Insert, 127 Delete, 36 Home, 35 End, 33/34 Page
        // Up/Down). The checked branch updates F1..F4 and the editing keys; the unchecked branch
        // updates F1..F12 and the editing keys.
        if (linuxFunctionKey.isSelected()) {
            sol20.javaKeyCodeToSOLKeyCode.put("112", new byte[]{}); //F1
            sol20.javaKeyCodeToSOLKeyCode.put("113", new byte[]{}); //F2
            sol20.javaKeyCodeToSOLKeyCode.put("114", new byte[]{}); //F3
            sol20.javaKeyCodeToSOLKeyCode.put("115", new byte[]{}); //F4
            sol20.javaKeyCodeToSOLKeyCode.put("155", new byte[]{}); //ins
            sol20.javaKeyCodeToSOLKeyCode.put("127", new byte[]{}); //del
            sol20.javaKeyCodeToSOLKeyCode.put("36", new byte[]{}); //home
            sol20.javaKeyCodeToSOLKeyCode.put("35", new byte[]{}); //end
            sol20.javaKeyCodeToSOLKeyCode.put("33", new byte[]{}); //pgup
            sol20.javaKeyCodeToSOLKeyCode.put("34", new byte[]{}); //pagedown
        } else {
            sol20.javaKeyCodeToSOLKeyCode.put("112", new byte[]{}); //F1
            sol20.javaKeyCodeToSOLKeyCode.put("113", new byte[]{}); //F2
            sol20.javaKeyCodeToSOLKeyCode.put("114", new byte[]{}); //F3
            sol20.javaKeyCodeToSOLKeyCode.put("115", new byte[]{}); //F4
            sol20.javaKeyCodeToSOLKeyCode.put("116", new byte[]{}); //F5
            sol20.javaKeyCodeToSOLKeyCode.put("117", new byte[]{}); //F6
            sol20.javaKeyCodeToSOLKeyCode.put("118", new byte[]{}); //F7
            sol20.javaKeyCodeToSOLKeyCode.put("119", new byte[]{}); //F8
            sol20.javaKeyCodeToSOLKeyCode.put("120", new byte[]{}); //F9
            sol20.javaKeyCodeToSOLKeyCode.put("121", new byte[]{}); //F10
            sol20.javaKeyCodeToSOLKeyCode.put("122", new byte[]{}); //F11
            sol20.javaKeyCodeToSOLKeyCode.put("123", new byte[]{}); //F12

            sol20.javaKeyCodeToSOLKeyCode.put("155", new byte[]{}); //ins
            sol20.javaKeyCodeToSOLKeyCode.put("127", new byte[]{}); //del
            sol20.javaKeyCodeToSOLKeyCode.put("36", new byte[]{}); //home
            sol20.javaKeyCodeToSOLKeyCode.put("35", new byte[]{}); //end
            sol20.javaKeyCodeToSOLKeyCode.put("33", new byte[]{}); //pgup
            sol20.javaKeyCodeToSOLKeyCode.put("34", new byte[]{}); //pagedown
        }
    }

    /**
     * Leaves sol20 null, so paste, the status reply and the function-key menu cannot be used with
     * this constructor.
     */
    public VT100(JTextPane Console) {
        this(Console, null);
    }

    public VT100(JTextPane Console, SOL20 sol20) {
        this.Console = Console;
        this.sol20 = sol20;
        // The cast requires the Console to be using a DefaultStyledDocument.
        doc = (DefaultStyledDocument) Console.getStyledDocument();
        sat = new SimpleAttributeSet();

        BoldCaret caret = new BoldCaret();
        caret.setBlinkRate(500);

        Console.setCaret(caret);
        Console.setVisible(true);
        // Only the starting foreground; each cell write later sets curFG/curBK on sat.
        StyleConstants.setForeground(sat, Color.black);
        int loop1, loop2;
        // Initialize finite state machine from vtstab[] table.
        fsminit(vtfsm, vtstab, VTSTATES);

        VTstate = VTDATA;

        for (loop1 = 0; loop1 < MaxRow; loop1++) {
            for (loop2 = 0; loop2 < 80; loop2++)
                ScreenMap[loop1][loop2] = ' ';
        }
        // On the empty document each insert appends a row and the matching remove fails and is
        // ignored, which leaves 25 rows of 81 characters.
        InvalidateRect();

        // right-click popup menu for copy and paste
        javax.swing.JMenuItem popupMenuItemCopy = new javax.swing.JMenuItem();

        popupMenuItemCopy.setText("copy selected");
        popupMenuItemCopy.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                copySelectedContent();
            }
        });

        javax.swing.JMenuItem popupMenuItemCopyAll = new javax.swing.JMenuItem();
        popupMenuItemCopyAll.setText("copy all");
        popupMenuItemCopyAll.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                copyAllContent();
            }
        });

        javax.swing.JMenuItem popupMenuItemPaste = new javax.swing.JMenuItem();
        popupMenuItemPaste.setText("paste");
        popupMenuItemPaste.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pasteClipperboard();
            }
        });

        linuxFunctionKey = new javax.swing.JCheckBoxMenuItem("simulate Linux function key");
        linuxFunctionKey.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                setLinuxFunctionKey();
            }
        });

        popup = new javax.swing.JPopupMenu();
        popup.add(popupMenuItemCopy);
        popup.add(popupMenuItemCopyAll);
        popup.add(popupMenuItemPaste);
        popup.add(new javax.swing.JSeparator());
        popup.add(linuxFunctionKey);
        // Releasing the right mouse button opens the copy/paste popup at the pointer.
        Console.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                // right button opens the popup menu
                if ((evt.getModifiers() & evt.BUTTON3_MASK) == evt.BUTTON3_MASK) {
                    popup.show(evt.getComponent(), evt.getX(), evt.getY());
                }
            }

            public void mouseClicked(java.awt.event.MouseEvent evt) {

            }
        });

    }

    /**
     * Draws the caret as a one-pixel light-gray vertical line at the caret's model position, and
     * skips painting if that position cannot be mapped to the view. Each paint also sets the
     * enclosing VT100's curAtt to zero.
     */
    class BoldCaret extends DefaultCaret {
        public BoldCaret() {
        }

        public void paint(Graphics g) {
            if (isVisible()) {

                JTextComponent c = getComponent();
                TextUI ui = c.getUI();

                Rectangle r = null;
                int dot = 0;

                curAtt = 0x00;
                dot = getDot();

                try {
                    r = ui.modelToView(c, dot);
                } catch (BadLocationException ble) {
                    return;
                }

                g.setColor(Color.lightGray);
                g.fillRect(r.x, r.y, 1, r.height);
            }
        }
    }

    /**
     * Switches decoding only for later repaints; text already on screen is not redrawn.
     */
    public void setEnableUTF8(boolean isEnable) {
        isEnableUTF8 = isEnable;
    }
}
