/*
 * Static helpers shared by the screens: top bar setup, confirmation dialogs, parsing of the
 * server's state/message/result reply, input checks for policy holder and insured, rendering of
 * coverage lists and linked text, and banner loading. Network helpers post their results to a
 * caller's Handler through MyApplication.requestQueue, with the message what value as the key: 100
 * for the banner list, 0 to 3 for the banner images, and 200 when no update is needed. getData and
 * jsonHelp sit under every server reply and turn anything but a successful call into null.
 */
package com.jalrolix.business.epingantl.help;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrolix.business.epingantl.activity.R;
import com.jalrolix.business.epingantl.bean.Bx;
import com.jalrolix.business.epingantl.bean.ProductDetailed;
import com.jalrolix.business.epingantl.bean.ResultHttp;
import com.jalrolix.business.epingantl.bean.ViewPagerBean;
import com.jalrolix.business.epingantl.http.UrlConst;
import com.jalrolix.business.epingantl.view.MyApplication;
import com.jalrolix.business.epingantl.view.ShuoMClickableSpan;
import com.jalrolix.business.epingantl.view.TopBar;
import com.jalrolix.enterprise.util.CheckIdCardUtil;
import com.jalrolix.enterprise.util.DateUtil;
import com.jalrolix.enterprise.util.Utils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.Response;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 新版界面共用的工具方法。
 */
public class Help {

	/** 链接标记：@#$网址@#$ 之间的文字显示为可点击的链接 */
	private static final String LINK = "@#$";
	/** 少儿险种代码 */
	private static final List<String> CHILD_CODES = Arrays.asList("P0111A8", "P0111A9", "P0111A29", "P0111A30");

	/**
	 * Called only for the positive button of showDialog.
	 */
	public interface Listener {
		void onYes();
	}

	/**
	 * 设置顶部栏：标题、返回。
	 */
	public static TopBar setTopbar(final Activity activity, String title) {
		TopBar topBar = setTopbar(activity);
		topBar.setTitleText(title);
		return topBar;
	}

	/**
	 * The activity's layout must contain R.id.topbar. The back button finishes the activity.
	 */
	public static TopBar setTopbar(final Activity activity) {
		TopBar topBar = (TopBar) activity.findViewById(R.id.topbar);
		topBar.setLeftText("返回");
		topBar.setLeftDrawableLeft(activity.getResources().getDrawable(R.mipmap.ic_back));
		topBar.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
		return topBar;
	}

	/**
	 * 确认对话框，点确定时回调 listener。
	 */
	public static void showDialog(Context context, String title, String msg, final Listener listener) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The listener is called without a null check, so callers must pass one.
						listener.onYes();
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * 服务器返回的 {"state","message","result"}，无法解析时返回 null。
	 */
	public static ResultHttp getData(JSONObject jsonObject) {
		// Any failure, including a null JSONObject, is caught here and becomes null.
		try {
			return new Gson().fromJson(jsonObject.toString(), ResultHttp.class);
		} catch (Exception e) {
			Utils.i(e.toString());
			return null;
		}
	}

	/**
	 * 调用成功时返回 result，否则返回 null。
	 */
	public static String jsonHelp(Response<JSONObject> response) {
		ResultHttp resultHttp = getData(response.get());
		// The state must be "200" and the message must also be "调用成功". A reply with state 200 but
		// any other message still yields null.
		if (resultHttp != null && "200".equalsIgnoreCase(resultHttp.getState())
				&& "调用成功".equalsIgnoreCase(resultHttp.getMessage())) {
			return resultHttp.getResult();
		}
		return null;
	}

	public static boolean checkPhone(String phone) {
		// The whole string must be 11 digits: a 1, then a digit from 3 to 9, then nine more
		// digits. "13855510001" passes; the ten-digit "1385551000" fails.
		return phone != null && phone.matches("1[3-9]\\d{9}");
	}

	public static boolean isEmail(String email) {
		return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	/**
	 * 即时生效的时间显示为十分钟之后(页面停留超过十分钟会重新计时)。
	 */
	public static String jia(String time) {
		try {
			// Adds ten minutes with Calendar, so 23:55 rolls over to 00:05 of the next day. If
			// parsing or formatting fails, the input is returned unchanged.
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(DateUtil.convertStrToDateNow(time));
			calendar.add(Calendar.MINUTE, 10);
			return DateUtil.getGeneralDateString(calendar.getTime());
		} catch (Exception e) {
			return time;
		}
	}

	public static boolean isChild(ProductDetailed detailed) {
		// A null code is never in the list, so it gives false.
		return CHILD_CODES.contains(detailed.getXzdm());
	}

	/**
	 * 检查投保人与被保人的姓名、身份证号、手机号，以及是否同意条款。
	 */
	public static boolean judge(String tName, String tIdCard, String tPhone, String bName, String bIdCard,
			String bPhone, Activity activity, CheckBox agree) {
		// The checks run in a fixed order and only the first failure is shown. The names must be
		// non-null, because isEmpty is called on them directly.
		String message = null;
		if (tName.isEmpty()) {
			message = "投保人姓名不能为空";
		} else if (!CheckIdCardUtil.checkIdCard(tIdCard).equals("OK")) {
			message = "投保人" + CheckIdCardUtil.checkIdCard(tIdCard);
		} else if (!checkPhone(tPhone)) {
			message = "投保人手机号码不正确";
		} else if (bName.isEmpty()) {
			message = "被保人姓名不能为空";
		} else if (!CheckIdCardUtil.checkIdCard(bIdCard).equals("OK")) {
			message = "被保人" + CheckIdCardUtil.checkIdCard(bIdCard);
		} else if (!checkPhone(bPhone)) {
			message = "被保人手机号码不正确";
		} else if (!agree.isChecked()) {
			message = "请阅读并同意保险条款";
		}
		if (message != null) {
			Utils.toast(activity, message);
			return false;
		}
		return true;
	}

	/**
	 * 保险责任："名称#保额#说明" 以 "|" 分隔。
	 */
	public static List<Bx> getText(String text) {
		List<Bx> list = new ArrayList<>();
		// The "|" split drops trailing empty items, while the "#" split with limit -1 keeps empty
		// fields. Missing fields become "", so "A#1万|B" gives (A, 1万, "") and (B, "", ""). An
		// empty text still yields one empty entry.
		for (String item : text.split("\\|")) {
			String[] fields = item.split("#", -1);
			list.add(new Bx(fields[0], fields.length > 1 ? fields[1] : "", fields.length > 2 ? fields[2] : ""));
		}
		return list;
	}

	/**
	 * 保险责任："名称:保额" 以 "|" 分隔。
	 */
	public static List<Bx> getTextTwo(String text) {
		List<Bx> list = new ArrayList<>();
		for (String item : text.split("\\|")) {
			// Splits at the first ASCII or full-width colon only, so "身故：10万" gives (身故, 10万) and
			// any later colon stays in the amount. An item without a colon keeps an empty amount.
			String[] fields = item.split("[:：]", 2);
			list.add(new Bx(fields[0], fields.length > 1 ? fields[1] : "", ""));
		}
		return list;
	}

	/** 名称、保额 */
	public static void setview1(List<Bx> list, Activity activity, LinearLayout linearLayout) {
		for (Bx bx : list) {
			linearLayout.addView(bxView(bx, activity, linearLayout, false));
		}
	}

	/** 名称、保额、说明 */
	public static void setview2(List<Bx> list, Activity activity, LinearLayout linearLayout) {
		for (Bx bx : list) {
			linearLayout.addView(bxView(bx, activity, linearLayout, true));
		}
	}

	private static View bxView(Bx bx, Activity activity, LinearLayout parent, boolean withMessage) {
		// Inflated with attachToRoot false so that the caller's addView adds each row exactly
		// once. The description line shows only when it is requested and not empty.
		View view = activity.getLayoutInflater().inflate(R.layout.item_bxzr, parent, false);
		((TextView) view.findViewById(R.id.mc)).setText(bx.getTitle1());
		((TextView) view.findViewById(R.id.je)).setText(bx.getMoney());
		TextView ms = (TextView) view.findViewById(R.id.ms);
		ms.setText(bx.getMessage());
		ms.setVisibility(withMessage && !bx.getMessage().isEmpty() ? View.VISIBLE : View.GONE);
		return view;
	}

	/**
	 * 显示文字，@#$网址@#$ 显示为可点击的链接。
	 */
	public static void setText(String text, TextView textView, Activity activity) {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		// Quoting makes the marker literal. With limit -1, "a@#$b@#$c" gives [a, b, c], and only
		// the odd-index part b becomes a link, even when its closing marker is missing.
		String[] parts = text.split(java.util.regex.Pattern.quote(LINK), -1);
		for (int i = 0; i < parts.length; i++) {
			int start = builder.length();
			builder.append(parts[i]);
			if (i % 2 == 1) {
				builder.setSpan(new ShuoMClickableSpan(parts[i], activity), start, builder.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		textView.setText(builder);
		// Without LinkMovementMethod the spans are drawn but do not react to taps.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * 检查版本，无需升级时发送 what=200。
	 */
	public static void updateApk(Activity activity, final Handler handler) {
		// Nothing is posted when an update is needed; that case is left to HelpTwo.
		HelpTwo.updateApk(activity, new HelpTwo.onNoNeedUpdateListener() {
			@Override
			public void noNeedUpdate() {
				handler.sendEmptyMessage(200);
			}
		});
	}

	/**
	 * 获取轮播图列表，发送 what=100，obj 为 List&lt;ViewPagerBean&gt;(失败时为 null)。
	 */
	public static void getBitmapData(final Handler handler) {
		// The request id 100 is also the message what, so the Handler receives exactly one
		// what=100 per call.
		Request<JSONObject> request = NoHttp.createJsonObjectRequest(UrlConst.FUWUQI, RequestMethod.POST);
		request.add("f", "getViewPagerList");
		MyApplication.requestQueue.add(100, request, new OnResponseListener<JSONObject>() {
			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<JSONObject> response) {
				List<ViewPagerBean> list = null;
				String result = jsonHelp(response);
				if (result != null) {
					try {
						list = new Gson().fromJson(result, new TypeToken<List<ViewPagerBean>>() {
						}.getType());
					} catch (Exception e) {
						Utils.i(e.toString());
					}
				}
				// A failed parse or an unsuccessful reply still posts, with a null list, so the
				// Handler must check for null.
				handler.obtainMessage(100, list).sendToTarget();
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
				handler.obtainMessage(100, null).sendToTarget();
			}

			@Override
			public void onFinish(int what) {
			}
		});
	}

	/**
	 * 依次加载前四张轮播图，第 i 张发送 what=i，obj 为图片(没有或失败时为 null)。
	 */
	public static void getBitmaptwo(List<String> urls, final Handler handler) {
		// Always posts exactly four messages, what 0 to 3. Slots beyond the list are posted at
		// once with null, so they may arrive before the loaded images.
		for (int i = 0; i < 4; i++) {
			if (i >= urls.size()) {
				handler.obtainMessage(i, null).sendToTarget();
				continue;
			}
			MyApplication.requestQueue.add(i, NoHttp.createImageRequest(urls.get(i)),
					new OnResponseListener<Bitmap>() {
						@Override
						public void onStart(int what) {
						}

						@Override
						public void onSucceed(int what, Response<Bitmap> response) {
							// what is the request id given above, so it equals the image index.
							handler.obtainMessage(what, response.get()).sendToTarget();
						}

						@Override
						public void onFailed(int what, String url, Object tag, Exception exception,
								int responseCode, long networkMillis) {
							handler.obtainMessage(what, null).sendToTarget();
						}

						@Override
						public void onFinish(int what) {
						}
					});
		}
	}

	/**
	 * 询问后退出当前界面。
	 */
	public static void finishActivity(final Activity activity) {
		new AlertDialog.Builder(activity).setTitle(R.string.quit_name).setMessage(R.string.quit_confirm_name)
				.setPositiveButton(R.string.ok_name, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
					}
				}).setNegativeButton(R.string.cancel_name, null).show();
	}
}
