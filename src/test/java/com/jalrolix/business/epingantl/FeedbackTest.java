/*
 * Drives the feedback screens under Robolectric against AppServer data. TucActivity is opened with
 * agent01() as the "user" extra. Its fragments are found by tag, and their ListViews are read only
 * once enough rows have arrived. The tests cover paging in the TcAllFragment list and switching to
 * TcMyFragment through radioButtton2. They also open a detail screen from a row and submit new
 * entries through AddTcActivity. The submitted entries are then checked in both lists, in
 * TuCaoActivity and in the "feedback" table.
 */
package com.jalrolix.business.epingantl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;

import com.jalrolix.business.epingantl.activity.AddTcActivity;
import com.jalrolix.business.epingantl.activity.TcMessageActivity;
import com.jalrolix.business.epingantl.activity.TuCaoActivity;
import com.jalrolix.business.epingantl.activity.TucActivity;
import com.jalrolix.business.epingantl.bean.Tc;
import com.jalrolix.business.epingantl.fragment.TcAllFragment;
import com.jalrolix.business.epingantl.helper.Config;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import appserver.AppServer;

public class FeedbackTest extends AppTest {

    /**
     * Every TucActivity test starts here: setup() carries the activity through create, start and
     * resume with agent01() under the "user" extra.
     */
    private static TucActivity openTuc() {
        return Robolectric.buildActivity(TucActivity.class,
                new Intent().putExtra("user", agent01())).setup().get();
    }

    /** The list of the fragment that TucActivity shows now, once it has at least rows rows. */
    private static ListView list(TucActivity tuc, String tag, int rows) {
        // The lookup below would hit a null if the fragment were not yet attached or its view not
        // yet inflated, so both must exist first.
        waitFor(() -> tuc.getSupportFragmentManager().findFragmentByTag(tag) != null
                && tuc.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        ListView list = (ListView) tuc.getSupportFragmentManager().findFragmentByTag(tag).getView()
                .findViewById(R.id.tclistView);
        // Rows arrive after the view exists. Waiting for at least rows entries, not exactly that
        // many, lets callers accept lists that grow beyond it.
        waitFor(() -> list.getCount() >= rows);
        return list;
    }

    private static Tc row(ListView list, int position) {
        // Reads the adapter's item rather than the row view, so assertions check loaded data
        // instead of rendered text.
        return (Tc) list.getAdapter().getItem(position);
    }

    @Test
    public void allAndMineArePagedNewestFirst() {
        TucActivity tuc = openTuc();
        ListView all = list(tuc, "TcAllFragment", 10);
        assertEquals(10, all.getCount());
        // Row 0 holds the newest entry, which is how the newest-first order is checked.
        assertEquals("登录后希望记住上次的页面。", row(all, 0).getTcnr());
        // Scrolled to the end: the next page.
        TcAllFragment fragment = (TcAllFragment) tuc.getSupportFragmentManager().findFragmentByTag("TcAllFragment");
        // Scrolling to the end of the first 10 rows asks for the next page. The count going from
        // 10 to 12 means that page carries 2 rows.
        scrollToEnd(fragment, all, 0, 10);
        waitFor(() -> all.getCount() == 12);
        assertEquals("续保提醒能否提前到到期前60天？", row(all, 11).getTcnr());

        ((RadioButton) tuc.findViewById(R.id.radioButtton2)).setChecked(true);
        // Checking radioButtton2 replaces the shown fragment with the one tagged TcMyFragment,
        // which list() then waits for.
        ListView mine = list(tuc, "TcMyFragment", 4);
        assertEquals(4, mine.getCount());
        // All four rows must share one getTcrbh value, the same one the stored submission carries
        // in tuCaoWritesAndOpensItsRows.
        for (int i = 0; i < 4; i++) {
            assertEquals("KHJL0001", row(mine, i).getTcrbh());
        }
    }

    @Test
    public void rowOpensDetailsWithOrWithoutReply() {
        TucActivity tuc = openTuc();
        ListView all = list(tuc, "TcAllFragment", 10);
        // performItemClick goes through the list's click listener as a tap would. Row 2 has a
        // reply, and row 0 below has none.
        shadowOf(all).performItemClick(2);
        Activity replied = open(waitForStarted(tuc));
        assertEquals("张晓明", text(replied, R.id.name));
        assertEquals("身份证读卡器偶尔无法识别。", text(replied, R.id.tmessage));
        assertEquals("请确认读卡器固件版本，已发送升级说明。", text(replied, R.id.hf));
        assertEquals("管理员回复：", text(replied, R.id.glyhf));

        shadowOf(all).performItemClick(0);
        Activity open = open(waitForStarted(tuc));
        // The time view wraps getTcsj in parentheses. A row without a reply leaves the reply label
        // empty.
        assertEquals("(" + row(all, 0).getTcsj() + ")", text(open, R.id.tTime));
        assertEquals("", text(open, R.id.glyhf));
    }

    /**
     * Every submission passes the same confirmation dialog. The helper does not wait for the
     * outcome, so callers wait for the toast.
     */
    private static void send(Activity add, String text) {
        type(add, R.id.message, text);
        click(add, R.id.add);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void addedFeedbackShowsInBothLists() {
        TucActivity tuc = openTuc();
        list(tuc, "TcAllFragment", 10);
        tuc.findViewById(R.id.topbar).findViewById(R.id.right).performClick();
        AddTcActivity add = open(waitForStarted(tuc));
        // An empty message gets the failure toast and leaves the same AddTcActivity open for the
        // valid submission.
        send(add, "");
        waitForToast("提交失败");
        send(add, "希望增加保单到期短信提醒。");
        waitForToast("提交成功");
        assertEquals(true, add.isFinishing());

        // A new TucActivity reloads the lists. The new entry is then the newest row in both, and
        // the own list grows from 4 to 5.
        TucActivity again = openTuc();
        assertEquals("希望增加保单到期短信提醒。", row(list(again, "TcAllFragment", 10), 0).getTcnr());
        ((RadioButton) again.findViewById(R.id.radioButtton2)).setChecked(true);
        Tc mine = row(list(again, "TcMyFragment", 5), 0);
        assertEquals("张晓明", mine.getTcr());
        assertEquals("希望增加保单到期短信提醒。", mine.getTcnr());
    }

    @Test
    public void tuCaoWritesAndOpensItsRows() {
        // TuCaoActivity reads its user from Config.user instead of an Intent extra, so the field
        // is set before the build.
        Config.user = agent01();
        TuCaoActivity tuCao = Robolectric.buildActivity(TuCaoActivity.class).setup().get();
        ListView rows = (ListView) tuCao.findViewById(R.id.tucao_listview);
        // Five rows are present right after setup, with no wait.
        assertEquals(5, rows.getCount());
        shadowOf(rows).performItemClick(0);
        Activity details = open(waitForStarted(tuCao));
        assertEquals(TcMessageActivity.class, details.getClass());
        assertEquals("内容1", text(details, R.id.tmessage));

        click(tuCao, R.id.wytc);
        AddTcActivity add = open(waitForStarted(tuCao));
        send(add, "吐槽一下");
        waitForToast("提交成功");
        // The submission is read back from the feedback table itself. Its tcrbh must be the value
        // seen on the TcMyFragment rows.
        Map<String, String> stored = AppServer.data().find("feedback", "tcnr", "吐槽一下");
        assertNotNull(stored);
        assertEquals("KHJL0001", stored.get("tcrbh"));
    }
}
