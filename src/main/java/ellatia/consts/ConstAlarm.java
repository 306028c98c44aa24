/*
 * Maps the six alarm codes 508100 to 508105 to Chinese message texts through GetAlarmMessage, a
 * chain of exact string comparisons against the paired MSG_ALARM_ constants.
 */
package ellatia.consts;

public class ConstAlarm {
    /**
     * Each test calls equals on the constant, so a null alarmCode simply fails every test. Null
     * and any code outside the six, such as "508106", yield null, which callers must handle.
     * Example: "508103" matches the fourth test and returns MSG_ALARM_508103_V.
     */
    public static String GetAlarmMessage(String alarmCode) {
        String message = null;
        if (MSG_ALARM_508100.equals(alarmCode)) {
            message = MSG_ALARM_508100_V;
        } else if (MSG_ALARM_508101.equals(alarmCode)) {
            message = MSG_ALARM_508101_V;
        } else if (MSG_ALARM_508102.equals(alarmCode)) {
            message = MSG_ALARM_508102_V;
        }else if (MSG_ALARM_508103.equals(alarmCode)) {
            message = MSG_ALARM_508103_V;
        }else if (MSG_ALARM_508104.equals(alarmCode)) {
            message = MSG_ALARM_508104_V;
        }else if (MSG_ALARM_508105.equals(alarmCode)) {
            message = MSG_ALARM_508105_V;
        }
        return message;
    }

    public static final String MSG_ALARM_508100 = "508100";
    public static final String MSG_ALARM_508100_V = "报警解除";

    public static final String MSG_ALARM_508101 = "508101";
    public static final String MSG_ALARM_508101_V = "控温温度传感器故障报警";

    public static final String MSG_ALARM_508102 = "508102";
    public static final String MSG_ALARM_508102_V = "散热器温度传感器故障报警";

    public static final String MSG_ALARM_508103 = "508103";
    public static final String MSG_ALARM_508103_V = "半导体芯片故障报警";

    public static final String MSG_ALARM_508104 = "508104";
    public static final String MSG_ALARM_508104_V = "低温报警";

    public static final String MSG_ALARM_508105 = "508105";
    public static final String MSG_ALARM_508105_V = "高温报警";


}
