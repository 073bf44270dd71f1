/*
 * Shows single-column wheel pickers from the Android-PickerView library and reports the chosen
 * text and index to the listener given at construction. The items come either from a string-array
 * resource chosen by a type constant or from a list the caller passes. Each show method builds a
 * new picker into the shared mOptionsPickerView field, and the confirm handler reads that field
 * back. The item list is rebuilt from its source when the picker is filled and again when a
 * selection arrives, and the selected index is applied to the fresh list, so the source must not
 * change while the picker is open.
 */
package com.peltelor.core.utils.wheel.custom;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.view.WheelView;
import com.peltelor.core.R;
import com.peltelor.core.bean.CustomWheelMsg;
import com.peltelor.core.utils.ValidateUtil;

import java.util.ArrayList;

public class CustomSingleWheelUtils
{

	/**
	 * These type codes are used by showCustomOptionPicker(int, int, ViewGroup). Each one maps to a
	 * string-array resource in getDataList and is passed back as the listener's type argument.
	 */
	public static final int SEX_MODULE = 1;
	public static final int DRIVING_MODULE = 2;
	public static final int OIL = 3;

	private Context mContext;

	/**
	 * Holds the most recently built picker; because every confirm handler reads this field at
	 * click time, opening another picker replaces the one it acts on.
	 */
	private OptionsPickerView<CustomWheelMsg> mOptionsPickerView;
	private OnSetSelectClickListener mOnSetSelectClickListener;

	public interface OnSetSelectClickListener
	{
		/**
		 * type is a module constant, or -1 for pickers built from a list; position is the wheel
		 * index of the chosen item.
		 */
		void onSetCustomSelectListener(int type, String msg, int position);
	}

	public CustomSingleWheelUtils(Context context, OnSetSelectClickListener onSetSelectClickListener)
	{
		mContext = context;
		mOnSetSelectClickListener = onSetSelectClickListener;
	}

	/**
	 * Maps a type constant to its string-array resource and wraps each entry; an unknown type
	 * leaves dataStr null and yields an empty list.
	 */
	private ArrayList<CustomWheelMsg> getDataList(int selectType)
	{

		ArrayList<CustomWheelMsg> dataLists = new ArrayList<>();
		dataLists.clear();
		String[] dataStr = null;
		switch (selectType)
		{
		case SEX_MODULE:
			dataStr = mContext.getResources().getStringArray(R.array.sex);
			break;
		case DRIVING_MODULE:
			dataStr = mContext.getResources().getStringArray(R.array.driving);
			break;
		case OIL:
			dataStr = mContext.getResources().getStringArray(R.array.oil);
		default:
			break;
		}
		if (dataStr != null)
		{
			for (String str : dataStr)
			{
				dataLists.add(new CustomWheelMsg(str));
			}

		}
		return dataLists;
	}

	public void showCustomOptionPicker(final @StringRes int titleMsg, final int selectType, ViewGroup decorView)
	{

		mOptionsPickerView = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener()
		{
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v)
			{
				// Rebuilds the list from the resource instead of keeping the one given to
				// setPicker, then indexes it with the wheel position options1.
				String selectItem = getDataList(selectType).get(options1).getPickerViewText();
				if (mOnSetSelectClickListener != null)
					mOnSetSelectClickListener.onSetCustomSelectListener(selectType, selectItem, options1);

			}
		}).setLayoutRes(R.layout.pickerview_cus_wheel, new CustomListener()
		{

			@Override
			public void customLayout(View v)
			{
				TextView tvTitle = v.findViewById(R.id.tv_title);
				tvTitle.setText(mContext.getResources().getText(titleMsg));
				WheelView options1 = v.findViewById(R.id.options1);
				options1.setItemsVisible(5);
				TextView btnConfirm = v.findViewById(R.id.tv_confirm);
				btnConfirm.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View view)
					{
						// returnData makes the picker report the current wheel position to
						// onOptionsSelect, and only then is the dialog closed.
						mOptionsPickerView.returnData();
						mOptionsPickerView.dismiss();
					}
				});
			}
		})

				.setDividerColor(0).setSelectOptions(0).setTextColorCenter(Color.BLACK).setContentTextSize(25)
				.setDecorView(decorView).build();
		// The data is set after build(); setSelectOptions(0) opens the wheel on the first entry.
		mOptionsPickerView.setPicker(getDataList(selectType));
		mOptionsPickerView.show();
	}

	/**
	 * Works like the list-based showCustomOptionPicker but uses the v2 layout with seven visible
	 * rows. The wheel opens at index 1, the second entry.
	 */
	public void showCustomOptionPickerV2(final @StringRes int titleMsg, final ArrayList<String> list, ViewGroup decorView)
	{

		mOptionsPickerView = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener()
		{
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v)
			{
				// The caller's list is wrapped again here, so position options1 must still be
				// valid in it when the user confirms.
				String selectItem = getDataList(list).get(options1).getPickerViewText();
				if (mOnSetSelectClickListener != null)
					mOnSetSelectClickListener.onSetCustomSelectListener(-1, selectItem, options1);

			}
		}).setLayoutRes(R.layout.pickerview_cus_wheel_v2, new CustomListener()
		{

			@Override
			public void customLayout(View v)
			{
				TextView tvTitle = v.findViewById(R.id.tv_title);
				tvTitle.setText(mContext.getResources().getText(titleMsg));
				WheelView options1 = v.findViewById(R.id.options1);
				options1.setItemsVisible(7);
				TextView btnConfirm = v.findViewById(R.id.tv_confirm);
				btnConfirm.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View view)
					{
						mOptionsPickerView.returnData();
						mOptionsPickerView.dismiss();
					}
				});
			}
		})

				.setDividerColor(0).setSelectOptions(1).setTextColorCenter(Color.BLACK).setContentTextSize(20)
				.setDecorView(decorView).build();
		mOptionsPickerView.setPicker(getDataList(list));
		mOptionsPickerView.show();
	}

	/**
	 * Wraps each string in a CustomWheelMsg in list order; if ValidateUtil rejects the list, the
	 * result is empty.
	 */
	private ArrayList<CustomWheelMsg> getDataList(ArrayList<String> list)
	{
		ArrayList<CustomWheelMsg> dataLists = new ArrayList<>();
		dataLists.clear();
		if (ValidateUtil.isValidate(list))
		{
			for (String data : list)
			{
				dataLists.add(new CustomWheelMsg(data));
			}
		}
		return dataLists;
	}

	/**
	 * Follows the same flow as the type-based overload but uses caller data. It reports type -1,
	 * uses text size 20, and opens the wheel preselected at index 1.
	 */
	public void showCustomOptionPicker(final @StringRes int titleMsg, final ArrayList<String> list, ViewGroup decorView)
	{

		mOptionsPickerView = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener()
		{
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v)
			{
				String selectItem = getDataList(list).get(options1).getPickerViewText();
				if (mOnSetSelectClickListener != null)
					mOnSetSelectClickListener.onSetCustomSelectListener(-1, selectItem, options1);

			}
		}).setLayoutRes(R.layout.pickerview_cus_wheel, new CustomListener()
		{

			@Override
			public void customLayout(View v)
			{
				TextView tvTitle = v.findViewById(R.id.tv_title);
				tvTitle.setText(mContext.getResources().getText(titleMsg));
				WheelView options1 = v.findViewById(R.id.options1);
				options1.setItemsVisible(5);
				TextView btnConfirm = v.findViewById(R.id.tv_confirm);
				btnConfirm.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View view)
					{
						mOptionsPickerView.returnData();
						mOptionsPickerView.dismiss();
					}
				});
			}
		})

				.setDividerColor(0).setSelectOptions(1).setTextColorCenter(Color.BLACK).setContentTextSize(20)
				.setDecorView(decorView).build();

		// Same source list as the select callback, so wheel index and list index line up.
		mOptionsPickerView.setPicker(getDataList(list));
		mOptionsPickerView.show();
	}
}
