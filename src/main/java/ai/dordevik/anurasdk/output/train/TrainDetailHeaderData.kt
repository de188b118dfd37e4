/*
 * Carries an image URL, name, duration and calorie count as immutable values.
 */
package ai.dordevik.anurasdk.output.train

data class TrainDetailHeaderData(
        val bigImgUrl: String,
        val name: String,
        val duration: Long,
        val calorie: Long
)
