/*
 * Subclass of u.i_2 whose only code passes the fixed value 10 to its superclass constructor.
 */
package com.google.android.gms.internal.base;

import u.i_2;

public final class BoundedBuffer extends i_2 {
    public BoundedBuffer() {
        super(10);
    }
}
