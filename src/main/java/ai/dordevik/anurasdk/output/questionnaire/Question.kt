package ai.dordevik.anurasdk.output.questionnaire

/**
 * A self-test question built from its answers as (text, score) pairs; the options are numbered
 * from 1 in the order given.
 */
class Question(
    val id: Int,
    val title: String,
    answers: List<Pair<String, Int>>
) {
    val options: List<QuestionOption> =
        answers.mapIndexed { i, (text, score) -> QuestionOption(i + 1, text, score) }
}
