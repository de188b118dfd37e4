/*
 * Runs a food photo screen. Once camera permission is granted, it binds a CameraX preview and an
 * ImageCapture to the back camera. A photo picked from the gallery is re-encoded as JPEG, turned
 * into a Base64 string and handed to the view model's recognizeFood. The state field drives the
 * visible layout through updateViewsForState, which reruns whenever ProgressHolder.progress
 * changes. The click listeners and callbacks are given this activity, whose state, binding and
 * imageCapture are public, and recognition results and errors come back as LiveData observed in
 * onCreate.
 */
package com.midator.pulse.feature.diet.camera.ui.activity

import ai.dordevik.anurasdk.output.camera2.CameraImageStorage
import ai.dordevik.anurasdk.output.camera3.CameraCallback
import ai.dordevik.anurasdk.output.camera3.CameraClickListener
import ai.dordevik.anurasdk.output.camera3.CameraDismissListener
import ai.dordevik.anurasdk.output.camera3.CaptureState
import ai.dordevik.anurasdk.output.dialog4.ConfirmDialog
import ai.dordevik.anurasdk.output.dialog4.PermissionExplainDialog
import ai.dordevik.anurasdk.output.layout.AdInfoBinding
import ai.dordevik.anurasdk.output.state.ProgressHolder
import ai.dordevik.anurasdk.output.viewmodel.CameraViewModel

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Base64
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings

import com.midator.pulse.R

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

class CameraActivity : AppCompatActivity() {

    /**
     * Created on first access and scoped to this activity through ViewModelProvider, so the same
     * instance and the LiveData observed in onCreate survive a configuration change.
     */
    val viewModel: CameraViewModel by lazy { ViewModelProvider(this)[CameraViewModel::class.java] }
    /**
     * Assigned in onCreate before setContentView; every later method reads views through it, so
     * none may run before onCreate.
     */
    lateinit var binding: AdInfoBinding
    /**
     * Stays null until the provider listener in startCamera runs, and is replaced each time
     * startCamera binds again.
     */
    var imageCapture: ImageCapture? = null
    /**
     * Exposed as a plain field for Java callers; starts at INIT, becomes PROCESSING when a gallery
     * image is being sent, and returns to INIT when encoding fails.
     */
    @JvmField var state: CaptureState = CaptureState.INIT

    /**
     * Shown alongside the system permission prompt and dismissed when any permission result
     * arrives.
     */
    private lateinit var permissionExpDialog: PermissionExplainDialog
    private val cameraPermissions = arrayOf(Manifest.permission.CAMERA)


    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the window draws behind the system bars; the insets
        // listener below pads the root back out of them.
        enableEdgeToEdge()

        super.onCreate(savedInstanceState)
        // Inflated without a parent so the FrameLayout root can be wrapped in the binding and
        // passed to setContentView directly.
        val rootView = layoutInflater.inflate(R.layout.activity_camera, null, false)

        // Every view of the layout is required; a missing one fails with its resource name
        fun <T : View> requiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(id)
                )

        val camera = requiredView<PreviewView>(R.id.camera)
        val rootLayout = rootView as FrameLayout
        val cameraPhoto = requiredView<FrameLayout>(R.id.fl_camera_photo)
        val photoRecognition = requiredView<FrameLayout>(R.id.fl_camera_photo_recognition)
        val back = requiredView<AppCompatImageView>(R.id.iv_back)
        val fromAlbum = requiredView<ImageView>(R.id.iv_camera_from_album)
        val takePhoto = requiredView<ImageView>(R.id.iv_camera_take_photo)
        // Looked up only so that a missing loading view fails here; it is not passed into the
        // binding.
        requiredView<ProgressBar>(R.id.iv_loading)
        val result = requiredView<ImageView>(R.id.iv_result)
        val aiTips = requiredView<LinearLayout>(R.id.ll_ai_tips)
        val top = requiredView<LinearLayout>(R.id.ll_top)
        val cameraTips = requiredView<TextView>(R.id.tv_camera_tips)
        val statusBar = requiredView<View>(R.id.v_status_bar)
        // The arguments are positional and must follow the order of views in the constructor.
        binding = AdInfoBinding(
            rootLayout, camera, cameraPhoto, photoRecognition, back, fromAlbum,
            takePhoto, result, aiTips, top, cameraTips, statusBar
        )
        setContentView(rootLayout)

        permissionExpDialog = PermissionExplainDialog(this)

        // The observed value is ignored: each change just redraws the views for the current state,
        // and only while this activity is at least started.
        ProgressHolder.progress.observe(this) {
            updateViewsForState()
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Example: a 24 px status bar and a 48 px navigation bar give top padding 24 and
            // bottom padding 48, keeping the controls clear of the bars.
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        (binding.cid as View).setOnClickListener {
            // Closes the screen without any confirmation, even while PROCESSING, unlike the back
            // button.
            finish()
        }

        // The shutter: CameraClickListener 1 takes the picture and ImageSavedCallback turns it
        // upright by its EXIF orientation and crops it to iv_result before recognition.
        (binding.projectName as View).setOnClickListener(CameraClickListener(1, this))

        (binding.promotionName as View).setOnClickListener {
            // 启动相册选择
            val intent = Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            )
            // Request code 1 is the only one onActivityResult accepts; any other picker result is
            // ignored.
            startActivityForResult(intent, 1)
        }

        // A recognized photo opens the food confirmation (CameraCallback 2); no food found asks to
        // try again.
        viewModel.recognitionResult.observe(this) { CameraCallback(2, this).invoke(it) }

        // A failed recognition shows the network error; dismissing it returns to INIT, which clears
        // the shown image and brings back the capture controls.
        viewModel.recognitionError.observe(this) { CameraCallback(1, this).invoke(true) }


        // Runs last, after binding exists, since the granted branch posts to binding.previewView.
        checkCameraPermission()
    }

    /**
     * With the permission missing, it shows the explanation dialog and the system prompt together
     * and leaves starting the camera to onRequestPermissionsResult; otherwise it starts the camera
     * right away.
     */
    fun checkCameraPermission() {
        if (packageManager.checkPermission(
                cameraPermissions[0], packageName
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            permissionExpDialog.showTitleAndContent(
                getString(R.string.permission_camera_exp_title),
                getString(R.string.permission_camera_exp_content)
            )
            // Request code 4 must match the check in onRequestPermissionsResult.
            requestPermissions(cameraPermissions, 4)
        } else {
            // Posting to the preview view defers startCamera to the main thread's queue, after the
            // current layout pass.
            binding.previewView.post { startCamera() }
        }
    }

    /**
     * Binds the preview and the photo capture to the back camera.
     */
    private fun startCamera() {
        // The provider arrives asynchronously; the listener runs on the main executor so it can
        // touch views and this activity.
        val providerFuture = ProcessCameraProvider.getInstance(this)
        providerFuture.addListener({
            // If the provider cannot be obtained, a toast is shown and neither preview nor capture
            // is bound, leaving imageCapture null.
            val cameraProvider = try { providerFuture.get() } catch (e: Exception) {
                Toast.makeText(this, getString(R.string.CAMERA_NOT_SUPPORTED_ERROR), Toast.LENGTH_LONG).show()
                return@addListener
            }
            val preview = Preview.Builder().build()
            preview.setSurfaceProvider(binding.previewView.surfaceProvider)
            val capture = ImageCapture.Builder().build()
            imageCapture = capture
            // Unbinding first lets startCamera run more than once, for example after a second
            // permission grant, without binding the use cases twice.
            cameraProvider.unbindAll()
            // Bound to this activity's lifecycle, so the camera stops and restarts with the
            // activity without explicit calls.
            cameraProvider.bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, capture)
        }, ContextCompat.getMainExecutor(this))
    }

    /**
     * Confirming closes the screen while recognition is still running; the dismiss listener is
     * attached after show and applies to every way the dialog closes.
     */
    fun showRecognitionDialog() {
        val dialog = ConfirmDialog(this, 1)
        dialog.setTitle(R.string.dialog_hint)
        dialog.setMessage(R.string.dialog_food_recognition)
        dialog.setPositiveButton(R.string.dialog_confirm) {
            finish()
        }
        dialog.show()
        dialog.setOnDismissListener(CameraDismissListener())
    }

    /**
     * Only INIT and PROCESSING change any view; the other states keep whatever layout was last
     * drawn.
     */
    fun updateViewsForState() {
        when (state) {
            CaptureState.INIT -> {
                /* 初始加载 */
                (binding.jkey as View).visibility = TextView.VISIBLE
                binding.loadingLayout.visibility = FrameLayout.GONE
                (binding.channel as View).visibility = FrameLayout.VISIBLE
                (binding.content as View).setBackgroundResource(R.color.black_60)
                // Clearing the bitmap drops the previously shown photo.
                binding.cropImage.setImageBitmap(null)
            }

            CaptureState.TAKE_PHOTO -> {
                /* 拍摄 */
            }

            CaptureState.PROCESSING -> {
                /* 处理中 */
                (binding.jkey as View).visibility = TextView.GONE
                (binding.adAName as View).visibility = LinearLayout.VISIBLE
                binding.loadingLayout.visibility = FrameLayout.VISIBLE
                (binding.channel as View).visibility = FrameLayout.GONE
                (binding.content as View).setBackgroundResource(R.color.black)
            }

            CaptureState.FINISH -> {
                /* 处理完成 */
            }

            CaptureState.ERROR -> {
                /* 错误 */
            }
        }
    }

    /**
     * 处理返回按钮
     */
    override fun onBackPressed() {
        // During PROCESSING, back asks through the confirm dialog instead of leaving; in every
        // other state it behaves normally.
        if (state == CaptureState.PROCESSING) {
            showRecognitionDialog()
        } else {
            super.onBackPressed()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the gallery pick with request code 1 is handled; a cancelled pick or a missing data
        // URI leaves state unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // 获取选中图片的 Uri
            val imageUri = data?.data
            if (imageUri != null) {
                // 显示图片到 ImageView
                binding.cropImage.setImageURI(imageUri)

                // PROCESSING is set and drawn before the slow decode and encode below.
                state = CaptureState.PROCESSING
                updateViewsForState()

                // 转换为 Base64
                val imgPath = CameraImageStorage.getCameraImageFile(this).absolutePath
                var base64String: String?

                try {
                    val inputStream = contentResolver.openInputStream(imageUri)
                    // A stream that cannot be decoded gives a null bitmap; the compress call on it
                    // throws and sends control to the fallback below.
                    val selectedBitmap = inputStream.use { BitmapFactory.decodeStream(it) }

                    // 保存 Bitmap 到文件
                    val file = File(imgPath)
                    FileOutputStream(file).use { fos ->
                        selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos)
                        fos.flush()
                        fos.close()
                    }

                    // 将保存的文件路径传递给 encodeImageToBase64
                    base64String = encodeImageToBase64(imgPath)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // The fallback skips the file and encodes the picked image straight from its
                    // URI at JPEG quality 100.
                    try {
                        // 如果保存失败，尝试直接转换Bitmap
                        val inputStream = contentResolver.openInputStream(imageUri)
                        val selectedBitmap = inputStream.use { BitmapFactory.decodeStream(it) }
                        val outputStream = ByteArrayOutputStream()
                        selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                        val imageBytes = outputStream.toByteArray()
                        base64String = Base64.encodeToString(imageBytes, Base64.NO_WRAP)
                    } catch (e2: Exception) {
                        e2.printStackTrace()
                        base64String = null
                    }
                }

                // A null string means both paths failed: state returns to INIT so the capture
                // controls come back without a recognition call.
                if (base64String != null) {
                    viewModel.recognizeFood(base64String)
                } else {
                    state = CaptureState.INIT
                    updateViewsForState()
                }
            }
        }
    }

    companion object {
        /** The permissions the camera screens ask for. */
        @JvmField
        val PERMISSIONS = arrayOf(Manifest.permission.CAMERA)

        /**
         * Rotates around the origin with filtering; createBitmap sizes the result to the rotated
         * bounds, so a 400x300 bitmap turned by 90 becomes 300x400.
         */
        fun rotateBitmap(activity: CameraActivity, b: Bitmap, angle: Float): Bitmap {
            val matrix = Matrix()
            matrix.postRotate(angle)
            return Bitmap.createBitmap(b, 0, 0, b.width, b.height, matrix, true)
        }


        /**
         * Returns null instead of throwing; a missing or undecodable file gives a null bitmap
         * whose compress call throws and is caught.
         */
        fun encodeImageToBase64(imagePath: String): String? {
            try {
                // 加载Bitmap图片
                val bitmap = BitmapFactory.decodeFile(imagePath)

                // 将Bitmap压缩并转换为字节数组
                val outputStream = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                // NO_WRAP yields a single line with no line breaks; the length is four times the
                // byte count divided by three, rounded up, so 300000 JPEG bytes give 400000
                // characters.
                val imageBytes = outputStream.toByteArray()

                // 将字节数组编码为Base64字符串
                return Base64.encodeToString(imageBytes, Base64.NO_WRAP)
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The explanation dialog is dismissed for any request code, before the result is checked.
        permissionExpDialog.dismiss()

        if (requestCode == 4) {
            // If the request is interrupted, grantResults is empty and the camera is not started.
            if (grantResults.isEmpty()) return
            // Any denied entry shows a toast and returns without starting the camera; for example,
            // results [GRANTED] start it and [DENIED] do not.
            for (i in grantResults) {
                if (i != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(
                        this, getString(R.string.no_camera_permission), Toast.LENGTH_SHORT
                    ).show()
                    return
                }
            }
            // Posted to the preview view, just as in the granted branch of checkCameraPermission.
            binding.previewView.post { startCamera() }
        }
    }
}
