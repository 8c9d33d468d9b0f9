/*
 * Screen for writing a speak out. Its title comes from the intent's activity_title extra. Tapping
 * send trims the message, posts it in a QMSpeakoutSubmitEvent on QMEventBus and closes the screen.
 * A message that is empty after trimming does nothing, so the screen stays open.
 */
package com.dralatix.conference.speakouts.view.details;

import android.os.Bundle;
import android.widget.EditText;

import com.dralatix.atmiaeu17.R;
import com.dralatix.conference.speakouts.event.QMSpeakoutSubmitEvent;
import com.dralatix.core.tools.bus.QMEventBus;
import com.dralatix.qmactivity.QMToolbarFragmentActivity;

/**
 * Writes a speak out: send hands a message that is not blank to the component and closes.
 */
public class SpeakOutPostActivity extends QMToolbarFragmentActivity {

    @Override
    protected int getActivityLayout() {
        return R.layout.speakout_post_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActivity();
        setTitle(getIntent().getStringExtra("activity_title"));
        EditText message = findViewById(R.id.speakoutMessage);
        findViewById(R.id.speakoutSend).setOnClickListener(v -> {
            // Trimming first makes a message of only spaces count as empty, and the text is sent
            // without outer blanks, e.g. "  hi " is posted as "hi".
            String text = message.getText().toString().trim();
            if (!text.isEmpty()) {
                QMEventBus.getInstance().post(new QMSpeakoutSubmitEvent(text));
                finish();
            }
        });
    }
}
