package app.events;

/**
 * Receives the result of a finished job.
 */
public interface Completion {
   void complete(Object result);
}
