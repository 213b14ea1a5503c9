// Stand-in for the LayaAir runtime's settings (layaair.game.config.config): only the network
// check switch the app reads.
package layaair.game.config;

public class config {

    private static config sInstance;

    public boolean m_bCheckNetwork = true;

    public static synchronized config GetInstance() {
        if (sInstance == null) {
            sInstance = new config();
        }
        return sInstance;
    }
}
