package ai.dordevik.anurasdk.output.sheet

/** The action a bottom sheet's button runs before the sheet closes (ClickHandler kind 2). */
typealias SheetAction = () -> Unit
