/*
 * Holds two untyped slots, primary and secondary, whose contents depend on the constructor and
 * kind used, and each method casts them to the types it expects. The same class serves as a login
 * result callback, a network-available handler, a notifier over pending results and task sources,
 * a per-lifecycle request manager cache, a transport backend lookup, a named decoder-entry
 * registry, a key=value parameter printer, an event-store query and a provider. Only onComplete
 * and toString branch on kind, so callers must pair each method with a holder built with matching
 * slot contents; otherwise the casts throw ClassCastException. One chain is internal: execute
 * builds a kind-11 holder around the event store and transport context, and the store's
 * transaction then runs that holder's apply to load events with their metadata. State lives only
 * in the two slots, which methods mutate in place or, for the backend registry, fill lazily.
 */
package ai.dordevik.anurasdk.output.handlers

import ai.dordevik.anurasdk.output.connection2.StatusException
import ai.dordevik.anurasdk.output.availability.ApiAvailability
import ai.dordevik.anurasdk.output.backends.CreationContextFactory
import ai.dordevik.anurasdk.output.backends.MetadataBackendRegistry
import ai.dordevik.anurasdk.output.buffers.Buffer
import ai.dordevik.anurasdk.output.buffers.ByteString
import ai.dordevik.anurasdk.output.buffers.Options
import ai.dordevik.anurasdk.output.buffers.SegmentPool
import ai.dordevik.anurasdk.output.camera2.FileUtils
import ai.dordevik.anurasdk.output.camera2.HashUtils
import ai.dordevik.anurasdk.output.camera2.LogUtils
import ai.dordevik.anurasdk.output.camera2.ZipUtils
import ai.dordevik.anurasdk.output.concurrent.TaskRunner
import ai.dordevik.anurasdk.output.clientapi.ClientBuilder
import ai.dordevik.anurasdk.output.crypto.NetworkAvailabilityCallback
import ai.dordevik.anurasdk.output.crypto.NetworkMonitor
import ai.dordevik.anurasdk.output.crypto.ResultCallback
import ai.dordevik.anurasdk.output.decoders.DecoderEntry
import ai.dordevik.anurasdk.output.deviceid2.DeviceIdHelper
import ai.dordevik.anurasdk.output.error.InlineUtils
import ai.dordevik.anurasdk.output.eventstore.SqliteEventStoreTask
import ai.dordevik.anurasdk.output.login3.LoginHelper
import ai.dordevik.anurasdk.output.imageloading.RequestManager
import ai.dordevik.anurasdk.output.inject.Provider
import ai.dordevik.anurasdk.output.json.JsonUtf8Writer
import ai.dordevik.anurasdk.output.lifecycles.LifecycleCleanupListener
import ai.dordevik.anurasdk.output.lifecycles.LifecycleWrapper
import ai.dordevik.anurasdk.output.login.LoginHolder
import ai.dordevik.anurasdk.output.login.LoginResult
import ai.dordevik.anurasdk.output.metadata.DocumentStyles
import ai.dordevik.anurasdk.output.persistence.EventMetadata
import ai.dordevik.anurasdk.output.persistence.EventSubscriber
import ai.dordevik.anurasdk.output.persistence.SqliteEventStore
import ai.dordevik.anurasdk.output.persistence.StoredEvent
import ai.dordevik.anurasdk.output.providers.EventObserver
import ai.dordevik.anurasdk.output.resources.LocalDataInfo
import ai.dordevik.anurasdk.output.scheduling.Uploader
import ai.dordevik.anurasdk.output.startup.AppInitializer
import ai.dordevik.anurasdk.output.stats.EventReporter
import ai.dordevik.anurasdk.output.synchronization.EventSink
import ai.dordevik.anurasdk.output.tasks.TaskCompletionSource
import ai.dordevik.anurasdk.output.threading.MainThreadHandler
import ai.dordevik.anurasdk.output.transport.TransportContext
import ai.dordevik.anurasdk.output.coroutine.ViewUtils
import ai.dordevik.anurasdk.output.webpay.LocalWebPayManager

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.net.Network
import android.os.BaseBundle
import android.os.Bundle
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.util.SparseIntArray

import androidx.collection.ArrayMap
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle

import com.bumptech.glide.Glide
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.BasePendingResult

import java.io.File
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

import org.json.JSONObject

/**
 * kind is fixed at construction, while primary and secondary are public and mutable, so code
 * outside this class can also swap what a method will read.
 */
class TaggedHolder(
    @JvmField val kind: Int,
    @JvmField var primary: Any?,
    @JvmField var secondary: Any?
) : EventObserver, EventSink, EventSubscriber, ResultCallback {

    /**
     * flag is ignored, and the value arguments arrive in reverse order, so the first argument
     * lands in secondary and the second in primary.
     */
    constructor(secondaryValue: Any?, primaryValue: Any?, kind: Int, flag: Boolean) : this(kind, primaryValue, secondaryValue)
    /**
     * Kind 15 keeps the client builder with a fixed API name string; initializer is not stored
     * anywhere.
     */
    constructor(client: ClientBuilder?, initializer: AppInitializer?) : this(kind = 15, primary = client, secondary = "ClientTelemetry.API")
    /**
     * Kind 21 starts with an empty parameter list in primary, which addParam fills and toString
     * prints using the simple class name of source.
     */
    constructor(source: Any?) : this(kind = 21, primary = ArrayList<Any?>(), secondary = source)
    /**
     * Starts with both slots null, then replaces them with kind-specific empty containers; any
     * kind not listed gets an AtomicReference and an ArrayMap.
     */
    constructor(kind: Int) : this(kind, primary = null, secondary = null) {
        when (kind) {
            18 -> {
                // With weak keys, entries can disappear once the key is no longer referenced
                // elsewhere. notifyListeners locks on these same wrapper objects, which are also
                // the wrappers' own mutexes.
                primary = Collections.synchronizedMap(WeakHashMap<Any?, Any?>())
                secondary = Collections.synchronizedMap(WeakHashMap<Any?, Any?>())
            }
            22 -> {
                // Kind 22 pairs an empty SparseIntArray with the shared ApiAvailability instance.
                val availability = ApiAvailability.instance
                primary = SparseIntArray()
                secondary = availability
            }
            6 -> {
                // Kind 6 keeps an ordered name list in primary and a map from name to list in
                // secondary, which getOrCreateList and getResourceClasses use.
                primary = ArrayList<Any?>()
                secondary = HashMap<Any?, Any?>()
            }
            else -> {
                primary = AtomicReference<Any?>()
                secondary = ArrayMap<Any?, Any?>()
            }
        }
    }
    /**
     * flag is ignored, so both slots stay null whatever kind is passed.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, primary = null, secondary = null)
    /**
     * Kind 3 holds the lifecycle-to-request-manager cache that getRequestManager reads and fills.
     */
    constructor(requestManagerFactory: DeviceIdHelper) : this(kind = 3, primary = HashMap<Any?, Any?>(), secondary = requestManagerFactory)
    /**
     * Kind 7 keeps only the context; secondary stays null until getBackendFactory builds the
     * backend registry and stores it there.
     */
    constructor(context: Context) : this(kind = 7, primary = context, secondary = null)

    /**
     * Reads a JSON body object from response and turns its resultCode into the stored error code.
     * It writes the outcome into the LoginHolder in primary, then counts down the latch in
     * secondary to release whoever waits on it.
     */
    override fun onFailure(response: String) {
        // This default survives whenever parsing fails or the body lacks resultCode.
        var resultCode = "51128"
        var token = ""
        try {
            val jsonObject = JSONObject(response).getJSONObject("body")
            resultCode = jsonObject.getString("resultCode")
            // Only code 103000 carries a token; it is then replaced by 01128 and the token is
            // kept. Example: body {resultCode: 103000, token: abc} stores errCode 01128 and token
            // abc, while {resultCode: 7} stores 7 and an empty token.
            if ("103000" == resultCode) {
                val responseToken = jsonObject.getString("token")
                resultCode = "01128"
                token = responseToken
            }
        } catch (e: Exception) {
            // Any parse error, including a missing token after resultCode was read, resets the
            // code, and token stays empty because it is assigned only after a successful read.
            resultCode = "51128"
        }
        // Vendor, carrier, status and timestamp are written on every path, and the latch is
        // counted down last, so the waiter sees a fully written result.
        val loginResult = (primary as LoginHolder).result
        loginResult.token = token
        loginResult.errCode = resultCode
        loginResult.vendor = "1"
        loginResult.carrier = "1"
        loginResult.status = 0
        loginResult.timestamp = System.currentTimeMillis()
        (secondary as CountDownLatch).countDown()
    }

    /**
     * Produces a login result, which is a disabled marker, a cached value or a fresh request. It
     * then unregisters the network monitor's callback and reports the result when the task runner
     * holds a device-id helper.
     */
    fun onNetworkAvailable(network: Network?) {
        val loginHolder = this.secondary as LoginHolder
        val context = (this.primary as TaskRunner).first as Context
        // The holder's lock makes the cache restore, the freshness check and any token request one
        // step for concurrent callers.
        val loginResult: LoginResult = synchronized(loginHolder) {
            if (!loginHolder.config.enabled) {
                // A disabled config returns a fixed code without reading the cache or requesting a
                // token.
                LoginResult("101128")
            } else {
                // The uid_ values are read back from shared preferences only while the in-memory
                // error code equals -11128. Mode 0 is private mode.
                if (loginHolder.result.errCode == "-11128") {
                    val sharedPreferences = context.getSharedPreferences("sp_name_bd_convert_uid_0", 0)
                    // A stored time of 0 means nothing is restored. Each key carries keyPrefix(),
                    // and the current in-memory values serve as defaults for missing keys.
                    val time = sharedPreferences.getLong(loginHolder.keyPrefix() + "uid_time", 0L)
                    // Restore the cached result while it is still fresh
                    if (time != 0L && System.currentTimeMillis() - time < loginHolder.cacheTimeout) {
                        val uidCarrier = sharedPreferences.getString(loginHolder.keyPrefix() + "uid_carrier", loginHolder.result.carrier)
                        val uidVendor = sharedPreferences.getString(loginHolder.keyPrefix() + "uid_vendor", loginHolder.result.vendor)
                        val uidErrCode = sharedPreferences.getString(loginHolder.keyPrefix() + "uid_errCode", loginHolder.result.errCode)
                        val uidToken = sharedPreferences.getString(loginHolder.keyPrefix() + "uid_token", loginHolder.result.token)
                        val uidProvince = sharedPreferences.getString(loginHolder.keyPrefix() + "uid_province", loginHolder.result.province)
                        val result = loginHolder.result
                        result.token = uidToken
                        result.errCode = uidErrCode
                        result.vendor = uidVendor
                        result.carrier = uidCarrier
                        result.status = 0
                        result.province = uidProvince
                        result.timestamp = System.currentTimeMillis()
                    }
                }
                // A result older than cacheTimeout, or with an empty token, triggers requestToken;
                // otherwise the in-memory result is returned. Because a restore stamps the current
                // time, a restored result refreshes only when its token is empty. Example: timeout
                // 60000 ms, age 30000 ms, token present returns the cached result.
                val elapsedTime = System.currentTimeMillis() - loginHolder.result.timestamp
                val shouldRefresh = elapsedTime > loginHolder.cacheTimeout || TextUtils.isEmpty(loginHolder.result.token)
                if (shouldRefresh) loginHolder.requestToken(context, network) else loginHolder.result
            }
        }
        // Locking the monitor makes unregistering and clearing its slots one step; a later call
        // finds tertiary null and skips. Exceptions from unregistering are swallowed.
        val networkMonitor = NetworkMonitor.getInstance((this.primary as TaskRunner).first as Context)
        synchronized(networkMonitor) {
            val connectivityManager = networkMonitor.primary as ConnectivityManager?
            if (connectivityManager != null) {
                try {
                    val networkAvailabilityCallback = networkMonitor.tertiary as NetworkAvailabilityCallback?
                    if (networkAvailabilityCallback != null) {
                        connectivityManager.unregisterNetworkCallback(networkAvailabilityCallback)
                        networkMonitor.tertiary = null
                        networkMonitor.secondary = null
                    }
                } catch (exception: Exception) {
                }
            }
        }
        // Reporting runs outside both locks and only when the task runner's second slot is
        // non-null.
        if ((this.primary as TaskRunner).second as DeviceIdHelper? != null) {
            DeviceIdHelper.reportUaid(loginResult)
        }
    }

    /**
     * Expects the two synchronized weak maps of kind 18. Each value is a Boolean that selects its
     * key when force is false, and every selected key is failed with status.
     */
    @Suppress("UNCHECKED_CAST")
    fun notifyListeners(force: Boolean, status: Status) {
        val primaryMap: Map<*, *>
        // Each map is copied under its own lock, so the failure calls below run on a snapshot
        // without holding the lock while other threads change the maps.
        synchronized(this.primary as Map<Any?, Any?>) {
            primaryMap = HashMap(this.primary as Map<Any?, Any?>)
        }
        val secondaryMap: Map<*, *>
        synchronized(this.secondary as Map<Any?, Any?>) {
            secondaryMap = HashMap(this.secondary as Map<Any?, Any?>)
        }
        for (entry in primaryMap.entries) {
            // Every selected pending result that has no result yet fails with `status`.
            if (force || (entry.value as Boolean)) {
                (entry.key as BasePendingResult<*>).forceFailureUnlessReady(status)
            }
        }
        // Selected task sources get a StatusException wrapping the same status that was given to
        // the pending results.
        for (entry in secondaryMap.entries) {
            if (force || (entry.value as Boolean)) {
                val key = entry.key as TaskCompletionSource
                key.trySetException(StatusException(status))
            }
        }
    }

    /**
     * Builds the entry from name, an equals sign and the value's text; a null value is rendered as
     * null by Kotlin's toString. Entries keep insertion order for toString.
     */
    @Suppress("UNCHECKED_CAST")
    fun addParam(value: Any?, name: String) {
        val param = InlineUtils.concatThree(name, "=", value.toString())
        (this.primary as ArrayList<String>).add(param)
    }

    /**
     * Returns the request manager cached for lifecycle, creating and caching one on first use. A
     * null lifecycle is a valid HashMap key, and the calls must happen on the main thread, as the
     * asserts check.
     */
    @Suppress("UNCHECKED_CAST")
    fun getRequestManager(
        context: Context,
        glide: Glide?,
        lifecycle: Lifecycle?,
        manager: FragmentManager?,
        start: Boolean
    ): RequestManager {
        MainThreadHandler.assertMainThread()
        MainThreadHandler.assertMainThread()
        val map = this.primary as HashMap<Lifecycle?, RequestManager>
        val existingManager = map[lifecycle]
        var currentManager = existingManager
        // A new manager is stored in the map before the cleanup listener, which receives this
        // holder and the same lifecycle key, is attached.
        if (existingManager == null) {
            val lifecycleListener = LifecycleWrapper(lifecycle)
            val loginHelper = LoginHelper(this, manager)
            val newManager = RequestManager(glide, lifecycleListener, loginHelper, context)
            map[lifecycle] = newManager
            lifecycleListener.addListener(LifecycleCleanupListener(this, lifecycle))
            // Only a newly created manager is started, and only when start is true; a cached
            // manager is returned as is.
            if (start) {
                newManager.onStart()
            }
            currentManager = newManager
        }
        return currentManager as RequestManager
    }

    /**
     * Maps name to a class through backend: meta-data entries on the TransportBackendDiscovery
     * service, then instantiates that class reflectively. Returns null when the name is unknown or
     * creation fails.
     */
    @Suppress("UNCHECKED_CAST")
    fun getBackendFactory(name: String): CctBackendFactory? {
        // The registry is built once and cached in secondary, and later calls reuse it even when
        // it is empty.
        if (this.secondary == null) {
            val context = this.primary as Context
            val metaData = try {
                val packageManager = context.packageManager
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.")
                    null
                } else {
                    // Flag 128 is PackageManager.GET_META_DATA, which is needed for
                    // serviceInfo.metaData to be filled.
                    val serviceInfo = packageManager.getServiceInfo(
                        ComponentName(context, TransportBackendDiscovery::class.java), 128)
                    if (serviceInfo != null) {
                        serviceInfo.metaData as BaseBundle?
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.")
                        null
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.w("BackendRegistry", "Application info not found.")
                null
            }
            val registry: Map<String, String> = metaData?.let { extras ->
                val transportBackends = HashMap<String, String>()
                for (key in extras.keySet()) {
                    val value = extras[key]
                    // A backend: key maps each comma-separated, trimmed name to the class name
                    // that follows the 8-character prefix. Example: backend:a.B = "cct, gdt" maps
                    // both cct and gdt to a.B. Blank names are dropped, and if two keys list one
                    // name, the key visited last wins.
                    if (value is String && key.startsWith("backend:")) {
                        value.split(",").forEach { rawName ->
                            val fixedName = rawName.trim()
                            if (!fixedName.isEmpty()) {
                                transportBackends[fixedName] = key.substring(8)
                            }
                        }
                    }
                }
                transportBackends
            } ?: run {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.")
                Collections.emptyMap<Any, Any>() as Map<String, String>
            }
            this.secondary = registry
        }
        // An unknown name returns null before any reflection happens.
        val className = (this.secondary as Map<String, String>)[name] ?: return null
        return try {
            // The class needs an accessible no-argument constructor; each listed reflective
            // failure is logged and becomes null.
            val clazz = Class.forName(className).asSubclass(CctBackendFactory::class.java)
            clazz.getDeclaredConstructor().newInstance()
        } catch (e: ClassNotFoundException) {
            Log.w("BackendRegistry", "Class $className is not found.", e)
            null
        } catch (e: InstantiationException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e)
            null
        } catch (e: IllegalAccessException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e)
            null
        } catch (e: NoSuchMethodException) {
            Log.w("BackendRegistry", "Could not instantiate $className", e)
            null
        } catch (e: InvocationTargetException) {
            Log.w("BackendRegistry", "Could not instantiate $className", e)
            null
        }
    }

    /**
     * Adds name to the ordered list once and returns its mutable list, creating an empty one on
     * first use. It locks this holder, as getResourceClasses does.
     */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun getOrCreateList(name: String): MutableList<Any> {
        // Keeps primary free of duplicates, so getResourceClasses visits each name once, in
        // first-registration order.
        if (!(this.primary as ArrayList<String>).contains(name)) {
            (this.primary as ArrayList<String>).add(name)
        }
        var list = (this.secondary as HashMap<String, MutableList<Any>>)[name]
        if (list == null) {
            list = ArrayList<Any>()
            (this.secondary as HashMap<String, MutableList<Any>>)[name] = list
        }
        return list
    }

    /**
     * Collects, in name order, the distinct resource classes of entries whose data class accepts
     * dataClass and whose resource class is a subtype of resourceClass. Example: an entry (Object
     * to String) qualifies for dataClass InputStream and resourceClass CharSequence.
     */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun getResourceClasses(dataClass: Class<*>, resourceClass: Class<*>): ArrayList<Class<*>> {
        val list = ArrayList<Class<*>>()
        for (name in this.primary as ArrayList<String>) {
            // Lists are read here as DecoderEntry, while getOrCreateList hands them out as Any, so
            // callers must fill them with DecoderEntry objects. Names without a list are skipped.
            val entries = (this.secondary as HashMap<String, List<DecoderEntry>>)[name] ?: continue
            for (entry in entries) {
                // The contains check keeps each resource class once, in first-seen order.
                if (entry.dataClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(entry.resourceClass)
                    && !list.contains(entry.resourceClass)) {
                    list.add(entry.resourceClass)
                }
            }
        }
        return list
    }

    /**
     * Sends a pooled Message to the Messenger in primary with the given id, payload and reply
     * target; arg1 is always 1, and a RemoteException from send reaches the caller.
     */
    @Throws(RemoteException::class)
    fun sendMessage(messageId: Int, data: Bundle, replyTo: Messenger) {
        val message = Message.obtain()
        message.what = messageId
        message.arg1 = 1
        message.data = data
        message.replyTo = replyTo
        (this.primary as Messenger).send(message)
    }

    /**
     * Kind 2 verifies and installs downloaded local data. Every other kind sets errCode 51128 on
     * the LoginHolder in primary and counts down the latch in secondary.
     */
    override fun onComplete() {
        when (this.kind) {
            2 -> {
                LogUtils.debug("LocalWebPayManager", "checkAndUpdateLocalData downloadListener onSuccess")
                // The manager comes from secondary and the expected hash from primary. Without an
                // info object, verification is skipped, but isUpdating is still cleared at the
                // end.
                val manager = this.secondary as LocalWebPayManager
                val resourceResponse = this.primary as LocalDataInfo?
                if (resourceResponse != null) {
                    val sha256 = resourceResponse.sha256
                    LogUtils.debug("LocalWebPayManager", "unzipAndCheckSHA256 dataSHA256:$sha256")
                    try {
                        val downloadFolder = File(manager.downloadPath)
                        // If several zips exist, the last one the listing returns is used. A null
                        // listing makes the !! throw, which the catch below handles.
                        val files = downloadFolder.listFiles()
                        var zipFile: File? = null
                        for (file in files!!) {
                            if (file.name.endsWith(".zip")) {
                                zipFile = file
                            }
                        }
                        val resultSha256 = HashUtils.sha256(zipFile)
                        LogUtils.debug("LocalWebPayManager", "unzipAndCheckSHA256 fileSha256:$resultSha256")
                        // Only a matching SHA-256 leads to unzipping into the download folder. Any
                        // existing local folder is then deleted and the download folder renamed
                        // into its place; on a mismatch, all files are left as they are.
                        if (TextUtils.equals(resultSha256, sha256)) {
                            LogUtils.debug("LocalWebPayManager", "unzipAndCheckSHA256 unzip")
                            ZipUtils.unzip(zipFile!!.absolutePath, manager.downloadPath)
                            val targetPath = File(manager.localPath)
                            val sourcePath = File(manager.downloadPath)
                            if (targetPath.exists()) {
                                FileUtils.deleteDirectory(manager.localPath)
                            }
                            // The rename result is only logged and is not otherwise acted on.
                            val success = sourcePath.renameTo(targetPath)
                            LogUtils.debug("LocalWebPayManager", "unzipAndCheckSHA256 resultReNameTo:$success")
                        }
                    } catch (throwable: Throwable) {
                        // Errors are logged and reported with the manager's context instead of
                        // being thrown, so isUpdating is still reset.
                        LogUtils.printStackTrace(throwable)
                        EventReporter.reportError(manager.context, "biz", "LocalWebPayManager.unzipAndCheckSHA256Error", throwable)
                    }
                }
                (this.secondary as LocalWebPayManager).isUpdating = false
            }
            else -> {
                val latch = this.secondary as CountDownLatch
                (this.primary as LoginHolder).result.errCode = "51128"
                latch.countDown()
            }
        }
    }

    /**
     * Runs inside an event-store transaction with the database as input. It loads up to
     * loadBatchSize events for the transport context in secondary, attaches their metadata rows
     * and returns the list.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(input: Any?): Any? {
        val database = input as SQLiteDatabase
        val encoding = SqliteEventStore.defaultEncoding
        val eventStore = this.primary as SqliteEventStore
        val logEvents = ArrayList<StoredEvent>()
        val transportContext = this.secondary as TransportContext
        // Without a stored id for the transport context, the event query is skipped and logEvents
        // stays empty.
        val contextId = SqliteEventStore.getTransportContextId(database, transportContext)
        if (contextId != null) {
            // The cursor task appends each selected row to logEvents as a StoredEvent.
            SqliteEventStore.tryWithCursor(
                database.query("events", arrayOf(
                    "_id", "transport_name", "timestamp_ms",
                    "uptime_ms", "payload_encoding", "payload",
                    "code", "inline"),
                    "context_id = ?", arrayOf(contextId.toString()),
                    null, null, null, eventStore.config.loadBatchSize.toString()
                ),
                SqliteEventStoreTask(eventStore, logEvents, transportContext, 25)
            )
        }
        val metadataMap = HashMap<Any?, Any?>()
        // Builds an IN clause from the loaded ids in list order. Example: ids 4, 7 and 9 give
        // event_id IN (4,7,9).
        val queryBuilder = StringBuilder("event_id IN (")
        for (i in 0 until logEvents.size) {
            queryBuilder.append(logEvents[i].id)
            if (i < logEvents.size - 1) {
                queryBuilder.append(',')
            }
        }
        queryBuilder.append(')')
        // DocumentStyles fills metadataMap with a set of metadata entries per event id, which the
        // loop below reads as Set<EventMetadata>.
        SqliteEventStore.tryWithCursor(
            database.query(
                "event_metadata", arrayOf("event_id", "name", "value"),
                queryBuilder.toString(), null, null, null, null
            ),
            DocumentStyles(metadataMap)
        )
        // The list iterator replaces each event that has metadata in place, keeping list order;
        // events without metadata stay unchanged.
        val iterator = logEvents.listIterator()
        while (iterator.hasNext()) {
            val storedEvent = iterator.next()
            if (!metadataMap.containsKey(storedEvent.id)) {
                continue
            }
            val eventBuilder = storedEvent.event.toBuilder()
            val id = storedEvent.id
            for (metadataEntry in metadataMap[id] as Set<EventMetadata>) {
                eventBuilder.addMetadata(metadataEntry.key, metadataEntry.value)
            }
            val enrichedEvent = eventBuilder.build()
            iterator.set(StoredEvent(id, storedEvent.transportContext, enrichedEvent))
        }
        return logEvents
    }

    /**
     * Wraps the uploader's store and the transport context in a kind-11 holder, so the transaction
     * runs that holder's apply, and returns the loaded events.
     */
    override fun execute(): Any? {
        val eventStore = (this.primary as Uploader).eventStore as SqliteEventStore
        return eventStore.inTransaction(TaggedHolder(11, eventStore, this.secondary as TransportContext)) as Iterable<*>
    }

    /**
     * Each call fetches a fresh factory from the provider in secondary and combines it with the
     * context from primary.
     */
    override fun get(): Any? {
        val context = (this.primary as ViewUtils).context as Context
        val delegate = (this.secondary as Provider).get()
        return MetadataBackendRegistry(context, delegate as CreationContextFactory)
    }

    /**
     * Kind 21 prints the source's simple class name followed by its parameters in braces,
     * separated by commas. Example: class Foo with params a=1 and b=2 gives Foo{a=1, b=2}. Other
     * kinds use the default toString.
     */
    override fun toString(): String {
        when (this.kind) {
            21 -> {
                val builder = StringBuilder(100)
                // For kind 21, secondary must be non-null, or the !! throws.
                builder.append(secondary!!.javaClass.simpleName)
                builder.append('{')
                val params = this.primary as ArrayList<*>
                val size = params.size
                for (i in 0 until size) {
                    builder.append(params[i] as String)
                    if (i < size - 1) {
                        builder.append(", ")
                    }
                }
                return builder.append('}').toString()
            }
            else -> return super.toString()
        }
    }

    companion object {

        // Encodes each name as a quoted JSON string and builds lookup options from the encoded bytes
        @JvmStatic
        fun optionsOf(vararg names: String): TaggedHolder {
            try {
                // One encoded byte string per name, stored in the same order as names.
                val byteStrings = arrayOfNulls<ByteString>(names.size)
                // A single buffer is reused: each name is written and then fully drained, so the
                // buffer is empty before the next name.
                val buffer = Buffer()
                for (index in names.indices) {
                    val name = names[index]
                    val replacements = JsonUtf8Writer.replacementChars
                    // Byte 34 writes the opening double quote.
                    buffer.writeByte(34)
                    val length = name.length
                    var last = 0
                    for (i in 0 until length) {
                        val ch = name[i]
                        val replacement: String?
                        if (ch < '\u0080') {
                            replacement = replacements[ch.code]
                            if (replacement == null) {
                                continue
                            }
                        } else if (ch == '\u2028') {
                            replacement = "\\u2028"
                        } else {
                            if (ch != '\u2029') {
                                continue
                            }
                            replacement = "\\u2029"
                        }
                        // Copies the unescaped run before the current character, then the escape,
                        // and moves last past it. Example: for a"b with an escape for the quote in
                        // the table, this writes a and the escape, and the trailing b is copied
                        // after the loop.
                        if (last < i) {
                            buffer.writeUtf8Range(last, i, name)
                        }
                        buffer.writeUtf8(replacement)
                        last = i + 1
                    }
                    if (last < length) {
                        buffer.writeUtf8Range(last, length, name)
                    }
                    // Closes with a double quote; readByte then drops the leading quote, so each
                    // stored byte string keeps only the trailing one.
                    buffer.writeByte(34)
                    buffer.readByte()
                    byteStrings[index] = buffer.readByteString(buffer.size)
                }
                // The copied names go into primary and the options built from the byte strings
                // into secondary, under kind 16.
                val namesCopy = names.clone()
                val poolSize = SegmentPool.byteCount
                return TaggedHolder(16, namesCopy, Options.of(*byteStrings))
            } catch (e: IOException) {
                // Any IOException is rethrown as an AssertionError, so callers see no checked
                // exception.
                throw AssertionError(e)
            }
        }
    }
}
