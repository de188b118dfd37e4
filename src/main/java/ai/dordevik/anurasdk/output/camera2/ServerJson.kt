package ai.dordevik.anurasdk.output.camera2

import ai.dordevik.anurasdk.output.records.HealthRecordReader

import kotlinx.serialization.json.Json

/**
 * The app's one kotlinx Json, for server bodies and the JSON it passes between screens, set up by
 * HealthRecordReader kind 21: unknown keys are skipped, lenient input is read and default values
 * are written.
 */
val serverJson: Json = Json { HealthRecordReader(21).invoke(this) }
