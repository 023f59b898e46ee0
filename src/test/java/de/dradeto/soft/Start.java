/*
 * Starts the app the way a launch does and reports the outcome on standard output. The manifest's
 * application is built lazily, and then Portal goes through its full lifecycle. On success, the
 * visible view tree is walked depth-first and each TextView's text is printed. On any throwable,
 * the innermost cause and its first stack frame are printed instead, so the test passes whatever
 * happens.
 */
package de.dradeto.soft;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The README's start: the manifest's application (made lazily, so that its onCreate runs inside the try) and then the
 * launcher activity Portal. Prints the texts that the screen shows, or where and why the start stops; it never fails.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class Start {

    @Test
    public void start() {
        try {
            Portal portal = Robolectric.buildActivity(Portal.class).setup().get();
            System.out.println("Portal shows:");
            print(portal.getWindow().getDecorView());
        } catch (Throwable e) {
            Throwable cause = e;
            // Walks to the innermost cause, which is where the failing statement threw; the outer
            // throwables only wrap it.
            while (cause.getCause() != null) {
                cause = cause.getCause();
            }
            System.out.println("The start stops: " + cause);
            // A throwable can carry an empty stack trace, so "?" is printed then instead of
            // indexing into an empty array.
            System.out.println("    at " + (cause.getStackTrace().length > 0 ? cause.getStackTrace()[0] : "?"));
        }
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text prints the hint in parentheses instead. A null hint prints as
            // "(null)", because string concatenation turns null into "null".
            System.out.println("  " + text.getClass().getSimpleName() + ": "
                    + (text.getText().length() > 0 ? text.getText() : "(" + text.getHint() + ")"));
        }
        // Children are visited in index order, so texts print in the order the layout holds them.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
