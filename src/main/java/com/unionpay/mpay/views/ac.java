/*
 * Handles the confirm button of aa, doing nothing when a.j() is true or a.o is not 0. Otherwise it
 * marks the pending request as 2 and sends it through a.e_2. With an input present and n.f() true,
 * it sends a_3.q "0" with n's value; if n.f() is false it shows the ak message formatted with
 * n.k() and stops. Without an input it sends "1" with a code read from the a_3.s entry of a_3.f.
 */
package com.unionpay.mpay.views;

import android.view.View;

import org.json.JSONArray;

final class ac implements View.OnClickListener {

    final aa a;

    ac(final aa owner) {
        a = owner;
    }

    @Override
    public final void onClick(View v) {
        if (a.j()) {
            return;
        }

        if (a.o == 0) {
            a.p = 2;
            if (a.f() && a.n != null) {
                if (a.n.f()) {

                    a.a_3.q = "0";

                    a.b
                            .a(com.unionpay.mpay.languages.c.au.Q);

                    a.a_3.r = a.n
                            .a();

                    a.i = false;
                    a.e_2.e(a.a_3.q,
                            a.n.a());
                } else {
                    a.b(String
                            .format(com.unionpay.mpay.languages.c.au.ak,
                                    a.n.k()));
                    return;
                }
            } else {
                a.a_3.q = "1";

                a.b
                        .a(com.unionpay.mpay.languages.c.au.Q);

                String eleVCode = "";
                // eleVCode stays empty when a_3.f is null, and the request is still sent.
                if (a.a_3.f != null) {
                    eleVCode = com.unionpay.mpay.utils.f.a(
                            (JSONArray) a.a_3.f.get(
                                    a.a_3.s), 0);
                }

                a.i = false;
                a.e_2.d(a.a_3.q,
                        eleVCode);
            }
        }
    }
}
