package ai.dordevik.anurasdk.output.u2


import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding

import com.midator.pulse.db.model.BloodPressure
import com.midator.pulse.feature.pulse.back.home.ui.fragment.BackCameraHomeFragment
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.UnsupportedEncodingException
import java.lang.reflect.Type
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.ArrayList
import java.util.Arrays
import java.util.LinkedHashSet
import java.util.Optional
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import java.util.zip.ZipInputStream

import okhttp3.ResponseBody

/**
 * Each instance plays the one role chosen by kind. Target is cast to whatever the called method
 * expects, so a method from another role throws ClassCastException.
 */
class d(@JvmField val kind: Int, @JvmField var target: Any?) : OnChartValueSelectedListener, ViewBinding {
    /**
     * The third argument is not stored.
     */
    constructor(kind: Int, target: Any?, extra: Any?) : this(kind, target)
    /**
     * Only the root is kept; the image and text views are dropped.
     */
    constructor(root: LinearLayout, imageView: ImageView, textView: TextView) : this(29, root)
    // Kind 28 carries no target; every other kind gets an 8-byte buffer.
    constructor(kind: Int) : this(kind, if (kind == 28) null else ByteBuffer.allocate(8))
    private fun clearSlotM() {}
    private fun clearSlotN() {}
    private fun clearSlotO() {}
    private fun clearSlotP() {}
    /**
     * Every kind other than 15 and 16 falls to LinearLayout, including 29 from the three-view
     * constructor.
     */
    override fun getRoot(): View { return when (kind) { 15 -> target as FrameLayout; 16 -> target as ConstraintLayout; else -> target as LinearLayout } }
    /**
     * Negative and out-of-range indexes return "" rather than throwing. A null element is returned
     * as null.
     */
    fun getItemOrEmpty(index: Int): Any? { if (index >= 0 && index < (target as List<*>).size) { return (target as List<*>).get(index) }; return "" }
    override fun onNothingSelected() {}
    /**
     * Chart x is 1-based over seven slots, with the data right-aligned. With 4 records in the last
     * seven, x = 5 gives 5 - (7 - 4) - 1 = 1, the second of those four. Kind 22 does not clamp,
     * so x must fall inside the records list or get throws. (Kinds 7, 8 and the default, for the
     * capture detail fragments and BackHomeFragment, went: those fragments set their own listeners.)
     */
    override fun onValueSelected(entry: Entry, highlight: Highlight) { when (kind) { 22 -> { val fragment3 = target as BackCameraHomeFragment; val size = (fragment3.homeViewModel.i.value!! as List<*>).size; val x = entry.x.toInt() - (7 - size) - 1; val viewModel2 = fragment3.homeViewModel; val selected2 = viewModel2.j; val records = viewModel2.h.value as List<*>?; selected2.postValue(if (records != null) records.get(x) as BloodPressure? else null); return } } }
}
