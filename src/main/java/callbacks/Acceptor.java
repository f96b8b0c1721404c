package callbacks;

import java.util.function.Consumer;

/**
 * Accepts one value on the thread that runs it.
 */
public interface Acceptor extends Consumer<Object> {
}
