// Replacement for the uSDK trace layer (com.galdarix.uhome.trace): who wrote a trace node.
package com.galdarix.uhome.trace.impl;

public enum Origin {
    APP, USDK
}
