// Replacement for the maker's common library (com.galdarix.library): turns one value into another.
package com.galdarix.library.common.util;

public interface Converter<S, T> {
    T convert(S input);
}
