// Replacement for the uSDK configuration layer (com.galdarix.uhome.config): how a configured device gets its address.
package com.galdarix.uhome.config.api;

public enum DhcpType {
    DHCP, STATIC
}
