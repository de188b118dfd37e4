package ai.dordevik.anurasdk.output.layout;

import ai.dordevik.anurasdk.output.animation.AnimationListener;
import ai.dordevik.anurasdk.output.animation.FloatKeyframeAnimation;
import ai.dordevik.anurasdk.output.animation.KeyframeAnimation;
import ai.dordevik.anurasdk.output.animation.SplitPointAnimation;
import ai.dordevik.anurasdk.output.animation.ValueCallbackAnimation;
import ai.dordevik.anurasdk.output.db.AnimatablePoint;
import ai.dordevik.anurasdk.output.layer.Layer;
import ai.dordevik.anurasdk.output.model.AnimatableFloatValue;
import ai.dordevik.anurasdk.output.model.AnimatablePosition;
import ai.dordevik.anurasdk.output.model.AnimatableTransform;
import ai.dordevik.anurasdk.output.model.AnimatableValue;
import ai.dordevik.anurasdk.output.property.PropertyKeys;
import ai.dordevik.anurasdk.output.value.Keyframe;
import ai.dordevik.anurasdk.output.value.ScaleValue;
import ai.dordevik.anurasdk.output.value.ValueCallback;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.midator.pulse.R;
import com.midator.pulse.feature.diet.camera.ui.view.CircularProgressView;
import com.midator.pulse.feature.home.ui.view.HomeHealthScoreView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.tabs.TabLayout;

import java.util.Collections;

/**
 * Shared holder: a view binding for several card layouts, or a layer transform when built from an
 * {@link AnimatableTransform}. In the transform variant the fields hold animations and matrices;
 * in the layout variants they hold the views.
 */
public final class MetricCardBinding implements ViewBinding {
    /**
     * Field names describe the transform variant (8). In layout variants 2 to 7, and in those
     * built by the last constructor, each field holds whatever view its constructor assigns. The
     * same field can be a text view in one variant and a chart or matrix in another, so check
     * variant before casting.
     */
    public final int variant;
    public final Object root;
    public final Object skewRotationMatrix;
    public final Object skewShearMatrix;
    public final Object skewInverseRotationMatrix;
    public final Object skewValues;
    public Object anchorPoint;
    public Object position;
    public Object scale;
    public Object rotation;
    public Object endOpacity;
    public Object opacity;
    public Object skew;
    public Object skewAngle;
    public Object startOpacity;

    /**
     * An animation is created only for a property the transform has, and absent properties stay
     * null. The three skew matrices and their buffer are allocated only together with a skew
     * animation.
     */
    public MetricCardBinding(AnimatableTransform transform) {
        this.variant = 8;
        this.root = new Matrix();
        AnimatablePoint anchorPointValue = transform.anchorPoint;
        this.anchorPoint = anchorPointValue == null ? null : anchorPointValue.createAnimation();
        AnimatablePosition positionValue = transform.position;
        this.position = positionValue == null ? null : positionValue.createAnimation();
        AnimatableValue scaleValue = transform.scale;
        this.scale = scaleValue == null ? null : scaleValue.createAnimation();
        AnimatableFloatValue rotationValue = transform.rotation;
        this.rotation = rotationValue == null ? null : rotationValue.createAnimation();
        AnimatableFloatValue skewValue = transform.skew;
        FloatKeyframeAnimation skewAnimation;
        if (skewValue == null) {
            skewAnimation = null;
        } else {
            skewAnimation = (FloatKeyframeAnimation) skewValue.createAnimation();
        }
        this.skew = skewAnimation;
        if (skewAnimation != null) {
            this.skewRotationMatrix = new Matrix();
            this.skewShearMatrix = new Matrix();
            this.skewInverseRotationMatrix = new Matrix();
            this.skewValues = new float[9];
        } else {
            this.skewRotationMatrix = null;
            this.skewShearMatrix = null;
            this.skewInverseRotationMatrix = null;
            this.skewValues = null;
        }
        AnimatableFloatValue skewAngleValue = transform.skewAngle;
        this.skewAngle = skewAngleValue == null ? null : (FloatKeyframeAnimation) skewAngleValue.createAnimation();
        AnimatableValue opacityValue = transform.opacity;
        if (opacityValue != null) {
            this.opacity = opacityValue.createAnimation();
        }
        AnimatableFloatValue startOpacityValue = transform.startOpacity;
        if (startOpacityValue != null) {
            this.startOpacity = startOpacityValue.createAnimation();
        } else {
            this.startOpacity = null;
        }
        AnimatableFloatValue endOpacityValue = transform.endOpacity;
        if (endOpacityValue != null) {
            this.endOpacity = endOpacityValue.createAnimation();
        } else {
            this.endOpacity = null;
        }
    }

    public MetricCardBinding(ConstraintLayout constraintLayout, ImageView imageView, LineChart lineChart, View view, TextView textView, ConstraintLayout constraintLayout2, TextView textView2, ImageView imageView2, AppCompatTextView appCompatTextView, TextView textView3, TextView textView4, ImageView imageView3, TextView textView5, TextView textView6) {
        this.variant = 7;
        this.root = constraintLayout;
        this.skewInverseRotationMatrix = imageView;
        this.skewShearMatrix = lineChart;
        this.skewRotationMatrix = view;
        this.skewValues = textView;
        this.skew = constraintLayout2;
        this.anchorPoint = textView2;
        this.skewAngle = imageView2;
        this.startOpacity = appCompatTextView;
        this.position = textView3;
        this.scale = textView4;
        this.endOpacity = imageView3;
        this.rotation = textView5;
        this.opacity = textView6;
    }

    public MetricCardBinding(FrameLayout frameLayout, CircularProgressView circularProgressView, CircularProgressView circularProgressView2, CircularProgressView circularProgressView3, AppCompatImageView appCompatImageView, ImageView imageView, LinearLayout linearLayout, NestedScrollView nestedScrollView, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, View view) {
        this.variant = 2;
        this.root = frameLayout;
        this.skewShearMatrix = circularProgressView;
        this.opacity = circularProgressView2;
        this.skew = circularProgressView3;
        this.skewAngle = appCompatImageView;
        this.skewInverseRotationMatrix = imageView;
        this.startOpacity = linearLayout;
        this.endOpacity = nestedScrollView;
        this.skewValues = textView;
        this.anchorPoint = textView2;
        this.position = textView3;
        this.scale = textView4;
        this.rotation = textView5;
        this.skewRotationMatrix = view;
    }

    public MetricCardBinding(ConstraintLayout constraintLayout, LinearLayout linearLayout, CardView cardView, ImageView imageView, ImageView imageView2, FrameLayout frameLayout, ImageView imageView3, FrameLayout frameLayout2, FrameLayout frameLayout3, View view, TextView textView, TextView textView2, PlayerView playerView, View view2) {
        this.variant = 6;
        this.root = constraintLayout;
        this.position = linearLayout;
        this.scale = cardView;
        this.skewInverseRotationMatrix = imageView;
        this.rotation = imageView2;
        this.opacity = frameLayout;
        this.skew = imageView3;
        this.skewAngle = frameLayout2;
        this.startOpacity = frameLayout3;
        this.skewRotationMatrix = view;
        this.skewValues = textView;
        this.anchorPoint = textView2;
        this.endOpacity = playerView;
        this.skewShearMatrix = view2;
    }

    public MetricCardBinding(ConstraintLayout constraintLayout, ImageView imageView, ConstraintLayout constraintLayout2, TextView textView, TabLayout tabLayout, TextView textView2, TextView textView3, LinearLayout linearLayout, TextView textView4, HomeHealthScoreView homeHealthScoreView, ScrollView scrollView, Space space, TabLayout tabLayout2, ViewPager2 viewPager2) {
        this.variant = 5;
        this.root = constraintLayout;
        this.skewInverseRotationMatrix = imageView;
        this.skewRotationMatrix = constraintLayout2;
        this.skewValues = textView;
        this.skewShearMatrix = tabLayout;
        this.anchorPoint = textView2;
        this.position = textView3;
        this.rotation = linearLayout;
        this.scale = textView4;
        this.opacity = homeHealthScoreView;
        this.skew = scrollView;
        this.endOpacity = space;
        this.skewAngle = tabLayout2;
        this.startOpacity = viewPager2;
    }

    public MetricCardBinding(ConstraintLayout constraintLayout, TextView textView, TextView textView2, TextView textView3, ImageView imageView, TextView textView4, TextView textView5, TextView textView6, LinearLayout linearLayout, ImageView imageView2, TextView textView7, Space space, AppCompatTextView appCompatTextView, LineChart lineChart) {
        this.variant = 4;
        this.root = constraintLayout;
        this.skewValues = textView;
        this.anchorPoint = textView2;
        this.position = textView3;
        this.skewInverseRotationMatrix = imageView;
        this.scale = textView4;
        this.rotation = textView5;
        this.opacity = textView6;
        this.skewRotationMatrix = linearLayout;
        this.skewShearMatrix = imageView2;
        this.skew = textView7;
        this.endOpacity = space;
        this.skewAngle = appCompatTextView;
        this.startOpacity = lineChart;
    }

    public MetricCardBinding(ConstraintLayout constraintLayout, TextView textView, ImageView imageView, TextView textView2, TextView textView3, TextView textView4, ImageView imageView2, RecyclerView recyclerView, Space space, AppCompatTextView appCompatTextView, TextView textView5, TextView textView6, TextView textView7, BarChart barChart) {
        this.variant = 3;
        this.root = constraintLayout;
        this.skewValues = textView;
        this.skewInverseRotationMatrix = imageView;
        this.anchorPoint = textView2;
        this.position = textView3;
        this.scale = textView4;
        this.skewRotationMatrix = imageView2;
        this.skewShearMatrix = recyclerView;
        this.endOpacity = space;
        this.skewAngle = appCompatTextView;
        this.rotation = textView5;
        this.opacity = textView6;
        this.skew = textView7;
        this.startOpacity = barChart;
    }

    /**
     * Here the variant comes from the caller. getRoot treats any value other than 2 to 6 as a
     * ConstraintLayout root.
     */
    public MetricCardBinding(ConstraintLayout constraintLayout, View view, View view2, ImageView imageView, TextView textView, TextView textView2, TextView textView3, TextView textView4, View view3, TextView textView5, Space space, TextView textView6, TextView textView7, TextView textView8, int variant) {
        this.variant = variant;
        this.root = constraintLayout;
        this.skewRotationMatrix = view;
        this.skewShearMatrix = view2;
        this.skewInverseRotationMatrix = imageView;
        this.skewValues = textView;
        this.anchorPoint = textView2;
        this.position = textView3;
        this.scale = textView4;
        this.startOpacity = view3;
        this.rotation = textView5;
        this.endOpacity = space;
        this.opacity = textView6;
        this.skew = textView7;
        this.skewAngle = textView8;
    }

    /**
     * Each id is stored before its lookup, so the exception names the first missing child. The
     * root itself is cast to ConstraintLayout, and the result is variant 7.
     */
    public static MetricCardBinding bind(View view) {
        int id = R.id.card_arrow;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.card_chart;
            LineChart lineChart = (LineChart) ViewBindings.findChildViewById(view, id);
            if (lineChart != null) {
                id = R.id.card_chart_bg;
                View chartBackground = ViewBindings.findChildViewById(view, id);
                if (chartBackground != null) {
                    id = R.id.card_chart_empty;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView != null) {
                        id = R.id.card_chart_slot;
                        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                        if (constraintLayout != null) {
                            id = R.id.card_compare;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                            if (textView2 != null) {
                                id = R.id.card_icon;
                                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
                                if (imageView2 != null) {
                                    id = R.id.card_label;
                                    AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                    if (appCompatTextView != null) {
                                        id = R.id.card_status;
                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (textView3 != null) {
                                            id = R.id.card_time;
                                            TextView textView4 = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (textView4 != null) {
                                                id = R.id.card_trend;
                                                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, id);
                                                if (imageView3 != null) {
                                                    id = R.id.card_unit;
                                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(view, id);
                                                    if (textView5 != null) {
                                                        id = R.id.card_value;
                                                        TextView textView6 = (TextView) ViewBindings.findChildViewById(view, id);
                                                        if (textView6 != null) {
                                                            return new MetricCardBinding((ConstraintLayout) view, imageView, lineChart, chartBackground, textView, constraintLayout, textView2, imageView2, appCompatTextView, textView3, textView4, imageView3, textView5, textView6);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * For the transform variant only; in layout variants these casts meet views. Fields for absent
     * properties are passed as they are, including null.
     */
    public void addAnimationsToLayer(Layer layer) {
        layer.addAnimation((KeyframeAnimation) opacity);
        layer.addAnimation((KeyframeAnimation) startOpacity);
        layer.addAnimation((KeyframeAnimation) endOpacity);
        layer.addAnimation((KeyframeAnimation) anchorPoint);
        layer.addAnimation((KeyframeAnimation) position);
        layer.addAnimation((KeyframeAnimation) scale);
        layer.addAnimation((KeyframeAnimation) rotation);
        layer.addAnimation((FloatKeyframeAnimation) skew);
        layer.addAnimation((FloatKeyframeAnimation) skewAngle);
    }

    /**
     * Adds the listener to each animation that exists; absent properties are skipped.
     */
    public void addListener(AnimationListener listener) {
        KeyframeAnimation opacity = (KeyframeAnimation) this.opacity;
        if (opacity != null) {
            opacity.addUpdateListener(listener);
        }
        KeyframeAnimation startOpacity = (KeyframeAnimation) this.startOpacity;
        if (startOpacity != null) {
            startOpacity.addUpdateListener(listener);
        }
        KeyframeAnimation endOpacity = (KeyframeAnimation) this.endOpacity;
        if (endOpacity != null) {
            endOpacity.addUpdateListener(listener);
        }
        KeyframeAnimation anchorPoint = (KeyframeAnimation) this.anchorPoint;
        if (anchorPoint != null) {
            anchorPoint.addUpdateListener(listener);
        }
        KeyframeAnimation position = (KeyframeAnimation) this.position;
        if (position != null) {
            position.addUpdateListener(listener);
        }
        KeyframeAnimation scale = (KeyframeAnimation) this.scale;
        if (scale != null) {
            scale.addUpdateListener(listener);
        }
        KeyframeAnimation rotation = (KeyframeAnimation) this.rotation;
        if (rotation != null) {
            rotation.addUpdateListener(listener);
        }
        KeyframeAnimation skew = (FloatKeyframeAnimation) this.skew;
        if (skew != null) {
            skew.addUpdateListener(listener);
        }
        KeyframeAnimation skewAngle = (FloatKeyframeAnimation) this.skewAngle;
        if (skewAngle != null) {
            skewAngle.addUpdateListener(listener);
        }
    }

    /**
     * Assumes skewValues was allocated. The transform constructor allocates it only when the
     * transform had a skew value.
     */
    public void clearSkewValues() {
        for (int index = 0; index < 9; index++) {
            ((float[]) skewValues)[index] = 0.0F;
        }
    }

    /**
     * Pre-multiplying builds T(position) × R × skew × S × T(-anchor), so a point gets the anchor
     * shift first and the position shift last. Example: anchor (10,10), scale 2, no rotation or
     * skew, position (100,50). The point (11,10) becomes (1,0), then (2,0), then (102,50). Each
     * step is skipped when it would be the identity. The result is the shared root matrix, reset
     * on every call, so a later call overwrites the matrix an earlier caller holds.
     */
    public Matrix getMatrix() {
        Matrix matrix = (Matrix) root;
        matrix.reset();
        KeyframeAnimation position = (KeyframeAnimation) this.position;
        if (position != null) {
            PointF positionValue = (PointF) position.getValue();
            // The animation may have no value yet, and a zero offset is skipped as the identity.
            if (positionValue != null) {
                float x = positionValue.x;
                if (x != 0.0F || positionValue.y != 0.0F) {
                    matrix.preTranslate(x, positionValue.y);
                }
            }
        }
        KeyframeAnimation rotation = (KeyframeAnimation) this.rotation;
        if (rotation != null) {
            float floatValue;
            // Callback-driven rotations are read through getValue as a boxed Float. Keyframed ones
            // go through getFloatValue, so any other rotation animation here must be a
            // FloatKeyframeAnimation.
            if (rotation instanceof ValueCallbackAnimation) {
                floatValue = (Float) rotation.getValue();
            } else {
                floatValue = ((FloatKeyframeAnimation) rotation).getFloatValue();
            }
            if (floatValue != 0.0F) {
                matrix.preRotate(floatValue);
            }
        }
        FloatKeyframeAnimation skew = (FloatKeyframeAnimation) this.skew;
        if (skew != null) {
            FloatKeyframeAnimation skewAngle = (FloatKeyframeAnimation) this.skewAngle;
            float cos;
            if (skewAngle == null) {
                cos = 0.0F;
            } else {
                // Angles are in degrees and measured from 90. A skew angle of 0 gives cos 90° ≈ 0
                // and sin 1, the same as the defaults used when skewAngle is null. A skew angle of
                // 90 gives cos 1 and sin 0, which leaves both rotation matrices at identity so the
                // shear works along the plain axes.
                cos = (float) Math.cos(Math.toRadians(-skewAngle.getFloatValue() + 90.0F));
            }
            FloatKeyframeAnimation skewAngle2 = (FloatKeyframeAnimation) this.skewAngle;
            float sin;
            if (skewAngle2 == null) {
                sin = 1.0F;
            } else {
                sin = (float) Math.sin(Math.toRadians(-skewAngle2.getFloatValue() + 90.0F));
            }
            // Skew is in degrees. 45 gives tan 1, so the shear below maps (1,0) to (1,1) before
            // the rotate-back. Near 90 the tangent grows without bound.
            float tan = (float) Math.tan(Math.toRadians(skew.getFloatValue()));
            // Skew is applied as rotate, shear, then rotate back.
            clearSkewValues();
            // One nine-entry buffer in Android's row-major order (0 scaleX, 1 skewX, 3 skewY, 4
            // scaleY, 8 perspective) is reused for all three matrices, so no array is allocated
            // per call.
            float[] values = (float[]) this.skewValues;
            values[0] = cos;
            values[1] = sin;
            float negativeSin = values[3] = -sin;
            values[4] = cos;
            values[8] = 1.0F;
            Matrix rotationMatrix = (Matrix) skewRotationMatrix;
            rotationMatrix.setValues(values);
            // setValues reads all nine entries, so the buffer is cleared before each fill. Without
            // this, the sin left in values[1] by the rotation matrix would end up in the shear
            // matrix.
            clearSkewValues();
            values[0] = 1.0F;
            values[3] = tan;
            values[4] = 1.0F;
            values[8] = 1.0F;
            Matrix shearMatrix = (Matrix) skewShearMatrix;
            shearMatrix.setValues(values);
            clearSkewValues();
            values[0] = cos;
            values[1] = negativeSin;
            values[3] = sin;
            values[4] = cos;
            values[8] = 1.0F;
            Matrix inverseRotationMatrix = (Matrix) skewInverseRotationMatrix;
            inverseRotationMatrix.setValues(values);
            // The three concatenations build inverseRotation × shear × rotation. A point is
            // rotated by the skew direction, sheared, then rotated back. The preConcat on matrix
            // then makes the whole skew act after scale and anchor, but before rotation and
            // position.
            shearMatrix.preConcat(rotationMatrix);
            inverseRotationMatrix.preConcat(shearMatrix);
            matrix.preConcat(inverseRotationMatrix);
        }
        // Unlike position, the scale and anchor values are used without a null check, so their
        // animations must always yield a value.
        KeyframeAnimation scale = (KeyframeAnimation) this.scale;
        if (scale != null) {
            ScaleValue scaleValue = (ScaleValue) scale.getValue();
            float scaleX = scaleValue.scaleX;
            if (scaleX != 1.0F || scaleValue.scaleY != 1.0F) {
                matrix.preScale(scaleX, scaleValue.scaleY);
            }
        }
        KeyframeAnimation anchorPoint = (KeyframeAnimation) this.anchorPoint;
        if (anchorPoint != null) {
            PointF pointF = (PointF) anchorPoint.getValue();
            float x = pointF.x;
            if (x != 0.0F || pointF.y != 0.0F) {
                matrix.preTranslate(-x, -pointF.y);
            }
        }
        return matrix;
    }

    /** Position, scale and rotation scaled by the given amount, rotating around the anchor point. */
    public Matrix getMatrixForAmount(float amount) {
        // amount is a fraction of the full transform. Translation and rotation scale linearly, and
        // scale scales geometrically through pow. With scale 4 and amount 0.5 this gives scale 2,
        // and position (100,0) gives (50,0). Amount 0 gives identity and 1 gives the full values.
        // Skew, opacity and the anchor translation are not used. A negative scale with a
        // non-integer amount gives NaN from Math.pow.
        KeyframeAnimation position = (KeyframeAnimation) this.position;
        PointF anchor = null;
        PointF positionValue;
        if (position == null) {
            positionValue = null;
        } else {
            positionValue = (PointF) position.getValue();
        }
        KeyframeAnimation scale = (KeyframeAnimation) this.scale;
        ScaleValue scaleValue;
        if (scale == null) {
            scaleValue = null;
        } else {
            scaleValue = (ScaleValue) scale.getValue();
        }
        Matrix matrix = (Matrix) root;
        matrix.reset();
        if (positionValue != null) {
            matrix.preTranslate(positionValue.x * amount, positionValue.y * amount);
        }
        if (scaleValue != null) {
            double scaleX = scaleValue.scaleX;
            double exponent = amount;
            matrix.preScale((float) Math.pow(scaleX, exponent), (float) Math.pow(scaleValue.scaleY, exponent));
        }
        KeyframeAnimation rotation = (KeyframeAnimation) this.rotation;
        if (rotation != null) {
            // Unlike getMatrix, the rotation value is always unboxed from getValue, so it must be
            // a non-null Float.
            float floatValue = (Float) rotation.getValue();
            KeyframeAnimation anchorPoint = (KeyframeAnimation) this.anchorPoint;
            if (anchorPoint != null) {
                anchor = (PointF) anchorPoint.getValue();
            }
            // Rotation turns about the anchor point, or about the origin when there is no anchor
            // animation. As the last pre-operation, it acts on points before the scale and the
            // translation.
            matrix.preRotate(floatValue * amount, anchor == null ? 0.0F : anchor.x, anchor != null ? anchor.y : 0.0F);
        }
        return matrix;
    }

    @Override
    public View getRoot() {
        // Variant 8 also lands in the default branch, but its root is a Matrix, so this cast holds
        // only for the layout variants.
        switch (this.variant) {
            case 0:
                return (ConstraintLayout) this.root;
            case 1:
                return (ConstraintLayout) this.root;
            case 2:
                return (FrameLayout) this.root;
            case 3:
                return (ConstraintLayout) this.root;
            case 4:
                return (ConstraintLayout) this.root;
            case 5:
                return (ConstraintLayout) this.root;
            case 6:
                return (ConstraintLayout) this.root;
            default:
                return (ConstraintLayout) this.root;
        }
    }

    /**
     * Every key is compared with ==, so callers must pass the same constant instances. With no
     * existing animation, a callback animation starting at a default value fills the null field.
     * Otherwise the callback is attached to the existing animation and its keyframes remain.
     */
    public boolean applyValueCallback(ValueCallback callback, Object property) {
        if (property == PropertyKeys.ANCHOR_POINT) {
            KeyframeAnimation anchorPoint = (KeyframeAnimation) this.anchorPoint;
            if (anchorPoint == null) {
                this.anchorPoint = new ValueCallbackAnimation(callback, new PointF());
            } else {
                anchorPoint.setValueCallback(callback);
            }
        } else if (property == PropertyKeys.POSITION) {
            KeyframeAnimation position = (KeyframeAnimation) this.position;
            if (position == null) {
                this.position = new ValueCallbackAnimation(callback, new PointF());
            } else {
                position.setValueCallback(callback);
            }
        } else {
            if (property == PropertyKeys.POSITION_X) {
                KeyframeAnimation position = (KeyframeAnimation) this.position;
                // Separate X and Y callbacks apply only to a split position. For any other
                // position this key is not handled here and falls through to the remaining checks.
                if (position instanceof SplitPointAnimation) {
                    SplitPointAnimation splitPosition = (SplitPointAnimation) position;
                    ValueCallback previousCallback = splitPosition.xValueCallback;
                    splitPosition.xValueCallback = callback;
                    return true;
                }
            }
            if (property == PropertyKeys.POSITION_Y) {
                KeyframeAnimation position = (KeyframeAnimation) this.position;
                if (position instanceof SplitPointAnimation) {
                    SplitPointAnimation splitPosition = (SplitPointAnimation) position;
                    ValueCallback previousCallback = splitPosition.yValueCallback;
                    splitPosition.yValueCallback = callback;
                    return true;
                }
            }
            if (property == PropertyKeys.SCALE) {
                KeyframeAnimation scale = (KeyframeAnimation) this.scale;
                if (scale == null) {
                    this.scale = new ValueCallbackAnimation(callback, new ScaleValue());
                } else {
                    scale.setValueCallback(callback);
                }
            } else if (property == PropertyKeys.ROTATION) {
                KeyframeAnimation rotation = (KeyframeAnimation) this.rotation;
                if (rotation == null) {
                    this.rotation = new ValueCallbackAnimation(callback, 0.0F);
                } else {
                    rotation.setValueCallback(callback);
                }
            } else if (property == Integer.valueOf(3)) {
                KeyframeAnimation opacity = (KeyframeAnimation) this.opacity;
                if (opacity == null) {
                    // Default opacity is the Integer 100, while start and end opacity below
                    // default to the Float 100.0F.
                    this.opacity = new ValueCallbackAnimation(callback, 100);
                } else {
                    opacity.setValueCallback(callback);
                }
            } else if (property == PropertyKeys.START_OPACITY) {
                KeyframeAnimation startOpacity = (KeyframeAnimation) this.startOpacity;
                if (startOpacity == null) {
                    this.startOpacity = new ValueCallbackAnimation(callback, 100.0F);
                } else {
                    startOpacity.setValueCallback(callback);
                }
            } else if (property == PropertyKeys.END_OPACITY) {
                KeyframeAnimation endOpacity = (KeyframeAnimation) this.endOpacity;
                if (endOpacity == null) {
                    this.endOpacity = new ValueCallbackAnimation(callback, 100.0F);
                } else {
                    endOpacity.setValueCallback(callback);
                }
            } else if (property == PropertyKeys.SKEW) {
                if ((FloatKeyframeAnimation) this.skew == null) {
                    // A single keyframe at 0 gives the animation a value to hand to the callback
                    // when the transform had no skew.
                    this.skew = new FloatKeyframeAnimation(Collections.singletonList(new Keyframe(Float.valueOf(0.0F))));
                }
                ((FloatKeyframeAnimation) this.skew).setValueCallback(callback);
            } else {
                // Unknown properties return false; every handled property returns true.
                if (property != PropertyKeys.SKEW_ANGLE) {
                    return false;
                }
                if ((FloatKeyframeAnimation) this.skewAngle == null) {
                    this.skewAngle = new FloatKeyframeAnimation(Collections.singletonList(new Keyframe(Float.valueOf(0.0F))));
                }
                ((FloatKeyframeAnimation) this.skewAngle).setValueCallback(callback);
            }
        }
        return true;
    }
}
