/*
 * Function object that forwards its argument together with source, key and extra: kind 0 goes to
 * Transformations.a, every other kind to AutoClosingSupportSQLiteDatabase.e.
 */
package ai.dordevik.anurasdk.output.functions

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import androidx.room.support.AutoClosingRoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import java.io.Serializable
import kotlin.jvm.internal.Ref

class QueryFunction(
    val source: Any?,
    val key: Serializable?,
    val extra: Any?,
    val kind: Int
) : (Any?) -> Any? {
    /**
     * Fields are cast to the types the chosen kind expects, so a mismatch throws
     * ClassCastException at call time, not at construction.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> Transformations.a(source as (Any?) -> Any?, key as Ref.ObjectRef<Any?>, extra as MediatorLiveData<Any?>, p1)
        else -> AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.e(source as String, key as String, extra as Array<Any?>, p1 as SupportSQLiteDatabase)
    }
}
