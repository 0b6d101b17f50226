package com.BraraVex.bloodGlucosehistory;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own ViewAnimator shadow keeps the shown child apart from the field that
 * TextSwitcher.setText reads, so new text lands in the hidden child. This shadow, named in
 * robolectric.properties, lets the real code run, as on a device.
 */
@Implements(ViewAnimator.class)
public class PlainViewAnimator extends ShadowViewGroup {
}
