/*
 * Runs a complaint form with two text inputs, up to three picked photos and a submit view that is
 * enabled only when both inputs are non-empty and at least one photo is held. onCreate builds the
 * binding by hand, observes two HomeLiveDataHolder values that close the screen, and wires text
 * watchers, the photo picker, remove actions and the submit listener. photoUris is the shared
 * state: the picker appends to it and removePhoto shrinks it. refreshPhotoViews then re-evaluates
 * the submit state and redraws the three photo cards from it by position.
 */
package com.midator.pulse.feature.complaint.ui.activity

import ai.dordevik.anurasdk.output.base.EdgeToEdgeActivity
import androidx.activity.result.contract.ActivityResultContracts.GetMultipleContents as PickImagesContract
import ai.dordevik.anurasdk.output.home.HomeLiveDataHolder
import ai.dordevik.anurasdk.output.layout.VitalSignsBinding
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.midator.pulse.R

class ComplaintsReportActivity : EdgeToEdgeActivity() {

    /**
     * Filled in onCreate before setContentView; the other methods dereference it with !!, so none
     * of them may run earlier.
     */
    var binding: VitalSignsBinding? = null

    /**
     * Mirrors the enabled state last written to bloodOxygenEmpty and is recomputed from scratch on
     * each call to updateSubmitState.
     */
    private var submitEnabled = false

    /**
     * Picked images in order, capped at three by the picker callback; index i is drawn into the
     * i-th photo card.
     */
    val photoUris = ArrayList<Uri>()

    /**
     * Registered as a field initializer, which places the registration before the activity reaches
     * STARTED, as the result API requires. Only as many picks as there are free slots are kept:
     * with one photo held and five picked, remainingSlots is 2 and the list ends at three.
     */
    val pickPhotoLauncher =
        registerForActivityResult(PickImagesContract()) { uris ->
            val remainingSlots = 3 - photoUris.size
            photoUris.addAll(uris.take(remainingSlots))
            refreshPhotoViews()
        }

    /**
     * Recomputes enablement from the current views each time rather than tracking changes, so
     * repeated calls are harmless. A null Editable counts as empty through the elvis fallback, so
     * an input with no text keeps submit disabled.
     */
    fun updateSubmitState() {
        val b = binding!!
        val phoneNum = (b.heartRateEntrance as AppCompatEditText).length() > 0
        val hasPhoto = photoUris.isNotEmpty()
        val text =
            (binding!!.heartRateValue as AppCompatEditText).text ?: ""
        val hasContent = text.isNotEmpty()
        submitEnabled = phoneNum && hasPhoto && hasContent
        b.bloodOxygenEmpty.isEnabled = submitEnabled
    }

    /**
     * Out-of-range indexes are ignored. Removing shifts later photos down: with three photos,
     * removing index 0 moves the former second and third photos into cards 0 and 1, and the
     * refresh hides card 2.
     */
    fun removePhoto(index: Int) {
        if (index < photoUris.size) {
            photoUris.removeAt(index)
            refreshPhotoViews()
        }
    }

    /**
     * Submit state is refreshed first because the photo count is one of its conditions.
     */
    private fun refreshPhotoViews() {
        updateSubmitState()
        val b = binding!!
        // Pairs each photo card with its image view; the list position matches the index into
        // photoUris.
        val cards = listOf(
            (b.bloodPressureEntrance as CardView) to (b.bloodSugarValueContainer as ImageView),
            (b.bloodPressureValue as CardView) to (b.bloodSugarValueUnit as ImageView),
            (b.bloodPressureValueContainer as CardView) to (b.heartRateEmpty as ImageView)
        )
        // Cards past the photo count are set to GONE, so they take no space in the row. Cards in
        // range show the URI at the same index, center-cropped by Glide.
        cards.forEachIndexed { index, (card, imageView) ->
            if (index < photoUris.size) {
                card.visibility = View.VISIBLE
                imageView?.let {
                    Glide.with(this).load(photoUris[index]).apply(RequestOptions().transform(CenterCrop()))
                        .into(it)
                }
            } else {
                card.visibility = View.GONE
            }
        }
        (b.bloodPressureEmpty as CardView).visibility =
            if (photoUris.size >= 3) View.GONE else View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_complaints_report, null, false)
        // Each required view is looked up in turn; the first missing one fails the bind.
        var id = R.id.back
        // Uses the same lookup chain as the history fragment: id keeps the last ID tried, so a
        // missing view is named in the exception. Several views are only checked for presence and
        // are not stored.
        val newBinding = run {
            val back = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run null
            id = R.id.bottom_space
            val bottomSpace = ViewBindings.findChildViewById<Space>(view, id) ?: return@run null
            id = R.id.btn_submit
            val btnSubmit = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run null
            id = R.id.cv_add_photo
            val cvAddPhoto = ViewBindings.findChildViewById<CardView>(view, id) ?: return@run null
            id = R.id.cv_photo_1
            val cvPhoto1 = ViewBindings.findChildViewById<CardView>(view, id) ?: return@run null
            id = R.id.cv_photo_2
            val cvPhoto2 = ViewBindings.findChildViewById<CardView>(view, id) ?: return@run null
            id = R.id.cv_photo_3
            val cvPhoto3 = ViewBindings.findChildViewById<CardView>(view, id) ?: return@run null
            id = R.id.hsv_photo_container
            ViewBindings.findChildViewById<HorizontalScrollView>(view, id) ?: return@run null
            id = R.id.iv_add_photo
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run null
            id = R.id.iv_delete_1
            val ivDelete1 = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run null
            id = R.id.iv_delete_2
            val ivDelete2 = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run null
            id = R.id.iv_delete_3
            val ivDelete3 = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run null
            id = R.id.iv_photo_1
            val ivPhoto1 = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run null
            id = R.id.iv_photo_2
            val ivPhoto2 = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run null
            id = R.id.iv_photo_3
            val ivPhoto3 = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run null
            id = R.id.ll_photo_container
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run null
            id = R.id.place_holder
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run null
            id = R.id.report_content
            val reportContent = ViewBindings.findChildViewById<AppCompatEditText>(view, id) ?: return@run null
            id = R.id.report_content_container
            ViewBindings.findChildViewById<CardView>(view, id) ?: return@run null
            id = R.id.report_phone_num
            val reportPhoneNum = ViewBindings.findChildViewById<AppCompatEditText>(view, id) ?: return@run null
            id = R.id.report_phone_num_container
            ViewBindings.findChildViewById<CardView>(view, id) ?: return@run null
            id = R.id.report_photo_container
            ViewBindings.findChildViewById<CardView>(view, id) ?: return@run null
            id = R.id.report_photo_title
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run null
            id = R.id.space
            val space = ViewBindings.findChildViewById<Space>(view, id) ?: return@run null
            id = R.id.toolbar_container
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run null
            id = R.id.tv_char_count
            val tvCharCount = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run null
            VitalSignsBinding(
                view as ConstraintLayout, back, bottomSpace, btnSubmit, cvAddPhoto, cvPhoto1,
                cvPhoto2, cvPhoto3, ivDelete1, ivDelete2, ivDelete3,
                ivPhoto1, ivPhoto2, ivPhoto3, reportContent, reportPhoneNum,
                space, tvCharCount
            )
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        binding = newBinding
        setContentView(view)
        val b = binding!!

        // LiveData replays its current value to a new observer, so the screen closes at once if
        // bloodPressureHistory already holds null when it starts.
        HomeLiveDataHolder.bloodPressureHistory.observe(this) {
            if (it == null) {
                finish()
            }
        }
        // Any non-null complaint state closes the form, including one already held when the
        // activity starts.
        HomeLiveDataHolder.complaintState.observe(this) {
            if (it != null) {
                finish()
            }
        }

        b.bloodOxygenEntrance.setOnClickListener { finish() }

        updateSubmitState()
        // With no photos, this hides all three photo cards and shows the picker card.
        refreshPhotoViews()

        (b.heartRateEntrance as AppCompatEditText).addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                updateSubmitState()
            }
        })
        (b.heartRateValue as AppCompatEditText).addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) = Unit

            override fun afterTextChanged(s: Editable?) {
                updateSubmitState()
            }
        })
        // Counts the content's characters into tv_char_count.
        (b.heartRateEntrance as AppCompatEditText).addTextChangedListener(ai.dordevik.anurasdk.output.complaint.ComplaintTextWatcher(this, 0))
        // Opens the system content picker for any image type; the chosen URIs arrive in
        // pickPhotoLauncher's callback.
        b.bloodPressureEmpty.setOnClickListener { pickPhotoLauncher.launch("image/*") }
        // Each of these three views removes the photo at a fixed position: 0, 1 and 2.
        b.bloodSugarEmpty.setOnClickListener { removePhoto(0) }
        b.bloodSugarEntrance.setOnClickListener { removePhoto(1) }
        b.bloodSugarValue.setOnClickListener { removePhoto(2) }
        // Submit checks the content length, the photos and the phone number (ComplaintClickListener 4).
        b.bloodOxygenEmpty.setOnClickListener(ai.dordevik.anurasdk.output.complaint.ComplaintClickListener(this, 4))
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
