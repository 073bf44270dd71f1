/*
 * Shows year-month or year-month-day date pickers from the Android-PickerView library and passes
 * the confirmed Date to the listener given at construction. One overload works out its own range,
 * from today to thirty years ahead, with one year ahead preselected. The other takes the range,
 * the initial date and the host view from the caller. Both store the built picker in
 * mTimePickerView, and the confirm handler reads that field when clicked, so it acts on the most
 * recently shown picker.
 */
package com.peltelor.core.utils.wheel.time;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.contrarywind.view.WheelView;
import com.peltelor.core.R;

import java.util.Calendar;
import java.util.Date;

public class TimeSelectUtils
{

	private static final String TAG = "TimeSelectUtils";
	private Context mContext;

	private OnSetSelectClickListener mOnSetSelectClickListener;
	/**
	 * Set by each showTimePicker call before show(); read later by the confirm button's click
	 * handler.
	 */
	private TimePickerView mTimePickerView;

	public interface OnSetSelectClickListener
	{

		void onSetTimeSelectListener(Date date);
	}

	public TimeSelectUtils(Context context, OnSetSelectClickListener onSetSelectClickListener)
	{
		mContext = context;
		mOnSetSelectClickListener = onSetSelectClickListener;
	}

	// 显示常用时间选择器
	@SuppressLint("LongLogTag")
	public void showTimePicker(final boolean isShowDay)
	{

		// Calendar.set(y, m, d) keeps the current time of day. If today is day D of month M in
		// year Y, the start is Y-M-D, the preselection is (Y+1)-M-D and the end is (Y+30)-M-D.
		// With the default lenient Calendar, 29 February rolls to 1 March in a target year that is
		// not a leap year.
		Calendar selectedDate = Calendar.getInstance();
		Calendar startDate = Calendar.getInstance();
		Calendar endDate = Calendar.getInstance();

		Calendar nowDate = Calendar.getInstance();
		startDate.set(nowDate.get(Calendar.YEAR), nowDate.get(Calendar.MONTH), nowDate.get(Calendar.DATE));
		selectedDate.set(nowDate.get(Calendar.YEAR) + 1, nowDate.get(Calendar.MONTH), nowDate.get(Calendar.DATE));
		endDate.set(nowDate.get(Calendar.YEAR) + 30, nowDate.get(Calendar.MONTH), nowDate.get(Calendar.DATE));

		mTimePickerView = new TimePickerBuilder(mContext, new OnTimeSelectListener()
		{
			@Override
			public void onTimeSelect(Date date, View v)
			{
				// The null check lets a caller construct this helper without a listener.
				if (mOnSetSelectClickListener != null)
					mOnSetSelectClickListener.onSetTimeSelectListener(date);
			}
		}).setLayoutRes(R.layout.pickerview_cus_time, new CustomListener()
		{
			@Override
			public void customLayout(View v)
			{
				WheelView select_year = v.findViewById(R.id.year);
				WheelView select_month = v.findViewById(R.id.month);
				WheelView select_day = v.findViewById(R.id.day);
				TextView tv_day_char = v.findViewById(R.id.tv_day_char);
				// Hides the day label when the day column is off, matching the third flag of
				// setType below, which always enables year and month and enables day only when
				// isShowDay is set.
				tv_day_char.setVisibility(isShowDay ? View.VISIBLE : View.GONE);
				TextView submit = v.findViewById(R.id.tv_confirm);
				select_year.setItemsVisible(5);
				select_month.setItemsVisible(5);
				select_day.setItemsVisible(5);
				submit.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// returnData delivers the wheel date to onTimeSelect before dismiss closes
						// the picker.
						mTimePickerView.returnData();
						mTimePickerView.dismiss();
					}
				});
			}
		}).setDate(selectedDate).setRangDate(startDate, endDate)
				.setType(new boolean[]
				{ true, true, isShowDay, false, false, false }).setLabel("", "", "", "", "", "").isCenterLabel(false)
				.setDividerColor(0).setContentTextSize(25).setCancelColor(mContext.getResources().getColor(R.color.color_FF969696))
				.setSubmitColor(mContext.getResources().getColor(R.color.color_FF2679D0)).build();
		// Shown without setDecorView, unlike the overload below, which attaches to the caller's
		// decorView.
		mTimePickerView.show();
	}

	// 显示自定义时间选择器
	@SuppressLint("LongLogTag")
	public void showTimePicker(final boolean isShowDay, Calendar startDate, Calendar selectedDate, Calendar endDate,
			ViewGroup decorView)
	{

		// Builds the same layout and day handling as the first overload. It passes the caller's
		// start, initial and end calendars straight to the builder, with text size 20 and the
		// given decorView as host.
		mTimePickerView = new TimePickerBuilder(mContext, new OnTimeSelectListener()
		{
			@Override
			public void onTimeSelect(Date date, View v)
			{
				if (mOnSetSelectClickListener != null)
					mOnSetSelectClickListener.onSetTimeSelectListener(date);
			}
		}).setLayoutRes(R.layout.pickerview_cus_time, new CustomListener()
		{
			@Override
			public void customLayout(View v)
			{
				WheelView select_year = v.findViewById(R.id.year);
				WheelView select_month = v.findViewById(R.id.month);
				WheelView select_day = v.findViewById(R.id.day);
				TextView tv_day_char = v.findViewById(R.id.tv_day_char);
				// Must agree with the isShowDay flag given to setType so the label and the day
				// wheel appear together.
				tv_day_char.setVisibility(isShowDay ? View.VISIBLE : View.GONE);
				TextView submit = v.findViewById(R.id.tv_confirm);
				select_year.setItemsVisible(5);
				select_month.setItemsVisible(5);
				select_day.setItemsVisible(5);
				submit.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Same confirm order as above: report the selected date, then close.
						mTimePickerView.returnData();
						mTimePickerView.dismiss();
					}
				});
			}
		}).setDate(selectedDate).setRangDate(startDate, endDate)
				.setType(new boolean[]
				{ true, true, isShowDay, false, false, false }).setLabel("", "", "", "", "", "").isCenterLabel(false)
				.setDividerColor(0).setContentTextSize(20).setCancelColor(mContext.getResources().getColor(R.color.color_FF969696))
				.setSubmitColor(mContext.getResources().getColor(R.color.color_FF2679D0)).setDecorView(decorView).build();
		// Each call builds and shows a fresh picker; earlier pickers are no longer reachable
		// through mTimePickerView.
		mTimePickerView.show();
	}

}
