/*
 * Refresh component subtype that adds no methods beyond RefreshComponent.
 */
package ai.dordevik.anurasdk.output.refresh;

public interface LoadMoreComponent extends RefreshComponent {
}
