/*
 * Checks a list of component descriptions before use. It first maps each provided type to the
 * components that provide it, and rejects a second provider when the provider's component type is
 * 0. It then links components through their requirement-0 dependencies and runs a topological
 * sweep: nodes with no pending providers are released, and each release removes the node from its
 * dependents' pending sets. If the sweep visits fewer nodes than there are components, the nodes
 * still blocked are reported in a CyclicDependencyException.
 */
package ai.dordevik.anurasdk.output.camera2;

import ai.dordevik.anurasdk.output.components.ComponentInfo;
import ai.dordevik.anurasdk.output.components.ComponentNode;
import ai.dordevik.anurasdk.output.components.CyclicDependencyException;
import ai.dordevik.anurasdk.output.components.Dependency;
import ai.dordevik.anurasdk.output.components.DependencyKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Checks that exclusive types have a single provider and that the component graph has no cycles.
 */
public abstract class ComponentGraph {

    /**
     * Returns normally only when both checks pass; it throws IllegalArgumentException on a
     * duplicate exclusive provider and CyclicDependencyException when the sweep stalls.
     */
    public static void validateGraph(ArrayList<ComponentInfo> componentInfos) {
        int totalComponents = componentInfos.size();

        // Map every provided type to a set of components that provide it.
        HashMap<DependencyKey, Set<ComponentNode>> componentsProvidingType = new HashMap<>(totalComponents);
        // One ComponentNode is made per component and put into the set of every type it provides,
        // so a node can sit in several sets but is counted once when the sets are merged into a
        // HashSet below.
        for (ComponentInfo component : componentInfos) {
            ComponentNode node = new ComponentNode(component);
            for (Class<?> providedType : component.providedTypes) {
                // Component type 0 means exclusive, and the key records the inverse flag, so the
                // exclusive and shared forms of one class are built as different keys.
                boolean exclusive = component.type == 0;
                DependencyKey key = new DependencyKey(providedType, !exclusive);
                if (!componentsProvidingType.containsKey(key)) {
                    componentsProvidingType.put(key, new HashSet<ComponentNode>());
                }
                Set<ComponentNode> conflictingDeps = componentsProvidingType.get(key);
                // The check runs before the add, so the first exclusive provider passes and only a
                // second one throws; a shared provider never throws here.
                if (!conflictingDeps.isEmpty() && exclusive)
                    throw new IllegalArgumentException("Multiple components provide " + providedType + ".");

                conflictingDeps.add(node);
            }
        }

        // For node N whose dependency has provider P, P goes into N.dependents and N into
        // P.pendingProviders, so P stays blocked until N is released. The lookup uses the class
        // plus whether multiplicity is 2, and a dependency with no registered provider adds no
        // edge.
        for (Set<ComponentNode> componentNodes : componentsProvidingType.values()) {
            for (ComponentNode node : componentNodes) {
                for (Dependency dependency : node.info.dependencies) {
                    if (dependency.requirement == 0) {
                        Set<ComponentNode> providers = componentsProvidingType.get(new DependencyKey(dependency.dependencyClass, dependency.multiplicity == 2));
                        if (providers == null) continue;
                        for (ComponentNode provider : providers) {
                            node.dependents.add(provider);
                            provider.pendingProviders.add(node);
                        }
                    }
                }
            }
        }
        // Every node in the graph.
        Set<ComponentNode> racBaseGraphNodes = new HashSet<>();
        // Nodes that have no pending providers left.
        Set<ComponentNode> availableNodes = new HashSet<>();

        for (Set<ComponentNode> componentNodes : componentsProvidingType.values()) {
            racBaseGraphNodes.addAll(componentNodes);
        }

        // Seeds the sweep. Suppose components A and B each need the other: both pending sets hold
        // one node and nothing is seeded, so visitedNodes stays 0 against a size of 2 and the
        // cycle path below runs.
        for (ComponentNode node : racBaseGraphNodes) {
            if (node.pendingProviders.isEmpty()) availableNodes.add(node);
        }
        int visitedNodes = 0;
        while (!availableNodes.isEmpty()) {
            ComponentNode node = availableNodes.iterator().next();
            availableNodes.remove(node);
            ++visitedNodes;

            for (ComponentNode dependent : node.dependents) {
                dependent.pendingProviders.remove(node);
                if (dependent.pendingProviders.isEmpty())
                    availableNodes.add(dependent);
            }
        }

        // No cycles
        if (visitedNodes == componentInfos.size()) return;

        // Only blocked nodes that still have dependents are listed; a blocked node with no
        // dependents is left out of the message.
        ArrayList<ComponentInfo> cycle = new ArrayList<>();
        for (ComponentNode node : racBaseGraphNodes) {
            if (!node.pendingProviders.isEmpty()) {
                if (!node.dependents.isEmpty()) {
                    cycle.add(node.info);
                }
            }
        }

        StringBuilder errorMessageBuilder = new StringBuilder();
        errorMessageBuilder.append("Dependency cycle detected: ");
        // Arrays.toString renders each ComponentInfo through its own toString, comma-separated
        // inside brackets.
        errorMessageBuilder.append(Arrays.toString((cycle.toArray())));
        throw new CyclicDependencyException(errorMessageBuilder.toString());
    }
}
