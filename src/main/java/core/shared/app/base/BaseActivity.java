/*
 * Base for screens that need the session's activity setup applied as they are created.
 */
package core.shared.app.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selbeto.EXC.App.UserSession;

/** A screen shown in the saved language. */
public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, ahead of anything the superclass or a subclass builds.
        UserSession.setupActivity(this);
        super.onCreate(savedInstanceState);
    }
}
