package com.telravan.haier.gradewine.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import com.galdarix.uhome.usdk.api.uSDKManager;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.base.BaseActivity;
import com.telravan.haier.gradewine.base.GradewineApplication;
import com.telravan.haier.gradewine.base.IDeviceAttrControler;
import com.telravan.haier.gradewine.http.GradeApi;
import com.telravan.haier.gradewine.util.BuildConfig;
import com.telravan.haier.gradewine.util.PreferencesUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class CellarCollectActivity extends BaseActivity implements
        View.OnClickListener, IDeviceAttrControler {

    @ViewInject(R.id.open_item_layout)
    private RelativeLayout open_item_layout;
    @ViewInject(R.id.head_binding)
    private RelativeLayout head_binding;
    @ViewInject(R.id.unbinding)
    private RelativeLayout unbinding;
    private String mac;
    private String typeIdentifier;

    /**
     * Reacts to screen events by refreshing devices, toggling the temperature
     * unit and sending device commands.
     */
    class CellarCollectActivityReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            final String action = intent.getAction();
            // Actions are matched against sender class names, some by getName() and others by
            // getSimpleName(), so each sender must broadcast the same form used here or its branch
            // never runs.
            if(action.equals(LoginActivity.class.getName()))//登录成功
            {
                hideBindNoneView();
                refreshDevicesList();
                GradeApi.getUserGateway(CellarCollectActivity.this, GradewineApplication.getInstance().getUserid(), BuildConfig.APP_ID,
                        uSDKManager.getSingleInstance().getuSDKVersion(), uSDKManager.getSingleInstance().getDeviceModel(), uSDKManager.getSingleInstance()
                                .getAndroidVersion());
                open_item_layout.setVisibility(View.GONE);
                head_binding.setBackgroundResource(R.drawable.top_nav_bg);
            }else if(action.equals(BindSucessActivity.class.getName())){//绑定成功返回
                hideBindNoneView();
                for(int i = 0; i<2;i++){
                    refreshDevicesList();
                }
                GradeApi.getUserGateway(CellarCollectActivity.this, GradewineApplication.getInstance().getUserid(), BuildConfig.APP_ID,
                        uSDKManager.getSingleInstance().getuSDKVersion(), uSDKManager.getSingleInstance().getDeviceModel(), uSDKManager.getSingleInstance()
                                .getAndroidVersion());
            }else if(action.equals(MysettingActivity.class.getName())){
                // When logged out, a settings broadcast shows the unbound view instead of changing
                // units.
                if(GradewineApplication.getIsLogin()) {
                    String isF = PreferencesUtils.getString(CellarCollectActivity.this,"changetemp");
                    // Device commands are sent only while the unbinding layout is hidden.
                    if (unbinding.getVisibility() == View.GONE) {
                        // isC is true only when the stored "changetemp" value is exactly "false";
                        // any other value, including null, takes the non-isC path.
                        boolean isC = "false".equals(isF);
                        // The unit display changes before any command is sent, so a typeIdentifier
                        // not listed below still changes the unit but sends nothing.
                        changeTempTypeToF(!isC, true);
                        if(isC){
                            // typeIdentifier must be non-null here and is compared as an exact
                            // string; each known identifier maps to its own startCmd pair for each
                            // unit.
                            if(typeIdentifier.equals("111c120024000810080100718000850000000000010074090928000000000100")){
                                startCmd("208002", "308000");
                            }else if(typeIdentifier.equals("111c120024000810080200718000614100000000000071800009000000000000")){
                                startCmd("20800b", "20800b");
                            }else if(typeIdentifier.equals("101c120024000810080200718000610000000000000000000000000000000000")){
                                startCmd("20o007", "20o007");
                            }else if(typeIdentifier.equals("111c120024000810080100718000384e00000000010074090928000000010100")){
                                startCmd("208002", "308000");
                            }
                        }else{
                            if(typeIdentifier.equals("111c120024000810080100718000850000000000010074090928000000000100")){
                                startCmd("208002", "308001");
                            }else if(typeIdentifier.equals("111c120024000810080200718000614100000000000071800009000000000000")){
                                startCmd("20800c", "20800c");
                            }else if(typeIdentifier.equals("101c120024000810080200718000610000000000000000000000000000000000")){
                                startCmd("20o00c", "20o00c");
                            }else if(typeIdentifier.equals("111c120024000810080100718000384e00000000010074090928000000010100")){
                                startCmd("208002", "308001");
                            }


                        }
                    }
                }else{
                    showBindNoneView();
                }
            }else if(action.equals (WineDetailActivity.class.getSimpleName())){
                // The wine list is fetched only once a non-empty mac is known; null or "" skips
                // the request.
                if(mac!=null&&!mac.equals("")){
                    getWineList();
                }
            }else if(action.equals (WineOnlyActivity.class.getSimpleName())){
                if(mac!=null&&!mac.equals("")){
                    getWineList();
                }
            }else if(action.equals (WineCabinetDeviceActivity.class.getName())){
                if(mac!=null&&!mac.equals("")){
                    getWineList();
                }
            }else if(action.equals (EditDeviceActivity.class.getName())){
                showBindNoneView();
            }else if(action.equals (BaseActivity.class.getName())){
                // This broadcast changes the view only when the user is logged out.
                if(!GradewineApplication.getIsLogin()) {
                    showBindNoneView();
                }
            }
        }
    }

}
