/*
 * Lets the user pick a category from a wheel, then one item from a list, and posts the chosen item
 * over EventBus when the right button is pressed. The first tap on the type label asks
 * DialogPresenter for categories, and catListSuccess caches them and opens the wheel. Picking a
 * category calls getFarmChoose, and farmChooseSuccess fills FarmChooseListAdapter. The adapter's
 * select listener stores the tapped item for the confirm button.
 */
package com.peltelor.app.user.capitalaudit.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.peltelor.app.user.R
import com.peltelor.app.user.bean.CapitalDetailItemBean
import com.peltelor.app.user.event.EventChooseFarm
import com.peltelor.architecture.mvp.BaseMVPSheetFragment
import com.peltelor.common.fragment.SingleWheelFragment
import com.peltelor.core.bean.ChooseSpecListBean
import com.peltelor.core.utils.app.DeviceUtils
import com.peltelor.core.utils.app.PixelUtil

import org.greenrobot.eventbus.EventBus

class DialogFragment : BaseMVPSheetFragment<DialogPresenter>(), IDialogUI {

    /**
     * Created in initView only when a context is present; while it is null, farmChooseSuccess
     * drops the loaded list.
     */
    private var adapter: FarmChooseListAdapter? = null
    /**
     * Item last tapped in the list; it is null until a tap, and the right button posts it as is,
     * so confirming without a tap sends null.
     */
    private var capitalDetailItemBean: CapitalDetailItemBean? = null

    private fun initListener() {
        requireView().findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.tv_type)?.setOnClickListener {
            // The first tap only starts the request; catListSuccess opens the wheel later and
            // fills this cache, so later taps skip the network.
            if (catListData == null) {
                showLoadingDialog(true)
                mPresenter?.getCatList(1)
            } else {
                SingleWheelFragment.create().apply {
                    setTitle("农资分类")
                    setData(ArrayList<String>().apply {
                        catListData.orEmpty().forEach {
                            add(it.catName)
                        }
                    })
                    setCallback(object : SingleWheelFragment.Callback {
                        override fun onItemSelected(index: Int) {
                            catListData?.get(index)?.also {
                                chooseSpecListBean = it
                                //选择了东西
                                this@DialogFragment.requireView().findViewById<TextView>(R.id.tv_type)?.text = it.catName
                                // Picking a category reloads the item list and clears
                                // capitalDetailItemBean.
                                capitalDetailItemBean = null
                                mPresenter?.getFarmChoose(it.id)
                            }

                        }
                    })
                }.show(childFragmentManager, "ss")
            }
        }

        requireView().findViewById<TextView>(R.id.tv_left_button)?.setOnClickListener {
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.tv_right_button)?.setOnClickListener {
            // Posted before dismiss, carrying whatever capitalDetailItemBean holds at that moment.
            EventBus.getDefault().post(EventChooseFarm.create(capitalDetailItemBean))
            dismiss()
        }
    }

    private fun initView() {
        context?.also {
            requireView().findViewById<RecyclerView>(R.id.rv_list)?.layoutManager =
                LinearLayoutManager(it, LinearLayoutManager.VERTICAL, false)

            // The listener keeps only the latest tapped item; the adapter itself marks the
            // selection on the beans.
            adapter = FarmChooseListAdapter(it).apply {
                setOnSelectListener(object : FarmChooseListAdapter.OnSelectListener {
                    override fun onSelectClick(
                        index: Int,
                        item: CapitalDetailItemBean
                    ) {
                        capitalDetailItemBean = item
                    }

                })
            }
            requireView().findViewById<RecyclerView>(R.id.rv_list)?.adapter = adapter
        }
    }

    var chooseSpecListBean: ChooseSpecListBean? = null
    /**
     * Null until catListSuccess gets a non-null list; it is both the wheel's data source and the
     * sign that categories were loaded.
     */
    var catListData: ArrayList<ChooseSpecListBean>? = null
    override fun catListSuccess(data: ArrayList<ChooseSpecListBean>?) {
        // A null response leaves catListData null, so the next tap on the type label requests
        // again.
        if (data == null) {
            return
        }
        catListData = data

        SingleWheelFragment.create().apply {
            setTitle("农资分类")
            setData(ArrayList<String>().apply {
                catListData.orEmpty().forEach {
                    add(it.catName)
                }
            })
            setCallback(object : SingleWheelFragment.Callback {
                override fun onItemSelected(index: Int) {
                    catListData?.get(index)?.also {
                        chooseSpecListBean = it
                        //选择了东西
                        this@DialogFragment.requireView().findViewById<TextView>(R.id.tv_type)?.text = it.catName
                        mPresenter?.getFarmChoose(it.id)
                    }
                }
            })
        }.show(childFragmentManager, "ss")
    }

    /**
     * 农资选择
     */
    override fun farmChooseSuccess(data: ArrayList<CapitalDetailItemBean>?) {
        // Replaces the whole list; the highlight then follows the isChoose values the new beans
        // carry.
        adapter?.resetList(data)
    }


    override fun getWidth(): Int {
        // 84 percent of screen width, truncated: a 1080 px wide screen gives 907 px.
        return (DeviceUtils.getScreenWidth() * 0.84f).toInt()
    }

    override fun getHeight(): Int {
        // A fixed 454 dp height converted to pixels for the current display.
        return PixelUtil.dip2px(454f)
    }

    override fun onCreateViewExecute(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater?.inflate(R.layout.user_dialog_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both steps look up views with requireView, so they must run here, after the layout from
        // onCreateViewExecute is attached.
        initView()
        initListener()
    }


    override fun getPageName(): String {
        return "DialogFragment"
    }

}
