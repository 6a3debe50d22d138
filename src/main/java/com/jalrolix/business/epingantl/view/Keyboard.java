/*
 * Drives an on-screen numeric keypad, laid out in the host activity as the view R.id.key, that
 * stands in for the system soft keyboard on chosen EditText fields. The constructor finds the key
 * buttons in the activity, hides the keypad and sends every button click to onClick.
 * settingEdittext hooks a field so that a touch holds back the system keyboard, scrolls the
 * ScrollView to the top and shows the keypad, while gaining focus makes that field the target of
 * key presses. The activity's layout must already be set before construction, and setScrollView
 * must be called before the first touch.
 */
package com.jalrolix.business.epingantl.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import com.jalrolix.business.epingantl.activity.R;

public class Keyboard implements View.OnClickListener {

    private Handler handler = new Handler();
    private ScrollView scrollView;
    /**
     * Set true when a hooked field is touched, and set false by close.
     */
    private boolean isVisibility = false;//显示
    private View key;
    /**
     * The field that receives key presses. It is set only when a hooked field gains focus, so key
     * clicks go to whichever hooked field last gained focus.
     */
    private EditText editText;
    private Button digit1Button;
    private Button digit2Button;
    private Button digit3Button;
    private Button digit4Button;
    private Button digit5Button;
    private Button digit6Button;
    private Button digit7Button;
    private Button digit8Button;
    private Button digit9Button;
    private Button digit0Button;
    private Button xButton;
    private Button ok;
    private Button hideButton;
    private Button delete;
    private Activity activity;

    /**
     * The views are looked up at once, so the activity must already have its content view.
     */
    public Keyboard(Activity context){
        this.activity=context;
        init();

    }


    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;

    }

    private void init() {
        key = activity.findViewById(R.id.key);
        digit1Button = (Button) activity.findViewById(R.id.cbr_idkeyboard_1);
        digit2Button = (Button) activity.findViewById(R.id.cbr_idkeyboard_2);
        digit3Button = (Button) activity.findViewById(R.id.cbr_idkeyboard_3);
        digit4Button = (Button) activity.findViewById(R.id.cbr_idkeyboard_4);
        digit5Button = (Button) activity.findViewById(R.id.cbr_idkeyboard_5);
        digit6Button = (Button) activity.findViewById(R.id.cbr_idkeyboard_6);
        digit7Button = (Button) activity.findViewById(R.id.cbr_idkeyboard_7);
        digit8Button = (Button) activity.findViewById(R.id.cbr_idkeyboard_8);
        digit9Button = (Button) activity.findViewById(R.id.cbr_idkeyboard_9);
        digit0Button = (Button) activity.findViewById(R.id.cbr_idkeyboard_0);
        xButton = (Button) activity.findViewById(R.id.cbr_idkeyboard_x);
        ok = (Button) activity.findViewById(R.id.cbr_idkeyboard_ok);
        delete = (Button) activity.findViewById(R.id.cbr_idkeyboard_del);
        hideButton = (Button) activity.findViewById(R.id.cbr_idkeyboard_hide);
        // The keypad starts hidden until a hooked field is touched.
        key.setVisibility(View.GONE);
        setbuttonlistener();
    }


    /**
     * 给指定Edittext 设置输入监听
     * @param editText
     */
    public void settingEdittext(final EditText editText){
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Setting the input type to TYPE_NULL for the length of the normal touch handling
                // lets the touch move the cursor and focus without opening the system keyboard.
                // Restoring the type afterwards keeps the field's own input rules.
                int inType = editText.getInputType();  // backup the input type
                editText.setInputType(InputType.TYPE_NULL); // disable soft input
                editText.onTouchEvent(motionEvent);      // call native handler
                editText.setInputType(inType);         // restore input type
                // The cursor goes to the end because the keypad only appends characters and
                // deletes from the end.
                editText.setSelection(editText.getText().length()); // 调整光标位置 放到最后
                // Wrapped in try because getCurrentFocus can return null, which would make
                // getWindowToken throw.
                try {
                    ((InputMethodManager) activity.
                            getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // scrollView must have been set by setScrollView before this runs.
                scrollView.fullScroll(View.FOCUS_UP);//滚动到最顶部top
                //调用弹出题目键盘
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                // Focus is requested before the keypad is made visible. When moving from one
                // hooked field to another, the old field's focus loss calls close first, and the
                // lines below then show the keypad again for the new field.
                editText.requestFocus();
                editText.requestFocusFromTouch();
                key.setVisibility(View.VISIBLE);
                isVisibility = true;
                // Returning true consumes the touch, so the view does no further default handling.
                return true; // 做了处理 不再重新获取焦点
            }
        });

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b == false) {// 失去焦点 隐藏出题键盘
                    close();
                }else{//显示键盘 设置当前触发键盘的输入框
                    Keyboard.this.editText =(EditText) view;
                }
            }
        });
    }


    /**
     * 给键盘绑定监听
     */
    private void setbuttonlistener() {
        //设置按钮 接听键盘数据
        digit1Button.setOnClickListener(this);
        digit2Button.setOnClickListener(this);
        digit3Button.setOnClickListener(this);
        digit4Button.setOnClickListener(this);
        digit5Button.setOnClickListener(this);
        digit6Button.setOnClickListener(this);
        digit7Button.setOnClickListener(this);
        digit8Button.setOnClickListener(this);
        digit9Button.setOnClickListener(this);
        digit0Button.setOnClickListener(this);
        xButton.setOnClickListener(this);
        ok.setOnClickListener(this);
        delete.setOnClickListener(this);
        hideButton.setOnClickListener(this);
    }


    /**
     * 键盘是否显示
     */
    public boolean isVisibility() {
        return isVisibility;
    }


    /**
     * 关闭键盘
     */
    public void close() {
        isVisibility = false;
        key.setVisibility(View.GONE);

    }


    /**
     * Digit keys and x append to the current field. hide and ok both just close the keypad.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cbr_idkeyboard_1:
                editText.append("1");
                break;
            case R.id.cbr_idkeyboard_2:
                editText.append("2");
                break;
            case R.id.cbr_idkeyboard_3:
                editText.append("3");
                break;
            case R.id.cbr_idkeyboard_4:
                editText.append("4");
                break;
            case R.id.cbr_idkeyboard_5:
                editText.append("5");
                break;
            case R.id.cbr_idkeyboard_6:
                editText.append("6");
                break;
            case R.id.cbr_idkeyboard_7:
                editText.append("7");
                break;
            case R.id.cbr_idkeyboard_8:
                editText.append("8");
                break;
            case R.id.cbr_idkeyboard_9:
                editText.append("9");
                break;
            case R.id.cbr_idkeyboard_hide:
                close();
                break;
            case R.id.cbr_idkeyboard_0:
                editText.append("0");
                break;
            case R.id.cbr_idkeyboard_x:
                // Appends a lowercase x.
                editText.append("x");
                break;
            case R.id.cbr_idkeyboard_del:
                // The text is trimmed before the last character is removed. For example "12 "
                // trims to "12" and becomes "1". Clearing the text and then appending leaves the
                // cursor at the end.
                String string = editText.getText().toString().trim();
                // An empty field, or one holding only spaces, is left unchanged.
                if (string.length() >= 1) {
                    editText.setText("");
                    editText.append(string.substring(0, string.length() - 1));
                }
                break;
            case R.id.cbr_idkeyboard_ok:
                close();
                break;
        }
    }
}
