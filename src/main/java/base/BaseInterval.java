/*
 * Immutable pair of int bounds; nothing here checks that start is not past end.
 */
package base;

/**
 * An int range from start to end.
 */
public class BaseInterval {
	public final int start;
	public final int end;

	public BaseInterval(int start, int end) {
		this.start = start;
		this.end = end;
	}
}
