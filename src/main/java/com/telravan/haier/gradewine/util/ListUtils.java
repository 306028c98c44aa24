package com.telravan.haier.gradewine.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.Collection;

/**
 * Null-safe list checks and a RecyclerView scroll offset.
 */
public class ListUtils {

    /** The number of elements; 0 for null. */
    public static int getSize(Collection<?> list) {
        return list == null ? 0 : list.size();
    }

    /** True for null or no elements. */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * How far a RecyclerView with a LinearLayoutManager is scrolled down, in pixels: rows above
     * the first visible one times its height, plus how much of it is scrolled out. 0 at the top
     * or when no row is shown.
     */
    public static int getScollYDistance(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
            int position = layoutManager.findFirstVisibleItemPosition();
            View firstVisibleChild = layoutManager.findViewByPosition(position);
            if (position == RecyclerView.NO_POSITION || firstVisibleChild == null) {
                return 0;
            }
            int itemHeight = firstVisibleChild.getHeight();
            return position * itemHeight - firstVisibleChild.getTop();
        }
        return recyclerView.computeVerticalScrollOffset();
    }
}
