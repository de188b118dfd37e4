/*
 * Holds integer identifiers of three string resources; the private constructor blocks
 * instantiation.
 */
package com.midator.common;

public final class R$string {

  /**
   * The three values are consecutive and follow the alphabetical order of the field names.
   */
  public static int time_hour_minute_second = 0x7f140759;
  public static int time_minute_second = 0x7f14075a;
  public static int time_second = 0x7f14075b;

  private R$string() {}
}
