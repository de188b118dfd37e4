/*
 * Shows the preview form of the report. It is built like ReportFragment but passes its own
 * arguments to BloodOxygenFunction, ViewUpdateCallback and ObserverAdapter, and it reads the same
 * reportData from the activity-scoped SharedViewModel.
 */
package ai.dordevik.anurasdk.output.fragments

import ai.dordevik.anurasdk.output.bloodoxygen.BloodOxygenFunction
import ai.dordevik.anurasdk.output.callbacks3.ViewUpdateCallback
import ai.dordevik.anurasdk.output.layout.PulseListBinding
import ai.dordevik.anurasdk.output.selftest2.ObserverAdapter
import ai.dordevik.anurasdk.output.viewmodel.SharedViewModel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

class ReportPreviewFragment : Fragment() {
    private val viewModel: SharedViewModel by activityViewModels()
    /**
     * The lazy binding is built once per fragment instance, and each later onCreateView returns
     * the same root.
     */
    val binding = lazy { BloodOxygenFunction(26, this).invoke() as PulseListBinding }
    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?): View {
        return binding.value.root
    }
    override fun onViewCreated(view: View,savedInstanceState: Bundle?) {
        super.onViewCreated(view,savedInstanceState)
        // Updates arrive only while the view lifecycle is active, and any fragment in the same
        // activity reads the same reportData.
        viewModel.reportData.observe(viewLifecycleOwner, ObserverAdapter(ViewUpdateCallback(9, this), 0))
    }
}
