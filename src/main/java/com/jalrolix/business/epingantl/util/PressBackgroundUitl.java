/*
 * Gives a view a pressed-state highlight while keeping its existing background. The background is
 * wrapped in a StateListDrawable whose pressed-and-enabled state draws a translucent white or
 * black layer over it. Both methods replace the view's background, so calling one twice adds a
 * second layer on top.
 */
package com.jalrolix.business.epingantl.util;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.View;

public class PressBackgroundUitl {
	/**
     * 按钮选中后改变View背景颜色(适用于自定义背景后无法改变View的背景颜色,浅灰色)
     *
     * @param v 需要改变颜色的View
     */
    public static void changeBgWhite(View v) {
        Drawable normalDrawable = v.getBackground();//获取原背景
        Drawable pressDrawable;
        if (normalDrawable == null) {
            // With no background, the pressed state shows only the overlay; an alpha of 0x4F is
            // about 31% opacity.
            pressDrawable = new ColorDrawable(0x4FFFFFFF);
        } else {
            pressDrawable = new LayerDrawable(
                    new Drawable[]{normalDrawable, new ColorDrawable(0x4FFFFFFF)});
        }
        //创建一个StateDrawable
        StateListDrawable sd = new StateListDrawable();
        sd.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                pressDrawable);
        // The empty state set matches every state, so it must be added after the pressed entry,
        // because StateListDrawable uses the first match. When the view had no background, this
        // entry draws nothing.
        sd.addState(new int[]{}, normalDrawable);
        // setBackground exists only from API 16; older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            v.setBackground(sd);
        } else {
            v.setBackgroundDrawable(sd);
        }
    }

    /**
     * 按钮选中后改变View背景颜色(适用于自定义背景后无法改变View的背景颜色,灰黑色)
     *
     * @param v 需要改变颜色的View
     */
    public static void changeBgBlack(View v) {
        Drawable normalDrawable = v.getBackground();//获取原背景
        if (normalDrawable != null) {
            // mutate gives the wrapped drawable its own state, separate from other views loaded
            // from the same resource.
            normalDrawable = normalDrawable.mutate();
        }
        Drawable pressDrawable;
        if (normalDrawable == null) {
            pressDrawable = new ColorDrawable(0x4F000000);
        } else {
            pressDrawable = new LayerDrawable(
                    new Drawable[]{normalDrawable, new ColorDrawable(0x4F000000)});
        }

        //创建一个StateDrawable
        StateListDrawable sd = new StateListDrawable();
        sd.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                pressDrawable);
        sd.addState(new int[]{}, normalDrawable);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            v.setBackground(sd);
        } else {
            v.setBackgroundDrawable(sd);
        }
    }
}
