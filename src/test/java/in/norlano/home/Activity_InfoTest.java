/*
 * Walks through the three intro pages of Activity_Info. For each page it checks the icon resource
 * and the start of the message, then clicks the bottom layout to move on. After the third click it
 * expects the intro flag in preferences, a started activity_home_new, and a finishing screen.
 */
package in.norlano.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import in.norlano.smsblast.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Activity_InfoTest {
    @Test
    public void eachTapMovesOnAPageAndTheLastOpensHome() {
        Activity_Info activity = Robolectric.setupActivity(Activity_Info.class);
        ImageView icon = activity.findViewById(R.id.img_showicon);
        TextView message = activity.findViewById(R.id.txt_message);
        int[] icons = {R.mipmap.whitepeople, R.mipmap.charges, R.mipmap.simcard};
        String[] texts = {"SMS Blast is fun", "SMS Blast is not a free", "SMS Blast use your master"};
        for (int page = 0; page < 3; page++) {
            // getCreatedFromResId ties the shown drawable back to its resource id, so the icon is
            // compared by id and not by its pixels.
            assertEquals(icons[page], shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertTrue(message.getText().toString().startsWith(texts[page]));
            activity.findViewById(R.id.layout_bottom).performClick();
        }
        // This reads the same file and key that IntroPrefs writes, and the default of false makes
        // a missing flag fail.
        assertTrue(activity.getSharedPreferences("intro", Context.MODE_PRIVATE).getBoolean("introSeen", false));
        assertEquals(activity_home_new.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
