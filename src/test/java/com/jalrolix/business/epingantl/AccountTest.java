/*
 * Robolectric tests that drive the account screens against the data held by AppServer: settings
 * entries, password changes, bank accounts, version check and update, about screens, the second
 * login, account lookup and registration by SMS code. Each test builds real activities, types into
 * fields and clicks buttons, then checks toasts, started intents, result codes and the server's
 * stored data. Logins happen either through the screens or directly through the SOAP helper login,
 * which also checks afterwards which password the server accepts. Config.user is set before any
 * screen that reads the current user is created.
 */
package com.jalrolix.business.epingantl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.os.Environment;
import android.os.Process;
import android.view.View;

import com.jalrolix.business.epingantl.activity.AboutActivity;
import com.jalrolix.business.epingantl.activity.AboutSystemActivity;
import com.jalrolix.business.epingantl.activity.BankAccountChangeActivity;
import com.jalrolix.business.epingantl.activity.FindAccountActivity;
import com.jalrolix.business.epingantl.activity.FindNumberActivity;
import com.jalrolix.business.epingantl.activity.LoginActivity;
import com.jalrolix.business.epingantl.activity.MainActivity;
import com.jalrolix.business.epingantl.activity.ModifyPasswordActivity;
import com.jalrolix.business.epingantl.activity.PassWordChangeActivity;
import com.jalrolix.business.epingantl.activity.RechargeActivity;
import com.jalrolix.business.epingantl.activity.RegisterActivity;
import com.jalrolix.business.epingantl.activity.SettingActivity;
import com.jalrolix.business.epingantl.activity.SucceedMasterActivity;
import com.jalrolix.business.epingantl.activity.SucceedNormalActivity;
import com.jalrolix.business.epingantl.activity.UserActivity;
import com.jalrolix.business.epingantl.activity.UserLoginActiviy;
import com.jalrolix.business.epingantl.bean.User;
import com.jalrolix.business.epingantl.helper.Config;
import com.jalrolix.business.epingantl.service.EPinganWebService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import appserver.AppServer;

/** Settings, passwords, bank accounts, about, update, the second login, registration, finding a name. */
public class AccountTest extends AppTest {

    /** The SOAP log-in as UserLoginActiviy does it: the user, with the password kept; null when refused. */
    private static User login(String name, String password) {
        // Copies the typed password onto the user, so it holds it as after a screen login. A
        // refused login returns null untouched.
        User user = EPinganWebService.getInstance().userDaoIml().checkUserLogin(name, password);
        if (user != null) {
            user.setYhmm(password);
        }
        return user;
    }

    private static <T extends Activity> T openFrom(Activity activity, int button) {
        // The click must start an activity, because the next started intent is taken and opened.
        click(activity, button);
        return open(shadowOf(activity).getNextStartedActivity());
    }

    private static SettingActivity setting() {
        // Config.user must be set before the screen is built, since the settings screens check
        // input against the current user taken from it.
        Config.user = login("agent01", "123456");
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * The User travels as the "user" extra, so screens opened this way read it from the intent.
     */
    private static Intent withUser(Class<?> screen, User user) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("user", user);
    }

    @Test
    public void passwordChangeFromSettings() {
        // A full screen login is used here, so the change also has to reach Config.user, as the
        // yhmm assertion shows. Afterwards the server accepts only the new password.
        waitForStarted(typeLogin("agent01", "123456", false));
        PassWordChangeActivity change = openFrom(Robolectric.buildActivity(SettingActivity.class).setup().get(),
                R.id.txt1);
        assertEquals("agent01", text(change, R.id.edit_pwd_id));
        type(change, R.id.edit_pwd_pwd, "123456");
        type(change, R.id.edit_pwd_change1, "abc123");
        type(change, R.id.edit_pwd_change2, "abc123");
        click(change, R.id.btn_change);
        waitForToast("密码修改成功!");
        assertEquals("abc123", Config.user.getYhmm());
        assertNotNull(login("agent01", "abc123"));
        assertNull(login("agent01", "123456"));
    }

    @Test
    public void passwordChangeChecks() {
        setting();
        PassWordChangeActivity change = Robolectric.buildActivity(PassWordChangeActivity.class).setup().get();
        // Each wrong field is reported by a toast right after the click, with no waiting, so these
        // checks happen before any server call.
        type(change, R.id.edit_pwd_id, "agent02");
        click(change, R.id.btn_change);
        assertEquals("用户名须是当前登录名!", ShadowToast.getTextOfLatestToast());
        type(change, R.id.edit_pwd_id, "agent01");
        type(change, R.id.edit_pwd_pwd, "654321");
        click(change, R.id.btn_change);
        assertEquals("用户密码须是当前登录密码!", ShadowToast.getTextOfLatestToast());
        type(change, R.id.edit_pwd_pwd, "123456");
        type(change, R.id.edit_pwd_change1, "abc123");
        type(change, R.id.edit_pwd_change2, "abc124");
        click(change, R.id.btn_change);
        assertEquals("用户确认密码与新密码不一致!", ShadowToast.getTextOfLatestToast());
        // the server checks the old password too
        assertFalse(EPinganWebService.getInstance().userDaoIml().changePwd("agent01", "654321", "abc123"));
        // The refused attempts must leave the original password valid.
        assertNotNull(login("agent01", "123456"));
    }

    @Test
    public void modifyPasswordWithTheUserExtra() {
        // This screen takes its user from the "user" extra instead of Config.user.
        ModifyPasswordActivity modify = open(withUser(ModifyPasswordActivity.class, login("agent01", "123456")));
        type(modify, R.id.oldPassword, "123456");
        type(modify, R.id.newPassword1, "abc123");
        type(modify, R.id.newPassword2, "abc123");
        click(modify, R.id.modify);
        waitForToast("修改成功,请重新登陆");
        assertTrue(modify.isFinishing());
        // Success finishes the screen with result code 1 after the toast asking to log in again.
        assertEquals(1, shadowOf(modify).getResultCode());
        assertNotNull(login("agent01", "abc123"));
        assertNull(login("agent01", "123456"));
    }

    @Test
    public void modifyPasswordChecks() {
        ModifyPasswordActivity modify = open(withUser(ModifyPasswordActivity.class, login("agent01", "123456")));
        type(modify, R.id.oldPassword, "123456");
        type(modify, R.id.newPassword1, "abc123");
        type(modify, R.id.newPassword2, "abc124");
        click(modify, R.id.modify);
        // The checks come in order: mismatch first, then length under 6. Only a wrong old password
        // needs the server, hence waitForToast.
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.newPassword1, "abc12");
        type(modify, R.id.newPassword2, "abc12");
        click(modify, R.id.modify);
        assertEquals("密码长度不能小于6位", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.oldPassword, "654321");
        type(modify, R.id.newPassword1, "abc123");
        type(modify, R.id.newPassword2, "abc123");
        click(modify, R.id.modify);
        waitForToast("修改失败,密码错误");
        assertNotNull(login("agent01", "123456"));
    }

    @Test
    public void bankAccountsFromSettings() {
        BankAccountChangeActivity bank = openFrom(setting(), R.id.txt6);
        // The accounts load asynchronously, so the test waits for the second field before reading
        // the others.
        waitFor(() -> text(bank, R.id.edit_bank_account_2).equals("6228480012345678901"));
        assertEquals("6222021302001234567", text(bank, R.id.edit_bank_account_1));
        assertEquals("", text(bank, R.id.edit_bank_account_3));
        type(bank, R.id.edit_bank_account_3, "6217001234567890123");
        click(bank, R.id.bank_account_save);
        // The server stores the three accounts in yhzh joined by slashes, with a slash at each
        // end.
        waitFor(() -> "/6222021302001234567/6228480012345678901/6217001234567890123/"
                .equals(AppServer.data().find("users", "yhm", "agent01").get("yhzh")));
        type(bank, R.id.edit_bank_account_1, "");
        type(bank, R.id.edit_bank_account_2, "");
        type(bank, R.id.edit_bank_account_3, "");
        click(bank, R.id.bank_account_save);
        // All three fields empty is refused at once, without a server round trip.
        assertEquals("银行帐号不能全为空！", ShadowToast.getTextOfLatestToast());
        // the server no longer knows the user: the save fails, and says so
        AppServer.data().find("users", "yhm", "agent01").put("yhm", "agent09");
        type(bank, R.id.edit_bank_account_1, "6222021302001234567");
        click(bank, R.id.bank_account_save);
        waitForToast("银行帐号保存失败！");
    }

    /** The system update downloads the package, and hands it to the installer only when it is signed as this app. */
    @Test
    public void systemUpdateDownloadsAndRefusesAPackageSignedOtherwise() {
        AppServer.data().setSetting("version", "1.1");
        // External storage is mounted so that the update has somewhere to be downloaded.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SettingActivity setting = setting();
        click(setting, R.id.txt2);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The package is refused after the download, so no installer activity starts and the
        // downloaded file is not left on storage.
        waitForToast("安装包签名与当前应用不一致，已取消安装");
        assertNull(shadowOf(setting).getNextStartedActivity());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "E-PingAntl.apk").exists());
    }

    @Test
    public void versionCompare() {
        SettingActivity setting = setting();
        for (String version : new String[] {"1.0", "0.9"}) {
            AppServer.data().setSetting("version", version);
            // The toast is reset each round, so the wait sees this round's toast and not the one
            // before it.
            ShadowToast.reset();
            click(setting, R.id.txt2);
            waitForToast("已是最新版本，无需更新");
        }
        // A version that is not a number makes the check fail, and no update dialog may appear.
        AppServer.data().setSetting("version", "V2");
        click(setting, R.id.txt2);
        waitForToast("检查更新失败，请稍后尝试！");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aboutScreensShowNameAndVersion() {
        SettingActivity setting = setting();
        // The older about screen shows "V" plus versionName; the newer one shows the name and
        // version on separate lines.
        AboutSystemActivity about = openFrom(setting, R.id.txt3);
        assertEquals("E家平安", text(about, R.id.about_app_name));
        assertEquals("当前版本:V1.0", text(about, R.id.edition));
        AboutActivity newer = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("E家平安\n\n当前版本  :  1.0", text(newer, R.id.message));
        // Changing versionName in the package manager changes both screens once they are built
        // again, so each reads it when it is created.
        shadowOf(setting.getPackageManager()).getInternalMutablePackageInfo(setting.getPackageName())
                .versionName = "1.0.1";
        assertEquals("当前版本:V1.0.1", text(openFrom(setting, R.id.txt3), R.id.edition));
        newer = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("E家平安\n\n当前版本  :  1.0.1", text(newer, R.id.message));
    }

    @Test
    public void helpAndRechargeFromSettings() {
        SettingActivity setting = setting();
        click(setting, R.id.txt4);
        // Help only toasts, while recharge starts RechargeActivity.
        assertEquals("暂无帮助", ShadowToast.getTextOfLatestToast());
        click(setting, R.id.setting_txt_recharge);
        assertEquals(RechargeActivity.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exitAfterConfirming() {
        SettingActivity setting = setting();
        click(setting, R.id.txt5);
        // The neutral button closes the dialog without ending the process; only the positive
        // button kills it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        waitFor(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        click(setting, R.id.txt5);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // ShadowProcess records the kill instead of ending the test run.
        waitFor(() -> ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void userScreenShowsTheBalanceTheServerHolds() {
        Intent intent = withUser(UserActivity.class, login("agent01", "123456"));
        UserActivity user = open(intent);
        assertEquals("张晓明", text(user, R.id.name));
        assertEquals("13855510001", text(user, R.id.phoneNumber));
        assertEquals("agent01", text(user, R.id.gCode));
        // Name, phone and code come from the extra at once. The balance is fetched from the
        // server, so reopening after the server value changes shows 80.00.
        waitFor(() -> text(user, R.id.money).equals("500.00"));
        AppServer.data().find("users", "yhm", "agent01").put("ye", "80.00");
        UserActivity again = open(intent);
        waitFor(() -> text(again, R.id.money).equals("80.00"));
    }

    @Test
    public void secondLoginRemembersThePasswordAndOpensMain() {
        UserLoginActiviy login = Robolectric.buildActivity(UserLoginActiviy.class).setup().get();
        type(login, R.id.cardNum, "agent01");
        type(login, R.id.psw, "123456");
        // With remember checked, MainActivity opens with activityId "0", and a new login screen
        // comes up prefilled with both name and password.
        check(login, R.id.savePasswordCB);
        click(login, R.id.loginBT);
        Intent main = waitForStarted(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("0", main.getStringExtra("activityId"));
        assertEquals("张晓明", Config.user.getYhmc());
        assertEquals("123456", Config.user.getYhmm());
        UserLoginActiviy again = Robolectric.buildActivity(UserLoginActiviy.class).setup().get();
        assertEquals("agent01", text(again, R.id.cardNum));
        assertEquals("123456", text(again, R.id.psw));
    }

    @Test
    public void secondLoginChecksThePassword() {
        UserLoginActiviy login = Robolectric.buildActivity(UserLoginActiviy.class).setup().get();
        click(login, R.id.loginBT);
        // Empty fields are refused before any request, while a wrong password is found only by the
        // server.
        assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.cardNum, "agent01");
        type(login, R.id.psw, "654321");
        click(login, R.id.loginBT);
        waitForToast("用户名或者密码错误，登陆失败！");
    }

    @Test
    public void findAccountFillsTheSecondLogin() {
        UserLoginActiviy login = Robolectric.buildActivity(UserLoginActiviy.class).setup().get();
        FindAccountActivity find = openFrom(login, R.id.login_account);
        type(find, R.id.find_account_phone, "13855510001");
        type(find, R.id.find_account_sfz, "340104198503150015");
        click(find, R.id.btn_find);
        waitFor(find::isFinishing);
        // The found name is written straight into the login screen's field, without going through
        // an activity result.
        assertEquals("agent01", text(login, R.id.cardNum));
    }

    @Test
    public void findNumberHandsTheNameBackToLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.findNumber);
        Intent started = shadowOf(login).getNextStartedActivity();
        FindNumberActivity find = open(started);
        type(find, R.id.phoneNumber, "13855510002");
        type(find, R.id.useNumber, "340104199007200022");
        click(find, R.id.find);
        waitFor(find::isFinishing);
        assertEquals(1, shadowOf(find).getResultCode());
        // Robolectric does not pass the result to the caller on its own, so it is delivered by
        // hand with the finished screen's code and intent.
        shadowOf(login).receiveResult(started, 1, shadowOf(find).getResultIntent());
        assertEquals("agent02", text(login, R.id.number));
    }

    @Test
    public void findingTheUserNameChecks() {
        FindAccountActivity account = Robolectric.buildActivity(FindAccountActivity.class).setup().get();
        type(account, R.id.find_account_phone, "1385551000");
        type(account, R.id.find_account_sfz, "340104198503150015");
        click(account, R.id.btn_find);
        // The ten-digit phone is refused at once. A valid phone with an ID number that does not
        // belong to it is refused by the server.
        assertEquals("投保人手机号码格式不正确！", ShadowToast.getTextOfLatestToast());
        type(account, R.id.find_account_phone, "13855510002");
        click(account, R.id.btn_find);
        waitForToast("手机号码或身份证号码有误,请联系客服！");
        FindNumberActivity number = Robolectric.buildActivity(FindNumberActivity.class).setup().get();
        type(number, R.id.phoneNumber, "13855510002");
        type(number, R.id.useNumber, "340104198503150016");
        click(number, R.id.find);
        // On FindNumberActivity, an ID number with a different last digit is refused before any
        // request. A mismatch reported by the server keeps the screen open.
        assertEquals("请输入正确的身份张号码", ShadowToast.getTextOfLatestToast());
        type(number, R.id.useNumber, "340104198503150015");
        click(number, R.id.find);
        waitForToast("查询信息有误,请联系客服获取用户名！");
        assertFalse(number.isFinishing());
    }

    /** The device's SMS inbox: one unread message from 106... with the body given. */
    public static class Inbox extends QueryProvider {
        /**
         * Set by the test before the inbox change is announced. query ignores its arguments and
         * always returns this one row.
         */
        static String body;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // read is "0", so the row counts as an unread message.
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "address", "read", "body"});
            cursor.addRow(new Object[] {1, "10655000", "0", body});
            return cursor;
        }
    }

    private static RegisterActivity requestCode(String phone) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.register_phone_edit, phone);
        click(register, R.id.register_get_verification_button);
        // Returns once the get-code button is no longer clickable, which the tests take to mean
        // the code has been requested.
        waitFor(() -> !register.findViewById(R.id.register_get_verification_button).isClickable());
        return register;
    }

    @Test
    public void registerWithTheTextedCodeThenLogIn() {
        RegisterActivity register = requestCode("13855510003");
        // The inbox provider is registered only after the code is requested. The change notice
        // then lets the screen read the message and fill in the code field.
        Robolectric.setupContentProvider(Inbox.class, "sms");
        Inbox.body = AppServer.data().find("smsCodes", "sjhm", "13855510003").get("body");
        RuntimeEnvironment.getApplication().getContentResolver().notifyChange(Uri.parse("content://sms/inbox"), null);
        String code = AppServer.data().find("smsCodes", "sjhm", "13855510003").get("code");
        waitFor(() -> text(register, R.id.register_verification_edit).equals(code));
        click(register, R.id.register_send_button);
        // Sending with the right code opens SucceedNormalActivity.
        SucceedNormalActivity succeed = open(waitForStarted(register));
        // Skipping asks for confirmation. Confirming starts MainActivity with the new user, whose
        // login name is the phone number.
        click(succeed, R.id.skip_btn);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(MainActivity.class.getName(), waitForStarted(succeed).getComponent().getClassName());
        assertEquals("13855510003", Config.user.getYhm());
        assertEquals("王强", Config.user.getYhmc());
    }

    @Test
    public void registerRefusesAWrongCode() {
        RegisterActivity register = requestCode("13855510004");
        String code = AppServer.data().find("smsCodes", "sjhm", "13855510004").get("code");
        // Picks whichever of 1111 and 2222 differs from the real code, so the typed code is always
        // wrong.
        type(register, R.id.register_verification_edit, code.equals("1111") ? "2222" : "1111");
        click(register, R.id.register_send_button);
        waitForToast("验证码错误");
        type(register, R.id.register_verification_edit, "123");
        click(register, R.id.register_send_button);
        assertEquals("验证码不足4位,请检查", ShadowToast.getTextOfLatestToast());
        // Neither attempt may create a user for this phone.
        assertNull(AppServer.data().find("users", "yhm", "13855510004"));
    }

    @Test
    public void succeedMasterShowsTheManagerByPhoneAndIdCard() {
        // Opened with a phone and a second value, the screen first shows the manager found by the
        // phone. An ID number then looks up another manager, and an unknown one shows "--" with
        // the unknown-info layout made visible.
        SucceedMasterActivity master = open(SucceedMasterActivity.getIntent(RuntimeEnvironment.getApplication(),
                "13855510003", "888888"));
        waitFor(() -> text(master, R.id.info_name).endsWith("王强"));
        assertEquals(View.GONE, master.findViewById(R.id.unknow_info_layout).getVisibility());
        type(master, R.id.sfz_input, "340104198503150015");
        click(master, R.id.register_get_info);
        waitFor(() -> text(master, R.id.info_name).endsWith("张晓明"));
        assertTrue(text(master, R.id.info_g).endsWith("agent01"));
        type(master, R.id.sfz_input, "340104199007200022");
        click(master, R.id.register_get_info);
        waitFor(() -> master.findViewById(R.id.unknow_info_layout).getVisibility() == View.VISIBLE);
        assertTrue(text(master, R.id.info_name).endsWith("--"));
    }
}
