package com.garvoto.surahalqadr.helper;

/**
 * Reshapes Arabic text into the contextual letter forms of Unicode Arabic Presentation Forms-B.
 */
public class ArabicUtilities {

    private static final char LAM = '\u0644';

    /**
     * Number of presentation forms of each letter from U+0621 to U+064A, laid out in that order
     * from U+FE80: 1 never joins, 2 (isolated, final) joins only on the right, 4 (isolated, final,
     * initial, medial) joins on both sides; 0 has no Forms-B shape.
     */
    private static final String FORM_COUNTS = "122224242444442222444444440000004444444224";

    private static final int[] FIRST_FORM = new int[FORM_COUNTS.length()];

    static {
        // Worked example: U+0621 has 1 form, so U+0622 starts at U+FE81, then U+0623 at U+FE83.
        // Counting on, beh (U+0628) starts at U+FE8F. Letters with count 0 share the next start
        // but are never looked up.
        int form = 0xFE80;
        for (int i = 0; i < FORM_COUNTS.length(); i++) {
            FIRST_FORM[i] = form;
            form += FORM_COUNTS.charAt(i) - '0';
        }
    }

    private static int formCount(char c) {
        // Anything outside U+0621..U+064A, including the 0 used for "no next letter", counts as 0
        // and is copied through unchanged.
        return c >= '\u0621' && c <= '\u064A' ? FORM_COUNTS.charAt(c - '\u0621') - '0' : 0;
    }

    /** Lam-alef ligature (isolated; final is one more) for an alef after a lam, or 0. */
    private static char lamAlef(char alef) {
        // Only these four alefs form a ligature with lam. A lam before any other letter is shaped
        // on its own.
        switch (alef) {
            case '\u0622': return '\uFEF5';
            case '\u0623': return '\uFEF7';
            case '\u0625': return '\uFEF9';
            case '\u0627': return '\uFEFB';
            default: return 0;
        }
    }

    private static boolean isMark(char c) {
        return Character.getType(c) == Character.NON_SPACING_MARK;
    }

    /**
     * Returns the text with each Arabic letter in the form its neighbours call for; harakat and
     * Quranic marks stay in place and are passed over when looking for neighbours.
     */
    public static String reshapeSentence(String sentence) {
        StringBuilder shaped = new StringBuilder(sentence.length());
        for (int i = 0; i < sentence.length(); i++) {
            char c = sentence.charAt(i);
            int count = formCount(c);
            if (count == 0) {
                shaped.append(c);
                continue;
            }
            int before = i - 1;
            while (before >= 0 && isMark(sentence.charAt(before))) {
                before--;
            }
            int after = i + 1;
            while (after < sentence.length() && isMark(sentence.charAt(after))) {
                after++;
            }
            char next = after < sentence.length() ? sentence.charAt(after) : 0;
            // Only a preceding letter with 4 forms joins forward. A 2-form letter, a space or
            // punctuation ends the join.
            boolean joinsBefore = count > 1 && before >= 0 && formCount(sentence.charAt(before)) == 4;
            // An alef never joins forward, so the ligature has only isolated and final forms.
            // Marks between lam and alef are copied after it, and i = after makes the loop step
            // past the alef.
            if (c == LAM && lamAlef(next) != 0) {
                shaped.append((char) (lamAlef(next) + (joinsBefore ? 1 : 0)));
                shaped.append(sentence, i + 1, after);
                i = after;
                continue;
            }
            // A 1-form letter such as hamza never takes a join from the left.
            boolean joinsAfter = count == 4 && formCount(next) > 1;
            // Offsets 0 isolated, 1 final, 2 initial, 3 medial. For example, beh with only a
            // joining letter after it gives U+FE8F + 2 = U+FE91.
            int form = joinsBefore ? (joinsAfter ? 3 : 1) : (joinsAfter ? 2 : 0);
            shaped.append((char) (FIRST_FORM[c - '\u0621'] + form));
        }
        return shaped.toString();
    }
}
