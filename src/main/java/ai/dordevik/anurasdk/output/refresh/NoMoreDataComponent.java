/*
 * Refresh component that also accepts a no-more-data flag and returns a boolean.
 */
package ai.dordevik.anurasdk.output.refresh;

public interface NoMoreDataComponent extends RefreshComponent {
    boolean setNoMoreData(boolean noMoreData);
}
