package com.peltelor.app.main.message

import com.peltelor.app.main.bean.MessageListBean
import com.peltelor.architecture.recycler.IRecyclerUI

/**
 * 消息UI层接口，此处继承IRecyclerUI，需指定泛型，是数据实体MessageListBean
 */
interface IMessageUI : IRecyclerUI<MessageListBean>
