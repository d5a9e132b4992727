// Stand-in for the argument checks: h() throws NullPointerException with the message for null.
package e.c.b.b.c.i;

public class j {
    public static <T> T h(T value, Object message) {
        if (value == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return value;
    }
}
