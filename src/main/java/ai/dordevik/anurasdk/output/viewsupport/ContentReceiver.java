/*
 * Passes received content straight to ViewCompat.a and returns whatever that helper returns,
 * keeping no state of its own.
 */
package ai.dordevik.anurasdk.output.viewsupport;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentViewBehavior;
import androidx.core.view.ViewCompat;

public final class ContentReceiver implements OnReceiveContentViewBehavior {
    @Override
    public final ContentInfoCompat onReceiveContent(ContentInfoCompat contentInfoCompat) {
        return ViewCompat.a(contentInfoCompat);
    }
}
