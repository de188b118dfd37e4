/*
 * Carries the views of seven layouts in eight generic slots, and disclaimer records which
 * constructor filled them: each of the seven constructors sets a different value from 0 to 6 and
 * puts its own view types in the slots. getRoot maps that value back to the slot holding the
 * layout's root, so a new variant needs both a constructor and a matching case there.
 */
package ai.dordevik.anurasdk.output.layout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.midator.pulse.feature.measure.back.ui.view.ArcProgressBar;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * View binding shared by seven layouts; {@link #disclaimer} selects which one is held.
 */
public final class MeasureBinding implements ViewBinding {
    public final int disclaimer;
    /**
     * Typed ViewGroup because it holds a LinearLayout or a ConstraintLayout depending on the
     * variant; it is the root for variants 0, 1, 2, 3 and 5.
     */
    public final ViewGroup ruler;
    /**
     * Typed View because the variants store anything from an EditText to a PreviewView here; it is
     * the root for variants 4 and 6.
     */
    public final View user;
    public final View content;
    public final View wrapper;
    public final View avatar;
    public final View detailView;
    public final TextView name;
    public final View description;

    /**
     * Variant 6: the ConstraintLayout root arrives in user, and ruler holds a LinearLayout that is
     * not the root.
     */
    public MeasureBinding(ConstraintLayout user, AppCompatTextView content, ImageView avatar, TextView name, ImageView wrapper, LinearLayout ruler, TextView description, TextView detailView) {
        this.disclaimer = 6;
        this.user = user;
        this.content = content;
        this.avatar = avatar;
        this.name = name;
        this.wrapper = wrapper;
        this.ruler = ruler;
        this.description = description;
        this.detailView = detailView;
    }

    @Override
    public final View getRoot() {
        // For example, a binding from the PreviewView constructor has disclaimer 3 and returns
        // ruler as a ConstraintLayout, while one from the variant 6 constructor falls to the
        // default case and returns user. Variant 0 is the only case that casts ruler to
        // LinearLayout.
        switch (this.disclaimer) {
            case 0: {
                return (LinearLayout) this.ruler;
            }
            case 1: {
                return (ConstraintLayout) this.ruler;
            }
            case 2: {
                return (ConstraintLayout) this.ruler;
            }
            case 3: {
                return (ConstraintLayout) this.ruler;
            }
            case 4: {
                return (ConstraintLayout) this.user;
            }
            case 5: {
                return (ConstraintLayout) this.ruler;
            }
            default: {
                return (ConstraintLayout) this.user;
            }
        }
    }

    /**
     * Variant 0: three EditTexts fill user, content and wrapper, and detailView is a RecyclerView.
     */
    public MeasureBinding(LinearLayout ruler, EditText user, EditText content, EditText wrapper, ImageView avatar, RecyclerView detailView, TextView name, TextView description) {
        this.disclaimer = 0;
        this.ruler = ruler;
        this.user = user;
        this.content = content;
        this.wrapper = wrapper;
        this.avatar = avatar;
        this.detailView = detailView;
        this.name = name;
        this.description = description;
    }

    /**
     * Variant 1: content is a FrameLayout and description a Space.
     */
    public MeasureBinding(ConstraintLayout ruler, ImageView avatar, TextView name, EditText user, FrameLayout content, RecyclerView detailView, ImageView wrapper, Space description) {
        this.disclaimer = 1;
        this.ruler = ruler;
        this.avatar = avatar;
        this.name = name;
        this.user = user;
        this.content = content;
        this.detailView = detailView;
        this.wrapper = wrapper;
        this.description = description;
    }

    /**
     * Variant 5: wrapper accepts any View.
     */
    public MeasureBinding(ConstraintLayout ruler, ImageView avatar, ImageView user, TextView name, TextView description, TextView content, View wrapper, TextView detailView) {
        this.disclaimer = 5;
        this.ruler = ruler;
        this.avatar = avatar;
        this.user = user;
        this.name = name;
        this.description = description;
        this.content = content;
        this.wrapper = wrapper;
        this.detailView = detailView;
    }

    /**
     * Variant 4: user is the root, while ruler holds a LinearLayout.
     */
    public MeasureBinding(ConstraintLayout user, ConstraintLayout content, ConstraintLayout wrapper, TextView name, LinearLayout ruler, ConstraintLayout avatar, RecyclerView detailView, Space description) {
        this.disclaimer = 4;
        this.user = user;
        this.content = content;
        this.wrapper = wrapper;
        this.name = name;
        this.ruler = ruler;
        this.avatar = avatar;
        this.detailView = detailView;
        this.description = description;
    }

    /**
     * Variant 3: user holds the camera PreviewView and wrapper a CircularProgressIndicator.
     */
    public MeasureBinding(ConstraintLayout ruler, ImageView avatar, PreviewView user, ImageView content, CircularProgressIndicator wrapper, AppCompatTextView detailView, ImageView description, TextView name) {
        this.disclaimer = 3;
        this.ruler = ruler;
        this.avatar = avatar;
        this.user = user;
        this.content = content;
        this.wrapper = wrapper;
        this.detailView = detailView;
        this.description = description;
        this.name = name;
    }

    /**
     * Variant 2: user holds the ArcProgressBar.
     */
    public MeasureBinding(ConstraintLayout ruler, ImageView avatar, TextView name, ArcProgressBar user, ImageView content, TextView description, TextView wrapper, TextView detailView) {
        this.disclaimer = 2;
        this.ruler = ruler;
        this.avatar = avatar;
        this.name = name;
        this.user = user;
        this.content = content;
        this.description = description;
        this.wrapper = wrapper;
        this.detailView = detailView;
    }
}
