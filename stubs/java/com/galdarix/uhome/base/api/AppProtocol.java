// Replacement for the uSDK base layer (com.galdarix.uhome.base): the application protocol tag that
// usdk.api.ProtocolType wraps; every layer passes ProtocolType itself.
package com.galdarix.uhome.base.api;

public enum AppProtocol {
    APP_PROT_STD,
    APP_PROT_SIXID
}
