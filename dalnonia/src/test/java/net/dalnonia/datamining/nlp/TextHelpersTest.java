/*
 * Checks three text helpers: ShortTextCleaner on a sample status, MinorityLanguagesRemover on
 * languages of different sizes, and RelativeFreqComputer on two pairs of numbers.
 */
package net.dalnonia.datamining.nlp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.dalnonia.utils.Multiset;

import org.junit.jupiter.api.Test;

class TextHelpersTest {

    private static Multiset<String> distinctTerms(int count) {
        Multiset<String> terms = new Multiset();
        // Each term is added twice, so count gives that many distinct terms, each with a count of
        // 2.
        for (int i = 0; i < count; i++) {
            terms.addOne("term" + i);
            terms.addOne("term" + i);
        }
        return terms;
    }

    @Test
    void cleansShortTexts() {
        // The cleaner is expected to drop the entity, the URL, the number, the :smile: code, the
        // colon and the final "!". It strips the quotes around great while keeping don't, splits
        // GraphTheory, and lower-cases everything.
        assertEquals("i love graph theory notes see since great don't",
                ShortTextCleaner.clean("I &amp; love GraphTheory notes: see https://example.org/a-b?c=1 since 2010 :smile: 'great' don't!"));
        assertEquals("", ShortTextCleaner.clean(null));
    }

    @Test
    void removesLanguagesBelowTheThreshold() {
        Map<String, Multiset<String>> input = new HashMap();
        input.put("en", distinctTerms(10));
        input.put("fr", distinctTerms(1));
        input.put("de", distinctTerms(0));
        Map<String, Multiset<String>> kept = new MinorityLanguagesRemover().removeMinorityLanguages(input, 0.1f);
        // At threshold 0.1, the language with one term stays while the one with none is dropped.
        assertEquals(Set.of("en", "fr"), kept.keySet());
    }

    @Test
    void computesRelativeFrequencies() {
        // 8^1.5 / 4 is about 5.66, and 8.0 equals 4^1.5.
        assertEquals(Math.pow(8, 1.5) / 4, RelativeFreqComputer.compute(8, 12));
        assertEquals(8.0, RelativeFreqComputer.compute(4, 4));
    }

}
