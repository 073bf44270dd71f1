/*
 * Binds AddressBean rows for the address screen, using one of two holders for the whole list
 * according to the mode set through setFromType. Holder, used in picking mode, highlights the
 * chosen row and lets a tap move the single selection. ManageHolder, used for any other mode, only
 * offers a delete icon. Both holders report taps through the OnSelectListener that the screen
 * registers, and they share the adapter's mList and its isChoose flags.
 */
package com.peltelor.app.order.address

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.peltelor.app.order.OrderConstants.KEY_IS_FROM_MANAGE_ADDRESS
import com.peltelor.app.order.OrderConstants.KEY_IS_FROM_SHOPPING_TROLLEY
import com.peltelor.app.order.R
import com.peltelor.app.order.bean.AddressBean
import com.peltelor.architecture.recycler.BaseHolder
import com.peltelor.architecture.recycler.BaseRecyclerAdapter

class AddressListAdapter(context: Context) : BaseRecyclerAdapter<AddressBean>(context) {
    /**
     * Every position gets the same view type, the screen mode, so onCreateViewHolder picks one
     * layout for all rows rather than one per item.
     */
    override fun getItemViewType(position: Int): Int {
        return type
    }

    /**
     * Defaults to managing mode and must be set before the list creates its first rows if those
     * rows are to use it.
     */
    private var type=KEY_IS_FROM_MANAGE_ADDRESS
    fun setFromType(type:Int) {
        this.type=type
    }

    private var mOnSelectListener: OnSelectListener?=null
    fun setOnSelectListener(listener: OnSelectListener?){
        this.mOnSelectListener=listener
    }

    /**
     * Implemented by the screen: onSelectClick comes only from Holder, and onDeleteClick only from
     * ManageHolder.
     */
    interface OnSelectListener {
        fun onDeleteClick(index: Int, item: AddressBean)
        fun onSelectClick(index: Int, item: AddressBean)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        type: Int
    ): BaseHolder<AddressBean> {
        // Only the shopping-trolley code gets the selectable layout; any other value falls back to
        // the managing layout.
        if (type == KEY_IS_FROM_SHOPPING_TROLLEY) {
            return Holder(
                context,
                (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                    R.layout.order_item_address,
                    parent,
                    false
                )
            )
        } else {
            return ManageHolder(
                context,
                (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                    R.layout.order_item_manage_aaddress,
                    parent,
                    false
                )
            )
        }
    }

    inner class Holder(context: Context,itemView: View):BaseHolder<AddressBean>(context,itemView){

        private val tv_name: TextView? = itemView.findViewById(R.id.tv_name)
        private val tv_phone: TextView? = itemView.findViewById(R.id.tv_phone)
        private val iv_choose: ImageView? = itemView.findViewById(R.id.iv_choose)
        private val tv_address: TextView? = itemView.findViewById(R.id.tv_address)
        private val ll_bg: LinearLayout? = itemView.findViewById(R.id.ll_bg)

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(item: AddressBean, index: Int) {
            tv_name?.text=item.receiveName
            // The four address parts are joined with no separator; for example, province "P", city
            // "C", area "A" and address "X" show as "PCAX".
            tv_address?.text=(item.receiveProvince
                    +item.receiveCity
                    +item.receiveArea
                    +item.receiveAddress)
            tv_phone?.text=item.receivePhone
            // Appearance follows the isChoose flag on the bean, so the highlight survives
            // rebinding and scrolling.
            if(item.isChoose){
                ll_bg?.setBackgroundResource(R.drawable.circle_rect_corners4_ffeef3fc)
                iv_choose?.setImageResource(R.drawable.order_check_icon)
            }else{
                ll_bg?.setBackgroundResource(R.drawable.circle_rect_corners4_ffffffff)
                iv_choose?.setImageResource(R.drawable.order_un_check_icon)
            }

            ll_bg?.setOnClickListener {
                // Single selection: clears the flag on every row, sets it on this one, and rebinds
                // all rows so the old highlight disappears, before the listener records the new
                // choice.
                mList.forEach {
                    it.isChoose=false
                }
                item.isChoose=true
                notifyDataSetChanged()
                mOnSelectListener?.onSelectClick(index,item)
            }

        }


    }

    inner class ManageHolder(context: Context,itemView: View):BaseHolder<AddressBean>(context,itemView){

        private val tv_name: TextView? = itemView.findViewById(R.id.tv_name)
        private val tv_phone: TextView? = itemView.findViewById(R.id.tv_phone)
        private val iv_delete: ImageView? = itemView.findViewById(R.id.iv_delete)
        private val tv_address: TextView? = itemView.findViewById(R.id.tv_address)


        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(item: AddressBean, index: Int) {
            tv_name?.text=item.receiveName
            tv_address?.text=(item.receiveProvince
                    +item.receiveCity
                    +item.receiveArea
                    +item.receiveAddress)
            tv_phone?.text=item.receivePhone

            // Only reports the tap; the screen removes the row later, once the presenter confirms
            // the delete.
            iv_delete?.setOnClickListener {
                mOnSelectListener?.onDeleteClick(index,item)
            }

        }


    }
}
