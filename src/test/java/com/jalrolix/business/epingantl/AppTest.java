/*
 * Base for the app's Robolectric tests. Each test starts the local app server and resets its seed
 * data. After each test the AsyncTask pool is drained, so no late answer lands in the next test.
 * Tests drive screens by typing, checking and clicking views, then poll with waitFor. waitFor
 * idles the main looper between checks, so results that server threads post to the main thread get
 * delivered. open and tab start screens from an Intent the way the system would, and QueryProvider
 * is a base for device content providers that only answer queries.
 */
package com.jalrolix.business.epingantl;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrolix.business.epingantl.activity.LoginActivity;
import com.jalrolix.business.epingantl.bean.User;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import appserver.AppServer;

/** Base of the app's tests: the server replacement runs, with its seed data, and the app talks to it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startServer() throws Exception {
        // start comes before reset so that reset acts on a running server; reset puts the seed
        // data back, so changes an earlier test made to tables or settings are gone.
        AppServer.start();
        AppServer.reset();
    }

    /**
     * Lets the AsyncTasks a test started end and their answers arrive in that test, not while Robolectric sets up the
     * next one.
     */
    @After
    public void settle() throws InterruptedException {
        // The cast lets the loop read the pool's active count and queue, which the plain Executor
        // type does not expose.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 20000;
        // quiet counts consecutive polls that found the pool idle; three in a row, about 150 ms at
        // 50 ms a poll, ends the wait.
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            // Idling the main looper after each sleep delivers the onPostExecute work that
            // finished tasks posted, which may itself start more tasks.
            shadowOf(Looper.getMainLooper()).idle();
            // Any busy poll sets the count back to 0, so a task that queues another restarts the
            // settling; after 20 s the loop gives up without failing.
            quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? quiet + 1 : 0;
        }
    }

    /** Runs the main thread's work until the condition holds (the server answers on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // Idling before the check lets answers posted to the main thread land before the
            // condition is read; the check repeats every 20 ms for at most 20 s.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the test as a failure rather than being swallowed.
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** Waits until the activity starts another, and returns that Intent. */
    protected static Intent waitForStarted(Activity activity) {
        // A one-element array holds the result because the lambda cannot assign a local variable.
        Intent[] started = new Intent[1];
        // getNextStartedActivity takes the Intent off the shadow's queue, so a second call waits
        // for the next start, not the same one again.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Opens the screen the Intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) {
        try {
            // The class comes from the Intent's component, so the Intent must name its target
            // class explicitly.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup runs create, start and resume, so the screen's opening work has already begun
            // when it is returned.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The text of the page at the address; fails unless the server answers 200. */
    protected static String page(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** LoginActivity with the user id and password typed, after its login button is clicked. */
    protected static LoginActivity typeLogin(String number, String password, boolean remember) {
        // Returns right after the click; the log-in answer still has to be waited for by the
        // caller.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.number, number);
        type(login, R.id.password, password);
        ((CheckBox) login.findViewById(R.id.rememberPassword)).setChecked(remember);
        click(login, R.id.login);
        return login;
    }

    /** agent01 as the server's log-in answer describes it. */
    protected static User agent01() {
        User user = new User();
        user.setYhm("agent01");
        user.setYhmc("张晓明");
        user.setJsbh("2");
        user.setZzjgbh("3401");
        user.setYhbbh("KHJL0001");
        user.setLbbh("1");
        user.setSjhm("13855510001");
        return user;
    }

    /** The screen of the tab host's current tab (Robolectric does not start it). */
    protected static <T extends Activity> T tab(TabActivity host) {
        // The current tab's content Intent is read from the tab spec's shadow and opened as a
        // separate screen, not attached to the host.
        return open(shadowOf(shadowOf(host.getTabHost()).getCurrentTabSpec()).getContentAsIntent());
    }

    /** The list's row count, or -1 before it has an adapter. */
    protected static int rows(ListView list) {
        // -1 lets a caller tell a list still loading from one that loaded no rows.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    /** Scrolls the screen's list to its end; the next page, if any, is asked for. */
    protected static void scrollToEnd(AbsListView.OnScrollListener screen, ListView list, int first, int rows) {
        // The visible count is rows minus first, so the last visible row is the last row; for
        // first 5 and rows 20, rows 5 to 19 are reported visible.
        screen.onScroll(list, first, rows - first, rows);
        // The idle scroll state is what makes the screen act on the position reported just before
        // it.
        screen.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    protected static void waitForToast(String text) {
        // Only the latest toast is compared, so a toast replaced by another before a poll sees it
        // is missed.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static void check(Activity activity, int id) {
        ((CheckBox) activity.findViewById(id)).setChecked(true);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }

    /** A content provider of the device (SMS inbox, contacts) that only answers queries. */
    public abstract static class QueryProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true reports the provider ready; a subclass only has to supply query.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // insert returns null and delete and update return 0, so any write the app attempts
            // changes nothing and reports no rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
