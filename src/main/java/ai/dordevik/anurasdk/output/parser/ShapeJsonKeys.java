/*
 * Name options for the JSON keys nm, c, o, tr and hd, encoded once.
 */
package ai.dordevik.anurasdk.output.parser;

public abstract class ShapeJsonKeys {
    public static final ai.dordevik.anurasdk.output.handlers.TaggedHolder NAMES = ai.dordevik.anurasdk.output.handlers.TaggedHolder.encodeStrings("nm", "c", "o", "tr", "hd");
}
