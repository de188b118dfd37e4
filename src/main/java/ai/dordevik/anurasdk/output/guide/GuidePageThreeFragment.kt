/*
 * Builds another guide page with the same inflate, check and bind steps; it differs in its layout,
 * the number passed to TextPairBinding, its title string and marker, and its click handler.
 * Clicking titleText runs ActionClickListener branch 0, which marks the guide as shown and leaves
 * it for the main or measure screen.
 */
package ai.dordevik.anurasdk.output.guide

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

class GuidePageThreeFragment : Fragment() {



    lateinit var binding: TextPairBinding
    /**
     * Read by ActionClickListener on click; if the host was not a GuideActivityRef it stays null
     * and the click is ignored.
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
        val view = inflater.inflate(R.layout.fragment_guide_three, container, false)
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
                        // Only guide_next and guide_title are kept in the binding, and the root
                        // must be a ConstraintLayout.
                        val root = view as ConstraintLayout
                        binding = TextPairBinding(root, nextText, titleText, 2)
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
        // Passing this is required, because branch 0 casts its context to GuidePageThreeFragment.
        binding.titleText.setOnClickListener(ActionClickListener(0, this))

        val fullText = getString(R.string.guide_page_three_title)
        val rangeStr = "报告"
        val start = fullText.indexOf(rangeStr)
        // A title string lacking the marker falls back to unstyled text.
        if (start == -1) {
            binding.subtitleText.text = fullText
            return
        }

        val spannable = SpannableString(fullText)

        val blueColor = ContextCompat.getColor(requireContext(), R.color.guide_page_text_color_title)
        val blackColor = ContextCompat.getColor(requireContext(), R.color.black)

        // Text before the marker gets the title color: a marker at index 5 colors indices 0 to 4,
        // and the black span covers index 5 to the end.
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
