// Replacement for the maker's common library (com.galdarix.library): the SDK's logger. It is the
// analytics logger already in the tree (same static debug/info/warn/error with String.format
// arguments), plus the SDK version field the SDK sets on start.
package com.galdarix.library.common.log;

public class Logger extends com.galdarix.analytics.common.log.Logger {
    /** Version of the SDK that writes the log, set by the SDK when it starts. */
    public static String sdkVersion;
}
