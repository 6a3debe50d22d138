/*
 * The server replacement's customers (see AppServer.java). A customer is a record of the table
 * customers, with the fields of the bean Customers; tbrbh identifies it and khjlbh names its agent (yhbbh).
 */
package appserver;

import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CustomerOps {

    private CustomerOps() {
    }

    static void register() {
        AppServer.SOAP.put("getCustomersById", a -> AppServer.data().find("customers", "tbrbh", (String) a.get("arg0")));
        AppServer.SOAP.put("addCustomers", a -> add(record(a.get("arg0"))));
        AppServer.SOAP.put("updateCustomers", a -> update(record(a.get("arg0"))));
        AppServer.SOAP.put("deleteCustomers", a -> delete((String) a.get("arg0")));
        AppServer.SOAP.put("getCustomersListByCondition", a -> select((String) a.get("arg0"), (String) a.get("arg1"),
                (String) a.get("arg2"), (String) a.get("arg3"), null));
        AppServer.SOAP.put("getCustomersPageByCondition", a -> page(select((String) a.get("arg0"), (String) a.get("arg1"),
                (String) a.get("arg2"), (String) a.get("arg3"), (String) a.get("arg6")), (String) a.get("arg4"), (String) a.get("arg5")));
        // The newer screens parse the page as the only element of a list, and send a customer as its JSON text.
        AppServer.JSON.put("getCustomersPageByCondition", p -> Collections.singletonList(page(select(p.get("userId"),
                p.get("cName"), p.get("phoneNo"), p.get("identityId"), p.get("typeId")), p.get("pageNo"), p.get("pageSize"))));
        AppServer.JSON.put("addCustomers", p -> add(json(p.get("customers"))));
        AppServer.JSON.put("updateCustomers", p -> update(json(p.get("customers"))));
        AppServer.JSON.put("deleteCustomers", p -> delete(p.get("id")));
    }

    /** The agent's customers whose name, mobile and ID number contain the ones given and of the category given (empty: any). */
    static List<Map<String, String>> select(String khjlbh, String name, String phone, String id, String lbbh) {
        return AppServer.data().select("customers", c -> khjlbh != null && khjlbh.equals(c.get("khjlbh")) && like(c.get("zwxm"), name)
                && like(c.get("yddh"), phone) && like(c.get("sfzhm"), id) && (AppServer.empty(lbbh) || lbbh.equals(c.get("lbbh"))));
    }

    private static boolean like(String value, String part) {
        return AppServer.empty(part) || (value != null && value.contains(part.trim()));
    }

    /** Page pageNo (from 1) of pageSize records: pageNumber, recordCount, pageCount, pageItems. */
    static Map<String, Object> page(List<Map<String, String>> found, String pageNo, String pageSize) {
        return ProductOps.page(found, Integer.parseInt(pageNo.trim()), Integer.parseInt(pageSize.trim()));
    }

    /** A customer sent as JSON text (the bean Customers; absent fields are left out). */
    static Map<String, String> json(String text) {
        return AppServer.GSON.fromJson(text, new TypeToken<LinkedHashMap<String, String>>() {
        }.getType());
    }

    /** A customer sent as a nested element: its fields, as text. */
    @SuppressWarnings("unchecked")
    static Map<String, String> record(Object value) {
        Map<String, String> record = new LinkedHashMap<>();
        for (Map.Entry<String, Object> field : ((Map<String, Object>) value).entrySet()) {
            record.put(field.getKey(), field.getValue() == null ? "" : field.getValue().toString());
        }
        return record;
    }

    static boolean add(Map<String, String> customer) {
        if (customer.get("tbrbh") == null || AppServer.data().find("customers", "tbrbh", customer.get("tbrbh")) != null) {
            return false;
        }
        AppServer.data().table("customers").add(customer);
        return true;
    }

    static boolean update(Map<String, String> changes) {
        Map<String, String> customer = AppServer.data().find("customers", "tbrbh", changes.get("tbrbh"));
        if (customer == null) {
            return false;
        }
        customer.putAll(changes);
        return true;
    }

    static boolean delete(String tbrbh) {
        return AppServer.data().table("customers").remove(AppServer.data().find("customers", "tbrbh", tbrbh));
    }
}
