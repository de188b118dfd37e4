/*
 * Holds integer identifiers of seven string resources for membership period labels, with no
 * instances allowed.
 */
package com.midator.pay;

public final class R$string {

  /**
   * The identifiers rise by one in the alphabetical order of the field names, from day through
   * year.
   */
  public static int pay_member_type_day = 0x7f1403f1;
  public static int pay_member_type_default = 0x7f1403f2;
  public static int pay_member_type_lifetime = 0x7f1403f3;
  public static int pay_member_type_month = 0x7f1403f4;
  public static int pay_member_type_quarter = 0x7f1403f5;
  public static int pay_member_type_week = 0x7f1403f6;
  public static int pay_member_type_year = 0x7f1403f7;

  private R$string() {}
}
