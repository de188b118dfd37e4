/*
 * Shows the notice list with paging. onCreate inflates the layout, checks the required children,
 * builds a SlotBinding and sets its root as the content view, then wires the back click, a
 * load-more-only refresh layout and a RecyclerView. The list's adapter wraps noticeData in a
 * header adapter, adds a clickable header view and registers sharedValue as the binder for
 * PushMessage items. Finally a state collector starts in lifecycleScope and page 1 is requested;
 * each later page comes from the load-more listener, which increments viewModel.page.
 */
package com.midator.pulse.feature.notice.ui.activity

import ai.dordevik.anurasdk.output.camera2.ViewUtils
import android.os.Bundle
import android.util.ArrayMap
import android.util.SparseArray
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.base.subscribe.widget.StatusBar
import com.midator.pulse.PulseApplication
import com.midator.pulse.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tools.pay.entity.PushMessage
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

class NoticeCenterActivity : ai.dordevik.anurasdk.output.base.EdgeToEdgeActivity() {

    /**
     * Created by NoticeListInitializer with argument 15 and cast to the factory type that lazy
     * takes; it is first touched while the adapter is built.
     */
    val noticeData by lazy(
        ai.dordevik.anurasdk.output.U1.NoticeListInitializer(15) as () -> ai.dordevik.anurasdk.output.d7.NoticeListAdapter
    )

    /**
     * Built by the same initializer with argument 16; its a value is the key under which it is put
     * into the delegates SparseArray.
     */
    private val sharedValue by lazy(
        ai.dordevik.anurasdk.output.U1.NoticeListInitializer(16) as () -> ai.dordevik.anurasdk.output.e7.NoticeItemBinder
    )

    val viewModel by viewModels<ai.dordevik.anurasdk.output.notice.Counter>()

    lateinit var binding: ai.dordevik.anurasdk.output.X2.SlotBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_notice_center, null, false)

        // Looks up each required child in order and fails on the first one that is missing
        fun <T : View> requireView(id: Int): T =
            ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val back = requireView<AppCompatImageView>(R.id.back)
        val clEmpty = requireView<ConstraintLayout>(R.id.clEmpty)
        val clNetError = requireView<ConstraintLayout>(R.id.clNetError)
        requireView<AppCompatImageView>(R.id.iv_empty_view)
        requireView<AppCompatImageView>(R.id.iv_net_error_view)
        val refreshLayout = requireView<SmartRefreshLayout>(R.id.refreshLayout)
        val rvNotification = requireView<RecyclerView>(R.id.rvNotification)
        requireView<ConstraintLayout>(R.id.toolbar)
        requireView<AppCompatTextView>(R.id.tv_empty_view)
        requireView<AppCompatTextView>(R.id.tv_net_error_view)
        requireView<StatusBar>(R.id.view_status)
        val rootLayout = root as ConstraintLayout
        binding = ai.dordevik.anurasdk.output.X2.SlotBinding(
            rootLayout,
            back,
            clEmpty,
            clNetError,
            refreshLayout,
            rvNotification,
            2
        )
        setContentView(rootLayout)

        ViewUtils.applyRtlMirror(binding.c as AppCompatImageView, PulseApplication.isRtl)

        (binding.c as AppCompatImageView).setOnClickListener(ai.dordevik.anurasdk.output.c7.NoticeCenterClickListener(this, 0))

        (binding.f as SmartRefreshLayout).let { layout ->
            layout.setEnableRefresh(false)
            // Pull-to-refresh is switched off, so the list grows only through load-more.
            layout.setEnableLoadMore(true)
            // Load-more asks for the next page, counting the page up first.
            layout.setOnLoadMoreListener { viewModel.loadPage(++viewModel.page) }
        }

        (binding.g as RecyclerView).let { rv ->
            rv.layoutManager = LinearLayoutManager(rv.context)
            val context = rv.context
            val builder = ai.dordevik.anurasdk.output.X7.ListDividerBuilder(context)
            builder.b = true
            // Converts 10dp to whole pixels for the divider size, for example 30 at a density of
            // 3.
            val radius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10f,
                context.resources.displayMetrics
            ).roundToInt()
            builder.c = ai.dordevik.anurasdk.output.c8.DividerSize(context, radius)
            builder.d = true
            builder.e = true
            val itemDecoration = builder.a()
            rv.removeItemDecoration(itemDecoration)
            rv.addItemDecoration(itemDecoration)

            // noticeData is wrapped here; the header bookkeeping below goes to both this wrapper
            // and, through its callback, the wrapped adapter.
            val adapter = ai.dordevik.anurasdk.output.d7.HeaderWrapperAdapter(noticeData)
            val contentView = LayoutInflater.from(rv.context)
                .inflate(R.layout.item_msg_customer_layout, rv, false)
            contentView.setOnClickListener(ai.dordevik.anurasdk.output.c7.NoticeCenterClickListener(this, 1))

            // Header views get view types counted up from 64
            val headers = adapter.f
            // This guard keeps the same view from being added twice; the first header gets type 0
            // + 64 = 64, and a second one would get 65.
            if (!headers.containsValue(contentView)) {
                headers.put(headers.size() + 64, contentView)
                // When state exists, the new header count is written there and also into the
                // wrapped NoticeListAdapter through the state's callback.
                adapter.i?.let { state ->
                    val headerCount = headers.size()
                    state.b = headerCount
                    state.c?.let { callback ->
                        (callback.b as ai.dordevik.anurasdk.output.d7.NoticeListAdapter).h = headerCount
                    }
                }
            }

            // Replace any earlier PushMessage registration with this item delegate
            val delegates = noticeData.f
            // In this code the registry holds one class/binder pair in c while it has a single
            // type, or an ArrayMap in d otherwise, with a counting registrations; an old
            // PushMessage entry is cleared from whichever place holds it.
            val singleEntry = delegates.c as ai.dordevik.anurasdk.output.Q2.ItemClassBinderPair?
            if (singleEntry != null && (singleEntry.b as Class<*>) == PushMessage::class.java) {
                singleEntry.b = null
                singleEntry.c_3 = null
                // Clearing the single pair also resets the count to 0, so the branch below stores
                // the new binder as the only pair.
                delegates.a = 0
                delegates.c = null
            } else {
                (delegates.d as ArrayMap<Any?, Any?>?)?.remove(PushMessage::class.java)
            }
            (delegates.b as SparseArray<Any?>).put(sharedValue.a, sharedValue)
            // sharedValue, already stored by key above, is wrapped here for the class-based
            // lookup.
            val binder = ai.dordevik.anurasdk.output.d7.ItemBinderEntry(sharedValue)
            run register@{
                // With an empty registry, PushMessage becomes the single pair and a goes from 0 to
                // 1.
                if (delegates.c as ai.dordevik.anurasdk.output.Q2.ItemClassBinderPair? == null && delegates.a == 0) {
                    val entry = ai.dordevik.anurasdk.output.Q2.ItemClassBinderPair(28, false)
                    entry.b = PushMessage::class.java
                    entry.c_3 = binder
                    delegates.c = entry
                    delegates.a++
                } else {
                    val typeMap = delegates.d as ArrayMap<Any?, Any?>?
                    if (typeMap == null) {
                        // The map is created on first use, and an existing map that already lists
                        // PushMessage ends registration early.
                        delegates.d = ArrayMap<Any?, Any?>()
                    } else if (typeMap.containsKey(PushMessage::class.java)) {
                        return@register
                    }
                    // If the single pair holds another type X, X moves into the map, the pair slot
                    // is emptied and PushMessage is added, so a goes from 1 to 2.
                    val current = delegates.c as ai.dordevik.anurasdk.output.Q2.ItemClassBinderPair?
                    if (current != null) {
                        val type = current.b as Class<*>?
                        if (type != PushMessage::class.java) {
                            (delegates.d as ArrayMap<Any?, Any?>).put(
                                type,
                                current.c_3 as ai.dordevik.anurasdk.output.d7.ItemBinderEntry?
                            )
                            delegates.c = null
                            (delegates.d as ArrayMap<Any?, Any?>).put(PushMessage::class.java, binder)
                            delegates.a++
                        }
                    } else {
                        (delegates.d as ArrayMap<Any?, Any?>).put(PushMessage::class.java, binder)
                        // With no single pair, PushMessage joins the existing map and the count
                        // rises by one.
                        delegates.a++
                    }
                }
            }

            // The item click handler is set before the adapter is attached below.
            noticeData.e = ai.dordevik.anurasdk.output.notice.NoticeItemClick(this)
            rv.adapter = adapter
        }

        // The collector runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch(block = ai.dordevik.anurasdk.output.c7.noticeStateCollector(this, null))

        // Resetting page to 1 here makes the first load-more request page 2.
        viewModel.page = 1
        viewModel.loadPage(1)
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
