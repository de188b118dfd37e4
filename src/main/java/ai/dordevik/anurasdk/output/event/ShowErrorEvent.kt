package ai.dordevik.anurasdk.output.event

/**
 * 显示错误事件
 * @param mList 当前数据列表
 * @param isNoMoreData 是否没有更多数据
 * @param time 事件产生时间，默认为当前系统时间
 */
data class ShowErrorEvent(
    val mList: ArrayList<Any> = arrayListOf(),
    val isNoMoreData: Boolean = true,
    val time: Long = System.currentTimeMillis()
) : NoticeState()
