/*
 * The constructor must run before any screen connects. It starts the service, registers its binder
 * for binding, points the session token at a reflective proxy and registers the audio URLs.
 * Afterwards, the two public fields give tests the running service and the shadow of the last
 * MediaPlayer it created.
 */
package com.evmenex.merokundali.MusicTool;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Process;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.evmenex.merokundali.MusicTool.NotficationService.MediaService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does for the tests what the device does for the player: binds the screens' MediaBrowserCompat to a
 * running MediaService, routes their transport controls to its session (the system's media session
 * service, missing under Robolectric), and lets MediaPlayer open the server's audio URLs.
 */
public final class BoundMediaService {

    public MediaService service;
    /**
     * Stays null until the service creates a MediaPlayer, then holds the shadow of the most
     * recently created one.
     */
    public ShadowMediaPlayer player;

    public BoundMediaService(String... audioUrls) throws Exception {
        service = Robolectric.setupService(MediaService.class);
        // From here on, any bindService call naming MediaService receives the binder that onBind
        // returns for the media browser interface.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MediaService.class),
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));

        MediaSessionCompat session = ReflectionHelpers.getField(service, "mSession");
        // This is the framework session's callback stub; its onX methods drive the callback the
        // service registered on its session.
        Object callbacks = ReflectionHelpers.getField(session.getMediaSession(), "mCbStub");
        Class<?> controller = Class.forName("android.media.session.ISessionController");
        Object router = Proxy.newProxyInstance(controller.getClassLoader(), new Class<?>[]{controller}, (proxy, method, args) -> {
            // play(pkg), pause(pkg), playFromMediaId(pkg, id, extras), seekTo(pkg, pos) -> onX(pkg, pid, uid, ...)
            for (Method callback : callbacks.getClass().getMethods()) {
                // A matching callback takes the call's own arguments plus pid and uid after the
                // package name, hence args.length + 2. A call with no arguments never matches.
                if (callback.getName().equalsIgnoreCase("on" + method.getName()) && args != null
                        && callback.getParameterCount() == args.length + 2) {
                    Object[] callbackArgs = new Object[args.length + 2];
                    callbackArgs[0] = args[0];
                    callbackArgs[1] = Process.myPid();
                    callbackArgs[2] = Process.myUid();
                    // Example: for seekTo(pkg, 5000), args has length 2, so callbackArgs has
                    // length 4. The single argument after pkg lands at index 3, giving
                    // onSeekTo(pkg, pid, uid, 5000).
                    System.arraycopy(args, 1, callbackArgs, 3, args.length - 1);
                    return callback.invoke(callbacks, callbackArgs);
                }
            }
            Class<?> type = method.getReturnType();
            // Any other controller call gets a default value. A one-element array of a primitive
            // type holds its zero or false, so reading element 0 returns that value boxed; void
            // and object returns get null.
            return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
        });
        // Controllers built from the session token talk to this binder, so their transport calls
        // reach the proxy above.
        ReflectionHelpers.setField(session.getSessionToken().getToken(), "mBinder", router);

        for (String url : audioUrls) {
            // MediaInfo(1000, 0) gives each URL a duration of 1000 ms and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        // Each new MediaPlayer replaces the captured shadow, so player always tracks the latest
        // one.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = shadow);
    }
}
