/*
 * Starts the stub server and resolves the app's launch intent. It then hops up to five times, each
 * time waiting up to three seconds of wall time for the current activity to start another one. The
 * last screen reached has its visible texts printed as an indented tree and is rendered to a PNG.
 * The server is stopped in a finally block, so it does not outlive a failure.
 */
package sk.evlenex.bazar.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import sk.evlenex.bazar.BazarTest;
import sk.evlenex.bazar.BazarTestRunner;
import stubserver.StubServer;

/**
 * Not a test (surefire does not pick up this name): StartApp runs it to start the app. It starts the
 * stub server, launches the manifest's LAUNCHER activity through the real App, follows the screens it
 * starts until one stays, prints that screen's texts and writes target/screenshots/start.png.
 */
@RunWith(BazarTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        StubServer server = BazarTest.startServerWhenFree();
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // getLaunchIntentForPackage returns null when no activity declares the MAIN action
            // with the LAUNCHER category.
            if (intent == null) throw new IllegalStateException("the app has no LAUNCHER activity");
            Activity activity = start(intent);
            // follow the activities the app starts (splash -> on-boarding or home), a few seconds each
            for (int i = 0; i < 5; i++) {
                // Each hop gets 3000 ms; the inner loop ends as soon as any started intent
                // appears.
                long end = System.currentTimeMillis() + 3000;
                Intent next = null;
                while (System.currentTimeMillis() < end && next == null) {
                    // Robolectric's main looper is paused, so its clock moves only when told to.
                    // Each pass advances it by 200 ms, letting delayed tasks such as a splash
                    // delay fire; for example, a 2000 ms delay fires on about the tenth pass. The
                    // real sleep gives background threads time.
                    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
                    next = shadowOf(activity).getNextStartedActivity();
                    Thread.sleep(50);
                }
                // No new activity within the budget means this screen stays; after five hops the
                // loop stops anyway and reports the latest one.
                if (next == null) break;
                activity = start(next);
            }
            System.out.println("Shown: " + activity.getClass().getName());
            View decor = activity.getWindow().getDecorView();
            print(decor, "");
            File dir = new File("target/screenshots");
            dir.mkdirs();
            // Bitmap.createBitmap throws if the width or height is zero, so the decor view must
            // have been laid out.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(new File(dir, "start.png"))) {
                // PNG is lossless, so the quality argument has no effect here.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + new File(dir, "start.png").getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The intent must name its component explicitly; the class is loaded by that name.
        String cls = intent.getComponent().getClassName();
        System.out.println("Starting " + cls);
        // setup takes the activity through create, start and resume and makes it visible; the idle
        // then runs what it posted.
        Activity a = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(cls), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static void print(View v, String indent) {
        // isShown is false if the view or any ancestor is hidden, so whole hidden subtrees are
        // skipped.
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println(indent + ((TextView) v).getText());
        // A list is only marked, and its bound rows are still printed below, since RecyclerView is
        // a ViewGroup.
        if (v instanceof androidx.recyclerview.widget.RecyclerView) System.out.println(indent + "[list]");
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent + "  ");
        }
    }
}
