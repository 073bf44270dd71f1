package com.peltelor.common.event

/**
 * 入驻/退出村庄的事件
 */
class EventJoinVillageStatus(val isJoin: Boolean, val villageId: Int, val villageName: String)
