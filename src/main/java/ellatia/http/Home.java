/*
 * Serializable holder for one home: its id, nickname and device list, printed in full by toString.
 */
package ellatia.http;

import com.galdarix.uhome.usdk.api.uSDKDevice;

import java.io.Serializable;
import java.util.ArrayList;

public class Home implements Serializable {

	/**
	 * Must stay unchanged for serialized instances to deserialize into this class.
	 */
	private static final long serialVersionUID = -2576518515849819322L;

	public String id; // 家庭id

	public String nick_name; // 家庭名字

	public ArrayList<uSDKDevice> devices; // 设备列表

	@Override
	public String toString() {
		return "Home [id=" + id + ", nick_name=" + nick_name + ", devices="
				+ devices + "]";
	}

}
