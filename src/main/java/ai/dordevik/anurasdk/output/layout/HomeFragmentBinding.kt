/*
 * Holds every view of the home screen's empty state as a field, handed in already looked up, since
 * nothing here inflates the layout. Three fields (getPulseReportLayout, healthManage,
 * homeFloatLoginView) are nested bindings of included layouts rather than plain views.
 */
package ai.dordevik.anurasdk.output.layout

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView

/** Views of fragment_home_empty (the home tab before the first face measurement). */
class HomeFragmentBinding(
    @JvmField val rootView: ConstraintLayout,
    @JvmField val aiEntrance: ImageView,
    @JvmField val diabetesContainer: ConstraintLayout,
    @JvmField val getPulseReportLayout: GetPulseReportBinding,
    @JvmField val healthManage: VitalSignsBinding,
    @JvmField val heartDiseaseContainer: ConstraintLayout,
    @JvmField val homeFloatLoginView: LoginDialogBinding,
    @JvmField val homeSetting: ImageView,
    @JvmField val onlineImg: ImageView,
    @JvmField val patent: LinearLayout,
    @JvmField val scanFaceBg: ImageView,
    @JvmField val scanFaceLottie: LottieAnimationView,
    @JvmField val space: Space,
    @JvmField val spaceBottom: Space,
    @JvmField val strokeContainer: ConstraintLayout,
) : ViewBinding {
    /**
     * Returns the ConstraintLayout passed in as rootView, unchanged.
     */
    override fun getRoot(): View = rootView
}
