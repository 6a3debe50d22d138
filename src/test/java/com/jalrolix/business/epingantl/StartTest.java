package com.jalrolix.business.epingantl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;

import com.jalrolix.business.epingantl.activity.LoginActivity;
import com.jalrolix.business.epingantl.activity.MainActivity;
import com.jalrolix.business.epingantl.activity.ProductsClassifiedActivity;
import com.jalrolix.business.epingantl.activity.SplashActivity;
import com.jalrolix.business.epingantl.bean.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import appserver.AppServer;

public class StartTest extends AppTest {

    @Test
    public void splashOpensLoginOnline() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = waitForStarted(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBundleExtra("image").getSerializable("list") != null);
    }

    @Test
    public void splashOpensLoginOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashUpdateDownloadsAndRefusesAPackageSignedOtherwise() {
        AppServer.data().setSetting("version", "1.1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), waitForStarted(splash).getComponent().getClassName());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "E-PingAntl.apk").exists());
    }

    @Test
    public void splashUpdateThatFailsToDownloadGoesOnToLogin() throws Exception {
        AppServer.data().setSetting("version", "1.1");
        // The server has no update package to give (it answers 404).
        System.setProperty("appserver.files", Files.createTempDirectory("nofiles").toString());
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertEquals(LoginActivity.class.getName(), waitForStarted(splash).getComponent().getClassName());
            assertTrue(splash.isFinishing());
        } finally {
            System.clearProperty("appserver.files");
        }
    }

    /** The login's update check compares version names part by part, whatever their number of parts. */
    @Test
    public void loginOffersTheUpdateForVersionNamesOfSeveralParts() {
        String[][] installedAndServer = {{"1.0.0", "1.1"}, {"1.9", "1.10"}, {"1.0", "1.0.1"}};
        for (String[] versions : installedAndServer) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                    .versionName = versions[0];
            AppServer.data().setSetting("version", versions[1]);
            LoginActivity login = typeLogin("agent01", "123456", false);
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && "发现新版本，确定要更新吗？".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
            assertNull(shadowOf(login).getNextStartedActivity());
            ShadowAlertDialog.reset();
        }
    }

    @Test
    public void rightPasswordOpensMainWithTheUser() {
        Intent next = waitForStarted(typeLogin("agent01", "123456", false));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("张晓明", ((User) next.getSerializableExtra("user")).getYhmc());
        MainActivity main = open(next);
        // Robolectric's TabHost keeps the tab's Intent; the tab's screen is opened from it.
        Activity tabA = tab(main);
        assertTrue(tabA instanceof ProductsClassifiedActivity);
        assertEquals("张晓明", text(tabA, R.id.classified_recharge_txt_name));
    }

    @Test
    public void wrongPasswordAndEmptyFieldAreRefused() {
        typeLogin("agent01", "000000", false);
        waitForToast("登录失败：用户名或密码错误");
        typeLogin("agent01", "", false);
        waitForToast("用户名或密码不能为空");
    }

    @Test
    public void rememberedLoginIsFilledInAgain() {
        waitForStarted(typeLogin("agent01", "123456", true));
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("agent01", text(again, R.id.number));
        assertEquals("123456", text(again, R.id.password));
    }
}
