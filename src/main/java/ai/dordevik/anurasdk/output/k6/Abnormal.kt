/*
 * Immutable data holder pairing a name with a direction string, with generated equality.
 */
package ai.dordevik.anurasdk.output.k6

data class Abnormal(val name: String, val direction: String)
