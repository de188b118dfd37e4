package ai.dordevik.anurasdk.output.history

import ai.dordevik.anurasdk.output.layout.MeasureBinding
import android.view.View

/*
 * The names HistoryStateHandler gives the views of fragment_pulse_new_history, bound into the
 * shared MeasureBinding (its ConstraintLayout/RecyclerView/Space variant). The fragment's binding is
 * nullable; like a `binding!!` these throw once the view is gone.
 */
val MeasureBinding?.caption: View get() = this!!.description          // space (status-bar spacer)
val MeasureBinding?.contentContainer: View get() = this!!.content     // content_container
val MeasureBinding?.footer: View get() = this!!.detailView            // recyclerView
val MeasureBinding?.icon: View get() = this!!.avatar                  // no_vip_container
val MeasureBinding?.ring: View get() = this!!.wrapper                 // empty_container
