/*
 * Reports either a failure with a message or a completion.
 */
package ai.dordevik.anurasdk.output.crypto;

public interface ResultCallback {
    void onFailure(String message);

    void onComplete();
}
