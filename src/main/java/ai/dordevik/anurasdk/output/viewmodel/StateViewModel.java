package ai.dordevik.anurasdk.output.viewmodel;

import ai.dordevik.anurasdk.output.config.ActivityConfig;
import ai.dordevik.anurasdk.output.pay.AppConfig;

import androidx.lifecycle.ViewModel;

public final class StateViewModel extends ViewModel {
    /**
     * Captures AppConfig.state when the ViewModel is created. A later reassignment of that field
     * is not seen here.
     */
    public final ActivityConfig state = AppConfig.state;
}
