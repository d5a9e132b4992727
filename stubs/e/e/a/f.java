// Stand-in for the image loader's callback of a load into an ImageView.
package e.e.a;

public interface f {
    void a();

    void b(Exception e);
}
