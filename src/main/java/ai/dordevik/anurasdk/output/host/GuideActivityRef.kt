package ai.dordevik.anurasdk.output.host

/**
 * The onboarding host as its pages see it: the pages keep it from onAttach, and their "next"
 * buttons move the guide on through it.
 */
interface GuideActivityRef {
    /** Moves to the page after the current one. */
    fun showNextPage()

    /** Moves to the third (last) page. */
    fun goto3()
}
