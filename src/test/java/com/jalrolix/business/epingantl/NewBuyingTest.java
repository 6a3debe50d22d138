/*
 * Exercises the newer purchase flow under Robolectric with AppServer data. Server records become
 * app beans through a Gson round trip, and screens are opened with agent() as the "user" extra.
 * Each step's started Intent is read from the shadow and opened as the next screen. Helpers chain
 * the flow: details() opens an item, next() accepts the notes, confirm() submits the form and
 * accepts the order dialog, and pay() runs the payment plugin. Results are handed back by hand
 * with receiveResult, and orders are checked in the "policies" table.
 */
package com.jalrolix.business.epingantl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalrolix.business.epingantl.activity.AgainActivity;
import com.jalrolix.business.epingantl.activity.BillsDetailsInfoActivity;
import com.jalrolix.business.epingantl.activity.DetailedProductActivity;
import com.jalrolix.business.epingantl.activity.InputChildMessageActivity;
import com.jalrolix.business.epingantl.activity.InputCustomerMessageActivity;
import com.jalrolix.business.epingantl.activity.ManyTimesBillsActivity;
import com.jalrolix.business.epingantl.activity.PayActivity;
import com.jalrolix.business.epingantl.activity.TextMessageActivity;
import com.jalrolix.business.epingantl.activity.WebActivity;
import com.jalrolix.business.epingantl.adapter.HotAdapter;
import com.jalrolix.business.epingantl.adapter.ManyBillsAdapter;
import com.jalrolix.business.epingantl.bean.Customer;
import com.jalrolix.business.epingantl.bean.ManyBillsBean;
import com.jalrolix.business.epingantl.bean.Policy;
import com.jalrolix.business.epingantl.bean.PolicyTwo;
import com.jalrolix.business.epingantl.bean.Product;
import com.jalrolix.business.epingantl.bean.ProductDetailed;
import com.jalrolix.business.epingantl.bean.TextBean;
import com.jalrolix.business.epingantl.bean.User;
import com.unionpay.UPPayAssistEx;
import com.unionpay.UPPayStandInActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

import appserver.AppServer;

/** The newer buying screens: product items, item details, the applicant forms, paying, buying again, batches, pages. */
public class NewBuyingTest extends AppTest {

    private static final Gson GSON = new Gson();
    /**
     * Matches the way the details screen prints its start and end times, so those texts can be
     * parsed and compared.
     */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** A server record as the bean the app reads it into. */
    private static <T> T bean(String table, String field, String value, Class<T> type) {
        // Serialising the found record map to JSON and reading it as type yields the bean as the
        // app would parse it. If find returns null, Gson writes "null" and reads back null.
        return GSON.fromJson(GSON.toJson(AppServer.data().find(table, field, value)), type);
    }

    private static User agent() {
        return bean("users", "yhm", "agent01", User.class);
    }

    private static Intent intent(Class<?> screen) {
        // An explicit Intent to screen with the agent's User as "user", which open can build
        // directly.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("user", agent());
    }

    /** The item's details screen, as the product list opens it. */
    private static BillsDetailsInfoActivity details(String xzdm) {
        // The ProductDetailed bean goes under "detailed", the key the item list's own Intent uses
        // in productTypeListsItsItemsAndOpensOne.
        return open(intent(BillsDetailsInfoActivity.class).putExtra("detailed",
                bean("products", "xzdm", xzdm, ProductDetailed.class)));
    }

    /** Agrees to the notes and goes on; returns what the details screen opened (or null). */
    private static Intent next(Activity details) {
        // Unless both boxes are checked, next only shows a toast. The result is also null when the
        // screen refuses the picked start date.
        check(details, R.id.agree);
        check(details, R.id.agree1);
        click(details, R.id.next);
        return shadowOf(details).getNextStartedActivity();
    }

    private static void pickDate(LocalDate date) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months run from 0 to 11, so java.time's month is reduced by one. The positive
        // button runs the screen's date listener, and idle() runs what it posts.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void fillAdult(Activity form, String applicant, String id, String phone) {
        type(form, R.id.tName, applicant);
        type(form, R.id.tIdCard, id);
        type(form, R.id.tPhone, phone);
    }

    /** Pays, confirms the shown order and returns the payment screen's Intent. */
    private static Intent confirm(Activity form) {
        // As on a device, a screen the manifest does not declare is not found.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(form, R.id.pay);
        // ProgressDialog extends AlertDialog. The wait therefore skips the progress dialog shown
        // while ordering, and any dismissed dialog, until the order confirmation is on screen.
        waitFor(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && !(dialog instanceof ProgressDialog) && dialog.isShowing();
        });
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting the dialog starts the next screen. Its Intent is returned for the caller to
        // inspect and open.
        return waitForStarted(form);
    }

    /** Runs the payment screen through the UnionPay stand-in; returns the payment screen after its answer. */
    private static PayActivity pay(Intent payIntent) {
        PayActivity pay = open(payIntent);
        // PayActivity starts the payment plugin as it opens. That Intent builds
        // UPPayStandInActivity, whose result code and data go back to PayActivity through
        // receiveResult as if the plugin had returned.
        Intent plugin = shadowOf(pay).getNextStartedActivity();
        UPPayStandInActivity standIn = Robolectric.buildActivity(UPPayStandInActivity.class, plugin).setup().get();
        shadowOf(pay).receiveResult(plugin, shadowOf(standIn).getResultCode(), shadowOf(standIn).getResultIntent());
        return pay;
    }

    private static Map<String, String> lastOrder() {
        List<Map<String, String>> orders = AppServer.data().table("policies");
        // Takes the last row as the newest order, which holds only while new orders are appended
        // to the table.
        return orders.get(orders.size() - 1);
    }

    private static String loadedUrl(Activity activity) {
        // Reads the URL the WebView was last asked to load; no page is rendered.
        return shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void productTypeListsItsItemsAndOpensOne() {
        Product type = new Product();
        type.setBxlxbh(1);
        // The escaped text holds a backslash followed by n. The card asserted below shows a real
        // line break, so the adapter turns those two characters into a newline.
        type.setBxlxjs("飞常平安\\n一路随行");
        type.setBxlxtp("/images/product.png");
        type.setBxgstp("/images/product.png");
        type.setBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // The type's card, as the home screen shows it, opens its items.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // HotAdapter runs on a bare Activity, so the card's click starts its screen from that
        // host, where the started Intent can be read back.
        HotAdapter hot = new HotAdapter(home, new Intent().putExtra("user", agent()));
        hot.getList().add(type);
        View card = hot.getView(0, null, null);
        assertEquals("飞常平安\n一路随行", text(card, R.id.message));
        card.findViewById(R.id.toubao).performClick();
        // The Intent is parcelled first, so the item list sees extras only as they survive being
        // written and read back.
        DetailedProductActivity screen = open(delivered(shadowOf(home).getNextStartedActivity()));
        ListView list = (ListView) screen.findViewById(R.id.listview);
        // Items load after the screen opens. Type 1 has two, and row 1 is the item opened.
        waitFor(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("航空意外险1年", text(row, R.id.title));
        row.findViewById(R.id.toubao).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(BillsDetailsInfoActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("P0122A12", ((ProductDetailed) details.getSerializableExtra("detailed")).getXzdm());
        // Result 12 from the details screen finishes the item list. The form and PayActivity
        // return the same code when done.
        shadowOf(screen).receiveResult(details, 12, details);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void itemDetailsStartAtOnceAndLeadToTheForm() {
        BillsDetailsInfoActivity details = details("P0122A13");
        // P0122A13 starts at once, so the date button is gone. The start is now, within a minute
        // to allow for the test's own time, and the end is exactly 7 days later at the same clock
        // time.
        assertEquals("18-75周岁", text(details, R.id.age));
        assertEquals("7天", text(details, R.id.qiXan));
        assertEquals("10元", text(details, R.id.money));
        assertEquals(2, ((LinearLayout) details.findViewById(R.id.linear)).getChildCount());
        assertEquals(View.GONE, details.findViewById(R.id.ggsj).getVisibility());
        LocalDateTime start = LocalDateTime.parse(text(details, R.id.sxsj), TIME);
        assertTrue(Math.abs(Duration.between(start, LocalDateTime.now()).getSeconds()) < 60);
        assertEquals(start.plusDays(7).format(TIME), text(details, R.id.dqsj));

        // The first click happens with neither box checked and gets the notes toast. next() then
        // checks both boxes.
        click(details, R.id.next);
        assertEquals("尚未同意投保须知", ShadowToast.getTextOfLatestToast());
        Intent form = next(details);
        assertEquals(InputCustomerMessageActivity.class.getName(), form.getComponent().getClassName());
        // The form Intent carries jssx, and its Policy keeps the start time the screen showed.
        assertTrue(form.getBooleanExtra("jssx", false));
        Policy policy = (Policy) form.getSerializableExtra("policy");
        assertEquals(start.format(TIME), policy.getSxsj());
        assertEquals("P0122A13", policy.getXzbh());

        click(details, R.id.right);
        Intent share = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The share button starts a chooser around a send Intent whose text carries the xzbh
        // parameter.
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .contains("xzbh=XZ0101"));
    }

    @Test
    public void startAndEndDatesFollowTheItemsRule() {
        LocalDate today = LocalDate.now();
        // Each rule gives the item, the days until the start and the term in days. For the second
        // rule, the start is today+4 at 00:00:00 and the end is start+29 at 24:00:00, so a 30-day
        // term counts the start day itself.
        String[][] rules = {{"P0122A12", "1", "365"}, {"P0120A17", "4", "30"}};
        for (String[] rule : rules) {
            BillsDetailsInfoActivity details = details(rule[0]);
            LocalDate start = today.plusDays(Integer.parseInt(rule[1]));
            assertEquals(start + " 00:00:00", text(details, R.id.sxsj));
            assertEquals(start.plusDays(Integer.parseInt(rule[2]) - 1) + " 24:00:00", text(details, R.id.dqsj));
        }
        // Eight days later at the earliest; a picked date sets the start and the end follows.
        BillsDetailsInfoActivity child = details("P0111A9");
        click(child, R.id.ggsj);
        pickDate(today.plusDays(3));
        assertNull(next(child));
        assertEquals("最早生效日期为8日后!", ShadowToast.getTextOfLatestToast());
        click(child, R.id.ggsj);
        pickDate(today.plusDays(10));
        assertEquals(today.plusDays(374) + " 24:00:00", text(child, R.id.dqsj));
        assertEquals(InputChildMessageActivity.class.getName(), next(child).getComponent().getClassName());
        // Immediate start that may be changed, but not to a past day.
        BillsDetailsInfoActivity travel = details("P0120A16");
        assertEquals(View.VISIBLE, travel.findViewById(R.id.ggsj).getVisibility());
        click(travel, R.id.ggsj);
        pickDate(today.minusDays(1));
        assertNull(next(travel));
        assertEquals("生效日期需大于当前日期!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adultFormOrdersThroughTheServerAndPays() {
        Intent formIntent = next(details("P0122A13"));
        // A Customer extra prefills the applicant fields, which are read before anything is typed.
        formIntent.putExtra("customer", bean("customers", "tbrbh", "KH0001", Customer.class));
        InputCustomerMessageActivity form = open(formIntent);
        assertEquals("王建国", text(form, R.id.tName));
        assertEquals("34010419780512001X", text(form, R.id.tIdCard));

        // The clause link opens WebActivity on a page named after the item's code.
        click(form, R.id.tiaokuan);
        WebActivity clause = open(shadowOf(form).getNextStartedActivity());
        assertEquals("http://www.insure-agent.example:8080/portal/clause/P0122A13.html", loadedUrl(clause));

        fillAdult(form, "王建国", "34010419780512001X", "13955520001");
        type(form, R.id.bName, "陈红");
        type(form, R.id.bIdCard, "34010419910923002X");
        type(form, R.id.bPhone, "13955520002");
        check(form, R.id.agree);
        // The order is stored before the payment screen starts. It has bdzt 0 and a tn that is
        // also handed to PayActivity as TN.
        Intent payIntent = confirm(form);
        assertEquals(PayActivity.class.getName(), payIntent.getComponent().getClassName());
        Map<String, String> order = lastOrder();
        assertEquals("王建国", order.get("tbrxm"));
        assertEquals("陈红", order.get("cbrxm"));
        // No sex is chosen on this form. The stored value agrees with the even 17th digit, 2, of
        // the insured's national ID number.
        assertEquals("女", order.get("cbrxb"));
        assertEquals("0", order.get("bdzt"));
        assertEquals(order.get("tn"), payIntent.getStringExtra("TN"));
        assertEquals("王建国", payIntent.getStringExtra("name"));
        // The birthday passed on matches digits 7 to 14 of the applicant's ID number in yyyy-MM-dd
        // form.
        assertEquals("1978-05-12", ((Policy) payIntent.getSerializableExtra("policy")).getTbrsr());

        // The stand-in answers unpaid: the form stays.
        PayActivity cancelled = pay(payIntent);
        assertEquals("交易取消!", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        UPPayAssistEx.answerForTest("success");
        try {
            PayActivity paid = pay(payIntent);
            // A paid result comes back as 12, and handing it to the form finishes the form.
            assertEquals(12, shadowOf(paid).getResultCode());
            shadowOf(form).receiveResult(payIntent, 12, shadowOf(paid).getResultIntent());
            assertTrue(form.isFinishing());
        } finally {
            UPPayAssistEx.answerForTest("cancel");
        }
    }

    @Test
    public void adultFormChecksItsFields() {
        InputCustomerMessageActivity form = open(next(details("P0122A13")));
        // The ID-card keypad types into the touched field.
        TextView id = (TextView) form.findViewById(R.id.tIdCard);
        // A touch down on the ID field shows the key view. Keys are found by cbr_idkeyboard_ plus
        // the character, so the loop types 19 characters and del drops the last, leaving 18.
        long now = SystemClock.uptimeMillis();
        id.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.VISIBLE, form.findViewById(R.id.key).getVisibility());
        for (char c : "34010419900101001x9".toCharArray()) {
            click(form, form.getResources().getIdentifier("cbr_idkeyboard_" + c, "id", form.getPackageName()));
        }
        click(form, R.id.cbr_idkeyboard_del);
        assertEquals("34010419900101001x", id.getText().toString());
        // ok and hide both close the key view, and neither changes the typed text.
        click(form, R.id.cbr_idkeyboard_ok);
        assertEquals(View.GONE, form.findViewById(R.id.key).getVisibility());
        id.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        click(form, R.id.cbr_idkeyboard_hide);
        assertEquals(View.GONE, form.findViewById(R.id.key).getVisibility());
        assertEquals("34010419900101001x", id.getText().toString());

        // Only the first failed check is toasted, in this order: applicant ID, then the six-digit
        // phone, then the unchecked clause box, then the insured's age.
        type(form, R.id.tName, "赵六");
        type(form, R.id.tPhone, "139555");
        click(form, R.id.pay);
        assertEquals("投保人身份证无效，不是合法的身份证号码", ShadowToast.getTextOfLatestToast());
        type(form, R.id.tIdCard, "340104199001010017");
        click(form, R.id.pay);
        assertEquals("投保人手机号码不正确", ShadowToast.getTextOfLatestToast());
        type(form, R.id.tPhone, "13955530001");
        // consistent copies the applicant's ID and phone into the insured's fields.
        check(form, R.id.consistent);
        assertEquals("340104199001010017", text(form, R.id.bIdCard));
        assertEquals("13955530001", text(form, R.id.bPhone));
        click(form, R.id.pay);
        assertEquals("请阅读并同意保险条款", ShadowToast.getTextOfLatestToast());
        check(form, R.id.agree);
        // Changing only the insured's ID moves the insured outside the item's age range.
        type(form, R.id.bIdCard, "340104194001010014");
        click(form, R.id.pay);
        assertEquals("被保险人年龄不在18-75岁范围内！", ShadowToast.getTextOfLatestToast());

        // An agent the server does not know is refused, and the form is usable again.
        User stranger = agent();
        stranger.setYhm("nobody");
        InputCustomerMessageActivity refused = open(next(details("P0122A13")).putExtra("user", stranger));
        fillAdult(refused, "赵六", "340104199001010017", "13955530001");
        check(refused, R.id.consistent);
        check(refused, R.id.agree);
        click(refused, R.id.pay);
        // The instanceof test also returns false while no dialog exists yet, so the wait covers
        // the null case.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof AlertDialog
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("校验失败");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void childFormOrdersWithThePickedBirthday() {
        // On the child form, bIdCard opens a birthday picker instead of taking a typed number. The
        // child must be at least 30 days and at most 18 years old.
        InputChildMessageActivity form = open(next(details("P0111A9")));
        fillAdult(form, "赵敏", "340104199507300046", "13955520004");
        type(form, R.id.bName, "赵小敏");
        check(form, R.id.agree);
        LocalDate today = LocalDate.now();
        click(form, R.id.bIdCard);
        pickDate(today.minusDays(10));
        click(form, R.id.pay);
        assertEquals("出生未满30天！", ShadowToast.getTextOfLatestToast());
        click(form, R.id.bIdCard);
        pickDate(today.minusYears(19));
        click(form, R.id.pay);
        assertEquals("被保少儿年龄超过18岁！", ShadowToast.getTextOfLatestToast());
        click(form, R.id.bIdCard);
        pickDate(LocalDate.of(2020, 3, 15));
        assertEquals("2020-03-15", text(form, R.id.bIdCard));
        ((Spinner) form.findViewById(R.id.sex)).setSelection(1);

        Intent payIntent = confirm(form);
        assertEquals(PayActivity.class.getName(), payIntent.getComponent().getClassName());
        // The spinner's selection 1 gives cbrxb. The order stores zjlx 9 and the picked birthday
        // as cbrsr in place of an ID number.
        Map<String, String> order = lastOrder();
        assertEquals("赵小敏", order.get("cbrxm"));
        assertEquals("9", order.get("zjlx"));
        assertEquals("2020-03-15", order.get("cbrsr"));
        assertEquals("女", order.get("cbrxb"));
        assertEquals("赵敏", order.get("tbrxm"));
    }

    @Test
    public void earlierPolicyIsBoughtAgain() {
        // The old order is passed as "polic". Its bdbt finds the item, since an unknown bdbt at
        // the end gets the failure toast and closes the screen.
        PolicyTwo earlier = bean("policies", "ywlsh", "202600000005", PolicyTwo.class);
        AgainActivity again = open(intent(AgainActivity.class).putExtra("polic", earlier));
        waitFor(() -> "境内旅游险15天".equals(text(again, R.id.name)));
        Intent formIntent = next(again);
        assertEquals("P0120A16", ((ProductDetailed) formIntent.getSerializableExtra("detailed")).getXzdm());
        InputCustomerMessageActivity form = open(formIntent);
        assertEquals("孙强", text(form, R.id.tName));
        assertEquals("34010419731205005X", text(form, R.id.bIdCard));
        click(form, R.id.tiaokuan);
        assertEquals("http://www.insure-agent.example:8080/portal/clause/P0120A16.html",
                loadedUrl(open(shadowOf(form).getNextStartedActivity())));

        check(form, R.id.agree);
        // Buying again adds exactly one order, and the old record's bdzt reads 1 afterwards.
        int orders = AppServer.data().table("policies").size();
        assertEquals(PayActivity.class.getName(), confirm(form).getComponent().getClassName());
        assertEquals(orders + 1, AppServer.data().table("policies").size());
        assertEquals("孙强", lastOrder().get("tbrxm"));
        assertEquals("1", AppServer.data().find("policies", "ywlsh", "202600000005").get("bdzt"));

        // An earlier child policy comes back with the child's sex.
        PolicyTwo girl = bean("policies", "ywlsh", "202600000004", PolicyTwo.class);
        // The sex is set on the bean, so the spinner's preselection must come from the passed
        // policy.
        girl.setCbrxb("女");
        AgainActivity againChild = open(intent(AgainActivity.class).putExtra("polic", girl));
        waitFor(() -> "少儿综合保障1年".equals(text(againChild, R.id.name)));
        InputChildMessageActivity childForm = open(next(againChild));
        assertEquals("女", ((Spinner) childForm.findViewById(R.id.sex)).getSelectedItem());

        earlier.setBdbt("已下架的险种");
        AgainActivity gone = open(intent(AgainActivity.class).putExtra("polic", earlier));
        waitForToast("信息获取失败...");
        assertTrue(gone.isFinishing());
    }

    /** The Intent as the system hands it to the started screen: a copy, its extras written and read back. */
    private static Intent delivered(Intent intent) {
        // Reading back from position 0 gives a separate Intent whose Serializable extras are new
        // deserialised copies. recycle then returns the Parcel to the pool.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** Adds (or with an edit, changes) an entry of the batch through the details screen and the form. */
    private static void prepare(ManyTimesBillsActivity many, Intent detailsIntent, String insured, String id) {
        // Each hop is parcelled, so every screen sees copies. With result 12 the form hands its
        // entry back without ordering, and the result travels form to details to batch by hand.
        BillsDetailsInfoActivity details = open(delivered(detailsIntent));
        Intent formIntent = next(details);
        InputCustomerMessageActivity form = open(delivered(formIntent));
        fillAdult(form, "王建国", "34010419780512001X", "13955520001");
        type(form, R.id.bName, insured);
        type(form, R.id.bIdCard, id);
        type(form, R.id.bPhone, "13955520002");
        check(form, R.id.agree);
        click(form, R.id.pay);
        assertEquals(12, shadowOf(form).getResultCode());
        shadowOf(details).receiveResult(formIntent, 12, shadowOf(form).getResultIntent());
        assertEquals(12, shadowOf(details).getResultCode());
        shadowOf(many).receiveResult(detailsIntent, 12, shadowOf(details).getResultIntent());
    }

    /**
     * Each call builds a new batch screen for P0122A12. Entries kept by earlier instances show up
     * again, as the reopened counts below check.
     */
    private static ManyTimesBillsActivity batch() {
        return open(intent(ManyTimesBillsActivity.class).putExtra("detailed",
                bean("products", "xzdm", "P0122A12", ProductDetailed.class)));
    }

    private static String row(ManyTimesBillsActivity many, int position, int id) {
        ListView list = (ListView) many.findViewById(R.id.listview);
        // Renders a fresh row view from the adapter and reads one text view from it.
        return text(list.getAdapter().getView(position, null, list), id);
    }

    @Test
    public void batchOfPurchasesIsKeptAddedEditedAndDeleted() {
        int orders = AppServer.data().table("policies").size();
        ManyTimesBillsActivity many = batch();
        // Each right click starts a new entry. Two entries leave the server's order count
        // unchanged, and row 0 shows the first one added.
        click(many, R.id.right);
        prepare(many, shadowOf(many).getNextStartedActivity(), "陈红", "34010419910923002X");
        click(many, R.id.right);
        prepare(many, shadowOf(many).getNextStartedActivity(), "刘洋", "340104196302110034");
        assertEquals("投保人:王建国 被保人:陈红", row(many, 0, R.id.name));
        assertEquals("尚未核保", row(many, 0, R.id.state));
        assertEquals(orders, AppServer.data().table("policies").size());
        click(many, R.id.left);
        assertTrue(many.isFinishing());

        ManyTimesBillsActivity reopened = batch();
        ListView list = (ListView) reopened.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        // againInsured on row 0 edits that entry and replaces its insured. delete on row 1 removes
        // the other entry, and Back keeps the single remaining one.
        list.getAdapter().getView(0, null, list).findViewById(R.id.againInsured).performClick();
        prepare(reopened, shadowOf(reopened).getNextStartedActivity(), "孙强", "34010419731205005X");
        list.getAdapter().getView(1, null, list).findViewById(R.id.delete).performClick();
        reopened.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        ManyTimesBillsActivity third = batch();
        list = (ListView) third.findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("投保人:王建国 被保人:孙强", row(third, 0, R.id.name));
        List<ManyBillsBean> kept = ((ManyBillsAdapter) list.getAdapter()).getList();
        // The adapter's list is padded by hand to ten entries. right then refuses an eleventh with
        // a toast and starts nothing.
        while (kept.size() < 10) {
            kept.add(kept.get(0));
        }
        click(third, R.id.right);
        assertEquals("每次投保最多不能超过10条", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(third).getNextStartedActivity());
    }

    @Test
    public void newsArticleIsShownAndShared() throws Exception {
        TextBean news = bean("news", "xwbh", "N0001", TextBean.class);
        // The article URL carries the item id, the agent's number and share=1. The shared Intent
        // must name an image file that exists on disk.
        TextMessageActivity article = open(intent(TextMessageActivity.class).putExtra("a", news));
        assertEquals("http://www.insure-agent.example:8080/portal/H/hnews.jsp?id=N0001&khjlbh=KHJL0001&share=1",
                loadedUrl(article));
        assertTrue(page(loadedUrl(article)).contains("出行前买一份交通意外险"));
        click(article, R.id.right);
        Intent share = (Intent) shadowOf(article).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("平安出行", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(new File(share.getStringExtra("imagePath")).exists());
    }
}
