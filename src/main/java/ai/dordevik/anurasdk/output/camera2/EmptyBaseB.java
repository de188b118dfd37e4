/*
 * Declares an abstract class with no members, for use as a base type.
 */
package ai.dordevik.anurasdk.output.camera2;

public abstract class EmptyBaseB {}
