// Stand-in for the rPPG SDK's Render (proprietary, not available): receives the pipeline's frames,
// passes each to the frame listener and draws the latest one, centre-cropped to the texture size,
// as an OpenGL ES 2.0 texture.
package ai.dordevik.anurasdk.render

import ai.dordevik.anurasdk.core.AnuraVideoFrame
import ai.dordevik.anurasdk.core.VideoFormat
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import java.nio.ByteBuffer
import java.nio.ByteOrder
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import kotlin.math.max

class Render private constructor(val videoFormat: VideoFormat, val oval: Boolean) : GLSurfaceView.Renderer {
    fun interface UpdateFrameListener {
        fun onUpdateFrame(frame: AnuraVideoFrame)
    }

    @Volatile private var listener: UpdateFrameListener? = null
    @Volatile private var latest: AnuraVideoFrame? = null
    @Volatile var textureWidth = 0
        private set
    @Volatile var textureHeight = 0
        private set
    private var program = 0
    private var texture = 0

    fun setUpdateFrameListener(listener: UpdateFrameListener?) {
        this.listener = listener
    }

    /** Size of the surface the frames are drawn on. */
    fun setTextureSize(width: Int, height: Int) {
        textureWidth = width
        textureHeight = height
    }

    /** Called by the pipeline for each camera frame. */
    internal fun pushFrame(frame: AnuraVideoFrame) {
        latest = frame
        listener?.onUpdateFrame(frame)
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        program = GLES20.glCreateProgram()
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER,
            "attribute vec2 p; attribute vec2 c; varying vec2 v; void main() { v = c; gl_Position = vec4(p, 0.0, 1.0); }"))
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER,
            "precision mediump float; varying vec2 v; uniform sampler2D t; void main() { gl_FragColor = texture2D(t, v); }"))
        GLES20.glLinkProgram(program)
        val ids = IntArray(1)
        GLES20.glGenTextures(1, ids, 0)
        texture = ids[0]
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
        if (textureWidth == 0) setTextureSize(width, height)
    }

    override fun onDrawFrame(gl: GL10?) {
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        val frame = latest ?: return
        GLES20.glUseProgram(program)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture)
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, frame.width, frame.height, 0,
            GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(frame.data))
        // Centre crop: the texture coordinates cover the part of the frame that fills the surface.
        val scale = max(textureWidth.toFloat() / frame.width, textureHeight.toFloat() / frame.height)
        val u = if (scale > 0) (1 - textureWidth / scale / frame.width) / 2 else 0f
        val v = if (scale > 0) (1 - textureHeight / scale / frame.height) / 2 else 0f
        attribute("p", floatArrayOf(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f))
        attribute("c", floatArrayOf(u, 1 - v, 1 - u, 1 - v, u, v, 1 - u, v))
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
    }

    private fun attribute(name: String, values: FloatArray) {
        val buffer = ByteBuffer.allocateDirect(values.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(values)
        buffer.position(0)
        val location = GLES20.glGetAttribLocation(program, name)
        GLES20.glEnableVertexAttribArray(location)
        GLES20.glVertexAttribPointer(location, 2, GLES20.GL_FLOAT, false, 0, buffer)
    }

    private fun shader(type: Int, source: String): Int {
        val id = GLES20.glCreateShader(type)
        GLES20.glShaderSource(id, source)
        GLES20.glCompileShader(id)
        return id
    }

    companion object {
        /** [oval]: the face outline drawn over the frames is an oval (else a rectangle). */
        @JvmStatic
        fun createGL20Render(videoFormat: VideoFormat, oval: Boolean): Render = Render(videoFormat, oval)
    }
}
