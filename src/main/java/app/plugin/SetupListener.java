/*
 * Callback whose onReady method receives a PluginFactory to work with.
 */
package app.plugin;

public interface SetupListener {
    void onReady(PluginFactory pluginFactory);
}
