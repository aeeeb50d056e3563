package net.dalnonia.utils;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

public class MapUtils {

    /**
     * Keeps the n entries with the highest values, highest first, in a LinkedHashMap that holds
     * that order: {a=1, b=3, c=2} with n = 2 gives {b=3, c=2}.
     */
    public static <K, V extends Comparable<? super V>> Map<K, V> sortAscendingByValue(Map<K, V> map, int n) {
        // Keys come from one map, so the merge function never runs. An n larger than the map keeps
        // every entry, and a negative n throws.
        return map.entrySet().stream()
                .sorted(Map.Entry.comparingByValue(Comparator.reverseOrder()))
                .limit(n)
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (e1, e2) -> e1, LinkedHashMap::new));
    }

}
