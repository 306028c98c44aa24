/*
 * Shows a cabinet of 34 bottle slots as seven list rows so the user can pick empty slots. Rows 0–3
 * and 5–6 hold five slots and row 4 holds four, so each slot maps to a flat index into the bean's
 * cabinet list: rows 0–4 use row*5+column and rows 5–6 subtract one. getView binds each slot
 * through initGutaiShelvesImg, which paints it as occupied or empty. Tapping an empty slot calls
 * toggleSlot, which flips that flat index in selectedPosition, the list that callers share through
 * getSelectedPosition and setSelectedPosition.
 */
package com.telravan.haier.gradewine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.bean.CellarBean;
import com.telravan.haier.gradewine.bean.WineCellarCollectBean;
import com.telravan.haier.gradewine.util.AppLogger;

import java.util.ArrayList;

/**
 * 古缸-设备
 */
public class GutaiDeviceAdpter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;

    /**
     * Its getCabinet() list must hold at least 34 entries, because getView reads flat indices 0 to
     * 33 and a shorter list fails in get while a row binds.
     */
    private WineCellarCollectBean GutaiGetwine;

    private boolean ischoose_five = false;
    private boolean ischoose_one = false;
    private boolean ischoose_two = false;
    private boolean ischoose_thress = false;
    private boolean ischoose_four = false;

    /**
     * Flat cabinet index of the most recently clicked slot, as set through toggleSlot.
     */
    private int positions = 0;

    /**
     * 每个元素对应一行，仅用于决定行数
     */
    private Integer[] imgs = {R.drawable.wine_empty_positions_nor, R.drawable.wine_empty_positions_nor,
            R.drawable.wine_empty_positions_nor, R.drawable.wine_empty_positions_nor,
            R.drawable.wine_empty_positions_nor, R.drawable.wine_empty_positions_nor, R.drawable.wine_empty_positions_nor};
    /**
     * Flat indices of selected empty slots, kept in tap order; an index appears at most once
     * because toggleSlot removes it when present and adds it only when absent.
     */
    private ArrayList<Integer> selectedPosition = new ArrayList<Integer>();

    public GutaiDeviceAdpter(Context context, WineCellarCollectBean GutaiGetwine) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.GutaiGetwine = GutaiGetwine;
    }

    @Override
    public int getCount() {
        // Seven rows give 4×5 + 4 + 2×5 = 34 slots.
        return imgs.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Row 4 gets its own view type so the list recycles the four-slot layout only for row 4;
        // otherwise a five-slot row could receive a holder whose item_bottle_five was never looked
        // up.
        return position == 4 ? 1 : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view;
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();

            if (position == 4) {
                view = layoutInflater.inflate(R.layout.item_botten_number_one, null);
            } else {
                view = layoutInflater.inflate(R.layout.item_botten_number, null);
            }

            vh.item_bottle_one = (TextView) view.findViewById(R.id.item_bottle_one);
            vh.item_bottle_two = (TextView) view.findViewById(R.id.item_bottle_two);
            vh.item_bottle_three = (TextView) view.findViewById(R.id.item_bottle_three);
            vh.item_bottle_four = (TextView) view.findViewById(R.id.item_bottle_four);

            // The four-slot layout is not searched for a fifth view, so item_bottle_five stays
            // null in that holder; getBtnList still puts it at index 4, which row 4's loop never
            // reaches.
            if (position != 4) {
                vh.item_bottle_five = (TextView) view.findViewById(R.id.item_bottle_five);
            }

            view.setTag(vh);
        } else {
            view = convertView;
            vh = (ViewHolder) view.getTag();
        }


        // Rows differ only in the flat-index offset: row 2, column 3 reads cabinet entry 13, row 4
        // reads entries 20–23, and row 5, column 2 reads 5*5+2-1 = 26 because row 4 is one slot
        // short.
        if (position < 4) {
            for (int i = 0; i < 5; i++) {
                initGutaiShelvesImg(GutaiGetwine.getCabinet().get(position * 5 + i).getCabinet_wineid(), vh.getBtnList().get(i), i, position);
            }
        } else if (position == 4) {
            for (int i = 0; i < 4; i++) {
                initGutaiShelvesImg(GutaiGetwine.getCabinet().get(position * 5 + i).getCabinet_wineid(), vh.getBtnList().get(i), i, position);
            }
        } else if (position > 4) {
            for (int i = 0; i < 5; i++) {
                initGutaiShelvesImg(GutaiGetwine.getCabinet().get(position * 5 + i - 1).getCabinet_wineid(), vh.getBtnList().get(i), i, position);
            }
        }
        return view;
    }

    /**
     * 古缸瓶子图片
     */
    private void initGutaiShelvesImg(final String Cabinet_wineid, final View view, final int index, final int position) {
        // An empty wine id marks a free slot; its highlight is rebuilt from selectedPosition on
        // every bind, so a row scrolled away and back keeps its selection.
        if (TextUtils.isEmpty(Cabinet_wineid)) {
            int flat = position > 4 ? position * 5 + index - 1 : position * 5 + index;
            final boolean selected = selectedPosition.contains(flat);
            view.setBackgroundResource(selected ? R.drawable.mycabinet_sel_icon_sel : R.drawable.wine_empty_positions_nor);
            view.setClickable(true);

            view.setOnClickListener(new View.OnClickListener() {
                // Selected state lives in each listener and starts from selectedPosition whenever
                // the row is rebound.
                boolean ischoose = selected;

                @Override
                public void onClick(View v) {
                    // toggleSlot also flips this slot in selectedPosition, so the highlight and the
                    // list flip together.
                    positions = toggleSlot(position, index);
                    // The first tap highlights the slot; the next tap restores the plain
                    // background chosen from the cabinet entry at the flat index toggleSlot
                    // returned.
                    if (!ischoose) {
                        view.setBackgroundResource(R.drawable.mycabinet_sel_icon_sel);
                        ischoose = true;
                    } else {
                        if (TextUtils.isEmpty(GutaiGetwine.getCabinet().get(positions).getCabinet_wineid())) {
                            view.setBackgroundResource(R.drawable.wine_empty_positions_nor);
                        } else {
                            view.setBackgroundResource(R.drawable.wine_non_empty_positions);
                        }

                        ischoose = false;
                    }

                }
            });
        } else {
            // Occupied slots get the full background and are made non-clickable, so only free
            // slots can enter selectedPosition through taps.
            view.setBackgroundResource(R.drawable.wine_non_empty_positions);
            view.setClickable(false);

        }
    }

    /**
     * Computes the same flat index as getView, logs it, flips its membership in selectedPosition
     * and returns it so the click handler can look up that cabinet entry.
     */
    private int toggleSlot(int position, int i) {
        int slot = 0;
        if (position < 4) {
            slot = position * 5 + i;
        } else if (position == 4) {
            slot = position * 5 + i;

        } else if (position > 4) {
            slot = position * 5 + i - 1;
        }
        AppLogger.e("-----------position----------" + slot);
        boolean wasSelected = selectedPosition.contains(slot);
        if (wasSelected) {
            // The cast selects remove(Object), which deletes the value; remove(int) would delete
            // by list position, so removing slot 3 would drop whatever entry sits fourth in the
            // list.
            selectedPosition.remove((Object) slot);
        } else {
            selectedPosition.add(slot);
        }
        return slot;
    }

    public static class ViewHolder {
        public TextView item_bottle_one, item_bottle_two, item_bottle_three, item_bottle_four,
                item_bottle_five;

        /**
         * Builds a new list on each call in column order, so index i is the view for column i.
         */
        public ArrayList<TextView> getBtnList() {
            ArrayList<TextView> btnList = new ArrayList<TextView>();
            btnList.add(item_bottle_one);
            btnList.add(item_bottle_two);
            btnList.add(item_bottle_three);
            btnList.add(item_bottle_four);
            btnList.add(item_bottle_five);
            return btnList;
        }
    }

    public ArrayList<Integer> getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Stores the given list itself: later taps add to and remove from the caller's list, and rows
     * show the new selection only when they are next bound.
     */
    public void setSelectedPosition(ArrayList<Integer> selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

}
