/*
 * Tests of the older purchase, payment, recharge, update and ID-card screens, run against the
 * local server. These screens read global state from Config, so choose fills the user, the
 * product, a fresh policy, customer and advance before a screen is built. Assertions read the
 * server's tables back through record. Payment plug-ins are answered by UPPayStandInActivity and
 * BestPayStandInActivity, whose result is handed back with receiveResult;
 * UPPayAssistEx.answerForTest picks the answer. The ID-card reader is played by a background
 * thread over the Bluetooth socket's shadow streams.
 */
package com.jalrolix.business.epingantl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;

import com.jalrolix.business.epingantl.activity.AllOverActivity;
import com.jalrolix.business.epingantl.activity.BestPayActivity;
import com.jalrolix.business.epingantl.activity.BillsActivity;
import com.jalrolix.business.epingantl.activity.ChangBillStatusActivity;
import com.jalrolix.business.epingantl.activity.ChildActivity;
import com.jalrolix.business.epingantl.activity.ClauseActivity;
import com.jalrolix.business.epingantl.activity.ProductsClassifiedActivity;
import com.jalrolix.business.epingantl.activity.RechargeActivity;
import com.jalrolix.business.epingantl.activity.RechargeRecordActivity;
import com.jalrolix.business.epingantl.activity.SpecialAgreementActivity;
import com.jalrolix.business.epingantl.activity.SpecialTextActivity;
import com.jalrolix.business.epingantl.activity.UnionPayActivity;
import com.jalrolix.business.epingantl.activity.ZhiFuActivity;
import com.jalrolix.business.epingantl.bean.Advance;
import com.jalrolix.business.epingantl.bean.Customers;
import com.jalrolix.business.epingantl.bean.Policy;
import com.jalrolix.business.epingantl.bean.Product;
import com.jalrolix.business.epingantl.bean.User;
import com.jalrolix.business.epingantl.helper.Config;
import com.jalrolix.business.epingantl.helper.Helper;
import com.jalrolix.business.epingantl.helper.YzfString;
import com.jalrolix.business.epingantl.service.CastObject;
import com.jalrolix.business.epingantl.service.EPinganWebService;
import com.chinatelecom.bestpayclientlite.jar.BestPayStandInActivity;
import com.unionpay.UPPayAssistEx;
import com.unionpay.UPPayStandInActivity;

import org.junit.After;
import org.junit.Test;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import appserver.AppServer;

/** The older buying, paying and recharging screens (Config as the old screens read it). */
public class BuyingTest extends AppTest {

    @After
    public void unpaid() {
        // Puts the plug-in's answer back to cancel, so a test that switched it to success does not
        // make the next test's payment succeed.
        UPPayAssistEx.answerForTest("cancel");
    }

    @SuppressWarnings("unchecked")
    private static <T> T bean(Class<T> type, Map<String, String> record) throws Exception {
        // Each record field becomes a string property of a SoapObject, and
        // CastObject.parseToObject turns that into the requested bean type; the cast to T is
        // unchecked.
        SoapObject soap = new SoapObject("", "return");
        for (Map.Entry<String, String> field : record.entrySet()) {
            soap.addProperty(field.getKey(), field.getValue());
        }
        return (T) CastObject.parseToObject(soap, type);
    }

    /** The agent logged in, the product chosen and the order the detail step prepares. */
    private static void choose(String yhm, String xzdm) throws Exception {
        // Order matters: the policy fields below copy the product's name, price and term and the
        // user's yhbbh, so user and product are set first.
        Config.user = bean(User.class, AppServer.data().find("users", "yhm", yhm));
        Config.product = bean(Product.class, AppServer.data().find("products", "xzdm", xzdm));
        // productType is not replaced, only given the product's type number, so it must already
        // exist in Config.
        Config.productType.setBxlxbh(Config.product.getBxlxbh());
        Config.policy = new Policy();
        Config.policy.setXzbh(xzdm);
        Config.policy.setBdbt(Config.product.getXzmc());
        Config.policy.setBddj(Config.product.getJyjg());
        Config.policy.setBdsjzj(Config.product.getJyjg());
        Config.policy.setBdsl(1);
        Config.policy.setKhjlbh(Config.user.getYhbbh());
        // The start is eight days out at midnight and the end 7 + bxqx days out at 24:00:00; for a
        // bxqx of 7 the end falls fourteen days from today.
        Config.policy.setSxsj(LocalDate.now().plusDays(8) + " 00:00:00");
        Config.policy.setShxsj(LocalDate.now().plusDays(7 + Config.product.getBxqx()) + " 24:00:00");
        // Fresh customer and advance objects and an index of 0 keep nothing from an earlier choose
        // in the same test.
        Config.customers = new Customers();
        Config.advance = new Advance();
        Config.index = 0;
    }

    /** Whether a line of the device log carries the text. */
    private static boolean logged(String text) {
        // Used to assert that ID and phone numbers typed into a form never reach the device log.
        return ShadowLog.getLogs().stream().anyMatch(line -> String.valueOf(line.msg).contains(text));
    }

    private static Map<String, String> record(String table, String field, String value) {
        return AppServer.data().find(table, field, value);
    }

    /** Waits until the screen's opening queries are answered (its wait dialog is gone). */
    private static void waitForLoaded() {
        // Both parts must hold: the latest dialog exists and has closed; a screen that shows no
        // wait dialog makes this time out.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
    }

    private static AlertDialog waitForAlert(String message) {
        // Only an alert that is showing with exactly this message counts, so an earlier alert
        // still on top is not mistaken for it.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        // Idling after the click runs the work the button's listener posted, such as starting the
        // next request.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the screen be laid out (a spinner tells its selection then). */
    private static void layout() {
        // Advancing the clock one second lets pending layout run, after which a spinner reports
        // its selection to its listener.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The screen starts the payment plug-in; the plug-in's stand-in answers, and its answer is handed back. */
    private static void answerPayment(Activity payer) {
        Intent plugin = waitForStarted(payer);
        UPPayStandInActivity standIn = Robolectric.buildActivity(UPPayStandInActivity.class, plugin).setup().get();
        shadowOf(payer).receiveResult(plugin, shadowOf(standIn).getResultCode(), shadowOf(standIn).getResultIntent());
    }

    private static BillsActivity bills(String insured, String id, String phone) {
        BillsActivity bills = Robolectric.buildActivity(BillsActivity.class).setup().get();
        waitForLoaded();
        type(bills, R.id.et_name, insured);
        type(bills, R.id.et_id_num, id);
        type(bills, R.id.et_phone, phone);
        // The clause box is ticked so that submitting gets past the agreement check.
        check(bills, R.id.ck_clause);
        return bills;
    }

    @Test
    public void adultPolicyIsPaidFromTheBalance() throws Exception {
        choose("agent01", "P0122A12");
        BillsActivity bills = bills("周明", "340104199001011239", "13955520011");
        click(bills, R.id.btn_ok);
        // The first press confirms the order; the press on the success alert moves on to the
        // closing screen.
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        press(waitForAlert("支付成功！"), AlertDialog.BUTTON_POSITIVE);
        assertEquals(AllOverActivity.class.getName(), waitForStarted(bills).getComponent().getClassName());
        // The stored policy is found by the business serial the screen wrote into Config.policy.
        Map<String, String> policy = record("policies", "ywlsh", Config.policy.getYwlsh());
        assertEquals("1", policy.get("bdzt"));
        assertEquals("周明", policy.get("tbrxm"));
        assertEquals("420.00", record("users", "yhm", "agent01").get("ye"));
        // The ID and phone typed into the form must appear in no log line.
        assertFalse(logged("340104199001011239"));
        assertFalse(logged("13955520011"));
    }

    @Test
    public void adultFormIsCheckedAndAShortBalanceRefused() throws Exception {
        // agent02's balance is too small, so the balance refusal shows only after every form check
        // has passed.
        choose("agent02", "P0122A12");
        // The ID is left empty for the first refusal; the next three IDs are refused in turn as
        // malformed, invalid and outside the age range.
        BillsActivity bills = bills("周明", "", "13955520011");
        click(bills, R.id.btn_ok);
        assertEquals("被保险人身份证号码为空或格式不正确！", ShadowToast.getTextOfLatestToast());
        type(bills, R.id.et_id_num, "340104199001011234");
        click(bills, R.id.btn_ok);
        assertEquals("身份证无效，不是合法的身份证号码", ShadowToast.getTextOfLatestToast());
        type(bills, R.id.et_id_num, "340104195001010035");
        click(bills, R.id.btn_ok);
        assertEquals("被保险人年龄不在18-75岁范围内！", ShadowToast.getTextOfLatestToast());
        type(bills, R.id.et_id_num, "340104199001011239");
        type(bills, R.id.et_phone, "1395552");
        click(bills, R.id.btn_ok);
        assertEquals("被保险人手机号码格式不正确！", ShadowToast.getTextOfLatestToast());
        type(bills, R.id.et_phone, "13955520011");
        click(bills, R.id.btn_ok);
        assertEquals("余额不足,请充值！！", ShadowToast.getTextOfLatestToast());
        // The ID-card reader is not here: the read ends in the app's own message.
        click(bills, R.id.btn_scan);
        waitForToast("蓝牙连接异常！");
        // Back while the applicant's ID keypad shows hides the keypad and keeps the form.
        bills.findViewById(R.id.insurer_et_id_num)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(View.VISIBLE, bills.findViewById(R.id.cbr_rl_id_key).getVisibility());
        bills.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, bills.findViewById(R.id.cbr_rl_id_key).getVisibility());
        assertFalse(bills.isFinishing());
        // No policy with this applicant is stored, because every attempt was refused before an
        // order was placed.
        assertTrue(AppServer.data().select("policies", p -> "周明".equals(p.get("tbrxm"))).isEmpty());
    }

    @Test
    public void unionPayLeavesTheOrderUnpaidUnlessPaid() throws Exception {
        choose("agent01", "P0122A12");
        BillsActivity bills = bills("周明", "340104199001011239", "13955520011");
        // The online bank button asks for confirmation, then files an advance for the order and
        // starts the payment screen with the advance's jylsh as TN.
        click(bills, R.id.btn_wangyin);
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        Intent pay = waitForStarted(bills);
        assertEquals(ZhiFuActivity.class.getName(), pay.getComponent().getClassName());
        Map<String, String> advance = record("advances", "ywlsh", Config.advance.getYwlsh());
        assertEquals("80", advance.get("czje"));
        assertEquals(advance.get("jylsh"), pay.getStringExtra("TN"));

        // With the plug-in answering cancel, the screen shows the cancel alert and stores no
        // policy, and the advance stays in state 2.
        ZhiFuActivity cancelled = open(pay);
        answerPayment(cancelled);
        waitForAlert("交易取消!");
        assertNull(record("policies", "ywlsh", Config.policy.getYwlsh()));
        assertEquals("2", advance.get("czzt"));

        // The same Intent is opened again, now with the plug-in answering success, so the advance
        // is paid after a cancelled try.
        UPPayAssistEx.answerForTest("success");
        ZhiFuActivity paid = open(pay);
        answerPayment(paid);
        press(waitForAlert("支付成功！"), AlertDialog.BUTTON_POSITIVE);
        assertEquals(AllOverActivity.class.getName(), waitForStarted(paid).getComponent().getClassName());
        assertEquals("1", record("policies", "ywlsh", Config.policy.getYwlsh()).get("bdzt"));
    }

    private static ChildActivity child() {
        ChildActivity child = Robolectric.buildActivity(ChildActivity.class).setup().get();
        waitForLoaded();
        type(child, R.id.child_name, "周小宝");
        type(child, R.id.child_parents_name, "周明");
        type(child, R.id.child_parents_ID, "340104199001011239");
        type(child, R.id.child_ph_num, "13955520011");
        check(child, R.id.child_clause);
        return child;
    }

    private static void birthday(ChildActivity child, LocalDate date) {
        click(child, R.id.child_birthday);
        // DatePicker months are zero-based, hence the minus one; pressing OK writes the date into
        // the birthday field.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(date.getYear(), date.getMonthValue() - 1,
                date.getDayOfMonth());
        press(dialog, AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void childPolicyIsPaidFromTheBalanceOrRefusedWhenShort() throws Exception {
        choose("agent01", "P0111A9");
        ChildActivity child = child();
        // A birthday 19 years back is over the 18-year limit, so submit is refused.
        birthday(child, LocalDate.now().minusYears(19));
        click(child, R.id.btn_ok);
        assertEquals("被保少儿年龄超过18岁！", ShadowToast.getTextOfLatestToast());
        birthday(child, LocalDate.of(2020, 3, 15));
        assertEquals("2020-03-15", text(child, R.id.child_birthday));
        click(child, R.id.btn_ok);
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        press(waitForAlert("支付成功！"), AlertDialog.BUTTON_POSITIVE);
        assertEquals(AllOverActivity.class.getName(), waitForStarted(child).getComponent().getClassName());
        Map<String, String> policy = record("policies", "ywlsh", Config.policy.getYwlsh());
        assertEquals("1", policy.get("bdzt"));
        // The stored sfzhm is the birthday as eight digits without dashes, on the server and in
        // Config.customers alike.
        assertEquals("20200315", policy.get("sfzhm"));
        assertEquals("20200315", Config.customers.getSfzhm());
        assertEquals("400.00", record("users", "yhm", "agent01").get("ye"));

        // agent02 has 20.00: the order is taken, the payment refused.
        choose("agent02", "P0111A9");
        child = child();
        birthday(child, LocalDate.of(2020, 3, 15));
        click(child, R.id.btn_ok);
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        waitForToast("支付失败！");
        // The order is taken but left at bdzt 0, and the balance is untouched.
        assertEquals("0", record("policies", "ywlsh", Config.policy.getYwlsh()).get("bdzt"));
        assertEquals("20.00", record("users", "yhm", "agent02").get("ye"));

        click(child, R.id.btn_wangyin);
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        Intent pay = waitForStarted(child);
        // The payment Intent carries child set to true, and the child advance is for 100.
        assertTrue(pay.getBooleanExtra("child", false));
        assertEquals("100", record("advances", "ywlsh", Config.advance.getYwlsh()).get("czje"));
        // Config.customers is emptied so the wait below ends only once paying fills sfzhm in
        // again.
        Config.customers = new Customers();
        UPPayAssistEx.answerForTest("success");
        answerPayment(open(pay));
        waitFor(() -> Config.customers.getSfzhm() != null);
        assertEquals("20200315", Config.customers.getSfzhm());
    }

    private static ChangBillStatusActivity changBill(String ywlsh) throws Exception {
        choose("agent01", "P0122A12");
        // The policy record, turned into a bean, is passed to the screen as the object extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangBillStatusActivity.class)
                .putExtra("object", bean(Policy.class, record("policies", "ywlsh", ywlsh)));
        ChangBillStatusActivity screen = Robolectric.buildActivity(ChangBillStatusActivity.class, intent).setup().get();
        // The product title being filled shows that the screen's opening lookup has answered.
        waitFor(() -> !text(screen, R.id.txt_tbcp).isEmpty());
        return screen;
    }

    @Test
    public void unpaidOrderIsSubmittedAgainForUnionPay() throws Exception {
        ChangBillStatusActivity screen = changBill("202600000007");
        assertEquals("航空意外险7天", text(screen, R.id.txt_tbcp));
        click(screen, R.id.btn_toubao);
        // Submitting without the notice box ticked is refused with a toast.
        assertEquals("您尚未同意投保须知！！", ShadowToast.getTextOfLatestToast());
        check(screen, R.id.ck_tbyd);
        click(screen, R.id.btn_toubao);
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        Intent pay = waitForStarted(screen);
        assertEquals(ZhiFuActivity.class.getName(), pay.getComponent().getClassName());
        // orderNo names the resubmitted policy; its stored tn is what the payment screen gets, and
        // it stays unpaid at bdzt 0.
        Map<String, String> order = record("policies", "ywlsh", pay.getStringExtra("orderNo"));
        assertEquals(order.get("tn"), pay.getStringExtra("TN"));
        assertEquals("0", order.get("bdzt"));
        assertFalse(logged("34010419780512001X"));
        assertFalse(logged("13955520001"));

        click(screen, R.id.txt_tbydlj);
        SpecialAgreementActivity agreement = open(waitForStarted(screen));
        // The agreement link loads the tbydlj of the policy's own product P0122A13, not of the
        // P0122A12 that choose put in Config.product.
        assertEquals(record("products", "xzdm", "P0122A13").get("tbydlj"),
                shadowOf((android.webkit.WebView) agreement.findViewById(R.id.web)).getLastLoadedUrl());
    }

    @Test
    public void paidPolicyGetsItsDatesAndIsSubmitted() throws Exception {
        // A start still to come is kept and the end counted from it, a start at noon too.
        LocalDate day = LocalDate.now().plusDays(3);
        // The seed record's start is moved to noon three days out before the screen reads it.
        record("policies", "ywlsh", "202600000002").put("sxsj", day + " 12:00:00");
        ChangBillStatusActivity later = changBill("202600000002");
        assertEquals(day + " 12:00:00", text(later, R.id.et_shengxiao_time));
        // The end is the start plus 365 days at the same time of day.
        assertEquals(day.plusDays(365) + " 12:00:00", text(later, R.id.et_over_time));

        ChangBillStatusActivity screen = changBill("202600000001");
        String start = LocalDate.now().plusDays(1) + " 00:00:00";
        // Policy 202600000001 gets the next day's midnight as its start.
        assertEquals(start, text(screen, R.id.et_shengxiao_time));
        check(screen, R.id.ck_tbyd);
        click(screen, R.id.btn_toubao);
        // The neutral button closes the result alert and finishes the screen.
        press(waitForAlert("提交成功,保单号:PA00000001"), AlertDialog.BUTTON_NEUTRAL);
        assertTrue(screen.isFinishing());
        Map<String, String> policy = record("policies", "ywlsh", "202600000001");
        assertEquals(start, policy.get("sxsj"));
        // The stored end is 24:00:00 on today plus 365 days, the same instant as the start's
        // midnight 365 days later.
        assertEquals(LocalDate.now().plusDays(365) + " 24:00:00", policy.get("shxsj"));
    }

    @Test
    public void finishedPurchaseSavesTheBuyerAndClosesThePurchase() throws Exception {
        choose("agent01", "P0122A12");
        // The product list and the order form are opened first so the test can see the closing
        // screen finish them.
        ProductsClassifiedActivity products = Robolectric.buildActivity(ProductsClassifiedActivity.class).setup().get();
        waitForLoaded();
        BillsActivity bills = bills("周明", "340104199001011239", "13955520011");
        Config.customers.setZwxm("周明");
        Config.customers.setYddh("13955520011");
        Config.customers.setSfzhm("340104199001011239");
        Config.activityId = 0;
        // Building AllOverActivity with a new customer in Config.customers adds that customer on
        // the server, tied to agent01's yhbbh and with lbbh 1.
        AllOverActivity over = Robolectric.buildActivity(AllOverActivity.class).setup().get();
        waitForToast("客户添加成功！");
        Map<String, String> added = AppServer.data().select("customers", c -> "周明".equals(c.get("zwxm"))).get(0);
        assertEquals("KHJL0001", added.get("khjlbh"));
        assertEquals("1", added.get("lbbh"));
        click(over, R.id.btn_back_list);
        // The back-to-list button finishes both the closing screen and the order form.
        assertTrue(over.isFinishing());
        assertTrue(bills.isFinishing());

        // A customer who was only a prospect (lbbh 2) becomes a customer.
        Config.customers = bean(Customers.class, record("customers", "tbrbh", "KH0001"));
        Config.customers.setYddh("13955529999");
        // Building it again with an existing customer updates that record instead of adding one:
        // lbbh goes from 2 to 1 and the new phone is stored.
        Robolectric.buildActivity(AllOverActivity.class).setup();
        waitForToast("客户信息更新成功！");
        assertEquals("1", record("customers", "tbrbh", "KH0001").get("lbbh"));
        assertEquals("13955529999", record("customers", "tbrbh", "KH0001").get("yddh"));
    }

    @Test
    public void bestPayOrderIsHandedOnAndTheUnpaidPolicyNotTaken() throws Exception {
        choose("agent01", "P0122A13");
        Config.policy = bean(Policy.class, record("policies", "ywlsh", "202600000007"));
        // The order string is built from a new business serial, the agent's phone, the policy
        // serial, the product price and the count. It goes to dispatchCommand with
        // Config.parperm1, and the parsed answer is kept in Config.serviceResponse for
        // BestPayActivity to read.
        YzfString order = new YzfString(Helper.yeWuLiuShuiHao(), Config.user.getSjhm(), Config.policy.getYwlsh(),
                Config.product.getJyjg(), Config.policy.getBdsl());
        Config.serviceResponse = YzfString.getServiceResponseByString(EPinganWebService.getInstance().yzfDaoIml()
                .dispatchCommand(Config.parperm1, order.getStr()));
        assertEquals("000000", Config.serviceResponse.getRESPONSECODE());
        assertEquals("1000", Config.serviceResponse.getTXNAMOUNT());

        PackageInfo client = new PackageInfo();
        client.packageName = "com.chinatelecom.bestpayclientlite";
        client.versionName = "6.0";
        client.applicationInfo = new ApplicationInfo();
        client.applicationInfo.packageName = client.packageName;
        client.applicationInfo.nonLocalizedLabel = "翼支付专业版";
        // Installing a package under the client's name is what lets the screen find the pay client
        // and start it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(client);
        BestPayActivity bestPay = Robolectric.buildActivity(BestPayActivity.class).setup().get();
        Intent plugin = waitForStarted(bestPay);
        // Element 7 of the order array carries the policy serial.
        assertEquals("202600000007", plugin.getStringArrayExtra("order")[7]);
        Activity standIn = Robolectric.buildActivity(BestPayStandInActivity.class, plugin).setup().get();
        shadowOf(bestPay).receiveResult(plugin, shadowOf(standIn).getResultCode(), shadowOf(standIn).getResultIntent());
        // The unpaid result leaves the policy at bdzt 0 and only shows a warning alert.
        waitForAlert("你尚未完成付款，保单将不生效！");
        assertEquals("0", record("policies", "ywlsh", "202600000007").get("bdzt"));

        // Paid (the client answers 0): a first submission the server fails is submitted again.
        Config.policy = bean(Policy.class, record("policies", "ywlsh", "202600000001"));
        record("policies", "ywlsh", "202600000001").put("shzt", "0");
        // The null row at the table's head makes the server fail the first submission; it is
        // removed once the retry dialog shows, so the retry succeeds.
        AppServer.data().table("policies").add(0, null);
        BestPayActivity paid = Robolectric.buildActivity(BestPayActivity.class).setup().get();
        // A result code of 0 reports the payment made.
        shadowOf(paid).receiveResult(waitForStarted(paid), 0, null);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()
                && "正在尝试重新提交保单，请稍候...".equals(
                        String.valueOf(shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage())));
        AppServer.data().table("policies").remove(0);
        // Five seconds of main-looper time let the delayed resubmission run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(AllOverActivity.class.getName(), waitForStarted(paid).getComponent().getClassName());
        // shzt goes from 0 to 1 once the retried submission succeeds.
        assertEquals("1", record("policies", "ywlsh", "202600000001").get("shzt"));
    }

    @Test
    public void clauseAndNoticeTextsAreShown() throws Exception {
        choose("agent01", "P0122A12");
        BillsActivity bills = bills("周明", "340104199001011239", "13955520011");
        click(bills, R.id.txt_tiaokuan);
        ClauseActivity clause = open(waitForStarted(bills));
        String url = shadowOf((android.webkit.WebView) clause.findViewById(R.id.web)).getLastLoadedUrl();
        // The clause page address is the local server's terms path ending in the product code;
        // fetching it confirms the server really serves that page.
        assertEquals("http://127.0.0.1:8080/terms/clause/P0122A12.html", url);
        assertTrue(page(url).contains("航空意外险条款说明"));
        // The notice text separates items with |, and the screen shows each item on its own line.
        Intent text = new Intent(RuntimeEnvironment.getApplication(), SpecialTextActivity.class)
                .putExtra("tbyd", "1、每人限投1份|2、即时生效");
        SpecialTextActivity notice = open(text);
        assertEquals("1、每人限投1份\n2、即时生效", text(notice, R.id.txt_special));
    }

    @Test
    public void billsOffersTheNewerVersionAndRefusesAPackageSignedOtherwise() throws Exception {
        choose("agent01", "P0122A12");
        // A server version setting of 1.1 makes the screen offer an update as it opens.
        AppServer.data().setSetting("version", "1.1");
        // Mounted external storage lets the screen go ahead with the download.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        BillsActivity bills = Robolectric.buildActivity(BillsActivity.class).setup().get();
        press(waitForAlert("发现新版本，确定要更新吗？"), AlertDialog.BUTTON_POSITIVE);
        waitForToast("安装包签名与当前应用不一致，已取消安装");
        assertNull(shadowOf(bills).getNextStartedActivity());
        assertFalse(bills.isFinishing());
        // No package file is left in external storage after the refusal.
        assertFalse(Files.exists(Paths.get(Environment.getExternalStorageDirectory().getPath(), "E-PingAntl.apk")));
    }

    @Test
    public void failedUpdateDownloadLeavesTheScreenFree() throws Exception {
        choose("agent01", "P0122A12");
        AppServer.data().setSetting("version", "1.1");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The server has no update package to give (it answers 404).
        System.setProperty("appserver.files", Files.createTempDirectory("nofiles").toString());
        try {
            Robolectric.buildActivity(BillsActivity.class).setup();
            press(waitForAlert("发现新版本，确定要更新吗？"), AlertDialog.BUTTON_POSITIVE);
            Dialog progress = ShadowDialog.getLatestDialog();
            assertEquals("正在下载，请稍后", shadowOf(progress).getTitle());
            waitForToast("更新失败!");
            // The progress dialog is dismissed on failure, so the screen takes input again.
            assertFalse(progress.isShowing());
        } finally {
            // Cleared in finally so later tests get the server's real files even when an assertion
            // fails.
            System.clearProperty("appserver.files");
        }
    }

    /**
     * The ID-card reader, paired as the screen looks for it: for each read it answers the find and the select, then
     * sends the card's reply in the chunks given, each once the screen has taken the one before. It answers on the
     * device's end of the connection the screen made.
     */
    private static void cardReader(BillsActivity bills, byte[][]... reads) {
        // mmInStream being set shows the screen has opened its connection, so the socket can be
        // read from then on.
        waitFor(() -> ReflectionHelpers.getField(ReflectionHelpers.getField(bills, "btUtils"), "mmInStream") != null);
        BluetoothSocket socket = ReflectionHelpers.getField(ReflectionHelpers.getField(bills, "btUtils"), "mBTHSocket");
        // commands receives what the screen writes to the reader; answers feeds what the screen
        // reads back.
        PipedInputStream commands = shadowOf(socket).getOutputStreamSink();
        PipedOutputStream answers = shadowOf(socket).getInputStreamFeeder();
        Thread reader = new Thread(() -> {
            try {
                for (byte[][] chunks : reads) {
                    // Each read is answered in order: status 0x9F to the find, status 0x90 to the
                    // select, then the first chunk to the read command.
                    answer(commands, answers, status(0x9F));
                    answer(commands, answers, status(0x90));
                    answer(commands, answers, chunks[0]);
                    for (int i = 1; i < chunks.length; i++) {
                        // Each later chunk waits until the screen has taken every byte sent
                        // before, so it arrives as a separate read.
                        while (socket.getInputStream().available() > 0) {
                            Thread.sleep(5);
                        }
                        answers.write(chunks[i]);
                        answers.flush();
                    }
                }
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // A daemon thread does not keep the JVM alive if the screen stops reading early.
        reader.setDaemon(true);
        reader.start();
    }

    private static void answer(PipedInputStream commands, PipedOutputStream answers, byte[] reply) throws Exception {
        // Every command is taken as 10 bytes; only its arrival is checked, not its content.
        while (commands.available() < 10) {
            Thread.sleep(5);
        }
        commands.read(new byte[10]);
        // Each scan reads on a new thread; the pipe refuses a write until that thread reads.
        while (true) {
            try {
                answers.write(reply);
                break;
            } catch (IOException readerNotYetThere) {
                Thread.sleep(5);
            }
        }
        answers.flush();
    }

    private static byte[] status(int code) {
        byte[] reply = new byte[15];
        // The status byte sits at index 9 of a 15-byte reply whose other bytes are zero.
        reply[9] = (byte) code;
        return reply;
    }

    /** The card's fields as the reader sends them: 1295 bytes, the text fields from byte 14 in UTF-16LE. */
    private static byte[] card(String name, String id) {
        // Each text field is padded to a fixed width (15, 35, 15, 18) with fixed digit blocks
        // between, so every field lands at a fixed offset; a two-character name becomes 15
        // characters, 30 bytes in UTF-16LE, filling bytes 14 to 43.
        String fields = String.format("%-15s10119900101%-35s%s%-15s2020010120400101%-18s", name, "安徽省合肥市庐阳区", id,
                "合肥市公安局", "");
        // The frame starts as a 0x90 status reply grown to 1295 bytes, zero-filled after the
        // status.
        byte[] frame = Arrays.copyOf(status(0x90), 1295);
        byte[] text = fields.getBytes(StandardCharsets.UTF_16LE);
        System.arraycopy(text, 0, frame, 14, text.length);
        return frame;
    }

    @Test
    public void idCardIsReadIntoTheFormAndAShortReadRefused() throws Exception {
        choose("agent01", "P0122A12");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        // A bonded device with the reader's name, the adapter enabled and the connect permission
        // granted let the screen find the reader and connect to it.
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(device).setName("CVR-100B");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Set.of(device));
        BillsActivity bills = Robolectric.buildActivity(BillsActivity.class).setup().get();
        byte[] card = card("周明", "340104199001011239");
        // The first read sends only 800 of the 1295 bytes; the second sends 1000 and then the last
        // 295.
        cardReader(bills, new byte[][] {Arrays.copyOf(card, 800)},
                new byte[][] {Arrays.copyOf(card, 1000), Arrays.copyOfRange(card, 1000, 1295)});
        // The reply stops short: the read fails with the screen's message.
        click(bills, R.id.btn_scan);
        waitForToast("读卡失败！");
        // The next scan waits until the button is enabled again after the failed read.
        waitFor(() -> bills.findViewById(R.id.btn_scan).isEnabled());
        click(bills, R.id.btn_scan);
        waitFor(() -> "周明".equals(text(bills, R.id.et_name)));
        assertEquals("340104199001011239", text(bills, R.id.et_id_num));
    }

    private static RechargeActivity recharge(int payment) throws Exception {
        choose("agent01", "P0122A12");
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // The balance text 500.00 shows the screen's opening query has answered before a payment
        // method is chosen.
        waitFor(() -> "500.00".equals(text(recharge, R.id.recharge_money)));
        ((Spinner) recharge.findViewById(R.id.recharge_payment_spinner)).setSelection(payment, false);
        // Selecting without animation and then laying out lets the spinner's listener hear of the
        // choice; index 1 leads to the bank plug-in and 0 to phone pay in the tests below.
        layout();
        click(recharge, R.id.recharge_btn);
        return recharge;
    }

    @Test
    public void rechargeByUnionPayIsLeftUnpaid() throws Exception {
        RechargeActivity recharge = recharge(1);
        click(recharge, R.id.recharge_btn_ok);
        assertEquals("充值金额不能为空！", ShadowToast.getTextOfLatestToast());
        // A decimal amount is refused; only whole amounts pass.
        type(recharge, R.id.recharge_edit_txt, "10.5");
        click(recharge, R.id.recharge_btn_ok);
        assertEquals("充值金额必须是整数！", ShadowToast.getTextOfLatestToast());
        type(recharge, R.id.recharge_edit_txt, "100");
        click(recharge, R.id.recharge_btn_ok);
        press(waitForAlert("确定充值?"), AlertDialog.BUTTON_POSITIVE);
        Intent next = waitForStarted(recharge);
        assertEquals(UnionPayActivity.class.getName(), next.getComponent().getClassName());
        UnionPayActivity unionPay = open(next);
        answerPayment(unionPay);
        // The negative button on the unpaid alert closes the payment screen.
        press(waitForAlert("您尚未完成支付，充值失败！"), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(unionPay.isFinishing());
        Map<String, String> advance = record("advances", "ywlsh", Config.advance.getYwlsh());
        assertEquals("100", advance.get("czje"));
        assertEquals("2", advance.get("czzt"));
        // The advance of 100 stays in state 2, and the balance stays 500.00.
        assertEquals("500.00", record("users", "yhm", "agent01").get("ye"));
    }

    @Test
    public void rechargeByPhonePayAnswersNothingPaid() throws Exception {
        RechargeActivity recharge = recharge(0);
        // Phone pay needs the card list filled before the amount is sent; the layout after it lets
        // the spinner report its first card.
        waitFor(() -> ((Spinner) recharge.findViewById(R.id.recharge_spinner)).getCount() > 0);
        layout();
        type(recharge, R.id.recharge_edit_txt, "200");
        click(recharge, R.id.recharge_btn_ok);
        press(waitForAlert("确定充值?"), AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())
                .startsWith("通联电话支付订单已生成，充值200元尚未支付"));
        Map<String, String> advance = record("advances", "ywlsh", Config.advance.getYwlsh());
        // The advance records the card that the card spinner had selected.
        assertEquals("6222021302001234567", advance.get("yhzh"));
        assertEquals("2", advance.get("czzt"));
    }

    @Test
    public void rechargeRecordsAreListedBetweenTwoDates() throws Exception {
        RechargeActivity recharge = recharge(1);
        click(recharge, R.id.recharge_query);
        AlertDialog dates = ShadowAlertDialog.getLatestAlertDialog();
        LocalDate from = LocalDate.now().minusDays(10);
        ((DatePicker) dates.findViewById(R.id.st)).updateDate(from.getYear(), from.getMonthValue() - 1,
                from.getDayOfMonth());
        press(dates, AlertDialog.BUTTON_POSITIVE);
        Intent list = waitForStarted(recharge);
        // The st extra is the start date's digits followed by 000000, so a date ten days back
        // becomes yyyyMMdd000000.
        assertEquals(from.toString().replace("-", "") + "000000", list.getStringExtra("st"));
        RechargeRecordActivity records = open(list);
        ListView rows = (ListView) records.findViewById(R.id.recharge_record_list);
        waitFor(() -> rows.getAdapter() != null);
        // Two seed records fall in that range.
        assertEquals(2, rows.getAdapter().getCount());

        // A range with no records makes the screen show its empty-list cue instead of rows.
        Intent empty = new Intent(list).putExtra("st", "20000101000000").putExtra("et", "20000131240000");
        RechargeRecordActivity none = open(empty);
        waitFor(() -> "暂无充值记录".equals(text(none, R.id.recharge_record_txt_cue)));
    }
}
