/*
 * Stand-in server: the calls of the older generation (A): net.IssRequest / IssNetLib calls and the smartwater REST calls.
 */
package gradewine.standin;

final class GenARoutes {

	private GenARoutes() {
	}

	static void register(StandInServer server) {
	}
}
