/*
 * The server replacement's buying: orders, checks, payments and recharges (tables policies, advances) (see AppServer.java).
 */
package appserver;

final class OrderOps {

    private OrderOps() {
    }

    static void register() {
    }
}
