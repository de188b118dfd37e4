// Stand-in for a camera sensor's output (see FileCamera.kt): the frames of the input file, and the
// image readers CameraX's analysis and capture pipelines read them from. A frame is the input picture
// as the lens would see it upright, centre-cropped to the stream's aspect, turned to the sensor's
// orientation and encoded as the reader asks: JPEG bytes (capture) or YUV_420_888 planes (analysis).
package com.midator.pulse.camera

import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.view.Surface
import androidx.camera.core.CameraSelector
import androidx.camera.core.FlashState
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.ImageReaderProxyProvider
import androidx.camera.core.ImmutableImageInfo
import androidx.camera.core.impl.ImageReaderProxy
import androidx.camera.core.impl.TagBundle
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import javax.imageio.ImageIO

/** The input's pictures as ARGB pixels, [widths] by [heights]. */
class FileFrames private constructor(private val pixels: List<IntArray>, private val widths: List<Int>, private val heights: List<Int>) {

    /**
     * Frame [number] (looped) as seen upright, centre-cropped to fill a buffer of [width] x [height]
     * that is turned by [rotation] degrees (the buffer turned clockwise by [rotation] is upright).
     */
    fun render(number: Long, width: Int, height: Int, rotation: Int): IntArray {
        val i = (number % pixels.size).toInt()
        val src = pixels[i]
        val inW = widths[i]
        val inH = heights[i]
        val upW = if (rotation % 180 == 0) width else height
        val upH = if (rotation % 180 == 0) height else width
        val scale = maxOf(upW.toDouble() / inW, upH.toDouble() / inH)
        val out = IntArray(width * height)
        for (by in 0 until height) for (bx in 0 until width) {
            val ux = when (rotation) { 90 -> height - 1 - by; 180 -> width - 1 - bx; 270 -> by; else -> bx }
            val uy = when (rotation) { 90 -> bx; 180 -> height - 1 - by; 270 -> width - 1 - bx; else -> by }
            val x = ((ux + 0.5 - upW / 2.0) / scale + inW / 2.0).toInt().coerceIn(0, inW - 1)
            val y = ((uy + 0.5 - upH / 2.0) / scale + inH / 2.0).toInt().coerceIn(0, inH - 1)
            out[by * width + bx] = src[y * inW + x]
        }
        return out
    }

    companion object {
        /** Frames a second, from the setting `pulse.camera.fps`. */
        fun fps(): Int = System.getProperty(FileCamera.FPS)?.toIntOrNull()?.takeIf { it > 0 } ?: 30

        /** The input named by `pulse.camera.input`, else the sample for the lens (stubs/data/camera). */
        fun load(lensFacing: Int): FileFrames {
            val sample = if (lensFacing == CameraSelector.LENS_FACING_FRONT) "face" else "fingertip"
            val input = File(System.getProperty(FileCamera.INPUT) ?: "stubs/data/camera/$sample")
            require(input.exists()) { "No camera input at ${input.absolutePath}" }
            val images = if (input.isDirectory) {
                input.listFiles().orEmpty().sortedBy { it.name }.mapNotNull { if (it.isFile) ImageIO.read(it) else null }
            } else {
                ImageIO.createImageInputStream(input).use { stream ->
                    val reader = stream?.let { ImageIO.getImageReaders(it).asSequence().firstOrNull() }
                        ?: throw IllegalArgumentException("Not an image: $input")
                    reader.input = stream
                    (0 until reader.getNumImages(true)).map { reader.read(it) }
                }
            }
            require(images.isNotEmpty()) { "No frames in $input" }
            return FileFrames(images.map { it.getRGB(0, 0, it.width, it.height, null, 0, it.width) },
                images.map { it.width }, images.map { it.height })
        }
    }
}

/** An image reader that the camera fills; CameraX gets one through [PROVIDER] for each pipeline. */
class FileImageReader(
    private val width: Int,
    private val height: Int,
    private val format: Int,
    private val maxImages: Int,
) : ImageReaderProxy {
    private val surface = Surface(SurfaceTexture(false))
    private val queue = ArrayDeque<ImageProxy>()
    private val acquired = HashSet<ImageProxy>()
    private var closed = false
    private var listener: ImageReaderProxy.OnImageAvailableListener? = null
    private var listenerExecutor: Executor? = null

    init { READERS.add(this) }

    /**
     * Frame [number] of [frames] into this reader, dropped (as a camera would) when no buffer is free.
     * A JPEG carries [jpegRotation] as its Exif orientation, as a camera HAL writes it for a capture.
     */
    fun offer(frames: FileFrames, number: Long, timestamp: Long, rotation: Int, jpegRotation: Int = rotation) {
        synchronized(this) { if (closed || queue.size + acquired.size >= maxImages) return }
        val rgb = frames.render(number, width, height, rotation)
        val info = ImmutableImageInfo.create(TagBundle.emptyBundle(), timestamp, rotation, Matrix(), FlashState.UNKNOWN)
        val image = FileImage(width, height, format, encode(rgb, jpegRotation), info, ::released)
        val notify = synchronized(this) {
            if (closed) null else { queue.addLast(image); listener?.let { it to listenerExecutor!! } }
        }
        notify?.let { (l, executor) -> executor.execute { l.onImageAvailable(this) } }
    }

    private fun encode(rgb: IntArray, jpegRotation: Int): Array<ImageProxy.PlaneProxy> = when (format) {
        ImageFormat.JPEG -> {
            val picture = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
            picture.setRGB(0, 0, width, height, rgb, 0, width)
            val jpeg = ByteArrayOutputStream().also { ImageIO.write(picture, "jpg", it) }.toByteArray()
            // An Exif APP1 segment after the start marker: a big-endian TIFF block with one entry, Orientation.
            val orientation = when (jpegRotation) { 90 -> 6; 180 -> 3; 270 -> 8; else -> 1 }.toByte()
            val exif = "Exif\u0000\u0000MM\u0000\u002a\u0000\u0000\u0000\u0008\u0000\u0001\u0001\u0012\u0000\u0003\u0000\u0000\u0000\u0001"
                .toByteArray(Charsets.ISO_8859_1) + byteArrayOf(0, orientation, 0, 0, 0, 0, 0, 0)
            val bytes = jpeg.copyOfRange(0, 2) + byteArrayOf(0xff.toByte(), 0xe1.toByte(), 0, (exif.size + 2).toByte()) +
                exif + jpeg.copyOfRange(2, jpeg.size)
            arrayOf(Plane(ByteBuffer.allocateDirect(bytes.size).put(bytes), 0, 0))
        }
        else -> { // YUV_420_888, planar
            val y = ByteBuffer.allocateDirect(width * height)
            val u = ByteBuffer.allocateDirect(width * height / 4)
            val v = ByteBuffer.allocateDirect(width * height / 4)
            for (row in 0 until height) for (col in 0 until width) {
                val p = rgb[row * width + col]
                val r = p shr 16 and 0xff
                val g = p shr 8 and 0xff
                val b = p and 0xff
                y.put((0.299 * r + 0.587 * g + 0.114 * b).toInt().coerceIn(0, 255).toByte())
                if (row % 2 == 0 && col % 2 == 0) {
                    u.put((128 - 0.168736 * r - 0.331264 * g + 0.5 * b).toInt().coerceIn(0, 255).toByte())
                    v.put((128 + 0.5 * r - 0.418688 * g - 0.081312 * b).toInt().coerceIn(0, 255).toByte())
                }
            }
            arrayOf(Plane(y, width, 1), Plane(u, width / 2, 1), Plane(v, width / 2, 1))
        }
    }

    @Synchronized private fun released(image: ImageProxy) { acquired.remove(image) }

    @Synchronized override fun acquireLatestImage(): ImageProxy? {
        while (queue.size > 1) queue.removeFirst().close()
        return acquireNextImage()
    }

    @Synchronized override fun acquireNextImage(): ImageProxy? {
        check(acquired.size < maxImages) { "maxImages ($maxImages) has already been acquired" }
        return queue.removeFirstOrNull()?.also { acquired.add(it) }
    }

    override fun close() {
        val left = synchronized(this) { closed = true; queue.toList().also { queue.clear() } }
        left.forEach { it.close() }
        READERS.remove(this)
    }

    override fun getHeight() = height
    override fun getWidth() = width
    override fun getImageFormat() = format
    override fun getMaxImages() = maxImages
    override fun getSurface(): Surface = surface

    @Synchronized override fun setOnImageAvailableListener(listener: ImageReaderProxy.OnImageAvailableListener, executor: Executor) {
        this.listener = listener
        listenerExecutor = executor
    }

    @Synchronized override fun clearOnImageAvailableListener() {
        listener = null
        listenerExecutor = null
    }

    private class Plane(private val buffer: ByteBuffer, private val rowStride: Int, private val pixelStride: Int) : ImageProxy.PlaneProxy {
        init { buffer.rewind() }
        override fun getRowStride() = rowStride
        override fun getPixelStride() = pixelStride
        override fun getBuffer(): ByteBuffer = buffer
    }

    private class FileImage(
        private val width: Int, private val height: Int, private val format: Int,
        private val planes: Array<ImageProxy.PlaneProxy>, private val info: ImageInfo, private val onClose: (ImageProxy) -> Unit,
    ) : ImageProxy {
        private val closed = AtomicBoolean()
        private var crop = Rect(0, 0, width, height)
        override fun close() { if (closed.compareAndSet(false, true)) onClose(this) }
        override fun getCropRect() = Rect(crop)
        override fun setCropRect(rect: Rect?) { crop = rect?.let(::Rect) ?: Rect(0, 0, width, height) }
        override fun getFormat() = format
        override fun getHeight() = height
        override fun getWidth() = width
        override fun getPlanes() = planes
        override fun getImageInfo() = info
        override fun getImage(): android.media.Image? = null
    }

    companion object {
        private val READERS = CopyOnWriteArrayList<FileImageReader>()

        val PROVIDER = ImageReaderProxyProvider { width, height, format, queueDepth, _ ->
            FileImageReader(width, height, format, queueDepth)
        }

        /** The reader whose surface a use case streams to, if the camera made it. */
        fun of(surface: Surface): FileImageReader? = READERS.firstOrNull { it.surface === surface }
    }
}
