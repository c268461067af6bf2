/*
 * Stand-in for the savings platform's server, which can't be had here: the rules for the assets tab: home, distribution, recharge, withdraw, everyday, transfer out.
 */
package backend;

class AssetsRoutes {

    static void register(Routes routes, Store store) {
    }
}
