/*
 * Runs a camera screen where the user photographs or picks an image of a blood pressure or blood
 * sugar reading, then edits the recognized numbers in a bottom sheet. onCreateView builds a
 * BloodOcrBinding from required child views. onViewCreated wires the listeners and either starts
 * CameraX or asks for camera permission first. bindCamera attaches preview and capture use cases
 * to the view lifecycle. showCapturedImage unbinds the camera and sets restartCamera so that
 * resetPreview rebinds it later. The companion helpers scale, encode and rotate images and convert
 * blood sugar between mmol/L and mg/dL for the edit sheet and its wheels.
 */
package ai.dordevik.anurasdk.output.bloodocr

import kotlinx.coroutines.Job as MeasureJob
import ai.dordevik.anurasdk.output.camera2.ViewUtils
import com.permissionx.guolindev.PermissionX as ImageLoader
import ai.dordevik.anurasdk.output.layout.BloodOcrBinding
import ai.dordevik.anurasdk.output.picker.WheelViewStyler
import ai.dordevik.anurasdk.output.picker.ReportPickerClickListener
import ai.dordevik.anurasdk.output.picker.BottomSheetShowListener
import ai.dordevik.anurasdk.output.picker.DialogDismissListener
import ai.dordevik.anurasdk.output.adapter.TaggedAdapter
import ai.dordevik.anurasdk.output.dialog4.PermissionExplainDialog
import ai.dordevik.anurasdk.output.listeners2.CaptureHelpDialog
import ai.dordevik.anurasdk.output.responses.BloodOcrResult
import ai.dordevik.anurasdk.output.registry.DispatchLambda
import ai.dordevik.anurasdk.output.tasks.DispatchTask
import androidx.lifecycle.Observer
import ai.dordevik.anurasdk.output.home.HomeLiveDataHolder
import ai.dordevik.anurasdk.output.reviewreward.ReviewRewardPrefs
import ai.dordevik.anurasdk.output.common.MainThreadRunnable
import ai.dordevik.anurasdk.output.viewsupport.TouchHandler
import ai.dordevik.anurasdk.output.wheel.PickerSaveListener

import android.Manifest
import android.animation.AnimatorSet
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.util.TypedValue
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings

import com.midator.pulse.PulseApplication
import com.midator.pulse.R
import com.midator.pulse.feature.diet.camera.ui.activity.CameraActivity
import com.midator.pulse.feature.measure.capture.ui.view.BloodOcrCornerArcsView
import com.midator.pulse.feature.measure.capture.ui.view.PreviewGuideLineView
import com.contrarywind.view.WheelView
import com.google.android.material.bottomsheet.BottomSheetDialog

import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.roundToInt

class BloodScanFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView. Every binding!! below assumes the view
     * exists, so calling those methods outside that window throws.
     */
    var binding: BloodOcrBinding? = null
    /**
     * bindCamera does nothing while this is null, so no camera is bound until a provider has been
     * stored here.
     */
    var cameraProvider: ProcessCameraProvider? = null
    /**
     * Result of the last bindToLifecycle, used for torch control. It is nulled when a captured
     * image replaces the live preview.
     */
    var camera: Camera? = null
    /**
     * Current capture use case from bindCamera. It is cleared together with preview after
     * unbindAll in showCapturedImage.
     */
    var imageCapture: ImageCapture? = null
    var preview: Preview? = null
    /**
     * Torch state. bindCamera reads it for both the flash mode and enableTorch, so a rebind
     * restores it.
     */
    var flashOn = false
    var pendingPermission = false
    /**
     * Set when showCapturedImage unbinds the camera. resetPreview rebinds only while this is true,
     * then clears it.
     */
    var restartCamera = false
    lateinit var permissionExpDialog: PermissionExplainDialog
    @JvmField
    var scanAnimator: AnimatorSet? = null
    var captureJob: MeasureJob? = null
    /**
     * onDestroyView removes every callback and message from this handler, so work queued here
     * cannot run after the binding is gone.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Defaults to blood pressure and is replaced from the fragment arguments in onCreate.
     */
    var measureType: MeasureType = MeasureType.BLOOD_PRESSURE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Reads the ordinal stored under EXTRA_MEASURE_TYPE. A missing key yields the
            // BLOOD_PRESSURE ordinal.
            val ordinal = it.getInt(
                EXTRA_MEASURE_TYPE,
                MeasureType.BLOOD_PRESSURE.ordinal
            )
            // getOrNull turns an ordinal outside the enum's range into the BLOOD_PRESSURE default
            // instead of throwing.
            measureType = MeasureType.values().getOrNull(ordinal) ?: MeasureType.BLOOD_PRESSURE
        }
    }

    /**
     * Registered as a property initializer during construction, which AndroidX requires to happen
     * before the fragment is created. The content Uri returned from the picker goes to a
     * CameraPermissionHandler bound to this fragment.
     */
    val galleryLauncher = registerForActivityResult(ActivityResultContracts.GetContent(), CameraPermissionHandler(this))

    companion object {
        // Key under which callers store the MeasureType ordinal in the arguments Bundle.
        private const val EXTRA_MEASURE_TYPE = "arg_measure_type"

        @JvmStatic
        fun postIfViewAlive(fragment: BloodScanFragment, action: () -> Any?) {
            // The view is checked only at posting time. The action goes to a new main-looper
            // Handler rather than mainHandler, so onDestroyView does not remove it.
            if (fragment.view == null) return
            Handler(Looper.getMainLooper()).post(MainThreadRunnable(1, action))
        }

        // Downscales to at most 1280px on the longer side and encodes as a JPEG Base64 string.
        @JvmStatic
        fun encodeBitmapToBase64(source: Bitmap): String? {
            // Any exception during scaling, compression or encoding makes the result null.
            return try {
                var bitmap = source
                if (bitmap.width > 1280 || bitmap.height > 1280) {
                    // Example: a 4000x3000 bitmap gives scale 0.32 and becomes 1280x960. Smaller
                    // images keep their size.
                    val scale = 1280f / maxOf(bitmap.width, bitmap.height)
                    bitmap = Bitmap.createScaledBitmap(
                        bitmap,
                        (bitmap.width * scale).toInt(),
                        (bitmap.height * scale).toInt(),
                        true
                    )
                }
                // NO_WRAP keeps the Base64 output on one line with no inserted newlines.
                ByteArrayOutputStream().use { stream ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream)
                    Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP)
                }
            } catch (e: Exception) {
                null
            }
        }

        // Decodes the file and rotates it upright according to its EXIF orientation.
        @JvmStatic
        fun decodeRotatedBitmap(path: String): Bitmap? {
            return try {
                // An unreadable or non-image file returns null before EXIF is consulted.
                val decoded = BitmapFactory.decodeFile(path) ?: return null
                // A failure reading EXIF counts as no rotation. Flip orientations and any other
                // values also fall to 0.
                val degrees = try {
                    when (ExifInterface(path).getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL
                    )) {
                        ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                        ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                        ExifInterface.ORIENTATION_ROTATE_270 -> 270f
                        else -> 0f
                    }
                } catch (e: Exception) {
                    0f
                }
                // No rotation returns the decoded bitmap itself without allocating a copy.
                if (degrees == 0f) {
                    decoded
                } else {
                    val matrix = Matrix()
                    matrix.postRotate(degrees)
                    // The rotated copy uses bilinear filtering. For 90 or 270 degrees its width
                    // and height are swapped.
                    Bitmap.createBitmap(decoded, 0, 0, decoded.width, decoded.height, matrix, true)
                }
            } catch (e: Exception) {
                null
            }
        }

        // Whole numbers print without decimals, for example 120.0 gives "120". Other values round
        // to one decimal in the default locale, for example 5.56 gives "5.6".
        @JvmStatic
        fun formatValue(value: Double): String {
            val whole = value.toLong()
            if (value == whole.toDouble()) {
                return whole.toString()
            }
            return String.format("%.1f", value)
        }

        // Returns the picked blood sugar in mg/dL, converting from mmol/L when that unit is shown.
        @JvmStatic
        fun selectedBloodSugarValue(
            useMmol: Ref.BooleanRef,
            mmolValues: List<Float>,
            wheel: WheelView,
            mgdlValues: List<Int>
        ): Int {
            // The picked mmol/L value is multiplied by 18, rounded and clamped to the mg/dL list's
            // first and last entries, for example 5.5 gives 99. The mgdl list must be non-empty
            // and ascending, and wheel.currentItem must index the list the wheel currently shows.
            if (useMmol.element) {
                return (mmolValues[wheel.currentItem] * 18f).roundToInt()
                    .coerceIn(mgdlValues.first(), mgdlValues.last())
            }
            return mgdlValues[wheel.currentItem]
        }

        // Fills the wheel with mmol/L labels and selects the entry closest to the given mg/dL value.
        @JvmStatic
        fun applyMmolValues(wheel: WheelView, mmolValues: List<Float>, mgdl: Int) {
            // Example: 100 mg/dL gives a target of about 5.556. An entry of 5.6 is within 0.05 and
            // is selected.
            val target = mgdl / 18f
            val labels = mmolValues.map { String.format(Locale.getDefault(), "%.1f", it) }
            wheel.adapter = TaggedAdapter(10, labels)
            // When no entry lies within 0.05 of the target, the first entry is selected. The list
            // must not be empty, because coerceIn(0, -1) throws.
            val index = mmolValues.indexOfFirst { abs(it - target) < 0.05f }
            wheel.currentItem = (if (index < 0) 0 else index).coerceIn(0, mmolValues.lastIndex)
        }
    }

    /**
     * Inflates the layout and binds every required child before returning the root. If any child
     * is missing, it throws a NullPointerException naming the first missing id.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Recreated on every view creation. Being lateinit, it must be assigned before
        // onViewCreated uses it.
        permissionExpDialog = PermissionExplainDialog(requireActivity())
        val view =
            inflater.inflate(R.layout.fragment_blood_pressure_sugar_scan, container, false)
        // Every required child view must exist; the id of the first missing one is reported.
        var missingId = R.id.back
        // Each lookup updates missingId first, then leaves the labeled block at the first null.
        // Only when all lookups succeed is the return root reached. Some views are checked for
        // presence but not kept in the binding.
        run bind@{
            val back = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@bind
            missingId = R.id.bottomControlBar
            ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@bind
            missingId = R.id.cameraContainer
            ViewBindings.findChildViewById<FrameLayout>(view, missingId) ?: return@bind
            missingId = R.id.cameraSection
            val cameraSection = ViewBindings.findChildViewById<FrameLayout>(view, missingId) ?: return@bind
            missingId = R.id.captureTips
            ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@bind
            missingId = R.id.flash_container
            ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@bind
            missingId = R.id.flashOff
            val flashOff = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@bind
            missingId = R.id.flashOn
            val flashOnView = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@bind
            missingId = R.id.focusIndicator
            val focusIndicator = ViewBindings.findChildViewById<View>(view, missingId) ?: return@bind
            missingId = R.id.guideLineView
            ViewBindings.findChildViewById<PreviewGuideLineView>(view, missingId) ?: return@bind
            missingId = R.id.help
            val help = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@bind
            missingId = R.id.iv_album
            val ivAlbum = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@bind
            missingId = R.id.iv_finger
            ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@bind
            missingId = R.id.manual_add
            val manualAdd = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@bind
            missingId = R.id.measureTypeContainer
            val measureTypeContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@bind
            missingId = R.id.measureTypePlusIcon
            ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@bind
            missingId = R.id.measureTypeSelectionBar
            val measureTypeSelectionBar = ViewBindings.findChildViewById<View>(view, missingId) ?: return@bind
            missingId = R.id.measureTypeStrip
            val measureTypeStrip = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@bind
            missingId = R.id.operationArea
            ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@bind
            missingId = R.id.previewView
            val previewView = ViewBindings.findChildViewById<PreviewView>(view, missingId) ?: return@bind
            missingId = R.id.scan_anim_bar
            val scanAnimBar = ViewBindings.findChildViewById<View>(view, missingId) ?: return@bind
            missingId = R.id.selectedImage
            val selectedImage = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@bind
            missingId = R.id.selectedImageContainer
            val selectedImageContainer = ViewBindings.findChildViewById<FrameLayout>(view, missingId) ?: return@bind
            missingId = R.id.selectedImageCornerArcs
            ViewBindings.findChildViewById<BloodOcrCornerArcsView>(view, missingId) ?: return@bind
            missingId = R.id.selectedImageOverlay
            val selectedImageOverlay = ViewBindings.findChildViewById<View>(view, missingId) ?: return@bind
            missingId = R.id.shutter
            val shutter = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@bind
            missingId = R.id.space
            val space = ViewBindings.findChildViewById<Space>(view, missingId) ?: return@bind
            missingId = R.id.take_photo
            ViewBindings.findChildViewById<FrameLayout>(view, missingId) ?: return@bind
            missingId = R.id.titleBar
            ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@bind
            missingId = R.id.touchFocusOverlay
            val touchFocusOverlay = ViewBindings.findChildViewById<View>(view, missingId) ?: return@bind
            missingId = R.id.typeBloodGlucose
            val typeBloodGlucose = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = R.id.typeBloodGlucoseRow
            val typeBloodGlucoseRow = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@bind
            missingId = R.id.typeBloodPressure
            val typeBloodPressure = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = R.id.typeBloodPressureRow
            val typeBloodPressureRow = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@bind
            // The layout root must be a ConstraintLayout, or this cast throws.
            val root = view as ConstraintLayout
            binding = BloodOcrBinding(
                root, back, cameraSection, flashOff, flashOnView, focusIndicator,
                help, ivAlbum, manualAdd, measureTypeContainer, measureTypeSelectionBar,
                measureTypeStrip, previewView, scanAnimBar, selectedImage, selectedImageContainer,
                selectedImageOverlay, shutter, space, touchFocusOverlay, typeBloodGlucose,
                typeBloodGlucoseRow, typeBloodPressure, typeBloodPressureRow
            )
            return root
        }
        // Reached only through an early return@bind, so missingId holds the first id that was not
        // found.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The job is cancelled and the handler queue emptied before binding is nulled, so queued
        // work does not run against a missing view.
        captureJob?.cancel()
        captureJob = null
        mainHandler.removeCallbacksAndMessages(null)
        binding = null
        scanAnimator?.cancel()
        scanAnimator = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed. Each value
        // is passed to a DispatchLambda holding this fragment.
        HomeLiveDataHolder.insetTop.observe(viewLifecycleOwner, Observer<Any?> {
            DispatchLambda(10, this)(it) })

        // Mirrors the back icon when the app runs right-to-left.
        ViewUtils.applyRtlMirror(binding!!.back, PulseApplication.isRtl)

        // Each view gets its own CaptureClickListener instance carrying the fragment and a
        // different integer code.
        binding!!.back.setOnClickListener(CaptureClickListener(this, 2))
        binding!!.help.setOnClickListener(CaptureClickListener(this, 3))
        binding!!.manualAdd.setOnClickListener(CaptureClickListener(this, 4))
        binding!!.typeBloodPressureRow.setOnClickListener(CaptureClickListener(this, 5))
        binding!!.typeBloodGlucoseRow.setOnClickListener(CaptureClickListener(this, 6))
        binding!!.ivAlbum.setOnClickListener(CaptureClickListener(this, 7))
        binding!!.shutter.setOnClickListener(CaptureClickListener(this, 8))
        binding!!.flashOn.setOnClickListener(CaptureClickListener(this, 0))
        binding!!.flashOff.setOnClickListener(CaptureClickListener(this, 1))

        // Styles the tabs for the starting type. Positioning the strip has to wait for layout.
        updateMeasureTypeTabs(measureType)
        val typeContainer = binding!!.measureTypeContainer
        // Row widths are zero before layout and moveTypeSelectionBar returns early on zero widths,
        // so width-dependent work is deferred to a pre-draw listener on the container.
        typeContainer.viewTreeObserver.addOnPreDrawListener(
            TypeBarWidthSync(typeContainer, this)
        )

        // FILL_CENTER crops the preview to fill the view. COMPATIBLE uses a TextureView, which
        // lets the preview be transformed like ordinary views.
        binding!!.previewView.scaleType = PreviewView.ScaleType.FILL_CENTER
        binding!!.previewView.implementationMode = PreviewView.ImplementationMode.COMPATIBLE
        // Taps on the overlay go through a GestureDetector whose listener is tied to previewView
        // and this fragment.
        binding!!.touchFocusOverlay.setOnTouchListener(
            TouchHandler(
                1,
                GestureDetector(
                    requireContext(),
                    TapFocusListener(
                        binding!!.previewView,
                        this
                    )
                )
            )
        )

        // With permission already granted, the provider is fetched asynchronously. Its completion
        // task runs on the main executor, so it may touch views.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
            == PackageManager.PERMISSION_GRANTED
        ) {
            val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())

            cameraProviderFuture.addListener(
                DispatchTask(
                    5,
                    this, cameraProviderFuture
                ), ContextCompat.getMainExecutor(requireContext())
            )
        } else {
            // Without permission, the explanation dialog appears first. The same handler class
            // then serves as the explain-reason, forward-to-settings and result callbacks of the
            // ImageLoader request.
            permissionExpDialog.showTitleAndContent(
                getString(R.string.permission_camera_exp_title),
                getString(R.string.permission_camera_exp_pulse_content)
            )
            val permissionRequest = ImageLoader.init(this)
                .permissions(*CameraActivity.PERMISSIONS)
            permissionRequest.explainReasonCallback = CameraPermissionHandler(this)
            permissionRequest.forwardToSettingsCallback = CameraPermissionHandler(this)
            permissionRequest.request(CameraPermissionHandler(this))
        }

        // The flag is written before the dialog is shown, so the guide appears only once even if
        // it is dismissed at once.
        if (!ReviewRewardPrefs.sp.getBoolean("show_capture_guide_dialog", false)) {
            ReviewRewardPrefs.sp.edit { putBoolean("show_capture_guide_dialog", true) }
            CaptureHelpDialog().show(childFragmentManager, "CaptureHelpDialog")
        }
    }

    /**
     * Icons and state update even when no camera is bound. The torch call is skipped while camera
     * is null, and bindCamera reapplies flashOn later.
     */
    fun setTorchEnabled(enabled: Boolean) {
        flashOn = enabled
        // Exactly one of the two flash icons is visible at any time.
        binding!!.flashOn.visibility = if (enabled) View.VISIBLE else View.GONE
        binding!!.flashOff.visibility = if (!enabled) View.VISIBLE else View.GONE
        camera?.cameraControl?.enableTorch(enabled)
    }

    /**
     * The selected tab is black and bold and the other is gray and normal. Any type other than
     * BLOOD_PRESSURE styles the glucose tab as selected.
     */
    fun updateMeasureTypeTabs(type: MeasureType) {
        val black = ContextCompat.getColor(requireContext(), R.color.black)
        val gray = ContextCompat.getColor(requireContext(), R.color.color_999999)
        val pressureSelected = type == MeasureType.BLOOD_PRESSURE

        binding!!.typeBloodPressure.setTextColor(if (pressureSelected) black else gray)
        binding!!.typeBloodPressure.setTypeface(null, if (pressureSelected) Typeface.BOLD else Typeface.NORMAL)

        binding!!.typeBloodGlucose.setTextColor(if (pressureSelected) gray else black)
        binding!!.typeBloodGlucose.setTypeface(null, if (pressureSelected) Typeface.NORMAL else Typeface.BOLD)
    }

    /**
     * Slides measureTypeStrip so the center of the selected tab lines up with the center of
     * measureTypeContainer, with or without animation.
     */
    fun moveTypeSelectionBar(type: MeasureType, animated: Boolean) {
        val container = binding!!.measureTypeContainer
        val strip = binding!!.measureTypeStrip
        val pressureWidth = binding!!.typeBloodPressureRow.width
        val glucoseWidth = binding!!.typeBloodGlucoseRow.width
        // Returns before layout, while widths are still zero. The glucose width is not checked
        // here.
        if (container.width <= 0 || pressureWidth <= 0) return

        // In right-to-left mode the rows start from the container's right edge. Example: container
        // 1000, pressure row 200, glucose row 300 puts the pressure center at 900 and the glucose
        // center at 650.
        val selectedCenter = if (PulseApplication.isRtl) {
            if (type == MeasureType.BLOOD_PRESSURE) {
                container.width.toFloat() - pressureWidth / 2f
            } else {
                container.width.toFloat() - pressureWidth - glucoseWidth / 2f
            }
        } else {
            if (type == MeasureType.BLOOD_PRESSURE) {
                pressureWidth / 2f
            } else {
                pressureWidth + glucoseWidth / 2f
            }
        }
        // Example in left-to-right mode with those widths: the glucose center is 200 + 150 = 350,
        // so targetX = 500 - 350 = 150.
        val targetX = container.width / 2f - selectedCenter
        if (animated) {
            // Animated moves take 200 ms. Unanimated moves jump straight to the target, as needed
            // before the first draw.
            strip.animate()
                .translationX(targetX)
                .setDuration(200)
                .start()
        } else {
            strip.translationX = targetX
        }
    }

    /**
     * Binds the back camera with a preview and an image capture use case, replacing anything
     * previously bound to the provider.
     */
    fun bindCamera() {
        val providerLocal = cameraProvider ?: return
        val previewViewLocal = binding!!.previewView
        // One 4:3 selector is shared by preview and capture so both frame the same area. AUTO
        // falls back to the closest ratio when 4:3 is unavailable.
        val resolutionSelector = ResolutionSelector.Builder()
            .setAspectRatioStrategy(
                AspectRatioStrategy(AspectRatio.RATIO_4_3, AspectRatioStrategy.FALLBACK_RULE_AUTO)
            )
            .build()
        val previewBuilder = Preview.Builder()
            .setResolutionSelector(resolutionSelector)
            .setTargetRotation(previewViewLocal.display?.rotation ?: Surface.ROTATION_0)
        val previewUseCase = previewBuilder.build().also { useCase ->
            useCase.setSurfaceProvider(previewViewLocal.surfaceProvider)
        }
        preview = previewUseCase

        val imageCaptureBuilder = ImageCapture.Builder()
            .setResolutionSelector(resolutionSelector)
            .setTargetRotation(previewViewLocal.display?.rotation ?: Surface.ROTATION_0)
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
            .setFlashMode(if (flashOn) ImageCapture.FLASH_MODE_ON else ImageCapture.FLASH_MODE_OFF)
        val captureUseCase = imageCaptureBuilder.build()
        imageCapture = captureUseCase

        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(CameraSelector.LENS_FACING_BACK)
            .build()

        try {
            // unbindAll comes first so repeated calls, such as the one from resetPreview, do not
            // stack use cases on the provider.
            providerLocal.unbindAll()
            this.camera = providerLocal.bindToLifecycle(
                viewLifecycleOwner, cameraSelector, previewUseCase, captureUseCase
            )
            // Reapplies flashOn so the torch state survives a rebind.
            this.camera?.cameraControl?.enableTorch(flashOn)
        } catch (e: Exception) {
            // A failed bind leaves the preview without a camera.
        }
    }

    /**
     * Freezes the screen on the given bitmap. It stops the camera and disables the shutter and
     * album buttons until resetPreview re-enables them.
     */
    fun showCapturedImage(bitmap: Bitmap) {
        val viewBinding = binding!!
        viewBinding.selectedImage.setImageBitmap(bitmap)
        viewBinding.selectedImage.clipToOutline = true
        // 24 dp in pixels, for example 72 px at density 3. The task is posted to run after the
        // image view's next layout pass.
        val cornerRadiusPx = 24 * resources.displayMetrics.density
        viewBinding.selectedImage.post(ViewUpdateTask(this, cornerRadiusPx, 0))
        viewBinding.selectedImageOverlay.visibility = View.VISIBLE
        viewBinding.selectedImageContainer.visibility = View.VISIBLE
        // Clears any scale or translation left from an earlier slide-in before the image is shown.
        resetSelectedImageView()
        // Set so that resetPreview knows the camera was unbound here and must be rebound.
        restartCamera = true
        cameraProvider?.unbindAll()
        camera = null
        preview = null
        imageCapture = null
        // The camera is already unbound, so only the state and icons are reset here rather than
        // calling setTorchEnabled.
        if (flashOn) {
            flashOn = false
            viewBinding.flashOn.visibility = View.GONE
            viewBinding.flashOff.visibility = View.VISIBLE
        }
        viewBinding.shutter.isEnabled = false
        viewBinding.ivAlbum.isEnabled = false
    }

    /**
     * Posted to the container so the runnable runs after the container is laid out. It receives
     * the photo inset, the scan bar and the image path.
     */
    fun showSelectedImage(imagePath: String) {
        val viewBinding = binding!!
        val scanAnimBarLocal = viewBinding.scanAnimBar
        val selectedContainer = viewBinding.selectedImageContainer
        val inset = resources.getDimension(R.dimen.blood_ocr_preview_photo_inset)
        selectedContainer.post(
            SlideInRunnable(
                selectedContainer,
                inset,
                scanAnimBarLocal,
                this,
                imagePath
            )
        )
    }

    /**
     * Undoes the captured or selected image state: it stops the scan animation, hides the image
     * layers, rebinds the camera if needed and re-enables input.
     */
    fun resetPreview() {
        scanAnimator?.cancel()
        scanAnimator = null
        binding!!.scanAnimBar.visibility = View.INVISIBLE
        resetSelectedImageView()
        binding!!.selectedImageOverlay.visibility = View.GONE
        binding!!.selectedImageContainer.visibility = View.GONE
        if (restartCamera) {
            bindCamera()
            restartCamera = false
        }
        binding!!.shutter.isEnabled = true
        binding!!.ivAlbum.isEnabled = true
    }

    /**
     * Cancels any running animation first, so an animation in progress cannot overwrite the reset
     * scale and translation.
     */
    fun resetSelectedImageView() {
        val selectedContainer = binding!!.selectedImageContainer
        selectedContainer.animate().cancel()
        selectedContainer.scaleX = 1f
        selectedContainer.scaleY = 1f
        selectedContainer.translationY = 0f
    }

    /**
     * Returns when the fragment is detached, since requireContext would throw.
     */
    fun showEditSheet(result: BloodOcrResult) {
        if(context==null) return
        val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme)
        // The "xueya" type opens the blood pressure sheet. Any other type string opens the blood
        // sugar sheet.
        val layout = if (result.type == "xueya") {
            R.layout.layout_blood_pressure_ocr_data_edit_bottom_sheet
        } else {
            R.layout.layout_blood_sugar_ocr_data_edit_bottom_sheet
        }
        val view = layoutInflater.inflate(layout, null)
        dialog.setContentView(view)
        dialog.setOnDismissListener(SheetDismissListener(this, 0))
        dialog.setOnShowListener(ai.dordevik.anurasdk.output.bloodocr.BottomSheetShowListener(dialog, this))

        // This one Calendar is shared by the date picker, the time picker and the next button, so
        // date and time edits end up in the same value that is reported.
        val now = Calendar.getInstance(Locale.getDefault())
        val dateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
        val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

        view.findViewById<View>(R.id.close).setOnClickListener(DialogDismissListener(dialog, 3))

        view.findViewById<TextView>(R.id.value_date).text = dateFormat.format(now.time)
        view.findViewById<TextView>(R.id.value_time).text = timeFormat.format(now.time)

        // num1 feeds the diastolic value in the pressure branch and the blood sugar value
        // otherwise.
        val rawValue = result.num1
        if (result.type == "xueya") {
            // The Ref wrappers let the card listeners change values that ReportClickListener reads
            // later, when the user taps next.
            val systolic = Ref.IntRef()
            // toInt truncates, then the result is clamped. For example, num2 = 300.4 gives a
            // systolic of 250, and num1 = 79.9 gives a diastolic of 79.
            systolic.element = result.num2.toInt().coerceIn(60, 250)
            val diastolic = Ref.IntRef()
            diastolic.element = rawValue.toInt().coerceIn(40, 200)
            val systolicTextView = view.findViewById<TextView>(R.id.value_systolic)
            val diastolicTextView = view.findViewById<TextView>(R.id.value_diastolic)
            systolicTextView.text = systolic.element.toString()
            diastolicTextView.text = diastolic.element.toString()

            view.findViewById<View>(R.id.card_systolic).setOnClickListener(BloodPressureInputListener(this, systolic, systolicTextView, 0))
            view.findViewById<View>(R.id.card_diastolic).setOnClickListener(BloodPressureInputListener(this, diastolic, diastolicTextView, 1))
            view.findViewById<View>(R.id.card_date).setOnClickListener(PickerClickListener(this, now, view, dateFormat, 1))
            view.findViewById<View>(R.id.card_time).setOnClickListener(PickerClickListener(this, now, view, timeFormat, 2))
            view.findViewById<View>(R.id.btn_next).setOnClickListener(ReportClickListener(dialog, this, systolic, diastolic, now, 1))
        } else {
            // Values below 36 are read as mmol/L and converted to mg/dL.
            val bloodSugarMgdl = Ref.IntRef()
            // Examples: 5.6 gives (int)100.8 = 100, 120 stays 120, 400 clamps to 378, and 1.0
            // gives 18, which clamps to 36.
            bloodSugarMgdl.element = (if (rawValue < 36.0) {
                (18 * rawValue).toInt()
            } else {
                rawValue.toInt()
            }).coerceIn(36, 378)
            val bloodSugarMmol = Ref.FloatRef()
            // The mmol/L value comes from the clamped mg/dL value, so 100 gives 5.555…, displayed
            // as "5.6".
            bloodSugarMmol.element = bloodSugarMgdl.element / 18f
            val bloodSugarValueTextView = view.findViewById<TextView>(R.id.value_blood_sugar)
            val bloodSugarUnitTextView = view.findViewById<TextView>(R.id.unit_blood_sugar)
            bloodSugarValueTextView.text = String.format("%.1f", bloodSugarMmol.element)
            // The ?. call tolerates a layout that has no unit view.
            bloodSugarUnitTextView?.text = getString(R.string.blood_sugar_unit_mmol_l)

            // The picker listener shares both Refs and the value text, so a new pick updates what
            // the next button will submit.
            view.findViewById<View>(R.id.card_blood_sugar).setOnClickListener(ReportPickerClickListener(this, bloodSugarMgdl, bloodSugarMmol, bloodSugarValueTextView))
            view.findViewById<View>(R.id.card_date).setOnClickListener(PickerClickListener(this, now, view, dateFormat, 3))
            view.findViewById<View>(R.id.card_time).setOnClickListener(PickerClickListener(this, now, view, timeFormat, 0))
            view.findViewById<View>(R.id.btn_next).setOnClickListener(ReportClickListener(dialog, this, bloodSugarMgdl, bloodSugarMmol, now, 0))
        }
        // A dim amount of zero leaves the camera screen behind the sheet undimmed.
        dialog.window?.setDimAmount(0f)
        dialog.show()
    }

    /**
     * Shows a bottom sheet with a wheel of the integers from min to max and a fixed mmHg label.
     * Save hands the wheel, min and the callback to PickerSaveListener.
     */
    fun showValuePicker(
        context: Context,
        min: Int,
        max: Int,
        initialValue: Int,
        title: String,
        onValuePicked: (Int) -> Unit,
    ) {
        val dialogView = layoutInflater.inflate(R.layout.dialog_blood_ocr_picker, null)
        dialogView.findViewById<TextView>(R.id.dialog_picker_title).text = title

        val valueWheel = dialogView.findViewById<WheelView>(R.id.dialog_picker_wheel_value)
        val unitWheel = dialogView.findViewById<WheelView>(R.id.dialog_picker_wheel_unit)
        val unitFixed = dialogView.findViewById<TextView>(R.id.dialog_picker_unit_fixed)

        // The unit wheel is hidden, and a fixed text label shows the single mmHg unit instead.
        unitWheel.visibility = View.GONE
        unitFixed.apply {
            visibility = View.VISIBLE
            text = getString(R.string.blood_ocr_mmhg)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setTextColor(ContextCompat.getColor(this.context, R.color.c_666666))
            setTypeface(null, Typeface.NORMAL)
        }

        WheelViewStyler.styleWheel(
            valueWheel,
            context,
            30f,
            Typeface.DEFAULT_BOLD
        )
        // Requires min <= max. Otherwise the list is empty and the index coercion below throws.
        val values = (min..max).map { it.toString() }
        valueWheel.adapter = TaggedAdapter(10, values)
        // The wheel index is the value's offset from min. Example: min 60, initial 120 gives index
        // 60, and an initial 300 with max 250 gives index 190.
        valueWheel.currentItem = (initialValue.coerceIn(min, max) - min)
            .coerceIn(0, values.lastIndex)

        val bottomSheetDialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme)
        bottomSheetDialog.setContentView(dialogView)
        // Back or an outside tap dismisses the sheet without invoking onValuePicked.
        bottomSheetDialog.setCancelable(true)
        bottomSheetDialog.setOnShowListener(BottomSheetShowListener(
            bottomSheetDialog, 0))

        dialogView.findViewById<View>(R.id.dialog_picker_close).setOnClickListener(DialogDismissListener(bottomSheetDialog, 4))
        dialogView.findViewById<View>(R.id.dialog_picker_cancel).setOnClickListener(DialogDismissListener(bottomSheetDialog, 5))
        // min is passed along with the wheel because wheel positions are offsets from min.
        dialogView.findViewById<View>(R.id.dialog_picker_save).setOnClickListener(
            PickerSaveListener(
                onValuePicked,
                min,
                valueWheel,
                bottomSheetDialog
            )
        )

        bottomSheetDialog.show()
    }

}
