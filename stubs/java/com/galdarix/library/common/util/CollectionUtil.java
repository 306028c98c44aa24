// Replacement for the maker's common library (com.galdarix.library): list and map helpers.
package com.galdarix.library.common.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** Converts each element in order. A null list gives an empty list. */
    public static <S, T> ArrayList<T> convert(List<S> source, Converter<S, T> converter) {
        ArrayList<T> result = new ArrayList<T>(source == null ? 0 : source.size());
        if (source != null) {
            for (S item : source) {
                result.add(converter.convert(item));
            }
        }
        return result;
    }

    /** Converts each value and keeps its key. A null map gives an empty map. */
    public static <K, S, T> HashMap<K, T> convert(Map<K, S> source, Converter<S, T> converter) {
        HashMap<K, T> result = new HashMap<K, T>();
        if (source != null) {
            for (Map.Entry<K, S> entry : source.entrySet()) {
                result.put(entry.getKey(), converter.convert(entry.getValue()));
            }
        }
        return result;
    }
}
