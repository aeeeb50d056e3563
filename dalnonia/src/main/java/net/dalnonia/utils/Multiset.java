package net.dalnonia.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Counts how many times each element was added.
 */
public class Multiset<T> {

    private final Map<T, Integer> counts = new HashMap();

    public void addOne(T element) {
        // A new element starts at 1; an existing one gains 1.
        counts.merge(element, 1, Integer::sum);
    }

    /**
     * The number of distinct elements, not the sum of their counts.
     */
    public int getSize() {
        return counts.size();
    }

    public Set<T> getElementSet() {
        // A live view: removing a key here also drops its count.
        return counts.keySet();
    }

    /**
     * Adds the other multiset's counts to these: {a=2} plus {a=1, b=1} gives {a=3, b=1}.
     */
    public void addAllFromMultiset(Multiset<T> other) {
        for (Map.Entry<T, Integer> entry : other.counts.entrySet()) {
            // The other multiset's counts are added unchanged, and an element missing here starts
            // at its count there.
            counts.merge(entry.getKey(), entry.getValue(), Integer::sum);
        }
    }

    /**
     * The entries of the given multiset, most frequent first.
     */
    public List<Map.Entry<T, Integer>> sortDesc(Multiset<T> multiset) {
        // Copies the entry list, so sorting leaves the map's own order alone, but setValue on an
        // entry still changes its count.
        List<Map.Entry<T, Integer>> entries = new ArrayList(multiset.counts.entrySet());
        // List.sort is stable, so equal counts keep the map's iteration order.
        entries.sort(Map.Entry.comparingByValue((a, b) -> b.compareTo(a)));
        return entries;
    }

}
