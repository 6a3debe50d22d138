/*
 * Drives the customer screens end to end under Robolectric against the in-process AppServer store.
 * It covers two query paths: the older one (KhcxActivity, QueryResulOfKftActivity,
 * KfDetailsInfoActivity, UpdateCustomerActivity) and the newer one (QueryBillsActivity,
 * QueryResultActivity, CustomerActivity, ModifyCustomerActivity), plus adding a customer. A test
 * usually starts MainActivity with an activityId, switches its tab, then opens each Intent a
 * screen starts in turn. It asserts on views, toasts and the rows AppServer.data() holds.
 * Config.user, Config.index and Config.customers are static state that the screens read and write,
 * so every test begins from a reset.
 */
package com.jalrolix.business.epingantl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;

import com.jalrolix.business.epingantl.activity.AddCustomerActivity;
import com.jalrolix.business.epingantl.activity.CustomerActivity;
import com.jalrolix.business.epingantl.activity.KfDetailsInfoActivity;
import com.jalrolix.business.epingantl.activity.KhcxActivity;
import com.jalrolix.business.epingantl.activity.MainActivity;
import com.jalrolix.business.epingantl.activity.ModifyCustomerActivity;
import com.jalrolix.business.epingantl.activity.QueryBillsActivity;
import com.jalrolix.business.epingantl.activity.QueryResulOfKftActivity;
import com.jalrolix.business.epingantl.activity.QueryResultActivity;
import com.jalrolix.business.epingantl.activity.SettingActivity;
import com.jalrolix.business.epingantl.activity.UpdateCustomerActivity;
import com.jalrolix.business.epingantl.bean.Customer;
import com.jalrolix.business.epingantl.bean.Customers;
import com.jalrolix.business.epingantl.helper.Config;
import com.jalrolix.business.epingantl.service.EPinganWebService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import appserver.AppServer;

public class CustomersTest extends AppTest {

    /**
     * Runs before every test because Config is static: an index left at 1 by
     * rowAndDetailsStartAPurchaseWithTheCustomer, or another user, would otherwise leak into the
     * next test.
     */
    @Before
    public void logIn() {
        Config.user = agent01();
        Config.index = 0;
    }

    /**
     * Builds MainActivity fully set up, with activityId choosing what it shows and the rest taken
     * as name/value pairs. For example, main("3", "name", "", "phoneNum", "13955520001", "id", "")
     * adds three pairs; an odd count throws on extras[i + 1].
     */
    private static MainActivity main(String activityId, String... extras) {
        Intent intent = new Intent().putExtra("activityId", activityId);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * Clicks the radio button that switches MainActivity's tab, then returns the activity the
     * one-argument tab yields, cast to T. Radio 0 skips the click and keeps the tab the activityId
     * opened, which mainActivityOpensTheResultListsDirectly relies on.
     */
    private static <T extends Activity> T tab(MainActivity main, int radio) {
        if (radio != 0) {
            click(main, radio);
        }
        return tab(main);
    }

    /**
     * Waits until the adapter exists and holds exactly count rows, since the lists may fill after
     * the screen opens. An exact count, rather than at least one, is what lets the tests prove
     * that paging stopped or that a row disappeared.
     */
    private static ListView rows(Activity activity, int id, int count) {
        ListView list = (ListView) activity.findViewById(id);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    /**
     * Seeds n extra customers for agent KHJL0001 in category 2, keyed KHT0, KHT1 and on. With n =
     * 8 the agent's six stored customers become 14, and category 2 grows from 3 to 11, the counts
     * the paging test waits for.
     */
    private static void addRows(int n) {
        for (int i = 0; i < n; i++) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("tbrbh", "KHT" + i);
            row.put("khjlbh", "KHJL0001");
            row.put("zwxm", "客户" + i);
            row.put("xb", "男");
            row.put("hf", "未婚");
            row.put("yddh", "1370000000" + i);
            row.put("sfzhm", "3401041980010100" + i);
            row.put("lbbh", "2");
            AppServer.data().table("customers").add(row);
        }
    }

    /**
     * A null result is read as the customer being absent, as in the delete tests.
     */
    private static Map<String, String> stored(String field, String value) {
        return AppServer.data().find("customers", field, value);
    }

    /**
     * Opens the older result list directly. Empty strings mean no condition, and lb is the
     * category number: "2" gives three rows, an empty lb all six of the agent's customers.
     */
    private static QueryResulOfKftActivity kfList(String name, String phone, String id, String lb) {
        return open(new Intent(RuntimeEnvironment.getApplication(), QueryResulOfKftActivity.class)
                .putExtra("name", name).putExtra("phoneNum", phone).putExtra("id", id).putExtra("lb", lb));
    }

    /** Tab C: the keypads fill mobile and ID, the category is ticked, the list shows the matching customers. */
    @Test
    public void tabCQueriesByKeypadsAndCategory() {
        MainActivity main = main("0");
        KhcxActivity khcx = tab(main, R.id.radio_button2);
        // Mobile keypad digits 1, 3, 9 and 5 build the partial number 1395 that the query Intent
        // carries.
        for (int key : new int[] {R.id.digitkeypad_1, R.id.digitkeypad_3, R.id.digitkeypad_9, R.id.digitkeypad_5}) {
            click(khcx, key);
        }
        // Nine ID keypad presses build 340104196, a partial ID sent as is.
        for (int key : new int[] {R.id.idkeyboard_3, R.id.idkeyboard_4, R.id.idkeyboard_0, R.id.idkeyboard_1,
                R.id.idkeyboard_0, R.id.idkeyboard_4, R.id.idkeyboard_1, R.id.idkeyboard_9, R.id.idkeyboard_6}) {
            click(khcx, key);
        }
        // Ticking this box makes lb "1"; with nothing ticked it stays empty, as the next test
        // shows.
        click(khcx, R.id.kh_info_xbkh);
        click(khcx, R.id.btn_query);
        Intent query = waitForStarted(khcx);
        assertEquals("1395", query.getStringExtra("phoneNum"));
        assertEquals("340104196", query.getStringExtra("id"));
        assertEquals("1", query.getStringExtra("lb"));
        // Only one of the agent's customers matches both partial numbers and category 1, so the
        // list settles at one row.
        QueryResulOfKftActivity list = open(query);
        ListView rows = rows(list, R.id.list, 1);
        assertEquals("刘洋", ((Customers) rows.getAdapter().getItem(0)).getZwxm());
        // The header echoes the phone and ID conditions but not the category.
        assertEquals("输入查询条件 手机号码:1395 身份证号码:340104196 的查询结果", text(list, R.id.txt_textview));
    }

    /** The rules of the query: no category ticked lists all, only the agent's own customers, an empty result is no failure. */
    @Test
    public void queryListsOnlyTheAgentsCustomersOfTheCategoryAsked() {
        MainActivity main = main("0");
        KhcxActivity khcx = tab(main, R.id.radio_button2);
        click(khcx, R.id.btn_query);
        Intent query = waitForStarted(khcx);
        // With no category ticked, lb is empty and the list shows all six of the agent's
        // customers.
        assertEquals("", query.getStringExtra("lb"));
        rows(open(query), R.id.list, 6);
        rows(kfList("", "", "", "2"), R.id.list, 3);
        // A name with no match gives an empty list, and no failure toast follows.
        rows(kfList("吴磊", "", "", ""), R.id.list, 0);
        assertNull(ShadowToast.getTextOfLatestToast());
        // Calls the DAO directly: agent KHJL0002 has one customer on page 1 of size 10, so results
        // are filtered per agent.
        assertEquals(1, EPinganWebService.getInstance().customersDaoIml()
                .getCustomersPageByCondition("KHJL0002", "", "", "", 1, 10, "").getPageItems().size());
        // The list variant finds 赵敏 from an ID part passed as its fourth condition.
        assertEquals("赵敏", EPinganWebService.getInstance().customersDaoIml()
                .getCustomersListByCondition("KHJL0001", "", "", "3401041995").get(0).getZwxm());
    }

    /** Both result lists load 10 a page, the next on scrolling to the end, and nothing past the last page. */
    @Test
    public void resultListsPageTenAtATimeAndStopAtTheEnd() {
        // Eight extra rows give the agent 14 customers, so a first page of 10 and a second of 4.
        addRows(8);
        QueryResulOfKftActivity kf = kfList("", "", "", "");
        ListView list = rows(kf, R.id.list, 10);
        AppServer.data().table("customers").add(null); // the server fails on the next page
        scrollToEnd(kf, list, 0, 10);
        waitForToast("查询失败！");
        // Removing the null row lets the same scroll retry the failed page. The failure therefore
        // must not advance the page counter, or rows 11 to 14 would be skipped.
        AppServer.data().table("customers").remove(null);
        scrollToEnd(kf, list, 0, 10); // the failed page is asked for again
        rows(kf, R.id.list, 14);
        // The second page was short (4 of 10), so scrolling again must not ask for more; the count
        // stays 14.
        scrollToEnd(kf, list, 0, 14);
        rows(kf, R.id.list, 14);

        AppServer.data().table("customers").add(null); // the server fails on the first page
        // The newer list with type 2 and empty conditions starts while the server still fails, so
        // its first page fails.
        QueryResultActivity ng = open(new Intent(kf, QueryResultActivity.class).putExtra("user", Config.user)
                .putExtra("type", "2").putExtra("name", "").putExtra("idCard", "").putExtra("phone", ""));
        // Waiting for the progress dialog to close makes sure the failed request has finished
        // before the null row is removed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        AppServer.data().table("customers").remove(null);
        scrollToEnd(ng, (ListView) ng.findViewById(R.id.listview), 0, 0); // the failed page is asked for again
        // Type 2 now has 3 stored plus 8 seeded rows, 11 in all: a page of 10, then 1.
        ListView ngList = rows(ng, R.id.listview, 10);
        scrollToEnd(ng, ngList, 0, 10);
        rows(ng, R.id.listview, 11);
        scrollToEnd(ng, ngList, 0, 11);
        rows(ng, R.id.listview, 11);
    }

    /** A row opens the details; call dials; delete asks first, then the customer is gone from the server and the list. */
    @Test
    public void detailsCallAndDeleteAfterConfirming() {
        // Unfiltered, row 1 is KH0002, 陈红.
        QueryResulOfKftActivity list = kfList("", "", "", "");
        ListView rows = rows(list, R.id.list, 6);
        // The test clicks the inner layout of the view the adapter builds, because that is where
        // the row's click starts the details.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.linearLayout2).performClick();
        KfDetailsInfoActivity details = open(waitForStarted(list));
        assertEquals("陈红", text(details, R.id.kh_info_xb));
        assertEquals("13955520002", text(details, R.id.kh_info_yddh));
        assertEquals("未婚", text(details, R.id.hf));
        click(details, R.id.btn_call);
        // Call starts an Intent whose data is the tel: URI of the mobile number shown.
        assertEquals("tel:13955520002", waitForStarted(details).getDataString());

        click(details, R.id.btn_save);
        // The neutral button cancels, so the customer must still be stored.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        assertNotNull(stored("tbrbh", "KH0002"));
        click(details, R.id.btn_save);
        // The positive button confirms. The row leaves the server, the details finish, and the
        // list under them drops to five rows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast("客户删除成功！");
        assertNull(stored("tbrbh", "KH0002"));
        assertTrue(details.isFinishing());
        rows(list, R.id.list, 5);
    }

    /** 立即投保 on a row or in the details hands the customer to the buying screens through MainActivity and Config. */
    @Test
    public void rowAndDetailsStartAPurchaseWithTheCustomer() {
        MainActivity main = main("0");
        KhcxActivity khcx = tab(main, R.id.radio_button2);
        click(khcx, R.id.btn_query);
        QueryResulOfKftActivity list = open(waitForStarted(khcx));
        ListView rows = rows(list, R.id.list, 6);
        // Row 2's 立即投保 button restarts MainActivity with activityId 0, sets Config.index to 1 and
        // Config.customers to that customer, and finishes both query screens.
        rows.getAdapter().getView(2, null, rows).findViewById(R.id.btn_lijitoubao).performClick();
        Intent buy = waitForStarted(list);
        assertEquals(MainActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("0", buy.getStringExtra("activityId"));
        assertEquals(1, Config.index);
        assertEquals("刘洋", Config.customers.getZwxm());
        assertTrue(khcx.isFinishing() && list.isFinishing());

        // Resetting the index lets the second half prove that the details button sets it on its
        // own.
        Config.index = 0;
        khcx = tab(main("0"), R.id.radio_button2);
        click(khcx, R.id.btn_query);
        list = open(waitForStarted(khcx));
        rows = rows(list, R.id.list, 6);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.linearLayout2).performClick();
        KfDetailsInfoActivity details = open(waitForStarted(list));
        click(details, R.id.btn_details_toubao);
        buy = waitForStarted(details);
        assertEquals("0", buy.getStringExtra("activityId"));
        assertEquals(1, Config.index);
        assertEquals("王建国", Config.customers.getZwxm());
    }

    /**
     * Goes from list to details to edit for 刘洋 (KH0003), the only customer with that name.
     */
    private UpdateCustomerActivity editLiuYang() {
        QueryResulOfKftActivity list = kfList("刘洋", "", "", "");
        ListView rows = rows(list, R.id.list, 1);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.linearLayout2).performClick();
        KfDetailsInfoActivity details = open(waitForStarted(list));
        click(details, R.id.btn_modify);
        return open(waitForStarted(details));
    }

    /** The edit screen saves the changed fields; the details and the next query show them. */
    @Test
    public void updateCustomerSavesTheEdit() {
        UpdateCustomerActivity edit = editLiuYang();
        assertEquals("13955520003", text(edit, R.id.update_info_yddh));
        // Changes the occupation, ticks unmarried and the category that stores lbbh 2, then saves.
        type(edit, R.id.update_info_zy, "律师");
        click(edit, R.id.update_info_wh);
        click(edit, R.id.update_mbkh);
        click(edit, R.id.btn_save);
        waitForToast("客户信息修改成功！");
        // The details screen is still open and is reached through its static instance; it already
        // shows the new occupation.
        assertEquals("律师", text(KfDetailsInfoActivity.kfDetailsInfoActivity, R.id.kh_info_zy));
        Map<String, String> saved = stored("tbrbh", "KH0003");
        assertEquals("律师", saved.get("zy"));
        assertEquals("未婚", saved.get("hf"));
        assertEquals("2", saved.get("lbbh"));
        // The birthday stays 1963-02-11, the date held in ID 340104196302110034 (digits 19630211).
        assertEquals("1963-02-11", saved.get("sr"));
        // Moving 刘洋 into category 2 raises that category from 3 rows to 4.
        rows(kfList("", "", "", "2"), R.id.list, 4);
    }

    /** The edit screen's checks: name and a numeric mobile required, a valid 18-digit ID, a valid e-mail when given. */
    @Test
    public void updateCustomerChecksTheForm() {
        // The checks stop at the first failure, so each field is made valid before the next one is
        // broken.
        UpdateCustomerActivity edit = editLiuYang();
        type(edit, R.id.update_info_xb, "");
        click(edit, R.id.btn_save);
        waitForToast("客户的姓名不能为空！");
        type(edit, R.id.update_info_xb, "刘洋");
        // The dash makes the mobile number non-numeric.
        type(edit, R.id.update_info_yddh, "139-5552");
        click(edit, R.id.btn_save);
        waitForToast("客户的手机号码格式不正确！");
        type(edit, R.id.update_info_yddh, "13955520003");
        // This ID differs from the stored valid one only in its last digit, the check digit of the
        // 18-digit ID, so it fails validation.
        type(edit, R.id.update_info_sfhm, "340104196302110035");
        click(edit, R.id.btn_save);
        waitForToast("身份证无效，不是合法的身份证号码");
        type(edit, R.id.update_info_sfhm, "340104196302110034");
        type(edit, R.id.update_info_dzyx, "liu@");
        click(edit, R.id.btn_save);
        waitForToast("客户的邮箱格式不正确！");
        // None of the refused saves reached the server: the stored e-mail is still empty.
        assertEquals("", stored("tbrbh", "KH0003").get("dzyx"));
    }

    /** Tab B: the category and name go to the newer list, a row opens the details, 马上投保 hands the customer back. */
    @Test
    public void tabBQueriesOpensDetailsAndHandsTheCustomerBack() {
        MainActivity main = main("0");
        QueryBillsActivity form = tab(main, R.id.radio_button1);
        // This radio button selects type "1", as the started Intent shows.
        click(form, R.id.radioButtton2);
        type(form, R.id.name, "刘");
        click(form, R.id.query);
        Intent query = waitForStarted(form);
        assertEquals("1", query.getStringExtra("type"));
        QueryResultActivity list = open(new Intent(query));
        ListView rows = rows(list, R.id.listview, 1);
        // This list reacts to item clicks, where the older list needs the inner layout clicked.
        rows.performItemClick(null, 0, 0);
        CustomerActivity details = open(waitForStarted(list));
        assertEquals("刘洋", text(details, R.id.name));
        assertEquals("续保客户", text(details, R.id.type));
        assertEquals("退休", text(details, R.id.professional));

        // 马上投保 sets result code 12 on the list. The test then hands that result to the form, which
        // finishes with the Customer in its own result.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.mstb).performClick();
        assertEquals(12, shadowOf(list).getResultCode());
        shadowOf(form).receiveResult(query, 12, shadowOf(list).getResultIntent());
        waitFor(form::isFinishing);
        assertEquals("刘洋", ((Customer) shadowOf(form).getResultIntent().getSerializableExtra("customer")).getZwxm());
    }

    /**
     * Opens the newer list for type 1, which holds three rows, and clicks one. The array returns
     * the list to the caller as a second result.
     */
    private CustomerActivity customerDetails(QueryResultActivity[] list, int row, int rowCount) {
        list[0] = open(new Intent(RuntimeEnvironment.getApplication(), QueryResultActivity.class)
                .putExtra("user", Config.user).putExtra("type", "1").putExtra("name", "").putExtra("idCard", "")
                .putExtra("phone", ""));
        rows(list[0], R.id.listview, rowCount).performItemClick(null, row, row);
        return open(waitForStarted(list[0]));
    }

    /** The newer details delete after confirming; the list drops the row and the server the customer. */
    @Test
    public void customerDeleteAfterConfirming() {
        QueryResultActivity[] list = new QueryResultActivity[1];
        // Row 1 of the three is KH0003, 刘洋.
        CustomerActivity details = customerDetails(list, 1, 3);
        click(details, R.id.delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast("删除成功");
        assertNull(stored("tbrbh", "KH0003"));
        // After the details report QueryResultActivity.OK, the list drops the row, so 孙强 moves up
        // to index 1.
        assertEquals(QueryResultActivity.OK, shadowOf(details).getResultCode());
        shadowOf(list[0]).receiveResult(details.getIntent(), QueryResultActivity.OK, shadowOf(details).getResultIntent());
        ListView rows = rows(list[0], R.id.listview, 2);
        assertEquals("孙强", ((Customer) rows.getAdapter().getItem(1)).getZwxm());
    }

    /** The modify screen shows the stored choices and saves the change to that customer; the next query sees it. */
    @Test
    public void modifyCustomerSavesTheChange() {
        // The ID is rewritten to 15 digits before the screens open. The birthday is read first so
        // the test can check that the save keeps it unchanged.
        stored("tbrbh", "KH0002").put("sfzhm", "340104910923002");
        String birthday = stored("tbrbh", "KH0002").get("sr");
        QueryResultActivity[] list = new QueryResultActivity[1];
        CustomerActivity details = customerDetails(list, 0, 3);
        click(details, R.id.modify);
        Intent edit = waitForStarted(details);
        ModifyCustomerActivity modify = open(edit);
        // Each spinner must open on KH0002's stored value.
        assertEquals("女", ((Spinner) modify.findViewById(R.id.sex)).getSelectedItem());
        assertEquals("未婚", ((Spinner) modify.findViewById(R.id.marriage)).getSelectedItem());
        assertEquals("续保客户", ((Spinner) modify.findViewById(R.id.type)).getSelectedItem());
        type(modify, R.id.phoneNumber, "13955520099");
        click(modify, R.id.addCustomer);
        // The save reaches the server after the click, so the test waits for the new number to be
        // stored.
        waitFor(() -> "13955520099".equals(stored("tbrbh", "KH0002").get("yddh")));
        Map<String, String> saved = stored("tbrbh", "KH0002");
        assertEquals("未婚", saved.get("hf"));
        assertEquals("1", saved.get("lbbh"));
        assertEquals(birthday, saved.get("sr"));
        // CUSTOMER is the result code the modify screen sets. The test then passes each result on
        // by hand, from modify to details and from details to the list.
        waitFor(() -> shadowOf(modify).getResultCode() == CustomerActivity.CUSTOMER);
        modify.finish(); // back to the details and the list, which show the change
        shadowOf(details).receiveResult(edit, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
        assertEquals("13955520099", text(details, R.id.phoneNumber));
        // the list opened the details for result OK (the three screens share one Intent here, so it is named by its code)
        shadowOf(list[0]).callOnActivityResult(QueryResultActivity.OK, shadowOf(details).getResultCode(),
                shadowOf(details).getResultIntent());
        assertEquals("13955520099", ((Customer) ((ListView) list[0].findViewById(R.id.listview)).getAdapter()
                .getItem(0)).getYddh());
        // Reopening the list queries the server again, so the number now shown comes from storage.
        customerDetails(list, 0, 3);
        assertEquals("13955520099", ((Customer) ((ListView) list[0].findViewById(R.id.listview)).getAdapter()
                .getItem(0)).getYddh());
    }

    /** A contacts pick, as the picker answers it. */
    public static class Contacts extends QueryProvider {
        /**
         * Stands in for the contacts provider. Phone URIs answer one number written with dashes;
         * any other URI answers a contact with _ID 7, the id the pick result carries.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor phones = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER});
                phones.addRow(new Object[] {"139-5552-0077"});
                return phones;
            }
            MatrixCursor contact = new MatrixCursor(new String[] {ContactsContract.Contacts.DISPLAY_NAME,
                    ContactsContract.Contacts._ID});
            contact.addRow(new Object[] {"黄蓉", "7"});
            return contact;
        }
    }

    /** Tab C's add: name and phone from the contacts, the ID typed; the customer is stored for the agent. */
    @Test
    public void addCustomerWithNameAndPhoneFromTheContacts() {
        // Registers the provider under the contacts authority so the add screen's queries reach
        // it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        MainActivity main = main("0");
        KhcxActivity khcx = tab(main, R.id.radio_button2);
        click(khcx, R.id.btn_add);
        AddCustomerActivity add = open(waitForStarted(khcx));
        click(add, R.id.addressBook);
        Intent pick = waitForStarted(add);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick result returns the contacts URI for id 7, which the add screen reads for the
        // name and phone.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        assertEquals("黄蓉", text(add, R.id.name));
        // The dashes of 139-5552-0077 are stripped before the number is shown.
        assertEquals("13955520077", text(add, R.id.phoneNumber));
        type(add, R.id.idCard, "340104198808080070");
        ((Spinner) add.findViewById(R.id.marriage)).setSelection(1);
        click(add, R.id.addCustomer);
        waitForToast("添加客户成功!");
        Map<String, String> saved = stored("sfzhm", "340104198808080070");
        assertEquals("KHJL0001", saved.get("khjlbh"));
        assertEquals("黄蓉", saved.get("zwxm"));
        // The birthday comes from the ID's digits 19880808.
        assertEquals("1988-08-08", saved.get("sr"));
        // The customer is stored in category 2, and the filtered query then finds it there.
        assertEquals("2", saved.get("lbbh"));
        rows(kfList("黄蓉", "", "", "2"), R.id.list, 1);
    }

    /** The add screen's checks: name, mobile and ID required, e-mail valid when given, an ID already stored refused. */
    @Test
    public void addCustomerChecksTheFormAndRefusesAKnownId() {
        AddCustomerActivity add = open(new Intent(RuntimeEnvironment.getApplication(),
                AddCustomerActivity.class).putExtra("user", Config.user));
        click(add, R.id.addCustomer);
        waitForToast("姓名不能为空!");
        type(add, R.id.name, "郭靖");
        type(add, R.id.phoneNumber, "1395552");
        click(add, R.id.addCustomer);
        waitForToast("手机号码格式不正确!");
        type(add, R.id.phoneNumber, "13955520088");
        click(add, R.id.addCustomer);
        // No ID has been typed, so the ID check fails.
        waitForToast("身份证号码格式不正确!");
        type(add, R.id.idCard, "340104199507300046");
        type(add, R.id.email, "guo@");
        click(add, R.id.addCustomer);
        waitForToast("邮箱格式不正确!");
        type(add, R.id.email, "");
        click(add, R.id.addCustomer);
        // 340104199507300046 is 赵敏's stored ID, so a valid but known ID is refused.
        waitForToast("此身份证号码已存在");
        // Still six customers for the agent: none of the refused attempts stored a row.
        assertEquals(6, AppServer.data().select("customers", c -> "KHJL0001".equals(c.get("khjlbh"))).size());
    }

    /**
     * MainActivity's activityId 3 and 2 open the older and the newer result list with the conditions given; the
     * settings button still opens the settings.
     */
    @Test
    public void mainActivityOpensTheResultListsDirectly() {
        // activityId 3 opens the older list in the current tab with these conditions, so radio 0
        // keeps that tab.
        QueryResulOfKftActivity kf = tab(main("3", "name", "", "phoneNum", "13955520001", "id", ""), 0);
        assertEquals("王建国", ((Customers) rows(kf, R.id.list, 1).getAdapter().getItem(0)).getZwxm());
        // activityId 2 takes the conditions bdbh, sjhm and sfzhm; this full ID matches only 赵敏.
        MainActivity main = main("2", "bdbh", "", "sjhm", "", "sfzhm", "340104199507300046");
        QueryResultActivity ng = tab(main, 0);
        assertEquals("赵敏", ((Customer) rows(ng, R.id.listview, 1).getAdapter().getItem(0)).getZwxm());
        click(main, R.id.radio_button3);
        // Android's TabHost shows the first tab of the tag selected (Robolectric's, the last)
        TabHost.TabSpec shown = shadowOf(main.getTabHost()).getSpecByTag(main.getTabHost().getCurrentTabTag());
        // The settings tab's content is an Intent, which is opened to check that it names
        // SettingActivity.
        assertTrue(open(shadowOf(shown).getContentAsIntent()) instanceof SettingActivity);
    }
}
