/*
 * A title bar view that inflates view_topbar into itself and exposes its left, title and right
 * text views, plus its back and liner views, through setters. The title and left text can come
 * from the XML attributes titleText and leftText; an absent attribute leaves the layout's own
 * text. Drawables are sized from their minimum width and height, and some setters scale them down
 * to 80 percent.
 */
package com.jalrolix.business.epingantl.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.business.epingantl.activity.R;

public class TopBar extends RelativeLayout{
    private String titleText;
    private String leftText;
    private TextView left;
    private View back;
    private View liner;
    private TextView right;
    private TextView title;
    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must happen before init, so that findViewById can find the child views.
        inflate(context, R.layout.view_topbar,this);
        init();

        TypedArray array=context.obtainStyledAttributes(attrs, R.styleable.TopBar);
                titleText= array.getString(R.styleable.TopBar_titleText);
        leftText=array.getString(R.styleable.TopBar_leftText);
        if(titleText!=null){
            title.setText(titleText);
        }
        if(leftText!=null){
            left.setText(leftText);
        }
    }


    private void init() {
        left=(TextView)findViewById(R.id.left);
        title=(TextView)findViewById(R.id.title);
        right=(TextView)findViewById(R.id.right);
        back=findViewById(R.id.back);
        liner=findViewById(R.id.liner);
    }

    public void setTitleText(String title){
        this.title.setText(title);
    }

    public void setLeftText(String text){
        left.setText(text);
    }
    public void setLeftDrawableLeft(Drawable drawableLeft){
        if(drawableLeft!=null){
            // Integer math scales to 80 percent: a 48x48 drawable gets 3840/100 = 38, so bounds of
            // 38x38.
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth()*80/100, drawableLeft.getMinimumHeight()*80/100);
            // The 3 pixel padding is set only when a drawable is given. Passing null clears the
            // left drawable below.
            left.setCompoundDrawablePadding(3);
        }
        left.setCompoundDrawables(drawableLeft, null, null, null);

    }

    public void setLeftOnClickListener(OnClickListener onClickListener){
        left.setOnClickListener(onClickListener);
    }
    public void setLeftVisibility(int visibility){
        left.setVisibility(visibility);
    }




    public void setRightText(String text){
        right.setText(text);
    }

    public void setRightBitmap(Drawable  drawableRight){

        // Uses the full minimum size and requires a non-null drawable.
        drawableRight.setBounds(0,0,drawableRight.getMinimumWidth(),drawableRight.getMinimumHeight());
        right.setCompoundDrawables(null,null,drawableRight,null);

    }

    public void setRightDrawableRight(Drawable rightDrawable){
        // Scales to 80 percent in the same way as setLeftDrawableLeft.
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth()*80/100, rightDrawable.getMinimumHeight()*80/100);
        right.setCompoundDrawables(null, null, rightDrawable, null);
    }




    public void setRightVisiblity(int visibility){
        right.setVisibility(visibility);
    }
    public void setRightOnCliskListener(OnClickListener onCliskListener){
        right.setOnClickListener(onCliskListener);
    }

    /**
     * back and liner are given the same colour.
     */
    public void setBackground(int color){
        back.setBackgroundColor(color);
        liner.setBackgroundColor(color);
    }

}
