package ai.dordevik.anurasdk.output.L5

/** The home blood-pressure detail's name for its readings [ai.dordevik.anurasdk.output.bloodpressure.AlbumViewModel]. */
typealias c = ai.dordevik.anurasdk.output.bloodpressure.AlbumViewModel
