/*
 * Edits the customer record that Config.customers refers to. loadData copies that record into the
 * form, and two on-screen keypads fill the mobile and ID number fields through the digitnum and
 * IDnum buffers. On save, the input is checked and getViewDate copies the form back into the same
 * Customers object. updateCustomers then runs through MyAsyncTask, using the getService and
 * iniDate methods of obj. On success the record is stored in Config, the detail screen is
 * refreshed and the activity closes; the touch listener decides which keypad is shown and keeps
 * the system keyboard away from the two keypad fields.
 */
package com.jalrolix.business.epingantl.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jalrolix.business.epingantl.R;
import com.jalrolix.business.epingantl.bean.Customers;
import com.jalrolix.business.epingantl.helper.Config;
import com.jalrolix.business.epingantl.helper.Helper;
import com.jalrolix.business.epingantl.service.EPinganWebService;
import com.jalrolix.business.epingantl.view.BaseActivity;
import com.jalrolix.enterprise.util.CheckIdCardUtil;
import com.jalrolix.enterprise.util.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改客户
 */
public class UpdateCustomerActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * True from onCreate until finish runs; the static ac holds the most recently created instance
	 * so other code can reach the live screen.
	 */
	public boolean status = false;
	public static UpdateCustomerActivity ac = null;

	/**
	 * Clears status before the normal finish, so the flag turns false on every exit path that goes
	 * through finish: the back button, the hardware back key and a successful save.
	 */
	@Override
	public void finish() {
		status = false;
		super.finish();
	}

	/**
	 * In the layout these ids begin with update_info_, and the name field is bound to
	 * update_info_xb.
	 */
	private EditText etName,etJob,etPhoneNum, etGddh, etEamils, etIdNum, etAddress;
	private CheckBox ckMan, ckWoman, ckYh, ckWh;
	private CheckBox cbMb, cbXb; //客户类别
	private Button btnBack, btnOk;
	private RelativeLayout layout; // 手机键盘样式
	private RelativeLayout relativeLayout;//证件号码键盘样式
	/**
	 * Working buffer for the mobile keypad; each keypad press refills it from the field text
	 * before changing it, so typed or loaded text is never overwritten by a stale copy.
	 */
	private String digitnum="";
	/**
	 * Working buffer for the ID keypad, kept in step with etIdNum the same way digitnum is kept
	 * with the phone field.
	 */
	private String IDnum = "";
	/**
	 * Most characters the ID keypad will accept; the X key additionally demands exactly 17
	 * characters, so X can only be the 18th.
	 */
	private int length = 18;
	/**
	 * Most characters the mobile keypad will accept, counting the + and - keys as characters too.
	 */
	private int Phonelength = 11;

	// 按钮
	private Button digitkeypad_1, digitkeypad_2, digitkeypad_3, digitkeypad_4, digitkeypad_5, digitkeypad_6,
			digitkeypad_7, digitkeypad_8, digitkeypad_9, digitkeypad_0, digitkeypad_c, digitkeypad_ok,digitkeypad_del,digitkeypad_add;

	private Button idkeyboard_1, idkeyboard_2, idkeyboard_3, idkeyboard_4, idkeyboard_5, idkeyboard_6, idkeyboard_7,
			idkeyboard_8, idkeyboard_9, idkeyboard_0, idkeyboard_x, idkeyboard_del, idkeyboard_ok, idkeyboard_hide;

	/**
	 * Shared by the mobile keypad buttons and the two gender checkboxes, so a gender click also
	 * refills and rewrites the phone field.
	 */
	UpdatePhoneOnClickListener apol ;

	private Context context;
	private EPinganWebService ePinganWebService = null;
	private Customers customers = null;

	/**
	 * The order matters: findView must bind the views before loadData fills them. getViewDate then
	 * writes the freshly loaded form straight back into the shared customer object.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_customer);
		// Publishes this instance and marks it active before any view work, so the static
		// reference is set even if later setup throws.
		ac = this;
		status = true;
		context = this;

		apol = new UpdatePhoneOnClickListener();
		ePinganWebService = EPinganWebService.getInstance();
		this.context = this;
		findView();
		loadData();
		getViewDate();
	}

	/**
	 * Binds every widget and attaches listeners. Gender boxes go to apol, while marital status,
	 * customer category and the two header buttons go to this activity's onClick, and all seven
	 * text fields share a single touch listener.
	 */
	private void findView() {
		 etName = (EditText) findViewById(R.id.update_info_xb);
		 etJob = (EditText) findViewById(R.id.update_info_zy);
		 etPhoneNum = (EditText) findViewById(R.id.update_info_yddh);
		 etGddh = (EditText) findViewById(R.id.update_info_gddh);
		 etEamils = (EditText) findViewById(R.id.update_info_dzyx);
		 etIdNum = (EditText) findViewById(R.id.update_info_sfhm);
		 etAddress = (EditText) findViewById(R.id.update_info_jtzz);
		 ckMan = (CheckBox) findViewById(R.id.update_info_nan);
		 ckWoman = (CheckBox) findViewById(R.id.update_info_nv);
		 btnBack = (Button) findViewById(R.id.btn_back);
		 btnOk = (Button) findViewById(R.id.btn_save);
		 ckMan.setOnClickListener(apol);
		 ckWoman.setOnClickListener(apol);
		 btnBack.setOnClickListener(this);
		 btnOk.setOnClickListener(this);

		 //客户类别
		 cbMb = (CheckBox)findViewById(R.id.update_mbkh);
		 cbXb = (CheckBox)findViewById(R.id.update_xbkh);
		 cbXb.setOnClickListener(this);
		 cbMb.setOnClickListener(this);

		 ckYh = (CheckBox) findViewById(R.id.update_info_yh);
		 ckWh = (CheckBox) findViewById(R.id.update_info_wh);
		 ckYh.setOnClickListener(this);
		 ckWh.setOnClickListener(this);

		 // Both keypads are layouts inside this screen, toggled between VISIBLE and GONE rather
		 // than shown as separate windows.
		 layout = (RelativeLayout) findViewById(R.id.update_phone_key_l);			// 手机键盘
		 relativeLayout = (RelativeLayout) findViewById(R.id.update_id_key_l);	//证件号码键盘
		 //手机键盘
		 digitkeypad_1 = (Button) findViewById(R.id.digitkeypad_1);
		 digitkeypad_2 = (Button) findViewById(R.id.digitkeypad_2);
		 digitkeypad_3 = (Button) findViewById(R.id.digitkeypad_3);
		 digitkeypad_4 = (Button) findViewById(R.id.digitkeypad_4);
		 digitkeypad_5 = (Button) findViewById(R.id.digitkeypad_5);
		 digitkeypad_6 = (Button) findViewById(R.id.digitkeypad_6);
		 digitkeypad_7 = (Button) findViewById(R.id.digitkeypad_7);
		 digitkeypad_8 = (Button) findViewById(R.id.digitkeypad_8);
		 digitkeypad_9 = (Button) findViewById(R.id.digitkeypad_9);
		 digitkeypad_0 = (Button) findViewById(R.id.digitkeypad_0);
		 digitkeypad_c = (Button) findViewById(R.id.digitkeypad_c);
		 digitkeypad_ok = (Button) findViewById(R.id.digitkeypad_ok);
		 digitkeypad_del = (Button) findViewById(R.id.digitkeypad_del);
		 digitkeypad_add = (Button) findViewById(R.id.digitkeypad_add);

		 //证件号码键盘
		 idkeyboard_1 = (Button) findViewById(R.id.idkeyboard_1);
		 idkeyboard_2 = (Button) findViewById(R.id.idkeyboard_2);
		 idkeyboard_3 = (Button) findViewById(R.id.idkeyboard_3);
		 idkeyboard_4 = (Button) findViewById(R.id.idkeyboard_4);
		 idkeyboard_5 = (Button) findViewById(R.id.idkeyboard_5);
		 idkeyboard_6 = (Button) findViewById(R.id.idkeyboard_6);
		 idkeyboard_7 = (Button) findViewById(R.id.idkeyboard_7);
		 idkeyboard_8 = (Button) findViewById(R.id.idkeyboard_8);
		 idkeyboard_9 = (Button) findViewById(R.id.idkeyboard_9);
		 idkeyboard_0 = (Button) findViewById(R.id.idkeyboard_0);
		 idkeyboard_hide = (Button) findViewById(R.id.idkeyboard_hide);
		 idkeyboard_ok = (Button) findViewById(R.id.idkeyboard_ok);
		 idkeyboard_del = (Button) findViewById(R.id.idkeyboard_del);
		 idkeyboard_x = (Button) findViewById(R.id.idkeyboard_x);

		 //手机键盘按钮监听
		 digitkeypad_1.setOnClickListener(apol);
		 digitkeypad_2.setOnClickListener(apol);
		 digitkeypad_3.setOnClickListener(apol);
		 digitkeypad_4.setOnClickListener(apol);
		 digitkeypad_5.setOnClickListener(apol);
		 digitkeypad_6.setOnClickListener(apol);
		 digitkeypad_7.setOnClickListener(apol);
		 digitkeypad_8.setOnClickListener(apol);
		 digitkeypad_9.setOnClickListener(apol);
		 digitkeypad_0.setOnClickListener(apol);
		 digitkeypad_c.setOnClickListener(apol);
		 digitkeypad_del.setOnClickListener(apol);
		 digitkeypad_add.setOnClickListener(apol);
		 digitkeypad_ok.setOnClickListener(apol);

		 //证件号码键盘按钮监听
		 IDKeyBoardOnClickListener idol = new IDKeyBoardOnClickListener();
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

		//监听文本框的触屏
		UpdateCustomerTouchListenter actl = new UpdateCustomerTouchListenter();
		etName.setOnTouchListener(actl);
		etJob.setOnTouchListener(actl);
		etPhoneNum.setOnTouchListener(actl);
		etGddh.setOnTouchListener(actl);
		etEamils.setOnTouchListener(actl);
		etIdNum.setOnTouchListener(actl);
		etAddress.setOnTouchListener(actl);

	}

	/**
	 * Resyncs digitnum with the trimmed field text, writes it back and moves the caret to the end.
	 * The str argument is ignored, and the caller passes Phonelength itself, so the limit stays
	 * 11.
	 */
	public void initInputLable(String str,int length){
		digitnum=etPhoneNum.getText().toString().trim();
		Phonelength = length;
		etPhoneNum.setText(digitnum);
		etPhoneNum.setSelection(digitnum.length());
	}

	/**
	 * Does for the ID field what initInputLable does for the phone field; str is unused and length
	 * is passed back unchanged as 18.
	 */
	public void initIDLable(String str,int length){
		IDnum=etIdNum.getText().toString().trim();
		this.length = length;
		etIdNum.setText(IDnum);
		etIdNum.setSelection(IDnum.length());
	}

	/**
	 * True when every character is a decimal digit; the pattern also matches an empty string, so
	 * emptiness has to be checked separately.
	 */
	private boolean isNumeric(String number) {
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(number);
		return isNum.matches();
	}

	public boolean isEmail(String email) {
		String str = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern p = Pattern.compile(str);
		Matcher m = p.matcher(email);
		return m.matches();
	}

	/**
	 * 加载用户的数据
	 */
	private void loadData() {
		// This copies the reference, not the data, so every later write to customers also changes
		// the object Config.customers points to.
		this.customers =  Config.customers;
		etName.setText(StringUtil.removeAnyTypeStr(customers.getZwxm()));
		etJob.setText(StringUtil.removeAnyTypeStr(customers.getZy()));
		etPhoneNum.setText(StringUtil.removeAnyTypeStr(customers.getYddh()));
		etGddh.setText(StringUtil.removeAnyTypeStr(customers.getGddh()));
		etEamils.setText(StringUtil.removeAnyTypeStr(customers.getDzyx()));
		etIdNum.setText(StringUtil.removeAnyTypeStr(customers.getSfzhm()));
		etAddress.setText(StringUtil.removeAnyTypeStr(customers.getJtzz()));
		btnOk.setText("提交");
		//性别
		if(StringUtil.removeAnyTypeStr(customers.getXb().trim()).equals("男")){
			ckMan.setChecked(true);
			ckWoman.setChecked(false);
		}else if(StringUtil.removeAnyTypeStr(customers.getXb().trim()).equals("女")){
			ckWoman.setChecked(true);
			ckMan.setChecked(false);
		}
		//婚否
		if(StringUtil.removeAnyTypeStr(customers.getHf().trim()).equals("已婚")){
			ckYh.setChecked(true);
			ckWh.setChecked(false);
		}else if(StringUtil.removeAnyTypeStr(customers.getHf().trim()).equals("未婚")){
			ckWh.setChecked(true);
			ckYh.setChecked(false);
		}else{
			ckWh.setChecked(true);
			ckYh.setChecked(false);
		}
		//lbbh 1：cbXb
		//	   其他：cbMb
		int lbbh = 1;
		if(customers.getLbbh()!=null) {
			lbbh = Integer.parseInt(customers.getLbbh().trim());
			System.out.println("lbbh is :" + lbbh);
		}else{
			System.out.println("lbbh is null!");
		}
		if(lbbh==1){
			cbXb.setChecked(true);
			cbMb.setChecked(false);
		}else{
			cbXb.setChecked(false);
			cbMb.setChecked(true);
		}

	}

	/*
	*获取界面信息改变进customers
	* */
	private void getViewDate(){
		// Copies the form into the shared customer object. Called once from onCreate and again
		// just before the save request, so the request sends what is on screen at that moment.
		customers.setZwxm(StringUtil.removeAnyTypeStr(etName.getText().toString()));
		customers.setZy(StringUtil.removeAnyTypeStr(etJob.getText().toString()));
		customers.setYddh(StringUtil.removeAnyTypeStr(etPhoneNum.getText().toString()));
		customers.setGddh(StringUtil.removeAnyTypeStr(etGddh.getText().toString()));
		customers.setDzyx(StringUtil.removeAnyTypeStr(etEamils.getText().toString()));
		customers.setSfzhm(StringUtil.removeAnyTypeStr(etIdNum.getText().toString()));
		customers.setJtzz(StringUtil.removeAnyTypeStr(etAddress.getText().toString()));

		//生日
		if(customers.getSfzhm().equals("")||customers.getSfzhm() == null||
				customers.getSfzhm().length() <18||customers.getSfzhm().length() >18){
			customers.setSr("");

		}else{
			if(customers.getSfzhm().length() == 18) {
				String sr = Helper.getSr(customers.getSfzhm());
				customers.setSr(sr);
			}
		}
		//性别
		if(ckMan.isChecked()){
			customers.setXb("男");
		}else if(ckWoman.isChecked()){
			customers.setXb("女");
		}
		//婚否
		if(ckYh.isChecked()){
			customers.setHf("已婚");
		}else if(ckWh.isChecked()){
			customers.setHf("未婚");
		}
		// Category 2 is stored when cbMb is checked and 1 when cbXb is checked, the same mapping
		// loadData uses when reading.
		if(cbMb.isChecked()){
			customers.setLbbh("2");
		}else if(cbXb.isChecked()){
			customers.setLbbh("1");
		}

	}

	@Override
	public void onClick(View v) {
		 // Each break in the save branch stops processing after a toast, so checks run in order
		 // and only the first failing one is reported.
		 switch (v.getId()){
			 //返回
			 case R.id.btn_back:
				 finish();
				 break;
			 //保存
			 case R.id.btn_save:
				 //姓名与手机号码
				 if(etName.getText().toString().trim().length() == 0 || etName.getText().toString().trim().equals("")){
					 Toast.makeText(context,"客户的姓名不能为空！",Toast.LENGTH_SHORT).show();
					 break;
				 }else {
					 // Phone text passes only if it is non-empty and all digits. A number entered
					 // with the keypad's + or - keys, such as +8613800000000, fails here.
					 if (etPhoneNum.getText().toString().trim().length() == 0 || etPhoneNum.getText().toString().trim().equals("")) {
						 Toast.makeText(context, "客户的手机号码不能为空！", Toast.LENGTH_SHORT).show();
						 break;
					 }else{
						 if(!isNumeric(etPhoneNum.getText().toString().trim())){
							 Toast.makeText(context,"客户的手机号码格式不正确！",Toast.LENGTH_SHORT).show();
							 break;
						 }
					 }
				 }

				
				 // The ID is validated only when its trimmed length is 18. checkIdCard returns OK
				 // or a message, and the message is shown as the toast; any other length,
				 // including empty, is saved without this check.
				 if(etIdNum.getText().toString().trim().length() == 18){
					if(!CheckIdCardUtil.checkIdCard(etIdNum.getText().toString().trim()).equals("OK")) {
						Toast.makeText(context, CheckIdCardUtil.checkIdCard(etIdNum.getText().toString().trim()), Toast.LENGTH_SHORT).show();
						break;
					}
				 }

				 // 邮箱可为空，不为空时须格式正确
				 if (!isEmail(etEamils.getText().toString().trim())) {
					if (!(etEamils.getText().toString().trim().equals("") ||etEamils.getText().toString().trim().length() == 0)) {
						Toast.makeText(context, "客户的邮箱格式不正确！", Toast.LENGTH_SHORT).show();
						break;
					}
				}

				 // Only after every check passes is the form copied into customers; then the wait
				 // dialog appears and MyAsyncTask is started with obj and the names of its work
				 // and result methods.
				 getViewDate();
				 setWaitMsg("客户信息修改中....");
				 showDialog(DIALOG1_KEY);
				 (new MyAsyncTask(obj, "getService", "iniDate")).execute();
				 break;
			    // These two pairs of boxes act as radio groups: clicking one checks it and
			    // unchecks its partner, even when it was already checked.
			    case R.id.update_info_yh:
					 ckYh.setChecked(true);
					 ckWh.setChecked(false);
					 break;
				case R.id.update_info_wh:
					 ckYh.setChecked(false);
					 ckWh.setChecked(true);
					 break;
				 case R.id.update_mbkh:
					 cbMb.setChecked(true);
					 cbXb.setChecked(false);
					 break;
				 case R.id.update_xbkh:
					 cbXb.setChecked(true);
					 cbMb.setChecked(false);
					 break;
		 }

	}
	/**
	 * Work and result handlers for the save task. getService sends the whole customer object and
	 * turns any exception into false, so a failure reaches iniDate as false.
	 */
	private Object obj = new Object(){
		public boolean getService(String res) {
			boolean result = false;
			try {
				result = ePinganWebService.customersDaoIml().updateCustomers(customers);
			}catch (Exception e){
				e.printStackTrace();
			}
			return  result;
		}

		// Expects p_result to hold the Boolean from getService; a null or non-Boolean value fails
		// in the cast or unboxing. On true it stores the record in Config, refreshes the detail
		// screen and finishes; on false it only shows a toast.
		public void iniDate(String str){
			boolean flag = (Boolean)p_result;
			if(flag){
				Toast.makeText(UpdateCustomerActivity.this,"客户信息修改成功！",Toast.LENGTH_SHORT).show();
				//1.config数据
				Config.customers = customers;
				//2.fresh界面
				KfDetailsInfoActivity.kfDetailsInfoActivity.fresh();
				//3. 关闭当前界面
				finish();

			}else {
					Toast.makeText(UpdateCustomerActivity.this, "信息提交失败！", Toast.LENGTH_SHORT).show();
				}
		}

	};

	/**
	 * Handles the mobile keypad. Each click first resyncs digitnum from the field, applies the key
	 * and then rewrites the field with the caret at the end.
	 */
	private class UpdatePhoneOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			initInputLable(digitnum,Phonelength);

			switch (id){       				 // 判断按钮id
				case R.id.digitkeypad_1:
					// At the limit the listener returns before the field is rewritten. With 11
					// characters a digit is ignored, but delete still works and brings the count
					// to 10.
					if (digitnum.length() == Phonelength)return;
					digitnum=digitnum+"1";
					break;
				case R.id.digitkeypad_2:
					if (digitnum.length() == Phonelength)return;
					digitnum=digitnum+"2";
					break;
				case R.id.digitkeypad_3:
					if (digitnum.length() == Phonelength)return;
					digitnum=digitnum+"3";
					break;
				case R.id.digitkeypad_4:
					if (digitnum.length() == Phonelength)return;
					digitnum=digitnum+"4";
					break;
				case R.id.digitkeypad_5:
					if (digitnum.length() == Phonelength)return;
					digitnum=digitnum+"5";
					break;
				case R.id.digitkeypad_6:
					if (digitnum.length() == Phonelength)return;
					digitnum=digitnum+"6";
					break;
				case R.id.digitkeypad_7:
					if (digitnum.length() == Phonelength)return;
					digitnum=digitnum+"7";
					break;
				case R.id.digitkeypad_8:
					if (digitnum.length() == Phonelength)return;
					digitnum=digitnum+"8";
					break;
				case R.id.digitkeypad_9:
					if (digitnum.length() == Phonelength)return;
					digitnum=digitnum+"9";
					break;
				case R.id.digitkeypad_0:
					if (digitnum.length() == Phonelength)return;
					digitnum=digitnum+"0";
					break;
				case R.id.digitkeypad_add:
					if (digitnum.length() == Phonelength)return;
					digitnum=digitnum+"+";
					break;
				// The c key appends a hyphen rather than clearing.
				case R.id.digitkeypad_c:
					if (digitnum.length() == Phonelength)return;
					digitnum=digitnum+"-";
					break;
				case R.id.digitkeypad_del:
					if(digitnum.length()>0){
						digitnum=digitnum.substring(0, digitnum.length()-1);}
					break;
				// OK and hide only collapse their keypad; the buffer is left as it is and the
				// field text is rewritten unchanged.
				case R.id.digitkeypad_ok:
					layout.setVisibility(View.GONE);
					break;
				 // Gender clicks come here because the checkboxes share this listener; they fall
				 // through to the field rewrite, which writes back the resynced digits.
				 case R.id.update_info_nan:
					 System.out.println("++++++++++++++++++++++++++++++++++==================================");
					 ckWoman.setChecked(false);
					 ckMan.setChecked(true);
					 break;
				 case R.id.update_info_nv:
					 ckWoman.setChecked(true);
					 ckMan.setChecked(false);
					 break;
			}
				etPhoneNum.setText(digitnum);
				etPhoneNum.setSelection(digitnum!=null?digitnum.length():0);
	}
	}

	/**
	 * Handles the ID keypad the same way: resync IDnum from the field, apply the key, then rewrite
	 * the field and put the caret at the end.
	 */
	private class IDKeyBoardOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int id = v.getId();

			initIDLable(IDnum, length);

			switch (id) { // 判断按钮id
				case R.id.idkeyboard_1:
					if (IDnum.length() == length) return;
					IDnum = IDnum + "1";
					break;
				case R.id.idkeyboard_2:
					if (IDnum.length() == length) return;
					IDnum = IDnum + "2";
					break;
				case R.id.idkeyboard_3:
					if (IDnum.length() == length) return;
					IDnum = IDnum + "3";
					break;
				case R.id.idkeyboard_4:
					if (IDnum.length() == length) return;
					IDnum = IDnum + "4";
					break;
				case R.id.idkeyboard_5:
					if (IDnum.length() == length) return;
					IDnum = IDnum + "5";
					break;
				case R.id.idkeyboard_6:
					if (IDnum.length() == length) return;
					IDnum = IDnum + "6";
					break;
				case R.id.idkeyboard_7:
					if (IDnum.length() == length) return;
					IDnum = IDnum + "7";
					break;
				case R.id.idkeyboard_8:
					if (IDnum.length() == length) return;
					IDnum = IDnum + "8";
					break;
				case R.id.idkeyboard_9:
					if (IDnum.length() == length) return;
					IDnum = IDnum + "9";
					break;
				case R.id.idkeyboard_hide:
					relativeLayout.setVisibility(View.GONE);
					break;
				case R.id.idkeyboard_0:
					if (IDnum.length() == length) return;
					IDnum = IDnum + "0";
					break;
				// X is appended only at exactly 17 characters, which makes an 18-character value;
				// at any other length the key does nothing visible.
				case R.id.idkeyboard_x:
					if (IDnum.length() == 17) {
						IDnum = IDnum + "X";
					}
					break;
				case R.id.idkeyboard_del:
					if (IDnum.length() > 0) {
						IDnum = IDnum.substring(0, IDnum.length() - 1);
					}
					break;
				case R.id.idkeyboard_ok:
					relativeLayout.setVisibility(View.GONE);
					break;
			}
			etIdNum.setText(IDnum);
			etIdNum.setSelection(IDnum!=null?IDnum.length():0);
		}
	}

	/**
	 * A single back press (not a repeat) hides both keypads when either one is showing. Otherwise
	 * it finishes the activity, so the first back press closes the keypad and the second one
	 * leaves the screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int phoneKeyVisibility = layout.getVisibility();
		int idKeyVisibility = relativeLayout.getVisibility();
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (phoneKeyVisibility == View.VISIBLE || idKeyVisibility == View.VISIBLE) {
				layout.setVisibility(View.GONE);
				relativeLayout.setVisibility(View.GONE);
			}else if (phoneKeyVisibility == View.GONE || idKeyVisibility == View.GONE) {
				finish();
			}
		}
		// Returns false in every case, including keys other than back.
		return false;
	}

	/**
	 * For the phone and ID fields it shows the matching keypad, hides the other one and returns
	 * true to consume the touch. For any other field it hides both keypads and returns false, so
	 * normal editing with the system keyboard goes on.
	 */
	private class UpdateCustomerTouchListenter implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			boolean flag = false;
			int id = v.getId();
			switch (id) {       				 // 判断按钮id
				case R.id.update_info_xb:
					relativeLayout.setVisibility(View.GONE);
					layout.setVisibility(View.GONE);
					break;
				case R.id.update_info_zy:
					relativeLayout.setVisibility(View.GONE);
					layout.setVisibility(View.GONE);
					break;
				case R.id.update_info_yddh:
					layout.setVisibility(View.VISIBLE);
					// The input type is cleared just while the touch is forwarded, so the field
					// takes focus and moves its caret without opening the system keyboard. The
					// type is then restored and the caret moved to the end.
					int inType = etPhoneNum.getInputType();
					etPhoneNum.setInputType(InputType.TYPE_NULL);
					etPhoneNum.onTouchEvent(event);
					etPhoneNum.setInputType(inType);
					etPhoneNum.setSelection(etPhoneNum.getText().length());
					relativeLayout.setVisibility(View.GONE);
					// Hides a system keyboard that may still be open from another field; an
					// exception here, for example when no view has focus, is only logged.
					try {
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					} catch (Exception e) {
						e.printStackTrace();
					}
					flag = true;
					break;
				case R.id.update_info_gddh:
					relativeLayout.setVisibility(View.GONE);
					layout.setVisibility(View.GONE);
					break;
				case R.id.update_info_dzyx:
					relativeLayout.setVisibility(View.GONE);
					layout.setVisibility(View.GONE);
					break;
				case R.id.update_info_sfhm:
					relativeLayout.setVisibility(View.VISIBLE);
					// Same sequence as the phone field: null the input type, forward the touch,
					// restore the type, put the caret at the end, then hide the system keyboard.
					int inidType = etIdNum.getInputType();
					etIdNum.setInputType(InputType.TYPE_NULL);
					etIdNum.onTouchEvent(event);
					etIdNum.setInputType(inidType);
					etIdNum.setSelection(etIdNum.getText().length());
					layout.setVisibility(View.GONE);
					try {
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					} catch (Exception e) {
						e.printStackTrace();
					}
					flag = true;
					break;
				case R.id.update_info_jtzz:
					relativeLayout.setVisibility(View.GONE);
					layout.setVisibility(View.GONE);
					break;
				// Every registered field has its own case, so this default only applies to views
				// with another id; it consumes their touches.
				default:
					flag = true;
					break;
			}
			return flag;
		}
	}

}
