package com.telravan.haier.gradewine.bean;

/**
 * Reply of the upgrade check: the same shape as AppeditionResult (result, data.url, data.no).
 */
public class AppupgradeResult extends AppeditionResult {
}
