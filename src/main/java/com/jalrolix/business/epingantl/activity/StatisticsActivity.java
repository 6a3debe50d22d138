/*
 * Lets the user query policy statistics for a chosen date range. The query button opens a two-date
 * picker; its listener stores the picked days in st and et and calls initData. initData checks the
 * network and the user number, shows a wait dialog and starts MyAsyncTask with obj and the method
 * names getService and iniDate. getService, marked for the worker thread, fills the shared list
 * field from the web service. iniDate then reads p_result and either binds list to a
 * StatisticsAdapter or shows the "no records" message.
 */
package com.jalrolix.business.epingantl.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.business.epingantl.adpter.StatisticsAdapter;
import com.jalrolix.business.epingantl.bean.PolicyRecord;
import com.jalrolix.business.epingantl.helper.Config;
import com.jalrolix.business.epingantl.service.EPinganWebService;
import com.jalrolix.business.epingantl.view.BaseActivity;
import com.jalrolix.enterprise.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * 保单统计
 * 
 * 
 */
public class StatisticsActivity extends BaseActivity implements View.OnClickListener {

	private Context context;
	private ListView listView;
	private List<PolicyRecord> list;
	private EPinganWebService ePinganWebService;
	private Button button;
	private TextView txt;
	private TextView txt_list;
	private StatisticsAdapter statisticsAdapter;

	private Button btnQuery;// 查询按钮

	/**
	 * Both calendars start at the current time and keep the last picked dates, so the picker
	 * reopens on the previous range.
	 */
	private Calendar calendar_start = Calendar.getInstance();
	private Calendar calendar_end = Calendar.getInstance();
	private String startDate;
	private String endDate;
	private String st;
	private String et;
	private String yhbh;

	public boolean status = false;
	public static StatisticsActivity ac = null;

	@Override
	public void finish() {
		status = false;
		super.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statistics);
		ac = this;
		context = this;
		status = true;
		ePinganWebService = EPinganWebService.getInstance();
		findView();
	}

	private void findView() {

		listView = (ListView) findViewById(R.id.statistics_list);
		listView.setDividerHeight(0);
		button = (Button) findViewById(R.id.btn_back);
		button.setOnClickListener(this);
		txt = (TextView) findViewById(R.id.statistics_txt);
		txt_list = (TextView) findViewById(R.id.statistics_txt_list0);

		txt_list.setVisibility(View.VISIBLE);
		txt_list.setText("点击查询获取统计列表");

		btnQuery = (Button) findViewById(R.id.btn_statistics_query);
		// The start day is fixed at 1, so the picker opens on the first of the start calendar's
		// month, and on the end calendar's full date.
		btnQuery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// 弹出对话框
				DatePickerDialog dialog = new DatePickerDialog(context,
						calendar_start.get(Calendar.YEAR),
						calendar_start.get(Calendar.MONTH), 1,
						calendar_end.get(Calendar.YEAR),
						calendar_end.get(Calendar.MONTH),
						calendar_end.get(Calendar.DAY_OF_MONTH));
				dialog.setOnDateSetListener(listener);
				dialog.show();

			}
		});

	}

	private void initData() {

		if (Config.isConnectInternet(context)) {
			yhbh = Config.user.getYhbbh();
			System.out.println("用户编号<<<<<<<<<<<<<<<<<<<<<<<<<<" + yhbh);
			// The user number comes from Config.user; without it no request is sent and only a
			// toast is shown.
			if (yhbh != null) {
				setWaitMsg("数据获取中...");
				showDialog(DIALOG1_KEY);
				// The wait dialog shown just above is opened before the task starts.
				new MyAsyncTask(obj, "getService", "iniDate").execute();
			} else {
				Toast.makeText(context, "请检查经理编号是否存在！", Toast.LENGTH_SHORT)
						.show();
			}

		} else {
			Toast.makeText(context, "网络异常！", Toast.LENGTH_SHORT).show();
		}

	}

	// 定义了用户自己的处理请求的方法，该方法将得到服务器的返回值并据此对UI做相应的处理。
	private Object obj = new Object() {

		// Returns true only when the service returns a non-null, non-empty list. Any exception
		// thrown during the call or the logging is caught and printed, and false is returned.
		public boolean getService(String params) {// 子线程

			boolean result = false;
			try {

				list = ePinganWebService.StatisticsDaoIml()
						.getPolicyRecordListByYhbh(yhbh,st,et);

				System.out.println(">>>>>>>>>>>>>>>获取的统计列表" + list.size());
				System.out.println(">>>>>>>>>>>>>>>开始时间"+st);
				System.out.println(">>>>>>>>>>>>>>>结束时间"+et);
				Utils.i(st);
				Utils.i(et);
				if (list != null && list.size() > 0) {
					result = true;
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
			return result;
		}

		// p_result is cast to Boolean, so it must hold getService's result when this runs.
		public void iniDate(String params) {

			boolean result = (Boolean) p_result;
			if (result) {

				txt.setVisibility(View.VISIBLE);

				txt_list.setVisibility(View.GONE);
				statisticsAdapter = new StatisticsAdapter(context, list);
				listView.setAdapter(statisticsAdapter);
				Toast.makeText(context, "获取保单统计列表成功！", Toast.LENGTH_SHORT)
						.show();

			} else {
				txt.setVisibility(View.VISIBLE);
				txt_list.setVisibility(View.VISIBLE);
				txt_list.setText("未找到您查询的记录");
				// Clearing the adapter removes rows left over from an earlier successful query.
				listView.setAdapter(null);
				Toast.makeText(context, "保单统计列表暂无！", Toast.LENGTH_SHORT).show();

			}

		}
	};

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		default:
			break;
		}
	}

	// 日期监听事件
	DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(int start_year, int start_monthOfYear,
				int start_dayOfMonth, int end_year, int end_monthOfYear,
				int end_dayOfMonth) {

			// yyyyMMdd gives eight digits per day, to which the time suffixes are appended below.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
			calendar_start.set(Calendar.YEAR, start_year);// 年
			calendar_start.set(Calendar.MONTH, start_monthOfYear);// 月
			calendar_start.set(Calendar.DAY_OF_MONTH, start_dayOfMonth);// 日
			calendar_end.set(Calendar.YEAR, end_year);// 年
			calendar_end.set(Calendar.MONTH, end_monthOfYear);// 月
			calendar_end.set(Calendar.DAY_OF_MONTH, end_dayOfMonth);// 日
			startDate = simpleDateFormat.format(calendar_start.getTime());// 日期格式转换为字符串
			endDate = simpleDateFormat.format(calendar_end.getTime());// 日期格式转换为字符串

			// Whole-day bounds: the start day becomes yyyyMMdd000000 and the end day
			// yyyyMMdd240000, so records from any time on the end day are included.
			st = startDate + "000000";
			et = endDate + "240000";
			// Called only after st and et are set, because getService sends them with the request.
			initData();
		}
	};
}
