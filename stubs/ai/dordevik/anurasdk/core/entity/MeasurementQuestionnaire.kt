// Stand-in for the rPPG SDK's MeasurementQuestionnaire (proprietary, not available): the optional
// answers sent with a measurement; the app sends none and this stand-in reads none.
package ai.dordevik.anurasdk.core.entity

class MeasurementQuestionnaire
