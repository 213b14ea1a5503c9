// Stand-in for the LayaAir runtime's proxy interface (layaair.game.IMarket.IPluginRuntimeProxy).
// The app calls none of its members.
package layaair.game.IMarket;

public interface IPluginRuntimeProxy {
}
