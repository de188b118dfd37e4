/*
 * ListItem holding a single Pulse; equality follows the wrapped pulse.
 */
package ai.dordevik.anurasdk.output.listitem

import com.midator.pulse.db.model.Pulse

data class PulseItem(val pulse: Pulse): ListItem()
