/*
 * Wraps a single exercise Action in a data class deriving from BaseAction.
 */
package ai.dordevik.anurasdk.output.train

import ai.dordevik.anurasdk.output.camera2.BaseAction

import com.midator.pulse.exercise.model.Action

data class TrainAction(
        val action: Action
) : BaseAction() {

}
