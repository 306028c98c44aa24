/*
 * Lets the user pick one device type from a grid of tappable tiles and then start the binding flow
 * for it. Each tile tap in onClick passes a fixed hex type string to setSelectedItem, which hides
 * every check mark and shows only the one tied to that string, and to saveSelectedDevType, which
 * keeps it in the type field. The newwifi button reads that shared field: with a selection it
 * stores it under the "type" preference and opens BinddingbootActivity, otherwise it shows a
 * prompt dialog. A broadcast receiver, registered in myOnCreate and removed in onDestroy, closes
 * the screen when an action named after BindSucessActivity or BindingWifiFailActivity arrives.
 */
package com.telravan.haier.gradewine.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.base.BaseActivity;
import com.telravan.haier.gradewine.ui.widget.CustomDialog;
import com.telravan.haier.gradewine.util.LocationUtils;
import com.telravan.haier.gradewine.util.PreferencesUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * Every tile and check-mark view below is filled by ViewUtils.inject in myOnCreate, so none of
 * them may be touched before that call.
 */
public class BinddingCabinetActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.header_title)
    private TextView header_title;
    @ViewInject(R.id.tv_weijiuku_name)
    private TextView tv_weijiuku_name;
    @ViewInject(R.id.tv_weijiuku_img)
    private TextView tv_weijiuku_img;
    @ViewInject(R.id.tv_weijiuku_check_bg)
    private TextView tv_weijiuku_check_bg;
    @ViewInject(R.id.tv_bofen_img)
    private TextView tv_bofen_img;
    @ViewInject(R.id.tv_bofen_check_bg)
    private TextView tv_bofen_check_bg;
    /**
     * Check mark for the binding_gutai_triple tile; the field name differs from its layout id, so
     * search by id when editing the layout.
     */
    @ViewInject(R.id.tv_gutai_triple_check_bg)
    private TextView binding_bg_triple;
    @ViewInject(R.id.tv_gutai_check_bg)
    private TextView binding_bg;//固态单杯位
    @ViewInject(R.id.binding_bingba_bg)
    private TextView binding_bingba_bg;//冰吧单杯位
    @ViewInject(R.id.binding_gutai_triple)
    private TextView binding_gutai_triple;
    @ViewInject(R.id.binding_gutai)
    private TextView binding_gutai;
    @ViewInject(R.id.binding_bingba)
    private TextView binding_bingba;
    @ViewInject(R.id.bofen_368)
    private TextView bofen_368;//博芬368
    @ViewInject(R.id.bofen_368_bg)
    private TextView bofen_368_bg;//博芬368背景
    @ViewInject(R.id.bofen_double)
    private TextView bofen_double;
    @ViewInject(R.id.bofen_double_bg)
    private TextView bofen_double_bg;
    @ViewInject(R.id.bing_ba_176)
    private TextView bing_ba_176;//冰吧176升
    @ViewInject(R.id.bing_ba_176_bg)
    private TextView bing_ba_176_bg;
    @ViewInject(R.id.bing_ba_132)
    private TextView bing_ba_132;//冰吧132升
    @ViewInject(R.id.bing_ba_132_bg)
    private TextView bing_ba_132_bg;
    @ViewInject(R.id.other_dianshang)
    private TextView other_dianshang;//其他电商
    @ViewInject(R.id.other_dianshang_bg)
    private TextView other_dianshang_bg;
    @ViewInject(R.id.daping_bg)
    private TextView daping_bg;
    @ViewInject(R.id.rfid_bg)
    private TextView rfid_bg;
    @ViewInject(R.id.rfid)
    private ImageView rfid;
    @ViewInject(R.id.daping)
    private ImageView daping;
    @ViewInject(R.id.newwifi)
    private Button newwifi;
    /**
     * Created and registered in myOnCreate; it stays null if that never ran, which is why
     * onDestroy checks it before unregistering.
     */
    private BingdingCabinetActivityReceiver bingdingCabinetActivityReceiver;
    /**
     * Null until the first tile tap and never reset afterwards, so the last tapped tile stays
     * selected; newwifi treats null as "nothing chosen".
     */
    private String type=null;

    @Override
    protected void myOnCreate(Bundle savedInstanceState) {
        super.myOnCreate(savedInstanceState);
        setContentView(R.layout.activity_bindingwine);
        // Fills the @ViewInject fields from the layout set on the line above, so it must follow
        // setContentView and come before any of the listener setup below.
        ViewUtils.inject(this);
        header_title.setText(R.string.bindingshebei);
        tv_weijiuku_img.setOnClickListener(this);
        tv_bofen_img.setOnClickListener(this);
        binding_gutai.setOnClickListener(this);
        binding_gutai_triple.setOnClickListener(this);
        binding_bingba.setOnClickListener(this);
        bofen_double.setOnClickListener(this);
        bofen_368.setOnClickListener(this);
        bing_ba_176.setOnClickListener(this);
        bing_ba_132.setOnClickListener(this);
        rfid.setOnClickListener(this);
        daping.setOnClickListener(this);
        newwifi.setOnClickListener(this);
        other_dianshang.setOnClickListener(this);
        other_dianshang_bg.setOnClickListener(this);
        bingdingCabinetActivityReceiver = new BingdingCabinetActivityReceiver();
        IntentFilter intentfilter = new IntentFilter();
        // Action strings are the fully qualified class names, so a broadcast closes this screen
        // only if its sender uses exactly the same class name as its action.
        intentfilter.addAction(BindSucessActivity.class.getName());
        intentfilter.addAction(BindingWifiFailActivity.class.getName());
        // Paired with the unregisterReceiver call in onDestroy; registering again without that
        // call would leave a second receiver behind.
        registerReceiver(bingdingCabinetActivityReceiver, intentfilter);
        /**
         * 请求定位
         */
        LocationUtils.requestLocation(null);
    }

    /**
     * For the tile cases, the visible check mark and the stored type are both driven by the type
     * string passed in; newwifi is the only case that acts on the stored selection.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_weijiuku_img:
                setSelectedItem("111c120024000810080300718000674200000000010000000000000000000000");
                saveSelectedDevType("111c120024000810080300718000674200000000010000000000000000000000");
                break;
            case R.id.tv_bofen_img:
                setSelectedItem("111c120024000810080100718000850000000000010074090928000000000100");
                saveSelectedDevType("111c120024000810080100718000850000000000010074090928000000000100");
                break;
            case R.id.binding_gutai:
                setSelectedItem("111c120024000810080200718001030000000000000071800101000000000000");
                saveSelectedDevType("111c120024000810080200718001030000000000000071800101000000000000");
                break;
            case R.id.binding_gutai_triple:
                setSelectedItem("201c120024000810081200718001500000000000000071800152000000000040");
                saveSelectedDevType("201c120024000810081200718001500000000000000071800152000000000040");
                break;
            case R.id.binding_bingba:
                setSelectedItem("111c120024000810080200718000614100000000000071800009000000000000");
                saveSelectedDevType("111c120024000810080200718000614100000000000071800009000000000000");
                break;
            case R.id.bofen_double:
                setSelectedItem("101c120024000810080200718000610000000000000000000000000000000000");
                saveSelectedDevType("101c120024000810080200718000610000000000000000000000000000000000");
                break;
            // This case shows the mark with the string ending in 368 (viewType 5) but stores the
            // string ending in zeros, the same one bofen_double stores. The stored type alone
            // cannot tell the two apart, so newwifi checks bofen_368_bg to tell them apart.
            case R.id.bofen_368:
                setSelectedItem("101c120024000810080200718000610000000000000000000000000000000368");
                saveSelectedDevType("101c120024000810080200718000610000000000000000000000000000000000");
                break;
            case R.id.bing_ba_176:
                setSelectedItem("2000e00b04e1001016020071800090410000000000000000071800132a0100c0");
                saveSelectedDevType("2000e00b04e1001016020071800090410000000000000000071800132a0100c0");
                break;
            case R.id.bing_ba_132:
                setSelectedItem("2000e00b04e1001008120071800132000000000000000000071800090b0000c0");
                saveSelectedDevType("2000e00b04e1001008120071800132000000000000000000071800090b0000c0");
                break;
            case R.id.other_dianshang:
                setSelectedItem("111c120024000810080100718000384e00000000010074090928000000010100");
                saveSelectedDevType("111c120024000810080100718000384e00000000010074090928000000010100");
                break;
            case R.id.rfid:
                setSelectedItem("200c01842470c5140811090c21bc8c1215d3d7721f65eb36d47ce359ce613640");
                saveSelectedDevType("200c01842470c5140811090c21bc8c1215d3d7721f65eb36d47ce359ce613640");
                break;
            case R.id.daping:
                setSelectedItem("200c01842470c51408118adbf546a5a5c61526621e41118705bf34ce8a291b40");
                saveSelectedDevType("200c01842470c51408118adbf546a5a5c61526621e41118705bf34ce8a291b40");
                break;
            case R.id.newwifi:
                // type is null only when no tile has been tapped since this screen was created.
                if (type != null) {
                    Intent intent = new Intent(BinddingCabinetActivity.this, BinddingbootActivity.class);
                    // Example: tapping bofen_368 leaves bofen_368_bg visible, so the intent gets
                    // the "name" extra; after a later tap on bofen_double that mark is hidden, no
                    // extra is added, and both cases pass on the same stored type string.
                    if (bofen_368_bg.getVisibility() == View.VISIBLE) {
                        intent.putExtra("name", "博芬368");
                    }
                    //保存当前选择的类型
                    PreferencesUtils.putString(BinddingCabinetActivity.this, "type", type);
                    startActivity(intent);
                } else {
                    // Shown instead of navigating, so the user stays on this screen until a tile
                    // is chosen.
                    showMessageDialog("请选择你要绑定的设备");
                }

                break;
            default:
                break;
        }
    }

    /**
     * Works in two steps: it first hides all twelve check marks, then maps the exact type string
     * to a viewType from 0 to 11 and shows the one mark tied to it. The result is that at most one
     * mark is visible after any call.
     */
    private void setSelectedItem(String deviceType) {
        int viewType = -1;
        // A null or empty string skips everything, so the previously shown mark stays as it was.
        if (!TextUtils.isEmpty(deviceType)) {
            //type长度大于zero时才去检查
            //全部不显示打勾
            binding_bingba_bg.setVisibility(View.GONE);
            binding_bg.setVisibility(View.GONE);
            binding_bg_triple.setVisibility(View.GONE);
            tv_weijiuku_check_bg.setVisibility(View.GONE);
            tv_bofen_check_bg.setVisibility(View.GONE);
            bofen_double_bg.setVisibility(View.GONE);
            bofen_368_bg.setVisibility(View.GONE);
            bing_ba_176_bg.setVisibility(View.GONE);
            bing_ba_132_bg.setVisibility(View.GONE);
            other_dianshang_bg.setVisibility(View.GONE);
            daping_bg.setVisibility(View.GONE);
            rfid_bg.setVisibility(View.GONE);
            // Matching is by exact string equality; any string not listed here gives -1 and leaves
            // every mark hidden. Example: the bing_ba_132 string gives 3, which shows
            // bing_ba_132_bg.
            switch (deviceType) {
                case "201c120024000810081200718001500000000000000071800152000000000040": {
                    viewType = 8;
                    break;
                }
                case "200c01842470c5140811090c21bc8c1215d3d7721f65eb36d47ce359ce613640": {//RFID
                    viewType = 0;
                    break;
                }
                case "200c01842470c51408118adbf546a5a5c61526621e41118705bf34ce8a291b40": {
                    viewType = 11;
                    break;
                }
                case "111c120024000810080200718001030000000000000071800101000000000000": {
                    viewType = 7;
                    break;
                }
                case "111c120024000810080100718000384e00000000010074090928000000010100": {
                    viewType = 1;
                    break;
                }
                case "111c120024000810080100718000850000000000010074090928000000000100": {
                    viewType = 9;
                    break;
                }
                case "101c120024000810080200718000610000000000000000000000000000000000": {
                    viewType = 4;
                    break;
                }
                case "101c120024000810080200718000610000000000000000000000000000000368": {
                    viewType = 5;
                    break;
                }
                case "111c120024000810080200718000614100000000000071800009000000000000": {
                    viewType = 6;
                    break;
                }
                case "2000e00b04e1001016020071800090410000000000000000071800132a0100c0": {
                    viewType = 2;
                    break;
                }
                case "111c120024000810080300718000674200000000010000000000000000000000": {
                    viewType = 10;
                    break;
                }
                case "2000e00b04e1001008120071800132000000000000000000071800090b0000c0": {
                    viewType = 3;
                    break;
                }
                default:
                    viewType = -1;
                    break;
            }
            // Each viewType value here matches exactly one of the twelve marks hidden above, so a
            // new device tile needs a case in both switches plus a hide call at the top.
            switch (viewType) {
                case 0:
                    rfid_bg.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    other_dianshang_bg.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    bing_ba_176_bg.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    bing_ba_132_bg.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    bofen_double_bg.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    bofen_368_bg.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    binding_bingba_bg.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    binding_bg.setVisibility(View.VISIBLE);
                    break;
                case 8:
                    binding_bg_triple.setVisibility(View.VISIBLE);
                    break;
                case 9:
                    tv_bofen_check_bg.setVisibility(View.VISIBLE);
                    break;
                case 10:
                    tv_weijiuku_check_bg.setVisibility(View.VISIBLE);
                    break;
                case 11:
                    daping_bg.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only writer of the type field; it does not check the string, so whatever onClick passes,
     * including the zero-ending string from the bofen_368 tile, becomes the selection.
     */
    private void saveSelectedDevType(String devtype) {
        this.type = devtype;
    }

    /**
     * Used for the "choose a device" prompt; both buttons only cancel the dialog, so either one
     * just returns the user to the tile grid.
     */
    public void showMessageDialog(String content) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(content);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against the receiver never having been created, since unregisterReceiver on a
        // receiver that was not registered would throw.
        if (bingdingCabinetActivityReceiver != null) {
            unregisterReceiver(bingdingCabinetActivityReceiver);
        }
    }

    /**
     * Inner class so that finish() acts on the enclosing activity; it only reacts to the two
     * actions added to the filter in myOnCreate.
     */
    class BingdingCabinetActivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Success and failure are handled the same way: either broadcast closes this selection
            // screen, so the user does not come back to it after binding ends.
            if (intent.getAction().equals(BindSucessActivity.class.getName())) {
                finish();
            } else if (intent.getAction().equals(BindingWifiFailActivity.class.getName())) {
                finish();
            }
        }
    }
}
