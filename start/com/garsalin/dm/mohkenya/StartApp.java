// The start (see README): the server stand-in, the sign-in stand-in, then MainActivity under
// Robolectric, the host here. Prints the texts of the screen it shows and writes a picture of it
// to target/main-screen.png. Run: mvn -q test -Dtest=StartApp
package com.garsalin.dm.mohkenya;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import appserver.AppServer;
import appserver.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * NATIVE graphics makes Robolectric draw real pixels, so the picture isn't blank, and the
 * qualifiers fix screen size and density so every run gives the same picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server starts before the activity so requests made during setup find it; the finally
        // stops it even when a step throws, freeing the port.
        AppServer server = AppServer.start();
        try {
            // This comes before the activity is built, so the signed-in user is already stored
            // when setup() runs onCreate.
            SignIn.signIn();
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Runs the tasks queued on the main thread during setup, so work posted there has
            // finished before the screen is read.
            shadowOf(Looper.getMainLooper()).idle();
            View screen = activity.getWindow().getDecorView();
            System.out.println("Screen: " + activity.getClass().getSimpleName() + " (" + activity.getTitle() + ")");
            print(screen);
            // The picture takes the laid-out size of the decor view; a zero width or height would
            // make createBitmap throw.
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
                // PNG is lossless, so the quality argument has no effect.
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: target/main-screen.png");
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the view tree depth-first, in child order, printing each non-empty text once.
     */
    private static void print(View view) {
        // Skipping here also skips the whole subtree, so texts inside a hidden or gone parent are
        // never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextView subclasses too, so their labels print with their
        // own class names.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
