/*
 * Binds a dialog layout whose root is a ConstraintLayout holding a close ImageView and a login
 * TextView. bind checks four child views in turn and builds a type 2 binding, while the
 * constructors let callers build type 0 or any other type directly.
 */
package ai.dordevik.anurasdk.output.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midator.pulse.R;

public final class LoginDialogBinding implements ViewBinding {
    /**
     * 0 from the three-argument constructor, 2 from bind, otherwise whatever the caller passes;
     * getRoot returns rootLayout for every value.
     */
    public final int type;
    public final ConstraintLayout rootLayout;
    public final ImageView closeButton;
    public final TextView loginText;

    public LoginDialogBinding(ConstraintLayout rootLayout, ImageView closeButton, TextView loginText, int type) {
        this.type = type;
        this.rootLayout = rootLayout;
        this.closeButton = closeButton;
        this.loginText = loginText;
    }

    /**
     * Looks up close, content, login and space in that order. The first null result breaks out of
     * the labelled block to the throw below, and content and space must exist even though they are
     * not stored.
     */
    public static LoginDialogBinding bind(View view) {
        int id = R.id.close;
        LOGIN_DIALOG_MISSING_ID:
        {
            ImageView close = (ImageView) ViewBindings.findChildViewById(view, id);
            if (close == null) {
                break LOGIN_DIALOG_MISSING_ID;
            }
            id = R.id.content;
            LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (content == null) {
                break LOGIN_DIALOG_MISSING_ID;
            }
            id = R.id.login;
            TextView login = (TextView) ViewBindings.findChildViewById(view, id);
            if (login == null) {
                break LOGIN_DIALOG_MISSING_ID;
            }
            id = R.id.space;
            Space space = (Space) ViewBindings.findChildViewById(view, id);
            if (space == null) {
                break LOGIN_DIALOG_MISSING_ID;
            }
            return new LoginDialogBinding((ConstraintLayout) view, close, login, 2);
        }
        // id still holds the last id tried, so the message names the first absent view.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        switch (this.type) {
            case 0: {
                return this.rootLayout;
            }
            case 1: {
                return this.rootLayout;
            }
            default: {
                return this.rootLayout;
            }
        }
    }

    /**
     * Takes the text view before the image view, the reverse of the four-argument constructor.
     */
    public LoginDialogBinding(ConstraintLayout rootLayout, TextView loginText, ImageView closeButton) {
        this.type = 0;
        this.rootLayout = rootLayout;
        this.loginText = loginText;
        this.closeButton = closeButton;
    }
}
