package ai.dordevik.anurasdk.output.segment

/**
 * 分段着色用数据类。
 *
 * @param start 起点
 * @param end 终点
 * @param color 颜色值
 * @param label 标签
 */
data class Segment(
    val start: Float,
    val end: Float,
    val color: Int,
    val label: String,
)
