/*
 * The server replacement's reminders (see AppServer.java): the agent's customers whose birthday comes within 30 days
 * or was in the past week (table customers, birthday sr "yyyy-MM-dd"), each with its day count jg and the age the
 * customer turns; and the agent's policies (table policies, bdzt "1") whose lapse date shxsj lies in a date window,
 * paged. Both over SOAP (arg0..) and JSON.
 */
package appserver;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

final class ReminderOps {

    private ReminderOps() {
    }

    static void register() {
        AppServer.SOAP.put("getfutureBirthdayByYhbh", a -> birthdays((String) a.get("arg0"), true));
        AppServer.SOAP.put("getPassedBirthdayByYhbh", a -> birthdays((String) a.get("arg0"), false));
        AppServer.JSON.put("getfutureBirthdayByYhbh", p -> birthdays(p.get("yhbh"), true));
        AppServer.JSON.put("getPassedBirthdayByYhbh", p -> birthdays(p.get("yhbh"), false));
        AppServer.SOAP.put("getPassPolicyPageByCondition", a -> lapsing((String) a.get("arg0"), (String) a.get("arg1"),
                (String) a.get("arg2"), Integer.parseInt((String) a.get("arg3")), Integer.parseInt((String) a.get("arg4"))));
        // The JSON callers cut the first and last character of the result, so the page comes in a list.
        AppServer.JSON.put("getPassPolicyPageByCondition", p -> List.of(lapsing(p.get("userId"), p.get("st"), p.get("et"),
                Integer.parseInt(p.get("pageNo")), Integer.parseInt(p.get("pageSize")))));
    }

    /**
     * The agent's customers with a birthday in the coming 30 days (jg: days until it, 0 today) or in the past week
     * (jg: days since it, 0 today), nearest first; age: the age turned on that birthday.
     */
    static List<Map<String, String>> birthdays(String yhbh, boolean coming) {
        LocalDate today = LocalDate.now();
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> customer : AppServer.data().select("customers", c -> Objects.equals(c.get("khjlbh"), yhbh))) {
            String sr = customer.get("sr");
            if (sr == null || sr.length() < 10) {
                continue;
            }
            LocalDate born = LocalDate.parse(sr.substring(0, 10));
            LocalDate birthday = born.withYear(today.getYear());
            if (coming && birthday.isBefore(today)) {
                birthday = born.withYear(today.getYear() + 1);
            } else if (!coming && birthday.isAfter(today)) {
                birthday = born.withYear(today.getYear() - 1);
            }
            long days = Math.abs(ChronoUnit.DAYS.between(today, birthday));
            if (days < (coming ? 30 : 8)) {
                Map<String, String> reminder = new LinkedHashMap<>();
                reminder.put("tbrbh", customer.get("tbrbh"));
                reminder.put("zwxm", customer.get("zwxm"));
                reminder.put("yddh", customer.get("yddh"));
                reminder.put("sr", sr.substring(0, 10));
                reminder.put("jg", String.valueOf(days));
                reminder.put("age", String.valueOf(birthday.getYear() - born.getYear()));
                found.add(reminder);
            }
        }
        found.sort(Comparator.comparingInt(r -> Integer.parseInt(r.get("jg"))));
        return found;
    }

    /** Page pageNo of the agent's policies whose lapse date lies from the day of st to the day of et, soonest first. */
    static Map<String, Object> lapsing(String userId, String st, String et, int pageNo, int pageSize) {
        String from = st.substring(0, 10);
        String to = et.substring(0, 10);
        List<Map<String, String>> found = AppServer.data().select("policies", p -> Objects.equals(p.get("khjlbh"), userId)
                && "1".equals(p.get("bdzt")) && p.get("shxsj").substring(0, 10).compareTo(from) >= 0
                && p.get("shxsj").substring(0, 10).compareTo(to) <= 0);
        found.sort(Comparator.comparing(p -> p.get("shxsj")));
        return ProductOps.page(found, pageNo, pageSize);
    }
}
