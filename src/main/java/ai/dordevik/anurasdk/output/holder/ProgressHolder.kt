package ai.dordevik.anurasdk.output.holder

import androidx.lifecycle.MutableLiveData

/** The food screens' loading prompt: text posted here replaces the loading dialog's prompt. */
object ProgressHolder {
    val progress = MutableLiveData<String>()
}
