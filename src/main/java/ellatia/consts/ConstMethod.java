/*
 * Wraps the shared AppContext.mControlManager in static calls that read device information,
 * register a callback Handler, start or stop the SDK, and send fixed attribute commands to the
 * wine cabinet. Each static device method first fills AppContext.mControlManager from
 * EllatiaApplication when it is null. It then calls ControlManager with either the manager's own
 * device or the uSDKDevice passed in. Getters read values back through getDeviceAttrvalue or the
 * manager's version and type lookups. Command methods only send and return nothing. The
 * mControlManager and mBinderWIFIManager fields declared here are separate from
 * AppContext.mControlManager, which is the reference every device method uses.
 */
package ellatia.consts;

import android.content.Context;
import android.os.Handler;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.galdarix.uhome.usdk.api.uSDKDeviceTypeConst;
import com.galdarix.uhome.usdk.api.uSDKTransparentMessage;
import com.telravan.haier.gradewine.AppContext;

import ellatia.EllatiaApplication;
import ellatia.manager.BinderWIFIManager;
import ellatia.manager.ControlManager;

/**
 * Static helpers around AppContext.mControlManager. Each method first creates that manager from
 * EllatiaApplication if it is still null, so the Context only matters on the first call. It then
 * acts only when the manager holds a device (getuDevice non-null). Otherwise it returns "", "0",
 * false or null, or does nothing.
 */
public class ConstMethod {
	/**
	 * setControlManager stores into this field, but the device methods below read
	 * AppContext.mControlManager instead, so setting it does not change which manager they call.
	 */
	public static ControlManager mControlManager;
	/**
	 * Filled lazily by getBinderWIFIManager; being static, one instance is shared by all
	 * ConstMethod objects.
	 */
	public static BinderWIFIManager mBinderWIFIManager;
	
	public static boolean isOnlineDevice=false;
	/**
	 * 全部报警信息
	 */
	public static String mAlarmMessageAll="";
	
	/**
	 * No null check, so passing null clears the reference.
	 */
	public static void setControlManager(ControlManager cManager){
		mControlManager=cManager;
	}
	
	/**
	 * An instance method over a static field: the Context of the first call builds the manager,
	 * and later calls return that same instance whatever Context they pass.
	 */
	public BinderWIFIManager getBinderWIFIManager(Context mContext){
		if(mBinderWIFIManager== null){
			mBinderWIFIManager = new BinderWIFIManager(mContext);
		}
		return mBinderWIFIManager;
	}
	/**
	 * 设置远程认证
	 * @param et_username
	 * @param et_password
	 * @param et_ip
	 * @param et_port
	 * @param et_session
	 * @param mSdkDevice
	 * @param mContext
	 */
	public static void setRemoteLogin(String et_username,String et_password,String et_ip,int et_port,String et_session,uSDKDevice mSdkDevice,Context mContext){
		if(AppContext.mControlManager == null){
			AppContext.mControlManager = EllatiaApplication.getInst().getControlManager(mContext);
		}
		System.out.println("---------------setRemoteLogin----------------");
		// No device check here, unlike the getters: the credentials, address, port and session go
		// straight to ControlManager with the mSdkDevice argument, which need not be the device
		// the manager holds.
		AppContext.mControlManager.setRemoteLogin(et_username, et_password, et_ip, et_port, et_session, mSdkDevice);
	}
	
//////////////获取设备mac////////////////
	public static String getDeviceMac(Context mContext){
		if(AppContext.mControlManager == null){
			AppContext.mControlManager = EllatiaApplication.getInst().getControlManager(mContext);
		}
		// The device is read once into a local, so the null check and the MAC lookup use the same
		// reference; with no device the caller gets an empty string rather than null.
		uSDKDevice sdkDevice = AppContext.mControlManager.getuDevice();
		if(sdkDevice == null){
			return "";
		}
		return AppContext.mControlManager.getDeviceMac(sdkDevice);
	}
	
////////////////获取通讯协议版本。///////////////////
	public static String getEProtocolVer(Context mContext){
		if(AppContext.mControlManager == null){
			AppContext.mControlManager = EllatiaApplication.getInst().getControlManager(mContext);
		}
		// As in the other string getters, an empty string marks the case where the manager holds
		// no device.
		if(AppContext.mControlManager.getuDevice() != null){
			return AppContext.mControlManager.getEProtocolVer(AppContext.mControlManager.getuDevice());
		}
		return "";
	}
	
///////////////获取设备描述信息的版本。//////////////////
	public static String getSmartLinkDevfileVersion(Context mContext){
		if(AppContext.mControlManager == null){
			AppContext.mControlManager = EllatiaApplication.getInst().getControlManager(mContext);
		}
		if(AppContext.mControlManager.getuDevice() != null){
			return AppContext.mControlManager.getSmartLinkDevfileVersion(AppContext.mControlManager.getuDevice());
		}
		return "";
	}
	
	//////////////获取硬件版本号。////////////////
	public static String getSmartLinkHardwareVersion(Context mContext){
		if(AppContext.mControlManager == null){
			AppContext.mControlManager = EllatiaApplication.getInst().getControlManager(mContext);
		}
		if(AppContext.mControlManager.getuDevice() != null){
			return AppContext.mControlManager.getSmartLinkHardwareVersion(AppContext.mControlManager.getuDevice());
		}
		return "";
	}
	
	///////////////获取硬件平台信息。/////////////////
	public static String getSmartLinkPlatform(Context mContext){
		if(AppContext.mControlManager == null){
			AppContext.mControlManager = EllatiaApplication.getInst().getControlManager(mContext);
		}
		if(AppContext.mControlManager.getuDevice() != null){
			return AppContext.mControlManager.getSmartLinkPlatform(AppContext.mControlManager.getuDevice());
		}
		return "";
	}
	
	///////////////////获取软件版本号。/////////////
	public static String getSmartLinkSoftwareVersion(Context mContext){
		if(AppContext.mControlManager == null){
			AppContext.mControlManager = EllatiaApplication.getInst().getControlManager(mContext);
		}
		if(AppContext.mControlManager.getuDevice() != null){
			return AppContext.mControlManager.getSmartLinkSoftwareVersion(AppContext.mControlManager.getuDevice());
		}
		return "";
	}
	
	////////////////获取设备状态。/////////////
	public static uSDKDeviceStatusConst getStatus(Context mContext){
		if(AppContext.mControlManager == null){
			AppContext.mControlManager = EllatiaApplication.getInst().getControlManager(mContext);
		}
		// Returns null rather than an empty string when no device is held, because the result is
		// an SDK type; callers must null-check before comparing it.
		if(AppContext.mControlManager.getuDevice() != null){
			return AppContext.mControlManager.getStatus(AppContext.mControlManager.getuDevice());
		}
		return null;
	}
	
	////////////////获取设备类型。////////////////
	public static uSDKDeviceTypeConst getType(Context mContext){
		if(AppContext.mControlManager == null){
			AppContext.mControlManager = EllatiaApplication.getInst().getControlManager(mContext);
		}
		if(AppContext.mControlManager.getuDevice() != null){
			return AppContext.mControlManager.getType(AppContext.mControlManager.getuDevice());
		}
		return null;
	}
	
	////////////////获取设备标识符。/////////////////
	public static String getTypeIdentifier(Context mContext){
		if(AppContext.mControlManager == null){
			AppContext.mControlManager = EllatiaApplication.getInst().getControlManager(mContext);
		}
		if(AppContext.mControlManager.getuDevice() != null){
			return AppContext.mControlManager.getTypeIdentifier(AppContext.mControlManager.getuDevice());
		}
		return "";
	}
	
	////////////////获取透传报文。//////////////
	public static uSDKTransparentMessage getTransparentMessage(Context mContext){
		if(AppContext.mControlManager == null){
			AppContext.mControlManager = EllatiaApplication.getInst().getControlManager(mContext);
		}
		// With no device the result is null, so a caller cannot read message fields without
		// checking first.
		if(AppContext.mControlManager.getuDevice() != null){
			return AppContext.mControlManager.getTransparentMessage(AppContext.mControlManager.getuDevice());
		}
		return null;
	}
	
	//////////////////启动sdk。/////////////
	public static void startSdk(Context mContext){
		if(AppContext.mControlManager == null){
			AppContext.mControlManager = EllatiaApplication.getInst().getControlManager(mContext);
		}
		// The SDK is started only when the manager already holds a device; called earlier, this
		// does nothing, so the device must be set on the manager first.
		if(AppContext.mControlManager.getuDevice() != null){
			AppContext.mControlManager.beginSdk();
		}
	}
	//////////停止sdk
	public static void stopSdk(Context mContext){
		if(AppContext.mControlManager == null){
			AppContext.mControlManager = EllatiaApplication.getInst().getControlManager(mContext);
		}
		// Mirrors startSdk: with no device held, the stop request is skipped.
		if(AppContext.mControlManager.getuDevice() != null){
			AppContext.mControlManager.stopSdk();
		}
	}
	
	///////////////设置uSDK回调。////////////////
	public static void setControlHandler(Handler mControlHandler,Context mContext){
		if(AppContext.mControlManager == null){
			AppContext.mControlManager = EllatiaApplication.getInst().getControlManager(mContext);
		}
		// The handler is registered only when a device is held; called before that, the handler is
		// dropped and no callbacks reach it, so register after the device exists.
		if(AppContext.mControlManager.getuDevice() != null){
			AppContext.mControlManager.setControlHandler(mControlHandler);
		}
	}
	
	/**
	 * 开机
	 */
	public static void openMachine(Context mContext,uSDKDevice mCurrentDevice){
		if(AppContext.mControlManager == null){
			AppContext.mControlManager = EllatiaApplication.getInst().getControlManager(mContext);
		}
		if(AppContext.mControlManager.getuDevice() != null){
			// Sends the same code as both attribute name and value. The gate is the manager's own
			// device, not mCurrentDevice, so a non-null mCurrentDevice is still skipped when the
			// manager has none, and a null mCurrentDevice is passed on when it has one.
			AppContext.mControlManager.sendCommand("219001","219001",mContext,mCurrentDevice);
		}
	}
	/**
	 * 获取开机状态
	 * @return
	 */
	public static boolean getOpenMachineStatus(Context mContext){
		if(AppContext.mControlManager == null){
			AppContext.mControlManager = EllatiaApplication.getInst().getControlManager(mContext);
		}
		if(AppContext.mControlManager.getuDevice() != null){
			// The constant goes first in equals, so a null attribute value yields false instead of
			// throwing: a value of "219001" gives true, and any other value or null gives false.
			if("219001".equals(AppContext.mControlManager.getDeviceAttrvalue("219001"))){
				return true;
			}
		}
		return false;
	}
	/**
	 * 关机
	 */
	public static void closeMachine(Context mContext,uSDKDevice mCurrentDevice){
		if(AppContext.mControlManager == null){
			AppContext.mControlManager = EllatiaApplication.getInst().getControlManager(mContext);
		}
		if(AppContext.mControlManager.getuDevice() != null){
			AppContext.mControlManager.sendCommand("219002","219002",mContext,mCurrentDevice);
		}
	}
	/**
	 * 获取关机状态
	 * @return
	 */
	public static boolean getCloseMachineStatus(Context mContext){
		if(AppContext.mControlManager == null){
			AppContext.mControlManager = EllatiaApplication.getInst().getControlManager(mContext);
		}
		if(AppContext.mControlManager.getuDevice() != null){
			// Reads a different attribute key from getOpenMachineStatus, so the two results are
			// independent and need not be opposites; both can be false when neither attribute
			// holds its code.
			if("219002".equals(AppContext.mControlManager.getDeviceAttrvalue("219002"))){
				return true;
			}
		}
		return false;
	}
	/**
	 * 读取属性60w004，结果不使用，始终返回"0"
	 * @return
	 */
	public static String getAttr60w004(Context mContext){
		if(AppContext.mControlManager == null){
			AppContext.mControlManager = EllatiaApplication.getInst().getControlManager(mContext);
		}
		if(AppContext.mControlManager.getuDevice() != null){
			AppContext.mControlManager.getDeviceAttrvalue("60w004");
		}
		return "0";
	}
	
	
	
/////////////////////////////单一酒柜命令控制//
/**
 * 酒柜摄氏度显示
 */
public static void SingleGradewineCelsiusShow(Context mContext,uSDKDevice mCurrentDevice){
	if(AppContext.mControlManager == null){
		AppContext.mControlManager = EllatiaApplication.getInst().getControlManager(mContext);
	}
	if(AppContext.mControlManager.getuDevice() != null){
		AppContext.mControlManager.sendCommand("208101", "208101", mContext, mCurrentDevice);
	}
}
/**
 * 酒柜华氏度显示
 */
public static void SingleGradewineFahrenheitShow(Context mContext,uSDKDevice mCurrentDevice){
	if(AppContext.mControlManager == null){
		AppContext.mControlManager = EllatiaApplication.getInst().getControlManager(mContext);
	}
	if(AppContext.mControlManager.getuDevice() != null){
		AppContext.mControlManager.sendCommand("208102", "208102", mContext, mCurrentDevice);
	}
}
/**
 *  酒柜氛围灯打开
 */
public static void SingleGradewineAtmosphereOn(Context mContext,uSDKDevice mCurrentDevice){
	if(AppContext.mControlManager == null){
		AppContext.mControlManager = EllatiaApplication.getInst().getControlManager(mContext);
	}
	// Gated on the passed mCurrentDevice rather than the manager's device, so this sends even when
	// the manager holds none. SingleGradewineAtmosphereOff and SingleGradewineStopAlarm use the
	// same gate.
	if(mCurrentDevice != null){
		AppContext.mControlManager.sendCommand("208103", "208103", mContext, mCurrentDevice);
	}
}
/**
 *  酒柜氛围灯关闭
 */
public static void SingleGradewineAtmosphereOff(Context mContext,uSDKDevice mCurrentDevice){
	if(AppContext.mControlManager == null){
		AppContext.mControlManager = EllatiaApplication.getInst().getControlManager(mContext);
	}
	if(mCurrentDevice != null){
		AppContext.mControlManager.sendCommand("208104", "208104", mContext, mCurrentDevice);
	}
}
/**
 *  酒柜把报警声音关闭
 */
public static void  SingleGradewineCloseAlarmVoice(Context mContext,uSDKDevice mCurrentDevice){
	if(AppContext.mControlManager == null){
		AppContext.mControlManager = EllatiaApplication.getInst().getControlManager(mContext);
	}
	if(AppContext.mControlManager.getuDevice() != null){
		// Here the gate is the manager's device while mCurrentDevice goes through unchecked, so a
		// null mCurrentDevice reaches sendCommand.
		AppContext.mControlManager.sendCommand("208105", "208105", mContext, mCurrentDevice);
	}
}
/**
 *  酒柜中上下左右四个区域分别设置相应的档位
 */
public static void  SingleGradewineLevelSetting(Context mContext,uSDKDevice mCurrentDevice){
	if(AppContext.mControlManager == null){
		AppContext.mControlManager = EllatiaApplication.getInst().getControlManager(mContext);
	}
	if(AppContext.mControlManager.getuDevice() != null){
		AppContext.mControlManager.sendCommand("208106", "208106", mContext, mCurrentDevice);
	}
}
/**
 *  酒柜透传数据
 */
public static void SingleGradewineTransData(Context mContext,uSDKDevice mCurrentDevice){
	if(AppContext.mControlManager == null){
		AppContext.mControlManager = EllatiaApplication.getInst().getControlManager(mContext);
	}
	if(AppContext.mControlManager.getuDevice() != null){
		// Same pattern as the other cabinet commands: one fixed code is sent as both name and
		// value, and nothing is returned to tell the caller whether it was sent.
		AppContext.mControlManager.sendCommand("2000ZT", "2000ZT", mContext, mCurrentDevice);
	}
}
/**
 *  酒柜占位
 */
public static void SingleGradewineEndPlaceholder(Context mContext,uSDKDevice mCurrentDevice){
	if(AppContext.mControlManager == null){
		AppContext.mControlManager = EllatiaApplication.getInst().getControlManager(mContext);
	}
	if(AppContext.mControlManager.getuDevice() != null){
		AppContext.mControlManager.sendCommand("2000ZU", "2000ZU", mContext, mCurrentDevice);
	}
}
/**
 *  获取SDK心跳
 */
public static void SingleGradewineSDKHeartbeat(Context mContext,uSDKDevice mCurrentDevice){
	if(AppContext.mControlManager == null){
		AppContext.mControlManager = EllatiaApplication.getInst().getControlManager(mContext);
	}
	if(AppContext.mControlManager.getuDevice() != null){
		// Only sends the request; any reply arrives through the Handler given to
		// setControlHandler, not as a return value.
		AppContext.mControlManager.sendCommand("2000ZW", "2000ZW", mContext, mCurrentDevice);
	}
}

/**
 * 控制酒柜中哪些区域停止报警
 */
public static void  SingleGradewineStopAlarm(Context mContext,uSDKDevice mCurrentDevice){
	if(AppContext.mControlManager == null){
		AppContext.mControlManager = EllatiaApplication.getInst().getControlManager(mContext);
	}
	if(mCurrentDevice != null){
		// Like the atmosphere light methods, this checks mCurrentDevice instead of the manager's
		// device.
		AppContext.mControlManager.sendCommand("2000ZX", "2000ZX", mContext, mCurrentDevice);
	}
}
/**
 * 同步酒柜中报警状态
 */
public static void SingleGradewineGetAlarm(Context mContext,uSDKDevice mCurrentDevice){
	if(AppContext.mControlManager == null){
		AppContext.mControlManager = EllatiaApplication.getInst().getControlManager(mContext);
	}
	if(AppContext.mControlManager.getuDevice() != null){
		// Only triggers the sync; the alarm values themselves must be read afterwards from the
		// device attributes or the callbacks.
		AppContext.mControlManager.sendCommand("2000ZY", "2000ZY", mContext, mCurrentDevice);
	}
}
/**
 * 同步酒柜开关机状态
 */
public static void SingleGradewineGetStatus(Context mContext,uSDKDevice mCurrentDevice){
	if(AppContext.mControlManager == null){
		AppContext.mControlManager = EllatiaApplication.getInst().getControlManager(mContext);
	}
	if(AppContext.mControlManager.getuDevice() != null){
		// Sends the sync request only; getOpenMachineStatus and getCloseMachineStatus read the
		// resulting attributes.
		AppContext.mControlManager.sendCommand("2000ZZ", "2000ZZ", mContext, mCurrentDevice);
	}
}
/**
 * 获取上下室实时温度
 */
public static String getSingleGradewineRealTemperature(Context mContext,uSDKDevice mCurrentDevice){
	if(AppContext.mControlManager == null){
		AppContext.mControlManager = EllatiaApplication.getInst().getControlManager(mContext);
	}
	if(AppContext.mControlManager.getuDevice() != null){
		// Returns the raw attribute string. With no device the result is "0", not the empty string
		// the device-info getters use, so callers cannot tell it apart from a device reading of
		// "0".
		return AppContext.mControlManager.getDeviceAttrvalue("608101");
	}
	return "0";
}
/**
 * 设置上下室实时温度
 */
public static void setSingleGradewineRealTemperature(String temp,Context mContext,uSDKDevice mCurrentDevice){
	if(AppContext.mControlManager == null){
		AppContext.mControlManager = EllatiaApplication.getInst().getControlManager(mContext);
	}
	// No device check at all. The temp string is sent as the value of attribute "208106", the same
	// name SingleGradewineLevelSetting sends with value "208106", so the two calls differ only in
	// the value.
	AppContext.mControlManager.sendCommand("208106",temp, mContext, mCurrentDevice);
}

/**
 * 左右方向
 */
public static String SingleGradewineDirection(Context mContext,uSDKDevice mCurrentDevice){
	if(AppContext.mControlManager == null){
		AppContext.mControlManager = EllatiaApplication.getInst().getControlManager(mContext);
	}
	if(AppContext.mControlManager.getuDevice() != null){
		// Reads attribute "608102", the name that SingleGradewineVertical and
		// SingleGradewineHorizontal write with values "308100" and "308101".
		return AppContext.mControlManager.getDeviceAttrvalue("608102");
	}
	return "0";
}
/**
 * 垂直方向
 */
public static void  SingleGradewineVertical(Context mContext,uSDKDevice mCurrentDevice){
	if(AppContext.mControlManager == null){
		AppContext.mControlManager = EllatiaApplication.getInst().getControlManager(mContext);
	}
	if(AppContext.mControlManager.getuDevice() != null){
		// Unlike most commands here, name and value differ: attribute "608102" receives "308100",
		// while SingleGradewineHorizontal sends "308101" to the same attribute.
		AppContext.mControlManager.sendCommand("608102", "308100", mContext, mCurrentDevice);
	}
}
/**
 * 水平方向
 */
public static void  SingleGradewineHorizontal(Context mContext,uSDKDevice mCurrentDevice){
	if(AppContext.mControlManager == null){
		AppContext.mControlManager = EllatiaApplication.getInst().getControlManager(mContext);
	}
	if(AppContext.mControlManager.getuDevice() != null){
		AppContext.mControlManager.sendCommand("608102", "308101", mContext, mCurrentDevice);
	}
}
/**
 * 不强制删除Wifi密码
 */
public static void  SingleGradewineUnforceDeleteState(Context mContext,uSDKDevice mCurrentDevice){
	if(AppContext.mControlManager == null){
		AppContext.mControlManager = EllatiaApplication.getInst().getControlManager(mContext);
	}
	if(AppContext.mControlManager.getuDevice() != null){
		// Uses the same value pair as the direction commands, "308100" here and "308101" in
		// SingleGradewineForceDeleteState, but under the attribute name "6081ZV".
		AppContext.mControlManager.sendCommand("6081ZV", "308100", mContext, mCurrentDevice);
	}
}
/**
 * 强制删除Wifi密码
 */
public static void  SingleGradewineForceDeleteState(Context mContext,uSDKDevice mCurrentDevice){
	if(AppContext.mControlManager == null){
		AppContext.mControlManager = EllatiaApplication.getInst().getControlManager(mContext);
	}
	if(AppContext.mControlManager.getuDevice() != null){
		AppContext.mControlManager.sendCommand("6081ZV", "308101", mContext, mCurrentDevice);
	}
}




}
