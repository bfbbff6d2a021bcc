/*
 * Sets up the single activity: creates the GameSurface inside a RelativeLayout as the whole
 * content view. It tries a silent Google Play sign-in each time it resumes. It passes sign-in
 * results from onActivityResult to GooglePlayLogin.
 */
package com.lanvoza.bitshift;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.google.android.gms.auth.api.Auth;
import com.lanvoza.bitshift.GooglePlay.GooglePlayLogin;

public class MainActivity extends Activity {
	private static final String TAG = MainActivity.class.getSimpleName();
	public GameSurface gameSurface;
	
	@Override // Activity
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		InitialiseLayout();
	}

	@Override // Activity
	protected void onResume(){
		super.onResume();
		
		GooglePlayLogin.signInSilently(this);
	}
	
	@Override // Activity
	public void onBackPressed() {
		// Moving the task to the background, instead of finishing, keeps the activity and the game
		// state alive.
		moveTaskToBack(true);
	}

	@Override // Activity
	public void onDestroy(){
		super.onDestroy();
	}
	
	/*
		ANDROID LIFECYCLE METHODS ABOVE
	 */

	private void InitialiseLayout() {

		// Game
		gameSurface = new GameSurface(this, this);
		RelativeLayout.LayoutParams gameSurfaceParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		gameSurface.setLayoutParams(gameSurfaceParams);

		RelativeLayout layout = new RelativeLayout(this);
		layout.addView(gameSurface);
		setContentView(layout);
	}
	
	// Callback for Google Sign In requests
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Only results for the sign-in request code are handled, and GooglePlayLogin receives just
        // the success flag.
        if (requestCode == GooglePlayLogin.RC_SIGN_IN) {
        	GooglePlayLogin.onActivityResult(this, Auth.GoogleSignInApi.getSignInResultFromIntent(data).isSuccess());
        }
	}
}
