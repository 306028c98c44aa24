/*
 * Provides an Activity base for sending commands to a uSDK device through SendCommandTask,
 * SendGroupCommandTask or SendCommandListGroupTask. Each send method returns without effect when
 * the device is null or when its task of that kind is still running, so at most one task of each
 * kind is in flight. On completion, most of these callbacks put the device, the result name and
 * the command data in a list and post it to mHandler. When the result is not RET_USDK_OK, they
 * hand the device's attribute map to the subclass's initDeviceInfo. The remaining methods read
 * attribute values from such maps and turn result codes and times into display text.
 */
package ellatia.service;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.telravan.haier.gradewine.AppContext;

import java.util.ArrayList;
import java.util.Map;

import ellatia.data.UsdkData;
import ellatia.task.CommandCallBack;
import ellatia.task.LoginDeviceTask;
import ellatia.task.SendCommandListGroupTask;
import ellatia.task.SendCommandTask;
import ellatia.task.SendGroupCommandTask;

public abstract class BaseControl extends Activity {

    public final static String TAG = "USDK";

    public static int MAX_THREAD = 10;

    protected ArrayList<uSDKDeviceAttribute> mAttrs = new ArrayList<uSDKDeviceAttribute>();
    protected LoginDeviceTask mLoginDeviceTask;
    protected SendCommandTask mSendCommandTask;
    protected SendGroupCommandTask mSendGroupCommandTask;
    protected SendCommandListGroupTask mSendCommandGroupTask;



    /**
     * sendMsg does nothing while this is null, so a subclass must assign it to receive command
     * results.
     */
    protected Handler mHandler;
    protected boolean isTrue = true;
    protected boolean isTaskBegin = false;

    /**
     * Posts [device, result name, commandLists, groupName] when the group task finishes.
     */
    public void sendGroupCommand(final uSDKDevice device,
                                 final ArrayList<uSDKDeviceAttribute> commandLists, final String groupName) {
        if (device == null) {
            return;
        }
        // The empty branch lets the call go on only when no task exists or the last one finished;
        // a call made while one is running is dropped, not queued. A new task is built every time
        // because an AsyncTask instance can be executed only once.
        if (mSendGroupCommandTask == null
                || mSendGroupCommandTask.getStatus() == AsyncTask.Status.FINISHED) {
        } else {
            return;
        }
        CommandCallBack callBack2 = new CommandCallBack() {
            @Override
            public void onTaskFinish(uSDKErrorConst result) {
                Log.e("sendGroupCommand", "sendGroupCommand            " + result.getValue());
                ArrayList mArrayList = new ArrayList();
                mArrayList.add(device);
                mArrayList.add(result.name());
                mArrayList.add(commandLists);
                mArrayList.add(groupName);
                sendMsg(mArrayList);
                // On any non-OK result, the subclass receives the device's current attribute map
                // through initDeviceInfo.
                if (!uSDKErrorConst.RET_USDK_OK.name().equals(result.name())) {
                    initDeviceInfo(device.getAttributeMap());
                }
            }
        };
        callBack2.groupName = groupName;
        mSendGroupCommandTask = new SendGroupCommandTask(device, callBack2);
        mSendGroupCommandTask.execute(commandLists);

    }
    protected uSDKErrorConst mCommond_result;
    /**
     * Sends one attribute name/value pair. On completion it triggers the app-wide refresh listener
     * if one is set, then posts [device, result name, name, value].
     */
    public void sendCommand(final uSDKDevice device, final String name,
                            final String value, final Context mContext) {
        if (device == null) {
            return;
        }
        if (mSendCommandTask == null
                || mSendCommandTask.getStatus() == AsyncTask.Status.FINISHED) {

        } else {
            return;
        }

        CommandCallBack callBack = new CommandCallBack() {

            @Override
            public void onTaskFinish(uSDKErrorConst result) {
                Log.e("sendCommand", "sendCommand            "
                        + device.getType() + ":" + result.name() + ":" + name + ":" + value);
                if (AppContext.mOnRefreshPageListener != null) {
                    AppContext.mOnRefreshPageListener.refresh();
                }
                ArrayList mArrayList = new ArrayList();
                mArrayList.add(device);
                mArrayList.add(result.name());
                mArrayList.add(name);
                mArrayList.add(value);
                sendMsg(mArrayList);
                if (!uSDKErrorConst.RET_USDK_OK.name().equals(result.name())) {
                    initDeviceInfo(device.getAttributeMap());
                }
            }

        };

        // The task gets no name or value argument, so the pair is carried on the callback.
        callBack.name = name;
        callBack.value = value;
        System.out.println("device -------------"+device);
        mSendCommandTask = new SendCommandTask(device, mContext,
                callBack);
        mSendCommandTask.execute();
    }

    /**
     * Only the result is shown; name and value are not used.
     */
    public void ToastShow(String name, String value,
                          uSDKErrorConst result, Context mContext) {
        Toast.makeText(mContext, getResult(result.getValue()), 1000).show();
    }

    /**
     * Inside the callback, name and value are the callback's own fields, not parameters of this
     * method, which sets only nameList and valueList.
     */
    public void sendCommandListGroup(final uSDKDevice device,
                                     final ArrayList<String> nameList, final ArrayList<String> valueList, final Context mContext) {
        if (device == null) {
            return;
        }
        if (mSendCommandGroupTask == null
                || mSendCommandGroupTask.getStatus() == AsyncTask.Status.FINISHED) {
        } else {
            return;
        }
        CommandCallBack callBack2 = new CommandCallBack() {
            @Override
            public void onTaskFinish(uSDKErrorConst result) {
                Log.e("sendCommandListGroup", "sendCommandListGroup            "
                        + device.getType() + ":" + result.name() + ":" + name + ":" + value);
                // Shows getResult's text for the code and then posts the same four-element list as
                // sendCommand.
                Toast.makeText(
                        mContext,
                        getResult(result.getValue()),
                        1000).show();
                ArrayList mArrayList = new ArrayList();
                mArrayList.add(device);
                mArrayList.add(result.name());
                mArrayList.add(name);
                mArrayList.add(value);
                sendMsg(mArrayList);
                if (!uSDKErrorConst.RET_USDK_OK.name().equals(result.name())) {
                    initDeviceInfo(device.getAttributeMap());
                }
            }
        };
        callBack2.nameList = nameList;
        callBack2.valueList = valueList;
        mSendCommandGroupTask = new SendCommandListGroupTask(device, mContext,
                callBack2);
        mSendCommandGroupTask.execute();
    }

    /**
     * Uses a caller-supplied callback, so nothing is posted or reset unless that callback does it.
     * It shares mSendCommandTask with the other sendCommand, so either one blocks the other while
     * its task runs.
     */
    protected void sendCommand(final uSDKDevice device,
                               final Context mContext, CommandCallBack callBack) {
        if (device == null) {
            return;
        }
        if (mSendCommandTask == null
                || mSendCommandTask.getStatus() == AsyncTask.Status.FINISHED) {
        } else {
            return;
        }

        mSendCommandTask = new SendCommandTask(device, mContext,
                callBack);
        mSendCommandTask.execute();
    }

    /**
     * Posts obj with what 105; nothing is sent if no handler is set.
     */
    protected void sendMsg(Object obj) {
        if (mHandler != null) {
            mHandler.obtainMessage(105, obj).sendToTarget();
        }
    }

    /**
     * Inverted test: returns false only when the attribute exists and its value equals value. For
     * example, with {"power":"on"}, ("power","on") gives false, while ("power","off") or a missing
     * key gives true.
     */
    public boolean getBooleanAttr(Map<String, uSDKDeviceAttribute> dataMap,
                                  String attrName, String value) {
        boolean flag = true;
        if (dataMap.get(attrName) != null
                && dataMap.get(attrName).getAttrvalue() != null
                && dataMap.get(attrName).getAttrvalue().equals(value)) {
            flag = false;
        }
        return flag;
    }

    /**
     * Zero-pads each part below 10: (7,5) gives "07:05", (12,30) gives "12:30".
     */
    protected String formatTime(int hour, int minute) {
        return (hour < 10 ? "0" + hour : "" + hour) + ":" + (minute < 10 ? "0" + minute : "" + minute);
    }

    /**
     * Returns "" for a missing attribute, but returns the attribute's own value, which may be
     * null, when it is present.
     */
    public String getAttr(Map<String, uSDKDeviceAttribute> dataMap,
                          String attrName) {
        String str = "";
        if (dataMap.get(attrName) != null) {
            str = dataMap.get(attrName).getAttrvalue();
        }
        return str;
    }

    /**
     * Called by the command callbacks whenever a result is not RET_USDK_OK.
     */
    public abstract void initDeviceInfo(Map<String, uSDKDeviceAttribute> dataMap);

    /**
     * Maps selected result-code values to display text; null or any other value is returned
     * unchanged.
     */
    public String getResult(String result) {
        if (result != null && uSDKErrorConst.RET_USDK_OK.getValue().equals(result)) {
            result = "执行成功";
        } else if (result != null && uSDKErrorConst.RET_USDK_NOT_START_ERR.getValue().equals(result)) {
            result = "执行成功";
        } else if (result != null && uSDKErrorConst.RET_USDK_OTHER.getValue().equals(result)) {
            result = "其它错误";
        } else if (result != null && uSDKErrorConst.RET_USDK_TIMEOUT_ERR.getValue().equals(result)) {
            result = "执行超时";
        } else if (result != null && uSDKErrorConst.RET_USDK_TIMEOUT_ERR.getValue().equals(result)) {
            result = "执行超时";
        }
        return result;
    }

    protected ArrayList<uSDKDeviceAttribute> mTestCommonds = new ArrayList<uSDKDeviceAttribute>();

    /**
     * The shared UsdkData instance, fetched once per activity when its fields are initialised.
     */
    protected UsdkData mUsdkData = UsdkData.getInstance();
}
