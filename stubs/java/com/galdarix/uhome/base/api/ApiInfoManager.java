// Replacement for the uSDK base layer (com.galdarix.uhome.base): picks the command set from the
// product key. 64-character type ids (the six-part ids of newer products) speak SIXID, the others
// the standard set.
package com.galdarix.uhome.base.api;

public class ApiInfoManager {
    private static final ApiInfoManager INSTANCE = new ApiInfoManager();

    public static ApiInfoManager getInstance() {
        return INSTANCE;
    }

    public ApiInfo getApiInfo(String productKey) {
        return productKey != null && productKey.length() == 64 ? ApiInfo.APP_PROT_SIXID : ApiInfo.APP_PROT_STD;
    }
}
