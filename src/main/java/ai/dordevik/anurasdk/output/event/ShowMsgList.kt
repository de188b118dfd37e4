package ai.dordevik.anurasdk.output.event

/**
 * 显示消息列表事件
 * @param mList 消息数据列表
 * @param isNoMoreData 是否没有更多数据
 * @param time 事件产生时间，默认为当前系统时间
 */
data class ShowMsgList(
    val mList: ArrayList<Any> = arrayListOf(),
    val isNoMoreData: Boolean,
    val time: Long = System.currentTimeMillis()
) : NoticeState()
