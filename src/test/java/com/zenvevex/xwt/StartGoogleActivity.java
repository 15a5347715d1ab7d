/*
 * Asserts nothing: its output is the run itself, with every Robolectric log line copied to stdout,
 * each call echoed after > and each non-void result printed after <. After each call the next
 * started activity is launched, so a stub such as GooglePayActivity runs its onCreate between the
 * calls.
 */
package com.zenvevex.xwt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.jar.bloc.BlocManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches GoogleActivity as Android does, then plays Unity's part from the file named
 * by -Dcalls (one call a line: a method, or a method and its one string argument; a Context
 * parameter gets the activity), then the Bloc platform's pushes, then ends the activity.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGoogleActivity {
    @Test
    public void start() throws Exception {
        // Set before setup, so the logs from onCreate's initialisation print too.
        ShadowLog.stream = System.out;
        ActivityController<GoogleActivity> controller = Robolectric.buildActivity(GoogleActivity.class).setup();
        GoogleActivity activity = controller.get();
        // Without -Dcalls the path is null, and Paths.get throws NullPointerException before any
        // call runs.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // Only the first space splits the line, so in a line like recharge {"money": 30} the
            // whole JSON, inner space kept, is the one argument.
            int space = line.indexOf(' ');
            String name = space < 0 ? line : line.substring(0, space);
            Object arg = space < 0 ? null : line.substring(space + 1);
            Method method = find(activity.getClass(), name, arg != null);
            if (method == null) {
                System.out.println("< no method " + name);
                continue;
            }
            method.setAccessible(true);
            // A one-parameter method found with no argument takes a Context, so the activity is
            // passed.
            if (method.getParameterCount() == 1 && arg == null) {
                arg = activity;
            }
            // Static methods such as init get a null target.
            Object target = Modifier.isStatic(method.getModifiers()) ? null : activity;
            Object result = arg == null ? method.invoke(target) : method.invoke(target, arg);
            if (method.getReturnType() != void.class) {
                System.out.println("< " + result);
            }
            // Robolectric only records startActivity. One recorded start is launched per call, so
            // any further starts stay queued.
            launchStarted(activity);
        }
        System.out.println("> the Bloc platform pushes: entrance club shown, red spots clubpot and news");
        // These pushes come after every call, so any callbacks that the calls file registered hear
        // them.
        BlocManager.pushEntrance("club", true);
        BlocManager.pushRedSpot("clubpot");
        BlocManager.pushRedSpot("news");
        controller.pause().stop().destroy();
    }

    /** A method of that name taking one String (with an argument) or nothing or a Context (without). */
    private static Method find(Class<?> type, String name, boolean withArg) {
        // Subclasses are searched first, but within one class getDeclaredMethods has no set order,
        // so two overloads that both fit are picked arbitrarily.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Class<?>[] p = m.getParameterTypes();
                boolean fits = withArg ? p.length == 1 && p[0] == String.class
                        : p.length == 0 || p.length == 1 && p[0] == Context.class;
                if (m.getName().equals(name) && fits) {
                    return m;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static void launchStarted(Activity activity) throws ClassNotFoundException {
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            // A component class that cannot be loaded throws ClassNotFoundException out of start.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Robolectric.buildActivity(type, next).setup();
        }
    }
}
