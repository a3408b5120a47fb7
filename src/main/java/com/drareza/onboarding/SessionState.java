/*
 * Holds one process-wide set of session values (user name, session token, photo and video paths,
 * gesture tag and name, start time) behind a lazily created singleton. Callers get it through
 * getInstance and then read or write fields with plain setters and getters; only instance creation
 * is synchronized, the fields themselves are not.
 */
package com.drareza.onboarding;

/**
 * Stores the states of:
 *      username
 *      session token
 *      guided selfie photo path
 *      video path ( Tag + Gesture)
 *
 *  Also want a singleton:
 *      One instance only static variable
 */
public class SessionState
{
    /**
     * Stays null until the first getInstance call creates the single instance.
     */
    private static SessionState instance = null;

    private String userName;
    private String sessionToken;

    private String photoPath;
    private String videoPath;
    private String gestureTag;
    private String gestureName;

    private long startTime;

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private SessionState()
    {
    }

    /**
     * Synchronized so that two threads making the first call together cannot each create an
     * instance.
     */
    public static synchronized SessionState getInstance()
    {
        if(instance == null)
            instance = new SessionState();

        return instance;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public void setSessionToken(String token)
    {
        this.sessionToken = token;
    }


    public void setVideoPath(String path) { this.videoPath = path; }
    public void setGestureName(String name)    { this.gestureName = name; }

    public String getGestureTag()
    {
        return videoPath;
    }

    public String getGestureName() { return gestureName; }
    public String getPhotoPath()    { return photoPath;  }
    public String getVideoPath()    { return gestureTag; }
    public String getUserName()     { return userName;   }
    public String getSessionToken() { return sessionToken; }
    public long   getStartTime() { return startTime; }

    public void setPhotoPath(String path)
    {
        this.photoPath = path;
    }
    public void setStartTime(long startTime){this.startTime = startTime; }
    public void setGestureTag(String tag) { this.gestureTag = tag;}

}
