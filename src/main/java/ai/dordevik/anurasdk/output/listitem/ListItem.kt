package ai.dordevik.anurasdk.output.listitem

/**
 * A row of the back-camera pulse history list: a date title (TitleItem) or one pulse (PulseItem).
 */
sealed class ListItem
