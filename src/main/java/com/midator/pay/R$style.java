/*
 * Holds the integer identifier of a single style resource, with no instances allowed.
 */
package com.midator.pay;

public final class R$style {

  public static int dialogStyle = 0x7f1504bb;

  private R$style() {}
}
