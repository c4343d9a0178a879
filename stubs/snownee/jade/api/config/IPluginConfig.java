// Stand-in for snownee.jade.api.config.IPluginConfig: only the members this mod calls.
package snownee.jade.api.config;

public interface IPluginConfig {
}
