/*
 * Host stand-in: Robolectric builds every manifest receiver while it creates the application,
 * before Application.onCreate, where Android builds one only when a broadcast reaches it. This
 * shadow hands Robolectric a placeholder that builds the real receiver on its first broadcast, as
 * Android does.
 */
package standin.host;

import android.app.AppComponentFactory;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AppComponentFactory.class)
public class ShadowAppComponentFactory {

    @Implementation
    protected BroadcastReceiver instantiateReceiver(ClassLoader classLoader, String className, Intent intent) {
        return new BroadcastReceiver() {
            private BroadcastReceiver receiver;

            @Override
            public void onReceive(Context context, Intent broadcast) {
                try {
                    if (receiver == null)
                        receiver = (BroadcastReceiver) classLoader.loadClass(className).getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
                receiver.onReceive(context, broadcast);
            }
        };
    }
}
