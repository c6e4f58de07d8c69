/*
 * Lets the user type a comment on a listing received through the intent, post it to that listing's
 * comment endpoint, and hand the server's reply back to the caller. Typing toggles the comment
 * button between a gradient, clickable state and a gray, inert one. A tap runs postComment, which
 * first sends guests and unverified users to the sign-in screen for a result, and posts again when
 * that screen returns OK. A successful post returns a CommentObject under COMMENT_BUNDLE with
 * RESULT_OK and finishes; an error shows a toast and keeps the screen open.
 */
package com.obderen.gameflip.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.models.CommentObject;
import com.obderen.gameflip.models.ListingItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for posting a comment for a listing
 */
public class CommentActivity extends BaseActivity {

    private static final String TAG = "CommentActivity";

    /**
     * Extra key under which the posted comment is returned to the calling activity.
     */
    public static final String COMMENT_BUNDLE = "commentObject";

    EditText commentEditView;
    TextView commentButton;

    ListingItem mListingItem;

    /**
     * Starts true so the disableButton call at the end of onCreate passes its guard and actually
     * grays the button. enableButton and disableButton each act only when this flag shows the
     * button in the other state, so repeated keystrokes don't reset the background and listener
     * every time.
     */
    boolean buttonEnabled = true;

    /**
     * Request code for the sign-in screen; onActivityResult matches it to resume the pending post.
     */
    private static final int USER_SIGN_UP_CODE = 17;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);

        commentEditView = (EditText) findViewById(R.id.comment_text);
        commentEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than the change arguments, so the button is enabled
                // while at least one character remains (whitespace included) and disabled once the
                // field is empty.
                if (!commentEditView.getText().toString().isEmpty()) {
                    enableButton();
                } else {
                    disableButton();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        Intent intent = getIntent();
        // The listing is only taken when the extra is present; postComment reads its id to build
        // the request path.
        if (intent.getParcelableExtra("listingItem") != null) {
            mListingItem = intent.getParcelableExtra("listingItem");
        }

        commentButton = (TextView) findViewById(R.id.comment_button);

        // Disable button at the beginning
        disableButton();
    }

    /**
     * Makes the button clickable by attaching the listener that calls postComment; this listener
     * is the only way a tap reaches postComment.
     */
    private void enableButton() {

        // Only enable button if it hasn't been enabled already
        if (!buttonEnabled) {
            commentButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.primary_secondary_gradient, getTheme()));
            commentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postComment();
                }
            });

            // Set buttonEnabled so this doesn't fire again unnecessarily
            buttonEnabled = true;
        }
    }

    private void disableButton() {

        if (buttonEnabled) {
            commentButton.setBackgroundColor(getResources().getColor(R.color.lighter_gray));
            // Removing the listener, not just changing the color, is what stops taps while the
            // field is empty.
            commentButton.setOnClickListener(null);

            buttonEnabled = false;
        }
    }

    /**
     * Called when child activity is returning result
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Posts only when the sign-in screen reports OK and the user is no longer a guest;
        // postComment checks verification again and can start sign-in a second time.
        if (requestCode == USER_SIGN_UP_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (!GFGlobal.getInstance(getApplicationContext()).getUser().isGuest()) {
                    postComment();
                }
            }
        }
    }

    private void postComment() {

        // Guests and signed-in users whose profile is not verified both go to sign-in instead of
        // posting; the typed text stays in the field for the retry.
        if (GFGlobal.getInstance(getApplicationContext()).getUser().isGuest() ||
                !GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile().isVerified()) {
            Intent signinIntent = new Intent(CommentActivity.this, UserSignInActivity.class);
            startActivityForResult(signinIntent, USER_SIGN_UP_CODE);
        } else {

            String commentText = commentEditView.getText().toString();

            JSONObject body = new JSONObject();

            // A JSONException here is only printed, and the request still goes out with whatever
            // the body holds.
            try {
                body.put("comment", commentText);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }

            // The dialog is dismissed in both callbacks below, each of which first checks that it
            // is still showing.
            mProgressDialog.show();

            // For a listing whose id is 42 this builds the path /listing/42/comment.
            String commentUrl = "/listing/" + mListingItem.getId() + "/comment";
            GFApi.getInstance(this).postAsyncRequest(commentUrl, body, new GFApi.RequestListener() {
                @Override
                public void onSuccess(GFApi.ApiResponseSuccess response) {

                    if (null != mProgressDialog && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }

                    // The data object from the response is wrapped below and returned to the
                    // caller rather than shown on this screen.
                    JSONObject jsonObject = response.getDataObject();

                    eventManager.sendEvent("Comment");

                    // Wrap the returned comment data in a CommentObject
                    CommentObject commentObject = new CommentObject(jsonObject);

                    // Set this comment as the result for the called activity and finish
                    Intent commentResultIntent = new Intent();
                    commentResultIntent.putExtra(COMMENT_BUNDLE, commentObject);
                    setResult(Activity.RESULT_OK, commentResultIntent);
                    finish();
                }

                @Override
                public void onError(GFApi.ApiResponseError response) {

                    if (null != mProgressDialog && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }

                    // On failure the activity stays open with the typed text, so the user can tap
                    // the button again.
                    Toast.makeText(CommentActivity.this, response.getErrorMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
