/*
 * The server replacement's product categories and insurance products (tables categories, products) (see AppServer.java).
 * A category (bxlxbh, bxlxmc) and a product (fields of the bean Product) belong to an organisation (zzjgbh); the
 * category list of the organisation 20001 is the one getJYXproductType answers.
 */
package appserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ProductOps {

    private ProductOps() {
    }

    static void register() {
        AppServer.SOAP.put("getAllProductType", a -> categories((String) a.get("arg0")));
        AppServer.SOAP.put("getJYXproductType", a -> categories("20001"));
        AppServer.SOAP.put("getProductByProductType", a -> AppServer.data().select("products",
                p -> p.get("zzjgbh").equals(a.get("arg0")) && p.get("bxlxbh").equals(a.get("arg1"))));
        AppServer.SOAP.put("getProductByCode_Name", a -> byCodeName((String) a.get("arg0"), (String) a.get("arg1")));
    }

    /** The product with the code (xzdm) and name (xzmc), or null. */
    static Map<String, String> byCodeName(String xzdm, String xzmc) {
        return AppServer.data().select("products", p -> p.get("xzdm").equals(xzdm) && p.get("xzmc").equals(xzmc)).stream()
                .findFirst().orElse(null);
    }

    /** The categories of the organisation, as the bean ProductType has them. */
    private static List<Map<String, String>> categories(String zzjgbh) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> category : AppServer.data().select("categories", c -> c.get("zzjgbh").equals(zzjgbh))) {
            Map<String, String> shown = new LinkedHashMap<>();
            shown.put("bxlxbh", category.get("bxlxbh"));
            shown.put("bxlxmc", category.get("bxlxmc"));
            found.add(shown);
        }
        return found;
    }

    /** Page pageNo (from 1) of the records, pageSize a page, as the bean Page has it (pageItems: the page's records). */
    static Map<String, Object> page(List<Map<String, String>> records, int pageNo, int pageSize) {
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("pageNumber", pageNo);
        page.put("recordCount", records.size());
        page.put("pageCount", (records.size() + pageSize - 1) / pageSize);
        int from = Math.min(records.size(), Math.max(0, (pageNo - 1) * pageSize));
        page.put("pageItems", new ArrayList<>(records.subList(from, Math.min(records.size(), from + pageSize))));
        return page;
    }
}
