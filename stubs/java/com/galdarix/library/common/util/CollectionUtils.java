// Replacement for the maker's common library (com.galdarix.library): filtering on top of
// CollectionUtil.
package com.galdarix.library.common.util;

import java.util.ArrayList;
import java.util.List;

public class CollectionUtils extends CollectionUtil {

    public interface Filter<T> {
        boolean accept(T input);
    }

    public static <T> ArrayList<T> filter(List<T> source, Filter<T> filter) {
        ArrayList<T> result = new ArrayList<T>();
        if (source != null) {
            for (T item : source) {
                if (filter.accept(item)) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    public static <S, T> ArrayList<T> filterAndConvert(List<S> source, Filter<S> filter, Converter<S, T> converter) {
        return convert(filter(source, filter), converter);
    }
}
