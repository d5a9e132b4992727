// Stand-in for the cut (chamfered) corner treatment.
package com.google.android.material.shape;

public class CutCornerTreatment extends CornerTreatment {
}
