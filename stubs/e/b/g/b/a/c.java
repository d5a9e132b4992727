// Stand-in for the drawee controller: the image request a SimpleDraweeView loads.
package e.b.g.b.a;

public class c {
    public final e.b.j.p.a a;

    c(e.b.j.p.a request) {
        a = request;
    }
}
