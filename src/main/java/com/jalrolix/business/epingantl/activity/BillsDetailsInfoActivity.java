/*
 * Shows one insurance product passed in through the launching intent, lets the user accept or pick
 * a start date, and then builds a Policy and opens the next input page. onCreate wires the screen
 * in a fixed order: top bar, product fields and agreement texts, the coverage list, and then the
 * start-time rules, which write into views that init must already have found. The start-date text
 * (sxsj) is the shared state. initTime and the date picker write it, fresh derives the end-date
 * text (dqsj) from it and the product's day count, and judge and setNeedMessage read both back.
 * The next page is started with request code 12, and a matching result 12 closes this page too.
 */
package com.jalrolix.business.epingantl.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.business.epingantl.base.BaseActivity;
import com.jalrolix.business.epingantl.bean.Bx;
import com.jalrolix.business.epingantl.bean.Policy;
import com.jalrolix.business.epingantl.bean.PolicyTwo;
import com.jalrolix.business.epingantl.bean.ProductDetailed;
import com.jalrolix.business.epingantl.bean.User;
import com.jalrolix.business.epingantl.help.Help;
import com.jalrolix.business.epingantl.help.HelpTwo;
import com.jalrolix.business.epingantl.utils.ImageLoader;
import com.jalrolix.business.epingantl.view.TopBar;
import com.jalrolix.enterprise.util.DateUtil;
import com.jalrolix.enterprise.util.StringUtil;
import com.jalrolix.enterprise.util.Utils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BillsDetailsInfoActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * Set to the most recently created instance in onCreate.
	 */
	public static BillsDetailsInfoActivity ac = null;

	private Intent intent;
	private User user;
	private ProductDetailed detailed;
	/** 得到Imageloader的实例 */
	private ImageLoader imageLoader;
	private Handler handler;
	/** 产品的图标 */
	private ImageView icon;
	/** 产品名字 */
	private TextView name;
	/** 产品年龄 */
	private TextView age;
	/** 产品期限 */
	private TextView qixian;
	/** 产品保费 */
	private TextView money;
	/** 下一步 */
	private Button next;
	/** 投保需知 */
	private CheckBox message;
	/** 详细内容 */
	private TextView textMessage;
	private List<Bx>list;
	/** 线性布局 */
	private LinearLayout linearLayout;
	/** 同意投保 */
	private CheckBox agree;
	private CheckBox agree1;
	/** 投保需知 */
	private TextView tbsm;
	private CheckBox tbsmbox;
	/** 投保需知 */
	private TextView tbxz;
	private ScrollView scrollView;
	private View scrollContent;
	private CheckBox tbxzbox;
	private TextView text1;
	private TextView text2;
	/** 返回--产品名称 */
	private TextView title;
	/** 生效时间 */
	private TextView sxsj;
	/** 约定生效 */
	private Button ggsj;
	/** 即时生效 */
	private TextView jssxText;
	/** 失效时间 */
	private TextView dqsj;
	/** 即时选择器 */
	private RelativeLayout sxLayout;
	/** 日历控件 */
	private DatePickerDialog datePickerDialog;
	/** 获取日期 */
	private Calendar rightNow;
	private String txt;
	/**
	 * True when the product starts immediately (xzrq 0 or 1) and false once the user picks a date.
	 * It is forwarded only to the customer page and enables the ten-minute start-time refresh in
	 * setNeedMessage.
	 */
	private boolean jssx = false;
	private Date myDate;
	private Date afterNow;
	//顶部栏
	private TopBar topBar;
	/**
	 * File path derived from the icon URL in init and handed to the share action on the right of
	 * the top bar.
	 */
	private String imagePath="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bills_details_info);
		ac = this;
		// Creation time in milliseconds; setNeedMessage compares it with the clock to decide
		// whether an immediate start time has gone stale.
		createdTimeMillis = System.currentTimeMillis();
		intent = getIntent();
		user = (User) intent.getSerializableExtra("user");
		//得到选中的产品对象
		detailed = (ProductDetailed) intent.getSerializableExtra("detailed");
		 imageLoader = ImageLoader.getInstance(this);
		 handler = new Handler();
		scrollContent=findViewById(R.id.aaa);
		// The order matters: initTime writes sxsj and fresh writes dqsj, both of which init looks
		// up, so init must run before initTime.
		inittopbar();
		init();
		initListview();
		initTime();
	}
	
	private void initTime() {
		sxLayout = (RelativeLayout) findViewById(R.id.sxLayout);
		ggsj = (Button) findViewById(R.id.ggsj);
		jssxText = (TextView) findViewById(R.id.jssxText);
		rightNow = Calendar.getInstance();
		// parseInt throws on a non-numeric xzrq. Values other than 0, 1, 2, 4, 6 and 8 fall to
		// default, so sxsj keeps its layout text and fresh works from that.
		int xzrq = Integer.parseInt(detailed.getXzrq());
		switch (xzrq) {
		// Immediate start with no choice of date: the ggsj button is hidden, the immediate label
		// is shown, and sxLayout is reset to full width and wrap-content height. Adding zero
		// minutes leaves the time as parsed.
		case 0:
			myDate = DateUtil.convertStrToDateNow(DateUtil.getDateString());
			rightNow.setTime(myDate);
			rightNow.add(Calendar.MINUTE, 0);// 生效时间
			afterNow = new Date(rightNow.getTime().getTime());
			sxsj.setText(DateUtil.getGeneralDateString(afterNow));
			ggsj.setVisibility(View.GONE);
			jssxText.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,	ViewGroup.LayoutParams.WRAP_CONTENT);
			sxLayout.setLayoutParams(params);
			jssx = true;
			break;
		// Same immediate start as case 0, but ggsj stays visible so the user can still pick a
		// later date, which clears jssx.
		case 1:
			// 当天即时生效
			myDate = DateUtil.convertStrToDateNow(DateUtil.getDateString());
			rightNow.setTime(myDate);
			rightNow.add(Calendar.MINUTE, 0);// 生效时间
			afterNow = new Date(rightNow.getTime().getTime());
			sxsj.setText(DateUtil.getGeneralDateString(afterNow));
			jssxText.setVisibility(View.VISIBLE);
			jssx = true;
			break;
		// Cases 2, 4, 6 and 8 only write a future date string and leave jssx false; judge later
		// enforces the 4, 6 and 8 day minimums.
		case 2:
			// 次日
			sxsj.setText(DateUtil.getTomorrowDate());
			break;
		case 4:
			// 四日后生效
			sxsj.setText(DateUtil.BegetNtoDate(	DateUtil.convertStrToDate(DateUtil.getDateString()), 4));
			break;
		case 6:
			// 六日后生效
			sxsj.setText(DateUtil.BegetNtoDate(	DateUtil.convertStrToDate(DateUtil.getDateString()), 6));
			break;
		case 8:
			// 八日后生效
			sxsj.setText(DateUtil.BegetNtoDate(	DateUtil.convertStrToDate(DateUtil.getDateString()), 8));
			break;

		default:
			break;
		}
		// Recomputes the end date from whichever start text the switch produced.
		fresh();
		ggsj.setOnClickListener(this);
	}
	



	private void init() {
		title = (TextView) findViewById(R.id.title1);
		next = (Button) findViewById(R.id.next);
		agree = (CheckBox) findViewById(R.id.agree);
		icon = (ImageView) findViewById(R.id.icon);
		name = (TextView) findViewById(R.id.name);
		age = (TextView) findViewById(R.id.age);
		qixian = (TextView) findViewById(R.id.qiXan);
		money = (TextView) findViewById(R.id.money);
		message = (CheckBox) findViewById(R.id.message);
	textMessage = (TextView) findViewById(R.id.textMessage);
		tbsm = (TextView) findViewById(R.id.tbsm);
		tbsmbox = (CheckBox) findViewById(R.id.tbsmbox);
		tbxz = (TextView) findViewById(R.id.tbxz);
		tbxzbox = (CheckBox) findViewById(R.id.tbxzbox);
		agree1=(CheckBox) findViewById(R.id.agree1);
		scrollView=(ScrollView) findViewById(R.id.scrollView);
		sxsj = (TextView) findViewById(R.id.sxsj);
		dqsj = (TextView) findViewById(R.id.dqsj);
		//定义投保须知及投保说明
		text1=(TextView) findViewById(R.id.text1);
		text2=(TextView) findViewById(R.id.text2);
		text1.setOnClickListener(this);
		text2.setOnClickListener(this);
		//字体
		title.getPaint().setFakeBoldText(true);
		next.setOnClickListener(this);
		// 加载照片
		String url = "http://www.policy-shop.example:8080/portal" + detailed.getXztp();
		imageLoader.setimage(icon, url, R.mipmap.ic_home_3);
		imagePath= Utils.getPath()+"/"+url.replace("/", "");
		// 头部标题
		title.setText(detailed.getXzmc());
		// 投保内容
		name.setText(detailed.getXzmc());
		Utils.d(detailed.getXzdm());
		String xzdm = detailed.getXzdm();
		// These two product codes show a fixed "from 30 days" minimum age instead of ksnl. The
		// first code is matched case-sensitively and the second ignoring case.
		if(xzdm.equals("P0111A8")||
				xzdm.equalsIgnoreCase("P0111A30")){
			age.setText("满30天-" + detailed.getJsnl() + "周岁");
		}else{
			age.setText(detailed.getKsnl() + "-" + detailed.getJsnl() + "周岁");
		}
		// 投保期限
		int period = detailed.getBxqx();
		// A 365-day term reads as one year; any other count is shown in days, for example 180
		// becomes "180天".
		if (period == 365) {
			qixian.setText("1年");
		} else {
			qixian.setText(String.valueOf(period) + "天");
		}
		money.setText(detailed.getJyjg() + "元");
		// 投保需知
		message.setOnCheckedChangeListener(this);
		// The tips text uses '|' as its line separator, and each '|' becomes a newline; tbyd is
		// handled the same way below.
		textMessage.setText(detailed.getWxts().replace("|", "\n"));
		//用户协议
		String productName =detailed.getXzmc();
		// The product name passes through HelpTwo.getname before it is placed inside the agreement
		// text that Help.setText renders into tbsm.
		productName = HelpTwo.getname(productName); 
		Help.setText("1、本投保人兹申明以上述各项内容填写属实，已征得被保险人同意，被保险人认可保险金额。\n"
				+ "2、本投保人已认真阅读并正确理解《"+productName+"》所涉及的保险条款和投保须知的各项内容，尤其是有关保险责任和责任免除的条款内容，并了解其引发的法律后果，本投保人特此同意接受条款全部内容，以及投保须知详情。\n"
				+ "3、在订立本保险合同时，本投保人对被保险人具有保险利益，受益人为法定。\n"
				+ "4、投保及承保流程：选择产品-填写投保信息-确认信息和金额-在线支付-保险公司承保并出具电子保单。\n"
				+ "    理赔流程：客户可以至当地养老险柜面或拨打95511转6报案，并根据保险条款和保险公司的要求提供事故相关材料，保险公司对保险责任进行认定后，若核定为保险责任，保险赔款会通过银行转账，转至客户提供的银行帐户；若核定非保险责任，则保险公司会发出拒赔通知。\n"
				+ "    保全流程：客户可以在一账通（@#$http://one.pingan.com/@#$）或者好福利（@#$http://home.pingan.com.cn/@#$）变更联系地址、手机号、邮箱、银行账号等信息，如有其他保全变更需求，可以凭相关证件去养老险柜面申请。\n"
				+ "    退保流程：保单犹豫期退保或保单犹豫期之后申请退保，可以携带投保人、被保险人有效身份证件、银行卡，至养老险柜面提交申请，经保险公司审核通过后，退保金将通过银行转账方式退给原缴费账户。\n"
				+ "5、本保险仅提供电子保单，根据《中华人民共和国合同法》第十一条规定，数据电文是合法的合同表现形式。本人接受以平安养老保险股份有限公司提供的电子保单作为本投保书成立的合法有效凭证，具有完全证据效力，您可通过登陆www.pingan.com/YZ查询、下载电子保单。\n"
				+ "6、本合同履行过程中，投保人、被保险人或受益人与保险人发生争议的，可协商解决；如协商未达成协议的，应当向签发保险单的平安养老保险股份有限公司安徽分公司所在地有管辖权的法院提起诉讼。\n"
				+ "7、投保人声明：本投保人兹申明以上述各项内容填写属实，已征得被保险人同意，并认可保险金额。本投保人已认真阅读并正确理解（本产品名称）所涉及条款和投保须知的各项内容，尤其是有关免除保险人责任的条款的内容及其法律后果. 本投保人同意投保，接受以上条款全部内容。\n"
				+ "8、本人授权平安集团，除法律另有规定之外，将本人提供给平安集团的信息、享受平安集团服务产生的信息（包括本单证签署之前提供和产生的信息）以及平安集团根据本条约定查询、收集的信息，用于平安集团及其因服务必要委托的合作伙伴为本人提供服务、推荐产品、开展市场调查与信息数据分析。本人授权平安集团，除法律另有规定之外，基于为本人提供更优质服务和产品的目的，向平安集团因服务必要开展合作的伙伴提供、查询、收集本人的信息。为确保本人信息的安全，平安集团及其合作伙伴对上述信息负有保密义务，并采取各种措施保证信息安全。本条款自本保险合同生效时生效，具有独立法律效力，不受合同成立与否及效力状态变化的影响。 本条所称“平安集团”是指中国平安保险（集团）股份有限公司及其直接或间接控股的公司，以及中国平安保险（集团）股份有限公司直接或间接作为其单一最大股东的公司。如您不同意上述授权条款的部分或全部，可【致电客户热线（95511）】取消或变更授权。", tbsm, BillsDetailsInfoActivity.this);
		tbsmbox.setOnCheckedChangeListener(this);
		tbxzbox.setOnCheckedChangeListener(this);
		// 改变行数 
		String tbxzText = detailed.getTbyd().replace("|", "\n");
		Help.setText(tbxzText, tbxz, this);
	}

	private void inittopbar() {
		topBar = (TopBar) findViewById(R.id.topbar);
		topBar.setTitleText("订单详情");
		topBar.setLeftText("返回");
		topBar.setLeftDrawableLeft(getResources().getDrawable(R.mipmap.ic_back));
		topBar.setRightDrawableRight(getResources().getDrawable(R.mipmap.ic_bx_fenxiang));
		// Back simply finishes this page, so no result is set.
		topBar.setLeftOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}

		});
		topBar.setRightOnCliskListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Shares using the user, the cached icon path, and the product's name and number.
				HelpTwo.showShare(BillsDetailsInfoActivity.this, user, imagePath, detailed.getXzmc(),detailed.getXzbh());
			}

		});

	}

	private void initListview() {
		linearLayout = (LinearLayout) findViewById(R.id.linear);
		String zr = detailed.getBe();
		// The coverage text's format decides its parser: text containing '#' goes through getText
		// and setview2, anything else through getTextTwo and setview1, and both fill linearLayout.
		if (zr.contains("#")) {
			 list = Help.getText(zr);
			Help.setview2(list, this, linearLayout);
		}else{
			list = Help.getTextTwo(zr);
			Help.setview1(list, this, linearLayout);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next:
			// The policy is built only when every agreement and date check in judge passes.
			if (judge()) {
				setNeedMessage();
			}
			break;
		case R.id.ggsj:
			// 显示日历
			showDailog();
			break; 
			/**
			 * 点击文字投保须知
			 */
		case R.id.text1:
			// The label toggles tbxz by reading the box before flipping it. Flipping then fires
			// onCheckedChanged, which sets the same visibility again, so the two paths agree.
			if(tbxzbox.isChecked()){
				tbxz.setVisibility(View.GONE);
			}else{
				tbxz.setVisibility(View.VISIBLE);
			}
			tbxzbox.setChecked(tbxzbox.isChecked()?false:true);
			break;
			/**
			 * 点击文字，展开或收起tbsm内容
			 */
		case R.id.text2:
			// Same toggle for tbsm; checking the box through onCheckedChanged also scrolls the
			// page.
			if(tbsmbox.isChecked()){
				tbsm.setVisibility(View.GONE);
			}else{
				tbsm.setVisibility(View.VISIBLE);
			}
			tbsmbox.setChecked(tbsmbox.isChecked()?false:true);
			break;
		default:
			break;
		}
	}
	
	// 设置保单信息并进入下一步
	private void setNeedMessage() {
		Policy policy = new Policy();
		policy.setXzbh(detailed.getXzdm());
		String customerNo = StringUtil.removeAnyTypeStr(user.getYhbbh());
		// A null customer number is stored as an empty string.
		if (customerNo == null) {
			policy.setKhjlbh("");
		} else {
			policy.setKhjlbh(customerNo);
		}
		String sxsj1 = sxsj.getText().toString().trim(); // 得到生效日期
		String sxshj = dqsj.getText().toString().trim(); // 得到失效时间
		// Quantity is always 1, so the unit price and the total are both jyjg.
		policy.setBdsl(1);
		policy.setBddj(detailed.getJyjg());
		policy.setBdbt(detailed.getXzmc());
		policy.setSxsj(sxsj1);
		policy.setShxsj(sxshj);
		policy.setBdsjzj(detailed.getJyjg());
		boolean ischild = Help.isChild(detailed);
		// The child page is chosen when bxlxbh is 5, the code is P0111A8, or Help.isChild says so.
		// The launching intent is reused, so its user and detailed extras travel on, and jssx is
		// added only for the customer page.
		if (detailed.getBxlxbh()==5||detailed.getXzdm().trim().equals("P0111A8") || ischild) {
			// 当险种编号为儿童险时 或 福乐险时，进入的是儿童投保页面
			intent.setClass(context, InputChildMessageActivity.class);
		} else {
			intent.setClass(context, InputCustomerMessageActivity.class); 
			intent.putExtra("jssx", jssx); 
		}
		
		// 即时生效后的好多操作
		if(jssx){
			long nowMillis = System.currentTimeMillis();
			int elapsedSeconds = (int) ((nowMillis - createdTimeMillis) / 1000);
			if (elapsedSeconds > 600) {
				Date date = new Date(nowMillis);
				String time = DateUtil.getGeneralDateString(date); 
				policy.setSxsj(time);
				sxsj.setText(time);
				txt = sxsj.getText().toString();
				String time_1=null;
				// In strings built like the picker's "yyyy-MM-dd 00:00:00", index 11 is where the
				// clock part begins after the date and the space.
				if(txt.length() >11){
					time_1 = txt.substring(11);
				}
				 Date	startDate = DateUtil.convertStrToDateNow(txt);
					String endDate=null;
					int bxqx = detailed.getBxqx();
					if(time_1!=null){
						// A midnight start ends at "24:00:00" on the date getNtoDate gives for the
						// term; any other start ends at the same clock time on that date.
						if (time_1.equals("00:00:00")) {  
							dqsj.setText(DateUtil.getNtoDate(startDate, bxqx) + " 24:00:00");
						} else {
							endDate=DateUtil.getNtoDate(startDate, bxqx)+" " + time_1;
							dqsj.setText(endDate);
						}
					}
					String shxsj =  dqsj.getText().toString().trim();
					policy.setShxsj(shxsj);
			 }
		}
		 
		
		intent.putExtra("policy", policy);
		// An empty PolicyTwo is sent alongside under the key "polic".
		intent.putExtra("polic", new PolicyTwo());
		// Request code 12 is what onActivityResult matches to close this page.
		startActivityForResult(intent, 12);
	}
	
	/**
	 * 页面创建时间，即时生效超过10分钟后按当前时间重新计算生效时间。
	 */
	private long createdTimeMillis;

	
	/**
	 * 判断用户是否选择，同意投保须知。
	 */
	private boolean judge() {
		// Stays false unless both agreement boxes are checked, the end text is non-empty, and the
		// start survives every date check in order.
		boolean ischeck = false;
		if (!agree.isChecked()) {
			Utils.toast(this, "尚未同意投保须知");
		} else if(!agree1.isChecked()){
			Utils.toast(this, "尚未同意投保说明");
		}
		else {

			txt = sxsj.getText().toString().trim();
			// The earliest allowed dates for the 8, 4 and 6 day rules are computed on every call,
			// each as today plus N days.
			String et = DateUtil.BegetNtoDate(
					DateUtil.convertStrToDate(DateUtil.getDateString()), 8); // 八日的时间
			String et_4 = DateUtil.BegetNtoDate(
					DateUtil.convertStrToDate(DateUtil.getDateString()), 4); // 四日的时间
			String et_6 = DateUtil.BegetNtoDate(
					DateUtil.convertStrToDate(DateUtil.getDateString()), 6); // 六日的时间
			String expireTime = dqsj.getText().toString().trim();// 获得失效时间

			if (TextUtils.isEmpty(expireTime)) {
				Utils.toast(context, "失效时间为空!");
			} else if (Integer.parseInt(detailed.getXzrq()) == 8
					&& DateUtil.convertStrToDate(txt).getTime()
							- DateUtil.convertStrToDate(et).getTime() < 0) {
				Toast.makeText(context, "最早生效日期为8日后!", Toast.LENGTH_SHORT).show();
			} else if (Integer.parseInt(detailed.getXzrq()) == 4
					&& DateUtil.convertStrToDate(txt).getTime()
							- DateUtil.convertStrToDate(et_4).getTime() < 0) {
				Toast.makeText(context, "最早生效日期为4日后!", Toast.LENGTH_SHORT).show();
			} else if (Integer.parseInt(detailed.getXzrq()) == 6
					&& DateUtil.convertStrToDate(txt).getTime()
							- DateUtil.convertStrToDate(et_6).getTime() < 0) {
				Toast.makeText(context, "最早生效日期为6日后!", Toast.LENGTH_SHORT).show();
			} else if (DateUtil.convertStrToDate(txt).getTime()
					- DateUtil.convertStrToDate(DateUtil.getDateString())
							.getTime() < 0) {
				Toast.makeText(context, "生效日期需大于当前日期!", Toast.LENGTH_SHORT).show();

			} else if (DateUtil.convertStrToDate(txt).getTime()
					- DateUtil.convertStrToDate(DateUtil.getDateString())
							.getTime() == 0
					&& txt.trim().substring(11).equals("00:00:00")) {
				Toast.makeText(context, "生效时间需大于当前时间!", Toast.LENGTH_SHORT).show(); 
			} else {
				ischeck = true;
				
			}

		}
		return ischeck;
	}
	
	/**
	 * 监听器--复选框
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The tips box shows or hides textMessage; the two agreement-text boxes do the same for
		// tbxz and tbsm.
		switch (buttonView.getId()) {
		case R.id.message:
			if (isChecked) {
				textMessage.setVisibility(View.VISIBLE);
			} else
				textMessage.setVisibility(View.GONE);
			break;
		case R.id.tbxzbox:
			if(isChecked){
				tbxz.setVisibility(View.VISIBLE);
			}else{
				tbxz.setVisibility(View.GONE);
			}
			break;
		case R.id.tbsmbox:
			if(isChecked){
				tbsm.setVisibility(View.VISIBLE);
				// Scrolls only when tbsm opens, so the expanded text comes into view.
				scrollToBottom(scrollView,scrollContent);
			}else{
				tbsm.setVisibility(View.GONE);
			}
			break;

		default:
			break;
		}

	}
	
	/**
	 * 将scroll滚动到inner测量高度的一半处
	 */
	public static void  scrollToBottom (final View scroll,final View inner){ 
		// Posting the scroll defers it until after pending layout, when inner's measured height is
		// set.
		final Handler mHandler = new Handler();
		 mHandler.post(new Runnable() {
			        public void run() {
			        	if(scroll==null||inner==null){
							return;
						}
				            // Half the measured height, for example 2000 px scrolls to y 1000; a
				            // negative result is clamped to 0 and null views do nothing.
				            int offset = (int)(inner.getMeasuredHeight() * 0.5F);
				            if(offset<0){
				            	offset=0;
				            }
				            scroll.scrollTo(0, offset);
			            } 
					});
	}

	/**
	 * 日历控件
	 */
	private void showDailog() {
		// 设置默认日期为日历当前日期
		Calendar c = Calendar.getInstance();
		// The picker opens on today's date. Choosing any date overrides the immediate start.
		datePickerDialog = new DatePickerDialog(BillsDetailsInfoActivity.this,new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker datePicker, int year,int monthOfYear, int dayOfMonth) {

				// 对月份进行判断，如果月份是小于10月就在月份前面加个“0”零；天数同理
				String monthStr = String.valueOf((monthOfYear + 1)); 
				if (monthStr.length() < 2) {  
					monthStr = "0" + monthStr;
				}
				String dayStr = Integer.toString(dayOfMonth);
				if (dayOfMonth < 10) {
					dayStr = "0" + dayStr;
				}
				String time = String.valueOf(year) + "-" + monthStr+ "-" + dayStr;  
				// A picked date always starts at midnight, so fresh sets its end time to 24:00:00.
				time = time + " 00:00:00"; 
				sxsj.setText(time);
				// A picked date clears jssx and hides the immediate label before the end date is
				// recomputed.
				jssx = false;
				jssxText.setVisibility(View.GONE);
				fresh();
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		 
		
        // setSoftInputMode is called after show.
        datePickerDialog.show();//显示日历
        
		// Keeps the keyboard closed while the calendar shows.
		datePickerDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	/**
	 * Derives dqsj from the current sxsj: with no clock part (11 characters or fewer) dqsj is left
	 * untouched, otherwise the end date is the start plus bxqx days.
	 */
	public  void fresh(){
		String txt1 = sxsj.getText().toString().trim(); // 得到生效日期
		// 得到时间
		String time_1=null;
		if(txt1.length() >11){
			time_1 = txt1.substring(11);
		}
		int bxqx = detailed.getBxqx();//得到天数
		 Date startTime = DateUtil.convertStrToDateNow(txt1);
		 String endDate=null;
			if(time_1!=null){
				if (time_1.equals("00:00:00")) {  
					dqsj.setText(DateUtil.getNtoDate(startTime, bxqx)+ " 24:00:00");
				} else {
					endDate=DateUtil.getNtoDate(startTime, bxqx)+" " + time_1;
					dqsj.setText(endDate);
				} 
			}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When the next page reports result 12, the same result is passed back with the next page's
		// intent (in batch mode it carries the filled ManyBillsBean) and this page closes too.
		if(requestCode==12&&resultCode==12){
			// Passes the next page's result intent up unchanged with code 12 and then closes, so
			// both pages finish together.
			setResult(12, data);
			finish();
		}
	}
}
