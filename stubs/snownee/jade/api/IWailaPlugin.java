// Stand-in for snownee.jade.api.IWailaPlugin: only the members this mod calls.
package snownee.jade.api;

public interface IWailaPlugin {
    void registerClient(IWailaClientRegistration registration);
}
