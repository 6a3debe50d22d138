/*
 * The server replacement's policies and orders as lists, pages and statistics (table policies) (see AppServer.java).
 * An order is unpaid while bdzt is "0" and a policy in force once it is "1"; khjlbh names the agent (yhbbh). Reminders
 * by lapse date are in ReminderOps.
 */
package appserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

final class PolicyOps {

    private PolicyOps() {
    }

    static void register() {
        // The caller cuts the first and last character of the result, so the page comes in a list.
        AppServer.JSON.put("getPolicyPageByConditions", p -> List.of(ProductOps.page(orders(p),
                Integer.parseInt(p.get("pageNo")), Integer.parseInt(p.get("pageSize")))));
        AppServer.JSON.put("deletePolicyByYwlsh", p -> delete(p.get("ywlsh")));
        AppServer.JSON.put("getPolicyRecordListByYhbh", p -> totals(p.get("yhbh"), p.get("st"), p.get("et")));
        AppServer.SOAP.put("getPolicyRecordListByYhbh", a -> totals((String) a.get("arg0"), (String) a.get("arg1"),
                (String) a.get("arg2")));
    }

    /** The agent's orders and policies matching the fields given (empty: any), newest first. */
    private static List<Map<String, String>> orders(Map<String, String> p) {
        List<Map<String, String>> found = AppServer.data().select("policies", o -> Objects.equals(o.get("khjlbh"), p.get("userId"))
                && matches(o.get("bdbh"), p.get("policyId")) && matches(o.get("sfzhm"), p.get("identityId"))
                && matches(o.get("yddh"), p.get("mobileNo")) && matches(o.get("bdzt"), p.get("policyState")));
        found.sort(Comparator.comparing((Map<String, String> o) -> o.get("xdsj")).reversed());
        return found;
    }

    private static boolean matches(String value, String wanted) {
        return wanted == null || wanted.isEmpty() || wanted.equals(value);
    }

    /** Deletes an unpaid order; a policy in force (or an unknown ywlsh) stays and gives false. */
    static boolean delete(String ywlsh) {
        Map<String, String> order = AppServer.data().find("policies", "ywlsh", ywlsh);
        return order != null && "0".equals(order.get("bdzt")) && AppServer.data().table("policies").remove(order);
    }

    /**
     * The agent's policies in force ordered from st to et (yyyyMMddHHmmss, the end day's "240000" included), per
     * product (tjbdbt): copies tjbdsl and total premium tjbdzj.
     */
    static List<Map<String, String>> totals(String yhbh, String st, String et) {
        Map<String, Map<String, String>> byProduct = new LinkedHashMap<>();
        for (Map<String, String> policy : AppServer.data().select("policies", o -> Objects.equals(o.get("khjlbh"), yhbh)
                && "1".equals(o.get("bdzt")))) {
            String ordered = policy.get("xdsj").replaceAll("[^0-9]", "");
            if (ordered.compareTo(st) < 0 || ordered.compareTo(et) > 0) {
                continue;
            }
            Map<String, String> total = byProduct.computeIfAbsent(policy.get("bdbt"), title -> {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("tjbdbt", title);
                row.put("tjbdsl", "0");
                row.put("tjbdzj", "0");
                return row;
            });
            total.put("tjbdsl", String.valueOf(Integer.parseInt(total.get("tjbdsl")) + Integer.parseInt(policy.get("bdsl"))));
            total.put("tjbdzj", String.valueOf(Math.round(Double.parseDouble(total.get("tjbdzj"))
                    + Double.parseDouble(policy.get("bdsjzj")))));
        }
        return new ArrayList<>(byProduct.values());
    }
}
