package ai.dordevik.anurasdk.output.subproducts

import com.midator.pulse.feature.user.ui.fragment.SubProductsFragment

import kotlin.coroutines.Continuation

import kotlinx.coroutines.CoroutineScope

/** The purchase page's start-up block: plays the intro video (playIntroVideo). */
class IntroVideoBlock(
    private val fragment: SubProductsFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.playIntroVideo()
}
