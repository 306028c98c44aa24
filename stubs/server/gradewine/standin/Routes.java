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
	}
}
