/*
 * Marker interface with no methods for request listener types.
 */
package sk.evlenex.isbase.rest;

public interface BaseRequestListener {
}
