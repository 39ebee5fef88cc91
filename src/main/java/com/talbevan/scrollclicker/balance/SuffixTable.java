/*
 * Holds the short suffixes for powers of 1000, used 1-based: index 1 is "K" and index 42, the
 * last, is "**". The static block also fills suffixToIndex with the reverse mapping. suffixFor
 * clears and refills one shared builder, so its result changes on the next call; index 0 or any
 * index outside 1..42 yields ClickTextState.emptyText.
 */
package com.talbevan.scrollclicker.balance;

import com.talbevan.scrollclicker.helpers.ClickTextState;

import java.util.HashMap;
import java.util.Map;

public class SuffixTable {
    static Map<String, Byte> suffixToIndex;
    private static com.badlogic.gdx.utils.StringBuilder builder;
    static String[] suffixes;
    public static byte suffixCount;
    
    static {
        SuffixTable.suffixToIndex = new HashMap<String, Byte>();
        SuffixTable.builder = new com.badlogic.gdx.utils.StringBuilder();
        SuffixTable.suffixes = new String[] { "K", "M", "B", "T", "Q", "QQ", "S", "SS", "O", "N", "D", "U", "DD", "!", "@", "#", "$", "%", "^", "&", "*", "KK", "MM", "BB", "TT", "EE", "PP", "II", "ZZ", "OO", "NN", "YY", "UU", "LL", "!!", "@@", "##", "$$", "%%", "^^", "&&", "**" };
        SuffixTable.suffixCount = (byte)SuffixTable.suffixes.length;
        for (byte b = 1; b < SuffixTable.suffixes.length + 1; ++b) {
            SuffixTable.suffixToIndex.put(SuffixTable.suffixes[b - 1], b);
        }
    }
    
    public static com.badlogic.gdx.utils.StringBuilder suffixFor(final Byte b) {
        SuffixTable.builder.setLength(0);
        return (b > 0 && b <= SuffixTable.suffixes.length) ? SuffixTable.builder.append(SuffixTable.suffixes[b - 1]) : ClickTextState.emptyText;
    }
}
