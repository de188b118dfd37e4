package ai.dordevik.anurasdk.output.dialog

import ai.dordevik.anurasdk.output.model.ExerciseIcon

/** Told which icon was picked in the exercise icon list. */
typealias OnItemClickListener = (ExerciseIcon) -> Unit
