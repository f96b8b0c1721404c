// Stand-in for the media library's PlaybackException (R8 name R.H_2): a message, a cause and an error code.
package R;

public class H_2 extends Exception {
    public final int errorCode;

    public H_2(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
