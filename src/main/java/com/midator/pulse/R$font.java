/*
 * Holds three named int values, consecutive from 2131296256 to 2131296258.
 */
package com.midator.pulse;

public final class R$font {
    private R$font() {}

    public static int alibaba_bold = 2131296256;
    public static int alibaba_normal = 2131296257;
    public static int app_font = 2131296258;
}
