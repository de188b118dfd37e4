package com.midator.pulse.exercise.list.fragment

import ai.dordevik.anurasdk.output.adapter.ExerciseListAdapter
import ai.dordevik.anurasdk.output.exercise3.ExerciseListViewModel
import ai.dordevik.anurasdk.output.exercise3.ExerciseModuleLoader
import ai.dordevik.anurasdk.output.h5.a
import ai.dordevik.anurasdk.output.h5.b
import ai.dordevik.anurasdk.output.h5.c
import ai.dordevik.anurasdk.output.home.HomeLiveDataHolder
import ai.dordevik.anurasdk.output.plan.LocationAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.midator.pulse.R
import kotlinx.coroutines.launch

/**
 * The exercise tab: body areas (module "part") and kinds of exercise (module "action") from
 * GET /api/fit/train. An area or a kind opens ExerciseAreaDetailActivity with its location id.
 */
class ExerciseListFragment : Fragment() {

    /** Views of fragment_exercise_list. */
    class Binding(val root: View, val partList: RecyclerView, val actionList: RecyclerView)

    lateinit var binding: Binding

    /** The view model's owner is this fragment (as DispatchLambda kinds 5 and 6 give it). */
    private val owner = lazy(LazyThreadSafetyMode.NONE) { this as ViewModelStoreOwner }

    val viewModel: ExerciseListViewModel by ViewModelLazy(
        ExerciseListViewModel::class, { owner.value.viewModelStore }, c(this, owner), b(owner)
    )

    /** The body-area grid's adapter. */
    val partListHolder = lazy { LocationAdapter().also { it.onLocationSelected = a(this, 1) } }

    /** The kinds-of-exercise list's adapter; a kind is a location, so it opens its area (callback 1). */
    val partListAdapter = lazy { ExerciseListAdapter(a(this, 1)) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_exercise_list, container, false)
        binding = Binding(view, view.findViewById(R.id.part_list), view.findViewById(R.id.action_list))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.partList.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.partList.adapter = partListHolder.value
        binding.actionList.layoutManager = LinearLayoutManager(requireContext())
        binding.actionList.adapter = partListAdapter.value
        HomeLiveDataHolder.insetTop.observe(viewLifecycleOwner, Observer(a(this, 0)))
        viewModel.partModule.observe(viewLifecycleOwner, Observer(a(this, 2)))
        viewModel.actionModule.observe(viewLifecycleOwner, Observer(a(this, 3)))
        viewLifecycleOwner.lifecycleScope.launch { ExerciseModuleLoader(viewModel).load() }
    }
}
