/*
 * Inflates the intro layout and keeps its views in [binding] only while the view exists. Once the
 * view is created, the status-bar inset and the shared uiState each go to a SelfTestUiUpdater
 * built for this fragment, kinds 0 and 1. The start button hands control to the view model.
 */
package ai.dordevik.anurasdk.output.selftest2

import ai.dordevik.anurasdk.output.home.HomeLiveDataHolder
import ai.dordevik.anurasdk.output.selftest3.SelfTestViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.midator.pulse.R

/** The self-test's first page: its name, question count and time, description and a start button. */
class IntroFragment : Fragment() {

    class Binding(
        val root: View,
        val introStatusBar: View,
        val txtName: TextView,
        val txtQuestion: TextView,
        val txtTestDesc: TextView,
        val imgLogo: ImageView,
        val introStartBtn: TextView
    )

    var binding: Binding? = null

    /**
     * Scoped to the activity, so this page and the other self-test pages share one instance and
     * one uiState.
     */
    private val viewModel: SelfTestViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.fragment_self_test_intro, container, false)
        binding = Binding(
            v,
            v.findViewById(R.id.introStatusBar),
            v.findViewById(R.id.txtName),
            v.findViewById(R.id.txtQuestion),
            v.findViewById(R.id.txtTestDesc),
            v.findViewById(R.id.imgLogo),
            v.findViewById(R.id.introStartBtn)
        )
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val statusBar = SelfTestUiUpdater(this, 0)
        HomeLiveDataHolder.insetTop.observe(viewLifecycleOwner) { statusBar(it) }
        val details = SelfTestUiUpdater(this, 1)
        viewModel.uiState.observe(viewLifecycleOwner) { details(it) }
        // binding was set in onCreateView, which runs before this, so the !! holds here. start()
        // does nothing while uiState is still unset.
        binding!!.introStartBtn.setOnClickListener { viewModel.start() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the destroyed views; binding stays null until the next onCreateView.
        binding = null
    }
}
