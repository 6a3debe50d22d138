/*
 * A clickable text span that draws its text in red and, when tapped, opens link with an
 * ACTION_VIEW intent through the stored context, letting the system pick a handler for the URI.
 */
package com.jalrolix.business.epingantl.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ShuoMClickableSpan  extends ClickableSpan{
    String link;
    Context context;
    public ShuoMClickableSpan(String link, Context context) {
        super();
        this.link = link;
        this.context = context;
    }

    @Override
    public void updateDrawState(TextPaint ds)
    {
        // Only the colour is set and super is not called, so ClickableSpan's default underline is
        // not applied.
        ds.setColor(Color.RED);
    }

    @Override
    public void onClick(View widget) {
        Uri uri = Uri.parse(link);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }
}
