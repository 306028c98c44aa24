/*
 * Maps the attribute codes defined in Const to Chinese display labels, filled once in the private
 * constructor of a lazily created singleton. getInstance is synchronized, so concurrent first
 * calls still build a single instance. After that, getDeviceAttrName only reads the map.
 */
package ellatia.data;

import java.util.HashMap;
import java.util.Map;

import ellatia.consts.Const;

/**
 * Display names of device attribute codes (the status codes named in Const).
 */
public class UsdkData {
	private static UsdkData sInstance;

	/**
	 * Written only in the constructor and read afterwards, so lookups need no lock once
	 * getInstance has returned.
	 */
	private final Map<String, String> mAttrNames = new HashMap<String, String>();

	/**
	 * If two Const codes had the same value, the later put would replace the earlier label,
	 * because HashMap keeps one value per key.
	 */
	private UsdkData() {
		mAttrNames.put(Const.SOLAR_WHETHER_EQUIPMENT, "是否太阳能设备");
		mAttrNames.put(Const.SOLAR_WORK_STATUS, "状态");
		mAttrNames.put(Const.HOT, "加热");
		mAttrNames.put(Const.WHETHER_ORDINARY_HEAT_EQUIPMENT, "是否加热设备");
		mAttrNames.put(Const.WHETHER_CO2_HEAT_EQUIPMENT, "是否CO2热泵");
		mAttrNames.put(Const.WHETHER_HEATING_RODS_WORK, "电加热棒工作状态");
		mAttrNames.put(Const.HEAT_PUMPS_WORK_STATUS, "加热工作状态");
		mAttrNames.put(Const.GAS_WHETHER_APPLIANCES, "是否燃气器具");
		mAttrNames.put(Const.RATED_POWER, "额定功率");
		mAttrNames.put(Const.GAS_WORK_STATUS, "燃烧状态");
		mAttrNames.put(Const.WHETHER_WATER_PURIFICATION_EQUIPMENT, "是否净水设备");
		mAttrNames.put(Const.WATER_IN_QUALITY, "进水水质");
		mAttrNames.put(Const.WATER_OUT_QUALITY, "出水水质");
		mAttrNames.put(Const.FILTER_A_LIFE, "滤芯A寿命");
		mAttrNames.put(Const.FILTER_B_LIFE, "滤芯B寿命");
		mAttrNames.put(Const.FILTER_C_LIFE, "滤芯C寿命");
		mAttrNames.put(Const.WATER_PRESSURE, "水压");
		mAttrNames.put(Const.CAN_PURIFY_WATER, "是否可制净水");
		mAttrNames.put(Const.WHETHER_THERE_SALT, "是否有盐");
		mAttrNames.put(Const.TOTAL_WATER_FLOW, "总进水量");
		mAttrNames.put(Const.ANTIFREEZE_PRESSURE, "防冻压力");
		mAttrNames.put(Const.GREENHOUSE_CONTROL, "环控温度");
		mAttrNames.put(Const.COMPARTMENT_CONTROL_STATE, "分控发暖工作状态");
		mAttrNames.put(Const.WATER_SOFTENERS_WORK_STATUS, "软化器工作状态");
		mAttrNames.put(Const.WHETHER_SOFTENER_EQUIPMEN, "是否软化器设备");
		mAttrNames.put(Const.ENERGY_SAVINGS, "节能（省水）高低");
		mAttrNames.put(Const.BOILER_WHETHER_EQUIPMENT, "是否锅炉设备");
		mAttrNames.put(Const.CAN_SOFTEN_WATER, "是否可软化水");
	}

	/**
	 * Builds the instance on the first call; every later call returns that same object.
	 */
	public static synchronized UsdkData getInstance() {
		if (sInstance == null) {
			sInstance = new UsdkData();
		}
		return sInstance;
	}

	/**
	 * The display name of the attribute code, or null when it has none.
	 */
	public String getDeviceAttrName(String attrCode) {
		// A null code is answered with null before the map is consulted. A code without an entry
		// also yields null.
		return attrCode == null ? null : mAttrNames.get(attrCode);
	}
}
