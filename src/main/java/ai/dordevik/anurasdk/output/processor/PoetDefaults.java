package ai.dordevik.anurasdk.output.processor;

import ai.dordevik.anurasdk.output.codegen.CodeSnippet;
import ai.dordevik.anurasdk.output.collections.Sets;

import javax.lang.model.element.Modifier;

// Calls the shared code generation helpers once when the class loads.
public final class PoetDefaults extends ai.dordevik.anurasdk.output.generators.BaseGenerator {
    static {
        // A static initializer runs once per class loader, when this class is first initialized.
        Sets.of(Modifier.PUBLIC, Modifier.PROTECTED);
        CodeSnippet.of("$S", ": ");
    }
}
