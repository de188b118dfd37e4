package ai.dordevik.anurasdk.output.model

import com.midator.pulse.R

/**
 * The six icons an exercise record can carry. Its id (the ordinal) is the record's iconId and the
 * icon picker's position; the picker tells the chosen one by the background.
 */
enum class ExerciseIcon(private val icon: Int) {
    ITEM0(R.drawable.ic_diet_exercise_0),
    ITEM1(R.drawable.ic_diet_exercise_1),
    ITEM2(R.drawable.ic_diet_exercise_2),
    ITEM3(R.drawable.ic_diet_exercise_3),
    ITEM4(R.drawable.ic_diet_exercise_4),
    ITEM5(R.drawable.ic_diet_exercise_5);

    fun iconId(): Int = ordinal

    fun iconRes(): Int = icon

    fun selectedBackgroundRes(): Int = R.drawable.shape_dialog_food_selected_bg

    fun selectedIconRes(): Int = icon

    fun unselectedBackgroundRes(): Int = R.drawable.shape_dialog_food_un_selected_bg

    fun unselectedIconRes(): Int = icon
}
