// Stand-in for how a shape's corner is drawn (base of the rounded and cut treatments).
package com.google.android.material.shape;

public class CornerTreatment {
}
