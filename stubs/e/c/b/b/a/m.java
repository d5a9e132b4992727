// Stand-in for the ad load error.
package e.c.b.b.a;

public class m extends a {
    public m(int code, String message) {
        super(code, message);
    }
}
