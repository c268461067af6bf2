/*
 * Stand-in for the savings platform's server, which can't be had here: the rules for the program's start: splash, version, home notice, push group, switches.
 */
package backend;

class StartRoutes {

    static void register(Routes routes, Store store) {
    }
}
