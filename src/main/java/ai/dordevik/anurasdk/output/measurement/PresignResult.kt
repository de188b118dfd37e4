/*
 * Presign reply: presignedUrl receives the PUT, and fileUrl is returned afterwards.
 */
package ai.dordevik.anurasdk.output.measurement

data class PresignResult(
    val presignedUrl: String,
    val fileUrl: String
)
