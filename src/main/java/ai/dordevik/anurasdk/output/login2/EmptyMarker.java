/*
 * Final class with no members; it holds no state.
 */
package ai.dordevik.anurasdk.output.login2;

public final class EmptyMarker {
}
