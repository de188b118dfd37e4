/*
 * A ViewModel with no state or behaviour of its own.
 */
package ai.dordevik.anurasdk.output.viewmodel;

import androidx.lifecycle.ViewModel;

public final class EmptyViewModel extends ViewModel {
}
