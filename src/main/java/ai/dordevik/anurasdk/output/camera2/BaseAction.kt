package ai.dordevik.anurasdk.output.camera2

/** An entry of the workout's action lists; TrainAction wraps one exercise Action as such an entry. */
abstract class BaseAction
