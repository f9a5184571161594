/*
 * Reads a call list line by line and drives extension classes by reflection inside a
 * RunnerActivity launched under Robolectric. run() sorts each line into a lifecycle broadcast, a
 * file write or a call. call() splits the line with TOKEN, finds the class and a public method
 * whose parameter count equals the argument count plus its Context parameters, converts each token
 * to its parameter type and invokes the method. Instances live in extensions, created on the first
 * non-static call and reused, so lifecycle lines reach only those already created. Named results
 * go into kept for later $name arguments, and the main looper is drained after each step so posted
 * work finishes first.
 */
package jp.co.welrenix.yasumimasu;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Does the game engine runner's part: launches RunnerActivity, creates each extension once and
 * calls its functions by name from a call list (example/calls.txt, or the file given with
 * -Dcalls=FILE). One call a line: `[name =] Class.function arg ...`, strings in double quotes,
 * numbers and booleans bare, `$name` for a kept result; onPause, onResume or onDestroy alone go to
 * every extension created so far; `write FILE "text"` writes a file into the app's files dir, as
 * the game does. A permission that a call requests is granted, as a user tapping Allow would.
 */
@RunWith(RobolectricTestRunner.class)
public class RunnerExample {
    /**
     * Group 1 holds the inside of a double-quoted string, with no escapes, so it may contain
     * spaces; group 2 holds any other run of non-space characters. For `a "b c" 3` the matches are
     * a, b c and 3.
     */
    private static final Pattern TOKEN = Pattern.compile("\"([^\"]*)\"|(\\S+)");

    /**
     * Keyed by class so each extension is constructed once; insertion order makes lifecycle lines
     * reach extensions in the order they were first called.
     */
    private final Map<Class<?>, Object> extensions = new LinkedHashMap<>();
    /**
     * Results stored by `name = ...` lines and read back by `$name` arguments; a later line with
     * the same name replaces the value.
     */
    private final Map<String, Object> kept = new HashMap<>();
    /**
     * Passed for every Context parameter, and used for the files dir and for permission checks.
     */
    private RunnerActivity activity;

    @Test
    public void run() throws Exception {
        // setup() takes the activity to the resumed state before any line runs.
        activity = Robolectric.buildActivity(RunnerActivity.class).setup().get();
        // The default path is relative to the working directory.
        String calls = System.getProperty("calls", "example/calls.txt");
        for (String line : Files.readAllLines(Paths.get(calls))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            // The whole line must be exactly one of the three names; getMethod looks up the public
            // no-argument method of that name on each created extension.
            if (line.matches("onPause|onResume|onDestroy")) {
                for (Object extension : extensions.values()) {
                    extension.getClass().getMethod(line).invoke(extension);
                }
                shadowOf(Looper.getMainLooper()).idle();
                System.out.println(line + " -> " + extensions.size() + " extensions");
                continue;
            }
            if (line.startsWith("write ")) {
                // substring(6) drops `write `; the first match must be the bare file name (group
                // 2) and the second the quoted text (group 1), so `write save.txt "hi"` writes hi
                // to files/save.txt.
                Matcher m = TOKEN.matcher(line.substring(6));
                m.find();
                String name = m.group(2);
                m.find();
                // An existing file is truncated and rewritten; getBytes() uses the platform
                // default charset.
                Files.write(new File(activity.getFilesDir(), name).toPath(), m.group(1).getBytes());
                System.out.println("write " + name);
                continue;
            }
            call(line);
            // Only the last permission request is looked at, and only its first permission decides
            // whether a grant is still needed, so a request already answered is not granted or
            // printed again.
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request != null && activity.checkSelfPermission(request.requestedPermissions[0])
                    != PackageManager.PERMISSION_GRANTED) {
                shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
                System.out.println("(user allows " + String.join(", ", request.requestedPermissions) + ")");
            }
        }
    }

    private void call(String line) throws Exception {
        String keep = null;
        // Only ` = ` with spaces on both sides marks a kept result, and eq > 0 needs a name before
        // it: `n = C.f 1` keeps the result as n and calls `C.f 1`.
        int eq = line.indexOf(" = ");
        if (eq > 0) {
            keep = line.substring(0, eq).trim();
            line = line.substring(eq + 3).trim();
        }
        // quoted runs parallel to tokens so that a quoted "$x" stays literal text rather than a
        // kept-result lookup.
        List<String> tokens = new ArrayList<>();
        List<Boolean> quoted = new ArrayList<>();
        Matcher m = TOKEN.matcher(line);
        while (m.find()) {
            tokens.add(m.group(1) != null ? m.group(1) : m.group(2));
            quoted.add(m.group(1) != null);
        }
        String target = tokens.remove(0);
        quoted.remove(0);
        // The split is at the last dot, so `a.b.C.f` gives class a.b.C and function f; a class
        // name with no dot is looked up in the runner's own package.
        int dot = target.lastIndexOf('.');
        String className = target.substring(0, dot);
        String function = target.substring(dot + 1);
        Class<?> type = Class.forName(className.contains(".") ? className : "jp.co.welrenix.yasumimasu." + className);

        Method method = null;
        // A candidate matches by name and by parameter count once Context parameters are left out;
        // if several overloads match, the last one in getMethods() order is used.
        for (Method candidate : type.getMethods()) {
            if (candidate.getName().equals(function) && candidate.getParameterCount() == tokens.size()
                    + countContexts(candidate)) {
                method = candidate;
            }
        }
        if (method == null) throw new NoSuchMethodException(target + " with " + tokens.size() + " arguments");

        Class<?>[] types = method.getParameterTypes();
        Object[] args = new Object[types.length];
        List<String> shown = new ArrayList<>();
        int next = 0;
        // Context slots take the activity and consume no token, while every other slot takes the
        // next token; for f(Context, double) and the line `C.f 2` the arguments are activity and
        // 2.0.
        for (int i = 0; i < types.length; i++) {
            if (types[i] == Context.class) {
                args[i] = activity;
                continue;
            }
            String token = tokens.get(next);
            boolean isQuoted = quoted.get(next++);
            // A kept result goes through String.valueOf and convert like any token, so a kept 3.0
            // passed to an int parameter becomes 3.
            Object value = !isQuoted && token.startsWith("$") ? kept.get(token.substring(1)) : token;
            args[i] = convert(String.valueOf(value), types[i]);
            shown.add(types[i] == String.class ? "\"" + value + "\"" : String.valueOf(value));
        }
        // Static methods are invoked with a null instance and create no extension.
        Object instance = Modifier.isStatic(method.getModifiers()) ? null
                : extensions.computeIfAbsent(type, RunnerExample::create);
        Object result = method.invoke(instance, args);
        shadowOf(Looper.getMainLooper()).idle();
        if (keep != null) kept.put(keep, result);
        // Void methods print "void"; other results are printed by string concatenation, so null
        // prints as null.
        System.out.println(className + "." + function + "(" + String.join(", ", shown) + ") -> "
                + (method.getReturnType() == void.class ? "void" : result));
    }

    /**
     * Counts only parameters declared exactly as Context; a parameter typed as a subclass such as
     * Activity takes a token instead.
     */
    private static int countContexts(Method method) {
        int count = 0;
        for (Class<?> type : method.getParameterTypes()) {
            if (type == Context.class) count++;
        }
        return count;
    }

    /**
     * Only double, int and boolean are converted. int goes through Double.parseDouble and a cast,
     * so "2.9" becomes 2 and "-2.9" becomes -2. boolean is true only for "true" or "1". Any other
     * type, String included, gets the text unchanged, and non-numeric text for double or int
     * throws NumberFormatException.
     */
    private static Object convert(String value, Class<?> type) {
        if (type == double.class) return Double.parseDouble(value);
        if (type == int.class) return (int) Double.parseDouble(value);
        if (type == boolean.class) return value.equals("true") || value.equals("1");
        return value;
    }

    /**
     * Needs a public no-argument constructor; the reflective failure is wrapped unchecked so it
     * can leave the computeIfAbsent mapping function.
     */
    private static Object create(Class<?> type) {
        try {
            return type.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
