// Stand-in for the rPPG SDK's GLSurfaceViewTracker (proprietary, not available): the GL surface the
// camera frames are drawn on; it redraws whenever a frame arrives. Set as a Render's renderer it takes
// that render's frames (the preview), and while frames stream it shows itself and the views around it
// up to the MeasurementView, which the app hides (INVISIBLE) whenever the camera (re)starts.
package ai.dordevik.anurasdk.render.opengl

import ai.dordevik.anurasdk.core.AnuraVideoFrame
import ai.dordevik.anurasdk.render.Render
import android.content.Context
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.view.View
import ai.dordevik.anuracream.ui.views.MeasurementView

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
        (renderer as? Render)?.setUpdateFrameListener(this)
    }

    override fun onUpdateFrame(frame: AnuraVideoFrame) {
        if (hasRenderer) requestRender()
        post(::showPreview)
    }

    private fun showPreview() {
        var view: View? = this
        while (view != null) {
            // Hidden (INVISIBLE) while the camera restarts; a view the app took away (GONE) stays so.
            if (view.visibility == GONE) return
            if (view.visibility == INVISIBLE) view.visibility = VISIBLE
            if (view is MeasurementView) return
            view = view.parent as? View
        }
    }
}
