/*
 * Collects one farm machine entry (category, name, specification and count) inside the
 * AddViewDialog frame and returns it as a MachineDeviceBaseBean. The single-argument constructor
 * inflates R.layout.layout_choose_spec and creates the bean. Tapping the category label reports
 * onChooseClick, and the caller passes the chosen category back through setDeviceType, which
 * writes it into the bean and the label. The confirm button checks the fields in a fixed order and
 * stops with a toast at the first failure. On success it passes the bean to onConfirmClick.
 */
package com.peltelor.core.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltelor.core.R;
import com.peltelor.core.bean.ChooseSpecListBean;
import com.peltelor.core.bean.MachineDeviceBaseBean;
import com.peltelor.core.toast.ToastUtils;

public class ChooseSpecDialog extends AddViewDialog {


    private EditText et_name, et_spec, et_number;
    private TextView tv_cats;

    /**
     * 设备数据
     */
    private MachineDeviceBaseBean machineDeviceBean;

    private String name = "", spec = "", number = "", catName = "",catId ="";

    private RecyclerView rv_list;

    private Context mContext;

    public ChooseSpecDialog(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    /**
     * initView is not called here, so the form views and the bean stay null.
     */
    public ChooseSpecDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_choose_spec, null, false);
        rv_list = v.findViewById(R.id.rv_list);
        et_name = v.findViewById(R.id.et_name);
        et_spec = v.findViewById(R.id.et_spec);
        et_number = v.findViewById(R.id.et_num);
        tv_cats = v.findViewById(R.id.tv_cats);
        rv_list.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));

        addViewRes(v);
        machineDeviceBean = new MachineDeviceBaseBean();
    }


    public interface OnButtonClickListener {
        void onChooseClick(View button);

        void onConfirmClick(MachineDeviceBaseBean  deviceBean);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tvDialogSingleButton) {

            // The checks run in order (category, name, spec, count), and each valid field is
            // written into the bean before the next check. A failed later check therefore leaves
            // the earlier values already stored.
            if(machineDeviceBean.getCatId()==-1){
                ToastUtils.toastShort("请选择农机分类");
                return;
            }

            // This name overwrites the category name that setDeviceType put into machineName.
            name = et_name.getText().toString().trim();
            if(TextUtils.isEmpty(name)){
                ToastUtils.toastShort("请输入农机名称");
                return;
            }else{
                machineDeviceBean.setMachineName(name);
            }

            spec = et_spec.getText().toString().trim();
            if(TextUtils.isEmpty(spec)){
                ToastUtils.toastShort("请输入农机规格");
                return;
            }else{
                machineDeviceBean.setMachineSpec(spec);
            }

            number = et_number.getText().toString().trim();
            if(TextUtils.isEmpty(number)){
                ToastUtils.toastShort("请输入农机数量");
                return;
            }else {
                int num;
                // Text that is not a whole number, or is too large for an int (such as
                // "99999999999"), fails here and shows the same toast as an empty field.
                try {
                    num = Integer.parseInt(number);
                } catch (NumberFormatException e) {
                    ToastUtils.toastShort("请输入农机数量");
                    return;
                }
                // Example: "0" or "-3" is rejected with this toast, while " 12 " is trimmed and
                // stored as 12.
                if(num<=0){
                    ToastUtils.toastShort("数量不可为0");
                    return;
                }else{
                    machineDeviceBean.setMachineCounts(num);
                }
            }

            if (mOnButtonClickListener != null) {
                mOnButtonClickListener.onConfirmClick(machineDeviceBean);
            }
            if (isClickButtonDismiss) {
                dismiss();
            }
        } else if (i == R.id.ivClose) {
            // The close icon dismisses whatever isClickButtonDismiss says.
            dismiss();
        } else if (i == R.id.tv_cats) {
            if (mOnButtonClickListener != null) {
                mOnButtonClickListener.onChooseClick(v);
            }
        }
    }

    private ChooseSpecDialog.OnButtonClickListener mOnButtonClickListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mButton.setOnClickListener(this);
        mClose.setOnClickListener(this);
        // Only this subclass binds the category label, which makes the tv_cats branch of onClick
        // reachable.
        tv_cats.setOnClickListener(this);
    }


    @SuppressWarnings("unused")
    public void setOnMButtonClickListener(ChooseSpecDialog.OnButtonClickListener onMButtonClickListener) {
        this.mOnButtonClickListener = onMButtonClickListener;
    }


    @Override
    public ChooseSpecDialog setTitle(String title) {
        super.setTitle(title);
        return this;
    }

    /**
     * 设置设备类型
     * @param selectedDeviceType 设备类型
     */
    public void setDeviceType(ChooseSpecListBean selectedDeviceType) {
        // A null selection leaves the bean and the label unchanged.
        if(selectedDeviceType!=null){
            machineDeviceBean.setCatId(selectedDeviceType.getId());
            // The category name goes into machineName only until confirm replaces it with the
            // typed name.
            machineDeviceBean.setMachineName(selectedDeviceType.getCatName());
            tv_cats.setText(selectedDeviceType.getCatName());
        }
    }
}
