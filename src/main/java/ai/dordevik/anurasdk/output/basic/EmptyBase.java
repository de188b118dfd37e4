/*
 * Abstract class with no members and no behaviour of its own.
 */
package ai.dordevik.anurasdk.output.basic;

public abstract class EmptyBase {

}
