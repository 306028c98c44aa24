// Replacement for the uSDK smart-device layer (com.galdarix.uhome.smart): run state of the
// smart-device service (usdk.api.uSDKState has the same names).
package com.galdarix.uhome.smart.model;

public enum SdkState {
    STATE_UNSTART, STATE_STARTING, STATE_STARTED
}
