package nn.pp.rckbd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Panel;
import java.awt.event.KeyEvent;
import java.util.Locale;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/** Key events to key numbers, and the keyboard state that sends them. */
class KeyTranslatorTest
{
	private static final Panel SRC = new Panel();

	private static int key(KeyTranslator t, int id, int code, char c, int location)
	{
		return t.translateKeyEvent(new KeyEvent(SRC, id, 0, 0, code, c, location)).intValue();
	}

	@Test
	void layoutsPlaceKeysByCodeAndPunctuationByCharacter()
	{
		KeyTranslator us = KbdFactory.getInstance().getKeyTranslator("auto", Locale.US);
		KeyTranslator ch = KbdFactory.getInstance().getKeyTranslator("auto", new Locale("de", "CH"));
		int p = KeyEvent.KEY_PRESSED, std = KeyEvent.KEY_LOCATION_STANDARD;
		assertEquals(KeyTranslator_de_CH.class, ch.getClass());
		assertEquals(20, key(us, p, KeyEvent.VK_Y, 'y', std));
		assertEquals(43, key(ch, p, KeyEvent.VK_Y, 'y', std));
		assertEquals(1, key(us, p, KeyEvent.VK_1, '!', std));
		assertEquals(11, key(us, p, KeyEvent.VK_MINUS, '-', std));
		assertEquals(52, key(ch, p, KeyEvent.VK_MINUS, '-', std));
		assertEquals(94, key(us, p, KeyEvent.VK_NUMPAD5, '5', KeyEvent.KEY_LOCATION_NUMPAD));
		assertEquals(57, key(us, p, KeyEvent.VK_ALT, KeyEvent.CHAR_UNDEFINED, KeyEvent.KEY_LOCATION_RIGHT));
		assertEquals(55, key(us, p, KeyEvent.VK_ALT, KeyEvent.CHAR_UNDEFINED, KeyEvent.KEY_LOCATION_LEFT));
		assertNull(us.translateKeyEvent(new KeyEvent(SRC, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'a')));
	}

	@Test
	void heldKeysAreReleasedAndTypedKeysPressedAndReleased()
	{
		Vector codes = new Vector();
		KeyEventHandler h = new KeyEventHandler();
		h.addKeyboardListener(e -> codes.add(e.keycode & 0xff));
		h.handleHardKbdEvent((short) 54, KeyEvent.KEY_PRESSED);
		h.handleHardKbdEvent((short) 110, KeyEvent.KEY_TYPED);
		h.releaseAllKeys();
		h.releaseAllKeys();
		assertEquals(java.util.List.of(54, 110, 110 | 0x80, 54 | 0x80), codes);
	}
}
