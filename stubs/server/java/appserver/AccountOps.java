/*
 * The server replacement's user accounts (see AppServer.java): log-in checks the password of the user named; the
 * prepaid balance; and the start screen's banner list.
 */
package appserver;

import java.util.LinkedHashMap;
import java.util.Map;

final class AccountOps {

    /** The fields of a user that the app is given (the bean User). */
    private static final String[] USER_FIELDS = {"yhm", "yhmc", "jsbh", "zzjgbh", "yhbbh", "lbbh", "sjhm"};

    private AccountOps() {
    }

    static void register() {
        AppServer.JSON.put("checkUserLogin", p -> login(p.get("userId"), p.get("password")));
        AppServer.SOAP.put("checkUserLogin", a -> login((String) a.get("arg0"), (String) a.get("arg1")));
        AppServer.SOAP.put("queryYe", a -> balance((String) a.get("arg0")));
        AppServer.JSON.put("getViewPagerList", p -> AppServer.data().table("ads"));
    }

    /** The prepaid balance of the agent (user number yhbbh), or null for an unknown agent. */
    static String balance(String yhbbh) {
        Map<String, String> user = AppServer.data().find("users", "yhbbh", yhbbh);
        return user == null ? null : user.get("ye");
    }

    /** The user with this name and password, or null. */
    static Map<String, String> login(String name, String password) {
        Map<String, String> user = AppServer.data().find("users", "yhm", name);
        if (user == null || !user.get("password").equals(password)) {
            return null;
        }
        Map<String, String> shown = new LinkedHashMap<>();
        for (String field : USER_FIELDS) {
            shown.put(field, user.get(field));
        }
        return shown;
    }
}
