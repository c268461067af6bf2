/*
 * Stand-in for the savings platform's server, which can't be had here: the rules for buying plans, borrow projects and debts; coupons for a purchase; product sharing.
 */
package backend;

class BuyRoutes {

    static void register(Routes routes, Store store) {
    }
}
