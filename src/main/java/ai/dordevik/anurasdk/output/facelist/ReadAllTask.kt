/*
 * Suspending wrapper that returns whatever loadSortedFaces produces.
 */
package ai.dordevik.anurasdk.output.facelist

internal suspend fun PulseFaceViewModel.readAllTask() = loadSortedFaces()
