package ai.dordevik.anurasdk.output.layout

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding of a small layout: its root view ([owner]) and two child views ([values] and
 * [callback]); [kind] tells which layout it is (4 the rating dialog card, 7 an exercise icon cell,
 * 9 a self-test question page).
 *
 * This is the view-binding role of eventstore.SqliteEventStoreTask, whose other roles are library
 * and sign-in SDK internals that stay out of the build.
 */
class RootViewsBinding(
    @JvmField val owner: Any?,
    @JvmField val values: Any?,
    @JvmField val callback: Any?,
    @JvmField val kind: Int
) : ViewBinding {
    override fun getRoot(): View {
        return when (this.kind) {
            7 -> this.owner as LinearLayout
            6 -> this.owner as ConstraintLayout
            8 -> this.owner as ConstraintLayout
            4 -> this.owner as CardView
            5 -> this.owner as FrameLayout
            9 -> this.owner as LinearLayout
            else -> this.owner as LinearLayout
        }
    }
}
