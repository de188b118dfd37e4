/*
 * Shows one body area and its trains. onCreateView inflates the layout and gathers its views into
 * Binding; onViewCreated then wires the list, the back button and the observers, so it must run
 * after onCreateView. The picture, the title and the top inset are handled by ExerciseAreaCallback
 * instances chosen by a number. The train list and its count are filled directly from the view
 * model's trains. Every observer is tied to viewLifecycleOwner, so it stops when the view is
 * destroyed even while the fragment itself lives on.
 */
package com.midator.pulse.exercise.area.fragment

import ai.dordevik.anurasdk.output.clicks.ClickDispatcher
import ai.dordevik.anurasdk.output.exercise2.ExerciseTrainAdapter
import ai.dordevik.anurasdk.output.exercisearea.ExerciseAreaViewModel
import ai.dordevik.anurasdk.output.exercisearea2.ExerciseAreaCallback
import ai.dordevik.anurasdk.output.exercisearea2.ViewModelFactoryLambda
import ai.dordevik.anurasdk.output.exercisearea2.ViewModelStoreLambda
import ai.dordevik.anurasdk.output.home.HomeLiveDataHolder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.midator.pulse.R

/**
 * The page of ExerciseAreaDetailActivity: the area's picture and name, how many trains it holds and
 * their list. A train opens TrainDetailActivity; back leaves the activity.
 */
class ExerciseAreaDetailFragment : Fragment() {

    /** Views of fragment_exercise_area_detail. */
    class Binding(
        val root: View,
        val spacer: View,
        val back: ImageView,
        val image: ImageView,
        val title: TextView,
        val countView: TextView,
        val recycler: RecyclerView
    )

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: Binding

    val viewModel: ExerciseAreaViewModel by ViewModelLazy(
        ExerciseAreaViewModel::class,
        { ViewModelStoreLambda(this, 0).invoke() as ViewModelStore },
        { ViewModelFactoryLambda(this).invoke() as ViewModelProvider.Factory },
        { ViewModelStoreLambda(this, 1).invoke() as CreationExtras }
    )

    /**
     * Created once with the fragment, so the same adapter and its items outlive each view;
     * onViewCreated attaches it to each new RecyclerView.
     */
    val adapter = ExerciseTrainAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_exercise_area_detail, container, false)
        binding = Binding(
            view,
            view.findViewById(R.id.spacer),
            view.findViewById(R.id.iv_back),
            view.findViewById(R.id.image),
            view.findViewById(R.id.title),
            view.findViewById(R.id.count),
            view.findViewById(R.id.recycler)
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter.callback = ExerciseAreaCallback(this, 1)
        binding.recycler.layoutManager = LinearLayoutManager(requireContext())
        binding.recycler.adapter = adapter
        binding.back.setOnClickListener(ClickDispatcher(27, this))
        HomeLiveDataHolder.insetTop.observe(viewLifecycleOwner, Observer(ExerciseAreaCallback(this, 0)))
        viewModel.image.observe(viewLifecycleOwner, Observer(ExerciseAreaCallback(this, 2)))
        viewModel.title.observe(viewLifecycleOwner, Observer(ExerciseAreaCallback(this, 3)))
        // The count label and the list follow the trains (as ActionCallback kind 14).
        viewModel.trains.observe(viewLifecycleOwner) {
            // The count is the list size, so three trains fill R.string.exercise_count with 3, and
            // an empty list shows 0.
            binding.countView.text = resources.getString(R.string.exercise_count, it.size)
            // The adapter's list is replaced in place and the whole list is redrawn, since no
            // per-item change is computed.
            adapter.items.clear()
            adapter.items.addAll(it)
            adapter.notifyDataSetChanged()
        }
    }
}
