/*
 * A Serializable concrete RandomHolder; RandomHolder.defaultInstance holds one.
 */
package util.random;

import java.io.Serializable;

public final class DefaultRandomProvider extends RandomHolder implements Serializable {
}
