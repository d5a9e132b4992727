// Stand-in for the field collection kind enum (only its name() is read).
package e.c.b.b.f.f;

public enum l0 {
    SCALAR, VECTOR, PACKED_VECTOR, MAP
}
