package ai.dordevik.anurasdk.output.I5

/** The home blood-pressure detail's name for the add-sheet state [ai.dordevik.anurasdk.output.viewmodel.BackHomeViewModel]. */
typealias b = ai.dordevik.anurasdk.output.viewmodel.BackHomeViewModel
