package ai.dordevik.anurasdk.output.camera2

/** Shortens a yuan amount for display: "10.00" → "10", "9.90" → "9.9"; other text stays as given. */
object PriceFormatter {
    fun format(price: String): String =
        if (price.contains('.')) price.trimEnd('0').trimEnd('.') else price
}
