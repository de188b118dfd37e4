/*
 * Annotation processor that handles nothing: process returns false on every round, leaving all
 * annotations unclaimed for other processors.
 */
package ai.dordevik.anurasdk.output.processor;

import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.element.TypeElement;

public final class ElementProcessor extends AbstractProcessor {

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment env) {
        return false;
    }

}
