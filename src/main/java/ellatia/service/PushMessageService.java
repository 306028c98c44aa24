/*
 * Subscribes a handler to uSDK business messages when the service is created, and decodes each
 * message's bytes as a JSON object. A "msgtype" of "0" sends the message to
 * notifyShortMessageJoson, which pulls the title, content and date from the nested "msg" object
 * and passes them to notifyMessage. A "msgtype" of "1" passes the "msg" string to pushMessageJson,
 * and other types are ignored. The service cannot be bound, since onBind returns null.
 */
package ellatia.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.galdarix.uhome.usdk.api.uSDKBusinessMessage;
import com.galdarix.uhome.usdk.api.uSDKNotificationCenter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageService extends Service {

    /**
     * Built without a Looper, so it uses the looper of the thread that creates the service, which
     * for a service is the main thread.
     */
    public Handler mBusissnessHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Messages with what 105 are ignored; every other message is assumed to carry a
                // uSDKBusinessMessage in obj, and the cast fails otherwise.
                case 105:
                    break;
                default:
                    uSDKBusinessMessage businessMessage = (uSDKBusinessMessage) msg.obj;
                    byte[] message = businessMessage.getMessageContent();
                    if (message != null) {
                        // Decodes with the platform default charset, which is UTF-8 on Android.
                        String pushContent = new String(message);
                        JSONObject jsonMsg = null;
                        try {
                            jsonMsg = new JSONObject(pushContent);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            break;
                        }
                        try {
                            // If "msgtype" or "msg" is missing, getString throws, the exception is
                            // caught below, and nothing is dispatched. getString also accepts an
                            // object value as text, so for type "0" this read succeeds and the
                            // nested object is read again from jsonMsg.
                            String msgType = jsonMsg.getString("msgtype");
                            String msgS = jsonMsg.getString("msg");
                            if (msgType.equals("0")) {
                                notifyShortMessageJoson(jsonMsg);
                            } else if (msgType.equals("1")) {
                                pushMessageJson(msgS);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        };
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Subscribes once per service creation; from then on, messages arrive at
        // mBusissnessHandler.
        uSDKNotificationCenter.defaultCenter().subscribeBusissnessMessage(mBusissnessHandler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    @Deprecated
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Logs the pair, then checks the title for the keyword and looks at the content only when the
     * title lacks it.
     */
    public void notifyMessage(String title, String content) {
        Log.e("msgdev", "message        " + title + "      " + content);

        if (title != null && title.contains("预约")) {

        } else if (content != null && content.contains("预约")) {

        }
    }

    public void pushMessageJson(String pushshortMessage) {
    }

    /**
     * Expects data.message to be an array whose elements have the same head/body shape as the
     * short form, and calls notifyMessage once per element, so three elements give three calls.
     * "code" is read only to require it. Any missing key throws out to the caller and stops the
     * loop partway.
     */
    public void notifyLongMessageJoson(JSONObject jsonMsg)
            throws JSONException {

        jsonMsg.getString("code");
        JSONObject data = jsonMsg.getJSONObject("data");
        JSONArray jsMsg = data.getJSONArray("message");
        for (int j = 0; j < jsMsg.length(); j++) {
            JSONObject message = (JSONObject) jsMsg.get(j);

            String messageDate = message.getJSONObject("head").getString(
                    "messageDate");
            String title = message.getJSONObject("body")
                    .getJSONObject("messageContent").getJSONObject("title")
                    .getString("text");
            String content = message.getJSONObject("body")
                    .getJSONObject("messageContent").getJSONObject("content")
                    .getString("text");
            notifyMessage(title, content + "   " + messageDate);
        }
    }

    public void notifyShortMessageJoson(JSONObject jsonMsg)
            throws JSONException {
        JSONObject message = jsonMsg.getJSONObject("msg");

        String messageDate = message.getJSONObject("head").getString(
                "messageDate");
        String title = message.getJSONObject("body")
                .getJSONObject("messageContent").getJSONObject("title")
                .getString("text");
        String content = message.getJSONObject("body")
                .getJSONObject("messageContent").getJSONObject("content")
                .getString("text");

        // Content and date are joined with three spaces, so content "Done" and date "D" become
        // "Done   D".
        notifyMessage(title, content + "   " + messageDate);
    }

}
