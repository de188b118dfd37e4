package ai.dordevik.anurasdk.output.viewmodel;

import com.tools.pay.entity.User;
import kotlinx.coroutines.flow.StateFlow;
import ai.dordevik.anurasdk.output.config.ActivityConfig;
import ai.dordevik.anurasdk.output.pay.AppConfig;

import androidx.lifecycle.ViewModel;

import com.tools.pay.entity.User;

import kotlinx.coroutines.flow.Flow;

public final class StateViewModel extends ViewModel {
    /**
     * Captures AppConfig.userFlow when the ViewModel is created. A later reassignment of that field
     * is not seen here.
     */
    public final StateFlow<User> state = AppConfig.INSTANCE.getUserFlow();

    /** The membership's expiry text and member badge, worked out from [state]. */
    private final ActivityConfig member = new ActivityConfig(state);

    /** The membership's expiry text. */
    public Flow<String> getSubscribe() {
        return member.getSubscribe();
    }

    /** The member badge's drawable. */
    public Flow<Integer> getMemberIdentityIcon() {
        return member.getMemberIdentityIcon();
    }

    /** The member state itself. */
    public Flow<User> getPreserve() {
        return state;
    }
}
