/*
 * Button sizes with stable integer codes, which match the button_size attribute read by
 * RectangleButton. create turns a code back into a size: 0 is Large, 1 Medium, 2 Small and 3
 * Higher, while null or any other number gives Medium.
 */
package com.bytedance.picovr.design.view.buttons;

public enum Size {

    Large(0),

    Medium(1),

    Small(2),

    Higher(3);

    public static final Companion Companion = new Companion();

    Size(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

    private final int value;

    public static final Size create(Integer value) {
        return Companion.create(value);
    }

    public static final class Companion {

        private Companion() {}

        public final Size create(Integer value) {
            if (value == null || value != 0) {
                return (value != null && value == 1) ? Size.Medium :
                        (value != null && value == 2) ? Size.Small :
                                (value != null && value == 3) ? Size.Higher :
                                        Size.Medium;
            } else {
                return Size.Large;
            }
        }
    }
}
