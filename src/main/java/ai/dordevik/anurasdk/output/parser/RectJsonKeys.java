/*
 * Name options for the JSON keys nm, r and hd, encoded once.
 */
package ai.dordevik.anurasdk.output.parser;

public abstract class RectJsonKeys {
    public static final ai.dordevik.anurasdk.output.handlers.TaggedHolder NAMES = ai.dordevik.anurasdk.output.handlers.TaggedHolder.encodeStrings("nm", "r", "hd");
}
