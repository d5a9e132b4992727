// Stand-in for the rounded corner treatment.
package com.google.android.material.shape;

public class RoundedCornerTreatment extends CornerTreatment {
}
