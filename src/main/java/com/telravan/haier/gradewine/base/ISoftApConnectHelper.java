package com.telravan.haier.gradewine.base;

import com.telravan.haier.gradewine.activity.BindingWifiActivity;

import java.io.Serializable;

/**
 * 配网module与SoftApAct 的接口，module中实现，个性配网部分一个实现。
 */
public interface ISoftApConnectHelper extends Serializable {
    /**
     * 连接 路由器
     * @param ssid
     * @param psw
     */
    public boolean connectToRouterWifi(String ssid, String psw, BindingWifiActivity.IExeListener listener);

    /**
     * The outcome is reported only through the listener: onFail, onSuccess or onRouterChange.
     */
    public void startSoftAp(ISoftApListener listener);

    /**
     * Serializable is inherited by the outer interface, so an implementation can go into an Intent
     * extra. Its fields must be serializable as well.
     */
    public interface ISoftApListener {
        /**
         * 配置 失败
         */
        void onFail();
        /**
         * 配置 成功
         */
        void onSuccess();

        /**
         * 路由 需要更换
         */
        void onRouterChange();
    }

    /**
     * 更改路由器
     * @param name
     * @param psw
     */
    void changeRouter(String name, String psw);
}
