/*
 * Builds a payment view that shows either an input column (when f() is true) or a list widget q,
 * with the confirm button r beneath, and handles the replies its actions trigger. The confirm
 * listener ac sets p to 2 before sending, and a(String, int) sets p to 1. a(JSONObject) branches
 * on p: it either copies rule data into a_3 and moves on, or removes an entry and rebuilds. c()
 * either defers to the parent or shows a two-button prompt handled by ad and ae.
 */
package com.unionpay.mpay.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.mpay.widgets.ap;

import org.json.JSONObject;

public final class aa extends j implements
        com.unionpay.mpay.widgets.v {

    // password input, only built for the f() layout
    ap n = null;
    // current step; the confirm button acts only on step 0
    int o = 0;
    // pending request: 1 after a(String, int), 2 after a confirm click
    int p = 0;

    private com.unionpay.mpay.widgets.m q = null;
    private Button r = null;
    /**
     * Index removed from a_3.f when the next p == 1 reply arrives. -1 means none, and it returns
     * to -1 after q refreshes.
     */
    private int s = -1;
    private View.OnClickListener t = new ab(this);
    private View.OnClickListener u = new ac(this);

    /**
     * a_3.A is passed to b once and then reset to 0, so a later instance sees 0 unless f(0) has
     * set it to 1 again.
     */
    public aa(Context context) {
        super(context);
        f_2 = 2;
        setBackgroundColor(-66566);
        b(a_3.A);
        a_3.A = 0;
    }

    @Override
    protected final void a() {

        LinearLayout.LayoutParams bodyPara = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        bodyPara.leftMargin = com.unionpay.mpay.global.a.f;
        bodyPara.rightMargin = com.unionpay.mpay.global.a.f;

        int bottom;
        // The input branch sets o to 0 so the confirm listener acts; otherwise q is built from
        // a_3.b in its place.
        if (f()) {
            o = 0;

            LinearLayout itemLL2 = new LinearLayout(d);
            // Views get hashCode IDs so that later siblings can be placed relative to them. bottom
            // keeps the ID of whichever block was built.
            itemLL2.setId(itemLL2.hashCode());
            itemLL2.setOrientation(1);
            LinearLayout.LayoutParams ll2Params = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            int margin = com.unionpay.mpay.global.a.d;
            ll2Params.setMargins(margin, margin, margin, margin);
            itemLL2.setLayoutParams(ll2Params);

            TextView detailTextView = new TextView(d);
            detailTextView.setText(com.unionpay.mpay.languages.c.au.g);
            detailTextView.setTextSize(17);
            detailTextView.setTextColor(-15365480);
            detailTextView.getPaint().setFakeBoldText(true);
            LinearLayout.LayoutParams detailParams = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            detailParams.topMargin = com.unionpay.mpay.global.a.b;
            itemLL2.addView(detailTextView, detailParams);

            n = new ap(d);
            n.d(com.unionpay.mpay.languages.c.au.ae);
            LinearLayout.LayoutParams itemP2 = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            itemP2.topMargin = com.unionpay.mpay.global.a.d;
            // n starts disabled and is handed this view, whose a(String) keeps r's enabled state
            // in step with n.i().
            n.setEnabled(false);
            n.a(this);
            itemLL2.addView(n, itemP2);

            TextView forgetPwdTextView = new TextView(d);
            forgetPwdTextView.setText(Html
                    .fromHtml(com.unionpay.mpay.languages.c.au.n));
            forgetPwdTextView.setTypeface(Typeface.MONOSPACE, 2);
            forgetPwdTextView.setTextSize(16);
            forgetPwdTextView.setTextColor(-16758391);
            forgetPwdTextView.setOnClickListener(t);
            forgetPwdTextView.setGravity(Gravity.RIGHT);

            LinearLayout.LayoutParams itemP = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            margin = com.unionpay.mpay.global.a.d;
            itemP.topMargin = margin;
            itemP.rightMargin = com.unionpay.mpay.global.a.c_2;
            itemP.gravity = Gravity.RIGHT;
            itemLL2.addView(forgetPwdTextView, itemP);

            LinearLayout.LayoutParams itemP3 = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            margin = com.unionpay.mpay.global.a.f;
            itemP3.leftMargin = margin;
            itemP3.rightMargin = margin;
            l.addView(itemLL2, itemP3);
            bottom = itemLL2.getId();
        } else {
            q = new com.unionpay.mpay.widgets.m(d, a_3.b, this);
            q.setId(q.hashCode());
            bottom = q.getId();
            l.addView(q, bodyPara);
        }

        LinearLayout lineLL = new LinearLayout(d);
        lineLL.setId(lineLL.hashCode());
        RelativeLayout.LayoutParams lineparams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, 1);
        lineparams.bottomMargin = com.unionpay.mpay.global.a.d;
        lineparams.addRule(12, -1);
        // The separator is placed relative to bottom and r relative to the separator, so the
        // button follows either block.
        lineparams.addRule(3, bottom);
        l.addView(lineLL, lineparams);

        r = new Button(d);
        r.setText(com.unionpay.mpay.languages.c.au.e);
        r.setTextSize(22);
        r.setTextColor(Color.WHITE);
        r.setGravity(Gravity.CENTER);
        r.setShadowLayer(1, 0, -2, 0x66000000);

        Drawable oDrawable = c_2.a(2009);

        r.setBackgroundDrawable(oDrawable);
        r.setOnClickListener(u);

        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, com.unionpay.mpay.global.a.m);
        buttonParams.bottomMargin = com.unionpay.mpay.global.a.d;
        buttonParams.addRule(3, lineLL.getId());
        l.addView(r, buttonParams);

        // In the input layout r stays disabled until a(String) finds n.i() true; in the list
        // layout it is enabled from the start.
        if (n != null) {
            r.setEnabled(false);
        }
    }

    @Override
    protected final void b() {
        RelativeLayout.LayoutParams titlePara = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

        String titleName = "";
        if (f()) {
            titleName = com.unionpay.mpay.languages.c.au.d;
        } else {
            titleName = com.unionpay.mpay.languages.c.au.c;
        }
        com.unionpay.mpay.widgets.h titleLabel = new com.unionpay.mpay.widgets.h(
                d, titleName);
        titlePara.addRule(13, -1);
        j_2.addView(titleLabel, titlePara);
    }

    @Override
    public final void c() {
        // When a_3.p is set, as f(0) does, the parent handles the call once and the flag is
        // cleared. Otherwise the prompt is shown with ad and ae as its two handlers.
        if (a_3.p) {
            super.c();
            a_3.p = false;
        } else {
            ad cancelOnClick = new ad(this);
            ae confirmOnClick = new ae(this);
            b.a(cancelOnClick, confirmOnClick);
            b.a(com.unionpay.mpay.languages.c.au.U,
                    com.unionpay.mpay.languages.c.au.af,
                    com.unionpay.mpay.languages.c.au.S,
                    com.unionpay.mpay.languages.c.au.T);
        }
    }

    @Override
    public final void a(String aText) {
        // The text itself is ignored: only n.i() decides r's state, and nothing happens in the
        // list layout.
        if (n != null) {
            r.setEnabled(n.i());
        }
    }

    @Override
    public final void f(int index) {
        // Any index is stored, but only 0 sets a_3.p and a_3.A and calls e(2). f(1) only changes
        // o, which makes later confirm clicks do nothing.
        o = index;
        if (o == 0) {
            a_3.p = true;
            a_3.A = 1;
            e(2);
        }
    }

    @Override
    public final void a(String path, int index) {
        // Marks the pending request as 1 and keeps index so the reply can remove that entry from
        // a_3.f. i is cleared and path goes to e_2.d.
        p = 1;
        i = false;
        s = index;
        b.a(com.unionpay.mpay.languages.c.au.Q);
        e_2.d(path);
    }

    @Override
    public final void a(JSONObject jsonObject) {
        g();
        int e = 0;

        g();
        // For a confirm reply the JSON fields are stored in a_3, and e starts at 2. A non-empty
        // rules runs e(6) and a non-empty entrust_rules runs e(5), rules taking precedence, and
        // either sets e back to 0 so c(e) is skipped.
        if (p == 2) {
            a_3.i = com.unionpay.mpay.utils.f.c(
                    jsonObject, "rules");
            a_3.j = com.unionpay.mpay.utils.f.c(
                    jsonObject, "entrust_rules");
            a_3.k = com.unionpay.mpay.utils.f.a(
                    jsonObject, "verify_flag");
            a_3.l = com.unionpay.mpay.utils.f.a(
                    jsonObject, "entrust_flag");

            String failContinueType = com.unionpay.mpay.utils.f.a(
                    jsonObject, "fail_continue");
            // Only the text "0", in any case, sets a_3.m; this method never clears it.
            if (failContinueType != null && failContinueType.equalsIgnoreCase("0")) {
                a_3.m = true;
            }

            e = 2;
            if ((a_3.i != null && a_3.i.length() > 0) ||
                    (a_3.j != null && a_3.j.length() > 0)) {
                if (a_3.i != null && a_3.i.length() > 0) {
                    e = 0;
                    e(6);
                } else if (a_3.j != null && a_3.j.length() > 0) {
                    e = 0;
                    e(5);
                }
            }
        } else if (p == 1) {
            // For a removal reply the stored index is dropped first. An empty list clears a_3.b
            // and rebuilds the layout; otherwise q refreshes.
            if (s != -1) {
                a_3.f.remove(s);
            }
            if (a_3.f.size() <= 0) {
                a_3.b = false;
                l.removeAllViews();
                this.a();
                q = null;
            } else if (q != null) {
                q.a();
                s = -1;
            }
        }

        // Only a p == 2 reply with no rules leaves e at 2 and reaches c(2); replies with p at 0 or
        // 1 never call it.
        if (e != 0) {
            c(e);
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        // Only the input layout has n to clear focus from.
        if (n != null) {
            n.clearFocus();
        }
        super.onDetachedFromWindow();
    }
}
