/*
 * Immutable holder pairing a Status with optional data and an error; code outside this package
 * builds it through the three static factories, because the constructor is package-private.
 */
package sk.evlenex.isbase.rest.general;

public class Resource<T> {
	public final Status status;
	public final Throwable e;
	public final T data;

	Resource(Status status, T data, Throwable e) {
		this.status = status;
		this.data = data;
		this.e = e;
	}

	/**
	 * Keeps any partial data alongside the error; loading and success always leave e null.
	 */
	public static <T> Resource<T> error(Throwable e, T data) {
		return new Resource<>(Status.ERROR, data, e);
	}

	public static <T> Resource<T> loading(T data) {
		return new Resource<T>(Status.LOADING, data, null);
	}

	public static <T> Resource<T> success(T data) {
		return new Resource<>(Status.SUCCESS, data, null);
	}


	@Override
	public String toString() {
		// The error is not included in this text.
		return "Resource{" + "status=" + status + ", data=" + data + '}';
	}
}
