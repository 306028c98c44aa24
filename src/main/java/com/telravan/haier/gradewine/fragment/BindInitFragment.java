/*
 * Walks the user through three numbered preparation steps before the Wi-Fi page. The static num
 * holds the current step, from 1 to 3. btn_next advances it and redraws the image and texts
 * through toNextStep; on step 3 it asks the host BindGradWineFragment activity for the connect
 * page instead. changStep moves one step back and finishes the activity from step 1. num and the
 * views are static and shared by all instances, and num is reset to 1 in onCreateView and
 * onDestroy.
 */
package com.telravan.haier.gradewine.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravan.haier.gradewine.AppContext;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.activity.BindGradWineFragment;

public class BindInitFragment extends Fragment implements View.OnClickListener {
    private static Button btn_next;

    private static TextView tv_tipName, tv_tipInfo;
    private static ImageView image_middle, image_tip;
    public static int num;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(
                R.layout.fragment_bind_initialization, null);
        // Resets the shared step so a recreated page starts at step 1, matching the first image
        // set next.
        num = 1;
        image_middle = (ImageView) view.findViewById(R.id.image_middle);
        image_middle.setBackgroundResource(R.drawable.bind_init_one);
        tv_tipName = (TextView) view.findViewById(R.id.tv_tipName);
        tv_tipInfo = (TextView) view.findViewById(R.id.tv_tipInfo);
        btn_next = (Button) view.findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);
        tv_tipInfo.setGravity(Gravity.CENTER_HORIZONTAL);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears AppContext.rememberBindingNumber whenever this page resumes.
        AppContext.rememberBindingNumber = 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        num = 1;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_next:
                if (num == 1) {
                    // The pre-increment updates the static num before drawing. From 1 it becomes 2
                    // and step 2 is shown.
                    toNextStep(++num);
                } else if (num == 2) {
                    toNextStep(++num);
                } else if (num == 3) {
                    ((BindGradWineFragment) getActivity())
                            .swithchFragment(BindGradWineFragment.BIND_CONNECT_INDEX);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The parameter shadows the static num. Only 1, 2 and 3 change the display; other values leave
     * it untouched.
     */
    public void toNextStep(int num) {
        switch (num) {
            case 1:
                image_middle.setBackgroundResource(R.drawable.bind_init_one);
                tv_tipName.setText("1.呼吸");
                tv_tipInfo.setGravity(Gravity.CENTER_HORIZONTAL);
                tv_tipInfo.setText("给你的酒柜接上电源");
                break;
            case 2:
                image_middle.setBackgroundResource(R.drawable.bind_init_two);
                tv_tipName.setText("2.唤醒");
                tv_tipInfo.setGravity(Gravity.LEFT);
                tv_tipInfo
                        .setText("长按酒柜中部升温键，直到 WIFI 标识出现闪烁的光环");
                break;
            case 3:
                image_middle.setBackgroundResource(R.drawable.bind_init_three);
                tv_tipName.setText("3.等待");
                tv_tipInfo.setGravity(Gravity.LEFT);
                tv_tipInfo
                        .setText("请主人用手机连上家里的 WIFI 环境，为了给主人省钱，酒柜拒绝非 WIFI");
                break;
        }
    }

    /**
     * Back navigation. From 3, num becomes 2 and step 2 is redrawn. From 1, or from any value
     * outside 1 to 3, the host activity is finished.
     */
    public void changStep() {
        if (BindInitFragment.num == 1) {
            getActivity().finish();
        } else if (BindInitFragment.num == 2) {
            toNextStep(--BindInitFragment.num);
        } else if (BindInitFragment.num == 3) {
            toNextStep(--BindInitFragment.num);
        } else {
            getActivity().finish();
        }
    }

}
