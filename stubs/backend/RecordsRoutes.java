/*
 * Stand-in for the savings platform's server, which can't be had here: the rules for assets records: investments, loans, repayments, transactions, protocols, coupons.
 */
package backend;

class RecordsRoutes {

    static void register(Routes routes, Store store) {
    }
}
