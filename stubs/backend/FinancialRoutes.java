/*
 * Stand-in for the savings platform's server, which can't be had here: the rules for the financial tab: product lists and details.
 */
package backend;

class FinancialRoutes {

    static void register(Routes routes, Store store) {
    }
}
