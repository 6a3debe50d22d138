/*
 * The server replacement's policies and orders as lists, pages, reminders and statistics (table policies) (see AppServer.java).
 */
package appserver;

final class PolicyOps {

    private PolicyOps() {
    }

    static void register() {
    }
}
