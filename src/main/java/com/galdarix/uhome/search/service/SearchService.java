/*
 * Singleton bridge to SearchNative. It forwards start, stop and network-change calls and returns
 * the native int codes unchanged, and as a NetworkChangeNotifier it passes each request on as JSON
 * built by buildJson.
 */
package com.galdarix.uhome.search.service;

import com.galdarix.uhome.base.bridge.NetworkChangeNotifier;
import com.galdarix.uhome.base.bridge.UserPackageReceiver;
import com.galdarix.uhome.base.json.BasicReq;

/**
 * 扫描通讯类
 *
 */
public class SearchService implements NetworkChangeNotifier {

    /**
     * native扫描接口.
     */
    private SearchNative searchNative;

    /**
     * 私有构造函数.
     */
    private SearchService() {
        // 注册用户数据包接收器.
        searchNative = new SearchNative();
        // The user package receiver is attached once, when the singleton is built, before any
        // start or stop can be called.
        searchNative.setUserPackageReceive(UserPackageReceiver.getInstance());
    }

    public static SearchService getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 开始扫描.
     */
    public int startSearch() {
        return searchNative.searchStart();
    }

    /**
     * 停止扫描.
     */
    public int stopSearch() {
        return searchNative.searchStop();
    }

    /**
     * 网络发生变化.
     * 
     * @param req 请求
     * @return int
     */
    @Override
    public int notifyNetworkChange(BasicReq req) {
        return searchNative.searchNetworkChange(req.buildJson());
    }

    /**
     * 静态内部类实现单例模式.
     * 
     *
     */
    private static class SingletonHolder {
        private static SearchService instance = new SearchService();
    }

}
