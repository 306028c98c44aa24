/*
 * Names the single preference file that SharedPreferencesWater opens for all stored app settings.
 */
package com.galdarix.app.smartwater.consts;

public class Constants {
    //全局的preference名称
    public static final String HAIER_WATER_APP = "haier_water_app";
}
