// Replacement for the maker's common library (com.galdarix.library): the analytics IOUtils in the
// tree under the SDK's name.
package com.galdarix.library.common.io;

public class IoUtils extends com.galdarix.analytics.common.io.IOUtils {
}
