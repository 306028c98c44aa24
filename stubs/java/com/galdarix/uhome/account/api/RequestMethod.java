// Replacement for the uAccount SDK (com.galdarix.uhome.account): HTTP methods of a custom request.
package com.galdarix.uhome.account.api;

public enum RequestMethod {
    GET, POST, PUT, DELETE
}
