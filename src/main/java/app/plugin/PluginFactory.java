/*
 * Builds a component for a given class from a ComponentProvider and returns a PluginFactory.
 */
package app.plugin;

import app.component.ComponentProvider;

public interface PluginFactory {
    PluginFactory createComponent(Class cls, ComponentProvider provider);
}
