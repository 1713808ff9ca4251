package nn.pp.rckbd;

import java.awt.event.KeyEvent;
import java.util.Locale;

/**
 * The Japanese (JIS) layout. Hankaku/Zenkaku is key 0; the keys only a JIS keyboard has are
 * 108 Muhenkan, 109 Henkan, 110 Katakana/Hiragana, 111 Ro (\ _) and 112 Yen (&yen; |).
 */
public class KeyTranslator_ja extends KeyTranslator
{
	public KeyTranslator_ja()
	{
		super();
		addKeyTranslation(codetable);
		addCharTranslation(chartable);
	}

	public Locale getLocale()
	{
		return Locale.JAPAN;
	}

	private static int codetable[][] = {
		{ KeyEvent.VK_HALF_WIDTH, 0 }, { KeyEvent.VK_FULL_WIDTH, 0 }, { KeyEvent.VK_KANJI, 0 },
		{ KeyEvent.VK_NONCONVERT, 108 }, { KeyEvent.VK_CONVERT, 109 },
		{ KeyEvent.VK_HIRAGANA, 110 }, { KeyEvent.VK_KATAKANA, 110 },
		{ KeyEvent.VK_BACK_SLASH, 111 },
	};

	private static int chartable[][] = {
		{ '"', 2 }, { '&', 6 }, { '\'', 7 }, { '(', 8 }, { ')', 9 }, { '=', 11 }, { '^', 12 }, { '~', 12 },
		{ '@', 25 }, { '`', 25 }, { '[', 26 }, { '{', 26 }, { '+', 38 }, { ':', 39 }, { '*', 39 },
		{ ']', 40 }, { '}', 40 }, { '\\', 111 }, { '_', 111 }, { '\u00a5', 112 }, { '|', 112 },
	};
}
