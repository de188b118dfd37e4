package ai.dordevik.anurasdk.output.patent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.midator.pulse.R

/** The home screen's patent note (layout bottom_sheet_patent), opened from the "patent" row. */
class PatentBottomSheet : BottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bottom_sheet_patent, container, false)
}
