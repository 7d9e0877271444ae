package com.alibaba.sdk.android.feedback.xblink.f.a;

/**
 * Told once the image chooser has launched a choice.
 */
public interface w {
    void b();
}
