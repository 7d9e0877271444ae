/*
 * Opens the feedback screen and attaches the given JSON object as the app's extra info.
 */
package com.altetix.pokertime;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;

import org.json.JSONObject;

public class FeedbackActivity {
    public static void Feedback(JSONObject uid) {
        FeedbackAPI.openFeedbackActivity();
        FeedbackAPI.setAppExtInfo(uid);
    }
}
