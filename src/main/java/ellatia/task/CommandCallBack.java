/*
 * Carries input for the command tasks (one name/value pair, parallel name/value lists, a group
 * name) and receives their result.
 */
package ellatia.task;

import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.util.ArrayList;

public abstract class CommandCallBack {
	public String name;
	public String value;
	public ArrayList<String> nameList;
	public ArrayList<String> valueList ;
	public String groupName;
	
	public abstract void onTaskFinish(uSDKErrorConst result);
}
