/*
 * Pairs an int kind tag with an untyped value; readers cast value according to kind.
 */
package app.ref;

/**
 * A value tagged with its kind; kind 1 holds an app.task.Key.
 */
public final class KeyRef {
   public final int kind;
   public final Object value;

   public KeyRef(int kind, Object value) {
      this.kind = kind;
      this.value = value;
   }
}
