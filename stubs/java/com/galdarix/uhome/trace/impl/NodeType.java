// Replacement for the uSDK trace layer (com.galdarix.uhome.trace): kinds of trace nodes: client send,
// server receive, server send, client receive, and data (DI) inside a span.
package com.galdarix.uhome.trace.impl;

public enum NodeType {
    CS, SR, SS, CR, DI
}
