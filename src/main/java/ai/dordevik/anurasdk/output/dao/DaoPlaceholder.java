/*
 * Declares an empty final class with no members or behaviour.
 */
package ai.dordevik.anurasdk.output.dao;

public final class DaoPlaceholder {
}
