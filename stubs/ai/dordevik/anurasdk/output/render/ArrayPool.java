// Stand-in for BlurView's blur algorithm (library com.github.Dimezis:BlurView not served; the app
// names it here). BlurController computes no real blur, so this only stands for the choice.
package ai.dordevik.anurasdk.output.render;

import android.content.Context;

public final class ArrayPool {
  public ArrayPool(Context context) {}
}
