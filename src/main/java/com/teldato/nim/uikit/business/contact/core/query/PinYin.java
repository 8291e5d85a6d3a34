package com.teldato.nim.uikit.business.contact.core.query;

import android.content.Context;
import android.icu.text.Transliterator;

import com.teldato.nim.uikit.base.Sys;

/**
 * Chinese to pinyin conversion (ICU's Han-Latin rules), used to find people by the spelling of
 * their names.
 */
public class PinYin {

    private static Transliterator transliterator;

    public static void init(Context context) {
        try {
            // Han to Latin, then accents to plain ASCII, then lower case: "中" becomes "zhong".
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        } catch (RuntimeException e) {
            // On failure transliterator stays null, and toPinYin then returns its input unchanged.
            Sys.out("拼音转换不可用: " + e);
        }
    }

    /** Checks the conversion once, so a device without the rules is noticed at start. */
    public static void validate() {
        // Run after init. Called before init, it also reports the conversion as unavailable.
        if (!"zhong".equals(toPinYin("中"))) {
            Sys.out("拼音转换不可用");
        }
    }

    /** The text in lower-case pinyin without tones; the text itself when no conversion is available. */
    public static String toPinYin(String text) {
        if (text == null || transliterator == null) {
            return text;
        }
        return transliterator.transliterate(text);
    }
}
