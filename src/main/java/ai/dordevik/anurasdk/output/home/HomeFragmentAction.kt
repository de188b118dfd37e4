package ai.dordevik.anurasdk.output.home

/**
 * Runs as the health-index grid's item action: it switches the fragment to the pulse report tab.
 */
class HomeFragmentAction(
    val fragment: HomeFragment2,
    val mode: Int
) : () -> Unit {

    override fun invoke() {
        when (mode) {
            // Mode 0 was a dialog library's builder lambda (rounded background, show animation)
            // that R8 merged into this class; the app never creates mode 0.
            // Mode 1 and any unknown mode both select the pulse report tab.
            1 -> fragment.selectPulseReportTab()
            else -> fragment.selectPulseReportTab()
        }
    }
}
