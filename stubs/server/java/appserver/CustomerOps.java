/*
 * The server replacement's customers and their birthdays (see AppServer.java). A customer is a record of the table
 * customers, with the fields of the bean Customers; tbrbh identifies it and khjlbh names its agent (yhbbh).
 */
package appserver;

import java.util.LinkedHashMap;
import java.util.Map;

final class CustomerOps {

    private CustomerOps() {
    }

    static void register() {
        AppServer.SOAP.put("getCustomersById", a -> AppServer.data().find("customers", "tbrbh", (String) a.get("arg0")));
        AppServer.SOAP.put("addCustomers", a -> add(record(a.get("arg0"))));
        AppServer.SOAP.put("updateCustomers", a -> update(record(a.get("arg0"))));
        AppServer.SOAP.put("deleteCustomers", a -> delete((String) a.get("arg0")));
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
