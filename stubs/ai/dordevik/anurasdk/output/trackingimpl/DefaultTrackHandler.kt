// Stand-in for the page-tracking SDK (proprietary, not available): it is registered as the code
// shows, and records nothing.
package ai.dordevik.anurasdk.output.trackingimpl

/** The handler tracked events go to when the app sets none. */
class DefaultTrackHandler
