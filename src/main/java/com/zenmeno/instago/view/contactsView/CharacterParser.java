package com.zenmeno.instago.view.contactsView;

import android.icu.text.Transliterator;

/**
 * 汉字转换成拼音: the pinyin of a text, lower case and without tone marks; characters that are no
 * Chinese stay as they are. Uses the ICU Han-Latin transliteration of the platform.
 */
public class CharacterParser {

    private static CharacterParser characterParser;
    private final Transliterator transliterator;

    private CharacterParser() {
        transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
    }

    public static synchronized CharacterParser getInstance() {
        if (characterParser == null) {
            characterParser = new CharacterParser();
        }
        return characterParser;
    }

    /** The pinyin of one character ("张" -> "zhang"), or the character itself. */
    public String convert(String str) {
        return transliterator.transliterate(str).trim();
    }

    /** The pinyin of the text, syllables joined without spaces ("张三" -> "zhangsan"). */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < chs.length(); ) {
            int cp = chs.codePointAt(i);
            String key = new String(Character.toChars(cp));
            if (Character.UnicodeScript.of(cp) == Character.UnicodeScript.HAN) {
                buffer.append(convert(key));
            } else {
                buffer.append(key);
            }
            i += Character.charCount(cp);
        }
        return buffer.toString();
    }
}
