package nn.pp.rckbd;

import java.awt.event.KeyEvent;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Translates local key events into the console's key numbers, which name the key's place on a
 * PC keyboard, for the US layout; subclasses add the keys and characters of other layouts.
 * <pre>
 *  0 `   1..10 1..0   11 -   12 =   13 Backspace   14 Tab   15..24 Q..P   25 [   26 ]   27 \
 * 28 CapsLock   29..37 A..L   38 ;   39 '   40 (ISO # key)   41 Enter   42 (ISO &lt;&gt; key)
 * 43..49 Z..M   50 ,   51 .   52 /   53 Shift   54 Ctrl   55 Alt   56 Space   57 AltGr
 * 58 right Ctrl   59 Esc   60..71 F1..F12   72 Print   73 ScrollLock   74 Pause   75 Insert
 * 76 Home   77 PageUp   78 Delete   79 End   80 PageDown   81 Up   82 Left   83 Down   84 Right
 * 85 NumLock   86 KP/   87 KP*   88 KP-   89..91 KP7..9   92 KP+   93..95 KP4..6   96..98 KP1..3
 * 99 KP Enter   100 KP0   101 KP.   102 right Shift   103 Windows   104 right Windows   105 Menu
 * </pre>
 */
public class KeyTranslator
{
	private static final int codetable[][] = {
		{ KeyEvent.VK_BACK_QUOTE, 0 }, { KeyEvent.VK_0, 10 }, { KeyEvent.VK_MINUS, 11 }, { KeyEvent.VK_EQUALS, 12 },
		{ KeyEvent.VK_BACK_SPACE, 13 }, { KeyEvent.VK_TAB, 14 }, { KeyEvent.VK_OPEN_BRACKET, 25 },
		{ KeyEvent.VK_CLOSE_BRACKET, 26 }, { KeyEvent.VK_BACK_SLASH, 27 }, { KeyEvent.VK_CAPS_LOCK, 28 },
		{ KeyEvent.VK_SEMICOLON, 38 }, { KeyEvent.VK_QUOTE, 39 }, { KeyEvent.VK_ENTER, 41 }, { KeyEvent.VK_LESS, 42 },
		{ KeyEvent.VK_COMMA, 50 }, { KeyEvent.VK_PERIOD, 51 }, { KeyEvent.VK_SLASH, 52 }, { KeyEvent.VK_SHIFT, 53 },
		{ KeyEvent.VK_CONTROL, 54 }, { KeyEvent.VK_ALT, 55 }, { KeyEvent.VK_SPACE, 56 }, { KeyEvent.VK_ALT_GRAPH, 57 },
		{ KeyEvent.VK_ESCAPE, 59 }, { KeyEvent.VK_PRINTSCREEN, 72 }, { KeyEvent.VK_SCROLL_LOCK, 73 },
		{ KeyEvent.VK_PAUSE, 74 }, { KeyEvent.VK_INSERT, 75 }, { KeyEvent.VK_HOME, 76 }, { KeyEvent.VK_PAGE_UP, 77 },
		{ KeyEvent.VK_DELETE, 78 }, { KeyEvent.VK_END, 79 }, { KeyEvent.VK_PAGE_DOWN, 80 }, { KeyEvent.VK_UP, 81 },
		{ KeyEvent.VK_LEFT, 82 }, { KeyEvent.VK_DOWN, 83 }, { KeyEvent.VK_RIGHT, 84 }, { KeyEvent.VK_NUM_LOCK, 85 },
		{ KeyEvent.VK_DIVIDE, 86 }, { KeyEvent.VK_MULTIPLY, 87 }, { KeyEvent.VK_SUBTRACT, 88 },
		{ KeyEvent.VK_NUMPAD7, 89 }, { KeyEvent.VK_NUMPAD8, 90 }, { KeyEvent.VK_NUMPAD9, 91 }, { KeyEvent.VK_ADD, 92 },
		{ KeyEvent.VK_NUMPAD4, 93 }, { KeyEvent.VK_NUMPAD5, 94 }, { KeyEvent.VK_NUMPAD6, 95 },
		{ KeyEvent.VK_NUMPAD1, 96 }, { KeyEvent.VK_NUMPAD2, 97 }, { KeyEvent.VK_NUMPAD3, 98 },
		{ KeyEvent.VK_NUMPAD0, 100 }, { KeyEvent.VK_DECIMAL, 101 }, { KeyEvent.VK_WINDOWS, 103 },
		{ KeyEvent.VK_CONTEXT_MENU, 105 },
	};

	/** keys of the numeric keypad with NumLock off */
	private static final int padtable[][] = {
		{ KeyEvent.VK_ENTER, 99 }, { KeyEvent.VK_HOME, 89 }, { KeyEvent.VK_UP, 90 }, { KeyEvent.VK_KP_UP, 90 },
		{ KeyEvent.VK_PAGE_UP, 91 }, { KeyEvent.VK_LEFT, 93 }, { KeyEvent.VK_KP_LEFT, 93 }, { KeyEvent.VK_CLEAR, 94 },
		{ KeyEvent.VK_BEGIN, 94 }, { KeyEvent.VK_RIGHT, 95 }, { KeyEvent.VK_KP_RIGHT, 95 }, { KeyEvent.VK_END, 96 },
		{ KeyEvent.VK_DOWN, 97 }, { KeyEvent.VK_KP_DOWN, 97 }, { KeyEvent.VK_PAGE_DOWN, 98 },
		{ KeyEvent.VK_INSERT, 100 }, { KeyEvent.VK_DELETE, 101 },
	};

	/** right hand modifiers */
	private static final int righttable[][] = {
		{ KeyEvent.VK_SHIFT, 102 }, { KeyEvent.VK_CONTROL, 58 }, { KeyEvent.VK_ALT, 57 }, { KeyEvent.VK_WINDOWS, 104 },
	};

	private static final int chartable[][] = {
		{ '`', 0 }, { '~', 0 }, { '!', 1 }, { '@', 2 }, { '#', 3 }, { '$', 4 }, { '%', 5 }, { '^', 6 }, { '&', 7 },
		{ '*', 8 }, { '(', 9 }, { ')', 10 }, { '-', 11 }, { '_', 11 }, { '=', 12 }, { '+', 12 }, { '[', 25 },
		{ '{', 25 }, { ']', 26 }, { '}', 26 }, { '\\', 27 }, { '|', 27 }, { ';', 38 }, { ':', 38 }, { '\'', 39 },
		{ '"', 39 }, { ',', 50 }, { '<', 50 }, { '.', 51 }, { '>', 51 }, { '/', 52 }, { '?', 52 },
	};

	private final Hashtable keys = new Hashtable();
	private final Hashtable chars = new Hashtable();
	private final Hashtable padKeys = table(padtable);
	private final Hashtable rightKeys = table(righttable);

	public KeyTranslator()
	{
		addRow(keys, "123456789", 1);
		addRow(keys, "QWERTYUIOP", 15);
		addRow(keys, "ASDFGHJKL", 29);
		addRow(keys, "ZXCVBNM", 43);
		for (int i = 0; i < 12; i++)
			keys.put(new Integer(KeyEvent.VK_F1 + i), new Short((short) (60 + i)));
		addKeyTranslation(codetable);
		addCharTranslation(chartable);
	}

	private static void addRow(Hashtable t, String row, int first)
	{
		// VK_1..VK_9 and VK_A..VK_Z are the characters' codes
		for (int i = 0; i < row.length(); i++)
			t.put(new Integer(row.charAt(i)), new Short((short) (first + i)));
	}

	private static Hashtable table(int[][] rows)
	{
		Hashtable t = new Hashtable();
		for (int i = 0; i < rows.length; i++)
			t.put(new Integer(rows[i][0]), new Short((short) rows[i][1]));
		return t;
	}

	/** Rows of {key code, key number}; later rows replace earlier ones. */
	protected void addKeyTranslation(int[][] rows)
	{
		keys.putAll(table(rows));
	}

	/** Rows of {character, key number}; later rows replace earlier ones. */
	protected void addCharTranslation(int[][] rows)
	{
		chars.putAll(table(rows));
	}

	public Locale getLocale()
	{
		return Locale.US;
	}

	/**
	 * Returns the key number of a pressed or released key, or null for typed events and keys
	 * without one. Letters, digits and keypad keys go by key code, the other characters by the
	 * character they give, so punctuation lands on the key that has it in this layout.
	 */
	public Short translateKeyEvent(KeyEvent e)
	{
		if (e.getID() == KeyEvent.KEY_TYPED)
			return null;
		Integer code = new Integer(e.getKeyCode());
		Short nr = null;
		switch (e.getKeyLocation()) {
		case KeyEvent.KEY_LOCATION_NUMPAD:
			nr = (Short) padKeys.get(code);
			return nr != null ? nr : (Short) keys.get(code);
		case KeyEvent.KEY_LOCATION_RIGHT:
			nr = (Short) rightKeys.get(code);
			if (nr != null)
				return nr;
		}
		int c = e.getKeyCode();
		boolean alnum = (c >= KeyEvent.VK_0 && c <= KeyEvent.VK_9) || (c >= KeyEvent.VK_A && c <= KeyEvent.VK_Z);
		char ch = e.getKeyChar();
		if (!alnum && ch != KeyEvent.CHAR_UNDEFINED && ch >= 0x20 && ch != 0x7f)
			nr = (Short) chars.get(new Integer(ch));
		return nr != null ? nr : (Short) keys.get(code);
	}
}
