package ai.dordevik.anurasdk.output.viewmodel

/** Sends the cropped photo ([base64] JPEG) of the food camera for recognition (ImageSavedCallback). */
class CameraAnalyzeCoroutine(private val base64: String, private val viewModel: CameraViewModel) {
    operator fun invoke() = viewModel.recognizeFood(base64)
}
