/**
 * Pulls the first four double-quoted values out of a string into shared static fields. Each
 * accessor reparses and then reads one field, and synchronization keeps the parse and the read
 * together.
 */
public class QuotedFieldParser {
    private static String firstValue, secondValue, thirdValue, fourthValue;

    public static synchronized void parse(String text) {
        // If the text has no quote, start becomes 0 and end -1, so substring throws
        // StringIndexOutOfBoundsException.
        int start = text.indexOf('"') + 1;
        int end = text.indexOf('"', start);
        firstValue = text.substring(start, end);

        // Skip the closing quote and the two characters up to and including the next opening quote
        start = start + firstValue.length() + 3;
        // For "ab","cd", start = 1 + 2 + 3 = 6, which is the c.
        end = text.indexOf('"', start);
        secondValue = text.substring(start, end);

        start = start + secondValue.length() + 3;
        end = text.indexOf('"', start);
        thirdValue = text.substring(start, end);

        start = start + thirdValue.length() + 3;
        end = text.indexOf('"', start);
        // A missing fourth closing quote makes end -1 and throws.
        fourthValue = text.substring(start, end);
    }

    public static synchronized String firstOf(String text) {
        parse(text);
        return firstValue;
    }

    public static synchronized String secondOf(String text) {
        parse(text);
        return secondValue;
    }
    public static synchronized String thirdOf(String text) {
        parse(text);
        return thirdValue;
    }
    public static synchronized String fourthOf(String text) {
        parse(text);
        return fourthValue;
    }
}
