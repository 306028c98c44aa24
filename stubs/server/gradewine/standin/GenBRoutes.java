/*
 * Stand-in server: the calls of the newer generation (B): http.GradeApi / BaseHttp / FileApi calls (paths from assets/resource/*.ini).
 */
package gradewine.standin;

final class GenBRoutes {

	private GenBRoutes() {
	}

	static void register(StandInServer server) {
	}
}
