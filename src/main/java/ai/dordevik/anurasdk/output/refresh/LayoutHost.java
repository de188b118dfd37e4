/*
 * Interface that exposes the ViewGroup used as the hosting layout.
 */
package ai.dordevik.anurasdk.output.refresh;

import android.view.ViewGroup;

public interface LayoutHost {
    ViewGroup getLayout();
}
