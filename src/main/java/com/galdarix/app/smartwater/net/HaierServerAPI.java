/*
 * Serves as the base for the app's request classes. Each subclass passes a path and one of the
 * four server-kind keys below. The overrides here supply the host addresses and API version by
 * reading NetConfiguration's static fields on every call, with nothing cached. Changes made by
 * NetConfiguration.initNetConfiguration therefore apply to requests built afterward.
 */
package com.galdarix.app.smartwater.net;

import com.galdarix.net.http.ISSServerAPI;

import java.util.Map;

/**
 * 本应用ISS服务器接口基类，按接口类型选择服务器地址。
 */
public class HaierServerAPI extends ISSServerAPI {

	protected static final String API_COMMON_SERVER = "IsCommonApi";
	protected static final String API_BUSINESS_SERVER = "IsBusinessApi";
	protected static final String API_PUSHMESSAGE_SERVER ="IsPushMessageApi";
	protected static final String API_FeedBack_SERVER ="IsFeedBack";

	public HaierServerAPI(String url, Map<String, Object> params,
			String[] requiredKeys, String istypeApi) {
		super(url, params, requiredKeys, istypeApi);
	}

	public HaierServerAPI(String url, String istypeApi) {
		super(url, istypeApi);
	}

	@Override
	public int getServerAPIVersion() {
		return NetConfiguration.sApiVersion;
	}

	@Override
	protected String getCommonServerUrl() {
		// Reads sIsReleaseName on each call; with its default of false the test field is returned.
		// By default both fields hold the same property-derived value.
		return NetConfiguration.sIsReleaseName ? NetConfiguration.sCommonServerName
				: NetConfiguration.sCommonTestServerName;
	}

	@Override
	protected String getBusinessServerUrl() {
		return NetConfiguration.sIsReleaseName ? NetConfiguration.sBusinessServerName
				: NetConfiguration.sBusinessTestServerName;
	}

	@Override
	protected String getPushMessageServerUrl() {
		// The push message and feedback hosts have no release/test split; the same field is
		// returned regardless of sIsReleaseName.
		return NetConfiguration.sPushMessageServerName;
	}

	@Override
	protected String getFeedBackUrl() {
		return NetConfiguration.sFeedBack;
	}
	@Override
	public String getDomain() {
		return null;
	}
}
