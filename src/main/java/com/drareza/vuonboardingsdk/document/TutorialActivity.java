/*
 * Shows a camera-capture tutorial screen and reports back to the caller whether the user finished
 * it. onCreate reads the title, description, button label, bar color, orientation, close-button
 * flag and tutorial image name from the launching intent and builds the layout from them. It then
 * checks the camera permission. The next button and its text label both return RESULT_OK with a
 * "complete" extra. Close, back, onReady and a refused permission just finish the activity.
 */
package com.drareza.vuonboardingsdk.document;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.drareza.onboarding.BaseCameraActivity;
import com.drareza.onboarding.GestureLabels;
import com.drareza.vuonboardingsdk.R;
import com.drareza.vuonboardingsdk.utils.OnboardingUtils;

import java.io.IOException;
import java.io.InputStream;

public class TutorialActivity extends BaseCameraActivity {
    /**
     * Kept as a field because loadCloseButtonImage scales the asset to this view's current
     * drawable width.
     */
    private ImageView closeButton;

    @Override
    public void onReady() {
        // Explicitly reports RESULT_CANCELED so the caller can tell this exit apart from a
        // completed tutorial.
        Intent resultIntent = new Intent();
        setResult(RESULT_CANCELED, resultIntent);

        finish();
    }

    @Override
    public void onBackPressed() {
        // Finishes without setting a result, so unless one was already set the caller gets the
        // Android default, RESULT_CANCELED.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Mode 0 is the default; mode 1 switches to the landscape bottom-bar height here, and
        // onResume reads the same extra again.
        int orientationMode = getIntent().getIntExtra("tutorialOrientation", 0);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.vu_activity_tutorial);
        LinearLayout bottomBar = findViewById(R.id.linearLayout_bottom);
        TextView tutorialTitle = findViewById(R.id.textView_tutorial_title);
        TextView tutorialMessage = findViewById(R.id.textView_tutorial_description);
        ImageButton nextButton = findViewById(R.id.next);
        TextView nextButtonLabel = findViewById(R.id.tv_next);
        this.closeButton = findViewById(R.id.ivClose);

        Intent intent = getIntent();

        String barColor    = OnboardingUtils.getIntentString(intent, getResources().getString(R.string.color), getString(R.string.COLOR_HEX), getString(R.string.COLOR));
        // The hide extra wins when present; otherwise the default is the opposite of the "enabled"
        // extra, which itself defaults to true, so with neither extra the close button is shown.
        boolean hideClose = intent.getBooleanExtra(
                getString(R.string.HIDE_TUTORIAL_CLOSE_BUTTON),
                !intent.getBooleanExtra(getString(R.string.BUTTON_CLOSE_TUTORIAL_ENABLED), true)
        );

        if (!hideClose) {
            this.closeButton.setVisibility(View.VISIBLE);
            loadCloseButtonImage();
            // click handlers are wrapped by the click tracking enter/exit calls
            this.closeButton.setOnClickListener(v -> {
                net.Initializer.onClickEnter(v);
                try {
                    onCloseClicked(v);
                } finally {
                    net.Initializer.onClickExit();
                }
            });
        } else {
            this.closeButton.setVisibility(View.GONE);
        }
        String title       = OnboardingUtils.getIntentString(intent, "", getString(R.string.TUTORIAL_TITLE));
        String message     = OnboardingUtils.getIntentString(intent, "", getString(R.string.TUTORIAL_DESCRIPTION_MESSAGE), getString(R.string.TUTORIAL_DESCRIPTION));
        String nextLabel   = OnboardingUtils.getIntentString(intent, "Continuar", getString(R.string.TUTORIAL_NEXT_BUTTON_LABEL), getString(R.string.TUTORIAL_NEXT_BUTTON_TEXT));

        if(orientationMode == 1) {
            // landscape tutorial uses the landscape bottom bar height
            ViewGroup.LayoutParams params = bottomBar.getLayoutParams();
            params.height = (int) getResources().getDimension(R.dimen.appIntroBottomBarHeightLand);
            bottomBar.setLayoutParams(params);
        }

        if (title == "") {
            tutorialTitle.setVisibility(View.GONE);
        }

        if (message == "") {
            tutorialMessage.setVisibility(View.GONE);
        }

        // A non-empty label replaces the image button with the text view; both get the same
        // completing click handling below.
        if (!"".equals(nextLabel)) {
            nextButton.setVisibility(View.GONE);
            nextButtonLabel.setVisibility(View.VISIBLE);
            nextButtonLabel.setText(nextLabel);
        }

        String image = intent.getStringExtra("image");
        // With no image name the activity is finished, but the rest of this method still runs and
        // sets up the views.
        if (image != null && !image.isEmpty()) {
            showTutorialImage(image);
        } else {
            finish();
        }

        // Color.parseColor throws IllegalArgumentException if the bar color string is not a
        // parsable color.
        bottomBar.setBackgroundColor(Color.parseColor(barColor));
        tutorialTitle.setText(title);
        tutorialMessage.setText(message);
        ImageButton button = nextButton;
        button.setOnClickListener(v -> {
            net.Initializer.onClickEnter(v);
            try {
                onNextClicked(v);
            } finally {
                net.Initializer.onClickExit();
            }
        });
        TextView label = nextButtonLabel;
        label.setOnClickListener(v -> {
            net.Initializer.onClickEnter(v);
            try {
                onNextLabelClicked(v);
            } finally {
                net.Initializer.onClickExit();
            }
        });

        // Runs last, after the views are bound, because the rationale snackbar attaches to the
        // window's decor view.
        requestCameraPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 2 is the one used by both permission requests in this class; other codes go
        // to the base class.
        if (requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // A non-empty result whose first entry is 0 (PERMISSION_GRANTED) means the camera was
        // allowed, so nothing more happens.
        if (grantResults.length != 0 && grantResults[0] == 0) {
            return;
        }

        DialogInterface.OnClickListener listener = (dialog, id) -> {
            onDialogDismissed(dialog, id);
        };
        // On denial the dialog's OK button finishes the activity through onDialogDismissed.
        new AlertDialog.Builder(this).setTitle(getString(R.string.app_name)).setMessage(R.string.no_camera_permission).setPositiveButton(R.string.ok, listener).show();
    }

    @Override
    public void onResume() {
        super.onResume();

        int orientationMode = getIntent().getIntExtra("tutorialOrientation", 0);
        // Passes true only for orientation mode 0.
        this.lockOrientation(orientationMode == 0);
    }

    private void requestCameraPermission() {
        // Only a missing camera permission leads to the rationale or request path.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != 0) {
            showCameraRationale();
        }
    }

    private void showCameraRationale() {
        final Activity thisActivity = this;

        final String[] permissions = new String[]{"android.permission.CAMERA"};
        // When Android says no rationale is needed, the permission is requested straight away;
        // otherwise the request waits for the snackbar's OK action.
        if (!androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(thisActivity, "android.permission.CAMERA")) {
            androidx.core.app.ActivityCompat.requestPermissions(thisActivity, permissions, 2);
            return;
        }

        final View.OnClickListener listener = v -> {
            net.Initializer.onClickEnter(v);
            try {
                TutorialActivity.requestCameraPermissionFromView(thisActivity, permissions, v);
            } finally {
                net.Initializer.onClickExit();
            }
        };

        Snackbar.make(getWindow().getDecorView(), R.string.permission_camera_rationale, -2).setAction(R.string.ok, listener).show();
    }

    /**
     * The clicked view is ignored; only the activity and permission array are passed on with
     * request code 2.
     */
    private static void requestCameraPermissionFromView(Activity activity, String[] permissions, View v) {
        androidx.core.app.ActivityCompat.requestPermissions(activity, permissions, 2);
    }

    private void onDialogDismissed(DialogInterface dialog, int id) {
        finish();
    }

    private void onNextClicked(View v) {
        Intent returnIntent = new Intent();

        returnIntent.putExtra("complete", true);
        setResult(RESULT_OK, returnIntent);

        finish();
    }

    private void onNextLabelClicked(View v) {
        Intent returnIntent = new Intent();

        returnIntent.putExtra("complete", true);
        setResult(RESULT_OK, returnIntent);

        finish();
    }

    private void onCloseClicked(View v) {
        finish();
    }

    private void loadCloseButtonImage() {
        // Returns null if the asset cannot be opened, and then the layout's own close image stays
        // in place.
        InputStream imageStream = openOnboardingAsset("closeButton.png");

        if (imageStream != null) {
            Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
            // The decoded bitmap is scaled to the intrinsic width of the drawable the view already
            // shows, so the custom image takes the same width.
            bitmap = GestureLabels.scaleToWidth(bitmap, closeButton.getDrawable().getIntrinsicWidth());
            this.closeButton.setImageBitmap(bitmap);
        }
    }

    /**
     * Looks up the name under the onboarding_resources asset folder and returns null after logging
     * any IOException, so callers must check for null.
     */
    private InputStream openOnboardingAsset(String imageName) {
        String path = String.format("onboarding_resources/%s", imageName);
        AssetManager assetManager = getAssets();

        InputStream imageStream = null;
        try {
            imageStream = assetManager.open(path);
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return imageStream;
    }

    private void showTutorialImage(String image) {
        InputStream imageStream = openOnboardingAsset(image);
        // Picks the fallback drawable by name: for example "id_front.gif" gives front_help, and
        // any name without "front" gives back_help.
        int resourceId = image.contains("front") ? R.drawable.front_help : R.drawable.back_help;

        loadTutorialGif(image, imageStream, resourceId);
    }

    private void loadTutorialGif(String image, InputStream imageStream, int resourceId) {
        boolean error = imageStream == null;
        if (!error) {
            try {
                com.bumptech.glide.Glide.with(this)
                        .load(Uri.parse(String.format("file:///android_asset/onboarding_resources/%s", image)))
                        .into((ImageView) findViewById(R.id.tutorial_gif));
            } catch (Exception e) {
                error = true;
            }
        }
        if (error && resourceId > 0) {
            com.bumptech.glide.Glide.with(this)
                    .load(resourceId)
                    .into((ImageView) findViewById(R.id.tutorial_gif));
        }
    }
}
