/*
 * Stand-in for the savings platform's server, which can't be had here: the rules for password, phone, user name, mailbox, address, contact, settings, feedback, messages.
 */
package backend;

class SettingsRoutes {

    static void register(Routes routes, Store store) {
    }
}
