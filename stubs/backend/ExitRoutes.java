/*
 * Stand-in for the savings platform's server, which can't be had here: the rules for exits, transfers and continuing to invest.
 */
package backend;

class ExitRoutes {

    static void register(Routes routes, Store store) {
    }
}
