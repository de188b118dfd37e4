/*
 * Keeps a login form's submit button enabled state in step with its text. The before and during
 * hooks do nothing.
 */
package ai.dordevik.anurasdk.output.login2;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.text.StringsKt;

public final class LoginTextWatcher implements TextWatcher {
    public final LoginForm form;

    public LoginTextWatcher(LoginForm form) {
        this.form = form;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence s, int i, int i2, int i3) {
    }

    // Enables the submit button only for non-blank input.
    @Override
    public void afterTextChanged(Editable editable) {
        // A null editable counts as blank and disables the button.
        if (editable != null)
            form.submitButton.setEnabled(!StringsKt.isBlank(editable.toString()));
         else
            form.submitButton.setEnabled(false);
    }
}
