/*
 * Groups a flat list of WineListBean.DataBean entries into a map keyed by each entry's layers
 * string. createInstanceAndSort builds a filled instance: it creates the bean with an empty
 * ArrayMap, then appends each non-null entry to the list for that entry's key.
 */
package com.telravan.haier.gradewine.bean;

import android.support.v4.util.ArrayMap;

import com.telravan.haier.gradewine.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderedWineListBean extends KachaBean {
    private static final long serialVersionUID = 2831189282227096703L;
    /**
     * Null on an instance made with the plain constructor until setLayerBeen is called;
     * createInstanceAndSort always sets it before grouping.
     */
    private ArrayMap<String, List<WineListBean.DataBean>> mLayerBeen;

    public ArrayMap<String, List<WineListBean.DataBean>> getLayerBeen() {
        return mLayerBeen;
    }

    public void setLayerBeen(ArrayMap<String, List<WineListBean.DataBean>> layerBeen) {
        mLayerBeen = layerBeen;
    }

    /**
     * create a OrderedWineListBean instance and sort to WineListBean.DataBean objects to layers.
     * 
     * @param unorderedWineList: the unordered WineListBean.DataBean objects.
     * @return: the OrderedWineListBean instance. NEVER return null;
     */
    public static OrderedWineListBean createInstanceAndSort(
            List<WineListBean.DataBean> unorderedWineList) {
        final OrderedWineListBean bean = new OrderedWineListBean();
        bean.setLayerBeen(new ArrayMap<String, List<WineListBean.DataBean>>());

        WineListBean.DataBean wineBean;
        String layers;
        ArrayMap<String, List<WineListBean.DataBean>> layerMap;
        List<WineListBean.DataBean> dataBeans;
        // Example: entries whose layers are "1", "2", "1" give {"1": [first, third], "2":
        // [second]}. Input order is kept within each key, and null entries are skipped.
        for (int i = 0; i < ListUtils.getSize(unorderedWineList); i++) {
            wineBean = unorderedWineList.get(i);

            if (wineBean != null) {
                layers = wineBean.getLayers();
                layerMap = bean.getLayerBeen();
                // The first entry seen for a key creates that key's list; later entries with the
                // same key are appended to it.
                if (layerMap.containsKey(layers)) {
                    layerMap.get(layers).add(wineBean);
                } else {
                    dataBeans = new ArrayList<WineListBean.DataBean>();
                    dataBeans.add(wineBean);
                    layerMap.put(layers, dataBeans);
                }
            }
        }

        return bean;
    }

    /**
     * Static accessor that returns this class's serialVersionUID constant.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
