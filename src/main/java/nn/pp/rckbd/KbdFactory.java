package nn.pp.rckbd;

import java.util.Locale;

/**
 * Finds the key translator of a layout or locale: KeyTranslator_de_CH for de_CH, KeyTranslator_ja
 * for ja_JP, the US one (KeyTranslator) where there is none.
 */
public class KbdFactory
{
	private static final KbdFactory instance = new KbdFactory();

	public static KbdFactory getInstance()
	{
		return instance;
	}

	public KeyTranslator getKeyTranslator(String layoutName, Locale locale)
	{
		String[] names = { layoutName, locale.toString(), locale.getLanguage() };
		for (int i = 0; i < names.length; i++) {
			if (names[i] == null || names[i].length() == 0)
				continue;
			try {
				return (KeyTranslator) Class.forName("nn.pp.rckbd.KeyTranslator_" + names[i]).getDeclaredConstructor().newInstance();
			}
			catch (Exception notThere) {
			}
		}
		return new KeyTranslator();
	}
}
