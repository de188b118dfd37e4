package ai.dordevik.anurasdk.output.network

/**
 * The app server's endpoints that the code names no path for, on the host the AI and OCR calls
 * use. Every answer is the {ret, serverTime, result} envelope; "result" is given per path.
 */
object ApiPaths {

    const val BASE = "https://api.example"

    /** GET ?startDate=&endDate= (yyyy-MM-dd): result List<DietWrapBean>, one per day with records. */
    const val DIET_RECORDS = "/api/fit/diet/records"

    /** POST PostAddFoodBean: the foods become one photo entry of that meal on mealTime's day. */
    const val DIET_FOOD_ADD = "/api/fit/diet/food/add"

    /** POST PostUpdateFoodBean (id = photo entry, foodId = food). */
    const val DIET_FOOD_UPDATE = "/api/fit/diet/food/update"

    /** POST PostDeleteFoodBean (id = photo entry, foodId = food). */
    const val DIET_FOOD_DELETE = "/api/fit/diet/food/delete"

    /** POST ExerciseListItemBean (day = yyyy-MM-dd); result the stored item with its id. */
    const val DIET_EXERCISE_ADD = "/api/fit/diet/exercise/add"

    /** POST ExerciseListItemBean with its id. */
    const val DIET_EXERCISE_UPDATE = "/api/fit/diet/exercise/update"

    /** POST ExerciseListItemBean with its id. */
    const val DIET_EXERCISE_DELETE = "/api/fit/diet/exercise/delete"

    /** POST {"images": base64 JPEG} or {"name", "image"}: result CameraFoodRecognizeModule. */
    const val FOOD_RECOGNIZE = "/api/fit/ai/food/recognize"

    /** POST {"foodList": [FoodListItemBean]}: result List<CameraFoodAnalysisItemBean>. */
    const val FOOD_ANALYSIS = "/api/fit/ai/food/analysis"

    /** POST NewChatParam: result the new session id (a string). */
    const val CHAT_SESSION = "/api/v1/ai/chat/session"

    /** POST multipart "file" (the review screenshot): result ReviewRewardResult. */
    const val REVIEW_UPLOAD = "/api/fit/review/upload"

    /** GET: result ReviewRewardInfo, the reward this device's passed reviews earned. */
    const val REVIEW_INFO = "/api/fit/review/info"

    fun url(path: String): String = BASE + path
}
