// Stand-in for the LayaAir runtime's game engine (layaair.game.Market.GameEngine). No script
// engine runs: its view is a plain TextView showing the gameUrl option and the engine state, so a
// test or a user can see which lifecycle calls reached it.
package layaair.game.Market;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;

public class GameEngine implements IPlugin {

    private final Context mContext;
    private final Map<String, String> mOptions = new HashMap<>();
    private IPluginRuntimeProxy mProxy;
    private TextView mView;
    private String mState = "created";

    public GameEngine(Context context) {
        mContext = context;
    }

    @Override
    public void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy) {
        mProxy = proxy;
    }

    @Override
    public void game_plugin_set_option(String key, String value) {
        mOptions.put(key, value);
    }

    @Override
    public void game_plugin_init(int threadMode) {
        mView = new TextView(mContext);
        setState("running");
    }

    @Override
    public View game_plugin_get_view() {
        return mView;
    }

    @Override
    public void game_plugin_onPause() {
        setState("paused");
    }

    @Override
    public void game_plugin_onResume() {
        setState("running");
    }

    @Override
    public void game_plugin_onDestory() {
        setState("destroyed");
    }

    private void setState(String state) {
        mState = state;
        if (mView != null) {
            mView.setText(mOptions.get("gameUrl") + "\n" + mState);
        }
    }
}
