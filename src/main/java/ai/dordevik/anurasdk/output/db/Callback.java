/*
 * Single-method callback that receives one untyped value; ReportTask implements it.
 */
package ai.dordevik.anurasdk.output.db;

public interface Callback {
    void accept(Object value);
}
