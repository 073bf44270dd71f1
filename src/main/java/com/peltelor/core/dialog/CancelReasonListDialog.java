/*
 * Shows a list of cancellation reasons inside the AddViewDialog frame. The single-argument
 * constructor inflates R.layout.layout_cancel_reason, gives its RecyclerView a vertical
 * LinearLayoutManager and passes the view to addViewRes, which holds it until onCreate places it.
 * Callers fill the list through getRv_list. Clicks go to this class's own listener type, set with
 * setOnMButtonClickListener, not to the parent's.
 */
package com.peltelor.core.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltelor.core.R;

/**
 * 取消原因列表
 */
@SuppressWarnings("all")
public class CancelReasonListDialog extends AddViewDialog {

    private Context mContext;

    private RecyclerView rv_list;

    public CancelReasonListDialog(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    /**
     * initView is not called here, so mContext and rv_list stay null and no content view is added.
     */
    public CancelReasonListDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    private void initView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_cancel_reason, null, false);
        rv_list = v.findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        addViewRes(v);
    }

    public RecyclerView getRv_list(){
        return rv_list;
    }

    public interface OnButtonClickListener {
        void onChooseClick(View button);

        void onConfirmClick(CancelReasonListDialog dialog, View button);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tvDialogSingleButton) {
            if (mOnButtonClickListener != null) {
                mOnButtonClickListener.onConfirmClick(this, v);
            }
            if (isClickButtonDismiss) {
                dismiss();
            }
        } else if (i == R.id.ivClose) {
            // The close icon dismisses here whatever isClickButtonDismiss says.
            dismiss();
        } else if (i == R.id.tv_cats) {
            if (mOnButtonClickListener != null) {
                mOnButtonClickListener.onChooseClick(v);
            }
        }
    }

    /**
     * A field separate from the parent's listener, so a listener set through the parent's setter
     * is not called by this onClick.
     */
    private CancelReasonListDialog.OnButtonClickListener mOnButtonClickListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mButton.setOnClickListener(this);
        mClose.setOnClickListener(this);
    }


    @SuppressWarnings("unused")
    public void setOnMButtonClickListener(CancelReasonListDialog.OnButtonClickListener onMButtonClickListener) {
        this.mOnButtonClickListener = onMButtonClickListener;
    }


    @Override
    public CancelReasonListDialog setTitle(String title) {
        super.setTitle(title);
        return this;
    }
}
