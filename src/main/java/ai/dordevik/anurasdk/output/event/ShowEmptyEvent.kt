/*
 * Notice state for an empty result; its list defaults to a new empty ArrayList.
 */
package ai.dordevik.anurasdk.output.event

data class ShowEmptyEvent(
    val mList: ArrayList<Any> = arrayListOf()
) : NoticeState()
