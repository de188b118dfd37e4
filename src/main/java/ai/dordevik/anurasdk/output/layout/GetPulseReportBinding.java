/*
 * Binds an already inflated pulse-report view. bind checks that the get_pulse_report TextView and
 * the pdf ImageView exist, keeps only the TextView, and marks the result variant 2; a missing
 * child raises NullPointerException naming its resource.
 */
package ai.dordevik.anurasdk.output.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midator.pulse.R;

public final class GetPulseReportBinding implements ViewBinding {
  /** Which of the layouts sharing this binding class was bound. */
  public final int variant;

  public final ConstraintLayout rootView;

  public final TextView getPulseReport;

  public GetPulseReportBinding(final ConstraintLayout rootView, final TextView getPulseReport,
      final int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.getPulseReport = getPulseReport;
  }

  public static GetPulseReportBinding bind(final View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block to the shared error path below, where id
    // still holds the failing ID, for example pdf when only the image is missing.
    missingId: {
      id = R.id.get_pulse_report;
      final TextView getPulseReport = ViewBindings.findChildViewById(rootView, id);
      if (getPulseReport == null) {
        break missingId;
      }

      id = R.id.pdf;
      final ImageView pdf = ViewBindings.findChildViewById(rootView, id);
      if (pdf == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a ConstraintLayout.
      return new GetPulseReportBinding((ConstraintLayout) rootView, getPulseReport, 2);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    switch (variant) {
      case 0:
        return rootView;
      case 1:
        return rootView;
      default:
        return rootView;
    }
  }
}
