// Stand-in for the image pipeline factory: holds the installed configuration.
package e.b.j.e;

public class l {
    static j config;

    public static void j(j c) {
        config = c;
    }
}
