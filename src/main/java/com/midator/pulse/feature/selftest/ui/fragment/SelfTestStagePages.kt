package com.midator.pulse.feature.selftest.ui.fragment

import ai.dordevik.anurasdk.output.selftest2.IntroFragment
import ai.dordevik.anurasdk.output.selftest2.SelfTestQuestionFragment
import ai.dordevik.anurasdk.output.selftest2.SelfTestResultFragment
import ai.dordevik.anurasdk.output.selftestmodel.SelfTestStage
import androidx.fragment.app.Fragment

/** The page SelfTestFragment shows for a stage. */
fun SelfTestStage.fragment(): Fragment = when (this) {
    SelfTestStage.INTRO -> IntroFragment()
    SelfTestStage.QUESTION -> SelfTestQuestionFragment()
    SelfTestStage.RESULT -> SelfTestResultFragment()
}
