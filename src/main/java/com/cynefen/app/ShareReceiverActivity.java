/*
 * Relays incoming shares: copies the received intent's action, data, type and extras into an
 * intent for MainActivity, starts it, and finishes itself whether or not the launch worked.
 */
package com.cynefen.app;

import A0.i_2;

public final class ShareReceiverActivity extends android.app.Activity {
    @Override
    public void onCreate(final android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Forward the shared content to the main activity and close.
        try {
            CharSequence sharedText = this.getIntent().getCharSequenceExtra("android.intent.extra.TEXT");
            CharSequence sharedSubject = this.getIntent().getCharSequenceExtra("android.intent.extra.SUBJECT");
            android.net.Uri data = this.getIntent().getData();
            // Without text, subject or data the action becomes MAIN, so MainActivity treats the
            // launch as a plain open rather than a share.
            boolean hasPayload = sharedText != null || sharedSubject != null || data != null;
            android.content.Intent forward = new android.content.Intent(this, com.cynefen.app.MainActivity.class);
            forward.setAction(hasPayload ? this.getIntent().getAction() : android.content.Intent.ACTION_MAIN);
            forward.setDataAndType(this.getIntent().getData(), this.getIntent().getType());

            android.os.Bundle extras = this.getIntent().getExtras();
            if (extras != null) {
                forward.putExtras(extras);
            }

            // When MainActivity is already on top of its task, CLEAR_TOP plus SINGLE_TOP deliver
            // the intent to its onNewIntent instead of creating a new instance.
            forward.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
                | android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP
                | android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                i_2.v(java.lang.String.valueOf(java.lang.System.nanoTime()), forward);
            }

            startActivity(forward);
        } catch (Exception e0) {
        }

        this.finish();
    }
}
