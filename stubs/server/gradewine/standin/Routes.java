/*
 * Stand-in server: the calls it answers, grouped by the app's areas. Each area class registers its paths.
 */
package gradewine.standin;

final class Routes {

	private Routes() {
	}

	static void registerAll(StandInServer server) {
		GenARoutes.register(server);
		GenBRoutes.register(server);
		// the device SDK's analytics upload (setting gradewine.server + /logserver/v3/usdklog): kept as records
		server.on("/logserver/v3/usdklog", new StandInServer.Route() {
			@Override
			public StandInServer.Reply handle(StandInServer.Call call) throws Exception {
				org.json.JSONObject record = new org.json.JSONObject();
				record.put("aid", call.headers.get("aid"));
				record.put("bytes", call.raw.length);
				call.store().add("analytics", record);
				return StandInServer.Reply.json("{\"retCode\":\"00000\",\"received\":" + call.raw.length + "}");
			}
		});
	}
}
