/*
 * The three states a Resource can report: finished, failed, or still in progress.
 */
package sk.evlenex.isbase.rest.general;

public enum Status {
	SUCCESS, ERROR, LOADING
}
