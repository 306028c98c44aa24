/*
 * Global mutable flags, both false until code elsewhere sets them.
 */
package com.telravan.haier.gradewine.util;

public class UHomeConstant
{
    public static boolean IS_SHOW_UHOME_DIALOG = false;  //是否显示隐私弹出框或不同意dialog

    public static boolean IS_PRIVACY_HANDLE_UHOME_DIALOG = false;  //是否处理隐私弹出框
}
