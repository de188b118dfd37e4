/*
 * Wires the custom login screen when its view is created. A close action and several alternative
 * login rows are set up. Each row's visibility comes from a LoginOptions flag, except the SMS row,
 * which is hidden when the helper reports showNoSmsLogin. Clicks go to ClickAction with indices 0
 * to 2 bound to this delegate, or to AppClickListener with codes 4 to 6.
 */
package ai.dordevik.anurasdk.output.login2;

import ai.dordevik.anurasdk.output.camera3.AppClickListener;

import android.view.View;

import com.jywell.phonelogin.PhoneLoginHelper;
import com.jywell.phonelogin.R;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

public final class LoginViewDelegate extends AbstractPnsViewDelegate {
    public final LoginOptions options;

    public LoginViewDelegate(LoginOptions options) {
        this.options = options;
    }

    @Override
    public void onViewCreated(View view) {
        // Index 0 is the close action. ClickAction keeps this delegate so it can reach the options
        // and views.
        findViewById(R.id.ivPlClose).setOnClickListener(new ClickAction(this, 0));
        View view1 = findViewById(R.id.llPlHonorLogin);
        view1.setVisibility(this.options.honorLogin ? View.VISIBLE : View.GONE);
        view1.setOnClickListener(new AppClickListener(4));
        View option = findViewById(R.id.llPlHuaWeiLogin);
        option.setVisibility(this.options.huaweiLogin ? View.VISIBLE : View.GONE);
        option.setOnClickListener(new ClickAction(this, 1));
        option = findViewById(R.id.llPlSmsLogin);
        // This flag is inverted: true hides the row.
        option.setVisibility(PhoneLoginHelper.INSTANCE.getShowNoSmsLogin() ? View.GONE : View.VISIBLE);
        option.setOnClickListener(new ClickAction(this, 2));
        option = findViewById(R.id.llPLAliPayLogin);
        option.setVisibility(this.options.aliPayLogin ? View.VISIBLE : View.GONE);
        option.setOnClickListener(new AppClickListener(5));
        option = findViewById(R.id.llPlWX);
        option.setVisibility(this.options.wxLogin ? View.VISIBLE : View.GONE);
        option.setOnClickListener(new AppClickListener(6));
    }
}
