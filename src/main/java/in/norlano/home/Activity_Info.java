/*
 * Runs a three-page intro: each tap on the bottom layout advances a page counter. showPage swaps
 * the icon and text and replays the slide-in animations. Past the last page it records the intro
 * as seen in IntroPrefs, opens the home screen and finishes.
 */
package in.norlano.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.norlano.IntroPrefs;
import in.norlano.smsblast.R;

public class Activity_Info extends Activity {
    Animation slideInRight,slideInLeft;
    IntroPrefs introPrefs;
    boolean introSeen=false;
    int page=0;
    ImageView iconView,iconRightView,moreButton;
    TextView messageView;
    LinearLayout bottomLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        // Loaded once and replayed on every page change instead of being reloaded.
        slideInRight = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slidefromright);
        slideInLeft =AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slidefromleft);
        introPrefs=new IntroPrefs(this);
        moreButton=findViewById(R.id.img_more);
        iconRightView=findViewById(R.id.img_iconr);
        iconView=findViewById(R.id.img_showicon);
        bottomLayout=findViewById(R.id.layout_bottom);
        messageView=findViewById(R.id.txt_message);
        // The more button is hidden for the whole intro.
        moreButton.setVisibility(View.GONE);
        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pre-increment stores the new page in the field before the call, so later taps
                // keep counting. For example, after the third tap page is 3 and the intro ends.
                showPage(++page);
            }
        });
        showPage(page);

    }
    /**
     * The parameter shadows the page field; only the field persists between taps.
     */
    private void showPage(int page){
        if(page==0){
            iconView.setImageResource(R.mipmap.whitepeople);
            messageView.setText("SMS Blast is fun or prank android application.User must use this app for making fun or entertainment. Please do not annoy or irritate any person.This is the user responsibility to use this app in proper manner.App will never be a part of any kind of complain or issue.");

        }else if(page==1) {
            iconView.setImageResource(R.mipmap.charges);
            messageView.setText("SMS Blast is not a free messaging app. It deduct sms charges from main balance.Please check your message balance if you want to try.");

        }else if(page==2){
            iconView.setImageResource(R.mipmap.simcard);
            messageView.setText("SMS Blast use your master sim card. Please check your sim before sending sms.");
        }else{
            // past the last page: remember the intro and go home
            introPrefs.markIntroSeen();
            startActivity(new Intent(this,activity_home_new.class));
            // Finishing removes the intro from the back stack, so back from home does not return
            // here.
            finish();
            // Returning skips the animations below, because the activity is already closing.
            return;
        }
        iconView.startAnimation(slideInLeft);
        messageView.startAnimation(slideInRight);

    }
}
