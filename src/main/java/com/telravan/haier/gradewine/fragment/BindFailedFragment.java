/*
 * Shows why binding failed and routes the retry button. Both are decided from
 * AppContext.isSetWifiSuccess and AppContext.isBindSuccess. When Wi-Fi was set but the device was
 * not bound, the text and button lead back to the configuration page. In every other state the
 * button returns to the init page.
 */
package com.telravan.haier.gradewine.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.telravan.haier.gradewine.AppContext;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.activity.BindGradWineFragment;

public class BindFailedFragment extends Fragment implements View.OnClickListener {
    private Button btn_addAgin;
    private TextView tv_failInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_bind_fail, null);
        tv_failInfo = (TextView) view.findViewById(R.id.tv_failInfo);
        btn_addAgin = (Button) view.findViewById(R.id.btn_addAgin);
        btn_addAgin.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // When isBindSuccess is true neither branch runs, so the text and button keep their
        // current content.
        if (AppContext.isSetWifiSuccess && !AppContext.isBindSuccess) {
            tv_failInfo.setText(getResources().getString(R.string.bind_fail_info5));
            btn_addAgin.setText(getResources().getString(R.string.btn_addAgin1));
        } else if (!AppContext.isSetWifiSuccess && !AppContext.isBindSuccess) {
            tv_failInfo.setText(getResources().getString(R.string.bind_fail_info6));
            btn_addAgin.setText(getResources().getString(R.string.btn_addAgin));
        }
    }

    @Override
    public void onClick(View v) {
        // The else branch matches the second branch, so only the Wi-Fi-set-but-unbound state leads
        // to the configuration page.
        if (AppContext.isSetWifiSuccess && !AppContext.isBindSuccess) {
            ((BindGradWineFragment) getActivity()).swithchFragment(
                    BindGradWineFragment.BIND_CONFIGURATION_INDEX);
        } else if (!AppContext.isSetWifiSuccess && !AppContext.isBindSuccess) {
            ((BindGradWineFragment) getActivity())
                    .swithchFragment(BindGradWineFragment.BIND_INIT_INDEX);
        }else{
            ((BindGradWineFragment) getActivity())
                    .swithchFragment(BindGradWineFragment.BIND_INIT_INDEX);
        }

    }
}
