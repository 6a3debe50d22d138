/*
 * Tests the agent's order query screen and the two per-product statistics screens against the
 * in-process AppServer data. The helper query builds a PolicyQueryResultActivity from an intent
 * that carries agent01 and an optional phone filter, and loaded waits until its list shows an
 * exact row count. Each test then clicks row buttons and reads the activity that the click
 * started. pickRange fills the latest two-date dialog, and row reads one bound RecyclerView row.
 * Data changed through AppServer.data() stays changed for the rest of a test, so the order of its
 * steps matters.
 */
package com.jalrolix.business.epingantl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;

import com.jalrolix.business.epingantl.activity.AgainActivity;
import com.jalrolix.business.epingantl.activity.ChildPolicyInfoActivity;
import com.jalrolix.business.epingantl.activity.PolicyQueryResultActivity;
import com.jalrolix.business.epingantl.activity.PolicyStatisticalActivity;
import com.jalrolix.business.epingantl.activity.StatisticsActivity;
import com.jalrolix.business.epingantl.bean.ImageUrl;
import com.jalrolix.business.epingantl.bean.Policy;
import com.jalrolix.business.epingantl.bean.PolicyTwo;
import com.jalrolix.business.epingantl.bean.User;
import com.jalrolix.business.epingantl.helper.Config;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;

import appserver.AppServer;

/** The agent's orders and policies (query, details, buy again, delete) and the statistics per product. */
public class PoliciesTest extends AppTest {

    /**
     * A null phone leaves the filter empty, so all of agent01's orders are listed. The list extra
     * is filled with an empty ImageUrl list.
     */
    private static PolicyQueryResultActivity query(String phone) {
        Intent intent = new Intent().putExtra("user", agent01()).putExtra("list", new ArrayList<ImageUrl>())
                .putExtra("phoneNumberText", phone);
        // setup() carries the activity through create, start and resume, so the screen is visible
        // when it is returned. Its rows come later, which is why callers wait for them.
        return Robolectric.buildActivity(PolicyQueryResultActivity.class, intent).setup().get();
    }

    /**
     * The wait is for an exact count, so a page that arrives late, or a delete that does not
     * happen, keeps the wait from ending.
     */
    private static ListView loaded(PolicyQueryResultActivity screen, int rows) {
        ListView list = (ListView) screen.findViewById(R.id.policyListView);
        waitFor(() -> rows(list) == rows);
        return list;
    }

    /**
     * Row 0 of the eight orders is the unpaid order 202600000007. It is first used to buy again
     * and only then deleted, because the delete removes the row whose view is held in unpaid.
     */
    @Test
    public void queryListsOrdersBuysAgainOpensDetailsAndDeletesAnUnpaidOrder() {
        PolicyQueryResultActivity screen = query(null);
        ListView list = loaded(screen, 8);
        // A null convertView makes the adapter inflate a fresh row for position 0, whatever the
        // ListView itself has laid out.
        View unpaid = list.getAdapter().getView(0, null, list);
        assertEquals("保单状态: 订单未支付 尚未付款", text(unpaid, R.id.policyState));
        unpaid.findViewById(R.id.againInsured).performClick();
        // getNextStartedActivity takes the newest started intent off the queue, so each check
        // reads the start made by the click just before it.
        Intent again = shadowOf(screen).getNextStartedActivity();
        assertEquals(AgainActivity.class.getName(), again.getComponent().getClassName());
        // The order bean travels under the extra key "polic".
        assertEquals("202600000007", ((PolicyTwo) again.getSerializableExtra("polic")).getYwlsh());
        assertEquals("KHJL0001", ((User) again.getSerializableExtra("user")).getYhbbh());

        unpaid.findViewById(R.id.delete).performClick();
        waitForToast("删除成功");
        // The same list drops from 8 to 7 rows without a reload.
        assertEquals(7, rows(list));
        // A fresh query shows 7 rows, so the delete reached the server data and not just the
        // adapter.
        list = loaded(query(null), 7); // gone from the next list too

        View child = list.getAdapter().getView(2, null, list);
        child.findViewById(R.id.message).performClick();
        // The details screen is started for a result, so it is read with
        // getNextStartedActivityForResult rather than getNextStartedActivity.
        ChildPolicyInfoActivity details = open(shadowOf(screen).getNextStartedActivityForResult().intent);
        assertEquals("赵敏之子", text(details, R.id.txt_cbr_xm));
        assertEquals("订单已生效", text(details, R.id.child_policy_details_bdzt));

        // The phone filter narrows the list to that customer's two orders, and the conditions
        // header repeats the filter.
        PolicyQueryResultActivity byPhone = query("13955520002");
        loaded(byPhone, 2);
        assertTrue(text(byPhone, R.id.conditions).contains("手机号码:13955520002"));
    }

    /** A page that failed is asked for again at the end of the list; after a delete the next page still comes. */
    @Test
    public void pagesLoadAfterAFailureAndAfterADelete() {
        // The 8 existing orders plus these 4 make 12, more than one page of 10, so a second page
        // exists.
        RemindersTest.addPolicies(4, 100);
        AppServer.data().table("policies").add(null); // the server fails on the first page
        PolicyQueryResultActivity screen = query(null);
        // The progress dialog closes once the failed request ends, so removing the failure row
        // afterwards cannot race that request.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        AppServer.data().table("policies").remove(null);
        // Scrolling an empty list to its end is what makes the screen ask again for the page that
        // failed.
        scrollToEnd(screen, (ListView) screen.findViewById(R.id.policyListView), 0, 0);
        // The retry brings the first page of ten.
        ListView list = loaded(screen, 10);
        list.getAdapter().getView(0, null, list).findViewById(R.id.delete).performClick();
        waitForToast("删除成功");
        // After the delete 9 rows remain. Reaching the end must still fetch page two, so the count
        // grows past 9.
        scrollToEnd(screen, list, 0, 9);
        waitFor(() -> rows(list) > 9);
    }

    /** A child policy whose birth date is empty, or the server's empty element, shows its details without the date. */
    @Test
    public void childPolicyDetailsWithoutTheBirthDate() {
        // Each value is put into an otherwise empty Policy, so the screen must also cope with
        // every other field being unset.
        for (String tbrsr : new String[] {"", "anyType{}"}) {
            Policy policy = new Policy();
            policy.setTbrsr(tbrsr);
            ChildPolicyInfoActivity details = Robolectric.buildActivity(ChildPolicyInfoActivity.class,
                    new Intent().putExtra("object", policy)).setup().get();
            assertEquals("", text(details, R.id.txt_bbr_sr));
        }
    }

    /** Picks the range in the latest two-date dialog: from daysBack days ago to today. */
    private static void pickRange(int daysBack) {
        // This is the dialog opened by the click just before the call.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Both dates are counted from the current day, so the range moves with the day the test
        // runs. DatePicker months are zero-based, hence getMonthValue() - 1 below.
        LocalDate start = LocalDate.now().minusDays(daysBack);
        LocalDate end = LocalDate.now();
        ((DatePicker) dialog.findViewById(R.id.st)).updateDate(start.getYear(), start.getMonthValue() - 1, start.getDayOfMonth());
        ((DatePicker) dialog.findViewById(R.id.et)).updateDate(end.getYear(), end.getMonthValue() - 1, end.getDayOfMonth());
        // The positive button confirms the two dates and starts the query.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * A fresh holder of view type 0 is created and bound to the position, so the text can be read
     * without the RecyclerView laying the row out. Name, copies and total are joined by single
     * spaces.
     */
    private static String row(RecyclerView rows, int position) {
        RecyclerView.ViewHolder holder = rows.getAdapter().createViewHolder(rows, 0);
        rows.getAdapter().bindViewHolder(holder, position);
        return text(holder.itemView, R.id.textName) + " " + text(holder.itemView, R.id.textSize)
                + " " + text(holder.itemView, R.id.textMoney);
    }

    /**
     * A 400-day range gives five product rows, with row 1 showing 2 copies for a total of 100. A
     * 30-day range leaves a single product.
     */
    @Test
    public void statisticsGiveCopiesAndTotalPerProductInTheRange() {
        PolicyStatisticalActivity screen = Robolectric.buildActivity(PolicyStatisticalActivity.class,
                new Intent().putExtra("user", agent01())).setup().get();
        RecyclerView rows = (RecyclerView) screen.findViewById(R.id.recyclerView);
        // The right button opens the two-date dialog that pickRange fills.
        click(screen, R.id.right);
        pickRange(400);
        waitFor(() -> rows.getAdapter().getItemCount() == 5);
        assertEquals("保险名称：交通意外险1年 份数：2 总额：100", row(rows, 1));

        click(screen, R.id.right);
        pickRange(30); // a new query replaces the rows of the last one
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("保险名称：境内旅游险15天 份数：1 总额：20", row(rows, 0));
    }

    @Test
    public void statisticsScreenOfTheOldGenerationGivesTheSameTotals() {
        // This screen takes the agent from the static Config.user, not from an intent extra, so it
        // is set before the build.
        Config.user = agent01();
        StatisticsActivity screen = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        // The query button opens the range dialog.
        click(screen, R.id.btn_statistics_query);
        pickRange(400);
        ListView list = (ListView) screen.findViewById(R.id.statistics_list);
        waitFor(() -> rows(list) == 5);
        View row = list.getAdapter().getView(1, null, list);
        // These are the same figures as row 1 of the newer screen, with the three fields joined by
        // spaces.
        assertEquals("交通意外险1年 2 100", text(row, R.id.statistics_name) + " "
                + text(row, R.id.statistics_txt_fs) + " " + text(row, R.id.statistics_txt_ze));
    }
}
