/*
 * Prints every exchange instead of asserting: each line sent, each reply from the bridge, and each
 * value returned by a reflected static call, with Android logs going to standard output too. Each
 * line is settled before the next is read, so replies print after the line that caused them.
 */
package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cocos.lib.JsbBridge;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the script layer, as no engine runs here: starts the app under Robolectric and runs each
 * line of the file named by -Dscript. "Sdk37 {json}" goes through JsbBridge.sendToNative, and
 * "call CLASS METHOD [argument]" calls a public static method, as the engine's reflection bridge
 * does. Run: mvn test -Dtest=ScriptExample -Dscript=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class ScriptExample {

    @Test
    public void run() throws Exception {
        // Sends Robolectric's log output to stdout, so SDK stub lines interleave with the script
        // trace.
        ShadowLog.stream = System.out;
        // The receiver is set before the activity starts, so replies sent during start-up print
        // too.
        JsbBridge.setScriptReceiver((module, args) -> System.out.println("script <- " + module + " " + args));
        Robolectric.buildActivity(AppActivity.class).setup();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
            // Blank lines and lines starting with # are skipped.
            if (line.isBlank() || line.startsWith("#")) continue;
            System.out.println("script -> " + line);
            // The limit of 4 keeps the argument whole even with spaces: "call
            // com.cocos.game.NativeUtil copyToClipboard a b" passes "a b".
            String[] words = line.trim().split(" ", 4);
            if (words[0].equals("call")) {
                Object[] args = words.length > 3 ? new Object[]{words[3]} : new Object[0];
                for (Method method : Class.forName(words[1]).getMethods()) {
                    // Methods are invoked with no target, so only static ones work, and the
                    // argument is always passed as a String.
                    if (method.getName().equals(words[2]) && method.getParameterCount() == args.length) {
                        System.out.println("script <- " + method.invoke(null, args));
                    }
                }
            } else {
                // Any other line is a module, then a space, then the message; a line with only one
                // word throws ArrayIndexOutOfBoundsException on message[1].
                String[] message = line.trim().split(" ", 2);
                JsbBridge.sendToNative(message[0], message[1]);
            }
            settle();
        }
    }

    /** Idles the main looper, and waits, bounded, while HTTP calls are running. */
    private static void settle() throws InterruptedException {
        // Uses the app's shared client, so its dispatcher counts exactly the requests the app
        // started.
        OkHttpClient client = OkHttpClientManager.getInstance(null);
        // Waits up to 500 × 20 ms, about 10 s, while calls are running, then idles the main looper
        // to run anything queued on it.
        for (int i = 0; i < 500 && client.dispatcher().runningCallsCount() > 0; i++) Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
