/*
 * Typeface span whose draw and measure hooks each pass the paint to applyTypeface; a null font
 * family goes to the superclass.
 */
package com.midator.common.util;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * TypefaceSpan is Parcelable, and this subclass declares no CREATOR field, so the lint check
 * asking for one is silenced.
 */
@SuppressLint("ParcelCreator")
class SpanUtils$CustomTypefaceSpan extends TypefaceSpan {
    // Reads the paint's current style, then always throws: this span holds no typeface to apply.
    public static void applyTypeface(TextPaint paint) {
        Typeface oldTypeface = paint.getTypeface();
        // A paint with no typeface set returns null here, so the style is read only when one
        // exists.
        if (oldTypeface != null) {
            oldTypeface.getStyle();
        }
        throw null;
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        applyTypeface(ds);
        throw null;
    }

    @Override
    public final void updateMeasureState(TextPaint paint) {
        applyTypeface(paint);
        throw null;
    }

    protected SpanUtils$CustomTypefaceSpan() {
        // The cast picks the String family constructor, since a bare null could also match the
        // superclass constructor that takes a Typeface.
        super((String) null);
    }
}
