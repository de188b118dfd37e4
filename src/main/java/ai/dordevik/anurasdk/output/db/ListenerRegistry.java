/*
 * Holds one ordered list that serves both as typed handler entries for lookup and as the sequence
 * used by the sink and callback methods; events and change notices are posted to
 * AppLogUtils.behaviorHandler rather than run inline.
 */
package ai.dordevik.anurasdk.output.db;

import ai.dordevik.anurasdk.output.callback.EventCallback;
import ai.dordevik.anurasdk.output.event.EventTask;
import ai.dordevik.anurasdk.output.handler.EventHandler;
import ai.dordevik.anurasdk.output.registry.TypedEntry;
import ai.dordevik.anurasdk.output.callbacks4.EventReporter;
import ai.dordevik.anurasdk.output.response.ListResponse;
import ai.dordevik.anurasdk.output.response.ResponseBody2;
import ai.dordevik.anurasdk.output.response.SingleResponse;
import ai.dordevik.anurasdk.output.sequence.Sequence2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class ListenerRegistry implements EventSink, EventCallback {

    public final ArrayList listeners;

    public ListenerRegistry() {
        this.listeners = new ArrayList();
    }

    /**
     * Uses the given list as is, so later changes made by the caller show up here.
     */
    public ListenerRegistry(ArrayList arrayList) {
        this.listeners = arrayList;
    }

    /**
     * Scans in insertion order and returns the handler of the first entry whose type equals cls or
     * is a supertype of it, or null when none matches.
     */
    public synchronized EventHandler findByType(Class cls) {
        ArrayList arrayList;
        arrayList = this.listeners;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            TypedEntry typedEntry = (TypedEntry) arrayList.get(i);
            if (typedEntry.type.isAssignableFrom(cls)) {
                return typedEntry.handler;
            }
        }
        return null;
    }

    @Override
    public List getListeners() {
        // Returns the live list, not a copy.
        return this.listeners;
    }

    @Override
    public boolean isSingleEntry() {
        ArrayList arrayList = this.listeners;
        return arrayList.size() == 1 && ((Sequence2) arrayList.get(0)).isConstant();
    }

    @Override
    public void dispatchEvent(JSONObject json) {
        AppLogUtils.behaviorHandler.post(new EventTask(this.listeners, 1));
    }

    @Override
    public void notifyChanged(int state) {
        AppLogUtils.behaviorHandler.post(new EventReporter(5));
    }

    @Override
    public ResponseBody2 createSnapshot() {
        ArrayList arrayList = this.listeners;
        // Reads element 0 without a size check, so an empty list throws IndexOutOfBoundsException;
        // a constant first element yields a SingleResponse, otherwise a ListResponse.
        return ((Sequence2) arrayList.get(0)).isConstant() ? new SingleResponse(arrayList, 1) : new ListResponse(arrayList);
    }
}
