/*
 * Shows two swipeable tabs, popular exams and exam categories, backed by AllExamsAdapter, and
 * checks for a Play in-app update when created. The selected tab's label is drawn bold and the
 * other normal by reaching into TabLayout's child views. The ViewPager and TabLayout listeners
 * keep tab and page in step both ways. On each resume, a flag in the activity_killing preferences
 * decides whether to open CoiView or close this screen.
 */
package com.app.EdugorillaTest1.Views;

import static com.google.android.play.core.install.model.AppUpdateType.IMMEDIATE;

import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Adapter.AllExamsAdapter;
import com.app.EdugorillaTest1.Helpers.Progress_Bar_Helper;
import com.app.EdugorillaTest1.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.Task;

import timber.log.Timber;

public class AllExamsPopularExamsForNewDesign extends AppCompatActivity {


    @BindView(R.id.tab_layout_courses)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;



    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private AllExamsAdapter allExamsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_exams_popular_exams_for_new_design);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        allExamsAdapter = new AllExamsAdapter(getSupportFragmentManager());

        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.popular_exam)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.all_exams_category)));
        // Swipes update the selected tab; taps are handled by the listener below, which moves the
        // pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.setAdapter(allExamsAdapter);
        // Assumes TabLayout's first child is the tab strip and each tab view holds its label at
        // index 1; the first tab, selected when added, starts bold.
        TextView firstTabText = (TextView) ((LinearLayout)
                ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(0)).getChildAt(1);
        Typeface poppinsTypeface = Typeface.createFromAsset(getAssets(), "fonts/poppins_regular.ttf");
        firstTabText.setTypeface(poppinsTypeface, Typeface.BOLD);
        TextView secondTabText = (TextView) ((LinearLayout)
                ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(1)).getChildAt(1);
        secondTabText.setTypeface(poppinsTypeface,Typeface.NORMAL);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());

                // Same child-index path as in onCreate, with the tab's position picking which tab
                // view to style.
                TextView tabTextView = (TextView)((LinearLayout)
                        ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(tab.getPosition())).getChildAt(1);
                Typeface poppinsTypeface = Typeface.createFromAsset(getAssets(), "fonts/poppins_regular.ttf");
                tabTextView.setTypeface(poppinsTypeface, Typeface.BOLD);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                // Resets the label of the tab losing selection to normal weight, so only one tab
                // is bold at a time.
                TextView tabTextView = (TextView)((LinearLayout)
                        ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(tab.getPosition())).getChildAt(1);
                Typeface poppinsTypeface = Typeface.createFromAsset(getAssets(), "fonts/poppins_regular.ttf");
                tabTextView.setTypeface(poppinsTypeface, Typeface.NORMAL);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        inAppUpdateController();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Progress_Bar_Helper progress_bar_helper = new Progress_Bar_Helper(this, null, new Progress_Bar_Helper.OnProgressClick() {
            @Override
            public void onClick(Object object) {

            }
        });
        // "CoiNotOpen" starts CoiView with flagForMainAppClientApp = 1 and "CoiOpen" closes this
        // screen; any other value, including the empty default, leaves the screen as it is.
        SharedPreferences pref = getSharedPreferences("activity_killing", MODE_PRIVATE);
        String msg=pref.getString("activity_killing","");
        if(msg.equals("CoiNotOpen")){
            Intent intent=new Intent(getApplicationContext(), CoiView.class);
            intent.putExtra("flagForMainAppClientApp",1);
            startActivity(intent);
        }else if(msg.equals("CoiOpen")){
            finish();
        }
    }

    /**
     * Asks Play for update info; when an update is available and the immediate type is allowed, it
     * starts the full-screen update flow with request code 1212. A failed lookup is only logged
     * and a failed flow start only printed, so the screen stays usable either way.
     */
    public void inAppUpdateController(){
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Timber.d("*****In Catch2 %s",e);
            }
        });


        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(IMMEDIATE)) {
                // Request the update.
                try {
                    appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            IMMEDIATE,
                            // The current activity making the update request.
                            this,
                            // Request code to later monitor this update request.
                            1212);
                }
                catch(IntentSender.SendIntentException e){
                    e.printStackTrace();
                }
            }
        });
    }
}
