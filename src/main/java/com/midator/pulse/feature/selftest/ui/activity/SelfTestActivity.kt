/*
 * Runs a self-test screen: the activity reads a type name from its launching intent, falls back to
 * HEART, and builds one of three fixed questionnaires. Each questionnaire has fifteen numbered
 * entries and four score ranges, all resolved from string and drawable resources. Data moves one
 * way, from the intent to the questionnaire to the uiState of SelfTestViewModel, and that view
 * model is the only state the activity holds. The type is written to the view model on every
 * creation. The answer slots and the INTRO stage are written only while uiState is null, so a
 * recreated activity keeps the progress the view model already carries.
 */
package com.midator.pulse.feature.selftest.ui.activity

import ai.dordevik.anurasdk.output.selftest3.SelfTestViewModel
import ai.dordevik.anurasdk.output.h7.f
import ai.dordevik.anurasdk.output.questionnaire.Question as c
import ai.dordevik.anurasdk.output.selftestmodel.SelfTestStage
import android.os.Bundle
import androidx.activity.viewModels
import com.midator.pulse.R
import com.midator.pulse.feature.selftest.model.SelfTestType

/**
 * The view model delegate is the activity's only member state, and onCreate is its only override,
 * doing all of the setup. A new launch parameter or a fourth questionnaire has to be wired into
 * that one method.
 */
class SelfTestActivity : f() {

    /**
     * The view model is scoped to this activity and outlives recreation. onCreate still runs again
     * after a rotation, but sets the answers and stage only while the view model holds none.
     */
    private val viewModel: SelfTestViewModel by viewModels()

    /**
     * Companion members belong to the class rather than to any instance, so other code can read
     * them as SelfTestActivity.DEFAULT_INDEX without an activity object.
     */
    companion object {
        // A const val is inlined into every caller at compile time, so code that reads it picks up
        // a changed value only after it is recompiled.
        const val DEFAULT_INDEX = 0
    }

    /**
     * Runs on each creation, including the one after a rotation, in a fixed order: platform setup,
     * layout, reading and storing the type, building the questionnaire, then the guarded seeding
     * of the view model. The questionnaire and all its getString calls are built every time, even
     * when the guard later skips it. savedInstanceState is only handed to the superclass, and the
     * activity restores nothing from it on its own.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Must stay first, because Android throws SuperNotCalledException when an activity's
        // onCreate skips the superclass call.
        super.onCreate(savedInstanceState)
        // Inflates the layout and sets it as the window content. The getString calls below use
        // this same activity context, so they resolve against the configuration in force at this
        // creation.
        setContentView(R.layout.activity_self_test)

        // Reads the extra stored under the key self_test_type. The caller must put an enum
        // constant's name there, such as DIABETES. A missing extra gives null, and so does an
        // extra of a type other than String, because the Bundle lookup returns null on a type
        // mismatch.
        val typeName = intent.getStringExtra("self_test_type")
        // Null falls back to HEART. A non-null value must match a constant name exactly, including
        // case. For example, STROKE maps to SelfTestType.STROKE, but heart or any unknown text
        // makes valueOf throw IllegalArgumentException, and onCreate ends with that exception.
        val type = typeName?.let { SelfTestType.valueOf(it) } ?: SelfTestType.HEART
        // Runs outside the guard below, so it happens on every creation. After a rotation the
        // activity still returns the same intent, so the type written here matches the one written
        // at first launch.
        viewModel.selfTestType = type
        // This when is used as an expression with no else branch, so the compiler requires every
        // SelfTestType constant to have a branch. Adding a constant to the enum stops this file
        // from compiling until a branch is added. Each branch passes its arguments in the same
        // order: type, title, description, an integer, a logo drawable, fifteen entries, then four
        // RiskLevel objects.
        val questionnaire = when (type) {
            // Entries are numbered 1 to 15 in list order, and each has three or four answers
            // paired with an Int. The Int is set per answer and is not taken from the answer's
            // position. Entry 6 gives its fourth answer 1, entry 9 gives its first two answers 0,
            // and entry 11 lists 0, 2, 1. The ranges 0..8, 9..18, 19..28 and 29..40 meet with no
            // gap or overlap, so every integer from 0 to 40 falls in exactly one. Taking the
            // highest Int of each entry gives 38, which lies in 29..40.
            SelfTestType.HEART -> ai.dordevik.anurasdk.output.selftestmodel.Questionnaire(
                SelfTestType.HEART,
                getString(R.string.self_test_heart_title),
                getString(R.string.self_test_heart_desc),
                2,
                R.drawable.ic_self_test_logo_heart,
                listOf(
                    c(
                        1,
                        getString(R.string.self_test_heart_q1),
                        arrayListOf(
                            getString(R.string.self_test_heart_q1_a1) to 0,
                            getString(R.string.self_test_heart_q1_a2) to 1,
                            getString(R.string.self_test_heart_q1_a3) to 2,
                            getString(R.string.self_test_heart_q1_a4) to 3
                        )
                    ),
                    c(
                        2,
                        getString(R.string.self_test_heart_q2),
                        arrayListOf(
                            getString(R.string.self_test_heart_q2_a1) to 0,
                            getString(R.string.self_test_heart_q2_a2) to 1,
                            getString(R.string.self_test_heart_q2_a3) to 2
                        )
                    ),
                    c(
                        3,
                        getString(R.string.self_test_heart_q3),
                        arrayListOf(
                            getString(R.string.self_test_heart_q3_a1) to 0,
                            getString(R.string.self_test_heart_q3_a2) to 1,
                            getString(R.string.self_test_heart_q3_a3) to 2
                        )
                    ),
                    c(
                        4,
                        getString(R.string.self_test_heart_q4),
                        arrayListOf(
                            getString(R.string.self_test_heart_q4_a1) to 0,
                            getString(R.string.self_test_heart_q4_a2) to 1,
                            getString(R.string.self_test_heart_q4_a3) to 2,
                            getString(R.string.self_test_heart_q4_a4) to 3
                        )
                    ),
                    c(
                        5,
                        getString(R.string.self_test_heart_q5),
                        arrayListOf(
                            getString(R.string.self_test_heart_q5_a1) to 0,
                            getString(R.string.self_test_heart_q5_a2) to 1,
                            getString(R.string.self_test_heart_q5_a3) to 2,
                            getString(R.string.self_test_heart_q5_a4) to 3
                        )
                    ),
                    c(
                        6,
                        getString(R.string.self_test_heart_q6),
                        arrayListOf(
                            getString(R.string.self_test_heart_q6_a1) to 0,
                            getString(R.string.self_test_heart_q6_a2) to 1,
                            getString(R.string.self_test_heart_q6_a3) to 2,
                            getString(R.string.self_test_heart_q6_a4) to 1
                        )
                    ),
                    c(
                        7,
                        getString(R.string.self_test_heart_q7),
                        arrayListOf(
                            getString(R.string.self_test_heart_q7_a1) to 0,
                            getString(R.string.self_test_heart_q7_a2) to 2,
                            getString(R.string.self_test_heart_q7_a3) to 3
                        )
                    ),
                    c(
                        8,
                        getString(R.string.self_test_heart_q8),
                        arrayListOf(
                            getString(R.string.self_test_heart_q8_a1) to 0,
                            getString(R.string.self_test_heart_q8_a2) to 1,
                            getString(R.string.self_test_heart_q8_a3) to 2,
                            getString(R.string.self_test_heart_q8_a4) to 3
                        )
                    ),
                    c(
                        9,
                        getString(R.string.self_test_heart_q9),
                        arrayListOf(
                            getString(R.string.self_test_heart_q9_a1) to 0,
                            getString(R.string.self_test_heart_q9_a2) to 0,
                            getString(R.string.self_test_heart_q9_a3) to 1,
                            getString(R.string.self_test_heart_q9_a4) to 2
                        )
                    ),
                    c(
                        10,
                        getString(R.string.self_test_heart_q10),
                        arrayListOf(
                            getString(R.string.self_test_heart_q10_a1) to 0,
                            getString(R.string.self_test_heart_q10_a2) to 1,
                            getString(R.string.self_test_heart_q10_a3) to 2,
                            getString(R.string.self_test_heart_q10_a4) to 3
                        )
                    ),
                    c(
                        11,
                        getString(R.string.self_test_heart_q11),
                        arrayListOf(
                            getString(R.string.self_test_heart_q11_a1) to 0,
                            getString(R.string.self_test_heart_q11_a2) to 2,
                            getString(R.string.self_test_heart_q11_a3) to 1
                        )
                    ),
                    c(
                        12,
                        getString(R.string.self_test_heart_q12),
                        arrayListOf(
                            getString(R.string.self_test_heart_q12_a1) to 0,
                            getString(R.string.self_test_heart_q12_a2) to 1,
                            getString(R.string.self_test_heart_q12_a3) to 3
                        )
                    ),
                    c(
                        13,
                        getString(R.string.self_test_heart_q13),
                        arrayListOf(
                            getString(R.string.self_test_heart_q13_a1) to 0,
                            getString(R.string.self_test_heart_q13_a2) to 1,
                            getString(R.string.self_test_heart_q13_a3) to 2,
                            getString(R.string.self_test_heart_q13_a4) to 3
                        )
                    ),
                    c(
                        14,
                        getString(R.string.self_test_heart_q14),
                        arrayListOf(
                            getString(R.string.self_test_heart_q14_a1) to 0,
                            getString(R.string.self_test_heart_q14_a2) to 1,
                            getString(R.string.self_test_heart_q14_a3) to 2
                        )
                    ),
                    c(
                        15,
                        getString(R.string.self_test_heart_q15),
                        arrayListOf(
                            getString(R.string.self_test_heart_q15_a1) to 0,
                            getString(R.string.self_test_heart_q15_a2) to 1,
                            getString(R.string.self_test_heart_q15_a3) to 2
                        )
                    )
                ),
                listOf(
                    ai.dordevik.anurasdk.output.selftestmodel.RiskLevel(
                        0..8,
                        getString(R.string.self_test_risk_low),
                        getString(R.string.self_test_heart_suggestion_low)
                    ),
                    ai.dordevik.anurasdk.output.selftestmodel.RiskLevel(
                        9..18,
                        getString(R.string.self_test_risk_medium),
                        getString(R.string.self_test_heart_suggestion_medium)
                    ),
                    ai.dordevik.anurasdk.output.selftestmodel.RiskLevel(
                        19..28,
                        getString(R.string.self_test_risk_high),
                        getString(R.string.self_test_heart_suggestion_high)
                    ),
                    ai.dordevik.anurasdk.output.selftestmodel.RiskLevel(
                        29..40,
                        getString(R.string.self_test_risk_very_high),
                        getString(R.string.self_test_heart_suggestion_very_high)
                    )
                )
            )
            // Same shape and the same four ranges as HEART, with its own strings and logo. Entry 2
            // has only two answers. Entries 3, 6 and 12 go from 1 straight to 3, entry 11 lists 0,
            // 2, 3, and entry 13 lists 0, 2, 3, 1. Entry 15 opens with two answers worth 0. The
            // highest Int of each entry adds up to 36, inside 29..40, and any edit to these values
            // should be checked against the four ranges the same way.
            SelfTestType.DIABETES -> ai.dordevik.anurasdk.output.selftestmodel.Questionnaire(
                SelfTestType.DIABETES,
                getString(R.string.self_test_diabetes_title),
                getString(R.string.self_test_diabetes_desc),
                3,
                R.drawable.ic_self_test_logo_diabetes,
                listOf(
                    c(
                        1,
                        getString(R.string.self_test_diabetes_q1),
                        arrayListOf(
                            getString(R.string.self_test_diabetes_q1_a1) to 0,
                            getString(R.string.self_test_diabetes_q1_a2) to 1,
                            getString(R.string.self_test_diabetes_q1_a3) to 2,
                            getString(R.string.self_test_diabetes_q1_a4) to 3
                        )
                    ),
                    c(
                        2,
                        getString(R.string.self_test_diabetes_q2),
                        arrayListOf(
                            getString(R.string.self_test_diabetes_q2_a1) to 0,
                            getString(R.string.self_test_diabetes_q2_a2) to 1
                        )
                    ),
                    c(
                        3,
                        getString(R.string.self_test_diabetes_q3),
                        arrayListOf(
                            getString(R.string.self_test_diabetes_q3_a1) to 0,
                            getString(R.string.self_test_diabetes_q3_a2) to 1,
                            getString(R.string.self_test_diabetes_q3_a3) to 3
                        )
                    ),
                    c(
                        4,
                        getString(R.string.self_test_diabetes_q4),
                        arrayListOf(
                            getString(R.string.self_test_diabetes_q4_a1) to 0,
                            getString(R.string.self_test_diabetes_q4_a2) to 1,
                            getString(R.string.self_test_diabetes_q4_a3) to 2
                        )
                    ),
                    c(
                        5,
                        getString(R.string.self_test_diabetes_q5),
                        arrayListOf(
                            getString(R.string.self_test_diabetes_q5_a1) to 0,
                            getString(R.string.self_test_diabetes_q5_a2) to 1,
                            getString(R.string.self_test_diabetes_q5_a3) to 2
                        )
                    ),
                    c(
                        6,
                        getString(R.string.self_test_diabetes_q6),
                        arrayListOf(
                            getString(R.string.self_test_diabetes_q6_a1) to 0,
                            getString(R.string.self_test_diabetes_q6_a2) to 1,
                            getString(R.string.self_test_diabetes_q6_a3) to 3
                        )
                    ),
                    c(
                        7,
                        getString(R.string.self_test_diabetes_q7),
                        arrayListOf(
                            getString(R.string.self_test_diabetes_q7_a1) to 0,
                            getString(R.string.self_test_diabetes_q7_a2) to 1,
                            getString(R.string.self_test_diabetes_q7_a3) to 2
                        )
                    ),
                    c(
                        8,
                        getString(R.string.self_test_diabetes_q8),
                        arrayListOf(
                            getString(R.string.self_test_diabetes_q8_a1) to 0,
                            getString(R.string.self_test_diabetes_q8_a2) to 1,
                            getString(R.string.self_test_diabetes_q8_a3) to 2
                        )
                    ),
                    c(
                        9,
                        getString(R.string.self_test_diabetes_q9),
                        arrayListOf(
                            getString(R.string.self_test_diabetes_q9_a1) to 0,
                            getString(R.string.self_test_diabetes_q9_a2) to 1,
                            getString(R.string.self_test_diabetes_q9_a3) to 2
                        )
                    ),
                    c(
                        10,
                        getString(R.string.self_test_diabetes_q10),
                        arrayListOf(
                            getString(R.string.self_test_diabetes_q10_a1) to 0,
                            getString(R.string.self_test_diabetes_q10_a2) to 1,
                            getString(R.string.self_test_diabetes_q10_a3) to 2,
                            getString(R.string.self_test_diabetes_q10_a4) to 3
                        )
                    ),
                    c(
                        11,
                        getString(R.string.self_test_diabetes_q11),
                        arrayListOf(
                            getString(R.string.self_test_diabetes_q11_a1) to 0,
                            getString(R.string.self_test_diabetes_q11_a2) to 2,
                            getString(R.string.self_test_diabetes_q11_a3) to 3
                        )
                    ),
                    c(
                        12,
                        getString(R.string.self_test_diabetes_q12),
                        arrayListOf(
                            getString(R.string.self_test_diabetes_q12_a1) to 0,
                            getString(R.string.self_test_diabetes_q12_a2) to 1,
                            getString(R.string.self_test_diabetes_q12_a3) to 3
                        )
                    ),
                    c(
                        13,
                        getString(R.string.self_test_diabetes_q13),
                        arrayListOf(
                            getString(R.string.self_test_diabetes_q13_a1) to 0,
                            getString(R.string.self_test_diabetes_q13_a2) to 2,
                            getString(R.string.self_test_diabetes_q13_a3) to 3,
                            getString(R.string.self_test_diabetes_q13_a4) to 1
                        )
                    ),
                    c(
                        14,
                        getString(R.string.self_test_diabetes_q14),
                        arrayListOf(
                            getString(R.string.self_test_diabetes_q14_a1) to 0,
                            getString(R.string.self_test_diabetes_q14_a2) to 1,
                            getString(R.string.self_test_diabetes_q14_a3) to 2
                        )
                    ),
                    c(
                        15,
                        getString(R.string.self_test_diabetes_q15),
                        arrayListOf(
                            getString(R.string.self_test_diabetes_q15_a1) to 0,
                            getString(R.string.self_test_diabetes_q15_a2) to 0,
                            getString(R.string.self_test_diabetes_q15_a3) to 1,
                            getString(R.string.self_test_diabetes_q15_a4) to 2
                        )
                    )
                ),
                listOf(
                    ai.dordevik.anurasdk.output.selftestmodel.RiskLevel(
                        0..8,
                        getString(R.string.self_test_risk_low),
                        getString(R.string.self_test_diabetes_suggestion_low)
                    ),
                    ai.dordevik.anurasdk.output.selftestmodel.RiskLevel(
                        9..18,
                        getString(R.string.self_test_risk_medium),
                        getString(R.string.self_test_diabetes_suggestion_medium)
                    ),
                    ai.dordevik.anurasdk.output.selftestmodel.RiskLevel(
                        19..28,
                        getString(R.string.self_test_risk_high),
                        getString(R.string.self_test_diabetes_suggestion_high)
                    ),
                    ai.dordevik.anurasdk.output.selftestmodel.RiskLevel(
                        29..40,
                        getString(R.string.self_test_risk_very_high),
                        getString(R.string.self_test_diabetes_suggestion_very_high)
                    )
                )
            )
            // Same structure and ranges again, with stroke strings and logo. Entry 2 has two
            // answers, and entry 5 ends with 1 after a 2. Entry 9 opens with two answers worth 0.
            // Entries 6, 11 and 13 use 0, 2, 3, and entry 7 uses 0, 1, 3. The trailing comma after
            // the last pair of entry 15 is legal Kotlin and changes nothing. The highest Int of
            // each entry adds up to 37, which lands in 29..40.
            SelfTestType.STROKE -> ai.dordevik.anurasdk.output.selftestmodel.Questionnaire(
                SelfTestType.STROKE,
                getString(R.string.self_test_stroke_title),
                getString(R.string.self_test_stroke_desc),
                4,
                R.drawable.ic_self_test_logo_stroke,
                listOf(
                    c(
                        1,
                        getString(R.string.self_test_stroke_q1),
                        arrayListOf(
                            getString(R.string.self_test_stroke_q1_a1) to 0,
                            getString(R.string.self_test_stroke_q1_a2) to 1,
                            getString(R.string.self_test_stroke_q1_a3) to 2,
                            getString(R.string.self_test_stroke_q1_a4) to 3
                        )
                    ),
                    c(
                        2,
                        getString(R.string.self_test_stroke_q2),
                        arrayListOf(
                            getString(R.string.self_test_stroke_q2_a1) to 0,
                            getString(R.string.self_test_stroke_q2_a2) to 1
                        )
                    ),
                    c(
                        3,
                        getString(R.string.self_test_stroke_q3),
                        arrayListOf(
                            getString(R.string.self_test_stroke_q3_a1) to 0,
                            getString(R.string.self_test_stroke_q3_a2) to 1,
                            getString(R.string.self_test_stroke_q3_a3) to 2
                        )
                    ),
                    c(
                        4,
                        getString(R.string.self_test_stroke_q4),
                        arrayListOf(
                            getString(R.string.self_test_stroke_q4_a1) to 0,
                            getString(R.string.self_test_stroke_q4_a2) to 1,
                            getString(R.string.self_test_stroke_q4_a3) to 2,
                            getString(R.string.self_test_stroke_q4_a4) to 3
                        )
                    ),
                    c(
                        5,
                        getString(R.string.self_test_stroke_q5),
                        arrayListOf(
                            getString(R.string.self_test_stroke_q5_a1) to 0,
                            getString(R.string.self_test_stroke_q5_a2) to 1,
                            getString(R.string.self_test_stroke_q5_a3) to 2,
                            getString(R.string.self_test_stroke_q5_a4) to 1
                        )
                    ),
                    c(
                        6,
                        getString(R.string.self_test_stroke_q6),
                        arrayListOf(
                            getString(R.string.self_test_stroke_q6_a1) to 0,
                            getString(R.string.self_test_stroke_q6_a2) to 2,
                            getString(R.string.self_test_stroke_q6_a3) to 3
                        )
                    ),
                    c(
                        7,
                        getString(R.string.self_test_stroke_q7),
                        arrayListOf(
                            getString(R.string.self_test_stroke_q7_a1) to 0,
                            getString(R.string.self_test_stroke_q7_a2) to 1,
                            getString(R.string.self_test_stroke_q7_a3) to 3
                        )
                    ),
                    c(
                        8,
                        getString(R.string.self_test_stroke_q8),
                        arrayListOf(
                            getString(R.string.self_test_stroke_q8_a1) to 0,
                            getString(R.string.self_test_stroke_q8_a2) to 1,
                            getString(R.string.self_test_stroke_q8_a3) to 2,
                            getString(R.string.self_test_stroke_q8_a4) to 3
                        )
                    ),
                    c(
                        9,
                        getString(R.string.self_test_stroke_q9),
                        arrayListOf(
                            getString(R.string.self_test_stroke_q9_a1) to 0,
                            getString(R.string.self_test_stroke_q9_a2) to 0,
                            getString(R.string.self_test_stroke_q9_a3) to 1,
                            getString(R.string.self_test_stroke_q9_a4) to 2
                        )
                    ),
                    c(
                        10,
                        getString(R.string.self_test_stroke_q10),
                        arrayListOf(
                            getString(R.string.self_test_stroke_q10_a1) to 0,
                            getString(R.string.self_test_stroke_q10_a2) to 1,
                            getString(R.string.self_test_stroke_q10_a3) to 2,
                            getString(R.string.self_test_stroke_q10_a4) to 3
                        )
                    ),
                    c(
                        11,
                        getString(R.string.self_test_stroke_q11),
                        arrayListOf(
                            getString(R.string.self_test_stroke_q11_a1) to 0,
                            getString(R.string.self_test_stroke_q11_a2) to 2,
                            getString(R.string.self_test_stroke_q11_a3) to 3
                        )
                    ),
                    c(
                        12,
                        getString(R.string.self_test_stroke_q12),
                        arrayListOf(
                            getString(R.string.self_test_stroke_q12_a1) to 0,
                            getString(R.string.self_test_stroke_q12_a2) to 1,
                            getString(R.string.self_test_stroke_q12_a3) to 2
                        )
                    ),
                    c(
                        13,
                        getString(R.string.self_test_stroke_q13),
                        arrayListOf(
                            getString(R.string.self_test_stroke_q13_a1) to 0,
                            getString(R.string.self_test_stroke_q13_a2) to 2,
                            getString(R.string.self_test_stroke_q13_a3) to 3
                        )
                    ),
                    c(
                        14,
                        getString(R.string.self_test_stroke_q14),
                        arrayListOf(
                            getString(R.string.self_test_stroke_q14_a1) to 0,
                            getString(R.string.self_test_stroke_q14_a2) to 1,
                            getString(R.string.self_test_stroke_q14_a3) to 2
                        )
                    ),
                    c(
                        15,
                        getString(R.string.self_test_stroke_q15),
                        arrayListOf(
                            getString(R.string.self_test_stroke_q15_a1) to 0,
                            getString(R.string.self_test_stroke_q15_a2) to 1,
                            getString(R.string.self_test_stroke_q15_a3) to 2,
                        )
                    )
                ),
                listOf(
                    ai.dordevik.anurasdk.output.selftestmodel.RiskLevel(
                        0..8,
                        getString(R.string.self_test_risk_low),
                        getString(R.string.self_test_stroke_suggestion_low)
                    ),
                    ai.dordevik.anurasdk.output.selftestmodel.RiskLevel(
                        9..18,
                        getString(R.string.self_test_risk_medium),
                        getString(R.string.self_test_stroke_suggestion_medium)
                    ),
                    ai.dordevik.anurasdk.output.selftestmodel.RiskLevel(
                        19..28,
                        getString(R.string.self_test_risk_high),
                        getString(R.string.self_test_stroke_suggestion_high)
                    ),
                    ai.dordevik.anurasdk.output.selftestmodel.RiskLevel(
                        29..40,
                        getString(R.string.self_test_risk_very_high),
                        getString(R.string.self_test_stroke_suggestion_very_high)
                    )
                )
            )
        }
        // A null uiState marks a view model that has not been seeded yet. On first launch this
        // branch runs. After a rotation the retained view model already holds a state, so the
        // branch is skipped: the stage and answers the user reached are kept, and the
        // questionnaire just built is dropped unused. Moving this seeding out of the guard would
        // reset the test to its intro on every rotation.
        if (viewModel.uiState.value == null) {
            // Creates one slot per entry, which is fifteen for each of the three questionnaires,
            // and fills every slot with null so that no answer counts as chosen. It is assigned
            // before the state below because that constructor reads it. Reversing the two
            // statements would hand the state whatever selections held before this line.
            viewModel.selections =
                MutableList(questionnaire.questions.size) { null }
            // Seeds the view model with the questionnaire built above and the INTRO stage.
            // selectedAnswerIndex comes from the first slot, which was just set to null, so it
            // starts as null here. firstOrNull would also give null if the list were empty, so a
            // questionnaire with no entries would not throw at this point. In this file uiState is
            // written only here, and only while it is null.
            viewModel.uiState.value = ai.dordevik.anurasdk.output.selftest3.SelfTestUiState(
                questionnaire,
                SelfTestStage.INTRO,
                selectedAnswerIndex = viewModel.selections.firstOrNull()
            )
        }
    }
}
