/*
 * Maps each Chinese character to the lower-case initial of its pinyin. It encodes the character in
 * GB2312 and finds which code range in the table holds it. ASCII characters and codes outside
 * every range pass through unchanged. getInstance creates one shared parser the first time it is
 * called.
 */
package com.renvenix.golo3.tools;

import java.io.UnsupportedEncodingException;

/**
 * 汉字转拼音：按GB2312一级汉字的区位得到每个汉字拼音的首字母，其它字符原样保留
 */
public class CharacterParser {

    /**
     * GB2312一级汉字中各拼音首字母开始的区位码（(区号+0xA0)*256+位号+0xA0）
     */
    private static final int[] LETTER_START = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE,
            0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA,
            0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    /**
     * LETTERS[i] covers codes from LETTER_START[i] up to, but not including, LETTER_START[i + 1].
     * The start table therefore has one more entry, which closes the last range.
     */
    private static final char[] LETTERS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n', 'o',
            'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    private static CharacterParser instance;

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /**
     * 把字符串中的汉字换成其拼音首字母（小写）
     */
    public String getSelling(String chs) {
        StringBuilder buffer = new StringBuilder();
        for (char c : chs.toCharArray()) {
            buffer.append(getFirstLetter(c));
        }
        return buffer.toString();
    }

    private char getFirstLetter(char c) {
        if (c < 0x80) {
            return c;
        }
        byte[] bytes;
        try {
            bytes = String.valueOf(c).getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            return c;
        }
        // Fewer than two bytes means there is no two-byte GB2312 code to look up, so the character
        // is kept.
        if (bytes.length < 2) {
            return c;
        }
        // The two bytes form one big-endian code comparable with the table; for example, bytes B0
        // A1 give 0xB0A1, the first start.
        int code = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
        for (int i = 0; i < LETTERS.length; i++) {
            if (code >= LETTER_START[i] && code < LETTER_START[i + 1]) {
                return LETTERS[i];
            }
        }
        return c;
    }
}
