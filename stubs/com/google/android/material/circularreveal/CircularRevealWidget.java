// Stand-in for a widget that can be revealed by a growing circle: its reveal info, the animatable
// property over it and the evaluator that interpolates two reveal infos.
package com.google.android.material.circularreveal;

import android.animation.TypeEvaluator;
import android.util.Property;

public interface CircularRevealWidget {
    RevealInfo getRevealInfo();

    void setRevealInfo(RevealInfo revealInfo);

    class RevealInfo {
        public float centerX;
        public float centerY;
        public float radius;

        public RevealInfo(float centerX, float centerY, float radius) {
            this.centerX = centerX;
            this.centerY = centerY;
            this.radius = radius;
        }
    }

    class CircularRevealProperty extends Property<CircularRevealWidget, RevealInfo> {
        public static final Property<CircularRevealWidget, RevealInfo> CIRCULAR_REVEAL = new CircularRevealProperty();

        private CircularRevealProperty() {
            super(RevealInfo.class, "circularReveal");
        }

        @Override
        public RevealInfo get(CircularRevealWidget widget) {
            return widget.getRevealInfo();
        }

        @Override
        public void set(CircularRevealWidget widget, RevealInfo value) {
            widget.setRevealInfo(value);
        }
    }

    class CircularRevealEvaluator implements TypeEvaluator<RevealInfo> {
        public static final TypeEvaluator<RevealInfo> CIRCULAR_REVEAL = new CircularRevealEvaluator();

        /**
         * Returns a new RevealInfo on each call, whereas Material's evaluator reuses one instance;
         * for example, t 0.5 from radius 0 to 100 gives radius 50.
         */
        @Override
        public RevealInfo evaluate(float t, RevealInfo start, RevealInfo end) {
            return new RevealInfo(start.centerX + t * (end.centerX - start.centerX),
                    start.centerY + t * (end.centerY - start.centerY),
                    start.radius + t * (end.radius - start.radius));
        }
    }
}
