/*
 * Builds a guide page. onCreateView inflates the layout, checks the required child views and wraps
 * the root and two text views in a TextPairBinding. onViewCreated then attaches a ClickDispatcher
 * to titleText and colors the page title string in two parts, split at a marker substring. The
 * host activity is kept only when it implements GuideActivityRef.
 */
package ai.dordevik.anurasdk.output.guide

import ai.dordevik.anurasdk.output.clicks.ClickDispatcher
import ai.dordevik.anurasdk.output.host.GuideActivityRef
import ai.dordevik.anurasdk.output.layout.TextPairBinding

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings

import com.airbnb.lottie.LottieAnimationView
import com.midator.pulse.R

class GuidePageOneFragment : Fragment() {

    /**
     * onCreateView assigns it before returning or else throws, so onViewCreated always sees it
     * set.
     */
    lateinit var binding: TextPairBinding
    /**
     * Stays null when the host is not a GuideActivityRef.
     */
    var guideActivity: GuideActivityRef? = null

    // 重写 onAttach 来获取宿主 Activity
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is GuideActivityRef) {
            guideActivity = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_guide_one, container, false)
        // 依次检查必需的子视图，缺失时抛出异常
        var id = R.id.guide_content
        if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
            id = R.id.guide_img
            if (ViewBindings.findChildViewById<LottieAnimationView>(view, id) != null) {
                id = R.id.guide_next
                val nextText = ViewBindings.findChildViewById<TextView>(view, id)
                if (nextText != null) {
                    id = R.id.guide_title
                    val titleText = ViewBindings.findChildViewById<TextView>(view, id)
                    if (titleText != null) {
                        // guide_content and guide_img are verified but not stored, and the root
                        // must be a ConstraintLayout or this cast throws.
                        val root = view as ConstraintLayout
                        binding = TextPairBinding(root, nextText, titleText, 1)
                        return root
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleText.setOnClickListener(ClickDispatcher(29, this))

        val fullText = getString(R.string.guide_page_one_title)
        val rangeStr = "测量"
        val start = fullText.indexOf(rangeStr)
        // Without the marker, the plain string is shown and no spans are applied.
        if (start == -1) {
            binding.subtitleText.text = fullText
            return
        }

        val spannable = SpannableString(fullText)

        val blueColor = ContextCompat.getColor(requireContext(), R.color.guide_page_text_color_title)
        val blackColor = ContextCompat.getColor(requireContext(), R.color.black)

        // Span ends are exclusive, so with the marker at index 3 of a 10-character string,
        // characters 0 to 2 get the title color and 3 to 9 get black.
        spannable.setSpan(
            ForegroundColorSpan(blueColor),
            0,
            start,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannable.setSpan(
            ForegroundColorSpan(blackColor),
            start,
            fullText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 设置给 TextView
        binding.subtitleText.text = spannable
    }
}
