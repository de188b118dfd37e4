// Stand-in for the phone's camera hardware (a device, not a library). CameraX runs as it is; this is
// the camera backend it is configured with in place of Camera2's: a back camera ("0") and a front
// camera ("1") whose frames are read from an input file (FileFrames.kt) and handed to the bound use
// cases (ImageAnalysis analyzers, ImageCapture pictures) through CameraX's own pipelines.
// Settings (system properties, read each time a camera opens):
//   pulse.camera.input  an image file (png/jpg/bmp/gif; a multi-frame gif or tiff is a sequence) or a
//                       folder of frames taken in name order, looped; default per lens, see FileFrames
//   pulse.camera.fps    frames a second (default 30)
package com.midator.pulse.camera

import android.content.Context
import android.util.Size
import androidx.camera.camera2.internal.Camera2UseCaseConfigFactory
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraUnavailableException
import androidx.camera.core.CameraXConfig
import androidx.camera.core.concurrent.CameraCoordinator
import androidx.camera.core.impl.AttachedSurfaceInfo
import androidx.camera.core.impl.CameraDeviceSurfaceManager
import androidx.camera.core.impl.CameraFactory
import androidx.camera.core.CameraIdentifier
import androidx.camera.core.impl.CameraInternal
import androidx.camera.core.impl.Config
import androidx.camera.core.impl.ConstantObservable
import androidx.camera.core.impl.ImageAnalysisConfig
import androidx.camera.core.impl.ImageCaptureConfig
import androidx.camera.core.impl.MutableOptionsBundle
import androidx.camera.core.impl.Observable
import androidx.camera.core.impl.OptionsBundle
import androidx.camera.core.impl.StreamSpec
import androidx.camera.core.impl.StreamUseCase
import androidx.camera.core.impl.SurfaceConfig
import androidx.camera.core.impl.SurfaceStreamSpecQueryResult
import androidx.camera.core.impl.UseCaseConfig
import androidx.camera.core.impl.UseCaseConfigFactory

object FileCamera {
    const val INPUT = "pulse.camera.input"
    const val FPS = "pulse.camera.fps"

    /** The CameraX configuration with this camera backend (the Application hands it to CameraX). */
    fun config(): CameraXConfig = CameraXConfig.Builder()
        .setCameraFactoryProvider { _, _, _, _, _, _ -> Factory() }
        .setDeviceSurfaceManagerProvider { _, _, _ -> SurfaceManager }
        .setUseCaseConfigFactoryProvider { context: Context -> UseCaseDefaults(Camera2UseCaseConfigFactory(context)) }
        .build()

    private class Factory : CameraFactory {
        private val cameras = linkedMapOf<String, CameraInternal>(
            "0" to FileCameraDevice("0", CameraSelector.LENS_FACING_BACK, 90),
            "1" to FileCameraDevice("1", CameraSelector.LENS_FACING_FRONT, 270),
        )

        override fun getCamera(cameraId: String): CameraInternal = cameras[cameraId]
            ?: throw CameraUnavailableException(CameraUnavailableException.CAMERA_ERROR, "No camera $cameraId")
        override fun getAvailableCameraIds(): Set<String> = cameras.keys
        override fun getCameraCoordinator(): CameraCoordinator = SingleCameraMode
        override fun getCameraManager(): Any? = null
        override fun getCameraPresenceSource(): Observable<List<CameraIdentifier>> =
            ConstantObservable.withValue(cameras.keys.map { CameraIdentifier.create(it) })
        override fun onCameraIdsUpdated(cameraIds: List<String>) {}
    }

    /** Streams get the largest size the use case's own resolution rules put first. */
    private object SurfaceManager : CameraDeviceSurfaceManager {
        override fun transformSurfaceConfig(
            cameraMode: Int, cameraId: String, imageFormat: Int, size: Size, streamUseCase: StreamUseCase,
        ): SurfaceConfig = SurfaceConfig.create(SurfaceConfig.getConfigType(imageFormat), SurfaceConfig.ConfigSize.PREVIEW)

        override fun getSuggestedStreamSpecs(
            cameraMode: Int, cameraId: String, existingSurfaces: List<AttachedSurfaceInfo>,
            newUseCaseConfigsSupportedSizeMap: Map<UseCaseConfig<*>, List<Size>>, isPreviewStabilizationOn: Boolean,
            hasVideoCapture: Boolean, isFeatureComboInvocation: Boolean, findMaxSupportedFrameRate: Boolean,
        ) = SurfaceStreamSpecQueryResult(
            newUseCaseConfigsSupportedSizeMap.mapValues { (_, sizes) ->
                StreamSpec.builder(sizes.firstOrNull() ?: Size(640, 480)).build()
            },
            emptyMap(), FileFrames.fps(),
        )

        override fun onCamerasUpdated(cameraIds: List<String>) {}
    }

    /** Camera2's defaults, plus image readers that this camera can fill for analysis and capture. */
    private class UseCaseDefaults(private val base: UseCaseConfigFactory) : UseCaseConfigFactory {
        override fun getConfig(captureType: UseCaseConfigFactory.CaptureType, captureMode: Int): Config {
            val config = MutableOptionsBundle.from(base.getConfig(captureType, captureMode) ?: OptionsBundle.emptyBundle())
            when (captureType) {
                UseCaseConfigFactory.CaptureType.IMAGE_ANALYSIS ->
                    config.insertOption(ImageAnalysisConfig.OPTION_IMAGE_READER_PROXY_PROVIDER, FileImageReader.PROVIDER)
                UseCaseConfigFactory.CaptureType.IMAGE_CAPTURE ->
                    config.insertOption(ImageCaptureConfig.OPTION_IMAGE_READER_PROXY_PROVIDER, FileImageReader.PROVIDER)
                else -> {}
            }
            return OptionsBundle.from(config)
        }
    }

    /** One camera at a time: no concurrent-camera pairs. */
    private object SingleCameraMode : CameraCoordinator {
        override fun getConcurrentCameraSelectors(): List<List<CameraSelector>> = emptyList()
        override fun getActiveConcurrentCameraInfos(): List<CameraInfo> = emptyList()
        override fun setActiveConcurrentCameraInfos(cameraInfos: List<CameraInfo>) {}
        override fun getPairedConcurrentCameraId(cameraId: String): String? = null
        override fun getCameraOperatingMode(): Int = CameraCoordinator.CAMERA_OPERATING_MODE_SINGLE
        override fun setCameraOperatingMode(cameraOperatingMode: Int) {}
        override fun addListener(listener: CameraCoordinator.ConcurrentCameraModeListener) {}
        override fun removeListener(listener: CameraCoordinator.ConcurrentCameraModeListener) {}
        override fun onCamerasUpdated(cameraIds: List<String>) {}
        override fun shutdown() {}
    }
}
