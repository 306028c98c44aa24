// Replacement for the uSDK base layer (com.galdarix.uhome.base): which command set a product speaks
// (usdk.api.AppProtocolType has the same names).
package com.galdarix.uhome.base.api;

public enum ApiInfo {
    APP_PROT_STD,
    APP_PROT_SIXID
}
