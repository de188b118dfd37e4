// Stand-in for BlurView (library com.github.Dimezis:BlurView not served): a FrameLayout that, once
// a blur controller is set up on it, covers what lies behind it with its overlay colour (a frosted
// veil; no real blur is computed). The field names a and b are the ones the app's callers use.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {
  /** Draws the view's veil; a() releases it. */
  public interface Controller {
    void a();

    /** Draws over the view's area. */
    void draw(Canvas canvas);
  }

  /** The current controller; until one is set up nothing is drawn. */
  public Controller a = new Controller() {
    @Override public void a() {}

    @Override public void draw(Canvas canvas) {}
  };

  /** The overlay colour: translucent white. */
  public int b = 0xB3FFFFFF;

  public BlurView(Context context) { this(context, null); }

  public BlurView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setWillNotDraw(false);
  }

  @Override
  public void draw(Canvas canvas) {
    a.draw(canvas);
    super.draw(canvas);
  }
}
