/*
 * The server replacement's buying and paying (see AppServer.java). An order is a record of the table
 * policies (fields of the bean Policy) whose bdzt is "0" (unpaid) until it is paid. The payment centre's TN is a
 * billing stand-in: it only names the order; no payment is taken here. The newer buying screens also read the
 * insurance products (table products, fields of the bean ProductDetailed plus the organisation zzjgbh).
 */
package appserver;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

final class OrderOps {

    private OrderOps() {
    }

    static void register() {
        AppServer.JSON.put("userCheck", p -> AppServer.data().find("users", "yhm", p.get("gCode")) != null
                ? true : new AppServer.Reply("工号校验失败", false));
        AppServer.JSON.put("auditPolicy", OrderOps::audit);
        AppServer.JSON.put("getXzByBxlxbh", p -> AppServer.data().select("products",
                r -> r.get("bxlxbh").equals(p.get("bxlxbh")) && r.get("zzjgbh").equals(p.get("zzjgbh"))));
        AppServer.JSON.put("getProductByCode_Name", p -> ProductOps.byCodeName(p.get("productCode"), p.get("productName")));
        AppServer.JSON.put("getUnionPay", p -> {
            Map<String, String> order = AppServer.data().find("policies", "ywlsh", p.get("ywlsh"));
            if (order == null || !"0".equals(order.get("bdzt"))
                    || Math.round(Double.parseDouble(p.get("zfje"))) != Math.round(Double.parseDouble(order.get("bddj")) * 100)) {
                return new AppServer.Reply("申请支付失败", false);
            }
            order.put("tn", "TN" + System.nanoTime());
            return new AppServer.Reply(order.get("tn"), true);
        });
    }

    /** 核保: checks the order against the product and stores it unpaid (auditType "update": the stored one). */
    private static Object audit(Map<String, String> p) {
        Map<String, String> product = AppServer.data().find("products", "xzdm", p.get("productNo"));
        String refusal = null;
        if (AppServer.data().find("users", "yhm", p.get("empNo")) == null) {
            refusal = "工号不存在";
        } else if (product == null) {
            refusal = "产品不存在";
        } else if (AppServer.empty(p.get("insurerName")) || AppServer.empty(p.get("insurantName"))) {
            refusal = "投保人或被保险人姓名为空";
        } else if (Double.parseDouble(p.get("realTotalPrice")) != Double.parseDouble(product.get("jyjg"))) {
            refusal = "保费与产品价格不符";
        } else {
            String birth = birth(p.get("insurantIdType"), p.get("insurantIdno"));
            int age = birth == null ? -1 : age(birth);
            if (age < Integer.parseInt(product.get("ksnl")) || age > Integer.parseInt(product.get("jsnl"))) {
                refusal = "被保险人年龄不符合投保要求";
            }
        }
        if (refusal != null) {
            return new AppServer.Reply(refusal, false);
        }
        Map<String, String> order = "update".equals(p.get("auditType")) && !AppServer.empty(p.get("policyId"))
                ? AppServer.data().find("policies", "bdbh", p.get("policyId")) : null;
        if (order == null) {
            order = new LinkedHashMap<>();
            AppServer.data().table("policies").add(order);
        }
        order.put("ywlsh", p.get("orderNo"));
        order.put("bdbh", order.containsKey("bdbh") ? order.get("bdbh") : "");
        order.put("xzbh", p.get("productNo"));
        order.put("bdbt", p.get("policyTitle"));
        order.put("bddj", p.get("realTotalPrice"));
        order.put("bdsjzj", p.get("realTotalPrice"));
        order.put("bdsl", "1");
        order.put("tbrxm", p.get("insurerName"));
        order.put("sfzhm", p.get("insurerIdno"));
        order.put("yddh", p.get("insurerMobile"));
        order.put("tbrsr", birth(p.get("insurerIdType"), p.get("insurerIdno")));
        order.put("cbrxm", p.get("insurantName"));
        order.put("cbrzjlx", p.get("insurantIdType"));
        order.put("zjlx", p.get("insurantIdType"));
        order.put("cbrzjhm", p.get("insurantIdno"));
        order.put("cbryddh", p.get("insurantMobile"));
        order.put("cbrsr", birth(p.get("insurantIdType"), p.get("insurantIdno")));
        String sex = p.get("insurantSex"); // M/F: a child's, as picked; else the ID card's sex digit (odd: male)
        String idno = p.get("insurantIdno");
        if (sex == null && "1".equals(p.get("insurantIdType")) && (idno.length() == 15 || idno.length() == 18)) {
            sex = (idno.charAt(idno.length() == 18 ? 16 : 14) - '0') % 2 == 1 ? "M" : "F";
        }
        order.put("cbrxb", "M".equals(sex) ? "男" : "F".equals(sex) ? "女" : "");
        order.put("sxsj", p.get("effDate"));
        order.put("shxsj", p.get("matuDate"));
        order.put("xdsj", PaymentOps.now());
        order.put("bdzt", "0");
        order.put("shzt", "1");
        order.put("cwyy", "订单未支付");
        order.put("khjlbh", p.get("managerId"));
        order.put("zzjgbh", p.get("organization"));
        return true;
    }

    /** The birth date (yyyy-MM-dd) in an ID card number (type 1), or the date itself (type 9, a child's birthday). */
    static String birth(String idType, String number) {
        String digits = number == null ? "" : number.replace("-", "");
        if ("1".equals(idType) && digits.length() == 18) {
            digits = digits.substring(6, 14);
        } else if ("1".equals(idType) || digits.length() != 8) {
            return null;
        }
        return digits.substring(0, 4) + "-" + digits.substring(4, 6) + "-" + digits.substring(6, 8);
    }

    /** Whole years from the birth date (yyyy-MM-dd) to today. */
    static int age(String birth) {
        Calendar now = Calendar.getInstance();
        int years = now.get(Calendar.YEAR) - Integer.parseInt(birth.substring(0, 4));
        int monthDay = (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH);
        if (monthDay < Integer.parseInt(birth.substring(5, 7)) * 100 + Integer.parseInt(birth.substring(8, 10))) {
            years--;
        }
        return years;
    }
}
