/*
 * Action-name strings for broadcasts; two use a dotted com.galdarix.action prefix and three are
 * bare snake_case names, and any match against them has to be exact.
 */
package ellatia.consts;

public class BroadcastAction {
    public final static String SINGLEWINE_UpdateView_ACTION = "com.galdarix.action.updateview";

    public final static String HEATING_REFRESH_ACTION = "heating_refresh_action";
    public final static String HEATING_DELETE_ACTION = "heating_delete_action";
    public final static String HOT_WATER_REFRESH_ACTION = "hot_water_refresh_action";
    public static final String HEATING_PUSH_RESERVATION_ACTION = "com.galdarix.action.pushmessage";

}
