/*
 * Empty interface with no methods, so implementing it adds no behavior.
 */
package ai.dordevik.anurasdk.output.markers;

public interface Marker {
}
