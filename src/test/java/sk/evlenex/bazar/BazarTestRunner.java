package sk.evlenex.bazar;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric as the app's host. Retrofit and OkHttp choose their platform by java.vm.name: as on a
 * device, it says "Dalvik", so Retrofit's callbacks run on the main looper.
 */
public class BazarTestRunner extends RobolectricTestRunner {
    static {
        System.setProperty("java.vm.name", "Dalvik");
    }

    public BazarTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }
}
