/*
 * Holds either one of three layouts' views or a set of ad attribution strings in the same twelve
 * Object slots, and variant records which. The three view constructors fill the slots with views
 * of different types, and getRoot and the camera getters cast them back, so every cast must match
 * the variant the holder was built with. fromJson instead creates variant 4 through the
 * no-argument constructor and fills the slots with strings or null.
 */
package ai.dordevik.anurasdk.output.layout;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.midator.pulse.feature.measure.back.ui.view.RulerPickerView;

import org.json.JSONObject;

/**
 * Shared holder for several layouts. Variant 4 is not a layout: it carries the
 * ad attribution values read by {@link #fromJson(JSONObject)}.
 */
public final class AdInfoBinding implements ViewBinding {
    /** Selects which layout (or the JSON form) this holder represents. */
    public final int variant;
    /**
     * Typed Object so one slot can carry a FrameLayout, a RulerPickerView, a ConstraintLayout or a
     * String depending on variant; readers cast according to variant, and a cast that does not
     * match throws ClassCastException.
     */
    public Object ma;
    public Object aid;
    public Object channel;
    public Object cpid;
    public Object cid;
    public Object promotionName;
    public Object projectName;
    public Object adCpName;
    public Object adAName;
    public Object content;
    public Object jkey;
    public Object jappKey;

    /**
     * Gives variant 4 with every slot null; fromJson is what fills the slots.
     */
    public AdInfoBinding() {
        variant = 4;
    }

    /**
     * Reads twelve keys, and a JSON key may differ from its field name (promotion_name goes to
     * promotionName, jappkey to jappKey). JSONObject.isNull is true for an absent key as well as
     * for an explicit null, so both leave the field null; any other value becomes its string form
     * through optString, for example {"cid": 42} gives cid = "42".
     */
    public static AdInfoBinding fromJson(JSONObject json) {
        AdInfoBinding adInfoBinding = new AdInfoBinding();
        adInfoBinding.ma = json.isNull("ma") ? null : json.optString("ma");
        adInfoBinding.channel = json.isNull("channel") ? null : json.optString("channel");
        adInfoBinding.cpid = json.isNull("cpid") ? null : json.optString("cpid");
        adInfoBinding.aid = json.isNull("aid") ? null : json.optString("aid");
        adInfoBinding.cid = json.isNull("cid") ? null : json.optString("cid");
        adInfoBinding.promotionName = json.isNull("promotion_name") ? null : json.optString("promotion_name");
        adInfoBinding.projectName = json.isNull("project_name") ? null : json.optString("project_name");
        adInfoBinding.adCpName = json.isNull("ad_cpname") ? null : json.optString("ad_cpname");
        adInfoBinding.adAName = json.isNull("ad_aname") ? null : json.optString("ad_aname");
        adInfoBinding.content = json.isNull("content") ? null : json.optString("content");
        adInfoBinding.jkey = json.isNull("jkey") ? null : json.optString("jkey");
        adInfoBinding.jappKey = json.isNull("jappkey") ? null : json.optString("jappkey");
        return adInfoBinding;
    }

    @Override
    public View getRoot() {
        // The root slot depends on the variant: ma for 0 and 2, but adAName for 1.
        switch (variant) {
            case 0:
                return (FrameLayout) ma;
            case 1:
                return (LinearLayout) adAName;
            case 2:
                return (ConstraintLayout) ma;
            default:
                return (ConstraintLayout) ma;
        }
    }

    /**
     * Variant 0: ma is the FrameLayout root, aid the camera PreviewView, and cpid and adCpName are
     * the views the getters below cast.
     */
    public AdInfoBinding(FrameLayout ma, PreviewView aid, FrameLayout channel, FrameLayout cpid,
            AppCompatImageView cid, ImageView promotionName, ImageView projectName, ImageView adCpName,
            LinearLayout adAName, LinearLayout content, TextView jkey, View jappKey) {
        variant = 0;
        this.ma = ma;
        this.aid = aid;
        this.channel = channel;
        this.cpid = cpid;
        this.cid = cid;
        this.promotionName = promotionName;
        this.projectName = projectName;
        this.adCpName = adCpName;
        this.adAName = adAName;
        this.content = content;
        this.jkey = jkey;
        this.jappKey = jappKey;
    }

    /**
     * Variant 1: the LinearLayout root goes into adAName, and ma and promotionName carry
     * RulerPickerViews.
     */
    public AdInfoBinding(LinearLayout adAName, TextView jkey, TextView view, RulerPickerView ma, TextView channel,
            TextView cpid, TextView aid, TextView cid, RulerPickerView promotionName, TextView projectName,
            TextView adCpName, TextView content, TextView jappKey) {
        variant = 1;
        this.adAName = adAName;
        this.jkey = jkey;
        this.ma = ma;
        this.channel = channel;
        this.cpid = cpid;
        this.aid = aid;
        this.cid = cid;
        this.promotionName = promotionName;
        this.projectName = projectName;
        this.adCpName = adCpName;
        this.content = content;
        this.jappKey = jappKey;
    }

    /**
     * Variant 2: ma is the ConstraintLayout root, and adCpName again holds an ImageView.
     */
    public AdInfoBinding(ConstraintLayout ma, ImageView promotionName, ConstraintLayout channel, TextView jkey,
            View jappKey, TextView cpid, AppCompatTextView aid, TextView cid, TextView adAName,
            ImageView projectName, ImageView adCpName, ConstraintLayout content) {
        variant = 2;
        this.ma = ma;
        this.promotionName = promotionName;
        this.channel = channel;
        this.jkey = jkey;
        this.jappKey = jappKey;
        this.cpid = cpid;
        this.aid = aid;
        this.cid = cid;
        this.adAName = adAName;
        this.projectName = projectName;
        this.adCpName = adCpName;
        this.content = content;
    }

    // Variant 0 (activity_camera) under the names the food-camera helpers (camera3) use.
    /** The recognition overlay (fl_camera_photo_recognition). */
    public FrameLayout getLoadingLayout() {
        // Valid only for variant 0; in variants 1 and 2 cpid holds a TextView, and this cast
        // throws ClassCastException.
        return (FrameLayout) cpid;
    }

    /** The shown photo (iv_result). */
    public ImageView getCropImage() {
        return (ImageView) adCpName;
    }

    /**
     * aid is a PreviewView only in variant 0; variant 1 stores a TextView and variant 2 an
     * AppCompatTextView there.
     */
    public PreviewView getPreviewView() {
        return (PreviewView) aid;
    }
}
