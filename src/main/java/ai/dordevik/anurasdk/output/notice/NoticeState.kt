package ai.dordevik.anurasdk.output.notice

import ai.dordevik.anurasdk.output.event.ShowEmptyEvent
import ai.dordevik.anurasdk.output.event.ShowErrorEvent
import ai.dordevik.anurasdk.output.event.ShowMsgList

/** The notice screen's names for the notice-list states in the event package. */
typealias NoticeState = ai.dordevik.anurasdk.output.event.NoticeState
typealias NoticeEmpty = ShowEmptyEvent
typealias NoticeLoaded = ShowMsgList
typealias NoticeNetError = ShowErrorEvent
