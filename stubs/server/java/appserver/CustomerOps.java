/*
 * The server replacement's customers and their birthdays (table customers) (see AppServer.java).
 */
package appserver;

final class CustomerOps {

    private CustomerOps() {
    }

    static void register() {
    }
}
