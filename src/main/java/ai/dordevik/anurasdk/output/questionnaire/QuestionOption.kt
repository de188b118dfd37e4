package ai.dordevik.anurasdk.output.questionnaire

/** One answer of a question: its number as shown, its text and the risk score it adds. */
data class QuestionOption(
    val number: Int,
    val text: String,
    val score: Int
)
