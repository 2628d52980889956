/*
 * Callback that asks for permissions; RequestQueue passes one permission.
 */
package sk.evlenex.isbase.rest;

public interface OnRequestPermission {

    void requestPermission(String[] aPermission);

}
