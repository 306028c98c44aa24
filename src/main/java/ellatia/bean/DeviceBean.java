/*
 * Serializable value object that ties one uSDKDevice to an int position and a device-type string.
 * The constructor sets all three, and each one can be read or replaced through its own
 * getter/setter pair. The accessor names (getmSDKDevice, getmPosition) differ from the field names
 * they wrap.
 */
package ellatia.bean;

import com.galdarix.uhome.usdk.api.uSDKDevice;

import java.io.Serializable;

public class DeviceBean implements Serializable {
    private uSDKDevice mSdkDevice;
    private int mDevicePosition;
    private String mDeviceType;
    public DeviceBean(uSDKDevice sdkDevice, int position, String deviceType) {
        this.mSdkDevice = sdkDevice;
        this.mDevicePosition = position;
        this.mDeviceType = deviceType;
    }

    public uSDKDevice getmSDKDevice() {
        return mSdkDevice;
    }

    public void setmSDKDevice(uSDKDevice mSDKDevice) {
        this.mSdkDevice = mSDKDevice;
    }

    public int getmPosition() {
        return mDevicePosition;
    }

    public void setmPosition(int mPosition) {
        this.mDevicePosition = mPosition;
    }

    public String getmDeviceType() {
        return mDeviceType;
    }

    public void setmDeviceType(String mDeviceType) {
        this.mDeviceType = mDeviceType;
    }
}
