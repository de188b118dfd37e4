package ai.dordevik.anurasdk.output.selftestmodel

/** The three pages of a self-test; SelfTestFragment shows the page of the current one. */
enum class SelfTestStage {
    INTRO,
    QUESTION,
    RESULT
}
