/*
 * Holds start and end bounds through BaseInterval, plus a public lastAccess field that callers
 * set.
 */
package app.model;

import base.BaseInterval;

public final class Interval extends BaseInterval {

	public long lastAccess;

	public Interval(int start, int end) {
		super(start, end);
	}
}
