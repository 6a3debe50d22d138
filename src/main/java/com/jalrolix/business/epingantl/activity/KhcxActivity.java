/*
 * Runs a customer search screen that reads a name, a phone number, an ID number and one of two
 * category checkboxes, then opens a result screen with those values as extras, or opens an
 * add-customer screen. The phone and ID fields don't use the system soft keyboard. Touching either
 * field shows its own on-screen keypad layout and hides the other, and the keypad listeners type
 * into the field through the digitnum and IDnum buffers. Before each key press, a listener reloads
 * its buffer from the field's text. Opening a keypad calls MainActivity.ac.gone(), and closing one
 * calls MainActivity.ac.show(). The back key closes an open keypad before it offers to quit.
 */
package com.jalrolix.business.epingantl.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jalrolix.business.epingantl.R;
import com.jalrolix.business.epingantl.helper.Config;
import com.jalrolix.business.epingantl.helper.Helper;
import com.jalrolix.business.epingantl.view.BaseActivity;

public class KhcxActivity extends BaseActivity implements OnClickListener{
	private Button button,btnAdd,digitkeypad_1,digitkeypad_2,digitkeypad_3,digitkeypad_4,digitkeypad_5,digitkeypad_6,digitkeypad_7,digitkeypad_8,digitkeypad_9,digitkeypad_0,digitkeypad_c,digitkeypad_ok,digitkeypad_del,digitkeypad_add;
	private Button idkeyboard_1,idkeyboard_2,idkeyboard_3,idkeyboard_4,idkeyboard_5,idkeyboard_6,idkeyboard_7,idkeyboard_8,idkeyboard_9,idkeyboard_0,idkeyboard_hide,idkeyboard_ok,idkeyboard_del,idkeyboard_x;
    private CheckBox cbMb, cbXb;
    /**
     * Holds the instance most recently created, assigned in onCreate so other classes can reach
     * this screen; finish does not reset it.
     */
    public static KhcxActivity ac = null;
    /**
     * name, phoneNum and id are filled only when the query button is clicked, from the trimmed
     * field text.
     */
    private String name, phoneNum, id, lb = "";
    private EditText etName, etPhoneNum, etID;
    private Intent intent;
    private Context context;
    /**
     * layout is the phone keypad (kh_phone_key) and relativeLayout is the ID keypad (kh_id_key);
     * the touch handlers keep at most one of them visible.
     */
    private RelativeLayout layout,relativeLayout;
    /**
     * True from onCreate until finish is called.
     */
    public boolean status = false;

    @Override
    public void finish() {
        // Cleared before super.finish so anything checking status during or after finishing
        // already sees false.
        status = false;
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kh_query);
        // The static reference and status are set before findView, so the instance is published
        // before its views and listeners exist.
        ac = this;
        status = true;
        context = this;
        // findView must run before any click or touch can arrive, because every listener reads the
        // view fields it assigns.
        findView();
        init();
    }
    public void findView(){
		button = (Button) findViewById(R.id.btn_query);
        button.setOnClickListener(this);
        layout=(RelativeLayout)findViewById(R.id.kh_phone_key);
        relativeLayout=(RelativeLayout)findViewById(R.id.kh_id_key);
        etName = (EditText) findViewById(R.id.edit_kf_name);
        etName.setOnTouchListener(new OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				relativeLayout.setVisibility(View.GONE);//隐藏
				layout.setVisibility(View.GONE);
                MainActivity.ac.show();
				// Returning false lets the EditText handle the touch itself, so the name field
				// gets focus and the normal system keyboard, while both custom keypads are hidden.
				return false;
			}
        	
        });
        etPhoneNum = (EditText) findViewById(R.id.edit_kf_num);
        etPhoneNum.setOnTouchListener(new OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				MainActivity.ac.gone();			
				layout.setVisibility(View.VISIBLE);
       //隐藏输入法的弹出				        
				int inType = etPhoneNum.getInputType();// 非常关键的一句，记录光标所在的不同位置的view传入的inputtype属性的不同值。

				etPhoneNum.setInputType(InputType.TYPE_NULL);// 非常关键的一句，控制是否弹出系统默认的键盘。
				// The touch is forwarded while the input type is TYPE_NULL, so the field still
				// takes focus and moves its cursor but does not request the soft keyboard.
				etPhoneNum.onTouchEvent(event);
				etPhoneNum.setInputType(inType);// 非常关键的一句，传入不同的inputtype值。
				etPhoneNum.setSelection(etPhoneNum.getText().length());// 非常关键的一句，控制再次输入时光标所在的位置。				
				relativeLayout.setVisibility(View.GONE);
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// Also closes a soft keyboard that is already open, for example one the name field
				// opened. This assumes some view has focus, which the forwarded touch above
				// provides.
				imm.hideSoftInputFromWindow(KhcxActivity.this.getCurrentFocus().getWindowToken(),
		                InputMethodManager.HIDE_NOT_ALWAYS);
				return true;//不进行输入框的打开和关闭
			}
        	
        });
        // The ID field works like the phone field, except that it shows the ID keypad and hides
        // the phone keypad.
        etID = (EditText) findViewById(R.id.edit_kf_id);
        etID.setOnTouchListener(new OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				MainActivity.ac.gone();			
				relativeLayout.setVisibility(View.VISIBLE);
       //隐藏输入法的弹出				        
				int inType = etID.getInputType();// 非常关键的一句，记录光标所在的不同位置的view传入的inputtype属性的不同值。

				etID.setInputType(InputType.TYPE_NULL);// 非常关键的一句，控制是否弹出系统默认的键盘。
				etID.onTouchEvent(event);
				etID.setInputType(inType);// 非常关键的一句，传入不同的inputtype值。
				etID.setSelection(etID.getText().length());// 非常关键的一句，控制再次输入时光标所在的位置。
				layout.setVisibility(View.GONE);				
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(KhcxActivity.this.getCurrentFocus().getWindowToken(),
		                InputMethodManager.HIDE_NOT_ALWAYS);
				
				return true;//不进行输入框的打开和关闭
			}
        	
        });
        btnAdd = (Button) findViewById(R.id.btn_add);
        btnAdd.setOnClickListener(this);
        cbMb = (CheckBox) findViewById(R.id.kh_info_mbkh);
        cbXb = (CheckBox) findViewById(R.id.kh_info_xbkh);
        cbXb.setOnClickListener(this);
        cbMb.setOnClickListener(this);
        
        
        
        
        digitkeypad_1=(Button)findViewById(R.id.digitkeypad_1);
        digitkeypad_2=(Button)findViewById(R.id.digitkeypad_2);
        digitkeypad_3=(Button)findViewById(R.id.digitkeypad_3);
        digitkeypad_4=(Button)findViewById(R.id.digitkeypad_4);
        digitkeypad_5=(Button)findViewById(R.id.digitkeypad_5);
        digitkeypad_6=(Button)findViewById(R.id.digitkeypad_6);
        digitkeypad_7=(Button)findViewById(R.id.digitkeypad_7);
        digitkeypad_8=(Button)findViewById(R.id.digitkeypad_8);
        digitkeypad_9=(Button)findViewById(R.id.digitkeypad_9);
        digitkeypad_0=(Button)findViewById(R.id.digitkeypad_0);
        digitkeypad_c=(Button)findViewById(R.id.digitkeypad_c);
        digitkeypad_ok=(Button)findViewById(R.id.digitkeypad_ok);
        digitkeypad_del=(Button)findViewById(R.id.digitkeypad_del);
        digitkeypad_add=(Button)findViewById(R.id.digitkeypad_add);
        
        idkeyboard_1=(Button)findViewById(R.id.idkeyboard_1);
        idkeyboard_2=(Button)findViewById(R.id.idkeyboard_2);
        idkeyboard_3=(Button)findViewById(R.id.idkeyboard_3);
        idkeyboard_4=(Button)findViewById(R.id.idkeyboard_4);
        idkeyboard_5=(Button)findViewById(R.id.idkeyboard_5);
        idkeyboard_6=(Button)findViewById(R.id.idkeyboard_6);
        idkeyboard_7=(Button)findViewById(R.id.idkeyboard_7);
        idkeyboard_8=(Button)findViewById(R.id.idkeyboard_8);
        idkeyboard_9=(Button)findViewById(R.id.idkeyboard_9);
        idkeyboard_0=(Button)findViewById(R.id.idkeyboard_0);
        idkeyboard_hide=(Button)findViewById(R.id.idkeyboard_hide);
        idkeyboard_ok=(Button)findViewById(R.id.idkeyboard_ok);
        idkeyboard_del=(Button)findViewById(R.id.idkeyboard_del);
        idkeyboard_x=(Button)findViewById(R.id.idkeyboard_x);
        
        // One listener instance serves all 14 phone keypad buttons and tells them apart by view
        // id.
        DigitPasswordKeypadOnClickListener dkol=new DigitPasswordKeypadOnClickListener();
        digitkeypad_1.setOnClickListener(dkol);
        digitkeypad_2.setOnClickListener(dkol);
        digitkeypad_3.setOnClickListener(dkol);
        digitkeypad_4.setOnClickListener(dkol);
        digitkeypad_5.setOnClickListener(dkol);
        digitkeypad_6.setOnClickListener(dkol);
        digitkeypad_7.setOnClickListener(dkol);
        digitkeypad_8.setOnClickListener(dkol);
        digitkeypad_9.setOnClickListener(dkol);
        digitkeypad_0.setOnClickListener(dkol);
        digitkeypad_c.setOnClickListener(dkol);
        digitkeypad_del.setOnClickListener(dkol);
        digitkeypad_add.setOnClickListener(dkol);
        digitkeypad_ok.setOnClickListener(dkol);
        
        // Likewise one shared listener for all 14 ID keypad buttons.
        IDKeyBoardOnClickListener idol=new IDKeyBoardOnClickListener();
        idkeyboard_1.setOnClickListener(idol);
        idkeyboard_2.setOnClickListener(idol);
        idkeyboard_3.setOnClickListener(idol);
        idkeyboard_4.setOnClickListener(idol);
        idkeyboard_5.setOnClickListener(idol);
        idkeyboard_6.setOnClickListener(idol);
        idkeyboard_7.setOnClickListener(idol);
        idkeyboard_8.setOnClickListener(idol);
        idkeyboard_9.setOnClickListener(idol);
        idkeyboard_0.setOnClickListener(idol);
        idkeyboard_hide.setOnClickListener(idol);
        idkeyboard_del.setOnClickListener(idol);
        idkeyboard_x.setOnClickListener(idol);
        idkeyboard_ok.setOnClickListener(idol);
	}
    /**
     * Working copy of the phone field's text, reloaded from the field on every keypad press.
     */
    private String digitnum="";
    private String IDnum="";
    /**
     * Maximum ID length; initIDLable overwrites it with the value passed in, which the listener
     * always passes back unchanged.
     */
    private int length=18;
    /**
     * Maximum phone length, kept the same way by initInputLable.
     */
    private int Phonelength=11;
    //手机按键
    public void initInputLable(String input,int num) {
    	// Reloads the buffer from the field and writes the trimmed text back. For example, a field
    	// holding " 138 " becomes "138", with the cursor at position 3.
    	digitnum=etPhoneNum.getText().toString().trim();
    	Phonelength=num;
    	etPhoneNum.setText(digitnum);
		etPhoneNum.setSelection(digitnum.length());
	}
    //身份证按键
    public void initIDLable(String input,int num) {
    	// Same resync as initInputLable, but for the ID field and its length limit.
    	IDnum=etID.getText().toString().trim();
    	length=num;
    	etID.setText(IDnum);
		etID.setSelection(IDnum.length());
	}
	public void init() {
	}
	@Override
    public void onClick(View v) {
        // The switch runs only when Config.isConnectInternet reports a connection; otherwise every
        // click here, checkbox clicks included, just shows the network error toast.
        if (Config.isConnectInternet(context)) {
            switch (v.getId()) {
                case R.id.btn_query:
                	// Both keypads are closed before leaving the screen, so neither is left open
                	// when this activity comes back to the front.
                	layout.setVisibility(View.GONE);
                	relativeLayout.setVisibility(View.GONE);
                    MainActivity.ac.show();
                    name = etName.getText().toString().trim();
                    phoneNum = etPhoneNum.getText().toString().trim();
                    id = etID.getText().toString().trim();
                    // Mb sends "2" and Xb sends "1", and Mb wins if both are checked. With neither
                    // checked, lb keeps its value from the previous query, or "" (any category) on
                    // the first one.
                    if(cbMb.isChecked()){
                    	lb="2";
                    }else if(cbXb.isChecked()){
                    	lb="1";
                    }
                    // Empty fields are sent as empty strings under the keys name, phoneNum, id and
                    // lb.
                    intent = new Intent(context, QueryResulOfKftActivity.class);
                    intent.putExtra("name", name);
                    intent.putExtra("phoneNum", phoneNum);
                    intent.putExtra("id", id);
                    intent.putExtra("lb", lb);
                    startActivity(intent);
                    break;
                case R.id.btn_add:
                	layout.setVisibility(View.GONE);
                	relativeLayout.setVisibility(View.GONE);
                    MainActivity.ac.show();
                    intent = new Intent(context, AddCustomerActivity.class);
                    // The add screen receives only Config.user, under the key "user", and none of
                    // the typed search values.
                    intent.putExtra("user", Config.user);
                    startActivity(intent);
                    break;
                // The platform toggles the box before this handler runs, and the handler then
                // forces it checked. Clicking an already checked Mb box therefore leaves it
                // checked, so once either category is chosen, exactly one stays checked.
                case R.id.kh_info_mbkh:
                	layout.setVisibility(View.GONE);
                	relativeLayout.setVisibility(View.GONE);
                    MainActivity.ac.show();
                	cbMb.setChecked(true);
                	cbXb.setChecked(false);
                	break;
                case R.id.kh_info_xbkh:
                	layout.setVisibility(View.GONE);
                	relativeLayout.setVisibility(View.GONE);
                    MainActivity.ac.show();
                	cbXb.setChecked(true);
                	cbMb.setChecked(false);
                	break;	
            }
        } else {
            Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
        }

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Both visibilities are read up front and decide how the back key is handled.
    	int layoutvisibility=layout.getVisibility();
    	int IDvisibility=relativeLayout.getVisibility();
        // Only the first back event of a press is handled here. Repeats from a held key, and all
        // other keys, go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // With no keypad open, back opens the quit confirmation and consumes the key, so the
            // activity is not closed directly.
            if (layoutvisibility == View.GONE && IDvisibility==View.GONE) {
                doExit();
                return true;
            }else if(layoutvisibility == View.GONE && IDvisibility==View.GONE){
            	Config.index = 0;
                return false;
            }else {
            	// With a keypad open, back closes both keypads and consumes the key, so the screen
            	// stays open.
            	MainActivity.ac.show();
            	layout.setVisibility(View.GONE);
            	relativeLayout.setVisibility(View.GONE);
                return true;	
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Shows a quit dialog. Only the positive button acts, by calling Helper.finish(); the neutral
     * button just dismisses the dialog.
     */
    private void doExit() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.quit_name)
                .setMessage(R.string.quit_confirm_name)
                .setPositiveButton(R.string.ok_name,
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int whichButton) {
                                Helper.finish();
                            }
                        })
                .setNeutralButton(R.string.cancel_name,
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int whichButton) {
                                /* cancel */
                            }
                        }).show();
    }
	
	/**
	 * Each press first resyncs digitnum from the field, then appends, deletes or closes. Keys that
	 * add a character do so only while the length differs from Phonelength. At the limit they
	 * return before the field is rewritten; for example, with 11 characters typed, pressing 5
	 * changes nothing.
	 */
	private class DigitPasswordKeypadOnClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			int id=v.getId();
			// The resync makes any text in the field, including text typed or pasted another way,
			// the base for this key press.
			initInputLable(digitnum,Phonelength);
			switch(id){
			   case R.id.digitkeypad_1:
				   if(digitnum.length() != Phonelength){
					   digitnum=digitnum+"1";  
				   }else{
					   return;
				   }
				   break;
			   case R.id.digitkeypad_2:
				   if(digitnum.length() != Phonelength){
					   digitnum=digitnum+"2";  
				   }else{
					   return;
				   }
				   break;
			   case R.id.digitkeypad_3:
				   if(digitnum.length() != Phonelength){
					   digitnum=digitnum+"3";  
				   }else{
					   return;
				   }
				   break;
			   case R.id.digitkeypad_4:
				   if(digitnum.length() != Phonelength){
					   digitnum=digitnum+"4";  
				   }else{
					   return;
				   }
				   break;
			   case R.id.digitkeypad_5:
				   if(digitnum.length() != Phonelength){
					   digitnum=digitnum+"5";  
				   }else{
					   return;
				   }
				   break;
			   case R.id.digitkeypad_6:
				   if(digitnum.length() != Phonelength){
					   digitnum=digitnum+"6";  
				   }else{
					   return;
				   }
				   break;
			   case R.id.digitkeypad_7:
				   if(digitnum.length() != Phonelength){
					   digitnum=digitnum+"7";  
				   }else{
					   return;
				   }
				   break;
			   case R.id.digitkeypad_8:
				   if(digitnum.length() != Phonelength){
					   digitnum=digitnum+"8";  
				   }else{
					   return;
				   }
				   break;
			   case R.id.digitkeypad_9:
				   if(digitnum.length() != Phonelength){
					   digitnum=digitnum+"9";  
				   }else{
					   return;
				   }
				   break;
			   case R.id.digitkeypad_c:
				   // The c key adds a hyphen and the add key adds a plus sign, and both count
				   // toward the length limit like digits.
				   if(digitnum.length() != Phonelength){
					   digitnum=digitnum+"-";
				   }else{
					   return;
				   }
				   break;
			   case R.id.digitkeypad_0:
				   if(digitnum.length() != Phonelength){
					   digitnum=digitnum+"0";  
				   }else{
					   return;
				   }
				   break;
			   case R.id.digitkeypad_add:
				   if(digitnum.length() != Phonelength){
					   digitnum=digitnum+"+";  
				   }else{
					   return;
				   }
				   break;
			   case R.id.digitkeypad_del:
				   // Delete removes the last character. On an empty buffer it does nothing, so
				   // substring never gets a negative index.
				   if(digitnum.length()>0){
						digitnum=digitnum.substring(0, digitnum.length()-1);
					}
				   break;
			   case R.id.digitkeypad_ok:
				   // OK only hides the keypad; the field below is rewritten with its unchanged
				   // text.
				   layout.setVisibility(View.GONE);
				   MainActivity.ac.show();
				   break;
			}
			// Every branch that doesn't return writes the buffer back and puts the cursor at the
			// end, so the next key press appends after the last character.
			etPhoneNum.setText(digitnum);
			etPhoneNum.setSelection(digitnum!=null?digitnum.length():0);
		}
		
	}
	/**
	 * Works like the phone keypad, with an 18-character limit and an X key. Digit keys stop at 18
	 * characters, and deleting below 18 allows further digits.
	 */
	private class IDKeyBoardOnClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			int id=v.getId();
			initIDLable(IDnum,length);
			switch(id){
			   case R.id.idkeyboard_1:
				   if(IDnum.length() != length){
					   IDnum=IDnum+"1";  
				   }else{
					   return;
				   }
				   break;
			   case R.id.idkeyboard_2:
				   if(IDnum.length() != length){
					   IDnum=IDnum+"2";  
				   }else{
					   return;
				   }
				   break;
			   case R.id.idkeyboard_3:
				   if(IDnum.length() != length){
					   IDnum=IDnum+"3";  
				   }else{
					   return;
				   }
				   break;
			   case R.id.idkeyboard_4:
				   if(IDnum.length() != length){
					   IDnum=IDnum+"4";  
				   }else{
					   return;
				   }
				   break;
			   case R.id.idkeyboard_5:
				   if(IDnum.length() != length){
					   IDnum=IDnum+"5";  
				   }else{
					   return;
				   }
				   break;
			   case R.id.idkeyboard_6:
				   if(IDnum.length() != length){
					   IDnum=IDnum+"6";  
				   }else{
					   return;
				   }
				   break;
			   case R.id.idkeyboard_7:
				   if(IDnum.length() != length){
					   IDnum=IDnum+"7";  
				   }else{
					   return;
				   }
				   break;
			   case R.id.idkeyboard_8:
				   if(IDnum.length() != length){
					   IDnum=IDnum+"8";  
				   }else{
					   return;
				   }
				   break;
			   case R.id.idkeyboard_9:
				   if(IDnum.length() != length){
					   IDnum=IDnum+"9";  
				   }else{
					   return;
				   }
				   break;
			   case R.id.idkeyboard_hide:
				   // Hide and OK behave the same way: both close the ID keypad and leave the text
				   // unchanged.
				   MainActivity.ac.show();
				   relativeLayout.setVisibility(View.GONE);
				   break;
			   case R.id.idkeyboard_0:
				   if(IDnum.length() != length){
					   IDnum=IDnum+"0";  
				   }else{
					   return;
				   }
				   break;
			   case R.id.idkeyboard_x:
				   // X is appended only when exactly 17 characters are present, so it can only
				   // become the 18th and last character. With 16 or 18 characters, the press just
				   // rewrites the field unchanged.
				   if(IDnum.length() == 17){
					   IDnum=IDnum+"X";  
				   }
				   break;
			   case R.id.idkeyboard_del:
				   if(IDnum.length()>0){
					   IDnum=IDnum.substring(0, IDnum.length()-1);
					}
				   break;
			   case R.id.idkeyboard_ok:
				   MainActivity.ac.show();
				   relativeLayout.setVisibility(View.GONE);
				   break;

			}
			// The field and the cursor position are refreshed after every key that doesn't return
			// early.
			etID.setText(IDnum);
			etID.setSelection(IDnum!=null?IDnum.length():0);
		}
		
	}
}
