/*
 * The server replacement's product categories and insurance products (tables categories, products) (see AppServer.java).
 */
package appserver;

final class ProductOps {

    private ProductOps() {
    }

    static void register() {
    }
}
