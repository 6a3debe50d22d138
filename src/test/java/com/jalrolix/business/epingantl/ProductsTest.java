/*
 * Tests tab A, the category list with the agent's balance, and BxcpActivity, the products of one
 * category id. openTabA sets the static Config.user and Config.firstLogin before building the
 * screen, so the screen sees both, and then waits until the categories and the balance are filled.
 * Tests cover the category rows, the notice shown at first login, the tab's buttons and back key,
 * the product cache and its refresh, and a product row's share and details actions. The Config
 * fields are static and shared by every screen, so each test sets them before building anything.
 */
package com.jalrolix.business.epingantl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrolix.business.epingantl.activity.BillsDetailsInfoActivity;
import com.jalrolix.business.epingantl.activity.BirthdayReminderTabActivity;
import com.jalrolix.business.epingantl.activity.BxcpActivity;
import com.jalrolix.business.epingantl.activity.PolicyReminderTabActivity;
import com.jalrolix.business.epingantl.activity.ProductsClassifiedActivity;
import com.jalrolix.business.epingantl.activity.RechargeActivity;
import com.jalrolix.business.epingantl.bean.ProductDetailed;
import com.jalrolix.business.epingantl.bean.User;
import com.jalrolix.business.epingantl.helper.Config;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;


import appserver.AppServer;

/** Tab A: the product categories, the products of a category, and the buttons of tab A. */
public class ProductsTest extends AppTest {

    /**
     * With firstLogin 0 the notice popup is shown and its button sets the value to 1. The other
     * tests pass 1.
     */
    private static ProductsClassifiedActivity openTabA(int firstLogin) {
        Config.user = agent01();
        Config.firstLogin = firstLogin;
        ProductsClassifiedActivity tabA = Robolectric.buildActivity(ProductsClassifiedActivity.class).setup().get();
        ListView list = (ListView) tabA.findViewById(R.id.classified_listV);
        // The wait requires both the rows and the balance text, so the assertions that follow
        // never read one of them still empty.
        waitFor(() -> rows(list) > 0 && ((TextView) tabA.findViewById(R.id.classified_recharge_money)).length() > 0);
        return tabA;
    }

    @Test
    public void categoriesOfTheOrganisationAndBalanceOpenTheirProducts() {
        ProductsClassifiedActivity tabA = openTabA(1);
        ListView list = (ListView) tabA.findViewById(R.id.classified_listV);
        assertEquals(7, rows(list)); // the 8th category belongs to another organisation
        assertEquals("500.00", text(tabA, R.id.classified_recharge_money));
        // The row at position 4 is the category whose click carries id "5".
        View row = list.getAdapter().getView(4, null, list);
        assertEquals("少儿保险", text(row, R.id.item_classified));
        row.findViewById(R.id.item_classified).performClick();
        Intent next = shadowOf(tabA).getNextStartedActivity();
        assertEquals(BxcpActivity.class.getName(), next.getComponent().getClassName());
        // The category id is passed as a String extra.
        assertEquals("5", next.getStringExtra("id"));
    }

    @Test
    public void noticePopsUpAtFirstLoginFromTheServer() throws Exception {
        openTabA(0);
        // Popup windows are tracked by the application's shadow, not the activity's.
        PopupWindow notice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(notice.isShowing());
        WebView page = (WebView) notice.getContentView().findViewById(R.id.menu_pop_webview);
        assertEquals(Config.noticeURL, shadowOf(page).getLastLoadedUrl());
        assertTrue(page(Config.noticeURL).contains("通知公告"));
        notice.getContentView().findViewById(R.id.menu_pop_btn).performClick();
        // Closing the notice sets firstLogin to 1.
        assertEquals(1, Config.firstLogin);
    }

    @Test
    public void buttonsOpenRechargeRemindersShareAndBackAsksBeforeLeaving() {
        ProductsClassifiedActivity tabA = openTabA(1);
        // These are parallel arrays, so button i must open screen i. Keep both in the same order.
        int[] buttons = {R.id.classified_recharge_btn, R.id.classified_policy_remind_btn, R.id.btn_birthday_remind};
        Class<?>[] screens = {RechargeActivity.class, PolicyReminderTabActivity.class, BirthdayReminderTabActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            click(tabA, buttons[i]);
            // Each intent is taken off the queue before the next click, so every check reads the
            // start made by its own button.
            assertEquals(screens[i].getName(), shadowOf(tabA).getNextStartedActivity().getComponent().getClassName());
        }
        click(tabA, R.id.classified_share_btn);
        // Sharing starts a chooser, and the actual send intent rides in its EXTRA_INTENT.
        Intent send = shadowOf(tabA).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text carries the agent number as khjlbh.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("khjlbh=KHJL0001"));

        // onKeyDown is called directly with a back key. Instead of finishing, the screen asks with
        // a confirmation dialog.
        tabA.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(tabA.getString(R.string.quit_confirm_name), shadowOf(quit).getMessage().toString());
        quit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming kills the process, which ShadowProcess records instead of ending the test
        // run.
        waitFor(() -> ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    /**
     * Builds and sets up the product list of one category id, passed as the "id" extra.
     */
    private static BxcpActivity openProducts(String category) {
        BxcpActivity products = Robolectric.buildActivity(BxcpActivity.class,
                new Intent().putExtra("id", category)).setup().get();
        ListView list = (ListView) products.findViewById(R.id.listV);
        waitFor(() -> rows(list) >= 0);
        return products;
    }

    @Test
    public void productsComeFromTheCacheFirstAndRefreshReplacesIt() {
        Config.user = agent01();
        BxcpActivity products = openProducts("1");
        ListView list = (ListView) products.findViewById(R.id.listV);
        assertEquals(2, rows(list));
        // Only the server data changes here. The cached list still holds both products.
        AppServer.data().table("products").removeIf(p -> p.get("xzbh").equals("XZ0102"));
        products = openProducts("1");
        list = (ListView) products.findViewById(R.id.listV);
        assertEquals(2, rows(list)); // from the cache

        click(products, R.id.btn_fresh);
        // Refresh asks for confirmation first, and the positive button starts it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The lambda needs an effectively final variable, and list is reassigned above, so it is
        // copied here.
        ListView refreshed = list;
        waitFor(() -> rows(refreshed) == 1);
        // A new screen also shows one row, so the refresh replaced the cache and not just the
        // shown list.
        assertEquals(1, rows((ListView) openProducts("1").findViewById(R.id.listV)));
    }

    @Test
    public void productRowOpensItsDetailsAndShares() {
        Config.user = agent01();
        BxcpActivity products = openProducts("1");
        ListView list = (ListView) products.findViewById(R.id.listV);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("航空意外险7天", text(row, R.id.listitem_info));
        // Sharing a product puts its xzbh code into the shared text.
        row.findViewById(R.id.share).performClick();
        Intent send = shadowOf(products).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("xzbh=XZ0101"));

        // performItemClick goes through the list's item click listener rather than a button inside
        // the row.
        shadowOf(list).performItemClick(0);
        Intent details = shadowOf(products).getNextStartedActivity();
        assertEquals(BillsDetailsInfoActivity.class.getName(), details.getComponent().getClassName());
        // The details intent carries the product bean, with its product code, and the agent.
        assertEquals("P0122A13", ((ProductDetailed) details.getSerializableExtra("detailed")).getXzdm());
        assertEquals("KHJL0001", ((User) details.getSerializableExtra("user")).getYhbbh());
    }
}
