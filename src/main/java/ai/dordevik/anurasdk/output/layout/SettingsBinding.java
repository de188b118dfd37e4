/*
 * Holds the views of a settings screen whose root is a LinearLayout, each in a final field set
 * positionally by the one 29-argument constructor. Getters at the end hand some of those fields
 * out under other names, so a getter's name and the field it reads often differ, and changing
 * which view a field holds also changes what that getter returns.
 */
package ai.dordevik.anurasdk.output.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SettingsBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ImageView aboutLine;

  public final TextView preventionText;

  public final LinearLayout emergencyAc;

  public final LinearLayout privacyPolicyLl;

  public final ImageView blood;

  public final LinearLayout setPe;

  public final ImageView bpGoal;

  public final LinearLayout templatePage;

  public final ImageView diabetes;

  public final LinearLayout linearLayout1;

  public final ImageView heartDiseaseLine;

  public final LinearLayout llReviewReward;

  public final ImageView heightLine;

  public final LinearLayout linearLayout3;

  public final ImageView highBloodLine;

  public final ImageView setEm;

  public final ImageView shareLine;

  public final TextView removeEm;

  public final ImageView weightLine;

  public final AppCompatTextView doc;

  /**
   * Filled from the clearCache parameter and typed AppCompatImageView, so only that class or a
   * subclass can be passed there.
   */
  public final AppCompatImageView notifySwitch;

  public final ConstraintLayout container;

  public final ImageView weightLoss;

  public final ImageView imageView;

  public final TextView versionName;

  /**
   * The only field typed as plain View; getBanner returns it.
   */
  public final View bpaView;

  public final TextView textView;

  public final AppCompatTextView privacyStatement;

  /**
   * Two parameters fill differently named fields: linearLayout2 goes to llReviewReward and
   * clearCache to notifySwitch; the other 27 keep their names.
   */
  public SettingsBinding(final LinearLayout rootView, final ImageView aboutLine,
      final TextView preventionText, final LinearLayout emergencyAc,
      final LinearLayout privacyPolicyLl, final ImageView blood, final LinearLayout setPe,
      final ImageView bpGoal, final LinearLayout templatePage, final ImageView diabetes,
      final LinearLayout linearLayout1, final ImageView heartDiseaseLine,
      final LinearLayout linearLayout2, final ImageView heightLine,
      final LinearLayout linearLayout3, final ImageView highBloodLine, final ImageView setEm,
      final ImageView shareLine, final TextView removeEm, final ImageView weightLine,
      final AppCompatTextView doc, final AppCompatImageView clearCache,
      final ConstraintLayout container, final ImageView weightLoss, final ImageView imageView,
      final TextView versionName, final View bpaView, final TextView textView,
      final AppCompatTextView privacyStatement) {
    this.rootView = rootView;
    this.aboutLine = aboutLine;
    this.preventionText = preventionText;
    this.emergencyAc = emergencyAc;
    this.privacyPolicyLl = privacyPolicyLl;
    this.blood = blood;
    this.setPe = setPe;
    this.bpGoal = bpGoal;
    this.templatePage = templatePage;
    this.diabetes = diabetes;
    this.linearLayout1 = linearLayout1;
    this.heartDiseaseLine = heartDiseaseLine;
    this.llReviewReward = linearLayout2;
    this.heightLine = heightLine;
    this.linearLayout3 = linearLayout3;
    this.highBloodLine = highBloodLine;
    this.setEm = setEm;
    this.shareLine = shareLine;
    this.removeEm = removeEm;
    this.weightLine = weightLine;
    this.doc = doc;
    this.notifySwitch = clearCache;
    this.container = container;
    this.weightLoss = weightLoss;
    this.imageView = imageView;
    this.versionName = versionName;
    this.bpaView = bpaView;
    this.textView = textView;
    this.privacyStatement = privacyStatement;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /** Status-bar spacer (v_status_bar), sized to the top inset. */
  public View getBanner() {
    // Returns bpaView, the 27th constructor argument, typed as a plain View.
    return bpaView;
  }

  /** The member views under the names the member-state collector uses. */
  public ImageView getAvatar() {
    // Returns the imageView field, the 25th constructor argument.
    return imageView;
  }

  public TextView getNickName() {
    // Reads versionName, the 26th argument, not a field named after the getter.
    return versionName;
  }

  public TextView getMemberTime() {
    // Reads removeEm, the 19th argument.
    return removeEm;
  }

  public ImageView getMemberIc() {
    // Reads shareLine, the 18th argument, so getMemberIc and getMemberTime return neighbours in
    // constructor order.
    return shareLine;
  }

  public AppCompatTextView getVipStatus() {
    // Reads privacyStatement, the last (29th) argument, keeping its AppCompatTextView type.
    return privacyStatement;
  }

  public TextView getVipDesc() {
    // Reads the field named textView, the 28th argument.
    return textView;
  }

  public TextView getVipAction() {
    // Reads preventionText, the 3rd argument.
    return preventionText;
  }
}
