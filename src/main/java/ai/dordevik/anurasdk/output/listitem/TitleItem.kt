/*
 * ListItem holding a title string; equal titles make equal items.
 */
package ai.dordevik.anurasdk.output.listitem

data class TitleItem(val title:String): ListItem()
