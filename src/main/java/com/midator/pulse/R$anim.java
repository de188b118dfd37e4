/*
 * Holds two named int values, consecutive at 2130772033 and 2130772034.
 */
package com.midator.pulse;

public final class R$anim {
    private R$anim() {}

    public static int slide_in_right = 2130772033;
    public static int slide_out_left = 2130772034;
}
