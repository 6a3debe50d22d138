/*
 * The server replacement's user accounts (see AppServer.java): log-in checks the password of the user named; the
 * password change (old password checked); the bank accounts ("/a/b/c/"); finding the user name by phone and ID card;
 * registration: sendMsg keeps the code it sends (delivery ends at the device: table smsCodes holds the text), and
 * createManager accepts only that code, making the user (name the phone, password 888888, as the app tells); the
 * managers' profiles (table managers, bean Manager); the prepaid balance; and the start screen's banner list.
 */
package appserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

final class AccountOps {

    /** The fields of a user that the app is given (the bean User). */
    private static final String[] USER_FIELDS = {"yhm", "yhmc", "jsbh", "zzjgbh", "yhbbh", "lbbh", "sjhm"};
    private static final Random RANDOM = new Random();

    private AccountOps() {
    }

    static void register() {
        AppServer.JSON.put("checkUserLogin", p -> login(p.get("userId"), p.get("password")));
        AppServer.SOAP.put("checkUserLogin", a -> login((String) a.get("arg0"), (String) a.get("arg1")));
        AppServer.SOAP.put("queryYe", a -> balance((String) a.get("arg0")));
        AppServer.JSON.put("getViewPagerList", p -> AppServer.data().table("ads"));
        AppServer.SOAP.put("changePwd", a -> changePwd(AppServer.data().find("users", "yhm", (String) a.get("arg0")),
                (String) a.get("arg1"), (String) a.get("arg2")));
        AppServer.JSON.put("changePwd", p -> changePwd(AppServer.data().find("users", "yhbbh", p.get("userId")),
                p.get("oldPassword"), p.get("newPassword")));
        AppServer.SOAP.put("getYhzhByYhm", a -> {
            Map<String, String> user = AppServer.data().find("users", "yhm", (String) a.get("arg0"));
            return user == null ? null : user.get("yhzh");
        });
        AppServer.SOAP.put("updateYhzhByYhm", a -> {
            Map<String, String> user = AppServer.data().find("users", "yhm", (String) a.get("arg0"));
            if (user == null) {
                return false;
            }
            user.put("yhzh", (String) a.get("arg1"));
            return true;
        });
        AppServer.SOAP.put("getUserIdNameByInf", a -> userName((String) a.get("arg0"), (String) a.get("arg1")));
        AppServer.JSON.put("getUserIdNameByInf", p -> userName(p.get("phoneNum"), p.get("sfzNum")));
        AppServer.JSON.put("sendMsg", AccountOps::sendMsg);
        AppServer.JSON.put("createManager", AccountOps::createManager);
        AppServer.JSON.put("loadManagerByMobile", p -> AppServer.data().find("managers", "yddh", p.get("phoneNumber")));
        AppServer.JSON.put("loadManagerByIdCard", p -> AppServer.data().find("managers", "sfzhm", p.get("idCard")));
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

    /** Sets the new password when the old one is the user's; whether it did. */
    static boolean changePwd(Map<String, String> user, String oldPassword, String newPassword) {
        if (user == null || !user.get("password").equals(oldPassword) || newPassword == null || newPassword.isEmpty()) {
            return false;
        }
        user.put("password", newPassword);
        return true;
    }

    /** "用户名:" and the name of the user with this phone and ID card number, or the refusal text. */
    static String userName(String phone, String idCard) {
        for (Map<String, String> user : AppServer.data().table("users")) {
            if (phone.equals(user.get("sjhm")) && idCard.equalsIgnoreCase(user.get("sfzhm"))) {
                return "用户名:" + user.get("yhm");
            }
        }
        return "手机号码或身份证号码有误,请联系客服！";
    }

    /** Makes a 4-digit code for the phone and keeps it with the text that would be sent. */
    static Object sendMsg(Map<String, String> p) throws AppServer.Refused {
        String phone = p.get("phoneNumber");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new AppServer.Refused("手机号码格式不正确");
        }
        String code = String.format("%04d", RANDOM.nextInt(10000));
        AppServer.data().table("smsCodes").removeIf(sms -> phone.equals(sms.get("sjhm")));
        Map<String, String> sms = new LinkedHashMap<>();
        sms.put("sjhm", phone);
        sms.put("code", code);
        sms.put("body", "【E家平安】您的注册验证码为" + code + "，请勿告诉他人。");
        AppServer.data().table("smsCodes").add(sms);
        return true;
    }

    /** Registers the phone when the code is the one sent to it: a user named by the phone, password 888888. */
    static Object createManager(Map<String, String> p) throws AppServer.Refused {
        String phone = p.get("phoneNumber");
        Map<String, String> sms = AppServer.data().find("smsCodes", "sjhm", phone);
        if (sms == null || !sms.get("code").equals(p.get("vcode"))) {
            throw new AppServer.Refused("验证码错误");
        }
        if (AppServer.data().find("users", "yhm", phone) != null || AppServer.data().find("users", "sjhm", phone) != null) {
            throw new AppServer.Refused("该手机号码已注册");
        }
        AppServer.data().table("smsCodes").remove(sms);
        Map<String, String> manager = AppServer.data().find("managers", "yddh", phone);
        Map<String, String> user = new LinkedHashMap<>();
        user.put("yhm", phone);
        user.put("password", "888888");
        user.put("yhmc", manager == null ? phone : manager.get("zwxm"));
        user.put("jsbh", "2");
        user.put("zzjgbh", manager == null ? "3401" : manager.get("zzjgbh"));
        user.put("yhbbh", String.format("KHJL%04d", AppServer.data().table("users").size() + 1));
        user.put("lbbh", "1");
        user.put("sjhm", phone);
        user.put("sfzhm", manager == null ? "" : manager.get("sfzhm"));
        user.put("ye", "0.00");
        AppServer.data().table("users").add(user);
        return true;
    }
}
