/*
 * Sets the introSeen flag to true in a private preferences file named intro; apply() queues the
 * write rather than waiting for it.
 */
package in.norlano;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps in the app's preferences whether the intro was seen.
 */
public class IntroPrefs {
    SharedPreferences prefs;
    public IntroPrefs(Context context){
        prefs=context.getSharedPreferences("intro",Context.MODE_PRIVATE);
    }
    public void markIntroSeen(){
        prefs.edit().putBoolean("introSeen",true).apply();
    }
}
