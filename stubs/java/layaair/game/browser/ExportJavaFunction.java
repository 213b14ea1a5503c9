// Stand-in for the LayaAir runtime's Java-to-script bridge (layaair.game.browser.ExportJavaFunction):
// no script engine runs, so a reply goes to the consumer in `script`, which prints it as one line
// unless a test or the host replaces it.
package layaair.game.browser;

import java.util.function.Consumer;

public class ExportJavaFunction {

    public static Consumer<String> script = value -> System.out.println("onNative " + value);

    public static void CallBackToJS(Class<?> cls, String method, String value) {
        script.accept(value);
    }
}
