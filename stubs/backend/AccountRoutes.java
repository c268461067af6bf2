/*
 * Stand-in for the savings platform's server, which can't be had here: the rules for account security, depository account, bank cards, identification.
 */
package backend;

class AccountRoutes {

    static void register(Routes routes, Store store) {
    }
}
