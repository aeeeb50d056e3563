package net.dalnonia.utils;

/**
 * Steps that tidy up short texts such as bios and status messages. Each removal leaves single
 * spaces between the words that remain.
 */
public class StatusCleaner {

    /**
     * A null text, from a node without the attribute, becomes empty here so the later steps get a
     * string.
     */
    public static String removedXmlEscaped(String input) {
        if (input == null) {
            return "";
        }
        // Named entities and numeric ones such as &#39; become a space, not the character they
        // stand for.
        return collapseSpaces(input.replaceAll("&(amp|lt|gt|quot|apos|#\\d+);", " "));
    }

    /**
     * Links go first, before the punctuation step can cut them into words; removeUrls also
     * collapses the runs of spaces.
     */
    public static String clean(String input) {
        return removeUrls(input);
    }

    public static String removeNumeric(String input) {
        // Only numbers standing alone go: 2010 is removed, while v2 and a2b are kept.
        return collapseSpaces(input.replaceAll("\\b\\d+\\b", " "));
    }

    /**
     * 'hello' loses both apostrophes, don't keeps its own.
     */
    public static String removeStartAndFinalApostrophs(String input) {
        return collapseSpaces(input.replaceAll("(?<!\\w)['’]|['’](?!\\w)", " "));
    }

    /**
     * Emoji codes such as :smile: or :thumbs_up:.
     */
    public static String removeEmojisBetweenSemiColons(String input) {
        // Needs a colon on each side, so a lone colon as in 10:30 is left alone.
        return collapseSpaces(input.replaceAll(":[\\w+-]+:", " "));
    }

    /**
     * Apostrophes inside words are kept.
     */
    public static String removePunctuationSigns(String input) {
        // \p{P} is Unicode punctuation minus both apostrophe forms; symbols such as $ or + are not
        // in it and stay.
        return collapseSpaces(input.replaceAll("[\\p{P}&&[^'’]]", " "));
    }

    public static String removeUrls(String input) {
        // A link runs to the next whitespace, so punctuation stuck to its end goes with it.
        return collapseSpaces(input.replaceAll("(https?://|www\\.)\\S+", " "));
    }

    /**
     * GraphTheory gives graph theory.
     */
    public static String detachCamelCaseWordsAndPutInLowerCase(String input) {
        // Only a lowercase letter followed by an uppercase one splits, so HTMLParser becomes
        // htmlparser.
        return input.replaceAll("(\\p{Ll})(\\p{Lu})", "$1 $2").toLowerCase();
    }

    public static String putInLowerCase(String input) {
        return input.toLowerCase();
    }

    private static String collapseSpaces(String input) {
        // Also trims, so a text that a step emptied comes back as an empty string.
        return input.replaceAll("\\s+", " ").trim();
    }

}
