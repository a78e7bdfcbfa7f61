package in.norlano.home;

import android.app.Activity;

/**
 * The home screen that the intro opens at its end. The first commit gives it no content.
 */
public class activity_home_new extends Activity {
}
