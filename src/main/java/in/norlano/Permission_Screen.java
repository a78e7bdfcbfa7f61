/*
 * Shows a rationale for one runtime permission, picked by the integer "permission" extra, then
 * asks the system for it when the user taps allow. The result goes back to the caller as RESULT_OK
 * or RESULT_CANCELED, and the screen finishes after each single-permission request. Code 685 is a
 * two-step chain: SEND_SMS is requested under code 686, and its grant triggers a READ_PHONE_STATE
 * request under 685. The activity finishes only when that second request answers. The back key is
 * blocked, so the user has to leave through allow or deny.
 */
package in.norlano;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import in.norlano.smsblast.R;

public class Permission_Screen extends Activity {
    Button allowButton,denyButton;
    // 688 receive sms, 687 contacts, 689 storage, 685 send sms and phone state (686 is the send sms step)
    int permissionCode;
    TextView messageView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permission_screen);
        allowButton =findViewById(R.id.btn_allow);
        denyButton=findViewById(R.id.btn_deny);
        messageView=findViewById(R.id.txt_message);
        allowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(permissionCode==688){
                    ActivityCompat.requestPermissions(Permission_Screen.this,new String[]{Manifest.permission.RECEIVE_SMS}, 688);
                }else if(permissionCode==687){
                    ActivityCompat.requestPermissions(Permission_Screen.this, new String[]{Manifest.permission.READ_CONTACTS}, 687);
                }else if(permissionCode==689){
                    ActivityCompat.requestPermissions(Permission_Screen.this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},689);
                }else if(permissionCode==685){
                    // Checks SEND_SMS first so the chain starts at the step that is still missing;
                    // a grant under 686 is routed on to the phone-state request in
                    // onRequestPermissionsResult.
                    if(checkSelfPermission(Manifest.permission.SEND_SMS)!= PackageManager.PERMISSION_GRANTED){
                        ActivityCompat.requestPermissions(Permission_Screen.this,new String[]{Manifest.permission.SEND_SMS},686);
                    }else if(checkSelfPermission(Manifest.permission.READ_PHONE_STATE)==PackageManager.PERMISSION_GRANTED){
                        // both already granted, so report RESULT_OK as a grant at the last step does
                        setResult(RESULT_OK);
                        finish();
                    }else{
                        ActivityCompat.requestPermissions(Permission_Screen.this,new String[]{Manifest.permission.READ_PHONE_STATE},685);
                    }
                }

            }
        });
        denyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        // Read after the listeners are attached, which is fine because the listeners only read it
        // on a click, after onCreate has returned.
        permissionCode=getIntent().getIntExtra("permission",1);
        if(permissionCode==688){
            messageView.setText(getBaseContext().getResources().getString(R.string.app_name) + " Need SMS permission for receiving OTP");
        }else if(permissionCode==687){
            messageView.setText(getBaseContext().getResources().getString(R.string.app_name)+" Need Contact permission to access contact.");
        }else if(permissionCode==689){
            messageView.setText(getBaseContext().getResources().getString(R.string.app_name)+" Need permission to access your media storage.");
        }else if(permissionCode==685){
            messageView.setText(getBaseContext().getResources().getString(R.string.app_name)+" Need permission of SMS and Read Phone State for sending sms.");
        }


    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is not passed to super, so the screen stays open and only shows a hint.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            Toast.makeText(this,"Choose option",Toast.LENGTH_SHORT).show();
            return  false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read, because every request here asks for a single permission.
        // An interrupted request delivers empty arrays and counts as a denial.
        if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED) {
            // The empty branch is intentional fall-through: these single-step codes go on to
            // setResult(RESULT_OK) below.
            if(requestCode==688 || requestCode==687 || requestCode==689){

            }else if(requestCode==686){
                // send sms granted, now ask for phone state
                ActivityCompat.requestPermissions(Permission_Screen.this, new String[]{Manifest.permission.READ_PHONE_STATE}, 685);
                return;
            }else if(requestCode!=685){
                return;
            }
            setResult(RESULT_OK);
        }else{
            Toast.makeText(this,"Permission required to access the feature",Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
        }
        // Reached for every handled grant and every denial, so the caller always gets a result
        // once the last step answers.
        finish();
    }
}
