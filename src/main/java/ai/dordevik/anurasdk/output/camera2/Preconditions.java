/*
 * Throws NullPointerException with the given message when the reference is null; otherwise it
 * returns with no effect.
 */
package ai.dordevik.anurasdk.output.camera2;

public abstract class Preconditions {
    public static void checkNotNull(Object reference, String errorMessage) {
      if (reference == null) throw new NullPointerException(errorMessage);
    }
  }
