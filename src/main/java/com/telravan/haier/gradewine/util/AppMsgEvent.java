package com.telravan.haier.gradewine.util;

import com.galdarix.uhome.usdk.api.uSDKDevice;

import java.util.List;

/**
 * EventBus messages between the app's screens. Each constant is one kind of message; the poster
 * sets the values the message carries on the constant and then posts it.
 */
public enum AppMsgEvent {
    /** A wine was added to a cabinet: stringVar is the cabinet type, targetTemp the wanted temperature. */
    ADD_WINE,
    /** A device was removed on the edit screen: delDevIndex is its list index. */
    DELETE_DEVICE,
    /** The cellar screen switched between Celsius and Fahrenheit: the boolean is true for Fahrenheit. */
    ON_CHANGE_TEMP_TYPE,
    /** The user closed the bind-success screen. */
    ON_CLICK_BTN_BIND_SUCCESS,
    /** The device SDK reported new devices: uSDKDevices. */
    ON_DEVICES_ADD,
    /** Registration finished: stringVar is the phone number. */
    ON_REGIST_SUCCESS,
    /** The cellar screen shows its "no cabinet bound" view. */
    SHOW_BIND_NONE_VIEW,
    /** The cellar screen hides its "no cabinet bound" view. */
    HIDE_BIND_NONE_VIEW,
    /** A first-use tip for the main screen: drawableId is the tip image, preferencesKey marks it shown. */
    SHOW_TIPS_ON_MAIN;

    /** Told whether the temperature an ADD_WINE message asked for was set on the device. */
    public interface ISetTempListener {
        void onSetComplete(boolean isSuccess);
    }

    private String stringVar;
    private String targetTemp;
    private boolean booleanVar;
    private int delDevIndex;
    private int drawableId;
    private String preferencesKey;
    private List<uSDKDevice> uSDKDevices;
    private ISetTempListener iSetTempListener;

    public String getStringVar() {
        return stringVar;
    }

    public void setStringVar(String stringVar) {
        this.stringVar = stringVar;
    }

    public String getTargetTemp() {
        return targetTemp;
    }

    public void setTargetTemp(String targetTemp) {
        this.targetTemp = targetTemp;
    }

    public boolean getBoolean() {
        return booleanVar;
    }

    public void setBoolean(boolean value) {
        this.booleanVar = value;
    }

    public int getDelDevIndex() {
        return delDevIndex;
    }

    public void setDelDevIndex(int delDevIndex) {
        this.delDevIndex = delDevIndex;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public String getPreferencesKey() {
        return preferencesKey;
    }

    public void setPreferencesKey(String preferencesKey) {
        this.preferencesKey = preferencesKey;
    }

    public List<uSDKDevice> getUSDKDevices() {
        return uSDKDevices;
    }

    public void setUSDKDevices(List<uSDKDevice> devices) {
        this.uSDKDevices = devices;
    }

    public ISetTempListener getISetTempListener() {
        return iSetTempListener;
    }

    public void setISetTempListener(ISetTempListener listener) {
        this.iSetTempListener = listener;
    }
}
