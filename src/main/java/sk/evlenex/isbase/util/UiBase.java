package sk.evlenex.isbase.util;

/**
 * Base of the app's static UI helper (Ui); it adds nothing of its own.
 */
public class UiBase {
}
