/*
 * The server replacement's feedback (table feedback) (see AppServer.java).
 */
package appserver;

final class FeedbackOps {

    private FeedbackOps() {
    }

    static void register() {
    }
}
