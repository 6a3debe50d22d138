/*
 * Builds an AlertDialog holding two DatePickers, one for the start date and one for the end date,
 * each preset by the constructor. Pressing OK reads all six values back from the pickers and
 * passes them to the listener, and Cancel only closes the dialog. The listener may be set before
 * or after construction, as long as it is set before OK is pressed.
 */
package com.jalrolix.business.epingantl.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

/**
 * 选择起止两个日期的对话框(月份从0开始，与 Calendar.MONTH 相同)。
 */
public class DatePickerDialog {

	public interface OnDateSetListener {
		void onDateSet(int startYear, int startMonthOfYear, int startDayOfMonth, int endYear, int endMonthOfYear,
				int endDayOfMonth);
	}

	/**
	 * Created once in the constructor, so calling show again reopens the same pickers with the
	 * values last chosen.
	 */
	private final AlertDialog dialog;
	private OnDateSetListener listener;

	public DatePickerDialog(Context context, int startYear, int startMonthOfYear, int startDayOfMonth, int endYear,
			int endMonthOfYear, int endDayOfMonth) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_date, null);
		final DatePicker start = (DatePicker) view.findViewById(R.id.st);
		final DatePicker end = (DatePicker) view.findViewById(R.id.et);
		start.updateDate(startYear, startMonthOfYear, startDayOfMonth);
		end.updateDate(endYear, endMonthOfYear, endDayOfMonth);
		dialog = new AlertDialog.Builder(context).setTitle("选择时间").setView(view)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						// The field is read only when OK is pressed, so with no listener set OK
						// just closes the dialog.
						if (listener != null) {
							listener.onDateSet(start.getYear(), start.getMonth(), start.getDayOfMonth(),
									end.getYear(), end.getMonth(), end.getDayOfMonth());
						}
					}
				}).setNegativeButton("取消", null).create();
	}

	public void setOnDateSetListener(OnDateSetListener listener) {
		this.listener = listener;
	}

	public void show() {
		dialog.show();
	}
}
