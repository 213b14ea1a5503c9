// Stand-in for the LayaAir runtime's HTTP helper (layaair.autoupdateversion.NetHelper): a real GET
// on its own thread; the body, or null on any failure, goes to the handler as Message.obj.
// System property "layaair.host.<hostname>" (e.g. -Dlayaair.host.preview.example=http://127.0.0.1:18960)
// replaces the URL's scheme://host[:port] with its value.
package layaair.autoupdateversion;

import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class NetHelper {

    public static void httpThreadStringGet(final String url, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = Message.obtain(handler);
                msg.obj = get(url);
                handler.sendMessage(msg);
            }
        }).start();
    }

    private static String get(String url) {
        HttpURLConnection conn = null;
        try {
            URL u = new URL(url);
            String host = System.getProperty("layaair.host." + u.getHost());
            if (host != null) {
                String file = u.getFile();
                u = new URL(host + (file.isEmpty() ? "/" : file));
            }
            conn = (HttpURLConnection) u.openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() / 100 != 2) {
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
