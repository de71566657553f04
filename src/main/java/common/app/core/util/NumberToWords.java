/*
 * convert takes the amount three digits at a time from the lowest group up. Each nonzero group is
 * spelled by belowThousand, given its scale word and put in front of the words so far. For
 * example, 1002015 gives "fifteen", then "two thousand fifteen", then "one million two thousand
 * fifteen".
 */
package common.app.core.util;

/** An amount in English words, e.g. 1500 → "one thousand five hundred". */
public class NumberToWords {
    private static final String[] UNITS = {"zero", "one", "two", "three", "four", "five", "six",
            "seven", "eight", "nine", "ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen",
            "sixteen", "seventeen", "eighteen", "nineteen"};
    private static final String[] TENS = {"", "", "twenty", "thirty", "forty", "fifty", "sixty",
            "seventy", "eighty", "ninety"};
    private static final String[] SCALES = {"", " thousand", " million", " billion"};

    public static String convert(long amount) {
        // A negative amount is spelled as its positive value after "minus".
        if (amount < 0) return "minus " + convert(-amount);
        if (amount == 0) return UNITS[0];
        String words = "";
        // scale counts the groups consumed, so it selects " thousand", " million" and so on.
        for (int scale = 0; amount > 0; scale++, amount /= 1000) {
            int group = (int) (amount % 1000);
            // Skipping zero groups keeps 1000000 as "one million" with no empty thousands part.
            if (group != 0) words = (belowThousand(group) + SCALES[scale] + " " + words).trim();
        }
        return words;
    }

    private static String belowThousand(int n) {
        // For 342 this gives "three hundred ", and the remaining 42 becomes "forty-two".
        String words = n >= 100 ? UNITS[n / 100] + " hundred " : "";
        n %= 100;
        // Twenty and up use a tens word with a hyphenated unit; 1 to 19 come whole from UNITS.
        if (n >= 20) words += TENS[n / 10] + (n % 10 != 0 ? "-" + UNITS[n % 10] : "");
        else if (n > 0) words += UNITS[n];
        // trim drops the trailing space an exact hundred such as 300 leaves.
        return words.trim();
    }
}
