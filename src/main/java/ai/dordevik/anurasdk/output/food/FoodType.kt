package ai.dordevik.anurasdk.output.food

/**
 * The four meals of a day. [label] is the meal name handed on as "key_from_food_type" and shown as
 * the food dialog's title; the ordinal is the mealType the server stores.
 */
enum class FoodType(val label: String) {
    BREAKFAST("Breakfast"),
    LUNCH("Lunch"),
    DINNER("Dinner"),
    SNACK("Snack");

    fun value(): String = label
}
