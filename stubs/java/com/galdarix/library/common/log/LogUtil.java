// Replacement for the maker's common library (com.galdarix.library): the device-layer logger, the
// same static debug/info/warn/error as Logger.
package com.galdarix.library.common.log;

public class LogUtil extends Logger {
}
