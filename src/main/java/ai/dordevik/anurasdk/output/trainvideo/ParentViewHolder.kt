package ai.dordevik.anurasdk.output.trainvideo

import ai.dordevik.anurasdk.output.callbacks3.ViewUpdateCallback
import ai.dordevik.anurasdk.output.frontmeasure.BackPressCallback
import ai.dordevik.anurasdk.output.home.HomeLiveDataHolder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.midator.pulse.R

/**
 * The workout summary (fragment_train_finish), put into the training screen's fragment_container
 * after the last action (TrainVideoCallback kind 1). Its icon sits 20 dp below the status bar
 * (ViewUpdateCallback kind 4); back ends the training screen (BackPressCallback kind 4).
 */
class ParentViewHolder : Fragment() {

    class Binding(val root: View, val icon: ImageView)

    lateinit var binding: Binding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_train_finish, container, false)
        binding = Binding(view, view.findViewById(R.id.icon))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val insetCallback = ViewUpdateCallback(4, this)
        HomeLiveDataHolder.insetTop.observe(viewLifecycleOwner) { insetCallback(it) }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressCallback(4, this))
    }
}
