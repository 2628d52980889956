package sk.evlenex.bazar.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The app's start under Robolectric (its host here):
 * mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=sk.evlenex.bazar.start.StartApp
 */
public final class StartApp {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false"); // as surefire's argLine
        Result result = new JUnitCore().run(AppLauncher.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTestHeader() + ": " + f.getMessage());
            System.err.println(f.getTrace());
        }
        // Robolectric leaves non-daemon threads running: exit, or exec:java waits for them forever.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
