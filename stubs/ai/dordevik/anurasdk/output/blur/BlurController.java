// Stand-in for BlurView's blur controller (library com.github.Dimezis:BlurView not served; the app
// names it here): set up on a BlurView over a root view, it veils the BlurView with the overlay
// colour until released with a(). No real blur is computed; radius and matrix flag are only kept.
package ai.dordevik.anurasdk.output.blur;

import ai.dordevik.anurasdk.output.render.ArrayPool;
import android.graphics.Canvas;
import android.view.ViewGroup;
import eightbitlab.com.blurview.BlurView;

public final class BlurController implements BlurView.Controller {
  private final BlurView view;
  private final int overlayColor;
  private float blurRadius = 16f;
  private boolean fixedTransformationMatrix, released;

  public BlurController(BlurView view, ViewGroup root, int overlayColor, ArrayPool algorithm) {
    this.view = view;
    this.overlayColor = overlayColor;
    view.invalidate();
  }

  public float getBlurRadius() { return blurRadius; }

  public void setBlurRadius(float radius) {
    blurRadius = radius;
    view.invalidate();
  }

  public void setHasFixedTransformationMatrix(boolean fixed) { fixedTransformationMatrix = fixed; }

  @Override
  public void a() {
    released = true;
    view.invalidate();
  }

  @Override
  public void draw(Canvas canvas) {
    if (!released) canvas.drawColor(overlayColor);
  }
}
