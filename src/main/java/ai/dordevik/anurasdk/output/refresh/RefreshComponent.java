/*
 * Contract for a component shown inside a refresh layout. The component exposes its view and
 * spinner style. It receives either a ViewUtils kernel or a SmartRefreshLayout, together with its
 * height and maxDragHeight. It takes primary colors and gets animation-start and finish calls, and
 * onFinish returns an int.
 */
package ai.dordevik.anurasdk.output.refresh;

import ai.dordevik.anurasdk.output.refreshconstant.SpinnerStyle;
import ai.dordevik.anurasdk.output.refreshlistener.ComponentBase;
import ai.dordevik.anurasdk.output.coroutine.ViewUtils;

import android.view.View;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public interface RefreshComponent extends ComponentBase {
    void attachKernel(ViewUtils kernel, int height, int maxDragHeight);

    int onFinish(LayoutHost layout, boolean success);

    SpinnerStyle getSpinnerStyle();

    View getView();

    void onAnimationStart(LayoutHost layout, int height, int maxDragHeight);

    void setPrimaryColors(int ... colors);
    void attachLayout(SmartRefreshLayout layout, int height, int maxDragHeight);
}
