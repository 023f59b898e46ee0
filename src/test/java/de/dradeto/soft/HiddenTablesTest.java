/*
 * Loads and initializes every compiled main class found under target/classes, recording each
 * Throwable instead of stopping at the first one. It then asserts that no class failed and that
 * the scan found StreamApp, so an empty or wrong directory cannot pass.
 */
package de.dradeto.soft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Every class of the main output loads and runs its static initializer (the hidden tables do not throw). */
// StreamApp.onCreate's first statement reads a system service by a hidden name and stops: a plain Application hosts.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HiddenTablesTest {

    @Test
    public void everyMainClassInitializes() {
        File root = new File("target/classes");
        List<String> names = new ArrayList<String>();
        // The prefix skips the root path and its separator: with root "/p/target/classes" (length
        // 17) the prefix is 18, and "/p/target/classes/de/x/A.class" becomes "de/x/A", then
        // "de.x.A".
        collect(root, root.getAbsolutePath().length() + 1, names);
        List<String> failed = new ArrayList<String>();
        for (String name : names) {
            try {
                // Passing true forces each static initializer to run. Nested classes keep their
                // "$" names, which forName accepts.
                Class.forName(name, true, getClass().getClassLoader());
            } catch (Throwable e) {
                // Catching Throwable rather than Exception also records
                // ExceptionInInitializerError and NoClassDefFoundError.
                failed.add(name + ": " + e);
            }
        }
        assertTrue(names.contains("de.dradeto.soft.StreamApp"));
        assertEquals(new ArrayList<String>(), failed);
    }

    private static void collect(File dir, int prefix, List<String> names) {
        for (File file : dir.listFiles()) {
            String path = file.getAbsolutePath();
            if (file.isDirectory()) {
                collect(file, prefix, names);
            } else if (path.endsWith(".class")) {
                // Cutting 6 characters drops the ".class" suffix.
                names.add(path.substring(prefix, path.length() - 6).replace(File.separatorChar, '.'));
            }
        }
    }
}
