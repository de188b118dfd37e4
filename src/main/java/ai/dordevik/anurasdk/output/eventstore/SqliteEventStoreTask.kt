/*
 * Bundles several unrelated roles in one class: login analytics callbacks, a view-binding root,
 * factories for event runtime and job scheduling, drawable transcoding, markup rendering into a
 * TextView, image decoding and type detection, and storing and reading events in SQLite. Each
 * constructor fixes `kind` and fills the three untyped slots `owner`, `values` and `callback`,
 * whose meaning depends on that kind. Each method casts the slots to the types its role expects,
 * so calling a method on an instance built for another role fails with ClassCastException. Event
 * storage runs in two steps: `execute` passes a kind-26 instance to `inTransaction`, and that
 * instance's `apply` writes the rows. A kind-25 instance's `apply` reads rows back into
 * `PersistedEvent`s.
 */
package ai.dordevik.anurasdk.output.eventstore

import ai.dordevik.anurasdk.output.analytics.LoginAnalytics
import ai.dordevik.anurasdk.output.animation.ShapeAnimation
import ai.dordevik.anurasdk.output.bitmap.BitmapResourceHolder
import ai.dordevik.anurasdk.output.bitmap.PooledBufferedInputStream
import ai.dordevik.anurasdk.output.blocks.BlockParser
import ai.dordevik.anurasdk.output.builders.ComponentBuilder
import ai.dordevik.anurasdk.output.clock.WallClock
import ai.dordevik.anurasdk.output.config.ConfigEntry
import ai.dordevik.anurasdk.output.context.ContextHolder
import ai.dordevik.anurasdk.output.convert.BitmapTranscoder
import ai.dordevik.anurasdk.output.coroutines.CoroutineDispatchers
import ai.dordevik.anurasdk.output.coroutines.launch
import ai.dordevik.anurasdk.output.handlers.AnimatedDrawable
import ai.dordevik.anurasdk.output.drawable.CompositeHolder
import ai.dordevik.anurasdk.output.encoding.PayloadEncoding
import ai.dordevik.anurasdk.output.encoding.PayloadTransformer
import ai.dordevik.anurasdk.output.guard.GuardedSection
import ai.dordevik.anurasdk.output.handlers.IndexedHandler
import ai.dordevik.anurasdk.output.holders.MultiHolder
import ai.dordevik.anurasdk.output.inject.ValueProvider
import ai.dordevik.anurasdk.output.inlines.InlineFactory
import ai.dordevik.anurasdk.output.jobs.EventUploader
import ai.dordevik.anurasdk.output.jobs.JobScheduling
import ai.dordevik.anurasdk.output.jobs.SchedulerSettings
import ai.dordevik.anurasdk.output.jobs.WorkStarter
import ai.dordevik.anurasdk.output.loader.DecodeOptions
import ai.dordevik.anurasdk.output.loader.HeaderParser
import ai.dordevik.anurasdk.output.loading.LoadCallback
import ai.dordevik.anurasdk.output.login.LoginCallback
import ai.dordevik.anurasdk.output.network.ResponseCallback
import ai.dordevik.anurasdk.output.network.ResponseDecoder
import ai.dordevik.anurasdk.output.nodes.DocumentNode
import ai.dordevik.anurasdk.output.parser.BlockDocumentParser
import ai.dordevik.anurasdk.output.parser.InlineTextParser
import ai.dordevik.anurasdk.output.persistence.EventStore
import ai.dordevik.anurasdk.output.persistence.PersistedEvent
import ai.dordevik.anurasdk.output.persistence.SqliteEventStore
import ai.dordevik.anurasdk.output.persistence.TransactionFunction
import ai.dordevik.anurasdk.output.priority.PriorityMapping
import ai.dordevik.anurasdk.output.provider.ComponentProvider
import ai.dordevik.anurasdk.output.providers.IndexedProvider
import ai.dordevik.anurasdk.output.registry.NodeRegistry
import ai.dordevik.anurasdk.output.resource.BitmapStore
import ai.dordevik.anurasdk.output.resource.BytePool
import ai.dordevik.anurasdk.output.rewind.StreamRewinder
import ai.dordevik.anurasdk.output.richtext.SpanBuilder
import ai.dordevik.anurasdk.output.richtext.SpanEntry
import ai.dordevik.anurasdk.output.richtext.SpannableText
import ai.dordevik.anurasdk.output.scheduler.DefaultScheduler
import ai.dordevik.anurasdk.output.scheduler.EventScheduler
import ai.dordevik.anurasdk.output.session.SessionHolder
import ai.dordevik.anurasdk.output.shapes.LayerMask
import ai.dordevik.anurasdk.output.storage.StoreProvider
import ai.dordevik.anurasdk.output.stream.SourceStream
import ai.dordevik.anurasdk.output.support.ByteBufferInputStream
import ai.dordevik.anurasdk.output.support.ByteBuffers
import ai.dordevik.anurasdk.output.support.Checks
import ai.dordevik.anurasdk.output.textspans.MeasuredSpan
import ai.dordevik.anurasdk.output.textspans.TextViewSpan
import ai.dordevik.anurasdk.output.token.TokenRequest
import ai.dordevik.anurasdk.output.transcoder.AnimatedTranscoder
import ai.dordevik.anurasdk.output.transcoder.Transcoder
import ai.dordevik.anurasdk.output.transport.DeliveryContext
import ai.dordevik.anurasdk.output.transport.EncodedPayload
import ai.dordevik.anurasdk.output.transport.EventRuntime
import ai.dordevik.anurasdk.output.transport.EventTransport
import ai.dordevik.anurasdk.output.transport.PendingEvent
import ai.dordevik.anurasdk.output.util.EventTracker
import ai.dordevik.anurasdk.output.camera2.ImageTypeParsers
import ai.dordevik.anurasdk.output.util.LogTags
import ai.dordevik.anurasdk.output.util.Toasts

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.ParcelFileDescriptor
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.Base64
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding

import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder
import com.midator.pulse.R.string
import com.tools.pay.PaySdk

import java.io.FileInputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.CountDownLatch

import org.json.JSONObject

/**
 * Multi-purpose component; [kind] selects which of its roles an instance plays.
 */
@Suppress("UNCHECKED_CAST")
class SqliteEventStoreTask : LoginCallback, ViewBinding, Transcoder, ComponentProvider, GuardedSection,
    TransactionFunction, ResponseCallback {
    /**
     * Fixed at construction. `getRoot`, `get`, `decodeBitmap`, `getImageType`, `apply` and
     * `toString` branch on it; the other methods read the slots directly.
     */
    @JvmField
    val kind: Int
    /**
     * First untyped slot. Depending on kind it holds the login source string, the root view, a
     * StreamRewinder (kind 12), a BytePool (kind 13), a SqliteEventStore (kinds 25 and 26) or the
     * id stored by `awaitMatch`.
     */
    @JvmField
    var owner: Any? = null
    /**
     * Second untyped slot. Depending on kind it holds a lock object (kind 27), a LifecycleOwner, a
     * BytePool, the header parser list (kind 13), a DeliveryContext or the list that receives read
     * events (kind 25).
     */
    @JvmField
    var values: Any? = null
    /**
     * Third untyped slot. Depending on kind it holds a completion function, a CountDownLatch,
     * header parsers, a ParcelFileDescriptorRewinder, a PendingEvent, the plugin list or the value
     * `awaitMatch` compares against.
     */
    @JvmField
    var callback: Any? = null

    /**
     * Leaves all three slots null. Only methods that read no slot work until a caller assigns the
     * public fields directly.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * General form. `execute` uses it to build the kind-26 store step as (store, context, event,
     * 26).
     */
    constructor(owner: Any?, values: Any?, callback: Any?, kind: Int) {
        this.kind = kind
        this.owner = owner
        this.values = values
        this.callback = callback
    }

    /**
     * Kind 27 is used only with `awaitMatch`, which synchronizes and waits on this object.
     */
    constructor() {
        this.kind = 27
        // Lock object used by awaitMatch
        this.values = Any()
    }

    /**
     * Kind 17 keeps a URL string in `owner` and headers in `callback`. `toString` prints both.
     */
    constructor(stringRes2: String, headerSignature: Map<*, *>, map: ByteArray) {
        this.kind = 17
        this.owner = stringRes2
        this.values = map
        this.callback = headerSignature
    }

    /**
     * Kind 23. For each LayerMask in `data`, `owner` gets a shape animation built from the path
     * keyframes and `values` gets the opacity animation. Both lists stay index-aligned with
     * `data`, so mask i's path and opacity animations sit at index i. Any element that is not a
     * LayerMask throws ClassCastException.
     */
    constructor(data: List<*>) {
        this.kind = 23
        this.callback = data
        this.owner = ArrayList<Any?>(data.size)
        this.values = ArrayList<Any?>(data.size)
        var i = 0
        while (i < data.size) {
            val masks = this.owner as ArrayList<Any?>
            val path = (data[i] as LayerMask).path
            masks.add(ShapeAnimation(path.keyframes as List<*>))
            val opacity = (data[i] as LayerMask).opacity
            (this.values as ArrayList<Any?>).add(opacity.createAnimation())
            ++i
        }
    }

    /**
     * Kind 20 is the markup renderer used by `setMarkdown`. `owner` holds the parser
     * configuration, `values` holds the rendering configuration and `callback` holds the plugin
     * list.
     */
    constructor(values: MultiHolder, transform: CompositeHolder, plugins: List<*>) {
        this.kind = 20
        val bufferType = TextView.BufferType.SPANNABLE
        this.owner = values
        this.values = transform
        this.callback = plugins
    }

    /**
     * Kind 12 is a stream-backed image source. The stream is wrapped in a StreamRewinder with the
     * pool, so `decodeBitmap` and `getImageType` can reset it to its start before each read. A
     * null pool or parser list throws with the given message before anything is stored.
     */
    constructor(chunkLength: SourceStream, orientation: ArrayList<*>, values: BytePool) {
        this.kind = 12
        Checks.checkNotNull(values, "Argument must not be null")
        this.values = values
        Checks.checkNotNull(orientation, "Argument must not be null")
        this.callback = orientation
        this.owner = StreamRewinder(chunkLength, values)
    }

    /**
     * Kind 13 is a file-descriptor image source. Its slot layout differs from kind 12: pool in
     * `owner`, parsers in `values`, rewinder in `callback`. `getImageType` reads the slots in this
     * order for every kind other than 11 and 12.
     */
    constructor(owner: ParcelFileDescriptor, callback: ArrayList<*>, values: BytePool) {
        this.kind = 13
        Checks.checkNotNull(values, "Argument must not be null")
        this.owner = values
        Checks.checkNotNull(callback, "Argument must not be null")
        this.values = callback
        this.callback = ParcelFileDescriptorRewinder(owner)
    }

    /**
     * Kind 2 holds a load job, its callback and the request.
     */
    constructor(job: LoadJob, loadCallback: LoadCallback, request: LoadRequest) {
        this.kind = 2
        this.callback = job
        this.values = loadCallback
        this.owner = request
    }

    private fun noOpFirst() {
    }

    private fun noOpSecond() {
    }

    /** Stores [id] and waits once on the lock until the expected value is the same instance. */
    fun awaitMatch(id: Int?): Boolean {
        // The id is stored before the lock is taken. The lock comes from `values`, so this needs a
        // kind-27 instance. The comparison is by identity, not by value, so two boxed Integers
        // with the same value but different objects do not match. Autoboxing reuses cached objects
        // for -128..127, so values in that range do match.
        this.owner = id
        val lock = this.values!!
        return synchronized(lock) {
            // Waits at most once, with no timeout. After a notify, a spurious wakeup or an
            // interrupt (which is swallowed), the result is simply the identity check below, so
            // the method can return false without ever seeing a match.
            if ((this.callback as Int?) !== id) {
                try {
                    (lock as java.lang.Object).wait(0L)
                } catch (ex: InterruptedException) {
                }
            }
            (this.callback as Int?) === id
        }
    }

    /**
     * `owner` is the login source string, `values` a LifecycleOwner and `callback` a no-argument
     * function. The success event is logged first. The function then runs on the IO dispatcher in
     * the lifecycle scope, so this method returns before it runs, and the function is cancelled if
     * that lifecycle is destroyed first.
     */
    override fun trackLogin(type: String) {
        val session = SessionHolder.current
        // The VIP flag is read at call time and passed to the analytics event.
        val vip = PaySdk.isVip
        LoginAnalytics.loginSuccess(type, this.owner as String, vip)
        val onDone = this.callback as Function0<*>
        (this.values as LifecycleOwner).lifecycleScope.launch(CoroutineDispatchers.IO) {
            onDone.invoke()
        }
    }

    /**
     * `owner` holds the root view, and `kind` only chooses the cast. Kinds 7 and 9 and any
     * unlisted kind cast to LinearLayout, 6 and 8 to ConstraintLayout, 4 to CardView and 5 to
     * FrameLayout. A view of another type throws ClassCastException.
     */
    override fun getRoot(): View {
        return when (this.kind) {
            7 -> this.owner as LinearLayout
            6 -> this.owner as ConstraintLayout
            8 -> this.owner as ConstraintLayout
            4 -> this.owner as CardView
            5 -> this.owner as FrameLayout
            9 -> this.owner as LinearLayout
            else -> this.owner as LinearLayout
        }
    }

    override fun reportLoginCancel() {
        val session = SessionHolder.current
        val vip = PaySdk.isVip
        val source = this.owner as String
        // The VIP flag is sent as the text "true" or "false".
        EventTracker.track("event_login_cancel", mapOf("source" to source, "isVip" to vip.toString()))
    }

    override fun logFailure(type: String, code: String, reason: String, msg: String) {
        // Joins the four parts into one string. For example, type=a, code=1, reason=r, msg=m gives
        // "type=a,code=1,reason=r,msg=m".
        val message = "type=$type,code=$code,reason=$reason,msg=$msg"
        val session = SessionHolder.current
        val vip = PaySdk.isVip
        LoginAnalytics.loginError(message, this.owner as String, vip)
    }

    override fun showLoginFailed() {
        Toasts.show(string.settings_login_failed)
    }

    /**
     * Parses the body as a JSON response. When "result" is 0, it decodes the hex "data" with the
     * string held in `values`, stores the decoded "accessCode" as `errorMessage` and sets
     * `authError` to "01128". Any other result leaves `authError` as that result's digits, with an
     * empty message. Any exception (bad JSON, a missing field, bad hex or a decode failure) sets
     * `authError` to "51128".
     */
    override fun onFailure(body: String) {
        var errorMessage = ""
        var authError: String
        try {
            val jBody = JSONObject(body)
            authError = jBody.getInt("result").toString()
            if ("0" == authError) {
                var data = jBody.getString("data")
                val table = ResponseDecoder.bytes
                // "data" is hex text; pad to an even length and turn it into bytes
                if (data.length % 2 != 0) {
                    // An odd-length string gets a leading zero. For example, "abc" becomes "0abc",
                    // which yields the bytes 0x0a and 0xbc.
                    data = "0" + data
                }
                val size = data.length / 2
                val raw = ByteArray(size)
                for (i in 0 until size) {
                    val start = i * 2
                    // Two hex characters are parsed with radix 16 and then narrowed to a byte. For
                    // example, "ff" gives 255, which becomes -1 as a byte.
                    raw[i] = Integer.parseInt(data.substring(start, start + 2), 16).toByte()
                }
                val dec = ResponseDecoder.decode(false, raw, this.values as String)
                val njBody = JSONObject(dec).getString("accessCode")
                errorMessage = njBody
                authError = "01128"
            }
        } catch (e: Exception) {
            authError = "51128"
        }
        // All result fields are written on every path, with a fixed authCode of "2", rspcode 0 and
        // the current time. The latch is counted down last. CountDownLatch makes writes done
        // before countDown visible to a thread returning from await, so the waiting thread sees
        // the complete result.
        val tokenCodeResultResult = (this.owner as TokenRequest).result
        tokenCodeResultResult.errorMessage = errorMessage
        tokenCodeResultResult.authError = authError
        tokenCodeResultResult.authCode = "2"
        tokenCodeResultResult.firstLogin = ""
        tokenCodeResultResult.rspcode = 0
        tokenCodeResultResult.timestamp = System.currentTimeMillis()
        (this.callback as CountDownLatch).countDown()
    }

    /**
     * Sets only `authError` to "51128". The other result fields keep their earlier values before
     * the latch releases the waiting thread.
     */
    override fun onComplete() {
        (this.owner as TokenRequest).result.authError = "51128"
        (this.callback as CountDownLatch).countDown()
    }

    /**
     * Kind 19 builds an EventRuntime from a new wall clock, an IndexedProvider(14) in the
     * uptime-clock position, and the scheduler, uploader and work starter pulled from the three
     * slot providers. Any other kind builds JobScheduling from the held context, store and
     * settings. Every call creates new objects; nothing is cached.
     */
    override fun get(): Any? {
        return when (this.kind) {
            19 -> {
                val clock = WallClock()
                val uptimeClock = IndexedProvider(14)
                val scheduler = (this.owner as ValueProvider).get() as EventScheduler
                val uploader = (this.values as ComponentBuilder).get() as EventUploader
                val initializer = (this.callback as MultiHolder).get() as WorkStarter
                EventRuntime(clock, uptimeClock, scheduler, uploader, initializer)
            }
            else -> {
                val context = (this.owner as ContextHolder).target as Context
                val store = (this.values as StoreProvider).get() as EventStore
                val settings = (this.callback as IndexedProvider).get() as SchedulerSettings
                JobScheduling(context, store, settings)
            }
        }
    }

    /**
     * A BitmapDrawable has its bitmap wrapped in a resource from the BitmapStore in `owner` and is
     * passed to the bitmap transcoder in `values`. An AnimatedDrawable passes the original
     * resource to the transcoder in `callback`. Any other drawable, or null, returns null.
     */
    override fun transcode(resource: ResourceHandle, options: DecodeOptions): ResourceHandle? {
        val drawable = resource.get() as Drawable?
        if (drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap
            val bitmapResource = BitmapResourceHolder.obtain(this.owner as BitmapStore, bitmap)
            return (this.values as BitmapTranscoder).transcode(bitmapResource, options)
        }
        if (drawable is AnimatedDrawable) {
            return (this.callback as AnimatedTranscoder).transcode(resource, options)
        }
        return null
    }

    /**
     * `owner` is the set of supported encodings. An unsupported encoding throws
     * IllegalArgumentException listing that set. Otherwise a new transport is built from the held
     * DeliveryContext and EventRuntime.
     */
    fun createEncoder(kind: PayloadEncoding, callback: PayloadTransformer): EventTransport {
        val supported = this.owner as Set<*>
        if (!supported.contains(kind)) {
            throw IllegalArgumentException(
                String.format("%s is not supported byt this factory. Supported encodings are: %s.", kind, supported)
            )
        }
        return EventTransport(this.values as DeliveryContext, kind, callback, this.callback as EventRuntime)
    }

    /** Parses [s] line by line as markup and shows the rendered text in [view]. */
    fun setMarkdown(view: TextView, s: String?) {
        val plugins = this.callback as List<*>
        val holder = this.owner as MultiHolder
        if (s == null) {
            throw NullPointerException("input must not be null")
        }
        val defaults = BlockDocumentParser.defaults
        val blockFactories = holder.blockFactories as ArrayList<*>
        val delimiterProcessors = holder.delimiterProcessors as ArrayList<*>
        val inlineFactory = holder.delegate as InlineFactory
        val parser = BlockDocumentParser(blockFactories, inlineFactory, delimiterProcessors)
        // `lineStart` is the start of the current line. The inner scan stops at the next '\n' or
        // '\r', and `lineEnd` becomes -1 when no break remains, which starts the final pass. For
        // "a\r\nb", the line "a" ends at index 1, the "\r\n" pair moves `lineStart` to 3, and "b"
        // is parsed as the last line.
        var lineStart = 0
        while (true) {
            val length = s.length
            var lineEnd = lineStart
            while (true) {
                if (lineEnd >= length) {
                    lineEnd = -1
                    break
                }
                val ch = s[lineEnd]
                if (ch == '\n' || ch == '\r') {
                    break
                }
                lineEnd++
            }
            if (lineEnd == -1) {
                // Parses the remainder only when text is left. With "a\n", `lineStart` reaches the
                // length, so no empty trailing line is parsed, and empty input parses no lines.
                if (s.length > 0 && (lineStart == 0 || lineStart < s.length)) {
                    parser.parseLine(s.substring(lineStart))
                }
                // Inline parsing has to wait until every line has been parsed and the document
                // block finalized. Link definitions collected during the block pass are only
                // complete then, and the inline parser is built from them and the delimiter
                // processors.
                parser.finalizeBlock(parser.documentBlock)
                val definitions = parser.definitions
                val processors = parser.delimiterProcessors
                val inlineContext = CompositeHolder(1, processors, definitions)
                val inlineParser = InlineTextParser(inlineContext)
                val blockIterator = parser.blockParsers.iterator()
                while (blockIterator.hasNext()) {
                    (blockIterator.next() as BlockParser).parseInlines(inlineParser)
                }
                val document = parser.documentParser.document as DocumentNode
                val postIterator = (holder.postProcessors as ArrayList<*>).iterator()
                if (postIterator.hasNext()) {
                    postIterator.next()
                    throw ClassCastException()
                }
                // The visitor walks the document and fills the SpanBuilder with text and a queue
                // of spans. Each span is then applied to a new spannable at its recorded start,
                // end and flags.
                val factory = this.values as CompositeHolder
                val config = ConfigEntry(1)
                val registry = factory.primary as NodeRegistry
                val handler = IndexedHandler(13)
                val spanBuilder = SpanBuilder()
                val nodeMap = Collections.unmodifiableMap(registry.entries as Map<Any?, Any?>)
                val provider = factory.secondary as ValueProvider
                val visitor = MultiHolder(provider, config, spanBuilder, nodeMap, handler)
                visitor.visit(document)
                val rendered = visitor.delegate as SpanBuilder
                val text = rendered.text
                var builder: SpannableStringBuilder = SpannableText(text)
                for (entry in rendered.spans as ArrayDeque<SpanEntry>) {
                    builder.setSpan(entry.what, entry.start, entry.end, entry.flags)
                }
                // If rendering produced no text from non-empty input, the raw input is shown
                // instead, so such input never leaves the view blank.
                if (TextUtils.isEmpty(builder) && !TextUtils.isEmpty(s)) {
                    builder = SpannableStringBuilder(s)
                }
                // The body does not use `plugin`, so with N plugins the same work runs N times,
                // and with no plugins nothing here runs. Widths are rounded to the nearest integer
                // (12.5 gives 13, 12.4 gives 12). Existing TextViewSpans are removed first, so one
                // span covers the text. Flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE.
                for (plugin in plugins) {
                    val measured = builder.getSpans(0, builder.length, MeasuredSpan::class.java)
                    if (measured != null) {
                        val paint = view.paint
                        for (span in measured) {
                            span.width = (paint.measureText(span.text) + 0.5f).toInt()
                        }
                    }
                    val attached = builder.getSpans(0, builder.length, TextViewSpan::class.java)
                    if (attached != null) {
                        for (span in attached) {
                            builder.removeSpan(span)
                        }
                    }
                    val viewSpan = TextViewSpan()
                    WeakReference(view)
                    builder.setSpan(viewSpan, 0, builder.length, 18)
                }
                // The SPANNABLE buffer type keeps the text as a Spannable inside the TextView.
                view.setText(builder, TextView.BufferType.SPANNABLE)
                // A link movement method is installed only when none is set and at least one
                // plugin exists. This makes link spans respond to taps.
                for (plugin in plugins) {
                    if (view.movementMethod == null) {
                        view.movementMethod = LinkMovementMethod.getInstance()
                    }
                }
                return
            }
            parser.parseLine(s.substring(lineStart, lineEnd))
            lineStart = lineEnd + 1
            // Treat "\r\n" as a single line break
            if (lineStart < s.length && s[lineEnd] == '\r' && s[lineStart] == '\n') {
                lineEnd += 2
                lineStart = lineEnd
            }
        }
    }

    /**
     * Every branch first rewinds its source, so repeated decodes (for example a bounds-only pass
     * and then a full decode) each read from byte 0. Kind 12 resets the pooled stream, kind 11
     * rewinds the ByteBuffer in `owner` and reads it through a stream wrapper, and any other kind
     * rewinds the file descriptor and decodes from it.
     */
    fun decodeBitmap(options: BitmapFactory.Options): Bitmap? {
        when (this.kind) {
            12 -> {
                val stream = (this.owner as StreamRewinder).stream as PooledBufferedInputStream
                stream.reset()
                return BitmapFactory.decodeStream(stream, null, options)
            }
            11 -> {
                val buffer = ByteBuffers.rewind(this.owner as ByteBuffer)
                return BitmapFactory.decodeStream(ByteBufferInputStream(buffer), null, options)
            }
            else -> {
                return BitmapFactory.decodeFileDescriptor(
                    (this.callback as ParcelFileDescriptorRewinder).rewindAndGet().fileDescriptor, null, options
                )
            }
        }
    }

    /**
     * Kind 11 checks the rewound buffer in `owner` against the parsers in `values`. Kind 12 resets
     * the stream and passes the parsers in `callback` and the pool in `values`. Any other kind
     * tries each parser in order on a new stream over the rewound descriptor, and the first result
     * other than UNKNOWN wins.
     */
    @Throws(IOException::class)
    fun getImageType(): ImageType {
        when (this.kind) {
            11 -> {
                val buffer = ByteBuffers.rewind(this.owner as ByteBuffer)
                return ImageTypeParsers.getTypeFromBuffer(this.values as ArrayList<HeaderParser>, buffer)
            }
            12 -> {
                val stream = (this.owner as StreamRewinder).stream as PooledBufferedInputStream
                stream.reset()
                return ImageTypeParsers.getTypeFromStream(
                    this.callback as ArrayList<HeaderParser>, stream, this.values as BytePool
                )
            }
            else -> {
                val rewinder = this.callback as ParcelFileDescriptorRewinder
                val pool = this.owner as BytePool
                val parsers = this.values as ArrayList<*>
                val size = parsers.size
                for (i in 0 until size) {
                    val parser = parsers[i] as HeaderParser
                    var stream: PooledBufferedInputStream? = null
                    // After each attempt, including one that throws, the pooled stream is released
                    // and the descriptor is rewound. The next parser, and any later decode, then
                    // starts at offset 0. An empty parser list returns UNKNOWN.
                    val type = try {
                        stream = PooledBufferedInputStream(FileInputStream(rewinder.rewindAndGet().fileDescriptor), pool)
                        parser.getType(stream)
                    } catch (e: Throwable) {
                        stream?.release()
                        rewinder.rewindAndGet()
                        throw e
                    }
                    stream?.release()
                    rewinder.rewindAndGet()
                    if (type != ImageType.UNKNOWN) {
                        return type
                    }
                }
                return ImageType.UNKNOWN
            }
        }
    }

    /**
     * Runs the insert through `inTransaction` with a kind-26 instance built from the same store,
     * context and event, then schedules work for the context. The returned row id is discarded, so
     * work is scheduled even when the store is full and the id is -1.
     */
    override fun execute(): Any? {
        val scheduler = this.owner as DefaultScheduler
        val store = scheduler.eventStore as SqliteEventStore
        val context = this.values as DeliveryContext
        val event = this.callback as PendingEvent
        LogTags.tag("SQLiteEventStore")
        StringBuilder("Storing event with priority=").append(context.priority)
        (store.inTransaction(SqliteEventStoreTask(store, context, event, 26)) as Long).toLong()
        scheduler.workScheduler.schedule(context, 1, false)
        return null
    }

    /**
     * Kind 25 reads the events of a cursor into a list; any other kind stores one event and
     * returns its row id, or -1 when the store is full.
     */
    override fun apply(o: Any?): Any? {
        // Kind 25 reads cursor columns by position: 0 id, 1 transport name, 2 timestamp, 3 uptime,
        // 4 encoding, 5 inline payload, 6 code, 7 inline flag. Each row becomes a PersistedEvent
        // sharing the one DeliveryContext from `callback` and is appended to the list in `values`.
        // A null transport name throws NullPointerException.
        return when (this.kind) {
            25 -> {
                val cursor = o as Cursor
                val defaultEncoding = SqliteEventStore.DEFAULT_ENCODING
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(0)
                    val inlined = cursor.getInt(7) != 0
                    val builder = ComponentBuilder(8)
                    builder.metadata = HashMap<Any?, Any?>()
                    val transportName = cursor.getString(1)
                        ?: throw NullPointerException("Null transportName")
                    builder.transportName = transportName
                    builder.eventMillis = cursor.getLong(2)
                    builder.uptimeMillis = cursor.getLong(3)
                    if (inlined) {
                        val encodingName = cursor.getString(4)
                        // A null encoding name falls back to the store's default encoding.
                        val encoding = if (encodingName == null) SqliteEventStore.DEFAULT_ENCODING
                        else PayloadEncoding(encodingName)
                        val blob = cursor.getBlob(5)
                        builder.payload = EncodedPayload(encoding, blob)
                    } else {
                        val encodingName = cursor.getString(4)
                        val encoding = if (encodingName == null) SqliteEventStore.DEFAULT_ENCODING
                        else PayloadEncoding(encodingName)
                        val payloadCursor = (this.owner as SqliteEventStore).openDatabase()
                            .query("event_payloads", arrayOf("bytes"), "event_id = ?",
                                arrayOf(id.toString()), null, null, "sequence_num")
                        // Payloads too large to inline are stored in ordered chunks
                        val bytes = try {
                            // Chunks arrive ordered by `sequence_num`, the order the insert branch
                            // wrote them. For chunks of 1000, 1000 and 500 bytes, `total` is 2500
                            // and the offsets are 0, 1000 and 2000. `finally` closes the chunk
                            // cursor even if reading throws.
                            val chunkEncoding = SqliteEventStore.DEFAULT_ENCODING
                            val chunks = ArrayList<ByteArray>()
                            var total = 0
                            while (payloadCursor.moveToNext()) {
                                val blob = payloadCursor.getBlob(0)
                                chunks.add(blob)
                                total += blob.size
                            }
                            val joined = ByteArray(total)
                            var offset = 0
                            for (i in 0 until chunks.size) {
                                val chunk = chunks[i]
                                System.arraycopy(chunk, 0, joined, offset, chunk.size)
                                offset += chunk.size
                            }
                            joined
                        } finally {
                            payloadCursor.close()
                        }
                        builder.payload = EncodedPayload(encoding, bytes)
                    }
                    // The code is set only when the column is not SQL NULL; otherwise the builder
                    // keeps its default.
                    if (!cursor.isNull(6)) {
                        builder.code = cursor.getInt(6)
                    }
                    val event = builder.build()
                    val context = this.callback as DeliveryContext
                    val persisted = PersistedEvent(id, context, event)
                    (this.values as ArrayList<Any?>).add(persisted)
                }
                null
            }
            else -> {
                // Approximates the database size as page_size times page_count. For example, 4096
                // times 2500 gives 10,240,000 bytes. At or above `maxStorageSize`, nothing is
                // written and -1 is returned.
                val database = o as SQLiteDatabase
                val defaultEncoding = SqliteEventStore.DEFAULT_ENCODING
                val store = this.owner as SqliteEventStore
                val pageCount = store.openDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong()
                val usedSize = store.openDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount
                val config = store.config
                val eventId: Long
                if (usedSize >= config.maxStorageSize) {
                    eventId = -1L
                } else {
                    val context = this.values as DeliveryContext
                    // Reuses the matching `transport_contexts` row if there is one. Otherwise it
                    // inserts a row with the priority mapped to an int, `next_request_ms` set to
                    // 0, and extras Base64-encoded with flag 0 (Base64.DEFAULT) when present.
                    val existing = SqliteEventStore.findContextId(database, context)
                    val contextId: Long
                    if (existing != null) {
                        contextId = existing
                    } else {
                        val contextValues = ContentValues()
                        contextValues.put("backend_name", context.backendName)
                        contextValues.put("priority", Integer.valueOf(PriorityMapping.toInt(context.priority)))
                        contextValues.put("next_request_ms", Integer.valueOf(0))
                        val extras = context.extras
                        if (extras != null) {
                            contextValues.put("extras", Base64.encodeToString(extras, 0))
                        }
                        contextId = database.insert("transport_contexts", null, contextValues)
                    }
                    val event = this.callback as PendingEvent
                    val payload = event.payload
                    val bytes = payload.bytes
                    val length = bytes.size
                    val maxInlineSize = config.maxBlobSize
                    // Payloads up to `maxBlobSize` bytes are stored in the event row. A larger one
                    // leaves an empty payload there and is written as chunks keyed by the new row
                    // id. A zero-length payload is always stored inline.
                    val inLine = length <= maxInlineSize
                    val eventValues = ContentValues()
                    eventValues.put("context_id", java.lang.Long.valueOf(contextId))
                    eventValues.put("transport_name", event.transportName)
                    eventValues.put("timestamp_ms", java.lang.Long.valueOf(event.eventMillis))
                    eventValues.put("uptime_ms", java.lang.Long.valueOf(event.uptimeMillis))
                    eventValues.put("payload_encoding", payload.encoding.name)
                    eventValues.put("code", event.code)
                    eventValues.put("num_attempts", Integer.valueOf(0))
                    eventValues.put("inline", java.lang.Boolean.valueOf(inLine))
                    eventValues.put("payload", if (inLine) bytes else ByteArray(0))
                    val insert = database.insert("events", null, eventValues)
                    if (!inLine) {
                        // Split the payload into rows of at most maxInlineSize bytes
                        val chunkCount = Math.ceil(bytes.size.toDouble() / maxInlineSize).toInt()
                        for (sequence in 1..chunkCount) {
                            val copyOfRange = Arrays.copyOfRange(
                                bytes, (sequence - 1) * maxInlineSize, Math.min(sequence * maxInlineSize, bytes.size)
                            )
                            val sequenceValues = ContentValues()
                            sequenceValues.put("event_id", java.lang.Long.valueOf(insert))
                            sequenceValues.put("sequence_num", Integer.valueOf(sequence))
                            sequenceValues.put("bytes", copyOfRange)
                            database.insert("event_payloads", null, sequenceValues)
                        }
                    }
                    // Writes one `event_metadata` row per entry. Keys and values must be Strings,
                    // or the cast throws.
                    for (entry in Collections.unmodifiableMap(event.metadata as Map<Any?, Any?>).entries) {
                        val metadataValues = ContentValues()
                        metadataValues.put("event_id", java.lang.Long.valueOf(insert))
                        metadataValues.put("name", entry.key as String)
                        metadataValues.put("value", entry.value as String)
                        database.insert("event_metadata", null, metadataValues)
                    }
                    // The returned value is the id from `insert`, which SQLiteDatabase reports as
                    // -1 when that insert fails.
                    eventId = insert
                }
                eventId
            }
        }
    }

    override fun toString(): String {
        return when (this.kind) {
            // Kind 17 shows its URL and headers; every other kind uses the default Object text.
            17 -> String.format("<UrlConnectionConfigure url=%s headers=%s>", this.owner as String, this.callback as Map<*, *>)
            else -> super.toString()
        }
    }
}
