/*
 * Mutable holder for a single text value, which is null until assigned.
 */
package ai.dordevik.anurasdk.output.payload;

public final class TextHolder {
    public String text;
}
