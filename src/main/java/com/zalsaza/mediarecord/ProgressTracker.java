/*
 * Reports recording progress and start/stop results to an optional RecordListener, passing on only
 * the highest progress seen. Progress and the call counter are static, so all instances share
 * them; initProgress resets progress but not the counter.
 */
package com.zalsaza.mediarecord;

import com.zalsaza.api.videorecord.RecordListener;

public class ProgressTracker
{
    private static float mCurProgress = 0.0f;
    private static int trackCount = 0;
    private RecordListener mRecordListener;
    private int mInterval = 0;

    public void setProgressListener(RecordListener listener){
        mRecordListener = listener;
    }

    public static void initProgress(){
        mCurProgress = 0.0f;
    }

    public void trackProgress(float progress){
        // Progress never goes backwards: reporting 0.4 then 0.3 sends 0.4 both times.
        if(progress > mCurProgress){
            mCurProgress = progress;
        }

        if(mRecordListener != null)
        {
            // Counts only calls made while a listener is set; with an interval of 3, calls 3, 6
            // and 9 notify, while the default of 0 notifies on every call.
            trackCount = trackCount + 1;
            if (mInterval>0){
                if (trackCount%mInterval == 0)
                    mRecordListener.onProgress(mCurProgress);
            }else{
                mRecordListener.onProgress(mCurProgress);
            }
        }
    }

    public void onStart(boolean success){
        // With no listener set, start and stop events are dropped.
        if(mRecordListener != null){
            mRecordListener.onStart(success);
        }
    }

    public void onStop(boolean success){
        if(mRecordListener != null){
            mRecordListener.onStop(success);
        }
    }
}
