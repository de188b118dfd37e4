// Stand-in for the rPPG SDK's GLSurfaceViewTracker (proprietary, not available): the GL surface the
// camera frames are drawn on; it redraws whenever a frame arrives.
package ai.dordevik.anurasdk.render.opengl

import ai.dordevik.anurasdk.core.AnuraVideoFrame
import ai.dordevik.anurasdk.render.Render
import android.content.Context
import android.opengl.GLSurfaceView
import android.util.AttributeSet

class GLSurfaceViewTracker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    GLSurfaceView(context, attrs), Render.UpdateFrameListener {
    private var hasRenderer = false

    init {
        setEGLContextClientVersion(2)
    }

    override fun setRenderer(renderer: GLSurfaceView.Renderer) {
        super.setRenderer(renderer)
        renderMode = RENDERMODE_WHEN_DIRTY
        hasRenderer = true
    }

    override fun onUpdateFrame(frame: AnuraVideoFrame) {
        if (hasRenderer) requestRender()
    }
}
