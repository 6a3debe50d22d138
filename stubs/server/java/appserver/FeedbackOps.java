/*
 * The server replacement's feedback (table feedback) (see AppServer.java). A feedback is a record with the fields of
 * the bean Tc: tcbh identifies it, tcrbh names its writer (yhbbh), tcsj is when it was written, hfnr/hfsj the reply
 * (empty while there is none).
 */
package appserver;

import com.google.gson.GsonBuilder;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class FeedbackOps {

    /** Rows per page of getSayListAndHf (the app asks for page numbers only). */
    static final int PAGE_SIZE = 10;

    private FeedbackOps() {
    }

    static void register() {
        AppServer.JSON.put("getSayListAndHf", FeedbackOps::list);
        AppServer.JSON.put("Addtc", FeedbackOps::add);
    }

    /**
     * Page pageCount (from 1) of all feedback (tcrbh empty) or of one writer's, newest first. The callers strip every
     * backslash and the first and last character of result, then read "data": so result is [{"data":[...]}].
     */
    private static Object list(Map<String, String> p) {
        String tcrbh = p.get("tcrbh") == null ? "" : p.get("tcrbh");
        List<Map<String, String>> rows = AppServer.data().select("feedback",
                r -> tcrbh.isEmpty() || tcrbh.equals(r.get("tcrbh")));
        rows.sort(Collections.reverseOrder((a, b) -> a.get("tcsj").compareTo(b.get("tcsj"))));
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("data", ProductOps.page(rows, Integer.parseInt(p.get("pageCount")), PAGE_SIZE).get("pageItems"));
        return new AppServer.Raw("[" + new GsonBuilder().disableHtmlEscaping().create().toJson(page) + "]");
    }

    /** Stores the feedback of a known user (tcrbh, name tcr) with its text tcnr; an empty text is refused. */
    private static boolean add(Map<String, String> p) {
        if (AppServer.data().find("users", "yhbbh", p.get("tcrbh")) == null || AppServer.empty(p.get("tcnr"))) {
            return false;
        }
        Map<String, String> feedback = new LinkedHashMap<>();
        feedback.put("tcbh", String.format("TC%04d", AppServer.data().table("feedback").size() + 1));
        feedback.put("tcsj", PaymentOps.now());
        feedback.put("tcr", p.get("tcr"));
        feedback.put("tcrbh", p.get("tcrbh"));
        feedback.put("tcnr", p.get("tcnr"));
        feedback.put("hfnr", "");
        feedback.put("hfsj", "");
        AppServer.data().table("feedback").add(feedback);
        return true;
    }
}
