/*
 * The server replacement's older buying, paying and recharging (SOAP; see AppServer.java). A policy is a record of the
 * table policies (fields of the bean Policy): addPolicy stores it unpaid (bdzt "0"); payPolicyByYwlsh takes its
 * premium (bdsjzj) from the agent's prepaid balance (ye in table users) and refuses when the balance is short. A
 * recharge is a record of the table advances (fields of the bean Advance), stored "充值中" (czzt "2").
 * The payment centres are billing stand-ins that take no money: the UnionPay TN, the phone-pay reply and the BestPay
 * order only name the order; nothing is paid or credited through them.
 */
package appserver;

import org.w3c.dom.Document;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

final class PaymentOps {

    /** The time a record is written with; the service gives it as a timestamp ("...:ss.0"). */
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private PaymentOps() {
    }

    static void register() {
        AppServer.SOAP.put("addPolicy", a -> addPolicy(CustomerOps.json((String) a.get("arg0"))));
        AppServer.SOAP.put("payPolicyByYwlsh", a -> pay((String) a.get("arg0")));
        AppServer.SOAP.put("updatePolicyDate", a -> updateDate((String) a.get("arg0"), (String) a.get("arg1"),
                (String) a.get("arg2")));
        AppServer.SOAP.put("updatePolicySerialNo_Sign", a -> updateSerialNo((String) a.get("arg0"),
                (String) a.get("arg1"), (String) a.get("arg2")));
        AppServer.SOAP.put("updateMsg", a -> updateOrder((String) a.get("arg0"), (String) a.get("arg1"),
                (String) a.get("arg2")));
        AppServer.SOAP.put("addPAPolicy", a -> submit((String) a.get("arg0")));
        AppServer.SOAP.put("addAdvance", a -> addAdvance(CustomerOps.json((String) a.get("arg0"))));
        AppServer.SOAP.put("getAdvanceListByCondition", a -> advances((String) a.get("arg0"), (String) a.get("arg1"),
                (String) a.get("arg2")));
        AppServer.SOAP.put("getUnionPay", a -> unionPayTn((String) a.get("arg0")));
        AppServer.SOAP.put("getTelPay", a -> telPay((String) a.get("arg0")));
        AppServer.SOAP.put("dispatchCommand", a -> bestPayOrder((String) a.get("arg1")));
    }

    static String now() {
        return new SimpleDateFormat(TIME, Locale.CHINA).format(new Date());
    }

    /** Stores a new order, unpaid: the agent and the product must exist, the premium be the product's price. */
    private static boolean addPolicy(Map<String, String> policy) {
        Map<String, String> product = AppServer.data().find("products", "xzdm", policy.get("xzbh"));
        if (AppServer.empty(policy.get("ywlsh")) || AppServer.data().find("policies", "ywlsh", policy.get("ywlsh")) != null
                || AppServer.data().find("users", "yhbbh", policy.get("khjlbh")) == null || product == null
                || AppServer.empty(policy.get("tbrxm")) || AppServer.empty(policy.get("sxsj")) || AppServer.empty(policy.get("shxsj"))) {
            return false;
        }
        int count = Math.max(1, Integer.parseInt(policy.get("bdsl")));
        if (Double.parseDouble(policy.get("bdsjzj")) != Double.parseDouble(product.get("jyjg")) * count) {
            return false;
        }
        policy.put("bdsl", String.valueOf(count));
        policy.put("bdbh", "");
        policy.put("pabdbh", "");
        policy.put("bdzt", "0");
        policy.put("shzt", "0");
        policy.put("cwyy", "订单未支付");
        policy.put("xdsj", now());
        AppServer.data().table("policies").add(policy);
        return true;
    }

    /** Pays an unpaid order from its agent's prepaid balance; refused when the balance is short. */
    private static boolean pay(String ywlsh) {
        Map<String, String> policy = AppServer.data().find("policies", "ywlsh", ywlsh);
        if (policy == null || !"0".equals(policy.get("bdzt"))) {
            return false;
        }
        Map<String, String> agent = AppServer.data().find("users", "yhbbh", policy.get("khjlbh"));
        double premium = Double.parseDouble(policy.get("bdsjzj"));
        double balance = agent == null ? 0 : Double.parseDouble(agent.get("ye"));
        if (agent == null || balance < premium) {
            return false;
        }
        agent.put("ye", String.format(Locale.ROOT, "%.2f", balance - premium));
        policy.put("bdzt", "1");
        policy.put("shzt", "1");
        policy.put("cwyy", "已支付");
        policy.put("bdbh", "PA" + ywlsh);
        policy.put("pabdbh", "PA" + ywlsh);
        return true;
    }

    /** New start and end (yyyy-MM-dd HH:mm:ss; the end may be "... 24:00:00") of an order. */
    private static boolean updateDate(String ywlsh, String start, String end) {
        Map<String, String> policy = AppServer.data().find("policies", "ywlsh", ywlsh);
        String time = "\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}";
        if (policy == null || start == null || end == null || !start.matches(time) || !end.matches(time)
                || end.compareTo(start) <= 0) {
            return false;
        }
        policy.put("sxsj", start);
        policy.put("shxsj", end);
        return true;
    }

    /** A new serial number (ywlsh) and signature for the policy numbered bdbh. */
    private static boolean updateSerialNo(String bdbh, String ywlsh, String qm) {
        Map<String, String> policy = AppServer.empty(bdbh) ? null : AppServer.data().find("policies", "bdbh", bdbh);
        if (policy == null || AppServer.empty(ywlsh) || AppServer.data().find("policies", "ywlsh", ywlsh) != null) {
            return false;
        }
        policy.put("ywlsh", ywlsh);
        policy.put("qm", qm == null ? "" : qm);
        return true;
    }

    /** The BestPay order number and signature of an order. */
    private static boolean updateOrder(String ywlsh, String ywptddh, String qm) {
        Map<String, String> policy = AppServer.data().find("policies", "ywlsh", ywlsh);
        if (policy == null || AppServer.empty(ywptddh)) {
            return false;
        }
        policy.put("ywptddh", ywptddh);
        policy.put("qm", qm == null ? "" : qm);
        return true;
    }

    /** Submits an order to the insurer: only a paid one is taken; the answer is shown to the user. */
    private static String submit(String ywlsh) {
        Map<String, String> policy = AppServer.data().find("policies", "ywlsh", ywlsh);
        if (policy == null) {
            return "提交失败,订单不存在";
        }
        if (!"1".equals(policy.get("bdzt"))) {
            return "提交失败,订单未支付";
        }
        policy.put("shzt", "1");
        return "提交成功,保单号:" + policy.get("pabdbh");
    }

    /** Stores a recharge of the agent, not yet paid (czzt "2"): a whole amount, by BestPay, phone pay or UnionPay. */
    private static boolean addAdvance(Map<String, String> advance) {
        if (AppServer.empty(advance.get("ywlsh")) || AppServer.data().find("advances", "ywlsh", advance.get("ywlsh")) != null
                || AppServer.data().find("users", "yhbbh", advance.get("khjlbh")) == null
                || advance.get("czje") == null || !advance.get("czje").matches("0*[1-9]\\d*")
                || !advance.get("zflx").matches("[123]") || ("2".equals(advance.get("zflx")) && AppServer.empty(advance.get("yhzh")))) {
            return false;
        }
        advance.put("czjlbh", "CZ" + advance.get("ywlsh"));
        advance.put("czsj", now());
        advance.put("czzt", "2");
        AppServer.data().table("advances").add(advance);
        return true;
    }

    /** The agent's recharges whose time falls between st and et (yyyyMMddHHmmss; et may end in 240000), newest first. */
    private static List<Map<String, String>> advances(String khjlbh, String st, String et) {
        List<Map<String, String>> found = AppServer.data().select("advances", r -> {
            String time = r.get("czsj").replaceAll("\\D", "");
            return r.get("khjlbh").equals(khjlbh) && time.compareTo(st) >= 0 && time.compareTo(et) <= 0;
        });
        found.sort(Comparator.comparing((Map<String, String> r) -> r.get("czsj")).reversed());
        List<Map<String, String>> shown = new ArrayList<>();
        for (Map<String, String> advance : found) {
            shown.add(shown(advance));
        }
        return shown;
    }

    /** A recharge as the service gives it: the time as a timestamp. */
    private static Map<String, String> shown(Map<String, String> advance) {
        Map<String, String> shown = new LinkedHashMap<>(advance);
        shown.put("czsj", advance.get("czsj") + ".0");
        return shown;
    }

    /** A UnionPay TN for a recharge by UnionPay that is not paid; it only names the recharge. */
    private static String unionPayTn(String ywlsh) {
        Map<String, String> advance = AppServer.data().find("advances", "ywlsh", ywlsh);
        if (advance == null || !"2".equals(advance.get("czzt"))) {
            return "申请支付失败";
        }
        if (!"3".equals(advance.get("zflx"))) {
            return "保单支付类型非银联支付";
        }
        advance.put("jylsh", "TN" + System.nanoTime());
        return advance.get("jylsh");
    }

    /** The phone-pay request of a recharge: the reply shown to the user; nothing is paid. */
    private static String telPay(String ywlsh) {
        Map<String, String> advance = AppServer.data().find("advances", "ywlsh", ywlsh);
        if (advance == null || !"2".equals(advance.get("zflx")) || !"2".equals(advance.get("czzt"))) {
            return null;
        }
        String account = advance.get("yhzh");
        return "通联电话支付订单已生成，充值" + advance.get("czje") + "元尚未支付，请留意尾号"
                + account.substring(Math.max(0, account.length() - 4)) + "的银行卡来电并按提示完成付款。";
    }

    /** BestPay's order for an unpaid order (PARTNERORDERID = its ywlsh, TXNAMOUNT in fen); nothing is paid. */
    private static String bestPayOrder(String request) throws Exception {
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(request.getBytes(StandardCharsets.UTF_8)));
        Map<String, String> order = new LinkedHashMap<>();
        for (String name : new String[] {"PARTNERID", "PRODUCTNO", "PARTNERORDERID", "TXNAMOUNT", "GOODSNAME",
                "GOODSCOUNT"}) {
            order.put(name, document.getElementsByTagName(name).item(0).getTextContent().trim());
        }
        Map<String, String> policy = AppServer.data().find("policies", "ywlsh", order.get("PARTNERORDERID"));
        boolean taken = policy != null && "0".equals(policy.get("bdzt"))
                && Math.round(Double.parseDouble(policy.get("bdsjzj")) * 100) == Long.parseLong(order.get("TXNAMOUNT"));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><PayPlatResponseParameter>")
                .append("<RESPONSECODE>").append(taken ? "000000" : "100001").append("</RESPONSECODE>")
                .append("<RESPONSECONTENT>").append(taken ? "订单已生成，尚未支付" : "订单不存在或金额不符")
                .append("</RESPONSECONTENT><RESULTDATESET>");
        order.put("PARTNERNAME", "平安保险");
        order.put("ORDERID", "YZF" + order.get("PARTNERORDERID"));
        order.put("RATING", "0");
        order.put("SIG", "SIG" + order.get("PARTNERORDERID"));
        for (Map.Entry<String, String> field : order.entrySet()) {
            xml.append('<').append(field.getKey()).append('>').append(field.getValue()).append("</")
                    .append(field.getKey()).append('>');
        }
        return xml.append("</RESULTDATESET></PayPlatResponseParameter>").toString();
    }
}
