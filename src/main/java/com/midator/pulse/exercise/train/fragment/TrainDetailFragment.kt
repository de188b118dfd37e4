package com.midator.pulse.exercise.train.fragment

import ai.dordevik.anurasdk.output.main.LayoutChangeListener
import ai.dordevik.anurasdk.output.train.TrainDetailViewModel
import ai.dordevik.anurasdk.output.traindetail.TrainDetailAdapter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.midator.pulse.R
import com.midator.pulse.exercise.train.activity.TrainVideoActivity

/**
 * The page of TrainDetailActivity: the train's name in the top bar, then its header and action
 * groups, and the start control, which opens the workout (TrainVideoActivity) of the same train.
 * Once laid out, the action pictures get three quarters of the page width.
 */
class TrainDetailFragment : Fragment() {

    /** Views of fragment_train_detail. */
    class Binding(
        val root: ConstraintLayout,
        val back: ImageView,
        val titleView: TextView,
        val recycler: RecyclerView,
        val start: TextView
    )

    lateinit var binding: Binding

    val viewModel: TrainDetailViewModel by activityViewModels()

    val adapter = TrainDetailAdapter()

    /** What the layout pass sizes (LayoutChangeListener kind 2): the action list's item width. */
    fun layoutConfig(): TrainDetailAdapter = adapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_train_detail, container, false)
        binding = Binding(
            view as ConstraintLayout,
            view.findViewById(R.id.iv_back),
            view.findViewById(R.id.title),
            view.findViewById(R.id.recycler),
            view.findViewById(R.id.tv_start)
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recycler.layoutManager = LinearLayoutManager(requireContext())
        binding.recycler.adapter = adapter
        binding.root.addOnLayoutChangeListener(LayoutChangeListener(2, this))
        binding.back.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        binding.start.setOnClickListener {
            val trainId = requireActivity().intent.getIntExtra("trainId", 0)
            startActivity(Intent(requireContext(), TrainVideoActivity::class.java).putExtra("trainId", trainId))
        }
        // The header goes into the adapter and its name into the top bar (as ActionCallback kind 15).
        viewModel.header.observe(viewLifecycleOwner) {
            adapter.cover = it.bigImgUrl
            adapter.title = it.name
            adapter.duration = it.duration
            adapter.calorie = it.calorie
            adapter.notifyDataSetChanged()
            binding.titleView.text = it.name
        }
        viewModel.groups.observe(viewLifecycleOwner) {
            adapter.groups.clear()
            adapter.groups.addAll(it)
            adapter.notifyDataSetChanged()
        }
    }
}
