package ll.lib;

/**
 * Result of a confirm/cancel dialog; {@code data} is what the dialog picked or typed.
 */
public interface SureAndCancelListener {
    void sure(Object data);

    void cancel();
}
