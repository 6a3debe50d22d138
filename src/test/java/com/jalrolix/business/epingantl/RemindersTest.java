/*
 * Tests the birthday and lapse reminders, both the tabbed screens and the fragment-based
 * BDTXActivity and BirthdayActivity, against the AppServer tables. addCustomer and addPolicies add
 * rows relative to today before a screen is built. loaded and fragmentList wait until a list has
 * rows before its count is checked. The paging tests add a null row to the policies table so the
 * server fails, scroll to the end, remove the row and scroll again, then check the row count and
 * the adapter's change notification. addPolicies is also used by PoliciesTest to make a second
 * page.
 */
package com.jalrolix.business.epingantl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrolix.business.epingantl.activity.BDTXActivity;
import com.jalrolix.business.epingantl.activity.BirthdayActivity;
import com.jalrolix.business.epingantl.activity.BirthdayDetailsActivity;
import com.jalrolix.business.epingantl.activity.BirthdayReminderTabActivity;
import com.jalrolix.business.epingantl.activity.PassPolicyActivity;
import com.jalrolix.business.epingantl.activity.PolicyDetailsInfoActivity;
import com.jalrolix.business.epingantl.activity.PolicyReminderTabActivity;
import com.jalrolix.business.epingantl.activity.UpcomingPolicyActivity;
import com.jalrolix.business.epingantl.adpter.PassPolicyAdapter;
import com.jalrolix.business.epingantl.adpter.UpcomingPolicyAdapter;
import com.jalrolix.business.epingantl.bean.Policy;
import com.jalrolix.business.epingantl.helper.Config;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import appserver.AppServer;

/** The birthday and lapse reminders: the tabs of tab A's reminder buttons, and BDTXActivity / BirthdayActivity. */
public class RemindersTest extends AppTest {

    /**
     * The wait only needs at least one row, so callers assert the exact count afterwards. An empty
     * list keeps the wait from ending.
     */
    static ListView loaded(Activity screen, int id) {
        ListView list = (ListView) screen.findViewById(id);
        waitFor(() -> rows(list) > 0);
        return list;
    }

    /**
     * Adds a customer of agent KHJL0001 whose name is the same as its number, so a row can be told
     * apart by name. sr is stored as ISO year-month-day text through LocalDate.toString.
     */
    static void addCustomer(String tbrbh, LocalDate sr) {
        Map<String, String> customer = new LinkedHashMap<>();
        customer.put("tbrbh", tbrbh);
        customer.put("khjlbh", "KHJL0001");
        customer.put("zwxm", tbrbh);
        customer.put("yddh", "13900000000");
        customer.put("sr", sr.toString());
        AppServer.data().table("customers").add(customer);
    }

    /** Policies of agent01 in force, lapsing the given number of days from today. */
    static void addPolicies(int count, int days) {
        // Each policy is a copy of order 202600000001, so it keeps every other field of that order
        // and changes only its key and lapse date.
        for (int i = 0; i < count; i++) {
            // The LinkedHashMap constructor copies the entries, so the template row in the table
            // stays unchanged.
            Map<String, String> policy = new LinkedHashMap<>(AppServer.data().find("policies", "ywlsh", "202600000001"));
            // The key is "3", then days, then "0", then i; with days 20 and i 5 that gives 32005.
            // Since i comes last, the keys within one call are distinct.
            policy.put("ywlsh", "3" + days + "0" + i);
            // The lapse date is counted from today, so the policy lands in the same reminder
            // window on any run day.
            policy.put("shxsj", LocalDate.now().plusDays(days).toString());
            AppServer.data().table("policies").add(policy);
        }
    }

    /**
     * The coming tab shows three customers, with row 0 due in 3 days and turning 45. Its row opens
     * the customer details, passing the id KH0001 as a String under "object". The second radio
     * button switches to the passed birthdays.
     */
    @Test
    public void birthdayTabsListTheComingAndPassedBirthdaysAndOpenTheCustomer() {
        Config.user = agent01();
        BirthdayReminderTabActivity tabs = Robolectric.buildActivity(BirthdayReminderTabActivity.class).setup().get();
        Activity coming = tab(tabs);
        ListView list = loaded(coming, R.id.upcoming_birthday_list);
        assertEquals(3, rows(list));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("王建国", text(row, R.id.upcoming_birthday_name));
        assertEquals("3", text(row, R.id.upcoming_birthday_day));
        assertEquals("45岁生日", text(row, R.id.upcoming_birthday_txt));

        row.findViewById(R.id.upcoming_birthday_ly0).performClick();
        Intent next = shadowOf(coming).getNextStartedActivity();
        assertEquals("KH0001", next.getStringExtra("object"));
        BirthdayDetailsActivity details = open(next);
        // The details fields are filled after setup, so the wait is for the address field to be
        // non-empty.
        waitFor(() -> ((TextView) details.findViewById(R.id.birthday_kh_details_jtzz)).length() > 0);
        assertEquals("王建国", text(details, R.id.birthday_kh_details_xb));
        click(details, R.id.birthday_kh_details_btn_call);
        // The call button starts a tel: intent with the customer's phone number.
        assertEquals("tel:13955520001", shadowOf(details).getNextStartedActivity().getData().toString());

        // The current tab changes, so tab(tabs) is read again before its list is looked up.
        click(tabs, R.id.birthday_radio_button1);
        list = loaded(tab(tabs), R.id.pass_birthday_list);
        assertEquals(2, rows(list));
        row = list.getAdapter().getView(0, null, list);
        assertEquals("赵敏", text(row, R.id.pass_birthday_name));
        // The day count and its suffix are separate views, joined here.
        assertEquals("2天前", text(row, R.id.pass_birthday_day) + text(row, R.id.pass_birthday_daytxt));
    }

    @Test
    public void birthdayDayCountsAndWindows() {
        LocalDate today = LocalDate.now();
        addCustomer("today", today.minusYears(30));
        // Taking 30 years off a day 29 days ahead gives a birthday in 29 days, at age 30.
        addCustomer("in29", today.plusDays(29).minusYears(30));
        addCustomer("in30", today.plusDays(30).minusYears(30));
        addCustomer("yesterday", today.minusDays(1).minusYears(30));
        addCustomer("ago7", today.minusDays(7).minusYears(30));
        addCustomer("ago8", today.minusDays(8).minusYears(30));
        Config.user = agent01();
        BirthdayReminderTabActivity tabs = Robolectric.buildActivity(BirthdayReminderTabActivity.class).setup().get();
        ListView list = loaded(tab(tabs), R.id.upcoming_birthday_list);
        // The existing customers due in 3, 12 and 25 days plus today's and in29 make 5 rows.
        assertEquals(5, rows(list)); // today, 3, 12, 25 and 29 days
        View first = list.getAdapter().getView(0, null, list);
        // For a birthday falling today, the row shows a word for today instead of a day count.
        assertEquals("today今天30岁生日", text(first, R.id.upcoming_birthday_name) + text(first, R.id.upcoming_birthday_day)
                + text(first, R.id.upcoming_birthday_daytxt) + text(first, R.id.upcoming_birthday_txt));
        // Position 4, the last row, is the farthest birthday ahead, 29 days.
        View last = list.getAdapter().getView(4, null, list);
        assertEquals("in29", text(last, R.id.upcoming_birthday_name));

        click(tabs, R.id.birthday_radio_button1);
        list = loaded(tab(tabs), R.id.pass_birthday_list);
        assertEquals(4, rows(list)); // yesterday, 2, 5 and 7 days ago; today's is in the other tab
        first = list.getAdapter().getView(0, null, list);
        // Yesterday's birthday likewise shows a word instead of the number 1.
        assertEquals("yesterday昨天", text(first, R.id.pass_birthday_name) + text(first, R.id.pass_birthday_day)
                + text(first, R.id.pass_birthday_daytxt));
    }

    @Test
    public void policyTabsListLapsingAndLapsedPoliciesWithDetails() {
        Config.user = agent01();
        PolicyReminderTabActivity tabs = Robolectric.buildActivity(PolicyReminderTabActivity.class).setup().get();
        Activity coming = tab(tabs);
        ListView list = loaded(coming, R.id.upcoming_policy_list);
        assertEquals(3, rows(list)); // 5, 13 and 25 days; not 45 days, nor the unpaid order
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("PA00000001", text(row, R.id.txt_policy_number));
        // The lapse date is shown in the same ISO form that LocalDate.toString gives.
        assertEquals(LocalDate.now().plusDays(5).toString(), text(row, R.id.txt_invalid_time));
        // The details button passes the whole Policy bean under "object".
        row.findViewById(R.id.btn_xiagqing).performClick();
        Intent next = shadowOf(coming).getNextStartedActivity();
        assertEquals("PA00000001", ((Policy) next.getSerializableExtra("object")).getBdbh());
        PolicyDetailsInfoActivity details = open(next);
        assertEquals("航空意外险1年", text(details, R.id.policy_details_tbxz));
        assertEquals("订单已生效", text(details, R.id.txt_policy_details_bdzt));
        // The row built earlier is still used after the details screen opened. Its phone button
        // dials the customer.
        row.findViewById(R.id.btn_phone_call).performClick();
        assertEquals("tel:13955520001", shadowOf(coming).getNextStartedActivity().getData().toString());

        click(tabs, R.id.policy_reminder_radiobtn1);
        list = loaded(tab(tabs), R.id.pass_policy_list);
        assertEquals(2, rows(list)); // 6 and 2 days ago
        assertEquals("PA00000006", text(list.getAdapter().getView(0, null, list), R.id.txt_policy_number));
    }

    /** Observes the list's adapter; the returned flag turns true when the adapter tells the list of a change. */
    private static boolean[] notified(ListView list) {
        // A one-element array lets the anonymous observer set a flag the test can read, which a
        // local boolean could not be.
        boolean[] changed = new boolean[1];
        // The observer is registered after the first page has loaded, so only later changes set
        // the flag.
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        });
        return changed;
    }

    @Test
    public void lapsingPoliciesComeTwentyAPageUntilTheLast() {
        addPolicies(20, 20);
        Config.user = agent01();
        UpcomingPolicyActivity coming = Robolectric.buildActivity(UpcomingPolicyActivity.class).setup().get();
        ListView list = loaded(coming, R.id.upcoming_policy_list);
        assertEquals(20, rows(list));
        boolean[] changed = notified(list);
        AppServer.data().table("policies").add(null); // the server fails on the next page
        // The first visible row is 10 of 20 items, so the last row is reached and the next page is
        // requested.
        scrollToEnd(coming, list, 10, 20);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(20, rows(list)); // the rows shown stay
        AppServer.data().table("policies").remove(null);
        scrollToEnd(coming, list, 10, 20); // the failed page is asked for again
        // The flag only turns true once the retried page has been added to the adapter.
        waitFor(() -> changed[0]);
        assertEquals(23, rows(list));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the list lays out its new rows
        assertEquals(23, list.getCount());
        // Position 22, the last row, comes from page two and is one of the three existing
        // policies.
        assertEquals("PA00000003", text(list.getAdapter().getView(22, null, list), R.id.txt_policy_number));
        scrollToEnd(coming, list, 13, 23);
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // no third page is asked for
    }

    @Test
    public void lapsedPoliciesComeTwentyAPage() {
        addPolicies(20, -3);
        Config.user = agent01();
        PassPolicyActivity lapsed = Robolectric.buildActivity(PassPolicyActivity.class).setup().get();
        ListView list = loaded(lapsed, R.id.pass_policy_list);
        assertEquals(20, rows(list));
        boolean[] changed = notified(list);
        scrollToEnd(lapsed, list, 10, 20);
        waitFor(() -> changed[0]);
        assertEquals(22, rows(list));
    }

    /** A policy without its lapse date, or with the server's empty element for it, shows its row without the date. */
    @Test
    public void lapseRowsShowAPolicyWithoutItsLapseDate() {
        // A plain Activity is enough to serve as the adapters' context.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        for (String shxsj : new String[] {null, "anyType{}"}) {
            Policy policy = new Policy();
            policy.setBdbh("PA00000001");
            policy.setShxsj(shxsj);
            List<Policy> policies = List.of(policy);
            // getView is called with a null parent, so the row is inflated without any ListView.
            assertEquals("", text(new UpcomingPolicyAdapter(screen, policies).getView(0, null, null), R.id.txt_invalid_time));
            assertEquals("", text(new PassPolicyAdapter(screen, policies).getView(0, null, null), R.id.txt_invalid_time));
        }
    }

    private static ListView fragmentList(FragmentActivity screen, String fragment, int id) {
        // Idling the main looper lets the fragment transaction commit. Without it,
        // findFragmentByTag could still return null.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = screen.getSupportFragmentManager().findFragmentByTag(fragment);
        ListView list = (ListView) shown.getView().findViewById(id);
        waitFor(() -> rows(list) > 0);
        return list;
    }

    @Test
    public void bdtxListsLapsingAndLapsedPoliciesPagedInTheirWindows() {
        addPolicies(12, -3);
        Intent intent = new Intent().putExtra("user", agent01()).putExtra("map", new HashMap<String, String>());
        BDTXActivity bdtx = Robolectric.buildActivity(BDTXActivity.class, intent).setup().get();
        ListView list = fragmentList(bdtx, "JJGBFragment", R.id.listview);
        waitFor(() -> rows(list) == 3);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("保险名称：航空意外险1年", text(row, R.id.policyName));
        row.findViewById(R.id.message).performClick();
        PolicyDetailsInfoActivity details = open(shadowOf(bdtx).getNextStartedActivity());
        assertEquals("PA00000001", text(details, R.id.policy_details_ddbh));
        // In this row, the button with id againInsured dials the customer.
        row.findViewById(R.id.againInsured).performClick();
        assertEquals("tel:13955520001", shadowOf(bdtx).getNextStartedActivity().getData().toString());

        click(bdtx, R.id.radioButtton2);
        ListView lapsed = fragmentList(bdtx, "YJGBFragment", R.id.listview);
        waitFor(() -> rows(lapsed) == 10);
        // The fragment itself is the scroll listener, so scrollToEnd drives it directly.
        AbsListView.OnScrollListener pager = (AbsListView.OnScrollListener) bdtx.getSupportFragmentManager()
                .findFragmentByTag("YJGBFragment");
        AppServer.data().table("policies").add(null); // the server fails on the next page
        scrollToEnd(pager, lapsed, 0, 10);
        // A failed page is reported with a toast here rather than through a dialog.
        waitForToast("查询失败:调用失败");
        AppServer.data().table("policies").remove(null);
        scrollToEnd(pager, lapsed, 0, 10); // the failed page is asked for again
        waitFor(() -> rows(lapsed) == 14); // page 2 asks for the same past week
    }

    @Test
    public void birthdayActivityListsComingAndPassedBirthdays() {
        BirthdayActivity birthdays = Robolectric.buildActivity(BirthdayActivity.class,
                new Intent().putExtra("user", agent01())).setup().get();
        ListView list = fragmentList(birthdays, "JJSRFragment", R.id.listview30);
        waitFor(() -> rows(list) == 3);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("陈红32岁生日12", text(row, R.id.name) + text(row, R.id.age) + text(row, R.id.time));
        click(birthdays, R.id.radioButtton2);
        ListView passed = fragmentList(birthdays, "YGSRFragment", R.id.listview30);
        waitFor(() -> rows(passed) == 2);
        assertEquals("孙强", text(passed.getAdapter().getView(1, null, passed), R.id.name));
    }
}
