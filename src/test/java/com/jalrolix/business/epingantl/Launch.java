/*
 * Runs the app from SplashActivity, opens whatever screen each step starts and prints each visible
 * screen's text as an indented outline. A login happens only when launch.user is set. Then either
 * a started activity or a toast decides the outcome. On success, MainActivity and its first tab
 * are printed after about two seconds of looper and wall time.
 */
package com.jalrolix.business.epingantl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrolix.business.epingantl.activity.MainActivity;
import com.jalrolix.business.epingantl.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The start command (README: ./start): runs the app under Robolectric against the server replacement, following
 * its own flow from the launcher, and prints what each screen shows. With -Dlaunch.user and -Dlaunch.password it
 * logs in and prints MainActivity's first tab. Not part of the test run.
 */
public class Launch extends AppTest {

    @Test
    public void launch() {
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(screen);
        // The splash screen must start exactly one activity, the one holding the number, password
        // and login views used below.
        screen = open(waitForStarted(screen));
        print(screen);
        String user = System.getProperty("launch.user", "");
        if (user.isEmpty()) {
            return;
        }
        type(screen, R.id.number, user);
        type(screen, R.id.password, System.getProperty("launch.password", ""));
        click(screen, R.id.login);
        // The lambda can neither assign a local nor capture a non-final one. login is an
        // effectively final copy, and next is a one-element holder for the Intent found while
        // waiting.
        Activity login = screen;
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null
                || ShadowToast.getTextOfLatestToast() != null);
        // No started activity means the wait ended on a toast, so its text is printed instead of a
        // screen.
        if (next[0] == null) {
            System.out.println("提示: " + ShadowToast.getTextOfLatestToast());
            return;
        }
        MainActivity main = open(next[0]);
        print(main);
        // The tab's screen is opened from the tab's Intent (Robolectric's TabHost keeps it), then given time to load.
        Activity tab = tab(main);
        // Twenty rounds of 100 ms advance the paused main looper and let the same time pass on the
        // wall clock. Posted tasks and other threads both get time to fill the tab.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep();
        }
        print(tab);
    }

    private static void sleep() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            // An interrupt fails the run instead of being swallowed.
            throw new AssertionError(e);
        }
    }

    private static void print(Activity activity) {
        System.out.println("==== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().toString();
            // An empty field shows its hint in parentheses. Check boxes and radio buttons get an
            // [x] or [ ] mark and edit fields are bracketed, so an empty EditText with hint H
            // prints "[(H)]".
            if (shown.isEmpty() && text.getHint() != null) {
                shown = "(" + text.getHint() + ")";
            }
            if (view instanceof CompoundButton) {
                shown = (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") + shown;
            } else if (view instanceof EditText) {
                shown = "[" + shown + "]";
            }
            if (!shown.isEmpty()) {
                // Every line of multi-line text gets the indent. The indent never grows with
                // depth, so the outline stays flat.
                System.out.println(indent + shown.replace("\n", "\n" + indent));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
