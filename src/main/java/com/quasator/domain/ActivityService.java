/*
 * Keeps one shared list of activities, registered through the single instance, so all of them can
 * be finished together and the list emptied.
 */
package com.quasator.domain;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * activity关闭
 */
public class ActivityService {
    public static ActivityService actService = new ActivityService();
    private static List<Activity> activityList = new ArrayList<>();

    private ActivityService(){

    }
    public static ActivityService getInstance(){
        return actService;
    }
    public void addActivityToList(Activity activity){
        activityList.add(activity);
    }
    public void removeAllActivity(){
        // A failure finishing one activity is swallowed, so the loop still reaches the rest.
        for(Activity activity:activityList){
            try{
                activity.finish();
            }catch (Exception e){

            }
        }

        activityList.clear();
    }
}
