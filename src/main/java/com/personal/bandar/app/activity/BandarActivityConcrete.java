/*
 * Concrete Bandar screen that adds a mock catalog browser on top of the base activity. When it is
 * launched with an EXTRA_CATALOG asset path, it replaces its layout with one button per entry in
 * that asset folder. Folder entries open another MocksBaseActivity on the subfolder. File entries
 * parse the asset JSON into a ResponseDTO and start the app's base activity on it. Starting a
 * screen first stores the JSON, DTO and URL in the shared bandarActivityUtils, and happens only
 * when no DTO is already held there. Each lifecycle override reports to the Dynatrace Callback
 * before calling super.
 */
package com.personal.bandar.app.activity;

import com.dynatrace.android.callback.Callback;
import androidx.appcompat.app.ActionBar;
import dagger.android.AndroidInjection;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.personal.bandar.R;
import com.personal.bandar.app.BandarClient;
import com.personal.bandar.app.dto.ResponseDTO;
import com.personal.bandar.app.exception.ParserError;
import com.personal.bandar.app.parser.JacksonParser;
import com.personal.bandar.app.utils.AndroidUtils;
import com.personal.bandar.app.utils.FileUtils;

import java.io.File;

public class BandarActivityConcrete extends BandarActivity {
	private static final String TAG = BandarActivityConcrete.class.getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Callback.onCreate(this);
		// Injection comes before super.onCreate so that injected fields such as
		// bandarActivityUtils are set before the base class's onCreate runs.
		AndroidInjection.inject(this);
		super.onCreate(savedInstanceState);
		// Without EXTRA_CATALOG, the activity keeps whatever the base onCreate set up.
		if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("EXTRA_CATALOG")) {
			showBandarCatalog(getIntent().getExtras().getString("EXTRA_CATALOG"));
		}
	}

	public void showBandarCatalog(String catalogPath) {
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.hide();
		}
		setContentView(R.layout.activity_mocks);
		LinearLayout buttonLayout = (LinearLayout) findViewById(R.id.mock_activity_layout);
		for (String file : AndroidUtils.getAssetList(this, catalogPath)) {
			// A name containing a dot counts as a file, and its asset content is read now, while
			// the button is built. A name without a dot counts as a subfolder. For example,
			// "login.json" becomes a button labelled "login", and "errors" becomes a folder button
			// for catalogPath/errors.
			if (file.contains(".")) {
				buttonLayout.addView(createMockRequestButton(FileUtils.getFileNameWithoutExt(file), AndroidUtils.getAsset(this, catalogPath + File.separatorChar + file)));
			} else {
				// Its a catalog
				buttonLayout.addView(createCatalogButton(catalogPath + File.separatorChar + file, file));
			}
		}
	}

	private View createCatalogButton(String catalogPath, String buttonText) {
		Button catalogButton = getCustomButton();
		catalogButton.setText(buttonText);
		catalogButton.setOnClickListener(v -> {
            Callback.onClick_ENTER(v);
            try {
                Intent i = new Intent(getApplicationContext(), MocksBaseActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The child activity reads this same extra in its onCreate, so catalogs nest as
				// one activity per folder level.
				i.putExtra("EXTRA_CATALOG", catalogPath);
				startActivity(i);
            } finally {
                Callback.onClick_EXIT();
            }
        });
		return catalogButton;
	}

	private View createMockRequestButton(String buttonText, final String asset) {
		Button mockButton = getCustomButton();
		mockButton.setText(buttonText);
		mockButton.setOnClickListener(v -> {
            Callback.onClick_ENTER(v);
            try {
                try {
                    // A ParserError is swallowed, so tapping a button whose asset is not valid
                    // ResponseDTO JSON does nothing. The URL is always passed as an empty string.
                    startNewBandarActivity(asset, JacksonParser.toObject(asset, ResponseDTO.class), "");
                } catch (ParserError ignored) {
                }
            } finally {
                Callback.onClick_EXIT();
            }
        });
		return mockButton;
	}

	private Button getCustomButton() {
		View customButtonView = View.inflate(getApplicationContext(), R.layout.view_button_catalog, null);
		return customButtonView.findViewById(R.id.button_catalog_custom);
	}

	@Override
	public void restartBandarActivity(String uiJsonString, ResponseDTO responseDTO, String url) {
		// If a DTO is already stored, nothing is started and this activity stays open.
		if (bandarActivityUtils.getDto() == null) {
			bandarActivityUtils.setJson(uiJsonString);
			bandarActivityUtils.setDto(responseDTO);
			bandarActivityUtils.setUrl(url);
			Intent intent = new Intent(getApplicationContext(), BandarClient.getAppActivityBase());
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			// Unlike startNewBandarActivity, this finishes the current activity, so it does not
			// stay underneath the new one.
			finish();
		}
	}

	@Override
	public void startNewBandarActivity(String uiJsonString, ResponseDTO responseDTO, String url) {
		if (bandarActivityUtils.getDto() == null) {
			bandarActivityUtils.setJson(uiJsonString);
			bandarActivityUtils.setDto(responseDTO);
			bandarActivityUtils.setUrl(url);
			Intent intent = new Intent(getApplicationContext(), BandarClient.getAppActivityBase());
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}

	@Override
	public boolean shouldKeepActivityInBackStack() {
		return true;
	}

	@Override
	public void logout(boolean removeFCMToken) {
		// Restart activity
		Intent i = getPackageManager().getLaunchIntentForPackage(getPackageName());
		// removeFCMToken is not read here. The app restarts from its launcher intent with
		// CLEAR_TOP, and this activity finishes.
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
	}

	@Override
	public void getToken() {
		// Delegates to the viewModel inherited from BandarActivity.
		viewModel.getToken();
	}

	@Override
	public void onDestroy() {
		// Callback is reported before super here, the same order that every lifecycle override
		// below uses.
		Callback.onDestroy(this);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		Callback.onPause(this);
		super.onPause();
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		Callback.onPostCreate(this);
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onPostResume() {
		Callback.onPostResume(this);
		super.onPostResume();
	}

	@Override
	public void onRestart() {
		Callback.onRestart(this);
		super.onRestart();
	}

	@Override
	public void onResume() {
		Callback.onResume(this);
		super.onResume();
	}

	@Override
	public void onStart() {
		Callback.onStart(this);
		super.onStart();
	}

	@Override
	public void onStop() {
		Callback.onStop(this);
		super.onStop();
	}
}
