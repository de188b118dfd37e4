/*
 * Non-instantiable holder of one boolean resource identifier, kept in a non-final static int.
 */
package com.midator.common;

public final class R$bool {
  private R$bool() {}

  public static int isPhone = 0x7f050002;
}
