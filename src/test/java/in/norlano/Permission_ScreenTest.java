/*
 * Drives Permission_Screen through its request codes: 688 for RECEIVE_SMS, 687 for READ_CONTACTS,
 * 689 for WRITE_EXTERNAL_STORAGE, and 685, which chains SEND_SMS and READ_PHONE_STATE. Each test
 * opens the screen with a code and checks the message. It clicks Allow or Deny, replies to the
 * recorded permission request through the activity-result path, and then asserts the result code,
 * whether the screen is finishing, and the latest toast.
 */
package in.norlano;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.widget.TextView;

import in.norlano.smsblast.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Permission_ScreenTest {
    /**
     * The extra key under which the recorded permission request carries the requested names; the
     * reply built in answer uses the same key.
     */
    static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

    static Permission_Screen open(int code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Permission_Screen.class);
        // Code 0 leaves the permission extra off entirely, which covers a screen opened with no
        // code.
        return Robolectric.buildActivity(Permission_Screen.class, code == 0 ? intent : intent.putExtra("permission", code)).setup().get();
    }

    static String message(Activity activity) {
        return ((TextView) activity.findViewById(R.id.txt_message)).getText().toString();
    }

    /** Checks the next request and answers it the way Android does, through the activity's result. */
    static void answer(Activity activity, String permission, int requestCode, int grant) {
        // Takes the oldest unconsumed request. If the screen asked for nothing, this is null and
        // the next line throws.
        IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        // Requires exactly one permission per request, so the chained case must ask twice instead
        // of once for both.
        assertArrayEquals(new String[]{permission}, asked.intent.getStringArrayExtra(NAMES));
        assertEquals(requestCode, asked.requestCode);
        // The results array runs parallel to the names, so its single grant value answers the
        // single permission asked.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra(NAMES, new String[]{permission})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{grant}));
    }

    @Test
    public void singlePermissionReportsGrantOrDenial() {
        // Each row holds a request code, the permission it must ask for, and the start of the
        // message the screen shows.
        Object[][] cases = {{688, Manifest.permission.RECEIVE_SMS, "SMS Blast Need SMS permission"},
                {687, Manifest.permission.READ_CONTACTS, "SMS Blast Need Contact permission"},
                {689, Manifest.permission.WRITE_EXTERNAL_STORAGE, "SMS Blast Need permission to access your media"}};
        for (Object[] c : cases) {
            // Every row runs twice, once granted and once denied, and each run gets a fresh
            // activity.
            for (int grant : new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}) {
                Permission_Screen activity = open((Integer) c[0]);
                assertTrue(message(activity).startsWith((String) c[2]));
                activity.findViewById(R.id.btn_allow).performClick();
                answer(activity, (String) c[1], (Integer) c[0], grant);
                // A grant maps to RESULT_OK and a denial to RESULT_CANCELED; either way the screen
                // finishes.
                assertEquals(grant == PackageManager.PERMISSION_GRANTED ? Activity.RESULT_OK : Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
                assertTrue(activity.isFinishing());
            }
            // This is checked once per row, after the denial run, which is the last one in the
            // inner loop.
            assertEquals("Permission required to access the feature", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void sendSmsThenPhoneStateChain() {
        // Code 685 first asks for SEND_SMS under request code 686 and, once that is granted, asks
        // for READ_PHONE_STATE under 685.
        Permission_Screen activity = open(685);
        activity.findViewById(R.id.btn_allow).performClick();
        answer(activity, Manifest.permission.SEND_SMS, 686, PackageManager.PERMISSION_GRANTED);
        // After only the first grant, the screen stays open to make the second request.
        assertFalse(activity.isFinishing());
        answer(activity, Manifest.permission.READ_PHONE_STATE, 685, PackageManager.PERMISSION_GRANTED);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        // with both held, Allow reports RESULT_OK at once
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.READ_PHONE_STATE);
        Permission_Screen held = open(685);
        held.findViewById(R.id.btn_allow).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(held).getResultCode());
        assertTrue(held.isFinishing());
    }

    @Test
    public void denyBackInterruptedAndNoExtra() {
        // Deny cancels straight away without recording any request.
        Permission_Screen denied = open(688);
        denied.findViewById(R.id.btn_deny).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(denied).getResultCode());
        assertTrue(denied.isFinishing());

        Permission_Screen interrupted = open(688);
        interrupted.findViewById(R.id.btn_allow).performClick();
        // A cancelled reply with no data stands for a request that ended without an answer, and it
        // still cancels the screen.
        shadowOf(interrupted).receiveResult(shadowOf(interrupted).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(interrupted).getResultCode());
        assertTrue(interrupted.isFinishing());

        Permission_Screen back = open(688);
        // A full press sends both the down and up events.
        back.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        back.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Back is refused with a toast and the screen stays open, so the only way out is Allow or
        // Deny.
        assertEquals("Choose option", ShadowToast.getTextOfLatestToast());
        assertFalse(back.isFinishing());

        // Without a code the message is generic, and Allow neither asks for anything nor closes
        // the screen.
        Permission_Screen none = open(0);
        assertEquals("SMS Blast needs a permission for this feature.", message(none));
        none.findViewById(R.id.btn_allow).performClick();
        assertNull(shadowOf(none).getNextStartedActivityForResult());
        assertFalse(none.isFinishing());
    }
}
