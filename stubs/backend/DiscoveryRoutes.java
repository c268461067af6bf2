/*
 * Stand-in for the savings platform's server, which can't be had here: the rules for the discovery tab, H5 pages, sharing.
 */
package backend;

class DiscoveryRoutes {

    static void register(Routes routes, Store store) {
    }
}
