// Stand-in for the native loader's system delegate (nothing native is loaded on the JVM).
package e.b.m.m;

public class c_2 {
}
