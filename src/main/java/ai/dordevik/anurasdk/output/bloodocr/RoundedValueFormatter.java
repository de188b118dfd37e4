/*
 * Shows chart values as whole numbers, rounded to nearest, so 72.5 is shown as 73 and 72.4 as 72.
 */
package ai.dordevik.anurasdk.output.bloodocr;

import com.github.mikephil.charting.formatter.ValueFormatter;

import kotlin.math.MathKt;

public final class RoundedValueFormatter extends ValueFormatter {
    @Override // com.github.mikephil.charting.formatter.ValueFormatter
    public final String getFormattedValue(float value) {
        return String.valueOf(MathKt.roundToInt(value));
    }
}
