package com.telravan.haier.gradewine.adapter;

/**
 * Placeholder type of an unused field of the cellar screen (CellarCollectActivity.layoutAdder);
 * nothing in the app creates or calls it.
 */
public class LayoutAdder {
}
