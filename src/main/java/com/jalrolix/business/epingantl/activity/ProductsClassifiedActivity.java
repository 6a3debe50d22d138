/*
 * Shows the logged-in user's product category list with a balance line, and hosts buttons for
 * recharge, reminders, sharing, a data refresh and a notice popup. onCreate calls initFrame, which
 * starts a MyAsyncTask that fetches the categories from the web service, saves them through the
 * database service and then fills the ListView. A second task loads the balance into txtYe, and
 * onResume repeats that load. The work objects obj, objFresh and objYe each pair a work method
 * returning boolean with a callback that casts p_result to Boolean. A background thread prepares
 * the image file whose path, TEST_IMAGE, showShare later hands to the share dialog.
 */
package com.jalrolix.business.epingantl.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.jalrolix.business.epingantl.R;
import com.jalrolix.business.epingantl.adpter.ProductsClassifiedAdapter;
import com.jalrolix.business.epingantl.bean.ProductType;
import com.jalrolix.business.epingantl.helper.AppManage;
import com.jalrolix.business.epingantl.helper.Config;
import com.jalrolix.business.epingantl.helper.Help;
import com.jalrolix.business.epingantl.helper.Helper;
import com.jalrolix.business.epingantl.service.EPinganDBService;
import com.jalrolix.business.epingantl.service.EPinganWebService;
import com.jalrolix.business.epingantl.view.BaseActivity;
import com.jalrolix.enterprise.util.ShortUrlUtil;
import com.jalrolix.enterprise.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Random;

/**
 * One onClick serves the recharge, share, policy reminder, refresh and notice buttons; the
 * birthday button gets its own anonymous listener in initFrame.
 */
public class ProductsClassifiedActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Set true in onCreate and false in finish, so it reads true only between this instance's
	 * creation and its finish call.
	 */
	public boolean status = false;
	private static final long SPLASH_DISPLAY_LENGHT = 1500;
	private ListView listV;
	private List<ProductType> list;
	private ProductsClassifiedAdapter adapter;
	private TextView txtYe, txtName, txtMoney, myTitle;
	private Button btnRecharge, btnShare, btnPolicyRemind, btnFresh,
			btnBirthday, noticeBtn;
	private Context context;
	private Intent intent;
	private EPinganWebService ePinganWebService;
	private EPinganDBService dbEPinganDBService;
	private AppManage appManage;
	private String balance;
	/**
	 * Points at the most recently created instance; nothing in this class ever sets it back to
	 * null.
	 */
	public static ProductsClassifiedActivity ac = null;
	private static final String FILE_NAME = "/share_pic.jpg"; // 图片名称
	ProgressDialog mBar;
	private ProgressDialog mDialog;
	/**
	 * Static and filled by initImagePath on a worker thread, so a share started before that thread
	 * ends sees null or a path left by an earlier instance; it is also null when preparing the
	 * file failed.
	 */
	static public String TEST_IMAGE;// 分享图片的路径

	@Override
	public void finish() {
		status = false;
		super.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.classified_list);
		ac = this;
		status = true;
		context = this;
		mBar = new ProgressDialog(context);
		mBar.setMessage("正在下载，请稍候...");
		mBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		ePinganWebService = EPinganWebService.getInstance();
		dbEPinganDBService = EPinganDBService.getInstance();
		appManage = AppManage.getInstance();
		initFrame();
		// Runs objYe.getService as the work step and objYe.iniDate as the callback; onResume
		// starts the same pair, so after onCreate the balance is requested twice.
		new MyAsyncTask(objYe, "getService", "iniDate").execute();
		// initImagePath decodes a bitmap and writes a file, so it runs on a plain thread instead
		// of the main thread.
		new Thread() {
			public void run() {
				initImagePath();
			};
		}.start();
	}

	/**
	 * Config.user must already be set, because its name is read here and its fields are read again
	 * by every task and by showShare.
	 */
	private void initFrame() {
		txtYe = (TextView) findViewById(R.id.classified_recharge_money);
		txtName = (TextView) findViewById(R.id.classified_recharge_txt_name);
		txtMoney = (TextView) findViewById(R.id.classified_recharge_moneytxt);
		myTitle = (TextView) findViewById(R.id.classified_title);
		myTitle.setText("保险产品分类");
		txtName.setText(Config.user.getYhmc());
		txtMoney.setText("元");
		listV = (ListView) findViewById(R.id.classified_listV);
		listV.setDividerHeight(0);
		btnBirthday = (Button) findViewById(R.id.btn_birthday_remind);
		btnBirthday.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent(context, BirthdayReminderTabActivity.class);
				startActivity(intent);
			}
		});
		btnFresh = (Button) findViewById(R.id.btn_fresh);
		btnFresh.setOnClickListener(this);
		btnRecharge = (Button) findViewById(R.id.classified_recharge_btn);
		btnRecharge.setOnClickListener(this);
		btnShare = (Button) findViewById(R.id.classified_share_btn);
		btnShare.setOnClickListener(this);
		btnPolicyRemind = (Button) findViewById(R.id.classified_policy_remind_btn);
		btnPolicyRemind.setOnClickListener(this);
		noticeBtn = (Button) findViewById(R.id.btn_tongzhi);
		noticeBtn.setOnClickListener(this);
		setWaitMsg("信息获取中......");
		// The wait dialog opens before the category task starts; neither category callback in this
		// class dismisses it.
		showDialog(DIALOG1_KEY);
		new MyAsyncTask(obj, "callMethodName_getProductClassifiedList",
				"callBackMethodName_getProductClassifiedList").execute();
	}

	private Object objYe = new Object() {

		// Returns false when there is no connection or the query throws, and iniDate then shows
		// the network error toast instead of changing txtYe.
		public boolean getService(String methodName) {
			boolean success = false;
			try {
				if (Config.isConnectInternet(context)) {
					balance = ePinganWebService.PrepaymentsDaoIml().queryYe(
							Config.user.getYhbbh());
					System.out.println("余额为:" + balance);
					success = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return success;
		}

		public void iniDate(String methodName) {
			boolean result = (Boolean) p_result;
			if (result) {
				// A null or empty balance shows a placeholder text instead of a blank field.
				if (balance != null && !balance.equals("")) {
					txtYe.setText(balance);
				} else {
					txtYe.setText("暂无");
				}

			} else {
				Toast.makeText(context, "网络异常！", Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Work object for the first load; its callback also drives the notice popup and the update
	 * check.
	 */
	private Object obj = new Object() {

		public boolean callMethodName_getProductClassifiedList(
				String methodName) {

			try {
				// The cleaned organisation code picks the fetch: a match with the literal calls
				// getJYXProductType with no argument, any other value calls getAllProductType with
				// the uncleaned getZzjgbh value.
				if (StringUtil.removeAnyTypeStr(Config.user.getZzjgbh())
						.equals("20001")) {
					list = ePinganWebService.productDaoIml()
							.getJYXProductType();
				} else {
					list = ePinganWebService.productDaoIml().getAllProductType(
							Config.user.getZzjgbh());
				}
				// 开启数据库
				appManage.openDataBase(context);
				// 保存产品分类数据
				dbEPinganDBService.productTypeDbDaoIml().addProductType(list,
						appManage.getDbManager());
				// Any exception in fetching or saving is printed and the method returns false,
				// which makes the callback show the failure toast.
				appManage.closeDataBase();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}

			return false;

		}

		public void callBackMethodName_getProductClassifiedList(
				String methodName) {
			boolean result = (Boolean) p_result;
			if (result) {
				adapter = new ProductsClassifiedAdapter(context, list);
				listV.setAdapter(adapter);
				// The popup opens on its own only while Config.firstLogin is 0; its close button
				// increments that counter, so after one close it appears only through the notice
				// button.
				if (Config.firstLogin == 0) {
					getPopupWindowInstance();
				}
				// The update check runs whenever a connection exists, whether the list loaded or
				// not.
				if (Config.isConnectInternet(context)) {
					updateAPK();
				}
			} else {
				Toast.makeText(context, "数据获取失败！", Toast.LENGTH_SHORT).show();
				if (Config.isConnectInternet(context)) {
					updateAPK();
				}
			}
		}
	};

	/**
	 * Same fetch and save as obj, but its callback only rebinds the list, with no popup and no
	 * update check.
	 */
	private Object objFresh = new Object() {

		public boolean callMethodName_getProductClassifiedList(
				String methodName) {

			try {
				if (StringUtil.removeAnyTypeStr(Config.user.getZzjgbh())
						.equals("20001")) {
					list = ePinganWebService.productDaoIml()
							.getJYXProductType();
				} else {
					list = ePinganWebService.productDaoIml().getAllProductType(
							Config.user.getZzjgbh());
				}
				// 开启数据库
				appManage.openDataBase(context);
				// 保存产品分类数据
				dbEPinganDBService.productTypeDbDaoIml().addProductType(list,
						appManage.getDbManager());
				appManage.closeDataBase();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}

			return false;

		}

		// A new adapter is built on every success, replacing the old one rather than updating it.
		public void callBackMethodName_getProductClassifiedList(
				String methodName) {
			boolean result = (Boolean) p_result;
			if (result) {
				adapter = new ProductsClassifiedAdapter(context, list);
				listV.setAdapter(adapter);

			} else {
				Toast.makeText(context, "数据获取失败！", Toast.LENGTH_SHORT).show();
			}
		}
	};

	private PopupWindow mPopupWindow = null;
	private int mScreenWidth;
	private int mScreenHeight;
	private int mPopupWindowHeight;
	private int mPopupWindowWidth;

	/**
	 * Acts as a toggle: an existing popup is dismissed and dropped, otherwise a new one is built,
	 * so calling this while the popup is open closes it.
	 */
	private void getPopupWindowInstance() {
		if (null != mPopupWindow) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
			return;
		} else {
			initPopuptWindow();
		}
	}

	/**
	 * 设置activity可见区域的透明度
	 */
	public void backgroundAlpha(float bgAlpha) {
		// alpha runs from 0, fully transparent, to 1, opaque; the value applies to the whole
		// activity window.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}

	/**
	 * Builds the notice popup around a WebView that loads Config.noticeURL with JavaScript on and
	 * caching off, so every opening fetches the page again.
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "InflateParams", "NewApi" })
	private void initPopuptWindow() {
		final View popupWindow = LayoutInflater.from(this).inflate(
				R.layout.menu_popwindow, null);
		final WebView webView = (WebView) popupWindow
				.findViewById(R.id.menu_pop_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings()
				.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.loadUrl(Config.noticeURL);
		Button closeBtn = (Button) popupWindow.findViewById(R.id.menu_pop_btn);
		final Button refreshBtn = (Button) popupWindow
				.findViewById(R.id.menu_pop_refresh);
		closeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
				// Clearing the field lets the next getPopupWindowInstance call build a fresh popup
				// instead of only dismissing.
				mPopupWindow = null;
				Config.firstLogin++;
			}
		});
		refreshBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				webView.reload();
			}
		});
		// 获取屏幕的宽和高
		mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
		mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();
		// The popup leaves a 125-pixel margin in each direction; on a 1080 by 1920 screen it
		// measures 955 by 1795.
		mPopupWindowWidth = mScreenWidth - 125;
		mPopupWindowHeight = mScreenHeight - 125;
		// 新建一个PopupWindow 同时设置宽高
		mPopupWindow = new PopupWindow(popupWindow, mPopupWindowWidth,
				mPopupWindowHeight);
		// 设置点击窗口外边窗口不消失
		mPopupWindow.setOutsideTouchable(false);
		mPopupWindow.setAnimationStyle(R.drawable.popup_animation);
		// noticeBtn only supplies the window token; Gravity.CENTER with offsets 0, 0 centres the
		// popup on the screen.
		mPopupWindow.showAtLocation(noticeBtn, Gravity.CENTER, 0, 0);
	}

	/**
	 * Only the first back press, with repeat count 0, is consumed to ask for confirmation; repeats
	 * of a held key and every other key go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// 确认退出
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			doExit();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	private void doExit() {
		new AlertDialog.Builder(context)
				.setTitle(R.string.quit_name)
				.setMessage(R.string.quit_confirm_name)
				.setPositiveButton(R.string.ok_name,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialoginterface,
									int i) {
								// Confirming calls Helper.finish(); the neutral button has an
								// empty handler, so it only closes the dialog.
								Helper.finish();
							}
						})
				.setNeutralButton(R.string.cancel_name,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {

							}
						}).show();
	}

	/**
	 * Dispatches on the view id; ids not listed fall to the default case and do nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 充值
		case R.id.classified_recharge_btn:
			intent = new Intent(context, RechargeActivity.class);
			startActivity(intent);
			break;
		// 分享
		case R.id.classified_share_btn:
			showShare();
			break;
			// 提醒
		case R.id.classified_policy_remind_btn:
			intent = new Intent(context, PolicyReminderTabActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_fresh:
			// Asks for confirmation first, then shows the wait dialog and runs the objFresh pair.
			new AlertDialog.Builder(context)
					.setTitle("提示！")
					.setMessage("您将重新获取网络数据，是否继续此操作？")
					.setPositiveButton(R.string.ok_name,
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialoginterface, int i) {
									setWaitMsg("数据获取中......");
									showDialog(DIALOG1_KEY);
									new MyAsyncTask(
											objFresh,
											"callMethodName_getProductClassifiedList",
											"callBackMethodName_getProductClassifiedList")
											.execute();
								}
							})
					.setNeutralButton(R.string.cancel_name,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {

								}
							}).show();
			break;
		case R.id.btn_tongzhi:
			 // The notice button uses the same toggle, so a second press closes an open popup.
			 getPopupWindowInstance();
			 break;

		default:
			break;
		}
	}

	/**
	 * Prefers the external storage root when it is mounted and present, otherwise the app files
	 * directory, and writes the launcher icon there as a JPEG at quality 100 only if no file
	 * exists yet, so an existing file is kept as it is.
	 */
	private void initImagePath() {
		try {
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
					&& Environment.getExternalStorageDirectory().exists()) {
				TEST_IMAGE = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + FILE_NAME;
			} else {
				TEST_IMAGE = getApplication().getFilesDir().getAbsolutePath()
						+ FILE_NAME;
			}
			File file = new File(TEST_IMAGE);
			if (!file.exists()) {
				file.createNewFile();
				Bitmap pic = BitmapFactory.decodeResource(getResources(),
						R.drawable.ic_launcher);
				FileOutputStream fos = new FileOutputStream(file);
				pic.compress(CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
			}
		} catch (Throwable t) {
			t.printStackTrace();
			// Any failure, including a missing resource or an I/O error, leaves TEST_IMAGE null.
			TEST_IMAGE = null;
		}
	}

	private void showShare() {
		// Each user field goes through removeAnyTypeStr before it is joined into the query string;
		// the values are concatenated without URL encoding.
		String zzjgbh = StringUtil.removeAnyTypeStr(Config.user.getZzjgbh());
		String khjlxm = StringUtil.removeAnyTypeStr(Config.user.getYhmc());
		String khjlsjhm = StringUtil.removeAnyTypeStr(Config.user.getSjhm());
		String khjlbh = StringUtil.removeAnyTypeStr(Config.user.getYhbbh());
		String fxcj = StringUtil.removeAnyTypeStr("1");
		String fxbh = StringUtil.removeAnyTypeStr("");
		String Url = "http://www.app-portal.example:8080/WS_WAP_PAYWAP-JAVA-UTF-8/index.jsp?"
				+ "zzjgbh="
				+ zzjgbh
				+ "&"
				+ "khjlxm="
				+ khjlxm
				+ "&"
				+ "khjlsjhm="
				+ khjlsjhm
				+ "&"
				+ "khjlbh="
				+ khjlbh
				+ "&"
				+ "fxcj="
				+ fxcj
				+ "&"
				+ "fxbh="
				+ fxbh
				+ "&plg_nld=1&plg_uin=1&plg_nld=1&plg_auth=1&plg_dev=1&plg_usr=1&plg_vkey=1";
		String[] aResult = ShortUrlUtil.shortUrl(Url);
		// nextInt(4) yields an index from 0 to 3, so shortUrl must return at least four entries or
		// this line throws.
		int j = (new Random()).nextInt(4);
		String s = aResult[j];
		// The SDK is initialised on every share before OnekeyShare is built; the long link is used
		// as the title, content and site link, and TEST_IMAGE as the image path.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// title标题
		oks.setTitle("E家平安分享");
		// titleUrl是标题的网络链接
		oks.setTitleUrl(Url);
		// text是分享文本
		oks.setText("购保险，够安心。");
		// imagePath是图片的本地路径
		oks.setImagePath(TEST_IMAGE);
		// url链接
		oks.setUrl(Url);
		// comment是对这条分享的评论
		oks.setComment("E家平安");
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(Url);

		// 启动分享GUI
		oks.show(this);
	}

	/**
	 * 检查并更新APK
	 */
	 public void updateAPK() {
	 // Reached from the first-load callback only while a connection exists.
	 Help.updateApk(this);
	 }

	@Override
	protected void onResume() {
		// Reloads the balance whenever the screen comes back, for example after returning from
		// RechargeActivity.
		new MyAsyncTask(objYe, "getService", "iniDate").execute();
		super.onResume();
	}
}
