/*
 * Holds the views of an exercise-area layout whose child types differ by variant, so every view
 * field is an Object and each seven-view constructor sets its own fixed variant. areaRecycler is a
 * RecyclerView with a Space in space2 for variant 0, an ImageView with a Space for variant 1, a
 * RecyclerView with a LinearLayout for variant 2, and a TextView with a TextView for variant 3.
 * Readers must check variant before casting a field; getRoot casts rootView back to
 * ConstraintLayout.
 */
package ai.dordevik.anurasdk.output.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ExerciseAreaBinding implements ViewBinding {
    /** Which of the layouts sharing this binding class was bound; the view types depend on it. */
    public final int variant;

    /**
     * Fields are public and non-final, so they can be filled in after construction; the
     * variant-only constructor leaves them all null.
     */
    public Object rootView;

    public Object videoPlayBtn;

    public Object areaPlayBtn;

    public Object videoSrc;

    public Object areaSrc;

    public Object areaRecycler;

    public Object space2;

    /**
     * With rootView still null, getRoot returns null rather than throwing, because casting null
     * succeeds.
     */
    public ExerciseAreaBinding(final int variant) {
        this.variant = variant;
    }

    @Override
    public View getRoot() {
        // Every branch performs the same cast, so a rootView holding any other type throws
        // ClassCastException here whatever the variant.
        switch (variant) {
            case 0:
                return (ConstraintLayout) rootView;
            case 1:
                return (ConstraintLayout) rootView;
            case 2:
                return (ConstraintLayout) rootView;
            default:
                return (ConstraintLayout) rootView;
        }
    }

    public ExerciseAreaBinding(final ConstraintLayout rootView, final ImageView videoPlayBtn,
                               final TextView videoSrc, final TextView areaSrc, final ImageView areaPlayBtn,
                               final LinearLayout space2, final RecyclerView areaRecycler) {
        this.variant = 2;
        this.rootView = rootView;
        this.videoPlayBtn = videoPlayBtn;
        this.videoSrc = videoSrc;
        this.areaSrc = areaSrc;
        this.areaPlayBtn = areaPlayBtn;
        this.space2 = space2;
        this.areaRecycler = areaRecycler;
    }

    public ExerciseAreaBinding(final ConstraintLayout rootView, final ImageView videoPlayBtn,
                               final TextView videoSrc, final RecyclerView areaRecycler, final ImageView areaPlayBtn,
                               final TextView areaSrc, final Space space2) {
        this.variant = 0;
        this.rootView = rootView;
        this.videoPlayBtn = videoPlayBtn;
        this.videoSrc = videoSrc;
        this.areaRecycler = areaRecycler;
        this.areaPlayBtn = areaPlayBtn;
        this.areaSrc = areaSrc;
        this.space2 = space2;
    }

    /**
     * Only this variant stores an ImageView in areaRecycler; casting it to RecyclerView when
     * variant is 1 throws.
     */
    public ExerciseAreaBinding(final ConstraintLayout rootView, final ImageView videoPlayBtn,
                               final ImageView areaPlayBtn, final TextView videoSrc, final TextView areaSrc,
                               final ImageView areaRecycler, final Space space2) {
        this.variant = 1;
        this.rootView = rootView;
        this.videoPlayBtn = videoPlayBtn;
        this.areaPlayBtn = areaPlayBtn;
        this.videoSrc = videoSrc;
        this.areaSrc = areaSrc;
        this.areaRecycler = areaRecycler;
        this.space2 = space2;
    }

    public ExerciseAreaBinding(final ConstraintLayout rootView, final TextView videoSrc,
                               final TextView areaSrc, final TextView areaRecycler, final TextView space2,
                               final ImageView videoPlayBtn, final ImageView areaPlayBtn) {
        this.variant = 3;
        this.rootView = rootView;
        this.videoSrc = videoSrc;
        this.areaSrc = areaSrc;
        this.areaRecycler = areaRecycler;
        this.space2 = space2;
        this.videoPlayBtn = videoPlayBtn;
        this.areaPlayBtn = areaPlayBtn;
    }
}
