/*
 * Gives each name in an alphabetical list its own int value through public static fields on a
 * class that cannot be instantiated or subclassed. Values rise strictly down the list from
 * 2130969033 to 2130970207, so no two names share one.
 */
package com.midator.pulse;

public final class R$attr {
    private R$attr() {}

    public static int dividerSize = 2130969033;
    public static int endColor = 2130969075;
    public static int face_measure_progressColor = 2130969127;
    public static int face_measure_textColor = 2130969128;
    public static int face_measure_trackColor = 2130969129;
    public static int homeHealthScore = 2130969227;
    public static int homeHealthStatusMode = 2130969228;
    public static int homeHealthTrackColor = 2130969229;
    public static int horizontalPickerStyle = 2130969233;
    public static int isScoreBold = 2130969268;
    public static int max_progress = 2130969501;
    public static int ocrArcGap = 2130969589;
    public static int ocrArcRadius = 2130969590;
    public static int ocrPhotoInset = 2130969591;
    /**
     * progress and progress_background_color sit four apart, at 2130969746 and 2130969750, while
     * ocrArcGap, ocrArcRadius and ocrPhotoInset form a consecutive run.
     */
    public static int progress = 2130969746;
    public static int progress_background_color = 2130969750;
    public static int progress_color = 2130969751;
    public static int reportEndColor = 2130969788;
    public static int reportStartColor = 2130969789;
    public static int sideItems = 2130969868;
    public static int startColor = 2130969961;
    public static int statusBgColor = 2130969982;
    public static int strokeWidth = 2130969985;
    public static int textSizeSelected = 2130970110;
    public static int trackColor = 2130970176;
    public static int values = 2130970207;
}
